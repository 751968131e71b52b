/*
 * Wires a RecyclerView into a horizontal strip of effects. The constructor builds a
 * LinearLayoutManager and a MyAdapter from the given list and listener, then attaches both. Later
 * calls go through that same adapter. The getters for the current index and progress bar turn a
 * null adapter or any thrown exception into -1 or null, so the exception never reaches the caller.
 */
package com.telrevo.karaoke;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class EffectsRecyclerView {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private Context mContext;
    private EffectEventListener eventListener;

    public EffectsRecyclerView( Context mContext, RecyclerView recyclerView,
                               boolean showEffectsNames, List<Effect> effectsList,
                               EffectEventListener eventListener) {
        this.mContext=mContext;
        this.eventListener= eventListener;
        this.mRecyclerView=recyclerView;
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new MyAdapter(effectsList,eventListener);
        ((MyAdapter)mAdapter).setShowEffectsNames(showEffectsNames);
        // The names flag is set before setAdapter, so the first binding already sees it.
        mRecyclerView.setAdapter(mAdapter);
    }


    public RecyclerView.Adapter<EffectViewHolder> getAdapter() {
        return mAdapter;
    }

    /**
     * -1 means no index could be read, whether the adapter is null or its call threw.
     */
    public int getCurrentIndex() {
        try {
            if (mAdapter != null) {
                return ((MyAdapter) mAdapter).getCurrentIndex();
            }
        }catch (Exception ex){

        }
        return -1;
    }

    public ProgressBar getCurrentProgressBar() {
        try {
            if (mAdapter != null) {
                return ((MyAdapter) mAdapter).getCurrentProgressBar();
            }
        }catch (Exception ex){

        }
        return null;
    }

    public EffectEventListener getEventListener() {
        return eventListener;
    }

    public RecyclerView getRecyclerView() {
        return this.mRecyclerView;
    }

    /**
     * The new listener goes to the adapter only, so getEventListener still returns the one given
     * to the constructor; notifyDataSetChanged then rebinds every visible row.
     */
    public void setData(List<Effect> newList,EffectEventListener eventListener) {
        ((MyAdapter)mAdapter).setDataset(newList, eventListener);
        mAdapter.notifyDataSetChanged();
    }

}
