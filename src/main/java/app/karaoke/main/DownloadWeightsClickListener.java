/*
 * Starts the weights transfer and mirrors its progress and outcome onto shared MainActivity
 * fields. Each DownloadManager callback is posted to the UI thread before it touches views or
 * status, and finish is the one place a run ends, after completion or error.
 */
package app.karaoke.main;

import android.view.View;

import com.telrevo.karaoke.MainActivity;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.downloadmanager.DownloadManager;
import com.telrevo.karaoke.downloadmanager.OnDownloadListener;

import java.io.File;

/**
 * "Download" in the weights dialog: fetches the separation weights to MainActivity.weightsFilePath
 * and shows the progress under the search view. datDownloadStatus is 1 while it runs, then 2 when
 * the file is complete or 0 to ask again.
 */
public class DownloadWeightsClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public DownloadWeightsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The status is set before the dialog is dismissed, so the activity sees a running
        // download for the whole transfer.
        activity.datDownloadStatus = 1;
        activity.datDownloadDialog.dismiss();
        activity.datProgressBar.setVisibility(View.VISIBLE);
        activity.datProgressText.setVisibility(View.VISIBLE);
        File weights = new File(activity.weightsFilePath);
        // Example: weightsFilePath /a/b/w.dat fetches the base URL plus "/w.dat" into folder /a/b
        // as w.dat.
        String url = activity.getString(R.string.aws_mixi_weights_dat) + "/" + weights.getName();
        DownloadManager.downloadFileFromAws(url, weights.getParent(), weights.getName(), new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // A finished transfer counts only if isWeightsDownloaded confirms the file;
                // otherwise the status returns to 0.
                activity.runOnUiThread(() -> finish(activity.isWeightsDownloaded() ? 2 : 0));
            }

            @Override
            public void onError(boolean isFatal, String localFolder, String fileName) {
                // Fatal or not, any error resets the status to 0.
                activity.runOnUiThread(() -> finish(0));
            }

            @Override
            public void onProgress(int progress) {
                activity.runOnUiThread(() -> {
                    // Example: progress 42 sets the bar to 42 and the label to "42%".
                    activity.datProgressBar.setProgress(progress);
                    activity.datProgressText.setText(progress + "%");
                });
            }
        });
    }

    /**
     * Clearing datDialogShown lets the next attempt show the dialog again.
     */
    private void finish(int status) {
        activity.datDownloadStatus = status;
        activity.datDialogShown = false;
        activity.datProgressBar.setVisibility(View.GONE);
        activity.datProgressText.setVisibility(View.GONE);
    }
}
