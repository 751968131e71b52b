/*
 * Holds typed references to the views of the tutorial layout, so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind finds ten
 * required child views by id and throws at the first one that is absent. Otherwise it builds one
 * instance with final fields, whose root must be a RelativeLayout.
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
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telrevo.karaoke.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class LayoutTutorialBinding {
  /**
   * The inflated layout root, kept private and handed out only through getRoot, which is the view
   * a caller attaches or sets as content.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout centerLayout;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final WormDotsIndicator dotsIndicator;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatTextView skip;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private LayoutTutorialBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout centerLayout,
      @NonNull AppCompatTextView description, @NonNull WormDotsIndicator dotsIndicator,
      @NonNull ImageView logo, @NonNull AppCompatTextView skip, @NonNull AppCompatTextView title,
      @NonNull RelativeLayout topLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.description = description;
    this.dotsIndicator = dotsIndicator;
    this.logo = logo;
    this.skip = skip;
    this.title = title;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater gives the root layout parameters that fit the
    // parent's type. Attaching is left to the next step, so attachToParent set to true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.layout_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup leaves this block with id still set to the absent view. Lookups run in a
    // fixed order, so if both skip and title are missing, only skip is reported.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrow);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      RelativeLayout centerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.centerLayout);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      WormDotsIndicator dotsIndicator = (WormDotsIndicator) ViewBindings.findChildViewById(rootView, R.id.dotsIndicator);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logo == null) {
        break missingId;
      }

      id = R.id.skip;
      AppCompatTextView skip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.skip);
      if (skip == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.topLayout);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast requires the layout's top
      // element to be a RelativeLayout.
      return new LayoutTutorialBinding((RelativeLayout) rootView, arrow, bottomLayout, centerLayout,
          description, dotsIndicator, logo, skip, title, topLayout, viewPager);
    }
    // getResourceName turns the numeric id back into its package:type/name form; for example, a
    // missing arrow gives a message ending in id/arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
