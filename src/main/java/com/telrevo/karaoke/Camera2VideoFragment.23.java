package com.telrevo.karaoke;
import android.app.Activity;
import android.os.Process;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.remoteconfig.RCLChatGPT;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;

import logging.ErrorLogger;

public class Camera2VideoFragment extends Fragment
        implements OverlaysTabFragment.OverlaysTabFragmentListener,
        FiltersTabFragment.FiltersTabFragmentListener {

    private boolean isRecording;
    public boolean m_bFindHeadPos = false;

    public class PlayFileThread extends Thread {
        @Override
        public void run() {
            try{
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                m_bFindHeadPos = false;

                // The Java position and the native snip offset both start from the same start
                // sample, so both sides count from the section start.
                setCurrentSample(Camera2VideoFragment.this, getStartSample(Camera2VideoFragment.this));
                jniSetOboeSnipStartOffset(getStartSample(Camera2VideoFragment.this));

                // The remote config is read once per thread run and reused on every tick.
                RCLChatGPT rclChatGPT = RemoteConfigLocalUtilities.getRCLChatGPT(getHostContext(Camera2VideoFragment.this));
                updateRecordDurationTextView(Camera2VideoFragment.this);

                while (isPlayThreadState(Camera2VideoFragment.this)) {
                    handleVolumeSliders(Camera2VideoFragment.this);

                    // The position only advances while recording or while the media player plays.
                    // Otherwise the thread polls every 10 ms and touches neither the file nor the
                    // UI.
                    if (LiveEffectEngine.isRecording || isPlayingMediaPlayer(Camera2VideoFragment.this)) {
                        setCurrentSample(Camera2VideoFragment.this, LiveEffectEngine.getCurrentSample());
                    }
                    else {
                        try{
                            PlayFileThread.sleep(10);
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace( );
                        }
                        continue;
                    }

                    // samples at 48 kHz
                    final float d_time_s = getCurrentSample(Camera2VideoFragment.this) / 48000.0f; // unit second
                    // Despite the "_s" suffix this is milliseconds, since 48 samples make one
                    // millisecond at 48 kHz. For example, sample 96000 gives 2000 ms, and d_time_s
                    // gives 2 s.
                    final float pass_time_s = getCurrentSample(Camera2VideoFragment.this) / 48.f; // unit millisecond
                    // Once playback passes the section end, the sample is not written and the UI
                    // is not updated. Instead the UI thread either finishes the recording through
                    // the Done button or stops playback and restarts.
                    if(pass_time_s > getSectionMsE(Camera2VideoFragment.this)){
                        ((Activity) getHostContext(Camera2VideoFragment.this)).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (LiveEffectEngine.isRecording) {
                                    getButtonDone(Camera2VideoFragment.this).performClick();
                                }
                                else if (LiveEffectEngine.isPlaying) {
                                    LiveEffectEngine.setIsPlaying(false);
                                    onRestartRecording();
                                }
                            }
                        });
                        continue;
                    }
                    else {
                        try {
                            PlayFileThread.sleep(10);
                        } catch (Exception ex) { }
                    }

                    // The write comes after the section-end check, so no samples past the section
                    // end are written.
                    if (LiveEffectEngine.isRecording) {
                        writeToRecordFile();
                    }

                    // The thread ends once the host is gone or finishing, before the context is
                    // cast and UI work is posted to it.
                    if (getHostContext(Camera2VideoFragment.this) == null || ((Activity) getHostContext(Camera2VideoFragment.this)).isFinishing()) {
                        return;
                    }

                    ((Activity) getHostContext(Camera2VideoFragment.this)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This runnable reads the current sample again when it runs, while
                            // d_time_s was fixed on the worker thread. The seek bar and the time
                            // text can therefore reflect slightly different samples.
                            getSeekBarPlayer(Camera2VideoFragment.this).setProgress(getCurrentSample(Camera2VideoFragment.this) - getStartSample(Camera2VideoFragment.this));
                            int secondTime = (int) d_time_s;
                            updatePlayerTimeText(Camera2VideoFragment.this, secondTime);
                            getLottieRecordProgress(Camera2VideoFragment.this).setProgress(getSeekBarPlayer(Camera2VideoFragment.this).getProgress() / (float) getSeekBarPlayer(Camera2VideoFragment.this).getMax());
                            updateRecordDurationTextView(Camera2VideoFragment.this);

                            if (getSongMode(Camera2VideoFragment.this) == 2) {
                                makeLyricsOpaque(Camera2VideoFragment.this);
                            }
                            else if (getSongMode(Camera2VideoFragment.this) == 1) {
                                if (getTrimStartTimeNotFixed(Camera2VideoFragment.this) <= Camera2VideoFragment.getMilliSecFromPosOf(Camera2VideoFragment.this, getCurrentSample(Camera2VideoFragment.this) * 4)) {
                                    makeLyricsOpaque(Camera2VideoFragment.this);
                                }
                            }
                            else if (getSongMode(Camera2VideoFragment.this) == 3) {
                                if (getTrimStartTimeNotFixedForCustomPart(Camera2VideoFragment.this) <= Camera2VideoFragment.getMilliSecFromPosOf(Camera2VideoFragment.this, getCurrentSample(Camera2VideoFragment.this) * 4)) {
                                    makeLyricsOpaque(Camera2VideoFragment.this);
                                }
                            }
                            handleButtonDoneEnablingOf(Camera2VideoFragment.this);
                            if (getLyricView(Camera2VideoFragment.this).getVisibility() == View.VISIBLE || isAI2(Camera2VideoFragment.this)) {
                                long currentTimeMillis = Camera2VideoFragment.getMilliSecFromPosNormalOf(Camera2VideoFragment.this, getCurrentSample(Camera2VideoFragment.this) * 4);
                                long sectionMsS = getSectionMsS(Camera2VideoFragment.this) ;
                                // Lyrics auto-scroll only when the config exists, has no start
                                // expression, is enabled and AI2 is active.
                                boolean scrollAiLyrics = rclChatGPT != null && rclChatGPT.getStartExpression() == null && isAI2(Camera2VideoFragment.this) && rclChatGPT.getEnable();
                                long startTimeVocal = getRclSnip(Camera2VideoFragment.this).getFixStartTimeMillis();
                                boolean isDesiredPartStarted;

                                if (getSongMode(Camera2VideoFragment.this) == 2) {
                                    startTimeVocal = getLyricView(Camera2VideoFragment.this).getStartTimeVocal();
                                } else if (scrollAiLyrics) {
                                    // This makes the AI vocal start relative to the snip start and
                                    // never negative.
                                    startTimeVocal = Math.max(0, getLyricView(Camera2VideoFragment.this).getStartTimeVocal() - getRclSnip(Camera2VideoFragment.this).getFixStartTimeMillis());
                                }

                                // Both sides are in milliseconds: the elapsed time since the
                                // section start is compared with the vocal start.
                                if (pass_time_s - getSectionMsS(Camera2VideoFragment.this) > startTimeVocal) {
                                    isDesiredPartStarted = true;
                                } else {
                                    isDesiredPartStarted = false;
                                }

                                // The countdown starts 3 s before the vocal start, clamped at 0. A
                                // vocal start of 10000 ms gives 7000; one of 2000 ms gives 0.
                                long mappedStartTime = Math.max(0, getSongMode(Camera2VideoFragment.this) == 2 ? getLyricView(Camera2VideoFragment.this).getStartTimeVocal() - 3000: getRclSnip(Camera2VideoFragment.this).getFixStartTimeMillis() - 3000);
                                boolean isReachedTimePoint = pass_time_s - getSectionMsS(Camera2VideoFragment.this) > mappedStartTime;
                                getLyricView(Camera2VideoFragment.this).setDesiredPartStarted(isDesiredPartStarted);

                                int count = -1;

                                if(isDesiredPartStarted){
                                    // The -1 sentinel makes this run only once, and the zero check
                                    // avoids dividing by a zero duration. For example, 54 px over
                                    // a 3000 ms duration gives 18 px per second.
                                    if(getFfmpegEditorPxForSecond(Camera2VideoFragment.this) == -1 && getAiLyricsAutoScrollDurationInMillis(Camera2VideoFragment.this) != 0){
                                        setFfmpegEditorPxForSecond(Camera2VideoFragment.this, Utilities.spToPx(getHostContext(Camera2VideoFragment.this), 18) / ( getAiLyricsAutoScrollDurationInMillis(Camera2VideoFragment.this) / 1000));
                                    }

                                    getLyricView(Camera2VideoFragment.this).setCurrentTimeMillis(currentTimeMillis);
                                }

                                // displaying singer count
                                if(getSongMode(Camera2VideoFragment.this) == 2){
                                    // The count shows 3 until the mapped point, then counts down
                                    // by whole seconds. At 8500 ms with a mapped start of 7000, it
                                    // shows 3 - 1 = 2.
                                    if(!isReachedTimePoint) requestSingerCountDisplay(Camera2VideoFragment.this, 3);
                                    else if(!isDesiredPartStarted) requestSingerCountDisplay(Camera2VideoFragment.this,  3 - (int) ((currentTimeMillis - mappedStartTime) / 1000));
                                    else requestSingerCountDisplay(Camera2VideoFragment.this, count);
                                }else{
                                    // count stays -1 unless the scale factor is exactly 1 and
                                    // either the part has started or AI lyrics are not
                                    // auto-scrolled.
                                    if(getScaleFactor() == 1f && (isDesiredPartStarted || !scrollAiLyrics)) count = getLyricView(Camera2VideoFragment.this).getSingerCount(getRclSnip(Camera2VideoFragment.this), isAI2(Camera2VideoFragment.this), currentTimeMillis, sectionMsS);
                                    requestSingerCountDisplay(Camera2VideoFragment.this, count);
                                }

                                // autoscrolling ai lyrics
                                try{
                                    if(isDesiredPartStarted && isAI2(Camera2VideoFragment.this) && getAiFragment(Camera2VideoFragment.this) != null && getAiLyricsAutoScrollDurationInMillis(Camera2VideoFragment.this)!= -1){
                                        // -1 means the current line's timer has not started, so it
                                        // is stamped with wall-clock time.
                                        if(getStartTimeOfCurrentAILyricsLine(Camera2VideoFragment.this) == -1){
                                            setStartTimeOfCurrentAILyricsLine(Camera2VideoFragment.this, System.currentTimeMillis());
                                        }

                                        int delay;
                                        try{
                                            // Any failure while reading the delay falls back to 0.
                                            delay = MySharedPreferences.getConfiguration(getHostContext(Camera2VideoFragment.this)).getRclChatGPT().getLyricsDelay();
                                        }catch(Exception e){delay = 0;}

                                        // The timer scrolls once wall time since the line start
                                        // reaches duration plus delay. For example, 2000 + 500
                                        // means it scrolls after 2500 ms.
                                        if(System.currentTimeMillis() - getStartTimeOfCurrentAILyricsLine(Camera2VideoFragment.this) >= getAiLyricsAutoScrollDurationInMillis(Camera2VideoFragment.this) + delay){
                                            Log.d("ai_log", "camera. scrollToNextLine as " + (getAiLyricsAutoScrollDurationInMillis(Camera2VideoFragment.this) + delay));
                                            Log.d("ai_log", "camera. scrollToNextLine as " + getAiLyricsAutoScrollDurationInMillis(Camera2VideoFragment.this) + " ms passed");

                                            ((Activity) getHostContext(Camera2VideoFragment.this)).runOnUiThread(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The first request only marks the skip. Later ones
                                                            // record the scroll start time once and then scroll.
                                                            if(isSkippedFirstScroll(Camera2VideoFragment.this)){
                                                                if(getFfmpegEditorStartScrollTimeInMs(Camera2VideoFragment.this) == -1){
                                                                    setFfmpegEditorStartScrollTimeInMs(Camera2VideoFragment.this,(long) (pass_time_s - getSectionMsS(Camera2VideoFragment.this)));
                                                                    Log.d("ai_log", "start time of lyrics scroll is: " + getFfmpegEditorStartScrollTimeInMs(Camera2VideoFragment.this));
                                                                }
                                                                getAiFragment(Camera2VideoFragment.this).scrollToNextLine();
                                                            }
                                                            markSkippedFirstScroll(Camera2VideoFragment.this);
                                                        }
                                                    }
                                            );
                                            // Resetting to -1 restarts the timer for the next line
                                            // on a later tick.
                                            setStartTimeOfCurrentAILyricsLine(Camera2VideoFragment.this, -1);
                                        }
                                    }
                                }catch(Exception e){}

                            }
                        }
                    });
                }
            } catch (Exception ex) {
                // Any exception ends the thread, and it is logged under play_record_log.
                ErrorLogger.logError(ex, android.support.v4.media.c_2.c("Exception in PlayFileThread: "), "play_record_log");
            }
        }
    }
}
