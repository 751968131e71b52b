/*
 * Binds the search tab fragment layout to fields for a CircularProgressIndicator and its
 * container, an empty-state container with an image and two text lines, and a RecyclerView. The
 * inflate overloads build the view tree and pass its root to bind. bind resolves the seven
 * children in a fixed order, casts each one and constructs the binding only when none is missing.
 * The first missing id is turned into its resource name and thrown as a NullPointerException, so a
 * binding that exists has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class FragmentSearchTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final TextView emptyLayoutFirstLine;

  @NonNull
  public final ImageView emptyLayoutIV;

  @NonNull
  public final TextView emptyLayoutSecondLine;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so bind is the single entry point, and it calls this only after every lookup
   * succeeded.
   */
  private FragmentSearchTabBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull RelativeLayout emptyLayout, @NonNull TextView emptyLayoutFirstLine,
      @NonNull ImageView emptyLayoutIV, @NonNull TextView emptyLayoutSecondLine,
      @NonNull RelativeLayout progressLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.emptyLayout = emptyLayout;
    this.emptyLayoutFirstLine = emptyLayoutFirstLine;
    this.emptyLayoutIV = emptyLayoutIV;
    this.emptyLayoutSecondLine = emptyLayoutSecondLine;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so that the returned view is the layout root rather than parent.
    // parent still supplies layout params, and it must be non-null when attachToParent is true
    // because the root is added to it next.
    View root = inflater.inflate(R.layout.fragment_search_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchTabBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The progress indicator is checked first, so it is the one named if every child is missing.
      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayoutFirstLine;
      TextView emptyLayoutFirstLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutFirstLine == null) {
        break missingId;
      }

      id = R.id.emptyLayoutIV;
      ImageView emptyLayoutIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutIV == null) {
        break missingId;
      }

      id = R.id.emptyLayoutSecondLine;
      TextView emptyLayoutSecondLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutSecondLine == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      RelativeLayout progressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view with this id that is not a RecyclerView fails the cast with ClassCastException, not
      // with the missing-view message.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a RelativeLayout; otherwise
      // ClassCastException is thrown after all children were found.
      return new FragmentSearchTabBinding((RelativeLayout) rootView, circularProgressIndicator,
          emptyLayout, emptyLayoutFirstLine, emptyLayoutIV, emptyLayoutSecondLine, progressLayout,
          recyclerView);
    }
    // With the first six children present and recyclerView absent, id holds R.id.recyclerView
    // here, and the message names that resource in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
