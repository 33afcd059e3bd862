package com.zoho.zfs;

public interface ServerPropertiesAPI
{
	/**
	 * Returns the properties for the given name (the de.name setting) as one String, not a map.
	 */
	public String getZFSCacheProperties(String deName) throws Exception;
}
