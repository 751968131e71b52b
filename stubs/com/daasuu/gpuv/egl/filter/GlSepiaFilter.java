// Stand-in for GPUVideo-android's GlSepiaFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlSepiaFilter extends GlFilter {
}
