/*
 * Static helpers that fetch files with PRDownloader into app folders and report through
 * OnDownloadListener. downloadMultipleFilesFromAws skips files already on disk and starts one
 * request per missing file. Each request's bytes go into a shared map keyed by file name, which
 * yields one weighted percentage, and completion fires once every map entry is marked as existing.
 * downloadSongbook builds the list of JSON files, plus the song database zip when the S3 copy is
 * newer. It deletes the stale JSON files so they are fetched again, then hands the finished set to
 * ContentHelper to build the songbook data.
 */
package com.telrevo.karaoke.downloadmanager;

import android.content.Context;
import android.util.Log;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.aws.Util;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.MainConfig;
import com.telrevo.karaoke.songbook.ContentHelper;
import com.telrevo.karaoke.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import com.downloader.Error;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public class DownloadManager {

    /**
     * Returns true for an empty map, and any entry not yet flagged as existing makes it false.
     */
    private static boolean checkIfAllFilesExists(ConcurrentHashMap<String, DownloadFileInfo> map) {
        for (ConcurrentHashMap.Entry<String, DownloadFileInfo> entry : map.entrySet()) {
            if (!entry.getValue().isExists()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Downloads a single file without a cookie. A file already present is reported complete at
     * once with no progress calls, and a failure is reported as non-fatal with the folder and
     * name.
     */
    public static void downloadFileFromAws(String awsUrl, String localFolder, String fileName, OnDownloadListener onDownloadListner) {
        File dir = new File(localFolder);
        // mkdir creates only the last path element, so a missing parent folder makes this return
        // without calling the listener.
        if (!dir.exists() && !dir.mkdir()) {
            Log.d("log_tag", "DownloadManager::downloadFileFromAws FAILED to create " + localFolder);
            return;
        }

        File file = new File(localFolder + "/" + fileName);
        if (file.exists()) {
            Log.d("log_tag", file.getAbsolutePath() + " already exist");
            Log.d("midi_log", file.getAbsolutePath() + " already exist");
            if (onDownloadListner != null) onDownloadListner.onDownloadComplete();
            return;
        }

        DownloadRequestBuilder requestBuilder = PRDownloader.download(awsUrl, localFolder, fileName);

        DownloadRequest request = requestBuilder.build();
        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                if (onDownloadListner != null) {
                    // Percentage of this one file only; for example, 512 of 2048 bytes gives 25.
                    int progressInPercentage = (int) ((float) progress.currentBytes / progress.totalBytes * 100);
                    onDownloadListner.onProgress(progressInPercentage);
                }
            }
        });

        request.start(new com.downloader.OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                Log.d("midi_log", fileName + ": " + fileName + " COMPLETED!");
                if (onDownloadListner != null) onDownloadListner.onDownloadComplete();
            }

            @Override
            public void onError(Error error) {
                Log.d("midi_log", fileName + ": " + fileName + " ERROR");
                if (onDownloadListner != null) onDownloadListner.onError(false, localFolder, fileName);
            }
        });
    }

    public static boolean areAllFilesExist(ConcurrentHashMap<String, DownloadFileInfo> mapFileNameToProgress) {
        return checkIfAllFilesExists(mapFileNameToProgress);
    }

    /**
     * The whole list is validated before anything starts: a null list, a null entry or an empty
     * URL reports one fatal error with null folder and name and starts no download.
     * continuesDownload matters only when every file is already present; then it also asks the
     * listener to open the loading dialog before reporting completion.
     */
    public static void downloadMultipleFilesFromAws(final ArrayList<DownloadFile> downloadFiles, boolean continuesDownload, final OnDownloadListener onDownloadListner) {
        if (downloadFiles == null) {
            if (onDownloadListner != null) onDownloadListner.onError(true, null, null);
            return;
        }

        // check before we start downloading:
        int _downloadFilesSize = downloadFiles.size();
        for (int i = 0; i < _downloadFilesSize; i++) {
            DownloadFile file = downloadFiles.get(i);
            if (file == null || !Utilities.isNotEmpty(file.fileAwsUrl)) {
                if (onDownloadListner != null) onDownloadListner.onError(true, null, null);
                return;
            }
        }

        // Shared by every request's callbacks. It is keyed by file name, so two list items with
        // the same name share one progress record.
        final ConcurrentHashMap<String, DownloadFileInfo> mapFileNameToProgress = new ConcurrentHashMap<>(_downloadFilesSize);

        AtomicBoolean isOnDownloadCompleteAlreadyInvoked = new AtomicBoolean(false); // prevent onComplete from being invoked multiple times

        // Single-element array so the anonymous listeners can update the last computed percentage.
        final int[] lastProgress = {-1};

        boolean showLoadingDialog = false;
        // Now do the download.
        for (int i = 0; i < downloadFiles.size(); i++) {
            DownloadFile downloadFile = downloadFiles.get(i);

            // An unweighted file gets 100 divided by the list size in integer arithmetic; for
            // example, three files get 33 each, which sums to 99.
            mapFileNameToProgress.putIfAbsent(downloadFile.fileName, new DownloadFileInfo().setWeight(downloadFile.getWeight() != -1 ? downloadFile.getWeight() : 100/_downloadFilesSize));

            File file = new File(downloadFile.internalFolder + "/" + downloadFile.fileName);
            if (!file.exists()) {

                // The dialog hint is sent once, before the first missing file's request starts;
                // files already on disk never trigger it in this branch.
                if (!showLoadingDialog) {
                    if (onDownloadListner != null) {
                        onDownloadListner.canOpenLoadingDialog();
                        showLoadingDialog = true;
                    }
                }

                DownloadRequestBuilder requestBuilder = PRDownloader.download(downloadFile.fileAwsUrl, downloadFile.internalFolder, downloadFile.fileName);

                // The cookie is sent in the "Cookie" header; a duplicate value is not added twice.
                if (Utilities.isNotEmpty(downloadFile.cookie)) {
                    requestBuilder.setHeader("Cookie", downloadFile.cookie);
                }

                DownloadRequest request = requestBuilder.build();
                request.setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        DownloadFileInfo progressInfo = mapFileNameToProgress.get(downloadFile.fileName);
                        progressInfo.setCurrentBytes(progressInfo.isExists() ? progress.totalBytes : progress.currentBytes); // show full progress if file exist
                        progressInfo.setTotalBytes(progress.totalBytes);
                        mapFileNameToProgress.replace(downloadFile.fileName, progressInfo);

                        // Sums each file's fraction times its weight, truncating per file. For
                        // example, with weights 50 and 50, file A at 30 of 60 bytes and B not yet
                        // started gives 25; once B reports 10 of 40, it gives 25 + 12 = 37.
                        int progressInPercentage = 0;
                        for (DownloadFileInfo values : mapFileNameToProgress.values()) {
                            if (values.getTotalBytes() != -1) {
                                progressInPercentage += (int) (((float) values.getCurrentBytes() / values.getTotalBytes()) * values.getWeight());
                            }
                        }

                        // if the value of progress is greater invoke onProgress
                        if (progressInPercentage > lastProgress[0]) {
                            // Only a value above the previous computation is forwarded. The stored
                            // value is overwritten either way, so after a drop a smaller rise is
                            // reported again.
                            if (onDownloadListner != null) {
                                onDownloadListner.onProgress(progressInPercentage);
                            }
                        }

                        // set last progress
                        lastProgress[0] = progressInPercentage;
                    }
                });

                request.start(new com.downloader.OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Completion is reported only when every entry currently in the map is
                        // flagged, and the atomic flag is checked before it is set so a later
                        // callback returns early once it is true.
                        DownloadFileInfo progresInfo = mapFileNameToProgress.get(downloadFile.fileName);
                        progresInfo.setExists(true); // keep track the file has been downloaded and exists
                        mapFileNameToProgress.replace(downloadFile.fileName, progresInfo);


                        if (areAllFilesExist(mapFileNameToProgress)) {
                            if(isOnDownloadCompleteAlreadyInvoked.get()) {
                                return;
                            } else {
                                isOnDownloadCompleteAlreadyInvoked.set(true);
                            }

                            if (onDownloadListner != null) {
                                // Sending 100 first covers weights whose truncated sum never
                                // reaches 100, as with three files at 33 each.
                                onDownloadListner.onProgress(100);
                                onDownloadListner.onDownloadComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Error error) {

                        // Each failing file reports on its own, so several errors can arrive for
                        // one call while other requests keep running.
                        if (onDownloadListner != null) {
                            onDownloadListner.onError(false, downloadFile.internalFolder, downloadFile.fileName);
                        }
                    }
                });

            } else {
                // file already exists
                DownloadFileInfo progressInfo = mapFileNameToProgress.get(downloadFile.fileName);
                progressInfo.setExists(true); // keep track the file has been downloaded and exists
                mapFileNameToProgress.replace(downloadFile.fileName, progressInfo);

                // The size test holds only after every list item has its map entry, so this fires
                // at the last item at most, and only if every entry is already flagged; the loop
                // then stops.
                if ((mapFileNameToProgress.size() == _downloadFilesSize) && areAllFilesExist(mapFileNameToProgress)) {
                    if (onDownloadListner != null) {
                        if (continuesDownload) {
                            Logs.d("experience_log", "onDownloadListner.canOpenLoadingDialog();");
                            onDownloadListner.canOpenLoadingDialog();
                        }
                        onDownloadListner.onDownloadComplete();
                    }

                    break;
                }
            }
        }
    }

    /**
     * Collects the songbook, playground, looks and editor JSON files, plus the song database zip
     * when needed, into the Split folder under the app files directory. It downloads them with
     * continuesDownload false. After all arrive, ContentHelper builds the song data. A build
     * failure clears the shared song collections in MyApplication before calling the listener's
     * onError, and any file failure calls onError directly.
     */
    public static void downloadSongbook(final Context context, MainConfig mainConfig, final DownloadManagerListener downloadManagerListener) {
        String localFolder = context.getFilesDir().getAbsolutePath() + File.separator + "Split";
        File dir = new File(localFolder);
        if (!dir.exists()) dir.mkdir();

        String urls = context.getString(R.string.mididb_url_zip);
        String mididbFileName = "mididb_v3.zip";

        try {
            // Uses the last path segment of the zip URL as the local name; the literal assigned
            // above stays if this throws.
            String[] parts = urls.split("/");
            mididbFileName = parts[parts.length - 1];

        } catch (Exception e) {

        }


        String songbookFileName = context.getString(R.string.songbook_url_json);
        String playgroundFileName = context.getString(R.string.playground_url_aws);
        String looksFileName = context.getString(R.string.looks_url);
        String editorFileName = context.getString(R.string.editor_url_json);

        String songbookFileLocalName = localFolder + "/" + mididbFileName;

        final String saveToData = localFolder + "/songbook.json";
        final String saveToPlayground = localFolder + "/playground.json";
        final String saveToLooks = localFolder + "/looks.json";
        final String saveToEditor = localFolder + "/editor.json";

        ArrayList<DownloadFile> downloadFiles = new ArrayList<>();

        // Each JSON file is deleted first because downloadMultipleFilesFromAws treats a file
        // already on disk as done and would not fetch a fresh copy.
        File checkForFile = new File(saveToData);
        if (checkForFile.exists()) {
            try {
                checkForFile.delete();
            } catch (Exception ex) {

            }
        }

        downloadFiles.add(new DownloadFile(songbookFileName, localFolder, "songbook.json"));
        // Get db file updated
        if (shouldDownloadMidiDb(context, songbookFileLocalName, urls)) {
            Utilities.logCat("DownloadManager - delete midiDb & add to downloadFiles");
            // delete mididb if new midiDb is available
            FileUtil.deleteDb(context, localFolder, mididbFileName, 1);
            downloadFiles.add(new DownloadFile(urls, localFolder, mididbFileName, MyApplication.dbCookie));
        }

        checkForFile = new File(saveToPlayground);
        if (checkForFile.exists()) {
            try {
                checkForFile.delete();
            } catch (Exception ex) {

            }
        }

        downloadFiles.add(new DownloadFile(playgroundFileName, localFolder, "playground.json"));

        checkForFile = new File(saveToLooks);
        if (checkForFile.exists()) {
            try {
                checkForFile.delete();
            } catch (Exception ex) {

            }
        }

        downloadFiles.add(new DownloadFile(looksFileName, localFolder, "looks.json"));

        checkForFile = new File(saveToEditor);
        if (checkForFile.exists()) {
            try {
                checkForFile.delete();
            } catch (Exception ex) {

            }
        }

        downloadFiles.add(new DownloadFile(editorFileName, localFolder, "editor.json"));

        final String finalMididbFileName = mididbFileName;

        downloadMultipleFilesFromAws(downloadFiles, false, new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // songbookFileLocalName points at the zip path whether the zip was just fetched or
                // kept from before.
                ContentHelper.generateSongbookData(context, saveToData, "", "", songbookFileLocalName, finalMididbFileName, saveToPlayground
                , saveToLooks, saveToEditor,
                new ContentHelper.ContentHelperlistener() {
                    @Override
                    public void onContentReady() {
                        if (downloadManagerListener != null) {
                            downloadManagerListener.onContentReady();
                        }
                    }

                    @Override
                    public void onError() {
                        if (downloadManagerListener != null) {
                            Utilities.logCat("DownloadError onError. downgrade versions of songdb, mididb");
                            if (MyApplication.mSongdbSongs != null) {
                                MyApplication.mSongdbSongs.clear();
                            }
                            if (MyApplication.mMididbSongs != null) {
                                MyApplication.mMididbSongs.clear();
                            }
                            if (MyApplication.mMapSongIdToSong != null) {
                                MyApplication.mMapSongIdToSong.clear();
                            }
                            if (MyApplication.mListAllUniqueSongs != null) {
                                MyApplication.mListAllUniqueSongs.clear();
                            }
                            if (MyApplication.mapSongIdsToTwinIds != null) {
                                MyApplication.mapSongIdsToTwinIds.clear();
                            }
                            downloadManagerListener.onError();
                        }
                    }
                });
            }

            @Override
            public void onError(boolean isFatal, String localFolder, String fileName) {
                Log.d("midi_log", "ERROR: " + localFolder + "/" + fileName);
                if (downloadManagerListener != null) {
                    downloadManagerListener.onError();
                }
            }

            // Progress values are not passed on to downloadManagerListener.
            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * Asks S3 for the database object's last-modified time and compares it with the local file's
     * modification time. It returns true when the remote copy is newer, when no local file exists,
     * or when the remote time cannot be obtained.
     */
    private static boolean shouldDownloadMidiDb(Context context, String cacheMidiDbPath, String urlMidiDbPath) {
        File file = new File(cacheMidiDbPath);
        boolean shouldDownload = true;
        Date lastModified = null;
        try {
            String bucket = "mixit-songs-v3";

            String objectKey = "mididb_v3.zip";
            AmazonS3 s3Client = new Util().getS3Client(context);
            GetObjectRequest getObjectRequest = new GetObjectRequest(bucket, objectKey);
            S3Object s3Object = s3Client.getObject(getObjectRequest);
            try {
                lastModified = s3Object.getObjectMetadata().getLastModified();
            } finally {
                try {
                    // The object body is closed right after its metadata is read, and close
                    // failures are ignored, so the content stream is not left open.
                    s3Object.close();
                } catch (Exception closeEx) {
                }
            }

            // Date.getYear counts from 1900, so 70 marks the Unix epoch, which is taken as missing
            // metadata. A null date throws here and is caught below, which also forces a download.
            if (lastModified.getYear() == 70 || lastModified.getYear() == 1970) {
                Log.d("songbook_log", "1970.");
                return true;
            }
        } catch (Exception ex) {
            // couldn't get last modified, download anyway
            return true;
        }
        if (file.exists()) {
            shouldDownload = shouldDownload && lastModified.after(new Date(file.lastModified()));
        }
        return shouldDownload;

    }

    /**
     * Outcome callbacks for downloadSongbook: content built, or any download or build failure.
     */
    public interface DownloadManagerListener {
        void onContentReady();

        void onError();
    }
}
