/*
 * Builds or wraps voice_effects_recycler_view, a ConstraintLayout holding the effects
 * RecyclerView, a "none" effect image, a separator image, and a back-to-categories Button inside a
 * FrameLayout. bind resolves five child ids in order and throws a NullPointerException naming the
 * first one missing. The sixth reference, layoutVoiceEffects, is the root itself rather than a
 * looked-up child. Both inflate overloads end in bind, and the private constructor guarantees
 * every field is set.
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

public final class VoiceEffectsRecyclerViewBinding implements ViewBinding {
  /**
   * Same object as layoutVoiceEffects, because bind passes the root cast to ConstraintLayout for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonSeparator;

  @NonNull
  public final ImageView buttonVoiceEffectNone;

  @NonNull
  public final Button buttonVoiceEffectsArrowBackToCategories;

  @NonNull
  public final FrameLayout layVoiceEffectsArrowBackToCategories;

  /**
   * Never searched for: it is the root view, so it is always present once bind gets past its
   * casts.
   */
  @NonNull
  public final ConstraintLayout layoutVoiceEffects;

  @NonNull
  public final RecyclerView voiceEffectsRecyclerView;

  private VoiceEffectsRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonSeparator, @NonNull ImageView buttonVoiceEffectNone,
      @NonNull Button buttonVoiceEffectsArrowBackToCategories,
      @NonNull FrameLayout layVoiceEffectsArrowBackToCategories,
      @NonNull ConstraintLayout layoutVoiceEffects, @NonNull RecyclerView voiceEffectsRecyclerView) {
    this.rootView = rootView;
    this.buttonSeparator = buttonSeparator;
    this.buttonVoiceEffectNone = buttonVoiceEffectNone;
    this.buttonVoiceEffectsArrowBackToCategories = buttonVoiceEffectsArrowBackToCategories;
    this.layVoiceEffectsArrowBackToCategories = layVoiceEffectsArrowBackToCategories;
    this.layoutVoiceEffects = layoutVoiceEffects;
    this.voiceEffectsRecyclerView = voiceEffectsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceEffectsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceEffectsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply. The view is added to parent
    // afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.voice_effects_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceEffectsRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. After a break it therefore names the missing view. For
    // example, a layout lacking both the separator and the RecyclerView reports button_separator,
    // because it comes first.
    missingId: {
      id = R.id.button_separator;
      ImageView buttonSeparator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSeparator == null) {
        break missingId;
      }

      id = R.id.button_voice_effect_none;
      ImageView buttonVoiceEffectNone = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonVoiceEffectNone == null) {
        break missingId;
      }

      id = R.id.button_voice_effects_arrow_back_to_categories;
      Button buttonVoiceEffectsArrowBackToCategories = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonVoiceEffectsArrowBackToCategories == null) {
        break missingId;
      }

      id = R.id.lay_voice_effects_arrow_back_to_categories;
      FrameLayout layVoiceEffectsArrowBackToCategories = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layVoiceEffectsArrowBackToCategories == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the last found id. A root that is not a
      // ConstraintLayout fails with a ClassCastException rather than the missing-view exception.
      ConstraintLayout layoutVoiceEffects = (ConstraintLayout) rootView;

      id = R.id.voice_effects_recycler_view;
      RecyclerView voiceEffectsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (voiceEffectsRecyclerView == null) {
        break missingId;
      }

      return new VoiceEffectsRecyclerViewBinding((ConstraintLayout) rootView, buttonSeparator,
          buttonVoiceEffectNone, buttonVoiceEffectsArrowBackToCategories,
          layVoiceEffectsArrowBackToCategories, layoutVoiceEffects, voiceEffectsRecyclerView);
    }
    // getResourceName gives the id's full package:type/entry name, which is what appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
