/*
 * Holds typed references to the views of the item_share_component layout. Either inflate overload
 * builds the view tree from that layout and passes its root to bind. bind finds each required
 * child by id and hands them all to the private constructor. If a child is missing, it ends in a
 * NullPointerException that names that id. The root RelativeLayout is stored twice: as the private
 * root returned by getRoot and as the public background field.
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

import com.telrevo.karaoke.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemShareComponentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as the root view, not a child, because bind casts rootView itself into
   * this field.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final View circleImageBorder;

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final TextView name;

  private ItemShareComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull View circleImageBorder,
      @NonNull CircleImageView circleImageView, @NonNull TextView name) {
    this.rootView = rootView;
    this.background = background;
    this.circleImageBorder = circleImageBorder;
    this.circleImageView = circleImageView;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false makes the call return the inflated root rather than parent, while parent
    // still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_share_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareComponentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // Throws ClassCastException if the view passed in is not a RelativeLayout, before any child
      // is looked up.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.circleImageBorder;
      View circleImageBorder = ViewBindings.findChildViewById(rootView, id);
      if (circleImageBorder == null) {
        break missingId;
      }

      id = R.id.circleImageView;
      CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemShareComponentBinding((RelativeLayout) rootView, background,
          circleImageBorder, circleImageView, name);
    }
    // Only a break reaches this line, so id holds the lookup that failed: with no circleImageView
    // child, id is R.id.circleImageView and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
