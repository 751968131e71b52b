/*
 * Runs a callback's onProgress on the AsyncTask background thread, then its onFinished on the UI
 * thread once that returns. A null callback makes both steps do nothing.
 */
package com.telrevo.karaoke.utils;

import android.os.AsyncTask;

public class BackgroundTaskUtils extends AsyncTask<Void, Void, Void> {

    public OnTaskProgress progress;

    public BackgroundTaskUtils(OnTaskProgress progress) {
        this.progress = progress;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (progress != null) {
            progress.onProgress();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progress != null) {
            progress.onFinished();
        }
    }

    public interface OnTaskProgress {
        public void onProgress();
        public void onFinished();
    }

}
