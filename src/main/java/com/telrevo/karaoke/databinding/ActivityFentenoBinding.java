/*
 * Binds the views of the activity_fenteno layout. inflate creates the view tree and hands it to
 * bind, which finds the one required child FrameLayout and wraps it, with the root, in a holder
 * whose fields cannot change. bind throws if that child is absent, so a binding it returns always
 * has both references set.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

/** The binding overlay for R.layout.activity_fenteno. */
public final class ActivityFentenoBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout inAppFragment;

  private ActivityFentenoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout inAppFragment) {
    this.rootView = rootView;
    this.inAppFragment = inAppFragment;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFentenoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFentenoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the root is added below instead, so attachToParent
    // true needs a non-null parent, and with null the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_fenteno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFentenoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inAppFragment;
      FrameLayout inAppFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (inAppFragment == null) {
        break missingId;
      }

      return new ActivityFentenoBinding((FrameLayout) rootView, inAppFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
