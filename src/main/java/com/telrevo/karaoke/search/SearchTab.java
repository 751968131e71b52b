/*
 * Shows one tab of search results in a RecyclerView, fetched either by a remote search through
 * OKHttp or by a local search in an AsyncTask, with both paths ending in updateData on the UI
 * thread. Requests go through refreshList, which is called on creation, from onTextChanged and
 * refresh, and from the scroll listener for later pages. Page 1 replaces the list and shows the
 * spinner, while later pages show a footer and are appended. The hosting activity is expected to
 * be a SearchActivity, whose searchListener supplies the current SearchReturn when none is passed.
 */
package com.telrevo.karaoke.search;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.miniplayer.MiniPlayerState;
import com.telrevo.karaoke.multi.EndlessRecyclerViewScrollListener;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.multi.MultiRecyclerViewAdapter;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.volley.OKHttp;

import java.util.ArrayList;

public class SearchTab extends Fragment {

    private Context context;
    private Activity activity;
    /**
     * Tab index read from the "extraTab" argument; only tabs 0, 1 and 2 start a search or get the
     * not-found texts.
     */
    private int tab;
    /**
     * Read from "extraOpenedFrom", or -1 when absent; 2 or 3 enables song taps, and 3 also
     * suppresses the initial search.
     */
    private int openedFrom;
    private RelativeLayout progressLayout;
    private View emptyLayout;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * Holds the text of the last applied result, so onTextChanged can skip a page-1 refresh for
     * the same text.
     */
    private SearchSaveState searchSaveState;
    private MultiRecyclerViewAdapter multiRecyclerViewAdapter;
    /**
     * The adapter is built on this list, and updateData clears and refills it in place rather than
     * assigning a new one once onCreateView has run.
     */
    public ArrayList<MultiObject> data;
    private RecyclerView recyclerView;
    /**
     * Stays false until the first updateData, so the empty layout is not shown before any result
     * has arrived.
     */
    private boolean getFunctionCalled;
    private OKHttp okHttp;
    /**
     * Copy of the first non-empty result obtained with an empty text, set once and reused by
     * SearchLocalTask whenever the text is empty again.
     */
    private ArrayList<MultiObject> multiObjectsFirstLoad;
    private SearchTabListener searchTabListener;

    /**
     * Sets defaults only; real setup happens in onCreateView from the arguments bundle.
     */
    public SearchTab() {
        // Required empty public constructor
        tab = 0;
        searchSaveState = null;
        multiRecyclerViewAdapter = null;
        data = null;
        getFunctionCalled = false;
        multiObjectsFirstLoad = null;
        searchTabListener = null;
    }

    /**
     * Packs the tab, initial query and caller code under the keys onCreateView reads back; a null
     * or empty query makes the first search take its text from the activity.
     */
    public static SearchTab newInstance(int tab, String query, int openedFrom) {
        SearchTab fragment = new SearchTab();
        Bundle args = new Bundle();
        args.putInt("extraTab", tab);
        args.putString("extraQuery", query);
        args.putInt("extraOpenedFrom", openedFrom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing before onCreateView has found the layout; hiding uses INVISIBLE, so the layout
     * keeps its space.
     */
    private void showProgressLayout(boolean show) {
        if (progressLayout == null) {
            return;
        }
        progressLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hides the empty layout when data has items or shenHideAnyway is true; otherwise it shows the
     * layout only once getFunctionCalled is set. Any exception in here is swallowed.
     */
    public void handleEmptyLayout(boolean shenHideAnyway) {
        try {
            if ((data != null && data.size() != 0) || shenHideAnyway) {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                if (emptyLayout != null) {
                    if (getFunctionCalled) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        ImageView iconIV = emptyLayout.findViewById(R.id.emptyLayoutIV);
                        TextView firstLineTV = emptyLayout.findViewById(R.id.emptyLayoutFirstLine);
                        TextView secondLineTV = emptyLayout.findViewById(R.id.emptyLayoutSecondLine);
                        // Other tab numbers make the layout visible but leave whatever icon and
                        // texts it already has.
                        if (tab == 0
                            || tab == 1
                            || tab == 2) {
                            iconIV.setBackgroundResource(R.drawable.ic_item_not_found_icon);
                            firstLineTV.setText(getString(R.string.item_not_found));
                            secondLineTV.setText(getString(R.string.item_not_found_msg));
                        }
                    } else {
                        emptyLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception ex) {}
    }

    public void launchSearchLocalTask(Context context, String text, int page) {
        // Runs on the shared thread pool rather than the serial executor, so several local
        // searches may run at once and deliver results in the order they finish.
        new SearchLocalTask(context, text, page).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_tab, container, false);

        //Storing the arguments
        Bundle bundle = getArguments();
        // Missing keys fall back to tab 0, a null query and openedFrom -1, but getArguments()
        // itself is dereferenced, so arguments must be set as newInstance does.
        int tabBundle = bundle.getInt("extraTab", 0);
        tab = tabBundle;

        //Getting the text from the arguments
        String query = bundle.getString("extraQuery", null);

        //Getting the openedFrom parameter
        int openedFromBundle = bundle.getInt("extraOpenedFrom", -1);
        openedFrom = openedFromBundle;

        // container is dereferenced here, so this view must be inflated into a parent.
        context = container.getContext();
        activity = super.getActivity();

        progressLayout = view.findViewById(R.id.progressLayout);
        emptyLayout = view.findViewById(R.id.emptyLayout);

        //Setting up the RecyclerView
        data = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Called by the scroll listener with a page number; it only requests that page when the
        // list already has items, re-reading the current SearchReturn from the SearchActivity, and
        // a failed cast or lookup is ignored.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                try {
                    if (data != null && data.size() > 0) {
                        SearchReturn searchReturn = ((SearchActivity)activity).searchListener.getSearchReturn();
                        refreshList(searchReturn, page);
                    }
                } catch (Exception ex) {}
            }
        };
        recyclerView.setOnScrollListener(endlessRecyclerViewScrollListener);

        /**
         * Create an instance of MultiRecyclerViewAdapter and assign it to multiRecyclerViewAdapter
         * Then assign the listener for the onClick event on the song and assign the
         * MultiRecyclerViewAdapter to the recyclerView of the activity
         */
        multiRecyclerViewAdapter = new MultiRecyclerViewAdapter(context, data);
        multiRecyclerViewAdapter.setEventTrackerTopic(1);
        //Set the SongListener to the RecyclerView adapter
        if (openedFrom == 2
            || openedFrom == 3) {
            // Only callers 2 and 3 get song taps, and a tap is forwarded only if
            // setSearchTabListener has supplied a listener.
            multiRecyclerViewAdapter.setSongListener(new MultiRecyclerViewAdapter.SongListener() {
                @Override
                public void onSongClick(Song song) {
                    if (searchTabListener != null) {
                        searchTabListener.onSongClick(song);
                    }
                }
            });
        }

        recyclerView.setAdapter(multiRecyclerViewAdapter);
        // Without an item animator, the notifyDataSetChanged calls redraw rows without change
        // animations.
        recyclerView.setItemAnimator(null);

        //Getting OKHttp
        okHttp = new OKHttp();
        //Setting the okHttp listener for this fragment
        setOKHttpListener();

        //Trigger the first search only if the tab number is zero and the openedFrom parameter is not 3
        if (openedFrom != 3
            && tab == 0) {
            // A query such as "love" builds a SearchReturn with text "love" and numOfChar 4; an
            // empty query passes null, so refreshList asks the activity for its current
            // SearchReturn.
            refreshList((Utilities.isNotEmpty(query)
                    ? new SearchReturn().setText(query).setNumOfChar(query.length())
                    : (SearchReturn)null),
                1);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (multiRecyclerViewAdapter != null) {
            // Rebinds every row each time the fragment resumes.
            multiRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * page only decides whether the duplicate check runs; the refresh itself always requests page
     * 1. On page 1 a null searchReturn comes from the activity, or is an empty one if that fails,
     * and the refresh is skipped when its text equals the last applied text ignoring case, e.g.
     * "Love" after "love".
     */
    public void onTextChanged(SearchReturn searchReturn, int page) {
        Utilities.logCat("onTextChanged | tab: " + tab + " | from: " + page);

        boolean shouldRefreshList = true;
        if (page == 1) {
            if (searchReturn == null) {
                try {
                    searchReturn = ((SearchActivity)activity).searchListener.getSearchReturn();
                } catch (Exception ex) {}
            }
            if (searchReturn == null) {
                searchReturn = new SearchReturn();
            }
            //Check and compare searchReturnText versus searchSaveState.getText() and assign
            //shouldRefreshList the opposite result of the equalsIgnoreCase method
            shouldRefreshList = !(searchSaveState != null
                && searchReturn.getText() != null
                && searchSaveState.getText() != null
                && searchReturn.getText().equalsIgnoreCase(searchSaveState.getText()));
        }
        if (shouldRefreshList) {
            refreshList(searchReturn, 1);
        }
    }

    public void refresh() {
        // Re-runs page 1 with the activity's current SearchReturn.
        refreshList(null, 1);
    }

    public void refreshList(SearchReturn searchReturn, int page) {
        // If the cast to SearchActivity or the lookup throws, an empty SearchReturn is used
        // instead.
        if (searchReturn == null) {
            try {
                searchReturn = ((SearchActivity)activity).searchListener.getSearchReturn();
            } catch (Exception ex) {
                searchReturn = new SearchReturn();
            }
        }

        if (multiRecyclerViewAdapter != null) {
            //Setting the filter text for the MultiRecyclerViewAdapter
            multiRecyclerViewAdapter.setFilterText(searchReturn.getText());
        }

        //Only if the tab is 0, 1 or 2
        if (tab == 0
            || tab == 1
            || tab == 2) {
            //Check to see if the search service is enabled and the text is not empty
            if (RemoteConfigLocalUtilities.getRCLSdk(context).isSearchEnabled() && Utilities.isNotEmpty(searchReturn.getText())) {
                // Reached only when remote config enables search and the text is non-empty; the
                // remote call asks for 20 items of the given page, and every other case, including
                // empty text, uses the local task.
                if (okHttp != null) {
                    okHttp.processSearch(context, tab, page, 20, searchReturn.getText());
                } else {
                    //No OKHttp, let's use the local search
                    launchSearchLocalTask(activity, searchReturn.getText(), page);
                }
            } else {
                //Search is not enabled, let's use the local search
                launchSearchLocalTask(activity, searchReturn.getText(), page);
            }
        }

        // Page 1 resets the scroll listener's paging state and shows the spinner, while later
        // pages flag a dummy element and show the footer; updateData undoes both.
        if (page == 1) {
            if (endlessRecyclerViewScrollListener != null) {
                endlessRecyclerViewScrollListener.reset();
            }
            showProgressLayout(true);
        } else {
            if (multiRecyclerViewAdapter != null) {
                if (endlessRecyclerViewScrollListener != null) {
                    endlessRecyclerViewScrollListener.setDummyElementAdded(true);
                }
                multiRecyclerViewAdapter.showFooter();
            }
        }
    }

    public void setOKHttpListener() {
        okHttp.setListener(new OKHttp.OnListener() {
            @Override
            public void onSearchReady(int page, final ArrayList<MultiObject> multiObjects, boolean getNextPage, final String text) {
                // The reply is moved to the UI thread through the fragment's context, which must
                // be an Activity; with no context the reply is dropped, and a null list gives
                // dataSize 0.
                if (context != null) {
                    ((Activity)(context)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int dataSize = 0;
                            if (multiObjects != null) {
                                dataSize = multiObjects.size();
                            }
                            updateData(page, dataSize, multiObjects, text);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public SearchTab setSearchTabListener(SearchTabListener searchTabListener) {
        this.searchTabListener = searchTabListener;
        return this;
    }

    public void updateData(int page, int dataSize, ArrayList<MultiObject> multiObjects, String text) {
        //Handling the progress layout
        showProgressLayout(false);

        if (multiRecyclerViewAdapter != null) {
            multiRecyclerViewAdapter.removeFooter();
        }

        if (endlessRecyclerViewScrollListener != null) {
            endlessRecyclerViewScrollListener.setDummyElementAdded(false);
        }

        // The current items are saved and the list is emptied; page 1 drops them, while later
        // pages put them back before the new items.
        ArrayList<MultiObject> multiObjectsPerviousPage = new ArrayList<>();
        if (data != null) {
            multiObjectsPerviousPage.addAll(data);
            data.clear();
        }

        if (data == null) {
            data = new ArrayList<>();
        }

        // data is already non-null and empty at this point, so this block leaves it unchanged.
        if (page == 1
            && data == null) {
            data = new ArrayList<>();
        } else if (page == 1
            && data != null) {
            data.clear();
        }

        int lastPage = 0;
        if (multiObjects != null && multiObjects.size() > 0) {
            //A result shorter than the tab's page size means there is no next page
            if (multiObjects.size() < (SearchUtilities.getPageSizeByTab(tab))) {
                lastPage = 0;
            } else {
                lastPage = 1;
            }

            // With 20 items shown and a page-2 reply of 5, data becomes the 20 old items followed
            // by the 5 new ones.
            if (page != 1) {
                if (data != null) {
                    data.addAll(multiObjectsPerviousPage);
                }
            }
            if (data != null) {
                data.addAll(multiObjects);
            }

            //If the text is empty and nothing was saved yet,
            //keep this result to reuse when the search text is empty
            if (!Utilities.isNotEmpty(text) && multiObjectsFirstLoad == null) {
                multiObjectsFirstLoad = new ArrayList<>();
                multiObjectsFirstLoad.addAll(multiObjects);
            }
        } else {
            // An empty or null reply keeps earlier pages when loading a later page, but leaves the
            // list empty on page 1, which then shows the empty layout.
            if (page != 1) {
                if (data != null) {
                    data.addAll(multiObjectsPerviousPage);
                }
            }
            lastPage = 0;
        }

        if (multiRecyclerViewAdapter != null) {
            //Use this if you've done any changes to your dataset
            multiRecyclerViewAdapter.notifyDataSetChanged();
        }

        if (endlessRecyclerViewScrollListener != null) {
            endlessRecyclerViewScrollListener.setCallNextPage(lastPage);
        }
        if (page == 1) {
            if (endlessRecyclerViewScrollListener != null) {
                endlessRecyclerViewScrollListener.reset();
            }
        }
        // Setting the flag before handleEmptyLayout lets the not-found layout appear now that a
        // result has arrived.
        getFunctionCalled = true;
        handleEmptyLayout(false);

        //Update the searchSaveState object with the search text
        if (searchSaveState == null) {
            searchSaveState = new SearchSaveState();
        }
        // The applied text is saved, with null becoming "", so onTextChanged can skip it; only
        // non-empty texts are logged, together with the reply size and tab.
        searchSaveState.setText(text);
        //Only if the text is not empty, post the logSearchScreen event
        if (Utilities.isNotEmpty(text)) {
            EventTracker.getInstance().logSearchScreen(text, dataSize, tab);
        }
    }

    /**
     * Does nothing before onCreateView has built the adapter; a state that fails isOK is not
     * passed on, but rows are redrawn anyway, and exceptions are swallowed.
     */
    public void updateUI(MiniPlayerState miniPlayerState) {
        if (multiRecyclerViewAdapter == null) {
            return;
        }
        try {
            if (MiniPlayerState.isOK(miniPlayerState)) {
                //Set the updated miniPlayerState object to the RecyclerView Adapter to reflect the current state of the MiniPlayer in the UI
                multiRecyclerViewAdapter.setMiniPlayerState(miniPlayerState);
            }
            //Notify the RecyclerView Adapter that the data should be refreshed to reflect the updates
            multiRecyclerViewAdapter.notifyDataSetChanged();
        } catch (Exception ex) {}
    }

    //*************************************************************************
    //  SearchSaveState class (START)
    //*************************************************************************

    public class SearchSaveState {

        private String text;

        public SearchSaveState() {
            text = "";
        }

        public String getText() {
            return text;
        }

        /**
         * Null is stored as an empty string, so getText never returns null; returns this for
         * chaining.
         */
        public SearchSaveState setText(String text) {
            if (text != null) {
                this.text = text;
            } else {
                this.text = "";
            }
            return this;
        }

        @Override
        public String toString() {
            String toString;
            try {
                // Serializes the object as JSON with Gson; any failure yields null instead of
                // throwing.
                toString = (new GsonBuilder()).create().toJson(this, SearchSaveState.class);
            } catch(Exception ex) {
                toString = null;
            }
            return toString;
        }

    }

    //*************************************************************************
    //  SearchSaveState class (END)
    //*************************************************************************

    //*************************************************************************
    //  SearchTabListener Interface class (START)
    //*************************************************************************

    public interface SearchTabListener {
        /**
         * Receives the tapped song from the adapter's SongListener set up in onCreateView.
         */
        void onSongClick(Song song);
    }

    //*************************************************************************
    //  SearchTabListener Interface class (END)
    //*************************************************************************

    //*************************************************************************
    //  SearchLocalTask class (START)
    //*************************************************************************

    public class SearchLocalTask extends AsyncTask<Void, Void, Object[]> {

        /**
         * refreshList passes the fragment's activity here.
         */
        private Context context;
        private String text;
        private int page;

        public SearchLocalTask(Context context, String text, int page) {
            this.context = context;
            this.text = text;
            this.page = page;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object[] doInBackground(Void... voids) {

            // Starts as a one-element array holding null, so a failed search still reaches
            // onPostExecute as an empty result.
            Object[] results = new Object[] { null };

            // An empty text reuses the cached first load when it has items, which avoids another
            // local search; otherwise searchLocal runs for this tab and text, and exceptions are
            // only logged.
            try {
                //Checking to see if the list is assigned and has data
                if (!Utilities.isNotEmpty(text)
                    && multiObjectsFirstLoad != null
                    && multiObjectsFirstLoad.size() > 0) {
                    results = new Object[] { multiObjectsFirstLoad };
                } else {
                    results = new Object[] { SearchUtilities.searchLocal(context, tab, text) };
                }
            } catch (Exception ex) {
                Utilities.logCat("Exception: " + ex.toString());
            }

            return results;
        }

        @Override
        public void onPostExecute(Object[] results) {
            ArrayList<MultiObject> multiObjects = null;
            int dataSize = 0;

            if (results != null && results.length > 0) {
                try {
                    // A non-list element makes the cast fail, and updateData runs with null and 0;
                    // a null list makes size() throw, leaving dataSize 0. Every path ends in
                    // updateData, so the spinner and footer are always cleared.
                    multiObjects = (ArrayList<MultiObject>)results[0];
                } catch (Exception ex) {
                    updateData(page, dataSize, multiObjects, text);
                    return;
                }
                try {
                    dataSize = multiObjects.size();
                } catch (Exception ex) {}
            }

            updateData(page, dataSize, multiObjects, text);
        }

    }

    //*************************************************************************
    //  SearchLocalTask class (END)
    //*************************************************************************

}
