// Stand-in for the animated overlay (a list of frames) of the GPUVideo-android version the project
// used (not served; the class has no public name).
package com.daasuu.gpuv.egl.filter;

import android.graphics.Bitmap;

import java.util.List;

public class GlFramesOverlayFilter extends GlFilter {

    private final List<Bitmap> frames;
    private int frameRate;

    public GlFramesOverlayFilter(List<Bitmap> frames) {
        this.frames = frames;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }
}
