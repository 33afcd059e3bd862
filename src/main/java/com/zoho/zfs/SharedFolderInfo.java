/*
 * Holds one shared folder's record. It is built either from a JSON object with lower-case keys or
 * by initialize from a column map with upper-case keys. getData turns the fields back into that
 * column map, which lets the JSON constructor finish through the same initialize path that
 * map-built instances use.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONObject;

public class SharedFolderInfo extends VO 
{
	static Logger logger = Logger.getLogger(SharedFolderInfo.class.getName());
	private long folder_id = -1;
	private String folderName = null;
	private String sharedBy = null;
	private String shareType = null;
	private int permission = 0;
	private long parent_folder_id = 1;
	private long sharedTime = -1;
	private long expiryTime = -1;
	
	public SharedFolderInfo() throws Exception
	{
		
	}

	/**
	 * All eight keys must be present, because JSONObject.get throws JSONException for a missing
	 * key. The numeric values must parse as whole numbers or a NumberFormatException is thrown:
	 * "12" works, but a Double 12.0, whose toString is "12.0", does not.
	 */
	public SharedFolderInfo(JSONObject folderdetails) throws Exception
	{	
		this.folder_id = new Long(folderdetails.get("folder_id").toString());
		this.folderName = folderdetails.get("folder_name").toString();
		this.permission = new Integer(folderdetails.get("permission").toString());
		this.shareType = folderdetails.get("share_type").toString();
		this.sharedBy = folderdetails.get("shared_by").toString();
		this.parent_folder_id = new Long(folderdetails.get("parent_folder_id").toString());
		this.sharedTime = new Long(folderdetails.get("shared_on").toString());
		this.expiryTime = new Long(folderdetails.get("expires_on").toString());
		// The parsed fields are turned back into a column map and run through initialize, so
		// super.initialize receives the same data as a map-built instance.
		initialize(getData());
	}
	
	@SuppressWarnings("unchecked")
	public void initialize(Map<String, Object> map)
    {
    	this.folder_id = getLongValue(map, "FOLDER_ID", -1);
    	this.folderName = (String) map.get("FOLDER_NAME");
    	this.shareType = (String) map.get("SHARE_TYPE");
    	this.sharedBy = (String) map.get("SHARED_BY");
    	this.permission = getInteger(map, "PERMISSION", 0);
    	// PARENT_FOLDER_ID defaults to 1, as its initializer does, rather than -1.
    	this.parent_folder_id = getLongValue(map, "PARENT_FOLDER_ID", 1);
    	this.sharedTime = getLongValue(map, "SHARED_ON", -1);
    	this.expiryTime = getLongValue(map, "EXPIRES_ON", -1);
        super.initialize(map);
    }
	
	/**
	 * Builds a new map on each call, with the long and int fields boxed, under the same keys that
	 * initialize reads.
	 */
	public Map<String, Object> getData()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("FOLDER_ID", getFolderID());
		map.put("FOLDER_NAME", getFolderName());
		map.put("SHARE_TYPE", getShareType());
		map.put("SHARED_BY", getSharedBy());
		map.put("PERMISSION", getPermission());
		map.put("PARENT_FOLDER_ID", getParentFolderID());
		map.put("SHARED_ON", getSharedTime());
		map.put("EXPIRES_ON", getExpiryTime());
		return map;
	}

	public long getFolderID()
	{
		return folder_id;
	}
	
	public String getFolderName()
	{
		return folderName;
	}
	
	public String getShareType()
	{
		return shareType;
	}
	
	public String getSharedBy()
	{
		return sharedBy;
	}
	
	public int getPermission()
	{
		return permission;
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
}
