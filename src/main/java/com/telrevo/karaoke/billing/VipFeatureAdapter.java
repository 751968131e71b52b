/*
 * Binds a list of VIP features to pages that show a title, a Glide-loaded thumbnail and a muted,
 * looping video. One ExoPlayer is shared by all pages. onPageSelected records playPosition and
 * rebinds that page, and its bind calls startPlayer. startPlayer releases and rebuilds the player,
 * attaches it to that page's PlayerView and prepares the video through a cached HTTP source that
 * sends a stored cookie. While showingDummyElements is true, which is its starting value, binding
 * and page selection do nothing, so setShowingDummyElements(false) must come first. The host
 * controls playback through releasePlayer, stopPlayer and playPlayer, and reads the time since the
 * last page change from getWatchDurationInSec.
 */
package com.telrevo.karaoke.billing;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.exoplayer.MediaObject;
import com.telrevo.karaoke.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class VipFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STYLE_DEFAULT = 0;
    /**
     * Built once in the constructor. startPlayer rebuilds it if it is null.
     */
    private CacheDataSource.Factory cacheDataSourceFactory;
    private Context context;
    private ArrayList<VipFeature> data;
    /**
     * Replaced on each startPlayer call and set to null by releasePlayer. Code that uses it checks
     * for null first.
     */
    private ExoPlayer player;
    private Resources resources;
    /**
     * -1 means no page has been selected yet, so no bind starts playback until onPageSelected
     * runs.
     */
    private int playPosition = -1;
    /**
     * Reset in onPageSelected when the selection moves from one page to a different page.
     * getWatchDurationInSec measures from it.
     */
    private long timer = System.currentTimeMillis();
    private boolean showingDummyElements = true;

    public VipFeatureAdapter(Context context, ArrayList<VipFeature> data) {
        this.context = context;
        this.data = data;
        this.resources = context.getResources();
        this.player = new ExoPlayer.Builder(context).build();
        createDataSourceFactory();
    }

    private void createDataSourceFactory() {
        HashMap<String, String> requestHeaders = new HashMap(1);
        // The cookie stored for the vipFeaturesDistributionPath resource string is added as a
        // header to every video request this factory makes.
        requestHeaders.put("Cookie", DataUtils.getCookieFromSharedPreferences(this.context, this.context.getString(R.string.vipFeaturesDistributionPath)));
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setDefaultRequestProperties(requestHeaders);
        // Lets a video URL redirect between http and https.
        httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
        DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(this.context, httpDataSourceFactory);
        CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory();
        // Uses the application-wide cache, so a looped or revisited video can be read back instead
        // of downloaded again.
        cacheFactory.setCache(MyApplication.simpleCache);
        cacheFactory.setUpstreamDataSourceFactory(upstreamFactory);
        // After a cache error, the rest of the request bypasses the cache and reads straight from
        // the network.
        cacheFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        this.cacheDataSourceFactory = cacheFactory;
    }

    /**
     * Only the page at playPosition starts playback. Any exception leaves the page partly bound,
     * for example with a title but no thumbnail.
     */
    private void setDefaultView(Context context, VipFeature vipFeature, DefaultViewHolder viewHolder, int position) {
        // Dummy pages stay exactly as inflated from the layout.
        if (showingDummyElements) return;

        try {
            viewHolder.titleLayout.setVisibility(View.VISIBLE);
            viewHolder.title.setText(Utilities.isNotEmpty(vipFeature.getTitleKeyDefault()) ? vipFeature.getTitleKeyDefault() : "");

            MediaObject mediaObject = vipFeature.getMediaObject();
            if (mediaObject == null) {
                // Clearing the image stops a recycled holder from still showing the previous
                // feature's thumbnail.
                Glide.with(context).clear(viewHolder.thumbnail);
                viewHolder.playerView.setVisibility(View.GONE);
                return;
            }


            GlideUrl glideUrl = BillingUtilities.getGlideUrl(context, mediaObject.getThumbnailUrl());
            // DiskCacheStrategy.ALL keeps both the source image and the resized result on disk.
            Glide.with(context).load(glideUrl).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.thumbnail);
            // The player view lies over the picture: it is shown only for a feature with a video
            viewHolder.playerView.setVisibility(Utilities.isNotEmpty(mediaObject.getUrl()) ? View.VISIBLE : View.GONE);

            if (position == this.playPosition) {
                viewHolder.startPlayer(context, mediaObject.getUrl());
            }
            else {
                Utilities.logCat("stopPlayer");
            }
        } catch (Exception unused) {
        }
    }

    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (this.data == null || this.data.size() <= 0) {
            return 0;
        }
        return this.data.size();
    }

    /**
     * Always 0, which equals STYLE_DEFAULT. onCreateViewHolder ignores viewType and inflates the
     * same layout every time.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public int getWatchDurationInSec() {
        // Integer division truncates toward zero, so 12,500 ms gives 12.
        return (int) ((System.currentTimeMillis() - this.timer) / 1000);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Takes the holder's current adapter position, not the position argument.
        position = viewHolder.getAbsoluteAdapterPosition();
        VipFeature vipFeature = this.data.get(position);
        // A null entry becomes an empty feature. Its null mediaObject then leaves the page with a
        // cleared thumbnail and a hidden player view.
        if (vipFeature == null) {
            vipFeature = new VipFeature();
        }
        viewHolder.getItemViewType();
        // The cast holds because onCreateViewHolder only ever creates DefaultViewHolder.
        setDefaultView(context, vipFeature, (DefaultViewHolder) viewHolder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_feature, parent, false);
        return new DefaultViewHolder(itemView);
    }



    /**
     * After this call the player is null, so stopPlayer and playPlayer do nothing until
     * startPlayer builds a new one.
     */
    public void releasePlayer() {
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }

    public void setShowingDummyElements(boolean value) {
        this.showingDummyElements = value;
    }

    /**
     * Stops playback without releasing the player. The next startPlayer call still releases it and
     * builds a new one.
     */
    public void stopPlayer() {
        if (this.player != null) {
            this.player.stop();
        }
    }

    public void onPageSelected(int position) {
        if (this.showingDummyElements) return;

        int previousPosition = this.playPosition;
        // The timer is reset only when an earlier selection exists and differs from the new one.
        // For example, moving from page 2 to page 3 resets it, while the first selection (from -1)
        // or selecting the same page again does not.
        if (!(previousPosition == position || previousPosition == -1)) {
            VipFeature vipFeature = null;
            try {
                vipFeature = this.data.get(previousPosition);
            }
            catch (Exception unused) {
            }
            this.timer = System.currentTimeMillis();
        }
        this.playPosition = position;
        // Rebinding the selected page runs setDefaultView with a matching position, and that is
        // what starts its video.
        notifyItemChanged(this.playPosition);
    }

    /**
     * Resumes the current player. This does nothing after releasePlayer until startPlayer runs
     * again.
     */
    public void playPlayer() {
        if (this.player != null) {
            this.player.setPlayWhenReady(true);
        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public PlayerView playerView;
        public ImageView thumbnail;
        public RelativeLayout titleLayout;
        public TextView title;

        public DefaultViewHolder(View view) {
            super(view);
            this.playerView = (PlayerView) view.findViewById(R.id.playerView);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            this.titleLayout = (RelativeLayout) view.findViewById(R.id.titleLayout);
            this.title = (TextView) view.findViewById(R.id.title);
        }

        public void startPlayer(Context context, String url) {
            // An empty URL returns at once and leaves the current player as it is.
            if (!Utilities.isNotEmpty(url)) return;

            // Start time in milliseconds, used only for the log line below.
            long micro = System.currentTimeMillis();
            // Every start releases the old player and builds a new one, so only one page plays at
            // a time.
            VipFeatureAdapter.this.releasePlayer();
            if (VipFeatureAdapter.this.player == null) {
                VipFeatureAdapter.this.player = new ExoPlayer.Builder(context).build();
            }
            this.playerView.setPlayer(VipFeatureAdapter.this.player);
            if (VipFeatureAdapter.this.cacheDataSourceFactory == null) {
                VipFeatureAdapter.this.createDataSourceFactory();
            }

            CacheDataSource.Factory dataSourceFactory = VipFeatureAdapter.this.cacheDataSourceFactory;
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).createMediaSource(mediaItem);

            VipFeatureAdapter.this.player.setVolume(0f);
            VipFeatureAdapter.this.player.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);
            // Setting playWhenReady before prepare makes the muted, endlessly repeating video
            // start as soon as enough data has loaded.
            VipFeatureAdapter.this.player.setPlayWhenReady(true);
            VipFeatureAdapter.this.player.prepare(mediaSource);
            Utilities.logCat("startPlayer | time: " + (System.currentTimeMillis() - micro));
        }
    }
}
