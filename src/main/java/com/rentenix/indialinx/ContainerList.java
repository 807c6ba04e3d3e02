/*
 * Shows the containers of one journey for the signed-in customer as a list. onCreate inflates
 * tracking_list into the content frame and adds a floating button that returns to TrackingRunning.
 * It then builds the request URL from the JourneyID extra and the stored CID, and starts
 * LoadContainersTask. The task downloads and parses the JSON off the main thread, fills the shared
 * rows list and sets hasRecords. onPostExecute runs back on the UI thread, adds a placeholder row
 * if nothing was found and binds rows to the ListView.
 */
package com.rentenix.indialinx;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.common.core.ListJsonErrorRunnable;
import app.common.core.ListNoDataRunnable;
import app.core.base.BaseActivity;
import app.core.base.HttpHandler;
import app.text.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContainerList extends BaseActivity {

	public String url, tag = ContainerList.class.getSimpleName(), journeyId;
	public String customerId;
	/**
	 * Stays 0 until the background task sees a non-empty data array, then becomes 1; onPostExecute
	 * reads it to decide whether to add the placeholder row.
	 */
	public int hasRecords;

	/**
	 * First holds the intent that opened this screen, then is replaced by the outgoing intent when
	 * the button is tapped.
	 */
	public Intent trackingIntent;
	// container names rows HashMap
	public ArrayList<HashMap<String, String>> rows;
	
	public ListView listView;
	
	public RelativeLayout rootLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hasRecords = 0;
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.tracking_list, frameLayout);
        
        // The relativeLayout and list views come from tracking_list, so these lookups have to
        // follow the inflate call above.
        rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        
     // Defining Floating Action Button
		FloatingActionButton fab = new FloatingActionButton(this);
		// Defining layout parameters
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Setting margins to position FAB on the screen
		params.setMargins(15,15,15,15);
		// With setMargins given 15 on every side, these two rules pin the button to the bottom
		// right corner of the root layout.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fab.setLayoutParams(params);
		// Setting FAB image icon
		fab.setImageResource(android.R.drawable.ic_lock_power_off);
		// Using the normal FAB size
		fab.setSize(FloatingActionButton.SIZE_NORMAL);
		// Adding view (of type View) onto our activity's main layout Screen
		rootLayout.addView(fab);
		
		fab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				trackingIntent = new Intent(ContainerList.this, TrackingRunning.class);
			    // If TrackingRunning is already on the back stack, the activities above it are
			    // finished and that existing instance receives the intent instead of a new one
			    // being created.
			    trackingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			    startActivity(trackingIntent);
			    
			}
		});

        rows = new ArrayList<HashMap<String, String>>();
		listView = (ListView) findViewById(R.id.list);
	
		// get the intent passed
		trackingIntent = getIntent();
		
		// get journey id
        journeyId = trackingIntent.getStringExtra("JourneyID");
        
        SharedPreferences prefs = getSharedPreferences(
				"MyPrefs", MODE_PRIVATE);
		// With no stored customer id the default is an empty string, so the URL ends with a bare
		// slash.
		customerId = prefs.getString("CID", "");
		
		// For example, journey "J1" and customer "7" give .../android_containers.php/J1/7.
		url = TextHelper.newBuilder("https://tracking-portal.example/admin/android_containers.php/").append(journeyId).append("/").append(customerId).toString();
		// Started only after url is set, because doInBackground reads that field on a worker
		// thread.
		new LoadContainersTask().execute();
		
	}

	/**
	 * Async task class to get json by making HTTP call
	 * */
	public class LoadContainersTask extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... args) {
			// Creating service handler class instance
			HttpHandler sh = new HttpHandler();

			Log.e(tag, TextHelper.newBuilder("url passed: ").append(url).toString());
			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(url);

			TextHelper.logError("Response from url: ", jsonStr, tag);

			// On a null response hasRecords stays 0, so besides the no-data message the list still
			// shows the placeholder row.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					JSONArray loc = jsonObj.getJSONArray("data");
					// The flag is set before the loop runs, so if a later element fails to parse,
					// the rows already added stay and no placeholder is added.
					if(loc.length() > 0) {
						hasRecords = 1;
					}

					// looping through All containers
					for (int i = 0; i < loc.length(); i++) {
						JSONObject c = loc.getJSONObject(i);

						// getString throws if any of the four keys is missing, which ends the loop
						// at that element.
						String wagon_no = c.getString("wagon_no");
						String container_No = c.getString("container_No");
						String container_size = c.getString("container_size");
						String container_state = c.getString("container_state");

						// tmp hash map for single container
						HashMap<String, String> container = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						container.put("id", wagon_no);
						container.put("name", container_No);
                        container.put("wagon_no", "Wagon No : " + wagon_no);
						container.put("container_No", "Container No : " + container_No);
						container.put("container_size", "Container Size : " + container_size);
						container.put("container_state", "Container State : " + container_state);
						
						// adding container to rows
						rows.add(container);

					}
				} catch (final JSONException e) {
					Log.e(tag, TextHelper.newBuilder("Json parsing error: ").append(e.getMessage()).toString());
					// doInBackground runs off the main thread, so the error display is posted to
					// the UI thread.
					runOnUiThread(new ListJsonErrorRunnable(ContainerList.this, e));

				}

			} else {
				Log.e(tag, "Couldn't get json from server.");
				runOnUiThread(new ListNoDataRunnable(ContainerList.this));
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// For an empty data array this yields one row whose only key is container_No with "No
			// record found"; the other three keys are absent from that row.
			if(hasRecords == 0) {
					HashMap<String, String> container = new HashMap<String, String>();
					// adding each child node to HashMap key => value
					container.put("container_No", "No record found");
					// adding placeholder row to rows
					rows.add(container);
				}
				listView.setBackgroundColor(Color.WHITE);
			// Updating parsed JSON data into ListView
			ListAdapter adapter = new SimpleAdapter(
                    ContainerList.this, rows,
				R.layout.list_containers, new String[] { "container_No", "wagon_no",
						"container_size", "container_state" }, new int[] {
						R.id.container_No, R.id.wagon_no, R.id.container_size, R.id.container_state });

			listView.setAdapter(adapter);
			
		}

	}

}
