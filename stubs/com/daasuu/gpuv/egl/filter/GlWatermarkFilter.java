// Stand-in for GPUVideo-android's GlWatermarkFilter (library not served).
package com.daasuu.gpuv.egl.filter;

import android.graphics.Bitmap;

public class GlWatermarkFilter extends GlFilter {

    /**
     * Only RIGHT_BOTTOM here; the library has all four corners.
     */
    public enum Position {
        RIGHT_BOTTOM
    }

    private final Bitmap bitmap;
    private final Position position;

    public GlWatermarkFilter(Bitmap bitmap, Position position) {
        this.bitmap = bitmap;
        this.position = position;
    }
}
