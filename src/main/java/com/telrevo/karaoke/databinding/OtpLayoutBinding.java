/*
 * Binds the four digit-entry fields of the OTP layout, whose root is a LinearLayout. Callers
 * inflate through inflate, which hands the new root to bind, or call bind on a root they already
 * have. bind finds the four EditTexts by id and throws at the first one missing. It returns an
 * instance that holds the root twice: once behind getRoot and once in the public rootView field.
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

public final class OtpLayoutBinding {
  /**
   * Backs getRoot. The trailing underscore keeps it apart from the public rootView field, which
   * bind fills with the very same object.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Fields follow id order, not entry order (four, one, three, two), so code that walks the digits
   * must pick each field by name.
   */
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

  private OtpLayoutBinding(@NonNull LinearLayout rootView_, @NonNull EditText otpFourEditText,
      @NonNull EditText otpOneEditText, @NonNull EditText otpThreeEditText,
      @NonNull EditText otpTwoEditText, @NonNull LinearLayout rootView) {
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
  public static OtpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout parameters suited to
    // the parent. The explicit addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.otp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go four, one, three, two. If only otp_one_edit_text is missing, the first lookup
    // passes, id becomes R.id.otp_one_edit_text and the block is left there.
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

      // The root needs no lookup. This value and the first constructor argument are the same cast
      // of rootView, so a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new OtpLayoutBinding((LinearLayout) rootView, otpFourEditText, otpOneEditText,
          otpThreeEditText, otpTwoEditText, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
