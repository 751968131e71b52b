// Stand-in for PRDownloader's OnStartOrResumeListener: the start of a download, on the main thread.
package com.downloader;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}
