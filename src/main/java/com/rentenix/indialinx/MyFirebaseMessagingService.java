package com.rentenix.indialinx;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import c.g.c.h_2;
import c.v.j;
import c.v.r.f_2;
import c.v.r.i;
import c.v.r.p.c_2;
import c.v.r.p.k.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Turns each data message into a visible notification that opens LoginActivity, and enqueues one
 * MyWorker run per message.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From Firebase: " + remoteMessage.e.getString("from"));

        // Data payload
        if (remoteMessage.i().size() > 0) {
            // Only data messages build a notification; "title" and "message" are read from the
            // data map.
            Log.d(TAG, "Firebase Message data payload: " + remoteMessage.i());
            String title = remoteMessage.i().get("title");
            String content = remoteMessage.i().get("message");

            Log.d(TAG, "Inside Notification : " + content);

            // Create the notification channel on Android O and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This runs on every message. Creating a channel whose id already exists does not
                // add a second channel.
                String channelId = getString(R.string.default_notification_channel_id);
                String channelName = getString(R.string.default_notification_channel_name);
                String channelDescription = getString(R.string.default_notification_channel_description);
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(channelDescription);

                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            } // if

            // The same channel id is passed on every version; below Android O the builder does not
            // use it.
            String CHANNEL_ID = getString(R.string.default_notification_channel_id);
            Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.notification_large);

            h_2 builder = new h_2(this, CHANNEL_ID);
            builder.o.icon = R.drawable.notification_small;
            builder.f(image);
            builder.g(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.e(title);
            builder.d(content);
            builder.m = Color.BLUE;

            // Build Notification with Notification Manager//
            long timeInMillis = SystemClock.uptimeMillis();
            // The uptime is used so a new notification does not replace an earlier one. The cast
            // keeps only the low 32 bits, so the id can be negative.
            int notificationID = (int)timeInMillis;
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            Intent intent = new Intent(this, LoginActivity.class);
            // Request code 0 together with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent, which is updated in place.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
            builder.f = pendingIntent;
            NotificationManager notificationManager1 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager1.notify(notificationID, builder.a());


            // Create a new OneTimeWorkRequest
            j.a requestBuilder = new j.a(MyWorker.class);
            // Each data message schedules one MyWorker run under a fresh random id.
            j wor = new j(requestBuilder);
            requestBuilder.a = UUID.randomUUID();
            (requestBuilder.b = new c.v.r.o.j(requestBuilder.b)).a_3 = requestBuilder.a.toString();

            // Enqueue
            i workManager = i.a();
            if (workManager == null) {
                throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
            List requests = Collections.singletonList(wor);
            if (requests.isEmpty()) {
                throw new IllegalArgumentException("beginWith needs at least one OneTimeWorkRequest.");
            }
            f_2 continuation = new f_2(workManager, requests);
            if (!continuation.h) {
                c_2 enqueueRunnable = new c_2(continuation);
                ((b_2) continuation.a.d_4).e.execute(enqueueRunnable);
                continuation.i = enqueueRunnable.f;
            } else {
                c.v.h_2.c().f(f_2.j, String.format("Already enqueued work ids (%s)", TextUtils.join(", ", continuation.e)));
            }

        } // if data payload is present

        // Check if message contains a notification payload.
        if (remoteMessage.j() != null) {
            // Notification payloads are only logged here; no notification is built from them.
            Log.d(TAG, "Firebase Message Notification Body: " + remoteMessage.j().a);
        } // Input payload is parsed

    } // onMessageReceived



    /**
     * Logs the new token and then calls handleTokenRefresh.
     */
    @Override
    public void g(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        handleTokenRefresh();
    }

    public final void handleTokenRefresh() {
    }


} // MyFirebaseMessagingService
