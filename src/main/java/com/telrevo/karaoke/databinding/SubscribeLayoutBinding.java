/*
 * Keeps typed references to the views of the subscribe_layout layout, including the period rows,
 * their labels, the continue control, a player view and a progress overlay. inflate builds the
 * layout and hands its root to bind, or a caller passes an existing root to bind directly. bind
 * looks up each required child by id in a fixed order and builds the instance only when all are
 * present. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id. The root itself serves as both getRoot and the background field.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class SubscribeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id. bind takes it from the root, so it is always the object getRoot returns.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final Button btnBackSubscribe;

  /**
   * Typed as AppCompatTextView although named like a button. The view with this id in the layout
   * must be that class or a subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnContinue;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final LinearLayout layContinueContainer;

  @NonNull
  public final LinearLayout layMonthly;

  @NonNull
  public final LinearLayout layPaymentPeriod;

  @NonNull
  public final RelativeLayout layPaymentPeriodAbove;

  @NonNull
  public final LinearLayout layWeekly;

  @NonNull
  public final LinearLayout layYearly;

  @NonNull
  public final AppCompatTextView mostPopular;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final RelativeLayout progressLayout;

  /**
   * Field name follows the id seperateLeft exactly, since the id spelling determines it.
   */
  @NonNull
  public final TextView seperateLeft;

  @NonNull
  public final TextView textViewPlayStoreEnabled;

  @NonNull
  public final TextView txtMonthly;

  @NonNull
  public final TextView txtMonthlyTitle;

  @NonNull
  public final TextView txtWeekly;

  @NonNull
  public final TextView txtYearly;

  @NonNull
  public final TextView txtYearlyTitle;

  /**
   * Private, so the only caller is bind, after every lookup has returned non-null.
   */
  private SubscribeLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background,
      @NonNull Button btnBackSubscribe, @NonNull AppCompatTextView btnContinue,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull LinearLayout layContinueContainer, @NonNull LinearLayout layMonthly,
      @NonNull LinearLayout layPaymentPeriod, @NonNull RelativeLayout layPaymentPeriodAbove,
      @NonNull LinearLayout layWeekly, @NonNull LinearLayout layYearly,
      @NonNull AppCompatTextView mostPopular, @NonNull PlayerView playerView,
      @NonNull TextView privacyPolicy, @NonNull RelativeLayout progressLayout,
      @NonNull TextView seperateLeft, @NonNull TextView textViewPlayStoreEnabled,
      @NonNull TextView txtMonthly, @NonNull TextView txtMonthlyTitle, @NonNull TextView txtWeekly,
      @NonNull TextView txtYearly, @NonNull TextView txtYearlyTitle) {
    this.rootView = rootView;
    this.background = background;
    this.btnBackSubscribe = btnBackSubscribe;
    this.btnContinue = btnContinue;
    this.circularProgressIndicator = circularProgressIndicator;
    this.layContinueContainer = layContinueContainer;
    this.layMonthly = layMonthly;
    this.layPaymentPeriod = layPaymentPeriod;
    this.layPaymentPeriodAbove = layPaymentPeriodAbove;
    this.layWeekly = layWeekly;
    this.layYearly = layYearly;
    this.mostPopular = mostPopular;
    this.playerView = playerView;
    this.privacyPolicy = privacyPolicy;
    this.progressLayout = progressLayout;
    this.seperateLeft = seperateLeft;
    this.textViewPlayStoreEnabled = textViewPlayStoreEnabled;
    this.txtMonthly = txtMonthly;
    this.txtMonthlyTitle = txtMonthlyTitle;
    this.txtWeekly = txtWeekly;
    this.txtYearly = txtYearly;
    this.txtYearlyTitle = txtYearlyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the result is detached and carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that addView below does the attaching. That lets the
    // parent supply layout params while bind still receives the layout's own root instead of
    // parent. A null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.subscribe_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeLayoutBinding bind(@NonNull View rootView) {
    // Every break below follows an assignment to id, which the compiler requires before the
    // failure path reads it. After a break, id is the lookup that came back null.
    int id;
    missingId: {
      // The root doubles as background, so no lookup or null check is needed. The cast still fails
      // with ClassCastException if the layout root is not a LinearLayout.
      LinearLayout background = (LinearLayout) rootView;

      // Lookups run in the order of the fields, so when several views are missing only the
      // earliest one in this sequence is reported.
      id = R.id.btn_back_subscribe;
      Button btnBackSubscribe = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnBackSubscribe == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      AppCompatTextView btnContinue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.lay_continue_container;
      LinearLayout layContinueContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layContinueContainer == null) {
        break missingId;
      }

      id = R.id.lay_monthly;
      LinearLayout layMonthly = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layMonthly == null) {
        break missingId;
      }

      id = R.id.lay_payment_period;
      LinearLayout layPaymentPeriod = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layPaymentPeriod == null) {
        break missingId;
      }

      id = R.id.lay_payment_period_above;
      RelativeLayout layPaymentPeriodAbove = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layPaymentPeriodAbove == null) {
        break missingId;
      }

      id = R.id.lay_weekly;
      LinearLayout layWeekly = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layWeekly == null) {
        break missingId;
      }

      id = R.id.lay_yearly;
      LinearLayout layYearly = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layYearly == null) {
        break missingId;
      }

      id = R.id.mostPopular;
      AppCompatTextView mostPopular = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mostPopular == null) {
        break missingId;
      }

      // Resolved like any other child; bind only finds and casts this view.
      id = R.id.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.seperateLeft;
      TextView seperateLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seperateLeft == null) {
        break missingId;
      }

      id = R.id.text_view_play_store_enabled;
      TextView textViewPlayStoreEnabled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayStoreEnabled == null) {
        break missingId;
      }

      id = R.id.txt_monthly;
      TextView txtMonthly = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMonthly == null) {
        break missingId;
      }

      id = R.id.txt_monthly_title;
      TextView txtMonthlyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMonthlyTitle == null) {
        break missingId;
      }

      id = R.id.txt_weekly;
      TextView txtWeekly = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtWeekly == null) {
        break missingId;
      }

      id = R.id.txt_yearly;
      TextView txtYearly = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtYearly == null) {
        break missingId;
      }

      id = R.id.txt_yearly_title;
      TextView txtYearlyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtYearlyTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-one children were found. The root is cast again for the
      // rootView field, giving the same object as background.
      return new SubscribeLayoutBinding((LinearLayout) rootView, background, btnBackSubscribe,
          btnContinue, circularProgressIndicator, layContinueContainer, layMonthly, layPaymentPeriod,
          layPaymentPeriodAbove, layWeekly, layYearly, mostPopular, playerView, privacyPolicy,
          progressLayout, seperateLeft, textViewPlayStoreEnabled, txtMonthly, txtMonthlyTitle,
          txtWeekly, txtYearly, txtYearlyTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message. An id
    // that no longer maps to a resource would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
