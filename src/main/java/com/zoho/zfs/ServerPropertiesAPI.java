package com.zoho.zfs;

public interface ServerPropertiesAPI
{
	/**
	 * Returns the properties for the given locale as one String, not a map.
	 */
	public String getZFSCacheProperties(String locale) throws Exception;
}
