/*
 * Builds or wraps the video_trimmer_layout view tree and keeps typed references to its range
 * slider, timeline view, and the left and right selection panes and thumbs. Both inflate overloads
 * end in bind. bind resolves every required child id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Only bind can create an instance,
 * through the private constructor, so every public field is set once a binding exists.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.videotrimmer.TimeLineView;

public final class VideoTrimmerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout leftSelectedRange;

  @NonNull
  public final View leftSelectedRangeThumb;

  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final RelativeLayout rightSelectedRange;

  @NonNull
  public final View rightSelectedRangeThumb;

  @NonNull
  public final View thumbRangeSlider;

  @NonNull
  public final TimeLineView timeLineView;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every child
   * view was found.
   */
  private VideoTrimmerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout leftSelectedRange, @NonNull View leftSelectedRangeThumb,
      @NonNull RangeSlider rangeSlider, @NonNull RelativeLayout rightSelectedRange,
      @NonNull View rightSelectedRangeThumb, @NonNull View thumbRangeSlider,
      @NonNull TimeLineView timeLineView) {
    this.rootView = rootView;
    this.leftSelectedRange = leftSelectedRange;
    this.leftSelectedRangeThumb = leftSelectedRangeThumb;
    this.rangeSlider = rangeSlider;
    this.rightSelectedRange = rightSelectedRange;
    this.rightSelectedRangeThumb = rightSelectedRangeThumb;
    this.thumbRangeSlider = thumbRangeSlider;
    this.timeLineView = timeLineView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTrimmerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The layout_* attributes on the layout's root therefore get no
    // parent to turn them into layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTrimmerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the parent still supplies layout params.
    // Attaching is done by hand below. With attachToParent true and a null parent, parent.addView
    // throws.
    View root = inflater.inflate(R.layout.video_trimmer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTrimmerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding exactly the
    // missing view's id. Only the first missing id in this order is reported.
    missingId: {
      id = R.id.leftSelectedRange;
      RelativeLayout leftSelectedRange = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftSelectedRange == null) {
        break missingId;
      }

      id = R.id.leftSelectedRangeThumb;
      View leftSelectedRangeThumb = ViewBindings.findChildViewById(rootView, id);
      if (leftSelectedRangeThumb == null) {
        break missingId;
      }

      id = R.id.rangeSlider;
      RangeSlider rangeSlider = (RangeSlider) ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.rightSelectedRange;
      RelativeLayout rightSelectedRange = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightSelectedRange == null) {
        break missingId;
      }

      id = R.id.rightSelectedRangeThumb;
      View rightSelectedRangeThumb = ViewBindings.findChildViewById(rootView, id);
      if (rightSelectedRangeThumb == null) {
        break missingId;
      }

      id = R.id.thumbRangeSlider;
      View thumbRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (thumbRangeSlider == null) {
        break missingId;
      }

      id = R.id.timeLineView;
      TimeLineView timeLineView = (TimeLineView) ViewBindings.findChildViewById(rootView, id);
      if (timeLineView == null) {
        break missingId;
      }

      return new VideoTrimmerLayoutBinding((RelativeLayout) rootView, leftSelectedRange,
          leftSelectedRangeThumb, rangeSlider, rightSelectedRange, rightSelectedRangeThumb,
          thumbRangeSlider, timeLineView);
    }
    // getResourceName turns the int id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
