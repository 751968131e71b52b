/*
 * Models one processing function inside a preset: a name, the stem it applies to, a map of its
 * controllers, a dialog flag, and a priority used for sorting. Gson fills it from JSON, isOK
 * checks it, and compareTo orders it.
 */
package com.telrevo.karaoke.editor;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;

public class Function implements Comparable<Function> {

    public static final int STEM_RECORD = 0;
    public static final int STEM_BG = 1;
    public static final int STEM_RECORD_BG = 2;

    private String name;
    /**
     * Holds one of the STEM_ codes. The constructor's -1 matches none of them and stays when the
     * JSON omits stem, because Gson keeps field values set by a no-argument constructor.
     */
    private int stem;
    private LinkedHashMap<String, Controller> controllers;
    private boolean expandDialog;
    private int priority;

    public Function() {
        name = null;
        stem = -1;
        controllers = null;
        expandDialog = false;
        priority = -1; //none
    }

    /**
     * Sorts high priority first. A function with priority 3 compared with one of priority 1 gives
     * 1 - 3 = -2, so it comes first; equal priorities give 0.
     */
    @Override
    public int compareTo(Function b) {
        //Desc (high to low):
        return (b.getPriority() - this.priority);
    }

    /**
     * A function without a name, or with no controllers, is rejected even if stem and priority are
     * set.
     */
    public static boolean isOK(Function obj) {
        return obj != null && Utilities.isNotEmpty(obj.getName()) && obj.getControllers() != null && !obj.getControllers().isEmpty();
    }

    public static Function toObject(String json) {
        Function obj = null;
        try {
            if (Utilities.isNotEmpty(json)) {
                obj = new Gson().fromJson(json, Function.class);
            }
        } catch (Exception ignored) {
        }
        return obj;
    }

    public LinkedHashMap<String, Controller> getControllers() {
        return controllers;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public int getStem() {
        return stem;
    }

    public boolean isExpandDialog() {
        return expandDialog;
    }

    public Function setControllers(LinkedHashMap<String, Controller> controllers) {
        this.controllers = controllers;
        return this;
    }

    public Function setExpandDialog(boolean expandDialog) {
        this.expandDialog = expandDialog;
        return this;
    }

    public Function setName(String name) {
        this.name = name;
        return this;
    }

    public Function setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public Function setStem(int stem) {
        this.stem = stem;
        return this;
    }

    @Override
    public String toString() {
        try {
            Gson gson = new GsonBuilder().create();
            return gson.toJson(this, Function.class);
        } catch (Exception exception) {
            return null;
        }
    }
}
