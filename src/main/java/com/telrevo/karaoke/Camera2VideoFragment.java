package com.telrevo.karaoke;
import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.math.MathUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Signal;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daasuu.gpuv.camerarecorder.CameraRecordListener;
import com.daasuu.gpuv.camerarecorder.GPUCameraRecorder;
import com.daasuu.gpuv.camerarecorder.GPUCameraRecorderBuilder;
import com.daasuu.gpuv.camerarecorder.LensFacing;
import com.daasuu.gpuv.egl.filter.GlBilateralFilter;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.egl.filter.GlFilterGroup;
import com.daasuu.gpuv.egl.filter.GlFramesOverlayFilter;
import com.daasuu.gpuv.egl.filter.GlPixelationFilter;
import com.daasuu.gpuv.egl.filter.GlPosterizeFilter;
import com.daasuu.gpuv.egl.filter.GlPresetFilter;
import com.daasuu.gpuv.egl.filter.GlRGBFilter;
import com.daasuu.gpuv.egl.filter.GlSaturationFilter;
import com.daasuu.gpuv.egl.filter.GlSepiaFilter;
import com.daasuu.gpuv.egl.filter.GlSharpenFilter;
import com.daasuu.gpuv.egl.filter.GlSolarizeFilter;
import com.daasuu.gpuv.egl.filter.GlSphereRefractionFilter;
import com.daasuu.gpuv.egl.filter.GlSwirlFilter;
import com.daasuu.gpuv.egl.filter.GlToneCurveFilter;
import com.daasuu.gpuv.egl.filter.GlToneFilter;
import com.daasuu.gpuv.egl.filter.GlVibranceFilter;
import com.daasuu.gpuv.egl.filter.GlVignetteFilter;
import com.daasuu.gpuv.egl.filter.GlWatermarkFilter;
import com.daasuu.gpuv.egl.filter.GlWeakPixelInclusionFilter;
import com.daasuu.gpuv.egl.filter.GlWhiteBalanceFilter;
import com.daasuu.gpuv.egl.filter.GlZoomBlurFilter;
import com.daasuu.gpuvideoandroid.filter.GlBitmapOverlaySample;
import com.daasuu.gpuvideoandroid.widget.SampleCameraGLView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.skydoves.balloon.Balloon;
import com.telrevo.karaoke.ads.AdsUtilities;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.ai.AIFragment;
import com.telrevo.karaoke.audio.AudioUtilities;
import com.telrevo.karaoke.audio.OnAudioConvertListener;
import com.telrevo.karaoke.audio.PitchSpeedDialogFragment;
import com.telrevo.karaoke.audio_only.AudioOnlyUtils;
import com.telrevo.karaoke.aws.AWSFileProvider;
import com.telrevo.karaoke.aws.Util;
import com.telrevo.karaoke.balloon.BalloonConfig;
import com.telrevo.karaoke.balloon.BalloonFactory;
import com.telrevo.karaoke.billing.BillingConfig;
import com.telrevo.karaoke.billing.BillingMoveToDialogFragment;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.downloadmanager.DownloadFile;
import com.telrevo.karaoke.downloadmanager.DownloadManager;
import com.telrevo.karaoke.downloadmanager.OnDownloadListener;
import com.telrevo.karaoke.editor.SideMenuAdapter;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.editor.SideMenuComponentToggle;
import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.ffmpeg.FFmpegUtils;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.lyrics.LyricsNotesUtils;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.objects.CustomTab;
import com.telrevo.karaoke.objects.EditorConfigExtra;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.permission.PermissionUtilities;
import com.telrevo.karaoke.permission.PermissionsSystemStatus;
import com.telrevo.karaoke.playground.FilterComponent;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.LooksTabsAdapter;
import com.telrevo.karaoke.playground.OverlayComponent;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.remoteconfig.RCLChatGPT;
import com.telrevo.karaoke.remoteconfig.RCLGuide;
import com.telrevo.karaoke.remoteconfig.RCLRecordingReverb;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.snip.OnSnipsListener;
import com.telrevo.karaoke.snip.RecyclerViewSnips;
import com.telrevo.karaoke.snip.Snip;
import com.telrevo.karaoke.snip.SnipUtils;
import com.telrevo.karaoke.snip.SnipsAdapter;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.trim.LyricLine;
import com.telrevo.karaoke.trim.LyricSection;
import com.telrevo.karaoke.trim.TrimDialogFragment;
import com.telrevo.karaoke.trim.TrimUtilities;
import com.telrevo.karaoke.ui.CustomTabAdapter;
import com.telrevo.karaoke.ui.CustomViewPager;
import com.telrevo.karaoke.ui.RotateTransformation;
import com.telrevo.karaoke.ui.ScrollTextView;
import com.telrevo.karaoke.ui.SmoothLinearLayoutManager;
import com.telrevo.karaoke.ui.VerticalSeekBarRegular;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.CountDownAnimation;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.FileManager;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.NoteCalculator;
import com.telrevo.karaoke.utils.ResourceUtils;
import com.telrevo.karaoke.utils.StringUtils;
import com.telrevo.karaoke.utils.TimeUtils;
import com.telrevo.karaoke.utils.ViewUtils;
import com.telrevo.karaoke.wav.WavFile;
import com.telrevo.karaoke.wav.WavFileException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import engine.Spleeter;
import telrevo.telrevoRT;

/**
 * Recording screen fragment. It listens to the overlay and filter tabs itself so that tab
 * selections reach it directly.
 */
public class Camera2VideoFragment extends Fragment
        implements OverlaysTabFragment.OverlaysTabFragmentListener,
        FiltersTabFragment.FiltersTabFragmentListener {

    /**
     * Callbacks for the filters dialog: its dismissal and each change of its intensity seek bar.
     */
    public interface FiltersDialogListener {
        void onFiltersDialogDismiss();

        void onFiltersSeekbarProgress(int progress);
    }

    /**
     * Callbacks for the looks dialog. It carries the same seek bar progress callback as the
     * filters dialog, with its own dismiss.
     */
    public interface LooksDialogListener {
        void onFiltersSeekbarProgress(int progress);

        void onLooksDialogDismiss();
    }

    /**
     * Default slider positions for background music and guide singers, kept as separate values for
     * headphones connected and not connected.
     */
    public class SeekBarValues {
        public int defaultBgHeadphones;
        public int defaultBgNoHeadphones;
        public int defaultSingersHeadphones;
        public int defaultSingersNoHeadphones;
    }

    private static final String TAG = "log_tag";
    /**
     * The stretch buffer size starts at this value.
     */
    private static int BUFFER_SIZE = 4096;
    private String m_strBeepVideoPath = "";

    private boolean isVideoReady = false;

    /**
     * Camera states. These values are compared against CAMERA_STATE_CURRENT, so they must stay
     * distinct.
     */
    public static int CAMERA_STATE_SELFIE = 1;
    public static int CAMERA_STATE_BACK = 0;
    public static int CAMERA_STATE_OFF = 2;
    /**
     * Counts the three camera states above. Adding a state means raising this total as well.
     */
    private static int CAMERA_STATES_TOTAL = 3;

    private final int SIZE_AMPLITUDES = 4000;
    private int PROC_TIME_STRETCH_CHUNK_SIZE = 1024;
    public int CAMERA_STATE_CURRENT = 1;
    /**
     * Starts as RECORDING_NOT_STARTED. The next three values are the only recording types defined
     * here.
     */
    private int RECORDING_TYPE = 0;
    private int RECORDING_NOT_STARTED = 0;
    private int RECORDING_CAMERA = 1;
    private int RECORDING_AUDIO = 2;
    private int TIME_DELTA_AFTER_STOP_BEFORE_SHOW_OPTIONS = 10;
    private int MIN_TIME_ENABLE_BUTTON_DONE = 3;
    /**
     * A total of 5000 with a tick of 10 gives 500 ticks.
     */
    private int TIMER_MAIN_STOP_TOTAL = 5000;
    private int TIMER_MAIN_STOP_TICK = 10;
    /**
     * Which edge of the selection is being dragged. Left is 0, right is 1, and -1 means no drag is
     * in progress.
     */
    private final static int SELECTED_BORDER_DRAG_LEFT = 0;
    private final static int SELECTED_BORDER_DRAG_RIGHT = 1;
    private final static int SELECTED_BORDER_DRAG_NONE = -1;

    private int startSample = 0;
    private int endSample = 0;
    private int currentSample = 0;
    private boolean mIsMidi = false;
    private float mTonesTranspose = 0;
    private CoverHeadphoneType coverHeadphonesType = CoverHeadphoneType.NONE;
    private String coverModeType;
    /**
     * Atomic so the flag can be read and set from any thread without extra locking.
     */
    private AtomicBoolean mIsLayoutTimelineBlackHeightsAvailable = new AtomicBoolean(false);

    private boolean mIsBeautyOn = false;

    /**
     * The snips strip defaults to a span of 0 to 3000 with zero height until measured.
     */
    private int recyclerViewSnipsStart = 0;
    private int recyclerViewSnipsEnd = 3000;
    private int recyclerViewSnipsTop = 0;
    private int recyclerViewSnipsBottom = 0;
    private boolean isSnipFullSelected = false;
    /**
     * -1 means no border is being dragged.
     */
    private int SELECTED_BORDER_DRAG_TYPE = -1;
        /*
    AUDIO ONLY WITH LOOP START
     */

    // Audio Only instances
    private FrameLayout audioOnlyLayout;
    private PlayerView audioOnlyPlayerView;
    private ExoPlayer audioOnlyPlayer;

    /*
    AUDIO ONLY WITH LOOP END
     */

    private RCLSnip rclSnip;
    /**
     * These are static, so their values are shared by every instance of this fragment and outlive
     * any single instance.
     */
    private static float mScaleFactor = 1.f;
    private static String src_list_bg = "";
    private static String src_list_singers = "";

    public static final int SLIDER_THUMB_DEFAULT_RADIUS = 4;
    public static final int SLIDER_SCALE_ANIMATION_DURATION = 150;
    public static final int SIDE_MENU_SCROLL_SPEED = 150;
    /**
     * 48000 samples per second is 48 samples per millisecond. The divide by 48 in
     * startEditorActivity depends on this rate.
     */
    private static final int SAMPLE_RATE = 48000;  // Hertz
    private int total_bufferSize;
    private int total_bufferSizeNotTrimmed;
    private long total_milli_sec;
    private int total_sec;
    private int total_trim_sec;
    private long total_trim_milli_sec;
    public GPUCameraRecorder GPUCameraRecorder = null;
    public LensFacing lensFacing = LensFacing.FRONT;
    private CameraConfig cameraConfig;
    private PlaygroundComponent cameraConfigPlaygroundComponent;

    /**
     * Atomic, so a compare-and-set can make the headphones advice appear at most once.
     */
    private AtomicBoolean mIsHeadphonesRecommendedShown = new AtomicBoolean(false);
    private Dialog headphonesDialog = null;

    private boolean toggleClick = false;

    private GlFilter graphicFilter = null, beautyFilter = null, overlayFilter = null;
    private Effect graphicEffect = null;
    private String strSplitFolder = "";

    private SongNoteView m_vSongNote;

    /**
     * Volume scale used one second in, as 70% of full.
     */
    private final float seekBarScaledVolumeValueAfterSecond = 0.7F;

    private boolean volumeVocalImageViewClick = true;
    private boolean volumeMusicImageViewClick = true;
    private boolean volumeHearYourselfImageViewClick = true;
    private int[] locationOnScreenSeekBarVocalVolume = new int[2];
    private int[] locationOnScreenSeekBarMusicVolume = new int[2];
    private int[] locationOnScreenSeekBarHearYourselfVolume = new int[2];
    private float volumeVocalImageViewDeltaMovementY = 0;
    private float volumeMusicImageViewDeltaMovementY = 0;
    private float volumeHearYourselfImageViewDeltaMovementY = 0;
    /**
     * -1 means the slider is not currently shown.
     */
    private long sliderVolumeVocalVisibleTime = -1,
            sliderVolumeMusicVisibleTime = -1,
            sliderVolumeHearYourselfVisibleTime = -1;
    /**
     * A slider stays visible for 2000 ms before hiding, and shrinks to its mini form after 500 ms.
     */
    private final int volumeSlidersVisibileBeforeInvisibleInMs = 2000,
            volumeSlidersVisibileBeforeMiniInMs = 500;

    private float volumeHeadsetR = 0;
    private float volumeHearYourselfRatio = 0.0f;
    /**
     * 1.0 leaves the hear-yourself level unchanged.
     */
    private float hearYourSelfVolumeMultiplier = 1.0f;

    private List<RecordingSegmentsData> mRecordingSegmentsData = new ArrayList<>();
    private ProcNoteThread procNoteThread = null;
    private boolean procNoteThreadState = false;
    private PlayFileThread playFileThread = null;
    private boolean playThreadState;
    private CountDownTimer mTimerForMainStop;
    private boolean isPlayingMediaPlayer = false;
    private MediaPlayer mediaPlayer = null;
    private Song mSong = null;
    private boolean mIsMixiDuet = false;
    private boolean mPlayMidiDbAsSongDb = false;
    private int m_nTrimApplyPos = 0;
    private boolean isAI = false;
    private boolean isCountedDown = false;

    private int fullSongDurationMs = 0;
    private int trimStartStretchPos = 0;
    /**
     * Starts equal to BUFFER_SIZE, which is 4096 bytes.
     */
    private int stretchSampleSizeBytes = BUFFER_SIZE;
    private int currentPosStretched = 0;
    private int currentPos = 0;

    private boolean isRecording = false;
    private boolean isAutoMicPermissionRequest = true;
    private boolean isAutoCameraOnOffClicked = false;
    private Button mButtonBeauty;
    private LinearLayout mLinearLayoutBeauty, mLinearLayoutCameraOnOff;
    private Button mButtonCameraOnOff;
    private View mViewBlackUnderRecordLayout;
    private RelativeLayout roundedCornersView;
    private AppCompatTextView textViewPart;
    private AudioRecord recorder = null;

    private LottieAnimationView lottieRecord, lottieRecordProgress;
    private ImageView singerCounter;
    private ImageView record;
    private CountDownAnimation countDownAnimation;
    private boolean mIsVideoDurationCalculated = false;
    private SampleCameraGLView sampleGLView;
    private ShadowTextView textViewRecordDuration;

    private Balloon balloonCameraOnOff, balloonRecord, balloonTrim;

    private String mFileBg, mFileVocal, mFileRecord;

    private boolean isRecordingChanged = false;
    private List<AWSFileProvider> awsFileProvider = new ArrayList<>();
    public boolean isCameraSetUp = false;
    public boolean spinnerViewVisibilityState = true;

    private final static int REQUEST_RECORD_AUDIO_PERMISSION = 200;

    private NoteCalculator m_SingerNote = new NoteCalculator();
    private NoteCalculator m_UserNote = new NoteCalculator();
    private View currentView;

    private RelativeLayout autoScrollSongNameLayout;
    private ScrollTextView autoScrollSongName;
    private boolean songNoteViewVisible = false;

    private TextView mTextViewPlayerStartTime, mTextViewPlayerEndTime;
    private ImageView toggleSongNoteViewHide;
    private RelativeLayout toggleSongNoteView;
    private RelativeLayout toggleSongNoteViewShow, trimLayout, trimLayoutLayer, trimCustomButtonEdit;
    private LinearLayout mLinearLayoutCloseButton, mLinearLayoutLooks, mLinearLayoutFilters,
            mLinearLayoutVocals, mLinearLayoutPitchSpeed;
    private AdvanceLyricView mLyricView;

    private SideMenuAdapter sideMenuAdapter;
    private FadingEdgeLayout sideMenuFadingEdgeLayout;

    private TextView seekBarProgress, seekBarProgressFilters;
    private SeekBar seekBar, mSeekBarPlayer, seekBarFilters;
    private RelativeLayout centerLayout, centerLayoutFilters;
    private Button mButtonDone, mButtonRestart, buttonPlayPause;
    private ImageView volumeMusicImageView, volumeHearYourselfImageView, volumeVocalImageView;

    private SeekBarValues seekBarsValues;
    private SettingUpExperienceDialog settingUpExperienceDialog;

    public static int DOWNLOAD_LYRICS = 0;
    public static int DOWNLOAD_STEMS = 1;

    public static final int SLIDER_THUMB_TO_RADIUS = 8;
    public static final float SLIDER_THUMB_SCALE = 0.3F;

    private View trimFullBullet, trimDefaultBullet, trimCustomBullet;
    private TextView trimFullTV, trimDefaultTV, trimCustomTV;
    private ImageView trimFullButtonVip;
    private CardView trimFullButton, trimDefaultButton, trimCustomButton;

    private int mAmplitudes[];
    private ConstraintLayout hearYourselfLayout;
    private RelativeLayout circularProgressIndicatorLayout;
    private FrameLayout wrapCameraView;
    private VerticalSeekBarRegular mSeekBarVocalVolume, mSeekBarMusicVolume,
            mSeekBarHearYourselfVolume;

    private LinearLayout mLayoutRecordingOptions, mLayoutTimeline;
    private ConstraintLayout mRecordView;
    private ImageView mImageViewLooksIcon, mImageViewFiltersIcon;
    private ConstraintLayout mLayoutRecordButton;

    private static View viewBottomLooks, viewBottomFilters;
    private RecyclerViewSnips recyclerViewSnips;
    /*SNip*/
    private ConstraintLayout parentSnipFull;
    private AppCompatImageView vipSnipFull;
    private AppCompatTextView nameSnipFull;

    private AIFragment aiFragment = null;
    private FragmentContainerView aiFragmentContainerView;
    private ConstraintLayout parentSnips;
    /**
     * Keys map to download results. ConcurrentHashMap allows updates from several threads but
     * rejects null keys and values.
     */
    private Map<Integer, Boolean> mMapDownloadSuccess = new ConcurrentHashMap<>();
    private File mDownloadedLyricsFile;
    private long aiLyricsAutoScrollDurationInMillis = -1;
    private long startTimeOfCurrentAILyricsLine = -1;
    private boolean skippedFirstScroll = false;
    private boolean mIsViewCreatedContinued = false;
    public boolean isRecordReady = false;
    private BottomSheetBehavior bottomSheetBehaviorSync, bottomSheetBehaviorVolume,
            bottomSheetBehaviorLooks, bottomSheetBehaviorFilters;
    /**
     * File kind selectors for the lyrics and notes downloads.
     */
    private static final int FILE_TYPE_LYRICS = 0;
    private static final int FILE_TYPE_NOTES = 1;

    public long downloadFilesStartTime;
    public String outputFolder;
    private BroadcastReceiver mReceiver;
    private Context mContext = null;
    private boolean isDownloadComplete = false;

    /**
     * Default camera frame size of 1280 x 720, landscape.
     */
    public int m_nCameraWidth = 1280, m_nCameraHeight = 720;
    public boolean isFullMode = false;
    private boolean isTablet = false;

    public byte[] record_buf = new byte[2048];
    public short[] note_buf = new short[2496];
    /**
     * Holds two note values.
     */
    public short[] note = new short[2];
    public int m_nNote = 0, m_nSpotNote = 0;

    public CountDownTimer timerOverlayDisplayWhenCameraSwitch = null;

    /**
     * -1 marks the section start as unset. The constructor gives the section end and the ms bounds
     * the same value.
     */
    private int sectionIndex_s = -1, sectionIndex_e = 0;
    private int sectionMs_s = 0, sectionMs_e = 0;
    private int trimStartTimeFixed = 0, trimEndTimeFixed = 0, trimStartTimeNotFixed = 0, trimStartTimeNotFixedForCustomPart = 0, trimButtonsState = 0;
    // Configuration values for the trim buttons state
    private static final int TRIM_STATE_FULL = 2;
    private static final int TRIM_STATE_DEFAULT = 1;
    private static final int TRIM_STATE_CUSTOM = 3;

    private boolean billingDialogDisplayed = false;
    private int openBillingType = 0;

    public int m_nMergeStep;
    public long[] m_nCumulativeSum;
    public int m_nPrevFrameNumber;
    public long m_nPrevFrameTime;
    private boolean isStarted = false;
    private boolean isMediaPlayerUsed = false;
    public boolean m_bFindHeadPos = false;

    /**
     * The headset-connected defaults are half of each maximum: 75 of 150 for hear-yourself and 50
     * of 100 for guide singers. Keep that relation in mind when changing a maximum.
     */
    private static int VOLUME_HEAR_YOURSELF_MAX = 150,
            VOLUME_GUIDE_SINGERS_MAX = 100,
            VOLUME_HEAR_YOURSELF_HEADSET_CONNECTED = 75,
            VOLUME_GUIDE_SINGERS_HEADSET_CONNECTED = 50;

    private CountDownTimer countDownTimerCalculated;

    private long ffmpegEditorStartScrollTimeInMs;
    private long ffmpegEditorPxForSecond;

    public int m_nSingerCount;

    public boolean mIsInDownloadProgress = false;
    public boolean isStartedOneTime = false;

    private String mAwsMixiSongsCloudfront = "";

    private String[] mResourceList;

    private int prevXMotionEventDown = 0;

    public int seekBarWidth;
    private int currentSampleBeforeBackground = 0;
    private boolean isInBackground = false;
    private boolean isHeadsetOboeValueInit = false;

    private LooksTabsAdapter looksTabsAdapter;
    private CustomTabAdapter customTabAdapter;

    private LooksTabsAdapter filtersTabsAdapter;
    private CustomTabAdapter customTabAdapterFilters;
    public int sliderComponentSingersIndex = -1;

    /**
     * -1 means no earlier camera state is recorded.
     */
    private int m_nPrevCameraState = -1;

    private String m_LooksEffectName = "None", m_FilterEffectName = "None", m_PresetEffectName = "";
    private Effect m_LooksEffect = null;

    private CustomViewPager customViewPager, customViewPagerFilters;

    /**
     * Tab indexes in the looks pager. Filters is 0 and overlays is 1, so they must match the
     * adapter's tab order.
     */
    public static final int POSITION_FILTERS = 0;
    public static final int POSITION_OVERLAYS = 1;

    /**
     * -1 means nothing is selected yet in that tab.
     */
    private int filterComponentSelectedId = -1;
    private int overlayComponentAutoSelectedId = -1;
    private int overlayComponentSelectedId = -1;

    private FiltersDialog filtersDialog;
    private LooksDialog looksDialog;

    private long timeHeadsetConnected;
    private OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener;
    private FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener;
    private FiltersDialogListener filtersDialogListener;
    private LooksDialogListener looksDialogListener;

    //////////////////////Sidemenu/////////////////////////////
    private boolean isSideMenuDotVisible = false;
    private int lastSideMenuComponentPosition;
    private int sideMenuItemsSize;
    private SideMenuComponent lastSideMenuComponent;
    private RecyclerView sideMenuRecyclerView;
    private boolean menuExpanded = false;
    //////////////-------SIDEMENU END -----/////////////////////

    //////////////////////Layout Expand or Collapse/////////////////////////////
    public int looksExpandUndoVisibility, looksExpandDoneVisibility, looksExpandRecordVisibility,
            looksExpandLottieRecordVisibility, looksExpandLottieRecordProgressVisibility,
            looksExpandTimelineVisibility;

    public int filtersExpandUndoVisibility, filtersExpandDoneVisibility, filtersExpandRecordVisibility,
            filtersExpandLottieRecordVisibility, filtersExpandLottieRecordProgressVisibility,
            filtersExpandTimelineVisibility;
    private RecyclerView tabsRecyclerView, tabsRecyclerViewFilters;

    /**
     * Unset values use -1 or -1L throughout, so any check for an unset value must test for -1
     * rather than 0.
     */
    public Camera2VideoFragment() {
        sectionIndex_e = -1;
        sectionMs_s = -1;
        sectionMs_e = -1;
        trimStartTimeFixed = -1;
        trimEndTimeFixed = -1;
        trimStartTimeNotFixed = -1;
        trimStartTimeNotFixedForCustomPart = -1;
        // Trim buttons start in state 1, and the billing dialog starts with type 1.
        trimButtonsState = 1;
        billingDialogDisplayed = false;
        openBillingType = 1;
        m_nMergeStep = -1;
        m_nCumulativeSum = null;
        m_nPrevFrameNumber = -1;
        m_nPrevFrameTime = -1L;
        isStarted = false;
        isMediaPlayerUsed = false;
        m_bFindHeadPos = false;
        countDownTimerCalculated = null;
        ffmpegEditorStartScrollTimeInMs = -1L;
        ffmpegEditorPxForSecond = -1L;
        m_nSingerCount = -1;
        // Starts true, so the fragment counts as downloading until that is cleared.
        mIsInDownloadProgress = true;
        downloadFilesStartTime = -1L;
        outputFolder = "";
        seekBarsValues = new SeekBarValues();
        isStartedOneTime = false;
        // Fixed at 15 slots, and slot 0 is the looks name.
        mResourceList = new String[15];
        prevXMotionEventDown = -1;
        seekBarWidth = -1;
        overlaysTabFragmentListener = new OverlaysTabFragment.OverlaysTabFragmentListener() {
            @Override
            public void clickOnOverlayComponent(OverlayComponent component, boolean isNone, int position) {
                // Any exception is swallowed. Steps already done, such as the saved position or
                // the looks name, stay in place if a later step throws.
                try {
                    // The position is stored first, so the selection is kept even when no effect
                    // can be built.
                    Camera2VideoFragment.this.saveOverlayComponentSelectedId(position);
                    Effect effect = null;
                    ImageView noneView = null;
                    // The looks panel is found without a fragment argument. When it is absent, the
                    // None icon is left unchanged but the effect still applies.
                    if (viewBottomLooks != null) {
                        noneView = (ImageView) viewBottomLooks.findViewById(R.id.none_looks);
                    }
                    if (isNone) {
                        if (noneView != null) {
                            noneView.setBackgroundResource(R.drawable.ic_n_none_selected);
                        }
                        // The display name is localized, while the second name is always resolved
                        // in Locale.US. That keeps tracking values the same in every language.
                        effect = new Effect(mContext.getString(R.string.none),
                                StringUtils.getLocalizedResources(mContext,
                                        R.string.none, Locale.US), EffectsUIHandler.LOOKS_EFFECT);
                        Utilities.logCat("overlayComponent: none");
                    } else if (component != null) {
                        if (noneView != null) {
                            noneView.setBackgroundResource(R.drawable.ic_n_none_unselected);
                        }
                        effect = new Effect(component.getKey(), component.getKey(), EffectsUIHandler.LOOKS_EFFECT);
                        Utilities.logCat("overlayComponent: " + component.toString());
                    }
                    m_LooksEffectName = effect.mEffectName;
                    m_LooksEffect = effect;
                    EventTracker.getInstance()
                            .cameraLooksOverlaysItemClicked(cameraConfig,
                                    isNone ? "None" : effect.mEffectNameEnglish);
                    // None is detected by comparing the localized display name with the current
                    // R.string.none. A component whose key equals that text is therefore treated
                    // as None too.
                    if (effect.mEffectName.equals(mContext
                            .getString(R.string.none))) {
                        cleanLooksEffect();
                    } else {
                        if (mContext == null) {
                            return;
                        }
                        // Slot 0 of the 15-entry resource list holds the current looks name. It
                        // must be set before extraction starts.
                        mResourceList[0] = effect.mEffectName;
                        extractWebmToPngFiles(effect, position);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onDownloadOverlay(OverlayComponent component, boolean isNone, int position) {
                // The position is saved even when no effect results, the same as a click does.
                Camera2VideoFragment.this.saveOverlayComponentSelectedId(position);
                Effect effect;
                if (isNone) {
                    effect = new Effect(mContext.getString(R.string.none),
                            StringUtils.getLocalizedResources(mContext,
                                    R.string.none, Locale.US), EffectsUIHandler.LOOKS_EFFECT);
                    Utilities.logCat("overlayComponent: none");
                } else if (component != null) {
                    effect = new Effect(component.getKey(), component.getKey(), EffectsUIHandler.LOOKS_EFFECT);
                    Utilities.logCat("overlayComponent: " + component.toString());
                } else {
                    effect = null;
                }
                // A download starts only when an effect was built; when it is not None and has no
                // component, it is only logged.
                if (effect != null) {
                    m_LooksEffectName = effect.mEffectName;
                    m_LooksEffect = effect;
                    Camera2VideoFragment.this.downloadGameResourceList(effect, position);
                } else {
                    Log.d("log_tag", "effect is NULL! Can't download overlay");
                }
            }
        };
        looksDialogListener = new LooksDialogListener() {
            @Override
            public void onFiltersSeekbarProgress(int progress) {
                Utilities.logCat("onFiltersSeekbarProgress - progress: " + progress);
            }

            @Override
            public void onLooksDialogDismiss() {
                // The snips row is shown again only if it exists and is not meant to stay hidden.
                if (!isStarted
                        && parentSnips != null) {
                    parentSnips.setVisibility(View.VISIBLE);
                }
                Camera2VideoFragment.this.hideUI(false);
                Logs.d("side_menu_log", "looks DISMISS");
                Camera2VideoFragment fragment = Camera2VideoFragment.this;
                // After the dialog closes, the last side menu component is replayed so the menu
                // returns to its prior state.
                fragment.onSideMenuComponentClickedLocal(fragment.lastSideMenuComponent);
            }
        };
        filtersDialogListener = new FiltersDialogListener() {
            @Override
            public void onFiltersDialogDismiss() {
                // This mirrors the looks dismiss: restore snips, show the UI, then replay the last
                // side menu component.
                if (!isStarted
                        && parentSnips != null) {
                    parentSnips.setVisibility(View.VISIBLE);
                }
                Camera2VideoFragment.this.hideUI(false);
                Logs.d("side_menu_log", "looks DISMISS");
                Camera2VideoFragment fragment = Camera2VideoFragment.this;
                fragment.onSideMenuComponentClickedLocal(fragment.lastSideMenuComponent);
            }

            @Override
            public void onFiltersSeekbarProgress(int progress) {
                Utilities.logCat("onFiltersSeekbarProgress - progress: " + progress);
            }
        };
        filtersTabFragmentListener = new FiltersTabFragment.FiltersTabFragmentListener() {
            @Override
            public void clickOnFilterComponent(FilterComponent component, boolean isNone) {
                try {
                    Log.d("filter_log", "click on filter2");
                    Effect effect = null;
                    ImageView noneView = null;
                    // When the filters panel is absent, only the None icon update is skipped.
                    if (viewBottomFilters != null) {
                        noneView = (ImageView) viewBottomFilters.findViewById(R.id.none_filters);
                    }
                    if (isNone) {
                        if (noneView != null) {
                            Log.d("filter_log", "none filters set background");
                            noneView.setBackgroundResource(R.drawable.ic_n_none_selected);
                        } else {
                            Log.d("filter_log", "none filters is null");
                        }
                        effect = new Effect(mContext
                                .getString(R.string.filter_none),
                                StringUtils.getLocalizedResources(mContext,
                                        R.string.filter_none, Locale.US), EffectsUIHandler.FILTER_EFFECT);
                        Log.d("filter_log", "none");
                    } else if (component != null) {
                        if (noneView != null) {
                            Log.d("filter_log", "none filters set backg2");
                            noneView.setBackgroundResource(R.drawable.ic_n_none_unselected);
                        } else {
                            Log.d("filter_log", "none filters is null2");
                        }
                        // Filters use the component name and its English name, while overlays use
                        // the component key for both.
                        effect = new Effect(component.getName(), component.getNameInEnglish(),
                                EffectsUIHandler.FILTER_EFFECT);
                        Log.d("filter_log", component.toString());
                    } else {
                        Log.d("filter_log", "?");
                    }
                    if (effect != null) {
                        // The id is stored before tracking, so the event reports the newly
                        // selected filter.
                        filterComponentSelectedId = component.getId();
                        EventTracker.getInstance()
                                .cameraLooksFiltersItemClicked(cameraConfig,
                                        filterComponentSelectedId);
                        // The name is set before the filter is requested, so the request sees the
                        // new selection.
                        m_FilterEffectName = effect.mEffectName;
                        Log.d("filter_log",
                                "filter id: " + filterComponentSelectedId + ", name:"
                                        + m_FilterEffectName);
                        applyGraphicFilter(effect);
                    }
                } catch (Exception e) {
                    Log.d("filter_log", "exception clicking on filter: " + e.getMessage());
                }
            }
        };
        timeHeadsetConnected = 0L;
        sideMenuRecyclerView = null;
        isSideMenuDotVisible = false;
        lastSideMenuComponentPosition = -1;
        sideMenuItemsSize = 0;
        lastSideMenuComponent = null;
        menuExpanded = false;
        looksExpandUndoVisibility = View.VISIBLE;
        looksExpandDoneVisibility = View.VISIBLE;
        looksExpandRecordVisibility = View.VISIBLE;
        looksExpandLottieRecordVisibility = View.VISIBLE;
        looksExpandLottieRecordProgressVisibility = View.VISIBLE;
        looksExpandTimelineVisibility = View.VISIBLE;
        filtersExpandUndoVisibility = View.VISIBLE;
        filtersExpandDoneVisibility = View.VISIBLE;
        filtersExpandRecordVisibility = View.VISIBLE;
        filtersExpandLottieRecordVisibility = View.VISIBLE;
        filtersExpandLottieRecordProgressVisibility = View.VISIBLE;
        filtersExpandTimelineVisibility = View.VISIBLE;
    }

    /**
     * Leaves recording for the editor. It first offers the billing dialog once, then logs the
     * take. A single recorded segment goes straight to the editor, after an optional audio merge.
     * Several segments go through mergeVideos(false) instead.
     */
    public void startEditorActivity() {
        // The billing dialog is offered only when a context exists, the trim VIP feature is not
        // opened, and the dialog has not been shown yet. Whenever the dialog is shown, this call
        // returns, and the editor opens only from a dialog callback.
        if (mContext != null && !isTrimFeatureVipOpened() && !billingDialogDisplayed) {
            BillingUtilities.openBillingMoveToDialogFragment((AppCompatActivity) mContext, 1, new BillingMoveToDialogFragment.BillingMoveToDialogFragmentListener() {
                @Override
                public void onSeeAllVipFeaturesClick() {
                    // If opening billing throws, the exception is swallowed. In that case the
                    // editor is not opened from this path.
                    try {
                        openBillingType = BillingUtilities.openBilling((Activity) mContext, VipFeature.VipFeatureTopic.FULL_SONG.code(),
                                1);
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onSkipClick() {
                    // Marking comes before the re-entry below. The re-entry passes the gate at the
                    // top only once billingDialogDisplayed is true; otherwise the dialog would be
                    // offered again.
                    billingDialogDisplayed = true;
                    startEditorActivity();
                }
            });
            return;
        }
        // The spinner shows only when the recording changed. On the single-segment path it is
        // hidden in onFinished.
        if (isRecordingChanged)
            showSpinnerView(true);

        int songPosition = getSecFromPosNormal(currentSample * 4);

        // True when any headset type other than NONE is connected. It is only passed to the record
        // event log here.
        boolean removeBackingAudioI = !HeadsetManager
                .getConnectedHeadset(getContext())
                .equals(CoverHeadphoneType.NONE.getType());
        EventTracker.getInstance().logRecordEvent(
                songPosition,
                mRecordingSegmentsData.size(),
                removeBackingAudioI
        );

        // With exactly one segment there is nothing to concatenate, so that segment's stored path
        // is handed to the editor as is.
        if (mRecordingSegmentsData != null && mRecordingSegmentsData.size() == 1) {
            new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                // onFinished runs after the background work, by which time the activity may be
                // gone or closing. In that case the spinner and the editor launch are both
                // skipped.
                @Override
                public void onFinished() {
                    if (mContext != null
                            && !((Activity) mContext).isFinishing()) {
                        showSpinnerView(false);
                        openEditorActivity(
                                mIsMixiDuet,
                                mRecordingSegmentsData.get(0).strStoredPath,
                                coverHeadphonesType.getType()
                        );
                    }
                }

                @Override
                public void onProgress() {
                    // The recorded audio is read from record.wav inside outputFolder. That file
                    // must exist there before this merge runs.
                    String audioOriginalPath = outputFolder + "/" + "record.wav";
                    // Debug log only. The editor is opened with this path whether or not the file
                    // exists.
                    Log.d(TAG, "mp4 exists? " + new File(mRecordingSegmentsData.get(0).strStoredPath).exists());

                    RemoteConfigLocalUtilities.getRCLCompressor(mContext);

                    // The merge needs the camera config for both the loop video's input and output
                    // paths. Without a config, the editor opens with no merge.
                    if (cameraConfig != null) {
                        // The merge runs only when the recording changed. Otherwise the previously
                        // produced loop file is left as it is.
                        if (isRecordingChanged) {
                            // samples to milliseconds at 48 kHz
                            int totalRecordingCurrentSample = currentSample - startSample;
                            // Integer division truncates to whole milliseconds. For example, 96000
                            // samples gives 2000 ms, 96047 samples also gives 2000 ms, and fewer
                            // than 48 samples gives 0.
                            int totalSampleRateForAudioNotesAndAudioOnlyLoop = totalRecordingCurrentSample / 48;
                            // The recorded length becomes the end time of the merge. Audio past
                            // that point is not used.
                            String audioMergeEndTime = TimeUtils.getFFmpegFormattedTimeFromMilliseconds(totalSampleRateForAudioNotesAndAudioOnlyLoop);
                            // The output goes to the duration-specific loop path, so the source
                            // loop video at getAudioOnlyLoopInternalPath is not overwritten.
                            FFmpegUtils.mergeAudioOnlyLoopVideoWithAudio(
                                    cameraConfig.getAudioOnlyLoopInternalPath(),
                                    audioOriginalPath, //internal path for input file
                                    audioMergeEndTime,
                                    cameraConfig.getAudioOnlyLoopInternalPathWithAudioLengthDuration()
                            );
                        }
                    }
                }
            }).execute();
        } else {
            // With zero or several segments, the work is left to mergeVideos. The spinner shown
            // above is not hidden in this method on this path.
            mergeVideos(false);
        }
    }

    /**
     * Builds the camera and editor extras from the finished recording and opens the editor with
     * them.
     */
    private void startEditorActivity(boolean isMixiDuet, String lastSavedVideoPath, final String coverHeadphonesType) {
        try {
            BackgroundTaskUtils backgroundTaskUtils = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                @Override
                public void onProgress() {
                    Log.d("ob_log" , "startEditor setEffectOn(false)");
                    LiveEffectEngine.setEffectOn(false);
                }

                @Override
                public void onFinished() {
                    CameraConfigExtra cameraConfigExtra = cameraConfig.getCameraConfigExtra();
                    // A config without an extra gets a fresh one, so the editor always receives
                    // camera data.
                    if (cameraConfigExtra == null) {
                        cameraConfigExtra = new CameraConfigExtra();
                    }

                    EditorConfigExtra editorConfigExtra = new EditorConfigExtra();
                    // The camera being off means the recording is audio-only. This decides which
                    // file is checked and passed on.
                    boolean isAudioOnly = CAMERA_STATE_CURRENT == CAMERA_STATE_OFF;
                    cameraConfigExtra.setInputFile(mFileRecord);
                    cameraConfigExtra.setIsAudioOnly(isAudioOnly);
                    cameraConfigExtra.setAmplitudes(mAmplitudes);
                    cameraConfigExtra.setIsMidi(mIsMidi);
                    cameraConfigExtra.setVolumeHearYourselfRatio(volumeHearYourselfRatio);
                    cameraConfigExtra.setVolumeHeadset(volumeHeadsetR);
                    // Only the file the editor will open is checked: the looped audio file when
                    // recording was audio-only, otherwise the saved video. If it is missing, a
                    // toast is shown and nothing is stored in the camera config and the editor is
                    // not opened.
                    if ((isAudioOnly && !(new File(cameraConfig.getAudioOnlyLoopInternalPathWithAudioLengthDuration())).exists())
                            || (!isAudioOnly && !(new File(lastSavedVideoPath)).exists())) {
                        Toast.makeText(mContext, mContext.getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This is the same path whose existence was checked above.
                    editorConfigExtra.setLastSavedVideoPath(isAudioOnly ? cameraConfig.getAudioOnlyLoopInternalPathWithAudioLengthDuration() : lastSavedVideoPath);
                    Log.d("play_record_log" , "latest: " + currentSample + ", trim: " + startSample);
                    editorConfigExtra.setLatestStopPos(currentSample);

                    Log.d("play_record_logg" , "camera pass: " + startSample);
                    // The start sample is also the trim point. For example, a current sample of
                    // 240000 and a start of 48000 give 192000 samples, or 4 seconds.
                    editorConfigExtra.setTrimApplyPos(startSample);

                    editorConfigExtra.setCoverHeadphonesType(coverHeadphonesType);

                    // A count of -1 marks absent segment data, which keeps it distinct from a
                    // recording with zero segments.
                    editorConfigExtra.setSegmentsCount(mRecordingSegmentsData != null ? mRecordingSegmentsData.size() : -1);
                    editorConfigExtra.setSegments(mRecordingSegmentsData);
                    // samples are counted at 48 kHz
                    editorConfigExtra.setTotalRecordedSeconds((currentSample - startSample) / 48000);
                    editorConfigExtra.setSnip(trimButtonsState);
                    //effect
                    String[] coverFilters = new String[mRecordingSegmentsData.size()];
                    String[] coverOverlays = new String[mRecordingSegmentsData.size()];
                    String[] coverEffects = new String[mRecordingSegmentsData.size()];
                    // The three arrays are index-aligned with the segments, so entry i holds
                    // segment i's filter, overlay and effect.
                    for(int i = 0; i< mRecordingSegmentsData.size(); i++){
                        coverFilters[i] = mRecordingSegmentsData.get(i).coverFilter;
                        Log.d("post_cover_log", "filter(" + i + ") : " + coverFilters[i]);
                        coverOverlays[i] = mRecordingSegmentsData.get(i).coverOverlay;
                        Log.d("post_cover_log", "overlay(" + i + ") : " + coverOverlays[i]);
                        coverEffects[i] = mRecordingSegmentsData.get(i).coverEffect;
                        Log.d("post_cover_log", "effect(" + i + ") : " + coverEffects[i]);
                    }
                    editorConfigExtra.setFilters(coverFilters);
                    editorConfigExtra.setOverlays(coverOverlays);
                    editorConfigExtra.setEffects(coverEffects);
                    // The AI extra gets the editor scroll values only when it exists. A null is
                    // stored back unchanged.
                    AIConfigExtra aiConfigExtra = cameraConfig != null ? cameraConfig.getAIConfigExtra() : null;
                    if (aiConfigExtra != null) {
                        aiConfigExtra.setFFmpegPxPerSecond(ffmpegEditorPxForSecond);
                        aiConfigExtra.setFFmpegStartScrollInMs(ffmpegEditorStartScrollTimeInMs);
                    }

                    // All three extras are stored on the camera config before the editor opens,
                    // because the editor receives that config.
                    cameraConfig.setCameraConfigExtra(cameraConfigExtra);
                    cameraConfig.setEditorConfigExtra(editorConfigExtra);
                    cameraConfig.setAIConfigExtra(aiConfigExtra);
                    isRecordingChanged = false;
                    Utilities.openEditorActivity(getActivity(), cameraConfig, 9000);
                }
            });

            // The thread pool executor runs this task in parallel instead of queuing it behind
            // other tasks on AsyncTask's serial executor.
            backgroundTaskUtils.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }catch(Exception e){
        }
    }

    private void analyzeNoteJsonData(String url) {
        String jsonData = FileUtil.getStringFromFile(url);

        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonData);
            JSONArray onset = obj.optJSONArray("onset");
            JSONArray duration = obj.optJSONArray("duration");
            JSONArray noteInt = obj.optJSONArray("noteInt");
            obj.optJSONArray("note");
            JSONArray octab = obj.optJSONArray("octab");
            int length = onset.length();
            float[] keyTime = new float[length];
            float[] noteDuration = new float[length];
            int[] keyPoint = new int[length];
            // Both calculators are cleared first, so notes from an earlier song do not mix into
            // this one.
            m_SingerNote.clear();
            m_UserNote.clear();

            for (int i = 0; i < onset.length(); i++) {
                // Onset and duration are scaled by the shared scale factor. Missing or non-numeric
                // entries become 0.
                keyTime[i] = (((float) (onset.optDouble(i, 0)))) * mScaleFactor;
                noteDuration[i] = (((float) (duration.optDouble(i, 0)))) * mScaleFactor;

                // noteInt and octab are read at the same index as onset; shorter arrays yield 0
                // for the missing positions.
                int fn = noteInt.optInt(i, 0);
                int octaveValue = octab.optInt(i, 0);

                m_SingerNote.pushNote(fn, octaveValue);

                keyPoint[i] = fn;
            }

            float[] singerScores = m_SingerNote.calcNoteTotal();

            m_vSongNote.setSongInfo(keyTime, noteDuration, singerScores, keyPoint);
        } catch (JSONException e) {
            // A JSON parse failure is only logged, and the note view keeps whatever song info it
            // had.
            Log.d("notes_log", "exception in analyzing notes: " + e.getMessage());
        }
    }

    // Builds the lyric lines from the sync file and derives the trim window of the song from them.
    private void analyzeLyrics(File syncFile) {
        // Lyrics are only analysed for mixit songs with an existing sync file and an attached
        // context. Otherwise the trim fields keep their previous values.
        if (cameraConfig != null && cameraConfig.isMixitSong() && syncFile != null && syncFile.exists() && mContext != null) {
            initialRCLSnip();
            RCLChatGPT rclChatGPTModel = RemoteConfigLocalUtilities.getRCLChatGPT(mContext);
            // The AI path takes its section markers from the ChatGPT remote config; every other
            // path takes them from the snip config.
            Object[] objects = TrimUtilities.generateLyricsLinesByFile(mContext, syncFile, isAI ? rclChatGPTModel.getStartExpression() : rclSnip.getStartExpression(), isAI ? rclChatGPTModel.getEndExpression() : rclSnip.getEndExpression(), isAI);
            if (objects != null) {
                try {
                    initSnipsRecyclerView(objects);
                    // The result array holds the lyric lines at slot 0, the section start index at
                    // slot 1 and the section end index at slot 2.
                    ArrayList<LyricLine> lyricsArray = (ArrayList<LyricLine>) objects[0];
                    sectionIndex_s = (Integer) objects[1];
                    sectionIndex_e = (Integer) objects[2];
                    boolean FullSongFlagEnabled = rclChatGPTModel.getEnable() && rclChatGPTModel.isSingFullSong();
                    boolean shouldSingFullSong = FullSongFlagEnabled && isAI;
                    if (shouldSingFullSong)
                        trimButtonsState = 2;
                    // Singing the full song starts at 0 instead of at the section's first line.
                    int fixedStartTime = shouldSingFullSong ? 0 : TrimUtilities.getFixedStartTime(lyricsArray.get(sectionIndex_s).getStartTime(), rclSnip);
                    // -1 marks that the section ends on the last lyric line, so there is no
                    // following line to bound the end time.
                    int nextEndTime = sectionIndex_e == lyricsArray.size() - 1 ? -1 : lyricsArray.get(sectionIndex_e + 1).getStartTime();
                    // The song duration is passed so the end time can be bounded when there is no
                    // next line. This cast requires the camera source to be a Song.
                    int fixedEndTime = TrimUtilities.getFixedEndTime(sectionIndex_e, lyricsArray.size(), ((Song) cameraConfig.getSource()).duration, lyricsArray.get(sectionIndex_e).getStartTime(), rclSnip, nextEndTime);
                    int notFixedStartTime = shouldSingFullSong ? 0 : TrimUtilities.getNotFixedStartTime(lyricsArray.get(sectionIndex_s).getStartTime(), rclSnip);
                    trimStartTimeNotFixed = notFixedStartTime;
                    trimStartTimeFixed = fixedStartTime;
                    trimEndTimeFixed = fixedEndTime;
                    sectionMs_s = fixedStartTime;
                    sectionMs_e = fixedEndTime;
                    Log.d("tt_log", "sectionMs camera: " + sectionMs_s);
                    // Average time per lyric line in the section, using integer division. For
                    // example, 30000 ms across indices 2..7 gives 30000 / 5 = 6000 ms. When start
                    // and end index are equal, the divisor is zero: the ArithmeticException falls
                    // into the catch below and no trim happens.
                    aiLyricsAutoScrollDurationInMillis = (sectionMs_e - sectionMs_s) / (sectionIndex_e - sectionIndex_s);
                    boolean trimmingCheck = TrimUtilities.canTrim(sectionMs_s, sectionMs_e);
                    if (trimmingCheck) {
                        // The not-fixed start is passed alongside the fixed window, so trimming
                        // gets both start values.
                        trimSongByStartAndEnd(sectionMs_s, sectionMs_e, trimStartTimeNotFixed);
                    }

                } catch (Exception e) {
                    Log.d("lyrics_log", "exception in analyzeLyrics: " + e.getMessage());
                }
            }
        }
    }

    private void activateRecording() {
        // The context must be an Activity. Nothing is shown once it is finishing.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(() -> {
                record.setVisibility(View.VISIBLE);
                mLayoutRecordButton.setVisibility(View.VISIBLE);
            });
        }
    }

    private void alignTutorialAndRecordButtonToBottom() {
        try {
            // Any exception here is ignored, so a missing button or a different layout params type
            // leaves the layout unchanged.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLayoutRecordButton.getLayoutParams();
            int conLayoutId = R.id.constraint_layout_recording_screen;
            params.bottomToBottom = conLayoutId;
        } catch (Exception e) {
        }
    }

    /**
     * Extracts the WebM frames once into a folder per file, loads them as a bitmap list, installs
     * them as the overlay filter and then requests the combined filters.
     */
    private void applyBeautyFilter(final String webm_file) {
        // mContext must be an Activity, or the cast throws. Nothing runs when it is null or
        // finishing.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            try {
                new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                    // A one-element holder lets onProgress hand the list to onFinished. It stays
                    // null if the context was gone during onProgress, and onFinished still builds
                    // the overlay with it.
                    public final List[] listBitmaps = new List[1];

                    @Override
                    public void onProgress() {
                        // This is checked again here because the activity may finish between
                        // scheduling the task and running it.
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            // The folder name is the file's base name with spaces turned into
                            // underscores, so "/x/My Clip.webm" gives "My_Clip". The last path
                            // segment must contain a dot, or substring throws.
                            File webm_files = FileManager.getWebmEffectExtractedFile(webm_file.substring(webm_file.lastIndexOf('/') + 1, webm_file.lastIndexOf('.')).replace(" ", "_"), strSplitFolder);
                            // Frames are decoded only when the folder is missing or empty. Later
                            // calls for the same file reuse the PNGs already there.
                            if (!webm_files.exists() || webm_files.listFiles().length == 0) {
                                webm_files.mkdir();
                                // Because "-c:v libvpx" comes before "-i", it picks the decoder
                                // for the input, not an encoder. Frames are flipped vertically and
                                // written as 00.png, 01.png and so on. Past 99 the names grow to
                                // three digits.
                                FFmpeg.execute(new String[]{"-c:v", "libvpx", "-i", webm_file, "-start_number", "0", "-vf", "vflip", webm_files + File.separator + "%02d.png"});
                            }
                            // This runs on every call, including when cached frames are reused.
                            FileManager.touchFile("overlays/" + webm_files.getName());
                            listBitmaps[0] = getListBitmapsFromFile(webm_files);
                        }
                    }

                    @Override
                    public void onFinished() {
                        // The overlay is replaced before applyTotalFilters, so the rebuilt chain
                        // includes the new frames.
                        overlayFilter = new GlFramesOverlayFilter(listBitmaps[0]);
                        ((GlFramesOverlayFilter) overlayFilter).setFrameRate(15);
                        applyTotalFilters();
                    }

                }).execute();
            } catch (Exception e) {
                // Any failure starting the task is only printed, and the overlay filter is left
                // unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the effect name to a filter in the task's progress step. When the task finishes, the
     * combined group filter is set on the recorder.
     */
    private void applyGraphicFilter(final Effect filter) {
        if (mContext == null || (((Activity) mContext).isFinishing())) {
            return;
        }
        // The effect is stored before the task runs, so applyTotalFilters can rebuild it even if
        // this task fails.
        graphicEffect = filter;
        try {
            new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                @Override
                public void onProgress() {
                    // Maps the selected effect name to its filter
                    if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_none, filter.mEffectName)) {
                        graphicFilter = null;
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_1977, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "1977");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_amaro, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Amaro");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_brannan, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Brannan");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_earlybird, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Earlybird");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_hefe, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Hefe");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_hudson, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Hudson");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_inkwell, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Inkwell");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_lomo, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Lomo");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_lordkelvin, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "LordKelvin");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_nashville, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Nashville");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_rise, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Rise");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_sierra, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Sierra");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_sutro, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Sutro");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_toaster, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Toaster");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_valencia, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Valencia");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_walden, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Walden");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_xproll, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "XproII");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_normal, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Normal");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_hello, filter.mEffectName)) {
                        graphicFilter = new GlPresetFilter(mContext, "Hello");
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_pixelation, filter.mEffectName)) {
                        graphicFilter = new GlPixelationFilter();
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_posterize, filter.mEffectName)) {
                        graphicFilter = new GlPosterizeFilter();
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_rgb, filter.mEffectName)) {
                        GlRGBFilter rgb = new GlRGBFilter();
                        rgb.setRed(0.0F);
                        graphicFilter = rgb;
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_saturation, filter.mEffectName)) {
                        graphicFilter = new GlSaturationFilter();
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_sepia, filter.mEffectName)) {
                        graphicFilter = new GlSepiaFilter();
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_sharpen, filter.mEffectName)) {
                        GlSharpenFilter sharpen = new GlSharpenFilter();
                        sharpen.setSharpness(4.0F);
                        graphicFilter = sharpen;
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_solarize, filter.mEffectName)) {
                        graphicFilter = new GlSolarizeFilter();
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_sphererefraction, filter.mEffectName)) {
                        graphicFilter = new GlSphereRefractionFilter();
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_swirl, filter.mEffectName)) {
                        graphicFilter = new GlSwirlFilter();
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_tonecurve, filter.mEffectName)) {
                        try {
                            // If the asset cannot be opened, the error is only logged and the
                            // previous graphic filter stays in place.
                            InputStream is = mContext.getAssets().open("acv/tone_cuver_sample.acv");
                            graphicFilter = new GlToneCurveFilter(is);
                        } catch (IOException e) {
                            Log.e("FilterType", "Error");
                        }
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_tone, filter.mEffectName)) {
                        graphicFilter = new GlToneFilter();
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_vibrance, filter.mEffectName)) {
                        GlVibranceFilter vibrance = new GlVibranceFilter();
                        vibrance.setVibrance(3.0F);
                        graphicFilter = vibrance;
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_vignette, filter.mEffectName)) {
                        graphicFilter = new GlVignetteFilter();
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_watermark, filter.mEffectName)) {
                        graphicFilter = new GlWatermarkFilter(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher), GlWatermarkFilter.Position.RIGHT_BOTTOM);
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_weakpixelinclusion, filter.mEffectName)) {
                        graphicFilter = new GlWeakPixelInclusionFilter();
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_whitebalance, filter.mEffectName)) {
                        GlWhiteBalanceFilter whiteBalance = new GlWhiteBalanceFilter();
                        whiteBalance.setTemperature(2400.0F);
                        whiteBalance.setTint(2.0F);
                        graphicFilter = whiteBalance;
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_zoomblur, filter.mEffectName)) {
                        graphicFilter = new GlZoomBlurFilter();
                    } else if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.filter_bitmapoverlaysample, filter.mEffectName)) {
                        graphicFilter = new GlBitmapOverlaySample(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));
                    }
                }

                @Override
                public void onFinished() {
                    final GPUCameraRecorder cameraRecorder = GPUCameraRecorder;
                    // With no recorder yet, nothing is pushed. The chosen effect is still kept in
                    // graphicEffect for applyTotalFilters to apply again.
                    if (cameraRecorder != null) {
                        final GlFilter graphicFilter = getGroupFilter();
                        if (graphicFilter != null) {
                            cameraRecorder.setFilter(graphicFilter);
                        }
                    }
                }
            }).execute();
        } catch (Exception e) {
            if (mContext != null) {
                ((Activity) mContext).isFinishing();
            }
        }
    }

    /**
     * Pushes the combined filter to the recorder again. A stored effect is mapped anew through
     * applyGraphicFilter, which creates a new filter object and queues it. Without a stored
     * effect, the current group filter is queued directly.
     */
    private void applyTotalFilters() {
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (graphicEffect != null) {
            applyGraphicFilter(graphicEffect);
        } else {
            final GPUCameraRecorder cameraRecorder = GPUCameraRecorder;
            if (cameraRecorder != null) {
                final GlFilter graphicFilter = getGroupFilter();
                if (graphicFilter != null) {
                    cameraRecorder.setFilter(graphicFilter);
                }
            }
        }
    }

    /**
     * Advances to the next camera state, wrapping at CAMERA_STATES_TOTAL, and then toggles the
     * camera as if clicked.
     */
    private void autoCameraStartAfterPermissionsGranted() {
        CAMERA_STATE_CURRENT++;
        // The state cycles through 0, 1 and 2 before clickOnCameraOnOff reads it. For example,
        // from state 2 the increment gives 3, and 3 % 3 brings it back to 0.
        CAMERA_STATE_CURRENT = CAMERA_STATE_CURRENT %= CAMERA_STATES_TOTAL;
        clickOnCameraOnOff();
    }

    /**
     * Converts the recorded beep clip to a WAV file and measures latency from it. Returns early
     * when there is no context or the activity is finishing, so no conversion or recording start
     * happens then.
     */
    private void calcLatency() {
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        final String output_wav = (new StringBuilder())
                .append(mContext.getFilesDir().toString()).append("/Split/recorded-beep.wav").toString();
        Log.d("log_tag", "Beep_Wav_Path = " + output_wav);

        // Extracts only the audio (-vn) as 16-bit PCM at 48000 Hz, 2 channels, and overwrites any
        // earlier file (-y).
        String[] beep_cmd = {"-y", "-i", m_strBeepVideoPath, "-vn", "-acodec", "pcm_s16le", "-ar", "48000", "-ac", "2",
                output_wav};
        // executeAsync returns at once, so activateRecording below runs before the latency has
        // been measured and saved.
        FFmpeg.executeAsync(beep_cmd, new ExecuteCallback() {
            @Override
            public void apply(long l, int i) {
                // Success is judged only by the output file existing; the ffmpeg return code is
                // not checked.
                if (output_wav != null && new File(output_wav).exists()) {
                    Logs.d("sync_log", "calcLatencyFromFile321: " + output_wav);
                    // Stays -1 when Spleeter is not loaded; that value is still logged and saved.
                    int latency = -1;
                    if (Spleeter.isLoaded) {
                        latency = Spleeter.getInstance().jniCalcLatencyfromFile321(output_wav);
                    }
                    EventTracker.getInstance().logSyncLatencyOfRecord(latency);
                    Log.d("log_tag", "Applied_Latency = " + latency);
                    // Only -1000000 is treated as "no result" and leaves the stored latency
                    // untouched.
                    if (latency == -1000000)
                        return;
                    DataUtils.savePreference("latency_save_flag", true);
                    DataUtils.savePreference("latency", latency);
                    Logs.d("sync_log", "save latency in sharedprefs01: " + latency);
                }
            }
        });
        activateRecording();
    }

    private void cleanLooksEffect() {
        if (overlayFilter != null) {
            overlayFilter = null;
        }
        applyTotalFilters();
    }

    private void callForYouRecommended() {
        try {
            Song mCurrentSong = (Song) cameraConfig.getSource();
            EventBus
                    .getDefault()
                    .post(new EventBusObject().setType(5)
                            .setObject(mCurrentSong));

        } catch (Exception e) {
        }
    }

    /**
     * Enables recording once every download has succeeded. Keys are read as 0..size-1, so each
     * index needs a non-null entry. An empty map enables the button at once; this method never
     * disables it.
     */
    private void checkForRecordButtonEnabled() {
        boolean enable = true;
        for (int index = 0; index < mMapDownloadSuccess.size(); index++) {
            if (mMapDownloadSuccess.get(index) != true) {
                return;
            }
        }

        ResourceUtils.setEnabledAll(record, enable);
        isRecordReady = true;
        if (record != null) {
            record.setBackgroundResource(R.drawable.ic_record_button_new);
        }
    }

    /**
     * Restores the controls hidden while a looks (7) or filters (9) sheet was open. Types 6 and 8
     * only log. With no previous component nothing happens.
     */
    private void collapseAndExpandBottomSheet(SideMenuComponent previousSideMenuComponent,
            SideMenuComponent currentSideMenuComponent) {
        if (previousSideMenuComponent == null) return;
        switch (previousSideMenuComponent.getType()) {
            case 6: {
                Log.d("side_menu_log", "camera collapse");
                break;
            }
            case 8: {
                Log.d("side_menu_log", "beautify collapse");
                break;
            }
            case 7: {
                Log.d("side_menu_log", "looks collapse");
                bottomSheetBehaviorLooks.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Switching straight from looks to filters keeps the controls hidden and hands the
                // saved visibilities to the filters sheet, so the values captured before the first
                // sheet opened are restored when it finally collapses.
                if (bottomSheetBehaviorFilters != null
                        && (currentSideMenuComponent != null
                                && currentSideMenuComponent.getType() == 9)) {
                    bottomSheetBehaviorFilters.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // copy visibility values
                    filtersExpandUndoVisibility = looksExpandUndoVisibility;
                    filtersExpandDoneVisibility = looksExpandDoneVisibility;
                    filtersExpandRecordVisibility = looksExpandRecordVisibility;
                    filtersExpandLottieRecordVisibility = looksExpandLottieRecordVisibility;
                    filtersExpandLottieRecordProgressVisibility = looksExpandLottieRecordProgressVisibility;
                    filtersExpandTimelineVisibility = looksExpandTimelineVisibility;
                } else {
                    // Vocals and close buttons always return to VISIBLE; the rest get the values
                    // saved when the sheet expanded.
                    mLayoutTimeline.setVisibility(looksExpandTimelineVisibility);
                    mLinearLayoutVocals.setVisibility(View.VISIBLE);
                    mLinearLayoutCloseButton.setVisibility(View.VISIBLE);
                    mButtonRestart.setVisibility(looksExpandUndoVisibility);
                    mButtonDone.setVisibility(looksExpandDoneVisibility);
                    record.setVisibility(looksExpandRecordVisibility);
                    lottieRecord.setVisibility(looksExpandLottieRecordVisibility);
                    lottieRecordProgress.setVisibility(looksExpandLottieRecordProgressVisibility);
                }
                break;
            }
            case 9: {
                Log.d("side_menu_log", "filters collapse");
                bottomSheetBehaviorFilters.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Mirror of the looks case: going straight to looks passes the saved visibilities
                // on.
                if (bottomSheetBehaviorLooks != null
                        && (currentSideMenuComponent != null
                                && currentSideMenuComponent.getType() == 7)) {
                    bottomSheetBehaviorLooks.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // copy visibility values
                    looksExpandUndoVisibility = filtersExpandUndoVisibility;
                    looksExpandDoneVisibility = filtersExpandDoneVisibility;
                    looksExpandRecordVisibility = filtersExpandRecordVisibility;
                    looksExpandLottieRecordVisibility = filtersExpandLottieRecordVisibility;
                    looksExpandLottieRecordProgressVisibility = filtersExpandLottieRecordProgressVisibility;
                    looksExpandTimelineVisibility = filtersExpandTimelineVisibility;
                } else {
                    mLayoutTimeline.setVisibility(filtersExpandTimelineVisibility);
                    mLinearLayoutVocals.setVisibility(View.VISIBLE);
                    mLinearLayoutCloseButton.setVisibility(View.VISIBLE);
                    mButtonRestart.setVisibility(filtersExpandUndoVisibility);
                    mButtonDone.setVisibility(filtersExpandDoneVisibility);
                    record.setVisibility(filtersExpandRecordVisibility);
                    lottieRecord.setVisibility(filtersExpandLottieRecordVisibility);
                    lottieRecordProgress.setVisibility(filtersExpandLottieRecordProgressVisibility);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    private void constraintTimelineLayoutToView(ConstraintLayout.LayoutParams paramsCameraView,
            ConstraintLayout.LayoutParams paramsBlackUnderRecord) {
        // Camera view is pinned to the top and both sides of the screen; the black view fills from
        // below the record button to the bottom.
        paramsCameraView.topToTop = R.id.constraint_layout_recording_screen;
        paramsCameraView.rightToRight = R.id.constraint_layout_recording_screen;
        paramsCameraView.leftToLeft = R.id.constraint_layout_recording_screen;
        paramsBlackUnderRecord.bottomToBottom = R.id.constraint_layout_recording_screen;
        paramsBlackUnderRecord.rightToRight = R.id.constraint_layout_recording_screen;
        paramsBlackUnderRecord.leftToLeft = R.id.constraint_layout_recording_screen;
        paramsBlackUnderRecord.topToBottom = R.id.layout_record_button;
        // Only the black view's params are applied here.
        if (mViewBlackUnderRecordLayout != null) {
            mViewBlackUnderRecordLayout.setLayoutParams(paramsBlackUnderRecord);
        }
    }

    /**
     * The flag is set before performClick so the click handler can tell this automatic click from
     * a user tap.
     */
    private void clickOnCameraOnOff() {
        isAutoCameraOnOffClicked = true;
        if (mLinearLayoutCameraOnOff != null) {
            mLinearLayoutCameraOnOff.performClick();
        }
        handleSideMenuButtonsVisibilities();
    }

    private void clickOnRecordButton() {
        // The click is logged only when starting, not when stopping.
        if (!LiveEffectEngine.isRecording) {
            EventTracker.getInstance().logCameraRecordClicked(mContext,
                    (mRecordingSegmentsData == null) ? 0 : mRecordingSegmentsData.size(), cameraConfig,
                    CAMERA_STATE_CURRENT, trimButtonsState, m_LooksEffectName, filterComponentSelectedId);
        }

        if (textViewPart != null)
            textViewPart.setVisibility(View.INVISIBLE);

        dismissBalloons();
        isAutoMicPermissionRequest = false;

        // Order matters: microphone permission is checked before any recording state changes. When
        // it is still not granted, the user is asked again or sent to settings.
        if (!handleMicPermission()) {
            return;
        }

        if (requestRecordAudioPermission()) {
            return;
        } else if (mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionUtilities.requestPermissionOrMoveToSettingsIfDenied((Activity) mContext,
                    new String[] { Manifest.permission.RECORD_AUDIO }, null);
            return;
        }

        // Called before the isRecordReady check, so it runs even when downloads are not finished.
        toggleSongNoteView(true);

        if (!isRecordReady) {
            return;
        }

        getSecFromPos(currentPos);

        // First press: run the pre-record analytics and start via the countdown. Later presses
        // toggle pause and resume based on LiveEffectEngine.isRecording.
        if (!isStarted) { // never recorded yet
            m_nPrevCameraState = CAMERA_STATE_CURRENT;

            if (m_nTrimApplyPos > 0) {
                int toTrimDuration = getSecFromPosNormal(m_nTrimApplyPos);
                EventTracker.getInstance().logTrimTime(toTrimDuration);
            }

            EventTracker.getInstance().logAudioOnlyMode(CAMERA_STATE_CURRENT == CAMERA_STATE_OFF);
            if (CAMERA_STATE_CURRENT != CAMERA_STATE_OFF) {
                EventTracker.getInstance()
                        .logFrontBack((CAMERA_STATE_CURRENT == CAMERA_STATE_BACK) ? "back" : "front");
            }
            String headset = HeadsetManager
                    .getConnectedHeadset(getContext());
            final boolean isHeadphoneWired = !headset.equals(CoverHeadphoneType.NONE.getType());
            // Without a connected headset the headphones dialog is shown first; closing it sets
            // lyric opacity to 1.0 and starts the countdown. With a headset, opacity 0 is used.
            if (mContext != null && !isHeadphoneWired) {
                showDialogOfHeadphonesRecommended();
            } else {
                setLyricsOpacity(0);
                Log.d("lrc_log", "0.0 2");
                countDownAndStart();
            }

            // m_nPrevCameraState was set to the current state above, so the camera-changed flag is
            // false on the first start.
            EventTracker.getInstance().logMidRecording(m_LooksEffectName, mIsBeautyOn,
                    m_FilterEffectName, CAMERA_STATE_CURRENT != m_nPrevCameraState);
            m_nPrevCameraState = CAMERA_STATE_CURRENT;

        } else {
            // Stop pauses rather than ends, so the next press resumes a new segment.
            if (LiveEffectEngine.isRecording) { // stop pressed
                EventTracker.getInstance().cameraStopClicked(cameraConfig);
                pauseVideoRecording();
            } else { // called from pause
                startVideoRecording(); // start from pause
                EventTracker.getInstance().logMidRecording(m_LooksEffectName, mIsBeautyOn,
                        m_FilterEffectName, CAMERA_STATE_CURRENT != m_nPrevCameraState);
                m_nPrevCameraState = CAMERA_STATE_CURRENT;
            }

        }
    }

    private void clickOnTrimCustomPart() {
        openTrimDialog();
        EventTracker.getInstance().logPreRecordSelectPart(mContext, cameraConfig,
                CAMERA_STATE_CURRENT, 3);
    }

    /**
     * Exceptions are swallowed, so a failure here can skip the countdown silently.
     */
    private void closeDialogOfHeadphonesRecommended() {
        try {
            if (headphonesDialog != null) {
                headphonesDialog.dismiss();
            }

            setLyricsOpacity(1.0f);
            Log.d("lrc_log", "1.0 3");
            countDownAndStart();
        } catch (Exception e) {
        }
    }

    private void closeSettingUpExperienceDialog(boolean flag) {
        try {
            initSideMenu();
            Logs.d("download_log", "closeSettingUpExperienceDialog withDelay: " + flag);
            setDefaultCameraOnOff();
            // -1 marks the completion as already logged, so it is reported at most once.
            if (downloadFilesStartTime != -1) {
                EventTracker.getInstance().logCameraDownloadFilesComplete(mContext,
                        cameraConfig, downloadFilesStartTime);
            }
            downloadFilesStartTime = -1;
            // A delay of 0 still posts, so the tutorial, mic check and recommendation run after
            // the current message finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        startTutorial();
                        handleMicPermission();
                        callForYouRecommended();
                        Utilities.logCat("closeSettingUpExperienceDialog");
                    } catch (Exception e) {
                    }
                }
            }, flag ? 500 : 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies the timeline constraints once, when the layouts report real heights. The shared
     * atomic flag keeps the two listeners from applying them twice.
     */
    private void constraintTimelineToUpperLayoutWhenHeightsAreReady(final ConstraintLayout.LayoutParams paramsCameraView,
            final ConstraintLayout.LayoutParams paramsBlackUnderRecord) {
        wrapCameraView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                // Both heights must be non-zero; a zero height means the view has not been
                // measured yet.
                if (!mIsLayoutTimelineBlackHeightsAvailable.get() &&
                        wrapCameraView != null &&
                        wrapCameraView.getHeight() != 0 &&
                        mViewBlackUnderRecordLayout != null &&
                        mViewBlackUnderRecordLayout.getHeight() != 0) {
                    mIsLayoutTimelineBlackHeightsAvailable.getAndSet(true);
                    constraintTimelineLayoutToView(paramsCameraView, paramsBlackUnderRecord);
                }
            }
        });

        mViewBlackUnderRecordLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                // In full mode the black view is hidden on every layout pass of its own, and the
                // tutorial and record button are realigned to the bottom.
                if (isFullMode) {
                    mViewBlackUnderRecordLayout.setVisibility(View.GONE);
                    alignTutorialAndRecordButtonToBottom();
                }
                if (!mIsLayoutTimelineBlackHeightsAvailable.get() &&
                        wrapCameraView != null &&
                        wrapCameraView.getHeight() != 0 &&
                        mViewBlackUnderRecordLayout != null) {
                    // The flag is set even when the black view height is 0, so in that case the
                    // constraints are never applied by either listener.
                    mIsLayoutTimelineBlackHeightsAvailable.getAndSet(true);
                    if (mViewBlackUnderRecordLayout.getHeight() != 0) {
                        constraintTimelineLayoutToView(paramsCameraView, paramsBlackUnderRecord);
                    } else if (!isFullMode) {
                        mViewBlackUnderRecordLayout.setVisibility(View.VISIBLE);
                        alignTutorialAndRecordButtonToBottom();
                    }
                }
            }
        });
    }

    /**
     * Finishes view setup once the view exists. It binds views, wires the three volume sliders and
     * the buttons, reads the intent config when no song is set yet, then starts the stem download.
     * currentView, mContext, cameraConfig, mLayoutRecordButton and the three vertical seek bars
     * are used without null checks and are not assigned here, so they must be set before this
     * runs.
     */
    private void continueOnViewCreated() {
        mIsViewCreatedContinued = true;
        final View v = currentView;
        String mediaFolder = Environment.getExternalStorageDirectory() + File.separator + mContext.getString(R.string.mixi);
        File file = new File(mediaFolder);
        Log.d("watermark_log", "mixi exists? " + file.exists());
        // mkdir creates only the last folder and its result is not checked; the log line after it
        // records whether the folder now exists.
        if (!file.exists()) {
            file.mkdir();
        }
        Log.d("watermark_log", "mixi exists after? " + file.exists());
        // Same internal-storage path that outputFolder gets further down.
        strSplitFolder = mContext.getFilesDir().getAbsolutePath() + File.separator + "Split";

        mSeekBarPlayer = v.findViewById(R.id.seek_bar_player1);
        mTextViewPlayerStartTime = v.findViewById(R.id.text_view_start_time1);
        mTextViewPlayerEndTime = v.findViewById(R.id.text_view_end_time1);
        mLayoutRecordingOptions = v.findViewById(R.id.linear_layout_states);
        mButtonDone = v.findViewById(R.id.button_done);
        mButtonRestart = v.findViewById(R.id.button_restart);

        initMapDownloadProcess();

        mLinearLayoutVocals = v.findViewById(R.id.linear_layout_vocals);

        hearYourselfLayout = v.findViewById(R.id.hearYourselfLayout);
        handleHearYourselfUI();

        mLinearLayoutCameraOnOff = v.findViewById(R.id.layout_camera_on_off);
        mLinearLayoutBeauty = v.findViewById(R.id.layout_beauty);
        mLinearLayoutLooks = v.findViewById(R.id.layout_looks);
        mLinearLayoutFilters = v.findViewById(R.id.layout_filters);
        mImageViewLooksIcon = v.findViewById(R.id.button_looks);
        mImageViewFiltersIcon = v.findViewById(R.id.button_filters);
        mLinearLayoutPitchSpeed = v.findViewById(R.id.layout_pitch_speed);

        onToggleLooksIcon(false);

        handleTrimButtons(currentView);

        mLyricView = v.findViewById(R.id.custom_lyric_view);

        if (singerCounter != null) {
            singerCounter.setVisibility(View.INVISIBLE);
        }

        // These views are looked up inside mLayoutRecordButton rather than in v, so that layout
        // must already be bound.
        record = mLayoutRecordButton.findViewById(R.id.image_view_record);
        lottieRecord = mLayoutRecordButton.findViewById(R.id.lottieRecord);
        lottieRecordProgress = mLayoutRecordButton.findViewById(R.id.lottieRecordProgress);

        mLyricView.setOnHideEffectsWhenClick(this);
        mLyricView.setArtistAndSongName(cameraConfig.getArtistName(), cameraConfig.getSongName());
        mLyricView.setStart(false);
        mLyricView.setDesiredPartStarted(false);

        if (isTablet) mLyricView.setTabletParams(mContext);
        mButtonCameraOnOff = v.findViewById(R.id.button_camera_on_off);
        mButtonBeauty = v.findViewById(R.id.button_beauty);

        handleLooksButton();
        handleFiltersButton();
        handleBeautyButton();
        handlePitchSpeedButton();

        handleCloseButton();
        handleButtonStates();
        handleLooksFilter();

        if (mSeekBarPlayer != null)
            mSeekBarPlayer.setEnabled(false);

        // Setup leaves recording disarmed: the record view is disabled and isRecordReady is false
        // until something else turns them on.
        ResourceUtils.setEnabledAll(record, false);
        isRecordReady = false;

        // The sliders follow a raw vertical drag instead of SeekBar's own handling. DOWN stores
        // the start Y and each MOVE applies the Y change since the last event. Every event returns
        // true, so the default SeekBar handling never runs.
        mSeekBarVocalVolume.setOnTouchListener(new View.OnTouchListener() {
            @android.annotation.SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("prog_log", "DOWN");
                    volumeVocalImageViewDeltaMovementY = event.getY();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Moving up gives a negative deltaY and raises progress. Example: progress 50
                    // and the finger moves from y=200 to y=190, so deltaY is -10 and the value
                    // before the clamp is 60. The engine then gets 60 / 100 = 0.6f.
                    float deltaY = event.getY() - volumeVocalImageViewDeltaMovementY;
                    // The last Y is updated on every MOVE, even outside the limits, so coming back
                    // into range does not apply one large jump.
                    volumeVocalImageViewDeltaMovementY = event.getY();

                    mSeekBarVocalVolume.getLocationOnScreen(locationOnScreenSeekBarVocalVolume);
                    final int topViewLimit = view.getTop();
                    final int bottomViewLimit = view.getHeight() - topViewLimit;

                    int pointerY = (int) event.getY();

                    // Progress changes only while pointer Y is between top and height - top. The
                    // visible time below is stamped either way.
                    final boolean isPositionOnLimits = pointerY >= topViewLimit && pointerY <= bottomViewLimit;

                    if (isPositionOnLimits) {
                        int newProgress = MathUtils.clamp((int) (mSeekBarVocalVolume.getProgress() - deltaY), 0, mSeekBarVocalVolume.getMax());
                        Log.d("prog_log", "new vocal progress: " + newProgress);
                        mSeekBarVocalVolume.setProgress(newProgress);
                        jniSetVolumeS(newProgress / 100.0f);
                    }

                    sliderVolumeVocalVisibleTime = System.currentTimeMillis();
                } else {
                    // UP, CANCEL and any other action also stamp the current time.
                    sliderVolumeVocalVisibleTime = System.currentTimeMillis();
                    Log.d("prog_log", "UP | CANCEL");
                }
                return true;
            }
        });

        mSeekBarMusicVolume.setOnTouchListener(new View.OnTouchListener() {
            @android.annotation.SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    volumeMusicImageViewDeltaMovementY = event.getY();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Same drag scheme as the vocal slider; the result goes to jniSetVolumeB.
                    float deltaY = event.getY() - volumeMusicImageViewDeltaMovementY;
                    volumeMusicImageViewDeltaMovementY = event.getY();

                    mSeekBarMusicVolume.getLocationOnScreen(locationOnScreenSeekBarMusicVolume);
                    final int topViewLimit = view.getTop();
                    final int bottomViewLimit = view.getHeight() - topViewLimit;

                    int pointerY = (int) event.getY();

                    final boolean isPositionOnLimits = pointerY >= topViewLimit && pointerY <= bottomViewLimit;

                    if (isPositionOnLimits) {
                        int newProgress = MathUtils.clamp((int) (mSeekBarMusicVolume.getProgress() - deltaY), 0, mSeekBarMusicVolume.getMax());
                        Log.d("prog_log", "new music progress: " + newProgress);
                        mSeekBarMusicVolume.setProgress(newProgress);
                        jniSetVolumeB(newProgress / 100.0f);
                    }
                    sliderVolumeMusicVisibleTime = System.currentTimeMillis();
                } else {
                    sliderVolumeMusicVisibleTime = System.currentTimeMillis();
                    Log.d("prog_log", "UP | CANCEL");
                }
                return true;
            }
        });

        mSeekBarHearYourselfVolume.setOnTouchListener(new View.OnTouchListener() {
            @android.annotation.SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    volumeHearYourselfImageViewDeltaMovementY = event.getY();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    float deltaY = event.getY() - volumeHearYourselfImageViewDeltaMovementY;
                    volumeHearYourselfImageViewDeltaMovementY = event.getY();

                    mSeekBarHearYourselfVolume.getLocationOnScreen(locationOnScreenSeekBarHearYourselfVolume);
                    final int topViewLimit = view.getTop();
                    final int bottomViewLimit = view.getHeight() - topViewLimit;

                    int pointerY = (int) event.getY();

                    final boolean isPositionOnLimits = pointerY >= topViewLimit && pointerY <= bottomViewLimit;

                    if (isPositionOnLimits) {
                        int newProgress = MathUtils.clamp((int) (mSeekBarHearYourselfVolume.getProgress() - deltaY), 0, mSeekBarHearYourselfVolume.getMax());
                        Log.d("prog_log", "new hear yourself progress: " + newProgress);
                        mSeekBarHearYourselfVolume.setProgress(newProgress);
                        // The ratio follows the slider only when a headset is connected; otherwise
                        // it is 1.0 whatever the slider shows. With a max of 150 the ratio ranges
                        // from 0 to 1.5, and it is multiplied by the hear-yourself multiplier
                        // before it is sent.
                        volumeHearYourselfRatio = HeadsetManager.isHeadsetConnected(mContext) ? newProgress / 100.0f : 1.0f;
                        jniSetVolumeR(volumeHearYourselfRatio * hearYourSelfVolumeMultiplier);
                    }
                    sliderVolumeHearYourselfVisibleTime = System.currentTimeMillis();
                } else {
                    sliderVolumeHearYourselfVisibleTime = System.currentTimeMillis();
                    Log.d("prog_log", "UP | CANCEL");
                }
                return true;
            }
        });

        setSingerSeekBarDefaultValue();
        setMusicSeekBarDefaultValue();

        // The max is set before the progress because SeekBar's default max is 100, which would cut
        // a default between 101 and 150 down to 100.
        mSeekBarHearYourselfVolume.setMax(VOLUME_HEAR_YOURSELF_MAX);
        // Falls back to 75 when there is no remote hear-yourself config.
        int initialVolumeHearYourself = RemoteConfigLocalUtilities.getRCLHearYourself(mContext) != null ? RemoteConfigLocalUtilities.getRCLHearYourself(mContext).getDefaultHearYourselfHeadphonesValueSlider() : 75;
        mSeekBarHearYourselfVolume.setProgress(initialVolumeHearYourself);
        mSeekBarHearYourselfVolume.onSizeChanged(mSeekBarHearYourselfVolume.getWidth(), mSeekBarHearYourselfVolume.getHeight(), 0, 0);

        // Computed the same way as in the drag handler: a progress of 75 gives 0.75 with a headset
        // and 1.0 without.
        volumeHearYourselfRatio = HeadsetManager.isHeadsetConnected(mContext) ? mSeekBarHearYourselfVolume.getProgress() / 100.0f : 1.0f;

        mButtonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks repeat taps for one second.
                ViewUtils.setClickableFalseForGivenMs(view, 1000);
                // Every tap multiplies the done delay by 4, so it grows with each press, e.g. 250,
                // then 1000, then 4000.
                MIN_TIME_ENABLE_BUTTON_DONE = MIN_TIME_ENABLE_BUTTON_DONE * 4;
                // While recording, the take is paused first and the editor call waits 200 ms. With
                // nothing recording, the duration is marked as calculated so the editor can open
                // at once.
                if (isRecording) {
                    Log.d("camera_to_editor_log", "pauseVideoRecording");
                    pauseVideoRecording();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startEditorActivityWhenDurationCalculated();
                        }
                    }, 200L);
                } else {
                    mIsVideoDurationCalculated = true;
                    startEditorActivityWhenDurationCalculated();
                }
            }
        });

        mButtonRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks repeat taps for two seconds.
                ViewUtils.setClickableFalseForGivenMs(view, 2000);
                // A running take is stopped through the record button's own click path. The
                // confirmation is asked only when at least one segment exists.
                if (LiveEffectEngine.isRecording && record != null) {
                    record.performClick();
                }
                if (mRecordingSegmentsData != null && !mRecordingSegmentsData.isEmpty()) {
                    showDialogOfRestartConfirmation();
                }
            }
        });

        // Consumes taps on the lyrics so they do not reach the views below
        mLyricView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Reopens the last side-menu component.
        currentView.findViewById(R.id.ai_fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSideMenuComponentClickedLocal(lastSideMenuComponent);
            }
        });

        handleStopRecordButtons();

        handleArFaceDetector();

        handleDimensionsByScreenDimensions();

        circularProgressIndicatorLayout = v.findViewById(R.id.circularProgressIndicatorLayout);
        showSpinnerView(false);
        initSpinnerAnimation(v);

        // The intent is read only when no song is set yet. A missing extra falls back to a default
        // CameraConfig, and source type 1 marks the source as a Song. Any exception in this block
        // is caught, leaving the fields it had not yet set unchanged.
        if (mSong == null) {
            try {
                CameraConfig intentCameraConfig = ((Activity) mContext).getIntent().getParcelableExtra("extraCameraConfig");
                if (intentCameraConfig == null)
                    intentCameraConfig = new CameraConfig();
                CameraConfigExtra cameraConfigExtra = intentCameraConfig.getCameraConfigExtra();
                if (intentCameraConfig.getSourceType() == 1) {
                    mSong = (Song) intentCameraConfig.getSource();
                }

                coverModeType = cameraConfigExtra.getCoverModeType();
                mPlayMidiDbAsSongDb = cameraConfigExtra.isPlayMidiDbAsSongDb();

                mIsMidi = true;
                mAwsMixiSongsCloudfront = mContext.getString(R.string.aws_mixi_mididb_songs_cloudfront);
            } catch (Exception e) {
            }
        }

        // Created before downloadStems is called.
        outputFolder = getContext().getFilesDir().getAbsolutePath() + File.separator + "Split";
        final File songsFolder = new File(outputFolder);
        if (!songsFolder.exists()) {
            songsFolder.mkdir();
        }

        downloadStems(cameraConfig, 0);
        initHeadsetReceiver();

        // Goes through the beauty click handler so the initial state follows the same path as a
        // user tap.
        if (mLinearLayoutBeauty != null) {
            mLinearLayoutBeauty.performClick();
        }

        if (BillingManager.getInstance().isAlreadyBuy()) {
            if (trimFullButton != null) {
                // State 2 is set before the click so the handler sees it.
                trimButtonsState = 2;
                trimFullButton.performClick();
            }
        }

        setLyricsOpacity(0.4f);
        Log.d("lrc_log", "0.4 1");
        handleSideMenuButtonsVisibilities();
    }

    /**
     * isStarted and the lyric start are set as soon as the countdown is scheduled. They are set
     * even when countDownAnimation returns early.
     */
    private void countDownAndStart() {
        countDownAnimation();
        isStarted = true;

        if (mLyricView != null) {
            mLyricView.setStart(true);
        }
    }

    /**
     * Acts only while the context is an Activity that is not finishing. It does nothing if the
     * countdown already ran or record is null. Nothing here resets isCountedDown, so a second
     * countdown needs it cleared elsewhere.
     */
    private void countDownAnimation() {
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            if (isCountedDown) return;
            if (record == null) return;
            ResourceUtils.setEnabledAll(record, false);
            isRecordReady = false;
            record.setClickable(false);
            mLinearLayoutCloseButton.setVisibility(View.INVISIBLE);

            if (autoScrollSongNameLayout != null) {
                autoScrollSongNameLayout.setVisibility(View.INVISIBLE);
            }

            // Set before posting, so a repeated call cannot schedule a second start animation.
            isCountedDown = true;
            trimLayoutVisibility(View.INVISIBLE);
            try {
                // Posted to the main looper, so the start animation runs after the current call
                // returns.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation();
                        // 3, 2, 1 on the count-down text; recording starts when it ends.
                        countDownAnimation = new CountDownAnimation(currentView.findViewById(R.id.txt_count_down), 3) {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                enableRecordButton();
                            }
                        };
                        countDownAnimation.start();
                    }
                }, 1L);
            } catch (Exception e) {
                // Reached only if posting throws; it restores the controls to their ready state
                // and resumes normal recording handling.
                ResourceUtils.setEnabledAll(record, true);
                isRecordReady = true;
                record.setClickable(true);
                mLinearLayoutCloseButton.setVisibility(View.VISIBLE);

                if (autoScrollSongNameLayout != null) {
                    autoScrollSongNameLayout.setVisibility(View.VISIBLE);
                }

                mButtonDone.setVisibility(View.VISIBLE);
                handleRecording();
                trimLayoutVisibility(View.VISIBLE);
                setLyricsOpacity(0.4f);
                Log.d("lrc_log", "0.4 2");
            }
        }
    }

    /**
     * Stops playback and recording, then releases the camera views. The order matters: thread
     * flags and isRecording are cleared and the take is paused before the GL view is paused and
     * the recorder released. GPUCameraRecorder is nulled, so a second call skips the recorder
     * block.
     */
    private void destroyPlayRecordProcess() {
        Log.d("log_tag", "Camera stop play record process");
        playThreadState = false;
        procNoteThreadState = false;
        isRecording = false;
        pauseVideoRecording();

        if (this.sampleGLView != null) {
            this.sampleGLView.onPause();
        }

        if (GPUCameraRecorder != null) {
            Log.d("log_tag", "GPUCameraRecorder.stop(); 2");
            GPUCameraRecorder.stop();
            GPUCameraRecorder.release();
            GPUCameraRecorder = null;
        }

        wrapCameraView.removeView(this.sampleGLView);
        this.sampleGLView = null;

        // Deletes every recorded segment file. Files are kept only when there is exactly one
        // segment and the upload work is scheduled; with two or more segments they are deleted
        // anyway.
        if (mRecordingSegmentsData != null) {
            int size = mRecordingSegmentsData.size();

            // Keep the single segment while an upload is still scheduled
            if (Utilities.isWorkManagerScheduled("UploadCoverWorkManager") && size == 1) {
                return;
            }

            for (int i = 0; i < size; i++) {
                FileUtil.deleteFileFromStorage(mRecordingSegmentsData.get(i).strStoredPath);
            }
        }
    }

    private void dismissBalloons() {
        try {
            // Dismissal is posted only when all three balloons exist. The tutorial is marked as
            // shown only after all three are dismissed on the main thread.
            if(balloonCameraOnOff != null && balloonTrim != null && balloonRecord != null) {
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                balloonCameraOnOff.dismiss();
                                balloonTrim.dismiss();
                                balloonRecord.dismiss();
                                MySharedPreferences.setBalloonCameraTutorialShowed(mContext);
                            }
                        });
            }
        }
        catch (Exception ex) {

        }
    }

    private void downloadAndSetAudioOnlyLoopPath(ArrayList<DownloadFile> downloadFiles, String dbCookie) {
        try {
            String pathAudioOnlyLoopVideo = "";
            String audioOnlyLoop = "";
            // Only source type 2 gets an audio only loop. For any other type, or a missing
            // component or loop name, the path stays empty and nothing is queued.
            if (cameraConfig.getSourceType() == 2)
            {
                if(cameraConfigPlaygroundComponent != null)
                {
                    Logs.d("audio_only_log", "audio only mp4 url for midi: " + mContext.getString(R.string.playground_path) + cameraConfigPlaygroundComponent.getAudioOnlyLoop());
                }

                if(cameraConfigPlaygroundComponent != null && cameraConfigPlaygroundComponent.getAudioOnlyLoop() != null)
                {
                    audioOnlyLoop =  cameraConfigPlaygroundComponent.getAudioOnlyLoop();
                    pathAudioOnlyLoopVideo = mContext.getString(R.string.playground_path) + audioOnlyLoop;
                }
            }

            if (pathAudioOnlyLoopVideo != null && !pathAudioOnlyLoopVideo.isEmpty()) {
                String folderDest = mContext.getFilesDir().getAbsolutePath() + File.separator + "audio_only";
                String fileDestName = FileUtil.getFileNameWithExtensionFromPath(audioOnlyLoop);
                Logs.d("audio_only_log", "download: " + pathAudioOnlyLoopVideo + " into: " + folderDest + " as: " + fileDestName);
                downloadFiles.add(new DownloadFile(pathAudioOnlyLoopVideo, folderDest, FileUtil.getFileNameWithExtensionFromPath(audioOnlyLoop), dbCookie).setWeight(4));
                // The destination path is stored when the download is queued, before the file
                // exists on disk.
                String pathAudioOnlyLoopVideoDest = folderDest + "/" + fileDestName;
                if(cameraConfig != null) {
                    cameraConfig.setAudioOnlyLoopPath(pathAudioOnlyLoopVideoDest);
                    Logs.d("audio_only_log", "cameraConfig.setAudioOnlyLoopPath(" + pathAudioOnlyLoopVideoDest + ")");
                }
                else {
                    Logs.d("audio_only_log", "cameraConfig is null. pathAudioOnlyLoopVideo was NOT stored");
                }
            }
        } catch (Exception e) {
            Log.e("audio_only_log", "exception in downloadAndSetAudioOnlyLoopPath: " + e.getMessage());
        }
    }

    private void downloadFilesForMidiDb(Song song) {
        String midiRoot = mContext.getFilesDir().getAbsolutePath() + File.separator + "mixi/midi";
        File midiFolder = new File(midiRoot);
        // mkdir creates only the last level, so .../mixi must already exist.
        if (!midiFolder.exists()) midiFolder.mkdir();
        String midiSongsRoot = midiRoot + "/songs/" + song.id;
        File midiSongsFolder = new File(midiSongsRoot);
        // Likewise midi/songs must already exist for this folder to be created.
        if (!midiSongsFolder.exists()) midiSongsFolder.mkdir();
        // A twinId of "0" marks a song with no twin.
        boolean isTwin = !mSong.twinId.equals("0");
        String midiPackageType;
        // Without a playground component, twin songs take the "original" stems and others
        // "default". With a component, its midi name picks the folder. For example, folder "abc"
        // with "default" gives <cloudfront>/abc/stems/default/singers.ogg, saved as
        // "<id>_singers_default.ogg".
        if (cameraConfigPlaygroundComponent == null) {
            if (isTwin)
                midiPackageType = "original";
            else
                midiPackageType = "default";
        } else {
            midiPackageType = cameraConfigPlaygroundComponent.getMidi();
        }
        String urlSingers = mAwsMixiSongsCloudfront + "/" + song.foldername + "/stems/" + midiPackageType + "/singers.ogg";
        String urlBg = mAwsMixiSongsCloudfront + "/" + song.foldername + "/stems/" + midiPackageType + "/bg.ogg";
        String destFileFullDir = mContext.getFilesDir().getAbsolutePath() + File.separator + "songdb";
        ArrayList<DownloadFile> downloadFiles = new ArrayList<DownloadFile>();
        // Each stem carries weight 45, against 4 for art and loop files and 3 each for lyrics and
        // notes.
        downloadFiles.add(new DownloadFile(urlSingers, destFileFullDir, song.id + "_singers_" + midiPackageType + ".ogg", MyApplication.dbCookie).setWeight(45));
        downloadFiles.add(new DownloadFile(urlBg, destFileFullDir, song.id + "_bg_" + midiPackageType + ".ogg", MyApplication.dbCookie).setWeight(45));


        // for proper audio only mode download audio only art
        boolean isMixitSong = cameraConfig.isMixitSong();
        // The art is stored locally with the source id as prefix, while the remote name has none.
        String filePathSource = cameraConfig.getSourceId() + "_" + AudioOnlyUtils.FILE_NAME_ART;
        String imageAudioOnlyAWSUrl = mAwsMixiSongsCloudfront + File.separator + cameraConfig.getFolderName() + File.separator + AudioOnlyUtils.FILE_NAME_ART;
        Log.d("audio_log", "imageAudioOnlyAWSUrl: " + imageAudioOnlyAWSUrl);
        if(isMixitSong)
        {
            String folderDest = mContext.getFilesDir().getAbsolutePath() + File.separator + "songdb";
            File songDbFolder = new File(folderDest);
            if (!songDbFolder.exists()) songDbFolder.mkdir();
            downloadFiles.add(new DownloadFile(imageAudioOnlyAWSUrl, folderDest, filePathSource, MyApplication.dbCookie).setWeight(4));
        }

        // end of audio only mode changes

        HashMap<Integer, String> fileTypeAndInternalPath = new HashMap<>();

        String destFileFullDirForLyricsAndNotes = mContext.getFilesDir().getAbsolutePath() + File.separator + "songdb";
        boolean isCurSongTwin;
        // The "_original" lyrics and notes variants are used only for twin songs with no
        // playground component, unlike the stems choice above.
        if(cameraConfigPlaygroundComponent==null && mSong!=null && mSong.twinId!=null && !mSong.twinId.equals("0"))
        {
            isCurSongTwin = true;
        }
        else
        {
            isCurSongTwin = false;
        }
        // lyrics
        String lyricsPostFix = LyricsNotesUtils.getFileNamePostfix(cameraConfig, cameraConfigPlaygroundComponent, 0);
        // Local and remote names differ. Source 12 as a twin gives local "12_lyrics_original" +
        // postfix and remote "lyrics_original" + postfix.
        String localFileNameLyrics = cameraConfig.getSourceId() +
                "_lyrics" +
                (isCurSongTwin ? "_original" : "") +
                lyricsPostFix;
        String lyricsFileName = "lyrics" +
                (isCurSongTwin ? "_original" : "") +
                lyricsPostFix;
        String downloadUrlLyrics = mAwsMixiSongsCloudfront + File.separator + cameraConfig.getFolderName() + File.separator + lyricsFileName;

        downloadFiles.add(new DownloadFile(downloadUrlLyrics, destFileFullDirForLyricsAndNotes, localFileNameLyrics, MyApplication.dbCookie).setWeight(3));
        // notes
        String notesPostFix = LyricsNotesUtils.getFileNamePostfix(cameraConfig, cameraConfigPlaygroundComponent, 1);
        // Locally the notes file is "_note", while the remote file is "notes".
        String localFileNameNotes = cameraConfig.getSourceId() +
                "_note" +
                (isCurSongTwin ? "_original" : "") +
                notesPostFix;
        String notesFileName = "notes" +
                (isCurSongTwin ? "_original" : "") +
                notesPostFix;
        String downloadUrlNotes = mAwsMixiSongsCloudfront + File.separator + cameraConfig.getFolderName() + "/" + notesFileName;

        String notesDestFullPath = destFileFullDirForLyricsAndNotes + "/" + localFileNameNotes;
        downloadFiles.add(new DownloadFile(downloadUrlNotes, destFileFullDirForLyricsAndNotes, localFileNameNotes, MyApplication.dbCookie).setWeight(3));

        // Key 0 is lyrics and key 1 is notes, the same type codes passed to getFileNamePostfix.
        fileTypeAndInternalPath.put(0, destFileFullDirForLyricsAndNotes + "/" + localFileNameLyrics);
        fileTypeAndInternalPath.put(1, notesDestFullPath);


        DownloadManager.downloadMultipleFilesFromAws(downloadFiles, true, new OnDownloadListener() {

            @Override
            public void onDownloadComplete() {
                onLyricsAndNotesDownloaded(fileTypeAndInternalPath);
                if (true) {
                    // The art video is generated at most twice. Only a successful run replaces the
                    // audio only loop path set earlier.
                    if (isMixitSong) {
                        boolean vidGenerated = FFmpegUtils.generateAudioOnlyArtFullWithWebmLoopForSongDb(mContext, cameraConfig.getSourceId());
                        if(vidGenerated == false)
                        {
                            vidGenerated = FFmpegUtils.generateAudioOnlyArtFullWithWebmLoopForSongDb(mContext, cameraConfig.getSourceId());
                        }
                        Logs.d("download_log", "ffmpeg generate audio only loop.mp4 succeeded? " + vidGenerated + ". " + AudioOnlyUtils.getAudioOnlyArtFullWithWebmPathForSongDb(mContext, cameraConfig.getSourceId()));
                        if(vidGenerated){
                            cameraConfig.setAudioOnlyLoopPath(AudioOnlyUtils.getAudioOnlyArtFullWithWebmPathForSongDb(mContext, cameraConfig.getSourceId()));
                        }

                        String[] oggFileNames = new String[]{
                                "singers_" + mContext.getString(R.string.original_folder_name) + ".ogg",
                                "bg_" + mContext.getString(R.string.original_folder_name) + ".ogg",
                        };
                        String singersFileName = cameraConfig.getSourceId() + "_" + oggFileNames[Utilities.SINGERS_OGG];
                        String bgFileName = cameraConfig.getSourceId() + "_" + oggFileNames[Utilities.BG_OGG];
                        // Touches the song's singers and bg files under the original folder name,
                        // e.g. "12_singers_<original>.ogg" for source id 12.
                        FileManager.touchFile("songdb/" + singersFileName);
                        FileManager.touchFile("songdb/" + bgFileName);
                    }
                }
                // Runs after every completed download, whether or not the song is a mixit song.
                processOggFile(cameraConfig, null);
            }

            @Override
            public void onProgress(int progress) {
                // The dialog only gets values below 100. Progress 0 disables recording until
                // processing re-enables it. The in-progress flag is set on every update and not
                // cleared in this listener.
                if (progress < 100) updateSettingUpExperienceDialog(progress);
                if (progress == 0) {
                    Log.d("process_log", "enabled = false 01");
                    ResourceUtils.setEnabledAll(record, false);
                    isRecordReady = false;
                }
                mIsInDownloadProgress = true;
            }

            @Override
            public void onError(boolean isLastSource, String filePathSource, String postfixToIgnore) {
                // Every error cancels and finishes the screen. The failing file is reported only
                // when it is not the last source.
                if (!isLastSource) {
                    EventTracker.getInstance().logErrorFile(cameraConfig, postfixToIgnore);
                }
                finishWithCancel();
            }

            @Override
            public void canOpenLoadingDialog() {
                // check if source and dest are the same ogg files
                Logs.d("experience_log", "camera canOpenLoadingDialog");
                String sourceFullPath = cameraConfig.getInternalFileSongPath();
                boolean isTwin = !mSong.twinId.equals("0");
                String[] tmpName = cameraConfig.getOggFilesNames(mContext, cameraConfigPlaygroundComponent != null, isTwin);
                String[] oggFileNames =  new String[]{
                        sourceFullPath + "/" + cameraConfig.getSourceId() + "_" + tmpName[0],
                        sourceFullPath + "/" + cameraConfig.getSourceId() + "_" + tmpName[1],
                };
                // When the current singers and bg sources already point at this song's ogg files,
                // nothing needs setting up, so the dialog is closed instead of opened.
                if ( src_list_singers != null && !src_list_singers.isEmpty() && src_list_singers.equals(oggFileNames[Utilities.SINGERS_OGG]) && src_list_bg != null && !src_list_bg.isEmpty() && src_list_bg.equals(oggFileNames[Utilities.BG_OGG])) {
                    Log.d("experience_log", "SAME SONG before openSettingUpExperienceDialog");
                    closeSettingUpExperienceDialog(false);
                }
                else
                {
                    openSettingUpExperienceDialog(mContext, false, cameraConfig);
                }
            }
        });
    }

    private void downloadGameResourceOne(final Effect effect, final int progressBarIndex, final int num) {
        // Recursion stops here: note game 0 fetches only resource 0, and note game 1 fetches
        // indices 0 to 14. Once the index passes that range, extraction of the downloaded webm
        // files starts. A negative progress bar index ends the chain without extracting.
        if (effect.m_nNoteGame == 0 && num >= 1 || effect.m_nNoteGame == 1 && num > 14){
            extractWebmToPngFiles(effect, progressBarIndex);
            return;
        } else if (progressBarIndex < 0){
            return;
        }
        try{
            // Nothing is started for an activity that is finishing. mContext must be an Activity
            // for this cast.
            if (mContext == null) {
                return;
            } else if (((Activity) mContext).isFinishing()) {
                return;
            }

            final String resource_name = mResourceList[num];
            File folder_out_dir = FileManager.getWebmEffectExtractedFile(((resource_name)), strSplitFolder);
            // A non-empty extracted folder means the resource is already present, so no download
            // is made for it.
            if(folder_out_dir.exists() && folder_out_dir.listFiles().length != 0){
                downloadGameResourceOne(effect, progressBarIndex, num + 1);
            } else {
                // mp4 resources are not extracted into a folder, so no folder is created for them.
                if (!resource_name.contains(".mp4")) folder_out_dir.mkdir();
                // One provider is kept per progress bar slot and reused by renaming its file.
                // List.set needs the slot to already exist, so awsFileProvider must hold at least
                // progressBarIndex + 1 entries.
                if (awsFileProvider.get(progressBarIndex) == null) {
                    awsFileProvider.set(progressBarIndex, new AWSFileProvider(mContext, resource_name, Util.AWS_MIXI_OVERLAYS));
                } else {
                    awsFileProvider.get(progressBarIndex).setFileName(resource_name);
                }
                awsFileProvider.get(progressBarIndex).setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        // Resources download one after another. The next index is requested only
                        // from this completion callback or from onError, never in parallel.
                        if (state == TransferState.COMPLETED) {
                            StringBuilder strPath = new StringBuilder();
                            strPath.append(strSplitFolder).append(File.separator).append("overlays").append(File.separator);
                            String pathToCopyAssetFile = strPath.append(resource_name).toString();
                            FileManager.touchFile(resource_name);
                            FileUtil.copyAssetFileToSDCard(mContext, resource_name, pathToCopyAssetFile, false);
                            downloadGameResourceOne(effect, progressBarIndex, num + 1);
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                        // Percent of bytes received, e.g. 512 of 2048 bytes gives 25.
                        setOverlayProgress(progressBarIndex, (int) ((float) bytesCurrent / (float) bytesTotal * 100));
                        Utilities.logCat(bytesCurrent + " from " + bytesTotal);
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        // A failed resource is skipped rather than retried, so one bad file still
                        // lets the chain reach extraction.
                        downloadGameResourceOne(effect, progressBarIndex, num + 1);
                    }
                });
                awsFileProvider.get(progressBarIndex).beginDownload(strSplitFolder + File.separator + "overlays");
            }
        }
        catch (Exception ex){
            Log.e("log_tag", "CAUGHT!! : " + ex.getMessage());
            // Any exception while preparing a resource also moves on to the next index, the same
            // as a transfer error.
            downloadGameResourceOne(effect, progressBarIndex, num + 1);
        }

    }

    private void downloadStems(CameraConfig finalCameraConfig, int finalPlaygroundComponentIndex) {
        finalCameraConfig.getSourceType();
        // The config's source must be a Song for this cast.
        downloadFilesForMidiDb((Song) finalCameraConfig.getSource());
    }

    // The one accessor left, for code outside this class.
    public static Context getActivityContext(Camera2VideoFragment fragment) {
        return fragment.mContext;
    }

    /**
     * A null component only logs and returns, leaving visibilities untouched. Types 6, 9, 8 and 7
     * are the camera, filters, beautify and looks actions, as their logs show.
     */
    private void expandBottomSheet(SideMenuComponent component) {
        if (component == null) {
            Log.d("side_menu_log", "expand return");
            return;
        }
        switch (component.getType()) {
            case 6: {
                int cameraState = CAMERA_STATE_CURRENT;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("camera expand BEFORE: ");
                stringBuilder.append(cameraState);
                stringBuilder.append("(selfie ");
                stringBuilder.append(CAMERA_STATE_SELFIE);
                stringBuilder.append(", back ");
                stringBuilder.append(CAMERA_STATE_BACK);
                stringBuilder.append(", off ");
                stringBuilder.append(CAMERA_STATE_OFF);
                stringBuilder.append(")");
                Log.d("side_menu_log", stringBuilder.toString());
                // performClick runs the camera on/off click listener synchronously, so the
                // CAMERA_STATE_CURRENT read after it holds whatever that listener set. The toggle
                // is synced from that value, not from the earlier one.
                this.mLinearLayoutCameraOnOff.performClick();
                ((SideMenuComponentToggle) component.getObject()).setCameraState(this.CAMERA_STATE_CURRENT);
                cameraState = this.CAMERA_STATE_CURRENT;
                stringBuilder = new StringBuilder();
                stringBuilder.append("camera expand AFTER: ");
                stringBuilder.append(cameraState);
                stringBuilder.append("(selfie ");
                stringBuilder.append(CAMERA_STATE_SELFIE);
                stringBuilder.append(", back ");
                stringBuilder.append(CAMERA_STATE_BACK);
                stringBuilder.append(", off ");
                stringBuilder.append(CAMERA_STATE_OFF);
                stringBuilder.append(")");
                Log.d("side_menu_log", stringBuilder.toString());
                int currentState = this.CAMERA_STATE_CURRENT;
                // Only when the camera ended up off, and either bottom sheet is in state 3, is the
                // last side menu component dispatched again.
                if (currentState != CAMERA_STATE_OFF) break;
                // 3 is the expanded state of a bottom sheet
                int looksState = this.bottomSheetBehaviorLooks.getState();
                if (looksState != 3 && this.bottomSheetBehaviorFilters.getState() != 3) break;
                this.onSideMenuComponentClickedLocal(this.lastSideMenuComponent);
                break;
            }
            case 9: {
                Log.d("side_menu_log", "filters expand");
                this.onToggleFiltersIcon(true);
                // Snapshot of the visibilities taken before anything is hidden. If these reads
                // move below the setVisibility calls, they all record INVISIBLE.
                this.filtersExpandUndoVisibility = this.mButtonRestart.getVisibility();
                this.filtersExpandDoneVisibility = this.mButtonDone.getVisibility();
                this.filtersExpandRecordVisibility = this.record.getVisibility();
                this.filtersExpandLottieRecordVisibility = this.lottieRecord.getVisibility();
                this.filtersExpandLottieRecordProgressVisibility = this.lottieRecordProgress.getVisibility();
                this.filtersExpandTimelineVisibility = this.mLayoutTimeline.getVisibility();
                this.bottomSheetBehaviorFilters.setState(BottomSheetBehavior.STATE_EXPANDED);
                // INVISIBLE, so the hidden views keep their layout space.
                this.mLayoutTimeline.setVisibility(View.INVISIBLE);
                this.mLinearLayoutVocals.setVisibility(View.INVISIBLE);
                this.mLinearLayoutCloseButton.setVisibility(View.INVISIBLE);
                this.mButtonRestart.setVisibility(View.INVISIBLE);
                this.mButtonDone.setVisibility(View.INVISIBLE);
                this.record.setVisibility(View.INVISIBLE);
                this.lottieRecord.setVisibility(View.INVISIBLE);
                this.lottieRecordProgress.setVisibility(View.INVISIBLE);
                break;
            }
            case 8: {
                Log.d("side_menu_log", "beautify expand");
                // The beauty click listener from handleBeautyButton runs here. The dot is then set
                // from mIsBeautyOn as it stands after that handler.
                this.mLinearLayoutBeauty.performClick();
                component.setDotVisible(this.mIsBeautyOn);
                break;
            }
            case 7: {
                Log.d("side_menu_log", "looks expand");
                this.onToggleLooksIcon(true);
                // Same snapshot rule as the filters case: read before the views are hidden.
                this.looksExpandUndoVisibility = this.mButtonRestart.getVisibility();
                this.looksExpandDoneVisibility = this.mButtonDone.getVisibility();
                this.looksExpandRecordVisibility = this.record.getVisibility();
                this.looksExpandLottieRecordVisibility = this.lottieRecord.getVisibility();
                this.looksExpandLottieRecordProgressVisibility = this.lottieRecordProgress.getVisibility();
                this.looksExpandTimelineVisibility = this.mLayoutTimeline.getVisibility();
                this.bottomSheetBehaviorLooks.setState(BottomSheetBehavior.STATE_EXPANDED);
                this.mLayoutTimeline.setVisibility(View.INVISIBLE);
                this.mLinearLayoutVocals.setVisibility(View.INVISIBLE);
                this.mLinearLayoutCloseButton.setVisibility(View.INVISIBLE);
                this.mButtonRestart.setVisibility(View.INVISIBLE);
                this.mButtonDone.setVisibility(View.INVISIBLE);
                this.record.setVisibility(View.INVISIBLE);
                this.lottieRecord.setVisibility(View.INVISIBLE);
                this.lottieRecordProgress.setVisibility(View.INVISIBLE);
                break;
            }
        }
        // Runs for every non-null component, including types no case matches.
        this.handleSideMenuButtonsVisibilities();
    }

    /**
     * Does nothing when there is no context or the activity is finishing. The catch below covers
     * only creating and starting the task. Exceptions thrown inside the callbacks do not reach it.
     */
    private void extractWebmToPngFiles(final Effect effect, final int progressBarIndex) {
        Context context = this.mContext;
        if (context != null && !((Activity)context).isFinishing()) {
            try {
                BackgroundTaskUtils task = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress(){
                    // One-element array that carries the frames from onProgress to onFinished.
                    public final List[] listBitmaps = new List[]{null};

                    @Override
                    public void onProgress() {
                        if (mContext != null && !((Activity)mContext).isFinishing()) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(strSplitFolder);
                            String separator = File.separator;
                            builder.append(separator);
                            builder.append("overlays");
                            builder.append(separator);
                            String effectPath = builder.append(effect.mEffectName).toString();
                            // Takes the file name between the last "/" and the last ".", then
                            // swaps spaces for underscores. For example, ".../overlays/Gold
                            // Sparkle.webm" becomes "Gold_Sparkle". mEffectName needs a "." after
                            // its last "/", or substring throws.
                            String effectName = effectPath.substring(effectPath.lastIndexOf("/") + 1, effectPath.lastIndexOf("."));
                            effectName = effectName.replace(" ", "_");
                            File extractedFolder = FileManager.getWebmEffectExtractedFile(effectName, strSplitFolder);
                            // Extraction runs only when the folder is missing or empty. Frames
                            // left by an earlier run are reused as they are.
                            if (!extractedFolder.exists() || extractedFolder.listFiles().length == 0) {
                                extractedFolder.mkdir();
                                // Decode the VP8/VP9 overlay into numbered PNG frames
                                String[] arguments = new String[]{"-c:v", "libvpx", "-i", effectPath, "-start_number", "0", extractedFolder + separator + "%02d.png"};
                                FFmpeg.execute(arguments);
                            }
                            StringBuilder touchPath = new StringBuilder();
                            touchPath.append("overlays/");
                            touchPath.append(extractedFolder.getName());
                            FileManager.touchFile(touchPath.toString());
                            this.listBitmaps[0] = getListBitmapsFromFile(extractedFolder);
                        }
                    }

                    @Override
                    public void onFinished() {
                        int height = currentView.findViewById(R.id.constraint_layout_recording_screen).getHeight();
                        wrapCameraView.getHeight();
                        // Integer scaling of the layout height. For example, 2079 gives 1920 and
                        // 1000 gives 923.
                        int scaledHeight = height * 1920 / 2079;
                        Log.d("CameraView", String.format("%d, %d", height, scaledHeight));
                        String resource = mResourceList[0];
                        String separator = File.separator;
                        // While LiveEffectEngine.isRecording is set, no new overlay is installed
                        // and clickOnNoneOverlays runs instead. The progress entry is reset to 0
                        // on both paths.
                        if (!LiveEffectEngine.isRecording) {
                            overlayFilter = new GlFramesOverlayFilter(this.listBitmaps[0]);
                            ((GlFramesOverlayFilter)overlayFilter).setFrameRate(15);
                            GlFramesOverlayFilter overlay = (GlFramesOverlayFilter)overlayFilter;
                            int cameraWidth = Camera2VideoFragment.this.m_nCameraWidth;
                            // Null check on the overlay filter
                            overlay.getClass();
                            // Runs only after the new overlay filter is stored. getGroupFilter
                            // reads overlayFilter at call time.
                            applyTotalFilters();
                        } else {
                            Camera2VideoFragment.this.clickOnNoneOverlays();
                        }
                        Camera2VideoFragment.this.setOverlayDownloading(progressBarIndex, 0);
                    }
                });
                task.execute(new Void[0]);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("applyBeautyFilter: ");
                stringBuilder.append(exception.getMessage());
                Toast.makeText(this.mContext, stringBuilder.toString(), 1).show();
            }
        }
    }

    /**
     * 0 is Activity.RESULT_CANCELED. With no context, nothing is set and nothing finishes.
     */
    private void finishWithCancel() {
        Context context = this.mContext;
        if (context != null) {
            ((Activity)context).setResult(0);
            ((Activity)this.mContext).finish();
        }
    }

    /**
     * Any exception from finish() is swallowed. With no context this is a no-op.
     */
    private void finishWithDelay() {
        try {
            if (this.mContext == null) {
                return;
            }
            Log.d("camera_log", "finishWithDelay");
            ((Activity)this.mContext).finish();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * Position 0 is filters and 1 is overlays. A selectedPosition outside 0..1 leaves neither tab
     * selected.
     */
    public static ArrayList<CustomTab> generateLooksTabsData(Context context, int selectedPosition) {
        ArrayList<CustomTab> arrayList = new ArrayList<CustomTab>();
        arrayList.add(new CustomTab().setPosition(0).setText(context.getString(R.string.filters)).setSelected(selectedPosition == 0));
        arrayList.add(new CustomTab().setPosition(1).setText(context.getString(R.string.overlays)).setSelected(selectedPosition == 1));
        return arrayList;
    }

    /**
     * Filters are grouped in a fixed order: graphic, beauty, overlay. With none set, a fresh
     * GlFilter is returned. Even a single filter goes through GlFilterGroup.
     */
    private GlFilter getGroupFilter() {
        ArrayList<GlFilter> arrayList = new ArrayList<GlFilter>();
        GlFilter filter = this.graphicFilter;
        if (filter != null) {
            arrayList.add(filter);
        }
        if ((filter = this.beautyFilter) != null) {
            arrayList.add(filter);
        }
        if ((filter = this.overlayFilter) != null) {
            arrayList.add(filter);
        }
        if (arrayList.size() < 1) {
            return new GlFilter();
        }
        return new GlFilterGroup(arrayList);
    }

    /**
     * Results are cached per folder path, and a cache hit skips all decoding. A missing or empty
     * folder returns an empty list and is not cached, so the next call reads the disk again. A
     * frame whose every load path throws is dropped, so the list can be shorter than the file
     * count.
     */
    private List<Bitmap> getListBitmapsFromFile(File file) {
        HashMap<String, List<Bitmap>> cache = MyApplication.mMapCacheWebmPathToBitmapList;
        if (cache != null && file != null && cache.containsKey(file.getPath())
                && MyApplication.mMapCacheWebmPathToBitmapList.get(file.getPath()) != null) {
            return MyApplication.mMapCacheWebmPathToBitmapList.get(file.getPath());
        }
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            ArrayList<File> frameFiles = new ArrayList<File>();
            frameFiles.addAll(Arrays.asList(files));
            this.sortFilesByNumbers(frameFiles);
            // Transform used when the frame has to be decoded directly instead of through Glide
            Matrix matrix = new Matrix();
            // Net effect is x and y both scaled by -1, a 180-degree turn that matches the
            // RotateTransformation used by the Glide path. createBitmap re-bounds the mapped rect,
            // so the 180 translation does not shift the pixels.
            matrix.preScale(1.0f, -1.0f);
            matrix.preTranslate(180.0f, 0.0f);
            matrix.postScale(-1.0f, 1.0f);
            RotateTransformation rotateTransformation = new RotateTransformation(this.mContext, 180.0f);
            for (int index = 0; index < frameFiles.size(); ++index) {
                try {
                    String path = frameFiles.get(index).getPath();
                    Bitmap bitmap;
                    try {
                        bitmap = Glide.with(this.mContext).asBitmap().load(path).transform(rotateTransformation)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).submit(360, 640).get();
                    }
                    catch (Exception exception) {
                        try {
                            Bitmap decoded = BitmapFactory.decodeFile(path);
                            bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                        }
                        catch (Exception exception2) {
                            bitmap = BitmapFactory.decodeFile(path);
                        }
                    }
                    bitmaps.add(bitmap);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // The list is cached even when some frames failed, so those frames stay missing until
            // the cache entry is replaced.
            HashMap<String, List<Bitmap>> cacheAfterLoad = MyApplication.mMapCacheWebmPathToBitmapList;
            if (cacheAfterLoad != null) {
                cacheAfterLoad.put(file.getPath(), bitmaps);
            }
        }
        return bitmaps;
    }

    /**
     * Maps a buffer position inside [m_nTrimApplyPos, total_bufferSize] onto total_trim_milli_sec.
     * For example, size 100000, trim start 20000, 8000 ms and pos 60000 give 8000 * 40000 / 80000
     * = 4000 ms. The result is computed in float and cast through int.
     */
    private long getMilliSecFromPos(int pos) {
        int bufferSize = this.total_bufferSize;
        long milliSec = 0L;
        if (bufferSize > 0) {
            float trimMilliSec = this.total_trim_milli_sec;
            int trimApplyPos = this.m_nTrimApplyPos;
            milliSec = (int)(trimMilliSec * (pos - trimApplyPos) / (bufferSize - trimApplyPos));
        }
        return milliSec;
    }

    /**
     * Linear map over the untrimmed buffer. For example, 10000 ms, size 480000 and pos 240000 give
     * 5000 ms.
     */
    private long getMilliSecFromPosNormal(int pos) {
        int bufferSize = this.total_bufferSize;
        long milliSec = 0L;
        if (bufferSize > 0) {
            milliSec = (int)((float)this.total_milli_sec * pos / bufferSize);
        }
        return milliSec;
    }

    /**
     * Inverse of getMilliSecFromPosNormal. For example, size 480000, 10000 ms and 2500 ms give
     * 120000, which aligns down to 118784 (29 * 4096).
     */
    private long getPosFromMilliNormal(long milliSec) {
        int bufferSize = this.total_bufferSize;
        long pos = 0L;
        if (bufferSize > 0) {
            pos = (int)((float)bufferSize * milliSec / this.total_milli_sec);
        }
        // Align the position down to a whole buffer
        return pos - pos % Camera2VideoFragment.BUFFER_SIZE;
    }

    /**
     * The guard is on the trimmed span, so a span of zero or less gives 0. A pos before
     * m_nTrimApplyPos gives negative seconds.
     */
    private int getSecFromPos(int pos) {
        int bufferSize = this.total_bufferSize;
        int trimApplyPos = this.m_nTrimApplyPos;
        int seconds = 0;
        if (bufferSize - trimApplyPos > 0) {
            seconds = (int)((float)this.total_trim_sec * (pos - trimApplyPos) / (bufferSize - trimApplyPos));
        }
        return seconds;
    }

    /**
     * Seconds are truncated toward zero, so 4.9 s reads as 4.
     */
    private int getSecFromPosNormal(int pos) {
        int bufferSize = this.total_bufferSize;
        int seconds = 0;
        if (bufferSize > 0) {
            seconds = (int)((float)this.total_sec * pos / bufferSize);
        }
        return seconds;
    }

    /**
     * Thumb x in seek bar coordinates. For example, width 600, paddings 20/20, progress 50 of max
     * 100 give 50 * 560 / 100 + 20 = 300. Integer division, so getMax() must be non-zero.
     */
    private int getSeekBarThumbPosX(SeekBar seekBar) {
        int trackWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        int paddingLeft = seekBar.getPaddingLeft();
        return seekBar.getProgress() * trackWidth / seekBar.getMax() + paddingLeft;
    }

    /**
     * Same math as getSeekBarThumbPosX.
     */
    private int getSeekBarThumbPosXFilters(SeekBar seekBar) {
        int trackWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        int paddingLeft = seekBar.getPaddingLeft();
        return seekBar.getProgress() * trackWidth / seekBar.getMax() + paddingLeft;
    }

    /**
     * Centers the view on the thumb, clamped to the bar. For example, with width 600 and view 100,
     * thumb 580 pins the view to 500. Thumb 30 gives -20, which falls back to seekBar.getX(), a
     * parent-relative value.
     */
    private int getTextProgressPosition(SeekBar seekBar, View view) {
        int position;
        int thumbPosX = this.getSeekBarThumbPosX(seekBar);
        int seekBarWidth = seekBar.getWidth();
        int viewWidth = view.getWidth();
        int halfViewWidth = viewWidth / 2;
        if (thumbPosX + halfViewWidth >= seekBarWidth) {
            position = seekBarWidth - viewWidth;
        } else {
            position = thumbPosX - halfViewWidth;
            if (position <= 0) {
                position = (int)seekBar.getX();
            }
        }
        return position;
    }

    /**
     * Same placement rule as getTextProgressPosition, using the same thumb position helper.
     */
    private int getTextProgressPositionFilters(SeekBar seekBar, View view) {
        int position;
        int thumbPosX = this.getSeekBarThumbPosX(seekBar);
        int seekBarWidth = seekBar.getWidth();
        int viewWidth = view.getWidth();
        int halfViewWidth = viewWidth / 2;
        if (thumbPosX + halfViewWidth >= seekBarWidth) {
            position = seekBarWidth - viewWidth;
        } else {
            position = thumbPosX - halfViewWidth;
            if (position <= 0) {
                position = (int)seekBar.getX();
            }
        }
        return position;
    }

    private void handleArFaceDetector() {
        GPUCameraRecorder recorder = this.GPUCameraRecorder;
        // With no recorder, nothing is queued.
        if (recorder != null) {
            // Queue an empty filter on the recorder's GL thread
            GlFilter filter = new GlFilter();
            recorder.setFilter(filter);
        }
    }

    private void handleBeautyButton() {
        this.mLinearLayoutBeauty.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The event records the state from before the toggle. The new state is then the
                // negation of the current one.
                EventTracker.getInstance().cameraBeautifyClicked(cameraConfig, mIsBeautyOn);
                Camera2VideoFragment camera2VideoFragment = Camera2VideoFragment.this;
                boolean beautyOn = !camera2VideoFragment.mIsBeautyOn;
                camera2VideoFragment.onToggleBeautify(beautyOn);
            }
        });
    }

    /**
     * Skipped when there is no context or the activity is finishing. The catch covers only posting
     * the Runnable, not failures inside run().
     */
    private void handleButtonDoneEnabling() {
        Context context = this.mContext;
        if (context != null && !((Activity)context).isFinishing()) {
            try {
                ((Activity)this.mContext).runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        if (mButtonDone != null) {
                            int currentSample = Camera2VideoFragment.this.currentSample;
                            int startSample = Camera2VideoFragment.this.startSample;
                            // Recorded samples at 48 kHz converted to seconds
                            int recordedSeconds = (currentSample - startSample) / 48000;
                            boolean enabled = mButtonDone.isEnabled();
                            // Done switches both ways: enabled at 1.0 alpha once the minimum time
                            // is reached, and back to 0.5 alpha and disabled if the count drops
                            // below it. Alpha is kept in step with the enabled state.
                            if (!enabled) {
                                if (recordedSeconds >= MIN_TIME_ENABLE_BUTTON_DONE) {
                                    mButtonDone.setAlpha(1.0f);
                                    mButtonDone.setEnabled(true);
                                }
                            } else if (recordedSeconds < MIN_TIME_ENABLE_BUTTON_DONE) {
                                mButtonDone.setAlpha(0.5f);
                                mButtonDone.setEnabled(false);
                            }
                        }
                    }
                });
            }
            catch (Exception exception) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("e.getMessage: ");
                stringBuilder.append(exception.getMessage());
                Log.e("catch_log", stringBuilder.toString());
            }
        }
    }

    private void handleDimensionsByScreenDimensions() {
        // Nothing is resized if the context is null or the activity is finishing. Both paths cast
        // mContext to Activity.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            if (!isTablet) {
                handleNotTabletDimensions();
            } else {
                handleTabletDimensions();
            }
        }
    }

    private void handleTabletDimensions() {
        // Any exception is swallowed. Fields assigned before the failure, such as m_nCameraHeight,
        // keep their new values.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            m_nCameraHeight = dm.heightPixels;
            // Width is height divided by 16/9, truncated. For example, a 2560 height gives about
            // 1440.
            m_nCameraWidth = (int) (m_nCameraHeight / 1.7777778f);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) wrapCameraView.getLayoutParams();
            layoutParams.topToTop = R.id.constraint_layout_recording_screen;
            layoutParams.rightToRight = R.id.constraint_layout_recording_screen;
            layoutParams.leftToLeft = R.id.constraint_layout_recording_screen;
            layoutParams.matchConstraintPercentHeight = 1f;
            layoutParams.matchConstraintPercentWidth = 1f;
            wrapCameraView.setLayoutParams(layoutParams);
            isFullMode = true;
            mViewBlackUnderRecordLayout.setVisibility(View.GONE);
            alignTutorialAndRecordButtonToBottom();
        } catch (Exception ignored) {
        }
    }

    private void handleNotTabletDimensions() {

        DimensionsParams dimensionsParams = new DimensionsParams();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int statusBarHeight = dimensionsParams.getStatusBarHeight(mContext);

        int navigationBarHeight = dimensionsParams.getNavigationBarHeight(mContext);

        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;

        // Camera view takes the full width with a 16:9 height
        m_nCameraWidth = screenWidth;
        // Height is width times 16/9. For example, a 1080-pixel width gives 1920.
        m_nCameraHeight = (int) (m_nCameraWidth * 1.7777778f);
        // The strip under the camera fills what is left. For example, 2340 − 1920 − 63 status bar
        // = 357.
        int base_bottom = screenHeight - m_nCameraHeight - statusBarHeight;
        int screenConstant = screenHeight + statusBarHeight + navigationBarHeight;

        // Status and navigation bar heights are added back, so this is the full-screen ratio. For
        // example, (2340 + 63 + 126) / 1080 ≈ 2.34.
        float screenAspectRatio = (float) screenConstant / (float) screenWidth;

        // Two instances with equal values, so a later change to one view's params doesn't move the
        // other.
        ConstraintLayout.LayoutParams surfaceViewLayoutParams = new ConstraintLayout.LayoutParams(m_nCameraWidth, m_nCameraHeight);
        ConstraintLayout.LayoutParams originalSurfaceViewLayoutParams = new ConstraintLayout.LayoutParams(m_nCameraWidth, m_nCameraHeight);

        surfaceViewLayoutParams.topToTop = R.id.constraint_layout_recording_screen;
        surfaceViewLayoutParams.rightToRight = R.id.constraint_layout_recording_screen;
        surfaceViewLayoutParams.leftToLeft = R.id.constraint_layout_recording_screen;
        surfaceViewLayoutParams.matchConstraintPercentHeight = 1f;
        surfaceViewLayoutParams.matchConstraintPercentWidth = 1f;

        wrapCameraView.setLayoutParams(surfaceViewLayoutParams);

        originalSurfaceViewLayoutParams.topToTop = R.id.constraint_layout_recording_screen;
        originalSurfaceViewLayoutParams.rightToRight = R.id.constraint_layout_recording_screen;
        originalSurfaceViewLayoutParams.leftToLeft = R.id.constraint_layout_recording_screen;
        originalSurfaceViewLayoutParams.matchConstraintPercentHeight = 1f;
        originalSurfaceViewLayoutParams.matchConstraintPercentWidth = 1f;

        audioOnlyLayout.setLayoutParams(originalSurfaceViewLayoutParams);

        ConstraintLayout.LayoutParams bottomViewLayoutParams = new ConstraintLayout.LayoutParams(m_nCameraWidth, base_bottom);
        bottomViewLayoutParams.bottomToBottom = R.id.constraint_layout_recording_screen;
        bottomViewLayoutParams.rightToRight = R.id.constraint_layout_recording_screen;
        bottomViewLayoutParams.leftToLeft = R.id.constraint_layout_recording_screen;
        bottomViewLayoutParams.topToBottom = R.id.layout_record_button;
        mViewBlackUnderRecordLayout.setLayoutParams(bottomViewLayoutParams);
        // Runs only after both the camera and bottom-strip params are set, since the timeline is
        // placed from their heights.
        constraintTimelineToUpperLayoutWhenHeightsAreReady(surfaceViewLayoutParams, bottomViewLayoutParams);

        if (screenAspectRatio > 1.7677778f && screenAspectRatio < 1.7877778f) {
            isFullMode = true;
        } else {
            isFullMode = true;
        }
    }

    private void handleLooksFilter() {
        try {
            // Appends one null entry per playground overlay. Nothing is added when overlays are
            // null or empty, and exceptions are swallowed.
            if (MyApplication.playgroundOverlays != null && !MyApplication.playgroundOverlays.isEmpty()) {
                for (int i = 0; i < MyApplication.playgroundOverlays.size(); i++) {
                    awsFileProvider.add(null);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void handleStopRecordButtons() {
        record.setOnClickListener((View v) -> {
            Log.d("rec_log", "click on record");
            // Blocks a second tap for 1000 ms so one press can't start two record actions.
            ViewUtils.setClickableFalseForGivenMs(v, 1000);
            // VIP gating applies only to users who haven't bought. The whole recording is checked
            // first, then each snip in the selected range.
            if (!BillingManager.getInstance().isAlreadyBuy()) {
                if (isSnipFullSelected) {
                    BillingUtilities.openBilling((Activity) mContext, VipFeature.VipFeatureTopic.UNKNOWN.code());
                    return;
                }
                if (recyclerViewSnips != null && recyclerViewSnips.getAdapter() != null) {
                    SnipsAdapter snipsAdapter = (SnipsAdapter) recyclerViewSnips.getAdapter();
                    // Check the selected range bounds before iterating over it.
                    if (snipsAdapter != null && snipsAdapter.getData() != null && snipsAdapter.minSelectedIndex >= 0 && snipsAdapter.minSelectedIndex < snipsAdapter.getData().size()
                            && snipsAdapter.maxSelectedIndex >= 0 && snipsAdapter.maxSelectedIndex < snipsAdapter.getData().size()) {
                        // The range is inclusive. The first VIP snip opens billing and cancels the
                        // record tap. If min exceeds max, nothing is checked.
                        for (int i = snipsAdapter.minSelectedIndex; i <= snipsAdapter.maxSelectedIndex; i++) {
                            if (((Snip) snipsAdapter.getData().get(i)).isVip()) {
                                BillingUtilities.openBilling((Activity) mContext, VipFeature.VipFeatureTopic.UNKNOWN.code());
                                return;
                            }
                        }
                    }
                }
            }
            // A player left running is paused through its own button before restarting. Then both
            // flags are cleared so the next recording starts fresh.
            if (isMediaPlayerUsed) {
                if (isPlayingMediaPlayer) {
                    buttonPlayPause.performClick();
                }
                onRestartRecording();
                isStarted = false;
                isMediaPlayerUsed = false;
            }

            if (parentSnips != null)
                parentSnips.setVisibility(View.GONE);

            // The actual record click comes last, only after the billing gates and player reset
            // above have passed.
            clickOnRecordButton();
        });
    }

    private void handleRecording() {
        showLyricsIfNotLocalSong();
        setButtonsVisibility();
        // Before the first start, the timeline is shown and the record icon is reset.
        if (!isStarted) {
            mLayoutTimeline.setVisibility(View.VISIBLE);
            record.setBackgroundResource(R.drawable.ic_record_button_new);
        }
        // Segments are cleared before startRecording so earlier segments don't carry over. The
        // side-menu snip count reads this list.
        mRecordingSegmentsData.clear(); // reset segments data
        startRecording();
    }

    private void handleLooksButton() {
        initBottomSheetLooks();
        mLinearLayoutLooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().cameraLooksClicked(cameraConfig);
                onToggleLooksIcon(true);
                bottomSheetBehaviorLooks.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // Tapping the preview re-applies the last side-menu component.
        wrapCameraView.setOnClickListener((View view) -> onSideMenuComponentClickedLocal(lastSideMenuComponent));
    }

    private void handleFiltersButton() {
        initBottomSheetFilters();
        mLinearLayoutFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToggleFiltersIcon(true);
                bottomSheetBehaviorFilters.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    private void handleSideMenuButtonsVisibilities() {
        boolean cameraAndFiltersButtonsVisible = true;
        boolean eventsVisible = true;

        // A null list counts as zero segments.
        int snipsCount = mRecordingSegmentsData != null ? mRecordingSegmentsData.size() : 0;

        // With the camera off and segments recorded, the camera toggle is hidden too. With no
        // segments only the event buttons are hidden.
        if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {
            if (snipsCount > 0) {
                Log.d("side_menu_log", "C1: false false false");
                cameraAndFiltersButtonsVisible = false;
                eventsVisible = false;
            } else {
                Log.d("side_menu_log", "C2: true false false");
                eventsVisible = false;
            }
        }
        Log.d("side_menu_log", "handleSideMenuButtonsVisibilities: " + sideMenuAdapter);
        if (sideMenuAdapter != null) {
            ArrayList<SideMenuComponent> arrayList = sideMenuAdapter.getData();
            if (arrayList != null) {
                // Type 6 is the camera toggle; types 7, 8 and 9 are shown only while the camera is on.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getType() == 6) {
                        Log.d("side_menu_log", "data NOT null. CAMERA: " + cameraAndFiltersButtonsVisible);
                        arrayList.get(i).setVisibility(cameraAndFiltersButtonsVisible ? View.VISIBLE : View.GONE);
                        try {
                            ((SideMenuComponentToggle) arrayList.get(i).getObject()).setCameraState(CAMERA_STATE_CURRENT);
                        } catch (Exception ignored) {
                        }
                    } else if (arrayList.get(i).getType() == 7) {
                        arrayList.get(i).setVisibility(eventsVisible ? View.VISIBLE : View.GONE);
                    } else if (arrayList.get(i).getType() == 9) {
                        arrayList.get(i).setVisibility(eventsVisible ? View.VISIBLE : View.GONE);
                    } else if (arrayList.get(i).getType() == 8) {
                        arrayList.get(i).setVisibility(eventsVisible ? View.VISIBLE : View.GONE);
                    }
                }
                // The adapter is refreshed only when the list has items. An adapter failure is
                // logged, not thrown.
                if (!arrayList.isEmpty()) {
                    try {
                        sideMenuAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.d("side_menu_log", "handleSideMenuButtonsVisibilities exception: " + e.getMessage());
                    }
                } else {
                    Log.d("side_menu_log", "NOT UPDATING.......................................................");
                }
            } else {
                Log.d("side_menu_log", "data NULL");
            }
        } else {
            Log.d("side_menu_log", "data NULL 2");
        }
    }

    private void handleHearYourselfUI() {
        try {
            // Only a wired headset enables hear-yourself. Any other headset type disables it. An
            // exception leaves the controls as they were.
            if (HeadsetManager.getConnectedHeadset(mContext).equals(CoverHeadphoneType.WIRED.getType())) {
                Logs.d("headset_log", "plugged");
                hearYourselfLayout.setEnabled(true);
                hearYourselfLayout.setClickable(true);
                hearYourselfLayout.setAlpha(1.0f);
                mSeekBarHearYourselfVolume.setEnabled(true);
                mSeekBarHearYourselfVolume.setClickable(true);
            } else {
                hearYourselfLayout.setEnabled(false);
                hearYourselfLayout.setClickable(false);
                hearYourselfLayout.setAlpha(0.5f);
                mSeekBarHearYourselfVolume.setEnabled(false);
                mSeekBarHearYourselfVolume.setClickable(false);
            }
        } catch (Exception ignored) {
        }
    }

    private void handlePitchSpeedButton() {
        if (mLinearLayoutPitchSpeed != null) {
            mLinearLayoutPitchSpeed.setVisibility(View.GONE);
            mLinearLayoutPitchSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    private void handleButtonStates() {
        mLinearLayoutCameraOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onClickView) {
                // Both controls stay unclickable until the one-second timer re-enables them, so
                // taps can't land while the camera is released and set up again.
                mLinearLayoutCameraOnOff.setClickable(false);
                record.setClickable(false);
                // Without permission the state is forced off with a single state. The permission
                // request is made only for a real tap, not an automatic one.
                if (!isCameraPermissionGranted()) {
                    CAMERA_STATE_CURRENT = CAMERA_STATE_OFF;
                    CAMERA_STATES_TOTAL = 1;
                    if (!isAutoCameraOnOffClicked) {
                        handleCameraPermission((Activity) mContext);
                    }
                } else {
                    // Camera recordings and camera-with-look presets use 2 states, back and selfie
                    // only. Before recording starts, 3 states allow turning the camera off.
                    // Otherwise the previous total stays.
                    if (RECORDING_TYPE == RECORDING_CAMERA || isCameraOnAndPresetWithLook()) {
                        CAMERA_STATES_TOTAL = 2;
                    } else {
                        if (RECORDING_TYPE == RECORDING_NOT_STARTED) {
                            CAMERA_STATES_TOTAL = 3;
                        }
                    }
                    // Cycles 0 back, 1 selfie, 2 off, modulo the states total. With 3 states:
                    // 0→1→2→0. With 2: 0→1→0, and off jumps to 3 % 2 = 1 (selfie), so off can't be
                    // reached.
                    CAMERA_STATE_CURRENT = ((++CAMERA_STATE_CURRENT) % CAMERA_STATES_TOTAL);
                }

                EventTracker.getInstance().
                        logCameraOnOffClicked(mContext, mRecordingSegmentsData == null ? 0 : mRecordingSegmentsData.size(), cameraConfig, CAMERA_STATE_CURRENT);

                setButtonsVisibility();
                if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {
                    offCamera();
                } else {
                    if (CAMERA_STATE_CURRENT == CAMERA_STATE_SELFIE) {
                        // Selfie shows the on icon and back shows the flip icon.
                        mButtonCameraOnOff.setBackgroundResource(R.drawable.ic_camera_on_new);
                    } else if (CAMERA_STATE_CURRENT == CAMERA_STATE_BACK) {
                        mButtonCameraOnOff.setBackgroundResource(R.drawable.ic_camera_flip_new);
                    }
                    // The wrapper is shown for both camera-on states.
                    wrapCameraView.setVisibility(View.VISIBLE);
                    // Here the state is back or selfie, so anything not back uses the front lens.
                    if (CAMERA_STATE_CURRENT == CAMERA_STATE_BACK) {
                        lensFacing = LensFacing.BACK;
                    } else {
                        lensFacing = LensFacing.FRONT;
                    }
                }

                toggleClick = true;
                // Any existing recorder is released before setUpCamera builds the new one.
                if (GPUCameraRecorder != null) {
                    releaseCamera();
                }
                Log.d("audio_only_log", "3");
                setUpCamera();
                try {
                    new CountDownTimer(1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            mLinearLayoutCameraOnOff.setClickable(true);
                            record.setClickable(true);
                        }
                    }.start();
                } catch (Exception ignored) {
                    Log.d("cameraonofflog", "cameraonofflog TRUE CATCH");
                    mLinearLayoutCameraOnOff.setClickable(true);
                    Log.d("recordlog", "5 mImageViewRecordMain.setClickable(true);");
                    record.setClickable(true);
                }
                // The automatic-click flag is cleared after every tap, so only the next tap can be
                // treated as automatic.
                isAutoCameraOnOffClicked = false;
            }
        });
        // The default camera state is applied after the listener is attached.
        setDefaultCameraOnOff();
    }

    private void handleRecordTextViewDuration() {
    }

    private void handleCloseButton() {
        mLinearLayoutCloseButton = currentView.findViewById(R.id.linear_layout_close_options);
        mLinearLayoutCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View closeButtonView) {
                // The result is set to OK before branching, so it holds whether the user confirms
                // deletion or leaves directly.
                if (mContext != null) ((Activity) mContext).setResult(Activity.RESULT_OK);
                // With recorded segments the user must confirm deletion. Without them the screen
                // closes after a delay.
                if (mRecordingSegmentsData != null && !mRecordingSegmentsData.isEmpty()) {
                    showDialogOfDeletionConfirmation();
                } else {
                    toggleClick = false;
                    if (!LiveEffectEngine.isRecording) {
                        stopRecording();
                    }
                    finishWithDelay();
                }
            }
        });
    }

    /**
     * Steps 0 to 3 lift one group of controls with translationZ and push the rest back to 0. Any
     * other step value changes nothing.
     */
    private void handleTutorialButtons(int tutorialStep, int elevation) {
        if (tutorialStep == 0)
        {
            mLayoutRecordingOptions.setTranslationZ(elevation);
            mLinearLayoutCameraOnOff.setVisibility(View.VISIBLE);
            mLinearLayoutBeauty.setVisibility(View.INVISIBLE);
            mLinearLayoutLooks.setVisibility(View.INVISIBLE);
            mLinearLayoutPitchSpeed.setVisibility(View.INVISIBLE);
            trimLayoutVisibility(View.INVISIBLE);
        }
        else if (tutorialStep == 1)
        {
            mLayoutRecordingOptions.setTranslationZ(0);
            mLinearLayoutCameraOnOff.setVisibility(View.INVISIBLE);
            mLinearLayoutBeauty.setVisibility(View.INVISIBLE);
            mLinearLayoutLooks.setVisibility(View.INVISIBLE);
            mLinearLayoutPitchSpeed.setVisibility(View.INVISIBLE);
            if (mRecordView != null) mRecordView.setVisibility(View.INVISIBLE);
            mLayoutRecordButton.setTranslationZ(elevation);
            trimLayoutVisibility(View.VISIBLE);
            if (trimLayoutLayer != null) trimLayoutLayer.setTranslationZ(elevation);
        }
        else if (tutorialStep == 2)
        {
            mLayoutRecordingOptions.setTranslationZ(0);
            mLinearLayoutCameraOnOff.setVisibility(View.VISIBLE);
            mLinearLayoutBeauty.setVisibility(View.VISIBLE);
            mLinearLayoutLooks.setVisibility(View.VISIBLE);
            mLinearLayoutPitchSpeed.setVisibility(View.GONE);
            if (mRecordView != null) mRecordView.setVisibility(View.VISIBLE);
            trimLayoutVisibility(View.INVISIBLE);
            if (trimLayoutLayer != null) trimLayoutLayer.setTranslationZ(0);
            mLayoutRecordButton.setTranslationZ(elevation);

            // Only steps 2 and 3 change whether the record button is clickable. After step 2 it
            // stays unclickable until step 3 runs.
            record.setClickable(false);
        }
        else if (tutorialStep == 3)
        {
            mLayoutRecordingOptions.setTranslationZ(0);
            mLinearLayoutCameraOnOff.setVisibility(View.VISIBLE);
            mLinearLayoutBeauty.setVisibility(View.VISIBLE);
            mLinearLayoutLooks.setVisibility(View.VISIBLE);
            mLinearLayoutPitchSpeed.setVisibility(View.GONE);
            // Step 3 leaves mRecordView as step 2 set it.
            trimLayoutVisibility(View.VISIBLE);
            if (trimLayoutLayer != null) trimLayoutLayer.setTranslationZ(0);
            mLayoutRecordButton.setTranslationZ(elevation);

            record.setClickable(true);
        }
    }

    // Hides each volume slider 2 s after it was shown, shrinking it during the last part
    private void handleVolumeSliders() {
        // Each call makes one pass on the UI thread, so the sliders only fade while this keeps
        // being called. A visible time of -1 means that slider is not being timed.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sliderVolumeVocalVisibleTime != -1) {
                    if (mSeekBarVocalVolume.getVisibility() == View.VISIBLE) {
                        // Past 2000 ms the time is reset to -1 first, so later passes skip this
                        // slider until a new time is set. The icon is then made clickable and
                        // enabled again.
                        if (System.currentTimeMillis() - sliderVolumeVocalVisibleTime > 2000) {
                            sliderVolumeVocalVisibleTime = -1;
                            mSeekBarVocalVolume.setVisibility(View.INVISIBLE);
                            volumeVocalImageView.setClickable(true);
                            volumeVocalImageView.setEnabled(true);
                        } else if (System.currentTimeMillis() - sliderVolumeVocalVisibleTime > 500) {
                            // The shrink only runs from 500 to 750 ms. For example, at 625 ms
                            // delta is 0.5 and the scale is 0.85. From 750 ms until the slider
                            // hides, the scale stays at 0.7.
                            float delta = Math.min(1.0f,
                                    (System.currentTimeMillis() - sliderVolumeVocalVisibleTime - 500) / 250.0f);
                            mSeekBarVocalVolume.setScaleX(1.0f - delta * 0.3f);
                        } else {
                            mSeekBarVocalVolume.setScaleX(1.0f);
                        }
                    }
                }
                if (sliderVolumeMusicVisibleTime != -1) {
                    if (mSeekBarMusicVolume.getVisibility() == View.VISIBLE) {
                        if (System.currentTimeMillis() - sliderVolumeMusicVisibleTime > 2000) {
                            sliderVolumeMusicVisibleTime = -1;
                            mSeekBarMusicVolume.setVisibility(View.INVISIBLE);
                            volumeMusicImageView.setClickable(true);
                            volumeMusicImageView.setEnabled(true);
                        } else if (System.currentTimeMillis() - sliderVolumeMusicVisibleTime > 500) {
                            // Same timing as the vocal slider: full width up to 500 ms, down to
                            // 0.7 by 750 ms, hidden after 2000 ms.
                            float delta = Math.min(1.0f,
                                    (System.currentTimeMillis() - sliderVolumeMusicVisibleTime - 500) / 250.0f);
                            mSeekBarMusicVolume.setScaleX(1.0f - delta * 0.3f);
                        } else {
                            mSeekBarMusicVolume.setScaleX(1.0f);
                        }
                    }
                }
                if (sliderVolumeHearYourselfVisibleTime != -1) {
                    if (mSeekBarHearYourselfVolume.getVisibility() == View.VISIBLE) {
                        if (System.currentTimeMillis() - sliderVolumeHearYourselfVisibleTime > 2000) {
                            sliderVolumeHearYourselfVisibleTime = -1;
                            mSeekBarHearYourselfVolume.setVisibility(View.INVISIBLE);
                            volumeHearYourselfImageView.setClickable(true);
                            volumeHearYourselfImageView.setEnabled(true);
                        } else if (System.currentTimeMillis() - sliderVolumeHearYourselfVisibleTime > 500) {
                            // Same timing as the vocal slider: full width up to 500 ms, down to
                            // 0.7 by 750 ms, hidden after 2000 ms.
                            float delta = Math.min(1.0f,
                                    (System.currentTimeMillis() - sliderVolumeHearYourselfVisibleTime - 500) / 250.0f);
                            mSeekBarHearYourselfVolume.setScaleX(1.0f - delta * 0.3f);
                        } else {
                            mSeekBarHearYourselfVolume.setScaleX(1.0f);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stops at the first permission that is not granted. An empty array returns true.
     */
    private boolean hasPermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    private void initAudioOnly(Context context) {
        if (context == null) {
            return;
        }
        // Only the last directory level is created. getFilesDir() already creates the files
        // directory itself.
        String strInternalFileAudioOnly = context.getFilesDir().getAbsolutePath() + File.separator + "audio_only";
        File file = new File(strInternalFileAudioOnly);
        Logs.d("audio_only_log", "strInternalFileAudioOnly: " + strInternalFileAudioOnly + ", exists? "
                + new File(strInternalFileAudioOnly).exists());
        if (!file.exists()) {
            file.mkdir();
        }
    }

    private void initFFmpeg() {
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage logMessage) {
                // FFmpeg log lines are dropped whenever m_nMergeStep is negative.
                if (m_nMergeStep < 0)
                    return;
                String strLog = logMessage.getText();
                Log.d("ffmpeg-log1", strLog);
            }
        });

        // Ignore the CPU time limit signal
        Config.ignoreSignal(Signal.SIGXCPU);

        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                // m_nCumulativeSum holds running totals of step durations, and its last entry is
                // the full length. Progress is finished steps plus the current step's time. For
                // example, with sums {4000, 10000}, step 1 and time 3000: (4000 + 3000) * 100 /
                // 10000 = 70%.
                if (m_nCumulativeSum == null)
                    return;
                // A step outside the array's range would read past the totals, so such updates are
                // ignored.
                if (m_nMergeStep < 0 || m_nMergeStep >= m_nCumulativeSum.length)
                    return;
                long time_duration = m_nCumulativeSum[m_nCumulativeSum.length - 1];
                long last_duration = 0;
                if (m_nMergeStep > 0)
                    last_duration = m_nCumulativeSum[m_nMergeStep - 1];
                long cur_time = newStatistics.getTime();
                long calc_duration = last_duration + cur_time;
                // The product is taken in long, so calc_duration * 100 does not overflow int.
                long nPercent = calc_duration * 100 / time_duration;
                int nFrame = newStatistics.getVideoFrameNumber();
                Log.d("ffmpeg-log2", String.format("frame: %d, step: %d, percent: %d%%, cur_time = %d, last_time = %d, calc_time = %d, total_time = %dms",
                        nFrame, m_nMergeStep, nPercent, cur_time, last_duration, calc_duration, time_duration));
                // A repeated update with the same frame and time returns before the stored
                // previous values are touched.
                if (nFrame == m_nPrevFrameNumber && cur_time == m_nPrevFrameTime)
                    return;
                m_nPrevFrameNumber = nFrame;
                m_nPrevFrameTime = cur_time;
                if (nFrame * 50 < cur_time)
                    return;
            }
        });
    }

    private void initHeadsetReceiver() {
        // The cast requires mContext to be an Activity.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    toggleSongNoteView(false);
                    handleHearYourselfUI();
                    Log.d("play_record_log", "initHeadsetReceiver: startHearYourselfWithoutRecording");
                    Log.d("play_record_log", "HEADPHONES PLUGGED OR UNPLUGGED. setEffectOnJava(true)");
                    // The effect is turned off and then on, which restarts it for the newly
                    // plugged or unplugged output.
                    LiveEffectEngine.setEffectOn(false);
                    LiveEffectEngine.setEffectOn(true);
                    updateOboe();
                }
            };

            // ACTION_HEADSET_PLUG is a sticky broadcast, so onReceive also runs once right after
            // registering, with the current state.
            final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            mContext.registerReceiver(mReceiver, intentFilter);
        }
    }

    private void initMapDownloadProcess() {
        // DOWNLOAD_LYRICS is never assigned here, so it stays 0, while DOWNLOAD_STEMS is 1. The
        // keys must stay distinct, or the second put overwrites the first. mMapDownloadSuccess
        // must be non-null before this runs.
        mMapDownloadSuccess.put(DOWNLOAD_LYRICS, false);
        mMapDownloadSuccess.put(DOWNLOAD_STEMS, false);
    }

    /**
     * Views are looked up only once and then kept. Click listeners are set again on every call,
     * which replaces the earlier ones.
     */
    private void handleTrimButtons(View view) {
        if (view == null || mContext == null) {
            return;
        }
        if (trimLayoutLayer == null) {
            trimLayoutLayer =  view.findViewById(R.id.trimLayoutLayer);
            // The layer is hidden only on the first lookup. Later calls leave its visibility as it
            // is.
            trimLayoutLayer.setVisibility(View.INVISIBLE);
        }
        if (trimLayout == null) {
            trimLayout = view.findViewById(R.id.trimLayout);
        }
        trimLayoutVisibility(View.VISIBLE);

        // The VIP badge on the full button is shown only while the trim feature is not opened.
        boolean showTrimVipIcon = !isTrimFeatureVipOpened();
        if (trimFullButtonVip == null) {
            trimFullButtonVip = view.findViewById(R.id.trimFullButtonVip);
        }
        trimFullButtonVip.setVisibility(showTrimVipIcon ? View.VISIBLE : View.GONE);
        if (trimFullTV == null) {
            trimFullTV = view.findViewById(R.id.trimFullTV);
        }
        if (trimFullButton == null) {
            trimFullButton = view.findViewById(R.id.trimFullButton);
        }
        trimFullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTrimFullButtonClick();
            }
        });
        if (trimFullBullet == null) {
            trimFullBullet = view.findViewById(R.id.trimFullBullet);
        }
        RCLSnip rclSnip = RemoteConfigLocalUtilities.getRCLSnip(mContext);
        RCLChatGPT rclChatGPT = RemoteConfigLocalUtilities.getRCLChatGPT(mContext);
        if (trimDefaultTV == null) {
            trimDefaultTV = view.findViewById(R.id.trimDefaultTV);
        }
        String sing_default = getString(R.string.sing_default);
        // Label order: the remote config section name if it is not empty, otherwise the text for
        // its start expression. The string resource is used only when there is no remote config.
        if (isAI) {
            if (rclChatGPT != null) {
                sing_default = (Utilities.isNotEmpty(rclChatGPT.getDefaultSectionName())
                    ? rclChatGPT.getDefaultSectionName()
                    : TrimUtilities.getExpressionByKey(mContext, rclChatGPT.getStartExpression())
                );
            }
        } else {
            if (rclSnip != null) {
                sing_default = (Utilities.isNotEmpty(rclSnip.getDefaultSectionName())
                    ? rclSnip.getDefaultSectionName()
                    : TrimUtilities.getExpressionByKey(mContext, rclSnip.getStartExpression())
                );
            }
        }
        trimDefaultTV.setText(sing_default);
        if (trimDefaultButton == null) {
            trimDefaultButton = view.findViewById(R.id.trimDefaultButton);
        }
        trimDefaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The song is trimmed only when the state is not already the default (1). The
                // state update and the event below still run on every click.
                if (trimButtonsState != /*trim_state_default*/1) {
                    trimSongByStartAndEnd(trimStartTimeFixed, trimEndTimeFixed, trimStartTimeNotFixed);
                    setOboeTimes(trimStartTimeFixed, trimEndTimeFixed);
                }
                updateTrimButtonsState(1);

                EventTracker.getInstance().logPreRecordSelectPart(mContext,
                        cameraConfig, CAMERA_STATE_CURRENT, 1);
            }
        });
        if (trimDefaultBullet == null) {
            trimDefaultBullet = view.findViewById(R.id.trimDefaultBullet);
        }
        if (trimCustomTV == null) {
            trimCustomTV = view.findViewById(R.id.trimCustomTV);
        }

        if (trimCustomButtonEdit == null) {
            trimCustomButtonEdit = view.findViewById(R.id.trimCustomButtonEdit);
        }
        // In AI mode both custom controls are gone, so only full and default can be picked.
        trimCustomButtonEdit.setVisibility(isAI ? View.GONE : View.VISIBLE);
        trimCustomButtonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickOnTrimCustomPart();
            }
        });

        if (trimCustomButton == null) {
            trimCustomButton = view.findViewById(R.id.trimCustomButton);
        }
        trimCustomButton.setVisibility(isAI ? View.GONE : View.VISIBLE);

        trimCustomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnTrimCustomPart();
            }
        });
        if (trimCustomBullet == null) {
            trimCustomBullet = view.findViewById(R.id.trimCustomBullet);
        }
        // Reapplies the stored state so the bullets match the chosen option after the views are
        // bound again.
        updateTrimButtonsState(trimButtonsState);
    }

    /**
     * Builds the horizontal strip of song-part snips, one per lyric section. Reads phrases from
     * objects[0] and sections from objects[3], so the caller must keep that order. The first
     * section whose name contains "chorus" starts selected and is the only free snip. Every other
     * section, later choruses included, is VIP. With no chorus at all, every snip is VIP and none
     * starts selected.
     */
    private void initSnipsRecyclerView(Object[] objects) {
        parentSnips = currentView.findViewById(R.id.layout_snips);
        parentSnipFull = currentView.findViewById(R.id.parent_snip_full);
        vipSnipFull = currentView.findViewById(R.id.vip_snip_full);
        nameSnipFull = currentView.findViewById(R.id.name_snip_full);
        isSnipFullSelected = false;
        SnipUtils.unselect(mContext, parentSnipFull, nameSnipFull, vipSnipFull);

        ArrayList<LyricSection> sections = (ArrayList<LyricSection>) objects[3];
        ArrayList<LyricLine> phrases = (ArrayList<LyricLine>) objects[0];
        boolean singFullSong = false;
        RCLChatGPT rclChatGPT = RemoteConfigLocalUtilities.getRCLChatGPT(mContext);
        // Full-song singing needs the remote switch, its full-song option and AI mode all on. If
        // any one is off, the snips are trimmed per section.
        if (rclChatGPT.getEnable() && rclChatGPT.isSingFullSong() && isAI)
            singFullSong = true;

        if (singFullSong)
            trimButtonsState = 2;

        ArrayList<Snip> snips = new ArrayList<>();
        boolean foundChorus = false;
        int firstChorus = -1;
        for (int i = 0; i < sections.size(); i++) {
            int phraseStart = sections.get(i).getStartLineIndex();
            int phraseEnd = sections.get(i).getEndLineIndex();

            // In full-song mode every snip starts at 0 ms, so each one covers the song from its
            // beginning up to that section's end.
            int trimStartTime = singFullSong ? 0 : TrimUtilities.getFixedStartTime(phrases.get(phraseStart).getStartTime(), rclSnip);
            // -1 marks the last phrase, which has no following phrase to bound the end time.
            int nextStartTime = phraseEnd == phrases.size() - 1 ? -1 : phrases.get(phraseEnd + 1).getStartTime();
            int trimEndTime = TrimUtilities.getFixedEndTime(phraseEnd, phrases.size(), ((Song) cameraConfig.getSource()).duration, phrases.get(phraseEnd).getStartTime(), rclSnip, nextStartTime);

            // Locale.ROOT keeps the lowercasing independent of the device language, so "CHORUS"
            // matches under any locale.
            boolean isChorus = sections.get(i).getName().toLowerCase(Locale.ROOT).contains("chorus");
            Snip snip = new Snip(sections.get(i).getName(), trimStartTime, trimEndTime)
                    .setVip(!isChorus || foundChorus)
                    .setSelected(isChorus && !foundChorus);
            snips.add(snip);

            // This must run before foundChorus is set below. Reversing the two blocks would leave
            // firstChorus at -1 even when a chorus exists.
            if (isChorus && !foundChorus)
                firstChorus = i;

            if (!foundChorus && isChorus)
                foundChorus = true;
        }

        recyclerViewSnips = currentView.findViewById(R.id.recycler_view_snips);
        recyclerViewSnips.setHasFixedSize(false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSnips.setLayoutManager(gridLayoutManager);
        recyclerViewSnips.setNestedScrollingEnabled(true);
        // Keeps the strip's on-screen x position current after each layout, so snip positions can
        // be compared in screen coordinates.
        recyclerViewSnips.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int[] positions = new int[2];
            recyclerViewSnips.getLocationOnScreen(positions);
            recyclerViewSnipsStart = positions[0];
            Log.d("snip_log", "recyclerView positions: " + positions[0] + ", " + positions[1]);
        });

        SnipsAdapter snipsAdapter = new SnipsAdapter(mContext, snips);
        // The adapter's selection range starts as the first chorus alone. Without a chorus, the
        // adapter keeps its own defaults.
        if (firstChorus != -1) {
            snipsAdapter.minSelectedIndex = firstChorus;
            snipsAdapter.maxSelectedIndex = firstChorus;
        }
        snipsAdapter.setListener(new OnSnipsListener() {
            @Override
            public void onSnipSelected(Snip snip, Snip lastSelectedSnip) {
                Log.d("snip_log", ", pos: " + snip.name);

                // Playback is paused before the trim changes, so it does not continue past the old
                // range.
                if (isPlayingMediaPlayer)
                    buttonPlayPause.performClick();

                OnSnipsListener.super.onSnipSelected(snip, lastSelectedSnip);

                isSnipFullSelected = false;
                SnipUtils.unselect(mContext, parentSnipFull, nameSnipFull, vipSnipFull);

                updateTextViewPart();

                int trimStartTimeNotFixedForCustomPart = TrimUtilities.getNotFixedStartTime(snip.startTimeMs, rclSnip);
                // The trim spans from the tapped snip's start to the end of the last selected
                // snip, so a multi-snip selection becomes one continuous range.
                trimSongByStartAndEnd(snip.startTimeMs, lastSelectedSnip.endTimeMs, trimStartTimeNotFixedForCustomPart);
                setOboeTimes(snip.startTimeMs, lastSelectedSnip.endTimeMs);
            }
        });
        recyclerViewSnips.setAdapter(snipsAdapter);
        recyclerViewSnips.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("snip_log", "scroll by: " + dx + ", " + dy);

                // Shifts every snip's stored positions by the scroll delta. This keeps them in
                // step with where the items are drawn. Scrolling right by 30 px moves each start,
                // end and rect 30 px left.
                for (int i = 0; i < snips.size(); i++) {
                    Snip snip = snips.get(i);
                    snip.start -= dx;
                    snip.end -= dx;
                    snip.rect.left -= dx;
                    snip.rect.right -= dx;
                }
            }
        });

        parentSnipFull.setOnClickListener(v -> {
            // Blocks a second tap for 50 ms, so a double tap cannot toggle the full-song state
            // twice.
            ViewUtils.setClickableFalseForGivenMs(v, 50);

            if (isPlayingMediaPlayer)
                buttonPlayPause.performClick();

            isSnipFullSelected = !isSnipFullSelected;
            SnipUtils.select(mContext, parentSnipFull, nameSnipFull, vipSnipFull);
            // Choosing the full song clears every section snip, so only one kind of selection is
            // active.
            snipsAdapter.unselectAll(true);

            updateTextViewPart();
            // Full song means the trim runs from 0 to the whole duration, with no unfixed start
            // offset.
            trimSongByStartAndEnd(0, fullSongDurationMs, 0L);
            setOboeTimes(0, fullSongDurationMs);
        });
    }

    /**
     * Hides the old state row and fills the vertical side menu with four tools: camera, looks,
     * filters and beautify. Their positions run 0 to 3 and must match their order in the list.
     */
    private void initSideMenu() {
        currentView.findViewById(R.id.linear_layout_states).setVisibility(View.GONE);
        sideMenuFadingEdgeLayout = currentView.findViewById(R.id.sideMenuFadingEdgeLayout);
        sideMenuRecyclerView = currentView.findViewById(R.id.sideMenuRecyclerView);
        sideMenuRecyclerView.setHasFixedSize(false);

        SmoothLinearLayoutManager smoothLinearLayoutManager = new SmoothLinearLayoutManager(mContext, RecyclerView.VERTICAL, false).setSpeed(150.0f);
        sideMenuRecyclerView.setLayoutManager(smoothLinearLayoutManager);
        sideMenuRecyclerView.setNestedScrollingEnabled(true);
        sideMenuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE || smoothLinearLayoutManager == null) return;

                smoothLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                smoothLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        ArrayList<SideMenuComponent> sideMenuComponents = new ArrayList<>();
        sideMenuComponents.add(new SideMenuComponent()
                .setPosition(0)
                .setType(6)
                .setObject(new SideMenuComponentToggle()
                        .setToggle(true)
                        .setCanToggle(true)
                        .setCameraState(CAMERA_STATE_CURRENT)
                        .setOnResource(R.drawable.ic_camera_on_new)
                        .setOnText(getString(R.string.camera))
                        .setMiddleResource(R.drawable.ic_camera_flip_new)
                        .setMiddleText(getString(R.string.camera))
                        .setOffResource(R.drawable.ic_camera_off_new)
                        .setOffText(getString(R.string.camera)))
                .setClickAction(2)
                .setDotEnabled(false));

        sideMenuComponents.add(new SideMenuComponent()
                .setPosition(1)
                .setType(7)
                .setName(getString(R.string.looks))
                .setMedia(new Media().setType(3).setResource(R.drawable.ic_looks_slider)));

        sideMenuComponents.add(new SideMenuComponent()
                .setPosition(2)
                .setType(9)
                .setName(getString(R.string.filters))
                .setMedia(new Media().setType(3).setResource(R.drawable.ic_filter_f)));

        sideMenuComponents.add(new SideMenuComponent()
                .setPosition(3)
                .setType(8)
                .setObject(new SideMenuComponentToggle()
                        .setToggle(true)
                        .setCanToggle(true)
                        .setOnResource(R.drawable.ic_beauty_on_new)
                        .setOnText(getString(R.string.beautify_on))
                        .setOffResource(R.drawable.ic_beauty_off_new)
                        .setOffText(getString(R.string.beautify_off)))
                .setClickAction(2)
                .setDotEnabled(true)
                .setDotVisible(true));

        // The item count is kept for later layout calculations and must be taken after all items
        // are added.
        sideMenuItemsSize = sideMenuComponents.size();
        sideMenuAdapter = new SideMenuAdapter(mContext, sideMenuComponents, new SideMenuAdapter.SideMenuAdapterListener() {
            @Override
            public void onSideMenuComponentClicked(SideMenuComponent item) {
                onSideMenuComponentClickedLocal(item);
            }
        });
        sideMenuRecyclerView.setAdapter(sideMenuAdapter);
    }

    private void initSpinnerAnimation(View view) {
        // swallow touches while the progress indicator is shown
        circularProgressIndicatorLayout.setOnTouchListener((v, event) -> true);
    }

    /**
     * --------------------------------------------------------------------------------------
     * ---------------------------------------- Other ---------------------------------------
     * --------------------------------------------------------------------------------------
     **/

    private void initUploadCoverParams() {
        // uploadCover params
        coverHeadphonesType = CoverHeadphoneType.NONE;
    }

    /**
     * Fetches the snip remote config only once. Later calls reuse the cached value.
     */
    private void initialRCLSnip() {
        if (rclSnip == null)
            rclSnip = RemoteConfigLocalUtilities.getRCLSnip(mContext);
    }

    /**
     * Reads AI mode from the current config. A missing config or extra counts as not AI.
     */
    private boolean isAI() {
        final CameraConfig cameraConfig = this.cameraConfig;
        AIConfigExtra aiConfigExtra = (cameraConfig != null) ? cameraConfig.getAIConfigExtra() : null;

        return aiConfigExtra != null && aiConfigExtra.isAI();
    }

    /**
     * -1 for the auto-selected overlay means no look preset, so this is true only with the camera
     * not off and a preset chosen.
     */
    private boolean isCameraOnAndPresetWithLook() {
        boolean cameraOnAndPresetWithLook = false;
        try {
            cameraOnAndPresetWithLook = (CAMERA_STATE_CURRENT != CAMERA_STATE_OFF && overlayComponentAutoSelectedId != -1);
        } catch (Exception e) {
        }
        return cameraOnAndPresetWithLook;
    }

    private boolean isCameraPermissionGranted() {
        return mContext != null && mContext.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Defaults to VIP. Only source types 1 and 2 read the song's viptrim flag, where 1 means VIP.
     * Any failure while reading, such as a missing config or a source that is not a Song, leaves
     * the default.
     */
    private boolean isTrimFeatureVip() {
        boolean isVip = true;
        try {
            int type = cameraConfig.getSourceType();
            if (type == 1 || type == 2) {
                isVip = ((Song) cameraConfig.getSource()).viptrim == 1;
            }
        } catch (Exception e) {
        }
        return isVip;
    }

    /**
     * Trimming is open when it is not VIP, when the user has already bought, or when billing can
     * be skipped for this source. The billing skip is checked only with a context, a config and a
     * non-empty source id.
     */
    private boolean isTrimFeatureVipOpened() {
        boolean isOpened = false;
        if (mContext != null && cameraConfig != null)
            if (Utilities.isNotEmpty(cameraConfig.getSourceId()))
                isOpened = AdsUtilities.canSkipBilling(mContext, cameraConfig.getSourceId(), VipFeature.VipFeatureTopic.FULL_SONG.code(), 2);
        return !isTrimFeatureVip() || BillingManager.getInstance().isAlreadyBuy() || isOpened;
    }

    /** --------------------------------------------------------------------------------------
     * ------------------------------------- GPU Cam -------------------------------------------
     * --------------------------------------------------------------------------------------
     **/
    private void enableRecordButton() {
        ResourceUtils.setEnabledAll(record, true);
        // The ready flag is set before handleRecording, so that method sees the button as usable.
        isRecordReady = true;
        record.setClickable(true);
        mButtonDone.setVisibility(View.VISIBLE);

        handleRecording();
    }

    private void sendTouchToRecorder(MotionEvent event, int width, int height) {
        // The recorder is copied to a local once, so a field cleared during the call cannot cause
        // a null dereference halfway through.
        GPUCameraRecorder cameraRecorder = GPUCameraRecorder;
        if (cameraRecorder == null) return;

        float x = event.getX();
        float y = event.getY();
        // hand the view size and touch point to the recorder
        cameraRecorder.changeManualFocusPoint(x, y, width, height);
    }

    private void loadSongdbFile() {
        // Resets the amplitude buffer to 4000 empty samples on every load.
        mAmplitudes = new int[4000];
        // A one-element array lets the task callbacks write the result that onFinished reads.
        final boolean[] success = {false};
        Log.d("download_log", "loadSongdbFile");

        BackgroundTaskUtils backgroundTaskUtils = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onFinished() {
                // On failure only the tracking event fires. Playback does not start and the record
                // button stays disabled.
                if (!success[0]) {
                    EventTracker.getInstance().cameraFileFailed(cameraConfig);
                    return;
                }
                startPlayThread();
                checkForRecordButtonEnabling(DOWNLOAD_STEMS);
            }

            @Override
            public void onProgress() {
                Log.d("Tracking", "InitSplitterforSongDB Start");
                int wavInfo = getWavInfo();
                // -1 from getWavInfo marks an unreadable sound file, so the output file is never
                // opened.
                if (wavInfo == -1) {
                    Toast.makeText(mContext, "You selected invalid sound file", Toast.LENGTH_SHORT).show();
                    success[0] = false;
                    return;
                }

                jniOpenFileOutput(mFileRecord, wavInfo);
                File wavFile = new File(mFileRecord);
                // Success requires the output file to exist after the native open. Opening without
                // an error is not enough.
                if (!wavFile.exists())
                    Toast.makeText(mContext, "You selected invalid sound file", Toast.LENGTH_SHORT).show();
                else
                    success[0] = true;
            }
        });
        backgroundTaskUtils.execute();
    }

    public static Camera2VideoFragment newInstance() {
        return new Camera2VideoFragment();
    }


    /**
     * The pitch and speed button shows only before any segment is recorded; a null list counts as
     * empty.
     */
    private boolean needToShowPitchSpeedButton() {
        return (mRecordingSegmentsData == null) || (mRecordingSegmentsData.isEmpty());
    }


    /**
     * Stretching is needed when either speed or pitch is off its neutral value, that is, factor
     * 1.0 or transpose 0.
     */
    private boolean needToStretch(){
        return (mScaleFactor != 1.0f) ||
                (mTonesTranspose != 0.0f);
    }


    /**
     * With the camera off, the preview is hidden and the audio-only loop player takes its place.
     */
    private void offCamera() {
        wrapCameraView.setVisibility(View.INVISIBLE);
        initAudioOnlyPlayer(cameraConfig.getAudioOnlyLoopInternalPath());
        mButtonCameraOnOff.setBackgroundResource(R.drawable.ic_camera_off_new);
        CAMERA_STATE_CURRENT = CAMERA_STATE_OFF;
    }


    /**
     * The effect is switched off and the play thread flag cleared before the thread reference is
     * dropped and the screen finishes.
     */
    private void onDestroyData() {
        Logs.d("play_record_log", "onDestroy: LiveEffectEngine.setEffectOnJava(false)");
        LiveEffectEngine.setEffectOn(false);
        playThreadState = false;
        playFileThread = null;
        finishWithDelay();
    }


    // Key 0 holds the lyrics file path, key 1 the notes json path.
    private void onLyricsAndNotesDownloaded(HashMap<Integer, String> map) {
        Logs.d("download_log", "lyrics downloaded: " + map.get(0));
        Logs.d("download_log", "notes downloaded: " + map.get(1));
        // Lyrics and notes are used only for mixit songs; for any other song the map is ignored.
        if (cameraConfig != null && cameraConfig.isMixitSong()) {
            String notesPath = null;
            // Cleared first so a file from an earlier download is never reused when key 0 is
            // empty.
            mDownloadedLyricsFile = null;
            if (Utilities.isNotEmpty(map.get(0))) {
                mDownloadedLyricsFile = new File(map.get(0));
            }
            if (mDownloadedLyricsFile != null) {
                mLyricView.setIsMidi(mIsMidi);
                mLyricView.setLyricFile(mContext, mDownloadedLyricsFile, false);
                analyzeLyrics(mDownloadedLyricsFile);
                jniSetOboeSnipStartOffset(startSample);
                try {
                    String name = mDownloadedLyricsFile.getName();
                    if (Utilities.isNotEmpty(name)) {
                        // Touches the cached copy under songdb by file name; any failure is
                        // ignored.
                        FileManager.touchFile("songdb/" + name);
                    }
                } catch (Exception ex) {
                    // touching the cached file is best effort
                }
            }
            if (Utilities.isNotEmpty(map.get(1))) {
                notesPath = map.get(1);
            }
            if (notesPath != null) {
                analyzeNoteJsonData(notesPath);
                try {
                    String name = new File(notesPath).getName();
                    if (Utilities.isNotEmpty(name)) {
                        FileManager.touchFile("songdb/" + name);
                    }
                } catch (Exception ex) {
                    // touching the cached file is best effort
                }
            }
        }
    }


    /**
     * clickAction 3 runs a direct action, 2 expands a sheet, and any other value opens, switches
     * or closes the bottom sheet.
     */
    private void onSideMenuComponentClickedLocal(SideMenuComponent component) {
        if (component == null) {
            return;
        }
        int clickAction = component.getClickAction();
        if (sideMenuAdapter != null) {
            sideMenuAdapter.setSelectedPosition(component.getPosition(), clickAction);
        }
        int position = component.getPosition();
        boolean enableTopLayout = true;
        if (clickAction == 3) {
            Log.d("side_menu_log", "adapter clicked regular");
            if (component.getType() == 6) {
                mLinearLayoutCameraOnOff.performClick();
                component.getMedia().setResource(R.drawable.ic_beauty_off_new);
            } else if (component.getType() == 8) {
                mLinearLayoutBeauty.performClick();
                // Read after performClick, so the dot shows the beauty state after the toggle.
                component.setDotVisible(mIsBeautyOn);
            }
        } else if (clickAction == 2) {
            Log.d("side_menu_log", "adapter clicked toggle: " + component + ": " + component.getType());
            expandBottomSheet(component);
        } else {
            Log.d("side_menu_log", "adapter clicked other");
            // -1 means no component is open, so this click only expands.
            if (lastSideMenuComponentPosition == -1) {
                Log.d("side_menu_log", "adapter clicked other. internal if");
                menuExpanded = true;
                expandBottomSheet(component);
                Log.d("side_menu_log", "enable top layout(false)");
            } else {
                Log.d("side_menu_log", "adapter clicked other. internal else");
                // a second click on the open component closes the menu
                if (position == lastSideMenuComponentPosition) {
                    menuExpanded = false;
                    component = null;
                    position = -1;
                } else {
                    // Switching straight to another component collapses the old sheet and expands
                    // the new one.
                    enableTopLayout = false;
                }
                Logs.d("side_menu_log", "collapse and expand......");
                // When component is null here, the old sheet is only collapsed.
                collapseAndExpandBottomSheet(lastSideMenuComponent, component);
                Log.d("side_menu_log", "enable top layout: " + enableTopLayout);
            }
            // Stored after the change, so the next click compares against the component now open.
            lastSideMenuComponentPosition = position;
            lastSideMenuComponent = component;
        }
    }


    private void onToggleBeautify(boolean value) {
        // The flag is flipped rather than set from value, while the icon and filter follow value.
        mIsBeautyOn = !mIsBeautyOn;
        mButtonBeauty.setBackgroundResource(value ? R.drawable.ic_beauty_on_new : R.drawable.ic_beauty_off_new);
        if (value) {
            beautyFilter = new GlBilateralFilter();
        } else {
            beautyFilter = null;
        }
        // Reapplied so that adding or removing the beauty filter takes effect.
        applyTotalFilters();
    }


    private void onToggleFiltersIcon(boolean value) {
        if (mImageViewFiltersIcon != null) {
            if (cameraConfig != null) {

                mImageViewFiltersIcon.setImageResource(R.drawable.ic_filter);

            }

        }
    }


    private void onToggleLooksIcon(boolean value) {
        if (mImageViewLooksIcon != null) {
            if (cameraConfig != null) {

                mImageViewLooksIcon.setImageResource(R.drawable.ic_looks);

            }

        }

    }


    /**
     * Tracker errors are swallowed so logging can never block the trim action.
     */
    private void onTrimFullButtonClick() {
        try {
            EventTracker.getInstance().logPreRecordSelectPart(mContext, cameraConfig, CAMERA_STATE_CURRENT, 2);
        }catch (Exception throwable) {
        }
        // Users without the trim feature get the ads dialog or billing, and nothing is trimmed.
        if (!isTrimFeatureVipOpened()) {
            try {
                String topic = VipFeature.VipFeatureTopic.FULL_SONG.code();
                if (AdsUtilities.isAdsEnabled(mContext, topic, 2)) {
                    AdsUtilities.openAdsBillingDialogFragment((AppCompatActivity) mContext, new BillingConfig().setFrom(1).setTopic(topic).setAction(2), 2, null);
                } else {
                    BillingUtilities.openBilling((Activity) mContext, topic, 2);
                }
            } catch (Exception throwable) {
            }
            return;
        }

        // State 2 is already the full song, so trimming is skipped, but the button state is still
        // set.
        if (trimButtonsState != 2) {
            trimSongByStartAndEnd(0, fullSongDurationMs, 0);
            setOboeTimes(0, fullSongDurationMs);
        }
        updateTrimButtonsState(2);

    }


    private void openPitchSpeedDialog() {
        try {
            EventTracker.getInstance().cameraPitchClicked(cameraConfig);
            // The UI is hidden while the dialog is open and restored on dismiss.
            hideUI(true);
            AudioUtilities.showPitchSpeedDialogFragment((AppCompatActivity) mContext, cameraConfig, (int) mTonesTranspose, mScaleFactor, total_trim_milli_sec, total_bufferSize, m_nTrimApplyPos, new PitchSpeedDialogFragment.PitchSpeedDialogFragmentListener() {
                @Override
                public void onDismissClicked() {
                    hideUI(false);
                }

                @Override
                public void onDoneClicked(int tonesTranspose, double scaleFactor) {
                    // The trim start position is updated for the new factor before the factor
                    // itself is applied.
                    setTrimStartStretchPos((float) scaleFactor);
                    setScaleFactor((float) scaleFactor);
                    setTonesTranspose(tonesTranspose);
                }
            });
        } catch (Exception ex) {

        }
    }


    /**
     * Concatenates the recorded segments on a background task. A failed plain merge is retried
     * once through mergeVideos(true); a failure in the adjusted run still opens the editor.
     */
    private void mergeVideos(final boolean adjustFlag) {
        try {
            // Nothing starts if the activity is gone or finishing.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }

            new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                private String output_mp4 = "";
                private int result = 0;

                @Override
                public void onFinished() {
                    // Only a plain merge is retried, so an adjusted run cannot loop.
                    if (result < 0) {
                        if (!adjustFlag) {
                            Log.d("spleeter_log", "remergeVideos : " + result + ", " + adjustFlag);
                            mergeVideos(true);
                            return;
                        }
                    }

                    m_nMergeStep = -1;

                    // The context is checked again because the task finishes later and the
                    // activity may be closing.
                    if (mContext == null ||  ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    openEditorActivity(mIsMixiDuet, output_mp4, coverHeadphonesType.getType());

                }

                @Override
                public void onProgress() {
                    // Running totals of nAudioLength1 / 192 per segment, in list order. For
                    // example, lengths 1920 and 3840 give {10, 30}.
                    m_nCumulativeSum = new long[mRecordingSegmentsData.size()];

                    long now0 = 0;
                    int i0 = 0;
                    m_nPrevFrameNumber = -1;
                    m_nPrevFrameTime = -1;
                    for (RecordingSegmentsData recordingSegmentData : mRecordingSegmentsData) {
                        long now1 = (long) (recordingSegmentData.nAudioLength1 / 192.0f);
                        if (i0 == 0) {
                            m_nCumulativeSum[i0] = now1;
                        } else {
                            m_nCumulativeSum[i0] = m_nCumulativeSum[i0 - 1] + now1;
                        }
                        i0++;
                    }


                    String videosPath = "";
                    String audiosPath = "";
                    m_nMergeStep = -1;
                    now0 = 0;
                    // list file creation (List of videos)
                    int i1 = 0;
                    for (RecordingSegmentsData recordingSegmentData : mRecordingSegmentsData) {
                        // Segments with no stored path are skipped, and i1 counts only the
                        // included ones, so separators go between entries only.
                        if (!recordingSegmentData.strStoredPath.equals("")) {
                            if (i1 > 0) {
                                videosPath += "\r\n";
                                audiosPath += "\r\n";
                            }

                            // In the adjusted run, each segment without the fps30 marker in its
                            // name is re-encoded at 30 fps, and its stored path is switched to the
                            // new file.
                            if (adjustFlag) {
                                // Holds the index being re-encoded; -1 at any other time.
                                m_nMergeStep = i1;
                                String fps = mContext.getString(R.string.fps30);
                                if (!recordingSegmentData.strStoredPath.contains(fps)) {
                                    String newFilename = recordingSegmentData.strStoredPath.replace(".mp4", "_" + fps + ".mp4");
                                    int ffmpeg_res1 = FFmpeg.execute(new String[]{"-y", "-i", recordingSegmentData.strStoredPath, "-vcodec", "libx264", "-crf", FFmpegUtils.FFMPEG_CRF, "-vf", "fps=30", "-preset", "superfast", newFilename});
                                    Log.d("spleeter_log", "ffmpeg execute res1: " + ffmpeg_res1);
                                    recordingSegmentData.strStoredPath = newFilename;
                                }
                            }

                            // Concat list format, one "file '<path>'" line per segment.
                            videosPath += "file '" + recordingSegmentData.strStoredPath + "'";
                            audiosPath += "file '" + recordingSegmentData.strStoredPath.replace(".mp4", ".aac") + "'";

                            i1++;

                            now0 += (long) recordingSegmentData.nAudioLength1;

                        }
                    }

                    m_nMergeStep = -1;
                    // If no segment had a path, nothing is merged: result stays 0 and output_mp4
                    // stays empty.
                    if (i1 > 0) {

                        String parentDir = mContext.getFilesDir().getAbsolutePath() + File.separator + mContext.getString(R.string.mixi);
                        File parentDirFile = new File(parentDir);
                        if (!parentDirFile.exists()) {
                            // Creates only the last directory level under the files dir.
                            parentDirFile.mkdir();
                        }

                        String txtFile1Path = parentDir + "/video_list.txt";
                        String txtFile2Path = parentDir + "/audio_list.txt";
                        // The timestamp keeps outputs apart, while the list files are overwritten
                        // on every run.
                        output_mp4 = parentDir + "/output_" + System.currentTimeMillis() + ".mp4";

                        FileUtil.saveTextContent(videosPath, txtFile1Path, mContext);
                        FileUtil.saveTextContent(audiosPath, txtFile2Path, mContext);

                        // -safe 0 lets the concat list hold absolute paths, and -c copy joins the
                        // streams without re-encoding.
                        int ffmpeg_ret = FFmpeg.execute(new String[]{"-f", "concat", "-safe", "0", "-y", "-i", txtFile1Path, "-c", "copy", output_mp4});
                        Log.d("spleeter_log", "ffmpeg execute ffmpeg_ret: " + ffmpeg_ret);

                        String recordAudioPath = outputFolder + "/record.wav";

                        try {

                            if (cameraConfig != null) {
                                // The position past the trim point, divided by 48, is formatted as
                                // milliseconds. For example, (96000 - 0) / 48 gives 2000.
                                String currentPos = TimeUtils.getFFmpegFormattedTimeFromMilliseconds((Camera2VideoFragment.this.currentPos - m_nTrimApplyPos) / 48);
                                FFmpegUtils.mergeAudioOnlyLoopVideoWithAudio(cameraConfig.getAudioOnlyLoopInternalPath(), recordAudioPath, currentPos, cameraConfig.getAudioOnlyLoopInternalPathWithAudioLengthDuration());
                            }
                            int audioPos = 0;
                            Log.d("spleeter_log", "ffmpeg execute audioPos : " + audioPos);
                            Log.d("log_tag", "Final_Video: currentPos = " + currentPos + ", AudioPos = " + audioPos);
                            // Success needs ffmpeg exit code 0 and a summed nAudioLength1 of at
                            // most 40000; anything else sets -1.
                            if (ffmpeg_ret == 0 && Math.abs(now0 - 0) <= 40000L) {
                                result = 0;
                            } else {
                                result = -1;
                            }

                        } catch (Exception ex) {

                            result = -1;
                        }

                    }
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Flips the stored microphone status: 1 becomes 2, any other value becomes 1. The permission
     * is then requested.
     */
    private void moveToMicAskPermission(Activity activity) {
        PermissionsSystemStatus permissionsSystemStatus = MySharedPreferences.getPermissionsSystemStatus(activity);
        boolean defaultLogic = permissionsSystemStatus.getMicrophone() == 1;
        permissionsSystemStatus.setMicrophone(defaultLogic ? 2 : 1);
        MySharedPreferences.setPermissionsSystemStatus(activity, permissionsSystemStatus);
        EventTracker.getInstance().logPermissionMicDefault(!defaultLogic);
        requestRecordAudioPermission();
    }

    private void openSettingUpExperienceDialog(final Context context, final boolean withAnimationTime, final CameraConfig cameraConfig) {
        Logs.d("experience_log", "openSettingUpExperienceDialog");
        if (context == null || ((Activity) context).isFinishing()) {
            Logs.d("experience_log", "openSettingUpExperienceDialog return 1");
            return;
        }

        try {
            // Recorded before the dialog opens, together with the download-start event.
            downloadFilesStartTime = System.currentTimeMillis();
            EventTracker.getInstance().logCameraDownloadFilesStart(mContext, cameraConfig);
            // The dialog is built and shown on the UI thread, so this method may be called from
            // any thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    settingUpExperienceDialog = new SettingUpExperienceDialog(context, withAnimationTime, cameraConfig);
                    settingUpExperienceDialog.show(getChildFragmentManager(), "settingUpExperienceDialog");
                    Utilities.logCat("openSettingUpExperienceDialog");
                }
            });

        } catch(Exception ex) {
            Logs.e("experience_log", "openSettingUpExperienceDialog exception: " + ex.toString());
        }
    }

    private void openTrimDialog() {
        EventTracker.getInstance().logPrerecordTrim(mContext, cameraConfig);
        // The tracking event is logged even when the dialog cannot open. It needs the lyrics file
        // to be present and a positive song length.
        if (mDownloadedLyricsFile != null && new File(mDownloadedLyricsFile.getAbsolutePath()).exists() && total_milli_sec > 0L) {
            // The UI is hidden while the dialog is open and shown again on dismiss or after a snip
            // is chosen.
            hideUI(true);
            boolean trimFeatureVip = isTrimFeatureVip();
            TrimUtilities.openTrimDialog((AppCompatActivity) mContext, fullSongDurationMs, mDownloadedLyricsFile.getAbsolutePath(),
                    sectionIndex_s, sectionIndex_e, fullSongDurationMs, total_bufferSizeNotTrimmed, trimFeatureVip,
                    cameraConfig, trimButtonsState, new TrimDialogFragment.TrimDialogFragmentListener() {
                        @Override
                        public void lineDragOccurred() {
                            // Tracking failures are swallowed so they cannot stop the slider.
                            try {
                                EventTracker.getInstance().logPreRecordCustomMoveSlider(mContext,
                                        cameraConfig, CAMERA_STATE_CURRENT,
                                        trimButtonsState);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onDismiss() {
                            hideUI(false);
                        }

                        @Override
                        public void onDoneClicked() {
                            try {
                                EventTracker.getInstance().logPreRecordCustomDone(mContext,
                                        cameraConfig, CAMERA_STATE_CURRENT,
                                        trimButtonsState);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onSnipSelected(int start, int end, int trimStartTimeNotFixedForCustomPart, int sectionStart, int sectionEnd) {
                            // Section indexes and the range are stored before trimming so the trim
                            // sees the new selection; the trim buttons then move to state 3.
                            sectionIndex_s = sectionStart;
                            sectionIndex_e = sectionEnd;
                            setOboeTimes(start, end);
                            Camera2VideoFragment.this.trimStartTimeNotFixedForCustomPart = trimStartTimeNotFixedForCustomPart;
                            trimSongByStartAndEnd(start, end, trimStartTimeNotFixedForCustomPart);
                            updateTrimButtonsState(3);
                            hideUI(false);
                        }
                    });
        }
    }

    private void pauseVideoRecording() {
        // The flag is read before it is cleared below, so the cover and recorder steps further
        // down run only when a take was actually in progress.
        final boolean wasRecording = LiveEffectEngine.isRecording;
        LiveEffectEngine.setIsRecording(false);
        LiveEffectEngine.setIsPlaying(false);
        Log.d("ob_log", "pauseVideoRecording: startHearYourselfWithoutRecording");
        updateOboe();
        jniCloseFileB();
        jniCloseFileS();
        jniCloseFileR();

        final ConstraintLayout.LayoutParams paramsLottieRecordProgress = (ConstraintLayout.LayoutParams) lottieRecordProgress.getLayoutParams();

        lottieRecord.setMinAndMaxProgress(0f, 1f);
        lottieRecord.setSpeed(1f);
        lottieRecord.playAnimation();

        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(lottieRecord.getDuration());
        anim.addUpdateListener((ValueAnimator animation) ->
        {
            float progress = (float) animation.getAnimatedValue();

            // The progress ring shrinks from 110dp to 102dp over the button animation; at progress
            // 0.5 it is 106dp. Layout params are reapplied only when the pixel width changes.
            if (paramsLottieRecordProgress.width != Utilities.dpToPx(mContext, 110 - (8f * progress))) {
                paramsLottieRecordProgress.width = Utilities.dpToPx(mContext, 110 - (8f * progress));
                paramsLottieRecordProgress.height = Utilities.dpToPx(mContext, 110 - (8f * progress));
                lottieRecordProgress.setLayoutParams(paramsLottieRecordProgress);
            }
        });
        anim.start();

        // Only a real pause tags the segment and stops the recorder; calling this while merely
        // playing just stops audio and plays the button animation.
        if (wasRecording) {
            if (mRecordingSegmentsData != null && !mRecordingSegmentsData.isEmpty()) {
                // The latest segment keeps the filter, overlay and preset names in use when it
                // ended. An empty or null list skips this step.
                mRecordingSegmentsData.get(mRecordingSegmentsData.size() - 1).coverFilter = m_FilterEffectName;
                mRecordingSegmentsData.get(mRecordingSegmentsData.size() - 1).coverOverlay = m_LooksEffectName;
                mRecordingSegmentsData.get(mRecordingSegmentsData.size() - 1).coverEffect = m_PresetEffectName;
            }

            if (m_vSongNote != null) m_vSongNote.setVisibility(View.GONE);

            if (toggleSongNoteView != null) toggleSongNoteView.setVisibility(View.INVISIBLE);

            if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {
                setPauseStateUI();
            } else {
                trimLayoutVisibility(View.GONE);
            }

            if (GPUCameraRecorder != null)
                GPUCameraRecorder.stop();
        }
    }

    private void prepareExoPlayerFromFileUri(Uri uri, ExoPlayer player) {
        DataSpec dataSpec;
        dataSpec = new DataSpec(uri);
        final FileDataSource fileDataSource = new FileDataSource();

        try {
            // The source is opened here, and the factory below always returns this same opened
            // instance. An open failure is only logged and the player is still prepared.
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        DataSource.Factory factory = () -> fileDataSource;
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        MediaItem mMediaItem = MediaItem.fromUri(fileDataSource.getUri());

        ProgressiveMediaSource audioSource;
        audioSource = new ProgressiveMediaSource.Factory(factory, defaultExtractorsFactory).createMediaSource(mMediaItem);
        player.setMediaSource(audioSource);
        player.setPlayWhenReady(false);
    }

    private void processOggFile(final CameraConfig cameraConfig, String[] sources) {
        Log.d("midi_log", "all files were downloaded successfully!");
        // Nothing is set up when there is no context or the activity is finishing.
        if (mContext != null && !((Activity) mContext).isFinishing()) {

        final String internalFileSongPath = cameraConfig.getInternalFileSongPath();
        // twinId "0" marks a song without a twin; twinId must not be null here.
        boolean isTwinSong = mSong.twinId.equals("0") ? false : true;
        final String[] gg = cameraConfig.getOggFilesNames(mContext, cameraConfigPlaygroundComponent != null, isTwinSong);
        // A subfolder is added only when sources has at least two entries and that entry is
        // non-null. With base "/a", entry "s", source id "7" and name "v.ogg", the path is
        // "/a/s/7_v.ogg".
        final String[] srcList = new String[]
                {
                        internalFileSongPath + ((sources != null && sources.length >= 2 && sources[Utilities.SINGERS_OGG] != null) ? "/" + sources[Utilities.SINGERS_OGG] : "") + "/" + cameraConfig.getSourceId() + "_" + gg[0],
                        internalFileSongPath + ((sources != null && sources.length >= 2 && sources[Utilities.BG_OGG] != null) ? "/" + sources[Utilities.BG_OGG] : "") + "/" + cameraConfig.getSourceId() + "_" + gg[1]
                };


            // These paths use outputFolder as it is now, before the MIDI suffix or the Split reset
            // below, which affect only later calls.
            String[] dstList = new String[]
                    {
                            outputFolder + ((sources != null && sources.length >= 2 && sources[Utilities.SINGERS_OGG] != null) ? "/" + sources[Utilities.SINGERS_OGG] : "") + "/vocal.wav",
                            outputFolder + ((sources != null && sources.length >= 2 && sources[Utilities.BG_OGG] != null) ? "/" + sources[Utilities.BG_OGG] : "") + "/other.wav"
                    };
            mFileVocal = dstList[0];
            // String.replace changes every "vocal" in the path, including any in folder names, not
            // just the file name.
            mFileRecord = dstList[0].replace("vocal", "record");
            mFileBg = dstList[1];

        if (sources != null && sources.length >= 2 && sources[Utilities.SINGERS_OGG] != null) {
            File singersFolder = new File(outputFolder + "/" + sources[Utilities.SINGERS_OGG]);
            if (!singersFolder.exists()) {
                try {
                    // mkdir creates only the last folder level; a failure is ignored and shows up
                    // later when writing.
                    singersFolder.mkdir();
                } catch (Exception e) {
                }
            }

            // With no background entry this folder is outputFolder itself.
            File bgFolder = new File(outputFolder + (sources[Utilities.BG_OGG] != null ? "/" + sources[Utilities.BG_OGG] : ""));
            if (!bgFolder.exists()) {
                try {
                    bgFolder.mkdir();
                } catch (Exception e) {
                }
            }

            if (mIsMidi) {
                // For MIDI songs later paths go inside the singers folder, and the suffix is added
                // again on each call.
                outputFolder += "/" + sources[Utilities.SINGERS_OGG];
            }
        } else {
            outputFolder = getContext().getFilesDir().getAbsolutePath() + File.separator + "Split";
        }

        Log.d("Tracking", "Convert Start");
        Logs.d("download_log", "ogg to wav start......");

        // The names are static, so the cache outlives this fragment. Conversion is skipped only
        // when both the singers and the background sources match the last successful run.
        if (src_list_singers != null &&
                !src_list_singers.isEmpty() &&
                src_list_singers.equals(srcList[Utilities.SINGERS_OGG]) &&
                src_list_bg != null &&
                !src_list_bg.isEmpty() &&
                src_list_bg.equals(srcList[Utilities.BG_OGG])) {

            Logs.d("experience_log", "SAME SONG SELECTED");
            // the same files were converted before, so the conversion is skipped
            loadSongdbFile();

            Logs.d("same_song_log", "ogg to wav ended as files were previously downloaded. " + src_list_singers + ", " + srcList[Utilities.SINGERS_OGG]);
            isDownloadComplete = true;

        } else {
            Logs.d("same_song_log", "new files. set null to src_list_singers and src_list_bg. " + src_list_singers + ", " + srcList[Utilities.SINGERS_OGG]);

            // Both cache keys are cleared before converting, so a failed or unfinished conversion
            // is never taken for a finished one; they are set again only in onSuccess.
            src_list_singers = null;
            src_list_bg = null;

            AudioUtilities.convertList(mContext, srcList, dstList, new OnAudioConvertListener() {
                @Override
                public void onFailure(Exception e) {
                    // On failure only a toast is shown; isDownloadComplete stays as it was and the
                    // cache keys stay null.
                    Toast.makeText(mContext, "Cannot convert this sound file", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(File destination) {
                    Logs.d("same_song_log", "first time. convert list ended. " + src_list_singers + ", " + srcList[Utilities.SINGERS_OGG]);

                    src_list_singers = srcList[Utilities.SINGERS_OGG];
                    src_list_bg = srcList[Utilities.BG_OGG];
                    Logs.d("download_log", "ogg to wav ended. " + destination.getAbsolutePath());

                    Log.d("Tracking", "Convert End");
                    DataUtils.savePreference("song_db_id", cameraConfig.getSourceId());

                    loadSongdbFile();
                    isDownloadComplete = true;
                }
            });
        }
        }
    }

    private void releaseCamera() {
        // Repeated calls do nothing until the camera is set up again, because the flag is cleared
        // first.
        if (!isCameraSetUp) {
            return;
        }
        isCameraSetUp = false;
        if (sampleGLView != null) {
            sampleGLView.onPause();
        }

        // The recorder is stopped and released before the GL view is taken off its parent, and the
        // field is nulled so later pauses skip it.
        if (GPUCameraRecorder != null) {
            Log.d("log_tag", "GPUCameraRecorder.stop(); 3");
            GPUCameraRecorder.stop();
            GPUCameraRecorder.release();
            GPUCameraRecorder = null;
        }
        if (sampleGLView != null) {
            if (wrapCameraView != null) wrapCameraView.removeView(sampleGLView);
            sampleGLView = null;
        }
    }

    private boolean requestCameraPermission() {
        String[] neededPermissions = new String[]{
                Manifest.permission.CAMERA,
        };
        return hasPermissionsGranted(neededPermissions);
    }

    private boolean requestRecordAudioPermission() {
        String[] neededPermissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
        };
        // Returns true only when a system permission request (code 200) was sent. It returns false
        // both when the permission is already granted and when the settings dialog is shown
        // instead.
        if (!hasPermissionsGranted(neededPermissions)) {
            boolean recordReject = DataUtils.getPreference("Record_Audio_Reject", false);

            if (recordReject) {
                showMicPermissionOpenSettingsDialog((Activity) mContext);
            } else {
                requestPermissions(neededPermissions, 200);
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    private void scrollLyricsToTimeMs(long timeMs) {
        if (mLyricView != null) {
            // The view is started before the time is set so it moves straight to that position.
            mLyricView.setStart(true);
            mLyricView.setCurrentTimeMillis(timeMs);
        }
    }

    private void scroolSnipsBy(int dx) {
        if (recyclerViewSnips != null) {
            recyclerViewSnips.scrollBy(dx, 0);
        }
    }

    private void setButtonsVisibility() {
        if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {
            // the audio-only layout stays hidden while a note game look is active
            if (m_LooksEffect == null || m_LooksEffect.m_nNoteGame == 0) {
                if (audioOnlyLayout != null) audioOnlyLayout.setVisibility(View.VISIBLE);
            }
            // The beauty and looks layouts are not null-checked and must exist before this runs.
            mLinearLayoutBeauty.setVisibility(View.GONE);
            mLinearLayoutLooks.setVisibility(View.GONE);
        } else {
            if (audioOnlyLayout != null) audioOnlyLayout.setVisibility(View.GONE);
            mLinearLayoutBeauty.setVisibility(View.VISIBLE);
            mLinearLayoutLooks.setVisibility(View.VISIBLE);
        }
    }

    private void setDefaultCameraOnOff() {
        // The camera toggle runs only when camera permission is missing.
        if (!isCameraPermissionGranted()) {
            clickOnCameraOnOff();
        }
    }

    private void setHearYourSelfVolumeMultiplier() {
        try {
            // The headphone multiplier applies only with a headset connected and hear-yourself
            // config present; otherwise it is 1.0. On an exception the previous value is kept.
            hearYourSelfVolumeMultiplier = HeadsetManager.isHeadsetConnected(mContext)
                    && RemoteConfigLocalUtilities.getRCLHearYourself(mContext) != null
                    ? RemoteConfigLocalUtilities.getRCLHearYourself(mContext).getVolumeRecordingMultiplierHeadphones()
                    : 1.0f;
        } catch (Exception e) {
        }
    }


    private void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
        if (mLyricView != null)
            mLyricView.setScaleFactor(mScaleFactor);
    }

    /**
     * Samples are counted at 48 per millisecond, so 1500 ms gives sample 72000. The int product
     * stays exact only while the millisecond value is below 44,739,243.
     */
    private void setOboeTimes(int start, int end) {
        this.sectionMs_s = start;
        this.sectionMs_e = end;

        // each ms 48 samples
        startSample = sectionMs_s * 48;
        endSample = sectionMs_e * 48;

        // Playback position restarts at the section start each time the section changes.
        currentSample = startSample;


        Log.d("tt_log", "setOboeTimes: " + sectionMs_s + ", sample: " + startSample);

        // Only the start offset goes to the native side; the end sample stays in this class.
        jniSetOboeSnipStartOffset(startSample);


    }


    private void setTonesTranspose(float ofseet) {
        mTonesTranspose = ofseet;
    }


    private void setTrimStartStretchPos(float stretchFactor) {
        // Integer division happens before the multiply, so the trim position is first floored to
        // whole 4096 blocks. For example 10000 / 4096 = 2, then 2 * 2 * 2 = 8.
        int m_nIntermediateTrimpos = m_nTrimApplyPos / BUFFER_SIZE * 2 * 2;
        // Chunk length after stretching, rounded to the nearest whole by adding 0.5 before the
        // truncating cast, which holds only for positive values. A chunk of 1024 at factor 0.5
        // gives 2048.
        stretchSampleSizeBytes = (int) (((1 / stretchFactor) * PROC_TIME_STRETCH_CHUNK_SIZE) + 0.5);
        stretchSampleSizeBytes = stretchSampleSizeBytes * 2 * 2; //short + stereo

        // With the numbers above, 8 * (2048 * 4 = 8192) gives 65536.
        trimStartStretchPos = (m_nIntermediateTrimpos) * stretchSampleSizeBytes;
    }

    private void setRestartVisibility(int visibility) {
        if (mButtonRestart != null) {
            mButtonRestart.setVisibility(visibility);
        }
    }


    /**
     * The argument is an alpha value, and only exactly 0 makes the lyric view INVISIBLE. isAI is
     * recomputed on every call from the current config.
     */
    private void setLyricsOpacity(float visibility) {

        AIConfigExtra aiConfigExtra = null;
        if (cameraConfig != null) {
            aiConfigExtra = cameraConfig.getAIConfigExtra();
        }
        isAI = aiConfigExtra != null && aiConfigExtra.isAI();
        int tempVisibility = View.VISIBLE;
        if (visibility == 0f) {
            tempVisibility = View.INVISIBLE;
        }

        // In AI mode the classic lyric view and part label are hidden whatever alpha is passed,
        // but only when the AI fragment exists.
        if (isAI) {
            if (aiFragment != null) {
                // A failure from setData, including missing lyrics, is only logged. The lyric view
                // below is still hidden.
                try {
                    aiFragment.setData(aiConfigExtra.getLyrics().trim(), 0);
                    if (aiFragmentContainerView != null) {
                        aiFragmentContainerView.setAlpha(visibility);
                    }
                } catch (Exception e) {
                    Log.d("ai_log", "ai exception: " + e.getMessage());
                }
                if (mLyricView != null) {
                    mLyricView.setAlpha(0);
                    mLyricView.setVisibility(View.INVISIBLE);
                    if (textViewPart != null) {
                        textViewPart.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            if (mLyricView != null) {
                mLyricView.setAlpha(visibility);
                mLyricView.setVisibility(tempVisibility);
            }
        }
    }


    private void setMusicSeekBarDefaultValue() {

        int progress;

        // Only wired and Bluetooth count as headphones. Every other type gets the no-headphones
        // default.
        boolean isHeadphonesOn = HeadsetManager.coverHeadphoneType == CoverHeadphoneType.WIRED
                || HeadsetManager.coverHeadphoneType == CoverHeadphoneType.BT;


        int defaultBgHeadphones = seekBarsValues.defaultBgHeadphones;
        int defaultBgNoHeadphones = seekBarsValues.defaultBgNoHeadphones;

        if (isHeadphonesOn) {
            progress = defaultBgHeadphones;
        } else {
            progress = defaultBgNoHeadphones;
        }


        mSeekBarMusicVolume.setProgress(progress);

        mSeekBarMusicVolume.onSizeChanged(mSeekBarVocalVolume.getWidth(), mSeekBarVocalVolume.getHeight(), 0, 0);
    }

    private void setSingerSeekBarDefaultValue() {


        int progress;

        boolean isHeadphonesOn = HeadsetManager.coverHeadphoneType == CoverHeadphoneType.WIRED
                || HeadsetManager.coverHeadphoneType == CoverHeadphoneType.BT;

        int defaultSingersHeadphones = seekBarsValues.defaultSingersHeadphones;

        int defaultSingersNoHeadphones = seekBarsValues.defaultSingersNoHeadphones;

        if (isHeadphonesOn) {
            progress = defaultSingersHeadphones;
        } else {
            progress = defaultSingersNoHeadphones;
        }

        // if aux or bluetooth
        mSeekBarVocalVolume.setProgress(progress);

        mSeekBarVocalVolume.onSizeChanged(mSeekBarVocalVolume.getWidth(), mSeekBarVocalVolume.getHeight(), 0, 0);
    }


    /**
     * isStart selects the start label, otherwise the end label is written.
     */
    private void setPlayerTimeText(boolean isStart, long durationMs) {
        TextView textView = mTextViewPlayerEndTime;

        if (isStart) {
            textView = mTextViewPlayerStartTime;
        }

        textView.setText(TimeUtils.getStringTimeFromSeconds(durationMs));
    }

    private void showLyricsIfNotLocalSong() {
        mLyricView.setVisibility(View.VISIBLE);
        Log.d("lrc_log", "VISIBLE");
    }

    private void setVocalsLayoutVisibility(int visibility) {
        if (mLinearLayoutVocals != null) {
            mLinearLayoutVocals.setVisibility(visibility);

            // The hear-yourself layout is looked up once and then cached. The weight sum changes
            // to 3 only if that layout exists. Hiding the vocals layout leaves both untouched.
            if (visibility == View.VISIBLE) {
                if (hearYourselfLayout == null) {
                    if (currentView != null) {
                        hearYourselfLayout = currentView.findViewById(R.id.hearYourselfLayout);
                    }
                }
                if (hearYourselfLayout != null) {
                    mLinearLayoutVocals.setWeightSum(3);
                    hearYourselfLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * mContext must be an Activity, because it is cast without a check.
     */
    private void setPauseStateUI() {
        // Audio is paused at once on the calling thread, while the view changes are posted to the
        // UI thread.
        if (audioOnlyPlayer != null) {
            //pause audio
            audioOnlyPlayer.setPlayWhenReady(false);
        }

        if (mContext != null && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The close button is shown only when the song note view exists and is not
                    // already visible.
                    if (m_vSongNote != null) {
                        if (m_vSongNote.getVisibility()
                                != View.VISIBLE) {
                            mLinearLayoutCloseButton.setVisibility(View.VISIBLE);
                        }
                    }
                    if (autoScrollSongNameLayout != null) {
                        autoScrollSongNameLayout.setVisibility(View.VISIBLE);
                    }
                }
            });


            // Show volume layout
            showVocalsLayout();

        }
    }


    private void setUpCameraView() {
        wrapCameraView = currentView.findViewById(R.id.wrap_view);
        sampleGLView = new SampleCameraGLView(mContext.getApplicationContext());
        // The container is emptied each time, and the GL view is attached only when the camera is
        // not off. The touch listener is set either way.
        wrapCameraView.removeAllViews();
        if (CAMERA_STATE_CURRENT != CAMERA_STATE_OFF) {
            wrapCameraView.addView(sampleGLView);
        }
        sampleGLView.setTouchListener((event, width, height) -> sendTouchToRecorder(event, width, height));

        // new Handler() binds to the calling thread's looper, so this must run on a looper thread.
        // The off-camera step runs after the current message, once the setup above has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {
                    offCamera();
                }
            }
        });
    }

    /**
     * Returns with nothing shown when there is no context, the song is not a Mixit song, or the
     * tutorial was already completed.
     */
    private void showBalloons() {
        RelativeLayout layoutTutorial = null;
        if (currentView != null) {
            layoutTutorial = currentView.findViewById(R.id.layout_tutorial);
        }
        try {
            if (mContext == null) {
                return;
            }

            // A null cameraConfig throws here and ends in the catch, which leaves the tutorial
            // layout visible.
            if (!cameraConfig.isMixitSong()) {
                return;
            }

            if (MySharedPreferences.isBalloonCameraTutorialShowed(mContext)) {
                return;
            }


            if (layoutTutorial != null) {
                layoutTutorial.setVisibility(View.VISIBLE);
                handleTutorialButtons(0, 50);
            }

            // The balloon text depends on whether camera permission is already granted.
            boolean cameraPermissionsGranted =
                    mContext.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

            String cameraOnOffString = mContext.getString(cameraPermissionsGranted ? R.string.ballon_camera_on_off_without_camera_title : R.string.ballon_camera_on_off_with_camera_title);

            balloonCameraOnOff = BalloonFactory.create(mContext, new BalloonConfig().setText(cameraOnOffString)
                    .setArrowPosition(0.90f));

            balloonTrim =
                    BalloonFactory.create(mContext, new BalloonConfig().setText(mContext.getString(R.string.ballon_trim_title))
                            .setArrowPosition(0.5f));
            balloonRecord =
                    BalloonFactory.create(mContext, new BalloonConfig().setText(mContext.getString(R.string.ballon_record_title))
                            .setArrowPosition(0.5f).setPaddingLeft(50).setPaddingRight(50));
            // The three balloons run as a chain: camera on/off, then trim, then record. Each OK
            // dismisses the current one, shows the next, and logs steps 1 to 3.
            balloonCameraOnOff.showAlignTop(mLinearLayoutCameraOnOff);

            EventTracker.getInstance().logPrerecordTutorial(1);

            View bindingBalloonCameraOnOff = balloonCameraOnOff.getContentView();
            Button buttonOk = bindingBalloonCameraOnOff.findViewById(R.id.button_ok);

            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTutorialButtons(1, 50);
                    balloonCameraOnOff.dismiss();
                    EventTracker.getInstance().logPrerecordTutorialExit(1);
                    balloonTrim.showAlignBottom(trimLayout);
                    EventTracker.getInstance().logPrerecordTutorial(2);

                }
            });

            // Captured before the chain starts. The last step passes it instead of 50.
            float translationZOfRecordButton = record.getTranslationZ();

            View bindingBalloonTrim = balloonTrim.getContentView();
            Button buttonOk2 = bindingBalloonTrim.findViewById(R.id.button_ok);
            buttonOk2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTutorialButtons(2, 50);
                    balloonTrim.dismiss();
                    EventTracker.getInstance().logPrerecordTutorialExit(2);
                    balloonRecord.showAlignTop(record);
                    EventTracker.getInstance().logPrerecordTutorial(3);
                }
            });

            View bindingBalloonRecord = balloonRecord.getContentView();
            // Copied to a final local because layoutTutorial is reassigned, and the anonymous
            // class below can capture only effectively final locals.
            RelativeLayout finalViewTutorial1 = layoutTutorial;
            Button buttonOk3 = bindingBalloonRecord.findViewById(R.id.button_ok);
            buttonOk3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTutorialButtons(3, (int) translationZOfRecordButton);
                    balloonRecord.dismiss();
                    EventTracker.getInstance().logPrerecordTutorialExit(3);
                    if (finalViewTutorial1 != null) {
                        finalViewTutorial1.setVisibility(View.GONE);
                    }
                    // Completion is stored only at the last step, so leaving mid-chain shows the
                    // tutorial again next time.
                    MySharedPreferences.setBalloonCameraTutorialShowed(mContext);
                }
            });
        } catch (Exception e) {
            Log.d("tutorial_log", "exception in showBalloons: " + e.getMessage());
            if (layoutTutorial != null) {
                layoutTutorial.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The pre-request status is saved as 2 when denied and 1 otherwise, before the system dialog
     * is shown.
     */
    private void showCameraPermissionInitialDialog(Activity activity) {

        EventTracker.getInstance().logPermissionCameraMixit();
        int permissionStatus = PermissionUtilities.getPermissionStatus(activity, Manifest.permission.CAMERA);
        PermissionsSystemStatus permissionsSystemStatus = MySharedPreferences.getPermissionsSystemStatus(activity);

        boolean isDenied = permissionStatus == PackageManager.PERMISSION_DENIED;

        permissionsSystemStatus.setCamera(isDenied ? 2 : 1);

        MySharedPreferences.setPermissionsSystemStatus(activity, permissionsSystemStatus);

        EventTracker.getInstance().logPermissionCameraDefault(!isDenied);
        // The result comes back to this fragment's permission callback with request code 13000.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, 13000);
    }


    private void showCameraPermissionOpenSettingsDialog(Activity activity) {
        EventTracker.getInstance().logPermissionCameraSettings();

        // The decision is logged as 0 for no and 1 for yes. Only yes opens the app settings.
        Utilities.showYesNoDialog(activity, -1, activity.getString(R.string.permission_open_settings_camera_title),
                activity.getString(R.string.permission_open_settings_camera_message), activity.getString(R.string.open_settings),
                activity.getString(R.string.no_thanks), new Utilities.YesNoDialogListener() {
                    @Override
                    public void clickOnNo() {

                        EventTracker.getInstance().logPermissionCameraSettingsDecision(0);

                    }

                    @Override
                    public void clickOnYes() {

                        EventTracker.getInstance().logPermissionCameraSettingsDecision(1);

                        FileUtil.openAppSetting(activity);

                    }
                });

    }

    private void showMicPermissionInitialDialog(Activity activity) {

        EventTracker.getInstance().logPermissionMicMixit();
        moveToMicAskPermission(activity);
    }

    private void showDialogOfHeadphonesRecommended() {
        try {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            // The flag is set before show(), so the dialog is offered at most once per instance,
            // even if showing fails. A later call closes it instead.
            if (!mIsHeadphonesRecommendedShown.get()) {
                mIsHeadphonesRecommendedShown.set(true);
                headphonesDialog = new Dialog(mContext, R.style.Theme_Expand_Fade_Scale) {
                    @Override
                    public boolean onTouchEvent(MotionEvent event) {
                        // Returning false for outside taps and scrolls leaves them unhandled.
                        // Every other touch is consumed.
                        return event.getAction() != MotionEvent.ACTION_OUTSIDE
                                && event.getAction() != MotionEvent.ACTION_SCROLL;
                    }
                };


                // swallow all key events, including back
                headphonesDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes every key, so only the two buttons below can
                        // dismiss the dialog.
                        return true;
                    }
                });

                headphonesDialog.setContentView(R.layout.headphones_recommended_layout);

                ImageView closeButton = headphonesDialog.findViewById(R.id.closeButton);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance().cameraHeadphonesDialogClosed(cameraConfig);
                        closeDialogOfHeadphonesRecommended();
                    }
                });

                RelativeLayout button = headphonesDialog.findViewById(R.id.button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance().cameraHeadphonesDialogClosed(cameraConfig);
                        closeDialogOfHeadphonesRecommended();
                    }
                });

                EventTracker.getInstance().cameraHeadphonesDialogOpen(cameraConfig);
                headphonesDialog.show();
            } else {
                closeDialogOfHeadphonesRecommended();
            }
        } catch (Exception e) {
            closeDialogOfHeadphonesRecommended();
        }


    }

    private void showMicPermissionAreYouSureDialog(Activity activity) {
        EventTracker.getInstance().logPermissionMicAreYouSure();
        // The dialog is built from mContext rather than the activity argument, so mContext must be
        // an Activity.
        Utilities.showYesNoDialog(((Activity) mContext), -1, mContext.getString(R.string.permission_are_u_sure_mic_title),
                mContext.getString(R.string.permission_are_u_sure_mic_message), mContext.getString(R.string.ok),
                mContext.getString(R.string.no_thanks), new Utilities.YesNoDialogListener() {
                    @Override
                    public void clickOnNo() {

                        EventTracker.getInstance().logPermissionMicAreYouSureDecision(0);

                        // Declining ends the flow with a cancel. Accepting asks for the mic
                        // permission again.
                        finishWithCancel();
                    }

                    @Override
                    public void clickOnYes() {

                        EventTracker.getInstance().logPermissionMicAreYouSureDecision(1);

                        moveToMicAskPermission(activity);
                    }
                });

    }

    private void showDialogOfUndoConfirmation() {

        try {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }

            Utilities.showYesNoDialog((Activity) mContext, -1, null, mContext.getString(R.string.undo_confirmation),
                    mContext.getString(R.string.yes_capital), mContext.getString(R.string.no_capital), new Utilities.YesNoDialogListener() {
                        @Override
                        public void clickOnNo() {

                        }

                        @Override
                        public void clickOnYes() {
                            undo();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showDialogOfRestartConfirmation() {

        try {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }

            Utilities.showYesNoDialog((Activity) mContext, -1, null, mContext.getString(R.string.restart_confirmation),
                    mContext.getString(R.string.restart), mContext.getString(R.string.cancel), new Utilities.YesNoDialogListener() {
                        @Override
                        public void clickOnNo() {

                        }

                        @Override
                        public void clickOnYes() {
                            onRestartRecording();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showDialogOfDeletionConfirmation() {

        try {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }

            Utilities.showYesNoDialog((Activity) mContext, -1, null, mContext.getString(R.string.deletion_confirmation),
                    mContext.getString(R.string.delete), mContext.getString(R.string.cancel), new Utilities.YesNoDialogListener() {
                        @Override
                        public void clickOnNo() {
                            // Cancel only logs false, and the user stays on the screen.
                            EventTracker.getInstance().logCameraExitDeleteFiles(mContext
                                    , cameraConfig, false);
                        }

                        @Override
                        public void clickOnYes() {
                            EventTracker.getInstance().logCameraExitDeleteFiles(mContext
                                    , cameraConfig, true);

                            // Each stored segment file is deleted, then the list is cleared, and
                            // only then does the screen go back. With an empty or null list it
                            // goes straight back.
                            if (mRecordingSegmentsData != null) {
                                for (int i = 0; i < mRecordingSegmentsData.size(); i++) {
                                    FileUtil.deleteFileFromStorage(mRecordingSegmentsData.get(i).strStoredPath);
                                }
                                mRecordingSegmentsData.clear();
                            }
                            onBackPressedCallback();
                            Log.d("camera_log", "deletionConfirmation");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void showMicPermissionOpenSettingsDialog(final Activity activity) {
        EventTracker.getInstance().logPermissionMicSettings();
        Utilities.showYesNoDialog(
                (Activity) mContext,
                -1,
                mContext.getString(R.string.permission_open_settings_mic_title),
                mContext.getString(R.string.permission_open_settings_mic_message),
                mContext.getString(R.string.open_settings),
                mContext.getString(R.string.no_thanks),
                new Utilities.YesNoDialogListener() {
                    @Override
                    public void clickOnYes() {
                        EventTracker.getInstance().logPermissionMicSettingsDecision(1);
                        FileUtil.openAppSetting(activity);
                    }

                    @Override
                    public void clickOnNo() {
                        EventTracker.getInstance().logPermissionMicSettingsDecision(0);
                        finishWithCancel();
                    }
                });
    }

    private void showSingerCount(int nCount) {
        // The check runs before m_nSingerCount is stored, so a skipped update does not block a
        // later call with the same count.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        // Repeating the current count posts nothing to the UI thread.
        if (nCount == m_nSingerCount) {
            return;
        }
        m_nSingerCount = nCount;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                // -1 hides the counter. A count of 0 leaves the current visibility and background
                // unchanged.
                if (m_nSingerCount == -1) {
                    singerCounter.setVisibility(View.INVISIBLE);
                } else if (m_nSingerCount > 0) {
                    singerCounter.setVisibility(View.VISIBLE);
                    // m_nSingerCount indexes this array, so a positive count must be 1 to 3. Slot
                    // 0 is never read here, because 0 takes neither branch.
                    singerCounter.setBackgroundResource(new int[] {0, R.drawable.counter_1, R.drawable.counter_2, R.drawable.counter_3}[m_nSingerCount]);
                }
            }
        });
    }


    private void showVocalsLayout() {
        // The view is looked up once and cached. It stays null until currentView is set.
        if (mLinearLayoutVocals == null && currentView != null) {
            mLinearLayoutVocals = currentView.findViewById(R.id.linear_layout_vocals);
        }
        if (mLinearLayoutVocals == null) {
            return;
        }

        final boolean isLocalOrStartedWithHasVocals = isStarted && cameraConfig.isHasVocals();
        final boolean isHeadsetWithLocalOrStartedWithHasVocals = isLocalOrStartedWithHasVocals && HeadsetManager.isHeadsetConnected(mContext);
        final boolean isV1 = mIsMidi  && cameraConfigPlaygroundComponent != null && cameraConfigPlaygroundComponent.getGenreVersion() == 1;

        final boolean isV3 = mIsMidi && cameraConfigPlaygroundComponent != null && cameraConfigPlaygroundComponent.getGenreVersion() == 3;

        // A missing extra or a missing cover mode counts as false. The mode name is matched
        // without regard to case.
        final boolean isKaraokeWithHeadset = (cameraConfig.getCameraConfigExtra() != null) && (cameraConfig.getCameraConfigExtra().getCoverModeType() != null) && cameraConfig.getCameraConfigExtra().getCoverModeType().equalsIgnoreCase("Classic Karaoke") && HeadsetManager.isHeadsetConnected(mContext);

        final boolean isVisible = (isHeadsetWithLocalOrStartedWithHasVocals && !isV1) || isV3 || isKaraokeWithHeadset;

        Logs.d("headset_log", ", isLocalOrStartedWithHasVocals: " + isLocalOrStartedWithHasVocals + ", isHeadsetWithLocalOrStartedWithHasVocals: " + isHeadsetWithLocalOrStartedWithHasVocals + ", isV1: " + isV1 + ", isV3: " + isV3 + ", isKaraokeWithHeadset: " + isKaraokeWithHeadset + ", isVisible: " + isVisible);

        // The computed visibility is only logged; the layout is always shown.
        setVocalsLayoutVisibility(View.VISIBLE);
    }


    private void sortFilesByNumbers(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            public int compare(File file1, File file2) {
                // Each file name must be a bare integer between the last "/" and the last ".", for
                // example ".../Split/12.mp4" gives 12. Any other name throws NumberFormatException
                // out of the sort.
                int number1 = Integer.parseInt(file1.getPath().substring(file1.getPath().lastIndexOf("/") + 1, file1.getPath().lastIndexOf(".")));
                int number2 = Integer.parseInt(file2.getPath().substring(file2.getPath().lastIndexOf("/") + 1, file2.getPath().lastIndexOf(".")));
                // The numbers are compared, not the strings, so "2.mp4" sorts before "10.mp4".
                // Returning -1/1 rather than number1 - number2 avoids int overflow.
                if (number1 < number2) {
                    return -1;
                }
                if (number1 > number2) {
                    return 1;
                }
                return 0;
            }
        });
    }

    private void startAnimation() {
        setRestartVisibility(View.VISIBLE);
        activateRecording();
        setLyricsOpacity(1.f);
        Log.d("lrc_log", "1.0 4");

    }

    private void startEditorActivityWhenDurationCalculated() {
        try {
            // new Handler() binds to the calling thread's Looper, so this method must be called on
            // a thread that has one.
            Handler handler = new Handler();
            // The timer is a fallback: its first tick arrives almost at once, schedules the editor
            // start 10 ms later and cancels the timer, so onFinish runs only if no tick was
            // delivered within 10000 ms.
            countDownTimerCalculated = new CountDownTimer(10000, 50) {
                @Override
                public void onTick(long l) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startEditorActivity();
                        }
                    }, 10);
                    countDownTimerCalculated.cancel();
                }

                @Override
                public void onFinish() {
                    Log.d("log_tag", "startEditorActivity(); FINISH");
                    startEditorActivity();
                }
            }.start();
        } catch (Exception ex) {

        }
    }

    private void startPlayThread() {
        // The flag is set before the thread starts, so repeated calls while it is true do not
        // start a second PlayFileThread.
        if (playFileThread == null || !playThreadState) {
            playThreadState = true;
            playFileThread = new PlayFileThread();
            playFileThread.start();
        }
    }

    private void startRecording() {
        if (mIsMidi) {
            Log.d("rec_log", "startRecording");
            try {
                m_PresetEffectName = cameraConfigPlaygroundComponent.getMidi();
            } catch (Exception e) {
            }
        }

        if (!HeadsetManager.getConnectedHeadset(getContext()).equals(CoverHeadphoneType.NONE.getType())) {

            // coverHeadphonesType changes only for BT or WIRED. Any other connected type keeps the
            // previous value.
            if (HeadsetManager.getConnectedHeadset(getContext()).equals(CoverHeadphoneType.BT.getType())) {
                coverHeadphonesType = CoverHeadphoneType.BT;
                Log.d("post_cover_log", "cover headphone type: bt");
            }

            if (HeadsetManager.getConnectedHeadset(getContext()).equals(CoverHeadphoneType.WIRED.getType())) {
                coverHeadphonesType = CoverHeadphoneType.WIRED;
                Log.d("post_cover_log", "cover headphone type: regular");

            }


        }

        // isRecording becomes true before the checks below, so it stays true even when they return
        // without starting the recording.
        isRecording = true;
        
        try {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }

            // With the camera off, recording requires the RECORD_AUDIO permission; without it
            // nothing is scheduled.
            if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF && !(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                return;
            }

            // Posting to the main looper defers startVideoRecording until the current main-thread
            // message has finished.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startVideoRecording();
                }
            }, 1L);
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(mContext, "startRecording: " + exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void startTutorial() {
        try {
            if (mContext == null) {
                return;
            }

            PermissionsSystemStatus permissionsSystemStatus = MySharedPreferences.getPermissionsSystemStatus(mContext);
            boolean isAudio = mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            boolean isVideo = mContext.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            // Balloons are shown when both stored statuses equal 2, or when both permissions are
            // granted right now.
            if ((permissionsSystemStatus.getCamera() == 2 && permissionsSystemStatus.getMicrophone() == 2) || (isAudio && isVideo)) {
                showBalloons();
            }
        } catch (Exception ignored) {
        }

    }

    private void startVideoRecording() {
        Log.d("rec_log", "start video recording");

        isRecordingChanged = true;
        FileUtil.deleteRecordCleanNoise(mContext);

        // A one-element array lets the anonymous task write the result. Only a WIRED headset
        // counts as connected here.
        final boolean[] finalIsHeadsetConnected = {
                false
        };

        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onProgress() {
                Log.d("rec_log", "start video recording 1");
                jniOpenFileB();
                jniOpenFileS();
                jniOpenFileR();
                Log.d("rec_log", "start video recording 2");

                // All three files are opened first and then sought to the same current sample, so
                // the streams start aligned.
                jniSeekFileB(currentSample);
                jniSeekFileS(currentSample);
                jniSeekFileR(currentSample);

                Log.d("rec_log", "start video recording 3");

                if (mContext != null)
                    finalIsHeadsetConnected[0] = HeadsetManager.getConnectedHeadset(mContext).equals(CoverHeadphoneType.WIRED.getType());
                Logs.d("play_record_log", "isHeadsetConnected: " + finalIsHeadsetConnected[0] + ", set play record if true");
                // The recording and playing flags are always set as opposites, and this choice
                // decides which path onFinished takes.
                if (!isPlayingMediaPlayer) {
                    LiveEffectEngine.setIsRecording(true);
                    LiveEffectEngine.setIsPlaying(false);
                } else {
                    LiveEffectEngine.setIsRecording(false);
                    LiveEffectEngine.setIsPlaying(true);
                }
                Log.d("play_record_log", "startVideoRecording: startHearYourselfWithoutRecording");
                updateOboe();
                if (mIsMidi) {
                    Log.d("rec_log", "startVideoRecording");
                    long currentMs = getMilliSecFromPos(currentPos);
                    Log.d("tick_log", "currentPos: " + currentPos + ", currentMs: " + currentMs);
                }
                mIsVideoDurationCalculated = false;

            }

            @Override
            public void onFinished() {
                Log.d("rec_log", "on progress done.");
                // If a media player was playing when onProgress ran, no UI is changed and no
                // recording is started.
                if (LiveEffectEngine.isPlaying) return;

                if (mLayoutRecordingOptions != null) {
                    sideMenuFadingEdgeLayout.setVisibility(View.INVISIBLE);
                    mLayoutTimeline.setVisibility(View.INVISIBLE);
                    record.setBackgroundResource(0);
                }

                mButtonDone.setVisibility(View.VISIBLE);
                mLinearLayoutCloseButton.setVisibility(View.INVISIBLE);


                if (autoScrollSongNameLayout != null) {
                    autoScrollSongNameLayout.setVisibility(View.INVISIBLE);
                }

                if (m_LooksEffect != null) {
                    String mEffectName = m_LooksEffect.mEffectName;
                    if (ComponentRegistry.matchesStringResource(Camera2VideoFragment.this, R.string.none, mEffectName) || m_LooksEffect.m_nNoteGame == 0) {
                        m_vSongNote.setVisibility(songNoteViewVisible ? View.VISIBLE : View.GONE);
                    }
                } else {
                    m_vSongNote.setVisibility(songNoteViewVisible ? View.VISIBLE : View.GONE);
                }

                try {
                    (record).setBackgroundResource(0);
                } catch (Exception ignored) {
                }

                if (lottieRecord != null) {
                    lottieRecord.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams paramsLottieRecordProgress = (ConstraintLayout.LayoutParams) lottieRecordProgress.getLayoutParams();
                    lottieRecord.setMinAndMaxProgress(0f, 1f);
                    // A speed of -1 plays the Lottie record animation backwards over the 0 to 1
                    // range set just above.
                    lottieRecord.setSpeed(-1);
                    lottieRecord.playAnimation();
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                    valueAnimator.setDuration(lottieRecord.getDuration());
                    valueAnimator.addUpdateListener(valueAnimation -> {
                        float end = (float) valueAnimation.getAnimatedValue();
                        Log.d("lottie_log", "end: " + end);
                        // The ring grows from 102 dp to 110 dp as the animator goes from 0 to 1;
                        // at 0.5 it is 106 dp. Layout params are reapplied only when the pixel
                        // size actually changes, not on every frame.
                        if (paramsLottieRecordProgress.width != Utilities.dpToPx(mContext, 102 + end * 8)) {
                            paramsLottieRecordProgress.width = Utilities.dpToPx(mContext, 102 + end * 8);
                            paramsLottieRecordProgress.height = Utilities.dpToPx(mContext, 102 + end * 8);
                            Log.d("lottie_log", "progress: " + Utilities.dpToPx(mContext, 102 + end * 8));
                            lottieRecordProgress.setLayoutParams(paramsLottieRecordProgress);
                        }
                    });
                    valueAnimator.start();
                }

                if (lottieRecordProgress != null) {
                    lottieRecordProgress.setVisibility(View.VISIBLE);
                }

                if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {

                    RECORDING_TYPE = RECORDING_AUDIO;

                    mLinearLayoutCameraOnOff.setVisibility(View.INVISIBLE);
                    mLinearLayoutLooks.setVisibility(View.INVISIBLE);
                    mLinearLayoutBeauty.setVisibility(View.INVISIBLE);


                    trimLayoutVisibility(View.INVISIBLE);


                    // Segment files are named by creation time in milliseconds under files/Split.
                    // Camera-off segments use the "temp_" prefix and camera segments use "rec_".
                    String pathToSave = mContext.getFilesDir().getAbsolutePath() + File.separator + "Split/" + "temp_" + System.currentTimeMillis() + ".mp4";

                    // The segment is added before the null check on GPUCameraRecorder, so in this
                    // branch a segment entry exists even when recording is not started.
                    mRecordingSegmentsData.add(new RecordingSegmentsData(currentPos, pathToSave, filterComponentSelectedId, CAMERA_STATE_CURRENT));

                    showVocalsLayout();
                    handleSideMenuButtonsVisibilities();

                    if (audioOnlyPlayer!= null) {
                        audioOnlyPlayer.setPlayWhenReady(true);
                    }

                    if (GPUCameraRecorder == null) {
                        Log.d("gpu_log", "ao: gpu == null. dont start, return");
                        return;
                    }

                    GPUCameraRecorder.start(pathToSave, true);
                    Log.d("rec_log", "gpu start");
                } else {
                    RECORDING_TYPE = RECORDING_CAMERA;

                    // A camera segment is added and started only when GPUCameraRecorder is present
                    // and not started yet. Otherwise only a log line is written.
                    if (GPUCameraRecorder != null && !GPUCameraRecorder.isStarted()) {
                        String pathToSave = mContext.getFilesDir().getAbsolutePath() + File.separator + "Split/" + "rec_" + System.currentTimeMillis() + ".mp4";
                        mRecordingSegmentsData.add(new RecordingSegmentsData(currentPos, pathToSave, filterComponentSelectedId, CAMERA_STATE_CURRENT));
                        Log.d("rec_log", "Start video recording... " + pathToSave);
                        try {
                            GPUCameraRecorder.start(pathToSave, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Log.d("log_tag", "Already Video Recording");
                    }
                }

                mIsVideoDurationCalculated = false;
                handlePitchSpeedButton();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * This looks up the views, installs their listeners, and sets the initial visibility. It must
     * run after currentView is inflated, because every lookup goes through it.
     */
    private void startViewCreated() {

        buttonPlayPause = currentView.findViewById(R.id.buttonPlayPause);
        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks are blocked for 500 ms so that a quick double tap cannot toggle play and
                // pause twice.
                ViewUtils.setClickableFalseForGivenMs(v, 500);

                isPlayingMediaPlayer = !isPlayingMediaPlayer;
                // The icon follows this local flag, not the engine state, which decides the action
                // below.
                buttonPlayPause.setBackgroundResource(isPlayingMediaPlayer ? R.drawable.ic_si_pause : R.drawable.ic_si_play);
                // The first press marks the session as started, starts the lyrics, and begins
                // recording. Later presses toggle between pause and resume based on whether the
                // engine is playing.
                if (!isStarted) {
                    isMediaPlayerUsed = true;
                    isStarted = true;
                    if (mLyricView != null) {
                        mLyricView.setStart(true);
                    }
                    startVideoRecording();

                } else {
                    if (LiveEffectEngine.isPlaying) {
                        pauseVideoRecording();
                    } else {
                        startVideoRecording();
                    }
                }
            }
        });
        textViewRecordDuration = currentView.findViewById(R.id.text_view_record_duration);
        updateRecordDurationTextView();

        mLayoutRecordButton = currentView.findViewById(R.id.layout_record_button);
        mRecordView = currentView.findViewById(R.id.layout_record_looks_view);
        // Any failure while getting or configuring the AI fragment is ignored, so aiFragment may
        // stay null afterwards.
        try {
            aiFragmentContainerView = currentView.findViewById(R.id.ai_fragment);
            aiFragment = (AIFragment) getChildFragmentManager().findFragmentById(aiFragmentContainerView.getId());
            aiFragment.setContext(mContext).setCameraConfig(cameraConfig);
        } catch (Exception ignored) {

        }

        // Determine whether the current device is a tablet
        isTablet = getResources().getBoolean(R.bool.isTablet);

        Log.d("audio_only_log", "1");

        setUpCamera();

        mSeekBarVocalVolume = currentView.findViewById(R.id.seek_bar_vocal);
        mSeekBarMusicVolume = currentView.findViewById(R.id.seek_bar_music);
        mSeekBarHearYourselfVolume = currentView.findViewById(R.id.seek_bar_hear_yourself);

        mSeekBarVocalVolume.setVisibility(View.INVISIBLE);
        mSeekBarMusicVolume.setVisibility(View.INVISIBLE);
        mSeekBarHearYourselfVolume.setVisibility(View.INVISIBLE);

        volumeVocalImageView = currentView.findViewById(R.id.seek_bar_vocal_image);
        volumeVocalImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on DOWN lets this view receive the MOVE and UP events of the
                    // same gesture.
                    case MotionEvent.ACTION_DOWN: {
                        Log.d("prog_log", "DOWN");
                        volumeVocalImageViewDeltaMovementY = event.getY();
                        // If the slider was hidden when the finger went down, this gesture only
                        // reveals it, and its moves are ignored below.
                        volumeVocalImageViewClick = mSeekBarVocalVolume.getVisibility() != View.VISIBLE;

                        mSeekBarVocalVolume.setScaleX(1f);
                        mSeekBarVocalVolume.setScaleY(1f);
                        mSeekBarVocalVolume.setVisibility(View.VISIBLE);
                        return true;
                    }
                    // This handles UP, CANCEL and any other action, and records the time of the
                    // last interaction with the slider.
                    default: {
                        sliderVolumeVocalVisibleTime = System.currentTimeMillis();
                        Log.d("prog_log", "UP | CANCEL");
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // user clicked
                        if (volumeVocalImageViewClick) {
                            break;
                        }

                        float deltaY = event.getY() - volumeVocalImageViewDeltaMovementY;
                        volumeVocalImageViewDeltaMovementY = event.getY();
                        Log.d("prog_log", "MOVE");

                        mSeekBarVocalVolume.getLocationOnScreen(locationOnScreenSeekBarVocalVolume);
                        int sliderTopScreenY = mSeekBarVocalVolume.getTop();
                        int touchScreenY = (int) event.getY();
                        // Moves are applied only while the touch y lies inside this band. Outside
                        // it, only the interaction time is updated.
                        boolean withinSliderY = touchScreenY <= sliderTopScreenY && touchScreenY >= (v.getHeight() - v.getTop());

                        if (withinSliderY) {
                            // Dragging upward gives a negative deltaY and raises the volume. For
                            // example, progress 50 with the finger moving up 12 px gives 62,
                            // clamped to the seek bar range, which is sent as 0.62.
                            int newProgress = (int) (mSeekBarVocalVolume.getProgress() - deltaY);
                            newProgress = MathUtils.clamp(newProgress, 0, mSeekBarVocalVolume.getMax());
                            Log.d("prog_log", "new vocal progress: " + newProgress);
                            mSeekBarVocalVolume.setProgress(newProgress);
                            jniSetVolumeS(newProgress / 100f);
                        }

                        sliderVolumeVocalVisibleTime = System.currentTimeMillis();
                        break;
                    }
                }
                return false;
            }
        });
        volumeMusicImageView = currentView.findViewById(R.id.seek_bar_music_image);
        volumeMusicImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Log.d("prog_log", "DOWN");
                        volumeMusicImageViewDeltaMovementY = event.getY();
                        volumeMusicImageViewClick = mSeekBarMusicVolume.getVisibility() != View.VISIBLE;

                        mSeekBarMusicVolume.setScaleX(1f);
                        mSeekBarMusicVolume.setScaleY(1f);
                        mSeekBarMusicVolume.setVisibility(View.VISIBLE);
                        return true;
                    }
                    default: {
                        sliderVolumeMusicVisibleTime = System.currentTimeMillis();
                        Log.d("prog_log", "UP | CANCEL");
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // user clicked
                        if (volumeMusicImageViewClick) {
                            break;
                        }

                        float deltaY = event.getY() - volumeMusicImageViewDeltaMovementY;
                        volumeMusicImageViewDeltaMovementY = event.getY();
                        Log.d("prog_log", "MOVE");

                        mSeekBarMusicVolume.getLocationOnScreen(locationOnScreenSeekBarMusicVolume);
                        int sliderTopScreenY = mSeekBarMusicVolume.getTop();
                        int touchScreenY = (int) event.getY();
                        boolean withinSliderY = touchScreenY <= sliderTopScreenY && touchScreenY >= (v.getHeight() - v.getTop());

                        if (withinSliderY) {
                            int newProgress = (int) (mSeekBarMusicVolume.getProgress() - deltaY);
                            newProgress = MathUtils.clamp(newProgress, 0, mSeekBarMusicVolume.getMax());
                            Log.d("prog_log", "new Music progress: " + newProgress);
                            mSeekBarMusicVolume.setProgress(newProgress);
                            jniSetVolumeB(newProgress / 100f);
                        }

                        sliderVolumeMusicVisibleTime = System.currentTimeMillis();
                        break;
                    }
                }
                return false;
            }
        });
        volumeHearYourselfImageView = currentView.findViewById(R.id.seek_bar_hear_yourself_image);
        volumeHearYourselfImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Log.d("prog_log", "DOWN");
                        volumeHearYourselfImageViewDeltaMovementY = event.getY();
                        volumeHearYourselfImageViewClick = mSeekBarHearYourselfVolume.getVisibility() != View.VISIBLE;

                        mSeekBarHearYourselfVolume.setScaleX(1f);
                        mSeekBarHearYourselfVolume.setScaleY(1f);
                        mSeekBarHearYourselfVolume.setVisibility(View.VISIBLE);
                        return true;
                    }
                    default: {
                        sliderVolumeHearYourselfVisibleTime = System.currentTimeMillis();
                        Log.d("prog_log", "UP | CANCEL");
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // user clicked
                        if (volumeHearYourselfImageViewClick) {
                            break;
                        }
                        // The hear-yourself slider cannot be dragged while its layout is partly
                        // faded.
                        if (hearYourselfLayout != null && hearYourselfLayout.getAlpha() < 1) {
                            break;
                        }

                        float deltaY = event.getY() - volumeHearYourselfImageViewDeltaMovementY;
                        volumeHearYourselfImageViewDeltaMovementY = event.getY();
                        Log.d("prog_log", "MOVE");

                        mSeekBarHearYourselfVolume.getLocationOnScreen(locationOnScreenSeekBarHearYourselfVolume);
                        int sliderTopScreenY = mSeekBarHearYourselfVolume.getTop();
                        int touchScreenY = (int) event.getY();
                        boolean withinSliderY = touchScreenY <= sliderTopScreenY && touchScreenY >= (v.getHeight() - v.getTop());

                        if (withinSliderY) {
                            int newProgress = (int) (mSeekBarHearYourselfVolume.getProgress() - deltaY);
                            newProgress = MathUtils.clamp(newProgress, 0, mSeekBarHearYourselfVolume.getMax());
                            Log.d("prog_log", "new HearYourself progress: " + newProgress);
                            mSeekBarHearYourselfVolume.setProgress(newProgress);

                            // Without a headset the ratio is forced to 1, whatever the slider
                            // shows. With a headset, progress 40 gives a ratio of 0.4, scaled by
                            // the multiplier.
                            volumeHearYourselfRatio = HeadsetManager.isHeadsetConnected(mContext) ? newProgress / 100f : 1f;
                            jniSetVolumeR(hearYourSelfVolumeMultiplier * volumeHearYourselfRatio);
                        }

                        sliderVolumeHearYourselfVisibleTime = System.currentTimeMillis();
                        break;
                    }
                }
                return false;
            }
        });
        audioOnlyLayout = currentView.findViewById(R.id.audioOnlyLayout);
        audioOnlyPlayerView = currentView.findViewById(R.id.audioOnlyPlayerView);

        mViewBlackUnderRecordLayout = currentView.findViewById(R.id.view_black_background_under_record_layout);

        mLayoutTimeline = currentView.findViewById(R.id.layout_timeline1);

        m_vSongNote = currentView.findViewById(R.id.layout_song_note);
        m_vSongNote.loadAnimation();

        toggleSongNoteViewShow = currentView.findViewById(R.id.toggleSongNoteViewShow);
        toggleSongNoteViewHide = currentView.findViewById(R.id.toggleSongNoteViewHide);
        toggleSongNoteView = currentView.findViewById(R.id.toggleSongNoteView);
        toggleSongNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSongNoteView(false);
            }
        });

        singerCounter = currentView.findViewById(R.id.singerCounter);

        textViewPart = currentView.findViewById(R.id.text_view_part);
        textViewPart.setVisibility(View.VISIBLE);

        initFFmpeg();

        // This local variable hides the field of the same name. The field was already assigned
        // above, so only visibility is set here.
        LinearLayout mLayoutTimeline = currentView.findViewById(R.id.layout_timeline1);
        mLayoutTimeline.setVisibility(View.VISIBLE);

        LinearLayout mLayoutCloseOptions = currentView.findViewById(R.id.linear_layout_close_options);
        mLayoutCloseOptions.setVisibility(View.VISIBLE);

        // This local variable hides the mLayoutRecordButton field, which was assigned earlier from
        // the same id.
        View mLayoutRecordButton = currentView.findViewById(R.id.layout_record_button);
        mLayoutRecordButton.setVisibility(View.VISIBLE);

        // continueOnViewCreated runs here only while mIsViewCreatedContinued is false.
        if (!mIsViewCreatedContinued) {
            continueOnViewCreated();
        }

        mLinearLayoutCloseButton = currentView.findViewById(R.id.linear_layout_close_options);
        autoScrollSongNameLayout = currentView.findViewById(R.id.autoScrollSongNameLayout);
        autoScrollSongName = currentView.findViewById(R.id.autoScrollSongName);
        if (CameraConfig.isOK(cameraConfig)) {
            String strSongName = cameraConfig.getAutoScrollString();
            // The song name scrolls only when the config provides a non-empty string. Otherwise
            // the text view keeps its layout text.
            if (Utilities.isNotEmpty(strSongName)) {
                autoScrollSongName.setText(strSongName);
                autoScrollSongName.startScroll();
            }

            ImageView musicNote = currentView.findViewById(R.id.musicNote);
            // Both branches show the note. Only the second one replaces its background, and only
            // when the resource id is not -1.
            if (PlaygroundComponent.isOK(cameraConfigPlaygroundComponent)) {
                musicNote.setVisibility(View.VISIBLE);
            } else if (musicNote != null) {
                musicNote.setVisibility(View.VISIBLE);
                if (cameraConfig.getAutoScrollResId() != -1) {
                    musicNote.setBackgroundResource(cameraConfig.getAutoScrollResId());
                }
            }
        }
    }

    /**
     * This resets the session to its pre-recording state: it pauses the engine if needed, clears
     * the flags and UI, deletes the segment files, and releases the audio recorder.
     */
    private void stopRecording() {
        // The engine is paused before the flags below are reset, because the flags alone do not
        // stop it.
        if (LiveEffectEngine.isRecording) {
            pauseVideoRecording();
        }

        isRecording = false;
        isStarted = false;
        isCountedDown = false;
        mButtonDone.setVisibility(View.INVISIBLE);
        singerCounter.setVisibility(View.INVISIBLE);
        m_vSongNote.init();
        // The segment list is cleared only further down, so at this point the trim layout is shown
        // only when no segments were recorded.
        trimLayoutVisibility(View.VISIBLE);
        showVocalsLayout();
        if (mRecordingSegmentsData != null) {
            // Stored segment files are deleted before the list is cleared, because the list holds
            // the only paths to them here.
            for (int i = 0; i < mRecordingSegmentsData.size(); i++) {
                FileUtil.deleteFileFromStorage(mRecordingSegmentsData.get(i).strStoredPath);
            }

            mRecordingSegmentsData.clear();
        }

        // The recorder is released and set to null, so a later stop skips it instead of releasing
        // it twice.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }


    private void trimLayoutVisibility(int visibility) {
        if (trimLayout != null) {
            // Once any recorded segment exists, requests to show the trim layout are ignored.
            // Hiding is always applied.
            if (visibility == View.VISIBLE && (mRecordingSegmentsData != null && !mRecordingSegmentsData.isEmpty())) {
                return;
            }

            trimLayout.setVisibility(visibility);
        }
    }

    /**
     * Despite the parameter names, startSec and endSec are in milliseconds: each is multiplied by
     * 48 samples per millisecond (48 kHz) and divided by 1000 for the time label. For example,
     * startSec = 30000 gives startSample 1,440,000 and a label of 30. Inputs above about
     * 44,739,242 ms overflow the int sample values.
     */
    private void trimSongByStartAndEnd(int startSec, int endSec, long seekToMs) {

        startSample = startSec * 48;
        Log.d("tt_log", "trimSongBy: " + startSec + ", sample: " + startSample);

        endSample = endSec * 48;
        currentSample = startSample;

        setPlayerTimeText(true, startSec / 1000);

        mSeekBarPlayer.setProgress(0);
        // The seek bar counts samples relative to the trim start, so currentSample must be set
        // before this line. For example, a 30000 to 90000 ms trim gives a max of 4,320,000 -
        // 1,440,000 = 2,880,000.
        mSeekBarPlayer.setMax(endSample - currentSample);
        Log.d("bar_log", "init..." + mSeekBarPlayer.getProgress() + ", " + mSeekBarPlayer.getMin() + " - " + mSeekBarPlayer.getMax());

        // Integer division truncates to whole seconds, so endSample 4,344,000 (90.5 s) shows as
        // 90.
        setPlayerTimeText(false, (endSample) / 48000);

        updateTimelineUI(fullSongDurationMs, startSec, endSec);
        scrollLyricsToTimeMs(seekToMs);
    }

    /**
     * Drops the most recent segment and its stored file, and restores the pre-recording controls
     * once none are left.
     */
    private void undo() {
        // Stays true only when there was no segment to remove.
        mIsVideoDurationCalculated = true;
        if (mRecordingSegmentsData != null && !mRecordingSegmentsData.isEmpty()) {
            RecordingSegmentsData recordingSegmentsDataLast = mRecordingSegmentsData.get(mRecordingSegmentsData.size() - 1);
            // Removing a segment changes the total length, so the duration must be recalculated.
            mIsVideoDurationCalculated = false;

            FileUtil.deleteFileFromStorage(recordingSegmentsDataLast.strStoredPath);
            mRecordingSegmentsData.remove(mRecordingSegmentsData.size() - 1);

            // The audio-only loop file depends on the recorded length, so it no longer matches and
            // is deleted. Delete failures are ignored.
            String path = cameraConfig != null ? cameraConfig.getAudioOnlyLoopInternalPathWithAudioLengthDuration() : "";
            if (path != null && !path.isEmpty()) {
                try {
                    File targetFile = new File(path);
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                } catch (Exception e) {}
            }

            // Audio mode brings back only the camera toggle, while camera mode also brings back
            // looks, filters and beauty. Done is hidden and the type resets to not started.
            if (mRecordingSegmentsData.isEmpty()) {
                if (RECORDING_TYPE == RECORDING_AUDIO) {
                    if (mLayoutRecordingOptions != null) sideMenuFadingEdgeLayout.setVisibility(View.VISIBLE);
                    mLinearLayoutCameraOnOff.setVisibility(View.VISIBLE);
                    mLinearLayoutLooks.setVisibility(View.GONE);
                    mLinearLayoutFilters.setVisibility(View.GONE);
                    mLinearLayoutBeauty.setVisibility(View.GONE);
                    trimLayoutVisibility(View.VISIBLE);
                } else if (RECORDING_TYPE == RECORDING_CAMERA) {
                    if (mLayoutRecordingOptions != null) sideMenuFadingEdgeLayout.setVisibility(View.VISIBLE);
                    mLinearLayoutCameraOnOff.setVisibility(View.VISIBLE);
                    mLinearLayoutLooks.setVisibility(View.VISIBLE);
                    mLinearLayoutFilters.setVisibility(View.VISIBLE);
                    mLinearLayoutBeauty.setVisibility(View.VISIBLE);
                    trimLayoutVisibility(View.VISIBLE);
                }

                mButtonDone.setVisibility(View.INVISIBLE);
                RECORDING_TYPE = RECORDING_NOT_STARTED;
            }

        }

        handleButtonDoneEnabling();
        // Checked again outside the removal, so a list that was already empty also ends in
        // stopRecording.
        if (mRecordingSegmentsData.isEmpty()) {
            stopRecording();
        }
        handlePitchSpeedButton();

    }


    /**
     * Pushes hear-yourself, volume and reverb settings to LiveEffectEngine for the current stage.
     */
    private void updateOboe() {

        // Hearing yourself is only enabled with a wired headset and the record permission granted
        boolean isRecordingWithHeadset = false;
        boolean permissionGranted = mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted && HeadsetManager.getConnectedHeadset(mContext).equals(CoverHeadphoneType.WIRED.getType())){
            isRecordingWithHeadset = true;
        }

        if(!isStarted){
            Log.d("ob_logg", "************* not started yet ************");
            LiveEffectEngine.setIsRecording(false);
            if(isRecordingWithHeadset){
                LiveEffectEngine.setHearYourself(true);
            }else{
                LiveEffectEngine.setHearYourself(false);
            }
            Log.d("play_record_log", "startHearYourselfWithoutRecording true 1");
            jniSetVolumeB(1.0f);
            // 50 / 100 gives 0.5 with any headset; without one the guide singers are muted.
            jniSetVolumeS(HeadsetManager.isHeadsetConnected(mContext) ? VOLUME_GUIDE_SINGERS_HEADSET_CONNECTED / 100.0f : 0.0f);

            // Used when the remote config lookup throws. With any headset the R volume is 1.0 and
            // the multiplier is not used.
            float volumeMultiplier = 2.0f;
            try {
                volumeMultiplier = RemoteConfigLocalUtilities.getRCLHearYourself(mContext).getVolumeRecordingMultiplierNoHeadphones();
            }catch (Exception ignored){}
            volumeHeadsetR = HeadsetManager.isHeadsetConnected(mContext) ? 1.0f : volumeMultiplier;
            setHearYourSelfVolumeMultiplier();
            jniSetVolumeR(volumeHearYourselfRatio * hearYourSelfVolumeMultiplier);

            RCLRecordingReverb rclRecordingReverb = RemoteConfigLocalUtilities.getRCLRecordingReverb(mContext);
            Logs.d("play_record_log", "enableReverb: " + (rclRecordingReverb == null ? "null(true) : " : rclRecordingReverb.getEnableReverb()));
            // Reverb stays on when no remote reverb config exists.
            LiveEffectEngine.jniSetEnableReverb(rclRecordingReverb == null || rclRecordingReverb.getEnableReverb());
        }
        else {
            // While recording, only the hear-yourself flag follows the headset; the recording flag
            // is left as is.
            if (LiveEffectEngine.isRecording) {
                if (isRecordingWithHeadset) {
                    Log.d("ob_logg", "************* recording with headset ***********");
                    LiveEffectEngine.setHearYourself(true);
                } else {
                    Log.d("ob_logg", "************* recording WITHOUT headset ***********");
                    LiveEffectEngine.setHearYourself(false);
                }
                Log.d("ob_log", "C");
            } else {
                // Outside recording the engine is always told it is not recording, whatever the
                // headset.
                if (isRecordingWithHeadset) {
                    Log.d("ob_logg", "************* STOP MODE with headset ***********");
                    LiveEffectEngine.setHearYourself(true);
                    LiveEffectEngine.setIsRecording(false);
                } else {
                    Log.d("ob_logg", "************* STOP MODE WITHOUT headset ***********");
                    LiveEffectEngine.setHearYourself(false);
                    LiveEffectEngine.setIsRecording(false);
                }
                Logs.d("play_record_log", "android fragment setIsRecording FALSE, set effect on java TRUE, hearyourself to TRUE");
            }
        }

    }

    /**
     * Shows elapsed and total section time, e.g. "elapsed / total", with the total dimmed.
     */
    private void updateRecordDurationTextView() {
        if (textViewRecordDuration == null) {
            return;
        }

        if(GPUCameraRecorder != null){
            // Latches: once the recorder has reported started, later stops never clear it.
            if(!isStartedOneTime){
                this.isStartedOneTime = GPUCameraRecorder.isStarted();
            }
            Log.d("start_log", this.isStarted + ", " + GPUCameraRecorder.isStarted()  + ", " + this.isPlayingMediaPlayer + " , " + this.isMediaPlayerUsed);
        }

        // The counter shows only after a start, while nothing plays back, and with the timeline
        // present but hidden.
        if(!isStarted || isPlayingMediaPlayer || !isStartedOneTime || mLayoutTimeline == null || mLayoutTimeline.getVisibility() == View.VISIBLE) {
            textViewRecordDuration.setVisibility(View.INVISIBLE);
        }
        else {
            textViewRecordDuration.setVisibility(View.VISIBLE);
            if (LiveEffectEngine.isRecording) {
                textViewRecordDuration.setBackgroundResource(R.drawable.rounded_red_record_durations);
            }else {
                textViewRecordDuration.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        try {
            // -1 means no section end, and the text is left unchanged.
            if (sectionMs_e != -1) {
                // Samples are counted at 48 kHz
                final String durationStartString = TimeUtils.getStringTimeFromSeconds(Math.min((currentSample - startSample) / 48000, (sectionMs_e - sectionMs_s) / 1000));
                final String durationEndString = TimeUtils.getStringTimeFromSeconds((sectionMs_e - sectionMs_s) / 1000);
                final String durationString = durationStartString + " / " + durationEndString;

                final SpannableString spannableString = new SpannableString(durationString);
                int colorOpaque = mContext.getColor(R.color.white_60);
                int startIndex = durationString.indexOf(durationEndString);
                int endIndex = startIndex + durationEndString.length();
                try {
                    // Starting two characters before the total also dims the slash. When the
                    // elapsed and total strings are equal, indexOf finds the first copy, the start
                    // goes negative and setSpan throws; the catch then leaves the text uncoloured.
                    spannableString.setSpan(new ForegroundColorSpan(colorOpaque), startIndex-2, endIndex, 0);
                } catch (Exception e) {}

                // The text is set on the main thread 10 ms later, so this part can run off the UI
                // thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textViewRecordDuration.setText(spannableString);
                    }
                }, 10);
                Log.d("dur_log", durationString + " , width: " + textViewRecordDuration.getWidth());
            }
        } catch (Exception e) {
            Log.d("dur_log", "exception: " + e);
        }
    }

    /**
     * Sends setup progress to the dialog on the UI thread. Nothing happens when no dialog exists,
     * and errors are only logged.
     */
    private void updateSettingUpExperienceDialog(final int progress) {

        try {
            if (settingUpExperienceDialog != null) {
                Logs.d("experience_log", "progress: " + progress + ", " + settingUpExperienceDialog.isAdded() + ", " + settingUpExperienceDialog.isVisible());
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        settingUpExperienceDialog.updateProgress(progress);
                    }
                });

            }
        }
        catch (Exception e) {
            Log.d("experience_log", "catch update: " + e);
        }
    }

    private void updateSideMenuDots(int which, boolean add) {

        if (sideMenuAdapter == null) {
            return;
        }

        // Holds only the latest change, whichever item it was for.
        isSideMenuDotVisible = add;
        sideMenuAdapter.updateDot(which, add);

    }

    private void updateSnipRect(Snip snip, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        snip.rect.left = location[0];
        snip.rect.top = location[1];
        // right and bottom hold the view's width and height, not screen edges, so readers of
        // snip.rect must add them to left and top to get the far corners.
        snip.rect.right = view.getWidth();
        snip.rect.bottom = view.getHeight();
    }

    private void updateSnipRects() {
        try {
            // Only visible items get rects. A non-grid layout manager, a missing adapter or an
            // out-of-range position throws and is only logged. With no visible items both
            // positions are -1, so get(-1) also ends in the catch.
            LinearLayoutManager layoutManager = (GridLayoutManager) recyclerViewSnips.getLayoutManager();
            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();


            for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                View view = layoutManager.findViewByPosition(i);
                Snip snip = ((SnipsAdapter) recyclerViewSnips.getAdapter()).getData().get(i);
                if (view != null && snip != null) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    snip.rect.left = location[0];
                    snip.rect.top = location[1];
                    snip.rect.right = view.getWidth();
                    snip.rect.bottom = view.getHeight();

                }

            }

        }
        catch (Exception e) {
            Log.d("snip_log", "exception: " + e);
        }
    }

    private void updateTextViewPart() {

        // Shown when no snip is selected.
        String sectionName = "Intro";

        if (recyclerViewSnips != null && recyclerViewSnips.getAdapter() != null) {
            SnipsAdapter adapter = ((SnipsAdapter) recyclerViewSnips.getAdapter());
            if (adapter != null && adapter.getData() != null) {
                ArrayList<Snip> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelected()) {
                        // Takes the first word of the first selected snip's name. An empty name
                        // gives an empty label, and a name of only spaces splits to nothing, so
                        // the search moves on to the next selected snip.
                        String[] parts = data.get(i).name.split(" ");
                        if (parts.length > 0) {
                            sectionName = parts[0];
                            break;
                        }
                    }
                }
            }
        }


        if (textViewPart != null) {
            try {
                textViewPart.setText(sectionName);
            }
            catch (Exception e) {}

        }
    }

    private void updateTimelineUI(final long songDuration, long startFrom, long endFrom) {
        Log.d("view_log", "from " + startFrom + " to " + endFrom);

        // Negative values and a start past the song or past the end are rejected; an end past the
        // song is clamped instead.
        if (songDuration < 0 || startFrom < 0 || endFrom < 0 || startFrom > songDuration || startFrom > endFrom) {
            Log.d("time_log", "" + (songDuration < 0) + ", " + (startFrom < 0) + ", " + (endFrom < 0) + ", " + (startFrom < songDuration) + ", " + (startFrom < endFrom));
            return;
        }

        if (endFrom > songDuration) {
            Log.d("time_log", "endFrom > songDuration");
            endFrom = songDuration;
        }

        View seekBarBackgroundGray = currentView.findViewById(R.id.seek_bar_background_gray);

        if (seekBarWidth == -1) {
            // Width is not known yet: wait for the first layout pass
            final long finalEndFrom = endFrom;
            seekBarBackgroundGray.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    if (seekBarWidth == -1) {
                        seekBarWidth = view.getWidth();
                    }

                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posted so the layout params change after the current layout pass rather than
                    // inside it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (seekBarWidth > 0) {
                                // Margins are the song's cut-off shares mapped onto the bar: a
                                // 200000 ms song trimmed to 50000..150000 on an 800 px bar gets
                                // 25%, or 200 px, on each side. A zero-length song passes the
                                // checks, and its 0/0 NaN casts to a 0 margin.
                                float start = ((float) startFrom / (float) songDuration) * 100;
                                float end = ((float) (songDuration - finalEndFrom) / (float) songDuration) * 100;
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSeekBarPlayer.getLayoutParams();
                                params.leftMargin = (int) ((start * seekBarWidth) / 100);
                                params.rightMargin = (int) ((end * seekBarWidth) / 100);
                                mSeekBarPlayer.setLayoutParams(params);
                            }
                        }
                    });

                    // Removed after the first call, so the width is measured once and later
                    // layouts leave the bar alone.
                    seekBarBackgroundGray.removeOnLayoutChangeListener(this);
                }
            });

        }
        else {
            float start = ((float) startFrom / (float) songDuration) * 100;
            float end = ((float) (songDuration - endFrom) / (float) songDuration) * 100;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSeekBarPlayer.getLayoutParams();
            params.leftMargin = (int) ((start * seekBarWidth) / 100);
            params.rightMargin = (int) ((end * seekBarWidth) / 100);
            mSeekBarPlayer.setLayoutParams(params);
        }
    }

    /**
     * The new state is stored even when it matches no case; in that case no view changes. Each
     * case shows exactly one bullet and one full-white label, and the edit button is visible only
     * for custom.
     */
    private void updateTrimButtonsState(int newTrimButtonsState){
        trimButtonsState = newTrimButtonsState;

        switch (newTrimButtonsState) {
            case TRIM_STATE_DEFAULT:
                if(trimFullBullet!=null) trimFullBullet.setVisibility(View.GONE);
                if(trimDefaultBullet!=null) trimDefaultBullet.setVisibility(View.VISIBLE);
                if(trimCustomBullet!=null) trimCustomBullet.setVisibility(View.GONE);

                if(trimFullTV!=null) trimFullTV.setTextColor(mContext.getColor(R.color.white_transparent_50));
                if(trimDefaultTV!=null) trimDefaultTV.setTextColor(mContext.getColor(R.color.white));
                if(trimCustomTV!=null) trimCustomTV.setTextColor(mContext.getColor(R.color.white_transparent_50));
                if(trimCustomButtonEdit!=null)trimCustomButtonEdit.setVisibility(View.GONE);

                if (textViewPart != null) {
                    try {
                        RCLChatGPT rclChatGPT = RemoteConfigLocalUtilities.getRCLChatGPT(mContext);
                        // isAI chooses which remote config supplies the start expression. Any
                        // exception, such as a missing rclSnip, is swallowed and leaves the
                        // previous text.
                        textViewPart.setText(TrimUtilities.getExpressionByKey(mContext, isAI ? rclChatGPT.getStartExpression() : rclSnip.getStartExpression()));
                    } catch (Exception ignored) { }
                }
                break;

            case TRIM_STATE_FULL:
                if(trimFullBullet!=null) trimFullBullet.setVisibility(View.VISIBLE);
                if(trimDefaultBullet!=null) trimDefaultBullet.setVisibility(View.GONE);
                if(trimCustomBullet!=null) trimCustomBullet.setVisibility(View.GONE);


                if(trimFullTV!=null) trimFullTV.setTextColor(mContext.getColor(R.color.white));
                if(trimDefaultTV!=null) trimDefaultTV.setTextColor(mContext.getColor(R.color.white_transparent_50));
                if(trimCustomTV!=null) trimCustomTV.setTextColor(mContext.getColor(R.color.white_transparent_50));
                if(trimCustomButtonEdit!=null)trimCustomButtonEdit.setVisibility(View.GONE);

                if (textViewPart != null) {
                    try {
                        textViewPart.setText(mContext.getString(R.string.full_song));
                    } catch (Exception ignored) { }
                }
                break;

            case TRIM_STATE_CUSTOM:
                if(trimFullBullet!=null) trimFullBullet.setVisibility(View.GONE);
                if(trimDefaultBullet!=null) trimDefaultBullet.setVisibility(View.GONE);
                if(trimCustomBullet!=null) trimCustomBullet.setVisibility(View.VISIBLE);

                if(trimFullTV!=null) trimFullTV.setTextColor(mContext.getColor(R.color.white_transparent_50));
                if(trimDefaultTV!=null) trimDefaultTV.setTextColor(mContext.getColor(R.color.white_transparent_50));
                if(trimCustomTV!=null) trimCustomTV.setTextColor(mContext.getColor(R.color.white));
                if(trimCustomButtonEdit!=null)trimCustomButtonEdit.setVisibility(View.VISIBLE);

                if (textViewPart != null) {
                    try {
                        textViewPart.setText(mContext.getString(R.string.custom));
                    } catch (Exception ignored) { }
                }
                break;
        }
    }

    /**
     * returns the pending billing type and resets it to 1
     */
    public int getOpenBillingType() {
        // A second call with nothing setting the field in between returns 1.
        int openBillingType = this.openBillingType;
        this.openBillingType = 1;
        return openBillingType;
    }

    public synchronized void checkForRecordButtonEnabling(int overlayPosition) {
        closeSettingUpExperienceDialog(false);
        Log.d("process_log", "enabled = false 005");
        // The record button is enabled and isRecordReady set before the dialog update, so both are
        // true even if the dialog is never shown.
        ResourceUtils.setEnabledAll(record, true);

        isRecordReady = true;
        Log.d("log_tag", "true7");
        record.setBackgroundResource(R.drawable.ic_record_button_new);
        // The dialog is set to 100 at once only when it is already visible. Otherwise the same
        // update runs on the main thread 300 ms later, and the Runnable holds this fragment until
        // then.
        if ((settingUpExperienceDialog != null) && (settingUpExperienceDialog.isVisible())) {
            updateSettingUpExperienceDialog(100);
        } else {
            final Camera2VideoFragment obj = this;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    obj.updateSettingUpExperienceDialog(100);
                }
            }, 300L);
        }
    }

    @Override
    public void clickOnOverlayComponent(OverlayComponent overlayComponent, boolean none, int overlayPosition) {
        Effect effect = null;
        try {
            // The selected id is saved before anything that can throw, so it is kept even when
            // building or applying the effect fails.
            saveOverlayComponentSelectedId(overlayPosition);

            final ImageView none_img;
            if (Camera2VideoFragment.viewBottomLooks != null) {
                none_img = (ImageView) Camera2VideoFragment.viewBottomLooks.findViewById(R.id.none_looks);
            } else {
                none_img = null;
            }

            if (none) {
                if (none_img != null) {
                    none_img.setBackgroundResource(R.drawable.ic_n_none_selected);
                }
                effect = new Effect(mContext.getString(R.string.none), StringUtils.getLocalizedResources(mContext, R.string.none, Locale.US), EffectsUIHandler.LOOKS_EFFECT);
                Utilities.logCat("overlayComponent: none");
            } else if (overlayComponent != null) {
                if (none_img != null) {
                    none_img.setBackgroundResource(R.drawable.ic_n_none_unselected);
                }
                effect = new Effect(overlayComponent.getKey(), overlayComponent.getKey(), EffectsUIHandler.LOOKS_EFFECT);
                Utilities.logCat("overlayComponent: " + overlayComponent.toString());
            }
            // If none is false and overlayComponent is null, effect is still null here. This line
            // then throws into the empty catch, and only the id saved above has changed.
            m_LooksEffectName = effect.mEffectName;
            m_LooksEffect = effect;
            // The event gets the fixed text "None" rather than the localized name, so event values
            // stay the same in every locale.
            String overlayNameForEvent = none ? "None" : effect.mEffectNameEnglish;
            EventTracker.getInstance().cameraLooksOverlaysItemClicked(cameraConfig, overlayNameForEvent);
            // This compares against the same localized string used to build the none effect, so a
            // none click always takes the clean path. The English name matters only for the event.
            if (effect.mEffectName.equals(mContext.getString(R.string.none))) {
                cleanLooksEffect();
            } else {
                if (mContext == null) return;
                // Slot 0 is set to the effect name before extraction. Only slot 0 is overwritten
                // here, so the other slots keep whatever an earlier game effect left in them.
                mResourceList[0] = m_LooksEffect.mEffectName;
                extractWebmToPngFiles(effect, overlayPosition);
            }
        } catch (Exception ex) {
        }
    }

    public void clickOnNoneOverlays() {
        try {
            // The overlays tab sits at adapter position 1 and is reset only when no overlay id was
            // auto-selected. A wrong fragment type or a null adapter is swallowed by the catch.
            if (overlayComponentAutoSelectedId == -1) {
                ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).clickOnNone();
            }
        } catch (Exception ex) {
        }
    }

    public void clickOnNoneFilters() {
        // In the filters adapter the filters tab is at position 0.
        try {
            ((FiltersTabFragment) filtersTabsAdapter.getItem(0)).clickOnNone();
        } catch (Exception ex) {
        }
    }

    @Override
    public void clickOnFilterComponent(FilterComponent tfc, boolean none) {
        try {
            Effect effect = null;
            Log.d("filter_log", "click on filter2");
            final ImageView none_img;
            if (Camera2VideoFragment.viewBottomFilters != null) {
                none_img = (ImageView) Camera2VideoFragment.viewBottomFilters.findViewById(R.id.none_filters);
            } else {
                none_img = null;
            }
            if (none) {
                if (none_img != null) {
                    Log.d("filter_log", "none filters set background");
                    none_img.setBackgroundResource(R.drawable.ic_n_none_selected);
                } else {
                    Log.d("filter_log", "none filters is null");
                }
                effect = new Effect(mContext.getString(R.string.filter_none), StringUtils.getLocalizedResources(mContext, R.string.filter_none, Locale.US), EffectsUIHandler.FILTER_EFFECT);
                Log.d("filter_log", "none");
            } else if (tfc != null) {
                if (none_img != null) {
                    Log.d("filter_log", "none filters set backg2");
                    none_img.setBackgroundResource(R.drawable.ic_n_none_unselected);
                } else {
                    Log.d("filter_log", "none filters is null2");
                }
                effect = new Effect(tfc.getName(), tfc.getNameInEnglish(), EffectsUIHandler.FILTER_EFFECT);
                Log.d("filter_log", tfc.toString());
            } else {
                Log.d("filter_log", "?");
            }
            if (effect != null) {
                // The id is read from tfc even on the none path. With tfc null, the handler stops
                // in the catch below and no filter is applied or tracked.
                filterComponentSelectedId = tfc.getId();
                EventTracker.getInstance().cameraLooksFiltersItemClicked(cameraConfig, filterComponentSelectedId);
                m_FilterEffectName = effect.mEffectName;
                Log.d("filter_log", "filter id: " + filterComponentSelectedId + ", name:" + m_FilterEffectName);
                applyGraphicFilter(effect);
            }
        } catch (Exception ex) {
            Log.d("filter_log", "exception clicking on filter: " + ex.getMessage());
        }
    }

    public void clickOnCustomTab(Context context, int index) {
        if (customTabAdapter != null) {
            customTabAdapter.setData(generateLooksTabsData(context, index));
            customTabAdapter.notifyDataSetChanged();
        }
        if (tabsRecyclerView != null) {
            tabsRecyclerView.smoothScrollToPosition(index);
        }
        if (customViewPager != null) {
            customViewPager.setCurrentItem(index, true);
        }
        // Index 0 is filters and shows the center layout; index 1 is overlays and hides it. Other
        // indices switch the page but send no event and leave the center layout as it is.
        switch (index) {
            case 0:
                EventTracker.getInstance().cameraLooksFiltersClicked(cameraConfig);
                hideCenterLayout(false);
                break;
            case 1:
                EventTracker.getInstance().cameraLooksOverlaysClicked(cameraConfig);
                hideCenterLayout(true);
                break;
        }
    }

    public void clickOnCustomTabFilters(Context context, int index) {
        if (customTabAdapterFilters != null) {
            // The filters tabs are built from the same generateLooksTabsData as the looks tabs, so
            // both rows share one tab list for a given index.
            customTabAdapterFilters.setData(generateLooksTabsData(context, index));
            customTabAdapterFilters.notifyDataSetChanged();
        }
        if (tabsRecyclerViewFilters != null) {
            tabsRecyclerViewFilters.smoothScrollToPosition(index);
        }
        if (customViewPagerFilters != null) {
            customViewPagerFilters.setCurrentItem(index, true);
        }
        switch (index) {
            case 0:
                EventTracker.getInstance().cameraLooksFiltersClicked(cameraConfig);

                hideCenterLayoutFilters(false);
                break;
            case 1:
                EventTracker.getInstance().cameraLooksOverlaysClicked(cameraConfig);

                hideCenterLayoutFilters(true);
                break;
        }
    }

    public void fragmentOnResume() {
        try {
            // The trim buttons are refreshed before updateOboe. If handleTrimButtons throws,
            // updateOboe is skipped and the error is swallowed.
            handleTrimButtons(currentView);
            Log.d("play_record_log", "fragmentOnResume: startHearYourselfWithoutRecording");

            updateOboe();
        } catch (Exception exception) {
        }
    }

    public void downloadGameResourceList(Effect effect, final int overlayPosition) {
        // The overlay is marked with state 1 before its resource slots are filled and the download
        // begins.
        setOverlayDownloading(overlayPosition, 1);

        // The slots follow a fixed order from 0 to 14, so mResourceList needs at least 15 entries.
        // Slot 0 always holds the effect name, as in clickOnOverlayComponent.
        mResourceList[0] = effect.mEffectName;
        mResourceList[1] = effect.mCharacter;
        mResourceList[2] = effect.mCharacterHit;
        mResourceList[3] = effect.mCharacterComboGood;
        mResourceList[4] = effect.mCharacterComboPerfect;
        mResourceList[5] = effect.mNote;
        mResourceList[6] = effect.mNoteHit;
        mResourceList[7] = effect.mTextComboGood;
        mResourceList[8] = effect.mTextComboPerfect;
        mResourceList[9] = effect.mNoteHitPerfect;
        mResourceList[10] = effect.mNoteHitComboGood;
        mResourceList[11] = effect.mNoteHitComboPerfect;
        mResourceList[12] = effect.mSpecialNote;
        mResourceList[13] = effect.mSpecialNoteHit;
        mResourceList[14] = effect.mAudioOnlyBg;

        // The download starts from slot 0, after every slot has been filled for this effect.
        downloadGameResourceOne(effect, overlayPosition, 0);
    }

    /**
     * reads the vocal wav file, stores its sizes and durations
     * and returns its frame count rounded down to whole chunks, or -1 on failure
     */
    public int getWavInfo() {
        Log.d("api_log", "loadFile Start");
        int chunkedFrames;
        try {
            WavFile wavFile = WavFile.openWavFile(new File(mFileVocal));
            // The file is closed before any getter is called, so only header values are read
            // afterwards. Any read of sample data has to go before this close.
            wavFile.close();
            int numChannels = wavFile.getNumChannels();
            int validBits = wavFile.getValidBits();
            // The int cast drops any fraction, so a 215.7 s track gives 215. The millisecond
            // fields keep the finer value.
            int durationSec = (int) wavFile.getDuration();
            // Byte size of the whole sample data, as frames × channels × bytes per sample. For
            // example, 44,100 frames of 16-bit stereo gives 44,100 × 2 × 2 = 176,400. The integer
            // division means 12 valid bits count as 1 byte. The untrimmed and trimmed sizes start
            // out equal.
            total_bufferSizeNotTrimmed = total_bufferSize = (int) (wavFile.getNumFrames() * numChannels * (validBits / 8));
            total_sec = durationSec;
            // The trim values start equal to the full values, which means untrimmed until a trim
            // changes them.
            total_trim_sec = durationSec;
            total_milli_sec = wavFile.getMilliDuration();
            fullSongDurationMs = (int) wavFile.getMilliDuration();
            total_trim_milli_sec = total_milli_sec;
            long numFrames = wavFile.getNumFrames();
            int chunkSize = MyApplication.CHUNK_SIZE;
            // The frame count is cut down to a whole number of CHUNK_SIZE blocks. If CHUNK_SIZE
            // were 1024, 100,000 frames would give 97 × 1024 = 99,328. The leftover 672 frames are
            // dropped.
            chunkedFrames = (int) (numFrames / chunkSize) * chunkSize;
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.d("log_tag", ex.getMessage());
            // The fields are assigned only after the file opens. If open fails, they keep their
            // previous values and only the -1 result shows the failure.
            chunkedFrames = -1;
        } catch (WavFileException ex) {
            ex.printStackTrace();
            Log.d("log_tag", ex.getMessage());
            chunkedFrames = -1;
        }
        Log.d("api_log", "loadFile End");
        return chunkedFrames;
    }

    /**
     * Returns true only when camera permission is granted. Otherwise it shows one of the two
     * permission dialogs and returns false.
     */
    public boolean handleCameraPermission(Activity activity) {
        int permissionStatus = PermissionUtilities.getPermissionStatus(activity, "android.permission.CAMERA");
        int cameraSystemStatus = MySharedPreferences.getPermissionsSystemStatus(activity).getCamera();
        // The && binds tighter than ||, so this reads (status 0 and system status 0) or status -1.
        // Status 1 is the only case that returns true. Every other value opens the settings dialog
        // and returns false.
        if (permissionStatus == 0 && cameraSystemStatus == 0 || permissionStatus == -1) {
            showCameraPermissionInitialDialog(activity);
            return false;
        }
        if (permissionStatus == 1) {
            return true;
        }
        showCameraPermissionOpenSettingsDialog(activity);
        return false;
    }

    /**
     * Native calls: each throws UnsatisfiedLinkError unless a library providing it has been loaded
     * before the call.
     */
    public native void jniOpenFileOutput(String fname, int sliceTime);
    public native void jniCloseFileR();
    public native void jniOpenFileR();
    public native void jniSeekFileR(int seek);
    public native void jniCloseFileB();
    public native void jniOpenFileB();
    public native void jniSeekFileB(int seek);
    public native void jniCloseFileS();
    public native void jniOpenFileS();
    public native void jniSeekFileS(int seek);
    public native void jniSetNotConsecutiveChunk();
    public native void jniGetProcNoteBuff(short[] propNote);
    public native void jniSetVolumeR(float gain);
    public native void jniSetVolumeB(float gain);
    public native void jniSetVolumeS(float gain);
    public native void jniSetOboeSnipStartOffset(int offset);

    /**
     * Initialize ExoPlayer.
     *
     * @param path The audio file played by the audio only player
     */
    public void initAudioOnlyPlayer(String path) {
        // Builds the player at most once, so later calls keep the first path; a null or empty path
        // creates nothing.
        if (Utilities.isNotEmpty(path) && audioOnlyPlayer == null) {
            Context context = mContext;
            audioOnlyPlayer = new ExoPlayer.Builder(context).build();

            // The view is bound to the player before preparation, so it shows the player from the
            // first frame.
            audioOnlyPlayerView.setPlayer(audioOnlyPlayer);
            audioOnlyPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            audioOnlyPlayer.setVolume(0.0F);

            // Preparation runs last, after the view is bound and the repeat mode and volume have
            // been applied to the player.
            prepareExoPlayerFromFileUri(Uri.fromFile(new File(path)), audioOnlyPlayer);
        }
    }

    /**
     * Hiding uses INVISIBLE for the record button, timeline, audio-only layout and part label, so
     * they keep their space, and GONE for the close button and song name.
     */
    public void hideUI(boolean hide) {
        Logs.d("ui_log", "hideUi: " + hide);
        if (hide) {
            if (mLayoutRecordButton != null) {
                mLayoutRecordButton.setVisibility(View.INVISIBLE);
            }
            if (mLinearLayoutCloseButton != null) {
                mLinearLayoutCloseButton.setVisibility(View.GONE);
            }
            if (autoScrollSongNameLayout != null) {
                autoScrollSongNameLayout.setVisibility(View.GONE);
            }
            if (mLayoutTimeline != null) {
                mLayoutTimeline.setVisibility(View.INVISIBLE);
            }
            setLyricsOpacity(0.0F);
            if (audioOnlyLayout != null) {
                audioOnlyLayout.setVisibility(View.INVISIBLE);
            }
            trimLayoutVisibility(View.INVISIBLE);
            if (textViewPart != null) {
                textViewPart.setVisibility(View.INVISIBLE);
            }
            Log.d("lrc_log", "0.0 1");
        } else {
            if (mLayoutRecordButton != null) {
                mLayoutRecordButton.setVisibility(View.VISIBLE);
            }
            if (mLayoutRecordingOptions != null) {
                sideMenuFadingEdgeLayout.setVisibility(View.VISIBLE);
            }
            if (mLinearLayoutCloseButton != null) {
                mLinearLayoutCloseButton.setVisibility(View.VISIBLE);
            }
            if (autoScrollSongNameLayout != null) {
                autoScrollSongNameLayout.setVisibility(View.VISIBLE);
            }
            // Once recording has started, the timeline and part label stay hidden even when the
            // rest of the UI comes back.
            if (!isStarted) {
                if (mLayoutTimeline != null) {
                    mLayoutTimeline.setVisibility(View.VISIBLE);
                }
            }
            setLyricsOpacity(1.0F);
            Log.d("lrc_log", "1.0 1");
            // The audio only layout is shown only while the camera is off and no note game is running
            if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {
                // A null looks effect counts the same as an effect whose note game is 0.
                if (m_LooksEffect == null || m_LooksEffect.m_nNoteGame == 0) {
                    if (audioOnlyLayout != null) {
                        audioOnlyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            trimLayoutVisibility(View.VISIBLE);
            if (textViewPart != null && !isStarted) {
                textViewPart.setVisibility(View.VISIBLE);
            }
        }
    }

    public void initBottomSheetLooks() {
        ConstraintLayout bottomSheetLooks = currentView.findViewById(R.id.bottomSheetLooks);
        if (bottomSheetLooks == null) {
            return;
        }
        // Returns early when the layout has no looks sheet, leaving its behavior, adapters and
        // seek bar fields null.
        bottomSheetBehaviorLooks = BottomSheetBehavior.from(bottomSheetLooks);
        bottomSheetBehaviorLooks.setState(BottomSheetBehavior.STATE_COLLAPSED);

        looksTabsAdapter =
                new LooksTabsAdapter(
                        getChildFragmentManager(),
                        mContext,
                        overlaysTabFragmentListener,
                        filtersTabFragmentListener,
                        filterComponentSelectedId,
                        overlayComponentSelectedId,
                        overlayComponentAutoSelectedId, "looks");
        customViewPager = bottomSheetLooks.findViewById(R.id.customViewPager);
        customViewPager.setAdapter(looksTabsAdapter);
        // Keeps up to two pages on each side alive when switching tabs; swiping is off, so pages
        // change only through the tab bar.
        customViewPager.setOffscreenPageLimit(2);
        customViewPager.setPagingEnabled(false);
        customViewPager.setCurrentItem(0);

        customTabAdapter = new CustomTabAdapter(mContext, generateLooksTabsData(mContext, 0))
                .setTextHeight(mContext, 30).setTransparentMode(true);
        customTabAdapter.setCustomTabAdapterListener(new CustomTabAdapter.CustomTabAdapterListener() {
            @Override
            public void onCustomTabClicked(CustomTab customTab, int position) {
                if (customTab != null) {
                    // Clicks on a tab with empty text or on the tab already selected are ignored,
                    // so reselecting does not reload it.
                    if (Utilities.isNotEmpty(customTab.getText()) && !customTab.isSelected()) {
                        clickOnCustomTab(mContext, position);
                    }
                }
            }
        });
        ImageView none = (ImageView) bottomSheetLooks.findViewById(R.id.none_looks);
        // An id of -1 means "none" is the current choice, so the none icon keeps its layout
        // default; any other id shows it as unselected.
        if (none != null && overlayComponentSelectedId != -1) {
            none.setBackgroundResource(R.drawable.ic_n_none_unselected);
        }
        RelativeLayout none_looks = (RelativeLayout) bottomSheetLooks.findViewById(R.id.parent_none_looks);
        none_looks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the pager or the none handler is logged, so the click never
                // crashes the screen.
                try {
                    customViewPager.getCurrentItem();
                    clickOnNoneOverlays();
                } catch (Exception execption) {
                    Utilities.logCat("noneLayout: " + execption.toString());
                }
            }
        });

        seekBarProgress = bottomSheetLooks.findViewById(R.id.seekBarProgress);

        seekBar = (SeekBar) bottomSheetLooks.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the value and its x position follows the thumb on every change,
                // including changes made in code.
                seekBarProgress.setText(String.valueOf(progress));
                seekBarProgress.setX(getTextProgressPosition(seekBar, seekBarProgress));
                // The looks listener may be null, in which case only the label is updated.
                if (looksDialogListener != null) {
                    looksDialogListener.onFiltersSeekbarProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void initBottomSheetFilters() {
        ConstraintLayout bottomSheetFilters = currentView.findViewById(R.id.bottomSheetFilters);
        if (bottomSheetFilters == null) {
            return;
        }
        // Returns early when the layout has no filters sheet, leaving its behavior, adapters and
        // seek bar fields null.
        bottomSheetBehaviorFilters = BottomSheetBehavior.from(bottomSheetFilters);
        bottomSheetBehaviorFilters.setState(BottomSheetBehavior.STATE_COLLAPSED);
        RelativeLayout closeLayout = bottomSheetFilters.findViewById(R.id.closeLayoutFilters);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        centerLayoutFilters = bottomSheetFilters.findViewById(R.id.centerLayoutFilters);

        filtersTabsAdapter =
                new LooksTabsAdapter(
                        getChildFragmentManager(),
                        mContext,
                        overlaysTabFragmentListener,
                        filtersTabFragmentListener,
                        filterComponentSelectedId,
                        overlayComponentSelectedId,
                        overlayComponentAutoSelectedId, "filters");
        customViewPagerFilters = bottomSheetFilters.findViewById(R.id.customViewPagerFilters);
        customViewPagerFilters.setAdapter(filtersTabsAdapter);
        customViewPagerFilters.setOffscreenPageLimit(2);
        customViewPagerFilters.setPagingEnabled(false);
        customViewPagerFilters.setCurrentItem(0);

        customTabAdapterFilters = new CustomTabAdapter(mContext, generateLooksTabsData(mContext, 0))
                .setTextHeight(mContext, 30).setTransparentMode(true);
        customTabAdapterFilters.setCustomTabAdapterListener(new CustomTabAdapter.CustomTabAdapterListener() {
            @Override
            public void onCustomTabClicked(CustomTab customTab, int position) {
                Log.d("filter_log", "click on posi: " + position);
                if (customTab != null) {
                    if (Utilities.isNotEmpty(customTab.getText()) && !customTab.isSelected()) {
                        clickOnCustomTab(mContext, position);
                    }
                }
            }
        });
        ImageView none = (ImageView) bottomSheetFilters.findViewById(R.id.none_filters);
        if (none != null && filterComponentSelectedId != -1) {
            none.setBackgroundResource(R.drawable.ic_n_none_unselected);
        }
        RelativeLayout none_filters = (RelativeLayout) bottomSheetFilters.findViewById(R.id.parent_none_filters);
        none_filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d("filter_log", "click on nonei");
                    int itemPosition = customViewPager.getCurrentItem();
                    // Position 0 clears the filter, position 1 clears the overlay; any other
                    // position does nothing.
                    switch (itemPosition) {
                        case 0:
                            clickOnNoneFilters();
                            break;
                        case 1:
                            clickOnNoneOverlays();
                            break;
                    }
                } catch (Exception execption) {
                    Utilities.logCat("noneLayout: " + execption.toString());
                }
            }
        });

        seekBarProgressFilters = (TextView) bottomSheetFilters.findViewById(R.id.seekBarProgressFilters);

        seekBarFilters = (SeekBar) bottomSheetFilters.findViewById(R.id.seekBarFilters);
        seekBarFilters.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarProgressFilters.setText(String.valueOf(progress));
                seekBarProgressFilters.setX(getTextProgressPositionFilters(seekBar, seekBarProgressFilters));
                // The filters listener may be null, in which case only the label is updated.
                if (filtersDialogListener != null) {
                    filtersDialogListener.onFiltersSeekbarProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Returns true only when the status is 1. A status of -1, or 0 with a stored microphone value
     * of 0, shows the initial dialog; every other case shows the settings dialog. mContext must be
     * an Activity, or the cast throws.
     */
    public boolean handleMicPermission() {
        int permissionStatus =
                PermissionUtilities
                        .getPermissionStatus(
                                (Activity) mContext,
                                Manifest.permission.RECORD_AUDIO);

        Utilities.logCat("permissionStatus: " + permissionStatus);

        int getMic =
                MySharedPreferences
                        .getPermissionsSystemStatus(mContext)
                        .getMicrophone();

        // A status of 0 with a nonzero stored value falls through to the settings dialog instead
        // of the initial one.
        if ((permissionStatus == 0 && getMic == 0)
                || permissionStatus == -1) {

            showMicPermissionInitialDialog((Activity) mContext);

            return false;
        } else if (permissionStatus == 1) {

            return true;
        } else {

            showMicPermissionOpenSettingsDialog((Activity) mContext);

            return false;
        }
    }

    public void hideCenterLayout(boolean downloadFailed) {
        if (centerLayout != null) {
            centerLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void hideCenterLayoutFilters(boolean downloadFailed) {
        if (centerLayoutFilters != null) {
            centerLayoutFilters.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAttach(Context mContext) {
        Log.d("log_tag", "onAttach Start");
        super.onAttach(mContext);
        // mContext is set here and read by onCreateView, so attachment must happen before the view
        // is created.
        this.mContext = mContext;
        Log.d("log_tag", "onAttach End");
    }

    /**
     * Back goes through the close button's click handler when it exists, so both paths end the
     * same way; without it the data is torn down directly.
     */
    public void onBackPressedCallback() {
        if (mLinearLayoutCloseButton != null) {
            mLinearLayoutCloseButton.performClick();
        } else {
            onDestroyData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These setups run before seekBarsValues is written; a non-null guide needs seekBarsValues
        // already assigned, or this throws.
        initAudioOnly(mContext);
        initUploadCoverParams();
        initialRCLSnip();
        RCLGuide rclGuide = RemoteConfigLocalUtilities.getRCLGuide(mContext);
        if (rclGuide != null) {
            seekBarsValues.defaultSingersHeadphones = rclGuide.getDefaultSingerHeadphonesValueSlider();
            Log.d("headsingers", "seekBarsValues.defaultBgNoHeadphones: " + seekBarsValues.defaultSingersHeadphones);
            seekBarsValues.defaultSingersNoHeadphones = rclGuide.getDefaultSingerNoHeadphonesValueSlider();
            seekBarsValues.defaultBgHeadphones = rclGuide.getDefaultBgHeadphonesValueSlider();
            seekBarsValues.defaultBgNoHeadphones = rclGuide.getDefaultBgNoHeadphonesValueSlider();
        }
        CameraConfig cameraConfig = (CameraConfig) ((Activity) mContext).getIntent()
                .getParcelableExtra("extraCameraConfig");
        // A missing "extraCameraConfig" extra falls back to a default CameraConfig, so the
        // amplitudes and input file come from its defaults.
        CameraConfigExtra cameraConfigExtra = (cameraConfig == null ? new CameraConfig() : cameraConfig)
                .getCameraConfigExtra();
        mAmplitudes = cameraConfigExtra.getAmplitudes();
        mFileRecord = cameraConfigExtra.getInputFile();
        // The layout is inflated without attaching to the container; the fragment manager attaches
        // the returned view.
        return inflater.inflate(R.layout.fragment_camera2_video, container, false);
    }

    @Override
    public void onDestroy() {
        Log.d("PageLive", "onDestroy");
        super.onDestroy();
        // The countdown is cancelled first, so it cannot fire into a destroyed fragment.
        if (countDownAnimation != null) {
            countDownAnimation.cancel();
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException; the
        // catch keeps teardown going to the calls below.
        try {
            if (mReceiver != null && mContext != null) {
                mContext.unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            Log.e("log_tag", e.getMessage());
        }
        destroyPlayRecordProcess();
    }

    /**
     * Drops the dialog references only; it does not dismiss them.
     */
    public void onDestroyDialogs() {
        settingUpExperienceDialog = null;
        looksDialog = null;
        filtersDialog = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is paused before the player is released.
        if (audioOnlyPlayerView != null) {
            audioOnlyPlayerView.onPause();
        }
        if (audioOnlyPlayer != null) {
            audioOnlyPlayer.release();
        }
    }

    @Override
    public void onDetach() {
        Log.d("log_tag", "onDetach Start");
        super.onDetach();
        Log.d("log_tag", "onDetach End");
    }

    @Override
    public void onDownloadOverlay(OverlayComponent overlayComponent, boolean isNone, int overlayId) {
        Effect effect = null;
        // The id is saved before the effect is built, so it is stored even when no effect results
        // and nothing is downloaded.
        saveOverlayComponentSelectedId(overlayId);

        if (isNone) {
            // The "none" effect pairs the localized name with its US-locale name; other overlays
            // use their key for both.
            effect =
                    new Effect(
                            mContext.getString(R.string.none),
                            StringUtils.getLocalizedResources(mContext, R.string.none, Locale.US),
                            EffectsUIHandler.LOOKS_EFFECT);
            Utilities.logCat("overlayComponent: none");
        } else {
            if (overlayComponent != null) {
                effect =
                        new Effect(
                                overlayComponent.getKey(),
                                overlayComponent.getKey(),
                                EffectsUIHandler.LOOKS_EFFECT);
                Utilities.logCat("overlayComponent: " + overlayComponent.toString());
            }
        }
        if (effect != null) {
            downloadGameResourceList(effect, overlayId);
        } else {
            Log.d("log_tag", "effect is NULL! Can't download overlay");
        }
    }

    public void onReleaseCamera() {
        // An active recording is paused before the camera is released, so it is not left writing
        // from a closed camera.
        if (LiveEffectEngine.isRecording) {
            pauseVideoRecording();
        }
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logs.d("ob_log", "onRequestPermissionsResult: " + requestCode);
        // Request code 200 is handled as the microphone request: its result is logged against
        // RECORD_AUDIO and a denial leads to the microphone dialogs.
        if (requestCode == 200) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (mContext != null) {
                PermissionUtilities.logPermissionDefaultDecision(mContext, Manifest.permission.RECORD_AUDIO, permissionGranted ? 1 : 0);
            }
            if (permissions.length > 0) {
                EventTracker.getInstance().logPermission(permissions[0], permissionGranted);
            }
            if (permissionGranted) {
                // Nothing here runs once recording has started, so a late grant does not disturb a
                // take in progress.
                if (!isStarted) {
                    // Turning the live effect off and then on again restarts it now that
                    // microphone access is granted.
                    LiveEffectEngine.setEffectOn(false);
                    LiveEffectEngine.setEffectOn(true);

                    // A request the user started leads to the headphones dialog, while an
                    // automatic request goes on to the camera permission step;
                    // handleCameraPermission runs only when requestCameraPermission returns false.
                    if (!isAutoMicPermissionRequest) {
                        showDialogOfHeadphonesRecommended();
                    } else if (!requestCameraPermission()) {
                        handleCameraPermission((Activity) mContext);
                    }
                }
            } else {
                // Remember the rejection when the user also checked "never ask again"
                if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    Log.d("log_tag", "Record_Audio_Reject");
                    DataUtils.savePreference("Record_Audio_Reject", Boolean.TRUE);
                }

                if (mContext != null) {
                    Log.d("log_tag", "AUDIO NOT GRANTED. back to songbook");
                    Log.d("camera_log", "finish4: AUDIO NOT GRANTED. back to songbook");

                    int permissionStatus = PermissionUtilities.getPermissionStatus((Activity) mContext, Manifest.permission.RECORD_AUDIO);
                    Utilities.logCat("onRequestPermissionsResult permissionStatus: " + permissionStatus);
                    // A status of 0 sends the user to the settings dialog, and any other status to
                    // the "are you sure" dialog.
                    if (permissionStatus == 0) {
                        showMicPermissionOpenSettingsDialog((Activity) mContext);
                    } else {
                        showMicPermissionAreYouSureDialog((Activity) mContext);
                    }
                }
            }
        } else if (requestCode == 13000) {
            boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            // mContext is not null-checked on this branch, and any exception from logging is
            // ignored so the grant handling below still runs.
            try {
                PermissionUtilities.logPermissionDefaultDecision(mContext, Manifest.permission.CAMERA, permissionGranted ? 1 : 0);
            } catch (Exception ignored) {
            }
            if (permissions.length > 0) {
                EventTracker.getInstance().logPermission(permissions[0], permissionGranted);
            }

            if (permissionGranted) {
                Logs.d("log_tag", "Permission Granted, Now you can use camera.");
                startTutorial();
                autoCameraStartAfterPermissionsGranted();
            } else {
                // A camera denial only logs the status; no dialog is shown and the screen stays
                // open.
                int permissionStatus = PermissionUtilities.getPermissionStatus((Activity) mContext, Manifest.permission.CAMERA);
                Utilities.logCat("onRequestPermissionsResult permissionStatus: " + permissionStatus);
            }
        }
    }

    /**
     * Returns the take to the start of its section: the native chunk state and snip offset are
     * reset before currentSample is rewound, and every recorded segment is undone.
     */
    public void onRestartRecording() {
        if (parentSnips != null) {
            parentSnips.setVisibility(View.VISIBLE);
        }

        isRecordingChanged = true;
        FileUtil.deleteRecordCleanNoise(mContext);
        jniSetNotConsecutiveChunk();
        jniSetOboeSnipStartOffset(startSample);

        currentSample = startSample;

        if (mSeekBarPlayer != null) {
            // Progress is relative to startSample, so after the rewind this always sets 0.
            mSeekBarPlayer.setProgress(currentSample - startSample);
        }
        // Integer division truncates to whole seconds, for example 45500 ms shows as 45.
        setPlayerTimeText(true, sectionMs_s / 1000);

        if (mLyricView != null) {
            // reset state of lyrics
            long startMs = sectionMs_s;
            if (trimButtonsState == 1) {
                startMs = trimStartTimeNotFixed;
            } else if (trimButtonsState == 2) {
                startMs = 0;
            } else if (trimButtonsState == 3) {
                startMs = trimStartTimeNotFixedForCustomPart;
            }
            mLyricView.setDesiredPartStarted(false);
            mLyricView.setCurrentTimeMillis(startMs);
            mLyricView.onRestartSingCount();
        }

        if (textViewPart != null) {
            textViewPart.setVisibility(View.VISIBLE);
        }

        currentPosStretched = 0;
        if (mRecordingSegmentsData != null) {
            // Each undo() call must remove one segment, or this loop never ends.
            while (!mRecordingSegmentsData.isEmpty()) {
                undo();
            }
            setRestartVisibility(View.INVISIBLE);
            setVocalsLayoutVisibility(View.VISIBLE);
        }
        handleSideMenuButtonsVisibilities();
        updateRecordDurationTextView();
        mLayoutTimeline.setVisibility(View.VISIBLE);
        record.setBackgroundResource(R.drawable.ic_record_button_new);
        lottieRecord.setVisibility(View.INVISIBLE);
        lottieRecordProgress.setVisibility(View.INVISIBLE);
        buttonPlayPause.setBackgroundResource(R.drawable.ic_si_play);
        // skippedFirstScroll is cleared together with the scroll back to the first line, so the AI
        // lyrics start over from their initial state.
        if (isAI && aiFragment != null) {
            aiFragment.scrollToFirstLine();
            skippedFirstScroll = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        this.currentView = view;

        // The field is set only by setCameraConfig, so until it holds a config that passes isOK
        // the view is stored and nothing else is built.
        if (!CameraConfig.isOK(cameraConfig)) {
            return;
        }

        CameraConfig cameraConfig = ((Activity) mContext).getIntent().getParcelableExtra("extraCameraConfig");
        if (cameraConfig == null) {
            cameraConfig = new CameraConfig();
        }
        cameraConfig.getCameraConfigExtra();

        startViewCreated();
    }
    public void openEditorActivity(final boolean isMixiDuet, final String lastSavedVideoPath, final String coverHeadphonesType) {
        // A Handler made with no Looper argument posts to the calling thread's looper, so this
        // must be called from a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startEditorActivity(isMixiDuet, lastSavedVideoPath, coverHeadphonesType);
            }
        }, 100);
    }

    public void openFiltersBottomDialog() {
        try {
            if (mLinearLayoutCloseButton != null) {
                mLinearLayoutCloseButton.setVisibility(View.GONE);
            }

            // mContext is used as an Activity; no dialog is shown while that activity is
            // finishing.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }

            filtersDialog = new FiltersDialog(mContext, cameraConfig, this, this, filterComponentSelectedId, overlayComponentSelectedId, overlayComponentAutoSelectedId);
            filtersDialog.setFiltersDialogListener(new FiltersDialog.FiltersDialogListener() {

                @Override
                public void onFiltersDialogDismiss() {
                    // The snips panel hidden before showing the dialog comes back on dismiss only
                    // when recording has not started.
                    if (!isStarted && parentSnips != null) {
                        parentSnips.setVisibility(View.VISIBLE);
                    }
                    hideUI(false);
                    Logs.d("side_menu_log", "looks DISMISS");
                    // Dismissing hands control back to the side menu component that was last
                    // selected.
                    onSideMenuComponentClickedLocal(lastSideMenuComponent);
                }

                @Override
                public void onFiltersSeekbarProgress(int progress) {
                    Utilities.logCat("onFiltersSeekbarProgress - progress: " + progress);
                }
            });
            if (parentSnips != null) {
                parentSnips.setVisibility(View.INVISIBLE);
            }

            filtersDialog.show(getChildFragmentManager(), "looksDialog");
        } catch (Exception e) {
            Logs.d("side_menu_log", "looksdialog show exception: " + e.getMessage());
        }
    }

    public void openLooksBottomDialog() {
        try {
            if (mLinearLayoutCloseButton != null) {
                mLinearLayoutCloseButton.setVisibility(View.GONE);
            }

            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }

            looksDialog = new LooksDialog(mContext, cameraConfig, this, this, filterComponentSelectedId, overlayComponentSelectedId, overlayComponentAutoSelectedId);
            looksDialog.setLooksDialogListener(new LooksDialog.LooksDialogListener() {

                @Override
                public void onLooksDialogDismiss() {
                    if (!isStarted && parentSnips != null) {
                        parentSnips.setVisibility(View.VISIBLE);
                    }
                    hideUI(false);
                    Logs.d("side_menu_log", "looks DISMISS");
                    onSideMenuComponentClickedLocal(lastSideMenuComponent);
                }

                @Override
                public void onFiltersSeekbarProgress(int progress) {
                    Utilities.logCat("onFiltersSeekbarProgress - progress: " + progress);
                }
            });

            if (parentSnips != null) {
                parentSnips.setVisibility(View.INVISIBLE);
            }

            looksDialog.show(getChildFragmentManager(), "looksDialog");
        } catch (Exception e) {
            Logs.d("side_menu_log", "looksdialog show exception: " + e.getMessage());
        }
    }

    public void saveOverlayComponentSelectedId(int componentId) {
        overlayComponentSelectedId = componentId;
    }

    public void setCameraConfig(Context context, CameraConfig cameraConfig) {
        this.cameraConfig = cameraConfig;

        try {
            // Source types 1 and 2 carry a Song; if the cast or duration lookup throws, mSong and
            // fullSongDurationMs keep their earlier values.
            int sourceType = this.cameraConfig.getSourceType();
            if (sourceType == 1 || sourceType == 2) {
                mSong = (Song) this.cameraConfig.getSource();
                fullSongDurationMs = Song.getSongDurationInMs(mSong);
            }
        } catch (Exception ignored) {
        }

        CameraConfigExtra extra = this.cameraConfig.getCameraConfigExtra();
        coverModeType = extra.getCoverModeType();
        mPlayMidiDbAsSongDb = extra.isPlayMidiDbAsSongDb();

        try {
            boolean isMidi;
            // A non-empty cover mode decides on its own ("Genre Swap" means MIDI, case ignored);
            // without one, any non-songDb config counts as MIDI. Playing the MIDI db as a song db
            // always forces false, so "Genre Swap" with that flag set gives false.
            if (Utilities.isNotEmpty(extra.getCoverModeType())) {
                isMidi = extra.getCoverModeType().equalsIgnoreCase("Genre Swap");
            } else {
                isMidi = !this.cameraConfig.isSongDb();
            }
            isMidi = isMidi && !extra.isPlayMidiDbAsSongDb();
            this.cameraConfig.setIsMidi(isMidi);
        } catch (Exception ignored) {
        }

        cameraConfigPlaygroundComponent = cameraConfig.getCameraConfigExtra().getPlaygroundComponent();
        mIsMidi = true;

        if (context != null) {
            mAwsMixiSongsCloudfront = context.getString(R.string.aws_mixi_mididb_songs_cloudfront);
        }

        // mIsMidi was set to true just above, so this is always true.
        boolean isMixitSong = mIsMidi || cameraConfig.isSongDb() || mPlayMidiDbAsSongDb;
        cameraConfig.setIsMixitSong(isMixitSong);
        // The open event is logged after isMixitSong is stored, so it carries that value.
        EventTracker.getInstance().cameraSongOpen(cameraConfig);
    }

    public void setOverlayDownloading(int progress, int maxSize) {
        Log.d("looks_log", "setOverlayDownloading. " + looksTabsAdapter + " , " + ((looksTabsAdapter != null) ? looksTabsAdapter.getCount():"-1"));
        // Page 1 of the looks tabs adapter is cast to OverlaysTabFragment, so the overlays tab
        // must stay at that position.
        if (looksTabsAdapter != null && looksTabsAdapter.getItem(1) != null) {
            ((OverlaysTabFragment)looksTabsAdapter.getItem(1)).setDownloading(progress, maxSize);
        } else {
            Log.d("MiXiT_log", "setOverlayDownloading failed as looksTabAdapter is null or overlay item not found");
        }
    }

    public void setOverlayProgress(int progress, int maxSize) {
        if (looksTabsAdapter != null && looksTabsAdapter.getItem(1) != null) {
            ((OverlaysTabFragment)looksTabsAdapter.getItem(1)).setOverlayProgress(progress, maxSize);
        } else {
            Log.d("MiXiT_log", "setOverlayProgress failed as looksTabAdapter is null or overlay item not found");
        }
    }

    public native void writeToRecordFile();


    public void setUpCamera() {
        Log.d("audio_only_log", "setUpCamera");
        // Runs on every call, including the rebuilds from onCameraThreadFinish, and before the
        // context check.
        telrevoRT.getInstance().initialize(48000, "LICENSE_KEY_PLACEHOLDER");
        // With no context or a finishing activity nothing is built and isCameraSetUp keeps its
        // previous value.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        isCameraSetUp = true;
        setUpCameraView(); //set camera view
        GPUCameraRecorderBuilder builder = new GPUCameraRecorderBuilder((Activity) mContext, sampleGLView
        );
        builder.cameraRecordListener(new CameraRecordListener() {
                    @Override
                    public void onGetFlashSupport(boolean flashSupport) {

                    }

                    @Override
                    public void onRecordComplete() {
                        Log.d("dev_log", "onRecordComplete");
                        // A recording take shows the options menu and marks the duration
                        // calculated; any other take is used only to measure latency.
                        if (isRecording) {
                            if (mContext != null && !((Activity) mContext).isFinishing()) {
                                ((Activity) mContext).runOnUiThread(() -> {
                                    try {
                                        // Interval equals the total duration, so the timer acts as
                                        // a single delay before showing the side menu. If creating
                                        // it throws, the menu is shown at once instead.
                                        new CountDownTimer(TIME_DELTA_AFTER_STOP_BEFORE_SHOW_OPTIONS, TIME_DELTA_AFTER_STOP_BEFORE_SHOW_OPTIONS) {//show options after recording
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            public void onFinish() {
                                                if (mLayoutRecordingOptions != null) {
                                                    sideMenuFadingEdgeLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }.start();
                                    } catch (Exception e) {
                                        if (mLayoutRecordingOptions != null) {
                                            sideMenuFadingEdgeLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    setPauseStateUI();
                                });
                            }


                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    // Polls every 50 ms until onVideoFileReady sets the flag; an
                                    // interrupt is logged and does not end the loop, so this
                                    // thread runs until the file is reported ready.
                                    while (!isVideoReady) {

                                        try {

                                            Thread.sleep(50);

                                        } catch (InterruptedException e) {

                                            e.printStackTrace();


                                        }
                                    }

                                    mIsVideoDurationCalculated = true;
                                }

                            }).start();
                        } else { //calc and set latency
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    // Same 50 ms wait as the recording branch; the latency
                                    // calculation runs only once the video file is ready.
                                    while (!isVideoReady) {

                                        try {

                                            Thread.sleep(50);

                                        } catch (InterruptedException e) {

                                            e.printStackTrace();


                                        }
                                    }

                                    calcLatency();
                                }

                            }).start();
                        }
                    }

                    // Copies len bytes from the start of data, whatever pos and channels are;
                    // record_buf must hold at least len bytes or arraycopy throws. Audio outside a
                    // recording is ignored.
                    public void onCaptureAudio(byte[] data, int pos, int channels, int len) {
                        if (!isRecording) {
                            return;
                        }
                        /******************** Note Detection *********************/
                        System.arraycopy(data, 0, record_buf, 0, len);

                    }

                    @Override
                    public void onVideoFileReady() {
                        Log.d("log_tag", "onVideoFileReady");
                        try {
                            // The 100 ms pause delays the ready flag, so the pollers above see it
                            // 100 to about 150 ms after the callback.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();

                        }
                        isVideoReady = true;
                    }

                    public void onAudioRecordStart() {

                    }

                    public void onAudioRecordStop(long audioLen, int sampleRate) {
                        // The division is done in double so 48000 / 44100 is not truncated to 1.
                        // Example: audioLen 44100 at sampleRate 44100 gives 48000 / 44100 * 44100
                        // * 2 = 96000; the cast then truncates any fraction.
                        long audioLength = (long) (48000.0 / sampleRate * audioLen * 2.0);
                        Log.d("log_tag", "onAudioRecordStop: Audio_Length = " + audioLen + ", Sample_Rate = " + sampleRate + ", AudioLen = " + audioLength);
                        // Only the newest segment receives the length; with no segments the value
                        // is dropped.
                        if (mRecordingSegmentsData.size() > 0) {
                            mRecordingSegmentsData.get(mRecordingSegmentsData.size() - 1).nAudioLength = (int) audioLength;
                        }
                    }

                    @Override
                    public void onError(Exception error) {

                    }

                    @Override
                    public void onRecordStart() {
                        if (isRecording) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                public void run() {
                                    showVocalsLayout();
                                    if (audioOnlyPlayer != null) {
                                        audioOnlyPlayer.setPlayWhenReady(true);
                                    }
                                }
                            });
                        } else {
                            // Outside a recording the start animation runs 500 ms later on the
                            // main thread.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startAnimation();
                                }
                            }, 500);
                        }
                        // Clearing the ready flag at every record start makes the pollers started
                        // in onRecordComplete wait for this take's onVideoFileReady, not a flag
                        // left over from an earlier file.
                        isVideoReady = false;
                    }

                    @Override
                    public void onCameraThreadFinish() {
                        if (mContext == null || ((Activity) mContext).isFinishing()) {
                            return;
                        }
                        // A finished camera thread after a toggle rebuilds the recorder on the UI
                        // thread; the flag is cleared either way, so each toggle causes at most
                        // one rebuild.
                        if (toggleClick) {
                            ((Activity) mContext).runOnUiThread(() -> {
                                Log.d("gpu_log", "setupcamera thread finished");
                                Log.d("audio_only_log", "2");
                                Camera2VideoFragment.this.setUpCamera();
                            });

                        }
                        toggleClick = false;
                    }

                });
        // The lens choice must be on the builder before build() builds the recorder.
        builder.lensFacing(lensFacing);
        GPUCameraRecorder = builder.build();
        try {
            // Cancelling the pending timer keeps one pending applyTotalFilters call per setup,
            // even when camera switches come in quick succession.
            if (timerOverlayDisplayWhenCameraSwitch != null) {
                try {
                    timerOverlayDisplayWhenCameraSwitch.cancel();
                } catch (Exception e) {
                }
                timerOverlayDisplayWhenCameraSwitch = null;
            }
            // Filters are requested 500 ms after setup, and only if a recorder exists by then.
            timerOverlayDisplayWhenCameraSwitch = new CountDownTimer(500, 500) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    if (GPUCameraRecorder != null) {
                        applyTotalFilters();
                    }
                }
            }.start();
        } catch (Exception e) {
        }
    }

    public void setVideoAdRewarded() {
        try {
            handleTrimButtons(currentView);
            onTrimFullButtonClick();
            EventTracker.getInstance().logOboeAdRewarded();

        } catch (Exception e) {

        }
    }

    public void showSpinnerView(final boolean isVisible) {
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        // Repeated requests for the current state post nothing. The state is stored before
        // posting, so the runnable applies the latest value when it runs.
        if (spinnerViewVisibilityState == isVisible) {
            return;
        }
        Log.d("log_tag", "Show Spinner = " + isVisible);
        spinnerViewVisibilityState = isVisible;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                circularProgressIndicatorLayout.setVisibility(spinnerViewVisibilityState ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void startActivity(final Intent intent) {
        // Hides the spinner after any launch; failures while hiding are ignored so the launch
        // itself is unaffected.
        super.startActivity(intent);
        try {
            showSpinnerView(false);
        } catch (Exception e) {

        }
    }

    public void toggleSongNoteView(boolean wantToShow) {
    }

    /**
     * Full-screen progress dialog that cannot be closed with back or an outside touch; it closes
     * itself once progress reaches 100.
     */
    public static class SettingUpExperienceDialog extends DialogFragment {

        private int lastProgress = -1;
        private final Handler handler = new Handler();
        private boolean finishAnimation = false;
        private Context context;
        private CameraConfig cameraConfig;
        private CircularProgressIndicator circularProgressIndicator;
        private TextView mTextViewSettingUpExperiencePercentage;

        /**
         * The framework recreates fragments through the public no-argument constructor; such an
         * instance has no context, and onCreateView then returns no view.
         */
        public SettingUpExperienceDialog() {

        }

        public SettingUpExperienceDialog(Context context, boolean isCancelable, CameraConfig cameraConfig) {
            Logs.d("experience_log", "SettingUpExperienceDialog()");
            this.context = context;
            this.cameraConfig = cameraConfig;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            Logs.d("experience_log", "SettingUpExperienceDialog.onCreate()");
            super.onCreate(savedInstanceState);
            // The dialog has no title bar and uses the no-dim theme.
            int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.Theme_Dialog_NoDim;
            setStyle(style, theme);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Logs.d("experience_log", "SettingUpExperienceDialog.onCreateView()");


            View v = inflater.inflate(R.layout.setting_up_experience_dialog, container);

            Dialog dialog = getDialog();
            // Swallow the back key so the dialog cannot be dismissed
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            // The back-key listener is installed before this check, so even without a view the
            // dialog cannot be dismissed with back.
            if (this.context == null) {
                return null;
            }
            getDialog().setCanceledOnTouchOutside(false);
            try {
                getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            } catch (Exception e) {

            }
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the windows behind
            // it.
            getDialog().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            );

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getDialog().getWindow().setStatusBarColor(this.context.getResources().getColor(R.color.color_transparent));
            getDialog().getWindow().getDecorView().setSystemUiVisibility(0);
            getDialog().getWindow().setNavigationBarColor(this.context.getResources().getColor(R.color.dm_color_dark));

            // Initialize views
            TextView txt = (TextView) v.findViewById(R.id.message);
            if (CameraConfig.isOK(cameraConfig) && Utilities.isNotEmpty(cameraConfig.getInitCameraMessage())) {
                txt.setText(cameraConfig.getInitCameraMessage());
            }

            Logs.d("experience_log", "setting up experience onCreateView");
            mTextViewSettingUpExperiencePercentage = v.findViewById(R.id.text_view_progress_setting_up_experience_percentage);
            circularProgressIndicator = v.findViewById(R.id.circularProgressIndicator);
            return v;
        }

        private void updateProgress(int progress) {
            if (circularProgressIndicator == null || mTextViewSettingUpExperiencePercentage == null) {
                Logs.d("experience_log", "update progress return 1. " + circularProgressIndicator + ", " + mTextViewSettingUpExperiencePercentage);
                return;
            }
            // Progress only moves forward: equal or lower values are ignored, and the -1 start
            // lets 0 through. Calls made before the views exist are dropped without updating
            // lastProgress, so they can be sent again.
            if (progress <= lastProgress) {
                Logs.d("experience_log", "update progress return 2");
                return;
            }
            lastProgress = progress;
            mTextViewSettingUpExperiencePercentage.setText(progress + "%");
            circularProgressIndicator.setProgress(progress, true);

            // At 100%, wait for the indicator animation to complete before dismissing
            if (progress >= 100) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 10000 is the top drawable level, so this waits in 100 ms steps until the
                        // indicator shows full, then one more 750 ms step before dismissing. A
                        // failed dismiss is only logged.
                        if (circularProgressIndicator.getCurrentDrawable().getLevel() >= 10000) {
                            if (finishAnimation) {
                                try{
                                    dismiss();
                                } catch (Exception e){
                                    Logs.d("experience_log", "update progress exception in dismiss: " + e.getMessage());
                                }
                            } else {
                                finishAnimation = true;
                                handler.postDelayed(this, 750);
                            }
                        } else {
                            handler.postDelayed(this, 100);
                        }
                    }
                }, 0);
            }
        }

    }

    /**
     * Inner thread that reads note[0] and note[1] on every pass and writes m_nSpotNote and m_nNote
     * on the fragment.
     */
    public class ProcNoteThread extends Thread {

        private static final int HISTORY_COUNT = 6;

        public int sleep_ms_counter = 60;

        public long m_nLastTime = -1;

        @Override
        public void run() {
            while (procNoteThreadState) {
                // Polls every 50 ms while idle and every 3 ms while recording; the loop ends only
                // when procNoteThreadState turns false.
                if (!LiveEffectEngine.isRecording) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                } else {
                    try {
                        Thread.sleep(3);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The counter starts at 60 to force a reset on the first pass, then cycles 3,
                    // 6, ..., 51 before wrapping.
                    if (sleep_ms_counter > 50) {
                        sleep_ms_counter = 0;

                    }

                    sleep_ms_counter += 3;

                    m_nSpotNote = note[0];
                    // Example: a current sample of 96000 gives an offset of 2000 ms.
                    int m_offsetnote = (int) (currentSample / 48.0f); //firstSample is in samples and /48 is 1MS
                    // A negative spot note skips the history push and the view update, and the
                    // displayed note falls back to 1.
                    if (m_nSpotNote < 0) {
                        m_nNote = 1;
                        continue;
                    }

                    m_UserNote.pushNote(note[0], note[1]);
                    int singerNoteDisplay = m_vSongNote.calcSingerNoteDisplay(m_offsetnote);
                    int songNoteNumber = m_vSongNote.calcSingerNoteNumber(m_offsetnote);
                    // A non-negative singer display value maps the user note against the song
                    // note; otherwise the note comes from the user history alone, with a negative
                    // result shown as 1.
                    if (singerNoteDisplay >= 0) {
                        m_nNote = m_UserNote.calcUserNoteDisplay(songNoteNumber, singerNoteDisplay, note[0]);
                        Log.d("SongNote", String.format("userNoteNumber = %d, SingerNoteDisplay = %d, userNoteDisplay = %d, songNoteNumber = %d", note[0], singerNoteDisplay, m_nNote, songNoteNumber));
                    } else {
                        int tempNote = m_UserNote.calcNote();
                        if (tempNote < 0) {
                            m_nNote = 1;
                        } else {
                            m_nNote = tempNote;
                        }
                    }

                    m_vSongNote.moveView(m_offsetnote, m_nNote, 0, m_nSpotNote);

                    Log.d("SongNote", ", Note0 = " + note[0] + ", Note1 = " + note[1] + ", m_nNote = " + m_nNote);
                }
            }
        }


    }

    public class PlayFileThread extends Thread {
        @Override
        public void run() {
            try{
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                m_bFindHeadPos = false;

                // The Java position and the native snip offset both start from the same start
                // sample, so both sides count from the section start.
                currentSample = startSample;
                jniSetOboeSnipStartOffset(startSample);

                // The remote config is read once per thread run and reused on every tick.
                RCLChatGPT rclChatGPT = RemoteConfigLocalUtilities.getRCLChatGPT(mContext);
                updateRecordDurationTextView();

                while (playThreadState) {
                    handleVolumeSliders();

                    // The position only advances while recording or while the media player plays.
                    // Otherwise the thread polls every 10 ms and touches neither the file nor the
                    // UI.
                    if (LiveEffectEngine.isRecording || isPlayingMediaPlayer) {
                        currentSample = LiveEffectEngine.getCurrentSample();
                    }
                    else {
                        try{
                            PlayFileThread.sleep(10);
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace( );
                        }
                        continue;
                    }

                    // samples at 48 kHz
                    final float d_time_s = currentSample / 48000.0f; // unit second
                    // Despite the "_s" suffix this is milliseconds, since 48 samples make one
                    // millisecond at 48 kHz. For example, sample 96000 gives 2000 ms, and d_time_s
                    // gives 2 s.
                    final float pass_time_s = currentSample / 48.f; // unit millisecond
                    // Once playback passes the section end, the sample is not written and the UI
                    // is not updated. Instead the UI thread either finishes the recording through
                    // the Done button or stops playback and restarts.
                    if(pass_time_s > sectionMs_e){
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (LiveEffectEngine.isRecording) {
                                    mButtonDone.performClick();
                                }
                                else if (LiveEffectEngine.isPlaying) {
                                    LiveEffectEngine.setIsPlaying(false);
                                    onRestartRecording();
                                }
                            }
                        });
                        continue;
                    }
                    else {
                        try {
                            PlayFileThread.sleep(10);
                        } catch (Exception ex) { }
                    }

                    // The write comes after the section-end check, so no samples past the section
                    // end are written.
                    if (LiveEffectEngine.isRecording) {
                        writeToRecordFile();
                    }

                    // The thread ends once the host is gone or finishing, before the context is
                    // cast and UI work is posted to it.
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }

                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This runnable reads the current sample again when it runs, while
                            // d_time_s was fixed on the worker thread. The seek bar and the time
                            // text can therefore reflect slightly different samples.
                            mSeekBarPlayer.setProgress(currentSample - startSample);
                            int secondTime = (int) d_time_s;
                            setPlayerTimeText(true, secondTime);
                            lottieRecordProgress.setProgress(mSeekBarPlayer.getProgress() / (float) mSeekBarPlayer.getMax());
                            updateRecordDurationTextView();

                            if (trimButtonsState == 2) {
                                setLyricsOpacity(1.0f);
                            }
                            else if (trimButtonsState == 1) {
                                if (trimStartTimeNotFixed <= getMilliSecFromPos(currentSample * 4)) {
                                    setLyricsOpacity(1.0f);
                                }
                            }
                            else if (trimButtonsState == 3) {
                                if (trimStartTimeNotFixedForCustomPart <= getMilliSecFromPos(currentSample * 4)) {
                                    setLyricsOpacity(1.0f);
                                }
                            }
                            handleButtonDoneEnabling();
                            if (mLyricView.getVisibility() == View.VISIBLE || isAI()) {
                                long currentTimeMillis = getMilliSecFromPosNormal(currentSample * 4);
                                long sectionMsS = sectionMs_s ;
                                // Lyrics auto-scroll only when the config exists, has no start
                                // expression, is enabled and AI2 is active.
                                boolean scrollAiLyrics = rclChatGPT != null && rclChatGPT.getStartExpression() == null && isAI() && rclChatGPT.getEnable();
                                long startTimeVocal = rclSnip.getFixStartTimeMillis();
                                boolean isDesiredPartStarted;

                                if (trimButtonsState == 2) {
                                    startTimeVocal = mLyricView.getStartTimeVocal();
                                } else if (scrollAiLyrics) {
                                    // This makes the AI vocal start relative to the snip start and
                                    // never negative.
                                    startTimeVocal = Math.max(0, mLyricView.getStartTimeVocal() - rclSnip.getFixStartTimeMillis());
                                }

                                // Both sides are in milliseconds: the elapsed time since the
                                // section start is compared with the vocal start.
                                if (pass_time_s - sectionMs_s > startTimeVocal) {
                                    isDesiredPartStarted = true;
                                } else {
                                    isDesiredPartStarted = false;
                                }

                                // The countdown starts 3 s before the vocal start, clamped at 0. A
                                // vocal start of 10000 ms gives 7000; one of 2000 ms gives 0.
                                long mappedStartTime = Math.max(0, trimButtonsState == 2 ? mLyricView.getStartTimeVocal() - 3000: rclSnip.getFixStartTimeMillis() - 3000);
                                boolean isReachedTimePoint = pass_time_s - sectionMs_s > mappedStartTime;
                                mLyricView.setDesiredPartStarted(isDesiredPartStarted);

                                int count = -1;

                                if(isDesiredPartStarted){
                                    // The -1 sentinel makes this run only once, and the zero check
                                    // avoids dividing by a zero duration. For example, 54 px over
                                    // a 3000 ms duration gives 18 px per second.
                                    if(ffmpegEditorPxForSecond == -1 && aiLyricsAutoScrollDurationInMillis != 0){
                                        ffmpegEditorPxForSecond = Utilities.spToPx(mContext, 18) / ( aiLyricsAutoScrollDurationInMillis / 1000);
                                    }

                                    mLyricView.setCurrentTimeMillis(currentTimeMillis);
                                }

                                // displaying singer count
                                if(trimButtonsState == 2){
                                    // The count shows 3 until the mapped point, then counts down
                                    // by whole seconds. At 8500 ms with a mapped start of 7000, it
                                    // shows 3 - 1 = 2.
                                    if(!isReachedTimePoint) showSingerCount(3);
                                    else if(!isDesiredPartStarted) showSingerCount(3 - (int) ((currentTimeMillis - mappedStartTime) / 1000));
                                    else showSingerCount(count);
                                }else{
                                    // count stays -1 unless the scale factor is exactly 1 and
                                    // either the part has started or AI lyrics are not
                                    // auto-scrolled.
                                    if(mScaleFactor == 1f && (isDesiredPartStarted || !scrollAiLyrics)) count = mLyricView.getSingerCount(rclSnip, isAI(), currentTimeMillis, sectionMsS);
                                    showSingerCount(count);
                                }

                                // autoscrolling ai lyrics
                                try{
                                    if(isDesiredPartStarted && isAI() && aiFragment != null && aiLyricsAutoScrollDurationInMillis!= -1){
                                        // -1 means the current line's timer has not started, so it
                                        // is stamped with wall-clock time.
                                        if(startTimeOfCurrentAILyricsLine == -1){
                                            startTimeOfCurrentAILyricsLine = System.currentTimeMillis();
                                        }

                                        int delay;
                                        try{
                                            // Any failure while reading the delay falls back to 0.
                                            delay = MySharedPreferences.getConfiguration(mContext).getRclChatGPT().getLyricsDelay();
                                        }catch(Exception e){delay = 0;}

                                        // The timer scrolls once wall time since the line start
                                        // reaches duration plus delay. For example, 2000 + 500
                                        // means it scrolls after 2500 ms.
                                        if(System.currentTimeMillis() - startTimeOfCurrentAILyricsLine >= aiLyricsAutoScrollDurationInMillis + delay){
                                            Log.d("ai_log", "camera. scrollToNextLine as " + (aiLyricsAutoScrollDurationInMillis + delay));
                                            Log.d("ai_log", "camera. scrollToNextLine as " + aiLyricsAutoScrollDurationInMillis + " ms passed");

                                            ((Activity) mContext).runOnUiThread(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The first request only marks the skip. Later ones
                                                            // record the scroll start time once and then scroll.
                                                            if(skippedFirstScroll){
                                                                if(ffmpegEditorStartScrollTimeInMs == -1){
                                                                    ffmpegEditorStartScrollTimeInMs = (long) (pass_time_s - sectionMs_s);
                                                                    Log.d("ai_log", "start time of lyrics scroll is: " + ffmpegEditorStartScrollTimeInMs);
                                                                }
                                                                aiFragment.scrollToNextLine();
                                                            }
                                                            skippedFirstScroll = true;
                                                        }
                                                    }
                                            );
                                            // Resetting to -1 restarts the timer for the next line
                                            // on a later tick.
                                            startTimeOfCurrentAILyricsLine = -1;
                                        }
                                    }
                                }catch(Exception e){}

                            }
                        }
                    });
                }
            } catch (Exception ex) {
                // Any exception ends the thread, and it is logged under play_record_log.
                Log.e("play_record_log", "Exception in PlayFileThread: " + ex.getMessage());
            }
        }
    }

    /**
     * Bottom dialog with a filters page and an overlays page, a tab strip to switch between them,
     * and a seek bar whose value is passed to filtersDialogListener.
     */
    public static class FiltersDialog extends DialogFragment {
        private Context context;
        private CameraConfig cameraConfig;
        private FiltersDialogListener filtersDialogListener = null;

        private CustomViewPager customViewPager;
        private RecyclerView tabsRecyclerView;
        private RelativeLayout centerLayout;
        private LooksTabsAdapter looksTabsAdapter;

        private OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener;
        private FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener;
        private int filterComponentSelectedId;
        private int overlayComponentSelectedId;
        private int overlayComponentAutoSelectedId;


        private CustomTabAdapter customTabAdapter;
        private SeekBar seekBar;
        private TextView seekBarProgress;

        public interface FiltersDialogListener {
            void onFiltersDialogDismiss();
            void onFiltersSeekbarProgress(int progress);
        }

        public FiltersDialog() {
        }

        public FiltersDialog(Context context, CameraConfig cameraConfig,
                    OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener,
                    FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener,
                    int filterComponentSelectedId, int overlayComponentSelectedId, int overlayComponentAutoSelectedId) {
            viewBottomFilters = null;
            this.context = context;
            this.cameraConfig = cameraConfig;
            this.overlaysTabFragmentListener = overlaysTabFragmentListener;
            this.filtersTabFragmentListener = filtersTabFragmentListener;
            this.filterComponentSelectedId = filterComponentSelectedId;
            this.overlayComponentSelectedId = overlayComponentSelectedId;
            this.overlayComponentAutoSelectedId = overlayComponentAutoSelectedId;
        }

        /**
         * With no listener set, dismiss and seek bar events are not reported to anyone.
         */
        public void setFiltersDialogListener(FiltersDialogListener filtersDialogListener) {
            this.filtersDialogListener = filtersDialogListener;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // No title bar, using the bottom-dialog theme named here.
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Bottom_Dialog_NoDim);
        }

        @Override
        public View onCreateView (final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.bottom_filters_dialog, container);
            viewBottomFilters = view;

            Dialog dialog = getDialog();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(final DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key, so the dialog's default cancel
                    // handling does not run. The dismiss listener is called here instead.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            if (filtersDialogListener != null) {
                                filtersDialogListener.onFiltersDialogDismiss();
                            }
                        return true;
                    }
                    return false;
                }
            });

            // Only the argument constructor sets context; a dialog built through the empty
            // constructor gets no content view, though the back-key handler above is already
            // installed.
            if (context == null) {
                return null;
            }

            //build layout for the dialog
            dialog.setCanceledOnTouchOutside(true);
            // Any failure while adding this flag is ignored so the rest of the window setup still
            // runs.
            try {
                dialog.getWindow().addFlags(0x00040000);
            } catch (Exception e) {}
            // Touches outside this window's bounds go to the windows behind it instead of being
            // held by the dialog.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_transparent));
            dialog.getWindow().getDecorView().setSystemUiVisibility(0);
            dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_dark));

            //set listeners
            ((RelativeLayout)view.findViewById(R.id.closeLayoutFilters)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (filtersDialogListener != null) {
                        filtersDialogListener.onFiltersDialogDismiss();
                    }
                }
            });

            //Looks
            centerLayout = (RelativeLayout) view.findViewById(R.id.centerLayoutFilters);

            looksTabsAdapter = new LooksTabsAdapter(getChildFragmentManager(), context, overlaysTabFragmentListener, filtersTabFragmentListener, filterComponentSelectedId, overlayComponentSelectedId, overlayComponentAutoSelectedId, "filters");

            customViewPager = (CustomViewPager)view.findViewById(R.id.customViewPagerFilters);
            customViewPager.setAdapter(looksTabsAdapter);
            // Up to two pages on each side of the current one are kept alive instead of being
            // destroyed.
            customViewPager.setOffscreenPageLimit(2);
            // Swiping is off, so pages change only through the tab strip in clickOnCustomTab.
            customViewPager.setPagingEnabled(false);
            customViewPager.setCurrentItem(0);


            // The tab data is built for position 0 to match the pager's first item.
            customTabAdapter = new CustomTabAdapter(context, generateLooksTabsData(context, 0))
                    .setTextHeight(context, 30)
                    .setTransparentMode(true);
            customTabAdapter.setCustomTabAdapterListener(new CustomTabAdapter.CustomTabAdapterListener() {
                @Override
                public void onCustomTabClicked(CustomTab customTab, int position) {
                    Log.d("filter_log", "click on posi: " + position);

                    if (customTab != null) {
                        // Tabs with no text, and the tab already selected, are ignored, so
                        // clicking the current tab does not rebuild the strip or fire tracking
                        // events.
                        if (Utilities.isNotEmpty(customTab.getText()) && !customTab.isSelected()) {
                            clickOnCustomTab(FiltersDialog.this.context, position);
                        }
                    }
                }
            });

            //set initial  selection on none layout
            ImageView none_filters = (ImageView) view.findViewById(R.id.none_filters);
            // -1 means no filter is selected. Any other id shows the "none" tile as unselected.
            if (none_filters != null && filterComponentSelectedId != -1) {
                none_filters.setBackgroundResource(R.drawable.ic_n_none_unselected);
            }

            ((RelativeLayout)view.findViewById(R.id.parent_none_filters)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.d("filter_log", "click on nonei");
                        int pos = customViewPager.getCurrentItem();
                        // Page 0 is filters and page 1 is overlays. Any other page does nothing,
                        // and failures are only logged.
                        switch (pos) {
                            case 0:
                                clickOnNoneFilters();
                                break;
                            case 1:
                                clickOnNoneOverlays();
                                break;
                        }
                    } catch (Exception e) {
                        Utilities.logCat("noneLayout: " + e.toString());
                    }
                }
            });

            seekBarProgress = (TextView) view.findViewById(R.id.seekBarProgressFilters);
            seekBar = (SeekBar) view.findViewById(R.id.seekBarFilters);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // fromUser is not checked, so setting the progress in code also moves the
                    // label and notifies the listener.
                    seekBarProgress.setText(String.valueOf(progress));
                    // This uses the label's current width, which can still be zero before the
                    // first layout pass.
                    seekBarProgress.setX(getTextProgressPosition(seekBar, seekBarProgress));
                    if (filtersDialogListener != null) {
                        filtersDialogListener.onFiltersSeekbarProgress(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


            return view;
        }

        public void clickOnNoneFilters() {
            try {
                // Any exception, including a failed cast of page 0, is silently swallowed.
                Log.d("filter_log", "click on nonie filters");
                ((FiltersTabFragment) looksTabsAdapter.getItem(0)).clickOnNone();
            } catch (Exception e) { }
        }

        public void clickOnNoneOverlays() {
            try {
                Log.d("filter_log", "click on nonie looks");
                // Clearing to "none" applies only when no overlay was auto-selected, which is
                // marked by -1.
                if (overlayComponentAutoSelectedId == -1) {
                    ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).clickOnNone();
                }
            } catch (Exception e) {  }
        }

        private int getSeekBarThumbPosX(SeekBar seekBar) {
            // Thumb x is the left padding plus the progress share of the track. With width 500,
            // padding 20 each side, progress 50 and max 100, this gives 20 + (460 * 50) / 100 =
            // 270. Multiplying before dividing keeps integer precision, and getMax() must be above
            // zero or the division throws.
            return seekBar.getPaddingLeft() + (((seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight())
                    * seekBar.getProgress()) / seekBar.getMax());
        }

        private int getTextProgressPosition(SeekBar seekBar, View view) {
            int seekBarThumbPosX = getSeekBarThumbPosX(seekBar);
            int seekBarWidth = seekBar.getWidth();
            int labelWidth = view.getWidth();
            // condition 1: the label is pinned to the right end of the seek bar
            if (seekBarThumbPosX + labelWidth/2 >= seekBarWidth)
                return seekBarWidth - labelWidth;
            // condition 2: the label is pinned to the left end of the seek bar
            else if (seekBarThumbPosX - labelWidth/2 <= 0)
                return (int) seekBar.getX();
            else
                return seekBarThumbPosX - labelWidth/2;
        }

        /**
         * Rebuilds the tab strip for the new position before moving the pager, then records a
         * tracking event for the chosen tab.
         */
        public void clickOnCustomTab(Context context, int position) {
            if (customTabAdapter != null) {
                customTabAdapter.setData(generateLooksTabsData(context, position));
                customTabAdapter.notifyDataSetChanged();
            }

            if (tabsRecyclerView != null) {
                tabsRecyclerView.smoothScrollToPosition(position);
            }

            if (customViewPager != null) {
                customViewPager.setCurrentItem(position, true);
            }

            switch (position) {
                case 0: //Filters
                    EventTracker.getInstance().cameraLooksFiltersClicked(cameraConfig);
                    hideCenterLayout(false);
                    break;
                case 1: //Looks
                    EventTracker.getInstance().cameraLooksOverlaysClicked(cameraConfig);
                    hideCenterLayout(true);
                    break;
            }
        }

        public void hideCenterLayout(boolean status){
            if(centerLayout != null){
                // INVISIBLE keeps the layout's space, so the surrounding views do not shift.
                centerLayout.setVisibility(View.INVISIBLE);
            }
        }

        public void setOverlayProgress(int progress, int index) {
            // Page 1 is cast to OverlaysTabFragment; when the adapter is missing, the update is
            // dropped with only a log line.
            if (looksTabsAdapter != null && looksTabsAdapter.getItem(1) != null) {
                ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).setOverlayProgress(progress, index);
            } else {
                Log.d("MiXiT_log", "setOverlayProgress failed as looksTabAdapter is null or overlay item not found");
            }
        }

        public void setOverlayDownloading(int percentage, int index) {
            Log.d("looks_log", "2setOverlayDownloading. " + looksTabsAdapter + " , " + (looksTabsAdapter != null ? looksTabsAdapter.getCount() : "-1"));
            if (looksTabsAdapter != null && looksTabsAdapter.getItem(1) != null) {
                ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).setDownloading(percentage, index);
            } else {
                Log.d("MiXiT_log", "setOverlayDownloading failed as looksTabAdapter is null or overlay item not found");
            }
        }

    }

    public enum PITCH_STATE {
        PITCH_STATE_NONE,
        PITCH_STATE_SHOW,
        PITCH_STATE_HIDE
    }

    /**
     * Bottom dialog with two pages: page 0 holds the filters tab and page 1 the overlays tab,
     * which is what the casts on getItem(0) and getItem(1) assume. Only the full constructor sets
     * context; an instance built with the no-arg constructor gets no view from onCreateView.
     */
    public static class LooksDialog extends DialogFragment {

        public interface LooksDialogListener {
            public void onLooksDialogDismiss();
            public void onFiltersSeekbarProgress(int value);
        }
        private RelativeLayout centerLayout;
        private TextView seekBarProgress;
        private SeekBar seekBar;
        private CustomTabAdapter customTabAdapter;
        private RecyclerView tabsRecyclerView;
        private CustomViewPager customViewPager;
        private LooksTabsAdapter looksTabsAdapter;
        private Context context;
        private CameraConfig cameraConfig;
        private LooksDialogListener looksDialogListener = null;
        private OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener;
        private FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener;
        private int filterComponentSelectedId;
        private int overlayComponentSelectedId;
        private int overlayComponentAutoSelectedId;
        public LooksDialog(Context context, CameraConfig cameraConfig, OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener, int filterComponentSelectedId, int overlayComponentSelectedId, int overlayComponentAutoSelectedId) {
            // Clears the shared bottom-looks view until onCreateView passes in the newly inflated
            // root.
            viewBottomLooks = null;
            this.context = context;
            this.cameraConfig = cameraConfig;
            this.overlaysTabFragmentListener = overlaysTabFragmentListener;
            this.filtersTabFragmentListener = filtersTabFragmentListener;
            this.filterComponentSelectedId = filterComponentSelectedId;
            this.overlayComponentSelectedId = overlayComponentSelectedId;
            this.overlayComponentAutoSelectedId = overlayComponentAutoSelectedId;
        }
        public LooksDialog() {
        }
        public void setLooksDialogListener(LooksDialogListener looksDialogListener) {
            this.looksDialogListener = looksDialogListener;
        }
        /**
         * Any exception is swallowed, including the case where the adapter has not been created
         * before onCreateView.
         */
        public void clickOnNoneFilters(){
            try {
                ((FiltersTabFragment)looksTabsAdapter.getItem(0)).clickOnNone();
            } catch (Exception e) {
            }
        }
        public void clickOnNoneOverlays(){
            try {
                // "None" is applied to overlays only when no overlay was auto-selected (-1).
                // Otherwise the click has no effect.
                if (overlayComponentAutoSelectedId == -1) {
                    ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).clickOnNone();
                }
            } catch (Exception e) {
            }
        }

        public void hideCenterLayout(boolean hide) {
            if (centerLayout != null) {
                centerLayout.setVisibility(View.INVISIBLE);
            }
        }

        public void setOverlayDownloading(int id, int progress){
            Log.d("looks_log", "1setOverlayDownloading. "+looksTabsAdapter+" , "+(looksTabsAdapter != null ? looksTabsAdapter.getCount() : "-1"));
            // The adapter exists only after onCreateView, so calls made before that are logged and
            // dropped.
            if (looksTabsAdapter == null || looksTabsAdapter.getItem(1) == null) {
                Log.d("MiXiT_log", "setOverlayDownloading failed as looksTabAdapter is null or overlay item not found");
                return;
            }
            ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).setDownloading(id, progress);
        }
        public void setOverlayProgress(int id, int progress){
            if (looksTabsAdapter == null || looksTabsAdapter.getItem(1) == null) {
                Log.d("MiXiT_log", "setOverlayProgress failed as looksTabAdapter is null or overlay item not found");
                return;
            }
            ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).setOverlayProgress(id, progress);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, R.style.Theme_Bottom_Dialog_NoDim);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.bottom_looks_dialog, container);
            viewBottomLooks = rootView;
            final Dialog dialog = getDialog();
            // Back dismisses the dialog and consumes the key. In this class it is the only path
            // that calls onLooksDialogDismiss, so other ways of closing the dialog do not notify
            // the listener.
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if(looksDialogListener != null) {
                            looksDialogListener.onLooksDialogDismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });

            // The key listener is already attached when this returns, but no window setup, pager
            // or seek bar wiring happens without a context.
            if (context == null)
                return null;
            dialog.setCanceledOnTouchOutside(true);
            try {
                Window window = dialog.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            } catch (Exception e) { }
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Without this flag the status and navigation bar colours set below are not applied.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_transparent));
            // Resets any system UI visibility flags to the default.
            dialog.getWindow().getDecorView().setSystemUiVisibility(0);
            dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_dark));
            looksTabsAdapter = new LooksTabsAdapter(getChildFragmentManager(), context, overlaysTabFragmentListener, filtersTabFragmentListener, filterComponentSelectedId, overlayComponentSelectedId, overlayComponentAutoSelectedId, "looks");
            customViewPager = (CustomViewPager)rootView.findViewById(R.id.customViewPager);
            customViewPager.setAdapter(looksTabsAdapter);
            customViewPager.setOffscreenPageLimit(2);
            // Swiping is off, so pages change only through clickOnCustomTab.
            customViewPager.setPagingEnabled(false);
            customViewPager.setCurrentItem(0);
            // The selected tab index passed here matches the page set just above.
            customTabAdapter = new CustomTabAdapter(context, generateLooksTabsData(context, 0));
            customTabAdapter.setTextHeight(context, 30);
            customTabAdapter.setTransparentMode(true);
            customTabAdapter.setCustomTabAdapterListener(new CustomTabAdapter.CustomTabAdapterListener() {
                @Override
                public void onCustomTabClicked(CustomTab customTab, int position) {
                    if(customTab != null){
                        if(Utilities.isNotEmpty(customTab.getText())){
                            // Clicks on tabs with empty text or on the tab that is already
                            // selected do nothing, so no page switch happens and no event is
                            // tracked.
                            if(!customTab.isSelected()){
                                clickOnCustomTab(context, position);
                            }
                        }
                    }
                }
            });
            ImageView imageView = (ImageView)rootView.findViewById(R.id.none_looks);
            // -1 means no overlay is selected. Any other id shows the none icon as unselected.
            if(imageView != null && overlayComponentSelectedId != -1){
                imageView.setBackgroundResource(R.drawable.ic_n_none_unselected);
            }

            RelativeLayout noneLayout = (RelativeLayout)rootView.findViewById(R.id.parent_none_looks);
            noneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        customViewPager.getCurrentItem();
                        clickOnNoneOverlays();
                    } catch (Exception e) {
                        Utilities.logCat("noneLayout: "+e.toString());
                    }
                }
            });

            seekBarProgress = (TextView) rootView.findViewById(R.id.seekBarProgress);
            seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // This also fires for programmatic progress changes, so the listener hears
                    // every value whatever fromUser is.
                    seekBarProgress.setText(String.valueOf(progress));
                    seekBarProgress.setX(getTextProgressPosition(seekBar, seekBarProgress));
                    if(looksDialogListener != null) {
                        looksDialogListener.onFiltersSeekbarProgress(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


            return rootView;
        }
        private int getSeekBarThumbPosX(SeekBar seekBar) {
            final int trackWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
            // Thumb centre in pixels from the seek bar's left edge. Multiplying before dividing
            // keeps integer precision. Example: width 500 and padding 20 on each side give a track
            // of 460; progress 50 of max 100 gives 50*460/100 + 20 = 250.
            return seekBar.getProgress() * trackWidth / seekBar.getMax() + seekBar.getPaddingLeft();
        }

        /**
         * Centres the label over the thumb but keeps it within the bar. Example: bar width 500 and
         * label width 40 give a margin of 20. x = 250 returns 230; x = 490 returns 500 - 40 = 460;
         * x = 10 returns the bar's own X.
         */
        private int getTextProgressPosition(SeekBar seekBar, View textView){
            int x = getSeekBarThumbPosX(seekBar);
            int screenWidth = seekBar.getWidth();
            int textViewWidth = textView.getWidth();
            int margin = textViewWidth / 2;
            if(x+margin >= screenWidth) {
                return screenWidth - textViewWidth;
            } else if(x - margin <= 0) {
                return (int)seekBar.getX();
            } else {
                return x - margin;
            }
        }

        /**
         * Rebuilds the tab data with the new selection, then scrolls the tab strip and moves the
         * pager. Only positions 0 and 1 send a tracking event.
         */
        public void clickOnCustomTab(Context context, int position){

            if(customTabAdapter != null) {
                customTabAdapter.setData(generateLooksTabsData(context, position));
                customTabAdapter.notifyDataSetChanged();
            }

            if(tabsRecyclerView != null){
                tabsRecyclerView.smoothScrollToPosition(position);
            }
            if(customViewPager != null){
                customViewPager.setCurrentItem(position, true);
            }

            switch (position){
                case 0:
                    EventTracker.getInstance().cameraLooksFiltersClicked(cameraConfig);
                    hideCenterLayout(false);
                    break;
                case 1:
                    EventTracker.getInstance().cameraLooksOverlaysClicked(cameraConfig);
                    hideCenterLayout(true);
                    break;
            }
        }
    }
}
