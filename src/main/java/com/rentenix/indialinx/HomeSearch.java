/*
 * Home screen for searching by journey id or container number, with autocomplete histories kept in
 * PingBusPrefs. onCreate starts CheckVersionTask, which can open VersionAvailable, and forwards a
 * stored customer to their main screen. It then loads both histories and wires the buttons. Each
 * search adds new input to its history, rebuilds that field's adapter and opens HomeResult with
 * the matching extra. onStop writes both sets back to preferences.
 */
package com.rentenix.indialinx;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.common.core.ListJsonErrorRunnable;
import app.common.core.ListNoDataRunnable;
import app.core.base.HttpHandler;
import app.text.TextHelper;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSearch extends Activity {

	public EditText journeyInput, containerInput;
	public Button journeyButton, containerButton;
	public String journeyId, containerNo, customerId;
	public TextView registerLink, loginLink;
	public SharedPreferences journeyPrefs, containerPrefs, sessionPrefs;
	public Set<String> journeyHistory, containerHistory;
	public Intent intent;
	public String tag = TrackingRunning.class.getSimpleName();
	/**
	 * latestVersion is filled by CheckVersionTask from the server; currentVersion is the value it
	 * is compared against.
	 */
	public int latestVersion, currentVersion;

	/**
	 * toArray takes a snapshot, so the adapter does not see later additions; the click handler
	 * calls this again after each new entry.
	 */
	public final void setupJourneyAdapter(){
        AutoCompleteTextView jv = (AutoCompleteTextView) findViewById(R.id.txtJourneyID);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, journeyHistory.toArray(new String[journeyHistory.size()]));
        jv.setAdapter(adapter);
    }
	
	/**
	 * Same as setupJourneyAdapter, for the container field and containerHistory.
	 */
	public final void setupContainerAdapter(){
        AutoCompleteTextView jv = (AutoCompleteTextView) findViewById(R.id.txtContainer);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, containerHistory.toArray(new String[containerHistory.size()]));
        jv.setAdapter(adapter);
    }
	
	@Override
	public void onStop(){
	  super.onStop();
	  // Both histories share the PingBusPrefs file under separate keys, and commit writes
	  // synchronously before onStop returns.
	  SharedPreferences jprefs = getSharedPreferences("PingBusPrefs", MODE_PRIVATE);
	  jprefs.edit().putStringSet("SearchHistory", journeyHistory).commit();
	  
	  SharedPreferences cprefs = getSharedPreferences("PingBusPrefs", MODE_PRIVATE);
	  cprefs.edit().putStringSet("ContainerHistory", containerHistory).commit();
	  
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_search);

		// version check
		new CheckVersionTask().execute();
		currentVersion = 4;
				
		sessionPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

		customerId = sessionPrefs.getString("CID", null);

		customerId = sessionPrefs.getString("CID", null);
		
		// CID "1" is routed to TrackingRunningAdmin and any other stored id to MainActivity; this
		// activity is not finished, so setup continues and it stays on the back stack.
		if (customerId != null) {
			if(customerId.equals("1")) {
				intent = new Intent(HomeSearch.this, TrackingRunningAdmin.class);
			} else {
				intent = new Intent(HomeSearch.this, MainActivity.class);
			}
			startActivity(intent);
			
		}

		journeyInput = (EditText) findViewById(R.id.txtJourneyID);
		journeyButton = (Button) findViewById(R.id.butJourney);
		containerButton = (Button) findViewById(R.id.butContainer);

		registerLink = (TextView) findViewById(R.id.link_reg);
		loginLink = (TextView) findViewById(R.id.link_login);

		journeyPrefs = getSharedPreferences("PingBusPrefs", MODE_PRIVATE);
		// The set from getStringSet must not be modified, so it is copied into a new HashSet that
		// can be edited and saved in onStop.
		journeyHistory = new HashSet<String>(journeyPrefs.getStringSet("SearchHistory", new HashSet<String>()));
		
		containerPrefs = getSharedPreferences("PingBusPrefs", MODE_PRIVATE);
		containerHistory = new HashSet<String>(containerPrefs.getStringSet("ContainerHistory", new HashSet<String>()));
		
		setupJourneyAdapter();
		setupContainerAdapter();

		registerLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(HomeSearch.this, RegisterActivity.class);		 
			    // Starting RegisterActivity
		        startActivity(intent);
			}
		});
		
		loginLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				intent = new Intent(HomeSearch.this, LoginActivity.class);		 
				// Starting Login Activity
				startActivity(intent);
			}
		});
		
		journeyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Journey input is trimmed, but container input below is not, so " C1" and "C1"
				// become separate container history entries.
				journeyId = journeyInput.getText().toString().trim();
				

				if (journeyId.length() > 0 ) {
					// The adapter is rebuilt only when the id is new; repeated searches leave the
					// suggestions unchanged.
					if(!journeyHistory.contains(journeyId)){
			        	journeyHistory.add(journeyId);
			        	setupJourneyAdapter();
			        }
					
					intent = new Intent(HomeSearch.this, HomeResult.class);              
	                // Only JourneyID is set, so HomeResult takes its journey branch.
	                intent.putExtra("JourneyID", journeyId);
	                startActivity(intent);

				} else {
					Toast.makeText(
							getApplicationContext(),
							"Please input Journey ID ",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		containerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the same view that setupContainerAdapter gives the container suggestions
				// to.
				containerInput = (EditText) findViewById(R.id.txtContainer);

				containerNo = containerInput.getText().toString();

				if (containerNo.length() > 0) {
					if(!containerHistory.contains(containerNo)){
			        	containerHistory.add(containerNo);
			        	setupContainerAdapter();
			        }
					
					intent = new Intent(HomeSearch.this, HomeResult.class);              
			        // Only CNo is set, so HomeResult's JourneyID check fails and it builds the
			        // container URL.
			        intent.putExtra("CNo", containerNo);
			        startActivity(intent);

				} else {
					Toast.makeText(
							getApplicationContext(),
							"Please input Container No ",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}
	
	/**
	 * Async task class to get json by making HTTP call
	 * */
	public class CheckVersionTask extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... args) {
			// Creating service handler class instance
			HttpHandler sh = new HttpHandler();

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall("https://tracking-portal.example/admin/android_version.php");

			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					JSONArray loc = jsonObj.getJSONArray("data");
					// looping through the version entries
					for (int i = 0; i < loc.length(); i++) {
						JSONObject c = loc.getJSONObject(i);

						String AppVersion = c.getString("AppVersion");
						
						latestVersion = Integer.valueOf(AppVersion);

					}
					// For example, a server AppVersion of 5 against a currentVersion of 4 opens
					// VersionAvailable.
					if(latestVersion > currentVersion){
						intent = new Intent(HomeSearch.this, VersionAvailable.class);              
				        startActivity(intent);
					}
				} catch (final JSONException e) {
					Log.e(tag, TextHelper.newBuilder("Json parsing error: ").append(e.getMessage()).toString());
					runOnUiThread(new ListJsonErrorRunnable(HomeSearch.this, e));

				}

			} else {
				Log.e(tag, "Couldn't get json from server.");
				// A failed version fetch also shows the no-data message on this screen.
				runOnUiThread(new ListNoDataRunnable(HomeSearch.this));
			}

			return null;
		}

	}

}
