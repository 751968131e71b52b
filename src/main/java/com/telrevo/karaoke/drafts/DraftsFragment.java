/*
 * Lists the locally saved covers in a vertical RecyclerView of rows laid out in SPAN_COUNT
 * columns, and lets the user open, share or delete them. onCreateView binds the views, hands the
 * data list to a MultiRecyclerViewAdapter and calls refresh. refresh reads covers through
 * FileManager and refills that same list via updateData. Tapping a cover opens the share screen
 * directly. The more button opens an action sheet whose choice comes back as a Message to
 * ActionSheetHandler, which maps the flat position back to a row and column of data and then
 * shares the cover or asks to delete it. A confirmed delete removes the cover's directory and
 * reloads.
 */
package com.telrevo.karaoke.drafts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.action.Action;
import com.telrevo.karaoke.action.ActionUtilities;
import com.telrevo.karaoke.covers.Cover;
import com.telrevo.karaoke.covers.CoverRecyclerViewAdapter;
import com.telrevo.karaoke.covers.CoverUtilities;
import com.telrevo.karaoke.filemanager.FileManager;
import com.telrevo.karaoke.multi.MultiGridPosition;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.multi.MultiRecyclerViewAdapter;
import com.telrevo.karaoke.multi.MultiUtilities;
import com.telrevo.karaoke.share.ShareConfig;
import com.telrevo.karaoke.share.ShareUtilities;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DraftsFragment extends Fragment {

    /**
     * Receives the action sheet result. It is created in onCreateView before the first refresh, so
     * it is null until the view exists.
     */
    private ActionSheetHandler actionSheetHandler;

    /**
     * Set in onCreateView. Methods that need it return early while it is null, and
     * onMoreClickedLocal falls back to getActivity.
     */
    private Activity activity = null;

    /**
     * Taken from the container in onCreateView. getCovers does nothing while it is null.
     */
    private Context context = null;

    /**
     * Rows shown by the adapter. updateData clears and refills this same list object rather than
     * assigning a new one. ActionSheetHandler reads rows from it by index, so its order must match
     * what is on screen.
     */
    private ArrayList<MultiObject> data = null;

    private RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;

    private MultiRecyclerViewAdapter multiRecyclerViewAdapter;

    /**
     * Shown when a load yields no rows. The empty button forwards its click to
     * DraftsFragmentListener.onRecordFirstCoverClick.
     */
    private RelativeLayout emptyLayout;
    private RelativeLayout emptyButton;

    private CircularProgressIndicator circularProgressIndicator;

    /**
     * Optional; without it, a click on the empty button does nothing.
     */
    private DraftsFragmentListener draftsFragmentListener = null;

    /**
     * Loads at most PAGE_SIZE covers on the calling thread and repacks them into rows. It does
     * nothing before a context exists. If any step throws, updateData is skipped, so the previous
     * rows stay as they were, the spinner is hidden and the empty layout shows when there are none.
     */
    private void getCovers() {
        try {
            if (context == null) {
                return;
            }
            showCircularProgressIndicator(true);
            String path = FileManager.generateCoverFilePath(context, DraftsUtilities.DATA_STYLE_DEFAULT, null);
            // Reads covers from the path for the default data style, capped at PAGE_SIZE (30), so
            // any covers beyond 30 are not listed.
            ArrayList<Cover> covers = FileManager.getCovers(context, path, false, DraftsUtilities.PAGE_SIZE, -1);
            ArrayList<MultiObject> results = null;
            if (covers != null && !covers.isEmpty()) {
                // Packs the covers into row objects for SPAN_COUNT (3) columns. ActionSheetHandler
                // later reads each row's object as an ArrayList of Cover indexed by column.
                results = CoverUtilities.coversArrayToMultiObjectsGrid(covers,
                        DraftsUtilities.SPAN_COUNT, DraftsUtilities.DATA_STYLE_DEFAULT);
            }
            // No covers gives an empty list, so updateData clears the old rows and shows the empty
            // layout instead of keeping stale rows.
            updateData(results != null ? results : new ArrayList<>());
        } catch (Exception e) {
            showEmptyLayout(data == null || data.isEmpty());
            showCircularProgressIndicator(false);
        }
    }

    private void onCoverClickedLocal(Cover cover) {
        if (activity == null) {
            return;
        }
        // A tap on a cover that fails Cover.isOK does nothing.
        if (!Cover.isOK(cover)) {
            return;
        }

        // Same configuration as the share branch of ActionSheetHandler; keep the two in step when
        // changing either.
        ShareConfig shareConfig = new ShareConfig()
                .setStyle(1)
                .setFilePathMp4(cover.getOutputMp4Path())
                .setIsAI(cover.isAI())
                .setFilePathMp4AI(cover.getOutputMp4AIPath())
                .setFilePathThumbnail(cover.getOutputThumbnailPath())
                .setFileDirectoryPath(cover.getDirectoryPath())
                .setNewCover(false);

        ShareUtilities.openShareActivity(activity, shareConfig);
    }

    private void onDeleteClicked(final Cover cover) {
        if (activity == null) {
            return;
        }

        // Nothing is deleted until the user confirms, and choosing No does nothing.
        Utilities.showYesNoDialog(activity, -1, null,
                getString(R.string.are_you_sure_delete_cover),
                getString(R.string.delete), getString(R.string.no_thanks),
                new Utilities.YesNoDialogListener() {
                    @Override
                    public void clickOnYes() {
                        // Deletes the cover's whole directory. The list reloads only when
                        // deleteRecursive reports success, so a failed delete leaves the list as
                        // it was.
                        File file = new File(cover.getDirectoryPath());
                        boolean result = FileManager.deleteRecursive(file);

                        if (result) {
                            refresh();
                        }
                    }

                    @Override
                    public void clickOnNo() {
                    }
                });
    }

    private void onMoreClickedLocal(Cover cover, int id) {
        if (!Cover.isOK(cover)) {
            return;
        }

        // Falls back to the host activity if onCreateView has not set it yet.
        if (activity == null) {
            activity = getActivity();
        }

        // Action codes: 3 = share, 10 = delete, 1 = cancel
        ArrayList<Action> actions = new ArrayList<>();
        Action action = new Action()
                .setCode(3)
                .setText(context.getString(R.string.share))
                .setFontSize(5);
        actions.add(action);
        action = new Action()
                .setCode(10)
                .setText(context.getString(R.string.delete))
                .setFontSize(5);
        actions.add(action);
        action = new Action()
                .setCode(1)
                .setText(context.getString(R.string.cancel))
                .setFontSize(4);
        actions.add(action);
        // id is the flat grid position built in onMoreClicked. ActionSheetHandler turns keyId back
        // into a row and column with the same SPAN_COUNT, so both conversions must use one span
        // count.
        ActionUtilities.openActionSheetDialog(context, actionSheetHandler, actions, id, 3);
    }

    private void showEmptyLayout(boolean show) {
        if (emptyLayout == null) {
            return;
        }

        if (show) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void showCircularProgressIndicator(boolean show) {
        if (circularProgressIndicator == null) {
            return;
        }

        // INVISIBLE keeps the indicator's space in the layout, whereas showEmptyLayout uses GONE.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        circularProgressIndicator.setVisibility(visibility);
    }

    /**
     * Replaces the rows in place: the list instance given to the adapter is cleared and refilled,
     * then the adapter is told that everything changed. Null or empty results leave no rows and
     * show the empty layout. The spinner is hidden last in every case.
     */
    private void updateData(ArrayList<MultiObject> results) {
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }

        if (results != null && !results.isEmpty()) {
            data.addAll(results);
        }

        showEmptyLayout(results == null || results.isEmpty());

        if (multiRecyclerViewAdapter != null) {
            multiRecyclerViewAdapter.notifyDataSetChanged();
        }
        showCircularProgressIndicator(false);
    }

    public DraftsFragment() {
    }

    public static DraftsFragment newInstance() {
        DraftsFragment fragment = new DraftsFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    /**
     * Expects a non-null container, since the context is taken from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drafts, container, false);

        context = container.getContext();
        activity = super.getActivity();

        circularProgressIndicator = view.findViewById(R.id.circularProgressIndicator);

        // Created before the adapter so the adapter receives this list; updateData only clears and
        // refills it.
        data = new ArrayList<>();

        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        multiRecyclerViewAdapter = new MultiRecyclerViewAdapter(context, data);
        multiRecyclerViewAdapter.setCoverRecyclerViewAdapterListener(
                new CoverRecyclerViewAdapter.CoverRecyclerViewAdapterListener() {
                    @Override
                    public void onCoverClicked(Cover cover, int rowPosition, int columnPosition) {
                        onCoverClickedLocal(cover);
                        // The event value is 2 for an AI cover and 1 otherwise.
                        int aiMode = CoverUtilities.isAiCover(cover) ? 2 : 1;
                        EventTracker.getInstance()
                                .logMyCoversOpenCover(aiMode);
                    }

                    @Override
                    public void onMoreClicked(Cover cover, int rowPosition, int columnPosition) {
                        // Flattens the row and column into one id using SPAN_COUNT columns.
                        // ActionSheetHandler reverses this with generateGridPositionFromPosition.
                        int id = MultiUtilities.generatePositionFromGridPosition(
                                rowPosition, columnPosition, DraftsUtilities.SPAN_COUNT);
                        Utilities.logCat("onCoverClicked" + " | " + "id: " + id);
                        onMoreClickedLocal(cover, id);
                        EventTracker.getInstance()
                                .logMyCoversOpenMenu();
                    }
                });
        recyclerView.setAdapter(multiRecyclerViewAdapter);
        // With no item animator, the full notifyDataSetChanged after each load redraws the rows
        // without change animations.
        recyclerView.setItemAnimator(null);

        emptyLayout = view.findViewById(R.id.emptyLayout);

        emptyButton = view.findViewById(R.id.emptyButton);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (draftsFragmentListener != null) {
                    draftsFragmentListener.onRecordFirstCoverClick();
                }
            }
        });

        // Handler() binds to the looper of the calling thread, here the UI thread. It holds the
        // fragment only weakly, so a pending message does not keep the fragment alive.
        actionSheetHandler = new ActionSheetHandler(this);

        // Loads only after the adapter, empty layout and spinner exist, because updateData touches
        // all three.
        refresh();

        return view;
    }

    public interface DraftsFragmentListener {
        void onRecordFirstCoverClick();
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public DraftsFragment setDraftsFragmentListener(DraftsFragmentListener draftsFragmentListener) {
        this.draftsFragmentListener = draftsFragmentListener;
        return this;
    }

    /**
     * Runs getCovers on the caller's thread. Because it changes views, call it from the UI thread.
     */
    public void refresh() {
        getCovers();
    }

    /**
     * Handles messages from the action sheet opened in onMoreClickedLocal and acts on the cover at
     * the position given by keyId.
     */
    public static class ActionSheetHandler extends Handler {
        private final WeakReference<Fragment> fragment;

        public ActionSheetHandler(Fragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    Fragment fragment = this.fragment.get();
                    // Missing keys read as -1, which matches no action code.
                    int keyCode = bundle.getInt("keyCode", -1);
                    int keyId = bundle.getInt("keyId", -1);
                    Context context = ((DraftsFragment) fragment).context;
                    Cover cover = null;
                    // Any failure mapping keyId to a cover, such as a bad index or a row object of
                    // another type, leaves cover null. The Cover.isOK checks below then skip the
                    // share and the delete.
                    try {
                        MultiGridPosition gridPosition = MultiUtilities
                                .generateGridPositionFromPosition(
                                        keyId, DraftsUtilities.SPAN_COUNT);
                        int rowPosition = gridPosition.getRow();
                        int columnPosition =  gridPosition.getColumn();
                        Utilities.logCat("rowPosition: " + rowPosition);
                        Utilities.logCat("columnPosition: " + columnPosition);
                        // data is indexed by row, and each row's object is a list of covers
                        // indexed by column.
                        MultiObject multiObject = ((DraftsFragment) fragment).data.get(rowPosition);
                        ArrayList<Cover> coverArrayList =
                                (ArrayList<Cover>) multiObject.getObject();
                        cover = coverArrayList.get(columnPosition);
                    } catch (Exception e) {
                    }
                    try {
                        // 3 = share, 10 = delete
                        if (keyCode == 3) {
                            Activity activity = ((DraftsFragment) fragment).activity;
                            if (Cover.isOK(cover)) {
                                ShareConfig shareConfig = new ShareConfig()
                                        .setStyle(1)
                                        .setFilePathMp4(cover.getOutputMp4Path())
                                        .setIsAI(cover.isAI())
                                        .setFilePathMp4AI(cover.getOutputMp4AIPath())
                                        .setFilePathThumbnail(cover.getOutputThumbnailPath())
                                        .setFileDirectoryPath(cover.getDirectoryPath())
                                        .setNewCover(false);

                                ShareUtilities.openShareActivity(activity, shareConfig);
                            }
                            // The share event is logged whether or not a valid cover was found.
                            EventTracker.getInstance().logMyCoversOpenShare();
                        } else {
                            if (keyCode == 10) {
                                // Delete only opens the confirmation dialog, and its event is
                                // logged only for a valid cover. Codes other than 3 and 10, such
                                // as 1 for cancel, do nothing.
                                if (Cover.isOK(cover)) {
                                    ((DraftsFragment) fragment).onDeleteClicked(cover);
                                    EventTracker.getInstance().logMyCoversOpenDelete();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
