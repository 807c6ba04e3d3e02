/*
 * Shows a customer's tracked journeys six at a time and opens a map for the one the user picks.
 * onCreate reads the customer ID from preferences, builds the first page URL and starts
 * JourneyListTask. The footer button raises pageOffset by six, rebuilds journeyUrl and starts a
 * new task. Each task fetches JSON on a worker thread, appends rows to journeyItems and then, on
 * the UI thread, rebinds the whole list. journeyUrl and journeyItems are the state shared by the
 * button, the task and the adapter.
 */
package com.rentenix.indialinx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import app.common.core.ListJsonErrorRunnable;
import app.common.core.ListNoDataRunnable;
import app.core.base.BaseActivity;
import app.core.base.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingList extends BaseActivity
{
    /**
     * Created in code rather than in the layout; it becomes the list footer the first time results
     * arrive.
     */
    public Button loadMoreButton;
    public ListView journeyListView;
    /**
     * Assigned before each task run and read by doInBackground, so it must be set before execute
     * is called.
     */
    public String journeyUrl;
    /**
     * Holds every row fetched so far; each map has the keys id, name, JID, curr_loc and journey,
     * and the adapter shows only JID, curr_loc and journey.
     */
    public ArrayList<HashMap<String, String>> journeyItems;
    public String customerId;
    public String logTag = TrackingList.class.getSimpleName();
    /**
     * Start index of the page to request: 0 for the first page, then raised by 6 on each click.
     */
    public Integer pageOffset;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.tracking_list, contentFrameLayout);

        loadMoreButton = new Button(this);
        loadMoreButton.setText("Load More");

        // Hash map for displaying data into list view
        journeyItems = new ArrayList<HashMap<String, String>>();
        journeyListView = (ListView) findViewById(R.id.list);
        pageOffset = 0;

        loadMoreButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
                // The page size is 6, so successive clicks request offsets 6, 12, 18 and so on.
                pageOffset += 6;
                // Request the next page of journeys
                journeyUrl = new StringBuilder("https://rail-tracker.example/admin/android_tracking_list.php/")
                    .append(customerId)
                    .append("/")
                    .append("")
                    .append(pageOffset)
                    .append("/")
                    .append(6)
                    .toString();
                // A new task instance is needed on every click because an AsyncTask can be
                // executed only once.
                new JourneyListTask().execute();
            }
        });

        SharedPreferences sharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Read after the click listener is set up; the listener reads the field only when clicked,
        // so it still sees this value. A missing key yields an empty string, not null.
        customerId = sharedPrefs.getString("CID", "");

        // The empty appends add nothing, so this URL ends in customerId/0/6, which is the same
        // shape as the load-more URL with offset 0.
        journeyUrl = new StringBuilder("https://rail-tracker.example/admin/android_tracking_list.php/")
                .append(customerId)
                .append("/")
                .append("")
                .append(0)
                .append("")
                .append("/")
                .append("")
                .append(6)
                .toString();

        new JourneyListTask().execute();

        // Launching new screen on Selecting Single ListItem
        journeyListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Getting values from selected ListItem
                @SuppressWarnings("unchecked")
                String currId = ((HashMap<String, String>) parent.getItemAtPosition(position)).get("id");
                // currId is the value the task stored under the id key of each row; it is passed
                // to MapsActivity under JourneyID.
                Toast toast = Toast.makeText(TrackingList.this, "Selected ID : " + currId, Toast.LENGTH_LONG);
                toast.show();

                // Starting map activity
                Intent in = new Intent(getBaseContext(), MapsActivity.class);
                in.putExtra("JourneyID", currId);
                startActivity(in);
            }
        });
    }

    /**
     * Fetches one page and merges it into journeyItems; onPreExecute and onPostExecute run on the
     * UI thread and doInBackground runs on a worker thread.
     */
    public class JourneyListTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            Toast.makeText(TrackingList.this, "Wait.. processing list", Toast.LENGTH_LONG).show();
        }

        @Override
        public Void doInBackground(Void... arg0)
        {
            // Creating service handler class instance
            HttpHandler listHttpClient = new HttpHandler();
            // the rows so far go to a new list: the shown adapter keeps its own until onPostExecute
            journeyItems = new ArrayList<HashMap<String, String>>(journeyItems);

            Log.e(logTag, new StringBuilder("url passed: ").append(journeyUrl).toString());
            // Making a request to url and getting response
            String jsonStr = listHttpClient.makeServiceCall(journeyUrl);
            Log.e(logTag, "Response from url: " + jsonStr);

            // A null response means nothing came back; the no-data runnable is posted, and
            // journeyItems keeps only its earlier rows.
            if (jsonStr != null)
            {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray journeys = jsonObj.getJSONArray("data");

                    // Access each JSON node
                    for (int i = 0; i < journeys.length(); i++)
                    {
                        JSONObject journey = journeys.getJSONObject(i);

                        // getString throws JSONException if any of these keys is missing, which
                        // ends the loop; rows added before the failing entry stay in the list.
                        String id = journey.getString("journey_ID");
                        String currLoc = journey.getString("curr_loc");
                        String origin = journey.getString("origin");
                        String destination = journey.getString("destination");

                        // Tmp hash map for single journey
                        HashMap<String, String> journeyMap = new HashMap<String, String>();

                        // for json parsing access each childs node
                        journeyMap.put("id", id);
                        journeyMap.put("name", currLoc);
                        journeyMap.put("JID", "Journey ID : " + id);
                        journeyMap.put("curr_loc", "Current Location : " + currLoc);
                        journeyMap.put("journey", "Journey : " + origin + " to " + destination);

                        // Adding journey child to journey list
                        journeyItems.add(journeyMap);
                    }
                }
                catch (final JSONException e)
                {
                    Log.e(logTag, new StringBuilder("Json parsing error: ").append(e.getMessage()).toString());
                    // This code runs on the worker thread, so the error display is handed to the
                    // UI thread through runOnUiThread.
                    runOnUiThread(new ListJsonErrorRunnable(TrackingList.this, e));
                }
            }
            else
            {
                Log.e(logTag, "Couldn't get json from server.");
                runOnUiThread(new ListNoDataRunnable(TrackingList.this));
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // Updating parsed JSON data into ListView
            ListAdapter adapter = new SimpleAdapter(TrackingList.this, journeyItems, R.layout.list_item, new String[]{"JID", "curr_loc", "journey"}, new int[]{R.id.JID, R.id.curr_loc, R.id.journey});

            // The count check makes sure only one footer is ever added; without it, each load
            // would stack another button.
            if (journeyListView.getFooterViewsCount() == 0) {
                journeyListView.addFooterView(loadMoreButton);
            }
            // A new adapter over the full list replaces the old one, so the earlier pages and the
            // new page show together.
            journeyListView.setAdapter(adapter);
        }
    }
}
