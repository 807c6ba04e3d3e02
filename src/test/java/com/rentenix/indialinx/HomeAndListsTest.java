/*
 * Drives the logged-in customer screens against the fake backend: the home buttons, journey and
 * container search, the running-train list with its per-row map, container and tracking buttons,
 * the date-range history and the offline case. Each test stores a CID with loginAs, opens or
 * follows the screens the previous one started, and checks the row texts of the lists together
 * with the URLs recorded by backend.requests(). The helpers here only wrap those shared calls:
 * home() reaches MainActivity, list() reads a screen's R.id.list rows and rowButton() clicks a
 * button inside one row.
 */
package com.rentenix.indialinx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeAndListsTest extends AppTestBase {

    /**
     * With CID 2 stored, HomeSearch starts MainActivity at once (LaunchTest checks this), so
     * following that start lands on the customer home.
     */
    private MainActivity home() throws Exception {
        loginAs("2");
        return follow(open(HomeSearch.class), MainActivity.class);
    }

    private List<String> list(Activity screen) {
        return rows((ListView) screen.findViewById(R.id.list));
    }

    /**
     * Compares whole URLs, so a path with an extra or missing segment does not count as requested.
     */
    private boolean requested(String url) {
        return backend.requests().stream().anyMatch(r -> r.url().equals(url));
    }

    /** The screen a running-train row button started (through the application context). */
    private Intent rowButton(TrackingRunning screen, int row, int button, Class<?> next) {
        ListView list = screen.findViewById(R.id.list);
        // The row view is built straight from the adapter, so the row does not have to be laid out
        // on screen before its button is clicked.
        list.getAdapter().getView(row, null, list).findViewById(button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If nothing was started the intent is null and this line fails with a
        // NullPointerException before the class check.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeButtonsOpenTheirScreensAndSecondBackLeaves() throws Exception {
        MainActivity home = home();
        int[] buttons = {R.id.butSearch, R.id.butAll, R.id.butHistory, R.id.butFeedback};
        Class<?>[] screens = {TrackingSearch.class, TrackingRunning.class, SearchDates.class, FeedbackActivity.class};
        // Buttons and screens are paired by index, so the two arrays must stay the same length and
        // in the same order.
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            started(home, screens[i]);
        }
        // The first back press only toasts and starts nothing; the second starts an intent in the
        // home category, which leaves the app for the launcher.
        home.onBackPressed();
        assertEquals("Click one more time to exit app", toast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        home.onBackPressed();
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void searchListsTheCustomersJourneysAndARowOpensItsMap() throws Exception {
        MainActivity home = home();
        click(home, R.id.butSearch);
        TrackingSearch search = follow(home, TrackingSearch.class);
        type(search, R.id.txtJourneyID, "1002");
        click(search, R.id.butJourney);
        List<String> rows = list(follow(search, SearchResult.class));
        // A journey search gives exactly one row, holding all seven fields of that journey.
        assertEquals(List.of("Journey ID : 1002 | Rake ID : RK3380 | Current Location : Ajmer | Current Status : Running"
                + " | Date/Time : 2025-03-13 05:45:00 | Journey : Mundra Port to ICD Patli | ETA : 2025-03-13 23:45:00"), rows);

        type(search, R.id.txtContainer, "TGHU4512873");
        click(search, R.id.butContainer);
        SearchResult result = follow(search, SearchResult.class);
        rows = list(result);
        // Container TGHU4512873 rides on three of this customer's journeys; clicking the third row
        // must pass journey 1005 to MapsActivity as JourneyID.
        assertEquals(3, rows.size());
        assertTrue(rows.get(1).startsWith("Journey ID : 1003 | Rake ID : RK2716"));
        ListView view = result.findViewById(R.id.list);
        // performItemClick takes the row view, its position and its id; position 2 is the third
        // row.
        view.performItemClick(view.getAdapter().getView(2, null, view), 2, 2);
        assertEquals("1005", started(result, MapsActivity.class).getStringExtra("JourneyID"));
    }

    @Test
    public void searchMistakesToastOrFindNoRecord() throws Exception {
        loginAs("2");
        TrackingSearch search = open(TrackingSearch.class);
        click(search, R.id.butJourney);
        assertEquals("Please input Journey ID ", toast());
        click(search, R.id.butContainer);
        assertEquals("Please input Container No ", toast());
        // Neither empty search starts a screen; each only toasts.
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        type(search, R.id.txtJourneyID, "2001"); // another customer's journey
        click(search, R.id.butJourney);
        // Another customer's journey is not an error: the result screen still opens and shows a
        // single 'No record found' row.
        assertEquals(List.of("No record found"), list(follow(search, SearchResult.class)));
    }

    @Test
    public void runningTrainRowsOpenMapContainersAndTracking() throws Exception {
        MainActivity home = home();
        click(home, R.id.butAll);
        TrackingRunning running = follow(home, TrackingRunning.class);
        List<String> rows = list(running);
        // Only two of the customer's journeys are running, and each row's text ends with the
        // labels of its three buttons.
        assertEquals(2, rows.size());
        assertEquals("Journey ID : 1002 | Rake ID : RK3380 | Current Location : Ajmer | Current Status : Running"
                + " | Date/Time : 2025-03-13 05:45:00 | Journey : Mundra Port to ICD Patli | ETA : 2025-03-13 23:45:00"
                + " | Map | Containers | Tracking", rows.get(1));
        assertEquals("1002", rowButton(running, 1, R.id.butMap, MapsActivity.class).getStringExtra("JourneyID"));

        // The Containers button of row 0 passes its journey to ContainerList, which is then opened
        // with that same intent.
        ContainerList containers = open(ContainerList.class, rowButton(running, 0, R.id.butContainers, ContainerList.class));
        rows = list(containers);
        assertEquals(3, rows.size());
        assertEquals("Container No : CMAU2208815 | Wagon No : 31140412369 | Container Size : 20 | Container State : Empty",
                rows.get(2));
        ((ViewGroup) containers.findViewById(R.id.relativeLayout)).getChildAt(1).performClick(); // power button
        // The power button returns to TrackingRunning.
        started(containers, TrackingRunning.class);

        TrackingSingle single = open(TrackingSingle.class, rowButton(running, 1, R.id.butTracking, TrackingSingle.class));
        TableLayout table = single.findViewById(R.id.maintable);
        // Three fixed rows (departure, column titles, a dashed rule) come first, followed by four
        // data rows, so the fourth data row is child 5.
        assertEquals(3 + 4, table.getChildCount());
        assertEquals("Departure from origin :  | 2025-03-12 06:30:00", texts(table.getChildAt(0)));
        assertEquals("Current Location | Status | Date/Time | ETA", texts(table.getChildAt(1)));
        assertTrue(texts(table.getChildAt(2)).startsWith("-----"));
        assertEquals("Palanpur | Passed | 2025-03-12 21:45:00 | 2025-03-13 23:45:00", texts(table.getChildAt(5)));
        // The single-journey tracking request puts the journey ID as the last path segment.
        assertTrue(requested("https://portal.example/admin/android_tracking_single.php/1002"));
        // With a CID stored, back from tracking starts MainActivity and also finishes the tracking
        // screen.
        single.onBackPressed();
        started(single, MainActivity.class);
        assertTrue(single.isFinishing());
    }

    @Test
    public void trackingTableWithNoStoredCidShowsAndBackClosesIt() throws Exception {
        // There is no loginAs here, so no CID is stored; the table still fills, and back only
        // finishes the screen without starting another.
        TrackingSingle single = open(TrackingSingle.class, new Intent().putExtra("JourneyID", "1002"));
        assertEquals(3 + 4, ((TableLayout) single.findViewById(R.id.maintable)).getChildCount());
        single.onBackPressed();
        assertTrue(single.isFinishing());
        assertEquals(null, shadowOf(single).getNextStartedActivity());
    }

    @Test
    public void noRunningTrainsShowsGoBackThatClosesTheScreen() throws Exception {
        loginAs("4"); // a CID with no journeys
        TrackingRunning running = open(TrackingRunning.class);
        // The message has no id to find it by, so it is reached by position: the first child of
        // the content root's first child.
        View content = ((ViewGroup) running.findViewById(android.R.id.content)).getChildAt(0);
        TextView noRecord = (TextView) ((ViewGroup) content).getChildAt(0);
        assertEquals("No record found \n Go back", noRecord.getText().toString());
        // Clicking the message finishes the screen.
        noRecord.performClick();
        assertTrue(running.isFinishing());
    }

    @Test
    public void journeyWithoutContainersShowsNoRecord() throws Exception {
        loginAs("2");
        // Journey 1006 has no containers, which gives one 'No record found' row rather than an
        // empty list.
        ContainerList containers = open(ContainerList.class, new Intent().putExtra("JourneyID", "1006"));
        assertEquals(List.of("No record found"), list(containers));
    }

    @Test
    public void datesListTheJourneysInRangeOrNoRecord() throws Exception {
        MainActivity home = home();
        click(home, R.id.butHistory);
        SearchDates dates = follow(home, SearchDates.class);
        // DatePicker months are zero-based, so months 1 and 2 here appear as 02 and 03 in the
        // requested URL, which ends with the CID 2.
        dates.fromPicker.updateDate(2025, 1, 10);
        dates.toPicker.updateDate(2025, 2, 5);
        click(dates, R.id.butSearch);
        List<String> rows = list(follow(dates, TrackingDates.class));
        assertEquals(4, rows.size());
        assertTrue(rows.get(0).startsWith("Journey ID : 1003 | Rake ID : RK2716 | Current Location : ICD Whitefield"));
        assertTrue(rows.get(3).startsWith("Journey ID : 1006"));
        assertTrue(requested("https://portal.example/admin/android_tracking_dates.php/2025-02-10/2025-03-05/2"));

        // A narrower range holding none of the customer's journeys gives one 'No record found'
        // row.
        dates.fromPicker.updateDate(2025, 1, 11);
        dates.toPicker.updateDate(2025, 1, 18);
        click(dates, R.id.butSearch);
        assertEquals(List.of("No record found"), list(follow(dates, TrackingDates.class)));
    }

    @Test
    public void offlineListsToastThatNoReplyCame() throws Exception {
        loginAs("2");
        backend.setOffline(true);
        // Every screen gets the same intent carrying all three extras that any of them reads, so
        // one loop covers them all. The toast is reset on each pass so that a toast left by the
        // previous screen cannot satisfy the check.
        for (Class<? extends Activity> screen : List.of(SearchResult.class, TrackingRunning.class, ContainerList.class,
                TrackingSingle.class, TrackingDates.class, TrackingList.class)) {
            ShadowToast.reset();
            open(screen, new Intent().putExtra("JourneyID", "1001").putExtra("fromdt", "2025-01-01").putExtra("enddt", "2025-12-31"));
            // String.valueOf turns a missing toast into "null", so the check fails with the
            // screen's name as its message instead of throwing.
            assertTrue(screen.getSimpleName(), String.valueOf(toast()).startsWith("Couldn't get json from server."));
        }
    }
}
