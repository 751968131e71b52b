/*
 * A RecyclerView adapter that shows playground components as cards in one of two layouts chosen by
 * the style field: default grid cards with thumbnail, badges, VIP crown and inline video playback,
 * or compact mini-player cards that are grayed out when incompatible with the current song.
 * getItemCount reports the data size times MULTIPLY_LIST, and onBindViewHolder reduces the adapter
 * position modulo the data size, so the same components repeat down the list. Card taps go to the
 * listener set through setModesScreenRecyclerViewAdapterListener. Binding the first auto-play
 * default card posts a click on it once, until setAutoPlayStarted resets the flag. setStyle should
 * be called before holders are created, because getItemViewType and onCreateViewHolder both read
 * the same style field.
 */
package com.telrevo.karaoke.modesscreen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.ui.PlayerView;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.exoplayer.MediaObject;
import com.telrevo.karaoke.exoplayer.MultiRecyclerView;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.miniplayer.MiniPlayerManager;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.songbook.Song;

import java.util.ArrayList;

public class ModesScreenRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callback for card events; both methods have empty default bodies, so an implementer
     * overrides only the ones it needs.
     */
    public interface ModesScreenRecyclerViewAdapterListener {
        default void onModeScreenClick(PlaygroundComponent playgroundComponent, int position, int parentPosition) {

        }

        default void autoPlayStarted() {

        }
    }

    /**
     * These style values are returned as the view type and also pick the inflated layout in
     * onCreateViewHolder.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_MINI_PLAYER = 1;

    /**
     * Number of times the data list is repeated; with 5 components getItemCount returns 200, and
     * adapter position 7 binds component 7 % 5 = 2.
     */
    public static final int MULTIPLY_LIST = 40;

    private int CLICKED_FROM = -1;
    private int numOfDifferentMO = 0;
    private int style = STYLE_DEFAULT;
    private Context context;
    private ArrayList<PlaygroundComponent> data;
    private int spanCount;
    private int type;
    private int parentPosition;
    private CameraConfig cameraConfig;
    private int defaultWidth;
    private int defaultHeight;
    private ModesScreenRecyclerViewAdapterListener modesScreenRecyclerViewAdapterListener = null;

    /**
     * Set once the first auto-play component has been bound and clicked, so later binds of
     * auto-play cards (including recycled ones) do not click again until it is reset.
     */
    private boolean isAutoPlayStarted = false;

    /**
     * Highest position already animated by setAnimation; positions at or below it are not animated
     * again when scrolled back into view.
     */
    private int lastAnimationPosition = -1;

    public ModesScreenRecyclerViewAdapter(Context context, ArrayList<PlaygroundComponent> data, int spanCount, int type, int parentPosition, CameraConfig cameraConfig) {
        this.context = context;
        this.data = data;
        this.spanCount = spanCount;
        this.type = type;
        this.parentPosition = parentPosition;
        this.cameraConfig = cameraConfig;
        // Card width is the screen width minus (spanCount - 1) * 10 dp of gutters and 40 dp of
        // outer margins, split over spanCount columns; for spanCount 3 that removes 60 dp, so 1080
        // px at density 3 gives (1080 - 180) / 3 = 300 px.
        defaultWidth = (int) (double) ((Utilities.getWidthPx(context) - Utilities.dpToPx(context, (spanCount - 1) * 10 + 20 + 20)) / spanCount);
        // Height equals width, so default cards are square.
        defaultHeight = defaultWidth;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item gets the current style as its type, so after a style change RecyclerView
        // creates holders of the new type rather than reusing the old ones.
        return style;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // pos is the unreduced adapter index and may reach data.size() * MULTIPLY_LIST - 1; only
        // the lookup below reduces it, while the setters receive the full value.
        int pos = holder.getBindingAdapterPosition();

        Log.d("loc_log", "pos: " + pos + "(" + data.size() + ")");
        final PlaygroundComponent playgroundComponent = data.get(pos % data.size());

        // The cast to either holder class matches because onCreateViewHolder built the holder from
        // the same style value that getItemViewType returned.
        if (holder.getItemViewType() != STYLE_MINI_PLAYER) {
            setDefaultView(context, playgroundComponent, (DefaultViewHolder) holder, pos);
            playDefault(playgroundComponent, holder);

        } else {
            setMiniPlayerView(context, playgroundComponent, (MiniPlayerViewHolder) holder, pos);
        }
    }

    /**
     * Runs after setDefaultView has installed the background click listener. If this component
     * auto-plays and no auto-play has started yet, it notifies the listener, sets the flag, and
     * posts a click so playback starts as if the user had tapped the card.
     */
    private void playDefault(PlaygroundComponent playgroundComponent, RecyclerView.ViewHolder holder) {
        try {
            if (!isAutoPlayStarted
                    && playgroundComponent != null
                    && playgroundComponent.isAutoPlay()) {
                if (modesScreenRecyclerViewAdapterListener != null) {
                    modesScreenRecyclerViewAdapterListener.autoPlayStarted();
                }
                isAutoPlayStarted = true;
                // Posting to the main looper defers the click until the current bind pass has
                // finished instead of firing inside onBindViewHolder.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((DefaultViewHolder) holder).background.performClick();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is never reached with null data.
        return data != null ? data.size() * MULTIPLY_LIST : 0;
    }

    /**
     * Default Views
     */

    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        /**
         * Tap target for the whole card; setDefaultView sets its height to defaultHeight so cards
         * stay square.
         */
        public RelativeLayout background;

        public CardView cardView;
        public ImageView thumbnail;
        public ImageView vip;
        public TextView name;
        public View hideView;
        public View disableView;
        public ImageView playPause;
        public RelativeLayout selectedLayout;
        private LottieAnimationView lottieAnimationView;
        public View parent;

        public PlayerView playerView;
        public AppCompatTextView badgeManual;
        public ImageView badgeAuto;
        public ViewGroup viewGroup;
        public FrameLayout mediaContainer;


        /**
         * Static accessor for the private Lottie view, which setDefaultView hides on every bind
         * and shows only for a playing card with tag 0.
         */
        public static LottieAnimationView getLottieAnimationView(DefaultViewHolder holder) {
            return holder.lottieAnimationView;
        }

        /**
         * The RecyclerView passed in is kept as viewGroup; setDefaultView casts it to
         * MultiRecyclerView to start or pause the card's video.
         */
        public DefaultViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            this.parent = itemView;

            viewGroup = parent;

            background = (RelativeLayout) itemView.findViewById(R.id.background);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            vip = (ImageView) itemView.findViewById(R.id.vip);
            name = (TextView) itemView.findViewById(R.id.name);
            hideView = itemView.findViewById(R.id.hideView);
            disableView = itemView.findViewById(R.id.disableView);
            playPause = (ImageView) itemView.findViewById(R.id.playPause);
            selectedLayout = (RelativeLayout) itemView.findViewById(R.id.selectedLayout);
            lottieAnimationView = (LottieAnimationView) itemView.findViewById(R.id.lottieAnimationView);
            badgeManual = itemView.findViewById(R.id.badgeManual);
            badgeAuto = itemView.findViewById(R.id.badgeAuto);
            playerView = (PlayerView) itemView.findViewById(R.id.playerView);

        }

        @CallSuper
        public void onBind() {
            parent.setTag(this);
        }
    }

    /**
     * Binds one default card. Components that pass isOK or have tag 0 get their full contents; any
     * other component is covered by hideView. Views are reset on every branch so a recycled holder
     * does not show the previous component's state.
     */
    public void setDefaultView(Context context, PlaygroundComponent playgroundComponent, DefaultViewHolder holder, int pos) {
        try {
            if (PlaygroundComponent.isOK(playgroundComponent) || playgroundComponent.getTag() == 0) {
                holder.hideView.setVisibility(View.GONE);
                // Flat index across parent rows, for example parentPosition 2, spanCount 3 and pos
                // 1 give (2 - 1) * 3 + 1 = 4; it is passed to the click listener and to playVideo.
                int finalPos = (parentPosition - 1) * spanCount + pos;
                boolean needToOpenBilling = Utilities.needToOpenBilling(context, playgroundComponent.getVip());

                holder.background.getLayoutParams().height = defaultHeight;

                holder.background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Enabled cards forward the tap to the listener; disabled cards only log a
                        // tap event and do not call the listener.
                        if (playgroundComponent.isEnabled()) {
                            if (modesScreenRecyclerViewAdapterListener != null) {
                                modesScreenRecyclerViewAdapterListener.onModeScreenClick(playgroundComponent, finalPos, parentPosition);
                            }
                        } else {
                            if (playgroundComponent.getTag() == 0 || PlaygroundComponent.isOK(playgroundComponent)) {
                                final String modeName = Utilities.isNotEmpty(playgroundComponent.getName()) ? playgroundComponent.getName() : "null";
                                // Any nonzero VIP level is reported as premium 1; the event's
                                // second argument is always 0.
                                final int isPremium = (playgroundComponent.getVip() == 0) ? 0 : 1;
                                final int version = playgroundComponent.getGenreVersion();
                                // isEnabled returned false to reach this branch, so showBilling
                                // comes out as 1 unless the value changes between the two calls.
                                final int showBilling = playgroundComponent.isEnabled() ? 0 : 1;
                                EventTracker.getInstance().logModeScreenTapVersion(
                                        modeName, 0, isPremium, version, showBilling
                                );

                            }
                        }
                    }
                });

                holder.onBind();  // attach the viewHolder in itemView tag

                // Built once per bind and used both for video playback and for the thumbnail URL
                // below.
                final MediaObject mediaObject = ModesScreenUtilities.playgroundComponentToMediaObject(context, playgroundComponent, cameraConfig);

                // Hidden first so a recycled holder does not keep the animation from an earlier
                // playing card.
                DefaultViewHolder.getLottieAnimationView(holder).setVisibility(View.GONE);
                // Only the selected card shows the play/pause control and selection overlay; its
                // playing state decides both the icon and whether the parent list plays or pauses
                // the video.
                if (playgroundComponent.isSelected()) {
                    holder.playPause.setVisibility(View.VISIBLE);
                    holder.selectedLayout.setVisibility(View.VISIBLE);
                    if (playgroundComponent.isPlaying()) {
                        holder.playPause.setImageResource(R.drawable.ic_pause_circle_bg);

                        // If the parent is not a MultiRecyclerView or playback fails, the
                        // exception is swallowed and the card keeps the pause icon without video.
                        try {
                            ((MultiRecyclerView) holder.viewGroup).playVideo(mediaObject, finalPos, pos, holder);
                        } catch (Exception ignored) {

                        }
                        if (playgroundComponent.getTag() == 0)
                            DefaultViewHolder.getLottieAnimationView(holder).setVisibility(View.VISIBLE);
                    } else {
                        holder.playPause.setImageResource(R.drawable.ic_play_circle_bg);
                        try {
                            ((MultiRecyclerView) holder.viewGroup).pauseVideo();
                        } catch (Exception ignored) {

                        }
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the layout the same size for selected and
                    // unselected cards.
                    holder.playPause.setVisibility(View.INVISIBLE);
                    holder.selectedLayout.setVisibility(View.INVISIBLE);
                }


                final String url = mediaObject.getThumbnailUrl();

                // Tag-0 components load their thumbnail with the cookie header from
                // MyApplication.dbCookie; all others use Glide's default headers.
                GlideUrl glideUrl = new GlideUrl(url, playgroundComponent.getTag() == 0 ? new LazyHeaders.Builder().addHeader("cookie", MyApplication.dbCookie).build() : Headers.DEFAULT);


                // DiskCacheStrategy.ALL caches both the original and the resized image, so
                // rebinding the repeated list does not download the image again.
                Glide.with(context)
                        .load(glideUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.thumbnail);


                if (Utilities.isNotEmpty(playgroundComponent.getName())) {
                    holder.name.setText(playgroundComponent.getName());
                } else {
                    // Cleared explicitly so a recycled holder does not show the previous
                    // component's name.
                    holder.name.setText("");
                }


                // The crown shows when billing is needed or when needToShowVip says so; otherwise
                // it is hidden.
                if (needToOpenBilling) {
                    holder.vip.setVisibility(View.VISIBLE);
                    Logs.d("mini_player_log", "vip visible 3");
                } else if (Utilities.needToShowVip(context, playgroundComponent.getVip())) {
                    Logs.d("mini_player_log", "vip visible 4");
                    holder.vip.setVisibility(View.VISIBLE);
                } else {
                    Logs.d("mini_player_log", "vip invisible 3");
                    holder.vip.setVisibility(View.INVISIBLE);
                }


                // A manual badge draws text with colors parsed from strings. A malformed color
                // makes Color.parseColor throw, and the outer catch logs it, so the disabled
                // overlay below is not updated on that bind.
                if (playgroundComponent.getBadge() == PlaygroundComponent.BADGE_TYPE_MANUAL) {
                    holder.badgeManual.setVisibility(View.VISIBLE);
                    holder.badgeAuto.setVisibility(View.INVISIBLE);
                    holder.badgeManual.getBackground().setTint(Color.parseColor(playgroundComponent.getBadgeBgColor()));
                    holder.badgeManual.setText(playgroundComponent.getBadgeText());
                    holder.badgeManual.setTextColor(Color.parseColor(playgroundComponent.getBadgeTextColor()));
                } else if (playgroundComponent.getBadge() == PlaygroundComponent.BADGE_TYPE_AUTO) {
                    holder.badgeManual.setVisibility(View.INVISIBLE);
                    holder.badgeAuto.setVisibility(View.VISIBLE);
                    // An auto badge is an image whose URL is the playground_path string resource
                    // followed by the component's badge image name.
                    final String urlImageUrl = context.getString(R.string.playground_path) + playgroundComponent.getBadgeImage();

                    GlideUrl glideImageUrl = new GlideUrl(urlImageUrl);
                    Glide.with(context)
                            .load(glideImageUrl)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.badgeAuto);
                } else {
                    holder.badgeManual.setVisibility(View.INVISIBLE);
                    holder.badgeAuto.setVisibility(View.INVISIBLE);
                }
                // The disabled overlay covers cards whose component is not enabled, matching the
                // click branch that only logs the tap.
                if (playgroundComponent.isEnabled()) {
                    holder.disableView.setVisibility(View.INVISIBLE);
                } else {
                    holder.disableView.setVisibility(View.VISIBLE);
                }
            } else {
                // The hidden overlay gets an empty click listener, which makes it clickable so it
                // takes taps that would otherwise reach the card beneath it.
                holder.hideView.setVisibility(View.VISIBLE);
                holder.hideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        } catch (Exception e) {
            // Any exception during binding is logged, leaving the card partly bound rather than
            // crashing the list.
            Log.d("modes_screen_log", "exception: " + e.getMessage());
            Utilities.logCat(e.toString());
        }

    }


    /**
     * Slides in only positions beyond the last animated one, delaying each by 50 ms per position,
     * so position 4 starts after 200 ms.
     */
    private void setAnimation(View h, int position) {
        if (position > lastAnimationPosition) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
            anim.setStartOffset(position * 50);
            h.startAnimation(anim);
            lastAnimationPosition = position;
        }
    }

    /**
     * MiniPlayer Views
     */

    public class MiniPlayerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of the compact mini-player card; the parent ViewGroup passed to the constructor is
         * not kept.
         */
        public RelativeLayout background;

        public CardView cardView;
        public ImageView thumbnail;
        public ImageView vip;
        public TextView badgeManual;

        public MiniPlayerViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            background = (RelativeLayout) itemView.findViewById(R.id.background);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            vip = (ImageView) itemView.findViewById(R.id.vip);
            badgeManual = itemView.findViewById(R.id.badgeManual);
        }
    }

    /**
     * Binds a mini-player card against the song taken from cameraConfig. Incompatible components
     * are dimmed, desaturated and given a grayed crown. Any exception, such as a source that is
     * not a Song, is swallowed and leaves the card partly bound.
     */
    public void setMiniPlayerView(Context context, PlaygroundComponent playgroundComponent, MiniPlayerViewHolder holder, int position) {
        try {

            Song song = (Song) cameraConfig.getSource();
            boolean isGray = MiniPlayerManager.isGrayedByCompatible(playgroundComponent, song);
            Logs.d("mini_player_log", "compatible modescreen: " + playgroundComponent.getName() + ": playground(" + playgroundComponent.getCompatible() + "), song(" + song.getCompatible() + "): " + isGray);
            holder.background.setAlpha(isGray ? MiniPlayerManager.COMPATIBLE_ALPHA : 1f);
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns the matrix into a grayscale filter.
            matrix.setSaturation(0);
            // Passing null clears a filter left on a recycled holder by an earlier grayed
            // component.
            holder.thumbnail.setColorFilter(isGray ? new ColorMatrixColorFilter(matrix) : null);
            holder.vip.setBackgroundResource(isGray ? R.drawable.ic_vip_crown_grayed : R.drawable.ic_vip_crown_gradient);


            holder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (modesScreenRecyclerViewAdapterListener != null) {
                        // The mini player reports -1 as the parent position, and position is the
                        // unreduced adapter index, not the index into data.
                        modesScreenRecyclerViewAdapterListener.onModeScreenClick(playgroundComponent, position, -1);
                    }
                }
            });

            // The extra argument 2 selects a different conversion overload than the default card
            // uses; the resulting thumbnail loads with the same cookie rule as default cards.
            MediaObject mediaObject = ModesScreenUtilities.playgroundComponentToMediaObject(context, playgroundComponent, cameraConfig, 2);
            final String url = mediaObject.getThumbnailUrl();

            GlideUrl glideUrl = new GlideUrl(url, playgroundComponent.getTag() == 0 ? new LazyHeaders.Builder().addHeader("cookie", MyApplication.dbCookie).build() : Headers.DEFAULT);


            Glide.with(context)
                    .load(glideUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbnail);

            if (Utilities.needToOpenBilling(context, playgroundComponent.getVip())) {
                holder.vip.setVisibility(View.VISIBLE);
                Logs.d("mini_player_log", "vip visible 1");
            } else if (Utilities.needToShowVip(context, playgroundComponent.getVip())) {
                holder.vip.setVisibility(View.VISIBLE);
                Logs.d("mini_player_log", "vip visible 2");

            } else {
                holder.vip.setVisibility(View.INVISIBLE);
                Logs.d("mini_player_log", "vip invisible 1");
            }

            // Only manual badges are shown here; auto and missing badges both leave the badge
            // hidden.
            if (playgroundComponent.getBadge() == PlaygroundComponent.BADGE_TYPE_MANUAL) {
                holder.badgeManual.setVisibility(View.VISIBLE);
                holder.badgeManual.getBackground().setTint(Color.parseColor(playgroundComponent.getBadgeBgColor()));
                holder.badgeManual.setText(playgroundComponent.getBadgeText());
                holder.badgeManual.setTextColor(Color.parseColor(playgroundComponent.getBadgeTextColor()));
            } else {
                holder.badgeManual.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Chooses the layout from the style field rather than viewType; both hold the same value
        // because getItemViewType returns style.
        if (style != STYLE_MINI_PLAYER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_screen_default_layout, parent, false);
            return new DefaultViewHolder(view, parent);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_screen_mini_player_layout, parent, false);
            return new MiniPlayerViewHolder(view, parent);
        }
    }

    /**
     * Returns this so it can be chained with setStyle when the adapter is built.
     */
    public ModesScreenRecyclerViewAdapter setModesScreenRecyclerViewAdapterListener(ModesScreenRecyclerViewAdapterListener modesScreenRecyclerViewAdapterListener) {
        this.modesScreenRecyclerViewAdapterListener = modesScreenRecyclerViewAdapterListener;
        return this;
    }

    /**
     * Static accessor that reads another adapter's listener.
     */
    public static ModesScreenRecyclerViewAdapterListener getModesScreenRecyclerViewAdapterListener(ModesScreenRecyclerViewAdapter adapter) {
        return adapter.modesScreenRecyclerViewAdapterListener;
    }

    /**
     * Static accessor for the row index used in the finalPos calculation.
     */
    public static int getParentPosition(ModesScreenRecyclerViewAdapter adapter) {
        return adapter.parentPosition;
    }

    /**
     * Changes the layout and view type for holders created after this call.
     */
    public ModesScreenRecyclerViewAdapter setStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * Only replaces the list reference; the adapter calls no notify method here, so the list
     * refreshes only when one is called.
     */
    public void setData(ArrayList<PlaygroundComponent> data) {
        this.data = data;
    }

    /**
     * Passing false lets the next bound auto-play component trigger its posted click again.
     */
    public void setAutoPlayStarted(boolean autoPlayStarted) {
        isAutoPlayStarted = autoPlayStarted;
    }

    /**
     * The new config takes effect on the next bind, both for media objects and for the mini
     * player's song.
     */
    public void setCameraConfig(CameraConfig cameraConfig) {
        this.cameraConfig = cameraConfig;
    }
}
