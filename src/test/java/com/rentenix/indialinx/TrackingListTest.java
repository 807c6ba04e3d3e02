/*
 * Checks TrackingList's paging: a first page of six journeys, a load-more click whose next page
 * appears only after AppStart.settle, and a further click at the end of the data that adds
 * nothing. It also checks that a row click toasts the journey and opens its map.
 */
package com.rentenix.indialinx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.widget.ListView;

import backend.AppStart;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;

public class TrackingListTest extends AppTestBase {

    @Test
    public void loadMoreAddsTheNextPageBelowTheFirst() throws Exception {
        loginAs("2");
        TrackingList screen = open(TrackingList.class);
        ListView list = screen.findViewById(R.id.list);
        List<String> firstPage = rows(list);
        assertEquals(6, firstPage.size());
        assertTrue(firstPage.get(0).startsWith("Journey ID : 1001"));

        screen.loadMoreButton.performClick();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits up to 250 × 20 ms, about five seconds, until the second request has reached the
        // backend and the AsyncTask pool is idle, so the page has been read in the background but
        // not yet posted to the list.
        for (int i = 0; i < 250 && (backend.requests().size() < 2 || pool.getActiveCount() > 0); i++) {
            Thread.sleep(20); // the page is read, not yet shown
        }
        assertEquals(6, rows(list).size());
        AppStart.settle();
        List<String> bothPages = rows(list);
        // The second page brings two rows, eight in all, with journey 1008 last.
        assertEquals(8, bothPages.size());
        assertTrue(bothPages.get(7).startsWith("Journey ID : 1008"));
        assertTrue(backend.requests().get(1).url().endsWith("android_tracking_list.php/2/6/6"));

        // A click after the last page adds no rows; the list is measured and laid out by hand so
        // that its footer views can be counted.
        screen.loadMoreButton.performClick();
        AppStart.settle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals(8, rows(list).size());
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void rowOpensTheJourneysMap() throws Exception {
        loginAs("2");
        TrackingList screen = open(TrackingList.class);
        ListView list = screen.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // The row click toasts the chosen journey ID before starting the map with it.
        assertEquals("Selected ID : 1003", toast());
        assertEquals("1003", started(screen, MapsActivity.class).getStringExtra("JourneyID"));
    }
}
