package com.telrevo.karaoke;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.p_2;
import com.google.android.material.slider.RangeSlider;
import com.telrevo.karaoke.editor.Controller;
import com.telrevo.karaoke.editor.EditorConfig;
import com.telrevo.karaoke.editor.EditorConfigUpdate;
import com.telrevo.karaoke.editor.Function;
import com.telrevo.karaoke.editor.Menu;
import com.telrevo.karaoke.editor.MenuType;
import com.telrevo.karaoke.editor.Preset;
import com.telrevo.karaoke.editor.PresetAdapter;
import com.telrevo.karaoke.editor.SideMenuAdapter;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.remoteconfig.RCLEditor;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import engine.Spleeter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener {
    private CircleImageView audioOnlyImage;
    private Media audioOnlyMedia;
    private TextView mTextViewPlayerEndTime;
    private TextView mTextViewPlayerStartTime;
    public String cleanRecordPathOutput;
    public String noiseRecordPathOutput;
    private SideMenuAdapter sideMenuAdapter;
    private Boolean mIsAudioOnly;
    private CameraConfig cameraConfig;
    private boolean isSideMenuDotVisible;
    private int sideMenuItemsSize;

    /**
     * One timeline range in samples. In play_intervals, start is inclusive and end exclusive. In
     * action_intervals, an end below its start marks an effect that has not ended yet.
     */
    public class Interval
    {
        public	int start;
        public	int end;
        public Effect effect;
        public int flag;

        public Interval(int st, int en, Effect ef, int inputFlag)
        {
            start = st;
            end = en;
            effect = ef;
            flag = inputFlag;
        }
    }

    private ArrayList<Interval> play_intervals;
    private ArrayList<Interval> action_intervals;

    private Activity activity;

    private void showLatencyInfo(int latency) {
        Logs.d("log_tag", "Applied_Latency spleeter = " + latency);
        // latency is measured at 48 kHz, scale it to the track's sample rate
        int scaledLatency = (int) (mAudioTrack.getSampleRate() / 48000.0F * latency);
        // Playback is paused while the latency changes and is reseeked to currentPos, and resumes
        // only afterwards.
        if (Spleeter.isLoaded) {
            Spleeter.getInstance().jniPausePlaying();
        }
        if (Spleeter.isLoaded) {
            Spleeter.getInstance().jniSetLatency(scaledLatency);
        }
        Spleeter.seekTo(currentPos);
        if (Spleeter.isLoaded) {
            Spleeter.getInstance().jniResumePlaying();
        }
    }

    private void startAjustThread() {
        // Both flags are reset before the thread starts, so it never sees state left from an
        // earlier run.
        m_bBeepThreadEnded = false;
        m_bVideoStart = false;
        playAdjustThread = new PlayAdjustThread();
        playAdjustThread.start();
        startVideoRecord();
    }

    private TextView cancelClean;
    public int extraPercentage = 0;
    public boolean isCancelClean = false;

    private void startClean(SideMenuComponent lastSideMenuComponent) {
        long start = System.currentTimeMillis();

        extraPercentage = 0;
        String recordPathInput = getFilesDir().getAbsolutePath() + "/Split/record.wav";
        String recordPathOutput = recordPathInput.replace(".wav","_part.wav");
        String pathCover = getFilesDir().getAbsolutePath() + "/Split/"+cameraConfig.getSourceId();
        String cleanRecordPathInput = getFilesDir().getAbsolutePath() + "/Split/"+cameraConfig.getSourceId()+"/vocal.wav";
        String noiseRecordPathInput = getFilesDir().getAbsolutePath() + "/Split/"+cameraConfig.getSourceId()+"/other.wav";
        BackgroundTaskUtils backgroundTaskUtils = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onProgress() {
                // SPLIT STEP
                Log.d("split_log", "creating folder: " + pathCover);
                File directory = new File(pathCover);
                // mkdir creates only the last folder level, so Split must already exist.
                if (!directory.exists()) {
                     directory.mkdir();
                }
                Log.d("split_log", "record exists? " + new File(recordPathInput).exists());
                // Start and end positions are 48 kHz sample counts, so /48 gives milliseconds. For
                // example, 96000 becomes 2000 ms. The trimmed range is written to _part.wav, and
                // that file is what the splitter reads.
                int i = FFmpeg.execute(new String[]{"-ss", TimeUtils.getFFmpegFormattedTimeFromMilliseconds(getStartPos(EditorActivity.this)/48), "-to", TimeUtils.getFFmpegFormattedTimeFromMilliseconds(getEndPos(EditorActivity.this)/48), "-i", recordPathInput, recordPathOutput});
                Logs.d("split_log","generated "+recordPathOutput+" ? "+i);

                // All six stem ratios are set to zero before splitting.
                float[] stemRatios = new float[6];
                stemRatios[0] = 0.F;
                for (int i1=1;i1<6; i1++){
                    stemRatios[i1] = 0.F;
                }

                // Each cancel check returns from the background step. onFinished then sees
                // isCancelClean, undoes the clean, clears the flag and reopens the last side menu.
                if(isCancelClean){
                    return;
                }

                if (Spleeter.isLoaded) {
                    Spleeter.getInstance().jniSetRecording((byte) 1);
                }
                Spleeter.seekTo(0);
                if (Spleeter.isLoaded) {
                    Spleeter.getInstance().jniSetSplitState((byte) 0);
                }
                if (Spleeter.isLoaded) {
                    Spleeter.getInstance().jniSetStemRatio(stemRatios);
                }

                String pathWeights = FileUtil.getWeightsPath(EditorActivity.this);
                // Weights load once per process. A non-zero result leaves weightsLoaded false, so
                // the load is tried again on the next clean.
                if(!Spleeter.weightsLoaded) {
                    Spleeter.weightsLoaded = Spleeter.getInstance().jniInitCNNWeights(pathWeights) == 0 ? true : false;
                }

                if (Spleeter.isLoaded) {
                    Spleeter.getInstance().jniInitSplitter(recordPathOutput, pathCover, new int[]{0}, 1);
                }
                if (Spleeter.isLoaded) {
                    Spleeter.getInstance().jniSetSplitState((byte) 0);
                }
                Spleeter.seekTo(0);
                long chunkStartTime = System.currentTimeMillis();
                long nowTime = 0;
                // wait for the first separated chunk, at most 100 s
                while (true) {
                    if(isCancelClean){
                        return;
                    }
                    int nValid = -1;
                    if (Spleeter.isLoaded) {
                        nValid = Spleeter.getInstance().jniCheckFirstChunckValidation();
                    }
                    // After 100 s the loop also gives up waiting and goes on to the progress
                    // phase, even if no valid chunk arrived.
                    if (nValid == 0) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                    nowTime = System.currentTimeMillis();
                    if (nowTime - chunkStartTime > 100000) {
                        break;
                    }
                }
                Log.d("split_log", "Chunk_Time = " + (nowTime - chunkStartTime) + "ms");

                long lastProgress = -1;
                Log.d("split_log", "(" + lastProgress + " || " + (System.currentTimeMillis() - lastProgress) + ") && " + (Spleeter.isLoaded ? Spleeter.getInstance().jniGetSplitPercentage() : -1.0F));
                while(true){
                    if(isCancelClean){
                        return;
                    }
                    // This loop ends only when the split fraction reaches 1 or the clean is
                    // cancelled. It has no sleep, so the throttle below is what limits UI updates.
                    float jniGetSplitPercentage = (Spleeter.isLoaded ? Spleeter.getInstance().jniGetSplitPercentage() : -1);
                    if(jniGetSplitPercentage < 1) {
                        // refresh the shown progress at most every 100 ms
                        if(lastProgress != -1 && System.currentTimeMillis() - lastProgress <= 100){
                            continue;
                        }
                        lastProgress = System.currentTimeMillis();
                        // The fraction is scaled to a percent and capped at 100. For example,
                        // 0.374 becomes 37.
                        int progress = Math.min(100, (int) (100 * (Spleeter.isLoaded ? Spleeter.getInstance().jniGetSplitPercentage() : -1)));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("split_log", "setText: " +  String.format(Locale.US, "%d%s", progress, getString(R.string.percentage_symbol)));
                                getCleanProgressPercentage(EditorActivity.this).setText(String.format(Locale.US, "%d%s", progress, getString(R.string.percentage_symbol)));
                                getCleanProgressBar(EditorActivity.this).setProgress(progress,true);
                            }
                        });
                    }
                    else {
                        break;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("split_log", "setText: " +  String.format(Locale.US, "%d%s", 100, getString(R.string.percentage_symbol)));
                        getCleanProgressPercentage(EditorActivity.this).setText(String.format(Locale.US, "%d%s", 100, getString(R.string.percentage_symbol)));
                        getCleanProgressBar(EditorActivity.this).setProgress(100,true);
                    }
                });

                // Markers are in seconds for the atrim filters. For example, sample 96000 becomes
                // 2.0 s.
                float startMARKER = getStartPos(EditorActivity.this) / ((float) 48000);
                float endMARKER = getEndPos(EditorActivity.this) / ((float) 48000);

                // replace the trimmed range of the record with the separated vocal
                String fullCleanPath = recordPathInput.replace(".wav","_clean.wav");
                // The vocal file starts at the trim start, so it is cut from 0 to the range
                // length, not to endMARKER.
                int j = FFmpeg.execute(new String[]{"-i", recordPathInput, "-i", cleanRecordPathInput, "-filter_complex", "[0:a]atrim=start=0.0:end="+startMARKER+"[a1];[1:a]atrim=start=0:end="+(endMARKER - startMARKER)+"[a2];[0:a]atrim=start="+endMARKER+"[a3];[a1][a2][a3]concat=n=3:v=0:a=1[outa]", "-map", "[outa]", "-y", fullCleanPath});

                Log.d("split_log", "full clean created? "+(j == 0));

                String fullNoisePath = recordPathInput.replace(".wav","_noise.wav");
                int k = FFmpeg.execute(new String[]{"-i", recordPathInput, "-i", noiseRecordPathInput, "-filter_complex", "[0:a]atrim=start=0.0:end="+startMARKER+"[a1];[1:a]atrim=start=0:end="+(endMARKER - startMARKER)+"[a2];[0:a]atrim=start="+endMARKER+"[a3];[a1][a2][a3]concat=n=3:v=0:a=1[outa]", "-map", "[outa]", "-y", fullNoisePath});

                Log.d("split_log", "full noise created? "+(k == 0));

                // auditing success
                boolean realSuccess = (j == 0 && k == 0);
                // The outputs are switched only when both FFmpeg runs return 0. Otherwise the
                // earlier output paths and open files stay as they were.
                if(realSuccess) {
                    cleanRecordPathOutput = fullCleanPath;
                    noiseRecordPathOutput = fullNoisePath;
                    jniOpenFileRClean();
                    // The Bluetooth sync delta is in milliseconds, so *48 turns it into 48 kHz
                    // samples. For example, 20 ms adds 960 samples to the current position.
                    jniSeekFileRClean(getSyncBluetoothDelta(EditorActivity.this) * 48 + getCurrentPosition(EditorActivity.this));
                    jniOpenFileRNoise();
                    jniSeekFileRNoise(getSyncBluetoothDelta(EditorActivity.this) * 48 + getCurrentPosition(EditorActivity.this));
                }
                // keep the progress visible for at least 2 s since the clean started
                while(true){
                    long endAll = System.currentTimeMillis();
                    if(endAll - start >= 2000){
                        break;
                    }
                }
            }

            @Override
            public void onFinished() {
                Log.d("split_log", "onFinished()");

                if(isCancelClean){
                    triggerCancelClean(EditorActivity.this);
                    isCancelClean = false;
                    handleSideMenuComponentClick(EditorActivity.this, getLastSideMenuComponent(EditorActivity.this));
                    return;
                }

                getCleanProgressPercentage(EditorActivity.this).setText(String.format(Locale.US, "%d%s", 100, getString(R.string.percentage_symbol)));
                getCleanProgressBar(EditorActivity.this).setProgress(100,true);
                getParentCleanProgress(EditorActivity.this).setVisibility(View.GONE);
                callExpandBottomSheet(EditorActivity.this, lastSideMenuComponent);
            }
        });

        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them.
        backgroundTaskUtils.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean m_not_consecutive_chunk;
    private AudioTrack mAudioTrack;

    private int startPos;

    private int endPos;

    private int currentPos;

    private boolean m_bVideoStart;

    private boolean m_bBeepThreadEnded;

    private PlayFileThread playFileThread;
    private PlayAdjustThread playAdjustThread;

    private void startPlayThread() {
        currentPos	= startPos;
        Log.d("spleeter_log", "currentPos02: " + currentPos);
        Log.d("timeline_log", "startPlayThread: " + currentPos);
        m_not_consecutive_chunk = true;
        // Playback always restarts from startPos, and the engine is seeked before it resumes.
        Spleeter.seekTo(currentPos);

        if (Spleeter.isLoaded) {
            Spleeter.getInstance().jniResumePlaying();
        }
        playThreadState = true;
        playFileThread = new PlayFileThread();
        playFileThread.start();
    }

    public static void triggerCalcLatency(EditorActivity editorActivity) {
        editorActivity.calcLatency();
    }

    private void toggleDynamicLayoutTop(boolean add, View dynamicLayoutTop, PresetAdapter presetAdapter) {
        if (dynamicLayoutTop != null) {
            // Does nothing when the layout is already fully open (75 dp) or fully closed.
            if (dynamicLayoutTop.getHeight() >= Utilities.dpToPx(activity, 75) && add) {
                return;
            }
            if (dynamicLayoutTop.getHeight() <= 0 && !add) {
                return;
            }
            // The adapter is flagged for the length of the animation and unflagged in
            // onAnimationEnd.
            if (presetAdapter != null) {
                presetAdapter.setAnimationRunning(true);
            }
            int start = add ? 0 : 100;
            int end = add ? 100 : 0;
            ValueAnimator animator = new ValueAnimator();
            animator.setIntValues(start, end);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer newVal = (Integer) animation.getAnimatedValue();
                    // The animated value is a percent of 75 dp. For example, 50 gives half of 75
                    // dp in pixels.
                    int newHeight = (int) (newVal / 100.0 * Utilities.dpToPx(getActivity(EditorActivity.this), 75));
                    Utilities.setHeightToView(dynamicLayoutTop, newHeight);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (presetAdapter != null) {
                        presetAdapter.setAnimationRunning(false);
                    }
                }
            });
            animator.start();
        }
    }

    private boolean playThreadState;

    /**
     * Rebuilds play_intervals as an ordered list of half-open [start, end) ranges covering
     * startPos to endPos + 1. Each action interval is cut into the list in order, so where two
     * actions overlap, the later one sets the effect.
     */
    private void updatePlayIntervals() {
        int posDuration = endPos + 1;

        play_intervals.clear();
        play_intervals.add(new Interval(startPos, posDuration, null, 0));

        // An action whose end is below its start is still open. The last one is closed at endPos
        // here, and onEffectEnd fires for its effect.
        if(action_intervals.size() > 0)
        {
            Interval nLast = action_intervals.get(action_intervals.size() - 1);
            if(nLast.end < nLast.start){
                nLast.end = endPos;
                this.onEffectEnd(nLast.effect);
            }
        }

        for(Interval interval : action_intervals){
            int nStartTmp = interval.start;
            int nEndTmp = interval.end;

            // Any other open action is treated as running to the end of the list.
            if(nEndTmp < nStartTmp)
                nEndTmp = posDuration;

            int nPosStart = -1, nPosEnd = -1;
            int nPos = 0;
            for(Interval action : play_intervals) {
                if (action.start <= nStartTmp && nStartTmp < action.end) {
                    nPosStart = nPos;
                    break;
                }
                nPos++;
            }
            // Cuts the interval that holds the action start into [s, actionStart) and
            // [actionStart, e). If the start equals s, the first part has zero length and stays in
            // the list.
            if(nPosStart >= 0)
            {
                Interval nTmp = play_intervals.get(nPosStart);
                int End = nTmp.end;
                nTmp.end = nStartTmp;
                play_intervals.add(nPosStart + 1, new Interval(nStartTmp, End, nTmp.effect, 0));
            }
            // The end cut is searched in the list as already changed by the start cut. Because
            // ends are exclusive, a cut point equal to the last end (posDuration) is found in no
            // interval.
            nPos = 0;
            for(Interval action : play_intervals) {
                if (action.start <= nEndTmp && nEndTmp < action.end) {
                    nPosEnd = nPos;
                    break;
                }
                nPos++;
            }
            if(nPosEnd >= 0){
                Interval nTmp = play_intervals.get(nPosEnd);
                int End = nTmp.end;
                nTmp.end = nEndTmp;
                play_intervals.add(nPosEnd + 1, new Interval(nEndTmp, End, nTmp.effect, 0));
            }

            // Drops the pieces between the two cuts and stretches the piece just after the start
            // cut up to the action end. Worked case: [0,1001) with action [100,200) gives [0,100),
            // [100,200) carrying the effect, and [200,1001). The effect is set only when both cuts
            // were found.
            if(nPosStart >= 0 && nPosEnd >= 0) {
                play_intervals.subList(nPosStart + 2, nPosEnd + 1).clear();
                Interval nTmp = play_intervals.get(nPosStart + 1);
                nTmp.end = nEndTmp;
                nTmp.effect = interval.effect;
            }
        }
    }

    private void toggleVideoOnOff() {
        videoStateOn = !videoStateOn;
        mIsAudioOnly = !videoStateOn;
        EventTracker.getInstance().editorTapCameraOnOff(this, cameraConfig, videoStateOn);
        updateVideoOnOffLayout();
    }

    public static TextView getPlayerEndTimeView(EditorActivity editorActivity) {
        return editorActivity.mTextViewPlayerEndTime;
    }

    public static TextView getPlayerStartTimeView(EditorActivity editorActivity) {
        return editorActivity.mTextViewPlayerStartTime;
    }

    public static void triggerCancelClean(EditorActivity editorActivity) {
        editorActivity.cancelClean();
    }

    private void updateAudioOnlyImage(String audioOnlyProfilePicture) {
        if (this.audioOnlyImage == null) {
            this.audioOnlyImage =  findViewById(R.id.audioOnlyImage);
        }
        try {
            // An empty path or a missing file both show the placeholder and clear audioOnlyMedia.
            // Load errors are only logged.
            if (!Utilities.isNotEmpty(audioOnlyProfilePicture)) {
                this.audioOnlyMedia = null;
                this.audioOnlyImage.setImageResource(R.drawable.placeholder_user_color_primary_star);
            }
            else if (new File(audioOnlyProfilePicture).exists()) {
                this.audioOnlyMedia = new Media();
                this.audioOnlyMedia.setSource(2).setType(Media.TYPE_IMAGE).setPath(audioOnlyProfilePicture);
                p_2 pDrawable = (p_2) com.bumptech.glide.c_2.c(this).c(this)
                        .p(new File(audioOnlyProfilePicture)).e();
                ((p_2) ((p_2) pDrawable.i(m3.l_2.b)).B()).N(this.audioOnlyImage);
            } else {
                this.audioOnlyMedia = null;
                this.audioOnlyImage.setImageResource(R.drawable.placeholder_user_color_primary_star);
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    private void updateDynamicBottomSheetByPreset(Preset preset) {
        if (!Preset.isOK(preset)) {
            return;
        }
        MenuType menuType = MenuType.fromCode(preset.getMenuId());
        FrameLayout bottomSheetLayout = null;
        // Only the themes, 3D and effects menus have a preset sheet. Presets for other menus are
        // ignored.
        switch (menuType) {
            case THEMES:
                bottomSheetLayout = findViewById(R.id.bottomSheetThemesLayout);
                break;
            case THREE_D:
                bottomSheetLayout = findViewById(R.id.bottomSheet3DLayout);
                break;
            case EFFECTS:
                bottomSheetLayout = findViewById(R.id.bottomSheetEffectsLayout);
                break;
            default:
                break;
        }
        if (bottomSheetLayout == null) {
            return;
        }
        RecyclerView presetRecyclerView = bottomSheetLayout.findViewById(R.id.presetRecyclerView);
        if (presetRecyclerView != null) {
            // Any failure to get or update the adapter is swallowed, and the preset is left
            // unchanged.
            try {
                PresetAdapter adapter2 = (PresetAdapter) presetRecyclerView.getAdapter();
                adapter2.updatePreset(preset);
            } catch (Exception e) {
            }
        }
    }

    private void updateEditorConfig(EditorConfigUpdate eventMessage) {
        try {
            if (!EditorConfigUpdate.isOK(eventMessage)) {
                return;
            }
            // Runs before editorConfig is read below.
            initialEditorConfig(activity);
            // Type 1 sets the selected preset, type 2 sets one controller value, and type 3 sets
            // the reward flag. Other types change nothing. A missing menu, preset, function or
            // controller throws, and the update is silently dropped.
            switch (eventMessage.getType()) {
                case 1:
                    Menu menu = editorConfig.getMenus().get(eventMessage.getMenuId());
                    menu.setSelectedPresetId(eventMessage.getSelectedPresetId());
                    editorConfig.getMenus().put(eventMessage.getMenuId(), menu);
                    break;
                case 2:
                    menu = editorConfig.getMenus().get(eventMessage.getMenuId());
                    Preset preset = menu.getPresets().get(eventMessage.getPresetId());
                    Function function = preset.getFunctions().get(eventMessage.getFunctionName());
                    Controller controller = function.getControllers().get(eventMessage.getControllerName());
                    controller.setValue(eventMessage.getValue());
                    function.getControllers().put(eventMessage.getControllerName(), controller);
                    preset.getFunctions().put(eventMessage.getFunctionName(), function);
                    menu.getPresets().put(eventMessage.getPresetId(), preset);
                    editorConfig.getMenus().put(eventMessage.getMenuId(), menu);
                    break;
                case 3:
                    menu = editorConfig.getMenus().get(eventMessage.getMenuId());
                    preset = menu.getPresets().get(eventMessage.getPresetId());
                    preset.setUserEarnedReward(eventMessage.isUserEarnedReward());
                    menu.getPresets().put(eventMessage.getPresetId(), preset);
                    editorConfig.getMenus().put(eventMessage.getMenuId(), menu);
                    break;

            }
        } catch (Exception e) {
        }
    }

    private void updateSideMenuDots(int position, boolean show) {
        // Before the adapter exists nothing is recorded, not even isSideMenuDotVisible.
        if (sideMenuAdapter == null) {
            return;
        }
        isSideMenuDotVisible = show;
        sideMenuAdapter.updateDot(position, show);
    }

    private void updateSideMenuSyncDot(SeekBar seekBar, int maxProgress) {
        if (seekBar == null) {
            return;
        }
        // The sync dot is the second-to-last side item. It shows whenever the seek bar is off its
        // midpoint; for example, with max 200 it shows for any progress except 100.
        updateSideMenuDots(sideMenuItemsSize - 2, seekBar.getProgress() != maxProgress / 2);
    }

    private void updateSideMenuTrimDot(RangeSlider rangeSlider) {
        if (rangeSlider == null) {
            return;
        }
        List<Float> newValues = rangeSlider.getValues();
        // The slider values are sorted so the first is the lower thumb and the last is the upper
        // one.
        if (newValues.size() < 1) {
            return;
        }
        Collections.sort(newValues);
        float min = newValues.get(0);
        float max = newValues.get(newValues.size() - 1);
        boolean minEqual = min == rangeSlider.getValueFrom();
        boolean maxEqual = max == rangeSlider.getValueTo();
        // The trim dot is the last side item. It hides only when both thumbs sit on the slider
        // ends.
        updateSideMenuDots(sideMenuItemsSize - 1, !(minEqual && maxEqual));
    }

    private float volumeR;
    private float volumeB;

    private void updateSideMenuVolumeDot(RCLEditor remoteConfigEditor) {
        if (remoteConfigEditor == null) {
            remoteConfigEditor = RemoteConfigLocalUtilities.getRCLEditor(activity);
        }
        // Voice defaults are percents over 100 and music defaults over 150. For example, voice 80
        // gives 0.8 and music 150 gives 1.0. The comparison is exact, so any change shows the dot
        // on side item 1.
        boolean isVisible = this.volumeR != (remoteConfigEditor.getDefaultSliderVoice() / 100f) ||
                this.volumeB != (remoteConfigEditor.getDefaultSliderMusic() / 150f);
        updateSideMenuDots(1, isVisible);
    }

    private EditorConfig editorConfig;
    private boolean videoStateOn;
}
