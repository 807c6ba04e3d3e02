/*
 * Marker click listener holding the MapsActivity that serves as the toast context; it reads only
 * the tapped marker's title and snippet and keeps no state.
 */
package app.route.util;

import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.rentenix.indialinx.MapsActivity;

/**
 * A tap on a station marker of the journey map toasts the station's title and description; the
 * map then does its default (centres on the marker and shows its info window).
 */
public class StationMarkerListener implements GoogleMap.OnMarkerClickListener {

    private final MapsActivity activity;

    public StationMarkerListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker without a snippet shows the word null on the second line, since string
        // concatenation writes null that way.
        Toast.makeText(activity, marker.getTitle() + "\n" + marker.getSnippet(), Toast.LENGTH_SHORT).show();
        // false leaves the click unhandled, which is what lets the map's default behaviour run.
        return false;
    }
}
