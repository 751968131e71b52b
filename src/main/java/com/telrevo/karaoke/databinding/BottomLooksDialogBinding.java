/*
 * Binds the bottom_looks_dialog layout by resolving its nine required child views once and storing
 * them in final typed fields under a ConstraintLayout root. The inflate overloads create the view
 * tree and pass its root to bind. bind looks up each id in a fixed order and constructs the
 * binding only after every lookup succeeds. The first absent id ends the process with an exception
 * that carries that id's resource name.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ui.CustomViewPager;

public final class BottomLooksDialogBinding implements ViewBinding {
  /**
   * Reached only through getRoot; bind's cast makes it a ConstraintLayout, and the getRoot
   * override returns it with that narrower type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout centerLayout;

  @NonNull
  public final RelativeLayout closeLayout;

  @NonNull
  public final CustomViewPager customViewPager;

  /**
   * Typed as View because its lookup is not cast, so the layout may use any view class under this
   * id.
   */
  @NonNull
  public final View horizontalSeperator;

  @NonNull
  public final ImageView noneLooks;

  @NonNull
  public final RelativeLayout parentNoneLooks;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView seekBarProgress;

  /**
   * Private, so instances exist only through bind, after all nine views have been found.
   */
  private BottomLooksDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout centerLayout,
      @NonNull RelativeLayout closeLayout, @NonNull CustomViewPager customViewPager,
      @NonNull View horizontalSeperator, @NonNull ImageView noneLooks,
      @NonNull RelativeLayout parentNoneLooks, @NonNull SeekBar seekBar,
      @NonNull TextView seekBarProgress) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.closeLayout = closeLayout;
    this.customViewPager = customViewPager;
    this.horizontalSeperator = horizontalSeperator;
    this.noneLooks = noneLooks;
    this.parentNoneLooks = parentNoneLooks;
    this.seekBar = seekBar;
    this.seekBarProgress = seekBarProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomLooksDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false returns a root that is free for the caller
    // to add to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomLooksDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflater while attachToRoot stays false. This keeps
    // the returned view the layout root, and any attaching happens in the next step.
    View root = inflater.inflate(R.layout.bottom_looks_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomLooksDialogBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup so that, once a break leaves the block, it identifies the
    // lookup that failed.
    int id;
    // Breaking from this labeled block jumps past the constructor call to the throw; no later
    // lookup runs once one is missing.
    missingId: {
      id = R.id.bottomLayout;
      // A view that exists under this id but is not a RelativeLayout causes ClassCastException
      // rather than the missing-view exception.
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      RelativeLayout centerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.closeLayout;
      RelativeLayout closeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.customViewPager;
      CustomViewPager customViewPager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (customViewPager == null) {
        break missingId;
      }

      id = R.id.horizontalSeperator;
      View horizontalSeperator = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSeperator == null) {
        break missingId;
      }

      id = R.id.none_looks;
      ImageView noneLooks = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noneLooks == null) {
        break missingId;
      }

      id = R.id.parent_none_looks;
      RelativeLayout parentNoneLooks = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentNoneLooks == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarProgress;
      TextView seekBarProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgress == null) {
        break missingId;
      }

      // Succeeds only if the root passed in is itself a ConstraintLayout; otherwise the cast
      // throws even though every child was found.
      return new BottomLooksDialogBinding((ConstraintLayout) rootView, bottomLayout, centerLayout,
          closeLayout, customViewPager, horizontalSeperator, noneLooks, parentNoneLooks, seekBar,
          seekBarProgress);
    }
    // The name has the form package:id/entry. For example, if the first five lookups succeed and
    // none_looks is absent, the message ends in id/none_looks while the field is noneLooks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
