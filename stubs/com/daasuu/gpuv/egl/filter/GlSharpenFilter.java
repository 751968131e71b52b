// Stand-in for GPUVideo-android's GlSharpenFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlSharpenFilter extends GlFilter {

    private float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
