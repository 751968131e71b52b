/*
 * Holds typed references to the views of the item_song_ai_layout layout, a RelativeLayout root
 * with eight required children. Each inflate overload inflates the layout and passes the root to
 * bind. bind looks the children up by id one at a time and returns a binding only when all are
 * found. Otherwise it throws a NullPointerException naming the first missing id. The root is
 * exposed twice, privately through getRoot and publicly as row.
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

import com.telrevo.karaoke.R;

public final class ItemSongAiLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView artist;

  @NonNull
  public final CardView mediaLayout;

  @NonNull
  public final AppCompatTextView name;

  /**
   * This is the root view itself; bind assigns it without a lookup, so it can never be the missing
   * view.
   */
  @NonNull
  public final RelativeLayout row;

  /**
   * Typed only as View, so callers get no subclass methods without a cast of their own.
   */
  @NonNull
  public final View selectedLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView topThumbnail;

  @NonNull
  public final View tutorialFadeView;

  @NonNull
  public final ImageView vip;

  private ItemSongAiLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView artist, @NonNull CardView mediaLayout,
      @NonNull AppCompatTextView name, @NonNull RelativeLayout row,
      @NonNull View selectedLayout, @NonNull ImageView thumbnail,
      @NonNull ImageView topThumbnail, @NonNull View tutorialFadeView, @NonNull ImageView vip) {
    this.rootView = rootView;
    this.artist = artist;
    this.mediaLayout = mediaLayout;
    this.name = name;
    this.row = row;
    this.selectedLayout = selectedLayout;
    this.thumbnail = thumbnail;
    this.topThumbnail = topThumbnail;
    this.tutorialFadeView = tutorialFadeView;
    this.vip = vip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongAiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongAiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is null for the one-argument overload; passing false keeps the returned view the
    // layout root whether or not parent is given.
    View root = inflater.inflate(R.layout.item_song_ai_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongAiLayoutBinding bind(@NonNull View rootView) {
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

      // Throws ClassCastException if the root is not a RelativeLayout; artist, mediaLayout and
      // name have already been checked by then.
      RelativeLayout row = (RelativeLayout) rootView;

      id = R.id.selectedLayout;
      View selectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayout == null) {
        break missingId;
      }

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

      id = R.id.vip;
      ImageView vip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, so every @NonNull field is filled.
      return new ItemSongAiLayoutBinding((RelativeLayout) rootView, artist, mediaLayout, name, row,
          selectedLayout, thumbnail, topThumbnail, tutorialFadeView, vip);
    }
    // id holds the failed lookup, e.g. R.id.topThumbnail when every earlier child, thumbnail
    // included, is found but topThumbnail is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
