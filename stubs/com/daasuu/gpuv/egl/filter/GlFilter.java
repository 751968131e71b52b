// Stand-in for GPUVideo-android's GlFilter (library not served). There is no GL here: a filter only
// keeps the settings it is given.
package com.daasuu.gpuv.egl.filter;

public class GlFilter {
}
