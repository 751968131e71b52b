/*
 * Holds direct references to the views of the item_regular_lyric_line_layout row, so callers can
 * read and set them without repeating ID lookups. A caller gets an instance in one of two ways.
 * The first is inflate, which builds the view tree from the layout resource and then hands its
 * root to bind. The second is passing an already inflated view straight to bind. bind resolves
 * each required child by its R.id and casts it to its declared widget class, and only then calls
 * the private constructor, so every public field of a returned instance is non-null. getRoot and
 * getRootView both expose the top-level RelativeLayout, which is also stored as row.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

/**
 * View binding for item_regular_lyric_line_layout.
 */
public final class ItemRegularLyricLineLayoutBinding {
    /**
     * The top-level view handed to bind; the public row field refers to this same object, so
     * changes made through either affect one view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout endTimePicker;

    @NonNull
    public final ImageView endTimePickerImage;

    @NonNull
    public final AppCompatTextView endTimePickerText;

    @NonNull
    public final RelativeLayout endTimePickerTextLayout;

    @NonNull
    public final AppCompatTextView endTimePickerTime;

    /**
     * Not found by ID: bind assigns the root itself here, so row, getRoot() and getRootView() all
     * give the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout row;

    @NonNull
    public final AppCompatTextView section;

    @NonNull
    public final RelativeLayout sectionAndTextLayout;

    @NonNull
    public final RelativeLayout sectionLayout;

    @NonNull
    public final RelativeLayout startTimePicker;

    @NonNull
    public final ImageView startTimePickerImage;

    @NonNull
    public final AppCompatTextView startTimePickerText;

    @NonNull
    public final RelativeLayout startTimePickerTextLayout;

    @NonNull
    public final AppCompatTextView startTimePickerTime;

    @NonNull
    public final AppCompatTextView text;

    /**
     * Shortcut for inflate(inflater, null, false): with no parent, the root element's layout_*
     * attributes are not turned into LayoutParams and nothing is attached, so the caller must add
     * getRoot() to a container itself.
     */
    @NonNull
    public static ItemRegularLyricLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly. bind runs after addView, so if a required child is missing, the exception is
     * thrown after the view is already inside parent.
     */
    @NonNull
    public static ItemRegularLyricLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // attachToRoot is always false here; parent is passed only so the inflater can build
        // LayoutParams for the root from it, and attaching is done separately below.
        View root = inflater.inflate(R.layout.item_regular_lyric_line_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Same object as getRoot(), typed as RelativeLayout so callers need no cast.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * Private, so instances come only from bind, which has checked every argument first; the
     * arguments follow alphabetical field order, with row being the same object as rootView.
     */
    private ItemRegularLyricLineLayoutBinding(@NonNull RelativeLayout rootView,
                                              @NonNull RelativeLayout endTimePicker,
                                              @NonNull ImageView endTimePickerImage,
                                              @NonNull AppCompatTextView endTimePickerText,
                                              @NonNull RelativeLayout endTimePickerTextLayout,
                                              @NonNull AppCompatTextView endTimePickerTime,
                                              @NonNull RelativeLayout row,
                                              @NonNull AppCompatTextView section,
                                              @NonNull RelativeLayout sectionAndTextLayout,
                                              @NonNull RelativeLayout sectionLayout,
                                              @NonNull RelativeLayout startTimePicker,
                                              @NonNull ImageView startTimePickerImage,
                                              @NonNull AppCompatTextView startTimePickerText,
                                              @NonNull RelativeLayout startTimePickerTextLayout,
                                              @NonNull AppCompatTextView startTimePickerTime,
                                              @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.endTimePicker = endTimePicker;
        this.endTimePickerImage = endTimePickerImage;
        this.endTimePickerText = endTimePickerText;
        this.endTimePickerTextLayout = endTimePickerTextLayout;
        this.endTimePickerTime = endTimePickerTime;
        this.row = row;
        this.section = section;
        this.sectionAndTextLayout = sectionAndTextLayout;
        this.sectionLayout = sectionLayout;
        this.startTimePicker = startTimePicker;
        this.startTimePickerImage = startTimePickerImage;
        this.startTimePickerText = startTimePickerText;
        this.startTimePickerTextLayout = startTimePickerTextLayout;
        this.startTimePickerTime = startTimePickerTime;
        this.text = text;
    }

    /**
     * rootView must be a RelativeLayout, or the casts throw ClassCastException. A child that has
     * the right ID but a different class also fails at its cast, not with the missing-view
     * message. The lookups run in alphabetical field order, which decides which ID is reported
     * when several are absent.
     */
    @NonNull
    public static ItemRegularLyricLineLayoutBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing is reported by its resource name.
        int id;
        // The labeled block lets any failed lookup jump with break straight to the error path
        // below, without nesting. Every break comes right after id is set to the ID just tried, so
        // after a break, id names the missing view.
        missingId: {
            // First lookup: if endTimePicker is absent, the block is left at once and none of the
            // later IDs are checked.
            id = R.id.endTimePicker;
            RelativeLayout endTimePicker = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (endTimePicker == null) {
                break missingId;
            }

            id = R.id.endTimePickerImage;
            ImageView endTimePickerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (endTimePickerImage == null) {
                break missingId;
            }

            id = R.id.endTimePickerText;
            AppCompatTextView endTimePickerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (endTimePickerText == null) {
                break missingId;
            }

            id = R.id.endTimePickerTextLayout;
            RelativeLayout endTimePickerTextLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (endTimePickerTextLayout == null) {
                break missingId;
            }

            id = R.id.endTimePickerTime;
            AppCompatTextView endTimePickerTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (endTimePickerTime == null) {
                break missingId;
            }

            // The root itself serves as row, so it needs no lookup and can never be the missing
            // view; id is left unchanged here.
            RelativeLayout row = (RelativeLayout) rootView;

            // Example: if the layout has all five endTimePicker views but lacks section, id
            // becomes R.id.section here, the break fires, and the exception message ends with the
            // full resource name of R.id.section.
            id = R.id.section;
            AppCompatTextView section = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (section == null) {
                break missingId;
            }

            id = R.id.sectionAndTextLayout;
            RelativeLayout sectionAndTextLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionAndTextLayout == null) {
                break missingId;
            }

            id = R.id.sectionLayout;
            RelativeLayout sectionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }

            id = R.id.startTimePicker;
            RelativeLayout startTimePicker = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (startTimePicker == null) {
                break missingId;
            }

            id = R.id.startTimePickerImage;
            ImageView startTimePickerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (startTimePickerImage == null) {
                break missingId;
            }

            id = R.id.startTimePickerText;
            AppCompatTextView startTimePickerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (startTimePickerText == null) {
                break missingId;
            }

            id = R.id.startTimePickerTextLayout;
            RelativeLayout startTimePickerTextLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (startTimePickerTextLayout == null) {
                break missingId;
            }

            id = R.id.startTimePickerTime;
            AppCompatTextView startTimePickerTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (startTimePickerTime == null) {
                break missingId;
            }

            id = R.id.text;
            AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null; the root is passed both as
            // rootView and, through the row variable, as row.
            return new ItemRegularLyricLineLayoutBinding((RelativeLayout) rootView, endTimePicker,
                    endTimePickerImage, endTimePickerText, endTimePickerTextLayout,
                    endTimePickerTime, row, section, sectionAndTextLayout, sectionLayout,
                    startTimePicker, startTimePickerImage, startTimePickerText,
                    startTimePickerTextLayout, startTimePickerTime, text);
        }
        // getResourceName returns the package:type/entry form of id; if id has no resource entry,
        // it throws Resources.NotFoundException and the message below is never built.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException whose message carries the resolved name
        // instead of the raw integer ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
