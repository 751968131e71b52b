/*
 * Static constants for the song service: API base addresses, endpoint prefixes built from them,
 * and Cognito login settings.
 */
package com.telrevo.karaoke.aws;

import com.amazonaws.regions.Regions;

public class AwsContants {

    /**
     * Base without the dev prefix. The constants below mostly use the dev base in
     * url_telrevo_apps_api_prefix.
     */
    public static final String url_telrevo_apps_api = "https://api.songservice.example/v1/";
    public static final String url_telrevo_apps_api_prefix = "https://api.dev.songservice.example/v1/";
    public static final String url_telrevo_apps_api_catalog_prefix = "https://api.dev.songservice.example/v1/catalog";
    public static final String url_telrevo_apps_api_users_prefix = "https://api.dev.songservice.example/v1/users";
    public static final String url_telrevo_apps_api_covers_prefix = "https://api.dev.songservice.example/v1/covers";
    /**
     * Callers append the query text right after q=; nothing here encodes it.
     */
    public static final String url_ai_prefix = "https://api.songservice.example/v1/buildasong?q=";
    public static final String url_telrevo_apps_api_challenges_prefix = "https://api.dev.songservice.example/v1/challenges";
    public static final String url_telrevo_apps_api_user_songs_prefix = "https://api.dev.songservice.example/v1/user_songs";
    /**
     * Resolves to the catalog prefix followed by /lastupdated.
     */
    public static final String url_songdb_json_last_modified_on_aws = url_telrevo_apps_api_catalog_prefix + "/lastupdated";
    /**
     * Signed-cookie URL on the non-dev base; url_telrevo_apps_api_cookie below is the same request
     * on the dev base.
     */
    public static final String url_telrevo_apps_api_signed_cookie =  url_telrevo_apps_api + "storage/signedcookie?uri=";
    public static final String url_telrevo_apps_api_cookie =  url_telrevo_apps_api_prefix + "storage/signedcookie?uri=";

    /**
     * Both gateway and storage bases alias the dev prefix, so switching environments here does not
     * change the literal endpoint in AwsClient's annotation.
     */
    public static final String AWS_GATEWAY_BASE_URL = url_telrevo_apps_api_prefix;
    public static final String AWS_STORAGE_BASE_URL = url_telrevo_apps_api_prefix;

    // FOR AWS COGNITO
    public static final String API_AUTH_URL = AwsContants.url_telrevo_apps_api+"auth/signup";
    public static final String USER_POOL_ID = "YOUR_IDENTITY_POOL_ID";
    /**
     * Cognito user-pool login keys take the form cognito-idp.<region>.amazonaws.com/<pool id>; the
     * region here must match APP_REGION.
     */
    public static final String LOGIN_KEY = "cognito-idp.us-east-1.amazonaws.com/YOUR_USER_POOL_ID";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final Regions APP_REGION = Regions.US_EAST_1;
    public static final String url_telrevo_mixit_songs_url = "https://cdn.songservice.example";
}
