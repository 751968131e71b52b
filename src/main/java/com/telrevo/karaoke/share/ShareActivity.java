/*
 * Shows a share screen for a recorded video: it reads a ShareConfig from the launching intent,
 * builds one of two layouts by style, and lists share targets in a horizontal RecyclerView. In
 * full-screen style, after the first layout pass gives the portrait frame a height, it sizes that
 * frame to 9:16, loads a thumbnail and loops the video in an ExoPlayer. Tapping a target runs a
 * background task that makes or reuses a watermarked MP4, then either copies it to the gallery or
 * renames it and passes it to ShareUtilities. The shareTaskRunning flag ignores further taps while
 * a task runs, and playerPlayed carries the play or pause intent across pause and resume.
 */
package com.telrevo.karaoke.share;

import static android.os.Build.VERSION.SDK_INT;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lnikkila.extendedtouchview.ExtendedTouchView;
import com.telrevo.karaoke.BaseAppCompatActivity;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.covers.CoverData;
import com.telrevo.karaoke.covers.CoverUtilities;
import com.telrevo.karaoke.ffmpeg.FFmpegUtils;
import com.telrevo.karaoke.filemanager.FileManager;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.ui.MyProgressDialog;
import com.telrevo.karaoke.ui.PortraitRelativeLayout;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.ViewUtils;

import java.io.File;

public class ShareActivity extends BaseAppCompatActivity {

    // components
    private Activity activity = this;
    /**
     * Both this field and activity point at the activity itself, which is why context can later be
     * cast to Activity and AppCompatActivity.
     */
    private Context context = this;
    /**
     * Built in onCreate; showSpinnerView null-checks it, so calls made before then do nothing.
     */
    private MyProgressDialog myProgressDialog;
    /**
     * Analytics bundle taken from shareConfig in onCreate and passed to the EventTracker calls for
     * screen open and "maybe later".
     */
    private Bundle preRecordAndSavingProperties;
    // UI
    private ExtendedTouchView closeButtonShare;
    private PlayerView playerView;
    private View playerViewStopPlay;
    /**
     * In full-screen style bottomTitle and bottomSubTitle receive the song and artist from the
     * cover data, and getSharePath reads them back to build the output file name.
     */
    private TextView bottomBSTitle, cancelButtonColored, cancelButtonUncolored, bottomTitle, bottomSubTitle;

    private PortraitRelativeLayout portraitRelativeLayout;
    private RelativeLayout background, topInfoLayout, cancelLayout;

    // data
    private ShareConfig shareConfig = null;

    private ShareComponentAdapter shareComponentAdapter;
    /**
     * playerPlayed records whether playback should be running: togglePlayer flips it, onPause and
     * onResume read it, and releasePlayer clears it.
     */
    private boolean playerPlayed = false, isPlaying = false;
    /**
     * Set just before a share task starts and cleared in its onFinished, so
     * onShareComponentClickedLocal ignores taps while a task is in progress.
     */
    private boolean shareTaskRunning = false;

    /**
     * Built in onCreate and released and set to null in onDestroy; pausePlayer and playPlayer skip
     * a null player.
     */
    private ExoPlayer player;

    /**
     * Builds a file name from a fixed prefix, the artist text, the song text and the current time,
     * then replaces every character other than letters, digits, dot and hyphen with an underscore.
     * For example, artist "Ana B" and song "Hi!" at time 123 give "..._Ana_B_Hi__123.mp4". If an
     * exception is thrown, it returns an empty string.
     */
    private String getSharePath() {
        String res = "";
        try {
            res = "Mixit_" + bottomSubTitle.getText().toString() + "_" + bottomTitle.getText().toString() + "_" + System.currentTimeMillis() + ".mp4";
            res = res.replaceAll("[^a-zA-Z0-9\\.\\-]", "_");
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Above Android P (API 28) it reports true without checking; otherwise it checks
     * WRITE_EXTERNAL_STORAGE.
     */
    private boolean isExternalPermissionGranted() {
        if (SDK_INT > Build.VERSION_CODES.P) {
            return true;
        }
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Entry point for a tapped share target. It runs at most one task at a time and resolves the
     * watermarked file's path. The background task then makes the file if it is absent and, for
     * save-to-device, copies it to the gallery. When the task finishes, targets other than
     * save-to-device share the file through ShareUtilities.
     */
    private void onShareComponentClickedLocal(final Context context, final ShareComponent clickedShareComponent) {
        if (clickedShareComponent == null || shareTaskRunning) {
            return;
        }
        if (clickedShareComponent.getType() == ShareComponent.TYPE_SAVE_TO_DEVICE) {
            // Saving to the device needs the storage permission only up to API 28; on newer
            // versions this check passes without asking.
            if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.P) || (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                Logs.d("download_log", "write external storage  granted");
            } else {
                Logs.d("download_log", "write external storage not granted");
                // Request code 18000 matches onRequestPermissionsResult, which calls this method
                // again with a new save-to-device component once the permission is granted.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 18000);
                return;
            }
        }
        // The output path is derived from the recording's directory, with a type code chosen by
        // isAI(); if no path comes back, nothing runs.
        String res = FileManager.generateCoverFilePath(context, shareConfig.isAI() ? 8 : 5, shareConfig.getFileDirectoryPath());
        if (!Utilities.isNotEmpty(res)) {
            return;
        }
        final File mp4WatermarkFile = new File(res);
        // This work is handed to BackgroundTaskUtils, which is started on
        // AsyncTask.THREAD_POOL_EXECUTOR at the end of the method.
        BackgroundTaskUtils backgroundTaskUtils = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onProgress() {

                // An existing watermark file is reused, so the spinner and the FFmpeg pass are
                // skipped when it is already on disk.
                if (!mp4WatermarkFile.exists()) {
                    showSpinnerView(true, false);
                    // Uses the AI-processed MP4 as the source when one is set, and falls back to
                    // the plain MP4 otherwise.
                    String inRes = shareConfig.getFilePathMp4AI() != null ? shareConfig.getFilePathMp4AI() : shareConfig.getFilePathMp4();
                    FFmpegUtils.generateVideoWithWatermark(context, inRes, mp4WatermarkFile.getAbsolutePath());
                }
                if (clickedShareComponent.getType() == ShareComponent.TYPE_SAVE_TO_DEVICE && mp4WatermarkFile.exists()) {
                    String sharePath = getSharePath();
                    String outputName;
                    // If getSharePath returned an empty string, a time-stamped fallback name is
                    // used so the gallery copy still gets a name.
                    if (Utilities.isNotEmpty(sharePath)) {
                        outputName = sharePath;
                    } else {
                        outputName = "output_watermark_" + System.currentTimeMillis() + ".mp4";
                    }
                    FileUtil.copyVideoToGallery(context, mp4WatermarkFile.getAbsolutePath(), outputName);
                }
            }

            @Override
            public void onFinished() {
                try {
                    if (mp4WatermarkFile.exists()) {
                        // Save-to-device was handled in onProgress; every other target shares a
                        // renamed copy here.
                        if (clickedShareComponent.getType() != ShareComponent.TYPE_SAVE_TO_DEVICE) {

                            String newPath = shareConfig.getFileDirectoryPath() + File.separator + getSharePath();
                            if (Utilities.isNotEmpty(newPath)) {
                                Log.d("share_log", "path: " + newPath + " exists? " + new File(newPath).exists());
                                Log.d("share_log", "path: " + mp4WatermarkFile.getAbsolutePath() + " exists? " + mp4WatermarkFile.exists());
                                try {
                                    // When the rename succeeds, the watermark file leaves its
                                    // generated path, so the next share to an external target
                                    // generates it again.
                                    mp4WatermarkFile.renameTo(new File(newPath));
                                } catch (Exception e) {
                                    Log.d("share_log", "exception when renaming to " + newPath + " : " + e.getMessage());
                                }
                                Log.d("share_log", "AFTER path: " + newPath + " exists? " + new File(newPath).exists());
                                Log.d("share_log", "AFTER path: " + mp4WatermarkFile.getAbsolutePath() + " exists? " + mp4WatermarkFile.exists());
                            }

                            // ShareUtilities reads the file to share from shareConfig, so the path
                            // is pointed at the renamed file for this one call and restored in
                            // finally, even if sharing throws.
                            String originalMp4Path = shareConfig.getFilePathMp4();
                            shareConfig.setFilePathMp4(newPath);
                            try {
                                ShareUtilities.onShareComponentClicked(context, shareConfig, clickedShareComponent);
                            } finally {
                                shareConfig.setFilePathMp4(originalMp4Path);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Reached even when sharing fails, because the outer catch swallows exceptions;
                // the spinner is hidden and new taps are accepted again.
                showSpinnerView(false, false);
                shareTaskRunning = false;
            }
        });
        // Set before the task starts so that a second tap arriving during start-up is already
        // rejected.
        shareTaskRunning = true;
        backgroundTaskUtils.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void playPlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    private void requestExternalPermission() {

        // No runtime request is made above API 28, which matches the checks elsewhere in this
        // class.
        if (SDK_INT > 28) {
            return;
        }

        // A true result means the user denied the permission before, so a dialog offering app
        // settings is shown instead of asking again.
        final boolean isPermissionDeniedPrev = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (isPermissionDeniedPrev) {
            Utilities.showYesNoDialog(activity, -1, getString(R.string.permission_open_settings_external_storage_title), getString(R.string.permission_open_settings_external_storage_message), getString(R.string.open_settings), getString(R.string.no_thanks), new Utilities.YesNoDialogListener() {
                @Override
                public void clickOnYes() {
                    FileUtil.openAppSetting(activity);
                }

                @Override
                public void clickOnNo() {
                }
            });

        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 18000);
        }
    }

    private void setupWindowAnimations() {
        try {
            // The slide is built for Gravity.BOTTOM and used as the enter transition; the reenter
            // transition is cleared. Any failure is ignored.
            Slide slideTransitionToLeft = Utilities.getSlideForActivity(Gravity.BOTTOM);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(slideTransitionToLeft);
            getWindow().setReenterTransition(null);
        } catch (Exception e) {
        }
    }

    /**
     * forCancellation sets whether the dialog offers a cancel option; show and dismiss both use
     * the same dialog, and failures are ignored.
     */
    private void showSpinnerView(boolean show, boolean forCancellation) {
        try {
            if (myProgressDialog != null) {
                myProgressDialog.setWithCancel(forCancellation);
                if (show) {
                    myProgressDialog.show(((AppCompatActivity) context).getSupportFragmentManager());
                } else {
                    myProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pauses or plays based on playerPlayed, then flips the flag so the next tap does the
     * opposite.
     */
    private void togglePlayer() {
        if (playerPlayed) {
            pausePlayer();
        } else {
            playPlayer();
        }
        playerPlayed = !playerPlayed;
    }

    /**
     * path is the recording's directory; the MP4 is located inside it with the same type code used
     * for sharing, and the player starts only if that file exists.
     */
    private void updateVideo(String path) {
        Log.d("share_log", "5");
        playerView = (PlayerView) findViewById(R.id.playerView);
        if (!Utilities.isNotEmpty(path)) {
            return;
        }
        String res = FileManager.generateCoverFilePath(activity, shareConfig.isAI() ? 8 : 5, path);
        File mp4File = new File(res);
        if (!mp4File.exists()) {
            return;
        }
        initPlayer(mp4File.getAbsolutePath());

    }

    /**
     * The two size parameters are not read here. Exceptions anywhere in setup are swallowed, so a
     * missing view leaves the rest of the screen unset.
     */
    public void createUI(int desiredHeight, int desiredWidth) {
        try {
            Log.d("share_log", "4");

            background = (RelativeLayout) findViewById(R.id.background);
            topInfoLayout = (RelativeLayout) findViewById(R.id.topInfoLayout);
            bottomBSTitle = (TextView) findViewById(R.id.bottomBSTitle);
            cancelLayout = (RelativeLayout) findViewById(R.id.cancelLayout);
            // Cancel closes the screen and logs a "maybe later" event with the analytics bundle.
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishShareActivity();
                    EventTracker.getInstance().shareMaybeLater(preRecordAndSavingProperties);
                }
            });
            cancelButtonColored = (TextView) findViewById(R.id.cancelButtonColored);
            cancelButtonUncolored = (TextView) findViewById(R.id.cancelButtonUncolored);

            bottomTitle = (TextView) findViewById(R.id.bottomTitle);
            bottomSubTitle = (TextView) findViewById(R.id.bottomSubTitle);

            // Any style other than full screen hides the top info area, shows a "share to" heading
            // and uses the uncolored cancel button.
            if (shareConfig.getStyle() != ShareConfig.STYLE_FULL_SCREEN) {
                try {
                    getWindow().getDecorView().setBackgroundResource(R.color.dm_color_dark);
                } catch (Exception e) {
                }
                background.setBackgroundColor(getResources().getColor(R.color.dm_color_dark));
                // In this style a tap on the dark background area also closes the screen.
                background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishShareActivity();
                    }
                });
                topInfoLayout.setVisibility(View.GONE);

                bottomBSTitle.setVisibility(View.VISIBLE);
                cancelButtonColored.setVisibility(View.GONE);
                cancelButtonUncolored.setVisibility(View.VISIBLE);

                String text = getString(R.string.share_to);
                bottomBSTitle.setText(text);
            } else {
                try {
                    getWindow().getDecorView().setBackgroundResource(R.color.dm_color_dark);
                } catch (Exception e) {
                }
                background.setBackgroundColor(getResources().getColor(R.color.dm_color_dark));
                topInfoLayout.setVisibility(View.VISIBLE);

                bottomBSTitle.setVisibility(View.GONE);
                cancelButtonColored.setVisibility(View.VISIBLE);
                cancelButtonUncolored.setVisibility(View.GONE);

                // update song title and artist name
                CoverData coverData = CoverUtilities.readCoverDataFromInternal(activity, shareConfig.getFileDirectoryPath());
                // Song and artist are filled in only when the cover data and each field are
                // present; otherwise the layout's own text stays.
                if (coverData != null) {
                    CoverData.SongData songData = coverData.getSongData();
                    if (songData != null) {
                        if (Utilities.isNotEmpty(songData.getSong())) {
                            bottomTitle.setText(songData.getSong());
                        }
                        if (Utilities.isNotEmpty(songData.getArtist())) {
                            bottomSubTitle.setText(songData.getArtist());
                        }
                    }
                }
            }

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(false);
            // A one-row horizontal grid, so share targets scroll sideways.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(true);
            // Targets come from ShareUtilities.generateData, and each tap is routed to
            // onShareComponentClickedLocal.
            shareComponentAdapter = new ShareComponentAdapter(context, ShareUtilities.generateData(activity), shareConfig, new ShareComponentAdapter.ShareComponentListener() {
                @Override
                public void onShareComponentClicked(Context context, ShareComponent shareComponent) {
                    onShareComponentClickedLocal(context, shareComponent);
                }
            });
            recyclerView.setAdapter(shareComponentAdapter);

        } catch (Exception e) {
        }
    }

    public void finishShareActivity() {
        // finish through the support library's activity helper
        ActivityCompat.finishAfterTransition(activity);
    }

    /**
     * Loads the file into the player created in onCreate, loops it and attaches it to playerView.
     * If the player was already released and set to null, the exception is caught and logged.
     */
    public void initPlayer(String path) {
        try {
            Log.d("share_log", "6.1");
            Log.d("share_log", "6.2");
            player.setMediaItem(MediaItem.fromUri(Uri.parse(path)));

            Log.d("share_log", "6.3");
            // REPEAT_MODE_ONE replays the same item forever, so the preview loops.
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
            Log.d("share_log", "6.4");
            Log.d("share_log", "6.5");
            player.prepare();
            Log.d("share_log", "6.6");

            if (playerView != null) {
                playerView.setPlayer(player);
                Log.d("share_log", "6.7");
            }
            // The tap listener is attached only the first time, so calling this again does not
            // stack listeners.
            if (playerViewStopPlay == null) {
                Log.d("share_log", "7?");
                playerViewStopPlay = findViewById(R.id.playerViewStopPlay);
                playerViewStopPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        togglePlayer();
                    }
                });
            }
            // The synthetic click goes through togglePlayer; while playerPlayed is still false it
            // starts playback and flips the flag.
            playerViewStopPlay.performClick();
            playerPlayed = true;
        } catch (Exception e) {
            Log.d("share_log", "exo player error in share activity: " + e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        finishShareActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // The close button is made unclickable for 100 ms after a tap, which absorbs quick double
        // taps before the activity finishes.
        closeButtonShare = (ExtendedTouchView) findViewById(R.id.closeButton);
        closeButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setClickableFalseForGivenMs(v, 100);
                finishShareActivity();
            }
        });
        // The player is built before any layout callback, so initPlayer, which runs from the
        // layout listener, always has one unless it was released.
        player = new ExoPlayer.Builder(context).build();
        this.myProgressDialog = new MyProgressDialog(context, true, context.getString(R.string.processing), false, new MyProgressDialog.MyProgressDialogListener() {
            @Override
            public void onCancelClicked() {
                Utilities.logCat("myProgressDialog onCancelClicked");
            }
        });

        if (getIntent().getExtras() != null) {
            this.shareConfig = getIntent().getParcelableExtra("extraShareConfig");
        }

        // Without a ShareConfig there is nothing to share, so the activity closes immediately and
        // skips all other setup.
        if (shareConfig == null) {
            finish();
            return;
        } else {
            Log.d("share_log", "1");
        }

        this.preRecordAndSavingProperties = shareConfig != null ? shareConfig.getBundle() : null;
        EventTracker.getInstance().shareScreenOpen(preRecordAndSavingProperties);

        Utilities.handleWindow(activity, getWindow(), ShareUtilities.getColorWindowByStyle(shareConfig.getStyle()));

        Log.d("share_log", "2");

        portraitRelativeLayout = (PortraitRelativeLayout) findViewById(R.id.portraitRelativeLayout);
        // Width depends on the measured height, so sizing waits for the first global layout pass
        // instead of running in onCreate.
        final ViewTreeObserver vto = portraitRelativeLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    int desiredHeight = portraitRelativeLayout.getHeight();
                    // Width is height / 16 * 9; for example, a height of 1920 gives 1920 / 16 * 9
                    // = 1080, a 9:16 portrait frame.
                    int desiredWidth = (int) ((double) desiredHeight / (double) 16 * (double) 9);

                    // update width of the portraitRelativeLayout so that the studio is formatted to be 16x9 aspect ratio
                    portraitRelativeLayout.getLayoutParams().width = desiredWidth;

                    // Only full-screen style shows the thumbnail and video preview; the other
                    // style just gets the resized frame.
                    if (shareConfig.getStyle() == ShareConfig.STYLE_FULL_SCREEN) {
                        Log.d("share_log", "3.1");
                        updateUI(desiredHeight, desiredWidth);
                    }

                    // The listener removes itself after its first successful pass, so later
                    // layouts do not reload the video.
                    portraitRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (Exception e) {
                }
            }
        });

        // Both branches call createUI the same way; the style-specific work is done inside
        // createUI and updateUI.
        if (shareConfig.getStyle() == 2) {
            Log.d("share_log", "3.2");
            createUI(-1, -1);
        } else {
            createUI(-1, -1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player after the base teardown, freeing its decoder when the screen goes
        // away.
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses when playback is meant to be running, so the flag is left as it is for
        // onResume.
        if (playerPlayed) {
            pausePlayer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = false;
        // 18000 is the request code passed to requestPermissions in this class; other results are
        // ignored.
        if (requestCode == 18000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                granted = false;
            }
            if (permissions.length > 0) {
                EventTracker.getInstance().logPermission(permissions[0], granted);
            }
            // retry saving to the device once the storage permission is granted
            if (granted) {
                // A new save-to-device component is enough to retry, because
                // onShareComponentClickedLocal only needs the type for that path.
                onShareComponentClickedLocal(context, new ShareComponent().setType(ShareComponent.TYPE_SAVE_TO_DEVICE));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if playback was running before the pause; a user-paused preview stays
        // paused.
        if (playerPlayed) {
            playPlayer();
        }
    }

    /**
     * Setting player to null makes later play and pause calls do nothing and makes initPlayer fail
     * into its catch.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            playerPlayed = false;
        }
    }

    /**
     * A duet gets its own background and two image views, left and right; otherwise a single image
     * view is sized to the 9:16 frame. Empty paths leave a view unloaded.
     */
    public void updateThumbnail(boolean isDuet, String leftThumbnailUrl, String rightThumbnailUrl, int desiredHeight, int desiredWidth) {
        try {
            ConstraintLayout thumbnailLayout = (ConstraintLayout) findViewById(R.id.thumbnailLayout);
            if (isDuet) {
                thumbnailLayout.setBackgroundResource(R.drawable.bg_task_image_duet_bg);
                ImageView thumbnailLeftIV = (ImageView) findViewById(R.id.thumbnailLeftIV);
                ImageView thumbnailRightIV = (ImageView) findViewById(R.id.thumbnailRightIV);
                if (Utilities.isNotEmpty(leftThumbnailUrl)) {
                    // A new ObjectKey with the current time becomes part of Glide's cache key, so
                    // a rewritten file at the same path is loaded again instead of coming from
                    // cache.
                    Glide.with(this)
                            .load(Uri.fromFile(new File(leftThumbnailUrl)))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .signature(new ObjectKey(System.currentTimeMillis()))
                            .into(thumbnailLeftIV);
                }
                if (Utilities.isNotEmpty(rightThumbnailUrl)) {
                    Glide.with(this)
                            .load(Uri.fromFile(new File(rightThumbnailUrl)))
                            .signature(new ObjectKey(System.currentTimeMillis()))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(thumbnailRightIV);
                }
            } else {
                thumbnailLayout.setBackgroundResource(R.drawable.post_thumbnail_bg);
                ImageView thumbnailIV = (ImageView) findViewById(R.id.thumbnailIV);
                // Only the single-image case is sized to the computed frame; the duet views keep
                // their layout sizes.
                thumbnailIV.getLayoutParams().height = desiredHeight;
                thumbnailIV.getLayoutParams().width = desiredWidth;
                if (Utilities.isNotEmpty(leftThumbnailUrl)) {
                    Glide.with(this)
                            .load(Uri.fromFile(new File(leftThumbnailUrl)))
                            .signature(new ObjectKey(System.currentTimeMillis()))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(thumbnailIV);
                }
            }
        } catch (Exception e) {
            Log.d("share_log", "Exception update thumbnail: " + e.toString());
        }
    }

    /**
     * Called from the first layout pass with the 9:16 size; it does nothing unless the style is
     * full screen.
     */
    public void updateUI(int desiredHeight, int desiredWidth) {
        try {
            if (shareConfig.getStyle() == ShareConfig.STYLE_FULL_SCREEN) {
                Log.d("share_log", "updateUI: ShareConfig.STYLE_FULL_SCREEN");
                updateThumbnail(false, shareConfig.getFilePathThumbnail(), null, desiredHeight, desiredWidth);
                updateVideo(shareConfig.getFileDirectoryPath());
            }
        } catch (Exception e) {
        }
    }
}
