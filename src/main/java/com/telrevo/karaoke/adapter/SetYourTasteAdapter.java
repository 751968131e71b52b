/*
 * Shows a map of style names to on/off flags as a list of tappable chips, and toggles entries in
 * place when they are tapped. The constructor copies the map's keys into mArrayList in iteration
 * order, which fixes each row's position, and seeds turnedOnStyles. Each tap updates mMapStyles,
 * turnedOnStyles and unselectedIds together, repaints the chip, refreshes the list and then
 * forwards the tap to a listener shared by all instances. A boolean fixed at construction picks
 * picker mode, which styles rows from the map values, or default mode, which styles them from
 * turnedOnStyles membership.
 */
package com.telrevo.karaoke.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrevo.karaoke.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetYourTasteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed at construction; it selects the row layout, the toggle rule and the colors used in
     * both bind and click handling.
     */
    private final boolean mIsSetYourTasteScreenGenresPicker;
    /**
     * Static, so one listener is shared by every adapter instance and the last call to
     * setOnItemClickListener wins.
     */
    private static MyClickListener myClickListener;
    private Context mContext;
    /**
     * Gives the row order: position n shows the nth key of mMapStyles as iterated in the
     * constructor, and both bind and click look names up here.
     */
    public List<String> mArrayList = new ArrayList<>();
    /**
     * Holds the names shown as on in default mode; in picker mode it starts with every key,
     * whatever its flag.
     */
    public ArrayList<String> turnedOnStyles = new ArrayList<>();
    /**
     * Collects names switched off by taps: a name is added on each switch-off and removed on each
     * switch-on.
     */
    public ArrayList<String> unselectedIds = new ArrayList<>();
    /**
     * Held by reference, so taps write their true/false results straight into the map the caller
     * passed in.
     */
    public HashMap<String, Boolean> mMapStyles;

    public SetYourTasteAdapter(Context context, HashMap<String, Boolean> map, boolean isSetYourTasteScreenGenresPicker) {
        mContext = context;
        mIsSetYourTasteScreenGenresPicker = isSetYourTasteScreenGenresPicker;
        mMapStyles = map;
        // HashMap iteration order is unspecified, so row order follows the map and not the order
        // in which the caller added entries.
        for (Map.Entry<String, Boolean> entry : mMapStyles.entrySet()) {
            mArrayList.add(entry.getKey());
        }

        if (mMapStyles != null) {
            // Picker mode marks every key as turned on regardless of its flag; styling in this
            // mode reads the map values instead.
            if (isSetYourTasteScreenGenresPicker){
                for (Map.Entry<String, Boolean> entry : mMapStyles.entrySet()) {
                    turnedOnStyles.add(entry.getKey());
                }
            }else {
                // based on existing turned on styles adds them to turned on styles list
                for (Map.Entry<String, Boolean> entry : mMapStyles.entrySet()) {
                    // Only entries whose flag is true start as on; for example {Rock=true,
                    // Jazz=false} seeds turnedOnStyles with Rock alone.
                    if (entry.getValue()) {
                        turnedOnStyles.add(entry.getKey());
                    }
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Row holder. The click handler it installs on itself is replaced by the one set in
     * bindHolderHorizontal each time the row is bound.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatTextView textView;
        public View parent;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.parent = itemView;
            textView = itemView.findViewById(R.id.txtType);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Runs only until bindHolderHorizontal installs its own handler on the same view.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picker mode inflates the purple row layout; default mode inflates the plain one.
        int layoutId = (mIsSetYourTasteScreenGenresPicker) ? R.layout.view_genre_row_purple : R.layout.view_genre_row;
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ItemViewHolder(layoutView);
    }


    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Every holder comes from onCreateViewHolder, so the cast to ItemViewHolder holds.
        bindHolderHorizontal((ItemViewHolder) viewHolder, position);
    }

    private void bindHolderHorizontal(final ItemViewHolder cell, final int position) {
        // A fresh handler is attached on every bind and captures this bind's position. The
        // position stays current because each tap ends by rebinding the visible rows.
        cell.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String style = mArrayList.get(position);
                // Default mode decides on or off from membership in turnedOnStyles.
                if (!mIsSetYourTasteScreenGenresPicker){
                    if (turnedOnStyles.contains(style)) {
                        mMapStyles.put(style, false);
                        turnedOnStyles.remove(style);
                        unselectedIds.add(style);
                        cell.textView.setBackgroundResource(R.drawable.rounded_black_border);
                        // This branch is never picker mode, so the ternary resolves to gray.
                        int textColorId = (mIsSetYourTasteScreenGenresPicker) ? R.color.black_edit_profile : R.color.gray;
                        cell.textView.setTextColor(getContext(SetYourTasteAdapter.this).getResources().getColor(textColorId));
                    } else {
                        mMapStyles.put(style, true);
                        turnedOnStyles.add(style);
                        unselectedIds.remove(style);
                        int backgrId = R.drawable.rounded_purple_background;
                        // Always true in this branch, so the background used is rounded_black.
                        if (!isSetYourTasteScreenGenresPicker(SetYourTasteAdapter.this)) {
                            backgrId = R.drawable.rounded_black;
                        }
                        cell.textView.setBackground(ResourcesCompat.getDrawable(getContext(SetYourTasteAdapter.this).getResources(), backgrId, getContext(SetYourTasteAdapter.this).getTheme()));
                        cell.textView.setTextColor(getContext(SetYourTasteAdapter.this).getResources().getColor(R.color.white));
                    }
                }else {
                    // Picker mode decides from the map flag rather than from turnedOnStyles.
                    if (mMapStyles.get(mArrayList.get(position))) {
                        mMapStyles.put(style, false);
                        turnedOnStyles.remove(style);
                        unselectedIds.add(style);

                        // In picker mode the check below is false, so the purple background is
                        // kept.
                        int backgrId = R.drawable.rounded_purple_background;
                        if (!isSetYourTasteScreenGenresPicker(SetYourTasteAdapter.this)) {
                            backgrId = R.drawable.rounded_black;
                        }
                        cell.textView.setBackground(ResourcesCompat.getDrawable(getContext(SetYourTasteAdapter.this).getResources(), backgrId, getContext(SetYourTasteAdapter.this).getTheme()));
                        cell.textView.setTextColor(getContext(SetYourTasteAdapter.this).getResources().getColor(R.color.white));
                    } else {
                        mMapStyles.put(style, true);
                        // Guarded because in picker mode turnedOnStyles may already hold the name
                        // from construction, and a second add would duplicate it.
                        if (!turnedOnStyles.contains(style)) turnedOnStyles.add(style);
                        unselectedIds.remove(style);
                        cell.textView.setBackgroundResource(R.drawable.rounded_gray_background_with_border);

                        // Resolves to black_edit_profile here, since picker mode is on.
                        int textColorId = (mIsSetYourTasteScreenGenresPicker) ? R.color.black_edit_profile : R.color.gray;
                        cell.textView.setTextColor(getContext(SetYourTasteAdapter.this).getResources().getColor(textColorId));
                    }
                }
                // Rebinds the visible rows, so the bind code below repaints each chip from the
                // updated state and refreshes the positions the handlers captured.
                SetYourTasteAdapter.this.notifyDataSetChanged();
                // The listener is called after the state change, so it sees the updated map and
                // lists.
                if (myClickListener != null) {
                    myClickListener.onItemClick(position, v);
                }
            }
        });

        String genreText = mArrayList.get(position);
        String hot = mContext.getString(R.string.hot);
        // A name that matches the popular key, ignoring case, is shown with the hot label instead;
        // only the displayed text changes, and the map key stays as it is.
        boolean isPopular = genreText.equalsIgnoreCase(mContext.getString(R.string.popular_key));
        if (isPopular){
            genreText = hot;
        }
        cell.textView.setText(genreText);

        // In default mode a row is on when its name is in turnedOnStyles; the inner mode checks
        // always resolve to rounded_black with white text, or to gray text on the black border.
        if (!mIsSetYourTasteScreenGenresPicker) {
            if (turnedOnStyles.contains(mArrayList.get(position))) {
                int backgrId = R.drawable.rounded_purple_background;
                if (!isSetYourTasteScreenGenresPicker(SetYourTasteAdapter.this)){
                    backgrId = R.drawable.rounded_black;
                }
                cell.textView.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), backgrId, mContext.getTheme()));
                cell.textView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                cell.textView.setBackgroundResource(R.drawable.rounded_black_border);
                int textIdColor = (mIsSetYourTasteScreenGenresPicker) ? R.color.black_edit_profile : R.color.gray;
                cell.textView.setTextColor(mContext.getResources().getColor(textIdColor));
            }
        }else {
            // In picker mode a row is on when its map flag is true, shown purple with white text;
            // off shows the gray bordered chip with black_edit_profile text.
            if (mMapStyles.get(mArrayList.get(position))) {
                int backgrId = R.drawable.rounded_purple_background;
                if (!isSetYourTasteScreenGenresPicker(SetYourTasteAdapter.this)){
                    backgrId = R.drawable.rounded_black;
                }
                cell.textView.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), backgrId, mContext.getTheme()));
                cell.textView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                cell.textView.setBackgroundResource(R.drawable.rounded_gray_background_with_border);
                int textIdColor = (mIsSetYourTasteScreenGenresPicker) ? R.color.black_edit_profile : R.color.gray;
                cell.textView.setTextColor(mContext.getResources().getColor(textIdColor));
            }
        }
    }

    @Override
    public int getItemCount() {
        // This count matches mArrayList only while the map gains no keys after construction; a
        // null map gives 0 rows.
        return (mMapStyles == null) ? 0 : mMapStyles.size();
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        // Writes the static field, so it replaces the listener for every adapter instance.
        this.myClickListener = myClickListener;
    }

    /**
     * Reads a JSON object of name-to-flag pairs stored under the stored_styles string key in the
     * default preferences. An absent or empty entry, or any lookup or parse failure, yields a new
     * empty map. The key string comes from the given context, while the preferences are read
     * through the adapter's own context.
     */
    public HashMap<String, Boolean> getStoredUnselectedGenresFromSharedPreferences(Context context) {
        try {
            String key = context.getString(R.string.stored_styles);
            String stringFromPrefs = PreferenceManager.getDefaultSharedPreferences(mContext).getString(key, "");
            if (stringFromPrefs.isEmpty()) {
                return new HashMap<>();
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic HashMap<String, Boolean> type, so
            // Gson builds that map type from the JSON object.
            Type type = new TypeToken<HashMap<String, Boolean>>() {
            }.getType();
            return gson.fromJson(stringFromPrefs, type);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    /**
     * These static accessors are what the click handler in bindHolderHorizontal uses to read this
     * adapter's fields.
     */
    public static boolean isSetYourTasteScreenGenresPicker(SetYourTasteAdapter setYourTasteAdapter) {
        return setYourTasteAdapter.mIsSetYourTasteScreenGenresPicker;
    }

    public static Context getContext(SetYourTasteAdapter setYourTasteAdapter) {
        return setYourTasteAdapter.mContext;
    }

    /**
     * Returns the listener shared by all instances, or null if none has been set.
     */
    public static MyClickListener getMyClickListener() {
        return myClickListener;
    }

}
