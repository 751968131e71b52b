/*
 * Binds the item_regular_row_layout view tree to typed fields. bind checks that the
 * bottomSeparator, firstLine, image and topSeparator children exist under the root, and uses the
 * root itself as row. inflate builds the tree, optionally adds it to a parent, and then calls
 * bind. Both root getters return that one RelativeLayout.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

/**
 * View binding for item_regular_row_layout.
 */
public final class ItemRegularRowLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Held as a plain View, so bind applies no cast to it and accepts any widget class with this
     * ID; topSeparator is handled the same way.
     */
    @NonNull
    public final View bottomSeparator;

    @NonNull
    public final TextView firstLine;

    @NonNull
    public final ImageView image;

    /**
     * Same object as rootView; bind assigns it from the root without a lookup.
     */
    @NonNull
    public final RelativeLayout row;

    @NonNull
    public final View topSeparator;

    /**
     * Passes a null parent, so no LayoutParams come from a container and the caller must attach
     * getRoot() itself.
     */
    @NonNull
    public static ItemRegularRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it directly;
     * inflation itself never attaches.
     */
    @NonNull
    public static ItemRegularRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_regular_row_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    private ItemRegularRowLayoutBinding(@NonNull RelativeLayout rootView,
                                        @NonNull View bottomSeparator,
                                        @NonNull TextView firstLine,
                                        @NonNull ImageView image,
                                        @NonNull RelativeLayout row,
                                        @NonNull View topSeparator) {
        this.rootView = rootView;
        this.bottomSeparator = bottomSeparator;
        this.firstLine = firstLine;
        this.image = image;
        this.row = row;
        this.topSeparator = topSeparator;
    }

    /**
     * rootView must be a RelativeLayout, or the casts fail with ClassCastException; firstLine and
     * image fail the same way if their views have another class.
     */
    @NonNull
    public static ItemRegularRowLayoutBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.bottomSeparator;
            View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
            if (bottomSeparator == null) {
                break missingId;
            }

            id = R.id.firstLine;
            TextView firstLine = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLine == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root itself is used as row, so it can never be reported missing, and id keeps
            // its previous value here.
            RelativeLayout row = (RelativeLayout) rootView;

            id = R.id.topSeparator;
            View topSeparator = ViewBindings.findChildViewById(rootView, id);
            if (topSeparator == null) {
                break missingId;
            }

            // Reached only after all four lookups succeeded.
            return new ItemRegularRowLayoutBinding((RelativeLayout) rootView, bottomSeparator,
                    firstLine, image, row, topSeparator);
        }
        // If, say, image is absent, id is R.id.image here and the message carries its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
