/*
 * Binds the looks tab item layout, which needs only a RecyclerView under a RelativeLayout root.
 * bind throws a NullPointerException naming the recyclerView ID when that view is absent.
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

public final class ItemLooksTabBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RecyclerView recyclerView;

    private ItemLooksTabBinding(RelativeLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public static ItemLooksTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done manually after inflation and only when attachToParent is true, which needs
     * a non-null parent.
     */
    public static ItemLooksTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_looks_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single child there is no nesting: a missing view throws right away.
     */
    public static ItemLooksTabBinding bind(View rootView) {
        int id;
        id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast happens after the lookup, so a wrong root type surfaces as
        // ClassCastException only when the recycler view was found.
        return new ItemLooksTabBinding((RelativeLayout) rootView, recyclerView);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
