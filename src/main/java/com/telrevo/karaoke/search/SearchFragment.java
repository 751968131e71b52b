/*
 * Hosts a search screen made of three parts: a text field whose edits SearchListener debounces, a
 * horizontal strip of three filter tabs, and a SearchPager that holds one SearchTab per filter.
 * Text edits and tab switches both end in onTextChanged. That method forwards the current
 * SearchReturn to the SearchTab at tabPosition and logs any non-empty query. tabPosition is the
 * shared state: generateTabs marks the selected tab from it, the pager shows that page, and text
 * is routed to it. onCreateView must run first, because the views, pager and searchListener are
 * only assigned there.
 */
package com.telrevo.karaoke.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.miniplayer.MiniPlayerState;
import com.telrevo.karaoke.objects.CustomTab;
import com.telrevo.karaoke.song.SongUtilities;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.ui.CustomTabAdapter;
import com.telrevo.karaoke.ui.CustomViewPager;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements SearchListener.SearchInterface {

    /**
     * Created in onCreateView; onTabSelected reads its latest SearchReturn to re-run the query on
     * a newly chosen tab.
     */
    public SearchListener searchListener = null;
    private Activity activity;
    private ArrayList<CustomTab> tabsData = null;
    private CustomTabAdapter customTabAdapter;
    private View searchHeaderLayout;
    private View searchLayout;
    private CustomViewPager mViewPager;
    private SearchPager pager;
    private Context context;
    private RecyclerView tabsSearchRecyclerView;
    /**
     * Index of the selected filter, 0 to 2, matching both the CustomTab positions and the
     * SearchPager page indices.
     */
    private int tabPosition = 0;
    private EditText search;
    private ImageView searchIV;
    private ImageView searchClear;
    /**
     * Starting text for the search field and for each SearchTab; this class never reassigns it, so
     * every instance starts empty.
     */
    private String query = "";
    /**
     * Passed unchanged to every SearchTab the pager creates.
     */
    private int openedFrom = 3;
    private RelativeLayout titleLayout;
    private TextView title;

    /**
     * Static accessors that let the delayed Runnable in onSongClickLocal read the activity and
     * search field when it runs, 200 ms after posting.
     */
    private static Activity peekActivity(SearchFragment fragment) {
        return fragment.activity;
    }

    private static EditText peekSearch(SearchFragment fragment) {
        return fragment.search;
    }

    /**
     * Creates a fragment with no arguments, so all state starts from the field defaults above.
     */
    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    /**
     * Entry point used by the pager's tab listener to route a song click from any SearchTab back
     * to this fragment.
     */
    public static void forwardSongClick(SearchFragment fragment, Song usong) {
        fragment.onSongClickLocal(usong);
    }

    /**
     * Hands the song to SongUtilities.onSongClick. After a 200 ms delay it passes false to
     * Utilities.toggleKeyboard for the search field, so that keyboard call comes after the click
     * handling has started.
     */
    private void onSongClickLocal(Song usong) {
        SongUtilities.onSongClick(activity, usong, null, null, 0);
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        Utilities.toggleKeyboard(SearchFragment.peekActivity(SearchFragment.this), false, SearchFragment.peekSearch(SearchFragment.this));
                    }
                },
                200);
    }

    // The title layout is always kept invisible, whatever visibility is requested.
    private void setTitleLayoutVisibility(int visibility) {
        if (titleLayout != null) {
            titleLayout.setVisibility(View.INVISIBLE);
        }
        if (title != null) {
            // The title text is reset to the trending-searches string on every call, including
            // each text change.
            title.setText(getString(R.string.trending_searches));
        }
    }

    /**
     * Rebuilds the three tab models in place, so customTabAdapter, which holds this same list,
     * sees the changes after notifyDataSetChanged. Only the tab whose position equals tabPosition
     * is marked selected.
     */
    public void generateTabs() {
        // Clearing instead of replacing keeps the list object the adapter holds; a new list is
        // made only when none exists yet.
        if (tabsData != null) {
            tabsData.clear();
        } else {
            tabsData = new ArrayList<>();
        }

        tabsData.add(new CustomTab().setSelected((tabPosition == 0)).setText(getString(R.string.all)).setPosition(0).setTextPadding(25));
        tabsData.add(new CustomTab().setSelected((tabPosition == 1)).setText(getString(R.string.songs)).setPosition(1));
        tabsData.add(new CustomTab().setSelected((tabPosition == 2)).setText(getString(R.string.artists)).setPosition(2));
        if (customTabAdapter != null) {
            customTabAdapter.notifyDataSetChanged();
        }
        // Scroll target: tab 1 scrolls to position 0, while tabs 0 and 2 scroll to their own
        // positions, so selecting tab 2 scrolls to 2.
        if (tabsSearchRecyclerView != null) {
            if (tabPosition == 1) {
                tabsSearchRecyclerView.smoothScrollToPosition(0);
            } else {
                tabsSearchRecyclerView.smoothScrollToPosition(tabPosition);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        // Takes the context from the container, so container must be non-null here.
        this.context = container.getContext();
        this.activity = super.getActivity();
        searchHeaderLayout = root.findViewById(R.id.searchHeaderLayout);

        searchLayout = searchHeaderLayout.findViewById(R.id.searchLayout);
        search = searchLayout.findViewById(R.id.search);
        searchClear = searchLayout.findViewById(R.id.searchClear);
        searchIV = searchLayout.findViewById(R.id.searchIV);

        // The listener is built before addTextChangedListener is called, so seeding the field with
        // query does not trigger a search. setCheckNumOfChar(false) makes single-character input
        // searchable too.
        searchListener = new SearchListener(activity, this, search, getString(R.string.search), searchClear, searchIV, query);
        searchListener.setCheckNumOfChar(false).addTextChangedListener();
        searchListener.addClearFeature();
        searchListener.requestFocus();


        tabsSearchRecyclerView = root.findViewById(R.id.tabsSearchRecyclerView);
        tabsSearchRecyclerView.setHasFixedSize(false);
        // One horizontal row: the three tabs sit side by side and scroll sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false);
        tabsSearchRecyclerView.setLayoutManager(layoutManager);
        tabsSearchRecyclerView.setNestedScrollingEnabled(true);
        tabsData = new ArrayList<>();
        customTabAdapter = new CustomTabAdapter(activity, tabsData).setRowHeight(activity, 50).setTextHeight(activity, 35);
        // Clicks on the already selected tab, or on a tab with empty text, are ignored; any other
        // click switches the filter.
        customTabAdapter.setCustomTabAdapterListener(new CustomTabAdapter.CustomTabAdapterListener() {
            @Override
            public void onCustomTabClicked(CustomTab ct, int position) {
                if (ct != null && Utilities.isNotEmpty(ct.getText())) {
                    if (!ct.isSelected()) {
                        onTabSelected(position);
                    }
                }
            }
        });
        tabsSearchRecyclerView.setAdapter(customTabAdapter);
        // Fills tabsData now, so the strip shows three tabs with tab 0 marked selected.
        generateTabs();

        // Song clicks from every SearchTab funnel through forwardSongClick into onSongClickLocal.
        pager = new SearchPager(getChildFragmentManager(), activity, query, openedFrom, new SearchTab.SearchTabListener() {
            @Override
            public void onSongClick(Song usong) {
                forwardSongClick(SearchFragment.this, usong);
            }
        });

        mViewPager = root.findViewById(R.id.pager);
        mViewPager.setAdapter(pager);
        // A limit of 3 covers both pages beside any current page, so all three SearchTabs stay
        // created and each can receive text changes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(tabPosition);
        mViewPager.setPagingEnabled(false);

        titleLayout = root.findViewById(R.id.titleLayout);
        title = root.findViewById(R.id.title);
        setTitleLayoutVisibility((Utilities.isNotEmpty(query)? View.INVISIBLE : View.VISIBLE));
        return root;
    }

    /**
     * Updates tabPosition before calling onTextChanged, so the current text goes to the newly
     * shown tab. ONE_CHAR is passed as fromWhere, and the call runs at once, without the
     * listener's 500 ms delay. Any exception is swallowed.
     */
    public void onTabSelected(int position) {
        try {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(position);
            }
            tabPosition = position;
            generateTabs();
            onTextChanged(searchListener.getSearchReturn(), SearchListener.ONE_CHAR);
            EventTracker.getInstance().logSearchScreenFilter(position);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onTextChanged(SearchReturn searchReturn, int fromWhere) {
        try {
            if (pager != null) {
                SearchTab st = (SearchTab) pager.getItem(tabPosition);
                st.onTextChanged(searchReturn, fromWhere);
                String text = searchReturn.getText();
                boolean isSongbookSearch = Utilities.isNotEmpty(text);
                if (isSongbookSearch) {
                    EventTracker.getInstance().logSongbookSearch(text);
                }
                setTitleLayoutVisibility((isSongbookSearch? View.INVISIBLE : View.VISIBLE));
            }
        } catch (Exception e) {

        }

    }

    /**
     * Refreshes only the first SearchTab, at index 0; the other two are left as they are.
     */
    public void refresh() {
        if (pager == null) {
            return;
        }
        try {
            SearchTab st = (SearchTab) pager.getItem(0);
            if (st != null) {
                st.refresh();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ignores any state that MiniPlayerState.isOK rejects. notifyDataSetChanged makes the
     * ViewPager call SearchPager.getItemPosition for each live page, and that is where the stored
     * state reaches each SearchTab.
     */
    public void updateUIByMiniPlayerState(MiniPlayerState state) {
        if (!MiniPlayerState.isOK(state) || pager == null) {
            return;
        }
        try {
            pager.setMiniPlayerState(state);
            pager.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

}
