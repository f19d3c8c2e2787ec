/*
 * Base for the SDK tests. One local HTTP server per JVM serves ads and config, and the JVM proxy
 * properties send every java.net HTTP request to it, whatever host the URL names. Before each test
 * the DJManager singleton is cleared by reflection; helpers poll ads, open the ad page and wait
 * for background work.
 */
package net.telvitia.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;
import net.telvitia.android.push.DJPushManager;

/** Runs each test as a fresh host app, with the ad server stand-in behind the JVM's HTTP proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
	/**
	 * 32 characters, of which the first 16 are the key part the SDK puts in URLs and reports.
	 */
	static final String KEY = "0123456789abcdefFEDCBA9876543210";
	static HttpServer server;
	Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port, and the static field keeps one server
			// across test classes.
			server = AdServer.start(0, Paths.get("stubs/data"));
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Before
	public void newHostApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Field instance = DJManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the private static instance makes getInstance build a fresh manager for each
		// test.
		instance.set(null, null);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Checks up to 250 times, 20 ms apart, for about 5 seconds, idling the main looper each
		// time so posted UI work runs; the final assert fails the test on timeout.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Stores the stand-in's two ads as the SDK does after init. */
	void pollAds() throws InterruptedException {
		DJManager.getInstance(app).init(KEY, false);
		DJPushManager.pollAd(app);
		// The server returns two ads, so two notifications mean both were saved.
		await(() -> notifications().size() == 2);
	}

	/** Opens the ad page for message id, as its notification does. */
	DJActivity open(int id) throws InterruptedException {
		pollAds();
		return Robolectric.buildActivity(DJActivity.class, new Intent(app, DJActivity.class).putExtra("ID", id)).setup().get();
	}
}
