/*
 * Home screen fragment that shows a horizontal row of tabs above a pager that cannot be swiped,
 * one page per tab, and opens playlist screens in a child frame on top. onCreateView wires the
 * views and adapters, then updateData fills the lists the adapters hold and notifies the listener;
 * selecting a tab marks it in the row and moves the pager to the same index. Mini-player state and
 * tutorial flags received from outside are passed to the pager and to an open playlist screen,
 * which is found by its fragment tag.
 */
package com.telrevo.karaoke.homepage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.skydoves.balloon.Balloon;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AICoins;
import com.telrevo.karaoke.balloon.BalloonConfig;
import com.telrevo.karaoke.balloon.BalloonFactory;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.miniplayer.MiniPlayerState;
import com.telrevo.karaoke.objects.CustomTab;
import com.telrevo.karaoke.objects.MainConfig;
import com.telrevo.karaoke.objects.Playlist;
import com.telrevo.karaoke.objects.Tab;
import com.telrevo.karaoke.playlist.PlaylistFragment;
import com.telrevo.karaoke.playlist.PlaylistFragmentConfig;
import com.telrevo.karaoke.playlist.PlaylistUtilities;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.search.SearchUtilities;
import com.telrevo.karaoke.songbook.ContentHelper;
import com.telrevo.karaoke.ui.CustomTabAdapter;
import com.telrevo.karaoke.ui.CustomViewPager;

import java.util.ArrayList;

public class HomepageFragment extends Fragment {
    /**
     * Index of the tab shown first; also the position whose tabs updateData asks for.
     */
    public static int FIRST_POSITION = 0;

    // Views.
    private Context context;
    private Activity activity;
    private ImageView search;
    private RelativeLayout aiCreditsLayout;
    private TextView aiCredits;
    private ImageView settings;
    private RecyclerView tabsRecyclerView;
    private CustomViewPager customViewPager;
    private CircularProgressIndicator circularProgressIndicator;
    private RelativeLayout tutorialLayout;
    private View tutorialBalloonLayout;

    // Resources.
    private ArrayList<CustomTab> customTabsData = null;
    private CustomTabAdapter customTabAdapter;
    /**
     * Index of the selected tab, kept in step between the tab row and the pager.
     */
    private int tabPosition = FIRST_POSITION;
    private ArrayList<Tab> tabsData = null;
    private HomepageTabPager homepageTabPager;

    // Listener.
    private HomepageFragmentListener homepageFragmentListener = null;

    // Arguments.
    private MainConfig mainConfig = null;
    /**
     * Last accepted mini-player state, handed to each PlaylistFragment created later so it starts
     * in the current state.
     */
    private MiniPlayerState miniPlayerState = null;

    // Balloons.
    private Balloon miniPlayerTapSongBalloon;

    public HomepageFragment() {}

    /**
     * Creates the fragment without arguments; listener and config are supplied through the chained
     * setters.
     */
    public static HomepageFragment newInstance() {
        HomepageFragment homepageFragment = new HomepageFragment();
        new Bundle();
        return homepageFragment;
    }

    // Click listeners.
    private void onSearchClick() {
        // Refetches the host activity when the cached reference is null; the search screen opens
        // only if one is found, but the click is logged either way.
        if (activity == null)
            activity = getActivity();
        EventTracker.getInstance().searchClicked();
        if (activity != null)
            SearchUtilities.startSearchActivity(activity, "", 0);
    }
    private void onSettingsClick() {
        if (activity == null)
            activity = getActivity();
        Utilities.startSettingsActivity(activity);
    }
    private void onTabSelected(CustomTab customTab, int position) {
        // Clicks on a null tab, a tab without text or the already selected tab are ignored, so
        // reselecting does not log a second event or rebuild the row.
        if (customTab == null || !Utilities.isNotEmpty(customTab.getText()) || customTab.isSelected()) return;
        this.tabPosition = position;
        EventTracker.getInstance().logSongbookGenreClicked(customTab.getText());
        generateTabs(tabPosition);
        moveToTabFragment(tabPosition);
    }

    private void showCircularProgressIndicator(boolean yes) {
        if (circularProgressIndicator == null) return;
        circularProgressIndicator.setVisibility(yes ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Refills customTabsData and tabsData in place rather than replacing them, because the tab
     * adapter and the pager were constructed over these same list objects and only see changes
     * made to them.
     */
    private void updateData(int tabPosition) {
        if (customTabsData == null)
            customTabsData = new ArrayList<>();
        else
            customTabsData.clear();
        ArrayList<CustomTab> customTabs = ContentHelper.getCustomTabs(null, tabPosition);
        if (customTabs != null && !customTabs.isEmpty())
            customTabsData.addAll(customTabs);
        if (customTabAdapter != null)
            customTabAdapter.notifyDataSetChanged();
        if (tabsData == null)
            tabsData = new ArrayList<>();
        else
            tabsData.clear();
        ArrayList<Tab> tabs = ContentHelper.getTabs(null);
        if (tabs != null && !tabs.isEmpty())
            tabsData.addAll(tabs);
        if (homepageTabPager != null)
            homepageTabPager.notifyDataSetChanged();
    }
    /**
     * Invalid positions leave the row unchanged. For three tabs and position 1 the selected flags
     * requested are false, true, false.
     */
    private void generateTabs(int tabPosition) {
        if (customTabsData == null || customTabsData.isEmpty() || tabPosition <= -1 || tabPosition >= customTabsData.size())
            return;
        for (int i = 0; i < customTabsData.size(); i ++)
            customTabsData.set(i, customTabsData.get(i).setSelected(i == tabPosition));
        // RecyclerView notify.
        if (customTabAdapter != null)
            customTabAdapter.notifyDataSetChanged();
    }
    /**
     * Moves the pager with a smooth scroll; swiping is disabled on the pager, so this is how pages
     * change.
     */
    private void moveToTabFragment(int tabPosition) {
        if (customViewPager != null)
            customViewPager.setCurrentItem(tabPosition, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_homepage, container, false);
        // Context comes from the parent container, and the activity is cached here for the click
        // handlers and adapters that need it.
        context = container.getContext();
        activity = getActivity();

        search = v.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClick();
            }
        });

        // AI credits layout.
        aiCreditsLayout = v.findViewById(R.id.aiCreditsLayout);
        RemoteConfigLocalUtilities.getRCLChatGPT(context);
        // Disable the AI credits.
        aiCreditsLayout.setVisibility(View.GONE);
        // The click handler stays attached although the layout is hidden, so it only fires if
        // something makes the layout visible again.
        aiCreditsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillingUtilities.openBilling(activity, VipFeature.VipFeatureTopic.UNKNOWN.code(), -1, true);
                EventTracker.getInstance().logAISongsAIMoreSongs(AICoins.getTotal(activity));
            }
        });
        aiCredits = v.findViewById(R.id.aiCredits);
        // Runs after aiCredits is looked up, since updateAICredits does nothing while that view is
        // null.
        updateAICredits();
        // End AI credits.

        settings = v.findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSettingsClick();
            }
        });

        tabsRecyclerView = v.findViewById(R.id.tabsRecyclerView);
        // Content changes may change the layout size of the RecyclerView.
        tabsRecyclerView.setHasFixedSize(false);
        // Horizontal linear layout.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false);
        tabsRecyclerView.setLayoutManager(layoutManager);
        tabsRecyclerView.setNestedScrollingEnabled(true);
        // CustomTabAdapter.
        customTabsData = new ArrayList<>();
        customTabAdapter = new CustomTabAdapter(activity, customTabsData).setRowHeight(activity, 50).setTextHeight(activity, 35);
        // Tab clicks go through onTabSelected, which updates the selection and the pager together.
        customTabAdapter.setCustomTabAdapterListener(new CustomTabAdapter.CustomTabAdapterListener() {
            @Override
            public void onCustomTabClicked(CustomTab customTab, int position) {
                onTabSelected(customTab, position);
            }
        });
        tabsRecyclerView.setAdapter(customTabAdapter);
        // HomepageTabPager.
        tabsData = new ArrayList<>();
        // The pager reads tabsData by reference, so it shows nothing until updateData fills that
        // list at the end of onCreateView.
        homepageTabPager = new HomepageTabPager(HomepageFragment.this, tabsData);
        homepageTabPager.setHomepageTabFragmentListener(new HomepageTabFragment.HomepageTabFragmentListener() {
            @Override
            public void onPlaylistSeeAllClick(Playlist playlist, int titleColor, String source, int index) {
                try {
                    // Playlists failing Playlist.isOK are ignored; otherwise a PlaylistFragment
                    // opens in the child frame with a banner built from the title color and
                    // source, and the click index is logged. Any exception drops the click
                    // silently.
                    if (!Playlist.isOK(playlist)) return;
                    startFrameLayout(1, new PlaylistFragmentConfig().setId(playlist.getId()).
                            setImagePath(PlaylistUtilities.generatePlaylistBanner(activity, titleColor, source)));
                    EventTracker.getInstance().homePlaylistSeeAllOpen(index);
                } catch (Exception ignored) {}
            }
        });
        customViewPager = v.findViewById(R.id.customViewPager);
        customViewPager.setAdapter(homepageTabPager);
        // Uses the stored tabPosition, which is FIRST_POSITION on a new instance.
        customViewPager.setCurrentItem(tabPosition);
        // Swiping is off, so pages change only through the tab row via moveToTabFragment.
        customViewPager.setPagingEnabled(false);

        circularProgressIndicator = v.findViewById(R.id.circularProgressIndicator);
        tutorialLayout = v.findViewById(R.id.tutorialLayout);
        tutorialBalloonLayout = v.findViewById(R.id.tutorialBalloonLayout);

        // Update data.
        updateData(FIRST_POSITION);
        if (homepageFragmentListener != null)
            homepageFragmentListener.onDataReady();
        return v;
    }

    public HomepageFragment setHomepageFragmentListener(HomepageFragmentListener homepageFragmentListener) {
        this.homepageFragmentListener = homepageFragmentListener;
        return this;
    }
    public HomepageFragment setMainConfig(MainConfig mainConfig) {
        this.mainConfig = mainConfig;
        return this;
    }

    /**
     * Shows the coin total, or "0" when AICoins.haveCoins reports none, even if getTotal returned
     * another value.
     */
    public void updateAICredits() {
        if (aiCredits == null) return;
        int coins = AICoins.getTotal(activity);
        aiCredits.setText(AICoins.haveCoins(activity) ? String.valueOf(coins) : "0");
    }
    public void updateUIByMiniPlayerState(MiniPlayerState miniPlayerState) {
        // Ignored until the state passes MiniPlayerState.isOK and the pager exists; accepted
        // states are stored for later playlists, pushed to the pager pages and forwarded to an
        // open PlaylistFragment.
        if (!MiniPlayerState.isOK(miniPlayerState) || homepageTabPager == null) return;
        this.miniPlayerState = miniPlayerState;
        try {
            homepageTabPager.setMiniPlayerState(miniPlayerState);
            homepageTabPager.notifyDataSetChanged();
        } catch (Exception ignored) {}
        updateFrameLayout("PlaylistFragment", miniPlayerState);
    }

    public void showTutorialMiniPlayer(boolean yes) {
        // Any earlier balloon is dismissed first so repeated calls do not leave an older balloon
        // showing; hiding uses INVISIBLE, which keeps the layout's space.
        dismissHomepageTutorialBalloons();
        if (tutorialLayout != null)
            tutorialLayout.setVisibility(yes ? View.VISIBLE : View.INVISIBLE);
        if (yes && tutorialBalloonLayout != null) {
            // The balloon is created anew on each call with yes, with arrow position 0.2 and
            // padding of 16 on the left and right.
            miniPlayerTapSongBalloon = BalloonFactory.createMiniPlayerBalloon(
                    activity, new BalloonConfig().setText(getString(R.string.tap_on_a_song)).setArrowPosition(0.2f).setPaddingLeft(16).setPaddingRight(16));
            // Show the balloon on the anchor once it can be displayed.
            miniPlayerTapSongBalloon.showAlignTop(tutorialBalloonLayout, 0, 0);
        }
        if (homepageTabPager == null) return;
        try {
            // The pager pages get the tutorial flag even when the balloon anchor is missing.
            homepageTabPager.setMiniPlayerTutorialEnabled(yes);
            homepageTabPager.notifyDataSetChanged();
        } catch (Exception ignored) {}
    }

    public void dismissHomepageTutorialBalloons() {
        try {
            if (miniPlayerTapSongBalloon != null)
                miniPlayerTapSongBalloon.dismiss();
        } catch (Exception ignored) {}
    }

    @Override
    public void onDestroyView() {
        // Balloons are dismissed before the views they are anchored to are destroyed.
        dismissHomepageTutorialBalloons();
        super.onDestroyView();
    }

    /**
     * Returns true when a child screen was on the back stack and a pop was requested, so a caller
     * can consume the back press; false otherwise, including on any exception.
     */
    public boolean popBackFrameLayout() {
        try {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
                return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * frameType 1 is the only handled type and expects a PlaylistFragmentConfig; other types, a
     * null config or a config of another class end without opening anything.
     */
    public void startFrameLayout(int frameType, Object config) {
        try {
            Fragment fragment = null;
            String tag = null;
            switch (frameType) {
                case 1:
                    PlaylistFragmentConfig playlistConfig = (PlaylistFragmentConfig) config;
                    if (playlistConfig == null) return;
                    // The latest accepted mini-player state is passed in so the new screen matches
                    // the player shown.
                    PlaylistFragment playlistFragment = new PlaylistFragment(activity, playlistConfig.getId(), playlistConfig.getImagePath(), miniPlayerState);
                    playlistFragment.setPlaylistFragmentListener(new PlaylistFragment.PlaylistFragmentListener() {
                                @Override
                                public void onBackPressed() {
                                    try {
                                        // The child's own back action pops the same back stack
                                        // that popBackFrameLayout uses.
                                        getChildFragmentManager().popBackStack();
                                    } catch (Exception ignored) {}
                                }
                            });
                    fragment = playlistFragment;
                    tag = "PlaylistFragment";
                    break;
                default: // Do nothing.
            }
            if (fragment == null) return;
            // Animation
            Slide slideTransition = new Slide();
            FastOutSlowInInterpolator slideInterpolator = new FastOutSlowInInterpolator();
            slideTransition.setInterpolator(slideInterpolator);
            // The same 300 ms bottom slide is used for entering and leaving.
            slideTransition.setDuration(300);
            slideTransition.setSlideEdge(Gravity.BOTTOM);
            fragment.setEnterTransition(slideTransition);
            fragment.setExitTransition(slideTransition);
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction ft = childFragmentManager.beginTransaction();
            // The tag is what updateFrameLayout later searches for to reach the open playlist
            // screen.
            ft.replace(R.id.frameLayout, fragment, tag);
            // Recording the transaction lets popBackStack remove the playlist screen and restore
            // what was under it.
            ft.addToBackStack(null);
            ft.commit();
        } catch (Exception ignored) {}
    }
    /**
     * Finds the child fragment registered under the tag and passes it the object according to the
     * tag; unknown or empty tags, a missing fragment and any cast error do nothing.
     */
    private void updateFrameLayout(String tag, Object object) {
        try {
            if (!Utilities.isNotEmpty(tag)) return;
            Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
            if (fragment == null) return;
            switch (tag) {
                case "PlaylistFragment":
                    MiniPlayerState miniPlayerState = (MiniPlayerState)object;
                    ((PlaylistFragment) fragment).updateUIByMiniPlayerState(miniPlayerState);
                    break;
                default: // Do nothing.
            }
        } catch (Exception ignored) {}
    }
    /**
     * Callback raised each time onCreateView finishes filling the tab data.
     */
    public interface HomepageFragmentListener {
        void onDataReady();
    }
}
