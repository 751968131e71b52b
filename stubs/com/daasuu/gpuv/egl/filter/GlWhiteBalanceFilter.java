// Stand-in for GPUVideo-android's GlWhiteBalanceFilter (library not served).
package com.daasuu.gpuv.egl.filter;

/**
 * Setters only store values here; nothing draws.
 */
public class GlWhiteBalanceFilter extends GlFilter {

    private float temperature;
    private float tint;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }
}
