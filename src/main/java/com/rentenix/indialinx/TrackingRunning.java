/*
 * Lists the trains currently running for the stored customer, or replaces the screen with a
 * message when there are none. onCreate picks a layout and starts RunningTrainsTask only when a
 * customer ID is stored. The task downloads JSON on a worker thread, builds RunningTrain objects
 * into runningTrains and sets hasRunningTrains. onPostExecute reads that flag and either binds
 * RunningTrainAdapter or replaces the whole content view with a message. Without a customer ID
 * nothing is requested and the list stays empty.
 */
package com.rentenix.indialinx;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.core.ListJsonErrorRunnable;
import app.common.core.ListNoDataRunnable;
import app.common.core.NoRecordClickListener;
import app.common.core.RunningTrain;
import app.common.core.RunningTrainAdapter;
import app.core.base.BaseActivity;
import app.core.base.HttpHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingRunning extends BaseActivity
{
    public String customerId;
    public ArrayList<RunningTrain> runningTrains;
    public ListView runningListView;
    /**
     * Used as a 0/1 flag: the worker sets it to 1 only when the data array has entries, and the UI
     * thread reads it after the worker finishes.
     */
    public int hasRunningTrains;
    public String logTag = TrackingRunning.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Defaults to null here; that case is checked below before anything is loaded.
        customerId = sharedPrefs.getString("CID", null);

        hasRunningTrains = 0;
        // Customer ID 1 gets tracking_admin as its whole content view; every other ID has
        // tracking_list inflated into the base activity's content_frame.
        if ("1".equals(customerId))
        {
            setContentView(R.layout.tracking_admin);
        }
        else
        {
            FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.tracking_list, contentFrameLayout);
        }

        runningTrains = new ArrayList<RunningTrain>();
        // Looked up in whichever layout was chosen above; setAdapter later needs the view to have
        // been found.
        runningListView = (ListView) findViewById(R.id.list);

        if (customerId != null)
        {
            new RunningTrainsTask().execute();
        }
    }


    public class RunningTrainsTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            Toast.makeText(TrackingRunning.this, "Wait.. processing list", Toast.LENGTH_LONG).show();
        }

        @Override
        public Void doInBackground(Void... arg0)
        {
            // Creating service handler class instance
            HttpHandler listHttpClient = new HttpHandler();

            // The customer ID is the last path segment, after a literal CID segment.
            String url = new StringBuilder("https://rail-tracker.example/admin/android_tracking_running.php/CID/")
                    .append(customerId)
                    .toString();

            Log.e(logTag, new StringBuilder("url passed: ").append(url).toString());
            // Making a request to url and getting response
            String jsonStr = listHttpClient.makeServiceCall(url);
            Log.e(logTag, "Response from url: " + jsonStr);

            if (jsonStr != null)
            {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray journeys = jsonObj.getJSONArray("data");

                    // The flag is set before any row is parsed, so if a later entry fails to
                    // parse, the flag can be 1 while runningTrains holds only the rows before that
                    // entry.
                    if (journeys.length() > 0)
                    {
                        hasRunningTrains = 1;
                    }

                    // Access each JSON node
                    for (int i = 0; i < journeys.length(); i++)
                    {
                        JSONObject journey = journeys.getJSONObject(i);

                        String id = journey.getString("journey_ID");
                        String rakeId = journey.getString("rake_id");
                        String currLoc = journey.getString("curr_loc");
                        String currStatus = journey.getString("curr_status");
                        String dateTime = journey.getString("date_time");
                        String origin = journey.getString("origin");
                        String destination = journey.getString("destination");
                        String ETA = journey.getString("ETA");
                        String journeyLoc = "Journey : " + origin + " to " + destination;

                        // journeyLoc is already formatted as Journey : origin to destination; the
                        // other fields go in exactly as received.
                        RunningTrain runningTrain = new RunningTrain(id, rakeId, currLoc, currStatus, dateTime, journeyLoc, ETA);

                        // Adding journey child to journey list
                        runningTrains.add(runningTrain);
                    }
                }
                catch (final JSONException e)
                {
                    Log.e(logTag, new StringBuilder("Json parsing error: ").append(e.getMessage()).toString());
                    // Both failure paths leave hasRunningTrains at 0, so onPostExecute also shows
                    // the no-record screen after the error runnable runs.
                    runOnUiThread(new ListJsonErrorRunnable(TrackingRunning.this, e));
                }
            }
            else
            {
                Log.e(logTag, "Couldn't get json from server.");
                runOnUiThread(new ListNoDataRunnable(TrackingRunning.this));
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // Updating parsed JSON data into ListView

            if (hasRunningTrains == 0)
            {
                // With no rows, the whole content view is replaced by a centred red message, and
                // the list layout is dropped.
                RelativeLayout relativeLayout = new RelativeLayout(TrackingRunning.this);
                RelativeLayout.LayoutParams relativeParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                TextView noRecordTextView = new TextView(TrackingRunning.this);
                noRecordTextView.setText("No record found \n Go back");
                noRecordTextView.setTextSize(20);
                noRecordTextView.setTextColor(Color.RED);
                noRecordTextView.setGravity(Gravity.CENTER);

                RelativeLayout.LayoutParams textViewParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                noRecordTextView.setLayoutParams(textViewParams);

                relativeLayout.addView(noRecordTextView);
                setContentView(relativeLayout, relativeParams);

                noRecordTextView.setOnClickListener(new NoRecordClickListener(TrackingRunning.this));
            }
            else
            {
                // Built over the same runningTrains list the worker filled; the worker has
                // finished by the time onPostExecute runs, so no rows are added after binding.
                RunningTrainAdapter runningTrainAdapter =
                        new RunningTrainAdapter(getApplicationContext(), R.layout.list_item_custom, runningTrains);

                runningListView.setAdapter(runningTrainAdapter);
            }
        }
    }
}
