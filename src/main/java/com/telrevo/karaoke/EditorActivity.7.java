package com.telrevo.karaoke;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioRecord;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.lnikkila.extendedtouchview.ExtendedTouchView;
import com.telrevo.karaoke.editor.EditorConfig;
import com.telrevo.karaoke.editor.SideMenuAdapter;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.EditorConfigExtra;
import com.telrevo.karaoke.remoteconfig.RCLEditor;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.videotrimmer.TimeLineView;
import com.telrevo.karaoke.wav.SoundUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import l4.h;
import y6.h2_2;

public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener {

    private TextView mTextViewPlayerStartTime;
    private TextView mTextViewPlayerEndTime;

    private Button buttonPlayPause;
    private Slider sliderPlayer;

    public h2_2 player;
    private PlayerView playerView;
    private BottomSheetBehavior bottomSheetBehaviorVolume;
    private SeekBar musicSeekBar;
    private SeekBar vocalsSeekBar;

    private View rangeSliderThumbLine;
    private float rangeSliderValueLeft, rangeSliderValueRight;
    private float volumeS, volumeR, volumeB;
    private float volumeHearYourselfRatio, volumeHeadset;
    public h GPUCameraRecorder;
    private CameraConfig cameraConfig;

    private AudioRecord recorder;
    private AlertDialog mAlertDialogAdjustProcess;

    public String cleanRecordPathOutput;
    public String noiseRecordPathOutput;

    private SideMenuAdapter sideMenuAdapter;

    private SideMenuComponent lastSideMenuComponent;
    private int lastSideMenuComponentPosition;
    private boolean menuExpanded;

    private int startEffectPos;

    private View bottomMarginForRatioView;

    private EditorConfig editorConfig;
    private ExtendedTouchView closeButton;
    private Activity activity;
    private boolean editorTrimSliderMoved;
    private RCLSnip rclSnip;
    private int SLIDER_RANGE_SEPARATION_IN_SEC;
    private float SLIDER_MAX_VALUE_TO;
    private boolean isTouched;
    private int syncBluetoothDeltaInMs;

    private int startPos;
    private int endPos;
    private int startPosBackup;
    private int endPosBackup;
    private boolean isUserTouchSeekBarPlayer;
    private int syncSeekBarProgress;
    private AtomicBoolean isAudioStarted;

    /**
     * Does nothing until the camera recorder exists. The touch type, source and coordinates are
     * stored on the recorder's handler fields before message 3 is posted.
     */
    private void handleCameraViewTouch(MotionEvent event, int touchType, int touchSource) {
        if (GPUCameraRecorder == null)
            return;

        float x = event.getX();
        float y = event.getY();

        l4.a_2 handler = GPUCameraRecorder.e;
        if (handler != null) {
            handler.a = touchType;
            handler.b = touchSource;
            handler.c = x;
            handler.d = y;
            handler.sendMessage(handler.obtainMessage(3));
        }
    }

    private void initUI() {
        playerView = (PlayerView) findViewById(R.id.playerView);
        playerView.setKeepScreenOn(true);
        bottomMarginForRatioView = findViewById(R.id.bottomMarginForRatioView);
        initSideMenu();
        closeButton = (ExtendedTouchView) findViewById(R.id.closeButton);
        mTextViewPlayerStartTime = (TextView) findViewById(R.id.text_view_start_time);
        mTextViewPlayerEndTime = (TextView) findViewById(R.id.text_view_end_time);
        buttonPlayPause = (Button) findViewById(R.id.buttonPlayPause);
        sliderPlayer = (Slider) findViewById(R.id.sliderPlayer);
        initSliderPlayer();
        handleDimensionsByScreenDimensions();
    }

    private void initVideoRecorder() {
        setUpCamera();
    }

    private void initTrimBottomSheet() {
        RelativeLayout bottomSheetTrimLayout = (RelativeLayout) findViewById(R.id.videoTrimmerLayout);
        if (bottomSheetTrimLayout == null) {
            return;
        }

        if (cameraConfig == null) {
            return;
        }

        EditorConfigExtra editorConfigExtra = cameraConfig.getEditorConfigExtra();
        if (editorConfigExtra == null) {
            return;
        }

        // Trimming needs a saved video; without one the sheet is left unwired.
        if (!Utilities.isNotEmpty(editorConfigExtra.getLastSavedVideoPath())) {
            return;
        }

        TimeLineView timeLineView = (TimeLineView) bottomSheetTrimLayout.findViewById(R.id.timeLineView);
        if (timeLineView == null) {
            return;
        }

        try {
            EventTracker.getInstance().logTimeLineSetVideoStart();
            timeLineView.setVideo(Uri.fromFile(new File(editorConfigExtra.getLastSavedVideoPath())));

            RelativeLayout leftSelectedRange = (RelativeLayout) bottomSheetTrimLayout.findViewById(R.id.leftSelectedRange);
            RelativeLayout rightSelectedRange = (RelativeLayout) bottomSheetTrimLayout.findViewById(R.id.rightSelectedRange);
            int widthPx = Utilities.getWidthPx(activity) - Utilities.dpToPx(activity, 79);
            int editorTrimBottomSheetTrimSliderThumbMin = getResources().getDimensionPixelSize(R.dimen.editor_trim_bottom_sheet_trim_slider_thumb_min);

            RangeSlider rangeSlider = (RangeSlider) bottomSheetTrimLayout.findViewById(R.id.rangeSlider);
            SLIDER_MAX_VALUE_TO = rangeSlider.getValueTo();
            rangeSliderValueLeft = 0.0f;
            rangeSliderValueRight = SLIDER_MAX_VALUE_TO;
            ob.b_2<RangeSlider> rangeSliderTouchListener = new ob.b_2<RangeSlider>() {
                @Override
                public void onStartTrackingTouch(RangeSlider slider) {
                    setIsTouched(EditorActivity.this, true);
                    getRangeSliderThumbLine(EditorActivity.this).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onStopTrackingTouch(RangeSlider slider) {
                    setIsTouched(EditorActivity.this, false);
                    getRangeSliderThumbLine(EditorActivity.this).setVisibility(View.VISIBLE);
                    // The native files are moved to the new position before onTrimSliderReleased
                    // runs, so the three tracks stay in step.
                    jniSeekFileB(getCurrentPos(EditorActivity.this));
                    jniSeekFileS(getCurrentPos(EditorActivity.this));
                    // the recorded voice is shifted by the bluetooth delay, 48 samples per ms
                    jniSeekFileR(getCurrentPos(EditorActivity.this) + getSyncBluetoothDeltaInMs(EditorActivity.this) * 48);
                    // The clean and noise voice files exist only when both outputs are set, so
                    // they are only moved in that case.
                    if (checkCleanApplied(EditorActivity.this)) {
                        jniSeekFileRClean(getCurrentPos(EditorActivity.this) + getSyncBluetoothDeltaInMs(EditorActivity.this) * 48);
                        jniSeekFileRNoise(getCurrentPos(EditorActivity.this) + getSyncBluetoothDeltaInMs(EditorActivity.this) * 48);
                    }
                    onTrimSliderReleased(EditorActivity.this, slider);
                }
            };
            rangeSlider.m.add(rangeSliderTouchListener);
            // Lengths are in samples at 48000 per second. For example, with a range slider running
            // to 100, a 60 s take (2,880,000 samples) and a 5 s separation, the thumbs must stay
            // about 8.3 units apart.
            float lengthSecCurrent = (float) (endPosBackup - startPosBackup) / 48000.0f;
            float minSeparationValue = SLIDER_MAX_VALUE_TO / lengthSecCurrent * SLIDER_RANGE_SEPARATION_IN_SEC;
            // The separation is capped at 10 units below the slider maximum so that short takes
            // still leave room to move. A 3 s take would otherwise need 166.7 of 100 units and
            // gets 90 instead. A zero-length take divides to Infinity and also lands on the cap.
            minSeparationValue = Math.min(SLIDER_MAX_VALUE_TO - 10, minSeparationValue);
            rangeSlider.setMinSeparationValue(minSeparationValue);

            ob.a_2<RangeSlider> rangeSliderChangeListener = new ob.a_2<RangeSlider>() {
                @Override
                public void onValueChange(RangeSlider changedSlider, float value, boolean fromUser) {
                    if (!getEditorTrimSliderMoved(EditorActivity.this)) {
                        markEditorTrimSliderMoved(EditorActivity.this);
                        EventTracker.getInstance().editorTrimSliderMoved();
                    }
                    Log.d("trim_log", "onValueChange");
                    List<Float> thumbValues = changedSlider.getValues();
                    int countThumbs = thumbValues.size();
                    // A slider with no thumbs has no range to apply.
                    if (countThumbs < 1) {
                        return;
                    }

                    // The list is sorted so that the first and last entries are always the lower
                    // and upper bounds, whatever the thumb order.
                    Collections.sort(thumbValues);

                    float minThumbValue = thumbValues.get(0);
                    float maxThumbValue = thumbValues.get(countThumbs - 1);

                    float ratioFrom = minThumbValue / getSliderMaxValueTo(EditorActivity.this);
                    float ratioTo = maxThumbValue / getSliderMaxValueTo(EditorActivity.this);

                    int indexToUpdate = changedSlider.getActiveThumbIndex();

                    // a value away from both thumbs moves the playback position instead of a thumb
                    if (value - getRangeSliderValueLeft(EditorActivity.this) > 5 && getRangeSliderValueRight(EditorActivity.this) - value > 5) {
                        indexToUpdate = -1;
                    }

                    // Scrub case: the value maps linearly onto the full take. For example, with
                    // startPosBackup 0, endPosBackup 480000 and value 50 of 100, currentPos
                    // becomes 240000 (5 s). The player seeks to 5000 ms, since samples divided by
                    // 48 gives ms.
                    if (indexToUpdate == -1) {
                        setCurrentPos(EditorActivity.this, getStartPosBackup(EditorActivity.this) + (int) (value / getSliderMaxValueTo(EditorActivity.this) * (endPosBackup - getStartPosBackup(EditorActivity.this))));
                        // Integer division truncates the shown time to whole seconds.
                        String durationTime = SoundUtils.getDuration((getCurrentPos(EditorActivity.this) - getStartPosBackup(EditorActivity.this)) / 48000);
                        getTextViewPlayerStartTime(EditorActivity.this).setText(durationTime);
                        // The player slider is measured in samples from startPos, not from the
                        // start of the take.
                        getSliderPlayer(EditorActivity.this).setValue(getCurrentPos(EditorActivity.this) - getStartPos(EditorActivity.this));
                        Log.d("player_logg", "seekto");
                        player.e0((getCurrentPos(EditorActivity.this) - getStartPosBackup(EditorActivity.this)) / 48);
                        onTrimRangeChanged(EditorActivity.this);
                    } else {
                        // The left thumb sets both the new start and the playhead. The player
                        // slider is then rescaled to the new start-to-end span and reset to 0.
                        if (indexToUpdate == 0) {
                            setCurrentPos(EditorActivity.this, getStartPosBackup(EditorActivity.this) + (int) ((endPosBackup - getStartPosBackup(EditorActivity.this)) * ratioFrom));
                            startPos = getCurrentPos(EditorActivity.this);
                            String durationTime = SoundUtils.getDuration((getCurrentPos(EditorActivity.this) - getStartPosBackup(EditorActivity.this)) / 48000);
                            getTextViewPlayerStartTime(EditorActivity.this).setText(durationTime);

                            getSliderPlayer(EditorActivity.this).setValueFrom(0.0f);
                            getSliderPlayer(EditorActivity.this).setValueTo(endPos - getStartPos(EditorActivity.this));
                            getSliderPlayer(EditorActivity.this).setValue(0.0f);
                            Log.d("player_logg", "seekto2");
                            player.e0((getCurrentPos(EditorActivity.this) - getStartPosBackup(EditorActivity.this)) / 48);
                            // The stored thumb value is what the 5-unit scrub test compares
                            // against on the next change.
                            rangeSliderValueLeft = value;
                        } else if (indexToUpdate == 1) {
                            float ratioCut = 1.0f - ratioTo;
                            setCurrentPos(EditorActivity.this, (int) (endPosBackup - (endPosBackup - getStartPosBackup(EditorActivity.this)) * ratioCut));
                            setEndPos(EditorActivity.this, (int) (endPosBackup - (endPosBackup - getStartPosBackup(EditorActivity.this)) * ratioCut));
                            String durationTime = SoundUtils.getDuration((int) ((endPosBackup - getStartPosBackup(EditorActivity.this)) * ratioTo / 48000.0f));
                            getTextViewPlayerEndTime(EditorActivity.this).setText(durationTime);

                            getSliderPlayer(EditorActivity.this).setValueFrom(0.0f);
                            getSliderPlayer(EditorActivity.this).setValueTo(endPos - getStartPos(EditorActivity.this));
                            getSliderPlayer(EditorActivity.this).setValue(0.0f);
                            Log.d("player_logg", "seekto3");
                            player.e0((getCurrentPos(EditorActivity.this) - getStartPosBackup(EditorActivity.this)) / 48);
                            rangeSliderValueRight = value;
                        }

                        onTrimRangeChanged(EditorActivity.this);
                        // Thumb values are read as percentages of widthPx, which is the screen
                        // width less 79 dp. For example, a left value of 25 with widthPx 1000
                        // gives 250 px. The result never drops below the thumb minimum dimension.
                        if (leftSelectedRange != null) {
                            int width = (int) (getRangeSliderValueLeft(EditorActivity.this) * widthPx / 100.0f);
                            if (width < editorTrimBottomSheetTrimSliderThumbMin) {
                                width = editorTrimBottomSheetTrimSliderThumbMin;
                            }
                            Utilities.setWidthToView(leftSelectedRange, width);
                        }

                        if (rightSelectedRange != null) {
                            // The right shade covers the part of the slider from the right thumb
                            // to its maximum, scaled the same way.
                            int width = (int) ((changedSlider.getValueTo() - getRangeSliderValueRight(EditorActivity.this)) * widthPx / 100.0f);
                            if (width < editorTrimBottomSheetTrimSliderThumbMin) {
                                width = editorTrimBottomSheetTrimSliderThumbMin;
                            }
                            Utilities.setWidthToView(rightSelectedRange, width);
                        }
                    }
                }
            };
            rangeSlider.l.add(rangeSliderChangeListener);
        } catch (Exception ex) {
        }

    }

    private void initVolumeBottomSheet() {
        FrameLayout bottomSheetLayout = (FrameLayout) findViewById(R.id.bottomSheetVolumeLayout);
        if (bottomSheetLayout == null) {
            return;
        }

        RCLEditor rclEditor = RemoteConfigLocalUtilities.getRCLEditor(activity);

        bottomSheetBehaviorVolume = BottomSheetBehavior.x(bottomSheetLayout);

        ImageView reset = (ImageView) bottomSheetLayout.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no remote editor defaults there is nothing to reset to.
                if (rclEditor == null) {
                    return;
                }

                // setProgress also fires onProgressChanged, so the volume fields follow the seek
                // bars before updateVolume runs.
                if (getMusicSeekBar(EditorActivity.this) != null) {
                    getMusicSeekBar(EditorActivity.this).setProgress(rclEditor.getDefaultSliderMusic(), true);
                }
                if (getVocalsSeekBar(EditorActivity.this) != null) {
                    getVocalsSeekBar(EditorActivity.this).setProgress(rclEditor.getDefaultSliderVoice(), true);
                }
                updateVolume(EditorActivity.this, 1, false);
            }
        });

        volumeS = 0.0f;

        // If the camera config or its extras are missing, the exception is ignored and the ratio
        // keeps its previous value. The same applies to volumeHeadset below.
        try {
            volumeHearYourselfRatio = cameraConfig.getCameraConfigExtra().getVolumeHearYourselfRatio();
        } catch (Exception ex) {
        }
        try {
            volumeHeadset = cameraConfig.getCameraConfigExtra().getVolumeHeadset();
        } catch (Exception ex) {
        }
        // Seek bar progress maps to volume as progress / 100, so the 0..150 range gives 0.0..1.5
        // gain. A default of 100 gives 1.0.
        volumeB = (float) rclEditor.getDefaultSliderMusic() / 100.0f;
        musicSeekBar = (SeekBar) bottomSheetLayout.findViewById(R.id.musicSeekBar);
        musicSeekBar.setMin(0);
        musicSeekBar.setMax(150);
        musicSeekBar.setProgress(rclEditor.getDefaultSliderMusic());
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The volume field changes on every move, but the release handler does the applied
                // update.
                setVolumeB(EditorActivity.this, (float) progress / 100.0f);
                Utilities.logCat("volumeB: " + getVolumeB(EditorActivity.this));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onVolumeSliderReleased(EditorActivity.this, rclEditor);
                EventTracker.getInstance().editorVolumeMusicSet(getCameraConfig(EditorActivity.this), seekBar.getProgress(), 2);
            }
        });

        volumeR = (float) rclEditor.getDefaultSliderVoice() / 100.0f;
        vocalsSeekBar = (SeekBar) bottomSheetLayout.findViewById(R.id.vocalsSeekBar);
        vocalsSeekBar.setMin(0);
        vocalsSeekBar.setMax(150);
        vocalsSeekBar.setProgress(rclEditor.getDefaultSliderVoice());
        vocalsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setVolumeR(EditorActivity.this, (float) progress / 100.0f);
                Utilities.logCat("volumeR: " + getVolumeR(EditorActivity.this));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onVolumeSliderReleased(EditorActivity.this, rclEditor);
                EventTracker.getInstance().editorVolumeVoiceSet(getCameraConfig(EditorActivity.this), seekBar.getProgress(), 1);
            }
        });
    }

    /**
     * Clean mode requires both the clean and the noise outputs; one alone does not count.
     */
    private boolean isCleanApplied() {
        if (cleanRecordPathOutput != null && noiseRecordPathOutput != null) {
            return true;
        }
        return false;
    }

    private void initialEditorConfig(Context context) {
        // The config is loaded only once. Later calls keep the first value even if preferences
        // change.
        if (context != null && editorConfig == null) {
            editorConfig = MySharedPreferences.getEditorConfig(activity);
        }
    }

    private void initialRCLSnip() {
        // Loaded lazily, and only on the first call.
        if (rclSnip == null) {
            rclSnip = RemoteConfigLocalUtilities.getRCLSnip(this);
        }
    }

    /**
     * lastSideMenuComponentPosition -1 means no entry is open.
     */
    private void onSideMenuComponentClickedLocal(SideMenuComponent sideMenuComponent) {
        if (sideMenuComponent == null) {
            return;
        }
        int clickAction = sideMenuComponent.getClickAction();
        if (sideMenuAdapter != null) {
            sideMenuAdapter.setSelectedPosition(sideMenuComponent.getPosition(), clickAction);
        }
        int position = sideMenuComponent.getPosition();
        boolean enableTop = true;
        // click action 2 only opens the bottom sheet and does not change the selected menu entry
        if (clickAction == 2) {
            expandBottomSheet(sideMenuComponent);
        } else {
            // Nothing open yet: open this entry and disable the top layout while the sheet is
            // shown.
            if (lastSideMenuComponentPosition == -1) {
                menuExpanded = true;
                expandBottomSheet(sideMenuComponent);
                enableTopLayout(false);
            } else {
                // clicking the open entry again closes it
                if (position == lastSideMenuComponentPosition) {
                    menuExpanded = false;
                    sideMenuComponent = null;
                    position = -1;
                } else {
                    // Switching from one open entry to another keeps the top layout disabled.
                    enableTop = false;
                }
                collapseAndExpandBottomSheet(lastSideMenuComponent, sideMenuComponent);
                enableTopLayout(enableTop);
            }
            // Clicking the open entry again stores -1 and null here, so the next click starts from
            // the closed state.
            lastSideMenuComponentPosition = position;
            lastSideMenuComponent = sideMenuComponent;
        }
    }

    /**
     * Each file is closed before it is reopened, so a repeat call starts from fresh handles. All
     * tracks then seek to the trim start.
     */
    private void openAudioFiles() {
        jniCloseFileB();
        jniCloseFileS();
        jniCloseFileR();
        jniOpenFileB();
        jniOpenFileS();
        jniOpenFileR();
        Log.d("play_record_logg", "editor start seek: " + startPos);
        jniSeekFileB(startPos);
        jniSeekFileS(startPos);
        // The voice track is offset by the same bluetooth delay used when the trim slider is
        // released, converted from ms to samples.
        jniSeekFileR(startPos + syncBluetoothDeltaInMs * 48);
        // The clean and noise voice files are reopened only in clean mode, with the same delay
        // offset.
        if (isCleanApplied()) {
            jniCloseFileRClean();
            jniCloseFileRNoise();
            jniOpenFileRClean();
            jniOpenFileRNoise();
            jniSeekFileRClean(startPos + syncBluetoothDeltaInMs * 48);
            jniSeekFileRNoise(startPos + syncBluetoothDeltaInMs * 48);
        }
    }

    public static int getEndPos(EditorActivity activity) {
        return activity.endPos;
    }

    public static void setRangeSliderThumbLine(EditorActivity activity, View rangeSliderThumbLine) {
        activity.rangeSliderThumbLine = rangeSliderThumbLine;
    }

    public static int getEndPosBackup(EditorActivity activity) {
        return activity.endPosBackup;
    }

    public static void setRangeSliderValueLeft(EditorActivity activity, float rangeSliderValueLeft) {
        activity.rangeSliderValueLeft = rangeSliderValueLeft;
    }

    public static AtomicBoolean getIsAudioStarted(EditorActivity activity) {
        return activity.isAudioStarted;
    }

    public static void setRangeSliderValueRight(EditorActivity activity, float rangeSliderValueRight) {
        activity.rangeSliderValueRight = rangeSliderValueRight;
    }

    public static boolean getIsTouched(EditorActivity activity) {
        return activity.isTouched;
    }

    /**
     * This only drops the reference; the AudioRecord is not stopped or released here.
     */
    public static void clearRecorder(EditorActivity activity) {
        activity.recorder = null;
    }

    public static boolean getIsUserTouchSeekBarPlayer(EditorActivity activity) {
        return activity.isUserTouchSeekBarPlayer;
    }

    public static void resetStartEffectPos(EditorActivity activity) {
        activity.startEffectPos = -1;
    }

    public static SideMenuComponent getLastSideMenuComponent(EditorActivity activity) {
        return activity.lastSideMenuComponent;
    }

    public static void setStartPos(EditorActivity activity, int startPos) {
        activity.startPos = startPos;
    }

    public static AlertDialog getAlertDialogAdjustProcess(EditorActivity activity) {
        return activity.mAlertDialogAdjustProcess;
    }

    public static void setSyncSeekBarProgress(EditorActivity activity, int syncSeekBarProgress) {
        activity.syncSeekBarProgress = syncSeekBarProgress;
    }
}
