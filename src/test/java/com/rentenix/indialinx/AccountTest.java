/*
 * Robolectric tests of registration, login, forgotten password and feedback, each driving the
 * screens through the AppTestBase helpers against the backend started for every test. They check
 * what the user sees (toasts, message views, which screen opens next), what reached the backend
 * (form fields, stored feedback) and what the MyPrefs session holds afterwards. Network
 * availability is set through the shadow ConnectivityManager before a screen is opened.
 */
package com.rentenix.indialinx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;

import backend.BackendServer;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Writes the same password into both password fields, so a test wanting a mismatch overwrites
     * the confirmation afterwards.
     */
    private void fillRegistration(RegisterActivity screen, String email, String mobile, String password) {
        type(screen, R.id.txtEmail, email);
        type(screen, R.id.txtMobile, mobile);
        type(screen, R.id.txtPwd, password);
        type(screen, R.id.txtPwdConf, password);
    }

    private void login(LoginActivity screen, String email, String password) throws Exception {
        type(screen, R.id.txtEmail, email);
        type(screen, R.id.txtPwd, password);
        click(screen, R.id.butLogin);
    }

    private void loginOpens(LoginActivity screen, String email, String password, Class<?> next) throws Exception {
        login(screen, email, password);
        // peek leaves the intent in place, so started can still take it and check its class.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        started(screen, next);
    }

    /** Taps the eye at the right end of a password field. */
    private void tapEye(EditText field) {
        // An up event one pixel inside the right edge lands on the end drawable; assertTrue
        // requires the field to consume the touch.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getRight() - 1, 1, 0);
        assertTrue(field.dispatchTouchEvent(up));
    }

    private void assertEyeToggles(EditText field) {
        // Index 2 of getCompoundDrawables is the right drawable, so the eye must be there before
        // it is tapped; the first tap shows the text, the second hides it again.
        assertNotNull(field.getCompoundDrawables()[2]);
        tapEye(field);
        assertTrue(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tapEye(field);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void aCustomerOnRecordRegistersOnceThenLogsIn() throws Exception {
        HomeSearch home = open(HomeSearch.class);
        click(home, R.id.link_reg);
        RegisterActivity screen = follow(home, RegisterActivity.class);
        fillRegistration(screen, "meena.shah@freight.test", "8765432109", "Meena123");
        click(screen, R.id.butReg);
        // startsWith lets the success message be followed by more text.
        assertTrue(text(screen, R.id.txtMsg).startsWith("Registration Successfull !"));
        click(screen, R.id.txtMsg);
        LoginActivity login = follow(screen, LoginActivity.class);

        // Pressing register again on the same screen with the same details must now be refused as
        // a repeat.
        click(screen, R.id.butReg);
        assertEquals("You have already registered with us", toast());

        loginOpens(login, "meena.shah@freight.test", "Meena123", MainActivity.class);
        // The CID given to this customer is checked in the stored session, not only through the
        // screen that opened.
        assertEquals("3", storedPref("CID"));
    }

    @Test
    public void registrationMistakesAndUnknownCustomers() throws Exception {
        RegisterActivity screen = open(RegisterActivity.class);
        // With every field empty, the form is refused before any single-field check.
        click(screen, R.id.butReg);
        assertEquals("Provided detail is invalid", toast());
        // Every fill rewrites all four fields, and each attempt changes one value from the
        // accepted set: here the email loses its domain ending, then the mobile its first digit,
        // then the password its capital.
        fillRegistration(screen, "meena.shah@freight", "8765432109", "Meena123");
        click(screen, R.id.butReg);
        assertEquals("Invalid Email ID", toast());
        fillRegistration(screen, "meena.shah@freight.test", "5765432109", "Meena123");
        click(screen, R.id.butReg);
        assertEquals("Invalid Mobile", toast());
        fillRegistration(screen, "meena.shah@freight.test", "8765432109", "meena123");
        click(screen, R.id.butReg);
        assertEquals("Invalid password", toast());
        fillRegistration(screen, "meena.shah@freight.test", "8765432109", "Meena123");
        type(screen, R.id.txtPwdConf, "Meena124");
        click(screen, R.id.butReg);
        assertEquals("Passwords do not match", toast());
        // A well-formed customer the backend does not know is refused with a toast and leaves
        // txtMsg empty.
        fillRegistration(screen, "nobody@freight.test", "8765432109", "Meena123");
        click(screen, R.id.butReg);
        assertEquals("Sorry !! Record not found..", toast());
        assertEquals("", text(screen, R.id.txtMsg));

        // Both password fields of the registration screen must have a working eye toggle.
        assertEyeToggles(screen.passwordInput);
        assertEyeToggles(screen.confirmPasswordInput);
    }

    @Test
    public void theRegisteredCustomerLogsInWithTheDeviceToken() throws Exception {
        HomeSearch home = open(HomeSearch.class);
        click(home, R.id.link_login);
        LoginActivity screen = follow(home, LoginActivity.class);
        loginOpens(screen, "ravi.kumar@cargo.test", "Secret12", MainActivity.class);
        assertEquals("2", storedPref("CID"));
        assertEquals("ravi.kumar@cargo.test", storedPref("SessEmail"));

        // The last request recorded is the login, since it is the last one the screen sent.
        BackendServer.Received request = backend.requests().get(backend.requests().size() - 1);
        Map<String, String> form = request.form();
        assertTrue(request.url().endsWith("android_login.php"));
        // assertNotNull follows because assertEquals would also pass if both tokens were null.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), form.get("token"));
        assertNotNull(form.get("token"));
        // Login must also subscribe the device to the info topic and show
        // TopicSubscriptionListener's success toast.
        assertTrue(FirebaseInstanceId.getInstance().getSubscribedTopics().contains("info"));
        assertTrue(ShadowToast.showedToast("Subscribed to info"));
    }

    @Test
    public void theAdminLogsInToTheRunningTrains() throws Exception {
        LoginActivity screen = open(LoginActivity.class);
        // CID "1" is the admin, for whom LoginCallback opens TrackingRunningAdmin.
        loginOpens(screen, "admin@rail.test", "Admin123", TrackingRunningAdmin.class);
        assertEquals("1", storedPref("CID"));
    }

    @Test
    public void loginMistakes() throws Exception {
        LoginActivity screen = open(LoginActivity.class);
        login(screen, "ravi.kumar@cargo.test", "Wrong123");
        // The refusal arrives through the Retrofit callback, so the test waits for the toast, and
        // no CID may be stored.
        waitFor(() -> "Invalid Credentials".equals(toast()));
        assertEquals(null, storedPref("CID"));

        // An empty email is refused at once with no waiting, so this check runs before any request
        // is made.
        login(screen, "", "Secret12");
        assertEquals("Invalid credentials provided", toast());

        // With the backend offline the call fails and LoginCallback.onFailure shows its toast.
        backend.setOffline(true);
        login(screen, "ravi.kumar@cargo.test", "Secret12");
        waitFor(() -> "No Internet Connection".equals(toast()));
        assertEyeToggles(screen.passwordField);
    }

    /** The device's network of that type: null for a device without that radio. */
    private void network(int type, NetworkInfo.State state) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // DetailedState has constants with the same names as State, so valueOf(state.name()) maps
        // CONNECTED to CONNECTED; the subtype is 0 and the network is marked available.
        shadowOf(connectivity).setNetworkInfo(type, state == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
    }

    @Test
    public void aDeviceWithoutMobileDataLogsInOverWifi() throws Exception {
        // Only Wi-Fi is present, so login must not require a mobile network.
        network(ConnectivityManager.TYPE_MOBILE, null);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        loginOpens(open(LoginActivity.class), "ravi.kumar@cargo.test", "Secret12", MainActivity.class);
    }

    @Test
    public void withNoNetworkLoginSaysSo() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        LoginActivity screen = open(LoginActivity.class);
        login(screen, "ravi.kumar@cargo.test", "Secret12");
        assertEquals("No Internet Connection", toast());
        // No request ending in login.php may have been sent, which means the connectivity check
        // runs before the login call.
        assertEquals(0, backend.requests().stream().filter(r -> r.url().endsWith("login.php")).count());
    }

    @Test
    public void forgotPassword() throws Exception {
        LoginActivity screen = open(LoginActivity.class);
        // Forgot-password uses the login screen's email field: a malformed address gets a toast,
        // while a known and an unknown one each get a message in txtMsg.
        type(screen, R.id.txtEmail, "ravi.kumar@cargo");
        click(screen, R.id.link_forgot);
        assertEquals("Invalid Email ID", toast());
        type(screen, R.id.txtEmail, "ravi.kumar@cargo.test");
        click(screen, R.id.link_forgot);
        assertEquals("Credentials email sent", text(screen, R.id.txtMsg));
        type(screen, R.id.txtEmail, "nobody@cargo.test");
        click(screen, R.id.link_forgot);
        assertEquals("No record found", text(screen, R.id.txtMsg));
    }

    @Test
    public void feedbackGoesWithTheCustomersCidAndEmail() throws Exception {
        // CID "2" and its email are stored as if logged in, so the feedback sent must carry
        // exactly that pair.
        loginAs("2");
        MainActivity home = open(MainActivity.class);
        click(home, R.id.butFeedback);
        FeedbackActivity screen = follow(home, FeedbackActivity.class);
        // The spaces around the text must be trimmed before sending, as the stored feedback shows.
        type(screen, R.id.txtFeedback, "  Container 1001 arrived late  ");
        click(screen, R.id.butSubmit);
        // The field is cleared right after submit, while the reply arrives later through Retrofit.
        assertEquals("", text(screen, R.id.txtFeedback));
        waitFor(() -> !text(screen, R.id.msg).isEmpty());
        assertTrue(text(screen, R.id.msg).contains("received"));
        assertEquals(new BackendServer.Feedback("Container 1001 arrived late", "2", "ravi.kumar@cargo.test"),
                backend.feedback().get(0));
    }
}
