/*
 * Click handler for one dot that asks the indicator's pager to go to that dot's position.
 */
package ui.dots;

import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import ui.dots.b_2;

public final class DotClickListener implements View.OnClickListener {

    public final WormDotsIndicator indicator;
    public final int position;

    public DotClickListener(WormDotsIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.indicator.getDotsClickable()) {
            b_2.a_2 pager = this.indicator.getPager();
            // A missing pager counts as zero pages, so the click is dropped; with 3 pages,
            // position 3 is ignored as well.
            if (this.position < (pager != null ? pager.getCount() : 0)) {
                b_2.a_2 currentPager = this.indicator.getPager();
                currentPager.c(this.position);
            }
        }
    }

}
