/*
 * Shows one playlist from the app-wide playlist map as a back-stack page, with a collapsing header
 * holding the name and a cover above a list of song rows. onCreateView builds the rows and gives
 * the adapter the mini-player state it was built with, then updateUI fills the header. Once the
 * cover loads, a Palette colour from it tints the collapsed toolbar. The host pushes later
 * mini-player states through updateUIByMiniPlayerState, which rebinds every row. Closing is
 * delegated to a listener the host sets with setPlaylistFragmentListener.
 */
package com.telrevo.karaoke.playlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.miniplayer.MiniPlayerState;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.multi.MultiRecyclerViewAdapter;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.objects.Playlist;
import com.telrevo.karaoke.song.SongUtilities;
import com.telrevo.karaoke.songbook.Song;

import java.util.ArrayList;

/**
 * Must be built with the four-argument constructor, and context must be an Activity because the
 * song-click handler casts it to one.
 */
public class PlaylistFragment extends Fragment {

    public static final String TAG = "PlaylistFragment";

    /**
     * Null only after the system re-creates the page through the no-arg constructor, in which case
     * onCreate pops it.
     */
    private Context context;
    private ArrayList<MultiObject> data = null;
    private RecyclerView recyclerView = null;
    private LinearLayoutManager linearLayoutManager = null;
    private MultiRecyclerViewAdapter multiRecyclerViewAdapter = null;
    private ImageView closeButton = null;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    private Toolbar toolbar = null;
    private String playlistId = null;
    private String playlistImagePath = null;

    /**
     * Handed to the adapter when the view is built and replaced by each valid state passed to
     * updateUIByMiniPlayerState.
     */
    private MiniPlayerState miniPlayerState = null;

    /**
     * Until the host sets this, the close button does nothing.
     */
    private PlaylistFragmentListener playlistFragmentListener = null;

    /**
     * Leaves context, playlistId and miniPlayerState null; onCreate closes such a page.
     */
    public PlaylistFragment() {

    }

    public PlaylistFragment(Context context, String playlistId, String playlistImagePath, MiniPlayerState miniPlayerState) {
        this.context = context;
        this.playlistId = playlistId;
        this.playlistImagePath = playlistImagePath;
        this.miniPlayerState = miniPlayerState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the playlist and the close
        // listener are gone, so the page is popped instead of coming back empty.
        if (context == null)
            getParentFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_playlist, container, false);

        closeButton = (ImageView) v.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back is left to the host, which decides how to leave this page.
                if (playlistFragmentListener != null)
                    playlistFragmentListener.onBackPressed();
            }
        });

        // The playlist must already be in the shared map; if it is not, the page shows only the
        // empty layout and its close button.
        if (MyApplication.playlists != null && MyApplication.playlists.isEmpty() == false && MyApplication.playlists.containsKey(playlistId)) {
            Playlist playlist = MyApplication.playlists.get(playlistId);
            if (Playlist.isOK(playlist) == false)
                return v;

            ArrayList<Song> songs = playlist.getSongs();

            data = new ArrayList<MultiObject>();
            for (int i = 0; i < songs.size(); i++) {
                // One row per song, in playlist order; an empty song list leaves the list empty
                // while updateUI still fills the header.
                data.add(new MultiObject().setType(0).setDataType(4).setDataStyle(1).setObject(songs.get(i)));
            }

            recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
            linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            multiRecyclerViewAdapter = new MultiRecyclerViewAdapter(context, data);
            // Set before the adapter is attached, so the first bind already sees the state the
            // page was built with.
            multiRecyclerViewAdapter.setMiniPlayerState(miniPlayerState);
            // With a song style icon, the adapter gets the icon's full URL wrapped with the app's
            // cookie header as a Glide URL.
            if (Utilities.isNotEmpty(playlist.getSongStyleIcon())) {
                String url = PlaylistUtilities.getPlaylistTopFoldThumbnail(context, playlist.getSongStyleIcon());
                if (Utilities.isNotEmpty(url)) {
                    LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
                    headersBuilder.addHeader("Cookie", MyApplication.dbCookie);
                    multiRecyclerViewAdapter.setGlideUrl(new GlideUrl(url, headersBuilder.build()));
                }
            }
            // The checks are repeated on each click because the handler runs long after setup; the
            // playlist used is the one captured above.
            multiRecyclerViewAdapter.setSongListener(new MultiRecyclerViewAdapter.SongListener() {
                public void onSongClick(final Song song) {
                    if (song == null)
                        return;
                    if (context == null)
                        return;

                    if (Playlist.isOK(playlist) == false)
                        return;

                    // The cast requires context to be an Activity; the event is recorded only if
                    // the song hand-off returns without throwing.
                    SongUtilities.onSongClick((Activity) context, song, playlist.getSongStyle(), false);
                    EventTracker.getInstance().songbookSongClicked(null, playlist, song);
                }
            });
            recyclerView.setAdapter(multiRecyclerViewAdapter);
            // With no item animator, the full rebinds from updateUIByMiniPlayerState redraw rows
            // in place with no animation.
            recyclerView.setItemAnimator(null);

            updateUI(v, playlist);
        }

        return v;
    }

    /**
     * Implemented by the host to close this page when the close button is tapped.
     */
    public interface PlaylistFragmentListener {
        void onBackPressed();
    }

    public void setPlaylistFragmentListener(PlaylistFragmentListener playlistFragmentListener) {
        this.playlistFragmentListener = playlistFragmentListener;
    }

    /**
     * Invalid states are dropped. A call before onCreateView has built the adapter is dropped too,
     * and then the stored state is not updated either. Otherwise the new state is stored, given to
     * the adapter, and notifyDataSetChanged rebinds every row.
     */
    public void updateUIByMiniPlayerState(final MiniPlayerState miniPlayerState) {

        if (MiniPlayerState.isOK(miniPlayerState) == false)
            return;

        if (multiRecyclerViewAdapter == null)
            return;

        this.miniPlayerState = miniPlayerState;
        multiRecyclerViewAdapter.setMiniPlayerState(miniPlayerState);
        multiRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * The scrim colour appears when the header collapses; the null check covers calls made before
     * updateUI has found the layout.
     */
    private void updateToolbarColor(int color) {
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setContentScrimColor(color);
        }
    }

    /**
     * Fills the header: the title from the playlist name, the cover from the caller's path or else
     * the media path, then the scrim colour from the loaded cover.
     */
    private void updateUI(View v, Playlist playlist) {
        if (Playlist.isOK(playlist) == false)
            return;

        collapsingToolbarLayout = (CollapsingToolbarLayout) v.findViewById(R.id.collapsingToolbarLayout);
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);

        if (Utilities.isNotEmpty(playlist.getName()))
            toolbar.setTitle(playlist.getName());

        Media media = playlist.getMedia();
        if (media != null) {
            // Only media whose source value is 1 gets a cover load; for any other value the image
            // view keeps what the layout gives it.
            if (media.getSource() == 1) {
                final ImageView thumbnailImageView = v.findViewById(R.id.image);

                // A path from the caller wins; overwriting the field means later reads see the
                // path that was actually loaded.
                if (Utilities.isNotEmpty(playlistImagePath) == false) {
                    playlistImagePath = media.getPath();
                }

                final String playlistImagePathCopy = playlistImagePath;
                LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
                headersBuilder.addHeader("Cookie", MyApplication.dbCookie);
                GlideUrl glideUrl = new GlideUrl(playlistImagePathCopy, headersBuilder.build());
                // Cross-fades over 300 ms from whatever the view shows to the loaded bitmap.
                DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).build();
                BitmapTransitionOptions transitionOptions = BitmapTransitionOptions.withCrossFade(crossFadeFactory);
                // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on
                // disk, so reopening the same cover can skip the network.
                Glide.with(context)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(glideUrl)
                        .transition(transitionOptions)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Nothing extra on failure; returning false leaves Glide's default
                                // failure handling in place.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false below lets Glide still set the bitmap on the
                                // image view, and catching every exception keeps a colour-picking
                                // failure from stopping that.
                                try {
                                    if (resource != null) {
                                        Palette palette = new Palette.Builder(resource).generate();
                                        // getContext() is null once the fragment is detached; the
                                        // exception that follows is caught and the scrim keeps its
                                        // current colour.
                                        int dominantColorAlternative = ContextCompat.getColor(getContext(), R.color.transparent);
                                        // Fall back through the targets' swatches, keeping the previous colour when one is missing
                                        Palette.Swatch swatch = palette.getSwatchForTarget(androidx.palette.graphics.Target.MUTED);
                                        // Later targets override earlier ones. With swatches for MUTED
                                        // and DARK_MUTED but not DARK_VIBRANT, DARK_MUTED's colour is used.
                                        int dominantColor = swatch != null ? swatch.getRgb() : dominantColorAlternative;
                                        swatch = palette.getSwatchForTarget(androidx.palette.graphics.Target.DARK_VIBRANT);
                                        dominantColor = swatch != null ? swatch.getRgb() : dominantColor;
                                        swatch = palette.getSwatchForTarget(androidx.palette.graphics.Target.DARK_MUTED);
                                        dominantColor = swatch != null ? swatch.getRgb() : dominantColor;

                                        updateToolbarColor(dominantColor);
                                    }
                                } catch (Exception e) {

                                }

                                return false;
                            }
                        })
                        .into(thumbnailImageView);
            }
        }
    }
}
