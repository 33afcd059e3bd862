/*
 * Holds one file's stored details: id, path, format, DFS location, block id, modification time and
 * encryption type. They are read once from a map keyed by column-style names and then exposed only
 * through getters, and initialize fills these fields before it hands the same map to the base
 * class.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.Map;

public class AlliedFileInfo extends VO {
	private  long file_id = -1;
	private String filePath = null;
	private String fileFormat = null;
	private String dfsPath = null;
	private String blockID = null;
	private long modifiedTime = -1;
	private int encrypt_type = 0;

	/**
	 * The no-arg constructor leaves every field at its initial value: -1 for the id and time, null
	 * for the strings and 0 for the encryption type.
	 */
	public AlliedFileInfo() {

	}

	public AlliedFileInfo(Map<String, Object> map) throws Exception {
		super(map);
		initialize(map);
	}

	@Override
	public void initialize(Map<String, Object> map) {
		file_id = getLongValue(map, "FILE_ID", -1);
		filePath =(String) map.get("FILE_PATH");
		fileFormat = (String) map.get("FILE_FORMAT");
		dfsPath = (String) map.get("DFS_PATH");
		blockID = (String) map.get("BLOCK_ID");
		modifiedTime = getLongValue(map, "MODIFIED_TIME", -1);
		// ENCRYPT_TYPE is required. A missing key throws NullPointerException, and text that is
		// not a plain integer throws NumberFormatException, whereas the long fields go through
		// getLongValue with -1 passed as the default.
		String encryptType = map.get("ENCRYPT_TYPE").toString();
		this.encrypt_type = Integer.parseInt(encryptType);
		super.initialize(map);
	}

	public long getFileID() {
		return file_id;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileFormat() {
		return fileFormat;
	}

	public String getDFSPath() {
		return dfsPath;
	}

	public String getBlockID() {
		return blockID;
	}

	public long getModifiedTime() {
		return modifiedTime;
	}

	public int getEncryptType(){
		return encrypt_type;
	}

}
