// Stand-in for GPUVideo-android's sample camera preview view (not served): a plain GLSurfaceView
// with no renderer, reporting touches to the listener.
package com.daasuu.gpuvideoandroid.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class SampleCameraGLView extends GLSurfaceView {

    public interface TouchListener {
        void onTouch(MotionEvent event, int width, int height);
    }

    private TouchListener touchListener;

    public SampleCameraGLView(Context context) {
        super(context);
        setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchListener != null)
                touchListener.onTouch(event, v.getWidth(), v.getHeight());
            return false;
        });
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
