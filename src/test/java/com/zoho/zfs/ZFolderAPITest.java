/*
 * Builds a three-folder tree holding one file through the ZFolderAPI and ZFileAPI singletons, then
 * checks listing, sizing, moving, renaming, trashing, restoring and deleting it. Because the user
 * id and service are fixed constants, folderTree ends by deleting its whole tree, and its folder
 * counts assume the service starts empty.
 */
package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ZFolderAPITest
{
	/**
	 * Fixed rather than per-run, so leftovers from one run would change the counts checked in
	 * folderTree.
	 */
	static final String ZID = "f6folders", SVC = "F6SVC";

	@BeforeAll
	static void server() throws Exception
	{
		TestServer.url();
	}

	static List<Long> ids(List<FolderInfo> folders)
	{
		// Keeps list order, so comparisons check ordering too.
		return folders.stream().map(FolderInfo::getFolderID).collect(Collectors.toList());
	}

	@Test
	void folderTree() throws Exception
	{
		ZFolderAPI folders = ZFolderAPI.getInstance();
		long docs = folders.addFolder(ZID, "docs", null, "user", 1, 1, SVC);
		long old = folders.addFolder(ZID, "old", null, "user", docs, 1, SVC);
		long drafts = folders.addFolder(ZID, "drafts", null, "user", docs, 1, SVC);
		// A 5-byte file placed in drafts; folder sizes below come only from it.
		long fileId = ZFileAPI.getInstance().addFile(ZID, "hello".getBytes(), "a.txt", SVC, null, "text/plain", "txt", 1, "user", "doc", drafts, 7, false);
		// Subfolders come back alphabetically, drafts before old, not in creation order.
		assertEquals(List.of(drafts, old), ids(folders.getSubFolders(ZID, docs, SVC, 0, 10)));
		assertEquals(fileId, folders.getSubFiles(ZID, drafts, SVC, 0, 10).get(0).getFileID());
		// The size of docs includes the file one level down in drafts: 5.
		assertEquals(5, folders.getFolderSize(ZID, docs, SVC));
		assertEquals(docs, folders.checkFolderExist(ZID, "docs", 1, SVC));

		// Moves drafts from under docs to under old, then renames it, so the lookup by its new
		// name under old finds it.
		assertTrue(folders.moveFolder(ZID, drafts, docs, 1, old, 1));
		assertTrue(folders.renameFolder(ZID, drafts, "final"));
		assertEquals(1, folders.getSequenceNo(ZID, old));
		assertEquals(List.of(drafts), folders.getFolderId(ZID, "final", old));

		// Trashing docs hides the whole tree from the live count; only docs appears as trashed,
		// and its children stay reachable through the trashed sub-lookups.
		assertTrue(folders.trashFolder(ZID, docs, SVC));
		assertEquals(0, folders.getMyFoldersCount(ZID, SVC));
		assertEquals(List.of(docs), ids(folders.getTrashedFolders(ZID, SVC, 0, 10)));
		assertEquals(List.of(old), ids(folders.getTrashedSubFolders(ZID, docs, 0, 10)));
		assertEquals(fileId, folders.getTrashedSubFiles(ZID, drafts, 0, 10).get(0).getFileID());
		// Restoring with true brings back all 3 folders and the file inside them.
		assertTrue(folders.restoreFolder(ZID, docs, true));
		assertEquals(3, folders.getMyFoldersCount(ZID, SVC));
		assertEquals(1, folders.getSubFilesCount(ZID, drafts, SVC));

		assertTrue(folders.deleteFolder(ZID, docs, SVC));
		// A deleted folder gives -1 from the existence check rather than an exception.
		assertEquals(-1, folders.checkFolderExist(ZID, "docs", 1, SVC));
		assertEquals(0, folders.getMyFoldersCount(ZID, SVC));
	}

	@Test
	void addingIntoAMissingFolderIsRefused()
	{
		// No folder has id Long.MAX_VALUE, so the add fails with F202.
		ZFSException e = assertThrows(ZFSException.class, () -> ZFileAPI.getInstance().addFile(ZID, "x".getBytes(), "b.txt", SVC, null, "text/plain", "txt", 1, "user", "doc", Long.MAX_VALUE, 7, false));
		assertEquals("F202", e.getErrorCode());
	}
}
