/*
 * Value object for a file's metadata, built from a map keyed by column names. The map constructor
 * hands the map to VO, then initialize copies each column into a field before calling VO's
 * initialize; the no-arg constructor keeps the field defaults. Getters return the stored values,
 * and getIndexChanges turns the stored int into a boolean.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.Map;

/**
 * A class to represent the VO (Value Object) for a file.
 */
public class FileInfo extends VO
{
	private long file_id    = -1;
	private String associated_service = null;
	private String fileName= null;
	private String description = null;
	private String contentType = null;
	private String fileType =null;
	private String extension=null;
	private int sourceType = -1;
	private String zid = null;
	private String ownerType=null;
	/**
	 * Unlike the -1 defaults of the other ids and times, parent_folder_id and deletedTime start at
	 * 1, and initialize passes 1 for them too.
	 */
	private long parent_folder_id = 1;
	private long modifiedTime = -1;
	private long createdTime = -1;
	private String fileUrl = null;
	private long deletedTime = 1;
	private String lastModifiedBy = null;
	private String filePath = null;
	private int indexChanges = 1;
	private String resourceId = null;
	
	
	@SuppressWarnings("unchecked")
	public FileInfo(Map<String, Object> map) throws Exception 
	{
		super(map);
		initialize(map);
	}
	
	public FileInfo()
	{
		super();
	}
	
	@Override
	public void initialize(Map<String, Object> map)
	{
		this.file_id 		= getLongValue(map, "FILE_ID", -1);
		// The service comes from the SERVICE_NAME column.
		this.associated_service= (String) map.get("SERVICE_NAME");
		this.fileName= (String) map.get("FILE_NAME");
		this.description = (String) map.get("DESCRIPTION");
		this.contentType= (String) map.get("CONTENT_TYPE");	
		this.fileType =(String) map.get("FILE_TYPE");	
		this.extension= (String) map.get("EXTENSION");	
		this.sourceType = getInteger(map, "SOURCE_TYPE", -1);
		this.zid = (String) map.get("ZID");
		this.ownerType=(String) map.get("OWNER_TYPE");
		this.parent_folder_id = getLongValue(map, "PARENT_FOLDER_ID", 1);
		this.modifiedTime=getLongValue(map, "MODIFIED_TIME", -1);
		this.createdTime=getLongValue(map, "CREATED_TIME", -1);
		// The URL is read from FILE_NAME_URL.
		this.fileUrl    = (String) map.get("FILE_NAME_URL");
		this.deletedTime=getLongValue(map, "DELETED_TIME", 1);
		this.lastModifiedBy=(String) map.get("LAST_MODIFIED_BY");	
		this.filePath = (String) map.get("FILE_PATH");
		// TRACK_CHANGES must be present and integer-valued: a missing key throws
		// NullPointerException, and other text throws NumberFormatException.
		this.indexChanges=new Integer(map.get("TRACK_CHANGES").toString());
		this.resourceId = (String) map.get("RESOURCE_ID");
		super.initialize(map);
	}
	
	public long getFileID()
	{
		return file_id; 
	}
	/**
	 * True only for exactly 1, so 0 or 2 give false; a no-arg instance keeps the default 1 and
	 * reports true.
	 */
	public boolean getIndexChanges()
	{
		return indexChanges==1;
	}
	/**
	 * Returns the same file_id as getFileID.
	 */
	public long getDocumentID()
	{
		return file_id; 
	}
	public String getAssociatedService()
	{
		return associated_service;  
	}
	public String getFileName()
	{
		return fileName;  
	}
	public String getDescription()
	{
		return description;  
	}
	public String getContentType()
	{
		return contentType;  
	}
	public String getFileType()
	{
		return fileType;  
	}
	public String getExtension()
	{
		return extension;  
	}
	public int getSourceType()
	{
		return sourceType;  
	}
	
	public String getZID(){
		return zid;
	}
	public String getOwnerType()
	{
		return ownerType;  
	}
	public long getParentFolderID()
	{
		return parent_folder_id;
	}
	public long getModifiedTime()
	{
		return modifiedTime;
	}
	public long getCreatedTime()
	{
		return createdTime;
	}
	public String getFileUrl()
	{
		return fileUrl;
	}
	public long getDeletedTime()
	{
		return deletedTime;
	}
	public String getLastModifiedBy()
	{
		return lastModifiedBy;
	}
	public String getFilePath()
	{
		return filePath;
	}
	public String getResourceId() {
		return resourceId;
	}
}
