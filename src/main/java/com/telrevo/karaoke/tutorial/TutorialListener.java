/*
 * Callback the tutorial dialog invokes when the user taps skip.
 */
package com.telrevo.karaoke.tutorial;

public interface TutorialListener {
    public void onSkipClicked();
}
