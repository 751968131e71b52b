/*
 * Keeps typed references to the slider and time labels of the timeline_layout_editor layout.
 * SnapshotFromVideoBinding uses it for its timeline include via bind. inflate creates the layout
 * and passes the root to bind, which looks up three children by id. bind throws a
 * NullPointerException naming the first one that is absent.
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

import com.google.android.material.slider.Slider;
import com.telrevo.karaoke.R;

public final class TimelineLayoutEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A Material Slider, so the view with this id in the layout must be that class or a subclass.
   */
  @NonNull
  public final Slider sliderPlayer;

  @NonNull
  public final TextView textViewEndTime;

  @NonNull
  public final TextView textViewStartTime;

  private TimelineLayoutEditorBinding(@NonNull RelativeLayout rootView, @NonNull Slider sliderPlayer,
      @NonNull TextView textViewEndTime, @NonNull TextView textViewStartTime) {
    this.rootView = rootView;
    this.sliderPlayer = sliderPlayer;
    this.textViewEndTime = textViewEndTime;
    this.textViewStartTime = textViewStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineLayoutEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineLayoutEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand if asked, so bind always receives this layout's
    // RelativeLayout root. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.timeline_layout_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineLayoutEditorBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, which the failure path turns into a resource name.
    int id;
    missingId: {
      id = R.id.sliderPlayer;
      Slider sliderPlayer = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (sliderPlayer == null) {
        break missingId;
      }

      id = R.id.text_view_end_time;
      TextView textViewEndTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewEndTime == null) {
        break missingId;
      }

      id = R.id.text_view_start_time;
      TextView textViewStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewStartTime == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout. When this binding is built from an include inside
      // SnapshotFromVideoBinding, the included root must also be one.
      return new TimelineLayoutEditorBinding((RelativeLayout) rootView, sliderPlayer,
          textViewEndTime, textViewStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
