/*
 * Binds the five required views of the local songs progress dialog layout to typed fields under a
 * RelativeLayout root. Both inflate methods end in bind. bind looks each view up by id, throws at
 * the first one missing, and otherwise returns an instance whose fields are final.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class LocalSongsProgressDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centerTV;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView topTV;

  /**
   * Private, so the non-null contract on every field rests on the checks in bind.
   */
  private LocalSongsProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView centerTV, @NonNull TextView closeButton, @NonNull ImageView image,
      @NonNull TextView progress, @NonNull TextView topTV) {
    this.rootView = rootView;
    this.centerTV = centerTV;
    this.closeButton = closeButton;
    this.image = image;
    this.progress = progress;
    this.topTV = topTV;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalSongsProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalSongsProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater give the root layout parameters
    // that suit the parent. Attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.local_songs_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalSongsProgressDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order centerTV, closeButton, image, progress, topTV. For example, if
    // image and topTV are both absent, id stays at R.id.image and only that name reaches the
    // exception.
    missingId: {
      id = R.id.centerTV;
      TextView centerTV = (TextView) ViewBindings.findChildViewById(rootView, R.id.centerTV);
      if (centerTV == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.closeButton);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = (TextView) ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.topTV;
      TextView topTV = (TextView) ViewBindings.findChildViewById(rootView, R.id.topTV);
      if (topTV == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new LocalSongsProgressDialogBinding((RelativeLayout) rootView, centerTV, closeButton,
          image, progress, topTV);
    }
    // The numeric id is turned back into its resource name, so the message names the view instead
    // of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
