/*
 * Gates opening local audio files behind a weights data file kept in the app files directory.
 * openLocalSongs first records that file's path and checks its exact size. If the file is valid,
 * it requests storage permission or opens an audio picker. If not, it shows a download
 * confirmation or reopens the progress dialog, and the download callbacks drive the progress
 * dialog and call openLocalSongs again on completion. State is shared through static fields: the
 * download state, the last progress value, the two dialog references and the weights path.
 * openLocalSong reads MediaStore metadata for a chosen path, logs a song label and launches the
 * camera activity with that file as input.
 */
package com.telrevo.karaoke.localsongs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.downloadmanager.DownloadFile;
import com.telrevo.karaoke.downloadmanager.DownloadManager;
import com.telrevo.karaoke.downloadmanager.OnDownloadListener;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.permission.PermissionUtilities;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class LocalSongsUtils {
    /**
     * File name used both as the last segment of the download URL and as the file name in the app
     * files directory.
     */
    public static final String WEIGHTS_DAT = "weights2.dat";
    /**
     * Exact byte length the weights file must have. A file of any other size is treated as
     * missing.
     */
    public static int WEIGHT_FILE_SIZE = 78589992;
    /**
     * Set by openLocalSongs. isValidWeightData reads it, so openLocalSongs must run before any
     * validity check.
     */
    private static String weight_data_path = "";
    /**
     * Request code passed when launching the camera activity for a local song.
     */
    public static int REQUEST_CODE_LOCAL_SONG_LINE_INFOS = 55;

    private static Dialog mAlertDialogWeightDatDownload;
    private static LocalSongsProgressDialog localSongsProgressDialog;
    /**
     * Last progress value sent to the dialog. It is used to skip repeated values and to reopen the
     * dialog at the same percentage.
     */
    private static int currentProgress = 0;
    private static int state = 0; // 0 - not started, 1 - started, 2 - finished
    public static LocalSongsProgressDialog getLocalSongsProgressDialog() {
        return localSongsProgressDialog;
    }

    public static int getCurrentProgress() {
        return currentProgress;
    }

    public static Dialog getAlertDialogWeightDatDownload() {
        return mAlertDialogWeightDatDownload;
    }

    public static void setLocalSongsProgressDialog(LocalSongsProgressDialog localSongsProgressDialog_) {
        localSongsProgressDialog = localSongsProgressDialog_;
    }

    // Download weight data file.
    private static void downloadWeightData(final Context context) {
        // The URL is the configured resource base plus "/" plus the file name. The file is saved
        // under the same name in getFilesDir().
        String url = context.getString(R.string.aws_mixi_weights_dat) + "/" + WEIGHTS_DAT;
        List<DownloadFile> downloadFileList = new ArrayList<DownloadFile> ();
        String destFolder = context.getFilesDir().getAbsolutePath();
        downloadFileList.add(new DownloadFile(url, destFolder, WEIGHTS_DAT));

        DownloadManager.downloadFileFromAws(url, destFolder, WEIGHTS_DAT, new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // On completion the file size is verified. State becomes 2 only if the size
                // matches, otherwise 0 so the confirmation is offered again. openLocalSongs then
                // reruns and, with a valid file, goes straight to the picker.
                LocalSongsUtils.setState(isValidWeightData() ? 2 : 0);
                LocalSongsUtils.openLocalSongs(context);
            }

            @Override
            public void onError(boolean canceled, String errorMessage, String errorDescription) {
                // A failed or canceled download resets state to 0, so the next openLocalSongs
                // shows the confirmation instead of the progress dialog.
                LocalSongsUtils.setState(0);
            }

            @Override
            public void onProgress(int progress) {
                // Every progress callback marks the download as started, so openLocalSongs reopens
                // the progress dialog rather than offering a second download.
                LocalSongsUtils.setState(1);
                Logs.d("local_log", "download progress: " + progress);
                LocalSongsUtils.reportDownloadProgress(context, progress);
            }
        });
    }

    public static void setState(int state_) {
        state = state_;
    }

    public static void startWeightDataDownload(final Context context) {
        LocalSongsUtils.downloadWeightData(context);
    }

    public static void reopenLocalSongsProgressDialog(Context context, int currentLocalSongsProgressDialog) {
        openLocalSongsProgressDialog(context, currentLocalSongsProgressDialog);
    }

    // Get audio info.
    private static String[] getAudioInfo(Context context, String path) {
        // Slots hold title, artist and duration, in that order. The duration slot stays null when
        // parsing fails or no MediaStore row matches.
        String[] resultInfo = new String[3];
        resultInfo[0] = "";
        resultInfo[1] = "";
        File file = null;
        String canonicalPath = null;
        try {
            file = new File(new URI(null, null, path, null).getPath());
            // Canonicalizing removes relative segments and links, because the MediaStore DATA
            // column is compared by exact string.
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
            return resultInfo;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return resultInfo;
        }

        if (null == canonicalPath) {
            return resultInfo;
        }
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projectionFull = {
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.TRACK,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.YEAR};
        // The path is bound as a selection argument, not concatenated into the query.
        String selection = MediaStore.MediaColumns.DATA + " = ?";
        String[] selectionArgs = {canonicalPath};
        String sortOrder = "";
        Cursor cursor = context.getContentResolver().query(uri, projectionFull, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            return resultInfo;
        }
        try {
        // If several rows match, the values from the last row are the ones kept.
        while (cursor.moveToNext()) {
            // getColumnIndex returns -1 when the column is absent. Wrapping it in String.valueOf
            // and parseInt yields the same int.
            int titleColumn = Integer.parseInt(String.valueOf(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
            resultInfo[0] = cursor.getString(titleColumn);

                int artistColumn = Integer.parseInt(String.valueOf(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
            resultInfo[1] = cursor.getString(artistColumn);

                int durationColumn = Integer.parseInt(String.valueOf(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
            resultInfo[2] = cursor.getString(durationColumn);
        }
        } finally {
            // The cursor is closed even if reading a column throws.
            cursor.close();
        }
        return resultInfo;
    }

    public static void reportDownloadProgress(Context context, int progress) {
        updateLocalSongsProgressDialog(context, progress);
    }

    // Check if weight data is valid. Only the file size is checked here.
    private static boolean isValidWeightData() {
        File fWeights = new File(weight_data_path);
        if (fWeights.exists()) {
            Logs.d("local_log", "Weight Data Size = " + fWeights.length());
            // The length must match exactly. For example, a partial download of 40000000 bytes
            // fails this check, and only 78589992 bytes passes.
            return fWeights.length() == WEIGHT_FILE_SIZE;
        }
        return false;
    }

    // Open local song.
    public static void openLocalSong(Context context, String url) {
        // url is treated as a filesystem path. A path that doesn't exist shows the invalid-song
        // message instead.
        File f = new File(url);
        if (f.exists()) {
            String[] audioInfo = getAudioInfo(context, url);

            // The duration string, possibly null, goes to the storage check. If it fails, the
            // method returns with no further action here.
            if(!Utilities.isAvailableStroageSize(context, audioInfo[2]))
                return;

            // treat missing title or artist as <unknown>
            if (audioInfo[0] == null) {
                audioInfo[0] = "<unknown>";
            }
            if (audioInfo[1] == null) {
                audioInfo[1] = "<unknown>";
            }
            String songDetails = "";
            // The label is the title, or the file name when the title is empty or unknown, with "
            // - artist" added when the artist is known. For example, title "Song" and artist
            // "Band" give "Song - Band".
            if (!audioInfo[0].equals("") && !audioInfo[0].equals("<unknown>")) {
                songDetails = audioInfo[0];
            } else {
                songDetails = FileUtil.getOnlyFileName(f.getName());
            }
            if (!audioInfo[1].equals("") && !audioInfo[1].equals("<unknown>")) {
                songDetails += " - " + audioInfo[1];
            }

            EventTracker.getInstance().logOpenSongLocal(songDetails);

            CameraConfigExtra cameraConfigExtra = new CameraConfigExtra();
            // The Song is built from fixed literal values. The audio actually played comes from
            // the input file set on the extra.
            Song song = new Song("-1","-1", "song_title", "", 0, "", "", -1, "", "", "", -1, -1, -1, 0,  0, -1, 1);

            cameraConfigExtra.setInputFile(url);
            CameraConfig cameraConfig = new CameraConfig(context, song);

            cameraConfig.setCameraConfigExtra(cameraConfigExtra);
            // context must be an Activity, or this cast throws ClassCastException.
            Utilities.openCameraActivity((Activity)context, 1, cameraConfig, REQUEST_CODE_LOCAL_SONG_LINE_INFOS, false);
        } else {
            FileUtil.showMessage((Activity) context, context.getString(R.string.invalid_song));
        }
    }
    //Open local songs.
    public static void openLocalSongs(Context context) {

        // The path must be set before isValidWeightData below, which reads it.
        weight_data_path = context.getFilesDir().getAbsolutePath() + File.separator + WEIGHTS_DAT;

        // A new recording-funnel UUID is generated on every call, including the rerun after a
        // download completes.
        EventTracker.getInstance().generateNewUUIDForRecordingFunnel();

        // Check if weight data exists.
        if (isValidWeightData()) {
            Intent intent = new Intent();
            intent.setType("audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);

            // Request external storage permission.
            if (ContextCompat.checkSelfPermission( context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // This branch only requests permission with code 16000 and doesn't open the
                // picker.
                PermissionUtilities.requestPermissions((Activity)context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 16000);
            } else {
                ((Activity) context).startActivityForResult(Intent.createChooser(intent, context.getString(R.string.select_audio)), 17000);
            }
        } else {
            // In state 2 with an invalid file, neither branch runs and nothing is shown.
            if(state == 0) { //Not started
                showDialogOfWeightDatDownloadConfirmation(context);
            } else if(state == 1) { //started
               openLocalSongsProgressDialog(context, currentProgress);
            }
        }
    }

    /**
     * Runs on the UI thread. An existing dialog is reused, so the progress passed here only
     * applies when the dialog is first created.
     */
    private static void openLocalSongsProgressDialog(final Context context, final int currentProgress) {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getLocalSongsProgressDialog() == null) {
                        setLocalSongsProgressDialog(new LocalSongsProgressDialog(context, currentProgress));
                    }
                    // context must be an AppCompatActivity to get its support fragment manager.
                    getLocalSongsProgressDialog().show(((AppCompatActivity) context).getSupportFragmentManager(), "LocalSongsProgressDialog");
                    Utilities.logCat("openLocalSongsProgressDialog.");
                }
            });
        } catch (final Exception e) {
            Log.e("local_log", "openLocalSongsProgressDialog exception: " + e.getMessage());
        }
    }

    private static void showDialogOfWeightDatDownloadConfirmation(final Context context) {
        try {
            // Returns without showing anything if the file became valid, and shows the dialog only
            // in state 0.
            if (isValidWeightData()){
                return;
            } else if(state == 0){
                LayoutInflater inflater = LayoutInflater.from(context);
                View layoutOfWeightDatDownload = inflater.inflate(R.layout.weights_dat_download_layout, null);
                TextView button_download = (TextView) layoutOfWeightDatDownload.findViewById(R.id.button_download);
                if(button_download != null)
                    button_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Order matters: dismiss the confirmation, record the preference,
                            // start the download, then show the progress dialog at the last known
                            // percentage.
                            getAlertDialogWeightDatDownload().dismiss();
                            MySharedPreferences.setLocalSongsDownloadedAndClicked(context, MySharedPreferences.BADGE_SHOW_STATUS_DISABLED);
                            startWeightDataDownload(v.getContext());
                            reopenLocalSongsProgressDialog(v.getContext(), getCurrentProgress());
                        }
                    });
                // A new Dialog replaces the static reference on each call, and the click handler
                // reads that reference to dismiss.
                mAlertDialogWeightDatDownload = new Dialog(context, R.style.Theme_Expand_Fade_Scale);
                mAlertDialogWeightDatDownload.setContentView(layoutOfWeightDatDownload);
                if (mAlertDialogWeightDatDownload != null && !mAlertDialogWeightDatDownload.isShowing()) {
                    try {
                        mAlertDialogWeightDatDownload.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    } catch (Exception ee) {
                        //Just ignore.
                    }
                    mAlertDialogWeightDatDownload.show();
                }
            }
        } catch (final Exception e) {
            Log.e("local_log", "exception e: " + e.getMessage());
            mAlertDialogWeightDatDownload.dismiss();
        }
    }

    private static void updateLocalSongsProgressDialog(Context context, final int progress) {
        try {
            // Updates are dropped while no dialog exists, and currentProgress isn't advanced in
            // that case either.
            if (localSongsProgressDialog != null) {
                // Only values from 0 to 100 are accepted. Values outside that range are ignored.
                if (progress < 0 || progress > 100){
                    return;
                }
                // Repeated values are skipped. For example, 42 followed by 42 posts a single UI
                // update.
                if (progress == currentProgress) {
                    return;
                }
                currentProgress = progress;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The text view must be changed on the UI thread, so the update is posted
                        // through runOnUiThread.
                        LocalSongsProgressDialog.setProgress(localSongsProgressDialog, progress);
                    }
                });
            }
        } catch (final Exception e) {
            //Just ignore.
        }
    }

    // Custom progress dialog for loading local songs.
    public static class LocalSongsProgressDialog extends DialogFragment {
        /**
         * Initial percentage shown when the view is created.
         */
        private int currentProgress = 0;
        private Context context;

        /**
         * Android recreates fragments through this constructor, which leaves context null and
         * progress 0.
         */
        public LocalSongsProgressDialog() {
            // Empty constructor is required for DialogFragment
        }

        public LocalSongsProgressDialog(Context context, int currentLocalSongsProgressDialog) {
            this.context = context;
            this.currentProgress = currentLocalSongsProgressDialog;
        }

        public static void setProgress(LocalSongsProgressDialog progressDialog, int progress) {
            progressDialog.updateProgress(progress);
        }

        /**
         * Negative values are ignored. At 100 or more the dialog is dismissed and the text is
         * still set.
         */
        private void updateProgress(final int progress) {
            if (progress < 0) {
                return;
            }
            if (progress >= 100){
                dismiss();
            }
            // The text view is null until onCreateView runs, so earlier updates only affect
            // dismissal.
            if (textViewLocalSongsProgressDialog != null) {
                textViewLocalSongsProgressDialog.setText("" + progress + "%");
            }
        }

        private TextView textViewLocalSongsProgressDialog;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Expand_Fade_Scale);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.local_songs_progress_dialog, container);

            final Dialog dialog = getDialog();
            // this disable back button.
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true; // Consumed.
                    }
                    return false; // Pass on to be processed as normal.
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            try {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            } catch (final Exception e) {
                //Just ignore.
            }
            // Not-touch-modal lets touches outside the dialog pass through to the window behind
            // it.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.color_transparent));
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            dialog.getWindow().setNavigationBarColor(getResources().getColor(R.color.dm_color_dark));

            textViewLocalSongsProgressDialog = (TextView) view.findViewById(R.id.progress);
            // Shows the progress given at construction as soon as the view exists.
            updateProgress(currentProgress);

            TextView closeButton = (TextView) view.findViewById(R.id.closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing leaves the static reference set, so later download progress still
                    // reaches this fragment and a reopen reuses it.
                    dismiss();
                }
            });
            return view;
        }
    }

}
