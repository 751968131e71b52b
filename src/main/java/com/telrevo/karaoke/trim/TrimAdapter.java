/*
 * Binds lyric lines to rows and shows an inclusive trim window of positions start to end. Rows
 * inside the window are drawn at full opacity and rows outside at 0.25. The start and end rows
 * show a time picker labelled with that line's start time, and its lock image is hidden once the
 * VIP flag is set. drag moves one boundary to a touched position, keeping the window at least the
 * remote config minimum length, then redraws every row.
 */
package com.telrevo.karaoke.trim;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;

import java.util.ArrayList;

public class TrimAdapter
    extends RecyclerView.Adapter<TrimAdapter.ViewHolder> {

    public static final float NO_ALPHA = 1f;
    public static final float WITH_ALPHA = 0.25f;

    /**
     * Entries may be null: binding substitutes an empty LyricLine, and getStartTimeByPosition
     * returns -1 for them.
     */
    private ArrayList<LyricLine> data;
    private Context context;
    /**
     * Inclusive adapter positions of the first and last lines in the window.
     */
    private int start;
    private int end;
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout row;
        public RelativeLayout sectionLayout;
        public TextView text;
        public TextView section;

        public RelativeLayout startTimePicker;
        private ImageView startTimePickerImage;
        public TextView startTimePickerTime;
        public RelativeLayout endTimePicker;
        private ImageView endTimePickerImage;
        public TextView endTimePickerTime;
        public ViewHolder(View view) {
            super(view);

            row = (RelativeLayout) view.findViewById(R.id.row);

            sectionLayout = (RelativeLayout) view.findViewById(R.id.sectionLayout);
            text = (TextView) view.findViewById(R.id.text);
            section = (TextView) view.findViewById(R.id.section);

            startTimePicker = (RelativeLayout) view.findViewById(R.id.startTimePicker);
            startTimePickerImage = (ImageView) view.findViewById(R.id.startTimePickerImage);
            startTimePickerTime = (TextView) view.findViewById(R.id.startTimePickerTime);
            endTimePicker = (RelativeLayout) view.findViewById(R.id.endTimePicker);
            endTimePickerImage = (ImageView) view.findViewById(R.id.endTimePickerImage);
            endTimePickerTime = (TextView) view.findViewById(R.id.endTimePickerTime);
        }
    }

    private Resources resources;
    private long lastClickTime = 0;
    private RCLSnip rclSnip;
    private boolean isTrimFeatureVipOpened = false;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_regular_lyric_line_layout, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        int pos = holder.getAbsoluteAdapterPosition();

        LyricLine lyricLine = data.get(pos);
        if (lyricLine == null) {
            lyricLine = new LyricLine();
        }

        // Holders are recycled, so both pickers are hidden first; otherwise a row that used to be
        // a boundary would keep its picker.
        holder.startTimePicker.setVisibility(View.INVISIBLE);
        holder.endTimePicker.setVisibility(View.INVISIBLE);
        // Inclusive on both ends, so start 2 and end 5 draws rows 2 to 5 at full opacity.
        boolean inRange = pos >= start && pos <= end;
        if (lyricLine.isWithSection()) {
            holder.sectionLayout.setVisibility(View.VISIBLE);
            holder.section.setText(lyricLine.getSection());
        } else {
            holder.sectionLayout.setVisibility(View.GONE);
        }
        holder.section.setAlpha(inRange? NO_ALPHA : WITH_ALPHA);
        // When start equals end only the start picker is shown, because the end branch is the
        // else.
        if (pos == start || pos == end) {
            if (pos == start) {
                holder.startTimePicker.setVisibility(View.VISIBLE);
                holder.startTimePickerImage.setVisibility(isTrimFeatureVipOpened ? View.GONE
                    : View.VISIBLE);
                holder.startTimePickerTime.setText(Utilities.getDurationView(lyricLine.getStartTime()));
            } else {
                holder.endTimePicker.setVisibility(View.VISIBLE);
                holder.endTimePickerImage.setVisibility(isTrimFeatureVipOpened? View.GONE
                    : View.VISIBLE);
                // The end label is the end line's start time, the same value getEndTime returns.
                holder.endTimePickerTime.setText(Utilities.getDurationView(lyricLine.getStartTime()));
            }
        }

        if (inRange) {
            holder.text.setAlpha(NO_ALPHA);
        } else {
            holder.text.setAlpha(WITH_ALPHA);
        }
        String text = lyricLine.getText();
        // Empty or missing text is replaced by "" so a recycled row never keeps the previous
        // line's words.
        if (!Utilities.isNotEmpty(text)) {
            text = "";
        }
        holder.text.setText(text);
    }

    public TrimAdapter(Context context, ArrayList<LyricLine> data, int start, int end) {

        this.context = context;
        this.data = data;
        this.start = start;
        this.end = end;
        resources = context.getResources();
        // drag reads its minimum window length from this object, which is fetched once here.
        rclSnip = RemoteConfigLocalUtilities.getRCLSnip(context);
    }

    // type 0 moves the start line, type 1 moves the end line; the window keeps at least the minimum snip length
    public void drag(int type, int pos) {
        switch (type) {
            case 0:
                // A target with no usable start time (out of range, null entry or unset time) is
                // ignored.
                if (getStartTimeByPosition(pos) < 0) return;
                // With end already on the last line it cannot move further, so a forward start
                // move leaving too short a window is refused. For example, end time 60000, target
                // 55000 and a minimum of 10000 gives 5000, so drag returns.
                if (end == data.size() - 1 && start < pos) {
                    if (getStartTimeByPosition(end) - getStartTimeByPosition(pos) < rclSnip.getMinSnipWindowMillis()) {
                        return;
                    }
                }
                // Otherwise a too-short window moves end by the same number of lines as start, but
                // not past the last line. For example, start 2, end 5 and pos 4 gives end 7.
                if (getStartTimeByPosition(end) - getStartTimeByPosition(pos) < rclSnip.getMinSnipWindowMillis()) {
                    end = Math.min(end + (pos - start), data.size() - 1);
                }
                start = pos;
                // Every row is rebound because the opacity of all rows between the old and new
                // boundaries changes.
                notifyDataSetChanged();
                break;
            case 1:
                if (getStartTimeByPosition(pos) < 0) return;
                // Mirror of the start case: with start on the first line, a backward end move
                // leaving too short a window is refused.
                if (start == 0 && end > pos) {
                    if (getStartTimeByPosition(pos) - getStartTimeByPosition(start) < rclSnip.getMinSnipWindowMillis()) {
                        return;
                    }
                }
                // Start shifts by the same offset as end, but not before the first line. For
                // example, start 6, end 9 and pos 7 gives start 4.
                if (getStartTimeByPosition(pos) - getStartTimeByPosition(start) < rclSnip.getMinSnipWindowMillis()) {
                    start = Math.max(start + (pos - end), 0);
                }
                end = pos;
                notifyDataSetChanged();
                break;
        }
    }

    public int getEnd() {

        return end;
    }

    /**
     * Returns -1 for an empty or null list, or when end lies past the last line.
     */
    public long getEndTime() {

        if (data == null || data.isEmpty()) {
            return -1;
        }
        if (data.size() > end) {
            return data.get(end).getStartTime();
        }
        return -1;
    }

    @Override
    public int getItemCount() {

        // A null list counts as no rows.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    public int getStart() {

        return start;
    }

    public long getStartTime() {

        if (data == null || data.isEmpty()) {
            return -1;
        }
        if (data.size() > start) {
            return data.get(start).getStartTime();
        }
        return -1;
    }

    /**
     * Returns -1 for a null or empty list, an out-of-range position or a null entry; otherwise it
     * returns the line's own start time, which is itself -1 if never set.
     */
    public int getStartTimeByPosition(int pos) {

        if (data == null || data.isEmpty()) {
            return -1;
        }
        if (pos >= 0 && pos < data.size()) {
            LyricLine start = data.get(pos);
            if (start != null) {
                return data.get(pos).getStartTime();
            }
        }
        return -1;
    }

    /**
     * Does not notify the adapter, so the caller must trigger a redraw for the new window to
     * appear.
     */
    public void setStartAndEnd(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public void updateIsTrimFeatureVipOpened(boolean isVipOpened) {
        this.isTrimFeatureVipOpened = isVipOpened;
        // Every row is rebound so the lock images on both pickers pick up the new flag.
        notifyDataSetChanged();
    }
}
