package com.telrevo.karaoke.rest_api;

import ie.l_2;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * All sign-up variants call the same endpoint; the registration type is fixed in each path's query
 * string and only the credential parameter differs.
 */
public interface ApiService {
    @GET("auth/signup?registration_type=email")
    Call<l_2> signUpWithEmail(@Query("email") String email);

    @GET("auth/signup?registration_type=phone")
    Call<l_2> signUpWithPhone(@Query("phone_number") String phoneNumber);

    @GET("auth/signup?registration_type=google")
    Call<l_2> signUpWithGoogle(@Query("token") String token);

    @GET("auth/signup?registration_type=facebook")
    Call<l_2> signUpWithFacebook(@Query("token") String token);
}
