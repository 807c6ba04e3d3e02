/*
 * Holds an activity and a JSONException so a background list load can hand them to the UI thread,
 * where run() shows a long toast that puts a fixed prefix before the exception's message.
 */
package app.common.core;

import android.app.Activity;
import android.widget.Toast;

import org.json.JSONException;

/**
 * Shows, on the UI thread, that a list reply could not be parsed.
 */
public class ListJsonErrorRunnable implements Runnable {

	public final Activity activity;
	public final JSONException error;

	public ListJsonErrorRunnable(Activity activity, JSONException error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), "Json parsing error: " + error.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}
