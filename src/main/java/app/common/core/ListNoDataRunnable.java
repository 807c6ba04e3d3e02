/*
 * Runnable built with the activity whose list load got nothing; run() shows one fixed long toast
 * through the application context.
 */
package app.common.core;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows, on the UI thread, that the server gave no reply.
 */
public class ListNoDataRunnable implements Runnable {

	public final Activity activity;

	public ListNoDataRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), "Couldn't get json from server.",
				Toast.LENGTH_LONG).show();
	}
}
