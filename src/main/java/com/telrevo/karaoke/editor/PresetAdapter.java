/*
 * Binds a list of presets into rows that each show an icon loaded through Glide, a name and a VIP
 * badge, and dims every row except the one whose id matches the selected preset id. A tap goes to
 * clickOnPreset, which marks the preset selected only when billing is not needed or a reward was
 * earned, and then reports the tap to the listener in both cases. updatePreset swaps in a changed
 * preset and replays that same tap path. setAnimationRunning lets the caller block taps while an
 * animation plays. The list is held by reference, so the caller and the adapter share it.
 */
package com.telrevo.karaoke.editor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import java.util.ArrayList;

public class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.ViewHolder> {

    /**
     * Alpha for the icon and name of every row that is not the selected preset; the selected row
     * uses 1.0.
     */
    public static final float NOT_SELECTED_ALPHA = 0.5f;

    private ArrayList<Preset> data;
    /**
     * Passed to the listener in clickOnPreset so the callback receives this adapter.
     */
    private PresetAdapter presetAdapter = PresetAdapter.this; // it is an instance that can be used in callbacks
    private Context context;
    private LayoutInflater layoutInflater;
    private PresetAdapterListener presetAdapterListener = null;
    /**
     * Compared case-insensitively against each preset id while binding; a null or empty value
     * selects no row.
     */
    private String selectedPresetId = null;
    /**
     * While true, clickOnPreset ignores taps; only setAnimationRunning changes it.
     */
    private boolean animationRunning = false;

    public PresetAdapter(final Context context,
                         final ArrayList<Preset> data,
                         final String selectedPresetId,
                         final PresetAdapterListener presetAdapterListener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
        this.selectedPresetId = selectedPresetId;
        this.presetAdapterListener = presetAdapterListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout background = null;
        private ImageView image = null;
        private ImageView vip = null;
        private TextView name = null;
        public ViewHolder(final @NonNull View itemView) {
            super(itemView);
            this.background = itemView.findViewById(R.id.background);
            this.image = itemView.findViewById(R.id.image);
            this.vip = itemView.findViewById(R.id.vip);
            this.name = itemView.findViewById(R.id.name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.layoutInflater.inflate(R.layout.item_preset, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {

        // get data:
        final int pos = holder.getAbsoluteAdapterPosition();
        // A null entry is bound as a default Preset, so binding does not fail on it.
        final Preset preset = this.data.get(pos) != null ? this.data.get(pos) : new Preset();
        final boolean isSelected = (Utilities.isNotEmpty(preset.getId()) && Utilities.isNotEmpty(this.selectedPresetId)
                && (preset.getId().equalsIgnoreCase(this.selectedPresetId)));
        // The VIP badge is shown exactly when Utilities.needToShowVip reports that the preset's
        // vip value needs it.
        final boolean canUse = !Utilities.needToShowVip(this.context, preset.getVip());

        // set background:
        holder.background.setOnClickListener(v -> clickOnPreset(preset));

        // set image:
        try {
            String picPath = EditorUtilities.getPresetIconPath(this.context, preset.getIcon());
            // The url carries the cookie, as the other CDN images do.
            Glide.with(this.context).load(Utilities.getSongGlideUrl(picPath)).into(holder.image);
        }
        catch (Exception ignored) {
            // If building the icon path or starting the load throws, the image is cleared so a
            // recycled row does not keep another preset's icon.
            holder.image.setImageResource(0);
        }
        holder.image.setAlpha(isSelected ? 1.0f : NOT_SELECTED_ALPHA);

        // set vip:
        holder.vip.setVisibility(canUse ? View.INVISIBLE : View.VISIBLE);

        // set name:
        final String name = (Utilities.isNotEmpty(preset.getName())) ? preset.getName() : "";
        holder.name.setText(name);
        holder.name.setAlpha(isSelected ? 1.0f : NOT_SELECTED_ALPHA);
    }

    @Override
    public int getItemCount() {
        if ((this.data == null) || (this.data.isEmpty())) { return 0; }
        return this.data.size();
    }

    private void clickOnPreset(final Preset preset) {
        // Invalid presets and taps during an animation are dropped before the selection changes or
        // the listener hears about them.
        if (!Preset.isOK(preset)) { return; }
        if (this.animationRunning) { return; }
        final boolean needToOpenBilling = Utilities.needToOpenBilling(this.context, preset.getVip());
        final boolean userEarnedReward = preset.isUserEarnedReward();
        // Selection changes when billing is not required or the user earned a reward; otherwise
        // the preset stays unselected but the listener below is still called.
        if ((!needToOpenBilling) || (userEarnedReward)) {
            setSelectedPresetId(preset.getId());
        }
        if (this.presetAdapterListener != null) {
            this.presetAdapterListener.onPresetClicked(this.presetAdapter, preset);
        }
    }

    public void setAnimationRunning(final boolean running) {
        this.animationRunning = running;
    }

    public void setSelectedPresetId(final String presetId) {
        this.selectedPresetId = presetId;
        Utilities.logCat("setSelectedPresetId: " + presetId);
        // Rebinds every row because both the newly selected and the previously selected rows
        // change alpha.
        notifyDataSetChanged();
    }

    /**
     * Replaces the first entry whose id equals the given preset's id ignoring case, runs the tap
     * logic on it so it can become selected, then refreshes that row; no match changes nothing,
     * and any exception during the search is swallowed.
     */
    public void updatePreset(final Preset preset) {
        if (!Preset.isOK(preset)) { return; }
        if (getItemCount() <= 0) { return; }
        try {
            for (int i = 0; i < this.data.size(); i++) {
                if (this.data.get(i).getId().equalsIgnoreCase(preset.getId())) {
                    this.data.set(i, preset);
                    clickOnPreset(preset);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
        catch (Exception ignored) {}
    }

    public interface PresetAdapterListener {
        void onPresetClicked(final PresetAdapter presetAdapter, final Preset preset);
    }
}
