package com.telrevo.karaoke.songbook;

import h.h.c.y.e_2;

/**
 * Mutable holder so one object can be passed around and its mLastDoc updated in place; starts
 * null.
 */
public class MyDocumentSnapshot {
    public e_2 mLastDoc = null;
}
