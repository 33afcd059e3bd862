/*
 * Exercises the file record store of the test server through the ZFileAPI singleton: trash,
 * restore and delete, move and rename, version queries, storage totals, metadata and additional
 * info, temp content, scheduled tasks, jobs and stored credentials. Each test builds its own user
 * id from System.nanoTime(), creates its files with newFile, then checks the counts and lists the
 * server reports after each change. Error paths are checked by the code carried in ZFSException.
 * The only shared state is the api field, which server() sets once before any test runs.
 */
package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * File records kept by the metadata server through ZFileAPI: trash and delete, move and rename,
 * details and versions, metadata updates and additional info, scheduled tasks, jobs, credentials.
 */
class ZFileManageTest
{
	/**
	 * Set once in server() and used by every test and helper in the class.
	 */
	private static ZFileAPI api;

	/**
	 * Calls TestServer.url() before fetching the client instance; every test here relies on both
	 * having run.
	 */
	@BeforeAll
	static void server() throws Exception
	{
		TestServer.url();
		api = ZFileAPI.getInstance();
	}

	/** A file of 10 bytes in the root, its url the name in lower case. */
	private static long newFile(String zid, String name) throws Exception
	{
		// The fixed 10 bytes are what each new file adds to the storage totals in
		// detailsVersionsCountsAndStorage, and parent folder 1 is the root that the by-name
		// lookups elsewhere pass.
		return api.addFile(zid, new ByteArrayInputStream("0123456789".getBytes()), name, name, "DOCS", null, "text/plain", "txt", 1, "USER", "document", 1, 5L, false);
	}

	@Test
	void trashRestoreAndDeleteChangeTheListsAndCounts() throws Exception
	{
		// The nanoTime suffix gives each run a user of its own, so counts such as the 5 below see
		// only this run's files.
		String zid = "m5trash" + System.nanoTime();
		long a = newFile(zid, "A.txt"), b = newFile(zid, "b.txt"), c = newFile(zid, "c.txt"), d = newFile(zid, "d.txt"), e = newFile(zid, "e.txt");
		assertEquals(5, api.getMyFilesCount(zid, "DOCS"));

		// Trashing drops a from the live count and list but leaves it readable through the trashed
		// queries, and restoring puts the count back to 5.
		assertTrue(api.trashFile(zid, a));
		assertTrue(api.isFileTrashed(zid, a));
		assertEquals(4, api.getMyFilesCount(zid, "DOCS"));
		assertFalse(api.getMyFiles(zid, "DOCS", 0, 10).stream().anyMatch(f -> f.getFileID() == a));
		assertEquals(a, api.getTrashedFiles(zid, "DOCS", 0, 10).get(0).getFileID());
		assertEquals(a, api.getTrashedFileDetails(zid, a).getFileID());
		assertTrue(api.restoreFile(zid, a, false));
		assertEquals(0, api.getTrashedFilesCount(zid, "DOCS"));
		assertEquals(5, api.getMyFilesCount(zid, "DOCS"));

		// "B.TXT" finds b.txt, so name lookups here ignore case. The pairs that follow cycle b
		// through each trash and delete overload (by name, by name with parent 1, by id),
		// restoring after each so the next starts from a live file; restore succeeding after
		// deleteFile shows that deleteFile only trashes.
		assertTrue(api.trashFile(zid, "B.TXT"));
		assertTrue(api.isFileTrashed(zid, b));
		assertTrue(api.restoreFile(zid, "b.txt", 1, false));
		assertTrue(api.trashFile(zid, "b.txt", 1));
		assertTrue(api.restoreFile(zid, "b.txt", false));
		assertTrue(api.deleteFile(zid, "b.txt", "DOCS"));
		assertTrue(api.restoreFile(zid, b, false));
		assertTrue(api.deleteFile(zid, "b.txt", 1, "DOCS"));
		assertTrue(api.restoreFile(zid, b, false));
		assertTrue(api.trashFile(zid, b, "DOCS"));
		assertTrue(api.restoreFile(zid, b, false));
		assertFalse(api.isFileTrashed(zid, b));
		// c and d go to trash (count 2), then each permanent form removes one file: c and d from
		// trash, a and b while live, leaving only e: 5 - 4 = 1.
		assertTrue(api.trashFiles(zid, List.of(c, d), "DOCS"));
		assertEquals(2, api.getTrashedFilesCount(zid, "DOCS"));
		assertTrue(api.deleteFilesPermanently(zid, List.of(c), "DOCS"));
		assertTrue(api.deleteFilesWithNoRetention(zid, List.of(d), "DOCS"));
		assertTrue(api.deleteFilePermanently(zid, a, "DOCS"));
		assertTrue(api.deleteFileWithNoRetention(zid, b, "DOCS"));
		assertEquals(0, api.getTrashedFilesCount(zid, "DOCS"));
		assertEquals(1, api.getMyFilesCount(zid, "DOCS"));
		assertFalse(api.isFileExists(zid, a));

		// Removes e as well; an unknown service name such as "NA" is refused with F706.
		assertTrue(api.deleteAllZFiles(zid, "DOCS"));
		assertEquals(0, api.getMyFilesCount(zid, "DOCS"));
		assertFalse(api.isFileExists(zid, e));
		assertEquals("F706", assertThrows(ZFSException.class, () -> api.deleteAllZFiles(zid, "NA")).getErrorCode());
	}

	@Test
	void moveAndRename() throws Exception
	{
		String zid = "m5move" + System.nanoTime();
		long a = newFile(zid, "a.txt"), b = newFile(zid, "b.txt"), c = newFile(zid, "c.txt");
		// The target folder sits under root 1 in the same DOCS service as the files.
		long folder = ZFolderAPI.getInstance().addFolder(zid, "target", null, "USER", 1, 1, "DOCS");
		assertTrue(api.moveFile(zid, a, folder));
		// moveFiles returns how many files moved, here both.
		assertEquals(2, api.moveFiles(zid, "DOCS", List.of(b, c), folder));
		assertEquals(folder, api.getFileDetails(zid, c).getParentFolderID());
		assertEquals(a, api.getFileDetails(zid, "a.txt", folder).getFileID());
		// After the move a is found by name only under its new parent; the root lookup returns
		// null rather than throwing.
		assertNull(api.getFileDetails(zid, "a.txt", 1));
		assertTrue(api.renameFile(zid, a, "renamed.txt"));
		assertEquals("renamed.txt", api.getFileDetails(zid, a).getFileName());
		// folder + 1000 is taken to have no folder behind it, which gives F202, the same code
		// ZFolderAPITest expects for adding into a missing folder.
		assertEquals("F202", assertThrows(ZFSException.class, () -> api.moveFile(zid, b, folder + 1000)).getErrorCode());
	}

	@Test
	void detailsVersionsCountsAndStorage() throws Exception
	{
		String zid = "m5ver" + System.nanoTime();
		long id = newFile(zid, "v.txt"), other = newFile(zid, "w.txt");
		// addFile made version 1.0; these add 1.1 (20 bytes, author 6) and 1.2 (30 bytes, author
		// 7), so the file has 3 versions and 1.2 is on top.
		assertTrue(api.addFileVersionInfo(zid, id, 1.1, 20, 6L, "DOCS_" + id + "_1.1", "blk", null, 1));
		assertTrue(api.addFileVersionInfo(zid, id, 1.2, 30, 7L, "DOCS_" + id + "_1.2", "blk", null, 1));

		assertEquals("v.txt", api.getFileDetails(zid, id).getFileName());
		assertEquals(id, api.getFileDetails(zid, "V.TXT").getFileID());
		assertEquals(Set.of(id, other), api.getFileDetails(zid, List.of(id, other)).keySet());
		assertTrue(api.isFileExists(zid, id));
		assertFalse(api.isFileTrashed(zid, id));
		assertEquals(3, api.getNoOfVersions(zid, id));
		assertEquals(1.2, api.getTopMostVersion(zid, id));
		assertEquals(7L, api.getTopMostVersionDetails(zid, id).getAuthorZUID());
		// The reported size follows the top version, 30, not the 10 bytes first written.
		assertEquals(30, api.getFileSize(zid, id));
		assertEquals(20, api.getFileVersionDetails(zid, id, 1.1).getFileSize());
		// The start argument is a zero-based offset: 1 skips 1.0 and leaves 1.1 and 1.2.
		assertEquals(List.of(1.1, 1.2), versions(api.getFileVersions(zid, id, 1, 5)));
		assertEquals(List.of(1.1), versions(api.getFileVersions(zid, id, List.of("1.1"))));
		// Range bounds are inclusive, so 1.0 to 1.1 counts 2; offset 1 into that range leaves only
		// 1.1.
		assertEquals(2, api.getFileVersionsCountWithVersionRange(zid, id, 1.0, 1.1));
		assertEquals(List.of(1.1), versions(api.getFileVersionsWithVersionRange(zid, id, 1.0, 1.1, 1, 5)));
		// Greater and lesser exclude the bound: above 1.0 are 1.1 and 1.2, below 1.2 are 1.0 and
		// 1.1, listed lowest first so a limit of 1 returns 1.0.
		assertEquals(2, api.getGreaterFileVersionsCount(zid, id, 1.0));
		assertEquals(List.of(1.2), versions(api.getGreaterFileVersions(zid, id, 1.1, 0, 5)));
		assertEquals(2, api.getLesserFileVersionsCount(zid, id, 1.2));
		assertEquals(List.of(1.0), versions(api.getLesserFileVersions(zid, id, 1.2, 0, 1)));

		assertEquals(2, api.getMyFilesCount(zid, "DOCS"));
		// Two files with offset 1 leave one on the page.
		assertEquals(1, api.getMyFiles(zid, "DOCS", 1, 5).size());
		assertEquals(2, api.getMyFilesCount(zid, "DOCS", List.of("document")));
		// Type 1 sums every version of live files: v.txt 10 + 20 + 30 = 60 plus w.txt 10 gives 70.
		// After w.txt is trashed, type 1 is 60, type 2 counts the trashed 10, and type 3 covers
		// both, 70.
		assertEquals(70, api.getStorage(zid, "DOCS", 1));
		api.trashFile(zid, other);
		assertEquals(60, api.getStorage(zid, "DOCS", 1));
		assertEquals(10, api.getStorage(zid, "DOCS", 2));
		assertEquals(70, api.getStorage(zid, "DOCS", 3));
	}

	private static List<Double> versions(List<FileVersionInfo> list)
	{
		// Keeps the server's order, so the assertions check ordering as well as content.
		return list.stream().map(FileVersionInfo::getVersion).collect(Collectors.toList());
	}

	@Test
	void cleanupRemovesAllTheUsersData() throws Exception
	{
		String zid = "m5clean" + System.nanoTime();
		long id = newFile(zid, "x.txt");
		api.addAdditionalFileInfo(zid, id, "k", "v");
		api.addDigitalServiceCredentials(zid, "DOCS", "box", "u", "p");
		// Clears files, credentials and additional info for the user; a second call on the emptied
		// user throws F163 rather than returning false.
		assertTrue(api.cleanupInactiveUserData(zid));
		assertEquals(0, api.getMyFilesCount(zid, "DOCS"));
		assertNull(api.getDigitalServiceCredentials(zid, "DOCS", "box"));
		assertNull(api.getAdditionalFileInfo(zid, id, "k"));
		assertEquals("F163", assertThrows(ZFSException.class, () -> api.cleanupInactiveUserData(zid)).getErrorCode());
	}

	@Test
	void listArgumentsAndStorageTypeAreChecked()
	{
		// many holds 101 ids, which every list call refuses with F619, while empty or null lists
		// give F700.
		String zid = "m5rules";
		List<Long> many = new java.util.ArrayList<>();
		for (long i = 1; i <= 101; i++)
		{
			many.add(i);
		}
		assertCode("F700", () -> api.trashFiles(zid, List.of(), "DOCS"));
		assertCode("F700", () -> api.deleteFilesPermanently(zid, null, "DOCS"));
		assertCode("F700", () -> api.deleteFilesWithNoRetention(zid, List.of(), "DOCS"));
		assertCode("F700", () -> api.getFileDetails(zid, List.<Long>of()));
		assertCode("F619", () -> api.deleteFilesPermanently(zid, many, "DOCS"));
		assertCode("F619", () -> api.deleteFilesWithNoRetention(zid, many, "DOCS"));
		assertCode("F619", () -> api.moveFiles(zid, "DOCS", many, 1));
		assertCode("F619", () -> api.getVersionFileInfo(zid, many));
		// Storage types 0 and 4 are refused, so only 1 to 3 are accepted, matching the three used
		// above.
		assertCode("F700", () -> api.getStorage(zid, "DOCS", 0));
		assertCode("F700", () -> api.getStorage(zid, "DOCS", 4));
	}

	private static void assertCode(String code, org.junit.jupiter.api.function.Executable call)
	{
		// Fails the test unless the call throws ZFSException carrying exactly this code.
		assertEquals(code, assertThrows(ZFSException.class, call).getErrorCode());
	}

	@Test
	void metadataUpdatesAndAdditionalInfo() throws Exception
	{
		String zid = "m5meta" + System.nanoTime();
		long id = newFile(zid, "notes.txt");
		assertTrue(api.updateFileContentType(zid, id, "text/markdown"));
		assertTrue(api.updateFileType(zid, id, "note"));
		assertTrue(api.updateFileDescription(zid, id, "my notes\n\nsecond paragraph"));
		// Empty or null values return false and leave the stored value unchanged, as the reads
		// below show; the combined update with an empty content type also leaves the file type at
		// "note".
		assertFalse(api.updateFileContentType(zid, id, ""));
		assertFalse(api.updateFileDescription(zid, id, null));
		assertFalse(api.updateFileAndContentType(zid, id, "sheet", ""));
		FileInfo info = api.getFileDetails(zid, id);
		assertEquals("text/markdown", info.getContentType());
		assertEquals("note", info.getFileType());
		assertEquals("my notes\n\nsecond paragraph", info.getDescription());
		assertTrue(api.updateFileAndContentType(zid, id, "sheet", "text/csv"));
		info = api.getFileDetails(zid, id);
		assertEquals("sheet", info.getFileType());
		assertEquals("text/csv", info.getContentType());

		// Adding an existing key overwrites it, so colour ends as blue and the map holds 2 keys.
		assertTrue(api.addAdditionalFileInfo(zid, id, "colour", "red"));
		assertTrue(api.addAdditionalFileInfo(zid, id, "size", "A4"));
		assertTrue(api.addAdditionalFileInfo(zid, id, "colour", "blue"));
		assertEquals("blue", api.getAdditionalFileInfo(zid, id, "colour"));
		JSONObject all = new JSONObject(api.getAllAdditionalFileInfo(zid, id));
		assertEquals(2, all.length());
		assertEquals("A4", all.getString("size"));
		assertTrue(api.deleteAdditionalFileInfo(zid, id, "colour"));
		assertNull(api.getAdditionalFileInfo(zid, id, "colour"));
		// The two-argument form removes every key, leaving an empty JSON object rather than null.
		assertTrue(api.deleteAdditionalFileInfo(zid, id));
		assertEquals(0, new JSONObject(api.getAllAdditionalFileInfo(zid, id)).length());
		// The same file id under another user is refused with F111.
		assertEquals("F111", assertThrows(ZFSException.class, () -> api.addAdditionalFileInfo(zid + "x", id, "k", "v")).getErrorCode());
	}

	@Test
	void tempFileContentAndDiskUsage() throws Exception
	{
		// Temp content is keyed only by this id and service, with no user, so nanoTime keeps the
		// id unique.
		long tempId = System.nanoTime();
		long before = ZFSUtil.getDiskSpaceUsage("tempfile");
		assertTrue(ZFSUtil.addTempFileContent("DOCS", tempId, new ByteArrayInputStream("first draft".getBytes())));
		assertEquals("first draft", new String(ZFSUtil.getTempFileContent(tempId).readAllBytes()));
		assertTrue(ZFSUtil.getDiskSpaceUsage("tempfile") > before);
		// Adding again under the same id replaces the content instead of appending.
		assertTrue(ZFSUtil.addTempFileContent("DOCS", tempId, new ByteArrayInputStream("second".getBytes())));
		assertEquals("second", new String(ZFSUtil.getTempFileContent(tempId).readAllBytes()));
		long used = ZFSUtil.getDiskSpaceUsage("tempfile");
		assertTrue(ZFSUtil.deleteTempFileContent(tempId));
		// Deleting lowers disk usage, and reading the id afterwards throws F010; id 0 is refused
		// with false, not an exception.
		assertTrue(ZFSUtil.getDiskSpaceUsage("tempfile") < used);
		assertEquals("F010", assertThrows(ZFSException.class, () -> ZFSUtil.getTempFileContent(tempId)).getErrorCode());
		assertFalse(ZFSUtil.addTempFileContent("DOCS", 0, new ByteArrayInputStream(new byte[1])));
	}

	@Test
	void scheduledTasksAreAddedChangedListedAndDeleted() throws Exception
	{
		String zid = "m5task" + System.nanoTime();
		// Operation types come from nanoTime so counts see only this run's tasks: nanoTime ending
		// in 123456 gives 23456 + 1000 = 24456, and opB is the next value.
		int opA = (int) (System.nanoTime() % 100000) + 1000, opB = opA + 1;
		assertTrue(api.addScheduledTask(zid, 11, "res11", 1000L, opA));
		assertTrue(api.addScheduledTask(zid, 12, "res12", 2000L, opA));
		// A second task for the same user and file id 11 is refused even with a different
		// resource.
		assertFalse(api.addScheduledTask(zid, 11, "again", 3000L, opA));
		assertEquals(2, api.getTaskCountByOperationType(opA));

		// Moving task 12 to opB drops the opA count to 1, so listing opA returns only file 11.
		assertTrue(api.updateTaskOperationType(zid, 12, opB));
		assertEquals(1, api.getTaskCountByOperationType(opA));
		JSONObject task = new JSONObject(api.getScheduledTaskInfo(zid, 12));
		assertEquals("res12", task.getString("RESOURCE_ID"));
		assertEquals(opB, task.getInt("OPERATION_TYPE"));
		JSONArray listed = new JSONArray(api.getTaskInfoByOperationType(opA, 0, 10));
		assertEquals(1, listed.length());
		assertEquals(11, listed.getJSONObject(0).getLong("FILE_ID"));

		assertTrue(api.deleteScheduledTask(zid, 11));
		// A repeated delete returns false, and the count reaches 0.
		assertFalse(api.deleteScheduledTask(zid, 11));
		assertNull(api.getScheduledTaskInfo(zid, 11));
		assertEquals(0, api.getTaskCountByOperationType(opA));
	}

	@Test
	void jobsAreAddedPagedAndDeleted() throws Exception
	{
		long id = System.nanoTime();
		// The job type is derived from nanoTime the same way as the operation types above.
		int type = (int) (id % 100000) + 1000;
		for (int i = 0; i < 3; i++)
		{
			assertTrue(api.addJob(id + i, "m5job", "res" + i, type, "{\"step\":" + i + "}", 5000L + i, 1));
		}
		// Reusing job id id is refused whatever the other values.
		assertFalse(api.addJob(id, "m5job", "dup", type, null, 0L, 1));
		assertEquals(3, api.getJobscount(type));
		assertEquals("res1", new JSONObject(api.getJob(id + 1)).getString("RESOURCE_ID"));
		// Offset 1 into 3 jobs leaves 2, ordered by job id, so the second entry is id + 2.
		JSONArray page = new JSONArray(api.getJobs(type, 1, 5));
		assertEquals(2, page.length());
		assertEquals(id + 2, page.getJSONObject(1).getLong("JOB_ID"));

		assertTrue(api.deleteJob(id));
		assertNull(api.getJob(id));
		assertEquals(2, api.getJobscount(type));
	}

	@Test
	void credentialsAreStoredUpdatedAndRemoved() throws Exception
	{
		String zid = "m5cred" + System.nanoTime();
		assertTrue(api.addDigitalServiceCredentials(zid, "DOCS", "box", "alice", "s1"));
		// A second record for the same user, service and "box" is refused whatever the username.
		assertFalse(api.addDigitalServiceCredentials(zid, "DOCS", "box", "bob", "s2"));
		assertTrue(api.updateDigitalServiceCredentials(zid, "DOCS", "box", "alice", "s3"));
		assertEquals("s3", new JSONObject(api.getDigitalServiceCredentials(zid, "DOCS", "box")).getString("PASSWORD"));
		assertTrue(api.removeDigitalServiceCredentials(zid, "DOCS", "box"));
		assertNull(api.getDigitalServiceCredentials(zid, "DOCS", "box"));
		// Update needs an existing record and returns false once it is removed.
		assertFalse(api.updateDigitalServiceCredentials(zid, "DOCS", "box", "alice", "s4"));

		// Two OAuth records for the same user and "drive" that differ in third-party user id and
		// tokens.
		assertTrue(api.addOAuthClientCredentials(zid, "tp1", "a@x.com", "https://x.com", "d1", "at1", "scope", "drive", 100L, "rt1", 200L, null));
		assertTrue(api.addOAuthClientCredentials(zid, "tp2", "b@x.com", "https://x.com", "d1", "at2", "scope", "drive", 100L, "rt2", 200L, null));
		assertEquals(2, api.getOAuthClientCredentialsCountByZID(zid, "drive"));
		// Replaces the access token and expiry (400) while keeping refresh token rt1.
		assertTrue(api.updateOAuthClientCredentials(zid, "drive", "tp1", "d1", "at9", 300L, 400L));
		JSONObject cred = new JSONObject(api.getOAuthClientCredentials(zid, "drive", "tp1", "d1"));
		assertEquals("at9", cred.getString("ACCESS_TOKEN"));
		assertEquals(400L, cred.getLong("EXPIRY_TIME"));
		assertEquals("rt1", cred.getString("REFRESH_TOKEN"));
		// Deleting tp1 leaves tp2 as the only record listed for the user.
		assertTrue(api.deleteOAuthClientCredentials(zid, "drive", "tp1", "d1"));
		JSONArray left = new JSONArray(api.getOAuthClientCredentialsByZID(zid, "drive", 0, 10));
		assertEquals(1, left.length());
		assertEquals("tp2", left.getJSONObject(0).getString("TP_USER_ID"));
	}
}
