package com.telrevo.karaoke;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.trim.TrimUtilities;
import com.telrevo.karaoke.wav.SoundUtils;

import engine.Spleeter;

import java.io.File;

import l4.h;

import util.ExceptionLogger;
import y6.h2_2;

public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener {

    private Boolean mIsAudioOnly;
    public boolean isPlaying;


    private String m_strBeepVideoPath;
    public int BufferElements2Rec;
    private boolean m_bVideoReady = false;

    private String thumbnailVideoPath;
    private String thumbnailStagePath;
    private String thumbnailOutputTime;

    public int[] bBuff;
    public int[] rBuff;
    public int[] rBuffClean;
    public int[] rBuffNoise;
    public int[] sBuff;
    /**
     * Must hold at least 2048 shorts, because each played chunk writes that many to the
     * AudioTrack.
     */
    public short[] outputBuff;

    public h2_2 player;
    public h GPUCameraRecorder;

    public class LastShareState {
        public boolean isVideoOn = true;
        public int volumeMusic = -1;
        public int volumeVocals = -1;
        /**
         * These defaults make the first isChanged call report a change unless the caller passes
         * exactly -1 and this placeholder id.
         */
        public String idThemes = "12345";
        public String id3d = "12345";
        public String idEffects = "12345";
        public int trimStart = -1;
        public int trimEnd = -1;

        /**
         * The private constructor means only EditorActivity can create a state.
         */
        private LastShareState() {
        }

        /**
         * Returns true as soon as any field differs from the stored state. Strings are compared
         * with equals on the stored value.
         */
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

    private Activity activity;


    public class Interval {

        public int start;      // start time
        public int end;        // end time
        public Effect effect;

        public int flag;

        public Interval(int start, int end, Effect effect, int flag) {
            this.start = start;
            this.end = end;
            this.effect = effect;

            this.flag = flag;
        }
    }

    public boolean m_not_consecutive_chunk;

    public class PlayFileThread extends Thread {
        @Override
        public void run() {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            m_not_consecutive_chunk = true;
            setCurrentPos(EditorActivity.this, getStartPos(EditorActivity.this));
            openAudioFiles(EditorActivity.this);
            initialRCLSnipCopy(EditorActivity.this);

            while (getPlayThreadState(EditorActivity.this)) {

                // While the slider is touched or playback is paused, the loop polls every 50 ms
                // and reads nothing, so the file positions stay where they are.
                if (getIsTouched(EditorActivity.this) || !isPlaying) {
                    try {
                        Log.d("pl_log", getIsTouched(EditorActivity.this) + " || " + isPlaying);
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        Log.d("log_tag", "exception 13: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    // The clean flag is re-read on every pass, so the RClean and RNoise files are
                    // only seeked and read while it holds.
                    boolean isClean = queryCleanApplied(EditorActivity.this);
                    if (getCurrentPosition(EditorActivity.this) >= getEndPos(EditorActivity.this)) {
                        // seek to the beginning of the beat

                        jniSeekFileB(getStartPos(EditorActivity.this));
                        jniSeekFileS(getStartPos(EditorActivity.this));
                        // Positions count 48 units per millisecond (48 kHz), so the Bluetooth
                        // delay in ms is scaled by 48; a 100 ms delta moves the vocal files 4800
                        // units ahead. Only the R files get this offset; B and S seek to the plain
                        // start.
                        jniSeekFileR(getStartPos(EditorActivity.this) + (getSyncBluetoothDeltaInMs(EditorActivity.this) * 48));
                        if (isClean) {

                            jniSeekFileRClean(getStartPos(EditorActivity.this) + (getSyncBluetoothDeltaInMs(EditorActivity.this) * 48));
                            jniSeekFileRNoise(getStartPos(EditorActivity.this) + (getSyncBluetoothDeltaInMs(EditorActivity.this) * 48));
                        }
                        setCurrentPos(EditorActivity.this, getStartPos(EditorActivity.this));

                        getSliderPlayer(EditorActivity.this).setValue(0);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    Logs.d("player_logg", "restart. player.seekTo: " + ((getStartPos(EditorActivity.this) - getStartPosBackup(EditorActivity.this)) / 48) + " ms");
                                    // The seek offset is in milliseconds relative to the backup
                                    // start, so it matches the audio position only while both use
                                    // the same 48-units-per-ms scale.
                                    player.e0((getStartPos(EditorActivity.this) - getStartPosBackup(EditorActivity.this)) / 48);
                                } catch (Exception e) {

                                    ExceptionLogger.d(e, new StringBuilder("exception when trying to restart the exo player to the start pos of the rangeSlider: "), "timeline_log");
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

                        invokeUpdateTrimPosition(EditorActivity.this);
                        applyAudioEffectChunk(EditorActivity.this, outputBuff, sBuff, bBuff, rBuff,
                                getCurrentPosition(EditorActivity.this),
                                m_not_consecutive_chunk);
                        // Only the first chunk after the thread starts is flagged as
                        // non-consecutive. Later chunks, including those after the loop back to
                        // the start, pass false.
                        m_not_consecutive_chunk = false;

                        Logs.d("pl_log", "editor seekBarPlayer.setProgress(: " + (getCurrentPosition(EditorActivity.this) - getStartPos(EditorActivity.this)) + ")");
                        if (!getIsUserTouchSeekBarPlayer(EditorActivity.this)) {

                            // The value is clamped at 0 so that a position before the trim start
                            // never gives the slider a negative value.
                            getSliderPlayer(EditorActivity.this).setValue(Math.max(0, getCurrentPosition(EditorActivity.this) - getStartPos(EditorActivity.this)));
                        }

                        getAudioTrack(EditorActivity.this).write(outputBuff, 0, 2048);
                        Log.d("spleeter_log", "nread: " + 2048 + ", currentPos: " + getCurrentPosition(EditorActivity.this));

                        float volumeForFadeEffect =
                                TrimUtilities.getFadeVolumeByCurrentTime(
                                        false,
                                        getCameraConfig(EditorActivity.this),
                                        callGetMilliSecFromPosNormal(EditorActivity.this, getCurrentPosition(EditorActivity.this) - getStartPos(EditorActivity.this)),
                                        getTotalTrimMilliSec(EditorActivity.this),
                                        getRclSnip(EditorActivity.this).getFadeEndTimeMillis());
                        // The fade volume is computed from the position of the chunk just written,
                        // relative to the trim start, and applied after the write.
                        getAudioTrack(EditorActivity.this).setVolume(volumeForFadeEffect);

                        // This flag is set only once, so the video player is started from the
                        // first audio chunk and not from later ones.
                        if (!getIsAudioStarted(EditorActivity.this).get()) {

                            getIsAudioStarted(EditorActivity.this).set(true);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (player != null) {

                                        Log.d("player_logg", "setPlay ready: " + isPlaying);
                                        player.v(isPlaying);
                                    }
                                }
                            });
                        }

                        // This runnable reads the current position when it runs on the UI thread.
                        // By then the position below may already have advanced.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Dividing by 48000 gives whole seconds, truncated, measured from
                                // the backup start and not from the current trim start.
                                String playDuration = SoundUtils.getDuration((getCurrentPosition(EditorActivity.this) - getStartPosBackup(EditorActivity.this)) / 48000);
                                getPlayerStartTimeView(EditorActivity.this).setText(playDuration);
                                Logs.d("timeline_log", "playthread secs: " + playDuration + ". " + (float) (getCurrentPosition(EditorActivity.this) / 48) + ", " + (float) (getStartPos(EditorActivity.this) / 48) + ", " + (float) (getEndPos(EditorActivity.this) / 48) + ", " + ((float) (getEndPos(EditorActivity.this) - getStartPos(EditorActivity.this)) / 48.0f) + ", " + (float) (getStartPosBackup(EditorActivity.this) / 48));

                                invokeUpdateTimeLine(EditorActivity.this, getCurrentPosition(EditorActivity.this));
                            }
                        });

                        // The position advances by 1024 units per chunk even though 2048 shorts go
                        // to the AudioTrack each time. At 48 units per ms, one chunk covers about
                        // 21.3 ms.
                        setCurrentPos(EditorActivity.this, getCurrentPosition(EditorActivity.this) + 1024);
                    }
                }
            }
        }
    }

    /**
     * Type 1 is restart recording, 2 is back to the songbook and 3 is back to the camera. Any
     * other type leaves the layout's default texts, and both buttons then only dismiss the dialog.
     * Any exception is logged, and the dialog is not shown.
     */
    public void showSaveBeforeQuitDialog(Context context, final int type) {
        try {
            // Overriding onTouchEvent bypasses Dialog's default handling, so a touch outside does
            // not cancel the dialog. Every other touch is consumed.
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
                            EventTracker.getInstance().logEditorBackRestartRecordingClicked(EditorActivity.this, getCameraConfig(EditorActivity.this));
                            EventTracker.getInstance().editorBackOptionClickedYes(EditorActivity.this, getCameraConfig(EditorActivity.this), 1);
                            restartRecordingApproved();
                            break;
                        case 2:
                            EventTracker.getInstance().logEditorBackToSongbookClicked(EditorActivity.this, getCameraConfig(EditorActivity.this));
                            EventTracker.getInstance().editorBackOptionClickedYes(EditorActivity.this, getCameraConfig(EditorActivity.this), 2);
                            backToSongbookApproved();
                            break;
                        case 3:
                            EventTracker.getInstance().editorBackOptionClickedYes(EditorActivity.this, getCameraConfig(EditorActivity.this), 1);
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
                            EventTracker.getInstance().editorExitPopupCanceled(EditorActivity.this, getCameraConfig(EditorActivity.this), 3);
                            break;
                        case 2:
                            EventTracker.getInstance().logEditorExitCancel(EditorActivity.this, EventTracker.EDITOR_EXIT_TO_SONGBOOK_CANCEL);
                            EventTracker.getInstance().editorExitPopupCanceled(EditorActivity.this, getCameraConfig(EditorActivity.this), 2);
                            break;
                        case 3:
                            EventTracker.getInstance().editorBackOptionClickedYes(EditorActivity.this, getCameraConfig(EditorActivity.this), 2);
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

        // The millisecond timestamp keeps each recording file name distinct within the Split
        // folder.
        m_strBeepVideoPath = getFilesDir().getAbsolutePath() + File.separator + "Split/rec_" + System.currentTimeMillis() + ".mp4";
        Log.d("log_tag", "Start video recording... " + m_strBeepVideoPath);
        // The ready flag is cleared before recording starts, so a previous recording cannot count
        // as ready.
        m_bVideoReady = false;
        GPUCameraRecorder.b(m_strBeepVideoPath, mIsAudioOnly);
    }

    /**
     * Stopping recording here only releases the camera.
     */
    public void stopVideoRecord() {

        releaseCamera();
    }

    public void updateDialogPostVideoToAwsWMThumbnail(boolean isSuccessful, String localVideoPathPreProc, String localVideoPathPostProc, String outputTimeForThis) {
        try {
            thumbnailVideoPath = localVideoPathPreProc;
            thumbnailStagePath = localVideoPathPostProc;
            // An empty output time keeps the previous value, while both paths are overwritten on
            // every call. Exceptions are ignored.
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
            // BufferElements2Rec must already hold a non-negative size when this thread starts, or
            // the allocation throws.
            short[] rdmBuff = new short[BufferElements2Rec];

            int beepBufferSize;
            setCurrentBeepPos(EditorActivity.this, 0);
            setPlayProcFlag(EditorActivity.this, true);

            while (true) {

                // The loop polls every 3 ms until video recording has started. Before that, no
                // beep audio is fetched.
                if (!isVideoStart(EditorActivity.this)) {
                    try {
                        Thread.sleep(3);
                        continue;
                    } catch (InterruptedException e) {
                        Log.d("log_tag", "exception 16: " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                // The chunk is the smaller of 2048 and what is left of the beep. With a total of
                // 5000 and a position of 4096, the last chunk is 904; when exactly 2048 remain,
                // the else branch still yields 2048.
                if (getTotalBeepSize(EditorActivity.this) > getCurrentBeepPos(EditorActivity.this) + InputBufferElements) {
                    beepBufferSize = InputBufferElements;
                } else {
                    beepBufferSize = getTotalBeepSize(EditorActivity.this) - getCurrentBeepPos(EditorActivity.this);
                }
                // Zero or less means the whole beep has been written. Recording, the beep track
                // and the recorder are then stopped on the UI thread, and the thread exits.
                if (beepBufferSize <= 0) {
                    // finished, so stop recording and release beep track and video recording

                    setPlayProcFlag(EditorActivity.this, false);
                    setBeepThreadEnded(EditorActivity.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // to stop the video recording
                            stopVideoRecord();

                            // to stop the beep audio track
                            if (getBeepTrack(EditorActivity.this) != null) {
                                getBeepTrack(EditorActivity.this).stop();
                                resetBeepTrack(EditorActivity.this);
                            }

                            // to stop and release the recorder

                            if (getRecorder(EditorActivity.this) != null) {
                                getRecorder(EditorActivity.this).stop();
                                getRecorder(EditorActivity.this).release();
                                clearRecorder(EditorActivity.this);
                            }
                        }
                    });

                    break;
                }
                startMs = System.currentTimeMillis();
                int retGetBeepBuff = -1;
                // If the JNI engine is not created, the result stays -1 and is handled like a
                // failed fetch: the play flag drops and the fetch is retried after 50 ms.
                if (Spleeter.isJNICreated) {
                    retGetBeepBuff = Spleeter.getInstance().jniGetBipBuffer321(inputBuff, getCurrentBeepPos(EditorActivity.this), beepBufferSize);
                }
                long endMs = System.currentTimeMillis();
                long diff = endMs - startMs;
                if (diff > 10)
                    Log.d("Get Beep Buffer", diff + "ms");
                if (retGetBeepBuff != 0) {
                    setPlayProcFlag(EditorActivity.this, false);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        Log.d("log_tag", "exception 18: " + e.getMessage());
                        e.printStackTrace();
                    }
                    continue;
                } else {
                    // The first success after a failure records the current position as the resume
                    // point before the play flag is raised again.
                    if (!isPlayProcFlag(EditorActivity.this)) {
                        setResumePos(EditorActivity.this, getCurrentPos(EditorActivity.this));
                    }

                    setPlayProcFlag(EditorActivity.this, true);
                }

                try {
                    // A failed write is only logged. The beep position still advances, so that
                    // chunk is skipped and not retried.
                    getBeepTrack(EditorActivity.this).write(inputBuff, 0, beepBufferSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setCurrentBeepPos(EditorActivity.this, getCurrentBeepPos(EditorActivity.this) + beepBufferSize);
            }
        }
    }

    public class BillingBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            invokeUpdateVipStatus(EditorActivity.this);
        }
    }
}
