/*
 * Signs a user in by first calling the app's REST sign-up endpoint (email, phone, Google or
 * Facebook), which returns a username, userId and is_new flag that become the held MeUser, and
 * then starting a Cognito CUSTOM_AUTH sign-in for that username. If Cognito returns tokens at
 * once, they are saved to shared preferences and either success is reported directly or a signed
 * test call to API Gateway decides the outcome. If a challenge comes back instead, confirmSignIn
 * answers it using the session and username kept from the initiate step. The singleton holds
 * authResponse, loginUsername and meUser between these calls, so setContext must run before any
 * flow and confirmSignIn only works after an initiate step has succeeded. Each network step runs
 * through BackgroundTaskUtils: onProgress does the work and sets flags, and onFinished reads them
 * and calls the listeners.
 */
package com.telrevo.karaoke.aws;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.regions.Region;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProviderClient;
import com.amazonaws.services.cognitoidentityprovider.model.AuthenticationResultType;
import com.amazonaws.services.cognitoidentityprovider.model.InitiateAuthRequest;
import com.amazonaws.services.cognitoidentityprovider.model.InitiateAuthResult;
import com.amazonaws.services.cognitoidentityprovider.model.RespondToAuthChallengeRequest;
import com.amazonaws.services.cognitoidentityprovider.model.RespondToAuthChallengeResult;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.rest_api.RetrofitClient;
import com.telrevo.karaoke.songbook.MeUser;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.DataUtils;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AwsIdentityMananger {
    /**
     * Result of the last successful initiateAuth; confirmSignIn reads its challenge name and
     * session from it, so it stays null until an initiate step has succeeded.
     */
    private InitiateAuthResult authResponse;
    /**
     * Username of the last successful initiateAuth, sent back as USERNAME when the challenge is
     * answered.
     */
    private String loginUsername = "";
    /**
     * Used for string resources, shared preferences, the Retrofit client and the Cognito
     * credentials provider, so it must be set through setContext before any sign-up or sign-in
     * call.
     */
    public Context context = null;
    /**
     * Built from the sign-up response and written to shared preferences only on a path that
     * reports sign-in success.
     */
    private MeUser meUser;
    private static final String TAG = "AwsIdentityMananger";

    /**
     * The request carries only USERNAME, so Cognito either returns tokens directly or returns a
     * challenge with a session that confirmSignIn later answers.
     */
    private InitiateAuthRequest initiateCustomAuthRequest(String username) {
        final InitiateAuthRequest authRequest = new InitiateAuthRequest();
        authRequest.setAuthFlow("CUSTOM_AUTH");
        authRequest.setClientId("YOUR_COGNITO_APP_CLIENT_ID");

        HashMap<String, String> authParameters = new HashMap<String, String>();
        authParameters.put("USERNAME", username);
        authRequest.setAuthParameters(authParameters);
        return authRequest;
    }


    // Holder class: the instance is created on first access.
    public static class BillPughSingleton {
        private static final AwsIdentityMananger INSTANCE = new AwsIdentityMananger();

        private BillPughSingleton() {}

        public static AwsIdentityMananger getInstance2() {
            return INSTANCE;
        }
    }

    /**
     * All callers share this one instance and its fields, so the most recent initiate step decides
     * which session and username confirmSignIn uses.
     */
    public static AwsIdentityMananger getInstance() {
        return BillPughSingleton.getInstance2();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The username is saved even when the result is null, which happens when confirmSignIn gets no
     * tokens; the tokens and fetch time are then left as they were.
     */
    private void saveAwsAuthResult(String username, AuthenticationResultType authenticationResultType) {
        DataUtils.savePreference(context.getString(R.string.aws_username), username);

        if ( authenticationResultType == null )
            return;

        // Whole seconds, truncated: 1234567 ms gives 1234. The fetch time is committed before the
        // tokens are written.
        long currTimeInSeconds = System.currentTimeMillis() / 1000;
        Log.d("timing_log", "----------------- writing tokens and start time to shared prefs: " + currTimeInSeconds);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(context.getString(R.string.tokens_fetched_start_in_seconds), currTimeInSeconds);
        editor.commit();

        DataUtils.savePreference(context.getString(R.string.aws_id_token), authenticationResultType.getIdToken());
        DataUtils.savePreference(context.getString(R.string.aws_access_token), authenticationResultType.getAccessToken());
        DataUtils.savePreference(context.getString(R.string.aws_refresh_token), authenticationResultType.getRefreshToken());
        DataUtils.savePreference(context.getString(R.string.aws_token_type), authenticationResultType.getTokenType());
    }

    /**
     * Both listeners are handed on, so authWithUsername reports initiate failures and pending
     * codes to listner, and success after immediate tokens to onConfirmAuthListner.
     */
    public void signUpWithEmail(String email, OnInitAuthListner listner, OnConfirmAuthListner onConfirmAuthListner) {
        Call<JsonObject> call = RetrofitClient.getInstance(context).getMyApi().signUpWithEmail(email);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.d(TAG, response.body().toString());
                        JsonObject jsonObject = response.body();
                        // The username returned by the server, not the email, is what Cognito
                        // signs in with.
                        String jusername = jsonObject.get("username").getAsString();
                        boolean isNew = jsonObject.get("is_new").getAsBoolean();
                        String userId = jsonObject.get("userId").getAsString();

                        // The two trailing fields stay empty; the user is only held here until a
                        // sign-in path writes it to preferences.
                        meUser = new MeUser(userId, isNew, jusername, "", "");
                        authWithUsername(jusername, isNew, listner, onConfirmAuthListner);
                        return;
                    }
                }
                // Reached for a non-2xx status or a 2xx response with no body.
                Log.e(TAG, "Error in getGenericJson:" + response.raw().code() + " " + response.raw().message());

                if (listner != null)
                    listner.onAuthFailed();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(TAG, "Response Error");

                if (listner != null)
                    listner.onAuthFailed();
            }
        });
    }

    /**
     * No confirm listener is passed, so a pending challenge ends in onRequiredConfirmCode, and
     * immediate tokens lead to testAPI with a null listener, which reports nothing and writes no
     * user; the code is then answered through confirmSignIn.
     */
    public void signUpWithPhone(String phoneNumber, OnInitAuthListner listner) {
        Call<JsonObject> call = RetrofitClient.getInstance(context).getMyApi().signUpWithPhone(phoneNumber);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.d(TAG, response.body().toString());
                        JsonObject jsonObject = response.body();
                        String jusername = jsonObject.get("username").getAsString();
                        boolean isNew = jsonObject.get("is_new").getAsBoolean();
                        String userId = jsonObject.get("userId").getAsString();

                        meUser = new MeUser(userId, isNew, jusername, "", "");
                        Log.d("api_log", "username: " + jusername + ", is_new: " + isNew + ", userId: " + userId );
                        authWithUsername(jusername, isNew, listner, null);
                        return;
                    }
                }
                Log.e(TAG, "Error in getGenericJson:" + response.raw().code() + " " + response.raw().message());

                if (listner != null)
                    listner.onAuthFailed();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(TAG, "Response Error");

                if (listner != null)
                    listner.onAuthFailed();
            }
        });
    }

    /**
     * Only "google" and "facebook" select an endpoint; the same social token is later used as the
     * challenge answer, so the user enters no code.
     */
    public void signUpWithSocial(String token, String socialMode, OnConfirmAuthListner listner) {
        Call<JsonObject> call = "google".equals(socialMode) ?
                RetrofitClient.getInstance(context).getMyApi().signUpWithGoogle(token) : null;

        if ("facebook".equals(socialMode))
             call = RetrofitClient.getInstance(context).getMyApi().signUpWithFacebook
                (token);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.d("api_log", response.body().toString());
                        JsonObject jsonObject = response.body();
                        String jusername = jsonObject.get("username").getAsString();
                        boolean isNew = jsonObject.get("is_new").getAsBoolean();
                        String userId = jsonObject.get("userId").getAsString();

                        meUser = new MeUser(userId, isNew, jusername, "", "");
                        // Unlike the email and phone paths, this one goes straight to
                        // authWithToken, which answers any challenge itself.
                        authWithToken(jusername, token, listner);
                        return;
                    }
                }
                Log.d("api_log", "Error in getGenericJson:" + response.raw().code() + " " + response.raw().message());

                // Failure here goes to onConfirmAuthFailed because this flow has only the confirm
                // listener.
                if (listner != null)
                    listner.onConfirmAuthFailed();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("api_log", "Response Error");

                if (listner != null)
                    listner.onConfirmAuthFailed();
            }
        });
    }

    /**
     * Initiate failures go to listner if present, otherwise to confirmListner. With no tokens,
     * only listner hears about it through onRequiredConfirmCode. With tokens, a new user with a
     * confirm listener succeeds at once, e.g. isNew true plus email flow persists meUser without
     * any API check; in every other case testAPI decides, e.g. isNew false.
     */
    private void authWithUsername(final String username,
                                   final boolean isNew,
                                  final OnInitAuthListner listner,
                                  final OnConfirmAuthListner confirmListner) {
        Log.d("aws_log", "listener is null? " + (listner == null) + ", is new? " + isNew);
        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            // Written by onProgress and read by onFinished; tokenFlag false with authFailed false
            // means a challenge is pending.
            boolean tokenFlag = false;
            boolean authFailed = false;

            @Override
            public void onProgress() {
                // A fresh client is built for each attempt with empty static credentials and the
                // app region.
                BasicAWSCredentials credentials = new BasicAWSCredentials("", "");
                final AmazonCognitoIdentityProviderClient providerClient = new AmazonCognitoIdentityProviderClient(credentials);
                providerClient.setRegion(Region.getRegion(AwsContants.APP_REGION));
                InitiateAuthRequest authRequest = initiateCustomAuthRequest(username);
                InitiateAuthResult authResult;
                try {
                    authResult = providerClient.initiateAuth(authRequest);
                } catch (Exception ex) {
                    Log.e(TAG, "failed to initiate auth: " + ex.toString());
                    authFailed = true;
                    return;
                }

                // Set only after initiateAuth succeeds, so a failed attempt leaves the previous
                // session in place for confirmSignIn.
                AwsIdentityMananger.this.loginUsername = username;
                AwsIdentityMananger.this.authResponse = authResult;
                AuthenticationResultType authenticationResult = authResult.getAuthenticationResult();

                // Cognito sets AuthenticationResult when no challenge is needed and otherwise
                // returns ChallengeName and Session instead.
                if(authenticationResult != null) {
                    saveAwsAuthResult(username, authenticationResult);
                    tokenFlag = true;
                } else {
                    tokenFlag = false;
                }
            }

            @Override
            public void onFinished() {
                if (authFailed) {
                    if (listner != null)
                        listner.onAuthFailed();
                    else if (confirmListner != null)
                        confirmListner.onConfirmAuthFailed();
                    return;
                }
                if(!tokenFlag) {
                    if (listner != null) {
                        listner.onRequiredConfirmCode();
                    }
                } else {
                    if ( isNew && confirmListner != null) {
                        MySharedPreferences.writeMeUserToSharedPreferences(context, meUser);
                        confirmListner.onConfirmAuthSuccess();
                    } else {
                        testAPI(confirmListner);
                    }
                }
            }
        }).execute();
    }

    /**
     * Same initiate step as authWithUsername, but a pending challenge is answered right away with
     * the social token, and every outcome reaches the single confirm listener.
     */
    private void authWithToken(final String username, final String token, final OnConfirmAuthListner listner) {
        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            boolean tokenFlag = false;
            boolean authFailed = false;

            @Override
            public void onProgress() {
                BasicAWSCredentials credentials = new BasicAWSCredentials("", "");
                final AmazonCognitoIdentityProviderClient providerClient = new AmazonCognitoIdentityProviderClient(credentials);
                providerClient.setRegion(Region.getRegion(AwsContants.APP_REGION));
                InitiateAuthRequest authRequest = initiateCustomAuthRequest(username);
                InitiateAuthResult authResult;
                try {
                    authResult = providerClient.initiateAuth(authRequest);
                } catch (Exception ex) {
                    Log.e(TAG, "failed to initiate auth: " + ex.toString());
                    authFailed = true;
                    return;
                }

                AwsIdentityMananger.this.loginUsername = username;
                AwsIdentityMananger.this.authResponse = authResult;
                AuthenticationResultType authenticationResult = authResult.getAuthenticationResult();

                if(authenticationResult != null) {
                    saveAwsAuthResult(username, authenticationResult);
                    tokenFlag = true;
                } else {
                    tokenFlag = false;
                }
            }

            @Override
            public void onFinished() {
                if (authFailed) {
                    if (listner != null)
                        listner.onConfirmAuthFailed();
                    return;
                }
                if(!tokenFlag) {
                    // The result of this second step, not this one, is what the listener finally
                    // sees.
                    confirmSignIn(token, listner);
                } else {
                    testAPI(listner);
                }
            }
        }).execute();
    }

    /**
     * Builds the challenge answer from authResponse and loginUsername, so it must follow a
     * successful initiate step. Success saves tokens, logs the login event, writes meUser and
     * calls onConfirmAuthSuccess; an exception or a reply without tokens ends in
     * onConfirmAuthFailed.
     */
    public void confirmSignIn(final String answer, final OnConfirmAuthListner listener) {
        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            boolean bAuthFlag = false;

            @Override
            public void onProgress() {
                RespondToAuthChallengeRequest challengeRequest = new RespondToAuthChallengeRequest();
                challengeRequest.setClientId("YOUR_COGNITO_APP_CLIENT_ID");
                // Name and session must match the challenge Cognito issued for this username, or
                // the answer is rejected.
                challengeRequest.setChallengeName(authResponse.getChallengeName());
                challengeRequest.setSession(authResponse.getSession());
                HashMap<String, String> challengeResponses = new HashMap<String, String>();
                challengeResponses.put("USERNAME", loginUsername);
                challengeResponses.put("ANSWER", answer);
                challengeRequest.setChallengeResponses(challengeResponses);

                BasicAWSCredentials credentials = new BasicAWSCredentials("", "");
                AmazonCognitoIdentityProviderClient providerClient = new AmazonCognitoIdentityProviderClient(credentials);
                providerClient.setRegion(Region.getRegion(AwsContants.APP_REGION));

                try {
                    final RespondToAuthChallengeResult result = providerClient.respondToAuthChallenge(challengeRequest);
                    AuthenticationResultType authenticationResult = result.getAuthenticationResult();
                    // Runs even when no tokens came back; then only the username is saved and
                    // bAuthFlag stays false.
                    saveAwsAuthResult(loginUsername, authenticationResult);
                    bAuthFlag = authenticationResult != null;
                } catch (Exception ex ) {
                    Log.e("log_tag", "failed to respond to auth: " + ex.toString());
                }
            }

            @Override
            public void onFinished() {
                if(bAuthFlag) {
                    Log.d("login_log", "logLoginSucceeded");
                    EventTracker.getInstance().logLoginSucceeded();
                    MySharedPreferences.writeMeUserToSharedPreferences(context, meUser);
                    if (listener != null)
                        listener.onConfirmAuthSuccess();
                } else {
                    if (listener != null)
                        listener.onConfirmAuthFailed();
                }
            }
        }).execute();
    }

    /**
     * Reads every line and ends each with '\n', including the last, so "a\r\nb" becomes "a\nb\n".
     * A read error is printed and the text read so far is returned; the stream is closed in the
     * finally block either way.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null)
                sb.append(line).append('\n');
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Checks the saved sign-in by trading the ID token for identity-pool credentials and sending a
     * signed GET to /number. Only status 200 counts as success; if the call throws, responseCode
     * stays 0 and failure is reported. meUser is written only when a listener is present.
     */
    private void testAPI(OnConfirmAuthListner listener) {
        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            String responseBody = "";
            int responseCode = 0;

            @Override
            public void onProgress() {
                CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                        context,
                        "YOUR_IDENTITY_POOL_ID", // Identity Pool ID
                        AwsContants.APP_REGION // Region
                );

                Map<String, String> logins = new HashMap<String, String>();
                // The ID token is placed under the user pool provider key so the identity pool
                // issues credentials for this signed-in user.
                String idToken = DataUtils.getPreference("aws_id_token", "");
                logins.put("cognito-idp.us-east-1.amazonaws.com/YOUR_USER_POOL_ID", idToken);
                credentialsProvider.setLogins(logins);

                ApiClientFactory factory = new ApiClientFactory()
                        .credentialsProvider(credentialsProvider).region("us-east-1");

                final AwsClient client = factory.build(AwsClient.class);
                ApiRequest request = new ApiRequest().withPath("/number").withHttpMethod(HttpMethodName.GET);

                ApiResponse response;
                try {
                    response = client.execute(request);
                } catch (Exception e) {
                    Log.e(TAG, "failed to call the API: " + e.toString());
                    return;
                }
                // The status alone decides the outcome; a failed body read leaves an empty body
                // but does not change the result.
                responseCode = response.getStatusCode();
                try {
                    responseBody = convertStreamToString(response.getRawContent());
                } catch (Exception e){
                    Log.d("ERROR ", " failed reading response ");
                }
                Log.d(TAG, responseBody);
            }

            @Override
            public void onFinished() {
                Log.d("log_tag", "responseBody: " + responseBody);
                if ( responseCode == 200 ) {
                    if (listener != null) {
                        MySharedPreferences.writeMeUserToSharedPreferences(context, meUser);
                        listener.onConfirmAuthSuccess();
                    }
                } else {
                    if (listener != null)
                        listener.onConfirmAuthFailed();
                }
            }
        }).execute();
    }

    /**
     * Same credential setup and outcome handling as testAPI, but requests /storage/getsigneduri
     * with file_uri and service_name as query parameters and takes the region name from
     * AwsContants.
     */
    private void testAPIStorage(OnConfirmAuthListner listener) {
        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            String responseBody = "";
            int responseCode = 0;

            @Override
            public void onProgress() {
                CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                        context,
                        "YOUR_IDENTITY_POOL_ID", // Identity pool ID
                        AwsContants.APP_REGION // Region
                );

                Map<String, String> logins = new HashMap<String, String>();
                String idToken = DataUtils.getPreference("aws_id_token", "");
                logins.put("cognito-idp.us-east-1.amazonaws.com/YOUR_USER_POOL_ID", idToken);
                credentialsProvider.setLogins(logins);

                ApiClientFactory factory = new ApiClientFactory()
                        .credentialsProvider(credentialsProvider)
                        .region(AwsContants.APP_REGION.getName());

                ServiceApiGWClient client = factory.build(ServiceApiGWClient.class);

                Map<String, String> params = new HashMap<String, String>();
                params.put("file_uri", "https://storage.example/text1.txt");
                params.put("service_name", "s3");

                ApiRequest apiRequest = new ApiRequest()
                        .withPath("/storage/getsigneduri")
                        .withHttpMethod(HttpMethodName.GET)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .withParameters(params);
                ApiResponse response = client.execute(apiRequest);


                // As in testAPI, a 200 status leads to success whether or not the body can be
                // read.
                responseCode = response.getStatusCode();
                try {
                    responseBody = convertStreamToString(response.getRawContent());
                } catch (Exception e) {
                    Log.d("ERROR ", " failed reading response ");
                }
                Log.d(TAG, responseBody);
            }

            @Override
            public void onFinished() {
                Log.d("log_tag", "responseBody: " + responseBody);
                // meUser is persisted only when there is a listener to tell about it.
                if ( responseCode == 200 ) {
                    if (listener != null) {
                        MySharedPreferences.writeMeUserToSharedPreferences(context, meUser);
                        listener.onConfirmAuthSuccess();
                    }
                } else {
                    if (listener != null)
                        listener.onConfirmAuthFailed();
                }
            }
        }).execute();
    }
}
