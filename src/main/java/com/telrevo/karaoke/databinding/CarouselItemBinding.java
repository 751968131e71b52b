/*
 * Binds the carousel item layout, a RelativeLayout root holding an ImageView and two nested
 * RelativeLayouts (row and vg_cover), to final fields. bind does the lookups and builds the
 * instance, while the inflate overloads only create the root view first.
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

import com.telrevo.karaoke.R;

public final class CarouselItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final RelativeLayout vgCover;

  private CarouselItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout row, @NonNull RelativeLayout vgCover) {
    this.rootView = rootView;
    this.image = image;
    this.row = row;
    this.vgCover = vgCover;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout attributes get no parent to build LayoutParams from
   * until the caller adds the view somewhere.
   */
  @NonNull
  public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.row;
      RelativeLayout row = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      // The id vg_cover is stored in the field vgCover. The error message on a miss uses the id's
      // own name, for example "com.telrevo.karaoke:id/vg_cover".
      id = R.id.vg_cover;
      RelativeLayout vgCover = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgCover == null) {
        break missingId;
      }

      // The root view must itself be a RelativeLayout for this cast to succeed. The three children
      // are already known to be non-null at this point.
      return new CarouselItemBinding((RelativeLayout) rootView, image, row, vgCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
