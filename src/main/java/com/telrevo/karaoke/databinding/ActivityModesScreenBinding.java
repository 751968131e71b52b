/*
 * Binds the modes screen: back controls, a bar, a nested background-task binding, a progress
 * indicator, two text lines, a next button and a list, under a RelativeLayout root. The inflate
 * overloads inflate R.layout.activity_modes_screen and pass the root to bind. bind resolves ten
 * children in a fixed order and wraps the bgTask view in its own binding. It returns the full
 * binding only when every lookup succeeds and otherwise throws, naming the first absent ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class ActivityModesScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final RelativeLayout barLayout;

  /**
   * A nested binding for the bgTask entry, so its inner views are reached through this object
   * rather than as direct fields.
   */
  @NonNull
  public final BgTaskLayoutBinding bgTask;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final AppCompatTextView firstLine;

  @NonNull
  public final AppCompatTextView nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView secondLine;

  /**
   * Private; bind supplies the arguments only after checking each one is present.
   */
  private ActivityModesScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull RelativeLayout backLayout,
      @NonNull RelativeLayout barLayout, @NonNull BgTaskLayoutBinding bgTask,
      @NonNull RelativeLayout bottomLayout,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull AppCompatTextView firstLine, @NonNull AppCompatTextView nextButton,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView secondLine) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backLayout = backLayout;
    this.barLayout = barLayout;
    this.bgTask = bgTask;
    this.bottomLayout = bottomLayout;
    this.circularProgressIndicator = circularProgressIndicator;
    this.firstLine = firstLine;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.secondLine = secondLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params; the manual addView below attaches it
    // on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_modes_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModesScreenBinding bind(@NonNull View rootView) {
    // Tracks the ID of the latest lookup so the failure message can name it.
    int id;
    missingId: {
      // Lookups run in this order; the first null breaks out. For example, if backButton and
      // backLayout are present but barLayout is absent, id is R.id.barLayout when the message is
      // built.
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

      id = R.id.barLayout;
      RelativeLayout barLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.bgTask;
      // Found as a plain View because it serves only as the root handed to
      // BgTaskLayoutBinding.bind.
      View bgTask = ViewBindings.findChildViewById(rootView, id);
      if (bgTask == null) {
        break missingId;
      }
      // Bound before the later lookups, and anything this nested call throws passes straight out
      // of this method, before any later missing view is checked.
      BgTaskLayoutBinding binding_bgTask = BgTaskLayoutBinding.bind(bgTask);

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.firstLine;
      AppCompatTextView firstLine = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AppCompatTextView nextButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // A RecyclerView that the caller must still give an adapter and layout manager before it
      // shows items.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.secondLine;
      AppCompatTextView secondLine = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout comes last, after all ten lookups and the nested
      // bind have succeeded.
      return new ActivityModesScreenBinding((RelativeLayout) rootView, backButton, backLayout,
          barLayout, binding_bgTask, bottomLayout, circularProgressIndicator, firstLine, nextButton,
          recyclerView, secondLine);
    }
    // Only a break reaches here; getResourceName converts the failed id into its package:type/name
    // form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
