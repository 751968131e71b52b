/*
 * Runs a search screen made of a text field whose SearchListener reports edits, a horizontal row
 * of filter tabs, and a non-swipeable pager whose pages are SearchTab fragments. Launch extras
 * supply an initial query, the opening source and an AI config that is passed on when a song is
 * clicked. Each text change goes to the SearchTab at tabPosition, is logged if it is non-empty,
 * and toggles the title header. Picking a tab moves the pager, rebuilds the tab list and replays
 * the current text into the new page. tabPosition is the shared index that the tab row, the pager
 * and the logging must all agree on.
 */
package com.telrevo.karaoke.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.BaseAppCompatActivity;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.objects.CustomTab;
import com.telrevo.karaoke.song.SongUtilities;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.ui.CustomTabAdapter;
import com.telrevo.karaoke.ui.CustomViewPager;

import java.util.ArrayList;

public class SearchActivity extends BaseAppCompatActivity

        implements SearchListener.SearchInterface {

    /**
     * Self references kept for use inside the anonymous listeners below.
     */
    private Activity activity = this;
    private Context context = this;

    private View searchHeaderLayout;
    private View searchLayout;
    private EditText search;

    private ImageView searchClear;
    private ImageView searchIV;
    public SearchListener searchListener = null;
    /**
     * Launch source read from extraOpenedFrom: 1 makes clearing the query close the screen, 2
     * switches the title text, and 0 is the default.
     */
    private int openedFrom = 0;
    /**
     * Index of the selected filter: 0 All, 1 Songs, 2 Artists, matching the order in generateTabs
     * and the pager page index.
     */
    private int tabPosition = 0;
    private TextView title;
    private RelativeLayout titleLayout;

    private RecyclerView tabsSearchRecyclerView;
    private CustomTabAdapter customTabAdapter;
    private ArrayList<CustomTab> tabsData = null;

    /**
     * Optional config from the launching intent, handed on when a song is opened.
     */
    private AIConfigExtra aiConfigExtra = null;

    private CustomViewPager mViewPager;
    private SearchPager pager;

    /******************************************************************************************************/
    /*ACTIVITY*/
    /******************************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws; that exception is caught inside.
        setupWindowAnimations();
        setContentView(R.layout.activity_search);

        String query = null;
        Bundle extras = getIntent().getExtras();
        // Each extra is read in its own try, so one bad value does not stop the others; failed
        // reads leave query null, openedFrom 0 and the config null.
        if (extras != null) {
            try {
                query = getIntent().getStringExtra("extraQuery");
            } catch (Exception e) {
            }
            try {
                openedFrom = getIntent().getIntExtra("extraOpenedFrom", 0);
            } catch (Exception e) {
            }
            try {
                aiConfigExtra = getIntent().getParcelableExtra("extraAIConfigExtra");
            } catch (Exception e) {
            }
        }

        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().logSearchScreenBack();
                finishSearchActivity();
            }
        });

        searchHeaderLayout = findViewById(R.id.searchHeaderLayout);
        searchLayout = searchHeaderLayout.findViewById(R.id.searchLayout);
        search = searchLayout.findViewById(R.id.search);
        searchClear = searchLayout.findViewById(R.id.searchClear);
        searchIV = searchLayout.findViewById(R.id.searchIV);

        // The listener watches the field and calls back onTextChanged here; it is given the
        // initial query from the intent along with the hint, the field and its icons.
        searchListener = new SearchListener(this, this, search, getString(R.string.search), searchClear, searchIV, query);
        searchListener.setCheckNumOfChar(false);
        searchListener.addTextChangedListener();
        searchListener.addClearFeature();
        searchListener.requestFocus();

        // Posted to run 200 ms later, so the keyboard is shown after onCreate has returned and the
        // field has been asked for focus.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Utilities.toggleKeyboard(activity, true, search);
            }
        }, 200);

        tabsSearchRecyclerView = findViewById(R.id.tabsSearchRecyclerView);
        tabsSearchRecyclerView.setHasFixedSize(false);
        // A one-row horizontal grid, so the tabs lie side by side and scroll sideways.
        GridLayoutManager tabsSearchLayoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
        tabsSearchRecyclerView.setLayoutManager(tabsSearchLayoutManager);
        tabsSearchRecyclerView.setNestedScrollingEnabled(true);
        tabsData = new ArrayList<>();
        customTabAdapter = new CustomTabAdapter(activity, tabsData);
        customTabAdapter.setRowHeight(activity, 50);
        customTabAdapter.setTextHeight(activity, 35);
        customTabAdapter.setCustomTabAdapterListener(new CustomTabAdapter.CustomTabAdapterListener() {
            @Override
            public void onCustomTabClicked(CustomTab customTab, int position) {
                // Clicks on blank or already selected tabs are ignored, so tapping the current tab
                // again neither rebuilds the tabs nor searches again.
                if (customTab != null && Utilities.isNotEmpty(customTab.getText()) && !customTab.isSelected()) {
                    onTabSelected(position);
                }
            }
        });
        tabsSearchRecyclerView.setAdapter(customTabAdapter);
        generateTabs();

        // The pager gets the same initial query and launch source; a song tapped on any page opens
        // with the intent's AI config.
        pager = new SearchPager(getSupportFragmentManager(), this, query, openedFrom, new SearchTab.SearchTabListener() {
            @Override
            public void onSongClick(Song song) {
                SongUtilities.onSongClick(activity, song, aiConfigExtra, null, 1);
            }
        });

        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(pager);
        mViewPager.setOffscreenPageLimit(3); // We currently have three tabs max.
        // tabPosition is still 0 here, so the pager opens on All; with paging disabled, only tab
        // clicks change the page.
        mViewPager.setCurrentItem(tabPosition);
        mViewPager.setPagingEnabled(false);

        // The header shows only while there is no query; for example, launched with the query
        // "rock", it starts hidden.
        setTitleLayoutVisibility(Utilities.isNotEmpty(query) ? View.INVISIBLE : View.VISIBLE);
    }

    /******************************************************************************************************/
    /*@OVERRIDE*/
    /******************************************************************************************************/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishSearchActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs on every resume, including the first one, using the field's current text and the
        // current tab's result count.
        logSearchScreen();
    }

    /******************************************************************************************************/
    /*SEARCH INTERFACE*/
    /******************************************************************************************************/
    @Override
    public void onTextChanged(SearchReturn searchReturn, int searchReturnCode) {
        // Any exception, such as a null searchReturn or a page that is not a SearchTab, is caught
        // and ignored.
        try {
            if (pager != null) {
                // Only the current page is updated; another page catches up when it is selected,
                // because onTabSelected replays the text.
                SearchTab searchTab = (SearchTab) pager.getItem(tabPosition);
                searchTab.onTextChanged(searchReturn, searchReturnCode);

                String query = searchReturn.getText();
                boolean hasQuery = Utilities.isNotEmpty(query);
                if (hasQuery) {
                    EventTracker.getInstance().logSongbookSearch(query);
                } else {
                    // When opened from source 1, clearing the text closes the screen instead of
                    // showing the header.
                    if (openedFrom == 1) {
                        finishSearchActivity();
                    }
                }
                setTitleLayoutVisibility(hasQuery ? View.INVISIBLE : View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /******************************************************************************************************/
    /*LOGIC*/
    /******************************************************************************************************/
    public void generateTabs() {

        // The list is rebuilt in place so that the adapter, which was built with this same list,
        // sees the new tabs.
        if (tabsData != null) {
            tabsData.clear();
        } else {
            tabsData = new ArrayList<>();
        }

        // Exactly one tab is marked selected, the one whose index equals tabPosition; these
        // positions must match the pager's page order.
        tabsData.add(new CustomTab().setSelected(tabPosition == 0).setText(getString(R.string.all)).setPosition(0).setTextPadding(25));
        tabsData.add(new CustomTab().setSelected(tabPosition == 1).setText(getString(R.string.songs)).setPosition(1));
        tabsData.add(new CustomTab().setSelected(tabPosition == 2).setText(getString(R.string.artists)).setPosition(2));

        if (customTabAdapter != null) {
            customTabAdapter.notifyDataSetChanged();
        }
        if (tabsSearchRecyclerView != null) {
            // Selecting Songs (1) scrolls the row back to the start so that All stays in view;
            // other positions scroll to their own tab, e.g. Artists to 2.
            if (tabPosition == 1) {
                tabsSearchRecyclerView.smoothScrollToPosition(0);
            } else {
                tabsSearchRecyclerView.smoothScrollToPosition(tabPosition);
            }
        }
    }

    /**
     * Order matters: tabPosition must be set before generateTabs and onTextChanged, because both
     * read it to mark the selected tab and to choose the target SearchTab.
     */
    public void onTabSelected(int position) {
        try {
            // Viewpager.
            if (mViewPager != null) {
                mViewPager.setCurrentItem(position);
            }
            // CustomTabList.
            tabPosition = position;

            generateTabs();

            // Replays the current text with return code 1 so the newly shown page runs the same
            // query.
            onTextChanged(searchListener.getSearchReturn(), 1);

            EventTracker.getInstance().logSearchScreenFilter(position);

        } catch (Exception e) {
        }
    }

    /**
     * Looks up the header views once and caches them, and resets the title on each call:
     * openedFrom 2 gives the lyrics title, and any other value gives trending searches.
     */
    private void setTitleLayoutVisibility(int visibility) {
        if (titleLayout == null) {
            titleLayout = findViewById(R.id.titleLayout);
        }
        if (titleLayout != null) {
            titleLayout.setVisibility(visibility);
        }
        if (title == null) {
            title = findViewById(R.id.title);
        }
        if (title != null) {
            switch (openedFrom) {
                case 2:
                    title.setText(getString(R.string.best_to_go_with_lyrics));
                    break;
                default:
                    title.setText(getString(R.string.trending_searches));
                    break;
            }
        }
    }

    private void logSearchScreen() {
        try {
            String query = search.getText().toString();
            // The count comes from the current page's data; if the pager, the page or its data is
            // missing, the exception is caught and nothing is logged.
            int count = ((SearchTab) pager.getItem(tabPosition)).data.size();
            // An empty query is not logged.
            if (Utilities.isNotEmpty(query)) {
                EventTracker.getInstance().logSearchScreen(query, count, tabPosition);
            }
        } catch (Exception e) {
        }
    }

    /******************************************************************************************************/
    /*UTILITIES*/
    /******************************************************************************************************/
    private void setupWindowAnimations() {
        try {
            Slide slide = Utilities.getSlideForActivity(5);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(slide);
            getWindow().setReenterTransition(null); // Disable reeneter animation.
        } catch (Exception e) {
        }
    }

    /**
     * Where activity transitions exist, this reverses the enter transition before finishing;
     * otherwise it is a plain finish.
     */
    public void finishSearchActivity() {
        ActivityCompat.finishAfterTransition(this.activity);
    }
}
