/*
 * Binds the playlist fragment layout to typed final fields so callers can reach each child view
 * without repeated id lookups. Either inflate overload turns the layout resource into a view tree
 * and hands its root to bind. bind resolves seven required children by id, casts each to its
 * declared type and passes them with the root to the private constructor. Because bind is the only
 * place an instance is created, every field is non-null once an object exists. A missing child
 * makes bind throw rather than return a partial binding.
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

public final class FragmentPlaylistBinding implements ViewBinding {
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

  /**
   * Private, so instances come only from bind, after every child has passed its null check.
   */
  private FragmentPlaylistBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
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
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the layout root that bind expects;
    // with true, inflate would return parent instead. parent is passed only so the root receives
    // layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so the id reported is the first one missing: with
      // cardView present and closeButton absent, id holds R.id.closeButton at the break.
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

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout;
      // each child cast above fails the same way on a type mismatch.
      return new FragmentPlaylistBinding((RelativeLayout) rootView, cardView, closeButton,
          collapsingToolbarLayout, image, recyclerView, toolbar, transparentLayout);
    }
    // Reached only through a break, so id names the missing child; getResourceName turns it into a
    // package:id/closeButton style string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
