/*
 * Feeds intents to MyFirebaseMessagingService the way the messaging host delivers them and checks
 * the results. Data messages give notifications on one high-importance channel that open
 * LoginActivity, plus one MyWorker run each. Notification-only messages and new tokens only
 * produce log lines, and a boot receiver starts the service. setUp installs WorkManager through
 * its initializer provider so that runs() can list the work operations the service enqueues;
 * deliver() turns its string pairs into extras and starts the service once.
 */
package com.rentenix.indialinx;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;

import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerInitializer;
import androidx.work.impl.WorkOperation;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push messages, a new token and boot, delivered as the host delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(NotificationManager.class);
        // Installs WorkManager before any delivery, so the work enqueued by the service can be
        // listed by runs().
        Robolectric.setupContentProvider(WorkManagerInitializer.class);
    }

    /** Starts the service with an intent as the push service does. */
    private void deliver(Intent intent, String... extras) {
        intent.setClass(app, MyFirebaseMessagingService.class);
        // Extras come as key, value pairs: k steps by two and extras[k + 1] is the value, so an
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int k = 0; k < extras.length; k += 2) {
            intent.putExtra(extras[k], extras[k + 1]);
        }
        // Each delivery builds, creates and starts a new service instance with its own intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private void message(String... extras) {
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "4711"), extras);
    }

    private boolean logged(String text) {
        // Matches whole log messages exactly, under the service's tag only.
        return ShadowLog.getLogsForTag("MyFirebaseMsgService").stream().anyMatch(l -> l.msg.equals(text));
    }

    private List<WorkOperation> runs() {
        return WorkManager.getInstance().getOperations();
    }

    @Test
    public void eachDataMessagePostsANotificationOpeningLoginAndRunsMyWorker() throws Exception {
        message("title", "J1", "message", "Reached Agra");
        // Idling the main looper a few milliseconds between the two messages lets the first
        // message's main-thread work run before the second arrives.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5));
        message("title", "J2", "message", "Left Delhi");

        String channel = app.getString(R.string.default_notification_channel_id);
        // Two messages still create only one channel.
        assertEquals(1, manager.getNotificationChannels().size());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(channel).getImportance());
        Map<String, String> texts = new HashMap<>();
        for (Notification note : shadowOf(manager).getAllNotifications()) {
            texts.put(note.extras.getString(Notification.EXTRA_TITLE),
                    note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(channel, note.getChannelId());
            assertEquals(R.drawable.notification_small, note.getSmallIcon().getResId());
            assertNotNull(note.getLargeIcon());
            assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), note.sound);
            assertTrue(shadowOf(note.contentIntent).isActivityIntent());
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // Both notifications remain, keyed by title, so the second did not replace the first.
        assertEquals(Map.of("J1", "Reached Agra", "J2", "Left Delhi"), texts);

        Set<String> ids = new HashSet<>();
        // Each data message enqueues its own work: two operations, each awaited to success with a
        // distinct work ID, and MyWorker logs once per run.
        assertEquals(2, runs().size());
        for (WorkOperation run : runs()) {
            assertTrue(run.await(5, TimeUnit.SECONDS));
            assertEquals(WorkOperation.State.SUCCEEDED, run.getState());
            assertTrue(run.getResults().get(run.getWorkIds().get(0)) instanceof ListenableWorker.Result.Success);
            ids.addAll(run.getWorkIds());
        }
        assertEquals(2, ids.size());
        assertEquals(2, ShadowLog.getLogsForTag("MyWorker").size());
    }

    @Test
    public void aDataMessageWithoutATitleStillPostsItsNotification() {
        // Without a title the notification is still posted, with the message as its text.
        message("message", "Reached Agra");

        Notification note = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Reached Agra", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aNotificationOnlyMessageIsOnlyLogged() {
        // Only gcm.notification.* keys make a notification-only message: its body is logged,
        // nothing is posted and no work is enqueued.
        message("gcm.notification.title", "Notice", "gcm.notification.body", "Train late");

        assertTrue(logged("Firebase Message Notification Body: Train late"));
        assertEquals(0, shadowOf(manager).size());
        assertEquals(0, runs().size());
    }

    @Test
    public void aNewTokenReachesTheTokenCallbackAndIsLogged() {
        // The NEW_TOKEN action carries the token in the 'token' extra.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN"), "token", "tok-42");

        assertTrue(logged("Refreshed token: tok-42"));
    }

    @Test
    public void bootCompletedStartsTheMessagingService() {
        // Exactly one boot receiver must be registered for this package, and it must be
        // OnBootBroadcastReceiver.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0);
        assertEquals(1, receivers.size());
        assertEquals(OnBootBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);

        // The receiver is called directly, and the service it starts is read from the application
        // shadow.
        new OnBootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyFirebaseMessagingService.class.getName(), started.getComponent().getClassName());
    }
}
