/*
 * Shrinks and fades pages by their offset from the centre: at offset 0 a page is full size, and at
 * offset ±1 it is 90% size with alpha 0.25, since alpha is (1 - |offset|) + 0.25.
 */
package com.telrevo.karaoke.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class TutorialPageTransformer implements ViewPager2.PageTransformer {
    private Context context;
    private Resources resources;

    public TutorialPageTransformer(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setScaleY(1f - Math.abs(position) * 0.1f);
        page.setScaleX(1f - Math.abs(position) * 0.1f);
        page.setAlpha((1f - Math.abs(position)) + 0.25f);
    }
}
