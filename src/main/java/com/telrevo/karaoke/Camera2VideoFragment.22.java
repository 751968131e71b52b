package com.telrevo.karaoke;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;

import l4.b_2;
import l4.h;
import l4.i_2;
import l4.j;

import q4.a_2;

import telrevo.telrevoRT;

public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    private CameraConfig cameraConfig;

    public h GPUCameraRecorder;

    public int m_nNote;
    public int m_nSpotNote;

    public short[] note;

    public boolean spinnerViewVisibilityState;

    private boolean isRecording;
    public boolean isCameraSetUp;

    private Context mContext;
    public byte[] record_buf;
    /******************* GUI Control ********************/
    private a_2 sampleGLView;
    private RelativeLayout toggleSongNoteView;
    private View currentView;

    public CountDownTimer timerOverlayDisplayWhenCameraSwitch;

    public j lensFacing;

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
        i_2 builder = new i_2((Activity) mContext, sampleGLView
        );
        builder.e = new b_2() {
                    @Override
                    public void onGetFlashSupport(boolean flashSupport) {

                    }

                    @Override
                    public void onRecordComplete() {
                        Log.d("dev_log", "onRecordComplete");
                        // A recording take shows the options menu and marks the duration
                        // calculated; any other take is used only to measure latency.
                        if (getIsRecording(Camera2VideoFragment.this)) {
                            if (getFragmentContext(Camera2VideoFragment.this) != null && !((Activity) getFragmentContext(Camera2VideoFragment.this)).isFinishing()) {
                                ((Activity) getFragmentContext(Camera2VideoFragment.this)).runOnUiThread(() -> {
                                    try {
                                        // Interval equals the total duration, so the timer acts as
                                        // a single delay before showing the side menu. If creating
                                        // it throws, the menu is shown at once instead.
                                        new CountDownTimer(getTimeDeltaAfterStopBeforeShowOptions(Camera2VideoFragment.this), getTimeDeltaAfterStopBeforeShowOptions(Camera2VideoFragment.this)) {//show options after recording
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            public void onFinish() {
                                                if (getLayoutRecordingOptions(Camera2VideoFragment.this) != null) {
                                                    getSideMenuFadingEdgeLayout(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }.start();
                                    } catch (Exception e) {
                                        if (getLayoutRecordingOptions(Camera2VideoFragment.this) != null) {
                                            getSideMenuFadingEdgeLayout(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                                        }
                                    }
                                    refreshPauseStateUI(Camera2VideoFragment.this);
                                });
                            }


                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    // Polls every 50 ms until onVideoFileReady sets the flag; an
                                    // interrupt is logged and does not end the loop, so this
                                    // thread runs until the file is reported ready.
                                    while (!isVideoReady(Camera2VideoFragment.this)) {

                                        try {

                                            Thread.sleep(50);

                                        } catch (InterruptedException e) {

                                            e.printStackTrace();


                                        }
                                    }

                                    setMIsVideoDurationCalculated(Camera2VideoFragment.this, true);
                                }

                            }).start();
                        } else { //calc and set latency
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    // Same 50 ms wait as the recording branch; the latency
                                    // calculation runs only once the video file is ready.
                                    while (!isVideoReady(Camera2VideoFragment.this)) {

                                        try {

                                            Thread.sleep(50);

                                        } catch (InterruptedException e) {

                                            e.printStackTrace();


                                        }
                                    }

                                    runCalcLatency(Camera2VideoFragment.this);
                                }

                            }).start();
                        }
                    }

                    // Copies len bytes from the start of data, whatever pos and channels are;
                    // record_buf must hold at least len bytes or arraycopy throws. Audio outside a
                    // recording is ignored.
                    public void onCaptureAudio(byte[] data, int pos, int channels, int len) {
                        if (!getIsRecording(Camera2VideoFragment.this)) {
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
                        setVideoReady(Camera2VideoFragment.this, true);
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
                        if (getRecordingSegmentsData(Camera2VideoFragment.this).size() > 0) {
                            ((RecordingSegmentsData) getRecordingSegmentsData(Camera2VideoFragment.this).get(getRecordingSegmentsData(Camera2VideoFragment.this).size() - 1)).nAudioLength = (int) audioLength;
                        }
                    }

                    @Override
                    public void onError(Exception error) {

                    }

                    @Override
                    public void onRecordStart() {
                        if (getIsRecording(Camera2VideoFragment.this)) {
                            ((Activity) getFragmentContext(Camera2VideoFragment.this)).runOnUiThread(new Runnable() {
                                public void run() {
                                    runShowVocalsLayout(Camera2VideoFragment.this);
                                    if (getAudioOnlyPlayer(Camera2VideoFragment.this) != null) {
                                        getAudioOnlyPlayer(Camera2VideoFragment.this).v(true);
                                    }
                                }
                            });
                        } else {
                            // Outside a recording the start animation runs 500 ms later on the
                            // main thread.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runStartAnimation(Camera2VideoFragment.this);
                                }
                            }, 500);
                        }
                        // Clearing the ready flag at every record start makes the pollers started
                        // in onRecordComplete wait for this take's onVideoFileReady, not a flag
                        // left over from an earlier file.
                        setVideoReady(Camera2VideoFragment.this, false);
                    }

                    @Override
                    public void onCameraThreadFinish() {
                        if (getFragmentContext(Camera2VideoFragment.this) == null || ((Activity) getFragmentContext(Camera2VideoFragment.this)).isFinishing()) {
                            return;
                        }
                        // A finished camera thread after a toggle rebuilds the recorder on the UI
                        // thread; the flag is cleared either way, so each toggle causes at most
                        // one rebuild.
                        if (isToggleClick(Camera2VideoFragment.this)) {
                            ((Activity) getFragmentContext(Camera2VideoFragment.this)).runOnUiThread(() -> {
                                Log.d("gpu_log", "setupcamera thread finished");
                                Log.d("audio_only_log", "2");
                                Camera2VideoFragment.this.setUpCamera();
                            });

                        }
                        setToggleClick(Camera2VideoFragment.this, false);
                    }

                };
        final int width = i_2.f;
        final int height = i_2.g;
        i_2.f = width;
        i_2.g = height;
        final int fps = i_2.h;
        final int bitrate = i_2.i;
        i_2.h = fps;
        i_2.i = bitrate;
        // The lens choice must be on the builder before a() builds the recorder.
        builder.b = lensFacing;
        GPUCameraRecorder = builder.a();
        try {
            // Cancelling the pending timer keeps one pending requestTotalFilters call per setup,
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
                        requestTotalFilters(Camera2VideoFragment.this);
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
                getCircularProgressIndicatorLayout(Camera2VideoFragment.this).setVisibility(spinnerViewVisibilityState ? View.VISIBLE : View.GONE);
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

        public static CircularProgressIndicator getCircularProgressIndicator(SettingUpExperienceDialog dialog) {
            return dialog.circularProgressIndicator;
        }

        public static boolean isFinishAnimation(SettingUpExperienceDialog dialog) {
            return dialog.finishAnimation;
        }

        public static Handler getHandler(SettingUpExperienceDialog dialog) {
            return dialog.handler;
        }

        public static void setFinishAnimation(SettingUpExperienceDialog dialog) {
            dialog.finishAnimation = true;
        }

        public static void applyProgress(SettingUpExperienceDialog dialog, int progress) {
            dialog.updateProgress(progress);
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
                        if (getCircularProgressIndicator(SettingUpExperienceDialog.this).getCurrentDrawable().getLevel() >= 10000) {
                            if (isFinishAnimation(SettingUpExperienceDialog.this)) {
                                try{
                                    dismiss();
                                } catch (Exception e){
                                    Logs.d("experience_log", "update progress exception in dismiss: " + e.getMessage());
                                }
                            } else {
                                setFinishAnimation(SettingUpExperienceDialog.this);
                                getHandler(SettingUpExperienceDialog.this).postDelayed(this, 750);
                            }
                        } else {
                            getHandler(SettingUpExperienceDialog.this).postDelayed(this, 100);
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
            while (isProcNoteThreadState(Camera2VideoFragment.this)) {
                // Polls every 50 ms while idle and every 3 ms while recording; the loop ends only
                // when isProcNoteThreadState turns false.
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
                    int m_offsetnote = (int) (getCurrentSample(Camera2VideoFragment.this) / 48.0f); //firstSample is in samples and /48 is 1MS
                    // A negative spot note skips the history push and the view update, and the
                    // displayed note falls back to 1.
                    if (m_nSpotNote < 0) {
                        m_nNote = 1;
                        continue;
                    }

                    getUserNote(Camera2VideoFragment.this).pushNote(note[0], note[1]);
                    int singerNoteDisplay = getSongNoteView(Camera2VideoFragment.this).calcSingerNoteDisplay(m_offsetnote);
                    int songNoteNumber = getSongNoteView(Camera2VideoFragment.this).calcSingerNoteNumber(m_offsetnote);
                    // A non-negative singer display value maps the user note against the song
                    // note; otherwise the note comes from the user history alone, with a negative
                    // result shown as 1.
                    if (singerNoteDisplay >= 0) {
                        m_nNote = getUserNote(Camera2VideoFragment.this).calcUserNoteDisplay(songNoteNumber, singerNoteDisplay, note[0]);
                        Log.d("SongNote", String.format("userNoteNumber = %d, SingerNoteDisplay = %d, userNoteDisplay = %d, songNoteNumber = %d", note[0], singerNoteDisplay, m_nNote, songNoteNumber));
                    } else {
                        int tempNote = getUserNote(Camera2VideoFragment.this).calcNote();
                        if (tempNote < 0) {
                            m_nNote = 1;
                        } else {
                            m_nNote = tempNote;
                        }
                    }

                    getSongNoteView(Camera2VideoFragment.this).moveView(m_offsetnote, m_nNote, 0, m_nSpotNote);

                    Log.d("SongNote", ", Note0 = " + note[0] + ", Note1 = " + note[1] + ", m_nNote = " + m_nNote);
                }
            }
        }


    }
}
