/*
 * Tracks a singer's timed pitch samples against a song's note timeline and turns them into matched
 * and unmatched time intervals for scoring and display. setSongInfo loads each note's start and
 * duration in seconds and its height; these arrays are static, so every instance shares them.
 * moveView then feeds one sample at a time, and updateView matches the samples against the note
 * active at the current time, via generateCurrentNoteInterval. When a new note begins, the
 * previous note's intervals are moved into past_note_interval. calculateScore reads both interval
 * lists, and adjustTimeline rolls samples back after a seek.
 */
package com.telrevo.karaoke;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BaseNoteView extends View {

    /**
     * A stretch of song time in milliseconds; flag is true when the singer matched the note's
     * height over that stretch, and height is the note height it was judged against.
     */
    public class SongNoteInterval {
        public long start, end;
        public boolean flag;
        public float height;
        public int duet;

        public SongNoteInterval(long s, long e, boolean f, float h, int d) {
            start = s;
            end = e;
            flag = f;
            height = h;
            duet = d;
        }
    }

    /**
     * One pitch sample: song time tm in milliseconds, the sung value compared with note heights,
     * and the duet code passed to moveView.
     */
    public class AmplitudeData {
        public long tm;
        public int amplitude;
        public int duet;
        public AmplitudeData(long t, int a, int d) {
            tm = t;
            amplitude = a;
            duet = d;
        }
    }

    public static final long TOTAL_DURATION = 3000;
    public static final float MOVE_SPEED = 1f;

    /**
     * Current song position in milliseconds, compared against start[i] * 1000 to find the active
     * note.
     */
    public long m_lnTime = 0;

    /**
     * Parallel per-note arrays indexed together by note position, so duration, height and
     * note_number are read with the same index as start.
     */
    public static float[] start;
    public static float[] duration;
    public static float[] height;
    public static int[] note_number;

    /**
     * Per-note marker set once a note's intervals have been moved to past_note_interval; it is
     * sized by init to start.length.
     */
    public boolean[] processed = null;

    // 최근 값을 일정 시간(4개) 동안 저장
    public float[] history = new float[4];
    /**
     * Displayed singer pitch: the matched note height on a match, otherwise an average of recent
     * samples, or -1 with no samples.
     */
    public float singerHeight = 0.0f;
    /**
     * True when the interval covering m_lnTime in the current note is a matched one.
     */
    public boolean match_flag = false;
    /**
     * Set by moveView after cue has stayed at -1 for more than one second of wall-clock time; it
     * forces every sample to count as unmatched.
     */
    public boolean silent_mode = false;
    /**
     * Milliseconds subtracted from the seek target in adjustTimeline.
     */
    public long coin_delay = 500;

    public List<SongNoteInterval> past_note_interval = new ArrayList<>(); // passed
    public List<SongNoteInterval> curr_note_interval = new ArrayList<>(); // current
    public List<AmplitudeData> amplitudeData = new ArrayList<>(); // passed amplitude

    public Object mutex = new Object();

    public BaseNoteView(Context context) {
        super(context);
    }

    public BaseNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
    }

    public BaseNoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttrs(context, attrs);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
    }

    public void initMyView(Context context) {}

    /**
     * Replacing the song data also resets all tracking state through init, so stale intervals are
     * never scored against new notes.
     */
    public void setSongInfo(float[] st, float[] dr, float[] ht, int[] note) {
        start = st;
        duration = dr;
        height = ht;
        note_number = note;
        init();
        invalidateView();
    }

    /**
     * Clears intervals, samples and history; processed is only rebuilt when song data exists.
     */
    public void init() {
        past_note_interval.clear();
        curr_note_interval.clear();
        amplitudeData.clear();
        for (int i = 0; i < history.length; i++) {
            history[i] = 0.0f;
        }
        if(start == null) return;
        processed = new boolean[start.length];
    }

    /**
     * Rewinds to dart_time: the first sample at or after dart_time and every later sample are
     * dropped, keeping only earlier history. That first sample's value becomes the amplitude
     * passed to updateView. If no sample is that late, nothing is dropped and 0 is used.
     */
    public void adjustTimeline(long dart_time) {
        try {
            int removeCnt = -1;
            int last_amplitude = 0;
            int index = 0;
            for (AmplitudeData item : amplitudeData) {
                if (dart_time <= item.tm) {
                    last_amplitude = item.amplitude;
                    removeCnt = index;
                    break;
                }
                index++;
            }
            // subList(...).clear() removes the tail in place from the backing list.
            if(removeCnt >= 0) amplitudeData.subList(removeCnt, amplitudeData.size()).clear();
            curr_note_interval.clear();
            // For example, dart_time 20000 with coin_delay 500 puts the timeline at 19500.
            m_lnTime = dart_time - coin_delay;
            updateView(last_amplitude);
        } catch (Exception e) {
            Log.d("log_tag", "exception adjustTimeline: " + e);
        }
    }

    /**
     * Records one sample at song time l. For duet code 1, the sung value is replaced by the height
     * of the note covering l, so those parts always match.
     */
    public void moveView(long l, int amplitude, int duet, int cue) {
        if(duet == 1 && start != null) {
            for (int i = 0; i < start.length; i++) {
                long start_time = (long)(start[i] * 1000);
                long end_time = (long)((start[i] + duration[i]) * 1000);
                if(start_time <= l && l <= end_time) {
                    amplitude = (int)height[i];
                    break;
                }
            }
        }
        m_lnTime = l;
        silent_mode = false;
        // cue -1 starts a mute timer on its first occurrence; later calls switch silent_mode on
        // once more than 1000 ms have passed. Any other cue resets the timer.
        if(cue == -1) {
            long _tm_ = System.currentTimeMillis();
            if(lastMuteTime > 0) {
                if(_tm_ - lastMuteTime > 1000)
                    silent_mode = true;
            } else lastMuteTime = _tm_;
        } else {
            lastMuteTime = -1;
        }
        // The history array is shifted left so it always holds the last four sample values, newest
        // last.
        amplitudeData.add(new AmplitudeData(l, amplitude, duet));
        for (int i = 0; i < history.length - 1; i++) {
            history[i] = history[i + 1];
        }
        history[history.length - 1] = amplitude;
        // updateView runs under mutex, and notifyAll wakes any thread waiting on it once the new
        // sample is processed.
        synchronized (mutex) {
            updateView(amplitude);
            mutex.notifyAll();
        }
    }

    /**
     * Moves the timeline and redraws without adding a sample or re-evaluating notes.
     */
    public void moveView(long l) {
        m_lnTime = l;
        invalidateView();
    }

    /**
     * Wall-clock time of the first cue of -1 in the current run, or -1 when no mute is in
     * progress.
     */
    public long lastMuteTime = -1;
    public int m_nLastAmplitude = -1;
    /**
     * Finds every note whose [start, end] range in milliseconds covers m_lnTime and rebuilds its
     * intervals. When no note covers it, singerHeight is updated from processNoNoteCase instead.
     * The view is redrawn in both cases.
     */
    private void updateView(int amplitude) {
        if(start != null) {
            boolean shown = false;
            for(int i = 0; i < start.length; i++) {
                long start_time = (long)(start[i] * 1000);
                long end_time = (long)((start[i] + duration[i]) * 1000);
                // Until init has run with the current song data, no note is treated as active.
                if(processed == null || processed.length != start.length) continue;
                if(start_time > m_lnTime || m_lnTime > end_time) continue;
                shown = true;
                // The first time a note after the first is reached, the previous note's intervals
                // are archived once. A final segment shorter than 130 ms inherits a true flag from
                // the segment before it.
                if(i > 0 && !processed[i - 1]) {
                    if(curr_note_interval.size() > 1) {
                        SongNoteInterval prenote = curr_note_interval.get(curr_note_interval.size() - 1);
                        SongNoteInterval precond = curr_note_interval.get(curr_note_interval.size() - 2);
                        long len = prenote.end - prenote.start;
                        if(len < 130 && precond.flag)
                            prenote.flag = true;
                    }
                    past_note_interval.addAll(curr_note_interval);
                    processed[i - 1] = true;
                }
                generateCurrentNoteInterval(i);
            }

            // Between notes, only singerHeight changes; intervals are left as they are.
            if(!shown) processNoNoteCase(amplitude);
        }
        invalidateView();
    }

    /**
     * Rebuilds the intervals for note idx from every sample at or after the note's start. A sample
     * matches when it lies within 2 of the note height. Consecutive samples in the same state
     * extend one interval, and a state change opens a new interval from the previous end to that
     * sample's time. For example, with a note at 10000–10500 and samples at 10000 (match), 10050
     * (match), 10100 (miss) and 10400 (match), the intervals are [10000,10050] matched,
     * [10050,10100] missed and [10100,10400] matched. A trailing interval [10400,10500] is then
     * added as missed.
     */
    private void generateCurrentNoteInterval(int idx) {
        curr_note_interval.clear();

        float spt = start[idx];
        float sdd = duration[idx];
        float shh = height[idx];

        long height_start = (long)(spt * 1000);
        long height_end = (long)((spt + sdd) * 1000);
        float singer_height = shh;

        int stateOld = -1;
        int stateNew = -1;
        for(AmplitudeData item : amplitudeData) {
            int amplitude = item.amplitude;
            long tm = item.tm;
            float diff = Math.abs(singer_height - amplitude);
            if(tm >= height_start) {
                if (diff < 2 && !silent_mode)
                    stateNew = 1;
                else stateNew = 0;

                // stateOld begins at -1, so the first sample always opens the first interval,
                // starting at the note's start.
                if(stateOld != stateNew) {
                    if(curr_note_interval.size() > 0) {
                        SongNoteInterval lastinterval = curr_note_interval.get(curr_note_interval.size() - 1);
                        curr_note_interval.add(new SongNoteInterval(lastinterval.end, tm, stateNew == 1, singer_height, item.duet));
                    } else curr_note_interval.add(new SongNoteInterval(height_start, tm, stateNew == 1, singer_height, item.duet));
                    stateOld = stateNew;
                } else {
                    if(curr_note_interval.size() > 0)
                        curr_note_interval.get(curr_note_interval.size() - 1).end = tm;
                    else curr_note_interval.add(new SongNoteInterval(height_start, tm, stateNew == 1, singer_height, item.duet));
                }
            }
        }
        int last_duet = 3;
        if(amplitudeData.size() > 0) last_duet = amplitudeData.get(amplitudeData.size() - 1).duet;
        // The not-yet-sung remainder of the note, from now to its end, counts as unmatched in the
        // score until samples cover it.
        curr_note_interval.add(new SongNoteInterval(m_lnTime, height_end, false, singer_height, last_duet));

        // short segments (under 130 ms) count as matched
        for(int n = 0; n < curr_note_interval.size() - 1; n ++) {
            SongNoteInterval interval = curr_note_interval.get(n);
            long len = interval.end - interval.start;
            if(n > 0 && len < 130 && !interval.flag) interval.flag = true;
        }
        // The first interval has no earlier neighbour, so a short first interval takes its flag
        // from the next one instead.
        if(curr_note_interval.size() > 1) {
            SongNoteInterval interval = curr_note_interval.get(0);
            SongNoteInterval nextone = curr_note_interval.get(1);
            long len = interval.end - interval.start;
            if (len < 130 && nextone.flag) interval.flag = true;
        }

        // An average of up to the last four sample values; integer division truncates it, so 61,
        // 62, 62 and 62 give 61.
        int avgsize = Math.min(amplitudeData.size(), 4);
        int avg = 0;
        for(int k = 1; k <= avgsize; k++) {
            avg += amplitudeData.get(amplitudeData.size() - k).amplitude;
        }
        if(avgsize > 0) singerHeight = avg / avgsize;
        else singerHeight = -1;

        // The first interval that contains m_lnTime decides the match; a matched one snaps
        // singerHeight to the exact note height.
        match_flag = false;
        for(SongNoteInterval interval : curr_note_interval)
        {
            if(interval.start <= m_lnTime && m_lnTime <= interval.end)
            {
                if(interval.flag) {
                    singerHeight = singer_height; // matched height
                    match_flag = true;
                }
                break;
            }
        }
        if(silent_mode) match_flag = false;

        int j = 0;
        for(AmplitudeData item : amplitudeData) {
            if(item.tm < height_start) j++;
        }
        // Samples before this note's start are discarded, so later rebuilds only scan the current
        // note's samples.
        amplitudeData.subList(0, j).clear();

        Log.d("log_tag", "amplitudeData Size = " + amplitudeData.size()
                + ", curr_note_interval = " + curr_note_interval.size()
                + ", past_note_interval = " + past_note_interval.size());
    }

    /**
     * Between notes, singerHeight follows the raw sample while the last note was matched, and
     * otherwise the mean of the four history values. In silent mode with no match, it is left
     * unchanged.
     */
    private void processNoNoteCase(int amplitude) {
        if(match_flag) singerHeight = amplitude;
        else {
            if(!silent_mode) {
                float avg = 0.0f;
                for (int i = 0; i < history.length; i++) {
                    avg += history[i];
                }
                singerHeight = avg / history.length;
            }
        }
    }

    /**
     * Returns the truncated height of the first note whose millisecond range contains time, or -1.
     * At a shared boundary, the earlier note wins.
     */
    public int calcSingerNoteDisplay(int time) {
        if(start == null) return -1;
        for (int i = 0; i < start.length; i++) {
            int start_time = (int)(start[i] * 1000);
            int end_time = (int)((start[i] + duration[i]) * 1000);
            if(start_time <= time && time <= end_time) {
                return (int)height[i];
            }
        }
        return -1;
    }

    /**
     * Same lookup as calcSingerNoteDisplay, returning the note's number instead of its height.
     */
    public int calcSingerNoteNumber(int time) {
        if(start == null) return -1;
        for (int i = 0; i < start.length; i++) {
            int start_time = (int)(start[i] * 1000);
            int end_time = (int)((start[i] + duration[i]) * 1000);
            if(start_time <= time && time <= end_time) {
                return note_number[i];
            }
        }
        return -1;
    }

    /**
     * Ratio of matched time to total time over archived and current intervals, ignoring duet code
     * 1. For example, 300 ms matched out of 400 ms gives 750. With no counted time it returns 0.
     */
    public int calculateScore(long time) {
        long totSucc = 0, totDuration = 0;
        for(SongNoteInterval interval : past_note_interval) {
            if(interval.duet == 1) continue; // duet is considered as silence
            long len = interval.end - interval.start;
            if(interval.flag) totSucc += len;
            totDuration += len;
        }
        for(SongNoteInterval interval : curr_note_interval) {
            if(interval.duet == 1) continue; // duet is considered as silence
            long len = interval.end - interval.start;
            if(interval.flag) totSucc += len;
            totDuration += len;
        }
        if(totDuration == 0) return 0;
        int ret = (int)(((float)totSucc / totDuration) * 1000); // normalized, max value is 1000
        return ret;
    }

    /**
     * The loop only logs when a note is active but has no intervals yet.
     */
    public void invalidateView() {
        if(curr_note_interval == null || curr_note_interval.size() < 1) {
            if(start != null) {
                for(int i = 0; i < start.length; i++) {
                    long start_time = (long)(start[i] * 1000);
                    long end_time = (long)((start[i] + duration[i]) * 1000);
                    if(start_time <= m_lnTime && m_lnTime <= end_time) {
                        Log.d("test2222", "empty1");
                        break;
                    }
                }
            }
        }
        // invalidate must run on the UI thread, while postInvalidate queues the redraw from any
        // other thread, such as one calling moveView.
        if (Looper.getMainLooper() == Looper.myLooper()) invalidate();
        else postInvalidate();
    }

    /**
     * Maps duet codes 1, 2 and 3 to color resources; any other code returns -1.
     */
    public int getColor(int chr) {
        if(chr == 1) return getContext().getColor(R.color.artist);
        else if(chr == 2) return getContext().getColor(R.color.both);
        else if(chr == 3) return getContext().getColor(R.color.me_pitch);
        else return -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
