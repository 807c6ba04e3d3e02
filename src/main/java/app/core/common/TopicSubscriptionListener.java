/*
 * Completion listener for the topic subscription started at login; it only reports the outcome,
 * logging at debug level and toasting on the login activity, and does not retry.
 */
package app.core.common;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.rentenix.indialinx.LoginActivity;

/** Told when the subscription to the "info" topic has completed: logs and toasts the outcome. */
public class TopicSubscriptionListener implements OnCompleteListener<Void> {

    private static final String TAG = "TopicSubscription";

    private final LoginActivity activity;

    public TopicSubscriptionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // A failed task and a cancelled one are both reported as failure, since only isSuccessful
        // is checked.
        String message = task.isSuccessful() ? "Subscribed to info" : "Subscription failed";
        Log.d(TAG, message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
