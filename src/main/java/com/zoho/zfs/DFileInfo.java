/*
 * Holds one directly addressed file's record, keyed by zid, service and path, together with its
 * DFS location, size, block id, id, modification time and encryption type. initialize reads them
 * from a map and then passes the same map to the base class.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.Map;

public class DFileInfo extends VO{
	
	private String zid = null;
	private long file_id = -1;
	private String filePath = null;
	private String serviceName = null;
	private String dfsPath = null;
	private long fileSize = -1;
	private String blockID = null;
	private long modifiedTime = -1;
	private int encrypt_type = 0;
	
	public DFileInfo() {
	}
	
	public DFileInfo(Map<String, Object> map) throws Exception {
        super(map);
        initialize(map);
    }

	 @Override
	    public void initialize(Map<String, Object>map) {
		zid = (String) map.get("ZID");
		serviceName = (String) map.get("SERVICE");
		filePath = (String) map.get("FILE_PATH");
		dfsPath = (String) map.get("DFS_PATH");
		blockID = (String) map.get("BLOCK_ID");
		// FILE_SIZE is read with 0 passed as the default, unlike the field's initial -1, so an
		// object built from a map and one built with the no-arg constructor can disagree on size.
		fileSize = getLongValue(map, "FILE_SIZE", 0);
		file_id = getLongValue(map, "FILE_ID", -1);
		modifiedTime = getLongValue(map, "MODIFIED_TIME", -1);
		// ENCRYPT_TYPE must be present and integer text; otherwise toString throws
		// NullPointerException or parseInt throws NumberFormatException.
		String encryptType = map.get("ENCRYPT_TYPE").toString();
		this.encrypt_type = Integer.parseInt(encryptType);

		super.initialize(map);
	    }
	 
	public String getServiceName(){
		return serviceName;
	}
	
	public String getDFSPath(){
		return dfsPath;
	}
	
	public String getFilePath(){
		return filePath;
	}
	
	public String getZID(){
		return zid;
	}
	
	public long getFileSize(){
		return fileSize;
	}
	
	public long getFileID() {
		return file_id;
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
