/*
 * Builds a holder of direct references to the views of layout_looks_view: the root
 * ConstraintLayout, kept as both getRoot and layoutVoiceEffects, and one RecyclerView child. The
 * inflate overloads inflate the layout detached, add it to the parent only when attachToParent is
 * true, and then call bind. bind casts the root first and then looks up the RecyclerView by id. A
 * missing child ends in a NullPointerException carrying that child's full resource name.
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
 * A view binding class for the layout file 'layout_looks_view' allowing straight access to subviews
 * with a type-safe reference.
 */
public final class LayoutLooksViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The same view as the root.
     */
    public final ConstraintLayout layoutVoiceEffects;

    /**
     * This view field was generated from the android:id value, 'looks_recycler_view'.
     */
    public final RecyclerView looksRecyclerView;

    private LayoutLooksViewBinding(ConstraintLayout rootView,
        ConstraintLayout layoutVoiceEffects, RecyclerView looksRecyclerView) {
        this.rootView = rootView;
        this.layoutVoiceEffects = layoutVoiceEffects;
        this.looksRecyclerView = looksRecyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutLooksViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutLooksViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_looks_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutLooksViewBinding bind(View rootView) {
        int id;
        missingId: {
            // The root is cast before the child lookup, so a root of the wrong type fails with
            // ClassCastException before any id is checked.
            ConstraintLayout layoutVoiceEffects = (ConstraintLayout) rootView;

            id = R.id.looks_recycler_view;
            RecyclerView looksRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (looksRecyclerView == null) {
                break missingId;
            }

            return new LayoutLooksViewBinding((ConstraintLayout) rootView, layoutVoiceEffects,
                looksRecyclerView);
        }
        // Only the break reaches here, so id always holds R.id.looks_recycler_view, giving
        // "Missing required view with ID: com.telrevo.karaoke:id/looks_recycler_view".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
