/*
 * Holds non-null references to the FadingEdgeLayout and RecyclerView of the ai_fragment layout,
 * with its ConstraintLayout root. inflate creates the tree and passes it to bind. bind finds the
 * two children in order, and only a complete set reaches the private constructor.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.telrevo.karaoke.R;

public final class AiFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FadingEdgeLayout lyricsFadingEdgeLayout;

    @NonNull
    public final RecyclerView recyclerViewAi;

    @NonNull
    public static AiFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's XML layout size is not applied until it is added to a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AiFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attach is kept false so the inflated root, not the parent, is handed to bind.
        View inflate = layoutInflater.inflate(R.layout.ai_fragment, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while viewGroup is null.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private AiFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FadingEdgeLayout fadingEdgeLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.lyricsFadingEdgeLayout = fadingEdgeLayout;
        this.recyclerViewAi = recyclerView;
    }

    @NonNull
    public static AiFragmentBinding bind(@NonNull View view) {
        // If lyricsFadingEdgeLayout is missing, recycler_view_ai is never searched and the message
        // names lyricsFadingEdgeLayout.
        int i = R.id.lyricsFadingEdgeLayout;
        FadingEdgeLayout fadingEdgeLayout = (FadingEdgeLayout) ViewBindings.findChildViewById(view, R.id.lyricsFadingEdgeLayout);
        if (fadingEdgeLayout != null) {
            i = R.id.recycler_view_ai;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view_ai);
            if (recyclerView != null) {
                // The root is cast to ConstraintLayout only after both children are found; a
                // different root type throws ClassCastException here.
                return new AiFragmentBinding((ConstraintLayout) view, fadingEdgeLayout, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
