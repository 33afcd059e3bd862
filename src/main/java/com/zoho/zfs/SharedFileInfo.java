/*
 * Holds one shared file's record, built from a column-keyed map. The map constructor hands the map
 * to the parent constructor and then to initialize, which copies FILE_ID, FILE_NAME, PERMISSION,
 * VERSION and the other columns into fields before passing the map to the parent's initialize. The
 * getters return those copies.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.Map;

public class SharedFileInfo extends VO 
{
	private long file_id = -1;
	private String fileName = null;
	private String sharedBy = null;
	private String fileType = null;
	private String shareType = null;
	private int permission = 0;
	private long parent_folder_id = 1;
	private long sharedTime = -1;
	private long expiryTime = -1;
	private double version = 0.0D;
	private String ownerzid = null;
	private String extension = null;
	private long mod_time = -1;
	private String asso_service = null;
	
	public SharedFileInfo()
	{
		
	}
	
	/**
	 * The parent constructor sees the map before initialize runs, and initialize then passes the
	 * same map to the parent's initialize as well.
	 */
	public SharedFileInfo(Map<String, Object> m) throws Exception {
		super(m);
		initialize(m);
	}
	
	public void initialize(Map<String, Object> map)
    {
    	this.file_id = getLongValue(map, "FILE_ID", -1);
    	this.fileName = (String) map.get("FILE_NAME");
    	this.permission = getInteger(map, "PERMISSION", 0);
    	this.shareType = (String) map.get("SHARE_TYPE");
    	this.fileType = (String) map.get("FILE_TYPE");
    	this.sharedBy = (String) map.get("SHARED_BY");
    	// PARENT_FOLDER_ID defaults to 1, not the -1 used for the id and time columns.
    	this.parent_folder_id = getLongValue(map, "PARENT_FOLDER_ID", 1);
    	this.sharedTime = getLongValue(map, "SHARED_ON", -1);
    	this.expiryTime = getLongValue(map, "EXPIRES_ON", -1);
    	this.ownerzid = (String) map.get("OWNER_ZID");
    	this.extension = (String) map.get("EXTENSION");
    	this.mod_time = getLongValue(map, "MODIFIED_TIME", -1);
    	this.asso_service = (String) map.get("SERVICE_NAME");
    	// VERSION is accepted as a Double or as anything whose toString parses; for example, "1.0"
    	// gives 1.0. When VERSION is absent the field keeps its value, and non-numeric text throws
    	// NumberFormatException.
    	Object versionObj = map.get("VERSION");
		if (versionObj != null) {
			if (versionObj instanceof Double) {
				this.version = (Double)versionObj;
			} else {
				this.version = Double.parseDouble(versionObj.toString());
			}
		}
        super.initialize(map);
    }

	public long getFileID()
	{
		return file_id;
	}
	
	public String getFileName()
	{
		return fileName;
	}
	
	public String getShareType()
	{
		return shareType;
	}
	
	public String getSharedBy()
	{
		return sharedBy;
	}
	
	public String getFileType()
	{
		return fileType;
	}
	
	public int getPermission()
	{
		return permission;
	}
	
	public double getFileVersion()
	{
		return version;
	}
	
	public long getParentFolderID()
	{
		return parent_folder_id;
	}
	
	public long getSharedTime()
	{
		return sharedTime;
	}
	
	public long getExpiryTime()
	{
		return expiryTime;
	}
	
	public String getFileOwner()
	{
		return ownerzid;
	}
	
	public String getFileExtension()
	{
		return extension;
	}
	
	public long getFileModifiedTime()
	{
		return mod_time;
	}
	
	public String getFileService()
	{
		return asso_service;
	}
}
