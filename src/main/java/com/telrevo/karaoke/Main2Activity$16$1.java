package com.telrevo.karaoke;

import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.miniplayer.MiniPlayerState;
import com.telrevo.karaoke.songbook.Song;

import zj.b_2;

/**
 * Posted 100 ms after a song change. It publishes a type-9 mini-player state whose playing value
 * is false on the first song change and true after that. notifyAll stays true until the
 * mini-player tutorial has been shown.
 */
class Main2Activity$16$1 implements Runnable {
    public final Main2Activity$16 this$1;
    public final Song val$song;
    public final boolean val$firstOnSongChanged;

    public Main2Activity$16$1(Main2Activity$16 listener, Song song, boolean firstOnSongChanged) {
        this$1 = listener;
        val$song = song;
        val$firstOnSongChanged = firstOnSongChanged;
    }

    @Override
    public void run() {
        b_2.b().f(new EventBusObject().setType(9).setObject(new MiniPlayerState().setPlayingSongId(val$song.id).setPlaying(!val$firstOnSongChanged).setNotifyAll(!MySharedPreferences.isTutorialMiniPlayerShown(Main2Activity.getActivity(this$1.this$0)))));
    }
}
