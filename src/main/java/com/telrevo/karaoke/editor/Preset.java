/*
 * Models one preset within a menu: a named set of processing functions keyed by string, plus an
 * icon, access and display flags, and the id of the menu it belongs to. Gson fills it from JSON,
 * isOK requires an id, a name and at least one function, and toString serializes it back or
 * returns null.
 */
package com.telrevo.karaoke.editor;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;

public class Preset {
    private String id;
    private String name;
    private String icon;
    /**
     * vip and visible are ints, not booleans. Their defaults of 0 and 1 stay when the JSON omits
     * them, because Gson keeps values set by the no-argument constructor.
     */
    private int vip;
    private int visible;
    private LinkedHashMap<String, Function> functions;
    private boolean expandDialog;
    private boolean userEarnedReward;
    /**
     * isOK does not check this field, so a preset can pass validation without its menu id.
     */
    private String menuId;

    public Preset() {
        id = null;
        name = null;
        icon = null;
        vip = 0;
        visible = 1;
        functions = null;
        expandDialog = false;
        userEarnedReward = false;
        menuId = null;
    }

    /**
     * For example, a preset with an id and a name fails if its functions map is empty or null.
     */
    public static boolean isOK(Preset obj) {
        return obj != null && Utilities.isNotEmpty(obj.getId()) && Utilities.isNotEmpty(obj.getName()) && obj.getFunctions() != null && !obj.getFunctions().isEmpty();
    }

    public static Preset toObject(String json) {
        Preset obj = null;
        try {
            if (Utilities.isNotEmpty(json)) {
                obj = new Gson().fromJson(json, Preset.class);
            }
        } catch (Exception ignored) {
        }
        return obj;
    }

    public LinkedHashMap<String, Function> getFunctions() {
        return functions;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    public int getVip() {
        return vip;
    }

    public int getVisible() {
        return visible;
    }

    public boolean isExpandDialog() {
        return expandDialog;
    }

    public boolean isUserEarnedReward() {
        return userEarnedReward;
    }

    public void setExpandDialog(boolean expandDialog) {
        this.expandDialog = expandDialog;
    }

    public void setFunctions(LinkedHashMap<String, Function> functions) {
        this.functions = functions;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Only setMenuId and setUserEarnedReward return this for chaining; the other setters return
     * void.
     */
    public Preset setMenuId(String menuId) {
        this.menuId = menuId;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Preset setUserEarnedReward(boolean userEarnedReward) {
        this.userEarnedReward = userEarnedReward;
        return this;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        try {
            Gson gson = new GsonBuilder().create();
            return gson.toJson(this, Preset.class);
        } catch (Exception exception) {
            return null;
        }
    }
}
