/*
 * Holds the action and result codes used by the billing screens and gives static ways to open
 * them. The openBilling overloads fill in defaults down to the five-argument form. That form opens
 * the Fenteno activity when remote config enables it, and otherwise starts BillingActivityDynamic
 * for a result. Also builds Glide URLs with a stored cookie header and shows the two billing
 * dialog fragments, ignoring any exception.
 */
package com.telrevo.karaoke.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.fenteno.FentenoUtilities;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.utils.DataUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class BillingUtilities {
  /**
   * Result codes returned by the five-argument openBilling.
   */
  public static final int OPEN_BILLING_DEFAULT = 1;
  public static final int OPEN_BILLING_FENTENO = 2;

  /**
   * Action codes passed as extraAction and to both dialogs; the two-argument openBilling uses
   * ACTION_NONE.
   */
  public static final int ACTION_NONE = -1;
  public static final int ACTION_SAVE_RECORDING_MOVING_TO_EDITOR = 1;
  public static final int ACTION_CLICK_TRIM_FULL_SONG = 2;
  public static final int ACTION_CLICK_TRIM_DONE = 3;

  /**
   * Discards the result code and logs any exception.
   */
  public static void openBilling(Activity activity, String extraTopic) {
    try {
      openBilling(activity, extraTopic, ACTION_NONE);
    }
    catch (Exception e) {
      Utilities.logCat(e.toString());
    }
  }

  public static int openBilling(Activity activity, String extraTopic, int extraAction) {
    return openBilling(activity, extraTopic, extraAction, false);
  }

  public static int openBilling(Activity activity, String extraTopic, int extraAction, boolean isFromRemoteConfig) {
    return openBilling(activity, extraTopic, extraAction, isFromRemoteConfig, null);
  }

  /**
   * Returns OPEN_BILLING_FENTENO only when the remote-config path is taken and the action is
   * ACTION_SAVE_RECORDING_MOVING_TO_EDITOR. Every other outcome returns OPEN_BILLING_DEFAULT, even
   * if neither activity could start.
   */
  public static int openBilling(Activity activity, String extraTopic, int extraAction, boolean isFromRemoteConfig, String contentID) {
    // If reading the remote-config flag or opening Fenteno throws, the error is logged and the
    // default billing activity is opened instead.
    try {
      if (RemoteConfigLocalUtilities.getRCLSdk(activity).isFentenoEnabled()) {
        FentenoUtilities.openFentenoActivity(activity, isFromRemoteConfig, contentID);

        return extraAction == ACTION_SAVE_RECORDING_MOVING_TO_EDITOR ? OPEN_BILLING_FENTENO : OPEN_BILLING_DEFAULT;
      }
    }
    catch (Exception e) {
      Utilities.logCat(e.toString());
    }

    try {
      // The topic and action go to BillingActivityDynamic as extras; the caller's activity gets
      // the result under request code 14000.
      Intent intent = new Intent(activity, BillingActivityDynamic.class);

      intent.putExtra("extraTopic", extraTopic);
      intent.putExtra("extraAction", extraAction);

      activity.startActivityForResult(intent, 14000);
    }
    catch (Exception e) {
      Utilities.logCat(e.toString());
    }

    return OPEN_BILLING_DEFAULT;
  }

  /**
   * Returns null for an empty url, or when reading the cookie or building the headers throws.
   * Otherwise it returns the url with a header named by Utilities.COOKIE, whose value is the
   * cookie DataUtils returns for the vipFeaturesDistributionPath key.
   */
  public static GlideUrl getGlideUrl(Context context, String url) {
    if (!Utilities.isNotEmpty(url)) {
      return null;
    }

    try {
      String cookie = DataUtils.getCookieFromSharedPreferences(context, context.getString(R.string.vipFeaturesDistributionPath));

      LazyHeaders.Builder builder = new LazyHeaders.Builder();

      builder.addHeader(Utilities.COOKIE, cookie);

      LazyHeaders headers = builder.build();

      return new GlideUrl(url, headers);
    }
    catch (Exception e) {
      Utilities.logCat(e.toString());
    }

    return null;
  }

  public static String getVipFeaturesUrl(Context context) {
    return context.getString(R.string.vip_features_url);
  }

  /**
   * Any failure while building or showing the dialog is swallowed, so the caller gets no sign that
   * the dialog never appeared.
   */
  public static void openBillingDialogFragment(AppCompatActivity appCompatActivity, int action, BillingDialogFragment.BillingDialogFragmentListener billingDialogFragmentListener) {
    try {
      BillingDialogFragment billingDialogFragment = new BillingDialogFragment(appCompatActivity, action, billingDialogFragmentListener);

      billingDialogFragment.show(appCompatActivity.getSupportFragmentManager(), BillingDialogFragment.TAG);
    }
    catch (Exception e) {
    }
  }

  /**
   * Same as openBillingDialogFragment but for the VIP-features prompt; failures are likewise
   * ignored.
   */
  public static void openBillingMoveToDialogFragment(AppCompatActivity appCompatActivity, int action, BillingMoveToDialogFragment.BillingMoveToDialogFragmentListener billingMoveToDialogFragmentListener) {
    try {
      BillingMoveToDialogFragment billingMoveToDialogFragment = new BillingMoveToDialogFragment(appCompatActivity, action, billingMoveToDialogFragmentListener);

      billingMoveToDialogFragment.show(appCompatActivity.getSupportFragmentManager(), BillingMoveToDialogFragment.TAG);
    }
    catch (Exception e) {
    }
  }
}
