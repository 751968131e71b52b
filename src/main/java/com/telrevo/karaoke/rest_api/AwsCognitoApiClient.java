/*
 * Lazily builds one shared client whose Retrofit instance targets the Cognito identity provider
 * endpoint with a Gson converter, and hands out the AwsCognitoApi proxy created from it.
 */
package com.telrevo.karaoke.rest_api;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

public class AwsCognitoApiClient {

    private AwsCognitoApi myApi;
    private static AwsCognitoApiClient instance;

    private AwsCognitoApiClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://cognito-idp.us-east-1.amazonaws.com/");
        GsonConverterFactory factory = GsonConverterFactory.create();
        builder.addConverterFactory(factory);
        myApi = builder.build().create(AwsCognitoApi.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized AwsCognitoApiClient getInstance() {
        if (instance == null) {
            instance = new AwsCognitoApiClient();
        }

        return instance;
    }

    public AwsCognitoApi getMyApi() {
        return myApi;
    }
}
