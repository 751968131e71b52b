/*
 * Parcelable snapshot of which song id is playing, whether it plays, and a notifyAll flag, built
 * with chainable setters. The booleans travel as single bytes, 1 for true and 0 for false, and any
 * non-zero byte reads back as true.
 */
package com.telrevo.karaoke.miniplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrevo.karaoke.Utilities;

public class MiniPlayerState implements Parcelable {

    private String playingSongId = null;
    private boolean isPlaying = false;
    private boolean notifyAll = false;

    public MiniPlayerState() {

    }

    /**
     * Reads in writeToParcel's order: the id string, then the playing byte, then the notifyAll
     * byte.
     */
    public MiniPlayerState(Parcel source) {
        playingSongId = source.readString();
        isPlaying = (source.readByte() != 0);
        notifyAll = (source.readByte() != 0);
    }

    /**
     * Valid when the state is present with a non-empty playing song id. The two flags are not
     * checked, so a state with isPlaying false still passes.
     */
    public static boolean isOK(MiniPlayerState miniPlayerState) {
        return miniPlayerState != null && Utilities.isNotEmpty(miniPlayerState.getPlayingSongId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPlayingSongId() {
        return playingSongId;
    }

    public boolean isNotifyAll() {
        return notifyAll;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public MiniPlayerState setNotifyAll(boolean notifyAll) {
        this.notifyAll = notifyAll;
        return this;
    }

    public MiniPlayerState setPlaying(boolean playing) {
        isPlaying = playing;
        return this;
    }

    public MiniPlayerState setPlayingSongId(String playingSongId) {
        this.playingSongId = playingSongId;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playingSongId);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeByte((byte) (notifyAll ? 1 : 0));
    }

    public static final Parcelable.Creator<MiniPlayerState> CREATOR = new Parcelable.Creator<MiniPlayerState>() {
        @Override
        public MiniPlayerState createFromParcel(Parcel source) {
            return new MiniPlayerState(source);
        }

        @Override
        public MiniPlayerState[] newArray(int size) {
            return new MiniPlayerState[size];
        }
    };
}
