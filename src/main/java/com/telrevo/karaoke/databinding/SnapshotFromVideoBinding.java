/*
 * Keeps typed references to the views of the snapshot_from_video layout so callers can reach them
 * without repeated lookups. An instance comes from inflate, which inflates the layout and passes
 * its root to bind, or from bind on a root inflated elsewhere. The constructor is private, so bind
 * is the only way to create one. bind resolves each required child by id and wraps the timeline
 * include in its own TimelineLayoutEditorBinding. It throws a NullPointerException naming the
 * first id it cannot find.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;

public final class SnapshotFromVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it receives, so a root that is not a
   * RelativeLayout fails with a ClassCastException once all lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final ImageView imageViewSelectCancel;

  @NonNull
  public final ImageView imageViewSelectDone;

  @NonNull
  public final RelativeLayout layoutSelectImage;

  /**
   * A binding for the nested include rather than a raw view; its slider and time labels are
   * reached through this object.
   */
  @NonNull
  public final TimelineLayoutEditorBinding layoutTimeline;

  @NonNull
  public final RelativeLayout linlaHeaderProgress;

  @NonNull
  public final PlayerView playerViewRecording;

  @NonNull
  public final PlayerView playerViewStage;

  @NonNull
  public final TextView txtProgressUserCovers;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private SnapshotFromVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull ImageView imageViewSelectCancel, @NonNull ImageView imageViewSelectDone,
      @NonNull RelativeLayout layoutSelectImage, @NonNull TimelineLayoutEditorBinding layoutTimeline,
      @NonNull RelativeLayout linlaHeaderProgress, @NonNull PlayerView playerViewRecording,
      @NonNull PlayerView playerViewStage, @NonNull TextView txtProgressUserCovers) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.imageViewSelectCancel = imageViewSelectCancel;
    this.imageViewSelectDone = imageViewSelectDone;
    this.layoutSelectImage = layoutSelectImage;
    this.layoutTimeline = layoutTimeline;
    this.linlaHeaderProgress = linlaHeaderProgress;
    this.playerViewRecording = playerViewRecording;
    this.playerViewStage = playerViewStage;
    this.txtProgressUserCovers = txtProgressUserCovers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapshotFromVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnapshotFromVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root takes its layout params from parent without
    // being added, and adding is then done by hand below. When attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.snapshot_from_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapshotFromVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was absent.
    // Lookups run in the order below, so only the first missing id is reported.
    int id;
    missingId: {
      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.image_view_select_cancel;
      ImageView imageViewSelectCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelectCancel == null) {
        break missingId;
      }

      id = R.id.image_view_select_done;
      ImageView imageViewSelectDone = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelectDone == null) {
        break missingId;
      }

      id = R.id.layout_select_image;
      RelativeLayout layoutSelectImage = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectImage == null) {
        break missingId;
      }

      id = R.id.layout_timeline;
      // Kept as a plain View because TimelineLayoutEditorBinding.bind does its own lookups on it.
      // That call can throw its own missing-view exception naming an id inside the include.
      View layoutTimeline = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeline == null) {
        break missingId;
      }
      TimelineLayoutEditorBinding binding_layoutTimeline = TimelineLayoutEditorBinding.bind(layoutTimeline);

      id = R.id.linlaHeaderProgress;
      RelativeLayout linlaHeaderProgress = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (linlaHeaderProgress == null) {
        break missingId;
      }

      id = R.id.player_view_recording;
      PlayerView playerViewRecording = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerViewRecording == null) {
        break missingId;
      }

      id = R.id.player_view_stage;
      PlayerView playerViewStage = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerViewStage == null) {
        break missingId;
      }

      id = R.id.txt_progress_user_covers;
      TextView txtProgressUserCovers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtProgressUserCovers == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new SnapshotFromVideoBinding((RelativeLayout) rootView, circularProgressIndicator,
          imageViewSelectCancel, imageViewSelectDone, layoutSelectImage, binding_layoutTimeline,
          linlaHeaderProgress, playerViewRecording, playerViewStage, txtProgressUserCovers);
    }
    // Converts the numeric id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
