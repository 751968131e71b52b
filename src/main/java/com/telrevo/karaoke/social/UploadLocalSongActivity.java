package com.telrevo.karaoke.social;

import android.os.Bundle;

import com.telrevo.karaoke.R;

import e.b.c.e_2;

/**
 * Screen that only inflates the upload layout; no views are bound or listeners set here.
 */
public class UploadLocalSongActivity extends e_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_local_song_main_screen);
    }
}
