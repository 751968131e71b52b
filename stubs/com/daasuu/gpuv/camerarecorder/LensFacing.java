// Stand-in for GPUVideo-android's LensFacing (library not served).
package com.daasuu.gpuv.camerarecorder;

public enum LensFacing {
    FRONT,
    BACK
}
