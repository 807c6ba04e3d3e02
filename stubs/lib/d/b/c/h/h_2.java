// Stand-in for the Firebase instance id metadata helper (shrunk name): the app's sender id.
package d.b.c.h;

import com.google.firebase.FirebaseApp;

public final class h_2 {

    private h_2() {
    }

    /** The sender id of the app. */
    public static String c(FirebaseApp app) {
        return app.getSenderId();
    }
}
