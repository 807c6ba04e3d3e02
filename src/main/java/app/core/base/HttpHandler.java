/*
 * Blocking GET helper that opens a connection, reads the whole reply into a String and always
 * disconnects; it must run off the main thread, where Android forbids network access.
 */
package app.core.base;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes the HTTP GET requests of the screens' background tasks.
 */
public class HttpHandler {

	public static final String TAG = HttpHandler.class.getSimpleName();

	/**
	 * Returns the body of the reply as text, or null (logged) when the request fails.
	 */
	public String makeServiceCall(String reqUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(reqUrl).openConnection();
			conn.setRequestMethod("GET");
			// The body is decoded as UTF-8 whatever charset the server declares.
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops each line ending, so every line gets a newline back: CRLF endings
				// come back as LF, and a non-empty reply always ends in a newline.
				sb.append(line).append('\n');
			}
			reader.close();
			return sb.toString();
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
