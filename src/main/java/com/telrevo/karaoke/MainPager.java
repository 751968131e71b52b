package com.telrevo.karaoke;

import android.content.Context;
import android.database.DataSetObserver;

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
 * in the constructor and reused.
 */
public class MainPager extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments = null;
    private Context context;

    public MainPager(AppCompatActivity activity, MainConfig mainConfig, HomepageFragment.HomepageFragmentListener homepageFragmentListener, ProfileFragment.ProfileFragmentListener profileFragmentListener) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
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
        // Returns the same fragment instance on every call. A position outside 0..2 throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }
}
