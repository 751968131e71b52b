/*
 * Tracks which list position and tab index are playing a video, using -1 for "nothing". It also
 * keeps the last VideoView handed to setCurrentVideo, so stopPrevVideo can stop that view. start
 * records both indices, while pause and stopPlayback reset only the position and leave the tab
 * index unchanged.
 */
package com.telrevo.karaoke.songbook;

import android.content.Context;
import android.widget.VideoView;

public class MyVideoPlayer {

    public int mCurrentPlayingPosition = -1;
    public int mCurrentTabIndex = -1;

    public VideoView mVideoViewPrevRef = null;

    public MyVideoPlayer(Context context) {
    }

    /**
     * True only when both indices match the last start; once the position has been reset to -1,
     * only a query with position -1 matches.
     */
    public boolean isLastPlayingOrPausingPosition(int position, int categoryIndex) {
        return position == mCurrentPlayingPosition && categoryIndex == mCurrentTabIndex;
    }

    public void stopPrevVideo() {
        if (mVideoViewPrevRef != null)
            mVideoViewPrevRef.stopPlayback();
    }

    public void setCurrentVideo(VideoView videoView) {
        mVideoViewPrevRef = videoView;
    }

    public void pause() {
        mCurrentPlayingPosition = -1;
    }

    public void start(int position, int tabIndex) {
        mCurrentPlayingPosition = position;
        mCurrentTabIndex = tabIndex;
    }

    public void stopPlayback() {
        mCurrentPlayingPosition = -1;
    }

    public boolean isPlaying() {
        return mCurrentPlayingPosition != -1;
    }
}
