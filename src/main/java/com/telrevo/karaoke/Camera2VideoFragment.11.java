package com.telrevo.karaoke;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Signal;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.remoteconfig.RCLChatGPT;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.trim.TrimUtilities;

import java.io.File;
import java.util.Map;

public class Camera2VideoFragment extends Fragment
    implements OverlaysTabFragment.OverlaysTabFragmentListener,
    FiltersTabFragment.FiltersTabFragmentListener
{

    private boolean isAI;

    public static int DOWNLOAD_STEMS = 1;
    private Context mContext;

    private RelativeLayout toggleSongNoteView;
    private boolean volumeVocalImageViewClick;

    private ConstraintLayout mLayoutRecordButton;
    private LinearLayout mLayoutRecordingOptions;
    private LinearLayout mLinearLayoutBeauty;
    private LinearLayout mLinearLayoutCameraOnOff;
    private LinearLayout mLinearLayoutLooks;
    private LinearLayout mLinearLayoutPitchSpeed;
    private BroadcastReceiver mReceiver;
    private ConstraintLayout mRecordView;
    private ImageView record;
    public int CAMERA_STATE_CURRENT;
    private int trimButtonsState;

    /**
     * Steps 0 to 3 lift one group of controls with translationZ and push the rest back to 0. Any
     * other step value changes nothing.
     */
    private void handleTutorialButtons(int tutorialStep, int elevation) {
        if (tutorialStep == 0)
        {
            mLayoutRecordingOptions.setTranslationZ(elevation);
            mLinearLayoutCameraOnOff.setVisibility(View.VISIBLE);
            mLinearLayoutBeauty.setVisibility(View.INVISIBLE);
            mLinearLayoutLooks.setVisibility(View.INVISIBLE);
            mLinearLayoutPitchSpeed.setVisibility(View.INVISIBLE);
            trimLayoutVisibility(View.INVISIBLE);
        }
        else if (tutorialStep == 1)
        {
            mLayoutRecordingOptions.setTranslationZ(0);
            mLinearLayoutCameraOnOff.setVisibility(View.INVISIBLE);
            mLinearLayoutBeauty.setVisibility(View.INVISIBLE);
            mLinearLayoutLooks.setVisibility(View.INVISIBLE);
            mLinearLayoutPitchSpeed.setVisibility(View.INVISIBLE);
            if (mRecordView != null) mRecordView.setVisibility(View.INVISIBLE);
            mLayoutRecordButton.setTranslationZ(elevation);
            trimLayoutVisibility(View.VISIBLE);
            if (trimLayoutLayer != null) trimLayoutLayer.setTranslationZ(elevation);
        }
        else if (tutorialStep == 2)
        {
            mLayoutRecordingOptions.setTranslationZ(0);
            mLinearLayoutCameraOnOff.setVisibility(View.VISIBLE);
            mLinearLayoutBeauty.setVisibility(View.VISIBLE);
            mLinearLayoutLooks.setVisibility(View.VISIBLE);
            mLinearLayoutPitchSpeed.setVisibility(View.GONE);
            if (mRecordView != null) mRecordView.setVisibility(View.VISIBLE);
            trimLayoutVisibility(View.INVISIBLE);
            if (trimLayoutLayer != null) trimLayoutLayer.setTranslationZ(0);
            mLayoutRecordButton.setTranslationZ(elevation);

            // Only steps 2 and 3 change whether the record button is clickable. After step 2 it
            // stays unclickable until step 3 runs.
            record.setClickable(false);
        }
        else if (tutorialStep == 3)
        {
            mLayoutRecordingOptions.setTranslationZ(0);
            mLinearLayoutCameraOnOff.setVisibility(View.VISIBLE);
            mLinearLayoutBeauty.setVisibility(View.VISIBLE);
            mLinearLayoutLooks.setVisibility(View.VISIBLE);
            mLinearLayoutPitchSpeed.setVisibility(View.GONE);
            // Step 3 leaves mRecordView as step 2 set it.
            trimLayoutVisibility(View.VISIBLE);
            if (trimLayoutLayer != null) trimLayoutLayer.setTranslationZ(0);
            mLayoutRecordButton.setTranslationZ(elevation);

            record.setClickable(true);
        }
    }

    // Hides each volume slider 2 s after it was shown, shrinking it during the last part
    private void handleVolumeSliders() {
        // Each call makes one pass on the UI thread, so the sliders only fade while this keeps
        // being called. A visible time of -1 means that slider is not being timed.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getSliderVolumeVocalVisibleTime(Camera2VideoFragment.this) != -1) {
                    if (getSeekBarVocalVolume(Camera2VideoFragment.this).getVisibility() == View.VISIBLE) {
                        // Past 2000 ms the time is reset to -1 first, so later passes skip this
                        // slider until a new time is set. The icon is then made clickable and
                        // enabled again.
                        if (System.currentTimeMillis() - getSliderVolumeVocalVisibleTime(Camera2VideoFragment.this) > 2000) {
                            setSliderVolumeVocalVisibleTime(Camera2VideoFragment.this, -1);
                            getSeekBarVocalVolume(Camera2VideoFragment.this).setVisibility(View.INVISIBLE);
                            getVolumeVocalImageView(Camera2VideoFragment.this).setClickable(true);
                            getVolumeVocalImageView(Camera2VideoFragment.this).setEnabled(true);
                        } else if (System.currentTimeMillis() - getSliderVolumeVocalVisibleTime(Camera2VideoFragment.this) > 500) {
                            // The shrink only runs from 500 to 750 ms. For example, at 625 ms
                            // delta is 0.5 and the scale is 0.85. From 750 ms until the slider
                            // hides, the scale stays at 0.7.
                            float delta = Math.min(1.0f,
                                    (System.currentTimeMillis() - getSliderVolumeVocalVisibleTime(Camera2VideoFragment.this) - 500) / 250.0f);
                            getSeekBarVocalVolume(Camera2VideoFragment.this).setScaleX(1.0f - delta * 0.3f);
                        } else {
                            getSeekBarVocalVolume(Camera2VideoFragment.this).setScaleX(1.0f);
                        }
                    }
                }
                if (getSliderVolumeMusicVisibleTime(Camera2VideoFragment.this) != -1) {
                    if (getSeekBarMusicVolume(Camera2VideoFragment.this).getVisibility() == View.VISIBLE) {
                        if (System.currentTimeMillis() - getSliderVolumeMusicVisibleTime(Camera2VideoFragment.this) > 2000) {
                            setSliderVolumeMusicVisibleTime(Camera2VideoFragment.this, -1);
                            getSeekBarMusicVolume(Camera2VideoFragment.this).setVisibility(View.INVISIBLE);
                            getVolumeMusicImageView(Camera2VideoFragment.this).setClickable(true);
                            getVolumeMusicImageView(Camera2VideoFragment.this).setEnabled(true);
                        } else if (System.currentTimeMillis() - getSliderVolumeMusicVisibleTime(Camera2VideoFragment.this) > 500) {
                            // Same timing as the vocal slider: full width up to 500 ms, down to
                            // 0.7 by 750 ms, hidden after 2000 ms.
                            float delta = Math.min(1.0f,
                                    (System.currentTimeMillis() - getSliderVolumeMusicVisibleTime(Camera2VideoFragment.this) - 500) / 250.0f);
                            getSeekBarMusicVolume(Camera2VideoFragment.this).setScaleX(1.0f - delta * 0.3f);
                        } else {
                            getSeekBarMusicVolume(Camera2VideoFragment.this).setScaleX(1.0f);
                        }
                    }
                }
                if (getSliderVolumeHearYourselfVisibleTime(Camera2VideoFragment.this) != -1) {
                    if (getSeekBarHearYourselfVolume(Camera2VideoFragment.this).getVisibility() == View.VISIBLE) {
                        if (System.currentTimeMillis() - getSliderVolumeHearYourselfVisibleTime(Camera2VideoFragment.this) > 2000) {
                            setSliderVolumeHearYourselfVisibleTime(Camera2VideoFragment.this, -1);
                            getSeekBarHearYourselfVolume(Camera2VideoFragment.this).setVisibility(View.INVISIBLE);
                            getVolumeHearYourselfImageView(Camera2VideoFragment.this).setClickable(true);
                            getVolumeHearYourselfImageView(Camera2VideoFragment.this).setEnabled(true);
                        } else if (System.currentTimeMillis() - getSliderVolumeHearYourselfVisibleTime(Camera2VideoFragment.this) > 500) {
                            // Same timing as the vocal slider: full width up to 500 ms, down to
                            // 0.7 by 750 ms, hidden after 2000 ms.
                            float delta = Math.min(1.0f,
                                    (System.currentTimeMillis() - getSliderVolumeHearYourselfVisibleTime(Camera2VideoFragment.this) - 500) / 250.0f);
                            getSeekBarHearYourselfVolume(Camera2VideoFragment.this).setScaleX(1.0f - delta * 0.3f);
                        } else {
                            getSeekBarHearYourselfVolume(Camera2VideoFragment.this).setScaleX(1.0f);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stops at the first permission that is not granted. An empty array returns true.
     */
    private boolean hasPermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    // Static accessors used by the nested listeners
    public static int getRecordingNotStarted(Camera2VideoFragment fragment) {
        return fragment.RECORDING_NOT_STARTED;
    }

    public static boolean isMidi(Camera2VideoFragment fragment) {
        return fragment.mIsMidi;
    }

    public static int getTrimStartTimeNotFixed(Camera2VideoFragment fragment) {
        return fragment.trimStartTimeNotFixed;
    }

    public static void setVolumeVocalImageViewClick(Camera2VideoFragment fragment, boolean volumeVocalImageViewClick) {
        fragment.volumeVocalImageViewClick = volumeVocalImageViewClick;
    }

    public static void setTonesTransposeOf(Camera2VideoFragment fragment, float tonesTranspose) {
        fragment.setTonesTranspose(tonesTranspose);
    }

    private void initAudioOnly(Context context) {
        if (context == null) {
            return;
        }
        // Only the last directory level is created. getFilesDir() already creates the files
        // directory itself.
        String strInternalFileAudioOnly = context.getFilesDir().getAbsolutePath() + File.separator + "audio_only";
        File file = new File(strInternalFileAudioOnly);
        Logs.d("audio_only_log", "strInternalFileAudioOnly: " + strInternalFileAudioOnly + ", exists? "
                + new File(strInternalFileAudioOnly).exists());
        if (!file.exists()) {
            file.mkdir();
        }
    }

    private RCLSnip rclSnip;

    private TextView trimFullTV;
    private View trimFullBullet;
    private TextView trimDefaultTV;
    private View trimDefaultBullet;
    private TextView trimCustomTV;
    private View trimCustomBullet;
    private CardView trimFullButton;
    public static int DOWNLOAD_LYRICS;
    private ImageView trimFullButtonVip;
    private CardView trimDefaultButton;
    private CardView trimCustomButton;
    private RelativeLayout trimCustomButtonEdit;

    public long m_nCumulativeSum[];
    public int m_nPrevFrameNumber;
    public long m_nPrevFrameTime;
    public int m_nMergeStep;

    private int RECORDING_NOT_STARTED;

    private Map<Integer, Boolean> mMapDownloadSuccess;
    private boolean mIsMidi;

    private int trimStartTimeNotFixed;

    private void initFFmpeg() {
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage logMessage) {
                // FFmpeg log lines are dropped whenever m_nMergeStep is negative.
                if (m_nMergeStep < 0)
                    return;
                String strLog = logMessage.getText();
                Log.d("ffmpeg-log1", strLog);
            }
        });

        // Ignore the CPU time limit signal
        Config.ignoreSignal(Signal.SIGXCPU);

        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                // m_nCumulativeSum holds running totals of step durations, and its last entry is
                // the full length. Progress is finished steps plus the current step's time. For
                // example, with sums {4000, 10000}, step 1 and time 3000: (4000 + 3000) * 100 /
                // 10000 = 70%.
                if (m_nCumulativeSum == null)
                    return;
                // A step outside the array's range would read past the totals, so such updates are
                // ignored.
                if (m_nMergeStep < 0 || m_nMergeStep >= m_nCumulativeSum.length)
                    return;
                long time_duration = m_nCumulativeSum[m_nCumulativeSum.length - 1];
                long last_duration = 0;
                if (m_nMergeStep > 0)
                    last_duration = m_nCumulativeSum[m_nMergeStep - 1];
                long cur_time = newStatistics.getTime();
                long calc_duration = last_duration + cur_time;
                // The product is taken in long, so calc_duration * 100 does not overflow int.
                long nPercent = (long) calc_duration * 100 / (long) time_duration;
                int nFrame = newStatistics.getVideoFrameNumber();
                Log.d("ffmpeg-log2", String.format("frame: %d, step: %d, percent: %d%%, cur_time = %d, last_time = %d, calc_time = %d, total_time = %dms",
                        nFrame, m_nMergeStep, nPercent, cur_time, last_duration, calc_duration, time_duration));
                // A repeated update with the same frame and time returns before the stored
                // previous values are touched.
                if (nFrame == m_nPrevFrameNumber && cur_time == m_nPrevFrameTime)
                    return;
                m_nPrevFrameNumber = nFrame;
                m_nPrevFrameTime = cur_time;
                if (nFrame * 50 < cur_time)
                    return;
            }
        });
    }

    private void initHeadsetReceiver() {
        // The cast requires mContext to be an Activity.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    toggleSongNoteView(false);
                    handleHearYourselfUIOf(Camera2VideoFragment.this);
                    Log.d("play_record_log", "initHeadsetReceiver: startHearYourselfWithoutRecording");
                    Log.d("play_record_log", "HEADPHONES PLUGGED OR UNPLUGGED. setEffectOnJava(true)");
                    // The effect is turned off and then on, which restarts it for the newly
                    // plugged or unplugged output.
                    LiveEffectEngine.setEffectOn(false);
                    LiveEffectEngine.setEffectOn(true);
                    invokeUpdateOboe(Camera2VideoFragment.this);
                }
            };

            // ACTION_HEADSET_PLUG is a sticky broadcast, so onReceive also runs once right after
            // registering, with the current state.
            final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            mContext.registerReceiver(mReceiver, intentFilter);
        }
    }

    private void initMapDownloadProcess() {
        // DOWNLOAD_LYRICS is never assigned here, so it stays 0, while DOWNLOAD_STEMS is 1. The
        // keys must stay distinct, or the second put overwrites the first. mMapDownloadSuccess
        // must be non-null before this runs.
        mMapDownloadSuccess.put(DOWNLOAD_LYRICS, false);
        mMapDownloadSuccess.put(DOWNLOAD_STEMS, false);
    }

    private RelativeLayout trimLayoutLayer;
    private RelativeLayout trimLayout;

    /**
     * Views are looked up only once and then kept. Click listeners are set again on every call,
     * which replaces the earlier ones.
     */
    private void handleTrimButtons(View view) {
        if (view == null || mContext == null) {
            return;
        }
        if (trimLayoutLayer == null) {
            trimLayoutLayer =  view.findViewById(R.id.trimLayoutLayer);
            // The layer is hidden only on the first lookup. Later calls leave its visibility as it
            // is.
            trimLayoutLayer.setVisibility(View.INVISIBLE);
        }
        if (trimLayout == null) {
            trimLayout = view.findViewById(R.id.trimLayout);
        }
        trimLayoutVisibility(View.VISIBLE);

        // The VIP badge on the full button is shown only while the trim feature is not opened.
        boolean showTrimVipIcon = !isTrimFeatureVipOpened();
        if (trimFullButtonVip == null) {
            trimFullButtonVip = view.findViewById(R.id.trimFullButtonVip);
        }
        trimFullButtonVip.setVisibility(showTrimVipIcon ? View.VISIBLE : View.GONE);
        if (trimFullTV == null) {
            trimFullTV = view.findViewById(R.id.trimFullTV);
        }
        if (trimFullButton == null) {
            trimFullButton = view.findViewById(R.id.trimFullButton);
        }
        trimFullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTrimFullButtonClickOf(Camera2VideoFragment.this);
            }
        });
        if (trimFullBullet == null) {
            trimFullBullet = view.findViewById(R.id.trimFullBullet);
        }
        RCLSnip rclSnip = RemoteConfigLocalUtilities.getRCLSnip(mContext);
        RCLChatGPT rclChatGPT = RemoteConfigLocalUtilities.getRCLChatGPT(mContext);
        if (trimDefaultTV == null) {
            trimDefaultTV = view.findViewById(R.id.trimDefaultTV);
        }
        String sing_default = getString(R.string.sing_default);
        // Label order: the remote config section name if it is not empty, otherwise the text for
        // its start expression. The string resource is used only when there is no remote config.
        if (isAI) {
            if (rclChatGPT != null) {
                sing_default = (Utilities.isNotEmpty(rclChatGPT.getDefaultSectionName())
                    ? rclChatGPT.getDefaultSectionName()
                    : TrimUtilities.getExpressionByKey(mContext, rclChatGPT.getStartExpression())
                );
            }
        } else {
            if (rclSnip != null) {
                sing_default = (Utilities.isNotEmpty(rclSnip.getDefaultSectionName())
                    ? rclSnip.getDefaultSectionName()
                    : TrimUtilities.getExpressionByKey(mContext, rclSnip.getStartExpression())
                );
            }
        }
        trimDefaultTV.setText(sing_default);
        if (trimDefaultButton == null) {
            trimDefaultButton = view.findViewById(R.id.trimDefaultButton);
        }
        trimDefaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The song is trimmed only when the state is not already the default (1). The
                // state update and the event below still run on every click.
                if (getTrimState(Camera2VideoFragment.this) != /*trim_state_default*/1) {
                    invokeTrimSongByStartAndEnd(Camera2VideoFragment.this, getTrimStartTimeFixed(Camera2VideoFragment.this),
                            getTrimEndTimeFixed(Camera2VideoFragment.this), getTrimStartTimeNotFixed(Camera2VideoFragment.this));
                    applyTrimRange(Camera2VideoFragment.this, getTrimStartTimeFixed(Camera2VideoFragment.this),
                            getTrimEndTimeFixed(Camera2VideoFragment.this));
                }
                updateTrimButtonsStateOf(Camera2VideoFragment.this, 1);

                EventTracker.getInstance().logPreRecordSelectPart(getFragmentContext(Camera2VideoFragment.this),
                        getCameraConfig(Camera2VideoFragment.this), CAMERA_STATE_CURRENT, 1);
            }
        });
        if (trimDefaultBullet == null) {
            trimDefaultBullet = view.findViewById(R.id.trimDefaultBullet);
        }
        if (trimCustomTV == null) {
            trimCustomTV = view.findViewById(R.id.trimCustomTV);
        }

        if (trimCustomButtonEdit == null) {
            trimCustomButtonEdit = view.findViewById(R.id.trimCustomButtonEdit);
        }
        // In AI mode both custom controls are gone, so only full and default can be picked.
        trimCustomButtonEdit.setVisibility(isAI ? View.GONE : View.VISIBLE);
        trimCustomButtonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callClickOnTrimCustomPart(Camera2VideoFragment.this);
            }
        });

        if (trimCustomButton == null) {
            trimCustomButton = view.findViewById(R.id.trimCustomButton);
        }
        trimCustomButton.setVisibility(isAI ? View.GONE : View.VISIBLE);

        trimCustomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callClickOnTrimCustomPart(Camera2VideoFragment.this);
            }
        });
        if (trimCustomBullet == null) {
            trimCustomBullet = view.findViewById(R.id.trimCustomBullet);
        }
        // Reapplies the stored state so the bullets match the chosen option after the views are
        // bound again.
        updateTrimButtonsState(trimButtonsState);
    }
}
