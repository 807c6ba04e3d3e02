/*
 * Checks what MapsActivity draws on the GoogleMap held in its map field: one marker per station, a
 * dotted red polyline over the stations still ahead, and a blue route from a directions request
 * through the reached stations. Screens open with the JourneyID intent from mapOf; the fake
 * backend records each request, and urls() filters those URLs by substring. A second directions
 * request is made with MapsActivity.requestDirections and then AppStart.settle, so its reply is
 * applied before the asserts. Unknown or offline journeys, a journey not yet started, marker taps
 * and the bottom navigation bar are covered too.
 */
package com.rentenix.indialinx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.ListView;

import backend.AppStart;
import backend.BackendServer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MapsTest extends AppTestBase {

    private Intent mapOf(String jid) {
        return new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("JourneyID", jid);
    }

    private static boolean touchable(Activity a) {
        // The window is touchable unless FLAG_NOT_TOUCHABLE is set; the offline case expects this
        // flag to stay on.
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private static List<LatLng> positions(List<Marker> markers) {
        List<LatLng> out = new ArrayList<>();
        markers.forEach(m -> out.add(m.getPosition()));
        return out;
    }

    private List<String> urls(String part) {
        List<String> out = new ArrayList<>();
        for (BackendServer.Received r : backend.requests()) {
            if (r.url().contains(part)) {
                out.add(r.url());
            }
        }
        return out;
    }

    @Test
    public void liveRouteShowsEachStationOnceWithTheRemainingOnesDottedRed() throws Exception {
        loginAs("2");
        SearchResult search = open(SearchResult.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResult.class).putExtra("JourneyID", "1001"));
        ListView list = search.findViewById(R.id.list);
        // A null view is enough for the click, because only position 0 is used to pick journey
        // 1001.
        list.performItemClick(null, 0, 0);
        GoogleMap map = follow(search, MapsActivity.class).map;

        List<Marker> markers = map.getMarkers();
        assertEquals(6, markers.size());
        assertEquals("Vadodara", markers.get(2).getTitle());
        assertEquals("Vadodara Junction, Gujarat", markers.get(2).getSnippet());
        for (int i = 0; i < 6; i++) {
            // Markers 0 and 1 use the green train icon and markers 2 to 5 the red one.
            assertEquals(i <= 1 ? R.drawable.train_green : R.drawable.train_red, markers.get(i).getIconResId());
        }
        assertEquals(new LatLng(18.949, 72.951), map.getCameraTarget());
        assertEquals(5f, map.getZoom(), 0f);
        assertTrue(map.getUiSettings().isZoomControlsEnabled());

        Polyline red = map.getPolylines().get(0);
        assertEquals(Color.RED, red.getColor());
        assertEquals(10f, red.getWidth(), 0f);
        // A Dot followed by a 10-pixel Gap is what gives the red line its dotted look.
        assertEquals(List.of(new Dot(), new Gap(10)), red.getPattern());
        // The red line runs from marker 1, the last green one, through the four red markers.
        assertEquals(positions(markers.subList(1, 6)), red.getPoints());
        // Exactly one live-route request is made.
        assertEquals(1, urls("android_map_live_route.php/jid/1001").size());
    }

    @Test
    public void directionsRouteGoesBlueThroughTheReachedStationsAndReplacesTheEarlierOne() throws Exception {
        MapsActivity screen = open(MapsActivity.class, mapOf("1002"));
        GoogleMap map = screen.map;
        // The directions request runs from the first station to the current one, with the reached
        // stations as waypoints, each followed by '|'; the last waypoint repeats the destination.
        assertEquals(List.of("https://maps.googleapis.com/maps/api/directions/json?key=YOUR_MAPS_API_KEY"
                + "&origin=22.839,69.721&destination=26.456,74.638&sensor=false&alternatives=false"
                + "&waypoints=optimize:true|23.075,70.133|24.172,72.433|26.456,74.638|"), urls("directions"));

        Polyline blue = map.getPolylines().get(1);
        assertEquals(Color.BLUE, blue.getColor());
        assertEquals(8f, blue.getWidth(), 0f);
        // The LinkedHashSet drops repeated points but keeps their order, so the blue line need
        // only pass the first four markers in sequence.
        assertEquals(positions(map.getMarkers().subList(0, 4)), new ArrayList<>(new LinkedHashSet<>(blue.getPoints())));
        assertTrue(touchable(screen));

        // A second settled request removes the earlier blue line and adds a new one, so the count
        // stays at two: red at index 0, blue at index 1.
        MapsActivity.requestDirections(screen);
        AppStart.settle();
        assertEquals(2, urls("directions").size());
        assertTrue(blue.isRemoved());
        assertEquals(2, map.getPolylines().size());
        assertEquals(Color.BLUE, map.getPolylines().get(1).getColor());
    }

    @Test
    public void unknownJourneyOrNoReplyLeavesTheMapEmpty() throws Exception {
        MapsActivity unknown = open(MapsActivity.class, mapOf("9999"));
        // An unknown journey toasts and finishes before any directions are requested; offline, a
        // different toast leaves the screen open but untouchable and empty.
        assertEquals("Route information does not exist", toast());
        assertTrue(unknown.isFinishing());
        assertTrue(unknown.map.getMarkers().isEmpty());
        assertTrue(urls("directions").isEmpty());

        backend.setOffline(true);
        MapsActivity offline = open(MapsActivity.class, mapOf("1001"));
        assertEquals("Data not found", toast());
        assertFalse(offline.isFinishing());
        assertTrue(offline.map.getMarkers().isEmpty());
        assertFalse(touchable(offline));
    }

    @Test
    public void aJourneyNotYetStartedShowsItsStationsWithNoRoute() throws Exception {
        MapsActivity screen = open(MapsActivity.class, mapOf("2004"));
        // Journey 2004 gets its two station markers, but no directions request is made and the
        // screen stays open.
        assertEquals(2, screen.map.getMarkers().size());
        assertTrue(urls("directions").isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void directionsWithoutAReplyShowNoRouteAndKeepTheEarlierOne() throws Exception {
        MapsActivity screen = open(MapsActivity.class, mapOf("1001"));
        Polyline blue = screen.map.getPolylines().get(1);
        // Going offline only after the first route was drawn makes only the second request fail,
        // so the earlier blue line is kept.
        backend.setOffline(true);
        MapsActivity.requestDirections(screen);
        AppStart.settle();
        assertEquals("No route is found", toast());
        assertFalse(blue.isRemoved());
        assertEquals(2, screen.map.getPolylines().size());
    }

    @Test
    public void tapOnAStationToastsItsTitleAndDescription() throws Exception {
        MapsActivity screen = open(MapsActivity.class, mapOf("2001"));
        // tapMarker(3) taps the fourth marker; the toast is its title and snippet joined by a
        // newline.
        screen.map.tapMarker(3);
        assertEquals("Jolarpettai\nJolarpettai Junction, Tamil Nadu", toast());
    }

    @Test
    public void bottomBarOpensItsScreenAndClosesTheMap() throws Exception {
        loginAs("2");
        int[] items = {R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications,
                R.id.navigation_profile};
        Class<?>[] screens = {MainActivity.class, TrackingList.class, FeedbackActivity.class, ProfileActivity.class};
        Intent next = null;
        // Items and screens are paired by index, and a fresh map is opened on every pass because
        // each item finishes the map after starting its screen.
        for (int i = 0; i < items.length; i++) {
            MapsActivity map = open(MapsActivity.class, mapOf("1001"));
            map.findViewById(R.id.nav_view).findViewById(items[i]).performClick();
            assertTrue(map.isFinishing());
            next = started(map, screens[i]);
        }
        // The last intent started, the one for ProfileActivity, is opened to check the logged-in
        // customer's email and CID.
        ProfileActivity profile = open(ProfileActivity.class, next);
        assertEquals("Email : ravi.kumar@cargo.test", text(profile, R.id.profileEmail));
        assertEquals("CID : 2", text(profile, R.id.profileCid));

        MapsActivity stays = open(MapsActivity.class, mapOf("1001"));
        // The map item itself neither finishes the screen nor starts anything.
        stays.findViewById(R.id.nav_view).findViewById(R.id.navigation_map).performClick();
        assertFalse(stays.isFinishing());
        assertNull(shadowOf(stays).getNextStartedActivity());
    }
}
