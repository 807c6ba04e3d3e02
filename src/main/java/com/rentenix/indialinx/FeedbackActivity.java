/*
 * Sends the text typed by the user as feedback, together with the customer id and email stored in
 * MyPrefs. onCreate inflates the form and reads both stored values once. Each tap on the button
 * trims and captures the text, clears the field and calls sendFeedback, which posts the values
 * through Retrofit and leaves the response to TextCallback.
 */
package com.rentenix.indialinx;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.base.BaseActivity;
import app.common.FeedbackApi;
import app.common.TextCallback;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FeedbackActivity extends BaseActivity {

	public EditText feedbackInput;
	public Button submitButton;
	public TextView messageView;
	
	public String feedbackText, customerId, email;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.feedback, frameLayout);

        SharedPreferences sessionPrefs = getSharedPreferences(
				"MyPrefs", MODE_PRIVATE);
        // Both values default to empty strings when no session has been stored.
        customerId = sessionPrefs.getString("CID", "");
        email = sessionPrefs.getString("SessEmail", "");
        
        feedbackInput = (EditText) findViewById(R.id.txtFeedback);
		submitButton = (Button) findViewById(R.id.butSubmit);
		messageView = (TextView) findViewById(R.id.msg);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text must be captured before the field is cleared on the next line, or an
				// empty string would be sent.
				feedbackText = feedbackInput.getText().toString().trim();
				// clear feedback input
				feedbackInput.setText("");
				sendFeedback();
			}
		});
		
	}

	private void sendFeedback() {
		
		// build the client with its converter and post the feedback asynchronously
		Retrofit.Builder builder = new Retrofit.Builder();
		// Retrofit requires the base URL to end with a slash; the path comes from FeedbackApi.
		builder.baseUrl("https://tracking-portal.example/admin/");
		// The scalars converter lets plain String parameters and bodies pass through without JSON
		// mapping.
		builder.addConverterFactory(ScalarsConverterFactory.create());
		Retrofit retrofit = builder.build();
		// enqueue runs the call asynchronously, and the outcome goes to a TextCallback holding
		// this activity.
		retrofit.create(FeedbackApi.class).
				postFeedback(feedbackText, customerId, email).
				enqueue(new TextCallback(this));

	}
	
}
