package com.telrevo.karaoke;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import com.skydoves.balloon.Balloon;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.ai.AIFragment;
import com.telrevo.karaoke.balloon.BalloonConfig;
import com.telrevo.karaoke.balloon.BalloonFactory;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.permission.PermissionUtilities;
import com.telrevo.karaoke.permission.PermissionsSystemStatus;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.ui.VerticalSeekBarRegular;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.TimeUtils;
import java.util.concurrent.atomic.AtomicBoolean;

import glview.GLSampleView;
import player.ExoPlayerWrapper;

public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    private static int BUFFER_SIZE = 4096;
    public static int CAMERA_STATE_OFF = 2;
    public int CAMERA_STATE_CURRENT;

    private Context mContext;
    private int PROC_TIME_STRETCH_CHUNK_SIZE;
    /**
     * Static, so the last value set is shared by every instance of this fragment.
     */
    private static float mScaleFactor = 1;

    private float mTonesTranspose;
    private int m_nTrimApplyPos;

    private int trimStartStretchPos; // convert the trimStart position in the wave file to the stretched thing
    private int stretchSampleSizeBytes; //total size of samples after stretch
    private int sectionMs_s, sectionMs_e;
    private int startSample, endSample, currentSample;
    private ExoPlayerWrapper audioOnlyPlayer;
    private View currentView;
    private Balloon balloonCameraOnOff;
    private Balloon balloonTrim;
    private Balloon balloonRecord;
    private GLSampleView sampleGLView;
    private FrameLayout wrapCameraView;

    private AppCompatTextView textViewPart;


    private Button mButtonRestart;


    private SeekBarValues seekBarsValues;
    private TextView mTextViewPlayerStartTime;
    private TextView mTextViewPlayerEndTime;
    private AdvanceLyricView mLyricView;


    private ImageView record;


    private LinearLayout mLinearLayoutCameraOnOff;
    private CameraConfig cameraConfig;
    private boolean isAI;

    private FragmentContainerView aiFragmentContainerView;


    private AIFragment aiFragment;


    private LinearLayout mLinearLayoutVocals;
    private VerticalSeekBarRegular mSeekBarMusicVolume;
    private VerticalSeekBarRegular mSeekBarVocalVolume;
    private ConstraintLayout hearYourselfLayout;
    private Dialog headphonesDialog;
    private AtomicBoolean mIsHeadphonesRecommendedShown;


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
                    if (getSongNoteView(Camera2VideoFragment.this) != null) {
                        if (getSongNoteView(Camera2VideoFragment.this).getVisibility()
                                != View.VISIBLE) {
                            getLinearLayoutCloseButton(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                        }
                    }
                    if (getAutoScrollSongNameLayout(Camera2VideoFragment.this) != null) {
                        getAutoScrollSongNameLayout(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                    }
                }
            });


            // Show volume layout
            showVocalsLayout();

        }
    }


    private void setUpCameraView() {
        wrapCameraView = currentView.findViewById(R.id.wrap_view);
        sampleGLView = new GLSampleView(mContext.getApplicationContext());
        // The container is emptied each time, and the GL view is attached only when the camera is
        // not off. The touch listener is set either way.
        wrapCameraView.removeAllViews();
        if (CAMERA_STATE_CURRENT != CAMERA_STATE_OFF) {
            wrapCameraView.addView(sampleGLView);
        }
        sampleGLView.setTouchListener((event, width, height) -> onCameraViewTouch(this, event, width, height));

        // new Handler() binds to the calling thread's looper, so this must run on a looper thread.
        // The off-camera step runs after the current message, once the setup above has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {
                    offCameraOf(Camera2VideoFragment.this);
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
            balloonCameraOnOff.o(mLinearLayoutCameraOnOff);

            EventTracker.getInstance().logPrerecordTutorial(1);

            View bindingBalloonCameraOnOff = balloonCameraOnOff.c.d;
            Button buttonOk = bindingBalloonCameraOnOff.findViewById(R.id.button_ok);

            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTutorialButtons(1, 50);
                    getBalloonCameraOnOff(Camera2VideoFragment.this).f();
                    EventTracker.getInstance().logPrerecordTutorialExit(1);
                    getBalloonTrim(Camera2VideoFragment.this).p(getTrimLayout(Camera2VideoFragment.this));
                    EventTracker.getInstance().logPrerecordTutorial(2);

                }
            });

            // Captured before the chain starts. The last step passes it instead of 50.
            float translationZOfRecordButton = record.getTranslationZ();

            View bindingBalloonTrim = balloonTrim.c.d;
            Button buttonOk2 = bindingBalloonTrim.findViewById(R.id.button_ok);
            buttonOk2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTutorialButtons(2, 50);
                    getBalloonTrim(Camera2VideoFragment.this).f();
                    EventTracker.getInstance().logPrerecordTutorialExit(2);
                    getBalloonRecord(Camera2VideoFragment.this).o(getRecord(Camera2VideoFragment.this));
                    EventTracker.getInstance().logPrerecordTutorial(3);
                }
            });

            View bindingBalloonRecord = balloonRecord.c.d;
            // Copied to a final local because layoutTutorial is reassigned, and the anonymous
            // class below can capture only effectively final locals.
            RelativeLayout finalViewTutorial1 = layoutTutorial;
            Button buttonOk3 = bindingBalloonRecord.findViewById(R.id.button_ok);
            buttonOk3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTutorialButtons(3, (int) translationZOfRecordButton);
                    getBalloonRecord(Camera2VideoFragment.this).f();
                    EventTracker.getInstance().logPrerecordTutorialExit(3);
                    if (finalViewTutorial1 != null) {
                        finalViewTutorial1.setVisibility(View.GONE);
                    }
                    // Completion is stored only at the last step, so leaving mid-chain shows the
                    // tutorial again next time.
                    MySharedPreferences.setBalloonCameraTutorialShowed(getFragmentContext(Camera2VideoFragment.this));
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
                        EventTracker.getInstance().cameraHeadphonesDialogClosed(getCameraConfig(Camera2VideoFragment.this));
                        closeHeadphonesDialogOf(Camera2VideoFragment.this);
                    }
                });

                RelativeLayout button = headphonesDialog.findViewById(R.id.button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance().cameraHeadphonesDialogClosed(getCameraConfig(Camera2VideoFragment.this));
                        closeHeadphonesDialogOf(Camera2VideoFragment.this);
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
                        invokeFinishWithCancel(Camera2VideoFragment.this);
                    }

                    @Override
                    public void clickOnYes() {

                        EventTracker.getInstance().logPermissionMicAreYouSureDecision(1);

                        moveToMicAskPermissionOf(Camera2VideoFragment.this, activity);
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
                            invokeUndo(Camera2VideoFragment.this);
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
                            EventTracker.getInstance().logCameraExitDeleteFiles(getFragmentContext(Camera2VideoFragment.this)
                                    , getCameraConfig(Camera2VideoFragment.this), false);
                        }

                        @Override
                        public void clickOnYes() {
                            EventTracker.getInstance().logCameraExitDeleteFiles(getFragmentContext(Camera2VideoFragment.this)
                                    , getCameraConfig(Camera2VideoFragment.this), true);

                            // Each stored segment file is deleted, then the list is cleared, and
                            // only then does the screen go back. With an empty or null list it
                            // goes straight back.
                            if (getRecordingSegmentsData(Camera2VideoFragment.this) != null) {
                                for (int i = 0; i < getRecordingSegmentsData(Camera2VideoFragment.this).size(); i++) {
                                    FileUtil.deleteFileFromStorage(((RecordingSegmentsData) getRecordingSegmentsData(Camera2VideoFragment.this).get(i)).strStoredPath);
                                }
                                getRecordingSegmentsData(Camera2VideoFragment.this).clear();
                            }
                            onBackPressedCallback();
                            Log.d("camera_log", "deletionConfirmation");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
