/*
 * Wraps the app's network calls and reports each outcome through listener interfaces held by the
 * instance. Most GET methods build a new OkHttp client, enqueue the request, parse the JSON reply
 * on OkHttp's worker thread and call one OnListener or ModeScreenListener method, usually with an
 * isError flag. The authenticated methods first run refreshTokens, which renews the Cognito tokens
 * kept in preferences, then rebuild client1 from the stored id token before calling the API. Cover
 * upload asks the API for pre-signed URLs and PUTs the files there. processCreateCover and
 * processUploadCoverToAwsSynchronized block on the network and need a background thread.
 */
package com.telrevo.karaoke.volley;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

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
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.google.gson.Gson;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.aws.AwsClient;
import com.telrevo.karaoke.aws.AwsContants;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.internet.ParseUtilities;
import com.telrevo.karaoke.internet.ProgressRequestBody;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.miniplayer.MiniPlayerUtilities;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.FileInfo;
import com.telrevo.karaoke.objects.RecommendedPlaylist;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.remoteconfig.Configuration;
import com.telrevo.karaoke.remoteconfig.RCLSearch;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.search.SearchUtilities;
import com.telrevo.karaoke.songbook.OnUploadListener;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.trim.TrimUtilities;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listeners and client1 are plain fields that are read again each time a callback fires. Enqueued
 * callbacks and background tasks run on worker threads, so most listener calls arrive off the main
 * thread. The early-exit error paths call back on the caller's own thread.
 */
public class OKHttp {

    private static int INDEX_VOCAL_OGG_FILE = 1;
    private static int INDEX_OTHER_OGG_FILE = 2;
    private static int INDEX_CROPPED_IMAGE_ALBUM_FILE = 3;
    private static int INDEX_LYRICS_FILE = 0;

    /**
     * Key of the error text that processGetAILyrics looks for in the JSON body of a failed reply.
     */
    public static final String TAG_NAME_MESSAGE = "message";
    /**
     * Receives all OnListener results. Callbacks read this field when a response arrives, not when
     * the request starts. Swapping it while a call is in flight sends that result to the new
     * listener, and null drops the result silently.
     */
    private OnListener listener;
    /**
     * Set by processCreateCover and processUploadCoverToAwsSynchronized. Progress, done and
     * failure reports read it at the moment they fire.
     */
    private OnUploadListener mUploadListener;
    private static boolean bStageReady;
    private int mCurrentFeedCoverIndex = 0;
    public int FILE_DUET_MP4 = 0;
    public int FILE_USER_SONG = 1;
    public int FILE_COVER_MP4 = 2;
    public int FILE_AUDIO_ONLY_MP3 = 3;

    /**
     * Set through setModeScreenListener and read only by processGetGenreVersion. While it is null,
     * genre version results are dropped.
     */
    private ModeScreenListener modeScreenListener = null;
    /**
     * API Gateway client whose Cognito credentials are built from the stored id token. The
     * authenticated paths rebuild it after refreshing tokens and set it to null after a failed
     * call. processUpdateCMToken builds one on the spot only when it is null.
     */
    private AwsClient client1;
    /**
     * One-shot retry switch for processGetDbCookie: the first network failure flips it to false
     * and retries, and later failures report an error. Nothing in this class sets it back to true,
     * so this instance retries only once unless a caller resets the public field.
     */
    public boolean retryGetCookie = true;

    public void setCurrentFeedCoverIndex(int mCurrentFeedCoverIndex) {
        this.mCurrentFeedCoverIndex = mCurrentFeedCoverIndex;
    }

    /**
     * Every method has an empty default body, so a caller overrides only the results it waits for.
     * On error, the payload arguments come as null or -1.
     */
    public interface OnListener {
        default void onAILyricsReceived(String lyrics, String errorMessage) {}
        default void onDbCookieReady(boolean isError) {}
        default void onStartUpReady(Configuration configuration, boolean isError) {}
        default  void onFileInfoReady(FileInfo fileInfo, boolean isError) {}
        default void onVipFeaturesReady(ArrayList<VipFeature> vipFeatures, int selectedFeatureIndex, String defaultTitleKey, boolean isError) {}
        default  void onLyricsSearchReady(boolean fullSongCreationMode, long seekToStart, long seekToStartModifiedDb, boolean isError) {}
        default void onRecommendReady(ArrayList<RecommendedPlaylist> recommendedPlaylists, boolean isError) {}
        default void onSearchReady(int pageNumber, ArrayList<MultiObject> multiObjects, boolean isError, String searchQuery) {}
        default void onTimeReceived(long time) {}
    }

    public interface ModeScreenListener{
        void onGenreVersionReady(int genreVersion, boolean isError);
    }

    public void setModeScreenListener(ModeScreenListener modeScreenListener){
        this.modeScreenListener = modeScreenListener;
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the stream line by line and appends a newline after each line. Line endings therefore
     * come out as LF, and a non-empty result always ends in a newline: a CR LF b becomes a LF b
     * LF. The reader uses the platform default charset, which is UTF-8 on Android. A read error is
     * printed and the text read so far is returned. The stream is closed in every case.
     */
    private String convertStreamToString(InputStream is) {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        final StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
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

    public OnListener getListener() {
        return listener;
    }

    /**
     * Blocking upload of a cover's files. It refreshes tokens and rebuilds client1, then asks
     * /storage/presignedurl for a URL for each file and PUTs the file there with
     * uploadFileToPreSignedURLSynchronized. The optional thumbnail goes first, then
     * onPartUploadDone(0) fires, then the video follows, and only the video's progress and
     * completion reach the listener. All network I/O runs on the calling thread.
     */
    public void processUploadCoverToAwsSynchronized(final Context context, String userSongPath,
                                                    String albumImagePath, OnUploadListener uploadListener,
                                                    String imageId, String thumbnailImagePath) {
        long startProcessTime = System.currentTimeMillis();

        Utilities.logCat("start processUploadCoverToAwsSynchronized");
        // Any network step of the refresh runs here on the caller's thread. It returns at once
        // when no refresh token is stored, or when both tokens are present and under 50 minutes
        // old.
        refreshTokens(context);
        // Built after the refresh so the client carries the id token stored now.
        client1 = getAuthAwsClient(context);
        // Stored before any upload so that the progress callback in
        // uploadFileToPreSignedURLSynchronized finds this listener through getUploadListenerOf.
        mUploadListener = uploadListener;
        try {
            Logs.d("api_log", "coverId: " + imageId);
            // The name is the text after the last '/', so /sdcard/Covers/take1.mp4 gives
            // take1.mp4. A path with no '/' is kept whole.
            String[] arrFileSystemInfo = userSongPath.split("/");
            String fileNameWithExtension = arrFileSystemInfo[arrFileSystemInfo.length - 1];

            Logs.d("api_log", "upload user cover to aws. fileNameWithExtension: " + fileNameWithExtension);
            // Each file goes under the cover id, with its own extension as the file type.
            if(Utilities.isNotEmpty(thumbnailImagePath)) {
                // The file type is the text after the last '.', so thumb.jpg gives jpg. With no
                // '.', lastIndexOf returns -1 and the whole name is sent. The thumbnail is
                // uploaded with both flags false, so its progress, success and failure never reach
                // the listener.
                String thumbnailUrl = getPreSignedUrl(context, client1, "/storage/presignedurl", imageId, thumbnailImagePath.substring(thumbnailImagePath.lastIndexOf('.') + 1));
                uploadFileToPreSignedURLSynchronized(context, thumbnailImagePath, thumbnailUrl, false, false);
            }
            if (uploadListener != null) {
                // Fires whether the thumbnail was uploaded, failed or was never given, since the
                // thumbnail upload reports nothing.
                uploadListener.onPartUploadDone(0);
            }
            Utilities.logCat("until thumbnail upload processUploadCoverToAwsSynchronized: " + (System.currentTimeMillis() - startProcessTime));
            startProcessTime = System.currentTimeMillis();
            // Requested under the same imageId as the thumbnail, so the two files differ only by
            // their file type.
            String coverUrl = getPreSignedUrl(context, client1, "/storage/presignedurl", imageId, fileNameWithExtension.substring(fileNameWithExtension.lastIndexOf('.') + 1));
            // Reports progress and failure, and onUploadDone once the video is stored.
            uploadFileToPreSignedURLSynchronized(context, userSongPath, coverUrl, true, true);
            Utilities.logCat("until cover upload processUploadCoverToAwsSynchronized: " + (System.currentTimeMillis() - startProcessTime));
        } catch (Exception e) {
            // The helper and getPreSignedUrl catch their own exceptions, so this branch mostly
            // sees errors such as a null userSongPath. The client is dropped either way.
            if (uploadListener != null) {
                uploadListener.onFailure();
            }
            client1 = null;
            Logs.d("api_log", "UploadCover failed reading response " + e.getMessage());
        }
    }

    /**
     * Blocking PUT of one file to a pre-signed URL on a new OkHttp client. With openMeWhenDon set,
     * a 2xx reply calls onUploadDone. isProgress both wraps the body so it reports upload
     * percentages and decides whether failures reach onFailure, so with isProgress false nothing
     * is reported on failure. An empty URL, which getPreSignedUrl returns on error, makes
     * builder.url throw, and the outer catch turns that into a failure.
     */
    private void uploadFileToPreSignedURLSynchronized(final Context context, String path, String preSignedUrl, boolean openMeWhenDon, boolean isProgress) {
        Utilities.logCat("start processUploadCoverToAws synchronized: " + path);
        OkHttpClient.Builder b = new OkHttpClient().newBuilder();
        OkHttpClient client = b.build();
        try {
            Logs.d("api_log", "uploadFileToPresignedURL. path: " + path);
            // MediaType parsing of an empty string yields null, so the request carries no
            // Content-Type header. The file is read only when OkHttp writes the body during
            // execute, so a missing file fails there and lands in the outer catch.
            RequestBody fileBody = RequestBody.create(MediaType.Companion.parse(""), new File(path));
            ProgressRequestBody fileBodyProgress = null;
            if(isProgress) {
                // If wrapping throws, the plain body is used below and the upload still runs, just
                // without progress reports.
                try {
                    fileBodyProgress = new ProgressRequestBody(fileBody, new ProgressRequestBody.Listener() {
                        @Override
                        public void onProgress(int progress) {
                            // The listener is looked up on every tick, so progress goes to
                            // whichever upload listener the instance holds at that moment.
                            if(getUploadListenerOf(OKHttp.this) != null) {
                                getUploadListenerOf(OKHttp.this).onProgress(progress);
                            }
                        }
                    });
                } catch (Exception e) {
                    Utilities.logCat(e.toString());
                }
            }
            Request.Builder builder = new Request.Builder();

            builder.url(preSignedUrl);
            builder.method("PUT", isProgress && fileBodyProgress != null ? fileBodyProgress : fileBody);
            Request request = builder.build();
            // Blocks until the response headers arrive. Connection and I/O errors throw
            // IOException, which the outer catch handles.
            Response response = client.newCall(request).execute();

            // Any 2xx status counts as success; every other status takes the else branch.
            if (response.isSuccessful()) {
                Utilities.logCat("end processUploadCoverToAws synchronized: " + path);
                if(openMeWhenDon) {
                    OnUploadListener uploadListener = this.mUploadListener;
                    if (uploadListener != null) {
                        uploadListener.onUploadDone();
                    }
                }

                // string() reads the whole body and closes the response, which releases the
                // connection.
                Logs.d("api_log", "uploadFileToPresignedURL response SUCCEEDED: " + response + "\n" + response.body().string());
            } else {
                Logs.d("api_log", "uploadFileToPresignedURL onFailure" + preSignedUrl + "\n");
                // The body is not read on this path, so the response is closed explicitly to free
                // the connection.
                response.close();
                if(isProgress) {
                    OnUploadListener uploadListener = this.mUploadListener;
                    if (uploadListener != null) {
                        uploadListener.onFailure();
                    }
                }
            }
        } catch (Exception e) {
            if(isProgress) {
                OnUploadListener uploadListener = this.mUploadListener;
                if (uploadListener != null) {
                    uploadListener.onFailure();
                }
            }
        }
    }

    private void uploadFileToPreSignedURL(final Context context, String path, String preSignedUrl, boolean openMeWhenDon, boolean isProgress) {
        Utilities.logCat("start processUploadCoverToAws: " + path);
        OkHttpClient.Builder b = new OkHttpClient().newBuilder();
        OkHttpClient client = b.build();
        try {
            Logs.d("api_log", "uploadFileToPresignedURL. path: " + path);
            RequestBody fileBody = RequestBody.create(MediaType.Companion.parse(""), new File(path));
            ProgressRequestBody fileBodyProgress = null;
            if(isProgress) {
                try {
                    fileBodyProgress = new ProgressRequestBody(fileBody, new ProgressRequestBody.Listener() {
                        @Override
                        public void onProgress(int progress) {
                            if(getUploadListenerOf(OKHttp.this) != null) {
                                getUploadListenerOf(OKHttp.this).onProgress(progress);
                            }
                        }
                    });
                } catch (Exception e) {
                    Utilities.logCat(e.toString());
                }
            }
            Request.Builder builder = new Request.Builder();

            builder.url(preSignedUrl);
            builder.method("PUT", isProgress && fileBodyProgress != null ? fileBodyProgress : fileBody);
            Request request = builder.build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    Logs.d("api_log", "uploadFileToPresignedURL onFailure" + preSignedUrl + "\n" + e.getMessage());
                    if(isProgress) {
                        OnUploadListener uploadListener = getUploadListenerOf(OKHttp.this);
                        if (uploadListener != null) {
                            uploadListener.onFailure();
                        }
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Utilities.logCat("end processUploadCoverToAws: " + path);
                    if (!response.isSuccessful()) {
                        Logs.d("api_log", "uploadFileToPresignedURL response failed: " + response + ": " + response.body().string());
                    } else {
                        if(openMeWhenDon) {
                            OnUploadListener uploadListener = getUploadListenerOf(OKHttp.this);
                            if (uploadListener != null) {
                                uploadListener.onUploadDone();
                            }
                        }

                        Logs.d("api_log", "uploadFileToPresignedURL response SUCCEEDED: " + response + "\n" + response.body().string());
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Renews the Cognito id and access tokens with the stored refresh token, blocking on the
     * network call. Nothing happens when no refresh token is stored. If either stored token is
     * empty, it refreshes at once; otherwise it refreshes only when isTokensRefreshNeeded reports
     * that 50 minutes have passed. The new tokens and the current time in seconds are saved.
     */
    public void refreshTokens(final Context context) {
        Logs.d("timing_log", "refreshTokens(context)");
        try {
            String tokenKey = context.getString(R.string.aws_refresh_token);
            String refreshToken = DataUtils.getPreference(tokenKey, "");
            if (refreshToken.isEmpty()) {
                return;
            }
            tokenKey = context.getString(R.string.aws_id_token);
            String idToken = DataUtils.getPreference(tokenKey, "");
            tokenKey = context.getString(R.string.aws_access_token);
            String accessToken = DataUtils.getPreference(tokenKey, "");
            // An empty token skips the age check and forces a refresh.
            if (idToken.isEmpty() || accessToken.isEmpty()) {
                Logs.d("timing_log", "empty idToken or accessToken");
            } else if (!isTokensRefreshNeeded(context)) {
                // if last params time is less than 50min so refresh is not needed
                return;
            }
            Logs.d("timing_log", "refreshing tokens....................");
            Map<String, String> authParams = new HashMap();
            authParams.put("REFRESH_TOKEN", refreshToken);
            AmazonCognitoIdentityProviderClient idp = new AmazonCognitoIdentityProviderClient(new BasicAWSCredentials("", ""));
            idp.setRegion(Region.getRegion(AwsContants.APP_REGION));
            InitiateAuthRequest request = new InitiateAuthRequest();
            request.withAuthFlow("REFRESH_TOKEN_AUTH").withClientId("COGNITO_APP_CLIENT_ID");
            request.withAuthParameters(authParams);
            InitiateAuthResult result = idp.initiateAuth(request);
            AuthenticationResultType resultType = result.getAuthenticationResult();
            // A result without an AuthenticationResult leaves the old tokens in place.
            if (resultType != null) {
                DataUtils.savePreference(context.getString(R.string.aws_id_token), resultType.getIdToken());
                DataUtils.savePreference(context.getString(R.string.aws_access_token), resultType.getAccessToken());
            } else {
                Logs.d("api_log", "auth is NULL");
            }

            // Stored in seconds to match isTokensRefreshNeeded. It is written even when no new
            // tokens came back, which restarts the 50-minute window for the tokens already stored.
            long tokensFetchedStartTimeInSeconds = System.currentTimeMillis() / 1000;
            Logs.d("timing_log", "write token to shared prefs: " + tokensFetchedStartTimeInSeconds);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(context.getString(R.string.tokens_fetched_start_in_seconds), tokensFetchedStartTimeInSeconds);
            // commit() writes synchronously, so the timestamp is saved before the method returns.
            editor.commit();
        } catch (Exception e) {
            Logs.d("api_log", "refresh token expired");
            // Only a NotAuthorizedException, the service rejecting the refresh token, clears the
            // user's stored data. Network and other errors keep the session, so a later call can
            // try again.
            if (e instanceof NotAuthorizedException) {
                MySharedPreferences.removeUserData(context);
            }
        }

    }

    /**
     * A refresh is due when no timestamp exists (the default -1) or when at least 3000 seconds,
     * which is 50 minutes, have passed. With tokens stored at second 10000, second 12500 gives a
     * delta of 2500 and false, while second 13000 gives 3000 and true. If the clock moves back,
     * the delta is negative and no refresh is reported.
     */
    private boolean isTokensRefreshNeeded(Context context) {
        long currentSeconds = System.currentTimeMillis() / 1000;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long tokensLastTimeWroteToSharedPrefs = prefs.getLong(context.getString(R.string.tokens_fetched_start_in_seconds), -1);
        Logs.d("timing_log", "prev: " + tokensLastTimeWroteToSharedPrefs + ", curr: " + currentSeconds);
        if (tokensLastTimeWroteToSharedPrefs == -1) {
            Logs.d("timing_log", "no prev refreshed tokens");
        } else {
            long delta = currentSeconds - tokensLastTimeWroteToSharedPrefs;
            if (delta < 3000L) {
                Logs.d("timing_log", "50 minutes didn't pass so don't refresh. " + delta / 60 + " minutes passed");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new API Gateway client whose Cognito credentials provider maps the user pool login
     * to the id token in preferences. An empty token is still put in the logins map. Nothing is
     * cached: each call creates a new factory, provider and client, so the posting methods here
     * run refreshTokens first to get current tokens.
     */
    private AwsClient getAuthAwsClient(Context context) {
        ApiClientFactory apiClientFactory = new ApiClientFactory();
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(context, "us-east-1:IDENTITY_POOL_ID", AwsContants.APP_REGION);
        Map<String, String> logins = new HashMap<String, String>();
        String idToken = DataUtils.getPreference("aws_id_token", "");
        Logs.d("fetch_log","setclient1 with aws_id_token: " + (Utilities.isNotEmpty(idToken) ? "set" : "empty"));
        logins.put("cognito-idp.us-east-1.amazonaws.com/us-east-1_USERPOOLID", idToken);
        credentialsProvider.setLogins(logins);
        apiClientFactory.credentialsProvider(credentialsProvider).region("us-east-1");
        return apiClientFactory.build(AwsClient.class);
    }

    /**
     * POSTs a JSON body with fileType and fileName to path and returns result.preSignedUrl from
     * the reply. The status code is only logged; the URL comes from the body alone. Any failure,
     * whether network, a non-JSON body, a missing key or a non-string value, is logged and becomes
     * an empty string.
     */
    private String getPreSignedUrl(Context context, AwsClient awsClient, String path, String fileName, String fileExtension) {
        try {
            Map<String, String> mapBody = new HashMap<>();
            mapBody.put("fileType", fileExtension);
            mapBody.put("fileName", fileName);
            String requestBody = new Gson().toJson(mapBody);
            Logs.d("api_log", "mapBody json:" + requestBody);
            // Content-Length counts the body's bytes in the default charset, UTF-8 on Android, so
            // non-ASCII names are measured in bytes, not characters.
            ApiRequest request = new ApiRequest().withPath(path).withHttpMethod(HttpMethodName.POST)
                    .addHeader("Content-Length", Integer.toString(requestBody.getBytes().length))
                    .withBody(requestBody);

            ApiResponse response1 = awsClient.execute(request);
            Logs.d("api_log", "response statusCode: " + response1.getStatusCode());
            // convertStreamToString adds a trailing newline, which JSONObject skips as whitespace.
            String responseString = convertStreamToString(response1.getRawContent());
            JSONObject jsonObject = new JSONObject(responseString);
            jsonObject = (JSONObject) jsonObject.get("result");
            String preSignedUrl = (String) jsonObject.get("preSignedUrl");
            return preSignedUrl;
        } catch (Exception e) {
            Logs.d("api_log", "exception in getPresignedUrl: " + e.getMessage());
        }
        return "";
    }

    // Accessors used by the anonymous callbacks.
    public static AwsClient getAwsClientOf(OKHttp holder) {
        return holder.client1;
    }

    /**
     * After this, processUpdateCMToken builds a new client before its request. The other
     * authenticated methods rebuild the client on every call regardless.
     */
    public void resetAuthAwsClient() {
        client1 = null;
    }

    public static OnListener getListenerOf(OKHttp holder) {
        return holder.listener;
    }

    public static OnUploadListener getUploadListenerOf(OKHttp holder) {
        return holder.mUploadListener;
    }

    public static ModeScreenListener getModeScreenListenerOf(OKHttp holder) {
        return holder.modeScreenListener;
    }

    public static void clearAwsClientOf(OKHttp holder) {
        holder.client1 = null;
    }

    /**
     * Delegates to convertStreamToString, so the stream is closed afterward.
     */
    public static String readStreamAsString(OKHttp holder, InputStream inputStream) {
        return holder.convertStreamToString(inputStream);
    }

    private static <K, V> Map<K, V> sortByValue(Map<K, V> map) {
        List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                return ((Comparable<K>) ((Map.Entry<K, V>) (o1)).getKey()).compareTo(((Map.Entry<K, V>) (o2)).getKey());
            }
        });

        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Fetches a signed cookie for the URL in R.string.cloudfront_db_url and stores it in
     * MyApplication.dbCookie. processGetFileInfo sends that value as its Cookie header, so this
     * call should succeed before that one runs. The request carries no auth, and the uri value is
     * appended without URL encoding. Only a network failure is retried. A non-2xx reply, or a body
     * without a string cookie, reports onDbCookieReady(true) directly.
     */
    public void processGetDbCookie(Context context) {
        String url = context.getString(R.string.api_base_url) + "storage/signedcookie?uri=" + context.getString(R.string.cloudfront_db_url);
        OkHttpClient.Builder b = new OkHttpClient().newBuilder();
        OkHttpClient client = b.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retryGetCookie) {
                    retryGetCookie = false;
                    Log.d("api_log", "processGetDbCookie. retry and set retryGetCookie from true to false;");
                    // The retry is a fresh call of this method. Because the flag is already false,
                    // that call's failure goes to the else branch, which allows at most two
                    // attempts per reset of the flag.
                    processGetDbCookie(context);
                } else {
                    Log.d("api_log", "processGetDbCookie. retryGetCookie is false. failed: " + e.getMessage());
                    OnListener listener = getListener();
                    if(listener != null) {
                        listener.onDbCookieReady(true);
                    }
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // string() consumes and closes the body, so the response needs no separate
                    // close.
                    Log.d("api_log", "processGetDbCookie. getCookie response failed: " + response + ": " + response.body().string());
                    OnListener listener = getListener();
                    if(listener != null) {
                        listener.onDbCookieReady(true);
                    }
                } else {
                    String responseString = response.body().string();

                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A missing key throws JSONException, and a non-string value throws
                        // ClassCastException. Both end in the catch and report an error without
                        // touching dbCookie.
                        MyApplication.dbCookie = (String) jsonObject.get("cookie");
                        Log.d("api_log", "processGetDbCookie. getCookie SUCCEEDED!");
                        OnListener listener = getListener();
                        if(listener != null) {
                            listener.onDbCookieReady(false);
                        }
                    } catch (Exception e) {
                        Log.d("api_log", "processGetDbCookie. getCookie exception: " + e.getMessage());
                        OnListener listener = getListener();
                        if(listener != null) {
                            listener.onDbCookieReady(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Registers a messaging token with the API in the background and keeps it locally only when
     * the server confirms it. An empty cmToken does nothing. The task refreshes tokens, rebuilds
     * client1 and POSTs token and oldToken to /cmtokens, leaving oldToken out when it is empty. No
     * listener is told the outcome; failures are only logged or swallowed.
     */
    public void processUpdateCMToken(final Context context, String cmToken, String oldTokenNullable) {
        if (Utilities.isNotEmpty(cmToken)) {
            // A client is built here only when none exists. The background task below builds a
            // fresh one after refreshing anyway.
            if (client1 == null) {
                client1 = getAuthAwsClient(context);
            }
            BackgroundTaskUtils backgroundTaskUtils = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                @Override
                public void onProgress() {
                    try {
                        refreshTokens(context);
                        client1 = getAuthAwsClient(context);
                        Map<String, String> mapBody = new HashMap<>();
                        mapBody.put("token", cmToken);
                        if (Utilities.isNotEmpty(oldTokenNullable)) {
                            mapBody.put("oldToken", oldTokenNullable);
                        }

                        String requestBody = new Gson().toJson(mapBody);
                        Utilities.logCat("processUpdateCMToken mapBody json: " + requestBody);
                        ApiRequest request = new ApiRequest().withPath("/cmtokens").withHttpMethod(HttpMethodName.POST)
                                .addHeader("Content-Length", Integer.toString(requestBody.getBytes().length))
                                .withBody(requestBody);
                        ApiResponse response1 = getAwsClientOf(OKHttp.this).execute(request);
                        int responseCode = response1.getStatusCode();

                        // Only status 200 is read; any other code, even another 2xx, is just
                        // logged.
                        if (responseCode == 200) {
                            String responseString = readStreamAsString(OKHttp.this, response1.getRawContent());
                            if (Utilities.isNotEmpty(responseString)) {
                                Utilities.logCat("processUpdateCMToken response: " + responseString);
                                JSONObject jsonObject = new JSONObject(responseString);
                                try {
                                    int tokensCount = jsonObject.getInt("tokensCount");
                                    // The token is stored only when tokensCount is 0 or 1. A count
                                    // of 2, or a reply without tokensCount, leaves the locally
                                    // stored token unchanged.
                                    if (tokensCount == 1 || tokensCount == 0) {
                                        Utilities.logCat("processUpdateCMToken setCmToken stored");
                                        MySharedPreferences.setCmToken(context, cmToken);
                                    }
                                } catch (Exception ignore) {
                                }
                            } else {
                                Utilities.logCat("responseBody empty");
                            }
                        } else {
                            Utilities.logCat("processUpdateCMToken responseCode: " + responseCode);
                        }
                    } catch (Exception e) {
                        // Any exception from the request or from JSON parsing drops client1, so
                        // the next call builds a new one.
                        clearAwsClientOf(OKHttp.this);
                    }
                }

                @Override
                public void onFinished() {
                }
            });
            // Passing AsyncTask.THREAD_POOL_EXECUTOR lets the task run in parallel with other
            // tasks rather than one after another.
            backgroundTaskUtils.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Fills fileInfo's last-modified time from the server's Last-Modified header, sending
     * MyApplication.dbCookie as the Cookie, and reports the same object back. getLastModified
     * opens the connection and returns 0 when the header is absent, so such a reply reports
     * lastModified 0 with isError false. Exceptions report null with isError true. A null fileInfo
     * or an empty URL reports an error at once on the caller's thread.
     */
    public void processGetFileInfo(final Context context, final FileInfo fileInfo) {
        if (fileInfo != null && Utilities.isNotEmpty(fileInfo.getUrl())) {
            BackgroundTaskUtils backgroundTaskUtils = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                @Override
                public void onProgress() {
                    URLConnection c = null;
                    try {
                        URL http_url = new URL(fileInfo.getUrl());
                        c = http_url.openConnection();
                        c.setRequestProperty("Cookie", MyApplication.dbCookie);
                        // Turns off use of the URL cache, so the header comes from the server.
                        c.setUseCaches(false);
                        Date currentDate = new Date(c.getLastModified());
                        Utilities.logCat(fileInfo.getUrl() + " | " + currentDate.getTime());
                        fileInfo.setLastModified(currentDate.getTime());
                        OnListener listener = getListener();
                        if(listener != null) {
                            listener.onFileInfoReady(fileInfo, false);
                        }
                    } catch (Exception ignore) {
                        OnListener listener = getListener();
                        if(listener != null) {
                            listener.onFileInfoReady(null, true);
                        }
                    } finally {
                        // Only HTTP connections have disconnect. It runs whether or not the lookup
                        // succeeded and frees the connection.
                        if (c instanceof HttpURLConnection) {
                            ((HttpURLConnection) c).disconnect();
                        }
                    }
                }

                @Override
                public void onFinished() {
                }
            });
            backgroundTaskUtils.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            if(listener != null) {
                listener.onFileInfoReady(null, true);
            }
        }
    }

    /**
     * Downloads the remote configuration JSON from R.string.on_start_up_url and hands a
     * Configuration to onStartUpReady. An empty URL returns without any callback. Malformed JSON
     * or a failed request reports null with isError true.
     */
    public void processReadConfiguration(final Context context) {
        Utilities.logCat("processOnStartUp");
        String url = context.getString(R.string.on_start_up_url);
        if(!Utilities.isNotEmpty(url)) {
            return;
        }
        Utilities.logCat("url: " + url);

        OkHttpClient.Builder b = new OkHttpClient().newBuilder();
        b.followRedirects(true);
        OkHttpClient client = b.build();
       Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(listener != null) {
                    listener.onStartUpReady(null, true);
                }
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    if(listener != null) {
                        listener.onStartUpReady(null, true);
                    }
                } else {
                    String responseString = null;
                    try {
                        responseString = StringUtils.getFixedJson(response.body().string());
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Fallback reported with isError false when the JSON is valid but
                        // parseConfiguration throws.
                        Configuration configuration = new Configuration(context);
                        try {
                            configuration = ParseUtilities.parseConfiguration(context, jsonObject);
                        } catch (Exception ignore) {}

                        if(listener != null) {
                            listener.onStartUpReady(configuration, false);
                        }
                    } catch (Exception e) {
                        Utilities.logCat("exception in processOnStartUp: " + e.getMessage());
                        if(listener != null) {
                            listener.onStartUpReady(null, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads VIP features from url and picks the one whose topic matches calledTopic. An empty url
     * returns with no callback, and a network failure is only logged, so in those cases the
     * listener gets no answer. A present but empty vipFeatures array also produces no callback,
     * while a missing array throws and reports an error.
     */
    public void processGetVipFeatures(final Context context, String url, String calledTopic) {
        Utilities.logCat("processGetVipFeatures");
        if(!Utilities.isNotEmpty(url)) {
            return;
        }
        Utilities.logCat("url: " + url);

        OkHttpClient.Builder b = new OkHttpClient().newBuilder();
        b.followRedirects(true);
        OkHttpClient client = b.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utilities.logCat("getVipFeatures failed: " + e.getMessage());
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Utilities.logCat("getVipFeatures response failed: " + response + ": " + response.body().string());
                    if(listener != null) {
                        listener.onVipFeaturesReady(null, -1, null, true);
                    }
                } else {
                    String responseString = null;
                    try {
                        responseString = StringUtils.getFixedJson(response.body().string());
                        Utilities.logCat("response getVipFeatures: " + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONArray jsonArrayTreats = jsonObject.getJSONArray("vipFeatures");
                        // getJSONArray throws rather than returning null, so this check only
                        // filters out the empty array.
                        if(jsonArrayTreats != null && jsonArrayTreats.length() > 0) {
                            ArrayList<VipFeature> treats = new ArrayList<>();
                            // Stays at 0, the first feature, when no topic matches. If every entry
                            // fails to parse, an empty list with index 0 is reported.
                            int selectedFeatureIndex = 0;
                            String defaultTitleKey = null;
                            // For example, if the entries parse to A with topic pop, then null,
                            // then B with topic POP, and calledTopic is pop, treats becomes [A, B]
                            // and selectedFeatureIndex ends at 1.
                            for(int i = 0; i < jsonArrayTreats.length(); i++) {
                                JSONObject json = jsonArrayTreats.getJSONObject(i);
                                VipFeature feature = ParseUtilities.parseVipFeature(context, json);
                                if(feature != null) {
                                    treats.add(feature);
                                    // The topic match ignores case, and the last matching entry
                                    // wins. The index is the feature's position in treats.
                                    if(Utilities.isNotEmpty(calledTopic) && Utilities.isNotEmpty(feature.getTopic()) && calledTopic.equalsIgnoreCase(feature.getTopic())) {
                                        selectedFeatureIndex = treats.size() - 1;
                                    }
                                    // The last feature with a non-empty default title key supplies
                                    // it; the key stays null when no feature has one.
                                    if(Utilities.isNotEmpty(feature.getCarouselVipTitleKeyDefault())) {
                                        defaultTitleKey = feature.getCarouselVipTitleKeyDefault();
                                    }
                                }
                            }
                            OnListener listener = getListener();
                            if(listener != null) {
                                listener.onVipFeaturesReady(treats, selectedFeatureIndex, defaultTitleKey, false);
                            }

                        }
                    } catch (Exception e) {
                        Utilities.logCat("exception in processGetVipFeatures: " + e.getMessage());
                        OnListener listener = getListener();
                        if(listener != null) {
                            listener.onVipFeaturesReady(null, -1, null, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests generated lyrics for prompt, with 30-second connect and read timeouts in place of
     * OkHttp's 10-second defaults. The prompt is form-encoded as UTF-8, so spaces become '+', and
     * File.separator, which is '/' on Android, comes before it in the query value: love song
     * becomes q=/love+song. Success passes the raw body as the lyrics; failure passes an error
     * text.
     */
    public void processGetAILyrics(final Context context, String prompt) {
        Logs.d("ai_log", "processGetAILyrics. query: " + prompt);
        try {
            // String.valueOf(StandardCharsets.UTF_8) gives UTF-8. If encoding threw, the raw
            // prompt would be used.
            prompt = URLEncoder.encode(prompt, String.valueOf(StandardCharsets.UTF_8));
        } catch (UnsupportedEncodingException ignored) {}
        String url = context.getString(R.string.api_base_url) + "buildasong?q=" + File.separator + prompt;
        OkHttpClient.Builder builder1 = new OkHttpClient().newBuilder();
        builder1.readTimeout(30, TimeUnit.SECONDS);
        builder1.connectTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = builder1.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("api_log", "processGetAILyrics failed: " + e.getMessage());
                if(listener != null) {
                    listener.onAILyricsReceived(null, context.getString(R.string.oops_something_went_wrong));
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                String errorMessage = null;
                String responseString = null;
                try {
                    // The body is read before the status check so a failed reply can still supply
                    // its message. If reading fails, responseString stays null, and a successful
                    // status then passes null as the lyrics.
                    responseString = response.body().string();
                } catch (Exception ignore) {}
                if(!response.isSuccessful()) {
                    try {
                        if(Utilities.isNotEmpty(responseString)) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if(jsonObject.has(TAG_NAME_MESSAGE)) {
                                errorMessage = jsonObject.getString(TAG_NAME_MESSAGE);
                            }
                        }
                    } catch (Exception ignore) {}

                    if(listener != null) {
                        // The server's message field is used when present; otherwise the generic
                        // oops string resource is sent.
                        listener.onAILyricsReceived(null, Utilities.isNotEmpty(errorMessage) ? errorMessage : context.getString(R.string.oops_something_went_wrong));
                    }
                    return;
                }

                if(listener != null) {
                    listener.onAILyricsReceived(responseString, null);
                }
            }
        });
    }

    /**
     * Searches for lyrics in song and reports two start positions, one from the original array and
     * one from the mididb array. Both are adjusted by TrimUtilities.getFixedStartTime with the
     * RCLSnip remote config. The autoplay flag is passed back unchanged as the first argument. A
     * null song reports an error at once on the caller's thread.
     */
    public void processLyricsSearch(Context context, Song song, PlaygroundComponent playgroundComponent, String lyrics, boolean autoplay) {
        if(song == null) {
            if(listener != null) {
                listener.onLyricsSearchReady(autoplay, -1, -1, true);
            }
            return;
        }
        long start = System.currentTimeMillis();
        // song.id goes into the URL without encoding, so any '&' or '#' in it takes effect in the
        // URL.
        String lyricsText = "&text=" + lyrics;
        try {
            // String.valueOf turns null lyrics into the text null before encoding. The unencoded
            // form set just above is kept only if encoding throws.
            lyricsText = "&text=" + URLEncoder.encode(String.valueOf(lyrics), String.valueOf(StandardCharsets.UTF_8));
        } catch (UnsupportedEncodingException ignored) {}
        String url = context.getString(R.string.api_base_url) + "lyricssearch" + "?id=" +
                song.id + lyricsText;
        Utilities.logCat("processLyricsSearch | url: " + url);

        OkHttpClient.Builder b = new OkHttpClient().newBuilder();
        OkHttpClient client = b.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(listener != null) {
                    listener.onLyricsSearchReady(autoplay, -1, -1, true);
                }
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    if(listener != null) {
                        listener.onLyricsSearchReady(autoplay, -1, -1, true);
                    }
                } else {
                    try {
                        String responseString = response.body().string();
                        Utilities.logCat(responseString);
                        int startMilli = 0;
                        int startMilliModifiedDb = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            try {
                                // Each array's first entry is parsed on its own. A missing array
                                // or entry leaves that start at 0, while the other start can still
                                // be set.
                                String bestStartJsonString = jsonObject.getJSONArray("original").get(0).toString();
                                startMilli = MiniPlayerUtilities.getSeekTo(bestStartJsonString);
                            } catch (Exception ignore) {}

                            try {
                                String bestStartJsonString = jsonObject.getJSONArray("mididb").get(0).toString();
                                startMilliModifiedDb = MiniPlayerUtilities.getSeekTo(bestStartJsonString);
                            } catch (Exception ignore) {}

                            Utilities.logCat("processLyricsSearch in millis: " + (System.currentTimeMillis() - start));

                        } catch (Exception ignore) {
                        }

                        // Invalid JSON is swallowed above, so both starts reach the adjustment as
                        // 0 and are reported with isError false.
                        RCLSnip rclSnip = RemoteConfigLocalUtilities.getRCLSnip(context);

                        if(listener != null) {
                            listener.onLyricsSearchReady(autoplay, TrimUtilities.getFixedStartTime(startMilli, rclSnip), TrimUtilities.getFixedStartTime(startMilliModifiedDb, rclSnip), false);
                        }
                    } catch (Exception e) {
                        if(listener != null) {
                            listener.onLyricsSearchReady(autoplay, -1, -1, true);
                        }
                        Utilities.logCat(e.toString());
                    }
                }
            }
        });
        // Logged right after enqueue, so this time covers only building the request. The round
        // trip is logged inside the callback.
        Utilities.logCat("processLyricsSearch in millis: " + (System.currentTimeMillis() - start));
    }

    /**
     * Fetches recommended playlists for songIds, which is appended to the URL as given, without
     * encoding. Entries that are null or fail to parse are skipped. A missing playlists array
     * throws and reports an error, while an empty one sends no callback at all.
     */
    public void processRecommend(Context context, String songIds) {
        long start = System.currentTimeMillis();
        String url = context.getString(R.string.api_base_url) + "recommend2" + "?ids=" + songIds;
        Utilities.logCat("processRecommend | url: " + url);

        OkHttpClient.Builder b = new OkHttpClient().newBuilder();
        OkHttpClient client = b.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(listener != null) {
                    listener.onRecommendReady(null, true);
                }
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                     response.close();
                     if(listener != null) {
                         listener.onRecommendReady(null, true);
                     }
                } else {
                    try {
                        String responseString = response.body().string();
                        Utilities.logCat(responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONArray jsonArray = jsonObject.getJSONArray("playlists");
                        // getJSONArray never returns null, so this only guards the empty case.
                        // That case falls through without calling the listener.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            ArrayList<RecommendedPlaylist> recommendedPlaylists = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                if (json != null) {
                                    RecommendedPlaylist recommendedPlaylist = ParseUtilities.parseRecommendedPlaylist(context, json);
                                    if (recommendedPlaylist != null) {
                                        recommendedPlaylists.add(recommendedPlaylist);
                                    }
                                }
                            }
                            if(listener != null) {
                                listener.onRecommendReady(recommendedPlaylists, false);
                            }
                        }
                        Utilities.logCat("processRecommend in millis: " + (System.currentTimeMillis() - start));
                    } catch (Exception e) {
                        if(listener != null) {
                            listener.onRecommendReady(null, true);
                        }
                        Utilities.logCat(e.toString());
                    }
                }
            }
        });
        // As in processLyricsSearch, this measures only the setup before enqueue.
        Utilities.logCat("processRecommend in millis: " + (System.currentTimeMillis() - start));
    }

    /**
     * Runs a remote search for query and turns each hit into a song from the in-memory map
     * MyApplication.mMapSongIdToSong. The query is appended without URL encoding, followed by a
     * payload that SearchUtilities builds from queryColumnId. pageNumber is passed back to the
     * listener unchanged.
     */
    public void processSearch(Context context, int queryColumnId, int pageNumber, int pageSize, String query) {
        long start = System.currentTimeMillis();

        RCLSearch rclSearch = RemoteConfigLocalUtilities.getRCLSearch(context);
        if(rclSearch == null) {
            rclSearch = new RCLSearch();
        }
        String pageSizeForQuery = "&payload=" + SearchUtilities.generateSearchFields(queryColumnId);
        String url = context.getString(R.string.api_base_url) + "search" + "?q=" +
                query + pageSizeForQuery;
        Utilities.logCat("processSearch | url: " + url);

        OkHttpClient.Builder b = new OkHttpClient().newBuilder();
        OkHttpClient client = b.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(listener != null) {
                    listener.onSearchReady(pageNumber, null, true, null);
                }
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // A non-2xx reply reports an error, with null passed for both the results and the
                // query.
                if (!response.isSuccessful()) {
                     if(listener != null) {
                         listener.onSearchReady(pageNumber, null, true, null);
                     }
                    response.close();
                    return;
                }

                try {
                    String responseString = response.body().string();
                    Utilities.logCat(responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    // The hits sit at data.hits.hit. A missing level throws and reports an error.
                    jsonObject = jsonObject.getJSONObject("data").getJSONObject("hits");
                    JSONArray jsonArray = jsonObject.getJSONArray("hit");
                    ArrayList<MultiObject> multiObjects = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // A hit is kept only when its id is in the local song map, so ids 12 and
                        // 99 with only 12 known yield one item. Each entry has its own try, so one
                        // malformed hit does not lose the rest.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject currentJsonObject = jsonArray.getJSONObject(i);
                                if (currentJsonObject != null && currentJsonObject.has("id")) {
                                    String songId = currentJsonObject.getString("id");
                                    if (Utilities.isNotEmpty(songId)) {
                                        if (MyApplication.mMapSongIdToSong != null && !MyApplication.mMapSongIdToSong.isEmpty() && MyApplication.mMapSongIdToSong.containsKey(songId)) {
                                            Song song = MyApplication.mMapSongIdToSong.get(songId);
                                            if (song != null) {
                                                // Every hit is wrapped with the same constant type,
                                                // data type and style values.
                                                MultiObject multiObject = new MultiObject().setType(0).setDataType(4).setDataStyle(1).setObject(song);
                                                multiObjects.add(multiObject);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ignore) {}
                        }
                    }
                    Utilities.logCat("processSearch in millis: " + (System.currentTimeMillis() - start));
                    if(listener != null) {
                        // Only success passes the query back; error paths send null in its place.
                        listener.onSearchReady(pageNumber, multiObjects, false, query);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        listener.onSearchReady(pageNumber, null, true, null);
                    }
                    Utilities.logCat(e.toString());
                }
            }
        });
        Utilities.logCat("processSearch in millis: " + (System.currentTimeMillis() - start));
    }

    /**
     * Fetches a JSON document holding a version number and reports it to modeScreenListener. An
     * empty URL reports 1 with isError true at once, on the caller's thread. Exceptions while
     * building the request, such as a malformed URL, are swallowed with no callback.
     */
    public void processGetGenreVersion(final Context context, final String genreVersionUrl) {
        Utilities.logCat("processGetGenreVersion | url: " + genreVersionUrl);
        if(!Utilities.isNotEmpty(genreVersionUrl)) {
            if(modeScreenListener != null) {
                modeScreenListener.onGenreVersionReady(1, true);
            }
            return;
        }
        try {
            OkHttpClient.Builder b = new OkHttpClient().newBuilder();
            OkHttpClient client = b.build();
            Request.Builder builder = new Request.Builder();
            builder.url(genreVersionUrl);
            Request request = builder.build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logs.d("api_log", "onFailure: " + modeScreenListener);
                    if(modeScreenListener != null) {
                        modeScreenListener.onGenreVersionReady(1, true);
                    }
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                    if (response != null && response.isSuccessful()) {
                        ResponseBody body = response.body();
                        // string() reads the body and closes the response.
                        String responseString = body.string();
                        Utilities.logCat("processGetGenreVersion | responseString: " + responseString);
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // A missing version reports -1 with isError false. Every failed
                            // request reports 1 with isError true, and so does JSON that fails to
                            // parse.
                            int version = -1;
                            try {
                                version = jsonObject.getInt("version");
                            } catch (Exception ignored){}

                            if(modeScreenListener != null) {
                                modeScreenListener.onGenreVersionReady(version, false);
                            }
                        } catch (Exception e) {
                            if(modeScreenListener != null) {
                                modeScreenListener.onGenreVersionReady(1, true);
                            }
                        }
                    } else {
                        Utilities.logCat("processGetGenreVersion | onResponse: not success");
                        if (response != null) response.close();
                        if(modeScreenListener != null) {
                            modeScreenListener.onGenreVersionReady(1, true);
                        }
                    }
                }
            });
        } catch (Exception ignore) {}
    }

    /**
     * Fetches the server time from R.string.aws_time_url and reports it to onTimeReceived, or -1
     * on failure. The time field is read as a string and parsed as a long, so both the string 123
     * and the number 123 work, while a missing, decimal or non-numeric value gives -1. A body that
     * is not JSON at all produces no callback.
     */
    public void processGetTime(final Context context) {
        String url = context.getString(R.string.aws_time_url);
        Logs.d("api_log", "processGetTime url: " + url);
        try {
            OkHttpClient.Builder b = new OkHttpClient().newBuilder();
            OkHttpClient client = b.build();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Request request = builder.build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logs.d("api_log", "onFailure processGetTime: " + e.getMessage());
                    Logs.d("ai_log", "onFailure processGetTime: " + e.getMessage());
                    if(listener != null) {
                        listener.onTimeReceived(-1);
                    }
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                    if (response != null && response.isSuccessful()) {
                        ResponseBody body = response.body();
                        String responseString = body.string();
                        Logs.d("api_log", "time received: " + responseString);
                        Logs.d("ai_log", "time received: " + responseString);

                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            long time = -1;
                            try {
                                time = Long.valueOf(jsonObject.getString("time"));
                            } catch (Exception ignored){}

                            if(listener != null) {
                                listener.onTimeReceived(time);
                            }
                        } catch (Exception e) {}
                    } else {
                        Logs.d("api_log", "processGetTime not successful");
                        Logs.d("ai_log", "processGetTime not successful");
                        if(listener != null) {
                            listener.onTimeReceived(-1);
                        }
                    }
                }
            });
        } catch (Exception ignore) {}
    }

    /**
     * Blocking call that registers a new cover with the API and reports its id through
     * onCoverIdReady. It refreshes tokens, rebuilds client1 and POSTs the cover's settings as JSON
     * to /covers. Only status 200 counts as success. Any other status, a reply without coverId, or
     * a network error calls onFailure instead.
     */
    public void processCreateCover(final Context context, PostVideoToAwsData postVideoToAwsData, CameraConfig cameraConfig, long duration, final OnUploadListener uploadListener, boolean isHiddenArgument, String coverIdPassedForDuet) {
        long startProcessTime = System.currentTimeMillis();
        Utilities.logCat("start processCreateCover");
        refreshTokens(context);
        // Built after the refresh so the client carries the id token stored now.
        client1 = getAuthAwsClient(context);
        mUploadListener = uploadListener;
        Map<String, Object> mapBody = new HashMap<>();
        // coverType is compared ignoring case, so DUET and duet both count. A null coverType is
        // not a duet.
        boolean isDuetCover = postVideoToAwsData.coverType != null && postVideoToAwsData.coverType.equalsIgnoreCase("duet");

        // A private cover always sends false for comments and collaboration, whatever the user
        // chose: isPrivate true with allowComments true sends false.
        mapBody.put("allowComments", !postVideoToAwsData.isPrivate && postVideoToAwsData.allowComments);
        mapBody.put("allowCollaboration", !postVideoToAwsData.isPrivate && postVideoToAwsData.allowCollaborations);
        // The genre version is sent only when cameraConfig reports isMidi or isSongDb.
        if(cameraConfig != null && (cameraConfig.isMidi() || cameraConfig.isSongDb())) {
            mapBody.put("coverGenreVersion", cameraConfig.getCameraConfigExtra().getPlaygroundComponent().getGenreVersion());
        }
        mapBody.put("description", postVideoToAwsData.videoDescription);
        mapBody.put("snipIndex", 0);
        // trim and startTime both carry postVideoToAwsData.startTime.
        mapBody.put("trim", postVideoToAwsData.startTime);
        mapBody.put("duration", duration);
        mapBody.put("coverMode", postVideoToAwsData.coverMode);
        mapBody.put("coverQualityScore", postVideoToAwsData.coverQualityScore);
        if(postVideoToAwsData.coverEffects != null) {
            mapBody.put("coverEffects", postVideoToAwsData.coverEffects);
        }
        if(postVideoToAwsData.coverFilters != null) {
            mapBody.put("coverFilters", postVideoToAwsData.coverFilters);
        }
        if(postVideoToAwsData.coverOverlays != null) {
            mapBody.put("coverOverlays", postVideoToAwsData.coverOverlays);
        }
        if(postVideoToAwsData.coverVoiceEffects != null) {
            mapBody.put("coverVoiceEffects", postVideoToAwsData.coverVoiceEffects);
        }
        if(postVideoToAwsData.cover3dEffects != null) {
            mapBody.put("cover3dEffects", postVideoToAwsData.cover3dEffects);
        }

        mapBody.put("headphoneType", postVideoToAwsData.headphoneType);
        mapBody.put("syncType", postVideoToAwsData.syncType);
        mapBody.put("startTime", postVideoToAwsData.startTime);
        mapBody.put("endTime", postVideoToAwsData.endTime);
        mapBody.put("segmentsCount", postVideoToAwsData.segmentsCount);

        boolean isHiddenForNonOkBaba = isHiddenArgument;
        // A true isHiddenArgument forces isHidden to true; otherwise the data's own isHidden is
        // sent.
        mapBody.put("isHidden", isHiddenForNonOkBaba ? true : postVideoToAwsData.isHidden);
        // A duet with a given cover id sends that id and no catalogSongId.
        if (isDuetCover && Utilities.isNotEmpty(coverIdPassedForDuet)) {
            mapBody.put("coverId", coverIdPassedForDuet);
            try {
                cameraConfig.getSourceType();
            } catch (Exception e) {
            }
        } else {
            try {
                // A non-duet cover sends catalogSongId only when it is not hidden and its source
                // type is 1 or 2. A null cameraConfig or a non-numeric source id throws here, and
                // the field is left out silently.
                if (!isHiddenArgument) {
                    int sourceType = cameraConfig.getSourceType();
                    if (sourceType == 1 || sourceType == 2) {
                        mapBody.put("catalogSongId", Integer.parseInt(cameraConfig.getSourceId()));
                    }
                }
            } catch (Exception e) {
            }
        }

        Utilities.logCat("duration of uploading song(ms): " + duration);
        String requestBody = new Gson().toJson(mapBody);
        // Unlike the other API requests here, this one sets Content-Type to application/json
        // explicitly.
        ApiRequest request = new ApiRequest().withPath("/covers").withHttpMethod(HttpMethodName.POST)
                .addHeader("Content-Type", "application/json")
                .addHeader("Content-Length", Integer.toString(requestBody.getBytes().length))
                .withBody(requestBody);

        try {
            ApiResponse response1 = client1.execute(request);
            Utilities.logCat("until addCover processUploadCoverToAwsSynchronized: " + (System.currentTimeMillis() - startProcessTime));
            String addCoverResponseString = null;
            int responseCode = response1.getStatusCode();
            Utilities.logCat("response1 UploadCover statusCode: " + responseCode);
            // The body is read and parsed before the status is checked. A non-200 reply without
            // coverId fails in parsing, goes to the catch and drops client1. A non-200 reply that
            // has coverId returns through the branch below and keeps the client.
            addCoverResponseString = convertStreamToString(response1.getRawContent());

            JSONObject jsonObject = new JSONObject(addCoverResponseString);
            String mCoverId = jsonObject.get("coverId").toString();
            if (responseCode != 200) {
                if (uploadListener != null) {
                    uploadListener.onFailure();
                }
                return;
            }

            // Visibility is logged as 0 for a private cover and 1 for a public one.
            EventTracker.getInstance().logCoverPosted(mCoverId, postVideoToAwsData.isPrivate ? 0 : 1, postVideoToAwsData.allowCollaborations, postVideoToAwsData.allowComments);

            if(uploadListener != null) {
                uploadListener.onCoverIdReady(mCoverId);
            }

            Utilities.logCat("coverId: " + mCoverId);
        } catch (Exception e) {
            if (uploadListener != null) {
                uploadListener.onFailure();
            }
            // Dropping the client makes the next processUpdateCMToken build a new one; this method
            // rebuilds it on every call anyway.
            client1 = null;
            Utilities.logCat("UploadCover failed reading response " + e.getMessage());
        }
    }
}
