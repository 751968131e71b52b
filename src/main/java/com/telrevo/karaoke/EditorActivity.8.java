package com.telrevo.karaoke;

import android.app.Activity;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b8.j0_2;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.telrevo.karaoke.covers.Cover;
import com.telrevo.karaoke.covers.CoverSyncType;
import com.telrevo.karaoke.covers.CoverUtilities;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.share.ShareConfig;
import com.telrevo.karaoke.share.ShareDialogFragment;
import com.telrevo.karaoke.share.ShareUtilities;
import com.telrevo.karaoke.ui.MyProgressDialog;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.LayoutUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import l4.h;

import x8.k_2;
import x8.n_2;
import x8.v_2;
import x8.w_2;

import y6.b0_2;
import y6.h1_2;
import y6.h2_2;
import y6.z;

import z8.f0_2;

public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener {

    public h GPUCameraRecorder;

    /* player */
    public h2_2 player;

    private CameraConfig cameraConfig;

    private SeekBar vocalsSeekBar, musicSeekBar;
    private Button buttonPlayPause;


    public boolean playerSeekToDone, isIgnoreOnPlayerStateChangedRecordVideo, isPlaying;

    private boolean videoStateOn;

    private Media audioOnlyMedia;
    private String mVideoPathCurrentPlaying;
    private Boolean mIsAudioOnly;

    private TextView audioOnlySubTitle;
    private TextView audioOnlyTitle;

    private String audioPath;
    private int current_pos, startPos, startPosBackup, endPos, endPosBackup;


    //audio volume
    private float volumeB, volumeS, volumeR;
    //audio buffer to process - the input buffers
    public int[] bBuff, sBuff, rBuff;
    public int[] rBuffClean, rBuffNoise;
    //the output buffer
    public short[] outputBuff;

    public boolean m_not_consecutive_chunk;

    private MyProgressDialog myProgressDialog;

    private long time;

    private boolean mIsPostingCoverToAws;

    private RecyclerView sideMenuRecyclerView;

    private FadingEdgeLayout sideMenuFadingEdgeLayout;

    private ImageView scrollUp, scrollDown;

    private int sideMenuItemsSize;

    private q4.a_2 sampleGLView;

    private FrameLayout wrapCameraView;
    private Activity activity;

    /**
     * Pausing always stops both the player and the audio track. Un-pausing restarts them only if
     * playback was on before.
     */
    private void pausePlay(boolean pause) {
        if (pause) {
            if (player != null) player.v(false);
            if (mAudioTrack != null) mAudioTrack.pause();
        } else {
            if (isPlaying) {
                if (player != null) player.v(true);
                if (mAudioTrack != null) mAudioTrack.play();
            }
        }
    }

    private AudioTrack mAudioTrack, mBeepTrack;

    /**
     * These static accessors give other classes access to the audio tracks and to the volumes used
     * in mixing.
     */
    public static AudioTrack getAudioTrack(EditorActivity activity) {
        return activity.mAudioTrack;
    }

    public static void setVolumeB(EditorActivity activity, float volumeB) {
        activity.volumeB = volumeB;
    }

    public static AudioTrack getBeepTrack(EditorActivity activity) {
        return activity.mBeepTrack;
    }

    public static void setVolumeR(EditorActivity activity, float volumeR) {
        activity.volumeR = volumeR;
    }


    /**
     * The next chunk handed to applyAudioEffect is then treated as a first chunk, because playback
     * restarts at a new point.
     */
    private void resumePlaying(int startPos) {
        m_not_consecutive_chunk = true;
        if (mAudioTrack != null) {
            Log.d("player_log", "mAudioTrack.play()");
            mAudioTrack.play();
        }
    }


    private void prepareExoPlayerFromFileUri(Uri uri, final h2_2 exoPlayer, boolean isSeekInEffect) {
        n_2 dataSpec = new n_2(uri);
        final w_2 fileDataSource = new w_2();
        try {
            // A failure to open the file is only logged, and preparation continues with the data
            // source.
            fileDataSource.a(dataSpec);
        } catch (w_2.c_2 e) {
            Log.d("player_log", "exception 8: " + e.getMessage());
            e.printStackTrace();
        }
        // Every createDataSource call returns the same data source, which is already open.
        k_2.a_2 factory = new k_2.a_2() {
            @Override
            public k_2 createDataSource() {
                return fileDataSource;
            }
        };

        // progressive media source for the opened file, with a DRM session manager only when the item asks for one
        e7.f_2 extractorsFactory = new e7.f_2();
        z extractorFactory = new z(extractorsFactory, 2);
        Object lock = new Object();
        v_2 loadErrorHandlingPolicy = new v_2();
        h1_2 mediaItem = h1_2.b(fileDataSource.f);
        h1_2.d_2 drmConfiguration = mediaItem.b.c;
        d7.j drmSessionManager;
        if (drmConfiguration != null && f0_2.a >= 18) {
            synchronized (lock) {
                d7.b_2 manager = null;
                if (!f0_2.a(drmConfiguration, null)) {
                    manager = d7.c_2.b(drmConfiguration);
                }
                drmSessionManager = manager;
            }
        } else {
            drmSessionManager = d7.j.a;
        }
        // The current media source is replaced, so any earlier one is dropped.
        exoPlayer.h0(new j0_2(mediaItem, factory, extractorFactory, drmSessionManager, loadErrorHandlingPolicy, 1048576));

        // The seek happens only when a seek is both requested and marked done. The flag is raised
        // before the seek so the state change it causes is marked as coming from here.
        if (isSeekInEffect && playerSeekToDone) {
            isIgnoreOnPlayerStateChangedRecordVideo = true;
            Logs.d("player_logg","PREPARE seekTo: " + (current_pos - startPos));
            // Positions are counted at 48 per millisecond, so the offset from the untrimmed start
            // is divided by 48 to give the seek time in ms; for example 96000 becomes 2000 ms.
            exoPlayer.e0((current_pos - startPosBackup) / 48);
        }
    }

    /**
     * Applies the effect to one chunk of 1024 samples, the same chunk size the save loop uses.
     */
    public static void applyAudioEffectToChunk(EditorActivity activity, short[] outputBuff, int[] sBuff, int[] bBuff, int[] rBuff, int position, boolean isFirstChunk) {
        activity.applyAudioEffect(outputBuff, sBuff, bBuff, rBuff, position, 1024, isFirstChunk);
    }

    private void processAudioEffect() {
        // Playback is stopped through the play/pause button, so its own state handling runs before
        // the files are reopened for saving.
        if(isPlaying){
            buttonPlayPause.performClick();
        }
        // Every save writes to this same path and overwrites the previous output.
        final String audio_path = getFilesDir().getAbsolutePath() + "/Split/_output.wav";

        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onProgress() {

                EventTracker.getInstance().logSaveClickStart1();

                boolean isClean = false;
                isClean = queryCleanApplied(EditorActivity.this);

                // Every input and the output are closed before being reopened, so each save starts
                // from freshly opened files at known positions. The seeks below depend on that.
                jniCloseFileB();
                jniCloseFileS();
                jniCloseFileR();
                if (isClean) {
                    jniCloseFileRClean();
                    jniCloseFileRNoise();
                }
                jniCloseFileOutput();

                jniOpenFileB();
                jniOpenFileS();
                jniOpenFileR();            // - recorded file opened
                if (isClean) {
                    jniOpenFileRClean();          // - recorded clean file opened
                    jniOpenFileRNoise();          // - recorded noise file opened
                }
                // The output size is rounded down to whole 1024-sample chunks; for example 5000
                // samples gives 4096.
                jniOpenFileOutput(audio_path,( getEndPos(EditorActivity.this) -  getStartPos(EditorActivity.this) ) / 1024 * 1024);


                jniSeekFileB(getStartPos(EditorActivity.this));
                jniSeekFileS(getStartPos(EditorActivity.this));
                // The recorded track is read ahead by the Bluetooth sync delay, turned from ms
                // into samples with *48; for example 150 ms moves the read point 7200 samples
                // later.
                jniSeekFileR(getStartPos(EditorActivity.this) + getSyncBluetoothDeltaInMs(EditorActivity.this) * 48);

                if (isClean) {
                    // The clean and noise tracks get the same delay offset as the recorded track,
                    // so all three stay aligned.
                    jniSeekFileRClean((getStartPos(EditorActivity.this) + getSyncBluetoothDeltaInMs(EditorActivity.this) * 48));
                    jniSeekFileRNoise((getStartPos(EditorActivity.this) + getSyncBluetoothDeltaInMs(EditorActivity.this) * 48));
                }

                EventTracker.getInstance().logSaveClickStart2();

                m_not_consecutive_chunk = true;
                Log.d("save_log", "apply audio effect started........");
                // The range is processed in fixed 1024-sample chunks from the start position. When
                // endPos is not after startPos the loop does not run, but the output file is still
                // opened and closed.
                for(int ii=0;ii<getEndPos(EditorActivity.this) - getStartPos(EditorActivity.this);ii+=1024){
                    jniReadFileB(bBuff, 1024, 2);
                    jniReadFileS(sBuff, 1024, 2);
                    jniReadFileR(rBuff, 1024, 2);
                    if (isClean) {
                        jniReadFileRClean(rBuffClean, 1024, 2);
                        jniReadFileRNoise(rBuffNoise, 1024, 2);
                    }
                    // Only the first chunk after the seeks is flagged as non-consecutive. Every
                    // later chunk follows on directly from the one before it.
                    applyAudioEffectToChunk(EditorActivity.this, outputBuff, sBuff, bBuff, rBuff, ii, m_not_consecutive_chunk);
                    m_not_consecutive_chunk = false;
                    jniWriteFileOutput(outputBuff,1024, 2);
                }

                EventTracker.getInstance().logSaveClickStart3();

                Log.d("save_log", "apply audio effect ended");
                jniCloseFileOutput();
                jniCloseFileB();
                jniCloseFileS();
                jniCloseFileR();
                if (isClean) {
                    jniCloseFileRClean();
                    jniCloseFileRNoise();
                }


                EventTracker.getInstance().logSaveClickStart4();
                Log.d("save_log", "apply audio effect ended. files closed");


                // This runs only after the output is closed, so the WAV handed on is complete.
                EditorActivity.runSaveToInternalStorage(EditorActivity.this, audio_path);
            }

            @Override
            public void onFinished() {
                Utilities.logCat("end processAudioEffect: " + System.currentTimeMillis());
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static boolean isPostingCoverToAws(EditorActivity activity) {
        return activity.mIsPostingCoverToAws;
    }

    private ShareDialogFragment shareDialogFragment;
    private Cover coverForShareFragment;

    private ArrayList<String> postCoverData_cover3dEffects;
    private ArrayList<String> postCoverData_coverVoiceEffects;
    private CoverSyncType postCoverData_coverSyncType;

    private LastShareState prevShareState, currShareState;

    /**
     * Saves the current edit as a cover and opens the share dialog. An empty path does nothing. If
     * nothing changed since the last save, the existing cover is shared again without re-encoding.
     */
    private void saveToInternalStorage(final String audioPath) {

        if (!Utilities.isNotEmpty(audioPath)) return;
        this.audioPath = audioPath;

        try {
            if (Utilities.isNotEmpty(mVideoPathCurrentPlaying)) {
                File _file = new File(mVideoPathCurrentPlaying);

                if (_file.exists()) {

                    // A change means a different video toggle, either volume bar, theme, 3D or
                    // effect id, or trim bounds.
                    if (!prevShareState.isChanged(videoStateOn,
                            musicSeekBar.getProgress(), vocalsSeekBar.getProgress(), currShareState.idThemes, currShareState.id3d, currShareState.idEffects,
                            startPos, endPos)) {

                        Log.d("is_changed_log", "NOT changed.");

                        Bundle bundle = null;
                        if (!isFinishing() && cameraConfig != null)
                            bundle = EventTracker.getInstance().getShareProperties(this, cameraConfig, postCoverData_coverSyncType.ordinal(), (int) (volumeS * 100), (int) (volumeB * 100), postCoverData_cover3dEffects, postCoverData_coverVoiceEffects);

                        if (shareDialogFragment != null && !shareDialogFragment.isAdded())
                            ShareUtilities.openShareFragment(EditorActivity.this,
                                    new ShareConfig()
                                            .setBundle(bundle)
                                            .setStyle(1)
                                            .setIsAI(coverForShareFragment.isAI())
                                            .setFilePathMp4(coverForShareFragment.getOutputMp4Path())
                                            .setFilePathMp4AI(coverForShareFragment.getOutputMp4AIPath())
                                            .setFilePathThumbnail(coverForShareFragment.getOutputThumbnailPath())
                                            .setFileDirectoryPath(coverForShareFragment.getDirectoryPath())
                                            .setNewCover(true),
                                    shareDialogFragment);
                        return;
                    }

                    if (myProgressDialog != null) {
                        myProgressDialog.show(getSupportFragmentManager());
                    }

                    Log.d("is_changed_log", "changed.");

                    coverForShareFragment = null;
                    // The new state is stored before encoding, so the next call compares against
                    // this save.
                    prevShareState.set(videoStateOn,
                            musicSeekBar.getProgress(), vocalsSeekBar.getProgress(), currShareState.idThemes, currShareState.id3d, currShareState.idEffects,
                            startPos, endPos);

                    String saveAs = "";
                    if (audioOnlyMedia != null && mIsAudioOnly) {
                        saveAs = audioOnlyMedia.getPath();
                    }


                    String audioOnlyTitle = "";
                    if (this.audioOnlyTitle != null)
                        audioOnlyTitle = this.audioOnlyTitle.getText().toString();

                    String audioOnlySubTitle = "";
                    if (this.audioOnlySubTitle != null)
                        audioOnlySubTitle = this.audioOnlySubTitle.getText().toString();


                    String songName = null;
                    if (cameraConfig != null)
                        if (Utilities.isNotEmpty(cameraConfig.getSongName())) {
                            songName = cameraConfig.getSongName();
                        }

                    String artistName = null;
                    if (cameraConfig != null) {
                        if (Utilities.isNotEmpty(cameraConfig.getArtistName())) {
                            artistName = cameraConfig.getArtistName();
                        }
                    }

                    // For an AI cover, the titles typed in the view are replaced by generated ones
                    // built from the artist and song names.
                    if (cameraConfig != null)
                        if (cameraConfig.getAIConfigExtra() != null && cameraConfig.getAIConfigExtra().isAI()) {
                            audioOnlyTitle = getString(R.string.ai_cover);
                            audioOnlySubTitle = getString(R.string.in_the_style_of) +
                                    " " + artistName +
                                    " " + getString(R.string.separator) +
                                    " " + songName;
                        }

                    // UTC keeps the local zone offset out, so a millisecond count prints as
                    // elapsed time. For example (4320000 - 0) / 48 = 90000 ms prints as
                    // "00:01:30". HH wraps after 24 hours.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String startTime = sdf.format(new Date((startPos - startPosBackup) / 48));

                    String endTime = sdf.format(new Date((endPos - startPosBackup) / 48));


                    // A cover counts as trimmed when either bound moved from its original value.
                    boolean isTrimmed = startPos != startPosBackup || endPos != endPosBackup;
                    coverForShareFragment = CoverUtilities.saveCoverToInternal(EditorActivity.this, songName, artistName, audioOnlyTitle, audioOnlySubTitle, _file, audioPath, saveAs, mIsAudioOnly, cameraConfig, startTime, endTime, isTrimmed);

                    dismissProgress();


                    try {
                        if (Cover.isOK(coverForShareFragment)) {

                            Bundle bundle = null;
                            if (!isFinishing() && cameraConfig != null)
                                bundle = EventTracker.getInstance().getShareProperties(this, cameraConfig, postCoverData_coverSyncType.ordinal(), (int) (volumeS * 100), (int) (volumeB * 100), postCoverData_cover3dEffects, postCoverData_coverVoiceEffects);

                            // Any visible old dialog is dismissed first, with failures ignored, so
                            // only one share dialog is shown.
                            if (shareDialogFragment != null && shareDialogFragment.isVisible())
                                try {
                                    shareDialogFragment.dismiss();
                                } catch (Exception ignored) {
                                }

                            shareDialogFragment = null;
                            shareDialogFragment = new ShareDialogFragment(activity, new ShareDialogFragment.ShareDialogFragmentListener() {
                                @Override
                                public void onDoneClicked() {
                                    // Done ends the session: it closes the editor, deletes the
                                    // clean/noise recordings and broadcasts that recording is
                                    // finished.
                                    finish();
                                    FileUtil.deleteRecordCleanNoise(getActivity(EditorActivity.this));
                                    Utilities.sendBroadcastToFinishRecordingSession(EditorActivity.this);
                                }

                                @Override
                                public void onDismiss() {


                                    // The save pass left the inputs at the end of the trimmed
                                    // range. They are reopened and seeked back to the current
                                    // playback position, with the same Bluetooth delay on the
                                    // recorded tracks, so playback can resume from there.
                                    if (!isFinishing()) {
                                        // Nothing is reopened when the share dialog has already
                                        // been cleared.
                                        if (getShareDialogFragment(EditorActivity.this) == null) return;

                                        EventTracker.getInstance().logSaveClickDismiss1();
                                        jniCloseFileB();
                                        jniCloseFileS();
                                        jniCloseFileR();

                                        jniOpenFileB();
                                        jniOpenFileS();
                                        jniOpenFileR();            // - recorded file opened
                                        Log.d("play_record_logg", "editor start seek: " + getCurrentPosition(EditorActivity.this) + ", getplaywhenready: " + player.i());
                                        jniSeekFileB(getCurrentPosition(EditorActivity.this));
                                        jniSeekFileS(getCurrentPosition(EditorActivity.this));
                                        jniSeekFileR(getCurrentPosition(EditorActivity.this) + getSyncBluetoothDeltaInMs(EditorActivity.this) * 48);

                                        // The clean and noise tracks are reopened only while the
                                        // clean effect is applied.
                                        if (queryCleanApplied(EditorActivity.this)) {
                                            jniCloseFileRClean();
                                            jniCloseFileRNoise();

                                            jniOpenFileRClean();          // - recorded clean file opened
                                            jniOpenFileRNoise();          // - recorded noise file opened

                                            jniSeekFileRClean((getCurrentPosition(EditorActivity.this) + getSyncBluetoothDeltaInMs(EditorActivity.this) * 48));
                                            jniSeekFileRNoise((getCurrentPosition(EditorActivity.this) + getSyncBluetoothDeltaInMs(EditorActivity.this) * 48));
                                        }
                                        EventTracker.getInstance().logSaveClickDismiss2();
                                    }
                                }
                            });

                            if (!shareDialogFragment.isAdded())
                                ShareUtilities.openShareFragment(EditorActivity.this,
                                        new ShareConfig()
                                                .setBundle(bundle)
                                                .setStyle(1)
                                                .setIsAI(coverForShareFragment.isAI())
                                                .setFilePathMp4(coverForShareFragment.getOutputMp4Path())
                                                .setFilePathMp4AI(coverForShareFragment.getOutputMp4AIPath())
                                                .setFilePathThumbnail(coverForShareFragment.getOutputThumbnailPath())
                                                .setFileDirectoryPath(coverForShareFragment.getDirectoryPath())
                                                .setNewCover(true),
                                        shareDialogFragment);
                        }
                    } catch (Exception e) {
                    }

                    Utilities.logCat("ffmpeg processAudioEffect end: " + (System.currentTimeMillis() - time));
                }
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    /**
     * The GL view is paused before the recorder is released, and only then detached from its
     * container.
     */
    private void releaseCamera() {
        if (sampleGLView != null) {
            sampleGLView.onPause();
        }

        if (GPUCameraRecorder != null) {
            GPUCameraRecorder.c();
            GPUCameraRecorder.a();
            // Clearing the recorder keeps a second release call from touching it again.
            GPUCameraRecorder = null;
        }

        if (sampleGLView != null) {
            wrapCameraView.removeView(sampleGLView);
            sampleGLView = null;
        }

        if (wrapCameraView != null) {
            wrapCameraView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The list scrolls only when stopPlayer is set. The fading edges are updated only with more
     * than 6 items. The up and down buttons always get opposite flags.
     */
    private void scrollSideMenu(boolean scrollFromTopToBottom, boolean stopPlayer) {
        if (stopPlayer && sideMenuRecyclerView != null)
            sideMenuRecyclerView.smoothScrollToPosition(scrollFromTopToBottom ? sideMenuItemsSize : 0);

        // The layout is looked up lazily and cached on first use.
        if (this.sideMenuFadingEdgeLayout == null)
            this.sideMenuFadingEdgeLayout = findViewById(R.id.sideMenuFadingEdgeLayout);
        if (this.sideMenuFadingEdgeLayout != null) {
            if (sideMenuItemsSize > 6)
                sideMenuFadingEdgeLayout.a(scrollFromTopToBottom, !scrollFromTopToBottom);
        }
        animateScrollButton(scrollUp, !scrollFromTopToBottom);
        animateScrollButton(scrollDown, scrollFromTopToBottom);

    }

    /**
     * The container is emptied first. A new GL view is created and attached only when none exists.
     */
    private void setUpCameraView() {
        Log.d("log_tag", "setUpCameraView Start");

        wrapCameraView = findViewById(R.id.portraitFrameLayout);
        wrapCameraView.removeAllViews();


        if (sampleGLView == null) {
            sampleGLView = new q4.a_2(getApplicationContext());
            wrapCameraView.addView(sampleGLView);

            LayoutUtils.setSize(sampleGLView, 1, 1, false);
            sampleGLView.setTouchListener(new b0_2(EditorActivity.this));

        }

        Log.d("log_tag", "setUpCameraView End");
    }

}
