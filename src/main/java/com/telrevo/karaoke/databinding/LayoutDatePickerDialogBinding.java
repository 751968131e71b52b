package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

/**
 * A view binding class for the layout file 'layout_date_picker_dialog' allowing straight access
 * to subviews with a type-safe reference.
 */
public final class LayoutDatePickerDialogBinding {
    /**
     * Returned by getRoot(). bind() requires the root to be a RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * This view field was generated from the android:id value, 'backButton'.
     */
    public final ImageView backButton;

    /**
     * This view field was generated from the android:id value, 'backLayout'.
     */
    public final RelativeLayout backLayout;

    /**
     * This view field was generated from the android:id value, 'bottomLayout'.
     */
    public final RelativeLayout bottomLayout;

    /**
     * This view field was generated from the android:id value, 'datePicker'.
     */
    public final DatePicker datePicker;

    /**
     * This view field was generated from the android:id value, 'datePickerLayout'.
     */
    public final RelativeLayout datePickerLayout;

    /**
     * This view field was generated from the android:id value, 'dayOfMonthView'.
     */
    public final View dayOfMonthView;

    /**
     * This view field was generated from the android:id value, 'error'.
     */
    public final AppCompatTextView error;

    /**
     * This view field was generated from the android:id value, 'message'.
     */
    public final AppCompatTextView message;

    /**
     * This view field was generated from the android:id value, 'monthView'.
     */
    public final View monthView;

    /**
     * This view field was generated from the android:id value, 'nextButton'.
     */
    public final AppCompatTextView nextButton;

    /**
     * This view field was generated from the android:id value, 'title'.
     */
    public final AppCompatTextView title;

    /**
     * This view field was generated from the android:id value, 'topLayout'.
     */
    public final RelativeLayout topLayout;

    /**
     * This view field was generated from the android:id value, 'yearView'.
     */
    public final View yearView;

    private LayoutDatePickerDialogBinding(RelativeLayout rootView, ImageView backButton,
            RelativeLayout backLayout, RelativeLayout bottomLayout, DatePicker datePicker,
            RelativeLayout datePickerLayout, View dayOfMonthView, AppCompatTextView error,
            AppCompatTextView message, View monthView, AppCompatTextView nextButton,
            AppCompatTextView title, RelativeLayout topLayout, View yearView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backLayout = backLayout;
        this.bottomLayout = bottomLayout;
        this.datePicker = datePicker;
        this.datePickerLayout = datePickerLayout;
        this.dayOfMonthView = dayOfMonthView;
        this.error = error;
        this.message = message;
        this.monthView = monthView;
        this.nextButton = nextButton;
        this.title = title;
        this.topLayout = topLayout;
        this.yearView = yearView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LayoutDatePickerDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDatePickerDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as this layout's root instead of the parent.
        // Attaching happens below, and only on request.
        View root = inflater.inflate(R.layout.layout_date_picker_dialog, parent, false);
        // parent may be null only when attachToParent is false. Otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutDatePickerDialogBinding bind(View rootView) {
        int id;
        // All thirteen views are required. id is set before each lookup, so a break leaves it
        // holding the first absent id in this order. That id becomes the exception message.
        missingId: {
            id = R.id.backButton;
            // The cast throws ClassCastException if a view with this id exists but has another
            // type. That is a different failure from the missing-view exception below.
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.backLayout;
            RelativeLayout backLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (backLayout == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.datePicker;
            DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.datePickerLayout;
            RelativeLayout datePickerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (datePickerLayout == null) {
                break missingId;
            }

            id = R.id.dayOfMonthView;
            // Not cast, so any View subclass under this id is accepted. The same applies to
            // monthView and yearView.
            View dayOfMonthView = ViewBindings.findChildViewById(rootView, id);
            if (dayOfMonthView == null) {
                break missingId;
            }

            id = R.id.error;
            // Requires AppCompatTextView, so a plain TextView with this id fails the cast. The
            // same applies to message, nextButton and title.
            AppCompatTextView error = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            id = R.id.message;
            AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.monthView;
            View monthView = ViewBindings.findChildViewById(rootView, id);
            if (monthView == null) {
                break missingId;
            }

            id = R.id.nextButton;
            AppCompatTextView nextButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.topLayout;
            RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.yearView;
            View yearView = ViewBindings.findChildViewById(rootView, id);
            if (yearView == null) {
                break missingId;
            }

            // The root cast runs last. A root of the wrong type is therefore reported only after
            // every child lookup has passed.
            return new LayoutDatePickerDialogBinding((RelativeLayout) rootView, backButton, backLayout, bottomLayout,
                    datePicker, datePickerLayout, dayOfMonthView, error, message, monthView, nextButton, title,
                    topLayout, yearView);
        }
        // Reached only through a break, never after a successful build. The message reads as
        // "Missing required view with ID: com.telrevo.karaoke:id/datePicker".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
