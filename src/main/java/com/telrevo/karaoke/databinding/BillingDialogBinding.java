/*
 * Holds typed references to the views of the billing_dialog resource: message and title texts, one
 * weekly plan card, skip and see-more-plans controls, a progress area and policy links. inflate
 * loads that resource and passes its root to bind. bind looks up every child by id, stops at the
 * first absent one, and otherwise feeds them all to the private constructor. After that, the
 * public final fields and getRoot give the caller direct access with no further lookups.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

/**
 * Instances come only from bind because the constructor is private, and each one holds views from
 * a single tree.
 */
public final class BillingDialogBinding implements ViewBinding {
  /**
   * Root view, expected to be a RelativeLayout. bind casts it only when building the result, after
   * all lookups succeed, so a root of another type still reports a missing child first.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billingMessage;

  /**
   * A LinearLayout here, so bind's cast fails with ClassCastException if the layout gives this id
   * to another view type.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RelativeLayout seeMorePlansButton;

  @NonNull
  public final TextView separateLeft;

  @NonNull
  public final RelativeLayout skipButton;

  @NonNull
  public final TextView skipButtonText;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout urlsLayout;

  @NonNull
  public final CardView weeklyCardView;

  @NonNull
  public final ImageView weeklyImage;

  @NonNull
  public final TextView weeklyInfo;

  @NonNull
  public final TextView weeklyTitle;

  /**
   * Stores the views as given; every argument has already been found and cast by bind.
   */
  private BillingDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView billingMessage,
      @NonNull LinearLayout buttonsLayout,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull TextView privacyPolicy, @NonNull RelativeLayout progressLayout,
      @NonNull RelativeLayout seeMorePlansButton, @NonNull TextView separateLeft,
      @NonNull RelativeLayout skipButton, @NonNull TextView skipButtonText,
      @NonNull TextView termsOfUse, @NonNull TextView text, @NonNull TextView title,
      @NonNull RelativeLayout urlsLayout, @NonNull CardView weeklyCardView,
      @NonNull ImageView weeklyImage, @NonNull TextView weeklyInfo,
      @NonNull TextView weeklyTitle) {
    this.rootView = rootView;
    this.billingMessage = billingMessage;
    this.buttonsLayout = buttonsLayout;
    this.circularProgressIndicator = circularProgressIndicator;
    this.privacyPolicy = privacyPolicy;
    this.progressLayout = progressLayout;
    this.seeMorePlansButton = seeMorePlansButton;
    this.separateLeft = separateLeft;
    this.skipButton = skipButton;
    this.skipButtonText = skipButtonText;
    this.termsOfUse = termsOfUse;
    this.text = text;
    this.title = title;
    this.urlsLayout = urlsLayout;
    this.weeklyCardView = weeklyCardView;
    this.weeklyImage = weeklyImage;
    this.weeklyInfo = weeklyInfo;
    this.weeklyTitle = weeklyTitle;
  }

  /**
   * Returns the root that was passed to bind, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so LayoutInflater ignores the root's layout attributes and the
   * result is not attached anywhere.
   */
  @NonNull
  public static BillingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater so it returns the inflated root itself, then attaches it by
   * hand. Passing attachToParent as true with a null parent fails at addView.
   */
  @NonNull
  public static BillingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billing_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a child is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * Checks children in order from billingMessage to weeklyTitle, and the first null result exits
   * early. For example, if only skipButtonText is absent, every lookup through skipButton succeeds
   * and the exception names skipButtonText.
   */
  @NonNull
  public static BillingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.billingMessage;
      TextView billingMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingMessage == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      RelativeLayout progressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.seeMorePlansButton;
      RelativeLayout seeMorePlansButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (seeMorePlansButton == null) {
        break missingId;
      }

      id = R.id.separateLeft;
      TextView separateLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (separateLeft == null) {
        break missingId;
      }

      id = R.id.skipButton;
      RelativeLayout skipButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.skipButtonText;
      TextView skipButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipButtonText == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      TextView termsOfUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.urlsLayout;
      RelativeLayout urlsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (urlsLayout == null) {
        break missingId;
      }

      id = R.id.weeklyCardView;
      CardView weeklyCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (weeklyCardView == null) {
        break missingId;
      }

      id = R.id.weeklyImage;
      ImageView weeklyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (weeklyImage == null) {
        break missingId;
      }

      id = R.id.weeklyInfo;
      TextView weeklyInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weeklyInfo == null) {
        break missingId;
      }

      id = R.id.weeklyTitle;
      TextView weeklyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weeklyTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root cast here is the only place a
      // root that is not a RelativeLayout is rejected.
      return new BillingDialogBinding((RelativeLayout) rootView, billingMessage, buttonsLayout,
          circularProgressIndicator, privacyPolicy, progressLayout, seeMorePlansButton,
          separateLeft, skipButton, skipButtonText, termsOfUse, text, title, urlsLayout,
          weeklyCardView, weeklyImage, weeklyInfo, weeklyTitle);
    }
    // Resolves the failing id to its resource name, so the message identifies the view rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
