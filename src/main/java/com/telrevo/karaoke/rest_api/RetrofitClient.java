/*
 * Lazily builds a single Retrofit-backed ApiService whose JSON bodies Gson converts; callers go
 * through getInstance, then getMyApi, and every later call reuses that first service.
 */
package com.telrevo.karaoke.rest_api;

import android.content.Context;

import com.telrevo.karaoke.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Twin of AwsCognitoApiClient for the app's own API (sign-up); its base URL is the string resource
 * api_base_url.
 */
public class RetrofitClient {

    private ApiService myApi;
    private static RetrofitClient instance;

    private RetrofitClient(Context context) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(context.getString(R.string.api_base_url));
        builder.addConverterFactory(GsonConverterFactory.create());
        myApi = builder.build().create(ApiService.class);
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two clients; the context
     * is read only on that first call, and later calls ignore it.
     */
    public static synchronized RetrofitClient getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitClient(context);
        }

        return instance;
    }

    public ApiService getMyApi() {
        return myApi;
    }
}
