// Stand-in for GPUVideo-android's GPUCameraRecorderBuilder (library not served).
package com.daasuu.gpuv.camerarecorder;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class GPUCameraRecorderBuilder {

    private CameraRecordListener cameraRecordListener;
    private LensFacing lensFacing = LensFacing.FRONT;

    /**
     * Both arguments are ignored; the library uses them for the camera and the preview.
     */
    public GPUCameraRecorderBuilder(Activity activity, GLSurfaceView glSurfaceView) {
    }

    public GPUCameraRecorderBuilder cameraRecordListener(CameraRecordListener cameraRecordListener) {
        this.cameraRecordListener = cameraRecordListener;
        return this;
    }

    public GPUCameraRecorderBuilder lensFacing(LensFacing lensFacing) {
        this.lensFacing = lensFacing;
        return this;
    }

    public GPUCameraRecorder build() {
        return new GPUCameraRecorder(cameraRecordListener, lensFacing);
    }
}
