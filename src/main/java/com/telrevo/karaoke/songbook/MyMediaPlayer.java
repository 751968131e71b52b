/*
 * Extends MediaPlayer to remember which list position and tab started playback, so callers can ask
 * whether a given row is the one playing.
 */
package com.telrevo.karaoke.songbook;

import android.media.MediaPlayer;

public class MyMediaPlayer extends MediaPlayer {

	public int mCurrentPlayingPosition;
	public int mCurrentTabIndex;
	
	public MyMediaPlayer(){
		this.mCurrentPlayingPosition = -1; //none
		this.mCurrentTabIndex = -1;
	}
	
	/**
	 * True only between start(position, tabIndex) and the next pause or stop: after start(3, 0) it
	 * is true for (3, 0), and after pause it is false, since position resets to -1 while the tab
	 * index stays.
	 */
	public boolean isLastPlayingOrPausingPosition(int position, int tabIndex){
		if (position == this.mCurrentPlayingPosition && tabIndex == this.mCurrentTabIndex){
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void pause() throws IllegalStateException {
		this.mCurrentPlayingPosition = -1;
		super.pause();
	}
	
	/**
	 * The inherited no-argument start() leaves both fields unchanged.
	 */
	public void start(int position, int tabIndex) throws IllegalStateException {
		this.mCurrentPlayingPosition = position;
		this.mCurrentTabIndex = tabIndex;
		super.start();
	}
	
	@Override
	public void stop() throws IllegalStateException {
		this.mCurrentPlayingPosition = -1;
		super.stop();
	}
	
}
