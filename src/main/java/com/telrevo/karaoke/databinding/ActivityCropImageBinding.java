/*
 * Binds the image crop screen, made of a crop view and a cancel text, under a ConstraintLayout
 * root. inflate hands the inflated root to bind, which looks up the crop view first and the cancel
 * text second. It builds the binding only if both are found and otherwise throws with the missing
 * ID's resource name.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.view.ImageCropView;

public final class ActivityCropImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageCropView from the app's view package, cast directly from the lookup result.
   */
  @NonNull
  public final ImageCropView imgCroper;

  @NonNull
  public final AppCompatTextView txtCancel;

  private ActivityCropImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageCropView imgCroper, @NonNull AppCompatTextView txtCancel) {
    this.rootView = rootView;
    this.imgCroper = imgCroper;
    this.txtCancel = txtCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView does it, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because imgCroper is checked before txtCancel, a layout missing both reports imgCroper.
      id = R.id.imgCroper;
      ImageCropView imgCroper = (ImageCropView) ViewBindings.findChildViewById(rootView, id);
      if (imgCroper == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      AppCompatTextView txtCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after both children are found.
      return new ActivityCropImageBinding((ConstraintLayout) rootView, imgCroper, txtCancel);
    }
    // id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
