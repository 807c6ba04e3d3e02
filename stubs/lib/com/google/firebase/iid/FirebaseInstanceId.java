// Stand-in for Firebase Instance ID (FirebaseInstanceId): tokens are made on the device, topic
// subscriptions are kept as local state; there is no server.
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import d.b.a.a.k.b0;
import d.b.a.a.k.g_2;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The app object (handed to d.b.c.h.h_2.c for the sender id). */
    public final FirebaseApp b;

    /** The queue of topic operations, processed by {@link #q()}. */
    public final TopicOperationQueue f = new TopicOperationQueue();

    private final String id = randomString(8);
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseInstanceId(FirebaseApp app) {
        this.b = app;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(FirebaseApp.getInstance());
        }
        return instance;
    }

    /**
     * The token for a sender and scope, as a task. The token is made here on first request and kept
     * for the process.
     */
    public g_2<d.b.c.h.a> b(String sender, String scope) {
        b0<d.b.c.h.a> task = new b0<>();
        if (sender == null || sender.isEmpty() || scope == null || scope.isEmpty()) {
            task.setException(new IllegalArgumentException("Sender and scope must be given"));
            return task;
        }
        task.setResult(new d.b.c.h.a(id, tokenFor(sender, scope)));
        return task;
    }

    /** Processes the queued topic operations: "S!topic" subscribes, "U!topic" unsubscribes. */
    public synchronized void q() {
        for (TopicOperationQueue.Entry e : f.drain()) {
            String op = e.operation;
            if (op != null && op.startsWith("S!") && op.length() > 2) {
                synchronized (topics) {
                    topics.add(op.substring(2));
                }
                e.task.setResult(null);
            } else if (op != null && op.startsWith("U!") && op.length() > 2) {
                synchronized (topics) {
                    topics.remove(op.substring(2));
                }
                e.task.setResult(null);
            } else {
                e.task.setException(new IllegalArgumentException("Unknown topic operation: " + op));
            }
        }
    }

    /** The instance id of this device. */
    public String getId() {
        return id;
    }

    /** The token for the app's own sender id and scope "*". */
    public String getToken() {
        return tokenFor(d.b.c.h.h_2.c(b), "*");
    }

    /** The topics this device is subscribed to. */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
        }
    }

    private String tokenFor(String sender, String scope) {
        synchronized (tokens) {
            String key = sender + "|" + scope;
            String token = tokens.get(key);
            if (token == null) {
                token = id + ":" + randomString(96);
                tokens.put(key, token);
            }
            return token;
        }
    }

    private static String randomString(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
