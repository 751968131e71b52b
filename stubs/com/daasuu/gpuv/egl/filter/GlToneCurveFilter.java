// Stand-in for GPUVideo-android's GlToneCurveFilter (library not served); the curve file is not
// read, as nothing is drawn.
package com.daasuu.gpuv.egl.filter;

import java.io.IOException;
import java.io.InputStream;

public class GlToneCurveFilter extends GlFilter {

    public GlToneCurveFilter(InputStream input) {
        try {
            input.close();
        } catch (IOException ignore) {
        }
    }
}
