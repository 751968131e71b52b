/*
 * Mutable record of one played song id and the time it was stored, with setters that return the
 * object so callers can build it in one chained expression.
 */
package com.telrevo.karaoke.foryou;

public class ForYouSong {
    private String songId;
    private long insertedTime;

    public ForYouSong() {
        songId = null;
        insertedTime = -1;
    }

    public long getInsertedTime() {
        return insertedTime;
    }

    public String getSongId() {
        return songId;
    }

    public ForYouSong setInsertedTime(long insertedTime) {
        this.insertedTime = insertedTime;
        return this;
    }

    public ForYouSong setSongId(String songId) {
        this.songId = songId;
        return this;
    }
}
