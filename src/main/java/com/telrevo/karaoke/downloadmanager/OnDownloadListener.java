/*
 * Callbacks for download outcome, percentage progress and a hint to show loading UI.
 */
package com.telrevo.karaoke.downloadmanager;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(boolean isFatal, String localFolder, String fileName);

    void onProgress(int progress);

    default void canOpenLoadingDialog() {
    }
}
