/*
 * Binds the nine required views of the audio-only image picker dialog under a RelativeLayout root.
 * These are two plain Views named top and bottom, a close ImageView, and pairs of RelativeLayouts
 * for the take-photo, gallery and remove entries. inflate produces the root view and passes it to
 * bind. bind resolves every id before calling the private constructor, so a caller gets either all
 * nine fields filled or an exception.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class EditorAudioOnlyImagePickerDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so a widget of any class may carry this id without a cast failure.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final ImageView closeButton;

  /**
   * Declared as a RelativeLayout, so bind casts the view found under removeIV to RelativeLayout.
   * Any other class there throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout removeIV;

  @NonNull
  public final RelativeLayout removeLayout;

  @NonNull
  public final RelativeLayout selectFromGalleryIV;

  @NonNull
  public final RelativeLayout selectFromGalleryLayout;

  @NonNull
  public final RelativeLayout takePhotoLayout;

  @NonNull
  public final RelativeLayout takePhotoLayoutIV;

  @NonNull
  public final View top;

  private EditorAudioOnlyImagePickerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottom, @NonNull ImageView closeButton, @NonNull RelativeLayout removeIV,
      @NonNull RelativeLayout removeLayout, @NonNull RelativeLayout selectFromGalleryIV,
      @NonNull RelativeLayout selectFromGalleryLayout, @NonNull RelativeLayout takePhotoLayout,
      @NonNull RelativeLayout takePhotoLayoutIV, @NonNull View top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.closeButton = closeButton;
    this.removeIV = removeIV;
    this.removeLayout = removeLayout;
    this.selectFromGalleryIV = selectFromGalleryIV;
    this.selectFromGalleryLayout = selectFromGalleryLayout;
    this.takePhotoLayout = takePhotoLayout;
    this.takePhotoLayoutIV = takePhotoLayoutIV;
    this.top = top;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorAudioOnlyImagePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the dialog root, with parent
   * contributing only LayoutParams. The root is added to parent by hand only when attachToParent
   * is true, and a null parent in that case fails at addView.
   */
  @NonNull
  public static EditorAudioOnlyImagePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editor_audio_only_image_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorAudioOnlyImagePickerDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // The search runs from bottom to top in field order, and the first missing view ends it. If
    // closeButton and top are both absent, only closeButton is named and top is never searched.
    missingId: {
      id = R.id.bottom;
      // No cast is applied, so this step fails only when no view carries the id.
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.removeIV;
      RelativeLayout removeIV = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (removeIV == null) {
        break missingId;
      }

      id = R.id.removeLayout;
      RelativeLayout removeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (removeLayout == null) {
        break missingId;
      }

      id = R.id.selectFromGalleryIV;
      RelativeLayout selectFromGalleryIV = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectFromGalleryIV == null) {
        break missingId;
      }

      id = R.id.selectFromGalleryLayout;
      RelativeLayout selectFromGalleryLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectFromGalleryLayout == null) {
        break missingId;
      }

      id = R.id.takePhotoLayout;
      RelativeLayout takePhotoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (takePhotoLayout == null) {
        break missingId;
      }

      id = R.id.takePhotoLayoutIV;
      RelativeLayout takePhotoLayoutIV = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (takePhotoLayoutIV == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast. The argument order must match the
      // constructor, because seven of the parameters share the RelativeLayout type and a swap
      // would still compile.
      return new EditorAudioOnlyImagePickerDialogBinding((RelativeLayout) rootView, bottom,
          closeButton, removeIV, removeLayout, selectFromGalleryIV, selectFromGalleryLayout,
          takePhotoLayout, takePhotoLayoutIV, top);
    }
    // getResourceName gives package:type/entry. A missing takePhotoLayoutIV produces "Missing
    // required view with ID: com.telrevo.karaoke:id/takePhotoLayoutIV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
