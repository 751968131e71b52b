/*
 * Keeps app state in the default SharedPreferences through static getter and setter pairs, keyed
 * by the string constants below or by string resources. Objects are stored as JSON strings,
 * written with their toString and read back through a toObject helper or Gson, while counters and
 * flags are stored as plain ints and booleans. Writes go through commit, so they finish before the
 * method returns. Most methods catch every exception and fall back to a default. Some getters
 * return null when nothing is stored, while others return a freshly built default, so callers must
 * know which kind they are calling.
 */
package com.telrevo.karaoke;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.telrevo.karaoke.ads.AdReward;
import com.telrevo.karaoke.editor.EditorConfig;
import com.telrevo.karaoke.foryou.ForYouComparable;
import com.telrevo.karaoke.foryou.ForYouSerializer;
import com.telrevo.karaoke.foryou.ForYouSong;
import com.telrevo.karaoke.foryou.ForYouUtilities;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.miniplayer.MiniPlayerConfig;
import com.telrevo.karaoke.objects.FileInfo;
import com.telrevo.karaoke.objects.RecommendedPlaylist;
import com.telrevo.karaoke.permission.PermissionsSystemStatus;
import com.telrevo.karaoke.rate.RateConfig;
import com.telrevo.karaoke.remoteconfig.Configuration;
import com.telrevo.karaoke.remoteconfig.RCLChatGPT;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.songbook.MeUser;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.workmanager.UploadCoverWorkManagerEvent;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import com.google.gson.reflect.TypeToken;

public class MySharedPreferences {

    /**
     * Holds the last PLAYGROUND_VERSION_SERVER_VERSION recorded by
     * shouldDeleteOldPlaygroundForScreenModes; it is read and written only there.
     */
    private static String STORED_PLAYGROUND_VERSION_KEY = "STORED_PLAYGROUND_VERSION";
    private static String DELETED_OLD_PLAYGROUND_FOR_SCREEN_MODES = "DELETE_OLD_PLAYGROUND_FOR_MODES_SCREEN";
    private static String ACKNOWLEDGE_PURCHASE = "acknowledge_purchase";

    /**
     * Holds one of the BADGE_SHOW_STATUS_* values. Whether the key exists at all, whatever its
     * value, is what isLocalSongsDownloadedAndClickedEverStarted reports.
     */
    private static String LOCAL_SONGS_DAT_DOWNLOADED_BUT_NOT_CLICKED = "LOCAL_SONGS_DAT_DOWNLOADED_BUT_NOT_CLICKED";

    /**
     * Badge states stored under LOCAL_SONGS_DAT_DOWNLOADED_BUT_NOT_CLICKED. 0 is also what the
     * getter returns when nothing is stored or the read fails.
     */
    public static int BADGE_SHOW_STATUS_DISABLED = 0;
    public static int BADGE_SHOW_STATUS_ENABLED_VISIBLE = 1;
    public static int BADGE_SHOW_STATUS_ENABLED_GONE = 2;

    /**
     * Raising this number makes shouldDeleteOldPlaygroundForScreenModes return true once more on
     * every device whose stored version is lower. For example, going from 2 to 3 sees stored 2 <
     * 3, so it returns true even though the deleted flag is already set.
     */
    private static int PLAYGROUND_VERSION_SERVER_VERSION = 2;

    /**
     * These strings are the keys on disk; changing a value leaves whatever was stored under the
     * old string unreachable by these methods.
     */
    public static final String EDITOR_CONFIG = "EDITOR_CONFIG";
    public static final String ADS_REWARD = "ADS_REWARD";

    public static final String AI_COINS = "AI_COINS";

    public static final String CONFIGURATION = "CONFIGURATION";

    /**
     * Stored as ints. Their getters take isDefault to pick -1 or 0 as the value when the key is
     * absent.
     */
    public static final String SUBSCRIPTION_YEARS_PASSED = "subscription_years_passed";
    public static final String SUBSCRIPTION_MONTHS_PASSED = "subscription_months_passed";
    public static final String SUBSCRIPTION_WEEKS_PASSED = "subscription_weeks_passed";

    public static final String RATE_CONFIG = "RATE_CONFIG";
    public static final String SF_DELETED = "SF_DELETED";
    public static final String MINI_PLAYER_CONFIG = "MINI_PLAYER_CONFIG";

    public static final String LAST_UPLOAD_COVER_WM_EVENT_CREATE = "LAST_UPLOAD_COVER_WM_EVENT_CREATE";
    public static final String LAST_UPLOAD_COVER_WM_EVENT_UPDATE = "LAST_UPLOAD_COVER_WM_EVENT_UPDATE";
    public static final String IS_CAMERA_CLICKED_WHILE_WN_RUNNING = "IS_CAMERA_CLICKED_WHILE_WN_RUNNING";
    public static final String CM_TOKEN = "CM_TOKEN";
    public static final String LAST_EVENT_ID = "LAST_EVENT_ID";
    public static final String IS_RECOVER_DATA_SHOWN = "IS_RECOVER_DATA_SHOWN";
    public static final String RECOMMENDED_PLAYLISTS_RESULTS = "RECOMMENDED_PLAYLISTS_RESULTS";

    public static final String FOR_YOU_PLAYLIST = "FOR_YOU_PLAYLIST";

    public static final String TUTORIAL_ONBOARDING_SHOWN = "TUTORIAL_ONBOARDING_SHOWN";
    public static final String TUTORIAL_MINI_PLAYER_SHOWN = "TUTORIAL_MINI_PLAYER_SHOWN";
    public static final String BALLOON_CAMERA_TUTORIAL = "BALLOON_CAMERA_TUTORIAL";

    public static final String USER_PSEUDO_ID = "USER_PSEUDO_ID";

    public static final String TUTORIAL_MINI_PLAYER_SONG_CLICKED="TUTORIAL_MINI_PLAYER_SONG_CLICKED";

    /**
     * Selected by getFileInfo and setFileInfo: type 0 maps to the song database entry, type 1 to
     * the MIDI database entry.
     */
    public static final String FILE_INFO_SONG_DB_ZIP="FILE_INFO_SONG_DB_ZIP";
    public static final String FILE_INFO_MIDI_DB_ZIP="FILE_INFO_MIDI_DB_ZIP";

    public static final String PERMISSIONS_SYSTEM_STATUS="PERMISSIONS_SYSTEM_STATUS";

    /**
     * A null config is not a clear: the serialized default MiniPlayerConfig is stored instead, so
     * the getter afterwards returns a config rather than null.
     */
    public static void setMiniPlayerConfig(Context context, MiniPlayerConfig miniPlayerConfig){
        try{
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString(MINI_PLAYER_CONFIG,miniPlayerConfig==null?(new MiniPlayerConfig()).toString():miniPlayerConfig.toString())
                    .commit();
        }catch (Exception e){}
    }

    /**
     * Returns null when nothing is stored, but a default instance when stored JSON fails to parse,
     * because of the assignment just before parsing.
     */
    public static MiniPlayerConfig getMiniPlayerConfig(Context context){
        MiniPlayerConfig miniPlayerConfig=null;
        try{
            String json=PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(MINI_PLAYER_CONFIG,null);
            if(Utilities.isNotEmpty(json)){
                // Created before toObject so that, if toObject throws, the caller gets a fresh
                // default rather than null.
                miniPlayerConfig=new MiniPlayerConfig();
                miniPlayerConfig=MiniPlayerConfig.toObject(json);
            }
        } catch(Exception e){}

        return miniPlayerConfig;
    }

    /**
     * Same pattern as setMiniPlayerConfig: null stores the serialized default RateConfig.
     */
    public static void setRateConfig(Context context,RateConfig rateConfig){
        try{
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString(RATE_CONFIG,rateConfig==null?(new RateConfig()).toString():rateConfig.toString())
                    .commit();
        }catch (Exception e){}
    }

    /**
     * Starts from a fresh RateConfig, so an absent key or a parse that throws both yield the
     * default object.
     */
    public static RateConfig getRateConfig(Context context){
        RateConfig rateConfig=new RateConfig();
        try{
            String json=PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(RATE_CONFIG,null);
            if(Utilities.isNotEmpty(json)){
                rateConfig=RateConfig.toObject(json);
            }
        }catch (Exception e){}

        return rateConfig;
    }

    /**
     * With isDefault true an absent key returns -1, letting callers tell "never stored" from a
     * stored 0. With false both read as 0. An exception returns 0 in either mode.
     */
    public static int getSubscriptionYearsPassed(Context context, boolean isDefault){

        try{
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt(SUBSCRIPTION_YEARS_PASSED,isDefault?-1:0);
        }catch (Exception e){}
        return 0;
    }

    /**
     * Same absent-value rule as getSubscriptionYearsPassed: -1 or 0 by isDefault, and 0 on
     * exception.
     */
    public static int getSubscriptionMonthsPassed(Context context, boolean isDefault){

        try{
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt(SUBSCRIPTION_MONTHS_PASSED,isDefault?-1:0);
        }catch (Exception e){}
        return 0;
    }

    public static void setSubscriptionYearsPassed(Context context,int yearsPassed){
        try{
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putInt(SUBSCRIPTION_YEARS_PASSED,yearsPassed).commit();
        }catch (Exception e){}
    }

    public static void setSubscriptionMonthsPassed(Context context,int monthsPassed){
        try{
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putInt(SUBSCRIPTION_MONTHS_PASSED,monthsPassed).commit();
        }catch (Exception e){}
    }

    public static void setSubscriptionWeeksPassed(Context context,int weeksPassed){
        try{
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putInt(SUBSCRIPTION_WEEKS_PASSED,weeksPassed).commit();
        }catch (Exception e){}
    }

    /**
     * Same absent-value rule as the year and month getters, applied to the week counter.
     */
    public static int getSubscriptionWeeksPassed(Context context,boolean isDefault){
        try{
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt(SUBSCRIPTION_WEEKS_PASSED,isDefault?-1:0);
        }catch (Exception e){}
        return 0;
    }

    /**
     * Returns null when no editor config is stored or when parsing throws; unlike getRateConfig,
     * there is no default object.
     */
    public static EditorConfig getEditorConfig(Context context){
        EditorConfig editorConfig=null;
        try{
            String json=PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(EDITOR_CONFIG,null);
            if(Utilities.isNotEmpty(json)){
                editorConfig=EditorConfig.toObject(json);
            }
        }catch (Exception e){}

        return editorConfig;
    }

    /**
     * Passing null stores a null string, which SharedPreferences treats as removing the key, so
     * getEditorConfig then returns null.
     */
    public static void setEditorConfig(Context context,EditorConfig editorConfig){
        try{
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString(EDITOR_CONFIG,editorConfig==null?null:editorConfig.toString())
                    .commit();
        }catch (Exception e){}
    }

    /**
     * As with setEditorConfig, null removes the entry; the getter then falls back to a new
     * PermissionsSystemStatus.
     */
    public static void setPermissionsSystemStatus(Context context, PermissionsSystemStatus permissionsSystemStatus){
        try{
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString(PERMISSIONS_SYSTEM_STATUS,permissionsSystemStatus==null?null:permissionsSystemStatus.toString())
                    .commit();
        }catch (Exception e){}
    }

    /**
     * Parsed with plain Gson rather than a toObject helper. Starting from a new instance means a
     * missing key or a failed parse both give the default status.
     */
    public static PermissionsSystemStatus getPermissionsSystemStatus(Context context){
        PermissionsSystemStatus permissionsSystemStatus=new PermissionsSystemStatus();
        try{
            String json=PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(PERMISSIONS_SYSTEM_STATUS,null);
            if(Utilities.isNotEmpty(json)){
                Gson gson=new Gson();
                permissionsSystemStatus=gson.fromJson(json, PermissionsSystemStatus.class);
            }
        }catch (Exception e){}
        return permissionsSystemStatus;
    }

    /**
     * Null removes the stored reward, after which getAdReward returns null.
     */
    public static void setAdReward(Context context,AdReward adReward){
        try{
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString(ADS_REWARD,adReward==null?null:adReward.toString())
                    .commit();
        }catch (Exception e){}
    }

    /**
     * Returns null when no reward is stored or parsing throws.
     */
    public static AdReward getAdReward(Context context){
        AdReward adReward=null;
        try{
            String json=PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(ADS_REWARD,null);
            if(Utilities.isNotEmpty(json)){
                adReward=AdReward.toObject(json);
            }
        }catch (Exception e){}
        return adReward;
    }

    /**
     * A null configuration stores a Configuration built from the context, so later reads see that
     * instead of nothing.
     */
    public static void setConfiguration(Context context,Configuration configuration){
        try{
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString(CONFIGURATION,configuration==null?(new Configuration(context)).toString():configuration.toString())
                    .commit();
        }catch (Exception e){}
    }

    /**
     * The context-built default is kept when the key is absent or toObject throws; otherwise the
     * stored JSON replaces it.
     */
    public static Configuration getConfiguration(Context context){
        Configuration configuration=(new Configuration(context));
        try{
            String json=PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(CONFIGURATION,null);
            if(Utilities.isNotEmpty(json)){
                configuration =Configuration.toObject(json);
            }
        }catch (Exception e){}

        return configuration;
    }

    public static void setAICoins(Context context, int aiCoins){
        try{
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putInt(AI_COINS,aiCoins)
                    .commit();
        }catch (Exception e){}
    }

    /**
     * Until setAICoins stores a value, the count defaults to getNumFreeSongs from the local remote
     * config. For example, with that at 3 and nothing stored it returns 3, and after
     * setAICoins(context, 1) it returns 1. Any exception, including one from the config lookup,
     * yields 0.
     */
    public static int getAICoins(Context context){
        try{
            RCLChatGPT rclChatGPT= RemoteConfigLocalUtilities.getRCLChatGPT(context);
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt(AI_COINS,rclChatGPT.getNumFreeSongs());
        }catch (Exception e){}
        return 0;
    }

    /**
     * Sets the flag that shouldDeleteOldPlaygroundForScreenModes negates; calling this is how the
     * caller stops further deletions for the current version.
     */
    public static void setDeletedOldPlaygroundForScreenModes(Context context) {

        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(DELETED_OLD_PLAYGROUND_FOR_SCREEN_MODES, true).commit();
        }catch (Exception e){}
    }

    /**
     * Reading has a side effect: it records the current version. A fresh install has stored -1 <
     * 2, so it writes 2 and returns true. The next call sees 2, not < 2, so it returns true only
     * until setDeletedOldPlaygroundForScreenModes sets the flag, then false.
     */
    public static boolean shouldDeleteOldPlaygroundForScreenModes(Context context) {

        try {
            SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(context);
            boolean isUpdated=false;
            int storedPlaygroundVersion=pref.getInt(STORED_PLAYGROUND_VERSION_KEY,-1);
            if(storedPlaygroundVersion<PLAYGROUND_VERSION_SERVER_VERSION){
                isUpdated=true;
                // Written before returning, so the version bump triggers true exactly once. Later
                // calls depend only on the deleted flag.
                pref.edit().putInt(STORED_PLAYGROUND_VERSION_KEY,PLAYGROUND_VERSION_SERVER_VERSION).commit();
            }
            // True if the version was just bumped, or if the deletion has not yet been marked
            // done.
            return (isUpdated||!pref.getBoolean(DELETED_OLD_PLAYGROUND_FOR_SCREEN_MODES, false));
        }catch (Exception e){}
        return false;
    }

    public static void setAcknowledgePurchase(Context context) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ACKNOWLEDGE_PURCHASE, true).commit();
        }catch (Exception e){}
    }

    public static boolean isAcknowledgePurchase(Context context) {

        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ACKNOWLEDGE_PURCHASE, false);
        }catch (Exception e){}
        return false;
    }

    /**
     * status is expected to be one of the BADGE_SHOW_STATUS_* values; any int is stored as given.
     */
    public static void setLocalSongsDownloadedAndClicked(Context context, int status) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(LOCAL_SONGS_DAT_DOWNLOADED_BUT_NOT_CLICKED, status).commit();
        }catch (Exception e){}
    }

    public static int getLocalSongsDownloadedAndClicked(Context context) {

        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(LOCAL_SONGS_DAT_DOWNLOADED_BUT_NOT_CLICKED, BADGE_SHOW_STATUS_DISABLED);
        }catch (Exception e){}
        return BADGE_SHOW_STATUS_DISABLED;
    }

    /**
     * Uses contains rather than the value, so an explicitly stored DISABLED (0) still counts as
     * started, while a never-written key does not.
     */
    public static boolean isLocalSongsDownloadedAndClickedEverStarted(Context context) {

        try {
            return PreferenceManager.getDefaultSharedPreferences(context).contains(LOCAL_SONGS_DAT_DOWNLOADED_BUT_NOT_CLICKED);
        }catch (Exception e){}
        return false;
    }

    /**
     * One-way flag: no method here resets SF_DELETED to false.
     */
    public static void setSfFolderContentDeleted(Context context) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SF_DELETED, true).commit();
        }catch (Exception e){}
    }

    public static boolean isSfFolderContentDeleted(Context context) {

        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SF_DELETED, false);
        }catch (Exception e){}
        return false;
    }

    /**
     * A null event is ignored and any stored event is left in place. Failures are logged rather
     * than silently dropped.
     */
    public static void setLastUploadCoverWmEventCreate(Context context, UploadCoverWorkManagerEvent event) {
        if (event != null) {
            String json;
            try {
                json = event.toString();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LAST_UPLOAD_COVER_WM_EVENT_CREATE, json).commit();
            } catch (Exception e) {
                Utilities.logCat(e.toString());
            }
        }
    }

    /**
     * Returns null when nothing is stored or parsing throws.
     */
    public static UploadCoverWorkManagerEvent getLastUploadCoverWmEventCreate(Context context) {
        UploadCoverWorkManagerEvent event = null;
        try {
            String json = PreferenceManager.getDefaultSharedPreferences(context).getString(LAST_UPLOAD_COVER_WM_EVENT_CREATE, null);
            if (Utilities.isNotEmpty(json)) {
                event = UploadCoverWorkManagerEvent.toObject(json);
            }
        } catch (Exception e) {}
        return event;
    }

    /**
     * Same rules as setLastUploadCoverWmEventCreate, applied to the update event key.
     */
    public static void setLastUploadCoverWmEventUpdate(Context context, UploadCoverWorkManagerEvent event) {
        if (event != null) {
            String json;
            try {
                json = event.toString();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LAST_UPLOAD_COVER_WM_EVENT_UPDATE, json).commit();
            } catch (Exception e) {
                Utilities.logCat(e.toString());
            }
        }
    }

    /**
     * Returns null when nothing is stored or parsing throws.
     */
    public static UploadCoverWorkManagerEvent getLastUploadCoverWmEventUpdate(Context context) {
        UploadCoverWorkManagerEvent event = null;
        try {
            String json = PreferenceManager.getDefaultSharedPreferences(context).getString(LAST_UPLOAD_COVER_WM_EVENT_UPDATE, null);
            if (Utilities.isNotEmpty(json)) {
                event = UploadCoverWorkManagerEvent.toObject(json);
            }
        } catch (Exception e) {}
        return event;
    }

    /**
     * Three separate edits, each committed on its own and outside any try, so an exception reaches
     * the caller and can leave later keys unchanged. Putting null clears both event strings.
     * removeUserData resets these same three keys in a single commit.
     */
    public static void clearLastUploadCoverWmEvents(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LAST_UPLOAD_COVER_WM_EVENT_CREATE, null).commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LAST_UPLOAD_COVER_WM_EVENT_UPDATE, null).commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(IS_CAMERA_CLICKED_WHILE_WN_RUNNING, false).commit();
    }

    public static void setIsCameraClickedWhileWmRunning(Context context, boolean status) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(IS_CAMERA_CLICKED_WHILE_WN_RUNNING, status).commit();
        } catch (Exception e) {}
    }

    /**
     * False when the flag was never set, was reset by clearLastUploadCoverWmEvents or
     * removeUserData, or the read failed.
     */
    public static boolean isCameraClickedWhileWmRunning(Context context) {
        boolean status = false;
        try {
            status = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_CAMERA_CLICKED_WHILE_WN_RUNNING, false);
        } catch (Exception e) {}
        return status;
    }

    /**
     * A null token removes the key; removeUserData clears it the same way.
     */
    public static void setCmToken(Context context, String token) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(CM_TOKEN, token).commit();
        } catch (Exception e) {}
    }

    public static String getCmToken(Context context) {
        String token = null;
        try {
            token = PreferenceManager.getDefaultSharedPreferences(context).getString(CM_TOKEN, null);
        } catch (Exception e) {}
        return token;
    }

    /**
     * A null id removes the key; removeUserData also clears it.
     */
    public static void setLastEventId(Context context, String eventId) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LAST_EVENT_ID, eventId).commit();
        } catch (Exception e) {}
    }

    public static String getLastEventId(Context context) {
        String eventId = null;
        try {
            eventId = PreferenceManager.getDefaultSharedPreferences(context).getString(LAST_EVENT_ID, null);
        } catch (Exception e) {}
        return eventId;
    }

    public static void setRecoverDataShown(Context context) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(IS_RECOVER_DATA_SHOWN, true).commit();
        } catch (Exception e) {}
    }

    /**
     * One-way flag: false until setRecoverDataShown, and nothing here sets it back.
     */
    public static boolean isRecoverDataShown(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_RECOVER_DATA_SHOWN, false);
        } catch (Exception e) {}
        return false;
    }

    /**
     * Only a non-empty list with a non-null context is written. A null or empty list leaves the
     * previously saved results in place rather than clearing them.
     */
    public static void setRecommendedPlaylistsResults(Context context, ArrayList<RecommendedPlaylist> recommendedPlaylistsResults) {
        try {
            if (context != null && recommendedPlaylistsResults != null && !recommendedPlaylistsResults.isEmpty()) {
                Gson gson = new Gson();
                String json = gson.toJson(recommendedPlaylistsResults);
                if (Utilities.isNotEmpty(json)) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putString(RECOMMENDED_PLAYLISTS_RESULTS, json).commit();
                }
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    /**
     * The "" default means an absent key yields null, not an empty list, so callers must handle
     * null.
     */
    public static ArrayList<RecommendedPlaylist> getRecommendedPlaylistsResults(Context context) {
        ArrayList<RecommendedPlaylist> results = null;
        try {
            Gson gson = new Gson();
            String json = PreferenceManager.getDefaultSharedPreferences(context).getString(RECOMMENDED_PLAYLISTS_RESULTS, "");
            if (Utilities.isNotEmpty(json)) {
                results = gson.fromJson(json, new TypeToken<List<RecommendedPlaylist>>() {}.getType());
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
        return results;
    }

    /**
     * A null or empty set stores "", which getForYouPlaylist treats as nothing stored and turns
     * into an empty set.
     */
    public static void setForYouPlaylist(Context context, TreeSet<ForYouSong> forYouPlaylist) {
        try {
            String json = "";
            if (forYouPlaylist != null && !forYouPlaylist.isEmpty()) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Type type = new TypeToken<TreeSet<ForYouSong>>() {}.getType();
                // ForYouSerializer is registered for the parameterized TreeSet<ForYouSong> type on
                // this Gson instance only.
                gsonBuilder.registerTypeAdapter(type, new ForYouSerializer());
                Gson gson = gsonBuilder.create();
                json = gson.toJson(forYouPlaylist);
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(FOR_YOU_PLAYLIST, json).commit();
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    /**
     * Starts with an empty set ordered by ForYouComparable. Stored JSON is handed to
     * ForYouUtilities.deserializerForYouPlaylist, which must read the format the setter writes. A
     * failure is logged and the empty set is returned.
     */
    public static TreeSet<ForYouSong> getForYouPlaylist(Context context) {
        TreeSet<ForYouSong> forYouPlaylist = new TreeSet<>(new ForYouComparable());
        try {
            String json = PreferenceManager.getDefaultSharedPreferences(context).getString(FOR_YOU_PLAYLIST, "");
            if (Utilities.isNotEmpty(json)) {
                forYouPlaylist = ForYouUtilities.deserializerForYouPlaylist(json);
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
        return forYouPlaylist;
    }

    public static void setTutorialOnboardingShown(Context context) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(TUTORIAL_ONBOARDING_SHOWN, true).commit();
        } catch (Exception e) {}
    }

    public static boolean isTutorialOnboardingShown(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(TUTORIAL_ONBOARDING_SHOWN, false);
        } catch (Exception e) {}
        return false;
    }

    public static void setTutorialMiniPlayerShown(Context context) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(TUTORIAL_MINI_PLAYER_SHOWN, true).commit();
        } catch (Exception e) {}
    }

    // Always reported as shown; the stored flag is not read.
    public static boolean isTutorialMiniPlayerShown(Context context) {
        return true;
    }

    public static void setBalloonCameraTutorialShowed(Context context) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(BALLOON_CAMERA_TUTORIAL, true).commit();
        } catch (Exception e) {}
    }

    // Always reported as shown; the stored flag is not read.
    public static boolean isBalloonCameraTutorialShowed(Context context) {
        return true;
    }

    public static void setTutorialMiniPlayerSongClicked(Context context) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(TUTORIAL_MINI_PLAYER_SONG_CLICKED, true).commit();
        } catch (Exception e) {}
    }

    // Always reported as clicked; the stored flag is not read.
    public static boolean isTutorialMiniPlayerSongClicked(Context context) {
        return true;
    }

    /**
     * Returns null when no id is stored or the read fails.
     */
    public static String getUserPseudoId(Context context) {
        String userPseudoId = null;
        try {
            userPseudoId = PreferenceManager.getDefaultSharedPreferences(context).getString(USER_PSEUDO_ID, null);
        } catch (Exception e) {}
        return userPseudoId;
    }

    public static void setUserPseudoId(Context context, String userPseudoId) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(USER_PSEUDO_ID, userPseudoId).commit();
        } catch (Exception e) {}
    }

    /**
     * Type 0 reads the song database entry and type 1 the MIDI database entry. Returns null when
     * nothing is stored or parsing throws.
     */
    public static FileInfo getFileInfo(Context context, int fileInfoType) {
        FileInfo fileInfo = null;
        try {
            String key = "";
            switch (fileInfoType) {
                case 0:
                    key = FILE_INFO_SONG_DB_ZIP;
                    break;
                case 1:
                    key = FILE_INFO_MIDI_DB_ZIP;
                    break;
            }
            String json= PreferenceManager.getDefaultSharedPreferences(context).getString(key,null);
            if(Utilities.isNotEmpty(json)){
                fileInfo = FileInfo.toObject(json);
            }
        } catch (Exception e) {}

        return fileInfo;
    }

    /**
     * Uses the same type-to-key mapping as getFileInfo. A null fileInfo removes that entry.
     */
    public static void setFileInfo(Context context, int fileInfoType, FileInfo fileInfo) {
        try {
            String key = "";
            switch (fileInfoType) {
                case 0:
                    key = FILE_INFO_SONG_DB_ZIP;
                    break;
                case 1:
                    key = FILE_INFO_MIDI_DB_ZIP;
                    break;
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(key, fileInfo == null ? null : fileInfo.toString()).commit();
        } catch (Exception e) {}
    }

    /**
     * The key comes from the me_user string resource. There is no try block, so a serialization or
     * write exception reaches the caller. The full user JSON is passed to Logs.d.
     */
    public static void writeMeUserToSharedPreferences(Context context, MeUser user){

        SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(context).edit();
        Gson gson = new Gson();
        String json = gson.toJson(user);
        Logs.d("log_tag", "meUserJson: " + json);
        editor.putString(context.getString(R.string.me_user), json);
        editor.commit();
    }

    /**
     * An absent or empty entry returns null. Parsing is not wrapped in a try, so malformed JSON
     * throws to the caller instead of returning null.
     */
    public static MeUser getMeUserFromSharedPreferences(Context context){
        SharedPreferences sharedPref=PreferenceManager.getDefaultSharedPreferences(context);
        String userJson = sharedPref.getString(context.getString(R.string.me_user),"");
        if(userJson.isEmpty()){
            return null;
        }else{
            Gson gson = new Gson();
            Type type=new TypeToken<MeUser>(){}.getType();
            MeUser meUser=gson.fromJson(userJson,type);
            return meUser;
        }
    }

    /**
     * Batches the user, token-start and upload-cover resets into one editor, so they are committed
     * together. Any exception is swallowed, and one raised before commit leaves all of these keys
     * unchanged.
     */
    public static void removeUserData(Context context){
        try{
            SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.remove(context.getString(R.string.me_user));
            editor.remove(context.getString(R.string.tokens_fetched_start_in_seconds));
            editor.putString(LAST_UPLOAD_COVER_WM_EVENT_CREATE, null);
            editor.putString(LAST_UPLOAD_COVER_WM_EVENT_UPDATE, null);
            editor.putBoolean(IS_CAMERA_CLICKED_WHILE_WN_RUNNING, false);
            editor.putString(CM_TOKEN, null);
            editor.putString(LAST_EVENT_ID, null);

            editor.commit();
            // Runs only after the commit succeeds without throwing. The three token entries are
            // removed through DataUtils by their resource-named keys.
            DataUtils.removePreference(context.getString(R.string.aws_refresh_token));
            DataUtils.removePreference(context.getString(R.string.aws_id_token));
            DataUtils.removePreference(context.getString(R.string.aws_access_token));
        }catch (Exception ex){

        }
    }

}
