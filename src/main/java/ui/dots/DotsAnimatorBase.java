/*
 * Turns a scroll position into a from/to page pair with a fractional progress for onProgress. When
 * the pair jumps past pages since the last call, it calls moveDot to catch up. A value of -1 in
 * both fields means there has been no call yet.
 */
package ui.dots;

public abstract class DotsAnimatorBase {

    public abstract int getCount();

    public int lastPosition = -1;

    public int selectedPosition = -1;

    public abstract void onProgress(float progress, int from, int to);

    public abstract void moveDot();

    public final void onScrolled(float position, int offset) {
        float updatedPosition = (float) offset + position;
        float lastPosition = getCount() - 1;
        // Keep the position just below the last page so that a next page always exists.
        if (updatedPosition == lastPosition) {
            updatedPosition -= 0.0001f;
        }
        // E.g. with 4 pages, offset 1 and position 0.5 give 1.5, which yields from 1, to 2,
        // progress 0.5.
        int from = (int) updatedPosition;
        int to = from + 1;
        if (!(to > lastPosition) && from >= 0) {
            onProgress(updatedPosition % ((float) 1), from, to);
            if (this.lastPosition != -1) {
                if (from > this.lastPosition) {
                    // Called once per skipped page, e.g. a last position of 0 and from of 2 gives
                    // two calls.
                    for (int i = this.lastPosition; i < from; i++) {
                        moveDot();
                    }

                }
                if (to < this.selectedPosition) {
                    moveDot();
                    for (int i = to + 1; i <= this.selectedPosition; i++) {
                        moveDot();
                    }
                }
            }
            this.lastPosition = from;
            this.selectedPosition = to;
        }
    }
}
