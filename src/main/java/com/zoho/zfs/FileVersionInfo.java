/*
 * Value object for one version of a file, filled from a column-keyed map: VO gets the map first,
 * then initialize copies the columns and calls VO's initialize. The author id is stored as text
 * and converted on each call to getAuthorZUID, while getAuthorZUIDAsString returns the raw text.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.Map;

/**
 * A class to represent the VO (Value Object) for a file version.
 */
public class FileVersionInfo extends VO
{
	private double version  = 0.0;
	private String author_zuid = null;
	/**
	 * The field starts at -1, but initialize passes 0 as the default for FILE_SIZE, so a map-built
	 * instance without that column differs from a no-arg one.
	 */
	private long fileSize=-1;
	private String dfsFilePath = null;
	private String blockID = null;
	private long createdTime=-1;
	private long file_id = -1;
	private String zid = null;
	private String versionNotes = null;
	private String versionId = null;
	private int encrypt_type = 0;
	
	
	@SuppressWarnings("unchecked")
	public FileVersionInfo(Map<String, Object> map) throws Exception 
	{
		super(map);
		initialize(map);
	}
	
	public FileVersionInfo()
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
			// A Double is used directly and other values are parsed from text, for example "2"
			// gives 2.0; an absent VERSION keeps 0.0.
			this.version = (l instanceof Double) ? (Double) l:Double.parseDouble(l.toString());
		}
		this.author_zuid=(String)map.get("AUTHOR_ZUID");
		this.fileSize   = getLongValue(map, "FILE_SIZE", 0);
		this.blockID    = (String)map.get("BLOCK_ID");
		this.dfsFilePath= (String)map.get("DFS_FILE_PATH");
		this.createdTime= getLongValue(map, "CREATED_TIME", -1);
		this.file_id       		= getLongValue(map, "FILE_ID", -1);		
		this.zid = (String) map.get("ZID");
		this.versionNotes = (String) map.get("VERSION_NOTES");
		this.versionId=(String) map.get("VERSION_ID");
		// ENCRYPT_TYPE is required: a missing key throws NullPointerException, and non-integer
		// text throws NumberFormatException.
		String encryptType = map.get("ENCRYPT_TYPE").toString();
		this.encrypt_type   = Integer.parseInt(encryptType);
		super.initialize(map);
	}
	public long getFileID()
	{
		return file_id;
	}
	
	public String getZID(){
		return zid;
	}
	
	public long getAuthorZUID()
	{
		// Converts the stored text through VO's getLongValue on every call instead of keeping a
		// parsed long.
		return getLongValue(author_zuid);
	}
	public long getFileSize()
	{
		return fileSize;
	}
	public String getDFSFilePath()
	{
		return dfsFilePath;
	}
	
	public String getVersionNotes()
	{
		return versionNotes;
	}
	public long getCreatedTime()
	{
		return createdTime;
	}
	public String getBlockID()
	{
		return blockID;
	}
	public double getVersion()
	{
		return version;
	}
	
	public String getVersionID()
	{
		return versionId;
	}
	
	public String getAuthorZUIDAsString()
	{
		return author_zuid;
	}
	
	public int getEncryptType(){
		return encrypt_type;
	}
}
