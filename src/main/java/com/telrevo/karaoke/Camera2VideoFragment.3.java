package com.telrevo.karaoke;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import com.telrevo.karaoke.ai.AIFragment;
import com.telrevo.karaoke.aws.AWSFileProvider;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.playground.FilterComponent;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlayComponent;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.utils.NoteCalculator;
import com.telrevo.karaoke.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import filters.GraphicFilter;

public class Camera2VideoFragment extends Fragment
        implements OverlaysTabFragment.OverlaysTabFragmentListener,
        FiltersTabFragment.FiltersTabFragmentListener {
    /**
     * The stretch buffer size starts at this value.
     */
    private static int BUFFER_SIZE = 4096;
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

    private int startSample = 0;
    private int endSample = 0;
    private int currentSample = 0;
    private boolean mIsMidi = false;
    private float mTonesTranspose = 0;
    private CoverHeadphoneType coverHeadphonesType = CoverHeadphoneType.NONE;
    /**
     * Keys map to download results. ConcurrentHashMap allows updates from several threads but
     * rejects null keys and values.
     */
    private Map<Integer, Boolean> mMapDownloadSuccess = new ConcurrentHashMap<>();

    /**
     * Atomic so the flag can be read and set from any thread without extra locking.
     */
    private AtomicBoolean mIsLayoutTimelineBlackHeightsAvailable = new AtomicBoolean(false);
    private boolean mIsBeautyOn = false;

    /**
     * The snips strip defaults to a span of 0 to 3000 with zero height until measured.
     */
    private int recyclerViewSnipsStart = 0, recyclerViewSnipsEnd = 3000, recyclerViewSnipsTop = 0, recyclerViewSnipsBottom = 0;
    private boolean isSnipFullSelected = false;
    /**
     * -1 means no border is being dragged.
     */
    private int SELECTED_BORDER_DRAG_TYPE = -1;
    public lens.CameraFacing lensFacing = lens.CameraFacing.FRONT;
    private boolean toggleClick = false;

    private GraphicFilter graphicFilter = null;
    private Effect graphicEffect = null;
    private GraphicFilter beautyFilter = null;
    private GraphicFilter overlayFilter = null;
    private String strSplitFolder = "";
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
    private float volumeVocalImageViewDeltaMovementY = 0F;
    private float volumeMusicImageViewDeltaMovementY = 0F;
    private float volumeHearYourselfImageViewDeltaMovementY = 0F;

    /**
     * -1 means the slider is not currently shown.
     */
    private long sliderVolumeVocalVisibleTime = -1;
    private long sliderVolumeMusicVisibleTime = -1;
    private long sliderVolumeHearYourselfVisibleTime = -1;
    /**
     * A slider stays visible for 2000 ms before hiding, and shrinks to its mini form after 500 ms.
     */
    private final int volumeSlidersVisibileBeforeInvisibleInMs = 2000;
    private final int volumeSlidersVisibileBeforeMiniInMs = 500;

    private float volumeHeadsetR = 0.0F;

    private float volumeHearYourselfRatio = 0.0f;
    /**
     * 1.0 leaves the hear-yourself level unchanged.
     */
    private float hearYourSelfVolumeMultiplier = 1.0f;

    private List<RecordingSegmentsData> mRecordingSegmentsData = new ArrayList<>();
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
    private AudioRecord recorder = null;

    private boolean mIsVideoDurationCalculated = false;
    private boolean isRecordingChanged = false;
    private List<AWSFileProvider> awsFileProvider = new ArrayList<>();

    public boolean isCameraSetUp = false;
    public boolean spinnerViewVisibilityState = true;

    private NoteCalculator m_SingerNote = new NoteCalculator();
    private NoteCalculator m_UserNote = new NoteCalculator();
    private boolean songNoteViewVisible = false;

    /**
     * -1 means no earlier camera state is recorded.
     */
    private int m_nPrevCameraState = -1;
    private String m_LooksEffectName = "None";
    private String m_FilterEffectName = "None";
    private String m_PresetEffectName = "";
    private Effect m_LooksEffect = null;

    /**
     * -1 means nothing is selected yet in that tab.
     */
    private int filterComponentSelectedId = -1;
    private int overlayComponentAutoSelectedId = -1;
    private int overlayComponentSelectedId = -1;
    private boolean isHeadsetOboeValueInit = false;

    private boolean isInBackground = false;
    private int currentSampleBeforeBackground = 0;
    private Context mContext = null;
    private String mAwsMixiSongsCloudfront = "";
    private boolean isDownloadComplete = false;

    public int sliderComponentSingersIndex = -1;

    private AIFragment aiFragment = null;

    private long aiLyricsAutoScrollDurationInMillis = -1, startTimeOfCurrentAILyricsLine = -1;
    private boolean skippedFirstScroll = false;

    private boolean mIsViewCreatedContinued = false;
    public boolean isRecordReady = false;

    /**
     * Atomic, so a compare-and-set can make the headphones advice appear at most once.
     */
    private AtomicBoolean mIsHeadphonesRecommendedShown = new AtomicBoolean(false);
    private Dialog headphonesDialog = null;

    /**
     * Default camera frame size of 1280 x 720, landscape.
     */
    public int m_nCameraWidth = 1280;
    public int m_nCameraHeight = 720;

    public boolean isFullMode = false;

    private boolean isTablet = false;
    public byte[] record_buf = new byte[2048];
    public short[] note_buf = new short[2496];
    /**
     * Holds two note values.
     */
    public short[] note = new short[2];
    public int m_nNote = 0;
    public int m_nSpotNote = 0;

    public CountDownTimer timerOverlayDisplayWhenCameraSwitch = null;

    /**
     * -1 marks the section start as unset. The constructor gives the section end and the ms bounds
     * the same value.
     */
    private int sectionIndex_s = -1;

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
                    if (Camera2VideoFragment.getViewBottomLooks() != null) {
                        noneView = (ImageView) Camera2VideoFragment.getViewBottomLooks().findViewById(R.id.none_looks);
                    }
                    if (isNone) {
                        if (noneView != null) {
                            noneView.setBackgroundResource(R.drawable.ic_n_none_selected);
                        }
                        // The display name is localized, while the second name is always resolved
                        // in Locale.US. That keeps tracking values the same in every language.
                        effect = new Effect(Camera2VideoFragment.getFragmentContext(Camera2VideoFragment.this).getString(R.string.none),
                                StringUtils.getLocalizedResources(Camera2VideoFragment.getFragmentContext(Camera2VideoFragment.this),
                                        R.string.none, Locale.US), EffectsUIHandler.LOOKS_EFFECT);
                        Utilities.logCat("overlayComponent: none");
                    } else if (component != null) {
                        if (noneView != null) {
                            noneView.setBackgroundResource(R.drawable.ic_n_none_unselected);
                        }
                        effect = new Effect(component.getKey(), component.getKey(), EffectsUIHandler.LOOKS_EFFECT);
                        Utilities.logCat("overlayComponent: " + component.toString());
                    }
                    Camera2VideoFragment.setLooksEffectName(Camera2VideoFragment.this, effect.mEffectName);
                    Camera2VideoFragment.setLooksEffect(Camera2VideoFragment.this, effect);
                    EventTracker.getInstance()
                            .cameraLooksOverlaysItemClicked(Camera2VideoFragment.getCameraConfig(Camera2VideoFragment.this),
                                    isNone ? "None" : effect.mEffectNameEnglish);
                    // None is detected by comparing the localized display name with the current
                    // R.string.none. A component whose key equals that text is therefore treated
                    // as None too.
                    if (effect.mEffectName.equals(Camera2VideoFragment.getFragmentContext(Camera2VideoFragment.this)
                            .getString(R.string.none))) {
                        Camera2VideoFragment.callCleanLooksEffect(Camera2VideoFragment.this);
                    } else {
                        if (Camera2VideoFragment.getFragmentContext(Camera2VideoFragment.this) == null) {
                            return;
                        }
                        // Slot 0 of the 15-entry resource list holds the current looks name. It
                        // must be set before extraction starts.
                        Camera2VideoFragment.getResourceList(Camera2VideoFragment.this)[0] = effect.mEffectName;
                        Camera2VideoFragment.invokeExtractWebmToPngFiles(Camera2VideoFragment.this, effect, position);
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
                    effect = new Effect(Camera2VideoFragment.getFragmentContext(Camera2VideoFragment.this).getString(R.string.none),
                            StringUtils.getLocalizedResources(Camera2VideoFragment.getFragmentContext(Camera2VideoFragment.this),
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
                if (!Camera2VideoFragment.shouldKeepSnipsHidden(Camera2VideoFragment.this)
                        && Camera2VideoFragment.getParentSnips(Camera2VideoFragment.this) != null) {
                    Camera2VideoFragment.getParentSnips(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                }
                Camera2VideoFragment.this.hideUI(false);
                Logs.d("side_menu_log", "looks DISMISS");
                Camera2VideoFragment fragment = Camera2VideoFragment.this;
                // After the dialog closes, the last side menu component is replayed so the menu
                // returns to its prior state.
                Camera2VideoFragment.onSideMenuComponentClickedLocalOf(fragment,
                        Camera2VideoFragment.getLastSideMenuComponent(fragment));
            }
        };
        filtersDialogListener = new FiltersDialogListener() {
            @Override
            public void onFiltersDialogDismiss() {
                // This mirrors the looks dismiss: restore snips, show the UI, then replay the last
                // side menu component.
                if (!Camera2VideoFragment.shouldKeepSnipsHidden(Camera2VideoFragment.this)
                        && Camera2VideoFragment.getParentSnips(Camera2VideoFragment.this) != null) {
                    Camera2VideoFragment.getParentSnips(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                }
                Camera2VideoFragment.this.hideUI(false);
                Logs.d("side_menu_log", "looks DISMISS");
                Camera2VideoFragment fragment = Camera2VideoFragment.this;
                Camera2VideoFragment.onSideMenuComponentClickedLocalOf(fragment,
                        Camera2VideoFragment.getLastSideMenuComponent(fragment));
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
                    if (Camera2VideoFragment.getViewBottomFilters() != null) {
                        noneView = (ImageView) Camera2VideoFragment.getViewBottomFilters().findViewById(R.id.none_filters);
                    }
                    if (isNone) {
                        if (noneView != null) {
                            Log.d("filter_log", "none filters set background");
                            noneView.setBackgroundResource(R.drawable.ic_n_none_selected);
                        } else {
                            Log.d("filter_log", "none filters is null");
                        }
                        effect = new Effect(Camera2VideoFragment.getFragmentContext(Camera2VideoFragment.this)
                                .getString(R.string.filter_none),
                                StringUtils.getLocalizedResources(Camera2VideoFragment.getFragmentContext(Camera2VideoFragment.this),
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
                        Camera2VideoFragment.setFilterComponentSelectedId(Camera2VideoFragment.this, component.getId());
                        EventTracker.getInstance()
                                .cameraLooksFiltersItemClicked(Camera2VideoFragment.getCameraConfig(Camera2VideoFragment.this),
                                        Camera2VideoFragment.getFilterComponentSelectedId(Camera2VideoFragment.this));
                        // The name is set before the filter is requested, so the request sees the
                        // new selection.
                        Camera2VideoFragment.setFilterEffectName(Camera2VideoFragment.this, effect.mEffectName);
                        Log.d("filter_log",
                                "filter id: " + Camera2VideoFragment.getFilterComponentSelectedId(Camera2VideoFragment.this) + ", name:"
                                        + Camera2VideoFragment.getFilterEffectName(Camera2VideoFragment.this));
                        Camera2VideoFragment.requestGraphicFilter(Camera2VideoFragment.this, effect);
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
        looksExpandUndoVisibility = 0;
        looksExpandDoneVisibility = 0;
        looksExpandRecordVisibility = 0;
        looksExpandLottieRecordVisibility = 0;
        looksExpandLottieRecordProgressVisibility = 0;
        looksExpandTimelineVisibility = 0;
        filtersExpandUndoVisibility = 0;
        filtersExpandDoneVisibility = 0;
        filtersExpandRecordVisibility = 0;
        filtersExpandLottieRecordVisibility = 0;
        filtersExpandLottieRecordProgressVisibility = 0;
        filtersExpandTimelineVisibility = 0;
    }

    // Static accessors for the fragment's state.
    public static int getCurrentPos(Camera2VideoFragment fragment) {
        return fragment.currentPos;
    }

    public static Effect getLooksEffect(Camera2VideoFragment fragment) {
        return fragment.m_LooksEffect;
    }

    public static void setFfmpegEditorPxForSecond(Camera2VideoFragment fragment, long ffmpegEditorPxForSecond) {
        fragment.ffmpegEditorPxForSecond = ffmpegEditorPxForSecond;
    }

    public static GraphicFilter getGroupFilterOf(Camera2VideoFragment fragment) {
        return fragment.getGroupFilter();
    }

    public static void updateSettingUpExperienceDialogOf(Camera2VideoFragment fragment, int state) {
        fragment.updateSettingUpExperienceDialog(state);
    }

    public static int getCurrentSample(Camera2VideoFragment fragment) {
        return fragment.currentSample;
    }

    public static NoteCalculator getUserNote(Camera2VideoFragment fragment) {
        return fragment.m_UserNote;
    }

    public static void setFfmpegEditorStartScrollTimeInMs(Camera2VideoFragment fragment, long ffmpegEditorStartScrollTimeInMs) {
        fragment.ffmpegEditorStartScrollTimeInMs = ffmpegEditorStartScrollTimeInMs;
    }

    public static List getListBitmapsFromFileOf(Camera2VideoFragment fragment, File file) {
        return fragment.getListBitmapsFromFile(file);
    }

    public static void updateTextViewPartOf(Camera2VideoFragment fragment) {
        fragment.updateTextViewPart();
    }

    public static View getCurrentView(Camera2VideoFragment fragment) {
        return fragment.currentView;
    }

    /**
     * Position at which the trim was applied, 0 until set.
     */
    public static int getTrimApplyPos(Camera2VideoFragment fragment) {
        return fragment.m_nTrimApplyPos;
    }

    public static void setFilterComponentSelectedId(Camera2VideoFragment fragment, int filterComponentSelectedId) {
        fragment.filterComponentSelectedId = filterComponentSelectedId;
    }

    /**
     * Converts a position into milliseconds through the fragment's own mapping.
     */
    public static long getMilliSecFromPosOf(Camera2VideoFragment fragment, int pos) {
        return fragment.getMilliSecFromPos(pos);
    }

    public static void updateTrimButtonsStateOf(Camera2VideoFragment fragment, int state) {
        fragment.updateTrimButtonsState(state);
    }
}
