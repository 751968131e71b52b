/*
 * Binds the fragment_homepage layout, making its twelve child views final fields next to the
 * RelativeLayout root. Among them are a CustomViewPager from this app's ui package, a Toolbar, a
 * RecyclerView and two ImageViews. Either inflate overload inflates that layout and delegates to
 * bind, which can also be used on an existing tree. bind resolves the twelve ids in alphabetical
 * field order and constructs the binding only when all are present, so callers can use every field
 * without null checks. A missing id stops the search at that point and is reported through a
 * NullPointerException carrying its resource name.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ui.CustomViewPager;

public final class FragmentHomepageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView aiCredits;

  @NonNull
  public final RelativeLayout aiCreditsLayout;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final CustomViewPager customViewPager;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final RecyclerView tabsRecyclerView;

  @NonNull
  public final Toolbar topInnerLayout;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Typed as plain View, so bind applies no cast and accepts any view class placed under this id.
   */
  @NonNull
  public final View tutorialBalloonLayout;

  @NonNull
  public final RelativeLayout tutorialLayout;

  private FragmentHomepageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView aiCredits, @NonNull RelativeLayout aiCreditsLayout,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull CustomViewPager customViewPager, @NonNull FrameLayout frameLayout,
      @NonNull ImageView search, @NonNull ImageView settings,
      @NonNull RecyclerView tabsRecyclerView, @NonNull Toolbar topInnerLayout,
      @NonNull RelativeLayout topLayout, @NonNull View tutorialBalloonLayout,
      @NonNull RelativeLayout tutorialLayout) {
    this.rootView = rootView;
    this.aiCredits = aiCredits;
    this.aiCreditsLayout = aiCreditsLayout;
    this.circularProgressIndicator = circularProgressIndicator;
    this.customViewPager = customViewPager;
    this.frameLayout = frameLayout;
    this.search = search;
    this.settings = settings;
    this.tabsRecyclerView = tabsRecyclerView;
    this.topInnerLayout = topInnerLayout;
    this.topLayout = topLayout;
    this.tutorialBalloonLayout = tutorialBalloonLayout;
    this.tutorialLayout = tutorialLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root has no container layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params from it without
    // attaching. The attach below then requires the parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomepageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aiCredits;
      AppCompatTextView aiCredits = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (aiCredits == null) {
        break missingId;
      }

      id = R.id.aiCreditsLayout;
      RelativeLayout aiCreditsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (aiCreditsLayout == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.customViewPager;
      // The cast succeeds only if the layout declares CustomViewPager, or a subclass of it, for
      // this id.
      CustomViewPager customViewPager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (customViewPager == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.tabsRecyclerView;
      RecyclerView tabsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tabsRecyclerView == null) {
        break missingId;
      }

      id = R.id.topInnerLayout;
      // The cast targets the androidx appcompat Toolbar, so a platform android.widget.Toolbar
      // under this id would not pass it.
      Toolbar topInnerLayout = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (topInnerLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tutorialBalloonLayout;
      // No cast here, matching the View-typed field, so only a null result ends the binding.
      View tutorialBalloonLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialBalloonLayout == null) {
        break missingId;
      }

      id = R.id.tutorialLayout;
      RelativeLayout tutorialLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The RelativeLayout cast on the root throws
      // if the layout root has another class.
      return new FragmentHomepageBinding((RelativeLayout) rootView, aiCredits, aiCreditsLayout,
          circularProgressIndicator, customViewPager, frameLayout, search, settings,
          tabsRecyclerView, topInnerLayout, topLayout, tutorialBalloonLayout, tutorialLayout);
    }
    // id still holds the value of the lookup that failed, so getResourceName reports that view in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
