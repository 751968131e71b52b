package com.telrevo.karaoke;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.telrevo.karaoke.audio_only.AudioOnlyUtils;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.objects.EditorConfigExtra;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.remoteconfig.RCLAdjustBluetooth;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.share.ShareDialogFragment;
import com.telrevo.karaoke.ui.MyProgressDialog;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.wav.SoundUtils;
import com.telrevo.karaoke.wav.WavFile;

import java.io.File;
import java.util.ArrayList;

import l4.h;

import l8.c_2;

import q4.a_2;

import telrevo.telrevoRT;

import y6.h2_2;
import y6.o0_2;
import y6.x1_2;

public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener {

    private Button buttonPlayPause;

    private static int BUFFER_SIZE = 4096;

    private AudioTrack mAudioTrack, mBeepTrack;
    private Slider sliderPlayer;
    private SeekBar musicSeekBar;
    private TextView mTextViewPlayerEndTime;

    private long total_trim_milli_sec;
    private long total_milli_sec;
    private int total_trim_sec;

    private String mRecordingPath;
    private String mVideoPathCurrentPlaying;
    private boolean videoStateOn;
    private a_2 sampleGLView;
    public h GPUCameraRecorder;
    private PlayerView playerView;
    public h2_2 player;
    private x1_2.c_2 eventListener;
    public boolean isPlaying;

    private String mInputFile;
    private int startPos;
    private int endPos;
    private int m_nLatency;
    private boolean playThreadState;
    private boolean isTouched;

    private MyProgressDialog myProgressDialog;

    private int startEffectPos;

    private View rangeSliderThumbLine;
    private boolean thumbnailChanged;
    private int startPosBackup;
    private int endPosBackup;
    private CameraConfig cameraConfig;

    private Activity activity;
    private ShareDialogFragment shareDialogFragment;

    private RelativeLayout audioOnlyImagePickerLayout;
    private RelativeLayout audioOnlyLayout;
    private TextView audioOnlySubTitle;
    private TextView audioOnlyTitle;

    public String cleanRecordPathOutput;
    public String noiseRecordPathOutput;

    private BroadcastReceiver mHeadersetReceiver;
    private int syncBluetoothDeltaInMs;

    /**
     * One effect span on the timeline: start and end positions, the effect applied, and a flag.
     */
    public class Interval {
        public int start;
        public int end;
        public Effect effect;
        public int flag;

        public Interval(int s, int e, Effect s_effect, int s_flag) {
            start = s; end = e; effect = s_effect; flag = s_flag; 

        }
    }
    
    private ArrayList<Interval> action_intervals;

    /**
     * While an effect is running (startEffectPos is not -1), the newest interval's end follows the
     * playhead. With an empty list only the play intervals are refreshed.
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

    private void updateTrimPosition() {
        try {
            // Layout params are changed inside runOnUiThread because views may only be touched on
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    RangeSlider sl = findViewById(R.id.rangeSlider);

                    if (sl.getVisibility() == View.VISIBLE) {
                        int width = sl.getWidth();

                        // The thumb line is looked up again if the stored reference is null.
                        if (EditorActivity.getRangeSliderThumbLine(EditorActivity.this) == null) {
                            EditorActivity.setRangeSliderThumbLine(EditorActivity.this, findViewById(R.id.thumbRangeSlider));

                        }
                        // This is the playhead's fraction of the range between the backed-up start
                        // and end positions. It is scaled to pixels and shifted by half the thumb
                        // width so the line is centred. Example: width 1000, range 0..480000,
                        // position 240000 gives 0.5, so 500 px; with a 20 px thumb the margin is
                        // 490.
                        float seekPercent = ((float)(EditorActivity.getCurrentPosition(EditorActivity.this) - EditorActivity.getStartPosBackup(EditorActivity.this)) / (float)(EditorActivity.getEndPosBackup(EditorActivity.this) - EditorActivity.getStartPosBackup(EditorActivity.this)));
                        float noise_value = seekPercent * width;

                        int thumb_width = EditorActivity.getRangeSliderThumbLine(EditorActivity.this).getWidth();

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) EditorActivity.getRangeSliderThumbLine(EditorActivity.this).getLayoutParams();
                        params.leftMargin = (int)(noise_value - (thumb_width / 2));

                        EditorActivity.getRangeSliderThumbLine(EditorActivity.this).setLayoutParams(params);

                    }

                }
            });
        } catch (Exception e) {
            Log.d("range_slider_log", "range_slider exception: " + e.getMessage());
        }
    }

    private void updateVideoOnOffLayout() {
        // Video on plays the saved recording and hides the audio-only overlay. Video off plays the
        // audio-only loop file and shows the overlay. mVideoPathCurrentPlaying always names the
        // file handed to the player.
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

    public void backToSongbookApproved() {
        try {
            // The finish broadcast goes out before this activity finishes. The clean and noise
            // files are deleted last, and any failure is swallowed.
            Utilities.sendBroadcastToFinishRecordingSession(EditorActivity.this);
            finish();
            FileUtil.deleteRecordCleanNoise(activity);
        } catch (Exception ignore) {}
    }

    public void clickOnBackToRecording() {
        try {
            action_intervals.clear();
            // Calls the base class directly, skipping this class's onBackPressed with its
            // menu-collapse and save-prompt checks. The intervals are cleared first.
            EditorActivity.super.onBackPressed();
        } catch (Exception ignore) {}
    }

    private void updateVIPStatus() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8000) {
            // Each extra is read in its own try, so a missing one stays null. A null data makes
            // all three null instead of aborting the branch.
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

            // Set even when both snapshots are empty. The first argument is true only when both
            // video and stage snapshots are non-empty.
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
        // Reached for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Order matters: an expanded menu is collapsed first, then the save prompt is shown if
        // there are edits, and only then does normal back navigation run.
        if (menuExpanded) {
            onSideMenuComponentClickedLocal(lastSideMenuComponent);
        } else if (isSideMenuDotVisible) {
            showSaveBeforeQuitDialog(activity, 3);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RCLAdjustBluetooth rclAdjustBluetooth = RemoteConfigLocalUtilities.getRCLAdjustBluetooth(this);
        // The Bluetooth delta is applied only when the remote config exists and the connected
        // headset is Bluetooth; otherwise it stays 0.
        if (rclAdjustBluetooth != null
                && HeadsetManager.getConnectedHeadset(this).equals(CoverHeadphoneType.BT.getType())) {
            syncBluetoothDeltaInMs = rclAdjustBluetooth.getDeltaMillis();
        }

        try {
            new DimensionsParams().setFullScreen(this);
        } catch (Exception ignore) {}

        setContentView(R.layout.editor_layout);

        if (FileUtil.isCleanFileExist(this) && FileUtil.isNoiseFileExist(this)) {
            cleanRecordPathOutput = FileUtil.getCleanPath(this);
            noiseRecordPathOutput = FileUtil.getNoisePath(this);
        }

        rangeSliderThumbLine = findViewById(R.id.thumbRangeSlider);
        rangeSliderThumbLine.setVisibility(View.GONE);

        currentSample = LiveEffectEngine.getCurrentSample();
        Utilities.handleWindow(this, getWindow(), 9);
        initialRCLSnip();
        myProgressDialog = new MyProgressDialog(this, true, getString(R.string.saving), false, null);

        // Missing intent extras fall back to default objects, so the getters below never run on
        // null.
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

        initPostCoverData();

        mIsTablet = getResources().getBoolean(R.bool.isTablet);

        mIsAudioOnly = cameraConfigExtra.isAudioOnly();
        Log.d("audio_only_log", "EditorActivity:isAudioOnly? " + mIsAudioOnly);
        // Video playback is on exactly when the take is not audio-only.
        videoStateOn = !mIsAudioOnly;

        audioOnlyLayout = findViewById(R.id.audioOnlyLayout);
        audioOnlyTitle = findViewById(R.id.audioOnlyTitle);
        audioOnlySubTitle = findViewById(R.id.audioOnlySubTitle);

        endPos = editorConfigExtra.getLatestStopPos();
        // The backups keep the original range for the trim thumb line while startPos and endPos
        // may change.
        endPosBackup = endPos;
        startPos = editorConfigExtra.getTrimApplyPos();
        Log.d("tt_log", "startPos editor: " + startPos);
        startPosBackup = startPos;
        m_nLatency = editorConfigExtra.getLatency();
        mInputFile = cameraConfigExtra.getInputFile();
        Log.d("log_tag", "Buffer Size = " + endPos);
        mRecordingPath = editorConfigExtra.getLastSavedVideoPath();

        // initPlayer must run before updateVideoOnOffLayout, which prepares the player that it
        // creates.
        initUI();
        initPlayer();
        updateVideoOnOffLayout();
        initialAudioOnlyLayout();
        initEvents();
        initData();
        initFFmpeg();
        initBillingBroadcastReceiver();
        initHeadsetReceiver();

        // Playback starts automatically by simulating a tap on play/pause.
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
            player.J(eventListener);
        }

        if (shareDialogFragment != null) {
            shareDialogFragment.onDestroy();
        }

        jniCloseFileB();
        jniCloseFileS();
        jniCloseFileR();
        // The clean and noise readers are closed only when clean was applied; B, S and R are
        // always closed.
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
            playerView.e();
        }

        if (player != null) {
            // stop playback and drop audio focus before releasing the player
            player.g0();
            o0_2 innerPlayer = player.b;
            innerPlayer.E0();
            innerPlayer.A.e(1, innerPlayer.i());
            innerPlayer.z0(false, null);
            innerPlayer.d0 = c_2.b;
            player.release();
        }

        if (GPUCameraRecorder != null) {
            Log.d("log_tag", "GPUCameraRecorder.stop(); 2");
            GPUCameraRecorder.c();
            GPUCameraRecorder.a();
            GPUCameraRecorder = null;
        }

        if (mHeadersetReceiver != null) {
            // Unregistered once and nulled, so a repeated destroy cannot unregister it twice.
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
            // Only source types 1 and 2 set a title and subtitle. Other types get an empty
            // subtitle, so the layout text is left as is.
            if (sourceType == 1 || sourceType == 2) {
                CameraConfigExtra cameraConfigExtra = cameraConfig.getCameraConfigExtra();
                if (cameraConfigExtra == null) {
                    cameraConfigExtra = new CameraConfigExtra();
                }
                PlaygroundComponent playgroundComponent = cameraConfigExtra.getPlaygroundComponent();
                // A component with an empty name leaves the title unchanged. No component at all
                // shows the original-cover title.
                if (playgroundComponent != null) {
                    if (Utilities.isNotEmpty(playgroundComponent.getName())) {
                        audioOnlyTitle.setText(playgroundComponent.getName() + " " + getString(R.string.cover));
                    }
                } else {
                    audioOnlyTitle.setText(getString(R.string.original_cover));
                }

                String songName = cameraConfig.getSongName();
                // Gives "song • artist", or only the artist when the song name is empty.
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

        // Runs even when the config is not OK, so the picked image is always restored.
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
            // The properties below are read after close(), so they must be values WavFile keeps
            // once the header is parsed.
            Log.d("wav_log", "sample: " + sampleRate + ", " + mInputFile);

            int duration = (int) wavFile.getDuration();

            // Positions are sample counts at 48000 per second, and integer division drops partial
            // seconds. With startPos 96000 and endPos 480000: 384000 / 48000 = 8 s, so
            // total_milli_sec is 8000.
            int total_sec = (endPos - startPos) / 48000;
            Log.d("play_log", "total_sec: " + total_sec);
            total_milli_sec = total_sec * 1000;
            Log.d("play_log", "total_milli_sec: " + total_milli_sec);

            // This is the kept share of the whole take, in the example above 384000 / 480000 =
            // 0.8. That makes total_trim_sec (int)(8 * 0.8) = 6 and total_trim_milli_sec 6400. If
            // endPos is 0 the float division gives NaN, and the int and long casts turn that into
            // 0.
            float trimRatio = (float) (endPos - startPos) / endPos;
            total_trim_sec = (int) (total_sec * trimRatio);
            Log.d("play_log", "total_trim_sec: " + total_trim_sec);
            total_trim_milli_sec = (long) (total_milli_sec * trimRatio);
            Log.d("play_log", "total_trim_milli_sec: " + total_trim_milli_sec);

            int sample_rate = (int) sampleRate;
            telrevoRT.q().initialize(sample_rate, "YOUR_TELREVO_LICENSE_KEY");
            Log.d("log_tag", "Duration1 = " + duration);

            // The numbers are the platform AudioFormat constants: 3 is stereo and 2 is mono
            // channel config, and encoding 2 is 16-bit PCM. The requested buffer is 8192 bytes,
            // raised to the device minimum when that is larger.
            initTrack(sample_rate, numChannels == 2 ? 3 : 2, 2, BUFFER_SIZE * 2);

            if (sliderPlayer != null) {
                // Clamped so the slider range never goes negative when endPos is below startPos.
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
        // Any earlier track is released before a new one is built, so only one playback track is
        // held at a time.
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
        // Blocks the calling thread, polling every 100 ms, until the track reports
        // STATE_INITIALIZED. An interrupt is only logged, and the polling goes on.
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
        // Reset each time a new track is built. initBeepTrack leaves this flag alone.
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
        // Same blocking wait as in initTrack, for the beep track.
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

    /**
     * Each native group is used as open, seek, read and close. The read calls fill the given int
     * array.
     */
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

    private String mVideoPathBackup;
    private int currentSample;
    private boolean m_bVideoReady;
    private boolean m_bVideoStart;
    private boolean m_bPlayProcFlag;

    private Boolean mIsAudioOnly;

    private boolean mIsTablet;

    private boolean menuExpanded;
    private boolean isSideMenuDotVisible;
    private SideMenuComponent lastSideMenuComponent;

    /**
     * These static accessors let other classes reach private members and methods of this activity.
     */
    public static void callClickOnSaveButton(EditorActivity a) {
        a.clickOnSaveButton();
    }

    public static boolean isPlayProcFlag(EditorActivity a) {
        return a.m_bPlayProcFlag;
    }

    public static boolean isVideoReady(EditorActivity a) {
        return a.m_bVideoReady;
    }

    public static boolean isVideoStart(EditorActivity a) {
        return a.m_bVideoStart;
    }

    public static boolean isMenuExpanded(EditorActivity a) {
        return a.menuExpanded;
    }

    public static void callExpandBottomSheet(EditorActivity a, SideMenuComponent sideMenuComponent) {
        a.expandBottomSheet(sideMenuComponent);
    }

    public static long callGetMilliSecFromPosNormal(EditorActivity a, int pos) {
        return a.getMilliSecFromPosNormal(pos);
    }

    public static int callGetSecFromPos(EditorActivity a, int pos) {
        return a.getSecFromPos(pos);
    }

    public static void callInitialEditorConfig(EditorActivity a, Activity c) {
        a.initialEditorConfig(c);
    }

    public static SeekBar getMusicSeekBar(EditorActivity a) {
        return a.musicSeekBar;
    }

}
