/*
 * Exercises DFileAPI, which keeps files at caller-chosen paths under a zid and service. The tests
 * cover writes from streams, input streams and byte arrays, reads of plain, gzipped and trashed
 * content, appends, copies, merges, backups and restores, listings, renames and moves, trash and
 * delete, storage sizes, and the input limits. ZID carries System.nanoTime, so each run starts
 * with an empty namespace on the shared server and disk. Tests that count sizes or share blocks
 * add their own suffix to it.
 */
package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import com.zoho.zfs.file.ZFSFileStoreFactory;
import com.zoho.zfs.file.ZFileStore;
import com.zoho.zfs.util.DFSUtil;

class DFileAPITest
{
	static final String ZID = "d7zid" + System.nanoTime(), SVC = "d7svc";

	@BeforeAll
	static void server() throws Exception
	{
		TestServer.url();
	}

	/**
	 * try (in) closes the caller's stream once it has been read; the bytes are decoded with the
	 * platform charset.
	 */
	static String read(InputStream in) throws Exception
	{
		try (in)
		{
			return new String(in.readAllBytes());
		}
	}

	static String read(String path) throws Exception
	{
		return read(DFileAPI.getDFile(ZID, SVC, path));
	}

	static String code(Executable call)
	{
		return assertThrows(ZFSException.class, call).getErrorCode();
	}

	@Test
	void writesAtAPathFromStreamInputStreamBytesAndContentAndOverwrites() throws Exception
	{
		// The try block closes the stream before the read below, so the write has finished by
		// then.
		try (ZFileOutputStream out = DFileAPI.addDFile(ZID, SVC, "/w/stream.txt"))
		{
			out.write("stream".getBytes());
		}
		assertTrue(DFileAPI.addDFile(ZID, SVC, "/w/in.txt", new ByteArrayInputStream("input".getBytes())));
		assertTrue(DFileAPI.addDFile(ZID, SVC, "/w/bytes.txt", "bytes".getBytes()));
		// addDFileContent returns the new row, and its id is the one that getDFileDetails later
		// reports for the path.
		DFileInfo info = DFileAPI.addDFileContent(ZID, SVC, "/w/content.txt", new ByteArrayInputStream("content".getBytes()), 1);
		assertEquals("stream", read("/w/stream.txt"));
		assertEquals("input", read("/w/in.txt"));
		assertEquals("bytes", read("/w/bytes.txt"));
		assertEquals("content", read("/w/content.txt"));
		assertEquals(info.getFileID(), DFileAPI.getDFileDetails(ZID, SVC, "/w/content.txt").getFileID());

		// Overwriting keeps the file id and updates the size: "overwritten" is 11 bytes.
		long id = DFileAPI.getDFileDetails(ZID, SVC, "/w/bytes.txt").getFileID();
		assertTrue(DFileAPI.addDFile(ZID, SVC, "/w/bytes.txt", "overwritten".getBytes()));
		try (ZFileOutputStream out = DFileAPI.addDFile(ZID, SVC, "/w/stream.txt"))
		{
			out.write("streamed again".getBytes());
		}
		assertEquals("overwritten", read("/w/bytes.txt"));
		assertEquals("streamed again", read("/w/stream.txt"));
		DFileInfo after = DFileAPI.getDFileDetails(ZID, SVC, "/w/bytes.txt");
		assertEquals(id, after.getFileID());
		assertEquals(11, after.getFileSize());
	}

	@Test
	void readsWholeCompressedAndTrashed() throws Exception
	{
		String text = "read me back ".repeat(200);
		DFileAPI.addDFile(ZID, SVC, "/r/a.txt", text.getBytes());
		assertEquals(text, read("/r/a.txt"));
		assertEquals(text, read(DFileAPI.getDFile(ZID, SVC, DFileAPI.getDFileDetails(ZID, SVC, "/r/a.txt"))));
		// Passing true asks for compressed content, which GZIPInputStream unpacks to the same 2600
		// characters (13 times 200).
		assertEquals(text, read(new GZIPInputStream(DFileAPI.getDFile(ZID, SVC, "/r/a.txt", true))));

		// Once the file is trashed, getDFile and getDFileStream with false give F121, while
		// getDFileStream with true still reads the trashed content.
		assertTrue(DFileAPI.trashDFile(ZID, SVC, "/r/a.txt"));
		assertEquals("F121", code(() -> DFileAPI.getDFile(ZID, SVC, "/r/a.txt")));
		assertEquals("F121", code(() -> DFileAPI.getDFileStream(ZID, SVC, "/r/a.txt", false)));
		assertEquals(text, read(DFileAPI.getDFileStream(ZID, SVC, "/r/a.txt", true)));
	}

	@Test
	void appendsAndReadsTheJoinedContent() throws Exception
	{
		DFileAPI.addDFile(ZID, SVC, "/a/log.txt", "one".getBytes());
		// Each append adds its bytes to the end, so the file holds 3 + 4 + 6 = 13 bytes in the
		// order written.
		assertTrue(DFileAPI.appendFileContent(ZID, SVC, "/a/log.txt", ",two".getBytes(), 1));
		assertTrue(DFileAPI.appendFileContent(ZID, SVC, "/a/log.txt", ",three".getBytes(), 1));
		assertEquals("one,two,three", read("/a/log.txt"));
		assertEquals(13, DFileAPI.getDFileDetails(ZID, SVC, "/a/log.txt").getFileSize());
	}

	@Test
	void appendKeepsTheOldContentWhenTheNewCopyCannotBeCommitted() throws Exception
	{
		String zid = ZID + "k";
		// a file version gives the zid its latest block, which the DFiles below then share
		long id = ZFileAPI.getInstance().addFile(zid, "x".getBytes(), "x.txt", SVC, null, "text/plain", "txt", 1, "user", "doc", 1L, 11L, false);
		// The version's DFS path is reused below as the partition argument.
		String taken = ZFileAPI.getInstance().getFileVersionDetails(zid, id, 1.0).getDFSFilePath();
		DFileAPI.addDFile(zid, SVC, "/k.txt", "kept".getBytes());
		// the partition is that file's path, so the appended copy's folder cannot be made on close
		assertEquals("F602", code(() -> DFileAPI.appendFileContent(zid, SVC, "/k.txt", "!".getBytes(), 1, taken)));
		// After the F602 the path still reads "kept", so the failed append left the visible
		// content unchanged.
		assertEquals("kept", read(DFileAPI.getDFile(zid, SVC, "/k.txt")));
	}

	@Test
	void storeCopyAndAppendGiveF100WhenAStreamCannotOpen() throws Exception
	{
		// These calls go below DFileAPI to the store. Each one copies or appends with a stream
		// that cannot open and expects F100, both with and without a write client passed in.
		ZFileStore store = ZFSFileStoreFactory.getDefaultStore();
		DFileAPI.addDFile(ZID, SVC, "/o/src.txt", "src".getBytes());
		DFileInfo src = DFileAPI.getDFileDetails(ZID, SVC, "/o/src.txt");
		// "/" names the block itself, not a file in it
		assertEquals("F100", code(() -> store.copyFile(ZID, SVC, src.getDFSPath(), src.getBlockID(), "/", 3, src.getEncryptType(), 0)));
		assertEquals("F100", code(() -> store.copyFile(ZID, SVC, src.getDFSPath(), src.getBlockID(), "/", DFSUtil.getDFSClientInstanceForWrite(ZID), 3, src.getEncryptType(), 0)));
		// An append whose source path and destination are missing also gives F100.
		assertEquals("F100", code(() -> store.appendFile(ZID, SVC, "!".getBytes(), "missing", src.getBlockID(), 0, 3, "missing2", 0)));
	}

	@Test
	void copiesMergesBacksUpAndRestores() throws Exception
	{
		DFileAPI.addDFile(ZID, SVC, "/src/a.txt", "A".getBytes());
		DFileAPI.addDFile(ZID, SVC, "/src/sub/b.txt", "B".getBytes());
		assertTrue(DFileAPI.copyDFile(ZID, SVC, "/src/a.txt", "/one.txt"));
		assertEquals("A", read("/one.txt"));
		// copyDFile refuses a destination that already exists with F608, and copyDFolder does the
		// same for an existing folder.
		assertEquals("F608", code(() -> DFileAPI.copyDFile(ZID, SVC, "/src/a.txt", "/one.txt")));

		assertTrue(DFileAPI.copyDFolder(ZID, SVC, "/src/", "/copy/"));
		assertEquals("B", read("/copy/sub/b.txt"));
		assertEquals("F608", code(() -> DFileAPI.copyDFolder(ZID, SVC, "/src/", "/copy/")));

		DFileAPI.addDFile(ZID, SVC, "/merge/a.txt", "old".getBytes());
		// With overwrite set to false, the existing /merge/a.txt keeps "old" while the missing
		// sub/b.txt is brought in; the second merge, with true, replaces a.txt with "A".
		assertTrue(DFileAPI.mergeDFolder(ZID, SVC, "/src/", "/merge/", false, 1));
		assertEquals("old", read("/merge/a.txt"));
		assertEquals("B", read("/merge/sub/b.txt"));
		assertTrue(DFileAPI.mergeDFolder(ZID, SVC, "/src/", "/merge/", true, 1));
		assertEquals("A", read("/merge/a.txt"));

		// backupDFolder returns one id per file in the folder, two here. restoreDFolder re-creates
		// the files under "back", and restoreDFolderList does the same under "src2".
		List<Long> ids = DFileAPI.backupDFolder(ZID, SVC, "/src/");
		assertEquals(2, ids.size());
		assertTrue(DFileAPI.trashDFolder(ZID, SVC, "/src/"));
		assertTrue(DFileAPI.restoreDFolder(ZID, SVC, "back", ids));
		assertEquals("A", read("/back/a.txt"));
		assertEquals("B", read("/back/sub/b.txt"));
		DFileAPI.restoreDFolderList(ZID, SVC, "src2", ids);
		assertEquals("B", read("/src2/sub/b.txt"));
		// No trashed files remain under /src/ after the restores.
		assertEquals(0, DFileAPI.getTrashedDFilesCountFromFolder(ZID, SVC, "/src/"));

		// content missing from the store fails the folder copy and merge with F602
		DFileAPI.addDFile(ZID, SVC, "/lost/a.txt", "L".getBytes());
		DFileInfo lost = DFileAPI.getDFileDetails(ZID, SVC, "/lost/a.txt");
		// Deletes the content file directly under the local DFS root (block id, then DFS path)
		// while its row stays, so the copy and merge find a row with no content.
		Files.delete(Paths.get(System.getProperty("com.adventnet.dfs.root"), lost.getBlockID(), lost.getDFSPath()));
		assertEquals("F602", code(() -> DFileAPI.copyDFolder(ZID, SVC, "/lost/", "/lostcopy/")));
		assertEquals("F602", code(() -> DFileAPI.mergeDFolder(ZID, SVC, "/lost/", "/merge/", true, 1)));
	}

	@Test
	void listsAndQueries() throws Exception
	{
		DFileAPI.addDFile(ZID, SVC, "/q/a.txt", "aa".getBytes());
		DFileAPI.addDFile(ZID, SVC, "/q/b.txt", "bbb".getBytes());
		DFileAPI.addDFile(ZID, SVC, "/q/c/d.txt", "d".getBytes());
		DFileInfo b = DFileAPI.getDFileDetails(ZID, SVC, "/q/b.txt");
		// Looking up by id and looking up by path return the same file.
		assertEquals("/q/b.txt", DFileAPI.getDFileDetails(ZID, SVC, b.getFileID()).getFilePath());
		assertTrue(DFileAPI.isDFileExist(ZID, SVC, "/q/a.txt"));
		assertTrue(DFileAPI.doesDFileExist(ZID, SVC, "/q/c/d.txt"));
		assertFalse(DFileAPI.isDFileExist(ZID, SVC, "/q/x.txt"));
		assertEquals(3, DFileAPI.getDFilesCount(ZID, SVC, "/q/"));
		// Names are full paths and include files in subfolders; offset 1 skips /q/a.txt, and a
		// limit of 5 leaves room for the remaining two.
		assertEquals(List.of("/q/b.txt", "/q/c/d.txt"), DFileAPI.getDFileNames(ZID, SVC, "/q/", 1, 5));
		assertEquals(2, DFileAPI.getDFileList(ZID, SVC, "/q/", 0, 2).size());
		assertEquals(3, DFileAPI.getDFileList(ZID, SVC, "/q/").size());
		// A DFS path is the service, then "_direct_", then the file id.
		assertEquals(SVC + "_direct_" + b.getFileID(), DFileAPI.generateDFSPath(ZID, SVC, "/q/b.txt", false));

		DFileAPI.trashDFile(ZID, SVC, "/q/a.txt");
		assertEquals(2, DFileAPI.getTrashedDFileDetails(ZID, SVC, "/q/a.txt").getFileSize());
		// The trashed file is counted once, both by path and in its folder, and its trash entry's
		// path only has to start with the original path.
		assertEquals(1, DFileAPI.getAllTrashedDFileListCount(ZID, SVC, "/q/a.txt"));
		assertEquals(1, DFileAPI.getAllTrashedDFileList(ZID, SVC, "/q/a.txt", 0, 10).size());
		assertEquals(1, DFileAPI.getTrashedDFilesCountFromFolder(ZID, SVC, "/q/"));
		assertTrue(DFileAPI.getTrashedDFilesListFromFolder(ZID, SVC, "/q/", 0, 10).get(0).getFilePath().startsWith("/q/a.txt"));
	}

	@Test
	void renamesAndMoves() throws Exception
	{
		DFileAPI.addDFile(ZID, SVC, "/m/a.txt", "a".getBytes());
		DFileAPI.addDFile(ZID, SVC, "/m/c.txt", "c".getBytes());
		// After a rename the old path no longer exists.
		assertTrue(DFileAPI.renameDFile(ZID, SVC, "/m/a.txt", "/m/b.txt"));
		assertFalse(DFileAPI.isDFileExist(ZID, SVC, "/m/a.txt"));
		assertTrue(DFileAPI.moveDFile(ZID, SVC, "/m/b.txt", "/n/b.txt", false));
		assertEquals("a", read("/n/b.txt"));
		// Without overwrite, moveDFile refuses a destination that is taken with F608; with true,
		// the moved file replaces it. A path ending in '/' moves the whole folder.
		assertEquals("F608", code(() -> DFileAPI.moveDFile(ZID, SVC, "/m/c.txt", "/n/b.txt", false)));
		assertTrue(DFileAPI.moveDFile(ZID, SVC, "/m/c.txt", "/n/b.txt", true));
		assertEquals("c", read("/n/b.txt"));
		assertTrue(DFileAPI.moveDFile(ZID, SVC, "/n/", "/o/", false));
		assertEquals("c", read("/o/b.txt"));
	}

	@Test
	void trashesRestoresAndDeletesFilesListsAndFolders() throws Exception
	{
		for (String path : List.of("/t/a.txt", "/t/b.txt", "/t/c.txt", "/t/d.txt", "/t/f/x.txt", "/t/f/y.txt"))
		{
			DFileAPI.addDFile(ZID, SVC, path, path.getBytes());
		}
		assertTrue(DFileAPI.trashDFile(ZID, SVC, "/t/a.txt"));
		assertTrue(DFileAPI.restoreDFile(ZID, SVC, "/t/a.txt"));
		assertEquals("/t/a.txt", read("/t/a.txt"));
		// trashDFiles returns the paths it trashed.
		assertEquals(List.of("/t/a.txt", "/t/b.txt"), DFileAPI.trashDFiles(ZID, SVC, List.of("/t/a.txt", "/t/b.txt")));
		// A permanent delete removes the trash entry too, so no trashed details remain.
		assertTrue(DFileAPI.deleteDFilePermanently(ZID, SVC, "/t/a.txt", true));
		assertNull(DFileAPI.getTrashedDFileDetails(ZID, SVC, "/t/a.txt"));
		assertTrue(DFileAPI.deleteDFileListWithoutRetention(ZID, SVC, List.of("/t/b.txt")));
		assertTrue(DFileAPI.deleteDFileListPermanently(ZID, SVC, List.of("/t/c.txt")));
		assertTrue(DFileAPI.deleteDFileWithoutRetention(ZID, SVC, "/t/d.txt"));
		// The four top-level files are gone, each by a different delete, which leaves the two
		// files in /t/f/ and nothing trashed.
		assertEquals(2, DFileAPI.getDFilesCount(ZID, SVC, "/t/"));
		assertEquals(0, DFileAPI.getTrashedDFilesCountFromFolder(ZID, SVC, "/t/"));

		assertTrue(DFileAPI.trashDFolder(ZID, SVC, "/t/f/"));
		assertEquals(2, DFileAPI.getTrashedDFilesCountFromFolder(ZID, SVC, "/t/f/"));
		// restoreDFile given a folder path restores the trashed folder's files.
		assertTrue(DFileAPI.restoreDFile(ZID, SVC, "/t/f/"));
		assertEquals("/t/f/y.txt", read("/t/f/y.txt"));
		assertTrue(DFileAPI.deleteDFolderPermanently(ZID, SVC, "/t/f/"));
		assertEquals(0, DFileAPI.getDFilesCount(ZID, SVC, "/t/"));
		// The folder is already deleted, so deleting it again returns false instead of throwing.
		assertFalse(DFileAPI.deleteDFolderWithoutRetention(ZID, SVC, "/t/f/"));
		assertTrue(DFileAPI.deleteAllDFiles(ZID, SVC));
	}

	@Test
	void givesStorageSizes() throws Exception
	{
		// A separate zid makes sure only these two files are counted.
		String zid = ZID + "s";
		DFileAPI.addDFile(zid, SVC, "/s/a", "abc".getBytes());
		DFileAPI.addDFile(zid, SVC, "/s/b", "defg".getBytes());
		DFileAPI.trashDFile(zid, SVC, "/s/b");
		// Type 1 counts the live bytes (3), type 2 the trashed ones (4) and type 3 both (7); any
		// other type gives F700.
		assertEquals(3, DFileAPI.getStorageSize(zid, SVC, 1));
		assertEquals(4, DFileAPI.getStorageSize(zid, SVC, 2));
		assertEquals(7, DFileAPI.getStorageSize(zid, SVC, 3));
		assertEquals("F700", code(() -> DFileAPI.getStorageSize(zid, SVC, 4)));
		// Once poplateUserStorageSize has run, the stored size JSON reports the 3 live bytes as
		// USED_SIZE.
		assertTrue(new DFileAPI().poplateUserStorageSize(zid, SVC));
		assertTrue(DFileAPI.getDFileStorageSize(zid, SVC).contains("\"USED_SIZE\":3"));
	}

	@Test
	void refusesPathsWithSpecialCharactersOrOver170Characters()
	{
		// A path containing *, % or & gives F612, and so does a folder copy whose destination
		// contains &.
		for (String path : List.of("/p/a*b", "/p/a%b", "/p/a&b"))
		{
			assertEquals("F612", code(() -> DFileAPI.addDFile(ZID, SVC, path, new byte[1])));
		}
		// "/" plus 170 letters is 171 characters, one over the limit, so it gives F611.
		assertEquals("F611", code(() -> DFileAPI.addDFile(ZID, SVC, "/" + "p".repeat(170), new byte[1])));
		assertEquals("F612", code(() -> DFileAPI.copyDFolder(ZID, SVC, "/p/", "/p&q/")));
	}

	@Test
	void refusesAppendsOver1MiBOrPast5MiB() throws Exception
	{
		// The file starts 10 bytes short of 5 MiB (5242880 bytes). An append of 1048577 bytes, one
		// over 1 MiB, gives F613; 10 bytes reach exactly 5 MiB and are accepted; one more byte
		// gives F614.
		DFileAPI.addDFile(ZID, SVC, "/l/big", new byte[5242880 - 10]);
		assertEquals("F613", code(() -> DFileAPI.appendFileContent(ZID, SVC, "/l/big", new byte[1048577], 1)));
		assertTrue(DFileAPI.appendFileContent(ZID, SVC, "/l/big", new byte[10], 1));
		assertEquals("F614", code(() -> DFileAPI.appendFileContent(ZID, SVC, "/l/big", new byte[1], 1)));
	}

	@Test
	void refusesListsOfMoreThan1000Paths()
	{
		// 1001 paths, one over 1000, give F617 for both list deletes, while an empty list passed
		// to trashDFiles gives F700.
		List<String> paths = Collections.nCopies(1001, "/x");
		assertEquals("F617", code(() -> DFileAPI.deleteDFileListPermanently(ZID, SVC, paths)));
		assertEquals("F617", code(() -> DFileAPI.deleteDFileListWithoutRetention(ZID, SVC, paths)));
		assertEquals("F700", code(() -> DFileAPI.trashDFiles(ZID, SVC, List.of())));
	}

	@Test
	void validDFSPathForDeleteHoldsTheFileId()
	{
		// The segment after "_direct_" must be the whole id: 42 matches, while 420 and 7 do not. A
		// trailing "/largefile" or a leading folder is still accepted.
		assertTrue(DFileAPI.isValidDFSpathforDelete("svc_direct_42", 42));
		assertTrue(DFileAPI.isValidDFSpathforDelete("svc_direct_42/largefile", 42));
		assertFalse(DFileAPI.isValidDFSpathforDelete("svc_direct_420", 42));
		assertFalse(DFileAPI.isValidDFSpathforDelete("svc_direct_7", 42));
		assertTrue(DFileAPI.isValidDFSpathforDelete("p1/svc_direct_42", 42));
	}
}
