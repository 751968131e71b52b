// Stand-in for the named colour presets (1977, Amaro, ... Hello) of the GPUVideo-android version the
// project used (not served; these classes have no public names, so one class keeps the preset name).
package com.daasuu.gpuv.egl.filter;

import android.content.Context;

public class GlPresetFilter extends GlFilter {

    private final String name;

    public GlPresetFilter(Context context, String name) {
        this.name = name;
    }
}
