/*
 * Fetches url into the file at path only when the server copy is newer than the local one,
 * reporting through OnDownloadListner. doInBackground reads the server's last-modified time,
 * compares it with the local file's, then hands the transfer to PRDownloader, whose callbacks
 * report progress, completion or failure straight to the listener. The result field carries
 * outcomes decided without a transfer over to onPostExecute: 0 means the local file is used as is,
 * 1 means no file is available, and -1 leaves the reporting to the downloader callbacks.
 */
package com.telrevo.karaoke.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public class DownloadFileUtils extends AsyncTask<Void, Void, Void> {
    public String url;
    public String path;
    public OnDownloadListner listner;
    public int result = -1;

    public interface OnDownloadListner {
        void onProgress(long downloadedBytes, long totalBytes);

        void onDownloadComplete(String path);

        void onError();
    }

    @Override
    public Void doInBackground(Void... voids) {
        File localFile = new File(path);
        Date lastModDateOnServer;

        // check file existence
        try {
            URL extUrl = new URL(url);
            URLConnection ucon = extUrl.openConnection();
            // this timestamp is the same format as File.lastModified()
            long lastModified = ucon.getLastModified();
            if (ucon instanceof HttpURLConnection) {
                ((HttpURLConnection) ucon).disconnect();
            }
            lastModDateOnServer = new Date(lastModified);
        } catch (Exception e) {
            // A malformed URL or failed connection falls back to the local file if one exists,
            // otherwise marks result 1 for onPostExecute to report an error.
            handleInvalidURLError(true);
            return null;
        }

        boolean shouldDownload;
        if (localFile.exists()) {
            Date lastModDateOnDevice = new Date(localFile.lastModified());
            // check whether to download
            shouldDownload = lastModDateOnServer.after(lastModDateOnDevice);
            Log.d("log_tag", url + " on server: " + lastModDateOnServer + "\n"
                    + path + " on device: " + lastModDateOnDevice + "\n"
                    + "should download? " + shouldDownload);
        } else {
            shouldDownload = true;
        }

        if (!shouldDownload) {
            result = 0;
            return null;
        }

        // Splits at the last '/': "/a/b/song.sf2" gives directory "/a/b" and name "song.sf2", so
        // path must contain a '/'.
        String filePath = path.substring(0, path.lastIndexOf('/'));
        String fileName = path.substring(path.lastIndexOf('/') + 1);

        DownloadRequestBuilder request = PRDownloader.download(url, filePath, fileName);

        DownloadRequest downloader = request.build();
        downloader.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
            }
        });
        downloader.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
            }
        });
        downloader.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                // A cancelled download is reported the same way as a failed one.
                DownloadFileUtils.onDownloadFailed(DownloadFileUtils.this);
            }
        });

        downloader.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress downloadProgress) {
                if (listner != null) {
                    listner.onProgress(downloadProgress.currentBytes, downloadProgress.totalBytes);
                }
            }
        });
        // Completion reported here goes directly to the listener; result stays -1, so
        // onPostExecute adds no second report.
        downloader.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (listner != null) {
                    listner.onDownloadComplete(path);
                }
            }

            @Override
            public void onError(Error downloadError) {
                DownloadFileUtils.onDownloadFailed(DownloadFileUtils.this);
            }
        });

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (result == 0) {
            if (listner != null) {
                listner.onDownloadComplete(path);
            }
        }
        if (result == 1) {
            if (listner != null) {
                listner.onError();
            }
        }
    }

    public DownloadFileUtils(String url, String path, OnDownloadListner listner) {
        this.url = url;
        this.path = path;
        this.listner = listner;
    }

    /**
     * Passes false so handleInvalidURLError reports to the listener immediately instead of through
     * onPostExecute.
     */
    public static void onDownloadFailed(DownloadFileUtils downloadFileUtils) {
        downloadFileUtils.handleInvalidURLError(false);
    }

    // private methods
    private void handleInvalidURLError(boolean canTrytoUseLocalSoundBankFile) {

        File localFile = new File(path);

        if (canTrytoUseLocalSoundBankFile) {
            if (localFile.exists()) {
                result = 0;
                return;
            } else {
                result = 1;
                return;
            }
        }

        result = -1;

        if (localFile.exists()) {
            if (listner != null) {
                listner.onDownloadComplete(path);
            }
        } else {
            // if the sound bank file does not exist, calls on error
            if (listner != null) {
                listner.onError();
            }
        }

    }
}
