/*
 * Edits a recorded karaoke take before saving. PlayFileThread reads the backing and voice files
 * through native readers in 1024-frame chunks. applyAudioEffect runs the selected preset effects
 * on the voice, mixes in the backing and limits the result into an AudioTrack, while a muted
 * ExoPlayer shows the video and is kept aligned by seeks. Positions count frames at 48 kHz, and
 * the Backup fields hold the untrimmed range that trim moves are measured against. Side-menu
 * sheets for volume, cleaning, effect menus, sync and trim change fields the play thread reads on
 * each chunk. Saving renders the trimmed range offline, builds a cover and opens sharing.
 */
package com.telrevo.karaoke;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Signal;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daasuu.gpuv.camerarecorder.CameraRecordListener;
import com.daasuu.gpuv.camerarecorder.GPUCameraRecorder;
import com.daasuu.gpuv.camerarecorder.GPUCameraRecorderBuilder;
import com.daasuu.gpuv.camerarecorder.LensFacing;
import com.daasuu.gpuvideoandroid.widget.SampleCameraGLView;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.lnikkila.extendedtouchview.ExtendedTouchView;
import com.telrevo.karaoke.ads.AdReward;
import com.telrevo.karaoke.ads.AdsUtilities;
import com.telrevo.karaoke.audio_only.AudioOnlyUtils;
import com.telrevo.karaoke.billing.BillingConfig;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.covers.Cover;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.covers.CoverSyncType;
import com.telrevo.karaoke.covers.CoverUtilities;
import com.telrevo.karaoke.editor.Controller;
import com.telrevo.karaoke.editor.ControllerAdapter;
import com.telrevo.karaoke.editor.ControllerName;
import com.telrevo.karaoke.editor.ControllerType;
import com.telrevo.karaoke.editor.EditorConfig;
import com.telrevo.karaoke.editor.EditorConfigUpdate;
import com.telrevo.karaoke.editor.EditorUtilities;
import com.telrevo.karaoke.editor.Function;
import com.telrevo.karaoke.editor.FunctionType;
import com.telrevo.karaoke.editor.Menu;
import com.telrevo.karaoke.editor.MenuType;
import com.telrevo.karaoke.editor.Preset;
import com.telrevo.karaoke.editor.PresetAdapter;
import com.telrevo.karaoke.editor.SideMenuAdapter;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.editor.SideMenuComponentToggle;
import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.fenteno.FentenoUtilities;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.objects.EditorConfigExtra;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.remoteconfig.RCLAdjustBluetooth;
import com.telrevo.karaoke.remoteconfig.RCLEditor;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.share.ShareConfig;
import com.telrevo.karaoke.share.ShareDialogFragment;
import com.telrevo.karaoke.share.ShareUtilities;
import com.telrevo.karaoke.trim.TrimUtilities;
import com.telrevo.karaoke.ui.CenterSeekBar;
import com.telrevo.karaoke.ui.MyProgressDialog;
import com.telrevo.karaoke.ui.SmoothLinearLayoutManager;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.LayoutUtils;
import com.telrevo.karaoke.utils.TimeUtils;
import com.telrevo.karaoke.utils.ViewUtils;
import com.telrevo.karaoke.videotrimmer.TimeLineView;
import com.telrevo.karaoke.wav.SoundUtils;
import com.telrevo.karaoke.wav.WavFile;
import de.hdodenhof.circleimageview.CircleImageView;
import engine.Spleeter;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import telrevo.telrevoRT;

/**
 * Holds state shared between the UI thread and two worker threads. PlayFileThread reads startPos,
 * endPos, current_pos, the volume fields and editorConfig on every chunk, while slider, sheet and
 * button handlers on the UI thread change them. PlayAdjustThread drives the latency beep. Through
 * EffectEventListener the class also receives effect start and end callbacks, and these build the
 * effect spans kept in action_intervals.
 */
public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener {

    /**
     * Registered on the application context for the billing_ok action by
     * initBillingBroadcastReceiver, which runs from both onCreate and onStart, and unregistered in
     * onStop. Each broadcast calls updateVIPStatus on the main thread.
     */
    public class BillingBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateVIPStatus();
        }
    }

    private static final String LOG_TAG = "log_tag";

    public static final float DISABLED_ALPHA = 0.5f;

    /**
     * Dialog kinds for showSaveBeforeQuitDialog, which is passed the same values as the literals 1
     * (restart recording, with a delete button), 2 (back to the songbook) and 3 (back to the
     * camera, also used by onBackPressed).
     */
    public static final int SHOW_DIALOG_BEFORE_CLOSING_RESTART_RECORDING = 1;
    public static final int SHOW_DIALOG_BEFORE_CLOSING_BACK_TO_SONGBOOK = 2;
    public static final int SHOW_DIALOG_BEFORE_CLOSING_BACK_TO_CAMERA = 3;

    /**
     * initTrack and initBeepTrack ask for BUFFER_SIZE * 2 = 8192 bytes and use
     * AudioTrack.getMinBufferSize instead when the platform needs more.
     */
    private static int BUFFER_SIZE = 4096;
    /**
     * When this request is granted, onRequestPermissionsResult starts processAudioEffect. A denial
     * with no rationale left to show is stored as the External_Reject preference.
     */
    private static int READ_STORAGE_REQUEST_CODE = 101;

    /**
     * The frame rate all positions assume. startPos, endPos, current_pos and the trim values are
     * frame counts, so the code divides by 48 for milliseconds and by 48000 for seconds: 480000
     * frames are 10000 ms, or 10 s. The code writes the literal 48000 instead of using this
     * constant.
     */
    public static final int SAMPLE_RATE = 48000;

    /**
     * The trim, dynamic-top and sheet animations run from 0 to 100, written as literals, and
     * divide the animated value by 100 to get a 0..1 fraction.
     */
    public static final int MAX_VALUE_ANIMATOR = 100;
    public static final int MIN_VALUE_ANIMATOR = 0;
    public static final int MIN_FOR_VALUES = 1;

    /**
     * initSliderPlayer uses these numbers as literals: the track grows from 4 to 8 dp while
     * touched, and the thumb radius scales by up to 30 % on top of 8 dp.
     */
    public static final float SLIDER_THUMB_SCALE = 0.3f;
    public static final int SLIDER_THUMB_DEFAULT_RADIUS = 4;
    public static final int SLIDER_THUMB_TO_RADIUS = 8;

    /**
     * Heights for the trim drawer animations. Expanded, the timeline is 56 + 32 dp, the trimmer 48
     * dp and the inner layout 48 + 32 dp, with the time texts lifted by 33 dp; collapsed, the
     * extra parts shrink to 0. The total margin is the width taken off the screen for the trim
     * overlays, and DYNAMIC_TOP_HEIGHT_DP is the open height of the preset controller strip.
     */
    public static final int TIMELINE_HEIGHT_DP = 56;
    public static final int TIMELINE_LAYOUT_HEIGHT_DP = 48;
    public static final int TIMELINE_LAYOUT_PLUS_HEIGHT_DP = 32;
    public static final int TIMELINE_SCALED_HEIGHT_DP = 88;
    public static final int TIMELINE_TEXTS_TRANSLATION_Y_DP = 33;
    public static final int VIDEO_TRIMMER_HEIGHT_DP = 48;
    public static final int VIDEO_TRIMMER_TOTAL_MARGIN = 79;
    public static final int DYNAMIC_TOP_HEIGHT_DP = 75;

    /**
     * Beep recording format. total_beep_size is BEEP_DURATION seconds of stereo 16-bit samples at
     * this rate, 3 × 48000 × 2 = 288000 shorts, which PlayAdjustThread writes in chunks of up to
     * 2048.
     */
    private static final int BEEP_BUFFER_SIZE = 2048;
    private static final int BEEP_SAMPLE_RATE = 48000;
    private static final int BEEP_DURATION   = 3;  // seconds
    /**
     * Passed as the literal 300 to Utilities.openCropImageActivity from the audio-only picture
     * dialog.
     */
    private static final int AUDIO_ONLY_IMAGE_REQ_SIZE = 300;

    /**
     * animateScrollButton fades over 200 ms and initSideMenu gives the side-menu layout manager a
     * speed of 150; both are written as literals.
     */
    private static final int SCROLL_BUTTON_ANIMATION_DURATION = 200;
    public static final int SIDE_MENU_SCROLL_SPEED = 150;

    /**
     * initSliderPlayer animates the track height for 150 ms, written as a literal.
     */
    public static final int SLIDER_SCALE_ANIMATION_DURATION = 150;

    /**
     * The play and save loops read 1024 frames of 2 channels per call, which fills the 2048-int
     * buffers below. Both loops write these numbers as literals.
     */
    private final int nRead = 1024 ;          // to read a buffer of song data
    private final int nCH = 2;

    /**
     * Start time of a save. clickOnSaveButton sets it, and saveToInternalStorage logs the time
     * from it to the end of the cover build.
     */
    private long time;

    /**
     * The sync seek bar moves in 10 ms steps; initSyncBottomSheet divides the remote-config range
     * by 10 to get its step count.
     */
    public static final int SYNC_SEEKBAR_TICK = 10;

    /**
     * Chooses between handleTabletDimensions and handleNotTabletDimensions. onCreate reads it from
     * the isTablet boolean resource.
     */
    private boolean mIsTablet = false;
    /**
     * Starts from the camera config extra, and toggleVideoOnOff keeps it the opposite of
     * videoStateOn. When it is true and a picture is set, saveToInternalStorage passes the picture
     * path as the save-as value.
     */
    private Boolean mIsAudioOnly = false;
    /**
     * Path of the last saved camera take, from the editor config extra. initPlayer copies it into
     * mVideoPathBackup.
     */
    private String mRecordingPath = null;

    /**
     * mVideoPathBackup is the camera take. mVideoPathCurrentPlaying is the file the player was
     * last prepared with, either the take or the audio-only loop, and saveToInternalStorage only
     * saves when that file exists. mInputFile is the WAV whose header loadFile reads for the
     * sample rate and channel count.
     */
    private String mVideoPathBackup = null;
    private String mVideoPathCurrentPlaying = null;
    private String mInputFile;

    /**
     * Loaded from the editor config extra in onCreate. Once an AudioTrack exists, initEvents
     * replaces it with the stored latency preference (0 when absent) and passes it to
     * showLatencyInfo.
     */
    private int m_nLatency;

    // Start time on the portion
    private int startPos;
    /**
     * startPos and endPos are the trimmed range in frames. startPosBackup and endPosBackup keep
     * the range as it was on entry, and every trim thumb ratio and most video seeks are measured
     * from startPosBackup. Example: with backups 0..960000 (20 s), a left thumb at 25 of 100 makes
     * startPos 240000, which is a video seek to 5000 ms.
     */
    private int startPosBackup;

    // End time on the portion
    private int endPos;
    /**
     * endPos starts at the latest stop position and startPos at the trim-apply position from the
     * editor config extra. A save compares both with these backups to decide whether the cover is
     * trimmed.
     */
    private int endPosBackup;

    /**
     * Set in loadFile from whole seconds: total_milli_sec = ((endPos - startPos) / 48000) × 1000,
     * so 1000000 frames give 20 s and 20000 ms, and the 0.83 s remainder is dropped. The trim
     * values are these scaled by (endPos - startPos) / endPos, which is 1 when startPos is 0.
     */
    private long total_milli_sec;
    private int total_trim_sec;// in seconds
    private long total_trim_milli_sec;// in Milli Seconds

    /**
     * Last positions of the left and right trim thumbs in slider units. A slider value more than 5
     * units away from both counts as a playhead move, not a thumb drag.
     */
    private float rangeSliderValueLeft = 0f;
    private float rangeSliderValueRight = 0f;
    /**
     * Holds the GL camera view used only by the latency beep recording; releaseCamera hides it.
     */
    private FrameLayout wrapCameraView;

    /**
     * Camera recorder for the beep recording. setUpCamera builds it and releaseCamera or onDestroy
     * release it. It is null while no recording is set up, which handleCameraViewTouch checks.
     */
    public GPUCameraRecorder GPUCameraRecorder;
    private SampleCameraGLView sampleGLView;

    /**
     * Shows the video only. initPlayer sets its volume to 0, so all sound comes from mAudioTrack.
     * The play button, slider and trim handlers seek it to a frame offset divided by 48, in ms, to
     * keep the picture with the audio.
     */
    public ExoPlayer player;
    /**
     * True while the playback slider is held, so PlayFileThread does not write its value under the
     * user's finger.
     */
    private boolean isUserTouchSeekBarPlayer = false;
    /**
     * Loop condition of PlayFileThread. startPlayThread sets it true and onDestroy sets it false,
     * which ends the thread at its next check.
     */
    private boolean playThreadState;
    private PlayerView playerView = null;
    private PlayAdjustThread playAdjustThread;
    private PlayFileThread playFileThread;

    /**
     * Vertical line over the trim slider that marks the playhead. updateTrimPosition moves it; it
     * is hidden while a trim thumb is dragged or the trim drawer is closed.
     */
    private View rangeSliderThumbLine;

    /**
     * calcLatency dismisses this dialog after storing a measurement and catches any exception from
     * the call.
     */
    private AlertDialog mAlertDialogAdjustProcess = null;

    private Button buttonPlayPause;

    /**
     * mBroadcastReceiver is replaced each time initBillingBroadcastReceiver runs, and onStop
     * unregisters whichever one it holds. mHeadersetReceiver gets headset plug broadcasts from
     * initHeadsetReceiver until onDestroy.
     */
    private BillingBroadcastReceiver mBroadcastReceiver;
    private BroadcastReceiver mHeadersetReceiver;

    //audio volume
    private float volumeB = 0.0f, volumeS = 0.0f, volumeR = 0.0f, volumeHearYourselfRatio = 0;
    /**
     * Gains used by applyAudioEffect: the voice is scaled by volumeHeadset ×
     * volumeHearYourselfRatio × volumeR and the backing by volumeB. volumeR and volumeB are seek
     * bar progress / 100. The headset and ratio values come from the camera config extra; when it
     * is missing they stay 0, which zeroes the voice term. volumeS is set to 0 and only reported
     * to tracking.
     */
    private float volumeHeadset = 0;
    /**
     * The music and vocal seek bars use 150 as their max, written as a literal, so their gains
     * reach 1.5.
     */
    private static final float MAX_VOLUME_MUSIC = 150; // default 150%
    private static final float MAX_VOLUME_VOCALS = 150; // default 150%
    /**
     * Chunk buffers of 2048 ints, which is 1024 interleaved stereo frames. bBuff is passed to
     * applyAudioEffect as the backing and rBuff as the voice it processes in place. rBuffClean and
     * rBuffNoise hold the cleaned stems, and outputBuff receives the limited shorts that go to the
     * AudioTrack or the output file. Both the play thread and the save task use these buffers.
     */
    public int[] bBuff = new int[2048];
    public int[] sBuff = new int[2048];
    public int[] rBuff = new int[2048];
    public int[] rBuffClean = new int[2048];
    public int[] rBuffNoise = new int[2048];
    public short[] outputBuff = new short[2048];

    /**
     * play_intervals splits the trimmed range into pieces, each carrying the effect active on it
     * (null for none). action_intervals lists the voice effect spans in the order the user adds
     * them. updatePlayIntervals rebuilds the first list from the second.
     */
    private ArrayList<Interval> play_intervals = new ArrayList<>();
    private ArrayList<Interval> action_intervals = new ArrayList<>();
    /**
     * A span in frames together with its effect. An end below the start marks a span that is still
     * open. Every construction in this class passes 0 for flag.
     */
    public class Interval {
        public int start, end;
        public int flag;
        public Effect effect;
        /**
         * s is the start and m the end, both in frames; e is null for a span with no effect.
         */
        public Interval(int s, int m, Effect e, int f) {
            this.start = s;
            this.end = m;
            this.effect = e;
            this.flag = f;
        }
    }

    /**
     * If set, PlayAdjustThread stops and releases it when the beep ends.
     */
    private AudioRecord recorder = null;
    /**
     * Playback slider running from 0 to endPos - startPos, whose value is the offset of
     * current_pos from startPos. loadFile and the left and right trim moves set its range.
     */
    private Slider sliderPlayer;
    private TextView mTextViewPlayerStartTime;
    private TextView mTextViewPlayerEndTime;

    /**
     * Element count of the scratch buffer PlayAdjustThread allocates.
     */
    public int BufferElements2Rec = 2048;
    /**
     * mAudioTrack plays the mixed editor audio and is created by initTrack; mBeepTrack plays the
     * calibration beep and is created by initBeepTrack.
     */
    private AudioTrack mAudioTrack, mBeepTrack;
    private CircularProgressIndicator cleanProgressBar;
    private AppCompatTextView cleanProgressPercentage;
    private ConstraintLayout parentCleanProgress;
    private TextView cancelClean;
    /**
     * Saving progress dialog. saveToInternalStorage shows it and dismissProgress dismisses it on
     * the UI thread.
     */
    private MyProgressDialog myProgressDialog;
    private ExtendedTouchView closeButton;
    private RelativeLayout saveButton;
    /**
     * True when the next chunk does not follow the previous one: at the start of playback or a
     * render, and when playback resumes after buffering. applyAudioEffect passes it to every
     * native processor in the argument named playerInputIsInt8, and both loops clear it after one
     * chunk.
     */
    public boolean m_not_consecutive_chunk = false;
    /**
     * Read from the extraCameraConfig intent extra, or a new empty config when that is absent, so
     * most code can dereference it. Its extras can still be null.
     */
    private CameraConfig cameraConfig = null;
    /**
     * Whether the camera take or the audio-only loop is shown. It is part of the share state
     * compared on save.
     */
    private boolean videoStateOn = true;

    /**
     * Content reported to tracking and share properties. Filters, effects and overlays are
     * deduplicated from the editor config extra by initPostCoverData, and onEffectEnd keeps the 3D
     * and voice effect names with the newest first.
     */
    private String[] postCoverData_coverFilters;
    private String[] postCoverData_coverEffects;
    private String[] postCoverData_coverOverlays;
    private ArrayList<String> postCoverData_coverVoiceEffects = new ArrayList<>();
    private ArrayList<String> postCoverData_cover3dEffects = new ArrayList<>();
    private CoverSyncType postCoverData_coverSyncType = CoverSyncType.NONE;

    /**
     * Loaded lazily by initialEditorConfig from MySharedPreferences and changed in place by
     * updateEditorConfig on the UI thread. applyAudioEffect reads the selected presets and
     * controller values from it on every chunk, so a slider move is heard from the next chunk.
     */
    private EditorConfig editorConfig = null;
    /**
     * One behavior per bottom sheet. The dynamic ones (effects, themes, 3D) exist only when
     * initDynamicBottomSheet finds a valid menu of that type, and every expand or collapse helper
     * returns early while its behavior is null.
     */
    private BottomSheetBehavior bottomSheetBehaviorEffects;
    private BottomSheetBehavior bottomSheetBehaviorVolume;
    private BottomSheetBehavior bottomSheetBehaviorSync;
    private BottomSheetBehavior bottomSheetBehaviorThemes;
    private BottomSheetBehavior bottomSheetBehavior3D;
    private BottomSheetBehavior bottomSheetBehaviorClean;
    /**
     * Black filler under the video on phones whose screen is not close to 16:9.
     * handleNotTabletDimensions sizes it; tablets hide it.
     */
    private View bottomMarginForRatioView;
    /**
     * Bluetooth output delay from remote config, set in onCreate only when a Bluetooth headset is
     * connected. The voice readers are seeked 48 frames per millisecond past the backing, so 200
     * ms shifts them by 9600 frames.
     */
    private int syncBluetoothDeltaInMs = 0;
    private RelativeLayout audioOnlyLayout;
    /**
     * This activity, used by listeners and utility calls.
     */
    private Activity activity = this;
    private FadingEdgeLayout sideMenuFadingEdgeLayout;
    private ImageView scrollUp;
    private ImageView scrollDown;
    private SideMenuAdapter sideMenuAdapter;
    private RecyclerView sideMenuRecyclerView = null;
    private RelativeLayout roundedCornersView;
    // Nothing in this tree sets it, so initSideMenu's click falls to the side menu.
    private View menuHorizontalAdapter = null;
    /**
     * The value last passed to updateSideMenuDots. While it is true, onBackPressed asks for
     * confirmation.
     */
    private boolean isSideMenuDotVisible = false;
    /**
     * Position and component of the open side-menu entry; -1 and null mean no entry is open.
     * onSideMenuComponentClickedLocal keeps them current.
     */
    private int lastSideMenuComponentPosition = -1;
    /**
     * Number of side-menu entries. The trim entry is last at sideMenuItemsSize - 1, and the scroll
     * listener tests that last index.
     */
    private int sideMenuItemsSize = 0;
    private SideMenuComponent lastSideMenuComponent = null;

    /**
     * Flag which indicates if the menu is expanded.
     */
    private boolean menuExpanded = false;

    /**
     * Audio-only mode widgets: the picture, its picker, and the title and subtitle that
     * saveToInternalStorage passes to the cover.
     */
    private CircleImageView audioOnlyImage;
    private RelativeLayout audioOnlyImagePickerLayout;
    private TextView audioOnlyTitle;
    private TextView audioOnlySubTitle;
    /**
     * Volume and clean seek bars. A save reads the vocalsSeekBar and musicSeekBar progress into
     * the share state, and applyAudioEffect reads the seekBarClean progress for the clean mix.
     */
    private SeekBar vocalsSeekBar;
    private SeekBar musicSeekBar;
    private SeekBar seekBarClean;
    /**
     * Set by updateAudioOnlyImage when a picked picture file exists, otherwise null. In audio-only
     * mode its path becomes the save-as value, and it decides whether the picker shows the remove
     * option.
     */
    private Media audioOnlyMedia;
    /**
     * Loaded once by initialRCLSnip; the play thread takes the fade end time from it for the fade
     * volume.
     */
    private RCLSnip rclSnip;
    /**
     * Share dialog of the last saved cover. The activity forwards pause, resume and destroy to it,
     * and an unchanged save opens it again.
     */
    private ShareDialogFragment shareDialogFragment;

    /**
     * Paths of the full-length clean and noise voice files. Both set means cleaning is applied
     * (isCleanApplied), and every open, seek and read of the clean and noise stems is guarded by
     * that test.
     */
    public String cleanRecordPathOutput;
    public String noiseRecordPathOutput;

    /**
     * Cancel request polled by the background loops of startClean and checked in its onFinished.
     */
    public boolean isCancelClean = false;
    /**
     * Reset to 0 each time a clean starts.
     */
    public int extraPercentage = 0;
    public long cleanProgressUpdateTimeInMs = -1;
    /**
     * Sync offset in milliseconds, a multiple of 10 within the remote-config range. The voice
     * reader is seeked syncSeekBarProgress × 48 frames past current_pos.
     */
    private int syncSeekBarProgress = 0;
    /**
     * Shortest trim length in seconds; initTrimBottomSheet turns it into the range slider's
     * minimum separation.
     */
    private int SLIDER_RANGE_SEPARATION_IN_SEC = 3;
    /**
     * Top value of the trim range slider. initTrimBottomSheet replaces the default 100 with the
     * slider's own valueTo, and thumb values divided by it give 0..1 ratios.
     */
    private float SLIDER_MAX_VALUE_TO = 100f;
    /**
     * Ensures the first trim slider change is tracked only once per editor session.
     */
    private boolean editorTrimSliderMoved = false;
    /**
     * Video view size in pixels; the dimension routines recompute it as a 9:16 portrait frame.
     */
    public int m_nCameraWidth = 1280;
    public int m_nCameraHeight = 720;

    //data for share dialog fragment
    private String audioPath = null;
    /**
     * coverForShareFragment is the cover built by the last changed save. prevShareState holds the
     * settings it was built from and currShareState the effect ids chosen since then, so
     * saveToInternalStorage can skip rebuilding when nothing changed.
     */
    private Cover coverForShareFragment = null;
    private LastShareState prevShareState = new LastShareState(0);
    private LastShareState currShareState = new LastShareState(0);

    /**
     * Clean amount used by the previous chunk; applyAudioEffect ramps from it to the new amount
     * over 128 frames.
     */
    public float amountPrev = 0;

    /**
     * Posting flag; the FFmpeg statistics callback returns early while it is true.
     */
    private boolean mIsPostingCoverToAws = false;
    /**
     * Privacy and thumbnail choices sent with save tracking. onActivityResult sets
     * thumbnailChanged, and the thumbnail update method stores the paths.
     */
    private boolean isPrivate = false;
    private String thumbnailVideoPath = null;
    private String thumbnailStagePath = null;
    private String thumbnailOutputTime = null;
    private boolean thumbnailChanged = false;

    /**
     * playerSeekToDone becomes true at the first READY state, after a seek to 1 ms; until then
     * prepareExoPlayerFromFileUri does not restore the position. m_bBuffering records a buffering
     * state so the next READY restarts the AudioTrack.
     */
    public boolean playerSeekToDone = false;
    public boolean m_bBuffering = false;
    /**
     * Set before a prepare that seeks, so the next onPlayerStateChanged call is consumed once
     * without running the buffering and seek logic.
     */
    public boolean isIgnoreOnPlayerStateChangedRecordVideo = false;

    /**
     * Listener for the muted player. Most callbacks are empty; only onPlayerStateChanged changes
     * state.
     */
    private Player.Listener eventListener = new Player.Listener() {
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {}
        public void onAudioSessionIdChanged(int audioSessionId) {}
        @Override public void onAvailableCommandsChanged(Player.Commands availableCommands) {}
        @Override @Deprecated public void onCues(List cues) {}
        @Override public void onCues(CueGroup cueGroup) {}
        @Override public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}
        @Override public void onDeviceVolumeChanged(int volume, boolean muted) {}
        @Override public void onEvents(Player player, Player.Events events) {}
        @Override public void onIsLoadingChanged(boolean isLoading) {}
        @Override public void onIsPlayingChanged(boolean isPlaying) { }
        @Override public void onLoadingChanged(boolean isLoading) {
            Log.i("player_log", "onLoadingChanged");
        }
        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}
        @Override public void onMediaItemTransition(MediaItem mediaItem, int reason) { }
        @Override public void onMediaMetadataChanged(MediaMetadata mediaMetadata) { }
        @Override public void onMetadata(Metadata metadata) {}
        @Override public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) { }
        @Override public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { }
        @Override public void onPlaybackStateChanged(int playbackState) {
        }
        @Override public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) { }
        @Override public void onPlayerError(PlaybackException error) {
            Log.d("player_log", "onPlayerError: " + error.getMessage());
        }
        @Override public void onPlayerErrorChanged(PlaybackException error) { }
        @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Consumes one callback after a prepare with a seek, then clears the flag so later
            // changes are handled.
            if(isIgnoreOnPlayerStateChangedRecordVideo) {
                isIgnoreOnPlayerStateChangedRecordVideo = false;
                Log.d("player_log", "playerStateChanged RETURN. " + playWhenReady + ", " + playbackState);
                return;
            }

            double d = total_trim_milli_sec;
            int progress = (int) ((double)(currentPos - startPos) / (endPos - startPos) * d);
            int offset = (int) player.getCurrentPosition();
            int progress2 = (int)((double)offset * endPos / total_trim_milli_sec) - currentPos % BUFFER_SIZE;

            // The cases use the player's state numbers: 1 idle, 2 buffering, 3 ready, 4 ended.
            switch (playbackState) {
                case 1: // idle
                    Log.d("player_log", "Playback idle! = " + total_trim_milli_sec + ": Video_Offset = " + offset + ", Audio_Offset = " + progress);
                    break;
                case 2: // buffering
                    Log.d("player_log", "Playback buffering! = " + total_trim_milli_sec + ": Video_Offset = " + offset + ", Audio_Offset = " + progress);
                    m_bBuffering = true;
                    break;
                case 3: // ready
                    // On the first READY only, seeks to 1 ms and marks the seek done, which also
                    // lets later prepares restore the playback position.
                    if(!playerSeekToDone) {
                        Log.d("player_logg", "seek to 1");
                        playerSeekToDone = true;
                        player.seekTo(1);
                    }

                    // A READY that follows buffering restarts the AudioTrack through
                    // resumePlaying, which also marks the next chunk as not consecutive.
                    if(m_bBuffering) {
                        Log.d("player_log", "buffering set from true to false.");
                        resumePlaying(progress2);
                        m_bBuffering = false;
                    }
                    break;
                case 4: // ended
                    Log.d("player_log", "Playback ended! = " + total_trim_milli_sec + ": Video_Offset = " + offset + ", Audio_Offset = " + progress);
                    break;
                default:
                    break;
            }
        }
        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) { }
        @Override @Deprecated public void onPositionDiscontinuity(int reason) { }
        @Override public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        }
        @Override public void onRenderedFirstFrame() {}
        @Override public void onRepeatModeChanged(int repeatMode) {}
        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}
        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}
        @Deprecated public void onSeekProcessed() { }
        @Override public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
        @Override public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
        @Override public void onSurfaceSizeChanged(int width, int height) {}
        @Override public void onTimelineChanged(Timeline timeline, int reason) { }
        @Override public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}
        @Override public void onTracksChanged(Tracks tracksInfo) {
            Log.i("player_log", "onTracksChanged");
        }
        @Override public void onVideoSizeChanged(VideoSize videoSize) {}
        @Override public void onVolumeChanged(float volume) {}
    };

    /**
     * Whether the user wants playback. The play button flips it, and PlayFileThread sleeps 50 ms
     * per pass while it is false.
     */
    public boolean isPlaying = false;
    /**
     * True while a trim thumb is dragged; PlayFileThread stops reading until the drag ends and the
     * readers are seeked again. initTrack clears it.
     */
    private boolean isTouched = false;
    /**
     * Set once PlayFileThread has written its first chunk. Before that the play button does not
     * start the video; the first chunk starts it on the UI thread.
     */
    private AtomicBoolean isAudioStarted = new AtomicBoolean(false);
    /**
     * current_pos is the frame PlayFileThread reads next; it advances by 1024 per chunk and wraps
     * to startPos at endPos. currentPos is set by trim slider moves and startPlayThread, and feeds
     * trim seeks, latency seeks and effect spans.
     */
    private int current_pos = 0;
    private int currentPos = 0;
    /**
     * Taken from LiveEffectEngine in onCreate.
     */
    private int currentSample = 0;
    /**
     * Beep samples written so far, and the beep length in shorts (288000 is 3 s of 48 kHz stereo).
     * PlayAdjustThread stops when the first reaches the second.
     */
    private int currentBeepPos = 0;
    private int total_beep_size = 288000;
    /**
     * m_bBeepThreadEnded becomes true when the beep finishes. m_bPlayProcFlag is false while the
     * native beep buffer is unavailable, and m_nResumePos holds currentPos at the moment it
     * becomes available again.
     */
    private boolean m_bBeepThreadEnded = false;
    private boolean m_bPlayProcFlag = false;
    private int m_nResumePos = 0;
    /**
     * Set by the recorder's onRecordStart; PlayAdjustThread holds the beep back until then.
     */
    private boolean m_bVideoStart = false;
    // user position when add intervals (of effect)
    private int startEffectPos = -1;
    /**
     * FFmpeg progress stage read by the statistics callback. At 0 statistics are ignored; it
     * becomes 1 500 ms after a log line mentions temp_watermark, and 2 when a line contains the
     * final video string resource.
     */
    public int m_nFFmpeg_Flag = 0;
    /**
     * Lens used for the beep recording camera, passed to the recorder builder.
     */
    public LensFacing lensFacing = LensFacing.FRONT;
    /**
     * File of the current beep recording. startVideoRecord gives it a timestamped name, and
     * calcLatency deletes it after extracting its audio.
     */
    private String m_strBeepVideoPath = "";
    /**
     * Set by onVideoFileReady. The thread started in onRecordComplete waits for it before
     * calcLatency.
     */
    private boolean m_bVideoReady = false;

    public EditorActivity() {
    }

    /**
     * Largest value, ignoring NaN entries. An empty array, or one holding only NaN, returns NaN.
     * Example: {NaN, 2, 5} gives 5.
     */
    public static double max(double[] values) {
        double largest = Double.NaN;
        for (int i = 0; i < values.length; i++) {
            if (!Double.isNaN(values[i])) {
                if (Double.isNaN(largest) || values[i] > largest) {
                    largest = values[i];
                }
            }
        }
        return largest;
    }

    /**
     * Largest value. Needs at least one element: an empty array throws
     * ArrayIndexOutOfBoundsException at values[0].
     */
    public static int max(int[] values) {
        int largest = values[0];
        for (int i = 1; i < values.length; i++) {
            if (values[i] > largest) {
                largest = values[i];
            }
        }
        return largest;
    }

    /**
     * Processes one chunk of numFrames stereo frames. Callers pass the backing as backingRBuff and
     * the voice as resultWBuff, and the voice is changed in place. With cleaning applied, the
     * voice is first rebuilt from rBuffClean and rBuffNoise. Then the functions of every menu's
     * selected preset run in priority order through the native processors, voice and backing are
     * mixed with the gain fields, and procLimiter writes the limited mix as shorts into
     * outputBuff. position is used only by the static 360 processor.
     */
    private void applyAudioEffect(short[] outputBuff, int[] cleanRBuff1, int[] backingRBuff, final int[] resultWBuff, int position, int numFrames, boolean playerInputIsInt8) {
        boolean volumesApplied = false;
        if(isCleanApplied()) {
            // Clean amount from the seek bar. The noise stem is added back at 1 - amount, so the
            // default 90 keeps 10 % of the noise and 0 restores the full voice.
            float volComb = seekBarClean.getProgress() / 100f;
            for (int i = 0, j = 0; i < numFrames; i++, j += 2) {
                if (i < 128) {
                    // Ramp from the previous amount to the new one over the first 128 frames
                    float rr = (amountPrev * (128 - i) + i * volComb) / (128f);
                    // Ramp example: going from amountPrev 0.5 to 0.9, frame 64 uses rr = (0.5 × 64
                    // + 64 × 0.9) / 128 = 0.7, so 30 % noise. Blending over the first 128 frames
                    // means a seek bar move does not jump from one chunk to the next.
                    resultWBuff[j] = (int) (rBuffClean[j] + rBuffNoise[j] * (1 - rr));
                    resultWBuff[j + 1] = (int) (rBuffClean[j + 1] + rBuffNoise[j + 1] * (1 - rr));
                } else {
                    resultWBuff[j] = (int) (rBuffClean[j] + rBuffNoise[j] * (1 - volComb));
                    resultWBuff[j + 1] = (int) (rBuffClean[j + 1] + rBuffNoise[j + 1] * (1 - volComb));
                }
            }
            // Stored so the next chunk ramps from this amount.
            amountPrev = volComb;
        }
        // Loads the config only while it is still null. With no valid config the method returns
        // before the mix and limiter, and outputBuff keeps its previous contents.
        initialEditorConfig(activity);
        if (!EditorConfig.isOK(editorConfig)) {
            return;
        }
        LinkedHashMap<String, Menu> menus = editorConfig.getMenus();
        ArrayList<Function> all_functions = new ArrayList<>();
        for (Map.Entry<String, Menu> menuEntry : menus.entrySet()) {
            Menu m = menuEntry.getValue();
            // Only menus with a selected preset contribute. For an id not in the presets map,
            // getOrDefault gives null, and the preset must pass Preset.isOK before its functions
            // are used.
            if (Menu.isOK(m) && m.getSelectedPresetId() != null) {
                Preset p = m.getPresets().getOrDefault(m.getSelectedPresetId(), null);
                if (Preset.isOK(p)) {
                    LinkedHashMap<String, Function> functions = p.getFunctions();
                    for (Map.Entry<String, Function> functionEntry : functions.entrySet()) {
                        Function func = functionEntry.getValue();
                        // Every function takes its menu's priority, so all functions of one menu
                        // share a place in the sort.
                        func.setPriority(EditorUtilities.getFunctionPriority(m));
                        if (Function.isOK(func))
                            all_functions.add(func);
                    }
                }
            }
        }
        if (all_functions.size() > 0) {
            // Effects are applied in priority order
            Collections.sort(all_functions);
            // Each function is dispatched by its name; a name FunctionType does not know falls to
            // default and is skipped.
            for (int n = 0; n < all_functions.size(); n++) {
                Function f = all_functions.get(n);
                if (Function.isOK(f)) {
                    LinkedHashMap<String, Controller> controllers = f.getControllers();
                    FunctionType type = FunctionType.fromCode(f.getName());
                    switch (type) {
                        case PROC_PITCH: {
                            // Each processor call sits in its own try. A controller missing from
                            // the map makes get return null and the call throw; the catch skips
                            // only that effect, and the rest of the chain still runs.
                            try {
                                telrevoRT.procPitch(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.SEMITONE.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_RING_MODULATOR: {
                            try {
                                telrevoRT.procRingModulator(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.FC.code()).getValue(), controllers.get(ControllerName.MIX.code()).getValue(), (int) controllers.get(ControllerName.MODULATOR.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_ECHO: {
                            try {
                                telrevoRT.procEcho(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.DELAY.code()).getValue(), controllers.get(ControllerName.DECAY.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_REVERB_10: {
                            try {
                                telrevoRT.procReverb10(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.ROOM_SIZE.code()).getValue(), controllers.get(ControllerName.PRE_DELAY.code()).getValue(), controllers.get(ControllerName.REVERBERANCE.code()).getValue(), controllers.get(ControllerName.HF_DAMPING.code()).getValue(), controllers.get(ControllerName.TONE_LOW.code()).getValue(), controllers.get(ControllerName.TONE_HIGH.code()).getValue(), controllers.get(ControllerName.WET_GAIN.code()).getValue(), controllers.get(ControllerName.DRY_GAIN.code()).getValue(), controllers.get(ControllerName.STEREO_WIDTH.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_REVERB_2: {
                            try {
                                telrevoRT.procReverb2(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.PRE_DELAY.code()).getValue(), controllers.get(ControllerName.DIFFUSION.code()).getValue(), controllers.get(ControllerName.DECAY_FACTOR.code()).getValue(), controllers.get(ControllerName.HIGH_FREQUENCY_DAMPING.code()).getValue(), controllers.get(ControllerName.HIGH_CUT_FREQUENCY.code()).getValue(), controllers.get(ControllerName.DRY_GAIN.code()).getValue(), controllers.get(ControllerName.WET_GAIN.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_TREMOLO: {
                            try {
                                // Controllers that select a mode or count, such as MODULATOR here,
                                // are cast to int; the others are passed as they are.
                                telrevoRT.procTremolo(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.FC.code()).getValue(), controllers.get(ControllerName.DEPTH.code()).getValue(), (int) controllers.get(ControllerName.MODULATOR.code()).getValue(), controllers.get(ControllerName.MIX.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_DISTORTION: {
                            try {
                                telrevoRT.procDistortion(resultWBuff, numFrames, playerInputIsInt8, (int) controllers.get(ControllerName.TABLE_CHOICE_INDEX.code()).getValue(), controllers.get(ControllerName.NOISE_FLOOR.code()).getValue(), controllers.get(ControllerName.THRESHOLD_DB.code()).getValue(), controllers.get(ControllerName.PARAM1.code()).getValue(), controllers.get(ControllerName.PARAM2.code()).getValue(), (int) controllers.get(ControllerName.REPEATS.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_EQ1024: {
                            try {
                                telrevoRT.procEq1024(resultWBuff, numFrames, playerInputIsInt8,
                                        controllers.get(ControllerName.DB0.code()).getValue(),
                                        controllers.get(ControllerName.DB1.code()).getValue(),
                                        controllers.get(ControllerName.DB2.code()).getValue(),
                                        controllers.get(ControllerName.DB3.code()).getValue(),
                                        controllers.get(ControllerName.DB4.code()).getValue(),
                                        controllers.get(ControllerName.DB5.code()).getValue(),
                                        controllers.get(ControllerName.DB6.code()).getValue(),
                                        controllers.get(ControllerName.DB7.code()).getValue(),
                                        controllers.get(ControllerName.DB8.code()).getValue(),
                                        controllers.get(ControllerName.DB9.code()).getValue(),
                                        controllers.get(ControllerName.DB10.code()).getValue(),
                                        controllers.get(ControllerName.GLOBAL_GAIN.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_EQ1: {
                            try {
                                telrevoRT.procEq1(resultWBuff, numFrames, playerInputIsInt8,
                                        controllers.get(ControllerName.DB0.code()).getValue(),
                                        controllers.get(ControllerName.DB1.code()).getValue(),
                                        controllers.get(ControllerName.DB2.code()).getValue(),
                                        controllers.get(ControllerName.DB3.code()).getValue(),
                                        controllers.get(ControllerName.DB4.code()).getValue(),
                                        controllers.get(ControllerName.DB5.code()).getValue(),
                                        controllers.get(ControllerName.DB6.code()).getValue(),
                                        controllers.get(ControllerName.DB7.code()).getValue(),
                                        controllers.get(ControllerName.DB8.code()).getValue(),
                                        controllers.get(ControllerName.GLOBAL_GAIN.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_EQ1024n: {
                            try {
                                telrevoRT.procEq1024n(resultWBuff, numFrames, playerInputIsInt8,
                                        controllers.get(ControllerName.DB0.code()).getValue(),
                                        controllers.get(ControllerName.DB1.code()).getValue(),
                                        controllers.get(ControllerName.DB2.code()).getValue(),
                                        controllers.get(ControllerName.DB3.code()).getValue(),
                                        controllers.get(ControllerName.DB4.code()).getValue(),
                                        controllers.get(ControllerName.DB5.code()).getValue(),
                                        controllers.get(ControllerName.DB6.code()).getValue(),
                                        controllers.get(ControllerName.DB7.code()).getValue(),
                                        controllers.get(ControllerName.DB8.code()).getValue(),
                                        controllers.get(ControllerName.DB9.code()).getValue(),
                                        controllers.get(ControllerName.DB10.code()).getValue(),
                                        controllers.get(ControllerName.GLOBAL_GAIN.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_AUTO_TUNE: {
                            try {
                                telrevoRT.procAutoTune(resultWBuff, numFrames, playerInputIsInt8, (int) controllers.get(ControllerName.KEY.code()).getValue(), controllers.get(ControllerName.SPEED.code()).getValue(), controllers.get(ControllerName.ENERGY_THRESHOLD.code()).getValue(), (int) controllers.get(ControllerName.SOFT_TUNE.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_COMPRESSOR: {
                            try {
                                telrevoRT.procCompressor(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.INPUT.code()).getValue(), controllers.get(ControllerName.THRESHOLD.code()).getValue(), controllers.get(ControllerName.RATIO.code()).getValue(), controllers.get(ControllerName.KNEE.code()).getValue(), controllers.get(ControllerName.MAKEUP_GAIN.code()).getValue(), controllers.get(ControllerName.ATTACK_TIME.code()).getValue(), controllers.get(ControllerName.RELEASE_TIME.code()).getValue(), controllers.get(ControllerName.MIX.code()).getValue(), (int) controllers.get(ControllerName.AUTO_ATTACK.code()).getValue(), (int) controllers.get(ControllerName.AUTO_RELEASE.code()).getValue(), (int) controllers.get(ControllerName.AUTO_MAKEUP.code()).getValue(), (int) controllers.get(ControllerName.LOOK_AHEAD.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_VIBRATO: {
                            try {
                                telrevoRT.procVibrato(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.MOD_FREQ.code()).getValue(), controllers.get(ControllerName.WIDTH.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_VOCODER: {
                            try {
                                telrevoRT.procVocoder(resultWBuff, numFrames, playerInputIsInt8,
                                        (int) controllers.get(ControllerName.KEY.code()).getValue(),
                                        controllers.get(ControllerName.SPEED.code()).getValue(),
                                        controllers.get(ControllerName.VOCODER_ENERGY_THRESHOLD.code()).getValue(),
                                        controllers.get(ControllerName.ENV_SHIFT.code()).getValue(),
                                        controllers.get(ControllerName.C1_FORMANT_SHIFT.code()).getValue(),
                                        controllers.get(ControllerName.C2_FORMANT_SHIFT.code()).getValue(),
                                        controllers.get(ControllerName.C3_FORMANT_SHIFT.code()).getValue(),
                                        controllers.get(ControllerName.V1_VOLUME.code()).getValue(),
                                        controllers.get(ControllerName.V2_VOLUME.code()).getValue(),
                                        controllers.get(ControllerName.V3_VOLUME.code()).getValue(),
                                        (int) controllers.get(ControllerName.CARRIER_SHAPE.code()).getValue(),
                                        controllers.get(ControllerName.CARRIER_KNOB.code()).getValue(),
                                        controllers.get(ControllerName.VOC_VOLUME.code()).getValue(),
                                        controllers.get(ControllerName.SIG_VOLUME.code()).getValue(),
                                        controllers.get(ControllerName.CAR_VOLUME.code()).getValue(),
                                        controllers.get(ControllerName.BAND0.code()).getValue(),
                                        controllers.get(ControllerName.BAND1.code()).getValue(),
                                        controllers.get(ControllerName.BAND2.code()).getValue(),
                                        controllers.get(ControllerName.BAND3.code()).getValue(),
                                        controllers.get(ControllerName.BAND4.code()).getValue(),
                                        controllers.get(ControllerName.BAND5.code()).getValue(),
                                        controllers.get(ControllerName.BAND6.code()).getValue(),
                                        controllers.get(ControllerName.BAND7.code()).getValue(),
                                        controllers.get(ControllerName.BAND8.code()).getValue(),
                                        controllers.get(ControllerName.BAND9.code()).getValue(),
                                        controllers.get(ControllerName.BAND10.code()).getValue()
                                );
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_CHORUS_B: {
                            try {
                                telrevoRT.procChorusB(resultWBuff, numFrames, playerInputIsInt8,
                                        controllers.get(ControllerName.DRY_WET_PARAMETER.code()).getValue(),
                                        controllers.get(ControllerName.DEPTH_PARAMETER.code()).getValue(),
                                        controllers.get(ControllerName.RATE_PARAMETER.code()).getValue(),
                                        controllers.get(ControllerName.PHASE_OFFSET_PARAMETER.code()).getValue(),
                                        controllers.get(ControllerName.FEEDBACK_PARAMETER.code()).getValue(),
                                        (int) controllers.get(ControllerName.TYPE_PARAMETER.code()).getValue()
                                );
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_STATIC_360: {
                            try {
                                // The stem selects which buffer is spatialized: 0 the result, 1 the backing, 2 the mix of both
                                switch (f.getStem()) {
                                    // Stem 0 processes the voice in place before the usual mix;
                                    // stem 1 processes the backing.
                                    case 0:
                                        telrevoRT.procStatic360(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.SPEED.code()).getValue(), controllers.get(ControllerName.THETA0.code()).getValue(),
                                                controllers.get(ControllerName.DIFFUSION.code()).getValue(), controllers.get(ControllerName.DECAY_FACTOR.code()).getValue(),
                                                controllers.get(ControllerName.WET_DRY_MIX.code()).getValue(), (int) controllers.get(ControllerName.CROSS_OVER.code()).getValue(), position);
                                        break;
                                    case 1:
                                        telrevoRT.procStatic360(backingRBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.SPEED.code()).getValue(), controllers.get(ControllerName.THETA0.code()).getValue(),
                                                controllers.get(ControllerName.DIFFUSION.code()).getValue(), controllers.get(ControllerName.DECAY_FACTOR.code()).getValue(),
                                                controllers.get(ControllerName.WET_DRY_MIX.code()).getValue(), (int) controllers.get(ControllerName.CROSS_OVER.code()).getValue(), position);
                                        break;
                                    case 2:
                                        // Stem 2 mixes voice and backing into resultWBuff here and
                                        // spatializes the mix. volumesApplied then makes the final
                                        // step copy the buffer instead of mixing a second time.
                                        volumesApplied = true;
                                        for (int i = 0; i < numFrames * 2; i++) {
                                            resultWBuff[i] = (int) (resultWBuff[i] * volumeHeadset * volumeHearYourselfRatio * volumeR + backingRBuff[i] * volumeB);
                                        }
                                        telrevoRT.procStatic360(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.SPEED.code()).getValue(), controllers.get(ControllerName.THETA0.code()).getValue(),
                                                controllers.get(ControllerName.DIFFUSION.code()).getValue(), controllers.get(ControllerName.DECAY_FACTOR.code()).getValue(),
                                                controllers.get(ControllerName.WET_DRY_MIX.code()).getValue(), (int) controllers.get(ControllerName.CROSS_OVER.code()).getValue(), position);
                                        break;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        }
        // res holds both channels, 2 × numFrames ints, which is 2048 for the 1024-frame chunks
        // both loops use.
        int nns = numFrames * 2;
        int[] res = new int[nns];

        // When no stem-2 effect has mixed already, the mix is voice × volumeHeadset ×
        // volumeHearYourselfRatio × volumeR + backing × volumeB. With every gain at 1, a voice
        // sample of 1000 and a backing sample of 500 give 1500 before limiting.
        if (volumesApplied) {
            for (int i = 0; i < nns; i++) {
                res[i] = resultWBuff[i];
            }
        } else {
            for (int i = 0; i < nns; i++) {
                res[i] = (int) (resultWBuff[i] * volumeHeadset * volumeHearYourselfRatio * volumeR + backingRBuff[i] * volumeB);
            }
        }

        // Fixed limiter settings. procLimiter takes the int mix and fills outputBuff, which the
        // caller then sends to the track or the output file.
        float threshold = 0.9F;
        float inputThreshold = 0.85F;
        float makeupGain = 3.0F;
        telrevoRT.getInstance().procLimiter(res, outputBuff, numFrames, playerInputIsInt8, threshold, inputThreshold, makeupGain);
    }

    /**
     * Fades a scroll button: true fades it to alpha 0 and false to 1 over 200 ms, and the end
     * action sets that alpha once more.
     */
    private void animateScrollButton(final View view, final boolean visibilityTo) {
        if (view != null) {
            final float alpha = visibilityTo ? 0.0f : 1.0f;
            view.animate()
                    .alpha(alpha)
                    .setDuration(200)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.setAlpha(alpha);
                            }
                        }
                    });
        }
    }

    /**
     * Starts a latency measurement. It pauses editor playback and the video, builds the camera
     * recorder, and opens a 48 kHz beep track (channel config 3 is stereo, encoding 2 is 16-bit
     * PCM). Then it starts PlayAdjustThread and the recording. The recorder must exist before
     * startAjustThread, whose startVideoRecord calls start on it.
     */
    private void adjustRecord() {
        if (isPlaying) {
            isPlaying = false;
            buttonPlayPause.setBackgroundResource(R.drawable.ic_si_play);
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
        initVideoRecorder();
        initBeepTrack(48000, 3, 2, BUFFER_SIZE * 2);
        startAjustThread();

    }

    /**
     * Runs on the thread that onRecordComplete starts once the video file is ready. FFmpeg
     * extracts the recording's audio as 16-bit 48 kHz stereo WAV, the video is deleted, and
     * Spleeter measures the latency from the WAV (-1 without the native library). The UI thread
     * then stores the result in the latency preferences and applies it through showLatencyInfo.
     */
    private void calcLatency() {
        String Beep_Wav_Path = getFilesDir().getAbsolutePath() + "/Split/recorded-beep.wav";

        Log.d("log_tag", "Beep_Wav_Path = " + Beep_Wav_Path);

        // FFmpeg.execute runs synchronously, so the WAV exists before the latency call reads it.
        FFmpeg.execute(new String[]{
                "-y",
                "-i", m_strBeepVideoPath,
                "-vn",                 // no video
                "-acodec", "pcm_s16le",  // 16bit PCM
                "-ar", "48000", "-ac", "2",
                Beep_Wav_Path
        });

        try {
            File f = new File(m_strBeepVideoPath);
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int latency;
        if (!Spleeter.isLoaded)
            latency = -1;
        else
            latency = Spleeter.getInstance().jniCalcLatencyfromFile321(Beep_Wav_Path);

        final int final_latency = latency;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // -1000000 is the value treated as a failed measurement: the user gets a toast and
                // nothing is stored.
                if (final_latency == -1000000) {
                    Toast.makeText(getApplicationContext(), "Sync is failed", Toast.LENGTH_LONG).show();
                    return;
                }
                // latency_save_flag marks that a measured latency is stored; initEvents reads the
                // latency key on the next editor start.
                DataUtils.savePreference("latency_save_flag", true);             // already saved latency
                DataUtils.savePreference("latency", final_latency);
                Logs.d("sync_log", "editor saved latency in sharedprefs02: " + final_latency);

                HeadsetManager.getConnectedHeadset(EditorActivity.this).equals(CoverHeadphoneType.NONE.getType());
                showLatencyInfo(final_latency);
                try {
                    mAlertDialogAdjustProcess.dismiss();
                } catch (Exception ex) {
                    Log.d("log_tag", "exception 19: " + ex.toString());
                }
            }
        });
    }

    /**
     * Function to delete all downloading voice clean and noise record file.
     * It has to be triggered upon thread FutureTask's cancel and thread canceling.
     */
    private void cancelClean() {
        // Clearing both paths makes isCleanApplied false, so playback, saving and the next clean
        // click stop using the clean and noise stems. The progress overlay is hidden and reset to
        // 0 %.
        FileUtil.deleteRecordCleanNoise(this);
        cleanRecordPathOutput = null;
        noiseRecordPathOutput = null;

        if(parentCleanProgress != null) {
            parentCleanProgress.setVisibility(View.GONE);
        }
        cleanProgressPercentage.setText(Integer.toString(0) + "%");
        cleanProgressBar.setProgress(0);
    }

    /**
     * Acts only when no headset is connected, and only once per song. The key song_<sourceId>
     * (plain song_ when the config is not valid) is stored as true on the first call, and later
     * calls return early.
     */
    private void checkHeadphoneHint(){
        if(!HeadsetManager.getConnectedHeadset(this).equals(CoverHeadphoneType.NONE.getType())) {
            return;
        }

        String preferenceKey = "song_" + (CameraConfig.isOK(cameraConfig) ? cameraConfig.getSourceId() : "");
        if(DataUtils.getPreference(preferenceKey, false)){
            return;
        }

        DataUtils.savePreference(preferenceKey, true);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 3000);
    }

    /**
     * Gates saving for users who have not bought, when remote config marks saving as VIP. Disabled
     * ads, a missing source id or no ad reward open billing; a reward that cannot skip billing
     * opens the ads billing dialog. Otherwise tracking is logged (failures ignored), playback is
     * paused and the render starts. onRewardedVideoAdClosedEditorSave calls this again after an
     * ad.
     */
    private void clickOnSaveButton() {
        RCLEditor rclEditor = RemoteConfigLocalUtilities.getRCLEditor(activity);
        if (!BillingManager.getInstance().isAlreadyBuy() && RCLEditor.isSaveVip(rclEditor.getSaveVip())) {
            String topic = VipFeature.VipFeatureTopic.EDITOR_SAVE.code();
            if (!AdsUtilities.isAdsEnabled(activity, topic, 2)) {
                BillingUtilities.openBilling(activity, topic, -1, false, FentenoUtilities.getPlacementName(topic));
                return;
            }

            String sourceId = null;
            if (cameraConfig != null && Utilities.isNotEmpty(cameraConfig.getSourceId()))
                sourceId = cameraConfig.getSourceId();

            AdReward adReward = AdsUtilities.getAdReward(activity, sourceId);
            if (!Utilities.isNotEmpty(sourceId) || !AdReward.isOK(adReward)) {
                BillingUtilities.openBilling(activity, topic, -1, false, FentenoUtilities.getPlacementName(topic));
                return;
            }

            if (!AdsUtilities.canSkipBilling(activity, sourceId, topic, 2)) {
                AdsUtilities.openAdsBillingDialogFragment((AppCompatActivity) activity,
                        new BillingConfig().setFrom(2).setTopic(topic), 2, null);
                return;
            }
        }

        try {
            EventTracker.getInstance().logSaveScreenOpen(this, cameraConfig, postCoverData_coverSyncType.ordinal(),
                    (int) (volumeS * 100), (int) (volumeB * 100), postCoverData_cover3dEffects,
                    postCoverData_coverVoiceEffects);
            EventTracker.getInstance().logSaveScreenSaveClicked(this, cameraConfig, postCoverData_coverSyncType.ordinal(),
                    (int) (volumeS * 100), (int) (volumeB * 100), postCoverData_cover3dEffects,
                    postCoverData_coverVoiceEffects, isPrivate, thumbnailChanged);
        } catch (Exception ex) {
            // tracking failures do not block saving
        }

        // Pauses through the play button so its flag, icon and the video stay in step;
        // processAudioEffect checks the same flag again.
        if (isPlaying)
            buttonPlayPause.performClick();

        Utilities.logCat("ffmpeg processAudioEffect start");
        time = System.currentTimeMillis();
        processAudioEffect();
    }

    private void expandCleanBottomSheet() {
        if(bottomSheetBehaviorClean == null)  return;

        bottomSheetBehaviorClean.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Collapses the clean sheet and, once it reports COLLAPSED, expands the next entry.
     * setBottomSheetCallback replaces any earlier callback, so only the latest next entry is
     * opened. A null next entry makes expandBottomSheet return.
     */
    private void collapseCleanBottomSheet(SideMenuComponent expandSideMenuComponent){
        if(bottomSheetBehaviorClean == null)  return;

        bottomSheetBehaviorClean.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                if(newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    expandBottomSheet(expandSideMenuComponent);
                }
            }
        });
        bottomSheetBehaviorClean.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Closes the trim drawer by animating a fraction from 1 to 0 over the same heights
     * expandTrimBottomSheet uses, then expands the next entry when the animation ends. Example at
     * 0.5: timeline 56 + 16 dp, trimmer 24 dp, time texts lifted 16.5 dp.
     */
    private void collapseTrimBottomSheet(SideMenuComponent expandSideMenuComponent){
        RelativeLayout timeline = findViewById(R.id.timeline);
        // If any view is missing, the method returns before the animation, so the next entry is
        // not expanded either.
        if(timeline == null)  return;

        RelativeLayout timelineLayout = timeline.findViewById(R.id.timelineLayout);
        if(timelineLayout == null)  return;

        RelativeLayout videoTrimmerLayout = findViewById(R.id.videoTrimmerLayout);
        TextView startTime = timelineLayout.findViewById(R.id.text_view_start_time);
        TextView endTime = timelineLayout.findViewById(R.id.text_view_end_time);

        if(videoTrimmerLayout == null || startTime == null || endTime == null)  return;

        // The playhead line is hidden at once because the slider it overlays shrinks away.
        rangeSliderThumbLine.setVisibility(View.GONE);

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(100, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double value = (int) animation.getAnimatedValue() / 100.0;

                Utilities.setHeightToView(timeline, Utilities.dpToPx(activity, 56) + (int) (Utilities.dpToPx(activity, 32) * value));
                Utilities.setHeightToView(videoTrimmerLayout, (int) (Utilities.dpToPx(activity, 48) * value));

                Utilities.setHeightToView(timelineLayout, Utilities.dpToPx(activity, 48) + (int) (Utilities.dpToPx(activity, 32) * value));
                if (startTime != null)
                    startTime.setTranslationY((int) (-1 * value * Utilities.dpToPx(activity, 33)));
                if (endTime != null)
                    endTime.setTranslationY((int) (-1 * value * Utilities.dpToPx(activity, 33)));
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                expandBottomSheet(expandSideMenuComponent);
            }
        });
        valueAnimator.start();
    }

    /**
     * Same collapse-then-expand pattern as the clean sheet, for the sync sheet.
     */
    private void collapseSyncBottomSheet(SideMenuComponent expandSideMenuComponent){
        if(bottomSheetBehaviorSync == null)  return;

        bottomSheetBehaviorSync.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                if(newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    expandBottomSheet(expandSideMenuComponent);
                }
            }
        });
        bottomSheetBehaviorSync.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Opens the sheet that matches the component's menu id. Other ids, and behaviors that do not
     * exist, do nothing.
     */
    private void expandDynamicBottomSheet(SideMenuComponent sideMenuComponent){
        MenuType menuType = MenuType.fromCode(sideMenuComponent.getId());

        switch (menuType){
            case THREE_D:
                if(bottomSheetBehavior3D == null)  return;
                bottomSheetBehavior3D.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case EFFECTS:
                if(bottomSheetBehaviorEffects == null)  return;
                bottomSheetBehaviorEffects.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case THEMES:
                if(bottomSheetBehaviorThemes == null)  return;
                bottomSheetBehaviorThemes.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            default:
                break;
        }
    }

    /**
     * Collapses the effects, themes or 3D sheet of the open entry and expands the next entry when
     * the collapse completes. Other menu types neither collapse nor open the next entry.
     */
    private void collapseDynamicBottomSheet(SideMenuComponent sideMenuComponent, SideMenuComponent expandSideMenuComponent){
        if(sideMenuComponent == null) return;
        MenuType menuType = MenuType.fromCode(sideMenuComponent.getId());

        switch (menuType){
            case THREE_D:
                if(bottomSheetBehavior3D == null)  return;
                bottomSheetBehavior3D.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
                {
                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset)
                    {
                    }

                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState)
                    {
                        if(newState == BottomSheetBehavior.STATE_COLLAPSED)
                        {
                            expandBottomSheet(expandSideMenuComponent);
                        }
                    }
                });
                bottomSheetBehavior3D.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case EFFECTS:
                if(bottomSheetBehaviorEffects == null)  return;
                bottomSheetBehaviorEffects.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
                {
                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset)
                    {
                    }

                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState)
                    {
                        if(newState == BottomSheetBehavior.STATE_COLLAPSED)
                        {
                            expandBottomSheet(expandSideMenuComponent);
                        }
                    }
                });
                bottomSheetBehaviorEffects.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case THEMES:
                if(bottomSheetBehaviorThemes == null)  return;
                bottomSheetBehaviorThemes.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
                {
                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset)
                    {
                    }

                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState)
                    {
                        if(newState == BottomSheetBehavior.STATE_COLLAPSED)
                        {
                            expandBottomSheet(expandSideMenuComponent);
                        }
                    }
                });
                bottomSheetBehaviorThemes.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
        }
    }

    private void expandSyncBottomSheet(){
        if(bottomSheetBehaviorSync == null)  return;

        bottomSheetBehaviorSync.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Same collapse-then-expand pattern, for the volume sheet.
     */
    private void collapseVolumeBottomSheet(SideMenuComponent expandSideMenuComponent){
        if(bottomSheetBehaviorVolume == null)  return;

        bottomSheetBehaviorVolume.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                if(newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    expandBottomSheet(expandSideMenuComponent);
                }
            }
        });
        bottomSheetBehaviorVolume.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Routes by the open entry's type: 2 volume, 3 a dynamic menu, 4 sync, 5 trim, 10 clean. Each
     * collapses its sheet and then opens expandSideMenuComponent. Type 1, the video toggle, uses
     * click action 2 and so is never the open entry passed here.
     */
    private void collapseAndExpandBottomSheet(SideMenuComponent sideMenuComponent, SideMenuComponent expandSideMenuComponent){
        if(sideMenuComponent == null) return;

        switch (sideMenuComponent.getType()) {
            case 2:
                collapseVolumeBottomSheet(expandSideMenuComponent);
                break;
            case 3:
                collapseDynamicBottomSheet(sideMenuComponent, expandSideMenuComponent);
                break;
            case 4:
                collapseSyncBottomSheet(expandSideMenuComponent);
                break;
            case 5:
                collapseTrimBottomSheet(expandSideMenuComponent);
                break;
            case 10:
                collapseCleanBottomSheet(expandSideMenuComponent);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the UI for a component by type: 1 toggles the video instead of opening a sheet, 2
     * volume, 3 a dynamic menu, 4 sync, 5 trim, 10 clean. Types 2, 4 and 5 are tracked before
     * opening.
     */
    private void expandBottomSheet(SideMenuComponent sideMenuComponent){
        if(sideMenuComponent == null) return;

        switch (sideMenuComponent.getType()) {
            case 1:
                toggleVideoOnOff();
                break;
            case 2:
                EventTracker.getInstance().editorVolumeClicked(cameraConfig);
                expandVolumeBottomSheet();
                break;
            case 3:
                expandDynamicBottomSheet(sideMenuComponent);
                break;
            case 4:
                EventTracker.getInstance().editorSyncClicked(cameraConfig);
                expandSyncBottomSheet();
                break;
            case 5:
                EventTracker.getInstance().editorTrimClicked();
                expandTrimBottomSheet();
                break;
            case 10:
                // When clean and noise files are ready the sheet opens directly; otherwise a
                // confirmation dialog runs the separation first.
                if(isCleanApplied()) {  // if clean was already applied before.
                    Log.d("clean_log", "progress gone");
                    parentCleanProgress.setVisibility(View.GONE);
                    expandCleanBottomSheet();
                } else {
                    Utilities.showRegularDialogFragmentMiddle(this, getString(R.string.clean_dialog_title),
                            getString(R.string.clean_dialog_message), getString(R.string.clean),
                            getString(R.string.cancel), new RegularDialogFragment.RegularDialogFragmentListener() {
                                @Override
                                public void onButtonClick() {
                                    // Confirm path: the cancel control starts disabled, the
                                    // progress overlay is shown and playback is paused before
                                    // startClean, which opens this sheet if the separation
                                    // succeeds.
                                    isCancelClean = false;

                                    cancelClean.setClickable(false);
                                    cancelClean.setEnabled(false);

                                    // re-enable the cancel button after one second
                                    new CountDownTimer(1000, 1000) {
                                        @Override
                                        public void onTick(long millisecondsUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            cancelClean.setClickable(true);
                                            cancelClean.setEnabled(true);
                                        }
                                    }.start();
                                    parentCleanProgress.setVisibility(View.VISIBLE);
                                    if (isPlaying)
                                        buttonPlayPause.performClick();
                                    Log.d("clean_log", "dialog button click");
                                    startClean(sideMenuComponent);
                                }

                                @Override
                                public void onButtonCancelClick() {
                                    Log.d("clean_log", "dialog button CANCEL click");
                                    RegularDialogFragment.RegularDialogFragmentListener.super.onButtonCancelClick();

                                    // Declining closes the clean entry. By now that entry is the
                                    // open one, so onSideMenuComponentClickedLocal sees the same
                                    // position and collapses it.
                                    isCancelClean = true;
                                    cancelClean();
                                    onSideMenuComponentClickedLocal(lastSideMenuComponent);
                                }
                            }
                    );
                }
                break;
        }
    }

    /**
     * Posts the dismiss to the UI thread because saveToInternalStorage runs on the background save
     * task.
     */
    private void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (myProgressDialog != null){
                    try
                    {
                        myProgressDialog.dismiss();
                    }
                    catch (Exception ex)
                    {
                        Log.d("log_tag", "exception 35: " + ex.toString());
                    }
                }
            }
        });
    }

    /**
     * Dims save and close to half alpha while a side-menu sheet is open. Both stay clickable, and
     * while menuExpanded is set their handlers close the open entry first.
     */
    private void enableTopLayout(boolean isEnabled) {
        if (saveButton == null)
            saveButton = findViewById(R.id.saveButton);
        saveButton.setAlpha(isEnabled ? (float)1 : (float)0.5);
        if (closeButton == null)
            closeButton = findViewById(R.id.closeButton);
        closeButton.setAlpha(!isEnabled ? (float)0.5 : (float)1);
    }

    /**
     * Registers only once, because EventBus throws when the same subscriber is registered twice.
     */
    private void eventBusRegister(){
        try {
            if (!EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex){
            Utilities.logCat(ex.toString());
        }
    }

    /**
     * Any exception from EventBus is logged and ignored.
     */
    private void eventBusUnregister(){
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex){
            Utilities.logCat(ex.toString());
        }
    }

    /**
     * Opens the trim drawer by animating a fraction f from 0 to 1: timeline 56 + 32 × f dp,
     * trimmer 48 × f dp, inner layout 48 + 32 × f dp, texts lifted 33 × f dp, so at f = 1 the
     * timeline is 88 dp. The playhead line is shown first.
     */
    private void expandTrimBottomSheet() {
        final RelativeLayout timeline = (RelativeLayout) findViewById(R.id.timeline);
        if (timeline == null) {
            return;
        }
        final RelativeLayout timelineLayout = (RelativeLayout) timeline.findViewById(R.id.timelineLayout);
        if (timelineLayout == null) {
            return;
        }
        final TextView startTime = (TextView) timelineLayout.findViewById(R.id.text_view_start_time);
        final TextView endTime = (TextView) timelineLayout.findViewById(R.id.text_view_end_time);
        final RelativeLayout videoTrimmerLayout = (RelativeLayout) findViewById(R.id.videoTrimmerLayout);
        if (videoTrimmerLayout == null || startTime == null || endTime == null) {
            return;
        }
        this.rangeSliderThumbLine.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(0, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                double value = ((double) ((Integer) valueAnimator.getAnimatedValue()).intValue()) / 100.0d;
                Utilities.setHeightToView(timeline, Utilities.dpToPx(activity, 56.0f) + ((int) (((double) Utilities.dpToPx(activity, 32.0f)) * value)));
                Utilities.setHeightToView(videoTrimmerLayout, (int) (value * ((double) Utilities.dpToPx(activity, 48.0f))));
                Utilities.setHeightToView(timelineLayout, Utilities.dpToPx(activity, 48.0f) + ((int) (((double) Utilities.dpToPx(activity, 32.0f)) * value)));
                TextView startView = startTime;
                if (startView != null) {
                    startView.setTranslationY((float) ((int) (value * (-1.0d) * ((double) Utilities.dpToPx(activity, 33.0f)))));
                }
                TextView endView = endTime;
                if (endView != null) {
                    endView.setTranslationY((float) ((int) (value * (-1.0d) * ((double) Utilities.dpToPx(activity, 33.0f)))));
                }
            }
        });
        valueAnimator.start();
    }

    private void expandVolumeBottomSheet() {
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehaviorVolume;
        if (bottomSheetBehavior == null) {
            return;
        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Maps a frame offset to milliseconds of total_milli_sec by the ratio offset / endPos, or
     * returns 0 when endPos is not positive. Example: total_milli_sec 20000, endPos 960000 and
     * offset 480000 give 10000.
     */
    private long getMilliSecFromPosNormal(int i) {
        int endPos = this.endPos;
        if (endPos > 0) {
            return (int) (((float) this.total_milli_sec) * ((float) i) / ((float) endPos));
        }
        return 0L;
    }

    /**
     * Whole seconds from startPos to current_pos, (current_pos - startPos) / 48000, or 0 for an
     * empty range. current_pos = startPos + 150000 gives 3.
     */
    private int getSecFromPos(int i) {
        int endPos = this.endPos;
        int startPos = this.startPos;
        if (endPos - startPos > 0) {
            return (this.current_pos - startPos) / 48000;
        }
        return 0;
    }

    private void handleDimensionsByScreenDimensions() {
        if (!this.mIsTablet) {
            handleNotTabletDimensions();
        } else {
            handleTabletDimensions();
        }
    }

    /**
     * Phone layout. The video takes the screen width and a 16:9 portrait height, so 1080 px wide
     * gives 1920 px high. The height left below it, minus the status bar, becomes the black
     * filler. The aspect ratio is taken against the height with the status and navigation bars
     * added.
     */
    private void handleNotTabletDimensions() {
        DimensionsParams dimensionsParams = new DimensionsParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int statusBarHeight = dimensionsParams.getStatusBarHeight(this);
        int navigationBarHeight = dimensionsParams.getNavigationBarHeight(this);
        int i = displayMetrics.heightPixels + statusBarHeight + navigationBarHeight;
        Log.d("ScreenSize", "Height = : " + i);
        float ratio = ((float) i) / ((float) displayMetrics.widthPixels);
        StringBuilder sb = new StringBuilder();
        sb.append(displayMetrics.widthPixels);
        sb.append(", ");
        sb.append(displayMetrics.heightPixels);
        sb.append(", ");
        sb.append(statusBarHeight);
        sb.append(", ");
        sb.append(navigationBarHeight);
        sb.append(", ");
        sb.append(ratio);
        String tag = "ScreenSize";
        Log.d(tag, sb.toString());
        int width = displayMetrics.widthPixels;
        this.m_nCameraWidth = width;
        // 1.7777778 is 16 / 9.
        int cameraHeight = (int) (((float) width) * 1.7777778f);
        this.m_nCameraHeight = cameraHeight;
        int blackHeight = (displayMetrics.heightPixels - cameraHeight) - statusBarHeight;
        Log.d(tag, new StringBuilder("camera height: ").append(this.m_nCameraHeight).toString());
        Log.d(tag, "calc without black: " + (this.m_nCameraHeight + statusBarHeight + navigationBarHeight));
        Log.d(tag, "black: " + blackHeight);
        Utilities.logCat("m_nCameraWidth: " + this.m_nCameraWidth + " | m_nCameraHeight: " + this.m_nCameraHeight);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(this.m_nCameraWidth, this.m_nCameraHeight);
        layoutParams.topToTop = R.id.constraint_layout_editor_screen;
        layoutParams.rightToRight = R.id.constraint_layout_editor_screen;
        layoutParams.leftToLeft = R.id.constraint_layout_editor_screen;
        layoutParams.matchConstraintPercentHeight = 1.0f;
        layoutParams.matchConstraintPercentWidth = 1.0f;
        this.playerView.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(this.m_nCameraWidth, this.m_nCameraHeight);
        layoutParams2.topToTop = R.id.constraint_layout_recording_screen;
        layoutParams2.rightToRight = R.id.constraint_layout_recording_screen;
        layoutParams2.leftToLeft = R.id.constraint_layout_recording_screen;
        layoutParams2.matchConstraintPercentHeight = 1.0f;
        layoutParams2.matchConstraintPercentWidth = 1.0f;
        this.audioOnlyLayout.setLayoutParams(layoutParams2);
        ConstraintLayout.LayoutParams layoutParams3 = new ConstraintLayout.LayoutParams(this.m_nCameraWidth, blackHeight);
        layoutParams3.bottomToBottom = R.id.constraint_layout_editor_screen;
        layoutParams3.rightToRight = R.id.constraint_layout_editor_screen;
        layoutParams3.leftToLeft = R.id.constraint_layout_editor_screen;
        this.bottomMarginForRatioView.setLayoutParams(layoutParams3);
        // Screens close to 16:9 need no black bottom margin view
        if (ratio > 1.7677778f && ratio < 1.7877778f) {
            Log.d(tag, "view black is gone");
            this.bottomMarginForRatioView.setVisibility(View.GONE);
            return;
        }
        Log.d(tag, "view black is visible");
        this.bottomMarginForRatioView.setVisibility(View.VISIBLE);
    }

    /**
     * Tablet layout. The video takes the full display height and 9/16 of it as width, so 2560 px
     * high gives 1440 px wide, and there is no filler. Errors are only logged.
     */
    private void handleTabletDimensions() {
        try {
            new DimensionsParams();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.m_nCameraHeight = displayMetrics.heightPixels;
            this.m_nCameraWidth = (int) (((float) this.m_nCameraHeight) / 1.7777778f);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(this.m_nCameraWidth, this.m_nCameraHeight);
            layoutParams.topToTop = R.id.constraint_layout_editor_screen;
            layoutParams.rightToRight = R.id.constraint_layout_editor_screen;
            layoutParams.leftToLeft = R.id.constraint_layout_editor_screen;
            layoutParams.matchConstraintPercentHeight = 1.0f;
            layoutParams.matchConstraintPercentWidth = 1.0f;
            this.playerView.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(this.m_nCameraWidth, this.m_nCameraHeight);
            layoutParams2.topToTop = R.id.constraint_layout_recording_screen;
            layoutParams2.rightToRight = R.id.constraint_layout_recording_screen;
            layoutParams2.leftToLeft = R.id.constraint_layout_recording_screen;
            layoutParams2.matchConstraintPercentHeight = 1.0f;
            layoutParams2.matchConstraintPercentWidth = 1.0f;
            this.audioOnlyLayout.setLayoutParams(layoutParams2);
            this.bottomMarginForRatioView.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("log_tag", "exception in editor: " + e.getMessage());
        }
    }

    /**
     * Registers a new receiver for billing_ok on the application context; onStop unregisters the
     * one held at that time.
     */
    private void initBillingBroadcastReceiver() {
        this.mBroadcastReceiver = new BillingBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("billing_ok");
        getApplicationContext().registerReceiver(this.mBroadcastReceiver, new IntentFilter(intentFilter));
    }

    /**
     * Binds the clean progress overlay and the clean sheet. The cancel control sets the cancel
     * flag and clears the clean output, and is blocked for 200 ms after a click. The None entry
     * resets the amount to 0, the seek bar dims None whenever the amount is above 0, and the
     * amount starts at 90.
     */
    private void initCleanBottomSheet() {
        this.cleanProgressBar = (CircularProgressIndicator) findViewById(R.id.clean_progress_bar);
        this.parentCleanProgress = (ConstraintLayout) findViewById(R.id.clean_progress);
        this.cleanProgressPercentage = (AppCompatTextView) findViewById(R.id.clean_progress_bar_percentage);
        this.cleanProgressPercentage.setText("0%");
        this.cleanProgressBar.setProgress(0, true);
        TextView textView = (TextView) findViewById(R.id.clean_progress_cancel);
        this.cancelClean = textView;
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d("clean_log", "oops cancel clicked?");
                ViewUtils.setClickableFalseForGivenMs(view, 200);
                EditorActivity editorActivity = EditorActivity.this;
                editorActivity.isCancelClean = true;
                editorActivity.cancelClean();
            }
        });
        this.parentCleanProgress.setVisibility(View.GONE);
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.bottomSheetCleanLayout);
        if (frameLayout == null) {
            return;
        }
        RemoteConfigLocalUtilities.getRCLEditor(this.activity);
        this.bottomSheetBehaviorClean = BottomSheetBehavior.from(frameLayout);
        final RelativeLayout relativeLayout = (RelativeLayout) frameLayout.findViewById(R.id.parent_none_clean);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.setAlpha(1.0f);
                seekBarClean.setProgress(0);
            }
        });

        this.seekBarClean = (SeekBar) frameLayout.findViewById(R.id.seek_bar_clean);
        this.seekBarClean.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                if (i == 0) {
                    relativeLayout.setAlpha(1.0f);
                } else {
                    relativeLayout.setAlpha(0.5f);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Set after the listener is attached, so None starts dimmed; 90 keeps 10 % of the noise in
        // the clean mix.
        this.seekBarClean.setProgress(90);
    }

    /**
     * Starts with one play interval covering the trimmed range with no effect, and no effect
     * spans.
     */
    private void initData() {
        this.play_intervals.clear();
        this.play_intervals.add(new Interval(this.startPos, this.endPos, null, 0));
        this.action_intervals.clear();
    }

    /**
     * Fills the post-cover arrays from the editor config extra, removing duplicates through a
     * HashSet, so order is not kept. A null source array leaves its field null. Overlay names lose
     * WEBM/ and .webm before deduplication, so WEBM/stars.webm and stars end up as one entry,
     * stars.
     */
    private void initPostCoverData() {
        EditorConfigExtra editorConfigExtra = cameraConfig.getEditorConfigExtra();
        if (editorConfigExtra == null) editorConfigExtra = new EditorConfigExtra();

        String[] filters = editorConfigExtra.getFilters();
        if (filters != null) {
            HashSet<String> uniqueFiltersSet = new HashSet<>(Arrays.asList(filters));
            int counter = 0;
            postCoverData_coverFilters = new String[uniqueFiltersSet.size()];
            for (String curr : uniqueFiltersSet) {
                postCoverData_coverFilters[counter] = curr;
                counter++;
            }
        }

        String[] overlays = editorConfigExtra.getOverlays();
        if (overlays != null) {
            for (int i = 0; i < overlays.length; i++) {
                overlays[i] = overlays[i].replace("WEBM/", "").replace(".webm", "");
            }
            HashSet<String> uniqueOverlaysSet = new HashSet<>(Arrays.asList(overlays));
            int counter = 0;
            postCoverData_coverOverlays = new String[uniqueOverlaysSet.size()];
            for (String curr : uniqueOverlaysSet) {
                postCoverData_coverOverlays[counter] = curr;
                counter++;
            }
        }

        String[] effects = editorConfigExtra.getEffects();
        if (effects != null) {
            HashSet<String> uniqueEffectsSet = new HashSet<>(Arrays.asList(effects));
            int counter = 0;
            postCoverData_coverEffects = new String[uniqueEffectsSet.size()];
            for (String curr : uniqueEffectsSet) {
                postCoverData_coverEffects[counter] = curr;
                counter++;
            }
        }
    }

    /**
     * Registered on this activity and unregistered in onDestroy.
     */
    private void initHeadsetReceiver() {
        mHeadersetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // headset plug events are received but not handled
            }
        };

        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadersetReceiver, filter);
    }

    /**
     * Binds the effects, themes or 3D sheet for one menu and its preset list. Returns true when
     * the menu's selected preset id matches a valid preset, ignoring case; initSideMenu sets the
     * entry's dot from that result. Other menu types, or a missing sheet layout, return false and
     * build nothing.
     */
    private boolean initDynamicBottomSheet(final Menu menu) {
        if (!Menu.isOK(menu)) return false;

        FrameLayout frameLayout;
        MenuType menuType = MenuType.fromCode(menu.getId());
        switch (menuType) {
            case THEMES:
                frameLayout = findViewById(R.id.bottomSheetThemesLayout);
                if (frameLayout == null) return false;
                bottomSheetBehaviorThemes = BottomSheetBehavior.from(frameLayout);
                break;

            case THREE_D:
                frameLayout = findViewById(R.id.bottomSheet3DLayout);
                if (frameLayout == null) return false;
                bottomSheetBehavior3D = BottomSheetBehavior.from(frameLayout);
                break;

            case EFFECTS:
                frameLayout = findViewById(R.id.bottomSheetEffectsLayout);
                if (frameLayout == null) return false;
                bottomSheetBehaviorEffects = BottomSheetBehavior.from(frameLayout);
                break;

            default:
                frameLayout = null;
                break;
        }

        if (frameLayout == null) return false;

        final LinkedHashMap<String, Preset> presets = menu.getPresets();
        final ArrayList<Preset> presetsList = new ArrayList<>();
        String selectedPresetId = null;
        boolean isSelectedPresetOK = false;
        for (Map.Entry<String, Preset> entry : presets.entrySet()) {
            final Preset preset = entry.getValue();
            if (!Preset.isOK(preset)) continue;

            // The first matching valid preset wins, so ids that differ only in case select just
            // one.
            if (!isSelectedPresetOK && Utilities.isNotEmpty(menu.getSelectedPresetId()) && menu.getSelectedPresetId().equalsIgnoreCase(preset.getId())) {
                isSelectedPresetOK = true;
                selectedPresetId = preset.getId();
            }

            presetsList.add(preset);
        }

        final RelativeLayout dynamicLayoutTop = frameLayout.findViewById(R.id.dynamicLayoutTop);
        // The controller strip starts closed; a preset that asks for the expand dialog opens it.
        Utilities.setHeightToView(dynamicLayoutTop, 0);

        final ImageView noneImage = frameLayout.findViewById(R.id.noneImage);
        final TextView noneName = frameLayout.findViewById(R.id.noneName);

        // None is dimmed while a preset is selected and fully shown otherwise.
        if (noneImage != null) noneImage.setAlpha(isSelectedPresetOK ? 0.5f : 1f);
        if (noneName != null) noneName.setAlpha(isSelectedPresetOK ? 0.5f : 1f);

        final FrameLayout finalFrameLayout = frameLayout;
        final RelativeLayout noneLayout = frameLayout.findViewById(R.id.noneLayout);
        // None clears all three share ids, deselects the adapter, closes the controller strip,
        // stores no selected preset and hides the entry's dot.
        noneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().editorSideMenuAdapterItemClicked(null);

                currShareState.idThemes = "";
                currShareState.id3d = "";
                currShareState.idEffects = "";

                if (noneImage != null) noneImage.setAlpha(1f);
                if (noneName != null) noneName.setAlpha(1f);

                if (finalFrameLayout != null) {
                    final RecyclerView presetRecyclerView = finalFrameLayout.findViewById(R.id.presetRecyclerView);
                    if (presetRecyclerView != null) {
                        try {
                            // A cast or null failure here is ignored, and the config update below
                            // still runs.
                            PresetAdapter presetsAdapter = (PresetAdapter) presetRecyclerView.getAdapter();
                            presetsAdapter.setSelectedPresetId(null);
                            toggleDynamicLayoutTop(false, dynamicLayoutTop, presetsAdapter);

                        } catch (Exception ignored) {}
                    }
                }

                updateEditorConfig(new EditorConfigUpdate().setType(1).setMenuId(menu.getId()).setSelectedPresetId(null));
                updateSideMenuDots(menu.getSideMenuPosition(), false);
            }
        });

        final RecyclerView presetRecyclerView = frameLayout.findViewById(R.id.presetRecyclerView);
        presetRecyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new SmoothLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        presetRecyclerView.setLayoutManager(layoutManager);
        presetRecyclerView.setNestedScrollingEnabled(true);

        final String finalSelectedPresetId = selectedPresetId;
        final PresetAdapter.PresetAdapterListener presetAdapterListener = new PresetAdapter.PresetAdapterListener() {
            @Override
            public void onPresetClicked(PresetAdapter presetsAdapter, Preset preset) {
                // Looks the preset up again in editorConfig instead of using the adapter's copy,
                // so its reward flag and controller values are current. Any failure along the
                // lookup counts as no preset, and the click is ignored.
                initialEditorConfig(activity);
                Preset clickedPreset;
                try {
                    initialEditorConfig(activity);
                    clickedPreset = editorConfig == null ? null : editorConfig.getMenus().get(menu.getId()).getPresets().get(preset.getId());
                    if (!Preset.isOK(clickedPreset)) clickedPreset = null;
                } catch (Exception ex) {
                    clickedPreset = null;
                }
                if (!Preset.isOK(clickedPreset)) return;

                EventTracker.getInstance().editorSideMenuAdapterItemClicked(clickedPreset);

                switch (MenuType.fromCode(clickedPreset.getMenuId())) {
                    case THEMES:
                        // A share id joins the menu id and the preset id, so the same preset id in
                        // two menus stays distinct.
                        currShareState.idThemes = clickedPreset.getMenuId() + clickedPreset.getId();
                        break;
                    case THREE_D:
                        currShareState.id3d = clickedPreset.getMenuId() + clickedPreset.getId();
                        break;
                    case EFFECTS:
                        currShareState.idEffects = clickedPreset.getMenuId() + clickedPreset.getId();
                        break;
                    default:
                        break;
                }

                final String finalPresetId = clickedPreset.getId();
                // VIP presets for users who have not bought: disabled ads open billing. Otherwise
                // a preset without an earned reward opens the ads billing dialog with the preset
                // string as its object; when that object comes back in an EventBus type 16 event,
                // it goes to onRewardedVideoAdClosedEditorEffects. A preset already rewarded goes
                // on.
                if (!BillingManager.getInstance().isAlreadyBuy() && Utilities.needToOpenBilling(activity, clickedPreset.getVip())) {
                    final String topic = VipFeature.VipFeatureTopic.EDITOR_EFFECTS.code();
                    if (!AdsUtilities.isAdsEnabled(activity, topic, 2)) {
                        BillingUtilities.openBilling(activity, topic, -1, false, FentenoUtilities.getPlacementName(topic));
                        return;
                    } else {
                        if (!clickedPreset.isUserEarnedReward()) {
                            try {
                                AdsUtilities.openAdsBillingDialogFragment(
                                        ((AppCompatActivity) activity),
                                        new BillingConfig()
                                                .setFrom(2)
                                                .setTopic(topic)
                                                .setObjectType(1)
                                                .setObject(clickedPreset.toString()),
                                        2,
                                        null
                                );
                            } catch (Exception ex) {
                                BillingUtilities.openBilling(activity, topic, -1, false, FentenoUtilities.getPlacementName(topic));
                            }
                            return;
                        }
                    }
                }

                // Past the gate the preset is applied, so None is dimmed.
                if (null != noneImage) noneImage.setAlpha(0.5f);
                if (null != noneName) noneName.setAlpha(0.5f);

                // Presets with the expand dialog get a strip of their slider and slider-key
                // controllers; other controller types are left out.
                final boolean isExpandDialog = clickedPreset.isExpandDialog();
                if (isExpandDialog && finalFrameLayout != null) {
                    final ArrayList<Controller> controllers = new ArrayList<>();
                    for (Map.Entry<String, Function> entryFunction : clickedPreset.getFunctions().entrySet()) {
                        final Function function = entryFunction.getValue();
                        if (!Function.isOK(function)) continue;
                        for (Map.Entry<String, Controller> entryController : function.getControllers().entrySet()) {
                            final Controller controller = entryController.getValue();
                            if (!Controller.isOK(controller)) continue;
                            final ControllerType controllerType = ControllerType.fromCode(controller.getType());
                            if (controllerType != ControllerType.SLIDER && controllerType != ControllerType.SLIDER_KEY) continue;
                            controllers.add(controller);
                        }
                    }

                    final RecyclerView controllerRecyclerView = finalFrameLayout.findViewById(R.id.controllerRecyclerView);
                    controllerRecyclerView.setHasFixedSize(false);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    controllerRecyclerView.setLayoutManager(layoutManager);
                    controllerRecyclerView.setNestedScrollingEnabled(true);
                    final ControllerAdapter controllerAdapter = new ControllerAdapter(activity, controllers, new ControllerAdapter.ControllerAdapterListener() {
                        @Override
                        public void onSliderValueChanged(Controller controller, float value) {
                            if (!Controller.isOK(controller)) return;
                            updateEditorConfig(new EditorConfigUpdate()
                                    .setType(2)
                                    .setMenuId(menu.getId())
                                    .setPresetId(finalPresetId)
                                    .setFunctionName(controller.getFunctionName())
                                    .setControllerName(controller.getName())
                                    .setValue(controller.getLabelFormatterType() == 2 ? value : ((int) value))
                            );
                        }

                        @Override
                        public void onSliderKeyValueChanged(Controller controller, float value) {
                            if (!Controller.isOK(controller)) return;
                            updateEditorConfig(new EditorConfigUpdate()
                                    .setType(2)
                                    .setMenuId(menu.getId())
                                    .setPresetId(finalPresetId)
                                    .setFunctionName(controller.getFunctionName())
                                    .setControllerName(controller.getName())
                                    .setValue((int) value)
                            );
                        }
                    });
                    controllerRecyclerView.setAdapter(controllerAdapter);
                }

                // The strip opens or closes before the selection is stored and the dot shown.
                toggleDynamicLayoutTop(isExpandDialog, dynamicLayoutTop, presetsAdapter);
                updateEditorConfig(new EditorConfigUpdate().setType(1).setMenuId(menu.getId()).setSelectedPresetId(clickedPreset.getId()));
                updateSideMenuDots(menu.getSideMenuPosition(), true);
            }
        };
        final PresetAdapter presetAdapter = new PresetAdapter(activity, presetsList, finalSelectedPresetId, presetAdapterListener);
        presetRecyclerView.setAdapter(presetAdapter);

        return isSelectedPresetOK;
    }

    /**
     * Wires the close and play buttons. Then, if an AudioTrack exists, it replaces the latency
     * with the stored preference and applies it; without a track it returns before that step.
     */
    private void initEvents() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a sheet is open, close shuts it instead of leaving the editor.
                if (menuExpanded && roundedCornersView != null) {
                    roundedCornersView.performClick();
                    return;
                }

                EventTracker.getInstance().logEditorBackClicked(EditorActivity.this, cameraConfig);
                onBackPressed();
            }
        });

        initSaveButton();

        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press flips isPlaying and seeks the video to the audio position,
                // (current_pos - startPosBackup) / 48 ms; current_pos 240000 with a backup start
                // of 0 gives 5000 ms. PlayFileThread sees the flag on its next pass.
                isPlaying = !isPlaying;
                Log.d("player_logg", "seek to.... " + ((current_pos - startPosBackup) / 48));
                player.seekTo(((current_pos - startPosBackup) / 48));

                Log.d("log_tag", "End2: Current_Pos = " + currentPos);
                // The video follows only after the first audio chunk; before that the play thread
                // starts it.
                if (player != null && isAudioStarted.get()) {
                    if (player != null) {
                        Log.d("player_logg", "player.setPlayWhenReady(" + isPlaying + ")");
                        player.setPlayWhenReady(isPlaying);
                    }
                }

                if (isPlaying) buttonPlayPause.setBackgroundResource(R.drawable.ic_si_pause);
                else buttonPlayPause.setBackgroundResource(R.drawable.ic_si_play);
            }
        });

        if (mAudioTrack == null) {
            Log.d("log_tag", "mAudioTrack == null");
            return;
        }

        m_nLatency = DataUtils.getPreference("latency", 0);
        Log.d("log_tag", "Save_Latency = " + m_nLatency);
        showLatencyInfo(m_nLatency);
    }

    /**
     * Installs global FFmpeg callbacks. The log callback advances m_nFFmpeg_Flag from the log
     * text, and the statistics callback does nothing while the flag is 0 or posting is in
     * progress. FFmpeg is also told not to handle SIGXCPU.
     */
    private void initFFmpeg() {
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage message) {
                String strLogMsg = message.getText();
                Log.d("ffmpeg-log", strLogMsg);

                if (strLogMsg.contains("temp_watermark")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            m_nFFmpeg_Flag = 1;
                        }
                    }, 500L);
                }

                if (strLogMsg.contains(getString(R.string.final_video))) {
                    m_nFFmpeg_Flag = 2;
                }
            }
        });

        Config.ignoreSignal(Signal.SIGXCPU);
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                Log.d("ffmpeg-log", String.format("frame: %d, time: %d, flag: %d",
                        newStatistics.getVideoFrameNumber(), newStatistics.getTime(), m_nFFmpeg_Flag));
                if (m_nFFmpeg_Flag == 0 || mIsPostingCoverToAws) return;

                int progress = newStatistics.getTime() * 8 / (total_trim_sec * 100);
                newStatistics.getVideoFrameNumber();
            }
        });
    }

    /**
     * Creates the player once, muted and with the state listener. It then prepares the take or the
     * audio-only loop, shows the view, and calls loadFile, which sets up audio and starts the play
     * thread.
     */
    private void initPlayer() {
        mVideoPathBackup = mRecordingPath;
        Logs.d("sync_log", "mVideoPathBackup: " + mVideoPathBackup);

        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            player.addListener(eventListener);
            player.setVolume(0.0F);
        }

        updateVideoOnOffLayout();

        playerView.setVisibility(View.VISIBLE);

        loadFile();
    }

    /**
     * The VIP badge shows for users who have not bought when the save VIP mode is 2. A click
     * blocks the button for one second, closes an open sheet if there is one, and otherwise runs
     * the save gate.
     */
    private void initSaveButton() {
        final RCLEditor rclEditor = RemoteConfigLocalUtilities.getRCLEditor(activity);

        final ImageView saveVip = findViewById(R.id.saveVip);
        saveVip.setVisibility(!BillingManager.getInstance().isAlreadyBuy() && rclEditor.getSaveVip() == 2 ? View.VISIBLE : View.INVISIBLE);

        final View saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.setClickableFalseForGivenMs(view, 1000);

                if (menuExpanded && roundedCornersView != null) {
                    roundedCornersView.performClick();
                    return;
                }

                clickOnSaveButton();
            }
        });
    }

    /**
     * More than six entries show the scroll buttons and a fade on the bottom edge, because the
     * list starts at the top.
     */
    private void initScrollButtons(int sideMenuSize) {
        final boolean showScroll = sideMenuSize > 6;
        sideMenuFadingEdgeLayout.setFadeEdges(false, false, showScroll, false);
        scrollUp = findViewById(R.id.scrollUp);
        scrollUp.setVisibility(showScroll ? View.VISIBLE : View.INVISIBLE);
        scrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollSideMenu(false, true);
            }
        });
        scrollDown = findViewById(R.id.scrollDown);
        scrollDown.setVisibility(showScroll ? View.VISIBLE : View.INVISIBLE);
        scrollDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollSideMenu(true, true);
            }
        });
    }

    //endregion MISC

    private void initSideMenu() {
        // Builds the side menu in this order: position 0 the video toggle (type 1, click action 2,
        // so it never becomes the open entry), 1 volume (type 2), 2 clean (type 10), then one type
        // 3 entry per valid editor menu from position 3, then sync (type 4) only for Bluetooth
        // headphones, and trim (type 5) last. Afterwards it wires the scroll buttons and the
        // volume, clean, sync and trim sheets.
        roundedCornersView = (RelativeLayout) findViewById(R.id.roundedCornersView);
        roundedCornersView.setOnClickListener(view -> {
            // Tapping the dimmed area closes the open entry by clicking it again.
            if (lastSideMenuComponent == null && menuHorizontalAdapter != null) {
                menuHorizontalAdapter.performClick();
            } else {
                onSideMenuComponentClickedLocal(lastSideMenuComponent);
            }
        });
        sideMenuFadingEdgeLayout = (FadingEdgeLayout) findViewById(R.id.sideMenuFadingEdgeLayout);
        sideMenuRecyclerView = (RecyclerView) findViewById(R.id.sideMenuRecyclerView);

        sideMenuRecyclerView.setHasFixedSize(false);
        SmoothLinearLayoutManager smoothLinearLayoutManager = new SmoothLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        smoothLinearLayoutManager.setSpeed(150.0F);
        sideMenuRecyclerView.setLayoutManager(smoothLinearLayoutManager);
        sideMenuRecyclerView.setNestedScrollingEnabled(true);
        sideMenuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops at either end, the buttons and fades switch to that end
                // without scrolling again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (smoothLinearLayoutManager == null) return;
                    int firstCompletelyVisibleItemPosition = smoothLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = smoothLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (firstCompletelyVisibleItemPosition == 0) {
                        scrollSideMenu(false, false);
                    } else if (lastCompletelyVisibleItemPosition == sideMenuItemsSize - 1) {
                        scrollSideMenu(true, false);
                    }
                }
            }
        });
        ArrayList<SideMenuComponent> sideMenuComponentList = new ArrayList<>();
        sideMenuComponentList.add(new SideMenuComponent()
                .setPosition(0)
                .setType(1)
                .setObject(new SideMenuComponentToggle()
                        .setToggle(videoStateOn)
                        .setCanToggle(videoStateOn)
                        .setOnResource(R.drawable.ic_video_on)
                        .setOnText(getString(R.string.video_on))
                        .setOffResource(R.drawable.ic_video_off)
                        .setOffText(getString(R.string.video_off)))
                .setClickAction(2)
                .setDotEnabled(false));
        sideMenuComponentList.add(new SideMenuComponent()
                .setPosition(1).setType(2)
                .setName(getString(R.string.volume))
                .setMedia(new Media().setType(3).setResource(R.drawable.ic_volume)));
        sideMenuComponentList.add(new SideMenuComponent()
                .setPosition(2).setType(10)
                .setName(getString(R.string.clean))
                .setMedia(new Media().setType(3).setResource(R.drawable.ic_clean)));

        List<Menu> sideMenus = new ArrayList<>();

        if (activity != null) {
            initialEditorConfig(activity);
            if (editorConfig != null) {
                LinkedHashMap<String, Menu> menuLinkedHashMap = editorConfig.getMenus();
                if (menuLinkedHashMap != null && !menuLinkedHashMap.isEmpty()) {
                    int position = 3;
                    RCLEditor rclEditor = RemoteConfigLocalUtilities.getRCLEditor(activity);
                    for (Map.Entry<String, Menu> entry : menuLinkedHashMap.entrySet()) {
                        Menu menu = entry.getValue();
                        if (Menu.isOK(menu)) {
                            MenuType menuType = MenuType.fromCode(menu.getId());
                            switch (menuType) {
                                case THEMES:
                                    // A remote default theme replaces the stored selection every
                                    // time the menu is built.
                                    if(rclEditor != null && Utilities.isNotEmpty(rclEditor.getDefaultTheme())) {
                                        menu.setSelectedPresetId(rclEditor.getDefaultTheme());
                                    }

                                    break;
                                default:
                                    break;
                            }

                            menu.setSideMenuPosition(position);
                            // Must run before the component is added, because its result sets the
                            // dot.
                            boolean dotVisible = initDynamicBottomSheet(menu);
                            sideMenuComponentList.add(new SideMenuComponent()
                                    .setPosition(position)
                                    .setType(3)
                                    .setId(Utilities.isNotEmpty(menu.getId()) ? menu.getId() : "")
                                    .setName(Utilities.isNotEmpty(menu.getName()) ? menu.getName() : "")
                                    .setMedia(new Media().setType(1).setPath(EditorUtilities.getSideMenuIconPath(activity, menu.getIcon())))
                                    .setDotVisible(dotVisible));
                            position += 1;
                            sideMenus.add(menu);
                        }
                    }
                }
            }
        }

        boolean isBluetoothHeadphone = false;
        try {
            // Any missing link in the chain throws and leaves the value false.
            isBluetoothHeadphone = cameraConfig.getEditorConfigExtra().getCoverHeadphonesType().equals(CoverHeadphoneType.BT.getType());
        } catch (Exception e) {
            // missing headphone config means no Bluetooth headphones
        }

        if (isBluetoothHeadphone) {
            // Sync is placed directly after the dynamic menus.
            int SIDE_MENU_POSITION_CURRENT = 3 + sideMenus.size();
            sideMenuComponentList.add(new SideMenuComponent()
                    .setPosition(SIDE_MENU_POSITION_CURRENT).setType(4)
                    .setName(getString(R.string.sync))
                    .setMedia(new Media().setType(3).setResource(R.drawable.ic_sync)));
        }

        int SIDE_MENU_POSITION_CURRENT = 3 + (isBluetoothHeadphone ? 1 : 0) + sideMenus.size();
        sideMenuComponentList.add(new SideMenuComponent()
                .setPosition(SIDE_MENU_POSITION_CURRENT).setType(5)
                .setName(getString(R.string.trim))
                .setMedia(new Media().setType(3).setResource(R.drawable.ic_video_trim)));
        // Counted after every entry is added; the trim and sync dots and the scroll logic index
        // from it.
        sideMenuItemsSize = sideMenuComponentList.size();
        sideMenuAdapter = new SideMenuAdapter(activity, sideMenuComponentList, new SideMenuAdapter.SideMenuAdapterListener() {
            @Override
            public void onSideMenuComponentClicked(SideMenuComponent sideMenuComponent) {
                onSideMenuComponentClickedLocal(sideMenuComponent);
                EventTracker.getInstance().editorSideMenuComponentClicked(cameraConfig, sideMenuComponent);
            }
        });
        sideMenuRecyclerView.setAdapter(sideMenuAdapter);
        initScrollButtons(sideMenuComponentList.size());
        initVolumeBottomSheet();
        initCleanBottomSheet();

        initSyncBottomSheet();

        initTrimBottomSheet();
    }

    /**
     * Animates the playback slider on touch and seeks everything on release. All readers go to
     * startPos plus the slider value, the voice, clean and noise readers shifted further by the
     * sync offset, and the video and start time text follow.
     */
    private void initSliderPlayer() {
        if (sliderPlayer == null)
            sliderPlayer = findViewById(R.id.sliderPlayer);

        sliderPlayer.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {
                ValueAnimator animator;
                animator = new ValueAnimator();
                animator.setIntValues(Utilities.dpToPx(activity, 4f), Utilities.dpToPx(activity, 8f));
                animator.setDuration(150);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int trackHeight = (int) valueAnimator.getAnimatedValue();
                        // The thumb radius grows with the track: ((h - 4) / (8 - 4) × 0.3 + 1) × 8
                        // in dp, computed in pixels. That is 8 dp at rest, 9.2 dp at a 6 dp track
                        // and 10.4 dp fully grown.
                        int value = (int) ((((double) trackHeight - Utilities.dpToPx(activity, 4f)) / ((double) Utilities.dpToPx(activity, 8f) - Utilities.dpToPx(activity, 4f)) * 0.3f + 1) * Utilities.dpToPx(activity, 8f));
                        slider.setTrackHeight(trackHeight);
                        slider.setThumbRadius(value);
                    }
                });
                animator.start();
                isUserTouchSeekBarPlayer = true;
            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                ValueAnimator animator;
                animator = new ValueAnimator();
                animator.setIntValues(Utilities.dpToPx(activity, 8f), Utilities.dpToPx(activity, 4f));
                animator.setDuration(150);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int trackHeight = (int) valueAnimator.getAnimatedValue();
                        int value = (int) ((((double) trackHeight - Utilities.dpToPx(activity, 4f)) / ((double) Utilities.dpToPx(activity, 8f) - Utilities.dpToPx(activity, 4f)) * 0.3f + 1) * Utilities.dpToPx(activity, 8f));
                        slider.setTrackHeight(trackHeight);
                        slider.setThumbRadius(value);
                    }
                });
                animator.start();
                isUserTouchSeekBarPlayer = false;

                int sliderValue = (int) slider.getValue();
                // current_pos is set before the seeks so the play thread continues from the new
                // frame.
                current_pos = startPos + sliderValue;

                // positions are in samples at 48 kHz, the sync delta is in ms
                jniSeekFileB(current_pos);
                // Example: a slider value of 96000 with startPos 0 and a 100 ms offset puts the
                // backing at frame 96000 and the voice at 100800.
                jniSeekFileS(current_pos);
                jniSeekFileR(syncSeekBarProgress * 48 + current_pos);
                if (isCleanApplied()) {
                    jniSeekFileRClean(syncSeekBarProgress * 48 + current_pos);
                    jniSeekFileRNoise(syncSeekBarProgress * 48 + current_pos);
                }

                RelativeLayout videoTrimmerLayout = (RelativeLayout) findViewById(R.id.videoTrimmerLayout);
                RangeSlider rangeSlider = (RangeSlider) videoTrimmerLayout.findViewById(R.id.rangeSlider);
                // leftPinValue and the percentage only feed the log line that follows.
                float leftPinValue = rangeSlider.getValueFrom();

                float percentage = leftPinValue / SLIDER_MAX_VALUE_TO;
                Logs.d("player_logg", "move LEFT. player.seekTo: " + (int) ((endPos - startPos) * percentage / 48f) + " ms");

                player.seekTo((current_pos - startPos) / 48);
                Logs.d("timeline_log", "stopTrackingTouch: player.seekTo: " + (current_pos - startPos) / 48);

                String duration = SoundUtils.getDuration(((current_pos - startPos)) / 48000);
                Logs.d("timeline_log", "stopTrackingTouch: secs: " + duration + ". "
                        + (float) (current_pos / 48) + ", "
                        + (float) (startPos / 48) + ", "
                        + (float) (endPos / 48) + ", "
                        + (endPos - startPos) / 48.0F + ", "
                        + (float) (startPos / 48));
                Logs.d("timeline_log", "stopTrackingTouch: startTime.setText: " + duration);

                mTextViewPlayerStartTime.setText(duration);
            }
        });

        sliderPlayer.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
            }
        });
    }

    /**
     * Binds the sync sheet: a centered seek bar with one step per 10 ms over the remote-config
     * min..max range. Example: min -500 and max 500 give 100 steps with 0 ms at step 50; step 60
     * means +100 ms and seeks the voice 4800 frames past current_pos. Minus and plus move the
     * offset by 10 ms within the bounds.
     */
    private void initSyncBottomSheet() {
        FrameLayout bottomSheetSyncLayout = (FrameLayout) findViewById(R.id.bottomSheetSyncLayout);
        if (bottomSheetSyncLayout == null)
            return;

        bottomSheetBehaviorSync = BottomSheetBehavior.from(bottomSheetSyncLayout);
        RCLEditor rclEditor = RemoteConfigLocalUtilities.getRCLEditor(activity);
        int max = rclEditor.getSyncMax();
        int min = Math.abs(rclEditor.getSyncMin());
        int range = max + min;
        // one seek bar step is 10 ms
        int total = range / 10;
        CenterSeekBar centerSeekBar = bottomSheetSyncLayout.findViewById(R.id.centerSeekBar);
        centerSeekBar.setMin(0);
        centerSeekBar.setMax(total);
        centerSeekBar.setProgress(total / 2);
        centerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Step to milliseconds is (progress + min / 10) × 10; with min -500, step 60
                    // gives (60 - 50) × 10 = 100.
                    syncSeekBarProgress = (progress + rclEditor.getSyncMin() / 10) * 10;
                    jniSeekFileR(syncSeekBarProgress * 48 + current_pos);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The dot shows when the bar leaves its center step.
                updateSideMenuSyncDot(seekBar, total);
            }
        });

        RelativeLayout minus = (RelativeLayout) bottomSheetSyncLayout.findViewById(R.id.minus);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offset changes first, and the bar is placed at (offset + |min|) / 10.
                if (syncSeekBarProgress >= rclEditor.getSyncMin() + 10) {
                    syncSeekBarProgress = syncSeekBarProgress - 10;
                    centerSeekBar.setProgress((syncSeekBarProgress + Math.abs(rclEditor.getSyncMin())) / 10, true);
                }
            }

        });
        RelativeLayout plus = (RelativeLayout) bottomSheetSyncLayout.findViewById(R.id.plus);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (syncSeekBarProgress <= rclEditor.getSyncMax() - 10) {
                    syncSeekBarProgress = syncSeekBarProgress + 10;
                    centerSeekBar.setProgress((syncSeekBarProgress + Math.abs(rclEditor.getSyncMin())) / 10, true);
                }
            }
        });

    }

    /**
     * Does nothing until the camera recorder exists. The coordinates and the view's width and
     * height (touchType, touchSource) go to the recorder's manual focus.
     */
    private void handleCameraViewTouch(MotionEvent event, int touchType, int touchSource) {
        if (GPUCameraRecorder == null)
            return;

        float x = event.getX();
        float y = event.getY();

        GPUCameraRecorder.changeManualFocusPoint(x, y, touchType, touchSource);
    }

    /**
     * Order matters. The side menu and its trim sheet read the positions onCreate sets first, and
     * the final dimension pass sizes playerView, audioOnlyLayout and the filler, all of which must
     * be found by then.
     */
    private void initUI() {
        playerView = (PlayerView) findViewById(R.id.playerView);
        playerView.setKeepScreenOn(true);
        bottomMarginForRatioView = findViewById(R.id.bottomMarginForRatioView);
        initSideMenu();
        closeButton = (ExtendedTouchView) findViewById(R.id.closeButton);
        mTextViewPlayerStartTime = (TextView) findViewById(R.id.text_view_start_time);
        mTextViewPlayerEndTime = (TextView) findViewById(R.id.text_view_end_time);
        buttonPlayPause = (Button) findViewById(R.id.buttonPlayPause);
        sliderPlayer = (Slider) findViewById(R.id.sliderPlayer);
        initSliderPlayer();
        handleDimensionsByScreenDimensions();
    }

    private void initVideoRecorder() {
        setUpCamera();
    }

    /**
     * Binds the trim drawer only when a saved video exists. The thumbnails come from that video,
     * and the range slider sets startPos and endPos as ratios of the backup range, or moves the
     * playhead when touched between the thumbs. Any error inside is swallowed, which can leave the
     * drawer partly wired.
     */
    private void initTrimBottomSheet() {
        RelativeLayout bottomSheetTrimLayout = (RelativeLayout) findViewById(R.id.videoTrimmerLayout);
        if (bottomSheetTrimLayout == null) {
            return;
        }

        if (cameraConfig == null) {
            return;
        }

        EditorConfigExtra editorConfigExtra = cameraConfig.getEditorConfigExtra();
        if (editorConfigExtra == null) {
            return;
        }

        if (!Utilities.isNotEmpty(editorConfigExtra.getLastSavedVideoPath())) {
            return;
        }

        TimeLineView timeLineView = (TimeLineView) bottomSheetTrimLayout.findViewById(R.id.timeLineView);
        if (timeLineView == null) {
            return;
        }

        try {
            EventTracker.getInstance().logTimeLineSetVideoStart();
            timeLineView.setVideo(Uri.fromFile(new File(editorConfigExtra.getLastSavedVideoPath())));

            RelativeLayout leftSelectedRange = (RelativeLayout) bottomSheetTrimLayout.findViewById(R.id.leftSelectedRange);
            RelativeLayout rightSelectedRange = (RelativeLayout) bottomSheetTrimLayout.findViewById(R.id.rightSelectedRange);
            int widthPx = Utilities.getWidthPx(activity) - Utilities.dpToPx(activity, 79);
            int editorTrimBottomSheetTrimSliderThumbMin = getResources().getDimensionPixelSize(R.dimen.editor_trim_bottom_sheet_trim_slider_thumb_min);

            RangeSlider rangeSlider = (RangeSlider) bottomSheetTrimLayout.findViewById(R.id.rangeSlider);
            SLIDER_MAX_VALUE_TO = rangeSlider.getValueTo();
            rangeSliderValueLeft = 0.0f;
            rangeSliderValueRight = SLIDER_MAX_VALUE_TO;
            RangeSlider.OnSliderTouchListener rangeSliderTouchListener = new RangeSlider.OnSliderTouchListener() {
                @Override
                public void onStartTrackingTouch(RangeSlider slider) {
                    isTouched = true;
                    rangeSliderThumbLine.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onStopTrackingTouch(RangeSlider slider) {
                    // On release the readers are seeked again to currentPos and the trim dot is
                    // updated.
                    isTouched = false;
                    rangeSliderThumbLine.setVisibility(View.VISIBLE);
                    jniSeekFileB(currentPos);
                    jniSeekFileS(currentPos);
                    // the recorded voice is shifted by the bluetooth delay, 48 samples per ms
                    jniSeekFileR(currentPos + syncBluetoothDeltaInMs * 48);
                    if (isCleanApplied()) {
                        jniSeekFileRClean(currentPos + syncBluetoothDeltaInMs * 48);
                        jniSeekFileRNoise(currentPos + syncBluetoothDeltaInMs * 48);
                    }
                    updateSideMenuTrimDot(slider);
                }
            };
            rangeSlider.addOnSliderTouchListener(rangeSliderTouchListener);
            float lengthSecCurrent = (float) (endPosBackup - startPosBackup) / 48000.0f;
            // The minimum thumb gap is SLIDER_RANGE_SEPARATION_IN_SEC in slider units, capped 10
            // below the top. For a one-minute take that is 100 / 60 × 3 = 5; a 2 s take would give
            // 150 and is capped to 90.
            float minSeparationValue = SLIDER_MAX_VALUE_TO / lengthSecCurrent * SLIDER_RANGE_SEPARATION_IN_SEC;
            minSeparationValue = Math.min(SLIDER_MAX_VALUE_TO - 10, minSeparationValue);
            rangeSlider.setMinSeparationValue(minSeparationValue);

            RangeSlider.OnChangeListener rangeSliderChangeListener = new RangeSlider.OnChangeListener() {
                @Override
                public void onValueChange(RangeSlider changedSlider, float value, boolean fromUser) {
                    if (!editorTrimSliderMoved) {
                        editorTrimSliderMoved = true;
                        EventTracker.getInstance().editorTrimSliderMoved();
                    }
                    Log.d("trim_log", "onValueChange");
                    List<Float> thumbValues = changedSlider.getValues();
                    int countThumbs = thumbValues.size();
                    if (countThumbs < 1) {
                        return;
                    }

                    // Sorted so index 0 is always the lower thumb.
                    Collections.sort(thumbValues);

                    float minThumbValue = thumbValues.get(0);
                    float maxThumbValue = thumbValues.get(countThumbs - 1);

                    float ratioFrom = minThumbValue / SLIDER_MAX_VALUE_TO;
                    float ratioTo = maxThumbValue / SLIDER_MAX_VALUE_TO;

                    int indexToUpdate = changedSlider.getActiveThumbIndex();

                    // a value away from both thumbs moves the playback position instead of a thumb
                    if (value - rangeSliderValueLeft > 5 && rangeSliderValueRight - value > 5) {
                        // Example: with thumbs at 0 and 100, a touch at 50 moves the playhead
                        // instead of a thumb.
                        indexToUpdate = -1;
                    }

                    if (indexToUpdate == -1) {
                        // Playhead move: value 25 over backups 0..960000 gives currentPos 240000,
                        // a start text for 5 s and a video seek to 5000 ms.
                        currentPos = startPosBackup + (int) (value / SLIDER_MAX_VALUE_TO * (endPosBackup - startPosBackup));
                        String durationTime = SoundUtils.getDuration((currentPos - startPosBackup) / 48000);
                        mTextViewPlayerStartTime.setText(durationTime);
                        sliderPlayer.setValue(currentPos - startPos);
                        Log.d("player_logg", "seekto");
                        player.seekTo((currentPos - startPosBackup) / 48);
                        updateTrimPosition();
                    } else {
                        if (indexToUpdate == 0) {
                            // Left thumb: the new start is that ratio of the backup range. The
                            // playback slider restarts at 0 over the shortened range, and the
                            // video jumps to the new start.
                            currentPos = startPosBackup + (int) ((endPosBackup - startPosBackup) * ratioFrom);
                            startPos = currentPos;
                            String durationTime = SoundUtils.getDuration((currentPos - startPosBackup) / 48000);
                            mTextViewPlayerStartTime.setText(durationTime);

                            sliderPlayer.setValueFrom(0.0f);
                            sliderPlayer.setValueTo(endPos - startPos);
                            sliderPlayer.setValue(0.0f);
                            Log.d("player_logg", "seekto2");
                            player.seekTo((currentPos - startPosBackup) / 48);
                            rangeSliderValueLeft = value;
                        } else if (indexToUpdate == 1) {
                            // Right thumb: endPos is cut back from the backup end. ratioTo 0.75
                            // over 0..960000 gives endPos 720000 and an end text for 15 s.
                            float ratioCut = 1.0f - ratioTo;
                            currentPos = (int) (endPosBackup - (endPosBackup - startPosBackup) * ratioCut);
                            endPos = (int) (endPosBackup - (endPosBackup - startPosBackup) * ratioCut);
                            String durationTime = SoundUtils.getDuration((int) ((endPosBackup - startPosBackup) * ratioTo / 48000.0f));
                            mTextViewPlayerEndTime.setText(durationTime);

                            sliderPlayer.setValueFrom(0.0f);
                            sliderPlayer.setValueTo(endPos - startPos);
                            sliderPlayer.setValue(0.0f);
                            Log.d("player_logg", "seekto3");
                            player.seekTo((currentPos - startPosBackup) / 48);
                            rangeSliderValueRight = value;
                        }

                        updateTrimPosition();
                        if (leftSelectedRange != null) {
                            // The overlay widths assume a 0..100 slider: a left value of 20 over
                            // 1000 px gives 200 px, and the width never goes below the thumb
                            // minimum.
                            int width = (int) (rangeSliderValueLeft * widthPx / 100.0f);
                            if (width < editorTrimBottomSheetTrimSliderThumbMin) {
                                width = editorTrimBottomSheetTrimSliderThumbMin;
                            }
                            Utilities.setWidthToView(leftSelectedRange, width);
                        }

                        if (rightSelectedRange != null) {
                            int width = (int) ((changedSlider.getValueTo() - rangeSliderValueRight) * widthPx / 100.0f);
                            if (width < editorTrimBottomSheetTrimSliderThumbMin) {
                                width = editorTrimBottomSheetTrimSliderThumbMin;
                            }
                            Utilities.setWidthToView(rightSelectedRange, width);
                        }
                    }
                }
            };
            rangeSlider.addOnChangeListener(rangeSliderChangeListener);
        } catch (Exception ex) {
        }

    }

    /**
     * Binds the volume sheet. Music and vocal seek bars from 0 to 150 set volumeB and volumeR as
     * progress / 100, so 120 means a gain of 1.2. Reset restores the remote defaults and hides the
     * volume dot; releasing a bar updates the dot and tracks the value.
     */
    private void initVolumeBottomSheet() {
        FrameLayout bottomSheetLayout = (FrameLayout) findViewById(R.id.bottomSheetVolumeLayout);
        if (bottomSheetLayout == null) {
            return;
        }

        RCLEditor rclEditor = RemoteConfigLocalUtilities.getRCLEditor(activity);

        bottomSheetBehaviorVolume = BottomSheetBehavior.from(bottomSheetLayout);

        ImageView reset = (ImageView) bottomSheetLayout.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rclEditor == null) {
                    return;
                }

                if (musicSeekBar != null) {
                    musicSeekBar.setProgress(rclEditor.getDefaultSliderMusic(), true);
                }
                if (vocalsSeekBar != null) {
                    vocalsSeekBar.setProgress(rclEditor.getDefaultSliderVoice(), true);
                }
                updateSideMenuDots(1, false);
            }
        });

        volumeS = 0.0f;

        try {
            // A missing extra throws and keeps the earlier value, which is 0 on the first run.
            volumeHearYourselfRatio = cameraConfig.getCameraConfigExtra().getVolumeHearYourselfRatio();
        } catch (Exception ex) {
        }
        try {
            volumeHeadset = cameraConfig.getCameraConfigExtra().getVolumeHeadset();
        } catch (Exception ex) {
        }
        // Gains start at the remote defaults; a default of 100 gives 1.0.
        volumeB = (float) rclEditor.getDefaultSliderMusic() / 100.0f;
        musicSeekBar = (SeekBar) bottomSheetLayout.findViewById(R.id.musicSeekBar);
        musicSeekBar.setMin(0);
        musicSeekBar.setMax(150);
        musicSeekBar.setProgress(rclEditor.getDefaultSliderMusic());
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volumeB = (float) progress / 100.0f;
                Utilities.logCat("volumeB: " + volumeB);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateSideMenuVolumeDot(rclEditor);
                EventTracker.getInstance().editorVolumeMusicSet(cameraConfig, seekBar.getProgress(), 2);
            }
        });

        volumeR = (float) rclEditor.getDefaultSliderVoice() / 100.0f;
        vocalsSeekBar = (SeekBar) bottomSheetLayout.findViewById(R.id.vocalsSeekBar);
        vocalsSeekBar.setMin(0);
        vocalsSeekBar.setMax(150);
        vocalsSeekBar.setProgress(rclEditor.getDefaultSliderVoice());
        vocalsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volumeR = (float) progress / 100.0f;
                Utilities.logCat("volumeR: " + volumeR);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateSideMenuVolumeDot(rclEditor);
                EventTracker.getInstance().editorVolumeVoiceSet(cameraConfig, seekBar.getProgress(), 1);
            }
        });
    }

    /**
     * Cleaning counts as applied only when both the clean path and the noise path are set.
     */
    private boolean isCleanApplied() {
        if (cleanRecordPathOutput != null && noiseRecordPathOutput != null) {
            return true;
        }
        return false;
    }

    /**
     * Loads the editor config once; later calls keep the cached object with its in-memory changes.
     */
    private void initialEditorConfig(Context context) {
        if (context != null && editorConfig == null) {
            editorConfig = MySharedPreferences.getEditorConfig(activity);
        }
    }

    private void initialRCLSnip() {
        if (rclSnip == null) {
            rclSnip = RemoteConfigLocalUtilities.getRCLSnip(this);
        }
    }

    /**
     * Side-menu click rules. Click action 2 only runs the component. With no entry open, the
     * component opens, the top buttons dim and menuExpanded turns on. Clicking the open entry
     * again collapses it and clears the open entry; clicking another entry collapses the open one
     * and opens the new one once the collapse ends. Example: with volume open, a click on trim
     * collapses volume, then expands trim and records it as open.
     */
    private void onSideMenuComponentClickedLocal(SideMenuComponent sideMenuComponent) {
        if (sideMenuComponent == null) {
            return;
        }
        int clickAction = sideMenuComponent.getClickAction();
        if (sideMenuAdapter != null) {
            sideMenuAdapter.setSelectedPosition(sideMenuComponent.getPosition(), clickAction);
        }
        int position = sideMenuComponent.getPosition();
        boolean enableTop = true;
        // click action 2 only opens the bottom sheet and does not change the selected menu entry
        if (clickAction == 2) {
            expandBottomSheet(sideMenuComponent);
        } else {
            // No entry is open: this one opens and the top buttons dim.
            if (lastSideMenuComponentPosition == -1) {
                menuExpanded = true;
                expandBottomSheet(sideMenuComponent);
                enableTopLayout(false);
            } else {
                // clicking the open entry again closes it
                if (position == lastSideMenuComponentPosition) {
                    menuExpanded = false;
                    sideMenuComponent = null;
                    position = -1;
                } else {
                    // Switching between entries keeps the top buttons dimmed.
                    enableTop = false;
                }
                // The collapse callback opens the new entry; with null it only collapses.
                collapseAndExpandBottomSheet(lastSideMenuComponent, sideMenuComponent);
                enableTopLayout(enableTop);
            }
            lastSideMenuComponentPosition = position;
            lastSideMenuComponent = sideMenuComponent;
        }
    }

    /**
     * Closes and then reopens all readers so each starts fresh, and seeks them to startPos, with
     * the voice stems shifted by the Bluetooth delay. The clean and noise stems are handled only
     * when cleaning is applied.
     */
    private void openAudioFiles() {
        jniCloseFileB();
        jniCloseFileS();
        jniCloseFileR();
        jniOpenFileB();
        jniOpenFileS();
        jniOpenFileR();
        Log.d("play_record_logg", "editor start seek: " + startPos);
        jniSeekFileB(startPos);
        jniSeekFileS(startPos);
        jniSeekFileR(startPos + syncBluetoothDeltaInMs * 48);
        if (isCleanApplied()) {
            jniCloseFileRClean();
            jniCloseFileRNoise();
            jniOpenFileRClean();
            jniOpenFileRNoise();
            jniSeekFileRClean(startPos + syncBluetoothDeltaInMs * 48);
            jniSeekFileRNoise(startPos + syncBluetoothDeltaInMs * 48);
        }
    }

    /**
     * Resuming restarts the video and the track only when the user still wants playback.
     */
    private void pausePlay(boolean pause) {
        if (pause) {
            if (player != null) player.setPlayWhenReady(false);
            if (mAudioTrack != null) mAudioTrack.pause();
        } else {
            if (isPlaying) {
                if (player != null) player.setPlayWhenReady(true);
                if (mAudioTrack != null) mAudioTrack.play();
            }
        }
    }

    /**
     * Marks the next chunk as not consecutive and restarts the track.
     */
    private void resumePlaying(int startPos) {
        m_not_consecutive_chunk = true;
        if (mAudioTrack != null) {
            Log.d("player_log", "mAudioTrack.play()");
            mAudioTrack.play();
        }
    }

    /**
     * Prepares the player with a progressive source over one FileDataSource opened here; the
     * factory hands out that same instance. An open failure is logged and preparation still goes
     * ahead. When asked, and once the first seek has happened, the video is put back at
     * (current_pos - startPosBackup) / 48 ms and the next state callback is skipped.
     */
    private void prepareExoPlayerFromFileUri(Uri uri, final ExoPlayer exoPlayer, boolean isSeekInEffect) {
        DataSpec dataSpec = new DataSpec(uri);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            Log.d("player_log", "exception 8: " + e.getMessage());
            e.printStackTrace();
        }
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };

        // progressive media source for the opened file
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaItem mediaItem = MediaItem.fromUri(fileDataSource.getUri());
        exoPlayer.prepare(new ProgressiveMediaSource.Factory(factory, extractorsFactory)
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy()).createMediaSource(mediaItem));

        // isSeekInEffect is false for the audio-only loop, which starts from its beginning.
        if (isSeekInEffect && playerSeekToDone) {
            isIgnoreOnPlayerStateChangedRecordVideo = true;
            Logs.d("player_logg","PREPARE seekTo: " + (current_pos - startPos));
            exoPlayer.seekTo((current_pos - startPosBackup) / 48);
        }
    }

    /**
     * Renders the trimmed range on a pool thread. It pauses playback, reopens the readers and an
     * output WAV at Split/_output.wav, and seeks to startPos with the Bluetooth shift. Every
     * 1024-frame chunk then goes through applyAudioEffect and the limited shorts are written.
     * Finally all files are closed and saveToInternalStorage is called from the same thread.
     */
    private void processAudioEffect() {
        if(isPlaying){
            buttonPlayPause.performClick();
        }
        final String audio_path = getFilesDir().getAbsolutePath() + "/Split/_output.wav";

        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onProgress() {

                EventTracker.getInstance().logSaveClickStart1();

                boolean isClean = false;
                isClean = isCleanApplied();

                // Closed and reopened so the render starts on fresh handles at startPos.
                jniCloseFileB();
                jniCloseFileS();
                jniCloseFileR();
                if (isClean) {
                    jniCloseFileRClean();
                    jniCloseFileRNoise();
                }
                jniCloseFileOutput();

                jniOpenFileB();
                jniOpenFileS();
                jniOpenFileR();            // - recorded file opened
                if (isClean) {
                    jniOpenFileRClean();          // - recorded clean file opened
                    jniOpenFileRNoise();          // - recorded noise file opened
                }
                // The output length is rounded down to a multiple of 1024: a 1000000-frame range
                // declares 999424.
                jniOpenFileOutput(audio_path,( endPos -  startPos ) / 1024 * 1024);


                // Seeks to the trim start, with the voice stems shifted by the Bluetooth delay;
                // 200 ms is 9600 frames.
                jniSeekFileB(startPos);
                jniSeekFileS(startPos);
                jniSeekFileR(startPos + syncBluetoothDeltaInMs * 48);

                if (isClean) {
                    jniSeekFileRClean((startPos + syncBluetoothDeltaInMs * 48));
                    jniSeekFileRNoise((startPos + syncBluetoothDeltaInMs * 48));
                }

                EventTracker.getInstance().logSaveClickStart2();

                // Only the first chunk is flagged as not consecutive.
                m_not_consecutive_chunk = true;
                Log.d("save_log", "apply audio effect started........");
                // ii is the offset from startPos that applyAudioEffect receives as the position;
                // 1000000 frames take 977 chunks.
                for(int ii=0;ii<endPos - startPos;ii+=1024){
                    jniReadFileB(bBuff, 1024, 2);
                    jniReadFileS(sBuff, 1024, 2);
                    jniReadFileR(rBuff, 1024, 2);
                    if (isClean) {
                        jniReadFileRClean(rBuffClean, 1024, 2);
                        jniReadFileRNoise(rBuffNoise, 1024, 2);
                    }
                    applyAudioEffect(outputBuff, sBuff, bBuff, rBuff, ii, 1024, m_not_consecutive_chunk);
                    m_not_consecutive_chunk = false;
                    jniWriteFileOutput(outputBuff,1024, 2);
                }

                EventTracker.getInstance().logSaveClickStart3();

                Log.d("save_log", "apply audio effect ended");
                // The readers playback uses are left closed here; the share dialog's onDismiss
                // reopens them.
                jniCloseFileOutput();
                jniCloseFileB();
                jniCloseFileS();
                jniCloseFileR();
                if (isClean) {
                    jniCloseFileRClean();
                    jniCloseFileRNoise();
                }


                EventTracker.getInstance().logSaveClickStart4();
                Log.d("save_log", "apply audio effect ended. files closed");


                saveToInternalStorage(audio_path);
            }

            @Override
            public void onFinished() {
                Utilities.logCat("end processAudioEffect: " + System.currentTimeMillis());
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Turns the render into a cover. If the share state matches the last save, the previous
     * cover's share dialog opens again when it exists and is not added, and nothing is rebuilt.
     * Otherwise the progress dialog shows, the state is recorded, titles and trim times are
     * gathered, CoverUtilities saves the cover, and a new share dialog opens for it. Runs on the
     * save task thread.
     */
    private void saveToInternalStorage(final String audioPath) {

        if (!Utilities.isNotEmpty(audioPath)) return;
        this.audioPath = audioPath;

        try {
            // Nothing is saved when no video path is set or the file is gone.
            if (Utilities.isNotEmpty(mVideoPathCurrentPlaying)) {
                File _file = new File(mVideoPathCurrentPlaying);

                if (_file.exists()) {

                    // Compares video on or off, both volume slider values, the three effect ids
                    // and the trim range with the last save.
                    if (!prevShareState.isChanged(videoStateOn,
                            musicSeekBar.getProgress(), vocalsSeekBar.getProgress(), currShareState.idThemes, currShareState.id3d, currShareState.idEffects,
                            startPos, endPos)) {

                        Log.d("is_changed_log", "NOT changed.");

                        Bundle bundle = null;
                        if (!isFinishing() && cameraConfig != null)
                            bundle = EventTracker.getInstance().getShareProperties(this, cameraConfig, postCoverData_coverSyncType.ordinal(), (int) (volumeS * 100), (int) (volumeB * 100), postCoverData_cover3dEffects, postCoverData_coverVoiceEffects);

                        if (shareDialogFragment != null && !shareDialogFragment.isAdded())
                            ShareUtilities.openShareFragment(EditorActivity.this,
                                    new ShareConfig()
                                            .setBundle(bundle)
                                            .setStyle(1)
                                            .setIsAI(coverForShareFragment.isAI())
                                            .setFilePathMp4(coverForShareFragment.getOutputMp4Path())
                                            .setFilePathMp4AI(coverForShareFragment.getOutputMp4AIPath())
                                            .setFilePathThumbnail(coverForShareFragment.getOutputThumbnailPath())
                                            .setFileDirectoryPath(coverForShareFragment.getDirectoryPath())
                                            .setNewCover(true),
                                    shareDialogFragment);
                        return;
                    }

                    if (myProgressDialog != null) {
                        myProgressDialog.show(getSupportFragmentManager());
                    }

                    Log.d("is_changed_log", "changed.");

                    // The previous cover is dropped before building, so a failed build leaves no
                    // cover from an older save.
                    coverForShareFragment = null;
                    prevShareState.set(videoStateOn,
                            musicSeekBar.getProgress(), vocalsSeekBar.getProgress(), currShareState.idThemes, currShareState.id3d, currShareState.idEffects,
                            startPos, endPos);

                    String saveAs = "";
                    // In audio-only mode with a picked picture, its path is passed as the save-as
                    // value.
                    if (audioOnlyMedia != null && mIsAudioOnly) {
                        saveAs = audioOnlyMedia.getPath();
                    }


                    String audioOnlyTitle = "";
                    if (this.audioOnlyTitle != null)
                        audioOnlyTitle = this.audioOnlyTitle.getText().toString();

                    String audioOnlySubTitle = "";
                    if (this.audioOnlySubTitle != null)
                        audioOnlySubTitle = this.audioOnlySubTitle.getText().toString();


                    String songName = null;
                    if (cameraConfig != null)
                        if (Utilities.isNotEmpty(cameraConfig.getSongName())) {
                            songName = cameraConfig.getSongName();
                        }

                    String artistName = null;
                    if (cameraConfig != null) {
                        if (Utilities.isNotEmpty(cameraConfig.getArtistName())) {
                            artistName = cameraConfig.getArtistName();
                        }
                    }

                    // AI covers replace the titles with the AI cover label and a subtitle made of
                    // the artist and song.
                    if (cameraConfig != null)
                        if (cameraConfig.getAIConfigExtra() != null && cameraConfig.getAIConfigExtra().isAI()) {
                            audioOnlyTitle = getString(R.string.ai_cover);
                            audioOnlySubTitle = getString(R.string.in_the_style_of) +
                                    " " + artistName +
                                    " " + getString(R.string.separator) +
                                    " " + songName;
                        }

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Trim times as HH:mm:ss from frames: (startPos - startPosBackup) / 48 =
                    // 480000 / 48 = 10000 ms formats as 00:00:10. UTC keeps the local offset out
                    // of what is a duration.
                    String startTime = sdf.format(new Date((startPos - startPosBackup) / 48));

                    String endTime = sdf.format(new Date((endPos - startPosBackup) / 48));


                    // The cover counts as trimmed when either end differs from the range on entry.
                    boolean isTrimmed = startPos != startPosBackup || endPos != endPosBackup;
                    // The cover build receives the video file, the rendered WAV, the titles, the
                    // audio-only choice and the trim times.
                    coverForShareFragment = CoverUtilities.saveCoverToInternal(EditorActivity.this, songName, artistName, audioOnlyTitle, audioOnlySubTitle, _file, audioPath, saveAs, mIsAudioOnly, cameraConfig, startTime, endTime, isTrimmed);

                    dismissProgress();


                    try {
                        // Only a valid cover gets a share dialog; errors in this block are
                        // ignored.
                        if (Cover.isOK(coverForShareFragment)) {

                            Bundle bundle = null;
                            if (!isFinishing() && cameraConfig != null)
                                bundle = EventTracker.getInstance().getShareProperties(this, cameraConfig, postCoverData_coverSyncType.ordinal(), (int) (volumeS * 100), (int) (volumeB * 100), postCoverData_cover3dEffects, postCoverData_coverVoiceEffects);

                            if (shareDialogFragment != null && shareDialogFragment.isVisible())
                                try {
                                    shareDialogFragment.dismiss();
                                } catch (Exception ignored) {
                                }

                            // A new dialog is created for each new cover, after any visible old
                            // one is dismissed.
                            shareDialogFragment = null;
                            shareDialogFragment = new ShareDialogFragment(activity, new ShareDialogFragment.ShareDialogFragmentListener() {
                                @Override
                                public void onDoneClicked() {
                                    // Done ends the editor, deletes the clean and noise files and
                                    // broadcasts that the recording session has finished.
                                    finish();
                                    FileUtil.deleteRecordCleanNoise(activity);
                                    Utilities.sendBroadcastToFinishRecordingSession(EditorActivity.this);
                                }

                                @Override
                                public void onDismiss() {


                                    // Dismissing reopens the readers and seeks them to
                                    // current_pos, because the render closed them; the cleaned
                                    // stems are reopened only when cleaning is applied.
                                    if (!isFinishing()) {
                                        if (shareDialogFragment == null) return;

                                        EventTracker.getInstance().logSaveClickDismiss1();
                                        jniCloseFileB();
                                        jniCloseFileS();
                                        jniCloseFileR();

                                        jniOpenFileB();
                                        jniOpenFileS();
                                        jniOpenFileR();            // - recorded file opened
                                        Log.d("play_record_logg", "editor start seek: " + current_pos + ", getplaywhenready: " + player.getPlayWhenReady());
                                        jniSeekFileB(current_pos);
                                        jniSeekFileS(current_pos);
                                        jniSeekFileR(current_pos + syncBluetoothDeltaInMs * 48);

                                        if (isCleanApplied()) {
                                            jniCloseFileRClean();
                                            jniCloseFileRNoise();

                                            jniOpenFileRClean();          // - recorded clean file opened
                                            jniOpenFileRNoise();          // - recorded noise file opened

                                            jniSeekFileRClean((current_pos + syncBluetoothDeltaInMs * 48));
                                            jniSeekFileRNoise((current_pos + syncBluetoothDeltaInMs * 48));
                                        }
                                        EventTracker.getInstance().logSaveClickDismiss2();
                                    }
                                }
                            });

                            // Opened only if the new dialog is not already added.
                            if (!shareDialogFragment.isAdded())
                                ShareUtilities.openShareFragment(EditorActivity.this,
                                        new ShareConfig()
                                                .setBundle(bundle)
                                                .setStyle(1)
                                                .setIsAI(coverForShareFragment.isAI())
                                                .setFilePathMp4(coverForShareFragment.getOutputMp4Path())
                                                .setFilePathMp4AI(coverForShareFragment.getOutputMp4AIPath())
                                                .setFilePathThumbnail(coverForShareFragment.getOutputThumbnailPath())
                                                .setFileDirectoryPath(coverForShareFragment.getDirectoryPath())
                                                .setNewCover(true),
                                        shareDialogFragment);
                        }
                    } catch (Exception e) {
                    }

                    Utilities.logCat("ffmpeg processAudioEffect end: " + (System.currentTimeMillis() - time));
                }
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    /**
     * Pauses the GL view, stops and releases the recorder, then detaches and drops the view. The
     * wrapper is hidden until the next setUpCameraView.
     */
    private void releaseCamera() {
        if (sampleGLView != null) {
            sampleGLView.onPause();
        }

        if (GPUCameraRecorder != null) {
            GPUCameraRecorder.stop();
            GPUCameraRecorder.release();
            GPUCameraRecorder = null;
        }

        if (sampleGLView != null) {
            wrapCameraView.removeView(sampleGLView);
            sampleGLView = null;
        }

        if (wrapCameraView != null) {
            wrapCameraView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Shows the list from one end. When stopPlayer is true the list is smooth-scrolled to the last
     * or first item; the scroll listener passes false because the list is already there. With more
     * than six items the fade sits on the top edge at the bottom end and on the bottom edge at the
     * top end, and the button pointing toward the current end fades out.
     */
    private void scrollSideMenu(boolean scrollFromTopToBottom, boolean stopPlayer) {
        if (stopPlayer && sideMenuRecyclerView != null)
            sideMenuRecyclerView.smoothScrollToPosition(scrollFromTopToBottom ? sideMenuItemsSize : 0);

        if (this.sideMenuFadingEdgeLayout == null)
            this.sideMenuFadingEdgeLayout = findViewById(R.id.sideMenuFadingEdgeLayout);
        if (this.sideMenuFadingEdgeLayout != null) {
            if (sideMenuItemsSize > 6)
                sideMenuFadingEdgeLayout.setFadeEdges(scrollFromTopToBottom, false, !scrollFromTopToBottom, false);
        }
        animateScrollButton(scrollUp, !scrollFromTopToBottom);
        animateScrollButton(scrollDown, scrollFromTopToBottom);

    }

    /**
     * Clears the wrapper and, when no GL view exists, adds a new one whose touch handler goes to
     * manual focus.
     */
    private void setUpCameraView() {
        Log.d("log_tag", "setUpCameraView Start");

        wrapCameraView = findViewById(R.id.portraitFrameLayout);
        wrapCameraView.removeAllViews();


        if (sampleGLView == null) {
            sampleGLView = new SampleCameraGLView(getApplicationContext());
            wrapCameraView.addView(sampleGLView);

            LayoutUtils.setSize(sampleGLView, 1, 1, false);
            sampleGLView.setTouchListener((e, w, h) -> handleCameraViewTouch(e, w, h));

        }

        Log.d("log_tag", "setUpCameraView End");
    }

    /**
     * Pauses Spleeter, sets the latency converted to the track's rate, seeks to currentPos and
     * resumes. Example: 480 with a 44100 Hz track gives 441. Requires mAudioTrack, which
     * initEvents checks before its call.
     */
    private void showLatencyInfo(int latency) {
        Logs.d("log_tag", "Applied_Latency spleeter = " + latency);
        // latency is measured at 48 kHz, scale it to the track's sample rate
        int scaledLatency = (int) (mAudioTrack.getSampleRate() / 48000.0F * latency);
        if (Spleeter.isLoaded) {
            Spleeter.getInstance().jniPausePlaying();
        }
        if (Spleeter.isLoaded) {
            Spleeter.getInstance().jniSetLatency(scaledLatency);
        }
        Spleeter.seekTo(currentPos);
        if (Spleeter.isLoaded) {
            Spleeter.getInstance().jniResumePlaying();
        }
    }

    /**
     * Resets the beep flags, starts PlayAdjustThread (which waits for m_bVideoStart), and starts
     * the recording whose onRecordStart sets that flag.
     */
    private void startAjustThread() {
        m_bBeepThreadEnded = false;
        m_bVideoStart = false;
        playAdjustThread = new PlayAdjustThread();
        playAdjustThread.start();
        startVideoRecord();
    }

    /**
     * Separates the trimmed voice on a pool thread. FFmpeg cuts record.wav to the trimmed range,
     * the splitter is pointed at the cut and at a folder named by the source id, and progress
     * shows until the split reports done. FFmpeg then splices vocal.wav and other.wav from that
     * folder back into the full recording as record_clean.wav and record_noise.wav. On success
     * both paths are set and their readers opened at the current position. The cancel flag is
     * checked between steps.
     */
    private void startClean(SideMenuComponent lastSideMenuComponent) {
        long start = System.currentTimeMillis();

        extraPercentage = 0;
        // Working files under Split in app storage: record.wav is the full recording,
        // record_part.wav its trimmed cut, and the folder named by the source id holds the split
        // stems.
        String recordPathInput = getFilesDir().getAbsolutePath() + "/Split/record.wav";
        String recordPathOutput = recordPathInput.replace(".wav","_part.wav");
        String pathCover = getFilesDir().getAbsolutePath() + "/Split/"+cameraConfig.getSourceId();
        String cleanRecordPathInput = getFilesDir().getAbsolutePath() + "/Split/"+cameraConfig.getSourceId()+"/vocal.wav";
        String noiseRecordPathInput = getFilesDir().getAbsolutePath() + "/Split/"+cameraConfig.getSourceId()+"/other.wav";
        BackgroundTaskUtils backgroundTaskUtils = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onProgress() {
                // SPLIT STEP
                Log.d("split_log", "creating folder: " + pathCover);
                File directory = new File(pathCover);
                if (!directory.exists()) {
                     directory.mkdir();
                }
                Log.d("split_log", "record exists? " + new File(recordPathInput).exists());
                // Cut times in milliseconds from frames: startPos 480000 becomes 10000 ms for -ss.
                int i = FFmpeg.execute(new String[]{"-ss", TimeUtils.getFFmpegFormattedTimeFromMilliseconds(startPos/48), "-to", TimeUtils.getFFmpegFormattedTimeFromMilliseconds(endPos/48), "-i", recordPathInput, recordPathOutput});
                Logs.d("split_log","generated "+recordPathOutput+" ? "+i);

                // Six stem ratios, all 0, handed to Spleeter before splitting.
                float[] stemRatios = new float[6];
                stemRatios[0] = 0.F;
                for (int i1=1;i1<6; i1++){
                    stemRatios[i1] = 0.F;
                }

                // First cancel check, after the cut and before the native setup.
                if(isCancelClean){
                    return;
                }

                if (Spleeter.isLoaded) {
                    Spleeter.getInstance().jniSetRecording((byte) 1);
                }
                Spleeter.seekTo(0);
                if (Spleeter.isLoaded) {
                    Spleeter.getInstance().jniSetSplitState((byte) 0);
                }
                if (Spleeter.isLoaded) {
                    Spleeter.getInstance().jniSetStemRatio(stemRatios);
                }

                String pathWeights = FileUtil.getWeightsPath(EditorActivity.this);
                // Weights load once per process; a nonzero result leaves weightsLoaded false, so
                // the next clean tries again.
                if(!Spleeter.weightsLoaded) {
                    Spleeter.weightsLoaded = Spleeter.getInstance().jniInitCNNWeights(pathWeights) == 0 ? true : false;
                }

                if (Spleeter.isLoaded) {
                    // The split input is the trimmed cut, the output folder is pathCover, and the
                    // stem list is {0}.
                    Spleeter.getInstance().jniInitSplitter(recordPathOutput, pathCover, new int[]{0}, 1);
                }
                if (Spleeter.isLoaded) {
                    Spleeter.getInstance().jniSetSplitState((byte) 0);
                }
                Spleeter.seekTo(0);
                long chunkStartTime = System.currentTimeMillis();
                long nowTime = 0;
                // wait for the first separated chunk, at most 100 s
                while (true) {
                    // Each poll checks the cancel flag first and sleeps 50 ms; once the time limit
                    // passes, the progress stage runs anyway.
                    if(isCancelClean){
                        return;
                    }
                    int nValid = -1;
                    if (Spleeter.isLoaded) {
                        nValid = Spleeter.getInstance().jniCheckFirstChunckValidation();
                    }
                    if (nValid == 0) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                    nowTime = System.currentTimeMillis();
                    if (nowTime - chunkStartTime > 100000) {
                        break;
                    }
                }
                Log.d("split_log", "Chunk_Time = " + (nowTime - chunkStartTime) + "ms");

                long lastProgress = -1;
                Log.d("split_log", "(" + lastProgress + " || " + (System.currentTimeMillis() - lastProgress) + ") && " + (Spleeter.isLoaded ? Spleeter.getInstance().jniGetSplitPercentage() : -1.0F));
                while(true){
                    if(isCancelClean){
                        return;
                    }
                    float jniGetSplitPercentage = (Spleeter.isLoaded ? Spleeter.getInstance().jniGetSplitPercentage() : -1);
                    if(jniGetSplitPercentage < 1) {
                        // refresh the shown progress at most every 100 ms
                        if(lastProgress != -1 && System.currentTimeMillis() - lastProgress <= 100){
                            continue;
                        }
                        lastProgress = System.currentTimeMillis();
                        // The split fraction 0..1 is scaled to 0..100 and capped at 100 for the
                        // bar.
                        int progress = Math.min(100, (int) (100 * (Spleeter.isLoaded ? Spleeter.getInstance().jniGetSplitPercentage() : -1)));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("split_log", "setText: " +  String.format(Locale.US, "%d%s", progress, getString(R.string.percentage_symbol)));
                                cleanProgressPercentage.setText(String.format(Locale.US, "%d%s", progress, getString(R.string.percentage_symbol)));
                                cleanProgressBar.setProgress(progress,true);
                            }
                        });
                    }
                    else {
                        break;
                    }
                }
                // The final 100 % is posted once the split reports done.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("split_log", "setText: " +  String.format(Locale.US, "%d%s", 100, getString(R.string.percentage_symbol)));
                        cleanProgressPercentage.setText(String.format(Locale.US, "%d%s", 100, getString(R.string.percentage_symbol)));
                        cleanProgressBar.setProgress(100,true);
                    }
                });

                // Trim bounds in seconds; 480000 frames give 10.0.
                float startMARKER = startPos / ((float) 48000);
                float endMARKER = endPos / ((float) 48000);

                // replace the trimmed range of the record with the separated vocal
                String fullCleanPath = recordPathInput.replace(".wav","_clean.wav");
                // Concatenates three segments: record 0..start, vocal 0..(end - start), and record
                // from end on. The vocal was split from the cut that began at start, so its time 0
                // lines up with start. Example: start 10 s and end 40 s keep the first 10 s of the
                // record, then 30 s of vocal, then the record from 40 s.
                int j = FFmpeg.execute(new String[]{"-i", recordPathInput, "-i", cleanRecordPathInput, "-filter_complex", "[0:a]atrim=start=0.0:end="+startMARKER+"[a1];[1:a]atrim=start=0:end="+(endMARKER - startMARKER)+"[a2];[0:a]atrim=start="+endMARKER+"[a3];[a1][a2][a3]concat=n=3:v=0:a=1[outa]", "-map", "[outa]", "-y", fullCleanPath});

                Log.d("split_log", "full clean created? "+(j == 0));

                // Same splice for the noise stem.
                String fullNoisePath = recordPathInput.replace(".wav","_noise.wav");
                int k = FFmpeg.execute(new String[]{"-i", recordPathInput, "-i", noiseRecordPathInput, "-filter_complex", "[0:a]atrim=start=0.0:end="+startMARKER+"[a1];[1:a]atrim=start=0:end="+(endMARKER - startMARKER)+"[a2];[0:a]atrim=start="+endMARKER+"[a3];[a1][a2][a3]concat=n=3:v=0:a=1[outa]", "-map", "[outa]", "-y", fullNoisePath});

                Log.d("split_log", "full noise created? "+(k == 0));

                // auditing success
                boolean realSuccess = (j == 0 && k == 0);
                // Both splices must succeed before cleaning counts as applied. On failure the
                // paths stay null, and onFinished's expandBottomSheet shows the confirmation
                // dialog again.
                if(realSuccess) {
                    cleanRecordPathOutput = fullCleanPath;
                    noiseRecordPathOutput = fullNoisePath;
                    // The readers open at current_pos plus the Bluetooth shift, ready for the next
                    // played chunk.
                    jniOpenFileRClean();
                    jniSeekFileRClean(syncBluetoothDeltaInMs * 48 + current_pos);
                    jniOpenFileRNoise();
                    jniSeekFileRNoise(syncBluetoothDeltaInMs * 48 + current_pos);
                }
                // keep the progress visible for at least 2 s since the clean started
                while(true){
                    long endAll = System.currentTimeMillis();
                    if(endAll - start >= 2000){
                        break;
                    }
                }
            }

            @Override
            public void onFinished() {
                Log.d("split_log", "onFinished()");

                // A cancelled clean clears its output and closes the clean entry through the same
                // click path as the cancel button.
                if(isCancelClean){
                    cancelClean();
                    isCancelClean = false;
                    onSideMenuComponentClickedLocal(lastSideMenuComponent);
                    return;
                }

                // On success the overlay is hidden and the clean entry reopened; it now finds
                // cleaning applied and shows the sheet.
                cleanProgressPercentage.setText(String.format(Locale.US, "%d%s", 100, getString(R.string.percentage_symbol)));
                cleanProgressBar.setProgress(100,true);
                parentCleanProgress.setVisibility(View.GONE);
                expandBottomSheet(lastSideMenuComponent);
            }
        });

        backgroundTaskUtils.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts playback from the trimmed start: Spleeter is seeked and resumed, the run flag set,
     * and a new PlayFileThread started. loadFile sets isPlaying false before this, so sound waits
     * for the play button.
     */
    private void startPlayThread() {
        currentPos	= startPos;
        Log.d("spleeter_log", "currentPos02: " + currentPos);
        Log.d("timeline_log", "startPlayThread: " + currentPos);
        m_not_consecutive_chunk = true;
        Spleeter.seekTo(currentPos);

        if (Spleeter.isLoaded) {
            Spleeter.getInstance().jniResumePlaying();
        }
        playThreadState = true;
        playFileThread = new PlayFileThread();
        playFileThread.start();
    }

    /**
     * Opens (add) or closes the controller strip by animating its height to 75 dp or to 0. Nothing
     * happens when it is already at the target. The adapter is told an animation is running until
     * it ends.
     */
    private void toggleDynamicLayoutTop(boolean add, View dynamicLayoutTop, PresetAdapter presetAdapter) {
        if (dynamicLayoutTop != null) {
            if (dynamicLayoutTop.getHeight() >= Utilities.dpToPx(activity, 75) && add) {
                return;
            }
            if (dynamicLayoutTop.getHeight() <= 0 && !add) {
                return;
            }
            if (presetAdapter != null) {
                presetAdapter.setAnimationRunning(true);
            }
            int start = add ? 0 : 100;
            int end = add ? 100 : 0;
            ValueAnimator animator = new ValueAnimator();
            animator.setIntValues(start, end);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer newVal = (Integer) animation.getAnimatedValue();
                    // Height as a fraction of 75 dp in pixels; 50 gives 37.5 dp.
                    int newHeight = (int) (newVal / 100.0 * Utilities.dpToPx(activity, 75));
                    Utilities.setHeightToView(dynamicLayoutTop, newHeight);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (presetAdapter != null) {
                        presetAdapter.setAnimationRunning(false);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Rebuilds play_intervals from action_intervals. An open last span is closed at endPos and
     * reported through onEffectEnd. Each span then splits the piece holding its start and the
     * piece holding its end, removes the pieces between, and gives the middle piece its effect.
     * Example over 0..1000: [0,1001) with span [200,500) and effect E gives [0,200) none,
     * [200,500) E, [500,1001) none.
     */
    private void updatePlayIntervals() {
        // Using endPos + 1 as the end keeps a span that ends at endPos inside the last piece.
        int posDuration = endPos + 1;

        play_intervals.clear();
        play_intervals.add(new Interval(startPos, posDuration, null, 0));

        if(action_intervals.size() > 0)
        {
            // An open newest span (end below start) is closed at endPos and its effect reported as
            // ended.
            Interval nLast = action_intervals.get(action_intervals.size() - 1);
            if(nLast.end < nLast.start){
                nLast.end = endPos;
                this.onEffectEnd(nLast.effect);
            }
        }

        for(Interval interval : action_intervals){
            int nStartTmp = interval.start;
            int nEndTmp = interval.end;

            // Spans that are still open run to the range end for this rebuild.
            if(nEndTmp < nStartTmp)
                nEndTmp = posDuration;

            int nPosStart = -1, nPosEnd = -1;
            int nPos = 0;
            // Finds the piece whose half-open range holds the span start; if none does, the index
            // stays -1 and there is no split.
            for(Interval action : play_intervals) {
                if (action.start <= nStartTmp && nStartTmp < action.end) {
                    nPosStart = nPos;
                    break;
                }
                nPos++;
            }
            if(nPosStart >= 0)
            {
                Interval nTmp = play_intervals.get(nPosStart);
                int End = nTmp.end;
                nTmp.end = nStartTmp;
                play_intervals.add(nPosStart + 1, new Interval(nStartTmp, End, nTmp.effect, 0));
            }
            nPos = 0;
            for(Interval action : play_intervals) {
                if (action.start <= nEndTmp && nEndTmp < action.end) {
                    nPosEnd = nPos;
                    break;
                }
                nPos++;
            }
            if(nPosEnd >= 0){
                Interval nTmp = play_intervals.get(nPosEnd);
                int End = nTmp.end;
                nTmp.end = nEndTmp;
                play_intervals.add(nPosEnd + 1, new Interval(nEndTmp, End, nTmp.effect, 0));
            }

            // The middle is reassigned only when both splits found a piece.
            if(nPosStart >= 0 && nPosEnd >= 0) {
                play_intervals.subList(nPosStart + 2, nPosEnd + 1).clear();
                Interval nTmp = play_intervals.get(nPosStart + 1);
                nTmp.end = nEndTmp;
                nTmp.effect = interval.effect;
            }
        }
    }

    /**
     * Flips video and audio-only mode together, tracks the change, and prepares the player again
     * with the matching file.
     */
    private void toggleVideoOnOff() {
        videoStateOn = !videoStateOn;
        mIsAudioOnly = !videoStateOn;
        EventTracker.getInstance().editorTapCameraOnOff(this, cameraConfig, videoStateOn);
        updateVideoOnOffLayout();
    }

    /**
     * Sets the audio-only picture. An empty path or a missing file shows the placeholder and
     * clears audioOnlyMedia. An existing file sets the media and loads it with Glide,
     * center-cropped and bypassing both memory and disk cache, so a file rewritten at the same
     * path is decoded again.
     */
    private void updateAudioOnlyImage(String audioOnlyProfilePicture) {
        if (this.audioOnlyImage == null) {
            this.audioOnlyImage =  findViewById(R.id.audioOnlyImage);
        }
        try {
            if (!Utilities.isNotEmpty(audioOnlyProfilePicture)) {
                this.audioOnlyMedia = null;
                this.audioOnlyImage.setImageResource(R.drawable.placeholder_user_color_primary_star);
            }
            else if (new File(audioOnlyProfilePicture).exists()) {
                this.audioOnlyMedia = new Media();
                this.audioOnlyMedia.setSource(2).setType(Media.TYPE_IMAGE).setPath(audioOnlyProfilePicture);
                RequestBuilder<Drawable> pDrawable = Glide.with(this)
                        .load(new File(audioOnlyProfilePicture)).centerCrop();
                pDrawable.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(this.audioOnlyImage);
            } else {
                this.audioOnlyMedia = null;
                this.audioOnlyImage.setImageResource(R.drawable.placeholder_user_color_primary_star);
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    /**
     * Refreshes one preset in the sheet of its menu type, for example after a reward. Any adapter
     * failure is ignored.
     */
    private void updateDynamicBottomSheetByPreset(Preset preset) {
        if (!Preset.isOK(preset)) {
            return;
        }
        MenuType menuType = MenuType.fromCode(preset.getMenuId());
        FrameLayout bottomSheetLayout = null;
        switch (menuType) {
            case THEMES:
                bottomSheetLayout = findViewById(R.id.bottomSheetThemesLayout);
                break;
            case THREE_D:
                bottomSheetLayout = findViewById(R.id.bottomSheet3DLayout);
                break;
            case EFFECTS:
                bottomSheetLayout = findViewById(R.id.bottomSheetEffectsLayout);
                break;
            default:
                break;
        }
        if (bottomSheetLayout == null) {
            return;
        }
        RecyclerView presetRecyclerView = bottomSheetLayout.findViewById(R.id.presetRecyclerView);
        if (presetRecyclerView != null) {
            try {
                PresetAdapter adapter2 = (PresetAdapter) presetRecyclerView.getAdapter();
                adapter2.updatePreset(preset);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Applies one change to editorConfig by type: 1 sets a menu's selected preset, 2 sets one
     * controller value of a preset function, 3 sets a preset's earned-reward flag. A missing menu,
     * preset, function or controller throws and is swallowed, leaving the config unchanged. The
     * objects are changed in place and put back under their keys.
     */
    private void updateEditorConfig(EditorConfigUpdate eventMessage) {
        try {
            if (!EditorConfigUpdate.isOK(eventMessage)) {
                return;
            }
            initialEditorConfig(activity);
            switch (eventMessage.getType()) {
                case 1:
                    // For type 1, a null selected id clears the selection.
                    Menu menu = editorConfig.getMenus().get(eventMessage.getMenuId());
                    menu.setSelectedPresetId(eventMessage.getSelectedPresetId());
                    editorConfig.getMenus().put(eventMessage.getMenuId(), menu);
                    break;
                case 2:
                    menu = editorConfig.getMenus().get(eventMessage.getMenuId());
                    Preset preset = menu.getPresets().get(eventMessage.getPresetId());
                    Function function = preset.getFunctions().get(eventMessage.getFunctionName());
                    Controller controller = function.getControllers().get(eventMessage.getControllerName());
                    controller.setValue(eventMessage.getValue());
                    function.getControllers().put(eventMessage.getControllerName(), controller);
                    preset.getFunctions().put(eventMessage.getFunctionName(), function);
                    menu.getPresets().put(eventMessage.getPresetId(), preset);
                    editorConfig.getMenus().put(eventMessage.getMenuId(), menu);
                    break;
                case 3:
                    menu = editorConfig.getMenus().get(eventMessage.getMenuId());
                    preset = menu.getPresets().get(eventMessage.getPresetId());
                    preset.setUserEarnedReward(eventMessage.isUserEarnedReward());
                    menu.getPresets().put(eventMessage.getPresetId(), preset);
                    editorConfig.getMenus().put(eventMessage.getMenuId(), menu);
                    break;

            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the last visibility for onBackPressed and passes it to the adapter row at that
     * position.
     */
    private void updateSideMenuDots(int position, boolean show) {
        if (sideMenuAdapter == null) {
            return;
        }
        isSideMenuDotVisible = show;
        sideMenuAdapter.updateDot(position, show);
    }

    /**
     * The dot shows while the sync bar is off its center step; position sideMenuItemsSize - 2 is
     * the row just before trim.
     */
    private void updateSideMenuSyncDot(SeekBar seekBar, int maxProgress) {
        if (seekBar == null) {
            return;
        }
        updateSideMenuDots(sideMenuItemsSize - 2, seekBar.getProgress() != maxProgress / 2);
    }

    /**
     * The trim dot shows unless both thumbs sit at the slider's ends.
     */
    private void updateSideMenuTrimDot(RangeSlider rangeSlider) {
        if (rangeSlider == null) {
            return;
        }
        List<Float> newValues = rangeSlider.getValues();
        if (newValues.size() < 1) {
            return;
        }
        // Sorted so the ends are the smallest and the largest thumb.
        Collections.sort(newValues);
        float min = newValues.get(0);
        float max = newValues.get(newValues.size() - 1);
        boolean minEqual = min == rangeSlider.getValueFrom();
        boolean maxEqual = max == rangeSlider.getValueTo();
        updateSideMenuDots(sideMenuItemsSize - 1, !(minEqual && maxEqual));
    }

    /**
     * The volume dot shows when volumeR differs from the default voice slider / 100 or volumeB
     * differs from the default music slider / 150.
     */
    private void updateSideMenuVolumeDot(RCLEditor remoteConfigEditor) {
        if (remoteConfigEditor == null) {
            remoteConfigEditor = RemoteConfigLocalUtilities.getRCLEditor(activity);
        }
        boolean isVisible = this.volumeR != (remoteConfigEditor.getDefaultSliderVoice() / 100f) ||
                this.volumeB != (remoteConfigEditor.getDefaultSliderMusic() / 150f);
        updateSideMenuDots(1, isVisible);
    }

    /**
     * While a voice effect span is open (startEffectPos not -1), extends the newest span to
     * now_pos and rebuilds the play intervals. Runs on the UI thread after each played chunk.
     */
    private void updateTimeLine(int now_pos) {
        if (startEffectPos != -1) {
            if (action_intervals.size() > 0) {
                Interval last_interval = action_intervals.get(action_intervals.size() - 1);
                last_interval.end = now_pos;

            }

            updatePlayIntervals();

        }
    }

    /**
     * Places the playhead line over the trim slider on the UI thread: left margin = (current_pos -
     * startPosBackup) / (endPosBackup - startPosBackup) × slider width - half the line width.
     * Example: frame 240000 of 960000 over 800 px gives 200 px minus half the line.
     */
    private void updateTrimPosition() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    RangeSlider sl = findViewById(R.id.rangeSlider);

                    // The line is placed only while the slider is visible.
                    if (sl.getVisibility() == View.VISIBLE) {
                        int width = sl.getWidth();

                        if (rangeSliderThumbLine == null) {
                            rangeSliderThumbLine = findViewById(R.id.thumbRangeSlider);

                        }
                        // A fraction of the backup range, so the line tracks the full take even
                        // after trimming.
                        float seekPercent = ((float)(current_pos - startPosBackup) / (float)(endPosBackup - startPosBackup));
                        float noise_value = seekPercent * width;

                        int thumb_width = rangeSliderThumbLine.getWidth();

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rangeSliderThumbLine.getLayoutParams();
                        params.leftMargin = (int)(noise_value - (thumb_width / 2));

                        rangeSliderThumbLine.setLayoutParams(params);

                    }

                }
            });
        } catch (Exception e) {
            Log.d("range_slider_log", "range_slider exception: " + e.getMessage());
        }
    }

    /**
     * With video on, the camera take is prepared and the playback position restored. With video
     * off, the audio-only loop is prepared from its start and the audio-only layout is shown.
     */
    private void updateVideoOnOffLayout() {
        if (videoStateOn) {
            prepareExoPlayerFromFileUri(Uri.fromFile(new File(mVideoPathBackup)), player, true);
            mVideoPathCurrentPlaying = mVideoPathBackup;
            if (audioOnlyLayout != null) {
                audioOnlyLayout.setVisibility(View.INVISIBLE);
            }

        } else {
            prepareExoPlayerFromFileUri(Uri.fromFile(new File(cameraConfig.getAudioOnlyLoopInternalPathWithAudioLengthDuration())), player, false);
            mVideoPathCurrentPlaying = cameraConfig.getAudioOnlyLoopInternalPathWithAudioLengthDuration();
            if (audioOnlyLayout != null) {
                audioOnlyLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Ends the session: broadcasts the finish, closes the editor, and deletes the clean and noise
     * files; failures are ignored.
     */
    public void backToSongbookApproved() {
        try {
            Utilities.sendBroadcastToFinishRecordingSession(EditorActivity.this);
            finish();
            FileUtil.deleteRecordCleanNoise(activity);
        } catch (Exception ignore) {}
    }

    /**
     * Clears the effect spans and goes back through the superclass, skipping this class's
     * confirmation logic in onBackPressed.
     */
    public void clickOnBackToRecording() {
        try {
            action_intervals.clear();
            EditorActivity.super.onBackPressed();
        } catch (Exception ignore) {}
    }

    private void updateVIPStatus() {
    }

    /**
     * Request 8000 returns thumbnail paths and a time position; thumbnailChanged is set even when
     * none came back, and success needs both paths. Request 15000 returns a cropped picture path
     * for the audio-only image. With null data each read throws and its value stays null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8000) {
            String intent_video_snap_shot = null;
            try {
                intent_video_snap_shot = data.getStringExtra(getString(R.string.post_cover_video_snapshot));
            } catch (Exception ignore) {}

            String intent_stage_snap_shot = null;
            try {
                intent_stage_snap_shot = data.getStringExtra(getString(R.string.post_cover_stage_snapshot));
            } catch (Exception ignore) {}

            String intent_time_position = null;
            try {
                intent_time_position = data.getStringExtra(getString(R.string.post_cover_snapshot_output_time));
            } catch (Exception ignore) {}

            thumbnailChanged = true;
            updateDialogPostVideoToAwsWMThumbnail(Utilities.isNotEmpty(intent_video_snap_shot) && Utilities.isNotEmpty(intent_stage_snap_shot),
                    intent_video_snap_shot, intent_stage_snap_shot, intent_time_position);

        } else if (requestCode == 15000) {
            if (data != null) {
                try {
                    String imagePickerPath = data.getStringExtra(getString(R.string.cropped_image_path));
                    Utilities.logCat(imagePickerPath);
                    updateAudioOnlyImage(imagePickerPath);
                } catch (Exception ignore) {}
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes an open sheet first; while a dot marks changes it asks before returning to the
     * camera; otherwise it leaves.
     */
    @Override
    public void onBackPressed() {
        if (menuExpanded) {
            onSideMenuComponentClickedLocal(lastSideMenuComponent);
        } else if (isSideMenuDotVisible) {
            showSaveBeforeQuitDialog(activity, 3);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Setup order matters. The Bluetooth delay and the positions are read before initUI, because
     * the side menu, the trim drawer and loadFile use them, and audioOnlyLayout is found before
     * initUI sizes it. The final play click flips isPlaying from the false that loadFile set, so
     * playback starts at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RCLAdjustBluetooth rclAdjustBluetooth = RemoteConfigLocalUtilities.getRCLAdjustBluetooth(this);
        // The Bluetooth delay applies only when a Bluetooth headset is connected when the editor
        // opens.
        if (rclAdjustBluetooth != null
                && HeadsetManager.getConnectedHeadset(this).equals(CoverHeadphoneType.BT.getType())) {
            syncBluetoothDeltaInMs = rclAdjustBluetooth.getDeltaMillis();
        }

        try {
            new DimensionsParams().setFullScreen(this);
        } catch (Exception ignore) {}

        setContentView(R.layout.editor_layout);

        // Clean and noise files left from an earlier visit mark cleaning as applied right away.
        if (FileUtil.isCleanFileExist(this) && FileUtil.isNoiseFileExist(this)) {
            cleanRecordPathOutput = FileUtil.getCleanPath(this);
            noiseRecordPathOutput = FileUtil.getNoisePath(this);
        }

        rangeSliderThumbLine = findViewById(R.id.thumbRangeSlider);
        // Hidden until the trim drawer opens.
        rangeSliderThumbLine.setVisibility(View.GONE);

        currentSample = LiveEffectEngine.getCurrentSample();
        Utilities.handleWindow(this, getWindow(), 9);
        initialRCLSnip();
        myProgressDialog = new MyProgressDialog(this, true, getString(R.string.saving), false, null);

        cameraConfig = getIntent().getParcelableExtra("extraCameraConfig");
        if (cameraConfig == null) {
            cameraConfig = new CameraConfig();
        }
        CameraConfigExtra cameraConfigExtra = cameraConfig.getCameraConfigExtra();
        if (cameraConfigExtra == null) {
            cameraConfigExtra = new CameraConfigExtra();
        }
        EditorConfigExtra editorConfigExtra = cameraConfig.getEditorConfigExtra();
        if (editorConfigExtra == null) {
            editorConfigExtra = new EditorConfigExtra();
        }

        // Needs cameraConfig, which is set just above.
        initPostCoverData();

        mIsTablet = getResources().getBoolean(R.bool.isTablet);

        mIsAudioOnly = cameraConfigExtra.isAudioOnly();
        Log.d("audio_only_log", "EditorActivity:isAudioOnly? " + mIsAudioOnly);
        videoStateOn = !mIsAudioOnly;

        audioOnlyLayout = findViewById(R.id.audioOnlyLayout);
        audioOnlyTitle = findViewById(R.id.audioOnlyTitle);
        audioOnlySubTitle = findViewById(R.id.audioOnlySubTitle);

        endPos = editorConfigExtra.getLatestStopPos();
        endPosBackup = endPos;
        startPos = editorConfigExtra.getTrimApplyPos();
        Log.d("tt_log", "startPos editor: " + startPos);
        startPosBackup = startPos;
        m_nLatency = editorConfigExtra.getLatency();
        mInputFile = cameraConfigExtra.getInputFile();
        Log.d("log_tag", "Buffer Size = " + endPos);
        mRecordingPath = editorConfigExtra.getLastSavedVideoPath();

        initUI();
        initPlayer();
        updateVideoOnOffLayout();
        initialAudioOnlyLayout();
        initEvents();
        initData();
        initFFmpeg();
        initBillingBroadcastReceiver();
        initHeadsetReceiver();

        if (buttonPlayPause != null) {
            buttonPlayPause.performClick();
        }

        updateVIPStatus();
        eventBusRegister();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (player != null && eventListener != null) {
            Log.d("player_log", "remove listener");
            player.removeListener(eventListener);
        }

        if (shareDialogFragment != null) {
            shareDialogFragment.onDestroy();
        }

        jniCloseFileB();
        jniCloseFileS();
        jniCloseFileR();
        if (isCleanApplied()) {
            jniCloseFileRClean();
            jniCloseFileRNoise();
        }

        eventBusUnregister();
        Log.d("log_tag", "editor On Destroy");
        releaseCamera();

        playThreadState = false;
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack = null;
        }

        if (playerView != null) {
            playerView.onPause();
        }

        if (player != null) {
            // stop playback and drop audio focus before releasing the player
            player.stop();
            player.release();
        }

        if (GPUCameraRecorder != null) {
            Log.d("log_tag", "GPUCameraRecorder.stop(); 2");
            GPUCameraRecorder.stop();
            GPUCameraRecorder.release();
            GPUCameraRecorder = null;
        }

        if (mHeadersetReceiver != null) {
            unregisterReceiver(mHeadersetReceiver);
            mHeadersetReceiver = null;
        }

        sampleGLView = null;
    }

    public void initialAudioOnlyLayout() {
        audioOnlyLayout = findViewById(R.id.audioOnlyLayout);
        audioOnlyLayout.setVisibility(mIsAudioOnly ? View.VISIBLE : View.INVISIBLE);
        audioOnlyTitle = findViewById(R.id.audioOnlyTitle);
        audioOnlySubTitle = findViewById(R.id.audioOnlySubTitle);

        if (CameraConfig.isOK(cameraConfig)) {
            int sourceType = cameraConfig.getSourceType();
            String subTitle;
            if (sourceType == 1 || sourceType == 2) {
                CameraConfigExtra cameraConfigExtra = cameraConfig.getCameraConfigExtra();
                if (cameraConfigExtra == null) {
                    cameraConfigExtra = new CameraConfigExtra();
                }
                PlaygroundComponent playgroundComponent = cameraConfigExtra.getPlaygroundComponent();
                if (playgroundComponent != null) {
                    if (Utilities.isNotEmpty(playgroundComponent.getName())) {
                        audioOnlyTitle.setText(playgroundComponent.getName() + " " + getString(R.string.cover));
                    }
                } else {
                    audioOnlyTitle.setText(getString(R.string.original_cover));
                }

                String songName = cameraConfig.getSongName();
                if (Utilities.isNotEmpty(songName)) {
                    subTitle = songName + " " + getString(R.string.bullet) + " " + cameraConfig.getArtistName();
                } else {
                    subTitle = cameraConfig.getArtistName();
                }
            } else {
                subTitle = "";
            }

            if (Utilities.isNotEmpty(subTitle)) {
                audioOnlySubTitle.setText(subTitle);
            }
        }

        updateAudioOnlyImage(AudioOnlyUtils.getAudioOnlyImagePickerPath(this));

        audioOnlyImagePickerLayout = findViewById(R.id.audioOnlyImagePickerLayout);
        audioOnlyImagePickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAudioOnlyImagePickerDialog(EditorActivity.this);
            }
        });
    }

    public void loadFile() {
        try {
            WavFile wavFile = WavFile.openWavFile(new File(mInputFile));
            wavFile.close();

            int numChannels = wavFile.getNumChannels();
            wavFile.getValidBits();
            long sampleRate = wavFile.getSampleRate();
            Log.d("wav_log", "sample: " + sampleRate + ", " + mInputFile);

            int duration = (int) wavFile.getDuration();

            int total_sec = (endPos - startPos) / 48000;
            Log.d("play_log", "total_sec: " + total_sec);
            total_milli_sec = total_sec * 1000;
            Log.d("play_log", "total_milli_sec: " + total_milli_sec);

            float trimRatio = (float) (endPos - startPos) / endPos;
            total_trim_sec = (int) (total_sec * trimRatio);
            Log.d("play_log", "total_trim_sec: " + total_trim_sec);
            total_trim_milli_sec = (long) (total_milli_sec * trimRatio);
            Log.d("play_log", "total_trim_milli_sec: " + total_trim_milli_sec);

            int sample_rate = (int) sampleRate;
            telrevoRT.getInstance().initialize(sample_rate, "YOUR_TELREVO_LICENSE_KEY");
            Log.d("log_tag", "Duration1 = " + duration);

            initTrack(sample_rate, numChannels == 2 ? 3 : 2, 2, BUFFER_SIZE * 2);

            if (sliderPlayer != null) {
                sliderPlayer.setValueTo(Math.max(0, endPos - startPos));
            }
            Log.d("play_log", "seekbar.setMax(" + (endPos - startPos) + ") : " + endPos + " - " + startPos);

            String durationText = SoundUtils.getDuration((endPos - startPos) / 48000);
            mTextViewPlayerEndTime.setText(durationText);

            isPlaying = false;
            startPlayThread();
        } catch (Exception e) {
            Log.d("log_tag", "exception 11: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void initTrack(int sample_rate, int channel_cnt, int encoding, int bufferSize) {
        Log.d("player_log", "initTrack Start");
        if (mAudioTrack != null) {
            Log.d("player_log", "initTrack RELEASE AND set NULL");

            mAudioTrack.release();
            mAudioTrack = null;
        }

        int minSize = AudioTrack.getMinBufferSize(sample_rate, channel_cnt, encoding);
        mAudioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                sample_rate,
                channel_cnt,
                encoding,
                Math.max(minSize, bufferSize),
                AudioTrack.MODE_STREAM);
        while (true) {
            if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED)
                break;

            try {
                java.lang.Thread.sleep(100);
            } catch (InterruptedException e) {
                Log.d("player_log", "exception 12: " + e.getMessage());
                e.printStackTrace();
                Log.d("player_log", "AudioTrack Error = " + e.getMessage());
            }
        }
        isTouched = false;

        Log.d("track_log", "t3");
        mAudioTrack.play();

        Log.d("player_log", "initTrack End");
    }

    public void initBeepTrack(int sample_rate, int channel_cnt, int encoding, int bufferSize) {
        if (mBeepTrack != null) {
            mBeepTrack.release();
            mBeepTrack = null;
        }

        int minSize = AudioTrack.getMinBufferSize(sample_rate, channel_cnt, encoding);
        mBeepTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                sample_rate,
                channel_cnt,
                encoding,
                Math.max(minSize, bufferSize),
                AudioTrack.MODE_STREAM);
        while (true) {
            if (mBeepTrack.getState() == AudioTrack.STATE_INITIALIZED)
                break;

            try {
                java.lang.Thread.sleep(100);
            } catch (InterruptedException e) {
                Log.d("log_tag", "exception 15: " + e.getMessage());
                e.printStackTrace();
                Log.d("log_tag", "AudioTrack Error = " + e.getMessage());
            }
        }

        mBeepTrack.play();

        Log.d("log_tag", "Beep Track End");
    }

    public native void jniOpenFileB();
    public native void jniSeekFileB(int pos);
    public native void jniReadFileB(int[] pos, int len, int effectOn);
    public native void jniCloseFileB();

    public native void jniOpenFileS();
    public native void jniSeekFileS(int pos);
    public native void jniReadFileS(int[] pos, int len, int effectOn);
    public native void jniCloseFileS();

    public native void jniOpenFileR();
    public native void jniSeekFileR(int pos);
    public native void jniReadFileR(int[] pos, int len, int effectOn);
    public native void jniCloseFileR();

    public native void jniOpenFileRClean();
    public native void jniSeekFileRClean(int pos);
    public native void jniReadFileRClean(int[] pos, int len, int effectOn);
    public native void jniCloseFileRClean();

    public native void jniOpenFileRNoise();
    public native void jniSeekFileRNoise(int pos);
    public native void jniReadFileRNoise(int[] pos, int len, int effectOn);
    public native void jniCloseFileRNoise();

    public native void jniOpenFileOutput(String FilePathString, int nLenth);
    public native void jniSaveChunkOutput(short[] nSample, int nLenth, int nChannel);
    public native void jniWriteFileOutput(short[] nSample, int nLenth, int nChannel);
    public native void jniCloseFileOutput();

    public void setUpCamera() {
        Log.d("log_tag", "setUpCamera Start");
        setUpCameraView();

        GPUCameraRecorderBuilder builder = new GPUCameraRecorderBuilder(this, sampleGLView);

        CameraRecordListener cameraRecorderListener = new CameraRecordListener() {
            @Override
            public void onGetFlashSupport(boolean flashSupport) {
            }

            @Override
            public void onRecordStart() {
                Log.d("log_tag", "onVideoRecordStart: ");
                m_bVideoStart = true;
                m_bVideoReady = false;
            }

            @Override
            public void onRecordComplete() {
                Log.d("log_tag", "onRecordComplete: ");
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!m_bVideoReady) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        calcLatency();
                    }
                });
                t.start();
            }

            @Override
            public void onCameraThreadFinish() {
                Log.d("log_tag", "onCameraThreadFinish");
            }

            @Override
            public void onVideoFileReady() {
                Log.d("log_tag", "onVideoFileReady: ");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                m_bVideoReady = true;
            }

            @Override
            public void onError(Exception exception) {
            }

            public void onCaptureAudio(byte[] data, int index, int size, int sampleRate) {
            }

            public void onAudioRecordStart() {
                Log.d("log_tag", "onAudioRecordStart: ");
            }

            public void onAudioRecordStop(long duration, int bitrate) {
            }
        };

        builder.cameraRecordListener(cameraRecorderListener);

        builder.lensFacing(lensFacing);
        GPUCameraRecorder = builder.build();
    }

    public void showDialogBeforeClosing(Context context) {
        try {
            final Dialog dialog = new Dialog(context, R.style.Theme_Expand_Fade_Scale) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return false;
                    }
                    return true;
                }
            };

            dialog.setContentView(R.layout.editor_before_closing_dialog);

            final RelativeLayout globalLayout = (RelativeLayout) dialog.findViewById(R.id.globalLayout);
            globalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        EventTracker.getInstance().logEditorExitCancel( EditorActivity.this, EventTracker.EDITOR_EXIT_CANCEL);
                        EventTracker.getInstance().editorExitPopupCanceled( EditorActivity.this, cameraConfig, 1);
                        dialog.dismiss();
                    }
                }
            });

            final RelativeLayout restartRecordingLayout = (RelativeLayout) dialog.findViewById(R.id.restartRecordingLayout);
            restartRecordingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    EventTracker.getInstance().editorBackOptionClicked( EditorActivity.this, cameraConfig, 1);
                    showSaveBeforeQuitDialog(context, 1);
                }
            });

            final RelativeLayout backToRecordingLayout = (RelativeLayout) dialog.findViewById(R.id.backToRecordingLayout);
            backToRecordingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance().logEditorBackToRecordingClicked( EditorActivity.this, cameraConfig);

                    EventTracker.getInstance().editorBackOptionClicked( EditorActivity.this, cameraConfig, 3);

                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    clickOnBackToRecording();
                }
            });

            final RelativeLayout backToSongbookLayout = (RelativeLayout) dialog.findViewById(R.id.backToSongbookLayout);
            backToSongbookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    EventTracker.getInstance().editorBackOptionClicked( EditorActivity.this, cameraConfig, 2);

                    showSaveBeforeQuitDialog(context, 2);
                }
            });

            dialog.show();

        } catch (Exception e) {
        }
    }

    public void restartRecordingApproved() {
        try {
            Intent intent = new Intent();
            intent.putExtra(getString(R.string.restart_recording_from_editor), true);
            setResult(RESULT_OK, intent);
            finish();

            FileUtil.deleteRecordCleanNoise(activity);
        } catch (Exception e) {
        }
    }

    public void showAudioOnlyImagePickerDialog(final Activity activity) {
        try {
            final Dialog dialog = new Dialog(activity, R.style.Theme_Expand_Fade_Scale) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return false;
                    }
                    return true;
                }
            };

            dialog.setContentView(R.layout.editor_audio_only_image_picker_dialog);

            RelativeLayout takePhotoLayout = (RelativeLayout) dialog.findViewById(R.id.takePhotoLayout);
            takePhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.openCropImageActivity(activity, 300);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            RelativeLayout selectFromGalleryLayout = (RelativeLayout) dialog.findViewById(R.id.selectFromGalleryLayout);
            selectFromGalleryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.openCropImageActivity(activity, 300);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            RelativeLayout removeLayout = (RelativeLayout) dialog.findViewById(R.id.removeLayout);
            removeLayout.setVisibility(audioOnlyMedia != null ? View.VISIBLE : View.GONE);
            removeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateAudioOnlyImage(null);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    @Override
    public void onEffectEnd(Effect item) {
        if (item == null) return;
        Log.d("log_tag", "onEffectEnd = " + item.mEffectName);

        int seconds = getSecFromPos(currentPos);

        int effectType = item.mEffectType;

        // stays true when the "none" effect was chosen
        boolean isNone = true;

        if (effectType == EffectsUIHandler.THREE_D_EFFECT) {
            if (item.mEffectName.equalsIgnoreCase("none")) {
                Log.d("post_cover_log", "none. clear cover3dEffects");
                postCoverData_cover3dEffects.clear();
            } else {
                Log.d("post_cover_log", "add 0 to cover3dEffects: " + item.mEffectNameEnglish);
                postCoverData_cover3dEffects.add(0, item.mEffectNameEnglish);
                isNone = false;
            }

            Log.d("post_cover_log", "current 3dEffect: " + ((postCoverData_cover3dEffects != null && !postCoverData_cover3dEffects.isEmpty()) ? postCoverData_cover3dEffects.get(0) : ""));

            int colorGray = getColor(R.color.dm_color_gray);
            int colorPrimary = getColor(R.color.color_senary);

            if (Utilities.needToOpenBilling(EditorActivity.this, item.vip)) {
                BillingUtilities.openBilling(EditorActivity.this, VipFeature.VipFeatureTopic.LOOKS.code());
                return;
            }

            HeadsetManager.getConnectedHeadset(EditorActivity.this).equals(CoverHeadphoneType.NONE.getType());

            // log event
            EventTracker.getInstance().editor3DItemClicked(isNone ? "empty" : item.mEffectName);

            checkHeadphoneHint();
        } else if (effectType == EffectsUIHandler.VOICE_EFFECT) {
            if (item.mEffectName.equalsIgnoreCase("none")) {
                Log.d("post_cover_log", "none. clear coverVoiceEffects");
                postCoverData_coverVoiceEffects.clear();
            } else {
                Log.d("post_cover_log", "add 0 to coverVoiceEffects: " + item.mEffectNameEnglish);
                postCoverData_coverVoiceEffects.add(0, item.mEffectNameEnglish);
                isNone = false;
            }

            Log.d("post_cover_log", "current voiceEffect: " + ((postCoverData_coverVoiceEffects != null && !postCoverData_coverVoiceEffects.isEmpty()) ? postCoverData_coverVoiceEffects.get(0) : ""));

            int colorGray = getColor(R.color.dm_color_gray);
            int colorPrimary = getColor(R.color.color_primary);

            if (Utilities.needToOpenBilling(EditorActivity.this, item.vip)) {
                BillingUtilities.openBilling(EditorActivity.this, VipFeature.VipFeatureTopic.LOOKS.code());
                return;
            }

            HeadsetManager.getConnectedHeadset(EditorActivity.this).equals(CoverHeadphoneType.NONE.getType());

            // log event
            EventTracker.getInstance().editorVoiceEffectItemClicked(isNone ? "empty" : item.mEffectName);

            checkHeadphoneHint();
        } else {
            if (isPlaying) {
                buttonPlayPause.performClick();
            }

            final Effect effect = item;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (effect.mEffectType == EffectsUIHandler.VOICE_EFFECT) {
                        Log.d("log_tag", "onEffectEnd_Finished");

                        int offset = 0;
                        if (action_intervals.size() > 0) {
                            // get last interval
                            Interval last_interval = action_intervals.get(action_intervals.size() - 1);
                            int start = last_interval.start;
                            int event_point = currentPos;
                            offset = event_point - start;
                        }

                        int seconds = getSecFromPos(startPos + offset);
                        EventTracker.getInstance().logVoiceEffectEvent(effect.mEffectName, seconds);

                        startEffectPos = -1;
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onEffectStart(Effect item) {
        if (item == null) return;

        if (Utilities.needToOpenBilling(EditorActivity.this, item.vip)) {
            BillingUtilities.openBilling(EditorActivity.this, VipFeature.VipFeatureTopic.LOOKS.code());
            return;
        }

        Log.d("log_tag", "onEffectStart = " + item.mEffectName);
        {
            int i_effect = 0;
            for (Interval interval : action_intervals) {
                int start = interval.start;
                int end = interval.end;

                Log.d("log_tag", String.format("%d: start = %d, end = %d", i_effect, start, end));

                i_effect++;
            }
        }

        if (postCoverData_coverVoiceEffects != null && !postCoverData_coverVoiceEffects.contains(item.mEffectName)) {
            Log.d("post_cover_log", "add voice effect: " + item.mEffectNameEnglish);
            postCoverData_coverVoiceEffects.add(item.mEffectNameEnglish);
        }

        int effectType = item.mEffectType; // use to filter 3D or Voice effect

        if (effectType == EffectsUIHandler.VOICE_EFFECT) {
            Log.d("Effect1", "Start1: Current Pos = " + currentPos);

            int colorGray = getColor(R.color.dm_color_gray);
            int colorPrimary = getColor(R.color.color_primary);

            action_intervals.add(new Interval(currentPos, currentPos + 1, item, 0));
            startEffectPos = currentPos;

            if (!isPlaying) {
                buttonPlayPause.performClick();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusObject(EventBusObject object) {
        if (object == null) return;
        try {
            int eventBusType = object.getType();

            switch (eventBusType) {
                case 12:
                case 13: {
                    String action = (String) object.getObject();
                    if (!Utilities.isNotEmpty(action)) break;

                    if (action.equalsIgnoreCase("EditorSave")) {
                        int type = object.getType();
                        switch (type) {
                            case 12: {
                                onRewardedVideoAdClosedEditorSave();
                                break;
                            }
                            case 13: {
                                Utilities.showRegularDialog(this, getString(R.string.no_ad_for_you));
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    break;
                }
                case 16: {
                    BillingConfig billingConfig = (BillingConfig) object.getObject();

                    if (!BillingConfig.isOK(billingConfig)) break;
                    if (!Utilities.isNotEmpty(billingConfig.getObject())) break;

                    int type = billingConfig.getObjectType();
                    switch (type) {
                        case 1: {
                            Preset preset = Preset.toObject(billingConfig.getObject());

                            onRewardedVideoAdClosedEditorEffects(preset);
                            break;
                        }
                        default:
                            break;
                    }

                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        if (isPlaying && buttonPlayPause != null && mAudioTrack != null) {
            buttonPlayPause.performClick();
        }
        if (shareDialogFragment != null) {
            shareDialogFragment.onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == READ_STORAGE_REQUEST_CODE) {
            boolean bGranted = false;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted
                bGranted = true;
            } else {
                // permission denied
                bGranted = false;
            }

            if (permissions.length > 0) {
                EventTracker.getInstance().logPermission(permissions[0], bGranted);
            }

            if (bGranted) {
                processAudioEffect();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    DataUtils.savePreference("External_Reject", Boolean.TRUE);
                }
            }
        } else if (requestCode == 18000) {
            boolean bGranted = false;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted
                bGranted = true;
            } else {
                // permission denied
                bGranted = false;
            }

            if (permissions.length > 0) {
                EventTracker.getInstance().logPermission(permissions[0], bGranted);
            }

            if (bGranted) {
                // user wants to save file
                saveToInternalStorage(audioPath);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shareDialogFragment != null) {
            shareDialogFragment.onResume();
        }
        EventTracker.getInstance().logEditorScreenOpen( EditorActivity.this, cameraConfig);
    }

    public void onRewardedVideoAdClosedEditorEffects(Preset preset) {
        if (!Preset.isOK(preset)) return;

        preset.setUserEarnedReward(true);

        EditorConfigUpdate editorConfigUpdate = new EditorConfigUpdate()
                .setType(3)
                .setMenuId(preset.getMenuId())
                .setPresetId(preset.getId())
                .setUserEarnedReward(true)
                ;
        updateEditorConfig(editorConfigUpdate);

        // update UI
        updateDynamicBottomSheetByPreset(preset);
    }

    public void onRewardedVideoAdClosedEditorSave() {
        clickOnSaveButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        initBillingBroadcastReceiver();
    }

    @Override
    public void onStop() {
        try {
            getApplicationContext().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            Log.d("log_tag", "exception 33: " + e);
        }
        super.onStop();
    }

    public class LastShareState {
        public boolean isVideoOn = true;
        public int volumeMusic = -1;
        public int volumeVocals = -1;
        public String idThemes = "12345";
        public String id3d = "12345";
        public String idEffects = "12345";
        public int trimStart = -1;
        public int trimEnd = -1;

        private LastShareState(int unused) {
        }

        public boolean isChanged(boolean isVideoOn,
                                 int volumeMusic,
                                 int volumeVocals,
                                 String idThemes,
                                 String id3d,
                                 String idEffects,
                                 int trimStart,
                                 int trimEnd) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.isVideoOn).append(", ").append(isVideoOn).append("\n")
                    .append(this.volumeMusic).append(", ").append(volumeMusic).append("\n")
                    .append(this.volumeVocals).append(", ").append(volumeVocals).append("\n")
                    .append(this.idThemes).append(", ").append(idThemes).append("\n")
                    .append(this.id3d).append(", ").append(id3d).append("\n")
                    .append(this.idEffects).append(", ").append(idEffects).append("\n")
                    .append(this.trimStart).append(", ").append(trimStart).append("\n")
                    .append(this.trimEnd).append(", ").append(trimEnd);

            Log.d("is_changed_log", sb.toString());
            if (this.isVideoOn != isVideoOn) {
                return true;
            }
            if (this.volumeMusic != volumeMusic) {
                return true;
            }
            if (this.volumeVocals != volumeVocals) {
                return true;
            }
            if (!this.idThemes.equals(idThemes)) {
                return true;
            }
            if (!this.id3d.equals(id3d)) {
                return true;
            }
            if (!this.idEffects.equals(idEffects)) {
                return true;
            }
            if (this.trimStart != trimStart) {
                return true;
            }
            if (this.trimEnd != trimEnd) {
                return true;
            }
            return false;
        }

        public void set(boolean isVideoOn,
                        int volumeMusic,
                        int volumeVocals,
                        String idThemes,
                        String id3d,
                        String idEffects,
                        int trimStart,
                        int trimEnd) {
            this.isVideoOn = isVideoOn;
            this.volumeMusic = volumeMusic;
            this.volumeVocals = volumeVocals;
            this.idThemes = idThemes;
            this.id3d = id3d;
            this.idEffects = idEffects;
            this.trimStart = trimStart;
            this.trimEnd = trimEnd;
        }
    }

    public class PlayFileThread extends Thread {
        @Override
        public void run() {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            m_not_consecutive_chunk = true;
            current_pos = startPos;
            openAudioFiles();
            initialRCLSnip();

            while (playThreadState) {

                if (isTouched || !isPlaying) {
                    try {
                        Log.d("pl_log", isTouched + " || " + isPlaying);
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        Log.d("log_tag", "exception 13: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    boolean isClean = isCleanApplied();
                    if (current_pos >= endPos) {
                        // seek to the beginning of the beat

                        jniSeekFileB(startPos);
                        jniSeekFileS(startPos);
                        jniSeekFileR(startPos + (syncBluetoothDeltaInMs * 48));
                        if (isClean) {

                            jniSeekFileRClean(startPos + (syncBluetoothDeltaInMs * 48));
                            jniSeekFileRNoise(startPos + (syncBluetoothDeltaInMs * 48));
                        }
                        current_pos = startPos;

                        sliderPlayer.setValue(0);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    Logs.d("player_logg", "restart. player.seekTo: " + ((startPos - startPosBackup) / 48) + " ms");
                                    player.seekTo((startPos - startPosBackup) / 48);
                                } catch (Exception e) {

                                    Log.e("timeline_log", "exception when trying to restart the exo player to the start pos of the rangeSlider: " + e.getMessage());
                                }
                            }
                        });

                    } else {

                        jniReadFileB(bBuff, 1024, 2);
                        jniReadFileS(sBuff, 1024, 2);
                        jniReadFileR(rBuff, 1024, 2);
                        if (isClean) {

                            jniReadFileRClean(rBuffClean, 1024, 2);
                            jniReadFileRNoise(rBuffNoise, 1024, 2);
                        }

                        updateTrimPosition();
                        applyAudioEffect(outputBuff, sBuff, bBuff, rBuff,
                                current_pos, 1024,
                                m_not_consecutive_chunk);
                        m_not_consecutive_chunk = false;

                        Logs.d("pl_log", "editor seekBarPlayer.setProgress(: " + (current_pos - startPos) + ")");
                        if (!isUserTouchSeekBarPlayer) {

                            sliderPlayer.setValue(Math.max(0, current_pos - startPos));
                        }

                        mAudioTrack.write(outputBuff, 0, 2048);
                        Log.d("spleeter_log", "nread: " + 2048 + ", currentPos: " + current_pos);

                        float volumeForFadeEffect =
                                TrimUtilities.getFadeVolumeByCurrentTime(
                                        false,
                                        cameraConfig,
                                        getMilliSecFromPosNormal(current_pos - startPos),
                                        total_trim_milli_sec,
                                        rclSnip.getFadeEndTimeMillis());
                        mAudioTrack.setVolume(volumeForFadeEffect);

                        if (!isAudioStarted.get()) {

                            isAudioStarted.set(true);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (player != null) {

                                        Log.d("player_logg", "setPlay ready: " + isPlaying);
                                        player.setPlayWhenReady(isPlaying);
                                    }
                                }
                            });
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String playDuration = SoundUtils.getDuration((current_pos - startPosBackup) / 48000);
                                mTextViewPlayerStartTime.setText(playDuration);
                                Logs.d("timeline_log", "playthread secs: " + playDuration + ". " + (float) (current_pos / 48) + ", " + (float) (startPos / 48) + ", " + (float) (endPos / 48) + ", " + ((float) (endPos - startPos) / 48.0f) + ", " + (float) (startPosBackup / 48));

                                updateTimeLine(current_pos);
                            }
                        });

                        current_pos = current_pos + 1024;
                    }
                }
            }
        }
    }

    public void showSaveBeforeQuitDialog(Context context, final int type) {
        try {
            final Dialog dialog = new Dialog(context, R.style.Theme_Expand_Fade_Scale) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return false;
                    }
                    return true;
                }
            };

            dialog.setContentView(R.layout.yes_no_dialog);

            TextView dialogMessage = dialog.findViewById(R.id.dialogMessage);
            switch (type) {
                case 1:
                    dialogMessage.setText(context.getString(R.string.restart_recording_message));
                    break;
                case 2:
                    dialogMessage.setText(context.getString(R.string.back_to_songbook_message));
                    break;
                case 3:
                    dialogMessage.setText(context.getString(R.string.back_to_camera_message));
                    break;
                default:
                    break;
            }
            AppCompatTextView yesButton = dialog.findViewById(R.id.yesButton);
            switch (type) {
                case 1:
                    yesButton.setText(context.getString(R.string.delete));
                    break;
                case 2:
                case 3:
                    yesButton.setText(context.getString(R.string.yes_capital));
                    break;
                default:
                    break;
            }
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    switch (type) {
                        case 1:
                            EventTracker.getInstance().logEditorBackRestartRecordingClicked(EditorActivity.this, cameraConfig);
                            EventTracker.getInstance().editorBackOptionClickedYes(EditorActivity.this, cameraConfig, 1);
                            restartRecordingApproved();
                            break;
                        case 2:
                            EventTracker.getInstance().logEditorBackToSongbookClicked(EditorActivity.this, cameraConfig);
                            EventTracker.getInstance().editorBackOptionClickedYes(EditorActivity.this, cameraConfig, 2);
                            backToSongbookApproved();
                            break;
                        case 3:
                            EventTracker.getInstance().editorBackOptionClickedYes(EditorActivity.this, cameraConfig, 1);
                            clickOnBackToRecording();
                            break;
                        default:
                            break;
                    }
                }
            });
            AppCompatTextView noButton = dialog.findViewById(R.id.noButton);
            switch (type) {
                case 1:
                case 2:
                    noButton.setText(context.getString(R.string.cancel));
                    break;
                case 3:
                    noButton.setText(context.getString(R.string.no_capital));
                    break;
                default:
                    break;
            }
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    switch (type) {
                        case 1:
                            EventTracker.getInstance().logEditorExitCancel(EditorActivity.this, EventTracker.EDITOR_EXIT_RESTART_RECORDING_CANCEL);
                            EventTracker.getInstance().editorExitPopupCanceled(EditorActivity.this, cameraConfig, 3);
                            break;
                        case 2:
                            EventTracker.getInstance().logEditorExitCancel(EditorActivity.this, EventTracker.EDITOR_EXIT_TO_SONGBOOK_CANCEL);
                            EventTracker.getInstance().editorExitPopupCanceled(EditorActivity.this, cameraConfig, 2);
                            break;
                        case 3:
                            EventTracker.getInstance().editorBackOptionClickedYes(EditorActivity.this, cameraConfig, 2);
                            break;
                        default:
                            break;
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    public void startVideoRecord() {

        m_strBeepVideoPath = getFilesDir().getAbsolutePath() + File.separator + "Split/rec_" + System.currentTimeMillis() + ".mp4";
        Log.d("log_tag", "Start video recording... " + m_strBeepVideoPath);
        m_bVideoReady = false;
        GPUCameraRecorder.start(m_strBeepVideoPath, mIsAudioOnly);
    }

    public void stopVideoRecord() {

        releaseCamera();
    }

    public void updateDialogPostVideoToAwsWMThumbnail(boolean isSuccessful, String localVideoPathPreProc, String localVideoPathPostProc, String outputTimeForThis) {
        try {
            thumbnailVideoPath = localVideoPathPreProc;
            thumbnailStagePath = localVideoPathPostProc;
            if (Utilities.isNotEmpty(outputTimeForThis)) {
                thumbnailOutputTime = outputTimeForThis;
            }
        } catch (Exception e) {
        }

    }

    public class PlayAdjustThread extends Thread {
        public void run() {

            Log.d("log_tag", "PlayAdjustThread started");
            long startMs;

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

            int InputBufferElements = 2048;

            short[] inputBuff = new short[InputBufferElements];
            short[] rdmBuff = new short[BufferElements2Rec];

            int beepBufferSize;
            currentBeepPos = 0;
            m_bPlayProcFlag = true;

            while (true) {

                if (!m_bVideoStart) {
                    try {
                        Thread.sleep(3);
                        continue;
                    } catch (InterruptedException e) {
                        Log.d("log_tag", "exception 16: " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                if (total_beep_size > currentBeepPos + InputBufferElements) {
                    beepBufferSize = InputBufferElements;
                } else {
                    beepBufferSize = total_beep_size - currentBeepPos;
                }
                if (beepBufferSize <= 0) {
                    // finished, so stop recording and release beep track and video recording

                    m_bPlayProcFlag = false;
                    m_bBeepThreadEnded = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // to stop the video recording
                            stopVideoRecord();

                            // to stop the beep audio track
                            if (mBeepTrack != null) {
                                mBeepTrack.stop();
                                mBeepTrack = null;
                            }

                            // to stop and release the recorder

                            if (recorder != null) {
                                recorder.stop();
                                recorder.release();
                                recorder = null;
                            }
                        }
                    });

                    break;
                }
                startMs = System.currentTimeMillis();
                int retGetBeepBuff = -1;
                if (Spleeter.isJNICreated) {
                    retGetBeepBuff = Spleeter.getInstance().jniGetBipBuffer321(inputBuff, currentBeepPos, beepBufferSize);
                }
                long endMs = System.currentTimeMillis();
                long diff = endMs - startMs;
                if (diff > 10)
                    Log.d("Get Beep Buffer", diff + "ms");
                if (retGetBeepBuff != 0) {
                    m_bPlayProcFlag = false;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        Log.d("log_tag", "exception 18: " + e.getMessage());
                        e.printStackTrace();
                    }
                    continue;
                } else {
                    if (!m_bPlayProcFlag) {
                        m_nResumePos = currentPos;
                    }

                    m_bPlayProcFlag = true;
                }

                try {
                    mBeepTrack.write(inputBuff, 0, beepBufferSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentBeepPos = currentBeepPos + beepBufferSize;
            }
        }
    }
}
