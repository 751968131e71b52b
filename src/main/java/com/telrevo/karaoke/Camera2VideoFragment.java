package com.telrevo.karaoke;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.skydoves.balloon.Balloon;
import com.telrevo.karaoke.ai.AIFragment;
import com.telrevo.karaoke.aws.AWSFileProvider;
import com.telrevo.karaoke.billing.BillingMoveToDialogFragment;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.editor.SideMenuAdapter;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.ffmpeg.FFmpegUtils;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.LooksTabsAdapter;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.snip.RecyclerViewSnips;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.ui.CustomTabAdapter;
import com.telrevo.karaoke.ui.CustomViewPager;
import com.telrevo.karaoke.ui.ScrollTextView;
import com.telrevo.karaoke.ui.VerticalSeekBarRegular;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.CountDownAnimation;
import com.telrevo.karaoke.utils.NoteCalculator;
import com.telrevo.karaoke.utils.TimeUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import l4.h;
import l4.j;
import o4.b_2;

import q4.a_2;
import y6.h2_2;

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

    private final int SIZE_AMPLITUDES;
    private int PROC_TIME_STRETCH_CHUNK_SIZE;
    public int CAMERA_STATE_CURRENT;
    private int RECORDING_TYPE = 0;
    private int RECORDING_NOT_STARTED = 0;
    private int RECORDING_CAMERA;
    private int RECORDING_AUDIO;
    private int TIME_DELTA_AFTER_STOP_BEFORE_SHOW_OPTIONS;
    private int MIN_TIME_ENABLE_BUTTON_DONE;
    private int TIMER_MAIN_STOP_TOTAL;
    private int TIMER_MAIN_STOP_TICK;
    /**
     * Which edge of the selection is being dragged. Left is 0, right is 1, and -1 means no drag is
     * in progress.
     */
    private final static int SELECTED_BORDER_DRAG_LEFT = 0;
    private final static int SELECTED_BORDER_DRAG_RIGHT = 1;
    private final static int SELECTED_BORDER_DRAG_NONE = -1;

    private int startSample;
    private int endSample;
    private int currentSample;
    private boolean mIsMidi = false;
    private float mTonesTranspose = 0;
    private CoverHeadphoneType coverHeadphonesType;
    private String coverModeType;
    private AtomicBoolean mIsLayoutTimelineBlackHeightsAvailable;

    private boolean mIsBeautyOn;

    private int recyclerViewSnipsStart;
    private int recyclerViewSnipsEnd;
    private int recyclerViewSnipsTop;
    private int recyclerViewSnipsBottom;
    private boolean isSnipFullSelected;
    private int SELECTED_BORDER_DRAG_TYPE;
        /*
    AUDIO ONLY WITH LOOP START
     */

    // Audio Only instances
    private FrameLayout audioOnlyLayout;
    private PlayerView audioOnlyPlayerView;
    private h2_2 audioOnlyPlayer;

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
    public h GPUCameraRecorder = null;
    public j lensFacing;
    private CameraConfig cameraConfig;
    private PlaygroundComponent cameraConfigPlaygroundComponent;

    private AtomicBoolean mIsHeadphonesRecommendedShown;
    private Dialog headphonesDialog;

    private boolean toggleClick = false;

    private b_2 graphicFilter, beautyFilter, overlayFilter;
    private Effect graphicEffect;
    private String strSplitFolder;

    private SongNoteView m_vSongNote;

    private final float seekBarScaledVolumeValueAfterSecond;

    private boolean volumeVocalImageViewClick = false;
    private boolean volumeMusicImageViewClick = false;
    private boolean volumeHearYourselfImageViewClick = false;
    private int[] locationOnScreenSeekBarVocalVolume;
    private int[] locationOnScreenSeekBarMusicVolume;
    private int[] locationOnScreenSeekBarHearYourselfVolume;
    private float volumeVocalImageViewDeltaMovementY = 0;
    private float volumeMusicImageViewDeltaMovementY = 0;
    private float volumeHearYourselfImageViewDeltaMovementY = 0;
    private long sliderVolumeVocalVisibleTime = 0,
            sliderVolumeMusicVisibleTime = 0,
            sliderVolumeHearYourselfVisibleTime = 0;
    private final int volumeSlidersVisibileBeforeInvisibleInMs,
            volumeSlidersVisibileBeforeMiniInMs;

    private float volumeHeadsetR = 0;
    private float volumeHearYourselfRatio;
    private float hearYourSelfVolumeMultiplier;

    private List<RecordingSegmentsData> mRecordingSegmentsData;
    private ProcNoteThread procNoteThread = null;
    private boolean procNoteThreadState = false;
    private PlayFileThread playFileThread = null;
    private boolean playThreadState;
    private CountDownTimer mTimerForMainStop;
    private boolean isPlayingMediaPlayer;
    private MediaPlayer mediaPlayer;
    private Song mSong;
    private boolean mIsMixiDuet;
    private boolean mPlayMidiDbAsSongDb = false;
    private int m_nTrimApplyPos = 0;
    private boolean isAI = false;
    private boolean isCountedDown = false;

    private int fullSongDurationMs = 0;
    private int trimStartStretchPos = 0;
    private int stretchSampleSizeBytes = 0;
    private int currentPosStretched = 0;
    private int currentPos = 0;

    private boolean isRecording = false;
    private boolean isAutoMicPermissionRequest = false;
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
    private boolean mIsVideoDurationCalculated;
    private a_2 sampleGLView;
    private ShadowTextView textViewRecordDuration;

    private Balloon balloonCameraOnOff, balloonRecord, balloonTrim;

    private String mFileBg, mFileVocal, mFileRecord;

    private boolean isRecordingChanged = false;
    private List<AWSFileProvider> awsFileProvider;
    public boolean isCameraSetUp = false;
    public boolean spinnerViewVisibilityState;

    private final static int REQUEST_RECORD_AUDIO_PERMISSION = 200;

    private NoteCalculator m_SingerNote;
    private NoteCalculator m_UserNote;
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

    private AIFragment aiFragment;
    private FragmentContainerView aiFragmentContainerView;
    private ConstraintLayout parentSnips;
    private Map<Integer, Boolean> mMapDownloadSuccess;
    private File mDownloadedLyricsFile;
    private long aiLyricsAutoScrollDurationInMillis;
    private long startTimeOfCurrentAILyricsLine;
    private boolean skippedFirstScroll;
    private boolean mIsViewCreatedContinued;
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
    private Context mContext;
    private boolean isDownloadComplete;

    public int m_nCameraWidth, m_nCameraHeight;
    public boolean isFullMode = false;
    private boolean isTablet;

    public byte[] record_buf = null;
    public short[] note_buf = null;
    public short[] note = null;
    public int m_nNote = 0, m_nSpotNote = 0;

    public CountDownTimer timerOverlayDisplayWhenCameraSwitch;

    private int sectionIndex_s = 0, sectionIndex_e = 0;
    private int sectionMs_s = 0, sectionMs_e = 0;
    private int trimStartTimeFixed = 0, trimEndTimeFixed = 0, trimStartTimeNotFixed = 0, trimStartTimeNotFixedForCustomPart = 0, trimButtonsState = 0;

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

    private String mAwsMixiSongsCloudfront;

    private String[] mResourceList;

    private int prevXMotionEventDown = 0;

    public int seekBarWidth;
    private int currentSampleBeforeBackground;
    private boolean isInBackground = false;
    private boolean isHeadsetOboeValueInit = false;

    private LooksTabsAdapter looksTabsAdapter;
    private CustomTabAdapter customTabAdapter;

    private LooksTabsAdapter filtersTabsAdapter;
    private CustomTabAdapter customTabAdapterFilters;
    public int sliderComponentSingersIndex;

    private int m_nPrevCameraState;

    private String m_LooksEffectName, m_FilterEffectName, m_PresetEffectName;
    private Effect m_LooksEffect;

    private CustomViewPager customViewPager, customViewPagerFilters;

    /**
     * Tab indexes in the looks pager. Filters is 0 and overlays is 1, so they must match the
     * adapter's tab order.
     */
    public static final int POSITION_FILTERS = 0;
    public static final int POSITION_OVERLAYS = 1;

    private int filterComponentSelectedId;
    private int overlayComponentAutoSelectedId;
    private int overlayComponentSelectedId;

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
                        setOpenBillingType(Camera2VideoFragment.this,
                                BillingUtilities.openBilling((Activity) getActivityContext(Camera2VideoFragment.this), VipFeature.VipFeatureTopic.FULL_SONG.code(),
                                1));
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onSkipClick() {
                    // Marking comes before the re-entry below. The re-entry passes the gate at the
                    // top only once billingDialogDisplayed is true; otherwise the dialog would be
                    // offered again.
                    markBillingDialogDisplayed(Camera2VideoFragment.this);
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
                    if (getActivityContext(Camera2VideoFragment.this) != null
                            && !((Activity) getActivityContext(Camera2VideoFragment.this)).isFinishing()) {
                        showSpinnerView(false);
                        openEditorActivity(
                                isMixiDuet(Camera2VideoFragment.this),
                                ((RecordingSegmentsData) getRecordingSegmentsData(Camera2VideoFragment.this).get(0)).strStoredPath,
                                getCoverHeadphonesType(Camera2VideoFragment.this).getType()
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
                    Log.d(TAG, "mp4 exists? " + new File(((RecordingSegmentsData) getRecordingSegmentsData(Camera2VideoFragment.this).get(0)).strStoredPath).exists());

                    RemoteConfigLocalUtilities.getRCLCompressor(getActivityContext(Camera2VideoFragment.this));

                    // The merge needs the camera config for both the loop video's input and output
                    // paths. Without a config, the editor opens with no merge.
                    if (getCameraConfig(Camera2VideoFragment.this) != null) {
                        // The merge runs only when the recording changed. Otherwise the previously
                        // produced loop file is left as it is.
                        if (isRecordingChanged(Camera2VideoFragment.this)) {
                            // samples to milliseconds at 48 kHz
                            int totalRecordingCurrentSample = getCurrentSample(Camera2VideoFragment.this) - getStartSample(Camera2VideoFragment.this);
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
                                    getCameraConfig(Camera2VideoFragment.this).getAudioOnlyLoopInternalPath(),
                                    audioOriginalPath, //internal path for input file
                                    audioMergeEndTime,
                                    getCameraConfig(Camera2VideoFragment.this).getAudioOnlyLoopInternalPathWithAudioLengthDuration()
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

}
