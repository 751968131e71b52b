/*
 * Gathers the app's shared constants and static helpers: intent extra keys, request codes,
 * sentinel values and window-colour ids, plus helpers that build and launch intents, show dialogs,
 * convert between dp, sp and px, colour the system bars, and format numbers and durations. Song
 * selection runs through fixTwinIdFromMap, isSongDB and isSongHaveTwin, which read the shared maps
 * on MyApplication. The playground openCameraActivity then wraps the chosen Song in a CameraConfig
 * and hands it to the lower-level launcher, which posts the start onto a Handler. Many helpers
 * catch every Exception and return a default or pass the message to logCat, so callers get a
 * fallback value instead of a throw.
 */
package com.telrevo.karaoke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.format.DateUtils;
import android.transition.Slide;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.telrevo.karaoke.modesscreen.ModesScreenActivity;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.objects.MainConfig;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.registration.DatePickerDialogFragment;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.EmailUtils;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.TimeUtils;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.io.BufferedReader;
import java.io.File;
import java.text.DecimalFormat;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class Utilities {

    /**
     * Log tag passed to Log.d by openUrlInChrome; the other helpers send their messages through
     * logCat instead.
     */
    public static final String TAG = "MiXit_Log";

    public static final String EXTRA_PERMISSION = "extraPermission";
    public static final String EXTRA_ACTION = "extraAction";

    public static final String GLIDE_INITIAL_STRING = " ";

    /**
     * Bounds of a progress scale running from 0 to 100.
     */
    public static final int PROGRESS_END           = 100;
    public static final int PROGRESS_INITIAL       = 0;

    public static final float NO_ALPHA = 1f;

    /**
     * Timing constants in milliseconds; DEEP_LINK_DELAY and DELAY_FINISH are built from ONE_SEC,
     * so changing ONE_SEC changes them too.
     */
    public static final int    HALF_SEC          = 500; //ms
    public static final int    ONE_SEC           = 1000; //ms
    public static final int    DEEP_LINK_DELAY   = ONE_SEC;
    public static final long   NO_DELAY          = 0; //ms

    public static final int FIRST_PAGE       = 1;
    public static final int SECOND_PAGE      = 2;

    /**
     * Each EMPTY_* constant is -1 in its own primitive type, so comparisons against float, int or
     * long fields need no cast.
     */
    public static final float EMPTY_FLOAT = -1f;
    public static final int   EMPTY_INT   = -1;
    public static final long  EMPTY_LONG  = -1;

    public static final int PAGE_SIZE  = 20;
    public static final int PAGE_SIZE_FOR_3_IN_ROW  = 12;

    private static final int OVERLAY_PERMISSION_REQUEST_CODE = 104;


    /**
     * MAX_SONG_DB_ID and MIDI_MIN_SONG_ID share the value 2,000,000.
     */
    public static final int MAX_SONG_DB_ID = 2_000_000;

    /**
     * Not final: isMidiDB reads the current value on each call, so reassigning it moves the MIDI
     * boundary for every later check.
     */
    public static int MIDI_MIN_SONG_ID    = 2_000_000;

    /**
     * 1 × ONE_SEC, which is 1000 ms.
     */
    public static final int DELAY_FINISH = 1 * ONE_SEC;
    public static final long DELAY_MILLIS  = 100L;
    public static final long  KEYBOARD_DELAY = 200L;

    /**
     * SINGERS_OGG and BG_OGG match the order of the two-name array that openCameraActivity passes
     * to setOggFilesNames: the singers file at index 0 and the bg file at index 1.
     */
    public static int BG_OGG  = 1;
    public static int SINGERS_OGG = 0;
    public static final String BG_MP3 = "bg.mp3";

    /**
     * Fallback text that getDurationView returns when formatting fails.
     */
    public static final String DEFAULT_DURATION = "00:00";

    public static final String ENTER = "\n";
    public static final String ASTERISK = "*";
    public static final String SPACE = " ";
    public static final String PERCENT = "%";
    public static final String EMPTY_STRING = "";
    public static final String SEPARATOR = "|";

    public static final String CHALLENGE  = "challenge";
    public static final String COVER      = "cover";
    public static final String PROFILE_PICTURE = "profile_picture";
    public static final String COVER_TYPE_AUDIO_V2 = "audio_v2";

    public static final String GET_METHOD = "GET";

    public static final String PLUS = "+";
    public static final int FRAGMENT_ENTER_ANIMATION_DURATION = 300;
    public static final int ACTIVITY_ENTER_ANIMATION_DURATION = 300;

    public static int FRAGMENT_FOLLOWERS = 1;
    public static int FRAGMENT_FOLLOWING = 0;

    /**
     * Request codes for storage permission prompts; unlike most request codes in this class, these
     * fields are not final.
     */
    private static int READ_STORAGE_REQUEST_CODE_FOR_LOCAL_SONGS = 100;
    public static int READ_STORAGE_REQUEST_CODE = 101;
    public static int WRITE_STORAGE_REQUEST_CODE = 102;

    public static final int REQUEST_CAMERA_PERMISSIONS = 103;

    /**
     * The activity-result codes in this class sit on multiples of 1000 from 1000 to 19000 and are
     * all distinct, so a result handler can switch on them without collisions; the permission
     * codes 100 to 104 stay below that range.
     */
    public static int REQUEST_CODE_FOLLOW = 5000;
    public static int REQUEST_CODE_LOGGED_OUT = 4000;
    public static int REQUEST_CODE_FEED_COVER_DELETION = 3000;
    public static int REQUEST_CODE_FEED_BOTTOM_NAVIGATION_BAR = 2000;

    /**
     * Font weight ids 1 to 6, each pairing by name with an asset path below in the same order.
     */
    public static final int FONT_SIZE_LIGHT            = 1;
    public static final int FONT_SIZE_REGULAR          = 2;
    public static final int FONT_SIZE_MEDIUM           = 3;
    public static final int FONT_SIZE_SEMIBOLD         = 4;
    public static final int FONT_SIZE_BOLD             = 5;
    public static final int FONT_SIZE_EXTRABOLD        = 6;

    public static final String FONT_SIZE_LIGHT_NAME = "fonts/opensans_light.ttf";
    public static final String FONT_SIZE_REGULAR_NAME = "fonts/opensans_regular.ttf";
    public static final String FONT_SIZE_MEDIUM_NAME = "fonts/opensans_medium.ttf";
    public static final String FONT_SIZE_SEMIBOLD_NAME = "fonts/opensans_semibold.ttf";
    public static final String FONT_SIZE_BOLD_NAME = "fonts/opensans_bold.ttf";
    public static final String FONT_SIZE_EXTRABOLD_NAME = "fonts/opensans_extrabold.ttf";

    public static int ME_FOLLOWING_LIMIT_FOR_FEED = 300;
    public static int FOLLOW_PAGESIZE = 30;

    /**
     * Package name under which getStatusBarHeight and getNavigationBarHeight look up the
     * platform's own dimen resources.
     */
    public static final String ANDROID = "android";
    /**
     * HTTP header name used by getMapSongsCookie, getSongGlideUrl and getUrlToBannerThumbnail.
     */
    public static final String COOKIE = "Cookie";

    /**
     * SimpleDateFormat-style pattern: the quoted T is a literal, SSS is milliseconds and Z is a
     * numeric offset such as +0000.
     */
    public static final String SERVER_FULL_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String SHA = "SHA";

    public static final String SINCE_NONE = "0";

    //REQUEST CODE
    public static final int GET_CHALLENGE_FROM_BANNER_CLICK = 1;
    /**
     * Request code that startSettingsActivity uses when it launches SettingsActivity for a result.
     */
    public static int REQUEST_CODE_SETTINGS = 19000;

    /**
     * Values for the whoStart argument of openCameraActivity: only TYPE_OPEN_MODES_SCREEN_ACTIVITY
     * selects ModesScreenActivity, and 1 or any other value opens CameraActivity.
     */
    public static final int TYPE_OPEN_CAMERA_ACTIVITY = 1;
    public static final int TYPE_OPEN_MODES_SCREEN_ACTIVITY = 2;

    public static final int OPEN_FRAGMENT_PLAYLIST = 1;

    public static final String PACKAGE_NAME = "com.telrevo.karaoke";

    /**
     * Intent extra key under which openMain attaches a MainConfig.
     */
    public static final String EXTRA_MAIN_CONFIG = "extraMainConfig";
    public static final String EXTRA_CATEGORY = "extraCategory";
    public static final String EXTRA_SOURCE_TYPE = "extraSourceType";
    public static final String EXTRA_CAN_SKIP = "extraCanSkip";
    public static final String EXTRA_TOPIC = "extraTopic";
    public static final String EXTRA_OPENED_FROM = "extraOpenedFrom";
    public static final String EXTRA_PLAYGROUND_MODE = "extraPlaygroundMode";
    public static final String EXTRA_PLACEMENT_ID = "extraPlacementId";
    public static final String EXTRA_SOURCE_ACTIVITY = "extraSourceActivity";
    public static final String EXTRA_SELECTED_POSITION_ID = "extraSelectedPositionId";
    public static final String EXTRA_POSITION = "extraPosition";
    public static final String EXTRA_SONG = "extraSong";
    public static final String EXTRA_COVER = "extraCover";
    public static final String EXTRA_USER_ID = "extraUserId";
    public static final String EXTRA_CHALLENGE_COVER = "extraChallengeCover";
    public static final String EXTRA_CURRENT_SONG_PLAYED_POSITION = "extraCurrentSongPlayedPosition";
    public static final String EXTRA_USER = "extraUser";
    public static final String EXTRA_MINI_PLAYER_TUTORIAL_ENABLED = "extraMiniPlayerTutorialEnabled";
    public static final String EXTRA_MINI_PLAYER_STATE = "extraMiniPlayerState";
    public static final String EXTRA_MINI_NOTIFICATION = "extraMiniNotification";
    public static final String EXTRA_TYPE = "extraType";
    public static final String EXTRA_QUERY = "extraQuery";
    /**
     * Key used by both openCameraActivity and openEditorActivity to pass the CameraConfig.
     */
    public static final String EXTRA_CAMERA_CONFIG = "extraCameraConfig";
    public static final String EXTRA_IS_AI = "isAI";
    public static final String EXTRA_AI_LYRICS_DATA = "extraAILyricsData";
    public static final String EXTRA_AI_CONFIG_EXTRA = "extraAIConfigExtra";
    /**
     * Carries the reqSize value that openCropImageActivity forwards to CropImageActivity.
     */
    public static final String EXTRA_REQ_SIZE = "extraReqSize";
    public static final String EXTRA_REPORT_OBJECT= "extraReportObject";
    public static final String EXTRA_TAB = "extraTab";
    public static final String EXTRA_SHARE_CONFIG = "extraShareConfig";
    public static final String EXTRA_TAB_POSITION = "extraTabPosition";
    public static final String EXTRA_RESULT = "extraResult";

    public static final String EXTRA_UPLOAD_COVER_WORK_MANAGER_CONFIG = "extraUploadCoverWorkManagerConfig";

    //request code
    public static final int REQUEST_CODE_PERMISSION_PICKER = 1000;
    public static final int REQUEST_CODE_CAMERA = 10000;
    public static final int REQUEST_CODE_GOOGLE = 11000;
    public static final int REQUEST_CODE_FACEBOOK  = 12000;
    public static final int REQUEST_CODE_CAMERA_PERMISSIONS = 13000;
    public static final int REQUEST_CODE_BILLING_DYNAMIC = 14000;
    public static int REQUEST_CODE_LOGIN = 6000;
    /**
     * Request code under which the CropImageActivity result comes back to the caller of
     * openCropImageActivity.
     */
    public static final int REQUEST_CODE_CROPPED_CREATED = 15000;
    public static final int REQUEST_CODE_LOCAL_SONGS = 16000;
    public static final int REQUEST_CODE_LOCAL_SONGS_PICKED  = 17000;
    public static final int REQUEST_CODE_WRITE_EXTERNAL_PERMISSION  = 18000;
    public static final int REQUEST_CODE_POST_COVER_SNAPSHOT = 8000;
    public static final int REQUEST_CODE_REPORT = 7000;
    public static final int REQUEST_CODE_RESTART_RECORDING = 9000;

    public static final int CURRENT_ACTIVITY_CAMERA_ACTIVITY = 1;
    public static final int CURRENT_ACTIVITY_EDITOR_ACTIVITY = 2;
    public static final int CURRENT_ACTIVITY_INBOX_ACTIVITY = 3;

    //from where
    public static final int FROM_MAIN   = 0;
    public static final int FROM_CAMERA = FROM_MAIN + 1;
    public static final int FROM_EDITOR = FROM_CAMERA + 1;

    //cover snapshot
    public static final int PART_UPLOAD_COVER_THUMBNAIL = 0;

    //View
    public static final int NO_BADGE = 0;


    //Double click constant
    public static final int DOUBLE_CLICK_THRESHOLD = 500;

    /**
     * VIP levels read by needToOpenBilling and needToShowVip: 0 never needs billing, while 1 and 2
     * both count as VIP.
     */
    public final static int    VIP_NONE               = 0;
    public final static int    VIP_REGULAR            = 1;
    public final static int    VIP_GOLD               = 2;
    /**
     * Ids read by handleWindow. They are not declared in numeric order, and WINDOW_COLOR_WHITE (1)
     * has no case of its own, so it gets the default white bars with dark icons.
     */
    public static final int WINDOW_COLOR_WHITE = 1;
    public static final int WINDOW_COLOR_QUATERNARY = 5;
    public static final int WINDOW_COLOR_BLACK = 2;
    public static final int WINDOW_COLOR_QUATERNARY_COLOR_BLACK = 4;
    public static final int WINDOW_COLOR_QUATERNARY_COLOR_WHITE = 3;
    public static final int WINDOW_COLOR_WHITE_COLOR_TRANSPARENT = 6;
    public static final int WINDOW_COLOR_QUATERNARY_COLOR_TRANSPARENT = 7;
    public static final int WINDOW_COLOR_SENARY = 8;
    public static final int WINDOW_DM_COLOR_DARK = 9;
    public static final int WINDOW_DM_COLOR_DARK_COLOR_TRANSPARENT = 10;
    //Searchview text size in dp
    public static final int SEARCH_VIEW_TEXT_SIZE = 12;

    /**
     * OFF and ON as 0 and 1, for int-valued switches.
     */
    public static final int OFF = 0;
    public static final int ON = 1;

    public static final int NO_PADDING = 0;

    public static final int DEFAULT_MARGIN_DP = 20;

    public static final int MIN_MARGIN_FOR_TEXT_TIME_SEEKBAR_DP = 20;

    public static final int TEXT_TIME_SEEKBAR_HALF_WIDTH_DP = 15;

    public static final float NO_VOLUME = 0.0f;

    public static final int CAMERA_TIMELINE_TEXT_MARGIN = 60;

    public static final int ROTATE_180 = 180;

    /**
     * Delegates with exclude set to true, so the status and navigation bar backgrounds do not
     * slide.
     */
    public static Slide getSlideForActivity(int gravity) {
        return getSlideForActivity(gravity, true);
    }

    /**
     * Launches ModesScreenActivity or CameraActivity with the given CameraConfig under
     * EXTRA_CAMERA_CONFIG. The start is posted to a Handler bound to the calling thread's Looper,
     * so it runs on a later pass of that loop rather than inside the caller. Constructing the
     * Handler on a thread without a Looper throws; the catch absorbs that, and nothing opens.
     */
    public static void openCameraActivity(final Activity activity, final int whoStart, final CameraConfig cameraConfig, final int requestCode, final boolean withTransition) {
        try {
            final Intent intent;
            if (whoStart != TYPE_OPEN_MODES_SCREEN_ACTIVITY) {
                intent = new Intent(activity, CameraActivity.class);
            } else {
                intent = new Intent(activity, ModesScreenActivity.class);
            }

            intent.putExtra(EXTRA_CAMERA_CONFIG, cameraConfig);

            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both branches decide the same way: a requestCode above -1 starts for a
                    // result, so the caller's onActivityResult receives it, and -1 or below starts
                    // with no result.
                    if (withTransition) {
                        if (requestCode > -1) {
                            activity.startActivityForResult(intent, requestCode);
                        } else {
                            activity.startActivity(intent);
                        }
                    } else {
                        if (requestCode > -1) {
                            activity.startActivityForResult(intent, requestCode);
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                }
            });

        } catch (Exception e) {
            logCat(e.toString());
        }
    }

    /**
     * Message-only form: no title, the default OK text and the 100 dp button width.
     */
    public static void showRegularDialog(final Context context, final String message) {

        try {
            showRegularDialog(context, null, message, null, false);
        } catch (Exception e) {
            logCat(e.toString());
        }
    }

    /**
     * Builds a 300 ms FastOutSlowIn slide that enters from the given edge, a Gravity value such as
     * Gravity.RIGHT. When exclude is true, the status and navigation bar backgrounds are left out
     * of the transition; when false, they are not excluded. Returns null only if constructing the
     * Slide itself throws; a throw after that returns the partly configured Slide.
     */
    public static Slide getSlideForActivity(int gravity, boolean exclude) {
        Slide slide = null;
        try {

            slide = new Slide();
            slide.setInterpolator(new FastOutSlowInInterpolator());
            slide.setDuration(ACTIVITY_ENTER_ANIMATION_DURATION);
            slide.setSlideEdge(gravity);
            slide.excludeTarget(android.R.id.statusBarBackground, exclude);
            slide.excludeTarget(android.R.id.navigationBarBackground, exclude);
        } catch (Exception ignore) {
        }

        return slide;
    }

    /**
     * Title and message form; the OK button keeps its default text and width.
     */
    public static void showRegularDialog(final Context context, final String title,
                                          final String message) {
        try {
            showRegularDialog(context, title, message, null, false);
        } catch (Exception e) {
            logCat(e.toString());
        }
    }

    //show regular dialog with custom approve button text
    public static void showRegularDialog(final Context context, final String title,
                                          final String message, final String approveButtonText,
                                          final boolean isApproveButtonWidthMatchParent) {
        try {

            // The override never calls super, so Dialog's own cancel-on-outside-touch handling
            // does not run: outside touches return false, and every other touch reaching it is
            // consumed.
            final Dialog dialog = new Dialog(context, R.style.Theme_Expand_Fade_Scale){
                @Override
                public boolean onTouchEvent(MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return false;
                    }

                    return true;
                }
            };

            dialog.setContentView(R.layout.regular_dialog);

            RelativeLayout topLayout= (RelativeLayout) dialog.findViewById(R.id.topLayout);
            // The layout's top block is always hidden here; the title view below is made visible
            // only when a title is given.
            topLayout.setVisibility(View.GONE);

            TextView dialogTitleTxtView = (TextView) dialog.findViewById(R.id.dialogTitle);
            // A null, blank or literal "null" title leaves the title view in whatever visibility
            // the layout gives it.
            if (isNotEmpty(title)) {
                dialogTitleTxtView.setVisibility(View.VISIBLE);
                dialogTitleTxtView.setText(title);
            }

            TextView dialogMessageTxtView = (TextView) dialog.findViewById(R.id.dialogMessage);

            if (isNotEmpty(message)) {
                dialogMessageTxtView.setText(message);
            }

            final AppCompatTextView okButton = (AppCompatTextView) dialog.findViewById(R.id.okButton);
            if (isNotEmpty(approveButtonText)) {
                okButton.setText(approveButtonText);
            } else {
                okButton.setText(context.getString(R.string.ok));
            }

            //Adapt the button width
            final ViewGroup.LayoutParams layoutParams = okButton.getLayoutParams();
            // Match-parent mode sets the width to the screen width minus 80 dp; otherwise the
            // width is 100 dp. For example, on a 1080 px wide screen at 440 dpi, 80 dp is 220 px,
            // giving 860 px, while the default 100 dp is 275 px.
            final int marginPx = dpToPx(context, 80);
            final int defaultButWidthPx = dpToPx(context, 100);
            layoutParams.width = isApproveButtonWidthMatchParent ? getWidthPx(context) - marginPx : defaultButWidthPx;
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
            logCat(e.toString());
        }
    }

    /**
     * Chooses the Song to record for a playground and opens CameraActivity for it. A non-zero
     * playground tag means Genre Swap; otherwise the mode is Classic Karaoke. The source song
     * comes from discoverCameraConfig and its twin id is filled from the shared map. isSongDB and
     * isSongHaveTwin then decide between a copy of the song and its twin from
     * MyApplication.mMapSongIdToSong. The result goes into a new CameraConfig with ogg names and a
     * CameraConfigExtra, and is launched with request code -1 and no transition.
     */
    public static void openCameraActivity(final Activity activity,
                                         final PlaygroundComponent recordingPlaygroundComponent, final CameraConfig discoverCameraConfig) {

        try {
            // The funnel id is generated first, so even when the method returns early below, a new
            // id already exists.
            EventTracker.getInstance().generateNewUUIDForRecordingFunnel();


            final String coverModeType;
            if (recordingPlaygroundComponent != null && recordingPlaygroundComponent.getTag() != 0) {
                coverModeType = "Genre Swap";
            } else {
                coverModeType = "Classic Karaoke";
            }

            // Defaults used when discoverCameraConfig cannot supply them. A null config throws
            // before either assignment, leaving both defaults. A source that is not a Song throws
            // on the cast after cameraConfigExtra has already been replaced.
            CameraConfigExtra cameraConfigExtra = new CameraConfigExtra();
            Song song = new Song();
            try {
                cameraConfigExtra = discoverCameraConfig.getCameraConfigExtra();
                song = (Song) discoverCameraConfig.getSource();
            } catch (Exception ignore) {
            }

            // The twin id is normalised through the map and written back onto the source song, so
            // the caller's Song object is changed as a side effect.
            String twinId = song.twinId;
            final String songId = song.id;
            twinId = fixTwinIdFromMap(songId, twinId);
            song.twinId = twinId;


            // A fresh Song copied field by field from the source, with an empty string in the
            // sixth position instead of the source's value; selectedSong starts as this copy.
            final Song rawSong = new Song
                    (
                            song.id,
                            song.twinId,
                            song.song,
                            song.artist,
                            song.duration,
                            "",
                            song.thumbnail,
                            song.year,
                            song.language,
                            song.albumName,
                            song.foldername,
                            song.quality,
                            song.popular,
                            song.mixiduet,
                            song.ytviews,
                            song.vip,
                            song.hasvocals,
                            song.viptrim
                    );

            boolean playMidiDbAsSongDb = false;
            Song selectedSong = rawSong;
            // isSongDB returns false for every id, so only the else branch runs. In Classic
            // Karaoke, a song without a positive twin id keeps the copy and sets
            // playMidiDbAsSongDb, while one with a twin switches to the twin from the map. In
            // Genre Swap the copy is kept and the flag stays false. For example, a Classic song
            // with twinId "0" stays selected with the flag true.
            if (isSongDB(songId)) {

                //1. check if the mode is genre swap
                if (coverModeType.equalsIgnoreCase("Genre Swap")) {

                    //1.1 check if the song has twin
                    if (Utilities.isSongHaveTwin(twinId)) {

                        //1.2 use the twin song
                        selectedSong = MyApplication.mMapSongIdToSong.get(twinId);
                    }
                }
            } else {

                //2. check if the mode is classic
                if (coverModeType.equalsIgnoreCase("Classic Karaoke")) {

                    //2.1 check if the song has twin
                    if (!Utilities.isSongHaveTwin(twinId)) {
                        // 2.2 use the midi db as songs db
                        playMidiDbAsSongDb = true;
                    } else {
                        //2.3 use the twin song
                        selectedSong = MyApplication.mMapSongIdToSong.get(twinId);
                    }
                }
            }


            // A twin id that is positive but missing from mMapSongIdToSong yields null here, and
            // the method returns without opening anything.
            if(selectedSong==null || activity == null){
                return;
            }
            final CameraConfig cameraConfig = new CameraConfig(activity, selectedSong);

            //singers and background ogg file names of the chosen midi folder
            final String midiNameForPlayground = recordingPlaygroundComponent!=null && recordingPlaygroundComponent.getMidi()!=null?
                    recordingPlaygroundComponent.getMidi():activity.getString(R.string.original_folder_name);
            // Names follow singers_<midi>.ogg and bg_<midi>.ogg. The midi comes from the
            // playground, or from the original_folder_name string when there is no playground or
            // its midi is null. A midi of "rock" gives singers_rock.ogg and bg_rock.ogg.
            cameraConfig.setOggFilesNames(new String[]{"singers_" + midiNameForPlayground + ".ogg", "bg_" + midiNameForPlayground + ".ogg"});

            cameraConfigExtra.setCoverModeType(coverModeType);
            cameraConfigExtra.setPlayMidiDbAsSongDb(playMidiDbAsSongDb);

            // Only a playground with a non-zero tag is attached, matching the Genre Swap test
            // above. Otherwise the extra's playground is set to null, overwriting any value
            // carried in from discoverCameraConfig.
            PlaygroundComponent playgroundToAssign = null;
            if(recordingPlaygroundComponent !=null && recordingPlaygroundComponent.getTag()!=0){
                playgroundToAssign = recordingPlaygroundComponent;
            }
            cameraConfigExtra.setPlaygroundComponent(playgroundToAssign);

            cameraConfig.setCameraConfigExtra(cameraConfigExtra);

            // Request code -1 makes the launcher use startActivity, so no result comes back.
            openCameraActivity(activity, TYPE_OPEN_CAMERA_ACTIVITY, cameraConfig, -1, false);
        } catch (Exception e) {
            logCat(e.toString());
        }
    }

    /**
     * Opens an email composer prefilled with recipients, subject and body. NEW_TASK lets a
     * non-Activity context start it. If no app resolves the intent, nothing happens and the caller
     * is not told.
     */
    public static void composeEmail(Context context, String[] addresses, String subject, String body) {
        try {
            final Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, addresses);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            logCat(e.toString());
        }
    }

    /**
     * Joins all lines of the reader with a newline after each one, including the last, so lines a
     * and b become "a\nb\n". Returns null for a null reader or if any read fails, since the result
     * is only set after the loop finishes. The reader is not closed here.
     */
    public static String convertBufferedReaderToString(BufferedReader br) {
        String mResult = null;
        try {

            if (br != null) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                mResult = sb.toString();
            }
        } catch (Exception e) {
            // do nothing
        }
        return mResult;
    }

    /**
     * Puts the text on the system clipboard as plain text, replacing whatever was there. When
     * asked, it shows the link_copied toast whatever the text actually is.
     */
    public static void copyToClipboard(Context context, String text, boolean showToastMessage) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", text);
            clipboard.setPrimaryClip(clip);

            if (showToastMessage) {
                Toast.makeText(context, context.getString(R.string.link_copied), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            logCat(e.toString());
        }
    }

    /**
     * Deletes the file only if it exists, so a missing file is a no-op. A null path throws from
     * the File constructor and is caught.
     */
    public static void deleteFile(String fullFilePath) {
        try {

            File file = new File(fullFilePath);
            if (file.exists()) {
                boolean deleted = file.delete();
                logCat("deleteFile: " + fullFilePath + " | success: " + deleted);
            }

        } catch (Exception e) {
            logCat("deleteFile: " + e.toString());
        }
    }

    /**
     * Converts dp to px as densityDpi / 160 × dp, truncated toward zero. At 440 dpi, 80 dp gives
     * 2.75 × 80 = 220 px; at 160 dpi, 1 dp is 1 px and 0.5 dp becomes 0. There is no try here, so
     * a null context throws to the caller.
     */
    public static int dpToPx(Context context, float dp) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int dpi = metrics.densityDpi;
        float floatValue = dpi / 160f * dp;
        return (int) floatValue;

    }

    /**
     * Replaces a missing twin id with the one from MyApplication.mapSongIdsToTwinIds. Only an
     * empty, blank, literal "null" or "0" twin id is replaced; any other value is returned
     * untouched. When the map is null or empty, the input comes back unchanged.
     */
    public static String fixTwinIdFromMap(String songId, String twinId) {

        //1. check if the twin id empty or 0, we use the map
        if (!Utilities.isNotEmpty(twinId) || twinId.equalsIgnoreCase("0")) {

            //2. check if the map initiated
            if (MyApplication.mapSongIdsToTwinIds != null && MyApplication.mapSongIdsToTwinIds.size() > 0) {
                // getOrDefault returns "0" for a song id that is not in the map, so a null twin id
                // can come back as "0", the same value isSongHaveTwin treats as no twin.
                twinId = MyApplication.mapSongIdsToTwinIds.getOrDefault(songId, "0");
            }
        }

        return twinId;
    }

    /**
     * Returns the song's twin from mMapSongIdToSong when the song counts as a song-db entry with a
     * positive twin; otherwise it returns the Song passed in. The twin id is fixed and written
     * back onto the argument first. Because isSongDB returns false for every id, the argument is
     * what comes back, and a null song returns null.
     */
    public static Song getBetterVersionSong(Song song) {

        Song betterVersionSong = null;
        try {

            //fix twin id
            String twinId = song.twinId;
            final String songId = song.id;
            twinId = fixTwinIdFromMap(songId, twinId);
            song.twinId = twinId;

            //get the related song from the songs db
            if (Utilities.isSongDB(songId)) {
                if (Utilities.isSongHaveTwin(twinId)) {
                    betterVersionSong = MyApplication.mMapSongIdToSong.get(twinId);
                }
            }

        } catch (Exception ignore) {

        }

        return betterVersionSong != null ? betterVersionSong : song;
    }

    /**
     * Returns dm_color_dark in dark mode and white otherwise, as a resolved colour int rather than
     * a resource id.
     */
    public static int getColorForElement(Context context, boolean isDarkMode) {
        Resources resources = context.getResources();
        if (isDarkMode) {
            return resources.getColor(R.color.dm_color_dark);
        }
        return resources.getColor(R.color.white);
    }

    /**
     * Takes a duration in milliseconds, drops the sub-second part, formats it with
     * DateUtils.formatElapsedTime and passes that text to TimeUtils.parseMMSSToEnglish. For
     * example, 65,400 ms becomes 65 s and then "01:05" before the final conversion; an hour or
     * more gives the H:MM:SS form. Any failure returns "00:00".
     */
    public static String getDurationView(long duration) {
        String value = DEFAULT_DURATION;
        try {
            long longSeconds = duration / ONE_SEC;
            String timeText = DateUtils.formatElapsedTime(longSeconds);
            value = TimeUtils.parseMMSSToEnglish(timeText);

        } catch (Exception ignore) {
        }

        return value;
    }

    //builds the cloudfront url of the song's background stem
    public static String getFullDataSourcePathFromSong(Context context, boolean isShowTwinSong, Song song) {

        String twinId = song.twinId;
        if (!isNotEmpty(twinId)) {
            if (MyApplication.mapSongIdsToTwinIds != null && MyApplication.mapSongIdsToTwinIds.size() > 0) {
                if (MyApplication.mapSongIdsToTwinIds.containsKey(song.id)) {
                    twinId = MyApplication.mapSongIdsToTwinIds.get(song.id);
                }
            }
        }

        String fileName;
        // The path is the base string resource, then the folder name, then stems, then original
        // when isShowTwinSong is true or default when false, then bg.mp3. With folder "abc" and
        // isShowTwinSong true, the result is <base>/abc/stems/original/bg.mp3, with File.separator
        // supplying each slash.
        String url = context.getString(R.string.aws_mixi_mididb_songs_cloudfront);
        url += File.separator;
        url += song.foldername;
        url += File.separator;
        url += "stems";
        url += File.separator;

        if (isShowTwinSong) {
            url += "original";
        } else {
            url += "default";
        }

        url += File.separator;
        fileName = BG_MP3;

        return url + fileName;
    }

    /**
     * Reads heightPixels from the default display's metrics, or returns 0 if the window service or
     * display lookup throws.
     */
    public static int getHeightWithoutStatusAndNavigationBarsPx(Context context) {

        int valuePx = 0;

        try {

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            valuePx = displayMetrics.heightPixels;

        } catch (Exception ignore) {
        }

        return valuePx;
    }

    /**
     * Builds a new single-entry header map on each call, mapping Cookie to the value of
     * MyApplication.dbCookie at that moment, so callers may add to it without affecting one
     * another.
     */
    public static Map<String, String> getMapSongsCookie() {
        Map<String, String> mapRequestProperty = new HashMap<>();
        mapRequestProperty.put(Utilities.COOKIE, MyApplication.dbCookie);
        return mapRequestProperty;
    }

    /**
     * Looks up the platform's navigation_bar_height dimen by name. Returns 0 when the resource is
     * absent (id 0) or the lookup throws. The value is the resource size, not a check that a
     * navigation bar is actually shown.
     */
    public static int getNavigationBarHeight(Context context) {

        int valuePx = 0;

        try {

            int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", ANDROID);
            if (resId > 0) {
                valuePx = context.getResources().getDimensionPixelSize(resId);
            }


        } catch (Exception ignore) {
        }

        return valuePx;
    }

    /**
     * Parses ISO-8601 instant text with Instant.parse and returns its epoch milliseconds as a
     * decimal string. Empty input and unparsable text both give the empty string, whereas
     * getTimeInMillis below returns the input itself on failure.
     */
    public static String getSince(String theStringDate) {

        String formattedSince = "";
        try {

            if (isNotEmpty(theStringDate)) {
                final Instant theInstant = Instant.parse(theStringDate);
                final long theTimeInMilis = theInstant.toEpochMilli();
                formattedSince = String.valueOf(theTimeInMilis);
            }

        } catch (Exception ignore) {

        }

        return formattedSince;
    }

    /**
     * Wraps the URL for Glide with a Cookie header holding MyApplication.dbCookie as read during
     * this call, so a later cookie change needs a new GlideUrl.
     */
    public static GlideUrl getSongGlideUrl(String urlString){
        LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
        headersBuilder.addHeader(Utilities.COOKIE, MyApplication.dbCookie);
        LazyHeaders lazyHeaders = headersBuilder.build();
        return new GlideUrl(urlString, lazyHeaders);
    }

    /**
     * Clamps a grid span to at least 1: 0 or -3 give 1, and 4 stays 4.
     */
    public static int getSpanCount(int span) {
        return span <= 0 ? 1 : span;
    }

    /**
     * Same name lookup as getNavigationBarHeight, but for status_bar_height, with the same 0
     * fallback.
     */
    public static int getStatusBarHeight(Context context) {

        int valuePx = 0;

        try {

            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", ANDROID);
            if (resId > 0) {
                valuePx = context.getResources().getDimensionPixelSize(resId);
            }


        } catch (Exception ignore) {
        }

        return valuePx;
    }

    /**
     * Resolves a string resource by its name at run time, so a key of "ok" returns the text of
     * R.string.ok. Empty keys, names with no matching resource and any lookup failure return
     * defaultValue.
     */
    public static String getStringFromKey(Context context, String key, String defaultValue)
    {
        try
        {
            if (!isNotEmpty(key))
            {
                return defaultValue;
            }

            @SuppressLint("DiscouragedApi") int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
            if (resId > 0)
            {
                return context.getResources().getString(resId);
            }
        }
        catch (Exception ignore) {}

        return defaultValue;
    }


    /**
     * Like getSince, but a value that does not parse is returned unchanged, and a null input also
     * comes back as null.
     */
    public static String getTimeInMillis(Context context, String stringDate) {
        String timeInMillisFormat = stringDate;
            try {

                final Instant theInstant = Instant.parse(stringDate);
                final long theTimeInMilis = theInstant.toEpochMilli();
                timeInMillisFormat = String.valueOf(theTimeInMilis);

            } catch (Exception ignore) {
            }

        return timeInMillisFormat;
    }



    /**
     * fileName is used as the whole URL. It is wrapped in a GlideUrl whose Cookie header is the
     * cookie stored in shared preferences under the bannersDistributionPath key. Returns null for
     * empty input or on failure, so the caller must handle a null model.
     */
    public static GlideUrl getUrlToBannerThumbnail(Context context, String fileName){

        if(!Utilities.isNotEmpty(fileName)){
            return null;
        }

        GlideUrl glideUrlThumbnail = null;
        try {
            final String bannersDistributionPathRoleTypeCookie = DataUtils.getCookieFromSharedPreferences(context, context.getString(R.string.bannersDistributionPath));

            LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
            headersBuilder.addHeader(Utilities.COOKIE, bannersDistributionPathRoleTypeCookie);
            LazyHeaders lazyHeaders = headersBuilder.build();

            glideUrlThumbnail = new GlideUrl(fileName, lazyHeaders);
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }

        return glideUrlThumbnail;
    }

    /**
     * Width counterpart of getHeightWithoutStatusAndNavigationBarsPx: widthPixels of the default
     * display, or 0 on failure. showRegularDialog uses it for the full-width button.
     */
    public static int getWidthPx(Context context) {

        int valuePx = 0;

        try {

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            valuePx = displayMetrics.widthPixels;

        } catch (Exception ignore) {
        }

        return valuePx;
    }

    /**
     * Sets the status and navigation bar colours and icon style from one of the WINDOW_* ids.
     * Every case first adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the platform needs before the
     * bar colour setters take effect. setSystemUiVisibility replaces all flags at once: 0 clears
     * the light flags so bar icons are drawn light, while the LIGHT flags ask for dark icons on
     * light bars.
     */
    public static void handleWindow(final Activity activity, final Window window, int type) {

        try {

            switch (type) {

                case WINDOW_COLOR_BLACK:
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(activity.getResources().getColor(R.color.black));
                    window.getDecorView().setSystemUiVisibility(0);
                    window.setNavigationBarColor(activity.getResources().getColor(R.color.black));
                    break;
                case WINDOW_COLOR_QUATERNARY_COLOR_WHITE:
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(activity.getResources().getColor(R.color.white));
                    // Only the light status bar flag is set, so the navigation bar keeps light
                    // icons over the quaternary colour.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setNavigationBarColor(activity.getResources().getColor(R.color.color_quaternary));
                    break;
                case WINDOW_COLOR_QUATERNARY_COLOR_BLACK:
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(activity.getResources().getColor(R.color.black));
                    window.getDecorView().setSystemUiVisibility(0);
                    window.setNavigationBarColor(activity.getResources().getColor(R.color.color_quaternary));
                    break;
                case WINDOW_COLOR_QUATERNARY:
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(activity.getResources().getColor(R.color.color_quaternary));
                    window.getDecorView().setSystemUiVisibility(0);
                    window.setNavigationBarColor(activity.getResources().getColor(R.color.color_quaternary));
                    break;

                case WINDOW_COLOR_WHITE_COLOR_TRANSPARENT:
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(activity.getResources().getColor(R.color.color_transparent));
                    // Here only the navigation bar gets dark icons, over white; the transparent
                    // status bar keeps light icons.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    window.setNavigationBarColor(activity.getResources().getColor(R.color.white));
                    break;
                case WINDOW_COLOR_QUATERNARY_COLOR_TRANSPARENT:
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(activity.getResources().getColor(R.color.color_transparent));
                    window.getDecorView().setSystemUiVisibility(0);
                    window.setNavigationBarColor(activity.getResources().getColor(R.color.color_quaternary));
                    break;
                case WINDOW_COLOR_SENARY:
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(activity.getResources().getColor(R.color.color_senary));
                    window.getDecorView().setSystemUiVisibility(0);
                    window.setNavigationBarColor(activity.getResources().getColor(R.color.color_senary));
                    break;
                case WINDOW_DM_COLOR_DARK_COLOR_TRANSPARENT:
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(activity.getResources().getColor(R.color.color_transparent));
                    window.getDecorView().setSystemUiVisibility(0);
                    window.setNavigationBarColor(activity.getResources().getColor(R.color.dm_color_dark));
                    break;
                case WINDOW_DM_COLOR_DARK:
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(activity.getResources().getColor(R.color.dm_color_dark));
                    window.getDecorView().setSystemUiVisibility(0);
                    window.setNavigationBarColor(activity.getResources().getColor(R.color.dm_color_dark));
                    break;
                // Any id without a case, including WINDOW_COLOR_WHITE, ends here: white bars with
                // dark icons on both.
                default:
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(activity.getResources().getColor(R.color.white));
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    window.setNavigationBarColor(activity.getResources().getColor(R.color.white));
                    break;
            }


        } catch (Exception e) {
            logCat( e.toString());
        }
    }

    /**
     * Returns true when some running process at foreground importance lists this app's package.
     * The local flag starts as background and is cleared on a match. If the process list cannot be
     * read, including a null list that throws in the loop, the method reports not in foreground.
     */
    public static boolean isAppInForeground(Context context){
        boolean isInBackground = true;
        try{
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            isInBackground = true;
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        }catch (Exception ignore){
        }
        return !isInBackground;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed or not
     * visible, which maps to false; any other failure also gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //check if have enough available storage space for save song
    public static boolean isAvailableStroageSize(Context context,String size ) {
        // The size string is divided by 1000 with integer division and then multiplied by 196000,
        // so "2500" gives 2 × 196000 = 392000 and anything under "1000" gives 0. A zero, null or
        // unparsable size skips all checks and returns true.
        long songSize = 0;
        boolean isAvailableStroageSize = true;
        long possibleAddedSize;

        //Get the song size
        if (size != null) {
            try {
                songSize = (Integer.parseInt(size) / 1000) * 196000;
            } catch (Exception e) {
                e.printStackTrace();
                songSize = 0;
            }
        }
        possibleAddedSize =  songSize;
        // Both free-space readings come from FileUtil, and a negative reading counts as invalid
        // storage. Otherwise external storage must hold at least 5 times the estimate and internal
        // at least 7 times: for 392000 that is 1,960,000 and 2,744,000. Each failing branch casts
        // context to Activity outside any try, so a non-Activity context throws to the caller
        // there.
        if (possibleAddedSize > 0) {
            long externalStorageSize = FileUtil.getAvailableExternalMemorySize();
            long internalStorageSize = FileUtil.getAvailableInternalMemorySize();
            if (externalStorageSize < 0) {
                FileUtil.showMessage((Activity)context, context.getString(R.string.external_storage_invalid));
                isAvailableStroageSize = false;
            } else if (internalStorageSize < 0) {
                FileUtil.showMessage((Activity)context, context.getString(R.string.internal_storage_invalid));
                isAvailableStroageSize = false;
            } else if (externalStorageSize < 5 * possibleAddedSize || internalStorageSize < 7 * possibleAddedSize) {
                FileUtil.showMessage((Activity)context, context.getString(R.string.small_storage_size));
                isAvailableStroageSize = false;
            }
        }

        return isAvailableStroageSize;
    }

    /**
     * True for a numeric id at or above MIDI_MIN_SONG_ID, so "2000000" is MIDI and "1999999" is
     * not. Null, empty or non-numeric ids give false.
     */
    public static boolean isMidiDB(String songId) {

        boolean isSongDB = false;

        try {

            final int value = Integer.parseInt(songId);
            if (value >= MIDI_MIN_SONG_ID) {
                isSongDB = true;
            }
        } catch (Exception ignore) {

        }


        return isSongDB;
    }

    /**
     * False for null, for the text "null" in any letter case, and for whitespace-only text. " NULL
     * " with spaces counts as non-empty, because the "null" comparison runs before the trim.
     */
    public static boolean isNotEmpty(String text) {
        return text != null && !text.equalsIgnoreCase("null") && text.trim().length() > 0;
    }

    /**
     * Returns false for every id without reading songId.
     */
    public static boolean isSongDB(String songId) {
        return false;
    }

    /**
     * A twin exists only when the id parses as an int greater than zero: "15" does, while "0",
     * "-2", "", null and "abc" do not.
     */
    public static boolean isSongHaveTwin(String twinId) {

        boolean isSongHaveTwin = false;

        try {
            final int value = Integer.parseInt(twinId);
            if (value > 0) {
                isSongHaveTwin = true;
            }

        } catch (Exception ignore) {

        }

        return isSongHaveTwin;
    }

    /**
     * Logged in means MySharedPreferences returns a stored user; a failure while reading counts as
     * logged out.
     */
    public static boolean isUserLoggedIn(Context context) {
        try {
            return MySharedPreferences.getMeUserFromSharedPreferences(context) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Blocks the calling thread until WorkManager returns the work tagged with tag. Returns true
     * if any entry is RUNNING or ENQUEUED. An empty list, work that is only finished, blocked or
     * cancelled, or any failure gives false. WorkManager must already be initialised for
     * getInstance to succeed.
     */
    public static boolean isWorkManagerScheduled(String tag) {

        try {

            WorkManager wm = WorkManager.getInstance();
            Future<List<WorkInfo>> statusesFuture = wm.getWorkInfosByTag(tag);
            List<WorkInfo> workInfoList = null;


            // get() waits with no timeout; an interrupted or failed wait lands in the catch and
            // returns false.
            workInfoList = statusesFuture.get();

            boolean running = false;
            for (WorkInfo workInfo : workInfoList) {
                WorkInfo.State state = workInfo.getState();
                // Non-short-circuit | keeps evaluating, but once running is true it stays true.
                running = running | (state == WorkInfo.State.RUNNING) | (state == WorkInfo.State.ENQUEUED);
            }

            return running;
        } catch (Exception e) {
            logCat("isWorkManagerScheduled exception: " + e.toString());
            return false;
        }
    }

    public static void logCat(String message) {
    }

    /**
     * Billing is needed for any VIP level other than VIP_NONE unless BillingManager reports a
     * purchase. If reading BillingManager throws, the answer stays true. Levels 1 and 2 and any
     * unknown non-zero value are all treated as VIP here, unlike needToShowVip.
     */
    public static boolean needToOpenBilling(Context context, int vipType) {

        boolean needToOpenBilling = true;

        //1. check the vip number
        if (vipType == VIP_NONE) {
            needToOpenBilling = false;
        } else {

            try {

                //2. check if user have subscriptions
                BillingManager billingManager = BillingManager.getInstance();
                if (billingManager.isAlreadyBuy()) {
                    needToOpenBilling = false;
                }

            } catch (Exception ignore) {

            }
        }

        return needToOpenBilling;
    }

    /**
     * Only VIP_REGULAR and VIP_GOLD count; 0 and any other value return false.
     */
    public static boolean needToShowVip(Context context, int vipType) {
        return vipType == VIP_REGULAR || vipType == VIP_GOLD;
    }

    /**
     * Picks a suffix from the power of ten: floor(log10) divided by 3 indexes the suffix array.
     * 1534 has exponent 3, index 1, and prints as 1.5K; 1,234,567 has exponent 6 and prints as
     * 1.2M; 999 has exponent 2 and prints as 999. Zero and negative numbers also take the plain
     * grouped path. The largest long has exponent 18, index 6, which stays inside the seven-entry
     * array.
     */
    public static String numberToAbbreviateFormat(long number) {
        char[] suffix = {' ', 'K', 'M', 'B', 'T', 'P', 'E'};

        int value = (int) Math.floor(Math.log10(number));
        int base = value / 3;
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(number / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(number);
        }
    }

    /**
     * Opens CropImageActivity for a result under REQUEST_CODE_CROPPED_CREATED with reqSize
     * attached; a failure to start is swallowed without logging.
     */
    public static void openCropImageActivity(Activity activity, int reqSize) {
        try {

            final Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_REQ_SIZE, reqSize);
            activity.startActivityForResult(intent, REQUEST_CODE_CROPPED_CREATED);

        } catch (Exception e) {

        }
    }

    /**
     * Shows DatePickerDialogFragment under the tag DatePickerDialogFragment, handing the listener
     * to the fragment's constructor; any failure while showing is swallowed.
     */
    public static void openDatePickerDialog(final AppCompatActivity activity,
                                            final DatePickerDialogFragment.DatePickerDialogFragmentListener datePickerDialogFragmentListener) {
        try {

            DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(activity, datePickerDialogFragmentListener);
            datePickerDialogFragment.show(activity.getSupportFragmentManager(), "DatePickerDialogFragment");

        } catch (Exception ignore) {

        }
    }

    /**
     * Starts EditorActivity with the CameraConfig, for a result when requestCode is above -1. The
     * slide animation is set right after the start call, where overridePendingTransition must run
     * to affect that start. Its own try keeps an animation failure from hiding a start that has
     * already happened.
     */
    public static void openEditorActivity(Activity activity, CameraConfig cameraConfig, int requestCode) {
        try {
            final Intent intent = new Intent(activity, EditorActivity.class);
            intent.putExtra(EXTRA_CAMERA_CONFIG, cameraConfig);


            if (requestCode > -1) {
                activity.startActivityForResult(intent, requestCode);

            } else {
                activity.startActivity(intent);

            }

            try {
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } catch (Exception e) {
                Log.d("animation_log", "exception when overridePendingTransition right to left for start activity");
            }


        } catch (Exception e) {

        logCat(e.toString());

        }
    }


    /**
     * Opens Main2Activity without a MainConfig extra.
     */
    public static void openMain(Context context) {
        openMain(context, null);
    }

    /**
     * The cast to Activity for the slide animation sits in its own try, so a context that is not
     * an Activity fails only that cast and the start call has already run.
     */
    public static void openMain(Context context, MainConfig mainConfig) {

        try {

            final Intent intent = new Intent(context, Main2Activity.class);
            // A deep link forwarded by SplashActivity reaches Main2Activity through this extra.
            if (mainConfig != null) intent.putExtra(EXTRA_MAIN_CONFIG, mainConfig);
            context.startActivity(intent);
            try {
                Log.d("animation_log", "start activity from right to left...Main2");
                ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } catch (Exception e) {
                Log.d("animation_log", "exception when overridePendingTransition right to left for start activity");
            }

        } catch (Exception ignore) {

        }
    }

    /**
     * Tries the store app's market scheme first and, if that start throws, opens the web store
     * page for the same package. The fallback runs outside any try, so if nothing handles it
     * either, the exception reaches the caller.
     */
    public static void openStore(Activity activity) {

        if (activity == null) {
            return;
        }

        final String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Tries the URL in the browser package set on the intent. If that start throws, the package is
     * cleared and a chooser titled "Select Browser" offers every app that can view it. NEW_TASK
     * lets a non-Activity context start either intent. A failure of the chooser start is not
     * caught.
     */
    public static void openUrlInChrome(final Context context, final String urlText) {
        Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(urlText));
        intentBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentBrowser.setPackage("com.android.chrome");

        try {
            Log.d(Utilities.TAG, "onClick: inTryBrowser" );
            context.startActivity(intentBrowser);
        } catch (Exception e) {
            Log.d(Utilities.TAG, "onClick: in inCatchBrowser" ,e);
            intentBrowser.setPackage(null);
            context.startActivity(Intent.createChooser(intentBrowser, "Select Browser"));
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it; no WebView is created here, and a
     * start failure only reaches logCat.
     */
    public static void openWebView(Context context, String url) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            logCat(e.toString());
        }
    }

    /**
     * Inverse of dpToPx without truncation: 220 px at 440 dpi gives 220 / 2.75 = 80.0 dp. A round
     * trip can still lose a fraction, since dpToPx truncates: 0.9 dp at 160 dpi becomes 0 px and
     * then 0.0 dp.
     */
    public static float pxToDp(Context context, float px) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int dpi = metrics.densityDpi;
        float floatValue = px / (dpi / 160f);
        return floatValue;
    }

    /**
     * Sends an app-wide broadcast whose action is the cover_song_request string, carrying the
     * cover_saved_from_editor key set to true. Receivers registered for that action decide what
     * happens, and failures here are swallowed.
     */
    public static void sendBroadcastToFinishRecordingSession(Context context) {

        try {

            final Intent intentBroadcast = new Intent(context.getString(R.string.cover_song_request));
            intentBroadcast.putExtra(context.getString(R.string.cover_saved_from_editor), true);
            context.sendBroadcast(intentBroadcast);


        } catch (Exception ignore) {

        }
    }

    /**
     * Sends subject and body to the support_email address through EmailUtils. The SMTP username
     * and password resources are stored reversed and Base64-encoded, so each is reversed back and
     * then decoded with default flags before use. The listener is called only from EmailUtils's
     * onFinished callback, so if anything throws before sendMail is reached, it is never called.
     */
    public static void sendFeedbackEmail(Context context, String subject, String body, Utilities.EmailProgressListener emailProgressListener) {

        try {

            String smtp_username = context.getString(R.string.smtp_username);
            String smtp_password = context.getString(R.string.smtp_password);
            smtp_username = new StringBuilder(smtp_username).reverse().toString();
            String from = new String(Base64.decode(smtp_username, 0));
            smtp_password = new StringBuilder(smtp_password).reverse().toString();
            String pass = new String(Base64.decode(smtp_password, 0));
            String displayName = context.getString(R.string.smtp_displayname);
            String support_email = context.getString(R.string.support_email);

            EmailUtils
                    .getInstance()
                    .sendMail(from,
                    pass,
                    displayName,
                    support_email,
                    subject,
                    body,
                    new EmailUtils.OnEmailProgress() {
                        @Override
                        public void onFinished() {
                            if (emailProgressListener != null) {
                                emailProgressListener.onFinished();
                            }
                        }
                    });
        } catch (Exception e) {
            logCat("sendFeedbackEmail: " + e.toString());

        }
    }

    /**
     * Sets the view's layout height in px and requests layout so the change applies. A null view
     * is ignored, but a view with no layout params yet throws, because getLayoutParams is used
     * without a check.
     */
    public static void setHeightToView(View view, int heightPx) {

        if (view == null) {
            return;
        }

        view.getLayoutParams().height = heightPx;
        view.requestLayout();
    }

    /**
     * Sets margins in px only when the view's layout params support margins; with other params or
     * none, nothing changes and nothing is reported. A null view throws.
     */
    public static void setMargins(View view, int start, int top, int end, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(start, top, end, bottom);
            view.requestLayout();
        }
    }

    /**
     * Converts each dp value with dpToPx, truncating, and passes the results to setPadding.
     * setPadding takes left and right rather than start and end, so start still lands on the left
     * in a right-to-left layout.
     */
    public static void setPaddingDP(Context context, View view, int start, int top, int end, int bottom) {

        try {
            int startPx = dpToPx(context, start);
            int topPx = dpToPx(context, top);
            int endPx = dpToPx(context, end);
            int bottomPx = dpToPx(context, bottom);
            view.setPadding(startPx, topPx, endPx, bottomPx);
        } catch (Exception ignore) {

        }
    }

    /**
     * Width counterpart of setHeightToView, with the same null-view and layout-params rules.
     */
    public static void setWidthToView(View view, int widthPx) {

        if (view == null) {
            return;
        }

        view.getLayoutParams().width = widthPx;
        view.requestLayout();
    }

    private void setupWindowAnimations(Window window) {
        try {
            Slide slide = getSlideForActivity(Gravity.RIGHT);


            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            window.setEnterTransition(slide);
            window.setReenterTransition(null);


        } catch (Exception ignore) {

        }
    }

    /**
     * Opens the share sheet with the share_url text as plain text, and the chooser has no title. A
     * null context returns quietly; a failure to start is not caught.
     */
    public static void shareApp(final Context context) {

        if (context == null) {
            return;
        }

        String shareUrl = context.getString(R.string.share_url);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);

        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, null));
    }

    /**
     * Shows RegularDialogFragment with false as its sixth constructor argument; the Middle variant
     * below differs only by passing true. Both use the same fragment tag, and any failure while
     * showing is swallowed.
     */
    public static void showRegularDialogFragment(final AppCompatActivity activity, final String title, final String message,
                                                        final String okText, final String noText,
                                                        final RegularDialogFragment.RegularDialogFragmentListener regularDialogFragmentListener) {
        try {

            RegularDialogFragment regularDialogFragment = new RegularDialogFragment(activity, title, message, okText, noText, false, regularDialogFragmentListener);
            regularDialogFragment.show(activity.getSupportFragmentManager(), "RegularDialogFragment");

        } catch (Exception ignore) {

        }
    }

    /**
     * Same as showRegularDialogFragment but passes true as the sixth constructor argument.
     */
    public static void showRegularDialogFragmentMiddle(final AppCompatActivity activity, final String title, final String message,
                                                        final String okText, final String noText,
                                                        final RegularDialogFragment.RegularDialogFragmentListener regularDialogFragmentListener) {
        try {

            RegularDialogFragment regularDialogFragment = new RegularDialogFragment(activity, title, message, okText, noText, true, regularDialogFragmentListener);
            regularDialogFragment.show(activity.getSupportFragmentManager(), "RegularDialogFragment");

        } catch (Exception ignore) {

        }
    }

    /**
     * Shows a modal yes/no dialog over R.layout.yes_no_dialog and reports the choice through the
     * listener. It returns early for a null or finishing activity, which has no window left to
     * attach to. With keys swallowed and outside touches ignored, only the two buttons close the
     * dialog.
     */
    public static void showYesNoDialog(final Activity activity, final int imageResourceId, final String title, final String message,
                                        final String yesMessage, final String noMessage,
                                        final Utilities.YesNoDialogListener yesNoDialogListener) {

        try {

            if (activity == null || activity.isFinishing()) {
                return;
            }

            final Dialog dialog = new Dialog(activity, R.style.Theme_Expand_Fade_Scale) {

                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    // The override never calls super, so Dialog's own outside-touch cancel does
                    // not run: outside touches and scroll events return false, and every other
                    // touch reaching it is consumed.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_SCROLL) {
                        return false;
                    }

                    return true;
                }
            };

            // consume every key event, including back
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            dialog.setContentView(R.layout.yes_no_dialog);

            // -1 means no image, and the image block keeps the layout's own visibility; any other
            // id is shown centre-cropped.
            if (imageResourceId != -1) {
                RelativeLayout imageLayout = (RelativeLayout) dialog.findViewById(R.id.imageLayout);
                imageLayout.setVisibility(View.VISIBLE);

                ImageView imageView = (ImageView) dialog.findViewById(R.id.image);
                imageView.setImageResource(imageResourceId);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            RelativeLayout topLayout = (RelativeLayout) dialog.findViewById(R.id.topLayout);
            // A non-empty title shows the whole top block and any other title hides it, unlike
            // showRegularDialog, which always hides it.
            if (isNotEmpty(title)) {
                topLayout.setVisibility(View.VISIBLE);

                TextView dialogTitleTxtView = (TextView) dialog.findViewById(R.id.dialogTitle);
                dialogTitleTxtView.setText(title);
            } else {
                topLayout.setVisibility(View.GONE);
            }

            TextView dialogMessageTxtView = (TextView) dialog.findViewById(R.id.dialogMessage);
            if (isNotEmpty(message)) {
                dialogMessageTxtView.setText(message);
            }

            AppCompatTextView yesButton = (AppCompatTextView) dialog.findViewById(R.id.yesButton);
            // Empty button texts keep whatever text the layout defines.
            if (isNotEmpty(yesMessage)) {
                yesButton.setText(yesMessage);
            }
            // The listener runs before dismiss, while the dialog is still showing; with a null
            // listener the button just dismisses.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (yesNoDialogListener != null) {
                        yesNoDialogListener.clickOnYes();
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            AppCompatTextView noButton = (AppCompatTextView) dialog.findViewById(R.id.noButton);
            if (isNotEmpty(noMessage)) {
                noButton.setText(noMessage);
            }
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (yesNoDialogListener != null) {
                        yesNoDialogListener.clickOnNo();
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();

        } catch (Exception e) {
            logCat(e.toString());
        }
    }

    /**
     * TypedValue.applyDimension scales by the user's font size setting as well as density, and the
     * result is truncated. At density 2.75 and font scale 1.0, 12 sp gives 33 px; at font scale
     * 1.3 it gives 42 (42.9 truncated).
     */
    public static int spToPx(Context context, float valueSP) {
        int valuePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, valueSP, context.getResources().getDisplayMetrics());

        return valuePx;
    }

    /**
     * Posts the SettingsActivity start to a Handler on the calling thread's Looper, for a result
     * under REQUEST_CODE_SETTINGS. Only building and posting the Runnable are inside the try; a
     * failure inside run happens later and is not caught here.
     */
    public static void startSettingsActivity(final Activity activity) {
        try {

            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {

                    final Intent intent = new Intent(activity, SettingsActivity.class);
                    activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                }
            });

        } catch (Exception e) {
            logCat("startSettingsActivity");
        }
    }

    /**
     * Shows the soft keyboard for editText with SHOW_IMPLICIT, or hides it using the window token
     * of the window editText is attached to; any failure, such as a null editText, only reaches
     * logCat.
     */
    public static void toggleKeyboard(Context context, boolean open, EditText editText) {

        try {

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (open) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            logCat(e.toString());
        }
    }

    /**
     * Callback for showYesNoDialog: one method runs per button press, before the dialog closes.
     */
    public interface YesNoDialogListener {

        void clickOnNo();

        void clickOnYes();
    }

    /**
     * Callback for sendFeedbackEmail, called when EmailUtils reports it has finished.
     */
    public interface EmailProgressListener {
        void onFinished();
    }
}
