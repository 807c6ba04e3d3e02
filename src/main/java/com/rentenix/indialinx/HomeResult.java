/*
 * Lists home-search results for either a journey id or a container number. onCreate picks the
 * query from the JourneyID or CNo extra, builds the URL with the stored CID and starts
 * LoadResultsTask. The task parses each result into a map of labelled strings in rows and sets
 * hasResults. onPostExecute adds a placeholder row when nothing was found and binds the rows to
 * list_item views. Tapping a row that carries an id opens HomeSearch.
 */
package com.rentenix.indialinx;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.common.core.ListJsonErrorRunnable;
import app.common.core.ListNoDataRunnable;
import app.core.base.HttpHandler;
import app.text.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeResult extends Activity {

	/**
	 * The log tag uses TrackingRunning's name, so messages from this class appear under that tag.
	 */
	public String url, tag = TrackingRunning.class.getSimpleName(), journeyId, containerNo;
	public String customerId;
	/**
	 * Set to 1 by the task when the data array is non-empty; onPostExecute reads it to decide on
	 * the placeholder row.
	 */
	public int hasResults;
	public Intent intent;
	// search result rows HashMap
	public ArrayList<HashMap<String, String>> rows;
	
	public ListView resultList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hasResults = 0;
        // This class extends Activity directly, so it sets the whole layout itself instead of
        // inflating into a frame.
        setContentView(R.layout.tracking_list);
        
        rows = new ArrayList<HashMap<String, String>>();
		resultList = (ListView) findViewById(R.id.list);
	
		// get the intent passed
		intent = getIntent();
		
		// get journey id
        journeyId = intent.getStringExtra("JourneyID");
        
        // get container no
        containerNo = intent.getStringExtra("CNo");
        
        SharedPreferences prefs = getSharedPreferences(
				"MyPrefs", MODE_PRIVATE);
		customerId = prefs.getString("CID", "");
		
		// A journey id takes precedence over a container number; if neither extra is present, url
		// is left null when the task starts.
		if(journeyId != null) {
			// For example, journey "J1" with customer "7" gives
			// .../android_home_search.php/JID/J1/7.
			url = TextHelper.newBuilder("https://tracking-portal.example/admin/android_home_search.php/JID/")
					.append(journeyId).append("/").append(customerId).toString();			
		} else if(containerNo != null) {
			url = TextHelper.newBuilder("https://tracking-portal.example/admin/android_home_search.php/CNo/")
					.append(containerNo).append("/").append(customerId).toString();
		}
		
		new LoadResultsTask().execute();
		
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent, View view, int pos, long id) {
				
				// Every item in the adapter is one of the HashMaps in rows, which makes this cast
				// hold.
				HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(pos);

				// Only parsed rows carry id, so tapping the "No record found" placeholder does
				// nothing.
				String title = map.get("id");

				if(title != null) {
					// HomeSearch is opened without extras, whichever row was tapped.
					Intent intent1 = new Intent(getBaseContext(), HomeSearch.class);
					startActivity(intent1);
				}
				
			}
		});
		
	}

	/**
	 * Async task class to get json by making HTTP call
	 * */
	public class LoadResultsTask extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... args) {
			// Creating service handler class instance
			HttpHandler sh = new HttpHandler();

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(url);

			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					JSONArray loc = jsonObj.getJSONArray("data");
					// The flag is set before parsing the elements, so a failure partway through
					// keeps the earlier rows and suppresses the placeholder.
					if(loc.length() > 0) {
						hasResults = 1;
					}
					
					// looping through all results
					for (int i = 0; i < loc.length(); i++) {
						JSONObject c = loc.getJSONObject(i);

						String journey_ID = c.getString("journey_ID");
						String rake_id = c.getString("rake_id");
						String curr_loc = c.getString("curr_loc");
						String curr_status = c.getString("curr_status");
						String date_time = c.getString("date_time");
						String origin = c.getString("origin");
						String destination = c.getString("destination");
						// All eight keys are read with getString, so a missing key in any element
						// ends the loop there.
						String ETA = c.getString("ETA");

						// tmp hash map for single result
						HashMap<String, String> result = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						result.put("id", journey_ID);
						result.put("name", curr_loc);
						result.put("JID", "Journey ID : " + journey_ID);
                        result.put("rake_id", "Rake ID : " + rake_id);
						result.put("curr_loc", "Current Location : " + curr_loc);
						result.put("curr_status", "Current Status : " + curr_status);
						result.put("date_time", "Date/Time : " + date_time);
                        // For example, origin "A" and destination "B" give "Journey : A to B".
                        result.put("journey", "Journey : " + origin + " to "+ destination);
                        result.put("ETA", "ETA : " + ETA);
						
						// adding result to rows
						rows.add(result);

					}
				} catch (final JSONException e) {
					Log.e(tag, TextHelper.newBuilder("Json parsing error: ").append(e.getMessage()).toString());
					// Posted to the UI thread because this code runs on the task's worker thread.
					runOnUiThread(new ListJsonErrorRunnable(HomeResult.this, e));

				}

			} else {
				Log.e(tag, "Couldn't get json from server.");
				runOnUiThread(new ListNoDataRunnable(HomeResult.this));
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// The placeholder is stored under JID, the first key in the adapter's from array, so
			// it fills the first text view.
			if(hasResults == 0) {
					HashMap<String, String> container = new HashMap<String, String>();
					// adding each child node to HashMap key => value
					container.put("JID", "No record found");
					// adding placeholder row to rows
					rows.add(container);
				}
			// Updating parsed JSON data into ListView
			ListAdapter adapter = new SimpleAdapter(
                    HomeResult.this, rows,
				R.layout.list_item, new String[] { "JID", "rake_id",
						"curr_loc", "curr_status", "date_time", "journey", "ETA" }, new int[] {
						R.id.JID, R.id.rake_id, R.id.curr_loc, R.id.curr_status, R.id.date_time, R.id.journey, R.id.ETA });

			resultList.setAdapter(adapter);
			
		}

	}

}
