/*
 * Binds the registration form of the OTP entry layout: a LinearLayout root with four EditText
 * fields. It uses the same view ids as the other OTP binding but inflates its own layout resource.
 * bind checks only ids and types, so it accepts any LinearLayout root that has all four fields.
 * inflate passes the new root to bind, which throws at the first field not found and otherwise
 * returns an instance with final fields.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class OtpLayoutRegistrationBinding {
  /**
   * Returned by getRoot; it is the same object that bind also stores in the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final EditText otpFourEditText;

  @NonNull
  public final EditText otpOneEditText;

  @NonNull
  public final EditText otpThreeEditText;

  @NonNull
  public final EditText otpTwoEditText;

  @NonNull
  public final LinearLayout rootView;

  /**
   * Private, so every instance comes through bind with all four fields already found.
   */
  private OtpLayoutRegistrationBinding(@NonNull LinearLayout rootView_,
      @NonNull EditText otpFourEditText, @NonNull EditText otpOneEditText,
      @NonNull EditText otpThreeEditText, @NonNull EditText otpTwoEditText,
      @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.otpFourEditText = otpFourEditText;
    this.otpOneEditText = otpOneEditText;
    this.otpThreeEditText = otpThreeEditText;
    this.otpTwoEditText = otpTwoEditText;
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static OtpLayoutRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpLayoutRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the registration layout resource is inflated here. Passing parent with attachToRoot
    // false sizes the root for that parent, and attaching is done by addView when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.otp_layout_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpLayoutRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first failing lookup in the order four, one, three, two ends the block. For example,
    // with two and three both absent, id is left at R.id.otp_three_edit_text.
    missingId: {
      id = R.id.otp_four_edit_text;
      EditText otpFourEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.otp_four_edit_text);
      if (otpFourEditText == null) {
        break missingId;
      }

      id = R.id.otp_one_edit_text;
      EditText otpOneEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.otp_one_edit_text);
      if (otpOneEditText == null) {
        break missingId;
      }

      id = R.id.otp_three_edit_text;
      EditText otpThreeEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.otp_three_edit_text);
      if (otpThreeEditText == null) {
        break missingId;
      }

      id = R.id.otp_two_edit_text;
      EditText otpTwoEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.otp_two_edit_text);
      if (otpTwoEditText == null) {
        break missingId;
      }

      // Cast once more for the public field; both root references point to the same view.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new OtpLayoutRegistrationBinding((LinearLayout) rootView, otpFourEditText,
          otpOneEditText, otpThreeEditText, otpTwoEditText, rootLayout);
    }
    // The resource name turns the stored id into a readable name, so the exception names the
    // absent field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
