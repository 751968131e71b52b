/*
 * Holds typed references to the views of the item_vip_feature layout. Its root is a
 * ConstraintLayout with a CardView, an ExoPlayer PlayerView, an ImageView, a TextView and a
 * RelativeLayout. Both inflate overloads go through bind, which looks up the five children by id
 * in field order. It returns the binding only when every one is found, otherwise it throws with
 * the resource name of the first one missing.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.telrevo.karaoke.R;

public final class ItemVipFeatureBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout, so getRoot returns it with that narrower type than
   * View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView mediaLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  private ItemVipFeatureBinding(@NonNull ConstraintLayout rootView, @NonNull CardView mediaLayout,
      @NonNull PlayerView playerView, @NonNull ImageView thumbnail, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.mediaLayout = mediaLayout;
    this.playerView = playerView;
    this.thumbnail = thumbnail;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without adding it, and
    // keeps the returned view the layout root for bind.
    View root = inflater.inflate(R.layout.item_vip_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipFeatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.mediaLayout;
      CardView mediaLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      // Cast to TextView on lookup; a view of another class with this id throws ClassCastException
      // instead of reaching the missing-view error.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens only after all five lookups pass.
      return new ItemVipFeatureBinding((ConstraintLayout) rootView, mediaLayout, playerView,
          thumbnail, title, titleLayout);
    }
    // id holds the failed lookup, e.g. R.id.title if mediaLayout, playerView and thumbnail were
    // found and title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
