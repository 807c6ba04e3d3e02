// Stand-in for Firebase Instance ID (FirebaseInstanceId): the token is made on the device and the
// topic subscriptions are kept as local state; there is no server.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The instance id and a token for it, made once per process. */
    private final String id = randomString(8);
    private final String token = id + ":" + randomString(96);
    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The device's token, as a task that has already completed. */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(() -> token);
    }

    /** The device's token. */
    public String getToken() {
        return token;
    }

    /** The topics this device is subscribed to. */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
        }
    }

    /** Records a subscription (FirebaseMessaging.subscribeToTopic does). */
    public void addSubscribedTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
    }

    private static String randomString(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
