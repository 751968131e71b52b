/*
 * A RecyclerView that plays video for one row at a time through an ExoPlayer handed in from
 * outside. setVideoPlayer has to come first: it stores the player and, through init, mutes it and
 * links the buffering and ready states to a progress bar. playVideo attaches the player to the
 * row's PlayerView and loads the row's URL through a cached HTTP source, skipping a row that is
 * already playing. pauseVideo stops and clears the player, and releaseVideo frees it. playPosition
 * is the shared marker of the active row, with -1 meaning none.
 */
package com.telrevo.karaoke.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.modesscreen.ModesScreenRecyclerViewAdapter;

import java.util.HashMap;

public class MultiRecyclerView extends RecyclerView {


    private static final String TAG = "MultiRecyclerView";

    public enum VolumeState {
        ON,
        OFF
    }

    /**
     * Request headers sent with every media request; playVideo passes this map to the HTTP data
     * source factory.
     */
    private final HashMap<String, String> mapData = new HashMap<>(1);
    // UI
    private PlayerView videoSurfaceView;
    private ExoPlayer videoPlayer;
    private ProgressBar progressBar;

    private VolumeState volumeState;

    private Context context;
    private int playPosition = -1; // -1 indicates no video is playing


    public MultiRecyclerView(Context context) {
        super(context);
    }

    public MultiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init(Context context) {

        // Storing the application context rather than the one passed in means the data source
        // factories built later never hold a reference to an Activity.
        this.context = context.getApplicationContext();

        // Set volume control
        setVolumeControl(VolumeState.OFF);

        // The listener is attached only when a player was supplied. It shows the progress bar
        // while buffering and hides it once ready, and it leaves the bar as it is in every other
        // state.
        if (videoPlayer != null) {
            videoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    switch (playbackState) {

                        case Player.STATE_BUFFERING:
                            if (progressBar != null) {
                                progressBar.setVisibility(VISIBLE);
                            }
                            break;
                        case Player.STATE_READY:
                            if (progressBar != null) {
                                progressBar.setVisibility(GONE);
                            }
                            break;
                        default:
                            break;
                    }
                }


                @Override
                public void onRenderedFirstFrame() {

                }
            });
        }

    }

    /**
     * The state is recorded even when there is no player yet, but the volume is applied only to a
     * player that exists at call time: OFF sets 0 and ON sets full volume, 1.
     */
    private void setVolumeControl(VolumeState volumeState) {
        this.volumeState = volumeState;
        if (volumeState == VolumeState.OFF) {
            if (videoPlayer != null) {
                videoPlayer.setVolume(0f);
            }
        } else if (volumeState == VolumeState.ON) {
            if (videoPlayer != null) {
                videoPlayer.setVolume(1f);
            }

        }
    }

    public void pauseVideo() {
        if (videoPlayer != null) {
            // Stopping also clears the media; resetting playPosition lets the same row start
            // again later.
            videoPlayer.stop();
            videoPlayer.clearMediaItems();

            playPosition = -1;

        }

    }


    /**
     * fixPosition is the row key compared with playPosition, and position is only logged. With
     * playPosition 3, a call with fixPosition 3 returns at once, while fixPosition 5 sets
     * playPosition to 5 and loads that row's media.
     */
    public void playVideo(MediaObject mediaObject, int fixPosition, int position, RecyclerView.ViewHolder viewHolder) {

        Log.d(TAG, "playVideo - fixPosition: " + fixPosition + " | playPosition: " + playPosition + " | position: " + position);

        if (fixPosition == playPosition) {
            return;
        }

        // The row is claimed before any checks; each early exit below resets playPosition to -1,
        // so a later call for the same row can try again.
        playPosition = fixPosition;


        // Only the adapter's DefaultViewHolder rows have a PlayerView; any other holder leaves
        // nothing marked as playing.
        if (viewHolder instanceof  ModesScreenRecyclerViewAdapter.DefaultViewHolder) {


            videoSurfaceView = ((ModesScreenRecyclerViewAdapter.DefaultViewHolder) viewHolder).playerView;
            final String mediaUrl = mediaObject.getUrl();
            if (!Utilities.isNotEmpty(mediaUrl)) {
                playPosition = -1;
                return;
            }

            videoSurfaceView.setPlayer(videoPlayer);

            // The loading chain is built in layers: HTTP carries the custom headers and allows
            // redirects between http and https, DefaultDataSource wraps it so that non-network
            // URIs also load, and a cache over MyApplication.simpleCache sits on top. If the cache
            // fails, the read falls back to the upstream source.
            DefaultHttpDataSource.Factory dataSource = new DefaultHttpDataSource.Factory();
            dataSource.setDefaultRequestProperties(mapData);
            dataSource.setAllowCrossProtocolRedirects(true);
            DefaultDataSource.Factory defaultDataSourceFactory = new DefaultDataSource.Factory(context,
                    dataSource);

            // Produces DataSource instances through which media data is loaded.
            CacheDataSource.Factory  dataSourceFactory = new CacheDataSource.Factory()
                    .setCache(MyApplication.simpleCache)
                    .setUpstreamDataSourceFactory(defaultDataSourceFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);




            if (mediaUrl != null) {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(mediaUrl));
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                        .createMediaSource(mediaItem);

                // Setting play-when-ready before prepare lets playback start by itself once enough
                // data has buffered. ProgressiveMediaSource with the default extractors reads
                // single-file media rather than adaptive streaming manifests.
                videoPlayer.setPlayWhenReady(true);
                videoPlayer.setMediaSource(mediaSource);
                videoPlayer.prepare();

            }

        } else {
            playPosition = -1;
        }

    }

    /**
     * The field still points to the released player, so a new one must be passed through
     * setVideoPlayer before anything plays again.
     */
    public void releaseVideo() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }


    /**
     * Must be called before playVideo, because all playback goes through the player stored here.
     * It also runs init to mute the player and attach the listener.
     */
    public void setVideoPlayer(Context context, ExoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
        init(context);
    }

    /**
     * Changes which row counts as active without touching the player, and so decides whether the
     * next playVideo call for that row is skipped.
     */
    public void updatePlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
