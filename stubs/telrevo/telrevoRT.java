/*
 * One shared instance serves the processing calls. initialize keeps nothing, and the static
 * in-place effects leave their buffer untouched. procLimiter only clamps each value to the short
 * range, and procTimeStretchInt copies input to output and sets outSize[0] to numFrames.
 * convertMidiToWavMultipleChannels sizes its WAV from the MIDI length at 48 frames per millisecond
 * and four bytes a frame; it returns -1 on any exception, including failures while writing.
 */
package telrevo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.sound.midi.MidiSystem;

/**
 * Stand-in for the native DSP engine wrapper telrevoRT (its library is not in the tree): every
 * effect passes the audio through unchanged. Buffers are interleaved stereo, two values a frame.
 */
public class telrevoRT {

    private static final telrevoRT instance = new telrevoRT();

    public static telrevoRT getInstance() {
        return instance;
    }

    public void initialize(int sampleRate, String licenseKey) {
    }

    public void procLimiter(int[] in, short[] out, int numFrames, boolean reset, float threshold, float inputThreshold, float makeupGain) {
        for (int i = 0; i < numFrames * 2 && i < in.length && i < out.length; i++) {
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, in[i]));
        }
    }

    public void procTimeStretchInt(int[] in, int numFrames, int[] out, int[] outSize, boolean reset, float stretch, int semitones) {
        System.arraycopy(in, 0, out, 0, Math.min(numFrames * 2, Math.min(in.length, out.length)));
        outSize[0] = numFrames;
    }

    /**
     * The JDK's synthesizer offers no offline rendering, so this writes silence as long as the
     * MIDI file (48 kHz stereo 16-bit WAV). Returns 0, or -1 when the MIDI cannot be read.
     */
    public int convertMidiToWavMultipleChannels(String soundFontPath, String wavPath, String midiPath, String preset, int value) {
        try {
            long frames = MidiSystem.getSequence(new File(midiPath)).getMicrosecondLength() * 48 / 1000;
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(wavPath))) {
                int bytes = (int) (frames * 4);
                out.writeBytes("RIFF");
                out.writeInt(Integer.reverseBytes(36 + bytes));
                out.writeBytes("WAVEfmt ");
                out.writeInt(Integer.reverseBytes(16));
                out.writeInt(Integer.reverseBytes(0x00020001));
                out.writeInt(Integer.reverseBytes(48000));
                out.writeInt(Integer.reverseBytes(48000 * 4));
                out.writeInt(Integer.reverseBytes(0x00100004));
                out.writeBytes("data");
                out.writeInt(Integer.reverseBytes(bytes));
                out.write(new byte[bytes]);
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public static void procPitch(int[] buf, int numFrames, boolean int8, float semitone) {
    }

    public static void procRingModulator(int[] buf, int numFrames, boolean int8, float fc, float mix, int modulator) {
    }

    public static void procEcho(int[] buf, int numFrames, boolean int8, float delay, float decay) {
    }

    public static void procReverb10(int[] buf, int numFrames, boolean int8, float roomSize, float preDelay, float reverberance, float hfDamping,
            float toneLow, float toneHigh, float wetGain, float dryGain, float stereoWidth) {
    }

    public static void procReverb2(int[] buf, int numFrames, boolean int8, float preDelay, float diffusion, float decayFactor,
            float hfDamping, float highCut, float dryGain, float wetGain) {
    }

    public static void procTremolo(int[] buf, int numFrames, boolean int8, float fc, float depth, int modulator, float mix) {
    }

    public static void procDistortion(int[] buf, int numFrames, boolean int8, int table, float noiseFloor, float thresholdDb,
            float param1, float param2, int repeats) {
    }

    public static void procEq1024(int[] buf, int numFrames, boolean int8, float db0, float db1, float db2, float db3, float db4,
            float db5, float db6, float db7, float db8, float db9, float db10, float globalGain) {
    }

    public static void procEq1(int[] buf, int numFrames, boolean int8, float db0, float db1, float db2, float db3, float db4,
            float db5, float db6, float db7, float db8, float globalGain) {
    }

    public static void procEq1024n(int[] buf, int numFrames, boolean int8, float db0, float db1, float db2, float db3, float db4,
            float db5, float db6, float db7, float db8, float db9, float db10, float globalGain) {
    }

    public static void procAutoTune(int[] buf, int numFrames, boolean int8, int key, float speed, float energyThreshold, int softTune) {
    }

    public static void procCompressor(int[] buf, int numFrames, boolean int8, float input, float threshold, float ratio, float knee,
            float makeupGain, float attack, float release, float mix, int autoAttack, int autoRelease, int autoMakeup, int lookAhead) {
    }

    public static void procVibrato(int[] buf, int numFrames, boolean int8, float modFreq, float width) {
    }

    public static void procVocoder(int[] buf, int numFrames, boolean int8, int key, float speed, float energyThreshold, float envShift,
            float c1Shift, float c2Shift, float c3Shift, float v1Volume, float v2Volume, float v3Volume, int carrierShape,
            float carrierKnob, float vocVolume, float sigVolume, float carVolume, float band0, float band1, float band2, float band3,
            float band4, float band5, float band6, float band7, float band8, float band9, float band10) {
    }

    public static void procChorusB(int[] buf, int numFrames, boolean int8, float dryWet, float depth, float rate, float phaseOffset,
            float feedback, int type) {
    }

    public static void procStatic360(int[] buf, int numFrames, boolean int8, float speed, float theta0, float diffusion,
            float decayFactor, float wetDryMix, int crossOver, int position) {
    }
}
