/*
 * Holds typed references to the views of the item_side_menu_component layout. Both inflate
 * overloads end in bind, which looks up five children by id in a fixed order: dot, image, name,
 * selectedLayout, shadow. It stops at the first one absent and throws with that id's resource
 * name. The root RelativeLayout doubles as the background field, and name is the app's
 * ShadowTextView rather than a plain TextView.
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

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ShadowTextView;

public final class ItemSideMenuComponentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root itself, so any change made through it is a change to the view getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final View dot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ShadowTextView name;

  @NonNull
  public final View selectedLayout;

  @NonNull
  public final View shadow;

  private ItemSideMenuComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull View dot, @NonNull ImageView image,
      @NonNull ShadowTextView name, @NonNull View selectedLayout, @NonNull View shadow) {
    this.rootView = rootView;
    this.background = background;
    this.dot = dot;
    this.image = image;
    this.name = name;
    this.selectedLayout = selectedLayout;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSideMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSideMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root; parent only lends its layout
    // params until addView below runs.
    View root = inflater.inflate(R.layout.item_side_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSideMenuComponentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      // A view with this id that is not a ShadowTextView fails here with ClassCastException
      // instead of the missing-view error.
      ShadowTextView name = (ShadowTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selectedLayout;
      View selectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayout == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      return new ItemSideMenuComponentBinding((RelativeLayout) rootView, background, dot, image,
          name, selectedLayout, shadow);
    }
    // id still names the lookup that broke out, e.g. R.id.selectedLayout when dot, image and name
    // exist but selectedLayout does not, since later assignments never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
