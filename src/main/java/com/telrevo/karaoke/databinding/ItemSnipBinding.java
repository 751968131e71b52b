/*
 * Holds typed references to the views of the item_snip layout, whose root is a ConstraintLayout.
 * bind finds the name_snip and vip_snip children by id and uses the root itself as parentSnip. If
 * a child is not found, it throws with the resource name of the first one missing. Both inflate
 * overloads end in bind.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.SnipAppCompatTextView;

public final class ItemSnipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SnipAppCompatTextView nameSnip;

  /**
   * This is the same object as the root, cast in bind rather than looked up.
   */
  @NonNull
  public final ConstraintLayout parentSnip;

  @NonNull
  public final AppCompatImageView vipSnip;

  private ItemSnipBinding(@NonNull ConstraintLayout rootView,
      @NonNull SnipAppCompatTextView nameSnip, @NonNull ConstraintLayout parentSnip,
      @NonNull AppCompatImageView vipSnip) {
    this.rootView = rootView;
    this.nameSnip = nameSnip;
    this.parentSnip = parentSnip;
    this.vipSnip = vipSnip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's own root view; attaching is done with addView
    // below.
    View root = inflater.inflate(R.layout.item_snip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.name_snip;
      SnipAppCompatTextView nameSnip = (SnipAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameSnip == null) {
        break missingId;
      }

      // This cast runs after the name_snip lookup, so with name_snip absent the missing-view error
      // wins over a wrong root type. With name_snip present, a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout parentSnip = (ConstraintLayout) rootView;

      id = R.id.vip_snip;
      AppCompatImageView vipSnip = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (vipSnip == null) {
        break missingId;
      }

      return new ItemSnipBinding((ConstraintLayout) rootView, nameSnip, parentSnip, vipSnip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
