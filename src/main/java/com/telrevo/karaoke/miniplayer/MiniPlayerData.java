/*
 * Holds the song, playground component and AI extra of the current mini-player selection;
 * MiniPlayerManager.getMiniPlayerData fills it through the chainable setters.
 */
package com.telrevo.karaoke.miniplayer;

import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.songbook.Song;

public class MiniPlayerData {

    private Song song = null;
    private PlaygroundComponent playgroundComponent = null;
    private AIConfigExtra aiConfigExtra = null;

    /**
     * True only when the holder, its song, a non-empty song id and the component are all present.
     * The AI extra is not checked and may be null.
     */
    public static boolean isOK(MiniPlayerData miniPlayerData) {
        return miniPlayerData != null && miniPlayerData.getSong() != null && Utilities.isNotEmpty(miniPlayerData.getSong().id) && miniPlayerData.getPlaygroundComponent() != null;
    }

    public AIConfigExtra getAiConfigExtra() {
        return aiConfigExtra;
    }

    public PlaygroundComponent getPlaygroundComponent() {
        return playgroundComponent;
    }

    public Song getSong() {
        return song;
    }

    public MiniPlayerData setAiConfigExtra(AIConfigExtra aiConfigExtra) {
        this.aiConfigExtra = aiConfigExtra;
        return this;
    }

    public MiniPlayerData setPlaygroundComponent(PlaygroundComponent playgroundComponent) {
        this.playgroundComponent = playgroundComponent;
        return this;
    }

    public MiniPlayerData setSong(Song song) {
        this.song = song;
        return this;
    }
}
