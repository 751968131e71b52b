// Stand-in for GPUVideo-android's GlSaturationFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlSaturationFilter extends GlFilter {
}
