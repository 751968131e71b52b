package com.telrevo.karaoke;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import com.telrevo.karaoke.editor.Controller;
import com.telrevo.karaoke.editor.ControllerName;
import com.telrevo.karaoke.editor.EditorConfig;
import com.telrevo.karaoke.editor.EditorUtilities;
import com.telrevo.karaoke.editor.Function;
import com.telrevo.karaoke.editor.FunctionType;
import com.telrevo.karaoke.editor.Menu;
import com.telrevo.karaoke.editor.Preset;
import com.telrevo.karaoke.objects.CameraConfig;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.interpolator.b_2;

import telrevo.telrevoRT;

import y6.h2_2;

public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener {


    /**
     * adjustRecord passes twice this value, 8192, to the beep track.
     */
    private static int BUFFER_SIZE = 4096;
    /**
     * Interleaved stereo source for the clean blend, read at indices up to numFrames * 2 - 1.
     */
    public int[] rBuffNoise;
    public int[] rBuffClean;
    public boolean isPlaying;
    public h2_2 player;
    /**
     * Start point of the clean ramp. Its initial 0 means the first buffer ramps from full noise.
     */
    public float amountPrev;


    private Button buttonPlayPause;

    private TextView cancelClean;
    private SeekBar seekBarClean;
    private EditorConfig editorConfig;

    private Activity activity;

    private int current_pos;

    private int currentBeepPos;
    private int total_beep_size;
    private int syncSeekBarProgress;
    private int syncBluetoothDeltaInMs;
    private int total_trim_sec;
    private long total_trim_milli_sec;
    private int endPos;
    private float SLIDER_MAX_VALUE_TO;
    private float volumeHeadset;
    private float volumeHearYourselfRatio;
    private float volumeR;
    private float volumeB;

    private boolean editorTrimSliderMoved;
    private SeekBar vocalsSeekBar;
    private ArrayList<Interval> action_intervals;


    private CameraConfig cameraConfig;

    /**
     * Builds one processed buffer. It optionally blends the clean and noise buffers into
     * resultWBuff, then runs every effect of each menu's selected preset in priority order.
     * Finally it mixes the result with the backing track and limits the mix into outputBuff. All
     * int buffers are interleaved stereo, two entries per frame, so each must hold at least
     * numFrames * 2 values.
     */
    private void applyAudioEffect(short[] outputBuff, int[] cleanRBuff1, int[] backingRBuff, final int[] resultWBuff, int position, int numFrames, boolean playerInputIsInt8) {
        boolean volumesApplied = false;
        // When clean is not applied, resultWBuff keeps what the caller passed in, and the effect
        // chain works on that.
        if(isCleanApplied()) {
            // volComb is the seek bar progress divided by 100, and noise is weighted by 1 -
            // volComb. Progress 40 gives volComb 0.4 and a noise weight of 0.6. Progress 100
            // leaves only the clean signal.
            float volComb = seekBarClean.getProgress() / 100f;
            for (int i = 0, j = 0; i < numFrames; i++, j += 2) {
                // The first 128 frames crossfade from the previous amount to the new one, so a
                // moved seek bar does not jump the noise level between buffers. With amountPrev 0
                // and volComb 0.4, frame 64 gets rr = (0 * 64 + 64 * 0.4) / 128 = 0.2, so noise is
                // weighted 0.8.
                if (i < 128) {
                    // Ramp from the previous amount to the new one over the first 128 frames
                    float rr = (amountPrev * (128 - i) + i * volComb) / (128f);
                    resultWBuff[j] = (int) (rBuffClean[j] + rBuffNoise[j] * (1 - rr));
                    resultWBuff[j + 1] = (int) (rBuffClean[j + 1] + rBuffNoise[j + 1] * (1 - rr));
                } else {
                    resultWBuff[j] = (int) (rBuffClean[j] + rBuffNoise[j] * (1 - volComb));
                    resultWBuff[j + 1] = (int) (rBuffClean[j + 1] + rBuffNoise[j + 1] * (1 - volComb));
                }
            }
            // Kept so the next buffer ramps from this value. It is stored even when numFrames is
            // below 128, so a ramp cut short is not resumed.
            amountPrev = volComb;
        }
        initialEditorConfig(activity);
        // When the config is not OK this returns before the limiter, so outputBuff is not written
        // at all in this call.
        if (!EditorConfig.isOK(editorConfig)) {
            return;
        }
        LinkedHashMap<String, Menu> menus = editorConfig.getMenus();
        ArrayList<Function> all_functions = new ArrayList<>();
        for (Map.Entry<String, Menu> menuEntry : menus.entrySet()) {
            Menu m = menuEntry.getValue();
            // Menus with no selected preset contribute nothing. A selected id missing from the
            // presets yields null, which goes to Preset.isOK.
            if (Menu.isOK(m) && m.getSelectedPresetId() != null) {
                Preset p = m.getPresets().getOrDefault(m.getSelectedPresetId(), null);
                if (Preset.isOK(p)) {
                    LinkedHashMap<String, Function> functions = p.getFunctions();
                    for (Map.Entry<String, Function> functionEntry : functions.entrySet()) {
                        Function func = functionEntry.getValue();
                        // The priority is taken from the menu alone and is set before the isOK
                        // check. Every function of one preset therefore shares its menu's
                        // priority.
                        func.setPriority(EditorUtilities.getFunctionPriority(m));
                        if (Function.isOK(func))
                            all_functions.add(func);
                    }
                }
            }
        }
        if (all_functions.size() > 0) {
            // Effects are applied in priority order
            Collections.sort(all_functions);
            for (int n = 0; n < all_functions.size(); n++) {
                Function f = all_functions.get(n);
                if (Function.isOK(f)) {
                    LinkedHashMap<String, Controller> controllers = f.getControllers();
                    FunctionType type = FunctionType.fromCode(f.getName());
                    switch (type) {
                        case PROC_PITCH: {
                            // Each effect is wrapped on its own. A missing controller key makes
                            // controllers.get return null and getValue throw, and any such
                            // Exception skips only this effect while the rest of the chain still
                            // runs.
                            try {
                                telrevoRT.procPitch(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.SEMITONE.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_RING_MODULATOR: {
                            try {
                                // The int casts truncate toward zero, so a value of 2.7 is passed
                                // as 2.
                                telrevoRT.procRingModulator(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.FC.code()).getValue(), controllers.get(ControllerName.MIX.code()).getValue(), (int) controllers.get(ControllerName.MODULATOR.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_ECHO: {
                            try {
                                telrevoRT.procEcho(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.DELAY.code()).getValue(), controllers.get(ControllerName.DECAY.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_REVERB_10: {
                            try {
                                telrevoRT.procReverb10(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.ROOM_SIZE.code()).getValue(), controllers.get(ControllerName.PRE_DELAY.code()).getValue(), controllers.get(ControllerName.REVERBERANCE.code()).getValue(), controllers.get(ControllerName.HF_DAMPING.code()).getValue(), controllers.get(ControllerName.TONE_LOW.code()).getValue(), controllers.get(ControllerName.TONE_HIGH.code()).getValue(), controllers.get(ControllerName.WET_GAIN.code()).getValue(), controllers.get(ControllerName.DRY_GAIN.code()).getValue(), controllers.get(ControllerName.STEREO_WIDTH.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_REVERB_2: {
                            try {
                                telrevoRT.procReverb2(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.PRE_DELAY.code()).getValue(), controllers.get(ControllerName.DIFFUSION.code()).getValue(), controllers.get(ControllerName.DECAY_FACTOR.code()).getValue(), controllers.get(ControllerName.HIGH_FREQUENCY_DAMPING.code()).getValue(), controllers.get(ControllerName.HIGH_CUT_FREQUENCY.code()).getValue(), controllers.get(ControllerName.DRY_GAIN.code()).getValue(), controllers.get(ControllerName.WET_GAIN.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_TREMOLO: {
                            try {
                                telrevoRT.procTremolo(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.FC.code()).getValue(), controllers.get(ControllerName.DEPTH.code()).getValue(), (int) controllers.get(ControllerName.MODULATOR.code()).getValue(), controllers.get(ControllerName.MIX.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_DISTORTION: {
                            try {
                                telrevoRT.procDistortion(resultWBuff, numFrames, playerInputIsInt8, (int) controllers.get(ControllerName.TABLE_CHOICE_INDEX.code()).getValue(), controllers.get(ControllerName.NOISE_FLOOR.code()).getValue(), controllers.get(ControllerName.THRESHOLD_DB.code()).getValue(), controllers.get(ControllerName.PARAM1.code()).getValue(), controllers.get(ControllerName.PARAM2.code()).getValue(), (int) controllers.get(ControllerName.REPEATS.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_EQ1024: {
                            try {
                                telrevoRT.procEq1024(resultWBuff, numFrames, playerInputIsInt8,
                                        controllers.get(ControllerName.DB0.code()).getValue(),
                                        controllers.get(ControllerName.DB1.code()).getValue(),
                                        controllers.get(ControllerName.DB2.code()).getValue(),
                                        controllers.get(ControllerName.DB3.code()).getValue(),
                                        controllers.get(ControllerName.DB4.code()).getValue(),
                                        controllers.get(ControllerName.DB5.code()).getValue(),
                                        controllers.get(ControllerName.DB6.code()).getValue(),
                                        controllers.get(ControllerName.DB7.code()).getValue(),
                                        controllers.get(ControllerName.DB8.code()).getValue(),
                                        controllers.get(ControllerName.DB9.code()).getValue(),
                                        controllers.get(ControllerName.DB10.code()).getValue(),
                                        controllers.get(ControllerName.GLOBAL_GAIN.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_EQ1: {
                            try {
                                telrevoRT.procEq1(resultWBuff, numFrames, playerInputIsInt8,
                                        controllers.get(ControllerName.DB0.code()).getValue(),
                                        controllers.get(ControllerName.DB1.code()).getValue(),
                                        controllers.get(ControllerName.DB2.code()).getValue(),
                                        controllers.get(ControllerName.DB3.code()).getValue(),
                                        controllers.get(ControllerName.DB4.code()).getValue(),
                                        controllers.get(ControllerName.DB5.code()).getValue(),
                                        controllers.get(ControllerName.DB6.code()).getValue(),
                                        controllers.get(ControllerName.DB7.code()).getValue(),
                                        controllers.get(ControllerName.DB8.code()).getValue(),
                                        controllers.get(ControllerName.GLOBAL_GAIN.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_EQ1024n: {
                            try {
                                telrevoRT.procEq1024n(resultWBuff, numFrames, playerInputIsInt8,
                                        controllers.get(ControllerName.DB0.code()).getValue(),
                                        controllers.get(ControllerName.DB1.code()).getValue(),
                                        controllers.get(ControllerName.DB2.code()).getValue(),
                                        controllers.get(ControllerName.DB3.code()).getValue(),
                                        controllers.get(ControllerName.DB4.code()).getValue(),
                                        controllers.get(ControllerName.DB5.code()).getValue(),
                                        controllers.get(ControllerName.DB6.code()).getValue(),
                                        controllers.get(ControllerName.DB7.code()).getValue(),
                                        controllers.get(ControllerName.DB8.code()).getValue(),
                                        controllers.get(ControllerName.DB9.code()).getValue(),
                                        controllers.get(ControllerName.DB10.code()).getValue(),
                                        controllers.get(ControllerName.GLOBAL_GAIN.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_AUTO_TUNE: {
                            try {
                                telrevoRT.procAutoTune(resultWBuff, numFrames, playerInputIsInt8, (int) controllers.get(ControllerName.KEY.code()).getValue(), controllers.get(ControllerName.SPEED.code()).getValue(), controllers.get(ControllerName.ENERGY_THRESHOLD.code()).getValue(), (int) controllers.get(ControllerName.SOFT_TUNE.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_COMPRESSOR: {
                            try {
                                telrevoRT.procCompressor(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.INPUT.code()).getValue(), controllers.get(ControllerName.THRESHOLD.code()).getValue(), controllers.get(ControllerName.RATIO.code()).getValue(), controllers.get(ControllerName.KNEE.code()).getValue(), controllers.get(ControllerName.MAKEUP_GAIN.code()).getValue(), controllers.get(ControllerName.ATTACK_TIME.code()).getValue(), controllers.get(ControllerName.RELEASE_TIME.code()).getValue(), controllers.get(ControllerName.MIX.code()).getValue(), (int) controllers.get(ControllerName.AUTO_ATTACK.code()).getValue(), (int) controllers.get(ControllerName.AUTO_RELEASE.code()).getValue(), (int) controllers.get(ControllerName.AUTO_MAKEUP.code()).getValue(), (int) controllers.get(ControllerName.LOOK_AHEAD.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_VIBRATO: {
                            try {
                                telrevoRT.procVibrato(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.MOD_FREQ.code()).getValue(), controllers.get(ControllerName.WIDTH.code()).getValue());
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_VOCODER: {
                            try {
                                telrevoRT.procVocoder(resultWBuff, numFrames, playerInputIsInt8,
                                        (int) controllers.get(ControllerName.KEY.code()).getValue(),
                                        controllers.get(ControllerName.SPEED.code()).getValue(),
                                        controllers.get(ControllerName.VOCODER_ENERGY_THRESHOLD.code()).getValue(),
                                        controllers.get(ControllerName.ENV_SHIFT.code()).getValue(),
                                        controllers.get(ControllerName.C1_FORMANT_SHIFT.code()).getValue(),
                                        controllers.get(ControllerName.C2_FORMANT_SHIFT.code()).getValue(),
                                        controllers.get(ControllerName.C3_FORMANT_SHIFT.code()).getValue(),
                                        controllers.get(ControllerName.V1_VOLUME.code()).getValue(),
                                        controllers.get(ControllerName.V2_VOLUME.code()).getValue(),
                                        controllers.get(ControllerName.V3_VOLUME.code()).getValue(),
                                        (int) controllers.get(ControllerName.CARRIER_SHAPE.code()).getValue(),
                                        controllers.get(ControllerName.CARRIER_KNOB.code()).getValue(),
                                        controllers.get(ControllerName.VOC_VOLUME.code()).getValue(),
                                        controllers.get(ControllerName.SIG_VOLUME.code()).getValue(),
                                        controllers.get(ControllerName.CAR_VOLUME.code()).getValue(),
                                        controllers.get(ControllerName.BAND0.code()).getValue(),
                                        controllers.get(ControllerName.BAND1.code()).getValue(),
                                        controllers.get(ControllerName.BAND2.code()).getValue(),
                                        controllers.get(ControllerName.BAND3.code()).getValue(),
                                        controllers.get(ControllerName.BAND4.code()).getValue(),
                                        controllers.get(ControllerName.BAND5.code()).getValue(),
                                        controllers.get(ControllerName.BAND6.code()).getValue(),
                                        controllers.get(ControllerName.BAND7.code()).getValue(),
                                        controllers.get(ControllerName.BAND8.code()).getValue(),
                                        controllers.get(ControllerName.BAND9.code()).getValue(),
                                        controllers.get(ControllerName.BAND10.code()).getValue()
                                );
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_CHORUS_B: {
                            try {
                                telrevoRT.procChorusB(resultWBuff, numFrames, playerInputIsInt8,
                                        controllers.get(ControllerName.DRY_WET_PARAMETER.code()).getValue(),
                                        controllers.get(ControllerName.DEPTH_PARAMETER.code()).getValue(),
                                        controllers.get(ControllerName.RATE_PARAMETER.code()).getValue(),
                                        controllers.get(ControllerName.PHASE_OFFSET_PARAMETER.code()).getValue(),
                                        controllers.get(ControllerName.FEEDBACK_PARAMETER.code()).getValue(),
                                        (int) controllers.get(ControllerName.TYPE_PARAMETER.code()).getValue()
                                );
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        case PROC_STATIC_360: {
                            try {
                                // The stem selects which buffer is spatialized: 0 the result, 1 the backing, 2 the mix of both
                                switch (f.getStem()) {
                                    // Stem 0 processes the result in place. Stem 1 processes the
                                    // backing buffer, which is only mixed in at the final step.
                                    // Any other stem value leaves both buffers untouched.
                                    case 0:
                                        telrevoRT.procStatic360(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.SPEED.code()).getValue(), controllers.get(ControllerName.THETA0.code()).getValue(),
                                                controllers.get(ControllerName.DIFFUSION.code()).getValue(), controllers.get(ControllerName.DECAY_FACTOR.code()).getValue(),
                                                controllers.get(ControllerName.WET_DRY_MIX.code()).getValue(), (int) controllers.get(ControllerName.CROSS_OVER.code()).getValue(), position);
                                        // This break leaves only the stem switch. The outer case
                                        // still ends at its own break.
                                        break;
                                    case 1:
                                        telrevoRT.procStatic360(backingRBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.SPEED.code()).getValue(), controllers.get(ControllerName.THETA0.code()).getValue(),
                                                controllers.get(ControllerName.DIFFUSION.code()).getValue(), controllers.get(ControllerName.DECAY_FACTOR.code()).getValue(),
                                                controllers.get(ControllerName.WET_DRY_MIX.code()).getValue(), (int) controllers.get(ControllerName.CROSS_OVER.code()).getValue(), position);
                                        break;
                                    case 2:
                                        // The backing track is mixed in here with the same volumes
                                        // as the final mix. Setting this flag makes the final step
                                        // copy instead of mixing again, so volumes and backing are
                                        // not applied twice. Effects later in the sorted chain
                                        // then act on the mixed buffer.
                                        volumesApplied = true;
                                        for (int i = 0; i < numFrames * 2; i++) {
                                            resultWBuff[i] = (int) (resultWBuff[i] * volumeHeadset * volumeHearYourselfRatio * volumeR + backingRBuff[i] * volumeB);
                                        }
                                        telrevoRT.procStatic360(resultWBuff, numFrames, playerInputIsInt8, controllers.get(ControllerName.SPEED.code()).getValue(), controllers.get(ControllerName.THETA0.code()).getValue(),
                                                controllers.get(ControllerName.DIFFUSION.code()).getValue(), controllers.get(ControllerName.DECAY_FACTOR.code()).getValue(),
                                                controllers.get(ControllerName.WET_DRY_MIX.code()).getValue(), (int) controllers.get(ControllerName.CROSS_OVER.code()).getValue(), position);
                                        break;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                        // Function types without a case pass through with no processing.
                        default:
                            break;
                    }
                }
            }
        }
        // Two ints per frame, so 512 frames give 1024 entries. A new array is allocated on every
        // call.
        int nns = numFrames * 2;
        int[] res = new int[nns];

        if (volumesApplied) {
            for (int i = 0; i < nns; i++) {
                res[i] = resultWBuff[i];
            }
        } else {
            for (int i = 0; i < nns; i++) {
                // The result is scaled by the product of three volume factors, and the backing by
                // volumeB. With volumeHeadset 1, volumeHearYourselfRatio 0.5 and volumeR 0.8, the
                // result gets gain 0.4.
                res[i] = (int) (resultWBuff[i] * volumeHeadset * volumeHearYourselfRatio * volumeR + backingRBuff[i] * volumeB);
            }
        }

        // Fixed limiter settings. The limiter is the only step in this method that writes
        // outputBuff, converting the int mix into shorts.
        float threshold = 0.9F;
        float inputThreshold = 0.85F;
        float makeupGain = 3.0F;
        telrevoRT.getInstance().procLimiter(res, outputBuff, numFrames, playerInputIsInt8, threshold, inputThreshold, makeupGain);
    }

    /**
     * Fades the view over 200 ms. visibilityTo true animates alpha to 0, and false animates it to
     * 1. Null views are ignored.
     */
    private void animateScrollButton(final View view, final boolean visibilityTo) {
        if (view != null) {
            final float alpha = visibilityTo ? 0.0f : 1.0f;
            view.animate()
                    .alpha(alpha)
                    .setDuration(200)
                    .setInterpolator(new b_2())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Sets the final alpha once more when the animation ends, so the view
                            // stays at the target value.
                            if (view != null) {
                                view.setAlpha(alpha);
                            }
                        }
                    });
        }
    }

    /**
     * Stops playback first so the recorder and beep track are re-initialized while nothing is
     * playing, then starts the adjust thread.
     */
    private void adjustRecord() {
        // The button shows the play icon again to match the stopped state. The player may be null
        // and is only told to stop when present.
        if (isPlaying) {
            isPlaying = false;
            buttonPlayPause.setBackgroundResource(R.drawable.ic_si_play);
            if (player != null) {
                player.v(false);
            }
        }
        initVideoRecorder();
        // The last argument is BUFFER_SIZE * 2, which is 8192.
        initBeepTrack(48000, 3, 2, BUFFER_SIZE * 2);
        startAjustThread();

    }
}
