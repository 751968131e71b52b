// Stand-in for PRDownloader's OnProgressListener: progress reports, on the main thread.
package com.downloader;

public interface OnProgressListener {

    void onProgress(Progress progress);
}
