// Stand-in for GPUVideo-android's GlVignetteFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlVignetteFilter extends GlFilter {
}
