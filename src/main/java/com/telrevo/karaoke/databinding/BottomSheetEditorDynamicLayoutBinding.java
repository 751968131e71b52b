/*
 * Binds the bottom_sheet_editor_dynamic_layout tree, a FrameLayout root with eight required
 * children, into final typed fields. Two of those children are RecyclerViews. inflate creates the
 * tree and hands it to bind. bind looks up each id in a fixed order and constructs the binding
 * only after every lookup succeeds. The first id that is not found aborts the process with an
 * exception carrying its resource name.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class BottomSheetEditorDynamicLayoutBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, typed FrameLayout because bind casts the root to it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * One of two RecyclerView fields; it and presetRecyclerView come from distinct ids and are
   * separate views, each needing its own adapter setup by the caller.
   */
  @NonNull
  public final RecyclerView controllerRecyclerView;

  @NonNull
  public final RelativeLayout dynamicLayout;

  @NonNull
  public final RelativeLayout dynamicLayoutBottom;

  @NonNull
  public final RelativeLayout dynamicLayoutTop;

  @NonNull
  public final ImageView noneImage;

  @NonNull
  public final RelativeLayout noneLayout;

  @NonNull
  public final TextView noneName;

  @NonNull
  public final RecyclerView presetRecyclerView;

  /**
   * Private, so every instance comes from bind after all eight views are resolved.
   */
  private BottomSheetEditorDynamicLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView controllerRecyclerView, @NonNull RelativeLayout dynamicLayout,
      @NonNull RelativeLayout dynamicLayoutBottom, @NonNull RelativeLayout dynamicLayoutTop,
      @NonNull ImageView noneImage, @NonNull RelativeLayout noneLayout,
      @NonNull TextView noneName, @NonNull RecyclerView presetRecyclerView) {
    this.rootView = rootView;
    this.controllerRecyclerView = controllerRecyclerView;
    this.dynamicLayout = dynamicLayout;
    this.dynamicLayoutBottom = dynamicLayoutBottom;
    this.dynamicLayoutTop = dynamicLayoutTop;
    this.noneImage = noneImage;
    this.noneLayout = noneLayout;
    this.noneName = noneName;
    this.presetRecyclerView = presetRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEditorDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no container supplies layout params, and the root is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEditorDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; the returned view is the
    // layout root, and the attach step below is optional.
    View root = inflater.inflate(R.layout.bottom_sheet_editor_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEditorDynamicLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup; when a break leaves the block it still holds the id that failed.
    int id;
    // Any null result breaks out of this labeled block to the throw, so only the first missing id
    // in this order is reported.
    missingId: {
      id = R.id.controllerRecyclerView;
      // If a view with this id exists but is not a RecyclerView, this cast throws
      // ClassCastException rather than the missing-view error.
      RecyclerView controllerRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (controllerRecyclerView == null) {
        break missingId;
      }

      id = R.id.dynamicLayout;
      RelativeLayout dynamicLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dynamicLayout == null) {
        break missingId;
      }

      id = R.id.dynamicLayoutBottom;
      RelativeLayout dynamicLayoutBottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dynamicLayoutBottom == null) {
        break missingId;
      }

      id = R.id.dynamicLayoutTop;
      RelativeLayout dynamicLayoutTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dynamicLayoutTop == null) {
        break missingId;
      }

      id = R.id.noneImage;
      ImageView noneImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noneImage == null) {
        break missingId;
      }

      id = R.id.noneLayout;
      RelativeLayout noneLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (noneLayout == null) {
        break missingId;
      }

      id = R.id.noneName;
      TextView noneName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noneName == null) {
        break missingId;
      }

      id = R.id.presetRecyclerView;
      RecyclerView presetRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (presetRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise it throws after all
      // children were found.
      return new BottomSheetEditorDynamicLayoutBinding((FrameLayout) rootView,
          controllerRecyclerView, dynamicLayout, dynamicLayoutBottom, dynamicLayoutTop, noneImage,
          noneLayout, noneName, presetRecyclerView);
    }
    // The name has the form package:id/entry. For example, if controllerRecyclerView resolves but
    // dynamicLayout does not, the second check breaks and the message ends in id/dynamicLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
