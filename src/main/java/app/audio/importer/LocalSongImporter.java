package app.audio.importer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.telrevo.karaoke.utils.FileUtil;

/**
 * Turns a picked or shared audio Uri into a file the recorder can open: a file Uri is used where
 * it is on older systems, anything else is copied into files/Split off the UI thread. The listener
 * hears the path on the UI thread.
 */
public class LocalSongImporter {

    private final Activity activity;
    private final LocalSongImportListener listener;
    private final Context context;

    public LocalSongImporter(Activity activity, LocalSongImportListener listener, Context context) {
        this.activity = activity;
        this.listener = listener;
        this.context = context.getApplicationContext();
    }

    public void importSong(final Uri uri, final int sdkInt) {
        new Thread(() -> {
            String path = sdkInt < Build.VERSION_CODES.Q && "file".equals(uri.getScheme())
                    ? uri.getPath() : FileUtil.copyFileToInternalStorage(context, uri, "Split");
            activity.runOnUiThread(() -> listener.onLocalSongChosen(path, false, false, false, null));
        }).start();
    }
}
