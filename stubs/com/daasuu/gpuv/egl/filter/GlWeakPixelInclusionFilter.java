// Stand-in for GPUVideo-android's GlWeakPixelInclusionFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlWeakPixelInclusionFilter extends GlFilter {
}
