/*
 * Binds the rate_fragment_dialog layout, which holds text views, an image, a RatingBar and their
 * containers, into one object of typed fields. inflate inflates the layout and passes the root to
 * bind. bind resolves ten child ids in a fixed order and builds the object only if every view is
 * present; otherwise it throws an exception naming the first missing id. The fields are final and
 * set once, so the object always reflects the tree given to bind.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class RateFragmentDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bottomLayout is a LinearLayout here but a RelativeLayout in the pitch/speed binding, which
   * looks up the same R.id.bottomLayout; the cast in each bind depends only on the layout that
   * binding inflates.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout centerLayout;

  @NonNull
  public final AppCompatTextView dialogMessage;

  @NonNull
  public final AppCompatTextView dialogTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final AppCompatTextView notNow;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final AppCompatTextView submit;

  @NonNull
  public final RelativeLayout topLayout;

  private RateFragmentDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout centerLayout,
      @NonNull AppCompatTextView dialogMessage, @NonNull AppCompatTextView dialogTitle,
      @NonNull ImageView image, @NonNull RelativeLayout imageLayout,
      @NonNull AppCompatTextView notNow, @NonNull RatingBar ratingBar,
      @NonNull AppCompatTextView submit, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.image = image;
    this.imageLayout = imageLayout;
    this.notNow = notNow;
    this.ratingBar = ratingBar;
    this.submit = submit;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params; attachToParent true requires it to
    // be non-null because of the addView call below.
    View root = inflater.inflate(R.layout.rate_fragment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateFragmentDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // With both notNow and submit missing, notNow is looked up first, so the message names notNow
    // even though submit is also absent.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      RelativeLayout centerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.dialogMessage;
      AppCompatTextView dialogMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      AppCompatTextView dialogTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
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

      id = R.id.notNow;
      AppCompatTextView notNow = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // The cast accepts any RatingBar subclass, so an AppCompatRatingBar declared in the layout
      // also passes.
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatTextView submit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // All ten lookups have succeeded here; the root must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new RateFragmentDialogBinding((RelativeLayout) rootView, bottomLayout, centerLayout,
          dialogMessage, dialogTitle, image, imageLayout, notNow, ratingBar, submit, topLayout);
    }
    // getResourceName turns the id left by the failing lookup into a name such as
    // com.telrevo.karaoke:id/ratingBar, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
