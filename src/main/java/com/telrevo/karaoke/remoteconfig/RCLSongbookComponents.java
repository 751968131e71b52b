/*
 * Holds a row id and a tab id, both -1 by default, each read by a getter and set by a chainable
 * setter.
 */
package com.telrevo.karaoke.remoteconfig;

public class RCLSongbookComponents {

    private int rowId = -1;
    private int tabId = -1;

    public int getRowId() {
        return rowId;
    }

    public int getTabId() {
        return tabId;
    }

    public RCLSongbookComponents setRowId(int rowId) {
        this.rowId = rowId;
        return this;
    }

    public RCLSongbookComponents setTabId(int tabId) {
        this.tabId = tabId;
        return this;
    }
}
