/*
 * Models one editor menu: a named group of presets keyed by string, with the preset currently
 * selected and a place in the side menu. Gson fills it from JSON, isOK rejects a menu without an
 * id, a name or presets, and toString turns it back into JSON, returning null on failure.
 */
package com.telrevo.karaoke.editor;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;

public class Menu {
    /**
     * EditorUtilities.getFunctionPriority matches this case-insensitively against the MenuType
     * codes, and only after isOK has accepted the menu.
     */
    private String id;
    private String name;
    private String icon;
    private LinkedHashMap<String, Preset> presets;
    /**
     * Kept apart from presets as a key string. isOK does not look at it, so a menu passes
     * validation while it is null.
     */
    private String selectedPresetId;
    private int sideMenuPosition;

    public Menu() {
        id = null;
        name = null;
        icon = null;
        presets = null;
        selectedPresetId = null;
        // The -1 stays when the JSON omits sideMenuPosition, because Gson keeps values set by this
        // no-argument constructor.
        sideMenuPosition = -1;
    }

    public static boolean isOK(Menu obj) {
        return obj != null && Utilities.isNotEmpty(obj.getId()) && Utilities.isNotEmpty(obj.getName()) && obj.getPresets() != null && !obj.getPresets().isEmpty();
    }

    public static Menu toObject(String json) {
        Menu obj = null;
        try {
            if (Utilities.isNotEmpty(json)) {
                obj = new Gson().fromJson(json, Menu.class);
            }
        } catch (Exception ignored) {
        }
        return obj;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LinkedHashMap<String, Preset> getPresets() {
        return presets;
    }

    public String getSelectedPresetId() {
        return selectedPresetId;
    }

    public int getSideMenuPosition() {
        return sideMenuPosition;
    }

    public Menu setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public Menu setId(String id) {
        this.id = id;
        return this;
    }

    public Menu setName(String name) {
        this.name = name;
        return this;
    }

    public Menu setPresets(LinkedHashMap<String, Preset> presets) {
        this.presets = presets;
        return this;
    }

    public Menu setSelectedPresetId(String selectedPresetId) {
        this.selectedPresetId = selectedPresetId;
        return this;
    }

    public Menu setSideMenuPosition(int sideMenuPosition) {
        this.sideMenuPosition = sideMenuPosition;
        return this;
    }

    @Override
    public String toString() {
        try {
            Gson gson = new GsonBuilder().create();
            return gson.toJson(this, Menu.class);
        } catch (Exception exception) {
            return null;
        }
    }
}
