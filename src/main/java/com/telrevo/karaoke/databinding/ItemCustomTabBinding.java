/*
 * Binds the custom tab item layout: it inflates R.layout.item_custom_tab and resolves its image,
 * tab and text children. It also exposes the RelativeLayout root as row. Construction fails with a
 * NullPointerException naming the first child ID that bind cannot find.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ItemCustomTabBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView image;

    public final RelativeLayout row;

    public final RelativeLayout tab;

    public final TextView text;

    private ItemCustomTabBinding(RelativeLayout rootView, ImageView image, RelativeLayout row,
            RelativeLayout tab, TextView text) {
        // rootView and row are the same object, because bind passes the cast root for both.
        this.rootView = rootView;
        this.image = image;
        this.row = row;
        this.tab = tab;
        this.text = text;
    }

    public static ItemCustomTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself. Adding to parent happens only when attachToParent is
     * true, which then requires a non-null parent.
     */
    public static ItemCustomTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_custom_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is image, then tab, then text. id is set before each lookup, so the
     * exception names whichever of these three IDs was missing first.
     */
    public static ItemCustomTabBinding bind(View rootView) {
        int id;
        id = R.id.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            // The row is the root cast to RelativeLayout, not a searched child. A root of another
            // type throws ClassCastException here.
            RelativeLayout row = (RelativeLayout) rootView;

            id = R.id.tab;
            RelativeLayout tab = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (tab != null) {
                id = R.id.text;
                TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (text != null) {
                    return new ItemCustomTabBinding((RelativeLayout) rootView, image, row, tab, text);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
