package com.telrevo.karaoke;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CustomTab;
import com.telrevo.karaoke.playground.FiltersTabFragment;
import com.telrevo.karaoke.playground.LooksTabsAdapter;
import com.telrevo.karaoke.playground.OverlaysTabFragment;
import com.telrevo.karaoke.ui.CustomTabAdapter;
import com.telrevo.karaoke.ui.CustomViewPager;

public class Camera2VideoFragment extends Fragment implements OverlaysTabFragment.OverlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener {

    private CustomTabAdapter customTabAdapter;
    private CustomViewPager customViewPager;
    private RecyclerView tabsRecyclerView;
    private RelativeLayout centerLayout;
    private LooksTabsAdapter looksTabsAdapter;
    private CameraConfig cameraConfig;
    private OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener;
    private FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener;
    private int filterComponentSelectedId;
    private int overlayComponentSelectedId;
    private int overlayComponentAutoSelectedId;
    private FiltersDialogListener filtersDialogListener;

    //Filters
    private CustomViewPager customViewPagerFilters;
    private RelativeLayout centerLayoutFilters;
    private SeekBar seekBarFilters;
    private TextView seekBarProgress, seekBarProgressFilters;

    public interface FiltersDialogListener {
        void onFiltersDialogDismiss();
        void onFiltersSeekbarProgress(int progress);
    }

    /**
     * Bottom dialog with a filters page and an overlays page, a tab strip to switch between them,
     * and a seek bar whose value is passed to filtersDialogListener.
     */
    public static class FiltersDialog extends DialogFragment {
        private Context context;
        private CameraConfig cameraConfig;
        private FiltersDialogListener filtersDialogListener = null;

        private CustomViewPager customViewPager;
        private RecyclerView tabsRecyclerView;
        private RelativeLayout centerLayout;
        private LooksTabsAdapter looksTabsAdapter;

        private OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener;
        private FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener;
        private int filterComponentSelectedId;
        private int overlayComponentSelectedId;
        private int overlayComponentAutoSelectedId;


        private CustomTabAdapter customTabAdapter;
        private SeekBar seekBar;
        private TextView seekBarProgress;

        public interface FiltersDialogListener {
            void onFiltersDialogDismiss();
            void onFiltersSeekbarProgress(int progress);
        }

        public FiltersDialog() {
        }

        public FiltersDialog(Context context, CameraConfig cameraConfig,
                    OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener,
                    FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener,
                    int filterComponentSelectedId, int overlayComponentSelectedId, int overlayComponentAutoSelectedId) {
            setViewBottomFilters(null);
            this.context = context;
            this.cameraConfig = cameraConfig;
            this.overlaysTabFragmentListener = overlaysTabFragmentListener;
            this.filtersTabFragmentListener = filtersTabFragmentListener;
            this.filterComponentSelectedId = filterComponentSelectedId;
            this.overlayComponentSelectedId = overlayComponentSelectedId;
            this.overlayComponentAutoSelectedId = overlayComponentAutoSelectedId;
        }

        /**
         * With no listener set, dismiss and seek bar events are not reported to anyone.
         */
        public void setFiltersDialogListener(FiltersDialogListener filtersDialogListener) {
            this.filtersDialogListener = filtersDialogListener;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // No title bar, using the bottom-dialog theme named here.
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Bottom_Dialog_NoDim);
        }

        @Override
        public View onCreateView (final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.bottom_filters_dialog, container);
            Camera2VideoFragment.setViewBottomFilters(view);

            Dialog dialog = getDialog();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(final DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key, so the dialog's default cancel
                    // handling does not run. The dismiss listener is called here instead.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            if (filtersDialogListener != null) {
                                filtersDialogListener.onFiltersDialogDismiss();
                            }
                        return true;
                    }
                    return false;
                }
            });

            // Only the argument constructor sets context; a dialog built through the empty
            // constructor gets no content view, though the back-key handler above is already
            // installed.
            if (context == null) {
                return null;
            }

            //build layout for the dialog
            dialog.setCanceledOnTouchOutside(true);
            // Any failure while adding this flag is ignored so the rest of the window setup still
            // runs.
            try {
                dialog.getWindow().addFlags(0x00040000);
            } catch (Exception e) {}
            // Touches outside this window's bounds go to the windows behind it instead of being
            // held by the dialog.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_transparent));
            dialog.getWindow().getDecorView().setSystemUiVisibility(0);
            dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_dark));

            //set listeners
            ((RelativeLayout)view.findViewById(R.id.closeLayoutFilters)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (filtersDialogListener != null) {
                        filtersDialogListener.onFiltersDialogDismiss();
                    }
                }
            });

            //Looks
            centerLayout = (RelativeLayout) view.findViewById(R.id.centerLayoutFilters);

            looksTabsAdapter = new LooksTabsAdapter(getChildFragmentManager(), context, overlaysTabFragmentListener, filtersTabFragmentListener, filterComponentSelectedId, overlayComponentSelectedId, overlayComponentAutoSelectedId, "filters");

            customViewPager = (CustomViewPager)view.findViewById(R.id.customViewPagerFilters);
            customViewPager.setAdapter(looksTabsAdapter);
            // Up to two pages on each side of the current one are kept alive instead of being
            // destroyed.
            customViewPager.setOffscreenPageLimit(2);
            // Swiping is off, so pages change only through the tab strip in clickOnCustomTab.
            customViewPager.setPagingEnabled(false);
            customViewPager.setCurrentItem(0);



            // The tab data is built for position 0 to match the pager's first item.
            customTabAdapter = new CustomTabAdapter(context, generateLooksTabsData(context, 0))
                    .setTextHeight(context, 30)
                    .setTransparentMode(true);
            customTabAdapter.setCustomTabAdapterListener(new CustomTabAdapter.CustomTabAdapterListener() {
                @Override
                public void onCustomTabClicked(CustomTab customTab, int position) {
                    Log.d("filter_log", "click on posi: " + position);

                    if (customTab != null) {
                        // Tabs with no text, and the tab already selected, are ignored, so
                        // clicking the current tab does not rebuild the strip or fire tracking
                        // events.
                        if (Utilities.isNotEmpty(customTab.getText()) && !customTab.isSelected()) {
                            clickOnCustomTab(FiltersDialog.this.context, position);
                        }
                    }
                }
            });

            //set initial  selection on none layout
            ImageView none_filters = (ImageView) view.findViewById(R.id.none_filters);
            // -1 means no filter is selected. Any other id shows the "none" tile as unselected.
            if (none_filters != null && filterComponentSelectedId != -1) {
                none_filters.setBackgroundResource(R.drawable.ic_n_none_unselected);
            }

            ((RelativeLayout)view.findViewById(R.id.parent_none_filters)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.d("filter_log", "click on nonei");
                        int pos = customViewPager.getCurrentItem();
                        // Page 0 is filters and page 1 is overlays. Any other page does nothing,
                        // and failures are only logged.
                        switch (pos) {
                            case 0:
                                clickOnNoneFilters();
                                break;
                            case 1:
                                clickOnNoneOverlays();
                                break;
                        }
                    } catch (Exception e) {
                        Utilities.logCat("noneLayout: " + e.toString());
                    }
                }
            });

            seekBarProgress = (TextView) view.findViewById(R.id.seekBarProgressFilters);
            seekBar = (SeekBar) view.findViewById(R.id.seekBarFilters);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // fromUser is not checked, so setting the progress in code also moves the
                    // label and notifies the listener.
                    seekBarProgress.setText(String.valueOf(progress));
                    // This uses the label's current width, which can still be zero before the
                    // first layout pass.
                    seekBarProgress.setX(getTextProgressPosition(seekBar, seekBarProgress));
                    if (filtersDialogListener != null) {
                        filtersDialogListener.onFiltersSeekbarProgress(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


            return view;
        }

        public void clickOnNoneFilters() {
            try {
                // Any exception, including a failed cast of page 0, is silently swallowed.
                Log.d("filter_log", "click on nonie filters");
                ((FiltersTabFragment) looksTabsAdapter.getItem(0)).clickOnNone();
            } catch (Exception e) { }
        }

        public void clickOnNoneOverlays() {
            try {
                Log.d("filter_log", "click on nonie looks");
                // Clearing to "none" applies only when no overlay was auto-selected, which is
                // marked by -1.
                if (overlayComponentAutoSelectedId == -1) {
                    ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).clickOnNone();
                }
            } catch (Exception e) {  }
        }

        private int getSeekBarThumbPosX(SeekBar seekBar) {
            // Thumb x is the left padding plus the progress share of the track. With width 500,
            // padding 20 each side, progress 50 and max 100, this gives 20 + (460 * 50) / 100 =
            // 270. Multiplying before dividing keeps integer precision, and getMax() must be above
            // zero or the division throws.
            return seekBar.getPaddingLeft() + (((seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight())
                    * seekBar.getProgress()) / seekBar.getMax());
        }

        private int getTextProgressPosition(SeekBar seekBar, View view) {
            int seekBarThumbPosX = getSeekBarThumbPosX(seekBar);
            int seekBarWidth = seekBar.getWidth();
            int labelWidth = view.getWidth();
            // condition 1: the label is pinned to the right end of the seek bar
            if (seekBarThumbPosX + labelWidth/2 >= seekBarWidth)
                return seekBarWidth - labelWidth;
            // condition 2: the label is pinned to the left end of the seek bar
            else if (seekBarThumbPosX - labelWidth/2 <= 0)
                return (int) seekBar.getX();
            else
                return seekBarThumbPosX - labelWidth/2;
        }

        /**
         * Rebuilds the tab strip for the new position before moving the pager, then records a
         * tracking event for the chosen tab.
         */
        public void clickOnCustomTab(Context context, int position) {
            if (customTabAdapter != null) {
                customTabAdapter.setData(generateLooksTabsData(context, position));
                customTabAdapter.notifyDataSetChanged();
            }

            if (tabsRecyclerView != null) {
                tabsRecyclerView.smoothScrollToPosition(position);
            }

            if (customViewPager != null) {
                customViewPager.setCurrentItem(position, true);
            }

            switch (position) {
                case 0: //Filters
                    EventTracker.getInstance().cameraLooksFiltersClicked(cameraConfig);
                    hideCenterLayout(false);
                    break;
                case 1: //Looks
                    EventTracker.getInstance().cameraLooksOverlaysClicked(cameraConfig);
                    hideCenterLayout(true);
                    break;
            }
        }

        public void hideCenterLayout(boolean status){
            if(centerLayout != null){
                // INVISIBLE keeps the layout's space, so the surrounding views do not shift.
                centerLayout.setVisibility(View.INVISIBLE);
            }
        }

        public void setOverlayProgress(int progress, int index) {
            // Page 1 is cast to OverlaysTabFragment; when the adapter is missing, the update is
            // dropped with only a log line.
            if (looksTabsAdapter != null && looksTabsAdapter.getItem(1) != null) {
                ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).setOverlayProgress(progress, index);
            } else {
                Log.d("MiXiT_log", "setOverlayProgress failed as looksTabAdapter is null or overlay item not found");
            }
        }

        public void setOverlayDownloading(int percentage, int index) {
            Log.d("looks_log", "2setOverlayDownloading. " + looksTabsAdapter + " , " + (looksTabsAdapter != null ? looksTabsAdapter.getCount() : "-1"));
            if (looksTabsAdapter != null && looksTabsAdapter.getItem(1) != null) {
                ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).setDownloading(percentage, index);
            } else {
                Log.d("MiXiT_log", "setOverlayDownloading failed as looksTabAdapter is null or overlay item not found");
            }
        }

    }

}
