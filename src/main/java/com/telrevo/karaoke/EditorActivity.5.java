package com.telrevo.karaoke;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Signal;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lnikkila.extendedtouchview.ExtendedTouchView;
import com.telrevo.karaoke.ads.AdsUtilities;
import com.telrevo.karaoke.billing.BillingConfig;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.editor.Controller;
import com.telrevo.karaoke.editor.ControllerAdapter;
import com.telrevo.karaoke.editor.ControllerType;
import com.telrevo.karaoke.editor.EditorConfigUpdate;
import com.telrevo.karaoke.editor.Function;
import com.telrevo.karaoke.editor.Menu;
import com.telrevo.karaoke.editor.MenuType;
import com.telrevo.karaoke.editor.Preset;
import com.telrevo.karaoke.editor.PresetAdapter;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.EditorConfigExtra;
import com.telrevo.karaoke.fenteno.FentenoUtilities;
import com.telrevo.karaoke.remoteconfig.RCLEditor;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.ui.SmoothLinearLayoutManager;
import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.ViewUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import y6.h2_2;
import y6.l_2;
import y6.o_2;
import y6.x1_2;

/**
 * Editor screen that wires the preset bottom sheets, the side menu, playback and FFmpeg progress
 * tracking. Much of its shared state is read and written through helpers that take this activity
 * as an argument.
 */
public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener {
    private Activity activity;
    private PlayerView playerView;
    public h2_2 player;
    private x1_2.c_2 eventListener;

    private String mRecordingPath;
    private String mVideoPathBackup;

    private ExtendedTouchView closeButton;
    private RelativeLayout saveButton;

    private BottomSheetBehavior bottomSheetBehaviorThemes;
    private BottomSheetBehavior bottomSheetBehavior3D;
    private BottomSheetBehavior bottomSheetBehaviorEffects;

    private FadingEdgeLayout sideMenuFadingEdgeLayout;
    private ImageView scrollUp, scrollDown;

    private Button buttonPlayPause;
    public boolean isPlaying;

    private AudioTrack mAudioTrack;

    private int m_nLatency;
    private BroadcastReceiver mHeadersetReceiver;

    /**
     * Starts at 0. It becomes 1 shortly after FFmpeg logs a line containing "temp_watermark" and 2
     * once it logs the final_video string. While it is 0, the statistics callback does nothing.
     */
    public int m_nFFmpeg_Flag;

    private String[] postCoverData_coverFilters;
    private String[] postCoverData_coverOverlays;
    private String[] postCoverData_coverEffects;

    private CameraConfig cameraConfig;

    /**
     * Fills the three postCoverData arrays with the distinct filters, overlays and effects from
     * the editor extras. Each array follows HashSet iteration order, not input order. A null
     * source list leaves its field as it was.
     */
    private void initPostCoverData() {
        EditorConfigExtra editorConfigExtra = cameraConfig.getEditorConfigExtra();
        // With no extras, a fresh EditorConfigExtra is used so the getters below can still be
        // called.
        if (editorConfigExtra == null) editorConfigExtra = new EditorConfigExtra();

        String[] filters = editorConfigExtra.getFilters();
        if (filters != null) {
            HashSet<String> uniqueFiltersSet = new HashSet<>(Arrays.asList(filters));
            int counter = 0;
            postCoverData_coverFilters = new String[uniqueFiltersSet.size()];
            for (String curr : uniqueFiltersSet) {
                postCoverData_coverFilters[counter] = curr;
                counter++;
            }
        }

        String[] overlays = editorConfigExtra.getOverlays();
        if (overlays != null) {
            for (int i = 0; i < overlays.length; i++) {
                // The "WEBM/" prefix and ".webm" suffix are stripped before de-duplication, so
                // "WEBM/a.webm" and "a" end up as the single entry "a".
                overlays[i] = overlays[i].replace("WEBM/", "").replace(".webm", "");
            }
            HashSet<String> uniqueOverlaysSet = new HashSet<>(Arrays.asList(overlays));
            int counter = 0;
            postCoverData_coverOverlays = new String[uniqueOverlaysSet.size()];
            for (String curr : uniqueOverlaysSet) {
                postCoverData_coverOverlays[counter] = curr;
                counter++;
            }
        }

        String[] effects = editorConfigExtra.getEffects();
        if (effects != null) {
            HashSet<String> uniqueEffectsSet = new HashSet<>(Arrays.asList(effects));
            int counter = 0;
            postCoverData_coverEffects = new String[uniqueEffectsSet.size()];
            for (String curr : uniqueEffectsSet) {
                postCoverData_coverEffects[counter] = curr;
                counter++;
            }
        }
    }

    /**
     * The receiver is kept in mHeadersetReceiver so the same instance can be unregistered later.
     */
    private void initHeadsetReceiver() {
        mHeadersetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // headset plug events are received but not handled
            }
        };

        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadersetReceiver, filter);
    }

    /**
     * Binds one bottom sheet (themes, 3D or effects) to the menu's presets. Returns true only when
     * the menu's selected preset id matches, ignoring case, a preset that passes Preset.isOK. An
     * invalid menu, another menu type or a missing layout returns false before anything is bound.
     */
    private boolean initDynamicBottomSheet(final Menu menu) {
        if (!Menu.isOK(menu)) return false;

        FrameLayout frameLayout;
        MenuType menuType = MenuType.fromCode(menu.getId());
        switch (menuType) {
            case THEMES:
                frameLayout = findViewById(R.id.bottomSheetThemesLayout);
                if (frameLayout == null) return false;
                bottomSheetBehaviorThemes = BottomSheetBehavior.from(frameLayout);
                break;

            case THREE_D:
                frameLayout = findViewById(R.id.bottomSheet3DLayout);
                if (frameLayout == null) return false;
                bottomSheetBehavior3D = BottomSheetBehavior.from(frameLayout);
                break;

            case EFFECTS:
                frameLayout = findViewById(R.id.bottomSheetEffectsLayout);
                if (frameLayout == null) return false;
                bottomSheetBehaviorEffects = BottomSheetBehavior.from(frameLayout);
                break;

            // Other menu types have no sheet, so the null check below returns false for them.
            default:
                frameLayout = null;
                break;
        }

        if (frameLayout == null) return false;

        final LinkedHashMap<String, Preset> presets = menu.getPresets();
        final ArrayList<Preset> presetsList = new ArrayList<>();
        String selectedPresetId = null;
        boolean isSelectedPresetOK = false;
        // Presets keep the LinkedHashMap's insertion order. Invalid ones are dropped, and only the
        // first case-insensitive match becomes the selection.
        for (Map.Entry<String, Preset> entry : presets.entrySet()) {
            final Preset preset = entry.getValue();
            if (!Preset.isOK(preset)) continue;

            if (!isSelectedPresetOK && Utilities.isNotEmpty(menu.getSelectedPresetId()) && menu.getSelectedPresetId().equalsIgnoreCase(preset.getId())) {
                isSelectedPresetOK = true;
                selectedPresetId = preset.getId();
            }

            presetsList.add(preset);
        }

        final RelativeLayout dynamicLayoutTop = frameLayout.findViewById(R.id.dynamicLayoutTop);
        // The controller strip starts collapsed. It is reopened only through
        // runToggleDynamicLayoutTop when an expandable preset is chosen.
        Utilities.setHeightToView(dynamicLayoutTop, 0);

        final ImageView noneImage = frameLayout.findViewById(R.id.noneImage);
        final TextView noneName = frameLayout.findViewById(R.id.noneName);

        // The "none" option is dimmed to half alpha while a preset is selected and shown at full
        // alpha otherwise.
        if (noneImage != null) noneImage.setAlpha(isSelectedPresetOK ? 0.5f : 1f);
        if (noneName != null) noneName.setAlpha(isSelectedPresetOK ? 0.5f : 1f);

        final FrameLayout finalFrameLayout = frameLayout;
        final RelativeLayout noneLayout = frameLayout.findViewById(R.id.noneLayout);
        noneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().editorSideMenuAdapterItemClicked(null);

                // Clearing resets the ids of all three menus, not only the one this sheet belongs
                // to.
                getCurrShareState(EditorActivity.this).idThemes = "";
                getCurrShareState(EditorActivity.this).id3d = "";
                getCurrShareState(EditorActivity.this).idEffects = "";

                if (noneImage != null) noneImage.setAlpha(1f);
                if (noneName != null) noneName.setAlpha(1f);

                if (finalFrameLayout != null) {
                    final RecyclerView presetRecyclerView = finalFrameLayout.findViewById(R.id.presetRecyclerView);
                    if (presetRecyclerView != null) {
                        // A failure here, such as an adapter of another type, is swallowed. The
                        // editor config and side-menu dots below are still updated.
                        try {
                            PresetAdapter presetsAdapter = (PresetAdapter) presetRecyclerView.getAdapter();
                            presetsAdapter.setSelectedPresetId(null);
                            runToggleDynamicLayoutTop(EditorActivity.this, false, dynamicLayoutTop, presetsAdapter);

                        } catch (Exception ignored) {}
                    }
                }

                runUpdateEditorConfig(EditorActivity.this, new EditorConfigUpdate().setType(1).setMenuId(menu.getId()).setSelectedPresetId(null));
                runUpdateSideMenuDots(EditorActivity.this, menu.getSideMenuPosition(), false);
            }
        });

        final RecyclerView presetRecyclerView = frameLayout.findViewById(R.id.presetRecyclerView);
        presetRecyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new SmoothLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        presetRecyclerView.setLayoutManager(layoutManager);
        presetRecyclerView.setNestedScrollingEnabled(true);

        final String finalSelectedPresetId = selectedPresetId;
        final PresetAdapter.PresetAdapterListener presetAdapterListener = new PresetAdapter.PresetAdapterListener() {
            @Override
            public void onPresetClicked(PresetAdapter presetsAdapter, Preset preset) {
                // The clicked item is looked up again in the current editor config by menu id and
                // preset id. If that lookup throws or yields an invalid preset, the click does
                // nothing.
                callInitialEditorConfig(EditorActivity.this, getActivity(EditorActivity.this));
                Preset clickedPreset;
                try {
                    callInitialEditorConfig(EditorActivity.this, getActivity(EditorActivity.this));
                    clickedPreset = getEditorConfig(EditorActivity.this) == null ? null : (Preset) ((Menu) getEditorConfig(EditorActivity.this).getMenus().get(menu.getId())).getPresets().get(preset.getId());
                    if (!Preset.isOK(clickedPreset)) clickedPreset = null;
                } catch (Exception ex) {
                    clickedPreset = null;
                }
                if (!Preset.isOK(clickedPreset)) return;

                EventTracker.getInstance().editorSideMenuAdapterItemClicked(clickedPreset);

                // The share-state id is the menu id followed by the preset id, concatenated as a
                // string.
                switch (MenuType.fromCode(clickedPreset.getMenuId())) {
                    case THEMES:
                        getCurrShareState(EditorActivity.this).idThemes = clickedPreset.getMenuId() + clickedPreset.getId();
                        break;
                    case THREE_D:
                        getCurrShareState(EditorActivity.this).id3d = clickedPreset.getMenuId() + clickedPreset.getId();
                        break;
                    case EFFECTS:
                        getCurrShareState(EditorActivity.this).idEffects = clickedPreset.getMenuId() + clickedPreset.getId();
                        break;
                    default:
                        break;
                }

                final String finalPresetId = clickedPreset.getId();
                // VIP gate. With ads off for this topic, the paywall opens. With ads on, a preset
                // whose reward is not yet earned opens the ad/billing dialog, or the paywall if
                // that throws. Both paths return without applying the preset; an earned reward
                // lets it through.
                if (!BillingManager.getInstance().isAlreadyBuy() && Utilities.needToOpenBilling(getActivity(EditorActivity.this), clickedPreset.getVip())) {
                    final String topic = VipFeature.VipFeatureTopic.EDITOR_EFFECTS.code();
                    if (!AdsUtilities.isAdsEnabled(getActivity(EditorActivity.this), topic, 2)) {
                        BillingUtilities.openBilling(getActivity(EditorActivity.this), topic, -1, false, FentenoUtilities.getPlacementName(topic));
                        return;
                    } else {
                        if (!clickedPreset.isUserEarnedReward()) {
                            try {
                                AdsUtilities.openAdsBillingDialogFragment(
                                        ((AppCompatActivity) getActivity(EditorActivity.this)),
                                        new BillingConfig()
                                                .setFrom(2)
                                                .setTopic(topic)
                                                .setObjectType(1)
                                                .setObject(clickedPreset.toString()),
                                        2,
                                        null
                                );
                            } catch (Exception ex) {
                                BillingUtilities.openBilling(getActivity(EditorActivity.this), topic, -1, false, FentenoUtilities.getPlacementName(topic));
                            }
                            return;
                        }
                    }
                }

                if (null != noneImage) noneImage.setAlpha(0.5f);
                if (null != noneName) noneName.setAlpha(0.5f);

                final boolean isExpandDialog = clickedPreset.isExpandDialog();
                // Only SLIDER and SLIDER_KEY controllers from valid functions are shown in the
                // expand strip, in map order.
                if (isExpandDialog && finalFrameLayout != null) {
                    final ArrayList<Controller> controllers = new ArrayList<>();
                    for (Map.Entry<String, Function> entryFunction : clickedPreset.getFunctions().entrySet()) {
                        final Function function = entryFunction.getValue();
                        if (!Function.isOK(function)) continue;
                        for (Map.Entry<String, Controller> entryController : function.getControllers().entrySet()) {
                            final Controller controller = entryController.getValue();
                            if (!Controller.isOK(controller)) continue;
                            final ControllerType controllerType = ControllerType.fromCode(controller.getType());
                            if (controllerType != ControllerType.SLIDER && controllerType != ControllerType.SLIDER_KEY) continue;
                            controllers.add(controller);
                        }
                    }

                    final RecyclerView controllerRecyclerView = finalFrameLayout.findViewById(R.id.controllerRecyclerView);
                    controllerRecyclerView.setHasFixedSize(false);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(EditorActivity.this), LinearLayoutManager.HORIZONTAL, false);
                    controllerRecyclerView.setLayoutManager(layoutManager);
                    controllerRecyclerView.setNestedScrollingEnabled(true);
                    final ControllerAdapter controllerAdapter = new ControllerAdapter(getActivity(EditorActivity.this), controllers, new ControllerAdapter.ControllerAdapterListener() {
                        @Override
                        public void onSliderValueChanged(Controller controller, float value) {
                            if (!Controller.isOK(controller)) return;
                            runUpdateEditorConfig(EditorActivity.this, new EditorConfigUpdate()
                                    .setType(2)
                                    .setMenuId(menu.getId())
                                    .setPresetId(finalPresetId)
                                    .setFunctionName(controller.getFunctionName())
                                    .setControllerName(controller.getName())
                                    .setValue(controller.getLabelFormatterType() == 2 ? value : ((int) value))
                            );
                        }

                        @Override
                        public void onSliderKeyValueChanged(Controller controller, float value) {
                            if (!Controller.isOK(controller)) return;
                            runUpdateEditorConfig(EditorActivity.this, new EditorConfigUpdate()
                                    .setType(2)
                                    .setMenuId(menu.getId())
                                    .setPresetId(finalPresetId)
                                    .setFunctionName(controller.getFunctionName())
                                    .setControllerName(controller.getName())
                                    .setValue((int) value)
                            );
                        }
                    });
                    controllerRecyclerView.setAdapter(controllerAdapter);
                }

                // The strip is opened or closed to match isExpandDialog even when no controllers
                // were collected.
                runToggleDynamicLayoutTop(EditorActivity.this, isExpandDialog, dynamicLayoutTop, presetsAdapter);
                runUpdateEditorConfig(EditorActivity.this, new EditorConfigUpdate().setType(1).setMenuId(menu.getId()).setSelectedPresetId(clickedPreset.getId()));
                runUpdateSideMenuDots(EditorActivity.this, menu.getSideMenuPosition(), true);
            }
        };
        final PresetAdapter presetAdapter = new PresetAdapter(activity, presetsList, finalSelectedPresetId, presetAdapterListener);
        presetRecyclerView.setAdapter(presetAdapter);

        return isSelectedPresetOK;
    }

    private void initEvents() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a menu is expanded, the tap goes to the rounded-corners view and the
                // screen stays open.
                if (isMenuExpanded(EditorActivity.this) && getRoundedCornersView(EditorActivity.this) != null) {
                    getRoundedCornersView(EditorActivity.this).performClick();
                    return;
                }

                EventTracker.getInstance().logEditorBackClicked(EditorActivity.this, getCameraConfig(EditorActivity.this));
                onBackPressed();
            }
        });

        initSaveButton();

        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips first so the calls below and the icon use the new state.
                isPlaying = !isPlaying;
                Log.d("player_logg", "seek to.... " + ((getCurrentPosition(EditorActivity.this) - getStartPosBackup(EditorActivity.this)) / 48));
                // The seek target is the offset from the backed-up start position divided by 48,
                // so an offset of 96000 gives 2000.
                player.e0(((getCurrentPosition(EditorActivity.this) - getStartPosBackup(EditorActivity.this)) / 48));

                Log.d("log_tag", "End2: Current_Pos = " + getCurrentPos(EditorActivity.this));
                if (player != null && getIsAudioStarted(EditorActivity.this).get()) {
                    if (player != null) {
                        Log.d("player_logg", "player.setPlayWhenReady(" + isPlaying + ")");
                        player.v(isPlaying);
                    }
                }

                if (isPlaying) getButtonPlayPause(EditorActivity.this).setBackgroundResource(R.drawable.ic_si_pause);
                else getButtonPlayPause(EditorActivity.this).setBackgroundResource(R.drawable.ic_si_play);
            }
        });

        // Without an audio track, the saved latency is neither read nor shown.
        if (mAudioTrack == null) {
            Log.d("log_tag", "mAudioTrack == null");
            return;
        }

        // Latency defaults to 0 when no preference was saved.
        m_nLatency = DataUtils.getPreference("latency", 0);
        Log.d("log_tag", "Save_Latency = " + m_nLatency);
        showLatencyInfo(m_nLatency);
    }

    private void initFFmpeg() {
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage message) {
                String strLogMsg = message.getText();
                Log.d("ffmpeg-log", strLogMsg);

                if (strLogMsg.contains("temp_watermark")) {
                    // The change to 1 is posted to the main looper with a 500 ms delay. The change
                    // to 2 below is written directly in the callback.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            m_nFFmpeg_Flag = 1;
                        }
                    }, 500L);
                }

                if (strLogMsg.contains(getString(R.string.final_video))) {
                    m_nFFmpeg_Flag = 2;
                }
            }
        });

        Config.ignoreSignal(Signal.SIGXCPU);
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                Log.d("ffmpeg-log", String.format("frame: %d, time: %d, flag: %d",
                        newStatistics.getVideoFrameNumber(), newStatistics.getTime(), m_nFFmpeg_Flag));
                // Nothing is computed until FFmpeg has logged one of the marker lines, or while
                // the cover is being posted to AWS.
                if (m_nFFmpeg_Flag == 0 || isPostingCoverToAws(EditorActivity.this)) return;

                // Integer arithmetic: a time of 5000 with a 10 s trim gives 5000*8/1000 = 40.
                // getTotalTrimSec must be non-zero, or the division throws.
                int progress = newStatistics.getTime() * 8 / (getTotalTrimSec(EditorActivity.this) * 100);
                newStatistics.getVideoFrameNumber();
            }
        });
    }

    private void initPlayer() {
        // The recording path is kept as a backup before the file is loaded.
        mVideoPathBackup = mRecordingPath;
        Logs.d("sync_log", "mVideoPathBackup: " + mVideoPathBackup);

        // The player is built only once and reused on later calls. The listener and the view are
        // attached only at that time.
        if (player == null) {
            o_2.b_2 builder = new o_2.b_2(this, () -> new l_2(this), new y6.q(this));
            f.e_2.j(!builder.t);
            builder.t = true;
            player = new h2_2(builder);
            playerView.setPlayer(player);
            player.k(eventListener);
            player.e(0.0F);
        }

        updateVideoOnOffLayout();

        playerView.setVisibility(View.VISIBLE);

        // The file is loaded last, after the player exists and the view is visible.
        loadFile();
    }

    private void initSaveButton() {
        final RCLEditor rclEditor = RemoteConfigLocalUtilities.getRCLEditor(activity);

        final ImageView saveVip = findViewById(R.id.saveVip);
        // The VIP badge shows only for users who have not bought and only when the remote-config
        // save-VIP value is 2. INVISIBLE keeps its space in the layout.
        saveVip.setVisibility(!BillingManager.getInstance().isAlreadyBuy() && rclEditor.getSaveVip() == 2 ? View.VISIBLE : View.INVISIBLE);

        final View saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks repeat taps for one second.
                ViewUtils.setClickableFalseForGivenMs(view, 1000);

                // As with the close button, an expanded menu takes the tap first.
                if (isMenuExpanded(EditorActivity.this) && getRoundedCornersView(EditorActivity.this) != null) {
                    getRoundedCornersView(EditorActivity.this).performClick();
                    return;
                }

                callClickOnSaveButton(EditorActivity.this);
            }
        });
    }

    private void initScrollButtons(int sideMenuSize) {
        // Scroll arrows appear only when the side menu has more than 6 entries. When hidden they
        // are INVISIBLE, so the layout does not shift.
        final boolean showScroll = sideMenuSize > 6;
        sideMenuFadingEdgeLayout.a(false, showScroll);
        scrollUp = findViewById(R.id.scrollUp);
        scrollUp.setVisibility(showScroll ? View.VISIBLE : View.INVISIBLE);
        scrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false scrolls up; true, below, scrolls down.
                runScrollSideMenu(EditorActivity.this, false, true);
            }
        });
        scrollDown = findViewById(R.id.scrollDown);
        scrollDown.setVisibility(showScroll ? View.VISIBLE : View.INVISIBLE);
        scrollDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runScrollSideMenu(EditorActivity.this, true, true);
            }
        });
    }

}
