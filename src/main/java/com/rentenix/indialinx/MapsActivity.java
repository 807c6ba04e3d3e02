/*
 * Shows a journey's stations on a Google Map and draws its route. Once the map is ready,
 * LiveRouteTask fetches the station list in the background, places a green marker for each reached
 * station and a red one for each remaining station, and draws the remaining stations as a red
 * dotted line. The reached stations, collected in waypoints with the origin and destination
 * fields, feed requestDirections, which chains DownloadTask and DrawRouteTask to fetch directions
 * JSON and draw it as a blue line. The window ignores touches from onCreate until that blue line
 * is drawn, and a bottom navigation bar replaces this screen with the other screens.
 */
package com.rentenix.indialinx;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import app.core.base.HttpHandler;
import app.route.util.DirectionsParser;
import app.route.util.StationMarkerListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.ButtCap;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivity extends FragmentActivity  implements OnMapReadyCallback

{

    /**
     * Log tag, also read by requestDirections through the activity it is given.
     */
    public String  TAG = MapsActivity.class.getSimpleName();
    public Intent  intent;
    public String  journeyId;
    /**
     * Index of the last reached station, read from the response's "stations" value; entries 0
     * through this index count as reached.
     */
    public int     stationCount;
    /**
     * Blue directions line currently on the map, kept so that a later draw removes it before
     * adding the new one.
     */
    public Polyline routePolyline;
    public String  cid;
    /**
     * Opened in onCreate and read again by the navigation listener for the feedback screen's
     * email.
     */
    public SharedPreferences prefs;
    public GoogleMap map;

    /**
     * Reached stations in response order; index 0 is the origin, and requestDirections sends the
     * rest as waypoints.
     */
    public ArrayList<LatLng> waypoints;
    /**
     * Points of the red dotted line, starting at the last reached station and running through
     * every unreached one.
     */
    public ArrayList<LatLng> remainingStations;
    public static final Gap gapPattern = new Gap(10);
    public static final Dot dotPattern = new Dot();
    /**
     * A dot followed by a 10-pixel gap, repeated along the remaining-route line; assigned in the
     * static block below because it is a final static built from the two fields above.
     */
    public static final List<PatternItem> patternItems;
    /**
     * Most recent reached station; null until one is seen, and it becomes the directions
     * destination after the loop.
     */
    public LatLng lastStation = null;
    public LatLng origin;
    public LatLng destination;
    /**
     * Only the value 1 lets the routes be drawn; any other value shows a message and closes the
     * screen.
     */
    public int successCount;
    /**
     * Sent as the key parameter of the directions URL and replaced by the text "API_KEY" before
     * the URL is logged.
     */
    private static final String API_KEY = "YOUR_MAPS_API_KEY";

    static {
        patternItems = Arrays.asList(dotPattern, gapPattern);
    }

    /**
     * Sets up the layout, navigation and map, then reads the journey id and stored CID; all route
     * work waits for onMapReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maps);

        waypoints = new ArrayList<>();

        // Blocks all touches on the window; the flag is cleared only in DrawRouteTask once a blue
        // route line has been added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        BottomNavigationView navView = findViewById(R.id.nav_view);

        navView.setOnNavigationItemSelectedListener(navigationListener);

        // Get the journey ID from the intent
        journeyId = getIntent().getStringExtra("JourneyID");
        // The map arrives later through onMapReady, which starts the station download, so nothing
        // in onCreate may use map.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Read the CID from the shared preferences
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Null when no CID was stored.
        cid = prefs.getString("CID", null);
    } // onCreate

    /**
     * Every item except the map one calls finish before startActivity, so this screen is not kept
     * below the new one; true marks the map item as selected, false leaves the selection as it
     * was.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            Intent intent = null;
            String email;

            switch (item.getItemId()) {
                case R.id.navigation_map: {
                    return true;
                }

                case R.id.navigation_home:
                    intent = new Intent(MapsActivity.this, MainActivity.class);
                    finish();
                    startActivity(intent);
                    break;

                case R.id.navigation_profile:
                    intent = new Intent(MapsActivity.this, ProfileActivity.class);
                    finish();
                    startActivity(intent);
                    break;

                case R.id.navigation_dashboard:
                    intent = new Intent(MapsActivity.this, TrackingList.class);
                    finish();
                    startActivity(intent);
                    break;

                case R.id.navigation_notifications:
                    email = prefs.getString("EMAIL", null);
                    intent = new Intent(MapsActivity.this, FeedbackActivity.class);
                    // The email comes from the same preferences file opened in onCreate and is
                    // null if none was stored.
                    intent.putExtra("RefID", "204");
                    intent.putExtra("from_return_page", "no");
                    intent.putExtra("email", email);
                    intent.putExtra("page", "services");
                    finish();
                    startActivity(intent);
                    break;

                default:
                    break;

            } // Switch

            return false;
        } // onNavigationItemSelected
    };

    /**
     * Runs on the main thread once the map exists; map must be set before LiveRouteTask starts,
     * because its onPostExecute draws on it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        map = googleMap;

        // Enable the zoom controls
        map.getUiSettings().setZoomControlsEnabled(true);
        // Fixed starting centre shown until the first station arrives.
        LatLng pr = new LatLng(22.7196, 75.8577);
        map.moveCamera(CameraUpdateFactory.newLatLng(pr));

        // Zoom to level 5
        // The camera goes to zoom level 5 after the centre move, so both updates apply in turn.
        map.animateCamera(CameraUpdateFactory.zoomTo(5.0F));
        // Started here rather than in onCreate because its results are drawn on map.
        new LiveRouteTask().execute();
    }

    // Task to retrieve the live route of the journey.
    public class LiveRouteTask extends AsyncTask<Void, Void, String> {
        /**
         * Runs on the main thread before the download starts.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(MapsActivity.this, "Wait.. Processing", Toast.LENGTH_LONG).show();
        }

        @Override
        public String doInBackground(Void... urls) {
            // Only the network call happens off the main thread; the returned text goes to
            // onPostExecute, which treats null as no data.
            HttpHandler client = new HttpHandler();
            // A null journeyId becomes the text "null" in the URL through string concatenation.
            String url = "https://routes.example/admin/android_map_live_route.php/jid/" + journeyId;
            String result = client.makeServiceCall(url);
            Log.e(TAG, "Response from url: " + url + " : " + result);
            return result;
        }

        /**
         * Runs on the main thread and expects a root object with "stations", "success" and a
         * "data" array whose entries carry lat, lng, title and desc.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            TextView textSuccess = (TextView) findViewById(R.id.textView);
            TextView textStations = (TextView) findViewById(R.id.textView2);
            Log.e(TAG, "Data from url: " + result);

            String title;
            String description;
            double dLat;
            double dLng;
            String strLat;
            String strLng;

            if (result != null) {
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("data");

                    // Both counts arrive as JSON strings and are parsed to int.
                    stationCount = Integer.parseInt(jsonRootObject.getString("stations"));
                    successCount = Integer.parseInt(jsonRootObject.getString("success"));

                    final PolylineOptions options = new PolylineOptions();

                    // A fresh list is made per response.
                    remainingStations = new ArrayList<LatLng>();

                    // Each entry becomes one marker, and its index against stationCount decides
                    // its colour. With stationCount 2 and five entries, indices 0 to 2 are green
                    // and stored in waypoints, index 2 also starts remainingStations, and indices
                    // 3 and 4 are red, so the red line runs 2, 3, 4.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        dLat = Double.parseDouble(jsonObject.getString("lat"));
                        dLng = Double.parseDouble(jsonObject.getString("lng"));

                        title = jsonObject.getString("title");
                        description = jsonObject.getString("desc");
                        strLat = jsonObject.getString("lat");
                        strLng = jsonObject.getString("lng");

                        // Position of this station
                        LatLng latlng = new LatLng(dLat, dLng);

                        // Set first station as the origin on the map
                        if(i == 0){
                            LatLng origin = new LatLng(dLat, dLng);

                            // Stored for requestDirections as the directions origin.
                            MapsActivity.this.origin = new LatLng(dLat, dLng);

                            // The first station replaces the starting camera target set in
                            // onMapReady.
                            map.moveCamera(CameraUpdateFactory.newLatLng(origin));
                        } // Origin station is set

                        // The station at index stationCount also starts the remaining route
                        if(i == stationCount) {
                            // Added before the reached check below, so this station is both the
                            // last green marker and the first point of the red line.
                            remainingStations.add(latlng);
                        }

                        // Reached stations get a green icon and become waypoints
                        MarkerOptions options1 = new MarkerOptions();
                        BitmapDescriptor stationIcon;

                        if( i <= stationCount ) {
                            stationIcon = BitmapDescriptorFactory.fromResource(R.drawable.train_green);

                            waypoints.add(latlng);

                            // Overwritten on each reached station, so after the loop it holds the
                            // one at index stationCount, or the last entry if fewer exist.
                            lastStation = new LatLng(dLat, dLng);
                        } // Set green icon
                        else {
                            stationIcon = BitmapDescriptorFactory.fromResource(R.drawable.train_red);
                            remainingStations.add(latlng);
                        } // Set red icon

                        options1.position(new LatLng(dLat, dLng));
                        options1.title(title);
                        options1.snippet(description);
                        options1.icon(stationIcon);

                        // Add the station marker to the map
                        map.addMarker(options1);
                        // A new listener is set on every pass; the map keeps only the last one
                        // set.
                        StationMarkerListener markerListener = new StationMarkerListener(MapsActivity.this);
                        map.setOnMarkerClickListener(markerListener);

                    } // iterate through all stations

                    // The last reached station is the destination of the directions request
                    destination = lastStation;

                    // Draw route from the origin to the destination
                    if(successCount == 1) {
                        // The directions request runs in the background and draws the blue route
                        // later; the red dotted line below is drawn right away. With no reached
                        // station there is no destination and no blue route.
                        if (destination != null) {
                            // Reads origin, destination and waypoints, so it must follow the loop;
                            // the blue route is drawn later by the task chain it starts.
                            requestDirections(MapsActivity.this);
                        }

                        // The red line is drawn straight away, 10 pixels wide, geodesic and dotted
                        // with patternItems.
                        options.addAll(remainingStations);
                        options.width(10);
                        options.color(Color.RED);
                        options.geodesic(true);
                        options.pattern(patternItems);

                        map.addPolyline(options);
                    } // if success only then draw the polyline
                    else {
                        Toast.makeText(MapsActivity.this, "Route information does not exist", Toast.LENGTH_LONG).show();
                        // The screen closes when the response does not report success.
                        finish();
                    }
                } // Try
                catch (JSONException e) {
                    // Markers added before the error stay on the map and the screen stays open.
                    e.printStackTrace();
                } // Catch
            } // JSON object is not null
            else
            {
                Toast.makeText(MapsActivity.this, "Data not found", Toast.LENGTH_LONG).show();
            }
        } // onPostExecute()
    } // LiveRouteTask

    /**
     * Builds a directions request from the activity's origin, destination and reached stations,
     * then starts DownloadTask; origin and destination must both be non-null. Being static, it
     * reaches the activity's state only through the parameter.
     */
    public static void requestDirections(final MapsActivity activity)
    {
        LatLng myOrigin = activity.origin;
        LatLng myDestination = activity.destination;
        String asOrigin;
        String asDestination;
        String sensor = "sensor=false";
        String alternatives = "alternatives=false";
        String waypointsParam = "";

        //Build URL using the origin, destination and waypoints
        asOrigin = "origin=" + myOrigin.latitude + "," + myOrigin.longitude;
        // Index 0 is the origin, so waypoints are sent only when a second reached station exists.
        // With reached stations A, B and C the text becomes waypoints=optimize:true| followed by B
        // and C as lat,lng pairs, each ending in a bar; C is also the destination.
        if(activity.waypoints.size() >= 2)
        {
            // Iterate from first station to the last station
            int i;

            for (i = 1; i < activity.waypoints.size(); i++) {
                LatLng waypoint = activity.waypoints.get(i);

                // Load waypoint into the core part of the search url
                if (i == 1) {
                    // optimize:true lets the Directions service reorder the intermediate points.
                    waypointsParam = "waypoints=optimize:true|";
                } // Once per waypoint list
                waypointsParam += waypoint.latitude + "," + waypoint.longitude + "|";

            } // for all waypoints
        } // if at least 2 waypoints










        asDestination = "destination=" + myDestination.latitude + "," + myDestination.longitude;

        // The key comes first and each parameter follows an ampersand; with fewer than two
        // waypoints waypointsParam is empty and the URL ends in an ampersand.
        final String mStrUrl = "https://maps.googleapis.com/maps/api/directions/json?key=" + API_KEY
                + "&" + (asOrigin + "&" + asDestination + "&" + sensor + "&" + alternatives + "&" + waypointsParam);
        Log.e(activity.TAG, "Map url: " + mStrUrl.replace(API_KEY, "API_KEY"));

        // DownloadTask is an inner class, so this static method needs the activity as its outer
        // instance.
        activity.new DownloadTask().execute(mStrUrl);
    } // requestDirections()

    /** A method to download json data from url */
    public static String downloadUrl(final MapsActivity activity, String strUrl) throws IOException {
        // Returns the whole response body with line breaks dropped, since readLine strips them and
        // lines are appended directly; any failure while connecting or reading is logged and
        // leaves the empty string. Only an IOException from closing the stream in finally reaches
        // the caller.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            // Reading data from url
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        }
        catch (Exception e) {
            Log.d("Exception on download", e.toString());
        }
        finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /** Async task to download json data */
    public class DownloadTask extends AsyncTask<String, Void, String> {
        /**
         * Runs off the main thread; on failure it returns the empty string, which DrawRouteTask's
         * JSON parse rejects, leading to the no-route message.
         */
        @Override
        public String doInBackground(String... url) {
            // For storing data from web service
            String data = "";
            try {
                //  Fetching the data from web service
                data = MapsActivity.downloadUrl(MapsActivity.this, url[0]);
                Log.d("DownloadTask", "DownloadTask : " + data);
            }
            catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        /**
         * Runs on the main thread and hands the body to a second task so parsing also happens off
         * the main thread.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Parse the directions JSON and draw the route
            new DrawRouteTask().execute(result);
        }
    }

    /** A class to parse the json data and draw the route */
    public class DrawRouteTask extends AsyncTask<String, Integer, Object> {
        /**
         * Parses directions JSON with DirectionsParser into a list of routes, each a list of
         * points held as maps with lat and lng strings; any parse failure leaves null.
         */
        @Override
        public Object doInBackground(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsParser routeParser = new DirectionsParser();
                // Starts parsing data
                routes = routeParser.parse(jObject);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        public void onPostExecute(Object result) {
            // Null from the background step becomes an empty list, so the loop is skipped and the
            // no-route branch runs.
            List<List<HashMap<String, String>>> routes = (List<List<HashMap<String, String>>>) result;
            if (routes == null) {
                routes = new ArrayList<>();
            }
            PolylineOptions polyLineOptions = null;
            Log.e(TAG, "Array Size: " + routes.size() + " stations " + stationCount);
            // traversing through routes
            for (int i = 0; i < routes.size(); i++) {
                ArrayList<LatLng> points = new ArrayList<LatLng>();
                ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
                polyLineOptions = new PolylineOptions();
                ButtCap cap = new ButtCap();
                ButtCap buttCap = new ButtCap();

                ArrayList<Object> spanList = new ArrayList<>();

                List<HashMap<String, String>> routePoints = routes.get(i);
                // iterate through each point
                for (int j = 0; j < routePoints.size(); j++)
                {
                    HashMap<String, String> point = routePoints.get(j);
                    double pointLat = Double.parseDouble(point.get("lat"));
                    double pointLng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(pointLat, pointLng);
                    points.add(position);
                }
                polyLineOptions.addAll(points);
                // Setting width of route
                polyLineOptions.width(8);
                // Setting color of route
                polyLineOptions.color(Color.BLUE);
            } // all points are added
            // Drawing polyline in the Google Map for the last route
            if (polyLineOptions != null) {
                // Remove the previously drawn route polyline
                if (routePolyline != null) {
                    routePolyline.remove();
                }
                // Removing the old line first keeps one blue route on the map; the reference is
                // kept for the next draw, and the touch block from onCreate is lifted right after.
                routePolyline = map.addPolyline(polyLineOptions);

                // poly line created
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            else {
                // Shown when the directions response yields no route; the touch block stays in
                // place.
                Toast.makeText(getApplicationContext(), "No route is found", Toast.LENGTH_LONG).show();
            }
        } // onPostExecute
    } // DrawRouteTask
} // activity
