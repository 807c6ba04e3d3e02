// Stand-in for Firebase Messaging (FirebaseMessaging), shrunk name: the instance the app keeps and
// the topic name pattern.
package d.b.c.k;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.regex.Pattern;

public final class a {

    /** The process's messaging instance, made by its first user. */
    public static a c;

    /** The allowed form of a topic name. */
    public static final Pattern b = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    /** The instance id whose queue takes topic operations. */
    public final FirebaseInstanceId a;

    public a(FirebaseInstanceId instanceId) {
        this.a = instanceId;
    }
}
