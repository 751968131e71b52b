/*
 * Exposes the width of the indicator's i view as a float property: K reads its layout width and N
 * writes it back.
 */
package ui.dots;

import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class DotWidthAdapter extends android.support.v4.media.b_2 {

    public final WormDotsIndicator indicator;

    public DotWidthAdapter(WormDotsIndicator indicator) {
        super();
        this.indicator = indicator;
    }

    @Override
    public final float K(Object object) {
        View dot = this.indicator.i;
        return (float) dot.getLayoutParams().width;
    }

    @Override
    public final void N(Object object, float value) {
        View dot = this.indicator.i;
        // Truncates toward zero, e.g. 12.7 becomes 12; requestLayout then applies the new width.
        dot.getLayoutParams().width = (int) value;
        dot = this.indicator.i;
        dot.requestLayout();
    }

}
