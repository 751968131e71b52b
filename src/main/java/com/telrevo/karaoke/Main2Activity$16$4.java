package com.telrevo.karaoke;

import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.miniplayer.MiniPlayerState;

import zj.b_2;

/**
 * Posted 100 ms after an animated start. It publishes a type-9 state marking this song as playing.
 * notifyAll stays true until the tutorial has been shown.
 */
class Main2Activity$16$4 implements Runnable {
    public final Main2Activity$16 this$1;
    public final String val$songId;

    public Main2Activity$16$4(Main2Activity$16 listener, String songId) {
        this$1 = listener;
        val$songId = songId;
    }

    @Override
    public void run() {
        b_2.b().f(new EventBusObject().setType(9).setObject(new MiniPlayerState().setPlayingSongId(val$songId).setPlaying(true).setNotifyAll(!MySharedPreferences.isTutorialMiniPlayerShown(Main2Activity.getActivity(this$1.this$0)))));
    }
}
