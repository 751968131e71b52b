/*
 * Holds non-null references to the views of the ads_billing_dialog layout: the root, two CardViews
 * with their icons, arrows, titles and descriptions, a content layout, a progress layout and a
 * CircularProgressIndicator. inflate creates the view tree and forwards it to bind. bind checks
 * the thirteen children in declaration order, stops at the first missing one, and builds the
 * object only when all are present. Unlike bindings whose root is cast last, this one casts the
 * root before any lookup, so a root of the wrong type fails before any child is checked.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class AdsBillingDialogBinding implements ViewBinding {
    /**
     * Same object as rootView, because bind passes the root for both parameters; changes made
     * through either field affect one view.
     */
    @NonNull
    public final RelativeLayout background;

    @NonNull
    public final CircularProgressIndicator circularProgressIndicator;

    /**
     * Returned by getRoot and held privately, while the same view is also public through
     * background.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView unlockFeatures;

    @NonNull
    public final ImageView unlockFeaturesArrow;

    @NonNull
    public final TextView unlockFeaturesDescription;

    @NonNull
    public final ImageView unlockFeaturesIcon;

    @NonNull
    public final TextView unlockFeaturesTitle;

    @NonNull
    public final CardView watchAd;

    @NonNull
    public final ImageView watchAdArrow;

    @NonNull
    public final RelativeLayout watchAdContent;

    @NonNull
    public final TextView watchAdDescription;

    @NonNull
    public final ImageView watchAdIcon;

    @NonNull
    public final RelativeLayout watchAdProgress;

    @NonNull
    public final TextView watchAdTitle;

    @NonNull
    public static AdsBillingDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent, the root RelativeLayout gets no layout params from its XML until the
        // caller attaches it somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AdsBillingDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params. Attaching stays false
        // here so that the inflated root, not the parent, reaches bind.
        View inflate = layoutInflater.inflate(R.layout.ads_billing_dialog, viewGroup, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null viewGroup, or this call throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so bind is the only caller, and it passes the root as both the first and second
     * argument.
     */
    private AdsBillingDialogBinding(@NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull ImageView imageView2, @NonNull TextView textView2, @NonNull CardView cardView2, @NonNull ImageView imageView3, @NonNull RelativeLayout relativeLayout3, @NonNull TextView textView3, @NonNull ImageView imageView4, @NonNull RelativeLayout relativeLayout4, @NonNull TextView textView4) {
        this.rootView = relativeLayout;
        this.background = relativeLayout2;
        this.circularProgressIndicator = circularProgressIndicator;
        this.unlockFeatures = cardView;
        this.unlockFeaturesArrow = imageView;
        this.unlockFeaturesDescription = textView;
        this.unlockFeaturesIcon = imageView2;
        this.unlockFeaturesTitle = textView2;
        this.watchAd = cardView2;
        this.watchAdArrow = imageView3;
        this.watchAdContent = relativeLayout3;
        this.watchAdDescription = textView3;
        this.watchAdIcon = imageView4;
        this.watchAdProgress = relativeLayout4;
        this.watchAdTitle = textView4;
    }

    @NonNull
    public static AdsBillingDialogBinding bind(@NonNull View view) {
        // The root view doubles as the background
        RelativeLayout background = (RelativeLayout) view;
        // i is overwritten just before each lookup, so when a lookup returns null it still names
        // that view. For example, if the first six children are found and watchAd is missing, the
        // message names watchAd and the later seven are never searched.
        int i = R.id.circularProgressIndicator;
        // findChildViewById searches below the root rather than the root itself, which is why the
        // root is taken from the argument instead of being looked up.
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.circularProgressIndicator);
        if (circularProgressIndicator != null) {
            i = R.id.unlockFeatures;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.unlockFeatures);
            if (cardView != null) {
                i = R.id.unlockFeaturesArrow;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.unlockFeaturesArrow);
                if (imageView != null) {
                    i = R.id.unlockFeaturesDescription;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.unlockFeaturesDescription);
                    if (textView != null) {
                        i = R.id.unlockFeaturesIcon;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.unlockFeaturesIcon);
                        if (imageView2 != null) {
                            i = R.id.unlockFeaturesTitle;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.unlockFeaturesTitle);
                            if (textView2 != null) {
                                i = R.id.watchAd;
                                CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, R.id.watchAd);
                                if (cardView2 != null) {
                                    i = R.id.watchAdArrow;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.watchAdArrow);
                                    if (imageView3 != null) {
                                        i = R.id.watchAdContent;
                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.watchAdContent);
                                        if (relativeLayout != null) {
                                            i = R.id.watchAdDescription;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.watchAdDescription);
                                            if (textView3 != null) {
                                                i = R.id.watchAdIcon;
                                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.watchAdIcon);
                                                if (imageView4 != null) {
                                                    i = R.id.watchAdProgress;
                                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.watchAdProgress);
                                                    if (relativeLayout2 != null) {
                                                        i = R.id.watchAdTitle;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.watchAdTitle);
                                                        if (textView4 != null) {
                                                            // Reached only when all thirteen lookups return
                                                            // non-null, which is what backs the NonNull marks on
                                                            // every field.
                                                            return new AdsBillingDialogBinding(background, background, circularProgressIndicator, cardView, imageView, textView, imageView2, textView2, cardView2, imageView3, relativeLayout, textView3, imageView4, relativeLayout2, textView4);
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
                }
            }
        }
        // getResourceName turns the numeric ID held in i into a readable package:type/entry name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
