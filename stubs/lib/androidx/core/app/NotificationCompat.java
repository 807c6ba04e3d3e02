// Stand-in for AndroidX NotificationCompat: its Builder collects the fields the app sets and hands
// them on to the platform's android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class NotificationCompat {

    public static class Builder {

        private final Context context;
        private final String channelId;
        private final long when = System.currentTimeMillis();

        private int smallIcon;
        private Bitmap largeIcon;
        private Uri sound;
        private CharSequence title;
        private CharSequence text;
        private int color = Notification.COLOR_DEFAULT;
        private PendingIntent contentIntent;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        public Builder setSmallIcon(int icon) {
            this.smallIcon = icon;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            // The bitmap is kept as given, unlike AndroidX NotificationCompat, whose setLargeIcon
            // first scales a bitmap larger than the system's large-icon size down.
            this.largeIcon = icon;
            return this;
        }

        public Builder setSound(Uri sound) {
            this.sound = sound;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** The accent colour. */
        public Builder setColor(int argb) {
            this.color = argb;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            this.contentIntent = intent;
            return this;
        }

        /** Builds the notification (below Android O the channel id is not used). */
        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, channelId)
                    : new Notification.Builder(context);
            builder.setWhen(when);
            if (smallIcon != 0) {
                builder.setSmallIcon(smallIcon);
            }
            builder.setContentTitle(title);
            builder.setContentText(text);
            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }
            if (sound != null) {
                builder.setSound(sound);
            }
            builder.setColor(color);
            builder.setContentIntent(contentIntent);
            return builder.build();
        }
    }
}
