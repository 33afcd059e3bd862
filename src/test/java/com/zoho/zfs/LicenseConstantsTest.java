/*
 * Checks that LicenseConstants' lookups agree with each other. For every id from
 * ALL_RIGHTS_RESERVED to PUBLIC_DOMAIN, the name maps back to the id, appears in getAllLicenses
 * under the id's string, and matches the details map's name, URL and image. An unknown id falls
 * back to the All Rights Reserved name but has no URL, image or details.
 */
package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

class LicenseConstantsTest
{
	@Test
	void nameIdAndUrlAgreeForEachId() throws Exception
	{
		LicenseConstants licenses = new LicenseConstants();
		// Walking with id++ relies on the ids being consecutive between those two constants.
		for (int id = LicenseConstants.ALL_RIGHTS_RESERVED; id <= LicenseConstants.PUBLIC_DOMAIN; id++)
		{
			String name = licenses.getLicenseName(id);
			Map<String, String> details = licenses.getLicenseDetails(id);
			assertEquals(id, licenses.getLicenseId(name), name);
			assertEquals(name, licenses.getAllLicenses().get(String.valueOf(id)));
			assertEquals(name, details.get("license_name"));
			assertEquals(licenses.getLicenseURL(id), details.get("license_url"));
			assertEquals(licenses.getLicenseImage(id), details.get("license_image"));
		}
		assertEquals("http://creativecommons.org/licenses/by-nc-sa/3.0/", licenses.getLicenseURL(LicenseConstants.ATTRIBUTION_NONCOMMERCIAL_SHARE_ALIKE));
	}

	@Test
	void unknownId() throws Exception
	{
		LicenseConstants licenses = new LicenseConstants();
		assertEquals("All Rights Reserved", licenses.getLicenseName(99));
		// A name that matches no license maps to ALL_RIGHTS_RESERVED instead of failing.
		assertEquals(LicenseConstants.ALL_RIGHTS_RESERVED, licenses.getLicenseId("attribution"));
		assertNull(licenses.getLicenseURL(99));
		assertNull(licenses.getLicenseImage(99));
		assertNull(licenses.getLicenseDetails(99));
	}
}
