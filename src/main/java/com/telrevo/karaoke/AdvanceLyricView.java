/*
 * Renders timed karaoke lyrics as a vertically scrolling list and highlights the line being sung
 * character by character. setLyricFile detects the file's charset and setupLyricResource reads the
 * file line by line. analyzeLyric turns each timed line into one or more LineInfo pieces that fit
 * the width, each with a progress list of (time, sung character count) pairs, and setLyricFile
 * then records the extra height of pieces that wrap in mLineFeedRecord. During playback
 * setCurrentTimeMillis picks the current line, the sung prefix length and a scroll target, and
 * onDraw paints every visible line from that shared state. getSingerCount derives a 3-2-1
 * countdown before singing starts or resumes, and reset must run before a new load because the
 * wrap measurement appends to mLineFeedRecord and mExtraHeight.
 */
package com.telrevo.karaoke;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.IntDef;
import androidx.core.content.res.ResourcesCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.telrevo.karaoke.component.LineInfo;
import com.telrevo.karaoke.remoteconfig.RCLChatGPT;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scrolling is kept in mScrollY and animated with ValueAnimator instead of View scrolling; onDraw
 * subtracts mScrollY from every line's y position, and the parsing, timing, animation and drawing
 * methods all share the same fields.
 */
public class AdvanceLyricView extends View {

    public static final float LYRICS_OPACITY = 0.4f;

    /**
     * Receives the start time in milliseconds and the text of the line under the indicator when
     * its play button is tapped; actionUp does not fire it for the line that is already playing.
     */
    public interface OnPlayerClickListener {
        void onPlayerClicked(long pos, String lyric);
    }

    /**
     * Result of parsing one lyric file: songLines in file order, with the pieces split from one
     * timed line kept next to each other, plus the values of the [offset:], [ti:], [ar:] and [al:]
     * tags.
     */
    public class LyricInfo {
        public List<LineInfo> songLines;
        public long songOffset;
        public String songAlbum;
        public String songArtist;
        public String songTitle;

        private LyricInfo() {
        }
    }

    /**
     * Passed as the TypedValue unit to getRawSize; the value 1 is TypedValue.COMPLEX_UNIT_DIP, so
     * sizes given with it are converted from dp to pixels.
     */
    private static final int UNITS_MILLISECOND = 1;
    /**
     * Units for VelocityTracker.computeCurrentVelocity: 1000 gives velocities in pixels per
     * second, the scale that THRESHOLD_Y_VELOCITY is compared against.
     */
    private static final int UNITS_SECOND = 0x3E8;
    private static final String TAG = "log_tag";
    private static final int NUM_OF_LINES_BEFORE_CURRENT_LINE = 1;
    private static final int INDICATOR_LINE_MARGIN = 10;
    private static final int INDICATOR_ICON_PLAY_WIDTH = 15;
    private static final int INDICATOR_TIME_TEXT_SIZE = 10;
    private static final float DEFAULT_TEXT_SIZE = 17.8f;
    private static final float DEFAULT_TEXT_SIZE_TABLET = 30.0f;
    private static final int DEFAULT_LINE_SPACE = 25;
    /**
     * Fling travel per unit of release velocity: a 2000 px/s release moves the scroll target by
     * 400 px.
     */
    private static final float SLIDE_COEFFICIENT = 0.2f;
    /**
     * Release speed in px/s above which actionUp starts a fling instead of treating the gesture as
     * a tap.
     */
    private static final int THRESHOLD_Y_VELOCITY = 1600;
    private static final int INDICATOR_ICON_PLAY_MARGIN_LEFT = 7;
    private static final int INDICATOR_TIME_MARGIN_RIGHT = 7;
    private static final int FLING_ANIMATOR_DURATION = 500;
    /**
     * getSingerCount shows no countdown when the silence between a sung line and the next line is
     * shorter than this 15 s.
     */
    private static final long SINGER_COUNT_BEFORE_RESUME_IN_MS = 15000;

    /**
     * Colors for lines already sung, the line being sung and lines still to come when duet
     * coloring is not applied; the constructors set gray, white and gray.
     */
    public int mPrevLyricsColor;
    public int mCurrLyricsColor;
    public int mNextLyricsColor;

    /**
     * Allowed values for mTextAlign and setAlignment: LEFT, CENTER or RIGHT.
     */
    @IntDef({
            LEFT,
            CENTER,
            RIGHT
    })
    @Retention(RetentionPolicy.SOURCE)

    public @interface Alignment {
    }

    /**
     * Reverse of mMapStringColorToColor, filled by initMapColors so that each duet number maps
     * back to its marker.
     */
    private Map<Integer, String> mMapColorToStringColor = new HashMap<>();
    /**
     * Markers inside a lyric line that select the duet part; analyzeLyric maps them to duet
     * numbers 1, 2 and 3 through mMapStringColorToColor.
     */
    public static String BLUE = "{B}";
    public static String RED = "{R}";
    public static String PURPLE = "{P}";

    /**
     * Paints for the indicator's time label, play triangle and center line; the lyrics themselves
     * are drawn with mTextPaint.
     */
    private Paint mTimerPaint, mBtnPlayPaint, mLinePaint;
    /**
     * Bounds of the text 00:00 in mTimerPaint, used to keep the indicator line and right-aligned
     * lyrics clear of the time label.
     */
    private Rect mTimerRect;
    private TextPaint mTextPaint;
    @Alignment
    private int mTextAlign;
    /**
     * Gap in pixels between lines, added to mTextHeight to form mLineHeight.
     */
    private float mLineSpace;
    private int mTextSize;
    /**
     * Number of entries in mLyricInfo.songLines, set after a load and zeroed by resetView; the
     * draw and scroll loops run up to it.
     */
    private int mLineCount;
    /**
     * Null until a file is parsed and again after reset; scrollable() tests it before songLines is
     * indexed.
     */
    private LyricInfo mLyricInfo;
    /**
     * Height of the bounds of mDefaultHint in mTextPaint, used as the height of one text row.
     */
    private int mTextHeight;
    private float mLineHeight; //mLineHeight = Text Height + mLineSpace;
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    /**
     * Line width in dp used to detect lines that wrap; it starts at 300 and setMaxLineLengthInDp
     * replaces it with the screen width in dp.
     */
    private int DEFAULT_MAX_LENGTH = 300;
    /**
     * System maximum fling velocity in px/s, used as the cap in computeCurrentVelocity.
     */
    private int maxVelocity;
    /**
     * Width in pixels given to StaticLayout when wrapped lines are drawn.
     */
    private int mMaxLength;

    private String mDefaultHint;
    private int mHintColor;
    /**
     * When true, onDraw fades lines near the top and bottom edges.
     */
    private boolean mIsShade;

    /**
     * Base count for the visibility cutoff in onDraw: lines this far past the current one are
     * drawn transparent.
     */
    private int TOTAL_DISPLAYED_LINES = 5;

    private int SHADOW_COLOR = Color.BLACK;
    private float SHADOW_RADIUS = 6;
    private float SHADOW_DX = 0, SHADOW_DY = 0;

    /**
     * True while a fling or smooth-scroll animator runs; scrollToCurrentTimeMillis starts no
     * automatic scroll while it is set.
     */
    private boolean mFling = false;
    private ValueAnimator mFlingAnimator;
    /**
     * MIDI mode narrows the parse width to 75% and changes how a long line is split into pieces.
     */
    private boolean mIsMidi = false;

    /**
     * Obtained on the first touch event and recycled by releaseVelocityTracker on release or
     * cancel.
     */
    private VelocityTracker mVelocityTracker;

    private OnPlayerClickListener mClickListener;
    /**
     * Touch-down point, used by actionMove for the drag distance and by clickPlayer for the tap
     * test.
     */
    private float mDownX;
    private float mDownY;

    /**
     * Vertical scroll offset in pixels, subtracted from each line's y position in onDraw; 0 shows
     * the first line at the top and negative values push the lines down.
     */
    private float mScrollY = 0f;
    private float mLastScrollY;
    /**
     * Height of the fade band at each edge, set to 40% of the view width in onLayout.
     */
    private float mShaderWidth = 0f;

    /**
     * One-based position of the highlighted line: songLines index mCurrentPlayLine - 1 is drawn as
     * the line being sung, and 0 means no line yet.
     */
    private int mCurrentPlayLine = 0;

    /**
     * Number of leading characters of the highlighted line that are already sung; m_nEndPosX1 is
     * the same count for the next piece when it shares the highlighted piece's start time, or -1
     * when there is none.
     */
    private int m_nEndPosX = 0;
    private int m_nEndPosX1 = -1;

    /**
     * Latest vertical velocity from actionMove, read on release and cleared when a fling starts.
     */
    private float mVelocity = 0f;

    /**
     * Set through setDuetApplyFlag; together with duet_flag it switches drawing and getCurrentDuet
     * to per-line duet colors and numbers.
     */
    private boolean m_bDuetApplyFlag;
    /**
     * While true, playback does not auto-scroll, so the user's scroll position is kept.
     */
    private boolean mUserTouch = false;

    /**
     * Index of the line nearest the indicator row, computed from mScrollY by measureCurrentLine.
     */
    private int mLineNumberUnderIndicator = 0;

    /**
     * Whether onDraw paints the play button, the center line and the time label.
     */
    private boolean mShowIndicator;

    private Rect mBtnPlayRect = new Rect();
    private String mDefaultTime = "00:00";

    private int mLineColor = Color.parseColor("#EFEFEF");

    private int mBtnColor = Color.parseColor("#EFEFEF");

    private List<Integer> mLineFeedRecord = new ArrayList<>();
    /**
     * True once any line wraps; onDraw then draws every line with StaticLayout and shifts it down
     * by mLineFeedRecord.
     */
    private boolean mEnableLineFeed = false;
    /**
     * Running total that setLyricFile copies into mLineFeedRecord for each line.
     */
    private int mExtraHeight = 0;

    private String mSongName;
    private String mArtist;

    /**
     * duet_flag is set when any parsed line carries a duet marker, highlightColor is set by the
     * [co:0] and [co:1] tags, wordColor is the color given to parsed lines, and m_nPrevDuet is the
     * last duet number seen, which unmarked lines inherit. wordColor starts at -1, which as an int
     * equals Color.WHITE.
     */
    public boolean duet_flag = false;
    public int highlightColor = -1;
    public int wordColor = -1;
    public int m_nPrevDuet = -1;
    /**
     * Start time of the first timed line with text that is parsed while this is still -1, taken
     * before the 350 ms lead applied to line starts.
     */
    public long startTimeVocal = -1;

    /**
     * Path of the loaded lyric file, compared in setLyricFile so that the same file is not parsed
     * twice unless forced.
     */
    private String mCurrentLyricFilePath = null;
    private Camera2VideoFragment mCameraFragmentRef = null;

    /**
     * Until this is set, onDraw shows the song name and artist instead of the lyrics when no line
     * wraps.
     */
    private boolean mIsStarted = false;
    /**
     * Chooses whether scrollToCurrentTimeMillis highlights the line that has started or the
     * upcoming line, and switches the colors of sung and past lines.
     */
    private boolean isDesiredPartStarted = false;
    private boolean mIsArtistSongNameDrawn = false;
    /**
     * Multiplier applied to progress times before they are compared with the playback time;
     * setScaleFactor keeps it positive.
     */
    private float mScaleFactor = 1.0f;
    /**
     * Wall-clock time of the first getSingerCount call since the last onRestartSingCount, or -1
     * before that call.
     */
    private long singCountStartTime = -1;

    /**
     * Drops the velocity tracker so that a cancelled gesture leaves nothing behind for the next
     * one.
     */
    private void actionCancel(MotionEvent event) {
        releaseVelocityTracker();
    }

    /**
     * Starts a drag: cancels the pending indicator hide, remembers the scroll offset and touch
     * point that actionMove measures from, and stops a running fling so it cannot overwrite the
     * drag.
     */
    private void actionDown(MotionEvent event) {
        removeCallbacks(hideIndicator);
        mLastScrollY = mScrollY;

        mDownX = event.getX();
        mDownY = event.getY();

        if (mFlingAnimator != null) {
            mFlingAnimator.cancel();
            mFlingAnimator = null;
        }

        setUserTouch(false);
    }

    /**
     * Moves the list by the finger's travel since the down event: dragging up by 100 px raises
     * mScrollY by 100, which scrolls the text up. The velocity, capped at maxVelocity, is kept for
     * actionUp, and the line under the indicator is recomputed.
     */
    private void actionMove(MotionEvent event) {
        if (scrollable()) {
            final VelocityTracker velocityTracker = mVelocityTracker;
            velocityTracker.computeCurrentVelocity(UNITS_SECOND, maxVelocity);
            float dis = mDownY - event.getY();
            mScrollY = mLastScrollY + dis;
            mVelocity = velocityTracker.getYVelocity();

            measureCurrentLine();
        }
    }

    /**
     * Ends a drag in order of priority: over-scroll above the top or below the last line springs
     * back, a release faster than THRESHOLD_Y_VELOCITY flings, and otherwise a tap on the play
     * button selects the indicated line. The indicator hides 3 s later unless another touch
     * removes the pending hide.
     */
    private void actionUp(MotionEvent event) {
        postDelayed(hideIndicator, 3000);

        releaseVelocityTracker();
        if (scrollable()) {
            if (overScrolled() && mScrollY < 0f) {
                smoothScrollTo(0);
                return;
            }

            // Maximum scroll is the last line's base offset plus all wrap height, plus one text
            // row when wrapping is on; doFlingAnimator and overScrolled use the same bound.
            if (overScrolled() && mScrollY > mLineHeight * (mLineCount - 1) + mLineFeedRecord.get(mLineCount - 1) + (mEnableLineFeed ? mTextHeight : 0)) {
                smoothScrollTo(mLineHeight * (mLineCount - 1) + mLineFeedRecord.get(mLineCount - 1) + (mEnableLineFeed ? mTextHeight : 0));
                return;
            }

            if (Math.abs(mVelocity) > THRESHOLD_Y_VELOCITY) {
                doFlingAnimator(mVelocity);
                return;
            }

            if (mShowIndicator && clickPlayer(event)) {

                // Tapping the play button for the line that is already playing does nothing and
                // leaves the indicator showing.
                if(mLineNumberUnderIndicator == mCurrentPlayLine){
                    return;
                }

                mShowIndicator = false;
                if (mClickListener != null) {
                    setUserTouch(false);
                    mClickListener.onPlayerClicked(mLyricInfo.songLines.get(mLineNumberUnderIndicator).start, mLyricInfo.songLines.get(mLineNumberUnderIndicator).content);
                }
            }
        }
    }

    /**
     * Parses one raw line of the lyric file into pLyrics. Header tags set fields, and a timed line
     * of the form [mm:ss.xx]text, with optional word tags <mm:ss.xx> and a leading duet marker,
     * becomes one LineInfo, or several pieces when its text is at least nViewWidth wide. Lines
     * with nothing after the last ] add nothing, and any exception is logged and drops only that
     * line.
     */
    private void analyzeLyric(LyricInfo pLyrics, String lyricSource, int nViewWidth) {
        final String s = lyricSource;
        // Position of the last ]; header values are taken up to it, and a value of at least 9
        // means a full [mm:ss.xx] tag, whose ] sits at index 9.
        int nLastLeft = s.lastIndexOf("]");
        if (s.equals("[co:0]")) {
            highlightColor = Color.RED;
        } else if (s.equals("[co:1]")) {
            highlightColor = Color.WHITE;
        } else if (s.startsWith("[offset:")) {
            pLyrics.songOffset = Long.parseLong(s.substring(8, nLastLeft).trim());
        } else if (s.startsWith("[ti:")) {
            pLyrics.songTitle = s.substring(4, nLastLeft).trim();
        } else if (s.startsWith("[ar:")) {
            pLyrics.songArtist = s.substring(4, nLastLeft).trim();
        } else if (s.startsWith("[al:")) {
            pLyrics.songAlbum = s.substring(4, nLastLeft).trim();
        } else if (s.startsWith("[by:")) {
            // the author tag is not used
        } else if (nLastLeft >= 9) {
            // Requires text after the tag, so a bare timestamp line adds no LineInfo.
            if (s.trim().length() > nLastLeft + 1) {
                // Later checks win, so {#} beats {R}, {R} beats {P} and {P} beats {B}; {#} and {R}
                // both give duet number 3.
                int colorNum = -1;
                if (s.contains(BLUE)) {
                    colorNum = mMapStringColorToColor.get(BLUE);
                }
                if (s.contains(PURPLE)) {
                    colorNum = mMapStringColorToColor.get(PURPLE);
                }
                if (s.contains(RED)) {
                    colorNum = mMapStringColorToColor.get(RED);
                }
                if (s.contains("{#}")) {
                    colorNum = 3;
                }
                // A marked line updates the remembered duet number and color; an unmarked line
                // inherits the previous duet number and leaves wordColor as it was.
                if (colorNum > 0) {
                    duet_flag = true;
                    m_nPrevDuet = colorNum;
                    wordColor = getColor(colorNum);
                } else {
                    colorNum = m_nPrevDuet;
                }

                try {
                    String strPattern = "<\\d{2}:\\d{2}\\,\\d{1,3}>|<\\d{2}:\\d{2}\\.\\d{1,3}>";
                    Pattern p = Pattern.compile(strPattern); // .必须放在{}的外面，类似\d{2}这样，否则会有问题
                    Matcher m = p.matcher(s);
                    // Splitting on the word tags gives the text segments: the first one starts
                    // with the line tag, each later one follows one word tag, and matcher m yields
                    // those tags in the same order.
                    String[] list = p.split(s);
                    StringBuilder realLyrics = new StringBuilder();
                    long timeOfCurrentLine = measureStartTimeMillis(s.substring(0, nLastLeft));
                    if (startTimeVocal == -1) {
                        startTimeVocal = timeOfCurrentLine;
                    }

                    // The line start moves 350 ms earlier and never goes below zero: [01:23.45]
                    // gives 83450 - 350 = 83100.
                    long tempStartLine = timeOfCurrentLine - 350;
                    tempStartLine = Math.max(0, tempStartLine);

                    // Progress entries pair a time with the number of characters sung by then:
                    // first the shifted line start with the first segment's length, then each word
                    // tag's time with the count through the segment that follows it. For
                    // [00:10.00]Hello <00:11.00>world that gives (9650, 6) and (11000, 11).
                    ArrayList<AbstractMap.SimpleEntry<Long, Integer>> arrStartPeriod = new ArrayList<>();
                    int nTotalLength = 0;

                    for (int i = 0, nSize = list.length; i < nSize; i++) {
                        String a = list[i];
                        if (i == 0) {
                            // The line tag is taken to be exactly ten characters long.
                            a = a.substring("[mm:ss.SS]".length());
                        }
                        // Drops a leading duet marker such as {B} from the segment text.
                        if (a.startsWith("{")) {
                            a = a.substring(a.indexOf("}") + 1);
                        }

                        nTotalLength += a.length();
                        if (i == 0) {
                            arrStartPeriod.add(new AbstractMap.SimpleEntry<>(tempStartLine, nTotalLength));
                        } else if (m.find()) {
                            String matchStr = m.group(0);
                            arrStartPeriod.add(new AbstractMap.SimpleEntry<>(measureStartTimeMillis(matchStr), nTotalLength));
                        }
                        realLyrics.append(a);
                    }

                    String lyricsWithoutTimeIndex = realLyrics.toString();
                    // Measured with the current mTextPaint, so the text size must be set before a
                    // file is parsed.
                    float textWidth = mTextPaint.measureText(lyricsWithoutTimeIndex);

                    // The number of pieces is the width ratio plus one, floored in MIDI mode and
                    // rounded otherwise: a 1500 px line in a 1000 px view gives 2 pieces in MIDI
                    // mode and 3 otherwise. Each piece may then hold up to length / pieces + 5
                    // characters, so 60 characters in 3 pieces allow 25.
                    if (textWidth >= nViewWidth) {
                        int repeat = 0;
                        if (mIsMidi) {
                            repeat = (int) (textWidth / nViewWidth + 1);
                        } else {
                            repeat = Math.round(textWidth / nViewWidth) + 1;
                        }
                        int nLimitLength = lyricsWithoutTimeIndex.length() / repeat + 5;
                        int nLength = 0;

                        StringBuilder sb = new StringBuilder();
                        ArrayList<AbstractMap.SimpleEntry<Long, Integer>> temp = new ArrayList<>();
                        // In MIDI mode, a line without word tags keeps its whole progress list on
                        // the first piece; in every other case each piece collects its own list.
                        if (mIsMidi && list.length <= 1) {
                            temp = arrStartPeriod;
                        }

                        // With word tags, segments are packed into pieces without breaking any
                        // segment, and m_temp walks the tags again in step with the segments.
                        if (list.length > 1) {
                            int nSegment = 0;

                            Matcher m_temp = p.matcher(s);

                            for (int j = 0; j < list.length; j++) {
                                String a = list[j];
                                if (nSegment == 0) {
                                    a = a.substring("[mm:ss.SS]".length());
                                }
                                if (a.startsWith("{")) {
                                    a = a.substring(a.indexOf("}") + 1);
                                }

                                // Number of characters the piece would hold with this segment
                                // added.
                                int actLength = nLength + a.length();

                                // With a 10-character limit, a piece holding one two followed by
                                // the segment three overflows: one and its space are emitted, two
                                // is carried, and the retried segment makes the next piece
                                // twothree. When the piece contains no space or ), nothing is
                                // carried and the whole piece is emitted.
                                if (actLength > nLimitLength && sb.length() > 0) {
                                    // break after the last space or ")" and carry the rest over to the next line
                                    int keepIndex = Math.max(sb.lastIndexOf(" "), sb.lastIndexOf(")"));
                                    if (keepIndex == -1) {
                                        keepIndex = sb.length();
                                    }
                                    keepIndex = Math.min(keepIndex + 1, sb.length());
                                    a = sb.substring(keepIndex);
                                    sb.setLength(keepIndex);
                                    // the current segment is handled again on the next pass
                                    j--;

                                    String temp_str = sb.toString();
                                    LineInfo info = new LineInfo();
                                    info.content = temp_str;
                                    info.start = tempStartLine;
                                    info.startReal = tempStartLine;
                                    info.progress = temp;
                                    info.color = wordColor;
                                    info.duet = colorNum;
                                    pLyrics.songLines.add(info);
                                    Log.d("lyrics_log", ", Split Text = " + temp_str);

                                    // The new piece starts from the carried text. Its start time
                                    // stays -1 until the next word tag supplies one, and its
                                    // progress counts include the carried characters.
                                    temp = new ArrayList<>();
                                    sb = new StringBuilder(a);
                                    nLength = a.length();
                                    tempStartLine = -1;
                                    continue;
                                }

                                nLength += a.length();

                                // Only the first segment of the raw line uses the shifted line
                                // start; every later segment takes its time from the next word
                                // tag.
                                if (nSegment == 0) {
                                    temp.add(new AbstractMap.SimpleEntry<>(tempStartLine, nLength));
                                } else if (m_temp.find()) {
                                    String matchStr = m_temp.group(0);
                                    long temp_start = measureStartTimeMillis(matchStr);
                                    if (tempStartLine == -1) {
                                        tempStartLine = temp_start;
                                    }
                                    temp.add(new AbstractMap.SimpleEntry<>(temp_start, nLength));
                                }
                                sb.append(a);

                                nSegment++;
                            }

                            // Emits the last piece with whatever text remains in sb.
                            String temp_str = sb.toString();
                            LineInfo info = new LineInfo();
                            info.content = temp_str;
                            info.start = tempStartLine;
                            info.startReal = tempStartLine;
                            info.progress = temp;
                            info.color = wordColor;
                            info.duet = colorNum;
                            pLyrics.songLines.add(info);
                            Log.d("lyrics_log", ", Split Text = " + temp_str);
                        } else {
                            // Without word tags, the line is wrapped word by word at spaces. Every
                            // piece keeps the same start time, which lets
                            // scrollToCurrentTimeMillis and onDraw treat the pieces as one sung
                            // line.
                            String strTemp[] = s.split(" ");

                            int i = 0;
                            boolean first = true;
                            for (String a : strTemp) {
                                if (i == 0) {
                                    // The first word still carries the line tag, and after it a
                                    // possible duet marker.
                                    a = a.substring("[mm:ss.SS]".length());
                                }
                                if (a.startsWith("{")) {
                                    a = a.substring(a.indexOf("}") + 1);
                                }

                                int actLength = nLength + a.length();

                                // When adding the word would pass the limit, the piece built so
                                // far is emitted and the word begins a new piece.
                                if (actLength > nLimitLength) {
                                    String temp_str = sb.toString();

                                    LineInfo info = new LineInfo();
                                    info.content = temp_str;
                                    info.start = tempStartLine;
                                    info.startReal = tempStartLine;
                                    info.progress = temp;
                                    info.color = wordColor;
                                    info.duet = colorNum;
                                    pLyrics.songLines.add(info);
                                    Log.d("lyrics_log", ", Split Text = " + temp_str);

                                    temp = new ArrayList<>();
                                    sb = new StringBuilder();
                                    nLength = 0;
                                    first = true;
                                }

                                // Words after the first one in a piece are joined with one space,
                                // which is also counted in nLength.
                                if (first) {
                                    nLength += a.length();
                                    sb.append(a);
                                } else {
                                    nLength += a.length();
                                    nLength += 1;
                                    sb.append(" " + a);
                                }

                                i++;
                                first = false;
                            }

                            String temp_str = sb.toString();
                            LineInfo info = new LineInfo();
                            info.content = temp_str;
                            info.start = tempStartLine;
                            info.startReal = tempStartLine;
                            info.progress = temp;
                            info.color = wordColor;
                            info.duet = colorNum;
                            pLyrics.songLines.add(info);
                            Log.d("lyrics_log", ", Split Text = " + temp_str);
                        }
                    } else {
                        // A line that fits becomes a single LineInfo with the full progress list.
                        LineInfo info = new LineInfo();
                        info.content = lyricsWithoutTimeIndex;
                        info.start = tempStartLine;
                        info.startReal = tempStartLine;
                        info.progress = arrStartPeriod;
                        info.color = wordColor;
                        info.duet = colorNum;
                        pLyrics.songLines.add(info);
                    }
                } catch (Exception ex) {
                    Log.d(TAG, ex.getMessage());
                }
            }
        }
    }

    /**
     * Every text draw calls this, so the current SHADOW_COLOR takes effect, including the
     * transparent shadow that onDraw sets for hidden lines.
     */
    private void applyShadow(Paint paint) {
        paint.setAntiAlias(true);
        paint.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, SHADOW_COLOR);
    }

    /**
     * A tap counts only if both the down point and the release point lie inside the play button's
     * rectangle, enlarged by INDICATOR_ICON_PLAY_MARGIN_LEFT pixels on each side.
     */
    private boolean clickPlayer(MotionEvent pEvent) {
        return mBtnPlayRect != null && mDownX > mBtnPlayRect.left - INDICATOR_ICON_PLAY_MARGIN_LEFT
                && mDownX < mBtnPlayRect.right + INDICATOR_ICON_PLAY_MARGIN_LEFT
                && mDownY > mBtnPlayRect.top - INDICATOR_ICON_PLAY_MARGIN_LEFT
                && mDownY < mBtnPlayRect.bottom + INDICATOR_ICON_PLAY_MARGIN_LEFT
                && pEvent.getX() > mBtnPlayRect.left - INDICATOR_ICON_PLAY_MARGIN_LEFT
                && pEvent.getX() < mBtnPlayRect.right + INDICATOR_ICON_PLAY_MARGIN_LEFT
                && pEvent.getY() > mBtnPlayRect.top - INDICATOR_ICON_PLAY_MARGIN_LEFT
                && pEvent.getY() < mBtnPlayRect.bottom + INDICATOR_ICON_PLAY_MARGIN_LEFT;
    }

    /**
     * Animates mScrollY over 500 ms toward a target on the side opposite the velocity's sign,
     * clamped between 0 and the maximum scroll. Starting from 1000 with a downward velocity of
     * 2000 px/s, the target is 1000 - 400 = 600. The caller supplies a non-zero velocity and has
     * at least one line loaded, and the indicated line is updated on every frame.
     */
    private void doFlingAnimator(float velocity) {
        float direction = velocity / Math.abs(velocity);
        float distance = Math.abs(velocity) * SLIDE_COEFFICIENT;
        distance = mScrollY - distance * direction;
        distance = Math.max(0, distance);
        distance = Math.min(distance, mLineHeight * (mLineCount - 1) + mLineFeedRecord.get(mLineCount - 1) + (mEnableLineFeed ? mTextHeight : 0));

        mFlingAnimator = ValueAnimator.ofFloat(mScrollY, distance);
        mFlingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                AdvanceLyricView.this.mScrollY = (float) valueAnimator.getAnimatedValue();
                measureCurrentLine();
                invalidateView();
            }
        });
        mFlingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mFling = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Clearing the velocity stops a later release from reusing it, and mFling keeps
                // playback from auto-scrolling during the fling.
                mVelocity = 0;
                mFling = true;
            }
        });
        mFlingAnimator.setDuration(FLING_ANIMATOR_DURATION);
        mFlingAnimator.setInterpolator(new DecelerateInterpolator());
        mFlingAnimator.start();
    }

    /**
     * Paints the indicator row at mid-height: a play triangle in mBtnPlayRect, a faint line
     * running to the time label, and the start time of the indicated line at the right edge.
     */
    private void drawIndicator(Canvas mCanvas) {
        // Draw Play Button
        Path btnPath = new Path();
        // Apex x of an equilateral triangle whose side equals the rectangle's width: left +
        // width·√3/2, so a 40 px button puts the apex 34.6 px from its left edge.
        float x = (float) (mBtnPlayRect.left + Math.sqrt(Math.pow(mBtnPlayRect.width(), 2) - Math.pow(mBtnPlayRect.width() * 0.5f, 2)));
        float lineLength = mBtnPlayRect.right - x;
        btnPath.moveTo(mBtnPlayRect.centerX() - mBtnPlayRect.width() * 0.5f, mBtnPlayRect.centerY() - mBtnPlayRect.height() * 0.5f);
        btnPath.lineTo(mBtnPlayRect.centerX() - mBtnPlayRect.width() * 0.5f, mBtnPlayRect.centerY() + mBtnPlayRect.height() * 0.5f);
        btnPath.lineTo(x, mBtnPlayRect.centerY());
        btnPath.lineTo(mBtnPlayRect.centerX() - mBtnPlayRect.width() * 0.5f, mBtnPlayRect.centerY() - mBtnPlayRect.height() * 0.5f);
        mCanvas.drawPath(btnPath, mBtnPlayPaint);

        // Draw Line Center
        Path linePath = new Path();
        // The line starts one INDICATOR_LINE_MARGIN past the triangle's apex and stops the same
        // margin before the time label.
        linePath.moveTo(mBtnPlayRect.right + getRawSize(UNITS_MILLISECOND, INDICATOR_LINE_MARGIN) - lineLength, getMeasuredHeight() * 0.5f);
        linePath.lineTo(getWidth() - mTimerRect.width() - getRawSize(UNITS_MILLISECOND, INDICATOR_TIME_MARGIN_RIGHT) - getRawSize(UNITS_MILLISECOND, INDICATOR_LINE_MARGIN), getHeight() * 0.5f);
        mCanvas.drawPath(linePath, mLinePaint);

        // Draw Time
        mTextPaint.setColor(mHintColor);
        applyShadow(mTimerPaint);
        // Right-aligned at the margin and centered vertically by half the label's height.
        mCanvas.drawText(measureCurrentTime(), getWidth() - getRawSize(UNITS_MILLISECOND, INDICATOR_TIME_MARGIN_RIGHT), (getHeight() + mTimerRect.height()) * 0.5f, mTimerPaint);
    }

    /**
     * Converts a size in the given TypedValue unit to pixels using the display metrics, and falls
     * back to the system resources when there is no context.
     */
    private float getRawSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    }

    /**
     * Maps a duet number to a color resource: 1, 2 and 3 each get their own color, and any other
     * number gives white.
     */
    private int getColor(int nColor) {
        switch (nColor) {
            case 1:
                return getContext().getColor(R.color.artist);
            case 2:
                return getContext().getColor(R.color.both);
            case 3:
                return getContext().getColor(R.color.me_pitch);
            default:
                return Color.WHITE;
        }
    }

    private int getColor(String colorString) {
        String test = colorString.substring(1, colorString.indexOf("}"));
        if (test.equals("R")) {
            return Color.parseColor("#ff0049");
        } else if (test.equals("B")) {
            return getContext().getColor(R.color.artist);
        } else if (test.equals("P")) {
            return Color.parseColor("#bd00ff");
        } else if (test.startsWith("#")) {
            return Color.parseColor("#bd00ff");
        }
        return Color.WHITE;
    }

    private String getCharset() {
        String code = "UTF-8";

        try {
            InputStream inputStream = new FileInputStream(mCurrentLyricFilePath);

            byte[] buf = new byte[1024];
            int len;
            UniversalDetector detector = new UniversalDetector();

            while ((len = inputStream.read(buf)) > 0 && !detector.isDone()) {
                detector.handleData(buf, 0, len);
            }

            detector.dataEnd();
            code = detector.getDetectedCharset();
            detector.reset();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (code == null)
            return "UTF-8";

        return code;
    }

    /**
     * Applies the text size, then measures the line height and the timer label; measureLineHeight
     * needs mTextPaint and mDefaultHint, so this runs after initPaint.
     */
    private void initAllBounds() {
        setRawTextSize(mTextSize);
        setLineSpace(mLineSpace);
        measureLineHeight();

        mTimerRect = new Rect();
        mTimerPaint.getTextBounds(mDefaultTime, 0, mDefaultTime.length(), mTimerRect);
    }

    private Map<String, Integer> mMapStringColorToColor = new HashMap<>();

    /**
     * Fixes the duet numbers: {B} is 1, {P} is 2 and {R} is 3.
     */
    private void initMapColors() {
        mMapStringColorToColor.put(BLUE, 1);
        mMapStringColorToColor.put(PURPLE, 2);
        mMapStringColorToColor.put(RED, 3);

        for (Map.Entry<String, Integer> entry : mMapStringColorToColor.entrySet()) {
            mMapColorToStringColor.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Order matters: the line length and color maps are set first, and the paints must exist
     * before the bounds are measured. In the constructors with attributes, getAttrs has already
     * run, so the default for mMaxLength was computed from the initial 300 dp.
     */
    private void initMyView(Context pContext) {
        setMaxLineLengthInDp();
        initMapColors();
        maxVelocity = ViewConfiguration.get(pContext).getScaledMaximumFlingVelocity();
        initPaint(pContext);
        initAllBounds();
    }

    private void initPaint(Context pContext) {
        // Draw text
        mTextPaint = new TextPaint();
        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);

        // CENTER also uses left alignment because onDraw computes the centered x position itself
        // from the measured width.
        switch (mTextAlign) {
            case LEFT:
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                break;
            case CENTER:
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                break;
            case RIGHT:
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                break;
        }

        // Draw Button Play
        mBtnPlayPaint = new Paint();
        mBtnPlayPaint.setDither(true);
        mBtnPlayPaint.setAntiAlias(true);
        mBtnPlayPaint.setColor(mBtnColor);
        mBtnPlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBtnPlayPaint.setAlpha(128);

        // Draw line center
        mLinePaint = new Paint();
        mLinePaint.setDither(true);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setAlpha(64);
        mLinePaint.setStrokeWidth(1f);
        mLinePaint.setStyle(Paint.Style.STROKE);

        // Draw duration time
        mTimerPaint = new Paint();
        mTimerPaint.setDither(true);
        mTimerPaint.setAntiAlias(true);
        mTimerPaint.setColor(Color.WHITE);
        mTimerPaint.setTextAlign(Paint.Align.RIGHT);
        mTimerPaint.setTextSize(getRawSize(TypedValue.COMPLEX_UNIT_SP, INDICATOR_TIME_TEXT_SIZE));

        // A missing font asset is only logged, and the default typeface stays in use.
        try {
            mTextPaint.setTypeface(Typeface.createFromAsset(pContext.getAssets(), "fonts/opensans_semibold.ttf"));
        } catch (Exception e) {
            Log.d("lyrics_log", "exception when setting font: " + e.getMessage());
        }
    }

    /**
     * Can be called from any thread: it uses invalidate on the main thread and postInvalidate on
     * other threads.
     */
    private void invalidateView() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Finds the line under the indicator from the scroll offset, measured at the middle of the
     * row. Without wrapping it is a division: with mLineHeight 80 and mScrollY 200, (200 + 40) /
     * 80 gives 3. With wrapping it searches from the last line upward and takes index i - 1 for
     * the first one-based i whose scroll offset, plus a fifth of the line space, is smaller than
     * that point.
     */
    private void measureCurrentLine() {
        float currentScrollY = mScrollY + mLineHeight * 0.5f;
        if (mEnableLineFeed) {
            for (int i = mLyricInfo.songLines.size(); i >= 0; i--) {
                double temp = measureCurrentScrollY(i) + mLineSpace * 0.2;
                if (currentScrollY > temp) {
                    mLineNumberUnderIndicator = i - 1;
                    break;
                }
            }
        } else {
            mLineNumberUnderIndicator = (int) (currentScrollY / mLineHeight);
        }
    }

    /**
     * Scroll offset for one-based line n: (n - 1) line heights, plus the wrap height accumulated
     * through index n - 1 when wrapping is on. With mLineHeight 80, n 4 and 40 px of wrap height,
     * that is 280; n 0 gives -mLineHeight.
     */
    private float measureCurrentScrollY(int mCurrentLine) {
        if (mEnableLineFeed && mCurrentLine > 1) {
            return mLineHeight * (mCurrentLine - 1) + mLineFeedRecord.get(mCurrentLine - 1);
        } else {
            return mLineHeight * (mCurrentLine - 1);
        }
    }

    /**
     * Formats the start of the line before the indicated one as mm:ss, clamped to the first or
     * last line, so 83450 ms prints 01:23; without lines it shows 00:00.
     */
    private String measureCurrentTime() {
        DecimalFormat formatter = new DecimalFormat("00");
        if (mLyricInfo != null && mLineCount > 0 && mLineNumberUnderIndicator - 1 < mLineCount && mLineNumberUnderIndicator > 0) {
            return formatter.format((mLyricInfo.songLines.get(mLineNumberUnderIndicator - 1).start / 1000L) / 60L)
                    + ":"
                    + formatter.format((mLyricInfo.songLines.get(mLineNumberUnderIndicator - 1).start / 1000L) % 60L);
        } else if (mLyricInfo != null && mLineCount > 0 && mLineNumberUnderIndicator - 1 >= mLineCount) {
            return formatter.format((mLyricInfo.songLines.get(mLineCount - 1).start / 1000L) / 60L)
                    + ":"
                    + formatter.format((mLyricInfo.songLines.get(mLineCount - 1).start / 1000L) % 60L);
        } else if (mLyricInfo != null && mLineCount > 0 && mLineNumberUnderIndicator - 1 <= 0) {
            return formatter.format((mLyricInfo.songLines.get(0).start / 1000L) / 60L)
                    + ":"
                    + formatter.format((mLyricInfo.songLines.get(0).start / 1000L) % 60L);
        } else {
            return mDefaultTime;
        }
    }

    /**
     * The line height follows the drawn bounds of the hint text, so it changes with the text size
     * and with the hint's glyphs.
     */
    private void measureLineHeight() {
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(mDefaultHint, 0, mDefaultHint.length(), bounds);
        mTextHeight = bounds.height();
        mLineHeight = mTextHeight + mLineSpace;
    }

    /**
     * Reads fixed positions of a tag such as [01:23.45] or <01:23.45>: minutes at 1-2, seconds at
     * 4-5 and two fraction digits at 7-8, taken as hundredths. That example gives 60000 + 23000 +
     * 450 = 83450 ms, and a three-digit fraction contributes only its first two digits.
     */
    private long measureStartTimeMillis(String pStartLine) {
        long min = Long.parseLong(pStartLine.substring(1, 3));
        long sec = Long.parseLong(pStartLine.substring(4, 6));
        long dec = Long.parseLong(pStartLine.substring(7, 9));
        return min * 60 * 1000 + sec * 1000 + dec * 10;
    }

    /**
     * True when mScrollY lies outside the range from 0 to the maximum scroll; scrollable() is
     * checked first, so an empty list is never indexed.
     */
    private boolean overScrolled() {
        return (scrollable() && (mScrollY > mLineHeight * (mLineCount - 1) + mLineFeedRecord.get(mLineCount - 1) + (mEnableLineFeed ? mTextHeight : 0) || mScrollY < 0));
    }

    /**
     * Clears and recycles the tracker; the next touch event obtains a fresh one.
     */
    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void resetView() {
        mCurrentPlayLine = 0;
        resetLyricInfo();
        invalidateView();

        mLineCount = 0;
        mScrollY = 0f;

        mEnableLineFeed = false;
        mLineFeedRecord.clear();
        mExtraHeight = 0;
    }

    /**
     * Maps a playback time to the highlighted line, the sung character counts and an automatic
     * scroll. It finds the first line starting at or after pTime; after
     * setDesiredPartStarted(true) the line before it is highlighted, and before that the found
     * line itself. With starts 1000, 5000 and 9000 and pTime 6000, that is index 1 or index 2;
     * when every line has started, the last line is highlighted.
     */
    private void scrollToCurrentTimeMillis(long pTime) {
        int currentLine = 0;

        if (scrollable()) {
            final int N = mLineCount;

            for (int i = 0; i < N; i++) {
                LineInfo l = mLyricInfo.songLines.get(i);
                if (l != null && l.start >= pTime) {
                    if(!isDesiredPartStarted) {
                        currentLine = Math.max(i, Math.min(mLineCount, i + 1));
                    } else{
                        currentLine = i;
                    }
                    break;
                } else if (i == mLineCount - 1) {
                    currentLine = mLineCount;
                }
            }
        }

        boolean skip = false;

        // Pieces split from one timed line share a start time. If the highlighted line starts
        // within 100 ms of the line before it, the highlight steps back to that earlier piece, and
        // the later piece is tracked through m_nEndPosX1.
        if (currentLine > 1) {
            LineInfo current = mLyricInfo.songLines.get(currentLine - 1);
            LineInfo next = mLyricInfo.songLines.get(currentLine - 2);

            if (Math.abs(current.start - next.start) < 100) {
                skip = true;
                --currentLine;
            }
        } else if (currentLine == 1){
            if(mLyricInfo.songLines.size() >= 2) {
                LineInfo current = mLyricInfo.songLines.get(0);
                LineInfo next = mLyricInfo.songLines.get(1);
                if (current.start == next.start && current.startReal == next.startReal) {
                    skip = true;
                    --currentLine;
                }
            }
        }

        // The sung count is the value of the last progress entry whose scaled time has passed:
        // with entries (9650, 6) and (11000, 11) and pTime 10500 it is 6, and with mScaleFactor
        // 0.5 both times have passed, so it is 11.
        int endPos = 0;
        if (currentLine > 0) {
            LineInfo old = mLyricInfo.songLines.get(currentLine - 1);
            for (int i = 0; i < old.progress.size(); i++) {
                AbstractMap.SimpleEntry<Long, Integer> a = old.progress.get(i);
                if ((long) (a.getKey() * mScaleFactor) <= pTime) {
                    endPos = a.getValue();
                }
            }
        }

        // The piece after the highlighted one gets its own count; -1 tells onDraw that it is not
        // in progress.
        if(skip) {
            LineInfo old = mLyricInfo.songLines.get(currentLine);
            int endPos1 = 0;
            for (int i = 0; i < old.progress.size(); i++) {
                AbstractMap.SimpleEntry<Long, Integer> a = old.progress.get(i);
                if ((long) (a.getKey() * mScaleFactor) <= pTime) {
                    endPos1 = a.getValue();
                }
            }
            m_nEndPosX1 = endPos1;
        } else{
            m_nEndPosX1 = -1;
        }

        // Scrolls only when the line changes, and not during an animation or a user scroll. The
        // target keeps the highlighted line in the second row: without wrapping, its y becomes
        // mLineHeight + 50 in onDraw, with one earlier line above it.
        if (mCurrentPlayLine != currentLine) {
            mCurrentPlayLine = currentLine;
            if (!mFling && !mUserTouch) {
                smoothScrollTo(measureCurrentScrollY(currentLine > 1 ? currentLine - 1 : 0));
            }
        }

        m_nEndPosX = endPos;

        invalidateView();
    }

    /**
     * Guards the touch, scroll and draw paths that index songLines by position.
     */
    private boolean scrollable() {
        return (mLyricInfo != null && mLyricInfo.songLines != null && mLyricInfo.songLines.size() > 0);
    }

    /**
     * Reads attributes by index from R.styleable.LyricView: the shade flag, the hint text
     * defaulting to R.string.default_hint, the hint color, the alignment defaulting to CENTER, the
     * maximum line width and the line space. The line space defaults to 25 dp and is then scaled
     * by 1.5 and by a resource multiplier: 25 dp at density 3 is 75 px, or 112.5 px before the
     * multiplier.
     */
    private void getAttrs(Context pContext, AttributeSet pAttr) {
        TypedArray a = pContext.obtainStyledAttributes(pAttr, R.styleable.LyricView);

        mIsShade = a.getBoolean(0, false);
        mDefaultHint = a.getString(2);
        mDefaultHint = (mDefaultHint != null ? mDefaultHint : getResources().getString(R.string.default_hint));
        mHintColor = a.getColor(3, Color.parseColor("#FFFFFF"));
        mTextSize = Utilities.spToPx(pContext, DEFAULT_TEXT_SIZE);
        mTextAlign = a.getInt(6, 1);

        mMaxLength = a.getDimensionPixelSize(5, (int) getRawSize(UNITS_MILLISECOND, DEFAULT_MAX_LENGTH));
        mMaxLength *= getResources().getInteger(R.integer.lyrics_line_multiplier);

        mLineSpace = a.getDimensionPixelSize(4, (int) getRawSize(UNITS_MILLISECOND, DEFAULT_LINE_SPACE));
        mLineSpace *= 1.5f;
        mLineSpace *= getResources().getInteger(R.integer.lyrics_space_multiplier);

        a.recycle();
    }

    /**
     * A new value is treated as dp and converted to pixels, then the line height and the scroll
     * offset for the current line are recomputed; an equal value changes nothing.
     */
    private void setLineSpace(float lineSpace) {
        if (mLineSpace != lineSpace) {
            mLineSpace = getRawSize(UNITS_MILLISECOND, lineSpace);
            measureLineHeight();
            mScrollY = measureCurrentScrollY(mCurrentPlayLine);
            invalidateView();
        }
    }

    /**
     * Screen width in dp: 1080 px at density 3 gives 360.
     */
    private void setMaxLineLengthInDp() {
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        try {
            DEFAULT_MAX_LENGTH = (int) (mDisplayMetrics.widthPixels / mDisplayMetrics.density);
        } catch (Exception ignored) {
        }
    }

    /**
     * A new size remeasures the line height and re-anchors the scroll at the current line; an
     * equal size is ignored.
     */
    private void setRawTextSize(float textSize) {
        if (textSize != mTextPaint.getTextSize()) {
            mTextPaint.setTextSize(textSize);
            measureLineHeight();
            mScrollY = measureCurrentScrollY(mCurrentPlayLine);
            invalidateView();
        }
    }

    /**
     * The indicator is shown exactly while the user is adjusting the scroll.
     */
    private void setUserTouch(boolean adjusting) {
        if (adjusting) {
            mUserTouch = true;
            mShowIndicator = true;
        } else {
            mUserTouch = false;
            mShowIndicator = false;
        }
    }

    /**
     * Parses a stream in the given charset into a new LyricInfo and installs it only after every
     * line has been read, so an IOException leaves mLyricInfo unchanged. The parse width is the
     * value from Utilities.getWidthPx minus 12 dp, and 75% of that in MIDI mode: 1080 px at
     * density 3 gives 1044, or 783. The duet state is reset first because analyzeLyric carries it
     * from one line to the next.
     */
    private void setupLyricResource(Context pContext, InputStream pURL,
                                    String pCode) {
        final int mLyricViewWidth = Utilities.getWidthPx(pContext) - Utilities.dpToPx(pContext, 12);
        if (pURL != null) {
            BufferedReader localBufferedReader = null;
            try {
                LyricInfo v = new LyricInfo();
                v.songLines = new ArrayList<LineInfo>();
                InputStreamReader localInputStreamReader = new InputStreamReader(pURL, pCode);
                localBufferedReader = new BufferedReader(localInputStreamReader);
                m_nPrevDuet = -1;
                wordColor = -1;

                String str = "";
                duet_flag = false;

                while ((str = localBufferedReader.readLine()) != null) {
                    if (mIsMidi) {
                        analyzeLyric(v, str, (int) (mLyricViewWidth * 0.75f));
                    } else {
                        analyzeLyric(v, str, mLyricViewWidth);
                    }
                }
                localBufferedReader.close();
                pURL.close();
                localInputStreamReader.close();
                mLyricInfo = v;
                mLineCount = v.songLines.size();
                invalidateView();
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            } finally {
                try {
                    if (localBufferedReader != null) {
                        localBufferedReader.close();
                    } else {
                        pURL.close();
                    }
                } catch (IOException ignored) {
                }
            }

        } else {
            invalidateView();
        }
    }

    /**
     * Animates mScrollY to the target over 640 ms; mFling is set while it runs, and at the end the
     * indicated line is recomputed.
     */
    private void smoothScrollTo(float destScrollY) {
        ValueAnimator mObjectAnimator = ValueAnimator.ofFloat(mScrollY, destScrollY);
        mObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mScrollY = (float) valueAnimator.getAnimatedValue();
                invalidateView();
            }
        });
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mFling = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mFling = false;
                measureCurrentLine();
                invalidateView();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mObjectAnimator.setDuration(640);
        mObjectAnimator.setInterpolator(new FastOutSlowInInterpolator());
        mObjectAnimator.start();
    }

    /**
     * Without attributes, getAttrs is skipped, so the hint text is read here before initMyView
     * measures it.
     */
    public AdvanceLyricView(Context pContext) {
        super(pContext);
        mDefaultHint = getResources().getString(R.string.default_hint);
        mNextLyricsColor = ResourcesCompat.getColor(getResources(), R.color.app_gray, null);
        mPrevLyricsColor = ResourcesCompat.getColor(getResources(), R.color.app_gray, null);
        mCurrLyricsColor = ResourcesCompat.getColor(getResources(), R.color.white, null);

        initMyView(pContext);
    }

    /**
     * The line colors are set first, and getAttrs then reads the sizes, which must happen before
     * initMyView uses them.
     */
    public AdvanceLyricView(Context pContext, AttributeSet pAttr) {
        super(pContext, pAttr);
        mNextLyricsColor = ResourcesCompat.getColor(getResources(), R.color.app_gray, null);
        mPrevLyricsColor = ResourcesCompat.getColor(getResources(), R.color.app_gray, null);
        mCurrLyricsColor = ResourcesCompat.getColor(getResources(), R.color.white, null);

        getAttrs(pContext, pAttr);
        initMyView(pContext);
    }

    public AdvanceLyricView(Context pContext, AttributeSet pAttr, int pDefStyle) {
        super(pContext, pAttr, pDefStyle);
        mNextLyricsColor = ResourcesCompat.getColor(getResources(), R.color.app_gray, null);
        mPrevLyricsColor = ResourcesCompat.getColor(getResources(), R.color.app_gray, null);
        mCurrLyricsColor = ResourcesCompat.getColor(getResources(), R.color.white, null);

        getAttrs(pContext, pAttr);
        initMyView(pContext);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Duet number of the highlighted line when duet coloring applies, otherwise 3, the number also
     * used for {R} and {#}.
     */
    public int getCurrentDuet() {
        int currentIdx = mCurrentPlayLine - 1;
        if (currentIdx >= 0 && currentIdx < mLyricInfo.songLines.size()) {
            if (duet_flag && m_bDuetApplyFlag) {
                return mLyricInfo.songLines.get(currentIdx).duet;
            } else {
                return 3;
            }
        }
        return 3;
    }

    /**
     * Countdown value for the singer: 3 when more than 2 s remain before the target, 2 when more
     * than 1 s remains, 1 for the last second, and -1 when no countdown should show. With a snip,
     * the first fixStart milliseconds of wall-clock time since the first call count down to that
     * fixed start. Otherwise the target is the next line after currentTime, and the countdown is
     * suppressed when that line follows a sung line by less than 15 s.
     */
    public int getSingerCount(RCLSnip snip, boolean isChatGPTSinger, long currentTime, long startTime) {
        if (mLyricInfo == null) {
            return -1;
        }

        if (mLyricInfo.songLines.size() < 1) {
            return -1;
        }

        // The first call after onRestartSingCount starts the wall-clock reference.
        if (singCountStartTime == -1) {
            singCountStartTime = System.currentTimeMillis();
        }

        long curTimeMillis = System.currentTimeMillis();
        long elistedTimeMillis = curTimeMillis - singCountStartTime;

        if (snip != null) {
            // With fixStart 5000 and 3500 ms elapsed, 1500 ms remain and the result is 2; once the
            // elapsed time passes fixStart, the line-based countdown below applies.
            if (elistedTimeMillis < snip.getFixStartTimeMillis()) {
                if ((snip.getFixStartTimeMillis() - elistedTimeMillis) < 1000) {
                    return 1;
                } else if ((snip.getFixStartTimeMillis() - elistedTimeMillis) < 2000) {
                    return 2;
                } else if ((snip.getFixStartTimeMillis() - elistedTimeMillis) >= 2000) {
                    return 3;
                }
            }
        }

        // last is the last line that has started by startTime and start is the last line that has
        // started by currentTime; last is -1 when none has, and start falls back to last.
        int last = -1;
        for (int i = 0; i < mLyricInfo.songLines.size(); i++) {
            if (startTime >= mLyricInfo.songLines.get(i).start) {
                last = i;
            }
        }

        int start = last;

        for (int i = 0; i < mLyricInfo.songLines.size(); i++) {
            if (currentTime >= mLyricInfo.songLines.get(i).start) {
                start = i;
            }
        }

        // Once currentTime has passed at least one line beyond the startTime position, a countdown
        // is shown only for a long pause. The gap runs from the last word-tag time of the current
        // line, or its start, to the next line's start, so a gap from 40000 to 50000 is 10 s and
        // returns -1.
        if (start >= last + 1 && start < mLyricInfo.songLines.size() - 1) {
            LineInfo startLine = mLyricInfo.songLines.get(start);
            LineInfo nextLine = mLyricInfo.songLines.get(start + 1);

            long previousTime = startLine.start;
            if (startLine.progress.size() > 0) {
                ArrayList<AbstractMap.SimpleEntry<Long, Integer>> progress = startLine.progress;
                previousTime = progress.get(progress.size() - 1).getKey();
            }

            long tempTime = nextLine.start - previousTime;

            if (tempTime < SINGER_COUNT_BEFORE_RESUME_IN_MS) {
                return -1;
            }
        }

        // No line follows the last one, so there is nothing to count down to.
        if (start >= mLyricInfo.songLines.size() - 1) {
            return -1;
        }

        // Target line for the countdown; when start is -1, this is the first line.
        LineInfo nextInfo = mLyricInfo.songLines.get(start + 1);
        RCLChatGPT chatGPT = RemoteConfigLocalUtilities.getRCLChatGPT(getContext());

        long newCheckedTime = nextInfo.start;
        // When the remote config enables full-song singing for a ChatGPT singer, the target
        // becomes 0, which returns -1 for any non-negative currentTime.
        if (chatGPT != null && chatGPT.getEnable()) {
            if (chatGPT.isSingFullSong() && isChatGPTSinger) {
                newCheckedTime = 0;
            }
        }

        // More than 2 s left gives 3 however long the wait is; 1500 ms gives 2 and 400 ms gives 1.
        long compareVal = newCheckedTime - currentTime;

        if (compareVal > 2000) {
            return 3;
        } else if (compareVal > 1000) {
            return 2;
        } else if (compareVal > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Returns the live list, so resetLyricInfo also empties it for callers that kept it; when
     * nothing is loaded, a fresh empty list is returned.
     */
    public List<LineInfo> getSongLineInfo() {
        if (mLyricInfo == null) {
            return new ArrayList<>();
        }

        return mLyricInfo.songLines;
    }

    public long getStartTimeVocal() {
        return startTimeVocal;
    }

    /**
     * Draws line i at mLineHeight·i - mScrollY plus the wrap height before it plus 50, skipping
     * lines above the top and stopping at the first line below the bottom. The highlighted line is
     * drawn in two passes, the sung prefix and then the rest, which starts where the prefix's
     * measured width ends. Without lyrics it draws the hint at the center.
     */
    @Override
    public void onDraw(Canvas pCanvas) {
        float topPadding = getMeasuredHeight() * 0.0f;
        // Reset on every frame so the song name and artist are drawn only once per frame.
        mIsArtistSongNameDrawn = false;
        if (scrollable()) {
            if (mShowIndicator) {
                drawIndicator(pCanvas);
            }

            float offsetX = 0f;
            int startPos = 0;
            for (int i = 0; i < mLineCount; i++) {
                // Horizontal start for each alignment: centered by the measured width,
                // right-aligned clear of the time label, or left after the play button area.
                if (mTextAlign != LEFT)
                    if (mTextAlign == CENTER) {
                        float width = mTextPaint.measureText(mLyricInfo.songLines.get(i).content);
                        offsetX = (getWidth() - width) / 2;
                    } else if (mTextAlign == RIGHT) {
                        offsetX = getWidth() - 20 - mTimerRect.width() - INDICATOR_TIME_MARGIN_RIGHT - mTextPaint.measureText(mLyricInfo.songLines.get(i).content);
                    } else offsetX = 0f;
                else{
                    offsetX = mBtnPlayRect.width() + 10 + 7;
                }

                float offsetY = 0f;
                if (mEnableLineFeed && i > 0) {
                    offsetY = topPadding + mLineHeight * i - mScrollY + mLineFeedRecord.get(i - 1);
                } else {
                    offsetY = topPadding + mLineHeight * i - mScrollY;
                }
                offsetY += 50;

                // Lines run down the screen in order, so the first line below the bottom ends the
                // frame.
                if (offsetY < 0)
                    continue;
                else if (offsetY > getHeight()) {
                    return;
                }
                String str = mLyricInfo.songLines.get(i).content;
                int nColor = mLyricInfo.songLines.get(i).color;

                // The highlighted line, or the piece after it when both share a start time, shows
                // only its first m_nEndPosX characters here, clamped to its length.
                if (i == mCurrentPlayLine - 1 || (i == mCurrentPlayLine && i - 1 >= 0 && i - 1 < mLyricInfo.songLines.size() - 1 && mLyricInfo.songLines.get(i).start == mLyricInfo.songLines.get(i - 1).start)) {
                    startPos = Math.min(m_nEndPosX, str.length());
                    str = str.substring(0, startPos);

                    if (duet_flag && m_bDuetApplyFlag) {
                        mTextPaint.setColor(Color.WHITE);
                    } else {
                        mTextPaint.setColor(isDesiredPartStarted ? mCurrLyricsColor : mNextLyricsColor);
                    }
                } else if (i == mCurrentPlayLine && m_nEndPosX1 >= 0) {
                    startPos = Math.min(m_nEndPosX1, str.length());
                    str = str.substring(0, startPos);

                    if (duet_flag && m_bDuetApplyFlag) {
                        mTextPaint.setColor(Color.WHITE);
                    } else {
                        mTextPaint.setColor(mNextLyricsColor);
                    }
                } else if (i == mLineNumberUnderIndicator && mShowIndicator) {
                    mTextPaint.setColor(Color.LTGRAY);
                } else if (duet_flag && m_bDuetApplyFlag) {
                    if (i < mCurrentPlayLine - 1) {
                        mTextPaint.setColor(Color.WHITE);
                    } else {
                        mTextPaint.setColor(nColor);
                    }
                } else if (i < mCurrentPlayLine - 1) {
                    mTextPaint.setColor(isDesiredPartStarted ? mPrevLyricsColor : mNextLyricsColor);
                } else {
                    mTextPaint.setColor(mNextLyricsColor);
                }

                // Fade band: alpha climbs from 26 at the nearer edge by 230 per band height, so
                // with a 400 px band a line at y 200 gets 200·230/400 + 26 = 141.
                if (mIsShade) {
                    if (offsetY > getHeight() - mShaderWidth || offsetY < mShaderWidth) {
                        if (offsetY < mShaderWidth) {
                            mTextPaint.setAlpha((int) (offsetY * 23000.0f / mShaderWidth * 0.01f) + 26);
                        } else
                            mTextPaint.setAlpha((int) ((getHeight() - offsetY) * 23000.0f / mShaderWidth * 0.01f) + 26);
                    } else {
                        mTextPaint.setAlpha(255);
                    }
                } else {
                    mTextPaint.setAlpha(255);
                }

                // Lines beyond mCurrentPlayLine + 4 for the first five indices, or beyond
                // mCurrentPlayLine + 3 after that, are drawn transparent, shadow included. With
                // mCurrentPlayLine 3, index 7 is past 6 and is hidden.
                int offset = i < TOTAL_DISPLAYED_LINES ? 1 : 2;

                // lines too far below the current one are hidden
                if (i <= mCurrentPlayLine - offset + TOTAL_DISPLAYED_LINES) {
                    SHADOW_COLOR = Color.BLACK;
                } else{
                    SHADOW_COLOR = Color.TRANSPARENT;
                    mTextPaint.setColor(Color.TRANSPARENT);
                }

                // Draw text
                if (mEnableLineFeed) {
                    applyShadow(mTextPaint);
                    StaticLayout sLayout = new StaticLayout(str, mTextPaint, mMaxLength, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    pCanvas.save();
                    pCanvas.translate(offsetX, offsetY);
                    sLayout.draw(pCanvas);
                    pCanvas.restore();
                } else {
                    applyShadow(mTextPaint);
                    // Before start, only the slot of the first visible line is used, for the song
                    // name with the artist 90 px below it, both centered; the alignment is set
                    // back to LEFT whenever lyrics are drawn.
                    if (mIsStarted) {
                        mTextPaint.setTextAlign(Paint.Align.LEFT);

                        pCanvas.drawText(str, offsetX, offsetY, mTextPaint);
                    } else if (!mIsArtistSongNameDrawn) {
                        mTextPaint.setColor(isDesiredPartStarted ? mCurrLyricsColor : mNextLyricsColor);

                        mTextPaint.setTextAlign(Paint.Align.CENTER);

                        pCanvas.drawText(mSongName, getWidth() / 2.0f, offsetY, mTextPaint);
                        pCanvas.drawText(mArtist, getWidth() / 2.0f, offsetY + 90.0f, mTextPaint);
                        mIsArtistSongNameDrawn = true;
                    }
                }

                // Second pass for the unsung rest, drawn from the end of the prefix so the two
                // colors join.
                if (i == mCurrentPlayLine - 1 || (i == mCurrentPlayLine && m_nEndPosX1 >= 0)) {
                    float width = mTextPaint.measureText(str);

                    str = mLyricInfo.songLines.get(i).content;

                    str = str.substring(startPos);
                    if(duet_flag && m_bDuetApplyFlag){
                        mTextPaint.setColor(nColor);
                    } else{
                        mTextPaint.setColor(mNextLyricsColor);
                    }

                    // Draw text
                    if (mEnableLineFeed) {
                        StaticLayout sLayout = new StaticLayout(str, mTextPaint, mMaxLength, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                        pCanvas.save();
                        pCanvas.translate(offsetX + width, offsetY);
                        sLayout.draw(pCanvas);
                        pCanvas.restore();
                    } else {
                        applyShadow(mTextPaint);
                        pCanvas.drawText(str, offsetX + width, offsetY, mTextPaint);
                    }
                }
            }
        } else {
            // With no lyrics, the hint is drawn at the view's center using the paint's current
            // alignment.
            applyShadow(mTextPaint);
            pCanvas.drawText(mDefaultHint, getMeasuredWidth() / 2, getMeasuredHeight() / 2, mTextPaint);
        }
    }

    /**
     * Places the play button 7 dp from the left, 15 sp square and centered vertically, and sets
     * the fade band to 40% of the width.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        mBtnPlayRect.set(
                (int) getRawSize(UNITS_MILLISECOND, INDICATOR_ICON_PLAY_MARGIN_LEFT),
                (int) (getHeight() * 0.5f - getRawSize(TypedValue.COMPLEX_UNIT_SP, INDICATOR_ICON_PLAY_WIDTH) * 0.5f),
                (int) (getRawSize(TypedValue.COMPLEX_UNIT_SP, INDICATOR_ICON_PLAY_WIDTH) + getRawSize(UNITS_MILLISECOND, INDICATOR_ICON_PLAY_MARGIN_LEFT)),
                (int) (getHeight() * 0.5f + getRawSize(TypedValue.COMPLEX_UNIT_SP, INDICATOR_ICON_PLAY_WIDTH) * 0.5f)
        );
        mShaderWidth = getWidth() * 0.4f;
    }

    public void onRestartSingCount() {
        singCountStartTime = -1;
    }

    /**
     * Consumes every event so the view keeps the whole gesture; each event is fed to the velocity
     * tracker, and a cancel releases the tracker.
     */
    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(pEvent);

        if (pEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            actionCancel(pEvent);
        }
        return true;
    }

    public void reset() {
        resetView();
    }

    /**
     * Empties the list in place before dropping it, so lists returned earlier by getSongLineInfo
     * become empty too.
     */
    public void resetLyricInfo() {
        if (mLyricInfo != null) {

            if (mLyricInfo.songLines != null) {
                mLyricInfo.songLines.clear();
                mLyricInfo.songLines = null;
            }
            mLyricInfo = null;
        }
    }

    /**
     * Hides the indicator; actionUp posts it 3 s after release and actionDown removes it.
     */
    public Runnable hideIndicator = new Runnable() {

        @Override
        public void run() {
            setUserTouch(false);
            invalidateView();
        }

    };

    private int findDuetNum(List<LineInfo> infos, long timeStamp) {
        long gap = 100 * 1000;
        int defaultVal = 3;
        int temp = defaultVal;

        for (LineInfo lineInfo : infos) {
            long tempGap = Math.abs(lineInfo.start - timeStamp);
            if (tempGap < gap) {
                gap = tempGap;
                temp = lineInfo.duet;
            }
        }

        if (temp >= 10) {
            temp -= 10;
        }

        if (temp < 1 || temp > 3) {
            temp = defaultVal;
        }

        return temp;
    }

    /**
     * onDraw reads this on every frame to place the lines.
     */
    public void setAlignment(@Alignment int pAlign) {
        mTextAlign = pAlign;
    }

    public void setArtistAndSongName(String artist, String songName) {
        mArtist = artist;
        mSongName = songName;
    }

    /**
     * Playback entry point: updates the highlight, the sung character counts and the scroll for
     * pTime in milliseconds.
     */
    public void setCurrentTimeMillis(long pTime) {
        scrollToCurrentTimeMillis(pTime);
    }

    /**
     * Switches scrollToCurrentTimeMillis between highlighting the upcoming line and the started
     * line, and changes the colors used for sung and past lines; it takes effect on the next time
     * update.
     */
    public void setDesiredPartStarted(boolean desiredPartStarted) {
        isDesiredPartStarted = desiredPartStarted;
    }

    public void setDuetApplyFlag(boolean duetApplyFlag) {
        m_bDuetApplyFlag = duetApplyFlag;
    }

    /**
     * Must be set before setLyricFile, because parsing reads it.
     */
    public void setIsMidi(boolean mIsMidi) {
        this.mIsMidi = mIsMidi;
    }

    /**
     * Loads a lyric file unless it is already the current one and force is false; a null or
     * missing file clears the view and the remembered path. After the charset is detected, the
     * charset overload reopens the file and parses it from the start.
     */
    public void setLyricFile(Context pContext, File pFileUrl, boolean force) {

        if (pFileUrl == null || !pFileUrl.exists()) {
            reset();
            mCurrentLyricFilePath = "";
            return;
        }

        String songPath = pFileUrl.getPath();
        if (songPath.equals(mCurrentLyricFilePath) && !force) {
            return;
        }

        mCurrentLyricFilePath = pFileUrl.getPath();
        reset();
        InputStream localInputStream = null;
        try {
            localInputStream = new FileInputStream(pFileUrl);
            byte[] buf = new byte[1024];
            int len;
            UniversalDetector detector = new UniversalDetector();

            // Feeds 1 KB blocks until the stream ends or the detector is done. No detected charset
            // falls back to UTF-8.
            while ((len = localInputStream.read(buf)) > 0 && !detector.isDone()) {
                detector.handleData(buf, 0, len);
            }

            detector.dataEnd();
            String code = detector.getDetectedCharset();
            if (code != null) {
                setLyricFile(pContext, pFileUrl, code);
            } else {
                setLyricFile(pContext, pFileUrl, "UTF-8");
            }

            detector.reset();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        } finally {
            try {
                if (localInputStream != null) {
                    localInputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public void setLyricFile(Context pContext, File pFileUrl, String pCode) {
        if (pFileUrl == null || !pFileUrl.exists()) {
            invalidateView();
            return;
        }

        try {
            setupLyricResource(pContext, new FileInputStream(pFileUrl), pCode);
            if (mLyricInfo == null) {
                invalidateView();
                return;
            }

            for (int i = 0; i < mLyricInfo.songLines.size(); i++) {
                StaticLayout sLayout = new StaticLayout(mLyricInfo.songLines.get(i).content, mTextPaint,
                        (int) getRawSize(UNITS_MILLISECOND, DEFAULT_MAX_LENGTH),
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

                if (sLayout.getLineCount() > 1) {
                    Log.d(TAG, "mEnableLineFeed = " + mEnableLineFeed);
                    mEnableLineFeed = true;
                    mExtraHeight += mTextHeight * (sLayout.getLineCount() - 1);
                }
                mLineFeedRecord.add(i, mExtraHeight);
            }
        } catch (FileNotFoundException localFileNotFoundException) {
            localFileNotFoundException.printStackTrace();
        }
    }

    public void setOnHideEffectsWhenClick(Camera2VideoFragment pCameraFragment) {
        mCameraFragmentRef = pCameraFragment;
    }

    public void setOnPlayerClickListener(OnPlayerClickListener pListener) {
        mClickListener = pListener;
    }

    /**
     * Non-positive factors are ignored and the previous factor is kept.
     */
    public void setScaleFactor(float s) {
        if (s <= 0f)
            return;

        mScaleFactor = s;
    }

    /**
     * False shows the song name and artist instead of the lyrics when no line wraps.
     */
    public void setStart(boolean isStarted) {
        this.mIsStarted = isStarted;
    }

    /**
     * Only stores the tablet text size in mTextSize; a null context leaves it unchanged.
     */
    public void setTabletParams(Context context) {
        if (context == null) {
            return;
        }
        mTextSize = Utilities.spToPx(context, DEFAULT_TEXT_SIZE_TABLET);
    }

    /**
     * True when there is no highlighted line, or when its color is white or equals the
     * upcoming-line color. Lines parsed without a duet marker before any marked line keep
     * wordColor -1, which equals Color.WHITE, so they count as white.
     */
    public boolean shouldMuteForCurrentColor() {
        int nCurrentLeft = mCurrentPlayLine - 1;
        if (nCurrentLeft >= 0 && nCurrentLeft < mLyricInfo.songLines.size()) {
            int color = mLyricInfo.songLines.get(mCurrentPlayLine - 1).color;

            if (color == Color.WHITE) {
                return true;
            }

            if (color == mNextLyricsColor) {
                return true;
            }

            return false;
        }

        return true;
    }
}
