// Stand-in for the Google Maps SupportMapFragment (Play Services ships as AARs only). A platform
// Fragment, so a <fragment android:name=...> tag inflates it. It shows a plain View; once the
// activity is created (onActivityCreated, after the activity's onCreate has returned) it creates
// the map and hands it to the callbacks waiting for it, once each. A callback registered after that
// gets the map at once.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the platform Fragment here; the Play Services fragment is an AndroidX Fragment.
 */
public class SupportMapFragment extends Fragment {

    /** The created map; null until the map is created. */
    private GoogleMap map;
    /** Callbacks waiting for the map. */
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public SupportMapFragment() {
    }

    /**
     * Hands the map to the callback: at once if the map is created, otherwise when it is. Must be
     * called on the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync must be called on the main thread.");
        }
        if (map != null) {
            callback.onMapReady(map);
        } else {
            waiting.add(callback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain View with no map drawn, where Google Maps shows a map view.
        return new View(inflater.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (map == null) {
            map = new GoogleMap();
            List<OnMapReadyCallback> ready = new ArrayList<>(waiting);
            waiting.clear();
            for (OnMapReadyCallback callback : ready) {
                callback.onMapReady(map);
            }
        }
    }
}
