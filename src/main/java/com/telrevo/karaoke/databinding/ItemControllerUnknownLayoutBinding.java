/*
 * Wraps the item_controller_unknown_layout tree, which has no child views bound, so the binding
 * holds only its RelativeLayout root. inflate passes the new tree to bind, which checks the root
 * for null and casts it.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrevo.karaoke.R;

public final class ItemControllerUnknownLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemControllerUnknownLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemControllerUnknownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemControllerUnknownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_controller_unknown_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemControllerUnknownLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is what rejects a null root, since casting
    // null to RelativeLayout would succeed and store null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new ItemControllerUnknownLayoutBinding((RelativeLayout) rootView);
  }
}
