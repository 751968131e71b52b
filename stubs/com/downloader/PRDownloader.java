// Stand-in for PRDownloader's PRDownloader entry point (com.mindorks.android:prdownloader is not
// served): keeps the config and hands out request builders.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.config = config;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** The config the requests read (stand-in plumbing). */
    public static PRDownloaderConfig getConfig() {
        return config;
    }
}
