/*
 * Builds the songbook screen in code when it is constructed. It reads the song and tag maps from
 * FirestoreManager, then puts a scrollable TabLayout above a ViewPager2 with one page per tag, and
 * wires tab titles, page changes and the bottom navigation buttons to the listener.
 * enableSearchView needs a successful construction first, because it reuses the pager adapter's
 * media player. search then filters mSongs into a separate results list. mIsDuringSearch is
 * static, so all Songbook instances share it.
 */
package com.telrevo.karaoke.songbook;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.telrevo.karaoke.MainActivity;
import com.telrevo.karaoke.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.karaoke.main.ImageCarouselAdapter;

/**
 * The songbook of the legacy main screen: one tab per category of songdb.json (FirestoreManager),
 * the search over all songs and the bottom navigation. Without a readable songdb.json nothing is
 * built and mIsSongbookFailed is set; MainActivity binds again once the file is downloaded.
 */
public class Songbook {

    /**
     * Static, so it is shared across instances; search sets it to whether the trimmed query is
     * non-empty.
     */
    public static boolean mIsDuringSearch = false;
    /**
     * When this is true, the constructor has returned early, leaving mSongs, the pager and the
     * adapter null.
     */
    public boolean mIsSongbookFailed = false;

    private final MainActivity mActivity;
    private BottomNavigationListener mListener;
    /**
     * A values view of the Firestore map, which search scans in full on every query change.
     */
    private Collection<Song> mSongs;
    private ViewPager2 mViewPager;
    private ViewPagerAdapter mAdapter;

    private SearchView mSearchView;
    private MyRecyclerView mSearchList;
    private RecyclerView mSearchResults;
    private LinearLayout mSongNotFound;
    private LinearLayout mCloseSearch;

    /**
     * Each call made from this class first checks that a listener has been set.
     */
    public interface BottomNavigationListener {
        void onImportLocalSong();

        void onPageChanged(int position);

        void onCovers();

        void onDemoSongs();

        void onLocalSongs();

        void onLanguageMenu();

        void onSongbookLoaded();

        void onCoverListClosed();
    }

    /**
     * A row of item_song. Views missing from the layout stay null.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public VideoView thumbnailVideo;
        public Button buttonPlayPreview;
        public TextView number;
        public TextView displayTitle;
        public TextView artist;
        public TextView duration;
        public ImageView imageViewStarQuality;
        public ImageView vip_icon;
        public View linearLayoutButtonMore;
        public View constraintLayoutRow;
        public SelectButton buttonSelect;
        public Button buttonDelete;
        public Button buttonShare;

        /**
         * buttonSingDuetText must not be null; an empty string keeps the layout's own label on the
         * select button.
         */
        public SongViewHolder(View itemView, String buttonSingDuetText) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_view_thumbnail);
            thumbnailVideo = itemView.findViewById(R.id.video_view_thumbnail);
            buttonPlayPreview = itemView.findViewById(R.id.button_play_preview);
            number = itemView.findViewById(R.id.text_view_number);
            displayTitle = itemView.findViewById(R.id.text_view_display_title);
            artist = itemView.findViewById(R.id.text_view_artist);
            duration = itemView.findViewById(R.id.text_view_duration);
            imageViewStarQuality = itemView.findViewById(R.id.image_view_star_quality);
            vip_icon = itemView.findViewById(R.id.image_view_vip);
            linearLayoutButtonMore = itemView.findViewById(R.id.linear_layout_button_more);
            constraintLayoutRow = itemView.findViewById(R.id.constraint_layout_row);
            buttonSelect = itemView.findViewById(R.id.button_select);
            buttonDelete = itemView.findViewById(R.id.button_delete);
            buttonShare = itemView.findViewById(R.id.button_share);
            if (buttonSelect != null && !buttonSingDuetText.isEmpty()) {
                buttonSelect.setText(buttonSingDuetText);
            }
        }
    }

    public Songbook(MainActivity activity, RelativeLayout songbookLayout, ConstraintLayout bottomNavigation) {
        mActivity = activity;
        FirestoreManager firestoreManager = FirestoreManager.getInstance();
        // Returns null or an empty map when songdb.json could not be read, and either case ends
        // construction here.
        Map<String, Song> songs = firestoreManager.setAndGetJsonMapIdToSong(activity);
        if (songs == null || songs.isEmpty()) {
            mIsSongbookFailed = true;
            return;
        }
        mSongs = songs.values();

        TabLayout tabs = new TabLayout(activity);
        // The generated id lets the pager's layout rule place it BELOW the tab strip.
        tabs.setId(View.generateViewId());
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager = new ViewPager2(activity);
        // The page count is the number of entries in the tag map, one page per tag.
        mAdapter = new ViewPagerAdapter(activity, firestoreManager.setAndGetJsonMapTagIdToTagName(activity).size());
        mViewPager.setAdapter(mAdapter);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pagerParams.addRule(RelativeLayout.BELOW, tabs.getId());
        // Clears the layout first, so binding again after a download does not stack a second tab
        // strip and pager.
        songbookLayout.removeAllViews();
        songbookLayout.addView(tabs, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        songbookLayout.addView(mViewPager, pagerParams);
        // Each tab's title comes from FirestoreManager by position, so tab order follows its index
        // order.
        new TabLayoutMediator(tabs, mViewPager, (tab, position) -> tab.setText(firestoreManager.getTabNameByIndex(position))).attach();
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Saves the selected tab in FirestoreManager before telling the listener.
                firestoreManager.setCurrentTabIndex(mActivity, position);
                if (mListener != null) {
                    mListener.onPageChanged(position);
                }
            }
        });

        // Gives every song to the image carousel only if its adapter is an ImageCarouselAdapter; a
        // missing or different adapter is skipped.
        PagerAdapter carousel = activity.imageCarousel != null ? activity.imageCarousel.getAdapter() : null;
        if (carousel instanceof ImageCarouselAdapter) {
            ((ImageCarouselAdapter) carousel).setSongs(mSongs);
        }

        // Songbook tab: the share-with-friend buttons; covers tab: the language buttons, whose long
        // press opens the language and share menu.
        View.OnClickListener demoSongs = v -> {
            if (mListener != null) mListener.onDemoSongs();
        };
        View.OnClickListener covers = v -> {
            if (mListener != null) mListener.onCovers();
        };
        View.OnLongClickListener languageMenu = v -> {
            if (mListener != null) mListener.onLanguageMenu();
            return true;
        };
        // The image and the text of each entry get the same listener, and any view missing from
        // the layout is skipped.
        for (int id : new int[]{R.id.image_view_share_with_friend, R.id.text_view_share_with_friend}) {
            View button = bottomNavigation.findViewById(id);
            if (button != null) {
                button.setOnClickListener(demoSongs);
            }
        }
        for (int id : new int[]{R.id.image_view_languages, R.id.text_view_languages}) {
            View button = bottomNavigation.findViewById(id);
            if (button != null) {
                button.setOnClickListener(covers);
                button.setOnLongClickListener(languageMenu);
            }
        }

        // MainActivity sets the listener right after construction, so it hears this on the next
        // loop.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) mListener.onSongbookLoaded();
        });
    }

    public void setBottomNavigationListener(BottomNavigationListener listener) {
        mListener = listener;
    }

    /**
     * The search lists the songs whose title or artist contains the query, most viewed first; an
     * empty query ends it.
     */
    public void enableSearchView(SearchView searchView, RecyclerView results, LinearLayout notFound, LinearLayout closeSearch) {
        mSearchView = searchView;
        mSearchResults = results;
        mSongNotFound = notFound;
        mCloseSearch = closeSearch;
        // Passes -1 as the tab index and shares the pager adapter's media player and
        // previous-click state, so search results and tab pages work on the same player objects.
        mSearchList = new MyRecyclerView(mActivity, results, -1, mAdapter.mMediaPlayer, null, null, mAdapter.mPrevClickedPlayForAllTabs);
        closeSearch.setOnClickListener(v -> dismissSearchLayout());
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return true;
            }
        });
        // The first run with an empty query sets up the adapter and hides the results, the
        // not-found view and the close button.
        search("");
    }

    private void search(String query) {
        // Trimming and lower-casing with Locale.ROOT make matching ignore case the same way under
        // any device locale; for example "  Queen " becomes "queen", which matches the artist
        // "Queen".
        String text = query.trim().toLowerCase(Locale.ROOT);
        mIsDuringSearch = !text.isEmpty();
        List<Song> found = new ArrayList<>();
        if (mIsDuringSearch) {
            for (Song song : mSongs) {
                // A song matches when either its title or its artist contains the text, and a null
                // field never matches.
                if (contains(song.song, text) || contains(song.artist, text)) {
                    found.add(song);
                }
            }
            // Matches are ordered by Song.YTViewsComparator, which the search documentation gives
            // as most viewed first.
            Collections.sort(found, Song.YTViewsComparator);
        }
        // For an empty query, found stays empty, so the list is reset and then hidden.
        mSearchList.setSearchedSongsResults(found, -1);
        mSearchList.setAdapter(R.layout.item_song);
        // Results show only when something matched, the not-found view only for a non-empty query
        // with no match, and the close button for any non-empty query.
        mSearchResults.setVisibility(found.isEmpty() ? View.GONE : View.VISIBLE);
        mSongNotFound.setVisibility(mIsDuringSearch && found.isEmpty() ? View.VISIBLE : View.GONE);
        mCloseSearch.setVisibility(mIsDuringSearch ? View.VISIBLE : View.GONE);
    }

    private static boolean contains(String value, String text) {
        // A substring test on the lower-cased value; for example "Bohemian Rhapsody" contains
        // "rhap".
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }

    public boolean isDuringSearch() {
        return mIsDuringSearch;
    }

    public void dismissSearchLayout() {
        // mSearchView is null until enableSearchView has run, and before then this does nothing.
        if (mSearchView != null) {
            // Clearing the query runs the search with "", which hides the results.
            mSearchView.setQuery("", false);
        }
    }

    public void stopMediaPlayer() {
        // The adapter is null when construction failed, and then there is no player to stop.
        if (mAdapter != null) {
            mAdapter.stopMediaPlayer();
        }
    }

    public void setTab(int position) {
        // The pager is null when construction failed; otherwise a tab change also reaches
        // onPageSelected above.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }
}
