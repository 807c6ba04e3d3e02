/*
 * Covers the first screen, HomeSearch, with and without a stored CID: the version check it
 * requests first, the redirect to the admin or the customer home, guest search by journey or
 * container into HomeResult, and the typed-search histories. The histories are checked twice over:
 * through the suggestion adapters of the two AutoCompleteTextView fields, and through the
 * shared-preferences XML on disk once the screen has stopped.
 */
package com.rentenix.indialinx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTestBase {

    @Test
    public void homeSearchOpensWithItsFieldsButtonsAndLinks() throws Exception {
        HomeSearch home = open(HomeSearch.class);

        assertTrue(home.findViewById(R.id.txtJourneyID) instanceof AutoCompleteTextView);
        assertTrue(home.findViewById(R.id.txtContainer) instanceof AutoCompleteTextView);
        assertEquals("Search Journey", ((Button) home.findViewById(R.id.butJourney)).getText().toString());
        assertEquals("Search Container", ((Button) home.findViewById(R.id.butContainer)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.link_reg)).getText().toString().contains("Register"));
        assertTrue(((TextView) home.findViewById(R.id.link_login)).getText().toString().contains("Log in"));
        // The version check is the first request the screen makes; the backend's default version
        // matches the app's, so no screen starts and no toast appears.
        assertTrue(backend.requests().get(0).url().endsWith("android_version.php"));
        assertNull("version 4 is current", shadowOf(home).getNextStartedActivity());
        assertEquals(null, toast());
    }

    @Test
    public void aNewerVersionOpensVersionAvailable() throws Exception {
        // A backend version higher than the app's makes HomeSearch start VersionAvailable.
        backend.setAppVersion("5");
        VersionAvailable screen = follow(open(HomeSearch.class), VersionAvailable.class);
        assertTrue(text(screen, R.id.versionMsg).contains("newer version"));
    }

    @Test
    public void aStoredCidOpensTheAdminOrTheCustomerHome() throws Exception {
        // CID 1 routes to the admin running list and CID 2 to the customer home; each open reads
        // the CID stored by the loginAs just before it.
        loginAs("1");
        started(open(HomeSearch.class), TrackingRunningAdmin.class);
        loginAs("2");
        started(open(HomeSearch.class), MainActivity.class);
    }

    @Test
    public void guestSearchByJourneyShowsItsSevenLines() throws Exception {
        HomeSearch home = open(HomeSearch.class);
        // The spaces around the ID are typed on purpose: both the result row and the saved history
        // must show 1002 trimmed.
        type(home, R.id.txtJourneyID, " 1002 ");
        click(home, R.id.butJourney);
        HomeResult result = follow(home, HomeResult.class);
        List<String> rows = rows((ListView) result.findViewById(R.id.list));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).startsWith("Journey ID : 1002 | Rake ID : "));
        // Seven ' | '-separated fields: Journey ID, Rake ID, Current Location, Current Status,
        // Date/Time, Journey and ETA.
        assertEquals(7, rows.get(0).split(" \\| ").length);
        assertTrue(home.journeyHistory.contains("1002"));
        // The suggestion adapter is refreshed right after the search and holds the one saved ID.
        assertEquals(1, ((AutoCompleteTextView) home.findViewById(R.id.txtJourneyID)).getAdapter().getCount());

        ListView list = result.findViewById(R.id.list);
        // A guest's tap on a result row goes back to HomeSearch rather than opening a map.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        started(result, HomeSearch.class);
    }

    @Test
    public void guestSearchByContainerListsTheJourneysCarryingIt() throws Exception {
        HomeSearch home = open(HomeSearch.class);
        type(home, R.id.txtContainer, "TGHU4512873");
        click(home, R.id.butContainer);
        List<String> rows = rows((ListView) follow(home, HomeResult.class).findViewById(R.id.list));
        assertEquals(3, rows.size());
        assertTrue(rows.get(2).startsWith("Journey ID : 1005"));
    }

    /**
     * Collects the suggestions into a set, because only which IDs are offered is compared, not
     * their order.
     */
    private static Set<String> suggestions(Activity screen, int field) {
        ListAdapter adapter = ((AutoCompleteTextView) screen.findViewById(field)).getAdapter();
        Set<String> items = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void journeyAndContainerHistoriesStayApartAndReachTheDisk() throws Exception {
        // The screens' histories are expected in this preferences file, so its XML is read
        // straight from the app's data directory.
        File saved = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/PingBusPrefs.xml");
        Set<String> journeys = new HashSet<>(), containers = new HashSet<>();
        // HomeSearch, TrackingSearch and HomeSearch again share one journey history and one
        // container history, so each screen must offer exactly what all the earlier passes typed.
        List<Class<? extends Activity>> screens = List.of(HomeSearch.class, TrackingSearch.class, HomeSearch.class);
        for (int i = 0; i < screens.size(); i++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screens.get(i)).setup();
            Activity screen = controller.get();
            assertEquals(journeys, suggestions(screen, R.id.txtJourneyID));
            assertEquals(containers, suggestions(screen, R.id.txtContainer));
            // Pass i types journey "100" + i and container "TGHU451287" + i, for example 1000 and
            // TGHU4512870 on the first pass.
            journeys.add("100" + i);
            containers.add("TGHU451287" + i);
            type(screen, R.id.txtJourneyID, "100" + i);
            click(screen, R.id.butJourney);
            type(screen, R.id.txtContainer, "TGHU451287" + i);
            click(screen, R.id.butContainer);
            // The file is read only after pause and stop, the point by which both new entries must
            // have reached the disk.
            controller.pause().stop();
            String xml = new String(Files.readAllBytes(saved.toPath()));
            assertTrue(xml.contains(">100" + i + "<") && xml.contains(">TGHU451287" + i + "<"));
        }
    }

    @Test
    public void guestSearchMistakes() throws Exception {
        HomeSearch home = open(HomeSearch.class);
        click(home, R.id.butJourney);
        assertEquals("Please input Journey ID ", toast());
        click(home, R.id.butContainer);
        assertEquals("Please input Container No ", toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // An unknown journey ID opened directly in HomeResult gives one 'No record found' row.
        HomeResult unknown = open(HomeResult.class, new Intent().putExtra("JourneyID", "9999"));
        assertEquals(List.of("No record found"), rows((ListView) unknown.findViewById(R.id.list)));

        // Offline, the container search only reports the missing reply with a toast.
        backend.setOffline(true);
        open(HomeResult.class, new Intent().putExtra("CNo", "TGHU4512873"));
        assertEquals("Couldn't get json from server.", toast());
    }
}
