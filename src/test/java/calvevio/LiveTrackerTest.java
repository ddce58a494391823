/*
 * Runs a local tracker process and checks LiveTracker against it over HTTP and UDP, expecting its
 * own announce to be the one seed.
 */
package calvevio;

import static org.junit.Assert.*;

import java.io.*;

import org.junit.*;

public class LiveTrackerTest {

	private static Process tracker;

	@BeforeClass
	public static void startTracker() throws Exception {
		tracker = new ProcessBuilder("npx", "-y", "bittorrent-tracker@10.0.12", "--http", "--udp", "-p", "6969").start();
		// Blocks until the tracker prints its first line, so tests start once it is up.
		new BufferedReader(new InputStreamReader(tracker.getInputStream())).readLine();
	}

	@AfterClass
	public static void stopTracker() {
		// Descendants are destroyed first, as the tracker may run in a child of the npx process.
		tracker.descendants().forEach(ProcessHandle::destroy);
		tracker.destroy();
	}

	@Test
	public void ownAnnounceIsTheOneSeed() throws Exception {
		for (String url : new String[] {"http://127.0.0.1:6969/announce", "udp://127.0.0.1:6969"}) {
			// split(":")[0] gives the scheme, http or udp, as the second argument.
			LiveTracker live = new LiveTracker(url, url.split(":")[0], new byte[20], 5);
			assertTrue(live.scrapeTracker());
			assertEquals(1, live.getSeeds());
			assertEquals(0, live.getPeers());
		}
		assertFalse(new LiveTracker("http://127.0.0.1:6969/announce", "http", new byte[3], 5).scrapeTracker());
	}
}
