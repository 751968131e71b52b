/*
 * Turns a song's note list into a timeline of collectible coins, scores a singer's pitch against
 * the notes, and renders a scrolling note game frame by frame into an MP4 file. setSongInfo stores
 * the note arrays and calls init, which samples coins along the notes. loadAnimation supplies the
 * bitmap sequences that drawCanvas cycles through. saveVideo drives everything: for each recorded
 * note it feeds setAmplitudeData, then moveView → updateView → calculateSubScore, which update the
 * shared coin arrays, match_state and currentHeight that drawCanvas reads. calculateScore later
 * sums the per-note scores left behind.
 */
package com.telrevo.karaoke.filter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Surface;
import android.view.TextureView;

import com.telrevo.karaoke.GameNoteView;

import java.util.ArrayList;
import java.util.List;

public class GameNoteFilter {
    /**
     * Milliseconds spanned by one video width: drawCanvas maps time t to x = t * width / 3000, so
     * at width 1080 one second is 360 px.
     */
    public static final long TOTAL_DURATION = 3000; // 3s
    private static final int COIN_COUNT_ON_PAGE = 17;
    public TextureView textureView;
    /**
     * Each bitmap list is an animation; drawCanvas shows one frame per call, picking it with a
     * counter taken modulo the list size.
     */
    public List<Bitmap> back_bg_list = new ArrayList<>();
    public List<Bitmap> character_list = new ArrayList<>();
    public List<Bitmap> character_hit_list = new ArrayList<>();
    public List<Bitmap> character_combo_good = new ArrayList<>();
    public List<Bitmap> character_combo_perfect = new ArrayList<>();

    /**
     * note_list is drawn for unhit regular coins and for the score icon; the hit lists are chosen
     * per coin by coin_hit_type.
     */
    public List<Bitmap> note_list = new ArrayList<>();
    public List<Bitmap> note_hit_list = new ArrayList<>();
    public List<Bitmap> note_hit_perfect_list = new ArrayList<>();
    public List<Bitmap> note_hit_combo_good_list = new ArrayList<>();
    public List<Bitmap> note_hit_combo_perfect_list = new ArrayList<>();

    public List<Bitmap> special_note_list = new ArrayList<>();
    public List<Bitmap> special_note_hit_list = new ArrayList<>();

    public List<Bitmap> text_combo_good = new ArrayList<>();
    public List<Bitmap> text_combo_perfect = new ArrayList<>();
    public Bitmap static_bg = null;

    /**
     * Frame counters for the lists above; each is reduced modulo its list size before use, so a
     * shorter replacement list cannot be indexed past its end.
     */
    public int m_nBackBgNum = 0;
    public int m_nCharacterNum = 0;
    public int m_nNoteNum = 0;
    public int m_nSpecialNoteNum = 0;
    public int m_nScoreNoteNum = 0;
    public int m_nTextNum = 0;
    /**
     * Time in ms of the last updateView; drawCanvas scrolls the coin layer by this amount.
     */
    public long m_lnTime = 0;
    private TextPaint mTextPaint;

    /**
     * Parallel per-note arrays: start and duration are in seconds (multiplied by 1000 wherever
     * they are compared with ms times) and height is a pitch row. init takes the first entry as
     * the song start and the last as its end, so entries are expected in time order.
     */
    public float[] start = null;
    public float[] duration = null;
    public float[] height = null;

    /**
     * Parallel coin arrays sized in init; only the first m_nTotalCoinCount entries are filled.
     * coin_flag true means not yet hit, coin_hit_type starts at 1 and only rises, and
     * coin_hit_animation is -1 when idle or else the next hit-frame index.
     */
    public float[] coin_pos = null;
    public float[] coin_height = null;
    public boolean[] coin_flag = null;
    public int[] coin_hit_type = null;
    public int[] coin_hit_animation = null;
    public boolean[] coin_spcial_flag = null;
    public int m_nTotalCoinCount = 0;
    /**
     * Per-note score is -1 until the note is sung, then 0, 1 or 3; combo is 0, 1, 2 or 5 and is
     * set only for notes with index 4 or more.
     */
    public int[] score = null;
    public int[] combo = null;

    public Context context;
    /**
     * The last two amplitude samples and the time between them; updateView interpolates
     * currentHeight from these.
     */
    public float prevSingerHeight = 0;
    public float baseSingerHeight = 0;
    public float diffSingerHeight = 0;
    public long prevCalcTime = 0;
    public long calcTimeInterval = 200; // 0.2 seconds;
    /**
     * Pitch row where the character is drawn; set to -1 in silent mode.
     */
    public float currentHeight = 0f;
    /**
     * Count of coins already hit, shown as the on-screen counter.
     */
    public int m_nCoinCount = 0;
    public boolean match_flag;

    public boolean silent_mode = false;

    /**
     * -1 means no mute is in progress; otherwise the wall-clock ms at which amplitude -1 was first
     * seen.
     */
    public long lastMuteTime = -1;
    public int m_nLastAmplitude = -1;
    /**
     * Frame size in pixels, set by saveVideo before any drawing.
     */
    public int m_nVideoWidth = 0;
    public int m_nViewHeight = 0;
    public int m_nBottomHeight = 0;


    /**
     * 1 by default, 2 for a plain hit, 3 for a good combo, 4 for a perfect combo; set by
     * calculateSubScore and read for coin upgrades and character and text choice.
     */
    public int match_state = 0;
    private float m_fTextSize = 0;
    private float SHADOW_RADIUS = 5.0f;
    private float SHADOW_DX = 0.0f;
    private float SHADOW_DY = 0.0f;
    private int SHADOW_COLOR = Color.BLACK;
    private boolean m_bAudioOnlyMode = false;


    public GameNoteFilter(Context context) {
        this.context = context;

        initFilter();
    }

    /**
     * Prepares the paint for the coin counter: white 15sp text with a black shadow so it stays
     * readable over the video.
     */
    private void initFilter() {
        mTextPaint = new TextPaint();
        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, SHADOW_COLOR);
        mTextPaint.setColor(Color.WHITE);
        m_fTextSize = getRawSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextPaint.setTextSize(m_fTextSize);
    }

    /**
     * Converts a size in the given unit to pixels with the display metrics, falling back to system
     * resources when context is null; for example 15sp with a scale factor of 2 gives 30 px.
     */
    private float getRawSize(int unit, float size) {
        Context c = context;
        Resources r;
        if (null == c) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    }

    /**
     * Builds the coin timeline from the note arrays. With no notes every coin array becomes
     * zero-length, so the draw and match loops simply do nothing.
     */
    public void init() {
        if (start == null || start.length < 1) {
            coin_pos  = new float[0];
            coin_height = new float[0];
            coin_flag = new boolean[0];
            coin_hit_type = new int[0];
            coin_hit_animation = new int[0];
            coin_spcial_flag = new boolean[0];
            score = new int[0];
            combo = new int[0];
            m_nTotalCoinCount = 0;
            return;
        }
        // -1 marks a note as unsung; combo and calculateScore skip such notes.
        score = new int[start.length];
        combo = new int[start.length];
        for (int i = 0; i < start.length; i++) {
            score[i] = -1;
        }
        // The coin timeline runs until one second past the end of the last note.
        float endTime = start[start.length - 1] + duration[duration.length - 1] + 1;
        // coins are spaced 3 s / COIN_COUNT_ON_PAGE apart
        int coin_count = (int)(endTime / 0.17647058f + 1);
        coin_pos = new float[coin_count];
        coin_height = new float[coin_count];
        coin_flag = new boolean[coin_count];
        coin_hit_type = new int[coin_count];
        coin_hit_animation = new int[coin_count];
        coin_spcial_flag = new boolean[coin_count];
        float time = start[0];
        int cnt = 0;

        // First special coin index, a random value from 5 to 19; each special coin schedules the
        // next one 5 to 19 placed coins later.
        int specialCoinIdx = 5 + (int)(Math.random() * 15);
        // Samples every step from the first note start; a sample becomes a coin only if it falls
        // inside some note, taking the first matching note's height, so gaps between notes get no
        // coins.
        while (time < endTime) {
            int i;
            float height_val = 0;
            boolean exist = false;
            for (i = 0; i < start.length; i++) {
                if (start[i] <= time && time <= start[i] + duration[i]) {
                    exist = true;
                    height_val = height[i];
                    break;
                }
            }
            if (exist) {
                coin_pos[cnt] = time;
                coin_height[cnt] = height_val;
                coin_flag[cnt] = true;
                // Type 1 is the unhit baseline, so any match_state above 1 upgrades the coin when
                // it is hit.
                coin_hit_type[cnt] = 1;
                if (specialCoinIdx == cnt) {
                    coin_spcial_flag[cnt] = true;
                    specialCoinIdx += 5 + (int)(Math.random() * 15);
                } else {
                    coin_spcial_flag[cnt] = false;
                }
                coin_hit_animation[cnt] = -1;
                cnt++;
            }
            time += 0.17647058f;
        }

        m_nTotalCoinCount = cnt;
    }

    /**
     * Stores the caller's arrays by reference and rebuilds the coin timeline, which discards any
     * earlier hit progress and scores.
     */
    public void setSongInfo(float[] d_start, float[] d_duration, float[] d_height) {
        start = d_start;
        duration = d_duration;
        height = d_height;
        init();
    }

    /**
     * Stores the animation lists by reference and restarts every frame counter. drawCanvas calls
     * size() on the background, note, special note, character and combo text lists, so these must
     * not be null.
     */
    public void loadAnimation(List<Bitmap> b_list, List<Bitmap> s_list, List<Bitmap> so_list, List<Bitmap> combo_good_list, List<Bitmap> combo_perfect_list, List<Bitmap> n_list, List<Bitmap> h_list, List<Bitmap> h_perfect_list, List<Bitmap> h_combo_good_list, List<Bitmap> h_combo_perfect_list, List<Bitmap> sn_list, List<Bitmap> sn_h_list, List<Bitmap> t_combo_list, List<Bitmap> t_combo_perfect_list, Bitmap static_bg_, TextureView textureView_) {
        back_bg_list = b_list;
        character_list = s_list;
        character_hit_list = so_list;
        character_combo_good = combo_good_list;
        character_combo_perfect = combo_perfect_list;
        static_bg = static_bg_;
        m_nBackBgNum = 0;
        m_nCharacterNum = 0;

        note_list = n_list;
        note_hit_list = h_list;
        note_hit_perfect_list = h_perfect_list;
        note_hit_combo_good_list = h_combo_good_list;
        note_hit_combo_perfect_list = h_combo_perfect_list;

        special_note_list = sn_list;
        special_note_hit_list = sn_h_list;
        textureView = textureView_;
        m_nNoteNum = 0;
        m_nSpecialNoteNum = 0;
        m_nScoreNoteNum = 0;

        text_combo_good = t_combo_list;
        text_combo_perfect = t_combo_perfect_list;
        m_nTextNum = 0;
    }

    /**
     * Only amplitude and time are used: the previous sample becomes the base, the change becomes
     * the diff and the elapsed time becomes the interval. Samples of 10 at 0 ms and then 14 at 250
     * ms give base 10, diff 4 and interval 250.
     */
    public void setAmplitudeData(long time, int amplitude,  int Height, int state) {
        float realHeight = amplitude;
        diffSingerHeight = realHeight - prevSingerHeight;
        baseSingerHeight = prevSingerHeight;
        prevSingerHeight = realHeight;
        calcTimeInterval = time - prevCalcTime;
        prevCalcTime = time;
    }

    /**
     * Resets match_state to 1 before the early returns, so frames outside any note show the
     * default state.
     */
    private void calculateSubScore(int height, long time) {
        match_state = 1;
        if (start == null) return;
        // find the note sung at the given time
        int i = 0;
        for (i = 0; i < start.length; i++) {

            if ((long) (start[i] * 1000) <= time && time <= (long) ((start[i] + duration[i]) * 1000)) {
                break;
            }
        }
        if (i >= start.length) {
            return;
        }
        // The pitch error is truncated to an int: error below 1 scores 3 and error below 2 scores
        // 1. For a note at row 12, singing 13 scores 1. Math.max keeps the best result seen for
        // each note.
        int sub_score = (int)Math.abs((height - this.height[i]));
        if (sub_score < 1) {
            score[i] = Math.max(3, score[i]);
        } else if (sub_score < 2) {
            score[i] = Math.max(1, score[i]);
        } else {
            score[i] = Math.max(0, score[i]);
        }

        // The combo looks at this note and the four before it. It starts at 5, any sung note below
        // 3 caps it at 2, and any scoring 0 caps it at 1. Notes 0 to 3 never get a combo, so they
        // add nothing to calculateScore.
        int combo_num = 0;
        if (i >= 4) {
            combo_num = 5;
            for (int j = i - 4; j <= i; j++) {
                if (score[j] == -1) continue;
                if (score[j] < 3) {
                    combo_num = Math.min(2, combo_num);
                }
                if (score[j] < 1) {
                    combo_num = Math.min(1, combo_num);
                }
            }
            combo[i] = combo_num;
        }
        // A combo of 1 falls through to the score check, so a note scored 3 after a note scored 0
        // still shows as a plain hit, state 2.
        if (combo_num == 5) {
            match_state = 4;
        } else if (combo_num == 2) {
            match_state = 3;
        } else if (score[i] > 0) {
            match_state = 2;
        }
    }

    /**
     * With state 1 the height is replaced by the target height of the note at this time. Amplitude
     * -1 means no input: the last height is held for up to one second, and after that silent_mode
     * is set. Any other amplitude records the height and ends the mute.
     */
    public void moveView(long time, int height, int state, int amplitude) {
        if (state == 1 && start != null) {
            // take the height of the note sung at this time
            for (int i = 0; i < start.length; i++) {
                if ((long) (start[i] * 1000) <= time && time <= (long) ((start[i] + duration[i]) * 1000)) {
                    height = (int)this.height[i];
                    break;
                }
            }
        }
        silent_mode = false;
        if (amplitude == -1) {
            long cur_time = System.currentTimeMillis();
            if (lastMuteTime > 0) {
                if (cur_time - lastMuteTime > 1000) {
                    // muted for more than a second
                    silent_mode = true;
                } else {
                    height = m_nLastAmplitude;
                }
            } else {
                lastMuteTime = cur_time;
                height = m_nLastAmplitude;
            }
        } else {
            m_nLastAmplitude = height;
            lastMuteTime = -1;
        }

        updateView(height, time);
    }

    /**
     * Returns early until init has created the coin arrays.
     */
    public void updateView(int height, long time) {
        if (coin_pos == null) return;

        calculateSubScore(height, time);

        // Linear interpolation between the last two samples: base 10, diff 4 and interval 250 give
        // 12 at 125 ms after the last sample. Later times stay at the latest sample.
        if (time - prevCalcTime <= calcTimeInterval)
            currentHeight = baseSingerHeight + diffSingerHeight * (time - prevCalcTime) / calcTimeInterval;
        else
            currentHeight = baseSingerHeight + diffSingerHeight;
        match_flag = false;
        int cnt = 0;
        // A coin counts as hit only while match_state is above 1, the coin lies 0 to 249 ms ahead
        // of now, and it is within 2 rows of currentHeight, the interpolated amplitude rather than
        // the height argument. A hit restarts the hit animation only when it raises the hit type.
        for (int i   = 0; i < m_nTotalCoinCount; i ++) {
            // set match_flag true if hit some coin

            if (match_state > 1) {
                if (time <= coin_pos[i] * 1000 && coin_pos[i] * 1000 - time < 250) {
                    if (Math.abs(coin_height[i] - currentHeight) < 2) {
                        coin_flag[i] = false;
                        if(match_state > coin_hit_type[i]) {
                            coin_hit_type[i] = match_state;
                            coin_hit_animation[i] = 0;
                        }
                        match_flag = true;
                    }
                }
            }

            // cnt includes coins hit on earlier frames, because their flag stays false.
            if (!coin_flag[i]) cnt ++;
        }

        m_nCoinCount = cnt;
        m_lnTime = time;
        // Applied after matching, so a silent frame still tests coins against the interpolated
        // height but draws the character at row -1.
        if (silent_mode)
            currentHeight = -1;
    }

    /**
     * Layout: the top quarter of the view is reserved, coin_bar_size is a third of the height left
     * after the bottom band, and coin_gap_size is one pitch row. A 1200 px view with a 200 px
     * bottom gives rate 300, bar 233.3 and gap 466.7 / 38 ≈ 12.28.
     */
    private void drawCanvas(Canvas canvas, Bitmap capturedBitmap) {
        float ratio_screen_view = 0.25f;
        float rate = ratio_screen_view * m_nViewHeight;
        float coin_bar_size = (m_nViewHeight - rate - m_nBottomHeight) / 3f;
        float coin_gap_size = (m_nViewHeight - rate - coin_bar_size - m_nBottomHeight) / (27 + 11.f);

        // Clears to transparent first so nothing from the previous frame survives; layers are then
        // drawn from back to front.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (static_bg != null && m_bAudioOnlyMode == true) {
            RectF bRect = new RectF(0, 0, m_nVideoWidth, m_nViewHeight);
            canvas.drawBitmap(static_bg, null, bRect, null);
        }
        if (back_bg_list.size() > 0) {
            m_nBackBgNum = (m_nBackBgNum % back_bg_list.size());
            Bitmap back_bg = back_bg_list.get(m_nBackBgNum );
            m_nBackBgNum ++;
            // Scales the background to full width while keeping its aspect ratio, in integer math:
            // a 720×360 frame at width 1080 becomes 540 px tall, bottom-aligned.
            float back_height = back_bg.getHeight() * m_nVideoWidth / back_bg.getWidth();
            RectF sRect = new RectF(0, m_nViewHeight - back_height, m_nVideoWidth, m_nViewHeight);
            canvas.drawBitmap(back_bg, null, sRect, null);
        }
        if (capturedBitmap != null) {
            RectF sRect = new RectF(0, 0, m_nVideoWidth, m_nViewHeight);
            canvas.drawBitmap(capturedBitmap, null, sRect, null);
        }

        canvas.save();
        // Scrolls the coin layer so that the current time sits at 0.9 bar widths, just inside the
        // character's column. At 6000 ms and width 1080 the layer shifts by -2160 px plus that
        // offset.
        canvas.translate(0.9f * coin_bar_size + -m_lnTime * m_nVideoWidth / TOTAL_DURATION, 0);

        float note_size = 3 * coin_gap_size;
        float note_real_width = 0;

        // One note frame per call is shared by all coins. Its width is kept to scale the hit
        // animations; with an empty note_list the hit animations still advance but are not drawn.
        if (note_list.size() > 0) {

            m_nNoteNum = m_nNoteNum % note_list.size();
            Bitmap bm = note_list.get(m_nNoteNum);
            m_nNoteNum ++;
            note_real_width = bm.getWidth();
            for (int i   = 0; coin_pos != null && i < m_nTotalCoinCount; i ++) {
                if (coin_flag[i] && !coin_spcial_flag[i]) {
                    // The coin time is truncated to whole ms and mapped with long arithmetic: 1.5
                    // s at width 1080 gives x 540.
                    float note_x = (long)(coin_pos[i] * 1000) * m_nVideoWidth / TOTAL_DURATION;
                    // Higher pitch rows are drawn higher: row 37 sits at the top of the lane, half
                    // a bar below the reserved band.
                    float note_y = coin_bar_size / 2.0f + (37 - coin_height[i]) * coin_gap_size + rate;

                    RectF sRect = new RectF(note_x, note_y - note_size / 2.0f, note_x + note_size, note_y + note_size / 2.0f);
                    canvas.drawBitmap(bm, null, sRect, null);
                }
            }
        }

        if (special_note_list.size() > 0) {
            m_nSpecialNoteNum = m_nSpecialNoteNum % special_note_list.size();
            Bitmap bm = special_note_list.get(m_nSpecialNoteNum );
            m_nSpecialNoteNum ++;

            for (int i   = 0; coin_pos != null && i < m_nTotalCoinCount; i ++) {
                if (coin_flag[i] && coin_spcial_flag[i]) {
                    float note_x = (long)(coin_pos[i] * 1000) * m_nVideoWidth / TOTAL_DURATION;
                    float note_y = coin_bar_size / 2.0f + (37 - coin_height[i]) * coin_gap_size + rate;

                    RectF sRect = new RectF(note_x, note_y - note_size / 2.0f, note_x + note_size, note_y + note_size / 2.0f);
                    canvas.drawBitmap(bm, null, sRect, null);
                }
            }
        }

        // Hit animations run even though hit coins are no longer drawn. Special coins always use
        // the special hit list; others pick a list by hit type, and type 1 has none. Each draw
        // advances one frame until the index reaches the list size, after which nothing is drawn.
        for (int i   = 0; coin_hit_animation != null && i < m_nTotalCoinCount; i ++) {
            // only coins with a running hit animation
            if (coin_hit_animation[i] < 0) continue;

            float note_x = (long)(coin_pos[i] * 1000) * m_nVideoWidth / TOTAL_DURATION;
            float note_y = coin_bar_size / 2.0f + (37 - coin_height[i]) * coin_gap_size + rate;

            RectF sRect = new RectF(note_x, note_y - note_size / 2.0f, note_x + note_size, note_y + note_size / 2.0f);

            List<Bitmap> hit_list = null;

            if (coin_spcial_flag[i]) {
                hit_list = special_note_hit_list;
            } else {
                switch (coin_hit_type[i]) {
                    case 4:
                        hit_list = note_hit_combo_perfect_list;
                        break;
                    case 3:
                        hit_list = note_hit_combo_good_list;
                        break;
                    case 2:
                        hit_list = note_hit_list;
                        break;
                    default:
                        hit_list = null;
                }
            }
            if (hit_list != null && coin_hit_animation[i] < hit_list.size()) {
                Bitmap bm = hit_list.get(coin_hit_animation[i] );
                float hit_note_width = bm.getWidth();
                if (note_real_width > 0) {
                    // A hit frame is scaled by its width relative to the note bitmap, centered on
                    // the coin: a 200 px burst over a 100 px note draws at twice the note rect.
                    float ratio_animation = hit_note_width / note_real_width;
                    RectF hit_note_rect = new RectF(sRect.centerX() - ratio_animation * sRect.width() / 2.0f
                            , sRect.centerY() - ratio_animation * sRect.height() / 2.0f
                            , sRect.centerX() + ratio_animation * sRect.width() / 2.0f
                            , sRect.centerY()  + ratio_animation * sRect.height() / 2.0f);
                    canvas.drawBitmap(bm, null, hit_note_rect, null);
                }
                coin_hit_animation[i]++;
            } else {
                if (hit_list!= null && coin_hit_animation[i] >=  hit_list.size()) {
                    // the hit animation has finished
                } else {

                }
            }
        }
        // Undoes the scroll so that the character, text and counter are drawn in screen
        // coordinates.
        canvas.restore();
        // Falls back to the idle character when the list for the current state is empty.
        List<Bitmap> ch_list = null;
        if (match_state == 4 && character_combo_perfect.size() > 0) {
            ch_list = character_combo_perfect;
        } else if (match_state == 3 && character_combo_good.size() > 0) {
            ch_list = character_combo_good;
        } else if (match_state == 2 && character_hit_list.size() > 0) {
            ch_list = character_hit_list;
        } else {
            ch_list = character_list;
        }

        // draw the character
        if (ch_list.size() > 0) {
            // Uses the same row formula as the coins, so the character lines up with coins of
            // equal height; it is a square bar-sized sprite at the left edge.
            float startY = (37f - currentHeight) * coin_gap_size + coin_bar_size / 2.0f + rate;
            RectF character_rect = new RectF(0, startY - coin_bar_size / 2.0f, coin_bar_size, startY + coin_bar_size / 2.0f);

            m_nCharacterNum = m_nCharacterNum % ch_list.size();
            Bitmap bm = ch_list.get(m_nCharacterNum);
            canvas.drawBitmap(bm, null, character_rect, null);
            m_nCharacterNum += 1;
        }

        // Combo text appears only in states 3 and 4, in the column right of the character and just
        // above it.
        List<Bitmap> text_list = null;
        if (match_state == 4 && text_combo_perfect.size() > 0) {
            text_list = text_combo_perfect;
        } else if (match_state == 3 && text_combo_good.size() > 0) {
            text_list = text_combo_good;
        }

        if (text_list != null && text_list.size() > 0) {
            //draw text
            float startY = (37f - currentHeight) * coin_gap_size + coin_bar_size / 2.0f + rate;

            m_nTextNum = m_nTextNum % text_list.size();
            Bitmap bm = text_list.get(m_nTextNum);
            // Keeps the text bitmap's aspect ratio at a width of one bar.
            float text_height = bm.getHeight() * coin_bar_size / bm.getWidth();
            RectF character_rect = new RectF(coin_bar_size, startY - coin_bar_size / 2.0f - text_height, 2.0f * coin_bar_size, startY - coin_bar_size / 2.0f);
            canvas.drawBitmap(bm, null, character_rect, null);
            m_nTextNum += 1;
        }

        float head_ratio;

        head_ratio = 1 / 8f;
        float comboCount = 4f;
        float coinCount = 6f;

        float startScoreNoteX = coin_bar_size * head_ratio;
        // The rate terms cancel, so this is view height minus a third of the bottom band in
        // integer math: 1200 and 200 give 1200 - 66 = 1134.
        float threeNoteY = m_nViewHeight - rate - m_nBottomHeight / 3 + rate;

        // Uses its own counter so the score icon animates independently of the coins; it is 4 rows
        // wide and 4 rows tall.
        if (note_list.size() > 0) {
            m_nScoreNoteNum = m_nScoreNoteNum % note_list.size();
            Bitmap bm = note_list.get(m_nScoreNoteNum );
            m_nScoreNoteNum ++;
            float half_height = 2.0f * coin_gap_size;
            RectF sRect = new RectF(startScoreNoteX, threeNoteY - half_height, startScoreNoteX + (comboCount) * coin_gap_size, threeNoteY + half_height);
            canvas.drawBitmap(bm, null, sRect, null);
        }

        // The counter is placed 6 rows right of the icon, with the baseline moved down half a text
        // size to center it roughly on the icon.
        canvas.drawText(m_nCoinCount+"" , startScoreNoteX + coinCount * coin_gap_size, threeNoteY + m_fTextSize / 2.0f, mTextPaint);
    }

    /**
     * Averages the notes lying entirely within [startTime, endTime] ms that were sung. Each
     * contributes score × combo, at most 3 × 5 = 15, so the result scales to 0–1000. For example,
     * (3×5 + 1×2) × 1000 / (2×15) = 566. With no sung notes the result is 0.
     */
    public int calculateScore(long startTime, long endTime) {
        int score_sum = 0;
        int cnt = 0;
        if (start != null) {
            for (int i = 0; i < start.length; i++) {
                if (startTime <= (long) (start[i] * 1000) && (long) ((start[i] + duration[i]) * 1000) <= endTime) {
                    if (score[i] >= 0) {
                        score_sum += score[i] * combo[i];
                        cnt++;
                    }
                }
            }
        }
        if (cnt < 1) return 0;

        return score_sum * 1000 / (cnt * 15);
    }

    /**
     * Returns false when the recording failed, so the file is missing or broken.
     */
    public boolean saveVideo(String fname, List<GameNoteView.GameNote> NoteSequence, int nVideoWidth, int nViewHeight, int bottomHeight) {
        // Stores the frame size for drawCanvas; the video is encoded at this same size.
        m_nVideoWidth = nVideoWidth;
        m_nViewHeight = nViewHeight;
        m_nBottomHeight = bottomHeight;

        MediaRecorder mMediaRecorder = null;
        Surface surface = null;
        try{
            // The calls follow the MediaRecorder state order: source, then output format, then
            // encoder settings and file, then prepare before start. The surface source means
            // frames arrive by drawing onto getSurface().
            mMediaRecorder = new MediaRecorder();

            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoFrameRate(30);
            mMediaRecorder.setVideoEncodingBitRate(4000000);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setOutputFile(fname);
            mMediaRecorder.setVideoSize(nVideoWidth, nViewHeight);
            mMediaRecorder.prepare();
            mMediaRecorder.start();


            // Starting at -1000 makes the first note update the amplitude; after that updates are
            // throttled to one every 250 ms of note time.
            long cntAmp = -1000;
            long prevNoteTime = -1;
            long prevDrawTime = -1;
            Canvas canvas = null;
            surface = mMediaRecorder.getSurface();
            for (GameNoteView.GameNote note : NoteSequence){
                long curTime = note.timestamp;

                // Sleeps for the gap between note timestamps minus the last draw's duration, so
                // frames are posted at the recorded pace: notes 33 ms apart with a 20 ms draw
                // sleep 13 ms. The first frame, and any frame after a 0 ms draw, do not sleep.
                if (prevDrawTime > 0) {
                    long toSleep = curTime - prevNoteTime - prevDrawTime;
                    if (toSleep > 0) {
                        Thread.sleep(toSleep);
                    }
                }

                if (curTime - cntAmp > 250) {
                    setAmplitudeData(curTime, 0, 0,0);
                    cntAmp = curTime;
                }
                long prevTime = System.currentTimeMillis();
                Bitmap captured = textureView != null ? textureView.getBitmap() : null;
                // State 0 keeps the height at 0, and amplitude 0 is not -1, so silent mode never
                // starts here.
                moveView(curTime, 0,  0, 0);
                // Unlocking in finally posts the canvas back even if drawing throws.
                canvas = surface.lockCanvas(null);
                try {
                    drawCanvas(canvas, captured);
                } finally {
                    surface.unlockCanvasAndPost(canvas);
                }

                long afterTime = System.currentTimeMillis();
                prevDrawTime = afterTime - prevTime;
                prevNoteTime = curTime;

            }
            // Any exception from setup, recording or stop returns false; finally releases the
            // recorder and surface on both paths.
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (mMediaRecorder != null) mMediaRecorder.release();
            if (surface != null) surface.release();
        }
    }
}
