/*
 * Checks that CursorBuilder round-trips and that build validates. build serializes the fields that
 * were set, parse rebuilds a builder from that string, and building the parsed builder gives the
 * same string again. Optional fields that were never set come back null, the sort defaults to ASC
 * and the limit to 1000. build throws a ZFSException whose code names the field that broke a rule.
 */
package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CursorBuilderTest
{
	@Test
	void buildThenParseGivesTheFieldsBack() throws Exception
	{
		String cursor = new CursorBuilder("abc", "zfs").setFolderPath("/docs/").setParentFolderId(5).setFileId(7)
				.setModifiedTime(1000L).setCreatedTime(900L).setScopeType(ZFSConstants.FileScope.TRASHED_FILE)
				.setSortBy("desc").setLimit(50).build();
		CursorBuilder parsed = CursorBuilder.parse(cursor);
		assertEquals("abc", parsed.getZid());
		assertEquals("zfs", parsed.getService());
		assertEquals("/docs/", parsed.getFolderPath());
		assertEquals(5L, parsed.getParentFolderId());
		assertEquals(7L, parsed.getFileId());
		assertEquals(1000L, parsed.getModifiedTime());
		assertEquals(900L, parsed.getCreatedTime());
		assertEquals("desc", parsed.getSortBy());
		assertEquals(50, parsed.getLimit());
		// Getting the identical string back shows that build writes the fields in a fixed order.
		assertEquals(cursor, parsed.build());

		CursorBuilder bare = CursorBuilder.parse(new CursorBuilder("123", "zfs").setScopeType(ZFSConstants.FileScope.ALL_FILE).build());
		assertNull(bare.getFolderPath());
		assertNull(bare.getParentFolderId());
		assertNull(bare.getFileId());
		assertEquals("ASC", bare.getSortBy());
		assertEquals(1000, bare.getLimit());
	}

	@Test
	void invalidStateIsRejected()
	{
		// Zid checks: "abc123" and null both give F704, and the suffixed zid with service zfs2
		// gives F705.
		assertCode("F704", new CursorBuilder("abc123", "zfs"));
		assertCode("F704", new CursorBuilder(null, "zfs"));
		assertCode("F705", new CursorBuilder("ab1_arattai_common", "zfs2"));
		// A limit of 1001 is one past the default of 1000 and gives F617; a sort value other than
		// those build accepts, such as "up", gives F702.
		assertCode("F617", scoped().setLimit(1001));
		assertCode("F702", scoped().setSortBy("up"));
		// A null scope fails with F711 even when nothing else is set.
		assertCode("F711", new CursorBuilder("abc", "zfs").setScopeType(null));
		// A folder path must end with '/', as "/docs/" does in the first test, and a parent folder
		// id of 0 gives F201.
		assertCode("F710", scoped().setFolderPath("/docs"));
		assertCode("F201", scoped().setParentFolderId(0));
	}

	private static CursorBuilder scoped()
	{
		return new CursorBuilder("abc", "zfs").setScopeType(ZFSConstants.FileScope.ACTIVE_FILE);
	}

	private static void assertCode(String code, CursorBuilder builder)
	{
		assertEquals(code, assertThrows(ZFSException.class, builder::build).getErrorCode());
	}
}
