/*
 * Runs one round trip against the file store. addFile stores the bytes and returns the new file
 * id, and getFile reads version 1.0 back. updateFile then adds a second version, and
 * getFileVersions lists the versions so that each one's content can be fetched by its own number.
 */
import com.zoho.zfs.FileVersionInfo;
import com.zoho.zfs.ZFileAPI;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stores a file, reads it back, writes a second version and lists the versions, through the
 * metadata server named in conf/zfsserver.properties (see README.md: Running).
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		ZFileAPI api = ZFileAPI.getInstance();
		String zid = "1001";
		long fileId = api.addFile(zid, "Hello, file store".getBytes(StandardCharsets.UTF_8), "hello.txt", "DOCS", "an example",
			"text/plain", "txt", 1, "user", "doc", 1L, 1001L, false);
		System.out.println("stored file " + fileId + ": " + read(api.getFile(zid, fileId, 1.0)));

		api.updateFile(zid, "Hello again".getBytes(StandardCharsets.UTF_8), fileId, 1001L);
		// Pages from offset 0 with room for 10 entries, so after one update the list holds the
		// first version and the one updateFile just added.
		for (FileVersionInfo version : api.getFileVersions(zid, fileId, 0, 10))
		{
			System.out.println("version " + version.getVersion() + " (" + version.getFileSize() + " bytes): "
				+ read(api.getFile(zid, fileId, version.getVersion())));
		}
	}

	/**
	 * Closes whatever stream it is given, even when reading fails, so a getFile result can be
	 * passed straight in; the bytes are decoded as UTF-8.
	 */
	private static String read(InputStream in) throws Exception
	{
		try (InputStream i = in)
		{
			return new String(i.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
