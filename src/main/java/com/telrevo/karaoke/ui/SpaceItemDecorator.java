/*
 * Sets the spacing around each RecyclerView item from a SpaceItemDecoratorConfig whose values are
 * held in pixels. Every item gets the configured top and bottom space; left and right depend on
 * spanCount and the config type. A spanCount of 1 puts the parent spacing on both sides; otherwise
 * type 1 puts it on the outer side of the first and last adapter items and type 2 on the outer
 * side of the first and last grid columns, with the child spacing everywhere else. A spanCount of
 * zero or less adds no space.
 */
package com.telrevo.karaoke.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.Utilities;

/**
 * Applies space as a decoration to RecyclerView item views.
 */
public class SpaceItemDecorator extends RecyclerView.ItemDecoration {

    /**
     * Held by reference and read on every offset call, so later setter calls affect offsets
     * computed after them.
     */
    private SpaceItemDecoratorConfig spaceItemDecoratorConfig = null;
    private int spanCount = 0;

    public SpaceItemDecorator(Context context, int spanCount, SpaceItemDecoratorConfig spaceItemDecoratorConfig) {
        this.spanCount = spanCount;
        this.spaceItemDecoratorConfig = spaceItemDecoratorConfig;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With no spans, all offsets stay at zero as set by the base ItemDecoration.
        if (spanCount <= 0) {
            return;
        }

        // Adapter position, not column; it can be RecyclerView.NO_POSITION (-1) for a view being
        // removed.
        int position = parent.getChildAdapterPosition(view);

        // Space top and bottom ----------------------------------------------------------------------------------------
        outRect.top = spaceItemDecoratorConfig.getTopSpacingChild();
        outRect.bottom = spaceItemDecoratorConfig.getBottomSpacingChild();

        // Do not process the following if spanCount == 1
        if (spanCount == 1) {
            // A single column gets the parent spacing on both its left and right, whatever the
            // type.
            outRect.right = spaceItemDecoratorConfig.getVerticalSpacingFromParent();
            outRect.left = spaceItemDecoratorConfig.getVerticalSpacingFromParent();
        } else {

            // Types other than 1 and 2 set no left or right offset.
            switch (spaceItemDecoratorConfig.getType()) {
                // A different space outside the view
                case 1:
                    int sizeList = 0;
                    try {
                        // If the adapter cannot be read, sizeList stays 0 and no real position
                        // matches the last-item branch.
                        sizeList = parent.getAdapter().getItemCount();
                    } catch (Exception ignored) {
                    }
                    // Example with 5 items: position 0 gets parent spacing on the left and child
                    // spacing on the right, position 4 the reverse, and positions 1 to 3 child
                    // spacing on both sides; a list of one item takes only the first branch.
                    if (position == 0) {
                        outRect.left = spaceItemDecoratorConfig.getVerticalSpacingFromParent();
                        outRect.right = spaceItemDecoratorConfig.getVerticalSpacingChild();
                    } else if (position == sizeList - 1) {
                        outRect.left = spaceItemDecoratorConfig.getVerticalSpacingChild();
                        outRect.right = spaceItemDecoratorConfig.getVerticalSpacingFromParent();
                    } else {
                        outRect.left = spaceItemDecoratorConfig.getVerticalSpacingChild();
                        outRect.right = spaceItemDecoratorConfig.getVerticalSpacingChild();
                    }
                    break;
                // Same space at edges for grid
                case 2:
                    // Example with spanCount 3: positions 0, 3 and 6 are in the first column, 2
                    // and 5 in the last, and 1 and 4 in the middle; with the defaults,
                    // first-column items get 20dp on the left and 5dp on the right.
                    int column = position % spanCount; // item column
                    if (column == 0) { // first column
                        outRect.left = spaceItemDecoratorConfig.getVerticalSpacingFromParent();
                        outRect.right = spaceItemDecoratorConfig.getVerticalSpacingChild();
                    } else if (column == spanCount - 1) { // last column
                        outRect.left = spaceItemDecoratorConfig.getVerticalSpacingChild();
                        outRect.right = spaceItemDecoratorConfig.getVerticalSpacingFromParent();
                    } else { // middle columns
                        outRect.left = spaceItemDecoratorConfig.getVerticalSpacingChild();
                        outRect.right = spaceItemDecoratorConfig.getVerticalSpacingChild();
                    }
                    break;
            }
        }
    }

    // --------------------------------------------------------------------- //
    // ----------------------- CLASS SPACE ITEM DECORATOR CONFIG ----------- //
    // --------------------------------------------------------------------- //

    public static class SpaceItemDecoratorConfig {

        /**
         * verticalSpacingFromParent and verticalSpacingChild feed the left and right offsets; all
         * four spacings are stored in pixels.
         */
        private int verticalSpacingFromParent = 0;
        private int verticalSpacingChild = 0;
        private int bottomSpacingChild = 0;
        private int topSpacingChild = 0;
        /**
         * Type 2 (grid columns) is the default; type 1 treats the whole list as one row of adapter
         * positions.
         */
        private int type = 2;

        /**
         * Defaults are converted to pixels with the given context.
         */
        public SpaceItemDecoratorConfig(Context context) {
            this.verticalSpacingFromParent = Utilities.dpToPx(context, 20);       // Default value: 20dp
            this.verticalSpacingChild = Utilities.dpToPx(context, 5);       // Default value: 5dp
            this.topSpacingChild = 0;       // Default value: 0dp
            this.bottomSpacingChild = Utilities.dpToPx(context, 10);       // Default value: 10dp
        }

        public int getBottomSpacingChild() {
            return bottomSpacingChild;
        }

        public int getTopSpacingChild() {
            return topSpacingChild;
        }

        public int getType() {
            return type;
        }

        public int getVerticalSpacingChild() {
            return verticalSpacingChild;
        }

        public int getVerticalSpacingFromParent() {
            return verticalSpacingFromParent;
        }

        /**
         * Setters take dp, convert to pixels right away with the given context, and return this
         * for chaining.
         */
        public SpaceItemDecoratorConfig setBottomSpacingChild(Context context, int bottomSpacingChild) {
            this.bottomSpacingChild = Utilities.dpToPx(context, bottomSpacingChild);

            return this;
        }

        public SpaceItemDecoratorConfig setTopSpacingChild(Context context, int topSpacingChild) {
            this.topSpacingChild = Utilities.dpToPx(context, topSpacingChild);

            return this;
        }

        public SpaceItemDecoratorConfig setType(int type) {
            this.type = type;

            return this;
        }

        public SpaceItemDecoratorConfig setVerticalSpacingChild(Context context, int verticalSpacingChild) {
            this.verticalSpacingChild = Utilities.dpToPx(context, verticalSpacingChild);

            return this;
        }

        public SpaceItemDecoratorConfig setVerticalSpacingFromParent(Context context, int verticalSpacingFromParent) {
            this.verticalSpacingFromParent = Utilities.dpToPx(context, verticalSpacingFromParent);

            return this;
        }
    }
}
