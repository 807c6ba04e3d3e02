/*
 * Robolectric tests of the admin side: the running-journeys list, its map and tracking buttons,
 * logout from the power button, and leaving by pressing back twice. Sessions are stored with
 * loginAs, so no login request is made.
 */
package com.rentenix.indialinx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdminTest extends AppTestBase {

    @Test
    public void adminSeesEveryRunningJourneyAndARowOpensItsMap() throws Exception {
        loginAs("1");
        // HomeSearch with a stored admin CID must send the user straight to TrackingRunningAdmin.
        TrackingRunningAdmin admin = follow(open(HomeSearch.class), TrackingRunningAdmin.class);
        ListView list = admin.findViewById(R.id.list);
        List<String> rows = rows(list);
        // rows skips null items, so its indexes can differ from adapter positions; here row 1 is
        // read while position 2 is clicked.
        assertEquals(3, rows.size());
        assertEquals("Journey ID : 1001 | Rake ID : RK4521 | Current Location : Vasai Road | Current Status : Running"
                + " | Date/Time : 2025-03-14 03:45:00 | Journey : JNPT Nhava Sheva to ICD Tughlakabad"
                + " | Departure Origin : 2025-03-13 22:15:00 | ETA : 2025-03-15 14:15:00 | Division : Mumbai", rows.get(1));
        // A fresh view for position 2 is passed as the clicked view, and the id argument is 2 as
        // well.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("1002", started(admin, MapsActivity.class).getStringExtra("JourneyID"));
    }

    @Test
    public void powerButtonLogsOut() throws Exception {
        loginAs("1");
        TrackingRunningAdmin admin = open(TrackingRunningAdmin.class);
        ((ViewGroup) admin.findViewById(R.id.relativeLayout)).getChildAt(1).performClick();
        // The tap above hits the second child of relativeLayout, so moving the power button within
        // that layout changes what is tapped; logout must clear the CID, open login and toast.
        assertNull(storedPref("CID"));
        started(admin, LoginActivity.class);
        assertEquals("You have been logged out successfully", toast());
    }

    @Test
    public void noRunningTrainAndDoubleBackLeaves() throws Exception {
        loginAs("3"); // the admin list answers none for any other CID
        TrackingRunningAdmin admin = open(TrackingRunningAdmin.class);
        assertEquals(List.of("Running train does not exist at the moment"), rows((ListView) admin.findViewById(R.id.list)));
        admin.onBackPressed();
        assertEquals("Click one more time to exit app", toast());
        // The first back only warns: nothing is started and the screen stays.
        assertNull(shadowOf(admin).getNextStartedActivity());
        admin.onBackPressed();
        // The second back starts the home screen and finishes the activity.
        assertTrue(shadowOf(admin).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(admin.isFinishing());
    }

    @Test
    public void trackingTableBackReturnsTheAdminToItsList() throws Exception {
        loginAs("1");
        TrackingRunning running = open(TrackingRunning.class);
        ListView list = running.findViewById(R.id.list);
        // The first row's tracking button starts TrackingSingle; that intent is taken from the
        // application's shadow and opened with its extras.
        list.getAdapter().getView(0, null, list).findViewById(R.id.butTracking).performClick();
        TrackingSingle single = open(TrackingSingle.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Departure from origin :  | 2025-03-14 01:30:00", texts(((ViewGroup) single.findViewById(R.id.maintable)).getChildAt(0)));
        single.onBackPressed();
        // Back from the tracking table must start the admin list again, not merely finish.
        started(single, TrackingRunningAdmin.class);
    }
}
