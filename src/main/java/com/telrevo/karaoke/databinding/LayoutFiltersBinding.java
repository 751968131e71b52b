/*
 * Builds a holder of direct references to the views of layout_filters: the root ConstraintLayout
 * and its one RecyclerView child. Both inflate overloads inflate the layout without attaching it,
 * add it to the parent only when asked, and then pass it to bind. bind looks up the child by id
 * and throws NullPointerException naming that id when the child is absent. The layoutVoiceEffects
 * field holds the root itself, so it is the same object that getRoot returns.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

/**
 * A view binding class for the layout file 'layout_filters' allowing straight access to subviews
 * with a type-safe reference.
 */
public final class LayoutFiltersBinding {
    private final ConstraintLayout rootView;

    /**
     * This view field was generated from the android:id value, 'filters_recycler_view'.
     */
    public final RecyclerView filtersRecyclerView;

    /**
     * The same view as the root.
     */
    public final ConstraintLayout layoutVoiceEffects;

    private LayoutFiltersBinding(ConstraintLayout rootView,
        RecyclerView filtersRecyclerView,
        ConstraintLayout layoutVoiceEffects) {
        this.rootView = rootView;
        this.filtersRecyclerView = filtersRecyclerView;
        this.layoutVoiceEffects = layoutVoiceEffects;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutFiltersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutFiltersBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached and added by hand afterwards, so passing
        // attachToParent as true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutFiltersBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.filters_recycler_view;
            RecyclerView filtersRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (filtersRecyclerView == null) {
                break missingId;
            }

            // No lookup is done here because this view is the root; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout layoutVoiceEffects = (ConstraintLayout) rootView;

            return new LayoutFiltersBinding((ConstraintLayout) rootView, filtersRecyclerView,
                layoutVoiceEffects);
        }
        // Reached only through the break, so id here is always R.id.filters_recycler_view, for
        // example "com.telrevo.karaoke:id/filters_recycler_view".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
