/*
 * Binds the rate_feedback_fragment_dialog layout to five typed view fields plus its RelativeLayout
 * root. inflate creates the tree and defers to bind. bind checks send, sendText, skip, text and
 * title in that order and throws an exception naming the first one it cannot find, so a caller
 * gets either every view or none.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class RateFeedbackFragmentDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout send;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView skip;

  /**
   * R.id.text is cast to EditText here but to TextView in the store rating binding; one id
   * constant serves every layout, so each cast holds only for the layout its binding was made for.
   */
  @NonNull
  public final EditText text;

  @NonNull
  public final TextView title;

  private RateFeedbackFragmentDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout send, @NonNull TextView sendText, @NonNull TextView skip,
      @NonNull EditText text, @NonNull TextView title) {
    this.rootView = rootView;
    this.send = send;
    this.sendText = sendText;
    this.skip = skip;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateFeedbackFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateFeedbackFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true, the view is added by hand
    // and parent must be non-null.
    View root = inflater.inflate(R.layout.rate_feedback_fragment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateFeedbackFragmentDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.send;
      RelativeLayout send = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.sendText;
      TextView sendText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new RateFeedbackFragmentDialogBinding((RelativeLayout) rootView, send, sendText, skip,
          text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
