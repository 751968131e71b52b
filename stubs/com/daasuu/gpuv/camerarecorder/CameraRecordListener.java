// Stand-in for GPUVideo-android's CameraRecordListener (library not served), with the extra
// callbacks of the version the project used.
package com.daasuu.gpuv.camerarecorder;

public interface CameraRecordListener {

    void onGetFlashSupport(boolean flashSupport);

    void onRecordComplete();

    void onRecordStart();

    void onError(Exception exception);

    void onCameraThreadFinish();

    void onVideoFileReady();

    void onAudioRecordStart();

    void onAudioRecordStop(long audioLen, int sampleRate);
}
