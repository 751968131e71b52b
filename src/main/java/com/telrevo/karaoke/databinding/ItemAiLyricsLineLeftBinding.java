/*
 * Binds the item_ai_lyrics_line_left layout to its root RelativeLayout, also published as row, and
 * its single AppCompatTextView with id text. Apart from the layout resource it inflates, its
 * inflate and bind steps match those of ItemAiLyricsLineBinding, so both give callers the same
 * field shape.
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

public final class ItemAiLyricsLineLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind takes it from the cast root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final AppCompatTextView text;

  private ItemAiLyricsLineLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout row, @NonNull AppCompatTextView text) {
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
  public static ItemAiLyricsLineLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiLyricsLineLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the left-hand line layout unattached, so root is the row itself whether or not
    // attachToParent is set.
    View root = inflater.inflate(R.layout.item_ai_lyrics_line_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiLyricsLineLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      RelativeLayout row = (RelativeLayout) rootView;

      id = R.id.text;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemAiLyricsLineLeftBinding((RelativeLayout) rootView, row, text);
    }
    // Only the text lookup can break out of the block, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
