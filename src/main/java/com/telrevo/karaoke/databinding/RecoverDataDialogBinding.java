/*
 * Binds the recover_data_dialog layout, whose root is a RelativeLayout, to typed references for
 * one CardView and two TextViews. Both inflate paths end in bind, which finds the three children
 * in order. If one is absent, bind throws a NullPointerException naming the first absent id
 * instead of returning a partial binding.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class RecoverDataDialogBinding {
  private final RelativeLayout rootView;

  public final CardView gotItCardView;

  public final TextView text;

  public final TextView title;

  private RecoverDataDialogBinding(RelativeLayout rootView,
      CardView gotItCardView, TextView text, TextView title) {
    this.rootView = rootView;
    this.gotItCardView = gotItCardView;
    this.text = text;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RecoverDataDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecoverDataDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recover_data_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks gotItCardView, then text, then title. If text is missing, id still holds R.id.text at
   * the break, so the exception names text even when title is also absent.
   */
  public static RecoverDataDialogBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.gotItCardView;
      CardView gotItCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (gotItCardView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups succeed, so a different
      // root type fails here with ClassCastException.
      return new RecoverDataDialogBinding((RelativeLayout) rootView, gotItCardView, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
