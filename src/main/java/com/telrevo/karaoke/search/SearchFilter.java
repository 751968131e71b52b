/*
 * Plugs into Android's Filter, where performFiltering runs on a worker thread and builds a
 * FilterResults. publishResults is then called on the UI thread and hands those results to the
 * MultiRecyclerViewAdapter, which it refreshes.
 */
package com.telrevo.karaoke.search;

import android.content.Context;
import android.widget.Filter;

import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.multi.MultiRecyclerViewAdapter;

import java.util.ArrayList;

public class SearchFilter extends Filter {
    private ArrayList<MultiObject> multiObjects;
    private Context mContext;
    private MultiRecyclerViewAdapter mMultiRecyclerViewAdapter;

    /******************************************************************************************************/
    /*CONSTRUCTOR*/
    /******************************************************************************************************/
    public SearchFilter(Context context, MultiRecyclerViewAdapter multiRecyclerViewAdapter) {
        mContext = context;
        mMultiRecyclerViewAdapter = multiRecyclerViewAdapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();

        // A null or empty constraint returns values null and count 0, so the adapter data is left
        // unchanged; a non-empty one yields a new empty list with count 0.
        if (constraint != null && Utilities.isNotEmpty(constraint.toString())) {

            multiObjects = new ArrayList<>();

            filterResults.values = multiObjects;
            filterResults.count = multiObjects.size();
        }

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        if (mMultiRecyclerViewAdapter != null) {

            // The count is reported only when it is positive, together with the constraint text,
            // or null.
            if (results != null && results.count > 0) {
                String text = (constraint != null) ? constraint.toString() : null;
                mMultiRecyclerViewAdapter.publishResultsCount(text, results.count);
            }

            // The data is replaced whenever values is non-null, even when that list is empty.
            if (results != null && results.values != null) {
                mMultiRecyclerViewAdapter.setData((ArrayList<MultiObject>) results.values);
            }

            // Refreshes even when no data was replaced.
            mMultiRecyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
