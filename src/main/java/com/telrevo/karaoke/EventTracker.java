/*
 * Collects the app's analytics calls in one process-wide object: most public methods build an
 * Android Bundle of parameters for one user action and hand it to the private logEvent, which
 * sends it to Firebase Analytics, MixPanel and AppsFlyer. setFirebaseAnalytics and then setContext
 * should run before events are logged, because logEvent needs the FirebaseAnalytics instance and
 * the stored context for the remote-config switches and for AppsFlyer. A funnel UUID in m_strUUId
 * is stamped onto events while it is non-empty; generateNewUUIDForRecordingFunnel, logOpenSongDB
 * and logOpenSongLocal start a new one and clearUUID ends it. Static helpers turn songs, share
 * components, billing configs and placement names into parameter values, and most methods wrap
 * their work in an empty catch so an analytics failure does not reach the caller.
 * logBillingRevenue is the exception to the shared path and talks to Firebase and AppsFlyer
 * directly.
 */
package com.telrevo.karaoke;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telrevo.karaoke.banners.Banner;
import com.telrevo.karaoke.billing.BillingConfig;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.editor.Preset;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.events.EditingProperties;
import com.telrevo.karaoke.events.EventsConfigExtra;
import com.telrevo.karaoke.events.PostingProperties;
import com.telrevo.karaoke.events.PreRecordProperties;
import com.telrevo.karaoke.events.SavingProperties;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.mixpanel.MixPanelManager;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.Playlist;
import com.telrevo.karaoke.objects.Tab;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.remoteconfig.RCLEvents;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.share.ShareComponent;
import com.telrevo.karaoke.songbook.MeUser;
import com.telrevo.karaoke.songbook.Song;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class EventTracker {

    /**
     * Capitalized preset name that the mode-screen methods compare, case-sensitively, to choose
     * version 1. It differs from ORIGINAL below, which is lowercase and is what
     * getPlaygroundComponentStyle returns, so the two must not be swapped.
     */
    public static String KEY_ORIGINAL = "Original";

    /**
     * Decision values for the decision parameter of logEditorExitCancel and editorExitCancel,
     * which forward the int unchanged into the edit_exit_cancel event.
     */
    public static int EDITOR_EXIT_CANCEL = 0;
    public static int EDITOR_EXIT_TO_SONGBOOK_CANCEL = 1;
    public static int EDITOR_EXIT_RESTART_RECORDING_CANCEL = 2;

    /**
     * Public state strings for the challenge play and pause events; logChallengeTeaserPlayPause
     * and logChallengeProfileAudioState take the state as a plain String and send it as given.
     */
    public static String EVENT_NAME_CHALLENGE_PLAY_STATE = "play";
    public static String EVENT_NAME_CHALLENGE_PAUSE_STATE = "pause";

    /**
     * Private: logLikeChallengeTeaser picks one of these two from its like flag and sends it as
     * the state parameter.
     */
    private static String EVENT_NAME_CHALLENGE_LIKE_STATE = "like";
    private static String EVENT_NAME_CHALLENGE_UNLIKE_STATE = "unlike";

    public static final String EVENT_NAME_BANNER_TAP = "banner_tap";

    /**
     * Event names passed as the first argument of logEvent. The string value, not the constant
     * name, is what the analytics back ends receive, so changing a value changes the event name
     * recorded from then on.
     */
    public static final String EVENT_NAME_REGISTRATION_SUCCESS = "Registration_success";
    public static final String EVENT_NAME_FOR_YOU_HISTORY = "foryou_history";
    public static final String EVENT_NAME_SEARCH_SCREEN = "search_screen";
    public static final String EVENT_NAME_SEARCH_SCREEN_OPEN = "search_screen_open";
    public static final String EVENT_NAME_SEARCH_SCREEN_FILTER = "search_screen_filter";
    public static final String EVENT_NAME_SEARCH_SCREEN_SING = "search_screen_sing";
    public static final String EVENT_NAME_SEARCH_SCREEN_BACK = "search_screen_back";
    public static final String EVENT_NAME_SEARCH_SCREEN_OPEN_SONG_PROFILE = "search_screen_open_song_profile";
    public static final String EVENT_NAME_MODE_SCREEN_OPEN = "mode_screen_open";
    public static final String EVENT_NAME_MODE_SCREEN_TAP_VERSION = "mode_screen_tap_version";
    public static final String EVENT_NAME_MODE_SCREEN_BACK = "mode_screen_back";
    public static final String EVENT_NAME_MODE_SCREEN_NEXT = "mode_screen_next";
    public static final String EVENT_NAME_MY_COVERS_OPEN_COVER = "mycovers_open_cover";
    public static final String EVENT_NAME_MY_COVERS_OPEN_SHARE = "mycovers_open_share";
    public static final String EVENT_NAME_MY_COVERS_OPEN_DELETE = "mycovers_open_delete";
    public static final String EVENT_NAME_MY_COVERS_OPEN_MENU = "mycovers_open_menu";
    public static final String EVENT_NAME_AI_CHOOSE_MELODY = "ai_choose_melody";
    public static final String EVENT_NAME_AI_GENERATE_SONG = "ai_generate_song";
    public static final String EVENT_NAME_AI_MORE_SONGS = "ai_more_songs";
    public static final String EVENT_NAME_AI_REGENERATE = "ai_regenerate";
    public static final String EVENT_NAME_PROFILE_AI = "profile_ai";
    public static final String EVENT_NAME_PROFILE_AI_LYRICS_OPEN = "profile_ai_lyrics_open";
    public static final String EVENT_NAME_STYLE_CHANGE_STYLE = "style_change_style";
    public static final String EVENT_NAME_STYLE_OPEN_SONG = "style_open_song";
    public static final String EVENT_NAME_STYLE_TAP_SING = "style_tap_sing";
    public static final String EVENT_NAME_STYLE_TUTORIAL_END = "style_tutorial_end";
    public static final String EVENT_NAME_STYLE_TUTORIAL_TAP_SONG = "style_tutorial_tap_song";
    public static final String EVENT_NAME_AD_POPUP_OPEN = "ad_popup_open";
    public static final String EVENT_NAME_AD_NO_VIDEO = "ad_no_video";
    public static final String EVENT_NAME_AD_CLOSED_USER = "ad_closed_user";
    public static final String EVENT_NAME_AD_GOT_REWARD = "ad_got_reward";
    public static final String EVENT_NAME_AD_POPUP_CHOICE = "ad_popup_choice";
    public static final String EVENT_NAME_SEE_ALL_PLAYLIST_OPEN = "see_all_playlist_open";

    public static final String EVENT_NAME_SUBSCRIPTION_SCREEN_OPEN = "subscription_screen_open";
    public static final String EVENT_NAME_SUBSCRIPTION_TAP_EXIT = "subscription_tap_exit";
    public static final String EVENT_NAME_SUBSCRIPTION_TAP_FREE_TRIAL = "subscription_tap_free_trial";
    /**
     * The value says weekly while the constant says free trial; logPurchaseAcknowledge sends it,
     * through logSubscriptionBuyFreeTrial, for the weekly product id.
     */
    public static final String EVENT_NAME_SUBSCRIPTION_BUY_FREE_TRIAL = "subscription_buy_weekly";
    public static final String EVENT_NAME_SUBSCRIPTION_TAP_MONTHLY = "subscription_tap_monthly";
    public static final String EVENT_NAME_SUBSCRIPTION_BUY_MONTHLY = "subscription_buy_monthly";
    public static final String EVENT_NAME_SUBSCRIPTION_TAP_YEARLY = "subscription_tap_yearly";
    public static final String EVENT_NAME_SUBSCRIPTION_BUY_YEARLY = "subscription_buy_yearly";
    public static final String EVENT_NAME_SUBSCRIPTION_POPUP_OPEN = "subscription_popup_open";
    public static final String EVENT_NAME_SUBSCRIPTION_POPUP_FREE_TRIAL = "subscription_popup_free_trial";
    public static final String EVENT_NAME_SUBSCRIPTION_POPUP_MORE_PLANS = "subscription_popup_more_plans";
    public static final String EVENT_NAME_SUBSCRIPTION_POPUP_SKIP = "subscription_popup_skip";

    /**
     * Source codes for the subscription popup events; logSubscriptionPopupOpen and its siblings
     * forward whatever int they receive as the source parameter.
     */
    public static final int SUBSCRIPTION_POPUP_DONE_RECORD_FREE_PART = 1;
    public static final int SUBSCRIPTION_POPUP_MOVE_SNIP_AND_DONE = 2;
    public static final int SUBSCRIPTION_POPUP_AFTER_SELECT_FULL_SONG = 3;

    public static final String EVENT_NAME_START_REGISTER_SCREEN_OPEN = "start_register_screen_open";
    public static final String EVENT_NAME_START_REGISTER_CHOOSE_METHOD = "start_register_choose_method";
    public static final String EVENT_NAME_START_REGISTER_MAIL_ENTER = "start_register_mail_enter";
    public static final String EVENT_NAME_START_REGISTER_PHONE_ENTER_NUMBER = "start_register_phone_enter_number";
    public static final String EVENT_NAME_START_REGISTER_PHONE_INVALID_NUMBER = "start_register_phone_invalid_number";
    public static final String EVENT_NAME_START_REGISTER_PHONE_ENTER_CODE_SCREEN = "start_register_phone_enter_code_screen";
    public static final String EVENT_NAME_START_REGISTER_PHONE_ENTER_CODE = "start_register_phone_enter_code";
    public static final String EVENT_NAME_START_REGISTER_BDAY_OPEN = "start_register_bday_open";
    public static final String EVENT_NAME_START_REGISTER_BDAY_NEXT = "start_register_bday_next";
    public static final String EVENT_NAME_START_REGISTER_BDAY_BACK = "start_register_bday_back";
    public static final String EVENT_NAME_START_REGISTER_SUCCESS = "start_register_success";
    public static final String EVENT_NAME_START_REGISTER_SKIP = "start_register_skip";

    public static final String EVENT_NAME_ONBOARDING_WELCOME_SCREEN_OPEN = "onboarding_welcome_screen_open";
    /**
     * The value drops the word welcome; logOnboardingScreenDone sends this name.
     */
    public static final String EVENT_NAME_ONBOARDING_WELCOME_SCREEN_DONE = "onboarding_screen_done";
    public static final String EVENT_NAME_ONBOARDING_SCREEN_OPEN = "onboarding_screen_open";
    public static final String EVENT_NAME_ONBOARDING_SCREEN_SKIP = "onboarding_screen_skip";

    public static final String EVENT_NAME_PRERECORD_TRIM = "prerecord_trim";
    public static final String EVENT_NAME_PRERECORD_TRIM_DONE = "prerecord_trim_done";
    public static final String EVENT_NAME_PRERECORD_TRIM_FULL_SONG = "prerecord_trim_full_song";
    public static final String EVENT_NAME_PRERECORD_TRIM_MOVE = "prerecord_trim_move";
    public static final String EVENT_NAME_PRERECORD_TRIM_SNIP = "prerecord_trim_snip";
    public static final String EVENT_NAME_PRERECORD_TUTORIAL = "prerecord_tutorial";
    public static final String EVENT_NAME_PRERECORD_TUTORIAL_EXIT = "prerecord_tutorial_exit";

    /**
     * Each permission prompt has a plain name and a _2nd name; the default-prompt methods pick
     * between them from their firstTime flag.
     */
    public static final String EVENT_NAME_PERMISSION_CAMERA_DEFAULT = "permission_camera_default";
    public static final String EVENT_NAME_PERMISSION_CAMERA_DEFAULT_2ND = "permission_camera_default_2nd";
    public static final String EVENT_NAME_PERMISSION_CAMERA_DEFAULT_DECISION = "permission_camera_default_decision";
    public static final String EVENT_NAME_PERMISSION_CAMERA_DEFAULT_DECISION_2ND = "permission_camera_default_decision_2nd";
    public static final String EVENT_NAME_PERMISSION_CAMERA_MIXIT = "permission_camera_mixit";
    public static final String EVENT_NAME_PERMISSION_CAMERA_MIXIT_DECISION = "permission_camera_mixit_decision";
    public static final String EVENT_NAME_PERMISSION_CAMERA_SETTINGS = "permission_camera_settings";
    public static final String EVENT_NAME_PERMISSION_CAMERA_SETTINGS_DECISION = "permission_camera_settings_decision";
    public static final String EVENT_NAME_PERMISSION_MIC_DEFAULT = "permission_mic_default";
    public static final String EVENT_NAME_PERMISSION_MIC_DEFAULT_2ND = "permission_mic_default_2nd";
    public static final String EVENT_NAME_PERMISSION_MIC_DEFAULT_DECISION = "permission_mic_default_decision";
    public static final String EVENT_NAME_PERMISSION_MIC_DEFAULT_DECISION_2ND = "permission_mic_default_decision_2nd";
    public static final String EVENT_NAME_PERMISSION_MIC_MIXIT = "permission_mic_mixit";
    public static final String EVENT_NAME_PERMISSION_MIC_MIXIT_DECISION = "permission_mic_mixit_decision";
    public static final String EVENT_NAME_PERMISSION_MIC_RUSURE = "permission_mic_rusure";
    public static final String EVENT_NAME_PERMISSION_MIC_RUSURE_DECISION = "permission_mic_rusure_decision";
    public static final String EVENT_NAME_PERMISSION_MIC_SETTINGS = "permission_mic_settings";
    public static final String EVENT_NAME_PERMISSION_MIC_SETTINGS_DECISION = "permission_mic_settings_decision";

    /**
     * Lowercase style returned by getPlaygroundComponentStyle when a component's tag is 0.
     */
    public static final String ORIGINAL = "original";

    /**
     * Playlist type sent by playlistSeeAllClicked: TYPE_AI when the playlist has a non-empty song
     * style, otherwise TYPE_REGULAR.
     */
    public static final int TYPE_REGULAR = 1;
    public static final int TYPE_AI = 2;

    public static final int TOPIC_SEARCH = 1;

    public static final int STATE_USER_TAPPED_ACTIVELY = 0;
    public static final int STATE_AUTOMATIC_SKIP = 1;

    public static final int RESULT_NOT_EXISTS = 0;
    public static final int RESULT_EXISTS = 1;

    public static final String EVENT_NAME_COVER_NEXT = "cover_next";
    public static final String EVENT_NAME_COVER_SAVED = "cover_saved";
    public static final String EVENT_NAME_COVER_SHARE = "cover_share";

    /**
     * Space-separated strings, unlike the snake_case event names around them.
     */
    public static final String EVENT_NAME_COVER_SAVE_CANCELED_CLOSE_LOGIN_SCREEN_CLICKED = "cancel sign up";
    public static final String EVENT_NAME_COVER_SAVE_CANCELED_BACK_FROM_AGE_QUESTION = "cancel over 13";
    public static final String EVENT_NAME_COVER_SAVE_CANCELED_UNDER_13 = "not over 13";
    public static final String EVENT_NAME_COVER_SAVE_CANCELED_AFTER_FAILURE = "sign up failure";

    /**
     * Values for the permission int of logSaveCoverSaved and logCoverPosted, which send it
     * unchanged.
     */
    public static final int PERMISSION_PUBLIC = 0;
    public static final int PERMISSION_PRIVATE = 1;
    public static final int PERMISSION_FRIENDS = 2;

    /**
     * Selectors for logBackFromEditor: 0 sends editor_back with exit, the odd codes 1, 3 and 5
     * send click_on for a first tap, and the even codes 2, 4 and 6 send confirmed; each odd/even
     * pair shares one event name.
     */
    public static final int BACK_FROM_EDITOR = 0;
    public static final int BACK_FROM_EDITOR_TO_CAMERA_RESTART_CLICK_EVENT = 1;// just clicked on it
    public static final int BACK_FROM_EDITOR_TO_CAMERA_RESTART_CLICK_RESULT = 2;// confirmed the restart
    public static final int BACK_FROM_EDITOR_TO_CAMERA_CONTINUE_CLICK_EVENT = 3;// just clicked on it
    public static final int BACK_FROM_EDITOR_TO_CAMERA_CONTINUE_CLICK_RESULT = 4;// confirmed the continue
    public static final int BACK_FROM_EDITOR_TO_SONGBOOK_CLICK_EVENT = 5;// just clicked on it
    public static final int BACK_FROM_EDITOR_TO_SONGBOOK_CLICK_RESULT = 6;// confirmed the return to songbook

    /**
     * Placeholder strings written where a value is missing, so the parameter key still appears in
     * the event instead of being left out.
     */
    public static final String EMPTY = "empty";
    public static final String NULL = "null";

    /**
     * Parameter keys; like event names, the string values are what the back ends store.
     */
    public static final String EVENT_PARAM_TYPE = "type";

    public static final String EVENT_PARAM_VIP = "vip";
    public static final String EVENT_PARAM_ID = "id";
    public static final String EVENT_PARAM_VERSION = "version";
    public static final String EVENT_PARAM_COMING_SOON = "coming_soon";
    public static final String EVENT_PARAM_AGE = "age";
    public static final String EVENT_PARAM_BIRTHDAY = "birthday";
    public static final String EVENT_PARAM_ATTEMPT_NUM = "attempt_num";
    public static final String EVENT_PARAM_LEGAL = "legal";
    public static final String EVENT_PARAM_METHOD = "method";
    public static final String EVENT_PARAM_ADDRESS = "address";
    public static final String EVENT_PARAM_NUMBER = "number";

    /**
     * Values for the legal int of logStartRegisterBDayNext.
     */
    public static final int EVENT_PARAM_VALUE_LEGAL_OFF = 0;
    public static final int EVENT_PARAM_VALUE_LEGAL_ON = 1;


    /**
     * Source codes for the see-all playlist event; homePlaylistSeeAllOpen forwards the int it is
     * given.
     */
    public static final int SEE_ALL_PLAYLIST_OPEN_SOURCE_EXTERNAL_LINK = 3;
    public static final int SEE_ALL_PLAYLIST_OPEN_SOURCE_MAIN_SONGBOOK = 1;
    public static final int SEE_ALL_PLAYLIST_OPEN_SOURCE_BANNER = 2;


    /**
     * logNotifications sends the received event for 1 and the opened event for 2; any other state
     * sends nothing.
     */
    public static final int NOTIFICATIONS_STATE_RECEIVED = 1;
    public static final int NOTIFICATIONS_STATE_OPENED = 2;

    /**
     * Tutorial ids for logPrerecordTutorial and logPrerecordTutorialExit, sent under the id key.
     */
    public static final int PRERECORD_TUTORIAL_ID_CAMERA = 1;
    public static final int PRERECORD_TUTORIAL_ID_SNIP = 2;
    public static final int PRERECORD_TUTORIAL_ID_RECORD = 3;

    public static final int EVENT_BANNER_TYPE = 1;
    /**
     * Banner type strings that logBannerClicked compares, ignoring case, to choose which key
     * carries the banner's id.
     */
    public static final String EVENT_BANNER_TYPE_SONG = "classic_karaoke";
    public static final String EVENT_BANNER_TYPE_CHALLENGE = "challenge";
    public static final String EVENT_BANNER_TYPE_DEEP_LINK = "deep_link";

    /**
     * Values for the type int of logBannerTap, forwarded unchanged.
     */
    public static final int BANNER_TAP_TYPE_REGULAR_PLAYLIST = 1;
    public static final int BANNER_TAP_TYPE_SPECIAL_PRESET_PLAYLIST = 2;
    public static final int BANNER_TAP_TYPE_SINGLE_SONG = 3;
    public static final int BANNER_TAP_TYPE_VIP = 4;
    public static final int BANNER_TAP_TYPE_AI_SONG = 5;


    public static final String EVENT_PARAM_LINK_URL = "link_url";
    public static final String EVENT_PARAM_ONE_SIGNAL_ID = "onesignal_id";
    public static final String EVENT_PARAM_ONE_SIGNAL_ANDROID_ID = "onesignal_android_id";
    public static final String EVENT_PARAM_FIREBASE_ID = "firebase_id";
    public static final String EVENT_PARAM_PUSH_TITLE = "push_title";
    public static final String EVENT_PARAM_IS_ACTIVE = "is_active";
    public static final String EVENT_PARAM_MSG_ID = "msg_id";

    /**
     * Keys that createSongProperties fills; SONG_PROPERTIES_SONG_ID and EVENT_PARAM_SONG_ID share
     * the value song_id, so either constant writes the same parameter.
     */
    public static final String SONG_PROPERTIES_SONG_ID = "song_id";
    public static final String SONG_PROPERTIES_SONG_ARTIST = "artist_name";
    public static final String SONG_PROPERTIES_SONG_NAME = "song_name";

    public static final String EVENT_PARAM_PRESET = "preset";
    public static final String EVENT_PARAM_SONG_ID = "song_id";
    public static final String EVENT_PARAM_COVER_SONG_NAME = "cover_song_name";
    public static final String EVENT_PARAM_TOPIC = "topic";
    public static final String EVENT_PARAM_SOURCE = "source";
    public static final String EVENT_PARAM_STATE = "state";
    public static final String EVENT_PARAM_TIME = "time";
    public static final String EVENT_PARAM_LENGTH = "length";
    public static final String EVENT_PARAM_PERMISSION = "permission";
    public static final String EVENT_PARAM_INPUT = "input";
    public static final String EVENT_PARAM_RESULT = "result";
    public static final String EVENT_PARAM_RESULT_NUM = "result_num";
    public static final String EVENT_PARAM_FILTER = "filter";
    public static final String EVENT_PARAM_STYLE = "style";
    public static final String EVENT_PARAM_COVER_ID = "cover_id";
    public static final String EVENT_PARAM_OTHERS_LIKE = "others_like";
    public static final String EVENT_PARAM_NUM_LIKE = "num_like";
    public static final String EVENT_PARAM_SHARE_PLATFORM = "share_platform";
    public static final String EVENT_PARAM_DELETE = "delete";
    public static final String EVENT_PARAM_COMPLETE = "complete";
    public static final String EVENT_PARAM_ON_CLICK = "on_click";
    public static final String EVENT_PARAM_MAYBE_LATER = "maybe_later";
    public static final String EVENT_PARAM_ALLOW_COLLAB = "allow_collab";
    public static final String EVENT_PARAM_LOG_IN_REQUIRED = "log_in_required";
    public static final String EVENT_PARAM_GESTURE = "gesture";
    public static final String EVENT_PARAM_DECISION = "decision";

    /**
     * Method values for the registration events, sent under EVENT_PARAM_METHOD.
     */
    public static final String EVENT_PARAM_VALUE_FACEBOOK = "facebook";
    public static final String EVENT_PARAM_VALUE_GOOGLE = "google";
    public static final String EVENT_PARAM_VALUE_PHONE = "phone";
    public static final String EVENT_PARAM_VALUE_MAIL = "mail";

    /**
     * These source codes are not final, so they are ordinary static fields: any code can reassign
     * them and they cannot be case labels in a switch. songbookSongClicked sends CURRENT,
     * currently -1.
     */
    public static int EVENT_TRACKER_SOURCE_CURRENT = -1;
    public static int EVENT_TRACKER_SOURCE_HOME = 1;
    public static int EVENT_TRACKER_SOURCE_SEARCH = 2;
    public static int EVENT_TRACKER_SOURCE_PLAYLIST_REGULAR_SEE_ALL = 3;
    public static int EVENT_TRACKER_SOURCE_PLAYLIST_AI_SEE_ALL = 4;
    public static int EVENT_TRACKER_SOURCE_BANNER_PLAYLIST_REGULAR = 5;
    public static int EVENT_TRACKER_SOURCE_BANNER_PLAYLIST_AI = 6;
    public static int EVENT_TRACKER_SOURCE_BANNER_SONG = 7;
    public static int EVENT_TRACKER_SOURCE_AI_SONG = 8;


    public static final String EVENT_NAME_INBOX_LIKE = "inbox_like";
    public static final String EVENT_NAME_NOTIFICATIONS_RECEIVED = "notifications_received";
    public static final String EVENT_NAME_NOTIFICATIONS_OPENED = "notifications_opened";
    public static final String EVENT_NAME_NOTIFICATION_ACTIVE = "notification_active";

    /**
     * EVENT_VALUE_MP4 is what getCoverShareTypeParam returns for share type 1.
     */
    public static final String EVENT_VALUE_MP4 = "mp4";
    public static final String EVENT_VALUE_LINK = "link";

    /**
     * String forms of an on/off state, for parameters stored as strings rather than ints.
     */
    public static final String STATE_OFF = "0";
    public static final String STATE_ON = "1";

    /**
     * Platform names returned by getCoverSharePlatformParam for share component types 1 to 13.
     */
    public static final String EVENT_VALUE_TIKTOK = "Tiktok";
    public static final String EVENT_VALUE_INSTAGRAM = "Instagram";
    public static final String EVENT_VALUE_FACEBOOK = "Facebook";
    public static final String EVENT_VALUE_TWITTER = "Twitter";
    public static final String EVENT_VALUE_WHATSAPP = "Whatsapp";
    public static final String EVENT_VALUE_SNAPCHAT = "Snapchat";
    public static final String EVENT_VALUE_YOUTUBE = "YouTube";
    public static final String EVENT_VALUE_VIBER = "Viber";
    public static final String EVENT_VALUE_MESSAGES = "Messages";
    public static final String EVENT_VALUE_FACEBOOK_MESSENGER = "Facebook Messenger";
    public static final String EVENT_VALUE_EMAIL = "Email";
    public static final String EVENT_VALUE_SAVE_TO_DEVICE = "Save_to_device";
    public static final String EVENT_VALUE_MORE = "More";

    /**
     * Returned by both getSourceFromBillingConfig and getSourceFromPlacementName, so the ad popup
     * events and the ad video events use one numbering for the same feature.
     */
    public static final int SOURCE_TOPIC_STYLES = 1;// The music style dialog
    public static final int SOURCE_TOPIC_FULL_SONG = 2;// The select entire song option
    public static final int SOURCE_TOPIC_SELECT_PARTS = 3;// The select my parts option
    public static final int SOURCE_TOPIC_EDITOR_SAVE = 4;// The save option in the editor
    public static final int SOURCE_TOPIC_EDITOR_EFFECTS = 5;// The editor effects


    /**
     * Parameter key under which logEvent stamps the funnel UUID; logSaveCoverSaved also writes it
     * directly.
     */
    private static final String UUID_KEY = "uuid";
    /**
     * Maps Android manifest permission names to the short keys logPermission sends; filled once in
     * the constructor, and permissions missing from it are not logged.
     */
    private HashMap<String, String> mapManifestPermissionToLogKey;

    /**
     * Application context saved by setContext; null until then. logEvent reads the remote-config
     * switches with it and skips AppsFlyer while it is null, and many camera and editor methods
     * pass it to the property builders.
     */
    private Context context = null;

    /**
     * Values for the decision int of logAdPopupChoice.
     */
    public static final int DECISION_WATCH_AD = 1;
    public static final int DECISION_VIP = 2;

    /**
     * Nested holder class: the JVM initializes it, and so builds INSTANCE, on the first
     * getInstance call, and class initialization runs once even when several threads race, so
     * there is one tracker per process without locking.
     */
    public static class BillPughSingleton {
        private static final EventTracker INSTANCE = new EventTracker();

        private BillPughSingleton() {
        }

        public static EventTracker getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Entry point every caller uses; the constructor is private, so this shared instance is the
     * only one.
     */
    public static EventTracker getInstance() {
        return BillPughSingleton.getInstance();
    }

    /**
     * Set by setFirebaseAnalytics; while it is null, the Firebase call in logEvent throws and is
     * caught.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Funnel id stamped onto events; the empty string means no funnel is active and nothing is
     * added.
     */
    private String m_strUUId = "";

    /**
     * Fills the permission-name map; the four entries here are the only permissions logPermission
     * reports.
     */
    private EventTracker() {
        mapManifestPermissionToLogKey = new HashMap<String, String>();
        mapManifestPermissionToLogKey.put(Manifest.permission.CAMERA, "camera");
        mapManifestPermissionToLogKey.put(Manifest.permission.READ_EXTERNAL_STORAGE, "storage_Read");
        mapManifestPermissionToLogKey.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "storage_Write");
        mapManifestPermissionToLogKey.put(Manifest.permission.RECORD_AUDIO, "mic");
    }

    /**
     * Must run before setContext for the user id to be attached, because
     * setFirebaseAnalyticsUserId does nothing while mFirebaseAnalytics is null.
     */
    public void setFirebaseAnalytics(FirebaseAnalytics pFirebaseAnalytics) {
        mFirebaseAnalytics = pFirebaseAnalytics;
    }

    /**
     * Stores the context for later events and then tags Firebase with the saved user's id.
     */
    public void setContext(Context appContext) {
        this.context = appContext;
        setFirebaseAnalyticsUserId(appContext);
    }

    /**
     * Reads the saved user from shared preferences and passes its id to Firebase; a null context,
     * no saved user, an empty id or a missing FirebaseAnalytics each make it a no-op.
     */
    public void setFirebaseAnalyticsUserId(Context appcontext) {
        if (appcontext != null) {
            MeUser meUser = MySharedPreferences.getMeUserFromSharedPreferences(appcontext);
            if (meUser != null) {
                String userId = meUser.userId;
                if (Utilities.isNotEmpty(userId) && mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.setUserId(userId);
                    Utilities.logCat("mFirebaseAnalytics.setUserId(" + meUser.userId + ")");
                }
            }
        }
    }

    /**
     * Sends songbook_tap_song with the song's id, artist and name plus the tab and playlist names,
     * using EMPTY where tab or playlist is null.
     */
    public void songbookSongClicked(Tab tab, Playlist playlist, Song song) {
        try {
            // A null song, or one with an empty id, yields an empty map, so the event then carries
            // only category, preset, source and playlist.
            HashMap<String, Object> data = createSongProperties(song);
            Bundle bundle = new Bundle();
            bundle = addHashMapToBundle(bundle, data);
            bundle.putString("category", tab == null ? EMPTY : tab.getName());
            bundle.putString(EVENT_PARAM_PRESET, EMPTY);
            // Source is always the CURRENT code here, -1 unless that field has been reassigned.
            bundle.putInt(EVENT_PARAM_SOURCE, EVENT_TRACKER_SOURCE_CURRENT);
            bundle.putString("playlist", (playlist != null) ? playlist.getName() : EMPTY);

            logEvent("songbook_tap_song", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the same event name as songbookSongClicked but fills preset and playlist with the
     * empty string and source with the literal -1 instead of the constants.
     */
    public void bannerSongClicked(Tab tab, Banner banner, Song song) {
        try {
            HashMap<String, Object> data = createSongProperties(song);
            Bundle bundle = new Bundle();
            bundle = addHashMapToBundle(bundle, data);
            // tab.getName() is called without a null check; a null tab throws here and the catch
            // drops the event.
            bundle.putString("category", tab.getName());
            bundle.putString(EVENT_PARAM_PRESET, "");
            bundle.putInt(EVENT_PARAM_SOURCE, -1);
            bundle.putString("playlist", "");

            logEvent("songbook_tap_song", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the same name as logSongbookSearchClicked with an empty bundle, so at most the funnel
     * UUID goes along.
     */
    public void searchClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("songbook_tap_search", bundle);
        } catch (Exception e) {
        }
    }

    // See all playlist clicked.
    public void playlistSeeAllClicked(Tab tab, Playlist playlist) {
        try {

            // The playlist counts as AI only when its song style is non-empty. Example: style null
            // gives type 1 and preset "empty"; style "" gives type 1 and preset ""; style "rock"
            // gives type 2 and preset "rock".
            boolean aiPlaylist = Utilities.isNotEmpty(playlist.getSongStyle());

            Bundle bundle = new Bundle();
            bundle.putString("name", playlist.getName());
            bundle.putString("category", tab.getName());
            bundle.putInt(EVENT_PARAM_TYPE, aiPlaylist ? TYPE_AI : TYPE_REGULAR);
            String preset = (playlist.getSongStyle() == null) ? EMPTY : playlist.getSongStyle();
            bundle.putString("preset", preset);
            logEvent("songbook_see_all_playlist", bundle);


        } catch (Exception e) {
        }
    }

    /**
     * Same event name as logNavBarSongbookClicked, so the two calls cannot be told apart in the
     * data.
     */
    public void navigationHomeClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("navigation_tap_songbook", bundle);
        } catch (Exception e) {
        }
    }

    public void navigationSearchClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("navigation_tap_search", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Sends navigation_tap_mycovers with an empty bundle.
     */
    public void navigationDraftsClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("navigation_tap_mycovers", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Sends main_screen_open with an empty bundle.
     */
    public void homeMainScreenOpen() {
        try {
            Bundle bundle = new Bundle();
            logEvent("main_screen_open", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Not wrapped in try, unlike its neighbours; a null key is stored as a null string value.
     */
    public void logSongbookSearch(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key_typed", key);
        logEvent("songbook_search", bundle);
    }

    public void logSongbookGenreClicked(String genre) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("genre", genre);
            logEvent("songbook_tap_genre", bundle);
        } catch (Exception e) {
        }
    }

    public void logSongbookMoreGenresButtonClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("songbook_song_tap_more_genres", bundle);
        } catch (Exception e) {
        }
    }

    public void logNavBarMeClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("navigation_tap_me", bundle);
        } catch (Exception e) {
        }
    }

    public void logNavBarSongbookClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("navigation_tap_songbook", bundle);
        } catch (Exception e) {
        }
    }

    public void logNavBarStageClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("navigation_tap_stage", bundle);
        } catch (Exception e) {
        }
    }

    public void logNavBarChallengesClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("navigation_tap_challenges", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * State is 1 when there is something new in the inbox, 0 otherwise.
     */
    public void logNavBarInboxClicked(boolean hasNew) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_STATE, hasNew ? 1 : 0);
            logEvent("navigation_tap_inbox", bundle);
        } catch (Exception e) {
        }
    }

    public void logSongbookSongsSeeAllClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("songbook_song_tap_see_all", bundle);
        } catch (Exception e) {
        }
    }

    public void logSongbookLocalSongButtonClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("songbook_tap_mp3", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the event name songbook_song_tap_song with only the raw id, unlike songbookSongClicked,
     * which sends songbook_tap_song with full song properties.
     */
    public void logSongbookSongClicked(String songId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("song_id", songId);
            logEvent("songbook_song_tap_song", bundle);
        } catch (Exception e) {
        }
    }

    public void logSongbookSearchClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("songbook_tap_search", bundle);
        } catch (Exception e) {
        }
    }

    public void logSongbookSettingsClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("songbook_tap_settings", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Shared sender for nearly every event: adds the funnel UUID, reads which back ends are
     * enabled, sends to Firebase and MixPanel, then to AppsFlyer, and reports AppsFlyer failures
     * back to the first two.
     */
    private void logEvent(String eventName, Bundle bundle) {
        // bundle.toString() runs before any try, so a null bundle throws out of this method;
        // callers that may hold null check first or wrap the call.
        Log.d("event_log", "key: " + eventName + ", params: " + bundle.toString());

        // Stamps the funnel UUID unless the caller already set one, so an explicit id passed in,
        // as logSaveCoverSaved does, wins over the current funnel.
        if (Utilities.isNotEmpty(m_strUUId)) {
            if (bundle.isEmpty()) {
                // An empty bundle is replaced rather than filled, so the caller's empty bundle
                // stays untouched; a non-empty bundle is the caller's own object and gains the
                // uuid key.
                bundle = new Bundle();
                bundle.putString(UUID_KEY, m_strUUId);
                Utilities.logCat("EventTracker UUID: " + m_strUUId);
            } else if (!bundle.containsKey(UUID_KEY)) {
                bundle.putString(UUID_KEY, m_strUUId);
                Utilities.logCat("EventTracker UUID: " + m_strUUId);
            } else {
                Utilities.logCat("EventTracker UUID: no need to send");
            }
        } else {
            Utilities.logCat("EventTracker UUID: uuid empty");
        }

        // both destinations stay enabled when the remote config can't be read
        boolean isFirebase = true;
        boolean isMixPanel = true;
        // Any failure reading the remote config leaves both switches at true, so events still go
        // out when the config is missing or unreadable.
        try {
            RCLEvents rclEvents = RemoteConfigLocalUtilities.getRCLEvents(context);
            isFirebase = rclEvents.isFirebaseAnalytics();
            isMixPanel = rclEvents.isMixPanel();
        } catch (Exception ex){

        }

        // firebase log
        try {
            // Firebase and MixPanel share one try: if the Firebase call throws, for instance
            // before setFirebaseAnalytics has run, MixPanel does not receive this event either.
            if (isFirebase) {
                mFirebaseAnalytics.logEvent(eventName, bundle);
            }
            if (isMixPanel) {
                MixPanelManager.getInstance().track(eventName,bundle);
            }
        } catch (Exception e) {
            Log.d("log_tag", "EXCEPTION in logEvent for firebase: " + e.getMessage());
        }

        // AppsFlyer is not gated by the remote-config switches; it is attempted for every event.
        try {
            // Without a context AppsFlyer cannot be called, so the miss itself is reported as
            // appsflyer_failed_context to the enabled back ends, with a context marker added to
            // the same bundle.
            if (context == null) {
                bundle.putString("context", "context null");
                if (isFirebase) {
                    mFirebaseAnalytics.logEvent("appsflyer_failed_context", bundle);
                }
                if (isMixPanel) {
                    MixPanelManager.getInstance().track("appsflyer_failed_context",bundle);
                }
                Log.d("log_tag", "appsflyer_failed_context");
            } else {
                // AppsFlyer takes a Map rather than a Bundle, so the parameters, including any
                // stamped UUID, are copied into one.
                AppsFlyerLib.getInstance().logEvent(context, eventName, bundleToMap(bundle));
            }
        } catch (Exception ex) {
            // On an AppsFlyer failure the message is added to the bundle and an appsflyer_failed
            // event goes to the enabled back ends; a null message is stored as a null string.
            bundle.putString("exception", ex.getMessage());
            if (isFirebase) {
                mFirebaseAnalytics.logEvent("appsflyer_failed", bundle);
            }
            if (isMixPanel) {
                MixPanelManager.getInstance().track("appsflyer_failed", bundle);
            }
            Log.d("log_tag", "appsflyer_failed: " + ex.getMessage());
        }
    }
    /**
     * Convenience overload for a one-parameter event: key and data become the only entry, then the
     * bundle goes through the shared sender.
     */
    public void logEvent(String key, Object data, String eventName) {
        Bundle bundle = new Bundle();
        if (data instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) data);
        } else if (data instanceof Integer) {
            bundle.putInt(key, (Integer) data);
        } else if (data instanceof String) {
            bundle.putString(key, (String) data);
        } else if (data instanceof Float) {
            bundle.putFloat(key, (Float) data);
        } else if (data instanceof Double) {
            bundle.putDouble(key, (Double) data);
        } else {
            // Data of any other type, and null, sends nothing at all rather than an event without
            // the parameter.
            return;
        }
        logEvent(eventName, bundle);
    }

    /**
     * Copies map entries into the given bundle and returns that same bundle; a null bundle returns
     * null, and a null or empty map returns the bundle unchanged.
     */
    public static Bundle addHashMapToBundle(Bundle bInput, HashMap<String, Object> map) {

        if (bInput == null) return null;

        if (map == null || map.isEmpty()) return bInput;

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object data = entry.getValue();

            // add only if none empty, to avoid crashes
            if (Utilities.isNotEmpty(key)) {
                // Only Boolean, Integer, String, Float and Double values are copied; null, Long
                // and other types are skipped without notice, so their keys are absent from the
                // event.
                if (data instanceof Boolean) {
                    bInput.putBoolean(key, (Boolean) data);
                } else if (data instanceof Integer) {
                    bInput.putInt(key, (Integer) data);
                } else if (data instanceof String) {
                    bInput.putString(key, (String) data);
                } else if (data instanceof Float) {
                    bInput.putFloat(key, (Float) data);
                } else if (data instanceof Double) {
                    bInput.putDouble(key, (Double) data);
                }
            }

        }

        // The same instance that came in, so callers that assign the result back are holding the
        // object they passed.
        return bInput;

    }

    /**
     * Shallow copy of every key and value into a HashMap, whatever the value type; a null bundle
     * throws on keySet.
     */
    private static Map<String, Object> bundleToMap(Bundle extras) {
        Map<String, Object> map = new HashMap<String, Object>();

        Set<String> ks = extras.keySet();
        Iterator<String> iterator = ks.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, extras.get(key));
        }
        return map;
    }

    /**
     * Builds song_id, artist_name and song_name for a song with a non-empty id; otherwise the map
     * is empty and callers send the event without song details.
     */
    public static HashMap<String, Object> createSongProperties(Song song) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        if (song != null && Utilities.isNotEmpty(song.id)) {
            data.put(SONG_PROPERTIES_SONG_ID, song.id);
            // A null artist or name is stored as a null value, which addHashMapToBundle later
            // skips, so that key is missing from the event.
            data.put(SONG_PROPERTIES_SONG_ARTIST, song.artist);
            data.put(SONG_PROPERTIES_SONG_NAME, song.song);
        }
        return data;
    }

    /**
     * Turns a share component's type into a platform label. Example: type 12 gives
     * EVENT_VALUE_SAVE_TO_DEVICE and type 13 gives EVENT_VALUE_MORE, while a null component, a
     * type outside 1 to 13 or a throwing getType gives the string "null".
     */
    public static String getCoverSharePlatformParam(ShareComponent shareComponent) {
        String platform = NULL;
        if (shareComponent != null) {
            try {
                switch (shareComponent.getType()) {
                    case 1:
                        platform = EVENT_VALUE_TIKTOK;
                        break;
                    case 2:
                        platform = EVENT_VALUE_INSTAGRAM;
                        break;
                    case 3:
                        platform = EVENT_VALUE_FACEBOOK;
                        break;
                    case 4:
                        platform = EVENT_VALUE_TWITTER;
                        break;
                    case 5:
                        platform = EVENT_VALUE_WHATSAPP;
                        break;
                    case 6:
                        platform = EVENT_VALUE_SNAPCHAT;
                        break;
                    case 7:
                        platform = EVENT_VALUE_YOUTUBE;
                        break;
                    case 8:
                        platform = EVENT_VALUE_VIBER;
                        break;
                    case 9:
                        platform = EVENT_VALUE_MESSAGES;
                        break;
                    case 10:
                        platform = EVENT_VALUE_FACEBOOK_MESSENGER;
                        break;
                    case 11:
                        platform = EVENT_VALUE_EMAIL;
                        break;
                    case 12:
                        platform = EVENT_VALUE_SAVE_TO_DEVICE;
                        break;
                    case 13:
                        platform = EVENT_VALUE_MORE;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
        return platform;
    }

    /**
     * Gives EVENT_VALUE_MP4 for share type 1; every other type, a null component or a throwing
     * call gives the string "null".
     */
    public static String getCoverShareTypeParam(ShareComponent shareComponent) {
        String type = NULL;
        if (shareComponent != null) {
            try {
                if (shareComponent.getShareType() == 1) {
                    type = EVENT_VALUE_MP4;
                }
            } catch (Exception e) {
            }
        }
        return type;
    }

    /**
     * Style label for a styles-screen component: null component gives null, tag 0 gives ORIGINAL,
     * otherwise the component's midi value when non-empty, else null.
     */
    public static String getPlaygroundComponentStyle(PlaygroundComponent component) {
        if (component == null) return null;

        // The tag test comes first, so a tag-0 component reports ORIGINAL even when it also has a
        // midi value.
        if (component.getTag() == 0) {
            return ORIGINAL;
        }
        if (Utilities.isNotEmpty(component.getMidi())) {
            return component.getMidi();
        }
        return null;
    }

    /**
     * Maps a billing config's topic to a SOURCE_TOPIC value; a null config or empty topic gives
     * -1, which the ad popup methods treat as do-not-log.
     */
    public static int getSourceFromBillingConfig(BillingConfig billingConfig) {
        int source = -1;
        if (billingConfig == null) return -1;
        if (!Utilities.isNotEmpty(billingConfig.getTopic())) return -1;

        // The topic code goes through VipFeature's own lookup, so the accepted codes are whatever
        // fromCode recognizes.
        VipFeature.VipFeatureTopic topic = VipFeature.VipFeatureTopic.fromCode(billingConfig.getTopic());
        switch (topic) {
            case STYLES:
                source = SOURCE_TOPIC_STYLES;
                break;
            case FULL_SONG:
                source = SOURCE_TOPIC_FULL_SONG;
                break;
            case EDITOR_SAVE:
                source = SOURCE_TOPIC_EDITOR_SAVE;
                break;
            case EDITOR_EFFECTS:
                source = SOURCE_TOPIC_EDITOR_EFFECTS;
                break;
            case SELECT_PARTS:
                source = SOURCE_TOPIC_SELECT_PARTS;
                break;
            // Recognized topics outside the five handled cases leave source at -1.
            default:
                break;
        }
        return source;
    }

    /**
     * Maps an ad placement name to the same SOURCE_TOPIC numbering; an empty or null name gives
     * -1.
     */
    public static int getSourceFromPlacementName(String placementName) {
        int source = -1;
        if (!Utilities.isNotEmpty(placementName)) return -1;

        // Matching is exact and case-sensitive: "EditorEffects" gives 5, while "editorEffects"
        // falls to default and gives -1, so the ad video event is not sent.
        switch (placementName) {
            case "EditorEffects":
                source = SOURCE_TOPIC_EDITOR_EFFECTS;
                break;
            case "Styles":
                source = SOURCE_TOPIC_STYLES;
                break;
            case "EditorSave":
                source = SOURCE_TOPIC_EDITOR_SAVE;
                break;
            case "FullSong":
                source = SOURCE_TOPIC_FULL_SONG;
                break;
            case "SelectParts":
                source = SOURCE_TOPIC_SELECT_PARTS;
                break;
            default:
                break;
        }
        return source;
    }

    /**
     * Starts a new funnel: every later event carries this id until clearUUID or another new id
     * replaces it.
     */
    public void generateNewUUIDForRecordingFunnel() {
        m_strUUId = UUID.randomUUID().toString();
        Utilities.logCat("EventTracker generateNewUUIDForRecordingFunnel: " + m_strUUId);
    }

    /**
     * Ends the funnel; with the empty id logEvent stops adding the uuid key.
     */
    public void clearUUID() {
        Utilities.logCat("EventTracker clearUUID");
        m_strUUId = "";
    }

    /**
     * Returns the current funnel id, empty when no funnel is active.
     */
    public String getUUID() {
        Utilities.logCat("EventTracker getUUID");
        return m_strUUId;
    }

    /**
     * Uses the context parameter, which shadows the stored field, to build the pre-record
     * properties.
     */
    public void logCameraScreenOpen(Context context, CameraConfig cameraConfig) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);

            logEvent("prerecord_screen_open", bundle);
        } catch (Exception ex) {
        }
    }

    public void logCameraCloseButtonClicked(Context context, int percentComplete, CameraConfig cameraConfig) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            logEvent("prerecord_tap_exit", bundle);
        } catch (Exception ex) {
        }
    }

    public void logCameraDownloadFilesStart(Context context, CameraConfig cameraConfig) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            logEvent("prerecord_download_assets_start", bundle);
        } catch (Exception ex) {
        }
    }

    /**
     * Elapsed download time in whole seconds by integer division. Example: a start 2500 ms ago
     * gives 2; a start time in the future gives a negative number.
     */
    public void logCameraDownloadFilesComplete(Context context, CameraConfig cameraConfig, long startTimeMillis) {
        try {
            int timeDownloadSeconds = (int) ((System.currentTimeMillis() - startTimeMillis) / 1000L);
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            bundle.putInt("time_download", timeDownloadSeconds);
            logEvent("prerecord_download_assets_end", bundle);
        } catch (Exception ex) {
        }
    }

    /**
     * Decision is 1 when files are deleted and 2 when kept.
     */
    public void logCameraExitDeleteFiles(Context context, CameraConfig cameraConfig, boolean deleteFiles) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            bundle.putInt(EVENT_PARAM_DECISION, deleteFiles ? 1 : 2);
            logEvent("prerecord_exit_decision", bundle);
        } catch (Exception ex) {
        }
    }

    /**
     * Camera state is re-coded before sending: 0 becomes 2, 1 becomes 1, 2 becomes 3, and any
     * other value becomes -1.
     */
    public void logCameraOnOffClicked(Context context, int chunk, CameraConfig cameraConfig, int cameraState) {
        try {
            int state;
            if (cameraState == 0) {
                state = 2;
            } else if (cameraState == 1) {
                state = 1;
            } else if (cameraState == 2) {
                state = 3;
            } else {
                state = -1;
            }
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            bundle.putInt(EVENT_PARAM_STATE, state);
            bundle.putInt("chunk", chunk);
            logEvent("prerecord_tap_camera", bundle);
        } catch (Exception ex) {
        }
    }

    /**
     * Sends the pre-record properties plus camera state, snip, overlay, filter and a headphones
     * code.
     */
    public void logCameraRecordClicked(Context context, int percentComplete, CameraConfig cameraConfig, int cameraState, int snip, String overlay, int filter) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            int cameraStateParam;
            // Selfie becomes 1, back camera 2, and any other state 3.
            if (cameraState == Camera2VideoFragment.CAMERA_STATE_SELFIE) {
                cameraStateParam = 1;
            } else if (cameraState == Camera2VideoFragment.CAMERA_STATE_BACK) {
                cameraStateParam = 2;
            } else {
                cameraStateParam = 3;
            }
            bundle.putInt("camera_state", cameraStateParam);
            bundle.putInt("snip", snip);
            bundle.putString("overlay", overlay);
            bundle.putInt(EVENT_PARAM_FILTER, filter);
            // Headphones code: 3 when HeadsetManager reports CoverHeadphoneType NONE, 1 when
            // WIRED, and 2 for anything else; the same mapping repeats in several editor and share
            // methods.
            int headphones = 2;
            if (HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.NONE.getType())) {
                headphones = 3;
            } else if (HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.WIRED.getType())) {
                headphones = 1;
            }
            bundle.putInt("headphones", headphones);
            logEvent("prerecord_tap_record", bundle);
        } catch (Exception ex) {
        }
    }

    /**
     * One method serves both stages: record_tap_next while recording, prerecord_tap_next
     * otherwise, both with time_recorded.
     */
    public void logCameraDoneClicked(Context context, int percentComplete, int timeRecorded, CameraConfig cameraConfig, boolean isRecording) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            bundle.putInt("time_recorded", timeRecorded);
            logEvent(isRecording ? "record_tap_next" : "prerecord_tap_next", bundle);
        } catch (Exception ex) {
        }
    }

    /**
     * Uses the stored context field, not a parameter, and sends the state as the string "1" or "2"
     * rather than an int.
     */
    public void cameraBeautifyClicked(CameraConfig cameraConfig, boolean isOn) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            bundle.putString(EVENT_PARAM_STATE, isOn ? "1" : "2");
            logEvent("prerecord_beautify", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Adds the chosen part name to the pre-record properties.
     */
    public void cameraCustomPartTabClicked(CameraConfig cameraConfig, String part) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            bundle.putString("part", part);
            logEvent("prerecord_select_custom_part", bundle);
            Utilities.logCat("cameraCustomPartTabClicked");
        } catch (Exception e) {
        }
    }

    /**
     * Sends only the folder name, or "null" when there is no config, without the pre-record
     * properties.
     */
    public void cameraFileFailed(CameraConfig cameraConfig) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("name", cameraConfig == null ? NULL : cameraConfig.getFolderName());
            logEvent("file_failed", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the headphones code, 3 for NONE, 1 for WIRED, otherwise 2, read when the dialog
     * closes.
     */
    public void cameraHeadphonesDialogClosed(CameraConfig cameraConfig) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            bundle.putInt("headphones",
                    HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.NONE.getType()) ? 3
                    : HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.WIRED.getType()) ? 1 : 2);
            logEvent("headphones_popup_state", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Pre-record properties only, built with the stored context.
     */
    public void cameraHeadphonesDialogOpen(CameraConfig cameraConfig) {
        try {
            logEvent("headphones_popup_open", PreRecordProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    public void cameraLooksClicked(CameraConfig cameraConfig) {
        try {
            logEvent("prerecord_tap_looks", PreRecordProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    /**
     * Sends an empty bundle despite the config argument, so the event carries at most the funnel
     * UUID.
     */
    public void cameraLooksFiltersClicked(CameraConfig cameraConfig) {
        try {
            Bundle bundle = new Bundle();
            logEvent("prerecord_look_filter", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * The chosen filter's id goes under the id key alongside the pre-record properties.
     */
    public void cameraLooksFiltersItemClicked(CameraConfig cameraConfig, int filterId) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            bundle.putInt(EVENT_PARAM_ID, filterId);
            logEvent("prerecord_look_filter_select", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Like the filters tap, sends an empty bundle.
     */
    public void cameraLooksOverlaysClicked(CameraConfig cameraConfig) {
        try {
            Bundle bundle = new Bundle();
            logEvent("prerecord_look_overlay", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * The overlay name goes under the name key alongside the pre-record properties.
     */
    public void cameraLooksOverlaysItemClicked(CameraConfig cameraConfig, String overlayName) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            bundle.putString("name", overlayName);
            logEvent("prerecord_look_overlay_select", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Pre-record properties only, under the name prerecord_tap_keyspeed.
     */
    public void cameraPitchClicked(CameraConfig cameraConfig) {
        try {
            logEvent("prerecord_tap_keyspeed", PreRecordProperties.getBundle(context, cameraConfig));
            Utilities.logCat("cameraPitchClicked");
        } catch (Exception e) {
        }
    }

    /**
     * Key and speed are 2 when changed and 1 when not; vip reports whether a paid option was used
     * and whether the user owns it.
     */
    public void cameraPitchDoneClicked(CameraConfig cameraConfig, int key, boolean isKeyChanged, double speed, boolean isSpeedChanged, boolean isVipUsed) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            bundle.putInt("key", isKeyChanged ? 2 : 1);
            bundle.putInt("speed", isSpeedChanged ? 2 : 1);
            int vip = 2;
            // Example: not used gives 1; used by a buyer, per BillingManager.isAlreadyBuy, gives
            // 3; used by a non-buyer gives 2.
            if (!isVipUsed) {
                vip = 1;
            } else if (BillingManager.getInstance().isAlreadyBuy()) {
                vip = 3;
            }
            bundle.putInt(EVENT_PARAM_VIP, vip);
            logEvent("prerecord_key_tap_done", bundle);
            Utilities.logCat("cameraPitchDoneClicked");
        } catch (Exception e) {
        }
    }

    /**
     * Sends song_open with the pre-record properties built from the stored context.
     */
    public void cameraSongOpen(CameraConfig cameraConfig) {
        try {
            logEvent("song_open", PreRecordProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    /**
     * Sends record_tap_pause with the pre-record properties.
     */
    public void cameraStopClicked(CameraConfig cameraConfig) {
        try {
            logEvent("record_tap_pause", PreRecordProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    /**
     * Sends the pre-record properties only; the start and end values are not added to the event.
     */
    public void logPreRecordCustomDone(Context context, CameraConfig cameraConfig, int start, int end) {
        try {
            logEvent("prerecord_custom_done", PreRecordProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    public void logPreRecordCustomMoveSlider(Context context, CameraConfig cameraConfig, int start, int end) {
        try {
            logEvent("prerecord_custom_move_slider", PreRecordProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    /**
     * Adds snip to the pre-record properties; the part number is not sent.
     */
    public void logPreRecordSelectPart(Context context, CameraConfig cameraConfig, int part, int snip) {
        try {
            Bundle bundle = PreRecordProperties.getBundle(context, cameraConfig);
            bundle.putInt("snip", snip);
            logEvent("prerecord_select_part", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * The trim events share one shape: pre-record properties under the matching
     * EVENT_NAME_PRERECORD_TRIM name, plus a logcat line.
     */
    public void logPrerecordTrim(Context context, CameraConfig cameraConfig) {
        try {
            logEvent(EVENT_NAME_PRERECORD_TRIM, PreRecordProperties.getBundle(context, cameraConfig));
            Utilities.logCat("logPrerecordTrim");
        } catch (Exception e) {
        }
    }

    public void logPrerecordTrimDone(Context context, CameraConfig cameraConfig) {
        try {
            logEvent(EVENT_NAME_PRERECORD_TRIM_DONE, PreRecordProperties.getBundle(context, cameraConfig));
            Utilities.logCat("logPrerecordTrimDone");
        } catch (Exception e) {
        }
    }

    public void logPrerecordTrimFullSong(Context context, CameraConfig cameraConfig) {
        try {
            logEvent(EVENT_NAME_PRERECORD_TRIM_FULL_SONG, PreRecordProperties.getBundle(context, cameraConfig));
            Utilities.logCat("logPrerecordTrimFullSong");
        } catch (Exception e) {
        }
    }

    public void logPrerecordTrimMove(Context context, CameraConfig cameraConfig) {
        try {
            logEvent(EVENT_NAME_PRERECORD_TRIM_MOVE, PreRecordProperties.getBundle(context, cameraConfig));
            Utilities.logCat("logPrerecordTrimMove");
        } catch (Exception e) {
        }
    }

    public void logPrerecordTrimSnip(Context context, CameraConfig cameraConfig) {
        try {
            logEvent(EVENT_NAME_PRERECORD_TRIM_SNIP, PreRecordProperties.getBundle(context, cameraConfig));
            Utilities.logCat("logPrerecordTrimSnip");
        } catch (Exception e) {
        }
    }

    /**
     * No pre-record properties, only the tutorial id under the id key.
     */
    public void logPrerecordTutorial(int id) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_ID, id);
            logEvent(EVENT_NAME_PRERECORD_TUTORIAL, bundle);

            Utilities.logCat("logPrerecordTutorial | id: " + id);
        } catch (Exception e) {
        }
    }

    public void logPrerecordTutorialExit(int id) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_ID, id);
            logEvent(EVENT_NAME_PRERECORD_TUTORIAL_EXIT, bundle);

            Utilities.logCat("logPrerecordTutorialExit | id: " + id);
        } catch (Exception e) {
        }
    }

    /**
     * Returns before building anything when there is no camera config, so no edit_screen_open
     * event is sent then.
     */
    public void logEditorScreenOpen(Context context, CameraConfig cameraConfig) {
        if (cameraConfig == null) return;

        try {
            logEvent("edit_screen_open", EditingProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    /**
     * Builds the editing properties from the stored context field, not from the activity.
     */
    public void logEditorBackClicked(EditorActivity activity, CameraConfig cameraConfig) {
        try {
            logEvent("edit_tap_exit", EditingProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    /**
     * EditingProperties may return null, and the shared sender throws on a null bundle, so the
     * event is skipped instead.
     */
    public void logEditorBackRestartRecordingClicked(EditorActivity activity, CameraConfig cameraConfig) {
        try {
            Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
            if (bundle != null) {
                logEvent("edit_exit_restart", bundle);
            }
        } catch (Exception e) {
        }
    }

    public void logEditorBackToRecordingClicked(EditorActivity activity, CameraConfig cameraConfig) {
        try {
            logEvent("edit_exit_back_record", EditingProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    public void logEditorBackToSongbookClicked(EditorActivity activity, CameraConfig cameraConfig) {
        try {
            Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
            if (bundle != null) {
                logEvent("edit_exit_songbook", bundle);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends only the decision, without editing properties; editorExitCancel sends the same event
     * in the same way.
     */
    public void logEditorExitCancel(Context context, int decision) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_DECISION, decision);
            logEvent("edit_exit_cancel", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Sends edit_tap_save, the same name used by editorSaveClicked and logSaveScreenSaveClicked,
     * here with editing properties and no headphones code.
     */
    public void logEditorNextClicked(CameraConfig cameraConfig) {
        try {
            Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
            if (bundle != null) {
                logEvent("edit_tap_save", bundle);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Editing properties plus the headphones code, 3 for NONE, 1 for WIRED, otherwise 2.
     */
    public void editor3DClicked(CameraConfig cameraConfig) {
        try {
            Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
            bundle.putInt("headphones",
                    HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.NONE.getType()) ? 3
                    : HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.WIRED.getType()) ? 1 : 2);
            logEvent("edit_tap_3d", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Sends only the chosen 3D effect name.
     */
    public void editor3DItemClicked(String name) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            logEvent("edit_choose_3d", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * The tapped exit option goes under the type key; editorBackOptionClickedYes sends the
     * confirmed choice under edit_exit_decision.
     */
    public void editorBackOptionClicked(EditorActivity activity, CameraConfig cameraConfig, int type) {
        try {
            Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
            bundle.putInt(EVENT_PARAM_TYPE, type);
            logEvent("edit_tap_exit_type", bundle);
        } catch (Exception e) {
        }
    }

    public void editorBackOptionClickedYes(EditorActivity activity, CameraConfig cameraConfig, int type) {
        try {
            Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
            bundle.putInt(EVENT_PARAM_TYPE, type);
            logEvent("edit_exit_decision", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Same event and bundle as logEditorExitCancel; the config is not read.
     */
    public void editorExitCancel(Context context, CameraConfig cameraConfig, int decision) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_DECISION, decision);
            logEvent("edit_exit_cancel", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Sends edit_exit_songbook, the same name as logEditorBackToSongbookClicked, but with a
     * decision value added.
     */
    public void editorExitPopupCanceled(EditorActivity activity, CameraConfig cameraConfig, int decision) {
        try {
            Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
            bundle.putInt(EVENT_PARAM_DECISION, decision);
            logEvent("edit_exit_songbook", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Sends edit_tap_save with editing properties and the headphones code.
     */
    public void editorSaveClicked(CameraConfig cameraConfig) {
        try {
            Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
            bundle.putInt("headphones",
                    HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.NONE.getType()) ? 3
                    : HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.WIRED.getType()) ? 1 : 2);
            logEvent("edit_tap_save", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * The preset name, or EMPTY for a null preset.
     */
    public void editorSideMenuAdapterItemClicked(Preset preset) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("name", preset == null ? EMPTY : preset.getName());
            logEvent("edit_choose_button", bundle);
        } catch (Exception e) {
        }
    }

    public void editorSideMenuComponentClicked(CameraConfig cameraConfig, SideMenuComponent component) {
        try {
            // Only components of type 3 with a non-null name are logged; other taps send nothing.
            if (component != null && component.getName() != null) {
                if (component.getType() == 3) {
                    Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
                    bundle.putInt("headphones",
                            HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.NONE.getType()) ? 3
                            : HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.WIRED.getType()) ? 1 : 2);
                    bundle.putString("name", component.getName());
                    logEvent("edit_tap_button", bundle);
                }
            }
        } catch (Exception e) {
        }
    }

    public void editorSyncAutoClicked(CameraConfig cameraConfig) {
        try {
            logEvent("edit_auto_sync", EditingProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    /**
     * Headphone state as words: out for NONE, wired for WIRED, bluetooth for anything else.
     */
    public void editorSyncAutoDialogOpen(CameraConfig cameraConfig) {
        try {
            Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
            bundle.putString(EVENT_PARAM_TYPE,
                    HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.NONE.getType()) ? "out"
                    : HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.WIRED.getType()) ? "wired"
                    : "bluetooth");
            logEvent("edit_auto_sync_popup", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * The user's choice in the auto-sync popup goes under the decision key.
     */
    public void editorSyncAutoOptionClicked(CameraConfig cameraConfig, int decision) {
        try {
            Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
            bundle.putInt(EVENT_PARAM_DECISION, decision);
            logEvent("edit_auto_sync_decision", bundle);
        } catch (Exception e) {
        }
    }

    public void editorSyncClicked(CameraConfig cameraConfig) {
        try {
            logEvent("edit_tap_sync", EditingProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    /**
     * Sends editing properties only; the latency value is not included, unlike
     * editorSyncSliderMoved.
     */
    public void editorSyncManual(CameraConfig cameraConfig, int latency) {
        try {
            logEvent("edit_manual_sync", EditingProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    /**
     * Sends only the latency under its own key.
     */
    public void editorSyncSliderMoved(int latency) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("latency", latency);
            logEvent("edit_set_sync", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * State is 1 for on and 2 for off.
     */
    public void editorTapCameraOnOff(EditorActivity activity, CameraConfig cameraConfig, boolean isOn) {
        try {
            Bundle bundle = EditingProperties.getBundle(context, cameraConfig);
            bundle.putInt(EVENT_PARAM_STATE, isOn ? 1 : 2);
            logEvent("edit_tap_camera", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Trim tap and trim slider send empty bundles.
     */
    public void editorTrimClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("edit_tap_trim", bundle);
        } catch (Exception e) {
        }
    }

    public void editorTrimSliderMoved() {
        try {
            Bundle bundle = new Bundle();
            logEvent("edit_set_trim", bundle);
        } catch (Exception e) {
        }
    }

    public void editorVoiceEffectClicked(CameraConfig cameraConfig) {
        try {
            logEvent("edit_tap_fx", EditingProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    /**
     * Sends only the chosen voice effect name.
     */
    public void editorVoiceEffectItemClicked(String name) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            logEvent("edit_choose_fx", bundle);
        } catch (Exception e) {
        }
    }

    public void editorVolumeClicked(CameraConfig cameraConfig) {
        try {
            logEvent("edit_tap_volume", EditingProperties.getBundle(context, cameraConfig));
        } catch (Exception e) {
        }
    }

    /**
     * The level is sent one higher than given, so a zero-based level 0 is reported as 1; music and
     * voice share edit_set_volume and differ only by type.
     */
    public void editorVolumeMusicSet(CameraConfig cameraConfig, int level, int type) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_TYPE, type);
            bundle.putInt("level", level + 1);
            logEvent("edit_set_volume", bundle);
        } catch (Exception e) {
        }
    }

    public void editorVolumeVoiceSet(CameraConfig cameraConfig, int level, int type) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_TYPE, type);
            bundle.putInt("level", level + 1);
            logEvent("edit_set_volume", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Skips the event when SavingProperties returns null.
     */
    public void logSaveScreenOpen(Context context, CameraConfig cameraConfig, int percentComplete, int cameraStartingState, int cameraState, ArrayList<String> playlists, ArrayList<String> thumbnails) {
        try {
            Bundle bundle = SavingProperties.getBundle(context, cameraConfig, percentComplete, cameraStartingState, cameraState, playlists, thumbnails);
            if (bundle != null) {
                logEvent("save_screen_open", bundle);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds one bundle holding both saving and pre-record properties for the share screen events;
     * returns null when saving properties are missing or anything throws.
     */
    public Bundle getShareProperties(Context context, CameraConfig cameraConfig, int percentComplete, int cameraStartingState, int cameraState, ArrayList<String> playlists, ArrayList<String> thumbnails) {
        try {
            Bundle preRecordBundle = PreRecordProperties.getBundle(context, cameraConfig);
            Bundle savingBundle = SavingProperties.getBundle(context, cameraConfig, percentComplete, cameraStartingState, cameraState, playlists, thumbnails);
            if (savingBundle == null) {
                Logs.d("event_log", "logShareScreenOpen return.");
                return null;
            }
            // Pre-record values are copied in after the saving ones, so on a shared key the
            // pre-record value wins; pre-record values of types such as Long are dropped by the
            // copy.
            addHashMapToBundle(savingBundle, (HashMap<String, Object>) bundleToMap(preRecordBundle));
            return savingBundle;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Sends the caller's bundle as is; a null bundle throws in the sender and is swallowed here.
     */
    public void shareScreenOpen(Bundle data) {
        try {
            logEvent("share_screen_open", data);
        } catch (Exception e) {
        }
    }
    /**
     * Same name as logShareScreenCancel, but without its null check.
     */
    public void shareMaybeLater(Bundle data) {
        try {
            logEvent("sharescreen_maybelater", data);
        } catch (Exception e) {
        }
    }

    /**
     * Returns early on a null bundle, since the sender would throw on it.
     */
    public void logShareScreenCancel(Bundle preRecordAndSavingProperties) {
        try {
            if (preRecordAndSavingProperties == null) {
                Logs.d("event_log", "logShareScreenCancel: preRecordAndSavingProperties == null return.");
                return;
            }
            logEvent("sharescreen_maybelater", preRecordAndSavingProperties);
            Utilities.logCat("logShareScreenCancel");
        } catch (Exception e) {
        }
    }

    /**
     * Writes Source, media and headphones into the caller's bundle itself, so these keys remain if
     * the same bundle is sent again later.
     */
    public void shareCoverPlatformClicked(Bundle preRecordAndSavingProperties, String media, boolean isFirstSource) {
        try {
            if (preRecordAndSavingProperties == null) {
                Logs.d("event_log", "logShareCoverPlatformClicked: preRecordAndSavingProperties == null return.");
                return;
            }
            // Source is 1 for the first source and 2 otherwise.
            preRecordAndSavingProperties.putInt("Source", isFirstSource ? 1 : 2);
            preRecordAndSavingProperties.putString("media", media);
            preRecordAndSavingProperties.putInt("headphones",
                    HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.NONE.getType()) ? 3
                    : HeadsetManager.getConnectedHeadset(context).equals(CoverHeadphoneType.WIRED.getType()) ? 1 : 2);
            logEvent("share_cover", preRecordAndSavingProperties);
            Utilities.logCat("logShareScreenCancel");
        } catch (Exception e) {
        }
    }


    /**
     * Posting properties are sent under save_intent_complete.
     */
    public void logSaveScreenUploadStarts(Context context, CameraConfig cameraConfig, int percentComplete, int cameraStartingState, int cameraState, ArrayList<String> playlists, ArrayList<String> thumbnails, boolean hasPressedExternalSdcardStoragePath, boolean hasPressedSaveToDeviceLink, boolean isOverSizeLimit) {

        try {
            Bundle bundle = PostingProperties.getBundle(context, cameraConfig, percentComplete, cameraStartingState, cameraState, playlists, thumbnails, hasPressedExternalSdcardStoragePath, hasPressedSaveToDeviceLink, isOverSizeLimit);
            logEvent("save_intent_complete", bundle);
        } catch (Exception ex) {
        }

    }

    /**
     * Posting properties plus the recording details from eventsConfigExtra; a null extra throws
     * and no event is sent.
     */
    public void logSaveScreenUploadDone(Context context, CameraConfig cameraConfig, int percentComplete, int cameraStartingState, int cameraState, ArrayList<String> playlists, ArrayList<String> thumbnails, boolean hasPressedExternalSdcardStoragePath, boolean hasPressedSaveToDeviceLink, boolean isOverSizeLimit, long timeToPost, EventsConfigExtra eventsConfigExtra) {
        try {
            Bundle bundle = PostingProperties.getBundle(context, cameraConfig, percentComplete, cameraStartingState, cameraState, playlists, thumbnails, hasPressedExternalSdcardStoragePath, hasPressedSaveToDeviceLink, isOverSizeLimit);

            bundle.putInt("chunks", eventsConfigExtra.getChunks());
            bundle.putInt("camera_state", eventsConfigExtra.getCameraState());
            bundle.putString("overlay", eventsConfigExtra.getOverlay());
            bundle.putInt("filter", eventsConfigExtra.getFilter());
            bundle.putInt("length", eventsConfigExtra.getLength());
            // trim is always -1 in this event, and time_to_post is a long, which the other events
            // here do not use.
            bundle.putInt("trim", -1);
            bundle.putLong("time_to_post", timeToPost);

            logEvent("post_cover_success", bundle);
        } catch (Exception ex) {
        }
    }

    /**
     * Sends edit_tap_save with saving properties; the storage and size flags are not added.
     */
    public void logSaveScreenSaveClicked(Context context, CameraConfig cameraConfig, int percentComplete, int cameraStartingState, int cameraState, ArrayList<String> playlists, ArrayList<String> thumbnails, boolean hasPressedExternalSdcardStoragePath, boolean isOverSizeLimit) {
        try {
            Bundle bundle = SavingProperties.getBundle(context, cameraConfig, percentComplete, cameraStartingState, cameraState, playlists, thumbnails);
            logEvent("edit_tap_save", bundle);
        } catch (Exception ex) {
        }
    }

    /**
     * The ids arrive as one string and go under the id key as is.
     */
    public void logForYouHistory(String  ids) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_PARAM_ID, ids);
            logEvent(EVENT_NAME_FOR_YOU_HISTORY, bundle);

            Utilities.logCat("logForYouHistory | ids: " + ids);
        } catch (Exception e) {
        }
    }


    /**
     * The source int is forwarded unchanged.
     */
    public void logSearchScreenOpen(int source) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_SOURCE, source);
            logEvent(EVENT_NAME_SEARCH_SCREEN_OPEN, bundle);

            Utilities.logCat("logSearchScreenOpen | source: " + source);
        } catch (Exception e) {
        }
    }

    public void logSearchScreenBack() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_SEARCH_SCREEN_BACK, bundle);

            Utilities.logCat("logSearchScreenBack");
        } catch (Exception e) {
        }
    }

    /**
     * The song properties may be empty for a null song or empty id; the event is still sent.
     */
    public void logSearchScreenOpenSongProfile(Song song) {
        try {

            HashMap<String, Object> data = createSongProperties(song);
            Bundle bundle = new Bundle();
            bundle = addHashMapToBundle(bundle, data);
            logEvent(EVENT_NAME_SEARCH_SCREEN_OPEN_SONG_PROFILE, bundle);

            Utilities.logCat("logSearchScreenOpenSongProfile");
        } catch (Exception e) {
        }
    }

    public void logSearchScreenSing(Song song) {
        try {

            HashMap<String, Object> data = createSongProperties(song);
            Bundle bundle = new Bundle();
            bundle = addHashMapToBundle(bundle, data);
            logEvent(EVENT_NAME_SEARCH_SCREEN_SING, bundle);

            Utilities.logCat("logSearchScreenSing");
        } catch (Exception e) {
        }
    }

    /**
     * Sends see_all_playlist_open with the source, while the logcat line calls it
     * logSeeAllPlaylistOpen.
     */
    public void homePlaylistSeeAllOpen(int source) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_SOURCE, source);
            logEvent(EVENT_NAME_SEE_ALL_PLAYLIST_OPEN, bundle);

            Utilities.logCat("logSeeAllPlaylistOpen | source: " + source);
        } catch (Exception e) {
        }
    }

    /**
     * The filter int is forwarded unchanged.
     */
    public void logSearchScreenFilter(int filter) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_FILTER, filter);
            logEvent(EVENT_NAME_SEARCH_SCREEN_FILTER, bundle);

            Utilities.logCat("logSearchScreenFilter | filter: " + filter);
        } catch (Exception e) {
        }
    }

    /**
     * The subscription methods share one shape: topic is added only when non-empty, so an empty or
     * null topic sends the event without it.
     */
    public void logSubscriptionScreenOpen(String topic) {
        try {
            Bundle bundle = new Bundle();
            if(Utilities.isNotEmpty(topic)){
                bundle.putString(EVENT_PARAM_TOPIC, topic);
            }
            logEvent(EVENT_NAME_SUBSCRIPTION_SCREEN_OPEN, bundle);

            Utilities.logCat("logSubscriptionScreenOpen | topic: " + topic);
        } catch (Exception e) {
        }
    }

    public void logSubscriptionTapExit(String topic) {
        try {
            Bundle bundle = new Bundle();
            if(Utilities.isNotEmpty(topic)){
                bundle.putString(EVENT_PARAM_TOPIC, topic);
            }
            logEvent(EVENT_NAME_SUBSCRIPTION_TAP_EXIT, bundle);

            Utilities.logCat("logSubscriptionTapExit | topic: " + topic);
        } catch (Exception e) {
        }
    }

    public void logSubscriptionTapFreeTrial(String topic) {
        try {
            Bundle bundle = new Bundle();
            if(Utilities.isNotEmpty(topic)){
                bundle.putString(EVENT_PARAM_TOPIC, topic);
            }
            logEvent(EVENT_NAME_SUBSCRIPTION_TAP_FREE_TRIAL, bundle);

            Utilities.logCat("logSubscriptionTapFreeTrial | topic: " + topic);
        } catch (Exception e) {
        }
    }

    public void logSubscriptionBuyFreeTrial(String topic) {
        try {
            Bundle bundle = new Bundle();
            if(Utilities.isNotEmpty(topic)){
                bundle.putString(EVENT_PARAM_TOPIC, topic);
            }
            logEvent(EVENT_NAME_SUBSCRIPTION_BUY_FREE_TRIAL, bundle);

            Utilities.logCat("logSubscriptionBuyFreeTrial | topic: " + topic);
        } catch (Exception e) {
        }
    }

    public void logSubscriptionTapMonthly(String topic) {
        try {
            Bundle bundle = new Bundle();
            if(Utilities.isNotEmpty(topic)){
                bundle.putString(EVENT_PARAM_TOPIC, topic);
            }
            logEvent(EVENT_NAME_SUBSCRIPTION_TAP_MONTHLY, bundle);

            Utilities.logCat("logSubscriptionTapMonthly | topic: " + topic);
        } catch (Exception e) {
        }
    }

    public void logSubscriptionBuyMonthly(String topic) {
        try {
            Bundle bundle = new Bundle();
            if(Utilities.isNotEmpty(topic)){
                bundle.putString(EVENT_PARAM_TOPIC, topic);
            }
            logEvent(EVENT_NAME_SUBSCRIPTION_BUY_MONTHLY, bundle);

            Utilities.logCat("logSubscriptionBuyMonthly | topic: " + topic);
        } catch (Exception e) {
        }
    }

    public void logSubscriptionTapYearly(String topic) {
        try {
            Bundle bundle = new Bundle();
            if(Utilities.isNotEmpty(topic)){
                bundle.putString(EVENT_PARAM_TOPIC, topic);
            }
            logEvent(EVENT_NAME_SUBSCRIPTION_TAP_YEARLY, bundle);

            Utilities.logCat("logSubscriptionTapYearly | topic: " + topic);
        } catch (Exception e) {
        }
    }

    public void logSubscriptionBuyYearly(String topic) {
        try {
            Bundle bundle = new Bundle();
            if(Utilities.isNotEmpty(topic)){
                bundle.putString(EVENT_PARAM_TOPIC, topic);
            }
            logEvent(EVENT_NAME_SUBSCRIPTION_BUY_YEARLY, bundle);

            Utilities.logCat("logSubscriptionBuyYearly | topic: " + topic);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the typed text, a 0 or 1 result flag and the count. Example: 0 results gives result 0
     * and result_num 0; 7 gives result 1 and result_num 7; a negative count also gives result 0.
     */
    public void logSearchScreen(String input, int numOfResult, int filter) {
        try {
            Bundle bundle = new Bundle();

            bundle.putString(EVENT_PARAM_INPUT, input);
            bundle.putInt(EVENT_PARAM_RESULT, (numOfResult > 0) ? 1 : 0);
            bundle.putInt(EVENT_PARAM_RESULT_NUM, numOfResult);
            bundle.putInt(EVENT_PARAM_FILTER, filter);


            logEvent(EVENT_NAME_SEARCH_SCREEN, bundle);

            Utilities.logCat("logSearchScreen | input: " + input + " | numOfResult: " + numOfResult + " | result: " + ((numOfResult<=0) ? 0 : 1) + " | filter: " + filter);
        } catch (Exception e) {
        }
    }

    /**
     * The start-register events below with no arguments send empty bundles plus a logcat line.
     */
    public void logStartRegisterScreenOpen() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_START_REGISTER_SCREEN_OPEN, bundle);

            Utilities.logCat("logStartRegisterScreenOpen");
        } catch (Exception e) {
        }
    }

    /**
     * The method string is forwarded unchanged.
     */
    public void logStartRegisterChooseMethod(String method) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_PARAM_METHOD, method);
            logEvent(EVENT_NAME_START_REGISTER_CHOOSE_METHOD, bundle);

            Utilities.logCat("logStartRegisterChooseMethod | method: " + method);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the entered address string unchanged.
     */
    public void logStartRegisterMailEnter(String address) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_PARAM_ADDRESS, address);
            logEvent(EVENT_NAME_START_REGISTER_MAIL_ENTER, bundle);

            Utilities.logCat("logStartRegisterMailEnter | address: " + address);
        } catch (Exception e) {
        }
    }

    public void logStartRegisterPhoneEnterNumber() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_START_REGISTER_PHONE_ENTER_NUMBER, bundle);

            Utilities.logCat("logStartRegisterPhoneEnterNumber");
        } catch (Exception e) {
        }
    }

    public void logStartRegisterPhoneInvalidNumber() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_START_REGISTER_PHONE_INVALID_NUMBER, bundle);

            Utilities.logCat("logStartRegisterPhoneInvalidNumber");
        } catch (Exception e) {
        }
    }

    public void logStartRegisterPhoneEnterCodeScreen() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_START_REGISTER_PHONE_ENTER_CODE_SCREEN, bundle);

            Utilities.logCat("logStartRegisterPhoneEnterCodeScreen");
        } catch (Exception e) {
        }
    }

    public void logStartRegisterPhoneEnterCode() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_START_REGISTER_PHONE_ENTER_CODE, bundle);

            Utilities.logCat("logStartRegisterPhoneEnterCode");
        } catch (Exception e) {
        }
    }

    public void logStartRegisterBDayOpen() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_START_REGISTER_BDAY_OPEN, bundle);

            Utilities.logCat("logStartRegisterBDayOpen");
        } catch (Exception e) {
        }
    }

    /**
     * Birthday, age, attempt number and legal flag are forwarded unchanged.
     */
    public void logStartRegisterBDayNext(String birthday, int age, int attemptNum, int legal) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_PARAM_BIRTHDAY, birthday);
            bundle.putInt(EVENT_PARAM_AGE, age);
            bundle.putInt(EVENT_PARAM_ATTEMPT_NUM, attemptNum);
            bundle.putInt(EVENT_PARAM_LEGAL, legal);

            logEvent(EVENT_NAME_START_REGISTER_BDAY_NEXT, bundle);

            Utilities.logCat("logStartRegisterBDayNext | birthday: " + birthday + " | age: " + age + " | attemptNum: " + attemptNum + " | legal: " + legal);
        } catch (Exception e) {
        }
    }

    public void logStartRegisterBDayBack() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_START_REGISTER_BDAY_BACK, bundle);

            Utilities.logCat("logStartRegisterBDayBack");
        } catch (Exception e) {
        }
    }

    public void logStartRegisterSkip() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_START_REGISTER_SKIP, bundle);

            Utilities.logCat("logStartRegisterSkip");
        } catch (Exception e) {
        }
    }

    public void logStartRegisterSuccess() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_START_REGISTER_SUCCESS, bundle);

            Utilities.logCat("logStartRegisterSuccess");
        } catch (Exception e) {
        }
    }

    /**
     * Registration_success is a separate event from start_register_success and from the
     * success_registration event of logLoginSucceeded.
     */
    public void logRegistrationSuccess() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_REGISTRATION_SUCCESS, bundle);

            Utilities.logCat("logRegistrationSuccess");
        } catch (Exception e) {
        }
    }

    public void logOnboardingWelcomeScreenOpen() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_ONBOARDING_WELCOME_SCREEN_OPEN, bundle);

            Utilities.logCat("logOnboardingWelcomeScreenOpen");
        } catch (Exception e) {
        }
    }

    /**
     * Screen id and seconds spent are forwarded unchanged.
     */
    public void logOnboardingScreenOpen(int id, int timeInSeconds) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_ID, id);
            bundle.putInt(EVENT_PARAM_TIME, timeInSeconds);
            logEvent(EVENT_NAME_ONBOARDING_SCREEN_OPEN, bundle);

            Utilities.logCat("logOnboardingScreenOpen | id: " + id + " | timeInSeconds: " + timeInSeconds);
        } catch (Exception e) {
        }
    }

    public void logOnboardingScreenSkip(int id) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_ID, id);
            logEvent(EVENT_NAME_ONBOARDING_SCREEN_SKIP, bundle);

            Utilities.logCat("logOnboardingScreenSkip | id: " + id);
        } catch (Exception e) {
        }
    }

    public void logOnboardingScreenDone() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_ONBOARDING_WELCOME_SCREEN_DONE, bundle);

            Utilities.logCat("logOnboardingScreenDone");
        } catch (Exception e) {
        }
    }

    /**
     * A null song yields no song keys; the event is still sent, and the song.id read in the logcat
     * line then throws and is swallowed.
     */
    public void logModeScreenOpen(Song song) {
        try {
            HashMap<String, Object> data = createSongProperties(song);
            Bundle bundle = new Bundle();
            bundle = addHashMapToBundle(bundle, data);
            logEvent(EVENT_NAME_MODE_SCREEN_OPEN, bundle);

            Utilities.logCat("logModeScreenOpen | songId: " + song.id);
        } catch (Exception e) {
        }
    }

    /**
     * Zero for state, vip or comingSoon is sent as -1, so 0 never appears in these fields.
     */
    public void logModeScreenTapVersion(String preset, int state, int vip, int version, int comingSoon) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_PARAM_PRESET, preset);
            bundle.putInt(EVENT_PARAM_STATE, (state == 0) ? -1 : state);
            bundle.putInt(EVENT_PARAM_VIP, (vip == 0) ? -1 : vip);
            // The version sent comes from the preset alone: "Original" gives 1, while "original",
            // another name or null gives 3.
            int versionTmp = (preset != null && preset.equals(KEY_ORIGINAL)) ? 1 : 3;
            version = versionTmp;
            bundle.putInt(EVENT_PARAM_VERSION, version);
            bundle.putInt(EVENT_PARAM_COMING_SOON, (comingSoon == 0) ? -1 : comingSoon);

            logEvent(EVENT_NAME_MODE_SCREEN_TAP_VERSION, bundle);

            Utilities.logCat("logModeScreenTapVersion | preset: " + preset + " | state: " + state + " | vip: " + vip + " | version: " + version + " | coming_soon: " + comingSoon);
        } catch (Exception e) {
        }
    }

    /**
     * Same vip and version rules as the tap-version event, without state or coming_soon.
     */
    public void logModeScreenBack(String preset, int vip, int version) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_PARAM_PRESET, preset);
            bundle.putInt(EVENT_PARAM_VIP, (vip == 0) ? -1 : vip);
            int versionTmp = (preset != null && preset.equals(KEY_ORIGINAL)) ? 1 : 3;
            version = versionTmp;
            bundle.putInt(EVENT_PARAM_VERSION, version);

            logEvent(EVENT_NAME_MODE_SCREEN_BACK, bundle);

            Utilities.logCat("logModeScreenBack | preset: " + preset + " | vip: " + vip + " | version: " + version);
        } catch (Exception e) {
        }
    }

    /**
     * Same vip and version rules, plus the source int.
     */
    public void logModeScreenNext(String preset, int vip, int version, int source) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_PARAM_PRESET, preset);
            bundle.putInt(EVENT_PARAM_VIP, (vip == 0) ? -1 : vip);
            int versionTmp = (preset != null && preset.equals(KEY_ORIGINAL)) ? 1 : 3;
            version = versionTmp;
            bundle.putInt(EVENT_PARAM_VERSION, version);
            bundle.putInt(EVENT_PARAM_SOURCE, source);

            logEvent(EVENT_NAME_MODE_SCREEN_NEXT, bundle);

            Utilities.logCat("logModeScreenNext | preset: " + preset + " | vip: " + vip + " | version: " + version + " | source: " + source);
        } catch (Exception e) {
        }
    }

    /**
     * The type int is forwarded unchanged.
     */
    public void logMyCoversOpenCover(int type) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_TYPE, type);
            logEvent(EVENT_NAME_MY_COVERS_OPEN_COVER, bundle);

            Utilities.logCat("logMyCoversOpenCover | type: " + type);
        } catch (Exception e) {
        }
    }

    /**
     * The my-covers share, delete and menu events send empty bundles.
     */
    public void logMyCoversOpenShare() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_MY_COVERS_OPEN_SHARE, bundle);

            Utilities.logCat("logMyCoversOpenShare");
        } catch (Exception e) {
        }
    }

    public void logMyCoversOpenDelete() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_MY_COVERS_OPEN_DELETE, bundle);

            Utilities.logCat("logMyCoversOpenDelete");
        } catch (Exception e) {
        }
    }

    public void logMyCoversOpenMenu() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_MY_COVERS_OPEN_MENU, bundle);

            Utilities.logCat("logMyCoversOpenMenu");
        } catch (Exception e) {
        }
    }

    /**
     * The AI-song events without arguments send empty bundles.
     */
    public void logAISongsAIChooseMelody() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_AI_CHOOSE_MELODY, bundle);

            Utilities.logCat("logAISongsAIChooseMelody");
        } catch (Exception e) {
        }
    }

    /**
     * The length int is forwarded unchanged.
     */
    public void logAISongsAIGenerateSong(int length) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_LENGTH, length);
            logEvent(EVENT_NAME_AI_GENERATE_SONG, bundle);

            Utilities.logCat("logAISongsAIGenerateSong | length: " + length);
        } catch (Exception e) {
        }
    }

    /**
     * The number int is forwarded unchanged.
     */
    public void logAISongsAIMoreSongs(int number) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_NUMBER, number);
            logEvent(EVENT_NAME_AI_MORE_SONGS, bundle);

            Utilities.logCat("logAISongsAIMoreSongs | number: " + number);
        } catch (Exception e) {
        }
    }

    public void logAISongsAIRegenerate() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_AI_REGENERATE, bundle);

            Utilities.logCat("logAISongsAIRegenerate");
        } catch (Exception e) {
        }
    }

    public void logAISongsProfileAI() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_PROFILE_AI, bundle);

            Utilities.logCat("logAISongsProfileAI");
        } catch (Exception e) {
        }
    }

    public void logAISongsProfileAILyricsOpen() {
        try {
            Bundle bundle = new Bundle();
            logEvent(EVENT_NAME_PROFILE_AI_LYRICS_OPEN, bundle);

            Utilities.logCat("logAISongsProfileAILyricsOpen");
        } catch (Exception e) {
        }
    }

    /**
     * Returns without logging for a null song; the style key is added only when
     * getPlaygroundComponentStyle returns a non-empty value.
     */
    public void logStylesComponentChangeStyle(Song song, PlaygroundComponent component) {
        if (song == null) return;

        try {
            HashMap<String, Object> data = createSongProperties(song);
            Bundle bundle = new Bundle();
            bundle = addHashMapToBundle(bundle, data);
            String style = getPlaygroundComponentStyle(component);
            if (Utilities.isNotEmpty(style)) {
                bundle.putString(EVENT_PARAM_STYLE, style);
            }
            logEvent(EVENT_NAME_STYLE_CHANGE_STYLE, bundle);

            Utilities.logCat("logStylesComponentChangeStyle");
        } catch (Exception e) {
        }
    }

    /**
     * Same bundle rules as the change-style event.
     */
    public void logStylesComponentOpenSong(Song song, PlaygroundComponent component) {
        if (song == null) return;

        try {
            HashMap<String, Object> data = createSongProperties(song);
            Bundle bundle = new Bundle();
            bundle = addHashMapToBundle(bundle, data);
            String style = getPlaygroundComponentStyle(component);
            if (Utilities.isNotEmpty(style)) {
                bundle.putString(EVENT_PARAM_STYLE, style);
            }
            logEvent(EVENT_NAME_STYLE_OPEN_SONG, bundle);

            Utilities.logCat("logStylesComponentOpenSong");
        } catch (Exception e) {
        }
    }

    /**
     * Same bundle rules as the change-style event.
     */
    public void logStylesComponentTapSing(Song song, PlaygroundComponent component) {
        if (song == null) return;

        try {
            HashMap<String, Object> data = createSongProperties(song);
            Bundle bundle = new Bundle();
            bundle = addHashMapToBundle(bundle, data);
            String style = getPlaygroundComponentStyle(component);
            if (Utilities.isNotEmpty(style)) {
                bundle.putString(EVENT_PARAM_STYLE, style);
            }
            logEvent(EVENT_NAME_STYLE_TAP_SING, bundle);

            Utilities.logCat("logStylesComponentTapSing");
        } catch (Exception e) {
        }
    }

    /**
     * The state int is forwarded unchanged.
     */
    public void logStylesComponentTutorialTapSong(int state) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_STATE, state);
            logEvent(EVENT_NAME_STYLE_TUTORIAL_TAP_SONG, bundle);

            Utilities.logCat("logStylesComponentTutorialTapSong");
        } catch (Exception e) {
        }
    }

    public void logStylesComponentTutorialEnd(int state) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_STATE, state);
            logEvent(EVENT_NAME_STYLE_TUTORIAL_END, bundle);

            Utilities.logCat("logStylesComponentTutorialEnd");
        } catch (Exception e) {
        }
    }

    /**
     * No event when the billing config maps to -1, that is null config, empty topic or an
     * unhandled topic.
     */
    public void logAdPopupOpen(BillingConfig billingConfig) {
        try {
            int source = getSourceFromBillingConfig(billingConfig);
            if (source == -1) return;

            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_SOURCE, source);
            logEvent(EVENT_NAME_AD_POPUP_OPEN, bundle);

            Utilities.logCat("logAdPopupOpen - source: " + source);
        } catch (Exception e) {
        }
    }

    /**
     * Same skip rule, plus the decision, for which DECISION_WATCH_AD and DECISION_VIP exist.
     */
    public void logAdPopupChoice(BillingConfig billingConfig, int decision) {
        try {
            int source = getSourceFromBillingConfig(billingConfig);
            if (source == -1) return;

            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_SOURCE, source);
            bundle.putInt(EVENT_PARAM_DECISION, decision);
            logEvent(EVENT_NAME_AD_POPUP_CHOICE, bundle);

            Utilities.logCat("logAdPopupChoice - source: " + source + " | decision: " + decision);
        } catch (Exception e) {
        }
    }

    /**
     * The ad video events skip logging when the placement name maps to -1, for instance a
     * misspelled or differently cased name.
     */
    public void logAdNoVideo(String placementName) {
        try {
            int source = getSourceFromPlacementName(placementName);
            if (source == -1) return;

            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_SOURCE, source);
            logEvent(EVENT_NAME_AD_NO_VIDEO, bundle);

            Utilities.logCat("logAdNoVideo - source: " + source);
        } catch (Exception e) {
        }
    }

    public void logAdClosedUser(String placementName) {
        try {
            int source = getSourceFromPlacementName(placementName);
            if (source == -1) return;

            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_SOURCE, source);
            logEvent(EVENT_NAME_AD_CLOSED_USER, bundle);

            Utilities.logCat("logAdClosedUser - source: " + source);
        } catch (Exception e) {
        }
    }

    public void logAdGotReward(String placementName) {
        try {
            int source = getSourceFromPlacementName(placementName);
            if (source == -1) return;

            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_SOURCE, source);
            logEvent(EVENT_NAME_AD_GOT_REWARD, bundle);

            Utilities.logCat("logAdGotReward - source: " + source);
        } catch (Exception e) {
        }
    }

    /**
     * The subscription popup events forward the source int unchanged.
     */
    public void logSubscriptionPopupOpen(int source) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_SOURCE, source);
            logEvent(EVENT_NAME_SUBSCRIPTION_POPUP_OPEN, bundle);

            Utilities.logCat("logSubscriptionPopupOpen | source: " + source);
        } catch (Exception e) {
        }
    }

    public void logSubscriptionPopupFreeTrial(int source) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_SOURCE, source);
            logEvent(EVENT_NAME_SUBSCRIPTION_POPUP_FREE_TRIAL, bundle);

            Utilities.logCat("logSubscriptionPopupFreeTrial | source: " + source);
        } catch (Exception e) {
        }
    }

    public void logSubscriptionPopupMorePlans(int source) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_SOURCE, source);
            logEvent(EVENT_NAME_SUBSCRIPTION_POPUP_MORE_PLANS, bundle);

            Utilities.logCat("logSubscriptionPopupMorePlans | source: " + source);
        } catch (Exception e) {
        }
    }

    public void logSubscriptionPopupSkip(int source) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_SOURCE, source);
            logEvent(EVENT_NAME_SUBSCRIPTION_POPUP_SKIP, bundle);

            Utilities.logCat("logSubscriptionPopupSkip | source: " + source);
        } catch (Exception e) {
        }
    }

    /**
     * The preset string and type int are forwarded unchanged.
     */
    public void logBannerTap(String preset, int type) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_PARAM_PRESET, preset);
            bundle.putInt(EVENT_PARAM_TYPE, type);
            logEvent(EVENT_NAME_BANNER_TAP, bundle);

            Utilities.logCat("logBannerTap | preset: " + preset + " | type: " + type);
        } catch (Exception e) {
        }
    }

    /**
     * The id goes under challenge_id for challenge banners, song_id for classic_karaoke banners
     * and id for any other or null type; comparison ignores case, so "CHALLENGE" also selects
     * challenge_id.
     */
    public void logBannerClicked(String type, boolean isVipBanner, String id) {
        try {
            String idKey = EVENT_PARAM_ID;
            if (type != null && type.equalsIgnoreCase(EVENT_BANNER_TYPE_CHALLENGE)) {
                idKey = "challenge_id";
            } else if (type != null && type.equalsIgnoreCase(EVENT_BANNER_TYPE_SONG)) {
                idKey = "song_id";
            }
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_PARAM_TYPE, type);
            // vip is 1 for a VIP banner and 0 otherwise.
            bundle.putInt(EVENT_PARAM_VIP, isVipBanner ? 1 : 0);
            bundle.putString(idKey, id);
            logEvent("songbook_tap_banner", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Not wrapped in try, unlike most senders above.
     */
    public void logSongMode(String mode, int songId, int twinId) {
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        bundle.putInt("songid", songId);
        bundle.putInt("twinid", twinId);
        logEvent("song_mode", bundle);
    }

    /**
     * Looks, filter and beauty all go out as visual_effects, told apart only by which key is
     * present.
     */
    public void logLooksEffect(String lookName) {
        Bundle bundle = new Bundle();
        bundle.putString("looks", lookName);
        logEvent("visual_effects", bundle);
    }

    public void logFilterEffect(String filterName) {
        Bundle bundle = new Bundle();
        bundle.putString("filter", filterName);
        logEvent("visual_effects", bundle);
    }

    public void logBeautyEffect(boolean isBeautity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("beautity", isBeautity);
        logEvent("visual_effects", bundle);
    }

    /**
     * Audio-only and front/back changes both go out as camera_state, told apart by key.
     */
    public void logAudioOnlyMode(boolean isAudioOnly) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("audio_only", isAudioOnly);
        logEvent("camera_state", bundle);
    }

    public void logFrontBack(String frontOrBack) {
        Bundle bundle = new Bundle();
        bundle.putString("front_or_back", frontOrBack);
        logEvent("camera_state", bundle);
    }

    /**
     * All four changes go into one mid_recording event.
     */
    public void logMidRecording(String lookChange, Boolean beautify, String filterChange, Boolean cameraChange) {
        Bundle bundle = new Bundle();
        bundle.putString("look_change", lookChange);
        bundle.putBoolean("beautify", beautify);
        bundle.putString("filter_change", filterChange);
        bundle.putBoolean("camera_change", cameraChange);
        logEvent("mid_recording", bundle);
    }

    /**
     * Volume, sync, 3D, duet and voice-effect values all share the event name editing and are told
     * apart by their keys.
     */
    public void logVolumeMusic(int volume) {
        Bundle bundle = new Bundle();
        bundle.putInt("volume_music", volume);
        logEvent("editing", bundle);
    }

    public void logVolumeVocals(int volume) {
        Bundle bundle = new Bundle();
        bundle.putInt("volume_vocals", volume);
        logEvent("editing", bundle);
    }

    /**
     * Unlike the other editing senders, this one is wrapped in try.
     */
    public void logSyncLatencyOfRecord(int pDelay) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("sync_auto_start", pDelay);
            logEvent("editing", bundle);
        } catch (Exception e) {
        }
    }

    public void logSyncAutoEvent(int delay, boolean isHeadphones) {
        Bundle bundle = new Bundle();
        bundle.putInt("sync_auto", delay);
        bundle.putBoolean("sync_auto_is_headphones", isHeadphones);
        logEvent("editing", bundle);
    }

    public void logSyncManualEvent(int delay) {
        Bundle bundle = new Bundle();
        bundle.putInt("sync_manual", delay);
        logEvent("editing", bundle);
    }

    /**
     * Length, segment count and headphone flag go into one recording event.
     */
    public void logRecordEvent(int length, int num_segments, boolean isHeadphones) {
        Bundle bundle = new Bundle();
        bundle.putInt("length", length);
        bundle.putInt("num_segments", num_segments);
        bundle.putBoolean("is_headphones", isHeadphones);
        logEvent("recording", bundle);
    }

    public void log3DEffectEvent(String filterName, boolean isHeadphones) {
        Bundle bundle = new Bundle();
        bundle.putString("effect_3d", filterName);
        bundle.putBoolean("effect_3d_is_headphones", isHeadphones);
        logEvent("editing", bundle);
    }

    public void logDuetEffectEvent(String voiceName, int duration) {
        Bundle bundle = new Bundle();
        bundle.putString("duet_type", voiceName);
        bundle.putInt("duet_duration", duration);
        logEvent("editing", bundle);
    }

    public void logVoiceEffectEvent(String voiceName, int duration) {
        Bundle bundle = new Bundle();
        bundle.putString("effect_voice_name", voiceName);
        bundle.putInt("effect_voice_duration", duration);
        logEvent("editing", bundle);
    }

    /**
     * Email and rating values share the event name rating.
     */
    public void logEmail(boolean boolValue) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("sent_email", boolValue);
        logEvent("rating", bundle);
    }

    public void logRating(int ratingValue) {
        Bundle bundle = new Bundle();
        bundle.putInt("rating", ratingValue);
        logEvent("rating", bundle);
    }

    public void logTrimTime(int trimTime) {
        Bundle bundle = new Bundle();
        bundle.putInt("trim_time", trimTime);
        logEvent("trim", bundle);
    }

    public void logSaveVideoEvent(boolean boolValue) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_save", boolValue);
        logEvent("save", bundle);
    }

    /**
     * Play and share flags share the event name covers.
     */
    public void logCoverPlay(boolean boolValue) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("play", boolValue);
        logEvent("covers", bundle);
    }

    public void logCoverShare(boolean boolValue) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("share", boolValue);
        logEvent("covers", bundle);
    }

    /**
     * complete is always 100 here, and platform and type fall back to "null" for a null or
     * unrecognized component.
     */
    public void logCoverShare(ShareComponent shareComponent, boolean maybeLater) {
        try {
            Bundle bundle = new Bundle();
            String sharePlatform = getCoverSharePlatformParam(shareComponent);
            String type = getCoverShareTypeParam(shareComponent);
            bundle.putString(EVENT_PARAM_SHARE_PLATFORM, sharePlatform);
            bundle.putString(EVENT_PARAM_TYPE, type);
            bundle.putInt(EVENT_PARAM_COMPLETE, 100);
            bundle.putBoolean(EVENT_PARAM_MAYBE_LATER, maybeLater);
            logEvent(EVENT_NAME_COVER_SHARE, bundle);

            Utilities.logCat("logCoverShare | sharePlatform: " + sharePlatform + " | type: " + type + " | maybeLater: " + maybeLater);
        } catch (Exception e) {
        }
    }

    /**
     * Also echoes the values to logcat before sending.
     */
    public void logCoverPosted(String coverID, int permission, Boolean allowCollaboration, Boolean allowComments) {
        Bundle bundle = new Bundle();
        bundle.putString("cover_id", coverID);
        bundle.putInt("permission", permission);
        bundle.putBoolean("allow_collab", allowCollaboration);
        bundle.putBoolean("allow_comments", allowComments);
        Log.d("event_log", "add log: coverId:" + coverID + ", permission:" + permission + ", allowCollaboration:" + allowCollaboration + ", allowComments:" + allowComments);
        logEvent("cover_posted", bundle);
    }

    /**
     * Watch time, share, duet, like and comment count go into one cover_watched event.
     */
    public void logCoverWatched(String coverID, int timeWatchedInSeconds, Boolean wasShared, Boolean wasDuetClicked, Boolean wasCoverLiked, int totalCommentsAdded) {
        Bundle bundle = new Bundle();
        bundle.putString("cover_id", coverID);
        bundle.putInt("time_watched", timeWatchedInSeconds);
        bundle.putBoolean("share", wasShared);
        bundle.putBoolean("duet", wasDuetClicked);
        bundle.putBoolean("like", wasCoverLiked);
        bundle.putInt("comment", totalCommentsAdded);
        Log.d("event_log", "add log: coverId:" + coverID + ", timeWatchedInSeconds:" + timeWatchedInSeconds + ", wasShared:" + wasShared + ", wasDuetClicked:" + wasDuetClicked + ", wasCoverLiked:" + wasCoverLiked + ", totalCommentsAdded:" + totalCommentsAdded);
        logEvent("cover_watched", bundle);
    }

    /**
     * Type, completion flag and last event go into one log_in event.
     */
    public void logLogin(String type, boolean isComplete, String lastEvent) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("complete", isComplete);
        bundle.putString("last_event", lastEvent);
        Log.d("event_log", "add log: type:" + type + ", complete:" + isComplete + ", last_event:" + lastEvent);
        logEvent("log_in", bundle);
    }

    /**
     * Always sends true; LogLoginSucceeded, with a capital L, is a different method sending
     * dynamic_register_success.
     */
    public void logLoginSucceeded() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("success_registration", true);
        Log.d("event_log", "add log: success_registration true");
        logEvent("success_registration", bundle);
    }

    // Login
    public void logLoginScreenOpen(String lastAction) {
        try {
            // An empty or null last action sends nothing and only writes to logcat.
            if (Utilities.isNotEmpty(lastAction)) {
                Bundle bundle = new Bundle();
                bundle.putString("last_action", lastAction);

                logEvent("dynamic_register_screen_open", bundle);
            } else {
                Log.d("event_log", "logLoginScreenOpen. " + lastAction);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sends dynamic_register_cancel with an empty bundle.
     */
    public void logLoginScreenClose() {
        try {
            Bundle bundle = new Bundle();
            logEvent("dynamic_register_cancel", bundle);
        } catch (Exception ex) {
        }
    }

    public void logSignInPlatform(String method) {
        try {
            // Empty or null method sends nothing.
            if (Utilities.isNotEmpty(method)) {
                Bundle bundle = new Bundle();
                bundle.putString(EVENT_PARAM_METHOD, method);
                logEvent("dynamic_register_choose_methood", bundle);
            } else {
                Log.d("event_log", "logSignInPlatform. " + method);
            }
        } catch (Exception ex) {
        }
    }

    public void logSignInEmailNextClicked(String address) {
        try {
            // Empty or null address sends nothing; otherwise the address goes out as entered.
            if (Utilities.isNotEmpty(address)) {
                Bundle bundle = new Bundle();
                bundle.putString(EVENT_PARAM_ADDRESS, address);
                logEvent("dynamic_register_mail_enter", bundle);
            } else {
                Log.d("event_log", "logSignInEmailNextClicked. " + address);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The phone and code steps of the dynamic registration send empty bundles.
     */
    public void logSignInPhoneNextClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("dynamic_register_phone_enter_number", bundle);
        } catch (Exception ex) {
        }
    }

    public void logSignInInvalidPhoneNextClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("dynamic_register_phone_invalid_number", bundle);
        } catch (Exception ex) {
        }
    }

    public void logLoginPhoneOtpScreenOpen() {
        try {
            Bundle bundle = new Bundle();
            logEvent("dynamic_register_phone_enter_code_screen", bundle);
        } catch (Exception ex) {
        }
    }

    public void logLoginPhoneOtpNextClicked() {
        try {
            Bundle bundle = new Bundle();
            logEvent("dynamic_register_phone_enter_code", bundle);
        } catch (Exception ex) {
        }
    }

    /**
     * The platform goes under the type key of dynamic_register_success.
     */
    public void LogLoginSucceeded(String platform) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_PARAM_TYPE, platform);

            logEvent("dynamic_register_success", bundle);
        } catch (Exception ex) {
        }
    }


    /**
     * The event name stays the same; the state parameter carries like or unlike.
     */
    public void logLikeChallengeTeaser(String challengeId, boolean like){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);

            String eventName = "";
            if(like){
                eventName = EVENT_NAME_CHALLENGE_LIKE_STATE;
            }
            else {
                eventName = EVENT_NAME_CHALLENGE_UNLIKE_STATE;
            }

            bundle.putString(EVENT_PARAM_STATE, eventName);

            logEvent("challenge_teaser_like", bundle);
        } catch (Exception e) {

        }
    }

    /**
     * The state string is forwarded as given.
     */
    public void logChallengePofileAudioState(String challengeId, String state){
        try {

            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);
            bundle.putString(EVENT_PARAM_STATE, state);

            logEvent("challenge_profile_audio_preview", bundle);
        } catch (Exception ex) {

        }
    }

    /**
     * The cover id goes under cover_id.
     */
    public void logOpenCoverFromChallengeProfile(String coverId){
        try {
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_PARAM_COVER_ID, coverId);

            logEvent("challenge_profile_open_cover", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * The challenge profile and teaser events below carry the challenge id under challenge_id.
     */
    public void logStartChallengeFromChallengeProfile(String challengeId){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);

            logEvent("challenge_profile_start_challenge", bundle);
        } catch (Exception e) {
        }
    }

    public void logChallengeProfileActivityOpen(String challengeId){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);

            logEvent("challenge_profile_screen_open", bundle);
        } catch (Exception e) {
        }
    }

    public void logBackFromChallengeProfile(String challengeId){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);

            logEvent("challenge_profile_back", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Carries both the challenge id and the cover id.
     */
    public void logStartChallengeFromChallengeCover(String challengeId, String coverId){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);
            bundle.putString(EVENT_PARAM_COVER_ID, coverId);

            logEvent("challenge_cover_start_challenge", bundle);
        } catch (Exception e) {
        }
    }

    public void logChallengeFromSongbookTrendingChallengesClicked(String challengeId){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);

            logEvent("songbook_trending_tap_challenge", bundle);
        } catch (Exception e) {
        }
    }


    // challenges
    public void logStartChallengesActivity() {
        try {
            Bundle bundle = new Bundle();

            logEvent("challenges_screen_open", bundle);
        } catch (Exception e) {
        }
    }

    public void logChallengeTeaserOpen(String challengeId){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);

            logEvent("challenge_teaser_open", bundle);
        } catch (Exception e) {
        }
    }

    public void logBackFromChallenge(String challengeId){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);

            logEvent("challenge_teaser_back", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Same event name as logNavBarChallengesClicked.
     */
    public void logBottomNavBarChallengesClicked() {
        try {
            Bundle bundle = new Bundle();

            logEvent("navigation_tap_challenges", bundle);
        } catch (Exception e) {
        }
    }

    public void logChallengeClicked(String challengeId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);
            logEvent("challenges_screen_tap_challenge", bundle);
        } catch (Exception e) {
        }
    }

    public void logBannerChallengeClicked(String challengeId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);
            logEvent("songbook_banners_tap_challenge", bundle);
        } catch (Exception e) {
        }
    }

    public void logChallengesSeeAllClicked(){
        try {
            Bundle bundle = new Bundle();

            logEvent("songbook_trending_challenges_tap_see_all", bundle);
        } catch (Exception e) {
        }
    }

    public void logStartChallengeFromChallengesFeedClicked(String challengeId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);
            logEvent("challenge_teaser_start_challenge", bundle);
        } catch (Exception e) {
        }
    }

    public void logChallengeTeaserPlayPause(String challengeId, String state){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);
            bundle.putString(EVENT_PARAM_STATE, state);

            logEvent("challenge_teaser_play_pause", bundle);
        } catch (Exception ex) {

        }
    }

    public void logChallengeTeaserSongProfileClick(String challengeId){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);

            logEvent("challenge_teaser_profile_tap", bundle);
        } catch (Exception ex) {

        }
    }

    public void logChallengeSwipeInFeed(String challengeId){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("challenge_id", challengeId);

            logEvent("challenges_feed_swipe", bundle);
        } catch (Exception ex) {

        }
    }

    /**
     * Empty or null text fields are replaced with EMPTY so every key is present; the state picks
     * the event name, and a state other than received or opened sends nothing.
     */
    public void logNotifications(int state, int source, String linkUrl, String oneSignalId, String oneSignalAndroidId, String firebaseId, String pushTitle) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(EVENT_PARAM_SOURCE, source);
            bundle.putString(EVENT_PARAM_LINK_URL, (Utilities.isNotEmpty(linkUrl)) ? linkUrl : EMPTY);
            bundle.putString(EVENT_PARAM_ONE_SIGNAL_ID, (Utilities.isNotEmpty(oneSignalId)) ? oneSignalId : EMPTY);
            bundle.putString(EVENT_PARAM_ONE_SIGNAL_ANDROID_ID, (Utilities.isNotEmpty(oneSignalAndroidId)) ? oneSignalAndroidId : EMPTY);
            bundle.putString(EVENT_PARAM_FIREBASE_ID, (Utilities.isNotEmpty(firebaseId)) ? firebaseId : EMPTY);
            bundle.putString(EVENT_PARAM_PUSH_TITLE, (Utilities.isNotEmpty(pushTitle)) ? pushTitle : EMPTY);


            // Both branches send the same bundle and differ only in the event name.
            if (state == NOTIFICATIONS_STATE_RECEIVED) {
                logEvent(EVENT_NAME_NOTIFICATIONS_RECEIVED, bundle);
                Utilities.logCat("logNotificationsReceived | linkUrl: " + linkUrl + " | oneSignalId: " + oneSignalId + " | firebaseId: "
                        + firebaseId + " | pushTitle: " + pushTitle + " | oneSignalAndroidId: " + oneSignalAndroidId + " | source: " + source);
            } else if (state == NOTIFICATIONS_STATE_OPENED) {
                logEvent(EVENT_NAME_NOTIFICATIONS_OPENED, bundle);
                Utilities.logCat("logNotificationsOpened | linkUrl: " + linkUrl + " | oneSignalId: " + oneSignalId + " | firebaseId: "
                        + firebaseId + " | pushTitle: " + pushTitle + " | oneSignalAndroidId: " + oneSignalAndroidId + " | source: " + source);

            }


        } catch (Exception e) {
        }
    }

    /**
     * The active flag goes under is_active.
     */
    public void logPushNotificationActive(boolean isActive) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(EVENT_PARAM_IS_ACTIVE, isActive);
            logEvent(EVENT_NAME_NOTIFICATION_ACTIVE, bundle);
        } catch (Exception e) {
        }
    }

    // permission camera
    public void logPermissionCameraDefault(boolean firstTime) {
        try {
            Bundle bundle = new Bundle();

            // firstTime picks the plain name, otherwise the _2nd name; the bundle is empty.
            logEvent(firstTime ? EVENT_NAME_PERMISSION_CAMERA_DEFAULT : EVENT_NAME_PERMISSION_CAMERA_DEFAULT_2ND, bundle);

            Utilities.logCat("logPermissionCameraDefault - firstTime: " + firstTime);
        } catch (Exception e) {
        }
    }

    /**
     * The decision int goes with the name chosen by firstTime.
     */
    public void logPermissionCameraDefaultDecision(boolean firstTime, int decision) {
        try {
            Bundle bundle = new Bundle();

            bundle.putInt(EVENT_PARAM_DECISION, decision);

            logEvent(firstTime ? EVENT_NAME_PERMISSION_CAMERA_DEFAULT_DECISION : EVENT_NAME_PERMISSION_CAMERA_DEFAULT_DECISION_2ND, bundle);

            Utilities.logCat("logPermissionCameraDefaultDecision - firstTime: " + firstTime + " | decision: " + decision);
        } catch (Exception e) {
        }
    }

    /**
     * The camera settings and mixit events follow the same pattern: an empty bundle for the
     * prompt, the decision int for the answer.
     */
    public void logPermissionCameraSettings() {
        try {
            Bundle bundle = new Bundle();

            logEvent(EVENT_NAME_PERMISSION_CAMERA_SETTINGS, bundle);

            Utilities.logCat("logPermissionCameraSettings");
        } catch (Exception e) {
        }
    }

    public void logPermissionCameraSettingsDecision(int decision) {
        try {
            Bundle bundle = new Bundle();

            bundle.putInt(EVENT_PARAM_DECISION, decision);

            logEvent(EVENT_NAME_PERMISSION_CAMERA_SETTINGS_DECISION, bundle);

            Utilities.logCat("logPermissionCameraSettingsDecision - decision: " + decision);
        } catch (Exception e) {
        }
    }

    public void logPermissionCameraMixit() {
        try {
            Bundle bundle = new Bundle();

            logEvent(EVENT_NAME_PERMISSION_CAMERA_MIXIT, bundle);

            Utilities.logCat("logPermissionCameraMixit");
        } catch (Exception e) {
        }
    }

    public void logPermissionCameraMixitDecision(int decision) {
        try {
            Bundle bundle = new Bundle();

            bundle.putInt(EVENT_PARAM_DECISION, decision);

            logEvent(EVENT_NAME_PERMISSION_CAMERA_MIXIT_DECISION, bundle);

            Utilities.logCat("logPermissionCameraMixitDecision - decision: " + decision);
        } catch (Exception e) {
        }
    }

    // permission mic.
    public void logPermissionMicDefault(boolean firstTime) {
        // Same first-time and second-time naming as the camera prompt.
        try {
            Bundle bundle = new Bundle();

            logEvent(firstTime ? EVENT_NAME_PERMISSION_MIC_DEFAULT : EVENT_NAME_PERMISSION_MIC_DEFAULT_2ND, bundle);

            Utilities.logCat("logPermissionMicDefault - firstTime: " + firstTime);
        } catch (Exception e) {
        }
    }

    /**
     * The decision int goes with the name chosen by firstTime.
     */
    public void logPermissionMicDefaultDecision(boolean firstTime, int decision) {
        try {
            Bundle bundle = new Bundle();

            bundle.putInt(EVENT_PARAM_DECISION, decision);

            logEvent(firstTime ? EVENT_NAME_PERMISSION_MIC_DEFAULT_DECISION : EVENT_NAME_PERMISSION_MIC_DEFAULT_DECISION_2ND, bundle);

            Utilities.logCat("logPermissionMicDefaultDecision - firstTime: " + firstTime + " | decision: " + decision);
        } catch (Exception e) {
        }
    }

    public void logPermissionMicMixit() {
        try {
            Bundle bundle = new Bundle();

            logEvent(EVENT_NAME_PERMISSION_MIC_MIXIT, bundle);

            Utilities.logCat("logPermissionMicMixit");
        } catch (Exception e) {
        }
    }

    public void logPermissionMicMixitDecision(int decision) {
        try {
            Bundle bundle = new Bundle();

            bundle.putInt(EVENT_PARAM_DECISION, decision);

            logEvent(EVENT_NAME_PERMISSION_MIC_MIXIT_DECISION, bundle);

            Utilities.logCat("logPermissionMicMixitDecision - decision: " + decision);
        } catch (Exception e) {
        }
    }

    /**
     * The mic are-you-sure and settings events follow the same prompt-then-decision pattern.
     */
    public void logPermissionMicAreYouSure() {
        try {
            Bundle bundle = new Bundle();

            logEvent(EVENT_NAME_PERMISSION_MIC_RUSURE, bundle);

            Utilities.logCat("logPermissionMicAreYouSure");
        } catch (Exception e) {
        }
    }

    public void logPermissionMicAreYouSureDecision(int decision) {
        try {
            Bundle bundle = new Bundle();

            bundle.putInt(EVENT_PARAM_DECISION, decision);

            logEvent(EVENT_NAME_PERMISSION_MIC_RUSURE_DECISION, bundle);

            Utilities.logCat("logPermissionMicAreYouSureDecision - decision: " + decision);
        } catch (Exception e) {
        }
    }

    public void logPermissionMicSettings() {
        try {
            Bundle bundle = new Bundle();

            logEvent(EVENT_NAME_PERMISSION_MIC_SETTINGS, bundle);

            Utilities.logCat("logPermissionMicSettings");
        } catch (Exception e) {
        }
    }

    public void logPermissionMicSettingsDecision(int decision) {
        try {
            Bundle bundle = new Bundle();

            bundle.putInt(EVENT_PARAM_DECISION, decision);

            logEvent(EVENT_NAME_PERMISSION_MIC_SETTINGS_DECISION, bundle);

            Utilities.logCat("logPermissionMicSettingsDecision - decision: " + decision);
        } catch (Exception e) {
        }
    }

    /**
     * Maps a purchased product id to the matching subscription buy event with its topic; unknown
     * product ids send nothing.
     */
    public void logPurchaseAcknowledge(String thisProductSku, String topic) {
        Log.d("purchase_log", "acknowledged: " + thisProductSku);

        switch (thisProductSku) {
            // The weekly product goes to the free-trial sender, whose event value is
            // subscription_buy_weekly.
            case "split_weekly_1":
                logSubscriptionBuyFreeTrial(topic);
                break;
            case "split_monthly_1":
                logSubscriptionBuyMonthly(topic);
                break;
            case "split_yearly_1":
                logSubscriptionBuyYearly(topic);
                break;
            default:
                break;
        }

    }

    /**
     * Only the login-required flag is sent.
     */
    public void logSaveCoverNext(boolean logInRequired) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(EVENT_PARAM_LOG_IN_REQUIRED, logInRequired);
            logEvent(EVENT_NAME_COVER_NEXT, bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Empty or null cover id and song name become NULL; a non-empty uuid argument is written
     * first, so logEvent keeps it instead of the current funnel id.
     */
    public void logSaveCoverSaved(String coverId, int permission, boolean allowCollab, String coverSongName, String uuid) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(EVENT_PARAM_COVER_ID, Utilities.isNotEmpty(coverId) ? coverId : NULL);
            bundle.putInt(EVENT_PARAM_PERMISSION, permission);
            bundle.putBoolean(EVENT_PARAM_ALLOW_COLLAB, allowCollab);
            bundle.putString(EVENT_PARAM_COVER_SONG_NAME, Utilities.isNotEmpty(coverSongName) ? coverSongName : NULL);
            if (Utilities.isNotEmpty(uuid)) {
                bundle.putString(UUID_KEY, uuid);
            }
            logEvent(EVENT_NAME_COVER_SAVED, bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Already-signed-in, cancel reason and plain click all share the event name save_click, told
     * apart by key.
     */
    public void logPostCoverSaveAlreadySignedIn(boolean isSignedIn) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("already_signed_in", isSignedIn);
        logEvent("save_click", bundle);
    }

    public void logPostCoverSaveCancelSignIn(String whereCancelled) {
        Bundle bundle = new Bundle();
        bundle.putString("cancel_sign_in", whereCancelled);
        logEvent("save_click", bundle);
    }

    /**
     * The close click has its own event name, save_close_click.
     */
    public void logPostCoverSaveClosed() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("click", true);
        logEvent("save_close_click", bundle);
    }

    public void logPostCoverSaveClicked() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("click", true);
        logEvent("save_click", bundle);
    }

    /**
     * Sends one of four event names chosen by the type code; a code outside 0 to 6 sends nothing.
     */
    public void logBackFromEditor(int type, boolean boolean_) {
        try {
            Bundle bundle = new Bundle();
            switch (type) {
                case BACK_FROM_EDITOR:// editor_back
                    bundle.putBoolean("exit", true);
                    Logs.d("event_log", "log permission: editor_back: exit: true");
                    logEvent("editor_back", bundle);
                    break;
                case BACK_FROM_EDITOR_TO_CAMERA_RESTART_CLICK_EVENT:// editor_back_restart_recording
                    bundle.putBoolean("click_on", true);
                    Logs.d("event_log", "log permission: editor_back_restart_recording: click_on: true");
                    logEvent("editor_back_restart_recording", bundle);
                    break;
                case BACK_FROM_EDITOR_TO_CAMERA_RESTART_CLICK_RESULT:// editor_back_restart_recording
                    bundle.putBoolean("confirmed", true);
                    Logs.d("event_log", "log permission: editor_back_restart_recording: confirmed: " + boolean_);
                    logEvent("editor_back_restart_recording", bundle);
                    break;
                case BACK_FROM_EDITOR_TO_CAMERA_CONTINUE_CLICK_EVENT:// editor_back_to_recording
                    bundle.putBoolean("click_on", true);
                    Logs.d("event_log", "log permission: editor_back_to_recording: click_on: true");
                    logEvent("editor_back_to_recording", bundle);
                    break;
                case BACK_FROM_EDITOR_TO_CAMERA_CONTINUE_CLICK_RESULT:// editor_back_to_recording
                    bundle.putBoolean("confirmed", true);
                    Logs.d("event_log", "log permission: editor_back_to_recording: confirmed: " + boolean_);
                    logEvent("editor_back_to_recording", bundle);
                    break;
                case BACK_FROM_EDITOR_TO_SONGBOOK_CLICK_EVENT:// editor_back_to_songbook:
                    bundle.putBoolean("click_on", true);
                    Logs.d("event_log", "log permission: editor_back_to_songbook: click_on: true");
                    logEvent("editor_back_to_songbook", bundle);
                    break;
                case BACK_FROM_EDITOR_TO_SONGBOOK_CLICK_RESULT:// editor_back_to_songbook:
                    bundle.putBoolean("confirmed", true);
                    Logs.d("event_log", "log permission: editor_back_to_songbook: confirmed: " + boolean_);
                    logEvent("editor_back_to_songbook", bundle);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * These one-word events pass the same string as key, value and event name, so each carries one
     * string parameter repeating its own name.
     */
    public void logCheckInitOboeInBackground() {
        logEvent("oboe_check_init_background", "oboe_check_init_background", "oboe_check_init_background");
    }

    public void logCheckInitOboeNotInBackground() {
        logEvent("oboe_check_init_not_background", "oboe_check_init_not_background", "oboe_check_init_not_background");
    }

    public void logOboeCreate() {
        logEvent("oboe_created", "oboe_created", "oboe_created");
    }

    public void logOboeDestroyed() {
        logEvent("oboe_destroyed", "oboe_destroyed", "oboe_destroyed");
    }

    public void logOboeOnResume() {
        logEvent("oboe_on_resume", "oboe_on_resume", "oboe_on_resume");
    }

    public void logOboeResumeAfterBackground() {
        logEvent("oboe_resume_after_background", "oboe_resume_after_background", "oboe_resume_after_background");
    }


    public void logOboeAdRewarded() {
        logEvent("oboe_ad_rewarded", "oboe_ad_rewarded", "oboe_ad_rewarded");
    }

    public void logHeadsetChanged() {
        logEvent("oboe_headset_changed", "oboe_headset_changed", "oboe_headset_changed");
    }

    public void logHeadsetChanged2() {
        logEvent("oboe_headset_changed2", "oboe_headset_changed2", "oboe_headset_changed2");
    }

    public void logTimeLineSetVideoStart() {
        logEvent("timeline_set_video_start", "timeline_set_video_start", "timeline_set_video_start");
    }

    /**
     * The exception text goes under a key named like the event.
     */
    public void logTimeLineSetDataSourceException(String exception) {
        Bundle bundle = new Bundle();
        bundle.putString("timeline_set_data_source_exception", exception);
        logEvent("timeline_set_data_source_exception", bundle);
    }

    /**
     * The value is the string "null".
     */
    public void logTimeLineSetDataSourceNull() {
        logEvent("timeline_set_data_source_null", NULL, "timeline_set_data_source_null");
    }

    /**
     * The numbered save-tap and dismiss events follow the same repeat-the-name pattern.
     */
    public void logSaveClickStart1() {
        logEvent("edit_tap_save_1", "edit_tap_save_1", "edit_tap_save_1");
    }

    public void logSaveClickStart2() {
        logEvent("edit_tap_save_2", "edit_tap_save_2", "edit_tap_save_2");
    }

    public void logSaveClickStart3() {
        logEvent("edit_tap_save_3", "edit_tap_save_3", "edit_tap_save_3");
    }

    public void logSaveClickStart4() {
        logEvent("edit_tap_save_4", "edit_tap_save_4", "edit_tap_save_4");
    }

    public void logSaveClickDismiss1() {
        logEvent("edit_tap_save_dismiss_1", "edit_tap_save_dismiss_1", "edit_tap_save_dismiss_1");
    }

    public void logSaveClickDismiss2() {
        logEvent("edit_tap_save_dismiss_2", "edit_tap_save_dismiss_2", "edit_tap_save_dismiss_2");
    }

    /**
     * Sends app_permission with the permission's short key set to the grant result; permissions
     * not in the map are ignored.
     */
    public void logPermission(String permissionName, boolean isGranted) {
        try {
            if (mapManifestPermissionToLogKey == null) {
                return;
            }
            if (!mapManifestPermissionToLogKey.containsKey(permissionName)) {
                return;
            }
            Bundle bundle = new Bundle();
            // Example: RECORD_AUDIO granted sends mic = true.
            bundle.putBoolean(mapManifestPermissionToLogKey.get(permissionName), isGranted);

            Logs.d("event_log", "log permission: " + mapManifestPermissionToLogKey.get(permissionName) + ": " + isGranted);

            logEvent("app_permission", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the URI's path, or the string "null" for a null URI.
     */
    public void logTimeLineSetDataSource(Uri uriSource) {
        Bundle bundle = new Bundle();

        String uriSourcePath = "null";
        if (uriSource != null) {
            uriSourcePath = uriSource.getPath();
        }

        bundle.putString("timeline_set_data_source", uriSourcePath);
        logEvent("timeline_set_data_source", bundle);
    }

    /**
     * Folder name, or NULL without a config, plus the file string.
     */
    public void logErrorFile(CameraConfig cameraConfig, String file) {
        Bundle bundle = new Bundle();
        bundle.putString("folder", (cameraConfig == null ? NULL : cameraConfig.getFolderName()));
        bundle.putString("file", file);
        logEvent("error_file", bundle);
    }

    // builds the song details, starts a new funnel uuid and sends the event with it
    public void logOpenSongDB(String catSongId, String catSongName, boolean idDuet) {
        Bundle bundle = new Bundle();
        bundle.putString("cat_song_id", catSongId);
        bundle.putString("cat_song_name", catSongName);
        bundle.putBoolean("id_duet", idDuet);

        // The new id is set before sending, so this event already carries it, like every later
        // event until cleared.
        m_strUUId = UUID.randomUUID().toString();

        logEvent("open_song_db", bundle);
    }

    /**
     * Starts a new funnel id the same way for a local song.
     */
    public void logOpenSongLocal(String localSongName) {
        Bundle bundle = new Bundle();
        bundle.putString("local_song_name", localSongName);

        m_strUUId = UUID.randomUUID().toString();

        logEvent("open_song_local", bundle);
    }

    /**
     * Sends af_purchase to AppsFlyer and a marker event to Firebase directly, bypassing logEvent,
     * so the remote-config switches, MixPanel and the funnel UUID do not apply.
     */
    public void logBillingRevenue(Context context, Context applicationContext, String content_type, String revenue, String currency, String content_id) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", revenue);
        eventValue.put("af_content_type", content_type);
        eventValue.put("af_content_id", content_id);
        eventValue.put("af_currency", currency);

        String succeeded = "log_revenue_succeeded";
        String failed = "log_revenue_failed";

        // The marker key records whether a content type was given: log_revenue_succeeded when it
        // is non-null, log_revenue_failed otherwise.
        String logName = (content_type != null) ? succeeded : failed;
        try {
            // Prefers the passed context, then the application context; with neither, only a
            // Firebase marker is sent, through the stored context if there is one.
            if (context != null) {
                Bundle b = new Bundle();
                b.putString(logName, "context_revenue");
                FirebaseAnalytics.getInstance(context).logEvent("appsflyer_purchase", b);
                Log.d("purchase_log", "AppsFlyerLib.getInstance().logEvent purchase");
                // AppsFlyer gets the application context derived from the passed one rather than
                // the context itself.
                AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), "af_purchase", eventValue);

            } else if (applicationContext != null) {
                Bundle b = new Bundle();
                b.putString(logName, "app_context_revenue");
                FirebaseAnalytics.getInstance(applicationContext).logEvent("appsflyer_purchase", b);
                Log.d("purchase_log", "appcontext not null. AppsFlyerLib.getInstance().logEvent purchase");
                AppsFlyerLib.getInstance().logEvent(applicationContext, "af_purchase", eventValue);
            } else {
                Log.d("purchase_log", "appcontext IS NULL!! log failure purchase");
                Bundle b =  new Bundle();
                b.putString(logName, "app_context_null");
                if(getInstance().context != null){
                    FirebaseAnalytics.getInstance(getInstance().context).logEvent("appsflyer_purchase", b);
                }

            }
        } catch (Exception ex) {

            // On an exception the message is stored under the marker key and sent to Firebase when
            // a stored context exists.
            Log.d("purchase_log", "exception!! purchase ex: " + ex.getMessage());
            Bundle b = new Bundle();
            b.putString(logName, ex.getMessage());
            if(getInstance().context != null){
                FirebaseAnalytics.getInstance(getInstance().context).logEvent("appsflyer_purchase", b);
            }
        }
    }

}
