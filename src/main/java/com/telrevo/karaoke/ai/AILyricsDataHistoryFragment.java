/*
 * Lists saved lyrics records read from storage and lets the user open or delete them. onCreateView
 * builds the adapter over the shared data list, installs the row listener and the
 * ActionSheetHandler, then loads the records. Each load replaces the list contents in place and
 * notifies the adapter. Tapping a row that has lyrics starts the song maker. The more button opens
 * an action sheet whose result returns as a Message to the handler, which finds the record by
 * position and, for the delete code, asks for confirmation before deleting and reloading. context
 * and activity are captured in onCreateView, so loading does nothing before it runs.
 */
package com.telrevo.karaoke.ai;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.action.Action;
import com.telrevo.karaoke.action.ActionUtilities;
import com.telrevo.karaoke.filemanager.FileManager;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.multi.MultiRecyclerViewAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AILyricsDataHistoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MultiRecyclerViewAdapter multiRecyclerViewAdapter;
    /**
     * The adapter is given this same list instance in onCreateView, so updateData clears and
     * refills it rather than replacing it.
     */
    private ArrayList<MultiObject> data = null;
    private ActionSheetHandler actionSheetHandler;
    private Context context;
    private Activity activity;

    public AILyricsDataHistoryFragment() {
        // Required empty public constructor
    }

    public static AILyricsDataHistoryFragment newInstance() {

        AILyricsDataHistoryFragment fragment = new AILyricsDataHistoryFragment();
        Bundle args = new Bundle();

        return fragment;
    }

    private void getAILyricsDataHistory() {
        // Any exception from FileManager or from building the rows is swallowed, and the rows
        // already shown stay unchanged.
        try {
            if (context == null) {
                return;
            }

            String directory = FileManager.generateAILyricsDataFilePath(context, 1, null);
            // The directory and the numeric arguments are passed to FileManager as they are. A
            // null or empty result ends up as an empty list below.
            ArrayList<AILyricsData> aiLyricsDataArray = FileManager.getAILyricsData(context, directory, false, 30, -1);

            ArrayList<MultiObject> multiObjects = null;
            if (aiLyricsDataArray != null && (!aiLyricsDataArray.isEmpty())) {
                multiObjects = new ArrayList<>();

                for (int i = 0; i < aiLyricsDataArray.size(); i++) {
                    AILyricsData aiLyricsData = aiLyricsDataArray.get(i);
                    // Each record becomes one MultiObject with type 0, data type 9 and the record
                    // as its object, in the order FileManager returned them.
                    multiObjects.add((new MultiObject()).setType(0).setDataType(9).setObject(aiLyricsData));
                }
            }

            // An empty list is still passed on, so updateData clears stale rows when no records
            // are found.
            if (multiObjects == null) {
                multiObjects = new ArrayList<>();
            }

            updateData(multiObjects);

        } catch (Exception ex) {
        }
    }

    private void onDeleteClicked(AILyricsData aiLyricsData) {
        if (activity == null) return;

        // A record without a path has nothing to delete, so no dialog is shown.
        if (aiLyricsData == null || (!Utilities.isNotEmpty(aiLyricsData.getPath()))) return;

        //get consent from user first
        Utilities.showYesNoDialog(activity, -1, this.getString(R.string.are_you_sure_delete_ai_lyrics_title), this.getString(R.string.are_you_sure_delete_ai_lyrics), this.getString(R.string.delete), this.getString(R.string.cancel), new Utilities.YesNoDialogListener() {
            @Override
            public void clickOnYes() {

                // Deletes the record's path recursively. The list reloads only when deletion
                // reports success, so a failed delete leaves the row in place.
                boolean b = FileManager.deleteRecursive(new File(aiLyricsData.getPath()));
                if (b) {
                    refresh();
                }
            }

            @Override
            public void clickOnNo() {

            }
        });
    }

    /**
     * The position is passed to the action sheet and comes back to ActionSheetHandler as keyId,
     * where it indexes data.
     */
    private void onMoreClickedLocal(AILyricsData aiLyricsData, int position) {
        if (aiLyricsData == null) return;

        if (activity == null) activity = this.getActivity();

        // constructing items for the action sheet
        ArrayList<Action> actions = new ArrayList<>();
        // Code 10 is the only code handleMessage acts on. Code 1 has no branch there, so choosing
        // cancel does nothing further.
        actions.add(new Action().setCode(10).setText(context.getString(R.string.delete)).setFontSize(5));
        actions.add(new Action().setCode(1).setText(context.getString(R.string.cancel)).setFontSize(4));

        ActionUtilities.openActionSheetDialog(context, actionSheetHandler, actions, position, 3);

    }

    private void updateData(ArrayList<MultiObject> multiObjects) {
        // data is null only before onCreateView has run.
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }

        if (multiObjects != null && (!multiObjects.isEmpty())) {
            data.addAll(multiObjects);
        }

        if (multiRecyclerViewAdapter != null) {
            multiRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_lyrics_data_history, container, false);

        // The context is taken from the container, so the first refresh below already has it.
        context = container.getContext();
        activity = super.getActivity();

        data = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager = new LinearLayoutManager(context));
        multiRecyclerViewAdapter = new MultiRecyclerViewAdapter(context, data);
        multiRecyclerViewAdapter.setAiLyricsDataListener(new MultiRecyclerViewAdapter.AILyricsDataListener() {
            @Override
            public void onRowClick(AILyricsData aiLyricsData) {

                if (aiLyricsData == null) return;

                // Rows whose lyrics are empty are ignored and do not open the song maker.
                if (!Utilities.isNotEmpty(aiLyricsData.getLyrics())) return;

                AIUtilities.startAISongMaker(getHostActivity(AILyricsDataHistoryFragment.this), aiLyricsData);
            }

            @Override
            public void onMoreClick(AILyricsData aiLyricsData, int position) {
                onMoreClicked(AILyricsDataHistoryFragment.this, aiLyricsData, position);
            }
        });
        recyclerView.setAdapter(multiRecyclerViewAdapter);
        recyclerView.setItemAnimator(null);

        // The handler must exist before any more click can open the action sheet.
        actionSheetHandler = new ActionSheetHandler(this);

        refresh();

        return view;
    }

    public void refresh() {
        getAILyricsDataHistory();
    }

    /**
     * Holds the fragment weakly, so a pending message does not keep it alive. If the fragment is
     * gone, the static accessors throw inside the try and the lookup is skipped.
     */
    public static class ActionSheetHandler extends Handler {

        private final WeakReference<Fragment> fragment;

        public ActionSheetHandler(Fragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            if (message != null) {
                Bundle bundle = message.getData();
                if (bundle != null) {
                    Fragment fragmentObject = this.fragment.get();

                    int keyCode = bundle.getInt("keyCode", -1);
                    int keyId = bundle.getInt("keyId", -1);

                    AILyricsData aiLyricsData = null;
                    try {
                        // Throws for a null fragment, which stops the lookup before data is read.
                        checkContext((AILyricsDataHistoryFragment) fragmentObject);

                        ArrayList<MultiObject> data = getData((AILyricsDataHistoryFragment) fragmentObject);

                        // keyId is the row position. A missing key (-1), an index out of range or
                        // a wrong object type leaves aiLyricsData null, and onDeleteClicked then
                        // returns without a dialog.
                        aiLyricsData = (AILyricsData) data.get(keyId).getObject();
                    } catch (Exception ex) {
                    }

                    if (keyCode == 10) {
                        try {

                            onDeleteRequested((AILyricsDataHistoryFragment) fragmentObject, aiLyricsData);

                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
    }

    /**
     * These static accessors let the static handler and the anonymous listeners reach private
     * fields and methods of a given fragment instance.
     */
    public static Activity getHostActivity(AILyricsDataHistoryFragment fragment) {
        return fragment.activity;
    }

    /**
     * Only reads the field, so it throws NullPointerException for a null fragment and does nothing
     * otherwise.
     */
    public static void checkContext(AILyricsDataHistoryFragment fragment) {
        Context context = fragment.context;
    }

    public static ArrayList getData(AILyricsDataHistoryFragment fragment) {
        return fragment.data;
    }

    public static void onMoreClicked(AILyricsDataHistoryFragment fragment, AILyricsData aiLyricsData, int position) {
        fragment.onMoreClickedLocal(aiLyricsData, position);
    }

    public static void onDeleteRequested(AILyricsDataHistoryFragment fragment, AILyricsData aiLyricsData) {
        fragment.onDeleteClicked(aiLyricsData);
    }
}
