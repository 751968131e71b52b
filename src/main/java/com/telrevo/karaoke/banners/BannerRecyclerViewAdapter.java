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

import b8.j0_2;

import com.bumptech.glide.c_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import d7.b_2;
import d7.j;

import f.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import m3.l_2;

import v3.d_2;

import x8.r_2;
import x8.s_2;
import x8.v_2;

import y6.h1_2;
import y6.h2_2;
import y6.o0_2;
import y6.o_2;
import y6.w_2;
import y6.x_2;
import y6.z;

import z8.f0_2;

/**
 * Every position reports the same view type, set through setStyle. onCreateViewHolder ignores it
 * and always inflates the default layout, so every holder is a DefaultViewHolder.
 */
public class BannerRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final int STYLE_DEFAULT = 0;
  public static final int FIRST_POSITION = 0;
  private int defaultHeight = -1;
  private int defaultWidth = -1;
  private Context context = null;
  private ArrayList<Banner> data = null;
  private int style = STYLE_DEFAULT;
  private BannerRecyclerViewAdapterListener bannerRecyclerViewAdapterListener = null;
  private boolean miniPlayerTutorialEnabled = false;
  /**
   * This one timestamp is shared by every row. A click on any banner within 500 ms of a click on
   * another is also ignored.
   */
  private long lastClickTime = 0;

  public BannerRecyclerViewAdapter(Context context, ArrayList<Banner> data) {
    this.context = context;
    this.data = data;
  }

  /**
   * Returns null when there is no data or the position is past the end.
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

  @Override
  public int getItemViewType(int position) {
    return style;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final int finalPosition = viewHolder.getAbsoluteAdapterPosition();
    Banner banner = data.get(finalPosition);
    // An invalid banner is swapped for an empty one. setDefaultView returns early for it, so the
    // holder keeps whatever it showed before.
    if (!Banner.isOK(banner)) {
      banner = new Banner();
    }
    switch (viewHolder.getItemViewType()) {
      // Any unexpected view type falls through to the default style. The cast holds because only
      // DefaultViewHolder is ever created.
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
      final int finalPosition = viewHolder.getAbsoluteAdapterPosition();
      Banner banner = getItem(finalPosition);
      if (!Banner.isOK(banner)) return;
      ((DefaultViewHolder) viewHolder)
              .startPlayer(BannerUtilities.getBannerVideoUrl(context, banner));
    }
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
    super.onViewDetachedFromWindow(viewHolder);
    if (viewHolder != null) {
      ((DefaultViewHolder) viewHolder).releasePlayer();
    }
  }

  public void refresh() {
    notifyDataSetChanged();
  }

  /**
   * Both ends are inclusive. A position with no bound holder makes the cast or call fail, and that
   * position is skipped.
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
      // defaultHeight is never changed here, so this is always -1, which Android reads as
      // MATCH_PARENT.
      viewHolder.background.getLayoutParams().height = defaultHeight;
      viewHolder.cardView.setRadius(Utilities.dpToPx(context, BannerUtilities.BANNER_CARD_VIEW_RADIUS));
      // The dp values become pixels for the screen density. For example, 12 dp at density 2.0 is
      // 24 px.
      Utilities.setMargins(viewHolder.cardView, 0, 0, Utilities.dpToPx(context, BannerUtilities.BANNER_CARD_VIEW_MARGIN_RIGHT), 0);
      viewHolder.background.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          long currentTimeStamp = System.currentTimeMillis();
          // Ignore clicks that come within 500 ms of the previous one
          if (currentTimeStamp - lastClickTime > 500L) {
            lastClickTime = currentTimeStamp;
            // These comparisons are case-sensitive, unlike BannerTarget.fromCode. For other
            // targets the tracker source is left as it was.
            boolean isTargetSong = banner.getTarget().equals(Banner.BannerTarget.SONG.code());
            boolean isTargetPlaylist = banner.getTarget().equals(Banner.BannerTarget.PLAYLIST.code());
            if (isTargetSong) {
              EventTracker.EVENT_TRACKER_SOURCE_CURRENT =
                      EventTracker.EVENT_TRACKER_SOURCE_BANNER_SONG;
            } else if (isTargetPlaylist) {
              // A non-empty genre marks the playlist as an AI playlist for tracking.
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
      // An image-load failure is caught here, so the tutorial visibility below is still applied.
      try {
        c_2.c(context)
                .b(context)
                .r(BannerUtilities.getBannerGlideUrl(BannerUtilities.getBannerThumbnailUrl(context, banner)))
                .e()
                .X(d_2.b())
                .i(l_2.a)
                .N(
                        viewHolder.thumbnail);
      } catch (Exception e) {
      }
      // INVISIBLE rather than GONE, so the tutorial view keeps its space in the layout.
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
    private HashMap<String, String> mapData = new HashMap<String, String>(1);
    private View tutorialLayout = null;
    private RelativeLayout background = null;
    private CardView cardView = null;
    private ImageView thumbnail = null;
    private PlayerView playerView = null;
    private h2_2 player = null;

    public DefaultViewHolder(View itemView) {
      super(itemView);
      background = itemView.findViewById(R.id.background);
      cardView = itemView.findViewById(R.id.cardView);
      thumbnail = itemView.findViewById(R.id.thumbnail);
      playerView = itemView.findViewById(R.id.playerView);
      tutorialLayout = itemView.findViewById(R.id.tutorialLayout);
    }

    /**
     * Drops the reference after release, so calling this again does nothing.
     */
    public void releasePlayer() {
      if (player != null) {
        player.v(false);
        player.j0();
        player.release();
        player = null;
      }
    }

    public void startPlayer(String videoUrl) {
      // Any previous player is released first. Re-attaching the same holder never leaves two
      // players running.
      releasePlayer();
      y6.l_2 renderersFactory = new y6.l_2(context);
      renderersFactory.c = true;
      w_2 renderersFactoryProvider = new w_2(renderersFactory);
      x_2 mediaSourceFactoryProvider = new x_2(context);
      o_2.b_2 playerBuilder = new o_2.b_2(context, renderersFactoryProvider, mediaSourceFactoryProvider);
      e_2.j(!playerBuilder.t);
      playerBuilder.t = true;
      // The banner video plays muted
      player = new h2_2(playerBuilder);
      player.e(0.0F);
      if (mapData == null) mapData = new HashMap<String, String>(1);
      else mapData.clear();
      // The cookie is read at every start, so a changed MyApplication.dbCookie applies to the next
      // video.
      mapData.put("Cookie", MyApplication.dbCookie);
      playerView.setPlayer(player);
      s_2.a_2 httpDataSourceFactory = new s_2.a_2();
      httpDataSourceFactory.a(mapData);
      httpDataSourceFactory.e = true;
      r_2.a_2 dataSourceFactory = new r_2.a_2(context, httpDataSourceFactory);
      // Video data goes through the shared application cache
      y8.c_2.b_2 cacheDataSourceFactory = new y8.c_2.b_2();
      cacheDataSourceFactory.a = MyApplication.simpleCache;
      cacheDataSourceFactory.c = dataSourceFactory;
      cacheDataSourceFactory.d = 2;
      e7.f_2 extractorsFactory = new e7.f_2();
      z progressiveExtractorFactory = new z(extractorsFactory, 2);
      Object drmLock = new Object();
      v_2 loadErrorHandlingPolicy = new v_2();
      h1_2 mediaItem = h1_2.b(Uri.parse(videoUrl));
      h1_2.d_2 drmConfiguration = mediaItem.b.c;
      j drmSessionManager;
      if (drmConfiguration != null && f0_2.a >= 18) {
        synchronized (drmLock) {
          b_2 manager = null;
          if (!f0_2.a(drmConfiguration, null)) {
            manager = d7.c_2.b(drmConfiguration);
          }
          drmSessionManager = Objects.requireNonNull(manager);
        }
      } else {
        drmSessionManager = j.a;
      }
      j0_2 mediaSource =
              new j0_2(
                      mediaItem,
                      cacheDataSourceFactory,
                      progressiveExtractorFactory,
                      drmSessionManager,
                      loadErrorHandlingPolicy,
                      1048576);
      player.H(1);
      player.v(true);
      player.g0();
      o0_2 internalPlayer = player.b;
      internalPlayer.E0();
      internalPlayer.E0();
      internalPlayer.w0(Collections.singletonList(mediaSource));
      internalPlayer.b();
    }
  }

  public interface BannerRecyclerViewAdapterListener {
    void onBannerClicked(Banner banner);
  }
}
