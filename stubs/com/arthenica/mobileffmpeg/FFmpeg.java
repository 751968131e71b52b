package com.arthenica.mobileffmpeg;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for mobile-ffmpeg's FFmpeg (library not served): hands the same argument list to the
 * system's ffmpeg program (see Config.run) and returns its exit code.
 */
public class FFmpeg {

    private static final AtomicLong executionId = new AtomicLong(3000);

    public static int execute(String[] arguments) {
        return Config.run(arguments);
    }

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long id = executionId.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.apply(id, execute(arguments));
            }
        }, "ffmpeg-" + id).start();
        return id;
    }
}
