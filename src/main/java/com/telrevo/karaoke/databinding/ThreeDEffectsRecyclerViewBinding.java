/*
 * Keeps typed references to the views of the three_d_effects_recycler_view layout: a recycler
 * view, a none option, a separator and a back-to-categories control in its frame. inflate builds
 * the layout and passes the root to bind, which finds each child by id in order. If any child is
 * missing, bind throws a NullPointerException naming that id. The layout3dEffects field is the
 * root itself rather than a looked-up child.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ThreeDEffectsRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView button3dEffectNone;

  @NonNull
  public final Button button3dEffectsArrowBackToCategories;

  @NonNull
  public final ImageView buttonSeparator;

  @NonNull
  public final FrameLayout lay3dEffectsArrowBackToCategories;

  /**
   * Not looked up by id: bind assigns the root here, so this is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout3dEffects;

  @NonNull
  public final RecyclerView threeDEffectsRecyclerView;

  /**
   * Private; bind is the only caller and supplies only non-null views.
   */
  private ThreeDEffectsRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView button3dEffectNone,
      @NonNull Button button3dEffectsArrowBackToCategories, @NonNull ImageView buttonSeparator,
      @NonNull FrameLayout lay3dEffectsArrowBackToCategories,
      @NonNull ConstraintLayout layout3dEffects, @NonNull RecyclerView threeDEffectsRecyclerView) {
    this.rootView = rootView;
    this.button3dEffectNone = button3dEffectNone;
    this.button3dEffectsArrowBackToCategories = button3dEffectsArrowBackToCategories;
    this.buttonSeparator = buttonSeparator;
    this.lay3dEffectsArrowBackToCategories = lay3dEffectsArrowBackToCategories;
    this.layout3dEffects = layout3dEffects;
    this.threeDEffectsRecyclerView = threeDEffectsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeDEffectsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeDEffectsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand below, so the returned root is always the
    // layout's ConstraintLayout. A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.three_d_effects_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeDEffectsRecyclerViewBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved; the failure path below reads it to name the first missing
    // view.
    int id;
    missingId: {
      id = R.id.button_3d_effect_none;
      ImageView button3dEffectNone = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (button3dEffectNone == null) {
        break missingId;
      }

      id = R.id.button_3d_effects_arrow_back_to_categories;
      Button button3dEffectsArrowBackToCategories = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button3dEffectsArrowBackToCategories == null) {
        break missingId;
      }

      id = R.id.button_separator;
      ImageView buttonSeparator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSeparator == null) {
        break missingId;
      }

      id = R.id.lay_3d_effects_arrow_back_to_categories;
      FrameLayout lay3dEffectsArrowBackToCategories = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lay3dEffectsArrowBackToCategories == null) {
        break missingId;
      }

      // Placed between lookups but does not touch id, since the root cannot be missing. A root
      // that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout layout3dEffects = (ConstraintLayout) rootView;

      id = R.id.three_d_effects_recycler_view;
      RecyclerView threeDEffectsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (threeDEffectsRecyclerView == null) {
        break missingId;
      }

      // Runs only when all five id lookups found a view.
      return new ThreeDEffectsRecyclerViewBinding((ConstraintLayout) rootView, button3dEffectNone,
          button3dEffectsArrowBackToCategories, buttonSeparator, lay3dEffectsArrowBackToCategories,
          layout3dEffects, threeDEffectsRecyclerView);
    }
    // Builds the message from the resource name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
