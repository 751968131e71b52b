/*
 * Binds the horizontal scroll item layout. The RelativeLayout root doubles as background, and bind
 * resolves four required children: bottom margin, recycler view, top margin and tutorial layout.
 * Either inflate overload funnels into bind. The binding is built only when every child exists;
 * otherwise a NullPointerException reports the first missing ID.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ItemHorizontalScrollLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Same object as the private root.
     */
    public final RelativeLayout background;

    /**
     * bottomMargin and topMargin are plain Views, and bind applies no type cast to them.
     */
    public final View bottomMargin;

    public final RecyclerView recyclerView;

    public final View topMargin;

    public final RelativeLayout tutorialLayout;

    private ItemHorizontalScrollLayoutBinding(RelativeLayout rootView, RelativeLayout background,
            View bottomMargin, RecyclerView recyclerView, View topMargin,
            RelativeLayout tutorialLayout) {
        this.rootView = rootView;
        this.background = background;
        this.bottomMargin = bottomMargin;
        this.recyclerView = recyclerView;
        this.topMargin = topMargin;
        this.tutorialLayout = tutorialLayout;
    }

    public static ItemHorizontalScrollLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only informs the layout parameters unless attachToParent is true. In that case it
     * must be non-null for addView.
     */
    public static ItemHorizontalScrollLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_horizontal_scroll_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run bottomMargin, recyclerView, topMargin, tutorialLayout. If only
     * tutorialLayout is absent, the first three succeed and the message names R.id.tutorialLayout.
     */
    public static ItemHorizontalScrollLayoutBinding bind(View rootView) {
        int id;
        // The root is cast up front, so its type is checked before any child lookup.
        RelativeLayout background = (RelativeLayout) rootView;

        id = R.id.bottomMargin;
        View bottomMargin = ViewBindings.findChildViewById(rootView, id);
        if (bottomMargin != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.topMargin;
                View topMargin = ViewBindings.findChildViewById(rootView, id);
                if (topMargin != null) {
                    id = R.id.tutorialLayout;
                    RelativeLayout tutorialLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (tutorialLayout != null) {
                        return new ItemHorizontalScrollLayoutBinding((RelativeLayout) rootView, background, bottomMargin, recyclerView, topMargin, tutorialLayout);
                    }
                }
            }
        }
        // getResourceName turns the numeric ID left in id into a readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
