/*
 * Mutable holder for an audio-only view's title, subtitle, headphones flag and title-image
 * visibility, set by a constructor or setters and read back through getters.
 */
package com.telrevo.karaoke.audio_only;

import android.view.View;

public class AudioOnlyInfoConfig {

    private String title ;
    private String subTitle ;
    /**
     * Holds an Android View visibility constant (VISIBLE, INVISIBLE or GONE) rather than a
     * boolean.
     */
    private int showTitleImageVisibility;
    private boolean useHeadphones;

    /**
     * Defaults: empty strings, no headphones, and the title image INVISIBLE, so it still takes
     * layout space.
     */
    public AudioOnlyInfoConfig() {
        this.title = "";
        this.subTitle = "";
        this.useHeadphones = false;
        this.showTitleImageVisibility = View.INVISIBLE;
    }

    public AudioOnlyInfoConfig(String title, String subTitle, boolean useHeadphones, int showTitleImageVisibility) {
        this.title = title;
        this.subTitle = subTitle;
        this.useHeadphones = useHeadphones;
        this.showTitleImageVisibility = showTitleImageVisibility;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the visibility int despite the is prefix; it can be passed straight to
     * View.setVisibility.
     */
    public int isShowTitleImageVisibility() {
        return showTitleImageVisibility;
    }

    public boolean isUseHeadphones() {
        return useHeadphones;
    }

    public void setShowTitleImageVisibility(int showTitleImageVisibility) {
        this.showTitleImageVisibility = showTitleImageVisibility;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseHeadphones(boolean useHeadphones) {
        this.useHeadphones = useHeadphones;
    }
}
