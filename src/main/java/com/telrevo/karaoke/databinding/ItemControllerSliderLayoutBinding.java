/*
 * Binds item_controller_slider_layout: its RelativeLayout root, published as background, a
 * Material Slider and a title TextView. bind finds slider, then title, and throws naming the first
 * absent id before any object is built, so a binding never holds a null view.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.telrevo.karaoke.R;

public final class ItemControllerSliderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  /**
   * Only the reference is kept; no range, value or listener is set on the Material Slider here.
   */
  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView title;

  private ItemControllerSliderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull Slider slider, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.slider = slider;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemControllerSliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemControllerSliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the item view; the optional attach below
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_controller_slider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemControllerSliderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.slider;
      // The cast requires the Material Slider class; a different view type with this id throws
      // ClassCastException.
      Slider slider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemControllerSliderLayoutBinding((RelativeLayout) rootView, background, slider,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
