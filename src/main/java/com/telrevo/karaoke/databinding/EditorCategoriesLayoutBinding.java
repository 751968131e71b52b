/*
 * Binds the editor category layout under a ConstraintLayout root: twelve required views in all.
 * There are four Buttons (3d, adjust, voice effects, volume), four LinearLayouts (3d, sync, voice,
 * volume) and four TextViews that follow the buttons' names. inflate creates the root and hands it
 * to bind. bind looks up each snake_case id, for example button_3d, and puts the result in a
 * camelCase field, button3d. The private constructor runs only after all twelve are found.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class EditorCategoriesLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, and none is null once bind
   * has returned.
   */
  @NonNull
  public final Button button3d;

  @NonNull
  public final Button buttonAdjust;

  @NonNull
  public final Button buttonVoiceEffects;

  @NonNull
  public final Button buttonVolume;

  @NonNull
  public final LinearLayout linearLayout3d;

  @NonNull
  public final LinearLayout linearLayoutSync;

  @NonNull
  public final LinearLayout linearLayoutVoice;

  @NonNull
  public final LinearLayout linearLayoutVolume;

  @NonNull
  public final TextView textView3d;

  @NonNull
  public final TextView textViewAdjust;

  @NonNull
  public final TextView textViewVoiceEffects;

  @NonNull
  public final TextView textViewVolume;

  /**
   * Takes the views in three groups of four same-typed parameters. Swapping two Buttons or two
   * TextViews in a call would compile but bind the wrong views.
   */
  private EditorCategoriesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button3d, @NonNull Button buttonAdjust, @NonNull Button buttonVoiceEffects,
      @NonNull Button buttonVolume, @NonNull LinearLayout linearLayout3d,
      @NonNull LinearLayout linearLayoutSync, @NonNull LinearLayout linearLayoutVoice,
      @NonNull LinearLayout linearLayoutVolume, @NonNull TextView textView3d,
      @NonNull TextView textViewAdjust, @NonNull TextView textViewVoiceEffects,
      @NonNull TextView textViewVolume) {
    this.rootView = rootView;
    this.button3d = button3d;
    this.buttonAdjust = buttonAdjust;
    this.buttonVoiceEffects = buttonVoiceEffects;
    this.buttonVolume = buttonVolume;
    this.linearLayout3d = linearLayout3d;
    this.linearLayoutSync = linearLayoutSync;
    this.linearLayoutVoice = linearLayoutVoice;
    this.linearLayoutVolume = linearLayoutVolume;
    this.textView3d = textView3d;
    this.textViewAdjust = textViewAdjust;
    this.textViewVoiceEffects = textViewVoiceEffects;
    this.textViewVolume = textViewVolume;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorCategoriesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached so the call returns its ConstraintLayout root, with parent
   * used only for LayoutParams. The root is added to parent afterwards only when attachToParent is
   * true, which requires parent to be non-null.
   */
  @NonNull
  public static EditorCategoriesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editor_categories_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorCategoriesLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Lookup order is buttons, then linear layouts, then text views, and the first missing view
    // ends the block. If both linear_layout_sync (sixth) and text_view_adjust (tenth) are absent,
    // only linear_layout_sync is reported.
    missingId: {
      id = R.id.button_3d;
      Button button3d = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button3d == null) {
        break missingId;
      }

      id = R.id.button_adjust;
      Button buttonAdjust = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonAdjust == null) {
        break missingId;
      }

      id = R.id.button_voice_effects;
      Button buttonVoiceEffects = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonVoiceEffects == null) {
        break missingId;
      }

      id = R.id.button_volume;
      Button buttonVolume = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonVolume == null) {
        break missingId;
      }

      id = R.id.linear_layout_3d;
      LinearLayout linearLayout3d = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3d == null) {
        break missingId;
      }

      id = R.id.linear_layout_sync;
      LinearLayout linearLayoutSync = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSync == null) {
        break missingId;
      }

      id = R.id.linear_layout_voice;
      LinearLayout linearLayoutVoice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutVoice == null) {
        break missingId;
      }

      id = R.id.linear_layout_volume;
      LinearLayout linearLayoutVolume = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutVolume == null) {
        break missingId;
      }

      id = R.id.text_view_3d;
      // Each found view is cast to its declared type, so a view with this id that is not a
      // TextView throws ClassCastException rather than the missing-view error.
      TextView textView3d = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3d == null) {
        break missingId;
      }

      id = R.id.text_view_adjust;
      TextView textViewAdjust = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewAdjust == null) {
        break missingId;
      }

      id = R.id.text_view_voice_effects;
      TextView textViewVoiceEffects = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewVoiceEffects == null) {
        break missingId;
      }

      id = R.id.text_view_volume;
      TextView textViewVolume = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewVolume == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. The argument order must follow the
      // constructor's three groups exactly.
      return new EditorCategoriesLayoutBinding((ConstraintLayout) rootView, button3d, buttonAdjust,
          buttonVoiceEffects, buttonVolume, linearLayout3d, linearLayoutSync, linearLayoutVoice,
          linearLayoutVolume, textView3d, textViewAdjust, textViewVoiceEffects, textViewVolume);
    }
    // The message uses the id's snake_case resource name, not the field name. A missing volume
    // label reads "Missing required view with ID: com.telrevo.karaoke:id/text_view_volume".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
