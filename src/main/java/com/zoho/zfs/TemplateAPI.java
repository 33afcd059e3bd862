/*
 * Declares abstract operations on public templates: adding entries, image and category records,
 * listing and counting templates with paging, updating view counts, names, status, thumbnails and
 * image info, recording usage, and deleting. Every method declares throws Exception, so each call
 * site must catch or propagate a checked exception.
 */
package com.zoho.zfs;

public interface TemplateAPI {
	
	/**
	 * Returns a long, while the update methods below return boolean; what the value means is left
	 * to implementations.
	 */
	public long addToPublicTemplatesWriter3(String categoryId,String descriptionandtags,String zdiPath,String tempTableName,int relationalId,String zfsPathForTemplate,String userName)throws Exception;
	
	public long addPublicTemplateImageInfo(String blockID,long publicTemplateID,String fileName,String tempTableName,String tableName,String userName,String columnName,long imageID)throws Exception;
	
	public int addPublicTemplateCategory(String labelTable,String category)throws Exception;

	/**
	 * Overloaded by the one-argument getPublicTemplateCategory below; the compiler picks the
	 * overload by argument count.
	 */
	public String getPublicTemplateCategory(String labelTable,int id)throws Exception;

	public String getPublicTemplateInfo(String labelTable,long libraryID)throws Exception;

	public String getPublicTemplateImageInfo(String labelTable,long templateId,String libraryName)throws Exception;

	/**
	 * Takes the same five arguments as getApprovedPublicTemplateCount plus startIndex and
	 * numberPerPage, so the count can size the pages this list returns.
	 */
	public String getApprovedPublicTemplateList(String labelTable,String userName,String path,String libraryName,String libraryType,int startIndex,int numberPerPage)throws Exception;

	public int getApprovedPublicTemplateCount(String labelTable,String userName,String path,String libraryName,String libraryType)throws Exception;

	public boolean updatePublicTemplateViewCount(String tempName,long templateId)throws Exception;

	public boolean updatePublicTemplateInfo(String tempName,long templateId,String name,String operName)throws Exception;

	public String getMostPopularPublicTemplates(String labelTable,String libraryName,String libraryType,int startIndex,int numberPerPage)throws Exception;

	public boolean deletePublicTemplate(String path,long objId,String userName)throws Exception;

	public boolean updatePublicTemplateThumbnailInfo(String tempName,long templateId,String fileName,String thumbnailInfo)throws Exception;

	public String getPublicTemplateCategory(String labelTable)throws Exception;

	public long addToPublicTemplatesByAdmin(String path,String type,int category,String tag,String des,String template)throws Exception;

	/**
	 * Its parameters differ from getAllPublicTemplateCount's, so that count is not tied to this
	 * list's filters by signature.
	 */
	public String getAllPublicTemplateList(String labelTable,String libraryName,String type2,String category,int startIndex,int numberPerPage)throws Exception;

	public int getAllPublicTemplateCount(String path,String zdiPath,String name,String dbs)throws Exception;

	public boolean updatePublicTemplateStatus(String tempName,long publicTemplateID,boolean isApproved,String fileDownloadFromRevisionPlugin,int status,String commVal)throws Exception;

	public int getPublicTemplateDownloadCountForUser(String labelTable,long templateId,String userName)throws Exception;

	public boolean addTemplateUsageInfo(String labelTable,long templateId,String userName)throws Exception;

	public boolean updatePublicTemplateImageInfo(String tempName,long templateId,String blockID,String fileName,String columnName)throws Exception;
	
	/**
	 * Overload taking only a path string, without the label table, template id or library name.
	 */
	public String getPublicTemplateImageInfo(String imagePath)throws Exception;

}
