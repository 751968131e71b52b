/*
 * Holds typed references to the required views of the editor screen layout, plus nested binding
 * objects for the included sections such as the bottom sheets, the progress overlay, the timeline
 * and the video trimmer. Callers either inflate the layout through one of the inflate overloads,
 * which then call bind, or hand an already inflated root straight to bind. bind looks up each
 * child by id in a fixed order and builds the object only once every lookup has succeeded; the
 * first missing view ends the search and raises a NullPointerException naming that id. All fields
 * are final, so the binding keeps the views found at bind time for as long as it lives, and the
 * root itself is reached through getRoot.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.daasuu.gpuvideoandroid.widget.PortraitFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lnikkila.extendedtouchview.ExtendedTouchView;
import com.telrevo.karaoke.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class EditorLayoutBinding {
  /**
   * Kept private and returned by getRoot; bind fills it with the same object as
   * constraintLayoutEditorScreen, so both names refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioOnlyHeadphones;

  @NonNull
  public final RelativeLayout audioOnlyHeadphonesLayout;

  @NonNull
  public final CircleImageView audioOnlyImage;

  @NonNull
  public final RelativeLayout audioOnlyImagePickerLayout;

  @NonNull
  public final RelativeLayout audioOnlyInfoLayout;

  @NonNull
  public final RelativeLayout audioOnlyLayout;

  @NonNull
  public final TextView audioOnlySubTitle;

  @NonNull
  public final TextView audioOnlyTitle;

  @NonNull
  public final ImageView audioOnlyTitleImage;

  /**
   * Holds a binding object for an included subtree rather than a view, so the views inside that
   * subtree are reached through this object and not as fields of this class.
   */
  @NonNull
  public final BlackLayoutBinding bottomMarginForRatioView;

  /**
   * bottomSheet3DLayout, bottomSheetEffectsLayout and bottomSheetThemesLayout share one binding
   * type, but each is bound to a different subtree found under its own id, so they are three
   * independent objects.
   */
  @NonNull
  public final BottomSheetEditorDynamicLayoutBinding bottomSheet3DLayout;

  @NonNull
  public final BottomSheetEditorCleanLayoutBinding bottomSheetCleanLayout;

  @NonNull
  public final BottomSheetEditorDynamicLayoutBinding bottomSheetEffectsLayout;

  @NonNull
  public final BottomSheetEditorSyncLayoutBinding bottomSheetSyncLayout;

  @NonNull
  public final BottomSheetEditorDynamicLayoutBinding bottomSheetThemesLayout;

  @NonNull
  public final BottomSheetEditorVolumeLayoutBinding bottomSheetVolumeLayout;

  @NonNull
  public final Button buttonPlayPause;

  @NonNull
  public final LayoutNoneProgressBinding cleanProgress;

  @NonNull
  public final ExtendedTouchView closeButton;

  /**
   * Not looked up by id: bind assigns the root view itself here, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutEditorScreen;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final PortraitFrameLayout portraitFrameLayout;

  @NonNull
  public final RelativeLayout roundedCornersView;

  @NonNull
  public final RelativeLayout saveButton;

  @NonNull
  public final ImageView saveVip;

  @NonNull
  public final ImageView scrollDown;

  @NonNull
  public final ImageView scrollUp;

  @NonNull
  public final FadingEdgeLayout sideMenuFadingEdgeLayout;

  @NonNull
  public final RecyclerView sideMenuRecyclerView;

  @NonNull
  public final RelativeLayout timeline;

  @NonNull
  public final TimelineLayoutEditorBinding timelineLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final VideoTrimmerLayoutBinding videoTrimmerLayout;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup before
   * calling it. Many parameters share a type (several RelativeLayout and ImageView values sit side
   * by side), so a swapped argument in bind would still compile but wire the wrong view to a
   * field; keep the argument order in bind matching this list.
   */
  private EditorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioOnlyHeadphones, @NonNull RelativeLayout audioOnlyHeadphonesLayout,
      @NonNull CircleImageView audioOnlyImage, @NonNull RelativeLayout audioOnlyImagePickerLayout,
      @NonNull RelativeLayout audioOnlyInfoLayout, @NonNull RelativeLayout audioOnlyLayout,
      @NonNull TextView audioOnlySubTitle, @NonNull TextView audioOnlyTitle,
      @NonNull ImageView audioOnlyTitleImage, @NonNull BlackLayoutBinding bottomMarginForRatioView,
      @NonNull BottomSheetEditorDynamicLayoutBinding bottomSheet3DLayout,
      @NonNull BottomSheetEditorCleanLayoutBinding bottomSheetCleanLayout,
      @NonNull BottomSheetEditorDynamicLayoutBinding bottomSheetEffectsLayout,
      @NonNull BottomSheetEditorSyncLayoutBinding bottomSheetSyncLayout,
      @NonNull BottomSheetEditorDynamicLayoutBinding bottomSheetThemesLayout,
      @NonNull BottomSheetEditorVolumeLayoutBinding bottomSheetVolumeLayout,
      @NonNull Button buttonPlayPause, @NonNull LayoutNoneProgressBinding cleanProgress,
      @NonNull ExtendedTouchView closeButton,
      @NonNull ConstraintLayout constraintLayoutEditorScreen, @NonNull PlayerView playerView,
      @NonNull PortraitFrameLayout portraitFrameLayout, @NonNull RelativeLayout roundedCornersView,
      @NonNull RelativeLayout saveButton, @NonNull ImageView saveVip,
      @NonNull ImageView scrollDown, @NonNull ImageView scrollUp,
      @NonNull FadingEdgeLayout sideMenuFadingEdgeLayout,
      @NonNull RecyclerView sideMenuRecyclerView, @NonNull RelativeLayout timeline,
      @NonNull TimelineLayoutEditorBinding timelineLayout, @NonNull RelativeLayout topLayout,
      @NonNull VideoTrimmerLayoutBinding videoTrimmerLayout) {
    this.rootView = rootView;
    this.audioOnlyHeadphones = audioOnlyHeadphones;
    this.audioOnlyHeadphonesLayout = audioOnlyHeadphonesLayout;
    this.audioOnlyImage = audioOnlyImage;
    this.audioOnlyImagePickerLayout = audioOnlyImagePickerLayout;
    this.audioOnlyInfoLayout = audioOnlyInfoLayout;
    this.audioOnlyLayout = audioOnlyLayout;
    this.audioOnlySubTitle = audioOnlySubTitle;
    this.audioOnlyTitle = audioOnlyTitle;
    this.audioOnlyTitleImage = audioOnlyTitleImage;
    this.bottomMarginForRatioView = bottomMarginForRatioView;
    this.bottomSheet3DLayout = bottomSheet3DLayout;
    this.bottomSheetCleanLayout = bottomSheetCleanLayout;
    this.bottomSheetEffectsLayout = bottomSheetEffectsLayout;
    this.bottomSheetSyncLayout = bottomSheetSyncLayout;
    this.bottomSheetThemesLayout = bottomSheetThemesLayout;
    this.bottomSheetVolumeLayout = bottomSheetVolumeLayout;
    this.buttonPlayPause = buttonPlayPause;
    this.cleanProgress = cleanProgress;
    this.closeButton = closeButton;
    this.constraintLayoutEditorScreen = constraintLayoutEditorScreen;
    this.playerView = playerView;
    this.portraitFrameLayout = portraitFrameLayout;
    this.roundedCornersView = roundedCornersView;
    this.saveButton = saveButton;
    this.saveVip = saveVip;
    this.scrollDown = scrollDown;
    this.scrollUp = scrollUp;
    this.sideMenuFadingEdgeLayout = sideMenuFadingEdgeLayout;
    this.sideMenuRecyclerView = sideMenuRecyclerView;
    this.timeline = timeline;
    this.timelineLayout = timelineLayout;
    this.topLayout = topLayout;
    this.videoTrimmerLayout = videoTrimmerLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent to build the root's layout parameters
    // from, and nothing is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root rather
    // than the parent, while a non-null parent is still used to create layout parameters for it;
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.editor_layout, parent, false);
    // If attachToParent is true while parent is null, parent.addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a bind failure leaves the inflated root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static EditorLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be turned into a name for the error message.
    int id;
    // The block is left normally only through a break, since the success path returns from inside
    // it; reaching the code after the block therefore always means a required view was not found.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so only one missing view is
      // reported. For example, if both scrollDown and topLayout are absent, the message names
      // scrollDown and topLayout is never checked.
      id = R.id.audioOnlyHeadphones;
      // findChildViewById returns a plain View; if the view under this id has another type, the
      // cast throws ClassCastException rather than the missing-view NullPointerException.
      ImageView audioOnlyHeadphones = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyHeadphones == null) {
        break missingId;
      }

      id = R.id.audioOnlyHeadphonesLayout;
      RelativeLayout audioOnlyHeadphonesLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyHeadphonesLayout == null) {
        break missingId;
      }

      id = R.id.audioOnlyImage;
      CircleImageView audioOnlyImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyImage == null) {
        break missingId;
      }

      id = R.id.audioOnlyImagePickerLayout;
      RelativeLayout audioOnlyImagePickerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyImagePickerLayout == null) {
        break missingId;
      }

      id = R.id.audioOnlyInfoLayout;
      RelativeLayout audioOnlyInfoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyInfoLayout == null) {
        break missingId;
      }

      id = R.id.audioOnlyLayout;
      RelativeLayout audioOnlyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyLayout == null) {
        break missingId;
      }

      id = R.id.audioOnlySubTitle;
      TextView audioOnlySubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (audioOnlySubTitle == null) {
        break missingId;
      }

      id = R.id.audioOnlyTitle;
      TextView audioOnlyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyTitle == null) {
        break missingId;
      }

      id = R.id.audioOnlyTitleImage;
      ImageView audioOnlyTitleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyTitleImage == null) {
        break missingId;
      }

      id = R.id.bottomMarginForRatioView;
      // An included subtree is found as a plain View and handed to the nested binding's bind,
      // which searches that subtree's own children; a view missing inside it is reported by the
      // nested bind with the inner id, not with bottomMarginForRatioView.
      View bottomMarginForRatioView = ViewBindings.findChildViewById(rootView, id);
      BlackLayoutBinding bottomMarginForRatioViewBinding;
      if (bottomMarginForRatioView != null) {
        bottomMarginForRatioViewBinding = BlackLayoutBinding.bind(bottomMarginForRatioView);
      }
      else {
        break missingId;
      }

      // The same binding type is used for the 3D, effects and themes sheets, each bound to its own
      // subtree, so the three lookups must stay under their separate ids.
      id = R.id.bottomSheet3DLayout;
      View bottomSheet3DLayout = ViewBindings.findChildViewById(rootView, id);
      BottomSheetEditorDynamicLayoutBinding bottomSheet3DLayoutBinding;
      if (bottomSheet3DLayout != null) {
        bottomSheet3DLayoutBinding = BottomSheetEditorDynamicLayoutBinding.bind(bottomSheet3DLayout);
      }
      else {
        break missingId;
      }

      id = R.id.bottomSheetCleanLayout;
      View bottomSheetCleanLayout = ViewBindings.findChildViewById(rootView, id);
      BottomSheetEditorCleanLayoutBinding bottomSheetCleanLayoutBinding;
      if (bottomSheetCleanLayout != null) {
        bottomSheetCleanLayoutBinding = BottomSheetEditorCleanLayoutBinding.bind(bottomSheetCleanLayout);
      }
      else {
        break missingId;
      }

      id = R.id.bottomSheetEffectsLayout;
      View bottomSheetEffectsLayout = ViewBindings.findChildViewById(rootView, id);
      BottomSheetEditorDynamicLayoutBinding bottomSheetEffectsLayoutBinding;
      if (bottomSheetEffectsLayout != null) {
        bottomSheetEffectsLayoutBinding = BottomSheetEditorDynamicLayoutBinding.bind(bottomSheetEffectsLayout);
      }
      else {
        break missingId;
      }

      id = R.id.bottomSheetSyncLayout;
      View bottomSheetSyncLayout = ViewBindings.findChildViewById(rootView, id);
      BottomSheetEditorSyncLayoutBinding bottomSheetSyncLayoutBinding;
      if (bottomSheetSyncLayout != null) {
        bottomSheetSyncLayoutBinding = BottomSheetEditorSyncLayoutBinding.bind(bottomSheetSyncLayout);
      }
      else {
        break missingId;
      }

      id = R.id.bottomSheetThemesLayout;
      View bottomSheetThemesLayout = ViewBindings.findChildViewById(rootView, id);
      BottomSheetEditorDynamicLayoutBinding bottomSheetThemesLayoutBinding;
      if (bottomSheetThemesLayout != null) {
        bottomSheetThemesLayoutBinding = BottomSheetEditorDynamicLayoutBinding.bind(bottomSheetThemesLayout);
      }
      else {
        break missingId;
      }

      id = R.id.bottomSheetVolumeLayout;
      View bottomSheetVolumeLayout = ViewBindings.findChildViewById(rootView, id);
      BottomSheetEditorVolumeLayoutBinding bottomSheetVolumeLayoutBinding;
      if (bottomSheetVolumeLayout != null) {
        bottomSheetVolumeLayoutBinding = BottomSheetEditorVolumeLayoutBinding.bind(bottomSheetVolumeLayout);
      }
      else {
        break missingId;
      }

      id = R.id.buttonPlayPause;
      Button buttonPlayPause = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPause == null) {
        break missingId;
      }

      // The resource id uses an underscore while the field is camel case, so clean_progress maps
      // to the field cleanProgress.
      id = R.id.clean_progress;
      View cleanProgress = ViewBindings.findChildViewById(rootView, id);
      LayoutNoneProgressBinding cleanProgressBinding;
      if (cleanProgress != null) {
        cleanProgressBinding = LayoutNoneProgressBinding.bind(cleanProgress);
      }
      else {
        break missingId;
      }

      id = R.id.closeButton;
      ExtendedTouchView closeButton = (ExtendedTouchView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the children of rootView and never rootView
      // itself, so the root is taken directly; no id is assigned first, so a root of another type
      // fails with ClassCastException instead of appearing in the missing-view message.
      ConstraintLayout constraintLayoutEditorScreen = (ConstraintLayout) rootView;

      id = R.id.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.portraitFrameLayout;
      PortraitFrameLayout portraitFrameLayout = (PortraitFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (portraitFrameLayout == null) {
        break missingId;
      }

      id = R.id.roundedCornersView;
      RelativeLayout roundedCornersView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundedCornersView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      RelativeLayout saveButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveVip;
      ImageView saveVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (saveVip == null) {
        break missingId;
      }

      id = R.id.scrollDown;
      ImageView scrollDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scrollDown == null) {
        break missingId;
      }

      id = R.id.scrollUp;
      ImageView scrollUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scrollUp == null) {
        break missingId;
      }

      id = R.id.sideMenuFadingEdgeLayout;
      FadingEdgeLayout sideMenuFadingEdgeLayout = (FadingEdgeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sideMenuFadingEdgeLayout == null) {
        break missingId;
      }

      id = R.id.sideMenuRecyclerView;
      RecyclerView sideMenuRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sideMenuRecyclerView == null) {
        break missingId;
      }

      id = R.id.timeline;
      RelativeLayout timeline = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      // timeline and timelineLayout are separate lookups: the first is a RelativeLayout stored as
      // a view, the second an included subtree wrapped in its own binding.
      id = R.id.timelineLayout;
      View timelineLayout = ViewBindings.findChildViewById(rootView, id);
      TimelineLayoutEditorBinding timelineLayoutBinding;
      if (timelineLayout != null) {
        timelineLayoutBinding = TimelineLayoutEditorBinding.bind(timelineLayout);
      }
      else {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.videoTrimmerLayout;
      View videoTrimmerLayout = ViewBindings.findChildViewById(rootView, id);
      VideoTrimmerLayoutBinding videoTrimmerLayoutBinding;
      if (videoTrimmerLayout != null) {
        videoTrimmerLayoutBinding = VideoTrimmerLayoutBinding.bind(videoTrimmerLayout);
      }
      else {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so no constructor argument is null; the
      // root is cast to ConstraintLayout again for the private rootView field.
      return new EditorLayoutBinding((ConstraintLayout) rootView, audioOnlyHeadphones,
          audioOnlyHeadphonesLayout, audioOnlyImage, audioOnlyImagePickerLayout,
          audioOnlyInfoLayout, audioOnlyLayout, audioOnlySubTitle, audioOnlyTitle,
          audioOnlyTitleImage, bottomMarginForRatioViewBinding, bottomSheet3DLayoutBinding,
          bottomSheetCleanLayoutBinding, bottomSheetEffectsLayoutBinding,
          bottomSheetSyncLayoutBinding, bottomSheetThemesLayoutBinding,
          bottomSheetVolumeLayoutBinding, buttonPlayPause, cleanProgressBinding, closeButton,
          constraintLayoutEditorScreen, playerView, portraitFrameLayout, roundedCornersView,
          saveButton, saveVip, scrollDown, scrollUp, sideMenuFadingEdgeLayout, sideMenuRecyclerView,
          timeline, timelineLayoutBinding, topLayout, videoTrimmerLayoutBinding);
    }
    // getResourceName gives the full package:type/name form, for example
    // com.telrevo.karaoke:id/playerView.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the resolved name, for example Missing required
    // view with ID: com.telrevo.karaoke:id/audioOnlyTitle when the audioOnlyTitle lookup is the
    // first to fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
