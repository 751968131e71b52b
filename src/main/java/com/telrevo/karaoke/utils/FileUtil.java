/*
 * Static helpers that copy bytes between assets, content uris, plain files and the MediaStore, all
 * through one private 8 KB buffer loop. They also build the paths of the clean and noise record
 * files in the Split folder, read and write text, save and crop bitmaps, and query free storage.
 * Most methods catch their own failures, log them under one tag, and return null or -1 or do
 * nothing; copyFile instead throws IOException. The record-file paths come from
 * FileManager.getSplitPath, which creates the Split folder as it goes. Each method opens and
 * closes its own streams, and no state is kept between calls.
 */
package com.telrevo.karaoke.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.telrevo.karaoke.localsongs.LocalSongsUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: copies from assets, uris and files, the clean/noise record files, bitmaps, storage
 * sizes.
 */
public class FileUtil {

    /**
     * Log tag used by every Log.d call in this class.
     */
    private static final String TAG = "file_log";

    /**
     * Names of the voice-clean outputs; getCleanPath and getNoisePath place them in the Split
     * folder.
     */
    public static final String FILE_RECORD_CLEAN = "record_clean.wav";
    public static final String FILE_RECORD_NOISE = "record_noise.wav";

    /**
     * Copies the picked uri into filesDir/dirName under its display name and returns the new path,
     * or null when the copy fails.
     */
    public static String copyFileToInternalStorage(Context context, Uri uri, String dirName) {
        // Fallback name used when the provider gives no display name; if this is null too, new
        // File(name) below throws, and the method returns null.
        String name = uri.getLastPathSegment();
        // A failing query is ignored and the fallback name stays in use.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (Exception ignore) {
        }
        File dir = new File(context.getFilesDir(), dirName);
        dir.mkdirs();
        try {
            // getName() keeps only the last path component of the display name, so the copy always
            // lands directly in dir; an existing file of that name is overwritten.
            File output = new File(dir, new File(name).getName());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(output)) {
                copy(in, out);
            }
            return output.getAbsolutePath();
        } catch (Exception e) {
            Log.d(TAG, "copyFileToInternalStorage: " + e.getMessage());
            return null;
        }
    }

    public static String getWeightsPath(Context context) {
        // The weights file sits directly in the files dir, not in a subfolder.
        return context.getFilesDir().getAbsolutePath() + File.separator + LocalSongsUtils.WEIGHTS_DAT;
    }

    /**
     * Copies the separation weights from the assets into the files dir once, if the assets hold
     * them. Otherwise they come from the download in LocalSongsUtils.
     */
    public static void copyWeightsToInternal(Context context) {
        // With overwrite false, an existing weights file is kept, so later runs do no copy; a
        // missing asset is only logged.
        copyAssetFileToSDCard(context, LocalSongsUtils.WEIGHTS_DAT, getWeightsPath(context), false);
    }

    public static void copyAssetFileToSDCard(Context context, String assetName, String destPath, boolean overwrite) {
        File dest = new File(destPath);
        // An existing dest is left untouched unless overwrite is true.
        if (dest.exists() && !overwrite) {
            return;
        }
        // destPath needs a directory part, since getParentFile() is null for a bare file name.
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
        } catch (IOException e) {
            Log.d(TAG, "copyAssetFileToSDCard " + assetName + ": " + e.getMessage());
        }
    }

    /**
     * Unlike the other copy helpers, failures reach the caller as IOException; dst is created or
     * truncated.
     */
    public static void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        }
    }

    /**
     * Reads 8192-byte chunks until read returns -1 and writes only the bytes actually read, so the
     * last short chunk is not padded; the caller owns and closes both streams.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Deletes a downloaded db file and the json unzipped next to it, so the next start downloads it
     * again. type is the caller's db type (1 = mididb, -1 = unknown); both are deleted the same way.
     */
    public static void deleteDb(Context context, String folder, String fileName, int type) {
        // The delete result is only logged, so a missing file just logs false.
        File db = new File(folder, fileName);
        Log.d(TAG, "deleteDb " + db + " type " + type + ": " + db.delete());
        // For "songs.zip" the sibling "songs.json" is deleted too; replace changes every ".zip" in
        // the name.
        if (fileName.endsWith(".zip")) {
            new File(folder, fileName.replace(".zip", ".json")).delete();
        }
    }

    /**
     * A null path is ignored, and a failed delete is silent.
     */
    public static void deleteFileFromStorage(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static String getCleanPath(Context context) {
        return FileManager.getSplitPath(context) + File.separator + FILE_RECORD_CLEAN;
    }

    public static String getNoisePath(Context context) {
        return FileManager.getSplitPath(context) + File.separator + FILE_RECORD_NOISE;
    }

    public static boolean isCleanFileExist(Context context) {
        return new File(getCleanPath(context)).exists();
    }

    public static boolean isNoiseFileExist(Context context) {
        return new File(getNoisePath(context)).exists();
    }

    /**
     * Deletes the voice-clean outputs of the record (EditorActivity's clean writes them next to
     * record.wav).
     */
    public static void deleteRecordCleanNoise(Context context) {
        // Both deletes are attempted; a file that does not exist is not an error.
        new File(getCleanPath(context)).delete();
        new File(getNoisePath(context)).delete();
    }

    public static String getStringFromFile(String path) {
        // The buffer is sized from File.length() cast to int, and the whole file is read in one
        // readFully and decoded as UTF-8; a missing file has length 0, the open then throws, and
        // null is returned.
        byte[] bytes = new byte[(int) new File(path).length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            in.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.d(TAG, "getStringFromFile: " + e.getMessage());
            return null;
        }
    }

    /**
     * Creates or truncates the file at path; context is not used, and errors are only logged.
     */
    public static void saveTextContent(String content, String path, Context context) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.d(TAG, "saveTextContent: " + e.getMessage());
        }
    }

    /** "/a/b/name.mp4" gives "name.mp4". */
    public static String getFileNameWithExtensionFromPath(String path) {
        // Splits on '/' only; a path without '/' comes back whole, because lastIndexOf gives -1
        // and substring starts at 0.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** "name.mp3" gives "name". */
    public static String getOnlyFileName(String fileName) {
        // dot > 0 keeps a name that starts with a dot, such as ".nomedia", whole; a name without a
        // dot is returned unchanged.
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** Free bytes of the external storage, or -1 when it is not mounted or unreadable. */
    public static long getAvailableExternalMemorySize() {
        try {
            // An unmounted volume gives -1 before StatFs is asked.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return -1;
            }
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        } catch (Exception e) {
            return -1;
        }
    }

    public static long getAvailableInternalMemorySize() {
        try {
            // Free bytes of the data partition, or -1 if StatFs fails.
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        } catch (Exception e) {
            return -1;
        }
    }

    public static void showMessage(final Activity activity, final String message) {
        // Can be called from a background thread, because the toast is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void openAppSetting(Activity activity) {
        // Opens the system details page of this app's own package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Copies the video into the public Movies folder under outputName: through MediaStore from API
     * 29, before that as a file plus a media scan.
     */
    public static void copyVideoToGallery(Context context, String srcPath, String outputName) {
        try {
            // From API 29 a MediaStore row is inserted under Movies with mime type video/mp4, and
            // its uri is opened for writing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, outputName);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                try (InputStream in = new FileInputStream(srcPath);
                     OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    copy(in, out);
                }
            } else {
                // Before API 29 the file is written straight into the public Movies folder,
                // replacing one of the same name, and SingleMediaScanner then registers it with
                // the media store.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                dir.mkdirs();
                File dst = new File(dir, outputName);
                copyFile(new File(srcPath), dst);
                new SingleMediaScanner(context, dst);
            }
        } catch (Exception e) {
            // Failures on either path are only logged.
            Log.d(TAG, "copyVideoToGallery: " + e.getMessage());
        }
    }

    /** Saves as JPEG into dir and returns the path, or null on failure. */
    public static String saveBitmapToInternalStorage(Bitmap bitmap, File dir, String fileName) {
        return saveBitmap(bitmap, dir, fileName, Bitmap.CompressFormat.JPEG);
    }

    /** Saves as PNG, so the transparent corners stay transparent. */
    public static String saveBitmapWithTransparencyToInternalStorage(Bitmap bitmap, File dir, String fileName) {
        return saveBitmap(bitmap, dir, fileName, Bitmap.CompressFormat.PNG);
    }

    private static String saveBitmap(Bitmap bitmap, File dir, String fileName, Bitmap.CompressFormat format) {
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100; the PNG format ignores the quality value.
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.d(TAG, "saveBitmap: " + e.getMessage());
            return null;
        }
    }

    /** The largest centred circle of the bitmap on a transparent square. */
    public static Bitmap getRoundedCroppedBitmap(Bitmap bitmap) {
        // The output square takes the shorter side, so a 400x300 bitmap gives a 300x300 output.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle is drawn first as a mask; SRC_IN then keeps bitmap pixels only inside it,
        // leaving the corners transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // These offsets centre the bitmap: for 400x300 the left is (300 - 400) / 2 = -50, which
        // trims 50 px from each side.
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }
}
