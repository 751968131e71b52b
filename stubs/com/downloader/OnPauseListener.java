// Stand-in for PRDownloader's OnPauseListener: pauses (the app never pauses a download).
package com.downloader;

public interface OnPauseListener {

    void onPause();
}
