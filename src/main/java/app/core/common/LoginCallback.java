/*
 * Retrofit callback for the login call: it turns the reply into a CID, keeps it with the email the
 * activity holds in the MyPrefs preferences, then starts the next screen from the login activity.
 * Other screens and the tests read the session back from those same keys, CID and SessEmail.
 */
package app.core.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.rentenix.indialinx.LoginActivity;
import com.rentenix.indialinx.MainActivity;
import com.rentenix.indialinx.TrackingRunningAdmin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the login reply: "0" is refused; any other reply is the CID, which is stored with the
 * email before the admin's or the customer's first screen opens.
 */
public class LoginCallback implements Callback<String> {

	public final LoginActivity activity;

	public LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<String> call, Response<String> response) {
		// A missing body, as on an error status, counts as refusal; trimming drops the newline or
		// spaces around the reply, so "2" followed by a newline is read as "2".
		String cid = response.body() == null ? "0" : response.body().trim();
		if (cid.equals("0")) {
			Toast.makeText(activity, "Invalid Credentials", Toast.LENGTH_LONG).show();
			return;
		}
		SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// commit writes synchronously, so the CID is stored before the next screen can read it.
		prefs.edit().putString("CID", cid).putString("SessEmail", activity.email).commit();
		activity.intent = new Intent(activity,
				cid.equals("1") ? TrackingRunningAdmin.class : MainActivity.class);
		activity.startActivity(activity.intent);
	}

	@Override
	public void onFailure(Call<String> call, Throwable t) {
		Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
	}
}
