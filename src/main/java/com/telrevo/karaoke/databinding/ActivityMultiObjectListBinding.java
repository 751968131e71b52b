/*
 * Binds the activity_multi_object_list layout, whose root is a RelativeLayout holding a
 * FrameLayout with the ID frameContainer. inflate builds the tree and passes it to bind, which
 * checks for frameContainer and returns a holder, or throws when that child is missing.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

/** The binding overlay for R.layout.activity_multi_object_list. */
public final class ActivityMultiObjectListBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a child lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final FrameLayout frameContainer;

  private ActivityMultiObjectListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.background = background;
    this.frameContainer = frameContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiObjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiObjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multi_object_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiObjectListBinding bind(@NonNull View rootView) {
    // This cast throws ClassCastException if the root is not a RelativeLayout, before any child is
    // searched for.
    RelativeLayout background = (RelativeLayout) rootView;

    FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frameContainer);
    if (frameContainer == null) {
      // getResourceName turns the integer ID into its full package:type/entry name, such as one
      // ending in id/frameContainer, and the exception message shows that name.
      String missingId = rootView.getResources().getResourceName(R.id.frameContainer);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityMultiObjectListBinding((RelativeLayout) rootView, background,
        frameContainer);
  }
}
