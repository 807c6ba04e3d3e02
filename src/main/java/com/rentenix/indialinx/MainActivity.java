/*
 * Home screen that inflates its layout into BaseActivity's content_frame and opens TrackingSearch,
 * TrackingRunning, SearchDates or FeedbackActivity from four buttons. A stored CID of "1"
 * redirects at once to TrackingRunningAdmin, but the buttons are still wired afterwards. Back
 * presses use a counter that onStart resets, so leaving takes two presses on each visit.
 */
package com.rentenix.indialinx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.core.base.BaseActivity;

public class MainActivity extends BaseActivity {
	public Button searchButton, allButton, historyButton, feedbackButton;
	public SharedPreferences prefs ;
	public String cid ;
	public Intent intent;
	public int backPressCount = 0;

	@Override
	public void onBackPressed() {
		// The first press only shows a warning. Every later press, until the next onStart, sends
		// the user to the home screen without finishing this activity, so the task stays in the
		// background.
		++backPressCount;
		if(backPressCount == 1)
			Toast.makeText(this, "Click one more time to exit app", Toast.LENGTH_SHORT).show();
		else{
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		}

	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // The home layout is added inside content_frame, which comes from the layout set up during
        // super.onCreate.
        getLayoutInflater().inflate(R.layout.activity_home, frameLayout);
		prefs = this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		cid = prefs.getString("CID", null);
		// Only "1" redirects; a null or any other CID keeps the user on this screen.
		if(cid != null){
			if(cid.equals("1")){
				intent = new Intent(this, TrackingRunningAdmin.class);
				startActivity(intent);
			}
		}
		searchButton = (Button) findViewById(R.id.butSearch);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, TrackingSearch.class);
				startActivity(intent);
			}
		});
		allButton = (Button) findViewById(R.id.butAll);
		allButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, TrackingRunning.class);
				startActivity(intent);
			}
		});
		historyButton = (Button) findViewById(R.id.butHistory);
		historyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, SearchDates.class);
				startActivity(intent);
			}
		});
		feedbackButton = (Button) findViewById(R.id.butFeedback);
		feedbackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, FeedbackActivity.class);
				startActivity(intent);
			}
		});

    }

	@Override
	public void onStart(){
		super.onStart();
		// Resetting the counter here means that coming back to this screen needs the double press
		// again before leaving.
		backPressCount = 0;
	}
}
