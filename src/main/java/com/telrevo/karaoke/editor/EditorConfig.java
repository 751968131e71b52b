/*
 * Holds the root of the editor configuration, a map of menus keyed by string, which Gson fills
 * from JSON and toString writes back to JSON. toObject gives null for empty text or unparsable
 * JSON, so callers pass its result through isOK, which also rejects a config whose menus are
 * absent or empty.
 */
package com.telrevo.karaoke.editor;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;

public class EditorConfig {

    /**
     * A LinkedHashMap keeps the menus in the order Gson reads them from the JSON.
     */
    private LinkedHashMap<String, Menu> menus;

    public EditorConfig() {
        menus = null;
    }

    public static boolean isOK(EditorConfig obj) {
        return obj != null && obj.getMenus() != null && !obj.getMenus().isEmpty();
    }

    public static EditorConfig toObject(String json) {
        EditorConfig obj = null;
        try {
            if (Utilities.isNotEmpty(json)) {
                obj = new Gson().fromJson(json, EditorConfig.class);
            }
        } catch (Exception ignored) {
        }
        return obj;
    }

    public LinkedHashMap<String, Menu> getMenus() {
        return menus;
    }

    public void setMenus(LinkedHashMap<String, Menu> menus) {
        this.menus = menus;
    }

    @Override
    public String toString() {
        try {
            Gson gson = new GsonBuilder().create();
            return gson.toJson(this, EditorConfig.class);
        } catch (Exception exception) {
            return null;
        }
    }
}
