/*
 * Button whose select method hands a chosen song back to whoever needs it, depending on which
 * context it was built with. Inside SongbookSongDetailsActivity it stores the song in
 * MainActivity's static selectedSong and finishes that activity. In any other non-null context it
 * broadcasts the song and the duet flag instead.
 */
package com.telrevo.karaoke.songbook;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.telrevo.karaoke.MainActivity;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.SongbookSongDetailsActivity;

public class SelectButton extends Button {
    public Context context;

    public SelectButton(Context context) {
        super(context);
        this.context = context;
    }

    public SelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void select(Song song, boolean is_duet) {
        // In this branch is_duet is not passed on; only the song reaches MainActivity. A null
        // context matches neither branch, so nothing happens.
        if (context != null && context instanceof SongbookSongDetailsActivity) {
            MainActivity.selectedSong = song;

            SongbookSongDetailsActivity act = (SongbookSongDetailsActivity) context;
            act.finish();
        } else if (context != null) {
            // Both extra keys come from string resources, so any receiver must read them with the
            // same resource strings. The broadcast is sent through the application context.
            Intent intent = new Intent("select_song_request");
            intent.putExtra(getContext().getString(R.string.parcelable_song_details), song);
            intent.putExtra(getContext().getString(R.string.is_duet_category), is_duet);
            context.getApplicationContext().sendBroadcast(intent);
        }
    }
}
