/*
 * Binds item_controller_slider_key_layout, whose RelativeLayout root doubles as background and
 * holds a title, a key TextView and paired minus and plus views, each with its own ImageView
 * field. bind looks up six children in order and returns a binding only when all are found;
 * otherwise the first missing id is reported in a NullPointerException. inflate only produces the
 * tree and calls bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ItemControllerSliderKeyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView key;

  /**
   * View for the minus side, held apart from the minusIV image, so the two can be addressed
   * separately; plus and plusIV follow the same pattern.
   */
  @NonNull
  public final RelativeLayout minus;

  @NonNull
  public final ImageView minusIV;

  @NonNull
  public final RelativeLayout plus;

  @NonNull
  public final ImageView plusIV;

  @NonNull
  public final TextView title;

  private ItemControllerSliderKeyLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView key, @NonNull RelativeLayout minus,
      @NonNull ImageView minusIV, @NonNull RelativeLayout plus, @NonNull ImageView plusIV,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.key = key;
    this.minus = minus;
    this.minusIV = minusIV;
    this.plus = plus;
    this.plusIV = plusIV;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemControllerSliderKeyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemControllerSliderKeyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_controller_slider_key_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemControllerSliderKeyLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // background needs no lookup because it is the root cast to RelativeLayout.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.key;
      TextView key = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      // Checks run key, minus, minusIV, plus, plusIV, title; if both plusIV and title were absent,
      // only plusIV would be named, since the block exits on the first failure.
      id = R.id.minus;
      RelativeLayout minus = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.minusIV;
      ImageView minusIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (minusIV == null) {
        break missingId;
      }

      id = R.id.plus;
      RelativeLayout plus = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.plusIV;
      ImageView plusIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (plusIV == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemControllerSliderKeyLayoutBinding((RelativeLayout) rootView, background, key,
          minus, minusIV, plus, plusIV, title);
    }
    // Turns the saved id into its resource name, which ends in id/minusIV when that image is the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
