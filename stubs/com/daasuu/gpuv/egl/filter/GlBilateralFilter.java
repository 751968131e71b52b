// Stand-in for GPUVideo-android's GlBilateralFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlBilateralFilter extends GlFilter {
}
