/*
 * Binds the bottom_mini_player_layout view tree, a FrameLayout root with sixteen required
 * children, into final fields that callers use directly. inflate builds the tree and defers to
 * bind. bind resolves each id in declaration order and checks it for null, and constructs the
 * binding only when every check passes. A missing view aborts with an exception naming the first
 * absent id. Field names are camelCase forms of the layout ids, so vipBottomMiniPlayer comes from
 * vip_bottom_mini_player; search for both spellings when tracing a view.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.telrevo.karaoke.R;

public final class BottomMiniPlayerLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a FrameLayout, the class that bind casts the root to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView badgeManual;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextSwitcher modeScreenName;

  @NonNull
  public final ImageView modeScreenNameIV;

  @NonNull
  public final RelativeLayout playPauseLayout;

  /**
   * This and playPauseLottieLayout are separate LottieAnimationView lookups with distinct ids;
   * both must be present, and each field points to its own view.
   */
  @NonNull
  public final LottieAnimationView playPauseLottie;

  @NonNull
  public final LottieAnimationView playPauseLottieLayout;

  @NonNull
  public final ImageView singIV;

  /**
   * Typed CardView, not a plain layout, so the cast in bind requires that exact class or a
   * subclass under this id.
   */
  @NonNull
  public final CardView singLayout;

  @NonNull
  public final TextSwitcher songName;

  @NonNull
  public final ImageView songNameIV;

  @NonNull
  public final RelativeLayout songNameLayout;

  /**
   * A ViewPager2 from androidx, so code that uses it needs that class, not the older ViewPager.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView vipBottomMiniPlayer;

  /**
   * Private, so bind is the only path in, and it passes only views it has already checked for
   * null.
   */
  private BottomMiniPlayerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView badgeManual, @NonNull RelativeLayout bottomLayout,
      @NonNull CardView cardView, @NonNull TextSwitcher modeScreenName,
      @NonNull ImageView modeScreenNameIV, @NonNull RelativeLayout playPauseLayout,
      @NonNull LottieAnimationView playPauseLottie,
      @NonNull LottieAnimationView playPauseLottieLayout, @NonNull ImageView singIV,
      @NonNull CardView singLayout, @NonNull TextSwitcher songName,
      @NonNull ImageView songNameIV, @NonNull RelativeLayout songNameLayout,
      @NonNull ViewPager2 viewPager, @NonNull ImageView vipBottomMiniPlayer) {
    this.rootView = rootView;
    this.badgeManual = badgeManual;
    this.bottomLayout = bottomLayout;
    this.cardView = cardView;
    this.modeScreenName = modeScreenName;
    this.modeScreenNameIV = modeScreenNameIV;
    this.playPauseLayout = playPauseLayout;
    this.playPauseLottie = playPauseLottie;
    this.playPauseLottieLayout = playPauseLottieLayout;
    this.singIV = singIV;
    this.singLayout = singLayout;
    this.songName = songName;
    this.songNameIV = songNameIV;
    this.songNameLayout = songNameLayout;
    this.viewPager = viewPager;
    this.vipBottomMiniPlayer = vipBottomMiniPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMiniPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent to take layout params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMiniPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attachToRoot is false so the
    // returned view is the layout's own root and attaching happens in the next step.
    View root = inflater.inflate(R.layout.bottom_mini_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMiniPlayerLayoutBinding bind(@NonNull View rootView) {
    // Records the current lookup's id; when a break exits the block it still holds the failing id
    // for the error message.
    int id;
    // Any null lookup breaks out of this labeled block to the throw, so later lookups are skipped
    // and only the first missing id is reported.
    missingId: {
      id = R.id.badgeManual;
      // badgeManual is checked first, so if several views are absent, the error names this one.
      TextView badgeManual = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeManual == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.modeScreenName;
      TextSwitcher modeScreenName = (TextSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (modeScreenName == null) {
        break missingId;
      }

      id = R.id.modeScreenNameIV;
      ImageView modeScreenNameIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (modeScreenNameIV == null) {
        break missingId;
      }

      id = R.id.playPauseLayout;
      RelativeLayout playPauseLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (playPauseLayout == null) {
        break missingId;
      }

      id = R.id.playPauseLottie;
      // If a view with this id exists but is not a LottieAnimationView, this cast throws
      // ClassCastException instead of the missing-view error.
      LottieAnimationView playPauseLottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (playPauseLottie == null) {
        break missingId;
      }

      id = R.id.playPauseLottieLayout;
      LottieAnimationView playPauseLottieLayout = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (playPauseLottieLayout == null) {
        break missingId;
      }

      id = R.id.singIV;
      ImageView singIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (singIV == null) {
        break missingId;
      }

      id = R.id.singLayout;
      CardView singLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (singLayout == null) {
        break missingId;
      }

      id = R.id.songName;
      TextSwitcher songName = (TextSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (songName == null) {
        break missingId;
      }

      id = R.id.songNameIV;
      ImageView songNameIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (songNameIV == null) {
        break missingId;
      }

      id = R.id.songNameLayout;
      RelativeLayout songNameLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (songNameLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_bottom_mini_player;
      ImageView vipBottomMiniPlayer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vipBottomMiniPlayer == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout for this cast to succeed; a different root class
      // throws here after all sixteen children were found.
      return new BottomMiniPlayerLayoutBinding((FrameLayout) rootView, badgeManual, bottomLayout,
          cardView, modeScreenName, modeScreenNameIV, playPauseLayout, playPauseLottie,
          playPauseLottieLayout, singIV, singLayout, songName, songNameIV, songNameLayout, viewPager,
          vipBottomMiniPlayer);
    }
    // getResourceName returns package:id/entry. For example, if the first fifteen lookups succeed
    // and vip_bottom_mini_player is absent, the message ends in id/vip_bottom_mini_player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
