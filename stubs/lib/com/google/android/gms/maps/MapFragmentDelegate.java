// Stand-in for the Maps client's map fragment delegate (SupportMapFragment.a.b): it holds the
// fragment's map and hands it to ready callbacks.
package com.google.android.gms.maps;

import android.os.RemoteException;

import d.b.a.a.h.MapDelegate;
import d.b.a.a.h.j;

public final class MapFragmentDelegate {

    private final MapDelegate map;

    public MapFragmentDelegate(MapDelegate map) {
        this.map = map;
    }

    /** Hands the map to the callback at once. */
    public void w(j callback) throws RemoteException {
        callback.onMapReady(map);
    }

    public MapDelegate getMap() {
        return map;
    }
}
