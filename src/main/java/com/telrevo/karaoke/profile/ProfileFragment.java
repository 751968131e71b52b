/*
 * Shows a tabbed profile screen whose tabs drive a CustomViewPager with paging turned off. The
 * drafts tab is always added, and the AI songs tab only when the remote-config ChatGPT settings
 * are enabled. Picking a tab moves the pager, and once scrolling settles the selected tab's text
 * gets the heavier typeface. createUI runs from onCreateView, so the tab layout, pager and adapter
 * are null until the view is created; refresh and the selection handler check for that.
 */
package com.telrevo.karaoke.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AILyricsDataHistoryFragment;
import com.telrevo.karaoke.drafts.DraftsFragment;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.ui.CustomViewPager;
import com.telrevo.karaoke.utils.TextHelper;

public class ProfileFragment extends Fragment {

    /**
     * Tab indices double as page positions in the pager adapter.
     */
    public static final int TAB_DRAFTS = 0;
    public static final int TAB_AI_LYRICS_HISTORY = 1;

    /**
     * Used as the offscreen page limit so both pages are kept around the current one.
     */
    public static final int TABS_NUMBER = 2;

    private TabLayout tabLayout;
    private CustomViewPager customViewPager;

    private ProfileFragmentPager profileFragmentPager;
    /**
     * Currently selected tab, starting on drafts; createUI uses it for the first page and the
     * first typefaces.
     */
    private int tabPosition = TAB_DRAFTS;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private Context context;
    private Activity activity;

    private ProfileFragmentListener profileFragmentListener;

    /**
     * Takes no parameters; all views are built later in onCreateView.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();

        return fragment;
    }

    private void createUI(Context context, View view) {

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(context.getString(R.string.covers));
            tabLayout.addTab(tab);
            // Drafts is bold only when it is the starting tab.
            setTabTypeface(tabLayout.getTabAt(0), tabPosition == TAB_DRAFTS);
        }

        // Without this flag the tab layout has only the drafts tab.
        if (RemoteConfigLocalUtilities.getRCLChatGPT(context).getEnable()) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(context.getString(R.string.ai_songs));
            tabLayout.addTab(tab);
            // Index 1 is TAB_AI_LYRICS_HISTORY, so this tab is bold only when it starts selected.
            setTabTypeface(tabLayout.getTabAt(1), tabPosition == 1);
        }

        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                // The tab's position is used directly as the pager page index.
                setCustomViewPagerTabPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        // The drafts listener is read at click time, so setProfileFragmentListener may be called
        // after the UI is built; with none set the click is ignored.
        profileFragmentPager = new ProfileFragmentPager(this, new DraftsFragment.DraftsFragmentListener() {
            @Override
            public void onRecordFirstCoverClick() {
                if (profileFragmentListener != null) {
                    profileFragmentListener.onRecordFirstCoverClick();
                }
            }
        });

        customViewPager = (CustomViewPager) view.findViewById(R.id.customViewPager);
        customViewPager.setAdapter(profileFragmentPager);
        customViewPager.setOffscreenPageLimit(TABS_NUMBER);
        customViewPager.setCurrentItem(tabPosition);
        // With paging off, this code changes pages only through setCustomViewPagerTabPosition.
        customViewPager.setPagingEnabled(false);
    }

    /**
     * Stores the position, smooth-scrolls to it and swaps in a fresh page listener, so only one
     * listener is attached, bound to the latest position. Each selection of the AI tab logs an
     * analytics event, even when the pager is not built yet.
     */
    private void setCustomViewPagerTabPosition(final int tabPosition) {
        this.tabPosition = tabPosition;
        if (customViewPager != null) {
            customViewPager.setCurrentItem(tabPosition, true);
            if (pageChangeListener != null) {
                customViewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // Waits for SCROLL_STATE_IDLE so typefaces switch after the scroll animation
                    // ends rather than while it is running.
                    if (i == ViewPager.SCROLL_STATE_IDLE && tabLayout != null && tabLayout.getTabCount() > 0) {
                        for (int index = 0; index < tabLayout.getTabCount(); index++) {
                            try {
                                TabLayout.Tab tab = tabLayout.getTabAt(index);
                                if (tab != null) {
                                    // Compares each tab with the tabPosition captured when the
                                    // listener was made, bolding it and plainning the rest.
                                    setTabTypeface(tab, tab.getPosition() == tabPosition);
                                }
                            } catch (Exception e) {
                                Utilities.logCat(e.toString());
                            }
                        }
                    }
                }
            };
            customViewPager.addOnPageChangeListener(pageChangeListener);
        }

        if (tabPosition == TAB_AI_LYRICS_HISTORY) {
            EventTracker.getInstance().logAISongsProfileAI();
        }
    }

    /**
     * Walks the tab's child views and restyles each TextView; a null tab is skipped and failures
     * are only logged.
     */
    private void setTabTypeface(final TabLayout.Tab tab, final boolean isBold) {
        if (tab != null) {
            try {
                for (int i = 0; i < tab.view.getChildCount(); i++) {
                    View tabViewChild = tab.view.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        // The selected tab gets a heavier typeface than the others
                        TextHelper.setTypeface(context, (TextView)tabViewChild, isBold ? 5 : 2);
                    }
                }
            } catch (Exception e) {
                Utilities.logCat(e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // Cached for setTabTypeface, which needs a context when tabs are restyled later.
        context = container.getContext();
        activity = super.getActivity();

        createUI(context, view);
        return view;
    }

    /**
     * Does nothing until createUI has built the adapter. Each page is cast and refreshed in its
     * own try, so a failed cast or refresh on one page still lets the other refresh.
     */
    public void refresh() {
        if (profileFragmentPager == null) {
            return;
        }
        try {
            ((DraftsFragment)profileFragmentPager.getItem(ProfileFragment.TAB_DRAFTS)).refresh();
        } catch (Exception ignore) {
        }

        try {
            ((AILyricsDataHistoryFragment)profileFragmentPager.getItem(ProfileFragment.TAB_AI_LYRICS_HISTORY)).refresh();
        } catch (Exception ignore) {
        }
    }

    public interface ProfileFragmentListener {
        void onRecordFirstCoverClick();
    }

    /**
     * Returns this so it can be chained after newInstance().
     */
    public ProfileFragment setProfileFragmentListener(ProfileFragmentListener profileFragmentListener) {
        this.profileFragmentListener = profileFragmentListener;
        return this;
    }
}
