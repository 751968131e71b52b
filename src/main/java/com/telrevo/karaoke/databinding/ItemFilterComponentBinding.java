/*
 * Binds the filter component item layout: a RelativeLayout root, exposed also as row, with an
 * image, its container, and a selection view. bind runs the lookups in that order and returns the
 * binding only when all three children are found. Otherwise it throws, naming the first absent ID.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ItemFilterComponentBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView image;

    public final RelativeLayout imageLayout;

    public final RelativeLayout row;

    /**
     * Kept as a plain View with no cast in bind, so any view type carrying R.id.selectedLayout
     * satisfies the binding.
     */
    public final View selectedLayout;

    private ItemFilterComponentBinding(RelativeLayout rootView, ImageView image,
            RelativeLayout imageLayout, RelativeLayout row, View selectedLayout) {
        this.rootView = rootView;
        this.image = image;
        this.imageLayout = imageLayout;
        this.row = row;
        this.selectedLayout = selectedLayout;
    }

    public static ItemFilterComponentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false. Attachment, when requested, is done with addView and needs a
     * non-null parent.
     */
    public static ItemFilterComponentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_filter_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each search, so the failure message below reports the first child not
     * found.
     */
    public static ItemFilterComponentBinding bind(View rootView) {
        int id;
        id = R.id.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.imageLayout;
            RelativeLayout imageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (imageLayout != null) {
                // The row is the root itself, taken without a search, so id still holds
                // R.id.imageLayout at this point.
                RelativeLayout row = (RelativeLayout) rootView;

                id = R.id.selectedLayout;
                View selectedLayout = ViewBindings.findChildViewById(rootView, id);
                if (selectedLayout != null) {
                    return new ItemFilterComponentBinding((RelativeLayout) rootView, image, imageLayout, row, selectedLayout);
                }
            }
        }
        // Both the missing image and the missing imageLayout cases reach this line, distinguished
        // only by the value left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
