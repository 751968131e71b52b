package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

/**
 * A view binding class for the layout file 'layout_auto_sync' allowing straight access to subviews with a type-safe
 * reference.
 */
public final class LayoutAutoSyncBinding {
    /**
     * Held privately and returned by getRoot(). It is the same object passed to bind(), cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * This view field was generated from the android:id value, 'button_cancel'.
     */
    public final Button buttonCancel;

    /**
     * This view field was generated from the android:id value, 'button_go'.
     */
    public final Button buttonGo;

    /**
     * This view field was generated from the android:id value, 'image_view_auto_sync_no_headphones'.
     */
    public final ImageView imageViewAutoSyncNoHeadphones;

    /**
     * This view field was generated from the android:id value, 'text_view_adjusting'.
     */
    public final TextView textViewAdjusting;

    /**
     * This view field was generated from the android:id value, 'text_view_auto_sync'.
     */
    public final TextView textViewAutoSync;

    private LayoutAutoSyncBinding(ConstraintLayout rootView, Button buttonCancel,
            Button buttonGo, ImageView imageViewAutoSyncNoHeadphones,
            TextView textViewAdjusting, TextView textViewAutoSync) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonGo = buttonGo;
        this.imageViewAutoSyncNoHeadphones = imageViewAutoSyncNoHeadphones;
        this.textViewAdjusting = textViewAdjusting;
        this.textViewAutoSync = textViewAutoSync;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root gets no layout params from a container and is not attached
     * to anything.
     */
    public static LayoutAutoSyncBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutAutoSyncBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // False is passed so the inflater returns the layout's own root rather than the parent.
        // The parent, if any, still supplies layout params, and attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.layout_auto_sync, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutAutoSyncBinding bind(View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id naming the first missing
        // view. The lookup order decides which view is reported.
        missingId: {
            id = R.id.button_cancel;
            Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_go;
            Button buttonGo = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonGo == null) {
                break missingId;
            }

            id = R.id.image_view_auto_sync_no_headphones;
            ImageView imageViewAutoSyncNoHeadphones = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewAutoSyncNoHeadphones == null) {
                break missingId;
            }

            id = R.id.text_view_adjusting;
            TextView textViewAdjusting = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewAdjusting == null) {
                break missingId;
            }

            id = R.id.text_view_auto_sync;
            TextView textViewAutoSync = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewAutoSync == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout. This is only
            // checked after all five children are found.
            return new LayoutAutoSyncBinding((ConstraintLayout) rootView, buttonCancel, buttonGo,
                    imageViewAutoSyncNoHeadphones, textViewAdjusting, textViewAutoSync);
        }
        // Reached only through a break. The message uses the full resource name, such as
        // "com.telrevo.karaoke:id/button_go".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
