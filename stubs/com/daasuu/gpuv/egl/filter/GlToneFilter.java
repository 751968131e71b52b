// Stand-in for GPUVideo-android's GlToneFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlToneFilter extends GlFilter {
}
