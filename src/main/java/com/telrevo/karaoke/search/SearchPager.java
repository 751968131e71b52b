/*
 * Supplies a ViewPager with three SearchTab pages, created up front for indices 0 to 2 with the
 * same query, openedFrom and click listener. It keeps its own list of page fragments so that
 * getItem returns the instance currently attached. It also carries a MiniPlayerState, which is
 * pushed to each page whenever the pager recomputes item positions.
 */
package com.telrevo.karaoke.search;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrevo.karaoke.miniplayer.MiniPlayerState;

import java.util.ArrayList;

public class SearchPager extends FragmentPagerAdapter {

    private MiniPlayerState miniPlayerState = null;
    private ArrayList<Fragment> fragments = null;
    private Context context;
    private SearchTab.SearchTabListener searchListener;

    public SearchPager(FragmentManager fm, Activity context, String query, int openedFrom, SearchTab.SearchTabListener searchListener) {
        super(fm);
        this.context = context;
        this.searchListener = searchListener;
        fragments = new ArrayList<>();
        fragments.add(SearchTab.newInstance(0, query, openedFrom).setSearchTabListener(searchListener));
        fragments.add(SearchTab.newInstance(1, query, openedFrom).setSearchTabListener(searchListener));
        fragments.add(SearchTab.newInstance(2, query, openedFrom).setSearchTabListener(searchListener));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * FragmentPagerAdapter may return a fragment the FragmentManager already holds instead of the
     * one built in the constructor. The listener is reattached and the list entry replaced, so
     * later getItem calls reach that live instance.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof SearchTab) {
            ((SearchTab) item).setSearchTabListener(searchListener);
        }
        fragments.set(position, (Fragment) item);
        return item;
    }

    /**
     * Each call pushes the stored MiniPlayerState into the page. Returning the superclass result,
     * POSITION_UNCHANGED, keeps the page from being recreated.
     */
    @Override
    public int getItemPosition(Object object) {
        try {
            SearchTab tab = (SearchTab) object;
            if (tab != null) {
                tab.updateUI(miniPlayerState);
            }
        } catch (Exception e) {
        }

        return super.getItemPosition(object);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }


    public void setMiniPlayerState(MiniPlayerState miniPlayerState) {
        this.miniPlayerState = miniPlayerState;
    }
}
