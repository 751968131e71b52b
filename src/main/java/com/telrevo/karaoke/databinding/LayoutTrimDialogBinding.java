package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

/**
 * A view binding class for the layout file 'layout_trim_dialog' allowing straight access to subviews
 * with a type-safe reference.
 */
public final class LayoutTrimDialogBinding {
    /**
     * Returned by getRoot(). bind() requires the root to be a RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * This view field was generated from the android:id value, 'barLayout'.
     */
    public final RelativeLayout barLayout;

    /**
     * This view field was generated from the android:id value, 'bottomLayout'.
     */
    public final RelativeLayout bottomLayout;

    /**
     * This view field was generated from the android:id value, 'cancel'.
     */
    public final AppCompatTextView cancel;

    /**
     * This view field was generated from the android:id value, 'consecutivePartsError'.
     */
    public final AppCompatTextView consecutivePartsError;

    /**
     * This view field was generated from the android:id value, 'done'.
     */
    public final RelativeLayout done;

    /**
     * This view field was generated from the android:id value, 'doneVipImage'.
     */
    public final ImageView doneVipImage;

    /**
     * This view field was generated from the android:id value, 'doneVipLayout'.
     */
    public final RelativeLayout doneVipLayout;

    /**
     * This view field was generated from the android:id value, 'endTime'.
     */
    public final AppCompatTextView endTime;

    /**
     * This view field was generated from the android:id value, 'playPause'.
     */
    public final ImageView playPause;

    /**
     * This view field was generated from the android:id value, 'playPauseLayout'.
     */
    public final RelativeLayout playPauseLayout;

    /**
     * This view field was generated from the android:id value, 'playerLayout'.
     */
    public final RelativeLayout playerLayout;

    /**
     * This view field was generated from the android:id value, 'playerSeekBar'.
     */
    public final SeekBar playerSeekBar;

    /**
     * This view field was generated from the android:id value, 'recyclerView'.
     */
    public final RecyclerView recyclerView;

    /**
     * This view field was generated from the android:id value, 'startTime'.
     */
    public final AppCompatTextView startTime;

    /**
     * This view field was generated from the android:id value, 'tabsSearchRecyclerView'.
     */
    public final RecyclerView tabsSearchRecyclerView;

    /**
     * This view field was generated from the android:id value, 'topLayout'.
     */
    public final RelativeLayout topLayout;

    private LayoutTrimDialogBinding(RelativeLayout rootView, RelativeLayout barLayout,
            RelativeLayout bottomLayout, AppCompatTextView cancel,
            AppCompatTextView consecutivePartsError, RelativeLayout done, ImageView doneVipImage,
            RelativeLayout doneVipLayout, AppCompatTextView endTime, ImageView playPause,
            RelativeLayout playPauseLayout, RelativeLayout playerLayout, SeekBar playerSeekBar,
            RecyclerView recyclerView, AppCompatTextView startTime, RecyclerView tabsSearchRecyclerView,
            RelativeLayout topLayout) {
        this.rootView = rootView;
        this.barLayout = barLayout;
        this.bottomLayout = bottomLayout;
        this.cancel = cancel;
        this.consecutivePartsError = consecutivePartsError;
        this.done = done;
        this.doneVipImage = doneVipImage;
        this.doneVipLayout = doneVipLayout;
        this.endTime = endTime;
        this.playPause = playPause;
        this.playPauseLayout = playPauseLayout;
        this.playerLayout = playerLayout;
        this.playerSeekBar = playerSeekBar;
        this.recyclerView = recyclerView;
        this.startTime = startTime;
        this.tabsSearchRecyclerView = tabsSearchRecyclerView;
        this.topLayout = topLayout;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LayoutTrimDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTrimDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as this layout's root instead of the parent, so
        // bind() receives the right view. The parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.layout_trim_dialog, parent, false);
        // parent may be null only when attachToParent is false. Otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutTrimDialogBinding bind(View rootView) {
        int id;
        // All sixteen views are required, and none is optional. id is updated before each lookup,
        // so a break leaves it holding the first missing id in this order. Reordering the lookups
        // changes which id is reported when several are absent.
        missingId: {
            id = R.id.barLayout;
            RelativeLayout barLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (barLayout == null) {
                break missingId;
            }

            // R.id values are shared by every layout that uses the same id name. This is the same
            // int that LayoutDatePickerDialogBinding looks up, and the same holds for topLayout.
            id = R.id.bottomLayout;
            RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.cancel;
            AppCompatTextView cancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.consecutivePartsError;
            AppCompatTextView consecutivePartsError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (consecutivePartsError == null) {
                break missingId;
            }

            // Expects a RelativeLayout, not a button or text view. A different view type under
            // this id throws ClassCastException rather than the missing-view exception.
            id = R.id.done;
            RelativeLayout done = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (done == null) {
                break missingId;
            }

            id = R.id.doneVipImage;
            ImageView doneVipImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (doneVipImage == null) {
                break missingId;
            }

            id = R.id.doneVipLayout;
            RelativeLayout doneVipLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (doneVipLayout == null) {
                break missingId;
            }

            id = R.id.endTime;
            AppCompatTextView endTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.playPause;
            ImageView playPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) {
                break missingId;
            }

            id = R.id.playPauseLayout;
            RelativeLayout playPauseLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (playPauseLayout == null) {
                break missingId;
            }

            id = R.id.playerLayout;
            RelativeLayout playerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (playerLayout == null) {
                break missingId;
            }

            id = R.id.playerSeekBar;
            // The cast requires a SeekBar or one of its subclasses.
            SeekBar playerSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (playerSeekBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // Two RecyclerViews are bound: this one and tabsSearchRecyclerView. Each is found by
            // its own id and must be present.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.startTime;
            AppCompatTextView startTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            id = R.id.tabsSearchRecyclerView;
            RecyclerView tabsSearchRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (tabsSearchRecyclerView == null) {
                break missingId;
            }

            id = R.id.topLayout;
            RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // The root cast runs only after every child lookup has passed. A wrong root type is
            // therefore reported as ClassCastException, not as a missing view.
            return new LayoutTrimDialogBinding((RelativeLayout) rootView, barLayout, bottomLayout, cancel,
                    consecutivePartsError, done, doneVipImage, doneVipLayout, endTime, playPause, playPauseLayout,
                    playerLayout, playerSeekBar, recyclerView, startTime, tabsSearchRecyclerView, topLayout);
        }
        // Reached only through a break. The message ends with the full resource name, such as
        // "com.telrevo.karaoke:id/playerSeekBar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
