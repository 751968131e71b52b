/*
 * Shows the shared playground filter list as one horizontal row of icons and reports taps to a
 * listener. Callers chain setFiltersTabFragmentListener and setFilterComponentSelectedId before
 * the view exists, because onCreateView runs createUI, which copies
 * MyApplication.playgroundFilters and gives the preset id to a new FilterComponentAdapter. A tap
 * passes the adapter's debounce and same-id check, stores the new selected id, redraws all rows,
 * then calls the listener; clickOnNone drives the same path from code.
 */
package com.telrevo.karaoke.playground;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;

import java.util.ArrayList;
import java.util.Locale;

public class FiltersTabFragment extends Fragment {

    public static final int FILTER_ROUNDING_RADIUS_DP = 30;
    private RecyclerView recyclerView;
    private Context context;
    private FilterComponentAdapter filterComponentAdapter;
    private int filterComponentSelectedId;

    private FiltersTabFragmentListener filtersTabFragmentListener = null;

    /**
     * Does nothing until createUI has built the adapter. Otherwise it selects a new blank
     * FilterComponent, so whatever id that object has by default becomes the selected id. The
     * listener gets the flag true, and the row tap's debounce and same-id check are skipped.
     */
    public void clickOnNone() {
        if (filterComponentAdapter != null) {
            filterComponentAdapter.clickOnFilterComponent(new FilterComponent(), -1, true);
        }
    }

    public void createUI(View view) {
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(false);
            // One span with horizontal orientation gives a single scrolling row.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(true);

            //generate data
            ArrayList<FilterComponent> list = generateFilterComponents(context);

            filterComponentAdapter = new FilterComponentAdapter(context, list);
            filterComponentAdapter.setSelectedId(filterComponentSelectedId);
            recyclerView.setAdapter(filterComponentAdapter);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new list holding the same elements as the shared static list, so the adapter does
     * not hold the shared list itself; a null shared list gives an empty row.
     */
    public ArrayList<FilterComponent> generateFilterComponents(Context context) {
        ArrayList<FilterComponent> list = new ArrayList<>();
        if (MyApplication.playgroundFilters != null) {
            list.addAll(MyApplication.playgroundFilters);
        }

        return list;
    }

    /**
     * Returns the id given to the setter; taps change only the adapter's selectedId, not this
     * field.
     */
    public int getFilterComponentSelectedId() {
        return filterComponentSelectedId;
    }

    public static FiltersTabFragment newInstance() {
        return new FiltersTabFragment();
    }

    public static FiltersTabFragmentListener getFiltersTabFragmentListener(FiltersTabFragment filtersTabFragment) {
        return filtersTabFragment.filtersTabFragmentListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.item_looks_tab, container, false);
        Bundle bundle = this.getArguments();
        context = container.getContext();
        createUI(view);
        return view;
    }

    /**
     * Affects the initial highlight only if called before the view is created, since createUI
     * reads this field once.
     */
    public FiltersTabFragment setFilterComponentSelectedId(int id) {
        this.filterComponentSelectedId = id;
        return this;
    }

    public FiltersTabFragment setFiltersTabFragmentListener(FiltersTabFragmentListener filtersTabFragmentListener) {
        this.filtersTabFragmentListener = filtersTabFragmentListener;
        return this;
    }

    //listeners
    public interface FiltersTabFragmentListener {
        void clickOnFilterComponent(FilterComponent filterComponent, boolean fromBigPreviewGLRecord);
    }

    /**
     * lastClickTime is shared by every row, so the 500 ms debounce applies across the whole list,
     * not per row.
     */
    public class FilterComponentAdapter extends RecyclerView.Adapter<FilterComponentAdapter.ViewHolder> {
        private Context context;
        private Resources resources;
        private ArrayList<FilterComponent> data;
        private long lastClickTime = 0;
        private int selectedId = -1;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public RelativeLayout row;
            public View selectedLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                this.row = itemView.findViewById(R.id.row);
                this.image = itemView.findViewById(R.id.image);
                this.selectedLayout = itemView.findViewById(R.id.selectedLayout);
            }
        }

        public FilterComponentAdapter(Context context, ArrayList<FilterComponent> data) {
            this.context = context;
            this.data = data;
            this.resources = context.getResources();
        }

        @Override
        public int getItemCount() {
            if (data == null || data.size() <= 0) {
                return 0;
            } else {
                return data.size();
            }
        }

        @Override
        public FiltersTabFragment.FilterComponentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_component, parent, false);
            FiltersTabFragment.FilterComponentAdapter.ViewHolder vh = new FiltersTabFragment.FilterComponentAdapter.ViewHolder(convertView);

            return vh;
        }

        @Override
        public void onBindViewHolder(FiltersTabFragment.FilterComponentAdapter.ViewHolder holder, int position) {
            // The holder's own position is read and captured for the click listener.
            final int localPosition = holder.getAbsoluteAdapterPosition();
            final FilterComponent filterComponent = data.get(localPosition);

            final FilterComponent filterComponentLocal;
            // A null entry becomes a blank FilterComponent for click and selection handling, while
            // the icon lookup below still uses the raw entry.
            if (filterComponent != null) {
                filterComponentLocal = filterComponent;
            } else {
                filterComponentLocal = new FilterComponent();
            }

            //click
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final long nowTime = System.currentTimeMillis();
                    // Example: a tap 300 ms after an accepted tap is ignored, since 300 is not
                    // above 500. A tap on the already selected row still resets lastClickTime but
                    // does nothing else.
                    if (nowTime - lastClickTime > 500L) {
                        lastClickTime = nowTime;
                        if (filterComponentLocal.getId() != selectedId) {
                            clickOnFilterComponent(filterComponentLocal, localPosition, false);
                        }
                    }
                }
            });

            //setBackground
            int imageResourceId = R.drawable.ic_f_amaro;
            try {
                // The name is "ic_f_" plus the lower-cased filter name, e.g. "Amaro" gives
                // ic_f_amaro. getIdentifier returns 0 when no drawable has that name; if the
                // lookup throws, the ic_f_amaro default stays.
                imageResourceId = context.getResources().getIdentifier("ic_f_" + filterComponent.getName().toLowerCase(Locale.US), "drawable", context.getPackageName());
            } catch (Exception e) {
            }
            holder.image.setBackgroundResource(imageResourceId);

            // INVISIBLE, unlike GONE, keeps the overlay's space, so row size does not change with
            // selection.
            if (filterComponentLocal.getId() == selectedId) {
                holder.selectedLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectedLayout.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * A null component is ignored. The id is stored before notifyDataSetChanged so every
         * rebound row compares against it; only then is the listener told, with the flag passed
         * through.
         */
        public void clickOnFilterComponent(FilterComponent filterComponent, int localPosition, boolean fromBigPFilterGLRecord) {
            Log.d("filter_log", "click on filter1");
            if (filterComponent != null) {
                setSelectedId(filterComponent.getId());
                notifyDataSetChanged();

                if (filtersTabFragmentListener != null) {
                    filtersTabFragmentListener.clickOnFilterComponent(filterComponent, fromBigPFilterGLRecord);
                }
            }
        }

        public void setSelectedId(int selectedId) {
            this.selectedId = selectedId;
        }
    }

}
