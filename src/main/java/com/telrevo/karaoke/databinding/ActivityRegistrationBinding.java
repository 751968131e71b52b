/*
 * Binds the activity_registration layout, holding its root RelativeLayout, a CustomViewPager and a
 * PlayerView. inflate builds the tree and passes it to bind. bind looks up each child in turn and
 * either returns a holder with all three set or throws, naming the first child it could not find.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ui.CustomViewPager;

/** The binding overlay for R.layout.activity_registration. */
public final class ActivityRegistrationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomViewPager customViewPager;

  @NonNull
  public final PlayerView playerView;

  private ActivityRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomViewPager customViewPager, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.customViewPager = customViewPager;
    this.playerView = playerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up, so when a break leaves the labeled block it still
    // names the view that was missing.
    int id;
    missingId: {
      id = R.id.customViewPager;
      CustomViewPager customViewPager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (customViewPager == null) {
        break missingId;
      }

      // Checked only after customViewPager is found; if both are missing, the error names
      // customViewPager, because lookups stop at the first null.
      id = R.id.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout throws
      // ClassCastException only after both children have been found.
      return new ActivityRegistrationBinding((RelativeLayout) rootView, customViewPager,
          playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
