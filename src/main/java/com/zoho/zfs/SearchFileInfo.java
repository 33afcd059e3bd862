/*
 * Holds one file's search record. initialize reads upper-case column keys (FILE_ID, SHARED_USERS,
 * TOP_VERSION and others) from a map and then passes the map on to the parent's initialize. The
 * second constructor first merges the owner, file id and change details into that map, so a change
 * event and its file columns become one record. Comma-separated columns are kept as raw strings
 * and split into fresh lists on each getter call.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Logger;

public class SearchFileInfo extends VO
{
	static Logger logger = Logger.getLogger(SearchFileInfo.class.getName());
    private long file_id=-1, document_id=-1;
    private String associated_service=null;
    private String fileName=null;
    private String description=null;
    private String contentType=null;
    private String fileType=null;
    private String extension=null;
    private String zid=null;
    private long modifiedTime=-1;
    private long createdTime=-1;
    private String fileUrl=null;
    private long deletedTime=1;
    private String lastModifiedBy=null;
    private String sharedusers=null;
    private String sharedgroups=null;
    private String sharedorgs=null;
    private String tags=null;
    private boolean isPublished=false;
    private long changeTime = -1;
    private String changeType = null;
    private long change_id = -1;
    private double topVersion = 0;
    
    public SearchFileInfo()
    {
    	
    }
    

    /**
     * Writes into the caller's map m, which must therefore be mutable and still holds CHANGE_TIME,
     * CHANGE_TYPE, CHANGE_ID, FILE_ID and ZID afterwards. These entries replace any existing
     * entries under the same keys.
     */
    public SearchFileInfo(String ownerZid, Map<String, Object> m, long fileId, long changeId, long changeTime, String changeType)
    {
    	m.put("CHANGE_TIME", changeTime);
    	m.put("CHANGE_TYPE",changeType);
    	m.put("CHANGE_ID", changeId);
    	m.put("FILE_ID", fileId);
    	m.put("ZID", ownerZid);
    	initialize(m);
    }
     
    /**
     * Every field except topVersion is reassigned, so a String column missing from the map sets
     * its field to null even if an earlier call had set it. topVersion keeps its prior value when
     * TOP_VERSION is absent.
     */
    public void initialize(Map<String, Object> map)
    {
        this.file_id = getLongValue(map, "FILE_ID", -1);
        this.document_id = getLongValue(map, "DOCUMENT_ID",-1);
        this.associated_service = (String) map.get("SERVICE_NAME");
        this.fileName = (String) map.get("FILE_NAME");
        this.description = (String) map.get("DESCRIPTION");
        this.contentType = (String) map.get("CONTENT_TYPE");
        this.fileType = (String) map.get("FILE_TYPE");
        this.extension = (String) map.get("EXTENSION");
        this.zid = (String) map.get("ZID");
        this.modifiedTime = getLongValue(map, "MODIFIED_TIME",-1);
        this.createdTime = getLongValue(map, "CREATED_TIME",-1);
        this.fileUrl = (String) map.get("FILE_NAME_URL");
        // DELETED_TIME passes 1 as its default argument, matching the field's initializer, whereas
        // the time columns above pass -1.
        this.deletedTime = getLongValue(map, "DELETED_TIME", 1);
        this.lastModifiedBy = (String) map.get("LAST_MODIFIED_BY");
        this. sharedorgs = (String) map.get("SHARED_ORGS");
        this.sharedgroups = (String) map.get("SHARED_GROUPS");
        this.sharedusers = (String) map.get("SHARED_USERS");
        this.tags = (String) map.get("TAGS");
        this.isPublished = getBoolean(map, "IS_PUBLISHED", false);
        // CHANGE_TIME and CHANGE_ID pass -11 as the default argument, not the -1 their
        // initializers hold.
        this.changeTime = getLongValue(map, "CHANGE_TIME", -11);
        this.changeType = (String) map.get("CHANGE_TYPE");
        this.change_id = getLongValue(map, "CHANGE_ID", -11);
		// TOP_VERSION may arrive as a Double or as any object whose toString is numeric; for
		// example, the String "2.5" parses to 2.5. A non-numeric value throws
		// NumberFormatException out of initialize.
		Object versionObj = map.get("TOP_VERSION");
		if (versionObj != null) {
			if (versionObj instanceof Double) {
				this.topVersion = (Double)versionObj;
			} else {
				this.topVersion = Double.parseDouble(versionObj.toString());
			}
		}
        // Runs only after every field is set, and it receives the same map.
        super.initialize(map);
    }
    
    /**
     * Splits on commas and trims each piece, so "a, b ,c" gives [a, b, c]. StringTokenizer skips
     * empty tokens, so "a,,b" gives [a, b], while "a, ,b" keeps an empty string. Null text gives
     * null, and "" gives an empty list.
     */
    List<String> getList(String text)
    {
    	ArrayList<String> li = null;
    	if (text!=null)
    	{
	    	StringTokenizer stok = new StringTokenizer(text,",", false);
	    	// Counting the tokens first sizes the list exactly.
	    	int tokenCount = stok.countTokens();
	    	li = new ArrayList<String>(tokenCount);
	    	String val = null;
	    	while (stok.hasMoreTokens())
	    	{
	    		val = ((String)stok.nextElement()).trim();
	    		li.add(val);
	    	}
	    	return li;
    	}
    	return null;
    	
    }


	/**
	 * @return the file_id
	 */
	public long getFileID() {
		return file_id;
	}
	
	public long getDocumentID()
	{
		return document_id;
	}
	
	public String  getAssociatedService()
	{
		return associated_service;
	}


	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}


	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * @return the contentType
	 */
	public String getContentType() {
		return contentType;
	}


	/**
	 * @return the fileType
	 */
	public String getFileType() {
		return fileType;
	}


	/**
	 * @return the extension
	 */
	public String getExtension() {
		return extension;
	}


	/**
	 * @return the zid
	 */
	public String getZID() {
		return zid;
	}


	/**
	 * @return the modifiedTime
	 */
	public long getModifiedTime() {
		return modifiedTime;
	}


	/**
	 * @return the createdTime
	 */
	public long getCreatedTime() {
		return createdTime;
	}


	/**
	 * @return the fileUrl
	 */
	public String getFileUrl() {
		return fileUrl;
	}


	/**
	 * @return the deletedTime
	 */
	public long getDeletedTime() {
		return deletedTime;
	}


	/**
	 * @return the lastModifiedBy
	 */
	public String getLastModifiedBy() {
		return lastModifiedBy;
	}


	/**
	 * @return the sharedorgs
	 */
	public List<String> getSharedOrgs() {
		// Each call builds a new list from the stored string, so changes to the returned list do
		// not alter this record.
		return getList(sharedorgs);
	}


	/**
	 * @return the sharedusers
	 */
	public List<String> getSharedUsers() {
		return getList(sharedusers);
	}


	/**
	 * @return the sharedgroups
	 */
	public List<String> getSharedGroups() {
		return getList(sharedgroups);
	}


	/**
	 * @return the tags
	 */
	public List<String> getTags() {
		return getList(tags);
	}


	/**
	 * @return the isPublished
	 */
	public boolean isPublished() {
		return isPublished;
	}


	/**
	 * @return the changeTime
	 */
	public long getChangeTime() {
		return changeTime;
	}
	
	public String getChangeType()
	{
		return changeType;
	}


    /**
     * Stays 0 when TOP_VERSION was absent from every map passed to initialize.
     */
    public double getTopVersion(){
        return topVersion;
    }

	public long getChangeID() {
		return change_id;
	}
}
