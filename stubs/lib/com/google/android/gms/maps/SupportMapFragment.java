// Stand-in for the Google Maps SupportMapFragment (Play Services ships as AARs only), with this
// build's shrunk member names. A platform Fragment, so a <fragment android:name=...> tag inflates
// it. It shows a plain View; once the activity is created (onActivityCreated, after the activity's
// onCreate has returned) it creates the map and hands it to the callbacks waiting in a0.h, once
// each. A callback registered after that gets the map at once through a0.a.b.w(j).
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.b.a.a.h.MapDelegate;
import d.b.a.a.h.d_2;
import d.b.a.a.h.j;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    /** The fragment's map state. */
    public final b_2 a0 = new b_2();

    public SupportMapFragment() {
    }

    /** The map state: the created map (null until then) and the callbacks waiting for it. */
    public static final class b_2 {
        /** The created map; null until the map is created. */
        public d.b.a.a.e.c_2 a;
        /** Callbacks waiting for the map. */
        public final List<d_2> h = new ArrayList<>();
    }

    /** The created map, as a0.a holds it. */
    public static final class a implements d.b.a.a.e.c_2 {
        /** Hands the map to callbacks. */
        public final MapFragmentDelegate b;

        public a(MapFragmentDelegate b) {
            this.b = b;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (a0.a == null) {
            MapFragmentDelegate delegate = new MapFragmentDelegate(new MapDelegate());
            a0.a = new a(delegate);
            List<d_2> waiting = new ArrayList<>(a0.h);
            a0.h.clear();
            for (d_2 callback : waiting) {
                new j(callback).onMapReady(delegate.getMap());
            }
        }
    }
}
