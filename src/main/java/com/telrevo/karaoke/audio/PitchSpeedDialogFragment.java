/*
 * Lets the user shift the key and speed of a trimmed audio section, previews the result live, and
 * then confirms or cancels. The constructor stores the caller's values, builds an AudioTrack and
 * starts a playback thread. That thread idles until play is toggled, then mixes Spleeter's vocal
 * and accompaniment samples at currentPos, runs them through telrevoRT time-stretch and limiter
 * calls with the current key and speed, and writes the result to the track. Seek bars update those
 * shared fields and the VIP lock icons. Done either opens billing or hands the values to the
 * listener, and dismiss or destroy stops the thread before the track is released.
 */
package com.telrevo.karaoke.audio;

import android.util.Log;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telrevo.karaoke.BillingManager;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.remoteconfig.RCLAdjustAudio;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.ui.VerticalSeekBar;
import com.telrevo.karaoke.utils.TimeUtils;

import engine.Spleeter;


import telrevo.telrevoRT;

public class PitchSpeedDialogFragment extends DialogFragment {
    public static final String TAG = "PitchSpeedDialogFragment";

    /**
     * onDoneClicked receives the key and the speed converted back by fromNormalSpeed.
     * onDismissClicked fires on every dismiss, including right after onDoneClicked, because the
     * Done path ends with dismiss().
     */
    public interface PitchSpeedDialogFragmentListener {
        void onDoneClicked(int keyProgress, double speedProgress);
        void onDismissClicked();
    }

    private Context context = null;
    private PitchSpeedDialogFragmentListener pitchSpeedDialogFragmentListener = null;
    private CameraConfig cameraConfig;

    private int keyProgressValue = 0;
    /**
     * Holds the caller's speed until onCreateView. After that, updateSpeedProgress overwrites it
     * with the seek bar's integer units, which both Done and the playback thread convert back
     * through fromNormalSpeed.
     */
    private double speedProgressValue = 1.0;

    /**
     * Set from the vertical bars' onScroll callbacks. If either flag is true, Done opens billing
     * instead of applying the values.
     */
    private boolean isKeyVipVisible = false;
    private boolean isSpeedVipVisible = false;
    private TextView keyProgress;
    private TextView speedProgress;
    private VerticalSeekBar keyVerticalSeekBar;
    private VerticalSeekBar speedVerticalSeekBar;
    private RelativeLayout doneVipLayout;
    private TextView done;
    private TextView cancel;

    private ImageView playPause;
    private TextView startTime;
    private TextView endTime;
    private SeekBar playerSeekBar;
    /**
     * Tells whether the latest playerSeekBar change came from a touch. It stops updateTimeline
     * from moving the thumb during a drag and gates the seek in onStopTrackingTouch.
     */
    private boolean byUser = false;

    /**
     * Used when the system re-creates the fragment. Such an instance keeps a null context and
     * closes itself in onCreate.
     */
    public PitchSpeedDialogFragment() {
    }

    private void onKeyScroll(boolean isVip) {
        updateKeyVip(isVip);
    }

    private void onSpeedScroll(boolean isVip) {
        updateSpeedVip(isVip);
    }

    /**
     * The choice is logged before branching, so both the purchase path and the apply path are
     * tracked. While a lock is shown, billing opens and the dialog stays; otherwise the listener
     * gets the values and dismiss follows.
     */
    private void onDoneClicked() {
        EventTracker.getInstance().cameraPitchDoneClicked(cameraConfig, keyProgressValue, keyProgressValue == 0,
                speedProgressValue, speedProgressValue == AudioUtilities.toNormalSpeed(1.0), isSpeedVipVisible);
        if(isDoneVipVisible) {
            if(context != null)
                BillingUtilities.openBilling((Activity) context, VipFeature.VipFeatureTopic.UNKNOWN.code());
        } else {
            if(pitchSpeedDialogFragmentListener != null)
                pitchSpeedDialogFragmentListener.onDoneClicked(keyProgressValue, AudioUtilities.fromNormalSpeed((int) speedProgressValue));
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the caller's data and
        // listener are gone, so the dialog closes instead of coming back empty.
        if (this.context == null)
            dismiss();

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Bottom_Dialog_NoDim);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pitch_speed_dialog_fragment, container);

        Dialog dialog = getDialog();
        // The back key is wired before the null-context check, so even a re-created, empty dialog
        // can be closed with it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        // Without a context, none of the resources, billing state or remote limits below can be
        // reached, so no view is returned.
        if(this.context == null)
            return null;

        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } catch (Exception ignored) {}

        // FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind it. Since
        // canceled-on-outside-touch is off, such touches never close the dialog.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setStatusBarColor(this.context.getResources().getColor(R.color.color_transparent));
        dialog.getWindow().getDecorView().setSystemUiVisibility(0);
        dialog.getWindow().setNavigationBarColor(this.context.getResources().getColor(R.color.dm_color_dark));

        RelativeLayout closeLayout = view.findViewById(R.id.closeLayout);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Purchase state and remote limits are read only once, here. onResume lifts the locks if a
        // purchase is recorded later.
        final boolean isAlreadyBuy = BillingManager.getInstance().isAlreadyBuy();
        final RCLAdjustAudio rclAdjustAudio = RemoteConfigLocalUtilities.getRCLAdjustAudio(context);
        keyProgress = view.findViewById(R.id.keyProgress);
        keyVip = view.findViewById(R.id.keyVip);
        keyVerticalSeekBar = view.findViewById(R.id.keyVerticalSeekBar);
        keyVerticalSeekBar.setIsAlreadyBuy(isAlreadyBuy);
        keyVerticalSeekBar.setMinMax(rclAdjustAudio.getKeyMin(), rclAdjustAudio.getKeyMax());
        // Each bar gets its full range plus a non-VIP sub-range, and the remote flag is passed
        // along with it. The bar's onScroll callback carries the isVip value that drives the lock
        // icon.
        keyVerticalSeekBar.setNonVipMinMax(rclAdjustAudio.getKeyMinVip(), rclAdjustAudio.getKeyMaxVip(), rclAdjustAudio.isKeyVipLogic());
        keyVerticalSeekBar.setProgress(keyVerticalSeekBar.toNormalProgress(keyProgressValue));
        // force makes the label draw even though the value equals the stored one, as it does on
        // first show.
        updateKeyProgress(true, keyProgressValue);
        keyVerticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateKeyProgress(false, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        keyVerticalSeekBar.setVerticalSeekBarListener(new VerticalSeekBar.VerticalSeekBarListener() {
            @Override
            public void onScroll(boolean isVip) {
                onKeyScroll(isVip);
            }
        });

        speedProgress = view.findViewById(R.id.speedProgress);
        speedVip = view.findViewById(R.id.speedVip);
        speedVerticalSeekBar = view.findViewById(R.id.speedVerticalSeekBar);
        speedVerticalSeekBar.setIsAlreadyBuy(isAlreadyBuy);
        // Limits and the initial speed pass through toNormalSpeed, so the bar works in the integer
        // units that updateSpeedProgress stores and shows with a percent sign.
        speedVerticalSeekBar.setMinMax(AudioUtilities.toNormalSpeed(rclAdjustAudio.getSpeedMin()), AudioUtilities.toNormalSpeed(rclAdjustAudio.getSpeedMax()));
        speedVerticalSeekBar.setNonVipMinMax(AudioUtilities.toNormalSpeed(rclAdjustAudio.getSpeedMinVip()), AudioUtilities.toNormalSpeed(rclAdjustAudio.getSpeedMaxVip()), rclAdjustAudio.isSpeedVipLogic());
        speedVerticalSeekBar.setProgress(speedVerticalSeekBar.toNormalProgress(AudioUtilities.toNormalSpeed(speedProgressValue)));
        updateSpeedProgress(true, AudioUtilities.toNormalSpeed(speedProgressValue));
        speedVerticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateSpeedProgress(false, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        speedVerticalSeekBar.setVerticalSeekBarListener(new VerticalSeekBar.VerticalSeekBarListener() {
            @Override
            public void onScroll(boolean isVip) {
                onSpeedScroll(isVip);
            }
        });

        playPause = view.findViewById(R.id.playPause);
        RelativeLayout playPauseLayout = view.findViewById(R.id.playPauseLayout);
        playPauseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnPlayPause();
            }
        });
        startTime = view.findViewById(R.id.startTime);
        endTime = view.findViewById(R.id.endTime);
        playerSeekBar = view.findViewById(R.id.playerSeekBar);
        playerSeekBar.setMin(0);
        // The bar counts milliseconds of the trimmed range. The end label uses whole seconds, so
        // 95500 ms gives 95.
        playerSeekBar.setMax((int) total_trim_milli_sec);
        endTime.setText(TimeUtils.getStringTimeFromSeconds(total_trim_milli_sec / 1000));
        playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reaching the maximum, whether by drag or by playback, rewinds and pauses.
                byUser = fromUser;
                if(progress == seekBar.getMax())
                    resetTimeline();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!byUser)
                    return;

                byUser = false;
                if(seekBar.getProgress() == seekBar.getMax()) {
                    resetTimeline();
                } else {
                    // seek the playback position inside the trimmed range
                    float ratio = (float) seekBar.getProgress() / seekBar.getMax();
                    // Example: progress 3000 of 10000 with start 50000 and a range of 200000 gives
                    // currentPos 50000 + 60000 = 110000.
                    currentPos = trimStartPos + (int) (total_trimBufferSize * ratio);
                }
            }
        });

        doneVipLayout = view.findViewById(R.id.doneVipLayout);
        done = view.findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClicked();
            }
        });
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void updateKeyProgress(boolean force, int progress) {
        if(keyProgress == null)
            return;

        // Unless forced, the label redraws only on change. Positive shifts get a plus sign: 3
        // shows "+3", -2 shows "-2" and 0 shows "0".
        if(force || keyProgressValue != progress) {
            keyProgressValue = progress;
            keyProgress.setText((keyProgressValue > 0 ? "+" : "") + keyProgressValue);
        }
    }

    private void updateSpeedProgress(boolean force, int progress) {
        if(speedProgress == null)
            return;

        // The integer progress is stored as a double and cast back for the label, so 100 shows
        // "100%".
        if(force || speedProgressValue != progress) {
            speedProgressValue = progress;
            speedProgress.setText((int)speedProgressValue + "%");
        }
    }

    private ImageView keyVip;
    private ImageView speedVip;
    private void updateKeyVip(boolean isVip) {
        if(keyVip == null)
            return;

        // Only a real change touches the icon and recomputes the Done lock, so repeated callbacks
        // with the same flag do nothing.
        if(isVip != isKeyVipVisible) {
            isKeyVipVisible = isVip;
            keyVip.setVisibility(isKeyVipVisible ? View.VISIBLE : View.INVISIBLE);
            updateDoneVip();
        }
    }

    private void updateSpeedVip(boolean isVip) {
        if(speedVip == null)
            return;

        if(isVip != isSpeedVipVisible) {
            isSpeedVipVisible = isVip;
            speedVip.setVisibility(isSpeedVipVisible ? View.VISIBLE : View.INVISIBLE);
            updateDoneVip();
        }
    }

    private boolean isDoneVipVisible = false;
    /**
     * Done is locked whenever key or speed is locked. onDoneClicked reads the stored result to
     * choose billing over applying.
     */
    private void updateDoneVip() {
        if(doneVipLayout == null)
            return;

        boolean temp = isKeyVipVisible || isSpeedVipVisible;
        if(temp != isDoneVipVisible) {
            isDoneVipVisible = temp;
            doneVipLayout.setVisibility(isDoneVipVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once a purchase is recorded, both bars are informed and every lock flag and icon is
        // cleared directly. The next Done then applies the values.
        if(BillingManager.getInstance().isAlreadyBuy()) {
            if(keyVerticalSeekBar != null) {
                keyVerticalSeekBar.setIsAlreadyBuy(true);
            }
            if(speedVerticalSeekBar != null) {
                speedVerticalSeekBar.setIsAlreadyBuy(true);
            }
            isKeyVipVisible = false;
            if(keyVip != null) {
                keyVip.setVisibility(View.INVISIBLE);
            }
            isSpeedVipVisible = false;
            if(speedVip != null) {
                speedVip.setVisibility(View.INVISIBLE);
            }
            isDoneVipVisible = false;
            if(doneVipLayout != null) {
                doneVipLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void dismiss() {
        // The dialog closes first, then the player is released, then the listener is told. This
        // sequence runs for back, close, cancel and Done alike.
        super.dismiss();

        onRelease();
        if(pitchSpeedDialogFragmentListener != null)
            pitchSpeedDialogFragmentListener.onDismissClicked();
    }

    @Override
    public void onDestroy() {
        // The fragment can be destroyed without dismiss, so release runs here too. A call after
        // dismiss finds the thread and track already null.
        onRelease();
        super.onDestroy();
    }

    public void onRelease() {
        // The flag is cleared first so the loop can end, and the join waits for it to do so. Only
        // then is the track stopped, so the thread is no longer writing to it. The flag is never
        // set back, so this instance cannot play again.
        mIsThreadAlive = false;
        if(mThreadPlay != null) {
            try {
                mThreadPlay.join();
            } catch (InterruptedException ignored) {}
        }
        if(mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
        isPlaying = false;
        mThreadPlay = null;
    }

    /**
     * Block size handed to procTimeStretchInt. The read position moves four times this, 4096, per
     * block.
     */
    private static final int BUFFER_SIZE = 1024;

    // player
    private AudioTrack mAudioTrack;
    private Thread mThreadPlay;
    /**
     * Declared volatile because onRelease clears it from the main thread while the playback loop
     * polls it.
     */
    private volatile boolean mIsThreadAlive = true;
    public short[] vocalBuffer = new short[BUFFER_SIZE * 2];
    public short[] otherBuffer = new short[BUFFER_SIZE * 2];
    public short[] recordBuffer = new short[BUFFER_SIZE * 2];
    /**
     * Written by the playback thread, the seek bar and resetTimeline. It starts at trimStartPos
     * and is rewound to it.
     */
    public int currentPos = 0;
    private long total_trim_milli_sec;
    private int trimStartPos;
    /**
     * Equals trimEndPos minus trimStartPos, in currentPos units. It converts positions to timeline
     * ratios and back.
     */
    private int total_trimBufferSize;
    /**
     * While this is false, the playback thread sleeps in 3 ms steps.
     */
    private boolean isPlaying = false;

    public void play() {
        isPlaying = true;
    }

    public void stop() {
        isPlaying = false;
    }

    private void clickOnPlayPause() {
        // The state flips before the icon check, so it flips even without the icon view; play and
        // stop then only restate it.
        isPlaying = !isPlaying;
        if(playPause != null) {
            if(isPlaying) {
                playPause.setBackgroundResource(R.drawable.ic_pause_new);
                play();
            } else {
                playPause.setBackgroundResource(R.drawable.ic_thumbnail_play);
                stop();
            }
        }
    }

    private void resetTimeline() {
        // Called when the bar hits its maximum: rewinds to the trim start, zeroes the timeline and
        // pauses.
        currentPos = trimStartPos;
        updateTimeline(0.0f);
        isPlaying = false;
        if(playPause != null)
            playPause.setBackgroundResource(R.drawable.ic_thumbnail_play);
    }

    private void updateTimeline(float ratio) {
        // Called from the playback thread with a 0 to 1 ratio, so 0.5 on a 95500 bar gives 47750.
        // An unchanged value skips the post; otherwise the text and bar update on the UI thread.
        final int progress = (int) (playerSeekBar.getMax() * ratio);
        if(progress == playerSeekBar.getProgress())
            return;

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startTime.setText(TimeUtils.getStringTimeFromSeconds(progress / 1000));
                // don't fight the user while the seek bar is being dragged
                if(!byUser)
                    playerSeekBar.setProgress(progress);
            }
        });
    }

    private void initAudioTrack() {
        try {
            // The track buffer is the minimum the platform reports for 44.1 kHz 16-bit stereo.
            int bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            AudioFormat audioFormat = new AudioFormat.Builder()
                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(44100)
                    .build();
            mAudioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setAudioFormat(audioFormat)
                    .setBufferSizeInBytes(bufferSize)
                    .build();

            // The rate matches the content's sample rate, so speed changes come only from the
            // time-stretch call.
            mAudioTrack.setPlaybackRate(44100);

            PlaybackParams params = mAudioTrack.getPlaybackParams();
            mAudioTrack.setPlaybackParams(params);
        } catch (Exception ex) {
            mAudioTrack = null;
            Log.e("pitch_log", "error when init the preset player: " + ex.getMessage());
        }
    }

    public PitchSpeedDialogFragment(Context context, CameraConfig cameraConfig, int keyProgressValue, double speedProgressValue, long total_trim_milli_sec, int trimEndPos, int trimStartPos, PitchSpeedDialogFragmentListener pitchSpeedDialogFragmentListener) {
        this.context = context;
        this.keyProgressValue = keyProgressValue;
        this.speedProgressValue = speedProgressValue;
        this.pitchSpeedDialogFragmentListener = pitchSpeedDialogFragmentListener;

        // Computed once, here. The thread and seek bar divide or multiply by it on every block or
        // seek.
        this.total_trimBufferSize = trimEndPos - trimStartPos;
        this.total_trim_milli_sec = total_trim_milli_sec;

        this.trimStartPos = trimStartPos;
        this.cameraConfig = cameraConfig;
        currentPos = trimStartPos;
        // The track and thread are created at construction, before the dialog is shown, and live
        // until onRelease.
        initAudioTrack();
        startThread();
    }

    private void startThread() {
        mThreadPlay = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mAudioTrack.play();

                    // Passed as true to both telrevoRT calls for the first processed block only.
                    boolean resetMem = true;
                    final int[] outSize = new int[1];
                    int[]       pOutputBuffer = new int[BUFFER_SIZE * 4];
                    short[]     pOutput = new short[BUFFER_SIZE * 4];
                    int[]       pAudioBuffer = new int[BUFFER_SIZE * 4];

                    while(true) {
                        if(mIsThreadAlive == false)
                            break;

                        if(isPlaying == false) {
                            try {
                                Thread.sleep(3);
                            } catch (Exception ex) {}
                        }
                        else {
                            if(mThreadPlay.getState() == Thread.State.RUNNABLE) {
                                short[] vocalBuffer = PitchSpeedDialogFragment.this.vocalBuffer;
                                short[] otherBuffer = PitchSpeedDialogFragment.this.otherBuffer;
                                short[] recordBuffer = PitchSpeedDialogFragment.this.recordBuffer;
                                // The position is read once per block. Without the Spleeter
                                // library loaded, the buffers keep their previous contents.
                                int offset = currentPos;
                                if(Spleeter.isLoaded)
                                    Spleeter.getInstance().jniGetRawBuffer(vocalBuffer, otherBuffer, recordBuffer, offset, BUFFER_SIZE * 4);
                                // Speed is read on every block, so a bar change takes effect on
                                // the next block. Its reciprocal goes to the time-stretch call
                                // together with the key shift.
                                float speedRate = (float) AudioUtilities.fromNormalSpeed((int) speedProgressValue);
                                // mix the accompaniment and vocal tracks
                                for (int i = 0; i < PitchSpeedDialogFragment.this.otherBuffer.length; i++) {
                                    // Summing into int keeps, for example, 30000 + 10000 = 40000
                                    // from wrapping. The limiter then writes 16-bit output.
                                    pAudioBuffer[i] = (int) PitchSpeedDialogFragment.this.otherBuffer[i] + (int) PitchSpeedDialogFragment.this.vocalBuffer[i];
                                }
                                telrevoRT.getInstance().procTimeStretchInt(pAudioBuffer, BUFFER_SIZE, pOutputBuffer, outSize, resetMem, 1.0f / speedRate, PitchSpeedDialogFragment.this.keyProgressValue);
                                telrevoRT.getInstance().procLimiter(pOutputBuffer, pOutput, outSize[0], resetMem, 0.9f, 0.85f, 3.0f);
                                // Example: currentPos 110000 with start 50000 and range 200000
                                // gives 0.3. It is measured before the position advances.
                                float progress = (float) (currentPos - trimStartPos) / total_trimBufferSize;
                                updateTimeline(progress);

                                // The outSize[0] reported by the time-stretch sets how much the
                                // limiter handles and how many shorts, twice that count, reach the
                                // track.
                                mAudioTrack.write(pOutput, 0, outSize[0] * 2);
                                // The position advances by 4096 whatever outSize the time-stretch
                                // reported.
                                currentPos += BUFFER_SIZE << 2;
                                resetMem = false;
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    // Any failure, including a track that never initialised, pauses playback and
                    // ends the thread.
                    stop();
                    Log.e("pitch_log", "exception when playing: " + ex.getMessage());
                }
            }
        }
        );

        mThreadPlay.start();
    }

}
