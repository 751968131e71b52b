/*
 * Binds the views of item_overlay_component, whose RelativeLayout root is exposed both by getRoot
 * and as the row field. inflate builds the tree and passes it to bind. bind resolves seven
 * required children by id in sequence and throws a NullPointerException naming the first id it
 * cannot find. Only after every lookup succeeds does bind call the private constructor, so no
 * instance exists with an absent view.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.telrevo.karaoke.R;

public final class ItemOverlayComponentBinding implements ViewBinding {
  /**
   * The tree's root; the row field is this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleProgressbar circleProgressbar;

  @NonNull
  public final View downloadArrow;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final RelativeLayout row;

  /**
   * Typed as a plain View, so callers get only View methods without casting.
   */
  @NonNull
  public final View selectedLayout;

  @NonNull
  public final ImageView vip;

  private ItemOverlayComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressbar circleProgressbar, @NonNull View downloadArrow,
      @NonNull ImageView image, @NonNull RelativeLayout imageLayout,
      @NonNull RelativeLayout overlayLayout, @NonNull RelativeLayout row,
      @NonNull View selectedLayout, @NonNull ImageView vip) {
    this.rootView = rootView;
    this.circleProgressbar = circleProgressbar;
    this.downloadArrow = downloadArrow;
    this.image = image;
    this.imageLayout = imageLayout;
    this.overlayLayout = overlayLayout;
    this.row = row;
    this.selectedLayout = selectedLayout;
    this.vip = vip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverlayComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverlayComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the result is the item's own root. When attachToParent is true, the
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_overlay_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverlayComponentBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the error path can report which id failed.
    int id;
    missingId: {
      id = R.id.circleProgressbar;
      // findChildViewById looks only below rootView, so the root's own id never matches; a null
      // result means the layout lacks that child.
      CircleProgressbar circleProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressbar == null) {
        break missingId;
      }

      id = R.id.downloadArrow;
      View downloadArrow = ViewBindings.findChildViewById(rootView, id);
      if (downloadArrow == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, between the overlayLayout and
      // selectedLayout checks. It can fail only with ClassCastException, never with the missing-id
      // error.
      RelativeLayout row = (RelativeLayout) rootView;

      id = R.id.selectedLayout;
      View selectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayout == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new ItemOverlayComponentBinding((RelativeLayout) rootView, circleProgressbar,
          downloadArrow, image, imageLayout, overlayLayout, row, selectedLayout, vip);
    }
    // For example, if image is absent, the break leaves id equal to R.id.image and the message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
