// Stand-in for GPUVideo-android's GlPosterizeFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlPosterizeFilter extends GlFilter {
}
