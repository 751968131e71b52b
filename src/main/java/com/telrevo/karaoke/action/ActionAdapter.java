/*
 * Feeds a list of Action rows into the action sheet's ListView. It inflates item_action only when
 * no recycled view is given, and keeps that view's three children in a ViewHolder stored as the
 * view's tag. Each row's background depends on its position and on whether the sheet shows a
 * title. Its label, font, gravity and optional icon come from the Action at that position. The
 * list reference is kept as passed, not copied.
 */
package com.telrevo.karaoke.action;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.utils.TextHelper;

import java.util.ArrayList;

public class ActionAdapter extends BaseAdapter {
    private ArrayList<Action> data;
    private Context context;
    /**
     * Gravity applied to the text of every row, as passed in by the dialog code.
     */
    private int gravity;
    private LayoutInflater layoutInflater = null;
    /**
     * True when the sheet shows a title above the list, which changes the first row's background.
     */
    private boolean isTitleExists;
    private Resources resources;

    @Override
    public Action getItem(int pos) {
        return this.data.get(pos);
    }

    public ActionAdapter(Context context, ArrayList<Action> data, int gravity, boolean isTitleExists) {
        this.data = data;
        this.context = context;
        this.gravity = gravity;
        this.isTitleExists = isTitleExists;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resources = context.getResources();
    }

    public int getCount() {
        return this.data.size();
    }

    public long getItemId(int position) {
        // The position doubles as the row id.
        return (long) position;
    }

    public View getView(int pos, View v, ViewGroup g) {
        View vi = v;
        ViewHolder holder = null;
        Action action = getItem(pos);
        // A null v means there is no view to recycle. Inflating with attachToRoot false lets the
        // ListView add the row itself.
        if (vi == null) {
            vi = this.layoutInflater.inflate(R.layout.item_action, g, false);
            holder = new ViewHolder();
            holder.background = (RelativeLayout) vi.findViewById(R.id.background);
            holder.text = (TextView) vi.findViewById(R.id.text);
            holder.image = (ImageView) vi.findViewById(R.id.image);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // A row is being drawn, so the count is at least 1 here. The only row or the first row
        // gets the middle style under a title and the alone style without one, and every later row
        // gets the middle style. For example, with three rows and no title, row 0 is alone and
        // rows 1 and 2 are middle.
        if (getCount() > 0) {
            if (getCount() == 1) {
                holder.background.setBackgroundResource(this.isTitleExists ? R.drawable.list_row_middle_seperate_selector : R.drawable.list_row_alone_seperate_selector);
            } else if (pos == 0) {
                holder.background.setBackgroundResource(this.isTitleExists ? R.drawable.list_row_middle_seperate_selector : R.drawable.list_row_alone_seperate_selector);
            } else {
                holder.background.setBackgroundResource(R.drawable.list_row_middle_seperate_selector);
            }
        }
        // Text that fails Utilities.isNotEmpty becomes an empty string, so a recycled view never
        // keeps the previous row's label.
        if (Utilities.isNotEmpty(action.getText())) {
            holder.text.setText(action.getText());
        } else {
            holder.text.setText("");
        }
        // TextHelper picks the typeface from the row's font size, which defaults to 2 in Action.
        TextHelper.setTypeface(this.context, holder.text, action.getFontSize());
        holder.text.setGravity(this.gravity);
        // -1 means no image.
        if (action.getImage() != -1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setBackgroundResource(action.getImage());
        } else {
            // GONE rather than INVISIBLE, so the icon takes no space and a recycled row that had
            // an icon loses it.
            holder.image.setVisibility(View.GONE);
        }
        return vi;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is inflated. The private
     * constructor leaves creation to ActionAdapter.
     */
    public static class ViewHolder {
        private RelativeLayout background;
        private ImageView image;
        private TextView text;

        private ViewHolder() {
        }
    }
}
