/*
 * Publishes content for domains and URLs through ZPFSAPI, then checks that it is served back,
 * managed, metered and guarded by ownership and publishing rules. Publishing goes through static
 * methods, while reads and management go through the instance set in server(). Each test uses its
 * own owner id and domain, so tests do not share URLs or usage totals. Streams are read in full
 * and closed by the helpers, and failures are compared by their ZFSException code.
 */
package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ZPFSAPITest
{
	private static ZPFSAPI api;

	@BeforeAll
	static void server() throws Exception
	{
		TestServer.url();
		api = ZPFSAPI.getInstance();
	}

	private static byte[] bytes(String s)
	{
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] readBytes(InputStream in) throws Exception
	{
		// try-with-resources closes the stream once it has been read in full.
		try (in)
		{
			return in.readAllBytes();
		}
	}

	private static String read(InputStream in) throws Exception
	{
		return new String(readBytes(in), StandardCharsets.UTF_8);
	}

	private static String code(Executable call)
	{
		// Returns the code so a test can compare it; fails if no ZFSException is thrown.
		return assertThrows(ZFSException.class, call).getErrorCode();
	}

	@Test
	void publishUpdateAndServeBack() throws Exception
	{
		String d = "publish.p8.example";
		// The first argument is the owner id; later calls from another owner on the same URL are
		// refused in publishRules.
		ZPFSAPI.addPublicContent("200", d, "/index.html", "text/html", bytes("v1"));
		assertEquals("v1", read(api.getPublicContent(d, "/index.html")));
		ZPFSAPI.updatePublicContent("200", d, "/index.html", "text/html", bytes("v2"));
		assertEquals("v2", read(api.getPublicContent(d, "/index.html")));
		// The extra argument becomes the URL's additional info, read back as "home".
		ZPFSAPI.updatePublicContent("200", d, "/index.html", "text/html", bytes("v3"), "home");
		assertEquals("v3", read(api.getPublicContent(d, "/index.html", false)));
		assertEquals("home", api.getURLAdditionalInfo(d, "/index.html"));

		// Seed 8 makes the 20000 bytes the same on every run; content added through a stream with
		// flag true reads back identical with either read flag.
		byte[] big = new byte[20000];
		new java.util.Random(8).nextBytes(big);
		ZPFSAPI.addPublicContent("200", d, "/big.bin", "application/octet-stream", new ByteArrayInputStream(big), true);
		ZPFSAPI.addPublicContent("200", d, "/page.html", "text/html", bytes("page"), "info");
		assertArrayEquals(big, readBytes(api.getPublicContent(d, "/big.bin")));
		assertArrayEquals(big, readBytes(api.getPublicContent(d, "/big.bin", true)));
		assertEquals("page", read(api.getPublicContent(d, "/page.html")));
		assertEquals("info", api.getURLAdditionalInfo(d, "/page.html"));
		// An unknown URL returns null rather than throwing.
		assertNull(api.getPublicContent(d, "/missing.html"));
	}

	@Test
	void domainAndUrlManagement() throws Exception
	{
		String d = "manage.p8.example";
		ZPFSAPI.addPublicContent("201", d, "/docs/a.html", "text/html", bytes("a"));
		ZPFSAPI.addPublicContent("201", d, "/docs/b.css", "text/css", bytes("b"));
		ZPFSAPI.addPublicContent("201", d, "/img/c.png", "image/png", bytes("c"));
		// Taken before the domain names change, so it can be queried after names are added and
		// closed.
		long id = api.getDomainID(d);
		assertEquals("201", api.getPublicContentOwner(d, "/docs/a.html"));
		assertTrue(api.updateURLAdditionalInfo("201", d, "/docs/a.html", "about"));
		assertEquals("about", api.getURLAdditionalInfo(d, "/docs/a.html"));
		// URLs come back in lexical order; the prefix and extension forms filter that list.
		assertEquals(List.of("/docs/a.html", "/docs/b.css", "/img/c.png"), api.getUrlsForDomain("201", d));
		assertEquals(List.of("/docs/a.html", "/docs/b.css"), api.getUrlsForDomain("201", d, "/docs/"));
		assertEquals(List.of("/img/c.png"), api.getUrlsForDomainByExtension("201", d, "png"));
		assertTrue(api.updateMobileViewStatus("201", d, 1));
		assertEquals(1, api.getMobileViewStatus(d));

		// The parallel domain serves the same content; closing it makes its id lookup return -1.
		assertTrue(api.associateDomainName("201", id, "www." + d));
		assertTrue(api.associateParallelDomain("201", id, "m." + d));
		assertEquals("a", read(api.getPublicContent("m." + d, "/docs/a.html")));
		assertTrue(api.setPrimaryDomainName("201", "www." + d));
		assertEquals("www." + d, api.getPrimaryDomainName(id));
		assertTrue(api.closeSecondaryDomain("201", "m." + d));
		assertEquals(-1, api.getDomainID("m." + d));

		// Disabling hides the URL until it is restored; renaming keeps its content "c".
		assertTrue(api.disableURL("201", d, "/img/c.png"));
		assertNull(api.getPublicContent(d, "/img/c.png"));
		assertTrue(api.restoreURL("201", d, "/img/c.png"));
		assertTrue(api.renameURL("201", d, "/img/c.png", "/img/d.png"));
		assertEquals("c", read(api.getPublicContent(d, "/img/d.png")));
		api.deletePublicContent("201", d, "/docs/b.css");
		assertFalse(api.existsUrl("201", d, "/docs/b.css"));
		// Prefix deletion removes the remaining /docs/a.html, leaving only /img/d.png.
		assertTrue(api.deletePublicFiles("201", d, "/docs/"));
		assertEquals(List.of("/img/d.png"), api.getUrlsForDomain("201", d));

		assertTrue(api.existsDomain("201", d));
		assertTrue(api.closePrimaryDomain("201", "www." + d));
		assertFalse(api.existsDomain("201", d));
		assertNull(api.getPrimaryDomainName(id));
	}

	@Test
	void usageAndBandwidthFollowTheServedBytes() throws Exception
	{
		String d = "usage.p8.example", d2 = "usage2.p8.example";
		ZPFSAPI.addPublicContent("202", d, "/a", "text/plain", new byte[10]);
		ZPFSAPI.addPublicContent("202", d, "/b", "text/plain", new byte[3]);
		ZPFSAPI.addPublicContent("202", d2, "/a", "text/plain", new byte[5]);
		// Hits: d has /a twice and /b once, d2 has /a once.
		api.incrementUsage(d, "/a");
		api.incrementUsage(d, "/a");
		api.incrementUsage(d, "/b");
		api.incrementUsage(d2, "/a");
		String from = LocalDate.now().minusDays(7).toString(), to = LocalDate.now().toString();

		// Hits are counted by day, so a window ending yesterday gives 0.
		assertEquals(3, api.getDomainUsage("202", d, from, to));
		assertEquals(0, api.getDomainUsage("202", d, from, LocalDate.now().minusDays(1).toString()));
		assertEquals(4, api.getDomainUsage("202", List.of(d, d2), from, to));
		assertEquals(2, api.getURLUsage("202", d, "/a", from, to));
		assertEquals(3, api.getURLUsage("202", List.of(d, d2), "/a", from, to));
		// Bandwidth is size times hits: d gives 10 × 2 + 3 × 1 = 23, adding d2's 5 gives 28, and
		// /a alone gives 20 and 25.
		assertEquals(23, api.getBandwidthForDomain("202", d, from, to).getLong("BYTES_OUT"));
		assertEquals(28, api.getBandwidthForDomain("202", List.of(d, d2), from, to).getLong("BYTES_OUT"));
		assertEquals(20, api.getBandwidthForURL("202", d, "/a", from, to).getLong("BYTES_OUT"));
		assertEquals(25, api.getBandwidthForURL("202", List.of(d, d2), "/a", from, to).getLong("BYTES_OUT"));

		// Moves d2's single hit onto d: 3 + 1 = 4.
		assertTrue(api.transferBandWidthDomain(d2, d));
		assertEquals(4, api.getDomainUsage("202", d, from, to));
	}

	@Test
	void publishRules() throws Exception
	{
		String d = "rules.p8.example";
		ZPFSAPI.addPublicContent("203", d, "/x", "text/plain", bytes("x"));
		// Another owner writing an existing URL gets PF501; updating a missing URL gets PF507,
		// from both update overloads.
		assertEquals("PF501", code(() -> ZPFSAPI.addPublicContent("204", d, "/x", "text/plain", bytes("y"))));
		assertEquals("PF501", code(() -> ZPFSAPI.updatePublicContent("204", d, "/x", "text/plain", bytes("y"), null)));
		assertEquals("PF507", code(() -> ZPFSAPI.updatePublicContent("203", d, "/none", "text/plain", bytes("y"))));
		assertEquals("PF507", code(() -> ZPFSAPI.updatePublicContent("203", d, "/none", "text/plain", bytes("y"), null)));

		// With this property set, both add overloads fail with PF508 and store nothing; clearing
		// it in finally keeps it from affecting later tests.
		System.setProperty("com.zoho.zfs.public_api_blk", "true");
		try
		{
			assertEquals("PF508", code(() -> ZPFSAPI.addPublicContent("203", d, "/y", "text/plain", bytes("y"), null)));
			assertEquals("PF508", code(() -> ZPFSAPI.addPublicContent("203", d, "/y", "text/plain", bytes("y"))));
		}
		finally
		{
			System.clearProperty("com.zoho.zfs.public_api_blk");
		}
		assertFalse(api.existsUrl("203", d, "/y"));

		// A disabled domain serves null for its URLs until it is restored.
		assertTrue(api.disableDomain("203", d));
		assertTrue(api.isDomainDisabled("203", d));
		assertNull(api.getPublicContent(d, "/x"));
		assertTrue(api.restoreDomain("203", d));
		assertFalse(api.isDomainDisabled("203", d));
		assertEquals("x", read(api.getPublicContent(d, "/x")));
	}
}
