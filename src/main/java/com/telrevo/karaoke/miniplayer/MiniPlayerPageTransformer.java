/*
 * Scales each ViewPager2 page down and fades in its stroke view as the page moves away from the
 * center.
 */
package com.telrevo.karaoke.miniplayer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.telrevo.karaoke.R;

public class MiniPlayerPageTransformer implements ViewPager2.PageTransformer {

    private Context context = null;
    private Resources resources = null;

    public MiniPlayerPageTransformer(Context context) {
        this.context = context;
        resources = context.getResources();
    }

    @Override
    public void transformPage(View page, float position) {
        View vStroke = page.findViewById(R.id.stroke);
        // Within one page of center, both scales are 1 - 0.25|position| and the stroke alpha is
        // |position|, so at 0.5 the page is 0.875 size with alpha 0.5. Pages further out stay at
        // 0.75 with a full stroke.
        boolean inRange = position >= -1 && position <= 1;
        if (inRange) {
            page.setScaleY(1 - 0.25f * Math.abs(position));
            page.setScaleX(1 - 0.25f * Math.abs(position));
            vStroke.setAlpha(Math.abs(position));
        } else {
            page.setScaleY(0.75f);
            page.setScaleX(0.75f);
            vStroke.setAlpha(1);
        }
    }
}
