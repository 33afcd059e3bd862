/*
 * Value object for one permission entry on a file, filled from a column-keyed map by initialize
 * after VO's constructor has the map. VERSION is parsed by hand so that both Double and text
 * values are accepted, while the other numbers go through VO helpers.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.Map;

/**
 * A class to represent the VO (Value Object) for a file permission.
 */
public class FilePermissionInfo extends VO
{
	private double version = 0.0;
	private String sharedTo = null;
	private int permission = 0;
	private String shareType = null;
	/**
	 * The field starts at 0, but initialize passes -1 as the default for EXPIRES_ON, so map-built
	 * and no-arg instances can differ.
	 */
	private long expiryTime = 0;
	private long sharedTime=-1;
	private String notify=null;
	
	@SuppressWarnings("unchecked")
	public FilePermissionInfo(Map<String, Object> map) throws Exception 
	{
		super(map);
		initialize(map);
	}
	
	public FilePermissionInfo()
	{
		super();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void initialize(Map<String, Object> map)
	{
		Object l = map.get("VERSION");
		if(l != null)
		{
			// A Double is used as is; anything else is parsed from its text, for example Integer 3
			// gives 3.0. An absent VERSION keeps 0.0, and unparsable text throws
			// NumberFormatException.
			this.version = (l instanceof Double) ? (Double) l:Double.parseDouble(l.toString());
		}
		this.sharedTo   = (String)map.get("SHARED_TO");
		this.permission = getInteger(map, "PERMISSION", 0);
		this.shareType  = (String)map.get("SHARE_TYPE");
		this.expiryTime = getLongValue(map, "EXPIRES_ON", -1);
		this.sharedTime = getLongValue(map, "SHARED_ON", -1);
		this.notify=(String)map.get("NOTIFY");
		super.initialize(map);
	}
	
	public double getVersion()
	{
		return version;
	}
	
	/**
	 * Returns the SHARED_TO column as stored.
	 */
	public String getSharedToZID()
	{
		return sharedTo;
	}
	
	public long getSharedTime()
	{
		return sharedTime;
	}
	public long getExpiryTime()
	{
		return expiryTime;
	}
	
	public String getNotificationType(){
		return notify;
	}
	
	public String getShareType() {
		return shareType;
	}
	
	public int getPermissionType() {
		return permission;
	}
}
