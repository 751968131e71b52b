package com.telrevo.karaoke.billing;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class VipFeaturePageTransformer implements ViewPager2.PageTransformer {
    private Context context;
    private Resources resources;

    public VipFeaturePageTransformer(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    /**
     * Ignores the offset position, so every page is drawn at 95% size on both axes while scrolling.
     */
    public void transformPage(View view, float position) {
        view.setScaleY(0.95f);
        view.setScaleX(0.95f);
    }
}
