/*
 * Constants the client shares: a publish domain that can be changed at run time, and two enums.
 * CursorConstants gives each paging-cursor field the JSON key it is written under, and FileScope
 * gives each scope the string value that a cursor stores.
 */
package com.zoho.zfs;

/**
 * Constants shared by the client: the domain public content is published under, the keys of a
 * paging cursor and the file scopes a cursor can ask for.
 */
public class ZFSConstants
{
	/**
	 * Set from "com.zoho.zfs.publishdomain" in zfsserver.properties when ZFSProxy loads it.
	 */
	public static String ZOHO_DOMAIN = "usercontent.example";

	/**
	 * The JSON keys a paging cursor is written with.
	 */
	public enum CursorConstants
	{
		ZID("zid"),
		SERVICE("service"),
		FOLDER_PATH("folder_path"),
		PARENT_FOLDER_ID("parent_folder_id"),
		FILE_ID("file_id"),
		MODIFIED_TIME("modified_time"),
		CREATED_TIME("created_time"),
		SORT_BY("sort_by"),
		/**
		 * The enum name and the key differ in two places: FILE_LIMIT is written as "limit" and
		 * FILE_SCOPE as "scope".
		 */
		FILE_LIMIT("limit"),
		FILE_SCOPE("scope");

		private final String paramName;

		CursorConstants(String paramName)
		{
			this.paramName = paramName;
		}

		public String getParamName()
		{
			return paramName;
		}
	}

	/**
	 * Which files a cursor pages over: the live ones, all of them, or the trashed ones.
	 */
	public enum FileScope
	{
		ACTIVE_FILE("active"),
		ALL_FILE("all"),
		TRASHED_FILE("trashed");

		private final String value;

		FileScope(String value)
		{
			this.value = value;
		}

		/**
		 * This string is what a cursor carries, not the enum name, so a parser has to map it back
		 * by value.
		 */
		public String getValue()
		{
			return value;
		}
	}
}
