package app.core.common;

import android.util.Log;
import android.widget.Toast;

import com.rentenix.indialinx.LoginActivity;

import d.b.a.a.k.c_2;
import d.b.a.a.k.g_2;

/** Told when the subscription to the "info" topic has completed: logs and toasts the outcome. */
public class TopicSubscriptionListener implements c_2<Void> {

    private static final String TAG = "TopicSubscription";

    private final LoginActivity activity;

    public TopicSubscriptionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2<Void> task) {
        String message = task.k() ? "Subscribed to info" : "Subscription failed";
        Log.d(TAG, message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
