package com.rentenix.indialinx;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import app.core.base.BaseActivity;
import app.core.base.HttpHandler;
import app.text.TextHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows all tracking entries of one journey as a table: a departure row, a heading row, a
 * separator row, then one row per entry. The rows come from a background request started in
 * onCreate.
 */
public class TrackingSingle extends BaseActivity {
	public SharedPreferences prefs;
	public String journeyId, cid;
	public String tag = TrackingRunning.class.getSimpleName();
	public ArrayList<String> locations,statuses,dateTimes,departures,etas;
	public TableRow currentRow;
	public TableLayout mainTable;
	public TextView locationText,statusText,dateTimeText,etaText;

	public String url;
	public int backPressCount = 0;
	/* Back goes to the running tracking list for the admin and to the main screen for any other user.
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		backPressCount++;

		// Back starts the list screen and finishes this one. With no stored CID, back only finishes it.
		if(cid != null)
		{
			// if it's a 1 then it's the admin else its any other user
			if(cid.equals("1"))
			{
				// If it's admin then we redirect to different activity
				nextIntent = new Intent(this, TrackingRunningAdmin.class);
			}
			else 
			{
				// Any other user goes back to the main screen
				nextIntent = new Intent(this, MainActivity.class);
			}

			startActivity(nextIntent);
		}
		finish();
	} 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no "CID" stored, cid is null and the table goes in the content frame, as for a customer.
		prefs= getSharedPreferences("MyPrefs",MODE_PRIVATE);
		// Get the logged in CID which decides the layout to show
		cid = prefs.getString("CID",null);

		// Whichever layout is chosen must contain R.id.maintable, which is looked up below and
		// filled in onPostExecute.
		// if it's a 1 then it's the admin else its any other user
		if("1".equals(cid))
		{
			// If it's admin then we show its own layout
			setContentView(R.layout.tracking_table_admin);
		}
		else 
		{
			// Any other user gets the table inside the content frame
			FrameLayout contentFrameLayout = (FrameLayout)findViewById(R.id.content_frame);

			// Get the LayoutInflater
			LayoutInflater inflater = getLayoutInflater();

			// Inflate the table layout, the second argument uses the contentFrameLayout as parent for this view
			inflater.inflate(R.layout.tracking_table_layout, contentFrameLayout);
		}      				


		// Get the reference to main table which will be populated
		mainTable = (TableLayout)findViewById(R.id.maintable);


		// A missing "JourneyID" extra leaves journeyId null.
		journeyId = getIntent().getStringExtra("JourneyID");


		// The journey id becomes the last path segment, so JourneyID "42" gives a URL ending in
		// "/42". A null id is appended as the text "null".
		url = new StringBuilder("https://portal.example/admin/android_tracking_single.php/").append(journeyId).toString();

		// The request runs off the UI thread. The table is built only in onPostExecute, once it
		// finishes.
		new JourneyLoader().execute();
	}

	/**
	 * Fills the five parallel lists in doInBackground and turns them into table rows on the UI
	 * thread in onPostExecute.
	 */
	public class JourneyLoader extends AsyncTask<Void, Void, Void> {

		JourneyLoader(){

		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... args) {
			HttpHandler jParser = new HttpHandler();

			// getting JSON string from URL
			Log.e(tag,new StringBuilder("url passed: ").append(url).toString());
			// A null response counts as a failed request: it is only reported by toast and the
			// lists stay null.
			String json = jParser.makeServiceCall(url);

			TextHelper.logError("Response from url: ", json, tag);

			if(json != null){
				try {

					JSONObject jObj = new JSONObject(json);
					JSONArray journeys = jObj.getJSONArray("data");

					// The lists are created only after "data" is read. A response without that
					// array leaves them null, and onPostExecute then shows nothing.
					locations = new ArrayList<String>();
					statuses = new ArrayList<String>();
					dateTimes = new ArrayList<String>();
					departures = new ArrayList<String>();
					etas = new ArrayList<String>();
					// looping through all tracking entries in the response
					for (int i = 0; i < journeys.length(); i++) {
						// All five values are read before any is added, so the lists always have
						// equal length and index i is the same entry in each. A missing key in
						// entry i throws and leaves entries 0 to i-1 in place, and these are still
						// shown.
						JSONObject x = journeys.getJSONObject(i);

						String curr_loc = x.getString("curr_loc");
						String curr_status = x.getString("curr_status");
						String date_time = x.getString("date_time");
						String departure = x.getString("departure");
						String eta = x.getString("ETA");


						locations.add(curr_loc);
						statuses.add(curr_status);
						dateTimes.add(date_time);
						departures.add(departure);
						etas.add(eta);
					}


				} catch (JSONException e) {
					Log.e(tag, new StringBuilder("Json parsing error: ").append(e.getMessage()).toString());
					// Toasts must be shown from the UI thread, hence runOnUiThread from this
					// background method.
					runOnUiThread(new Runnable() {


						@Override
						public void run() {
							Toast.makeText(TrackingSingle.this, new StringBuilder("Json parsing error: ").append(e.getMessage()).toString(), 
									Toast.LENGTH_LONG)
									.show();

						}

					});
				}



			}else{
				Log.e(tag, "Couldn't get json from server.");
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Couldn't get json from server. Check LogCat for possible errors!",
								Toast.LENGTH_LONG).show();
					}

				});

			}




			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground, so the lists filled there are visible here.
		 */
		protected void onPostExecute(Void args) { 
			super.onPostExecute(args);
			// Nothing to show when loading or parsing failed
			if (departures == null || departures.isEmpty()) {
				return;
			}
			// Populate the table rows
			currentRow = new TableRow(TrackingSingle.this);
			currentRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			// Add TextView to show the departure from origin
			TextView departureTitle = new TextView(TrackingSingle.this);
			departureTitle.setText("Departure from origin : ");
			departureTitle.setTextColor(Color.MAGENTA);
			departureTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			departureTitle.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			departureTitle.setPadding(5, 5,5,0);
			// Text size is 5 × screen density, passed as sp: at density 2.0 that is 10 sp. The
			// headings use the same factor, and the data cells use 4 × density, e.g. 8 sp at
			// density 2.0.
			float titleSizeFactor = 5f;
			float scale = TrackingSingle.this.getResources().getDisplayMetrics().density;
			departureTitle.setTextSize(titleSizeFactor*scale);

			departureTitle.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			currentRow.addView(departureTitle);

			// Only the first entry's departure is shown. The other entries' departures are parsed
			// but never displayed.
			TextView departureDateTime = new TextView(TrackingSingle.this);
			// Departure value of the first entry
			departureDateTime.setText(departures.get(0));
			departureDateTime.setTextColor(Color.MAGENTA);
			departureDateTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			departureDateTime.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			departureDateTime.setPadding(5, 5,5,0);
			departureDateTime.setTextSize(titleSizeFactor*scale);
			departureDateTime.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			currentRow.addView(departureDateTime);
			mainTable.addView(currentRow,new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// Column headings
			// Row for heading
			currentRow = new TableRow(TrackingSingle.this);
			// Headings, separators and data rows all have four cells in the same order: location,
			// status, date/time, ETA. A new column has to be added to all three.
			currentRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));



			// Add TextView to show Location for heading
			TextView locationHeading = new TextView(TrackingSingle.this);
			locationHeading.setText("Current Location");
			locationHeading.setTextColor(Color.BLUE);
			locationHeading.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			locationHeading.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			locationHeading.setPadding(5, 5,5,0);
			float headingSizeFactor = 5f;
			float scale2 = TrackingSingle.this.getResources().getDisplayMetrics().density;
			locationHeading.setTextSize(headingSizeFactor*scale2);

			locationHeading.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			currentRow.addView(locationHeading);

			// Add TextView to show Status for heading
			TextView statusHeading = new TextView(TrackingSingle.this);
			statusHeading.setText("Status");
			statusHeading.setTextColor(Color.BLUE);
			statusHeading.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			statusHeading.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

			statusHeading.setPadding(5, 5,5,0);
			statusHeading.setTextSize(headingSizeFactor*scale2);

			statusHeading.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			currentRow.addView(statusHeading);

			// Add TextView to show Date Time for heading
			TextView dateTimeHeading = new TextView(TrackingSingle.this);
			dateTimeHeading.setText("Date/Time");
			dateTimeHeading.setTextColor(Color.BLUE);
			dateTimeHeading.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			dateTimeHeading.setPadding(5, 5,5,0);
			dateTimeHeading.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			dateTimeHeading.setTextSize(headingSizeFactor*scale2);

			dateTimeHeading.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			currentRow.addView(dateTimeHeading);

			// Add TextView to show ETA for heading
			TextView etaHeading = new TextView(TrackingSingle.this);
			etaHeading.setText("ETA");
			etaHeading.setTextColor(Color.BLUE);
			etaHeading.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			etaHeading.setPadding(5, 5,5,0);
			etaHeading.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			etaHeading.setTextSize(headingSizeFactor*scale2);

			etaHeading.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			currentRow.addView(etaHeading);

			mainTable.addView(currentRow,new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			// Add separator bar after heading
			// Row for separator
			currentRow = new TableRow(TrackingSingle.this);
			currentRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			// Add TextView separator under the location heading
			TextView separator1 = new TextView(TrackingSingle.this);
			separator1.setText("-----------------");
			separator1.setTextColor(Color.BLUE);
			separator1.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			separator1.setPadding(5, 0, 0,0);
			separator1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			currentRow.addView(separator1);

			// Add TextView separator
			TextView separator2 = new TextView(TrackingSingle.this);
			separator2.setText("-------------------------");
			separator2.setTextColor(Color.BLUE);
			separator2.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			separator2.setPadding(5, 0, 0,0);
			separator2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

			currentRow.addView(separator2);

			// Add TextView separator
			TextView separator3 = new TextView(TrackingSingle.this);
			separator3.setText("-------------------------");
			separator3.setTextColor(Color.BLUE);
			separator3.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			separator3.setPadding(5, 0, 0,0);
			separator3.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

			currentRow.addView(separator3);

			// Add TextView separator
			TextView separator4 = new TextView(TrackingSingle.this);
			separator4.setText("-------------------------");
			separator4.setTextColor(Color.BLUE);
			separator4.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			separator4.setPadding(5, 0, 0,0);
			separator4.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

			currentRow.addView(separator4);
			mainTable.addView(currentRow,new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// Finally add the Data
			for(int i=0; i<locations.size();i++)
			{
				// add one row per tracking entry
				// Row
				currentRow = new TableRow(TrackingSingle.this);
				// The loop bound comes from locations but all five lists are indexed. This relies
				// on the equal lengths kept by the parse loop.
				currentRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

				// Add TextView to show each column value
				locationText = new TextView(TrackingSingle.this);
				locationText.setText(locations.get(i));
				locationText.setTextColor(Color.BLACK);


				locationText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
				float cellSizeFactor = 4f;
				float cellScale = TrackingSingle.this.getResources().getDisplayMetrics().density;
				locationText.setTextSize(cellSizeFactor*cellScale);

				locationText.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				// Padding is in pixels and not scaled by density. The bottom padding of 15 on this
				// cell sets the gap between rows, since a row is as tall as its tallest cell.
				locationText.setPadding(5, 5,5,15);
				currentRow.addView(locationText);

				statusText = new TextView(TrackingSingle.this);
				statusText.setText(statuses.get(i));
				statusText.setTextColor(Color.BLACK);
				statusText.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				statusText.setPadding(5, 5,5,5);
				statusText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
				statusText.setTextSize(cellSizeFactor*cellScale);

				statusText.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				currentRow.addView(statusText);

				dateTimeText = new TextView(TrackingSingle.this);
				dateTimeText.setText(dateTimes.get(i));
				dateTimeText.setTextColor(Color.BLACK);
				dateTimeText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
				dateTimeText.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				dateTimeText.setPadding(5, 5,5,5);
				dateTimeText.setTextSize(cellSizeFactor*cellScale);

				dateTimeText.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				currentRow.addView(dateTimeText);

				etaText = new TextView(TrackingSingle.this);
				etaText.setText(etas.get(i));
				etaText.setTextColor(Color.BLACK);
				etaText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
				etaText.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				etaText.setPadding(5, 5,5,5);
				etaText.setTextSize(cellSizeFactor*cellScale);

				etaText.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				currentRow.addView(etaText);


				mainTable.addView(currentRow,new TableLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));


			}

		}


	}


}
