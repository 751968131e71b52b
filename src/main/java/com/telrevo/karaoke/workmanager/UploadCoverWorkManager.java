/*
 * Turns a finished recording into upload-ready MP4 files with mobile-ffmpeg, extracts a thumbnail,
 * creates the cover on the server and uploads its files through OKHttp, then copies the
 * watermarked video into DCIM/Camera. doWork parses the JSON config, posts a start event, sets the
 * progress part count, registers the FFmpeg statistics callback and calls mergeVideoWithAudio.
 * That method picks one of three pipelines by which of the video and stage paths are empty, waits
 * for the asynchronous watermark run, then calls uploadCoverToAws, whose listener drives analytics
 * and the gallery copy. setProgress maps FFmpeg progress into 0–50 and upload progress into 50–100
 * and posts it on EventBus. The worker thread and the FFmpeg and upload callbacks share the
 * mutable fields, and two latches order the watermark run and the gallery copy against the steps
 * that read their results.
 */
package com.telrevo.karaoke.workmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Signal;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.covers.CoverSyncType;
import com.telrevo.karaoke.ffmpeg.FFmpegUtils;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.songbook.OnUploadListener;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.SingleMediaScanner;
import com.telrevo.karaoke.utils.StringUtils;
import com.telrevo.karaoke.volley.OKHttp;
import com.telrevo.karaoke.volley.PostVideoToAwsData;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class UploadCoverWorkManager extends Worker {
    public static final String TAG = "UploadCoverWorkManager";
    public static final int INITIAL_PROGRESS = 1;
    /**
     * Upper bound of the FFmpeg band and start of the upload band in setProgress; the statistics
     * callback also rejects jumps larger than this.
     */
    public static final int HALF_PROGRESS = 50;
    /**
     * Base of the upload band once onPartUploadDone has set thumbnailUploadFinished.
     */
    public static final int THREE_QUARTERS = 75;
    /**
     * Set by the constructor; renameWatermarkedVideoToContainCoverId and logPostCoverSuccess read
     * it instead of taking a parameter.
     */
    private Context context = null;
    /**
     * Number of equal pages the 0–50 FFmpeg band is split into; setProgress divides by it, so
     * doWork sets it before any FFmpeg command runs.
     */
    private int ffMpegProgressPartsNum = 1;
    /**
     * Last percent accepted from the statistics callback for the current command; each pipeline
     * step resets it to 0 so the jump check compares against the new command.
     */
    private int globalProgress = 0;
    /**
     * Starts at -1 so the first upload-phase value, 50, is posted; later values that do not rise
     * above it are dropped.
     */
    private int lastProgressToUi = -1; // for ui progress only
    /**
     * Set once mergeVideoWithAudio has issued its merge commands; from then on setProgress uses
     * the upload band and the statistics callback drops every sample, including those of the
     * asynchronous watermark and the thumbnail commands.
     */
    private boolean ffMpegFinished = false;
    /**
     * Gets one key per FFmpeg step as it starts (A to F); setProgress reads only its size, using
     * it as the 1-based index of the current step.
     */
    private HashMap<String, Boolean> ffMpegStateHashMap = new HashMap<>();
    /**
     * Set only in the video branch of mergeVideoWithAudio, to the watermark PNG copied out of the
     * assets.
     */
    public String watermarkFileToDelete = null;
    /**
     * Set only in the video branch, to the video FFmpeg read: the side-by-side file or the raw
     * recording.
     */
    public String srcPathFileToDelete = null;
    /**
     * True means mergeVideoWithAudio renames the watermarked file after the upload; the video
     * branch clears it because its watermark callback does the rename itself.
     */
    private AtomicBoolean startRenameWatermarkedVideo = new AtomicBoolean(true);
    /**
     * Open unless the watermark branch starts its async run; the upload waits for it.
     */
    private CountDownLatch watermarkRun = new CountDownLatch(0);
    /**
     * Open unless a gallery copy is running; the rename after the upload waits for it.
     */
    private volatile CountDownLatch galleryCopy = new CountDownLatch(0);
    /**
     * Set by onPartUploadDone; switches setProgress from the 50–75 band to 75–100.
     */
    private boolean thumbnailUploadFinished = false;
    /**
     * Source of the thumbnail frame; in the two audio branches it is the same path as the
     * watermarked output.
     */
    public String mOutputVideoPathWithoutWatermark = "";
    /**
     * File that is uploaded and later copied to the gallery; it may be replaced by the renamed
     * path.
     */
    public String mOutputVideoPathWithWatermark = "";
    /**
     * Image handed to the upload call; stays null when the config has no audio-only media, its
     * source is neither 1 nor 2, or loading it fails.
     */
    private String audioOnlyMediaPath = null;

    /**
     * A UUID string without dashes has 32 hex characters, so length must be at most 32 or
     * substring throws; with 10 the result is the first 10 hex characters.
     */
    private String generateRandomString(final int length) {
        UUID uuid = UUID.randomUUID();
        String myRandom = uuid.toString();
        myRandom = myRandom.replace("-", "");
        myRandom = myRandom.substring(0, length);
        return myRandom;
    }

    /**
     * Scales a position in a buffer to seconds of the trimmed duration: sec = mTotalDuration *
     * (pos - delay) / (audioDurationMs - delay), truncated. Callers pass the same value for pos
     * and audioDurationMs, so the ratio is 1: with 48000, 48000, 8000, 30 the result is 30 * 40000
     * / 40000 = 30. When the denominator is not positive the result is 0.
     */
    private int getSecFromPos(final int pos, final int audioDurationMs, final int hackSoundDelayMs, final int mTotalDuration) {
        int sec = 0;
        int fullDuration = audioDurationMs - hackSoundDelayMs;
        if (fullDuration > 0) {
            sec = (int) ((float) mTotalDuration * (pos - hackSoundDelayMs) / fullDuration);
        }
        Utilities.logCat("getSecFromPos: " + sec);
        return sec;
    }

    /**
     * Registers a global mobile-ffmpeg statistics callback, so it applies to every command run
     * afterwards until replaced; doWork calls it before the first execute.
     */
    private void initFFmpeg(final UploadCoverWorkManagerConfig uploadCoverWorkManagerConfig) {
        Config.ignoreSignal(Signal.SIGXCPU);
        Config.enableStatisticsCallback(new StatisticsCallback() {
            public void apply(final Statistics newStatistics) {
                if (ffMpegFinished) {
                    return;
                }
                // FFmpeg reports time in milliseconds; dividing by the trim length in milliseconds
                // gives a percent, e.g. 15000 ms of a 30 s trim gives 50.
                int progress = (int) (((newStatistics.getTime() / (uploadCoverWorkManagerConfig.getTotalTrimSec() * 1000.0F)) * 100));
                //check if progress is greater than once*50
                if (Math.abs(progress - globalProgress) > HALF_PROGRESS) {
                    return;// this is a mistake
                }

                // The accepted value becomes the baseline for the next jump check: from 10, a
                // sample of 80 is dropped while 55 is accepted.
                globalProgress = progress;
                {
                    setProgress(progress);
                }
            }
        });


    }

    /**
     * Builds the output files in one of three branches: stage clip with no video (overlay on a
     * background, then mux with audio), neither clip (still image plus audio), or a video clip
     * (optional side-by-side with the stage, an unwatermarked mux, then an asynchronous watermark
     * encode). It then blocks until the watermark run ends, uploads, and renames the watermarked
     * file when the callback did not.
     */
    private void mergeVideoWithAudio(final Context context, final UploadCoverWorkManagerConfig uploadCoverWorkManagerConfig) {
        int result = 0;
        Utilities.logCat("start mergeVideoWithAudio");
        Utilities.logCat("mergeVideoWithAudio: " + uploadCoverWorkManagerConfig.getAudioPath() + ", exists? " + new File(uploadCoverWorkManagerConfig.getAudioPath()).exists());
        // mkdir creates only the last directory level and its result is not checked, so the parent
        // directories must already exist.
        String path_internal = context.getFilesDir().getAbsolutePath() + File.separator + context.getString(R.string.mixi);
        File file;
        file = new File(path_internal);
        if (!file.exists()) {
            file.mkdir();
        }
        String path_external = Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.mixi);
        file = new File(path_external);
        if (!file.exists()) {
            file.mkdir();
        }


        // The final_video string in the name is what renameWatermarkedVideoToContainCoverId later
        // searches for; the millisecond suffix keeps successive runs from colliding.
        String mOutVideoFile = context.getFilesDir().getAbsolutePath() + File.separator + context.getString(R.string.mixi) + File.separator + context.getString(R.string.final_video) + System.currentTimeMillis() + ".mp4";
        Utilities.logCat("video saved: " + mOutVideoFile);

        Utilities.logCat("video PATH: " + uploadCoverWorkManagerConfig.getmVideoPath());

        // Every ".mp4" in the path is replaced, e.g. "/a/rec.mp4" becomes
        // "/a/rec_no_watermark.mp4".
        String videoPathWithoutWatermark = uploadCoverWorkManagerConfig.getmVideoPath().replace(".mp4", "_no_watermark.mp4");
        Utilities.logCat("video PATH without watermark: " + videoPathWithoutWatermark);

        Utilities.logCat("stage PATH: " + uploadCoverWorkManagerConfig.getmStagePath());

        String[] cmd;

        // Stage clip present but no recorded video: the duet-with-audio-only pipeline, two FFmpeg
        // steps A and B.
        if ((!uploadCoverWorkManagerConfig.getmStagePath().isEmpty()) && (uploadCoverWorkManagerConfig.getmVideoPath().isEmpty())) {
            String duetOutputPath = uploadCoverWorkManagerConfig.getmStagePath().replace(".mp4", "_no_watermark.mp4");
            Utilities.logCat("duet + audio mode");
            String duetBgAudioPath = context.getFilesDir().getAbsolutePath() + "/Split/duet_bg_audio.png";
            Utilities.logCat("duet + audio mode. duetBgOutputPath: " + duetBgAudioPath);
            FileUtil.copyAssetFileToSDCard(context, "duet_bg_audio.png", duetBgAudioPath, false);
            // -loop 1 repeats the background image indefinitely, so -t bounds the output to the
            // trim length; the stage clip is scaled to 270x480 and placed at x 0, y 240.
            cmd = new String[]{"-loop", "1", "-i", duetBgAudioPath, "-i", uploadCoverWorkManagerConfig.getmStagePath(), "-filter_complex",
                            "[0:v][fg]overlay=0:240; [1:v]scale=270:480[fg]",
                            "-t", String.valueOf(getSecFromPos(uploadCoverWorkManagerConfig.getTotalBufferSize(), uploadCoverWorkManagerConfig.getTotalBufferSize(), uploadCoverWorkManagerConfig.getStartPos(), uploadCoverWorkManagerConfig.getTotalTrimSec())),
                            mOutVideoFile}
            ;
            // The key is added before the command so the map size, 1 here and 2 for B, selects the
            // half of the 0–50 band that setProgress fills.
            ffMpegStateHashMap.put("A", false);
            globalProgress = 0;
            Utilities.logCat("ffmpeg progress -> A");
            Logs.d("ffmpeg_log", "start0 duet with audio only(duet black bg+duet)");
            result = FFmpeg.execute(cmd);
            Logs.d("ffmpeg_log", "end0 duet with audio only(duet black bg+duet)");
            // The mux with audio runs only if the overlay step returned 0; otherwise
            // duetOutputPath is still assigned below as the output.
            if (result == 0) {
                ffMpegStateHashMap.put("B", false);
                globalProgress = 0;
                Utilities.logCat("ffmpeg progress -> B");
                Utilities.logCat("ffmpeg succeeded to generate " + mOutVideoFile + ", the duet file(recording+feed) that will be uploaded to aws");
                // Takes video from the first input and audio from the second, re-encodes the video
                // with libx264 at FFMPEG_CRF, and -shortest stops at the shorter stream; -y
                // overwrites an earlier file.
                cmd = new String[]{"-i", mOutVideoFile, "-i", uploadCoverWorkManagerConfig.getAudioPath(),
                                "-vcodec", "libx264", "-crf", FFmpegUtils.FFMPEG_CRF, "-preset", "superfast", "-c:a", "aac",
                                "-map", "0:v:0", "-map", "1:a:0", "-shortest",
                                "-y", duetOutputPath
                };

                Utilities.logCat("before output(" + duetOutputPath + ") exists? " + new File(duetOutputPath).exists());
                Logs.d("ffmpeg_log", "start1 duet with audio only(video+audio)");
                result = FFmpeg.execute(cmd);
                Logs.d("ffmpeg_log","end1 duet with audio only(video+audio)");
                Utilities.logCat("after output(" + duetOutputPath + ") exists? " + new File(duetOutputPath).exists());
            } else {
                Utilities.logCat("ffmpeg FAILED to generate " + mOutVideoFile + ", the duet file(recording+feed) that will be uploaded to aws");
            }
            // No watermark is added in this branch, so both outputs name one file; saveVideoToMixi
            // then keeps it because the two paths are equal.
            mOutputVideoPathWithWatermark = duetOutputPath;
            mOutputVideoPathWithoutWatermark = duetOutputPath;
            Utilities.logCat("duet + audio mode. without watermark: " + mOutputVideoPathWithoutWatermark + ", exists? " + new File(mOutputVideoPathWithoutWatermark).exists());

        }
        else if (uploadCoverWorkManagerConfig.getmVideoPath().equals("")) {
            //Audio-only
            Utilities.logCat("NO duet + audio mode.");

            // input the audio,output the video. using a static image.
            String imagePath = context.getFilesDir().getAbsolutePath() + "/Split/movie_image.jpg";
            FileUtil.copyAssetFileToSDCard(context, "movie_image.jpg", imagePath, false);
            Utilities.logCat("movie_image = " + imagePath);
            // The looped still image never ends on its own, so -shortest ends the output with the
            // audio; yuv420p and -tune stillimage suit a static frame.
            cmd = new String[]{"-loop", "1", "-i", imagePath, "-i", uploadCoverWorkManagerConfig.getAudioPath(), "-c:v", "libx264", "-tune", "stillimage", "-c:a", "aac", "-b:a", "192k", "-pix_fmt", "yuv420p", "-shortest", mOutVideoFile};
            // Only key C is added and the part count is 1, so this single command fills the whole
            // 0–50 band.
            ffMpegStateHashMap.put("C", false);
            globalProgress = 0;
            Utilities.logCat("ffmpeg progress -> C");
            Logs.d("ffmpeg_log","start2 image+audio(audio only)");
            result = FFmpeg.execute(cmd);
            Logs.d("ffmpeg_log","end2 image+audio(audio only): " + result + ", " + mOutVideoFile + ", exists? " + new File(mOutVideoFile).exists());
            mOutputVideoPathWithWatermark = mOutVideoFile;
            mOutputVideoPathWithoutWatermark = mOutVideoFile;
            Utilities.logCat("NO duet + audio mode. without watermark: " + mOutputVideoPathWithoutWatermark + ", exists? " + new File(mOutputVideoPathWithoutWatermark).exists());
        }
        else {
            Utilities.logCat("duet + NO audio mode OR regular recording.");
            // The recording itself is the video source unless the side-by-side step below
            // succeeds.
            String src_path = uploadCoverWorkManagerConfig.getmVideoPath();
            //if stage path isnt empty, then we have a stage+video to merge first.
            if (!uploadCoverWorkManagerConfig.getmStagePath().equals("")) {
                // Side-by-side duet: a 540x960 canvas with the recording at (0,240) and the stage
                // clip at (270,240); setpts resets both clips to start at 0 so they line up. On
                // failure src_path stays the raw recording.
                String duetOutputPath = context.getFilesDir().getAbsolutePath() + "/Split/sidebyside.mp4";
                String duetBgOutputPath = context.getFilesDir().getAbsolutePath() + "/Split/duet_bg.png";
                Utilities.logCat("duetBgOutputPath: " + duetBgOutputPath);
                FileUtil.copyAssetFileToSDCard(context, "duet_bg.png", duetBgOutputPath, false);
                cmd = new String[]{"-loop", "1", "-y", "-i", duetBgOutputPath, "-i", uploadCoverWorkManagerConfig.getmVideoPath(), "-i", uploadCoverWorkManagerConfig.getmStagePath(), "-filter_complex", "[0:v]scale=540:960[bg]; [1:v]scale=270:480,setpts=PTS-STARTPTS[fg1]; [2:v]scale=270:480,setpts=PTS-STARTPTS[fg2]; [bg][fg1]overlay=0:240[ol]; [ol][fg2]overlay=270:240[v]", "-map", "[v]", "-t", String.valueOf(getSecFromPos(uploadCoverWorkManagerConfig.getTotalBufferSize(), uploadCoverWorkManagerConfig.getTotalBufferSize(), uploadCoverWorkManagerConfig.getStartPos(), uploadCoverWorkManagerConfig.getTotalTrimSec())), "-movflags", "+faststart", duetOutputPath
                };
                // With a stage clip the steps are D then E, sizes 1 and 2 over two parts; without
                // one only E runs, size 1 over one part.
                ffMpegStateHashMap.put("D", false);
                globalProgress = 0;
                Utilities.logCat("ffmpeg progress -> D");
                Logs.d("ffmpeg_log","start4 (duet+video+duet black bg)");
                result = FFmpeg.execute(cmd);
                Logs.d("ffmpeg_log","end4 (duet+video+duet black bg) : " + result + ", " + duetOutputPath + ", exists? " + new File(duetOutputPath).exists());
                Utilities.logCat("cmd2 ret " + result);
                Utilities.logCat("cmd2 ffmpeg succeeded? " + (result == 0));
                if (result == 0) {
                    src_path = duetOutputPath;
                }
                Utilities.logCat("cmd2 ffmpeg src_path: " + src_path);
            }

            // Muxes the video source with the mixed audio into the no-watermark file, which is
            // later the thumbnail source.
            cmd = new String[]{"-i", src_path, "-i", uploadCoverWorkManagerConfig.getAudioPath(), "-vcodec", "libx264", "-c:v", "copy",  "-preset", "superfast", "-c:a", "aac", "-map", "0:v:0", "-map", "1:a:0", "-shortest", "-y", videoPathWithoutWatermark};
            Utilities.logCat("before output(" + videoPathWithoutWatermark + ") exists? " + new File(videoPathWithoutWatermark).exists());
            ffMpegStateHashMap.put("E", false);
            globalProgress = 0;
            Utilities.logCat("ffmpeg progress -> E");
            Logs.d("ffmpeg_log","start5 (video+audio)");
            result = FFmpeg.execute(cmd);
            Logs.d("ffmpeg_log","end5 (video+audio) : " + result + ", " + videoPathWithoutWatermark + ", exists? " + new File(videoPathWithoutWatermark).exists());
            Utilities.logCat("after output(" + videoPathWithoutWatermark + ") exists? " + new File(videoPathWithoutWatermark).exists());
            mOutputVideoPathWithoutWatermark = videoPathWithoutWatermark;

            // The 3D effect counts as on when it has an English name other than the "none" string
            // read in Locale.US, so the device language does not change the match.
            boolean effect3dEnabled = uploadCoverWorkManagerConfig.getVoice3DEffect() != null && uploadCoverWorkManagerConfig.getVoice3DEffect().mEffectNameEnglish != null && !uploadCoverWorkManagerConfig.getVoice3DEffect().mEffectNameEnglish.equalsIgnoreCase(StringUtils.getLocalizedResources(context,R.string.none, Locale.US));
            // With the 3D effect the "watermarks" asset is overlaid at 0:0; otherwise
            // "mixi_watermark" is placed 28 pixels from the left.
            String watermarkName = effect3dEnabled ? "watermarks" : "mixi_watermark";
            String position = effect3dEnabled ? "overlay=0:0" : "overlay=28:0";
            String watermarkOutputPath = context.getFilesDir().getAbsolutePath() + File.separator + context.getString(R.string.mixi) + File.separator + (watermarkName + ".png");

            FileUtil.copyAssetFileToSDCard(context, watermarkName + ".png", watermarkOutputPath, false);
            Utilities.logCat("src_path exists? " + new File(src_path).exists() + ", " + src_path);
            Utilities.logCat("audio exists? " + new File(uploadCoverWorkManagerConfig.getAudioPath()).exists() + ", " + uploadCoverWorkManagerConfig.getAudioPath());
            Utilities.logCat("watermark exists? " + new File(watermarkOutputPath).exists() + ", " + watermarkOutputPath);

            cmd = new String[]{"-i", src_path, "-i", uploadCoverWorkManagerConfig.getAudioPath(), "-i", watermarkOutputPath, "-filter_complex",
                    position, "-vcodec", "libx264", "-crf", FFmpegUtils.FFMPEG_CRF, "-preset", "superfast", "-c:a", "aac",
                    "-map", "0:v:0", "-map", "1:a:0", "-shortest",
                    "-y", mOutVideoFile
            };
            Utilities.logCat("output exists? " + new File(mOutVideoFile).exists());

            // Cleared here because the watermark callback below does the rename, so the
            // post-upload rename in this method is skipped for this branch.
            startRenameWatermarkedVideo.set(false);

            Logs.d("ffmpeg_log","start6 (video+audio+watermark)");
            // This call returns at once. mOutputVideoPathWithWatermark is set inside the callback,
            // so uploadCoverToAws below waits for it.
            watermarkRun = new CountDownLatch(1);
            FFmpeg.executeAsync(cmd, new ExecuteCallback() {

                @Override
                public void apply(long executionId, int result) {
                    Logs.d("ffmpeg_log","end6 (video+audio+watermark) : " + result + ", exists? " + new File(mOutVideoFile).exists() + ": " + mOutVideoFile);
                    Utilities.logCat("output exists after? " + new File(mOutVideoFile).exists());
                    // Assigned whatever the FFmpeg result is.
                    mOutputVideoPathWithWatermark = mOutVideoFile;
                    Utilities.logCat("duet + NO audio mode OR regular recording. without watermark: " + mOutputVideoPathWithoutWatermark + ", exists? " + new File(mOutputVideoPathWithoutWatermark).exists());
                    Utilities.logCat("duet + NO audio mode OR regular recording. WITH watermark: " + mOutputVideoPathWithWatermark + ", exists? " + new File(mOutputVideoPathWithWatermark).exists());

                    // The upload has not started yet, so only a cover id already present in the
                    // input config triggers this rename.
                    if (Utilities.isNotEmpty(uploadCoverWorkManagerConfig.getCoverId())) {
                        Logs.d("work_manager_log", "video ready: " + mOutputVideoPathWithWatermark);
                        renameWatermarkedVideoToContainCoverId(uploadCoverWorkManagerConfig.getCoverId());
                    }
                    // Released last so the waiting thread sees the final value of
                    // mOutputVideoPathWithWatermark.
                    watermarkRun.countDown();
                }
            });


            if (Utilities.isNotEmpty(watermarkOutputPath)) {
                watermarkFileToDelete = watermarkOutputPath;
            }
            srcPathFileToDelete = src_path;
        }
        // Set before waiting on the watermark run, which is why statistics from that run and from
        // the thumbnail command never reach setProgress.
        ffMpegFinished = true;
        try {
            // In the two audio branches the latch still has count 0, so this returns at once.
            watermarkRun.await();
        } catch (InterruptedException e) {
            Utilities.logCat(e.toString());
            Thread.currentThread().interrupt();
            // Rethrown unchecked so doWork catches it and returns failure.
            throw new IllegalStateException(e);
        }
        // The watermarked file is uploaded; the unwatermarked one is only the thumbnail source.
        uploadCoverToAws(context, uploadCoverWorkManagerConfig, mOutputVideoPathWithWatermark, mOutputVideoPathWithoutWatermark);

        // galleryCopy is replaced by createDestFileName when the upload completes; waiting on it
        // keeps the rename from moving the file while saveVideoToMixi copies it. If no copy has
        // started, the initial open latch lets the rename run at once with the cover id set by
        // onCoverIdReady.
        if (startRenameWatermarkedVideo.get()) {
            try {
                galleryCopy.await();
                renameWatermarkedVideoToContainCoverId(uploadCoverWorkManagerConfig.getCoverId());
            } catch (InterruptedException e) {
                Utilities.logCat(e.toString());
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Rewrites the name after the first final_video occurrence to the cover id plus "_w.mp4": with
     * F for that string, ".../F123.mp4" and cover id abc become ".../Fabc_w.mp4". The field
     * changes only when renameTo succeeds, and any exception is logged and swallowed.
     */
    private void renameWatermarkedVideoToContainCoverId(final String coverId) {
        try {
            // An empty path is only logged here; the exists check below then fails for it and
            // returns.
            if (mOutputVideoPathWithWatermark.isEmpty()) {
                Logs.d("work_manager_log", "cant rename as src EMPTY: " + mOutputVideoPathWithWatermark);
            }
            File fromFile = new File(mOutputVideoPathWithWatermark);
            if (!fromFile.exists()) {
                Logs.d("work_manager_log", "cant rename as src file doesnt exist: " + mOutputVideoPathWithWatermark);
                return;
            }

            int index = mOutputVideoPathWithWatermark.indexOf(context.getString(R.string.final_video));
            if (index == -1) {
                Logs.d("work_manager_log", "cant rename file as no substring 'final_video' in: " + mOutputVideoPathWithWatermark);
                return;
            }
            String newPath = mOutputVideoPathWithWatermark.substring(0, index) + context.getString(R.string.final_video) + coverId + "_w.mp4";
            boolean result = fromFile.renameTo(new File(newPath));
            if (!result) {
                Logs.d("work_manager_log", "cant rename file as error occurred: " + mOutputVideoPathWithWatermark + " renameTo: " + fromFile);
            } else {
                mOutputVideoPathWithWatermark = newPath;
            }
        } catch (Exception e) {
            Logs.d("work_manager_log", "cant rename file as exception occurred: " + e.getMessage());
        }
    }

    /**
     * Copies the watermarked file to DCIM/Camera/<randomHashFileName>.mp4, deletes the original
     * when it is a separate file from the unwatermarked one, and passes the copy to
     * SingleMediaScanner.
     */
    private void saveVideoToMixi(
            final Context context,
            final String randomHashFileName,
            final String withWatermark,
            final String withoutWatermark,
            final String coverId) {
        Utilities.logCat("saveVideoToMixi | coverId: " + coverId);
        File sdCard_path = Environment.getExternalStorageDirectory();
        String path = sdCard_path + File.separator + context.getString(R.string.mixi);

        File DCIM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File Pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Utilities.logCat("DCIM = " + DCIM + ", Picture = " + Pictures);

        File fileTmp;
        String localPath = DCIM.getAbsolutePath() + "/Camera/";

        fileTmp = new File(localPath);
        // DCIM/Camera is created when missing; mkdir makes only that last level.
        if (!fileTmp.exists()) {
            fileTmp.mkdir();
        }
        localPath += randomHashFileName + ".mp4";
        Utilities.logCat("Local_Path = " + localPath);
        try {
            File fromFile = new File(withWatermark);
            Utilities.logCat("savedToMixiFolder. copy(" + fromFile.getAbsolutePath() + ") to(" + localPath + ")");
            FileUtil.copyFile(fromFile, new File(localPath));
            // In the audio branches both paths are the same file, so it is kept.
            if (!withWatermark.equals(withoutWatermark)) {
                Utilities.logCat("savedToMixiFolder. delete(" + fromFile.getAbsolutePath() + ") , exists? " + new File(fromFile.getAbsolutePath()).exists());
                boolean result = fromFile.delete();
            }

            SingleMediaScanner singleMediaScanner = new SingleMediaScanner(context, new File(localPath));
        } catch (IOException IOe) {
            Utilities.logCat("exception 6: " + IOe.getMessage());
        }
    }

    /**
     * Extracts one frame from the unwatermarked video as thumbnail.jpg, resolves an optional
     * profile image, then creates the cover and uploads the files. The listener passed to
     * processCreateCover receives the cover id, part, progress and done callbacks; on done it logs
     * analytics and starts the gallery copy. A failed thumbnail command throws, which doWork turns
     * into failure.
     */
    private void uploadCoverToAws(final Context context,
                                  final UploadCoverWorkManagerConfig uploadCoverWorkManagerConfig,
                                  final String withWatermark,
                                  final String withoutWatermark) {
        Utilities.logCat("start uploadCoverToAws");

        //thumbnail path
        String path_dir = context.getFilesDir().getAbsolutePath() + File.separator + context.getString(R.string.mixi);
        String thumbnailFileName = "thumbnail.jpg";
        File sdCard_path_dir = new File(path_dir);
        if (!sdCard_path_dir.exists()) {
            try {
                sdCard_path_dir.mkdir();
            } catch (Exception e) {
            }
        }
        String thumbnailOutputPath = context.getFilesDir().getAbsolutePath() + File.separator + context.getString(R.string.mixi) + File.separator + thumbnailFileName;

        // An empty or missing thumbnail time falls back to one second into the video.
        String outputTime = uploadCoverWorkManagerConfig.getThumbnailOutputTime();
        if (!Utilities.isNotEmpty(outputTime)) {
            outputTime = "00:00:01.000";
        }

        Utilities.logCat("outputTime: " + outputTime);
        Utilities.logCat("upload cover to AWS. without watermark: " + withoutWatermark + ", exists? " + new File(withoutWatermark).exists());

        // -ss after -i seeks within the decoded input, and -vframes 1 writes a single image; -y
        // replaces an earlier thumbnail.
        String[] cmd = new String[]{"-y", "-i", withoutWatermark, "-ss", outputTime, "-vframes", "1", thumbnailOutputPath};
        Utilities.logCat("ffmpeg progress -> F");
        // ffMpegFinished is already true, so neither the statistics callback nor the FFmpeg band
        // of setProgress reacts to this step.
        ffMpegStateHashMap.put("F", false);
        globalProgress = 0;

        Logs.d("ffmpeg_log","start7 (thumbnail)");
        int ret = FFmpeg.execute(cmd);
        Logs.d("ffmpeg_log","end7  (thumbnail): " + ret + ", " + thumbnailOutputPath + ", exists? " + new File(thumbnailOutputPath).exists());
        if (ret == 0) {
            try {
                Media audioOnlyMedia = uploadCoverWorkManagerConfig.getAudioOnlyMedia();
                if (audioOnlyMedia != null && Utilities.isNotEmpty(audioOnlyMedia.getPath())) {
                    int source = audioOnlyMedia.getSource();
                    switch (source) {
                        // Source 1 needs a cookie; without one the image is skipped. Glide loads
                        // the URL with the cookie header and target.get blocks this worker thread
                        // until the bitmap arrives, which is then saved as coverProfilePicture.jpg
                        // next to the thumbnail.
                        case 1:
                            if (Utilities.isNotEmpty(audioOnlyMedia.getCookie())) {
                                String imageUrl = audioOnlyMedia.getPath();
                                LazyHeaders userToken = new LazyHeaders.Builder()
                                        .addHeader(Utilities.COOKIE, audioOnlyMedia.getCookie())
                                        .build();
                                GlideUrl glideUrl = new GlideUrl(imageUrl, userToken);
                                FutureTarget<Bitmap> target = Glide.with(context)
                                        .asBitmap()
                                        .load(glideUrl)
                                        .submit();
                                Bitmap bitmap = target.get();
                                File mediaStorageDir = sdCard_path_dir;
                                audioOnlyMediaPath = FileUtil.saveBitmapToInternalStorage(bitmap, mediaStorageDir, "coverProfilePicture.jpg");
                            }
                            break;
                        case 2:
                            // Source 2 is used as a local path directly.
                            audioOnlyMediaPath = audioOnlyMedia.getPath();
                            break;
                    }
                }
            } catch (Exception e) {
                // do nothing, skip
            }

            final OKHttp okhttp = new OKHttp();
            // Creates the cover on the API (POST /covers), then uploads its files under the new id.
            okhttp.processCreateCover(context, uploadCoverWorkManagerConfig.getPostVideoToAwsData(), uploadCoverWorkManagerConfig.getCameraConfig(), uploadCoverWorkManagerConfig.getTotalTrimMilliSec(), new OnUploadListener() {
                @Override
                public void onCoverIdReady(String coverId) {
                    // Stored on the config so the post-upload rename and the analytics read the
                    // server-assigned id.
                    uploadCoverWorkManagerConfig.setCoverId(coverId);
                    // Passing this routes the file upload's progress, part and done callbacks back
                    // to the same listener.
                    okhttp.processUploadCoverToAwsSynchronized(context, withWatermark, audioOnlyMediaPath, this, coverId, thumbnailOutputPath);
                }

                @Override
                public void onPartUploadDone(int partIndex) {
                    // Any part index flips the band; the progress band moves from 50–75 to 75–100.
                    thumbnailUploadFinished = true;
                }

                @Override
                public void onProgress(int percent) {
                    // ffMpegFinished is true by now, so this lands in the upload band.
                    setProgress(percent);
                }

                @Override
                public void onUploadDone() {
                    logPostCoverSuccess(uploadCoverWorkManagerConfig);
                    // The gallery copy uses the paths captured when uploadCoverToAws was called,
                    // not any renamed path.
                    createDestFileName(context, uploadCoverWorkManagerConfig, withWatermark, withoutWatermark, uploadCoverWorkManagerConfig.getCoverId());
                }

                @Override
                public void onFailure() {
                }
            }, false, uploadCoverWorkManagerConfig.getmCoverId());
        } else {
            Utilities.logCat("ffmpeg failed");
            // Caught in doWork, which then returns failure.
            throw new IllegalStateException("thumbnail ffmpeg failed: " + ret);
        }
    }

    /**
     * Mirrors the branch conditions of mergeVideoWithAudio: 2 for the duet-audio pipeline (A, B)
     * and the side-by-side pipeline (D, E), 1 for audio only (C) and a plain recording (E).
     */
    public int calculateFFMpegProgressPartsNum(UploadCoverWorkManagerConfig uploadCoverWorkManagerConfig) {
        int parts = 1;
        if (!uploadCoverWorkManagerConfig.getmStagePath().isEmpty() && uploadCoverWorkManagerConfig.getmVideoPath().isEmpty()) {
            parts = 2;
        }
        else if(uploadCoverWorkManagerConfig.getmVideoPath().equals("")) {
        }
        else if (!uploadCoverWorkManagerConfig.getmStagePath().equals("")) {
            parts = 2;
        }
        return parts;
    }

    /**
     * Builds a gallery file name from the song or source id and copies the video on a thread-pool
     * AsyncTask; the new latch is published before the task starts so the rename in
     * mergeVideoWithAudio waits for the copy.
     */
    public void createDestFileName(final Context context, final UploadCoverWorkManagerConfig uploadCoverWorkManagerConfig,
    final String mOutputVideoPathWithWatermark, final String mOutputVideoPathWithoutWatermark, final String coverId) {
        Utilities.logCat("start createDestFileName");
        String deliimeter = "-";
        final CountDownLatch copyDone = new CountDownLatch(1);
        galleryCopy = copyDone;
        BackgroundTaskUtils backgroundTaskUtils = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onProgress() {
                CameraConfig cameraConfig = uploadCoverWorkManagerConfig.getCameraConfig();
                // The camera config's source id is the fallback name; for source types 1 and 2 the
                // source object is converted through a Gson tree into a Song and replaced with
                // "song - artist", and any conversion error keeps the fallback.
                String sourceId = cameraConfig.getSourceId();
                try {
                    Gson gson = new Gson();
                    int sourceType = cameraConfig.getSourceType();
                    switch (sourceType) {
                        case 1:
                        case 2:
                            Song song = gson.fromJson(gson.toJsonTree(cameraConfig.getSource()).getAsJsonObject(), Song.class);
                            sourceId = song.song + " - " + song.artist;
                            break;
                    }
                } catch (Exception ex) {
                    // do nothing, skip
                }

                // Spaces are removed and the id is URL-encoded, then encoded again after the
                // suffix is appended, so "%" from the first pass becomes "%25": "Café" becomes
                // "Caf%C3%A9", then "Caf%25C3%25A9-" plus 10 hex characters.
                sourceId = sourceId.replace(" ", "");
                try {
                    sourceId = URLEncoder.encode(sourceId, String.valueOf(StandardCharsets.UTF_8));
                } catch (UnsupportedEncodingException e) {
                }

                String randomHash = sourceId + deliimeter + generateRandomString(10);
                Utilities.logCat("before encode: " + randomHash);
                try {
                    randomHash = URLEncoder.encode(randomHash, "UTF-8");
                    Utilities.logCat("after encode: " + randomHash);
                } catch (Exception e) {
                    // do nothing
                }

                try {
                    saveVideoToMixi(
                            context,
                            randomHash,
                            mOutputVideoPathWithWatermark,
                            mOutputVideoPathWithoutWatermark,
                            coverId);
                } finally {
                    // Released even if saveVideoToMixi throws, so the rename waiting on
                    // galleryCopy is not blocked by a failed copy.
                    copyDone.countDown();
                }
            }

            @Override
            public void onFinished() {
                Utilities.logCat("finish createDestFileName");
            }
        });
        backgroundTaskUtils.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public UploadCoverWorkManager(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        try {
            Data inputData = getInputData();
            String uploadCoverWorkManagerConfigStr = inputData.getString("extraUploadCoverWorkManagerConfig");
            final UploadCoverWorkManagerConfig uploadCoverWorkManagerConfig = UploadCoverWorkManagerConfig.fromJson(uploadCoverWorkManagerConfigStr);
            Utilities.logCat(uploadCoverWorkManagerConfig.toString());

            // The recording session is told to finish only on a first run, not when the whole
            // process is retried.
            if (!uploadCoverWorkManagerConfig.isRetryAllProcess()) {
                Utilities.sendBroadcastToFinishRecordingSession(context);
            }

            try {
                // State 0 at progress 1 marks the start; a failure posting the event is logged and
                // does not stop the work.
                EventBus.getDefault().post(new UploadCoverWorkManagerEvent()
                        .setState(0)
                        .setProgress(1)
                        .setIsDuet(uploadCoverWorkManagerConfig.isDuet() ? 1 : 0)
                        .setThumbnailVideoPath(uploadCoverWorkManagerConfig.getThumbnailVideoPath())
                        .setThumbnailStagePath(uploadCoverWorkManagerConfig.getThumbnailStagePath())
                        .setUploadCoverWorkManagerConfig(uploadCoverWorkManagerConfig)
                );
            } catch (Exception e) {
                Utilities.logCat(e.toString());
            }

            // Must come before the first FFmpeg command because setProgress divides the 0–50 band
            // by this count.
            ffMpegProgressPartsNum = calculateFFMpegProgressPartsNum(uploadCoverWorkManagerConfig);

            initFFmpeg(uploadCoverWorkManagerConfig);

            mergeVideoWithAudio(context, uploadCoverWorkManagerConfig);
        } catch (Exception e) {
            Utilities.logCat(e.toString());
            return ListenableWorker.Result.failure();
        }

        return ListenableWorker.Result.success();
    }

    /**
     * Logs two analytics events: a cover-saved event, and, when a camera config was read, an
     * upload-done event with sync type ordinal, mix ratios as whole percents (0.857 becomes 85),
     * effect lists and elapsed milliseconds since getUploadStartTime. Without upload data,
     * isPrivate stays 0 and isNew true; a null upload data or effect array makes the second event
     * throw, which the outer catch logs.
     */
    public void logPostCoverSuccess(UploadCoverWorkManagerConfig uploadCoverWorkManagerConfig) {
        if (uploadCoverWorkManagerConfig != null) {
            try {
                boolean isNew = true;
                String coverId = uploadCoverWorkManagerConfig.getCoverId();
                PostVideoToAwsData postVideoToAwsData = uploadCoverWorkManagerConfig.getPostVideoToAwsData();
                int isPrivate = 0;
                if (postVideoToAwsData != null) {
                    isPrivate = postVideoToAwsData.isPrivate ? 1 : 0;
                    isNew = postVideoToAwsData.allowCollaborations;
                }
                String songName = null;
                CameraConfig cameraConfig = null;

                try {
                    Gson gson = new Gson();
                    cameraConfig = uploadCoverWorkManagerConfig.getCameraConfig();
                    int sourceType = cameraConfig.getSourceType();
                    switch (sourceType) {
                        case 1:
                        case 2:
                            Song song = gson.fromJson(gson.toJsonTree(cameraConfig.getSource()).getAsJsonObject(), Song.class);
                            if (song != null && Utilities.isNotEmpty(song.song)) {
                                songName = song.song;
                            }
                            break;
                    }
                } catch (Exception ex) {
                    // do nothing, skip
                }

                EventTracker.getInstance().logSaveCoverSaved(coverId, isPrivate, isNew, songName, uploadCoverWorkManagerConfig.getUUID());

                if (cameraConfig != null) {
                    int coverType = 0;
                    try {
                        // An unknown sync type or null upload data leaves the type at 0.
                        coverType = CoverSyncType.fromType(postVideoToAwsData.syncType).ordinal();
                    } catch (Exception e) {
                        // nothing happen
                    }

                    List<String> cover3dEffects = new ArrayList<>(Arrays.asList(postVideoToAwsData.cover3dEffects));
                    ArrayList<String> auxCover3dEffects = new ArrayList<>(cover3dEffects);

                    List<String> coverVoiceEffects = new ArrayList<>(Arrays.asList(postVideoToAwsData.coverVoiceEffects));
                    ArrayList<String> auxCoverVoiceEffects = new ArrayList<>(coverVoiceEffects);

                    EventTracker.getInstance().logSaveScreenUploadDone(
                            context,
                            cameraConfig,
                            coverType,
                            (int) (uploadCoverWorkManagerConfig.getSingerRatio() * 100),
                            (int) (uploadCoverWorkManagerConfig.getMusicRatio() * 100),
                            auxCover3dEffects,
                            auxCoverVoiceEffects,
                            postVideoToAwsData.isPrivate,
                            uploadCoverWorkManagerConfig.getThumbnailChanged(),
                            isNew,
                            (System.currentTimeMillis() - uploadCoverWorkManagerConfig.getUploadStartTime()),
                            uploadCoverWorkManagerConfig.getEventsConfigExtra());

                }

                Utilities.logCat("logSaveCoverSaved | coverId: " + coverId + " | permission: " + isPrivate + " | allowCollaboration: " + isNew + " | songName: " + songName);
            } catch (Exception e) {
                Utilities.logCat("logSaveCoverSaved Exception");
            }
        }
    }

    /**
     * Logs only the cover-saved event, with the same privacy, collaboration and song-name rules as
     * logPostCoverSuccess.
     */
    public void logSaveCoverSaved(UploadCoverWorkManagerConfig uploadCoverWorkManagerConfig) {
        if (uploadCoverWorkManagerConfig != null) {
            try {
                boolean isNew = true;
                String coverId = uploadCoverWorkManagerConfig.getCoverId();
                PostVideoToAwsData postVideoToAwsData = uploadCoverWorkManagerConfig.getPostVideoToAwsData();
                int isPrivate = 0;
                if (postVideoToAwsData != null) {
                    isPrivate = postVideoToAwsData.isPrivate ? 1 : 0;
                    isNew = postVideoToAwsData.allowCollaborations;
                }
                String songName = null;

                try {
                    Gson gson = new Gson();
                    CameraConfig cameraConfig = uploadCoverWorkManagerConfig.getCameraConfig();
                    int sourceType = cameraConfig.getSourceType();
                    switch (sourceType) {
                        case 1:
                        case 2:
                            Song song = gson.fromJson(gson.toJsonTree(cameraConfig.getSource()).getAsJsonObject(), Song.class);
                            if (song != null && Utilities.isNotEmpty(song.song)) {
                                songName = song.song;
                            }
                            break;
                    }
                } catch (Exception ex) {
                    // do nothing, skip
                }

                EventTracker.getInstance().logSaveCoverSaved(coverId, isPrivate, isNew, songName, uploadCoverWorkManagerConfig.getUUID());
                Utilities.logCat("logSaveCoverSaved | coverId: " + coverId + " | permission: " + isPrivate + " | allowCollaboration: " + isNew + " | songName: " + songName);
            } catch (Exception e) {
                Utilities.logCat("logSaveCoverSaved Exception");
            }
        }
    }

    /**
     * Clamps the input to 0–100 and maps it to a UI value. During FFmpeg each step gets 50/parts:
     * with 2 parts, map size 2 and 40%, (1 + 0.4) * 25 = 35, capped at 50, and an empty map posts
     * 0. After FFmpeg, 60% gives 50 + 15 = 65 before the thumbnail part and 75 + 15 = 90 after it.
     * Only upload values are kept from falling.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }

        try {
            int progressToUi = 0;
            if (ffMpegFinished) {
                if (!thumbnailUploadFinished) {
                    progressToUi = HALF_PROGRESS + (int)(((double) progress / 100) * 25);
                } else {
                    progressToUi = THREE_QUARTERS + (int)(((double) progress / 100) * 25); // 75 + 25 = 100;
                }
                if (progressToUi <= lastProgressToUi) {
                    return;
                } else {
                    lastProgressToUi = progressToUi;
                }
            } else {
                if (!ffMpegStateHashMap.isEmpty()) {
                    int size = ffMpegStateHashMap.size();
                    double pageVal = (double)HALF_PROGRESS/ffMpegProgressPartsNum;

                    progressToUi = (int)((size-1 + ((double)progress/100)) * pageVal);

                    if(progressToUi > 50){
                        progressToUi = 50;
                    }
                }
            }

            // Posted with state 1, which doWork's start event (state 0) precedes.
            EventBus.getDefault().post(new UploadCoverWorkManagerEvent()
                    .setState(1)
                    .setProgress(progressToUi)
            );
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }
}
