/*
 * Holds the settings of one side menu entry, built by chaining setters that each return the same
 * instance. SideMenuAdapter reads the visibility, click action, name, media, dot flags and object
 * when binding a row, and casts object to SideMenuComponentToggle when the click action is
 * CLICK_ACTION_TOGGLE. By default an entry is visible, uses the dialog click action, has no
 * position or type, and has an enabled but hidden dot.
 */
package com.telrevo.karaoke.editor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.objects.Media;

public class SideMenuComponent {

    /**
     * Kinds of entry, stored with setType; the default of -1 matches none of them.
     */
    public static final int TYPE_VIDEO_ON_OFF   = 1;
    public static final int TYPE_VOLUME         = 2;
    public static final int TYPE_DYNAMIC_MENU   = 3;
    public static final int TYPE_SYNC           = 4;
    public static final int TYPE_TRIM           = 5;
    public static final int TYPE_CAMERA_ON_OFF_AU = 6;
    public static final int TYPE_LOOKS = 7;
    public static final int TYPE_BEAUTIFY = 8;
    public static final int TYPE_FILTERS = 9;
    public static final int TYPE_CLEAN = 10;

    /**
     * How a tap on the entry behaves; SideMenuAdapter treats CLICK_ACTION_TOGGLE specially, and
     * every other value moves the highlight.
     */
    public static final int CLICK_ACTION_DIALOG = 1;
    public static final int CLICK_ACTION_TOGGLE = 2;
    public static final int CLICK_ACTION_REGULAR = 3;
    public static final int CLICK_ACTION_STATES = 4;

    /**
     * Compared with View.VISIBLE when binding; any other value hides the row with GONE.
     */
    private int visibility = View.VISIBLE;
    private int position = RecyclerView.NO_POSITION;
    private int type = -1;
    private int clickAction = CLICK_ACTION_DIALOG;
    private String id = null;
    private String name = null;
    /**
     * The dot shows only when this flag and dotVisible are both true; updateDot changes dotVisible
     * only while this flag is true.
     */
    private boolean isDotEnabled = true;
    private boolean dotVisible = false;
    private Media media = null;
    /**
     * Payload for the entry; for toggle entries it must be a SideMenuComponentToggle, which the
     * adapter changes in place and stores back.
     */
    private Object object = null;

    public int getClickAction() {
        return clickAction;
    }
    public String getId() {
        return id;
    }
    public Media getMedia() {
        return media;
    }
    public String getName() {
        return name;
    }
    public Object getObject() {
        return object;
    }
    public int getPosition() {
        return position;
    }
    public int getType() {
        return type;
    }
    public int getVisibility() {
        return visibility;
    }
    public boolean isDotEnabled() {
        return isDotEnabled;
    }
    public boolean isDotVisible() {
        return dotVisible;
    }

    public SideMenuComponent setClickAction(int clickAction) {
        this.clickAction = clickAction;
        return this;
    }
    public SideMenuComponent setDotEnabled(boolean dotEnabled) {
        isDotEnabled = dotEnabled;
        return this;
    }
    public SideMenuComponent setDotVisible(boolean dotVisible) {
        this.dotVisible = dotVisible;
        return this;
    }
    public SideMenuComponent setId(String id) {
        this.id = id;
        return this;
    }
    public SideMenuComponent setMedia(Media media) {
        this.media = media;
        return this;
    }
    public SideMenuComponent setName(String name) {
        this.name = name;
        return this;
    }
    public SideMenuComponent setObject(Object object) {
        this.object = object;
        return this;
    }
    public SideMenuComponent setPosition(int position) {
        this.position = position;
        return this;
    }
    public SideMenuComponent setType(int type) {
        this.type = type;
        return this;
    }
    public SideMenuComponent setVisibility(int visibility) {
        this.visibility = visibility;
        return this;
    }
}
