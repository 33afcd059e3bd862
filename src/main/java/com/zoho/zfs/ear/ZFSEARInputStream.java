/*
 * Reads a file from the DFS as an InputStream, optionally decrypting it through FileEncryptAgent
 * and decompressing it, and keeps an MD5 of every byte handed to the caller. Each constructor
 * stores its parameters, gets or takes a DFSClient, then calls initInputStream. That method opens
 * the raw DFS stream, wraps it for decryption and seeking when encryptType is ENCRYPT_TYPE_KMS,
 * and finally buffers it. The read methods delegate to that buffered stream, feed the digest and
 * mark end of stream for available(). close hands the DFSClient back to DFSUtil unless told not
 * to, and getMd5CheckSum belongs after the last read.
 */
package com.zoho.zfs.ear;

import com.adventnet.dfs.DFSClient;
import com.zoho.ear.fileencryptagent.FileEncryptAgent;
import com.zoho.zdfs.fs.FSDataInputStream;
import com.zoho.zfs.ZFSException;
import com.zoho.zfs.util.DFSUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ZFSEARInputStream extends InputStream {

	static Logger logger =  Logger.getLogger( ZFSEARInputStream.class.getName());


	private static final boolean DFS_COMPRESSION = false ;
	private static final boolean CLOSE_DFS_CLIENT = true;
	
        private static final String DFS_SERVICE_NAME = "zfs";

	/**
	 * Set by initInputStream to a BufferedInputStream over either the decrypt stream or the raw
	 * DFS stream, and set back to null by close.
	 */
	private InputStream in = null;
	
	private DFSClient dfsClient = null;
	private String blockid = null;
	private String zid = "";

	private String service = null;

	private String dfspath = null;

	private int encryptType = ZFSEARConstants.ENCRYPT_TYPE_NONE; //NONE - 0 , KMS - 1
	
	private boolean decompress = true;
	/**
	 * Taken from the caller and only reported by getFileSize and the close log; reads never update
	 * or check it.
	 */
	private long actualFileSize = -1;
	/**
	 * -1 means no seek; initInputStream acts only on values above zero, so 0 also reads from the
	 * start.
	 */
	private long seekPosition= -1;
	/**
	 * Digest over the bytes returned by the read methods, that is after any decryption and
	 * decompression, not over the stored bytes.
	 */
	private MessageDigest md5 = null;
	private String readChecksum = null;

	private boolean iseof = false;

	private long startTime =0;
	private long fileReadTime = 0;
	private long keyFetchTime = 0;

	/**
	 * Fetches its own client for the "zfs" service; if initInputStream fails, that client is
	 * handed back before the exception propagates.
	 */
	public ZFSEARInputStream(String zid,String service,String blockid,String dfspath, boolean decompress,long filesize,int encryttype) throws Exception {
		this.zid = zid;
		this.dfspath = dfspath;
		this.blockid = blockid;
		this.dfsClient = getDFSClient(zid);
		this.encryptType = encryttype;
		this.decompress = decompress;
		this.actualFileSize = filesize;
		this.service = service;
		this.md5= MessageDigest.getInstance("MD5");
		try {
			initInputStream();
		} catch (Exception e) {
			// The client was taken here, so it goes back here when the stream cannot be opened.
			DFSUtil.returnDFSClient(dfsClient);
			throw e;
		}
	}

	/**
	 * Uses the caller's client and does not hand it back if opening fails; close() with no
	 * argument does pass it to DFSUtil, so call close(false) to keep it.
	 */
	public ZFSEARInputStream(String zid,String service,String blockid,String dfspath, boolean decompress,DFSClient dfsclient,long filesize,int encryttype) throws Exception {
		this.zid = zid;
		this.dfspath = dfspath;
		this.blockid = blockid;
		this.dfsClient = dfsclient;
		this.encryptType = encryttype;
		this.decompress = decompress;
		this.actualFileSize = filesize;
		this.service = service;
		this.md5= MessageDigest.getInstance("MD5");
		initInputStream();
	}


	/**
	 * Same as the first constructor but with a starting position; initInputStream decides how each
	 * branch applies it.
	 */
	public ZFSEARInputStream(String zid,String service,String blockid,String dfspath, boolean decompress,long seekposition,long filesize,int encryttype) throws Exception {
		this.zid = zid;
		this.dfspath = dfspath;
		this.blockid = blockid;
		this.dfsClient = getDFSClient(zid);
		this.encryptType = encryttype;
		this.decompress = decompress;
		this.seekPosition = seekposition;
		this.actualFileSize = filesize;
		this.service = service;
		this.md5= MessageDigest.getInstance("MD5");
		try {
			initInputStream();
		} catch (Exception e) {
			// The client was taken here, so it goes back here when the stream cannot be opened.
			DFSUtil.returnDFSClient(dfsClient);
			throw e;
		}
	}


	@Override
	public int read() throws IOException {
		int b = in.read();
		// Only real bytes go into the digest; -1 marks end of stream, so available() starts
		// reporting 0.
		if(b >= 0){
			md5.update((byte) b);
		}else{
			iseof = true;
		}
		return b;
	}

	@Override
	public int read(byte[] b) throws IOException {
		// A return of 0 adds nothing to the digest and does not count as end of stream.
		int bytesRead = in.read(b, 0, b.length);
		if(bytesRead > 0){
			md5.update(b, 0, bytesRead);
		}
		if(bytesRead == -1){
			iseof = true;
		}
		return bytesRead;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int bytesRead = in.read(b, off, len);
		if(bytesRead > 0){
			md5.update(b, off, bytesRead);
		}
		if(bytesRead == -1){
			iseof = true;
		}
		return bytesRead;
	}

	@Override
	public void close(){
		close(CLOSE_DFS_CLIENT);
	}


	public void close(boolean closeDFSClient){

		try{
			logger.fine("Closing input stream after write. closeDFSClient : "+closeDFSClient);
			// Clearing in makes a second close skip the stream and the timing log, while the
			// client step below still runs on each call.
			if(in != null){
				in.close();
				in =  null ;
				
				logger.info("====>>> CLOSE STREAM<<<==== . #ZID : "+zid+" #DFSPATH : "+dfspath+" #SERVICE : "+service);
				// Elapsed time from the start of initInputStream to close, so it includes the
				// caller's reading time.
				fileReadTime = System.currentTimeMillis() - startTime;
				if(encryptType == ZFSEARConstants.ENCRYPT_TYPE_KMS){
					logger.info("Time taken report with encryption. "+"#zid : "+zid+" #filesize : "+actualFileSize+" #key fetch : "+keyFetchTime+" #total time : "+fileReadTime);
				}else{
					logger.info("Time taken report without encryption. "+"#zid : "+zid+" #filesize : "+actualFileSize+" #key fetch : "+keyFetchTime+" #total time : "+fileReadTime);
				}	
			}	
		}catch(Exception e){
			logger.log(Level.WARNING, "Exception while closing stream:",e);
		}

		if( closeDFSClient ){
			logger.fine("closing the dfs Client");
			DFSUtil.returnDFSClient(dfsClient);
		}
	}

	private DFSClient getDFSClient(String zid) throws Exception{
		return DFSUtil.getDFSClientInstance(zid, DFS_SERVICE_NAME);
	}

	/**
	 * MessageDigest.digest() resets the digest, so the string is cached: later calls return the
	 * same value, and bytes read after the first call are not reflected.
	 */
	public String getMd5CheckSum() throws Exception{
		if(readChecksum == null){
			byte[] mdbytes = md5.digest();
			readChecksum = calculateMD5Sum(mdbytes);
		}
		return readChecksum;
	}

	public Long getFileSize() throws Exception {
		return actualFileSize;
	}
	
	public String getBlockID() throws Exception {		
		return this.blockid;
	}
	
	public String getDFSPath() throws Exception {		
		return this.dfspath;
	}

	private String calculateMD5Sum(byte[] mdbytes) throws UnsupportedEncodingException {
		String checkSum = null;
		try{
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < mdbytes.length; i++) {
				// Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair:
				// byte 0x0A gives 266 → "10a" → "0a", and byte -1 gives 255+256 = 511 → "1ff" →
				// "ff"; the 16 MD5 bytes yield 32 characters.
				buffer.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
			}
			checkSum = buffer.toString();
		}catch(Exception ex){
			logger.log(Level.WARNING, "ERROR WHILE CALVU|CUCLATE CHECKSUM",ex);
		}
		return checkSum;
	}

	/**
	 * Not a byte count: reports 1 until a read has returned -1.
	 */
	public int available() throws IOException{
		if(iseof){
			return 0;
		}
		return 1;
	}



	private void initInputStream() throws Exception { 

		startTime = System.currentTimeMillis();

		try {
			FSDataInputStream inputStr = null;
			// The validators either return true or throw, so with ENCRYPT_TYPE_KMS an empty zid or
			// blockid fails instead of falling to the plain branch; their codes are replaced by
			// "F010" in the catch below.
			if (encryptType == ZFSEARConstants.ENCRYPT_TYPE_KMS && isValidCryptId() && isValidBlockId()){
				// The raw stream is read with DFS_COMPRESSION off; the decompress flag goes to the
				// decrypt stream instead.
				inputStr = (FSDataInputStream) dfsClient.read(dfspath, blockid, true, DFS_COMPRESSION);
				long t1 = System.currentTimeMillis();
				// The seek position goes to the agent rather than to the raw stream, and the agent
				// returns a JSONObject whose "inputstream" entry is the stream to read.
				if(seekPosition > 0){
					JSONObject seekJSON = FileEncryptAgent.getInstance().getDecryptInputStream(ZFSEARUtils.getKMSZID(zid), inputStr, decompress, seekPosition, ZFSEARUtils.getKMSOAuthToken(service));
					in = (InputStream)seekJSON.get("inputstream");
				}else{
					in = FileEncryptAgent.getInstance().getDecryptInputStream(ZFSEARUtils.getKMSZID(zid), inputStr, decompress, ZFSEARUtils.getKMSOAuthToken(service));
				}
				logger.info("EARINPUSTREAM CALLED :::::>> ZID : ="+zid+", deCompress="+decompress+"DFS_COMPRESSION = "+DFS_COMPRESSION);
				keyFetchTime = System.currentTimeMillis()-t1;
			}else {
				// Without encryption, DFS itself decompresses when asked, and the seek is applied
				// directly to the FSDataInputStream.
				inputStr = (FSDataInputStream) dfsClient.read(dfspath, blockid, true, decompress);
				if(seekPosition > 0){
					inputStr.seek(seekPosition);
				}
				in = inputStr;
			}

			in = new BufferedInputStream(in);


		} catch (Exception e) {
			// Any failure, including the validators' exceptions, surfaces as a ZFSException with
			// code "F010"; the cause is only logged.
			logger.log(Level.WARNING, "Error while retrieving file content as input stream. zid : "+zid +"  dfspath : " + dfspath + " blockid : " + blockid);
			logger.log(Level.WARNING, "EXCeption",e);
			throw new ZFSException("F010");
		}
	}


	/*
	 *  Validations on File parameters : cryptId and blockid
	 */

	private boolean isValidCryptId() throws Exception{
		if(zid == null || zid.trim().isEmpty()){
			logger.warning("Invalid cryptid. Cryptid is empty or null");
			throw new ZFSException("F7000");
		}
		return true;
	}

	private boolean isValidBlockId() throws Exception{
		if(blockid == null || blockid.trim().isEmpty()){
			logger.warning("Invalid blockId. Blockid is empty or null");
			throw new ZFSException("F7002"); 
		}
		return true ;
	}
}
