/*
 * Binds item_regular_ai_lyrics_data_layout: its RelativeLayout root, exposed both by getRoot and
 * as row, and two children found by id, firstLine and moreLayout. inflate builds the tree and
 * hands it to bind. bind checks the two ids in order and throws a NullPointerException naming the
 * first that is absent.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ItemRegularAiLyricsDataLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstLine;

  @NonNull
  public final RelativeLayout moreLayout;

  /**
   * Refers to the root itself; bind sets it by a cast, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout row;

  private ItemRegularAiLyricsDataLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView firstLine, @NonNull RelativeLayout moreLayout,
      @NonNull RelativeLayout row) {
    this.rootView = rootView;
    this.firstLine = firstLine;
    this.moreLayout = moreLayout;
    this.row = row;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegularAiLyricsDataLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegularAiLyricsDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so that bind receives this layout's root. attachToParent true
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_regular_ai_lyrics_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegularAiLyricsDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction and reaches the throw. For example, a layout
    // with firstLine but no moreLayout leaves id at R.id.moreLayout.
    missingId: {
      id = R.id.firstLine;
      TextView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      RelativeLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      // Cast after both lookups, so a missing child is reported before a wrong root type would be.
      RelativeLayout row = (RelativeLayout) rootView;

      return new ItemRegularAiLyricsDataLayoutBinding((RelativeLayout) rootView, firstLine,
          moreLayout, row);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
