/*
 * Click listener that does nothing but finish the activity it was built with, which returns the
 * user to the screen below it.
 */
package app.common.core;

import android.app.Activity;
import android.view.View;

/**
 * The "No record found / Go back" text: a tap closes its screen.
 */
public class NoRecordClickListener implements View.OnClickListener {

	public final Activity activity;

	public NoRecordClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
