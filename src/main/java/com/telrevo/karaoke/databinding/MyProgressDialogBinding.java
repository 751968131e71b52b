/*
 * Binds the views of a progress dialog layout: a RelativeLayout root holding a smaller container,
 * a cancel text, a circular progress indicator and a text view. inflate leads to bind. bind looks
 * up four children by id and fails with a NullPointerException naming the first one absent.
 * Otherwise it stores them in one instance with final fields. The root itself is exposed twice,
 * through getRoot and as the background field.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class MyProgressDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind assigns the root itself here rather than searching for it, so this field and getRoot
   * return the same view.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final RelativeLayout backgroundSmall;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Private, so the only way to obtain an instance is through bind, after each lookup has passed.
   */
  private MyProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull RelativeLayout backgroundSmall,
      @NonNull AppCompatTextView cancel,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundSmall = backgroundSmall;
    this.cancel = cancel;
    this.circularProgressIndicator = circularProgressIndicator;
    this.textView = textView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. The explicit addView below does
    // the attaching and throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.my_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyProgressDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup and no null check, because the root is already in hand and can never be the view
      // reported missing. The cast fails with ClassCastException for a root that is not a
      // RelativeLayout.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.backgroundSmall;
      RelativeLayout backgroundSmall = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.backgroundSmall);
      if (backgroundSmall == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatTextView cancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      // The cast requires the view under this id to be a Material CircularProgressIndicator or a
      // subclass of it.
      CircularProgressIndicator circularProgressIndicator =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.circularProgressIndicator);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        break missingId;
      }

      return new MyProgressDialogBinding((RelativeLayout) rootView, background, backgroundSmall,
          cancel, circularProgressIndicator, textView);
    }
    // If cancel is absent, id still holds R.id.cancel from the step before the break, and the
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
