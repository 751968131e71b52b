package com.telrevo.karaoke.profile;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrevo.karaoke.ai.AILyricsDataHistoryFragment;
import com.telrevo.karaoke.drafts.DraftsFragment;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;

import java.util.ArrayList;

/**
 * The profile pages at ProfileFragment.TAB_DRAFTS and TAB_AI_LYRICS_HISTORY, built once so
 * ProfileFragment.refresh reaches the pages on screen. The AI page exists only when the remote
 * config enables AI, as its tab does.
 */
public class ProfileFragmentPager extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private DraftsFragment.DraftsFragmentListener draftsFragmentListener;

    public ProfileFragmentPager(ProfileFragment parentFragment, DraftsFragment.DraftsFragmentListener draftsFragmentListener) {
        // Pages go into the profile fragment's child fragment manager.
        super(parentFragment.getChildFragmentManager());
        this.draftsFragmentListener = draftsFragmentListener;
        fragments.add(DraftsFragment.newInstance().setDraftsFragmentListener(draftsFragmentListener));
        if (RemoteConfigLocalUtilities.getRCLChatGPT(parentFragment.requireContext()).getEnable()) {
            fragments.add(AILyricsDataHistoryFragment.newInstance());
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof DraftsFragment) {
            ((DraftsFragment) item).setDraftsFragmentListener(draftsFragmentListener);
        }
        fragments.set(position, (Fragment) item);
        return item;
    }
}
