/*
 * Admin screen that lists running trains in full detail, opens a map for a chosen journey, and
 * offers logout and a double-press back exit. onCreate blocks all touches on the window, reads the
 * stored customer ID and starts AdminRunningTrainsTask. The task fetches JSON on a worker thread
 * and fills adminItems and trainCount; onPostExecute then binds the list and unblocks touches. A
 * floating button added in code clears the stored ID and returns to the login screen.
 * backPressCount is reset in onStart and counts back presses, so the second press sends the user
 * to the home screen.
 */
package com.rentenix.indialinx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.common.core.ListJsonErrorRunnable;
import app.common.core.ListNoDataRunnable;
import app.core.base.BaseActivity;
import app.core.base.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingRunningAdmin extends BaseActivity
{
    public String customerId;
    /**
     * Rows for SimpleAdapter; each real row has id plus the display keys, while the placeholder
     * row added when nothing is running has only JID.
     */
    public ArrayList<HashMap<String, String>> adminItems;
    public ListView adminListView;
    public RelativeLayout itemContainer;
    /**
     * Used as a 0/1 flag, set to 1 once the data array has at least one entry.
     */
    public int trainCount;
    /**
     * Uses TrackingRunning's simple name, so log lines from this screen carry that tag.
     */
    public String logTag = TrackingRunning.class.getSimpleName();
    public int backPressCount = 0;

    @Override
    public void onStart()
    {
        super.onStart();
        // Because the count is reset on every start, leaving and returning to the screen needs two
        // fresh presses to exit.
        backPressCount = 0;
    }

    @Override
    public void onBackPressed()
    {
        backPressCount++;
        // The first press only warns; any later press starts the home screen in a new task and
        // finishes this activity without calling super.onBackPressed.
        if (backPressCount == 1)
        {
            Toast.makeText(this, "Click one more time to exit app", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Block touches until the list has been loaded
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        SharedPreferences sharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        customerId = sharedPrefs.getString("CID", null);

        trainCount = 0;

        // Customer ID 1 gets tracking_admin as its content view; any other ID has tracking_list
        // inflated into content_frame.
        if ("1".equals(customerId))
        {
            setContentView(R.layout.tracking_admin);
        }
        else
        {
            FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.tracking_list, contentFrameLayout);
        }

        // Hash map for displaying data into list view
        adminItems = new ArrayList<HashMap<String, String>>();
        adminListView = (ListView) findViewById(R.id.list);

        // The touch block set above is cleared at the end of the task's onPostExecute, so the
        // whole screen ignores touches until the list is bound.
        if (customerId != null)
        {
            new AdminRunningTrainsTask().execute();
        }
        else
        {
            // nothing to load: touches are not blocked
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        // Launching new screen on Selecting Single ListItem
        adminListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Getting values from selected ListItem
                @SuppressWarnings("unchecked")
                String currId = ((HashMap<String, String>) parent.getItemAtPosition(position)).get("id");
                // The placeholder row has no id key, so get returns null and a click on that row
                // does nothing.
                if (currId != null)
                {
                    // Starting map activity
                    Intent mapIntent = new Intent(getBaseContext(), MapsActivity.class);
                    mapIntent.putExtra("JourneyID", currId);
                    startActivity(mapIntent);
                }
            }
        });

        // The logout button is attached to this RelativeLayout from whichever layout was chosen.
        itemContainer = (RelativeLayout) findViewById(R.id.relativeLayout);

        // for logout option
        FloatingActionButton logoutButton = new FloatingActionButton(this);
        RelativeLayout.LayoutParams layoutParamsButton =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so these margins are 15 px, not 15 dp.
        layoutParamsButton.setMargins(15, 15, 15, 15);

        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        logoutButton.setLayoutParams(layoutParamsButton);
        logoutButton.setImageResource(android.R.drawable.ic_lock_power_off);
        logoutButton.setSize(FloatingActionButton.SIZE_MINI);
        logoutButton.setBackgroundTintList(getResources().getColorStateList(R.color.text_white));
        logoutButton.setBackgroundColor(Color.WHITE);

        itemContainer.addView(logoutButton);

        logoutButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SharedPreferences sharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // commit writes synchronously, so the ID is already removed before the login
                // screen starts.
                sharedPrefs.edit().remove("CID").commit();

                Intent loginIntent = new Intent(TrackingRunningAdmin.this, LoginActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                finish();
                Toast.makeText(TrackingRunningAdmin.this, "You have been logged out successfully", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * onPostExecute runs on the UI thread after doInBackground returns, whether the fetch
     * succeeded, failed to parse or returned null, so touches are unblocked in each of these
     * cases.
     */
    public class AdminRunningTrainsTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            Toast.makeText(TrackingRunningAdmin.this, "Wait.. processing list", Toast.LENGTH_LONG).show();
        }

        @Override
        public Void doInBackground(Void... arg0)
        {
            // Creating service handler class instance
            HttpHandler listHttpClient = new HttpHandler();

            // The URL has the same shape as the non-admin running URL but points to a different
            // script; the customer ID is the last segment.
            String url = new StringBuilder("https://rail-tracker.example/admin/android_tracking_running_admin.php/CID/")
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

                    // Set before the loop. For example, with three entries where the first lacks
                    // ETA, trainCount becomes 1 while adminItems stays empty, so the placeholder
                    // is not added.
                    if (journeys.length() > 0)
                    {
                        trainCount = 1;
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
                        String depOrigin = journey.getString("dep_origin");
                        String ETA = journey.getString("ETA");
                        // Ten keys are read; if any one is missing, a JSONException stops the loop
                        // at that entry.
                        String division = journey.getString("division");

                        // Tmp hash map for single journey
                        HashMap<String, String> journeyMap = new HashMap<String, String>();

                        // for json parsing access each childs node
                        journeyMap.put("id", id);
                        // name is stored in the row but is not among the keys the adapter shows.
                        journeyMap.put("name", currLoc);
                        journeyMap.put("JID", "Journey ID : " + id);
                        journeyMap.put("rake_id", "Rake ID : " + rakeId);
                        journeyMap.put("curr_loc", "Current Location : " + currLoc);
                        journeyMap.put("curr_status", "Current Status : " + currStatus);
                        journeyMap.put("date_time", "Date/Time : " + dateTime);
                        journeyMap.put("dep_origin", "Departure Origin : " + depOrigin);
                        journeyMap.put("ETA", "ETA : " + ETA);
                        journeyMap.put("journey", "Journey : " + origin + " to " + destination);
                        journeyMap.put("division", "Division : " + division);

                        // Adding journey child to journey list
                        adminItems.add(journeyMap);
                    }
                }
                catch (final JSONException e)
                {
                    Log.e(logTag, new StringBuilder("Json parsing error: ").append(e.getMessage()).toString());
                    // This path and the null-response path both leave trainCount at 0, so
                    // onPostExecute adds the placeholder row.
                    runOnUiThread(new ListJsonErrorRunnable(TrackingRunningAdmin.this, e));
                }
            }
            else
            {
                Log.e(logTag, "Couldn't get json from server.");
                runOnUiThread(new ListNoDataRunnable(TrackingRunningAdmin.this));
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // Updating parsed JSON data into ListView

            if (trainCount == 0)
            {
                // The row carries only JID and no id; the click handler relies on the missing id
                // to ignore it.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("JID", "Running train does not exist at the moment");

                adminItems.add(hashMap);
            }

            // The from and to arrays pair by index: JID goes to R.id.JID, rake_id to R.id.rake_id
            // and so on, for nine pairs. Reordering one array without the other would put text in
            // the wrong view.
            ListAdapter adapter =
                new SimpleAdapter(TrackingRunningAdmin.this, adminItems, R.layout.list_items_admin,
                    new String[]{"JID", "rake_id", "curr_loc", "curr_status", "date_time", "journey", "dep_origin", "ETA", "division"},
                    new int[]{R.id.JID, R.id.rake_id, R.id.curr_loc, R.id.curr_status, R.id.date_time, R.id.journey, R.id.dep_origin, R.id.ETA, R.id.division});

            adminListView.setAdapter(adapter);

            // Touches are unblocked only after the adapter is set, so no click can reach an
            // unbound list.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
