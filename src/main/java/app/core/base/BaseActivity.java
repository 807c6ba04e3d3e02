/*
 * Activity base whose onCreate sets activity_base as the content view; subclasses call
 * super.onCreate first and then inflate their own layout into content_frame, as ProfileActivity
 * does.
 */
package app.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rentenix.indialinx.R;

/**
 * Base of the logged-in screens: sets the base layout, whose FrameLayout content_frame each screen
 * fills with its own layout.
 */
public class BaseActivity extends Activity {

	public Intent nextIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
	}
}
