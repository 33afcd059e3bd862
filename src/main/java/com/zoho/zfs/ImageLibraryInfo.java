/*
 * Value object for one image library entry, filled from a column-keyed map: VO gets the map, then
 * initialize copies each column and calls VO's initialize. The no-arg constructor keeps the field
 * defaults.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.Map;

public class ImageLibraryInfo extends VO{

    private long img_id           = -1;
    private String zid            = null;
    private String img_name       = null;
    private String img_ext        = null;
    private String img_path       = null;
    private String block_id       = null;
    private String img_url        = null;
    /**
     * Size is held as an int, unlike the long size in FileImageInfo.
     */
    private int img_size          = 0;
    private int encrypt_type      = 0;

    @SuppressWarnings("unchecked")
	public ImageLibraryInfo(Map<String, Object> map) throws Exception 
    {
        super(map);
        initialize(map);
    }
	
    public ImageLibraryInfo()
    {
        super();
    }
    
    
    @Override
	public void initialize(Map<String, Object> map)
	{
		// The default passed for IMG_ID is 1, while the field starts at -1.
		this.img_id 		= getLongValue(map, "IMG_ID", 1);	
		this.zid            = (String) map.get("ZID");
		this.img_name       = (String) map.get("IMAGE_NAME");
		this.img_ext        = (String) map.get("EXTENSION"); 
		this.img_path       = (String) map.get("IMAGE_PATH"); 
		this.block_id       = (String) map.get("BLOCK_ID");
		this.img_url        = (String) map.get("IMAGE_URL"); 
		// The default passed for IMAGE_SIZE is 1, while the field starts at 0.
		this.img_size       = getInteger(map, "IMAGE_SIZE", 1);
		// ENCRYPT_TYPE must be present: a missing key throws NullPointerException, and non-integer
		// text throws NumberFormatException.
		String encryptType = map.get("ENCRYPT_TYPE").toString();
		this.encrypt_type   = Integer.parseInt(encryptType);
		super.initialize(map);
	}
    
    public long getImageID()
	{
		return img_id; 
	}
    
    public String getImageName(){
        return img_name;
    }
    
    public String getZID(){
        return zid;
    }
    
    public String getExtension(){
        return img_ext;
    }
    
    public String getImagePath(){
        return img_path;
    }
    
    public String getBlockID(){
        return block_id;
    }
    
    public String getImageURL(){
        return img_url;
    }
    
    public int getImageSize(){
        return img_size;
    }
    
    public int getEncryptType() {
    	return encrypt_type;
    }
}
