/*
 * Compound view that shows one instrument's name beside a progress bar, both inflated from its own
 * layout into this ConstraintLayout. The attribute-taking constructor wires the two child views
 * and applies the styled attributes, while the one-argument constructor inflates nothing.
 * setInstrumentProgress then scales a fractional value into the bar's integer progress.
 */
package com.telrevo.karaoke.songbook;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrevo.karaoke.R;

public class InstrumentalProgressBarView extends ConstraintLayout {

    private ProgressBar mProgressBar;
    private TextView mInstrumentName;

    public InstrumentalProgressBarView(Context context) {
        super(context);
    }

    /**
     * Inflates the child layout into this view, then reads the styled attributes. Any Exception or
     * OutOfMemoryError thrown on the way is swallowed, so the view can be left with null child
     * fields.
     */
    public InstrumentalProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            ViewGroup.inflate(getContext(), R.layout.instrumental_progress_bar_view, this);
            mProgressBar = findViewById(R.id.progress_bar_vocal);
            mInstrumentName = findViewById(R.id.text_view_instrument);
            // Load attributes
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InstrumentalProgressBarView, 0, 0);
            try {
                // Attribute index 1 is read as a resource id, with -1 as the "not set" marker;
                // only a real id replaces the bar's progress drawable. Index 0 is read as the text
                // shown as the instrument name.
                int layer_id = a.getResourceId(1, -1);
                if (layer_id != -1) {
                    Drawable progressDrawable = AppCompatResources.getDrawable(getContext(), layer_id);
                    mProgressBar.setProgressDrawable(progressDrawable);
                }
                mInstrumentName.setText(a.getString(0));
            } finally {
                a.recycle();
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * The caller's progress is doubled and then multiplied by 100, and the cast truncates toward
     * zero: 0.25 becomes 50 and 0.333 becomes 66. The null check matters because the one-argument
     * constructor never assigns the bar.
     */
    public void setInstrumentProgress(double progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress((int) (progress * 2 * 100));
        }
    }
}
