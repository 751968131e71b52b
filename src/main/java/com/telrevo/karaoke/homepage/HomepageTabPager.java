/*
 * Supplies one HomepageTabFragment per Tab to a ViewPager, using the host fragment's child
 * fragment manager. Each new page receives the stored mini-player state, tutorial flag and
 * listener. Existing pages get the current values through updateUI whenever the pager asks for
 * item positions, and restored pages get the listener back in instantiateItem.
 */
package com.telrevo.karaoke.homepage;

import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrevo.karaoke.miniplayer.MiniPlayerState;
import com.telrevo.karaoke.objects.Tab;

import java.util.ArrayList;

public class HomepageTabPager extends FragmentStatePagerAdapter {

    private ArrayList<Tab> tabs;
    private MiniPlayerState miniPlayerState = null;
    private boolean miniPlayerTutorialEnabled = false;
    private HomepageTabFragment.HomepageTabFragmentListener homepageTabFragmentListener = null;

    /**
     * Uses the child fragment manager so the pages belong to the host fragment; the tabs list is
     * kept by reference.
     */
    public HomepageTabPager(Fragment fragment, ArrayList<Tab> tabs) {
        super(fragment.getChildFragmentManager());

        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public Fragment getItem(int index) {
        // An empty list or an index past the end gives a page for an empty Tab; for example, with
        // three tabs, index 3 gets new Tab().
        return HomepageTabFragment.newInstance(
                tabs == null || tabs.isEmpty() || tabs.size() <= index ? new Tab() : tabs.get(index),
                miniPlayerState,
                miniPlayerTutorialEnabled
        ).setHomepageTabFragmentListener(homepageTabFragmentListener);
    }

    /**
     * Pages restored from saved state come back without their listener, so it is set again here.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof HomepageTabFragment) {
            ((HomepageTabFragment) item).setHomepageTabFragmentListener(homepageTabFragmentListener);
        }
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pushes the current state into each live page, and the inherited result keeps the page
        // where it is, so pages are updated in place rather than rebuilt.
        if (object instanceof HomepageTabFragment) {
            ((HomepageTabFragment) object).updateUI(miniPlayerState, miniPlayerTutorialEnabled);
        }

        return super.getItemPosition(object);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    /**
     * The setters only store values; new pages get them in getItem and existing pages when
     * getItemPosition next runs.
     */
    public void setMiniPlayerState(MiniPlayerState miniPlayerState) {
        this.miniPlayerState = miniPlayerState;
    }

    public void setMiniPlayerTutorialEnabled(boolean miniPlayerTutorialEnabled) {
        this.miniPlayerTutorialEnabled = miniPlayerTutorialEnabled;
    }

    public void setHomepageTabFragmentListener(HomepageTabFragment.HomepageTabFragmentListener homepageTabFragmentListener) {
        this.homepageTabFragmentListener = homepageTabFragmentListener;
    }
}
