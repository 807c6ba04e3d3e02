/*
 * Plain screen that only sets the version_available layout; it reads no extras and starts nothing.
 */
package com.rentenix.indialinx;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by HomeSearch when the server has a newer app version: says so.
 */
public class VersionAvailable extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_available);
	}
}
