/*
 * Contract for storing, reading, updating, deleting and paging a user's image library entries,
 * each call scoped by zid. Reads return ImageLibraryInfo objects, and paging takes a start index
 * and a count.
 */
package com.zoho.zfs;

import java.util.List;

public interface ImageLibraryAPI {
	
	    public long addImageInfo(String zid, String imgName, String ext, String imgPath, String imageURL, String blockID, long size) throws Exception;
	    
	    public ImageLibraryInfo getImageInfo(String zid, long imageId)throws Exception;
	    
	    public boolean updateImageInfo(String zid, long imgId, String imgName, String imgPath, String imgURL, long imgSize, int encryptedType)throws Exception;
	    
	    public boolean deleteImageInfo(String zid, long imageId) throws Exception;
	    
	    public boolean deleteImageFromLibrary(String zid, long imgId) throws Exception;
	    
	    public List<ImageLibraryInfo>getImagesListFromLibrary(String zid, int startIndex, int noOfImages) throws Exception;
	    
	    public int getImageCount(String zid) throws Exception;

}
