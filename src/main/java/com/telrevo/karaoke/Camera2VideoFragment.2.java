package com.telrevo.karaoke;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.objects.EditorConfigExtra;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;

import java.io.File;

public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener{

    public static int CAMERA_STATE_OFF = 2;

    public int CAMERA_STATE_CURRENT;

    /**
     * Builds the camera and editor extras from the finished recording and opens the editor with
     * them.
     */
    private void startEditorActivity(boolean isMixiDuet, String lastSavedVideoPath, final String coverHeadphonesType) {
        try {
            BackgroundTaskUtils backgroundTaskUtils = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                @Override
                public void onProgress() {
                    Log.d("ob_log" , "startEditor setEffectOn(false)");
                    LiveEffectEngine.setEffectOn(false);
                }

                @Override
                public void onFinished() {
                    CameraConfigExtra cameraConfigExtra = Camera2VideoFragment.getCameraConfig(Camera2VideoFragment.this).getCameraConfigExtra();
                    // A config without an extra gets a fresh one, so the editor always receives
                    // camera data.
                    if (cameraConfigExtra == null) {
                        cameraConfigExtra = new CameraConfigExtra();
                    }

                    EditorConfigExtra editorConfigExtra = new EditorConfigExtra();
                    // The camera being off means the recording is audio-only. This decides which
                    // file is checked and passed on.
                    boolean isAudioOnly = CAMERA_STATE_CURRENT == CAMERA_STATE_OFF;
                    cameraConfigExtra.setInputFile(Camera2VideoFragment.getFileRecord(Camera2VideoFragment.this));
                    cameraConfigExtra.setIsAudioOnly(isAudioOnly);
                    cameraConfigExtra.setAmplitudes(Camera2VideoFragment.getAmplitudes(Camera2VideoFragment.this));
                    cameraConfigExtra.setIsMidi(Camera2VideoFragment.isMidi(Camera2VideoFragment.this));
                    cameraConfigExtra.setVolumeHearYourselfRatio(Camera2VideoFragment.getVolumeHearYourselfRatio(Camera2VideoFragment.this));
                    cameraConfigExtra.setVolumeHeadset(Camera2VideoFragment.getVolumeHeadsetR(Camera2VideoFragment.this));
                    // Only the file the editor will open is checked: the looped audio file when
                    // recording was audio-only, otherwise the saved video. If it is missing, a
                    // toast is shown and nothing is stored in the camera config and the editor is
                    // not opened.
                    if ((isAudioOnly && !(new File(Camera2VideoFragment.getCameraConfig(Camera2VideoFragment.this).getAudioOnlyLoopInternalPathWithAudioLengthDuration())).exists())
                            || (!isAudioOnly && !(new File(lastSavedVideoPath)).exists())) {
                        Toast.makeText(Camera2VideoFragment.getFragmentContext(Camera2VideoFragment.this), Camera2VideoFragment.getFragmentContext(Camera2VideoFragment.this).getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This is the same path whose existence was checked above.
                    editorConfigExtra.setLastSavedVideoPath(isAudioOnly ? Camera2VideoFragment.getCameraConfig(Camera2VideoFragment.this).getAudioOnlyLoopInternalPathWithAudioLengthDuration() : lastSavedVideoPath);
                    Log.d("play_record_log" , "latest: " + Camera2VideoFragment.getCurrentSample(Camera2VideoFragment.this) + ", trim: " + Camera2VideoFragment.getStartSample(Camera2VideoFragment.this));
                    editorConfigExtra.setLatestStopPos(Camera2VideoFragment.getCurrentSample(Camera2VideoFragment.this));

                    Log.d("play_record_logg" , "camera pass: " + Camera2VideoFragment.getStartSample(Camera2VideoFragment.this));
                    // The start sample is also the trim point. For example, a current sample of
                    // 240000 and a start of 48000 give 192000 samples, or 4 seconds.
                    editorConfigExtra.setTrimApplyPos(Camera2VideoFragment.getStartSample(Camera2VideoFragment.this));

                    editorConfigExtra.setCoverHeadphonesType(coverHeadphonesType);

                    // A count of -1 marks absent segment data, which keeps it distinct from a
                    // recording with zero segments.
                    editorConfigExtra.setSegmentsCount(Camera2VideoFragment.getRecordingSegmentsData(Camera2VideoFragment.this) != null ? Camera2VideoFragment.getRecordingSegmentsData(Camera2VideoFragment.this).size() : -1);
                    editorConfigExtra.setSegments(Camera2VideoFragment.getRecordingSegmentsData(Camera2VideoFragment.this));
                    // samples are counted at 48 kHz
                    editorConfigExtra.setTotalRecordedSeconds((Camera2VideoFragment.getCurrentSample(Camera2VideoFragment.this) - Camera2VideoFragment.getStartSample(Camera2VideoFragment.this)) / 48000);
                    editorConfigExtra.setSnip(Camera2VideoFragment.getSnipSetting(Camera2VideoFragment.this));
                    //effect
                    String[] coverFilters = new String[Camera2VideoFragment.getRecordingSegmentsData(Camera2VideoFragment.this).size()];
                    String[] coverOverlays = new String[Camera2VideoFragment.getRecordingSegmentsData(Camera2VideoFragment.this).size()];
                    String[] coverEffects = new String[Camera2VideoFragment.getRecordingSegmentsData(Camera2VideoFragment.this).size()];
                    // The three arrays are index-aligned with the segments, so entry i holds
                    // segment i's filter, overlay and effect.
                    for(int i = 0; i< Camera2VideoFragment.getRecordingSegmentsData(Camera2VideoFragment.this).size(); i++){
                        coverFilters[i] = ((RecordingSegmentsData) Camera2VideoFragment.getRecordingSegmentsData(Camera2VideoFragment.this).get(i)).coverFilter;
                        Log.d("post_cover_log", "filter(" + i + ") : " + coverFilters[i]);
                        coverOverlays[i] = ((RecordingSegmentsData) Camera2VideoFragment.getRecordingSegmentsData(Camera2VideoFragment.this).get(i)).coverOverlay;
                        Log.d("post_cover_log", "overlay(" + i + ") : " + coverOverlays[i]);
                        coverEffects[i] = ((RecordingSegmentsData) Camera2VideoFragment.getRecordingSegmentsData(Camera2VideoFragment.this).get(i)).coverEffect;
                        Log.d("post_cover_log", "effect(" + i + ") : " + coverEffects[i]);
                    }
                    editorConfigExtra.setFilters(coverFilters);
                    editorConfigExtra.setOverlays(coverOverlays);
                    editorConfigExtra.setEffects(coverEffects);
                    // The AI extra gets the editor scroll values only when it exists. A null is
                    // stored back unchanged.
                    AIConfigExtra aiConfigExtra = Camera2VideoFragment.getCameraConfig(Camera2VideoFragment.this) != null ? Camera2VideoFragment.getCameraConfig(Camera2VideoFragment.this).getAIConfigExtra() : null;
                    if (aiConfigExtra != null) {
                        aiConfigExtra.setFFmpegPxPerSecond(Camera2VideoFragment.getFfmpegEditorPxForSecond(Camera2VideoFragment.this));
                        aiConfigExtra.setFFmpegStartScrollInMs(Camera2VideoFragment.getFfmpegEditorStartScrollTimeInMs(Camera2VideoFragment.this));
                    }

                    // All three extras are stored on the camera config before the editor opens,
                    // because the editor receives that config.
                    Camera2VideoFragment.getCameraConfig(Camera2VideoFragment.this).setCameraConfigExtra(cameraConfigExtra);
                    Camera2VideoFragment.getCameraConfig(Camera2VideoFragment.this).setEditorConfigExtra(editorConfigExtra);
                    Camera2VideoFragment.getCameraConfig(Camera2VideoFragment.this).setAIConfigExtra(aiConfigExtra);
                    Camera2VideoFragment.resetRecordingChanged(Camera2VideoFragment.this);
                    Utilities.openEditorActivity(getActivity(), Camera2VideoFragment.getCameraConfig(Camera2VideoFragment.this), 9000);
                }
            });

            // The thread pool executor runs this task in parallel instead of queuing it behind
            // other tasks on AsyncTask's serial executor.
            backgroundTaskUtils.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }catch(Exception e){
        }
    }
}
