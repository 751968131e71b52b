/*
 * Binds the grid item layout: a RelativeLayout root, exposed also as background, that holds the
 * app's MultiRecyclerView and a top margin view. bind requires both children and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.exoplayer.MultiRecyclerView;

public final class ItemGridLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * The root view itself, the same reference returned by getRoot.
     */
    public final RelativeLayout background;

    public final MultiRecyclerView recyclerView;

    public final View topMargin;

    private ItemGridLayoutBinding(RelativeLayout rootView, RelativeLayout background,
            MultiRecyclerView recyclerView, View topMargin) {
        this.rootView = rootView;
        this.background = background;
        this.recyclerView = recyclerView;
        this.topMargin = topMargin;
    }

    public static ItemGridLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. Inflation itself never attaches, so the root
     * is added at most once.
     */
    public static ItemGridLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_grid_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts the root before any lookup, so a non-RelativeLayout root fails at once with
     * ClassCastException rather than a missing-ID error.
     */
    public static ItemGridLayoutBinding bind(View rootView) {
        int id;
        RelativeLayout background = (RelativeLayout) rootView;

        id = R.id.recyclerView;
        MultiRecyclerView recyclerView = (MultiRecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.topMargin;
            // Typed as plain View, so any widget with this ID is accepted.
            View topMargin = ViewBindings.findChildViewById(rootView, id);
            if (topMargin != null) {
                return new ItemGridLayoutBinding((RelativeLayout) rootView, background, recyclerView, topMargin);
            }
        }
        // id here is either R.id.recyclerView or R.id.topMargin, whichever lookup returned null
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
