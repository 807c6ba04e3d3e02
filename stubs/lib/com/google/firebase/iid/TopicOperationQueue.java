// Stand-in for the Firebase instance id's topic operation queue (shrunk in the app's build).
package com.google.firebase.iid;

import java.util.ArrayList;
import java.util.List;

import d.b.a.a.k.b0;
import d.b.a.a.k.g_2;

/** Topic operations ("S!topic" subscribe, "U!topic" unsubscribe) waiting for FirebaseInstanceId.q(). */
public final class TopicOperationQueue {

    static final class Entry {
        final String operation;
        final b0<Void> task;

        Entry(String operation, b0<Void> task) {
            this.operation = operation;
            this.task = task;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    /** Queues an operation; the task completes when the queue is processed. */
    public synchronized g_2<Void> a(String operation) {
        b0<Void> task = new b0<>();
        entries.add(new Entry(operation, task));
        return task;
    }

    synchronized List<Entry> drain() {
        List<Entry> out = new ArrayList<>(entries);
        entries.clear();
        return out;
    }
}
