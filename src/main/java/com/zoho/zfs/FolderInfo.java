/*
 * Value object for a folder, filled from a map keyed by column names: VO receives the map, then
 * initialize copies each column and calls VO's initialize. The no-arg constructor keeps the field
 * defaults instead.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.Map;

/**
 * A class to represent the VO (Value Object) for a folder.
 */
public class FolderInfo extends VO
{
	private long folder_id   = -1;
	private String folderName= null;
	private String description = null;
	private String ancestorpath = null;
	private String ownerType=null;
	/**
	 * Parent id defaults to 1, and initialize passes 1 for PARENT_FOLDER_ID as well.
	 */
	private long parent_folder_id = 1;
	private long createdTime = -1;
	private int seqNo = -1;
	private String associated_service = null;
	
	@SuppressWarnings("unchecked")
	public FolderInfo(Map<String, Object> map) throws Exception 
	{
		super(map);
		initialize(map);
	}
	
	public FolderInfo()
	{
		super();
	}
	
	@Override
	public void initialize(Map<String, Object> map)
	{
		this.folder_id 			= getLongValue(map, "FOLDER_ID", -1);	
		this.folderName			= (String) map.get("FOLDER_NAME");
		this.description 		= (String)map.get("DESCRIPTION");
		this.ancestorpath 		= (String)map.get("ANCESTOR_PATH");
		this.ownerType			= (String)map.get("OWNER_TYPE");
		this.parent_folder_id 	= getLongValue(map, "PARENT_FOLDER_ID", 1);
		this.createdTime 		= getLongValue(map, "CREATED_TIME", -1);
		// The default passed for SEQUENCE_NO is 1, while the field starts at -1, so a map-built
		// folder without that column reports 1 and a no-arg one reports -1.
		this.seqNo 				= getInteger(map, "SEQUENCE_NO", 1);
		this.associated_service = (String) map.get("SERVICE_NAME");
		super.initialize(map);
	}
	
	public long getFolderID()
	{
		return folder_id; 
	}

	public String getAssociatedService()
	{
		return associated_service;  
	}
	public String getFolderName()
	{
		return folderName;  
	}
	public String getDescription()
	{
		return description;  
	}
	public String getAncestorPath()
	{
		return ancestorpath;  
	}
	public String getOwnerType()
	{
		return ownerType;  
	}
	public long getParentFolderID()
	{
		return parent_folder_id;
	}
	public long getCreatedTime()
	{
		return createdTime;
	}
	public int getSequenceNo() {
		return seqNo;
	}
	
}
