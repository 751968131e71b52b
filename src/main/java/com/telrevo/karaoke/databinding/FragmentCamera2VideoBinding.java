/*
 * Holds typed references to the views of the fragment_camera2_video layout, so callers read fields
 * instead of repeating id lookups. The inflate overloads build a fresh view tree, optionally
 * attach it to a parent, and then hand it to bind; callers that already have the tree call bind
 * directly. bind looks up each id in a fixed order and wraps two nested layouts in their own
 * binding objects. Only after all of that succeeds does it call the private constructor, so every
 * public field of a returned object is non-null. If a required view is absent, no object is built
 * and bind throws a NullPointerException naming the first missing id.
 */
package com.telrevo.karaoke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.daasuu.gpuvideoandroid.widget.PortraitFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.AdvanceLyricView;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ShadowTextView;
import com.telrevo.karaoke.SongNoteView;
import com.telrevo.karaoke.snip.RecyclerViewSnips;
import com.telrevo.karaoke.ui.ScrollTextView;

/**
 * Every field is final and assigned once, by the constructor, from values bind collected. A
 * binding therefore stays tied to the one view tree it was built from, and inflating again yields
 * a separate binding over separate views.
 */
public final class FragmentCamera2VideoBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. It is the very object bind
   * received, cast to ConstraintLayout, so the root's type is a precondition of binding at all.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind looks ids up in the same order these fields are declared, starting here. A layout lacking
   * this id is reported as missing this view, even if later views are absent too.
   */
  @NonNull
  public final FadingEdgeLayout advanceLyricViewLayout;

  /**
   * Only the container view is held here. The binding places no fragment in it and keeps no
   * reference to any fragment it hosts.
   */
  @NonNull
  public final FragmentContainerView aiFragment;

  @NonNull
  public final FrameLayout audioOnlyLayout;

  /**
   * Holds just the PlayerView widget. Nothing in this class creates a player or connects one to
   * it.
   */
  @NonNull
  public final PlayerView audioOnlyPlayerView;

  @NonNull
  public final ScrollTextView autoScrollSongName;

  @NonNull
  public final RelativeLayout autoScrollSongNameLayout;

  /**
   * A ConstraintLayout Barrier is a helper view that takes its position from the views it
   * references. It is still a View with an id, so bind requires it like any other child.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as plain View, so any view class under this id passes the lookup, but only View methods
   * are available without a cast. The same holds for the other bullet, separator and below-layout
   * fields.
   */
  @NonNull
  public final View belowLyricsLayout;

  @NonNull
  public final View belowPitchLayout;

  @NonNull
  public final RelativeLayout belowPitchLyricsLayout;

  @NonNull
  public final View belowTimelineLayout;

  /**
   * Button here and ImageView for buttonFilters must match the classes used in the layout. A
   * mismatch makes bind fail with ClassCastException rather than report the view as missing.
   */
  @NonNull
  public final Button buttonBeauty;

  @NonNull
  public final Button buttonCameraOnOff;

  @NonNull
  public final Button buttonCloseLanguagesPicker;

  @NonNull
  public final ImageView buttonFilters;

  @NonNull
  public final ImageView buttonLooks;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final RelativeLayout circularProgressIndicatorLayout;

  /**
   * Found by id like the rest, unlike constraintLayoutRecordingScreenParent just below, which is
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutRecordingScreen;

  /**
   * Same object as rootView. bind fills it by casting the root rather than by searching, so this
   * view can never be the one reported missing, and changes made through it apply to the whole
   * tree returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutRecordingScreenParent;

  /**
   * Custom view class. The lookup only checks that a view with this id exists and has this class;
   * it sets up nothing on the view.
   */
  @NonNull
  public final AdvanceLyricView customLyricView;

  @NonNull
  public final LinearLayout layoutBeauty;

  @NonNull
  public final LinearLayout layoutCameraOnOff;

  @NonNull
  public final LinearLayout layoutFilters;

  @NonNull
  public final LinearLayout layoutLooks;

  @NonNull
  public final LinearLayout layoutPitchSpeed;

  /**
   * A nested binding rather than a view. bind finds the view under layout_record_button and passes
   * it to RecordButtonLayoutBinding.bind, so views inside that subtree are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final RecordButtonLayoutBinding layoutRecordButton;

  @NonNull
  public final ConstraintLayout layoutSnips;

  @NonNull
  public final SongNoteView layoutSongNote;

  @NonNull
  public final RelativeLayout layoutTutorial;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final LinearLayout linearLayoutCloseOptions;

  @NonNull
  public final LinearLayout linearLayoutStates;

  @NonNull
  public final ImageView musicNote;

  @NonNull
  public final AppCompatTextView nameSnipFull;

  @NonNull
  public final ConstraintLayout parentSnipFull;

  /**
   * Custom RecyclerView subclass. This class sets no adapter or layout manager on it or on
   * sideMenuRecyclerView, so both stay empty until other code configures them.
   */
  @NonNull
  public final RecyclerViewSnips recyclerViewSnips;

  @NonNull
  public final ImageView scrollDown;

  @NonNull
  public final ImageView scrollUp;

  @NonNull
  public final View separatorSnips;

  @NonNull
  public final FadingEdgeLayout sideMenuFadingEdgeLayout;

  @NonNull
  public final RecyclerView sideMenuRecyclerView;

  @NonNull
  public final ImageView singerCounter;

  @NonNull
  public final TextView textViewBeauty;

  @NonNull
  public final TextView textViewCamera;

  @NonNull
  public final TextView textViewFilters;

  @NonNull
  public final TextView textViewLooks;

  @NonNull
  public final AppCompatTextView textViewPart;

  /**
   * toggleSongNoteView and its Hide and Show counterparts are three separate ids, each looked up
   * and required on its own. The binding does not check how they are nested in the layout.
   */
  @NonNull
  public final RelativeLayout toggleSongNoteView;

  @NonNull
  public final ImageView toggleSongNoteViewHide;

  @NonNull
  public final RelativeLayout toggleSongNoteViewShow;

  @NonNull
  public final View trimCustomBullet;

  /**
   * The trim options come as parallel groups of a bullet View, a CardView and a TextView. This
   * class only stores them side by side and keeps no state about which option is chosen.
   */
  @NonNull
  public final CardView trimCustomButton;

  @NonNull
  public final RelativeLayout trimCustomButtonEdit;

  @NonNull
  public final TextView trimCustomTV;

  @NonNull
  public final View trimDefaultBullet;

  @NonNull
  public final CardView trimDefaultButton;

  @NonNull
  public final TextView trimDefaultTV;

  @NonNull
  public final View trimFullBullet;

  @NonNull
  public final CardView trimFullButton;

  @NonNull
  public final ImageView trimFullButtonVip;

  @NonNull
  public final TextView trimFullTV;

  @NonNull
  public final RelativeLayout trimLayout;

  @NonNull
  public final RelativeLayout trimLayoutLayer;

  @NonNull
  public final ShadowTextView txtCountDown;

  /**
   * A second nested binding, built like layoutRecordButton: the raw view is found by id and then
   * wrapped by BlackLayoutBinding.bind before the constructor runs.
   */
  @NonNull
  public final BlackLayoutBinding viewBlackBackgroundUnderRecordLayout;

  @NonNull
  public final AppCompatImageView vipSnipFull;

  /**
   * Last in lookup order, so it is reported missing only when every earlier id was found.
   */
  @NonNull
  public final PortraitFrameLayout wrapView;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null. The
   * constructor just stores the references, so arguments match fields purely by position. Swapping
   * two arguments of the same type, such as two TextViews or two RelativeLayouts, would compile
   * and bind the wrong views.
   */
  private FragmentCamera2VideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FadingEdgeLayout advanceLyricViewLayout, @NonNull FragmentContainerView aiFragment,
      @NonNull FrameLayout audioOnlyLayout, @NonNull PlayerView audioOnlyPlayerView,
      @NonNull ScrollTextView autoScrollSongName,
      @NonNull RelativeLayout autoScrollSongNameLayout, @NonNull Barrier barrier,
      @NonNull View belowLyricsLayout, @NonNull View belowPitchLayout,
      @NonNull RelativeLayout belowPitchLyricsLayout, @NonNull View belowTimelineLayout,
      @NonNull Button buttonBeauty, @NonNull Button buttonCameraOnOff,
      @NonNull Button buttonCloseLanguagesPicker, @NonNull ImageView buttonFilters,
      @NonNull ImageView buttonLooks, @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull RelativeLayout circularProgressIndicatorLayout,
      @NonNull ConstraintLayout constraintLayoutRecordingScreen,
      @NonNull ConstraintLayout constraintLayoutRecordingScreenParent,
      @NonNull AdvanceLyricView customLyricView, @NonNull LinearLayout layoutBeauty,
      @NonNull LinearLayout layoutCameraOnOff, @NonNull LinearLayout layoutFilters,
      @NonNull LinearLayout layoutLooks, @NonNull LinearLayout layoutPitchSpeed,
      @NonNull RecordButtonLayoutBinding layoutRecordButton,
      @NonNull ConstraintLayout layoutSnips, @NonNull SongNoteView layoutSongNote,
      @NonNull RelativeLayout layoutTutorial, @NonNull RelativeLayout leftLayout,
      @NonNull LinearLayout linearLayoutCloseOptions, @NonNull LinearLayout linearLayoutStates,
      @NonNull ImageView musicNote, @NonNull AppCompatTextView nameSnipFull,
      @NonNull ConstraintLayout parentSnipFull, @NonNull RecyclerViewSnips recyclerViewSnips,
      @NonNull ImageView scrollDown, @NonNull ImageView scrollUp, @NonNull View separatorSnips,
      @NonNull FadingEdgeLayout sideMenuFadingEdgeLayout,
      @NonNull RecyclerView sideMenuRecyclerView, @NonNull ImageView singerCounter,
      @NonNull TextView textViewBeauty, @NonNull TextView textViewCamera,
      @NonNull TextView textViewFilters, @NonNull TextView textViewLooks,
      @NonNull AppCompatTextView textViewPart, @NonNull RelativeLayout toggleSongNoteView,
      @NonNull ImageView toggleSongNoteViewHide, @NonNull RelativeLayout toggleSongNoteViewShow,
      @NonNull View trimCustomBullet, @NonNull CardView trimCustomButton,
      @NonNull RelativeLayout trimCustomButtonEdit, @NonNull TextView trimCustomTV,
      @NonNull View trimDefaultBullet, @NonNull CardView trimDefaultButton,
      @NonNull TextView trimDefaultTV, @NonNull View trimFullBullet,
      @NonNull CardView trimFullButton, @NonNull ImageView trimFullButtonVip,
      @NonNull TextView trimFullTV, @NonNull RelativeLayout trimLayout,
      @NonNull RelativeLayout trimLayoutLayer, @NonNull ShadowTextView txtCountDown,
      @NonNull BlackLayoutBinding viewBlackBackgroundUnderRecordLayout,
      @NonNull AppCompatImageView vipSnipFull, @NonNull PortraitFrameLayout wrapView) {
    // Only references are copied. The views stay part of the tree under rootView, and this object
    // keeps them reachable for as long as the binding itself is reachable.
    this.rootView = rootView;
    this.advanceLyricViewLayout = advanceLyricViewLayout;
    this.aiFragment = aiFragment;
    this.audioOnlyLayout = audioOnlyLayout;
    this.audioOnlyPlayerView = audioOnlyPlayerView;
    this.autoScrollSongName = autoScrollSongName;
    this.autoScrollSongNameLayout = autoScrollSongNameLayout;
    this.barrier = barrier;
    this.belowLyricsLayout = belowLyricsLayout;
    this.belowPitchLayout = belowPitchLayout;
    this.belowPitchLyricsLayout = belowPitchLyricsLayout;
    this.belowTimelineLayout = belowTimelineLayout;
    this.buttonBeauty = buttonBeauty;
    this.buttonCameraOnOff = buttonCameraOnOff;
    this.buttonCloseLanguagesPicker = buttonCloseLanguagesPicker;
    this.buttonFilters = buttonFilters;
    this.buttonLooks = buttonLooks;
    this.circularProgressIndicator = circularProgressIndicator;
    this.circularProgressIndicatorLayout = circularProgressIndicatorLayout;
    this.constraintLayoutRecordingScreen = constraintLayoutRecordingScreen;
    this.constraintLayoutRecordingScreenParent = constraintLayoutRecordingScreenParent;
    this.customLyricView = customLyricView;
    this.layoutBeauty = layoutBeauty;
    this.layoutCameraOnOff = layoutCameraOnOff;
    this.layoutFilters = layoutFilters;
    this.layoutLooks = layoutLooks;
    this.layoutPitchSpeed = layoutPitchSpeed;
    this.layoutRecordButton = layoutRecordButton;
    this.layoutSnips = layoutSnips;
    this.layoutSongNote = layoutSongNote;
    this.layoutTutorial = layoutTutorial;
    this.leftLayout = leftLayout;
    this.linearLayoutCloseOptions = linearLayoutCloseOptions;
    this.linearLayoutStates = linearLayoutStates;
    this.musicNote = musicNote;
    this.nameSnipFull = nameSnipFull;
    this.parentSnipFull = parentSnipFull;
    this.recyclerViewSnips = recyclerViewSnips;
    this.scrollDown = scrollDown;
    this.scrollUp = scrollUp;
    this.separatorSnips = separatorSnips;
    this.sideMenuFadingEdgeLayout = sideMenuFadingEdgeLayout;
    this.sideMenuRecyclerView = sideMenuRecyclerView;
    this.singerCounter = singerCounter;
    this.textViewBeauty = textViewBeauty;
    this.textViewCamera = textViewCamera;
    this.textViewFilters = textViewFilters;
    this.textViewLooks = textViewLooks;
    this.textViewPart = textViewPart;
    this.toggleSongNoteView = toggleSongNoteView;
    this.toggleSongNoteViewHide = toggleSongNoteViewHide;
    this.toggleSongNoteViewShow = toggleSongNoteViewShow;
    this.trimCustomBullet = trimCustomBullet;
    this.trimCustomButton = trimCustomButton;
    this.trimCustomButtonEdit = trimCustomButtonEdit;
    this.trimCustomTV = trimCustomTV;
    this.trimDefaultBullet = trimDefaultBullet;
    this.trimDefaultButton = trimDefaultButton;
    this.trimDefaultTV = trimDefaultTV;
    this.trimFullBullet = trimFullBullet;
    this.trimFullButton = trimFullButton;
    this.trimFullButtonVip = trimFullButtonVip;
    this.trimFullTV = trimFullTV;
    this.trimLayout = trimLayout;
    this.trimLayoutLayer = trimLayoutLayer;
    this.txtCountDown = txtCountDown;
    this.viewBlackBackgroundUnderRecordLayout = viewBlackBackgroundUnderRecordLayout;
    this.vipSnipFull = vipSnipFull;
    this.wrapView = wrapView;
  }

  /**
   * Implements ViewBinding's getRoot with the narrower ConstraintLayout return type, so callers
   * get the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. LayoutInflater then has no container to build layout
   * params for the root, and the caller must add the returned root to a view hierarchy itself.
   */
  @NonNull
  public static FragmentCamera2VideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches the root, then binds. A true attachToParent requires
   * a non-null parent; with a null parent the addView call throws NullPointerException.
   */
  @NonNull
  public static FragmentCamera2VideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is requested. This way inflate returns the layout root
    // itself instead of parent, while a non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_camera2_video, parent, false);
    // Attaching happens before bind runs. If bind then throws, the new tree has already been added
    // to parent and stays there.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout missing any required id fails here with
    // the NullPointerException thrown at the end of bind.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout. A different root type fails with
   * ClassCastException at the parent cast, but only if every lookup before that cast succeeds;
   * otherwise the missing-view exception comes first.
   */
  @NonNull
  public static FragmentCamera2VideoBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported after the block.
    int id;
    // The labeled block lets any failed lookup skip the constructor call with a single break. id
    // is assigned before each lookup, so after a break it still holds the id that came back null,
    // and the code after the block reports that value.
    missingId: {
      id = R.id.advanceLyricViewLayout;
      // findChildViewById returns null when no view carries the id. Its generic result is cast to
      // the declared local type at this assignment, so a view of another class throws
      // ClassCastException instead of taking the break.
      FadingEdgeLayout advanceLyricViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (advanceLyricViewLayout == null) {
        break missingId;
      }

      id = R.id.ai_fragment;
      FragmentContainerView aiFragment = ViewBindings.findChildViewById(rootView, id);
      if (aiFragment == null) {
        break missingId;
      }

      id = R.id.audioOnlyLayout;
      FrameLayout audioOnlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyLayout == null) {
        break missingId;
      }

      id = R.id.audioOnlyPlayerView;
      PlayerView audioOnlyPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyPlayerView == null) {
        break missingId;
      }

      id = R.id.autoScrollSongName;
      ScrollTextView autoScrollSongName = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollSongName == null) {
        break missingId;
      }

      id = R.id.autoScrollSongNameLayout;
      RelativeLayout autoScrollSongNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollSongNameLayout == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.belowLyricsLayout;
      View belowLyricsLayout = ViewBindings.findChildViewById(rootView, id);
      if (belowLyricsLayout == null) {
        break missingId;
      }

      id = R.id.belowPitchLayout;
      View belowPitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (belowPitchLayout == null) {
        break missingId;
      }

      id = R.id.belowPitchLyricsLayout;
      RelativeLayout belowPitchLyricsLayout = ViewBindings.findChildViewById(rootView, id);
      if (belowPitchLyricsLayout == null) {
        break missingId;
      }

      id = R.id.belowTimelineLayout;
      View belowTimelineLayout = ViewBindings.findChildViewById(rootView, id);
      if (belowTimelineLayout == null) {
        break missingId;
      }

      id = R.id.button_beauty;
      Button buttonBeauty = ViewBindings.findChildViewById(rootView, id);
      if (buttonBeauty == null) {
        break missingId;
      }

      id = R.id.button_camera_on_off;
      Button buttonCameraOnOff = ViewBindings.findChildViewById(rootView, id);
      if (buttonCameraOnOff == null) {
        break missingId;
      }

      id = R.id.button_close_languages_picker;
      Button buttonCloseLanguagesPicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseLanguagesPicker == null) {
        break missingId;
      }

      id = R.id.button_filters;
      ImageView buttonFilters = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilters == null) {
        break missingId;
      }

      id = R.id.button_looks;
      ImageView buttonLooks = ViewBindings.findChildViewById(rootView, id);
      if (buttonLooks == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicatorLayout;
      RelativeLayout circularProgressIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.constraint_layout_recording_screen;
      ConstraintLayout constraintLayoutRecordingScreen = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutRecordingScreen == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root is always present. The cast sits after
      // the nineteen lookups above, so a root of the wrong type is detected only once those have
      // all succeeded.
      ConstraintLayout constraintLayoutRecordingScreenParent = (ConstraintLayout) rootView;

      id = R.id.custom_lyric_view;
      AdvanceLyricView customLyricView = ViewBindings.findChildViewById(rootView, id);
      if (customLyricView == null) {
        break missingId;
      }

      id = R.id.layout_beauty;
      LinearLayout layoutBeauty = ViewBindings.findChildViewById(rootView, id);
      if (layoutBeauty == null) {
        break missingId;
      }

      id = R.id.layout_camera_on_off;
      LinearLayout layoutCameraOnOff = ViewBindings.findChildViewById(rootView, id);
      if (layoutCameraOnOff == null) {
        break missingId;
      }

      id = R.id.layout_filters;
      LinearLayout layoutFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilters == null) {
        break missingId;
      }

      id = R.id.layout_looks;
      LinearLayout layoutLooks = ViewBindings.findChildViewById(rootView, id);
      if (layoutLooks == null) {
        break missingId;
      }

      id = R.id.layout_pitch_speed;
      LinearLayout layoutPitchSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutPitchSpeed == null) {
        break missingId;
      }

      id = R.id.layout_record_button;
      // Kept as plain View because the nested binding, not this class, works with the contents of
      // this subtree.
      View layoutRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordButton == null) {
        break missingId;
      }
      // The wrap runs right after the null check, so RecordButtonLayoutBinding.bind only ever
      // receives a non-null view. Anything it throws leaves this method uncaught, before any later
      // lookup runs.
      RecordButtonLayoutBinding binding_layoutRecordButton = RecordButtonLayoutBinding.bind(layoutRecordButton);

      id = R.id.layout_snips;
      ConstraintLayout layoutSnips = ViewBindings.findChildViewById(rootView, id);
      if (layoutSnips == null) {
        break missingId;
      }

      id = R.id.layout_song_note;
      SongNoteView layoutSongNote = ViewBindings.findChildViewById(rootView, id);
      if (layoutSongNote == null) {
        break missingId;
      }

      id = R.id.layout_tutorial;
      RelativeLayout layoutTutorial = ViewBindings.findChildViewById(rootView, id);
      if (layoutTutorial == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout_close_options;
      LinearLayout linearLayoutCloseOptions = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCloseOptions == null) {
        break missingId;
      }

      id = R.id.linear_layout_states;
      LinearLayout linearLayoutStates = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStates == null) {
        break missingId;
      }

      id = R.id.musicNote;
      ImageView musicNote = ViewBindings.findChildViewById(rootView, id);
      if (musicNote == null) {
        break missingId;
      }

      id = R.id.name_snip_full;
      AppCompatTextView nameSnipFull = ViewBindings.findChildViewById(rootView, id);
      if (nameSnipFull == null) {
        break missingId;
      }

      id = R.id.parent_snip_full;
      ConstraintLayout parentSnipFull = ViewBindings.findChildViewById(rootView, id);
      if (parentSnipFull == null) {
        break missingId;
      }

      id = R.id.recycler_view_snips;
      RecyclerViewSnips recyclerViewSnips = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSnips == null) {
        break missingId;
      }

      id = R.id.scrollDown;
      ImageView scrollDown = ViewBindings.findChildViewById(rootView, id);
      if (scrollDown == null) {
        break missingId;
      }

      id = R.id.scrollUp;
      ImageView scrollUp = ViewBindings.findChildViewById(rootView, id);
      if (scrollUp == null) {
        break missingId;
      }

      id = R.id.separator_snips;
      View separatorSnips = ViewBindings.findChildViewById(rootView, id);
      if (separatorSnips == null) {
        break missingId;
      }

      id = R.id.sideMenuFadingEdgeLayout;
      FadingEdgeLayout sideMenuFadingEdgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuFadingEdgeLayout == null) {
        break missingId;
      }

      id = R.id.sideMenuRecyclerView;
      RecyclerView sideMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuRecyclerView == null) {
        break missingId;
      }

      id = R.id.singerCounter;
      ImageView singerCounter = ViewBindings.findChildViewById(rootView, id);
      if (singerCounter == null) {
        break missingId;
      }

      id = R.id.text_view_beauty;
      TextView textViewBeauty = ViewBindings.findChildViewById(rootView, id);
      if (textViewBeauty == null) {
        break missingId;
      }

      id = R.id.text_view_camera;
      TextView textViewCamera = ViewBindings.findChildViewById(rootView, id);
      if (textViewCamera == null) {
        break missingId;
      }

      id = R.id.text_view_filters;
      TextView textViewFilters = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilters == null) {
        break missingId;
      }

      id = R.id.text_view_looks;
      TextView textViewLooks = ViewBindings.findChildViewById(rootView, id);
      if (textViewLooks == null) {
        break missingId;
      }

      id = R.id.text_view_part;
      AppCompatTextView textViewPart = ViewBindings.findChildViewById(rootView, id);
      if (textViewPart == null) {
        break missingId;
      }

      id = R.id.toggleSongNoteView;
      RelativeLayout toggleSongNoteView = ViewBindings.findChildViewById(rootView, id);
      if (toggleSongNoteView == null) {
        break missingId;
      }

      id = R.id.toggleSongNoteViewHide;
      ImageView toggleSongNoteViewHide = ViewBindings.findChildViewById(rootView, id);
      if (toggleSongNoteViewHide == null) {
        break missingId;
      }

      id = R.id.toggleSongNoteViewShow;
      RelativeLayout toggleSongNoteViewShow = ViewBindings.findChildViewById(rootView, id);
      if (toggleSongNoteViewShow == null) {
        break missingId;
      }

      id = R.id.trimCustomBullet;
      View trimCustomBullet = ViewBindings.findChildViewById(rootView, id);
      if (trimCustomBullet == null) {
        break missingId;
      }

      id = R.id.trimCustomButton;
      CardView trimCustomButton = ViewBindings.findChildViewById(rootView, id);
      if (trimCustomButton == null) {
        break missingId;
      }

      id = R.id.trimCustomButtonEdit;
      RelativeLayout trimCustomButtonEdit = ViewBindings.findChildViewById(rootView, id);
      if (trimCustomButtonEdit == null) {
        break missingId;
      }

      id = R.id.trimCustomTV;
      TextView trimCustomTV = ViewBindings.findChildViewById(rootView, id);
      if (trimCustomTV == null) {
        break missingId;
      }

      id = R.id.trimDefaultBullet;
      View trimDefaultBullet = ViewBindings.findChildViewById(rootView, id);
      if (trimDefaultBullet == null) {
        break missingId;
      }

      id = R.id.trimDefaultButton;
      CardView trimDefaultButton = ViewBindings.findChildViewById(rootView, id);
      if (trimDefaultButton == null) {
        break missingId;
      }

      id = R.id.trimDefaultTV;
      TextView trimDefaultTV = ViewBindings.findChildViewById(rootView, id);
      if (trimDefaultTV == null) {
        break missingId;
      }

      id = R.id.trimFullBullet;
      View trimFullBullet = ViewBindings.findChildViewById(rootView, id);
      if (trimFullBullet == null) {
        break missingId;
      }

      id = R.id.trimFullButton;
      CardView trimFullButton = ViewBindings.findChildViewById(rootView, id);
      if (trimFullButton == null) {
        break missingId;
      }

      id = R.id.trimFullButtonVip;
      ImageView trimFullButtonVip = ViewBindings.findChildViewById(rootView, id);
      if (trimFullButtonVip == null) {
        break missingId;
      }

      id = R.id.trimFullTV;
      TextView trimFullTV = ViewBindings.findChildViewById(rootView, id);
      if (trimFullTV == null) {
        break missingId;
      }

      id = R.id.trimLayout;
      RelativeLayout trimLayout = ViewBindings.findChildViewById(rootView, id);
      if (trimLayout == null) {
        break missingId;
      }

      id = R.id.trimLayoutLayer;
      RelativeLayout trimLayoutLayer = ViewBindings.findChildViewById(rootView, id);
      if (trimLayoutLayer == null) {
        break missingId;
      }

      id = R.id.txt_count_down;
      ShadowTextView txtCountDown = ViewBindings.findChildViewById(rootView, id);
      if (txtCountDown == null) {
        break missingId;
      }

      id = R.id.view_black_background_under_record_layout;
      View viewBlackBackgroundUnderRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewBlackBackgroundUnderRecordLayout == null) {
        break missingId;
      }
      // Same pattern as the record button: the nested binding is built from the non-null view at
      // once, and the raw view is not stored anywhere else.
      BlackLayoutBinding binding_viewBlackBackgroundUnderRecordLayout = BlackLayoutBinding.bind(viewBlackBackgroundUnderRecordLayout);

      id = R.id.vip_snip_full;
      AppCompatImageView vipSnipFull = ViewBindings.findChildViewById(rootView, id);
      if (vipSnipFull == null) {
        break missingId;
      }

      id = R.id.wrap_view;
      PortraitFrameLayout wrapView = ViewBindings.findChildViewById(rootView, id);
      if (wrapView == null) {
        break missingId;
      }

      // Reached only when no break was taken. The two nested bindings go in place of the raw views
      // found for them. The root is passed twice, once cast as rootView and once as
      // constraintLayoutRecordingScreenParent, so both fields refer to one object.
      return new FragmentCamera2VideoBinding((ConstraintLayout) rootView, advanceLyricViewLayout,
          aiFragment, audioOnlyLayout, audioOnlyPlayerView, autoScrollSongName,
          autoScrollSongNameLayout, barrier, belowLyricsLayout, belowPitchLayout,
          belowPitchLyricsLayout, belowTimelineLayout, buttonBeauty, buttonCameraOnOff,
          buttonCloseLanguagesPicker, buttonFilters, buttonLooks, circularProgressIndicator,
          circularProgressIndicatorLayout, constraintLayoutRecordingScreen,
          constraintLayoutRecordingScreenParent, customLyricView, layoutBeauty, layoutCameraOnOff,
          layoutFilters, layoutLooks, layoutPitchSpeed, binding_layoutRecordButton, layoutSnips,
          layoutSongNote, layoutTutorial, leftLayout, linearLayoutCloseOptions, linearLayoutStates,
          musicNote, nameSnipFull, parentSnipFull, recyclerViewSnips, scrollDown, scrollUp,
          separatorSnips, sideMenuFadingEdgeLayout, sideMenuRecyclerView, singerCounter,
          textViewBeauty, textViewCamera, textViewFilters, textViewLooks, textViewPart,
          toggleSongNoteView, toggleSongNoteViewHide, toggleSongNoteViewShow, trimCustomBullet,
          trimCustomButton, trimCustomButtonEdit, trimCustomTV, trimDefaultBullet, trimDefaultButton,
          trimDefaultTV, trimFullBullet, trimFullButton, trimFullButtonVip, trimFullTV, trimLayout,
          trimLayoutLayer, txtCountDown, binding_viewBlackBackgroundUnderRecordLayout,
          vipSnipFull, wrapView);
    }
    // Runs only after a break, since the block otherwise returns. getResourceName turns the
    // numeric id into its package:type/entry form; for example, a missing wrap_view gives a name
    // ending in id/wrap_view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not made to catch it.
    // The message names only the first missing id, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
