/*
 * Binds the playlist_dialog layout. inflate builds the tree and hands its root to bind. bind
 * resolves seven child ids in order and either throws with the name of the first missing id or
 * passes all of the views to the private constructor. The result gives callers typed access to a
 * card, a toolbar, a collapsing toolbar, an image, a close button, a RecyclerView and a second
 * RelativeLayout, with no repeated lookups.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telrevo.karaoke.R;

public final class PlaylistDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout transparentLayout;

  private PlaylistDialogBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView closeButton, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageView image, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout transparentLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.closeButton = closeButton;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.image = image;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.transparentLayout = transparentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from its attributes;
    // attachToRoot is false so the root itself is returned and bind receives the top
    // RelativeLayout, not the parent.
    View root = inflater.inflate(R.layout.playlist_dialog, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // If collapsingToolbarLayout and toolbar are both absent, collapsingToolbarLayout is checked
    // first, so the exception names it and the toolbar lookup never runs.
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      // This cast needs the Material CollapsingToolbarLayout for this id, and the toolbar lookup
      // below needs the AndroidX Toolbar rather than android.widget.Toolbar; a different class
      // gives ClassCastException instead of the missing-view error.
      CollapsingToolbarLayout collapsingToolbarLayout =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transparentLayout;
      RelativeLayout transparentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (transparentLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new PlaylistDialogBinding((RelativeLayout) rootView, cardView, closeButton,
          collapsingToolbarLayout, image, recyclerView, toolbar, transparentLayout);
    }
    // id holds the value of the failing lookup, which getResourceName turns into a name such as
    // com.telrevo.karaoke:id/image for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
