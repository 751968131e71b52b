/*
 * Binds the settings layout, a ConstraintLayout root holding 39 required views, to public final
 * fields so callers reach them without their own lookups. The inflate overloads inflate
 * R.layout.settings and delegate to bind. bind fetches the children one by one in a fixed order,
 * casts each to its declared type and passes them all to the private constructor. If any lookup
 * returns null, bind stops at that view and throws a NullPointerException with its resource name,
 * so a returned SettingsBinding never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class SettingsBinding {
    /**
     * Private and exposed only through getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Like every public field below, set once in the constructor and never reassigned, so it stays
     * tied to the view tree this binding was built from.
     */
    @NonNull
    public final ImageView backButton;

    /**
     * backLayout, barLayout and bottomLayout share one RelativeLayout type; a layout change that
     * turns any of them into another class makes the cast in bind throw ClassCastException rather
     * than the missing-view exception.
     */
    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final RelativeLayout barLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * Each text field such as facebook has a matching ImageView field with an Image suffix; bind
     * fetches each pair back to back, text first.
     */
    @NonNull
    public final TextView facebook;

    @NonNull
    public final ImageView facebookImage;

    /**
     * iconLogo and logo are separate ImageView fields bound from different IDs, icon_logo and
     * logo, and both are required.
     */
    @NonNull
    public final ImageView iconLogo;

    @NonNull
    public final TextView instagram;

    @NonNull
    public final ImageView instagramImage;

    /**
     * The twelve layout fields are all ConstraintLayouts, the same class as the root, and bind
     * fetches them in alphabetical order of their IDs.
     */
    @NonNull
    public final ConstraintLayout layoutBottomSeparator;

    @NonNull
    public final ConstraintLayout layoutFacebook;

    @NonNull
    public final ConstraintLayout layoutInstagram;

    @NonNull
    public final ConstraintLayout layoutPrivacyPolicy;

    @NonNull
    public final ConstraintLayout layoutSeparatorMixit;

    @NonNull
    public final ConstraintLayout layoutSeparatorShareUs;

    @NonNull
    public final ConstraintLayout layoutSeparatorTop;

    @NonNull
    public final ConstraintLayout layoutShareUs;

    @NonNull
    public final ConstraintLayout layoutSubscribe;

    @NonNull
    public final ConstraintLayout layoutTermsOfUse;

    @NonNull
    public final ConstraintLayout layoutTiktok;

    @NonNull
    public final ConstraintLayout layoutUnsubscribe;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final ImageView privacyPolicyImage;

    /**
     * The four separator fields are typed as plain View, so bind takes them without a cast and
     * accepts any widget class under those IDs.
     */
    @NonNull
    public final View separatorBottom;

    @NonNull
    public final View separatorInstagram;

    @NonNull
    public final View separatorShareUs;

    @NonNull
    public final View separatorTop;

    @NonNull
    public final TextView shareUs;

    @NonNull
    public final ImageView shareUsImage;

    @NonNull
    public final TextView subscribe;

    @NonNull
    public final ImageView subscribeImage;

    @NonNull
    public final TextView termsOfUse;

    @NonNull
    public final ImageView termsOfUseImage;

    @NonNull
    public final TextView tiktok;

    @NonNull
    public final ImageView tiktokImage;

    @NonNull
    public final TextView unsubscribe;

    @NonNull
    public final ImageView unsubscribeImage;

    /**
     * Last field in both the constructor and the lookup order; its absence is only reported after
     * all 38 earlier views were found.
     */
    @NonNull
    public final TextView version;

    @NonNull
    public static SettingsBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Supplies no parent, so the root is inflated without parent layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here: with true, inflate would return the parent instead of
        // the inflated root. A non-null parent only shapes the layout params, and attaching is
        // done separately, so bind still receives the layout's own root.
        View root = inflater.inflate(R.layout.settings, parent, false);
        if (attachToParent) {
            // Requires a non-null parent; attachToParent true with a null parent fails on this
            // call.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same ConstraintLayout that was passed to bind, not a copy or a wrapper.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come only from bind. The argument order follows the field
     * declarations; two arguments of the same type swapped here would still compile but bind the
     * wrong views.
     */
    private SettingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton,
            @NonNull RelativeLayout backLayout,
            @NonNull RelativeLayout barLayout,
            @NonNull RelativeLayout bottomLayout,
            @NonNull TextView facebook,
            @NonNull ImageView facebookImage,
            @NonNull ImageView iconLogo,
            @NonNull TextView instagram,
            @NonNull ImageView instagramImage,
            @NonNull ConstraintLayout layoutBottomSeparator,
            @NonNull ConstraintLayout layoutFacebook,
            @NonNull ConstraintLayout layoutInstagram,
            @NonNull ConstraintLayout layoutPrivacyPolicy,
            @NonNull ConstraintLayout layoutSeparatorMixit,
            @NonNull ConstraintLayout layoutSeparatorShareUs,
            @NonNull ConstraintLayout layoutSeparatorTop,
            @NonNull ConstraintLayout layoutShareUs,
            @NonNull ConstraintLayout layoutSubscribe,
            @NonNull ConstraintLayout layoutTermsOfUse,
            @NonNull ConstraintLayout layoutTiktok,
            @NonNull ConstraintLayout layoutUnsubscribe,
            @NonNull ImageView logo,
            @NonNull TextView privacyPolicy,
            @NonNull ImageView privacyPolicyImage,
            @NonNull View separatorBottom,
            @NonNull View separatorInstagram,
            @NonNull View separatorShareUs,
            @NonNull View separatorTop,
            @NonNull TextView shareUs,
            @NonNull ImageView shareUsImage,
            @NonNull TextView subscribe,
            @NonNull ImageView subscribeImage,
            @NonNull TextView termsOfUse,
            @NonNull ImageView termsOfUseImage,
            @NonNull TextView tiktok,
            @NonNull ImageView tiktokImage,
            @NonNull TextView unsubscribe,
            @NonNull ImageView unsubscribeImage,
            @NonNull TextView version
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backLayout = backLayout;
        this.barLayout = barLayout;
        this.bottomLayout = bottomLayout;
        this.facebook = facebook;
        this.facebookImage = facebookImage;
        this.iconLogo = iconLogo;
        this.instagram = instagram;
        this.instagramImage = instagramImage;
        this.layoutBottomSeparator = layoutBottomSeparator;
        this.layoutFacebook = layoutFacebook;
        this.layoutInstagram = layoutInstagram;
        this.layoutPrivacyPolicy = layoutPrivacyPolicy;
        this.layoutSeparatorMixit = layoutSeparatorMixit;
        this.layoutSeparatorShareUs = layoutSeparatorShareUs;
        this.layoutSeparatorTop = layoutSeparatorTop;
        this.layoutShareUs = layoutShareUs;
        this.layoutSubscribe = layoutSubscribe;
        this.layoutTermsOfUse = layoutTermsOfUse;
        this.layoutTiktok = layoutTiktok;
        this.layoutUnsubscribe = layoutUnsubscribe;
        this.logo = logo;
        this.privacyPolicy = privacyPolicy;
        this.privacyPolicyImage = privacyPolicyImage;
        this.separatorBottom = separatorBottom;
        this.separatorInstagram = separatorInstagram;
        this.separatorShareUs = separatorShareUs;
        this.separatorTop = separatorTop;
        this.shareUs = shareUs;
        this.shareUsImage = shareUsImage;
        this.subscribe = subscribe;
        this.subscribeImage = subscribeImage;
        this.termsOfUse = termsOfUse;
        this.termsOfUseImage = termsOfUseImage;
        this.tiktok = tiktok;
        this.tiktokImage = tiktokImage;
        this.unsubscribe = unsubscribe;
        this.unsubscribeImage = unsubscribeImage;
        this.version = version;
    }

    /**
     * Works on any already inflated view. Every lookup goes through
     * ViewBindings.findChildViewById, which searches below rootView but not rootView itself.
     */
    @NonNull
    public static SettingsBinding bind(
            @NonNull View rootView
    ) {
        // Tracks the ID of the current lookup; it is assigned before each findChildViewById call
        // so the throw after the block reports exactly the view that came back null.
        int id;
        // Labelled block used as a single failure exit: each null check breaks out of it, skipping
        // the return, and control falls to the throw at its end.
        missingId: {
            id = R.id.backButton;
            // Lookups run top to bottom and stop at the first null, so when several views are
            // absent only the earliest in this sequence is reported.
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.backButton);

            if (backButton == null)
                break missingId;

            id = R.id.backLayout;
            RelativeLayout backLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.backLayout);

            if (backLayout == null)
                break missingId;

            id = R.id.barLayout;
            RelativeLayout barLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.barLayout);

            if (barLayout == null)
                break missingId;

            id = R.id.bottomLayout;
            RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.bottomLayout);

            if (bottomLayout == null)
                break missingId;

            id = R.id.facebook;
            TextView facebook = (TextView) ViewBindings.findChildViewById(rootView, R.id.facebook);

            if (facebook == null)
                break missingId;

            id = R.id.facebookImage;
            ImageView facebookImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.facebookImage);

            if (facebookImage == null)
                break missingId;

            // Field names are camel case while several IDs are snake case, as icon_logo for
            // iconLogo; the ID used in the lookup, not the field name, decides which view is
            // found.
            id = R.id.icon_logo;
            ImageView iconLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_logo);

            if (iconLogo == null)
                break missingId;

            id = R.id.instagram;
            TextView instagram = (TextView) ViewBindings.findChildViewById(rootView, R.id.instagram);

            if (instagram == null)
                break missingId;

            id = R.id.instagramImage;
            ImageView instagramImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.instagramImage);

            if (instagramImage == null)
                break missingId;

            // First of the twelve ConstraintLayout lookups; a view with this ID but of another
            // class throws ClassCastException here, before the null check.
            id = R.id.layout_bottom_separator;
            ConstraintLayout layoutBottomSeparator = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_bottom_separator);

            if (layoutBottomSeparator == null)
                break missingId;

            id = R.id.layout_facebook;
            ConstraintLayout layoutFacebook = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_facebook);

            if (layoutFacebook == null)
                break missingId;

            id = R.id.layout_instagram;
            ConstraintLayout layoutInstagram = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_instagram);

            if (layoutInstagram == null)
                break missingId;

            id = R.id.layout_privacy_policy;
            ConstraintLayout layoutPrivacyPolicy = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_privacy_policy);

            if (layoutPrivacyPolicy == null)
                break missingId;

            id = R.id.layout_separator_mixit;
            ConstraintLayout layoutSeparatorMixit = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_separator_mixit);

            if (layoutSeparatorMixit == null)
                break missingId;

            id = R.id.layout_separator_share_us;
            ConstraintLayout layoutSeparatorShareUs = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_separator_share_us);

            if (layoutSeparatorShareUs == null)
                break missingId;

            id = R.id.layout_separator_top;
            ConstraintLayout layoutSeparatorTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_separator_top);

            if (layoutSeparatorTop == null)
                break missingId;

            id = R.id.layout_share_us;
            ConstraintLayout layoutShareUs = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_share_us);

            if (layoutShareUs == null)
                break missingId;

            id = R.id.layout_subscribe;
            ConstraintLayout layoutSubscribe = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_subscribe);

            if (layoutSubscribe == null)
                break missingId;

            id = R.id.layout_terms_of_use;
            ConstraintLayout layoutTermsOfUse = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_terms_of_use);

            if (layoutTermsOfUse == null)
                break missingId;

            id = R.id.layout_tiktok;
            ConstraintLayout layoutTiktok = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_tiktok);

            if (layoutTiktok == null)
                break missingId;

            id = R.id.layout_unsubscribe;
            ConstraintLayout layoutUnsubscribe = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_unsubscribe);

            if (layoutUnsubscribe == null)
                break missingId;

            // logo is looked up separately from icon_logo above, so both IDs must be present in
            // the layout.
            id = R.id.logo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo);

            if (logo == null)
                break missingId;

            id = R.id.privacyPolicy;
            TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, R.id.privacyPolicy);

            if (privacyPolicy == null)
                break missingId;

            id = R.id.privacyPolicyImage;
            ImageView privacyPolicyImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.privacyPolicyImage);

            if (privacyPolicyImage == null)
                break missingId;

            // No cast for the separators, so the only failure possible here is a missing ID.
            id = R.id.separator_bottom;
            View separatorBottom = ViewBindings.findChildViewById(rootView, R.id.separator_bottom);

            if (separatorBottom == null)
                break missingId;

            id = R.id.separator_instagram;
            View separatorInstagram = ViewBindings.findChildViewById(rootView, R.id.separator_instagram);

            if (separatorInstagram == null)
                break missingId;

            id = R.id.separator_share_us;
            View separatorShareUs = ViewBindings.findChildViewById(rootView, R.id.separator_share_us);

            if (separatorShareUs == null)
                break missingId;

            id = R.id.separator_top;
            View separatorTop = ViewBindings.findChildViewById(rootView, R.id.separator_top);

            if (separatorTop == null)
                break missingId;

            // The remaining text and image pairs follow from here, each text view checked before
            // its image.
            id = R.id.shareUs;
            TextView shareUs = (TextView) ViewBindings.findChildViewById(rootView, R.id.shareUs);

            if (shareUs == null)
                break missingId;

            id = R.id.shareUsImage;
            ImageView shareUsImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.shareUsImage);

            if (shareUsImage == null)
                break missingId;

            id = R.id.subscribe;
            TextView subscribe = (TextView) ViewBindings.findChildViewById(rootView, R.id.subscribe);

            if (subscribe == null)
                break missingId;

            id = R.id.subscribeImage;
            ImageView subscribeImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.subscribeImage);

            if (subscribeImage == null)
                break missingId;

            id = R.id.termsOfUse;
            TextView termsOfUse = (TextView) ViewBindings.findChildViewById(rootView, R.id.termsOfUse);

            if (termsOfUse == null)
                break missingId;

            id = R.id.termsOfUseImage;
            ImageView termsOfUseImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.termsOfUseImage);

            if (termsOfUseImage == null)
                break missingId;

            id = R.id.tiktok;
            TextView tiktok = (TextView) ViewBindings.findChildViewById(rootView, R.id.tiktok);

            if (tiktok == null)
                break missingId;

            id = R.id.tiktokImage;
            ImageView tiktokImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tiktokImage);

            if (tiktokImage == null)
                break missingId;

            id = R.id.unsubscribe;
            TextView unsubscribe = (TextView) ViewBindings.findChildViewById(rootView, R.id.unsubscribe);

            if (unsubscribe == null)
                break missingId;

            id = R.id.unsubscribeImage;
            ImageView unsubscribeImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.unsubscribeImage);

            if (unsubscribeImage == null)
                break missingId;

            // Last lookup; passing this check means all 39 children were found.
            id = R.id.version;
            TextView version = (TextView) ViewBindings.findChildViewById(rootView, R.id.version);

            if (version == null)
                break missingId;

            // The root cast throws ClassCastException when rootView is not a ConstraintLayout; the
            // arguments are in the same order as the constructor's parameters.
            return new SettingsBinding(
                    (ConstraintLayout) rootView,
                    backButton,
                    backLayout,
                    barLayout,
                    bottomLayout,
                    facebook,
                    facebookImage,
                    iconLogo,
                    instagram,
                    instagramImage,
                    layoutBottomSeparator,
                    layoutFacebook,
                    layoutInstagram,
                    layoutPrivacyPolicy,
                    layoutSeparatorMixit,
                    layoutSeparatorShareUs,
                    layoutSeparatorTop,
                    layoutShareUs,
                    layoutSubscribe,
                    layoutTermsOfUse,
                    layoutTiktok,
                    layoutUnsubscribe,
                    logo,
                    privacyPolicy,
                    privacyPolicyImage,
                    separatorBottom,
                    separatorInstagram,
                    separatorShareUs,
                    separatorTop,
                    shareUs,
                    shareUsImage,
                    subscribe,
                    subscribeImage,
                    termsOfUse,
                    termsOfUseImage,
                    tiktok,
                    tiktokImage,
                    unsubscribe,
                    unsubscribeImage,
                    version
            );
        }
        // Example: if every view up to termsOfUse is found but termsOfUseImage is missing, id
        // holds R.id.termsOfUseImage and the message names it in the form
        // package:id/termsOfUseImage.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws rather than returning null, so callers never receive a partly bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
