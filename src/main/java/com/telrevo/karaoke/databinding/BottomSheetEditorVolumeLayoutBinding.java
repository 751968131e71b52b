/*
 * Gives typed access to the seven views of the volume bottom sheet layout under a FrameLayout
 * root: a music icon and a vocals icon, each with a SeekBar and an enclosing RelativeLayout, plus
 * a reset image. inflate builds the root view and hands it to bind. bind resolves the ids one
 * after another and either constructs the binding or throws an exception naming the first view it
 * could not find. Instances come only from bind, because the constructor is private.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class BottomSheetEditorVolumeLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final SeekBar musicSeekBar;

  @NonNull
  public final RelativeLayout musicSeekBarLayout;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final ImageView vocalsIcon;

  @NonNull
  public final SeekBar vocalsSeekBar;

  @NonNull
  public final RelativeLayout vocalsSeekBarLayout;

  /**
   * Only stores references, because every null check has already happened in bind before this
   * runs.
   */
  private BottomSheetEditorVolumeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView musicIcon, @NonNull SeekBar musicSeekBar,
      @NonNull RelativeLayout musicSeekBarLayout, @NonNull ImageView reset,
      @NonNull ImageView vocalsIcon, @NonNull SeekBar vocalsSeekBar,
      @NonNull RelativeLayout vocalsSeekBarLayout) {
    this.rootView = rootView;
    this.musicIcon = musicIcon;
    this.musicSeekBar = musicSeekBar;
    this.musicSeekBarLayout = musicSeekBarLayout;
    this.reset = reset;
    this.vocalsIcon = vocalsIcon;
    this.vocalsSeekBar = vocalsSeekBar;
    this.vocalsSeekBarLayout = vocalsSeekBarLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEditorVolumeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false, so the returned view is the layout root and parent only
   * supplies its LayoutParams. The root is then added by hand when attachToParent is true, which
   * requires parent to be non-null.
   */
  @NonNull
  public static BottomSheetEditorVolumeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_editor_volume_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEditorVolumeLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Lookups go from musicIcon to vocalsSeekBarLayout in field order, and the first null ends the
    // block. If musicSeekBar and reset are both absent, only musicSeekBar is reported.
    missingId: {
      id = R.id.musicIcon;
      ImageView musicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.musicSeekBar;
      // Beyond existing, the view with this id must be a SeekBar or a subclass. Any other class
      // throws ClassCastException here rather than the missing-view NullPointerException.
      SeekBar musicSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (musicSeekBar == null) {
        break missingId;
      }

      id = R.id.musicSeekBarLayout;
      RelativeLayout musicSeekBarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (musicSeekBarLayout == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageView reset = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.vocalsIcon;
      ImageView vocalsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vocalsIcon == null) {
        break missingId;
      }

      id = R.id.vocalsSeekBar;
      SeekBar vocalsSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (vocalsSeekBar == null) {
        break missingId;
      }

      id = R.id.vocalsSeekBarLayout;
      RelativeLayout vocalsSeekBarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (vocalsSeekBarLayout == null) {
        break missingId;
      }

      return new BottomSheetEditorVolumeLayoutBinding((FrameLayout) rootView, musicIcon,
          musicSeekBar, musicSeekBarLayout, reset, vocalsIcon, vocalsSeekBar, vocalsSeekBarLayout);
    }
    // getResourceName turns the int id into package:type/entry form. A missing reset view
    // therefore yields "Missing required view with ID: com.telrevo.karaoke:id/reset".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
