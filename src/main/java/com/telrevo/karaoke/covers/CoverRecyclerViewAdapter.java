/*
 * Shows a grid of cover cards whose sizes come from the screen width and column count. The
 * constructor computes one card size that every bind reuses. onBindViewHolder picks the cover at
 * the holder's position and passes it to setDefaultView. setDefaultView sizes the card, wires
 * click handlers, loads thumbnails with Glide and toggles the audio-only overlay. Clicks reach the
 * registered listener with the cover, its column position and the row position fixed at
 * construction.
 */
package com.telrevo.karaoke.covers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import java.util.ArrayList;

public class CoverRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STYLE_DEFAULT = 0;

    public static final int STYLE_CHALLENGE_DEFAULT = 1;
    private CoverRecyclerViewAdapterListener coverRecyclerViewAdapterListener = null;
    private Context context;

    /**
     * Held as given rather than copied, so changes the caller makes to the list appear on the next
     * bind.
     */
    private ArrayList<Cover> data;
    private int type;
    /**
     * Passed back unchanged to every listener callback, so the listener can tell which row's
     * adapter fired.
     */
    private int rowPosition;
    private int defaultWidth = -1;
    private int defaultHeight = -1;
    private int style = STYLE_DEFAULT;

    /**
     * Example: with 2 columns the reserved space is 1*10+20+20 = 50 dp. On a 1080 px screen at
     * density 3 that is 150 px, so the width is (1080-150)/2 = 465 px and the height is
     * (int)(465*1.777…) = 826 px.
     */
    public CoverRecyclerViewAdapter(Context context, ArrayList<Cover> data, int columns, int type, int rowPosition) {
        super();
        this.context = context;
        this.data = data;
        this.type = type;
        this.rowPosition = rowPosition;

        // Screen width minus the gaps between columns and the side margins, split between the columns
        defaultWidth = (int) ((double) (Utilities.getWidthPx(context)
                - Utilities.dpToPx(context, (columns - 1) * 10 + 20 + 20)) / columns);
        // 16:9 portrait item
        defaultHeight = (int) (defaultWidth * 1.7777777777777777);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data exists.
        if (data != null)
            return data.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, which is the current style.
        return style;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the holder's own adapter position rather than the position parameter.
        int pos = holder.getAbsoluteAdapterPosition();
        Cover c = data.get(pos);
        // An invalid cover is swapped for a fresh Cover object, so setDefaultView always gets a
        // non-null cover and runs its own isOK check.
        if (!Cover.isOK(c)) {
            c = new Cover();
        }

        holder.getItemViewType();

        setDefaultView(context, c, (DefaultViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.item_cover_default_layout, parent, false);
        return new DefaultViewHolder(view);
    }

    /**
     * While no listener is set, clicks on cards do nothing.
     */
    public void setCoverRecyclerViewAdapterListener(CoverRecyclerViewAdapterListener coverRecyclerViewAdapterListener) {
        this.coverRecyclerViewAdapterListener = coverRecyclerViewAdapterListener;
    }

    /**
     * Returns the adapter so it can be chained after the constructor.
     */
    public CoverRecyclerViewAdapter setStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * The click handlers capture this cover, its column and its isOK result at bind time. Each
     * rebind of a recycled holder replaces them. Any exception is logged, and the card stays in
     * whatever state it had reached.
     */
    public void setDefaultView(Context context, Cover cover, DefaultViewHolder holder, int columnPosition) {
        try {
            final boolean isCoverOK = Cover.isOK(cover);

            // Only the height is forced here, from the value the constructor computed.
            holder.background.getLayoutParams().height = defaultHeight;
            holder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A card whose cover failed isOK ignores taps, and its card view is hidden as
                    // well.
                    if (isCoverOK == false)
                        return;

                    if (coverRecyclerViewAdapterListener != null)
                        coverRecyclerViewAdapterListener.onCoverClicked(cover, columnPosition, rowPosition);
                }
            });

            holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCoverOK == false)
                        return;

                    if (coverRecyclerViewAdapterListener != null)
                        coverRecyclerViewAdapterListener.onMoreClicked(cover, columnPosition, rowPosition);
                }
            });

            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            holder.aiLayout.setVisibility(CoverUtilities.isAiCover(cover) ? View.VISIBLE : View.INVISIBLE);

            if (isCoverOK == false) {
                holder.cardView.setVisibility(View.GONE);
            } else {
                holder.cardView.setVisibility(View.VISIBLE);
            }

            // Thumbnail load failures are swallowed here, so the audio-only section below is still
            // bound.
            try {
                Glide
                        .with(context)
                        .load(cover.getOutputThumbnailPath())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.thumbnail);
            } catch (Exception e) {
            }

            CoverData cd = cover.getCoverData();
            // The overlay is shown only when cover data exists and is marked audio-only. Otherwise
            // it is hidden, so a recycled holder does not keep a previous cover's overlay.
            if (cd != null && cd.isAudioOnly() == true) {
                holder.audioOnlyLayout.setVisibility(View.VISIBLE);
                String title = CoverData.getText(context, cd, 1);
                String subTitle = CoverData.getText(context, cd, 2);
                // An empty text falls back to "", which clears any text a recycled holder showed
                // before.
                holder.audioOnlyTitle.setText(Utilities.isNotEmpty(title) ? title : "");
                holder.audioOnlySubTitle.setText(Utilities.isNotEmpty(subTitle) ? subTitle : "");

                // Without a picker image path, the circle image is hidden but keeps its space.
                if (Utilities.isNotEmpty(cover.getImagePickerPath()) == false) {
                    holder.audioOnlyCircleImageViewLayout.setVisibility(View.INVISIBLE);
                } else {
                    holder.audioOnlyCircleImageViewLayout.setVisibility(View.VISIBLE);

                    try {
                        Glide
                                .with(context)
                                .load(cover.getImagePickerPath())
                                .centerCrop()
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(holder.audioOnlyCircleImageView);
                    } catch (Exception e) {
                    }
                }
            } else {
                holder.audioOnlyLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        }
    }

    /**
     * columnPosition is the adapter position of the item, and rowPosition is the value given to
     * the constructor.
     */
    public interface CoverRecyclerViewAdapterListener {
        void onCoverClicked(Cover cover, int columnPosition, int rowPosition);

        void onMoreClicked(Cover cover, int columnPosition, int rowPosition);
    }

    /**
     * Looks up each child view once, so binds do not repeat findViewById.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout background;
        private RelativeLayout moreLayout;
        private RelativeLayout aiLayout;
        private CardView cardView;
        private ImageView thumbnail;
        private TextView duration;
        private RelativeLayout audioOnlyLayout;
        private RelativeLayout audioOnlyCircleImageViewLayout;
        private TextView audioOnlyTitle;
        private TextView audioOnlySubTitle;
        private ImageView audioOnlyCircleImageView;

        public DefaultViewHolder(View item) {
            super(item);

            background = (RelativeLayout) item.findViewById(R.id.background);
            moreLayout = (RelativeLayout) item.findViewById(R.id.moreLayout);
            aiLayout = (RelativeLayout) item.findViewById(R.id.aiLayout);
            cardView = (CardView) item.findViewById(R.id.cardView);
            thumbnail = (ImageView) item.findViewById(R.id.thumbnail);
            duration = (TextView) item.findViewById(R.id.duration);
            audioOnlyLayout = (RelativeLayout) item.findViewById(R.id.audioOnlyLayout);
            audioOnlyCircleImageViewLayout = (RelativeLayout) item.findViewById(R.id.audioOnlyCircleImageViewLayout);
            audioOnlyTitle = (TextView) item.findViewById(R.id.audioOnlyTitle);
            audioOnlySubTitle = (TextView) item.findViewById(R.id.audioOnlySubTitle);
            audioOnlyCircleImageView = (ImageView) item.findViewById(R.id.audioOnlyCircleImageView);
        }
    }
}
