// Stand-in for GPUVideo-android's GlVibranceFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlVibranceFilter extends GlFilter {

    private float vibrance;

    public void setVibrance(float vibrance) {
        this.vibrance = vibrance;
    }
}
