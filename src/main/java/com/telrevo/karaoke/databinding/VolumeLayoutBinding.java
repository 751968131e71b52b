/*
 * Builds or wraps volume_layout, a ConstraintLayout with two DynamicSeekBarView sliders and their
 * TextView labels for music and voice, plus a back-to-categories Button inside a FrameLayout.
 * inflate hands the new tree to bind. bind resolves six child ids in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The private constructor leaves bind as
 * the only source of instances, so every field is set.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

import vn.nms.dynamic_seekbar.DynamicSeekBarView;

public final class VolumeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonVolumeArrowBackToCategories;

  @NonNull
  public final FrameLayout layVolumeArrowBackToCategories;

  /**
   * seekBarMusic and seekBarVoice have the same type, so they are told apart only by the ids
   * seek_bar_music and seek_bar_voice used in bind.
   */
  @NonNull
  public final DynamicSeekBarView seekBarMusic;

  @NonNull
  public final DynamicSeekBarView seekBarVoice;

  @NonNull
  public final TextView textViewMusic;

  @NonNull
  public final TextView textViewVoice;

  private VolumeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonVolumeArrowBackToCategories,
      @NonNull FrameLayout layVolumeArrowBackToCategories,
      @NonNull DynamicSeekBarView seekBarMusic, @NonNull DynamicSeekBarView seekBarVoice,
      @NonNull TextView textViewMusic, @NonNull TextView textViewVoice) {
    this.rootView = rootView;
    this.buttonVolumeArrowBackToCategories = buttonVolumeArrowBackToCategories;
    this.layVolumeArrowBackToCategories = layVolumeArrowBackToCategories;
    this.seekBarMusic = seekBarMusic;
    this.seekBarVoice = seekBarVoice;
    this.textViewMusic = textViewMusic;
    this.textViewVoice = textViewVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root attributes are not turned into layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can supply layout params, then attaches by hand only
    // when asked. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.volume_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below. If both seek_bar_music and text_view_voice were absent, the
    // break happens at seek_bar_music and only that id is reported.
    missingId: {
      id = R.id.button_volume_arrow_back_to_categories;
      Button buttonVolumeArrowBackToCategories = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonVolumeArrowBackToCategories == null) {
        break missingId;
      }

      id = R.id.lay_volume_arrow_back_to_categories;
      FrameLayout layVolumeArrowBackToCategories = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layVolumeArrowBackToCategories == null) {
        break missingId;
      }

      id = R.id.seek_bar_music;
      DynamicSeekBarView seekBarMusic = (DynamicSeekBarView) ViewBindings.findChildViewById(rootView, id);
      if (seekBarMusic == null) {
        break missingId;
      }

      id = R.id.seek_bar_voice;
      DynamicSeekBarView seekBarVoice = (DynamicSeekBarView) ViewBindings.findChildViewById(rootView, id);
      if (seekBarVoice == null) {
        break missingId;
      }

      id = R.id.text_view_music;
      TextView textViewMusic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMusic == null) {
        break missingId;
      }

      id = R.id.text_view_voice;
      TextView textViewVoice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewVoice == null) {
        break missingId;
      }

      // The root is cast unchecked, so a non-ConstraintLayout root fails with a
      // ClassCastException.
      return new VolumeLayoutBinding((ConstraintLayout) rootView, buttonVolumeArrowBackToCategories,
          layVolumeArrowBackToCategories, seekBarMusic, seekBarVoice, textViewMusic, textViewVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
