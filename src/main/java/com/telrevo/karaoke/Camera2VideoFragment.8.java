package com.telrevo.karaoke;

import logging.ExceptionLogger;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.skydoves.balloon.Balloon;
import com.telrevo.karaoke.audio_only.AudioOnlyUtils;
import com.telrevo.karaoke.aws.AWSFileProvider;
import com.telrevo.karaoke.aws.Util;
import com.telrevo.karaoke.downloadmanager.DownloadFile;
import com.telrevo.karaoke.downloadmanager.DownloadManager;
import com.telrevo.karaoke.downloadmanager.OnDownloadListener;
import com.telrevo.karaoke.ffmpeg.FFmpegUtils;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.lyrics.LyricsNotesUtils;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.utils.FileManager;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    private Song mSong;
    private String mAwsMixiSongsCloudfront;
    private Context mContext;
    private CameraConfig cameraConfig;
    private PlaygroundComponent cameraConfigPlaygroundComponent;
    public boolean isRecordReady = false;
    private String strSplitFolder;
    private int trimButtonsState;
    private float volumeHearYourselfImageViewDeltaMovementY;
    public boolean mIsInDownloadProgress = false;
    private String[] mResourceList;
    private List<AWSFileProvider> awsFileProvider;
    private Balloon balloonCameraOnOff, balloonTrim, balloonRecord;

    private void dismissBalloons() {
        try {
            // Dismissal is posted only when all three balloons exist. The tutorial is marked as
            // shown only after all three are dismissed on the main thread.
            if(balloonCameraOnOff != null && balloonTrim != null && balloonRecord != null) {
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                getBalloonCameraOnOff(Camera2VideoFragment.this).dismiss();
                                getBalloonTrim(Camera2VideoFragment.this).dismiss();
                                getBalloonRecord(Camera2VideoFragment.this).dismiss();
                                MySharedPreferences.setBalloonCameraTutorialShowed(getActivityContext(Camera2VideoFragment.this));
                            }
                        });
            }
        }
        catch (Exception ex) {

        }
    }

    private void downloadAndSetAudioOnlyLoopPath(ArrayList<DownloadFile> downloadFiles, String dbCookie) {
        try {
            String pathAudioOnlyLoopVideo = "";
            String audioOnlyLoop = "";
            // Only source type 2 gets an audio only loop. For any other type, or a missing
            // component or loop name, the path stays empty and nothing is queued.
            if (cameraConfig.getSourceType() == 2)
            {
                if(cameraConfigPlaygroundComponent != null)
                {
                    Logs.d("audio_only_log", "audio only mp4 url for midi: " + mContext.getString(R.string.playground_path) + cameraConfigPlaygroundComponent.getAudioOnlyLoop());
                }

                if(cameraConfigPlaygroundComponent != null && cameraConfigPlaygroundComponent.getAudioOnlyLoop() != null)
                {
                    audioOnlyLoop =  cameraConfigPlaygroundComponent.getAudioOnlyLoop();
                    pathAudioOnlyLoopVideo = mContext.getString(R.string.playground_path) + audioOnlyLoop;
                }
            }

            if (pathAudioOnlyLoopVideo != null && !pathAudioOnlyLoopVideo.isEmpty()) {
                String folderDest = mContext.getFilesDir().getAbsolutePath() + File.separator + "audio_only";
                String fileDestName = FileUtil.getFileNameWithExtensionFromPath(audioOnlyLoop);
                Logs.d("audio_only_log", "download: " + pathAudioOnlyLoopVideo + " into: " + folderDest + " as: " + fileDestName);
                downloadFiles.add(new DownloadFile(pathAudioOnlyLoopVideo, folderDest, FileUtil.getFileNameWithExtensionFromPath(audioOnlyLoop), dbCookie).setWeight(4));
                // The destination path is stored when the download is queued, before the file
                // exists on disk.
                String pathAudioOnlyLoopVideoDest = folderDest + "/" + fileDestName;
                if(cameraConfig != null) {
                    cameraConfig.setAudioOnlyLoopPath(pathAudioOnlyLoopVideoDest);
                    Logs.d("audio_only_log", "cameraConfig.setAudioOnlyLoopPath(" + pathAudioOnlyLoopVideoDest + ")");
                }
                else {
                    Logs.d("audio_only_log", "cameraConfig is null. pathAudioOnlyLoopVideo was NOT stored");
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("exception in downloadAndSetAudioOnlyLoopPath: "), "audio_only_log");
        }
    }

    private void downloadFilesForMidiDb(Song song) {
        String midiRoot = mContext.getFilesDir().getAbsolutePath() + File.separator + "mixi/midi";
        File midiFolder = new File(midiRoot);
        // mkdir creates only the last level, so .../mixi must already exist.
        if (!midiFolder.exists()) midiFolder.mkdir();
        String midiSongsRoot = midiRoot + "/songs/" + song.id;
        File midiSongsFolder = new File(midiSongsRoot);
        // Likewise midi/songs must already exist for this folder to be created.
        if (!midiSongsFolder.exists()) midiSongsFolder.mkdir();
        // A twinId of "0" marks a song with no twin.
        boolean isTwin = !mSong.twinId.equals("0");
        String midiPackageType;
        // Without a playground component, twin songs take the "original" stems and others
        // "default". With a component, its midi name picks the folder. For example, folder "abc"
        // with "default" gives <cloudfront>/abc/stems/default/singers.ogg, saved as
        // "<id>_singers_default.ogg".
        if (cameraConfigPlaygroundComponent == null) {
            if (isTwin)
                midiPackageType = "original";
            else
                midiPackageType = "default";
        } else {
            midiPackageType = cameraConfigPlaygroundComponent.getMidi();
        }
        String urlSingers = mAwsMixiSongsCloudfront + "/" + song.foldername + "/stems/" + midiPackageType + "/singers.ogg";
        String urlBg = mAwsMixiSongsCloudfront + "/" + song.foldername + "/stems/" + midiPackageType + "/bg.ogg";
        String destFileFullDir = mContext.getFilesDir().getAbsolutePath() + File.separator + "songdb";
        ArrayList<DownloadFile> downloadFiles = new ArrayList<DownloadFile>();
        // Each stem carries weight 45, against 4 for art and loop files and 3 each for lyrics and
        // notes.
        downloadFiles.add(new DownloadFile(urlSingers, destFileFullDir, song.id + "_singers_" + midiPackageType + ".ogg", MyApplication.dbCookie).setWeight(45));
        downloadFiles.add(new DownloadFile(urlBg, destFileFullDir, song.id + "_bg_" + midiPackageType + ".ogg", MyApplication.dbCookie).setWeight(45));


        // for proper audio only mode download audio only art
        boolean isMixitSong = cameraConfig.isMixitSong();
        // The art is stored locally with the source id as prefix, while the remote name has none.
        String filePathSource = cameraConfig.getSourceId() + "_" + AudioOnlyUtils.FILE_NAME_ART;
        String imageAudioOnlyAWSUrl = mAwsMixiSongsCloudfront + File.separator + cameraConfig.getFolderName() + File.separator + AudioOnlyUtils.FILE_NAME_ART;
        Log.d("audio_log", "imageAudioOnlyAWSUrl: " + imageAudioOnlyAWSUrl);
        if(isMixitSong)
        {
            String folderDest = mContext.getFilesDir().getAbsolutePath() + File.separator + "songdb";
            File songDbFolder = new File(folderDest);
            if (!songDbFolder.exists()) songDbFolder.mkdir();
            downloadFiles.add(new DownloadFile(imageAudioOnlyAWSUrl, folderDest, filePathSource, MyApplication.dbCookie).setWeight(4));
        }

        // end of audio only mode changes

        HashMap<Integer, String> fileTypeAndInternalPath = new HashMap<>();

        String destFileFullDirForLyricsAndNotes = mContext.getFilesDir().getAbsolutePath() + File.separator + "songdb";
        boolean isCurSongTwin;
        // The "_original" lyrics and notes variants are used only for twin songs with no
        // playground component, unlike the stems choice above.
        if(cameraConfigPlaygroundComponent==null && mSong!=null && mSong.twinId!=null && !mSong.twinId.equals("0"))
        {
            isCurSongTwin = true;
        }
        else
        {
            isCurSongTwin = false;
        }
        // lyrics
        String lyricsPostFix = LyricsNotesUtils.getFileNamePostfix(cameraConfig, cameraConfigPlaygroundComponent, 0);
        // Local and remote names differ. Source 12 as a twin gives local "12_lyrics_original" +
        // postfix and remote "lyrics_original" + postfix.
        String localFileNameLyrics = cameraConfig.getSourceId() +
                "_lyrics" +
                (isCurSongTwin ? "_original" : "") +
                lyricsPostFix;
        String lyricsFileName = "lyrics" +
                (isCurSongTwin ? "_original" : "") +
                lyricsPostFix;
        String downloadUrlLyrics = mAwsMixiSongsCloudfront + File.separator + cameraConfig.getFolderName() + File.separator + lyricsFileName;

        downloadFiles.add(new DownloadFile(downloadUrlLyrics, destFileFullDirForLyricsAndNotes, localFileNameLyrics, MyApplication.dbCookie).setWeight(3));
        // notes
        String notesPostFix = LyricsNotesUtils.getFileNamePostfix(cameraConfig, cameraConfigPlaygroundComponent, 1);
        // Locally the notes file is "_note", while the remote file is "notes".
        String localFileNameNotes = cameraConfig.getSourceId() +
                "_note" +
                (isCurSongTwin ? "_original" : "") +
                notesPostFix;
        String notesFileName = "notes" +
                (isCurSongTwin ? "_original" : "") +
                notesPostFix;
        String downloadUrlNotes = mAwsMixiSongsCloudfront + File.separator + cameraConfig.getFolderName() + "/" + notesFileName;

        String notesDestFullPath = destFileFullDirForLyricsAndNotes + "/" + localFileNameNotes;
        downloadFiles.add(new DownloadFile(downloadUrlNotes, destFileFullDirForLyricsAndNotes, localFileNameNotes, MyApplication.dbCookie).setWeight(3));

        // Key 0 is lyrics and key 1 is notes, the same type codes passed to getFileNamePostfix.
        fileTypeAndInternalPath.put(0, destFileFullDirForLyricsAndNotes + "/" + localFileNameLyrics);
        fileTypeAndInternalPath.put(1, notesDestFullPath);


        DownloadManager.downloadMultipleFilesFromAws(downloadFiles, true, new OnDownloadListener() {

            @Override
            public void onDownloadComplete() {
                onLyricsAndNotesDownloadedOf(Camera2VideoFragment.this, fileTypeAndInternalPath);
                if (true) {
                    // The art video is generated at most twice. Only a successful run replaces the
                    // audio only loop path set earlier.
                    if (isMixitSong) {
                        boolean vidGenerated = FFmpegUtils.generateAudioOnlyArtFullWithWebmLoopForSongDb(getActivityContext(Camera2VideoFragment.this), getCameraConfig(Camera2VideoFragment.this).getSourceId());
                        if(vidGenerated == false)
                        {
                            vidGenerated = FFmpegUtils.generateAudioOnlyArtFullWithWebmLoopForSongDb(getActivityContext(Camera2VideoFragment.this), getCameraConfig(Camera2VideoFragment.this).getSourceId());
                        }
                        Logs.d("download_log", "ffmpeg generate audio only loop.mp4 succeeded? " + vidGenerated + ". " + AudioOnlyUtils.getAudioOnlyArtFullWithWebmPathForSongDb(getActivityContext(Camera2VideoFragment.this), getCameraConfig(Camera2VideoFragment.this).getSourceId()));
                        if(vidGenerated){
                            getCameraConfig(Camera2VideoFragment.this).setAudioOnlyLoopPath(AudioOnlyUtils.getAudioOnlyArtFullWithWebmPathForSongDb(getActivityContext(Camera2VideoFragment.this), getCameraConfig(Camera2VideoFragment.this).getSourceId()));
                        }

                        String[] oggFileNames = new String[]{
                                "singers_" + getActivityContext(Camera2VideoFragment.this).getString(R.string.original_folder_name) + ".ogg",
                                "bg_" + getActivityContext(Camera2VideoFragment.this).getString(R.string.original_folder_name) + ".ogg",
                        };
                        String singersFileName = getCameraConfig(Camera2VideoFragment.this).getSourceId() + "_" + oggFileNames[Utilities.SINGERS_OGG];
                        String bgFileName = getCameraConfig(Camera2VideoFragment.this).getSourceId() + "_" + oggFileNames[Utilities.BG_OGG];
                        // Touches the song's singers and bg files under the original folder name,
                        // e.g. "12_singers_<original>.ogg" for source id 12.
                        FileManager.touchFile("songdb/" + singersFileName);
                        FileManager.touchFile("songdb/" + bgFileName);
                    }
                }
                // Runs after every completed download, whether or not the song is a mixit song.
                processOggFileOf(Camera2VideoFragment.this, getCameraConfig(Camera2VideoFragment.this));
            }

            @Override
            public void onProgress(int progress) {
                // The dialog only gets values below 100. Progress 0 disables recording until
                // processing re-enables it. The in-progress flag is set on every update and not
                // cleared in this listener.
                if (progress < 100) updateSettingUpExperienceDialogOf(Camera2VideoFragment.this, progress);
                if (progress == 0) {
                    Log.d("process_log", "enabled = false 01");
                    ResourceUtils.setEnabledAll(getRecord(Camera2VideoFragment.this), false);
                    isRecordReady = false;
                }
                mIsInDownloadProgress = true;
            }

            @Override
            public void onError(boolean isLastSource, String filePathSource, String postfixToIgnore) {
                // Every error cancels and finishes the screen. The failing file is reported only
                // when it is not the last source.
                if (!isLastSource) {
                    EventTracker.getInstance().logErrorFile(getCameraConfig(Camera2VideoFragment.this), postfixToIgnore);
                }
                invokeFinishWithCancel(Camera2VideoFragment.this);
            }

            @Override
            public void canOpenLoadingDialog() {
                // check if source and dest are the same ogg files
                Logs.d("experience_log", "camera canOpenLoadingDialog");
                String sourceFullPath = getCameraConfig(Camera2VideoFragment.this).getInternalFileSongPath();
                boolean isTwin = !getSong(Camera2VideoFragment.this).twinId.equals("0");
                String[] tmpName = getCameraConfig(Camera2VideoFragment.this).getOggFilesNames(getActivityContext(Camera2VideoFragment.this), getCameraConfigPlaygroundComponent(Camera2VideoFragment.this) != null, isTwin);
                String[] oggFileNames =  new String[]{
                        sourceFullPath + "/" + getCameraConfig(Camera2VideoFragment.this).getSourceId() + "_" + tmpName[0],
                        sourceFullPath + "/" + getCameraConfig(Camera2VideoFragment.this).getSourceId() + "_" + tmpName[1],
                };
                // When the current singers and bg sources already point at this song's ogg files,
                // nothing needs setting up, so the dialog is closed instead of opened.
                if ( getSrcListSingers() != null && !getSrcListSingers().isEmpty() && getSrcListSingers().equals(oggFileNames[Utilities.SINGERS_OGG]) && getSrcListBg() != null && !getSrcListBg().isEmpty() && getSrcListBg().equals(oggFileNames[Utilities.BG_OGG])) {
                    Log.d("experience_log", "SAME SONG before openSettingUpExperienceDialog");
                    closeSettingUpExperienceDialogOf(Camera2VideoFragment.this);
                }
                else
                {
                    openSettingUpExperienceDialogOf(Camera2VideoFragment.this, getActivityContext(Camera2VideoFragment.this), getCameraConfig(Camera2VideoFragment.this));
                }
            }
        });
    }

    private void downloadGameResourceOne(final Effect effect, final int progressBarIndex, final int num) {
        // Recursion stops here: note game 0 fetches only resource 0, and note game 1 fetches
        // indices 0 to 14. Once the index passes that range, extraction of the downloaded webm
        // files starts. A negative progress bar index ends the chain without extracting.
        if (effect.m_nNoteGame == 0 && num >= 1 || effect.m_nNoteGame == 1 && num > 14){
            extractWebmToPngFiles(effect, progressBarIndex);
            return;
        } else if (progressBarIndex < 0){
            return;
        }
        try{
            // Nothing is started for an activity that is finishing. mContext must be an Activity
            // for this cast.
            if (mContext == null) {
                return;
            } else if (((Activity) mContext).isFinishing()) {
                return;
            }

            final String resource_name = mResourceList[num];
            File folder_out_dir = FileManager.getWebmEffectExtractedFile(((resource_name)), strSplitFolder);
            // A non-empty extracted folder means the resource is already present, so no download
            // is made for it.
            if(folder_out_dir.exists() && folder_out_dir.listFiles().length != 0){
                downloadGameResourceOne(effect, progressBarIndex, num + 1);
            } else {
                // mp4 resources are not extracted into a folder, so no folder is created for them.
                if (!resource_name.contains(".mp4")) folder_out_dir.mkdir();
                // One provider is kept per progress bar slot and reused by renaming its file.
                // List.set needs the slot to already exist, so awsFileProvider must hold at least
                // progressBarIndex + 1 entries.
                if (awsFileProvider.get(progressBarIndex) == null) {
                    awsFileProvider.set(progressBarIndex, new AWSFileProvider(mContext, resource_name, Util.AWS_MIXI_OVERLAYS));
                } else {
                    awsFileProvider.get(progressBarIndex).setFileName(resource_name);
                }
                awsFileProvider.get(progressBarIndex).setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        // Resources download one after another. The next index is requested only
                        // from this completion callback or from onError, never in parallel.
                        if (state == TransferState.COMPLETED) {
                            StringBuilder strPath = new StringBuilder();
                            strPath.append(getSplitFolder(Camera2VideoFragment.this)).append(File.separator).append("overlays").append(File.separator);
                            String pathToCopyAssetFile = strPath.append(resource_name).toString();
                            FileManager.touchFile(resource_name);
                            FileUtil.copyAssetFileToSDCard(getActivityContext(Camera2VideoFragment.this), resource_name, pathToCopyAssetFile, false);
                            invokeDownloadGameResourceOne(Camera2VideoFragment.this, effect, progressBarIndex, num + 1);
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                        // Percent of bytes received, e.g. 512 of 2048 bytes gives 25.
                        setOverlayProgress(progressBarIndex, (int) ((float) bytesCurrent / (float) bytesTotal * 100));
                        Utilities.logCat(bytesCurrent + " from " + bytesTotal);
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        // A failed resource is skipped rather than retried, so one bad file still
                        // lets the chain reach extraction.
                        invokeDownloadGameResourceOne(Camera2VideoFragment.this, effect, progressBarIndex, num + 1);
                    }
                });
                awsFileProvider.get(progressBarIndex).beginDownload(strSplitFolder + File.separator + "overlays");
            }
        }
        catch (Exception ex){
            Log.e("log_tag", "CAUGHT!! : " + ex.getMessage());
            // Any exception while preparing a resource also moves on to the next index, the same
            // as a transfer error.
            downloadGameResourceOne(effect, progressBarIndex, num + 1);
        }

    }

    private void downloadStems(CameraConfig finalCameraConfig, int finalPlaygroundComponentIndex) {
        finalCameraConfig.getSourceType();
        // The config's source must be a Song for this cast.
        downloadFilesForMidiDb((Song) finalCameraConfig.getSource());
    }

    /**
     * These static helpers give callers holding a fragment reference access to its private state
     * and methods.
     */
    public static void invokeActivateRecordingCallback(Camera2VideoFragment fragment) {
        fragment.activateRecordingCallback();
    }

    public static Context getActivityContext(Camera2VideoFragment fragment) {
        return fragment.mContext;
    }

    public static int getTrimButtonsState(Camera2VideoFragment fragment) {
        return fragment.trimButtonsState;
    }

    public static void setVolumeHearYourselfImageViewDeltaMovementY(Camera2VideoFragment fragment, float volumeHearYourselfImageViewDeltaMovementY) {
        fragment.volumeHearYourselfImageViewDeltaMovementY = volumeHearYourselfImageViewDeltaMovementY;
    }

    public static void invokeSetOboeTimes(Camera2VideoFragment fragment, int sectionMs_s, int sectionMs_e) {
        fragment.setOboeTimes(sectionMs_s, sectionMs_e);
    }
}
