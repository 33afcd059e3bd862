/*
 * Declares the calls for publishing content under domains and URLs, managing those domains,
 * reading bandwidth and usage, storing per-URL settings and keeping per-service public file
 * records, with no state or behaviour of its own. Results reach callers only as primitives, lists
 * of strings or a single String, so details, listings and settings come back as text that the
 * caller must interpret. Domains appear both by name and by a long id. getDomainID, createDomain
 * and getUrlID return long ids of the kind the id-keyed methods take.
 */
package com.zoho.zfs;

import java.util.List;

/**
 * Operations on public URLs, domains and public file records. Some are keyed by a domain name and
 * URL or by an owner zid and domain name, others by a service name and file id. Every method
 * declares Exception, so callers must handle failure from any of them.
 */
public interface PublicFileAPI {
	/**
	 * Keyed by auth token and file id; the password, domain name, ticket and time travel with the
	 * call, and the result is a long.
	 */
	public long addPublicContentMeta(String authToken, long fileID, String password, String domainName, String ticket, long time) throws Exception ;
	/**
	 * Same as the overload above, plus an isHTTPSOnly flag.
	 */
	public long addPublicContentMeta(String authToken, long fileID, String password, String domainName, String ticket, long time, boolean isHTTPSOnly) throws Exception ;
	/**
	 * These two overloads are keyed by owner zid and also take the domain and url ids, digest, block
	 * id and size. The two above them are keyed by auth token.
	 */
	public long addPublicContentMeta(String ownerZid, long domainId, long urlId, String url, String contentType, String urlDigest, String blockId, long size, boolean isNewUrl) throws Exception ;
	/**
	 * Same as the ownerZid overload above, plus an additionalInfo string.
	 */
	public long addPublicContentMeta(String ownerZid, long domainId, long urlId, String url, String contentType, String urlDigest, String blockId, long size, boolean isNewUrl, String additionalInfo) throws Exception ;

	/**
	 * The cache calls take a domain name and URL here, and clearPublicDomainCache takes only the
	 * domain name. None of the three returns a result, so a failure shows only as an exception.
	 */
	public void clearPublicCache(String domainName, String publicUrl) throws Exception ;
	/**
	 * Keyed by domain id and URL instead of a domain name and URL.
	 */
	public void clearPublicCache(long domainId, String publicUrl) throws Exception ;
	public void clearPublicDomainCache(String domainName) throws Exception;

	/**
	 * getPublicFileInfo, getURLAdditionalInfo and getPublicContentOwner take the domainName and
	 * URL pair with no owner zid, while the update methods also require ownerZid.
	 */
	public String getPublicFileInfo(String domainName, String publicUrl) throws Exception ;
	public String getURLAdditionalInfo(String domainName, String publicURL) throws Exception;
	/**
	 * Pairs with getURLAdditionalInfo; short of an exception, the boolean result is the only sign
	 * of success.
	 */
	public boolean updateURLAdditionalInfo(String ownerZid, String domainName, String publicURL, String additionalInfo) throws Exception;
	/**
	 * The mobile view status is an int, read by domain name alone and written with the owner zid
	 * by updateMobileViewStatus.
	 */
	public int getMobileViewStatus(String domainName) throws Exception ;
	public boolean updateMobileViewStatus(String ownerZid, String domainName, int status) throws Exception ;

	public String getPublicContentOwner(String domainName, String publicURL) throws Exception ;
	public long getDomainID(String domainName) throws Exception ;
	public String getPrimaryDomainName(long domainId) throws Exception;
	public boolean setPrimaryDomainName(String ownerZid, String domainName) throws Exception ;

	/**
	 * Returns a long domain id, and the two associate methods below take an id of that type
	 * together with another domain name.
	 */
	public long createDomain(String ownerZid, String domainName) throws Exception ;
	public boolean associateDomainName(String ownerZid, long domainId, String domainName) throws Exception ;
	public boolean associateParallelDomain(String ownerZid, long domainId, String domainName) throws Exception ;
	/**
	 * From here through isDomainDisabled, each call takes the owner zid and domain name, the URL
	 * ones also take a public URL (renameURL takes an old and a new URL), and each returns a
	 * boolean.
	 */
	public boolean closePrimaryDomain(String ownerZid, String domainName) throws Exception ;
	public boolean closeSecondaryDomain(String ownerZid, String domainName) throws Exception ;
	public boolean disableDomain(String ownerZid, String domainName) throws Exception ;
	public boolean disableURL(String ownerZid, String domainName, String publicURL) throws Exception ;
	public boolean restoreDomain(String ownerZid, String domainName) throws Exception	;
	public boolean restoreURL(String ownerZid, String domainName, String publicURL) throws Exception ;
	public boolean renameURL(String ownerZid, String domainName, String oldPublicURL, String newPublicURL) throws Exception;
	public boolean isDomainDisabled(String ownerZid,  String domainName) throws Exception ;

	public String getPublicURLDetails(String domainName, String publicUrl) throws Exception ;
	public void incrementUsage(String domainName, String publicUrl) throws Exception ;
	public void deletePublicContent(String ownerZid, String domainName, String publicUrl) throws Exception	;
	/**
	 * Takes two domain names and no owner zid.
	 */
	public boolean transferBandWidthDomain(String domainName, String newDomainName) throws Exception ;

	/**
	 * Dates travel here as Strings, not as the long time used in addPublicContentMeta. The
	 * bandwidth methods return a String, while getURLUsage and getDomainUsage return a long for
	 * the same arguments.
	 */
	public String getBandwidthForURL(String zid, String domainName, String publicURL, String startdate, String enddate) throws Exception ;
	/**
	 * The list overloads apply one date range to every entry and return a single result for the
	 * whole list.
	 */
	public String getBandwidthForURL(String zid, List<String> domainNameList, String publicURL, String startdate, String enddate) throws Exception ;
	public String getBandwidthForDomain(String zid, String domainName, String startdate, String enddate) throws Exception ;
	public String getBandwidthForDomain(String zid, List<String> domainNameList, String startdate, String enddate) throws Exception ;

	public long getURLUsage(String zid, String domainName, String publicURL, String startdate, String enddate) throws Exception ;
	public long getURLUsage(String zid, List<String> domainNameList, String publicURL, String startdate, String enddate) throws Exception ;
	/**
	 * The second overload adds a urlPath argument, and getUrlsForDomainByExtension adds an
	 * extension. All three return the URLs as a list of strings.
	 */
	public List<String> getUrlsForDomain(String zid, String domainName) throws Exception ;
	public List<String> getUrlsForDomain(String zid, String domainName, String urlPath) throws Exception ;
	public List<String> getUrlsForDomainByExtension(String zid, String domainName, String extension) throws Exception ;

	public boolean existsDomain(String zid, String domainName) throws Exception ;
	public boolean existsUrl(String zid, String domainName, String generatedUrl) throws Exception ;
	public long getDomainUsage(String zid, String domainName, String startdate, String enddate) throws Exception ;
	public long getDomainUsage(String zid, List<String> domainNameList, String startdate, String enddate) throws Exception ;

	/**
	 * Settings are keyed by auth token and public URL plus a key. getSettings returns the whole
	 * set as one String, and getSettingsValue returns a single key's value.
	 */
	public boolean addSettings(String authToken, String publicUrl, String key, String value) throws Exception;
	public String getSettings(String authToken, String publicUrl) throws Exception ;
	public String getSettingsValue(String authToken, String publicUrl, String key) throws Exception;
	public boolean deleteSettingsValue(String authToken, String publicUrl, String key) throws Exception;

	/**
	 * The update methods below are keyed by service name and file id. updatePublicFileStatus sets
	 * several flags in one call.
	 */
	public boolean updatePublicFileCommentStatus(String serviceName, long fileId, boolean isCommentAllowed) throws Exception ;
	public boolean updatePublicFileApprovalStatus(String serviceName, long fileId, boolean status) throws Exception ;
	public boolean updatePublicFileVerificationStatus(String serviceName, long fileId, boolean status) throws Exception ;
	public boolean updatePublicFileLicenseType(String serviceName, long fileId, String licenseType) throws Exception ;
	public boolean updatePublicFileFeaturedStatus(String serviceName, long fileId, boolean status) throws Exception ;
	public boolean updatePublicFileStatus(String serviceName, long fileId, boolean status, boolean addViewCount, boolean addRating, boolean isCommentAllowed) throws Exception ;

	public boolean updatePublicFileViewCount(String serviceName, long fileId) throws Exception ;
	public String getPublicFileDetails(String serviceName, long fileId) throws Exception ;
	public double getPublicFileRating(String serviceName, long fileId) throws Exception ;
	/**
	 * These three name the id url_id, a long in the same position as fileId in the methods around
	 * them.
	 */
	public boolean isCommentsAllowed(String serviceName, long url_id) throws Exception ;
	public String getPublicFileOwner(String serviceName, long url_id) throws Exception ;
	public boolean isFilePublished(String serviceName, long url_id) throws Exception ;
	public boolean isCriteriaChecked(String serviceName, long fileId, String criteria) throws Exception ;
	/**
	 * These are date-range overloads of getPublicFileDetails; the first adds a store type.
	 */
	public String getPublicFileDetails(String serviceName, String fromDate, String toDate, String storetype) throws Exception ;
	public String getPublicFileDetails(String serviceName, String fromDate, String toDate) throws Exception ;
	/**
	 * Pages with fromIndex and toIndex, and getPublicFilesCount(storeType) gives the total for the
	 * same store type.
	 */
	public String getPublicFiles(String storeType, int fromIndex, int toIndex) throws Exception ;
	public int getPublicFilesCount(String storeType) throws Exception ;
	public String getAllPublicFiles(String serviceName, String fileType, long folderID, String sort_column, int sort_order, int lang_id) throws Exception ;
	/**
	 * Each getAllPublicFilesCount takes the leading four arguments of the getAllPublicFiles
	 * overload above it and leaves out the trailing sort and language arguments.
	 */
	public int getAllPublicFilesCount(String serviceName, String fileType, long folderID, String sort_column) throws Exception ;
	public String getAllPublicFiles(String serviceName, String fileType, long folderID, int sort_criteria, int sort_column, int sort_order) throws Exception ;
	public int getAllPublicFilesCount(String serviceName, String fileType, long folderID, int sort_criteria) throws Exception ;
	public String getPublicFiles(String serviceName, String fileType, int approved, int verified, int lang_id, int country_id, long sort_criteria, int fromRange, String folderID, int subscribedIdsCount, String featured, String ids, int sort_order, int fileStatus) throws Exception ;
	/**
	 * Takes the first ten arguments of the getPublicFiles overload above it and leaves out
	 * featured, ids, sort_order and fileStatus.
	 */
	public int getPublicFilesCount(String serviceName, String fileType, int approved, int verified, int lang_id, int country_id, long sort_criteria, int fromRange, String folderID, int subscribedIdsCount) throws Exception ;

	/**
	 * Marked deprecated, so compilers warn at each call site.
	 */
	@Deprecated
	public long getNextID(String authToken) throws Exception;
	/**
	 * Returns a long, and updatePublicImageInfo and deletePublicImageInfo take a long url_id.
	 */
	public long addPublicImageInfo(String serviceName, String authToken, String localPath, String storeType, String imageType, long fileSize) throws Exception ;
	public boolean updatePublicImageInfo(long url_id, String serviceName, String localPath, String storeType, long fileSize) throws Exception ;
	public boolean deletePublicImageInfo(String serviceName, long url_id) throws Exception ;

	/**
	 * Begins with a capital letter, unlike the other methods, and returns nothing.
	 */
	public void SynchronousPublicContentDelete(String authToken, String zid, String imageType) throws Exception ;
	public boolean deletePublicFiles(String ownerZid, String domainName, String urlPath) throws Exception ;

	/**
	 * Takes the numeric domain_id rather than an owner zid and domain name, as does
	 * isPrimaryDomainDisabled.
	 */
	public long getUrlID(long domain_id, String generatedUrl) throws Exception ;
	/**
	 * Takes the long domain id form, as getUrlID does.
	 */
	public boolean isPrimaryDomainDisabled(long domain_id) throws Exception ;
	/**
	 * The domains are passed as one String and the time as a long.
	 */
	public boolean updateLastAccessedDateForDomainId(long currentDateTime, String domainList) throws Exception ;

}
