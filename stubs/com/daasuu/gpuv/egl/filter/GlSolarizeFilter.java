// Stand-in for GPUVideo-android's GlSolarizeFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlSolarizeFilter extends GlFilter {
}
