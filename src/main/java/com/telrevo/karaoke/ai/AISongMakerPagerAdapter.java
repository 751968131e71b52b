/*
 * Supplies the song maker's two fragments from a fixed list: the words page at index 0 and the
 * lyrics page at index 1, each given its activity listener. When the fragment manager instantiates
 * a page, which may be a restored instance rather than the one in the list, the adapter attaches
 * the listener again and stores that instance in the list. This means getItem, which the activity
 * uses for direct calls, returns the fragment actually on screen.
 */
package com.telrevo.karaoke.ai;

import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class AISongMakerPagerAdapter extends FragmentStatePagerAdapter {

    // Variables
    private ArrayList<Fragment> fragments = null;
    private AIWriteSongFragment.AIWriteSongFragmentListener aiWriteSongFragmentListener;
    private AIShowLyricsFragment.AIShowLyricsFragmentListener aiShowLyricsFragmentListener;

    public AISongMakerPagerAdapter(AppCompatActivity activity, AILyricsData aiLyricsData, AIWriteSongFragment.AIWriteSongFragmentListener aiWriteSongFragmentListener, AIShowLyricsFragment.AIShowLyricsFragmentListener aiShowLyricsFragmentListener) {
        // Fragments live in the hosting activity's support fragment manager.
        super(activity.getSupportFragmentManager());
        this.aiWriteSongFragmentListener = aiWriteSongFragmentListener;
        this.aiShowLyricsFragmentListener = aiShowLyricsFragmentListener;

        fragments = new ArrayList<>();
        // The add order fixes the page indexes that AISongMaker's TAB constants depend on.
        fragments.add(AIWriteSongFragment.newInstance().setAiWriteSongFragmentListener(aiWriteSongFragmentListener));
        fragments.add(AIShowLyricsFragment.newInstance(aiLyricsData).setAiShowLyricsFragmentListener(aiShowLyricsFragmentListener));
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment restored by the manager has lost its listener, so the listener is set again
        // here. The list entry is then replaced so that later getItem calls reach that instance.
        Object item = super.instantiateItem(container, position);
        if (item instanceof AIWriteSongFragment) {
            ((AIWriteSongFragment) item).setAiWriteSongFragmentListener(aiWriteSongFragmentListener);
        } else if (item instanceof AIShowLyricsFragment) {
            ((AIShowLyricsFragment) item).setAiShowLyricsFragmentListener(aiShowLyricsFragmentListener);
        }
        fragments.set(position, (Fragment) item);
        return item;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

}
