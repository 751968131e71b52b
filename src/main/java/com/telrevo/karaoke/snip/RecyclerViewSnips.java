/*
 * Plugs into layouts as a RecyclerView under its own type. Each of the three constructors ends in
 * init, which does nothing, and onDraw only calls the parent, so the view draws and behaves like a
 * plain RecyclerView.
 */
package com.telrevo.karaoke.snip;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSnips extends RecyclerView {

    public RecyclerViewSnips(@NonNull Context context) {
        super(context);
        init();
    }

    public RecyclerViewSnips(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewSnips(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    public void onDraw(@NonNull Canvas c) {
        super.onDraw(c);
    }
}
