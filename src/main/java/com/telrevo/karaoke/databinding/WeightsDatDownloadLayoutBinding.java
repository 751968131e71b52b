/*
 * Builds or wraps weights_dat_download_layout, a RelativeLayout with a top and a centre TextView,
 * a mic-off ImageView, and a TextView with id button_download. bind looks up the four child ids in
 * order and throws a NullPointerException naming the first one missing. Otherwise the private
 * constructor stores them all, so a returned binding has no null fields.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrevo.karaoke.R;

public final class WeightsDatDownloadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so callers only get the TextView API. A Button placed under this id would
   * still pass the cast, since Button extends TextView.
   */
  @NonNull
  public final TextView buttonDownload;

  @NonNull
  public final TextView centerTV;

  @NonNull
  public final ImageView imageViewMicOff;

  @NonNull
  public final TextView topTV;

  private WeightsDatDownloadLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonDownload, @NonNull TextView centerTV,
      @NonNull ImageView imageViewMicOff, @NonNull TextView topTV) {
    this.rootView = rootView;
    this.buttonDownload = buttonDownload;
    this.centerTV = centerTV;
    this.imageViewMicOff = imageViewMicOff;
    this.topTV = topTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightsDatDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightsDatDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply. attachToParent true
    // adds the view afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.weights_dat_download_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightsDatDownloadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. If button_download and topTV were both missing, the break at
    // button_download leaves that id to be reported.
    missingId: {
      id = R.id.button_download;
      TextView buttonDownload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.centerTV;
      TextView centerTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (centerTV == null) {
        break missingId;
      }

      id = R.id.image_view_mic_off;
      ImageView imageViewMicOff = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewMicOff == null) {
        break missingId;
      }

      id = R.id.topTV;
      TextView topTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topTV == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a RelativeLayout fails with a
      // ClassCastException.
      return new WeightsDatDownloadLayoutBinding((RelativeLayout) rootView, buttonDownload,
          centerTV, imageViewMicOff, topTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
