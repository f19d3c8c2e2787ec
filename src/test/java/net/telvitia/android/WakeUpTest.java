/*
 * Robolectric tests of how the SDK reacts to connectivity-change and user-present broadcasts. Each
 * broadcast should schedule an alarm for DJPushService with a FROM extra. Once init has stored an
 * app key, the push service should also start and post ad notifications. The wakeUp helper sends a
 * broadcast, runs it, and returns the intent held by the next scheduled alarm.
 */
package net.telvitia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.telvitia.android.push.DJPushService;
import net.telvitia.android.push.MessageStore;

public class WakeUpTest extends SdkTest {
	private Intent wakeUp(String action) {
		app.sendBroadcast(new Intent(action));
		// Draining the main looper delivers the broadcast to its receivers; without it no alarm
		// may be scheduled yet when it is read below.
		shadowOf(Looper.getMainLooper()).idle();
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		return shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
	}

	@Test
	public void connectivityAndUserPresentScheduleThePushServiceAndReInit() throws Exception {
		DJManager.getInstance(app).init(KEY, false);
		// Drops the service start made by init, so the check below sees only the start caused by
		// the broadcast.
		shadowOf(app).clearStartedServices();
		Intent alarm = wakeUp(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals(DJPushService.class.getName(), alarm.getComponent().getClassName());
		assertEquals("TIPS", alarm.getStringExtra("TYPE"));
		assertEquals(1, alarm.getIntExtra("FROM", 0));
		assertEquals(DJPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		await(() -> notifications().size() == 2);
		// Connectivity wake-ups carry FROM 1, user-present ones FROM 2.
		assertEquals(2, wakeUp(Intent.ACTION_USER_PRESENT).getIntExtra("FROM", 0));
	}

	@Test
	public void withNoAppKeyStoredNothingIsReInitNorPolled() throws Exception {
		assertEquals(2, wakeUp(Intent.ACTION_USER_PRESENT).getIntExtra("FROM", 0));
		assertNull(shadowOf(app).getNextStartedService());
		// Gives any background poll time to post, so an empty result is meaningful.
		Thread.sleep(300);
		assertEquals(0, notifications().size());
	}

	@Test
	public void thePushServicePostsANotificationThatOpensEachAd() throws Exception {
		DJManager.getInstance(app).init(KEY, false);
		// Runs the service that init asked to start, directly, with flags 0 and start id 1.
		Robolectric.buildService(DJPushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		await(() -> notifications().size() == 2);
		for (Notification notification : notifications()) {
			Intent open = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(DJActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(notification.extras.getString(Notification.EXTRA_TITLE),
					MessageStore.loadMessage(app, open.getIntExtra("ID", 0)).getTitle());
		}
	}
}
