package com.telrevo.karaoke;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.ui.VerticalSeekBarRegular;
import com.telrevo.karaoke.utils.CountDownAnimation;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.ResourceUtils;
import com.telrevo.karaoke.utils.ViewUtils;

import aa.b_2;

import java.io.File;
import java.util.List;

import l4.h;

import q4.a_2;

// Camera recording screen: sets up the views, seek bars and buttons, runs the countdown before
// recording and tears down the recording process.
public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    private View currentView;

    /**
     * Max for the hear-yourself slider. Divided by 100 this gives ratios up to 1.5. The field is
     * static and not final, so a change applies to every instance.
     */
    private static int VOLUME_HEAR_YOURSELF_MAX = 150;

    public h GPUCameraRecorder;

    private boolean playThreadState;
    private boolean procNoteThreadState;

    public String outputFolder;

    private Song mSong;
    private String strSplitFolder;

    private ImageView singerCounter;
    private Context mContext;
    private boolean mIsViewCreatedContinued;
    private boolean isTablet;

    private SeekBar mSeekBarPlayer;
    private TextView mTextViewPlayerStartTime;
    private TextView mTextViewPlayerEndTime;
    private LinearLayout mLayoutRecordingOptions;
    private Button mButtonDone;
    private Button mButtonRestart;

    private LinearLayout mLinearLayoutVocals;
    private VerticalSeekBarRegular mSeekBarVocalVolume;
    private VerticalSeekBarRegular mSeekBarMusicVolume;
    private VerticalSeekBarRegular mSeekBarHearYourselfVolume;

    private LinearLayout mLinearLayoutCameraOnOff;
    private LinearLayout mLinearLayoutPitchSpeed;
    private LinearLayout mLinearLayoutBeauty;
    private LinearLayout mLinearLayoutLooks;
    private LinearLayout mLinearLayoutFilters;
    private LinearLayout mLinearLayoutCloseButton;
    private ImageView mImageViewLooksIcon;
    private ImageView mImageViewFiltersIcon;

    private ConstraintLayout mLayoutRecordButton;
    private Button mButtonCameraOnOff;
    private Button mButtonBeauty;

    private ConstraintLayout hearYourselfLayout;

    private ImageView record;
    private LottieAnimationView lottieRecord;
    private LottieAnimationView lottieRecordProgress;

    private a_2 sampleGLView;

    private RelativeLayout autoScrollSongNameLayout;
    private CameraConfig cameraConfig;
    private RelativeLayout circularProgressIndicatorLayout;
    private CountDownAnimation countDownAnimation;
    private String coverModeType;
    private AdvanceLyricView mLyricView;
    private CardView trimFullButton;
    private FrameLayout wrapCameraView;
    private boolean mIsMidi;
    private boolean toggleClick;
    private boolean volumeHearYourselfImageViewClick;
    private float volumeHearYourselfRatio;
    private List<RecordingSegmentsData> mRecordingSegmentsData;
    private boolean mPlayMidiDbAsSongDb;
    private boolean isCountedDown;
    private boolean isRecording;
    private String mAwsMixiSongsCloudfront;
    public boolean isRecordReady;
    private int trimButtonsState;
    private boolean isStarted;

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
                    setVolumeVocalImageViewDeltaMovementY(Camera2VideoFragment.this, event.getY());
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Moving up gives a negative deltaY and raises progress. Example: progress 50
                    // and the finger moves from y=200 to y=190, so deltaY is -10 and the value
                    // before b_2.f is 60. The engine then gets 60 / 100 = 0.6f.
                    float deltaY = event.getY() - getVolumeVocalImageViewDeltaMovementY(Camera2VideoFragment.this);
                    // The last Y is updated on every MOVE, even outside the limits, so coming back
                    // into range does not apply one large jump.
                    setVolumeVocalImageViewDeltaMovementY(Camera2VideoFragment.this, event.getY());

                    getSeekBarVocalVolume(Camera2VideoFragment.this).getLocationOnScreen(getLocationOnScreenSeekBarVocalVolume(Camera2VideoFragment.this));
                    final int topViewLimit = view.getTop();
                    final int bottomViewLimit = view.getHeight() - topViewLimit;

                    int pointerY = (int) event.getY();

                    // Progress changes only while pointer Y is between top and height - top. The
                    // visible time below is stamped either way.
                    final boolean isPositionOnLimits = pointerY >= topViewLimit && pointerY <= bottomViewLimit;

                    if (isPositionOnLimits) {
                        int newProgress = b_2.f((int) (getSeekBarVocalVolume(Camera2VideoFragment.this).getProgress() - deltaY), 0, getSeekBarVocalVolume(Camera2VideoFragment.this).getMax());
                        Log.d("prog_log", "new vocal progress: " + newProgress);
                        getSeekBarVocalVolume(Camera2VideoFragment.this).setProgress(newProgress);
                        jniSetVolumeS(newProgress / 100.0f);
                    }

                    setSliderVolumeVocalVisibleTime(Camera2VideoFragment.this, System.currentTimeMillis());
                } else {
                    // UP, CANCEL and any other action also stamp the current time.
                    setSliderVolumeVocalVisibleTime(Camera2VideoFragment.this, System.currentTimeMillis());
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
                    setVolumeMusicImageViewDeltaMovementY(Camera2VideoFragment.this, event.getY());
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Same drag scheme as the vocal slider; the result goes to jniSetVolumeB.
                    float deltaY = event.getY() - getVolumeMusicImageViewDeltaMovementY(Camera2VideoFragment.this);
                    setVolumeMusicImageViewDeltaMovementY(Camera2VideoFragment.this, event.getY());

                    getSeekBarMusicVolume(Camera2VideoFragment.this).getLocationOnScreen(getLocationOnScreenSeekBarMusicVolume(Camera2VideoFragment.this));
                    final int topViewLimit = view.getTop();
                    final int bottomViewLimit = view.getHeight() - topViewLimit;

                    int pointerY = (int) event.getY();

                    final boolean isPositionOnLimits = pointerY >= topViewLimit && pointerY <= bottomViewLimit;

                    if (isPositionOnLimits) {
                        int newProgress = b_2.f((int) (getSeekBarMusicVolume(Camera2VideoFragment.this).getProgress() - deltaY), 0, getSeekBarMusicVolume(Camera2VideoFragment.this).getMax());
                        Log.d("prog_log", "new music progress: " + newProgress);
                        getSeekBarMusicVolume(Camera2VideoFragment.this).setProgress(newProgress);
                        jniSetVolumeB(newProgress / 100.0f);
                    }
                    setSliderVolumeMusicVisibleTime(Camera2VideoFragment.this, System.currentTimeMillis());
                } else {
                    setSliderVolumeMusicVisibleTime(Camera2VideoFragment.this, System.currentTimeMillis());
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
                    setVolumeHearYourselfImageViewDeltaMovementY(Camera2VideoFragment.this, event.getY());
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    float deltaY = event.getY() - getVolumeHearYourselfImageViewDeltaMovementY(Camera2VideoFragment.this);
                    setVolumeHearYourselfImageViewDeltaMovementY(Camera2VideoFragment.this, event.getY());

                    getSeekBarHearYourselfVolume(Camera2VideoFragment.this).getLocationOnScreen(getLocationOnScreenSeekBarHearYourselfVolume(Camera2VideoFragment.this));
                    final int topViewLimit = view.getTop();
                    final int bottomViewLimit = view.getHeight() - topViewLimit;

                    int pointerY = (int) event.getY();

                    final boolean isPositionOnLimits = pointerY >= topViewLimit && pointerY <= bottomViewLimit;

                    if (isPositionOnLimits) {
                        int newProgress = b_2.f((int) (getSeekBarHearYourselfVolume(Camera2VideoFragment.this).getProgress() - deltaY), 0, getSeekBarHearYourselfVolume(Camera2VideoFragment.this).getMax());
                        Log.d("prog_log", "new hear yourself progress: " + newProgress);
                        getSeekBarHearYourselfVolume(Camera2VideoFragment.this).setProgress(newProgress);
                        // The ratio follows the slider only when a headset is connected; otherwise
                        // it is 1.0 whatever the slider shows. With a max of 150 the ratio ranges
                        // from 0 to 1.5, and it is multiplied by the hear-yourself multiplier
                        // before it is sent.
                        setVolumeHearYourselfRatio(Camera2VideoFragment.this, HeadsetManager.isHeadsetConnected(getFragmentContext(Camera2VideoFragment.this)) ? newProgress / 100.0f : 1.0f);
                        jniSetVolumeR(getVolumeHearYourselfRatio(Camera2VideoFragment.this) * getHearYourselfVolumeMultiplier(Camera2VideoFragment.this));
                    }
                    setSliderVolumeHearYourselfVisibleTime(Camera2VideoFragment.this, System.currentTimeMillis());
                } else {
                    setSliderVolumeHearYourselfVisibleTime(Camera2VideoFragment.this, System.currentTimeMillis());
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
                setButtonDoneDelay(Camera2VideoFragment.this, getButtonDoneDelay(Camera2VideoFragment.this) * 4);
                // While recording, the take is paused first and the editor call waits 200 ms. With
                // nothing recording, the duration is marked as calculated so the editor can open
                // at once.
                if (isRecording(Camera2VideoFragment.this)) {
                    Log.d("camera_to_editor_log", "pauseVideoRecording");
                    pauseVideoRecordingOf(Camera2VideoFragment.this);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callStartEditorActivityWhenDurationCalculated(Camera2VideoFragment.this);
                        }
                    }, 200L);
                } else {
                    setMIsVideoDurationCalculated(Camera2VideoFragment.this, true);
                    callStartEditorActivityWhenDurationCalculated(Camera2VideoFragment.this);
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
                if (LiveEffectEngine.isRecording && getRecord(Camera2VideoFragment.this) != null) {
                    getRecord(Camera2VideoFragment.this).performClick();
                }
                if (getRecordingSegmentsData(Camera2VideoFragment.this) != null && !getRecordingSegmentsData(Camera2VideoFragment.this).isEmpty()) {
                    requestRestartConfirmationDialog(Camera2VideoFragment.this);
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
                onSideMenuComponentClickedLocalOf(Camera2VideoFragment.this, getLastSideMenuComponent(Camera2VideoFragment.this));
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
                        runStartAnimation(Camera2VideoFragment.this);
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
     * Static accessors give the anonymous listeners and other classes access to private state.
     */
    public static void onCameraViewTouch(Camera2VideoFragment fragment, MotionEvent event, int w, int h) {
        fragment.handleCameraViewTouch(event, w, h);
    }

    public static Button getButtonDone(Camera2VideoFragment fragment) {
        return fragment.mButtonDone;
    }

    public static boolean isToggleClick(Camera2VideoFragment fragment) {
        return fragment.toggleClick;
    }

    public static void setVolumeHearYourselfImageViewClick(Camera2VideoFragment fragment, boolean volumeHearYourselfImageViewClick) {
        fragment.volumeHearYourselfImageViewClick = volumeHearYourselfImageViewClick;
    }

    public static void makeLyricsOpaque(Camera2VideoFragment fragment) {
        fragment.setLyricsOpacity(1.0f);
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
            GPUCameraRecorder.c();
            GPUCameraRecorder.a();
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

}
