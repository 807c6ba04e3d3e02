/*
 * Retrofit declaration of the login POST; the form sends the typed email and password with the
 * device's push token in the token field.
 */
package app.core.common;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The login request: the reply is the customer's CID, or "0" for wrong credentials.
 */
public interface LoginService {

	@FormUrlEncoded
	@POST("android_login.php")
	Call<String> login(@Field("email") String email, @Field("password") String password,
			@Field("token") String token);
}
