/*
 * Binds the verification fragment layout to fields for a back image and its container, title and
 * message texts, a next button and a next message, an OtpView inside a LinearLayout, a
 * CircularProgressIndicator, a plain View and RelativeLayout containers. The inflate overloads
 * create the view tree and pass its root to bind. bind looks up twelve children in a fixed order,
 * casts each one and calls the private constructor only if all are present. The first missing
 * child stops the sequence and is thrown as a NullPointerException naming its resource, so a
 * constructed binding never holds a null field.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.customviews.OtpView;

public final class FragmentVerificationBinding implements ViewBinding {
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

  /**
   * Typed as plain View, so bind accepts any widget class under this id without casting.
   */
  @NonNull
  public final View lockUIView;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView nextButton;

  @NonNull
  public final AppCompatTextView nextMessage;

  /**
   * bind casts the view found under this id to OtpView, so the layout must declare that class
   * there.
   */
  @NonNull
  public final OtpView otpView;

  @NonNull
  public final LinearLayout otpViewLayout;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Private, so instances come only from bind after all twelve lookups have succeeded.
   */
  private FragmentVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull RelativeLayout backLayout,
      @NonNull RelativeLayout bottomLayout,
      @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull View lockUIView,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView nextButton,
      @NonNull AppCompatTextView nextMessage, @NonNull OtpView otpView,
      @NonNull LinearLayout otpViewLayout, @NonNull AppCompatTextView title,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backLayout = backLayout;
    this.bottomLayout = bottomLayout;
    this.circularProgressIndicator = circularProgressIndicator;
    this.lockUIView = lockUIView;
    this.message = message;
    this.nextButton = nextButton;
    this.nextMessage = nextMessage;
    this.otpView = otpView;
    this.otpViewLayout = otpViewLayout;
    this.title = title;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned detached and without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the returned view is the layout root; with true, inflate
    // would return parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_verification, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because the root is added to it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the earliest is
      // reported: if backButton and otpView are both absent, the message names backButton.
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
      CircularProgressIndicator circularProgressIndicator =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.lockUIView;
      // No cast here, since the lockUIView field is a plain View.
      View lockUIView = ViewBindings.findChildViewById(rootView, id);
      if (lockUIView == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AppCompatTextView nextButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextMessage;
      AppCompatTextView nextMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nextMessage == null) {
        break missingId;
      }

      id = R.id.otpView;
      // A view with this id of another class fails this cast with ClassCastException rather than
      // the missing-view message.
      OtpView otpView = (OtpView) ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.otpViewLayout;
      LinearLayout otpViewLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otpViewLayout == null) {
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

      // Reached only when all twelve lookups succeeded; the root cast requires the layout's top
      // view to be a RelativeLayout.
      return new FragmentVerificationBinding((RelativeLayout) rootView, backButton, backLayout,
          bottomLayout, circularProgressIndicator, lockUIView, message, nextButton, nextMessage,
          otpView, otpViewLayout, title, topLayout);
    }
    // id holds the value assigned just before the failed lookup; with every earlier child present
    // and topLayout absent, it is R.id.topLayout, and getResourceName yields its package:id/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
