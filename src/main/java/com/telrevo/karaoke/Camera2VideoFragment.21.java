package com.telrevo.karaoke;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.telrevo.karaoke.ai.AIFragment;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.permission.PermissionUtilities;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.LooksTabsAdapter;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.FileUtil;
import java.util.List;

public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    private Context mContext;
    private View currentView;
    private List<RecordingSegmentsData> mRecordingSegmentsData;
    private String mAwsMixiSongsCloudfront;
    private Button buttonPlayPause;
    private ImageView record;
    private LottieAnimationView lottieRecord, lottieRecordProgress;
    private AppCompatTextView textViewPart;
    private LinearLayout mLayoutTimeline, mLinearLayoutCloseButton;
    private AdvanceLyricView mLyricView;
    private SeekBar mSeekBarPlayer;
    private int currentPosStretched;
    private ConstraintLayout parentSnips;
    private LooksDialog looksDialog;
    private FiltersDialog filtersDialog;
    private Song mSong;
    private boolean mIsMidi, isAI, skippedFirstScroll;
    private boolean isAutoMicPermissionRequest;
    private boolean mPlayMidiDbAsSongDb;
    private String coverModeType;
    private int overlayComponentSelectedId, overlayComponentAutoSelectedId, filterComponentSelectedId;
    private PlaygroundComponent cameraConfigPlaygroundComponent;
    private LooksTabsAdapter looksTabsAdapter;
    private int trimButtonsState;
    private boolean isRecordingChanged;
    private int fullSongDurationMs;
    private int trimStartTimeNotFixed;
    private int trimStartTimeNotFixedForCustomPart;
    private int startSample;
    private int currentSample;
    private int sectionMs_s;
    private AIFragment aiFragment;
    private boolean isStarted;

    private CameraConfig cameraConfig;

    public interface FiltersDialogListener {
        void onFiltersDialogDismiss();

        void onFiltersSeekbarProgress(int progress);
    }

    public interface LooksDialogListener {
        void onFiltersSeekbarProgress(int progress);

        void onLooksDialogDismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logs.d("ob_log", "onRequestPermissionsResult: " + requestCode);
        // Request code 200 is handled as the microphone request: its result is logged against
        // RECORD_AUDIO and a denial leads to the microphone dialogs.
        if (requestCode == 200) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (mContext != null) {
                PermissionUtilities.logPermissionDefaultDecision(mContext, Manifest.permission.RECORD_AUDIO, permissionGranted ? 1 : 0);
            }
            if (permissions.length > 0) {
                EventTracker.getInstance().logPermission(permissions[0], permissionGranted);
            }
            if (permissionGranted) {
                // Nothing here runs once recording has started, so a late grant does not disturb a
                // take in progress.
                if (!isStarted) {
                    // Turning the live effect off and then on again restarts it now that
                    // microphone access is granted.
                    LiveEffectEngine.setEffectOn(false);
                    LiveEffectEngine.setEffectOn(true);

                    // A request the user started leads to the headphones dialog, while an
                    // automatic request goes on to the camera permission step;
                    // handleCameraPermission runs only when requestCameraPermission returns false.
                    if (!isAutoMicPermissionRequest) {
                        showDialogOfHeadphonesRecommended();
                    } else if (!requestCameraPermission()) {
                        handleCameraPermission((Activity) mContext);
                    }
                }
            } else {
                // Remember the rejection when the user also checked "never ask again"
                if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    Log.d("log_tag", "Record_Audio_Reject");
                    DataUtils.savePreference("Record_Audio_Reject", Boolean.TRUE);
                }

                if (mContext != null) {
                    Log.d("log_tag", "AUDIO NOT GRANTED. back to songbook");
                    Log.d("camera_log", "finish4: AUDIO NOT GRANTED. back to songbook");

                    int permissionStatus = PermissionUtilities.getPermissionStatus((Activity) mContext, Manifest.permission.RECORD_AUDIO);
                    Utilities.logCat("onRequestPermissionsResult permissionStatus: " + permissionStatus);
                    // A status of 0 sends the user to the settings dialog, and any other status to
                    // the "are you sure" dialog.
                    if (permissionStatus == 0) {
                        showMicPermissionOpenSettingsDialog((Activity) mContext);
                    } else {
                        showMicPermissionAreYouSureDialog((Activity) mContext);
                    }
                }
            }
        } else if (requestCode == 13000) {
            boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            // mContext is not null-checked on this branch, and any exception from logging is
            // ignored so the grant handling below still runs.
            try {
                PermissionUtilities.logPermissionDefaultDecision(mContext, Manifest.permission.CAMERA, permissionGranted ? 1 : 0);
            } catch (Exception ignored) {
            }
            if (permissions.length > 0) {
                EventTracker.getInstance().logPermission(permissions[0], permissionGranted);
            }

            if (permissionGranted) {
                Logs.d("log_tag", "Permission Granted, Now you can use camera.");
                startTutorial();
                autoCameraStartAfterPermissionsGranted();
            } else {
                // A camera denial only logs the status; no dialog is shown and the screen stays
                // open.
                int permissionStatus = PermissionUtilities.getPermissionStatus((Activity) mContext, Manifest.permission.CAMERA);
                Utilities.logCat("onRequestPermissionsResult permissionStatus: " + permissionStatus);
            }
        }
    }

    /**
     * Returns the take to the start of its section: the native chunk state and snip offset are
     * reset before currentSample is rewound, and every recorded segment is undone.
     */
    public void onRestartRecording() {
        if (parentSnips != null) {
            parentSnips.setVisibility(View.VISIBLE);
        }

        isRecordingChanged = true;
        FileUtil.deleteRecordCleanNoise(mContext);
        jniSetNotConsecutiveChunk();
        jniSetOboeSnipStartOffset(startSample);

        currentSample = startSample;

        if (mSeekBarPlayer != null) {
            // Progress is relative to startSample, so after the rewind this always sets 0.
            mSeekBarPlayer.setProgress(currentSample - startSample);
        }
        // Integer division truncates to whole seconds, for example 45500 ms shows as 45.
        setPlayerTimeText(true, sectionMs_s / 1000);

        if (mLyricView != null) {
            // reset state of lyrics
            long startMs = sectionMs_s;
            if (trimButtonsState == 1) {
                startMs = trimStartTimeNotFixed;
            } else if (trimButtonsState == 2) {
                startMs = 0;
            } else if (trimButtonsState == 3) {
                startMs = trimStartTimeNotFixedForCustomPart;
            }
            mLyricView.setDesiredPartStarted(false);
            mLyricView.setCurrentTimeMillis(startMs);
            mLyricView.onRestartSingCount();
        }

        if (textViewPart != null) {
            textViewPart.setVisibility(View.VISIBLE);
        }

        currentPosStretched = 0;
        if (mRecordingSegmentsData != null) {
            // Each undo() call must remove one segment, or this loop never ends.
            while (!mRecordingSegmentsData.isEmpty()) {
                undo();
            }
            setRestartVisibility(View.INVISIBLE);
            setVocalsLayoutVisibility(View.VISIBLE);
        }
        handleSideMenuButtonsVisibilities();
        updateRecordDurationTextView();
        mLayoutTimeline.setVisibility(View.VISIBLE);
        record.setBackgroundResource(R.drawable.ic_record_button_new);
        lottieRecord.setVisibility(View.INVISIBLE);
        lottieRecordProgress.setVisibility(View.INVISIBLE);
        buttonPlayPause.setBackgroundResource(R.drawable.ic_si_play);
        // skippedFirstScroll is cleared together with the scroll back to the first line, so the AI
        // lyrics start over from their initial state.
        if (isAI && aiFragment != null) {
            aiFragment.scrollToFirstLine();
            skippedFirstScroll = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        this.currentView = view;

        // The field is set only by setCameraConfig, so until it holds a config that passes isOK
        // the view is stored and nothing else is built.
        if (!CameraConfig.isOK(cameraConfig)) {
            return;
        }

        CameraConfig cameraConfig = ((Activity) mContext).getIntent().getParcelableExtra("extraCameraConfig");
        if (cameraConfig == null) {
            cameraConfig = new CameraConfig();
        }
        cameraConfig.getCameraConfigExtra();

        startViewCreated();
    }
    public void openEditorActivity(final boolean isMixiDuet, final String lastSavedVideoPath, final String coverHeadphonesType) {
        // A Handler made with no Looper argument posts to the calling thread's looper, so this
        // must be called from a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callStartEditorActivity(Camera2VideoFragment.this, isMixiDuet, lastSavedVideoPath, coverHeadphonesType);
            }
        }, 100);
    }

    public void openFiltersBottomDialog() {
        try {
            if (mLinearLayoutCloseButton != null) {
                mLinearLayoutCloseButton.setVisibility(View.GONE);
            }

            // mContext is used as an Activity; no dialog is shown while that activity is
            // finishing.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }

            filtersDialog = new FiltersDialog(mContext, cameraConfig, this, this, filterComponentSelectedId, overlayComponentSelectedId, overlayComponentAutoSelectedId);
            filtersDialog.setFiltersDialogListener(new FiltersDialog.FiltersDialogListener() {

                @Override
                public void onFiltersDialogDismiss() {
                    // The snips panel hidden before showing the dialog comes back on dismiss only
                    // when recording has not started.
                    if (!isStarted(Camera2VideoFragment.this) && getParentSnips(Camera2VideoFragment.this) != null) {
                        getParentSnips(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                    }
                    hideUI(false);
                    Logs.d("side_menu_log", "looks DISMISS");
                    // Dismissing hands control back to the side menu component that was last
                    // selected.
                    onSideMenuComponentClickedLocalOf(Camera2VideoFragment.this, getLastSideMenuComponent(Camera2VideoFragment.this));
                }

                @Override
                public void onFiltersSeekbarProgress(int progress) {
                    Utilities.logCat("onFiltersSeekbarProgress - progress: " + progress);
                }
            });
            if (parentSnips != null) {
                parentSnips.setVisibility(View.INVISIBLE);
            }

            filtersDialog.show(getChildFragmentManager(), "looksDialog");
        } catch (Exception e) {
            Logs.d("side_menu_log", "looksdialog show exception: " + e.getMessage());
        }
    }

    public void openLooksBottomDialog() {
        try {
            if (mLinearLayoutCloseButton != null) {
                mLinearLayoutCloseButton.setVisibility(View.GONE);
            }

            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }

            looksDialog = new LooksDialog(mContext, cameraConfig, this, this, filterComponentSelectedId, overlayComponentSelectedId, overlayComponentAutoSelectedId);
            looksDialog.setLooksDialogListener(new LooksDialog.LooksDialogListener() {

                @Override
                public void onLooksDialogDismiss() {
                    if (!isStarted(Camera2VideoFragment.this) && getParentSnips(Camera2VideoFragment.this) != null) {
                        getParentSnips(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                    }
                    hideUI(false);
                    Logs.d("side_menu_log", "looks DISMISS");
                    onSideMenuComponentClickedLocalOf(Camera2VideoFragment.this, getLastSideMenuComponent(Camera2VideoFragment.this));
                }

                @Override
                public void onFiltersSeekbarProgress(int progress) {
                    Utilities.logCat("onFiltersSeekbarProgress - progress: " + progress);
                }
            });

            if (parentSnips != null) {
                parentSnips.setVisibility(View.INVISIBLE);
            }

            looksDialog.show(getChildFragmentManager(), "looksDialog");
        } catch (Exception e) {
            Logs.d("side_menu_log", "looksdialog show exception: " + e.getMessage());
        }
    }

    public void saveOverlayComponentSelectedId(int componentId) {
        overlayComponentSelectedId = componentId;
    }

    public void setCameraConfig(Context context, CameraConfig cameraConfig) {
        this.cameraConfig = cameraConfig;

        try {
            // Source types 1 and 2 carry a Song; if the cast or duration lookup throws, mSong and
            // fullSongDurationMs keep their earlier values.
            int sourceType = this.cameraConfig.getSourceType();
            if (sourceType == 1 || sourceType == 2) {
                mSong = (Song) this.cameraConfig.getSource();
                fullSongDurationMs = Song.getSongDurationInMs(mSong);
            }
        } catch (Exception ignored) {
        }

        CameraConfigExtra extra = this.cameraConfig.getCameraConfigExtra();
        coverModeType = extra.getCoverModeType();
        mPlayMidiDbAsSongDb = extra.isPlayMidiDbAsSongDb();

        try {
            boolean isMidi;
            // A non-empty cover mode decides on its own ("Genre Swap" means MIDI, case ignored);
            // without one, any non-songDb config counts as MIDI. Playing the MIDI db as a song db
            // always forces false, so "Genre Swap" with that flag set gives false.
            if (Utilities.isNotEmpty(extra.getCoverModeType())) {
                isMidi = extra.getCoverModeType().equalsIgnoreCase("Genre Swap");
            } else {
                isMidi = !this.cameraConfig.isSongDb();
            }
            isMidi = isMidi && !extra.isPlayMidiDbAsSongDb();
            this.cameraConfig.setIsMidi(isMidi);
        } catch (Exception ignored) {
        }

        cameraConfigPlaygroundComponent = cameraConfig.getCameraConfigExtra().getPlaygroundComponent();
        mIsMidi = true;

        if (context != null) {
            mAwsMixiSongsCloudfront = context.getString(R.string.aws_mixi_mididb_songs_cloudfront);
        }

        // mIsMidi was set to true just above, so this is always true.
        boolean isMixitSong = mIsMidi || cameraConfig.isSongDb() || mPlayMidiDbAsSongDb;
        cameraConfig.setIsMixitSong(isMixitSong);
        // The open event is logged after isMixitSong is stored, so it carries that value.
        EventTracker.getInstance().cameraSongOpen(cameraConfig);
    }

    public void setOverlayDownloading(int progress, int maxSize) {
        Log.d("looks_log", "setOverlayDownloading. " + looksTabsAdapter + " , " + ((looksTabsAdapter != null) ? looksTabsAdapter.getCount():"-1"));
        // Page 1 of the looks tabs adapter is cast to OverlaysTabFragment, so the overlays tab
        // must stay at that position.
        if (looksTabsAdapter != null && looksTabsAdapter.getItem(1) != null) {
            ((OverlaysTabFragment)looksTabsAdapter.getItem(1)).setDownloading(progress, maxSize);
        } else {
            Log.d("MiXiT_log", "setOverlayDownloading failed as looksTabAdapter is null or overlay item not found");
        }
    }

    public void setOverlayProgress(int progress, int maxSize) {
        if (looksTabsAdapter != null && looksTabsAdapter.getItem(1) != null) {
            ((OverlaysTabFragment)looksTabsAdapter.getItem(1)).setOverlayProgress(progress, maxSize);
        } else {
            Log.d("MiXiT_log", "setOverlayProgress failed as looksTabAdapter is null or overlay item not found");
        }
    }
}
