package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

/**
 * A view binding class for the layout file 'layout_none_progress' allowing straight access to subviews
 * with a type-safe reference.
 */
public final class LayoutNoneProgressBinding {
    /**
     * Returned by getRoot(). bind() requires the root to be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * This view field was generated from the android:id value, 'clean_progress_bar'.
     */
    public final CircularProgressIndicator cleanProgressBar;

    /**
     * This view field was generated from the android:id value, 'clean_progress_bar_percentage'.
     */
    public final AppCompatTextView cleanProgressBarPercentage;

    /**
     * This view field was generated from the android:id value, 'clean_progress_cancel'.
     */
    public final TextView cleanProgressCancel;

    /**
     * This view field was generated from the android:id value, 'clean_progress_message'.
     */
    public final TextView cleanProgressMessage;

    private LayoutNoneProgressBinding(ConstraintLayout rootView,
            CircularProgressIndicator cleanProgressBar,
            AppCompatTextView cleanProgressBarPercentage, TextView cleanProgressCancel,
            TextView cleanProgressMessage) {
        this.rootView = rootView;
        this.cleanProgressBar = cleanProgressBar;
        this.cleanProgressBarPercentage = cleanProgressBarPercentage;
        this.cleanProgressCancel = cleanProgressCancel;
        this.cleanProgressMessage = cleanProgressMessage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutNoneProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false keeps the returned view as this layout's root. The parent, if given, still
     * supplies layout params.
     */
    public static LayoutNoneProgressBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_none_progress, parent, false);
        // A null parent with attachToParent true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutNoneProgressBinding bind(View rootView) {
        int id;
        // All four views are required. id holds the current lookup's id, so a break reports the
        // first absent one in this order.
        missingId: {
            id = R.id.clean_progress_bar;
            // The cast throws ClassCastException if this id belongs to a view that is not a
            // CircularProgressIndicator.
            CircularProgressIndicator cleanProgressBar =
                    (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (cleanProgressBar == null) {
                break missingId;
            }

            id = R.id.clean_progress_bar_percentage;
            // Requires AppCompatTextView, stricter than the two TextView fields below. A plain
            // TextView under this id fails the cast.
            AppCompatTextView cleanProgressBarPercentage =
                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (cleanProgressBarPercentage == null) {
                break missingId;
            }

            id = R.id.clean_progress_cancel;
            TextView cleanProgressCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cleanProgressCancel == null) {
                break missingId;
            }

            id = R.id.clean_progress_message;
            TextView cleanProgressMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cleanProgressMessage == null) {
                break missingId;
            }

            // The root cast happens last, after all children are found.
            return new LayoutNoneProgressBinding((ConstraintLayout) rootView, cleanProgressBar,
                    cleanProgressBarPercentage, cleanProgressCancel, cleanProgressMessage);
        }
        // Reached only through a break, so id always names a view that was not found. An example
        // message is "Missing required view with ID:
        // com.telrevo.karaoke:id/clean_progress_cancel".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
