/*
 * Gives typed access to the views of item_regular_song_layout, including text views, a Lottie
 * animation view, a CardView and two ShapeableImageViews. inflate builds the tree from the layout
 * resource and passes its root to bind. bind finds each required child by ID in alphabetical field
 * order, casts it, and throws at the first one missing, so a constructed instance never holds a
 * null field. The row field is the root RelativeLayout itself, the same object returned by getRoot
 * and getRootView.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrevo.karaoke.R;

/**
 * View binding for item_regular_song_layout.
 */
public final class ItemRegularSongLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView artist;

    @NonNull
    public final TextView duration;

    @NonNull
    public final TextView name;

    @NonNull
    public final RelativeLayout nameLayout;

    /**
     * Typed as the Lottie library's LottieAnimationView; bind's cast fails if the view with
     * R.id.playingLottie has any other class.
     */
    @NonNull
    public final LottieAnimationView playingLottie;

    /**
     * Same object as rootView; bind assigns it from the root, so it is never looked up or reported
     * missing.
     */
    @NonNull
    public final RelativeLayout row;

    /**
     * Held as a CardView, so the layout's view with R.id.sing must be a CardView or a subclass of
     * it.
     */
    @NonNull
    public final CardView sing;

    @NonNull
    public final RelativeLayout singLayout;

    /**
     * Material ShapeableImageView; topThumbnail below is a separate view of the same class and is
     * looked up under its own ID.
     */
    @NonNull
    public final ShapeableImageView thumbnail;

    @NonNull
    public final RelativeLayout thumbnailLayout;

    @NonNull
    public final ShapeableImageView topThumbnail;

    @NonNull
    public final ImageView vip;

    /**
     * Null parent and no attach: the root's layout_* attributes are not applied and the caller
     * adds getRoot() to a container itself.
     */
    @NonNull
    public static ItemRegularSongLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The inflater is called with attachToRoot false, and parent.addView runs only when
     * attachToParent is true, so parent must be non-null in that case; bind runs after the add.
     */
    @NonNull
    public static ItemRegularSongLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_regular_song_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    private ItemRegularSongLayoutBinding(@NonNull RelativeLayout rootView,
                                         @NonNull TextView artist,
                                         @NonNull TextView duration,
                                         @NonNull TextView name,
                                         @NonNull RelativeLayout nameLayout,
                                         @NonNull LottieAnimationView playingLottie,
                                         @NonNull RelativeLayout row,
                                         @NonNull CardView sing,
                                         @NonNull RelativeLayout singLayout,
                                         @NonNull ShapeableImageView thumbnail,
                                         @NonNull RelativeLayout thumbnailLayout,
                                         @NonNull ShapeableImageView topThumbnail,
                                         @NonNull ImageView vip) {
        this.rootView = rootView;
        this.artist = artist;
        this.duration = duration;
        this.name = name;
        this.nameLayout = nameLayout;
        this.playingLottie = playingLottie;
        this.row = row;
        this.sing = sing;
        this.singLayout = singLayout;
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnailLayout;
        this.topThumbnail = topThumbnail;
        this.vip = vip;
    }

    /**
     * rootView must be a RelativeLayout, or the casts throw ClassCastException. A child with the
     * expected ID but another class fails at its cast rather than with the missing-view message.
     */
    @NonNull
    public static ItemRegularSongLayoutBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing is reported by its resource name.
        int id;
        // Every break below comes right after id is set to the ID being tried, so at the throw, id
        // names the view that was missing.
        missingId: {
            id = R.id.artist;
            TextView artist = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (artist == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.nameLayout;
            RelativeLayout nameLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = R.id.playingLottie;
            LottieAnimationView playingLottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (playingLottie == null) {
                break missingId;
            }

            // No lookup for row; the root is reused, and id still holds R.id.playingLottie from
            // the step above.
            RelativeLayout row = (RelativeLayout) rootView;

            id = R.id.sing;
            CardView sing = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (sing == null) {
                break missingId;
            }

            id = R.id.singLayout;
            RelativeLayout singLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (singLayout == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ShapeableImageView thumbnail = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.thumbnailLayout;
            RelativeLayout thumbnailLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailLayout == null) {
                break missingId;
            }

            id = R.id.topThumbnail;
            ShapeableImageView topThumbnail = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (topThumbnail == null) {
                break missingId;
            }

            // Final lookup. If vip alone is missing, the eleven views before it were found, id is
            // R.id.vip at the break, and the message names that resource.
            id = R.id.vip;
            ImageView vip = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vip == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null; the root is passed as
            // rootView and again, through row, as row.
            return new ItemRegularSongLayoutBinding((RelativeLayout) rootView, artist, duration,
                    name, nameLayout, playingLottie, row, sing, singLayout, thumbnail,
                    thumbnailLayout, topThumbnail, vip);
        }
        // getResourceName yields the package:type/entry form of id; if id has no entry, it throws
        // Resources.NotFoundException instead of the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
