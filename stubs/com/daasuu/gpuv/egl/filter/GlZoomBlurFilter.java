// Stand-in for GPUVideo-android's GlZoomBlurFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlZoomBlurFilter extends GlFilter {
}
