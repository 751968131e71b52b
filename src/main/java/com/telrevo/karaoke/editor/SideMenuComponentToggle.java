/*
 * Holds the display settings for one side-menu toggle: a camera state, whether it may toggle, its
 * current toggle state, and a drawable resource id and text for each of the on, off and middle
 * states. Every setter returns the same instance, so a toggle can be built in one chained
 * expression. Ints start at -1 and texts at null until a setter is called.
 */
package com.telrevo.karaoke.editor;

public class SideMenuComponentToggle {
    private int cameraState = -1;
    /**
     * Both flags start true, so a toggle built without setCanToggle or setToggle can toggle and is
     * in its on state.
     */
    private boolean canToggle = true;
    private boolean isToggle = true;
    private int onResource = -1;
    private int offResource = -1;
    private int middleResource = -1;
    private String onText = null;
    private String offText = null;
    private String middleText = null;

    public int getCameraState() {
        return cameraState;
    }

    public int getMiddleResource() {
        return middleResource;
    }

    public String getMiddleText() {
        return middleText;
    }

    public int getOffResource() {
        return offResource;
    }

    public String getOffText() {
        return offText;
    }

    public int getOnResource() {
        return onResource;
    }

    public String getOnText() {
        return onText;
    }

    /**
     * Returns isToggle; the getter has no "is" prefix while the flag for canToggle uses
     * isCanToggle.
     */
    public boolean getToggle() {
        return isToggle;
    }

    public boolean isCanToggle() {
        return canToggle;
    }

    /**
     * Returns this rather than void so that calls chain, for example new
     * SideMenuComponentToggle().setOnResource(a).setOffResource(b).setToggle(false).
     */
    public SideMenuComponentToggle setCameraState(int cameraState) {
        this.cameraState = cameraState;
        return this;
    }

    public SideMenuComponentToggle setCanToggle(boolean canToggle) {
        this.canToggle = canToggle;
        return this;
    }

    public SideMenuComponentToggle setMiddleResource(int middleResource) {
        this.middleResource = middleResource;
        return this;
    }

    public SideMenuComponentToggle setMiddleText(String middleText) {
        this.middleText = middleText;
        return this;
    }

    public SideMenuComponentToggle setOffResource(int offResource) {
        this.offResource = offResource;
        return this;
    }

    public SideMenuComponentToggle setOffText(String offText) {
        this.offText = offText;
        return this;
    }

    public SideMenuComponentToggle setOnResource(int onResource) {
        this.onResource = onResource;
        return this;
    }

    public SideMenuComponentToggle setOnText(String onText) {
        this.onText = onText;
        return this;
    }

    public SideMenuComponentToggle setToggle(boolean toggle) {
        this.isToggle = toggle;
        return this;
    }

}
