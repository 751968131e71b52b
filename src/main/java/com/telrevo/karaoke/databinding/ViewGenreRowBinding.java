/*
 * Wraps the view_genre_row layout: a RelativeLayout root holding a single AppCompatTextView,
 * txtType. inflate builds the tree and passes it to bind. bind looks up txtType below the root and
 * throws a NullPointerException naming the id if it is absent; otherwise the private constructor
 * stores both views.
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

public final class ViewGenreRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView txtType;

  private ViewGenreRowBinding(@NonNull RelativeLayout rootView,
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
  public static ViewGenreRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGenreRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the parent's layout params still apply. The
    // view is attached afterwards only when asked; a null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.view_genre_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGenreRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtType;
      AppCompatTextView txtType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree with a different root type fails
      // with a ClassCastException.
      return new ViewGenreRowBinding((RelativeLayout) rootView, txtType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
