/*
 * Lets the user scrub through a recorded video, and in a duet also its stage video, to pick one
 * second, then uses FFmpeg to write one JPEG frame from each video at that second and hands the
 * image paths and the time back to the caller. onCreate sets up the window transition before
 * setContentView, then initVars reads the intent extras, wires the buttons, and builds the seek
 * bar and the players. Moving the seek bar turns its progress into a whole second of
 * mTotalSeconds, stores it in mCurrentSecond and seeks both players there. The done button reads
 * mCurrentSecond in a background task, extracts the frames, sets the result and finishes, and
 * onDestroy releases the players.
 */
package com.telrevo.karaoke.snapshot;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.transition.Slide;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.app.ActivityCompat;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.telrevo.karaoke.BaseAppCompatActivity;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ShadowTextView;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.FileManager;
import com.telrevo.karaoke.utils.TimeUtils;
import com.telrevo.karaoke.utils.ViewUtils;

import java.io.File;

import org.joda.time.LocalTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;

public class SnapshotFromVideo extends BaseAppCompatActivity {

    private Activity activity = this;

    /**
     * True only when both the recording path and the stage path are non-empty. It decides whether
     * the stage view is shown, how the player views are sized and whether a stage frame is
     * extracted.
     */
    private boolean mIsDuet = false;

    private String mVideoPath;
    private String mStagePath;

    private PlayerView mPlayerViewRecording;
    private ExoPlayer mPlayerRecording;

    private PlayerView mPlayerViewStage;
    private ExoPlayer mPlayerStage;

    private SeekBar mSeekBarPlayer;
    private ShadowTextView mTextViewStartTime;

    /**
     * Progress range used when turning seek bar progress into seconds. At 100, each step is one
     * percent of mTotalSeconds.
     */
    private int SEEKBAR_MAX = 100;
    /**
     * Total length given by the caller, in seconds. When the extra is missing it is 0, so every
     * seek bar position maps to second 0.
     */
    private int mTotalSeconds = 0;
    /**
     * Last second chosen on the seek bar. It is set by the seek bar listener and read by the
     * snapshot task as the FFmpeg start time.
     */
    private int mCurrentSecond = 0;

    private String TAG = "snapshot_log";

    private RelativeLayout spinnerView;

    private float desiredWidth = 720f;
    private float desiredHeight = 1280f;

    private ImageView mImageViewCancel;
    private ImageView mImageViewDone;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityCompat.finishAfterTransition(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because a window feature can't be requested once content
        // is set. setupWindowAnimations swallows the exception if that happens.
        setupWindowAnimations();
        setContentView(R.layout.snapshot_from_video);
        Utilities.handleWindow(activity, getWindow(), 9);
        initVars();
    }

    private void initVars() {

        mVideoPath = getIntent().getStringExtra(getString(R.string.post_cover_recording_path));
        mStagePath = getIntent().getStringExtra(getString(R.string.post_cover_stage_path));
        mTotalSeconds = getIntent().getIntExtra(getString(R.string.post_cover_end_time_in_seconds), 0);

        spinnerView = (RelativeLayout) findViewById(R.id.linlaHeaderProgress);

        Logs.d(TAG, "video Path: " + mVideoPath);
        Logs.d(TAG, "stage Path: " + mStagePath);

        // Computed before the recording check, so it is already false when the stage path alone is
        // missing.
        mIsDuet = mVideoPath != null && mStagePath != null &&
                !mVideoPath.isEmpty() && !mStagePath.isEmpty();

        // Without a recording there is nothing to show, so setup stops here and no listeners, seek
        // bar or players are attached.
        if (mVideoPath == null || mVideoPath.isEmpty()) {
            Logs.d(TAG, "cant start snapshotFromVideo. Video path is null or empty.");
            return;
        }

        mImageViewCancel = (ImageView) findViewById(R.id.image_view_select_cancel);
        mImageViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mImageViewDone = (ImageView) findViewById(R.id.image_view_select_done);
        mImageViewDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disables the view through the helper so that repeated taps don't start
                // overlapping extraction tasks.
                ViewUtils.setClickableFalseFor5Seconds(view);
                onTakeSnapshot();
            }
        });

        mPlayerViewRecording = (PlayerView) findViewById(R.id.player_view_recording);
        mPlayerViewRecording.setKeepScreenOn(true);

        mPlayerViewStage = (PlayerView) findViewById(R.id.player_view_stage);
        mPlayerViewStage.setKeepScreenOn(true);

        Logs.d(TAG, "isDuet? " + mIsDuet);
        // For a solo recording the stage view is removed from the layout, which lets the recording
        // view take the space.
        mPlayerViewStage.setVisibility(mIsDuet ? View.VISIBLE : View.GONE);

        mSeekBarPlayer = (SeekBar) findViewById(R.id.seek_bar_snapshot);
        mTextViewStartTime = (ShadowTextView) findViewById(R.id.text_view_snapshot_time);

        // The seek bar listener seeks mPlayerRecording, so both are set up together before the
        // user can move the bar.
        initSeekBarPlayer();
        initPlayer();

        setEndTime();

    }

    private void setEndTime() {
    }

    private void initSeekBarPlayer() {
        mSeekBarPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Worked example: with mTotalSeconds 200 and progress 37, the ratio is 0.37 and
                // the second is (int) 74.0 = 74. That shows as text and seeks each player to 74000
                // ms. The cast truncates, so fractions of a second are dropped.
                int currentProgress = seekBar.getProgress();
                Logs.d(TAG, "currentPost: " + currentProgress);
                float ratioProgress = (float) currentProgress / SEEKBAR_MAX;
                Logs.d(TAG, "ratioProgress: " + ratioProgress);
                int currentSecondByRatio = (int) (mTotalSeconds * ratioProgress);
                mCurrentSecond = currentSecondByRatio;
                Logs.d(TAG, "currentSecondByRatio: " + currentSecondByRatio);
                String currentSecond = TimeUtils.getStringTimeFromSeconds(currentSecondByRatio);
                Logs.d(TAG, "currentSecond: " + currentSecond);
                mTextViewStartTime.setText(currentSecond);
                mPlayerRecording.seekTo(currentSecondByRatio * 1000L);
                if (mPlayerStage != null) {
                    mPlayerStage.seekTo(currentSecondByRatio * 1000L);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Both players are built even for a solo recording. The stage player then stays hidden and,
     * with no stage path, never gets a source.
     */
    private void initPlayer() {

        // Recording:
        if (mPlayerRecording == null) {
            mPlayerRecording = new ExoPlayer.Builder(SnapshotFromVideo.this).build();
            mPlayerViewRecording.setPlayer(mPlayerRecording);
        }

        // Stage:
        if (mPlayerStage == null) {
            mPlayerStage = new ExoPlayer.Builder(SnapshotFromVideo.this).build();
            mPlayerViewStage.setPlayer(mPlayerStage);
        }

        // Uri.fromFile gives a file URI, which matches the FileDataSource that
        // prepareExoPlayerFromFileUri reads it with.
        Uri videoUri = Uri.fromFile(new File(mVideoPath));
        prepareExoPlayerFromFileUri(videoUri, mPlayerViewRecording, mPlayerRecording);

        Uri stageUri = null;
        if (mStagePath != null && !mStagePath.isEmpty()) {
            stageUri = Uri.fromFile(new File(mStagePath));
        }

        if (stageUri != null) {
            prepareExoPlayerFromFileUri(stageUri, mPlayerViewStage, mPlayerStage);
        }
    }

    /**
     * Builds a progressive media source that reads a local file through FileDataSource and sizes
     * the player view for duet or solo layout. It then prepares the player without starting
     * playback, so seeking only changes the frame on screen.
     */
    private void prepareExoPlayerFromFileUri(Uri uri, PlayerView playerView, ExoPlayer player) {

        DataSpec dataSpec = new DataSpec(uri);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            // The source is opened here so its uri can feed the MediaItem. A failed open is only
            // logged, and preparation continues.
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            Logs.d(TAG, "snapshot from video exception: " + e.getMessage());
            e.printStackTrace();
        }
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                // Every request gets a new source, which the player opens and closes itself.
                return new FileDataSource();
            }
        };

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaItem mediaItem = MediaItem.fromUri(fileDataSource.getUri());
        try {
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            Logs.d(TAG, "snapshot from video close exception: " + e.getMessage());
        }

        MediaSource mediaSource = new ProgressiveMediaSource.Factory(factory, extractorsFactory)
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy()).createMediaSource(mediaItem);

        try {
            // The cast expects the player view's parent to be a LinearLayout. With any other
            // parent this throws, and the exception is only logged, leaving the view at its layout
            // size.
            LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels;
            // In a duet each view becomes a square as wide as the screen, for example 1080x1080 on
            // a display 1080 pixels wide. A solo view instead gets a layout weight of 2.
            int height = width;

            Logs.d(TAG, "width : " + width);

            if (mIsDuet) {
                relativeParams.height = height;
            } else {
                relativeParams.weight = 2;
            }

            playerView.setLayoutParams(relativeParams);
        } catch (Exception e) {
            Log.e(TAG, "exception when resizing player view: " + e.getMessage());
        }
        Logs.d(TAG, "snapshot from video prepare...");
        player.setMediaSource(mediaSource);
        player.prepare();
        // Keeps the player paused after prepare, so it only shows the frame at the current seek
        // position.
        player.setPlayWhenReady(false);
    }


    private void onTakeSnapshot() {

        if (spinnerView != null) {
            spinnerView.setVisibility(View.VISIBLE);
        }

        BackgroundTaskUtils backgroundTaskUtils = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onProgress() {

                Logs.d(TAG, "getting snapshot.....");

                // Turns the chosen second into an HH:mm:ss.SSS string by adding it to midnight in
                // UTC, so no zone offset applies. For example, 74 becomes 00:01:14.000. Because
                // LocalTime wraps at midnight, 24 hours or more would wrap around.
                LocalTime inputTime = new LocalTime(0L, ISOChronology.getInstanceUTC()).plusSeconds(mCurrentSecond);
                String finalStartTime = DateTimeFormat.forPattern("HH:mm:ss.SSS").print(inputTime);
                // Fixed file names in the app folder. With -y, FFmpeg overwrites them on each
                // snapshot.
                String videoOutputPath = FileManager.getMixiPath(SnapshotFromVideo.this) + File.separator + "snapshotRecording.jpg";
                String stageOutputPath = FileManager.getMixiPath(SnapshotFromVideo.this) + File.separator + "snapshotStage.jpg";

                // With -ss placed after -i, FFmpeg decodes up to the exact time and writes a
                // single frame. execute blocks until it is done and returns 0 on success.
                int resRec = FFmpeg.execute(new String[]{"-y","-i", mVideoPath, "-ss", finalStartTime, "-vframes", "1" , videoOutputPath});

                Logs.d(TAG, "resRec: " + resRec);

                // Starts at -1 so the stage extra stays unset when this is not a duet.
                int resStage = -1;

                if (mIsDuet) {
                    resStage = FFmpeg.execute(new String[]{"-y", "-i", mStagePath, "-ss", finalStartTime, "-vframes", "1", stageOutputPath});
                    Logs.d(TAG, "resStage: " + resStage);
                    Logs.d(TAG, "getting snapshot done. stage: " + stageOutputPath);
                }

                Logs.d(TAG, "getting snapshot done. video: " + videoOutputPath);

                // Reuses the launching intent as the result, so the caller gets its own extras
                // back along with the snapshot data. Each image path is added only when its FFmpeg
                // run returned 0, while the start time is always added.
                Intent intent = getIntent();
                if (resRec == 0) {
                    intent.putExtra(getString(R.string.post_cover_video_snapshot), videoOutputPath);
                }

                if (resStage == 0) {
                    intent.putExtra(getString(R.string.post_cover_stage_snapshot), stageOutputPath);
                }

                intent.putExtra(getString(R.string.post_cover_snapshot_output_time), finalStartTime);

                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onFinished() {
                // Hides the spinner shown at the start of onTakeSnapshot.
                if (spinnerView != null) {
                    spinnerView.setVisibility(View.GONE);
                }
            }
        });

        // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queuing it
        // behind them on the default serial executor.
        backgroundTaskUtils.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Slides the activity in from the bottom and sets no reenter transition. Any failure is
     * ignored, and the activity then opens without the animation.
     */
    private void setupWindowAnimations() {

        try {
            Slide slide = Utilities.getSlideForActivity(Gravity.BOTTOM);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(slide);
            getWindow().setReenterTransition(null);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The views are paused first, then each player is released and set to null so its
        // resources are freed and it can't be released twice.
        if (mPlayerViewRecording != null) {
            mPlayerViewRecording.onPause();
        }
        if (mPlayerViewStage != null) {
            mPlayerViewStage.onPause();
        }
        if (mPlayerRecording != null) {
            mPlayerRecording.release();
            mPlayerRecording = null;
        }
        if (mPlayerStage != null) {
            mPlayerStage.release();
            mPlayerStage = null;
        }
    }
}
