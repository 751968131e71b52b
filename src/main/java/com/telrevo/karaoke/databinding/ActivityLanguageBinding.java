/*
 * Binds the language screen's OK button, header and language list under a ConstraintLayout root.
 * Either inflate overload inflates R.layout.activity_language and passes the root to bind. bind
 * checks the three children in order and either constructs the binding or throws a
 * NullPointerException naming the first absent view.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * A RecyclerView, so the caller must still give it an adapter and layout manager before it shows
   * any rows.
   */
  @NonNull
  public final RecyclerView rvLanguage;

  private ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnOk, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvLanguage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.rlHeader = rlHeader;
    this.rvLanguage = rvLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params; attachment, when asked
    // for, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a failed lookup leaves its own ID here for the message.
    int id;
    missingId: {
      // Order of checks: btnOk, then rlHeader, then rvLanguage. If only rvLanguage is absent, the
      // first two succeed and the message names rvLanguage.
      id = R.id.btnOk;
      AppCompatButton btnOk = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rvLanguage;
      RecyclerView rvLanguage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after all three lookups, so a root of the wrong type
      // fails only once the children are found.
      return new ActivityLanguageBinding((ConstraintLayout) rootView, btnOk, rlHeader, rvLanguage);
    }
    // getResourceName gives the package:type/name form of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
