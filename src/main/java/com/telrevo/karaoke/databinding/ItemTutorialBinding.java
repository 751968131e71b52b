/*
 * Holds typed references to the views of the item_tutorial layout. Its root is a ConstraintLayout
 * with a CardView, an ExoPlayer PlayerView, two ImageViews and a RelativeLayout. inflate passes
 * the inflated root to bind, which looks up the five children by id in order. It then either
 * returns the binding or throws with the first missing id's resource name. The root itself is
 * reachable only through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.telrevo.karaoke.R;

public final class ItemTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView mediaLayout;

  /**
   * ExoPlayer's PlayerView; this class only holds the reference and attaches no player to it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView volumeIV;

  @NonNull
  public final RelativeLayout volumeLayout;

  private ItemTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull CardView mediaLayout,
      @NonNull PlayerView playerView, @NonNull ImageView thumbnail, @NonNull ImageView volumeIV,
      @NonNull RelativeLayout volumeLayout) {
    this.rootView = rootView;
    this.mediaLayout = mediaLayout;
    this.playerView = playerView;
    this.thumbnail = thumbnail;
    this.volumeIV = volumeIV;
    this.volumeLayout = volumeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's own root, which bind later casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.item_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.mediaLayout;
      CardView mediaLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      // Cast to PlayerView on lookup, so a different view class under this id fails with
      // ClassCastException.
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.volumeIV;
      ImageView volumeIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (volumeIV == null) {
        break missingId;
      }

      id = R.id.volumeLayout;
      RelativeLayout volumeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (volumeLayout == null) {
        break missingId;
      }

      // The root cast happens only here, after all five children are found, so a root that is not
      // a ConstraintLayout fails last.
      return new ItemTutorialBinding((ConstraintLayout) rootView, mediaLayout, playerView,
          thumbnail, volumeIV, volumeLayout);
    }
    // id names the child whose lookup returned null, e.g. R.id.volumeIV when mediaLayout,
    // playerView and thumbnail were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
