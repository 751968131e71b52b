/*
 * Holds typed references to the sync bottom sheet layout: a FrameLayout root containing a
 * CenterSeekBar and two RelativeLayouts named minus and plus. Both inflate overloads only produce
 * the root view and pass it to bind. bind looks up each view by id and calls the private
 * constructor, so a returned binding has no null field.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ui.CenterSeekBar;

public final class BottomSheetEditorSyncLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CenterSeekBar centerSeekBar;

  @NonNull
  public final RelativeLayout minus;

  @NonNull
  public final RelativeLayout plus;

  private BottomSheetEditorSyncLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CenterSeekBar centerSeekBar, @NonNull RelativeLayout minus,
      @NonNull RelativeLayout plus) {
    this.rootView = rootView;
    this.centerSeekBar = centerSeekBar;
    this.minus = minus;
    this.plus = plus;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEditorSyncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so the call returns the layout's own
   * root rather than parent. parent only supplies LayoutParams for that root, and the root is
   * added to parent only when attachToParent is set. That case needs a non-null parent.
   */
  @NonNull
  public static BottomSheetEditorSyncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_editor_sync_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEditorSyncLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first absent view. For
    // example, if centerSeekBar is found and minus is not, id is R.id.minus and plus is never
    // searched.
    missingId: {
      id = R.id.centerSeekBar;
      CenterSeekBar centerSeekBar = (CenterSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (centerSeekBar == null) {
        break missingId;
      }

      id = R.id.minus;
      RelativeLayout minus = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      RelativeLayout plus = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws ClassCastException instead of
      // the missing-view error.
      return new BottomSheetEditorSyncLayoutBinding((FrameLayout) rootView, centerSeekBar, minus,
          plus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
