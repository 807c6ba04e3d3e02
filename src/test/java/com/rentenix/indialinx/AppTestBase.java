/*
 * Base for the Robolectric tests: JUnit starts a fresh BackendServer before each test and stops it
 * afterwards, and the helpers open screens, tap and type, and read toasts, texts, lists and the
 * MyPrefs session. Helpers that can start background work call AppStart.settle afterwards, so a
 * test can assert right after them.
 */
package com.rentenix.indialinx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.AppStart;
import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in for each test and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void stopBackend() {
        // Stops first, then checks every recorded request: a test fails if any URL the app used
        // was not https.
        backend.stop();
        for (BackendServer.Received request : backend.requests()) {
            assertTrue("sent in clear: " + request.url(), request.url().startsWith("https://"));
        }
    }

    /** Stores a CID and its email, as a login does. */
    protected void loginAs(String cid) {
        // Uses the same preference file and keys that LoginCallback writes, so screens see a
        // logged-in session.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("CID", cid).putString("SessEmail", backend.emailOf(cid)).commit();
    }

    protected String storedPref(String key) {
        // null, not an empty string, means the key was never stored, which is what the logout and
        // refusal tests check.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .getString(key, null);
    }

    /** Opens a screen with the intent's extras and waits for its background work. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        // setup takes the activity through create, start and resume before settling.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppStart.settle();
        return activity;
    }

    protected <T extends Activity> T open(Class<T> screen) throws Exception {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The screen this activity started last: asserts its class and opens it. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
        // started consumes the intent, so each started screen can be followed only once.
        return open(screen, started(from, screen));
    }

    /** The intent this activity started last: asserts its class. */
    protected Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so the next call sees the one
        // after it, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    protected void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Settling after the tap lets any work the click started finish before the test reads the
        // screen.
        AppStart.settle();
    }

    /**
     * Sets the text directly with no key events; watchers on the field still see the change.
     */
    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String toast() {
        // Only the latest toast of the test is returned, so a step that shows none leaves the
        // previous toast in place.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits (running the main looper) until the condition holds, as for replies that come through Retrofit. */
    protected void waitFor(BooleanSupplier condition) throws Exception {
        // Runs at most 100 settle rounds and checks the condition after each; a reply ready after
        // 3 rounds returns on the third.
        for (int i = 0; i < 100; i++) {
            AppStart.settle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("condition not met");
    }

    /** The texts of each row of the list, joined by " | ", through the list's own adapter. */
    protected List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Null items are skipped, so row indexes shift when the adapter holds such entries.
            if (adapter.getItem(i) != null) {
                rows.add(texts(adapter.getView(i, null, list)));
            }
        }
        return rows;
    }

    protected String texts(View view) {
        // Every view in the tree must be a TextView or a ViewGroup; any other view fails the cast
        // below.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> parts = new ArrayList<>();
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            String part = texts(group.getChildAt(i));
            // Empty texts are dropped, so a row holding "A", an empty view and a group of "B" and
            // "C" gives "A | B | C".
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return String.join(" | ", parts);
    }
}
