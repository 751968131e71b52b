/*
 * Lists language names in a RecyclerView and lets the user toggle each in or out of a picked set
 * held in ids. ids starts as a copy of the picked list passed in, so toggling leaves that list as
 * it was; the result is read from the public ids field. Each bind sets the row's label and its
 * selected or unselected look from ids. It also installs a click listener that flips membership
 * and restyles the row at once. The MyClickListener field is static, so all instances share it.
 */
package com.telrevo.karaoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.databinding.ViewLanguageRowBinding;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so setOnItemClickListener on any adapter replaces it for every instance.
     */
    private static MyClickListener myClickListener;
    private List<String> mArrayList;
    /**
     * Stored as passed and may be null; toggles change ids only, never this list.
     */
    public ArrayList<String> mArrayListPickedLanguages;
    private Context mContext;
    /**
     * Working set of picked names, compared with equals.
     */
    public ArrayList<String> ids = new ArrayList<>();

    public interface MyClickListener {
        void onItemClick(int i, View view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewLanguageRowBinding binding;

        public ItemViewHolder(ViewLanguageRowBinding b) {
            super(b.getRoot());
            this.binding = b;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound to an item, so the listener can receive -1.
            LanguageAdapter.getClickListener().onItemClick(getAdapterPosition(), v);
        }
    }

    public LanguageAdapter(Context cntx, List<String> arrayList, ArrayList<String> mArrayListPickedLanguages) {
        this.mContext = cntx;
        this.mArrayList = arrayList;
        this.mArrayListPickedLanguages = mArrayListPickedLanguages;
        // A null picked list means the adapter starts with nothing selected.
        if (mArrayListPickedLanguages != null) {
            this.ids.addAll(mArrayListPickedLanguages);
        }
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as an ItemViewHolder, so this cast holds.
        bindHolderHorizontal((ItemViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemViewHolder(ViewLanguageRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    // Toggles the language in the picked list and updates its look
    private void bindHolderHorizontal(final ItemViewHolder holder, final int position) {
        // This replaces the listener the ItemViewHolder constructor set on itemView, so taps on a
        // bound row run this toggle rather than MyClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ArrayList.remove(Object) drops only the first match. If the picked list passed
                // in held a name twice, one tap leaves it in ids and the row turns grey while
                // still selected.
                if (LanguageAdapter.this.ids.contains(LanguageAdapter.this.mArrayList.get(position))) {
                    LanguageAdapter.this.ids.remove(LanguageAdapter.this.mArrayList.get(position));
                    holder.binding.txtType.setBackgroundResource(R.drawable.rounded_black_border);
                    holder.binding.txtType.setTextColor(LanguageAdapter.this.mContext.getResources().getColor(R.color.gray));
                    return;
                }
                LanguageAdapter.this.ids.add(LanguageAdapter.this.mArrayList.get(position));
                holder.binding.txtType.setBackground(LanguageAdapter.this.mContext.getResources().getDrawable(R.drawable.rounded_black));
                holder.binding.txtType.setTextColor(LanguageAdapter.this.mContext.getResources().getColor(R.color.white));
            }
        });
        // Both branches set background and colour because rows are recycled and would otherwise
        // keep another item's look. For example, a name in ids shows white on the rounded_black
        // background, and any other shows grey on rounded_black_border.
        holder.binding.txtType.setText((CharSequence) this.mArrayList.get(position));
        if (this.ids.contains(this.mArrayList.get(position))) {
            holder.binding.txtType.setBackground(this.mContext.getResources().getDrawable(R.drawable.rounded_black));
            holder.binding.txtType.setTextColor(this.mContext.getResources().getColor(R.color.white));
        } else {
            holder.binding.txtType.setBackgroundResource(R.drawable.rounded_black_border);
            holder.binding.txtType.setTextColor(this.mContext.getResources().getColor(R.color.gray));
        }
    }

    public int getItemCount() {
        return this.mArrayList.size();
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        // Assigning the static field makes the listener outlive this adapter.
        LanguageAdapter.myClickListener = myClickListener;
    }

    public static MyClickListener getClickListener() {
        return myClickListener;
    }

    /**
     * Static accessors that expose the private context and list of a given adapter.
     */
    public static Context getContext(LanguageAdapter languageAdapter) {
        return languageAdapter.mContext;
    }

    public static List getArrayList(LanguageAdapter languageAdapter) {
        return languageAdapter.mArrayList;
    }
}
