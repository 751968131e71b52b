/*
 * Builds the video and image files of an audio-only karaoke recording by running FFmpeg command
 * lines through the mobile FFmpeg library, each call blocking until its command ends. Most methods
 * check their input files, build an argument array, run it and report success by whether the
 * output file exists afterwards, logging the exit code only. mergeTextsAndIconsWithInput chains
 * several image steps, each reading the PNG written by the one before, then hands the finished
 * overlay to overlayImageOnVideo. The song-database helpers reuse files already on disk and run
 * FFmpeg only for outputs that are missing.
 */
package com.telrevo.karaoke.ffmpeg;

import android.content.Context;
import android.graphics.Bitmap;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.audio_only.AudioOnlyUtils;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.remoteconfig.RCLCompressor;
import com.telrevo.karaoke.utils.FileManager;
import com.telrevo.karaoke.utils.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FFmpegUtils {

    /**
     * Constant rate factor passed to libx264 in generateVideoWithWatermark; it is public and not
     * final, so any change to it applies to every later watermark encode.
     */
    public static String FFMPEG_CRF = "26";

    /**
     * Loops the video input endlessly and lays the audio under it, copying the video stream
     * without re-encoding. A non-empty duration is passed straight to -t to cap the output length;
     * otherwise the output ends with the audio. Returns false without running FFmpeg when either
     * input file is missing or the output path is null.
     */
    public static boolean mergeAudioOnlyLoopVideoWithAudio(String inputVideo, String inputAudio, String duration, String outputVideo) {
        if (inputVideo != null && new File(inputVideo).exists() &&
                inputAudio != null && new File(inputAudio).exists() &&
                outputVideo != null) {
            Logs.d("ffmpeg_log", "mergeAudioOnlyLoopVideoWithAudio: " + inputVideo + " WITH " + inputAudio);
            String durationArg = "";
            String durationString = "";
            if (duration != null && !duration.isEmpty()) {
                durationArg = "-t";
                durationString = duration;
                Logs.d("ffmpeg_log", "duration received: " + durationArg + " " + durationString);
            }
            int rc;
            // A looped input never ends on its own, so -t or -shortest must bound the output;
            // without a duration, -shortest stops it when the audio input runs out.
            if (!durationArg.isEmpty()) {
                // Only the first video stream of the looped input and the first audio stream of
                // the second input are mapped, so any audio inside the video file is dropped.
                rc = FFmpeg.execute(new String[]{
                        "-stream_loop", "-1",
                        "-i", inputVideo,
                        "-i", inputAudio,
                        durationArg, durationString,
                        "-map", "0:v:0",
                        "-map", "1:a:0",
                        "-c:v", "copy",
                        "-y",
                        outputVideo
                });
            } else {
                rc = FFmpeg.execute(new String[]{
                        "-stream_loop", "-1",
                        "-i", inputVideo,
                        "-i", inputAudio,
                        "-shortest",
                        "-map", "0:v:0",
                        "-map", "1:a:0",
                        "-c:v", "copy",
                        "-y",
                        outputVideo
                });
            }


            Logs.d("ffmpeg_log", outputVideo + " created? " + (rc == 0));
            // The result comes from the file's existence rather than rc, so a file already at
            // outputVideo counts as success even when this run failed.
            return new File(outputVideo).exists();
        } else {
            Logs.d("ffmpeg_log", "mergeAudioOnlyLoopVideoWithAudio failed: " + inputVideo + ", " + inputAudio);
            return false;
        }
    }

    /**
     * Puts a watermark over the input video, plus a bordered circular picture when songText is
     * non-empty. Intermediate PNG paths come from inputFileName by replacing ".mp4": /x/rec.mp4
     * gives /x/rec_w.png, /x/rec_w_border.png and /x/rec_w_pic.png. Each is deleted or renamed to
     * /x/rec_overlay.png before the final overlay. If the border or picture step exits with code
     * 1, the last good stage is used instead, so the video still gets a partial overlay.
     */
    public static boolean mergeTextsAndIconsWithInput(Context context, String profileIconUrl, String artistText, String songText, String inputFileName, String outputFileName) {
        if (inputFileName != null && new File(inputFileName).exists() && outputFileName != null) {
            String audioOnlyPath = AudioOnlyUtils.getAudioOnlyPath(context);
            String overlayTransparentFilePath = audioOnlyPath + "/" + AudioOnlyUtils.FILE_NAME_OVERLAY_TRANSPARENT;
            // The assets are copied into the audio-only folder before any command runs because
            // FFmpeg reads its inputs from file paths; the last argument is false for these and
            // true only for the watermark.
            FileUtil.copyAssetFileToSDCard(context, AudioOnlyUtils.FILE_NAME_OVERLAY_TRANSPARENT, overlayTransparentFilePath, false);

            String borderPicFilePath = audioOnlyPath + "/" + AudioOnlyUtils.FILE_NAME_BORDER_PIC;
            FileUtil.copyAssetFileToSDCard(context, AudioOnlyUtils.FILE_NAME_BORDER_PIC, borderPicFilePath, false);

            String useHeadphonesFilePath = audioOnlyPath + "/" + AudioOnlyUtils.FILE_NAME_USE_HEADPHONES;
            FileUtil.copyAssetFileToSDCard(context, AudioOnlyUtils.FILE_NAME_USE_HEADPHONES, useHeadphonesFilePath, false);

            String openSansRegularFilePath = audioOnlyPath + "/" + AudioOnlyUtils.FILE_NAME_OPENSANS_REGULAR_NAME;
            FileUtil.copyAssetFileToSDCard(context, AudioOnlyUtils.FILE_NAME_OPENSANS_REGULAR_FONTS_PATH, openSansRegularFilePath, false);

            String openSansBoldFilePath = audioOnlyPath + "/" + AudioOnlyUtils.FILE_NAME_OPENSANS_BOLD_NAME;
            FileUtil.copyAssetFileToSDCard(context, AudioOnlyUtils.FILE_NAME_OPENSANS_BOLD_FONTS_PATH, openSansBoldFilePath, false);


            String watermarkFilePath = audioOnlyPath + "/" + AudioOnlyUtils.FILE_NAME_MIXI_WATERMARK;
            FileUtil.copyAssetFileToSDCard(context, AudioOnlyUtils.FILE_NAME_MIXI_WATERMARK, watermarkFilePath, true);

            // Without a profile picture only the watermark is put on the video
            if (!Utilities.isNotEmpty(songText)) {
                // overlay=(0):(60) puts the watermark's top-left corner at x 0, y 60 of the frame;
                // audio is copied unchanged while video is re-encoded with the superfast preset.
                String[] watermarkCommand = new String[] {
                        "-i", inputFileName,
                        "-i", watermarkFilePath,
                        "-filter_complex", "overlay=(0):(60)",
                        "-c:a", "copy",
                        "-preset", "superfast",
                        "-y",
                        outputFileName
                };
                long start = System.currentTimeMillis();
                int rc = FFmpeg.execute(watermarkCommand);
                Utilities.logCat("ffmpeg 2: " + (System.currentTimeMillis() - start));
                Logs.d("ffmpeg_log", "mergeTextsAndIconsWithInput logo res? " + (rc == 0 ? "succeeded" : "failed"));
                return new File(outputFileName).exists();
            }

            // The overlay image is built step by step: watermark, picture border, profile picture
            String overlayPath = inputFileName.replace(".mp4", "_overlay.png");
            String overlayWithWatermarkPath = inputFileName.replace(".mp4", "_w.png");
            // The first stage composes the transparent overlay asset and the watermark into a
            // still PNG without touching the video, so the later stages work only on images.
            String[] overlayCommand = new String[] {
                    "-i", overlayTransparentFilePath,
                    "-i", watermarkFilePath,
                    "-filter_complex", "overlay=(0):(60)",
                    "-c:a", "copy",
                    "-preset", "superfast",
                    "-y",
                    overlayWithWatermarkPath
            };
            long start2 = System.currentTimeMillis();
            int rc = FFmpeg.execute(overlayCommand);
            Utilities.logCat("ffmpeg 2: " + (System.currentTimeMillis() - start2));
            Logs.d("ffmpeg_log", "mergeTextsAndIconsWithInput logo res? " + (rc == 0 ? "succeeded" : "failed"));
            // Only exit code 1 ends the method here with false, before any video is written.
            if (rc == 1) {
                return false;
            }

            // The circle picture is loaded from songText into the split folder under a name built
            // from the current milliseconds plus "_circle.png". On failure the path is an empty
            // string, and the picture step's input then fails.
            String profilePic = generateCircleImage(context, songText, FileManager.getSplitPath(context), System.currentTimeMillis() + "_circle.png");
            String overlayWithWatermarkAndBorderPicPath = inputFileName.replace(".mp4", "_w_border.png");
            // scale2ref sizes the border image (input 1) against the base and outputs them as [wm]
            // and [base]. The width (300/300)*175 evaluates to 175, so the border is 175x175,
            // centred horizontally with its top at y 343. On a 540-pixel-wide base, x =
            // (540-175)/2 = 182.5.
            String[] borderCommand = new String[] {
                    "-i", overlayWithWatermarkPath,
                    "-i", borderPicFilePath,
                    "-filter_complex",
                    "[1:v][0:v]scale2ref=" +
                            "(300/300)*175:175" +
                            "[wm][base];" +
                            "[base][wm]overlay=(main_w-overlay_w)/2:(343)",
                    "-c:a", "copy",
                    "-preset", "superfast",
                    "-y",
                    overlayWithWatermarkAndBorderPicPath
            };
            long start4 = System.currentTimeMillis();
            int rcBorder = FFmpeg.execute(borderCommand);
            Utilities.logCat("ffmpeg 4: " + (System.currentTimeMillis() - start4));
            Logs.d("ffmpeg_log", "mergeTextsAndIconsWithInput resPicBorder res? "+ (rcBorder == 0 ? "succeeded" : "failed"));
            // A border failure with code 1 falls back to the watermark-only image, which is
            // renamed to the overlay name and laid on the video without border or picture.
            if (rc == 0 && rcBorder == 1) {
                try {
                    // File.renameTo reports failure through its boolean result, which is ignored
                    // here; the catch only covers thrown exceptions such as a SecurityException.
                    new File(overlayWithWatermarkPath).renameTo(new File(overlayPath));
                } catch (Exception e) {
                    Logs.d("audio_only_log", "rename exception: " + e.getMessage());
                    e.printStackTrace();
                }
                overlayImageOnVideo(overlayPath, inputFileName, outputFileName);
                // The fallback paths also report success only when the output video was
                // written.
                return new File(outputFileName).exists();
            }

            String overlayWithWatermarkAndPicPath = inputFileName.replace(".mp4", "_w_pic.png");
            // The 168x168 picture is centred on the 175x175 border with the same top edge at y
            // 343. It therefore sits 3.5 pixels inside the border on each side and 7 pixels above
            // the border's bottom edge.
            String[] picCommand = new String[] {
                    "-i", overlayWithWatermarkAndBorderPicPath,
                    "-i", profilePic,
                    "-filter_complex",
                    "[1:v][0:v]scale2ref=" +
                            "(300/300)*168:168" +
                            "[wm][base];" +
                            "[base][wm]overlay=(main_w-overlay_w)/2:(343)",
                    "-c:a", "copy",
                    "-preset", "superfast",
                    "-y",
                    overlayWithWatermarkAndPicPath
            };
            long start5 = System.currentTimeMillis();
            int rcPic = FFmpeg.execute(picCommand);
            Utilities.logCat("ffmpeg 5: " + (System.currentTimeMillis() - start5));
            Logs.d("ffmpeg_log", "mergeTextsAndIconsWithInput resPic res? "+ (rcPic == 0 ? "succeeded" : "failed") + ", " + profilePic);
            // When the picture step fails with code 1, the watermark-only stage is deleted and the
            // bordered stage becomes the overlay, so the video gets the border without a picture.
            if (rc == 0 && rcPic == 1) {
                try {
                    new File(overlayWithWatermarkPath).delete();
                } catch (Exception e) {
                    Logs.d("audio_only_log", "delete1 exception: " + e.getMessage());
                    e.printStackTrace();
                }
                try {
                    new File(overlayWithWatermarkAndBorderPicPath).renameTo(new File(overlayPath));
                } catch (Exception e) {
                    Logs.d("audio_only_log", "rename exception: " + e.getMessage());
                    e.printStackTrace();
                }
                overlayImageOnVideo(overlayPath, inputFileName, outputFileName);
                return new File(outputFileName).exists();
            }

            // On the normal path both earlier stages are removed, and the stage with watermark,
            // border and picture becomes the overlay image.
            try {
                new File(overlayWithWatermarkPath).delete();
            } catch (Exception e) {
                Logs.d("audio_only_log", "delete1 exception: " + e.getMessage());
                e.printStackTrace();
            }
            try {
                new File(overlayWithWatermarkAndBorderPicPath).delete();
            } catch (Exception e) {
                Logs.d("audio_only_log", "delete1 exception: " + e.getMessage());
                e.printStackTrace();
            }
            try {
                new File(overlayWithWatermarkAndPicPath).renameTo(new File(overlayPath));
            } catch (Exception e) {
                Logs.d("audio_only_log", "rename exception: " + e.getMessage());
                e.printStackTrace();
            }
            overlayImageOnVideo(overlayPath, inputFileName, outputFileName);
            return new File(outputFileName).exists();
        } else {
            Logs.d("ffmpeg_log", "mergeTextsAndIconsWithInput failed: " + inputFileName + ", " + outputFileName);
            return false;
        }
    }

    /**
     * Joins the headphone or no-headphone settings of compressor into a colon-separated list of
     * field=value pairs, skipping entries whose key or value Utilities.isNotEmpty rejects. first
     * flips only after a pair is appended, so a skipped first entry never leaves a leading colon.
     * {ratio=4, attack=20} gives "ratio=4:attack=20" or "attack=20:ratio=4", since HashMap
     * iteration order is unspecified. A null compressor, a null or empty map, or no usable entry
     * gives the built-in default.
     */
    public static String generateCompress(RCLCompressor compressor, boolean hasHeadphones) {
        String compress = "";
        if (compressor != null) {
            HashMap<String, String> hashMap = hasHeadphones ? compressor.getHeadphones() : compressor.getNoHeadphones();
            if (hashMap != null && hashMap.size() > 0) {
                boolean first = true;
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    String field = entry.getKey();
                    String value = entry.getValue();
                    if (Utilities.isNotEmpty(field) && Utilities.isNotEmpty(value)) {
                        compress += (first ? "" : ":") + field + "=" + value;
                        first = false;
                    }
                }
            }
        }
        if (Utilities.isNotEmpty(compress)) {
            Utilities.logCat("generateCompress: " + compress);
            return compress;
        }
        return "threshold=0.0316:ratio=4:attack=15:release=500:mix=1:makeup=5";
    }

    /**
     * Loads imgUrl through Glide as a bitmap with disk and memory caches skipped, applies Glide's
     * circle crop and then FileUtil's rounded crop, and saves the result as
     * destFolder/destImgPath. target.get() blocks the calling thread until the image arrives. Any
     * exception, including a failed load, is logged and turned into an empty string instead of a
     * path.
     */
    private static String generateCircleImage(Context context, String imgUrl, String destFolder, String destImgPath) {
        try {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(imgUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            FutureTarget<Bitmap> target = requestBuilder.apply(RequestOptions.circleCropTransform()).submit();
            FileUtil.saveBitmapWithTransparencyToInternalStorage(FileUtil.getRoundedCroppedBitmap(target.get()), new File(destFolder), destImgPath);
            Logs.d("audio_only_log", "saved to " + destFolder + "/" + destImgPath);
            return destFolder + "/" + destImgPath;
        } catch (Exception e) {
            Logs.d("audio_only_log", "exception when trying to download cover profile pic as " + e.getMessage());
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Draws the image over the video with its top-left corner at the frame's origin, re-encoding
     * the video with the superfast preset and copying the audio. The exit code is only logged, so
     * callers judge success by the output file.
     */
    private static void overlayImageOnVideo(String imagePath, String videoPath, String outputVideoPath) {
        Logs.d("ffmpeg_log", "imagePath: " + imagePath + ", videoPath: " + videoPath + ", outputPath: " + outputVideoPath);
        // Logs whether both inputs exist before running, since a missing overlay after a failed
        // rename shows up only as an FFmpeg failure.
        Logs.d("ffmpeg_log",
                "imagePath: " + (imagePath != null ? new File(imagePath).exists() : "null") + ", videoPath: " + (videoPath != null ? new File(videoPath).exists() : "null"));
        String[] command = new String[] {
                "-i", videoPath,
                "-i", imagePath,
                "-filter_complex",
                "[0:v]" +
                        "[1:v]" +
                        "overlay=0:0",
                "-preset", "superfast",
                "-c:a", "copy",
                "-y",
                outputVideoPath
        };

        long start5 = System.currentTimeMillis();
        int rc = FFmpeg.execute(command);
        long end5 = System.currentTimeMillis();
        Utilities.logCat("ffmpeg 5: " + (end5 - start5));
        Logs.d("audio_only_log", "video with overlay succeeded? " + rc);
    }

    /**
     * Writes the frame at time zero of videoPath to thumbnailPath, overwriting any existing file
     * because of -y; the image format follows from thumbnailPath's extension. Success here means
     * exit code 0, unlike the merge methods, and any exception gives false.
     */
    public static boolean generateThumbnailFromVideo(String videoPath, String thumbnailPath) {
        try {
            int rc = FFmpeg.execute(new String[] {
                            "-y",
                            "-i", videoPath,
                            "-ss", "00:00:00.000",
                            "-vframes", "1",
                            thumbnailPath
                    }
            );
            return rc == 0;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Re-encodes the video with libx264 at FFMPEG_CRF, draws the watermark at x 28, y 0 and
     * encodes the audio as AAC. An existing file at withWatermarkPath is returned as success
     * without running FFmpeg, so it is never regenerated here. Mapping 0:a without "?" makes
     * FFmpeg fail on an input that has no audio stream.
     */
    public static boolean generateVideoWithWatermark(Context context, String videoPath, String withWatermarkPath) {
        if (videoPath != null && new File(videoPath).exists() &&
                withWatermarkPath != null) {

            if (Utilities.isNotEmpty(withWatermarkPath) && new File(withWatermarkPath).exists()) {
                return true;
            }

            // Unlike mergeTextsAndIconsWithInput, the watermark asset goes to the split folder and
            // is copied with false as the last argument.
            String watermarkFilePath = FileManager.getSplitPath(context) + "/" + AudioOnlyUtils.FILE_NAME_MIXI_WATERMARK;
            FileUtil.copyAssetFileToSDCard(context, AudioOnlyUtils.FILE_NAME_MIXI_WATERMARK, watermarkFilePath, false);
            int rc = FFmpeg.execute(new String[] {
                    "-i", videoPath,
                    "-i", watermarkFilePath,
                    "-filter_complex", "overlay=28:0",
                    "-vcodec", "libx264",
                    "-crf", FFMPEG_CRF,
                    "-preset", "superfast",
                    "-c:a", "aac",
                    "-map", "0:v",
                    "-map", "0:a",
                    "-shortest",
                    "-y",
                    withWatermarkPath
            });

            Logs.d("watermark_log", "video with watermark generated? " + rc + ": " + withWatermarkPath);
            return new File(withWatermarkPath).exists();

        } else {
            Logs.d("ffmpeg_log", "mergeTextsAndIconsWithInput failed: " + videoPath + ", " + withWatermarkPath);
            return false;
        }
    }

    /**
     * Builds a per-song looping video: copies the song's assets, makes art_full through
     * generateAudioOnlyArtFullForSongDb, then overlays the sparkles WebM on that still art. The
     * art step's result is only logged; the check that counts is whether both the art and the
     * sparkles file exist. An existing output file is reused, so the FFmpeg step runs once per
     * song.
     */
    public static boolean generateAudioOnlyArtFullWithWebmLoopForSongDb(Context context, String songId) {
        AudioOnlyUtils.copyAssetsToInternal(context, songId);

        boolean resized = generateAudioOnlyArtFullForSongDb(context, songId);
        Logs.d("audio_only_log", "ffmpeg generate audio only art_full.jpg succeeded? " + resized + ". " + AudioOnlyUtils.getAudioOnlyArtFullPathForSongDb(context, songId));
        String fullFilePath = AudioOnlyUtils.getAudioOnlyArtFullPathForSongDb(context, songId);
        String webmPath = AudioOnlyUtils.getAudioOnlySparklesPathForSongDb(context);
        if (fullFilePath == null || !new File(fullFilePath).exists() || webmPath == null || !new File(webmPath).exists()) {
            return false;
        }

        String saveFilePath = AudioOnlyUtils.getAudioOnlyArtFullWithWebmPathForSongDb(context, songId);
        if (!new File(saveFilePath).exists()) {
            // -stream_loop -1 repeats the still art without end, and -c:v libvpx before the second
            // -i picks the decoder for the WebM input. overlay=shortest=1 ends the output with the
            // sparkles clip, which bounds the endless loop.
            int rc = FFmpeg.execute(new String[] {
                    "-stream_loop",
                    "-1",
                    "-i",
                    fullFilePath,
                    "-c:v",
                    "libvpx",
                    "-i",
                    webmPath,
                    "-filter_complex",
                    "overlay=shortest=1",
                    "-y",
                    saveFilePath
            });
            Logs.d("ffmpeg_log", "art_full_webm.mp4 created? " + (rc == 0));

        } else {
            Logs.d("ffmpeg_log", "art_full_webm.mp4 already exists");
        }
        return new File(saveFilePath).exists();
    }

    /**
     * Needs both the gradient background and the song art. The art is scaled to 540x540 into a
     * sibling file, for example art.jpg becomes art_resized.jpg, and then padded to 540x960. Both
     * outputs are cached by path, so a file left from an earlier run is reused even if its source
     * has changed.
     */
    private static boolean generateAudioOnlyArtFullForSongDb(Context context, String songId) {
        String bgFilePath = AudioOnlyUtils.getAudioOnlyGradientBgPathForSongDb(context);
        String artFilePath = AudioOnlyUtils.getAudioOnlyArtPathForSongDb(context, songId);
        if (bgFilePath == null || !new File(bgFilePath).exists() || artFilePath == null || !new File(artFilePath).exists()) {
            Logs.d("ffmpeg_log", "generateAudioOnlyArtModified failed");
            return false;
        }
        // Resize the art to 540x540, then pad it onto the 540x960 gradient background
        String resizedArtPath = artFilePath.replace(".jpg", "_resized.jpg");
        if (!new File(resizedArtPath).exists()) {
            int rc = FFmpeg.execute(new String[] {
                    "-i", artFilePath, "-vf", "scale=540:540", resizedArtPath
            });
            Logs.d("ffmpeg_log", "art_resized.jpg created? " + (rc == 0));

        } else {
            Logs.d("ffmpeg_log", "art_resized.jpg already exists");
        }
        String resultArtPath = AudioOnlyUtils.getAudioOnlyArtFullPathForSongDb(context, songId);
        if (!new File(resultArtPath).exists()) {
            // pad places the 540x540 art at x 0, y oh-ih = 960-540 = 420, filling the bottom of
            // the tall frame. The background is then overlaid at 0:0 on top of it, so the art
            // shows only where the background is transparent.
            int rc = FFmpeg.execute(new String[] {
                    "-i", resizedArtPath,
                    "-i", bgFilePath,
                    "-filter_complex", "[0]pad=540:960:0:oh-ih[x];[x][1]overlay=0:0",
                    "-pix_fmt", "rgba",
                    resultArtPath
            });
            Logs.d("ffmpeg_log", "art_full.jpg created? " + (rc == 0));

        } else {
            Logs.d("ffmpeg_log", "art_full.jpg already exists");
        }
        return new File(resultArtPath).exists();
    }
}
