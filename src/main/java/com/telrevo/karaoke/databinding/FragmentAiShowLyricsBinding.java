/*
 * Holds the views of the AI lyrics screen: a fragment container, a progress indicator, the
 * generating, lyrics and no-credits sections, the regenerate button with its text, and a text view
 * named songAbout. inflate creates the layout and passes its root to bind, while bind alone wraps
 * a root the caller already has. bind looks up the nine children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so an instance exists only when all of
 * them are present.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class FragmentAiShowLyricsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A FragmentContainerView found under the id ai_fragment; the binding only holds the container,
   * so the fragment shown inside it is managed elsewhere.
   */
  @NonNull
  public final FragmentContainerView aiFragment;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final RelativeLayout generatingSongLayout;

  @NonNull
  public final RelativeLayout lyricsLayout;

  @NonNull
  public final ImageView noCreditsImage;

  @NonNull
  public final RelativeLayout noCreditsLayout;

  @NonNull
  public final RelativeLayout regenerateButton;

  @NonNull
  public final AppCompatTextView regenerateText;

  @NonNull
  public final AppCompatTextView songAbout;

  /**
   * Reached only from bind after every lookup has succeeded. Four RelativeLayout parameters and
   * two AppCompatTextView parameters are adjacent, so a swapped argument would compile yet attach
   * the wrong view to a field; keep the argument list in bind in this order.
   */
  private FragmentAiShowLyricsBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView aiFragment,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull RelativeLayout generatingSongLayout, @NonNull RelativeLayout lyricsLayout,
      @NonNull ImageView noCreditsImage, @NonNull RelativeLayout noCreditsLayout,
      @NonNull RelativeLayout regenerateButton, @NonNull AppCompatTextView regenerateText,
      @NonNull AppCompatTextView songAbout) {
    this.rootView = rootView;
    this.aiFragment = aiFragment;
    this.circularProgressIndicator = circularProgressIndicator;
    this.generatingSongLayout = generatingSongLayout;
    this.lyricsLayout = lyricsLayout;
    this.noCreditsImage = noCreditsImage;
    this.noCreditsLayout = noCreditsLayout;
    this.regenerateButton = regenerateButton;
    this.regenerateText = regenerateText;
    this.songAbout = songAbout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiShowLyricsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout parameters from a container and unattached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiShowLyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root, not parent; attaching, when asked,
    // happens by hand below.
    View root = inflater.inflate(R.layout.fragment_ai_show_lyrics, parent, false);
    // With attachToParent true and a null parent, parent.addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiShowLyricsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that failed
    // and the error message can name it.
    int id;
    missingId: {
      // The resource id is ai_fragment while the field is aiFragment; the other ids here match
      // their field names.
      id = R.id.ai_fragment;
      FragmentContainerView aiFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (aiFragment == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      // A view of another type under this id makes the cast throw ClassCastException instead of
      // the missing-view error.
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      // Lookups stop at the first failure: if generatingSongLayout and songAbout are both absent,
      // only generatingSongLayout is reported and the later lookups never run.
      id = R.id.generatingSongLayout;
      RelativeLayout generatingSongLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (generatingSongLayout == null) {
        break missingId;
      }

      id = R.id.lyricsLayout;
      RelativeLayout lyricsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyricsLayout == null) {
        break missingId;
      }

      id = R.id.noCreditsImage;
      ImageView noCreditsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noCreditsImage == null) {
        break missingId;
      }

      id = R.id.noCreditsLayout;
      RelativeLayout noCreditsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (noCreditsLayout == null) {
        break missingId;
      }

      id = R.id.regenerateButton;
      RelativeLayout regenerateButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (regenerateButton == null) {
        break missingId;
      }

      id = R.id.regenerateText;
      AppCompatTextView regenerateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (regenerateText == null) {
        break missingId;
      }

      id = R.id.songAbout;
      AppCompatTextView songAbout = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (songAbout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children are found, so a root of another
      // type fails here with ClassCastException.
      return new FragmentAiShowLyricsBinding((RelativeLayout) rootView, aiFragment,
          circularProgressIndicator, generatingSongLayout, lyricsLayout, noCreditsImage,
          noCreditsLayout, regenerateButton, regenerateText, songAbout);
    }
    // For example, if noCreditsLayout is the first lookup to fail, id still holds
    // R.id.noCreditsLayout and the message ends with com.telrevo.karaoke:id/noCreditsLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
