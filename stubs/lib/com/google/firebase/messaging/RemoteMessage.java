// Stand-in for Firebase Messaging's RemoteMessage: a message made from the delivered intent's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    /** The extras the message was delivered with. */
    private final Bundle extras;

    private Map<String, String> data;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    /** The sender. */
    public String getFrom() {
        return extras.getString("from");
    }

    /**
     * The data payload: every String extra except "from", "message_type", "collapse_key" and the
     * reserved "google." / "gcm." keys (the notification keys are "gcm.notification.*" / "gcm.n.*").
     */
    @SuppressWarnings("deprecation")
    public synchronized Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String key : extras.keySet()) {
                if (key.equals("from") || key.equals("message_type") || key.equals("collapse_key")
                        || key.startsWith("google.") || key.startsWith("gcm.")) {
                    continue;
                }
                Object value = extras.get(key);
                if (value instanceof String) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    /** The notification payload, or null when the message carries none. */
    public Notification getNotification() {
        boolean present = false;
        for (String key : extras.keySet()) {
            if (key.startsWith("gcm.notification.") || key.startsWith("gcm.n.")) {
                present = true;
                break;
            }
        }
        if (!present) {
            return null;
        }
        String body = extras.getString("gcm.notification.body");
        if (body == null) {
            body = extras.getString("gcm.n.body");
        }
        return new Notification(body);
    }

    /** The notification payload of a message. */
    public static final class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        /** The body text. */
        public String getBody() {
            return body;
        }
    }
}
