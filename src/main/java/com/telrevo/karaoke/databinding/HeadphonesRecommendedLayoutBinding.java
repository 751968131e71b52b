/*
 * Holds typed references to the views of the headphones_recommended_layout resource, so callers
 * reach each child without their own id lookups. A caller either inflates the layout through one
 * of the inflate overloads, which hand the new view tree to bind, or passes an already inflated
 * tree straight to bind. bind looks up seventeen child views in a set order and builds the object
 * only once all are present; otherwise it throws naming the first id it could not find. Every
 * reference is final, so the object points at the same views for its whole life.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class HeadphonesRecommendedLayoutBinding implements ViewBinding {
  /**
   * Top of the view tree, kept private and handed out only through getRoot; each public field
   * below is found by searching under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout button;

  @NonNull
  public final RelativeLayout centerLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView dialogTitle;

  @NonNull
  public final RelativeLayout fifthFeature;

  @NonNull
  public final ImageView fifthFeatureIV;

  @NonNull
  public final RelativeLayout firstFeature;

  @NonNull
  public final ImageView firstFeatureIV;

  @NonNull
  public final RelativeLayout firthFeature;

  @NonNull
  public final ImageView firthFeatureIV;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final RelativeLayout secondFeature;

  @NonNull
  public final ImageView secondFeatureIV;

  @NonNull
  public final RelativeLayout thirdFeature;

  @NonNull
  public final ImageView thirdFeatureIV;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private HeadphonesRecommendedLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout button, @NonNull RelativeLayout centerLayout,
      @NonNull ImageView closeButton, @NonNull AppCompatTextView dialogTitle,
      @NonNull RelativeLayout fifthFeature, @NonNull ImageView fifthFeatureIV,
      @NonNull RelativeLayout firstFeature, @NonNull ImageView firstFeatureIV,
      @NonNull RelativeLayout firthFeature, @NonNull ImageView firthFeatureIV,
      @NonNull ImageView image, @NonNull RelativeLayout imageLayout,
      @NonNull RelativeLayout secondFeature, @NonNull ImageView secondFeatureIV,
      @NonNull RelativeLayout thirdFeature, @NonNull ImageView thirdFeatureIV,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.button = button;
    this.centerLayout = centerLayout;
    this.closeButton = closeButton;
    this.dialogTitle = dialogTitle;
    this.fifthFeature = fifthFeature;
    this.fifthFeatureIV = fifthFeatureIV;
    this.firstFeature = firstFeature;
    this.firstFeatureIV = firstFeatureIV;
    this.firthFeature = firthFeature;
    this.firthFeatureIV = firthFeatureIV;
    this.image = image;
    this.imageLayout = imageLayout;
    this.secondFeature = secondFeature;
    this.secondFeatureIV = secondFeatureIV;
    this.thirdFeature = thirdFeature;
    this.thirdFeatureIV = thirdFeatureIV;
    this.topLayout = topLayout;
  }

  /**
   * Returns the root passed to bind, typed as RelativeLayout to match the cast done there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater builds no layout params from the root's XML layout attributes, so
   * the view gets default params when a caller later adds it somewhere.
   */
  @NonNull
  public static HeadphonesRecommendedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadphonesRecommendedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attachToParent is true: the parent only supplies layout params
    // for the root, and attaching is done by hand below so that root is the layout's own top view
    // rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.headphones_recommended_layout, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload never takes this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere; rootView must be a RelativeLayout or the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static HeadphonesRecommendedLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id still names the missing view; for
      // example if closeButton is absent, button and centerLayout pass, the block exits with id
      // equal to R.id.closeButton, and the later views are never searched.
      id = R.id.button;
      // The cast assumes the view with this id is a RelativeLayout; a view of another type throws
      // ClassCastException rather than taking the missing-view path.
      RelativeLayout button = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      RelativeLayout centerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      AppCompatTextView dialogTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.fifthFeature;
      RelativeLayout fifthFeature = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (fifthFeature == null) {
        break missingId;
      }

      id = R.id.fifthFeatureIV;
      ImageView fifthFeatureIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fifthFeatureIV == null) {
        break missingId;
      }

      id = R.id.firstFeature;
      RelativeLayout firstFeature = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstFeature == null) {
        break missingId;
      }

      id = R.id.firstFeatureIV;
      ImageView firstFeatureIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstFeatureIV == null) {
        break missingId;
      }

      id = R.id.firthFeature;
      RelativeLayout firthFeature = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (firthFeature == null) {
        break missingId;
      }

      id = R.id.firthFeatureIV;
      ImageView firthFeatureIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firthFeatureIV == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.secondFeature;
      RelativeLayout secondFeature = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondFeature == null) {
        break missingId;
      }

      id = R.id.secondFeatureIV;
      ImageView secondFeatureIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondFeatureIV == null) {
        break missingId;
      }

      id = R.id.thirdFeature;
      RelativeLayout thirdFeature = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdFeature == null) {
        break missingId;
      }

      id = R.id.thirdFeatureIV;
      ImageView thirdFeatureIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdFeatureIV == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views.
      return new HeadphonesRecommendedLayoutBinding((RelativeLayout) rootView, button, centerLayout,
          closeButton, dialogTitle, fifthFeature, fifthFeatureIV, firstFeature, firstFeatureIV,
          firthFeature, firthFeatureIV, image, imageLayout, secondFeature, secondFeatureIV,
          thirdFeature, thirdFeatureIV, topLayout);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // ends with the readable name, such as id/closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's non-null result; a caller that wants to
    // tolerate a missing view must catch this.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
