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

import com.telrevo.karaoke.R;

import views.ViewLookup;

/**
 * Holds the 39 views of R.layout.settings plus its ConstraintLayout root. bind fails on the first
 * absent id, so an id removed from the layout must also be removed here, or binding fails every
 * time.
 */
public final class SettingsBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final RelativeLayout barLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final TextView facebook;

    @NonNull
    public final ImageView facebookImage;

    @NonNull
    public final ImageView iconLogo;

    @NonNull
    public final TextView instagram;

    @NonNull
    public final ImageView instagramImage;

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
     * Declared as plain View to match the uncast lookup in bind, so callers get no widget-specific
     * API here.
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

    @NonNull
    public final TextView version;

    @NonNull
    public static SettingsBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // With no parent, the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches, and the attach happens below only on request. Passing true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same ConstraintLayout object that bind received.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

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

    @NonNull
    public static SettingsBinding bind(
            @NonNull View rootView
    ) {
        // Updated before every lookup so the error names the view being sought when the break
        // happens. For example, if both logo and version are absent, the message names logo,
        // because it is looked up first.
        int id;
        missingId: {
            // A null result is the only condition treated as missing. Each check breaks out at
            // once, so later views are never looked up after a failure.
            id = R.id.backButton;
            ImageView backButton = (ImageView) ViewLookup.findChildViewById(R.id.backButton, rootView);

            if (backButton == null)
                break missingId;

            id = R.id.backLayout;
            RelativeLayout backLayout = (RelativeLayout) ViewLookup.findChildViewById(R.id.backLayout, rootView);

            if (backLayout == null)
                break missingId;

            id = R.id.barLayout;
            RelativeLayout barLayout = (RelativeLayout) ViewLookup.findChildViewById(R.id.barLayout, rootView);

            if (barLayout == null)
                break missingId;

            id = R.id.bottomLayout;
            RelativeLayout bottomLayout = (RelativeLayout) ViewLookup.findChildViewById(R.id.bottomLayout, rootView);

            if (bottomLayout == null)
                break missingId;

            id = R.id.facebook;
            TextView facebook = (TextView) ViewLookup.findChildViewById(R.id.facebook, rootView);

            if (facebook == null)
                break missingId;

            id = R.id.facebookImage;
            ImageView facebookImage = (ImageView) ViewLookup.findChildViewById(R.id.facebookImage, rootView);

            if (facebookImage == null)
                break missingId;

            // The lookup id is snake_case while the field is camelCase. The error message reports
            // the resource id name, not the field name.
            id = R.id.icon_logo;
            ImageView iconLogo = (ImageView) ViewLookup.findChildViewById(R.id.icon_logo, rootView);

            if (iconLogo == null)
                break missingId;

            id = R.id.instagram;
            TextView instagram = (TextView) ViewLookup.findChildViewById(R.id.instagram, rootView);

            if (instagram == null)
                break missingId;

            id = R.id.instagramImage;
            ImageView instagramImage = (ImageView) ViewLookup.findChildViewById(R.id.instagramImage, rootView);

            if (instagramImage == null)
                break missingId;

            // The layout_* containers must be ConstraintLayouts. A view with one of these ids but
            // a different class throws ClassCastException here, not the missing-view
            // NullPointerException.
            id = R.id.layout_bottom_separator;
            ConstraintLayout layoutBottomSeparator = (ConstraintLayout) ViewLookup.findChildViewById(R.id.layout_bottom_separator, rootView);

            if (layoutBottomSeparator == null)
                break missingId;

            id = R.id.layout_facebook;
            ConstraintLayout layoutFacebook = (ConstraintLayout) ViewLookup.findChildViewById(R.id.layout_facebook, rootView);

            if (layoutFacebook == null)
                break missingId;

            id = R.id.layout_instagram;
            ConstraintLayout layoutInstagram = (ConstraintLayout) ViewLookup.findChildViewById(R.id.layout_instagram, rootView);

            if (layoutInstagram == null)
                break missingId;

            id = R.id.layout_privacy_policy;
            ConstraintLayout layoutPrivacyPolicy = (ConstraintLayout) ViewLookup.findChildViewById(R.id.layout_privacy_policy, rootView);

            if (layoutPrivacyPolicy == null)
                break missingId;

            id = R.id.layout_separator_mixit;
            ConstraintLayout layoutSeparatorMixit = (ConstraintLayout) ViewLookup.findChildViewById(R.id.layout_separator_mixit, rootView);

            if (layoutSeparatorMixit == null)
                break missingId;

            id = R.id.layout_separator_share_us;
            ConstraintLayout layoutSeparatorShareUs = (ConstraintLayout) ViewLookup.findChildViewById(R.id.layout_separator_share_us, rootView);

            if (layoutSeparatorShareUs == null)
                break missingId;

            id = R.id.layout_separator_top;
            ConstraintLayout layoutSeparatorTop = (ConstraintLayout) ViewLookup.findChildViewById(R.id.layout_separator_top, rootView);

            if (layoutSeparatorTop == null)
                break missingId;

            id = R.id.layout_share_us;
            ConstraintLayout layoutShareUs = (ConstraintLayout) ViewLookup.findChildViewById(R.id.layout_share_us, rootView);

            if (layoutShareUs == null)
                break missingId;

            id = R.id.layout_subscribe;
            ConstraintLayout layoutSubscribe = (ConstraintLayout) ViewLookup.findChildViewById(R.id.layout_subscribe, rootView);

            if (layoutSubscribe == null)
                break missingId;

            id = R.id.layout_terms_of_use;
            ConstraintLayout layoutTermsOfUse = (ConstraintLayout) ViewLookup.findChildViewById(R.id.layout_terms_of_use, rootView);

            if (layoutTermsOfUse == null)
                break missingId;

            id = R.id.layout_tiktok;
            ConstraintLayout layoutTiktok = (ConstraintLayout) ViewLookup.findChildViewById(R.id.layout_tiktok, rootView);

            if (layoutTiktok == null)
                break missingId;

            id = R.id.layout_unsubscribe;
            ConstraintLayout layoutUnsubscribe = (ConstraintLayout) ViewLookup.findChildViewById(R.id.layout_unsubscribe, rootView);

            if (layoutUnsubscribe == null)
                break missingId;

            id = R.id.logo;
            ImageView logo = (ImageView) ViewLookup.findChildViewById(R.id.logo, rootView);

            if (logo == null)
                break missingId;

            id = R.id.privacyPolicy;
            TextView privacyPolicy = (TextView) ViewLookup.findChildViewById(R.id.privacyPolicy, rootView);

            if (privacyPolicy == null)
                break missingId;

            id = R.id.privacyPolicyImage;
            ImageView privacyPolicyImage = (ImageView) ViewLookup.findChildViewById(R.id.privacyPolicyImage, rootView);

            if (privacyPolicyImage == null)
                break missingId;

            // The four separators are not cast. Any view class carrying these ids binds, and only
            // absence fails.
            id = R.id.separator_bottom;
            View separatorBottom = ViewLookup.findChildViewById(R.id.separator_bottom, rootView);

            if (separatorBottom == null)
                break missingId;

            id = R.id.separator_instagram;
            View separatorInstagram = ViewLookup.findChildViewById(R.id.separator_instagram, rootView);

            if (separatorInstagram == null)
                break missingId;

            id = R.id.separator_share_us;
            View separatorShareUs = ViewLookup.findChildViewById(R.id.separator_share_us, rootView);

            if (separatorShareUs == null)
                break missingId;

            id = R.id.separator_top;
            View separatorTop = ViewLookup.findChildViewById(R.id.separator_top, rootView);

            if (separatorTop == null)
                break missingId;

            id = R.id.shareUs;
            TextView shareUs = (TextView) ViewLookup.findChildViewById(R.id.shareUs, rootView);

            if (shareUs == null)
                break missingId;

            id = R.id.shareUsImage;
            ImageView shareUsImage = (ImageView) ViewLookup.findChildViewById(R.id.shareUsImage, rootView);

            if (shareUsImage == null)
                break missingId;

            id = R.id.subscribe;
            TextView subscribe = (TextView) ViewLookup.findChildViewById(R.id.subscribe, rootView);

            if (subscribe == null)
                break missingId;

            id = R.id.subscribeImage;
            ImageView subscribeImage = (ImageView) ViewLookup.findChildViewById(R.id.subscribeImage, rootView);

            if (subscribeImage == null)
                break missingId;

            id = R.id.termsOfUse;
            TextView termsOfUse = (TextView) ViewLookup.findChildViewById(R.id.termsOfUse, rootView);

            if (termsOfUse == null)
                break missingId;

            id = R.id.termsOfUseImage;
            ImageView termsOfUseImage = (ImageView) ViewLookup.findChildViewById(R.id.termsOfUseImage, rootView);

            if (termsOfUseImage == null)
                break missingId;

            id = R.id.tiktok;
            TextView tiktok = (TextView) ViewLookup.findChildViewById(R.id.tiktok, rootView);

            if (tiktok == null)
                break missingId;

            id = R.id.tiktokImage;
            ImageView tiktokImage = (ImageView) ViewLookup.findChildViewById(R.id.tiktokImage, rootView);

            if (tiktokImage == null)
                break missingId;

            id = R.id.unsubscribe;
            TextView unsubscribe = (TextView) ViewLookup.findChildViewById(R.id.unsubscribe, rootView);

            if (unsubscribe == null)
                break missingId;

            id = R.id.unsubscribeImage;
            ImageView unsubscribeImage = (ImageView) ViewLookup.findChildViewById(R.id.unsubscribeImage, rootView);

            if (unsubscribeImage == null)
                break missingId;

            id = R.id.version;
            TextView version = (TextView) ViewLookup.findChildViewById(R.id.version, rootView);

            if (version == null)
                break missingId;

            // Arguments are positional, and neighbours often share a type, such as the TextView
            // and ImageView pairs or the run of ConstraintLayouts. A swapped pair still compiles
            // and binds the wrong view to a field, so keep this list in the exact order of the
            // constructor parameters.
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
        // Reached only through a break. getResourceName turns the int id into a
        // "package:type/entry" string, so a missing version view yields a message ending in
        // "id/version".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
