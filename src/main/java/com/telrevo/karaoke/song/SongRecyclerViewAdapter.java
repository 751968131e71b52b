/*
 * Shows a list of Song objects as RecyclerView rows, each with a Glide-loaded thumbnail, an
 * optional shared playlist image, a VIP badge, the name and artist, and a Lottie indicator on the
 * row of the song the mini player holds. A tap on a row goes to the registered listener. Without a
 * listener it goes to SongUtilities.onSongClick, with the context cast to an Activity. The setters
 * for style, parent position, tutorial flag and mini player state take effect on the next bind,
 * because onBindViewHolder reads those fields each time. A tutorial fade view pulses on rows whose
 * position is higher than any row already animated.
 */
package com.telrevo.karaoke.song;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.miniplayer.MiniPlayerState;
import com.telrevo.karaoke.songbook.Song;

import java.util.ArrayList;

public class SongRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, not a copy, since assignment copies only the reference;
     * getItemCount treats null as an empty list.
     */
    private ArrayList<Song> data;

    private long lastClickTime = 0;

    /**
     * The chosen style is also returned as the item view type, so every row shares one type and
     * one layout.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_AI = 1;

    public static final int DEFAULT_RADIUS_DP = 10;

    /**
     * The tutorial pulse fades alpha from 0 to 1 over 1000 ms, then runs in reverse, repeating
     * without end.
     */
    public static final int FADE_ANIM_DURATION = 1000;
    public static final float FADE_ANIM_FROM = 0.0f;
    public static final float FADE_ANIM_TO = 1.0f;

    /**
     * Highest position that has started a pulse; -1 means none yet, so position 0 qualifies first,
     * and the value only grows.
     */
    private int lastAnimationPosition = -1;

    /**
     * Used for Glide, resources and preferences, and cast to Activity on a tap when no listener is
     * set.
     */
    private Context context;

    public interface SongRecyclerViewAdapterListener {
        void onSongClick(Song song);
    }

    private SongRecyclerViewAdapterListener songRecyclerViewAdapterListener = null;

    private int style = STYLE_DEFAULT;

    private String playlistTopFoldThumbnail;

    private boolean miniPlayerTutorialEnabled = false;
    /**
     * Starting at true keeps the fade view hidden until setMiniPlayerTutorialEnabled reads the
     * stored preference.
     */
    private boolean isTutorialMiniPlayerSongClicked = true;
    private int parentPosition = -1;
    private MiniPlayerState miniPlayerState = null;

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSongRecyclerViewAdapterListener(SongRecyclerViewAdapterListener listener) {
        songRecyclerViewAdapterListener = listener;
    }

    /**
     * Set parent RecyclerView position. To decide if show tutorial or not.
     */
    public void setParentPosition(int position) {
        // Example: with parent 0 and row 0 the tutorial layout stays hidden even when enabled; any
        // other pair shows it.
        parentPosition = position;
    }

    public void setMiniPlayerTutorialEnabled(boolean isEnabled) {
        miniPlayerTutorialEnabled = isEnabled;

        // The stored flag is reloaded only when a context exists; otherwise the previous value
        // stays.
        if (context != null) {
            isTutorialMiniPlayerSongClicked = MySharedPreferences.isTutorialMiniPlayerSongClicked(context);
        }
    }

    public void setMiniPlayerState(MiniPlayerState miniPlayerState) {
        this.miniPlayerState = miniPlayerState;
    }

    public SongRecyclerViewAdapter(Context context, ArrayList<Song> data, String playlistTopFoldThumbnail) {
        this.context = context;
        this.data = data;
        this.playlistTopFoldThumbnail = playlistTopFoldThumbnail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts bind to DefaultViewHolder, so each must provide the same view ids; a
        // missing view fails inside setDefaultView's catch and is only logged.
        if(style != STYLE_AI) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_default_layout, parent, false);
            return new SongRecyclerViewAdapter.DefaultViewHolder(view);
        }else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_ai_layout, parent, false);
            return new SongRecyclerViewAdapter.DefaultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The holder's absolute adapter position picks the song and is also passed on for the
        // tutorial checks.
        final int p = viewHolder.getAbsoluteAdapterPosition();

        final Song song = data.get(p);

        //default view style
        final int viewType = viewHolder.getItemViewType();
        // The cast holds because onCreateViewHolder only creates DefaultViewHolder instances.
        setDefaultView(context, song, (SongRecyclerViewAdapter.DefaultViewHolder) viewHolder, p);
    }

    @Override
    public int getItemViewType(int position) {
        return style;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }

    }

    /**
     * Clearing the animation stops the pulse on a view; a null view is ignored.
     */
    private void removeAnimation(View viewAnimated) {
        if (viewAnimated == null) return;
        viewAnimated.setAnimation(null);
    }

    private void setAnimation(View viewAnimated, int position) {
        if (viewAnimated == null) return;
        // Example: after positions 0 to 4 bind, the value is 4; rebinding position 2 starts
        // nothing, while position 5 starts a pulse and raises the value to 5.
        if (position > lastAnimationPosition) {
            lastAnimationPosition = position;
            removeAnimation(viewAnimated);
            Animation anim = new AlphaAnimation(FADE_ANIM_FROM, FADE_ANIM_TO);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setDuration(FADE_ANIM_DURATION);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            viewAnimated.startAnimation(anim);
        }

    }

    public void setDefaultView(final Context context, final Song song, final DefaultViewHolder holder, final int position) {
        try {
            // The listener is set again on every bind, so it captures the song now shown in a
            // recycled row.
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (songRecyclerViewAdapterListener != null) {
                        // Sets the tracking source to home before handing the song to the
                        // listener.
                        EventTracker.EVENT_TRACKER_SOURCE_CURRENT = EventTracker.EVENT_TRACKER_SOURCE_HOME;
                        songRecyclerViewAdapterListener.onSongClick(song);
                    } else {
                        try {
                            if (context != null) {
                                // A failed Activity cast or any error from the click is swallowed.
                                SongUtilities.onSongClick((Activity) context, song);
                            }
                        } catch (Exception e) {}
                    }

                    // Every tap stops the row's pulse, but the fade view keeps its visibility.
                    removeAnimation(holder.tutorialFadeView);

                }
            });

            // The URL is empty when the song has no folder name; the image is center-cropped,
            // corners rounded by 10 dp, and a placeholder shows until it loads.
            String songGlideUrl = SongUtilities.getSongThumbnailUrl(context, song);
            //glide get image
            Glide.with(context)
                    .load(Utilities.getSongGlideUrl(songGlideUrl))
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder_song).transforms(new CenterCrop(), new RoundedCorners(Utilities.dpToPx(context, 10.0f))))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbnail);

            // Loaded only when the adapter got a non-empty playlist image; every row then shows
            // that same image.
            if(Utilities.isNotEmpty(playlistTopFoldThumbnail)) {
                //glide get image
                Glide.with(context)
                        .load(playlistTopFoldThumbnail)
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Utilities.dpToPx(context, 10.0f))))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.topThumbnail);
            }

            // INVISIBLE rather than GONE keeps the badge's layout space.
            holder.vip.setVisibility(Utilities.needToShowVip(context, song.vip) ? View.VISIBLE : View.INVISIBLE);

            // Null or empty text is set to "" so that a recycled row does not keep old text.
            holder.name.setText(Utilities.isNotEmpty(song.song)? song.song : "");
            holder.artist.setText(Utilities.isNotEmpty(song.artist) ? song.artist : "");

            // playing song
            final boolean isPlayingSong = MiniPlayerState.isOK(miniPlayerState) && Utilities.isNotEmpty(song.id) && song.id.equalsIgnoreCase(miniPlayerState.getPlayingSongId());
            // Ids are matched ignoring case. The Lottie plays or pauses to follow the mini player,
            // and both branches set the name color because holders are recycled.
            if (isPlayingSong) {
                holder.playingLottie.setVisibility(View.VISIBLE);
                if (miniPlayerState.isPlaying()) {
                    holder.playingLottie.playAnimation();
                } else {
                    holder.playingLottie.pauseAnimation();
                }
                holder.name.setTextColor(context.getResources().getColor(R.color.color_primary));
            } else {
                holder.playingLottie.setVisibility(View.GONE);
                holder.name.setTextColor(context.getResources().getColor(R.color.color_light_gray));
            }

            //tutorial mini player song clicked
            boolean isValidToShowTutorialFromMiniPlayer = miniPlayerTutorialEnabled && !(parentPosition == 0 && position == 0);
            // The layout shows when the tutorial is enabled, except on row 0 of parent 0.
            holder.tutorialLayout.setVisibility(isValidToShowTutorialFromMiniPlayer ? View.VISIBLE : View.INVISIBLE);
            // The fade pulses only while the stored click flag is false and the tutorial layout is
            // hidden. For example, with the tutorial disabled and no stored click, every newly
            // reached row pulses.
            if (!isTutorialMiniPlayerSongClicked && !isValidToShowTutorialFromMiniPlayer) {
                holder.tutorialFadeView.setVisibility(View.VISIBLE);
                setAnimation(holder.tutorialFadeView, position);
            } else {
                holder.tutorialFadeView.setVisibility(View.INVISIBLE);
                removeAnimation(holder.tutorialFadeView);
            }

        } catch (Exception e) {
            // Any failure in binding is logged and leaves the row partly bound.
            Utilities.logCat(e.toString());
        }
    }

    /**
     * Casts assume that in both layouts row is a RelativeLayout and playingLottie is a
     * LottieAnimationView.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(View view) {
            super(view);

            row = (RelativeLayout) view.findViewById(R.id.row);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            topThumbnail = (ImageView) view.findViewById(R.id.topThumbnail);
            vip = (ImageView) view.findViewById(R.id.vip);
            name = (TextView) view.findViewById(R.id.name);
            artist = (TextView) view.findViewById(R.id.artist);
            playingLottie = (LottieAnimationView) view.findViewById(R.id.playingLottie);
            tutorialLayout = view.findViewById(R.id.tutorialLayout);
            tutorialFadeView = view.findViewById(R.id.tutorialFadeView);
        }

        private RelativeLayout row;
        private ImageView thumbnail;
        private ImageView topThumbnail;
        private ImageView vip;
        private TextView name;
        private TextView artist;
        private LottieAnimationView playingLottie;
        private View tutorialLayout;
        private View tutorialFadeView;
    }

}
