package com.telrevo.karaoke;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.editor.SideMenuComponentToggle;
import com.telrevo.karaoke.objects.CustomTab;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.ui.RotateTransformation;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import l4.h;
import o4.b_2;

/**
 * Recording screen fragment. The public static getX/setX(Camera2VideoFragment) helpers give the
 * anonymous inner classes below access to private state.
 */
public class Camera2VideoFragment
extends Fragment
implements OverlaysTabFragment.OverlaysTabFragmentListener,
FiltersTabFragment.FiltersTabFragmentListener {
    private static int BUFFER_SIZE = 4096;
    public static int CAMERA_STATE_BACK = 0;
    public static int CAMERA_STATE_OFF = 2;
    public static int CAMERA_STATE_SELFIE = 1;
    private BottomSheetBehavior bottomSheetBehaviorFilters;
    private BottomSheetBehavior bottomSheetBehaviorLooks;
    private Button mButtonDone;
    private Button mButtonRestart;
    private String mFileRecord;
    private LinearLayout mLayoutTimeline;
    private RelativeLayout trimLayout;
    public h GPUCameraRecorder;
    public int filtersExpandDoneVisibility;
    public int filtersExpandLottieRecordProgressVisibility;
    public int filtersExpandLottieRecordVisibility;
    public int filtersExpandRecordVisibility;
    public int filtersExpandTimelineVisibility;
    public int filtersExpandUndoVisibility;
    public int looksExpandDoneVisibility;
    public int looksExpandLottieRecordProgressVisibility;
    public int looksExpandLottieRecordVisibility;
    public int looksExpandRecordVisibility;
    public int looksExpandTimelineVisibility;
    public int looksExpandUndoVisibility;
    public int m_nCameraWidth;
    private LinearLayout mLinearLayoutBeauty;
    private LinearLayout mLinearLayoutCameraOnOff;
    private LinearLayout mLinearLayoutCloseButton;
    private LinearLayout mLinearLayoutVocals;
    private b_2 graphicFilter;
    private b_2 overlayFilter;
    private b_2 beautyFilter;
    private Context mContext;
    private LottieAnimationView lottieRecordProgress;
    private LottieAnimationView lottieRecord;
    private ImageView record;
    private boolean isRecording;
    private boolean volumeMusicImageViewClick;
    private float volumeMusicImageViewDeltaMovementY;
    private float volumeHearYourselfRatio;
    private int total_bufferSize;
    private long total_milli_sec;
    private int total_sec;
    private long total_trim_milli_sec;
    private int total_trim_sec;
    public int CAMERA_STATE_CURRENT;
    private int RECORDING_CAMERA;
    private int RECORDING_AUDIO;
    private int MIN_TIME_ENABLE_BUTTON_DONE;
    private AtomicBoolean mIsLayoutTimelineBlackHeightsAvailable;
    private boolean mIsBeautyOn;
    private int m_nTrimApplyPos;
    private int trimStartTimeFixed;
    private int trimEndTimeFixed;
    private SideMenuComponent lastSideMenuComponent;

    /**
     * A null component only logs and returns, leaving visibilities untouched. Types 6, 9, 8 and 7
     * are the camera, filters, beautify and looks actions, as their logs show.
     */
    private void expandBottomSheet(SideMenuComponent component) {
        if (component == null) {
            Log.d("side_menu_log", "expand return");
            return;
        }
        switch (component.getType()) {
            case 6: {
                int cameraState = CAMERA_STATE_CURRENT;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("camera expand BEFORE: ");
                stringBuilder.append(cameraState);
                stringBuilder.append("(selfie ");
                stringBuilder.append(CAMERA_STATE_SELFIE);
                stringBuilder.append(", back ");
                stringBuilder.append(CAMERA_STATE_BACK);
                stringBuilder.append(", off ");
                stringBuilder.append(CAMERA_STATE_OFF);
                stringBuilder.append(")");
                Log.d("side_menu_log", stringBuilder.toString());
                // performClick runs the camera on/off click listener synchronously, so the
                // CAMERA_STATE_CURRENT read after it holds whatever that listener set. The toggle
                // is synced from that value, not from the earlier one.
                this.mLinearLayoutCameraOnOff.performClick();
                ((SideMenuComponentToggle) component.getObject()).setCameraState(this.CAMERA_STATE_CURRENT);
                cameraState = this.CAMERA_STATE_CURRENT;
                stringBuilder = new StringBuilder();
                stringBuilder.append("camera expand AFTER: ");
                stringBuilder.append(cameraState);
                stringBuilder.append("(selfie ");
                stringBuilder.append(CAMERA_STATE_SELFIE);
                stringBuilder.append(", back ");
                stringBuilder.append(CAMERA_STATE_BACK);
                stringBuilder.append(", off ");
                stringBuilder.append(CAMERA_STATE_OFF);
                stringBuilder.append(")");
                Log.d("side_menu_log", stringBuilder.toString());
                int currentState = this.CAMERA_STATE_CURRENT;
                // Only when the camera ended up off, and either bottom sheet is in state 3, is the
                // last side menu component dispatched again.
                if (currentState != CAMERA_STATE_OFF) break;
                // 3 is the expanded state of a bottom sheet
                int looksState = this.bottomSheetBehaviorLooks.J;
                if (looksState != 3 && this.bottomSheetBehaviorFilters.J != 3) break;
                this.onSideMenuComponentClickedLocal(this.lastSideMenuComponent);
                break;
            }
            case 9: {
                Log.d("side_menu_log", "filters expand");
                this.onToggleFiltersIcon(true);
                // Snapshot of the visibilities taken before anything is hidden. If these reads
                // move below the setVisibility calls, they all record 4.
                this.filtersExpandUndoVisibility = this.mButtonRestart.getVisibility();
                this.filtersExpandDoneVisibility = this.mButtonDone.getVisibility();
                this.filtersExpandRecordVisibility = this.record.getVisibility();
                this.filtersExpandLottieRecordVisibility = this.lottieRecord.getVisibility();
                this.filtersExpandLottieRecordProgressVisibility = this.lottieRecordProgress.getVisibility();
                this.filtersExpandTimelineVisibility = this.mLayoutTimeline.getVisibility();
                this.bottomSheetBehaviorFilters.D(3);
                // 4 is View.INVISIBLE, so the hidden views keep their layout space.
                this.mLayoutTimeline.setVisibility(4);
                this.mLinearLayoutVocals.setVisibility(4);
                this.mLinearLayoutCloseButton.setVisibility(4);
                this.mButtonRestart.setVisibility(4);
                this.mButtonDone.setVisibility(4);
                this.record.setVisibility(4);
                this.lottieRecord.setVisibility(4);
                this.lottieRecordProgress.setVisibility(4);
                break;
            }
            case 8: {
                Log.d("side_menu_log", "beautify expand");
                // The beauty click listener from handleBeautyButton runs here. The dot is then set
                // from mIsBeautyOn as it stands after that handler.
                this.mLinearLayoutBeauty.performClick();
                component.setDotVisible(this.mIsBeautyOn);
                break;
            }
            case 7: {
                Log.d("side_menu_log", "looks expand");
                this.onToggleLooksIcon(true);
                // Same snapshot rule as the filters case: read before the views are hidden.
                this.looksExpandUndoVisibility = this.mButtonRestart.getVisibility();
                this.looksExpandDoneVisibility = this.mButtonDone.getVisibility();
                this.looksExpandRecordVisibility = this.record.getVisibility();
                this.looksExpandLottieRecordVisibility = this.lottieRecord.getVisibility();
                this.looksExpandLottieRecordProgressVisibility = this.lottieRecordProgress.getVisibility();
                this.looksExpandTimelineVisibility = this.mLayoutTimeline.getVisibility();
                this.bottomSheetBehaviorLooks.D(3);
                this.mLayoutTimeline.setVisibility(4);
                this.mLinearLayoutVocals.setVisibility(4);
                this.mLinearLayoutCloseButton.setVisibility(4);
                this.mButtonRestart.setVisibility(4);
                this.mButtonDone.setVisibility(4);
                this.record.setVisibility(4);
                this.lottieRecord.setVisibility(4);
                this.lottieRecordProgress.setVisibility(4);
                break;
            }
        }
        // Runs for every non-null component, including types no case matches.
        this.handleSideMenuButtonsVisibilities();
    }

    /**
     * Does nothing when there is no context or the activity is finishing. The catch below covers
     * only creating and starting the task. Exceptions thrown inside the callbacks do not reach it.
     */
    private void extractWebmToPngFiles(final Effect effect, final int progressBarIndex) {
        Context context = this.mContext;
        if (context != null && !((Activity)context).isFinishing()) {
            try {
                BackgroundTaskUtils task = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress(){
                    // One-element array that carries the frames from onProgress to onFinished.
                    public final List[] listBitmaps = new List[]{null};

                    @Override
                    public void onProgress() {
                        if (Camera2VideoFragment.getFragmentContext(Camera2VideoFragment.this) != null && !((Activity)Camera2VideoFragment.getFragmentContext(Camera2VideoFragment.this)).isFinishing()) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(Camera2VideoFragment.getSplitFolder(Camera2VideoFragment.this));
                            String separator = File.separator;
                            builder.append(separator);
                            builder.append("overlays");
                            builder.append(separator);
                            String effectPath = builder.append(effect.mEffectName).toString();
                            // Takes the file name between the last "/" and the last ".", then
                            // swaps spaces for underscores. For example, ".../overlays/Gold
                            // Sparkle.webm" becomes "Gold_Sparkle". mEffectName needs a "." after
                            // its last "/", or substring throws.
                            String effectName = effectPath.substring(effectPath.lastIndexOf("/") + 1, effectPath.lastIndexOf("."));
                            effectName = effectName.replace(" ", "_");
                            File extractedFolder = FileManager.getWebmEffectExtractedFile(effectName, Camera2VideoFragment.getSplitFolder(Camera2VideoFragment.this));
                            // Extraction runs only when the folder is missing or empty. Frames
                            // left by an earlier run are reused as they are.
                            if (!extractedFolder.exists() || extractedFolder.listFiles().length == 0) {
                                extractedFolder.mkdir();
                                // Decode the VP8/VP9 overlay into numbered PNG frames
                                String[] arguments = new String[]{"-c:v", "libvpx", "-i", effectPath, "-start_number", "0", extractedFolder + separator + "%02d.png"};
                                FFmpeg.execute(arguments);
                            }
                            StringBuilder touchPath = new StringBuilder();
                            touchPath.append("overlays/");
                            touchPath.append(extractedFolder.getName());
                            FileManager.touchFile(touchPath.toString());
                            this.listBitmaps[0] = Camera2VideoFragment.getListBitmapsFromFileOf(Camera2VideoFragment.this, extractedFolder);
                        }
                    }

                    @Override
                    public void onFinished() {
                        int height = Camera2VideoFragment.getCurrentView(Camera2VideoFragment.this).findViewById(R.id.constraint_layout_recording_screen).getHeight();
                        Camera2VideoFragment.getWrapCameraView(Camera2VideoFragment.this).getHeight();
                        // Integer scaling of the layout height. For example, 2079 gives 1920 and
                        // 1000 gives 923.
                        int scaledHeight = height * 1920 / 2079;
                        Log.d("CameraView", String.format("%d, %d", height, scaledHeight));
                        String resource = Camera2VideoFragment.getResourceList(Camera2VideoFragment.this)[0];
                        Camera2VideoFragment.getSplitFolder(Camera2VideoFragment.this);
                        String separator = File.separator;
                        // While LiveEffectEngine.isRecording is set, no new overlay is installed
                        // and clickOnNoneOverlays runs instead. The progress entry is reset to 0
                        // on both paths.
                        if (!LiveEffectEngine.isRecording) {
                            Camera2VideoFragment.setOverlayFilter(Camera2VideoFragment.this, new o4.a_2(this.listBitmaps[0]));
                            ((o4.a_2)Camera2VideoFragment.getOverlayFilter(Camera2VideoFragment.this)).l = 15;
                            o4.a_2 overlay = (o4.a_2)Camera2VideoFragment.getOverlayFilter(Camera2VideoFragment.this);
                            int cameraWidth = Camera2VideoFragment.this.m_nCameraWidth;
                            // Null check on the overlay filter
                            overlay.getClass();
                            // Runs only after the new overlay filter is stored. getGroupFilter
                            // reads overlayFilter at call time.
                            Camera2VideoFragment.requestTotalFilters(Camera2VideoFragment.this);
                        } else {
                            Camera2VideoFragment.this.clickOnNoneOverlays();
                        }
                        Camera2VideoFragment.this.setOverlayDownloading(progressBarIndex, 0);
                    }
                });
                task.execute(new Void[0]);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("applyBeautyFilter: ");
                stringBuilder.append(exception.getMessage());
                Toast.makeText(this.mContext, stringBuilder.toString(), 1).show();
            }
        }
    }

    public static int getMinTimeEnableButtonDone(Camera2VideoFragment camera2VideoFragment) {
        return camera2VideoFragment.MIN_TIME_ENABLE_BUTTON_DONE;
    }

    public static String getFileRecord(Camera2VideoFragment camera2VideoFragment) {
        return camera2VideoFragment.mFileRecord;
    }

    public static int getTrimEndTimeFixed(Camera2VideoFragment camera2VideoFragment) {
        return camera2VideoFragment.trimEndTimeFixed;
    }

    public static void setVolumeHearYourselfRatio(Camera2VideoFragment camera2VideoFragment, float volumeHearYourselfRatio) {
        camera2VideoFragment.volumeHearYourselfRatio = volumeHearYourselfRatio;
    }

    public static void refreshPauseStateUI(Camera2VideoFragment camera2VideoFragment) {
        camera2VideoFragment.setPauseStateUI();
    }

    /**
     * 0 is Activity.RESULT_CANCELED. With no context, nothing is set and nothing finishes.
     */
    private void finishWithCancel() {
        Context context = this.mContext;
        if (context != null) {
            ((Activity)context).setResult(0);
            ((Activity)this.mContext).finish();
        }
    }

    /**
     * Any exception from finish() is swallowed. With no context this is a no-op.
     */
    private void finishWithDelay() {
        try {
            if (this.mContext == null) {
                return;
            }
            Log.d("camera_log", "finishWithDelay");
            ((Activity)this.mContext).finish();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static int getRecordingAudio(Camera2VideoFragment camera2VideoFragment) {
        return camera2VideoFragment.RECORDING_AUDIO;
    }

    public static boolean isBeautyOn(Camera2VideoFragment camera2VideoFragment) {
        return camera2VideoFragment.mIsBeautyOn;
    }

    public static RelativeLayout getTrimLayout(Camera2VideoFragment camera2VideoFragment) {
        return camera2VideoFragment.trimLayout;
    }

    public static void setVolumeMusicImageViewClick(Camera2VideoFragment camera2VideoFragment, boolean volumeMusicImageViewClick) {
        camera2VideoFragment.volumeMusicImageViewClick = volumeMusicImageViewClick;
    }

    public static void updatePlayerTimeText(Camera2VideoFragment camera2VideoFragment, long time) {
        camera2VideoFragment.setPlayerTimeText(true, time);
    }

    /**
     * Position 0 is filters and 1 is overlays. A selectedPosition outside 0..1 leaves neither tab
     * selected.
     */
    public static ArrayList<CustomTab> generateLooksTabsData(Context context, int selectedPosition) {
        ArrayList<CustomTab> arrayList = new ArrayList<CustomTab>();
        arrayList.add(new CustomTab().setPosition(0).setText(context.getString(R.string.filters)).setSelected(selectedPosition == 0));
        arrayList.add(new CustomTab().setPosition(1).setText(context.getString(R.string.overlays)).setSelected(selectedPosition == 1));
        return arrayList;
    }

    /**
     * Filters are grouped in a fixed order: graphic, beauty, overlay. With none set, a fresh b_2
     * is returned. Even a single filter goes through o4.c_2.
     */
    private b_2 getGroupFilter() {
        ArrayList<b_2> arrayList = new ArrayList<b_2>();
        b_2 filter = this.graphicFilter;
        if (filter != null) {
            arrayList.add(filter);
        }
        if ((filter = this.beautyFilter) != null) {
            arrayList.add(filter);
        }
        if ((filter = this.overlayFilter) != null) {
            arrayList.add(filter);
        }
        if (arrayList.size() < 1) {
            return new b_2();
        }
        return new o4.c_2(arrayList);
    }

    /**
     * Results are cached per folder path, and a cache hit skips all decoding. A missing or empty
     * folder returns an empty list and is not cached, so the next call reads the disk again. A
     * frame whose every load path throws is dropped, so the list can be shorter than the file
     * count.
     */
    private List<Bitmap> getListBitmapsFromFile(File file) {
        HashMap<String, List<Bitmap>> cache = MyApplication.mMapCacheWebmPathToBitmapList;
        if (cache != null && file != null && cache.containsKey(file.getPath())
                && MyApplication.mMapCacheWebmPathToBitmapList.get(file.getPath()) != null) {
            return MyApplication.mMapCacheWebmPathToBitmapList.get(file.getPath());
        }
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            ArrayList<File> frameFiles = new ArrayList<File>();
            frameFiles.addAll(Arrays.asList(files));
            this.sortFilesByNumbers(frameFiles);
            // Transform used when the frame has to be decoded directly instead of through Glide
            Matrix matrix = new Matrix();
            // Net effect is x and y both scaled by -1, a 180-degree turn that matches the
            // RotateTransformation used by the Glide path. createBitmap re-bounds the mapped rect,
            // so the 180 translation does not shift the pixels.
            matrix.preScale(1.0f, -1.0f);
            matrix.preTranslate(180.0f, 0.0f);
            matrix.postScale(-1.0f, 1.0f);
            RotateTransformation rotateTransformation = new RotateTransformation(this.mContext, 180.0f);
            for (int index = 0; index < frameFiles.size(); ++index) {
                try {
                    String path = frameFiles.get(index).getPath();
                    Bitmap bitmap;
                    try {
                        com.bumptech.glide.p_2 requestBuilder = (com.bumptech.glide.p_2) ((com.bumptech.glide.p_2) com.bumptech.glide.c_2.e(this.mContext)
                                .l().T(path).D(rotateTransformation)).i(m3.l_2.d);
                        requestBuilder.getClass();
                        b4.f_2 futureTarget = new b4.f_2<>(360, 640);
                        requestBuilder.O(futureTarget, futureTarget, requestBuilder, f4.e_2.b);
                        bitmap = (Bitmap) futureTarget.get();
                    }
                    catch (Exception exception) {
                        try {
                            Bitmap decoded = f6.a_2.b(path);
                            bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                        }
                        catch (Exception exception2) {
                            bitmap = f6.a_2.b(path);
                        }
                    }
                    bitmaps.add(bitmap);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // The list is cached even when some frames failed, so those frames stay missing until
            // the cache entry is replaced.
            HashMap<String, List<Bitmap>> cacheAfterLoad = MyApplication.mMapCacheWebmPathToBitmapList;
            if (cacheAfterLoad != null) {
                cacheAfterLoad.put(file.getPath(), bitmaps);
            }
        }
        return bitmaps;
    }

    /**
     * Maps a buffer position inside [m_nTrimApplyPos, total_bufferSize] onto total_trim_milli_sec.
     * For example, size 100000, trim start 20000, 8000 ms and pos 60000 give 8000 * 40000 / 80000
     * = 4000 ms. The result is computed in float and cast through int.
     */
    private long getMilliSecFromPos(int pos) {
        int bufferSize = this.total_bufferSize;
        long milliSec = 0L;
        if (bufferSize > 0) {
            float trimMilliSec = this.total_trim_milli_sec;
            int trimApplyPos = this.m_nTrimApplyPos;
            milliSec = (int)(trimMilliSec * (pos - trimApplyPos) / (bufferSize - trimApplyPos));
        }
        return milliSec;
    }

    /**
     * Linear map over the untrimmed buffer. For example, 10000 ms, size 480000 and pos 240000 give
     * 5000 ms.
     */
    private long getMilliSecFromPosNormal(int pos) {
        int bufferSize = this.total_bufferSize;
        long milliSec = 0L;
        if (bufferSize > 0) {
            milliSec = (int)((float)this.total_milli_sec * pos / bufferSize);
        }
        return milliSec;
    }

    /**
     * Inverse of getMilliSecFromPosNormal. For example, size 480000, 10000 ms and 2500 ms give
     * 120000, which aligns down to 118784 (29 * 4096).
     */
    private long getPosFromMilliNormal(long milliSec) {
        int bufferSize = this.total_bufferSize;
        long pos = 0L;
        if (bufferSize > 0) {
            pos = (int)((float)bufferSize * milliSec / this.total_milli_sec);
        }
        // Align the position down to a whole buffer
        return pos - pos % Camera2VideoFragment.BUFFER_SIZE;
    }

    /**
     * The guard is on the trimmed span, so a span of zero or less gives 0. A pos before
     * m_nTrimApplyPos gives negative seconds.
     */
    private int getSecFromPos(int pos) {
        int bufferSize = this.total_bufferSize;
        int trimApplyPos = this.m_nTrimApplyPos;
        int seconds = 0;
        if (bufferSize - trimApplyPos > 0) {
            seconds = (int)((float)this.total_trim_sec * (pos - trimApplyPos) / (bufferSize - trimApplyPos));
        }
        return seconds;
    }

    /**
     * Seconds are truncated toward zero, so 4.9 s reads as 4.
     */
    private int getSecFromPosNormal(int pos) {
        int bufferSize = this.total_bufferSize;
        int seconds = 0;
        if (bufferSize > 0) {
            seconds = (int)((float)this.total_sec * pos / bufferSize);
        }
        return seconds;
    }

    /**
     * Thumb x in seek bar coordinates. For example, width 600, paddings 20/20, progress 50 of max
     * 100 give 50 * 560 / 100 + 20 = 300. Integer division, so getMax() must be non-zero.
     */
    private int getSeekBarThumbPosX(SeekBar seekBar) {
        int trackWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        int paddingLeft = seekBar.getPaddingLeft();
        return seekBar.getProgress() * trackWidth / seekBar.getMax() + paddingLeft;
    }

    /**
     * Same math as getSeekBarThumbPosX.
     */
    private int getSeekBarThumbPosXFilters(SeekBar seekBar) {
        int trackWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        int paddingLeft = seekBar.getPaddingLeft();
        return seekBar.getProgress() * trackWidth / seekBar.getMax() + paddingLeft;
    }

    /**
     * Centers the view on the thumb, clamped to the bar. For example, with width 600 and view 100,
     * thumb 580 pins the view to 500. Thumb 30 gives -20, which falls back to seekBar.getX(), a
     * parent-relative value.
     */
    private int getTextProgressPosition(SeekBar seekBar, View view) {
        int position;
        int thumbPosX = this.getSeekBarThumbPosX(seekBar);
        int seekBarWidth = seekBar.getWidth();
        int viewWidth = view.getWidth();
        int halfViewWidth = viewWidth / 2;
        if (thumbPosX + halfViewWidth >= seekBarWidth) {
            position = seekBarWidth - viewWidth;
        } else {
            position = thumbPosX - halfViewWidth;
            if (position <= 0) {
                position = (int)seekBar.getX();
            }
        }
        return position;
    }

    /**
     * Same placement rule as getTextProgressPosition, using the same thumb position helper.
     */
    private int getTextProgressPositionFilters(SeekBar seekBar, View view) {
        int position;
        int thumbPosX = this.getSeekBarThumbPosX(seekBar);
        int seekBarWidth = seekBar.getWidth();
        int viewWidth = view.getWidth();
        int halfViewWidth = viewWidth / 2;
        if (thumbPosX + halfViewWidth >= seekBarWidth) {
            position = seekBarWidth - viewWidth;
        } else {
            position = thumbPosX - halfViewWidth;
            if (position <= 0) {
                position = (int)seekBar.getX();
            }
        }
        return position;
    }

    public static int getRecordingCamera(Camera2VideoFragment camera2VideoFragment) {
        return camera2VideoFragment.RECORDING_CAMERA;
    }

    public static AtomicBoolean getLayoutTimelineBlackHeightsAvailable(Camera2VideoFragment camera2VideoFragment) {
        return camera2VideoFragment.mIsLayoutTimelineBlackHeightsAvailable;
    }

    public static int getTrimStartTimeFixed(Camera2VideoFragment camera2VideoFragment) {
        return camera2VideoFragment.trimStartTimeFixed;
    }

    public static void setVolumeMusicImageViewDeltaMovementY(Camera2VideoFragment camera2VideoFragment, float volumeMusicImageViewDeltaMovementY) {
        camera2VideoFragment.volumeMusicImageViewDeltaMovementY = volumeMusicImageViewDeltaMovementY;
    }

    public static void applyScaleFactor(Camera2VideoFragment camera2VideoFragment, float scaleFactor) {
        camera2VideoFragment.setScaleFactor(scaleFactor);
    }

    private void handleArFaceDetector() {
        h recorder = this.GPUCameraRecorder;
        // With no recorder, nothing is queued.
        if (recorder != null) {
            // Queue an empty filter on the recorder's GL thread
            b_2 filter = new b_2();
            n4.l_2 renderer = recorder.a;
            renderer.l.queueEvent(new n4.h(renderer, filter));
        }
    }

    private void handleBeautyButton() {
        this.mLinearLayoutBeauty.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The event records the state from before the toggle. The new state is then the
                // negation of the current one.
                EventTracker.getInstance().cameraBeautifyClicked(Camera2VideoFragment.getCameraConfig(Camera2VideoFragment.this), Camera2VideoFragment.isBeautyOn(Camera2VideoFragment.this));
                Camera2VideoFragment camera2VideoFragment = Camera2VideoFragment.this;
                boolean beautyOn = !Camera2VideoFragment.isBeautyOn(camera2VideoFragment);
                Camera2VideoFragment.onToggleBeautifyOf(camera2VideoFragment, beautyOn);
            }
        });
    }

    /**
     * Skipped when there is no context or the activity is finishing. The catch covers only posting
     * the Runnable, not failures inside run().
     */
    private void handleButtonDoneEnabling() {
        Context context = this.mContext;
        if (context != null && !((Activity)context).isFinishing()) {
            try {
                ((Activity)this.mContext).runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        if (Camera2VideoFragment.getButtonDone(Camera2VideoFragment.this) != null) {
                            int currentSample = Camera2VideoFragment.getCurrentSample(Camera2VideoFragment.this);
                            int startSample = Camera2VideoFragment.getStartSample(Camera2VideoFragment.this);
                            // Recorded samples at 48 kHz converted to seconds
                            int recordedSeconds = (currentSample - startSample) / 48000;
                            boolean enabled = Camera2VideoFragment.getButtonDone(Camera2VideoFragment.this).isEnabled();
                            // Done switches both ways: enabled at 1.0 alpha once the minimum time
                            // is reached, and back to 0.5 alpha and disabled if the count drops
                            // below it. Alpha is kept in step with the enabled state.
                            if (!enabled) {
                                if (recordedSeconds >= Camera2VideoFragment.getMinTimeEnableButtonDone(Camera2VideoFragment.this)) {
                                    Camera2VideoFragment.getButtonDone(Camera2VideoFragment.this).setAlpha(1.0f);
                                    Camera2VideoFragment.getButtonDone(Camera2VideoFragment.this).setEnabled(true);
                                }
                            } else if (recordedSeconds < Camera2VideoFragment.getMinTimeEnableButtonDone(Camera2VideoFragment.this)) {
                                Camera2VideoFragment.getButtonDone(Camera2VideoFragment.this).setAlpha(0.5f);
                                Camera2VideoFragment.getButtonDone(Camera2VideoFragment.this).setEnabled(false);
                            }
                        }
                    }
                });
            }
            catch (Exception exception) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("e.getMessage: ");
                stringBuilder.append(exception.getMessage());
                Log.e("catch_log", stringBuilder.toString());
            }
        }
    }

}
