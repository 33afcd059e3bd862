package com.zoho.zfs;

import com.adventnet.dfs.DFSClient;
import com.zoho.zfs.ear.ZFSEARConstants;
import com.zoho.zfs.util.DFSUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>The {@code BulkWriteAPI} class helps user to perform BulkWrite operations. The BulkWrite helps users to atomically perform massive writes operation
 * without worrying about the consistency of the written files.	 
 * By this to perform any BulkWrite operations either we have to start the bulkWrite by {@link #startBulkWrite(java.lang.String, java.lang.String, int)startBulkWrite(...)}
 * or we can get the <code> BulkWriteAPI </code> object with constructor, which create a corresponding object and internally it will start the DFS bulkWrite, then 
 * user can write files by {@link #addFile(java.io.InputStream, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int, java.lang.String, java.lang.String, long, long, boolean)addFile(...)} method.
 * After the completion of the all the required writes by any user, <i>BulkWrite</i> can be marked as completed 
 * by using the method {@link #commitBulkWrite()commitBulkWrite} which will insert the entry in database. We have to commit the bulkWrite,otherwise none of the written files will be present in the database.  
 * </p>
 */
public class BulkWriteAPI {

	private static Logger logger = Logger.getLogger(BulkWriteAPI.class.getName());
	private boolean startedBulkWrite = false;
	/**
	 * Upper bound for addFile calls. startBulkWrite can only lower it, and reset leaves it alone,
	 * so a later start on the same object cannot go above the previous capacity.
	 */
	private int allowedFileCapacity = 1000;
	private int addedFilesCount = 0;
	private FileAPI fapi = null;
	private String workingZid = null;
	/**
	 * Keyed by filename, so a name may appear only once within one bulk write. commitBulkWrite
	 * returns this map.
	 */
	private Map<String,Long> fileIds = new HashMap<>();
	private String blockId = null;
	private DFSClient dfsc = null;
	/**
	 * Both lists grow together in addFileInfo, so entry i of each describes the same file. Failure
	 * indexes from addFileMeta point into fileParams.
	 */
	private List<FileInfo> fileParams = new ArrayList<>();
	private List<FileVersionInfo> fileVersionParams =  new ArrayList<>();


	/**
	 * Constructor without any argument. This constructor will not start the bulkWrite. By using {@link #startBulkWrite startBulkWrite} method
	 * user can start the bulkWrite by specifying the preferred ZRange or fileCapacity. 
	 * <br><b>Maximum fileCapacity is 1000. you can't increase the max file capacity,but you can reduce it.</b>  
	 */
	public BulkWriteAPI()
	{
		fapi =  ZFSProxy.getInstance().getFileAPI();
	}
	/**
	 * Constructor with three arguments. When <code> BulkWriteAPI </code> object got created by using such constructor, then internally DFS bulkWrite
	 * will be started with corresponding prefer ZRange and by using this constructor user can start the bulkWrite by 
	 * specifying the preferred ZRange and fileCapacity. 
	 *  <br><b>Maximum fileCapacity is 1000. you can't increase the max file capacity,but you can reduce it. </b>
	 * @param zid String zid of the user,
	 * @param initialFilePath Initial file path specifying the preferred ZRange. 
	 * @param maxFilesCount Max files count is the File capacity of the bulkWrite. If user crossing the fileCapacity which given by user,then 
	 * we will throw the Exception. 
	 * @throws java.lang.Exception if the bulkWrite could not be started.        
	 */

	public BulkWriteAPI(String zid, String initialFilePath, int maxFilesCount) throws Exception{
		fapi =  ZFSProxy.getInstance().getFileAPI();
		startBulkWrite(zid, initialFilePath, maxFilesCount);
	}

	/**
	 *  @return Status of the bulkWriteAPI object
	 *  If this object hasn't got started,then it will return <b>false.</b>
	 */
	public boolean isStarted(){
		return startedBulkWrite;
	}


	/**
	 * Builds the file and version rows in memory only; nothing reaches the database until
	 * commitBulkWrite. Created and modified times share one timestamp.
	 */
	private void addFileInfo(String zid, long file_id,double version, long filesize, String filePath,String file_name_url, String filename, String service,String description,String contentType,String ext, int sourceType,String ownertype, long parent_folder_id, String fileType, boolean indexChanges,long author_zuid,String dfsFilePath, String blockID) throws Exception{
		var createdTime = System.currentTimeMillis();
		Map<String, Object> fParams = new HashMap<>();

		fParams.put("FILE_ID", file_id);
		fParams.put("SERVICE_NAME", service);
		fParams.put("ZID", zid);
		fParams.put("FILE_NAME", filename);
		fParams.put("DESCRIPTION", description);
		fParams.put("CONTENT_TYPE",contentType);
		fParams.put("EXTENSION",ext);
		fParams.put("SOURCE_TYPE",sourceType);
		fParams.put("OWNER_TYPE",ownertype);
		fParams.put("FILE_TYPE",fileType);
		fParams.put("PARENT_FOLDER_ID",parent_folder_id);
		fParams.put("CREATED_TIME",createdTime);
		fParams.put("MODIFIED_TIME",createdTime);
		fParams.put("DELETED_TIME", -1);
		fParams.put("LAST_MODIFIED_BY", zid);
		fParams.put("FILE_NAME_URL",file_name_url);
		fParams.put("FILE_PATH", filePath);
		int trackChanges = (indexChanges) ? 1 : 0;
		fParams.put("TRACK_CHANGES", trackChanges);
		
		Map<String , Object> fVersionParams = new HashMap<>();
		fVersionParams.put("FILE_ID", file_id);
		// Stored rounded to one decimal place.
		fVersionParams.put("VERSION", roundOfDouble(version));
		fVersionParams.put("ZID", zid);
		fVersionParams.put("FILE_SIZE", filesize);		
		fVersionParams.put("AUTHOR_ZUID", author_zuid+"");		 
		fVersionParams.put("DFS_FILE_PATH", dfsFilePath);
		fVersionParams.put("BLOCK_ID", blockID);
		fVersionParams.put("CREATED_TIME", createdTime);
		fVersionParams.put("VERSION_NOTES", null);
		// The content is written raw, unencrypted.
		fVersionParams.put("ENCRYPT_TYPE", ZFSEARConstants.ENCRYPT_TYPE_NONE);

		var finfo  = new FileInfo(fParams);
		var fversionInfo = new FileVersionInfo(fVersionParams);

		fileParams.add(finfo);
		fileVersionParams.add(fversionInfo);
	}

	private double roundOfDouble(double val) throws Exception{
		// new BigDecimal(double) takes the exact binary value before rounding: 1.25 is exact and
		// becomes 1.3, while 1.0 stays 1.0.
		BigDecimal rndValue = new BigDecimal (val).setScale(1, BigDecimal.ROUND_HALF_UP);
		return rndValue.doubleValue();
	}
	/**
	 * Returns count of Files added yet.
	 * @return Number of Files added yet.
	 */
	public int getAddedFilesCount(){
		return addedFilesCount;
	}

	/**
	 * Reads the given InputStream and writes it to dfs.  
	 * @param istream InputStream
	 * @param filename Filename for the given stream.
	 * @param service ServiceName
	 * @param description Description
	 * @param contentType ContentType as per the Filecategory
	 * @param ext Extension for the stream
	 * @param sourceType Source Type
	 * @param ownertype Owner Type
	 * @param fileType Filetype
	 * @param parentFolderId Specifying the Folder id
	 * @param authorZuid Creator of the file
	 * @param indexChange Helps for indexing the file
	 * @return True if the stream has been added successfully; 
	 * @throws ZFSException When this object has not yet started or you have crossed the allowed files capacity.
	 * @throws ZFSException If parentFolderID doesn't Exist or it is less than one.   
	 * @throws ZFSException Throws exception has Condition saying that file by given filename already exists
	 * @throws ZFSException Throws exception if writing the file to dfs fails.
	 */
	public boolean addFile(InputStream istream, String filename, String service, String description,String contentType,String ext, int sourceType,String ownertype, String fileType, long parentFolderId,long authorZuid, boolean indexChange) throws Exception {

		// Checks run in this order: started, capacity, parent folder, duplicate name. Each throws
		// before a sequence id is taken or any bytes are written.
		if(this.startedBulkWrite != true){
			logger.log(Level.INFO,"BulkWrite did not start. please first start the BulkWrite");
			throw new ZFSException("F160");
		}
		if(this.addedFilesCount >= this.allowedFileCapacity)
		{
			logger.log(Level.WARNING," You have exceeded the Files Limit. Maximum allowed files : {0}",this.allowedFileCapacity);
			throw new ZFSException("F161");
		}
		if(parentFolderId < 1)
		{
			logger.log(Level.INFO,"F201");
			throw new ZFSException("F201");
		}
		else if(parentFolderId != 1){
			FolderAPI foapi = ZFSProxy.getInstance().getFolderAPI();
			if(foapi.doesParentFolderExist(workingZid, parentFolderId, service)==false){
				logger.log(Level.INFO,"parentFolderId : {0} does not exist for serviceName : {1}",new Object[]{parentFolderId,service});
				throw new ZFSException("F202");
			}
		}
		// Duplicate detection covers only names added in this bulk write.
		if(fileIds.containsKey(filename))
		{
			logger.log(Level.WARNING,"The file of specified filename is already exists :: filname : {0}",new Object[]{ filename });
			throw new ZFSException("F162");
		}
		// Used only to build paths; SERVICE_NAME in the metadata receives service exactly as
		// passed.
		String serviceName = "DOCS";
		if(service!=null)
			serviceName = service;
		double initialVersion = 1;
		long file_id = -1;
		long size = 0;

		// Example: service "DOCS" and id 42 give filePath "DOCS_42" and DFS path "DOCS_42_1.0",
		// with the version formatted by the default locale.
		file_id = fapi.getNextSequenceID(workingZid);
		String file_name_url = file_id+"";
		String filePath = serviceName + "_" + file_id;	
		NumberFormat format = NumberFormat.getInstance();
		format.setMinimumFractionDigits(1);
		String ver = format.format(initialVersion);	
		String filepath = serviceName + "_" + file_id + "_" +ver;
		int buf_size = 4096;
		byte[] be=new byte[buf_size];
		int count;
		OutputStream ostream = null;
		try{				
			// Writes into the block opened by startBulkWrite. size totals the bytes actually read
			// and becomes FILE_SIZE.
			ostream = dfsc.writeFileForBlock(filepath,blockId,false);
			while((count = istream.read(be,0,buf_size)) != -1)
			{
				size += count;
				ostream.write(be,0,count);
			}
			ostream.flush();
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE,"ZID :{0} File_ID :{1} FileName: {2}",new Object[]{workingZid,file_id,filename});
			logger.log(Level.SEVERE,"Error while storing file in DFS :",e);
			ZFSUtil.addDFSException(workingZid,file_id,filepath,e);
			throw new ZFSException("F100");
		}
		finally
		{
			DFSUtil.closeOutputstream(ostream);
		}
		// Bookkeeping happens only after the DFS write has succeeded, so a failed write consumes
		// neither capacity nor the filename.
		addFileInfo(workingZid,file_id, initialVersion, size,filePath , file_name_url, filename,service, description, contentType, ext, sourceType,ownertype, parentFolderId, fileType,indexChange, authorZuid,filepath, blockId);
		addedFilesCount++;
		fileIds.put(filename, file_id);
		return true;
	}

	/**
	 * Maps row indexes to the DFS paths their content was written at. Null or empty input gives
	 * null, and indexes past the end of fileParams are skipped.
	 */
	private List<String> getFilePath(List<Integer> indexes){
		if(indexes==null || indexes.size()==0){
			return null;
		}
		List<String> fpath = new ArrayList<>();
		for(int i=0;i<indexes.size();i++){
			if(indexes.get(i)<fileParams.size()){
				String path = fileVersionParams.get(indexes.get(i)).getDFSFilePath();
				fpath.add(path);
			}
		}
		return fpath;
	}

	/**
	 * Commit the Bulk write,this will update the File entries to DB and end the DFS bulkWrite.
	 * If ending the DFS bulkWrite fails, the added file entries are removed from DB.  
	 * @return A map of filename and file id of the file.
	 * @throws java.lang.Exception If bulkwrite didn't start,
	 * if anything has been wrong while Inserting into database or while ending the DFS bulkWrite.
	*/
	public Map<String,Long> commitBulkWrite() throws Exception{

		if(this.isStarted()==false){
			logger.log(Level.INFO,"bulkWrite didn't started ");
			throw new Exception("bulkWrite didn't started ");
		}
		List<Integer> failedIndexForFile =null;
		try{

			// The returned indexes refer to fileParams, and their DFS files are deleted within the
			// same block. Those files get no version row and are left out of the returned map.
			failedIndexForFile = fapi.addFileMeta(workingZid, fileParams);
			if(failedIndexForFile!=null && failedIndexForFile.size()!=0){
				dfsc.delete(getFilePath(failedIndexForFile),blockId);
				List<FileVersionInfo> failedVersions = new ArrayList<>();
				for(Integer index : failedIndexForFile){
					failedVersions.add(fileVersionParams.get(index));
					fileIds.remove(fileParams.get(index).getFileName());
				}
				fileVersionParams.removeAll(failedVersions);
			}
			fapi.addFileVersionMeta(workingZid, fileVersionParams);

		}catch(Exception e){
			logger.log(Level.INFO,"Exception while add fileMeta in DB");
			DFSUtil.returnDFSClient(dfsc);
			startedBulkWrite = false;
			throw  e;
		}
		try{			
			// Ending the atomic write finalises the DFS files. If it fails, metadata for every
			// file id added in this bulk write is removed before the exception is rethrown.
			dfsc.endAtomicWrite();
			logger.log(Level.INFO," Successfully commited bulkWrite ");
		}catch(Exception e){
			fapi.deleteFailedFileMeta(workingZid,new ArrayList<Long>(fileIds.values()));
			logger.log(Level.INFO,"Exception while commitBulkWrite :: "+e.getMessage());
			throw e;
		}finally{
			// Runs whether endAtomicWrite succeeds or fails; the object can then be started again.
			DFSUtil.returnDFSClient(dfsc);
			startedBulkWrite = false;
		}
		
		// Returns the internal map itself, mapping filename to file id. A later start gives the
		// object a new map.
		return fileIds;
	}
	

	private void reset() {
	  startedBulkWrite = false;
	  addedFilesCount = 0;
	  fileIds = new HashMap<>();
	  fileParams.clear();
	  fileVersionParams.clear();
	  blockId=null;
	  dfsc =null;
	}


	/** To Start bulkWrite transaction by using this method.
	 * If bulkWrite has already started using this method or constructor with parameter then this method will log that and return.
	 * @param zid ZID of the concerned user
	 * @param initialFilePath DFS initial file path 
	 * @param fileCapacity Maximum number of files that can be added in this bulkWrite
	 * @throws java.lang.Exception If fileCapacity exceeds the allowed capacity or the DFS bulkWrite could not be started
	 */

	public void startBulkWrite(String zid, String initialFilePath, int fileCapacity) throws Exception{

		// While one bulk write is running, a second start is ignored, even with a different zid or
		// path.
		if(isStarted()){
			logger.log(Level.INFO,"bulkWrite already started....");
			return;
		}
		if(fileCapacity>allowedFileCapacity)
		{
			logger.log(Level.WARNING," You have exceeded the Files Limit. Maximum allowed files : {0}",this.allowedFileCapacity);
			throw new ZFSException("F161");
		}
		// Capacity is lowered before reset, which does not touch it.
		this.allowedFileCapacity = fileCapacity;
		reset();
		this.workingZid = zid;
		dfsc = DFSUtil.getDFSClientInstanceForWrite(workingZid);
		// The returned block id ties every later addFile write to this atomic write.
		try{
			blockId = dfsc.startAtomicWrite(initialFilePath);
		}catch(Exception e){
			DFSUtil.returnDFSClient(dfsc);
			throw e;
		}
		startedBulkWrite = true;
	}
}
