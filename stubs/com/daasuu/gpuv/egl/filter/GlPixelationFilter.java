// Stand-in for GPUVideo-android's GlPixelationFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlPixelationFilter extends GlFilter {
}
