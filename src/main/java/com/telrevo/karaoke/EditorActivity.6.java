package com.telrevo.karaoke;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.editor.EditorConfig;
import com.telrevo.karaoke.editor.EditorUtilities;
import com.telrevo.karaoke.editor.Menu;
import com.telrevo.karaoke.editor.MenuType;
import com.telrevo.karaoke.editor.SideMenuAdapter;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.editor.SideMenuComponentToggle;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.remoteconfig.RCLEditor;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.ui.CenterSeekBar;
import com.telrevo.karaoke.ui.SmoothLinearLayoutManager;
import com.telrevo.karaoke.wav.SoundUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import y6.h2_2;

/**
 * Video editor screen: a vertical side menu of fixed and remote-config items, a playback slider
 * that seeks the native audio files and the player, and a sync sheet that shifts the R files by a
 * millisecond delta.
 */
public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener {

    //region VIEWS
    private Activity activity;
    private RecyclerView sideMenuRecyclerView;
    private RelativeLayout roundedCornersView;
    private FadingEdgeLayout sideMenuFadingEdgeLayout;
    private Slider sliderPlayer;
    //endregion VIEWS

    //region ADAPTERS
    private SideMenuAdapter sideMenuAdapter;
    //endregion ADAPTERS

    //region BOTTOM_SHEET
    private BottomSheetBehavior bottomSheetBehaviorSync;
    //endregion BOTTOM_SHEET

    //region PLAYER
    public h2_2 player;
    private int sideMenuItemsSize;
    private boolean videoStateOn;
    //endregion PLAYER

    //region MISC
    private EditorConfig editorConfig;
    private CameraConfig cameraConfig;
    //endregion MISC

    private void initSideMenu() {
        roundedCornersView = (RelativeLayout) findViewById(R.id.roundedCornersView);
        roundedCornersView.setOnClickListener(view -> {
            // With no component remembered, a tap on the rounded view clicks the horizontal menu
            // adapter if one exists; otherwise it replays the last side menu component, which may
            // be null.
            if (EditorActivity.getLastSideMenuComponent(this) == null && EditorActivity.getMenuHorizontalAdapter(this) != null) {
                EditorActivity.getMenuHorizontalAdapter(this).performClick();
            } else {
                EditorActivity.handleSideMenuComponentClick(this, EditorActivity.getLastSideMenuComponent(this));
            }
        });
        sideMenuFadingEdgeLayout = (FadingEdgeLayout) findViewById(R.id.sideMenuFadingEdgeLayout);
        sideMenuRecyclerView = (RecyclerView) findViewById(R.id.sideMenuRecyclerView);

        sideMenuRecyclerView.setHasFixedSize(false);
        SmoothLinearLayoutManager smoothLinearLayoutManager = new SmoothLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        smoothLinearLayoutManager.setSpeed(150.0F);
        sideMenuRecyclerView.setLayoutManager(smoothLinearLayoutManager);
        sideMenuRecyclerView.setNestedScrollingEnabled(true);
        sideMenuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checked only once scrolling settles, so the side menu reacts when an end of the
                // list is fully in view, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (smoothLinearLayoutManager == null) return;
                    int firstCompletelyVisibleItemPosition = smoothLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = smoothLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (firstCompletelyVisibleItemPosition == 0) {
                        EditorActivity.runScrollSideMenu(EditorActivity.this, false, false);
                    } else if (lastCompletelyVisibleItemPosition == EditorActivity.getSideMenuItemsSize(EditorActivity.this) - 1) {
                        EditorActivity.runScrollSideMenu(EditorActivity.this, true, false);
                    }
                }
            }
        });
        ArrayList<SideMenuComponent> sideMenuComponentList = new ArrayList<>();
        // Toggle and canToggle both follow videoStateOn, so when video starts off this item starts
        // off and cannot be toggled.
        sideMenuComponentList.add(new SideMenuComponent()
                .setPosition(0)
                .setType(1)
                .setObject(new SideMenuComponentToggle()
                        .setToggle(videoStateOn)
                        .setCanToggle(videoStateOn)
                        .setOnResource(R.drawable.ic_video_on)
                        .setOnText(getString(R.string.video_on))
                        .setOffResource(R.drawable.ic_video_off)
                        .setOffText(getString(R.string.video_off)))
                .setClickAction(2)
                .setDotEnabled(false));
        sideMenuComponentList.add(new SideMenuComponent()
                .setPosition(1).setType(2)
                .setName(getString(R.string.volume))
                .setMedia(new Media().setType(3).setResource(R.drawable.ic_volume)));
        sideMenuComponentList.add(new SideMenuComponent()
                .setPosition(2).setType(10)
                .setName(getString(R.string.clean))
                .setMedia(new Media().setType(3).setResource(R.drawable.ic_clean)));

        // Only menus that pass Menu.isOK are collected here; its size sets the positions of the
        // sync and trim items.
        List<Menu> sideMenus = new ArrayList<>();

        if (activity != null) {
            initialEditorConfig(activity);
            if (editorConfig != null) {
                LinkedHashMap<String, Menu> menuLinkedHashMap = editorConfig.getMenus();
                if (menuLinkedHashMap != null && !menuLinkedHashMap.isEmpty()) {
                    // Positions 0 to 2 hold video, volume and clean; config menus follow from 3 in
                    // the map's insertion order. Skipped menus take no position, so positions stay
                    // contiguous.
                    int position = 3;
                    RCLEditor rclEditor = RemoteConfigLocalUtilities.getRCLEditor(activity);
                    for (Map.Entry<String, Menu> entry : menuLinkedHashMap.entrySet()) {
                        Menu menu = entry.getValue();
                        if (Menu.isOK(menu)) {
                            MenuType menuType = MenuType.fromCode(menu.getId());
                            switch (menuType) {
                                case THEMES:
                                    // The theme menu preselects the remote default theme only when
                                    // one is set; otherwise the menu's own selection stays.
                                    if(rclEditor != null && Utilities.isNotEmpty(rclEditor.getDefaultTheme())) {
                                        menu.setSelectedPresetId(rclEditor.getDefaultTheme());
                                    }

                                    break;
                                default:
                                    break;
                            }

                            menu.setSideMenuPosition(position);
                            boolean dotVisible = initDynamicBottomSheet(menu);
                            sideMenuComponentList.add(new SideMenuComponent()
                                    .setPosition(position)
                                    .setType(3)
                                    .setId(Utilities.isNotEmpty(menu.getId()) ? menu.getId() : "")
                                    .setName(Utilities.isNotEmpty(menu.getName()) ? menu.getName() : "")
                                    .setMedia(new Media().setType(1).setPath(EditorUtilities.getSideMenuIconPath(activity, menu.getIcon())))
                                    .setDotVisible(dotVisible));
                            position += 1;
                            sideMenus.add(menu);
                        }
                    }
                }
            }
        }

        boolean isBluetoothHeadphone = false;
        try {
            isBluetoothHeadphone = cameraConfig.getEditorConfigExtra().getCoverHeadphonesType().equals(CoverHeadphoneType.BT.getType());
        } catch (Exception e) {
            // missing headphone config means no Bluetooth headphones
        }

        if (isBluetoothHeadphone) {
            // Sync comes right after the config menus; with two valid menus it sits at 5.
            int SIDE_MENU_POSITION_CURRENT = 3 + sideMenus.size();
            sideMenuComponentList.add(new SideMenuComponent()
                    .setPosition(SIDE_MENU_POSITION_CURRENT).setType(4)
                    .setName(getString(R.string.sync))
                    .setMedia(new Media().setType(3).setResource(R.drawable.ic_sync)));
        }

        // Trim is always last: with two menus and Bluetooth headphones it is at 6, without them at
        // 5.
        int SIDE_MENU_POSITION_CURRENT = 3 + (isBluetoothHeadphone ? 1 : 0) + sideMenus.size();
        sideMenuComponentList.add(new SideMenuComponent()
                .setPosition(SIDE_MENU_POSITION_CURRENT).setType(5)
                .setName(getString(R.string.trim))
                .setMedia(new Media().setType(3).setResource(R.drawable.ic_video_trim)));
        // The scroll listener compares against this count minus one to detect the last item.
        sideMenuItemsSize = sideMenuComponentList.size();
        sideMenuAdapter = new SideMenuAdapter(activity, sideMenuComponentList, new SideMenuAdapter.SideMenuAdapterListener() {
            @Override
            public void onSideMenuComponentClicked(SideMenuComponent sideMenuComponent) {
                EditorActivity.handleSideMenuComponentClick(EditorActivity.this, sideMenuComponent);
                EventTracker.getInstance().editorSideMenuComponentClicked(EditorActivity.getCameraConfig(EditorActivity.this), sideMenuComponent);
            }
        });
        sideMenuRecyclerView.setAdapter(sideMenuAdapter);
        initScrollButtons(sideMenuComponentList.size());
        initVolumeBottomSheet();
        initCleanBottomSheet();

        // Returns early and leaves bottomSheetBehaviorSync null when the layout has no sync sheet.
        initSyncBottomSheet();

        initTrimBottomSheet();
    }

    private void initSliderPlayer() {
        // Looked up only once; a later call reuses the same view and adds another pair of
        // listeners.
        if (sliderPlayer == null)
            sliderPlayer = findViewById(R.id.sliderPlayer);

        sliderPlayer.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {
                ValueAnimator animator;
                animator = new ValueAnimator();
                // The track grows from 4 dp to 8 dp over 150 ms while the user drags.
                animator.setIntValues(Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 4f), Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 8f));
                animator.setDuration(150);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int trackHeight = (int) valueAnimator.getAnimatedValue();
                        // Thumb radius scales with track growth: fraction 0 gives 8 dp, fraction 1
                        // gives 1.3 x 8 = 10.4 dp. At density 2 that is 16 px rising to 20 px
                        // after the int cast.
                        int value = (int) ((((double) trackHeight - Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 4f)) / ((double) Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 8f) - Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 4f)) * 0.3f + 1) * Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 8f));
                        slider.setTrackHeight(trackHeight);
                        slider.setThumbRadius(value);
                    }
                });
                animator.start();
                EditorActivity.setUserTouchSeekBarPlayer(EditorActivity.this, true);
            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                ValueAnimator animator;
                animator = new ValueAnimator();
                // Same curve run backwards, shrinking the track and thumb when the drag ends.
                animator.setIntValues(Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 8f), Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 4f));
                animator.setDuration(150);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int trackHeight = (int) valueAnimator.getAnimatedValue();
                        int value = (int) ((((double) trackHeight - Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 4f)) / ((double) Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 8f) - Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 4f)) * 0.3f + 1) * Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 8f));
                        slider.setTrackHeight(trackHeight);
                        slider.setThumbRadius(value);
                    }
                });
                animator.start();
                EditorActivity.setUserTouchSeekBarPlayer(EditorActivity.this, false);

                int sliderValue = (int) slider.getValue();
                // The slider value is an offset from the trim start, so the absolute position is
                // trimStart + value in samples.
                EditorActivity.setCurrentPosition(EditorActivity.this, EditorActivity.getTrimStartPos(EditorActivity.this) + sliderValue);

                // positions are in samples at 48 kHz, the sync delta is in ms
                jniSeekFileB(EditorActivity.getCurrentPosition(EditorActivity.this));
                jniSeekFileS(EditorActivity.getCurrentPosition(EditorActivity.this));
                // R is ahead of B and S by the sync delta: 30 ms puts it 30 x 48 = 1440 samples
                // further.
                jniSeekFileR(EditorActivity.getSyncDeltaInMs(EditorActivity.this) * 48 + EditorActivity.getCurrentPosition(EditorActivity.this));
                // Only practice mode has the clean and noise R files; they take the same offset as
                // R.
                if (EditorActivity.isPractice(EditorActivity.this)) {
                    jniSeekFileRClean(EditorActivity.getSyncDeltaInMs(EditorActivity.this) * 48 + EditorActivity.getCurrentPosition(EditorActivity.this));
                    jniSeekFileRNoise(EditorActivity.getSyncDeltaInMs(EditorActivity.this) * 48 + EditorActivity.getCurrentPosition(EditorActivity.this));
                }

                RelativeLayout videoTrimmerLayout = (RelativeLayout) findViewById(R.id.videoTrimmerLayout);
                RangeSlider rangeSlider = (RangeSlider) videoTrimmerLayout.findViewById(R.id.rangeSlider);
                float leftPinValue = rangeSlider.getValueFrom();

                // The percentage feeds only the log line below.
                float percentage = leftPinValue / EditorActivity.getMaxRangeSliderValue(EditorActivity.this);
                Logs.d("player_logg", "move LEFT. player.seekTo: " + (int) ((EditorActivity.getEndPos(EditorActivity.this) - EditorActivity.getStartPos(EditorActivity.this)) * percentage / 48f) + " ms");

                // The player gets milliseconds from the start position: 96000 samples past start
                // is 96000 / 48 = 2000 ms.
                player.e0((EditorActivity.getCurrentPosition(EditorActivity.this) - EditorActivity.getStartPos(EditorActivity.this)) / 48);
                Logs.d("timeline_log", "stopTrackingTouch: player.seekTo: " + (EditorActivity.getCurrentPosition(EditorActivity.this) - EditorActivity.getStartPos(EditorActivity.this)) / 48);

                // Integer division gives whole seconds, so 71999 samples past start shows as 1
                // second.
                String duration = SoundUtils.getDuration(((EditorActivity.getCurrentPosition(EditorActivity.this) - EditorActivity.getStartPos(EditorActivity.this))) / 48000);
                Logs.d("timeline_log", "stopTrackingTouch: secs: " + duration + ". "
                        + (float) (EditorActivity.getCurrentPosition(EditorActivity.this) / 48) + ", "
                        + (float) (EditorActivity.getTrimStartPos(EditorActivity.this) / 48) + ", "
                        + (float) (EditorActivity.getTrimEndPos(EditorActivity.this) / 48) + ", "
                        + (EditorActivity.getTrimEndPos(EditorActivity.this) - EditorActivity.getTrimStartPos(EditorActivity.this)) / 48.0F + ", "
                        + (float) (EditorActivity.getStartPos(EditorActivity.this) / 48));
                Logs.d("timeline_log", "stopTrackingTouch: startTime.setText: " + duration);

                EditorActivity.getStartTimeTv(EditorActivity.this).setText(duration);
            }
        });

        sliderPlayer.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
            }
        });
    }

    private void initSyncBottomSheet() {
        FrameLayout bottomSheetSyncLayout = (FrameLayout) findViewById(R.id.bottomSheetSyncLayout);
        // Without this layout the sync sheet, seek bar and buttons are not wired.
        if (bottomSheetSyncLayout == null)
            return;

        bottomSheetBehaviorSync = BottomSheetBehavior.from(bottomSheetSyncLayout);
        RCLEditor rclEditor = RemoteConfigLocalUtilities.getRCLEditor(activity);
        int max = rclEditor.getSyncMax();
        // The range below uses the absolute minimum, while the step-to-ms mappings add
        // getSyncMin() as is. Both agree only when the minimum is zero or negative.
        int min = Math.abs(rclEditor.getSyncMin());
        int range = max + min;
        // one seek bar step is 10 ms
        int total = range / 10;
        CenterSeekBar centerSeekBar = bottomSheetSyncLayout.findViewById(R.id.centerSeekBar);
        centerSeekBar.setMin(0);
        centerSeekBar.setMax(total);
        // The middle step, 30 of 60, maps to 0 ms only when max equals |min|.
        centerSeekBar.setProgress(total / 2);
        centerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags reseek R here. Progress set by the plus and minus buttons
                // reports fromUser false, so they only update the stored delta.
                if (fromUser) {
                    // Step to ms: with min -300, step 30 gives (30 - 30) x 10 = 0 ms and step 0
                    // gives -300 ms.
                    EditorActivity.setSyncSeekBarProgress(EditorActivity.this, (progress + rclEditor.getSyncMin() / 10) * 10);
                    jniSeekFileR(EditorActivity.getSyncDeltaInMs(EditorActivity.this) * 48 + EditorActivity.getCurrentPosition(EditorActivity.this));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The dot is refreshed once per drag, not on every progress change.
                EditorActivity.runUpdateSideMenuSyncDot(EditorActivity.this, seekBar, total);
            }
        });

        RelativeLayout minus = (RelativeLayout) bottomSheetSyncLayout.findViewById(R.id.minus);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps down by 10 ms only if that stays at or above the minimum.
                if (EditorActivity.getSyncSeekBarProgress(EditorActivity.this) >= rclEditor.getSyncMin() + 10) {
                    EditorActivity.setSyncSeekBarProgress(EditorActivity.this, EditorActivity.getSyncSeekBarProgress(EditorActivity.this) - 10);
                    // ms back to step: -20 ms with min -300 gives (-20 + 300) / 10 = step 28.
                    centerSeekBar.setProgress((EditorActivity.getSyncSeekBarProgress(EditorActivity.this) + Math.abs(rclEditor.getSyncMin())) / 10, true);
                }
            }

        });
        RelativeLayout plus = (RelativeLayout) bottomSheetSyncLayout.findViewById(R.id.plus);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps up by 10 ms only if that stays at or below the maximum.
                if (EditorActivity.getSyncSeekBarProgress(EditorActivity.this) <= rclEditor.getSyncMax() - 10) {
                    EditorActivity.setSyncSeekBarProgress(EditorActivity.this, EditorActivity.getSyncSeekBarProgress(EditorActivity.this) + 10);
                    centerSeekBar.setProgress((EditorActivity.getSyncSeekBarProgress(EditorActivity.this) + Math.abs(rclEditor.getSyncMin())) / 10, true);
                }
            }
        });

    }
}
