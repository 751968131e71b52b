package com.telrevo.karaoke.billing;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class VipFeaturePageTransformer implements ViewPager2.PageTransformer {
    private Context context;
    private Resources resources;

    public VipFeaturePageTransformer(Context context2) {
        this.context = context2;
        this.resources = context2.getResources();
    }

    /**
     * Ignores the offset f, so every page is drawn at 95% size on both axes while scrolling.
     */
    public void transformPage(View view, float f) {
        view.setScaleY(0.95f);
        view.setScaleX(0.95f);
    }
}
