package com.telrevo.karaoke;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.editor.SideMenuAdapter;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.remoteconfig.RCLRecordingReverb;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.snip.RecyclerViewSnips;
import com.telrevo.karaoke.snip.Snip;
import com.telrevo.karaoke.snip.SnipsAdapter;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import camerarecorder.CameraRecorder;

public class Camera2VideoFragment extends Fragment
        implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    private static int VOLUME_GUIDE_SINGERS_HEADSET_CONNECTED = 50;
    private Button mButtonDone;
    public CameraRecorder GPUCameraRecorder;
    private List<RecordingSegmentsData> mRecordingSegmentsData;

    private int RECORDING_TYPE;
    private int RECORDING_NOT_STARTED;
    private int RECORDING_CAMERA;
    private int RECORDING_AUDIO;

    private Context mContext;
    private SeekBar mSeekBarPlayer;
    private ShadowTextView textViewRecordDuration;
    private CameraConfig cameraConfig;

    private int startSample;
    private int currentSample;
    private int sectionMs_s;
    private int sectionMs_e;

    private boolean mIsVideoDurationCalculated;
    private boolean isStarted;
    private boolean isRecording;
    private boolean isPlayingMediaPlayer;
    private boolean isMediaPlayerUsed;
    public boolean isStartedOneTime;

    public int seekBarWidth;

    private SettingUpExperienceDialog settingUpExperienceDialog;

    private RecyclerViewSnips recyclerViewSnips;
    private AppCompatTextView textViewPart;

    private View currentView;

    private LinearLayout mLayoutRecordingOptions;
    private LinearLayout mLayoutTimeline;
    private LinearLayout mLinearLayoutCameraOnOff;
    private LinearLayout mLinearLayoutLooks;
    private LinearLayout mLinearLayoutFilters;
    private LinearLayout mLinearLayoutBeauty;
    private FadingEdgeLayout sideMenuFadingEdgeLayout;

    private SideMenuAdapter sideMenuAdapter;
    private boolean isSideMenuDotVisible;

    private float volumeHearYourselfRatio;
    private float hearYourSelfVolumeMultiplier;
    private float volumeHeadsetR;

    /**
     * Drops the most recent segment and its stored file, and restores the pre-recording controls
     * once none are left.
     */
    private void undo() {
        // Stays true only when there was no segment to remove.
        mIsVideoDurationCalculated = true;
        if (mRecordingSegmentsData != null && !mRecordingSegmentsData.isEmpty()) {
            RecordingSegmentsData recordingSegmentsDataLast = mRecordingSegmentsData.get(mRecordingSegmentsData.size() - 1);
            // Removing a segment changes the total length, so the duration must be recalculated.
            mIsVideoDurationCalculated = false;

            FileUtil.deleteFileFromStorage(recordingSegmentsDataLast.strStoredPath);
            mRecordingSegmentsData.remove(mRecordingSegmentsData.size() - 1);

            // The audio-only loop file depends on the recorded length, so it no longer matches and
            // is deleted. Delete failures are ignored.
            String path = cameraConfig != null ? cameraConfig.getAudioOnlyLoopInternalPathWithAudioLengthDuration() : "";
            if (path != null && !path.isEmpty()) {
                try {
                    File targetFile = new File(path);
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                } catch (Exception e) {}
            }

            // Audio mode brings back only the camera toggle, while camera mode also brings back
            // looks, filters and beauty. Done is hidden and the type resets to not started.
            if (mRecordingSegmentsData.isEmpty()) {
                if (RECORDING_TYPE == RECORDING_AUDIO) {
                    if (mLayoutRecordingOptions != null) sideMenuFadingEdgeLayout.setVisibility(View.VISIBLE);
                    mLinearLayoutCameraOnOff.setVisibility(View.VISIBLE);
                    mLinearLayoutLooks.setVisibility(View.GONE);
                    mLinearLayoutFilters.setVisibility(View.GONE);
                    mLinearLayoutBeauty.setVisibility(View.GONE);
                    trimLayoutVisibility(View.VISIBLE);
                } else if (RECORDING_TYPE == RECORDING_CAMERA) {
                    if (mLayoutRecordingOptions != null) sideMenuFadingEdgeLayout.setVisibility(View.VISIBLE);
                    mLinearLayoutCameraOnOff.setVisibility(View.VISIBLE);
                    mLinearLayoutLooks.setVisibility(View.VISIBLE);
                    mLinearLayoutFilters.setVisibility(View.VISIBLE);
                    mLinearLayoutBeauty.setVisibility(View.VISIBLE);
                    trimLayoutVisibility(View.VISIBLE);
                }

                mButtonDone.setVisibility(View.INVISIBLE);
                RECORDING_TYPE = RECORDING_NOT_STARTED;
            }

        }

        handleButtonDoneEnabling();
        // Checked again outside the removal, so a list that was already empty also ends in
        // stopRecording.
        if (mRecordingSegmentsData.isEmpty()) {
            stopRecording();
        }
        handlePitchSpeedButton();

    }



    /**
     * Pushes hear-yourself, volume and reverb settings to LiveEffectEngine for the current stage.
     */
    private void updateOboe() {

        // Hearing yourself is only enabled with a wired headset and the record permission granted
        boolean isRecordingWithHeadset = false;
        boolean permissionGranted = mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted && HeadsetManager.getConnectedHeadset(mContext).equals(CoverHeadphoneType.WIRED.getType())){
            isRecordingWithHeadset = true;
        }

        if(!isStarted){
            Log.d("ob_logg", "************* not started yet ************");
            LiveEffectEngine.setIsRecording(false);
            if(isRecordingWithHeadset){
                LiveEffectEngine.setHearYourself(true);
            }else{
                LiveEffectEngine.setHearYourself(false);
            }
            Log.d("play_record_log", "startHearYourselfWithoutRecording true 1");
            jniSetVolumeB(1.0f);
            // 50 / 100 gives 0.5 with any headset; without one the guide singers are muted.
            jniSetVolumeS(HeadsetManager.isHeadsetConnected(mContext) ? VOLUME_GUIDE_SINGERS_HEADSET_CONNECTED / 100.0f : 0.0f);

            // Used when the remote config lookup throws. With any headset the R volume is 1.0 and
            // the multiplier is not used.
            float volumeMultiplier = 2.0f;
            try {
                volumeMultiplier = RemoteConfigLocalUtilities.getRCLHearYourself(mContext).getVolumeRecordingMultiplierNoHeadphones();
            }catch (Exception ignored){}
            volumeHeadsetR = HeadsetManager.isHeadsetConnected(mContext) ? 1.0f : volumeMultiplier;
            setHearYourSelfVolumeMultiplier();
            jniSetVolumeR(volumeHearYourselfRatio * hearYourSelfVolumeMultiplier);

            RCLRecordingReverb rclRecordingReverb = RemoteConfigLocalUtilities.getRCLRecordingReverb(mContext);
            Logs.d("play_record_log", "enableReverb: " + (rclRecordingReverb == null ? "null(true) : " : rclRecordingReverb.getEnableReverb()));
            // Reverb stays on when no remote reverb config exists.
            LiveEffectEngine.jniSetEnableReverb(rclRecordingReverb == null || rclRecordingReverb.getEnableReverb());
        }
        else {
            // While recording, only the hear-yourself flag follows the headset; the recording flag
            // is left as is.
            if (LiveEffectEngine.isRecording) {
                if (isRecordingWithHeadset) {
                    Log.d("ob_logg", "************* recording with headset ***********");
                    LiveEffectEngine.setHearYourself(true);
                } else {
                    Log.d("ob_logg", "************* recording WITHOUT headset ***********");
                    LiveEffectEngine.setHearYourself(false);
                }
                Log.d("ob_log", "C");
            } else {
                // Outside recording the engine is always told it is not recording, whatever the
                // headset.
                if (isRecordingWithHeadset) {
                    Log.d("ob_logg", "************* STOP MODE with headset ***********");
                    LiveEffectEngine.setHearYourself(true);
                    LiveEffectEngine.setIsRecording(false);
                } else {
                    Log.d("ob_logg", "************* STOP MODE WITHOUT headset ***********");
                    LiveEffectEngine.setHearYourself(false);
                    LiveEffectEngine.setIsRecording(false);
                }
                Logs.d("play_record_log", "android fragment setIsRecording FALSE, set effect on java TRUE, hearyourself to TRUE");
            }
        }

    }

    /**
     * Shows elapsed and total section time, e.g. "elapsed / total", with the total dimmed.
     */
    private void updateRecordDurationTextView() {
        if (textViewRecordDuration == null) {
            return;
        }

        if(GPUCameraRecorder != null){
            // Latches: once the recorder has reported started, later stops never clear it.
            if(!isStartedOneTime){
                this.isStartedOneTime = GPUCameraRecorder.isStarted;
            }
            Log.d("start_log", this.isStarted + ", " + GPUCameraRecorder.isStarted  + ", " + this.isPlayingMediaPlayer + " , " + this.isMediaPlayerUsed);
        }

        // The counter shows only after a start, while nothing plays back, and with the timeline
        // present but hidden.
        if(!isStarted || isPlayingMediaPlayer || !isStartedOneTime || mLayoutTimeline == null || mLayoutTimeline.getVisibility() == View.VISIBLE) {
            textViewRecordDuration.setVisibility(View.INVISIBLE);
        }
        else {
            textViewRecordDuration.setVisibility(View.VISIBLE);
            if (LiveEffectEngine.isRecording) {
                textViewRecordDuration.setBackgroundResource(R.drawable.rounded_red_record_durations);
            }else {
                textViewRecordDuration.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        try {
            // -1 means no section end, and the text is left unchanged.
            if (sectionMs_e != -1) {
                // Samples are counted at 48 kHz
                final String durationStartString = TimeUtils.getStringTimeFromSeconds(Math.min((currentSample - startSample) / 48000, (sectionMs_e - sectionMs_s) / 1000));
                final String durationEndString = TimeUtils.getStringTimeFromSeconds((sectionMs_e - sectionMs_s) / 1000);
                final String durationString = durationStartString + " / " + durationEndString;

                final SpannableString spannableString = new SpannableString(durationString);
                int colorOpaque = mContext.getColor(R.color.white_60);
                int startIndex = durationString.indexOf(durationEndString);
                int endIndex = startIndex + durationEndString.length();
                try {
                    // Starting two characters before the total also dims the slash. When the
                    // elapsed and total strings are equal, indexOf finds the first copy, the start
                    // goes negative and setSpan throws; the catch then leaves the text uncoloured.
                    spannableString.setSpan(new ForegroundColorSpan(colorOpaque), startIndex-2, endIndex, 0);
                } catch (Exception e) {}

                // The text is set on the main thread 10 ms later, so this part can run off the UI
                // thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getTextViewRecordDuration(Camera2VideoFragment.this).setText(spannableString);
                    }
                }, 10);
                Log.d("dur_log", durationString + " , width: " + textViewRecordDuration.getWidth());
            }
        } catch (Exception e) {
            Log.d("dur_log", "exception: " + e);
        }
    }

    /**
     * Sends setup progress to the dialog on the UI thread. Nothing happens when no dialog exists,
     * and errors are only logged.
     */
    private void updateSettingUpExperienceDialog(final int progress) {

        try {
            if (settingUpExperienceDialog != null) {
                Logs.d("experience_log", "progress: " + progress + ", " + settingUpExperienceDialog.isAdded() + ", " + settingUpExperienceDialog.isVisible());
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SettingUpExperienceDialog.setProgress2(Camera2VideoFragment.getSettingUpExperienceDialog(Camera2VideoFragment.this), progress);
                    }
                });

            }
        }
        catch (Exception e) {
            Log.d("experience_log", "catch update: " + e);
        }
    }

    private void updateSideMenuDots(int which, boolean add) {

        if (sideMenuAdapter == null) {
            return;
        }

        // Holds only the latest change, whichever item it was for.
        isSideMenuDotVisible = add;
        sideMenuAdapter.updateDot(which, add);

    }

    private void updateSnipRect(Snip snip, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        snip.rect.left = location[0];
        snip.rect.top = location[1];
        // right and bottom hold the view's width and height, not screen edges, so readers of
        // snip.rect must add them to left and top to get the far corners.
        snip.rect.right = view.getWidth();
        snip.rect.bottom = view.getHeight();
    }

    private void updateSnipRects() {
        try {
            // Only visible items get rects. A non-grid layout manager, a missing adapter or an
            // out-of-range position throws and is only logged. With no visible items both
            // positions are -1, so get(-1) also ends in the catch.
            LinearLayoutManager layoutManager = (GridLayoutManager) recyclerViewSnips.getLayoutManager();
            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();


            for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                View view = layoutManager.findViewByPosition(i);
                Snip snip = ((SnipsAdapter) recyclerViewSnips.getAdapter()).getData().get(i);
                if (view != null && snip != null) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    snip.rect.left = location[0];
                    snip.rect.top = location[1];
                    snip.rect.right = view.getWidth();
                    snip.rect.bottom = view.getHeight();

                }

            }

        }
        catch (Exception e) {
            Log.d("snip_log", "exception: " + e);
        }
    }

    private void updateTextViewPart() {

        // Shown when no snip is selected.
        String sectionName = "Intro";

        if (recyclerViewSnips != null && recyclerViewSnips.getAdapter() != null) {
            SnipsAdapter adapter = ((SnipsAdapter) recyclerViewSnips.getAdapter());
            if (adapter != null && adapter.getData() != null) {
                ArrayList<Snip> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelected()) {
                        // Takes the first word of the first selected snip's name. An empty name
                        // gives an empty label, and a name of only spaces splits to nothing, so
                        // the search moves on to the next selected snip.
                        String[] parts = data.get(i).name.split(" ");
                        if (parts.length > 0) {
                            sectionName = parts[0];
                            break;
                        }
                    }
                }
            }
        }


        if (textViewPart != null) {
            try {
                textViewPart.setText(sectionName);
            }
            catch (Exception e) {}

        }
    }

    private void updateTimelineUI(final long songDuration, long startFrom, long endFrom) {
        Log.d("view_log", "from " + startFrom + " to " + endFrom);

        // Negative values and a start past the song or past the end are rejected; an end past the
        // song is clamped instead.
        if (songDuration < 0 || startFrom < 0 || endFrom < 0 || startFrom > songDuration || startFrom > endFrom) {
            Log.d("time_log", "" + (songDuration < 0) + ", " + (startFrom < 0) + ", " + (endFrom < 0) + ", " + (startFrom < songDuration) + ", " + (startFrom < endFrom));
            return;
        }

        if (endFrom > songDuration) {
            Log.d("time_log", "endFrom > songDuration");
            endFrom = songDuration;
        }

        View seekBarBackgroundGray = currentView.findViewById(R.id.seek_bar_background_gray);

        if (seekBarWidth == -1) {
            // Width is not known yet: wait for the first layout pass
            final long finalEndFrom = endFrom;
            seekBarBackgroundGray.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    if (seekBarWidth == -1) {
                        seekBarWidth = view.getWidth();
                    }

                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posted so the layout params change after the current layout pass rather than
                    // inside it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (seekBarWidth > 0) {
                                // Margins are the song's cut-off shares mapped onto the bar: a
                                // 200000 ms song trimmed to 50000..150000 on an 800 px bar gets
                                // 25%, or 200 px, on each side. A zero-length song passes the
                                // checks, and its 0/0 NaN casts to a 0 margin.
                                float start = ((float) startFrom / (float) songDuration) * 100;
                                float end = ((float) (songDuration - finalEndFrom) / (float) songDuration) * 100;
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getSeekBarPlayer(Camera2VideoFragment.this).getLayoutParams();
                                params.leftMargin = (int) ((start * seekBarWidth) / 100);
                                params.rightMargin = (int) ((end * seekBarWidth) / 100);
                                getSeekBarPlayer(Camera2VideoFragment.this).setLayoutParams(params);
                            }
                        }
                    });

                    // Removed after the first call, so the width is measured once and later
                    // layouts leave the bar alone.
                    seekBarBackgroundGray.removeOnLayoutChangeListener(this);
                }
            });

        }
        else {
            float start = ((float) startFrom / (float) songDuration) * 100;
            float end = ((float) (songDuration - endFrom) / (float) songDuration) * 100;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSeekBarPlayer.getLayoutParams();
            params.leftMargin = (int) ((start * seekBarWidth) / 100);
            params.rightMargin = (int) ((end * seekBarWidth) / 100);
            mSeekBarPlayer.setLayoutParams(params);
        }
    }
}
