package com.telrevo.karaoke;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import audio.AudioAttributes;
import camera.CameraFacing;
import camera.CameraRecorder;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;
import com.lnikkila.extendedtouchview.ExtendedTouchView;
import com.telrevo.karaoke.covers.Cover;
import com.telrevo.karaoke.covers.CoverSyncType;
import com.telrevo.karaoke.editor.EditorConfig;
import com.telrevo.karaoke.editor.EditorConfigUpdate;
import com.telrevo.karaoke.editor.PresetAdapter;
import com.telrevo.karaoke.editor.SideMenuAdapter;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.share.ShareDialogFragment;
import com.telrevo.karaoke.ui.MyProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;
import glview.SampleGLView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import metadata.Metadata;
import playback.DeviceInfo;
import playback.ExoPlayerWrapper;
import playback.MediaItem;
import playback.MediaMetadata;
import playback.PlaybackException;
import playback.PlaybackParameters;
import playback.Player;
import playback.Timeline;
import playback.Tracks;
import text.Cue;
import trackselection.TrackSelectionParameters;
import video.VideoSize;

public class EditorActivity extends BaseAppCompatActivity implements EffectEventListener {

    /**
     * Every broadcast this receiver gets is forwarded to the enclosing activity's billing update,
     * whatever its action. The intent's contents are never read.
     */
    public class BillingBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            EditorActivity.runOnBillingUpdated(EditorActivity.this);
        }
    }

    private static final String LOG_TAG = "log_tag";

    public static final float DISABLED_ALPHA = 0.5f;

    public static final int SHOW_DIALOG_BEFORE_CLOSING_RESTART_RECORDING = 1;
    public static final int SHOW_DIALOG_BEFORE_CLOSING_BACK_TO_SONGBOOK = 2;
    public static final int SHOW_DIALOG_BEFORE_CLOSING_BACK_TO_CAMERA = 3;

    private static int BUFFER_SIZE = 4096;
    private static int READ_STORAGE_REQUEST_CODE = 101;

    public static final int SAMPLE_RATE = 48000;

    public static final int MAX_VALUE_ANIMATOR = 100;
    public static final int MIN_VALUE_ANIMATOR = 0;
    public static final int MIN_FOR_VALUES = 1;

    public static final float SLIDER_THUMB_SCALE = 0.3f;
    public static final int SLIDER_THUMB_DEFAULT_RADIUS = 4;
    public static final int SLIDER_THUMB_TO_RADIUS = 8;

    public static final int TIMELINE_HEIGHT_DP = 56;
    public static final int TIMELINE_LAYOUT_HEIGHT_DP = 48;
    public static final int TIMELINE_LAYOUT_PLUS_HEIGHT_DP = 32;
    public static final int TIMELINE_SCALED_HEIGHT_DP = 88;
    public static final int TIMELINE_TEXTS_TRANSLATION_Y_DP = 33;
    public static final int VIDEO_TRIMMER_HEIGHT_DP = 48;
    public static final int VIDEO_TRIMMER_TOTAL_MARGIN = 79;
    public static final int DYNAMIC_TOP_HEIGHT_DP = 75;

    private static final int BEEP_BUFFER_SIZE = 2048;
    private static final int BEEP_SAMPLE_RATE = 48000;
    private static final int BEEP_DURATION   = 3;  // seconds
    private static final int AUDIO_ONLY_IMAGE_REQ_SIZE = 300;

    private static final int SCROLL_BUTTON_ANIMATION_DURATION = 200;
    public static final int SIDE_MENU_SCROLL_SPEED = 150;

    public static final int SLIDER_SCALE_ANIMATION_DURATION = 150;

    private final int nRead = 1024 ;          // to read a buffer of song data
    private final int nCH = 2;

    private long time;

    public static final int SYNC_SEEKBAR_TICK = 10;

    private boolean mIsTablet = false;
    private Boolean mIsAudioOnly = false;
    private String mRecordingPath = null;

    private String mVideoPathBackup = null;
    private String mVideoPathCurrentPlaying = null;
    private String mInputFile;

    private int m_nLatency;

    // Start time on the portion
    private int startPos;
    private int startPosBackup;

    // End time on the portion
    private int endPos;
    private int endPosBackup;

    private long total_milli_sec;
    private int total_trim_sec;// in seconds
    private long total_trim_milli_sec;// in Milli Seconds

    private float rangeSliderValueLeft = 0f;
    private float rangeSliderValueRight = 0f;
    private FrameLayout wrapCameraView;

    public CameraRecorder GPUCameraRecorder;
    private SampleGLView sampleGLView;

    public ExoPlayerWrapper player;
    private boolean isUserTouchSeekBarPlayer = false;
    private boolean playThreadState;
    private PlayerView playerView = null;
    private PlayAdjustThread playAdjustThread;
    private PlayFileThread playFileThread;

    private View rangeSliderThumbLine;

    private AlertDialog mAlertDialogAdjustProcess = null;

    private Button buttonPlayPause;

    private BillingBroadcastReceiver mBroadcastReceiver;
    private BroadcastReceiver mHeadersetReceiver;

    private float volumeB = 0.0f, volumeS = 0.0f, volumeR = 0.0f, volumeHearYourselfRatio = 0;
    private float volumeHeadset = 0;
    private static final float MAX_VOLUME_MUSIC = 150; // default 150%
    private static final float MAX_VOLUME_VOCALS = 150; // default 150%
    /**
     * These 2048-entry buffers match BufferElements2Rec and BEEP_BUFFER_SIZE, and equal nRead
     * times nCH (1024 * 2).
     */
    public int[] bBuff = new int[2048];
    public int[] sBuff = new int[2048];
    public int[] rBuff = new int[2048];
    public int[] rBuffClean = new int[2048];
    public int[] rBuffNoise = new int[2048];
    public short[] outputBuff = new short[2048];

    private ArrayList<Interval> play_intervals = new ArrayList<>();
    private ArrayList<Interval> action_intervals = new ArrayList<>();
    public class Interval {
        public int start, end;
        public int flag;
        public Effect effect;
        /**
         * The arguments are start, end, effect, flag, while the fields declare flag before effect.
         * The second argument is stored as end.
         */
        public Interval(int s, int m, Effect e, int f) {
            this.start = s;
            this.end = m;
            this.effect = e;
            this.flag = f;
        }
    }

    private AudioRecord recorder = null;
    private Slider sliderPlayer;
    private TextView mTextViewPlayerStartTime;
    private TextView mTextViewPlayerEndTime;

    public int BufferElements2Rec = 2048;
    private AudioTrack mAudioTrack, mBeepTrack;
    private CircularProgressIndicator cleanProgressBar;
    private AppCompatTextView cleanProgressPercentage;
    private ConstraintLayout parentCleanProgress;
    private TextView cancelClean;
    private MyProgressDialog myProgressDialog;
    private ExtendedTouchView closeButton;
    private RelativeLayout saveButton;
    public boolean m_not_consecutive_chunk = false;
    private CameraConfig cameraConfig = null;
    private boolean videoStateOn = true;

    private String[] postCoverData_coverFilters;
    private String[] postCoverData_coverEffects;
    private String[] postCoverData_coverOverlays;
    private ArrayList<String> postCoverData_coverVoiceEffects = new ArrayList<>();
    private ArrayList<String> postCoverData_cover3dEffects = new ArrayList<>();
    private CoverSyncType postCoverData_coverSyncType = CoverSyncType.NONE;

    private EditorConfig editorConfig = null;
    private BottomSheetBehavior bottomSheetBehaviorEffects;
    private BottomSheetBehavior bottomSheetBehaviorVolume;
    private BottomSheetBehavior bottomSheetBehaviorSync;
    private BottomSheetBehavior bottomSheetBehaviorThemes;
    private BottomSheetBehavior bottomSheetBehavior3D;
    private BottomSheetBehavior bottomSheetBehaviorClean;
    private View bottomMarginForRatioView;
    private int syncBluetoothDeltaInMs = 0;
    private RelativeLayout audioOnlyLayout;
    private Activity activity = this;
    private FadingEdgeLayout sideMenuFadingEdgeLayout;
    private ImageView scrollUp;
    private ImageView scrollDown;
    private SideMenuAdapter sideMenuAdapter;
    private RecyclerView sideMenuRecyclerView = null;
    private RelativeLayout roundedCornersView;
    private boolean isSideMenuDotVisible = false;
    private int lastSideMenuComponentPosition = -1;
    private int sideMenuItemsSize = 0;
    private SideMenuComponent lastSideMenuComponent = null;

    /**
     * Flag which indicates if the menu is expanded.
     */
    private boolean menuExpanded = false;

    private CircleImageView audioOnlyImage;
    private RelativeLayout audioOnlyImagePickerLayout;
    private TextView audioOnlyTitle;
    private TextView audioOnlySubTitle;
    private SeekBar vocalsSeekBar;
    private SeekBar musicSeekBar;
    private SeekBar seekBarClean;
    private Media audioOnlyMedia;
    private RCLSnip rclSnip;
    private ShareDialogFragment shareDialogFragment;

    public String cleanRecordPathOutput;
    public String noiseRecordPathOutput;

    public boolean isCancelClean = false;
    public int extraPercentage = 0;
    public long cleanProgressUpdateTimeInMs = -1;
    private int syncSeekBarProgress = 0;
    private int SLIDER_RANGE_SEPARATION_IN_SEC = 3;
    private float SLIDER_MAX_VALUE_TO = 100f;
    private boolean editorTrimSliderMoved = false;
    public int m_nCameraWidth = 1280;
    public int m_nCameraHeight = 720;

    //data for share dialog fragment
    private String audioPath = null;
    private Cover coverForShareFragment = null;
    private LastShareState prevShareState = new LastShareState(0);
    private LastShareState currShareState = new LastShareState(0);

    public float amountPrev = 0;

    private boolean mIsPostingCoverToAws = false;
    private boolean isPrivate = false;
    private String thumbnailVideoPath = null;
    private String thumbnailStagePath = null;
    private String thumbnailOutputTime = null;
    private boolean thumbnailChanged = false;

    public boolean playerSeekToDone = false;
    public boolean m_bBuffering = false;
    public boolean isIgnoreOnPlayerStateChangedRecordVideo = false;

    /**
     * Most callbacks are empty. Only loading, track changes and errors are logged, and only the
     * combined state change acts on the player.
     */
    private Player.Listener eventListener = new Player.Listener() {
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {}
        public void onAudioSessionIdChanged(int audioSessionId) {}
        @Override public void onAvailableCommandsChanged(Player.Commands availableCommands) {}
        @Override @Deprecated public void onCues(List cues) {}
        @Override public void onCues(Cue cueGroup) {}
        @Override public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}
        @Override public void onDeviceVolumeChanged(int volume, boolean muted) {}
        @Override public void onEvents(Player player, Player.Events events) {}
        @Override public void onIsLoadingChanged(boolean isLoading) {}
        @Override public void onIsPlayingChanged(boolean isPlaying) { }
        @Override public void onLoadingChanged(boolean isLoading) {
            Log.i("player_log", "onLoadingChanged");
        }
        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}
        @Override public void onMediaItemTransition(MediaItem mediaItem, int reason) { }
        @Override public void onMediaMetadataChanged(MediaMetadata mediaMetadata) { }
        @Override public void onMetadata(Metadata metadata) {}
        @Override public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) { }
        @Override public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { }
        @Override public void onPlaybackStateChanged(int playbackState) {
        }
        @Override public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) { }
        @Override public void onPlayerError(PlaybackException error) {
            Log.d("player_log", "onPlayerError: " + error.getMessage());
        }
        @Override public void onPlayerErrorChanged(PlaybackException error) { }
        // Handles the legacy combined state callback. Before looking at the state it computes two
        // positions: progress, the play cursor's share of the trimmed range scaled to the trimmed
        // length, which is only logged, and progress2, which is used to resume audio after
        // buffering.
        @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // A set flag swallows exactly one callback and then clears itself, so it has to be set
            // just before the state change that should be ignored.
            if(isIgnoreOnPlayerStateChangedRecordVideo) {
                isIgnoreOnPlayerStateChangedRecordVideo = false;
                Log.d("player_log", "playerStateChanged RETURN. " + playWhenReady + ", " + playbackState);
                return;
            }

            double d = getTotalTrimMilliSec(EditorActivity.this);
            // The numerator is a double, so if endPos equals startPos the division gives Infinity
            // or NaN instead of throwing, and the int cast turns that into Integer.MAX_VALUE,
            // Integer.MIN_VALUE or 0. Example: startPos 0, endPos 1000, current position 250 and a
            // trim of 8000 ms give 0.25 * 8000 = 2000.
            int progress = (int) ((double)(getCurrentPos(EditorActivity.this) - getStartPos(EditorActivity.this)) / (getEndPos(EditorActivity.this) - getStartPos(EditorActivity.this)) * d);
            int offset = (int) player.getCurrentPosition();
            // Scales the player position by endPos over the trimmed length, then subtracts the
            // current position modulo the buffer size; % binds before -, so only that remainder is
            // subtracted. Example: offset 2000, endPos 96000 and trim 4000 give 48000; a current
            // position of 5000 with a buffer size of 4096 subtracts 904, giving 47096.
            int progress2 = (int)((double)offset * getEndPos(EditorActivity.this) / getTotalTrimMilliSec(EditorActivity.this)) - getCurrentPos(EditorActivity.this) % getBufferSize();

            switch (playbackState) {
                case 1: // idle
                    Log.d("player_log", "Playback idle! = " + getTotalTrimMilliSec(EditorActivity.this) + ": Video_Offset = " + offset + ", Audio_Offset = " + progress);
                    break;
                case 2: // buffering
                    Log.d("player_log", "Playback buffering! = " + getTotalTrimMilliSec(EditorActivity.this) + ": Video_Offset = " + offset + ", Audio_Offset = " + progress);
                    // Marks that buffering happened, so the next READY state resumes audio.
                    m_bBuffering = true;
                    break;
                case 3: // ready
                    // Only the first READY after playerSeekToDone is cleared seeks to 1 ms. The
                    // flag is set before seekTo so that the READY produced by this seek does not
                    // seek again.
                    if(!playerSeekToDone) {
                        Log.d("player_logg", "seek to 1");
                        playerSeekToDone = true;
                        player.seekTo(1);
                    }

                    // Resume runs before the flag is cleared and uses the position computed for
                    // this callback. A READY without a BUFFERING before it never resumes.
                    if(m_bBuffering) {
                        Log.d("player_log", "buffering set from true to false.");
                        runResumePlaying(EditorActivity.this, progress2);
                        m_bBuffering = false;
                    }
                    break;
                case 4: // ended
                    Log.d("player_log", "Playback ended! = " + getTotalTrimMilliSec(EditorActivity.this) + ": Video_Offset = " + offset + ", Audio_Offset = " + progress);
                    break;
                default:
                    break;
            }
        }
        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) { }
        @Override @Deprecated public void onPositionDiscontinuity(int reason) { }
        @Override public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        }
        @Override public void onRenderedFirstFrame() {}
        @Override public void onRepeatModeChanged(int repeatMode) {}
        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}
        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}
        @Override @Deprecated public void onSeekProcessed() { }
        @Override public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
        @Override public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
        @Override public void onSurfaceSizeChanged(int width, int height) {}
        @Override public void onTimelineChanged(Timeline timeline, int reason) { }
        @Override public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}
        @Override public void onTracksChanged(Tracks tracksInfo) {
            Log.i("player_log", "onTracksChanged");
        }
        @Override public void onVideoSizeChanged(VideoSize videoSize) {}
        @Override public void onVolumeChanged(float volume) {}
    };

    public boolean isPlaying = false;
    private boolean isTouched = false;
    /**
     * Atomic, so it can be set and read from different threads without a lock.
     */
    private AtomicBoolean isAudioStarted = new AtomicBoolean(false);
    private int current_pos = 0;
    private int currentPos = 0;
    private int currentSample = 0;
    private int currentBeepPos = 0;
    /**
     * Equals BEEP_SAMPLE_RATE times BEEP_DURATION times nCH: 48000 * 3 * 2 = 288000. Keep it in
     * step if any of those change.
     */
    private int total_beep_size = 288000;
    private boolean m_bBeepThreadEnded = false;
    private boolean m_bPlayProcFlag = false;
    private int m_nResumePos = 0;
    private boolean m_bVideoStart = false;
    private int startEffectPos = -1;
    public int m_nFFmpeg_Flag = 0;
    public CameraFacing lensFacing = CameraFacing.FRONT;
    private String m_strBeepVideoPath = "";
    private boolean m_bVideoReady = false;

    public EditorActivity() {
    }

    /**
     * NaN entries are skipped. The result is NaN when the array is empty or holds only NaN.
     * Example: {NaN, 2, 5} gives 5.
     */
    public static double max(double[] dArr) {
        double dM = Double.NaN;
        for (int i10 = 0; i10 < dArr.length; i10++) {
            if (!Double.isNaN(dArr[i10])) {
                if (Double.isNaN(dM) || dArr[i10] > dM) {
                    dM = dArr[i10];
                }
            }
        }
        return dM;
    }

    /**
     * Needs at least one element, because the first entry is read before the loop. An empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int max(int[] iArr) {
        int i10 = iArr[0];
        for (int i11 = 1; i11 < iArr.length; i11++) {
            if (iArr[i11] > i10) {
                i10 = iArr[i11];
            }
        }
        return i10;
    }

    // Static accessors used by the nested and anonymous classes.

    public static MyProgressDialog getMyProgressDialog(EditorActivity editorActivity) {
        return editorActivity.myProgressDialog;
    }

    public static void runInitialRCLSnip(EditorActivity editorActivity) {
        editorActivity.initialRCLSnip();
    }

    public static ConstraintLayout getParentCleanProgress(EditorActivity editorActivity) {
        return editorActivity.parentCleanProgress;
    }

    public static boolean runIsCleanApplied(EditorActivity editorActivity) {
        return editorActivity.isCleanApplied();
    }

    public static boolean getPlayThreadState(EditorActivity editorActivity) {
        return editorActivity.playThreadState;
    }

    public static void runOnSideMenuComponentClickedLocal(EditorActivity editorActivity, SideMenuComponent component) {
        editorActivity.onSideMenuComponentClickedLocal(component);
    }

    public static View getRangeSliderThumbLine(EditorActivity editorActivity) {
        return editorActivity.rangeSliderThumbLine;
    }

    public static void runOpenAudioFiles(EditorActivity editorActivity) {
        editorActivity.openAudioFiles();
    }

    public static float getRangeSliderValueLeft(EditorActivity editorActivity) {
        return editorActivity.rangeSliderValueLeft;
    }

    public static void runResumePlaying(EditorActivity editorActivity, int i) {
        editorActivity.resumePlaying(i);
    }

    public static float getRangeSliderValueRight(EditorActivity editorActivity) {
        return editorActivity.rangeSliderValueRight;
    }

    public static void runSaveToInternalStorage(EditorActivity editorActivity, String s) {
        editorActivity.saveToInternalStorage(s);
    }

    public static RCLSnip getRclSnip(EditorActivity editorActivity) {
        return editorActivity.rclSnip;
    }

    public static void runScrollSideMenu(EditorActivity editorActivity, boolean z1, boolean z2) {
        editorActivity.scrollSideMenu(z1, z2);
    }

    public static AudioRecord getRecorder(EditorActivity editorActivity) {
        return editorActivity.recorder;
    }

    public static void runShowLatencyInfo(EditorActivity editorActivity, int i) {
        editorActivity.showLatencyInfo(i);
    }

    public static RelativeLayout getRoundedCornersView(EditorActivity editorActivity) {
        return editorActivity.roundedCornersView;
    }

    public static void runStartClean(EditorActivity editorActivity, SideMenuComponent component) {
        editorActivity.startClean(component);
    }

    public static SeekBar getSeekBarClean(EditorActivity editorActivity) {
        return editorActivity.seekBarClean;
    }

    public static void runToggleDynamicLayoutTop(EditorActivity editorActivity, boolean z1, RelativeLayout layout, PresetAdapter adapter) {
        editorActivity.toggleDynamicLayoutTop(z1, layout, adapter);
    }

    public static ShareDialogFragment getShareDialogFragment(EditorActivity editorActivity) {
        return editorActivity.shareDialogFragment;
    }

    /**
     * Always passes null to updateAudioOnlyImage.
     */
    public static void runUpdateAudioOnlyImage(EditorActivity editorActivity) {
        editorActivity.updateAudioOnlyImage(null);
    }

    public static int getSideMenuItemsSize(EditorActivity editorActivity) {
        return editorActivity.sideMenuItemsSize;
    }

    public static void runUpdateEditorConfig(EditorActivity editorActivity, EditorConfigUpdate update) {
        editorActivity.updateEditorConfig(update);
    }

    public static Slider getSliderPlayer(EditorActivity editorActivity) {
        return editorActivity.sliderPlayer;
    }

    public static void runUpdateSideMenuDots(EditorActivity editorActivity, int i, boolean z1) {
        editorActivity.updateSideMenuDots(i, z1);
    }

    public static int getStartPos(EditorActivity editorActivity) {
        return editorActivity.startPos;
    }

    public static void runUpdateSideMenuSyncDot(EditorActivity editorActivity, SeekBar bar, int i) {
        editorActivity.updateSideMenuSyncDot(bar, i);
    }

    public static int getStartPosBackup(EditorActivity editorActivity) {
        return editorActivity.startPosBackup;
    }
}
