/*
 * Gives typed access to item_preset: the RelativeLayout root, also exposed as background, plus the
 * image, name and vip children. inflate produces the tree, and bind looks up the three children by
 * id in that order. The binding is constructed only when all three are present; otherwise bind
 * throws a NullPointerException with the first missing id's name.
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

public final class ItemPresetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root, not a separate child view.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView vip;

  private ItemPresetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageView image, @NonNull TextView name,
      @NonNull ImageView vip) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
    this.name = name;
    this.vip = vip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the preset's root. The parent, when supplied, contributes
    // layout params and later receives the root through addView.
    View root = inflater.inflate(R.layout.item_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, which is the failing one when the block is left by
    // break.
    int id;
    missingId: {
      // Cast first, before any lookup, so a root of the wrong type fails with ClassCastException
      // instead of a missing-id error.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      return new ItemPresetBinding((RelativeLayout) rootView, background, image, name, vip);
    }
    // Resolves the int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
