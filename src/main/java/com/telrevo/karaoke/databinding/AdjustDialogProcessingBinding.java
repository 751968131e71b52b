/*
 * Holds non-null references to the cancel button, progress bar and three text views of the
 * adjust_dialog_processing layout. Both inflate overloads end in bind, which finds each child by
 * ID in a fixed order and calls the private constructor only after all of them are found. Because
 * of this, a returned binding never holds a null view.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class AdjustDialogProcessingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonCancel;

    @NonNull
    public final ProgressBar progressBarAdjustProcess;

    @NonNull
    public final TextView textViewAdjusting;

    @NonNull
    public final TextView textViewAutoSync;

    @NonNull
    public final TextView textViewPercentage;

    @NonNull
    public static AdjustDialogProcessingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, LayoutInflater cannot build layout params for the root, so the root's
        // XML width and height are dropped until a caller adds it to a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AdjustDialogProcessingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // False is passed even when attaching, because with true LayoutInflater returns the parent
        // rather than the new root, and bind would then cast and search the wrong view.
        View inflate = layoutInflater.inflate(R.layout.adjust_dialog_processing, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup whenever attachToParent is true; with null, addView
            // throws NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private AdjustDialogProcessingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull ProgressBar progressBar, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.buttonCancel = button;
        this.progressBarAdjustProcess = progressBar;
        this.textViewAdjusting = textView;
        this.textViewAutoSync = textView2;
        this.textViewPercentage = textView3;
    }

    @NonNull
    public static AdjustDialogProcessingBinding bind(@NonNull View view) {
        // i tracks the ID being looked up, so the exception names the first missing view. For
        // example, if button_cancel is found but progress_bar_adjust_process is not, i still holds
        // progress_bar_adjust_process when control falls through.
        int i = R.id.button_cancel;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
        if (button != null) {
            i = R.id.progress_bar_adjust_process;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar_adjust_process);
            if (progressBar != null) {
                i = R.id.text_view_adjusting;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_adjusting);
                if (textView != null) {
                    i = R.id.text_view_auto_sync;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_auto_sync);
                    if (textView2 != null) {
                        i = R.id.text_view_percentage;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_percentage);
                        if (textView3 != null) {
                            // The root is cast only after all five children are found, so a root
                            // that is not a ConstraintLayout fails here with ClassCastException.
                            return new AdjustDialogProcessingBinding((ConstraintLayout) view, button, progressBar, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
