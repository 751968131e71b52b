/*
 * Declares one Retrofit POST to the service root that sends a parameter map as an Amazon JSON 1.1
 * body and returns raw JSON.
 */
package com.telrevo.karaoke.rest_api;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AwsCognitoApi {
    @Headers("Content-type: application/x-amz-json-1.1")
    @POST("/")
    Call<JsonObject> initiateAuth(@Body HashMap<String, Object> params);
}
