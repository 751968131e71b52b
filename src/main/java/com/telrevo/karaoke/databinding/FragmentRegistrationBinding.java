/*
 * Binds the registration fragment layout to fields for ten child views plus its RelativeLayout
 * root. The inflate overloads create the view tree and pass its root to bind. bind looks up each
 * child in a fixed order and casts it to RelativeLayout, ImageView or AppCompatTextView. It calls
 * the private constructor only when all ten children are found. The first failed lookup stops the
 * sequence and becomes a NullPointerException naming that resource, so no binding holds a null
 * field.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class FragmentRegistrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final RelativeLayout facebookLayout;

  @NonNull
  public final RelativeLayout googleLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final AppCompatTextView skip;

  @NonNull
  public final AppCompatTextView termsAndPrivacy;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Private, so instances are built only by bind once every child has been found.
   */
  private FragmentRegistrationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull RelativeLayout emailLayout, @NonNull RelativeLayout facebookLayout,
      @NonNull RelativeLayout googleLayout, @NonNull ImageView logo,
      @NonNull RelativeLayout phoneLayout, @NonNull AppCompatTextView skip,
      @NonNull AppCompatTextView termsAndPrivacy, @NonNull AppCompatTextView title,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.emailLayout = emailLayout;
    this.facebookLayout = facebookLayout;
    this.googleLayout = googleLayout;
    this.logo = logo;
    this.phoneLayout = phoneLayout;
    this.skip = skip;
    this.termsAndPrivacy = termsAndPrivacy;
    this.title = title;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and without
    // layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; with true, inflate
    // would return parent itself, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since the root is added to it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported when several are missing: if both
      // arrow and logo are absent, the break happens at arrow and only arrow's name appears.
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      RelativeLayout emailLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.facebookLayout;
      RelativeLayout facebookLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (facebookLayout == null) {
        break missingId;
      }

      id = R.id.googleLayout;
      RelativeLayout googleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (googleLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      RelativeLayout phoneLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.skip;
      AppCompatTextView skip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.termsAndPrivacy;
      // A view with this id that is not an AppCompatTextView fails this cast with
      // ClassCastException instead of producing the missing-view message.
      AppCompatTextView termsAndPrivacy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast requires the layout's top view
      // to be a RelativeLayout.
      return new FragmentRegistrationBinding((RelativeLayout) rootView, arrow, emailLayout,
          facebookLayout, googleLayout, logo, phoneLayout, skip, termsAndPrivacy, title, topLayout);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
