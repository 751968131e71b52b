// Stand-in for GPUVideo-android's GlSphereRefractionFilter (library not served).
package com.daasuu.gpuv.egl.filter;

public class GlSphereRefractionFilter extends GlFilter {
}
