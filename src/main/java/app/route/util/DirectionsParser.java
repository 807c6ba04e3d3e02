/*
 * Turns a parsed Directions reply into plain point lists for drawing: parse walks routes, legs and
 * steps in order and hands each step's encoded string to decode, which uses readValue to pull out
 * one variable-length number at a time. decode keeps running latitude and longitude totals, so
 * each point depends on every value read before it, and parse copies each point into a string map.
 * No state is shared between calls.
 */
package app.route.util;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the route lines out of a Directions API reply: each route's legs' steps carry an encoded
 * polyline (polyline.points); the decoded points of all steps of a route, in order, make that
 * route's list of {"lat", "lng"} maps (the values as decimal strings).
 */
public class DirectionsParser {

    private static final String TAG = DirectionsParser.class.getSimpleName();

    /**
     * One list of points per route. On malformed JSON it returns what was parsed up to that point:
     * the routes before the faulty one and the points of the faulty one read so far (an empty list
     * when nothing could be read).
     */
    public List<List<HashMap<String, String>>> parse(JSONObject json) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        try {
            JSONArray jRoutes = json.getJSONArray("routes");
            for (int r = 0; r < jRoutes.length(); r++) {
                List<HashMap<String, String>> path = new ArrayList<>();
                // The route is added before its legs are read, which is what keeps a partly read
                // route in the result when a later step throws.
                routes.add(path);
                JSONArray legs = jRoutes.getJSONObject(r).getJSONArray("legs");
                for (int l = 0; l < legs.length(); l++) {
                    JSONArray steps = legs.getJSONObject(l).getJSONArray("steps");
                    // Every step of every leg appends to the same list, so each route comes out as
                    // one continuous line.
                    for (int s = 0; s < steps.length(); s++) {
                        String encoded = steps.getJSONObject(s).getJSONObject("polyline").getString("points");
                        for (LatLng point : decode(encoded)) {
                            HashMap<String, String> entry = new HashMap<>();
                            entry.put("lat", Double.toString(point.latitude));
                            entry.put("lng", Double.toString(point.longitude));
                            path.add(entry);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Directions reply not understood: " + e.getMessage());
        }
        return routes;
    }

    /**
     * Decodes an encoded polyline: each coordinate is the difference from the previous one, in
     * units of 1e-5 degrees, zig-zag signed (shifted left one bit, inverted when negative), sent
     * as 5-bit groups from the lowest, each group plus 63 as one character, with 0x20 set on all
     * groups but the last. Latitude and longitude alternate. An incomplete trailing coordinate is
     * ignored.
     */
    public static List<LatLng> decode(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int length = encoded.length();
        // Running totals in 1e-5 degree units; keeping them as longs keeps the sums exact until
        // each point is divided.
        long lat = 0;
        long lng = 0;
        while (index < length) {
            long[] dLat = readValue(encoded, index);
            if (dLat == null) {
                break;
            }
            // The longitude's groups start right where the latitude's ended.
            long[] dLng = readValue(encoded, (int) dLat[1]);
            if (dLng == null) {
                break;
            }
            // index only advances after both halves are read, so a pair cut off after its latitude
            // adds no point.
            index = (int) dLng[1];
            lat += dLat[0];
            lng += dLng[0];
            // Example: deltas 100000 and 50000 give the point 1.0, 0.5; next deltas -20000 and 0
            // give 0.8, 0.5.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }

    /** Reads one value starting at index: {value, next index}, or null when the text ends first. */
    private static long[] readValue(String encoded, int index) {
        long result = 0;
        int shift = 0;
        while (index < encoded.length()) {
            // A character below 63 gives a negative group; its low five bits are still used and,
            // being under 0x20, it ends the value.
            int group = encoded.charAt(index++) - 63;
            // Groups come lowest first, each placed five bits above the one before.
            result |= (long) (group & 0x1f) << shift;
            shift += 5;
            if (group < 0x20) {
                // An odd result means a negative value: 4 gives 2, while 3 gives ~1, which is -2.
                long value = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                return new long[] {value, index};
            }
            // The thirteenth group leaves shift at 65, past a long's width, so a value still
            // continuing after it is treated like cut-off text.
            if (shift > 60) {
                return null;
            }
        }
        return null;
    }
}
