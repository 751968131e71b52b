/*
 * Holds typed references to 27 widgets of the pitch_speed_dialog_fragment layout, so callers reach
 * each one through a field instead of a findViewById call and a cast. An instance comes from
 * inflate, which inflates the layout, optionally attaches it and passes the root to bind, or from
 * bind called directly on a view tree that already exists. bind looks up every child id in a fixed
 * order and calls the private constructor only when all of them are found; otherwise it throws an
 * exception naming the first id it could not find. All fields are final, so a binding stays tied
 * to the one tree it was built from.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ui.VerticalSeekBar;

public final class PitchSpeedDialogFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind itself, not a
   * descendant found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final RelativeLayout closeLayout;

  @NonNull
  public final AppCompatTextView done;

  @NonNull
  public final ImageView doneVipImage;

  @NonNull
  public final RelativeLayout doneVipLayout;

  @NonNull
  public final AppCompatTextView endTime;

  @NonNull
  public final FrameLayout keyFrameLayout;

  @NonNull
  public final RelativeLayout keyLayout;

  @NonNull
  public final TextView keyName;

  @NonNull
  public final TextView keyProgress;

  @NonNull
  public final RelativeLayout keyProgressLayout;

  /**
   * keyVerticalSeekBar and speedVerticalSeekBar use the app's own VerticalSeekBar class, so bind's
   * cast requires the layout to declare that class, or a subclass of it, for both ids.
   */
  @NonNull
  public final VerticalSeekBar keyVerticalSeekBar;

  @NonNull
  public final ImageView keyVip;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final RelativeLayout playPauseLayout;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final SeekBar playerSeekBar;

  @NonNull
  public final LinearLayout seekBarsLayout;

  @NonNull
  public final FrameLayout speedFrameLayout;

  @NonNull
  public final RelativeLayout speedLayout;

  @NonNull
  public final TextView speedName;

  @NonNull
  public final TextView speedProgress;

  @NonNull
  public final RelativeLayout speedProgressLayout;

  @NonNull
  public final VerticalSeekBar speedVerticalSeekBar;

  @NonNull
  public final ImageView speedVip;

  @NonNull
  public final AppCompatTextView startTime;

  /**
   * Private, so an instance exists only after bind has found every view; it stores the references
   * as given and does not check them again.
   */
  private PitchSpeedDialogFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull AppCompatTextView cancel,
      @NonNull RelativeLayout closeLayout, @NonNull AppCompatTextView done,
      @NonNull ImageView doneVipImage, @NonNull RelativeLayout doneVipLayout,
      @NonNull AppCompatTextView endTime, @NonNull FrameLayout keyFrameLayout,
      @NonNull RelativeLayout keyLayout, @NonNull TextView keyName, @NonNull TextView keyProgress,
      @NonNull RelativeLayout keyProgressLayout, @NonNull VerticalSeekBar keyVerticalSeekBar,
      @NonNull ImageView keyVip, @NonNull ImageView playPause,
      @NonNull RelativeLayout playPauseLayout, @NonNull RelativeLayout playerLayout,
      @NonNull SeekBar playerSeekBar, @NonNull LinearLayout seekBarsLayout,
      @NonNull FrameLayout speedFrameLayout, @NonNull RelativeLayout speedLayout,
      @NonNull TextView speedName, @NonNull TextView speedProgress,
      @NonNull RelativeLayout speedProgressLayout, @NonNull VerticalSeekBar speedVerticalSeekBar,
      @NonNull ImageView speedVip, @NonNull AppCompatTextView startTime) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cancel = cancel;
    this.closeLayout = closeLayout;
    this.done = done;
    this.doneVipImage = doneVipImage;
    this.doneVipLayout = doneVipLayout;
    this.endTime = endTime;
    this.keyFrameLayout = keyFrameLayout;
    this.keyLayout = keyLayout;
    this.keyName = keyName;
    this.keyProgress = keyProgress;
    this.keyProgressLayout = keyProgressLayout;
    this.keyVerticalSeekBar = keyVerticalSeekBar;
    this.keyVip = keyVip;
    this.playPause = playPause;
    this.playPauseLayout = playPauseLayout;
    this.playerLayout = playerLayout;
    this.playerSeekBar = playerSeekBar;
    this.seekBarsLayout = seekBarsLayout;
    this.speedFrameLayout = speedFrameLayout;
    this.speedLayout = speedLayout;
    this.speedName = speedName;
    this.speedProgress = speedProgress;
    this.speedProgressLayout = speedProgressLayout;
    this.speedVerticalSeekBar = speedVerticalSeekBar;
    this.speedVip = speedVip;
    this.startTime = startTime;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, narrowed from the View type that
   * ViewBinding declares, so callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it to a hierarchy.
   */
  @NonNull
  public static PitchSpeedDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PitchSpeedDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the root element's
    // layout attributes; attachToRoot stays false so the call returns the root rather than the
    // parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.pitch_speed_dialog_fragment, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; bind
    // only searches below root, so attaching first does not change what it finds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that holds every listed id below rootView, not only one made by inflate;
   * rootView itself must be a RelativeLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static PitchSpeedDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The order of the checks decides which id the error names when several are missing: with both
    // cancel and done absent, the cancel lookup fails first, so the message names cancel and done
    // is never looked up.
    missingId: {
      id = R.id.bottomLayout;
      // findChildViewById searches the views below rootView, not rootView itself; if a view with
      // this id exists but has another class, the cast throws ClassCastException instead of taking
      // the missing-view path.
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatTextView cancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.closeLayout;
      RelativeLayout closeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.done;
      AppCompatTextView done = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.doneVipImage;
      ImageView doneVipImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doneVipImage == null) {
        break missingId;
      }

      id = R.id.doneVipLayout;
      RelativeLayout doneVipLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (doneVipLayout == null) {
        break missingId;
      }

      id = R.id.endTime;
      AppCompatTextView endTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.keyFrameLayout;
      FrameLayout keyFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyFrameLayout == null) {
        break missingId;
      }

      id = R.id.keyLayout;
      RelativeLayout keyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyLayout == null) {
        break missingId;
      }

      id = R.id.keyName;
      TextView keyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyName == null) {
        break missingId;
      }

      id = R.id.keyProgress;
      TextView keyProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyProgress == null) {
        break missingId;
      }

      id = R.id.keyProgressLayout;
      RelativeLayout keyProgressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyProgressLayout == null) {
        break missingId;
      }

      id = R.id.keyVerticalSeekBar;
      VerticalSeekBar keyVerticalSeekBar = (VerticalSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (keyVerticalSeekBar == null) {
        break missingId;
      }

      id = R.id.keyVip;
      ImageView keyVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (keyVip == null) {
        break missingId;
      }

      id = R.id.playPause;
      ImageView playPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.playPauseLayout;
      RelativeLayout playPauseLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (playPauseLayout == null) {
        break missingId;
      }

      id = R.id.playerLayout;
      RelativeLayout playerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.playerSeekBar;
      SeekBar playerSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (playerSeekBar == null) {
        break missingId;
      }

      id = R.id.seekBarsLayout;
      LinearLayout seekBarsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seekBarsLayout == null) {
        break missingId;
      }

      id = R.id.speedFrameLayout;
      FrameLayout speedFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (speedFrameLayout == null) {
        break missingId;
      }

      id = R.id.speedLayout;
      RelativeLayout speedLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.speedName;
      TextView speedName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speedName == null) {
        break missingId;
      }

      id = R.id.speedProgress;
      TextView speedProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speedProgress == null) {
        break missingId;
      }

      id = R.id.speedProgressLayout;
      RelativeLayout speedProgressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (speedProgressLayout == null) {
        break missingId;
      }

      id = R.id.speedVerticalSeekBar;
      VerticalSeekBar speedVerticalSeekBar = (VerticalSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (speedVerticalSeekBar == null) {
        break missingId;
      }

      id = R.id.speedVip;
      ImageView speedVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speedVip == null) {
        break missingId;
      }

      id = R.id.startTime;
      AppCompatTextView startTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null, so every constructor argument meets
      // its @NonNull annotation.
      return new PitchSpeedDialogFragmentBinding((RelativeLayout) rootView, bottomLayout, cancel,
          closeLayout, done, doneVipImage, doneVipLayout, endTime, keyFrameLayout, keyLayout,
          keyName, keyProgress, keyProgressLayout, keyVerticalSeekBar, keyVip, playPause,
          playPauseLayout, playerLayout, playerSeekBar, seekBarsLayout, speedFrameLayout,
          speedLayout, speedName, speedProgress, speedProgressLayout, speedVerticalSeekBar,
          speedVip, startTime);
    }
    // id still holds the value assigned just before the failing lookup; getResourceName turns it
    // into the package:type/entry form, such as com.telrevo.karaoke:id/startTime when only the
    // last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
