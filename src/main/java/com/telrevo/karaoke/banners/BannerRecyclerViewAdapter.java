/*
 * Binds a list of Banner objects into card rows that each show a Glide-loaded thumbnail and a
 * muted, looping ExoPlayer video. Binding sets the row's height, corner radius and margin, a
 * debounced click handler and the thumbnail. The video player is created only when a row is
 * attached to the window and released when it is detached or when releasePlayers covers its
 * position. A click records a source derived from the banner's target in EventTracker's static
 * field, then hands the banner to the registered listener. Glide image requests and ExoPlayer HTTP
 * requests both send MyApplication.dbCookie as a Cookie header.
 */
package com.telrevo.karaoke.banners;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final int STYLE_DEFAULT = 0;
  public static final int FIRST_POSITION = 0;
  /**
   * Never changed in this adapter, so it stays -1, which Android layout params treat as
   * MATCH_PARENT.
   */
  private int defaultHeight = -1;
  private int defaultWidth = -1;
  private Context context = null;
  private ArrayList<Banner> data = null;
  private int style = STYLE_DEFAULT;
  private BannerRecyclerViewAdapterListener bannerRecyclerViewAdapterListener = null;
  private boolean miniPlayerTutorialEnabled = false;
  /**
   * A single timestamp shared by every row, so the 500 ms debounce applies across the whole list,
   * not per banner.
   */
  private long lastClickTime = 0;

  public BannerRecyclerViewAdapter(Context context, ArrayList<Banner> data) {
    this.context = context;
    this.data = data;
  }

  /**
   * Returns null instead of throwing when the list is null, empty, or shorter than position + 1.
   */
  public Banner getItem(int position) {
    if (data != null && data.size() > 0 && data.size() > position) {
      return data.get(position);
    }
    return null;
  }

  @Override
  public int getItemCount() {
    if (data != null) {
      return data.size();
    } else {
      return 0;
    }
  }

  /**
   * Every row reports the same style, and onCreateViewHolder ignores viewType and always inflates
   * the default layout.
   */
  @Override
  public int getItemViewType(int position) {
    return style;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // Reads the holder's own absolute position rather than the position argument, and uses data
    // directly, so a null list would throw here.
    final int finalPosition = viewHolder.getAbsoluteAdapterPosition();
    Banner banner = data.get(finalPosition);
    // An invalid banner is swapped for a blank one, which fails setDefaultView's own isOK check,
    // so the row is left without a new binding.
    if (!Banner.isOK(banner)) {
      banner = new Banner();
    }
    // The default label falls through to STYLE_DEFAULT, so any style value binds as the default
    // view.
    switch (viewHolder.getItemViewType()) {
      default:
      case STYLE_DEFAULT:
        {
          setDefaultView(context, banner, (DefaultViewHolder) viewHolder, finalPosition);
        }
        break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_default_layout, parent, false);
    return new DefaultViewHolder(view);
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
    super.onViewAttachedToWindow(viewHolder);

    if (viewHolder != null) {
      // Playback starts on attach rather than on bind. A banner with no video still gets a player,
      // fed the empty string from getBannerVideoUrl.
      final int finalPosition = viewHolder.getAbsoluteAdapterPosition();
      Banner banner = getItem(finalPosition);
      if (!Banner.isOK(banner)) return;
      ((DefaultViewHolder) viewHolder)
              .startPlayer(BannerUtilities.getBannerVideoUrl(context, banner));
    }
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
    // Releasing on detach means rows that scroll off screen do not keep a decoder or network
    // stream alive.
    super.onViewDetachedFromWindow(viewHolder);
    if (viewHolder != null) {
      ((DefaultViewHolder) viewHolder).releasePlayer();
    }
  }

  public void refresh() {
    notifyDataSetChanged();
  }

  /**
   * The range is inclusive at both ends. Positions with no visible holder return null, and the
   * resulting exception is caught so the loop moves on to the next position.
   */
  public void releasePlayers(RecyclerView listView, int firstPosition, int lastPosition) {
    for (int i = firstPosition; i <= lastPosition; i++) {
      try {
        DefaultViewHolder viewHolder = (DefaultViewHolder) listView.findViewHolderForAdapterPosition(i);
        viewHolder.releasePlayer();
      } catch (Exception e) {
        continue;
      }
    }
  }

  public void setBannerRecyclerViewAdapterListener(BannerRecyclerViewAdapterListener bannerRecyclerViewAdapterListener) {
    this.bannerRecyclerViewAdapterListener = bannerRecyclerViewAdapterListener;
  }

  public void setDefaultView(Context context, Banner banner, DefaultViewHolder viewHolder, int position) {
    try {
      if (!Banner.isOK(banner)) return;
      // With defaultHeight at -1, the background fills its parent's height.
      viewHolder.background.getLayoutParams().height = defaultHeight;
      viewHolder.cardView.setRadius(Utilities.dpToPx(context, BannerUtilities.BANNER_CARD_VIEW_RADIUS));
      Utilities.setMargins(viewHolder.cardView, 0, 0, Utilities.dpToPx(context, BannerUtilities.BANNER_CARD_VIEW_MARGIN_RIGHT), 0);
      viewHolder.background.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          long currentTimeStamp = System.currentTimeMillis();
          // Ignore clicks that come within 500 ms of the previous one
          if (currentTimeStamp - lastClickTime > 500L) {
            lastClickTime = currentTimeStamp;
            // Targets are matched with exact, case-sensitive equals. Any target other than Song or
            // Playlist leaves EVENT_TRACKER_SOURCE_CURRENT unchanged before the listener runs.
            boolean isTargetSong = Banner.BannerTarget.SONG.code().equals(banner.getTarget());
            boolean isTargetPlaylist = Banner.BannerTarget.PLAYLIST.code().equals(banner.getTarget());
            if (isTargetSong) {
              EventTracker.EVENT_TRACKER_SOURCE_CURRENT =
                      EventTracker.EVENT_TRACKER_SOURCE_BANNER_SONG;
            } else if (isTargetPlaylist) {
              // A playlist banner with a non-empty genre is tracked as the AI playlist source;
              // otherwise it is tracked as the regular playlist source.
              EventTracker.EVENT_TRACKER_SOURCE_CURRENT =
                      Utilities.isNotEmpty(banner.getGenre())
                              ? EventTracker.EVENT_TRACKER_SOURCE_BANNER_PLAYLIST_AI
                              : EventTracker.EVENT_TRACKER_SOURCE_BANNER_PLAYLIST_REGULAR;
            }
            if (bannerRecyclerViewAdapterListener != null) {
              bannerRecyclerViewAdapterListener.onBannerClicked(banner);
            }
          }
        }
      });
      // Image loading errors are swallowed here, so the tutorial overlay visibility below is still
      // applied.
      try {
        Glide.with(context)
                .load(BannerUtilities.getBannerGlideUrl(BannerUtilities.getBannerThumbnailUrl(context, banner)))
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(
                        viewHolder.thumbnail);
      } catch (Exception e) {
      }
      // INVISIBLE, unlike GONE, keeps the overlay's layout space, so the card size does not change
      // when the tutorial is toggled.
      viewHolder.tutorialLayout.setVisibility((!miniPlayerTutorialEnabled) ? View.INVISIBLE : View.VISIBLE);
    } catch (Exception e) {
      Utilities.logCat(e.toString());
    }
  }

  public void setMiniPlayerTutorialEnabled(boolean miniPlayerTutorialEnabled) {
    this.miniPlayerTutorialEnabled = miniPlayerTutorialEnabled;
  }

  public BannerRecyclerViewAdapter setStyle(int style) {
    this.style = style;
    return this;
  }

  public class DefaultViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the request headers and is cleared and refilled on each startPlayer call, so it only
     * ever carries the current Cookie.
     */
    private HashMap<String, String> mapData = new HashMap<String, String>(1);
    private View tutorialLayout = null;
    private RelativeLayout background = null;
    private CardView cardView = null;
    private ImageView thumbnail = null;
    private PlayerView playerView = null;
    private ExoPlayer player = null;

    public DefaultViewHolder(View itemView) {
      super(itemView);
      background = itemView.findViewById(R.id.background);
      cardView = itemView.findViewById(R.id.cardView);
      thumbnail = itemView.findViewById(R.id.thumbnail);
      playerView = itemView.findViewById(R.id.playerView);
      tutorialLayout = itemView.findViewById(R.id.tutorialLayout);
    }

    /**
     * Safe to call repeatedly: the player field is nulled after release, so a second call does
     * nothing.
     */
    public void releasePlayer() {
      if (player != null) {
        player.setPlayWhenReady(false);
        player.stop();
        player.release();
        player = null;
      }
    }

    public void startPlayer(String videoUrl) {
      // Releasing first ensures that starting a holder again replaces its old player instead of
      // leaving it running alongside the new one.
      releasePlayer();
      DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
      // Lets ExoPlayer try another decoder if the first one fails to initialise.
      renderersFactory.setEnableDecoderFallback(true);
      ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(context, renderersFactory);
      // The banner video plays muted
      player = playerBuilder.build();
      player.setVolume(0.0F);
      if (mapData == null) mapData = new HashMap<String, String>(1);
      else mapData.clear();
      mapData.put("Cookie", MyApplication.dbCookie);
      playerView.setPlayer(player);
      DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
      httpDataSourceFactory.setDefaultRequestProperties(mapData);
      // Follows redirects that switch between http and https, which the HTTP data source otherwise
      // refuses.
      httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
      DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context, httpDataSourceFactory);
      // Video data goes through the shared application cache
      CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory();
      cacheDataSourceFactory.setCache(MyApplication.simpleCache);
      cacheDataSourceFactory.setUpstreamDataSourceFactory(dataSourceFactory);
      // When the cache fails, reads bypass it and go straight to the HTTP source instead of
      // failing playback.
      cacheDataSourceFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
      DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
      MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
      ProgressiveMediaSource mediaSource =
              new ProgressiveMediaSource.Factory(cacheDataSourceFactory, extractorsFactory)
                      .createMediaSource(mediaItem);
      // REPEAT_MODE_ONE loops the single video for as long as the row stays attached.
      player.setRepeatMode(Player.REPEAT_MODE_ONE);
      // Setting play-when-ready before prepare makes playback begin as soon as enough data is
      // buffered.
      player.setPlayWhenReady(true);
      player.setMediaSource(mediaSource);
      player.prepare();
    }
  }

  public interface BannerRecyclerViewAdapterListener {
    void onBannerClicked(Banner banner);
  }
}
