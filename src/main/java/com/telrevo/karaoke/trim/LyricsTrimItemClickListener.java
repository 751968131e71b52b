/*
 * Watches every touch that reaches the RecyclerView without ever consuming it, so scrolling and
 * row clicks keep working. On down and move events it finds the row under the finger and reports
 * that row's adapter position twice, first as the touch state and then as a drag target. Lifting
 * the finger or cancelling resets the touch state to -1. The listener may be null, in which case
 * events are observed but nothing is reported.
 */
package com.telrevo.karaoke.trim;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LyricsTrimItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnLyricsTrimItemClickListener {

        void onLineDrag(int position);

        void setTouchStateByPosition(int position);
    }

    private OnLyricsTrimItemClickListener listener;

    public LyricsTrimItemClickListener(OnLyricsTrimItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Lifting the finger or a cancelled gesture clears the touch state with -1 and reports no drag.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            if (listener != null) {
                listener.setTouchStateByPosition(-1);
            }
            return false;
        }
        // Returns null over empty space, and then nothing is reported, so the previous touch state
        // stays.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            if (listener != null) {
                // The same position goes to both callbacks, touch state first and drag second.
                listener.setTouchStateByPosition(rv.getChildAdapterPosition(child));
                listener.onLineDrag(rv.getChildAdapterPosition(child));
            }
        }
        // Returning false means the RecyclerView never routes the gesture to onTouchEvent below,
        // which is why that method is empty.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
