/*
 * Holds typed references to the views of the item_mode_screen_default_layout layout, so callers
 * need no findViewById calls of their own. Either inflate overload produces the root view and
 * hands it to bind. bind looks up each of the fifteen required child ids in a fixed order and
 * passes the found views, plus the root itself, to the private constructor. A missing child stops
 * the lookup and throws a NullPointerException naming the id, and the root must be a
 * RelativeLayout. Once built, every field is final and refers to a view inside the same tree that
 * getRoot returns.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.telrevo.karaoke.R;

public final class ItemModeScreenDefaultLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated tree; getRoot returns it, and it is the same object as background.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind assigns the root itself here, so changes made through background
   * apply to the whole item.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView badgeAuto;

  @NonNull
  public final AppCompatTextView badgeManual;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout disableView;

  @NonNull
  public final View hideView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final RelativeLayout playPauseLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout selectedLayout;

  @NonNull
  public final LinearLayout shadow;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView vip;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ItemModeScreenDefaultLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageView badgeAuto,
      @NonNull AppCompatTextView badgeManual, @NonNull CardView cardView,
      @NonNull RelativeLayout disableView, @NonNull View hideView,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull FrameLayout mediaContainer,
      @NonNull TextView name, @NonNull ImageView playPause,
      @NonNull RelativeLayout playPauseLayout, @NonNull PlayerView playerView,
      @NonNull RelativeLayout selectedLayout, @NonNull LinearLayout shadow,
      @NonNull ImageView thumbnail, @NonNull ImageView vip) {
    this.rootView = rootView;
    this.background = background;
    this.badgeAuto = badgeAuto;
    this.badgeManual = badgeManual;
    this.cardView = cardView;
    this.disableView = disableView;
    this.hideView = hideView;
    this.lottieAnimationView = lottieAnimationView;
    this.mediaContainer = mediaContainer;
    this.name = name;
    this.playPause = playPause;
    this.playPauseLayout = playPauseLayout;
    this.playerView = playerView;
    this.selectedLayout = selectedLayout;
    this.shadow = shadow;
    this.thumbnail = thumbnail;
    this.vip = vip;
  }

  /**
   * Satisfies ViewBinding by returning the root that every field was found under.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ItemModeScreenDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModeScreenDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. With true, the inflater would
    // return the parent instead of the item root, and bind would search the wrong tree. The parent
    // here only supplies layout params, and the root is added afterwards by addView.
    View root = inflater.inflate(R.layout.item_mode_screen_default_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a RelativeLayout, and NullPointerException if any
   * required child id is absent.
   */
  @NonNull
  public static ItemModeScreenDefaultLayoutBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, when a lookup fails, it still holds the id that was
    // not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below; reaching the
    // return inside it means all fifteen children were found.
    missingId: {
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.badgeAuto;
      // ViewBindings.findChildViewById searches below the root but not the root itself, and its
      // generic result is typed to the declared variable.
      ImageView badgeAuto = ViewBindings.findChildViewById(rootView, id);
      if (badgeAuto == null) {
        break missingId;
      }

      id = R.id.badgeManual;
      AppCompatTextView badgeManual = ViewBindings.findChildViewById(rootView, id);
      if (badgeManual == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.disableView;
      RelativeLayout disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.hideView;
      View hideView = ViewBindings.findChildViewById(rootView, id);
      if (hideView == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.mediaContainer;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.playPause;
      ImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.playPauseLayout;
      RelativeLayout playPauseLayout = ViewBindings.findChildViewById(rootView, id);
      if (playPauseLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.selectedLayout;
      RelativeLayout selectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayout == null) {
        break missingId;
      }

      id = R.id.shadow;
      LinearLayout shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // rootView is passed as the root and again, through the earlier cast, as background.
      return new ItemModeScreenDefaultLayoutBinding((RelativeLayout) rootView, background,
          badgeAuto, badgeManual, cardView, disableView, hideView, lottieAnimationView,
          mediaContainer, name, playPause, playPauseLayout, playerView, selectedLayout, shadow,
          thumbnail, vip);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if badgeAuto
    // is found but badgeManual is missing, id still holds R.id.badgeManual and the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
