/*
 * Binds the before-closing dialog layout: a RelativeLayout root with seven RelativeLayout
 * children. These are globalLayout plus back-to-recording, back-to-songbook and restart-recording
 * entries, each with a Layout view and an IV view. The inflate overloads create the root and route
 * it through bind. bind looks up every child by id and constructs the binding only when all seven
 * are present.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class EditorBeforeClosingDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backToRecordingIV;

  @NonNull
  public final RelativeLayout backToRecordingLayout;

  @NonNull
  public final RelativeLayout backToSongbookIV;

  @NonNull
  public final RelativeLayout backToSongbookLayout;

  @NonNull
  public final RelativeLayout globalLayout;

  @NonNull
  public final RelativeLayout restartRecordingIV;

  @NonNull
  public final RelativeLayout restartRecordingLayout;

  /**
   * All eight parameters are RelativeLayouts, so only argument position decides which view lands
   * in which field.
   */
  private EditorBeforeClosingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backToRecordingIV, @NonNull RelativeLayout backToRecordingLayout,
      @NonNull RelativeLayout backToSongbookIV, @NonNull RelativeLayout backToSongbookLayout,
      @NonNull RelativeLayout globalLayout, @NonNull RelativeLayout restartRecordingIV,
      @NonNull RelativeLayout restartRecordingLayout) {
    this.rootView = rootView;
    this.backToRecordingIV = backToRecordingIV;
    this.backToRecordingLayout = backToRecordingLayout;
    this.backToSongbookIV = backToSongbookIV;
    this.backToSongbookLayout = backToSongbookLayout;
    this.globalLayout = globalLayout;
    this.restartRecordingIV = restartRecordingIV;
    this.restartRecordingLayout = restartRecordingLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's LayoutParams stay unset until the caller attaches the view.
   */
  @NonNull
  public static EditorBeforeClosingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always detached so that bind receives the dialog root and not parent. The root is
   * added afterwards only if attachToParent is true, which then needs parent to be non-null.
   */
  @NonNull
  public static EditorBeforeClosingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editor_before_closing_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBeforeClosingDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Ids are tried in field order: backToRecordingIV first, restartRecordingLayout last.
    // globalLayout is fifth, so if both backToSongbookIV and globalLayout are absent, the message
    // names backToSongbookIV.
    missingId: {
      id = R.id.backToRecordingIV;
      RelativeLayout backToRecordingIV = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backToRecordingIV == null) {
        break missingId;
      }

      id = R.id.backToRecordingLayout;
      RelativeLayout backToRecordingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backToRecordingLayout == null) {
        break missingId;
      }

      id = R.id.backToSongbookIV;
      RelativeLayout backToSongbookIV = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backToSongbookIV == null) {
        break missingId;
      }

      id = R.id.backToSongbookLayout;
      RelativeLayout backToSongbookLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backToSongbookLayout == null) {
        break missingId;
      }

      id = R.id.globalLayout;
      RelativeLayout globalLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (globalLayout == null) {
        break missingId;
      }

      id = R.id.restartRecordingIV;
      RelativeLayout restartRecordingIV = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (restartRecordingIV == null) {
        break missingId;
      }

      id = R.id.restartRecordingLayout;
      RelativeLayout restartRecordingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (restartRecordingLayout == null) {
        break missingId;
      }

      // Requires the root view to be a RelativeLayout. Because every argument has the same type,
      // reordering them here would compile but wire the wrong views.
      return new EditorBeforeClosingDialogBinding((RelativeLayout) rootView, backToRecordingIV,
          backToRecordingLayout, backToSongbookIV, backToSongbookLayout, globalLayout,
          restartRecordingIV, restartRecordingLayout);
    }
    // The resource name has package:type/entry form. A missing restartRecordingLayout gives
    // "Missing required view with ID: com.telrevo.karaoke:id/restartRecordingLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
