/*
 * Binds the item_ai_lyrics_line layout: the root RelativeLayout, exposed both through getRoot and
 * as row, and the one AppCompatTextView with id text. bind needs only that single lookup to
 * succeed; otherwise it throws with the text id's resource name.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class ItemAiLyricsLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, set by bind without a lookup.
   */
  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final AppCompatTextView text;

  private ItemAiLyricsLineBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout row,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.row = row;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiLyricsLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiLyricsLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is done separately so bind
    // receives the row, not the parent.
    View root = inflater.inflate(R.layout.item_ai_lyrics_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiLyricsLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      RelativeLayout row = (RelativeLayout) rootView;

      id = R.id.text;
      // The cast requires the view with id text to be an AppCompatTextView; any other view type
      // there throws ClassCastException instead of taking the missing-view path.
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemAiLyricsLineBinding((RelativeLayout) rootView, row, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
