/*
 * Builds its whole view in code at creation: a vertical LinearLayout holding the art, one TextView
 * per present detail, and a select button, then sets that layout as the content.
 */
package com.telrevo.karaoke;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.telrevo.karaoke.songbook.SelectButton;
import com.telrevo.karaoke.songbook.Song;

/**
 * Details of a songbook song (the extra parcelable_song_details): its art, title, artist, album,
 * year and length, and a button that picks it (SelectButton closes this screen).
 */
public class SongbookSongDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Song song = getIntent().getParcelableExtra(getString(R.string.parcelable_song_details));
        // Without a song the screen closes before any view is built.
        if (song == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        ImageView art = new ImageView(this);
        art.setAdjustViewBounds(true);
        layout.addView(art, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the same art address pattern as the carousel pages.
        Glide.with(this).load(getString(R.string.aws_mixi_songs_cloudfront) + "/" + song.foldername + "/art.jpg").into(art);

        // A year of 0 or less becomes null and is skipped. The duration is read as seconds by
        // formatElapsedTime.
        String[] lines = {song.song, song.artist, song.albumName, song.year > 0 ? String.valueOf(song.year) : null,
                DateUtils.formatElapsedTime(song.duration)};
        for (String line : lines) {
            // Null and empty entries add no view, so a missing album leaves no blank line.
            if (line != null && !line.isEmpty()) {
                TextView text = new TextView(this);
                text.setText(line);
                layout.addView(text);
            }
        }

        final SelectButton select = new SelectButton(this);
        select.setText(R.string.lets_sing);
        select.setOnClickListener(v -> select.select(song, false));
        layout.addView(select);
        setContentView(layout);
    }
}
