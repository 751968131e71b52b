/*
 * Supplies the main screen's pager with its fragments and keeps the shared config and listener
 * callbacks attached to them. The constructor builds the list that getItem serves. When the base
 * adapter instead returns a fragment that the framework restored from saved state, instantiateItem
 * applies the config and listeners again and writes that instance back into the list, so later
 * lookups return the fragment that is actually shown.
 */
package com.telrevo.karaoke;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrevo.karaoke.homepage.HomepageFragment;
import com.telrevo.karaoke.objects.MainConfig;
import com.telrevo.karaoke.profile.ProfileFragment;
import com.telrevo.karaoke.search.SearchFragment;

import java.util.ArrayList;

/**
 * Three fixed pages in order: home at 0, search at 1, profile at 2. The fragments are created once
 * in the constructor and reused, or replaced by the instances the framework restores.
 */
public class MainPager extends FragmentStatePagerAdapter {
    /**
     * Indexed by page position, and its size is the page count returned by getCount.
     */
    private ArrayList<Fragment> fragments = null;
    private Context context;
    private MainConfig mainConfig;
    private HomepageFragment.HomepageFragmentListener homepageFragmentListener;
    private ProfileFragment.ProfileFragmentListener profileFragmentListener;

    public MainPager(AppCompatActivity activity, MainConfig mainConfig, HomepageFragment.HomepageFragmentListener homepageFragmentListener, ProfileFragment.ProfileFragmentListener profileFragmentListener) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
        this.mainConfig = mainConfig;
        this.homepageFragmentListener = homepageFragmentListener;
        this.profileFragmentListener = profileFragmentListener;
        this.fragments = new ArrayList<>();
        fragments.add(HomepageFragment.newInstance().setMainConfig(mainConfig).setHomepageFragmentListener(homepageFragmentListener));
        fragments.add(SearchFragment.newInstance());
        fragments.add(ProfileFragment.newInstance().setProfileFragmentListener(profileFragmentListener));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The base adapter calls this only when it has no existing or restored fragment for the
        // position; a position outside 0 to 2 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment that the fragment manager recreates after a configuration change or a process
        // restart is built without the setters the constructor used, so the setters are applied
        // again here.
        Object item = super.instantiateItem(container, position);
        if (item instanceof HomepageFragment) {
            ((HomepageFragment) item).setMainConfig(mainConfig).setHomepageFragmentListener(homepageFragmentListener);
        } else if (item instanceof ProfileFragment) {
            ((ProfileFragment) item).setProfileFragmentListener(profileFragmentListener);
        }
        // The cast is needed because the base method returns Object; replacing the constructor's
        // instance keeps getItem consistent with the fragment now attached.
        fragments.set(position, (Fragment) item);
        return item;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }
}
