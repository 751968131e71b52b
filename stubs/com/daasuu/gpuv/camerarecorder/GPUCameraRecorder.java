// Stand-in for GPUVideo-android's GPUCameraRecorder (library not served). There is no camera: the
// recording is reported to the listener in the library's order, and stop() writes a black video
// (or, for audio-only, a silent track) of the recorded length with Debian's ffmpeg, so the steps
// that follow can open the file.
package com.daasuu.gpuv.camerarecorder;

import android.os.SystemClock;

import com.daasuu.gpuv.egl.filter.GlFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GPUCameraRecorder {

    private static final int SAMPLE_RATE = 44100;

    private final CameraRecordListener listener;
    private final LensFacing lensFacing;
    // The library's callbacks come from its own threads, one after another.
    private final ExecutorService cameraThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "GPUCameraRecorder");
        thread.setDaemon(true);
        return thread;
    });
    private GlFilter filter;
    private boolean started;
    private String filePath;
    private boolean audioOnly;
    private long startTime;

    GPUCameraRecorder(CameraRecordListener listener, LensFacing lensFacing) {
        this.listener = listener;
        this.lensFacing = lensFacing;
        // Always reports no flash here; the library reports whether the opened camera has one.
        post(() -> listener.onGetFlashSupport(false));
    }

    /**
     * Only kept here; the library draws the preview and the recording through this filter.
     */
    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }

    /**
     * Empty here; the library moves the camera's focus to the touched point.
     */
    public void changeManualFocusPoint(float eventX, float eventY, int viewWidth, int viewHeight) {
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void start(String filePath, boolean audioOnly) {
        if (started) return;
        started = true;
        this.filePath = filePath;
        this.audioOnly = audioOnly;
        startTime = SystemClock.elapsedRealtime();
        post(() -> {
            listener.onRecordStart();
            listener.onAudioRecordStart();
        });
    }

    public synchronized void stop() {
        if (!started) return;
        started = false;
        String path = filePath;
        boolean noVideo = audioOnly;
        long millis = Math.max(100, SystemClock.elapsedRealtime() - startTime);
        post(() -> {
            listener.onRecordComplete();
            listener.onAudioRecordStop(millis * SAMPLE_RATE / 1000, SAMPLE_RATE);
            try {
                writeFile(path, millis, noVideo);
                listener.onVideoFileReady();
            } catch (IOException | InterruptedException e) {
                listener.onError(e);
            }
        });
    }

    public void release() {
        post(() -> listener.onCameraThreadFinish());
        cameraThread.shutdown();
    }

    private void post(Runnable callback) {
        if (listener != null && !cameraThread.isShutdown()) cameraThread.execute(callback);
    }

    private static void writeFile(String path, long millis, boolean audioOnly) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-loglevel", "error"));
        if (!audioOnly) {
            command.addAll(Arrays.asList("-f", "lavfi", "-i", "color=c=black:s=360x640:r=30"));
        }
        command.addAll(Arrays.asList("-f", "lavfi", "-i", "anullsrc=r=" + SAMPLE_RATE + ":cl=mono",
                "-t", String.format(Locale.ROOT, "%.3f", millis / 1000.0)));
        if (!audioOnly) {
            command.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p"));
        }
        command.addAll(Arrays.asList("-c:a", "aac", path));
        Process ffmpeg = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        int exitCode = ffmpeg.waitFor();
        if (exitCode != 0) throw new IOException("ffmpeg exited with " + exitCode + " writing " + path);
    }
}
