/*
 * Binds the small fragment_homepage_tab layout, whose RelativeLayout root holds a
 * CircularProgressIndicator and a RecyclerView, both exposed as non-null final fields. The inflate
 * overloads create that tree and call bind. bind checks the progress indicator first and the
 * RecyclerView second, returns a binding only if both exist, and otherwise throws a
 * NullPointerException named after the first absent id.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class FragmentHomepageTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHomepageTabBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomepageTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomepageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_homepage_tab, parent, false);
    // The view is added here instead of by the inflater, so attachToParent true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomepageTabBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast means bind accepts only a tree whose top view is a RelativeLayout.
      return new FragmentHomepageTabBinding((RelativeLayout) rootView, circularProgressIndicator,
          recyclerView);
    }
    // id holds whichever of the two lookups failed, for example the recyclerView id when only the
    // RecyclerView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
