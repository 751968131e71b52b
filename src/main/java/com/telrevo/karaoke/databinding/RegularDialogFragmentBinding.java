/*
 * Binds the regular_dialog_fragment layout to typed references: two RelativeLayout containers and
 * four AppCompatTextViews under a RelativeLayout root. Its structure matches RegularDialogBinding,
 * except that button, buttonCancel and closeLayout replace that class's centre and top containers.
 * Inflation passes the tree to bind, which requires every listed id. bind throws a
 * NullPointerException naming the first absent one.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class RegularDialogFragmentBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout bottomLayout;

  /**
   * button and buttonCancel are both AppCompatTextViews, so the layout must declare those ids on
   * that class or a subclass for the casts in bind to succeed.
   */
  public final AppCompatTextView button;

  public final AppCompatTextView buttonCancel;

  public final RelativeLayout closeLayout;

  public final AppCompatTextView text;

  public final AppCompatTextView title;

  private RegularDialogFragmentBinding(RelativeLayout rootView,
      RelativeLayout bottomLayout, AppCompatTextView button,
      AppCompatTextView buttonCancel, RelativeLayout closeLayout,
      AppCompatTextView text, AppCompatTextView title) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.button = button;
    this.buttonCancel = buttonCancel;
    this.closeLayout = closeLayout;
    this.text = text;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RegularDialogFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegularDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.regular_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in this order: bottomLayout, button, buttonCancel, closeLayout, text, title. If
   * button is missing, the break leaves id at R.id.button and the later ids are never looked up.
   */
  public static RegularDialogFragmentBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatTextView button = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      AppCompatTextView buttonCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.closeLayout;
      RelativeLayout closeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      // text and title reuse ids that other dialog bindings here also look up. The lookup searches
      // only this rootView's tree, so those do not clash.
      id = R.id.text;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RegularDialogFragmentBinding((RelativeLayout) rootView, bottomLayout, button,
          buttonCancel, closeLayout, text, title);
    }
    // getResourceName runs on the root's Resources, so the exception gives the readable name of
    // whichever id ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
