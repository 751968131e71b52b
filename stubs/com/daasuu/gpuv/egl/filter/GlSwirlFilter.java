// Stand-in for GPUVideo-android's GlSwirlFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlSwirlFilter extends GlFilter {
}
