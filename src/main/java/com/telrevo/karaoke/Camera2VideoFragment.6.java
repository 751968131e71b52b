package com.telrevo.karaoke;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.permission.PermissionUtilities;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.ResourceUtils;

import engine.Spleeter;

import java.io.File;
import java.util.List;
import java.util.Map;

import filter.GraphicFilter;

import org.greenrobot.eventbus.EventBus;

public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener,
        FiltersTabFragment.FiltersTabFragmentListener {
    private ImageView record;
    private RelativeLayout toggleSongNoteView;
    private FrameLayout wrapCameraView;
    private View mViewBlackUnderRecordLayout;
    private LottieAnimationView lottieRecord;
    private LottieAnimationView lottieRecordProgress;
    private Dialog headphonesDialog;

    private LinearLayout mLinearLayoutVocals;
    private LinearLayout mLinearLayoutCameraOnOff;
    private Button mButtonCameraOnOff;
    private AppCompatTextView textViewPart;
    private ShadowTextView textViewRecordDuration;
    private Button mButtonDone;
    private Button mButtonRestart;
    private LinearLayout mLinearLayoutCloseButton;
    private LinearLayout mLayoutTimeline;
    private GraphicFilter overlayFilter;

    private int m_nPrevCameraState;
    public static int CAMERA_STATE_OFF = 2;

    public int CAMERA_STATE_CURRENT;
    public static int CAMERA_STATE_BACK;
 
    private boolean mIsBeautyOn;

    private int filterComponentSelectedId;

    private String m_strBeepVideoPath = "";

    private List<RecordingSegmentsData> mRecordingSegmentsData;

    private CameraConfig cameraConfig;

    private int m_nTrimApplyPos;

    private int currentPos;

    private int trimButtonsState;

    private String m_LooksEffectName;
    private String m_FilterEffectName;

    private Map<Integer, Boolean> mMapDownloadSuccess;
    private boolean isAutoMicPermissionRequest;
    private boolean isAutoCameraOnOffClicked;

    private boolean toggleClick;
    private Context mContext;
    public boolean isRecordReady;
    private boolean isStarted;
    private BottomSheetBehavior bottomSheetBehaviorFilters;
    private BottomSheetBehavior bottomSheetBehaviorLooks;

    public boolean isFullMode;

    private int trimStartTimeNotFixedForCustomPart;

    public long downloadFilesStartTime;

    // visibilities restored when the looks sheet collapses
    public int looksExpandUndoVisibility;
    public int looksExpandDoneVisibility;
    public int looksExpandRecordVisibility;
    public int looksExpandLottieRecordVisibility;
    public int looksExpandLottieRecordProgressVisibility;
    public int looksExpandTimelineVisibility;

    // visibilities restored when the filters sheet collapses
    public int filtersExpandUndoVisibility;
    public int filtersExpandDoneVisibility;
    public int filtersExpandRecordVisibility;
    public int filtersExpandLottieRecordVisibility;
    public int filtersExpandLottieRecordProgressVisibility;
    public int filtersExpandTimelineVisibility;

    public static void setToggleClick(Camera2VideoFragment fragment, boolean toggleClick) {
        fragment.toggleClick = toggleClick;
    }

    public static void releaseCameraOf(Camera2VideoFragment fragment) {
        fragment.releaseCamera();
    }

    public static Button getButtonCameraOnOff(Camera2VideoFragment fragment) {
        return fragment.mButtonCameraOnOff;
    }

    public static ShadowTextView getTextViewRecordDuration(Camera2VideoFragment fragment) {
        return fragment.textViewRecordDuration;
    }

    public static void setTrimStartTimeNotFixedForCustomPart(Camera2VideoFragment fragment,
            int trimStartTimeNotFixedForCustomPart) {
        fragment.trimStartTimeNotFixedForCustomPart = trimStartTimeNotFixedForCustomPart;
    }

    public static void callSetButtonsVisibility(Camera2VideoFragment fragment) {
        fragment.setButtonsVisibility();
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
                        callStartTutorial(Camera2VideoFragment.this);
                        handleMicPermission();
                        runCallForYouRecommended(Camera2VideoFragment.this);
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
                if (!getLayoutTimelineBlackHeightsAvailable(Camera2VideoFragment.this).get() &&
                        getWrapCameraView(Camera2VideoFragment.this) != null &&
                        getWrapCameraView(Camera2VideoFragment.this).getHeight() != 0 &&
                        getViewBlackUnderRecordLayout(Camera2VideoFragment.this) != null &&
                        getViewBlackUnderRecordLayout(Camera2VideoFragment.this).getHeight() != 0) {
                    getLayoutTimelineBlackHeightsAvailable(Camera2VideoFragment.this).getAndSet(true);
                    applyTimelineConstraints(Camera2VideoFragment.this, paramsCameraView, paramsBlackUnderRecord);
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
                    getViewBlackUnderRecordLayout(Camera2VideoFragment.this).setVisibility(View.GONE);
                    requestAlignTutorialAndRecordButtonToBottom(Camera2VideoFragment.this);
                }
                if (!getLayoutTimelineBlackHeightsAvailable(Camera2VideoFragment.this).get() &&
                        getWrapCameraView(Camera2VideoFragment.this) != null &&
                        getWrapCameraView(Camera2VideoFragment.this).getHeight() != 0 &&
                        getViewBlackUnderRecordLayout(Camera2VideoFragment.this) != null) {
                    // The flag is set even when the black view height is 0, so in that case the
                    // constraints are never applied by either listener.
                    getLayoutTimelineBlackHeightsAvailable(Camera2VideoFragment.this).getAndSet(true);
                    if (getViewBlackUnderRecordLayout(Camera2VideoFragment.this).getHeight() != 0) {
                        applyTimelineConstraints(Camera2VideoFragment.this, paramsCameraView, paramsBlackUnderRecord);
                    } else if (!isFullMode) {
                        getViewBlackUnderRecordLayout(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                        requestAlignTutorialAndRecordButtonToBottom(Camera2VideoFragment.this);
                    }
                }
            }
        });
    }

}
