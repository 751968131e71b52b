/*
 * Holds typed references to the views of the layout_adjust layout: a ConstraintLayout root with
 * two Buttons, a FrameLayout, a SeekBar and two TextViews. inflate turns the layout into views and
 * passes the root to bind, which finds the six children by id in field order. bind builds the
 * binding only when every one is present. Otherwise it throws a NullPointerException carrying the
 * first missing id's resource name.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class LayoutAdjustBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Separate from layAdjustArrowBackToCategories below: that one is a FrameLayout looked up under
   * its own id, so the two fields are distinct views.
   */
  @NonNull
  public final Button buttonAdjustArrowBackToCategories;

  @NonNull
  public final Button buttonAutoAdjust;

  @NonNull
  public final FrameLayout layAdjustArrowBackToCategories;

  /**
   * This class sets no range, progress or listener on the SeekBar; it only holds the reference.
   */
  @NonNull
  public final SeekBar seekBarAdjust;

  @NonNull
  public final TextView textViewLatencyAdjust;

  @NonNull
  public final TextView textViewSpeedVocal;

  private LayoutAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAdjustArrowBackToCategories, @NonNull Button buttonAutoAdjust,
      @NonNull FrameLayout layAdjustArrowBackToCategories, @NonNull SeekBar seekBarAdjust,
      @NonNull TextView textViewLatencyAdjust, @NonNull TextView textViewSpeedVocal) {
    this.rootView = rootView;
    this.buttonAdjustArrowBackToCategories = buttonAdjustArrowBackToCategories;
    this.buttonAutoAdjust = buttonAutoAdjust;
    this.layAdjustArrowBackToCategories = layAdjustArrowBackToCategories;
    this.seekBarAdjust = seekBarAdjust;
    this.textViewLatencyAdjust = textViewLatencyAdjust;
    this.textViewSpeedVocal = textViewSpeedVocal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; addView below attaches it only
    // when asked.
    View root = inflater.inflate(R.layout.layout_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdjustBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.button_adjust_arrow_back_to_categories;
      // Each cast checks the class at run time, so a view of another class under this id throws
      // ClassCastException, not the missing-view error.
      Button buttonAdjustArrowBackToCategories = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonAdjustArrowBackToCategories == null) {
        break missingId;
      }

      id = R.id.button_auto_adjust;
      Button buttonAutoAdjust = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonAutoAdjust == null) {
        break missingId;
      }

      id = R.id.lay_adjust_arrow_back_to_categories;
      FrameLayout layAdjustArrowBackToCategories = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layAdjustArrowBackToCategories == null) {
        break missingId;
      }

      id = R.id.seek_bar_adjust;
      SeekBar seekBarAdjust = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBarAdjust == null) {
        break missingId;
      }

      id = R.id.text_view_latency_adjust;
      TextView textViewLatencyAdjust = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewLatencyAdjust == null) {
        break missingId;
      }

      id = R.id.text_view_speed_vocal;
      TextView textViewSpeedVocal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSpeedVocal == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root is cast to ConstraintLayout here,
      // after the children are checked.
      return new LayoutAdjustBinding((ConstraintLayout) rootView, buttonAdjustArrowBackToCategories,
          buttonAutoAdjust, layAdjustArrowBackToCategories, seekBarAdjust, textViewLatencyAdjust,
          textViewSpeedVocal);
    }
    // Only a break gets here, so id is the failed lookup, e.g. R.id.seek_bar_adjust when the two
    // buttons and the FrameLayout were found but the SeekBar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
