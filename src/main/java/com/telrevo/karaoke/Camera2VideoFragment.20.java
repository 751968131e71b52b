package com.telrevo.karaoke;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.objects.CustomTab;
import com.telrevo.karaoke.permission.PermissionUtilities;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.LooksTabsAdapter;
import com.telrevo.karaoke.playground.OverlayComponent;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.remoteconfig.RCLGuide;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.ui.CustomTabAdapter;
import com.telrevo.karaoke.ui.CustomViewPager;
import com.telrevo.karaoke.utils.CountDownAnimation;
import com.telrevo.karaoke.utils.StringUtils;

import java.io.File;
import java.util.Locale;

import y6.h2_2;

/**
 * Fragment that hosts the recording screen, its looks and filters bottom sheets and an audio-only
 * player, and receives overlay and filter choices from the tab fragments.
 */
public class Camera2VideoFragment extends Fragment
        implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    public static int CAMERA_STATE_OFF = 2;
    public int CAMERA_STATE_CURRENT;

    private Context mContext;
    private View currentView;
    private ConstraintLayout mLayoutRecordButton;
    private LinearLayout mLayoutRecordingOptions;
    private LinearLayout mLayoutTimeline;
    private LinearLayout mLinearLayoutCloseButton;
    private RelativeLayout autoScrollSongNameLayout;
    private FadingEdgeLayout sideMenuFadingEdgeLayout;
    private FrameLayout audioOnlyLayout;
    private h2_2 audioOnlyPlayer;
    private PlayerView audioOnlyPlayerView;
    private AppCompatTextView textViewPart;
    private CountDownAnimation countDownAnimation;
    private int[] mAmplitudes;
    private String mFileRecord;
    private boolean isStarted;
    private SettingUpExperienceDialog settingUpExperienceDialog;
    private LooksDialog looksDialog;
    private FiltersDialog filtersDialog;

    /**
     * Native calls: each throws UnsatisfiedLinkError unless a library providing it has been loaded
     * before the call.
     */
    public native void jniOpenFileOutput(String fname, int sliceTime);
    public native void jniCloseFileR();
    public native void jniOpenFileR();
    public native void jniSeekFileR(int seek);
    public native void jniCloseFileB();
    public native void jniOpenFileB();
    public native void jniSeekFileB(int seek);
    public native void jniCloseFileS();
    public native void jniOpenFileS();
    public native void jniSeekFileS(int seek);
    public native void jniSetNotConsecutiveChunk();
    public native void jniGetProcNoteBuff(short[] propNote);
    public native void jniSetVolumeR(float gain);
    public native void jniSetVolumeB(float gain);
    public native void jniSetVolumeS(float gain);
    public native void jniSetOboeSnipStartOffset(int offset);

    private BroadcastReceiver mReceiver;

    private Effect m_LooksEffect;
    private SeekBarValues seekBarsValues;

    /**
     * Initialize ExoPlayer.
     *
     * @param path The audio file played by the audio only player
     */
    public void initAudioOnlyPlayer(String path) {
        // Builds the player at most once, so later calls keep the first path; a null or empty path
        // creates nothing.
        if (Utilities.isNotEmpty(path) && audioOnlyPlayer == null) {
            Context context = mContext;
            y6.o_2.b_2 playerMode = new y6.o_2.b_2(context, () -> new y6.l_2(context), new y6.q(context));
            // Mark the builder as used before creating the player from it
            f.e_2.j(!playerMode.t);
            playerMode.t = true;

            audioOnlyPlayer = new h2_2(playerMode);

            // The view is bound to the player before preparation, so it shows the player from the
            // first frame.
            audioOnlyPlayerView.setPlayer(audioOnlyPlayer);
            audioOnlyPlayer.H(2);
            audioOnlyPlayer.e(0.0F);

            // Preparation runs last, after the view is bound and H and e have been applied to the
            // player.
            prepareExoPlayerFromFileUri(Uri.fromFile(new File(path)), audioOnlyPlayer);
        }
    }

    /**
     * Hiding uses INVISIBLE for the record button, timeline, audio-only layout and part label, so
     * they keep their space, and GONE for the close button and song name.
     */
    public void hideUI(boolean hide) {
        Logs.d("ui_log", "hideUi: " + hide);
        if (hide) {
            if (mLayoutRecordButton != null) {
                mLayoutRecordButton.setVisibility(View.INVISIBLE);
            }
            if (mLinearLayoutCloseButton != null) {
                mLinearLayoutCloseButton.setVisibility(View.GONE);
            }
            if (autoScrollSongNameLayout != null) {
                autoScrollSongNameLayout.setVisibility(View.GONE);
            }
            if (mLayoutTimeline != null) {
                mLayoutTimeline.setVisibility(View.INVISIBLE);
            }
            setLyricsOpacity(0.0F);
            if (audioOnlyLayout != null) {
                audioOnlyLayout.setVisibility(View.INVISIBLE);
            }
            trimLayoutVisibility(View.INVISIBLE);
            if (textViewPart != null) {
                textViewPart.setVisibility(View.INVISIBLE);
            }
            Log.d("lrc_log", "0.0 1");
        } else {
            if (mLayoutRecordButton != null) {
                mLayoutRecordButton.setVisibility(View.VISIBLE);
            }
            if (mLayoutRecordingOptions != null) {
                sideMenuFadingEdgeLayout.setVisibility(View.VISIBLE);
            }
            if (mLinearLayoutCloseButton != null) {
                mLinearLayoutCloseButton.setVisibility(View.VISIBLE);
            }
            if (autoScrollSongNameLayout != null) {
                autoScrollSongNameLayout.setVisibility(View.VISIBLE);
            }
            // Once recording has started, the timeline and part label stay hidden even when the
            // rest of the UI comes back.
            if (!isStarted) {
                if (mLayoutTimeline != null) {
                    mLayoutTimeline.setVisibility(View.VISIBLE);
                }
            }
            setLyricsOpacity(1.0F);
            Log.d("lrc_log", "1.0 1");
            // The audio only layout is shown only while the camera is off and no note game is running
            if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {
                // A null looks effect counts the same as an effect whose note game is 0.
                if (m_LooksEffect == null || m_LooksEffect.m_nNoteGame == 0) {
                    if (audioOnlyLayout != null) {
                        audioOnlyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            trimLayoutVisibility(View.VISIBLE);
            if (textViewPart != null && !isStarted) {
                textViewPart.setVisibility(View.VISIBLE);
            }
        }
    }

    private BottomSheetBehavior bottomSheetBehaviorLooks;
    private CustomTabAdapter customTabAdapterFilters;
    private RelativeLayout centerLayoutFilters;
    private CustomViewPager customViewPagerFilters;
    private LooksTabsAdapter filtersTabsAdapter;
    private SeekBar seekBarFilters;
    private TextView seekBarProgressFilters;

    private BottomSheetBehavior bottomSheetBehaviorFilters;

    public void initBottomSheetLooks() {
        ConstraintLayout bottomSheetLooks = currentView.findViewById(R.id.bottomSheetLooks);
        if (bottomSheetLooks == null) {
            return;
        }
        // Returns early when the layout has no looks sheet, leaving its behavior, adapters and
        // seek bar fields null.
        bottomSheetBehaviorLooks = BottomSheetBehavior.x(bottomSheetLooks);
        bottomSheetBehaviorLooks.D(4);

        looksTabsAdapter =
                new LooksTabsAdapter(
                        getChildFragmentManager(),
                        mContext,
                        overlaysTabFragmentListener,
                        filtersTabFragmentListener,
                        filterComponentSelectedId,
                        overlayComponentSelectedId,
                        overlayComponentAutoSelectedId, "looks");
        customViewPager = bottomSheetLooks.findViewById(R.id.customViewPager);
        customViewPager.setAdapter(looksTabsAdapter);
        // Keeps up to two pages on each side alive when switching tabs; swiping is off, so pages
        // change only through the tab bar.
        customViewPager.setOffscreenPageLimit(2);
        customViewPager.setPagingEnabled(false);
        customViewPager.setCurrentItem(0);

        customTabAdapter = new CustomTabAdapter(mContext, generateLooksTabsData(mContext, 0))
                .setTextHeight(mContext, 30).setTransparentMode(true);
        customTabAdapter.setCustomTabAdapterListener(new CustomTabAdapter.CustomTabAdapterListener() {
            @Override
            public void onCustomTabClicked(CustomTab customTab, int position) {
                if (customTab != null) {
                    // Clicks on a tab with empty text or on the tab already selected are ignored,
                    // so reselecting does not reload it.
                    if (Utilities.isNotEmpty(customTab.getText()) && !customTab.isSelected()) {
                        clickOnCustomTab(getAttachedContext(Camera2VideoFragment.this), position);
                    }
                }
            }
        });
        ImageView none = (ImageView) bottomSheetLooks.findViewById(R.id.none_looks);
        // An id of -1 means "none" is the current choice, so the none icon keeps its layout
        // default; any other id shows it as unselected.
        if (none != null && overlayComponentSelectedId != -1) {
            none.setBackgroundResource(R.drawable.ic_n_none_unselected);
        }
        RelativeLayout none_looks = (RelativeLayout) bottomSheetLooks.findViewById(R.id.parent_none_looks);
        none_looks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the pager or the none handler is logged, so the click never
                // crashes the screen.
                try {
                    getCustomViewPager(Camera2VideoFragment.this).getCurrentItem();
                    clickOnNoneOverlays();
                } catch (Exception execption) {
                    Utilities.logCat("noneLayout: " + execption.toString());
                }
            }
        });

        seekBarProgress = bottomSheetLooks.findViewById(R.id.seekBarProgress);

        seekBar = (SeekBar) bottomSheetLooks.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the value and its x position follows the thumb on every change,
                // including changes made in code.
                getSeekBarProgress(Camera2VideoFragment.this).setText(String.valueOf(progress));
                getSeekBarProgress(Camera2VideoFragment.this).setX(getTextProgressPositionOf(
                        Camera2VideoFragment.this, seekBar, getSeekBarProgress(Camera2VideoFragment.this)));
                // The looks listener may be null, in which case only the label is updated.
                if (getLooksDialogListener(Camera2VideoFragment.this) != null) {
                    getLooksDialogListener(Camera2VideoFragment.this).onFiltersSeekbarProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void initBottomSheetFilters() {
        ConstraintLayout bottomSheetFilters = currentView.findViewById(R.id.bottomSheetFilters);
        if (bottomSheetFilters == null) {
            return;
        }
        // Returns early when the layout has no filters sheet, leaving its behavior, adapters and
        // seek bar fields null.
        bottomSheetBehaviorFilters = BottomSheetBehavior.x(bottomSheetFilters);
        bottomSheetBehaviorFilters.D(4);
        RelativeLayout closeLayout = bottomSheetFilters.findViewById(R.id.closeLayoutFilters);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        centerLayoutFilters = bottomSheetFilters.findViewById(R.id.centerLayoutFilters);

        filtersTabsAdapter =
                new LooksTabsAdapter(
                        getChildFragmentManager(),
                        mContext,
                        overlaysTabFragmentListener,
                        filtersTabFragmentListener,
                        filterComponentSelectedId,
                        overlayComponentSelectedId,
                        overlayComponentAutoSelectedId, "filters");
        customViewPagerFilters = bottomSheetFilters.findViewById(R.id.customViewPagerFilters);
        customViewPagerFilters.setAdapter(filtersTabsAdapter);
        customViewPagerFilters.setOffscreenPageLimit(2);
        customViewPagerFilters.setPagingEnabled(false);
        customViewPagerFilters.setCurrentItem(0);

        customTabAdapterFilters = new CustomTabAdapter(mContext, generateLooksTabsData(mContext, 0))
                .setTextHeight(mContext, 30).setTransparentMode(true);
        customTabAdapterFilters.setCustomTabAdapterListener(new CustomTabAdapter.CustomTabAdapterListener() {
            @Override
            public void onCustomTabClicked(CustomTab customTab, int position) {
                Log.d("filter_log", "click on posi: " + position);
                if (customTab != null) {
                    if (Utilities.isNotEmpty(customTab.getText()) && !customTab.isSelected()) {
                        clickOnCustomTab(getAttachedContext(Camera2VideoFragment.this), position);
                    }
                }
            }
        });
        ImageView none = (ImageView) bottomSheetFilters.findViewById(R.id.none_filters);
        if (none != null && filterComponentSelectedId != -1) {
            none.setBackgroundResource(R.drawable.ic_n_none_unselected);
        }
        RelativeLayout none_filters = (RelativeLayout) bottomSheetFilters.findViewById(R.id.parent_none_filters);
        none_filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d("filter_log", "click on nonei");
                    int itemPosition = getCustomViewPager(Camera2VideoFragment.this).getCurrentItem();
                    // Position 0 clears the filter, position 1 clears the overlay; any other
                    // position does nothing.
                    switch (itemPosition) {
                        case 0:
                            clickOnNoneFilters();
                            break;
                        case 1:
                            clickOnNoneOverlays();
                            break;
                    }
                } catch (Exception execption) {
                    Utilities.logCat("noneLayout: " + execption.toString());
                }
            }
        });

        seekBarProgressFilters = (TextView) bottomSheetFilters.findViewById(R.id.seekBarProgressFilters);

        seekBarFilters = (SeekBar) bottomSheetFilters.findViewById(R.id.seekBarFilters);
        seekBarFilters.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                getSeekBarProgressFilters(Camera2VideoFragment.this).setText(String.valueOf(progress));
                getSeekBarProgressFilters(Camera2VideoFragment.this).setX(getTextProgressPositionOf(
                        Camera2VideoFragment.this, seekBar, getSeekBarProgressFilters(Camera2VideoFragment.this)));
                // The filters listener may be null, in which case only the label is updated.
                if (getFiltersDialogListener(Camera2VideoFragment.this) != null) {
                    getFiltersDialogListener(Camera2VideoFragment.this).onFiltersSeekbarProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Returns true only when the status is 1. A status of -1, or 0 with a stored microphone value
     * of 0, shows the initial dialog; every other case shows the settings dialog. mContext must be
     * an Activity, or the cast throws.
     */
    public boolean handleMicPermission() {
        int permissionStatus =
                PermissionUtilities
                        .getPermissionStatus(
                                (Activity) mContext,
                                Manifest.permission.RECORD_AUDIO);

        Utilities.logCat("permissionStatus: " + permissionStatus);

        int getMic =
                MySharedPreferences
                        .getPermissionsSystemStatus(mContext)
                        .getMicrophone();

        // A status of 0 with a nonzero stored value falls through to the settings dialog instead
        // of the initial one.
        if ((permissionStatus == 0 && getMic == 0)
                || permissionStatus == -1) {

            showMicPermissionInitialDialog((Activity) mContext);

            return false;
        } else if (permissionStatus == 1) {

            return true;
        } else {

            showMicPermissionOpenSettingsDialog((Activity) mContext);

            return false;
        }
    }

    private RelativeLayout centerLayout;

    public void hideCenterLayout(boolean downloadFailed) {
        if (centerLayout != null) {
            centerLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void hideCenterLayoutFilters(boolean downloadFailed) {
        if (centerLayoutFilters != null) {
            centerLayoutFilters.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAttach(Context mContext) {
        Log.d("log_tag", "onAttach Start");
        super.onAttach(mContext);
        // mContext is set here and read by onCreateView, so attachment must happen before the view
        // is created.
        this.mContext = mContext;
        Log.d("log_tag", "onAttach End");
    }

    /**
     * Back goes through the close button's click handler when it exists, so both paths end the
     * same way; without it the data is torn down directly.
     */
    public void onBackPressedCallback() {
        if (mLinearLayoutCloseButton != null) {
            mLinearLayoutCloseButton.performClick();
        } else {
            onDestroyData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These setups run before seekBarsValues is written; a non-null guide needs seekBarsValues
        // already assigned, or this throws.
        initAudioOnly(mContext);
        initUploadCoverParams();
        initialRCLSnip();
        RCLGuide rclGuide = RemoteConfigLocalUtilities.getRCLGuide(mContext);
        if (rclGuide != null) {
            seekBarsValues.defaultSingersHeadphones = rclGuide.getDefaultSingerHeadphonesValueSlider();
            Log.d("headsingers", "seekBarsValues.defaultBgNoHeadphones: " + seekBarsValues.defaultSingersHeadphones);
            seekBarsValues.defaultSingersNoHeadphones = rclGuide.getDefaultSingerNoHeadphonesValueSlider();
            seekBarsValues.defaultBgHeadphones = rclGuide.getDefaultBgHeadphonesValueSlider();
            seekBarsValues.defaultBgNoHeadphones = rclGuide.getDefaultBgNoHeadphonesValueSlider();
        }
        CameraConfig cameraConfig = (CameraConfig) ((Activity) mContext).getIntent()
                .getParcelableExtra("extraCameraConfig");
        // A missing "extraCameraConfig" extra falls back to a default CameraConfig, so the
        // amplitudes and input file come from its defaults.
        CameraConfigExtra cameraConfigExtra = (cameraConfig == null ? new CameraConfig() : cameraConfig)
                .getCameraConfigExtra();
        mAmplitudes = cameraConfigExtra.getAmplitudes();
        mFileRecord = cameraConfigExtra.getInputFile();
        // The layout is inflated without attaching to the container; the fragment manager attaches
        // the returned view.
        return inflater.inflate(R.layout.fragment_camera2_video, container, false);
    }

    @Override
    public void onDestroy() {
        Log.d("PageLive", "onDestroy");
        super.onDestroy();
        // The countdown is cancelled first, so it cannot fire into a destroyed fragment.
        if (countDownAnimation != null) {
            countDownAnimation.cancel();
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException; the
        // catch keeps teardown going to the calls below.
        try {
            if (mReceiver != null && mContext != null) {
                mContext.unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            Log.e("log_tag", e.getMessage());
        }
        f.d_2.b();
        destroyPlayRecordProcess();
    }

    /**
     * Drops the dialog references only; it does not dismiss them.
     */
    public void onDestroyDialogs() {
        settingUpExperienceDialog = null;
        looksDialog = null;
        filtersDialog = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view lets go of the player before the player is released.
        if (audioOnlyPlayerView != null) {
            audioOnlyPlayerView.e();
        }
        if (audioOnlyPlayer != null) {
            audioOnlyPlayer.release();
        }
    }

    @Override
    public void onDetach() {
        Log.d("log_tag", "onDetach Start");
        super.onDetach();
        Log.d("log_tag", "onDetach End");
    }

    @Override
    public void onDownloadOverlay(OverlayComponent overlayComponent, boolean isNone, int overlayId) {
        Effect effect = null;
        // The id is saved before the effect is built, so it is stored even when no effect results
        // and nothing is downloaded.
        saveOverlayComponentSelectedId(overlayId);

        if (isNone) {
            // The "none" effect pairs the localized name with its US-locale name; other overlays
            // use their key for both.
            effect =
                    new Effect(
                            mContext.getString(R.string.none),
                            StringUtils.getLocalizedResources(mContext, R.string.none, Locale.US),
                            EffectsUIHandler.LOOKS_EFFECT);
            Utilities.logCat("overlayComponent: none");
        } else {
            if (overlayComponent != null) {
                effect =
                        new Effect(
                                overlayComponent.getKey(),
                                overlayComponent.getKey(),
                                EffectsUIHandler.LOOKS_EFFECT);
                Utilities.logCat("overlayComponent: " + overlayComponent.toString());
            }
        }
        if (effect != null) {
            downloadGameResourceList(effect, overlayId);
        } else {
            Log.d("log_tag", "effect is NULL! Can't download overlay");
        }
    }

    public void onReleaseCamera() {
        // An active recording is paused before the camera is released, so it is not left writing
        // from a closed camera.
        if (LiveEffectEngine.isRecording) {
            pauseVideoRecording();
        }
        releaseCamera();
    }

    private OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener;

    private FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener;

    private int overlayComponentSelectedId;
    private int filterComponentSelectedId;
    private int overlayComponentAutoSelectedId;
    private SeekBar seekBar;
    private TextView seekBarProgress;
    private LooksTabsAdapter looksTabsAdapter;

    private CustomViewPager customViewPager;
    private CustomTabAdapter customTabAdapter;
}
