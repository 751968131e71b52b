/*
 * Binds the fragment_identification layout, exposing twenty child views as non-null final fields
 * beside the RelativeLayout root. They are two AppCompatEditTexts, six AppCompatTextViews, two
 * ImageViews, seven RelativeLayouts, a CircularProgressIndicator and two plain Views. Both inflate
 * overloads build the tree and hand it to bind, which resolves all twenty ids in alphabetical
 * field order and only then calls the private constructor. The first missing id stops the search
 * and is reported by a NullPointerException carrying its resource name, so a partly bound instance
 * is never returned.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class FragmentIdentificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final AppCompatEditText email;

  @NonNull
  public final RelativeLayout emailEditTextLayout;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final AppCompatTextView emailMessage;

  @NonNull
  public final AppCompatTextView emailTitle;

  /**
   * Declared as View rather than a subclass, so bind only checks that it exists and never casts
   * it.
   */
  @NonNull
  public final View lockUIView;

  @NonNull
  public final AppCompatTextView nextButton;

  @NonNull
  public final AppCompatEditText phone;

  @NonNull
  public final AppCompatTextView phoneCountryCode;

  @NonNull
  public final ImageView phoneCountryCodeArrow;

  @NonNull
  public final RelativeLayout phoneEditTextLayout;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final AppCompatTextView phoneMessage;

  /**
   * Also a plain View, so any view class declared under this id satisfies the binding.
   */
  @NonNull
  public final View phoneSeparate;

  @NonNull
  public final AppCompatTextView phoneTitle;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Private so that instances come only from bind, after all twenty lookups have returned non-null
   * views.
   */
  private FragmentIdentificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull RelativeLayout backLayout,
      @NonNull RelativeLayout bottomLayout,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull AppCompatEditText email, @NonNull RelativeLayout emailEditTextLayout,
      @NonNull RelativeLayout emailLayout, @NonNull AppCompatTextView emailMessage,
      @NonNull AppCompatTextView emailTitle, @NonNull View lockUIView,
      @NonNull AppCompatTextView nextButton, @NonNull AppCompatEditText phone,
      @NonNull AppCompatTextView phoneCountryCode, @NonNull ImageView phoneCountryCodeArrow,
      @NonNull RelativeLayout phoneEditTextLayout, @NonNull RelativeLayout phoneLayout,
      @NonNull AppCompatTextView phoneMessage, @NonNull View phoneSeparate,
      @NonNull AppCompatTextView phoneTitle, @NonNull RelativeLayout topLayout) {
    // Assignments only. No view is checked here because bind has already rejected any null lookup.
    this.rootView = rootView;
    this.backButton = backButton;
    this.backLayout = backLayout;
    this.bottomLayout = bottomLayout;
    this.circularProgressIndicator = circularProgressIndicator;
    this.email = email;
    this.emailEditTextLayout = emailEditTextLayout;
    this.emailLayout = emailLayout;
    this.emailMessage = emailMessage;
    this.emailTitle = emailTitle;
    this.lockUIView = lockUIView;
    this.nextButton = nextButton;
    this.phone = phone;
    this.phoneCountryCode = phoneCountryCode;
    this.phoneCountryCodeArrow = phoneCountryCodeArrow;
    this.phoneEditTextLayout = phoneEditTextLayout;
    this.phoneLayout = phoneLayout;
    this.phoneMessage = phoneMessage;
    this.phoneSeparate = phoneSeparate;
    this.phoneTitle = phoneTitle;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is built without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching is done manually below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_identification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated trees and existing trees both go through bind, so they pass the same
    // checks.
    return bind(root);
  }

  @NonNull
  public static FragmentIdentificationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If both backButton and topLayout were absent, the error would name backButton, since it is
      // looked up first and topLayout last.
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backLayout;
      RelativeLayout backLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      // The search is limited to the descendants of this root, so a view with the same id in
      // another inflated layout is not picked up.
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.email;
      // The cast fails with a ClassCastException if the view under this id is not an
      // AppCompatEditText or a subclass of it.
      AppCompatEditText email = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailEditTextLayout;
      RelativeLayout emailEditTextLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailEditTextLayout == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      RelativeLayout emailLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailMessage;
      AppCompatTextView emailMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailMessage == null) {
        break missingId;
      }

      id = R.id.emailTitle;
      AppCompatTextView emailTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.lockUIView;
      // A plain View lookup with no cast, so only absence aborts the binding.
      View lockUIView = ViewBindings.findChildViewById(rootView, id);
      if (lockUIView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      // nextButton is bound as an AppCompatTextView, not a Button, so the cast accepts only that
      // class or its subclasses.
      AppCompatTextView nextButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.phone;
      AppCompatEditText phone = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneCountryCode;
      // phoneCountryCode is likewise an AppCompatTextView. Only email and phone are EditText
      // subclasses in this binding.
      AppCompatTextView phoneCountryCode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryCode == null) {
        break missingId;
      }

      id = R.id.phoneCountryCodeArrow;
      ImageView phoneCountryCodeArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryCodeArrow == null) {
        break missingId;
      }

      id = R.id.phoneEditTextLayout;
      RelativeLayout phoneEditTextLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneEditTextLayout == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      RelativeLayout phoneLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneMessage;
      AppCompatTextView phoneMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneMessage == null) {
        break missingId;
      }

      id = R.id.phoneSeparate;
      View phoneSeparate = ViewBindings.findChildViewById(rootView, id);
      if (phoneSeparate == null) {
        break missingId;
      }

      id = R.id.phoneTitle;
      AppCompatTextView phoneTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only after all twenty checks pass, so each argument is non-null. The root cast
      // still throws if the layout root is not a RelativeLayout.
      return new FragmentIdentificationBinding((RelativeLayout) rootView, backButton, backLayout,
          bottomLayout, circularProgressIndicator, email, emailEditTextLayout, emailLayout,
          emailMessage, emailTitle, lockUIView, nextButton, phone, phoneCountryCode,
          phoneCountryCodeArrow, phoneEditTextLayout, phoneLayout, phoneMessage, phoneSeparate,
          phoneTitle, topLayout);
    }
    // getResourceName maps the failed int id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
