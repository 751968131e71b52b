// Stand-in for GPUVideo-android's sample bitmap overlay filter (not served).
package com.daasuu.gpuvideoandroid.filter;

import android.graphics.Bitmap;

import com.daasuu.gpuv.egl.filter.GlFilter;

public class GlBitmapOverlaySample extends GlFilter {

    private final Bitmap bitmap;

    public GlBitmapOverlaySample(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
