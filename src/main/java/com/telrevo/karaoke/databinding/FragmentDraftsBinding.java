/*
 * Exposes the five child views of the fragment_drafts layout as final fields beside the
 * RelativeLayout root: a progress indicator, a RecyclerView, two RelativeLayouts and a TextView.
 * The inflate overloads build the tree and pass it to bind, which checks every child before
 * constructing, so a built binding never holds a null view. Lookups run in field order, so when
 * several children are missing the error names only the first, with circularProgressIndicator
 * checked before the rest.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class FragmentDraftsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final RelativeLayout emptyButton;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDraftsBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull RelativeLayout emptyButton, @NonNull RelativeLayout emptyLayout,
      @NonNull TextView emptyTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.emptyButton = emptyButton;
    this.emptyLayout = emptyLayout;
    this.emptyTitle = emptyTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDraftsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDraftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drafts, parent, false);
    // Attaching happens here instead of in the inflater call, so attachToParent true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.emptyButton;
      RelativeLayout emptyButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      TextView emptyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Like the other casts, this one throws a ClassCastException if the layout maps this id to a
      // different view class. A null result passes the cast and is caught by the check below.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This line is reached only when all five views were found. The root cast requires the tree
      // passed to bind to start with a RelativeLayout.
      return new FragmentDraftsBinding((RelativeLayout) rootView, circularProgressIndicator,
          emptyButton, emptyLayout, emptyTitle, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
