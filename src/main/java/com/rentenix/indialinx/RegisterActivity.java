/*
 * Collects email, mobile and password, checks them on the UI thread in a fixed order, and starts
 * RegisterTask only when every check passes. The click handler copies the trimmed inputs into the
 * email, password and mobile fields, and the task's doInBackground reads those same fields to
 * build the URL it passes to HttpHandler.makeServiceCall. onPostExecute turns the server's reply
 * into a toast, or into text in messageView on a reply of "1". Once messageView holds text,
 * tapping it opens LoginActivity. Two touch listeners show or hide each password box when its
 * right-hand icon is tapped.
 */
package com.rentenix.indialinx;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.core.base.HttpHandler;

import java.math.BigInteger;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity {

	public EditText emailInput;
	public EditText passwordInput;
	public EditText confirmPasswordInput;
	public Button registerButton;
	public EditText mobileInput;
	public TextView messageView;
	/**
	 * The register click handler sets these from the trimmed inputs. RegisterTask reads them on
	 * its background thread, so they must be set before execute() is called.
	 */
	public String email;
	public String password;
	public String mobile;
	public String tag = LoginActivity.class.getSimpleName();
	public Intent loginIntent;
	
	/**
	 * Tap counters for the two eye icons. An odd count means the text is shown and an even count
	 * means it is masked. The counters only grow, so their parity decides the state, not their
	 * value.
	 */
	public int passwordToggleCount;
	public int confirmToggleCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		passwordToggleCount = 0;
		confirmToggleCount = 0;
		registerButton = (Button) findViewById(R.id.butReg);
		emailInput = (EditText) findViewById(R.id.txtEmail);
		passwordInput = (EditText) findViewById(R.id.txtPwd);
		confirmPasswordInput = (EditText) findViewById(R.id.txtPwdConf);
		mobileInput = (EditText) findViewById(R.id.txtMobile);
		messageView = (TextView) findViewById(R.id.txtMsg);

		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String responseMsg = "";
				// Only an email that is empty after trimming reaches the generic error branch. An
				// empty mobile or password still goes on to the pattern checks and fails there.
				if (!emailInput.getText().toString().trim().isEmpty()) {
					email = emailInput.getText().toString().trim();
					password = passwordInput.getText().toString().trim();
					mobile = mobileInput.getText().toString().trim();
				
					Pattern mail_pattern = Pattern
							.compile("^([a-zA-Z0-9_\\-\\.]+)@([a-zA-Z0-9_\\-\\.]+)\\.([a-zA-Z]{2,5})$");
					boolean email_valid = mail_pattern.matcher(email).matches();
					if (!email_valid) {
						responseMsg = "Invalid Email ID";
					} else {
						// Accepts exactly ten digits that start with 6, 7, 8 or 9. So 9876543210
						// passes, while 5876543210 or any 11-digit number fails.
						String mobPattern = "^[6-9][0-9]{9}$";

						Pattern mob_pattern = Pattern.compile(mobPattern);
						boolean mVal = mob_pattern.matcher(mobile).matches();
						if (!mVal) {
							responseMsg = "Invalid Mobile";
						} else {
							// check the password pattern
							String sPattern = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?!.*\\s).{6,12}$";
							// The lookaheads require at least one digit, one lowercase letter and
							// one uppercase letter, and no whitespace, with a total length of 6 to
							// 12. Abc123 passes, and abc123 fails for lack of a capital letter.
							Pattern pass_pattern = Pattern.compile(sPattern);
							boolean pVal = pass_pattern.matcher(password).matches();					
							if (!pVal) {
								responseMsg = "Invalid password";
							} else if (!password.equals(confirmPasswordInput.getText().toString().trim())) {
								responseMsg = "Passwords do not match";
							} else {				
								// The task runs asynchronously. The toast below shows the waiting
								// message at once, and the outcome arrives later through
								// onPostExecute. Each valid click starts a new task.
								new RegisterTask().execute();
								responseMsg = "Wait..Processing";
							}
						}
					}
				} else {
					responseMsg = "Provided detail is invalid";
				}
				Toast.makeText(RegisterActivity.this, responseMsg,
						Toast.LENGTH_LONG).show();

			}
		});
		
		messageView.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
	
						// Tapping leads to login only once messageView holds text, and this class
						// sets that text only on a "1" reply.
						if (!messageView.getText().toString().trim().isEmpty()) 
						{
								loginIntent =  new Intent(RegisterActivity.this, LoginActivity.class);						
								startActivity(loginIntent);
						}
				}
		});
		
		// eye event for password widget
				passwordInput.setOnTouchListener(new View.OnTouchListener() {

					@SuppressWarnings("deprecation")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// getCompoundDrawables() returns left, top, right and bottom, so index 2
						// is the right-hand eye icon.
						final int DRAWABLE_RIGHT = 2;
						if (event.getAction() == MotionEvent.ACTION_UP) {
							// A tap counts as hitting the icon when its raw x is at or past the
							// field's right edge minus the icon's width.
							if (event.getRawX() >= (passwordInput.getRight() - passwordInput
									.getCompoundDrawables()[DRAWABLE_RIGHT]
									.getBounds().width())) 
							{
								// The counter is incremented before the parity test. The first tap
								// makes it 1 (odd), which reveals the text with the red eye icon.
								// The second makes it 2, which masks the text again with the plain
								// eye icon.
								if(++passwordToggleCount%2==1)
								{
									passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
									passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.red_eye, 0);
								}
								else
								{
									passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye, 0);
									passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
								}
								
								// Returning true consumes the tap on the icon. Any other touch
								// returns false, so the field handles it as usual.
								return true;
							}
						}
						return false;
					}

				});
				
				//eye event for confirm password widget
				
				confirmPasswordInput.setOnTouchListener(new View.OnTouchListener() {

					@SuppressWarnings("deprecation")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						final int DRAWABLE_RIGHT = 2;
						if (event.getAction() == MotionEvent.ACTION_UP) {
							if (event.getRawX() >= (confirmPasswordInput.getRight() - confirmPasswordInput
									.getCompoundDrawables()[DRAWABLE_RIGHT]
									.getBounds().width())) 
							{
								// This is the same toggle as the password box, but with its own
								// counter, so the two fields show or hide independently.
								if(++confirmToggleCount%2==1)
								{
									confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
									confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.red_eye, 0);
								}
								else
								{
									confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye, 0);
									confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
								}
									
								return true;
							}
						}
						return false;
					}

				});

	}

	/**
	 * Sends the registration off the UI thread and returns the raw reply string, which
	 * onPostExecute reads on the UI thread.
	 */
	public class RegisterTask extends AsyncTask<Void, Void, String> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public String doInBackground(Void... arg0) {
			// The URL carries mobile, email and pwd, each preceded by its label segment. The
			// password is sent as the hex of its bytes, read as a positive BigInteger, so "Ab1"
			// (bytes 41 62 31) becomes 416231.
			HttpHandler sh = new HttpHandler();
	
			// password is sent hex-encoded
			String url = new StringBuilder("https://portal.example/admin/")
					.append("android_register.php").append("/").append("mobile")
					.append("/").append(mobile).append("/").append("email")
					.append("/").append(email).append("/").append("pwd")
					.append("/").append(String.format("%x", new BigInteger(1, password.getBytes())))
					.toString();

			String jsonStr = sh.makeServiceCall(url);

			Log.e(tag, "Response from url: " + jsonStr);

			return jsonStr;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			TextView txt1 = (TextView) findViewById(R.id.textView);
		    TextView txt2 = (TextView) findViewById(R.id.textView2);
			Log.e(tag, "Data from url: " + result);
			if (result != null) {
				// Replies are trimmed before they are compared. "0" means not found, "1" means
				// success, "2" means already registered, and any other text asks for an admin
				// check. A null reply shows the credentials message.
				if(result.trim().equals("0"))
				{
					Toast.makeText(RegisterActivity.this,
							"Sorry !! Record not found..",
							Toast.LENGTH_LONG).show();
					
				}
				else if(result.trim().equals("1"))
				{
					// Setting this text is what lets the messageView tap handler open the login
					// screen.
					messageView.setText("Registration Successfull ! Click here to Log in..   ");
					
					
				}
				else if(result.trim().equals("2"))
				{
					Toast.makeText(RegisterActivity.this,
							"You have already registered with us",
							Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(RegisterActivity.this,
							"Please ask admin to check your a/c",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(RegisterActivity.this, "Invalid Credentials",
						Toast.LENGTH_LONG).show();
			}

		}

	}
}
