/*
 * Builds and validates a cursor that carries a folder path, parent folder id, file id, times,
 * scope, sort order and fetch limit, and rebuilds one from its encoded text. Callers construct it
 * with the two identifiers, chain setters, then call build, which runs validate and returns the
 * JSON form as unpadded URL-safe Base64. parse reverses this: it decodes the text and reads each
 * JSON key back into the fields through the private constructor. The key names from
 * ZFSConstants.CursorConstants must stay the same in toJSON and that constructor, or round trips
 * lose values.
 */
package com.zoho.zfs;

import com.zoho.conf.Configuration;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class CursorBuilder 
{
	static final Logger LOGGER = Logger.getLogger(CursorBuilder.class.getName());
    private String zid;
    private String service;
    private String folderPath;
    private Long parentFolderId;
    private Long fileId;
    private Long modifiedTime;
    private Long createdTime;
    /**
     * Defaults are ASC order and a limit of 1000; scopeType starts null, so build fails with F711
     * unless setScopeType is given a non-null scope first.
     */
    private String sortBy = "ASC";
    private int limit = 1000;
    private String scopeType = null;


    public CursorBuilder(String zid, String service)
    {
        this.zid = zid;
        this.service = service;
    }
    
    /**
     * Reads a decoded cursor's JSON text. No validation runs here, so a parsed builder is only
     * checked if build is called on it again.
     */
    private CursorBuilder(String cursorValue) throws ZFSException
    {
    	JSONObject cursor = new JSONObject(cursorValue);
        this.zid = cursor.optString(ZFSConstants.CursorConstants.ZID.getParamName(), null);
        this.service = cursor.optString(ZFSConstants.CursorConstants.SERVICE.getParamName(), null);
        this.folderPath = cursor.optString(ZFSConstants.CursorConstants.FOLDER_PATH.getParamName(), null);
        // has() guards are needed because toJSON puts null values, which org.json stores by
        // dropping the key, so a field that was null comes back as null here.
        this.parentFolderId = cursor.has(ZFSConstants.CursorConstants.PARENT_FOLDER_ID.getParamName()) ? cursor.getLong(ZFSConstants.CursorConstants.PARENT_FOLDER_ID.getParamName()) : null;
        this.fileId = cursor.has(ZFSConstants.CursorConstants.FILE_ID.getParamName()) ? cursor.getLong(ZFSConstants.CursorConstants.FILE_ID.getParamName()) : null;
        this.modifiedTime = cursor.has(ZFSConstants.CursorConstants.MODIFIED_TIME.getParamName()) ? cursor.getLong(ZFSConstants.CursorConstants.MODIFIED_TIME.getParamName()) : null;
        this.createdTime = cursor.has(ZFSConstants.CursorConstants.CREATED_TIME.getParamName()) ? cursor.getLong(ZFSConstants.CursorConstants.CREATED_TIME.getParamName()) : null;
        // A missing sort key yields null here rather than the ASC default, and a missing limit
        // yields 1000.
        this.sortBy = cursor.optString(ZFSConstants.CursorConstants.SORT_BY.getParamName(), null);
        this.limit = cursor.optInt(ZFSConstants.CursorConstants.FILE_LIMIT.getParamName(), 1000);
        // getString throws an org.json JSONException when the scope key is absent, so a cursor
        // built without a scope cannot be parsed.
        this.scopeType = cursor.getString(ZFSConstants.CursorConstants.FILE_SCOPE.getParamName());
    	
    }

    public CursorBuilder setFolderPath(String folderPath) 
    {
        this.folderPath = folderPath;
        return this;
    }

    public CursorBuilder setParentFolderId(long parentFolderId) 
    {
        this.parentFolderId = parentFolderId;
        return this;
    }

    public CursorBuilder setFileId(long fileId)
    {
        this.fileId = fileId;
        return this;
    }

    public CursorBuilder setModifiedTime(long modifiedTime) 
    {
        this.modifiedTime = modifiedTime;
        return this;
    }

    public CursorBuilder setCreatedTime(long createdTime) 
    {
        this.createdTime = createdTime;
        return this;
    }
      
    public CursorBuilder setScopeType(ZFSConstants.FileScope scopeType) 
    {
        // A null scope is ignored and the earlier value kept.
        if(scopeType != null) this.scopeType = scopeType.getValue();
        return this;
    }

    public CursorBuilder setSortBy(String sortBy) 
    {
        this.sortBy = sortBy;
        return this;
    }

    public CursorBuilder setLimit(int limit) 
    {
        this.limit = limit;
        return this;
    }

    public String getZid()
    {
      return this.zid;
    }

    public String getService()
    {
      return this.service;
    }

    public String getFolderPath()
    {
      return this.folderPath;
    }

    public Long getParentFolderId()
    {
      return this.parentFolderId;
    }

    public Long getFileId()
    {
      return this.fileId;
    }

    public Long getModifiedTime()
    {
      return this.modifiedTime;
    }

    public Long getCreatedTime()
    {
      return this.createdTime;
    }

    public String getSortBy()
    {
      return this.sortBy;
    }

    public int getLimit()
    {
      return this.limit;
    }

    /**
     * Validation comes first, so no text is produced for a builder with invalid fields; failures
     * surface as ZFSException codes.
     */
    public String build() throws ZFSException 
    {
        validate();
        return this.generateCursor();
    }

    private void validate() throws ZFSException
    {
        // The zid must be all letters, all digits, or letters and digits followed by the fixed
        // suffix; mixed letters and digits without that suffix are rejected.
        final String ZID_REGEX = "^(?:[a-zA-Z]+|[0-9]+|[a-zA-Z0-9]+_arattai_common)$";
        final String SERVICE_REGEX = "^[a-zA-Z]+$";

        if (this.zid == null || !zid.matches(ZID_REGEX)) 
        {
        	LOGGER.log(Level.SEVERE, "ZID is invalid. zid: {0}", zid);
        	throw new ZFSException("F704");
        }
        if (this.service == null || !service.matches(SERVICE_REGEX)) 
        {
        	LOGGER.log(Level.SEVERE, "Service is invalid. service: {0}", service);
        	throw new ZFSException("F705");
        }
        // The cap comes from configuration, defaulting to 1000; with that default a limit of 1500
        // fails with F617 while 1000 passes. Zero and negative limits are not checked.
        int maxLimit = Configuration.getInteger("com.zoho.zfs.cursor.maxlimit",1000);
        if(this.limit > maxLimit) 
        {
        	LOGGER.log(Level.SEVERE,"Fetch size is greater than the allowed maximum. Allowed : {0}, Requested : {1}",new Object[] {maxLimit, limit});
        	throw new ZFSException("F617");
        }
        // The comparison ignores case, so "desc" passes and is kept exactly as given.
        if (this.sortBy == null || !("ASC".equalsIgnoreCase(this.sortBy) || "DESC".equalsIgnoreCase(this.sortBy))) 
        {
        	LOGGER.log(Level.SEVERE, "SortBy is invalid. Allowed values: ASC or DESC. sortBy: {0}", sortBy);
           	throw new ZFSException("F702");
        }
        if (this.scopeType == null )
        {
        	LOGGER.log(Level.SEVERE, "FileScope is invalid. Allowed values: FileScope.ACTIVE_FILE, FileScope.ALL_FILE, FileScope.TRASHED_FILE");
            throw new ZFSException("F711");
        }
        // A null path is allowed; "docs" fails with F710 while "docs/" passes.
        if (folderPath != null && !folderPath.endsWith("/")) 
        {
        	LOGGER.log(Level.SEVERE, "FolderPath is invalid. It must end with '/'. folderPath: {0}", folderPath);
           	throw new ZFSException("F710");
        }
        // Ids of 0 or below fail; a null id skips the check.
        if (parentFolderId != null && parentFolderId < 1)
        {
        	 LOGGER.log(Level.SEVERE, "ParentFolderId is invalid. It must be greater than 0. parentFolderId: {0}", parentFolderId);
          	 throw new ZFSException("F201");
        }
    }
    
    /**
     * Every field is written, but the null ones (paths, ids, times) vanish from the result,
     * because org.json removes a key put with null.
     */
    public JSONObject toJSON()
	{
		JSONObject cursor = new JSONObject();
		cursor.put(ZFSConstants.CursorConstants.ZID.getParamName(), this.zid);
		cursor.put(ZFSConstants.CursorConstants.SERVICE.getParamName(), this.service);
		cursor.put(ZFSConstants.CursorConstants.FOLDER_PATH.getParamName(), this.folderPath);
		cursor.put(ZFSConstants.CursorConstants.PARENT_FOLDER_ID.getParamName(), this.parentFolderId);
		cursor.put(ZFSConstants.CursorConstants.FILE_ID.getParamName(), this.fileId);	
		cursor.put(ZFSConstants.CursorConstants.MODIFIED_TIME.getParamName(), this.modifiedTime);
		cursor.put(ZFSConstants.CursorConstants.CREATED_TIME.getParamName(), this.createdTime);
		cursor.put(ZFSConstants.CursorConstants.FILE_SCOPE.getParamName(), this.scopeType);
		cursor.put(ZFSConstants.CursorConstants.SORT_BY.getParamName(), this.sortBy);
		cursor.put(ZFSConstants.CursorConstants.FILE_LIMIT.getParamName(), this.limit);
		
		return cursor;
		
	}
    
    public static CursorBuilder parse(String cursorValue) throws ZFSException 
	{
		// Base64 text that is not valid makes the URL decoder throw IllegalArgumentException
		// before any JSON is read.
		return new CursorBuilder(CursorBuilder.decodeCursor(cursorValue));
	}

	// The cursor is the builder's JSON form, Base64 URL-encoded without padding.
	private String encodeCursor(String input)
	{
	    return Base64.getUrlEncoder().withoutPadding().encodeToString(input.getBytes(StandardCharsets.UTF_8));
	}

	private static String decodeCursor(String encoded)
	{
	    // The URL decoder accepts the unpadded text that encodeCursor produces, so no padding has
	    // to be restored.
	    return  new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8);
	}

	private String generateCursor()
	{
	    JSONObject cursor = toJSON();
	    // For example the two-character JSON "{}" is 2 bytes, which encodes to 3 characters once
	    // the padding is dropped.
	    return encodeCursor(cursor.toString());
	}
	
	private boolean isValidParam(String param) 
	{
	    return param != null && !param.trim().isEmpty();
	}
}
