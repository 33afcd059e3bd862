/*
 * Tests ZFileAPI's content operations and the ZFSUtil ones on the server TestServer starts, with
 * the local-disk DFS. It covers adding from bytes, streams and output streams, encrypted storage,
 * checksums, new versions and overwrites, copies, zips, and the error codes. Each test uses its
 * own zid, so listings and version counts never see another test's files. The add helper stores a
 * one-version f.txt in folder 1 of the given service and returns its id.
 */
package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.zoho.zfs.ear.ZFSEARClient;
import com.zoho.zfs.ear.ZFSEARInputStream;
import com.zoho.zfs.ear.ZFSEAROutputStream;

/**
 * The content jobs of ZFileAPI and the legacy ZFSUtil ones, against the stand-in server and the
 * local-disk DFS. Each test has its own zid.
 */
public class ZFileContentTest
{
	private static final ZFileAPI api = ZFileAPI.getInstance();

	@BeforeAll
	static void server() throws Exception
	{
		TestServer.url();
	}

	private static String text(InputStream in) throws Exception
	{
		try (InputStream i = in)
		{
			return new String(i.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static byte[] bytes(String s)
	{
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static InputStream stream(String s)
	{
		return new ByteArrayInputStream(bytes(s));
	}

	private static long add(String zid, String service, String content) throws Exception
	{
		return api.addFile(zid, bytes(content), "f.txt", service, null, "text/plain", "txt", 1, "user", "doc", 1L, 11L, false);
	}

	@Test
	public void addsFromBytesStreamAndOutputStreamThenReadsBack() throws Exception
	{
		String zid = "4101";
		long fromBytes = add(zid, "DOCS", "from bytes");
		long fromStream = api.addFile(zid, stream("from stream"), "s.txt", "My-Url", "DOCS", null, "text/plain", "txt", 1, "user", "doc", 1L, 11L, false);
		// The output-stream form has no id until it is closed, after which getFileId gives it.
		ZFileOutputStream out = api.addFile(zid, "o.txt", "DOCS", null, "text/plain", "txt", 1, "user", "doc", 1L, 11L, 1);
		out.write(bytes("from output stream"));
		out.close();
		long fromOut = out.getFileId();

		assertEquals("from bytes", text(api.getFile(zid, fromBytes, 1.0)));
		// The stream form stored the URL "My-Url", and reading by "MY-URL" still finds the file,
		// so the URL match ignores case.
		assertEquals("from stream", text(api.getFile(zid, "MY-URL", 1L, 1.0)));
		// Version -1 reads the top version, which is the only version here.
		assertEquals("from stream", text(api.getFile(zid, api.getFileDetails(zid, fromStream), -1)));
		assertEquals("from output stream", text(api.getFileStream(zid, fromOut, 1.0)));
		assertEquals("from output stream", text(api.getFileTopVersionStream(zid, fromOut)));
		// Passing true returns gzipped content.
		assertEquals("from output stream", text(new GZIPInputStream(api.getFile(zid, fromOut, -1, true))));
		// "from output stream" is 18 bytes.
		assertEquals(18, api.getFileSize(zid, fromOut));
	}

	@Test
	public void encryptedServiceKeepsCipherTextOnDiskAndReadsBackFromAnOffset() throws Exception
	{
		String zid = "4102";
		String plain = "secret content of the vault service";
		// The "vault" service stores encrypted content: the version reports encrypt type 1, and
		// its bytes on disk do not contain "secret".
		long id = add(zid, "vault", plain);
		FileVersionInfo fv = api.getFileVersionDetails(zid, id, 1.0);
		assertEquals(1, fv.getEncryptType());
		byte[] onDisk = Files.readAllBytes(Paths.get(System.getProperty("com.adventnet.dfs.root"), fv.getBlockID(), fv.getDFSFilePath()));
		// ISO-8859-1 maps every byte to one character, so the search cannot fail on invalid UTF-8.
		assertFalse(new String(onDisk, StandardCharsets.ISO_8859_1).contains("secret"));
		assertEquals(plain, text(api.getFile(zid, id, 1.0)));
		// A stream opened at offset 7 decrypts from that point, giving plain.substring(7).
		assertEquals(plain.substring(7), text(new ZFSEARInputStream(zid, "vault", fv.getBlockID(), fv.getDFSFilePath(), true, 7, fv.getFileSize(), fv.getEncryptType())));
	}

	@Test
	public void singleByteWritesAndReadsCountInTheChecksum() throws Exception
	{
		String zid = "4109";
		// The MD5 of "ab" as lowercase hex, which is what both streams' getMd5CheckSum is compared
		// with.
		String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes("ab")));
		ZFSEAROutputStream out = ZFSEARClient.addFile(zid, "vault", "single.txt", true, false, true, 1, null);
		out.write('a');
		out.write('b');
		// The two single-byte write(int) calls have to feed the digest just as an array write
		// would; the read side is checked the same way, one read() at a time.
		out.close(true);
		assertEquals(md5, out.getMd5CheckSum());
		ZFSEARInputStream in = ZFSEARClient.getFile(zid, "vault", out.getBlockId(), "single.txt", true, 2, out.getencryType());
		while (in.read() != -1)
		{
		}
		// The stream is read until -1 before the checksum is taken, and nothing is left available.
		assertEquals(0, in.available());
		assertEquals(md5, in.getMd5CheckSum());
		in.close();
	}

	@Test
	public void newVersionsKeepTheEarlierOnes() throws Exception
	{
		String zid = "4103";
		long id = add(zid, "DOCS", "v1.0");
		assertTrue(api.updateFile(zid, bytes("v1.1"), id, 12L));
		assertTrue(api.updateFile(zid, stream("v1.2"), id, 12L, false));
		// updateFileVersion returns the new number. Each update adds 0.1, so the versions run from
		// 1.0 to 1.3 here and reach 1.4 through the output-stream form.
		assertEquals(1.3, api.updateFileVersion(zid, bytes("v1.3"), id, 12L, 1));
		ZFileOutputStream out = api.updateFile(zid, id, 12L, 1);
		out.write(bytes("v1.4"));
		out.close();
		assertEquals(5, api.getNoOfVersions(zid, id));
		// Every version keeps its own content.
		for (String version : new String[] { "1.0", "1.1", "1.2", "1.3", "1.4" })
		{
			assertEquals("v" + version, text(api.getFile(zid, id, Double.parseDouble(version))));
		}
	}

	@Test
	public void overwritesAVersionInPlace() throws Exception
	{
		String zid = "4104";
		long id = add(zid, "DOCS", "first");
		api.updateFile(zid, bytes("second"), id, 12L);
		// The overwrite forms take a version: 1.0 replaces that version and -1 replaces the top
		// one (1.1), and neither adds a version.
		assertTrue(api.updateFile(zid, bytes("first again"), id, 12L, "DOCS", 1, 1.0));
		assertTrue(api.updateFile(zid, stream("second again"), id, 12L, "DOCS", 1, -1));
		assertEquals("first again", text(api.getFile(zid, id, 1.0)));
		assertEquals("second again", text(api.getFile(zid, id, 1.1)));
		// the output-stream form on the top version (-1) records the new size on version 1.1
		ZFileOutputStream out = api.updateFile(zid, id, 12L, "DOCS", 1, -1);
		out.write(bytes("second, third time"));
		out.close();
		assertEquals("second, third time", text(api.getFile(zid, id, -1)));
		assertEquals(18, api.getFileVersionDetails(zid, id, 1.1).getFileSize());
		// There are still two versions after three overwrites.
		assertEquals(2, api.getNoOfVersions(zid, id));
		// an overwrite whose version row cannot be updated fails on close
		ZFileOutputStream late = api.updateFile(zid, id, 12L, "DOCS", 1, 1.0);
		// The stream was opened before the trash, so the check only happens when it closes.
		api.trashFile(zid, id);
		late.write(bytes("too late"));
		assertThrows(IOException.class, late::close);
	}

	@Test
	public void copiesAVersionIntoANewFile() throws Exception
	{
		String zid = "4105";
		long id = add(zid, "DOCS", "original");
		api.updateFile(zid, bytes("changed"), id, 12L);
		// Copies version 1.0 into a new file in folder 1, which starts at version 1.0 with that
		// content; passing -1 copies the top version instead.
		long copy = api.copyFile(zid, id, "DOCS", 1.0, 1L, false, 1);
		assertEquals("original", text(api.getFile(zid, copy, -1)));
		assertEquals(1.0, api.getTopMostVersion(zid, copy));
		assertEquals("changed", text(api.getFile(zid, api.copyFile(zid, id, "DOCS", -1, 1L, false, 1), 1.0)));
	}

	@Test
	public void zipsTheTopVersionsIntoANewDFile() throws Exception
	{
		String zid = "4106";
		long a = api.addFile(zid, bytes("a"), "a.txt", "DOCS", null, "text/plain", "txt", 1, "user", "doc", 1L, 11L, false);
		long b = add(zid, "DOCS", "b 1.0");
		api.updateFile(zid, bytes("b 1.1"), b, 12L);
		// Zips the top version of each file, in list order, into a DFile at the given path.
		assertTrue(api.createZipForFiles(zid, "DOCS", List.of(a, b), "/out/all.zip"));
		try (ZipInputStream zip = new ZipInputStream(DFileAPI.getDFile(zid, "DOCS", "/out/all.zip")))
		{
			// the entries are named after the files
			for (String expected : new String[] { "a.txt:a", "f.txt:b 1.1" })
			{
				ZipEntry entry = zip.getNextEntry();
				assertEquals(expected, entry.getName() + ":" + new String(zip.readAllBytes(), StandardCharsets.UTF_8));
			}
			// The zip holds exactly two entries.
			assertEquals(null, zip.getNextEntry());
		}
	}

	@Test
	public void legacyZFSUtilAddsUpdatesAndReadsContent() throws Exception
	{
		String zid = "4107";
		// ZFSUtil's add returns the id, and updateFileContent adds version 1.1 while 1.0 stays
		// readable.
		long id = ZFSUtil.addFileContent(zid, stream("legacy"), "l.txt", "DOCS", null, "text/plain", "txt", 1, "user", "doc", 1L, 11L, false);
		assertTrue(ZFSUtil.updateFileContent(zid, stream("legacy 2"), id, 11L));
		assertEquals("legacy", text(ZFSUtil.getFileContent(zid, id, 1.0)));
		assertEquals("legacy 2", text(ZFSUtil.getFileContent(zid, id, 1.1)));
		// With folder 0, where ZFileAPI.addFile throws F201, this ZFSUtil form returns -1 instead.
		assertEquals(-1, ZFSUtil.addFileContent(zid, stream("x"), "l.txt", "DOCS", null, "text/plain", "txt", 1, "user", "doc", 0L, 11L, false));
	}

	@Test
	public void jobsRefuseMissingAndTrashedFilesBadFoldersAndTooManyFilesToZip() throws Exception
	{
		String zid = "4108";
		// A missing id gives F111 for a read, an update and a copy alike.
		assertEquals("F111", assertThrows(ZFSException.class, () -> api.getFile(zid, 999999L, 1.0)).getErrorCode());
		assertEquals("F111", assertThrows(ZFSException.class, () -> api.updateFile(zid, 999999L, 12L, 1)).getErrorCode());
		assertEquals("F111", assertThrows(ZFSException.class, () -> api.copyFile(zid, 999999L, "DOCS", -1, 1L, false, 1)).getErrorCode());

		long id = add(zid, "DOCS", "to trash");
		api.trashFile(zid, id);
		// A trashed file gives F104 to both the new-version form and the overwrite form.
		assertEquals("F104", assertThrows(ZFSException.class, () -> api.updateFile(zid, bytes("x"), id, 12L)).getErrorCode());
		assertEquals("F104", assertThrows(ZFSException.class, () -> api.updateFile(zid, id, 12L, "DOCS", 1, -1)).getErrorCode());

		// Folder 0 gives F201 for an add and for a copy.
		assertEquals("F201", assertThrows(ZFSException.class,
			() -> api.addFile(zid, bytes("x"), "f.txt", "DOCS", null, "text/plain", "txt", 1, "user", "doc", 0L, 11L, false)).getErrorCode());
		assertEquals("F201", assertThrows(ZFSException.class, () -> api.copyFile(zid, id, "DOCS", -1, 0L, false, 1)).getErrorCode());

		// Fifty-one entries, all the same id, give F124, so repeated ids count toward the total.
		List<Long> many = new ArrayList<>(Collections.nCopies(51, id));
		assertEquals("F124", assertThrows(ZFSException.class, () -> api.createZipForFiles(zid, "DOCS", many, "/many.zip")).getErrorCode());
	}
}
