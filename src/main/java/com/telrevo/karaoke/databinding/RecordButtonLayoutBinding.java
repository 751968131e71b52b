/*
 * Holds typed references to the views of the record_button_layout resource, so callers reach its
 * buttons, Lottie animations, three vertical seek bar groups and included sub-layouts without
 * doing their own lookups. Either inflate overload builds the view tree and hands it to bind, and
 * bind can also be called directly on a tree inflated elsewhere. bind finds each required child by
 * id in a fixed order and passes them all to the private constructor. Three children are wrapped
 * in their own binding classes rather than stored as views. If a required id is absent, bind
 * throws a NullPointerException naming the first missing resource, so a partly filled binding is
 * never returned.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ShadowTextView;
import com.telrevo.karaoke.ui.VerticalSeekBarRegular;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so a binding stays tied to the one tree it was built from.
 */
public final class RecordButtonLayoutBinding {
  /**
   * Root of the bound tree. bind casts the passed view to ConstraintLayout, so a layout whose root
   * is another type fails there with ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * Binding for the included sub-layout found under the bottomSheetFilters id, built by
   * BottomFiltersDialogBinding.bind on that view. Its inner views are reached through this object,
   * not through fields of this class.
   */
  public final BottomFiltersDialogBinding bottomSheetFilters;

  /**
   * Same arrangement as bottomSheetFilters, built through BottomLooksDialogBinding.bind.
   */
  public final BottomLooksDialogBinding bottomSheetLooks;

  public final Button buttonDone;

  public final Button buttonRestart;

  public final ConstraintLayout hearYourselfLayout;

  public final ImageView imageViewRecord;

  public final ConstraintLayout layoutRecordLooksView;

  /**
   * Also a nested binding, built from the view under layout_timeline1 by
   * TimelineLayoutBinding.bind.
   */
  public final TimelineLayoutBinding layoutTimeline1;

  public final LinearLayout linearLayoutVocals;

  public final LottieAnimationView lottieRecord;

  public final LottieAnimationView lottieRecordProgress;

  public final ConstraintLayout musicLayout;

  /**
   * The hear-yourself, music and vocal groups each bind a VerticalSeekBarRegular, an ImageView and
   * a TextView under matching ids. bind requires all nine of these views.
   */
  public final VerticalSeekBarRegular seekBarHearYourself;

  public final ImageView seekBarHearYourselfImage;

  public final TextView seekBarHearYourselfProgress;

  public final VerticalSeekBarRegular seekBarMusic;

  public final ImageView seekBarMusicImage;

  public final TextView seekBarMusicProgress;

  public final VerticalSeekBarRegular seekBarVocal;

  public final ImageView seekBarVocalImage;

  public final TextView seekBarVocalProgress;

  /**
   * Typed as ShadowTextView, so the view under text_view_record_duration must be that class, or
   * the cast in bind fails with ClassCastException.
   */
  public final ShadowTextView textViewRecordDuration;

  public final ConstraintLayout vocalLayout;

  /**
   * Only stores what bind found and checks nothing itself. Non-null fields therefore depend on the
   * checks in bind.
   */
  private RecordButtonLayoutBinding(ConstraintLayout rootView,
      BottomFiltersDialogBinding bottomSheetFilters,
      BottomLooksDialogBinding bottomSheetLooks, Button buttonDone,
      Button buttonRestart, ConstraintLayout hearYourselfLayout,
      ImageView imageViewRecord, ConstraintLayout layoutRecordLooksView,
      TimelineLayoutBinding layoutTimeline1, LinearLayout linearLayoutVocals,
      LottieAnimationView lottieRecord,
      LottieAnimationView lottieRecordProgress, ConstraintLayout musicLayout,
      VerticalSeekBarRegular seekBarHearYourself,
      ImageView seekBarHearYourselfImage,
      TextView seekBarHearYourselfProgress, VerticalSeekBarRegular seekBarMusic,
      ImageView seekBarMusicImage, TextView seekBarMusicProgress,
      VerticalSeekBarRegular seekBarVocal, ImageView seekBarVocalImage,
      TextView seekBarVocalProgress, ShadowTextView textViewRecordDuration,
      ConstraintLayout vocalLayout) {
    this.rootView = rootView;
    this.bottomSheetFilters = bottomSheetFilters;
    this.bottomSheetLooks = bottomSheetLooks;
    this.buttonDone = buttonDone;
    this.buttonRestart = buttonRestart;
    this.hearYourselfLayout = hearYourselfLayout;
    this.imageViewRecord = imageViewRecord;
    this.layoutRecordLooksView = layoutRecordLooksView;
    this.layoutTimeline1 = layoutTimeline1;
    this.linearLayoutVocals = linearLayoutVocals;
    this.lottieRecord = lottieRecord;
    this.lottieRecordProgress = lottieRecordProgress;
    this.musicLayout = musicLayout;
    this.seekBarHearYourself = seekBarHearYourself;
    this.seekBarHearYourselfImage = seekBarHearYourselfImage;
    this.seekBarHearYourselfProgress = seekBarHearYourselfProgress;
    this.seekBarMusic = seekBarMusic;
    this.seekBarMusicImage = seekBarMusicImage;
    this.seekBarMusicProgress = seekBarMusicProgress;
    this.seekBarVocal = seekBarVocal;
    this.seekBarVocalImage = seekBarVocalImage;
    this.seekBarVocalProgress = seekBarVocalProgress;
    this.textViewRecordDuration = textViewRecordDuration;
    this.vocalLayout = vocalLayout;
  }

  /**
   * Returns the same object bind received, typed as ConstraintLayout. This is the view a caller
   * attaches or sets as content.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached. The caller must add it wherever it goes.
   */
  public static RecordButtonLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is passed to LayoutInflater only to resolve the root's layout params,
   * because attaching is always false there. Attaching is done afterwards by addView, so
   * attachToParent set to true with a null parent throws NullPointerException at that call.
   */
  public static RecordButtonLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so an inflated layout that lacks a required id fails
    // exactly as a direct bind would.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns only when all are found. The first
   * null breaks out of the labeled block while id still holds the id that failed. For example, if
   * button_done is absent, id equals R.id.button_done at the break, and the exception names that
   * resource. A view of the wrong class under a known id raises ClassCastException from its cast
   * instead.
   */
  public static RecordButtonLayoutBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // The break out of this labeled block is the only way to reach the throw below, and the return
    // inside it is the only success path.
    missingId: {
      id = R.id.bottomSheetFilters;
      View bottomSheetFilters = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFilters == null) {
        break missingId;
      }
      // Each nested binding is built as soon as its root view is found, so an exception from
      // BottomFiltersDialogBinding.bind propagates before any later lookup runs.
      BottomFiltersDialogBinding binding_bottomSheetFilters = BottomFiltersDialogBinding.bind(bottomSheetFilters);

      id = R.id.bottomSheetLooks;
      View bottomSheetLooks = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLooks == null) {
        break missingId;
      }
      BottomLooksDialogBinding binding_bottomSheetLooks = BottomLooksDialogBinding.bind(bottomSheetLooks);

      id = R.id.button_done;
      Button buttonDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.button_restart;
      Button buttonRestart = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonRestart == null) {
        break missingId;
      }

      id = R.id.hearYourselfLayout;
      ConstraintLayout hearYourselfLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (hearYourselfLayout == null) {
        break missingId;
      }

      id = R.id.image_view_record;
      ImageView imageViewRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewRecord == null) {
        break missingId;
      }

      id = R.id.layout_record_looks_view;
      ConstraintLayout layoutRecordLooksView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordLooksView == null) {
        break missingId;
      }

      id = R.id.layout_timeline1;
      // The included timeline layout is fetched as a plain View and only then wrapped, because its
      // own fields live in TimelineLayoutBinding.
      View layoutTimeline1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeline1 == null) {
        break missingId;
      }
      TimelineLayoutBinding binding_layoutTimeline1 = TimelineLayoutBinding.bind(layoutTimeline1);

      id = R.id.linear_layout_vocals;
      LinearLayout linearLayoutVocals = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutVocals == null) {
        break missingId;
      }

      id = R.id.lottieRecord;
      LottieAnimationView lottieRecord = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieRecord == null) {
        break missingId;
      }

      id = R.id.lottieRecordProgress;
      LottieAnimationView lottieRecordProgress = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieRecordProgress == null) {
        break missingId;
      }

      id = R.id.musicLayout;
      ConstraintLayout musicLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (musicLayout == null) {
        break missingId;
      }

      id = R.id.seek_bar_hear_yourself;
      VerticalSeekBarRegular seekBarHearYourself = (VerticalSeekBarRegular) ViewBindings.findChildViewById(rootView, id);
      if (seekBarHearYourself == null) {
        break missingId;
      }

      id = R.id.seek_bar_hear_yourself_image;
      ImageView seekBarHearYourselfImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (seekBarHearYourselfImage == null) {
        break missingId;
      }

      id = R.id.seek_bar_hear_yourself_progress;
      TextView seekBarHearYourselfProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seekBarHearYourselfProgress == null) {
        break missingId;
      }

      id = R.id.seek_bar_music;
      VerticalSeekBarRegular seekBarMusic = (VerticalSeekBarRegular) ViewBindings.findChildViewById(rootView, id);
      if (seekBarMusic == null) {
        break missingId;
      }

      id = R.id.seek_bar_music_image;
      ImageView seekBarMusicImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (seekBarMusicImage == null) {
        break missingId;
      }

      id = R.id.seek_bar_music_progress;
      TextView seekBarMusicProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seekBarMusicProgress == null) {
        break missingId;
      }

      id = R.id.seek_bar_vocal;
      VerticalSeekBarRegular seekBarVocal = (VerticalSeekBarRegular) ViewBindings.findChildViewById(rootView, id);
      if (seekBarVocal == null) {
        break missingId;
      }

      id = R.id.seek_bar_vocal_image;
      ImageView seekBarVocalImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (seekBarVocalImage == null) {
        break missingId;
      }

      id = R.id.seek_bar_vocal_progress;
      TextView seekBarVocalProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seekBarVocalProgress == null) {
        break missingId;
      }

      id = R.id.text_view_record_duration;
      ShadowTextView textViewRecordDuration = (ShadowTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordDuration == null) {
        break missingId;
      }

      id = R.id.vocalLayout;
      ConstraintLayout vocalLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vocalLayout == null) {
        break missingId;
      }

      // Reaching this point means all 23 lookups succeeded. The root cast runs last, after every
      // child check.
      return new RecordButtonLayoutBinding((ConstraintLayout) rootView, binding_bottomSheetFilters,
          binding_bottomSheetLooks, buttonDone, buttonRestart, hearYourselfLayout, imageViewRecord,
          layoutRecordLooksView, binding_layoutTimeline1, linearLayoutVocals, lottieRecord,
          lottieRecordProgress, musicLayout, seekBarHearYourself, seekBarHearYourselfImage,
          seekBarHearYourselfProgress, seekBarMusic, seekBarMusicImage, seekBarMusicProgress,
          seekBarVocal, seekBarVocalImage, seekBarVocalProgress, textViewRecordDuration,
          vocalLayout);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    // This line runs only after a break, so id is always the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
