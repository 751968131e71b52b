package com.telrevo.karaoke;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.telrevo.karaoke.ads.AdsUtilities;
import com.telrevo.karaoke.audio.AudioUtilities;
import com.telrevo.karaoke.audio.PitchSpeedDialogFragment;
import com.telrevo.karaoke.billing.BillingConfig;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.editor.SideMenuAdapter;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.ffmpeg.FFmpegUtils;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.permission.PermissionsSystemStatus;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.FileManager;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.TimeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import filters.BeautyFilter;
import filters.GraphicFilter;
import player.ExoPlayerWrapper;

/**
 * Camera and recording screen. It listens to the overlay and filter tabs, and static accessors
 * that take an instance expose its private state and methods to other classes.
 */
public class Camera2VideoFragment extends Fragment
        implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    private Context mContext;

    public static int CAMERA_STATE_OFF = 2;

    public int CAMERA_STATE_CURRENT;

    private FrameLayout wrapCameraView;
    private LinearLayout mLinearLayoutCameraOnOff;
    private LinearLayout mLinearLayoutBeauty;
    private LinearLayout mLinearLayoutCloseButton;
    private RelativeLayout autoScrollSongNameLayout;
    private Button mButtonCameraOnOff;
    private Button mButtonBeauty;
    private ImageView mImageViewFiltersIcon;
    private ImageView mImageViewLooksIcon;
    private AdvanceLyricView mLyricView;
    private CameraConfig cameraConfig;
    private ExoPlayerWrapper audioOnlyPlayer;

    private PlayFileThread playFileThread;
    private boolean playThreadState;
    private boolean mIsMidi;
    private List<RecordingSegmentsData> mRecordingSegmentsData;
    private int startSample;

    private boolean mIsBeautyOn;

    private GraphicFilter beautyFilter;

    public String outputFolder;

    private File mDownloadedLyricsFile;

    private int total_bufferSize;
    private int fullSongDurationMs;
    public long downloadFilesStartTime;
    private int trimButtonsState;
    private SideMenuAdapter sideMenuAdapter;
    private float mTonesTranspose;
    /**
     * Static, so a speed factor set in one instance carries over to later instances of this
     * fragment.
     */
    private static float mScaleFactor = 1.0f;
    private SideMenuComponent lastSideMenuComponent;
    private int lastSideMenuComponentPosition;
    private boolean menuExpanded;

    private long total_trim_milli_sec;

    private boolean volumeHearYourselfImageViewClick;
    private float volumeHearYourselfImageViewDeltaMovementY;
    private int m_nTrimApplyPos;
    public int m_nMergeStep;
    public long[] m_nCumulativeSum;
    public int m_nPrevFrameNumber;
    public long m_nPrevFrameTime;

    public static Camera2VideoFragment newInstance() {
        return new Camera2VideoFragment();
    }



    /**
     * Static accessors take the fragment as an argument, so callers never need direct access to
     * these private fields.
     */
    public static ExoPlayerWrapper getAudioOnlyPlayer(Camera2VideoFragment fragment) {
        return fragment.audioOnlyPlayer;
    }

    public static LinearLayout getLinearLayoutCameraOnOff(Camera2VideoFragment fragment) {
        return fragment.mLinearLayoutCameraOnOff;
    }



    public static RelativeLayout getAutoScrollSongNameLayout(Camera2VideoFragment fragment) {
        return fragment.autoScrollSongNameLayout;
    }

    public static LinearLayout getLinearLayoutCloseButton(Camera2VideoFragment fragment) {
        return fragment.mLinearLayoutCloseButton;
    }





    public static boolean isVolumeHearYourselfImageViewClick(Camera2VideoFragment fragment) {
        return fragment.volumeHearYourselfImageViewClick;
    }

    public static float getVolumeHearYourselfImageViewDeltaMovementY(Camera2VideoFragment fragment) {
        return fragment.volumeHearYourselfImageViewDeltaMovementY;
    }

    public static void runCalcLatency(Camera2VideoFragment fragment) {
        fragment.calcLatency();
    }

    public static void runShowVocalsLayout(Camera2VideoFragment fragment) {
        fragment.showVocalsLayout();
    }

    public static void runCallForYouRecommended(Camera2VideoFragment fragment) {
        fragment.callForYouRecommended();
    }

    public static void runStartAnimation(Camera2VideoFragment fragment) {
        fragment.startAnimation();
    }



    /**
     * The pitch and speed button shows only before any segment is recorded; a null list counts as
     * empty.
     */
    private boolean needToShowPitchSpeedButton() {
        return (mRecordingSegmentsData == null) || (mRecordingSegmentsData.isEmpty());
    }




    /**
     * Stretching is needed when either speed or pitch is off its neutral value, that is, factor
     * 1.0 or transpose 0.
     */
    private boolean needToStretch(){
        return (mScaleFactor != 1.0f) ||
                (mTonesTranspose != 0.0f);
    }


    /**
     * With the camera off, the preview is hidden and the audio-only loop player takes its place.
     */
    private void offCamera() {
        wrapCameraView.setVisibility(View.INVISIBLE);
        initAudioOnlyPlayer(cameraConfig.getAudioOnlyLoopInternalPath());
        mButtonCameraOnOff.setBackgroundResource(R.drawable.ic_camera_off_new);
        CAMERA_STATE_CURRENT = CAMERA_STATE_OFF;
    }


    /**
     * The effect is switched off and the play thread flag cleared before the thread reference is
     * dropped and the screen finishes.
     */
    private void onDestroyData() {
        Logs.d("play_record_log", "onDestroy: LiveEffectEngine.setEffectOnJava(false)");
        LiveEffectEngine.setEffectOn(false);
        playThreadState = false;
        playFileThread = null;
        finishWithDelay();
    }


    // Key 0 holds the lyrics file path, key 1 the notes json path.
    private void onLyricsAndNotesDownloaded(HashMap<Integer, String> map) {
        Logs.d("download_log", "lyrics downloaded: " + map.get(0));
        Logs.d("download_log", "notes downloaded: " + map.get(1));
        // Lyrics and notes are used only for mixit songs; for any other song the map is ignored.
        if (cameraConfig != null && cameraConfig.isMixitSong()) {
            String notesPath = null;
            // Cleared first so a file from an earlier download is never reused when key 0 is
            // empty.
            mDownloadedLyricsFile = null;
            if (Utilities.isNotEmpty(map.get(0))) {
                mDownloadedLyricsFile = new File(map.get(0));
            }
            if (mDownloadedLyricsFile != null) {
                mLyricView.setIsMidi(mIsMidi);
                mLyricView.setLyricFile(mContext, mDownloadedLyricsFile, false);
                analyzeLyrics(mDownloadedLyricsFile);
                jniSetOboeSnipStartOffset(startSample);
                try {
                    String name = mDownloadedLyricsFile.getName();
                    if (Utilities.isNotEmpty(name)) {
                        // Touches the cached copy under songdb by file name; any failure is
                        // ignored.
                        FileManager.touchFile("songdb/" + name);
                    }
                } catch (Exception ex) {
                    // touching the cached file is best effort
                }
            }
            if (Utilities.isNotEmpty(map.get(1))) {
                notesPath = map.get(1);
            }
            if (notesPath != null) {
                analyzeNoteJsonData(notesPath);
                try {
                    String name = new File(notesPath).getName();
                    if (Utilities.isNotEmpty(name)) {
                        FileManager.touchFile("songdb/" + name);
                    }
                } catch (Exception ex) {
                    // touching the cached file is best effort
                }
            }
        }
    }


    /**
     * clickAction 3 runs a direct action, 2 expands a sheet, and any other value opens, switches
     * or closes the bottom sheet.
     */
    private void onSideMenuComponentClickedLocal(SideMenuComponent component) {
        if (component == null) {
            return;
        }
        int clickAction = component.getClickAction();
        if (sideMenuAdapter != null) {
            sideMenuAdapter.setSelectedPosition(component.getPosition(), clickAction);
        }
        int position = component.getPosition();
        boolean enableTopLayout = true;
        if (clickAction == 3) {
            Log.d("side_menu_log", "adapter clicked regular");
            if (component.getType() == 6) {
                mLinearLayoutCameraOnOff.performClick();
                component.getMedia().setResource(R.drawable.ic_beauty_off_new);
            } else if (component.getType() == 8) {
                mLinearLayoutBeauty.performClick();
                // Read after performClick, so the dot shows the beauty state after the toggle.
                component.setDotVisible(mIsBeautyOn);
            }
        } else if (clickAction == 2) {
            Log.d("side_menu_log", "adapter clicked toggle: " + component + ": " + component.getType());
            expandBottomSheet(component);
        } else {
            Log.d("side_menu_log", "adapter clicked other");
            // -1 means no component is open, so this click only expands.
            if (lastSideMenuComponentPosition == -1) {
                Log.d("side_menu_log", "adapter clicked other. internal if");
                menuExpanded = true;
                expandBottomSheet(component);
                Log.d("side_menu_log", "enable top layout(false)");
            } else {
                Log.d("side_menu_log", "adapter clicked other. internal else");
                // a second click on the open component closes the menu
                if (position == lastSideMenuComponentPosition) {
                    menuExpanded = false;
                    component = null;
                    position = -1;
                } else {
                    // Switching straight to another component collapses the old sheet and expands
                    // the new one.
                    enableTopLayout = false;
                }
                Logs.d("side_menu_log", "collapse and expand......");
                // When component is null here, the old sheet is only collapsed.
                collapseAndExpandBottomSheet(lastSideMenuComponent, component);
                Log.d("side_menu_log", "enable top layout: " + enableTopLayout);
            }
            // Stored after the change, so the next click compares against the component now open.
            lastSideMenuComponentPosition = position;
            lastSideMenuComponent = component;
        }
    }



    private void onToggleBeautify(boolean value) {
        // The flag is flipped rather than set from value, while the icon and filter follow value.
        mIsBeautyOn = !mIsBeautyOn;
        mButtonBeauty.setBackgroundResource(value ? R.drawable.ic_beauty_on_new : R.drawable.ic_beauty_off_new);
        if (value) {
            beautyFilter = new BeautyFilter();
        } else {
            beautyFilter = null;
        }
        // Reapplied so that adding or removing the beauty filter takes effect.
        applyTotalFilters();
    }





    private void onToggleFiltersIcon(boolean value) {
        if (mImageViewFiltersIcon != null) {
            if (cameraConfig != null) {

                mImageViewFiltersIcon.setImageResource(R.drawable.ic_filter);

            }

        }
    }


    private void onToggleLooksIcon(boolean value) {
        if (mImageViewLooksIcon != null) {
            if (cameraConfig != null) {

                mImageViewLooksIcon.setImageResource(R.drawable.ic_looks);

            }

        }

    }






    /**
     * Tracker errors are swallowed so logging can never block the trim action.
     */
    private void onTrimFullButtonClick() {
        try {
            EventTracker.getInstance().logPreRecordSelectPart(mContext, cameraConfig, CAMERA_STATE_CURRENT, 2);
        }catch (Exception throwable) {
        }
        // Users without the trim feature get the ads dialog or billing, and nothing is trimmed.
        if (!isTrimFeatureVipOpened()) {
            try {
                String topic = VipFeature.VipFeatureTopic.FULL_SONG.code();
                if (AdsUtilities.isAdsEnabled(mContext, topic, 2)) {
                    AdsUtilities.openAdsBillingDialogFragment((AppCompatActivity) mContext, new BillingConfig().setFrom(1).setTopic(topic).setAction(2), 2, null);
                } else {
                    BillingUtilities.openBilling((Activity) mContext, topic, 2);
                }
            } catch (Exception throwable) {
            }
            return;
        }

        // State 2 is already the full song, so trimming is skipped, but the button state is still
        // set.
        if (trimButtonsState != 2) {
            trimSongByStartAndEnd(0, fullSongDurationMs, 0);
            setOboeTimes(0, fullSongDurationMs);
        }
        updateTrimButtonsState(2);

    }



    private void openPitchSpeedDialog() {
        try {
            EventTracker.getInstance().cameraPitchClicked(cameraConfig);
            // The UI is hidden while the dialog is open and restored on dismiss.
            hideUI(true);
            AudioUtilities.showPitchSpeedDialogFragment((AppCompatActivity) mContext, cameraConfig, (int) mTonesTranspose, mScaleFactor, total_trim_milli_sec, total_bufferSize, m_nTrimApplyPos, new PitchSpeedDialogFragment.PitchSpeedDialogFragmentListener() {
                @Override
                public void onDismissClicked() {
                    hideUI(false);
                }

                @Override
                public void onDoneClicked(int tonesTranspose, double scaleFactor) {
                    // The trim start position is updated for the new factor before the factor
                    // itself is applied.
                    updateTrimStartStretchPos(Camera2VideoFragment.this, (float) scaleFactor);
                    applyScaleFactor(Camera2VideoFragment.this, (float) scaleFactor);
                    applyTonesTranspose(Camera2VideoFragment.this, tonesTranspose);
                }
            });
        } catch (Exception ex) {

        }
    }



    /**
     * Concatenates the recorded segments on a background task. A failed plain merge is retried
     * once through mergeVideosWithAdjust; a failure in the adjusted run still opens the editor.
     */
    private void mergeVideos(final boolean adjustFlag) {
        try {
            // Nothing starts if the activity is gone or finishing.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }

            new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                private String output_mp4 = "";
                private int result = 0;

                @Override
                public void onFinished() {
                    // Only a plain merge is retried, so an adjusted run cannot loop.
                    if (result < 0) {
                        if (!adjustFlag) {
                            Log.d("spleeter_log", "remergeVideos : " + result + ", " + adjustFlag);
                            mergeVideosWithAdjust(Camera2VideoFragment.this);
                            return;
                        }
                    }

                    m_nMergeStep = -1;

                    // The context is checked again because the task finishes later and the
                    // activity may be closing.
                    if (getFragmentContext(Camera2VideoFragment.this) == null ||  ((Activity) getFragmentContext(Camera2VideoFragment.this)).isFinishing()) {
                        return;
                    }
                    openEditorActivity(isMixiDuet(Camera2VideoFragment.this), output_mp4, getCoverHeadphonesType(Camera2VideoFragment.this).getType());

                }

                @Override
                public void onProgress() {
                    // Running totals of nAudioLength1 / 192 per segment, in list order. For
                    // example, lengths 1920 and 3840 give {10, 30}.
                    m_nCumulativeSum = new long[getRecordingSegmentsData(Camera2VideoFragment.this).size()];

                    long now0 = 0;
                    int i0 = 0;
                    m_nPrevFrameNumber = -1;
                    m_nPrevFrameTime = -1;
                    for (RecordingSegmentsData recordingSegmentData : (List<RecordingSegmentsData>) getRecordingSegmentsData(Camera2VideoFragment.this)) {
                        long now1 = (long) (recordingSegmentData.nAudioLength1 / 192.0f);
                        if (i0 == 0) {
                            m_nCumulativeSum[i0] = now1;
                        } else {
                            m_nCumulativeSum[i0] = m_nCumulativeSum[i0 - 1] + now1;
                        }
                        i0++;
                    }


                    String videosPath = "";
                    String audiosPath = "";
                    m_nMergeStep = -1;
                    now0 = 0;
                    // list file creation (List of videos)
                    int i1 = 0;
                    for (RecordingSegmentsData recordingSegmentData : (List<RecordingSegmentsData>) getRecordingSegmentsData(Camera2VideoFragment.this)) {
                        // Segments with no stored path are skipped, and i1 counts only the
                        // included ones, so separators go between entries only.
                        if (!recordingSegmentData.strStoredPath.equals("")) {
                            if (i1 > 0) {
                                videosPath += "\r\n";
                                audiosPath += "\r\n";
                            }

                            // In the adjusted run, each segment without the fps30 marker in its
                            // name is re-encoded at 30 fps, and its stored path is switched to the
                            // new file.
                            if (adjustFlag) {
                                // Holds the index being re-encoded; -1 at any other time.
                                m_nMergeStep = i1;
                                String fps = getFragmentContext(Camera2VideoFragment.this).getString(R.string.fps30);
                                if (!recordingSegmentData.strStoredPath.contains(fps)) {
                                    String newFilename = recordingSegmentData.strStoredPath.replace(".mp4", "_" + fps + ".mp4");
                                    int ffmpeg_res1 = FFmpeg.execute(new String[]{"-y", "-i", recordingSegmentData.strStoredPath, "-vcodec", "libx264", "-crf", FFmpegUtils.FFMPEG_CRF, "-vf", "fps=30", "-preset", "superfast", newFilename});
                                    Log.d("spleeter_log", "ffmpeg execute res1: " + ffmpeg_res1);
                                    recordingSegmentData.strStoredPath = newFilename;
                                }
                            }

                            // Concat list format, one "file '<path>'" line per segment.
                            videosPath += "file '" + recordingSegmentData.strStoredPath + "'";
                            audiosPath += "file '" + recordingSegmentData.strStoredPath.replace(".mp4", ".aac") + "'";

                            i1++;

                            now0 += (long) recordingSegmentData.nAudioLength1;

                        }
                    }

                    m_nMergeStep = -1;
                    // If no segment had a path, nothing is merged: result stays 0 and output_mp4
                    // stays empty.
                    if (i1 > 0) {

                        String parentDir = getFragmentContext(Camera2VideoFragment.this).getFilesDir().getAbsolutePath() + File.separator + getFragmentContext(Camera2VideoFragment.this).getString(R.string.mixi);
                        File parentDirFile = new File(parentDir);
                        if (!parentDirFile.exists()) {
                            // Creates only the last directory level under the files dir.
                            parentDirFile.mkdir();
                        }

                        String txtFile1Path = parentDir + "/video_list.txt";
                        String txtFile2Path = parentDir + "/audio_list.txt";
                        // The timestamp keeps outputs apart, while the list files are overwritten
                        // on every run.
                        output_mp4 = parentDir + "/output_" + System.currentTimeMillis() + ".mp4";

                        FileUtil.saveTextContent(videosPath, txtFile1Path, getFragmentContext(Camera2VideoFragment.this));
                        FileUtil.saveTextContent(audiosPath, txtFile2Path, getFragmentContext(Camera2VideoFragment.this));

                        // -safe 0 lets the concat list hold absolute paths, and -c copy joins the
                        // streams without re-encoding.
                        int ffmpeg_ret = FFmpeg.execute(new String[]{"-f", "concat", "-safe", "0", "-y", "-i", txtFile1Path, "-c", "copy", output_mp4});
                        Log.d("spleeter_log", "ffmpeg execute ffmpeg_ret: " + ffmpeg_ret);

                        String recordAudioPath = outputFolder + "/record.wav";

                        try {

                            if (getCameraConfig(Camera2VideoFragment.this) != null) {
                                // The position past the trim point, divided by 48, is formatted as
                                // milliseconds. For example, (96000 - 0) / 48 gives 2000.
                                String currentPos = TimeUtils.getFFmpegFormattedTimeFromMilliseconds((getCurrentPos(Camera2VideoFragment.this) - getTrimApplyPos(Camera2VideoFragment.this)) / 48);
                                FFmpegUtils.mergeAudioOnlyLoopVideoWithAudio(getCameraConfig(Camera2VideoFragment.this).getAudioOnlyLoopInternalPath(), recordAudioPath, currentPos, getCameraConfig(Camera2VideoFragment.this).getAudioOnlyLoopInternalPathWithAudioLengthDuration());
                            }
                            int audioPos = 0;
                            Log.d("spleeter_log", "ffmpeg execute audioPos : " + audioPos);
                            Log.d("log_tag", "Final_Video: currentPos = " + getCurrentPos(Camera2VideoFragment.this) + ", AudioPos = " + audioPos);
                            // Success needs ffmpeg exit code 0 and a summed nAudioLength1 of at
                            // most 40000; anything else sets -1.
                            if (ffmpeg_ret == 0 && Math.abs(now0 - 0) <= 40000L) {
                                result = 0;
                            } else {
                                result = -1;
                            }

                        } catch (Exception ex) {

                            result = -1;
                        }

                    }
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Flips the stored microphone status: 1 becomes 2, any other value becomes 1. The permission
     * is then requested.
     */
    private void moveToMicAskPermission(Activity activity) {
        PermissionsSystemStatus permissionsSystemStatus = MySharedPreferences.getPermissionsSystemStatus(activity);
        boolean defaultLogic = permissionsSystemStatus.getMicrophone() == 1;
        permissionsSystemStatus.setMicrophone(defaultLogic ? 2 : 1);
        MySharedPreferences.setPermissionsSystemStatus(activity, permissionsSystemStatus);
        EventTracker.getInstance().logPermissionMicDefault(!defaultLogic);
        requestRecordAudioPermission();
    }

    private void openSettingUpExperienceDialog(final Context context, final boolean withAnimationTime, final CameraConfig cameraConfig) {
        Logs.d("experience_log", "openSettingUpExperienceDialog");
        if (context == null || ((Activity) context).isFinishing()) {
            Logs.d("experience_log", "openSettingUpExperienceDialog return 1");
            return;
        }

        try {
            // Recorded before the dialog opens, together with the download-start event.
            downloadFilesStartTime = System.currentTimeMillis();
            EventTracker.getInstance().logCameraDownloadFilesStart(mContext, cameraConfig);
            // The dialog is built and shown on the UI thread, so this method may be called from
            // any thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSettingUpExperienceDialog(Camera2VideoFragment.this, new SettingUpExperienceDialog(context, withAnimationTime, cameraConfig));
                    getSettingUpExperienceDialog(Camera2VideoFragment.this).show(getChildFragmentManager(), "settingUpExperienceDialog");
                    Utilities.logCat("openSettingUpExperienceDialog");
                }
            });

        } catch(Exception ex) {
            Logs.e("experience_log", "openSettingUpExperienceDialog exception: " + ex.toString());
        }
    }
}
