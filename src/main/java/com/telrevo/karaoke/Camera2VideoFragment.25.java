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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

    private CameraConfig cameraConfig;
    private RelativeLayout centerLayout;
    private CustomTabAdapter customTabAdapter;
    private CustomViewPager customViewPager;
    private LooksTabsAdapter looksTabsAdapter;
    private SeekBar seekBar;
    private TextView seekBarProgress;
    private RecyclerView tabsRecyclerView;
    private int filterComponentSelectedId;
    private int overlayComponentAutoSelectedId;
    private int overlayComponentSelectedId;
    private OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener;
    private LooksDialogListener looksDialogListener;
    private FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener;

    public enum PITCH_STATE {
        PITCH_STATE_NONE,
        PITCH_STATE_SHOW,
        PITCH_STATE_HIDE
    }

    /**
     * Bottom dialog with two pages: page 0 holds the filters tab and page 1 the overlays tab,
     * which is what the casts on getItem(0) and getItem(1) assume. Only the full constructor sets
     * context; an instance built with the no-arg constructor gets no view from onCreateView.
     */
    public static class LooksDialog extends DialogFragment {

        public interface LooksDialogListener {
            public void onLooksDialogDismiss();
            public void onFiltersSeekbarProgress(int value);
        }
        private RelativeLayout centerLayout;
        private TextView seekBarProgress;
        private SeekBar seekBar;
        private CustomTabAdapter customTabAdapter;
        private RecyclerView tabsRecyclerView;
        private CustomViewPager customViewPager;
        private LooksTabsAdapter looksTabsAdapter;
        private Context context;
        private CameraConfig cameraConfig;
        private LooksDialogListener looksDialogListener = null;
        private OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener;
        private FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener;
        private int filterComponentSelectedId;
        private int overlayComponentSelectedId;
        private int overlayComponentAutoSelectedId;
        public LooksDialog(Context context, CameraConfig cameraConfig, OverlaysTabFragment.OverlaysTabFragmentListener overlaysTabFragmentListener, FiltersTabFragment.FiltersTabFragmentListener filtersTabFragmentListener, int filterComponentSelectedId, int overlayComponentSelectedId, int overlayComponentAutoSelectedId) {
            // Clears the shared bottom-looks view until onCreateView passes in the newly inflated
            // root.
            Camera2VideoFragment.setViewBottomLooks(null);
            this.context = context;
            this.cameraConfig = cameraConfig;
            this.overlaysTabFragmentListener = overlaysTabFragmentListener;
            this.filtersTabFragmentListener = filtersTabFragmentListener;
            this.filterComponentSelectedId = filterComponentSelectedId;
            this.overlayComponentSelectedId = overlayComponentSelectedId;
            this.overlayComponentAutoSelectedId = overlayComponentAutoSelectedId;
        }
        public LooksDialog() {
        }
        public void setLooksDialogListener(LooksDialogListener looksDialogListener) {
            this.looksDialogListener = looksDialogListener;
        }
        /**
         * Any exception is swallowed, including the case where the adapter has not been created
         * before onCreateView.
         */
        public void clickOnNoneFilters(){
            try {
                ((FiltersTabFragment)looksTabsAdapter.getItem(0)).clickOnNone();
            } catch (Exception e) {
            }
        }
        public void clickOnNoneOverlays(){
            try {
                // "None" is applied to overlays only when no overlay was auto-selected (-1).
                // Otherwise the click has no effect.
                if (overlayComponentAutoSelectedId == -1) {
                    ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).clickOnNone();
                }
            } catch (Exception e) {
            }
        }

        public void hideCenterLayout(boolean hide) {
            if (centerLayout != null) {
                centerLayout.setVisibility(View.INVISIBLE);
            }
        }

        public void setOverlayDownloading(int id, int progress){
            Log.d("looks_log", "1setOverlayDownloading. "+looksTabsAdapter+" , "+(looksTabsAdapter != null ? looksTabsAdapter.getCount() : "-1"));
            // The adapter exists only after onCreateView, so calls made before that are logged and
            // dropped.
            if (looksTabsAdapter == null || looksTabsAdapter.getItem(1) == null) {
                Log.d("MiXiT_log", "setOverlayDownloading failed as looksTabAdapter is null or overlay item not found");
                return;
            }
            ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).setDownloading(id, progress);
        }
        public void setOverlayProgress(int id, int progress){
            if (looksTabsAdapter == null || looksTabsAdapter.getItem(1) == null) {
                Log.d("MiXiT_log", "setOverlayProgress failed as looksTabAdapter is null or overlay item not found");
                return;
            }
            ((OverlaysTabFragment) looksTabsAdapter.getItem(1)).setOverlayProgress(id, progress);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, R.style.Theme_Bottom_Dialog_NoDim);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.bottom_looks_dialog, container);
            Camera2VideoFragment.setViewBottomLooks(rootView);
            final Dialog dialog = getDialog();
            // Back dismisses the dialog and consumes the key. In this class it is the only path
            // that calls onLooksDialogDismiss, so other ways of closing the dialog do not notify
            // the listener.
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if(looksDialogListener != null) {
                            looksDialogListener.onLooksDialogDismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });

            // The key listener is already attached when this returns, but no window setup, pager
            // or seek bar wiring happens without a context.
            if (context == null)
                return null;
            dialog.setCanceledOnTouchOutside(true);
            try {
                Window window = dialog.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            } catch (Exception e) { }
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Without this flag the status and navigation bar colours set below are not applied.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_transparent));
            // Resets any system UI visibility flags to the default.
            dialog.getWindow().getDecorView().setSystemUiVisibility(0);
            dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_dark));
            looksTabsAdapter = new LooksTabsAdapter(getChildFragmentManager(), context, overlaysTabFragmentListener, filtersTabFragmentListener, filterComponentSelectedId, overlayComponentSelectedId, overlayComponentAutoSelectedId, "looks");
            customViewPager = (CustomViewPager)rootView.findViewById(R.id.customViewPager);
            customViewPager.setAdapter(looksTabsAdapter);
            customViewPager.setOffscreenPageLimit(2);
            // Swiping is off, so pages change only through clickOnCustomTab.
            customViewPager.setPagingEnabled(false);
            customViewPager.setCurrentItem(0);
            // The selected tab index passed here matches the page set just above.
            customTabAdapter = new CustomTabAdapter(context, generateLooksTabsData(context, 0));
            customTabAdapter.setTextHeight(context, 30);
            customTabAdapter.setTransparentMode(true);
            customTabAdapter.setCustomTabAdapterListener(new CustomTabAdapter.CustomTabAdapterListener() {
                @Override
                public void onCustomTabClicked(CustomTab customTab, int position) {
                    if(customTab != null){
                        if(Utilities.isNotEmpty(customTab.getText())){
                            // Clicks on tabs with empty text or on the tab that is already
                            // selected do nothing, so no page switch happens and no event is
                            // tracked.
                            if(!customTab.isSelected()){
                                clickOnCustomTab(context, position);
                            }
                        }
                    }
                }
            });
            ImageView imageView = (ImageView)rootView.findViewById(R.id.none_looks);
            // -1 means no overlay is selected. Any other id shows the none icon as unselected.
            if(imageView != null && overlayComponentSelectedId != -1){
                imageView.setBackgroundResource(R.drawable.ic_n_none_unselected);
            }

            RelativeLayout noneLayout = (RelativeLayout)rootView.findViewById(R.id.parent_none_looks);
            noneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        customViewPager.getCurrentItem();
                        clickOnNoneOverlays();
                    } catch (Exception e) {
                        Utilities.logCat("noneLayout: "+e.toString());
                    }
                }
            });

            seekBarProgress = (TextView) rootView.findViewById(R.id.seekBarProgress);
            seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // This also fires for programmatic progress changes, so the listener hears
                    // every value whatever fromUser is.
                    seekBarProgress.setText(String.valueOf(progress));
                    seekBarProgress.setX(getTextProgressPosition(seekBar, seekBarProgress));
                    if(looksDialogListener != null) {
                        looksDialogListener.onFiltersSeekbarProgress(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


            return rootView;
        }
        private int getSeekBarThumbPosX(SeekBar seekBar) {
            final int trackWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
            // Thumb centre in pixels from the seek bar's left edge. Multiplying before dividing
            // keeps integer precision. Example: width 500 and padding 20 on each side give a track
            // of 460; progress 50 of max 100 gives 50*460/100 + 20 = 250.
            return seekBar.getProgress() * trackWidth / seekBar.getMax() + seekBar.getPaddingLeft();
        }

        /**
         * Centres the label over the thumb but keeps it within the bar. Example: bar width 500 and
         * label width 40 give a margin of 20. x = 250 returns 230; x = 490 returns 500 - 40 = 460;
         * x = 10 returns the bar's own X.
         */
        private int getTextProgressPosition(SeekBar seekBar, View textView){
            int x = getSeekBarThumbPosX(seekBar);
            int screenWidth = seekBar.getWidth();
            int textViewWidth = textView.getWidth();
            int margin = textViewWidth / 2;
            if(x+margin >= screenWidth) {
                return screenWidth - textViewWidth;
            } else if(x - margin <= 0) {
                return (int)seekBar.getX();
            } else {
                return x - margin;
            }
        }

        /**
         * Rebuilds the tab data with the new selection, then scrolls the tab strip and moves the
         * pager. Only positions 0 and 1 send a tracking event.
         */
        public void clickOnCustomTab(Context context, int position){

            if(customTabAdapter != null) {
                customTabAdapter.setData(generateLooksTabsData(context, position));
                customTabAdapter.notifyDataSetChanged();
            }

            if(tabsRecyclerView != null){
                tabsRecyclerView.smoothScrollToPosition(position);
            }
            if(customViewPager != null){
                customViewPager.setCurrentItem(position, true);
            }

            switch (position){
                case 0:
                    EventTracker.getInstance().cameraLooksFiltersClicked(cameraConfig);
                    hideCenterLayout(false);
                    break;
                case 1:
                    EventTracker.getInstance().cameraLooksOverlaysClicked(cameraConfig);
                    hideCenterLayout(true);
                    break;
            }
        }
    }
    /**
     * Has the same method shapes as LooksDialogListener but is a distinct type, so implementations
     * are not interchangeable.
     */
    public interface FiltersDialogListener {
        public void onFiltersDialogDismiss();
        public void onFiltersSeekbarProgress(int value);
    }
    /**
     * Same methods as LooksDialog.LooksDialogListener but a separate type. setLooksDialogListener
     * takes the nested one, so an object that implements only this interface cannot be passed to
     * it.
     */
    public interface LooksDialogListener {
        public void onLooksDialogDismiss();
        public void onFiltersSeekbarProgress(int value);
    }
    // Default levels, with and without headphones
    public class SeekBarValues {
        public int defaultBgHeadphones;
        public int defaultSingersHeadphones;
        public int defaultBgNoHeadphones;
        public int defaultSingersNoHeadphones;
    }
}
