/*
 * Converts audio files to 48 kHz stereo 16-bit PCM WAV with FFmpeg on a background task, maps
 * between speed factors and integer percentages, and opens the pitch/speed dialog. convertList
 * runs the conversions in onProgress and reports through OnAudioConvertListener in onFinished,
 * using the exit code kept between those two calls.
 */
package com.telrevo.karaoke.audio;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;

import java.io.File;
import java.math.BigDecimal;

public class AudioUtilities {

    public static final int ONE_HUNDRED_PERCENT = 100;

    /**
     * Only the path's extension becomes wav; the file itself is not touched.
     */
    public static File toWavFile(File original) {
        return getConvertedFile(original, "wav");
    }

    public static void convertList(Context context, final String[] src_list,
                                   final String[] dest_list, final OnAudioConvertListener listener) {
        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {

            // Exit code of the most recent FFmpeg call; with an empty list no command runs and it
            // stays 0.
            private int result = 0;

            @Override
            public void onProgress() {
                for (int i = 0; i < src_list.length; i++) {
                    // The output path gets its extension replaced, e.g. out/song.m4a becomes
                    // out/song.wav; -vn drops any video stream and -y overwrites.
                    File aiff = AudioUtilities.toWavFile(new File(dest_list[i]));
                    result = FFmpeg.execute(new String[]{"-y", "-i", src_list[i], "-vn", "-acodec",
                            "pcm_s16le", "-ar", "48000", "-ac", "2", "-threads", "1", aiff.getPath()});
                }
            }

            @Override
            public void onFinished() {
                // 0 is mobile-ffmpeg's success code and 255 its cancel code; onSuccess receives
                // the first destination path as given, not its wav form.
                if (result == 0) {
                    listener.onSuccess(new File(dest_list[0]));
                } else if (result == 255){
                    listener.onFailure(new Exception("Canceled"));
                } else {
                    listener.onFailure(new Exception("Failed"));
                }
            }

        }).execute(new Void[0]);
    }

    /**
     * Percent to factor: 150 gives 1.5.
     */
    public static double fromNormalSpeed(int i) {
        return i / 100.0d;
    }

    private static File getConvertedFile(File original, String format) {
        String path = original.getPath();
        int dot = path.lastIndexOf('.');
        // A dot at or before the last separator belongs to a directory name, or is absent (-1), so
        // the format is appended: a.b/c becomes a.b/c.wav.
        if (dot <= path.lastIndexOf(File.separatorChar)) {
            return new File(path + "." + format);
        }
        return new File(path.substring(0, dot + 1) + format);
    }

    public static void showPitchSpeedDialogFragment(AppCompatActivity activity, CameraConfig cameraConfig, int masterCameraPitch, double masterCameraPlaybackSpeed, long offset, int type, int action, PitchSpeedDialogFragment.PitchSpeedDialogFragmentListener listener) {
        // Any exception while building or showing the dialog is swallowed, so the dialog just
        // doesn't appear.
        try {
            PitchSpeedDialogFragment df = new PitchSpeedDialogFragment(activity, cameraConfig, masterCameraPitch, masterCameraPlaybackSpeed, offset, type, action, listener);
            df.show(activity.getSupportFragmentManager(), "PitchSpeedDialogFragment");
        } catch (Exception ignored) {}
    }

    /**
     * BigDecimal.valueOf goes through the decimal string, so 1.1 gives exactly 110; extra digits
     * are truncated, so 1.257 gives 125.
     */
    public static int toNormalSpeed(double d) {
        return BigDecimal.valueOf(d).movePointRight(2).intValue();
    }
}
