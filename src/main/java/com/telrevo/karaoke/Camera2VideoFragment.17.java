package com.telrevo.karaoke;
import android.content.Context;
import android.media.AudioRecord;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telrevo.karaoke.ai.AIFragment;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.ui.ScrollTextView;
import com.telrevo.karaoke.ui.VerticalSeekBarRegular;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.ViewUtils;
import java.util.List;
import numeric.Bounds;

/**
 * This is the recording screen fragment. It wires the play/record button, the three drag-to-adjust
 * volume sliders, and the trim and timeline state. It also receives callbacks from the overlays
 * and filters tabs.
 */
public class Camera2VideoFragment extends Fragment
        implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {
    private Context mContext;
    private ConstraintLayout mRecordView;
    private ConstraintLayout mLayoutRecordButton;
    private AIFragment aiFragment;
    private FragmentContainerView aiFragmentContainerView;
    private PlaygroundComponent cameraConfigPlaygroundComponent;
    private CameraConfig cameraConfig;
    private boolean isTablet;
    private View currentView;
    private int currentSample;
    private int endSample;
    private boolean isStarted;
    private SongNoteView m_vSongNote;
    private int startSample;
    private int fullSongDurationMs;
    private RelativeLayout trimLayout;
    private ImageView singerCounter;
    private boolean isCountedDown;
    private Button buttonPlayPause;
    private AudioRecord recorder;
    private boolean isRecording;
    private ImageView volumeVocalImageView;
    private ImageView volumeMusicImageView;
    private ImageView volumeHearYourselfImageView;
    private boolean volumeVocalImageViewClick;
    private VerticalSeekBarRegular mSeekBarVocalVolume;
    private VerticalSeekBarRegular mSeekBarMusicVolume;
    private VerticalSeekBarRegular mSeekBarHearYourselfVolume;
    private FrameLayout audioOnlyLayout;
    private PlayerView audioOnlyPlayerView;
    private SeekBar mSeekBarPlayer;
    private AppCompatTextView textViewPart;
    private List<RecordingSegmentsData> mRecordingSegmentsData;
    private boolean mIsViewCreatedContinued;
    private LinearLayout mLinearLayoutCloseButton;
    private LinearLayout mLayoutTimeline;
    private ScrollTextView autoScrollSongName;
    private RelativeLayout autoScrollSongNameLayout;
    private Button mButtonDone;
    private BottomSheetBehavior bottomSheetBehaviorLooks;
    private View mViewBlackUnderRecordLayout;
    private RelativeLayout toggleSongNoteView;
    private ShadowTextView textViewRecordDuration;
    private ImageView toggleSongNoteViewHide;
    private RelativeLayout toggleSongNoteViewShow;

    /**
     * This looks up the views, installs their listeners, and sets the initial visibility. It must
     * run after currentView is inflated, because every lookup goes through it.
     */
    private void startViewCreated() {

        buttonPlayPause = currentView.findViewById(R.id.buttonPlayPause);
        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks are blocked for 500 ms so that a quick double tap cannot toggle play and
                // pause twice.
                ViewUtils.setClickableFalseForGivenMs(v, 500);

                isPlayingMediaPlayer = !isPlayingMediaPlayer;
                // The icon follows this local flag, not the engine state, which decides the action
                // below.
                buttonPlayPause.setBackgroundResource(isPlayingMediaPlayer ? R.drawable.ic_si_pause : R.drawable.ic_si_play);
                // The first press marks the session as started, starts the lyrics, and begins
                // recording. Later presses toggle between pause and resume based on whether the
                // engine is playing.
                if (!isStarted) {
                    isMediaPlayerUsed = true;
                    isStarted = true;
                    if (lyricView != null) {
                        lyricView.setStart(true);
                    }
                    startVideoRecording();

                } else {
                    if (LiveEffectEngine.isPlaying) {
                        pauseVideoRecording();
                    } else {
                        startVideoRecording();
                    }
                }
            }
        });
        textViewRecordDuration = currentView.findViewById(R.id.text_view_record_duration);
        updateRecordDurationTextView();

        mLayoutRecordButton = currentView.findViewById(R.id.layout_record_button);
        mRecordView = currentView.findViewById(R.id.layout_record_looks_view);
        // Any failure while getting or configuring the AI fragment is ignored, so aiFragment may
        // stay null afterwards.
        try {
            aiFragmentContainerView = currentView.findViewById(R.id.ai_fragment);
            aiFragment = (AIFragment) aiFragmentContainerView.getFragment();
            aiFragment.setContext(mContext).setCameraConfig(cameraConfig);
        } catch (Exception ignored) {

        }

        // Determine whether the current device is a tablet
        isTablet = getResources().getBoolean(R.bool.isTablet);

        Log.d("audio_only_log", "1");

        setUpCamera();

        mSeekBarVocalVolume = currentView.findViewById(R.id.seek_bar_vocal);
        mSeekBarMusicVolume = currentView.findViewById(R.id.seek_bar_music);
        mSeekBarHearYourselfVolume = currentView.findViewById(R.id.seek_bar_hear_yourself);

        mSeekBarVocalVolume.setVisibility(View.INVISIBLE);
        mSeekBarMusicVolume.setVisibility(View.INVISIBLE);
        mSeekBarHearYourselfVolume.setVisibility(View.INVISIBLE);

        volumeVocalImageView = currentView.findViewById(R.id.seek_bar_vocal_image);
        volumeVocalImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on DOWN lets this view receive the MOVE and UP events of the
                    // same gesture.
                    case MotionEvent.ACTION_DOWN: {
                        Log.d("prog_log", "DOWN");
                        volumeVocalImageViewDeltaMovementY = event.getY();
                        // If the slider was hidden when the finger went down, this gesture only
                        // reveals it, and its moves are ignored below.
                        volumeVocalImageViewClick = mSeekBarVocalVolume.getVisibility() != View.VISIBLE;

                        mSeekBarVocalVolume.setScaleX(1f);
                        mSeekBarVocalVolume.setScaleY(1f);
                        mSeekBarVocalVolume.setVisibility(View.VISIBLE);
                        return true;
                    }
                    // This handles UP, CANCEL and any other action, and records the time of the
                    // last interaction with the slider.
                    default: {
                        sliderVolumeVocalVisibleTime = System.currentTimeMillis();
                        Log.d("prog_log", "UP | CANCEL");
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // user clicked
                        if (volumeVocalImageViewClick) {
                            break;
                        }

                        float deltaY = event.getY() - volumeVocalImageViewDeltaMovementY;
                        volumeVocalImageViewDeltaMovementY = event.getY();
                        Log.d("prog_log", "MOVE");

                        mSeekBarVocalVolume.getLocationOnScreen(locationOnScreenSeekBarVocalVolume);
                        int sliderTopScreenY = mSeekBarVocalVolume.getTop();
                        int touchScreenY = (int) event.getY();
                        // Moves are applied only while the touch y lies inside this band. Outside
                        // it, only the interaction time is updated.
                        boolean withinSliderY = touchScreenY <= sliderTopScreenY && touchScreenY >= (v.getHeight() - v.getTop());

                        if (withinSliderY) {
                            // Dragging upward gives a negative deltaY and raises the volume. For
                            // example, progress 50 with the finger moving up 12 px gives 62,
                            // clamped to the seek bar range, which is sent as 0.62.
                            int newProgress = (int) (mSeekBarVocalVolume.getProgress() - deltaY);
                            newProgress = Bounds.clamp(newProgress, 0, mSeekBarVocalVolume.getMax());
                            Log.d("prog_log", "new vocal progress: " + newProgress);
                            mSeekBarVocalVolume.setProgress(newProgress);
                            jniSetVolumeS(newProgress / 100f);
                        }

                        sliderVolumeVocalVisibleTime = System.currentTimeMillis();
                        break;
                    }
                }
                return false;
            }
        });
        volumeMusicImageView = currentView.findViewById(R.id.seek_bar_music_image);
        volumeMusicImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Log.d("prog_log", "DOWN");
                        volumeMusicImageViewDeltaMovementY = event.getY();
                        volumeMusicImageViewClick = mSeekBarMusicVolume.getVisibility() != View.VISIBLE;

                        mSeekBarMusicVolume.setScaleX(1f);
                        mSeekBarMusicVolume.setScaleY(1f);
                        mSeekBarMusicVolume.setVisibility(View.VISIBLE);
                        return true;
                    }
                    default: {
                        sliderVolumeMusicVisibleTime = System.currentTimeMillis();
                        Log.d("prog_log", "UP | CANCEL");
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // user clicked
                        if (volumeMusicImageViewClick) {
                            break;
                        }

                        float deltaY = event.getY() - volumeMusicImageViewDeltaMovementY;
                        volumeMusicImageViewDeltaMovementY = event.getY();
                        Log.d("prog_log", "MOVE");

                        mSeekBarMusicVolume.getLocationOnScreen(locationOnScreenSeekBarMusicVolume);
                        int sliderTopScreenY = mSeekBarMusicVolume.getTop();
                        int touchScreenY = (int) event.getY();
                        boolean withinSliderY = touchScreenY <= sliderTopScreenY && touchScreenY >= (v.getHeight() - v.getTop());

                        if (withinSliderY) {
                            int newProgress = (int) (mSeekBarMusicVolume.getProgress() - deltaY);
                            newProgress = Bounds.clamp(newProgress, 0, mSeekBarMusicVolume.getMax());
                            Log.d("prog_log", "new Music progress: " + newProgress);
                            mSeekBarMusicVolume.setProgress(newProgress);
                            jniSetVolumeB(newProgress / 100f);
                        }

                        sliderVolumeMusicVisibleTime = System.currentTimeMillis();
                        break;
                    }
                }
                return false;
            }
        });
        volumeHearYourselfImageView = currentView.findViewById(R.id.seek_bar_hear_yourself_image);
        volumeHearYourselfImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Log.d("prog_log", "DOWN");
                        volumeHearYourselfImageViewDeltaMovementY = event.getY();
                        volumeHearYourselfImageViewClick = mSeekBarHearYourselfVolume.getVisibility() != View.VISIBLE;

                        mSeekBarHearYourselfVolume.setScaleX(1f);
                        mSeekBarHearYourselfVolume.setScaleY(1f);
                        mSeekBarHearYourselfVolume.setVisibility(View.VISIBLE);
                        return true;
                    }
                    default: {
                        sliderVolumeHearYourselfVisibleTime = System.currentTimeMillis();
                        Log.d("prog_log", "UP | CANCEL");
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // user clicked
                        if (volumeHearYourselfImageViewClick) {
                            break;
                        }
                        // The hear-yourself slider cannot be dragged while its layout is partly
                        // faded.
                        if (hearYourselfLayout != null && hearYourselfLayout.getAlpha() < 1) {
                            break;
                        }

                        float deltaY = event.getY() - volumeHearYourselfImageViewDeltaMovementY;
                        volumeHearYourselfImageViewDeltaMovementY = event.getY();
                        Log.d("prog_log", "MOVE");

                        mSeekBarHearYourselfVolume.getLocationOnScreen(locationOnScreenSeekBarHearYourselfVolume);
                        int sliderTopScreenY = mSeekBarHearYourselfVolume.getTop();
                        int touchScreenY = (int) event.getY();
                        boolean withinSliderY = touchScreenY <= sliderTopScreenY && touchScreenY >= (v.getHeight() - v.getTop());

                        if (withinSliderY) {
                            int newProgress = (int) (mSeekBarHearYourselfVolume.getProgress() - deltaY);
                            newProgress = Bounds.clamp(newProgress, 0, mSeekBarHearYourselfVolume.getMax());
                            Log.d("prog_log", "new HearYourself progress: " + newProgress);
                            mSeekBarHearYourselfVolume.setProgress(newProgress);

                            // Without a headset the ratio is forced to 1, whatever the slider
                            // shows. With a headset, progress 40 gives a ratio of 0.4, scaled by
                            // the multiplier.
                            volumeHearYourselfRatio = HeadsetManager.isHeadsetConnected(mContext) ? newProgress / 100f : 1f;
                            jniSetVolumeR(hearYourSelfVolumeMultiplier * volumeHearYourselfRatio);
                        }

                        sliderVolumeHearYourselfVisibleTime = System.currentTimeMillis();
                        break;
                    }
                }
                return false;
            }
        });
        audioOnlyLayout = currentView.findViewById(R.id.audioOnlyLayout);
        audioOnlyPlayerView = currentView.findViewById(R.id.audioOnlyPlayerView);

        mViewBlackUnderRecordLayout = currentView.findViewById(R.id.view_black_background_under_record_layout);

        mLayoutTimeline = currentView.findViewById(R.id.layout_timeline1);

        m_vSongNote = currentView.findViewById(R.id.layout_song_note);
        m_vSongNote.loadAnimation();

        toggleSongNoteViewShow = currentView.findViewById(R.id.toggleSongNoteViewShow);
        toggleSongNoteViewHide = currentView.findViewById(R.id.toggleSongNoteViewHide);
        toggleSongNoteView = currentView.findViewById(R.id.toggleSongNoteView);
        toggleSongNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSongNoteView(false);
            }
        });

        singerCounter = currentView.findViewById(R.id.singerCounter);

        textViewPart = currentView.findViewById(R.id.text_view_part);
        textViewPart.setVisibility(View.VISIBLE);

        initFFmpeg();

        // This local variable hides the field of the same name. The field was already assigned
        // above, so only visibility is set here.
        LinearLayout mLayoutTimeline = currentView.findViewById(R.id.layout_timeline1);
        mLayoutTimeline.setVisibility(View.VISIBLE);

        LinearLayout mLayoutCloseOptions = currentView.findViewById(R.id.linear_layout_close_options);
        mLayoutCloseOptions.setVisibility(View.VISIBLE);

        // This local variable hides the mLayoutRecordButton field, which was assigned earlier from
        // the same id.
        View mLayoutRecordButton = currentView.findViewById(R.id.layout_record_button);
        mLayoutRecordButton.setVisibility(View.VISIBLE);

        // continueOnViewCreated runs here only while mIsViewCreatedContinued is false.
        if (!mIsViewCreatedContinued) {
            continueOnViewCreated();
        }

        mLinearLayoutCloseButton = currentView.findViewById(R.id.linear_layout_close_options);
        autoScrollSongNameLayout = currentView.findViewById(R.id.autoScrollSongNameLayout);
        autoScrollSongName = currentView.findViewById(R.id.autoScrollSongName);
        if (CameraConfig.isOK(cameraConfig)) {
            String strSongName = cameraConfig.getAutoScrollString();
            // The song name scrolls only when the config provides a non-empty string. Otherwise
            // the text view keeps its layout text.
            if (Utilities.isNotEmpty(strSongName)) {
                autoScrollSongName.setText(strSongName);
                autoScrollSongName.startScroll();
            }

            ImageView musicNote = currentView.findViewById(R.id.musicNote);
            // Both branches show the note. Only the second one replaces its background, and only
            // when the resource id is not -1.
            if (PlaygroundComponent.isOK(cameraConfigPlaygroundComponent)) {
                musicNote.setVisibility(View.VISIBLE);
            } else if (musicNote != null) {
                musicNote.setVisibility(View.VISIBLE);
                if (cameraConfig.getAutoScrollResId() != -1) {
                    musicNote.setBackgroundResource(cameraConfig.getAutoScrollResId());
                }
            }
        }
    }

    /**
     * This resets the session to its pre-recording state: it pauses the engine if needed, clears
     * the flags and UI, deletes the segment files, and releases the audio recorder.
     */
    private void stopRecording() {
        // The engine is paused before the flags below are reset, because the flags alone do not
        // stop it.
        if (LiveEffectEngine.isRecording) {
            pauseVideoRecording();
        }

        isRecording = false;
        isStarted = false;
        isCountedDown = false;
        mButtonDone.setVisibility(View.INVISIBLE);
        singerCounter.setVisibility(View.INVISIBLE);
        m_vSongNote.init();
        // The segment list is cleared only further down, so at this point the trim layout is shown
        // only when no segments were recorded.
        trimLayoutVisibility(View.VISIBLE);
        showVocalsLayout();
        if (mRecordingSegmentsData != null) {
            // Stored segment files are deleted before the list is cleared, because the list holds
            // the only paths to them here.
            for (int i = 0; i < mRecordingSegmentsData.size(); i++) {
                FileUtil.deleteFileFromStorage(mRecordingSegmentsData.get(i).strStoredPath);
            }

            mRecordingSegmentsData.clear();
        }

        // The recorder is released and set to null, so a later stop skips it instead of releasing
        // it twice.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }


    private void trimLayoutVisibility(int visibility) {
        if (trimLayout != null) {
            // Once any recorded segment exists, requests to show the trim layout are ignored.
            // Hiding is always applied.
            if (visibility == View.VISIBLE && (mRecordingSegmentsData != null && !mRecordingSegmentsData.isEmpty())) {
                return;
            }

            trimLayout.setVisibility(visibility);
        }
    }

    /**
     * Despite the parameter names, startSec and endSec are in milliseconds: each is multiplied by
     * 48 samples per millisecond (48 kHz) and divided by 1000 for the time label. For example,
     * startSec = 30000 gives startSample 1,440,000 and a label of 30. Inputs above about
     * 44,739,242 ms overflow the int sample values.
     */
    private void trimSongByStartAndEnd(int startSec, int endSec, long seekToMs) {

        startSample = startSec * 48;
        Log.d("tt_log", "trimSongBy: " + startSec + ", sample: " + startSample);

        endSample = endSec * 48;
        currentSample = startSample;

        setPlayerTimeText(true, startSec / 1000);

        mSeekBarPlayer.setProgress(0);
        // The seek bar counts samples relative to the trim start, so currentSample must be set
        // before this line. For example, a 30000 to 90000 ms trim gives a max of 4,320,000 -
        // 1,440,000 = 2,880,000.
        mSeekBarPlayer.setMax(endSample - currentSample);
        Log.d("bar_log", "init..." + mSeekBarPlayer.getProgress() + ", " + mSeekBarPlayer.getMin() + " - " + mSeekBarPlayer.getMax());

        // Integer division truncates to whole seconds, so endSample 4,344,000 (90.5 s) shows as
        // 90.
        setPlayerTimeText(false, (endSample) / 48000);

        updateTimelineUI(fullSongDurationMs, startSec, endSec);
        scrollLyricsToTimeMs(seekToMs);
    }

}
