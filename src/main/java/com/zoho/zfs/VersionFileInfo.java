/*
 * Value object for one stored version of a file, filled from a column map by initialize. The map
 * constructor runs initialize itself; after the no-arg constructor the caller must supply the map.
 * Any key that is absent leaves the field's starting value, such as a file id of -1 or a version
 * of 0.0.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.Map;

/**
 * A class to represent the VO (Value Object) for one version of a file: the file's id and name
 * with that version's number, size and content location.
 */
public class VersionFileInfo extends VO
{
	private long file_id = -1;
	private String fileName = null;
	private double version = 0.0;
	private long fileSize = -1;
	private String dfsFilePath = null;
	private String blockID = null;

	/**
	 * The map is handed on twice: first to super(map), then to this class's initialize, which ends
	 * by calling the superclass initialize on the same map.
	 */
	public VersionFileInfo(Map<String, Object> map) throws Exception
	{
		super(map);
		initialize(map);
	}

	public VersionFileInfo()
	{
		super();
	}

	@Override
	public void initialize(Map<String, Object> map)
	{
		this.file_id = getLongValue(map, "FILE_ID", -1);
		this.fileName = (String) map.get("FILE_NAME");
		Object l = map.get("VERSION");
		if(l != null)
		{
			// VERSION may be a Double or any value whose text parses as a double; for example, the
			// string "1.1" gives 1.1. A null entry keeps 0.0, and text that does not parse throws
			// NumberFormatException.
			this.version = (l instanceof Double) ? (Double) l : Double.parseDouble(l.toString());
		}
		this.fileSize = getLongValue(map, "FILE_SIZE", 0);
		this.dfsFilePath = (String) map.get("DFS_FILE_PATH");
		this.blockID = (String) map.get("BLOCK_ID");
		// The superclass initialize runs only after this class's own fields are set.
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

	public double getVersion()
	{
		return version;
	}

	public long getFileSize()
	{
		return fileSize;
	}

	public String getDFSFilePath()
	{
		return dfsFilePath;
	}

	public String getBlockID()
	{
		return blockID;
	}
}
