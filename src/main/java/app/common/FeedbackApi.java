/*
 * Declares the feedback request for Retrofit: one form-encoded POST whose three form fields carry
 * the feedback text, the CID and the email, answered with plain text.
 */
package app.common;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Posts a customer's feedback; the reply is a line of text for the screen.
 */
public interface FeedbackApi {

	@FormUrlEncoded
	@POST("android_feedback.php")
	Call<String> postFeedback(@Field("feedback") String feedback, @Field("cid") String cid,
			@Field("email") String email);
}
