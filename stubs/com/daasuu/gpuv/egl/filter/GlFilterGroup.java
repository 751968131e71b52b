// Stand-in for GPUVideo-android's GlFilterGroup (library not served).
package com.daasuu.gpuv.egl.filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps a copy of the filters but draws nothing, unlike the library's group.
 */
public class GlFilterGroup extends GlFilter {

    private final List<GlFilter> filters;

    public GlFilterGroup(Collection<GlFilter> glFilters) {
        filters = new ArrayList<>(glFilters);
    }
}
