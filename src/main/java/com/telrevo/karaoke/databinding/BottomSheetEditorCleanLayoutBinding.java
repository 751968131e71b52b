/*
 * Binds the bottom_sheet_editor_clean_layout tree, a FrameLayout root with six required children,
 * into final typed fields. The inflate overloads create the tree and pass its root to bind. bind
 * resolves each snake_case layout id in order and constructs the binding only after all of them
 * resolve. The first missing id aborts with an exception that names it.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class BottomSheetEditorCleanLayoutBinding implements ViewBinding {
  /**
   * Private and returned through getRoot as the FrameLayout that bind casts the root to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout noneClean;

  @NonNull
  public final ImageView noneCleanImage;

  @NonNull
  public final TextView noneCleanName;

  @NonNull
  public final RelativeLayout parentNoneClean;

  @NonNull
  public final RelativeLayout parentSeekBarClean;

  @NonNull
  public final SeekBar seekBarClean;

  /**
   * Only bind calls this, and it passes only non-null views, which keeps every NonNull field
   * valid.
   */
  private BottomSheetEditorCleanLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout noneClean, @NonNull ImageView noneCleanImage,
      @NonNull TextView noneCleanName, @NonNull RelativeLayout parentNoneClean,
      @NonNull RelativeLayout parentSeekBarClean, @NonNull SeekBar seekBarClean) {
    this.rootView = rootView;
    this.noneClean = noneClean;
    this.noneCleanImage = noneCleanImage;
    this.noneCleanName = noneCleanName;
    this.parentNoneClean = parentNoneClean;
    this.parentSeekBarClean = parentSeekBarClean;
    this.seekBarClean = seekBarClean;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEditorCleanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEditorCleanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the layout params only; attachToRoot is false, so the returned view is
    // the layout root and attaching is done just below.
    View root = inflater.inflate(R.layout.bottom_sheet_editor_clean_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEditorCleanLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup, so after a break it identifies the view that was not
    // found.
    int id;
    // A null lookup breaks out to the throw and skips the remaining checks; none_clean is first,
    // so it is reported whenever it is absent.
    missingId: {
      id = R.id.none_clean;
      // An existing view of another class under this id causes ClassCastException instead of the
      // missing-view error.
      RelativeLayout noneClean = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (noneClean == null) {
        break missingId;
      }

      id = R.id.none_clean_image;
      ImageView noneCleanImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noneCleanImage == null) {
        break missingId;
      }

      id = R.id.none_clean_name;
      TextView noneCleanName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noneCleanName == null) {
        break missingId;
      }

      id = R.id.parent_none_clean;
      RelativeLayout parentNoneClean = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentNoneClean == null) {
        break missingId;
      }

      id = R.id.parent_seek_bar_clean;
      RelativeLayout parentSeekBarClean = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentSeekBarClean == null) {
        break missingId;
      }

      id = R.id.seek_bar_clean;
      SeekBar seekBarClean = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBarClean == null) {
        break missingId;
      }

      // Requires the root itself to be a FrameLayout; any other root class throws here.
      return new BottomSheetEditorCleanLayoutBinding((FrameLayout) rootView, noneClean,
          noneCleanImage, noneCleanName, parentNoneClean, parentSeekBarClean, seekBarClean);
    }
    // The name has the form package:id/entry. For example, if seek_bar_clean is the only absent
    // view, five lookups pass and the message ends in id/seek_bar_clean.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
