// Stand-in for PRDownloader's OnCancelListener: cancels (the app never cancels a download).
package com.downloader;

public interface OnCancelListener {

    void onCancel();
}
