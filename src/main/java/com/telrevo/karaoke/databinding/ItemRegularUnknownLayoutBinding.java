/*
 * Wraps the root RelativeLayout of item_regular_unknown_layout and references no child views, so
 * binding does no ID lookups and can fail only on a null root or one that is not a RelativeLayout.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrevo.karaoke.R;

/**
 * View binding for item_regular_unknown_layout.
 */
public final class ItemRegularUnknownLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * With a null parent, nothing is attached and no LayoutParams come from a container.
     */
    @NonNull
    public static ItemRegularUnknownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it
     * directly.
     */
    @NonNull
    public static ItemRegularUnknownLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_regular_unknown_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    private ItemRegularUnknownLayoutBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Unlike the other bind methods, this one checks rootView for null explicitly and throws with
     * the message "rootView"; a non-null view that is not a RelativeLayout fails at the cast.
     */
    @NonNull
    public static ItemRegularUnknownLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemRegularUnknownLayoutBinding((RelativeLayout) rootView);
    }
}
