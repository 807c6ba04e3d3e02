/*
 * Retrofit callback for the feedback call that writes either the reply body or the failure's
 * message into the feedback activity's public messageView.
 */
package app.common;

import com.rentenix.indialinx.FeedbackActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the feedback reply, or the error, in the feedback screen's message view.
 */
public class TextCallback implements Callback<String> {

	public final FeedbackActivity activity;

	public TextCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<String> call, Response<String> response) {
		// Retrofit on Android delivers this on the main thread, which is why the view can be set
		// directly; the status code is not checked, and on an error status body() is null.
		activity.messageView.setText(response.body());
	}

	@Override
	public void onFailure(Call<String> call, Throwable t) {
		activity.messageView.setText(t.getMessage());
	}
}
