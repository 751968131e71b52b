/*
 * Pairs an OverlayComponent with its position in a list, where index -1 marks an unset position.
 * isOK accepts a pair only when it is non-null, its index is not -1, and its component passes
 * OverlayComponent.isOK. The setters return this for chaining.
 */
package com.telrevo.karaoke.playground;

public class OverlayComponentIndex {
    private int index = -1;
    private OverlayComponent overlayComponent = null;

    public static boolean isOK(OverlayComponentIndex overlayComponentIndex) {
        if (overlayComponentIndex == null || overlayComponentIndex.getIndex() == -1 || !OverlayComponent.isOK(overlayComponentIndex.getOverlayComponent())) {
            return false;
        } else {
            return true;
        }
    }

    public int getIndex() {
        return index;
    }

    public OverlayComponent getOverlayComponent() {
        return overlayComponent;
    }

    public OverlayComponentIndex setIndex(int index) {
        this.index = index;
        return this;
    }

    public OverlayComponentIndex setOverlayComponent(OverlayComponent overlayComponent) {
        this.overlayComponent = overlayComponent;
        return this;
    }
}
