// Stand-in for AndroidX NotificationCompat.Builder (shrunk name): collects the fields the app sets
// and hands them on to the platform's android.app.Notification.Builder.
package c.g.c;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class h_2 {

    private final Context context;
    private final String channelId;

    /** The notification being built; the caller sets its small icon here. */
    public final Notification o = new Notification();
    /** The accent colour. */
    public int m = Notification.COLOR_DEFAULT;
    /** The content intent. */
    public PendingIntent f;

    private CharSequence title;
    private CharSequence text;
    private Bitmap largeIcon;
    private Uri sound;

    public h_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** The content text. */
    public h_2 d(CharSequence text) {
        this.text = text;
        return this;
    }

    /** The content title. */
    public h_2 e(CharSequence title) {
        this.title = title;
        return this;
    }

    /** The large icon. */
    public h_2 f(Bitmap icon) {
        this.largeIcon = icon;
        return this;
    }

    /** The sound. */
    public h_2 g(Uri sound) {
        this.sound = sound;
        return this;
    }

    /** Builds the notification. */
    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        builder.setWhen(o.when);
        if (o.icon != 0) {
            builder.setSmallIcon(o.icon);
        }
        builder.setContentTitle(title);
        builder.setContentText(text);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        builder.setColor(m);
        builder.setContentIntent(f);
        return builder.build();
    }
}
