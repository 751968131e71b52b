/*
 * Binds side menu entries into rows that show an icon, a name and an optional dot, and animates
 * the highlighted row. A row tap goes straight to the listener, except during an animation or for
 * a toggle entry that refuses toggling. setSelectedPosition either flips a toggle entry's state
 * and refreshes that row, or moves the highlight and rebinds all rows. Each bind calls
 * startAnimation, which slides the newly selected icon down and fades its name and dot, and
 * reverses that for the previously selected row. The adapter copies entries into its own list in
 * setData, and animationRunning blocks taps while the icon animation plays.
 */
package com.telrevo.karaoke.editor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrevo.karaoke.Camera2VideoFragment;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ShadowTextView;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.Media;

import java.util.ArrayList;


public class SideMenuAdapter extends RecyclerView.Adapter<SideMenuAdapter.ViewHolder> {

    /**
     * Length in milliseconds of the icon slide and of the name and dot fades in startAnimation.
     */
    public static final long ANIMATION_DURATION = 300L;
    public static final float NO_ALPHA = 0f;
    public static final float ALPHA = 1f;
    public static final float TRANSLATION_Y_DEFAULT = 0f;
    /**
     * Distance in dp that the selected icon moves down; it is converted to pixels with
     * Utilities.dpToPx before animating.
     */
    public static final int TRANSLATION_Y_TO_DP = 4;

    /**
     * Owned by the adapter: setData copies entries into this list, so later changes to the
     * caller's list do not show here.
     */
    private ArrayList<SideMenuComponent> data = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private SideMenuAdapterListener sideMenuAdapterListener = null;
    /**
     * Index of the highlighted row, or -1 for none; oldSelectedPosition keeps the previous value
     * so startAnimation can animate the row being left.
     */
    private int selectedPosition = -1;
    private int oldSelectedPosition = -1;
    /**
     * Set when a selection animation starts and cleared when the icon animation ends; row taps are
     * ignored while it is true.
     */
    private boolean animationRunning = false;

    public SideMenuAdapter(final Context context,
                           final ArrayList<SideMenuComponent> data,
                           final SideMenuAdapterListener sideMenuAdapterListener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        setData(data);
        this.sideMenuAdapterListener = sideMenuAdapterListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout background = null;
        private View selectedLayout = null;
        private View dot = null;
        private ImageView image = null;
        private ShadowTextView name = null;
        public ViewHolder(final @NonNull View itemView) {
            super(itemView);
            this.background = itemView.findViewById(R.id.background);
            this.selectedLayout = itemView.findViewById(R.id.selectedLayout);
            this.dot = itemView.findViewById(R.id.dot);
            this.image = itemView.findViewById(R.id.image);
            this.name = itemView.findViewById(R.id.name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.layoutInflater.inflate(R.layout.item_side_menu_component, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {

        // get data:
        final int pos = holder.getAbsoluteAdapterPosition();
        // A null entry is bound as a default component: visible, dialog click action, no media and
        // no name.
        final SideMenuComponent sideMenuComponent = (this.data.get(pos) != null) ? this.data.get(pos) : new SideMenuComponent();

        final boolean isSelected = pos == this.selectedPosition;

        // set background:
        if (sideMenuComponent.getVisibility() == View.VISIBLE) {
            holder.background.setVisibility(View.VISIBLE);
        }
        else {
            holder.background.setVisibility(View.GONE);
        }
        holder.background.setOnClickListener(v -> {
            if (this.animationRunning) { return; }
            Logs.d("side_menu_log", "side menu adapter on background clicked");
            // Toggle entries carry a SideMenuComponentToggle in their object; one that refuses
            // toggling swallows the tap so the listener never sees it.
            if (sideMenuComponent.getClickAction() == SideMenuComponent.CLICK_ACTION_TOGGLE) {
                final SideMenuComponentToggle toggle = (SideMenuComponentToggle) sideMenuComponent.getObject();
                if (!toggle.isCanToggle()) {
                    Logs.d("side_menu_log", "cant toggle. return");
                    return;
                }
            }
            if (this.sideMenuAdapterListener != null) {
                this.sideMenuAdapterListener.onSideMenuComponentClicked(sideMenuComponent);
            }
        });

        // set selected layout:
        holder.selectedLayout.setBackgroundResource(isSelected ? R.drawable.item_side_menu_component_selected_bg : 0);

        // set image:
        holder.dot.setVisibility(sideMenuComponent.isDotEnabled() && sideMenuComponent.isDotVisible() ? View.VISIBLE : View.INVISIBLE);
        Media icon = sideMenuComponent.getMedia();
        if (icon == null) {
            icon = new Media();
        }

        switch(sideMenuComponent.getClickAction()) {
            case SideMenuComponent.CLICK_ACTION_TOGGLE: {

                final SideMenuComponentToggle toggle = (SideMenuComponentToggle) sideMenuComponent.getObject();

                Log.d("side_menu_log", "TOGGLE: " + sideMenuComponent.getName() + ", " + toggle.getCameraState());

                // A camera state of -1 means a plain on/off toggle using the toggle's own icons
                // and texts; any other value picks fixed camera icons and strings, and a value
                // matching none of the three camera constants leaves the image and text from this
                // holder's previous binding.
                if (toggle.getCameraState() == -1) {
                    // no states, plain toggle:
                    Log.d("side_menu_log", "has NO states");
                    if (toggle.getToggle()) {
                        // A resource of -1 means none, so the image is cleared with 0 rather than
                        // keeping a previous row's icon.
                        holder.image.setImageResource((toggle.getOnResource() != -1) ? toggle.getOnResource() : 0);
                        holder.name.setText((Utilities.isNotEmpty(toggle.getOnText())) ? toggle.getOnText() : "");
                    }
                    else {
                        holder.image.setImageResource((toggle.getOffResource() != -1) ? toggle.getOffResource() : 0);
                        holder.name.setText((Utilities.isNotEmpty(toggle.getOffText())) ? toggle.getOffText() : "");
                    }
                }
                else {
                    // camera states:
                    if (toggle.getCameraState() == Camera2VideoFragment.CAMERA_STATE_SELFIE) {
                        Log.d("side_menu_log", "has states (dont set image resource). camera state: " + toggle.getCameraState() + " (selfie 1, back 0, off 2). set SELFIE");
                        // Selfie and back camera both show the camera-on text and differ only in
                        // their icon.
                        holder.image.setImageResource(R.drawable.ic_camera_on_new);
                        holder.name.setText(this.context.getString(R.string.camera_on));
                    }
                    else if (toggle.getCameraState() == Camera2VideoFragment.CAMERA_STATE_BACK) {
                        Log.d("side_menu_log", "has states (dont set image resource). camera state: " + toggle.getCameraState() + " (selfie 1, back 0, off 2). set BACK");
                        holder.image.setImageResource(R.drawable.ic_camera_flip_new);
                        holder.name.setText(this.context.getString(R.string.camera_on));
                    }
                    else if (toggle.getCameraState() == Camera2VideoFragment.CAMERA_STATE_OFF) {
                        Log.d("side_menu_log", "has states (dont set image resource). camera state: " + toggle.getCameraState() + " (selfie 1, back 0, off 2). set OFF");
                        holder.image.setImageResource(R.drawable.ic_camera_off_new);
                        holder.name.setText(this.context.getString(R.string.camera_off));
                    }
                }
                break;
            }
            default: {
                // Media type 3 is a drawable resource id, and type 1 is a path loaded through
                // Glide. Any other type clears the image.
                switch (icon.getType()) {
                    case 3:
                        Logs.d("side_menu_log","image.setImageResource");
                        holder.image.setImageResource((icon.getResource() != -1) ? icon.getResource() : 0);
                        break;
                    case 1:
                        try {
                            String picPath = icon.getPath();
                            // A failure while setting up the load is ignored and leaves whatever
                            // image the holder showed before.
                            Glide.with(this.context).load(Utilities.getSongGlideUrl(picPath)).into(holder.image);
                        }
                        catch (Exception ignored) {}
                        break;
                    default:
                        Logs.d("side_menu_log","image.setImageResource(0)");
                        holder.image.setImageResource(0);
                        break;
                }
                holder.name.setText((Utilities.isNotEmpty(sideMenuComponent.getName())) ? sideMenuComponent.getName() : "");
                break;
            }
        }

        // animate:
        startAnimation(holder.image, holder.name, holder.dot, pos);
    }

    /**
     * Only the selected row and the previously selected row animate. Example: with row 2 selected,
     * choosing row 3 makes old 2 and selected 3, so row 3 slides its icon down 4 dp and fades its
     * name and dot to 0, while row 2 returns to zero offset and full alpha. Choosing row 3 again
     * sets selected to -1, so row 3 is then handled as the old row and returns to rest.
     */
    private void startAnimation(final View image, final View name, final View dot, final int position) {
        if ((image == null) || (name == null) || (dot == null)) { return; }
        if ((this.selectedPosition == position || this.oldSelectedPosition == position)) {
            // The second condition keeps a row at rest if selected and old ever hold the same
            // index.
            boolean select = ((this.selectedPosition == position) && (this.selectedPosition != this.oldSelectedPosition));
            // Without a context the selected row keeps its default offset but still fades.
            final float translationY = ((select) && (this.context != null)) ? Utilities.dpToPx(this.context, TRANSLATION_Y_TO_DP) : TRANSLATION_Y_DEFAULT;
            final float alpha = (select) ? NO_ALPHA : ALPHA;
            // Only the icon animation's end action clears this flag; the name and dot fades run
            // for the same duration.
            this.animationRunning = true;
            image.animate()
                    .translationY(translationY)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(ANIMATION_DURATION)
                    .withEndAction(() -> {
                        if (image != null) {
                            image.setTranslationY(translationY);
                        }
                        this.animationRunning = false;
                    });
            name.animate()
                    .alpha(alpha)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(ANIMATION_DURATION)
                    .withEndAction(() -> {
                        if (name != null) {
                            name.setAlpha(alpha);
                        }
                    });
            dot.animate()
                    .alpha(alpha)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(ANIMATION_DURATION)
                    .withEndAction(() -> {
                        if (dot != null) {
                            dot.setAlpha(alpha);
                        }
                    });
        }
        else {
            // Rows outside the selection are reset directly, since a recycled holder may still
            // carry the shifted icon or faded name of a row it showed before.
            image.setTranslationY(TRANSLATION_Y_DEFAULT);
            image.setAnimation(null);
            name.setAlpha(ALPHA);
            name.setAnimation(null);
            dot.setAlpha(ALPHA);
            dot.setAnimation(null);
        }
    }

    public ArrayList<SideMenuComponent> getData() {
        return this.data;
    }

    @Override
    public int getItemCount() {
        if ((this.data == null) || (this.data.isEmpty())) { return 0; }
        return this.data.size();
    }

    /**
     * Null is ignored and the current entries are kept; otherwise the list is replaced by a copy
     * of the new entries. Nothing is notified, so a caller changing data on a live adapter must
     * refresh it.
     */
    public void setData(final ArrayList<SideMenuComponent> newData) {
        if (newData == null) {
            Log.d("side_menu_log", "XXXX setData return");
            return;
        }
        Log.d("side_menu_log", "XXXX setData " + newData.size() + " .. " + this.data);
        Log.d("side_menu_log", "size before clear: " + this.data.size() + " F " + newData.size());
        this.data.clear();
        Log.d("side_menu_log", "size after clear: " + this.data.size() + " F " + newData.size());
        this.data.addAll(newData);
        Log.d("side_menu_log", "size after add: " + this.data.size() + " F " + newData.size());
    }

    /**
     * Toggle actions flip the toggle at that position and leave the highlight alone; every other
     * action moves the highlight.
     */
    public void setSelectedPosition(int position, int clickAction) {

        // handle click action toggle:
        if (clickAction == SideMenuComponent.CLICK_ACTION_TOGGLE) {
            try {
                // Only the upper bound is checked; a negative position throws inside the try and
                // is only logged, like any other failure here.
                if ((this.data != null) && (this.data.size() > position)) {
                    Log.d("side_menu_log", "setSelected1");
                    boolean state;
                    final SideMenuComponent sideMenuComponent = this.data.get(position);
                    // Assumes the entry's object is a SideMenuComponentToggle; any other object
                    // throws and is caught below.
                    final SideMenuComponentToggle sideMenuComponentToggle = (SideMenuComponentToggle) sideMenuComponent.getObject();
                    if (!sideMenuComponentToggle.isCanToggle()) {
                        return;
                    }
                    Log.d("side_menu_log", "setSelected2");
                    Log.d("side_menu_logg","adapter, setToggleState: " + !sideMenuComponentToggle.getToggle() + " for " + sideMenuComponent.getName() + ", " + position + ", " + clickAction);
                    if (sideMenuComponentToggle.getToggle()) {
                        state = false;
                    }
                    else {
                        state = true;
                    }
                    // Changes the toggle object in place, then refreshes only this row so its icon
                    // and text follow the new state.
                    sideMenuComponentToggle.setToggle(state);
                    sideMenuComponent.setObject(sideMenuComponentToggle);
                    this.data.set(position, sideMenuComponent);
                    notifyItemChanged(position);
                }
                else {
                    Log.d("side_menu_log", "setSelected ELSE");
                }
            }
            catch (Exception e) {
                Log.e("side_menu_log", "setSelected exception: " + e.getMessage());
            }
        }

        // handle other click actions:
        else {
            // Choosing the highlighted row again clears the highlight: with row 2 highlighted,
            // position 2 makes old 2 and selected -1.
            this.oldSelectedPosition = this.selectedPosition;
            this.selectedPosition = position;
            if (this.selectedPosition == this.oldSelectedPosition) { // deselect
                this.selectedPosition = -1;
            }
            Log.d("side_menu_log", "111111111111111111111111111111111");
            // Rebinds every row so startAnimation can animate both the old and the new selection.
            notifyDataSetChanged();
        }
    }

    /**
     * Changes only the stored dot state, and only for dot-enabled entries whose state differs;
     * nothing is refreshed, so the row shows the change at its next bind.
     */
    public void updateDot(final int position, final boolean dotVisible) {
        try {
            if ((this.data != null) && (position >= 0) && (this.data.size() > position)) {
                final SideMenuComponent sideMenuComponent = this.data.get(position);
                if (sideMenuComponent == null) { return; }
                if ((sideMenuComponent.isDotEnabled()) && (sideMenuComponent.isDotVisible() != dotVisible)) {
                    sideMenuComponent.setDotVisible(dotVisible);
                    data.set(position, sideMenuComponent);
                }
            }
        }
        catch (Exception ignored) {}
    }

    public interface SideMenuAdapterListener {
        void onSideMenuComponentClicked(final SideMenuComponent sideMenuComponent);
    }
}
