/*
 * Binds item_regular_local_footer_layout: a RelativeLayout root, also exposed as row, containing a
 * CircularProgressIndicator found by id. inflate creates the tree and passes it to bind. bind
 * constructs the binding only if the indicator exists; otherwise it throws a NullPointerException
 * naming the indicator's id.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class ItemRegularLocalFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  /**
   * Same object as the root; set by a cast in bind rather than looked up.
   */
  @NonNull
  public final RelativeLayout row;

  private ItemRegularLocalFooterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull RelativeLayout row) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.row = row;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegularLocalFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegularLocalFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the footer itself. When attachToParent is
    // true, the footer is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_regular_local_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegularLocalFooterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The only way to reach the throw is the break taken when the indicator lookup returns null.
    missingId: {
      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      RelativeLayout row = (RelativeLayout) rootView;

      return new ItemRegularLocalFooterLayoutBinding((RelativeLayout) rootView,
          circularProgressIndicator, row);
    }
    // id is R.id.circularProgressIndicator whenever this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
