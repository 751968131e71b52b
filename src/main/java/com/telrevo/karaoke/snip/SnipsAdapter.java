/*
 * Binds a list of Snip items into item_snip rows and keeps the selected snips as one contiguous
 * run of indices. A click on a row's name changes the run through the branches in
 * onBindViewHolder. setMinMaxSelectedIndices then rescans for the run's ends and reports the first
 * and last selected snips to the listener, and notifyDataSetChanged rebinds every row so its
 * colours follow each Snip's flag.
 */
package com.telrevo.karaoke.snip;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.SnipAppCompatTextView;
import com.telrevo.karaoke.objects.CustomTab;
import com.telrevo.karaoke.utils.ViewUtils;

import java.util.ArrayList;

public class SnipsAdapter extends RecyclerView.Adapter<SnipsAdapter.ViewHolder> {

    private ArrayList<Snip> data;
    private Context context;

    // listener
    private OnSnipsListener listener = null;
    private boolean isInitialSnipRectSet = false;

    /**
     * Ends of the selected run. The sentinels make min differ from max and leave no valid index
     * next to either end, so the first click after a reset takes the replace branch.
     */
    public int minSelectedIndex = Integer.MAX_VALUE;
    public int maxSelectedIndex = Integer.MIN_VALUE;

    @NonNull
    @Override
    public SnipsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_snip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SnipsAdapter.ViewHolder holder, int position) {
        // The click listener below acts on this index captured at bind time. Every selection
        // change rebinds all rows through notifyDataSetChanged.
        final int positionLocal = holder.getAbsoluteAdapterPosition();

        Snip snip = data.get(positionLocal);

        // updating the getting rect into snips object
        snip.rect = holder.name.rect;

        holder.name.setText(snip.name);
        // INVISIBLE rather than GONE keeps the crown's space in the row for non-VIP snips.
        holder.vip.setVisibility(snip.isVip() ? View.VISIBLE : View.INVISIBLE);

        if (snip.isSelected()) {
            Log.d("snips_log", "on bind select: " + positionLocal);
            SnipUtils.select(context, holder.parent, holder.name, holder.vip);
        } else {
            SnipUtils.unselect(context, holder.parent, holder.name, holder.vip);
        }

        // on click on name
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.setClickableFalseForGivenMs(view, 50);
                // A single snip is selected. Clicking it is ignored, so one snip always stays
                // selected; clicking a neighbour grows the run to two; clicking anywhere else
                // moves the selection there.
                if (minSelectedIndex == maxSelectedIndex) {
                    if (positionLocal == minSelectedIndex) {
                        Log.d("snips_log", "trying to unselect the only one selected. return");
                    } else if (positionLocal == (minSelectedIndex - 1) ||
                            positionLocal == (maxSelectedIndex + 1)) {
                        data.get(positionLocal).setSelected(true);
                        setMinMaxSelectedIndices();
                        notifyDataSetChanged();
                    } else {
                        unselectAll(false);
                        data.get(positionLocal).setSelected(true);
                        setMinMaxSelectedIndices();
                        notifyDataSetChanged();
                    }
                } else {
                    // Either none or several snips are selected. With none, the sentinels make
                    // both neighbour tests false, so the click selects only this snip.
                    if (data.get(positionLocal).isSelected()) {
                        if (minSelectedIndex != maxSelectedIndex) {
                            // Only an end of the run can be deselected, which keeps the run
                            // contiguous. For example, with 2..4 selected, clicking 4 leaves 2..3
                            // and clicking 3 does nothing.
                            if (positionLocal == minSelectedIndex ||
                                    positionLocal == maxSelectedIndex) {
                                data.get(positionLocal).setSelected(false);
                                setMinMaxSelectedIndices();
                                notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A neighbour of either end extends the run, so 2..4 plus a click on 5
                        // gives 2..5. Any other index replaces the run with that one snip.
                        if (positionLocal == (minSelectedIndex - 1) ||
                                positionLocal == (maxSelectedIndex + 1)) {
                            data.get(positionLocal).setSelected(true);
                            setMinMaxSelectedIndices();
                            notifyDataSetChanged();
                        } else {
                            unselectAll(false);
                            data.get(positionLocal).setSelected(true);
                            setMinMaxSelectedIndices();
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    public SnipsAdapter(Context context, ArrayList<Snip> data) {
        this.context = context;
        this.data = data;
    }

    private void setMinMaxSelectedIndices() {
        Log.d("snips_log", "before: " + minSelectedIndex + ", " + maxSelectedIndex);
        // The first selected index from the front is the minimum. If nothing is selected, both
        // fields keep their earlier values.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected) {
                minSelectedIndex = i;
                break;
            }
        }

        // Counts down from size()-1 to 0, so the first hit is the largest selected index.
        for (int i = data.size(); --i >= 0;) {
            if (data.get(i).isSelected) {
                maxSelectedIndex = i;
                break;
            }
        }

        if (listener != null) {
            // Out-of-range ends, such as the sentinels left by unselectAll, are reported as the
            // whole list from its first to its last snip.
            if (minSelectedIndex < 0 || minSelectedIndex >= data.size() ||
                    maxSelectedIndex < 0 || maxSelectedIndex >= data.size()) {
                listener.onSnipSelected(data.get(0), data.get(data.size() - 1));
            } else {
                listener.onSnipSelected(data.get(minSelectedIndex), data.get(maxSelectedIndex));
            }
        }
        Log.d("snips_log", "after: " + minSelectedIndex + ", " + maxSelectedIndex);
    }

    public ArrayList<Snip> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // Null or empty data gives zero rows.
        if (data != null && data.size() > 0) {
            return data.size();
        }

        return 0;
    }

    public OnSnipsListener getListener() {
        return listener;
    }

    public void setData(ArrayList<Snip> data) {
        // The old list is emptied before the new one is stored, which also empties it for anyone
        // holding it from getData. No notify happens here, so the caller must refresh the view.
        if (this.data != null && !this.data.isEmpty()) {
            this.data.clear();
        }
        this.data = data;
    }

    public void setListener(OnSnipsListener listener) {
        this.listener = listener;
    }

    /**
     * Clears every flag and resets both ends to their sentinels without calling the listener. Pass
     * false when the caller notifies after further changes, as the click handler does.
     */
    public void unselectAll(boolean shouldNotify) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(false);
        }
        if (shouldNotify) {
            notifyDataSetChanged();
        }

        minSelectedIndex = Integer.MAX_VALUE;
        maxSelectedIndex = Integer.MIN_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout parent;
        public SnipAppCompatTextView name;
        public AppCompatImageView vip;

        /**
         * Looks up the row's container, name text and VIP crown by id in item_snip.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            parent = itemView.findViewById(R.id.parent_snip);
            name = itemView.findViewById(R.id.name_snip);
            vip = itemView.findViewById(R.id.vip_snip);
        }
    }

    /**
     * Interface for the custom tab adapter callbacks
     */
    public interface CustomTabAdapterListener {
        void onCustomTabClicked(CustomTab t, int position);
    }
}
