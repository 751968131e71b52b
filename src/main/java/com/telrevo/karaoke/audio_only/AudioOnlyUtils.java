/*
 * Builds file paths under the app's internal files directory for audio-only assets and per-song
 * art, and copies the bundled gradient background and sparkles assets there. The songdb builders
 * join the files dir, songdb, the song id and a fixed name; the audio_only builders either just
 * concatenate or also create the directories. copyAssetsToInternal relies on these builders, so
 * asset names and paths must stay in step.
 */
package com.telrevo.karaoke.audio_only;

import android.content.Context;

import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.utils.FileUtil;

import java.io.File;

public class AudioOnlyUtils {


    /**
     * The path builders below spell out audio_only literally instead of reading this field, so
     * changing it moves none of them.
     */
    public static String DIRECTORY_NAME = "audio_only";
    public static String FILE_NAME_COVER_PROFILE_PIC_DEFAULT = "audio_only_pic.png";
    public static String FILE_NAME_IMAGE_PICKER = "image_picker.jpg";
    public static String FILE_NAME_OVERLAY_TRANSPARENT = "overlay_transparent.png";
    public static String FILE_NAME_GRADIENT_BG = "audio_only_gradient_bg.png";
    public static String FILE_NAME_BORDER_PIC = "border_pic.png";
    public static String FILE_NAME_MIXI_WATERMARK = "mixi_watermark.png";
    public static String FILE_NAME_USE_HEADPHONES = "use_headphones.png";
    public static String FILE_NAME_SPARKLES = "sparkles.webm";
    public static String FILE_NAME_OPENSANS_REGULAR_NAME = "opensans_regular.ttf";
    /**
     * Same font name with a fonts/ folder prefix.
     */
    public static String FILE_NAME_OPENSANS_REGULAR_FONTS_PATH = "fonts/"+FILE_NAME_OPENSANS_REGULAR_NAME;
    public static String FILE_NAME_OPENSANS_BOLD_NAME = "opensans_bold.ttf";
    public static String FILE_NAME_OPENSANS_BOLD_FONTS_PATH = "fonts/"+FILE_NAME_OPENSANS_BOLD_NAME;

    public static String FILE_NAME_ART = "art.jpg";
    public static String FILE_NAME_ART_FULL = "art_full.jpg";
    public static String FILE_NAME_ART_FULL_WITH_WEBM = "art_full_webm.mp4";


    /**
     * A suffix including the leading underscore, appended to a base name: song would become
     * song_output.mp4.
     */
    public static String FILE_OUTPUT_EXTENSION = "_output.mp4";

    /**
     * The art file is only checked and logged, not copied; the gradient and sparkles assets are
     * copied to their audio_only paths, and each result is logged by checking existence
     * afterwards.
     */
    public static void copyAssetsToInternal(Context context, String songDbId) {

        //ART
        String art_bg_path_songdb = getAudioOnlyArtPathForSongDb(context, songDbId);
        Logs.d("audio_only_log", "asset " + art_bg_path_songdb + " exists? " + new File(art_bg_path_songdb).exists());

        //GRADIENT BG
        String gradient_bg_path_songdb = getAudioOnlyGradientBgPathForSongDb(context);
        FileUtil.copyAssetFileToSDCard(context, FILE_NAME_GRADIENT_BG, gradient_bg_path_songdb, false);
        Logs.d("audio_only_log", "asset " + FILE_NAME_GRADIENT_BG + " copied?: " + new File(gradient_bg_path_songdb).exists());

        //SPARKLES
        String sparkles_songdb_path = getAudioOnlySparklesPathForSongDb(context);
        FileUtil.copyAssetFileToSDCard(context, FILE_NAME_SPARKLES, sparkles_songdb_path, false);
        Logs.d("audio_only_log", "asset " + FILE_NAME_SPARKLES + " copied?: " + new File(sparkles_songdb_path).exists());

    }

    public static String getAudioOnlyArtFullPathForSongDb(Context context, String songDbId) {
        // For id 42 this yields the files dir plus /songdb/42_art_full.jpg; the songdb directory
        // is not created here.
        return context.getFilesDir() + "/songdb" + "/" + songDbId + "_" + FILE_NAME_ART_FULL;
    }

    public static String getAudioOnlyArtFullWithWebmPathForSongDb(Context context, String songDbId) {
        return context.getFilesDir() + "/songdb" + "/" + songDbId + "_" + FILE_NAME_ART_FULL_WITH_WEBM;
    }

    public static String getAudioOnlyArtPathForSongDb(Context context, String songDbId) {
        return context.getFilesDir() + "/songdb" + "/" + songDbId + "_" + FILE_NAME_ART;
    }

    /**
     * Returns the path of the cover picture for the given id, or null on failure.
     */
    public static String getAudioOnlyCoverProfilePicPath(Context context, String id) {
        // Calls getAudioOnlyCoversPath, so the covers directory is created as a side effect; an id
        // of 7 gives audio_only/covers/7.png under the files dir.
        try {

            return getAudioOnlyCoversPath(context) + "/" + id + ".png";
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAudioOnlyCoversPath(Context context) {
        String dirPath = context.getFilesDir() + "/" + "audio_only";
        File dir = new File(dirPath);
        // File.mkdir creates one level only, so audio_only must exist before covers can be made; a
        // false return from mkdir is not checked, only thrown exceptions are logged.
        if (!dir.exists()) {
            try {
                dir.mkdir();
            } catch (Exception e) {
                Logs.d("audio_only_log", "getAudioOnlyCoversPath audioonly exception: " + e);
            }
        }
        // dirPath is reused for the covers subfolder, which is the value returned.
        dirPath = context.getFilesDir() + "/audio_only/covers";
        File dir2 = new File(dirPath);
        if (!dir2.exists()) {
            try {
                dir2.mkdir();
            } catch (Exception e) {
                Logs.d("audio_only_log", "getAudioOnlyCoversPath covers exception: " + e);
            }
        }
        return dirPath;
    }

    public static String getAudioOnlyGradientBgPathForSongDb(Context context) {
        // Pure string building: the audio_only directory is not created here, unlike
        // getAudioOnlyPath.
        return context.getFilesDir() + "/audio_only" + "/" + FILE_NAME_GRADIENT_BG;
    }

    public static String getAudioOnlyImagePickerPath(Context context) {
        return context.getFilesDir() + "/audio_only" + "/" + FILE_NAME_IMAGE_PICKER;
    }

    public static String getAudioOnlyPath(Context context) {
        String dirPath = context.getFilesDir() + "/audio_only";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            try {
                dir.mkdir();
            } catch (Exception e) {
                Logs.d("audio_only_log", "getAudioOnlyPath covers exception: " + e);
            }
        }
        return dirPath;
    }

    public static String getAudioOnlySparklesPathForSongDb(Context context) {
        return context.getFilesDir() + "/audio_only" + "/" + FILE_NAME_SPARKLES;
    }
}
