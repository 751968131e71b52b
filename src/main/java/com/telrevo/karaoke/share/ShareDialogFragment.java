/*
 * Shows a recorded cover in a share dialog, either as a full-screen page with a looping video
 * preview or as a darker sheet, with a horizontal row of share targets. The host builds it with an
 * activity and listener, calls setShareConfig, then shows it. onCreateView sets up the player,
 * progress dialog and views, and the first layout pass sizes the preview to 9:16 and starts
 * playback in full-screen style. Tapping a target renders a watermarked MP4 with FFmpeg once, then
 * either copies it to the gallery or renames it and hands it to ShareUtilities. Back and close
 * slide the view out before dismissing, and dismiss reports to the listener.
 */
package com.telrevo.karaoke.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lnikkila.extendedtouchview.ExtendedTouchView;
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

/**
 * Needs the two-argument constructor and setShareConfig before showing: with the no-arg
 * constructor activity stays null, so onCreate dismisses and onCreateView returns no view.
 */
@SuppressLint("NonConstantResourceId")
public class ShareDialogFragment extends DialogFragment {

    public static final String TAG = "ShareDialogFragment";
    /**
     * Set only by the two-argument constructor; supplies the window, resources, player builder,
     * fragment manager and permission dialogs.
     */
    private Activity activity;
    private RelativeLayout background;
    private PortraitRelativeLayout portraitRelativeLayout;
    private View view;
    private ExoPlayer player;
    private View playerViewStopPlay;
    private PlayerView playerView;
    private RelativeLayout topInfoLayout;
    private TextView bottomBSTitle;
    private RelativeLayout cancelLayout;
    private TextView cancelButtonColored;
    private TextView cancelButtonUncolored;
    private TextView bottomTitle;
    private TextView bottomSubTitle;
    private ShareComponentAdapter shareComponentAdapter;
    private ShareDialogFragmentListener listener;
    private ShareConfig shareConfig;
    /**
     * Analytics bundle taken from shareConfig.getBundle(), sent with the screen-open event and
     * again with the cancel event.
     */
    private Bundle preRecordAndSavingProperties;
    /**
     * Spinner shown while the watermark render runs; created in onCreateView, so showSpinnerView
     * does nothing before then.
     */
    private MyProgressDialog myProgressDialog;
    private ExtendedTouchView closeButton;
    /**
     * Whether the preview should be playing. The play/stop overlay flips it, onPause and onResume
     * read it without changing it, and releasePlayer clears it.
     */
    private boolean playerPlayed = false;
    /**
     * Time of the last back press that was acted on, used to drop repeats within one second.
     */
    private long backClickedMs = 0L;
    private boolean isPlaying = false;
    /**
     * True from the moment a share task starts until its onFinished runs; further target taps are
     * ignored meanwhile.
     */
    private boolean shareTaskRunning = false;

    public ShareDialogFragment() {
        //empty constructor
    }

    public ShareDialogFragment(Activity activity, ShareDialogFragmentListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Always true above API 28, where the storage write permission is not checked; otherwise it
     * reflects the runtime grant.
     */
    private boolean isExternalPermissionGranted() {
        return Build.VERSION.SDK_INT > 28 || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds a file name from the artist and song text plus the current time, then replaces every
     * character other than letters, digits, dot and hyphen with an underscore. Example: artist "A
     * B", song "Song!", time 123 gives "Mixit_A_B_Song__123.mp4". Returns an empty string if
     * reading the views throws.
     */
    private String getSharePath() {
        try {
            return ("Mixit_" + bottomSubTitle.getText().toString() + "_" + bottomTitle.getText().toString() + "_" + System.currentTimeMillis() + ".mp4").replaceAll("[^a-zA-Z0-9\\.\\-]", "_");
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Plays the slide-out animation and dismisses when it ends. If the fragment has no view,
     * nothing animates and the dialog stays open.
     */
    private void applyAnimationOnExit() {
        View view = getView();
        if (view != null) {
            try {
                Log.d("animation_log", "close share dialog fragment with transition from left to right. Back pressed");
                Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_right);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Posting defers the dismiss until the animation callback has returned; a
                        // failed dismiss is swallowed.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    dismiss();
                                } catch (Exception ignore) {
                                    //no op
                                }
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(animation);
            } catch (Exception e) {
                android.util.Log.e("animation_log", "close share dialog fragment with transition from left to right exception: " + e.getMessage());
            }
        }
    }

    /**
     * Renders the watermarked copy if needed, then either saves it to the gallery (type 12) or
     * renames it and shares it through ShareUtilities. A null component or a running task returns
     * at once.
     */
    private void onShareComponentClickedLocal(Context context, ShareComponent shareComponent) {
        if (shareComponent == null || shareTaskRunning) {
            return;
        }

        // saving to the gallery needs the storage permission on API 28 and below
        if (shareComponent.getType() == 12) {
            if (Build.VERSION.SDK_INT <= 28 && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Logs.d("download_log", "write external storage not granted");
                // Requested through the activity, so the result goes to the activity's permission
                // callback; this tap ends here and the user must tap the target again after
                // granting.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 18000);
                return;
            }
            Logs.d("download_log", "write external storage  granted");
        }

        // Watermark output path. updateVideo calls generateCoverFilePath with the same arguments
        // to find the file the preview plays.
        String path = FileManager.generateCoverFilePath(context, shareConfig.isAI() ? 8 : 5, shareConfig.getFileDirectoryPath());

        // An empty path aborts before the running flag is set, so later taps are still accepted.
        if (!Utilities.isNotEmpty(path)) {
            return;
        }
        final File mp4WatermarkFile = new File(path);
        // Set before the task starts so a second tap during rendering is dropped by the guard
        // above.
        shareTaskRunning = true;
        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onFinished() {
                try {
                    // If the render produced no file, nothing is shared; the spinner is hidden and
                    // the flag cleared below.
                    if (mp4WatermarkFile.exists()) {
                        // Gallery saves were finished in onProgress, so only other targets reach
                        // the share call.
                        if (shareComponent.getType() != 12) {
                            // Directory plus the readable name from getSharePath; with an empty
                            // name this is just the directory and separator.
                            String mp4WatermarkFilePath = shareConfig.getFileDirectoryPath() + File.separator + getSharePath();
                            if (Utilities.isNotEmpty(mp4WatermarkFilePath)) {
                                Log.d("share_log", "path: " + mp4WatermarkFilePath + " exists? " + new File(mp4WatermarkFilePath).exists());
                                Log.d("share_log", "path: " + mp4WatermarkFile.getAbsolutePath() + " exists? " + mp4WatermarkFile.exists());

                                try {
                                    // The renameTo result is ignored. After a successful move the
                                    // generated path is empty again, so the next share tap renders
                                    // a new watermark. Gallery saves leave the file in place, so
                                    // later taps skip FFmpeg.
                                    mp4WatermarkFile.renameTo(new File(mp4WatermarkFilePath));
                                } catch (Exception e) {
                                    Log.d("share_log", "exception when renaming to " + mp4WatermarkFilePath + " : " + e.getMessage());
                                }

                                Log.d("share_log", "AFTER path: " + mp4WatermarkFilePath + " exists? " + new File(mp4WatermarkFilePath).exists());
                                Log.d("share_log", "AFTER path: " + mp4WatermarkFile.getAbsolutePath() + " exists? " + mp4WatermarkFile.exists());

                            }
                            // ShareUtilities reads the video path from shareConfig, so the renamed
                            // file is swapped in only for this call.
                            String originalFilePathMp4 = shareConfig.getFilePathMp4();
                            shareConfig.setFilePathMp4(mp4WatermarkFilePath);

                            try {
                                ShareUtilities.onShareComponentClicked(context, shareConfig, shareComponent);
                            } finally {
                                // Restores the source path even if sharing throws, so the next
                                // render still reads the unwatermarked video.
                                shareConfig.setFilePathMp4(originalFilePathMp4);
                            }
                        }
                    }
                } catch (Exception ignore) {

                }

                // Runs after success, failure or a swallowed exception, hiding the spinner and
                // releasing the tap guard.
                showSpinnerView(false, false);
                shareTaskRunning = false;
            }

            @Override
            public void onProgress() {
                // Renders only when no earlier tap left a watermarked file, showing the spinner
                // for the FFmpeg run.
                if (!mp4WatermarkFile.exists()) {
                    showSpinnerView(true, false);

                    // Renders from the AI video when shareConfig has one, otherwise from the plain
                    // MP4.
                    FFmpegUtils.generateVideoWithWatermark(context, shareConfig.getFilePathMp4AI() != null ? shareConfig.getFilePathMp4AI() : shareConfig.getFilePathMp4(), mp4WatermarkFile.getAbsolutePath());
                }

                // Copies into the gallery under the sanitized name, or a timestamped default when
                // getSharePath returned empty.
                if (shareComponent.getType() == 12 && mp4WatermarkFile.exists()) {
                    String saveToGalleryPath = getSharePath();
                    if (!Utilities.isNotEmpty(saveToGalleryPath)) {
                        saveToGalleryPath = "output_watermark_" + System.currentTimeMillis() + ".mp4";
                    }

                    FileUtil.copyVideoToGallery(context, mp4WatermarkFile.getAbsolutePath(), saveToGalleryPath);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Pauses or plays according to the current flag, then inverts it, so the flag tracks the state
     * just requested.
     */
    private void togglePlayer() {
        if (playerPlayed) {
            pausePlayer();
        } else {
            playPlayer();
        }

        playerPlayed = !playerPlayed;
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

    /**
     * On API 28 and below, shows a dialog offering app settings if a rationale should be shown, or
     * else asks for the storage permission with request code 18000. Above API 28 it does nothing.
     */
    private void requestExternalPermission() {
        if (Build.VERSION.SDK_INT <= 28) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Utilities.showYesNoDialog(activity, -1,
                        getString(R.string.permission_open_settings_external_storage_title),
                        getString(R.string.permission_open_settings_external_storage_message),
                        getString(R.string.open_settings),//OPEN SETTINGS
                        getString(R.string.no_thanks),//NO THANKS
                        new Utilities.YesNoDialogListener() {
                            @Override
                            public void clickOnYes() {
                                FileUtil.openAppSetting(activity);
                            }

                            @Override
                            public void clickOnNo() {

                            }
                        }
                );
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 18000);
            }
        }
    }

    /**
     * Shows or hides the progress dialog on the activity's fragment manager, setting whether it
     * offers cancel. Any failure is swallowed, and nothing happens before the dialog exists.
     */
    private void showSpinnerView(boolean visible, boolean withCancel) {
        try {
            if (myProgressDialog != null) {
                myProgressDialog.setWithCancel(withCancel);
                if (visible) {
                    myProgressDialog.show(((AppCompatActivity) activity).getSupportFragmentManager());
                } else {
                    myProgressDialog.dismiss();
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Looks up the views, applies the style-specific layout and attaches the share-target adapter.
     * An exception anywhere is swallowed and leaves the rest of the UI unset.
     */
    public void createUI(int height, int width) {
        try {
            Log.d("share_log", "4");
            background = view.findViewById(R.id.background);
            topInfoLayout = view.findViewById(R.id.topInfoLayout);
            bottomBSTitle = view.findViewById(R.id.bottomBSTitle);
            cancelLayout = view.findViewById(R.id.cancelLayout);
            // Reports done to the listener and logs the maybe-later event; the dialog itself is
            // not dismissed here.
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDoneClicked();
                    }

                    EventTracker.getInstance().shareMaybeLater(preRecordAndSavingProperties);
                }
            });
            cancelButtonColored = view.findViewById(R.id.cancelButtonColored);
            cancelButtonUncolored = view.findViewById(R.id.cancelButtonUncolored);
            bottomTitle = view.findViewById(R.id.bottomTitle);
            bottomSubTitle = view.findViewById(R.id.bottomSubTitle);

            // Sheet style: tapping the background dismisses, and only the plain cancel button and
            // the "share to" title show.
            if (shareConfig.getStyle() != ShareConfig.STYLE_FULL_SCREEN) {
                try {
                    activity.getWindow().getDecorView().setBackgroundResource(R.color.dm_color_dark);
                } catch (Exception ignore) {
                }
                background.setBackgroundColor(getResources().getColor(R.color.dm_color_dark));
                background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            dismiss();
                        } catch (Exception ignore) {
                        }
                    }
                });

                topInfoLayout.setVisibility(View.GONE);
                bottomBSTitle.setVisibility(View.VISIBLE);
                cancelButtonColored.setVisibility(View.GONE);
                cancelButtonUncolored.setVisibility(View.VISIBLE);

                String title = getString(R.string.share_to);

                bottomBSTitle.setText(title);
            } else {
                try {
                    activity.getWindow().getDecorView().setBackgroundResource(R.color.dm_color_dark);
                } catch (Exception ignore) {
                }
                background.setBackgroundColor(getResources().getColor(R.color.dm_color_dark));
                topInfoLayout.setVisibility(View.VISIBLE);
                bottomBSTitle.setVisibility(View.GONE);
                cancelButtonColored.setVisibility(View.VISIBLE);
                cancelButtonUncolored.setVisibility(View.GONE);

                // Full-screen style fills the song and artist from stored cover data. getSharePath
                // reads these views, so in sheet style it uses whatever text they already hold.
                CoverData coverData = CoverUtilities.readCoverDataFromInternal(activity, shareConfig.getFileDirectoryPath());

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

            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(false);
            // A grid with one span laid out horizontally gives a single row that scrolls sideways.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(true);

            // Every target tap in the adapter goes through onShareComponentClickedLocal.
            shareComponentAdapter = new ShareComponentAdapter(activity, ShareUtilities.generateData(activity), shareConfig, new ShareComponentAdapter.ShareComponentListener() {
                @Override
                public void onShareComponentClicked(Context context, ShareComponent shareComponent) {
                    Log.d("share_log", "player: " + (playerViewStopPlay != null ? (playerViewStopPlay.getVisibility() == View.VISIBLE) : "null"));
                    onShareComponentClickedLocal(context, shareComponent);
                }
            });

            recyclerView.setAdapter(shareComponentAdapter);
        } catch (Exception ignore) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same view is kept in the field and read later by createUI, updateVideo, initPlayer
        // and updateThumbnail.
        view = inflater.inflate(R.layout.activity_share, container);

        try {
            Log.d("animation_log", "start share dialog fragment with animation from right to left...");
            Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_right);
            view.startAnimation(animation);
        } catch (Exception e) {
            android.util.Log.e("animation_log", "start share dialog fragment with animation from right to left exception: " + e.getMessage());
        }

        Dialog dialog = getDialog();

        // Colors the status and navigation bars to match the dark background; any window failure
        // is ignored.
        try {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(this.activity.getResources().getColor(R.color.dm_color_dark));
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            dialog.getWindow().setNavigationBarColor(this.activity.getResources().getColor(R.color.dm_color_dark));
        } catch (Exception ignore) {
        }

        // Back is consumed whenever the fragment has a view, so the dialog then never cancels on
        // its own and exit goes through the slide-out. Without a view, back cancels the dialog.
        // A press is ignored if it comes within 1000 ms of the last
        // accepted one. Presses at 0, 600 and 1200 ms: only the first and third are handled, since
        // backClickedMs moves only on accepted presses.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (getView() == null) {
                        return false;
                    }
                    // ignore repeated back presses within one second
                    if (System.currentTimeMillis() - backClickedMs < 1000) {
                        return true;
                    }
                    backClickedMs = System.currentTimeMillis();
                    applyAnimationOnExit();
                    return true;
                }
                return false;
            }
        });
        // After system re-creation activity is null and no view is returned; onCreate has already
        // called dismiss.
        if (activity == null) {
            return null;
        }
        // Taps outside do not close the dialog; exit goes through back, close, cancel or the sheet
        // background.
        dialog.setCanceledOnTouchOutside(false);
        closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the button for 100 ms to damp double taps while the slide-out starts.
                ViewUtils.setClickableFalseForGivenMs(v, 100);
                applyAnimationOnExit();
            }
        });
        // A new player is built on every view creation; onDestroy releases it.
        player = new ExoPlayer.Builder(activity).build();

        // The cancel callback only logs; it does not stop the render.
        myProgressDialog = new MyProgressDialog(activity, true, activity.getString(R.string.processing), false, new MyProgressDialog.MyProgressDialogListener() {
            @Override
            public void onCancelClicked() {
                Utilities.logCat("myProgressDialog onCancelClicked");
            }
        });

        // Without a share config the host activity is finished, the recording is deleted, and an
        // empty placeholder view is returned.
        if (shareConfig == null) {
            activity.finish();
            FileUtil.deleteRecordCleanNoise(activity);
            return new View(activity);
        }

        Log.d("share_log", "1");

        preRecordAndSavingProperties = null;
        if (shareConfig != null) {
            preRecordAndSavingProperties = shareConfig.getBundle();
        }

        // Screen-open analytics use the bundle read just above.
        EventTracker.getInstance().shareScreenOpen(preRecordAndSavingProperties);

        Utilities.handleWindow(activity, activity.getWindow(), ShareUtilities.getColorWindowByStyle(shareConfig.getStyle()));
        Log.d("share_log", "2");
        portraitRelativeLayout = view.findViewById(R.id.portraitRelativeLayout);

        // Sizing waits for the first layout because the layout height is zero until measured.
        portraitRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // keep a 9:16 portrait aspect ratio
                    int height = portraitRelativeLayout.getHeight();
                    // Width is height * 9 / 16, truncated: a height of 1000 gives 562.5, so 562.
                    int width = (int) (((double) height / 16) * 9);
                    ViewGroup.LayoutParams paramsPortraitLayout = portraitRelativeLayout.getLayoutParams();
                    paramsPortraitLayout.width = width;

                    // Only full-screen style loads the thumbnail and starts the preview.
                    if (shareConfig.getStyle() == ShareConfig.STYLE_FULL_SCREEN) {
                        Log.d("share_log", "3.1");
                        updateUI(height, width);
                    }

                    // Removing the listener limits sizing and player setup to the first layout
                    // pass.
                    portraitRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (Exception e) {
                    //no op
                }
            }
        });

        if (shareConfig.getStyle() == 2) {
            Log.d("share_log", "3.2");
            createUI(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            createUI(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return view;
    }

    /**
     * Full-screen only: sizes and loads the thumbnail, then starts the preview from the share
     * directory. Failures are swallowed.
     */
    public void updateUI(int height, int width) {
        try {
            if (shareConfig.getStyle() == ShareConfig.STYLE_FULL_SCREEN) {
                Log.d("share_log", "updateUI: ShareConfig.STYLE_FULL_SCREEN");
                updateThumbnail(false, shareConfig.getFilePathThumbnail(), null, height, width);
                updateVideo(shareConfig.getFileDirectoryPath());
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Plays the watermarked file from an earlier share if it exists; if the path is empty or the
     * file is missing, the preview stays idle.
     */
    private void updateVideo(String path) {
        Log.d("share_log", "5");
        // The player view is looked up even when this returns early, so initPlayer can attach to
        // it later.
        playerView = view.findViewById(R.id.playerView);
        if (!Utilities.isNotEmpty(path)) {
            return;
        }
        String filePath = FileManager.generateCoverFilePath(activity, shareConfig.isAI() ? 8 : 5, path);
        final File videoFile = new File(filePath);
        if (!videoFile.exists()) {
            return;
        }
        initPlayer(videoFile.getAbsolutePath());
    }

    /**
     * Loads the file, loops it and prepares the player, then wires the play/stop overlay and
     * starts playback through it.
     */
    public void initPlayer(String videoPath) {
        try {
            Log.d("share_log", "6.1");
            Log.d("share_log", "6.2");
            player.setMediaItem(MediaItem.fromUri(Uri.parse(videoPath)));
            Log.d("share_log", "6.3");
            // Repeats the single item so the preview loops until paused or released.
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
            Log.d("share_log", "6.4");
            Log.d("share_log", "6.5");
            player.prepare();
            Log.d("share_log", "6.6");
            if (playerView != null) {
                playerView.setPlayer(player);
                Log.d("share_log", "6.7");
            }

            // The overlay listener is attached only once, even if initPlayer runs again.
            if (playerViewStopPlay == null) {
                Log.d("share_log", "7?");
                playerViewStopPlay = view.findViewById(R.id.playerViewStopPlay);
                playerViewStopPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("share_log", "toggle player");
                        togglePlayer();
                    }
                });
            }
            // The click runs togglePlayer to start playback; the flag is then pinned to true so
            // onResume resumes the preview.
            playerViewStopPlay.performClick();
            playerPlayed = true;
        } catch (Exception e) {
            android.util.Log.e("share_log", "exo player error in share activity: " + e.getMessage());
        }
    }

    /**
     * In duet style, fills left and right images on a duet background. Otherwise it sizes the
     * single thumbnail to the given height and width. Empty paths leave images unset.
     */
    public void updateThumbnail(boolean isDuet, String leftImgPath, String rightImgPath, int height, int width) {
        try {
            ConstraintLayout thumbnailLayout = view.findViewById(R.id.thumbnailLayout);
            if (isDuet) {
                thumbnailLayout.setBackgroundResource(R.drawable.bg_task_image_duet_bg);
                ImageView thumbnailLeftIV = view.findViewById(R.id.thumbnailLeftIV);
                ImageView thumbnailRightIV = view.findViewById(R.id.thumbnailRightIV);
                if (Utilities.isNotEmpty(leftImgPath)) {
                    // A time-based Glide signature makes each load a new cache key, so a replaced
                    // file at the same path is shown fresh.
                    Glide.with(ShareDialogFragment.this).load(Uri.fromFile(new File(leftImgPath))).transition(DrawableTransitionOptions.withCrossFade()).signature(new ObjectKey(System.currentTimeMillis())).into(thumbnailLeftIV);
                }
                if (Utilities.isNotEmpty(rightImgPath)) {
                    Glide.with(ShareDialogFragment.this).load(Uri.fromFile(new File(rightImgPath))).signature(new ObjectKey(System.currentTimeMillis())).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnailRightIV);
                }
            } else {
                thumbnailLayout.setBackgroundResource(R.drawable.post_thumbnail_bg);
                ImageView thumbnailIV = view.findViewById(R.id.thumbnailIV);

                // Applies the 9:16 size computed in the layout listener.
                thumbnailIV.getLayoutParams().height = height;
                thumbnailIV.getLayoutParams().width = width;
                if (Utilities.isNotEmpty(leftImgPath)) {
                    Glide.with(ShareDialogFragment.this).load(Uri.fromFile(new File(leftImgPath))).signature(new ObjectKey(System.currentTimeMillis())).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnailIV);
                }
            }
        } catch (Exception e) {
            android.util.Log.e("share_log", "Exception update thumbnail: " + e.getMessage());
        }
    }

    /**
     * Every dismiss, including the one posted after the slide-out, reports to the listener after
     * the dialog closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Nulling the player turns later play and pause calls into no-ops; clearing the flag stops
     * onResume from restarting playback.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            playerPlayed = false;
        }
    }

    @Override
    public void onDestroyView() {
        Log.d("animation_log", "on destroy view");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player only when the fragment is destroyed, not when its view is.
        releasePlayer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the caller's data and
        // listener are gone, so the dialog closes instead of coming back empty.
        if (activity == null)
            dismiss();
        // No title bar, with the NoActionBarWhitePopup theme.
        int style = STYLE_NO_TITLE, theme = R.style.NoActionBarWhitePopup;
        setStyle(style, theme);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without changing the flag, so onResume can restore the user's play state.
        if (playerPlayed) {
            pausePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerPlayed) {
            playPlayer();
        }
    }

    /**
     * Must be called before the dialog is shown; onCreateView reads it to choose the style and
     * files.
     */
    public void setShareConfig(ShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    /**
     * onDoneClicked fires from the cancel layout; onDismiss fires after every dismiss.
     */
    public interface ShareDialogFragmentListener {
        void onDoneClicked();

        void onDismiss();
    }
}
