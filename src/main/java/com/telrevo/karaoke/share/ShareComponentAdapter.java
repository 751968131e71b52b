/*
 * Binds a list of ShareComponent items to circular icon cells in a RecyclerView. Each cell shows
 * an image, an optional border and a name. The adapter keeps the caller's list, the ShareConfig
 * and the listener for its whole lifetime. A tap first reports a tracking event when the config
 * carries a bundle, then hands the component to the listener, which decides what sharing does.
 */
package com.telrevo.karaoke.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ShareComponentAdapter extends
        RecyclerView.Adapter<ShareComponentAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so later changes to the caller's list show here. May be null,
     * which getItemCount treats as empty.
     */
    private ArrayList<ShareComponent> data;

    private LayoutInflater layoutInflater;

    private Context context;

    private ShareComponentListener shareComponentListener = null;

    private ShareConfig shareConfig = null;

    /**
     * Both shareConfig and shareComponentListener may be null. A null listener makes taps do
     * nothing, and a null config only skips event tracking.
     */
    public ShareComponentAdapter(Context context, ArrayList<ShareComponent> data,
                                 ShareConfig shareConfig, ShareComponentListener shareComponentListener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.data = data;

        this.shareComponentListener = shareComponentListener;
        this.shareConfig = shareConfig;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_share_component, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The click listener below captures this component, so each rebind replaces the listener
        // with one for the newly bound item.
        final ShareComponent shareComponent = data.get(holder.getBindingAdapterPosition());

        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking sits inside this check, so with no listener a tap neither tracks nor
                // shares.
                if (shareComponentListener != null) {
                    Bundle bundle = null;
                    if (shareConfig != null) {
                        bundle = shareConfig.getBundle();
                    }
                    // The event needs the config's bundle. Without one the tap still reaches the
                    // listener.
                    if (bundle != null) {
                        EventTracker.getInstance().shareCoverPlatformClicked(bundle, shareComponent.getName(), shareConfig.isNewCover());
                    }

                    shareComponentListener.onShareComponentClicked(context, shareComponent);
                }
            }
        });

        // Sets the drawable as the view's background, not as its image source.
        holder.circleImageView.setBackgroundResource(shareComponent.getImageResource());

        // Both branches set visibility because holders are recycled and would otherwise keep the
        // previous item's border state.
        if (shareComponent.isWithBorder()) {
            holder.circleImageBorder.setVisibility(View.VISIBLE);
        } else {
            holder.circleImageBorder.setVisibility(View.GONE);
        }
        // An empty or missing name clears the text, so a recycled cell does not show an older
        // label.
        if (Utilities.isNotEmpty(shareComponent.getName())) {
            holder.name.setText(shareComponent.getName());
        } else {
            holder.name.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as an empty one.
        return data != null && !data.isEmpty() ? data.size() : 0;
    }

    /**
     * Looks up the four child views once, when the cell is inflated, so binding only sets values.
     * The ids must exist in item_share_component.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout background = null;
        private CircleImageView circleImageView = null;
        private View circleImageBorder = null;
        private TextView name = null;

        public ViewHolder(View itemView) {
            super(itemView);
            background = (RelativeLayout) itemView
                    .findViewById(R.id.background);
            circleImageView = (CircleImageView) itemView
                    .findViewById(R.id.circleImageView);
            circleImageBorder = itemView
                    .findViewById(R.id.circleImageBorder);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public interface ShareComponentListener {
        void onShareComponentClicked(Context context, ShareComponent shareComponent);
    }
}
