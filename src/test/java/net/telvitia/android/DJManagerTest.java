/*
 * Covers DJManager.init, key validation with and without debug logging, and synchronous and
 * asynchronous config reads against the test server.
 */
package net.telvitia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import net.telvitia.android.data.prefs.ConfigStore;
import net.telvitia.android.push.DJPushService;

public class DJManagerTest extends SdkTest {
	@Test
	public void initStoresTheAppKeyAndStartsThePushService() {
		DJManager.getInstance(app).init(KEY, true);
		assertEquals(KEY, ConfigStore.getAppKey(app));
		assertTrue(ConfigStore.isDebug(app));
		// init also starts the push service, which shows up as the next started service intent.
		assertEquals(DJPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void illegalKeyStoresNothingAndWarnsOnlyWithDebugLog() {
		DJManager manager = DJManager.getInstance(app);
		manager.setEnableDebugLog(true);
		// Dropping the first character leaves 31 characters, which init rejects with one warning
		// because debug logging is on.
		manager.init(KEY.substring(1), false);
		assertEquals(1, ShadowLog.getLogsForTag(DJManager.TAG).size());
		manager.setEnableDebugLog(false);
		manager.init("", false);
		// With logging off, the empty key adds no second log line.
		assertEquals(1, ShadowLog.getLogsForTag(DJManager.TAG).size());
		assertNull(ConfigStore.getAppKey(app));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void syncGetConfigAnswersTheServersValueOrTheDefault() {
		DJManager manager = DJManager.getInstance(app);
		manager.init(KEY, false);
		assertEquals("store-7", manager.syncGetConfig("channel", "none"));
		assertEquals("none", manager.syncGetConfig("absent", "none"));
		String port = System.getProperty("http.proxyPort");
		// Pointing the proxy at port 1 makes the request fail, so syncGetConfig must return the
		// default; the finally restores the port so later tests still reach the server.
		System.setProperty("http.proxyPort", "1");
		try {
			assertEquals("none", manager.syncGetConfig("channel", "none"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void asyncGetConfigHandsTheValueToTheCallBack() throws Exception {
		DJManager.getInstance(app).init(KEY, false);
		// The callback runs on another thread, so the value goes through an AtomicReference and
		// await polls it.
		AtomicReference<String> value = new AtomicReference<>();
		DJManager.getInstance(app).asyncGetConfig("channel", value::set);
		await(() -> "store-7".equals(value.get()));
	}
}
