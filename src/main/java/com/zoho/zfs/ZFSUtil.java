/*
 * Stores, versions and reads file content in a distributed file store, keeping per-file metadata
 * in step through the FileAPI and PublicFileAPI objects obtained from ZFSProxy. Most write paths
 * run in the same order: check preconditions or register metadata, borrow a pooled DFSClient,
 * stream bytes to a path, obtain a block id, and only then record size and block id as metadata.
 * The two read methods return an open stream and keep the client out of the pool unless the read
 * fails. When a failure's class name contains the DFS package, addDFSException stores its stack
 * trace against the file before a ZFSException is thrown.
 */
package com.zoho.zfs;

import com.adventnet.dfs.DFSClient;
import com.zoho.conf.Configuration;
import com.zoho.zfs.ear.ZFSEARConstants;
import com.zoho.zfs.util.DFSUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless helpers. The only static state is the shared logger.
 */
public class ZFSUtil
{
	
	static Logger logger = Logger.getLogger(ZFSUtil.class.getName());
	
	/**
		This method is used to obtain DFSClient instance from DFS_POOL
	*/
	public static DFSClient getDFSClientInstance(String zuid) throws Exception
	{
		// Reads borrow a client from the "zfs" pool. The caller must give it back through
		// returnDFSClient.
		return DFSUtil.getDFSClientInstance(zuid, "zfs");
	}

	/**
		This method is used to obtain DFSClient instance from DFS_POOL for writing. Fails when the app is in read only mode.
		
	*/
	public static DFSClient getDFSClientInstanceForWrite(String zid) throws Exception
	{
		// The system property is read on every call, so switching read-only mode needs no restart.
		// Only the exact text "true", in any letter case, blocks writes.
		String readOnly = System.getProperty("app.readonly.mode", "false");
		if(readOnly.equalsIgnoreCase("true"))
		{
			throw new ZFSException("F030");
		}
		return DFSUtil.getDFSClientInstanceForWrite(zid);
	}
	
	/**
		This method is used to return the DFSClient instance to DFS_POOL
	*/
	public static void returnDFSClient(DFSClient dfsCl)
	{
		try 
		{
			// A null client is ignored, so finally blocks can call this when acquiring the client
			// failed.
			if ( dfsCl!= null )
			{
				DFSUtil.returnDFSClient(dfsCl);
			}
		} 
		catch (Exception e)
		{
			// Every exception and error from returning the client is logged and swallowed, so a
			// finally block that calls this never throws.
			logger.log(Level.WARNING,"Exception while returnDFSClient :",e);
		}
		catch(Throwable te)
		{
			logger.log(Level.WARNING,"",te);
		}
		
		return;
	}


	/**
		To add file content to DFS and add meta information to DB
	*/
	public static long addFileContent(String zid,InputStream istream,String filename,String service,String description,String contentType,String ext,int sourceType,String ownertype,String fileType,long parent_folder_id,long author_zuid,boolean indexChanges )throws Exception
	{
		logger.log(Level.INFO,"1.addFileContent called. zid : {0} filename : {1} service : {2} contentType : {3} ext : {4} parent_folder_id : {5} author_zuid : {6} fileType : {7} sourceType : {8}", 
			new Object[]{zid,filename,service,contentType,ext,parent_folder_id,author_zuid,fileType, sourceType} );

		// An id below 1 yields -1 without touching storage. Id 1 also skips the existence check
		// below.
		if( parent_folder_id < 1 )
			return -1;
		
		if( parent_folder_id != 1)
		{
			FolderAPI foapi = ZFSProxy.getInstance().getFolderAPI();			
			if ( !foapi.doesParentFolderExist ( zid, parent_folder_id, service )  ) 
			{
				logger.log(Level.INFO,"folder : "+parent_folder_id+" does not exist for serviceName : "+service);
				throw new ZFSException("F202");
			}
		}

		String block_id="";
		FileAPI fapi = ZFSProxy.getInstance().getFileAPI();
		
		// A null service is stored and used in paths as "DOCS". The log lines still show the raw
		// argument.
		String serviceName = "DOCS";
		if( service!=null )
			serviceName = service;
		
		double initialVersion = 1.0;

		long file_id = -1;
		// The metadata row is created first because its id is part of the storage path. A
		// non-positive id stops the upload before any bytes are read.
		file_id = fapi.addFileInfo(zid,filename,serviceName,description,contentType,ext,sourceType,ownertype,parent_folder_id,fileType,indexChanges);			
		if (file_id < 1)  return -1;

		// This flag stops the close-failure handler from deleting metadata a second time after the
		// catch block has already deleted it.
		boolean fileDeleted = false;

		// NumberFormat uses the default locale. In an English locale the initial version formats
		// as "1.0", giving a path such as "DOCS_42_1.0" for file 42.
		NumberFormat format = NumberFormat.getInstance();
		format.setMinimumFractionDigits(1);
		String ver = format.format(initialVersion);
		String filepath = serviceName+"_"+file_id+"_"+ver;
		long size = 0;
		int bufSize = 4096;
		byte[] be = new byte[bufSize];
		DFSClient dfsc = null;
		OutputStream ostream = null;
		try
		{
			logger.log(Level.INFO,"addFileContent-Started DFS_FILE_WRITE. zid : {0} service : {1} filename : {2} file_id : {3}",new Object[]{zid,service,filename,file_id});
			// This calls DFSUtil directly, so the read-only property check in
			// getDFSClientInstanceForWrite is not applied on this path.
			dfsc = DFSUtil.getDFSClientInstanceForWrite(zid);
			ostream = dfsc.write(filepath, false);
			int count;
			// The size is the running byte total read from the input, in 4096-byte chunks. An
			// empty stream gives size 0.
			while ((count = istream.read(be, 0, bufSize)) != -1)
			{
				size = size + count;
				ostream.write(be, 0, count);
			}
			ostream.flush();
			logger.log(Level.INFO,"addFileContent- Finshed DFS_FILE_WRITE   . zid : {0} service : {1} filename : {2} dfsPath : {3} file_id : {4}",
				new Object[]{zid,service,filename,filepath,file_id});
		}
		catch(Exception e)
		{
			// Metadata is removed before the error is recorded, so a failed write leaves no row
			// pointing at missing content.
			fapi.deleteMetaForFailedUpload(zid,file_id);
			fileDeleted = true;
			logger.log(Level.SEVERE,"ZID :"+zid+" File_ID :"+file_id+" FileName: "+filename);
			logger.log(Level.SEVERE,"Error while storing file in DFS :",e);
			addDFSException(zid, file_id, filepath, e);
			throw new ZFSException("F100");
		}
		finally
		{
			try
			{
				// Closing produces the block id. If close throws an IOException after the catch
				// has thrown, the IOException replaces the ZFSException, as Java does for finally
				// blocks.
				block_id = DFSUtil.closeDFSClientAndOutputstream(dfsc,ostream);
			}
			catch(IOException e)
			{
				if(!fileDeleted)
				{
					fapi.deleteMetaForFailedUpload(zid,file_id);
				}
				throw e;
			}
		}		
		// Version 1.0 is recorded only after a successful close, together with the byte count and
		// block id.
		fapi.addFileVersionInfo(zid,file_id,initialVersion,size,author_zuid,filepath,block_id,null, ZFSEARConstants.ENCRYPT_TYPE_NONE);
		return file_id;
	}

	/**
		Method to update the DFS filepath with version accordingly
	*/
	public static String getDFSFilepath(String filepath, String version)
	{
		
		// Example with version "1.1": "DOCS_42/largefile" becomes "DOCS_42_1.1/largefile", so the
		// suffix stays last. Plain "DOCS_42" becomes "DOCS_42_1.1".
		if(filepath.endsWith("/largefile")){
			int index = filepath.lastIndexOf("/largefile");
			filepath = filepath.substring(0,index)+"_"+version+"/largefile";
		}else{
			filepath=filepath+"_"+version;
		}
		return filepath;
	}
	
	
	/**
		To update file with new content and updates meta to DB. File version gets incremented by 0.1
	*/		
	public static boolean updateFileContent(String zid,InputStream istream,long file_id,long author_zuid )throws Exception
	{
		FileAPI fapi = ZFSProxy.getInstance().getFileAPI();
		// Both lookups run before the trash check. A trashed file still costs those two calls.
		double topversion = fapi.getTopMostVersion(zid,file_id);
		FileInfo finfo = fapi.getFileDetails(zid,file_id);
		
		double version=0.0d;
		String block_id="";

		if ( fapi.isFileTrashed ( zid, file_id ) )    throw new ZFSException ("F104") ;   // checks whether file is trashed or not

		// A top version of zero or below means no version exists to increment, and false is
		// returned instead of an exception.
		if (topversion <= 0)
		{
			logger.log(Level.SEVERE,"Version No passed to the function is not correct : {0}", version);
			return false;
		}
			// Example: 1.9 plus 0.1 is about 2.0 as a double. Rounding half up to one decimal
			// fixes it at 2.0, so the path suffix becomes "_2.0" and not a long fraction.
			version = topversion+0.1d;

			BigDecimal rndValue = new BigDecimal(version).setScale(1, BigDecimal.ROUND_HALF_UP);
			version = rndValue.doubleValue();
			
			NumberFormat format = NumberFormat.getInstance();
			format.setMinimumFractionDigits(1);
			String ver = format.format(version);

			// The new version path is the file's base path plus the formatted version, for example
			// "DOCS_42" plus "_1.1". Unlike getDFSFilepath, a "/largefile" ending gets no special
			// handling here.
			String filePath =  finfo.getFilePath();
			filePath = filePath +"_"+ver;
			long size = 0;
			int bufSize = 4096;
			byte[] be = new byte[bufSize];
			DFSClient dfsc = null;
			OutputStream ostream = null;	
			try
			{
				logger.log(Level.INFO,"updateFileContent-Started DFS_FILE_WRITE. zid : {0} version : {1} filePath : {2} file_id : {3}", new Object[]{zid,version,filePath,file_id});
				// Unlike addFileContent, this goes through the read-only check.
				dfsc = getDFSClientInstanceForWrite(zid);
				ostream = dfsc.write(filePath, false);
				int count;
				while ((count = istream.read(be, 0, bufSize)) != -1)
				{
					size = size + count;
					ostream.write(be, 0, count);
				}
				ostream.flush();
				logger.log(Level.INFO,"updateFileContent- Finshed DFS_FILE_WRITE   . zid : {0} version : {1} filePath : {2} file_id : {3}",
					new Object[]{zid,version,filePath,file_id});
			}
			catch(Exception e)
			{
				logger.log(Level.SEVERE,"File id::::::"+file_id);
				logger.log(Level.SEVERE,"Error while storing file in DFS:",e);
				addDFSException(zid, file_id, filePath, e);
				throw new ZFSException("F100");
			}
			finally
			{
				// The block id from closing is stored with the new version. A close failure here
				// propagates without any metadata cleanup.
				block_id = DFSUtil.closeDFSClientAndOutputstream(dfsc,ostream);
			}
			fapi.addFileVersionInfo(zid,file_id,version,size,author_zuid,filePath,block_id,null,ZFSEARConstants.ENCRYPT_TYPE_NONE);
		
		return true;
	}

	/**
		To get File Input stream from DFS using file id and file version
	*/	
	public static InputStream getFileContent( String zid,long file_id,double version ) throws Exception
	{
		logger.log(Level.INFO," ::getFile API called::file_id:: "+file_id+ " zid::: "+zid+"version"+version);
		InputStream in=null;
		FileAPI fapi = ZFSProxy.getInstance().getFileAPI();
		// A missing file and a missing version throw different error codes, so callers can tell
		// the two cases apart.
		FileInfo finfo = fapi.getFileDetails(zid,file_id);
		if (finfo == null)
		{
			logger.log(Level.SEVERE,"ZID::: "+zid+" File_id:::"+file_id);
			throw new ZFSException ("F111");
		}
		FileVersionInfo fvinfo = fapi.getFileVersionDetails(zid,file_id,version);
		if (fvinfo == null)
		{
			logger.log(Level.SEVERE,"ZID::: "+zid+" File_id:::"+file_id+" Version:::"+version);
			throw new ZFSException ("F110");
		}
		// The client goes back to the pool only on the read-failure path. On success the open
		// stream is handed to the caller.
		DFSClient dfsc = getDFSClientInstance(zid);
		// Both the block id and the path come from the version row, so older versions stay
		// readable after updates.
		String blockId = fvinfo.getBlockID();
		String filePath = fvinfo.getDFSFilePath();
		try
		{
			logger.log(Level.INFO,"getDFile-Started DFS_FILE_READ. zid : {0} filePath : {1} file_id : {2} version : {3}", new Object[]{zid,filePath,file_id,version});
			in = dfsc.read(filePath, blockId, true);
			logger.log(Level.INFO,"getDFile-FINISHED DFS_FILE_READ. zid : {0} filePath : {1} file_id : {2} version : {3}", new Object[]{zid,filePath,file_id,version});
			return in;
		}
		catch(Exception e)
		{
			// The client is returned only here. A successful read hands over both the stream and
			// the borrowed client.
			DFSUtil.returnDFSClient(dfsc);
			logger.log(Level.SEVERE," FilePath:: "+filePath+" Block_id::: "+blockId);
			logger.log(Level.SEVERE,"Error while reading file from DFS:",e);
			addDFSException(zid, file_id, filePath, e);
			throw new ZFSException("F010");
		}
	}
	
	
	//--------------DFS functions----------------//
	
	/**
		To store file in DFS given file bytes and file name
	*/
	public static void storeFile(DFSClient dfsCl, String fileName,byte[] array,boolean isOverWrite) throws Exception
	{
		OutputStream stream=null;
		
		try
		{
			// isOverWrite is passed straight to the client. Any failure, including a null client,
			// becomes a ZFSException.
			stream = dfsCl.write(fileName,isOverWrite);
			stream.write(array);
			stream.flush();
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE,"Exception while storing file in DFS:",e);
			throw new ZFSException("F100");
		}
		finally
		{
			// Only the stream is closed. The client stays with the caller, who must return it.
			DFSUtil.closeOutputstream(stream);
		}
		return;
	}
	
	//==============TempFile functions==========================//
	
		/*
		Method to obtain the disk space usage of the specified zid from DFS.
		*/
		@Deprecated
		public static long getDiskSpaceUsage(String zid) throws Exception
		{
			long diskUsage=0;
			DFSClient dfsc=null;
	
			try
			{
				dfsc = getDFSClientInstance(zid);
				diskUsage=dfsc.getDiskUsage();
				
			}
			catch(Exception e)
			{
				throw e;
			}
			finally
			{
				// The client goes back to the pool whether the usage lookup succeeded or threw.
				ZFSUtil.returnDFSClient(dfsc);
			}
			return diskUsage;
		}

		/*
		method to add tempfile content to DFS
		*/
		
		@Deprecated
		public static boolean addTempFileContent(String serviceName,long tfile_id,InputStream istream)throws Exception
		{
			String block_id="";
			FileAPI fapi = ZFSProxy.getInstance().getFileAPI();
			
			if(tfile_id < 1)
				return false;

			boolean isNewFile = false;
			// An existing path means the temp file is being rewritten. Otherwise a metadata row
			// with path "<service>_tmp_<id>" is created first.
			String filepath = fapi.getTempFilePath("tempfile",tfile_id);
			if(filepath==null)
			{
				isNewFile=true;
				filepath = serviceName+"_tmp_"+tfile_id;
				boolean status = fapi.addTempFileInfo("tempfile",serviceName,tfile_id,filepath);
				if(!status)
					return false;
			}

			long size = 0;
			int bufSize = 4096;
			byte[] be = new byte[bufSize];
			DFSClient dfsc = null;
			OutputStream ostream = null;	
			try
			{
				dfsc = DFSUtil.getDFSClientInstanceForWrite("tempfile");
				// Overwrite is true, so rewriting an existing temp file replaces its content.
				ostream = dfsc.write(filepath, true);
				int count;
				while ((count = istream.read(be, 0, bufSize)) != -1)
				{
					size = size + count;
					ostream.write(be, 0, count);
				}
				ostream.flush();
			}
			catch(Exception e)
			{
				logger.log(Level.SEVERE,"TempFileID :"+tfile_id);
				logger.log(Level.SEVERE,"Error while storing temp file in DFS :",e);
				addDFSException("tempfile", tfile_id, filepath, e);
				throw new ZFSException("F100");
			}
			finally
			{
				try
				{
					block_id = DFSUtil.closeDFSClientAndOutputstream(dfsc,ostream);
				}
				catch(IOException e)
				{
					// Metadata is removed on close failure only if this call created it, so a
					// rewrite never loses the earlier row.
					if(isNewFile)
					{
						fapi.deleteTempFileInfo("tempfile",tfile_id);
					}
					throw e;
				}
			}		
			// The block id and size are updated only after the client and stream closed
			// successfully.
			fapi.updateTempFileInfo("tempfile",tfile_id,block_id,size);
			return true;
		}

		/*
			method to get the inputstream of tempfile
		*/
		@Deprecated
		public static InputStream getTempFileContent(long t_file_id) throws Exception
		{
			InputStream in=null;
			FileAPI fapi = ZFSProxy.getInstance().getFileAPI();
			String serviceName = "tempfile";
			// Temp files all live under the fixed "tempfile" identity, not under a user id.
			DFSClient dfsc = getDFSClientInstance(serviceName);
			String blockId = fapi.getTempFileBlockID(serviceName,t_file_id);
			String filePath = fapi.getTempFilePath(serviceName,t_file_id);
			try
			{
				in = dfsc.read(filePath, blockId, true);
				return in;
			}
			catch(Exception e)
			{
				DFSUtil.returnDFSClient(dfsc);
				logger.log(Level.SEVERE," FilePath:: "+filePath+" Block_id::: "+blockId);
				logger.log(Level.SEVERE,"Error while reading tmp file from DFS:",e);
			        addDFSException(serviceName, t_file_id, filePath, e);
				throw new ZFSException("F010");
			}
		}

		/*
			method to delete tempfile from DFS
		*/
		@Deprecated
		public static boolean deleteTempFileContent(long t_file_id)throws Exception
		{
			boolean status = false;
			FileAPI fapi = ZFSProxy.getInstance().getFileAPI();
			DFSClient dfsc = null;
			String serviceName = "tempfile";
			String blockId = fapi.getTempFileBlockID(serviceName,t_file_id);
			String filePath = fapi.getTempFilePath(serviceName,t_file_id);
			try
			{
				dfsc = getDFSClientInstance(serviceName);
				// Content is deleted before metadata. If the delete throws, the row stays, and the
				// method never returns false.
				dfsc.delete(filePath,blockId);
				status = true;
			}
			catch(Exception e)
			{
			        addDFSException(serviceName, t_file_id, filePath, e);
				throw e;
			}
			finally
			{
				ZFSUtil.returnDFSClient(dfsc);
			}
			fapi.deleteTempFileInfo(serviceName,t_file_id);
			return status;
		}
		
		/**
		 * Method to add public content in a given URL
		 **/
		public static void addPublicContent(String owner_zid, String domainName, String url, String contentType, byte[] array) throws Exception
		{
			// When this configuration flag is true, every public write is refused before any
			// lookup.
			if (Configuration.getBoolean("com.zoho.zfs.public_api_blk", "false"))
			{
        			throw new ZFSException("PF508");
			}
			logger.log(Level.INFO, "addPublicContent method called. owner: {0} domain: {1} url: {2}", new String[]{owner_zid, domainName, url});
			PublicFileAPI papi = ZFSProxy.getInstance().getPublicFileAPI();
			long domainId=-1L,urlId=-1L;
			boolean isNewUrl = true;
			DFSClient dfsc = null;
			long size = array.length;
			String filePath = null;
			String dfsPath = null;
			String block_id="";
			
			// A non-empty JSON array means the URL already exists. Its first element supplies the
			// owner, ids and stored path.
			String jsonString = papi.getPublicURLDetails(domainName, url);
			if((jsonString!=null)&&(!jsonString.isEmpty()))
			{
				JSONArray jr = new JSONArray(jsonString);
				JSONObject urlDetails = jr.getJSONObject(0);
				String owner = urlDetails.getString("owner_zid");
				// Owner ids are compared case-insensitively. A different owner cannot overwrite
				// the URL.
				if(!owner_zid.equalsIgnoreCase(owner))
				{
					logger.log(Level.SEVERE, "ZPFS: User is not authorized to update the public content of the given url.");
					throw new ZFSException("PF501"); 
				}
				domainId = Long.parseLong(urlDetails.getString("domain_id"));
				urlId = Long.parseLong(urlDetails.getString("url_id"));
				filePath = urlDetails.getString("url_digest");
				isNewUrl = false;
			}
			else
			{
				// A domain id of -1 means the domain is unknown, so it is created under this
				// owner.
				domainId = papi.getDomainID(domainName);
				if(domainId==-1L)
				{
					domainId = papi.createDomain(owner_zid, domainName);
				}
				// A new URL takes the next id from the "public" sequence, and that id, as text, is
				// also its path inside the domain.
				urlId = ZFSProxy.getInstance().getFileAPI().getNextSequenceID("public");
				filePath = urlId+"";
			}
			
			// Example on Unix: domain 7 and path "123" give "/7/123".
			dfsPath = File.separator + domainId +File.separator + filePath;
			
			logger.log(Level.INFO," ZPFS : Started adding public content in DFS." + "dfsPath:"+dfsPath + "owner_zid : "+owner_zid);
			try
			{
				dfsc = DFSUtil.getDFSClientInstanceForWrite("public", "zpfs");
				// storeFile leaves the client open, so the block id is read from the same client
				// before it is returned.
				storeFile(dfsc, dfsPath, array, true);
				block_id = dfsc.getBlockId();
				// The block is checked before metadata is written. If it is rejected, the
				// exception goes through the catch and no metadata is stored.
				DFSUtil.isValidBlock(block_id);
				logger.log(Level.INFO, " ZPFS : Finished DFS_FILE_WRITE ");
			}
			catch(Exception e)
			{
				logger.log(Level.WARNING, "Exception while store public content. owner: "+owner_zid+" domain: "+domainName+" url: "+url, e);
				addDFSException("public", urlId, dfsPath, e);
				throw e;
			}
			finally
			{
				ZFSUtil.returnDFSClient(dfsc);
			}

			papi.addPublicContentMeta(owner_zid, domainId, urlId, url, contentType, filePath, block_id, size, isNewUrl);
			// The cache is cleared only for an existing URL, because a new URL has no cached copy.
			if(!isNewUrl)
			{
				papi.clearPublicCache(domainId, url);
			}
			logger.log(Level.INFO, "ZPFS : Finished adding public content."); 
		}
		
		/**
		 * Method to update the public content of an existing URL
		 **/
		public static void updatePublicContent(String owner_zid, String domainName, String url, String contentType, byte[] array) throws Exception
		{
			if (Configuration.getBoolean("com.zoho.zfs.public_api_blk", "false"))
			{
        			throw new ZFSException("PF508");
			}
			logger.log(Level.INFO, "updatePublicContent method called. owner: {0} domain: {1} url: {2}", new String[]{owner_zid, domainName, url});
			PublicFileAPI papi = ZFSProxy.getInstance().getPublicFileAPI();
			
			DFSClient dfsc = null;
			long size = array.length;
			String dfsPath = null;
			String block_id="";
			
			String jsonString = papi.getPublicURLDetails(domainName, url);
			// Unlike addPublicContent, a missing URL is an error here and no domain or id is
			// created.
			if((jsonString!=null)&&(!jsonString.isEmpty()))
			{
				JSONArray jr = new JSONArray(jsonString);
				JSONObject urlDetails = jr.getJSONObject(0);
				String owner = urlDetails.getString("owner_zid");
				if(!owner_zid.equalsIgnoreCase(owner))
				{
					logger.log(Level.SEVERE, "ZPFS: User is not authorized to update the public content of the given url.");
					throw new ZFSException("PF501"); 
				}
				long domainId = Long.parseLong(urlDetails.getString("domain_id"));
				long urlId = Long.parseLong(urlDetails.getString("url_id"));
				String filePath = urlDetails.getString("url_digest");
				
				dfsPath = File.separator + domainId +File.separator + filePath;
				
				logger.log(Level.INFO," ZPFS : Started adding public content.");
				try
				{
					dfsc = DFSUtil.getDFSClientInstanceForWrite("public", "zpfs");
					storeFile(dfsc, dfsPath, array, true);
					block_id = dfsc.getBlockId();
					DFSUtil.isValidBlock(block_id);
				}
				catch(Exception e)
				{
					logger.log(Level.WARNING, "Exception while store public content. owner: "+owner_zid+" domain: "+domainName+" url: "+url, e);
					addDFSException("public", urlId, dfsPath, e);
					throw e;
				}
				finally
				{
					ZFSUtil.returnDFSClient(dfsc);
				}
				// The false argument marks the row as an update of an existing URL.
				papi.addPublicContentMeta(owner_zid, domainId, urlId, url, contentType, filePath, block_id, size, false);
				papi.clearPublicCache(domainId, url);
				logger.log(Level.INFO, "ZPFS : Finished adding public content."); 
			}
			else
			{
				logger.log(Level.SEVERE, "ZPFS: url not found. domain: {0} url: {1}", new String[]{domainName, url});
				throw new ZFSException("PF507");
			}
		}
		
		public static void addDFSException(String zid,long file_id,String dfsPath,Exception e)
		{
		     // Only exceptions whose class name contains the DFS package are recorded. Other
		     // failures are left to the caller's logging.
		     if(e.getClass().getName().contains("com.adventnet.dfs"))
		     {
                         FileAPI fapi = ZFSProxy.getInstance().getFileAPI();
			 StringWriter sw = new StringWriter();
			 // The full stack trace is stored as text with the identity, file id and storage path.
			 e.printStackTrace(new PrintWriter(sw));
			 fapi.addDFSFileWriteException(zid,file_id,dfsPath,sw.toString());
		     }
		}

}
