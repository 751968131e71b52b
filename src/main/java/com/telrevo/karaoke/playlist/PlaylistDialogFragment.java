/*
 * Shows one playlist from the app-wide playlist map as a full-screen dialog, with a collapsing
 * header holding the name and a cover image above a list of its songs. onCreate sets the dialog
 * style, and onCreateView configures the window, builds one row per song and wires the clicks. It
 * then calls updateUI to fill the header. Once the cover bitmap arrives, a Palette colour taken
 * from it goes to updateToolbarColor, which tints the collapsed toolbar. Tapping a song hands it
 * to the song-opening helper and records an event.
 */
package com.telrevo.karaoke.playlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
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
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.multi.MultiRecyclerViewAdapter;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.objects.Playlist;
import com.telrevo.karaoke.song.SongUtilities;
import com.telrevo.karaoke.songbook.Song;

import java.util.ArrayList;

/**
 * Must be built with the three-argument constructor, and context must be an Activity because the
 * song-click handler casts it to one.
 */
public class PlaylistDialogFragment extends DialogFragment {

    public static final String TAG = "PlaylistDialogFragment";

    /**
     * Set only by the three-argument constructor, so null marks an instance the system re-created;
     * onCreate and onCreateView both test it.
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
    /**
     * Cover URL from the caller; when it is empty, updateUI replaces it with the playlist's media
     * path.
     */
    private String playlistImagePath = null;

    public PlaylistDialogFragment() {}

    public PlaylistDialogFragment(Context context, String playlistId, String playlistImagePath) {
        this.context = context;
        this.playlistId = playlistId;
        this.playlistImagePath = playlistImagePath;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the caller's data and
        // listener are gone, so the dialog closes instead of coming back empty.
        if (context == null)
            dismiss();
        // STYLE_NO_TITLE removes the dialog's own title bar, leaving the layout's toolbar as the
        // only header.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Bottom_Dialog_Dim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.playlist_dialog, container);

        Dialog dialog = getDialog();
        // Returning false leaves every key unconsumed, so Back still reaches the dialog's default
        // handling and cancels it.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                return false;
            }
        });

        // A re-created instance is already being dismissed, so the bare layout is returned before
        // anything reads context.
        if (context == null)
            return v;

        // Taps outside do not close the dialog, which leaves closing to Back and the close button.
        dialog.setCanceledOnTouchOutside(false);

        try {
            // Asks for ACTION_OUTSIDE events for touches outside the window; any exception here is
            // ignored and the rest of the window setup still runs.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        } catch (final Exception e) {

        }

        // Not touch-modal, so touches outside the dialog window pass to the windows behind it
        // instead of being consumed.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Needed for this window to draw the status and navigation bar colours set just below.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_transparent));
        // Passing 0 clears every system UI visibility flag on the decor view, so the bars keep
        // their default behaviour.
        dialog.getWindow().getDecorView()
                .setSystemUiVisibility(0);
        dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_dark));

        closeButton = (ImageView) v.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The playlist must already be in the shared map; if it is not, the dialog shows only the
        // empty layout and its close button.
        if (MyApplication.playlists != null && MyApplication.playlists.isEmpty() == false && MyApplication.playlists.containsKey(playlistId)) {
            Playlist playlist = MyApplication.playlists.get(playlistId);
            if (Playlist.isOK(playlist) == false)
                return v;

            ArrayList<Song> songs = playlist.getSongs();

            // One row per song, in playlist order; an empty song list leaves the list empty while
            // updateUI still fills the header.
            data = new ArrayList<MultiObject>();
            for (int i = 0; i < songs.size(); i++) {
                data.add(new MultiObject().setType(0).setDataType(4).setObject(songs.get(i)));
            }

            recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
            linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            multiRecyclerViewAdapter = new MultiRecyclerViewAdapter(context, data);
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
            // With no item animator, row changes are redrawn in place with no animation.
            recyclerView.setItemAnimator(null);

            updateUI(v, playlist);
        }

        return v;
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
                                        // and DARK_MUTED but not DARK_VIBRANT, DARK_MUTED's colour wins; with none, the
                                        // transparent fallback stays.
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
