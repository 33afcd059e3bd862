/*
 * Value object for an image linked to a file, filled from a map keyed by column names. The map
 * constructor passes the map to VO, then runs initialize, which copies each column into a field
 * and finally calls VO's initialize. The no-arg constructor leaves the field defaults.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.Map;

public class FileImageInfo extends VO {
	
	private long img_id        = -1;
	private String block_id    = null;
	private String imagePath   = null;
	private String imageURL    = null;
	private String imageName   = null;
	private String ext         = null; 
	private long file_id       = -1;
	private String zid         = null;
	private long imageSize     = 0;
	private int encrypt_type   = 0;

	
	
	
	@SuppressWarnings("unchecked")
	public FileImageInfo(Map<String, Object> map) throws Exception 
	{
		super(map);
		initialize(map);
	}
	
	public FileImageInfo()
	{
		super();
	}
	
	
	
	@Override
	public void initialize(Map<String, Object> map)
	{
		// The defaults passed for the ids are -1 and for IMAGE_SIZE 0, which match the field
		// initialisers.
		this.img_id 		= getLongValue(map, "IMG_ID", -1);
		this.file_id 		= getLongValue(map, "FILE_ID", -1);	
		this.block_id       = (String) map.get("BLOCK_ID");
		this.imageURL       = (String) map.get("IMAGE_URL");
		this.imagePath      = (String) map.get("IMAGE_PATH");
		this.imageName      = (String) map.get("IMAGE_NAME");
		this.imageSize      = getLongValue(map, "IMAGE_SIZE", 0);
		this.zid            = (String) map.get("ZID");
		this.ext            = (String) map.get("EXTENSION");
		// ENCRYPT_TYPE must be present: a missing key throws NullPointerException, and text that
		// is not an integer throws NumberFormatException. Any object whose toString is an integer
		// works, for example Integer 2 or "2" both give 2.
		String encryptType = map.get("ENCRYPT_TYPE").toString();
		this.encrypt_type   = Integer.parseInt(encryptType);
		
		super.initialize(map);
	}
	
	public String getZID()
	{
		return zid;
	}
	
	public long getFileID()
	{
		return file_id;
	}
	
	public long getImageID()
	{
		return img_id;
	}
	
	public long getImageSize()
	{
		return imageSize;
	}
	
	public String getBlockID()
	{
		return block_id;
	}
	
	public String getImagePath()
	{
		return imagePath;
	}
	
	public String getImageURL()
	{
		return imageURL;
	}
	
	public String getImageName() {
		return imageName;
	}
	
	public String getExtension()
	{
		return ext;
	}
	
	public int getEncryptType() {
		return encrypt_type;
	}
}
