package com.telrevo.karaoke.playground;

import com.google.gson.Gson;

/**
 * A colour filter of the camera, read with Gson from looks.json ("Filters" / "Android": icon,
 * name). nameInEnglish keeps the name the filter is applied by; id -1 is "no filter".
 */
public class FilterComponent {

    private int id = -1;
    private String icon = null;
    private String name = null;
    private String nameInEnglish = null;

    public FilterComponent() {
    }

    public FilterComponent(int id, String icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNameInEnglish() {
        return nameInEnglish;
    }

    public FilterComponent setNameInEnglish(String nameInEnglish) {
        this.nameInEnglish = nameInEnglish;
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
