/*
 * Wraps the view_language_row layout: a RelativeLayout root with one AppCompatTextView, txtType,
 * built the same way as the genre row bindings. inflate creates the tree and calls bind. bind
 * finds txtType below the root or throws a NullPointerException carrying the id's resource name.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ViewLanguageRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView txtType;

  private ViewLanguageRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView txtType) {
    this.rootView = rootView;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLanguageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLanguageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params are used. Attachment happens
    // afterwards only for attachToParent true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_language_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLanguageRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtType;
      AppCompatTextView txtType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The root is cast unchecked, so any root other than a RelativeLayout fails with a
      // ClassCastException.
      return new ViewLanguageRowBinding((RelativeLayout) rootView, txtType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
