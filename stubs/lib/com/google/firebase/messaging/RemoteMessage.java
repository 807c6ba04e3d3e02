// Stand-in for Firebase Messaging's RemoteMessage: a message made from the delivered intent's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    /** The extras the message was delivered with. */
    public final Bundle e;

    private Map<String, String> data;

    public RemoteMessage(Bundle extras) {
        this.e = extras == null ? new Bundle() : extras;
    }

    /**
     * The data payload: every String extra except "from", "message_type", "collapse_key" and the
     * reserved "google." / "gcm." keys (the notification keys are "gcm.notification.*" / "gcm.n.*").
     */
    @SuppressWarnings("deprecation")
    public synchronized Map<String, String> i() {
        if (data == null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String key : e.keySet()) {
                if (key.equals("from") || key.equals("message_type") || key.equals("collapse_key")
                        || key.startsWith("google.") || key.startsWith("gcm.")) {
                    continue;
                }
                Object value = e.get(key);
                if (value instanceof String) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    /** The notification payload, or null when the message carries none. */
    public a j() {
        boolean present = false;
        for (String key : e.keySet()) {
            if (key.startsWith("gcm.notification.") || key.startsWith("gcm.n.")) {
                present = true;
                break;
            }
        }
        if (!present) {
            return null;
        }
        String body = e.getString("gcm.notification.body");
        if (body == null) {
            body = e.getString("gcm.n.body");
        }
        return new a(body);
    }

    /** The notification payload of a message. */
    public static final class a {
        /** The body text. */
        public final String a;

        a(String body) {
            this.a = body;
        }
    }
}
