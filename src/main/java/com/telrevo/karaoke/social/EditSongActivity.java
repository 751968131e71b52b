/*
 * Shows the song-editing screen: on creation the activity only inflates the edit_song layout,
 * adding no other setup.
 */
package com.telrevo.karaoke.social;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevo.karaoke.R;

public class EditSongActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_song);

    }
}
