package app.karaoke.main;

import android.content.DialogInterface;

import com.telrevo.karaoke.MainActivity;

import app.ui.helper.UiHelper;

/**
 * Styles the weights download dialog's button once it exists, that is once the dialog shows.
 */
public class DownloadDialogShowListener implements DialogInterface.OnShowListener {

    private final MainActivity activity;

    public DownloadDialogShowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        UiHelper.styleButton(activity.datDownloadDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }
}
