package com.telrevo.karaoke;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.media.AudioTrack;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lnikkila.extendedtouchview.ExtendedTouchView;
import com.telrevo.karaoke.ads.AdReward;
import com.telrevo.karaoke.ads.AdsUtilities;
import com.telrevo.karaoke.billing.BillingConfig;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.covers.CoverSyncType;
import com.telrevo.karaoke.editor.MenuType;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.fenteno.FentenoUtilities;
import com.telrevo.karaoke.remoteconfig.RCLEditor;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.FileUtil;

import engine.Spleeter;

import java.io.File;
import java.util.ArrayList;

/**
 * This is the editor screen for a recorded cover. It handles the side-menu bottom sheets, vocal
 * cleaning, latency sync and the save flow, and it receives effect events.
 */
public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener
{
    private CircularProgressIndicator cleanProgressBar;
    private AppCompatTextView cleanProgressPercentage;
    private TextView cancelClean;
    private ConstraintLayout parentCleanProgress;

    public String cleanRecordPathOutput;
    public String noiseRecordPathOutput;
    public boolean isCancelClean;

    private float volumeS;
    private float volumeB;

    private Button buttonPlayPause;

    private boolean isTouched;
    private boolean isUserTouchSeekBarPlayer;
    public boolean isPlaying;

    private ExtendedTouchView closeButton;

    private long time;

    private RelativeLayout saveButton;
    private View rangeSliderThumbLine;

    private BottomSheetBehavior bottomSheetBehaviorClean;
    private BottomSheetBehavior bottomSheetBehavior3D;
    private BottomSheetBehavior bottomSheetBehaviorEffects;
    private BottomSheetBehavior bottomSheetBehaviorSync;
    private BottomSheetBehavior bottomSheetBehaviorVolume;
    private BottomSheetBehavior bottomSheetBehaviorThemes;

    private CameraConfig cameraConfig;
    private ArrayList<String> postCoverData_coverVoiceEffects;
    private ArrayList<String> postCoverData_cover3dEffects;
    private CoverSyncType postCoverData_coverSyncType;

    private boolean isPrivate;
    private boolean thumbnailChanged;

    private LastShareState currShareState;

    private Activity  activity;

    private AudioTrack mBeepTrack;
    private int        currentBeepPos;
    private String     m_strBeepVideoPath;
    private boolean    m_bBeepThreadEnded;

    /**
     * These static accessors give code holding an EditorActivity reference access to its private
     * fields.
     */
    public static CircularProgressIndicator getCleanProgressBar(EditorActivity editorActivity){
        return editorActivity.cleanProgressBar;
    }

    public static void setIsTouched(EditorActivity editorActivity, boolean isTouched){
        editorActivity.isTouched = isTouched;
    }

    public static AppCompatTextView getCleanProgressPercentage(EditorActivity editorActivity){
        return editorActivity.cleanProgressPercentage;
    }

    public static void setIsUserTouchSeekBarPlayer(EditorActivity editorActivity, boolean isUserTouchSeekBarPlayer){
        editorActivity.isUserTouchSeekBarPlayer = isUserTouchSeekBarPlayer;
    }

    private void calcLatency() {
        String Beep_Wav_Path = getFilesDir().getAbsolutePath() + "/Split/recorded-beep.wav";

        Log.d("log_tag", "Beep_Wav_Path = " + Beep_Wav_Path);

        // The beep video is converted to 48 kHz stereo 16-bit PCM WAV for the latency measurement.
        // -y lets each run overwrite the WAV left by the previous one.
        FFmpeg.execute(new String[]{
                "-y",
                "-i", m_strBeepVideoPath,
                "-vn",                 // no video
                "-acodec", "pcm_s16le",  // 16bit PCM
                "-ar", "48000", "-ac", "2",
                Beep_Wav_Path
        });

        // The source video is deleted only after FFmpeg has read it. Delete failures are printed
        // and do not stop the measurement.
        try {
            File f = new File(m_strBeepVideoPath);
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The latency starts as -1 when the native library is not loaded, so the native call is
        // never made without it.
        int latency;
        if (!Spleeter.isLoaded)
            latency = -1;
        else
            latency = Spleeter.getInstance().jniCalcLatencyfromFile321(Beep_Wav_Path);

        final int final_latency = latency;

        // Preference writes, the toast and the dialog dismissal are posted to the UI thread, so
        // this method can be called from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only -1000000 is treated as a failed sync. Any other value is saved as the
                // latency, including the -1 set when Spleeter is not loaded.
                if (final_latency == -1000000) {
                    Toast.makeText(getApplicationContext(), "Sync is failed", Toast.LENGTH_LONG).show();
                    return;
                }
                // The flag is written before the value. Readers can then tell a saved latency of 0
                // from "never measured".
                DataUtils.savePreference("latency_save_flag", true);             // already saved latency
                DataUtils.savePreference("latency", final_latency);
                Logs.d("sync_log", "editor saved latency in sharedprefs02: " + final_latency);

                HeadsetManager.getConnectedHeadset(EditorActivity.this).equals(CoverHeadphoneType.NONE.getType());
                EditorActivity.runShowLatencyInfo(EditorActivity.this, final_latency);
                // The adjust dialog may already be gone; that exception is only logged, so the
                // latency stays saved.
                try {
                    EditorActivity.getAlertDialogAdjustProcess(EditorActivity.this).dismiss();
                } catch (Exception ex) {
                    Log.d("log_tag", "exception 19: " + ex.toString());
                }
            }
        });
    }

    /**
     * Function to delete all downloading voice clean and noise record file.
     * It has to be triggered upon thread FutureTask's cancel and thread canceling.
     */
    private void cancelClean() {
        FileUtil.deleteRecordCleanNoise(this);
        cleanRecordPathOutput = null;
        noiseRecordPathOutput = null;

        if(parentCleanProgress != null) {
            parentCleanProgress.setVisibility(View.GONE);
        }
        cleanProgressPercentage.setText(Integer.toString(0) + "%");
        cleanProgressBar.setProgress(0);
    }

    /**
     * The hint applies only when no headset is connected, and only once per song.
     */
    private void checkHeadphoneHint(){
        if(!HeadsetManager.getConnectedHeadset(this).equals(CoverHeadphoneType.NONE.getType())) {
            return;
        }

        // The key is per source id. When cameraConfig is not OK, the suffix is empty and all such
        // songs share the single key "song_".
        String preferenceKey = "song_" + (CameraConfig.isOK(cameraConfig) ? cameraConfig.getSourceId() : "");
        if(DataUtils.getPreference(preferenceKey, false)){
            return;
        }

        // The song is marked as shown before the delayed task is posted, so a second call within
        // the 3 s delay does not post it again.
        DataUtils.savePreference(preferenceKey, true);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 3000);
    }

    /**
     * A save by a non-buyer, when the save is VIP, passes up to three gates in order. With ads
     * disabled for the topic, billing opens. With no source id or no valid reward, billing opens.
     * Without permission to skip billing, the ads/billing dialog opens. Only a buyer, a non-VIP
     * save or a passed skip check reaches the save.
     */
    private void clickOnSaveButton() {
        RCLEditor rclEditor = RemoteConfigLocalUtilities.getRCLEditor(activity);
        if (!BillingManager.getInstance().isAlreadyBuy() && RCLEditor.isSaveVip(rclEditor.getSaveVip())) {
            String topic = VipFeature.VipFeatureTopic.EDITOR_SAVE.code();
            if (!AdsUtilities.isAdsEnabled(activity, topic, 2)) {
                BillingUtilities.openBilling(activity, topic, -1, false, FentenoUtilities.getPlacementName(topic));
                return;
            }

            String sourceId = null;
            if (cameraConfig != null && Utilities.isNotEmpty(cameraConfig.getSourceId()))
                sourceId = cameraConfig.getSourceId();

            AdReward adReward = AdsUtilities.getAdReward(activity, sourceId);
            if (!Utilities.isNotEmpty(sourceId) || !AdReward.isOK(adReward)) {
                BillingUtilities.openBilling(activity, topic, -1, false, FentenoUtilities.getPlacementName(topic));
                return;
            }

            if (!AdsUtilities.canSkipBilling(activity, sourceId, topic, 2)) {
                AdsUtilities.openAdsBillingDialogFragment((AppCompatActivity) activity,
                        new BillingConfig().setFrom(2).setTopic(topic), 2, null);
                return;
            }
        }

        try {
            // The volumes are logged as whole percentages truncated toward zero, e.g. 0.756 gives
            // 75.
            EventTracker.getInstance().logSaveScreenOpen(this, cameraConfig, postCoverData_coverSyncType.ordinal(),
                    (int) (volumeS * 100), (int) (volumeB * 100), postCoverData_cover3dEffects,
                    postCoverData_coverVoiceEffects);
            EventTracker.getInstance().logSaveScreenSaveClicked(this, cameraConfig, postCoverData_coverSyncType.ordinal(),
                    (int) (volumeS * 100), (int) (volumeB * 100), postCoverData_cover3dEffects,
                    postCoverData_coverVoiceEffects, isPrivate, thumbnailChanged);
        } catch (Exception ex) {
            // tracking failures do not block saving
        }

        // Playback is stopped before audio processing so the player is not running while effects
        // are applied.
        if (isPlaying)
            buttonPlayPause.performClick();

        Utilities.logCat("ffmpeg processAudioEffect start");
        // The start time is recorded just before processing so the processing duration can be
        // measured from it.
        time = System.currentTimeMillis();
        processAudioEffect();
    }

    private void expandCleanBottomSheet() {
        if(bottomSheetBehaviorClean == null)  return;

        bottomSheetBehaviorClean.D(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void collapseCleanBottomSheet(SideMenuComponent expandSideMenuComponent){
        if(bottomSheetBehaviorClean == null)  return;

        bottomSheetBehaviorClean.B();
        // The callback below opens the next side-menu panel only once this sheet reports
        // STATE_COLLAPSED, so the next panel waits for this one to close.
        bottomSheetBehaviorClean.s(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                if(newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    EditorActivity.callExpandBottomSheet(EditorActivity.this, expandSideMenuComponent);
                }
            }
        });
        bottomSheetBehaviorClean.D(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void collapseTrimBottomSheet(SideMenuComponent expandSideMenuComponent){
        RelativeLayout timeline = findViewById(R.id.timeline);
        if(timeline == null)  return;

        RelativeLayout timelineLayout = timeline.findViewById(R.id.timelineLayout);
        if(timelineLayout == null)  return;

        RelativeLayout videoTrimmerLayout = findViewById(R.id.videoTrimmerLayout);
        TextView startTime = timelineLayout.findViewById(R.id.text_view_start_time);
        TextView endTime = timelineLayout.findViewById(R.id.text_view_end_time);

        // If any of these views is missing, nothing is collapsed and the next panel is not opened.
        if(videoTrimmerLayout == null || startTime == null || endTime == null)  return;

        rangeSliderThumbLine.setVisibility(View.GONE);

        // The animation runs from 100 to 0, so value goes from 1.0 to 0.0. The timeline shrinks
        // from 88dp to 56dp, the trimmer from 48dp to 0, and timelineLayout from 80dp to 48dp. The
        // time labels move from -33dp back to 0. At value 0.5 the timeline is 56 + 16 = 72dp.
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(100, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double value = (int) animation.getAnimatedValue() / 100.0;

                Utilities.setHeightToView(timeline, Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 56) + (int) (Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 32) * value));
                Utilities.setHeightToView(videoTrimmerLayout, (int) (Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 48) * value));

                Utilities.setHeightToView(timelineLayout, Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 48) + (int) (Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 32) * value));
                if (startTime != null)
                    startTime.setTranslationY((int) (-1 * value * Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 33)));
                if (endTime != null)
                    endTime.setTranslationY((int) (-1 * value * Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 33)));
            }
        });
        // The next panel opens only after the trim collapse animation ends, so the two panels do
        // not resize at the same time.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                EditorActivity.callExpandBottomSheet(EditorActivity.this, expandSideMenuComponent);
            }
        });
        valueAnimator.start();
    }

    private void collapseSyncBottomSheet(SideMenuComponent expandSideMenuComponent){
        if(bottomSheetBehaviorSync == null)  return;

        bottomSheetBehaviorSync.B();
        bottomSheetBehaviorSync.s(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                if(newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    EditorActivity.callExpandBottomSheet(EditorActivity.this, expandSideMenuComponent);
                }
            }
        });
        bottomSheetBehaviorSync.D(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Only THREE_D, EFFECTS and THEMES have dynamic sheets. Other menu types do nothing here.
     */
    private void expandDynamicBottomSheet(SideMenuComponent sideMenuComponent){
        MenuType menuType = MenuType.fromCode(sideMenuComponent.getId());

        switch (menuType){
            case THREE_D:
                if(bottomSheetBehavior3D == null)  return;
                bottomSheetBehavior3D.D(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case EFFECTS:
                if(bottomSheetBehaviorEffects == null)  return;
                bottomSheetBehaviorEffects.D(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case THEMES:
                if(bottomSheetBehaviorThemes == null)  return;
                bottomSheetBehaviorThemes.D(BottomSheetBehavior.STATE_EXPANDED);
                break;
            default:
                break;
        }
    }

    /**
     * This mirrors expandDynamicBottomSheet. For each dynamic type the next panel opens only after
     * that sheet reports collapsed.
     */
    private void collapseDynamicBottomSheet(SideMenuComponent sideMenuComponent, SideMenuComponent expandSideMenuComponent){
        if(sideMenuComponent == null) return;
        MenuType menuType = MenuType.fromCode(sideMenuComponent.getId());

        switch (menuType){
            case THREE_D:
                if(bottomSheetBehavior3D == null)  return;
                bottomSheetBehavior3D.B();
                bottomSheetBehavior3D.s(new BottomSheetBehavior.BottomSheetCallback()
                {
                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset)
                    {
                    }

                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState)
                    {
                        if(newState == BottomSheetBehavior.STATE_COLLAPSED)
                        {
                            EditorActivity.callExpandBottomSheet(EditorActivity.this, expandSideMenuComponent);
                        }
                    }
                });
                bottomSheetBehavior3D.D(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case EFFECTS:
                if(bottomSheetBehaviorEffects == null)  return;
                bottomSheetBehaviorEffects.B();
                bottomSheetBehaviorEffects.s(new BottomSheetBehavior.BottomSheetCallback()
                {
                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset)
                    {
                    }

                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState)
                    {
                        if(newState == BottomSheetBehavior.STATE_COLLAPSED)
                        {
                            EditorActivity.callExpandBottomSheet(EditorActivity.this, expandSideMenuComponent);
                        }
                    }
                });
                bottomSheetBehaviorEffects.D(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case THEMES:
                if(bottomSheetBehaviorThemes == null)  return;
                bottomSheetBehaviorThemes.B();
                bottomSheetBehaviorThemes.s(new BottomSheetBehavior.BottomSheetCallback()
                {
                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset)
                    {
                    }

                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState)
                    {
                        if(newState == BottomSheetBehavior.STATE_COLLAPSED)
                        {
                            EditorActivity.callExpandBottomSheet(EditorActivity.this, expandSideMenuComponent);
                        }
                    }
                });
                bottomSheetBehaviorThemes.D(BottomSheetBehavior.STATE_COLLAPSED);
                break;
        }
    }

    private void expandSyncBottomSheet(){
        if(bottomSheetBehaviorSync == null)  return;

        bottomSheetBehaviorSync.D(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void collapseVolumeBottomSheet(SideMenuComponent expandSideMenuComponent){
        if(bottomSheetBehaviorVolume == null)  return;

        bottomSheetBehaviorVolume.B();
        bottomSheetBehaviorVolume.s(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                if(newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    EditorActivity.callExpandBottomSheet(EditorActivity.this, expandSideMenuComponent);
                }
            }
        });
        bottomSheetBehaviorVolume.D(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Type codes: 2 volume, 3 a dynamic sheet chosen by component id, 4 sync, 5 trim, 10 clean.
     * Any other type collapses nothing, so expandSideMenuComponent is not opened through this
     * path.
     */
    private void collapseAndExpandBottomSheet(SideMenuComponent sideMenuComponent, SideMenuComponent expandSideMenuComponent){
        if(sideMenuComponent == null) return;

        switch (sideMenuComponent.getType()) {
            case 2:
                collapseVolumeBottomSheet(expandSideMenuComponent);
                break;
            case 3:
                collapseDynamicBottomSheet(sideMenuComponent, expandSideMenuComponent);
                break;
            case 4:
                collapseSyncBottomSheet(expandSideMenuComponent);
                break;
            case 5:
                collapseTrimBottomSheet(expandSideMenuComponent);
                break;
            case 10:
                collapseCleanBottomSheet(expandSideMenuComponent);
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 toggles the video instead of opening a sheet. The tracking calls run before the sheet
     * opens, so a click is logged even if the sheet behaviour is null.
     */
    private void expandBottomSheet(SideMenuComponent sideMenuComponent){
        if(sideMenuComponent == null) return;

        switch (sideMenuComponent.getType()) {
            case 1:
                toggleVideoOnOff();
                break;
            case 2:
                EventTracker.getInstance().editorVolumeClicked(cameraConfig);
                expandVolumeBottomSheet();
                break;
            case 3:
                expandDynamicBottomSheet(sideMenuComponent);
                break;
            case 4:
                EventTracker.getInstance().editorSyncClicked(cameraConfig);
                expandSyncBottomSheet();
                break;
            case 5:
                EventTracker.getInstance().editorTrimClicked();
                expandTrimBottomSheet();
                break;
            case 10:
                // If clean was already applied, the sheet opens with its progress hidden.
                // Otherwise the user must confirm before a new clean starts.
                if(isCleanApplied()) {  // if clean was already applied before.
                    Log.d("clean_log", "progress gone");
                    parentCleanProgress.setVisibility(View.GONE);
                    expandCleanBottomSheet();
                } else {
                    Utilities.showRegularDialogFragmentMiddle(this, getString(R.string.clean_dialog_title),
                            getString(R.string.clean_dialog_message), getString(R.string.clean),
                            getString(R.string.cancel), new RegularDialogFragment.RegularDialogFragmentListener() {
                                @Override
                                public void onButtonClick() {
                                    isCancelClean = false;

                                    // Cancel is disabled for the first second of a clean.
                                    // CountDownTimer(1000, 1000) fires onFinish once after 1000 ms
                                    // and re-enables it.
                                    EditorActivity.getCancelClean(EditorActivity.this).setClickable(false);
                                    EditorActivity.getCancelClean(EditorActivity.this).setEnabled(false);

                                    // re-enable the cancel button after one second
                                    new CountDownTimer(1000, 1000) {
                                        @Override
                                        public void onTick(long millisecondsUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            EditorActivity.getCancelClean(EditorActivity.this).setClickable(true);
                                            EditorActivity.getCancelClean(EditorActivity.this).setEnabled(true);
                                        }
                                    }.start();
                                    EditorActivity.getParentCleanProgress(EditorActivity.this).setVisibility(View.VISIBLE);
                                    // Playback is paused through the button's own click handler,
                                    // so isPlaying and the button state stay in step.
                                    if (isPlaying)
                                        EditorActivity.getButtonPlayPause(EditorActivity.this).performClick();
                                    Log.d("clean_log", "dialog button click");
                                    EditorActivity.runStartClean(EditorActivity.this, sideMenuComponent);
                                }

                                @Override
                                public void onButtonCancelClick() {
                                    Log.d("clean_log", "dialog button CANCEL click");
                                    RegularDialogFragment.RegularDialogFragmentListener.super.onButtonCancelClick();

                                    // The flag is set before the cancel is triggered so running
                                    // clean work can observe it. The user is then returned to the
                                    // last side-menu component.
                                    isCancelClean = true;
                                    EditorActivity.triggerCancelClean(EditorActivity.this);
                                    EditorActivity.handleSideMenuComponentClick(EditorActivity.this, EditorActivity.getLastSideMenuComponent(EditorActivity.this));
                                }
                            }
                    );
                }
                break;
        }
    }

    public static LastShareState getCurrShareState(EditorActivity editorActivity) {
        return editorActivity.currShareState;
    }

    /**
     * After this, the beep track must be created again before it is used.
     */
    public static void resetBeepTrack(EditorActivity editorActivity){
        editorActivity.mBeepTrack = null;
    }

    /**
     * The dismissal is posted to the UI thread. The dialog is looked up again inside the runnable
     * because it may have changed by the time it runs, and dismiss exceptions are only logged.
     */
    private void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (EditorActivity.getMyProgressDialog(EditorActivity.this) != null){
                    try
                    {
                        EditorActivity.getMyProgressDialog(EditorActivity.this).dismiss();
                    }
                    catch (Exception ex)
                    {
                        Log.d("log_tag", "exception 35: " + ex.toString());
                    }
                }
            }
        });
    }

    public static int getCurrentBeepPos(EditorActivity editorActivity){
        return editorActivity.currentBeepPos;
    }

    /**
     * This is one-way: nothing shown here sets the flag back to false.
     */
    public static void setBeepThreadEnded(EditorActivity editorActivity){
        editorActivity.m_bBeepThreadEnded = true;
    }

    /**
     * The buttons are looked up lazily on first use. Only their alpha changes (1 enabled, 0.5
     * disabled); clickability is left as it is.
     */
    private void enableTopLayout(boolean isEnabled) {
        if (saveButton == null)
            saveButton = findViewById(R.id.saveButton);
        saveButton.setAlpha(isEnabled ? (float)1 : (float)0.5);
        if (closeButton == null)
            closeButton = findViewById(R.id.closeButton);
        closeButton.setAlpha(!isEnabled ? (float)0.5 : (float)1);
    }

    /**
     * Exceptions are logged and swallowed, so a registration failure does not interrupt the
     * caller.
     */
    private void eventBusRegister(){
        try {
            if (!zj.b_2.b().e(this))
            {
                zj.b_2.b().j(this);
            }
        } catch (Exception ex){
            Utilities.logCat(ex.toString());
        }
    }

    /**
     * As with registration, a failure here is logged rather than thrown.
     */
    private void eventBusUnregister(){
        try {
            zj.b_2.b().l(this);
        } catch (Exception ex){
            Utilities.logCat(ex.toString());
        }
    }
}
