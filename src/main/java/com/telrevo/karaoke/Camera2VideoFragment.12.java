package com.telrevo.karaoke;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.telrevo.karaoke.ads.AdsUtilities;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.ai.AIFragment;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.editor.SideMenuAdapter;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.editor.SideMenuComponentToggle;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.remoteconfig.RCLChatGPT;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.snip.OnSnipsListener;
import com.telrevo.karaoke.snip.RecyclerViewSnips;
import com.telrevo.karaoke.snip.Snip;
import com.telrevo.karaoke.snip.SnipUtils;
import com.telrevo.karaoke.snip.SnipsAdapter;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.trim.LyricLine;
import com.telrevo.karaoke.trim.LyricSection;
import com.telrevo.karaoke.trim.TrimUtilities;
import com.telrevo.karaoke.ui.SmoothLinearLayoutManager;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.ResourceUtils;
import com.telrevo.karaoke.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import camerarecorder.CameraHandler;
import camerarecorder.CameraRecorder;

/**
 * Recording screen that combines the camera preview, song trimming into lyric snips and a side
 * menu of camera tools. It also receives overlay and filter choices from the playground tabs.
 */
public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    private long aiLyricsAutoScrollDurationInMillis;

    public static int CAMERA_STATE_OFF = 2;

    public CameraRecorder GPUCameraRecorder;
    private boolean isAI;
    private boolean mIsMixiDuet;
    private int RECORDING_TYPE;
    public int CAMERA_STATE_CURRENT;
    public static int DOWNLOAD_STEMS = 1;
    public boolean isRecordReady;
    private int TIME_DELTA_AFTER_STOP_BEFORE_SHOW_OPTIONS;
    private Context mContext;
    private LinearLayout mLayoutTimeline;
    private Button mButtonDone;
    private LinearLayout mLayoutRecordingOptions;
    private LinearLayout mLinearLayoutBeauty;
    private ImageView volumeHearYourselfImageView;
    private int overlayComponentAutoSelectedId;

    private AIFragment aiFragment;
    private CameraConfig cameraConfig;
    private RCLSnip rclSnip;
    private View currentView;
    private ConstraintLayout parentSnips;
    private ConstraintLayout parentSnipFull;
    private AppCompatTextView nameSnipFull;
    private AppCompatImageView vipSnipFull;
    private boolean isSnipFullSelected;
    private RecyclerViewSnips recyclerViewSnips;

    private int trimStartTimeNotFixedForCustomPart;

    private int trimButtonsState;
    private FadingEdgeLayout sideMenuFadingEdgeLayout;
    private RecyclerView sideMenuRecyclerView;
    private SideMenuAdapter sideMenuAdapter;
    private int sideMenuItemsSize;
    private int[] mAmplitudes;
    private RelativeLayout circularProgressIndicatorLayout;
    private float volumeVocalImageViewDeltaMovementY;
    private float volumeHeadsetR;

    private ImageView record;
    private CoverHeadphoneType coverHeadphonesType;

    /**
     * Builds the horizontal strip of song-part snips, one per lyric section. Reads phrases from
     * objects[0] and sections from objects[3], so the caller must keep that order. The first
     * section whose name contains "chorus" starts selected and is the only free snip. Every other
     * section, later choruses included, is VIP. With no chorus at all, every snip is VIP and none
     * starts selected.
     */
    private void initSnipsRecyclerView(Object[] objects) {
        parentSnips = currentView.findViewById(R.id.layout_snips);
        parentSnipFull = currentView.findViewById(R.id.parent_snip_full);
        vipSnipFull = currentView.findViewById(R.id.vip_snip_full);
        nameSnipFull = currentView.findViewById(R.id.name_snip_full);
        isSnipFullSelected = false;
        SnipUtils.unselect(mContext, parentSnipFull, nameSnipFull, vipSnipFull);

        ArrayList<LyricSection> sections = (ArrayList<LyricSection>) objects[3];
        ArrayList<LyricLine> phrases = (ArrayList<LyricLine>) objects[0];
        boolean singFullSong = false;
        RCLChatGPT rclChatGPT = RemoteConfigLocalUtilities.getRCLChatGPT(mContext);
        // Full-song singing needs the remote switch, its full-song option and AI mode all on. If
        // any one is off, the snips are trimmed per section.
        if (rclChatGPT.getEnable() && rclChatGPT.isSingFullSong() && isAI)
            singFullSong = true;

        if (singFullSong)
            trimButtonsState = 2;

        ArrayList<Snip> snips = new ArrayList<>();
        boolean foundChorus = false;
        int firstChorus = -1;
        for (int i = 0; i < sections.size(); i++) {
            int phraseStart = sections.get(i).getStartLineIndex();
            int phraseEnd = sections.get(i).getEndLineIndex();

            // In full-song mode every snip starts at 0 ms, so each one covers the song from its
            // beginning up to that section's end.
            int trimStartTime = singFullSong ? 0 : TrimUtilities.getFixedStartTime(phrases.get(phraseStart).getStartTime(), rclSnip);
            // -1 marks the last phrase, which has no following phrase to bound the end time.
            int nextStartTime = phraseEnd == phrases.size() - 1 ? -1 : phrases.get(phraseEnd + 1).getStartTime();
            int trimEndTime = TrimUtilities.getFixedEndTime(phraseEnd, phrases.size(), ((Song) cameraConfig.getSource()).duration, phrases.get(phraseEnd).getStartTime(), rclSnip, nextStartTime);

            // Locale.ROOT keeps the lowercasing independent of the device language, so "CHORUS"
            // matches under any locale.
            boolean isChorus = sections.get(i).getName().toLowerCase(Locale.ROOT).contains("chorus");
            Snip snip = new Snip(sections.get(i).getName(), trimStartTime, trimEndTime)
                    .setVip(!isChorus || foundChorus)
                    .setSelected(isChorus && !foundChorus);
            snips.add(snip);

            // This must run before foundChorus is set below. Reversing the two blocks would leave
            // firstChorus at -1 even when a chorus exists.
            if (isChorus && !foundChorus)
                firstChorus = i;

            if (!foundChorus && isChorus)
                foundChorus = true;
        }

        recyclerViewSnips = currentView.findViewById(R.id.recycler_view_snips);
        recyclerViewSnips.setHasFixedSize(false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSnips.setLayoutManager(gridLayoutManager);
        recyclerViewSnips.setNestedScrollingEnabled(true);
        // Keeps the strip's on-screen x position current after each layout, so snip positions can
        // be compared in screen coordinates.
        recyclerViewSnips.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int[] positions = new int[2];
            getRecyclerViewSnips(Camera2VideoFragment.this).getLocationOnScreen(positions);
            setRecyclerViewSnipsStart(Camera2VideoFragment.this, positions[0]);
            Log.d("snip_log", "recyclerView positions: " + positions[0] + ", " + positions[1]);
        });

        SnipsAdapter snipsAdapter = new SnipsAdapter(mContext, snips);
        // The adapter's selection range starts as the first chorus alone. Without a chorus, the
        // adapter keeps its own defaults.
        if (firstChorus != -1) {
            snipsAdapter.minSelectedIndex = firstChorus;
            snipsAdapter.maxSelectedIndex = firstChorus;
        }
        snipsAdapter.setListener(new OnSnipsListener() {
            @Override
            public void onSnipSelected(Snip snip, Snip lastSelectedSnip) {
                Log.d("snip_log", ", pos: " + snip.name);

                // Playback is paused before the trim changes, so it does not continue past the old
                // range.
                if (isPlayingMediaPlayer(Camera2VideoFragment.this))
                    getButtonPlayPause(Camera2VideoFragment.this).performClick();

                OnSnipsListener.super.onSnipSelected(snip, lastSelectedSnip);

                setSnipFullSelected(Camera2VideoFragment.this, false);
                SnipUtils.unselect(getFragmentContext(Camera2VideoFragment.this), getParentSnipFull(Camera2VideoFragment.this), getNameSnipFull(Camera2VideoFragment.this), getVipSnipFull(Camera2VideoFragment.this));

                updateTextViewPartOf(Camera2VideoFragment.this);

                int trimStartTimeNotFixedForCustomPart = TrimUtilities.getNotFixedStartTime(snip.startTimeMs, getRclSnip(Camera2VideoFragment.this));
                // The trim spans from the tapped snip's start to the end of the last selected
                // snip, so a multi-snip selection becomes one continuous range.
                invokeTrimSongByStartAndEnd(Camera2VideoFragment.this, snip.startTimeMs, lastSelectedSnip.endTimeMs, trimStartTimeNotFixedForCustomPart);
                setSnipRange(Camera2VideoFragment.this, snip.startTimeMs, lastSelectedSnip.endTimeMs);
            }
        });
        recyclerViewSnips.setAdapter(snipsAdapter);
        recyclerViewSnips.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("snip_log", "scroll by: " + dx + ", " + dy);

                // Shifts every snip's stored positions by the scroll delta. This keeps them in
                // step with where the items are drawn. Scrolling right by 30 px moves each start,
                // end and rect 30 px left.
                for (int i = 0; i < snips.size(); i++) {
                    Snip snip = snips.get(i);
                    snip.start -= dx;
                    snip.end -= dx;
                    snip.rect.left -= dx;
                    snip.rect.right -= dx;
                }
            }
        });

        parentSnipFull.setOnClickListener(v -> {
            // Blocks a second tap for 50 ms, so a double tap cannot toggle the full-song state
            // twice.
            ViewUtils.setClickableFalseForGivenMs(v, 50);

            if (isPlayingMediaPlayer(Camera2VideoFragment.this))
                getButtonPlayPause(Camera2VideoFragment.this).performClick();

            setSnipFullSelected(Camera2VideoFragment.this, !isSnipFullChosen(Camera2VideoFragment.this));
            SnipUtils.select(getFragmentContext(Camera2VideoFragment.this), getParentSnipFull(Camera2VideoFragment.this), getNameSnipFull(Camera2VideoFragment.this), getVipSnipFull(Camera2VideoFragment.this));
            // Choosing the full song clears every section snip, so only one kind of selection is
            // active.
            snipsAdapter.unselectAll(true);

            updateTextViewPartOf(Camera2VideoFragment.this);
            // Full song means the trim runs from 0 to the whole duration, with no unfixed start
            // offset.
            invokeTrimSongByStartAndEnd(Camera2VideoFragment.this, 0, getFullSongDurationMs(Camera2VideoFragment.this), 0L);
            setSnipRange(Camera2VideoFragment.this, 0, getFullSongDurationMs(Camera2VideoFragment.this));
        });
    }

    /**
     * Hides the old state row and fills the vertical side menu with four tools: camera, looks,
     * filters and beautify. Their positions run 0 to 3 and must match their order in the list.
     */
    private void initSideMenu() {
        currentView.findViewById(R.id.linear_layout_states).setVisibility(View.GONE);
        sideMenuFadingEdgeLayout = currentView.findViewById(R.id.sideMenuFadingEdgeLayout);
        sideMenuRecyclerView = currentView.findViewById(R.id.sideMenuRecyclerView);
        sideMenuRecyclerView.setHasFixedSize(false);

        SmoothLinearLayoutManager smoothLinearLayoutManager = new SmoothLinearLayoutManager(mContext, RecyclerView.VERTICAL, false).setSpeed(150.0f);
        sideMenuRecyclerView.setLayoutManager(smoothLinearLayoutManager);
        sideMenuRecyclerView.setNestedScrollingEnabled(true);
        sideMenuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE || smoothLinearLayoutManager == null) return;

                smoothLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                smoothLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        ArrayList<SideMenuComponent> sideMenuComponents = new ArrayList<>();
        sideMenuComponents.add(new SideMenuComponent()
                .setPosition(0)
                .setType(6)
                .setObject(new SideMenuComponentToggle()
                        .setToggle(true)
                        .setCanToggle(true)
                        .setCameraState(CAMERA_STATE_CURRENT)
                        .setOnResource(R.drawable.ic_camera_on_new)
                        .setOnText(getString(R.string.camera))
                        .setMiddleResource(R.drawable.ic_camera_flip_new)
                        .setMiddleText(getString(R.string.camera))
                        .setOffResource(R.drawable.ic_camera_off_new)
                        .setOffText(getString(R.string.camera)))
                .setClickAction(2)
                .setDotEnabled(false));

        sideMenuComponents.add(new SideMenuComponent()
                .setPosition(1)
                .setType(7)
                .setName(getString(R.string.looks))
                .setMedia(new Media().setType(3).setResource(R.drawable.ic_looks_slider)));

        sideMenuComponents.add(new SideMenuComponent()
                .setPosition(2)
                .setType(9)
                .setName(getString(R.string.filters))
                .setMedia(new Media().setType(3).setResource(R.drawable.ic_filter_f)));

        sideMenuComponents.add(new SideMenuComponent()
                .setPosition(3)
                .setType(8)
                .setObject(new SideMenuComponentToggle()
                        .setToggle(true)
                        .setCanToggle(true)
                        .setOnResource(R.drawable.ic_beauty_on_new)
                        .setOnText(getString(R.string.beautify_on))
                        .setOffResource(R.drawable.ic_beauty_off_new)
                        .setOffText(getString(R.string.beautify_off)))
                .setClickAction(2)
                .setDotEnabled(true)
                .setDotVisible(true));

        // The item count is kept for later layout calculations and must be taken after all items
        // are added.
        sideMenuItemsSize = sideMenuComponents.size();
        sideMenuAdapter = new SideMenuAdapter(mContext, sideMenuComponents, new SideMenuAdapter.SideMenuAdapterListener() {
            @Override
            public void onSideMenuComponentClicked(SideMenuComponent item) {
                onSideMenuComponentClickedLocalOf(Camera2VideoFragment.this, item);
            }
        });
        sideMenuRecyclerView.setAdapter(sideMenuAdapter);
    }

    private void initSpinnerAnimation(View view) {
        // swallow touches while the progress indicator is shown
        circularProgressIndicatorLayout.setOnTouchListener((v, event) -> true);
    }

    /**
     * --------------------------------------------------------------------------------------
     * ---------------------------------------- Other ---------------------------------------
     * --------------------------------------------------------------------------------------
     **/

    private void initUploadCoverParams() {
        // uploadCover params
        coverHeadphonesType = CoverHeadphoneType.NONE;
    }

    /**
     * Fetches the snip remote config only once. Later calls reuse the cached value.
     */
    private void initialRCLSnip() {
        if (rclSnip == null)
            rclSnip = RemoteConfigLocalUtilities.getRCLSnip(mContext);
    }

    /**
     * Reads AI mode from the current config. A missing config or extra counts as not AI.
     */
    private boolean isAI() {
        final CameraConfig cameraConfig = this.cameraConfig;
        AIConfigExtra aiConfigExtra = (cameraConfig != null) ? cameraConfig.getAIConfigExtra() : null;

        return aiConfigExtra != null && aiConfigExtra.isAI();
    }

    /**
     * -1 for the auto-selected overlay means no look preset, so this is true only with the camera
     * not off and a preset chosen.
     */
    private boolean isCameraOnAndPresetWithLook() {
        boolean cameraOnAndPresetWithLook = false;
        try {
            cameraOnAndPresetWithLook = (CAMERA_STATE_CURRENT != CAMERA_STATE_OFF && overlayComponentAutoSelectedId != -1);
        } catch (Exception e) {
        }
        return cameraOnAndPresetWithLook;
    }

    private boolean isCameraPermissionGranted() {
        return mContext != null && mContext.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Defaults to VIP. Only source types 1 and 2 read the song's viptrim flag, where 1 means VIP.
     * Any failure while reading, such as a missing config or a source that is not a Song, leaves
     * the default.
     */
    private boolean isTrimFeatureVip() {
        boolean isVip = true;
        try {
            int type = cameraConfig.getSourceType();
            if (type == 1 || type == 2) {
                isVip = ((Song) cameraConfig.getSource()).viptrim == 1;
            }
        } catch (Exception e) {
        }
        return isVip;
    }

    /**
     * Trimming is open when it is not VIP, when the user has already bought, or when billing can
     * be skipped for this source. The billing skip is checked only with a context, a config and a
     * non-empty source id.
     */
    private boolean isTrimFeatureVipOpened() {
        boolean isOpened = false;
        if (mContext != null && cameraConfig != null)
            if (Utilities.isNotEmpty(cameraConfig.getSourceId()))
                isOpened = AdsUtilities.canSkipBilling(mContext, cameraConfig.getSourceId(), VipFeature.VipFeatureTopic.FULL_SONG.code(), 2);
        return !isTrimFeatureVip() || BillingManager.getInstance().isAlreadyBuy() || isOpened;
    }

    /** --------------------------------------------------------------------------------------
     * ------------------------------------- GPU Cam -------------------------------------------
     * --------------------------------------------------------------------------------------
     **/
    private void enableRecordButton() {
        ResourceUtils.setEnabledAll(record, true);
        // The ready flag is set before handleRecording, so that method sees the button as usable.
        isRecordReady = true;
        record.setClickable(true);
        mButtonDone.setVisibility(View.VISIBLE);

        handleRecording();
    }

    private void sendTouchToRecorder(MotionEvent event, int width, int height) {
        // The recorder is copied to a local once, so a field cleared during the call cannot cause
        // a null dereference halfway through.
        CameraRecorder cameraRecorder = GPUCameraRecorder;
        if (cameraRecorder == null) return;

        float x = event.getX();
        float y = event.getY();
        // hand the view size and touch point to the camera handler
        CameraHandler cameraHandler = cameraRecorder.cameraHandler;
        if (cameraHandler != null) {
            // View size and focus point are written before the message is posted, so the handler
            // reads the values of this touch.
            cameraHandler.viewWidth = width;
            cameraHandler.viewHeight = height;
            cameraHandler.focusX = x;
            cameraHandler.focusY = y;
            cameraHandler.sendMessage(cameraHandler.obtainMessage(3));
        }
    }

    private void loadSongdbFile() {
        // Resets the amplitude buffer to 4000 empty samples on every load.
        mAmplitudes = new int[4000];
        // A one-element array lets the task callbacks write the result that onFinished reads.
        final boolean[] success = {false};
        Log.d("download_log", "loadSongdbFile");

        BackgroundTaskUtils backgroundTaskUtils = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onFinished() {
                // On failure only the tracking event fires. Playback does not start and the record
                // button stays disabled.
                if (!success[0]) {
                    EventTracker.getInstance().cameraFileFailed(getCameraConfig(Camera2VideoFragment.this));
                    return;
                }
                callStartPlayThread(Camera2VideoFragment.this);
                checkForRecordButtonEnabling(DOWNLOAD_STEMS);
            }

            @Override
            public void onProgress() {
                Log.d("Tracking", "InitSplitterforSongDB Start");
                int wavInfo = getWavInfo();
                // -1 from getWavInfo marks an unreadable sound file, so the output file is never
                // opened.
                if (wavInfo == -1) {
                    Toast.makeText(getFragmentContext(Camera2VideoFragment.this), "You selected invalid sound file", Toast.LENGTH_SHORT).show();
                    success[0] = false;
                    return;
                }

                jniOpenFileOutput(getFileRecord(Camera2VideoFragment.this), wavInfo);
                File wavFile = new File(getFileRecord(Camera2VideoFragment.this));
                // Success requires the output file to exist after the native open. Opening without
                // an error is not enough.
                if (!wavFile.exists())
                    Toast.makeText(getFragmentContext(Camera2VideoFragment.this), "You selected invalid sound file", Toast.LENGTH_SHORT).show();
                else
                    success[0] = true;
            }
        });
        backgroundTaskUtils.execute();
    }

    /**
     * These static accessors let helpers and listeners outside the fragment read or change its
     * state when given the instance.
     */
    public static int getTrimStartTimeNotFixedForCustomPart(Camera2VideoFragment fragment) {
        return fragment.trimStartTimeNotFixedForCustomPart;
    }

    public static void setVolumeVocalImageViewDeltaMovementY(Camera2VideoFragment fragment, float f) {
        fragment.volumeVocalImageViewDeltaMovementY = f;
    }

    public static LinearLayout getLayoutTimeline(Camera2VideoFragment fragment) {
        return fragment.mLayoutTimeline;
    }

    public static LinearLayout getLayoutRecordingOptions(Camera2VideoFragment fragment) {
        return fragment.mLayoutRecordingOptions;
    }

    public static LinearLayout getLinearLayoutBeauty(Camera2VideoFragment fragment) {
        return fragment.mLinearLayoutBeauty;
    }

    public static ImageView getVolumeHearYourselfImageView(Camera2VideoFragment fragment) {
        return fragment.volumeHearYourselfImageView;
    }

    public static float getVolumeHeadsetR(Camera2VideoFragment fragment) {
        return fragment.volumeHeadsetR;
    }

    public static int getRecordingType(Camera2VideoFragment fragment) {
        return fragment.RECORDING_TYPE;
    }

    public static boolean isMixiDuet(Camera2VideoFragment fragment) {
        return fragment.mIsMixiDuet;
    }

    public static int getTimeDeltaAfterStopBeforeShowOptions(Camera2VideoFragment fragment) {
        return fragment.TIME_DELTA_AFTER_STOP_BEFORE_SHOW_OPTIONS;
    }

    public static long getAiLyricsAutoScrollDurationInMillis(Camera2VideoFragment fragment) {
        return fragment.aiLyricsAutoScrollDurationInMillis;
    }

    public static void requestTotalFilters(Camera2VideoFragment fragment) {
        fragment.applyTotalFilters();
    }

    public static void requestAlignTutorialAndRecordButtonToBottom(Camera2VideoFragment fragment) {
        fragment.alignTutorialAndRecordButtonToBottom();
    }

    public static void updateTrimStartStretchPos(Camera2VideoFragment fragment, float f) {
        fragment.setTrimStartStretchPos(f);
    }

    public static void requestRestartConfirmationDialog(Camera2VideoFragment fragment) {
        fragment.showDialogOfRestartConfirmation();
    }

    public static void requestDeletionConfirmationDialog(Camera2VideoFragment fragment) {
        fragment.showDialogOfDeletionConfirmation();
    }

    public static void requestGraphicFilter(Camera2VideoFragment fragment, Effect filter) {
        fragment.applyGraphicFilter(filter);
    }

    public static void requestSingerCountDisplay(Camera2VideoFragment fragment, int i) {
        fragment.showSingerCount(i);
    }

    public static AIFragment getAiFragment(Camera2VideoFragment fragment) {
        return fragment.aiFragment;
    }

    public static AppCompatImageView getVipSnipFull(Camera2VideoFragment fragment) {
        return fragment.vipSnipFull;
    }
}
