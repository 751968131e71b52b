/*
 * Binds a list of tabs to rows in a RecyclerView, each showing an optional image and a text whose
 * look depends on the tab's selected flag and on a transparent mode. Row and text heights, text
 * padding and a one-shot shake on one position are configured through setters. The setters do not
 * notify the adapter, so their changes apply to rows bound after they are set. Taps are reported
 * through a listener with a time-based debounce.
 */
package com.telrevo.karaoke.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.objects.CustomTab;

import java.util.ArrayList;

public class CustomTabAdapter extends RecyclerView.Adapter<CustomTabAdapter.ViewHolder> {

    public static final int NO_PADDING = 0;
    public static final int DEFAULT_PADDING = 20;

    private ArrayList<CustomTab> data;
    private Context context;
    private Resources resources;
    /**
     * Shared by every row, so the debounce applies across the whole adapter, not per tab.
     */
    private long lastClickTime = 0;
    /**
     * The value -1 in this field and in textHeight means the layout's own height is left as is;
     * otherwise it holds pixels.
     */
    private int rowHeight = -1;
    private int textHeight = -1;
    private CustomTabAdapterListener customTabAdapterListener = null;
    private boolean transparentMode = false;
    /**
     * Position that shakes on its next bind; -1 means none.
     */
    private int shakePosition = -1;

    public CustomTabAdapter(Context context, ArrayList<CustomTab> data) {
        this.context = context;
        this.data = data;
        this.resources = context.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_tab, parent, false);
        return new CustomTabAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int positionLocal = holder.getAbsoluteAdapterPosition();
        final CustomTab customTab = data.get(positionLocal);

        if(rowHeight != -1) {
            //set row height
            holder.row.getLayoutParams().height = rowHeight;
        }

        // A tap counts only if more than 500 ms have passed since the last accepted one. For
        // example, taps at 1000, 1400 and 1600 ms give two callbacks, at 1000 and 1600 ms. The
        // time is recorded even when no listener is set.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTically = System.currentTimeMillis();
                if (currentTically-lastClickTime > 500) {
                    lastClickTime = currentTically;
                    if ( customTabAdapterListener != null ) {
                        customTabAdapterListener.onCustomTabClicked(customTab, positionLocal);
                    }
                }
            }
        });

        // The reset to -1 when the animation ends keeps a later rebind from shaking again. Other
        // rows clear any animation, so a recycled view does not carry an old shake.
        if(shakePosition == positionLocal) {
            Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
            shake.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    shakePosition = -1;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            holder.row.startAnimation(shake);
        }
        else {
            holder.row.clearAnimation();
        }

        // An image resource of -1 means the tab has no image, and the view is removed from the
        // layout.
        if (customTab.getImageResource() != -1 ) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setBackgroundResource(customTab.getImageResource());
        } else {
            holder.image.setVisibility(View.GONE);
        }

        if (Utilities.isNotEmpty(customTab.getText())) {
            holder.text.setText(customTab.getText());
        } else {
            holder.text.setText("");
        }

        // Padding is given in dp, where -1 selects 20 dp, and is applied only to the left and
        // right.
        int padding = customTab.getTextPadding()!=-1 ? customTab.getTextPadding() : DEFAULT_PADDING;
        padding = Utilities.dpToPx(context, padding);
        holder.text.setPadding(padding, NO_PADDING, padding, NO_PADDING);
        if(textHeight != -1) {
            //set text height
            holder.text.getLayoutParams().height = textHeight;
        }

        // The transparent mode swaps in the alternate drawables, giving four background and color
        // combinations from selection and mode.
        if ( customTab.isSelected() ) {
            holder.tab.setBackgroundResource(!transparentMode ? R.drawable.custom_tab_on_layout : R.drawable.custom_tab_bs_on);
            holder.image.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.white)));
            holder.text.setTextColor(resources.getColor(!transparentMode ? R.color.white : R.color.dm_color_gray));
        } else {
            holder.tab.setBackgroundResource(!transparentMode ? R.drawable.custom_tab_off_layout : R.drawable.custom_tab_bs_off);
            holder.image.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.dm_color_gray)));
            holder.text.setTextColor(resources.getColor(!transparentMode ? R.color.dm_color_gray : R.color.dm_color_light));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; NO_PADDING is used here as plain zero.
        return data!=null && data.size()>NO_PADDING ? data.size() : NO_PADDING;
    }

    public void setCustomTabAdapterListener(CustomTabAdapterListener customTabAdapterListener) {
        this.customTabAdapterListener = customTabAdapterListener;
    }

    public void setData(ArrayList<CustomTab> data) {
        // A different previous list is cleared in place before being replaced, so any other holder
        // of that list sees it emptied.
        if(this.data!=null && this.data!=data && !this.data.isEmpty()) {
            this.data.clear();
        }

        this.data = data;
    }

    /**
     * Takes dp, stores pixels, and returns the adapter so setup calls can be chained.
     */
    public CustomTabAdapter setRowHeight(Context context, int rowHeight) {
        this.rowHeight = Utilities.dpToPx(context, rowHeight);
        return this;
    }

    /**
     * Does not rebind anything itself; the shake starts only when that position is next bound.
     */
    public void setShakePosition(int shakePosition) {
        this.shakePosition = shakePosition;
    }

    public CustomTabAdapter setTextHeight(Context context, int textHeight) {
        this.textHeight = Utilities.dpToPx(context, textHeight);
        return this;
    }

    public CustomTabAdapter setTransparentMode(boolean transparentMode) {
        this.transparentMode = transparentMode;
        return this;
    }

    public interface CustomTabAdapterListener {
        void onCustomTabClicked(CustomTab customTab, int position);
    }

    /**
     * Holds the four views looked up once by id from the inflated row layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout row;
        public RelativeLayout tab;
        public ImageView image;
        public TextView text;

        public ViewHolder(View view) {
            super(view);
            row = view.findViewById(R.id.row);
            tab = view.findViewById(R.id.tab);
            image = view.findViewById(R.id.image);
            text = view.findViewById(R.id.text);
        }
    }
}
