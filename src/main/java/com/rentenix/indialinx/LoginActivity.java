/*
 * Shows the sign-in screen and sends a device that already has a stored CID straight on to
 * TrackingRunningAdmin or MainActivity. onCreate first asks Firebase for an instance-id token in
 * the background, then wires the widgets. The login button checks network state, subscribes to the
 * "info" topic and posts email, password and token through a Retrofit LoginService, whose reply
 * goes to LoginCallback. The forgot link checks the email format and runs ForgotPasswordTask,
 * which fetches a short text reply and shows a message. The email, password and token fields are
 * shared between these listeners and the background task.
 */
package com.rentenix.indialinx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import app.core.base.HttpHandler;
import app.core.common.LoginCallback;
import app.core.common.LoginService;
import app.core.common.TopicSubscriptionListener;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class LoginActivity extends Activity {
    public static String logTag = LoginActivity.class.getSimpleName();
    public EditText emailField;
    public EditText passwordField;
    public Button loginButton;
    public TextView registerLink, forgotLink, messageText;
    /**
     * email is rewritten by both the login click and the forgot-password click, and
     * ForgotPasswordTask reads it later on its worker thread. token stays null until the
     * instance-id request started in onCreate succeeds.
     */
    public String cid, email, password, token;
	public SharedPreferences prefs ;
	public Intent intent;
    /**
     * Counts taps on the eye icon: an odd count means the password is shown as plain text, and an
     * even count means it is masked.
     */
    public int passwordToggleCount ;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginButton = (Button) findViewById(R.id.butLogin);
        passwordToggleCount = 0 ;
        messageText = (TextView) findViewById(R.id.txtMsg);
        // The token arrives in a later callback, so a login tapped before the callback runs sends
        // whatever token holds at that moment.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // A failed task leaves token unchanged.
                if (!task.isSuccessful()) {
                    return;
                }
                token = task.getResult().getToken();
                Log.d(logTag, "My Token" + token);
            }
        });
        emailField = (EditText) findViewById(R.id.txtEmail);
        passwordField = (EditText) findViewById(R.id.txtPwd);
        registerLink = (TextView) findViewById(R.id.link_reg);
        forgotLink = (TextView) findViewById(R.id.link_forgot);
        prefs = this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A null CID means nothing is stored, so the login form stays on screen. The value "1"
        // opens TrackingRunningAdmin and any other value opens MainActivity.
        cid = prefs.getString("CID", null);
        if(cid != null){
            if(cid.equals("1")){
                intent = new Intent(this, TrackingRunningAdmin.class);
            }
            else {
                intent = new Intent(this, MainActivity.class);
            }
            // onCreate keeps running after startActivity, so the listeners below are wired even
            // when this screen is skipped.
            startActivity(intent);
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = emailField.getText().toString();
                password = passwordField.getText().toString();
                ConnectivityManager connectivity =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // Login goes ahead if either the mobile or the Wi-Fi network is connected or
                // connecting. stateOf treats a missing radio as DISCONNECTED, so a Wi-Fi-only
                // device is judged on Wi-Fi alone.
                if (stateOf(connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) == NetworkInfo.State.CONNECTED || stateOf(connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) == NetworkInfo.State.CONNECTING||
                        stateOf(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) == NetworkInfo.State.CONNECTING || stateOf(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) == NetworkInfo.State.CONNECTED ) {
                    // Only an empty email is rejected here.
                    if(TextUtils.isEmpty(email)) {
                        Toast.makeText(LoginActivity.this, "Invalid credentials provided",
                                Toast.LENGTH_LONG).show();
                    }
                    else{
                        // subscribe this device to the "info" topic
                        FirebaseMessaging.getInstance().subscribeToTopic("info").addOnCompleteListener(new TopicSubscriptionListener(LoginActivity.this));
                        // A new Retrofit instance is built on every tap. The scalars converter
                        // handles String and primitive bodies.
                        Retrofit.Builder builder = new Retrofit.Builder();
                        builder.baseUrl("https://tracking.example/admin/");
                        builder.addConverterFactory(ScalarsConverterFactory.create());
                        Retrofit retro = builder.build();
                        LoginService loginService = retro.create(LoginService.class);
                        // enqueue runs the request off the main thread, and LoginCallback gets the
                        // result with this activity as its context.
                        loginService.login(email, password, token).enqueue(new LoginCallback(LoginActivity.this));
                    }

                } else if (stateOf(connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) == NetworkInfo.State.DISCONNECTED || stateOf(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) == NetworkInfo.State.DISCONNECTED) {
                    // This runs when neither network is connected or connecting and at least one
                    // reports DISCONNECTED. Other states, such as SUSPENDED on both, show no
                    // message.
                    Toast.makeText(LoginActivity.this, "No Internet Connection",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        forgotLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = emailField.getText().toString();
                if (!email.matches("^([a-zA-Z0-9_\\-\\.]+)@([a-zA-Z0-9_\\-\\.]+)\\.([a-zA-Z]{2,5})$")){
                    Toast.makeText(LoginActivity.this, "Invalid Email ID", Toast.LENGTH_LONG).show();
                } else {
                    // The task reads the email field at the moment it runs, not a copy taken here.
                    new ForgotPasswordTask().execute();
                }
            }
        });

        // tapping the eye icon toggles password visibility
        passwordField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // Index 2 of getCompoundDrawables is the right-hand drawable, so the test
                    // checks whether a tap landed within one icon width of the field's right edge.
                    // That drawable must be set, or getBounds is called on null.
                    if(event.getRawX() >= (passwordField.getRight() -
                            passwordField.getCompoundDrawables()[2].getBounds().width())){
                        // The pre-increment makes the first tap raise the count to 1 (odd) and
                        // reveal the text. The second tap raises it to 2 and masks the text again.
                        if(++passwordToggleCount%2 == 1) {
                            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.red_eye, 0);
                        }
                        else{
                            passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye, 0);
                            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // Returning true consumes a tap on the icon. Touches anywhere else return
                        // false, so the EditText handles them as usual.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    // a device without that radio (no mobile data, or no Wi-Fi) has no network info for it
    private static NetworkInfo.State stateOf(NetworkInfo info) {
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }

    /**
     * This is an inner, non-static class, so it can read email and messageText from the enclosing
     * activity.
     */
    public class ForgotPasswordTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... voids) {
            HttpHandler jParser = new HttpHandler();
            // Builds the request URL by appending the current email as the last path segment.
            String mUrl = new StringBuilder("https://tracking.example/admin/android_forgot.php/").append(email)
                .toString();
            String mJsonData = jParser.makeServiceCall(mUrl);
            Log.e(logTag, "Response from url: " + mUrl + " : " + mJsonData);
            // The raw reply, which may be null, is passed to onPostExecute on the main thread.
            return mJsonData;
        }

        @Override
        public void onPostExecute(String mJsonData) {
            super.onPostExecute(mJsonData);
            TextView one = (TextView) findViewById(R.id.textView);
            TextView two = (TextView) findViewById(R.id.textView2);
            Log.e(logTag, "Data from url: " + mJsonData);
            // A null reply shows a toast. Trimmed replies of "0" and "1" set messageText, and any
            // other non-null reply leaves the screen as it was.
            if (mJsonData != null) {
                if (mJsonData.trim().equals("0")) {
                    messageText.setText("No record found");
                } else if (mJsonData.trim().equals("1")) {
                    messageText.setText("Credentials email sent");
                }
            } else {
                Toast.makeText(LoginActivity.this, "Invalid Credentials",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
