package app.karaoke.main;

import android.view.View;

import com.telrevo.karaoke.MainActivity;

/**
 * A long press on the top banner runs the MIDI-to-WAV conversion (MainActivity.onConvert).
 */
public class BackgroundLongClickListener implements View.OnLongClickListener {

    private final MainActivity activity;

    public BackgroundLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.onConvert(view);
        return true;
    }
}
