/*
 * Binds the regular_dialog layout, rooted in a RelativeLayout, to three nested RelativeLayout
 * containers and three AppCompatTextViews. Callers either inflate through this class or pass an
 * already inflated tree to bind. Both routes run the same ordered id checks and fail with a
 * NullPointerException naming the first missing view.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class RegularDialogBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout bottomLayout;

  public final RelativeLayout centerLayout;

  public final AppCompatTextView dialogMessage;

  public final AppCompatTextView dialogTitle;

  /**
   * okButton is typed as AppCompatTextView rather than Button, so the view under the okButton id
   * must be an AppCompatTextView for the cast in bind to pass.
   */
  public final AppCompatTextView okButton;

  public final RelativeLayout topLayout;

  private RegularDialogBinding(RelativeLayout rootView,
      RelativeLayout bottomLayout, RelativeLayout centerLayout,
      AppCompatTextView dialogMessage, AppCompatTextView dialogTitle,
      AppCompatTextView okButton, RelativeLayout topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.okButton = okButton;
    this.topLayout = topLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RegularDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater never attaches the root here, and parent only supplies layout params. addView
   * attaches afterwards when asked, which requires a non-null parent.
   */
  public static RegularDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.regular_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves bottomLayout, centerLayout, dialogMessage, dialogTitle, okButton and topLayout in
   * that order. It stops at the first null and keeps that view's id in id.
   */
  public static RegularDialogBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      RelativeLayout centerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.dialogMessage;
      AppCompatTextView dialogMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      AppCompatTextView dialogTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatTextView okButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new RegularDialogBinding((RelativeLayout) rootView, bottomLayout, centerLayout,
          dialogMessage, dialogTitle, okButton, topLayout);
    }
    // Runs only after a break. getResourceName maps the failed id to its full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
