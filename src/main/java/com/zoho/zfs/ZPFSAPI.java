/*
 * Stores and serves public web content addressed by a domain name and a URL. Bytes go to a
 * distributed file store, and metadata goes through a PublicFileAPI obtained from ZFSProxy. The
 * add and update overloads shown here look up the URL's details as JSON, reject a caller who is
 * not the recorded owner and build a storage path under the domain id. They then write the bytes,
 * pass the resulting block id to validation and only then record metadata, clearing the URL cache
 * when existing content was overwritten. Instance methods, reached through a lazily created
 * singleton, mostly forward to PublicFileAPI; reads turn a "#"-separated info string into a path
 * and block id and open a stream from the default file store.
 */
package com.zoho.zfs;

import com.adventnet.dfs.DFSClient;
import com.zoho.conf.Configuration;
import com.zoho.zfs.ear.ZFSEARConstants;
import com.zoho.zfs.file.ZFSFileStoreFactory;
import com.zoho.zfs.util.DFSUtil;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Public API for ZPFS.
 */
public class ZPFSAPI {
	static Logger logger = Logger.getLogger(ZPFSAPI.class.getName());

	/**
	 * Singleton holder, created on the first getInstance call and reused after that.
	 */
	private static ZPFSAPI _zpfsAPI;
	/**
	 * Fetched once in the constructor and used by every instance method, whereas the static
	 * methods fetch their own PublicFileAPI from ZFSProxy on each call.
	 */
	private PublicFileAPI pfapi;

	private ZPFSAPI() {
		pfapi = ZFSProxy.getInstance().getPublicFileAPI();
	}

	/**
	 * Synchronized, so concurrent first callers cannot build two instances.
	 */
	public static synchronized ZPFSAPI getInstance() {
		if (_zpfsAPI == null) {
			_zpfsAPI = new ZPFSAPI();
		}
		return _zpfsAPI;
	}

	public static void addPublicContent(String owner_zid, String domainName, String url, String contentType, byte[] array) throws Exception {
		ZFSUtil.addPublicContent(owner_zid, domainName, url, contentType, array);
	}

	public static void addPublicContent(String owner_zid, String domainName, String url, String contentType, byte[] array, String additionalInfo) throws Exception {

		// The flag defaults to false, so writes go ahead unless it is configured true; when it is
		// true, PF508 is thrown before any lookup or storage work.
		if(Configuration.getBoolean("com.zoho.zfs.public_api_blk", "false")) {
			throw new ZFSException("PF508");
		}

		logger.log(Level.INFO, "addPublicContent method called. owner: {0} domain: {1} url: {2}", new String[]{owner_zid, domainName, url});

		PublicFileAPI papi = ZFSProxy.getInstance().getPublicFileAPI();
		// -1 means not yet resolved; both branches below assign both values before they are used.
		long domainId = -1, urlId = -1;
		boolean isNewUrl = true;
		DFSClient dfsc = null;
		// Size is taken from the array length up front; a null array fails here with a
		// NullPointerException before anything is looked up or stored.
		long size = array.length;
		String filePath = null;
		String dfsPath = null;
		String block_id = "";
		// A non-empty result means the URL already exists; only the first element of the JSON
		// array is read, for owner, domain id, URL id and digest.
		String jsonString = papi.getPublicURLDetails(domainName, url);
		if (jsonString != null && !jsonString.isEmpty()) {
			JSONArray jr = new JSONArray(jsonString);
			JSONObject urlDetails = jr.getJSONObject(0);
			String owner = urlDetails.getString("owner_zid");
			// Owner ids are compared ignoring case; a mismatch stops the call with PF501 before
			// any storage write happens.
			if (!owner_zid.equalsIgnoreCase(owner)) {
				logger.log(Level.SEVERE, "ZPFS: User is not authorized to update the public content of the given url.");
				throw new ZFSException("PF501");
			}

			domainId = Long.parseLong(urlDetails.getString("domain_id"));
			urlId = Long.parseLong(urlDetails.getString("url_id"));
			// An existing URL keeps its stored digest as the file name, so the new bytes are
			// written to the same path as the old content.
			filePath = urlDetails.getString("url_digest");

			isNewUrl = false;
		} else {
			// getDomainID returns -1 for an unknown domain, in which case a domain is created with
			// this caller as owner.
			domainId = papi.getDomainID(domainName);
			if (domainId == -1) {
				domainId = papi.createDomain(owner_zid, domainName);
			}

			// A new URL takes the next value of the "public" sequence, and its decimal text
			// becomes the file name.
			urlId = ZFSProxy.getInstance().getFileAPI().getNextSequenceID("public");
			filePath = urlId + "";
		}

		// Example: domainId 42 and filePath "1007" give "/42/1007" where the separator is "/".
		dfsPath = File.separator + domainId + File.separator + filePath;
		logger.log(Level.INFO, " ZPFS : Started adding public content.");
		try {
			// The write client is returned in the finally block whether the store succeeds or
			// fails.
			dfsc = DFSUtil.getDFSClientInstanceForWrite("public", "zpfs");
			ZFSUtil.storeFile(dfsc, dfsPath, array, true);
			// The block id is read from the client after the write and passed to
			// DFSUtil.isValidBlock before any metadata is recorded.
			block_id = dfsc.getBlockId();
			DFSUtil.isValidBlock(block_id);
		} catch (Exception e) {
			logger.log(Level.WARNING, "Exception while store public content. owner: " + owner_zid + " domain: " + domainName + " url: " + url, e);
			// The failure is recorded against the URL id and path, then rethrown, so
			// addPublicContentMeta below is never reached.
			ZFSUtil.addDFSException("public", urlId, dfsPath, e);
			throw e;
		} finally {
			ZFSUtil.returnDFSClient(dfsc);
		}

		papi.addPublicContentMeta(owner_zid, domainId, urlId, url, contentType, filePath, block_id, size, isNewUrl, additionalInfo);
		// Only a URL that already existed can have cached content, so the cache is cleared only on
		// overwrite.
		if(!isNewUrl) {
			papi.clearPublicCache(domainId, url);
		}

		logger.log(Level.INFO, "ZPFS : Finished adding public content.");
	}

	/**
	 * Streaming variant of the six-argument overload: same lookup, ownership check and path rules,
	 * but bytes are copied from istream and the size is counted while reading. The stream is read
	 * to its end but not closed here.
	 */
	public static void addPublicContent(String owner_zid, String domainName, String url, String contentType, InputStream istream, boolean isLargeFile) throws Exception {
		if(Configuration.getBoolean("com.zoho.zfs.public_api_blk", "false")) {
			throw new ZFSException("PF508");
		}

		logger.log(Level.INFO, "addPublicContent method called. owner: {0} domain: {1} url: {2}", new String[]{owner_zid, domainName, url});

		PublicFileAPI papi = ZFSProxy.getInstance().getPublicFileAPI();
		long domainId = -1, urlId = -1;
		boolean isNewUrl = true;
		DFSClient dfsc = null;
		String filePath = null;
		String dfsPath = null;
		String block_id = "";
		long size = 0;
		int bufSize = 8192;
		byte[] buffer = new byte[bufSize];
		int count;
		OutputStream ostream = null;
		String jsonString = papi.getPublicURLDetails(domainName, url);
		if (jsonString != null && !jsonString.isEmpty()) {
			JSONArray jr = new JSONArray(jsonString);
			JSONObject urlDetails = jr.getJSONObject(0);
			String owner = urlDetails.getString("owner_zid");
			if (!owner_zid.equalsIgnoreCase(owner)) {
				logger.log(Level.SEVERE, "ZPFS: User is not authorized to update the public content of the given url.");
				throw new ZFSException("PF501");
			}

			domainId = Long.parseLong(urlDetails.getString("domain_id"));
			urlId = Long.parseLong(urlDetails.getString("url_id"));
			filePath = urlDetails.getString("url_digest");

			isNewUrl = false;
		} else {
			domainId = papi.getDomainID(domainName);
			if (domainId == -1) {
				domainId = papi.createDomain(owner_zid, domainName);
			}

			urlId = ZFSProxy.getInstance().getFileAPI().getNextSequenceID("public");
			filePath = urlId + "";
		}

		dfsPath = File.separator + domainId + File.separator + filePath;
		logger.log(Level.INFO, " ZPFS : Started adding public content.");
		try {
			dfsc = DFSUtil.getDFSClientInstanceForWrite("public", "zpfs");
			ostream = dfsc.write(dfsPath, true);
			// read returns -1 at end of stream and may fill less than the buffer, so exactly count
			// bytes are written and added to size. Example: 20000 bytes arrive as 8192, 8192 and
			// 3616, giving size 20000.
			while ((count = istream.read(buffer, 0, bufSize)) != -1) {
				size += count;
				ostream.write(buffer, 0, count);
			}
			// Flushed before the block id is read so all copied bytes have been handed to the
			// client.
			ostream.flush();
			block_id = dfsc.getBlockId();
			DFSUtil.isValidBlock(block_id);
		} catch (Exception e) {
			logger.log(Level.WARNING, "Exception while store public content. owner: " + owner_zid + " domain: " + domainName + " url: " + url, e);
			ZFSUtil.addDFSException("public", urlId, dfsPath, e);
			throw e;
		} finally {
			// The output stream is closed before the client is returned, on success and on
			// failure.
			DFSUtil.closeOutputstream(ostream);
			ZFSUtil.returnDFSClient(dfsc);
		}

		// Unlike the byte-array overload, no additionalInfo is passed to the metadata call.
		papi.addPublicContentMeta(owner_zid, domainId, urlId, url, contentType, filePath, block_id, size, isNewUrl);
		if(!isNewUrl) {
			papi.clearPublicCache(domainId, url);
		}

		logger.log(Level.INFO, "ZPFS : Finished adding public content.");
	}

	public static void updatePublicContent(String owner_zid, String domainName, String url, String contentType, byte[] array) throws Exception {
		ZFSUtil.updatePublicContent(owner_zid, domainName, url, contentType, array);
	}

	/**
	 * Overwrites content only for a URL that already exists and is owned by the caller; an unknown
	 * URL gets PF507. The path always reuses the stored digest, metadata is written with isNewUrl
	 * false and the URL cache is always cleared afterwards.
	 */
	public static void updatePublicContent(String owner_zid, String domainName, String url, String contentType, byte[] array, String additionalInfo) throws Exception {
		if(Configuration.getBoolean("com.zoho.zfs.public_api_blk", "false")) {
			throw new ZFSException("PF508");
		}

		logger.log(Level.INFO, "updatePublicContent method called. owner: {0} domain: {1} url: {2}", new String[]{owner_zid, domainName, url});

		PublicFileAPI papi = ZFSProxy.getInstance().getPublicFileAPI();
		DFSClient dfsc = null;
		long size = array.length;
		String dfsPath = null;
		String block_id = "";
		String jsonString = papi.getPublicURLDetails(domainName, url);
		if (jsonString != null && !jsonString.isEmpty()) {
			JSONArray jr = new JSONArray(jsonString);
			JSONObject urlDetails = jr.getJSONObject(0);
			String owner = urlDetails.getString("owner_zid");
			if (!owner_zid.equalsIgnoreCase(owner)) {
				logger.log(Level.SEVERE, "ZPFS: User is not authorized to update the public content of the given url.");
				throw new ZFSException("PF501");
			}

			long domainId = Long.parseLong(urlDetails.getString("domain_id"));
			long urlId = Long.parseLong(urlDetails.getString("url_id"));
			String filePath = urlDetails.getString("url_digest");

			dfsPath = File.separator + domainId + File.separator + filePath;
			logger.log(Level.INFO, " ZPFS : Started adding public content.");
			try {
				dfsc = DFSUtil.getDFSClientInstanceForWrite("public", "zpfs");
				// Same store, validate and report-on-failure sequence as the add path; metadata is
				// written only if this block completes.
				ZFSUtil.storeFile(dfsc, dfsPath, array, true);
				block_id = dfsc.getBlockId();
				DFSUtil.isValidBlock(block_id);
			} catch (Exception e) {
				logger.log(Level.WARNING, "Exception while store public content. owner: " + owner_zid + " domain: " + domainName + " url: " + url, e);
				ZFSUtil.addDFSException("public", urlId, dfsPath, e);
				throw e;
			} finally {
				ZFSUtil.returnDFSClient(dfsc);
			}

			papi.addPublicContentMeta(owner_zid, domainId, urlId, url, contentType, filePath, block_id, size, false, additionalInfo);
			papi.clearPublicCache(domainId, url);

			logger.log(Level.INFO, "ZPFS : Finished adding public content.");
		} else {
			// No client has been taken on this branch, so there is nothing to return before
			// throwing.
			logger.log(Level.SEVERE, "ZPFS: url not found. domain: {0} url: {1}", new String[]{domainName, url});
			throw new ZFSException("PF507");
		}
	}
	
	public String getURLAdditionalInfo(String domainName, String url) throws Exception {
		return pfapi.getURLAdditionalInfo(domainName, url);
	}
	
	public boolean updateURLAdditionalInfo(String owner_zid, String domainName, String url, String additionalInfo) throws Exception {
		return pfapi.updateURLAdditionalInfo(owner_zid, domainName, url, additionalInfo);
	}

	public int getMobileViewStatus(String domainName) throws Exception {
		return pfapi.getMobileViewStatus(domainName);
	}

	public boolean updateMobileViewStatus(String owner_zid, String domainName, int mobileView) throws Exception {
		return pfapi.updateMobileViewStatus(owner_zid, domainName, mobileView);
	}

	/**
	 * Returns null rather than throwing when the domain or URL is unknown. The info string holds
	 * domain id, URL digest and block id separated by "#"; for example "42#1007#B" reads block "B"
	 * from "/42/1007". Content is requested decompressed, with size 0 and no encryption.
	 */
	public InputStream getPublicContent(String domainName, String url) throws Exception {
		logger.log(Level.INFO, "ZPFS:  getPublicContent method invoke : Domain Name : " + domainName + " :: URL : " + url);
		String urlInfo = pfapi.getPublicFileInfo(domainName, url);
		if (urlInfo == null) {
			logger.log(Level.INFO, "ZPFS: Domain or URL not found : Domain Name : " + domainName + " :: URL : " + url);
			return null;
		}

		String[] info = urlInfo.split("#");
		String domainId = info[0];
		String urlDigest = info[1];
		String blockId = info[2];
		boolean decompress = true;
		long fileSize = 0;
		int encryptType = ZFSEARConstants.ENCRYPT_TYPE_NONE;
		logger.log(Level.INFO, "ZPFS: Url digest  : " + urlDigest + " ::: block id : " + blockId);
		String filepath = File.separator + domainId + File.separator + urlDigest;
		DFSClient dfsc = null;
		try {
			dfsc = DFSUtil.getDFSClientInstance("public", "zpfs");
			// On success the client is passed to getFile together with the returned stream; only
			// the failure path returns it here.
			return ZFSFileStoreFactory.getDefaultStore().getFile("public", null, dfsc, blockId, filepath, decompress, fileSize, encryptType);
		} catch (Exception e) {
			DFSUtil.returnDFSClient(dfsc);
			logger.log(Level.SEVERE, "ZPFS: Error while get public content. Domain : " + domainName + " :: URL : " + url + " :: ", e);
			// The cause is logged with its stack trace, and the caller receives F010 instead of
			// the original exception.
			throw new ZFSException("F010");
		}
	}
	
	/**
	 * Same lookup as the two-argument overload; compressedContent true turns off decompression so
	 * the stored bytes come back as they are. On failure only the exception message is logged.
	 */
	public InputStream getPublicContent(String domainName, String url , boolean compressedContent) throws Exception {
		logger.log(Level.INFO, "ZPFS:  getPublicContent method invoke : Domain Name : " + domainName + " :: URL : " + url+":::compressedContent::"+compressedContent);
		String urlInfo = pfapi.getPublicFileInfo(domainName, url);
		if (urlInfo == null) {
			logger.log(Level.INFO, "ZPFS: Domain or URL not found : Domain Name : " + domainName + " :: URL : " + url);
			return null;
		}

		String[] info = urlInfo.split("#");
		String domainId = info[0];
		String urlDigest = info[1];
		String blockId = info[2];
		boolean decompress = !compressedContent;
		long fileSize = 0;
		int encryptType = ZFSEARConstants.ENCRYPT_TYPE_NONE;
		logger.log(Level.INFO, "ZPFS: Url digest  : " + urlDigest + " ::: block id : " + blockId);
		String filepath = File.separator + domainId + File.separator + urlDigest;
		DFSClient dfsc = null;
		try {
			dfsc = DFSUtil.getDFSClientInstance("public", "zpfs");
			return ZFSFileStoreFactory.getDefaultStore().getFile("public", null, dfsc, blockId, filepath, decompress, fileSize, encryptType);
		} catch (Exception e) {
			DFSUtil.returnDFSClient(dfsc);
			logger.log(Level.SEVERE, "ZPFS: Error while get public content. Domain : " + domainName + " :: URL : " + url + " :: " + e.getMessage());
			throw new ZFSException("F010");
		}
	}

	public void deletePublicContent(String owner_zid, String domainName, String url) throws Exception {
		pfapi.deletePublicContent(owner_zid, domainName, url);
	}

	public String getPrimaryDomainName(long domainID) throws Exception {
		return pfapi.getPrimaryDomainName(domainID);
	}

	public boolean setPrimaryDomainName(String owner_zid, String domainName) throws Exception {
		return pfapi.setPrimaryDomainName(owner_zid, domainName);
	}

	public boolean associateDomainName(String owner_zid, long domainID, String domainName) throws Exception {
		return pfapi.associateDomainName(owner_zid, domainID, domainName);
	}

	public boolean associateParallelDomain(String owner_zid, long domainID, String domainName) throws Exception {
		return pfapi.associateParallelDomain(owner_zid, domainID, domainName);
	}

	public boolean closePrimaryDomain(String owner_zid, String domainName) throws Exception {
		return pfapi.closePrimaryDomain(owner_zid, domainName);
	}

	public boolean closeSecondaryDomain(String owner_zid, String domainName) throws Exception {
		return pfapi.closeSecondaryDomain(owner_zid, domainName);
	}

	/**
	 * Returns the raw JSON array text, the same form the add and update methods parse for owner,
	 * ids and digest.
	 */
	public String getPublicURLDetails(String domainName, String url) throws Exception {
		return pfapi.getPublicURLDetails(domainName, url);
	}

	public String getPublicContentOwner(String domainName, String url) throws Exception {
		return pfapi.getPublicContentOwner(domainName, url);
	}

	public long getDomainID(String domainName) throws Exception {
		return pfapi.getDomainID(domainName);
	}

	public boolean disableDomain(String owner_zid, String domainName) throws Exception {
		return pfapi.disableDomain(owner_zid, domainName);
	}

	public boolean disableURL(String owner_zid, String domainName, String url) throws Exception {
		return pfapi.disableURL(owner_zid, domainName, url);
	}

	public boolean restoreDomain(String owner_zid, String domainName) throws Exception {
		return pfapi.restoreDomain(owner_zid, domainName);
	}

	public boolean restoreURL(String owner_zid, String domainName, String url) throws Exception {
		return pfapi.restoreURL(owner_zid, domainName, url);
	}

	public boolean renameURL(String owner_zid, String domainName, String oldURLPath, String newURLPath) throws Exception {
		return pfapi.renameURL(owner_zid, domainName, oldURLPath, newURLPath);
	}

	public boolean isDomainDisabled(String owner_zid, String domainName) throws Exception {
		return pfapi.isDomainDisabled(owner_zid, domainName);
	}

	public void incrementUsage(String domainName, String url) throws Exception {
		pfapi.incrementUsage(domainName, url);
	}

	public boolean transferBandWidthDomain(String domainName, String NewDomainName) throws Exception {
		return pfapi.transferBandWidthDomain(domainName, NewDomainName);
	}

	public long getDomainUsage(String zid, String domain, String fromDate, String toDate) throws Exception {
		return pfapi.getDomainUsage(zid, domain, fromDate, toDate);
	}

	public long getDomainUsage(String zid, List<String> domains, String fromDate, String toDate) throws Exception {
		return pfapi.getDomainUsage(zid, domains, fromDate, toDate);
	}

	public long getURLUsage(String zid, String domain, String url, String fromDate, String toDate) throws Exception {
		return pfapi.getURLUsage(zid, domain, url, fromDate, toDate);
	}

	public long getURLUsage(String zid, List<String> domains, String url, String fromDate, String toDate) throws Exception {
		return pfapi.getURLUsage(zid, domains, url, fromDate, toDate);
	}

	public List<String> getUrlsForDomain(String zid, String domain) throws Exception {
		return pfapi.getUrlsForDomain(zid, domain);
	}

	public List<String> getUrlsForDomain(String zid, String domain, String url_path) throws Exception {
		return pfapi.getUrlsForDomain(zid, domain, url_path);
	}

	public List<String> getUrlsForDomainByExtension(String zid, String domain, String extension) throws Exception {
		return pfapi.getUrlsForDomainByExtension(zid, domain, extension);
	}

	public boolean existsDomain(String zid, String domain) throws Exception {
		return pfapi.existsDomain(zid, domain);
	}

	public boolean existsUrl(String zid, String domain, String url) throws Exception {
		return pfapi.existsUrl(zid, domain, url);
	}

	/**
	 * A null result from PublicFileAPI is passed on as null; any other text is parsed into a
	 * JSONObject, and text that is not a JSON object makes the constructor throw.
	 */
	public JSONObject getBandwidthForURL(String zid, String domain, String url, String fromDate, String toDate) throws Exception {
		String jsonString = pfapi.getBandwidthForURL(zid, domain, url, fromDate, toDate);
		if (jsonString == null) {
			return null;
		}
		return new JSONObject(jsonString);
	}

	public JSONObject getBandwidthForURL(String zid, List<String> domains, String url, String fromDate, String toDate) throws Exception {
		String jsonString = pfapi.getBandwidthForURL(zid, domains, url, fromDate, toDate);
		if (jsonString == null) {
			return null;
		}
		return new JSONObject(jsonString);
	}

	public JSONObject getBandwidthForDomain(String zid, String domain, String fromDate, String toDate) throws Exception {
		String jsonString = pfapi.getBandwidthForDomain(zid, domain, fromDate, toDate);
		if (jsonString == null) {
			return null;
		}
		return new JSONObject(jsonString);
	}

	public JSONObject getBandwidthForDomain(String zid, List<String> domains, String fromDate, String toDate) throws Exception {
		String jsonString = pfapi.getBandwidthForDomain(zid, domains, fromDate, toDate);
		if (jsonString == null) {
			return null;
		}
		return new JSONObject(jsonString);
	}
	
	/**
	 * Clears by domain name, whereas the write paths above clear by numeric domain id through a
	 * different overload.
	 */
	public void clearPublicURLCache(String domainName, String url) throws Exception {
		pfapi.clearPublicCache(domainName, url);
	}
	
	public void clearPublicDomainCache(String domainName) throws Exception {
		pfapi.clearPublicDomainCache(domainName);
	}

	public boolean deletePublicFiles(String owner_zid, String domainName, String urlPath) throws Exception {
		return pfapi.deletePublicFiles(owner_zid, domainName, urlPath);
	}
}
