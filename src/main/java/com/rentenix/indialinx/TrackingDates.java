/*
 * Lists tracking records for a date range received as the fromdt and enddt extras, limited to the
 * customer ID in shared preferences. onCreate builds the URL from the two dates and the customer
 * ID, then starts DateRangeLoadTask. The task shows a wait toast and parses the JSON "data" array
 * into records off the UI thread. It then binds records to the list, adding a "No record found"
 * row when foundCount stayed 0. Rows on this screen have no click handler.
 */
package com.rentenix.indialinx;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import app.core.base.BaseActivity;
import app.core.base.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingDates extends BaseActivity {
	public ListView listView;
	public String tag = TrackingList.class.getSimpleName();
	public String url;
	public String fromDate;
	public String endDate;
	public String customerId;
	/**
	 * Used as a flag: it is 0 until the reply holds at least one entry, then 1. It is a boxed
	 * Integer, so the == 0 test in onPostExecute unboxes it.
	 */
	public Integer foundCount;
	public ArrayList<HashMap<String, String>> records;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		getLayoutInflater().inflate(R.layout.tracking_list, frameLayout);

		Intent i = getIntent();
		this.fromDate = i.getStringExtra("fromdt");
		this.endDate = i.getStringExtra("enddt");
		this.foundCount = 0 ;
		records = new ArrayList<HashMap<String, String>>();
		listView = (ListView) findViewById(R.id.list);
		
		// get customer id from shared prefs
		SharedPreferences sharedPrefs = getSharedPreferences("MyPrefs",
				MODE_PRIVATE);
		// A missing CID gives an empty string. If either date extra is missing,
		// StringBuilder.append writes the text null into the path in its place.
		customerId = sharedPrefs.getString("CID", "");
		
		// form url
		url = new StringBuilder( "https://portal.example/admin/").append("android_tracking_dates.php/").append(this.fromDate).append("/").append(this.endDate).append("/").append(customerId).toString();

		// The list gets no adapter until the task's onPostExecute runs.
		new DateRangeLoadTask().execute();
				
	}

	public class DateRangeLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread, so this toast is shown directly, unlike the
			// error toasts raised in doInBackground.
			Toast.makeText(TrackingDates.this,
					"Wait.. processing list", Toast.LENGTH_LONG).show();
		}

		@Override
		public Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			HttpHandler sh = new HttpHandler();
			Log.e(tag, "url passed: "+url);
			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(url);

			Log.e(tag, "Response from url: " + jsonStr);

			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array array
					JSONArray data = jsonObj.getJSONArray("data");

					// foundCount is set before parsing, so a JSONException on a later entry still
					// leaves it 1, with the earlier rows kept in records.
					if(data.length() > 0){
						foundCount = 1;
					}
					
					// looping through all results
					for (int i = 0; i < data.length(); i++) {
						JSONObject c = data.getJSONObject(i);
						// A missing key makes getString throw, which ends the loop in the catch
						// below.
						String Journey_ID = c.getString("journey_ID");
						String RakeId = c.getString("rake_id");
						String CurrLocation = c.getString("curr_loc");
						String CurrStatus = c.getString("curr_status");
						String DateTime = c.getString("date_time");
						String Journey_Start = c.getString("origin");
						String Journey_End = c.getString("destination");
						String ETA = c.getString("ETA");
						

						HashMap<String, String> res = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						res.put("id", Journey_ID);
						res.put("name", CurrLocation);
						res.put("JID", "Journey ID : " + Journey_ID);
						res.put("rake_id", "Rake ID : " + RakeId);
						res.put("curr_loc", "Current Location : " + CurrLocation);
						res.put("curr_status", "Current Status : " + CurrStatus);
						res.put("date_time", "Date/Time : " + DateTime);
						res.put("journey", "Journey : " + Journey_Start + " to " + Journey_End);
						res.put("ETA", "ETA : "+ETA);

						// adding record to the list
						records.add(res);
					}
				} catch (final JSONException e) {
					Log.e(tag, "Json parsing error: " + e.getMessage());
					// doInBackground runs off the UI thread, so the error toast is posted through
					// runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),
									"Json parsing error: " + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}
					});

				}
			} else {
				Log.e(tag, "Couldn't get json from server.");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(
								getApplicationContext(),
								"Couldn't get json from server.",
								Toast.LENGTH_LONG).show();
					}
				});
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			// This also runs after a failed fetch or a parse error, so the list shows the
			// placeholder row alongside the error toast.
			if (foundCount == 0) {
				HashMap<String, String> res = new HashMap<String, String>();
				res.put("JID", "No record found");
				records.add(res);
			}
			
			// Each key in the String array fills the view at the same index in the int array.
			// Placeholder maps hold only JID, so the other views show empty text.
			ListAdapter adapter = new SimpleAdapter(TrackingDates.this, records,
					R.layout.list_item, new String[] { "JID", "rake_id", "curr_loc", "curr_status", "date_time", "journey", "ETA"}, new int[] { R.id.JID,
							R.id.rake_id, R.id.curr_loc, R.id.curr_status, R.id.date_time, R.id.journey, R.id.ETA });
			listView.setAdapter(adapter);

		}

	}


	
	
}
