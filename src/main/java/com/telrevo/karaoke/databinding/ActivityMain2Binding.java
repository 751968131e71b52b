/*
 * Binds the main screen: a nested mini-player binding, the bottom navigation bar and its
 * container, a custom pager, a plus button and a tutorial overlay under a CoordinatorLayout root.
 * bind resolves the children in a fixed order. The mini-player entry is found as a plain view and
 * handed to BottomMiniPlayerLayoutBinding.bind, so its own children are bound as part of this
 * call. The first absent direct child stops the sequence with a NullPointerException naming its
 * ID.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ui.CustomViewPager;

public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a nested binding, not a view, so the mini-player's children are reached through this
   * object's own fields.
   */
  @NonNull
  public final BottomMiniPlayerLayoutBinding bottomMiniPlayerLayout;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final RelativeLayout bottomNavigationViewLayout;

  @NonNull
  public final CustomViewPager customViewPager;

  @NonNull
  public final RelativeLayout plusButton;

  @NonNull
  public final RelativeLayout tutorialLayout;

  private ActivityMain2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomMiniPlayerLayoutBinding bottomMiniPlayerLayout,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull RelativeLayout bottomNavigationViewLayout,
      @NonNull CustomViewPager customViewPager, @NonNull RelativeLayout plusButton,
      @NonNull RelativeLayout tutorialLayout) {
    this.rootView = rootView;
    this.bottomMiniPlayerLayout = bottomMiniPlayerLayout;
    this.bottomNavigationView = bottomNavigationView;
    this.bottomNavigationViewLayout = bottomNavigationViewLayout;
    this.customViewPager = customViewPager;
    this.plusButton = plusButton;
    this.tutorialLayout = tutorialLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation; attaching is done below by addView,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up as an untyped View because it is only the root for the nested binding built
      // below.
      id = R.id.bottomMiniPlayerLayout;
      View bottomMiniPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomMiniPlayerLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, and whatever it throws is not caught
      // here. A failure inside the mini-player therefore surfaces before any missing sibling below
      // is reported.
      BottomMiniPlayerLayoutBinding binding_bottomMiniPlayerLayout = BottomMiniPlayerLayoutBinding.bind(bottomMiniPlayerLayout);

      // From here on, each lookup sets id first and breaks on null, so the message names the first
      // absent view in this order.
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.bottomNavigationViewLayout;
      RelativeLayout bottomNavigationViewLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationViewLayout == null) {
        break missingId;
      }

      id = R.id.customViewPager;
      CustomViewPager customViewPager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (customViewPager == null) {
        break missingId;
      }

      id = R.id.plusButton;
      RelativeLayout plusButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.tutorialLayout;
      RelativeLayout tutorialLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after every lookup and the nested bind
      // have succeeded.
      return new ActivityMain2Binding((CoordinatorLayout) rootView, binding_bottomMiniPlayerLayout,
          bottomNavigationView, bottomNavigationViewLayout, customViewPager, plusButton,
          tutorialLayout);
    }
    // Reached only via a break; id holds the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
