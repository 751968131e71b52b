package com.telrevo.karaoke;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.lnikkila.extendedtouchview.ExtendedTouchView;
import com.telrevo.karaoke.billing.BillingConfig;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.editor.EditorConfigUpdate;
import com.telrevo.karaoke.editor.Preset;
import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.share.ShareDialogFragment;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.FileUtil;
import java.util.ArrayList;
import l4.b_2;
import l4.h;
import l4.i_2;
import l4.j;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import q4.GLSampleView;

public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener {

    private ShareDialogFragment shareDialogFragment;
    private GLSampleView sampleGLView;

    private Media audioOnlyMedia;
    private AudioTrack mAudioTrack;

    // user position when add intervals (of effect)
    private int startEffectPos;
    public h GPUCameraRecorder;
    public j lensFacing;

    private CameraConfig cameraConfig;
    private ExtendedTouchView closeButton;
    private Button buttonPlayPause;
    private BillingBroadcastReceiver mBroadcastReceiver;

    private ArrayList<String> postCoverData_cover3dEffects;
    private ArrayList<String> postCoverData_coverVoiceEffects;

    /**
     * A span of playback during which an effect applies. start and end come from currentPos, and
     * new intervals get flag 0.
     */
    public class Interval {
        public int start;
        public int end;
        public Effect effect;
        public int flag;

        public Interval(int st, int en, Effect ef, int f) {
            this.start = st;
            this.end = en;
            this.effect = ef;
            this.flag = f;
        }
    }
    private ArrayList<Interval> action_intervals;

    public boolean isPlaying;
    private int currentPos;

    private Activity activity;
    private String audioPath;

    private static int READ_STORAGE_REQUEST_CODE = 101;

    public void setUpCamera() {
        Log.d("log_tag", "setUpCamera Start");
        setUpCameraView();

        i_2 builder = new i_2(this, sampleGLView);

        b_2 cameraRecorderListener = new b_2() {
            @Override
            public void onGetFlashSupport(boolean flashSupport) {
            }

            @Override
            public void onRecordStart() {
                Log.d("log_tag", "onVideoRecordStart: ");
                accessOnVideoRecordStart(EditorActivity.this);
                // Clearing the ready flag at each record start makes the polling thread of a new
                // recording wait for that recording's own file-ready callback, not a flag left
                // true by the last one.
                accessSetVideoReady(EditorActivity.this, false);
            }

            @Override
            public void onRecordComplete() {
                Log.d("log_tag", "onRecordComplete: ");
                // The follow-up runs on its own thread because the loop sleeps.
                // onAfterRecordComplete-style work here only starts once the ready flag turns
                // true, which happens in onVideoFileReady. The loop has no time limit; it polls
                // every 50 ms until then.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!accessIsVideoReady(EditorActivity.this)) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        accessAfterRecordComplete(EditorActivity.this);
                    }
                });
                t.start();
            }

            @Override
            public void onCameraThreadFinish() {
                Log.d("log_tag", "onCameraThreadFinish");
            }

            @Override
            public void onVideoFileReady() {
                Log.d("log_tag", "onVideoFileReady: ");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The flag turns true only 100 ms after this callback. So the polling thread sees
                // it at the earliest then, and at most 50 ms later.
                accessSetVideoReady(EditorActivity.this, true);
            }

            @Override
            public void onError(Exception exception) {
            }

            public void onCaptureAudio(byte[] data, int index, int size, int sampleRate) {
            }

            public void onAudioRecordStart() {
                Log.d("log_tag", "onAudioRecordStart: ");
            }

            public void onAudioRecordStop(long duration, int bitrate) {
            }
        };

        builder.e = cameraRecorderListener;

        // the builder's static values are read and written back unchanged
        int previewWidth = i_2.f;
        int previewHeight = i_2.g;
        i_2.f = previewWidth;
        i_2.g = previewHeight;

        int videoWidth = i_2.h;
        int videoHeight = i_2.i;
        i_2.h = videoWidth;
        i_2.i = videoHeight;

        builder.b = lensFacing;
        // The listener and lens facing are set on the builder before this call.
        GPUCameraRecorder = builder.a();
    }

    public void showDialogBeforeClosing(Context context) {
        try {
            final Dialog dialog = new Dialog(context, R.style.Theme_Expand_Fade_Scale) {
                // Dialog's own touch handling is not called here, so a touch never cancels the
                // dialog. Touches outside return false and all others are consumed. The dialog
                // closes only through the click listeners below or the back key.
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return false;
                    }
                    return true;
                }
            };

            dialog.setContentView(R.layout.editor_before_closing_dialog);

            final RelativeLayout globalLayout = (RelativeLayout) dialog.findViewById(R.id.globalLayout);
            // A tap on the background counts as cancelling the exit. It logs the cancel with code
            // 1 and closes the dialog.
            globalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        EventTracker.getInstance().logEditorExitCancel( EditorActivity.this, EventTracker.EDITOR_EXIT_CANCEL);
                        EventTracker.getInstance().editorExitPopupCanceled( EditorActivity.this, accessCameraConfig(EditorActivity.this), 1);
                        dialog.dismiss();
                    }
                }
            });

            final RelativeLayout restartRecordingLayout = (RelativeLayout) dialog.findViewById(R.id.restartRecordingLayout);
            restartRecordingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The option codes are 1 for restart recording, 2 for back to songbook and 3
                    // for back to recording. The same code goes to the tracker and to
                    // showSaveBeforeQuitDialog, so the two must stay in step.
                    EventTracker.getInstance().editorBackOptionClicked( EditorActivity.this, accessCameraConfig(EditorActivity.this), 1);
                    showSaveBeforeQuitDialog(context, 1);
                }
            });

            final RelativeLayout backToRecordingLayout = (RelativeLayout) dialog.findViewById(R.id.backToRecordingLayout);
            backToRecordingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance().logEditorBackToRecordingClicked( EditorActivity.this, accessCameraConfig(EditorActivity.this));

                    EventTracker.getInstance().editorBackOptionClicked( EditorActivity.this, accessCameraConfig(EditorActivity.this), 3);

                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    clickOnBackToRecording();
                }
            });

            final RelativeLayout backToSongbookLayout = (RelativeLayout) dialog.findViewById(R.id.backToSongbookLayout);
            backToSongbookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    EventTracker.getInstance().editorBackOptionClicked( EditorActivity.this, accessCameraConfig(EditorActivity.this), 2);

                    showSaveBeforeQuitDialog(context, 2);
                }
            });

            dialog.show();

        } catch (Exception e) {
        }
    }

    public void restartRecordingApproved() {
        try {
            Intent intent = new Intent();
            // The caller reads this extra from the result to learn that it should restart
            // recording.
            intent.putExtra(getString(R.string.restart_recording_from_editor), true);
            setResult(RESULT_OK, intent);
            // finish() does not end this method. The recording file is still deleted after the
            // result is set. Any exception is swallowed, so a failed delete leaves the activity
            // finishing anyway.
            finish();

            FileUtil.deleteRecordCleanNoise(activity);
        } catch (Exception e) {
        }
    }

    public void showAudioOnlyImagePickerDialog(final Activity activity) {
        try {
            final Dialog dialog = new Dialog(activity, R.style.Theme_Expand_Fade_Scale) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return false;
                    }
                    return true;
                }
            };

            dialog.setContentView(R.layout.editor_audio_only_image_picker_dialog);

            RelativeLayout takePhotoLayout = (RelativeLayout) dialog.findViewById(R.id.takePhotoLayout);
            takePhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.openCropImageActivity(activity, 300);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            RelativeLayout selectFromGalleryLayout = (RelativeLayout) dialog.findViewById(R.id.selectFromGalleryLayout);
            selectFromGalleryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.openCropImageActivity(activity, 300);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            RelativeLayout removeLayout = (RelativeLayout) dialog.findViewById(R.id.removeLayout);
            // The remove option is offered only when an audio-only image is set.
            removeLayout.setVisibility(audioOnlyMedia != null ? View.VISIBLE : View.GONE);
            removeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditorActivity.accessRemoveAudioOnlyImage(EditorActivity.this);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    @Override
    public void onEffectEnd(Effect item) {
        if (item == null) return;
        Log.d("log_tag", "onEffectEnd = " + item.mEffectName);

        int seconds = getSecFromPos(currentPos);

        int effectType = item.mEffectType;

        // stays true when the "none" effect was chosen
        boolean isNone = true;

        if (effectType == EffectsUIHandler.THREE_D_EFFECT) {
            if (item.mEffectName.equalsIgnoreCase("none")) {
                Log.d("post_cover_log", "none. clear cover3dEffects");
                postCoverData_cover3dEffects.clear();
            } else {
                Log.d("post_cover_log", "add 0 to cover3dEffects: " + item.mEffectNameEnglish);
                // The newest effect goes to index 0, and get(0) is read as the current one.
                // Picking the same effect again adds a second entry. "none" clears the whole list.
                postCoverData_cover3dEffects.add(0, item.mEffectNameEnglish);
                isNone = false;
            }

            Log.d("post_cover_log", "current 3dEffect: " + ((postCoverData_cover3dEffects != null && !postCoverData_cover3dEffects.isEmpty()) ? postCoverData_cover3dEffects.get(0) : ""));

            int colorGray = getColor(R.color.dm_color_gray);
            int colorPrimary = getColor(R.color.color_senary);

            // The list is already updated when this check runs. When billing opens, the entry
            // stays and the tracking and headphone hint are skipped.
            if (Utilities.needToOpenBilling(EditorActivity.this, item.vip)) {
                BillingUtilities.openBilling(EditorActivity.this, VipFeature.VipFeatureTopic.LOOKS.code());
                return;
            }

            HeadsetManager.getConnectedHeadset(EditorActivity.this).equals(CoverHeadphoneType.NONE.getType());

            // log event
            EventTracker.getInstance().editor3DItemClicked(isNone ? "empty" : item.mEffectName);

            checkHeadphoneHint();
        } else if (effectType == EffectsUIHandler.VOICE_EFFECT) {
            if (item.mEffectName.equalsIgnoreCase("none")) {
                Log.d("post_cover_log", "none. clear coverVoiceEffects");
                postCoverData_coverVoiceEffects.clear();
            } else {
                Log.d("post_cover_log", "add 0 to coverVoiceEffects: " + item.mEffectNameEnglish);
                postCoverData_coverVoiceEffects.add(0, item.mEffectNameEnglish);
                isNone = false;
            }

            Log.d("post_cover_log", "current voiceEffect: " + ((postCoverData_coverVoiceEffects != null && !postCoverData_coverVoiceEffects.isEmpty()) ? postCoverData_coverVoiceEffects.get(0) : ""));

            int colorGray = getColor(R.color.dm_color_gray);
            int colorPrimary = getColor(R.color.color_primary);

            if (Utilities.needToOpenBilling(EditorActivity.this, item.vip)) {
                BillingUtilities.openBilling(EditorActivity.this, VipFeature.VipFeatureTopic.LOOKS.code());
                return;
            }

            HeadsetManager.getConnectedHeadset(EditorActivity.this).equals(CoverHeadphoneType.NONE.getType());

            // log event
            EventTracker.getInstance().editorVoiceEffectItemClicked(isNone ? "empty" : item.mEffectName);

            checkHeadphoneHint();
        } else {
            // Any playing audio is paused before the delayed step. The click on the play/pause
            // button acts as a toggle, so it is only sent while isPlaying is true.
            if (isPlaying) {
                buttonPlayPause.performClick();
            }

            final Effect effect = item;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (effect.mEffectType == EffectsUIHandler.VOICE_EFFECT) {
                        Log.d("log_tag", "onEffectEnd_Finished");

                        int offset = 0;
                        if (accessActionIntervals(EditorActivity.this).size() > 0) {
                            // get last interval
                            Interval last_interval = (Interval) accessActionIntervals(EditorActivity.this).get(accessActionIntervals(EditorActivity.this).size() - 1);
                            int start = last_interval.start;
                            int event_point = accessEventPos(EditorActivity.this);
                            // The offset is measured from the last interval's start. For example,
                            // start 120 and event point 150 give offset 30. With base position
                            // 1000, seconds are then taken from 1030.
                            offset = event_point - start;
                        }

                        int seconds = accessSecFromPos(EditorActivity.this, accessBasePos(EditorActivity.this) + offset);
                        EventTracker.getInstance().logVoiceEffectEvent(effect.mEffectName, seconds);

                        accessOnVoiceEffectFinished(EditorActivity.this);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onEffectStart(Effect item) {
        if (item == null) return;

        if (Utilities.needToOpenBilling(EditorActivity.this, item.vip)) {
            BillingUtilities.openBilling(EditorActivity.this, VipFeature.VipFeatureTopic.LOOKS.code());
            return;
        }

        Log.d("log_tag", "onEffectStart = " + item.mEffectName);
        {
            int i_effect = 0;
            // This block only logs the recorded intervals. It changes nothing.
            for (Interval interval : action_intervals) {
                int start = interval.start;
                int end = interval.end;

                Log.d("log_tag", String.format("%d: start = %d, end = %d", i_effect, start, end));

                i_effect++;
            }
        }

        if (postCoverData_coverVoiceEffects != null && !postCoverData_coverVoiceEffects.contains(item.mEffectName)) {
            Log.d("post_cover_log", "add voice effect: " + item.mEffectNameEnglish);
            postCoverData_coverVoiceEffects.add(item.mEffectNameEnglish);
        }

        int effectType = item.mEffectType; // use to filter 3D or Voice effect

        if (effectType == EffectsUIHandler.VOICE_EFFECT) {
            Log.d("Effect1", "Start1: Current Pos = " + currentPos);

            int colorGray = getColor(R.color.dm_color_gray);
            int colorPrimary = getColor(R.color.color_primary);

            // The interval opens with end one past start, so it is never empty. startEffectPos
            // keeps where the user began the effect.
            action_intervals.add(new Interval(currentPos, currentPos + 1, item, 0));
            startEffectPos = currentPos;

            // Starting an effect also starts playback when it is paused.
            if (!isPlaying) {
                buttonPlayPause.performClick();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusObject(EventBusObject object) {
        if (object == null) return;
        try {
            int eventBusType = object.getType();

            // Types 12 and 13 share the action check. Only the "EditorSave" action is handled. 12
            // repeats the save after a rewarded ad, and 13 shows the no-ad dialog. A wrong object
            // type makes a cast throw, and that is swallowed below.
            switch (eventBusType) {
                case 12:
                case 13: {
                    String action = (String) object.getObject();
                    if (!Utilities.isNotEmpty(action)) break;

                    if (action.equalsIgnoreCase("EditorSave")) {
                        int type = object.getType();
                        switch (type) {
                            case 12: {
                                onRewardedVideoAdClosedEditorSave();
                                break;
                            }
                            case 13: {
                                Utilities.showRegularDialog(this, getString(R.string.no_ad_for_you));
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    break;
                }
                case 16: {
                    BillingConfig billingConfig = (BillingConfig) object.getObject();

                    if (!BillingConfig.isOK(billingConfig)) break;
                    if (!Utilities.isNotEmpty(billingConfig.getObject())) break;

                    // Only object type 1 is handled; it is parsed as a Preset. Any other type does
                    // nothing.
                    int type = billingConfig.getObjectType();
                    switch (type) {
                        case 1: {
                            Preset preset = Preset.toObject(billingConfig.getObject());

                            onRewardedVideoAdClosedEditorEffects(preset);
                            break;
                        }
                        default:
                            break;
                    }

                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // Playback is paused through the same button path the user takes. This happens only when
        // every piece it touches exists, and before the superclass pauses.
        if (isPlaying && buttonPlayPause != null && mAudioTrack != null) {
            buttonPlayPause.performClick();
        }
        if (shareDialogFragment != null) {
            shareDialogFragment.onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == READ_STORAGE_REQUEST_CODE) {
            boolean bGranted = false;
            // Only the first result is checked. An empty result array, which happens when the
            // request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted
                bGranted = true;
            } else {
                // permission denied
                bGranted = false;
            }

            if (permissions.length > 0) {
                EventTracker.getInstance().logPermission(permissions[0], bGranted);
            }

            if (bGranted) {
                processAudioEffect();
            } else {
                // After a denial, shouldShowRequestPermissionRationale returns false once the
                // system will not show the prompt again. The preference records that so the app
                // can stop asking.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    DataUtils.savePreference("External_Reject", Boolean.TRUE);
                }
            }
        } else if (requestCode == 18000) {
            boolean bGranted = false;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted
                bGranted = true;
            } else {
                // permission denied
                bGranted = false;
            }

            if (permissions.length > 0) {
                EventTracker.getInstance().logPermission(permissions[0], bGranted);
            }

            if (bGranted) {
                // user wants to save file
                saveToInternalStorage(audioPath);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shareDialogFragment != null) {
            shareDialogFragment.onResume();
        }
        // This logs on every resume, including returns from dialogs, billing and permission
        // prompts, not only the first open.
        EventTracker.getInstance().logEditorScreenOpen( EditorActivity.this, cameraConfig);
    }

    public void onRewardedVideoAdClosedEditorEffects(Preset preset) {
        if (!Preset.isOK(preset)) return;

        // The reward flag is set on the preset and in the config update with type 3. This keeps
        // the stored config and the bottom sheet showing the same unlocked preset. An invalid
        // preset changes nothing.
        preset.setUserEarnedReward(true);

        EditorConfigUpdate editorConfigUpdate = new EditorConfigUpdate()
                .setType(3)
                .setMenuId(preset.getMenuId())
                .setPresetId(preset.getId())
                .setUserEarnedReward(true)
                ;
        updateEditorConfig(editorConfigUpdate);

        // update UI
        updateDynamicBottomSheetByPreset(preset);
    }

    public void onRewardedVideoAdClosedEditorSave() {
        clickOnSaveButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered on every start and unregistered on every stop, so the two
        // calls stay paired.
        initBillingBroadcastReceiver();
    }

    @Override
    public void onStop() {
        try {
            // unregisterReceiver throws when the receiver is not registered with this context. The
            // exception is caught so onStop always reaches super.
            getApplicationContext().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            Log.d("log_tag", "exception 33: " + e);
        }
        super.onStop();
    }
}
