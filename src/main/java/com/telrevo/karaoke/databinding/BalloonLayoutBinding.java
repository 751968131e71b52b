/*
 * Holds non-null references to the OK button and text view of the balloon_layout layout, with its
 * ConstraintLayout root. Both inflate overloads end in bind, which finds the two children by ID in
 * order. It throws on the first one that is missing, so a binding is built only when both are
 * present.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class BalloonLayoutBinding implements ViewBinding {
    @NonNull
    public final Button buttonOk;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public static BalloonLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent means the root's XML layout size is ignored until it is attached elsewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static BalloonLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing true here would make LayoutInflater return the parent, so attaching is done by
        // hand below and the inflated root goes to bind.
        View inflate = layoutInflater.inflate(R.layout.balloon_layout, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup when attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private BalloonLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.buttonOk = button;
        this.textView = textView2;
    }

    @NonNull
    public static BalloonLayoutBinding bind(@NonNull View view) {
        // i keeps the ID being searched. For example, if button_ok exists but text_view does not,
        // the message names text_view.
        int i = R.id.button_ok;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.button_ok);
        if (button != null) {
            i = R.id.text_view;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view);
            if (textView2 != null) {
                // The root cast to ConstraintLayout happens last, so a different root type throws
                // ClassCastException only after both children are found.
                return new BalloonLayoutBinding((ConstraintLayout) view, button, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
