/*
 * Profile screen built on BaseActivity: once the base layout is set, it inflates profile into
 * content_frame and fills two labels from the session preferences that login writes.
 */
package com.rentenix.indialinx;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.base.BaseActivity;

/**
 * Shows the logged-in user's stored email and CID.
 */
public class ProfileActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate must come first, because content_frame only exists once the base layout
		// is set.
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		getLayoutInflater().inflate(R.layout.profile, frameLayout);

		// A missing key shows an empty value after its label rather than failing, e.g. "CID : "
		// when no one has logged in.
		SharedPreferences sessionPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		((TextView) findViewById(R.id.profileEmail)).setText("Email : " + sessionPrefs.getString("SessEmail", ""));
		((TextView) findViewById(R.id.profileCid)).setText("CID : " + sessionPrefs.getString("CID", ""));
	}
}
