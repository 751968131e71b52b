/*
 * Pager adapter holding at most one tab fragment, built once in the constructor from the type
 * string. "filters" makes a FiltersTabFragment and "looks" an OverlaysTabFragment, each with its
 * listener and preset ids chained on. Any other type leaves the list empty, so getCount is 0 and
 * no page is shown.
 */
package com.telrevo.karaoke.playground;

import android.content.Context;
import android.database.DataSetObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class LooksTabsAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments = null;
    private Context context;

    public LooksTabsAdapter(FragmentManager m, Context c, OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener, int filterComponentSelectedId, int overlayComponentSelectedId, int overlayComponentAutoSelectedId, String type) {
        super(m);
        context = c;
        fragments = new ArrayList<>();
        // type must not be null, since equals is called on it.
        if (type.equals("filters")) {
            fragments.add(FiltersTabFragment.newInstance().setFiltersTabFragmentListener(filtersTabFragmentListener).setFilterComponentSelectedId(filterComponentSelectedId));
        } else if (type.equals("looks")) {
            fragments.add(OverlaysTabFragment.newInstance().setOverlaysTabFragmentListener(overlaysTabFragmentListener).setOverlayComponentSelectedId(overlayComponentSelectedId).setOverlayComponentAutoSelectedId(overlayComponentAutoSelectedId));
        }
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Position is ignored; index 0 is the only page that can exist, since getCount is at most
        // 1.
        return fragments.get(0);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }
}
