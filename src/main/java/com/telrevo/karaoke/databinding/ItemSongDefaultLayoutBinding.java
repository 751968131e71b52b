/*
 * Holds typed references to the views of the item_song_default_layout layout: a RelativeLayout
 * root with ten required children, including a Lottie animation view and two plain View fields.
 * inflate produces the view tree and hands its root to bind. bind checks the children by id in
 * field order and builds the binding only if each is present. Otherwise it throws with the first
 * missing id's resource name. The root is returned by getRoot and also published as row.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telrevo.karaoke.R;

public final class ItemSongDefaultLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView artist;

  @NonNull
  public final CardView mediaLayout;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final RelativeLayout nameLayout;

  /**
   * A LottieAnimationView from the Lottie library; bind casts the found view to it, so the view
   * under this id must be of that class.
   */
  @NonNull
  public final LottieAnimationView playingLottie;

  /**
   * Same object as the root view; bind assigns it between the playingLottie and thumbnail lookups
   * without searching.
   */
  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView topThumbnail;

  @NonNull
  public final View tutorialFadeView;

  @NonNull
  public final View tutorialLayout;

  @NonNull
  public final ImageView vip;

  private ItemSongDefaultLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView artist, @NonNull CardView mediaLayout,
      @NonNull AppCompatTextView name, @NonNull RelativeLayout nameLayout,
      @NonNull LottieAnimationView playingLottie, @NonNull RelativeLayout row,
      @NonNull ImageView thumbnail, @NonNull ImageView topThumbnail,
      @NonNull View tutorialFadeView, @NonNull View tutorialLayout, @NonNull ImageView vip) {
    this.rootView = rootView;
    this.artist = artist;
    this.mediaLayout = mediaLayout;
    this.name = name;
    this.nameLayout = nameLayout;
    this.playingLottie = playingLottie;
    this.row = row;
    this.thumbnail = thumbnail;
    this.topThumbnail = topThumbnail;
    this.tutorialFadeView = tutorialFadeView;
    this.tutorialLayout = tutorialLayout;
    this.vip = vip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The two-argument form with false returns the inflated root itself. With true, the inflater
    // would return parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_song_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongDefaultLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.artist;
      AppCompatTextView artist = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.mediaLayout;
      CardView mediaLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      RelativeLayout nameLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.playingLottie;
      // A view under this id of another class fails with ClassCastException, not with the
      // missing-view message.
      LottieAnimationView playingLottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (playingLottie == null) {
        break missingId;
      }

      RelativeLayout row = (RelativeLayout) rootView;

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.topThumbnail;
      ImageView topThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topThumbnail == null) {
        break missingId;
      }

      id = R.id.tutorialFadeView;
      View tutorialFadeView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFadeView == null) {
        break missingId;
      }

      id = R.id.tutorialLayout;
      // tutorialLayout and tutorialFadeView are both plain View lookups, so any view class passes
      // as long as the id exists.
      View tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the argument order must match the
      // constructor's parameter list, where row sits between playingLottie and thumbnail.
      return new ItemSongDefaultLayoutBinding((RelativeLayout) rootView, artist, mediaLayout, name,
          nameLayout, playingLottie, row, thumbnail, topThumbnail, tutorialFadeView, tutorialLayout,
          vip);
    }
    // id still holds the last assigned lookup, e.g. R.id.nameLayout when artist, mediaLayout and
    // name exist but nameLayout does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
