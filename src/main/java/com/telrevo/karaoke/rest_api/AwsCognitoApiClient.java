package com.telrevo.karaoke.rest_api;

import pk.a_2;

import retrofit2.Retrofit;

public class AwsCognitoApiClient {

    private AwsCognitoApi myApi;
    private static AwsCognitoApiClient instance;

    private AwsCognitoApiClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL without a trailing slash, so the "/" path above resolves
        // against this host.
        builder.baseUrl("https://cognito-idp.us-east-1.amazonaws.com/");
        a_2 factory = a_2.c();
        builder.addConverterFactory(factory);
        myApi = builder.build().create(AwsCognitoApi.class);
    }

    /**
     * Synchronized so concurrent first calls build only one Retrofit client; later calls return
     * the same instance.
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
