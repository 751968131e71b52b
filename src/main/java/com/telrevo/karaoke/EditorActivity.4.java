package com.telrevo.karaoke;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.editor.EditorConfig;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.utils.ViewUtils;
import java.util.ArrayList;

import errors.ErrorLogger;

import logging.Logger;

/**
 * Receives the "billing_ok" broadcast registered in initBillingBroadcastReceiver and refreshes
 * this activity's VIP state.
 */
public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener {
    public class BillingBroadcastReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            EditorActivity.invokeUpdateVipStatus(EditorActivity.this);
        }
    }

    /**
     * A span from start to end in the same position units as startPos and endPos. effect may be
     * null, as in the initial interval built by initData.
     */
    public class Interval {
        public int flag;
        public int end;
        public Effect effect;
        public int start;

        public Interval(int start, int end, Effect effect, int flag) {
            this.start = start;
            this.end = end;
            this.effect = effect;
            this.flag = flag;
        }
    }

    private RelativeLayout audioOnlyLayout;
    private View bottomMarginForRatioView;
    private BottomSheetBehavior bottomSheetBehaviorClean;
    private BottomSheetBehavior bottomSheetBehaviorVolume;
    private TextView cancelClean;
    private CircularProgressIndicator cleanProgressBar;
    private AppCompatTextView cleanProgressPercentage;
    private int endPos;
    private BillingBroadcastReceiver mBroadcastReceiver;
    private ConstraintLayout parentCleanProgress;
    private View rangeSliderThumbLine;
    private SeekBar seekBarClean;
    private int startPos;
    private long total_milli_sec;
    private boolean mIsTablet;
    private PlayerView playerView;
    private ArrayList<Interval> play_intervals;
    private ArrayList<Interval> action_intervals;
    private EditorConfig editorConfig;


    private Activity activity;
    public boolean isCancelClean;
    private boolean editorTrimSliderMoved;
    public int m_nCameraWidth;
    public int m_nCameraHeight;
    private int current_pos;
    private int currentPos;
    private boolean m_bPlayProcFlag;
    private int m_nResumePos;
    private boolean m_bVideoStart;
    private boolean m_bVideoReady;





    /**
     * Animates the trim area open. It returns silently if any needed view is missing, before the
     * thumb line is shown. No duration is set, so the ValueAnimator default of 300 ms applies.
     */
    private void expandTrimBottomSheet() {
        final RelativeLayout timeline = (RelativeLayout) findViewById(R.id.timeline);
        if (timeline == null) {
            return;
        }
        final RelativeLayout timelineLayout = (RelativeLayout) timeline.findViewById(R.id.timelineLayout);
        if (timelineLayout == null) {
            return;
        }
        final TextView startTime = (TextView) timelineLayout.findViewById(R.id.text_view_start_time);
        final TextView endTime = (TextView) timelineLayout.findViewById(R.id.text_view_end_time);
        final RelativeLayout videoTrimmerLayout = (RelativeLayout) findViewById(R.id.videoTrimmerLayout);
        if (videoTrimmerLayout == null || startTime == null || endTime == null) {
            return;
        }
        this.rangeSliderThumbLine.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(0, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value runs from 0 to 100, so value runs from 0.0 to 1.0.
                double value = ((double) ((Integer) valueAnimator.getAnimatedValue()).intValue()) / 100.0d;
                // The timeline grows from 56 dp to 88 dp, the trimmer from 0 to 48 dp and the
                // inner layout from 48 dp to 80 dp. The time labels move up by as much as 33 dp.
                Utilities.setHeightToView(timeline, Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 56.0f) + ((int) (((double) Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 32.0f)) * value)));
                Utilities.setHeightToView(videoTrimmerLayout, (int) (value * ((double) Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 48.0f))));
                Utilities.setHeightToView(timelineLayout, Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 48.0f) + ((int) (((double) Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 32.0f)) * value)));
                TextView startView = startTime;
                if (startView != null) {
                    startView.setTranslationY((float) ((int) (value * (-1.0d) * ((double) Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 33.0f)))));
                }
                TextView endView = endTime;
                if (endView != null) {
                    endView.setTranslationY((float) ((int) (value * (-1.0d) * ((double) Utilities.dpToPx(EditorActivity.getActivity(EditorActivity.this), 33.0f)))));
                }
            }
        });
        valueAnimator.start();
    }

    private void expandVolumeBottomSheet() {
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehaviorVolume;
        if (bottomSheetBehavior == null) {
            return;
        }
        // 3 is BottomSheetBehavior.STATE_EXPANDED.
        bottomSheetBehavior.setState(3);
    }

    public static int getCurrentPos(EditorActivity editorActivity) {
        return editorActivity.currentPos;
    }

    public static void setPlayProcFlag(EditorActivity editorActivity, boolean playProcFlag) {
        editorActivity.m_bPlayProcFlag = playProcFlag;
    }

    public static int getCurrentPosition(EditorActivity editorActivity) {
        return editorActivity.current_pos;
    }

    public static void setVideoReady(EditorActivity editorActivity, boolean videoReady) {
        editorActivity.m_bVideoReady = videoReady;
    }

    /**
     * Scales a position linearly onto total_milli_sec. For example, 180000 ms with endPos 1000 and
     * i 500 gives 90000. An endPos of zero or less returns 0, which avoids dividing by zero.
     */
    private long getMilliSecFromPosNormal(int i) {
        int endPos = this.endPos;
        if (endPos > 0) {
            return (int) (((float) this.total_milli_sec) * ((float) i) / ((float) endPos));
        }
        return 0L;
    }

    /**
     * Returns 0 when the range is empty or inverted. Integer division truncates toward zero.
     */
    private int getSecFromPos(int i) {
        int endPos = this.endPos;
        int startPos = this.startPos;
        if (endPos - startPos > 0) {
            return (this.current_pos - startPos) / 48000;
        }
        return 0;
    }

    public static EditorConfig getEditorConfig(EditorActivity editorActivity) {
        return editorActivity.editorConfig;
    }

    public static void setVideoStarted(EditorActivity editorActivity) {
        editorActivity.m_bVideoStart = true;
    }

    private void handleDimensionsByScreenDimensions() {
        if (!this.mIsTablet) {
            handleNotTabletDimensions();
        } else {
            handleTabletDimensions();
        }
    }

    /**
     * On phones the width is fixed and the height follows at 16:9. Any height left over below the
     * video is covered by bottomMarginForRatioView.
     */
    private void handleNotTabletDimensions() {
        DimensionsParams dimensionsParams = new DimensionsParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int statusBarHeight = dimensionsParams.getStatusBarHeight(this);
        int navigationBarHeight = dimensionsParams.getNavigationBarHeight(this);
        // The ratio uses the full height, including the status and navigation bars, not only the
        // usable window height.
        int i = displayMetrics.heightPixels + statusBarHeight + navigationBarHeight;
        Logger.log("Height = : ", i, "ScreenSize");
        float ratio = ((float) i) / ((float) displayMetrics.widthPixels);
        StringBuilder sb = new StringBuilder();
        sb.append(displayMetrics.widthPixels);
        sb.append(", ");
        sb.append(displayMetrics.heightPixels);
        sb.append(", ");
        sb.append(statusBarHeight);
        sb.append(", ");
        sb.append(navigationBarHeight);
        sb.append(", ");
        sb.append(ratio);
        String tag = "ScreenSize";
        Log.d(tag, sb.toString());
        int width = displayMetrics.widthPixels;
        this.m_nCameraWidth = width;
        // For example, a width of 1080 gives a height of 1920.
        int cameraHeight = (int) (((float) width) * 1.7777778f);
        this.m_nCameraHeight = cameraHeight;
        // The leftover height below the video. For example, heightPixels 2200, camera height 1920
        // and status bar 80 give 200.
        int blackHeight = (displayMetrics.heightPixels - cameraHeight) - statusBarHeight;
        Log.d(tag, android.support.v4.media.c_2.c("camera height: ").append(this.m_nCameraHeight).toString());
        Log.d(tag, "calc without black: " + (this.m_nCameraHeight + statusBarHeight + navigationBarHeight));
        Log.d(tag, "black: " + blackHeight);
        Utilities.logCat("m_nCameraWidth: " + this.m_nCameraWidth + " | m_nCameraHeight: " + this.m_nCameraHeight);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(this.m_nCameraWidth, this.m_nCameraHeight);
        layoutParams.i = R.id.constraint_layout_editor_screen;
        layoutParams.h = R.id.constraint_layout_editor_screen;
        layoutParams.e = R.id.constraint_layout_editor_screen;
        layoutParams.S = 1.0f;
        layoutParams.R = 1.0f;
        this.playerView.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(this.m_nCameraWidth, this.m_nCameraHeight);
        layoutParams2.i = R.id.constraint_layout_recording_screen;
        layoutParams2.h = R.id.constraint_layout_recording_screen;
        layoutParams2.e = R.id.constraint_layout_recording_screen;
        layoutParams2.S = 1.0f;
        layoutParams2.R = 1.0f;
        this.audioOnlyLayout.setLayoutParams(layoutParams2);
        ConstraintLayout.LayoutParams layoutParams3 = new ConstraintLayout.LayoutParams(this.m_nCameraWidth, blackHeight);
        layoutParams3.l = R.id.constraint_layout_editor_screen;
        layoutParams3.h = R.id.constraint_layout_editor_screen;
        layoutParams3.e = R.id.constraint_layout_editor_screen;
        this.bottomMarginForRatioView.setLayoutParams(layoutParams3);
        // Screens close to 16:9 need no black bottom margin view
        if (ratio > 1.7677778f && ratio < 1.7877778f) {
            Log.d(tag, "view black is gone");
            this.bottomMarginForRatioView.setVisibility(View.GONE);
            return;
        }
        // Any other ratio, taller or wider, keeps the bottom margin view visible.
        Log.d(tag, "view black is visible");
        this.bottomMarginForRatioView.setVisibility(View.VISIBLE);
    }

    /**
     * On tablets the height is fixed and the width follows at 9:16. For example, a height of 1600
     * gives a width of 900. The bottom margin view is always hidden here.
     */
    private void handleTabletDimensions() {
        try {
            new DimensionsParams();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.m_nCameraHeight = displayMetrics.heightPixels;
            this.m_nCameraWidth = (int) (((float) this.m_nCameraHeight) / 1.7777778f);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(this.m_nCameraWidth, this.m_nCameraHeight);
            layoutParams.i = R.id.constraint_layout_editor_screen;
            layoutParams.h = R.id.constraint_layout_editor_screen;
            layoutParams.e = R.id.constraint_layout_editor_screen;
            layoutParams.S = 1.0f;
            layoutParams.R = 1.0f;
            this.playerView.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(this.m_nCameraWidth, this.m_nCameraHeight);
            layoutParams2.i = R.id.constraint_layout_recording_screen;
            layoutParams2.h = R.id.constraint_layout_recording_screen;
            layoutParams2.e = R.id.constraint_layout_recording_screen;
            layoutParams2.S = 1.0f;
            layoutParams2.R = 1.0f;
            this.audioOnlyLayout.setLayoutParams(layoutParams2);
            this.bottomMarginForRatioView.setVisibility(View.GONE);
        } catch (Exception e) {
            ErrorLogger.error(e, android.support.v4.media.c_2.c("exception in editor: "), "log_tag");
        }
    }

    public static boolean isEditorTrimSliderMoved(EditorActivity editorActivity) {
        return editorActivity.editorTrimSliderMoved;
    }

    public static void setResumePos(EditorActivity editorActivity, int resumePos) {
        editorActivity.m_nResumePos = resumePos;
    }

    private void initBillingBroadcastReceiver() {
        this.mBroadcastReceiver = new BillingBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("billing_ok");
        // The receiver is registered on the application context, so it outlives this activity
        // until it is unregistered through that same context.
        getApplicationContext().registerReceiver(this.mBroadcastReceiver, new IntentFilter(intentFilter));
    }

    private void initCleanBottomSheet() {
        this.cleanProgressBar = (CircularProgressIndicator) findViewById(R.id.clean_progress_bar);
        this.parentCleanProgress = (ConstraintLayout) findViewById(R.id.clean_progress);
        this.cleanProgressPercentage = (AppCompatTextView) findViewById(R.id.clean_progress_bar_percentage);
        // The progress views are used without null checks, unlike the bottom sheet frame checked
        // below.
        this.cleanProgressPercentage.setText("0%");
        this.cleanProgressBar.setProgress(0, true);
        TextView textView = (TextView) findViewById(R.id.clean_progress_cancel);
        this.cancelClean = textView;
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d("clean_log", "oops cancel clicked?");
                ViewUtils.setClickableFalseForGivenMs(view, 200);
                EditorActivity editorActivity = EditorActivity.this;
                // The flag is set first, so it is already true when triggerCancelClean runs.
                editorActivity.isCancelClean = true;
                EditorActivity.triggerCancelClean(editorActivity);
            }
        });
        this.parentCleanProgress.setVisibility(View.GONE);
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.bottomSheetCleanLayout);
        if (frameLayout == null) {
            return;
        }
        RemoteConfigLocalUtilities.getRCLEditor(this.activity);
        this.bottomSheetBehaviorClean = BottomSheetBehavior.from(frameLayout);
        final RelativeLayout relativeLayout = (RelativeLayout) frameLayout.findViewById(R.id.parent_none_clean);
        // Tapping the "none" option resets the seek bar to 0. The seek bar listener then restores
        // this view's full alpha.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.setAlpha(1.0f);
                EditorActivity.getSeekBarClean(EditorActivity.this).setProgress(0);
            }
        });

        this.seekBarClean = (SeekBar) frameLayout.findViewById(R.id.seek_bar_clean);
        this.seekBarClean.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The "none" option looks selected only at progress 0. Any other level dims it to half
            // alpha.
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                if (i == 0) {
                    relativeLayout.setAlpha(1.0f);
                } else {
                    relativeLayout.setAlpha(0.5f);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The initial progress is set after the listener is attached, so the "none" option starts
        // dimmed.
        this.seekBarClean.setProgress(90);
    }

    /**
     * Resets play_intervals to one interval that covers the whole startPos to endPos range, with
     * no effect and flag 0, and empties action_intervals. startPos and endPos must already be set
     * before this runs.
     */
    private void initData() {
        this.play_intervals.clear();
        this.play_intervals.add(new Interval(this.startPos, this.endPos, null, 0));
        this.action_intervals.clear();
    }
}
