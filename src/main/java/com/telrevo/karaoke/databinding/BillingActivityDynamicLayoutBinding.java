/*
 * Holds typed references to the views of the billing_activity_dynamic_layout resource: a
 * RelativeLayout root with weekly, monthly and yearly plan cards, a pager, progress and shimmer
 * views, and link texts. Both inflate overloads inflate that resource and hand the root to bind.
 * bind fetches every required child by id, checks that each one is present and passes them all to
 * the private constructor. Callers then reach the views through the public final fields and the
 * root through getRoot. Nothing is looked up again after bind returns, so the fields stay tied to
 * the view tree that was bound.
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
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

/**
 * Instances exist only through bind, since the constructor is private. Each instance belongs to
 * one inflated or supplied view tree and holds no other state.
 */
public final class BillingActivityDynamicLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out by getRoot. bind casts the root to
   * RelativeLayout before building anything, so a root of another type fails with
   * ClassCastException and no object is created.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout backLayout;

  /**
   * Same object as the root: bind assigns the root view here rather than searching for a child, so
   * anything done to background also changes the view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView billingMessage;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout buttonsInnerLayout;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final CardView monthlyCardView;

  @NonNull
  public final ImageView monthlyImage;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView playStoreEnabledTV;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView separateLeft;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout urlsLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CardView weeklyCardView;

  @NonNull
  public final ImageView weeklyImage;

  @NonNull
  public final TextView weeklyInfo;

  @NonNull
  public final RelativeLayout weeklyInfoLayout;

  @NonNull
  public final TextView weeklyPrice;

  @NonNull
  public final TextView weeklyTitle;

  @NonNull
  public final CardView yearlyCardView;

  @NonNull
  public final ImageView yearlyImage;

  @NonNull
  public final TextView yearlyPrice;

  /**
   * Only stores the views it is given and does no lookup or null check of its own. It relies on
   * bind having already found and cast each argument.
   */
  private BillingActivityDynamicLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull RelativeLayout backLayout,
      @NonNull RelativeLayout background, @NonNull TextView billingMessage,
      @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout buttonsInnerLayout,
      @NonNull RelativeLayout buttonsLayout,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull RelativeLayout infoLayout, @NonNull CardView monthlyCardView,
      @NonNull ImageView monthlyImage, @NonNull TextView monthlyPrice,
      @NonNull TextView playStoreEnabledTV, @NonNull TextView privacyPolicy,
      @NonNull RelativeLayout progressLayout, @NonNull TextView separateLeft,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull TextView termsOfUse,
      @NonNull TextView title, @NonNull RelativeLayout topLayout,
      @NonNull RelativeLayout urlsLayout, @NonNull ViewPager2 viewPager,
      @NonNull CardView weeklyCardView, @NonNull ImageView weeklyImage,
      @NonNull TextView weeklyInfo, @NonNull RelativeLayout weeklyInfoLayout,
      @NonNull TextView weeklyPrice, @NonNull TextView weeklyTitle,
      @NonNull CardView yearlyCardView, @NonNull ImageView yearlyImage,
      @NonNull TextView yearlyPrice) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backLayout = backLayout;
    this.background = background;
    this.billingMessage = billingMessage;
    this.bottomLayout = bottomLayout;
    this.buttonsInnerLayout = buttonsInnerLayout;
    this.buttonsLayout = buttonsLayout;
    this.circularProgressIndicator = circularProgressIndicator;
    this.infoLayout = infoLayout;
    this.monthlyCardView = monthlyCardView;
    this.monthlyImage = monthlyImage;
    this.monthlyPrice = monthlyPrice;
    this.playStoreEnabledTV = playStoreEnabledTV;
    this.privacyPolicy = privacyPolicy;
    this.progressLayout = progressLayout;
    this.separateLeft = separateLeft;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.termsOfUse = termsOfUse;
    this.title = title;
    this.topLayout = topLayout;
    this.urlsLayout = urlsLayout;
    this.viewPager = viewPager;
    this.weeklyCardView = weeklyCardView;
    this.weeklyImage = weeklyImage;
    this.weeklyInfo = weeklyInfo;
    this.weeklyInfoLayout = weeklyInfoLayout;
    this.weeklyPrice = weeklyPrice;
    this.weeklyTitle = weeklyTitle;
    this.yearlyCardView = yearlyCardView;
    this.yearlyImage = yearlyImage;
    this.yearlyPrice = yearlyPrice;
  }

  /**
   * Returns the same view that was passed to bind, typed as RelativeLayout rather than as a plain
   * View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater does not turn
   * the root's layout attributes into layout params, so the caller supplies sizing when it adds
   * the view somewhere.
   */
  @NonNull
  public static BillingActivityDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to LayoutInflater so the inflated root itself comes back and can be bound,
   * while the parent still gives the root layout params that suit it. When attachToParent is true
   * the view is added afterwards, which needs a non-null parent because addView is called on it
   * directly.
   */
  @NonNull
  public static BillingActivityDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billing_activity_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required child is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns a binding only when all are found.
   * The first missing child ends the search and later ids are not checked. For example, if
   * backButton and backLayout are present but billingMessage is not, id still holds
   * R.id.billingMessage when the block exits. A child of the wrong class fails its cast with
   * ClassCastException instead.
   */
  @NonNull
  public static BillingActivityDynamicLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Each step writes id before its lookup, so a failed check leaves exactly the id that was
      // not found.
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backLayout;
      RelativeLayout backLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      // Not searched for and not null-checked: the root itself serves as background, and this cast
      // is where a root that is not a RelativeLayout first fails.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.billingMessage;
      TextView billingMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingMessage == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.buttonsInnerLayout;
      RelativeLayout buttonsInnerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsInnerLayout == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      RelativeLayout buttonsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      RelativeLayout infoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.monthlyCardView;
      CardView monthlyCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyCardView == null) {
        break missingId;
      }

      id = R.id.monthlyImage;
      ImageView monthlyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyImage == null) {
        break missingId;
      }

      id = R.id.monthlyPrice;
      TextView monthlyPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.playStoreEnabledTV;
      TextView playStoreEnabledTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playStoreEnabledTV == null) {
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

      id = R.id.separateLeft;
      TextView separateLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (separateLeft == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      TextView termsOfUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.urlsLayout;
      RelativeLayout urlsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (urlsLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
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

      id = R.id.weeklyInfoLayout;
      RelativeLayout weeklyInfoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (weeklyInfoLayout == null) {
        break missingId;
      }

      id = R.id.weeklyPrice;
      TextView weeklyPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weeklyPrice == null) {
        break missingId;
      }

      id = R.id.weeklyTitle;
      TextView weeklyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weeklyTitle == null) {
        break missingId;
      }

      id = R.id.yearlyCardView;
      CardView yearlyCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (yearlyCardView == null) {
        break missingId;
      }

      id = R.id.yearlyImage;
      ImageView yearlyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (yearlyImage == null) {
        break missingId;
      }

      id = R.id.yearlyPrice;
      TextView yearlyPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yearlyPrice == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast again for the private
      // rootView field, giving the same object as background.
      return new BillingActivityDynamicLayoutBinding((RelativeLayout) rootView, backButton,
          backLayout, background, billingMessage, bottomLayout, buttonsInnerLayout, buttonsLayout,
          circularProgressIndicator, infoLayout, monthlyCardView, monthlyImage, monthlyPrice,
          playStoreEnabledTV, privacyPolicy, progressLayout, separateLeft, shimmerFrameLayout,
          termsOfUse, title, topLayout, urlsLayout, viewPager, weeklyCardView, weeklyImage,
          weeklyInfo, weeklyInfoLayout, weeklyPrice, weeklyTitle, yearlyCardView, yearlyImage,
          yearlyPrice);
    }
    // Turns the numeric id into its full resource name, so in the case above the message names
    // billingMessage rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown out of bind and both inflate methods alike, so nothing here wraps or recovers from a
    // layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
