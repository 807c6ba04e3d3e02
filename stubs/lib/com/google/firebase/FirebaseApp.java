// Stand-in for the Firebase app object (FirebaseApp): only what the instance id needs.
package com.google.firebase;

/** The process's Firebase app; it carries the sender id that tokens are made for. */
public final class FirebaseApp {

    /** The sender id of this app; there is no Firebase project behind the stand-in. */
    public static final String DEFAULT_SENDER_ID = "local-sender";

    private static FirebaseApp instance;

    private final String senderId;

    private FirebaseApp(String senderId) {
        this.senderId = senderId;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            instance = new FirebaseApp(DEFAULT_SENDER_ID);
        }
        return instance;
    }

    public String getSenderId() {
        return senderId;
    }
}
