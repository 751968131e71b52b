/*
 * Binds the item_banner_default_layout view tree, which holds an ExoPlayer PlayerView, a thumbnail
 * ImageView, a CardView and a tutorialLayout view under a RelativeLayout root also published as
 * background. inflate passes the new tree to bind, which finds the four children in order and
 * throws with the first missing id's resource name.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.telrevo.karaoke.R;

public final class ItemBannerDefaultLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Typed as plain View, so whatever view carries the tutorialLayout id is accepted; a caller
   * needing a specific type must cast it.
   */
  @NonNull
  public final View tutorialLayout;

  private ItemBannerDefaultLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull CardView cardView,
      @NonNull PlayerView playerView, @NonNull ImageView thumbnail, @NonNull View tutorialLayout) {
    this.rootView = rootView;
    this.background = background;
    this.cardView = cardView;
    this.playerView = playerView;
    this.thumbnail = thumbnail;
    this.tutorialLayout = tutorialLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banner_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerDefaultLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Taken from the root itself, so it can never be missing.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.playerView;
      // Requires the view to be the ExoPlayer ui PlayerView class; a view of another type with
      // this id throws ClassCastException.
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tutorialLayout;
      // No cast here, matching the View-typed field, so only absence of the id can fail this step.
      View tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      return new ItemBannerDefaultLayoutBinding((RelativeLayout) rootView, background, cardView,
          playerView, thumbnail, tutorialLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
