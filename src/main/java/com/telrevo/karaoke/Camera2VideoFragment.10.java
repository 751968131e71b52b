package com.telrevo.karaoke;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telrevo.karaoke.aws.AWSFileProvider;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.editor.SideMenuAdapter;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.editor.SideMenuComponentToggle;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.snip.Snip;
import com.telrevo.karaoke.snip.SnipsAdapter;
import com.telrevo.karaoke.ui.VerticalSeekBarRegular;
import com.telrevo.karaoke.utils.ViewUtils;
import java.util.ArrayList;
import java.util.List;

import l4.h;

public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    /**
     * The values 0, 1 and 2 are also positions in the on/off cycle, so reordering them changes
     * which state follows which.
     */
    public static int CAMERA_STATE_BACK = 0;
    public static int CAMERA_STATE_SELFIE = 1;
    public static int CAMERA_STATE_OFF = 2;

    private List<AWSFileProvider> awsFileProvider;

    private boolean isRecording;

    private ImageView record;

    private FrameLayout audioOnlyLayout;
    private FrameLayout wrapCameraView;

    private ConstraintLayout hearYourselfLayout;

    private Context mContext;

    private View currentView;
    private View mViewBlackUnderRecordLayout;
    private LinearLayout mLinearLayoutPitchSpeed;

    private boolean isStarted;
    private LinearLayout mLayoutTimeline;
    public boolean isFullMode;
    private boolean isTablet;

    private LinearLayout mLinearLayoutCloseButton;
    private LinearLayout mLinearLayoutCameraOnOff;

    private VerticalSeekBarRegular mSeekBarHearYourselfVolume;

    public int m_nCameraWidth;
    public int m_nCameraHeight;
    // Current camera state: back, selfie or off
    public int CAMERA_STATE_CURRENT;

    private SideMenuAdapter sideMenuAdapter;

    private LinearLayout mLinearLayoutFilters;
    private LinearLayout mLinearLayoutLooks;

    private List<RecordingSegmentsData> mRecordingSegmentsData;

    public h GPUCameraRecorder;

    public l4.j lensFacing;

    private void handleDimensionsByScreenDimensions() {
        // Nothing is resized if the context is null or the activity is finishing. Both paths cast
        // mContext to Activity.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            if (!isTablet) {
                handleNotTabletDimensions();
            } else {
                handleTabletDimensions();
            }
        }
    }

    private void handleTabletDimensions() {
        // Any exception is swallowed. Fields assigned before the failure, such as m_nCameraHeight,
        // keep their new values.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            m_nCameraHeight = dm.heightPixels;
            // Width is height divided by 16/9, truncated. For example, a 2560 height gives about
            // 1440.
            m_nCameraWidth = (int) (m_nCameraHeight / 1.7777778f);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) wrapCameraView.getLayoutParams();
            layoutParams.i = R.id.constraint_layout_recording_screen;
            layoutParams.h = R.id.constraint_layout_recording_screen;
            layoutParams.e = R.id.constraint_layout_recording_screen;
            layoutParams.S = 1f;
            layoutParams.R = 1f;
            wrapCameraView.setLayoutParams(layoutParams);
            isFullMode = true;
            mViewBlackUnderRecordLayout.setVisibility(View.GONE);
            alignTutorialAndRecordButtonToBottom();
        } catch (Exception ignored) {
        }
    }

    private void handleNotTabletDimensions() {

        DimensionsParams dimensionsParams = new DimensionsParams();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int statusBarHeight = dimensionsParams.getStatusBarHeight(mContext);

        int navigationBarHeight = dimensionsParams.getNavigationBarHeight(mContext);

        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;

        // Camera view takes the full width with a 16:9 height
        m_nCameraWidth = screenWidth;
        // Height is width times 16/9. For example, a 1080-pixel width gives 1920.
        m_nCameraHeight = (int) (m_nCameraWidth * 1.7777778f);
        // The strip under the camera fills what is left. For example, 2340 − 1920 − 63 status bar
        // = 357.
        int base_bottom = screenHeight - m_nCameraHeight - statusBarHeight;
        int screenConstant = screenHeight + statusBarHeight + navigationBarHeight;

        // Status and navigation bar heights are added back, so this is the full-screen ratio. For
        // example, (2340 + 63 + 126) / 1080 ≈ 2.34.
        float screenAspectRatio = (float) screenConstant / (float) screenWidth;

        // Two instances with equal values, so a later change to one view's params doesn't move the
        // other.
        ConstraintLayout.LayoutParams surfaceViewLayoutParams = new ConstraintLayout.LayoutParams(m_nCameraWidth, m_nCameraHeight);
        ConstraintLayout.LayoutParams originalSurfaceViewLayoutParams = new ConstraintLayout.LayoutParams(m_nCameraWidth, m_nCameraHeight);

        surfaceViewLayoutParams.i = R.id.constraint_layout_recording_screen;
        surfaceViewLayoutParams.h = R.id.constraint_layout_recording_screen;
        surfaceViewLayoutParams.e = R.id.constraint_layout_recording_screen;
        surfaceViewLayoutParams.S = 1f;
        surfaceViewLayoutParams.R = 1f;

        wrapCameraView.setLayoutParams(surfaceViewLayoutParams);

        originalSurfaceViewLayoutParams.i = R.id.constraint_layout_recording_screen;
        originalSurfaceViewLayoutParams.h = R.id.constraint_layout_recording_screen;
        originalSurfaceViewLayoutParams.e = R.id.constraint_layout_recording_screen;
        originalSurfaceViewLayoutParams.S = 1f;
        originalSurfaceViewLayoutParams.R = 1f;

        audioOnlyLayout.setLayoutParams(originalSurfaceViewLayoutParams);

        ConstraintLayout.LayoutParams bottomViewLayoutParams = new ConstraintLayout.LayoutParams(m_nCameraWidth, base_bottom);
        bottomViewLayoutParams.l = R.id.constraint_layout_recording_screen;
        bottomViewLayoutParams.h = R.id.constraint_layout_recording_screen;
        bottomViewLayoutParams.e = R.id.constraint_layout_recording_screen;
        bottomViewLayoutParams.j = R.id.layout_record_button;
        mViewBlackUnderRecordLayout.setLayoutParams(bottomViewLayoutParams);
        // Runs only after both the camera and bottom-strip params are set, since the timeline is
        // placed from their heights.
        constraintTimelineToUpperLayoutWhenHeightsAreReady(surfaceViewLayoutParams, bottomViewLayoutParams);

        if (screenAspectRatio > 1.7677778f && screenAspectRatio < 1.7877778f) {
            isFullMode = true;
        } else {
            isFullMode = true;
        }
    }

    private void handleLooksFilter() {
        try {
            // Appends one null entry per playground overlay. Nothing is added when overlays are
            // null or empty, and exceptions are swallowed.
            if (MyApplication.playgroundOverlays != null && !MyApplication.playgroundOverlays.isEmpty()) {
                for (int i = 0; i < MyApplication.playgroundOverlays.size(); i++) {
                    awsFileProvider.add(null);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void handleStopRecordButtons() {
        record.setOnClickListener((View v) -> {
            Log.d("rec_log", "click on record");
            // Blocks a second tap for 1000 ms so one press can't start two record actions.
            ViewUtils.setClickableFalseForGivenMs(v, 1000);
            // VIP gating applies only to users who haven't bought. The whole recording is checked
            // first, then each snip in the selected range.
            if (!BillingManager.getInstance().isAlreadyBuy()) {
                if (isRecordingVipRequired(Camera2VideoFragment.this)) {
                    BillingUtilities.openBilling((Activity) getFragmentContext(Camera2VideoFragment.this), VipFeature.VipFeatureTopic.UNKNOWN.code());
                    return;
                }
                if (getRecyclerViewSnips(Camera2VideoFragment.this) != null && getRecyclerViewSnips(Camera2VideoFragment.this).getAdapter() != null) {
                    SnipsAdapter snipsAdapter = (SnipsAdapter) getRecyclerViewSnips(Camera2VideoFragment.this).getAdapter();
                    // Check the selected range bounds before iterating over it.
                    if (snipsAdapter != null && snipsAdapter.getData() != null && snipsAdapter.minSelectedIndex >= 0 && snipsAdapter.minSelectedIndex < snipsAdapter.getData().size()
                            && snipsAdapter.maxSelectedIndex >= 0 && snipsAdapter.maxSelectedIndex < snipsAdapter.getData().size()) {
                        // The range is inclusive. The first VIP snip opens billing and cancels the
                        // record tap. If min exceeds max, nothing is checked.
                        for (int i = snipsAdapter.minSelectedIndex; i <= snipsAdapter.maxSelectedIndex; i++) {
                            if (((Snip) snipsAdapter.getData().get(i)).isVip()) {
                                BillingUtilities.openBilling((Activity) getFragmentContext(Camera2VideoFragment.this), VipFeature.VipFeatureTopic.UNKNOWN.code());
                                return;
                            }
                        }
                    }
                }
            }
            // A player left running is paused through its own button before restarting. Then both
            // flags are cleared so the next recording starts fresh.
            if (isMediaPlayerUsed(Camera2VideoFragment.this)) {
                if (isPlayingMediaPlayer(Camera2VideoFragment.this)) {
                    getButtonPlayPause(Camera2VideoFragment.this).performClick();
                }
                onRestartRecording();
                setStarted(Camera2VideoFragment.this, false);
                setMediaPlayerUsed(Camera2VideoFragment.this, false);
            }

            if (getParentSnips(Camera2VideoFragment.this) != null)
                getParentSnips(Camera2VideoFragment.this).setVisibility(View.GONE);

            // The actual record click comes last, only after the billing gates and player reset
            // above have passed.
            callClickOnRecordButton(Camera2VideoFragment.this);
        });
    }

    private void handleRecording() {
        showLyricsIfNotLocalSong();
        setButtonsVisibility();
        // Before the first start, the timeline is shown and the record icon is reset.
        if (!isStarted) {
            mLayoutTimeline.setVisibility(View.VISIBLE);
            record.setBackgroundResource(R.drawable.ic_record_button_new);
        }
        // Segments are cleared before startRecording so earlier segments don't carry over. The
        // side-menu snip count reads this list.
        mRecordingSegmentsData.clear(); // reset segments data
        startRecording();
    }

    private void handleLooksButton() {
        initBottomSheetLooks();
        mLinearLayoutLooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().cameraLooksClicked(getCameraConfig(Camera2VideoFragment.this));
                onToggleLooksIconOf(Camera2VideoFragment.this);
                getBottomSheetBehaviorLooks(Camera2VideoFragment.this).D(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // Tapping the preview re-applies the last side-menu component.
        wrapCameraView.setOnClickListener((View view) -> onSideMenuComponentClickedLocalOf(Camera2VideoFragment.this, getLastSideMenuComponent(Camera2VideoFragment.this)));
    }

    private void handleFiltersButton() {
        initBottomSheetFilters();
        mLinearLayoutFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToggleFiltersIconOf(Camera2VideoFragment.this);
                getBottomSheetBehaviorFilters(Camera2VideoFragment.this).D(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    private void handleSideMenuButtonsVisibilities() {
        boolean cameraAndFiltersButtonsVisible = true;
        boolean eventsVisible = true;

        // A null list counts as zero segments.
        int snipsCount = mRecordingSegmentsData != null ? mRecordingSegmentsData.size() : 0;

        // With the camera off and segments recorded, the camera toggle is hidden too. With no
        // segments only the event buttons are hidden.
        if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {
            if (snipsCount > 0) {
                Log.d("side_menu_log", "C1: false false false");
                cameraAndFiltersButtonsVisible = false;
                eventsVisible = false;
            } else {
                Log.d("side_menu_log", "C2: true false false");
                eventsVisible = false;
            }
        }
        Log.d("side_menu_log", "handleSideMenuButtonsVisibilities: " + sideMenuAdapter);
        if (sideMenuAdapter != null) {
            ArrayList<SideMenuComponent> arrayList = sideMenuAdapter.getData();
            if (arrayList != null) {
                // Type 6 is the camera toggle; types 7, 8 and 9 are shown only while the camera is on.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getType() == 6) {
                        Log.d("side_menu_log", "data NOT null. CAMERA: " + cameraAndFiltersButtonsVisible);
                        arrayList.get(i).setVisibility(cameraAndFiltersButtonsVisible ? View.VISIBLE : View.GONE);
                        try {
                            ((SideMenuComponentToggle) arrayList.get(i).getObject()).setCameraState(CAMERA_STATE_CURRENT);
                        } catch (Exception ignored) {
                        }
                    } else if (arrayList.get(i).getType() == 7) {
                        arrayList.get(i).setVisibility(eventsVisible ? View.VISIBLE : View.GONE);
                    } else if (arrayList.get(i).getType() == 9) {
                        arrayList.get(i).setVisibility(eventsVisible ? View.VISIBLE : View.GONE);
                    } else if (arrayList.get(i).getType() == 8) {
                        arrayList.get(i).setVisibility(eventsVisible ? View.VISIBLE : View.GONE);
                    }
                }
                // The adapter is refreshed only when the list has items. An adapter failure is
                // logged, not thrown.
                if (!arrayList.isEmpty()) {
                    try {
                        sideMenuAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.d("side_menu_log", "handleSideMenuButtonsVisibilities exception: " + e.getMessage());
                    }
                } else {
                    Log.d("side_menu_log", "NOT UPDATING.......................................................");
                }
            } else {
                Log.d("side_menu_log", "data NULL");
            }
        } else {
            Log.d("side_menu_log", "data NULL 2");
        }
    }

    private void handleHearYourselfUI() {
        try {
            // Only a wired headset enables hear-yourself. Any other headset type disables it. An
            // exception leaves the controls as they were.
            if (HeadsetManager.getConnectedHeadset(mContext).equals(CoverHeadphoneType.WIRED.getType())) {
                Logs.d("headset_log", "plugged");
                hearYourselfLayout.setEnabled(true);
                hearYourselfLayout.setClickable(true);
                hearYourselfLayout.setAlpha(1.0f);
                mSeekBarHearYourselfVolume.setEnabled(true);
                mSeekBarHearYourselfVolume.setClickable(true);
            } else {
                hearYourselfLayout.setEnabled(false);
                hearYourselfLayout.setClickable(false);
                hearYourselfLayout.setAlpha(0.5f);
                mSeekBarHearYourselfVolume.setEnabled(false);
                mSeekBarHearYourselfVolume.setClickable(false);
            }
        } catch (Exception ignored) {
        }
    }

    private void handlePitchSpeedButton() {
        if (mLinearLayoutPitchSpeed != null) {
            mLinearLayoutPitchSpeed.setVisibility(View.GONE);
            mLinearLayoutPitchSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    private void handleButtonStates() {
        mLinearLayoutCameraOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onClickView) {
                // Both controls stay unclickable until the one-second timer re-enables them, so
                // taps can't land while the camera is released and set up again.
                getLinearLayoutCameraOnOff(Camera2VideoFragment.this).setClickable(false);
                getRecord(Camera2VideoFragment.this).setClickable(false);
                // Without permission the state is forced off with a single state. The permission
                // request is made only for a real tap, not an automatic one.
                if (!isCameraPermissionGrantedOf(Camera2VideoFragment.this)) {
                    CAMERA_STATE_CURRENT = CAMERA_STATE_OFF;
                    setCameraStatesTotal(1);
                    if (!isAutoCameraOnOffClicked(Camera2VideoFragment.this)) {
                        handleCameraPermission((Activity) getFragmentContext(Camera2VideoFragment.this));
                    }
                } else {
                    // Camera recordings and camera-with-look presets use 2 states, back and selfie
                    // only. Before recording starts, 3 states allow turning the camera off.
                    // Otherwise the previous total stays.
                    if (getRecordingType(Camera2VideoFragment.this) == getRecordingCamera(Camera2VideoFragment.this) || isCameraOnAndPresetWithLookOf(Camera2VideoFragment.this)) {
                        setCameraStatesTotal(2);
                    } else {
                        if (getRecordingType(Camera2VideoFragment.this) == getRecordingNotStarted(Camera2VideoFragment.this)) {
                            setCameraStatesTotal(3);
                        }
                    }
                    // Cycles 0 back, 1 selfie, 2 off, modulo the states total. With 3 states:
                    // 0→1→2→0. With 2: 0→1→0, and off jumps to 3 % 2 = 1 (selfie), so off can't be
                    // reached.
                    CAMERA_STATE_CURRENT = ((++CAMERA_STATE_CURRENT) % getCameraStatesTotal());
                }

                EventTracker.getInstance().
                        logCameraOnOffClicked(getFragmentContext(Camera2VideoFragment.this), getRecordingSegmentsData(Camera2VideoFragment.this) == null ? 0 : getRecordingSegmentsData(Camera2VideoFragment.this).size(), getCameraConfig(Camera2VideoFragment.this), CAMERA_STATE_CURRENT);

                setButtonsVisibilityOf(Camera2VideoFragment.this);
                if (CAMERA_STATE_CURRENT == CAMERA_STATE_OFF) {
                    offCameraOf(Camera2VideoFragment.this);
                } else {
                    if (CAMERA_STATE_CURRENT == CAMERA_STATE_SELFIE) {
                        // Selfie shows the on icon and back shows the flip icon.
                        getButtonCameraOnOff(Camera2VideoFragment.this).setBackgroundResource(R.drawable.ic_camera_on_new);
                    } else if (CAMERA_STATE_CURRENT == CAMERA_STATE_BACK) {
                        getButtonCameraOnOff(Camera2VideoFragment.this).setBackgroundResource(R.drawable.ic_camera_flip_new);
                    }
                    // The wrapper is shown for both camera-on states.
                    getWrapCameraView(Camera2VideoFragment.this).setVisibility(View.VISIBLE);
                    // Here the state is back or selfie, so anything not back uses the front lens.
                    if (CAMERA_STATE_CURRENT == CAMERA_STATE_BACK) {
                        lensFacing = l4.j.BACK;
                    } else {
                        lensFacing = l4.j.FRONT;
                    }
                }

                setToggleClick(Camera2VideoFragment.this, true);
                // Any existing recorder is released before setUpCamera builds the new one.
                if (GPUCameraRecorder != null) {
                    releaseCameraOf(Camera2VideoFragment.this);
                }
                Log.d("audio_only_log", "3");
                setUpCamera();
                try {
                    new CountDownTimer(1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            getLinearLayoutCameraOnOff(Camera2VideoFragment.this).setClickable(true);
                            getRecord(Camera2VideoFragment.this).setClickable(true);
                        }
                    }.start();
                } catch (Exception ignored) {
                    Log.d("cameraonofflog", "cameraonofflog TRUE CATCH");
                    getLinearLayoutCameraOnOff(Camera2VideoFragment.this).setClickable(true);
                    Log.d("recordlog", "5 mImageViewRecordMain.setClickable(true);");
                    getRecord(Camera2VideoFragment.this).setClickable(true);
                }
                // The automatic-click flag is cleared after every tap, so only the next tap can be
                // treated as automatic.
                resetAutoCameraOnOffClicked(Camera2VideoFragment.this);
            }
        });
        // The default camera state is applied after the listener is attached.
        setDefaultCameraOnOff();
    }

    private void handleRecordTextViewDuration() {
    }

    private void handleCloseButton() {
        mLinearLayoutCloseButton = currentView.findViewById(R.id.linear_layout_close_options);
        mLinearLayoutCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View closeButtonView) {
                // The result is set to OK before branching, so it holds whether the user confirms
                // deletion or leaves directly.
                if (getFragmentContext(Camera2VideoFragment.this) != null) ((Activity) getFragmentContext(Camera2VideoFragment.this)).setResult(Activity.RESULT_OK);
                // With recorded segments the user must confirm deletion. Without them the screen
                // closes after a delay.
                if (getRecordingSegmentsData(Camera2VideoFragment.this) != null && !getRecordingSegmentsData(Camera2VideoFragment.this).isEmpty()) {
                    requestDeletionConfirmationDialog(Camera2VideoFragment.this);
                } else {
                    setToggleClick(Camera2VideoFragment.this, false);
                    if (!LiveEffectEngine.isRecording) {
                        stopRecordingOf(Camera2VideoFragment.this);
                    }
                    invokeFinishWithDelay(Camera2VideoFragment.this);
                }
            }
        });
    }
}
