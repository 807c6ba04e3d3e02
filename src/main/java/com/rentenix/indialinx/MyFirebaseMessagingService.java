/*
 * Turns each incoming Firebase data message into a high-importance notification that opens
 * LoginActivity, then schedules one MyWorker run through WorkManager. Title and body come from the
 * data keys title and message, while a notification payload is only logged. A new token is logged
 * before handleTokenRefresh is called.
 */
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
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From Firebase: " + remoteMessage.getFrom());

        // Data payload
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Firebase Message data payload: " + remoteMessage.getData());
            String title = remoteMessage.getData().get("title");
            String content = remoteMessage.getData().get("message");

            Log.d(TAG, "Inside Notification : " + content);

            // Create the notification channel on Android O and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Runs for every message; creating a channel with an id that already exists does
                // not add a second channel, and the builder below uses the same id.
                String channelId = getString(R.string.default_notification_channel_id);
                String channelName = getString(R.string.default_notification_channel_name);
                String channelDescription = getString(R.string.default_notification_channel_description);
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(channelDescription);

                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            } // if

            String CHANNEL_ID = getString(R.string.default_notification_channel_id);
            Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.notification_large);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(R.drawable.notification_small);
            builder.setLargeIcon(image);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // A missing title or message key gives null text.
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setColor(Color.BLUE);

            // Build Notification with Notification Manager//
            long timeInMillis = SystemClock.uptimeMillis();
            // Uptime in milliseconds cast to int keeps the low 32 bits and gives each message its
            // own id in most cases, so a later notification does not replace an earlier one.
            int notificationID = (int)timeInMillis;
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            Intent intent = new Intent(this, LoginActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent for LoginActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
            builder.setContentIntent(pendingIntent);
            NotificationManager notificationManager1 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager1.notify(notificationID, builder.build());


            // Create a new OneTimeWorkRequest
            // Each data message schedules one MyWorker run under a fresh random id.
            OneTimeWorkRequest wor = new OneTimeWorkRequest.Builder(MyWorker.class).build();

            // Enqueue
            WorkManager.getInstance().enqueue(wor);

        } // if data payload is present

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // This payload is logged but produces no notification of its own here.
            Log.d(TAG, "Firebase Message Notification Body: " + remoteMessage.getNotification().getBody());
        } // Input payload is parsed

    } // onMessageReceived



    @Override
    public void onNewToken(String token) {
        // The new token is written only to the log.
        Log.d(TAG, "Refreshed token: " + token);

        handleTokenRefresh();
    }

    public final void handleTokenRefresh() {
    }


} // MyFirebaseMessagingService
