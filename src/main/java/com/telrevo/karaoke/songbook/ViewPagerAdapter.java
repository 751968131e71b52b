/*
 * Supplies the songbook pager with one SongbookCategoryFragment per page, using the page position
 * as the tab index. Every page gets the same MyMediaPlayer and PrevButton holder, so playback and
 * the last clicked play button are shared across tabs.
 */
package com.telrevo.karaoke.songbook;

import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.telrevo.karaoke.R;

public class ViewPagerAdapter extends FragmentStateAdapter {

    public static int CARD_ITEM_SIZE = 10;
    public MyMediaPlayer mMediaPlayer;

    public Button prevClickedPlayButton = null;
    public Button currClickedPlayButton = null;


    // last clicked play button, shared by all the tabs
    public PrevButton mPrevClickedPlayForAllTabs = new PrevButton();

    public ViewPagerAdapter(FragmentActivity activity, int itemsCount) {
        super(activity);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MyMediaPlayer();
        }
        // CARD_ITEM_SIZE is static, so this count is shared by every instance and read back by
        // getItemCount.
        CARD_ITEM_SIZE = itemsCount;
    }

    @Override
    public Fragment createFragment(int position) {
        // Return a NEW fragment instance in createFragment(int)
        return SongbookCategoryFragment.newInstance(position, mMediaPlayer, prevClickedPlayButton, currClickedPlayButton, mPrevClickedPlayForAllTabs);
    }

    @Override
    public int getItemCount() {
        return CARD_ITEM_SIZE;
    }

    /**
     * Stops the player only if it is playing, then resets the last clicked play button to the play
     * icon.
     */
    public void stopMediaPlayer() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (mPrevClickedPlayForAllTabs != null && mPrevClickedPlayForAllTabs.prev != null)
            mPrevClickedPlayForAllTabs.prev.setBackgroundResource(R.drawable.ic_play_icon);
    }
}
