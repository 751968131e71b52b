/*
 * Wraps one inflated cover-item view tree and holds direct references to its child views, so
 * callers never search the tree themselves. Either inflate overload creates the tree from
 * R.layout.item_cover_default_layout and hands the root to bind. bind looks up each required child
 * by ID in a fixed order and builds the binding only when every lookup succeeds. Otherwise it
 * throws and names the first missing ID. The root view is stored twice: as the private root and as
 * the public background field.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ItemCoverDefaultLayoutBinding implements ViewBinding {
    /**
     * Same object as background. bind casts the given root to RelativeLayout, so a root of any
     * other type fails with ClassCastException before any binding exists.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout aiLayout;

    public final ImageView audioOnlyCircleImageView;

    public final RelativeLayout audioOnlyCircleImageViewLayout;

    public final RelativeLayout audioOnlyLayout;

    public final TextView audioOnlySubTitle;

    public final TextView audioOnlyTitle;

    public final RelativeLayout background;

    public final CardView cardView;

    public final AppCompatTextView duration;

    public final RelativeLayout moreLayout;

    public final ImageView thumbnail;

    /**
     * Private, so bind is the only caller. It runs only after all eleven lookups return non-null,
     * so no public field of a binding is ever null.
     */
    private ItemCoverDefaultLayoutBinding(RelativeLayout rootView, RelativeLayout aiLayout,
            ImageView audioOnlyCircleImageView, RelativeLayout audioOnlyCircleImageViewLayout,
            RelativeLayout audioOnlyLayout, TextView audioOnlySubTitle, TextView audioOnlyTitle,
            RelativeLayout background, CardView cardView, AppCompatTextView duration,
            RelativeLayout moreLayout, ImageView thumbnail) {
        this.rootView = rootView;
        this.aiLayout = aiLayout;
        this.audioOnlyCircleImageView = audioOnlyCircleImageView;
        this.audioOnlyCircleImageViewLayout = audioOnlyCircleImageViewLayout;
        this.audioOnlyLayout = audioOnlyLayout;
        this.audioOnlySubTitle = audioOnlySubTitle;
        this.audioOnlyTitle = audioOnlyTitle;
        this.background = background;
        this.cardView = cardView;
        this.duration = duration;
        this.moreLayout = moreLayout;
        this.thumbnail = thumbnail;
    }

    /**
     * Passes a null parent, so the root's layout parameters are not resolved against any
     * container.
     */
    public static ItemCoverDefaultLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach. The parent only supplies layout parameters, and
     * attaching happens manually below. When attachToParent is true, parent must be non-null or
     * the addView call fails.
     */
    public static ItemCoverDefaultLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cover_default_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already-inflated tree whose root is a RelativeLayout. The lookups are nested so
     * that the first null stops the chain. For example, if aiLayout is found but
     * audioOnlyCircleImageView is not, control falls out with id still set to
     * R.id.audioOnlyCircleImageView.
     */
    public static ItemCoverDefaultLayoutBinding bind(View rootView) {
        // Holds the ID of the most recent lookup, so the error after the nested checks can name
        // the view that was missing.
        int id;
        id = R.id.aiLayout;
        RelativeLayout aiLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (aiLayout != null) {
            id = R.id.audioOnlyCircleImageView;
            ImageView audioOnlyCircleImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (audioOnlyCircleImageView != null) {
                id = R.id.audioOnlyCircleImageViewLayout;
                RelativeLayout audioOnlyCircleImageViewLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (audioOnlyCircleImageViewLayout != null) {
                    id = R.id.audioOnlyLayout;
                    RelativeLayout audioOnlyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (audioOnlyLayout != null) {
                        id = R.id.audioOnlySubTitle;
                        TextView audioOnlySubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (audioOnlySubTitle != null) {
                            id = R.id.audioOnlyTitle;
                            TextView audioOnlyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (audioOnlyTitle != null) {
                                // Not searched for: the root itself is the background. It needs no
                                // null check, and id keeps the previous value.
                                RelativeLayout background = (RelativeLayout) rootView;

                                id = R.id.cardView;
                                CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                                if (cardView != null) {
                                    id = R.id.duration;
                                    AppCompatTextView duration = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (duration != null) {
                                        id = R.id.moreLayout;
                                        RelativeLayout moreLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (moreLayout != null) {
                                            id = R.id.thumbnail;
                                            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (thumbnail != null) {
                                                return new ItemCoverDefaultLayoutBinding((RelativeLayout) rootView, aiLayout, audioOnlyCircleImageView, audioOnlyCircleImageViewLayout, audioOnlyLayout, audioOnlySubTitle, audioOnlyTitle, background, cardView, duration, moreLayout, thumbnail);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID in id
        // into its resource name for the message, such as the name of R.id.cardView when only that
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The return type is narrowed from View to RelativeLayout, so callers get the concrete root
     * type without casting.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
