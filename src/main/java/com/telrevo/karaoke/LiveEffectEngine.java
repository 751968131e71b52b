/*
 * Exposes a native audio engine to Java as static methods on a single-constant enum, and loads the
 * native library once when the type is first initialised. Most methods pass straight through to
 * native code. The play, record and hear-yourself setters first store the value in public static
 * flags, so Java code can read the last value set without a native call. Stream defaults are read
 * from the platform AudioManager and passed to native code through setDefaultStreamValues.
 */
package com.telrevo.karaoke;

import android.content.Context;
import android.media.AudioManager;

public enum LiveEffectEngine {
        INSTANCE;

        /**
         * These flags are static and shared by every caller; the matching setters below write them
         * before forwarding to native code, so they hold the last value set from Java rather than
         * state read back from the engine.
         */
        public static boolean killOboe = false;
        public static boolean isRecording = false;
        public static boolean isPlaying = false;
        public static boolean isHearYourself = false;

        /**
         * Load jni .so on initialization
         */
        static {
            // Runs once when the class initialises, before any native method can be used; if the
            // library cannot be found, loadLibrary throws UnsatisfiedLinkError and the class fails
            // to initialise.
            System.loadLibrary("hello-oboe");
        }

        public static native boolean create();

        public static native boolean setAPI(int mAudioAPI);

        public static native boolean setEffectOn(boolean isOn);

        public static native void setRecordingDeviceId(int deviceId);

        public static native void setPlaybackDeviceId(int deviceId);

        public static native boolean isAAudioRecommended();

        public static native void destroy();

    public static native void pause();

        public static native boolean getEffectOn();

        public static void setDefaultStreamValues(Context myContext) {
            AudioManager myAudioMgr = (AudioManager) myContext.getSystemService(Context.AUDIO_SERVICE);
            String sampleRateStr = myAudioMgr.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            // Integer.parseInt throws NumberFormatException if the property is null or not
            // numeric, and this parse still runs even though its result is replaced below.
            int defaultSampleRate = Integer.parseInt(sampleRateStr);
            String framesPerBurstStr = myAudioMgr.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            // Unlike the sample rate, the frames-per-buffer value reaches native code unchanged as
            // the default burst size.
            int defaultFramesPerBurst = Integer.parseInt(framesPerBurstStr);

            // The device sample rate is read but the engine always runs at 48 kHz
            defaultSampleRate = 48000;
            native_setDefaultStreamValues(defaultSampleRate, defaultFramesPerBurst);
        }

    public static int getCurrentSample() {
            return jniGetCurrentSample();
        }

        public static void setCurrentSample(int currentSample) {
            jniSetCurrentSample(currentSample);
        }

        public static void setVolumeS(float volume) {
            jniSetVolumeS(volume);
        }

        public static void setVolumeR(float volume) {
            jniSetVolumeR(volume);
        }

        public static void setVolumeB(float volume) {
            jniSetVolumeB(volume);
        }

        public static void setIsPlaying(boolean _isPlaying) {
            // Store first, then forward: setIsRecording and setHearYourself follow the same order,
            // while setEnableReverb forwards its value without keeping a Java copy.
            isPlaying = _isPlaying;
            jniSetIsPlaying(isPlaying);
        }

        public static void setIsRecording(boolean _isRecording) {
            isRecording = _isRecording;
            jniSetIsRecording(isRecording);
        }

        public static void setHearYourself(boolean _isHearYourself) {
            isHearYourself = _isHearYourself;
            jniSetHearYourself(isHearYourself);
        }

        public static void setEnableReverb(boolean _isEnableReverb) {
            jniSetEnableReverb(_isEnableReverb);
        }

        public static native void native_setDefaultStreamValues(int defaultSampleRate, int defaultFramesPerBurst);

        public static native void jniSetCurrentSample(int currentSample);

        public static native int jniGetCurrentSample();

        public static native void jniGetProcNoteBuff(short[] procNoteBuff);

        public native static void jniSetVolumeS(float volume);
        public native static void jniSetVolumeR(float volume);
        public native static void jniSetVolumeB(float volume);

        public native static void jniSetIsPlaying(boolean _isPlaying);
        public native static void jniSetIsRecording(boolean _isRecording);

        public native static void jniSetHearYourself(boolean _isHearYourself);

        public native static void jniSetEnableReverb(boolean _isEnableReverb);

        public native static void jniSetNotConsecutiveChunk();
    }
