/*
 * One songbook page that lists the songs of a single tab, whose index arrives through the
 * arguments Bundle. onCreate reads that index into counter and takes the FirestoreManager
 * singleton. onViewCreated first registers a listener on the manager and then asks it for this
 * tab's songs. When the manager reports the songs ready, the listener builds a MyRecyclerView
 * around the fragment's RecyclerView. It passes in the media player, button references and
 * PrevButton holder shared with the other tabs, so play state carries across pages.
 */
package com.telrevo.karaoke.songbook;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.google.firebase.firestore.Query;
import com.telrevo.karaoke.R;

import java.util.List;

public class SongbookCategoryFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_COUNT = "param1";
    /**
     * Tab index read from ARG_COUNT in onCreate; it stays null when the fragment has no arguments.
     */
    private Integer counter;

    private static String TAG = "log_tag";
    public MyRecyclerView mrv;
    public MyDocumentSnapshot mDoc = new MyDocumentSnapshot();

    private FirestoreManager mFirestoreManager;
    private static int TOTAL_SONGS_IN_PAGING = 20;
    private FirestorePagingAdapter<Song, Songbook.SongViewHolder> mAdapter;
    private Query mQuery;
    private RecyclerView mRecyclerView;

    private Button mPrevClickedPlayButtonRef = null;

    private Button mCurrClickedPlayButtonRef = null;

    // media player shared by all the category songbook fragments
    private MyMediaPlayer mRefMediaPlayer = null;
    private PrevButton mPrevClickedPlayForAllTabs;

    public SongbookCategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Only the tab index goes into the Bundle, in newInstance. The player and button references
     * live only in fields set here, so an instance built through the empty constructor has them
     * all null.
     */
    @SuppressLint("ValidFragment")
    public SongbookCategoryFragment(MyMediaPlayer mp, Button prevClickedPlayButton, Button currClickedPlayButton, PrevButton prevClickedPlayForAllTabs) {
        mPrevClickedPlayForAllTabs = prevClickedPlayForAllTabs;
        mRefMediaPlayer = mp;
        mPrevClickedPlayButtonRef = prevClickedPlayButton;
        mCurrClickedPlayButtonRef = currClickedPlayButton;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SongbookCategoryFragment.
     */
    public static SongbookCategoryFragment newInstance(Integer i, MyMediaPlayer mp, Button prevClickedPlayButton, Button currClickedPlayButton, PrevButton prevClickedPlayForAllTabs) {
        SongbookCategoryFragment fragment = new SongbookCategoryFragment(mp, prevClickedPlayButton, currClickedPlayButton, prevClickedPlayForAllTabs);
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, i);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs onTabSongsReady to have run first, since mrv is assigned only there and is null
     * before. The same mDoc instance is passed on every request from this fragment. The adapter is
     * notified straight after the request call, not from a result callback.
     */
    public void loadMore() {
        mFirestoreManager.getSongsByTabIndex(getContext(), counter, mDoc);
        mrv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirestoreManager = FirestoreManager.getInstance();
        if (getArguments() != null) {
            counter = getArguments().getInt(ARG_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.songbook_category_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mRecyclerView = view.findViewById(R.id.voice_effects_recycler_view);


        // The listener is set before getSongsByTabIndex is called, so a result delivered through
        // it reaches this fragment's handlers. onLoadMore and onTagsReady are ignored here.
        mFirestoreManager.setCustomObjectListener(new FirestoreManager.SongbookReadyListener() {
            @Override
            public void onTabSongsReady(final List<Song> mList) {
                // A new MyRecyclerView is built each time songs arrive, replacing mrv, and it is
                // bound to the item_song row layout.
                mrv = new MyRecyclerView(getContext(), mRecyclerView, counter, mRefMediaPlayer, mPrevClickedPlayButtonRef, mCurrClickedPlayButtonRef, mPrevClickedPlayForAllTabs);
                mrv.setSearchedSongsResults(mList, -1);
                mrv.setAdapter(R.layout.item_song);
            }

            @Override
            public void onLoadMore(List<Song> mList) {
            }

            @Override
            public void onTagsReady(int mCountAllSongs) {

            }
        });

        mFirestoreManager.getSongsByTabIndex(getContext(), counter, mDoc);
    }


}
