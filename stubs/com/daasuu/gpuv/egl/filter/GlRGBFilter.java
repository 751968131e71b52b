// Stand-in for GPUVideo-android's GlRGBFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlRGBFilter extends GlFilter {

    private float red;

    public void setRed(float red) {
        this.red = red;
    }
}
