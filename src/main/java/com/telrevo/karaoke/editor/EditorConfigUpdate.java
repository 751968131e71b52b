/*
 * Describes one change made in the editor; it is built with chained setters and serialized to JSON
 * by toString. The type field picks which other fields matter: a selected-preset change, a single
 * controller value, or a reward flag on a preset. isOK checks only the identifying strings each
 * type needs and never looks at value or userEarnedReward.
 */
package com.telrevo.karaoke.editor;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

public class EditorConfigUpdate {
    /**
     * These are the three type codes isOK accepts. Any other int, including the constructor's -1,
     * makes isOK return false.
     */
    public static final int TYPE_PRESET_SELECTED_PRESET_ID = 1;
    public static final int TYPE_CONTROLLER = 2;
    public static final int TYPE_PRESET_USER_EARNED_REWARD = 3;

    private int type;
    private String menuId;
    private String presetId;
    private String functionName;
    private String controllerName;
    private String selectedPresetId;
    /**
     * Carried only by controller updates. 0f is both the default and a legal value, so it cannot
     * show that no value was set.
     */
    private float value;
    private boolean userEarnedReward;

    public EditorConfigUpdate() {
        type = -1;
        menuId = null;
        presetId = null;
        functionName = null;
        controllerName = null;
        selectedPresetId = null;
        value = 0f;
        userEarnedReward = false;
    }

    /**
     * For example, type 2 with menuId, presetId and functionName set but controllerName null
     * fails. Type 3 needs only menuId and presetId, and type 1 needs only menuId.
     */
    public static boolean isOK(EditorConfigUpdate obj) {
        if (obj == null) {
            return false;
        }
        switch (obj.getType()) {
            case TYPE_PRESET_SELECTED_PRESET_ID:
                return Utilities.isNotEmpty(obj.getMenuId());
            case TYPE_CONTROLLER:
                return Utilities.isNotEmpty(obj.getMenuId()) &&
                        Utilities.isNotEmpty(obj.getPresetId()) &&
                        Utilities.isNotEmpty(obj.getFunctionName()) &&
                        Utilities.isNotEmpty(obj.getControllerName());
            case TYPE_PRESET_USER_EARNED_REWARD:
                return Utilities.isNotEmpty(obj.getMenuId()) &&
                        Utilities.isNotEmpty(obj.getPresetId());
            default:
                return false;
        }
    }

    public String getControllerName() {
        return controllerName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getPresetId() {
        return presetId;
    }

    public String getSelectedPresetId() {
        return selectedPresetId;
    }

    public int getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public boolean isUserEarnedReward() {
        return userEarnedReward;
    }

    /**
     * Every setter returns this, so an update can be built in one expression such as new
     * EditorConfigUpdate().setType(TYPE_CONTROLLER).setMenuId(m).
     */
    public EditorConfigUpdate setControllerName(String controllerName) {
        this.controllerName = controllerName;
        return this;
    }

    public EditorConfigUpdate setFunctionName(String functionName) {
        this.functionName = functionName;
        return this;
    }

    public EditorConfigUpdate setMenuId(String menuId) {
        this.menuId = menuId;
        return this;
    }

    public EditorConfigUpdate setPresetId(String presetId) {
        this.presetId = presetId;
        return this;
    }

    public EditorConfigUpdate setSelectedPresetId(String selectedPresetId) {
        this.selectedPresetId = selectedPresetId;
        return this;
    }

    public EditorConfigUpdate setType(int type) {
        this.type = type;
        return this;
    }

    public EditorConfigUpdate setUserEarnedReward(boolean userEarnedReward) {
        this.userEarnedReward = userEarnedReward;
        return this;
    }

    public EditorConfigUpdate setValue(float value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, and any serialization exception makes the result null
        // rather than a string.
        try {
            Gson gson = new GsonBuilder().create();
            return gson.toJson(this, EditorConfigUpdate.class);
        } catch (Exception exception) {
            return null;
        }
    }
}
