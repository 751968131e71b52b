package app.karaoke.main;

import android.content.DialogInterface;

import com.telrevo.karaoke.MainActivity;

/**
 * "Cancel" of the weights download dialog: closes it so the next local-song attempt asks again.
 */
public class DownloadCancelClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public DownloadCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.datDialogShown = false;
        activity.onDatDownloadCancelled();
    }
}
