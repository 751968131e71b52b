/*
 * Wraps the views of the regular_dialog_fragment_middle layout in one object, with a typed field
 * for each required child. Callers either inflate the layout through one of the inflate overloads,
 * which end in bind, or pass an already inflated view straight to bind. bind looks up all six
 * children below the root and fails with a NullPointerException naming the first absent ID, so a
 * returned instance always holds every field non-null.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class RegularDialogFragmentMiddleBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final AppCompatTextView button;

    @NonNull
    public final AppCompatTextView buttonCancel;

    @NonNull
    public final RelativeLayout closeLayout;

    @NonNull
    public final AppCompatTextView text;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public static RegularDialogFragmentMiddleBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Passes a null parent, so the inflated root gets no layout params from a parent and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegularDialogFragmentMiddleBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation never attaches here; a non-null parent is used only to build matching layout
        // params, and attaching happens below through addView, so attachToParent true with a null
        // parent throws at parent.addView.
        View root = inflater.inflate(R.layout.regular_dialog_fragment_middle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private RegularDialogFragmentMiddleBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bottomLayout,
            @NonNull AppCompatTextView button,
            @NonNull AppCompatTextView buttonCancel,
            @NonNull RelativeLayout closeLayout,
            @NonNull AppCompatTextView text,
            @NonNull AppCompatTextView title
    ) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.button = button;
        this.buttonCancel = buttonCancel;
        this.closeLayout = closeLayout;
        this.text = text;
        this.title = title;
    }

    @NonNull
    public static RegularDialogFragmentMiddleBinding bind(
            @NonNull View rootView
    ) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.bottomLayout;
            RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.bottomLayout);

            if (bottomLayout == null)
                break missingId;

            id = R.id.button;
            AppCompatTextView button = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.button);

            if (button == null)
                break missingId;

            id = R.id.buttonCancel;
            AppCompatTextView buttonCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.buttonCancel);

            if (buttonCancel == null)
                break missingId;

            id = R.id.closeLayout;
            RelativeLayout closeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.closeLayout);

            if (closeLayout == null)
                break missingId;

            id = R.id.text;
            AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text);

            if (text == null)
                break missingId;

            id = R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.title);

            if (title == null)
                break missingId;

            // The root cast throws ClassCastException if the view passed in is not a
            // RelativeLayout.
            return new RegularDialogFragmentMiddleBinding(
                    (RelativeLayout) rootView,
                    bottomLayout,
                    button,
                    buttonCancel,
                    closeLayout,
                    text,
                    title
            );
        }
        // Example: with bottomLayout and button found but buttonCancel absent, id still holds
        // R.id.buttonCancel, and the message ends in its full resource name, of the form
        // package:id/buttonCancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
