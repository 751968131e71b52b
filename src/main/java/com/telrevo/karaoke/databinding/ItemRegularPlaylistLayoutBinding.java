/*
 * Wraps the view tree of item_regular_playlist_layout in an object with one non-null field per
 * required view. inflate builds the tree from the layout resource and passes its root to bind;
 * bind can also be called directly on a view inflated elsewhere. bind looks up seven children by
 * ID and stops with an exception at the first one that is absent, so the private constructor only
 * ever receives views that were found. The background field is the root RelativeLayout itself, the
 * same object that getRoot and getRootView return.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

/**
 * View binding for item_regular_playlist_layout.
 */
public final class ItemRegularPlaylistLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as the private rootView; bind takes it from the root without an ID lookup.
     */
    @NonNull
    public final RelativeLayout background;

    @NonNull
    public final AppCompatTextView name;

    /**
     * Only the widget reference is held here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView seeAll;

    @NonNull
    public final RelativeLayout seeAllLayout;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final RelativeLayout tutorialLayout;

    /**
     * With a null parent, the root's layout_* attributes are not applied and nothing is attached,
     * so the caller adds getRoot() to a container itself.
     */
    @NonNull
    public static ItemRegularPlaylistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * attachToRoot is passed as false, and the view is added with parent.addView only when
     * attachToParent is true, so parent must not be null in that case; bind runs after the add.
     */
    @NonNull
    public static ItemRegularPlaylistLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_regular_playlist_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    private ItemRegularPlaylistLayoutBinding(@NonNull RelativeLayout rootView,
                                             @NonNull RelativeLayout background,
                                             @NonNull AppCompatTextView name,
                                             @NonNull RecyclerView recyclerView,
                                             @NonNull AppCompatTextView seeAll,
                                             @NonNull RelativeLayout seeAllLayout,
                                             @NonNull AppCompatTextView title,
                                             @NonNull RelativeLayout topLayout,
                                             @NonNull RelativeLayout tutorialLayout) {
        this.rootView = rootView;
        this.background = background;
        this.name = name;
        this.recyclerView = recyclerView;
        this.seeAll = seeAll;
        this.seeAllLayout = seeAllLayout;
        this.title = title;
        this.topLayout = topLayout;
        this.tutorialLayout = tutorialLayout;
    }

    /**
     * rootView must be a RelativeLayout, or the first cast throws ClassCastException before any
     * lookup; a child with a matching ID but a different class fails at its own cast.
     */
    @NonNull
    public static ItemRegularPlaylistLayoutBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // Taken from the root before any lookup, so background can never be the missing view;
            // each break below follows an assignment to id, starting with R.id.name.
            RelativeLayout background = (RelativeLayout) rootView;

            id = R.id.name;
            AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.seeAll;
            AppCompatTextView seeAll = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (seeAll == null) {
                break missingId;
            }

            id = R.id.seeAllLayout;
            RelativeLayout seeAllLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (seeAllLayout == null) {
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

            // Last lookup. If only tutorialLayout is missing, the six earlier views were found, id
            // is R.id.tutorialLayout at the break, and the message names that resource.
            id = R.id.tutorialLayout;
            RelativeLayout tutorialLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (tutorialLayout == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the root is passed both as rootView
            // and, through the background variable, as background.
            return new ItemRegularPlaylistLayoutBinding((RelativeLayout) rootView, background, name,
                    recyclerView, seeAll, seeAllLayout, title, topLayout, tutorialLayout);
        }
        // getResourceName gives the package:type/entry form of id and throws
        // Resources.NotFoundException if id has no entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
