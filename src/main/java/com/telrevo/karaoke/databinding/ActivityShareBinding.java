/*
 * Binds the activity_share layout: top and bottom info blocks with titles, two cancel buttons, an
 * ExtendedTouchView close control, a thumbnail card with left and right images, a PlayerView with
 * a plain View named playerViewStopPlay, a RecyclerView and a PortraitRelativeLayout. inflate
 * creates the view tree and hands it to bind. bind first casts the root, then looks up
 * twenty-three children in the order of their sorted IDs and throws, naming the first one that is
 * absent. The private constructor is reached only from bind, so a returned binding holds every
 * view, and background and the root are one object.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lnikkila.extendedtouchview.ExtendedTouchView;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ui.PortraitRelativeLayout;

/** The binding overlay for R.layout.activity_share. */
public final class ActivityShareBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; always the same object as background.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the root cast in bind, not by a child lookup, so it can never be the view reported
   * missing.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final AppCompatTextView bottomBSTitle;

  @NonNull
  public final RelativeLayout bottomInfo;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final AppCompatTextView bottomSubTitle;

  @NonNull
  public final AppCompatTextView bottomTitle;

  @NonNull
  public final AppCompatTextView cancelButtonColored;

  @NonNull
  public final AppCompatTextView cancelButtonUncolored;

  @NonNull
  public final RelativeLayout cancelLayout;

  @NonNull
  public final CardView cardViewThumbnail;

  /**
   * An ExtendedTouchView from an external library rather than a platform widget, so the layout
   * must use that class under this ID or the cast in bind fails.
   */
  @NonNull
  public final ExtendedTouchView closeButton;

  @NonNull
  public final PlayerView playerView;

  /**
   * Kept as plain View; bind does no cast on it, so any view class under this ID is accepted.
   */
  @NonNull
  public final View playerViewStopPlay;

  /**
   * Uses the app's own PortraitRelativeLayout type; a plain RelativeLayout under this ID would
   * fail the cast in bind.
   */
  @NonNull
  public final PortraitRelativeLayout portraitRelativeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout shareComponentsLayout;

  @NonNull
  public final ImageView thumbnailIV;

  @NonNull
  public final ConstraintLayout thumbnailLayout;

  @NonNull
  public final ImageView thumbnailLeftIV;

  @NonNull
  public final ImageView thumbnailRightIV;

  @NonNull
  public final RelativeLayout topInfo;

  @NonNull
  public final RelativeLayout topInfoLayout;

  @NonNull
  public final AppCompatTextView topSubTitle;

  @NonNull
  public final AppCompatTextView topTitle;

  /**
   * Private and called only from bind after every lookup has succeeded, which keeps all
   * twenty-five fields non-null. Several parameters share a type, such as the AppCompatTextView
   * ones, so a swapped argument in bind still compiles and silently binds the wrong view.
   */
  private ActivityShareBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull AppCompatTextView bottomBSTitle,
      @NonNull RelativeLayout bottomInfo, @NonNull LinearLayout bottomLayout,
      @NonNull AppCompatTextView bottomSubTitle, @NonNull AppCompatTextView bottomTitle,
      @NonNull AppCompatTextView cancelButtonColored,
      @NonNull AppCompatTextView cancelButtonUncolored, @NonNull RelativeLayout cancelLayout,
      @NonNull CardView cardViewThumbnail, @NonNull ExtendedTouchView closeButton,
      @NonNull PlayerView playerView, @NonNull View playerViewStopPlay,
      @NonNull PortraitRelativeLayout portraitRelativeLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout shareComponentsLayout, @NonNull ImageView thumbnailIV,
      @NonNull ConstraintLayout thumbnailLayout, @NonNull ImageView thumbnailLeftIV,
      @NonNull ImageView thumbnailRightIV, @NonNull RelativeLayout topInfo,
      @NonNull RelativeLayout topInfoLayout, @NonNull AppCompatTextView topSubTitle,
      @NonNull AppCompatTextView topTitle) {
    this.rootView = rootView;
    this.background = background;
    this.bottomBSTitle = bottomBSTitle;
    this.bottomInfo = bottomInfo;
    this.bottomLayout = bottomLayout;
    this.bottomSubTitle = bottomSubTitle;
    this.bottomTitle = bottomTitle;
    this.cancelButtonColored = cancelButtonColored;
    this.cancelButtonUncolored = cancelButtonUncolored;
    this.cancelLayout = cancelLayout;
    this.cardViewThumbnail = cardViewThumbnail;
    this.closeButton = closeButton;
    this.playerView = playerView;
    this.playerViewStopPlay = playerViewStopPlay;
    this.portraitRelativeLayout = portraitRelativeLayout;
    this.recyclerView = recyclerView;
    this.shareComponentsLayout = shareComponentsLayout;
    this.thumbnailIV = thumbnailIV;
    this.thumbnailLayout = thumbnailLayout;
    this.thumbnailLeftIV = thumbnailLeftIV;
    this.thumbnailRightIV = thumbnailRightIV;
    this.topInfo = topInfo;
    this.topInfoLayout = topInfoLayout;
    this.topSubTitle = topSubTitle;
    this.topTitle = topTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done with addView below, so
    // attachToParent true with a null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup returns null and the break jumps out of
    // the labeled block, it still holds that child's ID for the error message.
    int id;
    missingId: {
      // First step, and not a lookup: a root that is not a RelativeLayout throws
      // ClassCastException before any child is searched for.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.bottomBSTitle;
      // The cast lets null through, so a missing view reaches the null check below, while a view
      // of the wrong class throws ClassCastException here.
      AppCompatTextView bottomBSTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomBSTitle == null) {
        break missingId;
      }

      id = R.id.bottomInfo;
      RelativeLayout bottomInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomInfo == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomSubTitle;
      AppCompatTextView bottomSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSubTitle == null) {
        break missingId;
      }

      id = R.id.bottomTitle;
      AppCompatTextView bottomTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.cancelButtonColored;
      AppCompatTextView cancelButtonColored = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonColored == null) {
        break missingId;
      }

      id = R.id.cancelButtonUncolored;
      AppCompatTextView cancelButtonUncolored = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonUncolored == null) {
        break missingId;
      }

      id = R.id.cancelLayout;
      RelativeLayout cancelLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.cardViewThumbnail;
      CardView cardViewThumbnail = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewThumbnail == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ExtendedTouchView closeButton = (ExtendedTouchView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // If every earlier child exists but playerView and topTitle are both missing, the exception
      // names playerView, because the block is left at the first null.
      id = R.id.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.playerViewStopPlay;
      View playerViewStopPlay = ViewBindings.findChildViewById(rootView, id);
      if (playerViewStopPlay == null) {
        break missingId;
      }

      id = R.id.portraitRelativeLayout;
      PortraitRelativeLayout portraitRelativeLayout = (PortraitRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (portraitRelativeLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shareComponentsLayout;
      RelativeLayout shareComponentsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareComponentsLayout == null) {
        break missingId;
      }

      id = R.id.thumbnailIV;
      ImageView thumbnailIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIV == null) {
        break missingId;
      }

      id = R.id.thumbnailLayout;
      ConstraintLayout thumbnailLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.thumbnailLeftIV;
      ImageView thumbnailLeftIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLeftIV == null) {
        break missingId;
      }

      id = R.id.thumbnailRightIV;
      ImageView thumbnailRightIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailRightIV == null) {
        break missingId;
      }

      id = R.id.topInfo;
      RelativeLayout topInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topInfo == null) {
        break missingId;
      }

      id = R.id.topInfoLayout;
      RelativeLayout topInfoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topInfoLayout == null) {
        break missingId;
      }

      id = R.id.topSubTitle;
      AppCompatTextView topSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (topSubTitle == null) {
        break missingId;
      }

      id = R.id.topTitle;
      AppCompatTextView topTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list; casting the root again here
      // cannot fail, since the same cast already succeeded for background.
      return new ActivityShareBinding((RelativeLayout) rootView, background, bottomBSTitle,
          bottomInfo, bottomLayout, bottomSubTitle, bottomTitle, cancelButtonColored,
          cancelButtonUncolored, cancelLayout, cardViewThumbnail, closeButton, playerView,
          playerViewStopPlay, portraitRelativeLayout, recyclerView, shareComponentsLayout,
          thumbnailIV, thumbnailLayout, thumbnailLeftIV, thumbnailRightIV, topInfo, topInfoLayout,
          topSubTitle, topTitle);
    }
    // Only reached via break; getResourceName turns the stored integer ID into its
    // package:type/entry name, and the message puts that name after its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
