/*
 * Writes a file to the DFS as an OutputStream. It encrypts through FileEncryptAgent when an
 * encryption type is requested and ZFSEARUtils reports encryption enabled for the zid and service.
 * Each constructor stores its parameters, gets or takes a DFSClient and calls initOuputStream,
 * which opens a write or overwrite stream and may wrap it for encryption. Each write goes to that
 * stream and also adds to a byte count and an MD5 digest of the caller's bytes. close finishes the
 * stream and then asks the client for the block id, so getBlockId has a value only after close;
 * close(true) also hands the client back to DFSUtil.
 */
package com.zoho.zfs.ear;

import com.adventnet.dfs.DFSClient;
import com.zoho.ear.fileencryptagent.FileEncryptAgent;
import com.zoho.zfs.ZFSException;
import com.zoho.zfs.util.DFSUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZFSEAROutputStream extends OutputStream {

	private static final Logger LOGGER = Logger.getLogger(ZFSEAROutputStream.class .getName());

	/**
	 * Turns off DFS-level compression in the encrypted path, where compression is left to the
	 * encrypt stream.
	 */
	final boolean dfsCompression = false;

        final String dfsServiceName = "zfs";

	/**
	 * Replication passed only to the overwrite calls; the write calls take none.
	 */
	final short dfs_replication_count = 3;


	
	/**
	 * output stream object
	 */
	private OutputStream out;
	private DFSClient dfsClient;
	private String blockid;
	private String zid;

	private String service;

	private String dfspath;
	/**
	 * Counts the bytes the caller wrote, before any compression or encryption, so it can differ
	 * from the stored size.
	 */
	private long size;

	private boolean overwrite = false;
	private boolean iscompressed = false;
	/**
	 * Holds the requested type until initOuputStream replaces it with ENCRYPT_TYPE_KMS or
	 * ENCRYPT_TYPE_NONE, the mode actually used.
	 */
	private int encryptType = ZFSEARConstants.ENCRYPT_TYPE_NONE;
	private boolean doCompression = true;
	
	private boolean drWrite = false;

	private MessageDigest md5 = null;

	private String checksum = null;

	/**
	 * Block to replace; used only when overwrite is true and this is non-null.
	 */
	private String old_blockId = null;

	
	private long fileWriteStartTime =0;
	private long timeTakenForFileWrite = 0;
	private long timeTakenForKeyGen = 0;

	/**
	 * Takes a write client from DFSUtil and returns it if opening fails, so a failed construction
	 * leaves nothing to release.
	 */
	public ZFSEAROutputStream(String zid ,  String service, String dfspath,  boolean overwrite, boolean iscompressed, boolean drWrite,int encrypttype, String old_blockId) throws Exception{

		this.zid = zid;
		this.dfsClient = getClient(zid,dfsServiceName);
		this.dfspath = dfspath;
		this.overwrite = overwrite;
		this.iscompressed = iscompressed;
		this.drWrite = drWrite;
		this.service = service;
		this.encryptType = encrypttype;
		this.old_blockId = old_blockId; 
		this.md5 = MessageDigest.getInstance("MD5");
		try {
			initOuputStream();
		} catch (Exception e) {
			// The client was taken here, so it goes back here when the stream cannot be opened.
			returnDFSClient(dfsClient);
			throw e;
		}
	}

	/**
	 * Uses the caller's client; nothing is handed back if opening fails, and close() alone never
	 * returns it.
	 */
	public ZFSEAROutputStream(String zid , String service, String dfspath, DFSClient dfsclient , boolean overwrite, boolean iscompressed, boolean drWrite, int encrypttype, String old_blockId) throws Exception{

		this.zid = zid;
		this.dfsClient = dfsclient;
		this.dfspath = dfspath;
		this.overwrite = overwrite;
		this.iscompressed = iscompressed;
		this.drWrite = drWrite;
		this.service = service;
		this.encryptType = encrypttype;
		this.old_blockId = old_blockId;
		this.md5 = MessageDigest.getInstance("MD5");
		initOuputStream();
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
		size++ ;	
		md5.update((byte) b);
	}

	@Override
	public void write(byte[] bytes) throws IOException {
		// Bytes are counted and digested only after the underlying write returns, so a write that
		// throws leaves size and md5 unchanged.
		out.write(bytes);
		size+=bytes.length;
		md5.update(bytes);
	}

	@Override
	public void write(byte[] bytes, int off, int len) throws IOException {
		out.write(bytes, off, len);
		size += len;
		md5.update(bytes, off, len);
	}

	@Override
	public void flush() throws IOException {
		out.flush();
	}

	@Override
	public void close() throws IOException {
		LOGGER.fine("closing the stream");
		if(out != null ) {
			out.close();
		}
		// Measured from the start of initOuputStream, so it includes the caller's writing time.
		timeTakenForFileWrite = System.currentTimeMillis() - fileWriteStartTime;
		if(encryptType == ZFSEARConstants.ENCRYPT_TYPE_KMS){
			LOGGER.info("Time taken report with encryption. "+"#zid : "+zid+" #filesize : "+size+" #key gen : "+timeTakenForKeyGen+" #total time : "+timeTakenForFileWrite);
		}else{
			LOGGER.info("Time taken report without encryption. "+"#zid : "+zid+" #filesize : "+size+" #key gen : "+timeTakenForKeyGen+" #total time : "+timeTakenForFileWrite);
		}
		// The block id is read from the client only after the stream is closed; a failure here is
		// just logged and leaves getBlockId returning null.
		try{	
			setBlockId(dfsClient.getBlockId());
		}catch(Exception e){
			LOGGER.log(Level.WARNING,"Exception while getting block_id",e);
		}
	}

	public void close(boolean closeDFSClient) throws IOException{
		try{	
			close();
		}catch(IOException ioe){
			throw ioe;
		}finally{
			// Runs in finally, so the client goes back to DFSUtil even when close throws.
			if( closeDFSClient){
				LOGGER.fine("closing the dfs Client");
				if(dfsClient != null) {
					returnDFSClient(dfsClient);
				}
			}
		}
	}

	public void returnDFSClient(DFSClient dfsclient){
		LOGGER.info("Returning the DFS Client. ");
		 DFSUtil.returnDFSClient(dfsclient);	
	}

	/**
	 * digest() resets the MessageDigest, so the hex string is cached; call this only after the
	 * last write.
	 */
	public String getMd5CheckSum() throws Exception{

		if(checksum == null){
			byte[] mdbytes = md5.digest();
			checksum = calculateMD5Sum(mdbytes);
		}
		return checksum;
	}

	private String calculateMD5Sum(byte[] mdbytes) throws UnsupportedEncodingException {
		String checkSum = null;
		try{
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < mdbytes.length; i++) {
				// +0x100 then substring(1) zero-pads each byte to two hex digits, e.g. 0x05 → 261
				// → "105" → "05".
				buffer.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
			}
			checkSum = buffer.toString();
		}catch(Exception ex){
			LOGGER.log(Level.WARNING, "ERROR WHILE CALVU|CUCLATE CHECKSUM",ex);
		}
		return checkSum;
	}

	public int getencryType(){
		return encryptType;
	}

	public boolean isDataCompressed(){
		return doCompression;
	}

	public DFSClient getDFSClient() throws Exception{
		return dfsClient;
	}

	public long getFileSize() throws Exception{
		return size;
	}

	private void setBlockId(String blkid)throws Exception{
		this.blockid = dfsClient.getBlockId();
	}

	public String getBlockId() throws Exception{
		return blockid;
	}

	private void initOuputStream() throws Exception{
		fileWriteStartTime = System.currentTimeMillis();
		try{
			// Data the caller has already compressed is not compressed again; otherwise
			// compression is requested from the encrypt stream or from DFS, depending on the
			// branch.
			boolean doCompress = (!iscompressed);
			
			LOGGER.info("EAROUTPUSTREAM CALLED :::::>> ZID : ="+zid+", doCompress="+doCompress+", dfsCompression = "+dfsCompression);
						
			// A requested type above ENCRYPT_TYPE_NONE still falls back to a plain write when
			// encryption is not enabled.
			if ((encryptType> ZFSEARConstants.ENCRYPT_TYPE_NONE) && ZFSEARUtils.isEncryptionEnabled(zid, service)) {

				// With overwrite true but no old block id, write is called with the overwrite flag
				// set instead.
				if (this.overwrite && this.old_blockId != null) {
					this.out = this.dfsClient.overwrite(this.dfspath, this.old_blockId, dfs_replication_count, dfsCompression, this.drWrite);
				} else {
					this.out = this.dfsClient.write(this.dfspath, this.overwrite, dfsCompression, this.drWrite);
				}

				long t1 = System.currentTimeMillis();
				// The DFS stream is replaced by the encrypt stream wrapping it, so later writes,
				// flush and close go through the agent.
				out = FileEncryptAgent.getInstance().getEncryptOutputStream(ZFSEARUtils.getKMSZID(zid), this.out , doCompress, ZFSEARUtils.getKMSOAuthToken(service));
				timeTakenForKeyGen = System.currentTimeMillis() - t1;

				this.encryptType = ZFSEARConstants.ENCRYPT_TYPE_KMS;

			} else {
				// normal flow

				if (this.overwrite && this.old_blockId != null) {
					this.out = this.dfsClient.overwrite(this.dfspath, this.old_blockId, dfs_replication_count, doCompress, this.drWrite);
				} else {
					this.out = this.dfsClient.write(this.dfspath, this.overwrite, doCompress, this.drWrite);
				}

				this.encryptType = ZFSEARConstants.ENCRYPT_TYPE_NONE;

			}
		}catch(Exception e){
			LOGGER.warning("Error while initalizing output stream. zid : "+zid +"  dfspath : " + dfspath + "blockid : " + blockid);
			LOGGER.severe(""+e);
			// Any failure while opening or wrapping surfaces as a ZFSException with code "F7001";
			// the cause is only logged.
			throw new ZFSException("F7001");
		}

	}

	private DFSClient getClient(String zid,String dfsservicename) throws Exception{
		return DFSUtil.getDFSClientInstanceForWrite(zid, dfsservicename);
	}


}
