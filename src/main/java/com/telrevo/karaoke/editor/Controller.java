/*
 * Describes one editor control by name, type, title, range, current value, label format and
 * function name, and converts it to and from JSON with Gson. Float.MIN_VALUE marks min, max and
 * value as unset. isOK rejects a controller whose name or type is empty or whose value was never
 * set.
 */
package com.telrevo.karaoke.editor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrevo.karaoke.Utilities;

public class Controller {

    public static final int TYPE_REGULAR = 1;

    public static final int TYPE_FRACTION = 2;

    public static final int FRACTION_MIN = 0;

    public static final int FRACTION_MAX = 1;

    private String type = null;
    private String title = null;
    private String name = null;
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative, and serves here only
     * as the unset marker.
     */
    private float min = Float.MIN_VALUE;
    private float max = Float.MIN_VALUE;
    private float value = Float.MIN_VALUE;
    /**
     * Chooses how ControllerAdapter formats slider labels; TYPE_FRACTION prints two decimals.
     */
    private int labelFormatterType = TYPE_REGULAR;
    private String functionName = null;

    public static boolean isOK(Controller controller) {
        return controller != null && Utilities.isNotEmpty(controller.getName())
                && Utilities.isNotEmpty(controller.getType())
                && controller.getValue() != Float.MIN_VALUE;
    }

    /**
     * Returns null for an empty string or for JSON that Gson cannot parse. Fields absent from the
     * JSON keep their initial values, so JSON without a value fails isOK.
     */
    public static Controller toObject(String string) {
        Controller controller = null;
        try {
            if (Utilities.isNotEmpty(string)) {
                controller = new Gson().fromJson(string, Controller.class);
            }
        } catch (Exception e) {
        }
        return controller;
    }

    public String getFunctionName() {
        return functionName;
    }

    public int getLabelFormatterType() {
        return labelFormatterType;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public Controller setFunctionName(String functionName) {
        this.functionName = functionName;
        return this;
    }

    public Controller setLabelFormatterType(int labelFormatterType) {
        this.labelFormatterType = labelFormatterType;
        return this;
    }

    public Controller setMax(float max) {
        this.max = max;
        return this;
    }

    public Controller setMin(float min) {
        this.min = min;
        return this;
    }

    public Controller setName(String name) {
        this.name = name;
        return this;
    }

    public Controller setTitle(String title) {
        this.title = title;
        return this;
    }

    public Controller setType(String type) {
        this.type = type;
        return this;
    }

    public Controller setValue(float value) {
        this.value = value;
        return this;
    }

    /**
     * Serializes every field with Gson so that toObject can read it back, and returns null if
     * serialization throws.
     */
    @Override
    public String toString() {
        try {
            return new GsonBuilder()
                    .create()
                    .toJson(this, Controller.class);
        } catch (Exception e) {
            return null;
        }
    }

}
