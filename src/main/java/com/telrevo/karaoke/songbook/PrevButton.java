/*
 * Mutable holder for a Button, starting null, and an Integer, starting 0.
 */
package com.telrevo.karaoke.songbook;

import android.widget.Button;

public class PrevButton {
    public Button prev = null;
    public Integer prevDrawableInteger = 0;
}
