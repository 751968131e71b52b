package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's ExecuteCallback (library not served).
 */
public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
