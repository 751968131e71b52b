/*
 * Keeps typed references to the views of the timeline_layout layout: a play/pause button, a seek
 * bar with a backing view, and start and end time labels. inflate creates the layout and passes
 * its root to bind, which resolves each child by id in order. bind throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ShadowTextView;

public final class TimelineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonPlayPause;

  /**
   * Kept as a plain View with no cast, so the layout may use any view class for this id.
   */
  @NonNull
  public final View seekBarBackgroundGray;

  @NonNull
  public final SeekBar seekBarPlayer1;

  /**
   * Cast in bind to the app's ShadowTextView, so the view with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final ShadowTextView textViewEndTime1;

  @NonNull
  public final ShadowTextView textViewStartTime1;

  private TimelineLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button buttonPlayPause,
      @NonNull View seekBarBackgroundGray, @NonNull SeekBar seekBarPlayer1,
      @NonNull ShadowTextView textViewEndTime1, @NonNull ShadowTextView textViewStartTime1) {
    this.rootView = rootView;
    this.buttonPlayPause = buttonPlayPause;
    this.seekBarBackgroundGray = seekBarBackgroundGray;
    this.seekBarPlayer1 = seekBarPlayer1;
    this.textViewEndTime1 = textViewEndTime1;
    this.textViewStartTime1 = textViewStartTime1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind always receives the layout's own LinearLayout root, not
    // parent. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.timeline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.buttonPlayPause;
      Button buttonPlayPause = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPause == null) {
        break missingId;
      }

      id = R.id.seek_bar_background_gray;
      View seekBarBackgroundGray = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBackgroundGray == null) {
        break missingId;
      }

      id = R.id.seek_bar_player1;
      SeekBar seekBarPlayer1 = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlayer1 == null) {
        break missingId;
      }

      id = R.id.text_view_end_time1;
      ShadowTextView textViewEndTime1 = (ShadowTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewEndTime1 == null) {
        break missingId;
      }

      id = R.id.text_view_start_time1;
      ShadowTextView textViewStartTime1 = (ShadowTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewStartTime1 == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; a non-LinearLayout root fails this
      // cast.
      return new TimelineLayoutBinding((LinearLayout) rootView, buttonPlayPause,
          seekBarBackgroundGray, seekBarPlayer1, textViewEndTime1, textViewStartTime1);
    }
    // Reports the id as its resource name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
