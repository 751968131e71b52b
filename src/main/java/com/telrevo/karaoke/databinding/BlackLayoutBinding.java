/*
 * Wraps the black_layout resource, whose LinearLayout root is the only view it exposes. There are
 * no child lookups, so binding reduces to a null check and a cast.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrevo.karaoke.R;

public final class BlackLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BlackLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.black_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings, rejects a null rootView explicitly with a NullPointerException
   * whose message is the text rootView. A non-null view that is not a LinearLayout fails the cast
   * instead.
   */
  @NonNull
  public static BlackLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlackLayoutBinding((LinearLayout) rootView);
  }
}
