package com.telrevo.karaoke;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.skydoves.balloon.Balloon;
import com.telrevo.karaoke.audio.AudioUtilities;
import com.telrevo.karaoke.audio.OnAudioConvertListener;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.snip.RecyclerViewSnips;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.trim.TrimDialogFragment;
import com.telrevo.karaoke.trim.TrimUtilities;
import com.telrevo.karaoke.utils.DataUtils;

import java.io.File;
import java.util.List;
import java.util.Objects;

import l4.h;

import q4.a_2;

import x8.n_2;

import y6.h1_2;
import y6.h2_2;

public class Camera2VideoFragment extends Fragment
        implements FiltersTabFragment.FiltersTabFragmentListener, OverlaysTabFragment.OverlaysTabFragmentListener
{
    public static int CAMERA_STATE_OFF = 2;
    public int CAMERA_STATE_CURRENT;
    private Song mSong;
    private List<RecordingSegmentsData> mRecordingSegmentsData;
    private FrameLayout wrapCameraView;
    private CameraConfig cameraConfig;
    public boolean isCameraSetUp;
    private RelativeLayout toggleSongNoteView;
    private SongNoteView m_vSongNote;
    private Context mContext;
    private AdvanceLyricView mLyricView;
    private LottieAnimationView lottieRecord, lottieRecordProgress;
    private String mFileVocal, mFileBg, mFileRecord;
    private boolean volumeMusicImageViewClick;
    private float volumeMusicImageViewDeltaMovementY;
    private Balloon balloonRecord, balloonCameraOnOff, balloonTrim;
    private String[] mResourceList;
    private long total_milli_sec;
    private int total_bufferSizeNotTrimmed;
    private int fullSongDurationMs;
    public h GPUCameraRecorder;
    private boolean isRecording;
    private String m_LooksEffectName;
    private String m_FilterEffectName;
    private String m_PresetEffectName;
    private Effect m_LooksEffect;
    private boolean isDownloadComplete;
    public String outputFolder;
    private int sectionIndex_s;
    private int sectionIndex_e;
    private float hearYourSelfVolumeMultiplier;
    private float volumeHearYourselfRatio;
    private File mDownloadedLyricsFile;
    private static String src_list_singers = "";
    private static String src_list_bg = "";
    private LinearLayout mLinearLayoutLooks,
            mLinearLayoutBeauty;
    private BottomSheetBehavior bottomSheetBehaviorFilters;
    private FrameLayout audioOnlyLayout;
    private boolean mIsMidi;
    private int trimButtonsState;
    private ImageView volumeMusicImageView;
    private RecyclerViewSnips recyclerViewSnips;
    private a_2 sampleGLView;
    private PlaygroundComponent cameraConfigPlaygroundComponent;

    private void openTrimDialog() {
        EventTracker.getInstance().logPrerecordTrim(mContext, cameraConfig);
        // The tracking event is logged even when the dialog cannot open. It needs the lyrics file
        // to be present and a positive song length.
        if (mDownloadedLyricsFile != null && new File(mDownloadedLyricsFile.getAbsolutePath()).exists() && total_milli_sec > 0L) {
            // The UI is hidden while the dialog is open and shown again on dismiss or after a snip
            // is chosen.
            hideUI(true);
            boolean trimFeatureVip = isTrimFeatureVip();
            TrimUtilities.openTrimDialog((AppCompatActivity) mContext, fullSongDurationMs, mDownloadedLyricsFile.getAbsolutePath(),
                    sectionIndex_s, sectionIndex_e, fullSongDurationMs, total_bufferSizeNotTrimmed, trimFeatureVip,
                    cameraConfig, trimButtonsState, new TrimDialogFragment.TrimDialogFragmentListener() {
                        @Override
                        public void lineDragOccurred() {
                            // Tracking failures are swallowed so they cannot stop the slider.
                            try {
                                EventTracker.getInstance().logPreRecordCustomMoveSlider(getActivityContext(Camera2VideoFragment.this),
                                        getCameraConfig(Camera2VideoFragment.this), CAMERA_STATE_CURRENT,
                                        getSelectedSnipIndex(Camera2VideoFragment.this));
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onDismiss() {
                            hideUI(false);
                        }

                        @Override
                        public void onDoneClicked() {
                            try {
                                EventTracker.getInstance().logPreRecordCustomDone(getActivityContext(Camera2VideoFragment.this),
                                        getCameraConfig(Camera2VideoFragment.this), CAMERA_STATE_CURRENT,
                                        getSelectedSnipIndex(Camera2VideoFragment.this));
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onSnipSelected(int start, int end, int trimStartTimeNotFixedForCustomPart, int sectionStart, int sectionEnd) {
                            // Section indexes and the range are stored before trimming so the trim
                            // sees the new selection; the trim buttons then move to state 3.
                            setSectionIndexS(Camera2VideoFragment.this, sectionStart);
                            setSectionIndexE(Camera2VideoFragment.this, sectionEnd);
                            setSelectedSnipRange(Camera2VideoFragment.this, start, end);
                            setTrimStartTimeNotFixedForCustomPart(Camera2VideoFragment.this, trimStartTimeNotFixedForCustomPart);
                            invokeTrimSongByStartAndEnd(Camera2VideoFragment.this, start, end, trimStartTimeNotFixedForCustomPart);
                            updateTrimButtonsStateOf(Camera2VideoFragment.this, 3);
                            hideUI(false);
                        }
                    });
        }
    }

    public static Balloon getBalloonCameraOnOff(Camera2VideoFragment fragment) {
        return fragment.balloonCameraOnOff;
    }

    public static LinearLayout getLinearLayoutLooks(Camera2VideoFragment fragment) {
        return fragment.mLinearLayoutLooks;
    }

    public static float getVolumeHearYourselfRatio(Camera2VideoFragment fragment) {
        return fragment.volumeHearYourselfRatio;
    }

    public static void checkForRecordButtonEnabledOf(Camera2VideoFragment fragment) {
        fragment.checkForRecordButtonEnabled();
    }

    public static void startEditorActivityOf(Camera2VideoFragment fragment, boolean enabled, String firstValue, String secondValue) {
        fragment.startEditorActivity(enabled, firstValue, secondValue);
    }

    private void pauseVideoRecording() {
        // The flag is read before it is cleared below, so the cover and recorder steps further
        // down run only when a take was actually in progress.
        final boolean wasRecording = LiveEffectEngine.isRecording;
        LiveEffectEngine.setIsRecording(false);
        LiveEffectEngine.setIsPlaying(false);
        Log.d("ob_log", "pauseVideoRecording: startHearYourselfWithoutRecording");
        updateOboe();
        jniCloseFileB();
        jniCloseFileS();
        jniCloseFileR();

        final ConstraintLayout.LayoutParams paramsLottieRecordProgress = (ConstraintLayout.LayoutParams) lottieRecordProgress.getLayoutParams();

        lottieRecord.setMinAndMaxProgress(0f, 1f);
        lottieRecord.setSpeed(1f);
        lottieRecord.playAnimation();

        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(lottieRecord.getDuration());
        anim.addUpdateListener((ValueAnimator animation) ->
        {
            float progress = (float) animation.getAnimatedValue();

            // The progress ring shrinks from 110dp to 102dp over the button animation; at progress
            // 0.5 it is 106dp. Layout params are reapplied only when the pixel width changes.
            if (paramsLottieRecordProgress.width != Utilities.dpToPx(getActivityContext(Camera2VideoFragment.this), 110 - (8f * progress))) {
                paramsLottieRecordProgress.width = Utilities.dpToPx(getActivityContext(Camera2VideoFragment.this), 110 - (8f * progress));
                paramsLottieRecordProgress.height = Utilities.dpToPx(getActivityContext(Camera2VideoFragment.this), 110 - (8f * progress));
                getLottieRecordProgress(Camera2VideoFragment.this).setLayoutParams(paramsLottieRecordProgress);
            }
        });
        anim.start();

        // Only a real pause tags the segment and stops the recorder; calling this while merely
        // playing just stops audio and plays the button animation.
        if (wasRecording) {
            if (mRecordingSegmentsData != null && !mRecordingSegmentsData.isEmpty()) {
                // The latest segment keeps the filter, overlay and preset names in use when it
                // ended. An empty or null list skips this step.
                mRecordingSegmentsData.get(mRecordingSegmentsData.size() - 1).coverFilter = m_FilterEffectName;
                mRecordingSegmentsData.get(mRecordingSegmentsData.size() - 1).coverOverlay = m_LooksEffectName;
                mRecordingSegmentsData.get(mRecordingSegmentsData.size() - 1).coverEffect = m_PresetEffectName;
            }

            if (m_vSongNote != null) m_vSongNote.setVisibility(View.GONE);

            if (toggleSongNoteView != null) toggleSongNoteView.setVisibility(View.INVISIBLE);

            if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {
                setPauseStateUI();
            } else {
                trimLayoutVisibility(View.GONE);
            }

            if (GPUCameraRecorder != null)
                GPUCameraRecorder.c();
        }
    }

    private void prepareExoPlayerFromFileUri(Uri uri, h2_2 player) {
        n_2 dataSpec;
        dataSpec = new n_2(uri);
        final x8.w_2 fileDataSource = new x8.w_2();

        try {
            // The source is opened here, and the factory below always returns this same opened
            // instance. An open failure is only logged and the player is still prepared.
            fileDataSource.a(dataSpec);
        } catch (x8.w_2.c_2 e) {
            e.printStackTrace();
        }

        x8.k_2.a_2 factory = () -> fileDataSource;
        e7.f_2 defaultExtractorsFactory = new e7.f_2();
        y6.z mediaSourceFactory = new y6.z(defaultExtractorsFactory, 2);
        Object mDrmSessionManagerLock = new Object();
        d7.j mDrmSessionManager;
        x8.v_2 mdefaultLoadErrorHandlingPolicy;
        mdefaultLoadErrorHandlingPolicy = new x8.v_2();
        h1_2 mMediaItem = h1_2.b(fileDataSource.f);

        Object mTag = mMediaItem.b.g;
        h1_2.d_2 drmConfiguration = mMediaItem.b.c;

        if (drmConfiguration != null && z8.f0_2.a >= 18) {
            synchronized (mDrmSessionManagerLock) {
                mDrmSessionManager = null;
                if (!z8.f0_2.a(drmConfiguration, null)) {
                    mDrmSessionManager = d7.c_2.b(drmConfiguration);
                }
                // Throws if no session manager was made for a media item that has a DRM
                // configuration.
                Objects.requireNonNull(mDrmSessionManager);
            }
        } else {
            mDrmSessionManager = d7.j.a;
        }

        b8.j0_2 audioSource;
        audioSource = new b8.j0_2(mMediaItem, factory, mediaSourceFactory, mDrmSessionManager, mdefaultLoadErrorHandlingPolicy, 1048576);
        player.h0(audioSource);
        player.v(false);
    }

    private void processOggFile(final CameraConfig cameraConfig, String[] sources) {
        Log.d("midi_log", "all files were downloaded successfully!");
        // Nothing is set up when there is no context or the activity is finishing.
        if (mContext != null && !((Activity) mContext).isFinishing()) {

        final String internalFileSongPath = cameraConfig.getInternalFileSongPath();
        // twinId "0" marks a song without a twin; twinId must not be null here.
        boolean isTwinSong = mSong.twinId.equals("0") ? false : true;
        final String[] gg = cameraConfig.getOggFilesNames(mContext, cameraConfigPlaygroundComponent != null, isTwinSong);
        // A subfolder is added only when sources has at least two entries and that entry is
        // non-null. With base "/a", entry "s", source id "7" and name "v.ogg", the path is
        // "/a/s/7_v.ogg".
        final String[] srcList = new String[]
                {
                        internalFileSongPath + ((sources != null && sources.length >= 2 && sources[Utilities.SINGERS_OGG] != null) ? "/" + sources[Utilities.SINGERS_OGG] : "") + "/" + cameraConfig.getSourceId() + "_" + gg[0],
                        internalFileSongPath + ((sources != null && sources.length >= 2 && sources[Utilities.BG_OGG] != null) ? "/" + sources[Utilities.BG_OGG] : "") + "/" + cameraConfig.getSourceId() + "_" + gg[1]
                };


            // These paths use outputFolder as it is now, before the MIDI suffix or the Split reset
            // below, which affect only later calls.
            String[] dstList = new String[]
                    {
                            outputFolder + ((sources != null && sources.length >= 2 && sources[Utilities.SINGERS_OGG] != null) ? "/" + sources[Utilities.SINGERS_OGG] : "") + "/vocal.wav",
                            outputFolder + ((sources != null && sources.length >= 2 && sources[Utilities.BG_OGG] != null) ? "/" + sources[Utilities.BG_OGG] : "") + "/other.wav"
                    };
            mFileVocal = dstList[0];
            // String.replace changes every "vocal" in the path, including any in folder names, not
            // just the file name.
            mFileRecord = dstList[0].replace("vocal", "record");
            mFileBg = dstList[1];

        if (sources != null && sources.length >= 2 && sources[Utilities.SINGERS_OGG] != null) {
            File singersFolder = new File(outputFolder + "/" + sources[Utilities.SINGERS_OGG]);
            if (!singersFolder.exists()) {
                try {
                    // mkdir creates only the last folder level; a failure is ignored and shows up
                    // later when writing.
                    singersFolder.mkdir();
                } catch (Exception e) {
                }
            }

            // With no background entry this folder is outputFolder itself.
            File bgFolder = new File(outputFolder + (sources[Utilities.BG_OGG] != null ? "/" + sources[Utilities.BG_OGG] : ""));
            if (!bgFolder.exists()) {
                try {
                    bgFolder.mkdir();
                } catch (Exception e) {
                }
            }

            if (mIsMidi) {
                // For MIDI songs later paths go inside the singers folder, and the suffix is added
                // again on each call.
                outputFolder += "/" + sources[Utilities.SINGERS_OGG];
            }
        } else {
            outputFolder = getContext().getFilesDir().getAbsolutePath() + File.separator + "Split";
        }

        Log.d("Tracking", "Convert Start");
        Logs.d("download_log", "ogg to wav start......");

        // The names are static, so the cache outlives this fragment. Conversion is skipped only
        // when both the singers and the background sources match the last successful run.
        if (src_list_singers != null &&
                !src_list_singers.isEmpty() &&
                src_list_singers.equals(srcList[Utilities.SINGERS_OGG]) &&
                src_list_bg != null &&
                !src_list_bg.isEmpty() &&
                src_list_bg.equals(srcList[Utilities.BG_OGG])) {

            Logs.d("experience_log", "SAME SONG SELECTED");
            // the same files were converted before, so the conversion is skipped
            loadSongdbFile();

            Logs.d("same_song_log", "ogg to wav ended as files were previously downloaded. " + src_list_singers + ", " + srcList[Utilities.SINGERS_OGG]);
            isDownloadComplete = true;

        } else {
            Logs.d("same_song_log", "new files. set null to src_list_singers and src_list_bg. " + src_list_singers + ", " + srcList[Utilities.SINGERS_OGG]);

            // Both cache keys are cleared before converting, so a failed or unfinished conversion
            // is never taken for a finished one; they are set again only in onSuccess.
            src_list_singers = null;
            src_list_bg = null;

            AudioUtilities.convertList(mContext, srcList, dstList, new OnAudioConvertListener() {
                @Override
                public void onFailure(Exception e) {
                    // On failure only a toast is shown; isDownloadComplete stays as it was and the
                    // cache keys stay null.
                    Toast.makeText(getActivityContext(Camera2VideoFragment.this), "Cannot convert this sound file", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(File destination) {
                    Logs.d("same_song_log", "first time. convert list ended. " + getSrcListSingers() + ", " + srcList[Utilities.SINGERS_OGG]);

                    setSrcListSingers(srcList[Utilities.SINGERS_OGG]);
                    setSrcListBg(srcList[Utilities.BG_OGG]);
                    Logs.d("download_log", "ogg to wav ended. " + destination.getAbsolutePath());

                    Log.d("Tracking", "Convert End");
                    DataUtils.savePreference("song_db_id", cameraConfig.getSourceId());

                    loadSongdbFileOf(Camera2VideoFragment.this);
                    markDownloadComplete(Camera2VideoFragment.this);
                }
            });
        }
        }
    }

    public static Balloon getBalloonRecord(Camera2VideoFragment fragment) {
        return fragment.balloonRecord;
    }

    public static AdvanceLyricView getLyricView(Camera2VideoFragment fragment) {
        return fragment.mLyricView;
    }

    public static ImageView getVolumeMusicImageView(Camera2VideoFragment fragment) {
        return fragment.volumeMusicImageView;
    }

    public static void cleanLooksEffectOf(Camera2VideoFragment fragment) {
        fragment.cleanLooksEffect();
    }

    public static void startEditorActivityWhenDurationCalculatedOf(Camera2VideoFragment fragment) {
        fragment.startEditorActivityWhenDurationCalculated();
    }

    public static Balloon getBalloonTrim(Camera2VideoFragment fragment) {
        return fragment.balloonTrim;
    }

    public static List getRecordingSegmentsData(Camera2VideoFragment fragment) {
        return fragment.mRecordingSegmentsData;
    }

    public static boolean isVolumeMusicImageViewClick(Camera2VideoFragment fragment) {
        return fragment.volumeMusicImageViewClick;
    }

    public static void clickOnRecordButtonOf(Camera2VideoFragment fragment) {
        fragment.clickOnRecordButton();
    }

    public static void startPlayThreadOf(Camera2VideoFragment fragment) {
        fragment.startPlayThread();
    }

    private void releaseCamera() {
        // Repeated calls do nothing until the camera is set up again, because the flag is cleared
        // first.
        if (!isCameraSetUp) {
            return;
        }
        isCameraSetUp = false;
        if (sampleGLView != null) {
            sampleGLView.onPause();
        }

        // The recorder is stopped and released before the GL view is taken off its parent, and the
        // field is nulled so later pauses skip it.
        if (GPUCameraRecorder != null) {
            Log.d("log_tag", "GPUCameraRecorder.stop(); 3");
            GPUCameraRecorder.c();
            GPUCameraRecorder.a();
            GPUCameraRecorder = null;
        }
        if (sampleGLView != null) {
            if (wrapCameraView != null) wrapCameraView.removeView(sampleGLView);
            sampleGLView = null;
        }
    }

    private boolean requestCameraPermission() {
        String[] neededPermissions = new String[]{
                Manifest.permission.CAMERA,
        };
        return hasPermissionsGranted(neededPermissions);
    }

    private boolean requestRecordAudioPermission() {
        String[] neededPermissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
        };
        // Returns true only when a system permission request (code 200) was sent. It returns false
        // both when the permission is already granted and when the settings dialog is shown
        // instead.
        if (!hasPermissionsGranted(neededPermissions)) {
            boolean recordReject = DataUtils.getPreference("Record_Audio_Reject", false);

            if (recordReject) {
                showMicPermissionOpenSettingsDialog((Activity) mContext);
            } else {
                requestPermissions(neededPermissions, 200);
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    public static BottomSheetBehavior getBottomSheetBehaviorFilters(Camera2VideoFragment fragment) {
        return fragment.bottomSheetBehaviorFilters;
    }

    public static String[] getResourceList(Camera2VideoFragment fragment) {
        return fragment.mResourceList;
    }

    public static float getVolumeMusicImageViewDeltaMovementY(Camera2VideoFragment fragment) {
        return fragment.volumeMusicImageViewDeltaMovementY;
    }

    public static void clickOnTrimCustomPartOf(Camera2VideoFragment fragment) {
        fragment.clickOnTrimCustomPart();
    }

    public static void startTutorialOf(Camera2VideoFragment fragment) {
        fragment.startTutorial();
    }

    private void scrollLyricsToTimeMs(long timeMs) {
        if (mLyricView != null) {
            // The view is started before the time is set so it moves straight to that position.
            mLyricView.setStart(true);
            mLyricView.setCurrentTimeMillis(timeMs);
        }
    }

    private void scroolSnipsBy(int dx) {
        if (recyclerViewSnips != null) {
            recyclerViewSnips.scrollBy(dx, 0);
        }
    }

    private void setButtonsVisibility() {
        if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {
            // the audio-only layout stays hidden while a note game look is active
            if (m_LooksEffect == null || m_LooksEffect.m_nNoteGame == 0) {
                if (audioOnlyLayout != null) audioOnlyLayout.setVisibility(View.VISIBLE);
            }
            // The beauty and looks layouts are not null-checked and must exist before this runs.
            mLinearLayoutBeauty.setVisibility(View.GONE);
            mLinearLayoutLooks.setVisibility(View.GONE);
        } else {
            if (audioOnlyLayout != null) audioOnlyLayout.setVisibility(View.GONE);
            mLinearLayoutBeauty.setVisibility(View.VISIBLE);
            mLinearLayoutLooks.setVisibility(View.VISIBLE);
        }
    }

    private void setDefaultCameraOnOff() {
        // The camera toggle runs only when camera permission is missing.
        if (!isCameraPermissionGranted()) {
            clickOnCameraOnOff();
        }
    }

    private void setHearYourSelfVolumeMultiplier() {
        try {
            // The headphone multiplier applies only with a headset connected and hear-yourself
            // config present; otherwise it is 1.0. On an exception the previous value is kept.
            hearYourSelfVolumeMultiplier = HeadsetManager.isHeadsetConnected(mContext)
                    && RemoteConfigLocalUtilities.getRCLHearYourself(mContext) != null
                    ? RemoteConfigLocalUtilities.getRCLHearYourself(mContext).getVolumeRecordingMultiplierHeadphones()
                    : 1.0f;
        } catch (Exception e) {
        }
    }
}
