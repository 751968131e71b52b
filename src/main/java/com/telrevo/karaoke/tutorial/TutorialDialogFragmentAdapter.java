/*
 * Binds each tutorial page to an item with a thumbnail, a PlayerView and a volume toggle, and
 * keeps one ExoPlayer for the whole adapter. onPageSelected records which page plays and rebinds
 * it. Binding that page releases any existing player and starts a looping one on the page's asset,
 * while other pages only set their thumbnail. The mute state is shared and reapplied to each new
 * player. The adapter also times how long each page is watched and logs it when the selection
 * moves on.
 */
package com.telrevo.karaoke.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import java.util.ArrayList;
import java.util.Collections;

public class TutorialDialogFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STYLE_DEFAULT = 0;

    private Context context;
    private ArrayList<TutorialComponent> data;
    private ExoPlayer player;
    private Resources resources;

    /**
     * -1 until onPageSelected; only the item at this index starts playback when bound.
     */
    private int playPosition = -1;
    /**
     * Shared by all pages, so a muted clip stays muted after a swipe and on each new player.
     */
    private boolean volumeOn = true;
    /**
     * Start of the current page's watch time; reset only when onPageSelected moves to a different
     * page.
     */
    private long timer = System.currentTimeMillis();

    public TutorialDialogFragmentAdapter(Context context, ArrayList<TutorialComponent> data) {
        this.context = context;
        this.data = data;
        this.resources = context.getResources();
    }

    /**
     * Flips the mute state only while a player exists, so a tap before playback starts changes
     * neither the sound nor the icon.
     */
    private void clickOnVolume(DefaultViewHolder holder) {
        if (player != null) {
            volumeOn = !volumeOn;
            setPlayerVolume();
            if (holder != null && holder.volumeIV != null) {
                holder.volumeIV.setBackgroundResource(volumeOn ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
            }
        }
    }

    private void setDefaultView(Context c, TutorialComponent tutorialComponent, final DefaultViewHolder holder, final int position) {
        try {
            holder.thumbnail.setBackgroundResource(tutorialComponent.getThumbnailResource());
            // Only the selected page builds a player; because there is one shared player, the clip
            // follows the selection.
            if (position == playPosition) {
                String fileNamePath = TutorialUtilities.getUriFilePath(tutorialComponent);
                holder.startPlayer(fileNamePath);
            } else {
                Utilities.logCat("stopPlayer");
            }
            holder.volumeIV.setBackgroundResource(volumeOn ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
            holder.volumeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickOnVolume(holder);
                }
            });
        } catch (Exception e) {
        }
    }

    private void setPlayerVolume() {
        if (player != null) {
            if (volumeOn) {
                player.setVolume(1f);
            } else {
                player.setVolume(0f);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TutorialDialogFragmentAdapter.STYLE_DEFAULT;
    }

    /**
     * Whole seconds since timer, truncated: 2999 ms gives 2.
     */
    public int getWatchDurationInSec() {
        return (int) ((System.currentTimeMillis() - timer) / 1000);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the holder's current position in place of the passed one.
        position = holder.getAbsoluteAdapterPosition();
        TutorialComponent tutorialComponent = data.get(position);
        if (tutorialComponent == null) {
            tutorialComponent = new TutorialComponent();
        }
        final int viewType = getItemViewType(position);
        switch (viewType) {
            default:
                setDefaultView(context, tutorialComponent, (DefaultViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutorial, parent, false);
                viewHolder = new TutorialDialogFragmentAdapter.DefaultViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    /**
     * When the selection moves from one page to another, the old page's watch time is logged and
     * the timer restarts. Re-selecting the same page, as onResume does, neither logs nor resets.
     * notifyItemChanged then rebinds the page, which starts its player. Example: after 5 s on
     * index 0, selecting index 1 logs id 1 with 5.
     */
    public void onPageSelected(int position) {
        if (this.playPosition != position && this.playPosition != -1) {
            try {
                TutorialComponent tutorialComponent = data.get(this.playPosition);
                EventTracker.getInstance().logOnboardingScreenOpen(tutorialComponent.getId(), getWatchDurationInSec());
            } catch (Exception e) {
                // ignored, tracking is best effort
            }
            timer = System.currentTimeMillis();
        }
        this.playPosition = position;
        notifyItemChanged(position);
    }

    public void playPlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Nulling the field makes repeat calls do nothing, so startPlayer and the fragment can call
     * this at any time.
     */
    public void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Stops without releasing, so the same instance stays and volume changes still reach it.
     */
    public void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public PlayerView playerView;
        public ImageView thumbnail;
        public RelativeLayout volumeLayout;
        public ImageView volumeIV;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.playerView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            volumeLayout = itemView.findViewById(R.id.volumeLayout);
            volumeIV = itemView.findViewById(R.id.volumeIV);
        }

        /**
         * Replaces the adapter's single player: the old one is released first, and the new one
         * takes the current mute state, the fixed MP4 MIME type and endless repeat.
         */
        public void startPlayer(String fileName) {
            TutorialDialogFragmentAdapter.this.releasePlayer();
            Context context = TutorialDialogFragmentAdapter.this.context;
            player = new ExoPlayer.Builder(context).build();
            setPlayerVolume();
            playerView.setPlayer(player);
            MediaItem.Builder builderItem = new MediaItem.Builder();
            builderItem.setUri(Uri.parse(fileName));
            builderItem.setMimeType("application/mp4");
            MediaItem mediaItem = builderItem.build();
            player.setMediaItems(Collections.singletonList(mediaItem));
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);
            player.setPlayWhenReady(true);
            // Loading starts here; with playWhenReady already true, playback begins as soon as the
            // clip is ready.
            player.prepare();
        }


    }
}
