package vn.nms.dynamic_seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for DynamicSeekBarView (library not served): the code only binds it, so a plain
 * SeekBar does.
 */
public class DynamicSeekBarView extends SeekBar {

    public DynamicSeekBarView(Context context) {
        super(context);
    }

    public DynamicSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
