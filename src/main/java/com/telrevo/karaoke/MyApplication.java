/*
 * Sets up process-wide state when the app starts: it picks a UI locale, creates a shared ExoPlayer
 * media cache, builds the 3D effect list, and starts Crowdin, AppsFlyer, Firebase Analytics,
 * PRDownloader, Fenteno, OneSignal and MixPanel. It also holds many static collections that other
 * screens read and write, such as song lists, playground components, tabs, playlists, banners and
 * follow state. An activity lifecycle listener tracks whether the camera or editor screen is in
 * front. Push messages queued through addRemoteMessage are replayed once another screen resumes.
 * When the Firebase app instance id arrives, it is saved and passed to the attribution, push,
 * purchase and analytics services as the user id.
 */
package com.telrevo.karaoke;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.crowdin.platform.Crowdin;
import com.crowdin.platform.CrowdinConfig;
import com.crowdin.platform.data.model.AuthConfig;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.telrevo.karaoke.ads.AdsUtilities;
import com.telrevo.karaoke.aws.AwsIdentityMananger;
import com.telrevo.karaoke.banners.Banner;
import com.telrevo.karaoke.locale.LanguagesManager;
import com.telrevo.karaoke.mixpanel.MixPanelManager;
import com.telrevo.karaoke.objects.Playlist;
import com.telrevo.karaoke.objects.Tab;
import com.telrevo.karaoke.playground.FilterComponent;
import com.telrevo.karaoke.playground.OverlayComponent;
import com.telrevo.karaoke.playground.OverlayComponentIndex;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.playground.SliderComponent;
import com.telrevo.karaoke.push.MyFirebaseMessagingService;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.songbook.SongSearchData;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.ScreenAdapter;
import com.telrevo.karaoke.utils.StringUtils;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import io.fenteno.ext.Attribute;
import io.fenteno.ext.LogLevel;
import io.fenteno.ext.PLYRunningMode;
import io.fenteno.ext.Fenteno;
import io.fenteno.google.GoogleStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MyApplication extends Application {

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    /**
     * Base chunk length. CHUNK_SIZE_STEREO below is computed from it once, when the class loads.
     */
    public static int CHUNK_SIZE = 1024;
    /**
     * Twice CHUNK_SIZE, so 2048 with the default. Assigning a new CHUNK_SIZE later does not change
     * this value.
     */
    public static int CHUNK_SIZE_STEREO = CHUNK_SIZE * 2;

    /**
     * The static collections below live for the whole process and are shared by every screen.
     * Unless noted, they are plain HashMaps and ArrayLists with no synchronization.
     */
    public static HashMap<String, List<Bitmap>> mMapCacheWebmPathToBitmapList = new HashMap<>();
    /**
     * Maps a user id to a flag. getNumOfFollowing counts only the entries whose value is true.
     */
    public static HashMap<String, Boolean> mMapUsersIdIamFollowing = new HashMap<>();
    public static boolean reDownloadSongbook = true;
    public static List<Song> mSongdbSongs = new ArrayList<>();
    public static List<Song> mMididbSongs = new ArrayList<>();
    public static List<Song> mListAllUniqueSongs = new ArrayList<>();
	public static ArrayList<SongSearchData> mListAllSongSearchData = new ArrayList<>();
    /**
     * ConcurrentHashMap allows reads and writes from several threads without outside locking. It
     * rejects null keys and null values.
     */
    public static ConcurrentHashMap<String,Song> mMapSongIdToSong = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String,String> mapSongIdsToTwinIds = new ConcurrentHashMap<>();
    /**
     * Stays -1 until init3DEffects sets it to 0, which is the list index of the basic effect.
     */
    public static int APPLIED_3D_EFFECT_FOR_CHALLENGE_INDEX = -1;
	public static String dbCookie = "";
    /**
     * Kept in step by add3dEffect, so each effect's key in the map equals its position in this
     * list.
     */
    private static List<Effect> list3DEffect = new ArrayList<>();
    private static HashMap<Integer, Effect> map3DEffectIdTo3DEffect = new HashMap<>();

    /* simple cache for store video cache files */
    public static SimpleCache simpleCache;

    /**
     * Leaves one core free but never goes below 2. For example, 8 cores gives 7, and 2 cores or 1
     * core gives 2.
     */
    public static int NUMBER_OF_CORES = Math.max(2, Runtime.getRuntime().availableProcessors() - 1);
    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    public static HashMap<String, ArrayList<String>> playgroundCategoriesMap = new HashMap<>();
    public static HashMap<String,ArrayList<PlaygroundComponent>> playgroundComponentsMap = new HashMap<>();
    public static HashMap<String, HashMap<String,PlaygroundComponent>> playgroundComponentsMapByName = new HashMap<>();
    public static ArrayList<OverlayComponent> playgroundOverlays = new ArrayList<>();
    public static ArrayList<FilterComponent> playgroundFilters = new ArrayList<>();
    public static HashMap<String, OverlayComponentIndex> playgroundOverlaysIndexMap = new HashMap<>();
    public static HashMap<String,SliderComponent> playgroundSliderComponentsMap = new HashMap<>();
    /**
     * Set on each resume: 1 for CameraActivity, 2 for EditorActivity, and -1 for any other screen.
     */
    public static int currentActivity = -1; // -1 not known
    /**
     * Holds the value currentActivity had at the previous resume, so leaving the camera or editor
     * can be detected.
     */
    public static int previousActivity = -1; // -1 not known

    /**
     * Push messages held back while the camera or editor is in front. The lifecycle listener
     * replays them and then clears this list.
     */
    public static ArrayList<RemoteMessage> remoteMessagesStored = new ArrayList<>();
    /**
     * Filled once by setLocale from LanguagesManager. It maps a list position to a language-region
     * code, which is later split on '-'.
     */
    public static Map<Integer, String> mMapIndexToLocaleAndRegion = new HashMap<>();

    public static HashMap<Integer, Tab> tabs = new HashMap<>();
    public static HashMap<String, ArrayList<Tab>> tabsPerCountry = new HashMap<>();


    public static HashMap<String, Playlist> playlists = new HashMap<>();
    public static HashMap<String, HashMap<Integer, ArrayList<Integer>>> tabsPlaylistsPerCountry = new HashMap<>();

	public static ArrayList<Banner> banners = new ArrayList<>();

	/**
	 * Set to true by the OneSignal foreground handler. Nothing in this class resets it.
	 */
	private boolean oneSignalNotificationsReceivedInForeground = false;

    /**
     * Static so the anonymous OneSignal handler can set the flag on the instance it passes in.
     */
    public static void setOneSignalNotificationsReceivedInForeground(MyApplication application) {
        application.oneSignalNotificationsReceivedInForeground = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        /* Set language according to user settings like device settings / custom settings defined for the app */
        setLocale();

        // Drops least recently used entries once the cache grows past 100 * 1024 * 1024 =
        // 104,857,600 bytes (100 MiB).
        LeastRecentlyUsedCacheEvictor databaseProviderForMediaCache = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
        // Database provider that SimpleCache uses to store its index of cached content.
        StandaloneDatabaseProvider cacheDataSourceFactory = new StandaloneDatabaseProvider(this);

        // simpleCache is static, so this check keeps a single instance per process. The folder
        // under getCacheDir() is reused on later launches, so earlier cached media is picked up
        // again.
        if(simpleCache == null){

            /* Create/Use cache directory files if exists or create */
            File file = new File(this.getCacheDir(), "exoplayer_cache");

            simpleCache = new SimpleCache(file, databaseProviderForMediaCache, cacheDataSourceFactory);
        }

        /* Init 3D Effects configuration */
        init3DEffects();

        /*init crowdin*/
        initCrowdin();

        /* ===================================== DO OTHER INITIALIZATIONS =====================================  */

        /* ===================================== SET APPLICATION CONTEXT IN DataUtils class for shared preferences and other usages =====================================  */

        DataUtils.setContext(this);

        /* ===================================== INIT SCREEN ADAPTER =====================================  */

        ScreenAdapter.setApplicationContext(this);

        /* ===================================== INIT APPSFLYER LIBRARY =====================================  */

        initAppFlyerLibrary();

        /* ===================================== GET APP INSTANCE ID FROM FIREBASE ANALYTICS =====================================  */

        getAppInstancedIfFromFirebaseAnalytics();

		/* ===================================== INIT FILE DOWNLOADER =====================================  */
		initFileDownloader();

		/* ===================================== INIT PURCHASE LY =====================================  */
		initFenteno();

		/* ===================================== INIT ONE SIGNAL =====================================  */
		initOneSignal();

		/* ===================================== INIT MIXPANEL =====================================  */
		initMixPanel();

        /* ===================================== CLEAR AD REWARD ON EVERY APP START =====================================  */

        AdsUtilities.clearAdReward(this);

        /* ===================================== INIT FIREBASE ANALYTICS =====================================  */
        EventTracker.getInstance().setFirebaseAnalytics(FirebaseAnalytics.getInstance(this));
        // EventTracker gets both the analytics instance and a context before
        // logPushNotificationActive is called at the end of onCreate.
        EventTracker.getInstance().setContext(this);

        /* ===================================== INIT AWS IDENTITY =====================================  */
        AwsIdentityMananger.getInstance().setContext(MyApplication.this);

        /* ===================================== CLEAR ON APP START =====================================  */
        MySharedPreferences.clearLastUploadCoverWmEvents(this);

        /* ===================================== ADD ACTIVITY LISTENER IN APP STARTUP =====================================  */

        setupActivityListener(this);

        /* ===================================== CLEAR ALL FCM NOTIFICATIONS FROM TASK-BAR IF STILL EXISTS =====================================  */

        MyFirebaseMessagingService.clearNotifications(this);

        /* ===================================== LOG WHETHER PUSH NOTIFICATIONS ARE ENABLED =====================================  */

        boolean notificationsEnabled = false;

        // If either call throws, nothing is logged and onCreate still returns normally.
        try {
            notificationsEnabled = MyFirebaseMessagingService.areNotificationsEnabled(this);
            EventTracker.getInstance().logPushNotificationActive(notificationsEnabled);
        } catch (Exception ignored) {}
    }

    /**
     * Each Crowdin value is kept in a string resource in reversed, Base64-encoded form. It is
     * reversed back, then decoded and turned into a String with the platform default charset.
     */
    public void initCrowdin() {
        String crowdinHash = getString(R.string.crowdin_hash);
        String crowdinId = getString(R.string.crowdin_id);
        String crowdinSecret = getString(R.string.crowdin_secret);

        // Reversing must happen before decoding; decoding the stored text as-is would not give the
        // configured value.
        String crowdinHashKey =  new StringBuilder(crowdinHash).reverse().toString();
        String crowdinHashDecoded = new String(Base64.decode(crowdinHashKey, Base64.DEFAULT));

        String crowdinIdKey =  new StringBuilder(crowdinId).reverse().toString();
        String crowdinIdDecoded = new String(Base64.decode(crowdinIdKey, Base64.DEFAULT));

        String crowdinSecretKey =  new StringBuilder(crowdinSecret).reverse().toString();
        String crowdinSecretDecoded = new String(Base64.decode(crowdinSecretKey, Base64.DEFAULT));

        // Turns on screenshots and real-time updates, sets English as the source language, and
        // passes the decoded id and secret to AuthConfig.
        CrowdinConfig config = new CrowdinConfig.Builder()
                .withDistributionHash(crowdinHashDecoded)
                .withScreenshotEnabled()
                .withRealTimeUpdates()
                .withAuthConfig(new AuthConfig(crowdinIdDecoded, crowdinSecretDecoded, null, false))
                .withSourceLanguage("en")
                .build();

        Crowdin.init(this, config);
    }

    /**
     * Chooses a language-region code and applies it through forceUpdateLanguage. The order of
     * preference is: the saved setting, then index 11 of the list when the device language is nb,
     * then the device language-country. If that code is not in the list, the first entry starting
     * with the device language is used; device de-AT with only de-DE listed gives de-DE. If
     * nothing matches, the locale is left alone. Exceptions are logged and ignored.
     */
    public void setLocale() {
        try {
            // Filled once per process, because the map is static.
            if (mMapIndexToLocaleAndRegion.isEmpty()) {
                for (int i = 0; i < LanguagesManager.getPairListLocaleAndLanguage(this).size(); i++) {
                    mMapIndexToLocaleAndRegion.put(i, LanguagesManager.getPairListLocaleAndLanguage(this).get(i).first);
                }
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            String defaultLanguage = "";

            // contains() is checked so that a saved empty value still counts as set; that empty
            // value then falls back to the device language below.
            if (prefs.contains(getString(R.string.default_language_and_region))) {
                defaultLanguage = prefs.getString(getString(R.string.default_language_and_region), "");
            } else if (Locale.getDefault().getLanguage().equals("nb")) {
                // If the map has no index 11, this yields null, which the check below replaces.
                defaultLanguage = mMapIndexToLocaleAndRegion.get(11);
            } else {
                defaultLanguage = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            }

            // Handles both an empty saved value and a null from index 11.
            if (defaultLanguage == null || defaultLanguage.isEmpty()) {
                defaultLanguage = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            }

            boolean isLanguageAvailable = false;

            // Looks for an exact code match first, for example en-US against en-US.
            for (HashMap.Entry<Integer, String> entry : mMapIndexToLocaleAndRegion.entrySet()) {
                if (entry.getValue().equals(defaultLanguage)) {
                    isLanguageAvailable = true;
                    break;
                }
            }

            if (!isLanguageAvailable) {
                // When several entries share the language prefix, HashMap iteration order decides
                // which one wins.
                for (HashMap.Entry<Integer, String> entry : mMapIndexToLocaleAndRegion.entrySet()) {
                    if (entry.getValue().startsWith(Locale.getDefault().getLanguage())) {
                        defaultLanguage = entry.getValue();
                        isLanguageAvailable = true;
                        break;
                    }
                }
            }

            // No supported language was found, so the locale and resources stay at their device
            // defaults.
            if (!isLanguageAvailable) {
                return;
            }

            // Only the first two parts are used, so pt-BR gives pt and BR. A code with no '-'
            // makes correctLanguage[1] throw, and the catch below logs it without changing the
            // locale.
            String[] correctLanguage = defaultLanguage.split("-");
            forceUpdateLanguage(this, getResources(), correctLanguage[0], correctLanguage[1]);

        } catch (Exception e) {
            Log.d("crowdin_log", "EXCEPTION when changing language: " + e.getMessage());
        }
    }

    /**
     * Applies the code and country to the JVM default locale and to the given Resources, then asks
     * Crowdin to update. If either part is null or empty, nothing changes. Exceptions are logged.
     */
    public static void forceUpdateLanguage(Context ctx, Resources resources,  String code, String country) {

        if (code == null || country == null) return;

        if(code.isEmpty() || country.isEmpty()) return;

        try {
            Log.d("crowdin_log", "forceUpdateLanguage: " + code + "-" + country);

            Locale locale = new Locale(code, country);
            // Changes Locale.getDefault() for the whole process, not only for these resources.
            Locale.setDefault(locale);
            resources.getDisplayMetrics();
            android.content.res.Configuration conf = resources.getConfiguration();
            conf.setLocale(locale);
            // updateConfiguration changes the passed Resources in place, so strings loaded from
            // them afterwards use the new locale.
            resources.updateConfiguration(conf, resources.getDisplayMetrics());
            ctx.createConfigurationContext(conf);
            // Crowdin is asked to update for the new locale, with no callback.
            Crowdin.forceUpdate(ctx, null);
        } catch (Exception e) {
            Log.d("crowdin_log", "Exception in change language: " + e.getMessage());
        }
    }

    /**
     * Re-applies only the saved language setting. Unlike setLocale, it has no device fallback. It
     * returns early when the value is missing or does not split into exactly two parts: en-US
     * passes, but en or zh-Hant-TW does not.
     */
    public static void forceUpdateLanguageToCurrent(Context ctx, Resources resources) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        String defaultLanguage = "";

        if (prefs.contains(ctx.getString(R.string.default_language_and_region))) {
            defaultLanguage = prefs.getString(ctx.getString(R.string.default_language_and_region), "");
        }

        if(defaultLanguage.isEmpty()) return;

        String[] language = defaultLanguage.split("-");

        if(language.length != 2) return;

        MyApplication.forceUpdateLanguage(ctx, resources, language[0], language[1]);
    }

    /**
     * Counts followed users, meaning entries mapped to true; {a:true, b:false, c:true} gives 2. A
     * null or empty map gives 0. If the loop throws, the count reached so far is returned.
     */
    public static int getNumOfFollowing() {
        int numOfFollowing = 0;

        try {
            if (mMapUsersIdIamFollowing != null && mMapUsersIdIamFollowing.size() != 0) {
                for (Map.Entry<String, Boolean> entry : mMapUsersIdIamFollowing.entrySet()) {
                    if (entry.getValue()) numOfFollowing++;
                }
            }
        } catch (Exception ignored) {}

        return numOfFollowing;
    }

    /**
     * The listener runs on the main thread, so it fires only after onCreate returns, when
     * AppsFlyer, Fenteno, OneSignal and MixPanel are already set up. A failed task stores
     * nothing.
     */
    private void getAppInstancedIfFromFirebaseAnalytics() {
        try {
            FirebaseAnalytics.getInstance(this).getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (task.isSuccessful()) {
                        String fireBasePseudoId = task.getResult();
                        // Passes the id through the static helper to the outer instance, which
                        // saves it and hands it to each service.
                        storeUserPseudoId(MyApplication.this, fireBasePseudoId);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Only onActivityResumed does any work. The context is captured here and passed to
     * onMessageReceivedLocal when stored messages are replayed.
     */
    private void setupActivityListener(Context context) {
        try {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Reset first, so that any other screen, or a failure reading the class name,
                    // counts as -1.
                    currentActivity = -1;

                    try {
                        String activityName = activity.getClass().getSimpleName();

                        if (Utilities.isNotEmpty(activityName)) {
                            // Matches only the simple class name, ignoring case, so a class with
                            // either name counts whatever its package.
                            if (activityName.equalsIgnoreCase("CameraActivity"))
                                currentActivity = 1;
                            else if (activityName.equalsIgnoreCase("EditorActivity"))
                                currentActivity = 2;
                        }
                    }catch (Exception ignored){}

                    Utilities.logCat("currentActivity number: " + currentActivity);
                    Utilities.logCat("previousActivity number: " + previousActivity);

                    /* stored messages are delivered only outside camera and editor */
                    if (!(currentActivity == 1 || currentActivity == 2)) {
                        // Moving from the camera or editor to any other screen clears
                        // EventTracker's UUID.
                        if (previousActivity == 1 || previousActivity == 2) {
                            EventTracker.getInstance().clearUUID();
                        }

                        // Replays queued pushes in arrival order, passing each one's position as
                        // the last argument. The list is then emptied so no message is delivered
                        // twice.
                        if (remoteMessagesStored != null && !remoteMessagesStored.isEmpty()) {
                            for (int i = 0; i < remoteMessagesStored.size(); i++) {
                                MyFirebaseMessagingService.onMessageReceivedLocal(context, remoteMessagesStored.get(i), i);
                            }

                            remoteMessagesStored.clear();
                        }
                    }

                    // Updated on every resume, including the camera and editor, so the next resume
                    // knows where the user came from.
                    previousActivity = currentActivity;
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }

            });
        }catch (Exception ignored){}
    }

    /**
     * Only the Google store is registered. On failure the error is logged and startup continues
     * without Fenteno.
     */
    private void initFenteno(){
        try {

            ArrayList stores = new ArrayList<>();
            stores.add(new GoogleStore());

            // build() sets up the SDK from these options; the builder result itself is not kept.
            new Fenteno
                    .Builder(getApplicationContext())
                    .apiKey("YOUR_FENTENO_API_KEY")
                    .logLevel(LogLevel.DEBUG)
                    .isReadyToPurchase(true)
                    .runningMode(PLYRunningMode.Full.INSTANCE)
                    .stores(stores)
                    .build();

            // Runs only after build(). Later calls such as setAttribute go through Fenteno's
            // static methods.
            Fenteno.start();

            Utilities.logCat("Fenteno start");

        }catch (Exception e){
            Utilities.logCat("initFenteno: " + e.toString());
        }
    }

    private void initMixPanel() {
        try {

            MixPanelManager.getInstance().init(this);

        } catch (Exception e) {
            Utilities.logCat("initMixPanel: " + e.toString());
        }
    }

    /**
     * Every exception during setup is swallowed, so a OneSignal failure does not stop app startup.
     */
    private void initOneSignal() {
        try {

			// OneSignal Initialization
            OneSignal.LOG_LEVEL logLevel = OneSignal.LOG_LEVEL.VERBOSE;
            // Verbose output goes to logcat only. NONE turns off OneSignal's on-screen log alerts.
            OneSignal.LOG_LEVEL visualLevel = OneSignal.LOG_LEVEL.NONE;
            OneSignal.setLogLevel(logLevel, visualLevel);

            // The context is given before setAppId, and both calls come before the handlers are
            // registered.
            OneSignal.initWithContext(this);
            OneSignal.setAppId(ONESIGNAL_APP_ID);

            OneSignal.setNotificationWillShowInForegroundHandler(new OneSignal.OSNotificationWillShowInForegroundHandler() {
                @Override
                public void notificationWillShowInForeground(OSNotificationReceivedEvent event) {
                    if (event == null) return;

                    // Completing the event with its notification lets it show even while the app
                    // is in front. A null event is ignored and does not set the flag.
                    event.complete(event.getNotification());

					setOneSignalNotificationsReceivedInForeground(MyApplication.this);
				}
			});

            OneSignal.setNotificationOpenedHandler(new OneSignal.OSNotificationOpenedHandler() {
                @Override
                public void notificationOpened(OSNotificationOpenedResult result) {

                    Utilities.logCat("OneSignal notificationOpened");

                    String action_id = null;
                    String body = null;
                    // Defaults that are still logged when the result or its notification is null:
                    // ID "-1" and null texts.
                    String ID = "-1";
					String title = null;

                    if (result != null && result.getNotification() != null) {
                        // OneSignal's notification id is sent as action_id, while ID holds the
                        // Android notification id converted to text.
                        action_id = result.getNotification().getNotificationId();
                        ID = String.valueOf(result.getNotification().getAndroidNotificationId());
                        body = result.getNotification().getBody();
						title = result.getNotification().getTitle();
                    }

					/*add notification opened event*/
					EventTracker.getInstance().logNotifications(
							2,
							1,
							body,
							action_id,
							ID,
							null,
							title);
				}
			});

        } catch (Exception ignored) {
        }
    }

	/**
	 * 40000 ms gives 40 s for both connect and read.
	 */
	private void initFileDownloader() {

		// Keeps download records in PRDownloader's database and sends PRDownloader as the user
		// agent.
		PRDownloaderConfig prDownloaderConfig = PRDownloaderConfig.newBuilder()
				.setDatabaseEnabled(true)
				.setReadTimeout(40000)
				.setConnectTimeout(40000)
				.setUserAgent("PRDownloader")
				.build();
		PRDownloader.initialize(getApplicationContext(), prDownloaderConfig);
	}

    /**
     * Builds the effect list, giving each effect an id equal to its list position: basic 0,
     * concert 1, melody 2, vocals 3, ghost 4, split 5. In duet mode, ghost and split are skipped,
     * so only ids 0 to 3 exist.
     */
    private void init3DEffects() {

        // Duet mode is on when the stored Chipmuck_Duet_Time is over 1000. A missing value reads
        // as 0L, so duet mode is off by default.
        boolean isDuetVersion = DataUtils.getPreference("Chipmuck_Duet_Time",0L) > 1000L;

        int turnOffIcons = R.drawable.ic_3d_basic_turned_off;
        int turnOffIcon3DConcert = R.drawable.ic_3d_concert_turned_off;
        int turnOffIcon3DMelody = R.drawable.ic_3d_melody_turned_off;
        int turnOffIcon3DVocals = R.drawable.ic_3d_vocals_turned_off;
        int turnOffIcon3DGhost = R.drawable.ic_3d_ghost_turned_off;
        int turnOffIcon3DSplit = R.drawable.ic_3d_split_turned_off;
        // Width and height come from the same resource, so every effect gets a square size.
        int w = getResources().getInteger(R.integer.three_d_square_size);
        int h = getResources().getInteger(R.integer.three_d_square_size);

        // name follows the current locale, while description is always the Locale.US text of the
        // same string resource.
        String name = getString(R.string.three_d_basic);
        String description = StringUtils.getLocalizedResources(this, R.string.three_d_basic, Locale.US);
        // The colour is an ARGB int with full alpha. The last argument is 0 only for this basic
        // effect and 1 for every other effect.
        Effect threeDEffectBasic =
                new Effect(turnOffIcons, w, h, description, name, EffectsUIHandler.THREE_D_EFFECT, 0xFFFE0900, 0);

        add3dEffect(threeDEffectBasic);

        /*add concert effect*/
        APPLIED_3D_EFFECT_FOR_CHALLENGE_INDEX = 0;

        name = getString(R.string.three_d_concert);
        description = StringUtils.getLocalizedResources(this, R.string.three_d_concert, Locale.US);
        Effect threeDEffectConcert =
                new Effect(turnOffIcon3DConcert, w, h, description, name, EffectsUIHandler.THREE_D_EFFECT, 0xFFFF9800, 1);

        add3dEffect(threeDEffectConcert);

        /*add melody effect*/
        name = getString(R.string.three_d_melody);
        description = StringUtils.getLocalizedResources(this, R.string.three_d_melody, Locale.US);

        Effect threeDEffectMelody =
                new Effect(turnOffIcon3DMelody, w, h, description, name, EffectsUIHandler.THREE_D_EFFECT, 0xFF12FF00, 1);
        add3dEffect(threeDEffectMelody);


        /*add vocals effect*/
        name = getString(R.string.three_d_vocals);
        description = StringUtils.getLocalizedResources(this, R.string.three_d_vocals, Locale.US);
        Effect threeDEffectVocals =
                new Effect(turnOffIcon3DVocals, w, h, description, name, EffectsUIHandler.THREE_D_EFFECT, 0xFF16FFFF, 1);
        add3dEffect(threeDEffectVocals);

        /*add ghost effect*/
        if (!isDuetVersion) {

            name = getString(R.string.three_d_ghost);
            description = StringUtils.getLocalizedResources(this, R.string.three_d_ghost, Locale.US);
            Effect threeDEffectGhost =
                    new Effect(turnOffIcon3DGhost, w, h, description, name, EffectsUIHandler.THREE_D_EFFECT, 0xFFDC7D6B, 1);
            add3dEffect(threeDEffectGhost);
        }

        /*add split effect*/
        if (!isDuetVersion) {

            name = getString(R.string.three_d_split);
            description = StringUtils.getLocalizedResources(this, R.string.three_d_split, Locale.US);

            Effect threeDEffectSplit =
                    new Effect(turnOffIcon3DSplit, w, h, description, name, EffectsUIHandler.THREE_D_EFFECT, 0xFFD8E9D2, 1);
            add3dEffect(threeDEffectSplit);
        }
    }

    /**
     * Returns the live list, not a copy. The map keys match list positions only while additions go
     * through add3dEffect.
     */
    public static List<Effect> getList3DEffect() {
        return list3DEffect;
    }

    public static HashMap<Integer, Effect> getMap3DEffectIdTo3DEffect() {
        return map3DEffectIdTo3DEffect;
    }

    /**
     * The key is the list size taken before adding, so the first effect gets key 0 and each later
     * one the next index. Any exception is logged, and the effect may then be missing from the
     * list.
     */
    private void add3dEffect(Effect effect3DEffect) {
        try {
            getMap3DEffectIdTo3DEffect().put(getList3DEffect().size(), effect3DEffect);
            getList3DEffect().add(effect3DEffect);
        } catch (Exception e) {
            Log.d("log_tag", "add3Deffect exception in MyApplication: " + e.getMessage());
        }
    }

	/**
	 * Queues a push for later delivery by the lifecycle listener, recreating the list first if it
	 * is null.
	 */
	public static void addRemoteMessage(RemoteMessage remoteMessage) {
		try {
			if (remoteMessagesStored == null) remoteMessagesStored = new ArrayList<>();
			remoteMessagesStored.add(remoteMessage);
			Utilities.logCat("Add new remoteMessage while camera or editor open");
		} catch (Exception ignored) {
		}
	}

    /**
     * The listener only logs attribution data. The one exception is a successful conversion, which
     * also copies the AppsFlyer UID into Fenteno.
     */
    private void initAppFlyerLibrary() {

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {

                try {
                    // Copies the AppsFlyer UID to Fenteno on each conversion callback. A
                    // failure here still lets the attributes below be logged.
                    Fenteno.setAttribute(Attribute.APPSFLYER_ID, AppsFlyerLib.getInstance().getAppsFlyerUID(MyApplication.this));

                }catch (Exception ignored){}

                for (String attrName : conversionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };

        // Tells AppsFlyer to hold its launch reporting until a customer user id is set.
        // storeUserPseudoIdOn3RDParty supplies that id.
        AppsFlyerLib.getInstance().waitForCustomerUserId(true);

        // init registers the key and listener. start below begins tracking and comes after init.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, this);

        AppsFlyerLib.getInstance().start(this);
    }

    /**
     * Checks Google Play services, where 0 is ConnectionResult.SUCCESS, and only logs the result.
     * The channel is created either way, with the id string also used as its visible name.
     * IMPORTANCE_LOW shows notifications without sound.
     */
    private void initFCMNotification() {

        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0) {
            Log.d("MyFirebaseMsgService", "Google API is valid");
        } else {
            Log.d("MyFirebaseMsgService", "Google API is INVALID");
        }

        // Create channel to show notifications.
        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.default_notification_channel_id);
        NotificationManager notificationManager =
                getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_LOW));
    }

    /**
     * Static entry point that lets the Firebase listener hand the id to the given instance.
     */
    public static void storeUserPseudoId(MyApplication app, String userPseudoId) {
        app.storeUserPseudoIdOn3RDParty(userPseudoId);
    }

    /**
     * Null or empty ids are skipped. The id is saved locally first, then passed to AppsFlyer,
     * Fenteno, OneSignal and MixPanel, each in its own try so one failure does not block the
     * rest.
     */
    private void storeUserPseudoIdOn3RDParty(String userPseudoId) {

        if (Utilities.isNotEmpty(userPseudoId)) {

            // Stored locally before any SDK call, so the local copy is kept even if every SDK call
            // below fails.
            MySharedPreferences.setUserPseudoId(this, userPseudoId);

            try {
                // This also supplies the customer id that waitForCustomerUserId(true) in
                // initAppFlyerLibrary waits for.
                AppsFlyerLib.getInstance().setCustomerIdAndLogSession(userPseudoId, this);
            } catch (Exception e) {
                Utilities.logCat(e.toString());
            }

            try {
                Fenteno.setAttribute(Attribute.MIXPANEL_DISTINCT_ID, userPseudoId);
            }catch (Exception e){
                Utilities.logCat(e.toString());
            }

            try {
                OneSignal.setExternalUserId(userPseudoId,null, null);
            }catch (Exception ignored){}

            try {
                MixPanelManager.getInstance().identify(userPseudoId);
            }catch (Exception ignored){}

            Utilities.logCat("userPseudoId: " + userPseudoId);
        }
    }
}
