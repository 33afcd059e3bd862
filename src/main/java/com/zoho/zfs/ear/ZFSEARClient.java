package com.zoho.zfs.ear;

import com.adventnet.dfs.DFSClient;

public class ZFSEARClient {


	/**
	 * Without a DFSClient argument the stream fetches its own write client from DFSUtil, and hands
	 * it back on close(true), or at once when the stream cannot be opened.
	 */
	public static ZFSEAROutputStream addFile(String zid,String service,String dfspath,boolean overwrite,boolean iscompressed,boolean drWrite, int encrypttype,String old_blockId) throws Exception {
		return new ZFSEAROutputStream(zid,service,dfspath,overwrite,iscompressed,drWrite, encrypttype,old_blockId);
	}

	public static ZFSEAROutputStream addFile(String zid,String service,String dfspath,DFSClient dfsclient,boolean overwrite,boolean iscompressed,boolean drWrite, int encrypttype, String old_blockId) throws Exception {
		return new ZFSEAROutputStream(zid,service,dfspath,dfsclient,overwrite,iscompressed,drWrite, encrypttype,old_blockId);
	}


	/**
	 * Fetches a read client from DFSUtil; the plain close() of the returned stream hands it back.
	 */
	public static ZFSEARInputStream getFile(String zid,String service,String blockid, String dfspath,boolean decompress,long filesize,int encrytionType) throws Exception {
		return new ZFSEARInputStream(zid, service, blockid,dfspath, decompress,filesize,encrytionType);
	}


	public static ZFSEARInputStream getFile(String zid,String service,String blockid, String dfspath,boolean decompress,DFSClient dfsclient,long filesize,int encrytionType) throws Exception {
		return new ZFSEARInputStream(zid, service, blockid,dfspath, decompress,dfsclient,filesize,encrytionType);
	}

}
