/*
 * Binds the AI song maker screen's views (credit display, back and next controls, pager,
 * no-credits panel and top and bottom bars) to final typed fields. Inflation goes through bind,
 * which resolves eleven children one by one and treats the root as the background field. The first
 * child that is absent stops the sequence and raises a NullPointerException carrying that child's
 * resource name. The order of the lookups therefore decides which ID is reported when several are
 * absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ui.CustomViewPager;

public final class ActivityAiSongMakerBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; it is the same instance stored in background.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView aiCredits;

  @NonNull
  public final RelativeLayout aiCreditsLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * A CustomViewPager from the app's ui package, looked up and cast like the framework views.
   */
  @NonNull
  public final CustomViewPager customViewPager;

  @NonNull
  public final AppCompatTextView nextButton;

  @NonNull
  public final ImageView noCreditsImage;

  @NonNull
  public final RelativeLayout noCreditsLayout;

  @NonNull
  public final RelativeLayout topInnerLayout;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * background.
   */
  private ActivityAiSongMakerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView aiCredits, @NonNull RelativeLayout aiCreditsLayout,
      @NonNull ImageView backButton, @NonNull RelativeLayout backLayout,
      @NonNull RelativeLayout background, @NonNull RelativeLayout bottomLayout,
      @NonNull CustomViewPager customViewPager, @NonNull AppCompatTextView nextButton,
      @NonNull ImageView noCreditsImage, @NonNull RelativeLayout noCreditsLayout,
      @NonNull RelativeLayout topInnerLayout, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.aiCredits = aiCredits;
    this.aiCreditsLayout = aiCreditsLayout;
    this.backButton = backButton;
    this.backLayout = backLayout;
    this.background = background;
    this.bottomLayout = bottomLayout;
    this.customViewPager = customViewPager;
    this.nextButton = nextButton;
    this.noCreditsImage = noCreditsImage;
    this.noCreditsLayout = noCreditsLayout;
    this.topInnerLayout = topInnerLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiSongMakerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so the result is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiSongMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forbidding attachment lets the inflater size the root for that
    // container. The addView below attaches it only on request, and that path requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_ai_song_maker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiSongMakerBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup so the code after the labelled block can report which
    // view was missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first null breaks out. If aiCredits is found but
      // aiCreditsLayout is absent, id still equals R.id.aiCreditsLayout when the message is built.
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

      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backLayout;
      RelativeLayout backLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      // The background is the root itself, taken by cast between the child lookups. A root of
      // another type throws ClassCastException here, after the first four lookups have already
      // succeeded.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.customViewPager;
      CustomViewPager customViewPager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (customViewPager == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AppCompatTextView nextButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.noCreditsImage;
      ImageView noCreditsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noCreditsImage == null) {
        break missingId;
      }

      id = R.id.noCreditsLayout;
      RelativeLayout noCreditsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (noCreditsLayout == null) {
        break missingId;
      }

      id = R.id.topInnerLayout;
      RelativeLayout topInnerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topInnerLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Every local has been checked non-null at this point, so the constructor receives only
      // present views.
      return new ActivityAiSongMakerBinding((RelativeLayout) rootView, aiCredits, aiCreditsLayout,
          backButton, backLayout, background, bottomLayout, customViewPager, nextButton,
          noCreditsImage, noCreditsLayout, topInnerLayout, topLayout);
    }
    // Only a break reaches this line, since the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
