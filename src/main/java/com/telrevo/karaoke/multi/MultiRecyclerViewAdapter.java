/*
 * Backs a vertical RecyclerView whose rows are MultiObject entries of mixed kinds: titles, local
 * header and footer rows, banner carousels, cover and mode grids, song rows, playlist carousels,
 * plain rows and AI lyrics rows. getItemViewType turns each entry's type, dataType and dataStyle
 * into a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands
 * the holder to one set...View method. Nested carousels and grids get new child adapters on every
 * bind, and clicks from them and from the rows reach the screen through optional listener fields.
 * Shared state such as the mini player state, the tutorial flag and saved carousel scroll offsets
 * lives in fields that the setters fill before rows are bound or refreshed.
 */
package com.telrevo.karaoke.multi;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AILyricsData;
import com.telrevo.karaoke.banners.Banner;
import com.telrevo.karaoke.banners.BannerRecyclerViewAdapter;
import com.telrevo.karaoke.covers.CoverRecyclerViewAdapter;
import com.telrevo.karaoke.exoplayer.MultiRecyclerView;
import com.telrevo.karaoke.miniplayer.MiniPlayerState;
import com.telrevo.karaoke.modesscreen.ModesScreenRecyclerViewAdapter;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.Header;
import com.telrevo.karaoke.objects.Playlist;
import com.telrevo.karaoke.objects.Row;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.playlist.PlaylistUtilities;
import com.telrevo.karaoke.search.SearchFilter;
import com.telrevo.karaoke.song.SongRecyclerViewAdapter;
import com.telrevo.karaoke.song.SongUtilities;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.ui.SpaceItemDecorator;
import com.telrevo.karaoke.utils.ViewUtils;
import com.telrevo.karaoke.volley.OKHttp;

import java.util.ArrayList;

public class MultiRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Corner radius in dp for song thumbnails when the entry's dataStyle is not 1;
   * setRegularSongView converts it with dpToPx for both the main and the top thumbnail.
   */
  public static final int SONG_IV_ROUNDING_RADIUS_DP = 10;
  /**
   * Smaller corner radius used when dataStyle is 1, the same style that selects the search song
   * layout (view type 10) and adds the duration to the artist line.
   */
  public static final int SONG_SEARCH_IV_ROUNDING_RADIUS_DP = 3;
  public static final int INITIAL_FIRST_VISIBLE_ITEM_POSITION = 0;
  /**
   * Matches the literal 1 that getFilter checks before creating a SearchFilter.
   */
  public static final int FILTER_TYPE_SEARCH = 1;
  private Context context;
  /**
   * Backing list kept by reference; setData swaps it without notifying, and the playlist scroll
   * listener, showHeader and showFooter write into it directly.
   */
  private ArrayList<MultiObject> data;
  private OKHttp okHttp;
  /**
   * Set to true by the modes grid adapter's autoPlayStarted callback and handed to every modes
   * grid adapter created afterwards, so the flag survives rebinding of a grid row.
   */
  private boolean isAutoPlayStarted;
  private ModesScreenListener modesScreenListener;
  private CoverRecyclerViewAdapter.CoverRecyclerViewAdapterListener coverRecyclerViewAdapterListener;
  private PlaylistListener playlistListener;
  private RowListener rowListener;
  private SongListener songListener;
  private BannerListener bannerListener;
  private AILyricsDataListener aiLyricsDataListener;
  /**
   * Index of the inserted local header row, or -1 when none; showHeader always sets it to 0.
   */
  private int headerPosition;
  /**
   * Index of the appended local footer row, or -1 when none; shifted by one when a header is
   * inserted or removed above it.
   */
  private int footerPosition;
  /**
   * Player handed to each modes grid's MultiRecyclerView on bind; set through setSimpleExoPlayer.
   */
  private ExoPlayer simpleExoPlayer;
  private boolean darkMode;
  public CameraConfig cameraConfig;
  /**
   * When equal to 1, a song row click also logs the search screen song profile event; -1 by
   * default.
   */
  public int eventTrackerTopic;
  /**
   * One image loaded into the top thumbnail of every song row; when null the top thumbnail is not
   * loaded at all.
   */
  private GlideUrl glideUrl;
  /**
   * Read by song rows to mark the playing song and passed on to each playlist's song adapter.
   */
  private MiniPlayerState miniPlayerState;
  /**
   * While true, the banner and playlist carousels refuse horizontal scrolling and show their
   * tutorial layouts.
   */
  private boolean miniPlayerTutorialEnabled;
  /**
   * Stays false until updateVisibleItemsPositions runs; until then playlist scroll offsets are
   * never saved.
   */
  private boolean useParentPositions;
  /**
   * Inclusive range of parent rows whose carousel scroll offsets may be saved; with the defaults 0
   * and -1 the range is empty.
   */
  private int parentFirstVisibleItemPosition;
  private int parentLastVisibleItemPosition;
  /**
   * Selects the filter getFilter builds; only FILTER_TYPE_SEARCH (1) creates one.
   */
  private int filterType;
  private Filter filter;
  /**
   * Last query text stored by publishResultsCount or setFilterText.
   */
  private String filterText;
  private FilterResultListener filterResultListener;
  private FilterTextCursorPositionListener filterTextCursorPositionListener;

  /**
   * Every field is reset to its default before context and data are stored, then an empty OKHttp
   * listener is installed. The list is kept by reference, not copied.
   */
  public MultiRecyclerViewAdapter(Context context, ArrayList<MultiObject> data) {
    this.context = null;
    this.data = null;
    this.okHttp = new OKHttp();
    this.isAutoPlayStarted = false;
    this.modesScreenListener = null;
    this.coverRecyclerViewAdapterListener = null;
    this.playlistListener = null;
    this.rowListener = null;
    this.songListener = null;
    this.bannerListener = null;
    this.aiLyricsDataListener = null;
    this.headerPosition = -1;
    this.footerPosition = -1;
    this.darkMode = false;
    this.cameraConfig = null;
    this.eventTrackerTopic = -1;
    this.glideUrl = null;
    this.miniPlayerState = null;
    this.miniPlayerTutorialEnabled = false;
    this.useParentPositions = false;
    this.parentFirstVisibleItemPosition = 0;
    this.parentLastVisibleItemPosition = -1;
    this.filterType = -1;
    this.filter = null;
    this.filterText = null;
    this.context = context;
    this.data = data;
    setOKHttpListener();
  }

  /**
   * Passes an anonymous OnListener that overrides nothing to the OKHttp instance.
   */
  private void setOKHttpListener() {
    this.okHttp.setListener(new OKHttp.OnListener() {
    });
  }

  /**
   * Binds a playlist carousel row: title lines, a throttled see all link, a horizontal song
   * adapter limited to the first 15 songs, and the saved horizontal scroll offset for this row.
   * position is the bind-time adapter index; the scroll listener and the restore both use it as
   * the index into data. Any exception ends binding silently, so views set before the failure keep
   * their new values and later ones keep what a previous bind left.
   */
  private void setRegularPlaylistView(final Context context, final MultiObject multiObject, PlaylistViewHolder playlistViewHolder, final int position) {
    try {
      final Playlist playlist = (Playlist) multiObject.getObject();
      // Two-line headers show title above subtitle; otherwise the title is blanked and the
      // playlist name goes in the second line, so a recycled holder never keeps an old title.
      if (playlist.isTwoLinesHeader()) {
        PlaylistViewHolder.getTitle(playlistViewHolder).setText(Utilities.isNotEmpty(playlist.getTitle()) ? playlist.getTitle() : "");
        PlaylistViewHolder.getName(playlistViewHolder).setText(Utilities.isNotEmpty(playlist.getSubTitle()) ? playlist.getSubTitle() : "");
      } else {
        PlaylistViewHolder.getTitle(playlistViewHolder).setText("");
        PlaylistViewHolder.getName(playlistViewHolder).setText(Utilities.isNotEmpty(playlist.getName()) ? playlist.getName() : "");
      }
      // Hiding "see all" keeps its space in the layout.
      PlaylistViewHolder.getSeeAllLayout(playlistViewHolder).setVisibility(playlist.isSeeAllEnabled() ? View.VISIBLE : View.INVISIBLE);
      PlaylistViewHolder.getSeeAllLayout(playlistViewHolder).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Disabling clicks on the link for 2000 ms keeps a quick double tap from firing
          // onSeeAllClick twice.
          ViewUtils.setClickableFalseForGivenMs(view, 2000); // 2 sec.
          if (MultiRecyclerViewAdapter.this.playlistListener != null) {
            MultiRecyclerViewAdapter.this.playlistListener.onSeeAllClick(playlist);
          }
        }
      });
      // Copies at most 15 songs in list order: 40 songs give the first 15, 7 give all 7, and a
      // null or empty list gives an empty adapter.
      ArrayList<Song> shownSongs = new ArrayList<>();
      ArrayList<Song> songs = playlist.getSongs();
      if (songs != null && !songs.isEmpty()) {
        int i = 0;
        while (i < songs.size() && i < 15) {
          shownSongs.add(songs.get(i));
          i++;
        }
      }
      // Horizontal scrolling is blocked while the mini player tutorial is on; the field is read on
      // each check, so toggling it takes effect without rebinding.
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
        @Override
        public boolean canScrollHorizontally() {
          return super.canScrollHorizontally() && !MultiRecyclerViewAdapter.this.miniPlayerTutorialEnabled;
        }
      };

      // A style icon is turned into a thumbnail through PlaylistUtilities and given to every song
      // cell; without one the adapter gets null.
      String playlistSongStyleIcon = null;
      if (Utilities.isNotEmpty(playlist.getSongStyleIcon())) {
        playlistSongStyleIcon = PlaylistUtilities.getPlaylistTopFoldThumbnail(context, playlist.getSongStyleIcon());
      }
      // A new child adapter is made on every bind and given the parent position, the mini player
      // state and the tutorial flag as they are at this moment.
      SongRecyclerViewAdapter songRecyclerViewAdapter = new SongRecyclerViewAdapter(context, shownSongs, playlistSongStyleIcon);
      songRecyclerViewAdapter.setMiniPlayerState(this.miniPlayerState);
      songRecyclerViewAdapter.setParentPosition(position);
      songRecyclerViewAdapter.setMiniPlayerTutorialEnabled(this.miniPlayerTutorialEnabled);
      songRecyclerViewAdapter.setSongRecyclerViewAdapterListener(new SongRecyclerViewAdapter.SongRecyclerViewAdapterListener() {
        @Override
        public void onSongClick(Song song) {
          if (MultiRecyclerViewAdapter.this.playlistListener != null) {
            MultiRecyclerViewAdapter.this.playlistListener.onSongClick(playlist, song);
          }
        }
      });
      PlaylistViewHolder.getRecyclerView(playlistViewHolder).setHasFixedSize(false);
      PlaylistViewHolder.getRecyclerView(playlistViewHolder).setLayoutManager(linearLayoutManager);
      PlaylistViewHolder.getRecyclerView(playlistViewHolder).setNestedScrollingEnabled(false);
      PlaylistViewHolder.getRecyclerView(playlistViewHolder).setAdapter(songRecyclerViewAdapter);
      PlaylistViewHolder.getRecyclerView(playlistViewHolder).setItemAnimator(null);
      // A recycled holder still carries the listener from the row it showed before, which would
      // write offsets to that old index; clearing first leaves only this row's listener.
      PlaylistViewHolder.getRecyclerView(playlistViewHolder).clearOnScrollListeners();
      PlaylistViewHolder.getRecyclerView(playlistViewHolder).addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          try {
            int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
            // The offset is saved only after updateVisibleItemsPositions has run and only while
            // this row lies inside the reported range; with range 2 to 5, a carousel at row 7
            // saves nothing. The stored value is the absolute offset, not dx.
            if (MultiRecyclerViewAdapter.this.useParentPositions && position >= MultiRecyclerViewAdapter.this.parentFirstVisibleItemPosition && position <= MultiRecyclerViewAdapter.this.parentLastVisibleItemPosition) {
              MultiObject entry = MultiRecyclerViewAdapter.this.data.get(position);
              // The MultiObject returned by setScrollX is stored back at the same index.
              MultiRecyclerViewAdapter.this.data.set(position, entry.setScrollX(computeHorizontalScrollOffset));
            }
          } catch (Exception e) {
            Utilities.logCat(e.toString());
          }
        }
      });
      // Restores the saved offset by scrolling that many pixels from the carousel's current
      // position; a null list or an index past its end scrolls by 0.
      PlaylistViewHolder.getRecyclerView(playlistViewHolder).scrollBy((this.data == null || this.data.size() <= position) ? 0 : this.data.get(position).getScrollX(), 0);
      // INVISIBLE rather than GONE keeps the tutorial layout's space reserved when it is off.
      PlaylistViewHolder.getTutorialLayout(playlistViewHolder).setVisibility(this.miniPlayerTutorialEnabled ? View.VISIBLE : View.INVISIBLE);
    } catch (Exception unused) {
    }
  }

  /**
   * Builds the SearchFilter on the first call when filterType is 1 and caches it; for any other
   * filterType it returns whatever setFilter stored, which may be null. The SearchFilter is given
   * this adapter and the context.
   */
  public Filter getFilter() {
    if (this.filter == null && this.filterType == 1) {
      this.filter = new SearchFilter(this.context, this);
    }
    return this.filter;
  }

  /**
   * A null list counts as empty, so an adapter built with null data shows no rows.
   */
  @Override
  public int getItemCount() {
    if (this.data != null) {
      return this.data.size();
    }
    return 0;
  }

  /**
   * For type 0, dataType 1 gives 1, 2 gives 2, 3 gives 3, 4 gives 6 or 10 when dataStyle is 1, 6
   * gives 7, 8 gives 8, 9 gives 9, and any other dataType 0. Type 1 gives 4, type 2 gives 5, and
   * any other type, a null list or a position past the end gives 0.
   */
  @Override
  public int getItemViewType(int position) {
    if (this.data != null && position < this.data.size()) {
      MultiObject multiObject = this.data.get(position);
      int type = multiObject.getType();
      // viewType starts at 2 and is reassigned as the checks fall through, so reaching the final return
      // yields 2, 3 or 6. For example, dataType 4 with dataStyle 0 returns 6.
      int viewType = 2;
      if (type == 0) {
        int dataType = multiObject.getDataType();
        if (dataType == 1) {
          return 1;
        }
        if (dataType != 2) {
          viewType = 3;
          if (dataType != 3) {
            viewType = 6;
            if (dataType != 4) {
              if (dataType == 6) {
                return 7;
              }
              if (dataType != 8) {
                if (dataType == 9) {
                  return 9;
                }
                return 0;
              } else {
                return 8;
              }
            } else if (multiObject.getDataStyle() == 1) {
              return 10;
            }
          }
        }
        return viewType;
      } else if (type == 1) {
        return 4;
      } else {
        if (type != 2) {
          return 0;
        }
        return 5;
      }
    }
    return 0;
  }

  public FilterTextCursorPositionListener getTextCursorPositionListener() {
    return this.filterTextCursorPositionListener;
  }

  /**
   * Refreshes rows after a mini player change. With notifyAllRows every row is rebound; otherwise
   * only dataType 4 and dataType 6 rows get notifyItemChanged, the song rows and playlist
   * carousels whose binders read miniPlayerState. For dataTypes [1, 4, 6, 8] that is rows 1 and 2.
   * If reading an entry throws, the loop stops and falls back to a full refresh.
   */
  public void notifyByMiniPlayerState(boolean notifyAllRows) {
    try {
      int itemCount = getItemCount();
      // Nothing to refresh on an empty or null list.
      if (itemCount <= 0) {
        return;
      }
      if (notifyAllRows) {
        notifyDataSetChanged();
        return;
      }
      int i = 0;
      while (i < itemCount) {
        try {
          int dataType = this.data.get(i).getDataType();
          if (dataType == 4 || dataType == 6) {
            notifyItemChanged(i);
          }
          i++;
        } catch (Exception e) {
          notifyDataSetChanged();
          Utilities.logCat(e.toString());
          return;
        }
      }
    } catch (Exception e2) {
      Utilities.logCat(e2.toString());
    }
  }

  /**
   * Reads the entry at the holder's absolute adapter position instead of the position argument,
   * then dispatches on the holder's view type, which onCreateViewHolder tied to one holder class,
   * so each cast matches. View types 6 and 10 share the song binder; only the grid, song, playlist
   * and AI lyrics binders receive the position.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
    MultiObject multiObject = this.data.get(absoluteAdapterPosition);
    switch (holder.getItemViewType()) {
      case 0:
        setRegularUnknownView(this.context, multiObject, (UnknownViewHolder) holder);
        return;
      case 1:
        setRegularHeaderView(this.context, multiObject, (HeaderViewHolder) holder);
        return;
      case 2:
        setRegularLocalFooterView(this.context, multiObject, (LocalFooterViewHolder) holder);
        return;
      case 3:
        setRegularLocalHeaderView(this.context, multiObject, (LocalHeaderViewHolder) holder);
        return;
      case 4:
        setHorizontalScrollView(this.context, multiObject, (HorizontalScrollViewHolder) holder);
        return;
      case 5:
        setGridView(this.context, multiObject, (GridViewHolder) holder, absoluteAdapterPosition);
        return;
      case 6:
      case 10:
        setRegularSongView(this.context, multiObject, (SongViewHolder) holder, absoluteAdapterPosition);
        return;
      case 7:
        setRegularPlaylistView(this.context, multiObject, (PlaylistViewHolder) holder, absoluteAdapterPosition);
        return;
      case 8:
        setRegularRowView(this.context, multiObject, (RowViewHolder) holder);
        return;
      case 9:
        setRegularAILyricsDataView(this.context, multiObject, (AILyricsDataViewHolder) holder, absoluteAdapterPosition);
        return;
      default:
        return;
    }
  }

  /**
   * Inflates one layout per view type without attaching it to the parent, leaving that to the
   * RecyclerView. Types 6 and 10 share SongViewHolder but use the regular and the search song
   * layout, and any unlisted type, including 0, gets the unknown layout, whose binder does
   * nothing.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    if (viewType == 1) {
      return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_regular_header_layout, viewGroup, false));
    }
    if (viewType == 2) {
      return new LocalFooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_regular_local_footer_layout, viewGroup, false));
    }
    if (viewType == 3) {
      return new LocalHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_regular_local_header_layout, viewGroup, false));
    }
    if (viewType == 4) {
      return new HorizontalScrollViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizontal_scroll_layout, viewGroup, false));
    }
    if (viewType == 5) {
      return new GridViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grid_layout, viewGroup, false));
    }
    if (viewType == 6 || viewType == 10) {
      return new SongViewHolder(viewType != 10 ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_regular_song_layout, viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_regular_song_search_layout, viewGroup, false));
    } else if (viewType == 7) {
      return new PlaylistViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_regular_playlist_layout, viewGroup, false));
    } else {
      if (viewType == 8) {
        return new RowViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_regular_row_layout, viewGroup, false));
      }
      if (viewType == 9) {
        return new AILyricsDataViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_regular_ai_lyrics_data_layout, viewGroup, false));
      }
      return new UnknownViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_regular_unknown_layout, viewGroup, false));
    }
  }

  /**
   * When a grid row leaves the window its recyclerView, cast to MultiRecyclerView, is given
   * updatePlayPosition(-1); any exception from the cast or the call is swallowed.
   */
  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    try {
      if (holder instanceof GridViewHolder) {
        GridViewHolder gridViewHolder = (GridViewHolder) holder;
        ((MultiRecyclerView) GridViewHolder.getRecyclerView(gridViewHolder)).updatePlayPosition(-1);
      }
    } catch (Exception unused) {
    }
  }

  /**
   * Reports the count to the filter result listener, if any, then stores the query text; the text
   * is stored even when no listener is set.
   */
  public void publishResultsCount(String text, int count) {
    if (this.filterResultListener != null) {
      this.filterResultListener.resultCount(count);
    }
    setFilterText(text);
  }

  /**
   * Removes the tracked footer only when one is tracked and its index is still inside the list,
   * then clears footerPosition. Only showHeader and removeHeader adjust footerPosition; changes
   * made to the list elsewhere leave it as it was.
   */
  public void removeFooter() {
    try {
      if (this.data == null || this.data.size() <= this.footerPosition || this.footerPosition == -1) {
        return;
      }
      this.data.remove(this.footerPosition);
      notifyItemRemoved(this.footerPosition);
      this.footerPosition = -1;
    } catch (Exception unused) {
    }
  }

  /**
   * Removes the header at headerPosition and moves a footer below it up by one: header 0 and
   * footer 5 become no header and footer 4. Unlike removeFooter, the only size check is that the
   * list is not empty.
   */
  public void removeHeader() {
    try {
      if (this.data == null || this.data.size() <= 0 || this.headerPosition == -1) {
        return;
      }
      this.data.remove(this.headerPosition);
      notifyItemRemoved(this.headerPosition);
      if (this.footerPosition > this.headerPosition) {
        this.footerPosition--;
      }
      this.headerPosition = -1;
    } catch (Exception unused) {
    }
  }

  public void setAiLyricsDataListener(AILyricsDataListener aILyricsDataListener) {
    this.aiLyricsDataListener = aILyricsDataListener;
  }

  public void setBannerListener(BannerListener bannerListener) {
    this.bannerListener = bannerListener;
  }

  public MultiRecyclerViewAdapter setCameraConfig(CameraConfig cameraConfig) {
    this.cameraConfig = cameraConfig;
    return this;
  }

  public void setCoverRecyclerViewAdapterListener(CoverRecyclerViewAdapter.CoverRecyclerViewAdapterListener coverRecyclerViewAdapterListener) {
    this.coverRecyclerViewAdapterListener = coverRecyclerViewAdapterListener;
  }

  public void setDarkMode(boolean darkMode) {
    this.darkMode = darkMode;
  }

  /**
   * Replaces the list by reference; no notify call is made here and headerPosition and
   * footerPosition keep their old values.
   */
  public void setData(ArrayList<MultiObject> data) {
    this.data = data;
  }

  public void setEventTrackerTopic(int eventTrackerTopic) {
    this.eventTrackerTopic = eventTrackerTopic;
  }

  public void setFilter(Filter filter) {
    this.filter = filter;
  }

  public void setFilterResultListener(FilterResultListener filterResultListener) {
    this.filterResultListener = filterResultListener;
  }

  public void setFilterText(String filterText) {
    this.filterText = filterText;
  }

  public void setFilterType(int filterType) {
    this.filterType = filterType;
  }

  public void setGlideUrl(GlideUrl glideUrl) {
    this.glideUrl = glideUrl;
  }

  /**
   * Binds a grid row. dataType 7 fills it with covers in a CoverRecyclerViewAdapter, dataType 5
   * with playground components in a ModesScreenRecyclerViewAdapter wired to the shared ExoPlayer,
   * and any other dataType leaves the holder untouched. Both branches take the span count from
   * Utilities.getSpanCount on the item count and set a new child adapter on every bind.
   */
  public void setGridView(final Context context, MultiObject multiObject, GridViewHolder gridViewHolder, int position) {
    ArrayList covers;
    try {
      int dataType = multiObject.getDataType();
      // True exactly when dataType is 7; dataType 5 falls through to the modes branch below.
      if (dataType != 5 && dataType == 7) {
        ArrayList givenCovers = (ArrayList) multiObject.getObject();
        // A null cover list is replaced by an empty one so the span count and the adapter still
        // get a list.
        if (givenCovers == null) {
          covers = new ArrayList<>();
        } else {
          covers = givenCovers;
        }
        GridViewHolder.getRecyclerView(gridViewHolder).setHasFixedSize(false);
        int spanCount = Utilities.getSpanCount(covers.size());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        GridViewHolder.getRecyclerView(gridViewHolder).setLayoutManager(gridLayoutManager);
        GridViewHolder.getRecyclerView(gridViewHolder).setNestedScrollingEnabled(false);
        // The 15 dp side padding is applied to cover grids only.
        int dpToPx = Utilities.dpToPx(context, 15.0f);
        GridViewHolder.getRecyclerView(gridViewHolder).setPadding(dpToPx, 0, dpToPx, 0);
        multiObject.getDataStyle();
        // The spacing decorator is added only when none is present, so a recycled holder does not
        // stack decorators; the one added keeps the span count from the bind that added it.
        if (GridViewHolder.getRecyclerView(gridViewHolder).getItemDecorationCount() == 0) {
          GridViewHolder.getRecyclerView(gridViewHolder).addItemDecoration(new SpaceItemDecorator(context, spanCount,
              new SpaceItemDecorator.SpaceItemDecoratorConfig(context).setBottomSpacingChild(context, 10).
                  setTopSpacingChild(context, 0).setVerticalSpacingChild(context, 5).
                  setVerticalSpacingFromParent(context, 5)));
        }
        // Cover grids never show the top margin.
        GridViewHolder.getTopMargin(gridViewHolder).setVisibility(View.GONE);
        CoverRecyclerViewAdapter coverRecyclerViewAdapter = new CoverRecyclerViewAdapter(context, covers, spanCount, 2, position);
        coverRecyclerViewAdapter.setStyle(multiObject.getDataStyle());
        // The cover listener is passed straight through, without a wrapper.
        if (this.coverRecyclerViewAdapterListener != null) {
          coverRecyclerViewAdapter.setCoverRecyclerViewAdapterListener(this.coverRecyclerViewAdapterListener);
        }
        GridViewHolder.getRecyclerView(gridViewHolder).setAdapter(coverRecyclerViewAdapter);
        return;
      }
      // Every dataType other than 5 and 7 returns here without touching the holder.
      if (dataType != 5) {
        return;
      }
      ArrayList components = (ArrayList) multiObject.getObject();
      if (components == null) {
        components = new ArrayList();
      }
      GridViewHolder.getRecyclerView(gridViewHolder).setHasFixedSize(false);
      int spanCount2 = Utilities.getSpanCount(components.size());
      GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, spanCount2);
      GridViewHolder.getRecyclerView(gridViewHolder).setLayoutManager(gridLayoutManager2);
      GridViewHolder.getRecyclerView(gridViewHolder).setNestedScrollingEnabled(false);
      if (GridViewHolder.getRecyclerView(gridViewHolder).getItemDecorationCount() == 0) {
        GridViewHolder.getRecyclerView(gridViewHolder).addItemDecoration(new SpaceItemDecorator(context, spanCount2,
            new SpaceItemDecorator.SpaceItemDecoratorConfig(context).setBottomSpacingChild(context, 10).
                setTopSpacingChild(context, 0).setVerticalSpacingChild(context, 5).
                setVerticalSpacingFromParent(context, 20)));
      }
      // Only the modes grid at adapter position 1 shows its top margin.
      GridViewHolder.getTopMargin(gridViewHolder).setVisibility(position == 1 ? View.VISIBLE : View.GONE);
      ((MultiRecyclerView) GridViewHolder.getRecyclerView(gridViewHolder)).setVideoPlayer(context, this.simpleExoPlayer);
      ModesScreenRecyclerViewAdapter modesScreenRecyclerViewAdapter =
          new ModesScreenRecyclerViewAdapter(context, components, spanCount2, 2, position, this.cameraConfig);
      modesScreenRecyclerViewAdapter.setStyle(multiObject.getDataStyle());
      // Carries the auto play flag into the new adapter, since this row's adapter is recreated on
      // each bind.
      modesScreenRecyclerViewAdapter.setAutoPlayStarted(this.isAutoPlayStarted);
      modesScreenRecyclerViewAdapter.setModesScreenRecyclerViewAdapterListener(new ModesScreenRecyclerViewAdapter.ModesScreenRecyclerViewAdapterListener() {
        @Override
        public void autoPlayStarted() {
          // Remembered on this adapter, so later binds of any modes grid start with the flag set.
          MultiRecyclerViewAdapter.this.isAutoPlayStarted = true;
        }

        @Override
        public void onModeScreenClick(PlaygroundComponent playgroundComponent, int clickedPosition, int parentPosition) {
          if (MultiRecyclerViewAdapter.this.modesScreenListener != null) {
            MultiRecyclerViewAdapter.this.modesScreenListener.onModeScreenClick(playgroundComponent, clickedPosition, parentPosition);
          }
        }
      });
      GridViewHolder.getRecyclerView(gridViewHolder).setAdapter(modesScreenRecyclerViewAdapter);
    } catch (Exception unused) {
    }
  }

  /**
   * Binds a banner carousel for dataType 10 and does nothing for any other dataType. The carousel
   * is a one-row horizontal GridLayoutManager that, like the playlist carousel, refuses horizontal
   * scrolling while the tutorial is on, but here nested scrolling stays enabled. Banner clicks are
   * forwarded to bannerListener when one is set.
   */
  public void setHorizontalScrollView(final Context context, MultiObject multiObject, HorizontalScrollViewHolder horizontalScrollViewHolder) {
    ArrayList banners;
    try {
      if (multiObject.getDataType() == 10) {
        ArrayList givenBanners = (ArrayList) multiObject.getObject();
        // A null banner list becomes an empty one.
        if (givenBanners == null) {
          banners = new ArrayList<>();
        } else {
          banners = givenBanners;
        }
        HorizontalScrollViewHolder.getRecyclerView(horizontalScrollViewHolder).setHasFixedSize(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false) {
          @Override
          public boolean canScrollHorizontally() {
            return super.canScrollHorizontally() && !MultiRecyclerViewAdapter.this.miniPlayerTutorialEnabled;
          }
        };
        HorizontalScrollViewHolder.getRecyclerView(horizontalScrollViewHolder).setLayoutManager(gridLayoutManager);
        HorizontalScrollViewHolder.getRecyclerView(horizontalScrollViewHolder).setNestedScrollingEnabled(true);
        BannerRecyclerViewAdapter bannerRecyclerViewAdapter = new BannerRecyclerViewAdapter(context, banners);
        bannerRecyclerViewAdapter.setMiniPlayerTutorialEnabled(this.miniPlayerTutorialEnabled);
        bannerRecyclerViewAdapter.setBannerRecyclerViewAdapterListener(new BannerRecyclerViewAdapter.BannerRecyclerViewAdapterListener() {
          @Override
          public void onBannerClicked(Banner banner) {
            if (MultiRecyclerViewAdapter.this.bannerListener != null) {
              MultiRecyclerViewAdapter.this.bannerListener.onBannerClicked(banner);
            }
          }
        });
        HorizontalScrollViewHolder.getRecyclerView(horizontalScrollViewHolder).setAdapter(bannerRecyclerViewAdapter);
        HorizontalScrollViewHolder.getTutorialLayout(horizontalScrollViewHolder).setVisibility(this.miniPlayerTutorialEnabled ? View.VISIBLE : View.INVISIBLE);
      }
    } catch (Exception unused) {
    }
  }

  public void setMiniPlayerState(MiniPlayerState miniPlayerState) {
    this.miniPlayerState = miniPlayerState;
  }

  public void setMiniPlayerTutorialEnabled(boolean miniPlayerTutorialEnabled) {
    this.miniPlayerTutorialEnabled = miniPlayerTutorialEnabled;
  }

  public void setModesScreenListener(ModesScreenListener modesScreenListener) {
    this.modesScreenListener = modesScreenListener;
  }

  public void setPlaylistListener(PlaylistListener playlistListener) {
    this.playlistListener = playlistListener;
  }

  /**
   * Binds an AI lyrics row: a tap on the row forwards the data to aiLyricsDataListener and logs
   * the open event even when no listener is set, and the more button forwards the data with its
   * position. A null or empty title shows an empty string.
   */
  public void setRegularAILyricsDataView(final Context context, MultiObject multiObject, AILyricsDataViewHolder aILyricsDataViewHolder, final int position) {
    try {
      final AILyricsData aILyricsData = (AILyricsData) multiObject.getObject();
      AILyricsDataViewHolder.getRow(aILyricsDataViewHolder).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (MultiRecyclerViewAdapter.this.aiLyricsDataListener != null) {
            MultiRecyclerViewAdapter.this.aiLyricsDataListener.onRowClick(aILyricsData);
          }
          EventTracker.getInstance().logAISongsProfileAILyricsOpen();
        }
      });
      AILyricsDataViewHolder.getMoreLayout(aILyricsDataViewHolder).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (MultiRecyclerViewAdapter.this.aiLyricsDataListener != null) {
            // position is the adapter position captured at bind time, not the current one.
            MultiRecyclerViewAdapter.this.aiLyricsDataListener.onMoreClick(aILyricsData, position);
          }
        }
      });
      AILyricsDataViewHolder.getFirstLine(aILyricsDataViewHolder).setText(Utilities.isNotEmpty(aILyricsData.getTitle()) ? aILyricsData.getTitle() : "");
    } catch (Exception unused) {
    }
  }

  /**
   * Shows the header title at the entry's sp size; an empty title clears the text but leaves the
   * size set by the previous bind.
   */
  public void setRegularHeaderView(Context context, MultiObject multiObject, HeaderViewHolder headerViewHolder) {
    try {
      Header header = (Header) multiObject.getObject();
      if (Utilities.isNotEmpty(header.getTitle())) {
        HeaderViewHolder.getTitle(headerViewHolder).setText(header.getTitle());
        HeaderViewHolder.getTitle(headerViewHolder).setTextSize(TypedValue.COMPLEX_UNIT_SP, header.getTitleSpSize());
        return;
      }
      HeaderViewHolder.getTitle(headerViewHolder).setText("");
    } catch (Exception unused) {
    }
  }

  /**
   * The footer row only takes the element color for the current darkMode; the entry itself is
   * ignored.
   */
  public void setRegularLocalFooterView(Context context, MultiObject multiObject, LocalFooterViewHolder localFooterViewHolder) {
    LocalFooterViewHolder.getRow(localFooterViewHolder).setBackgroundColor(Utilities.getColorForElement(context, this.darkMode));
  }

  /**
   * Same as the footer: the background follows darkMode and the entry is ignored.
   */
  public void setRegularLocalHeaderView(Context context, MultiObject multiObject, LocalHeaderViewHolder localHeaderViewHolder) {
    LocalHeaderViewHolder.getRow(localHeaderViewHolder).setBackgroundColor(Utilities.getColorForElement(context, this.darkMode));
  }

  /**
   * Binds a plain row: a tap forwards the Row to rowListener, an icon of -1 hides the image with
   * GONE so the text takes its space, and the separators use INVISIBLE so hiding them keeps their
   * space.
   */
  public void setRegularRowView(final Context context, MultiObject multiObject, RowViewHolder rowViewHolder) {
    try {
      final Row row = (Row) multiObject.getObject();
      RowViewHolder.getRow(rowViewHolder).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (MultiRecyclerViewAdapter.this.rowListener != null) {
            MultiRecyclerViewAdapter.this.rowListener.onRowClick(row);
          }
        }
      });
      RowViewHolder.getFirstLine(rowViewHolder).setText(Utilities.isNotEmpty(row.getFirstLine()) ? row.getFirstLine() : "");
      if (row.getIcon() != -1) {
        RowViewHolder.getImage(rowViewHolder).setVisibility(View.VISIBLE);
        RowViewHolder.getImage(rowViewHolder).setBackgroundResource(row.getIcon());
      } else {
        RowViewHolder.getImage(rowViewHolder).setVisibility(View.GONE);
      }
      RowViewHolder.getTopSeparator(rowViewHolder).setVisibility(row.isTopSeparator() ? View.VISIBLE : View.INVISIBLE);
      RowViewHolder.getBottomSeparator(rowViewHolder).setVisibility(row.isBottomSeparator() ? View.VISIBLE : View.INVISIBLE);
    } catch (Exception unused) {
    }
  }

  /**
   * Binds a song row in either the regular or the search layout. Clicks go to songListener when
   * set; otherwise the click is tracked with the search source and the song opens through
   * SongUtilities, which casts context to Activity. The method then loads the thumbnails, sets the
   * VIP badge, name and artist line, and marks the row when it is the mini player's current song.
   */
  public void setRegularSongView(final Context context, MultiObject multiObject, SongViewHolder songViewHolder, int position) {
    try {
      final Song song = (Song) multiObject.getObject();
      SongViewHolder.getRow(songViewHolder).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          try {
            if (song != null) {
              if (MultiRecyclerViewAdapter.this.songListener != null) {
                MultiRecyclerViewAdapter.this.songListener.onSongClick(song);
              } else {
                // The static source is set before songbookSongClicked runs.
                EventTracker.EVENT_TRACKER_SOURCE_CURRENT = EventTracker.EVENT_TRACKER_SOURCE_SEARCH;
                EventTracker.getInstance().songbookSongClicked(null, null, song);
                SongUtilities.onSongClick((Activity) context, song);
              }
              // The search profile event is logged after either path, with or without a listener.
              if (MultiRecyclerViewAdapter.this.eventTrackerTopic == 1) {
                EventTracker.getInstance().logSearchScreenOpenSongProfile(song);
              }
            }
          } catch (Exception e) {
          }
        }
      });

      GlideUrl songGlideUrl = Utilities.getSongGlideUrl(SongUtilities.getSongThumbnailUrl(context, song, 1));
      // dataStyle 1 picks the 3 dp radius and any other style 10 dp; the placeholder shows until
      // the image loads and the image cross-fades in.
      RequestBuilder<Drawable> songThumbRequest = Glide.with(context).load(songGlideUrl).apply(
              new RequestOptions().placeholder(R.drawable.placeholder_item_song_search).transform(new CenterCrop(),
              new RoundedCorners(Utilities.dpToPx(context, multiObject.getDataStyle() == 1 ? SONG_SEARCH_IV_ROUNDING_RADIUS_DP : SONG_IV_ROUNDING_RADIUS_DP)))).transition(DrawableTransitionOptions.withCrossFade());
      songThumbRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(SongViewHolder.getThumbnail(songViewHolder));
      // Loaded only when a shared glideUrl is set; otherwise nothing is loaded into the top
      // thumbnail on this bind.
      if (this.glideUrl != null) {
        Glide.with(context).load(this.glideUrl).apply(
                new RequestOptions().transform(
                        new CenterCrop(),
                        new RoundedCorners(
                                Utilities.dpToPx(context, multiObject.getDataStyle() == 1 ? SONG_SEARCH_IV_ROUNDING_RADIUS_DP : SONG_IV_ROUNDING_RADIUS_DP)
                        )
                )
        ).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(SongViewHolder.getTopThumbnail(songViewHolder));
      }
      // Either check makes the VIP badge VISIBLE (0); otherwise it is INVISIBLE (4), keeping its
      // space.
      if (Utilities.needToOpenBilling(context, song.vip)) {
        SongViewHolder.getVip(songViewHolder).setVisibility(0);
      } else if (Utilities.needToShowVip(context, song.vip)) {
        SongViewHolder.getVip(songViewHolder).setVisibility(0);
      } else {
        SongViewHolder.getVip(songViewHolder).setVisibility(4);
      }
      if (Utilities.isNotEmpty(song.song)) {
        SongViewHolder.getName(songViewHolder).setText(song.song);
      } else {
        SongViewHolder.getName(songViewHolder).setText("");
      }
      // The duration appears only for dataStyle 1 and a positive duration: 185 seconds formats as
      // 03:05, and the artist line reads the artist, a space, the bullet string, a space and
      // 03:05. With no artist the whole line is empty, duration included.
      String formatElapsedTime = (song.duration <= 0 || multiObject.getDataStyle() != 1) ? "" : DateUtils.formatElapsedTime(song.duration);
      if (Utilities.isNotEmpty(song.artist)) {
        SongViewHolder.getArtist(songViewHolder).setText(song.artist + (Utilities.isNotEmpty(formatElapsedTime) ? " " + context.getString(R.string.bullet) + " " + formatElapsedTime : ""));
      } else {
        SongViewHolder.getArtist(songViewHolder).setText("");
      }
      // The row counts as playing when the mini player state passes isOK and its playing id equals
      // the song id ignoring case; an empty song id never matches.
      boolean isPlayingSong = MiniPlayerState.isOK(this.miniPlayerState) && Utilities.isNotEmpty(song.id) && song.id.equalsIgnoreCase(this.miniPlayerState.getPlayingSongId());
      if (isPlayingSong) {
        SongViewHolder.getPlayingLottie(songViewHolder).setVisibility(View.VISIBLE);
        if (this.miniPlayerState.isPlaying()) {
          SongViewHolder.getPlayingLottie(songViewHolder).playAnimation();
        } else {
          SongViewHolder.getPlayingLottie(songViewHolder).pauseAnimation();
        }
        SongViewHolder.getName(songViewHolder).setTextColor(context.getResources().getColor(R.color.mini_player_lottie_color));
        // Returning here skips the reset below, which hides the animation and restores the gray
        // name for rows that are not playing; both paths set the color because holders are reused.
        return;
      }
      SongViewHolder.getPlayingLottie(songViewHolder).setVisibility(View.GONE);
      SongViewHolder.getName(songViewHolder).setTextColor(context.getResources().getColor(R.color.color_light_gray));
    } catch (Exception unused) {
    }
  }

  /**
   * Rows of view type 0 bind nothing.
   */
  public void setRegularUnknownView(Context context, MultiObject multiObject, UnknownViewHolder unknownViewHolder) {
  }

  public void setRowListener(RowListener rowListener) {
    this.rowListener = rowListener;
  }

  /**
   * Returns this so the call can be chained with setCameraConfig.
   */
  public MultiRecyclerViewAdapter setSimpleExoPlayer(ExoPlayer simpleExoPlayer) {
    this.simpleExoPlayer = simpleExoPlayer;
    return this;
  }

  public void setSongListener(SongListener songListener) {
    this.songListener = songListener;
  }

  public void setTextCursorPositionListener(FilterTextCursorPositionListener filterTextCursorPositionListener) {
    this.filterTextCursorPositionListener = filterTextCursorPositionListener;
  }

  /**
   * Appends a dataType 2 entry, which maps to view type 2, and records its index. A second call
   * appends another footer, and footerPosition then tracks only the newest.
   */
  public void showFooter() {
    try {
      if (this.data == null) {
        this.data = new ArrayList<>();
      }
      this.data.add(new MultiObject().setType(0).setDataType(2));
      this.footerPosition = this.data.size() - 1;
      notifyItemInserted(this.footerPosition);
    } catch (Exception unused) {
    }
  }

  /**
   * Inserts a dataType 3 entry, which maps to view type 3, at index 0 and shifts a tracked footer
   * down, so footer 4 becomes 5. headerPosition is always 0, so a second call adds another header
   * and only the top one is tracked.
   */
  public void showHeader() {
    try {
      if (this.data == null) {
        this.data = new ArrayList<>();
      }
      this.headerPosition = 0;
      if (this.footerPosition != -1) {
        this.footerPosition++;
      }
      this.data.add(0, new MultiObject().setType(0).setDataType(3));
      notifyItemInserted(this.headerPosition);
    } catch (Exception unused) {
    }
  }

  /**
   * This acts only for type 2 with dataType 5, the modes screen grid. Every visible grid except
   * the one at position parentPosition is told to play at position clickedPosition. view must be the parent RecyclerView,
   * and holders that are not bound are not found.
   */
  public void updateClickedPosition(int type, int dataType, View view, int clickedPosition, int parentPosition) {
    if (type != 2 || dataType != 5) {
      return;
    }
    try {
      if (this.data == null || this.data.isEmpty()) {
        return;
      }
      RecyclerView recyclerView = (RecyclerView) view;
      for (int i = 0; i < this.data.size(); i++) {
        if (parentPosition != i) {
          RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(i);
          if (findViewHolderForAdapterPosition instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder) findViewHolderForAdapterPosition;
            ((MultiRecyclerView) GridViewHolder.getRecyclerView(gridViewHolder)).updatePlayPosition(clickedPosition);
          }
        }
      }
    } catch (Exception unused) {
    }
  }

  /**
   * Calling this turns on saving of carousel scroll offsets for rows first through last inclusive.
   */
  public void updateVisibleItemsPositions(int first, int last) {
    // Nothing in this class sets the flag back to false, so saving stays on for the adapter's
    // lifetime.
    this.useParentPositions = true;
    this.parentFirstVisibleItemPosition = first;
    this.parentLastVisibleItemPosition = last;
  }

  /**
   * The holder classes are inner classes, so each instance holds a reference to the adapter; their
   * static getters take the holder as an argument.
   */
  public class AILyricsDataViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout row;
    private RelativeLayout moreLayout;
    private TextView firstLine;

    public AILyricsDataViewHolder(View view) {
      super(view);
      this.row = null;
      this.moreLayout = null;
      this.firstLine = null;
      this.row = (RelativeLayout) view.findViewById(R.id.row);
      this.moreLayout = (RelativeLayout) view.findViewById(R.id.moreLayout);
      this.firstLine = (TextView) view.findViewById(R.id.firstLine);
    }

    public static TextView getFirstLine(AILyricsDataViewHolder aILyricsDataViewHolder) {
      return aILyricsDataViewHolder.firstLine;
    }

    public static RelativeLayout getMoreLayout(AILyricsDataViewHolder aILyricsDataViewHolder) {
      return aILyricsDataViewHolder.moreLayout;
    }

    public static RelativeLayout getRow(AILyricsDataViewHolder aILyricsDataViewHolder) {
      return aILyricsDataViewHolder.row;
    }
  }

  public class RowViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout row;
    private ImageView image;
    private TextView firstLine;
    private View topSeparator;
    private View bottomSeparator;

    public RowViewHolder(View view) {
      super(view);
      this.row = null;
      this.image = null;
      this.firstLine = null;
      this.topSeparator = null;
      this.bottomSeparator = null;
      this.row = (RelativeLayout) view.findViewById(R.id.row);
      this.image = (ImageView) view.findViewById(R.id.image);
      this.firstLine = (TextView) view.findViewById(R.id.firstLine);
      this.topSeparator = view.findViewById(R.id.topSeparator);
      this.bottomSeparator = view.findViewById(R.id.bottomSeparator);
    }

    public static View getBottomSeparator(RowViewHolder rowViewHolder) {
      return rowViewHolder.bottomSeparator;
    }

    public static TextView getFirstLine(RowViewHolder rowViewHolder) {
      return rowViewHolder.firstLine;
    }

    public static ImageView getImage(RowViewHolder rowViewHolder) {
      return rowViewHolder.image;
    }

    public static RelativeLayout getRow(RowViewHolder rowViewHolder) {
      return rowViewHolder.row;
    }

    public static View getTopSeparator(RowViewHolder rowViewHolder) {
      return rowViewHolder.topSeparator;
    }
  }

  /**
   * Its nested recyclerView gets a new layout manager, adapter and scroll listener on every bind.
   */
  public class PlaylistViewHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private TextView name;
    private RecyclerView recyclerView;
    private RelativeLayout seeAllLayout;
    private TextView seeAll;
    private View tutorialLayout;

    public PlaylistViewHolder(View view) {
      super(view);
      this.title = null;
      this.name = null;
      this.recyclerView = null;
      this.seeAllLayout = null;
      this.seeAll = null;
      this.tutorialLayout = null;
      this.title = (TextView) view.findViewById(R.id.title);
      this.name = (TextView) view.findViewById(R.id.name);
      this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
      this.seeAllLayout = (RelativeLayout) view.findViewById(R.id.seeAllLayout);
      this.seeAll = (TextView) view.findViewById(R.id.seeAll);
      this.tutorialLayout = view.findViewById(R.id.tutorialLayout);
    }

    public static TextView getName(PlaylistViewHolder playlistViewHolder) {
      return playlistViewHolder.name;
    }

    public static RecyclerView getRecyclerView(PlaylistViewHolder playlistViewHolder) {
      return playlistViewHolder.recyclerView;
    }

    public static RelativeLayout getSeeAllLayout(PlaylistViewHolder playlistViewHolder) {
      return playlistViewHolder.seeAllLayout;
    }

    public static TextView getTitle(PlaylistViewHolder playlistViewHolder) {
      return playlistViewHolder.title;
    }

    public static View getTutorialLayout(PlaylistViewHolder playlistViewHolder) {
      return playlistViewHolder.tutorialLayout;
    }
  }

  /**
   * One holder class serves both song layouts; any id the inflated layout lacks is stored as null
   * by findViewById.
   */
  public class SongViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout row;
    private ShapeableImageView thumbnail;
    private ShapeableImageView topThumbnail;
    private ImageView vip;
    private TextView name;
    private TextView artist;
    private TextView duration;
    private RelativeLayout singLayout;
    private LottieAnimationView playingLottie;

    public SongViewHolder(View view) {
      super(view);
      this.row = null;
      this.thumbnail = null;
      this.topThumbnail = null;
      this.vip = null;
      this.name = null;
      this.artist = null;
      this.duration = null;
      this.singLayout = null;
      this.playingLottie = null;
      this.row = (RelativeLayout) view.findViewById(R.id.row);
      this.thumbnail = (ShapeableImageView) view.findViewById(R.id.thumbnail);
      this.topThumbnail = (ShapeableImageView) view.findViewById(R.id.topThumbnail);
      this.vip = (ImageView) view.findViewById(R.id.vip);
      this.name = (TextView) view.findViewById(R.id.name);
      this.artist = (TextView) view.findViewById(R.id.artist);
      this.duration = (TextView) view.findViewById(R.id.duration);
      this.singLayout = (RelativeLayout) view.findViewById(R.id.singLayout);
      this.playingLottie = (LottieAnimationView) view.findViewById(R.id.playingLottie);
    }

    public static TextView getArtist(SongViewHolder songViewHolder) {
      return songViewHolder.artist;
    }

    public static TextView getName(SongViewHolder songViewHolder) {
      return songViewHolder.name;
    }

    public static LottieAnimationView getPlayingLottie(SongViewHolder songViewHolder) {
      return songViewHolder.playingLottie;
    }

    public static RelativeLayout getRow(SongViewHolder songViewHolder) {
      return songViewHolder.row;
    }

    public static ShapeableImageView getThumbnail(SongViewHolder songViewHolder) {
      return songViewHolder.thumbnail;
    }

    public static ShapeableImageView getTopThumbnail(SongViewHolder songViewHolder) {
      return songViewHolder.topThumbnail;
    }

    public static ImageView getVip(SongViewHolder songViewHolder) {
      return songViewHolder.vip;
    }
  }

  public class HorizontalScrollViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private View topMargin;
    private View bottomMargin;
    private RelativeLayout tutorialLayout;

    public HorizontalScrollViewHolder(View view) {
      super(view);
      this.recyclerView = null;
      this.topMargin = null;
      this.bottomMargin = null;
      this.tutorialLayout = null;
      this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
      this.topMargin = view.findViewById(R.id.topMargin);
      this.bottomMargin = view.findViewById(R.id.bottomMargin);
      this.tutorialLayout = (RelativeLayout) view.findViewById(R.id.tutorialLayout);
    }

    public static RecyclerView getRecyclerView(HorizontalScrollViewHolder horizontalScrollViewHolder) {
      return horizontalScrollViewHolder.recyclerView;
    }

    public static RelativeLayout getTutorialLayout(HorizontalScrollViewHolder horizontalScrollViewHolder) {
      return horizontalScrollViewHolder.tutorialLayout;
    }
  }

  /**
   * Shared by cover grids and modes grids; its recyclerView is cast to MultiRecyclerView wherever
   * playback is updated.
   */
  public class GridViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private View topMargin;

    public GridViewHolder(View view) {
      super(view);
      this.recyclerView = null;
      this.topMargin = null;
      this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
      this.topMargin = view.findViewById(R.id.topMargin);
    }

    public static RecyclerView getRecyclerView(GridViewHolder gridViewHolder) {
      return gridViewHolder.recyclerView;
    }

    public static View getTopMargin(GridViewHolder gridViewHolder) {
      return gridViewHolder.topMargin;
    }
  }

  public class LocalFooterViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout row;

    public LocalFooterViewHolder(View view) {
      super(view);
      this.row = null;
      this.row = (RelativeLayout) view.findViewById(R.id.row);
    }

    public static RelativeLayout getRow(LocalFooterViewHolder localFooterViewHolder) {
      return localFooterViewHolder.row;
    }
  }

  public class LocalHeaderViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout row;

    public LocalHeaderViewHolder(View view) {
      super(view);
      this.row = null;
      this.row = (RelativeLayout) view.findViewById(R.id.row);
    }

    public static RelativeLayout getRow(LocalHeaderViewHolder localHeaderViewHolder) {
      return localHeaderViewHolder.row;
    }
  }

  public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView title;

    public HeaderViewHolder(View view) {
      super(view);
      this.title = null;
      this.title = (TextView) view.findViewById(R.id.title);
    }

    public static TextView getTitle(HeaderViewHolder headerViewHolder) {
      return headerViewHolder.title;
    }
  }

  /**
   * Empty holder for view type 0 and any unlisted view type.
   */
  public class UnknownViewHolder extends RecyclerView.ViewHolder {
    public UnknownViewHolder(View view) {
      super(view);
    }
  }

  /**
   * Receives the count passed to publishResultsCount.
   */
  public interface FilterResultListener {
    void resultCount(int count);
  }

  /**
   * Returned by getTextCursorPositionListener; its method reports an int cursor position in the
   * filter text.
   */
  public interface FilterTextCursorPositionListener {
    int currentFilterTextCursorPosition();
  }

  /**
   * Both callbacks carry the playlist the row was bound with, so a song click also identifies its
   * carousel.
   */
  public interface PlaylistListener {
    void onSeeAllClick(Playlist playlist);

    void onSongClick(Playlist playlist, Song song);
  }

  public interface RowListener {
    void onRowClick(Row row);
  }

  /**
   * When set, it replaces the default song-open path in setRegularSongView.
   */
  public interface SongListener {
    void onSongClick(Song song);
  }

  public interface BannerListener {
    void onBannerClicked(Banner banner);
  }

  /**
   * onRowClick fires together with the open event that the row binder logs.
   */
  public interface AILyricsDataListener {
    void onMoreClick(AILyricsData aILyricsData, int position);

    void onRowClick(AILyricsData aILyricsData);
  }

  /**
   * Receives the nested modes adapter's click arguments unchanged.
   */
  public interface ModesScreenListener {
    void onModeScreenClick(PlaygroundComponent playgroundComponent, int clickedPosition, int parentPosition);
  }
}
