// Stand-in for Firebase Messaging (FirebaseMessaging): topic subscriptions are kept by the
// FirebaseInstanceId stand-in and complete at once; there is no server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.regex.Pattern;

public final class FirebaseMessaging {

    private static FirebaseMessaging instance;

    /** The allowed form of a topic name. */
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    private final FirebaseInstanceId instanceId;

    private FirebaseMessaging(FirebaseInstanceId instanceId) {
        this.instanceId = instanceId;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseInstanceId.getInstance());
        }
        return instance;
    }

    /** Subscribes this device to a topic; the task has completed successfully when returned. */
    public Task<Void> subscribeToTopic(String topic) {
        if (!TOPIC_NAME.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic
                    + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}");
        }
        instanceId.addSubscribedTopic(topic);
        return Tasks.forResult(null);
    }
}
