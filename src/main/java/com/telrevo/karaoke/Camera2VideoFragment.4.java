package com.telrevo.karaoke;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.telrevo.karaoke.editor.SideMenuComponent;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.remoteconfig.RCLChatGPT;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.snip.RecyclerViewSnips;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.trim.LyricLine;
import com.telrevo.karaoke.trim.TrimUtilities;
import com.telrevo.karaoke.ui.CustomViewPager;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.NoteCalculator;

import java.io.File;
import java.util.ArrayList;
import o4.b_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    private static String src_list_singers = "";
    private static String src_list_bg = "";
    private static int CAMERA_STATES_TOTAL = 3;
    private static View viewBottomLooks;
    private static View viewBottomFilters;
    private static float mScaleFactor = 1f;
    private boolean isAI;
    private b_2 graphicFilter;
    private b_2 overlayFilter;
    private Context mContext;
    private boolean isSnipFullSelected;

    private int trimButtonsState;
    private int openBillingType;
    private CameraConfig cameraConfig;
    private boolean isStarted;
    private boolean isMediaPlayerUsed;
    private boolean isPlayingMediaPlayer;
    private int fullSongDurationMs;
    private boolean isAutoCameraOnOffClicked;
    private boolean mIsVideoDurationCalculated = false;
    private boolean isVideoReady = false;
    private boolean isRecording;
    private boolean isRecordingChanged;
    private ImageView record;
    private ConstraintLayout mLayoutRecordButton;
    private LottieAnimationView lottieRecord;
    private LottieAnimationView lottieRecordProgress;
    private NoteCalculator m_SingerNote;
    private NoteCalculator m_UserNote;
    private boolean playThreadState;
    private boolean procNoteThreadState;
    private boolean songNoteViewVisible;
    private ConstraintLayout parentSnips;
    private ConstraintLayout parentSnipFull;
    private RecyclerViewSnips recyclerViewSnips;
    private AppCompatTextView nameSnipFull;
    private SongNoteView m_vSongNote;
    private int filterComponentSelectedId;
    private TextView seekBarProgress;
    private TextView seekBarProgressFilters;
    private Effect m_LooksEffect;
    private String m_LooksEffectName;
    private String m_FilterEffectName;
    private boolean isDownloadComplete;
    private long aiLyricsAutoScrollDurationInMillis;
    private boolean skippedFirstScroll;
    private ImageView singerCounter;
    private CustomViewPager customViewPager;
    private SettingUpExperienceDialog settingUpExperienceDialog;
    private FiltersDialogListener filtersDialogListener;
    private LooksDialogListener looksDialogListener;
    private RCLSnip rclSnip;
    private FadingEdgeLayout sideMenuFadingEdgeLayout;
    private SideMenuComponent lastSideMenuComponent;
    private ConstraintLayout hearYourselfLayout;
    private int startSample;
    private int recyclerViewSnipsStart;
    private int[] locationOnScreenSeekBarVocalVolume;
    private int[] locationOnScreenSeekBarMusicVolume;
    private int[] locationOnScreenSeekBarHearYourselfVolume;
    private long sliderVolumeVocalVisibleTime;
    private long sliderVolumeMusicVisibleTime;
    private long sliderVolumeHearYourselfVisibleTime;
    private float hearYourSelfVolumeMultiplier;
    private long startTimeOfCurrentAILyricsLine;
    private int sectionMs_s;
    private int sectionMs_e;
    private int trimStartTimeFixed;
    private int trimEndTimeFixed;
    private int trimStartTimeNotFixed;
    private int sectionIndex_s;
    private int sectionIndex_e;
    private long ffmpegEditorStartScrollTimeInMs;
    private long ffmpegEditorPxForSecond;


    /**
     * Implemented by the filters dialog host to receive dismiss and slider progress events.
     */
    public interface FiltersDialogListener {
        void onFiltersDialogDismiss();

        void onFiltersSeekbarProgress(int progress);
    }

    /**
     * Implemented by the looks dialog host; it shares the seekbar progress callback with the
     * filters listener.
     */
    public interface LooksDialogListener {
        void onFiltersSeekbarProgress(int progress);

        void onLooksDialogDismiss();
    }

    private void analyzeNoteJsonData(String url) {
        String jsonData = FileUtil.getStringFromFile(url);

        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonData);
            JSONArray onset = obj.optJSONArray("onset");
            JSONArray duration = obj.optJSONArray("duration");
            JSONArray noteInt = obj.optJSONArray("noteInt");
            obj.optJSONArray("note");
            JSONArray octab = obj.optJSONArray("octab");
            int length = onset.length();
            float[] keyTime = new float[length];
            float[] noteDuration = new float[length];
            int[] keyPoint = new int[length];
            // Both calculators are cleared first, so notes from an earlier song do not mix into
            // this one.
            m_SingerNote.clear();
            m_UserNote.clear();

            for (int i = 0; i < onset.length(); i++) {
                // Onset and duration are scaled by the shared scale factor. Missing or non-numeric
                // entries become 0.
                keyTime[i] = (((float) (onset.optDouble(i, 0)))) * mScaleFactor;
                noteDuration[i] = (((float) (duration.optDouble(i, 0)))) * mScaleFactor;

                // noteInt and octab are read at the same index as onset; shorter arrays yield 0
                // for the missing positions.
                int fn = noteInt.optInt(i, 0);
                int octaveValue = octab.optInt(i, 0);

                m_SingerNote.pushNote(fn, octaveValue);

                keyPoint[i] = fn;
            }

            float[] singerScores = m_SingerNote.calcNoteTotal();

            m_vSongNote.setSongInfo(keyTime, noteDuration, singerScores, keyPoint);
        } catch (JSONException e) {
            // A JSON parse failure is only logged, and the note view keeps whatever song info it
            // had.
            Log.d("notes_log", "exception in analyzing notes: " + e.getMessage());
        }
    }

    // Builds the lyric lines from the sync file and derives the trim window of the song from them.
    private void analyzeLyrics(File syncFile) {
        // Lyrics are only analysed for mixit songs with an existing sync file and an attached
        // context. Otherwise the trim fields keep their previous values.
        if (cameraConfig != null && cameraConfig.isMixitSong() && syncFile != null && syncFile.exists() && mContext != null) {
            initialRCLSnip();
            RCLChatGPT rclChatGPTModel = RemoteConfigLocalUtilities.getRCLChatGPT(mContext);
            // The AI path takes its section markers from the ChatGPT remote config; every other
            // path takes them from the snip config.
            Object[] objects = TrimUtilities.generateLyricsLinesByFile(mContext, syncFile, isAI ? rclChatGPTModel.getStartExpression() : rclSnip.getStartExpression(), isAI ? rclChatGPTModel.getEndExpression() : rclSnip.getEndExpression(), isAI);
            if (objects != null) {
                try {
                    initSnipsRecyclerView(objects);
                    // The result array holds the lyric lines at slot 0, the section start index at
                    // slot 1 and the section end index at slot 2.
                    ArrayList<LyricLine> lyricsArray = (ArrayList<LyricLine>) objects[0];
                    sectionIndex_s = (Integer) objects[1];
                    sectionIndex_e = (Integer) objects[2];
                    boolean FullSongFlagEnabled = rclChatGPTModel.getEnable() && rclChatGPTModel.isSingFullSong();
                    boolean shouldSingFullSong = FullSongFlagEnabled && isAI;
                    if (shouldSingFullSong)
                        trimButtonsState = 2;
                    // Singing the full song starts at 0 instead of at the section's first line.
                    int fixedStartTime = shouldSingFullSong ? 0 : TrimUtilities.getFixedStartTime(lyricsArray.get(sectionIndex_s).getStartTime(), rclSnip);
                    // -1 marks that the section ends on the last lyric line, so there is no
                    // following line to bound the end time.
                    int nextEndTime = sectionIndex_e == lyricsArray.size() - 1 ? -1 : lyricsArray.get(sectionIndex_e + 1).getStartTime();
                    // The song duration is passed so the end time can be bounded when there is no
                    // next line. This cast requires the camera source to be a Song.
                    int fixedEndTime = TrimUtilities.getFixedEndTime(sectionIndex_e, lyricsArray.size(), ((Song) cameraConfig.getSource()).duration, lyricsArray.get(sectionIndex_e).getStartTime(), rclSnip, nextEndTime);
                    int notFixedStartTime = shouldSingFullSong ? 0 : TrimUtilities.getNotFixedStartTime(lyricsArray.get(sectionIndex_s).getStartTime(), rclSnip);
                    trimStartTimeNotFixed = notFixedStartTime;
                    trimStartTimeFixed = fixedStartTime;
                    trimEndTimeFixed = fixedEndTime;
                    sectionMs_s = fixedStartTime;
                    sectionMs_e = fixedEndTime;
                    Log.d("tt_log", "sectionMs camera: " + sectionMs_s);
                    // Average time per lyric line in the section, using integer division. For
                    // example, 30000 ms across indices 2..7 gives 30000 / 5 = 6000 ms. When start
                    // and end index are equal, the divisor is zero: the ArithmeticException falls
                    // into the catch below and no trim happens.
                    aiLyricsAutoScrollDurationInMillis = (sectionMs_e - sectionMs_s) / (sectionIndex_e - sectionIndex_s);
                    boolean trimmingCheck = TrimUtilities.canTrim(sectionMs_s, sectionMs_e);
                    if (trimmingCheck) {
                        // The not-fixed start is passed alongside the fixed window, so trimming
                        // gets both start values.
                        trimSongByStartAndEnd(sectionMs_s, sectionMs_e, trimStartTimeNotFixed);
                    }

                } catch (Exception e) {
                    Log.d("lyrics_log", "exception in analyzeLyrics: " + e.getMessage());
                }
            }
        }
    }

    private void activateRecording() {
        // The context must be an Activity. Nothing is shown once it is finishing.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(() -> {
                record.setVisibility(View.VISIBLE);
                mLayoutRecordButton.setVisibility(View.VISIBLE);
            });
        }
    }

    private void alignTutorialAndRecordButtonToBottom() {
        try {
            // Any exception here is ignored, so a missing button or a different layout params type
            // leaves the layout unchanged.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLayoutRecordButton.getLayoutParams();
            int conLayoutId = R.id.constraint_layout_recording_screen;
            params.l = conLayoutId;
        } catch (Exception e) {
        }
    }
}
