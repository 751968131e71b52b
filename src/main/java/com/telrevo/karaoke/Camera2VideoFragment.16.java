package com.telrevo.karaoke;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.permission.PermissionsSystemStatus;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.FileUtil;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import l4.h;

public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    /**
     * When CAMERA_STATE_CURRENT equals this value, recording uses the audio recording type and the
     * camera controls are hidden. The field is not final, so it can be reassigned.
     */
    public static int CAMERA_STATE_OFF = 2;
    private CameraConfig cameraConfig;
    private PlaygroundComponent cameraConfigPlaygroundComponent;
    private View currentView;
    private Context mContext;
    private CountDownTimer countDownTimerCalculated;
    private CoverHeadphoneType coverHeadphonesType;
    public h GPUCameraRecorder;
    private boolean isRecording;

    private boolean isRecordingChanged;
    private boolean isStarted;
    private LinearLayout mLinearLayoutVocals;
    public int m_nSingerCount;
    private boolean mIsMidi;
    private String m_PresetEffectName;
    private boolean playThreadState;
    private PlayFileThread playFileThread;
    public int CAMERA_STATE_CURRENT;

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
                        invokeFinishWithCancel(Camera2VideoFragment.this);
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
                    getSingerCounter(Camera2VideoFragment.this).setVisibility(View.INVISIBLE);
                } else if (m_nSingerCount > 0) {
                    getSingerCounter(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                    // m_nSingerCount indexes this array, so a positive count must be 1 to 3. Slot
                    // 0 is never read here, because 0 takes neither branch.
                    getSingerCounter(Camera2VideoFragment.this).setBackgroundResource(new int[] {0, R.drawable.counter_1, R.drawable.counter_2, R.drawable.counter_3}[m_nSingerCount]);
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
                    getCountDownTimerCalculated(Camera2VideoFragment.this).cancel();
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
            if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF && !(d0.a_2.a(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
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
                jniSeekFileB(getCurrentSample(Camera2VideoFragment.this));
                jniSeekFileS(getCurrentSample(Camera2VideoFragment.this));
                jniSeekFileR(getCurrentSample(Camera2VideoFragment.this));

                Log.d("rec_log", "start video recording 3");

                if (getFragmentContext(Camera2VideoFragment.this) != null)
                    finalIsHeadsetConnected[0] = HeadsetManager.getConnectedHeadset(getFragmentContext(Camera2VideoFragment.this)).equals(CoverHeadphoneType.WIRED.getType());
                Logs.d("play_record_log", "isHeadsetConnected: " + finalIsHeadsetConnected[0] + ", set play record if true");
                // The recording and playing flags are always set as opposites, and this choice
                // decides which path onFinished takes.
                if (!isPlayingMediaPlayer(Camera2VideoFragment.this)) {
                    LiveEffectEngine.setIsRecording(true);
                    LiveEffectEngine.setIsPlaying(false);
                } else {
                    LiveEffectEngine.setIsRecording(false);
                    LiveEffectEngine.setIsPlaying(true);
                }
                Log.d("play_record_log", "startVideoRecording: startHearYourselfWithoutRecording");
                invokeUpdateOboe(Camera2VideoFragment.this);
                if (isMidi(Camera2VideoFragment.this)) {
                    Log.d("rec_log", "startVideoRecording");
                    long currentMs = getMilliSecFromPosOf(Camera2VideoFragment.this,getCurrentPos(Camera2VideoFragment.this));
                    Log.d("tick_log", "currentPos: " + getCurrentPos(Camera2VideoFragment.this) + ", currentMs: " + currentMs);
                }
                setMIsVideoDurationCalculated(Camera2VideoFragment.this, false);

            }

            @Override
            public void onFinished() {
                Log.d("rec_log", "on progress done.");
                // If a media player was playing when onProgress ran, no UI is changed and no
                // recording is started.
                if (LiveEffectEngine.isPlaying) return;

                if (getLayoutRecordingOptions(Camera2VideoFragment.this) != null) {
                    getSideMenuFadingEdgeLayout(Camera2VideoFragment.this).setVisibility(View.INVISIBLE);
                    getLayoutTimeline(Camera2VideoFragment.this).setVisibility(View.INVISIBLE);
                    getRecord(Camera2VideoFragment.this).setBackgroundResource(0);
                }

                getButtonDone(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                getLinearLayoutCloseButton(Camera2VideoFragment.this).setVisibility(View.INVISIBLE);


                if (getAutoScrollSongNameLayout(Camera2VideoFragment.this) != null) {
                    getAutoScrollSongNameLayout(Camera2VideoFragment.this).setVisibility(View.INVISIBLE);
                }

                if (getLooksEffect(Camera2VideoFragment.this) != null) {
                    String mEffectName = getLooksEffect(Camera2VideoFragment.this).mEffectName;
                    if (FragmentStrings.matchesStringResource(Camera2VideoFragment.this, R.string.none, mEffectName) || getLooksEffect(Camera2VideoFragment.this).m_nNoteGame == 0) {
                        getSongNoteView(Camera2VideoFragment.this).setVisibility(isSongNoteViewVisible(Camera2VideoFragment.this) ? View.VISIBLE : View.GONE);
                    }
                } else {
                    getSongNoteView(Camera2VideoFragment.this).setVisibility(isSongNoteViewVisible(Camera2VideoFragment.this) ? View.VISIBLE : View.GONE);
                }

                try {
                    (getRecord(Camera2VideoFragment.this)).setBackgroundResource(0);
                } catch (Exception ignored) {
                }

                if (getLottieRecord(Camera2VideoFragment.this) != null) {
                    getLottieRecord(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams paramsLottieRecordProgress = (ConstraintLayout.LayoutParams) getLottieRecordProgress(Camera2VideoFragment.this).getLayoutParams();
                    getLottieRecord(Camera2VideoFragment.this).setMinAndMaxProgress(0f, 1f);
                    // A speed of -1 plays the Lottie record animation backwards over the 0 to 1
                    // range set just above.
                    getLottieRecord(Camera2VideoFragment.this).setSpeed(-1);
                    getLottieRecord(Camera2VideoFragment.this).playAnimation();
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                    valueAnimator.setDuration(getLottieRecord(Camera2VideoFragment.this).getDuration());
                    valueAnimator.addUpdateListener(valueAnimation -> {
                        float end = (float) valueAnimation.getAnimatedValue();
                        Log.d("lottie_log", "end: " + end);
                        // The ring grows from 102 dp to 110 dp as the animator goes from 0 to 1;
                        // at 0.5 it is 106 dp. Layout params are reapplied only when the pixel
                        // size actually changes, not on every frame.
                        if (paramsLottieRecordProgress.width != Utilities.dpToPx(getFragmentContext(Camera2VideoFragment.this), 102 + end * 8)) {
                            paramsLottieRecordProgress.width = Utilities.dpToPx(getFragmentContext(Camera2VideoFragment.this), 102 + end * 8);
                            paramsLottieRecordProgress.height = Utilities.dpToPx(getFragmentContext(Camera2VideoFragment.this), 102 + end * 8);
                            Log.d("lottie_log", "progress: " + Utilities.dpToPx(getFragmentContext(Camera2VideoFragment.this), 102 + end * 8));
                            getLottieRecordProgress(Camera2VideoFragment.this).setLayoutParams(paramsLottieRecordProgress);
                        }
                    });
                    valueAnimator.start();
                }

                if (getLottieRecordProgress(Camera2VideoFragment.this) != null) {
                    getLottieRecordProgress(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                }

                if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {

                    setRecordingType(Camera2VideoFragment.this, getRecordingAudio(Camera2VideoFragment.this));

                    getLinearLayoutCameraOnOff(Camera2VideoFragment.this).setVisibility(View.INVISIBLE);
                    getLinearLayoutLooks(Camera2VideoFragment.this).setVisibility(View.INVISIBLE);
                    getLinearLayoutBeauty(Camera2VideoFragment.this).setVisibility(View.INVISIBLE);


                    hideTrimLayout(Camera2VideoFragment.this);


                    // Segment files are named by creation time in milliseconds under files/Split.
                    // Camera-off segments use the "temp_" prefix and camera segments use "rec_".
                    String pathToSave = getFragmentContext(Camera2VideoFragment.this).getFilesDir().getAbsolutePath() + File.separator + "Split/" + "temp_" + System.currentTimeMillis() + ".mp4";

                    // The segment is added before the null check on GPUCameraRecorder, so in this
                    // branch a segment entry exists even when recording is not started.
                    getRecordingSegmentsData(Camera2VideoFragment.this).add(new RecordingSegmentsData(getCurrentPos(Camera2VideoFragment.this), pathToSave, getFilterComponentSelectedId(Camera2VideoFragment.this), CAMERA_STATE_CURRENT));

                    runShowVocalsLayout(Camera2VideoFragment.this);
                    handleSideMenuButtonsVisibilitiesOf(Camera2VideoFragment.this);

                    if (getAudioOnlyPlayer(Camera2VideoFragment.this)!= null) {
                        getAudioOnlyPlayer(Camera2VideoFragment.this).setPlaying(true);
                    }

                    if (GPUCameraRecorder == null) {
                        Log.d("gpu_log", "ao: gpu == null. dont start, return");
                        return;
                    }

                    GPUCameraRecorder.b(pathToSave, true);
                    Log.d("rec_log", "gpu start");
                } else {
                    setRecordingType(Camera2VideoFragment.this, getRecordingCamera(Camera2VideoFragment.this));

                    // A camera segment is added and started only when GPUCameraRecorder is present
                    // and its d field is false. Otherwise only a log line is written.
                    if (GPUCameraRecorder != null && !GPUCameraRecorder.d) {
                        String pathToSave = getFragmentContext(Camera2VideoFragment.this).getFilesDir().getAbsolutePath() + File.separator + "Split/" + "rec_" + System.currentTimeMillis() + ".mp4";
                        getRecordingSegmentsData(Camera2VideoFragment.this).add(new RecordingSegmentsData(getCurrentPos(Camera2VideoFragment.this), pathToSave, getFilterComponentSelectedId(Camera2VideoFragment.this), CAMERA_STATE_CURRENT));
                        Log.d("rec_log", "Start video recording... " + pathToSave);
                        try {
                            GPUCameraRecorder.b(pathToSave, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Log.d("log_tag", "Already Video Recording");
                    }
                }

                setMIsVideoDurationCalculated(Camera2VideoFragment.this, false);
                handlePitchSpeedButtonOf(Camera2VideoFragment.this);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
