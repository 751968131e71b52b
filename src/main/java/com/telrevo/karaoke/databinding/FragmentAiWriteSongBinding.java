/*
 * Gives typed, non-null access to the six child views of the fragment_ai_write_song layout and to
 * its RelativeLayout root. Both inflate overloads build the view tree and pass it to bind, which
 * can also be called on a tree that already exists. bind resolves the children in a fixed order
 * and calls the private constructor only after every lookup has succeeded, so no field of a built
 * instance is null. When a child is missing, bind throws a NullPointerException that names the
 * first id it could not find.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class FragmentAiWriteSongBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView charCounter;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final RelativeLayout generatingSongLayout;

  @NonNull
  public final EditText songWords;

  @NonNull
  public final TextView title;

  private FragmentAiWriteSongBinding(@NonNull RelativeLayout rootView, @NonNull TextView charCounter,
      @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull ImageView clearButton,
      @NonNull RelativeLayout generatingSongLayout, @NonNull EditText songWords,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.charCounter = charCounter;
    this.circularProgressIndicator = circularProgressIndicator;
    this.clearButton = clearButton;
    this.generatingSongLayout = generatingSongLayout;
    this.songWords = songWords;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiWriteSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiWriteSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root. Passing false here keeps
    // the inflater from attaching the view, which leaves that to the check below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ai_write_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiWriteSongBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.charCounter;
      // The lookup searches the descendants of rootView. The cast throws a ClassCastException if
      // the layout puts a view of another class under this id, while a null result passes the cast
      // and is caught by the check.
      TextView charCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (charCounter == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageView clearButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.generatingSongLayout;
      RelativeLayout generatingSongLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (generatingSongLayout == null) {
        break missingId;
      }

      id = R.id.songWords;
      EditText songWords = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (songWords == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentAiWriteSongBinding((RelativeLayout) rootView, charCounter,
          circularProgressIndicator, clearButton, generatingSongLayout, songWords, title);
    }
    // getResourceName turns the failed int id into its full package:type/entry name, which is
    // clearer in the message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
