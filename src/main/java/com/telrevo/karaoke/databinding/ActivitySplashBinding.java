/*
 * Binds the activity_splash layout: a RelativeLayout root with a CircularProgressIndicator and two
 * ImageViews. inflate builds the tree and passes it to bind. bind finds the three children in
 * order and returns a holder, or throws naming the first missing child.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

/** The binding overlay for R.layout.activity_splash. */
public final class ActivitySplashBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final ImageView companyImage;

  /**
   * The field name differs from its layout ID mixit_text; bind looks the view up under
   * R.id.mixit_text, not R.id.mixitText.
   */
  @NonNull
  public final ImageView mixitText;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull ImageView companyImage, @NonNull ImageView mixitText) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.companyImage = companyImage;
    this.mixitText = mixitText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first; a null result breaks out to the code after the block, which
    // reports the stored ID. So with companyImage missing, the message names companyImage and
    // mixit_text is never checked.
    missingId: {
      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.companyImage;
      ImageView companyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (companyImage == null) {
        break missingId;
      }

      id = R.id.mixit_text;
      ImageView mixitText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mixitText == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, circularProgressIndicator,
          companyImage, mixitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
