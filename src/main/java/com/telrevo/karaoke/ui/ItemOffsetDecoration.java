/*
 * Spaces RecyclerView items by half the offset on each side. It pads the list's left and right by
 * one and a half times the offset and its bottom by a fixed value, so edge items get wider
 * margins.
 */
package com.telrevo.karaoke.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;
    private int halfMItemOffset;
    private int padding;

    public ItemOffsetDecoration(int itemOffset, int padding) {
        mItemOffset = itemOffset;
        // Integer division, so an odd offset such as 21 gives 10 per side.
        halfMItemOffset = mItemOffset / 2;
        this.padding = padding;
    }

    public ItemOffsetDecoration(Context context, int itemOffsetId, int paddingId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId), context.getResources().getDimensionPixelSize(paddingId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Neighbours end up a full offset apart, for example 20 px made of 10 from each item.
        outRect.set(halfMItemOffset, 0, halfMItemOffset, 0);

        // With offset 20, edge items sit 30 px of padding plus their own 10 px from the list's
        // edge; disabling clipping lets items scroll through that padding.
        parent.setPadding((int)(mItemOffset*1.5), 0, (int)(mItemOffset*1.5), padding);
        parent.setClipToPadding(false);
    }

}
