/*
 * Binds the effect item layout whose root is a ConstraintLayout. Inflation goes through bind,
 * which finds five required children in turn: the effect button, the icon container, the VIP icon,
 * the download progress bar and the name text. bind exposes the root again as linearLayoutEffect.
 * Any missing child stops construction with a NullPointerException that carries the missing ID's
 * resource name.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ItemEffectBinding implements ViewBinding {
    /**
     * Same instance as linearLayoutEffect.
     */
    private final ConstraintLayout rootView;

    public final ImageView buttonEffect;

    /**
     * Typed as RelativeLayout, whatever its name suggests, so bind casts the found view to
     * RelativeLayout. A view of another type under that ID throws ClassCastException.
     */
    public final RelativeLayout constraintLayoutEffectIcon;

    public final ImageView icVipIcon;

    public final ConstraintLayout linearLayoutEffect;

    public final ProgressBar progressBarEffectDownloading;

    public final TextView textViewEffectName;

    /**
     * Only bind calls this, after every lookup has returned non-null.
     */
    private ItemEffectBinding(ConstraintLayout rootView, ImageView buttonEffect,
            RelativeLayout constraintLayoutEffectIcon, ImageView icVipIcon,
            ConstraintLayout linearLayoutEffect, ProgressBar progressBarEffectDownloading,
            TextView textViewEffectName) {
        this.rootView = rootView;
        this.buttonEffect = buttonEffect;
        this.constraintLayoutEffectIcon = constraintLayoutEffectIcon;
        this.icVipIcon = icVipIcon;
        this.linearLayoutEffect = linearLayoutEffect;
        this.progressBarEffectDownloading = progressBarEffectDownloading;
        this.textViewEffectName = textViewEffectName;
    }

    public static ItemEffectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView. With a non-null parent, the root
     * gets layout parameters from it whether or not it is attached.
     */
    public static ItemEffectBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_effect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the root to be a ConstraintLayout. Each nested check lets control continue only
     * while the previous lookup succeeded.
     */
    public static ItemEffectBinding bind(View rootView) {
        int id;
        id = R.id.button_effect;
        ImageView buttonEffect = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (buttonEffect != null) {
            id = R.id.constraint_layout_effect_icon;
            RelativeLayout constraintLayoutEffectIcon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutEffectIcon != null) {
                id = R.id.ic_vip_icon;
                ImageView icVipIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (icVipIcon != null) {
                    // This cast sits after three successful lookups, so a root of the wrong type
                    // is reported as ClassCastException only once those children exist.
                    ConstraintLayout linearLayoutEffect = (ConstraintLayout) rootView;

                    id = R.id.progress_bar_effect_downloading;
                    ProgressBar progressBarEffectDownloading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (progressBarEffectDownloading != null) {
                        id = R.id.text_view_effect_name;
                        TextView textViewEffectName = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textViewEffectName != null) {
                            return new ItemEffectBinding((ConstraintLayout) rootView, buttonEffect, constraintLayoutEffectIcon, icVipIcon, linearLayoutEffect, progressBarEffectDownloading, textViewEffectName);
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup. For example, with the progress bar absent, id is
        // R.id.progress_bar_effect_downloading and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
