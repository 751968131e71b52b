/*
 * Binds the registration_ends_dialog layout to typed views: two Lottie animation views, a Material
 * CircularProgressIndicator, two TextViews and an inner RelativeLayout. The inflate overloads
 * build the tree from that resource and pass it to bind, which resolves six ids in a fixed order.
 * A missing id stops the lookups and throws a NullPointerException carrying that resource's name.
 * Callers therefore get either a binding with every field set or no binding.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class RegistrationEndsDialogBinding {
  private final RelativeLayout rootView;

  public final LottieAnimationView bottomLottie;

  /**
   * Typed as the Material progress indicator, so the view under this id must be that class or a
   * subclass, otherwise the cast in bind throws ClassCastException.
   */
  public final CircularProgressIndicator circularProgressIndicator;

  public final TextView text;

  public final TextView title;

  public final RelativeLayout titleLayout;

  public final LottieAnimationView topLottie;

  private RegistrationEndsDialogBinding(RelativeLayout rootView,
      LottieAnimationView bottomLottie,
      CircularProgressIndicator circularProgressIndicator, TextView text,
      TextView title, RelativeLayout titleLayout,
      LottieAnimationView topLottie) {
    this.rootView = rootView;
    this.bottomLottie = bottomLottie;
    this.circularProgressIndicator = circularProgressIndicator;
    this.text = text;
    this.title = title;
    this.titleLayout = titleLayout;
    this.topLottie = topLottie;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RegistrationEndsDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegistrationEndsDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_ends_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in this order: bottomLottie, circularProgressIndicator, text, title, titleLayout,
   * topLottie. The first null ends the block, and id then holds that view's id for the exception
   * below.
   */
  public static RegistrationEndsDialogBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.bottomLottie;
      LottieAnimationView bottomLottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomLottie == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      // The text and title ids are also used by RecoverDataDialogBinding. Each lookup searches
      // only beneath this rootView, so a view with the same id in another tree is not found.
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

      id = R.id.titleLayout;
      RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.topLottie;
      LottieAnimationView topLottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (topLottie == null) {
        break missingId;
      }

      // On the success path all six children were found, and the root is cast to RelativeLayout
      // and passed to the constructor in field order.
      return new RegistrationEndsDialogBinding((RelativeLayout) rootView, bottomLottie,
          circularProgressIndicator, text, title, titleLayout, topLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
