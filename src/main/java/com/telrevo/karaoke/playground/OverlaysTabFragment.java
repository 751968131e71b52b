/*
 * Shows a single horizontal row of overlay thumbnails taken from MyApplication.playgroundOverlays,
 * and passes taps to a listener that either applies an overlay already extracted on disk or asks
 * for it to be downloaded. Callers build the fragment with newInstance and the chained setters for
 * the selected id, the auto-selected id and the listener before it is shown, because onCreateView
 * reads those fields to build the adapter. Download state and progress come back through
 * setDownloading and setOverlayProgress, which change an adapter item and rebind that one row.
 * Each tap passes through a 500 ms debounce, the auto-selection lock and a VIP billing check
 * before the listener is called.
 */
package com.telrevo.karaoke.playground;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.utils.FileManager;

import java.io.File;
import java.util.ArrayList;

public class OverlaysTabFragment extends Fragment {
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Used as an adapter position. When it is -1, the highlighted row comes from
     * overlayComponentSelectedId; any other value highlights that row and makes taps on other rows
     * open the not-available dialog. The field defaults to 0, not -1, so a caller that wants no
     * lock must set -1 explicitly.
     */
    private int overlayComponentAutoSelectedId;
    private int overlayComponentSelectedId;

    private OverlayComponentAdapter overlayComponentAdapter;

    private OverlaysTabFragmentListener overlaysTabFragmentListener = null;

    public OverlaysTabFragment() {
    }

    public static OverlaysTabFragment newInstance() {
        return new OverlaysTabFragment();
    }

    /**
     * Runs the normal click path with a fresh empty component at position -1 and needToLoadFromUrl
     * true, so no row stays highlighted. Does nothing if the view has not been created yet.
     */
    public void clickOnNone() {
        if (overlayComponentAdapter != null) {
            overlayComponentAdapter.clickOnOverlayComponent(new OverlayComponent(), -1, true);
        }
    }

    /**
     * Called from onCreateView, so the selection ids and the listener must already be set. Any
     * exception is swallowed, which leaves the adapter null and turns the public update methods
     * into no-ops.
     */
    public void createUI(View view) {
        try {
            recyclerView = view.findViewById(R.id.recyclerView);

            recyclerView.setHasFixedSize(false);
            // One span with horizontal orientation gives a single sideways-scrolling row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,
                            1, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            // Without an item animator, the frequent notifyItemChanged calls from progress updates
            // rebind rows in place instead of running the default change animation on each tick.
            recyclerView.setItemAnimator(null);

            // The list is new, but addAll copies references, so state set on its items
            // (downloading, progress, file path) is also visible through the global list.
            ArrayList<OverlayComponent> arrayList = new ArrayList<>();
            if (MyApplication.playgroundOverlays != null && !MyApplication.playgroundOverlays.isEmpty()) {
                arrayList.addAll(MyApplication.playgroundOverlays);
            }

            overlayComponentAdapter = new OverlayComponentAdapter(context, arrayList);
            // For example, auto id 3 highlights row 3 whatever the selected id is; auto id -1 with
            // selected id 5 highlights row 5.
            overlayComponentAdapter.setSelectedPosition(
                    overlayComponentAutoSelectedId == -1 ? overlayComponentSelectedId : overlayComponentAutoSelectedId);
            overlayComponentAdapter.setAutoSelectedPosition(overlayComponentAutoSelectedId);
            recyclerView.setAdapter(overlayComponentAdapter);

        } catch (Exception e) {
        }
    }

    public int getOverlayComponentSelectedId() {
        return overlayComponentSelectedId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_overlays_tab, container, false);

        getArguments();

        // Takes the context from the container, so a null container throws here before the UI is
        // built.
        context = container.getContext();

        createUI(view);

        return view;
    }

    /**
     * Position is an index into the adapter's list. A value of 1 shows the progress overlay on
     * that row; any other value hides it.
     */
    public void setDownloading(int position, int isDownloading) {
        if (overlayComponentAdapter != null) {
            overlayComponentAdapter.setDownloading(position, isDownloading);
        }
    }

    public OverlaysTabFragment setOverlayComponentAutoSelectedId(int overlayComponentAutoSelectedId) {
        this.overlayComponentAutoSelectedId = overlayComponentAutoSelectedId;
        return this;
    }

    public OverlaysTabFragment setOverlayComponentSelectedId(int overlayComponentSelectedId) {
        this.overlayComponentSelectedId = overlayComponentSelectedId;
        return this;
    }

    /**
     * Forwards to the adapter, which stores the value on the item and rebinds only that row.
     */
    public void setOverlayProgress(int position, int progress) {
        if (overlayComponentAdapter != null) {
            overlayComponentAdapter.setProgress(position, progress);
        }
    }

    public OverlaysTabFragment setOverlaysTabFragmentListener(OverlaysTabFragmentListener overlaysTabFragmentListener) {
        this.overlaysTabFragmentListener = overlaysTabFragmentListener;
        return this;
    }

    /**
     * Listener methods receive the component, the needToLoadFromUrl flag passed to the click path,
     * and its adapter position (-1 from clickOnNone).
     */
    public interface OverlaysTabFragmentListener {
        void clickOnOverlayComponent(OverlayComponent overlayComponent, boolean needToLoadFromUrl,
                                     int position);

        void onDownloadOverlay(OverlayComponent overlayComponent, boolean needToLoadFromUrl,
                               int position);
    }

    public class OverlayComponentAdapter extends RecyclerView.Adapter<OverlayComponentAdapter.ViewHolder> {
        public static final int ROUNDING_RADIUS_DP = 10;
        private Context context;
        private Resources resources;
        private ArrayList<OverlayComponent> data;
        /**
         * Shared by all rows, so the debounce covers the whole adapter: a tap on row 2 followed
         * within 500 ms by a tap on row 4 ignores the second.
         */
        private long lastClickTime = 0;
        /**
         * -1 means no row is highlighted. Setting it does not refresh rows by itself.
         */
        private int selectedPosition = -1;
        private int autoSelectedPosition = -1;

        public OverlayComponentAdapter(Context context, ArrayList<OverlayComponent> arrayList) {
            this.context = context;
            this.data = arrayList;

            resources = context.getResources();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_overlay_component, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The position is read at bind time and captured by the click listener below, so a
            // later move of the item is not reflected until the row is bound again.
            final int localPosition = holder.getAbsoluteAdapterPosition();

            // A null entry is replaced by an empty component so the rest of the binding can call
            // its getters.
            OverlayComponent overlayComponent = data.get(localPosition);
            if (overlayComponent == null) {
                overlayComponent = new OverlayComponent();
            }

            final OverlayComponent overlayComponentLocal = overlayComponent;

            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // Ignore repeated clicks within 500 ms.
                    if (currentTime - lastClickTime > 500) {
                        lastClickTime = currentTime;

                        // Tapping the row that is already highlighted does nothing.
                        if (localPosition != selectedPosition) {
                            // While an auto-selection is active, every tap on another row only
                            // shows the dialog and never reaches the listener.
                            if (autoSelectedPosition != -1) {
                                showOverlayNotAvailableDialog(context);
                            } else {
                                clickOnOverlayComponent(overlayComponentLocal, localPosition, false);
                            }
                        }
                    }
                }
            });

            String splitPath = FileManager.getSplitPath(context);

            File file = FileManager.getWebmEffectExtractedFile(overlayComponent.getKey(), splitPath);
            // An overlay counts as extracted only if its directory exists and lists at least one
            // entry. An empty or unreadable directory still shows the download arrow.
            boolean extracted = file.exists() && file.listFiles() != null &&
                    file.listFiles().length > 0;
            String url = context.getString(R.string.playground_overlays_icons_path);

            // The icon name is appended directly to the path prefix string with no separator
            // added.
            Glide.with(context).load(url + overlayComponent.getIcon())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.item_overlay_component_overlay_transparent_bg).centerInside()
                            .transform(new CenterCrop(),
                                    new RoundedCorners(Utilities.dpToPx(context, 4.0F))))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.image);

            if (!overlayComponent.getVip()) {
                holder.vip.setVisibility(View.INVISIBLE);
            } else {
                holder.vip.setVisibility(View.VISIBLE);
            }

            if (localPosition == selectedPosition) {
                holder.selectedLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectedLayout.setVisibility(View.INVISIBLE);
            }

            // isDownloading works as a flag where only 1 means a download is in progress. The
            // animator gives only an end value, so it runs from the progress bar's current value
            // to the new one over 50 ms, which smooths the steps between updates.
            if (overlayComponent.isDownloading() == 1) {
                holder.overlayLayout.setVisibility(View.VISIBLE);

                int progress = overlayComponent.getProgress();
                Log.d("looks_log", "progress: " + progress + " for pos " + position);

                holder.circleProgressbar.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(holder.circleProgressbar, "progress", progress);
                animator.setDuration(50);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            } else {
                Log.d("looks_log", "INV1");
                holder.overlayLayout.setVisibility(View.INVISIBLE);

                holder.circleProgressbar.setVisibility(View.INVISIBLE);
            }

            // The arrow follows only the extraction check, so it can stay visible alongside the
            // progress ring while a download runs.
            if (extracted) {
                holder.downloadArrow.setVisibility(View.INVISIBLE);
            } else {
                holder.downloadArrow.setVisibility(View.VISIBLE);
            }
        }

        /**
         * If billing is not required, the row is highlighted and every row rebound, and then the
         * first matching case applies: a download in progress does nothing more, extracted or
         * needToLoadFromUrl calls clickOnOverlayComponent on the listener, and anything else calls
         * onDownloadOverlay. If billing is required, the billing screen opens and the selection
         * stays as it was.
         */
        public void clickOnOverlayComponent(OverlayComponent overlayComponent, int localPosition,
                                            boolean needToLoadFromUrl) {
                    try {
                        // A VIP component is passed as 1 and a free one as 0, and the call decides
                        // whether billing must open first.
                        if (!Utilities.needToOpenBilling(context, overlayComponent.getVip() ? 1 : 0)) {
                            // Selection is set before any download starts, so the row is
                            // highlighted even while its overlay is still being fetched.
                            setSelectedPosition(localPosition);
                            notifyDataSetChanged();

                            // Disk extraction is checked only when this check passes, so a
                            // component that fails it is never treated as extracted and goes to
                            // the URL or download branch.
                            boolean md5IsOk = OverlayComponent.isOK(overlayComponent);

                            boolean extracted = false;
                            if (md5IsOk) {
                                String splitPath = FileManager.getSplitPath(context);

                                File file = FileManager.getWebmEffectExtractedFile(
                                        overlayComponent.getKey(), splitPath);
                                extracted = file.exists() && file.listFiles() != null &&
                                        file.listFiles().length > 0;
                            }
                            Log.d("looks_log", "overlaysTabFragmentListener: " + overlaysTabFragmentListener);
                                if (overlayComponent.isDownloading() == 1) {
                                    Log.d("looks_log", "overlaysTabFragmentListener1");
                                } else if (extracted) {
                                    Log.d("looks_log", "overlaysTabFragmentListener2");
                                    if (overlaysTabFragmentListener != null) {
                                        overlaysTabFragmentListener.clickOnOverlayComponent(
                                                overlayComponent, needToLoadFromUrl, localPosition);
                                    }
                                } else if (needToLoadFromUrl) {
                                    Log.d("looks_log", "overlaysTabFragmentListener3");
                                    if (overlaysTabFragmentListener != null) {
                                        overlaysTabFragmentListener.clickOnOverlayComponent(
                                                overlayComponent, needToLoadFromUrl, localPosition);
                                    }
                                } else {
                                    Log.d("looks_log", "overlaysTabFragmentListener4");
                                    if (overlaysTabFragmentListener != null) {
                                        overlaysTabFragmentListener.onDownloadOverlay(
                                                overlayComponent, needToLoadFromUrl, localPosition);
                                    }
                                }
                        } else {
                            try {
                                // The cast needs an Activity context. Any failure here, including
                                // a failed cast, is swallowed and the tap has no visible effect.
                                BillingUtilities.openBilling((Activity) context,
                                        VipFeature.VipFeatureTopic.LOOKS.code());
                            } catch (Exception ex) {
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from the billing check or the listener calls end up here,
                        // after the selection may already have been changed and rows rebound.
                        Log.d("looks_log", "overlaysTabFragmentListener exc: " + e.getMessage());
                        Utilities.logCat(e.toString());
                    }

        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero rows.
            if (data != null && data.size() > 0)
                return data.size();
            else
                return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout row;
            public RelativeLayout overlayLayout;
            public ImageView image;
            public ImageView vip;
            public View downloadArrow;
            public CircleProgressbar circleProgressbar;
            public View selectedLayout;

            public ViewHolder(View view) {
                super(view);
                row = view.findViewById(R.id.row);
                overlayLayout = view.findViewById(R.id.overlayLayout);
                image = view.findViewById(R.id.image);
                vip = view.findViewById(R.id.vip);
                circleProgressbar = view.findViewById(R.id.circleProgressbar);
                selectedLayout = view.findViewById(R.id.selectedLayout);
                downloadArrow = view.findViewById(R.id.downloadArrow);
            }
        }

        /**
         * Returns null for an out-of-range position or a null list instead of throwing.
         */
        public OverlayComponent getOverlayComponentByPosition(int activeConfigPosition) {
            try {
                return data.get(activeConfigPosition);
            } catch (Exception ex) {
                return null;
            }
        }

        public void setAutoSelectedPosition(int autoSelectedPosition) {
            this.autoSelectedPosition = autoSelectedPosition;
        }

        /**
         * Out-of-range positions and a null list are silently ignored.
         */
        public void setDownloading(int position, int isDownloading) {
            try {
                data.get(position).setIsDownloading(isDownloading);
                notifyItemChanged(position);
            } catch (Exception ex) {
            }
        }

        /**
         * Stores the path without rebinding the row, unlike the other two setters.
         */
        public void setFilePath(int position, String filePath) {
            try {
                data.get(position).setFilePath(filePath);
            } catch (Exception ex) {
            }
        }

        /**
         * Rebinds only this row, which runs the short progress animation from the ring's current
         * value to the new one.
         */
        public void setProgress(int position, int progress) {
            try {
                data.get(position).setProgress(progress);
                notifyItemChanged(position);
            } catch (Exception ex) {
            }
        }

        /**
         * Callers must refresh rows themselves; clickOnOverlayComponent follows this with
         * notifyDataSetChanged, and createUI sets it before the adapter is attached.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public void showOverlayNotAvailableDialog(Context context) {
            try {
                final Dialog dialog = new Dialog(context, R.style.Theme_Expand_Fade_Scale) {
                    @Override
                    public boolean onTouchEvent(MotionEvent event) {
                        // Consume every touch except those outside the dialog.
                        int eventAction = event.getAction();
                        // Returning false for an outside touch passes that event to the dialog's
                        // default handling.
                        switch (eventAction) {
                            case MotionEvent.ACTION_OUTSIDE:
                                return false;
                        }
                        return true;
                    }
                };
                dialog.setContentView(R.layout.regular_dialog);

                // Reuses the shared regular_dialog layout, replacing its message text with the
                // overlays-not-available string.
                TextView title = dialog.findViewById(R.id.dialogMessage);
                title.setText(context.getString(R.string.overlays_arent_available));

                AppCompatTextView okButton = dialog.findViewById(R.id.okButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The OK button only closes the dialog. The blocked tap is not repeated
                        // and the selection is left as it was.
                        dialog.dismiss();
                    }
                });

                // A failure to build or show the dialog is logged and the tap ends with no other
                // effect.
                dialog.show();
            } catch (Exception e) {
                Log.e("showOverlayNotAvailableDialog", e.toString());
            }
        }
    }
}
