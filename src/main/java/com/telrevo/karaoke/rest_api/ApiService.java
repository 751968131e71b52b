/*
 * Declares Retrofit GET calls to the auth/signup endpoint, one per registration type fixed in the
 * path's query string. Each call sends its credential as one more query parameter and returns the
 * raw JSON object.
 */
package com.telrevo.karaoke.rest_api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("auth/signup?registration_type=email")
    Call<JsonObject> signUpWithEmail(@Query("email") String email);

    @GET("auth/signup?registration_type=phone")
    Call<JsonObject> signUpWithPhone(@Query("phone_number") String phoneNumber);

    @GET("auth/signup?registration_type=google")
    Call<JsonObject> signUpWithGoogle(@Query("token") String token);

    @GET("auth/signup?registration_type=facebook")
    Call<JsonObject> signUpWithFacebook(@Query("token") String token);
}
