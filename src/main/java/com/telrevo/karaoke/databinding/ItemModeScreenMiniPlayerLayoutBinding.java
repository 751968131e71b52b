/*
 * Binds the views of item_mode_screen_mini_player_layout to final fields. An inflate overload
 * creates the root and passes it to bind, which finds six required children by id in order and
 * hands them, with the root, to the private constructor. The root must be a RelativeLayout and is
 * exposed both through getRoot and as background. Any missing child makes bind throw a
 * NullPointerException naming its id.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ItemModeScreenMiniPlayerLayoutBinding implements ViewBinding {
  /**
   * Root of the tree; background refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  /**
   * Declared as a plain TextView, unlike the AppCompatTextView type the default mode-screen
   * binding uses for its badgeManual.
   */
  @NonNull
  public final TextView badgeManual;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final View stroke;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView vip;

  private ItemModeScreenMiniPlayerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView badgeManual,
      @NonNull CardView cardView, @NonNull FrameLayout mediaContainer, @NonNull View stroke,
      @NonNull ImageView thumbnail, @NonNull ImageView vip) {
    this.rootView = rootView;
    this.background = background;
    this.badgeManual = badgeManual;
    this.cardView = cardView;
    this.mediaContainer = mediaContainer;
    this.stroke = stroke;
    this.thumbnail = thumbnail;
    this.vip = vip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModeScreenMiniPlayerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModeScreenMiniPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root, not parent. The parent, when
    // given, only supplies layout params before addView attaches the root.
    View root = inflater.inflate(R.layout.item_mode_screen_mini_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModeScreenMiniPlayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and reaches the throw, with id set to the child
    // that was not found. Checks run in the order badgeManual, cardView, mediaContainer, stroke,
    // thumbnail, vip, so only the first missing one is reported.
    missingId: {
      // No lookup is needed because the root doubles as background; a root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.badgeManual;
      TextView badgeManual = ViewBindings.findChildViewById(rootView, id);
      if (badgeManual == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.mediaContainer;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.stroke;
      View stroke = ViewBindings.findChildViewById(rootView, id);
      if (stroke == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      return new ItemModeScreenMiniPlayerLayoutBinding((RelativeLayout) rootView, background,
          badgeManual, cardView, mediaContainer, stroke, thumbnail, vip);
    }
    // Converts the numeric id into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
