/*
 * Drives one looping MediaPlayer that previews the selected song or playground component. setSong
 * stores the selection and starts an OKHttp lyrics search. Its callback reaches
 * afterSeekToCalculated on the UI thread with start offsets, and playPauseAudio does nothing until
 * then. playPauseAudio loads the data source once per selection, tracked by sameDataSource, and
 * later plays resume the same prepared player. Listener callbacks report song and component
 * changes and each start or pause, and releaseAudioPlayer frees the player so the next play builds
 * a fresh one.
 */
package com.telrevo.karaoke.miniplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.modesscreen.ModesScreenUtilities;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.trim.TrimUtilities;
import com.telrevo.karaoke.volley.OKHttp;

public class MiniPlayerManager {

    private MiniPlayerManagerListener miniPlayerManagerListener = null;
    private Context context = null;
    private Song song = null;
    private PlaygroundComponent playgroundComponent = null;
    private AIConfigExtra aiConfigExtra = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Set by playPauseAudio before playback actually begins, so it can be true while the player is
     * still preparing.
     */
    private boolean isMediaPlayerPlaying = false;
    /**
     * While true, play requests return early and a pending preparation does not start playback.
     */
    private boolean onPauseActivityOccurred = false;
    /**
     * True once the current selection's source has been set. setSong, setPlaygroundComponent and
     * releaseAudioPlayer clear it, so the next play reloads.
     */
    private boolean sameDataSource = false;
    public static float COMPATIBLE_ALPHA = 1.0f;
    /**
     * Gate for playPauseAudio: false from each accepted setSong until the lyrics search reports
     * back.
     */
    private boolean afterSeekToCalculated = false;
    /**
     * Passed to the listener as true only on the first accepted setSong of this manager.
     */
    private boolean firstOnSongChanged = true;
    /**
     * Start offsets from the lyrics search. originalSeekTo is used for tag-0 components and
     * midiSeekTo for all others; 0 means start from the beginning.
     */
    private long originalSeekTo = 0L;
    private long midiSeekTo = 0L;
    private OKHttp okHttp = null;

    public MiniPlayerManager(Context context, MiniPlayerManagerListener miniPlayerManagerListener) {
        this.context = context;
        this.miniPlayerManagerListener = miniPlayerManagerListener;
        initOKHttp();
    }

    /**
     * Creates the HTTP helper once; repeat calls return early, so the listener is registered only
     * once.
     */
    private void initOKHttp() {
        if (okHttp != null) {
            return;
        }
        okHttp = new OKHttp();
        okHttp.setListener(new OKHttp.OnListener() {
            @Override
            public void onLyricsSearchReady(final boolean anyway, final long originalSeekTo, final long midiSeekTo, final boolean error) {
                // Posts to the UI thread through the context, which must be an Activity for the
                // cast to succeed. On error both offsets become 0, so playback starts at the
                // beginning.
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utilities.logCat("onLyricsSearchReady | originalSeekTo: " + originalSeekTo + " | midiSeekTo: " + midiSeekTo);
                            afterSeekToCalculated(error ? 0 : originalSeekTo, error ? 0 : midiSeekTo, anyway);
                        }
                    });
                }
            }
        });
    }

    /**
     * Tag 0 is never grayed, and neither is a TS44 song. An OTHER song is grayed unless the
     * component is also OTHER. Any other song value grays every component that reaches the last
     * branch, because its tag is already known to be non-zero. Example: a NONE song with a tag-2
     * component returns true.
     */
    public static boolean isGrayedByCompatible(PlaygroundComponent playgroundComponent, Song song) {
        if (playgroundComponent.getTag() == 0) {
            return false;
        } else if (song.getCompatible().equals(Song.COMPATIBLE_TS44)) {
            return false;
        } else if (song.getCompatible().equals(Song.COMPATIBLE_OTHER)) {
            return !playgroundComponent.getCompatible().equals(Song.COMPATIBLE_OTHER);
        } else {
            return !song.getCompatible().equals(Song.COMPATIBLE_NONE) || playgroundComponent.getTag() != 0;
        }
    }

    /**
     * Uses "CHORUS" as the search expression unless remote config supplies a start expression
     * whose cleaned form is non-empty. Returns false without searching when there is no context.
     */
    private boolean startLyricsSearch(Song song, PlaygroundComponent playgroundComponent, boolean anyway) {
        if (okHttp == null) {
            initOKHttp();
        }
        if (context == null)
            return false;
        RCLSnip rclSnip = RemoteConfigLocalUtilities.getRCLSnip(context);
        String exp = "CHORUS";
        if (rclSnip != null && Utilities.isNotEmpty(rclSnip.getStartExpression())) {
            String temp = TrimUtilities.getCleanExpressionByKey(rclSnip.getStartExpression());
            if (Utilities.isNotEmpty(temp))
                exp = temp;
        }
        okHttp.processLyricsSearch(context, song, playgroundComponent, exp, anyway);
        return true;
    }

    /**
     * Stores the offsets and opens the playPauseAudio gate. With anyway set it also requests play,
     * passing scrolling as true when nothing is currently playing.
     */
    public void afterSeekToCalculated(long originalSeekTo, long midiSeekTo, boolean anyway) {
        this.afterSeekToCalculated = true;
        this.originalSeekTo = originalSeekTo;
        this.midiSeekTo = midiSeekTo;
        if (anyway) {
            playPauseAudio(true, !isMediaPlayerPlaying());
        }
    }

    public MiniPlayerData getMiniPlayerData() {
        return new MiniPlayerData().setSong(song).setPlaygroundComponent(playgroundComponent).setAiConfigExtra(aiConfigExtra);
    }

    /**
     * Returns an empty string rather than null when no song or id is set.
     */
    public String getSongId() {
        return song == null || !Utilities.isNotEmpty(song.id) ? "" : song.id;
    }

    public boolean isMediaPlayerPlaying() {
        return isMediaPlayerPlaying;
    }

    /**
     * Returns silently until a song, a component and the offsets are all present. A play request
     * for a grayed selection takes the pause path instead.
     */
    public void playPauseAudio(final boolean play, final boolean scrolling) {
        try {
            if (song == null || playgroundComponent == null || !afterSeekToCalculated) {
                return;
            } else if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            boolean isGrayed = isGrayedByCompatible(playgroundComponent, song);
            Logs.d("mini_player_log", "scroll. isGrayed: " + isGrayed + " for " + playgroundComponent.getName());
            if (play && !isGrayed) {
                Logs.d("mini_player_log", "scroll. else");
                try {
                    // The playing flag and onMediaPlayerStarted are set before a fresh source has
                    // even been loaded.
                    if (onPauseActivityOccurred) {
                        return;
                    } else {
                        isMediaPlayerPlaying = true;
                    }
                    if (miniPlayerManagerListener != null) {
                        miniPlayerManagerListener.onMediaPlayerStarted(song.id, scrolling);
                    }
                    // A source already set for this selection is resumed without reloading;
                    // otherwise the player is reset and prepared asynchronously.
                    if (sameDataSource) {
                        mediaPlayer.start();
                    } else {
                        sameDataSource = true;
                        // withOrig is true unless the twin id is "0". Tag 0 takes its path from
                        // the song, and other tags take it from the component and the song's
                        // folder.
                        boolean withOrig = !song.twinId.equals("0");
                        String fullDataSourcePath = playgroundComponent.getTag() == 0 ? Utilities.getFullDataSourcePathFromSong(context, withOrig, song) : ModesScreenUtilities.getFullDataSourcePathFromPlaygroundComponent(context, false, song.foldername, playgroundComponent);
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(context, Uri.parse(fullDataSourcePath), Utilities.getMapSongsCookie());
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Re-checks the pause flag because the activity may have paused
                                // during asynchronous preparation. Seeks use SEEK_CLOSEST and are
                                // skipped for offsets of 0.
                                if (onPauseActivityOccurred) {
                                    return;
                                }
                                if (playgroundComponent.getTag() == 0) {
                                    if (originalSeekTo > 0) {
                                        mp.seekTo(originalSeekTo, MediaPlayer.SEEK_CLOSEST);
                                    }
                                } else {
                                    if (midiSeekTo > 0) {
                                        mp.seekTo(midiSeekTo, MediaPlayer.SEEK_CLOSEST);
                                    }
                                }
                                mp.start();
                            }
                        });
                    }
                } catch (Exception e) {
                    Utilities.logCat(e.toString());
                }
            } else {
                // Pause path, also taken for grayed selections; mediaPlayer is non-null here
                // because the first branch created it.
                isMediaPlayerPlaying = false;
                mediaPlayer.pause();
                if (miniPlayerManagerListener != null) {
                    miniPlayerManagerListener.onMediaPlayerPaused(song.id, scrolling);
                }
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    /**
     * Clearing sameDataSource makes the next play create a new player and load the source again.
     */
    public void releaseAudioPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            sameDataSource = false;
        }
    }

    public void setOnPauseActivityOccurred(boolean onPauseActivityOccurred) {
        this.onPauseActivityOccurred = onPauseActivityOccurred;
    }

    /**
     * Null is ignored. A new component is taken when none is held, or when its id differs and at
     * least one of the two tags is non-zero, so switching between two tag-0 components keeps the
     * current one.
     */
    public void setPlaygroundComponent(PlaygroundComponent playgroundComponent) {
        if (playgroundComponent == null) {
            return;
        } else if (this.playgroundComponent == null || ((playgroundComponent.getTag() != 0 || this.playgroundComponent.getTag() != 0) && playgroundComponent.getId() != this.playgroundComponent.getId())) {
            this.sameDataSource = false;
            this.playgroundComponent = playgroundComponent;
            if (miniPlayerManagerListener != null) {
                miniPlayerManagerListener.onPlaygroundComponentChanged(playgroundComponent);
            }
        }
    }

    /**
     * Null is ignored. A selection is taken when none is held, when its id differs ignoring case,
     * or when nothing is playing, so re-sending the playing song changes nothing. Each accepted
     * call closes the play gate until the new lyrics search answers.
     */
    public void setSong(Song song, PlaygroundComponent playgroundComponent, AIConfigExtra aiConfigExtra, boolean anyway) {
        if (song == null) {
            return;
        } else if (this.song == null || (!song.id.equalsIgnoreCase(this.song.id) || !isMediaPlayerPlaying)) {
            this.song = song;
            this.sameDataSource = false;
            this.playgroundComponent = playgroundComponent;
            this.aiConfigExtra = aiConfigExtra;
            if (miniPlayerManagerListener != null) {
                miniPlayerManagerListener.onSongChanged(song, playgroundComponent, firstOnSongChanged);
            }
            firstOnSongChanged = false;
            this.afterSeekToCalculated = false;
            startLyricsSearch(song, playgroundComponent, anyway);
        }
    }

    public static interface MiniPlayerManagerListener {
        public void onMediaPlayerPaused(String songId, boolean scrolling);
        public void onMediaPlayerStarted(String songId, boolean scrolling);
        public void onPlaygroundComponentChanged(PlaygroundComponent playgroundComponent);
        public void onSongChanged(Song song, PlaygroundComponent playgroundComponent, boolean firstOnSongChanged);
    }
}
