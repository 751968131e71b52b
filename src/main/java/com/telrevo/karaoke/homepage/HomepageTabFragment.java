/*
 * Shows one homepage tab as a vertical list of playlist and banner rows. newInstance packs the
 * tab, the mini-player state and the tutorial flag into the arguments, and onCreateView unpacks
 * them, loads the rows for the tab's id and wires a MultiRecyclerViewAdapter. The adapter's
 * callbacks send see-all clicks to the host listener, song clicks to SongUtilities, and banner
 * clicks to onBannerClickedLocal, which routes on the banner's target code. While the tutorial
 * flag is set, vertical scrolling is blocked. After creation, the pager pushes new mini-player
 * state and a new tutorial flag through updateUI.
 */
package com.telrevo.karaoke.homepage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AIUtilities;
import com.telrevo.karaoke.banners.Banner;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.miniplayer.MiniPlayerState;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.multi.MultiRecyclerViewAdapter;
import com.telrevo.karaoke.objects.Playlist;
import com.telrevo.karaoke.objects.Tab;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.playlist.PlaylistUtilities;
import com.telrevo.karaoke.song.SongUtilities;
import com.telrevo.karaoke.songbook.ContentHelper;
import com.telrevo.karaoke.songbook.Song;

import java.util.ArrayList;

public class HomepageTabFragment extends Fragment {

    private Context context;
    private Activity activity;
    private LinearLayoutManager linearLayoutManager;
    private MultiRecyclerViewAdapter multiRecyclerViewAdapter;
    private RecyclerView recyclerView;

    private Tab tab = null;
    private MiniPlayerState miniPlayerState = null;
    /**
     * Read by the layout manager on every scroll check and changed by updateUI, so blocking or
     * allowing scroll needs no new layout manager.
     */
    private boolean miniPlayerTutorialEnabled = false;

    /**
     * Filled once in onCreateView for this tab's id; updateUI never reloads it.
     */
    private ArrayList<MultiObject> data = null;

    /**
     * Only set through the setter and not stored in the arguments bundle, so a recreated fragment
     * has none until someone sets it again.
     */
    private HomepageTabFragmentListener homepageTabFragmentListener = null;

    public HomepageTabFragment() {
        // Required empty public constructor
    }

    /**
     * The three values go into the arguments under keys that onCreateView reads back; a null tab
     * is allowed and becomes an empty Tab there.
     */
    public static HomepageTabFragment newInstance(Tab tabParam, MiniPlayerState miniPlayerState, boolean miniPlayerTutorialEnabled) {
        HomepageTabFragment fragment = new HomepageTabFragment();
        Bundle args = new Bundle();
        args.putParcelable(
            "extraTab",
            tabParam
        );
        args.putParcelable(
            "extraMiniPlayerState",
            miniPlayerState
        );
        args.putBoolean(
            "extraMiniPlayerTutorialEnabled",
            miniPlayerTutorialEnabled
        );
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_homepage_tab, container, false);

        Bundle arguments = getArguments();

        context = container.getContext();
        activity = super.getActivity();

        // A missing tab is replaced by an empty Tab so that tab.getId() below has an object to
        // call.
        tab = arguments.getParcelable("extraTab");
        if (tab == null) {
            tab = new Tab();
        }
        miniPlayerState = arguments.getParcelable("extraMiniPlayerState");
        // Defaults to false when the key is absent.
        miniPlayerTutorialEnabled = arguments.getBoolean("extraMiniPlayerTutorialEnabled", false);
        
        data = ContentHelper.getPlaylistsForTab(context, null, tab.getId());

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(null);
        // The check runs on each scroll attempt, so once updateUI sets the flag to true this
        // returns false even when the list is longer than the screen.
        linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return super.canScrollVertically() && !miniPlayerTutorialEnabled;
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);

        multiRecyclerViewAdapter = new MultiRecyclerViewAdapter(context, data);
        multiRecyclerViewAdapter.setMiniPlayerState(miniPlayerState);
        // Seeds the adapter's visible range with first 0 and last -1 until the first scroll
        // callback reports real positions.
        multiRecyclerViewAdapter.updateVisibleItemsPositions(0, -1);
        multiRecyclerViewAdapter.setPlaylistListener(new MultiRecyclerViewAdapter.PlaylistListener() {

            @Override
            public void onSeeAllClick(Playlist playlist) {
                try {
                    if (!Playlist.isOK(playlist)) {
                        return;
                    }

                    // A playlist with a non-empty song style icon counts as an AI see-all, any
                    // other as a regular see-all; the static source field is set before the
                    // tracking and listener calls.
                    EventTracker.EVENT_TRACKER_SOURCE_CURRENT = playlist != null && Utilities.isNotEmpty(playlist.getSongStyleIcon()) ?
                            EventTracker.EVENT_TRACKER_SOURCE_PLAYLIST_AI_SEE_ALL :
                            EventTracker.EVENT_TRACKER_SOURCE_PLAYLIST_REGULAR_SEE_ALL;
                    EventTracker.getInstance().playlistSeeAllClicked(tab, playlist);

                    if (listenerOf(HomepageTabFragment.this) != null) {
                        // See-all always passes index 0, the playlist's song style and origin 1;
                        // the banner path passes origin 2.
                        listenerOf(HomepageTabFragment.this).onPlaylistSeeAllClick(playlist, 0, playlist.getSongStyle(), 1);
                    }
                }
                catch (Exception ignored) {}
            }

            @Override
            public void onSongClick(Playlist playlist, Song song) {
                // The activity is captured in onCreateView, so clicks that arrive before then are
                // dropped.
                if (activityOf(HomepageTabFragment.this) == null) {
                    return;
                }

                if (!Playlist.isOK(playlist)) {
                    return;
                }

                EventTracker.getInstance().songbookSongClicked(tab, playlist, song);

                SongUtilities.onSongClick(activityOf(HomepageTabFragment.this), song, playlist.getSongStyle(), false);
            }
        });
        // Banner clicks go through the static dispatchBannerClick to reach the private handler
        // below.
        multiRecyclerViewAdapter.setBannerListener(new MultiRecyclerViewAdapter.BannerListener() {
            @Override
            public void onBannerClicked(Banner banner) {
                HomepageTabFragment.dispatchBannerClick(HomepageTabFragment.this, banner);
            }
        });
        recyclerView.setAdapter(multiRecyclerViewAdapter);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tell the adapter which rows are currently visible
                try {
                    if (layoutManagerOf(HomepageTabFragment.this) != null) {
                        // On each scroll event the first and last visible row positions are sent
                        // to the adapter, replacing the seeded range.
                        int first = layoutManagerOf(HomepageTabFragment.this).findFirstVisibleItemPosition();
                        int last = layoutManagerOf(HomepageTabFragment.this).findLastVisibleItemPosition();

                        if (adapterOf(HomepageTabFragment.this) != null) {
                            adapterOf(HomepageTabFragment.this).updateVisibleItemsPositions(first, last);
                        }
                    }
                } catch (Exception exception) {

                }
            }
        });

        return view;
    }

    /**
     * Returns this so it can be chained straight after newInstance, as the pager does.
     */
    public HomepageTabFragment setHomepageTabFragmentListener(HomepageTabFragmentListener homepageTabFragmentListener) {
        this.homepageTabFragmentListener = homepageTabFragmentListener;

        return this;
    }

    public interface HomepageTabFragmentListener {
        /**
         * Callers use from 1 for a see-all click and 2 for a banner; from a banner, index is -1, 0
         * or 1 and style is the see-all picture or the genre.
         */
        void onPlaylistSeeAllClick(Playlist playlist, int index, String style, int from);
    }

    /**
     * Does nothing until onCreateView has built the adapter. An invalid state leaves the adapter's
     * state as it was, but the tutorial flag is always applied; for example, an invalid state with
     * the flag true blocks scrolling and passes true to notifyByMiniPlayerState.
     */
    public void updateUI(MiniPlayerState miniPlayerState, boolean miniPlayerTutorialEnabled) {
        if (multiRecyclerViewAdapter == null) {
            return;
        }

        try {
            if (MiniPlayerState.isOK(miniPlayerState)) {
                multiRecyclerViewAdapter.setMiniPlayerState(miniPlayerState);
            }
            this.miniPlayerTutorialEnabled = miniPlayerTutorialEnabled;
            multiRecyclerViewAdapter.setMiniPlayerTutorialEnabled(miniPlayerTutorialEnabled);
            multiRecyclerViewAdapter.notifyByMiniPlayerState(MiniPlayerState.isOK(miniPlayerState) ? miniPlayerState.isNotifyAll() : true);
        }
        catch (Exception exception) {

        }
    }

    /**
     * Checks the banner, opens billing if the banner needs VIP the user lacks, then acts on the
     * target code; any exception ends the handling silently.
     */
    private void onBannerClickedLocal(Banner banner) {
        try {
            if (!Banner.isOK(banner)) {
                return;
            }

            // The billing screen opens with the UNKNOWN topic, and the banner's target is then not
            // acted on.
            if (Utilities.needToOpenBilling(activity, banner.getVip())) {
                BillingUtilities.openBilling(activity, VipFeature.VipFeatureTopic.UNKNOWN.code());
                return;
            }

            if (!Utilities.isNotEmpty(banner.getTarget())) {
                return;
            }

            // Target codes outside the four cases below do nothing.
            switch (Banner.BannerTarget.fromCode(banner.getTarget())) {
                case SONG:
                case SONG_MODE_SCREEN:
                    try {
                        // Each early return in this case also skips the tap log further down.
                        if (!Utilities.isNotEmpty(banner.getParamId())) {
                            return;
                        }

                        // The song is looked up by the banner's param id in the app-wide song map;
                        // an empty map or an unknown id ends handling silently.
                        if (MyApplication.mMapSongIdToSong == null || MyApplication.mMapSongIdToSong.isEmpty()) {
                            return;
                        }

                        Song song = MyApplication.mMapSongIdToSong.get(banner.getParamId());
                        if (song == null) {
                            return;
                        }

                        // With auto genre and a genre set, SONG opens the song in that genre's
                        // style, while SONG_MODE_SCREEN opens the playground component mapped from
                        // the genre, or the genre style when no component maps.
                        if (banner.isAutoGenre() && Utilities.isNotEmpty(banner.getGenre())) {
                            EventTracker.getInstance().bannerSongClicked(tab, banner, song);

                            switch (Banner.BannerTarget.fromCode(banner.getTarget())) {
                                case SONG:
                                    SongUtilities.onSongClick(activity, song, banner.getGenre(), false);
                                break;
                                case SONG_MODE_SCREEN:
                                    PlaygroundComponent playgroundComponent = PlaylistUtilities.getPlaygroundComponentFromGenre(banner.getGenre());
                                    if (playgroundComponent != null) {
                                        SongUtilities.onSongClick(activity, song, null, playgroundComponent, 0);
                                    }
                                    else {
                                        SongUtilities.onSongClick(activity, song, banner.getGenre(), false);
                                    }
                                break;
                            }
                        }
                        else {
                            EventTracker.getInstance().bannerSongClicked(tab, banner, song);

                            // Without an auto genre, the song opens with onSongClick's default
                            // arguments.
                            SongUtilities.onSongClick(activity, song);
                        }
                    }
                    catch (Exception ignored) {

                    }

                    try {
                        // This runs after the click attempt even if that attempt threw, since the
                        // inner catch swallows the exception.
                        EventTracker.getInstance().logBannerTap("empty", 3);
                    }
                    catch (Exception ignored) {

                    }
                break;
                case PLAYLIST:
                    try {
                        if (!Utilities.isNotEmpty(banner.getParamId())) {
                            return;
                        }

                        // The see-all picture wins over the genre: a banner with both gives from 1
                        // and the picture, one with only a genre gives 0 and the genre, and one
                        // with neither gives -1 and null.
                        int from = -1;
                        String fromValue = null;
                        if (Utilities.isNotEmpty(banner.getSeeAllPic())) {
                            fromValue = banner.getSeeAllPic();
                            from = 1;
                        }
                        else if (Utilities.isNotEmpty(banner.getGenre())) {
                            fromValue = banner.getGenre();
                            from = 0;
                        }

                        if (MyApplication.playlists == null || MyApplication.playlists.isEmpty()) {
                            return;
                        }

                        Playlist playlist = MyApplication.playlists.getOrDefault(banner.getParamId(), null);
                        if (playlist == null) {
                            return;
                        }

                        if (homepageTabFragmentListener != null) {
                            // The listener's index parameter receives from, its style parameter
                            // receives fromValue, and 2 marks the banner as the origin.
                            homepageTabFragmentListener.onPlaylistSeeAllClick(playlist, from, fromValue, 2);
                        }

                        try {
                            // Logs the genre with 2 when a genre is set, otherwise "empty" with 1,
                            // even when the see-all picture chose the from value.
                            EventTracker.getInstance().logBannerTap(Utilities.isNotEmpty(banner.getGenre()) ? banner.getGenre() : "empty",
                                    Utilities.isNotEmpty(banner.getGenre()) ? 2 : 1);
                        }
                        catch (Exception ignored) {

                        }
                    }
                    catch (Exception ignored) {

                    }
                break;
                case VIP:
                    try {
                        // Opens billing with the banner's own topic, then logs tap type 4.
                        BillingUtilities.openBilling(activity, banner.getVipTopic());

                        EventTracker.getInstance().logBannerTap("empty", 4);
                    }
                    catch (Exception ignored) {

                    }
                break;
                case SONG_MAKER:
                    try {
                        // Starts the AI song maker with a null second argument, then logs tap type
                        // 5.
                        AIUtilities.startAISongMaker(activity, null);

                        EventTracker.getInstance().logBannerTap("empty", 5);
                    }
                    catch (Exception ignored) {

                    }
                break;
            }
        }
        catch (Exception ignored) {

        }
    }

    /**
     * These static accessors read the fields of the given fragment for the anonymous callbacks
     * above; activity, layout manager and adapter stay null until onCreateView runs.
     */
    public static Activity activityOf(HomepageTabFragment fragment) {
        return fragment.activity;
    }

    public static HomepageTabFragmentListener listenerOf(HomepageTabFragment fragment) {
        return fragment.homepageTabFragmentListener;
    }

    public static LinearLayoutManager layoutManagerOf(HomepageTabFragment fragment) {
        return fragment.linearLayoutManager;
    }

    public static boolean isMiniPlayerTutorialEnabled(HomepageTabFragment fragment) {
        return fragment.miniPlayerTutorialEnabled;
    }

    public static MultiRecyclerViewAdapter adapterOf(HomepageTabFragment fragment) {
        return fragment.multiRecyclerViewAdapter;
    }

    public static Tab tabOf(HomepageTabFragment fragment) {
        return fragment.tab;
    }

    public static void dispatchBannerClick(HomepageTabFragment fragment, Banner banner) {
        fragment.onBannerClickedLocal(banner);
    }
}
