/*
 * Maps eight integer licence ids (1 to 8) to display names, deed URLs and badge image paths, and
 * maps a name back to its id. The methods hold no state, and each repeats the same table of
 * literals, so getLicenseName, getLicenseId, getLicenseURL, getLicenseImage, getLicenseDetails and
 * getAllLicenses must be edited together when a licence is added or renamed. Unknown input is
 * handled differently per method: the name and id lookups fall back to All Rights Reserved, while
 * the URL, image and details lookups return null.
 */
package com.zoho.zfs;

import java.util.HashMap;
import java.util.Map;

public class LicenseConstants
{
	/**
	 * The ids run contiguously from 1 to 8, and getAllLicenses keys its map by their decimal
	 * strings, so a new constant also needs an entry there.
	 */
	public final static int ALL_RIGHTS_RESERVED = 1;
	public final static int ATTRIBUTION = 2;
	public final static int ATTRIBUTION_NO_DERIVATIVE_WORKS = 3;
	public final static int ATTRIBUTION_NONCOMMERCIAL_NO_DERIVATIVE_WORKS = 4;
	public final static int ATTRIBUTION_NONCOMMERCIAL = 5;
	public final static int ATTRIBUTION_NONCOMMERCIAL_SHARE_ALIKE = 6;
	public final static int ATTRIBUTION_SHARE_ALIKE = 7;
	public final static int PUBLIC_DOMAIN = 8;

	/**
	 * Any id outside 1 to 8, including 0 or a negative, returns the same name as
	 * ALL_RIGHTS_RESERVED, so a caller cannot tell an unknown id from id 1 by the result. No
	 * branch throws, though Exception is declared.
	 */
	public String getLicenseName(int id)throws Exception
	{
		switch(id)
		{
			case ALL_RIGHTS_RESERVED : return "All Rights Reserved" ;
			case ATTRIBUTION : return "Attribution";
			case ATTRIBUTION_NO_DERIVATIVE_WORKS : return "Attribution-No Derivative Works";
			case ATTRIBUTION_NONCOMMERCIAL_NO_DERIVATIVE_WORKS : return "Attribution-Noncommercial-No Derivative Works" ; 
			case ATTRIBUTION_NONCOMMERCIAL : return "Attribution-Noncommercial"  ;
			case ATTRIBUTION_NONCOMMERCIAL_SHARE_ALIKE : return "Attribution-Noncommercial-Share Alike";
			case ATTRIBUTION_SHARE_ALIKE : return "Attribution-Share Alike" ;   
			case PUBLIC_DOMAIN : return "Public Domain" ;
			default :return "All Rights Reserved" ;
		}
	}


	/**
	 * Matching is exact and case-sensitive, so "attribution", or a name with trailing spaces,
	 * falls through to ALL_RIGHTS_RESERVED. Name must not be null, since equals is called on it.
	 * The strings must stay identical to those in getLicenseName for a round trip: id 5 gives
	 * "Attribution-Noncommercial", which maps back to 5.
	 */
	public int getLicenseId(String Name) throws Exception
	{

		if(Name.equals("All Rights Reserved"))
		return ALL_RIGHTS_RESERVED;
		else if(Name.equals("Attribution"))
		return ATTRIBUTION;
		else if(Name.equals("Attribution-No Derivative Works"))
		return ATTRIBUTION_NO_DERIVATIVE_WORKS;
		else if(Name.equals("Attribution-Noncommercial-No Derivative Works"))
		return ATTRIBUTION_NONCOMMERCIAL_NO_DERIVATIVE_WORKS;
		else if(Name.equals("Attribution-Noncommercial"))
		return ATTRIBUTION_NONCOMMERCIAL;
		else if(Name.equals("Attribution-Noncommercial-Share Alike"))
		return ATTRIBUTION_NONCOMMERCIAL_SHARE_ALIKE;
		else if(Name.equals("Attribution-Share Alike"))
		return ATTRIBUTION_SHARE_ALIKE;
		else if(Name.equals("Public Domain"))
		return PUBLIC_DOMAIN;
		else
		return ALL_RIGHTS_RESERVED;

	}
	
	
	/**
	 * ALL_RIGHTS_RESERVED yields the marker "NA" rather than null, while an id outside 1 to 8
	 * yields null, so callers must check for both.
	 */
	public String getLicenseURL(int id) throws Exception
	{

		if(id == ALL_RIGHTS_RESERVED)
		return "NA";
		else if(id == ATTRIBUTION)
		return "http://creativecommons.org/licenses/by/3.0/";
		else if(id == ATTRIBUTION_NO_DERIVATIVE_WORKS)
		return "http://creativecommons.org/licenses/by-nd/3.0/";
		else if(id == ATTRIBUTION_NONCOMMERCIAL_NO_DERIVATIVE_WORKS)
		return "http://creativecommons.org/licenses/by-nc-nd/3.0/";
		else if(id == ATTRIBUTION_NONCOMMERCIAL)
		return "http://creativecommons.org/licenses/by-nc/3.0/";
		else if(id == ATTRIBUTION_NONCOMMERCIAL_SHARE_ALIKE)
		return "http://creativecommons.org/licenses/by-nc-sa/3.0/";
		else if(id == ATTRIBUTION_SHARE_ALIKE)
		return "http://creativecommons.org/licenses/by-sa/3.0/";
		else if(id == PUBLIC_DOMAIN)
		return "http://creativecommons.org/licenses/publicdomain/";
		else
		return null;

	}



	/**
	 * Has the same three outcomes as getLicenseURL: "NA" for id 1, an image path for ids 2 to 8,
	 * and null for any other id.
	 */
	public String getLicenseImage(int LicenseId)throws Exception
	{

		if(LicenseId == ALL_RIGHTS_RESERVED)
		return "NA";
		else if(LicenseId == ATTRIBUTION)
		return "/images/l_by.gif";
		else if(LicenseId == ATTRIBUTION_NO_DERIVATIVE_WORKS)
		return "/images/l_by_nd.gif";
		else if(LicenseId == ATTRIBUTION_NONCOMMERCIAL_NO_DERIVATIVE_WORKS)
		return "/images/l_by_nc_nd.gif";
		else if(LicenseId == ATTRIBUTION_NONCOMMERCIAL)
		return "/images/l_by_nc.gif";
		else if(LicenseId == ATTRIBUTION_NONCOMMERCIAL_SHARE_ALIKE)
		return "/images/l_by_nc_sa.gif";
		else if(LicenseId == ATTRIBUTION_SHARE_ALIKE)
		return "/images/l_by_sa.gif";
		else if(LicenseId ==PUBLIC_DOMAIN)
		return "/images/l_publicdomain.gif";
		else
		return null;

	}

	/**
	 * Returns a fresh map holding license_name, license_url and license_image, with the same
	 * values that getLicenseName, getLicenseURL and getLicenseImage give for that id. For an id
	 * outside 1 to 8 it returns null rather than an empty map, unlike the fallback in
	 * getLicenseName.
	 */
	public Map<String,String> getLicenseDetails(int id)
	{
		// A raw HashMap is assigned to a typed reference, and the keys and values put below are
		// all Strings.
		Map<String,String> licensemap = new HashMap();
		if(id == ALL_RIGHTS_RESERVED)
		{
			licensemap.put("license_name", "All Rights Reserved");
			licensemap.put("license_url", "NA");
			licensemap.put("license_image", "NA");
			return licensemap;
		}
		else if(id == ATTRIBUTION)
		{
			licensemap.put("license_name", "Attribution");
			licensemap.put("license_url", "http://creativecommons.org/licenses/by/3.0/");
			licensemap.put("license_image", "/images/l_by.gif");
			return licensemap;
		}
		else if(id == ATTRIBUTION_NO_DERIVATIVE_WORKS)
		{
			licensemap.put("license_name", "Attribution-No Derivative Works");
			licensemap.put("license_url", "http://creativecommons.org/licenses/by-nd/3.0/");
			licensemap.put("license_image", "/images/l_by_nd.gif");
			return licensemap;
		}
		else if(id == ATTRIBUTION_NONCOMMERCIAL_NO_DERIVATIVE_WORKS)
		{
			licensemap.put("license_name", "Attribution-Noncommercial-No Derivative Works");
			licensemap.put("license_url", "http://creativecommons.org/licenses/by-nc-nd/3.0/");
			licensemap.put("license_image", "/images/l_by_nc_nd.gif");
			return licensemap;
		}
		else if(id == ATTRIBUTION_NONCOMMERCIAL)
		{
			licensemap.put("license_name", "Attribution-Noncommercial");
			licensemap.put("license_url", "http://creativecommons.org/licenses/by-nc/3.0/");
			licensemap.put("license_image", "/images/l_by_nc.gif");
			return licensemap;
		}
		else if(id == ATTRIBUTION_NONCOMMERCIAL_SHARE_ALIKE)
		{
			licensemap.put("license_name", "Attribution-Noncommercial-Share Alike");
			licensemap.put("license_url", "http://creativecommons.org/licenses/by-nc-sa/3.0/");
			licensemap.put("license_image", "/images/l_by_nc_sa.gif");
			return licensemap;

		}
		else if(id == ATTRIBUTION_SHARE_ALIKE)
		{
			licensemap.put("license_name", "Attribution-Share Alike");
			licensemap.put("license_url", "http://creativecommons.org/licenses/by-sa/3.0/");
			licensemap.put("license_image", "/images/l_by_sa.gif");
			return licensemap;
		}
		else if(id == PUBLIC_DOMAIN)
		{
			licensemap.put("license_name", "Public Domain");
			licensemap.put("license_url", "http://creativecommons.org/licenses/publicdomain/");
			licensemap.put("license_image", "/images/l_publicdomain.gif");
			return licensemap;
		}
		// Reached only when no branch matched, that is, when id is not in 1 to 8.
		return null;
	}


	/**
	 * Keys are the ids as decimal strings ("1" to "8"), not Integers, so a lookup with an int id
	 * needs String.valueOf first. The HashMap does not iterate in id order.
	 */
	public Map<String,String> getAllLicenses(){
		Map<String,String> licenseMap = new HashMap();
		licenseMap.put("1", "All Rights Reserved");
		licenseMap.put("2", "Attribution");
		licenseMap.put("3", "Attribution-No Derivative Works");
		licenseMap.put("4", "Attribution-Noncommercial-No Derivative Works");
		licenseMap.put("5", "Attribution-Noncommercial");
		licenseMap.put("6", "Attribution-Noncommercial-Share Alike");
		licenseMap.put("7", "Attribution-Share Alike");
		licenseMap.put("8", "Public Domain");
		return licenseMap;
	}
}
