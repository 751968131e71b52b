/*
 * Binds the rate_store_fragment_dialog layout to four typed views and its RelativeLayout root.
 * inflate creates the tree and calls bind. bind looks up button, skip, text and title in that
 * order, builds the object only when all four exist, and otherwise throws an exception naming the
 * first missing id.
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

public final class RateStoreFragmentDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * button is bound as a RelativeLayout, so the layout must declare a RelativeLayout or a subclass
   * for this id; a Button widget there would fail the cast.
   */
  @NonNull
  public final RelativeLayout button;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private RateStoreFragmentDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout button, @NonNull TextView skip, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.skip = skip;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateStoreFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateStoreFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.rate_store_fragment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateStoreFragmentDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button;
      RelativeLayout button = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // The TextView cast also accepts an EditText under this id, since EditText extends TextView.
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

      // Reached only when all four lookups found a view; a root that is not a RelativeLayout makes
      // this cast throw.
      return new RateStoreFragmentDialogBinding((RelativeLayout) rootView, button, skip, text,
          title);
    }
    // id holds the value from the lookup that failed, for example R.id.skip when button was found
    // and skip was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
