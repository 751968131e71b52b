/*
 * Wraps the view_genre_row_purple layout, with the same shape as ViewGenreRowBinding: a
 * RelativeLayout root and one AppCompatTextView, txtType. inflate passes the new tree to bind.
 * bind throws a NullPointerException naming txtType's id when that view is missing, so a returned
 * binding always holds both views.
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

public final class ViewGenreRowPurpleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView txtType;

  private ViewGenreRowPurpleBinding(@NonNull RelativeLayout rootView,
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
  public static ViewGenreRowPurpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGenreRowPurpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent can still supply layout params. The view is added
    // to parent afterwards only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_genre_row_purple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGenreRowPurpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtType;
      AppCompatTextView txtType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a RelativeLayout fails here with a
      // ClassCastException.
      return new ViewGenreRowPurpleBinding((RelativeLayout) rootView, txtType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
