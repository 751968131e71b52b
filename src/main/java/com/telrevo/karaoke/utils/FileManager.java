package com.telrevo.karaoke.utils;

import android.content.Context;

import com.telrevo.karaoke.R;

import java.io.File;

/**
 * Paths of the app's working folders under the files dir: Split (songs, stems, overlays, records)
 * and the mixi folder (merge and snapshot outputs).
 */
public class FileManager {

    public static final String SPLIT = "Split";
    public static final String OVERLAYS = "overlays";

    public static String getSplitPath(Context context) {
        return getDir(new File(context.getFilesDir(), SPLIT));
    }

    public static String getMixiPath(Context context) {
        return getDir(new File(context.getFilesDir(), context.getString(R.string.mixi)));
    }

    private static String getDir(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The folder the frames of an overlay are extracted into: baseDir/overlays/<name>, where name
     * is the effect key's file name without extension and with "_" for spaces
     * ("overlays/Gold Sparkle.webm" gives "Gold_Sparkle").
     */
    public static File getWebmEffectExtractedFile(String effectKey, String baseDir) {
        String name = effectKey.substring(effectKey.lastIndexOf('/') + 1);
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        return new File(baseDir + File.separator + OVERLAYS, name.replace(" ", "_"));
    }

    /**
     * Records when a cached file ("songdb/<name>", "overlays/<name>") was last used, in the app
     * preferences under "touch_" + path.
     */
    public static void touchFile(String relativePath) {
        DataUtils.savePreference("touch_" + relativePath, System.currentTimeMillis());
    }

    /** Deletes the temporary outputs in the mixi folder; called when the app is killed. */
    public static void deleteTempFiles(Context context) {
        File[] files = new File(getMixiPath(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
