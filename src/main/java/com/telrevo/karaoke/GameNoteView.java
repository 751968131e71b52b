/*
 * Draws a karaoke pitch game: a lane of coins sampled from the song's notes scrolls left while a
 * character sprite follows the singer's pitch, with hit bursts, combo labels and a hit counter.
 * init() turns the start, duration and height arrays into parallel coin arrays. moveView() takes
 * timed pitch samples, bridges short mutes with the last pitch, then under mutex calls
 * updateView(). updateView() scores the active note, interpolates currentHeight from the samples
 * fed through setAmplitudeData(), and marks coins hit. onDraw() reads that shared state, taking
 * the same mutex for the coin lane, and loadAnimation() must have supplied the frame lists first.
 */
package com.telrevo.karaoke;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public class GameNoteView extends BaseNoteView {

    /**
     * Frame lists are static, so every instance shares them and loadAnimation replaces them all;
     * each m_n...Num beside them is a frame index that onDraw advances once per draw and wraps by
     * the list size.
     */
    public static List<Bitmap> back_bg_list = new ArrayList<>();
    public int         m_nBackBgNum = 0;

    public static List<Bitmap> character_list = new ArrayList<>();
    public static List<Bitmap> character_hit_list = new ArrayList<>();
    public static List<Bitmap> character_combo_good = new ArrayList<>();
    public static List<Bitmap> character_combo_perfect = new ArrayList<>();
    public int         m_nCharacterNum = 0;

    public static List<Bitmap> note_list = new ArrayList<>();
    public static List<Bitmap> note_hit_list = new ArrayList<>();
    public static List<Bitmap> note_hit_perfect_list = new ArrayList<>();
    public static List<Bitmap> note_hit_combo_good_list = new ArrayList<>();
    public static List<Bitmap> note_hit_combo_perfect_list = new ArrayList<>();

    public static List<Bitmap> special_note_list = new ArrayList<>();
    public static List<Bitmap> special_note_hit_list = new ArrayList<>();

    public int         m_nNoteNum = 0;
    public int         m_nSpecialNoteNum = 0;
    public int         m_nScoreNoteNum = 0;

    public static List<Bitmap> text_combo_good = new ArrayList<>();
    public static List<Bitmap> text_combo_perfect = new ArrayList<>();
    public int         m_nTextNum = 0;

    public static Bitmap static_bg = null;
    private boolean m_bAudioOnlyMode = false;

    /**
     * Parallel per-coin arrays, filled by init only up to g_nTotalCoinCount: coin_pos in seconds,
     * coin_height as a pitch row, coin_flag true while not yet hit, coin_hit_type the best
     * match_state reached (1 means none), coin_hit_animation the next hit frame or -1 while no
     * burst runs.
     */
    public static boolean[] coin_flag = null;
    public static float[] coin_pos = null;
    public static float[] coin_height = null;
    public int[] coin_hit_type = null;
    public int[] coin_hit_animation = null;
    public static boolean[] coin_spcial_flag = null;
    private static final int COIN_COUNT_ON_PAGE = 17;
    /**
     * Number of coins already hit, recounted on every updateView and drawn as the counter text.
     */
    public int m_nCoinCount = 0;
    public static int g_nTotalCoinCount = 0;

    /**
     * One entry per updateView call holding time, match state and drawn pitch; init empties it.
     */
    public static List<GameNote> note_history = new ArrayList<>();
    public class GameNote {
        public GameNote(long timestamp, int match_state, float currentHeight) {
            this.timestamp = timestamp;
            this.match_state = match_state;
            this.currentHeight = currentHeight;
        }

        public long timestamp;
        public int match_state;
        public float currentHeight;
    }

    /**
     * Per note: score stays -1 until the note is sung, then keeps the best of 0, 1 or 3; combo
     * holds 5, 2, 1 or 0 from the last five notes, and stays 0 for the first four notes.
     */
    public int [] score = null;
    public int[] combo = null;
    /**
     * 1 means no hit, 2 a hit, 3 a good combo, 4 a perfect combo; calculateSubScore sets it and
     * both coin hits and sprite choice read it.
     */
    public int match_state = 0;

    /**
     * Static layout values shared by every instance; onDraw derives all vertical positions from
     * m_nViewHeight and m_nBottomHeight.
     */
    public static int m_nVideoWidth = 0;
    public static int m_nViewHeight = 0;
    public static int m_nBottomHeight = 0;


    private TextPaint mTextPaint;
    private float m_fTextSize = 0.0f;
    private float SHADOW_RADIUS = 5.0f;	// 影のボケ幅
    private float SHADOW_DX = 0;		// 影のX方向距離
    private float SHADOW_DY = 0;		// 影のY方向距離
    private int SHADOW_COLOR = Color.BLACK; // 影の色
    private boolean   m_bMoveFlag = false;

    /**
     * Pitch interpolation state: setAmplitudeData stores the previous voiced pitch as the base and
     * the step to the new one as the diff, and updateView ramps currentHeight from base towards
     * base plus diff across calcTimeInterval milliseconds.
     */
    public float prevSingerHeight = 0.0f;
    public float baseSingerHeight = 0.0f;
    public float diffSingerHeight = 0.0f;
    public long     prevCalcTime = 0;
    public long     calcTimeInterval = 200;
    public float  currentHeight = 0;



    public GameNoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initMyView(context);
    }

    public GameNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initMyView(context);
    }

    public GameNoteView(Context context) {
        super(context);

        initMyView(context);
    }

    /**
     * Converts a value in a TypedValue unit to pixels with the display metrics, using system
     * resources when the view has no context.
     */
    private float getRawSize(int unit, float value) {
        Context c = getContext();
        Resources r;
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        return TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
    }
    
    /**
     * Paint for the hit counter: white, anti-aliased, with a black shadow blurred 5 px and no
     * offset, at 24 sp in pixels; m_fTextSize keeps that size so onDraw can centre the text
     * vertically.
     */
    @Override
    public void initMyView(Context context) {
        // コンストラクタでテキストのスタイルを設定する
        mTextPaint = new TextPaint();
        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, SHADOW_COLOR);
        mTextPaint.setColor(Color.WHITE);
        m_fTextSize = getRawSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mTextPaint.setTextSize(m_fTextSize);
    }

    public void setMoveFlag(boolean bFlag) { m_bMoveFlag = bFlag; }
    public void setAudioOnlyMode(boolean bFlag) { m_bAudioOnlyMode = bFlag; }

    /**
     * Stores every list as passed and resets all frame counters, so each animation starts again at
     * frame 0; onDraw checks sizes, so an empty list simply draws nothing.
     */
    public void loadAnimation(List<Bitmap> backBgList, List<Bitmap> characterList, List<Bitmap> characterHitList,
                              List<Bitmap> characterComboGood, List<Bitmap> characterComboPerfect, List<Bitmap> noteList,
                              List<Bitmap> noteHitList, List<Bitmap> noteHitPerfectList, List<Bitmap> noteHitComboGoodList,
                              List<Bitmap> noteHitComboPerfectList, List<Bitmap> specialNoteList,
                              List<Bitmap> specialNoteHitList, List<Bitmap> textComboGood, List<Bitmap> textComboPerfect,
                              Bitmap staticBg) {
        back_bg_list = backBgList;
        character_list = characterList;
        character_hit_list = characterHitList;
        character_combo_good = characterComboGood;
        character_combo_perfect = characterComboPerfect;
        static_bg = staticBg;
        m_nBackBgNum = 0;
        m_nCharacterNum = 0;

        note_list = noteList;
        note_hit_list = noteHitList;
        note_hit_perfect_list = noteHitPerfectList;
        note_hit_combo_good_list = noteHitComboGoodList;
        note_hit_combo_perfect_list = noteHitComboPerfectList;
        special_note_list = specialNoteList;
        special_note_hit_list = specialNoteHitList;
        m_nNoteNum = 0;
        m_nSpecialNoteNum = 0;
        m_nScoreNoteNum = 0;

        text_combo_good = textComboGood;
        text_combo_perfect = textComboPerfect;
        m_nTextNum = 0;
    }

    /**
     * Rebuilds note scores and coins after the base init. With no notes every array becomes empty
     * and the coin count zero, so the drawing and hit loops run no iterations.
     */
    @Override
    public void init() {
        super.init();
        note_history.clear();

        if (start == null || start.length < 1) {
            coin_pos = new float[0];
            coin_height = new float[0];
            coin_flag = new boolean[0];
            coin_hit_type = new int[0];
            coin_hit_animation = new int[0];
            coin_spcial_flag = new boolean[0];
            score = new int[0];
            combo = new int[0];
            g_nTotalCoinCount = 0;

            return;
        }

        score = new int[start.length];
        combo = new int[start.length];
        for (int i = 0; i < start.length; i++) {
            score[i] = -1;
        }

        // The song ends at the last entry's start plus duration, plus one second. The step is
        // about 3/17 s, so a 3000 ms view width holds about 17 coin slots. Example: last note at
        // 10 s lasting 2 s gives 13 s, 13 / 0.17647058 ≈ 73.7, so 74 slots, enough for every step
        // from start[0].
        float fTotalDuration = start[start.length - 1] + duration[duration.length - 1] + 1.0f;
        int nCoinNum = (int) ((fTotalDuration)/(0.17647058f) + 1);
        coin_pos = new float[nCoinNum];
        coin_height = new float[nCoinNum];
        coin_flag = new boolean[nCoinNum];
        coin_hit_type = new int[nCoinNum];
        coin_hit_animation = new int[nCoinNum];
        coin_spcial_flag = new boolean[nCoinNum];

        final int nSpecialCoinOffset = 5;   // SP note offset
        final int nSpecialCoinRandMax = 15; // SP note range
        // (int)(random * 15) is 0 to 14, so the first special coin index is 5 to 19, and each
        // later special lands 5 to 19 coins after the previous one.
        int nRand = (int) (Math.random() * nSpecialCoinRandMax) + nSpecialCoinOffset;
        int nSpecialNum = nRand, nCoinCount = 0;

        // At each step the first note whose start-to-end span contains the time gives the coin
        // height; steps in gaps make no coin, so coins are packed at the front of the arrays with
        // nCoinCount as their count.
        for (float fTime = start[0]; fTime < fTotalDuration; fTime += 0.17647058f) {
            boolean bTargetExist = false;
            float fHeight = 0.0f;

            for (int nIndex = 0; nIndex < start.length; nIndex++) {
                float fStartTime = start[nIndex];
                float fEndTime = fStartTime + duration[nIndex];
                if (fStartTime <= fTime && fTime <= fEndTime) {
                    fHeight = height[nIndex];
                    bTargetExist = true;
                    break;
                }
            }
            if (bTargetExist) {

                coin_pos[nCoinCount] = fTime;
                coin_height[nCoinCount] = fHeight;
                coin_flag[nCoinCount] = true;
                // Hit type 1 means not hit yet, so any later match_state above 1 upgrades it.
                coin_hit_type[nCoinCount] = 1;

                // Compared against the packed coin index, so gaps between notes do not use up
                // special slots.
                if (nSpecialNum == nCoinCount) {
                    coin_spcial_flag[nCoinCount] = true;
                    nSpecialNum += (int) (Math.random() * nSpecialCoinRandMax) + nSpecialCoinOffset;
                } else {
                    coin_spcial_flag[nCoinCount] = false;
                }

                coin_hit_animation[nCoinCount] = -1;
                nCoinCount++;
            }
        }
        g_nTotalCoinCount = nCoinCount;
    }

    /**
     * Samples before coin_delay are dropped and later times shifted so they line up with coin
     * times. In length mode 1 the given pitch is replaced by the height of the note covering the
     * current time.
     */
    @Override
    public void moveView(long nTime, int nHeight, int nLenMode, int nNoteCode) {
        if (nTime < coin_delay) return;

        nTime -= coin_delay;
        m_bMoveFlag = true;

        if (nLenMode == 1) {
            if (start != null) {
                for (int nIndex = 0; nIndex < start.length; nIndex++) {
                    long nStartTime = (long) (1000 * start[nIndex]);
                    long nEndTime = (long) (1000 * (start[nIndex] + duration[nIndex]));
                    if (nStartTime <= nTime && nTime <= nEndTime) {
                        nHeight = (int) height[nIndex];
                        break;
                    }
                }
            }
        }

        // Cleared on every call, so only the mute branch below can turn silence on for this
        // sample.
        silent_mode = false;

        // Note code -1 means no pitch: the first muted sample records the time and holds the last
        // pitch, further ones within 1000 ms keep holding it, and later ones switch to silent
        // mode. A voiced sample stores its pitch and resets lastMuteTime to -1.
        if (nNoteCode == -1) {
            long nCurrentTime = System.currentTimeMillis();

            if (0 < lastMuteTime) {
                if (nCurrentTime - lastMuteTime > 1000) {
                    silent_mode = true;
                } else {
                    nHeight = m_nLastAmplitude;
                }
            } else {
                lastMuteTime = nCurrentTime;
                nHeight = m_nLastAmplitude;
            }
        } else {
            m_nLastAmplitude = nHeight;
            lastMuteTime = -1;
        }

        Log.d("SlientMode", silent_mode + "," + nNoteCode);

        // Updating under mutex keeps onDraw from reading coin arrays halfway through an update;
        // notifyAll wakes any thread waiting on mutex.
        synchronized(mutex) {
            updateView(nHeight, nTime);

            mutex.notifyAll();
        }
    }

    /**
     * Records a delay-shifted sample; when voiced, the previous pitch becomes the base and the
     * step to this pitch the diff, and when muted the diff is 0 so currentHeight holds at the
     * base. The interval is the time since the previous call.
     */
    public void setAmplitudeData(long nTime, int nHeight, int nShortHeight, int nNoteCode) {
        if (nTime < coin_delay) return;

        nTime -= coin_delay;
        amplitudeData.add(new AmplitudeData(nTime, nHeight, nShortHeight));

        // catch amplitude raise time
        if (0 <= nNoteCode) {
            float fSingerHeight = nHeight;
            diffSingerHeight = fSingerHeight - prevSingerHeight;
            baseSingerHeight = prevSingerHeight;
            prevSingerHeight = fSingerHeight;
        } else {
            diffSingerHeight = 0.0f;
        }

        calcTimeInterval = nTime - prevCalcTime;
        prevCalcTime = nTime;
    }

    /**
     * The first argument is stored as m_nViewHeight and the second as m_nBottomHeight, both read
     * by onDraw.
     */
    public void setViewSize(int nWidth, int nHeight) {
        m_nViewHeight = nWidth;
        m_nBottomHeight = nHeight;
    }

    public void startVideoRecord() {
    }

    public void stopVideoRecorder() {
    }

    /**
     * Does nothing before init has built the coin arrays. Scoring runs first so match_state is
     * current when coins are tested.
     */
    public void updateView(int nHeight, long nTime) {
        if (coin_pos == null) return;

        calculateSubScore(nHeight, nTime);

        // Example: base 20, diff 4, interval 200 ms, 50 ms after the last sample gives 20 + 4 * 50
        // / 200 = 21; past the interval it stays at 24.
        if (nTime - prevCalcTime <= calcTimeInterval) {
            currentHeight = baseSingerHeight + diffSingerHeight * (nTime - prevCalcTime) / calcTimeInterval;
        } else {
            currentHeight = baseSingerHeight + diffSingerHeight;
        }

        {
            int nHitCount = 0;

            match_flag = false;
            for (int nIndex = 0; nIndex < g_nTotalCoinCount; nIndex++) {
                // A coin is hit when the state is above 1, the current time is 0 to 69 ms past the
                // coin time and the pitch is within 2 rows. The hit type only ever rises, and each
                // rise restarts its burst at frame 0. nHitCount counts every hit coin, earlier
                // ones included.
                if (match_state > 1 && 0 <= nTime - coin_pos[nIndex] * 1000 && nTime - coin_pos[nIndex] * 1000 < 70 && Math.abs(coin_height[nIndex] - currentHeight) < 2.0f) {
                    coin_flag[nIndex] = false;
                    if (match_state > coin_hit_type[nIndex]) {
                        coin_hit_type[nIndex] = match_state;
                        coin_hit_animation[nIndex] = 0;
                    }
                    match_flag = true;
                    Log.d("MatchState", String.format("i = %d, Coin Height = %f, User Note = %d", nIndex, coin_height[nIndex], nHeight));
                }
                if (!coin_flag[nIndex]) {
                    ++nHitCount;
                }
            }
            m_nCoinCount = nHitCount;
        }

        // onDraw scrolls the lane by this time.
        m_lnTime = nTime;

        // Applied after coin matching, so silence only affects the recorded history and where the
        // character is drawn.
        if (silent_mode) {
            currentHeight = -1;
        }

        Log.d("SlientMode", silent_mode + "," + currentHeight);
        note_history.add(new GameNote(nTime, match_state, currentHeight));

        invalidateView();
    }

    /**
     * Scores the first note covering nTime: a pitch difference under 1 row gives 3, under 2 gives
     * 1, otherwise 0, keeping the best so far. For note index 4 and up, the window of that note
     * and the four before sets combo, skipping unsung notes: 5 if all are 3, 2 if any is below 3,
     * 1 if any is 0. Example: scores 3, 3, -1, 1, 3 give combo 2 and match_state 3.
     */
    private void calculateSubScore(int nHeight, long nTime) {
        match_state = 1;
        if (start == null || duration == null) return;
        for (int i = 0; i < start.length; i++) {
            long nStartTime = (long) (1000 * start[i]);
            long nEndTime = (long) (1000 * (start[i] + duration[i]));
            if (nStartTime <= nTime && nTime <= nEndTime) {
                if (score != null && score.length == start.length) {
                    int iSub = (int) Math.abs(nHeight - height[i]);
                    if (iSub < 1) {
                        score[i] = Math.max(3, score[i]);
                    } else if (iSub < 2) {
                        score[i] = Math.max(1, score[i]);
                    } else {
                        score[i] = Math.max(0, score[i]);
                    }
                    int iCombo = 0;
                    if (i >= 4) {
                        iCombo = 5;
                        for (int iStart = i - 4; iStart <= i; iStart++) {
                            if (score[iStart] == -1) continue;
                            if (score[iStart] < 3) iCombo = Math.min(2, iCombo);
                            if (score[iStart] < 1) iCombo = Math.min(1, iCombo);
                        }
                        combo[i] = iCombo;
                    }
                    if (iCombo == 5) {
                        match_state = 4;
                    } else if (iCombo == 2) {
                        match_state = 3;
                    } else if (score[i] > 0) {
                        // Without a combo, any nonzero score still counts as a plain hit; a zero
                        // score leaves match_state at 1.
                        match_state = 2;
                    }
                    Log.d("MatchState", String.format("i = %d, Note = %d, Height = %d, score = %d, combo = %d, match_state = %d", i, nHeight, (int) height[i], score[i], iCombo, match_state));
                }
                // Only the first covering note is scored, even when the score array size does not
                // match.
                return;
            }
        }
    }

    /**
     * Averages score times combo over sung notes lying wholly inside the range. A note peaks at 3
     * * 5 = 15, so the result scales to 0 to 1000. Example: 3 * 5 and 1 * 2 sum to 17, giving
     * 17000 / 30 = 566 in integer division; no notes in range gives 0.
     */
    public int calculateScore(long nStartTime, long nEndTime) {
        int nSum = 0, nCount = 0;
        if (start != null) {
            for (int i = 0; i < start.length; i++) {
                long nTempStartTime = (long) (1000 * start[i]);
                long nTempEndTime = (long) (1000 * (start[i] + duration[i]));
                if (nStartTime <= nTempStartTime && nTempEndTime <= nEndTime) {
                    if (score[i] >= 0) {
                        nSum += score[i] * combo[i];
                        nCount++;
                    }
                }
            }
        }
        if (nCount < 1) return 0;
        return (nSum * 1000) / (nCount * 15);
    }

    /**
     * Layout: the top quarter is an offset, a third of the rest above the bottom strip is the
     * character box size, and what remains splits into 38 pitch rows drawn at (37 - pitch) * row +
     * box / 2 + offset. Example: height 800, bottom 100 gives offset 200, box ≈ 166.7, row ≈ 8.77,
     * so pitch 37 sits at y ≈ 283.3.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // calculate draw position
        float fOffsetY = m_nViewHeight * 0.25f;
        float fDrawableHeight = m_nViewHeight - fOffsetY;
        float fAcousticSize = (fDrawableHeight - m_nBottomHeight) / 3;
        float fRowSize = (fDrawableHeight - fAcousticSize - m_nBottomHeight) / 38;
        int nWidth = getWidth();
        m_nVideoWidth = getWidth();
        float fNoteWidth = 0;

        // draw background
        if (static_bg != null && m_bAudioOnlyMode) {
            canvas.drawBitmap(static_bg, null, new RectF(0, 0, getWidth(), m_nViewHeight), null);
        }

        // One frame per draw, scaled to the full width at its aspect ratio and aligned to the
        // view's bottom edge.
        if (back_bg_list.size() > 0) {
            m_nBackBgNum %= back_bg_list.size();
            Bitmap backBgItem = back_bg_list.get(m_nBackBgNum);
            m_nBackBgNum++;
            float fTempHeight = (backBgItem.getHeight() * nWidth) / backBgItem.getWidth();
            float fPosY = m_nViewHeight - fTempHeight;
            canvas.drawBitmap(backBgItem, null, new RectF(0, fPosY, nWidth, m_nViewHeight), null);
        }

        // draw notes
        canvas.save();
        // A coin at t ms sits at t * width / 3000, shifted left by the current time, so the coin
        // due now is at the character box's right edge and the lane moves one view width every 3
        // seconds.
        canvas.translate(fAcousticSize + (-m_lnTime * nWidth) / 3000, 0);

        synchronized(mutex) {
            // Unhit normal coins share this draw's frame, drawn as squares three rows high; the
            // frame width is kept for scaling hit bursts.
            if (note_list.size() > 0) {
                m_nNoteNum %= note_list.size();
                Bitmap noteItem = note_list.get(m_nNoteNum);
                m_nNoteNum++;
                fNoteWidth = noteItem.getWidth();
                float fTempHeight = (fRowSize * 3);

                if (coin_pos != null) {
                    for (int nIndex = 0; nIndex < g_nTotalCoinCount; nIndex++) {
                        if (!coin_flag[nIndex] || coin_spcial_flag[nIndex]) continue;

                        long nTime = (long) (1000 * coin_pos[nIndex]);
                        float fY = coin_height[nIndex];
                        float fX = (nTime * nWidth) / 3000;
                        float fPosY = ((37 - fY) * fRowSize) + (fAcousticSize / 2) + fOffsetY;

                        if (nIndex == 0) {
                            Log.d("COIN_POS", "time = " + m_lnTime + ", Width = " + nWidth + ", X = " + (-m_lnTime * nWidth / 3000) + ", Start = " + nTime + ", Left = " + fX);
                        }
                        canvas.drawBitmap(noteItem, null, new RectF(fX, fPosY - fTempHeight / 2, fX + fTempHeight, fPosY + fTempHeight / 2), null);
                    }
                }
            }
            // Unhit special coins follow the same placement and size with their own frame cycle.
            if (special_note_list.size() > 0) {
                m_nSpecialNoteNum %= special_note_list.size();
                Bitmap noteItem = special_note_list.get(m_nSpecialNoteNum);
                m_nSpecialNoteNum++;
                if (coin_pos != null) {
                    for (int nIndex = 0; nIndex < g_nTotalCoinCount; nIndex++) {
                        if (!coin_flag[nIndex] || !coin_spcial_flag[nIndex]) continue;

                        long nTime = (long) (1000 * coin_pos[nIndex]);
                        float fY = coin_height[nIndex];
                        float fX = (nTime * nWidth) / 3000;
                        float fPosY = ((37 - fY) * fRowSize) + (fAcousticSize / 2) + fOffsetY;
                        float fTempHeight = (fRowSize * 3);
                        canvas.drawBitmap(noteItem, null, new RectF(fX, fPosY - fTempHeight / 2, fX + fTempHeight, fPosY + fTempHeight / 2), null);
                    }
                }
            }

            // Bursts advance only while samples are arriving: each coin with a frame index steps
            // one frame per draw until its list runs out. Special coins use the special list,
            // others the list for their hit type, and type 1 has none. Frames are scaled by their
            // width over the note frame width and centred on the coin box.
            if (coin_hit_animation != null && m_bMoveFlag) {
                for (int nIndex = 0; nIndex < g_nTotalCoinCount; nIndex++) {
                    if (!coin_flag[nIndex] && !(coin_hit_animation[nIndex] >= 0)) {
                        Log.d("HitType1", nIndex + ": " + coin_hit_animation[nIndex]);
                    }
                    if (!(coin_hit_animation[nIndex] >= 0)) continue;
                    long nTime = (long) (1000 * coin_pos[nIndex]);
                    float fY = coin_height[nIndex];
                    float fX = (nTime * nWidth) / 3000;
                    float fPosY = ((37 - fY) * fRowSize) + (fAcousticSize / 2) + fOffsetY;
                    float fTempHeight = (fRowSize * 3);
                    RectF hitArea = new RectF(fX, fPosY - fTempHeight / 2, fX + fTempHeight, fPosY + fTempHeight / 2);
                    List<Bitmap> hitBmpList = null;
                    if (coin_spcial_flag[nIndex]) {
                        hitBmpList = special_note_hit_list;
                    } else {
                        switch (coin_hit_type[nIndex]) {
                            case 4:
                                hitBmpList = note_hit_combo_perfect_list;
                                break;
                            case 3:
                                hitBmpList = note_hit_combo_good_list;
                                break;
                            case 2:
                                hitBmpList = note_hit_list;
                                break;
                            default:
                                break;
                        }
                    }
                    if (hitBmpList != null && coin_hit_animation[nIndex] < hitBmpList.size()) {
                        Bitmap hitItem = hitBmpList.get(coin_hit_animation[nIndex]);
                        float fHitWidth = hitItem.getWidth();
                        float fRatio = fHitWidth / fNoteWidth;
                        // fNoteWidth stays 0 when note_list is empty, so no burst is drawn, yet
                        // the frame index still advances.
                        if (fNoteWidth > 0) {
                            canvas.drawBitmap(hitItem, null, new RectF(hitArea.centerX() - (hitArea.width() * fRatio) / 2, hitArea.centerY() - (hitArea.height() * fRatio) / 2, hitArea.centerX() + (hitArea.width() * fRatio) / 2, hitArea.centerY() + (hitArea.height() * fRatio) / 2), null);
                        }
                        coin_hit_animation[nIndex]++;
                    } else if (hitBmpList == null || hitBmpList.size() < 3) {
                        Log.d("HitType2", nIndex + ": " + coin_hit_type[nIndex]);
                    }
                }
            }
        }
        canvas.restore();

        // The character uses the list for the current match state, falling back to the idle list
        // when that list is empty; it is a square of box size at the left edge, centred on the
        // currentHeight row.
        List<Bitmap> charItemList = null;
        if (match_state == 4 && character_combo_perfect.size() > 0) {
            charItemList = character_combo_perfect;
        } else if (match_state == 3 && character_combo_good.size() > 0) {
            charItemList = character_combo_good;
        } else if (match_state == 2 && character_hit_list.size() > 0) {
            charItemList = character_hit_list;
        } else {
            charItemList = character_list;
        }

        if (charItemList.size() > 0) {
            float fPosX = 0;
            float fPosY = ((37 - currentHeight) * fRowSize) + (fAcousticSize / 2) + fOffsetY;
            float fWidth = fAcousticSize;
            float fHeight = fAcousticSize;
            m_nCharacterNum %= charItemList.size();
            canvas.drawBitmap(charItemList.get(m_nCharacterNum), null, new RectF(fPosX, fPosY - fHeight / 2, fPosX + fWidth, fPosY + fHeight / 2), null);
            m_nCharacterNum++;
        }

        // Combo labels appear only for states 3 and 4, drawn right of the character, box-width
        // wide with height from their aspect ratio and bottom on the top of the character box.
        List<Bitmap> imageList = null;
        if (match_state == 4 && text_combo_perfect.size() > 0) {
            imageList = text_combo_perfect;
        } else if (match_state == 3 && text_combo_good.size() > 0) {
            imageList = text_combo_good;
        }

        if (imageList != null && imageList.size() > 0) {
            float fPosX = fAcousticSize;
            float fPosY = ((37 - currentHeight) * fRowSize) + (fAcousticSize / 2) + fOffsetY;
            float fHeight = fAcousticSize;
            Bitmap labelItem = imageList.get(m_nTextNum %= imageList.size());
            float fLabelHeight = (fHeight * labelItem.getHeight()) / labelItem.getWidth();
            canvas.drawBitmap(labelItem, null, new RectF(fPosX, fPosY - fHeight / 2 - fLabelHeight, fPosX + fHeight , fPosY - fHeight / 2), null);
            m_nTextNum++;
        }

        // The counter shows once samples have arrived: a coin frame four rows square near the
        // bottom, then the hit count six rows to its right, with the baseline lowered by half the
        // text size to centre it on the icon.
        if (m_bMoveFlag) {
            float fPosX = fAcousticSize / 8;
            float fPosY = fDrawableHeight - m_nBottomHeight / 3 + fOffsetY;
            if (note_list.size() > 0) {
                m_nScoreNoteNum %= note_list.size();
                Bitmap noteItem = note_list.get(m_nScoreNoteNum);
                m_nScoreNoteNum++;
                float fTempHeight = (fRowSize * 4);
                canvas.drawBitmap(noteItem, null, new RectF(fPosX, fPosY - fTempHeight / 2, fPosX + fTempHeight, fPosY + fTempHeight / 2), null);
            }

            canvas.drawText(m_nCoinCount + "", fPosX + (fRowSize * 6), fPosY + (m_fTextSize / 2), mTextPaint);
        }
    }
}
