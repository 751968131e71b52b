/*
 * Shows a full-screen bottom dialog where the user picks a contiguous range of lyric lines (a
 * snip) and previews its audio. The range can be set by dragging the start or end handle in the
 * lyrics list, or by tapping section tabs, which must stay consecutive. The constructor sets up an
 * AudioTrack and starts a worker thread that sleeps until play is pressed. onCreateView parses the
 * lyrics file into lines and sections, chooses the first range, and builds the tabs and the list.
 * Every range change goes through TrimAdapter and then prepareTimeline, which rebuilds the seek
 * bar bounds shared with the worker thread. Done turns the range into times for the listener, or
 * opens billing when the feature is locked; dismiss and onDestroy stop the thread through
 * onRelease.
 */
package com.telrevo.karaoke.trim;

import android.util.Log;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.BillingManager;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.billing.BillingMoveToDialogFragment;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CustomTab;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.ui.CustomTabAdapter;
import com.telrevo.karaoke.ui.SmoothLinearLayoutManager;
import com.telrevo.karaoke.utils.TimeUtils;

import engine.Spleeter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import telrevo.telrevoRT;

public class TrimDialogFragment extends DialogFragment {

    /**
     * Has to be an Activity, because the UI updates are posted with runOnUiThread through a cast,
     * and billing casts it to AppCompatActivity.
     */
    private Context context;
    /**
     * Audio is set up here rather than in onCreateView, so the playback thread is already running
     * and idling before any view exists. bufferSize is the length of the whole song in the same
     * position units the thread uses for currentPos; startIndex and endIndex are line indices, and
     * -1 for both asks for an automatic range.
     */
    public TrimDialogFragment(Context context, int songDuration, String filePath, TrimDialogFragmentListener trimDialogFragmentListener,
                           int startIndex, int endIndex, long fullSongDurationMs, int bufferSize, boolean isTrimFeatureVip, CameraConfig cameraConfig, int trimButtonsState) {
        this.context = context;
        this.songDuration = songDuration;
        this.filePath = filePath;
        this.trimDialogFragmentListener = trimDialogFragmentListener;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.isTrimFeatureVip = isTrimFeatureVip;
        this.cameraConfig = cameraConfig;
        this.trimButtonsState = trimButtonsState;
        this.total_bufferSize = bufferSize;
        this.fullSongDurationMs = fullSongDurationMs;
        rclSnip = RemoteConfigLocalUtilities.getRCLSnip(context);
        initAudioTrack();
        startThread();
    }
    /**
     * The no-arg constructor is what the framework uses to recreate the fragment. Context stays
     * null then, and onCreate closes it.
     */
    public TrimDialogFragment() {
    }
    private String filePath = null;
    private int songDuration;
    private TrimDialogFragmentListener trimDialogFragmentListener = null;
    /**
     * Callbacks to the caller: onDoneClicked fires first on Done; onSnipSelected carries the
     * adjusted start and end times, the unadjusted start time and the chosen line indices;
     * lineDragOccurred fires on dismiss if a handle was dragged; onDismiss fires on every dismiss.
     */
    public interface TrimDialogFragmentListener {
        void onSnipSelected(int start, int end, int startWithOffset, int startIndex, int endIndex);
        void onDoneClicked();
        void onDismiss();
        void lineDragOccurred();
    }

    private RecyclerView recyclerView = null;
    private TrimAdapter trimAdapter = null;
    private SmoothLinearLayoutManager rvLayoutManager;
    /**
     * Touch state of the lyrics list: -1 idle, 0 dragging the start handle, 1 dragging the end
     * handle, 2 the finger landed on another line.
     */
    public int dragStateCurrent = -1;
    private ArrayList<LyricLine> data;
    /**
     * Working range of line indices. updateUIByStartEnd can replace it with an automatic choice
     * before TrimAdapter is built from it.
     */
    private int start = -1;
    private int startIndex = -1;
    private int end = -1;
    private int endIndex = -1;
    private RelativeLayout done, doneVipLayout;
    private TextView cancel;
    private boolean isTrimFeatureVip = true, lineDragOccurred = false;
    private CameraConfig cameraConfig = null;
    private int trimButtonsState = 1;
    private ArrayList <CustomTab> tabsData = null;
    private ArrayList <LyricSection> sections = null;
    private RecyclerView tabsSearchRecyclerView;
    private CustomTabAdapter customTabAdapter;
    /**
     * Bounds of the selected section set. Selection is kept contiguous, so every value between
     * them is also selected, and -1 means nothing is selected.
     */
    private int minSectionSelected = -1, maxSectionSelected = -1;
    private HashSet<Integer> sectionSelected;
    /**
     * Results of updateMinMaxSectionsSelected. Callers only test for -1; any other value means the
     * selection changed.
     */
    public static final int SECTION_STATUS_CONSECUTIVE_PARTS_ERROR = -1,
            SECTION_STATUS_ADD_FIRST = 1,
            SECTION_STATUS_REMOVE_LAST = 2,
            SECTION_STATUS_REMOVE_CURRENT_MIN = 3,
            SECTION_STATUS_REMOVE_CURRENT_MAX = 4,
            SECTION_STATUS_ADD_NEW_MIN = 5,
            SECTION_STATUS_ADD_NEW_MAX = 6;
    private TextView consecutivePartsError;
    private RCLSnip rclSnip;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the caller's data and
        // listener are gone, so the dialog closes instead of coming back empty.
        if (context == null)
            dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Bottom_Dialog_NoDim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_trim_dialog, container);
        Dialog mDialog = getDialog();
        // Back is taken here so that the overridden dismiss runs and the listener callbacks fire.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Recreated instance: onCreate has already asked for dismissal, so no layout is built.
        if(context == null) {
            return null;
        }
        // Touches outside do not close the dialog, and FLAG_NOT_TOUCH_MODAL lets them reach the
        // windows behind it.
        mDialog.setCanceledOnTouchOutside(false);
        try {
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }
        catch(Exception e) {}
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mDialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.dm_color_dark));
        mDialog.getWindow().getDecorView().setSystemUiVisibility(0);
        mDialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.dm_color_dark));
        // The parser returns an array: index 0 holds the lyric lines and index 3 the sections.
        // Each read below is guarded separately, so a missing or wrong entry leaves that list
        // empty and the rest of the screen still works.
        Object[] LIBRARY = TrimUtilities.generateLyricsLinesByFile(context, new File(filePath), rclSnip.getStartExpression(), rclSnip.getEndExpression(), false);
        try {
            data = new ArrayList<>();
            sections = new ArrayList<>();
            sectionSelected = new HashSet<>();
            if (LIBRARY != null) {
                if (LIBRARY.length > 0) {
                    try {
                        if(LIBRARY[0] != null) {
                            ArrayList<LyricLine> list = (ArrayList<LyricLine>) LIBRARY[0];
                            if (list != null) {
                                if (!list.isEmpty()) {
                                    data.addAll(list);
                                }
                            }
                        }
                    } catch (Exception e) {}
                    try {
                        sections = (ArrayList<LyricSection>) LIBRARY[3];
                    } catch (Exception e) {}
                }
            }
        }
        catch (Exception e) {}
        // Without lyric lines, no player, tabs or list are wired up. Done and Cancel are still
        // bound below, and Done then only dismisses.
        if(data != null && !data.isEmpty()) {
            playPause = view.findViewById(R.id.playPause);

            RelativeLayout playPauseLayout = view.findViewById(R.id.playPauseLayout);
            playPauseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickOnPlayPause();
                }
            });

            startTime = view.findViewById(R.id.startTime);
            endTime = view.findViewById(R.id.endTime);

            playerSeekBar = (SeekBar) view.findViewById(R.id.playerSeekBar);
            playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Remembers whether the last change came from the user's finger. This lets the
                    // release handler ignore programmatic updates and keeps updateTimeline from
                    // overwriting the thumb while the user holds it.
                    byUser = b;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (!byUser) {
                        return;
                    }
                    byUser = false;

                    // Dropping the thumb at the end rewinds to the snip start and stops. Anywhere
                    // else becomes the new read position for the thread. Progress and currentPos
                    // share units because startPos and the seek bar minimum come from the same
                    // formula.
                    if(seekBar.getProgress() == seekBar.getMax()) {
                        resetTimeline();
                    }
                    else {
                        currentPos = seekBar.getProgress();
                        timePassed = currentPos;
                    }
                }
            });
            // Both line indices start from the caller's values. updateUIByStartEnd either selects
            // the sections covering them, or, when both are -1, overwrites start and end with an
            // automatic section range.
            start = startIndex;
            end = endIndex;

            updateUIByStartEnd(start, end);

            consecutivePartsError = view.findViewById(R.id.consecutivePartsError);

            tabsSearchRecyclerView = view.findViewById(R.id.tabsSearchRecyclerView);
            tabsSearchRecyclerView.setHasFixedSize(false);
            GridLayoutManager tabsRvLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
            tabsSearchRecyclerView.setLayoutManager(tabsRvLayoutManager);
            tabsSearchRecyclerView.setNestedScrollingEnabled(true);
            if(tabsData == null) {
                tabsData = new ArrayList<>();
            }
            customTabAdapter = new CustomTabAdapter(context, tabsData)
                    .setRowHeight(context, 50)
                    .setTextHeight(context, 35);
            customTabAdapter.setCustomTabAdapterListener(new CustomTabAdapter.CustomTabAdapterListener() {
                @Override
                public void onCustomTabClicked(CustomTab customTab, int position) {
                    onTabSelected(customTab);
                }
            });
            tabsSearchRecyclerView.setAdapter(customTabAdapter);

            // -1 means no tab shakes.
            generateTabs(-1);

            // Built after updateUIByStartEnd, so it receives the final start and end.
            // prepareTimeline reads its times, so it has to come after this line.
            trimAdapter = new TrimAdapter(context, data, start, end);

            prepareTimeline();

            recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(false);
            // Vertical scrolling is blocked while a handle is held (state 0 or 1), so moving the
            // finger drags the handle instead of scrolling the list.
            rvLayoutManager = new SmoothLinearLayoutManager(context, 50) {
                @Override
                public boolean canScrollVertically() {
                    return dragStateCurrent != 1 && dragStateCurrent != 0;
                }
            };
            recyclerView.setLayoutManager(rvLayoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.addOnItemTouchListener(new LyricsTrimItemClickListener(new LyricsTrimItemClickListener.OnLyricsTrimItemClickListener() {
                @Override
                public void onLineDrag(int position) {
                    if(position < 0 || position >= data.size()) {
                        return;
                    }
                    // Only handle drags move the range; touches that started on another line
                    // (state 2) are ignored.
                    if(dragStateCurrent != 0 && dragStateCurrent != 1) {
                        return;
                    }

                    if(trimAdapter != null) {
                        trimAdapter.drag(dragStateCurrent, position);
                    }
                    lineDragOccurred = true;
                }

                @Override
                public void setTouchStateByPosition(int position) {
                    // Position -1 means the finger lifted. updateSections runs before the state is
                    // reset, because it reads the state to skip non-handle touches.
                    if(position == -1) { //user finished the drag so update the time position
                        updateSections();
                        dragStateCurrent = -1;
                        return;
                    }
                    else if(dragStateCurrent == -1) { //user start drag
                        if(trimAdapter != null && position == trimAdapter.getStart()) {//user touched the first dot
                            dragStateCurrent = 0;
                        }
                        else if(trimAdapter != null && position == trimAdapter.getEnd()) {//user touched the end dot
                            dragStateCurrent = 1;
                        }
                        else {//user touched other line
                            dragStateCurrent = 2;
                        }
                    }
                }
            }));
            recyclerView.setAdapter(trimAdapter);
            // Opens with the caller's start line in view.
            if(data.size() > startIndex) {
                recyclerView.scrollToPosition(startIndex);
            }
        }

        done = view.findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnDone();
            }
        });

        doneVipLayout = view.findViewById(R.id.doneVipLayout);
        updateDoneVipLayout();

        cancel = view.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * Flips the shared isPlaying flag that the worker thread polls. The icon shows the action the
     * next tap will take.
     */
    private void clickOnPlayPause() {
        isPlaying = !isPlaying;
        if(playPause != null) {
            if (isPlaying) {
                playPause.setBackgroundResource(R.drawable.ic_pause_new);
                play();
            } else {
                playPause.setBackgroundResource(R.drawable.ic_thumbnail_play);
                stop();
            }
        }
    }

    /**
     * Only tabs of object type 1 carry a LyricSection. A rejected tap (-1) shakes that tab and
     * shows the consecutive-parts error. Any other result hides the error and moves the list range
     * to the new selection.
     */
    public void onTabSelected(CustomTab customTab) {
        EventTracker.getInstance().cameraCustomPartTabClicked(cameraConfig, customTab.getText());
        try {
            if (customTab.getObjectType() == 1) {//get the section
                LyricSection section = (LyricSection) customTab.getObject();
                if(section !=  null) {
                    boolean refreshData = updateMinMaxSectionsSelected(section.getIndex()) != -1;
                    generateTabs(refreshData ? -1 : section.getIndex());
                    consecutivePartsErrorVisibility(refreshData ? View.INVISIBLE : View.VISIBLE);
                    if(refreshData) {
                        updateTrimAdapter();
                    }
                }
            }
        } catch(Exception e){}
    }

    /**
     * Keeps the selected sections one unbroken run. With {2,3,4} selected: tapping 5 adds a new
     * max, tapping 1 adds a new min, and tapping 2 or 4 removes an end. Tapping 3 (a middle
     * section) or 7 (not adjacent) is rejected with -1 and changes nothing. The only section of a
     * one-element set can always be removed.
     */
    private int updateMinMaxSectionsSelected(int index) {
        if(sectionSelected == null) {
            sectionSelected = new HashSet<>();
        }
        if(sectionSelected.isEmpty()) {
            minSectionSelected = index;
            maxSectionSelected = index;
            sectionSelected.add(index);
            return SECTION_STATUS_ADD_FIRST;
        }
        else {
            int size = sectionSelected.size();
            if(sectionSelected.contains(index)) {
                if(size == 1) {//in this case remove it
                    sectionSelected.remove(index);
                    minSectionSelected = -1;
                    maxSectionSelected = -1;
                    return SECTION_STATUS_REMOVE_LAST;
                }
                else { //only the first or the last selected part can be removed
                    if(index == minSectionSelected) {//if first then remove and update to the next
                        sectionSelected.remove(index);
                        // After removing the old minimum the set is not empty, because size was
                        // above 1, so Collections.min cannot throw here.
                        minSectionSelected = Collections.min(sectionSelected);
                        return SECTION_STATUS_REMOVE_CURRENT_MIN;
                    }
                    else if(index == maxSectionSelected) {//if last then remove and update to the prev
                        sectionSelected.remove(index);
                        maxSectionSelected = Collections.max(sectionSelected);
                        return SECTION_STATUS_REMOVE_CURRENT_MAX;
                    }
                    else {
                        return SECTION_STATUS_CONSECUTIVE_PARTS_ERROR;
                    }
                }
            }
            else {//my data does not contains my index so check if is consecutive parts and add
                // An index not in the set but between min and max cannot occur while the run is
                // contiguous. That case falls to the final error branch.
                if(minSectionSelected > index) {
                    if (minSectionSelected - index == 1) {
                        minSectionSelected = index;
                        sectionSelected.add(index);
                        return SECTION_STATUS_ADD_NEW_MIN;
                    } else {
                        return SECTION_STATUS_CONSECUTIVE_PARTS_ERROR;
                    }
                } else if(maxSectionSelected < index) {
                    if (index - maxSectionSelected == 1) {
                        maxSectionSelected = index;
                        sectionSelected.add(index);
                        return SECTION_STATUS_ADD_NEW_MAX;
                    } else {
                        return SECTION_STATUS_CONSECUTIVE_PARTS_ERROR;
                    }
                }
                else {//not consecutive parts
                    return SECTION_STATUS_CONSECUTIVE_PARTS_ERROR;
                }
            }
        }
    }

    private void updateTrimAdapter() {
        try {
            if(sectionSelected == null) {
                return;
            }
            int start = 0, end = 0;
            if (sectionSelected.isEmpty()) {
                if (data != null) {
                    end = data.size() - 1;
                }
            } else {
                LyricSection startSection = sections.get(minSectionSelected);
                LyricSection endSection = sections.get(maxSectionSelected);
                start = startSection.getStartLineIndex();
                end = endSection.getEndLineIndex();
            }
            if (trimAdapter != null) {
                trimAdapter.setStartAndEnd(start, end);
                trimAdapter.notifyDataSetChanged();
                prepareTimeline();
            }
            if (recyclerView != null) {
                if (rvLayoutManager == null) {
                    recyclerView.smoothScrollToPosition(start);
                } else {
                    int visibleMin = rvLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int visibleMax = rvLayoutManager.findLastCompletelyVisibleItemPosition();
                    int visibleRange = visibleMax - visibleMin;
                    if (start < visibleMin) {
                        recyclerView.smoothScrollToPosition(start);
                    } else {
                        int maxPosition = start;
                        if (data != null) {
                            maxPosition = data.size() - 1;
                        }
                        recyclerView.smoothScrollToPosition(Math.min(start + visibleRange, maxPosition));
                    }
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Rebuilds all tabs from sections on each call, marking as selected those whose section index
     * is in sectionSelected. The adapter is only notified when sections exist.
     */
    public void generateTabs(int shakePosition) {
        if(tabsData != null){
            tabsData.clear();
        }
        else {
            tabsData = new ArrayList<>();
        }

        if(sections != null && !sections.isEmpty()) {
            for (int i = 0; i < sections.size(); i++) {
                LyricSection section = sections.get(i);
                if(section != null) {
                    if(sectionSelected == null) {
                        sectionSelected = new HashSet<>();
                    }
                    tabsData.add(new CustomTab()
                            .setSelected(sectionSelected.contains(section.getIndex()))
                            .setText(section.getName())
                            .setPosition(section.getIndex())
                            .setObjectType(1)
                            .setObject(section)
                    );
                }
            }
            if(customTabAdapter != null) {
                customTabAdapter.setShakePosition(shakePosition);
                customTabAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Logged before anything else, so the event is recorded even when the dialog only closes.
     */
    private void clickOnDone() {
        EventTracker.getInstance().logPrerecordTrimDone(context, cameraConfig);
        if(data == null || data.isEmpty() || trimAdapter == null || trimDialogFragmentListener == null) {
            dismiss();
            return;
        }
        trimDialogFragmentListener.onDoneClicked();

        int startPosition = trimAdapter.getStart();
        // The start time of the start line is passed through both TrimUtilities helpers with the
        // remote snip settings. One result is reported as the start, the other as the start with
        // offset.
        int startTimeByPosition = trimAdapter.getStartTimeByPosition(startPosition);
        int currentStart = TrimUtilities.getFixedStartTime(startTimeByPosition, rclSnip);
        int notFixedCurrentStart = TrimUtilities.getNotFixedStartTime(startTimeByPosition, rclSnip);

        int endPosition = trimAdapter.getEnd();
        // The end begins as the start time of the end line. It is then adjusted using the item
        // count, the song duration and the start time of the following line.
        int currentEnd = trimAdapter.getStartTimeByPosition(endPosition);

        currentEnd = TrimUtilities.getFixedEndTime(endPosition, trimAdapter.getItemCount(), this.songDuration, currentEnd, rclSnip, trimAdapter.getStartTimeByPosition(endPosition + 1));
        // In button state 3, an unchanged range closes the dialog without reporting a new snip.
        if(trimButtonsState == 3 && startPosition == startIndex && endPosition == endIndex) {
            dismiss();
            return;
        }
        if(isTrimFeatureVipOpened()) {
            trimDialogFragmentListener.onSnipSelected(currentStart, currentEnd, notFixedCurrentStart, startPosition, endPosition);
            dismiss();
        }
        else {
            // Locked feature: billing opens and this dialog stays up. onResume then refreshes the
            // lock state when the user comes back.
            BillingUtilities.openBilling((androidx.appcompat.app.AppCompatActivity)context, VipFeature.VipFeatureTopic.FULL_SONG.code(), 3);
        }
    }

    private boolean isTrimFeatureVipOpened() {
        // Unlocked when the feature is not VIP-gated, or when BillingManager reports a purchase.
        return !isTrimFeatureVip || BillingManager.getInstance().isAlreadyBuy();
    }

    /**
     * Shows an intermediate dialog: "see all" opens billing with the same action, and "skip"
     * closes this dialog.
     */
    private void openBillingMoveToDialog(final androidx.appcompat.app.AppCompatActivity activity, final int action) {
        BillingUtilities.openBillingMoveToDialogFragment(activity, action,  new BillingMoveToDialogFragment.BillingMoveToDialogFragmentListener() {
            @Override
            public void onSeeAllVipFeaturesClick() {
                BillingUtilities.openBilling(activity, VipFeature.VipFeatureTopic.FULL_SONG.code(), action);
            }

            @Override
            public void onSkipClick() {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the playback thread even when the fragment is destroyed without going through
        // dismiss.
        onRelease();
        super.onDestroy();
    }

    /**
     * Runs for Cancel, Back, Done and the recreated case. It stops playback, reports a handle drag
     * if one happened, and then always calls onDismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        onRelease();
        if(lineDragOccurred) {
            EventTracker.getInstance().logPrerecordTrimMove(context, cameraConfig);
            if (trimDialogFragmentListener != null) {
                trimDialogFragmentListener.lineDragOccurred();
            }
        }
        if(trimDialogFragmentListener != null) {
            trimDialogFragmentListener.onDismiss();
        }
    }

    private void updateSections() {
        if(trimAdapter == null) {
            return;
        }
        // A touch on a non-handle line does not change the range, so nothing is recomputed.
        if(dragStateCurrent == 2) {
            return;
        }
        // Reselects the sections that fit inside the dragged range, then rebuilds the seek bar
        // bounds and the tabs.
        updateUIByStartEnd(trimAdapter.getStart(), trimAdapter.getEnd());
        prepareTimeline();
        generateTabs(-1);
    }

    /**
     * Copies the line span of the two sections into start and end. Null sections leave the range
     * unchanged.
     */
    private void updateStartEnd(LyricSection startSection, LyricSection endSection) {
        if(startSection == null || endSection == null) {
            return;
        }
        try {
            start = startSection.getStartLineIndex();
            end = endSection.getEndLineIndex();
        }
        catch (Exception e) {}
    }

    private void consecutivePartsErrorVisibility(int visibility) {
        if(consecutivePartsError != null) {
            consecutivePartsError.setVisibility(visibility);
        }
    }

    private void updateUIByStartEnd(int startIndex, int endIndex){
        if(sections == null || sections.isEmpty()) {
            return;
        }
        boolean automatic = startIndex == -1 && endIndex == -1;
        if(sectionSelected == null) {
            sectionSelected = new HashSet<>();
        }
        if(!automatic) {
            // Manual mode replaces the earlier selection. Automatic mode adds to it.
            sectionSelected.clear();
        }
        int firstVersePosition = -1, firstChorusPosition = -1;
        for (int i = 0; i < sections.size(); i++) {
            LyricSection section = sections.get(i);
            if (section != null) {
                if(automatic) {
                    if (Utilities.isNotEmpty(section.getKey())) {
                        // Section keys are matched without regard to case, and only the first
                        // verse and the first chorus are remembered.
                        if (firstVersePosition == -1 && section.getKey().equalsIgnoreCase("{VERSE}")) {
                            firstVersePosition = i;
                        }
                    }
                    if (Utilities.isNotEmpty(section.getKey())) {
                        if (firstChorusPosition == -1 && section.getKey().equalsIgnoreCase("{CHORUS}")) {
                            firstChorusPosition = i;
                        }
                    }
                }
                else {//manual update by start end
                    if(section.getStartLineIndex() >= startIndex && section.getEndLineIndex() <= endIndex) {
                        sectionSelected.add(i);
                        minSectionSelected = Collections.min(sectionSelected);
                        maxSectionSelected = Collections.max(sectionSelected);
                    }
                }
            }
        }
        if(automatic) {
            try {
                // The first verse is selected together with the first chorus only when the chorus
                // comes directly after it. Otherwise the first two sections are chosen, or section
                // 0 alone when it is the only one. Sections is not empty at this point, so size
                // other than 1 means at least 2.
                if (firstVersePosition != -1 && firstChorusPosition != -1 && (firstChorusPosition - firstVersePosition == 1)) {
                    sectionSelected.add(firstVersePosition);
                    sectionSelected.add(firstChorusPosition);
                    updateStartEnd(sections.get(firstVersePosition), sections.get(firstChorusPosition));
                } else if (sections.size() != 1) {
                    sectionSelected.add(0);
                    sectionSelected.add(1);
                    updateStartEnd(sections.get(0), sections.get(1));
                } else {
                    sectionSelected.add(0);
                    updateStartEnd(sections.get(0), sections.get(0));
                }
                minSectionSelected = Collections.min(sectionSelected);
                maxSectionSelected = Collections.max(sectionSelected);
            }
            catch (Exception e) {}
        }
    }
    private static final int BUFFER_SIZE=1024;

    private int total_bufferSize;
    /**
     * Each block is 2048 16-bit samples, which is 1024 stereo frames. The native call fills all
     * three buffers, but only the vocal and accompaniment ones are mixed into the output.
     */
    public short[] vocalBuffer = new short[2*BUFFER_SIZE];
    public short[] otherBuffer = new short[2*BUFFER_SIZE];
    public short[] recordBuffer = new short[2*BUFFER_SIZE];
    /**
     * currentPos is the read position passed to the native call, in the same units as
     * total_bufferSize and the seek bar. Both the worker thread and the UI thread write it.
     */
    public int currentPos = 0, timePassed = 0;

    private boolean isPlaying = false;
    private boolean byUser = false;
    private AudioTrack mAudioTrack;
    private Thread mThreadPlay;
    /**
     * Volatile because the UI thread clears it in onRelease while the worker thread reads it in
     * its loop.
     */
    private volatile boolean mIsThreadAlive = true;

    private void initAudioTrack(){
        try {
            // The track uses 44.1 kHz stereo 16-bit PCM, sized to the smallest buffer the platform
            // accepts. Any failure leaves mAudioTrack null; the thread's play() call then throws,
            // and the thread ends at once.
            int bufSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, 2);
            mAudioTrack=new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(44100)
                            .build())
                    .setBufferSizeInBytes(bufSize)
                    .build();
            mAudioTrack.setPlaybackRate(44100);
            final PlaybackParams newParam;
            newParam = mAudioTrack.getPlaybackParams();

            mAudioTrack.setPlaybackParams(newParam);
        }
        catch(Exception e){
            mAudioTrack = null;
            Log.e("trim_log", "error when init the preset player: " + e.getMessage());
        }
    }

    private void startThread(){
        mThreadPlay=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The limiter is told that this is the first block only on the first pass
                    // after the thread starts.
                    boolean isFirstTime = true;
                    mAudioTrack.play();
                    short[] buffer = new short[2 * BUFFER_SIZE];

                    int[] temp = new int[2 * BUFFER_SIZE];

                    // Idle while paused, polling every 3 ms, until onRelease clears
                    // mIsThreadAlive. Because the thread outlives play/pause, it is started once,
                    // in the constructor.
                    while (mIsThreadAlive) {
                        if (isPlaying == false) {

                            try {
                                Thread.sleep(3);
                            } catch (Exception e) {
                            }
                            continue;
                        }
                        if (mThreadPlay.getState() != Thread.State.RUNNABLE) {
                            continue;
                        }
                        // Reaching the seek bar maximum means the snip has played through: rewind
                        // to its start and pause.
                        if (playerSeekBar.getProgress() == playerSeekBar.getMax()) {
                            resetTimeline();
                            continue;
                        }

                        // If the separator isn't loaded, the buffers keep their last contents,
                        // which are zeros before the first fill.
                        if (Spleeter.isLoaded) {

                            Spleeter.getInstance().jniGetRawBuffer(vocalBuffer, otherBuffer, recordBuffer, currentPos, BUFFER_SIZE * 4);
                        }
                        // mix the separated accompaniment and vocals before limiting
                        {
                            for (int j = 0; j < otherBuffer.length; j++) {
                                // Summed into ints because two 16-bit samples can exceed the short
                                // range. Example: 30000 + 30000 = 60000, and the limiter then
                                // brings the mix back into shorts.
                                temp[j] = otherBuffer[j] + vocalBuffer[j];

                            }
                        }

                        telrevoRT.getInstance().procLimiter(temp, buffer, 1024, isFirstTime, 0.9f, 0.85f, 3.0f);

                        updateTimeline(currentPos);

                        mAudioTrack.write(buffer, 0, BUFFER_SIZE * 2);
                        // Each pass writes 2048 samples and advances the read position by 4096,
                        // the byte size of those samples. Seek bar and timeline values therefore
                        // move 4096 per block.
                        timePassed += 2 * BUFFER_SIZE;

                        currentPos += 4 * BUFFER_SIZE;

                        isFirstTime = false;
                    }
                } catch (Exception e) {
                    isPlaying = false;
                    Log.e("trim_log", "exception when playing: " + e.getMessage());
                } finally {
                    // On loop exit or on an error, the track is stopped and released here, so the
                    // track's lifetime is tied to this thread.
                    if (mAudioTrack != null) {
                        mAudioTrack.stop();
                        mAudioTrack.release();
                        mAudioTrack = null;
                    }
                }
            }
        });
        mThreadPlay.start();
    }


    private ImageView playPause;
    private SeekBar playerSeekBar;

    private TextView startTime;
    private TextView endTime;

    public static final String TAG = "TrimDialogFragment";

    private long fullSongDurationMs;

    /**
     * Turns the snip start time into a position by its share of the full song. Example: 30000 ms
     * of 180000 ms with total 31752000 gives 5292000. currentPos, timePassed, startPos and the
     * timeline all move there, and playback pauses. The icon change is posted to the UI thread
     * because the worker thread also calls this.
     */
    private void resetTimeline() {
        float startPercentage = (float) trimAdapter.getStartTime() / fullSongDurationMs;
        int startPosition = (int)(startPercentage * total_bufferSize);
        currentPos = startPosition;
        timePassed = startPosition;
        startPos = startPosition;
        updateTimeline(currentPos);
        isPlaying = false;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(playPause != null) {
                    playPause.setBackgroundResource(R.drawable.ic_thumbnail_play);
                }
            }
        });
    }

    /**
     * Position of the snip start, subtracted when converting a position to seek bar progress.
     */
    public long startPos = 0;

    /**
     * Skips posting when the seek bar already shows this position. Otherwise, on the UI thread, it
     * scales the position against the seek bar range times the snip length, adds the snip start,
     * and shows the result in seconds. The thumb is left alone while the user holds it.
     */
    private void updateTimeline(final float progressPos) {
        if(progressPos == playerSeekBar.getProgress()) {
            return;
        }
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long currentTime = (long) (((progressPos - startPos - playerSeekBar.getMin()) / ((float) playerSeekBar.getMax() - playerSeekBar.getMin())) * getTotalCurrentSnipDurationInMs());
                startTime.setText(TimeUtils.getStringTimeFromSeconds((currentTime + trimAdapter.getStartTime()) / 1000));
                if(!byUser) {
                    playerSeekBar.setProgress((int) ((int) progressPos - startPos + playerSeekBar.getMin()));
                }
            }
        });
    }

    /**
     * The seek bar spans only the snip: its minimum and maximum are the start and end times mapped
     * into position units with the same share-of-song formula as resetTimeline. It needs
     * trimAdapter and the views, so it runs only after both exist.
     */
    public void prepareTimeline() {
        float startPercentage = (float) trimAdapter.getStartTime() / fullSongDurationMs;
        float endPercentage = (float) trimAdapter.getEndTime() / fullSongDurationMs;
        playerSeekBar.setMax((int)(endPercentage * total_bufferSize));
        playerSeekBar.setMin((int)(startPercentage * total_bufferSize));
        long currentSnipDuration = getTotalCurrentSnipDurationInMs();
        endTime.setText(TimeUtils.getStringTimeFromSeconds(currentSnipDuration / 1000));
        resetTimeline();
    }

    /**
     * Returns -1 before the adapter exists.
     */
    private long getTotalCurrentSnipDurationInMs() {
        if(trimAdapter != null) {
            return trimAdapter.getEndTime() - trimAdapter.getStartTime();
        }
        else {
            return -1;
        }
    }

    public void play(){
        isPlaying = true;
    }
    public void stop(){
        isPlaying = false;
    }

    /**
     * The VIP badge on Done shows only while the feature is locked.
     */
    private void updateDoneVipLayout() {
        if(doneVipLayout != null) {
            doneVipLayout.setVisibility(isTrimFeatureVipOpened() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Only sets flags. The thread sees mIsThreadAlive false on its next pass and releases the
     * AudioTrack itself. It may run more than once, from dismiss and then onDestroy.
     */
    public void onRelease() {
        mIsThreadAlive = false;
        isPlaying = false;
        mThreadPlay = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(trimAdapter != null) {
            trimAdapter.updateIsTrimFeatureVipOpened(isTrimFeatureVipOpened());
        }
        updateDoneVipLayout();
    }
}
