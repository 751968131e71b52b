/*
 * Describes one slider inside a playground component: a key, on and off icons, a name, a colour
 * code and a progress level. It is written and read as a Parcel so it can travel inside
 * PlaygroundComponent's slider list, and its setters return this for chaining.
 */
package com.telrevo.karaoke.playground;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrevo.karaoke.Utilities;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SliderComponent implements Parcelable {

    public static final int MIN_PROGRESS = 0;
    // A new slider starts at 100 rather than at the minimum. The range reaches 150, above
    // PlaygroundComponent's 100, and setProgress stores its argument without checking it against
    // either bound.
    public static final int DEFAULT_PROGRESS = 100;
    public static final int MAX_PROGRESS = 150;

    private String key = null;
    private String iconOn = null;
    private String iconOff = null;
    private String name = null;
    private String color = null;
    private int progress = DEFAULT_PROGRESS;

    public SliderComponent() {
    }

    // Reads in the same order writeToParcel writes, key first and progress last; the two must
    // change together.
    public SliderComponent(Parcel in) {
        key = in.readString();
        iconOn = in.readString();
        iconOff = in.readString();
        name = in.readString();
        color = in.readString();
        progress = in.readInt();
    }

    // Validity depends only on the key passing Utilities.isNotEmpty; the icons, name and colour
    // may be null.
    public static boolean isOK(SliderComponent component) {
        return component != null && Utilities.isNotEmpty(component.getKey());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(iconOn);
        dest.writeString(iconOff);
        dest.writeString(name);
        dest.writeString(color);
        dest.writeInt(progress);
    }

    public static final Creator<SliderComponent> CREATOR = new Creator<SliderComponent>() {
        @Override
        public SliderComponent createFromParcel(Parcel in) {
            return new SliderComponent(in);
        }

        @Override
        public SliderComponent[] newArray(int size) {
            return new SliderComponent[size];
        }
    };

    /* Getters */
    public String getKey() {
        return key;
    }

    public String getIconOn() {
        return iconOn;
    }

    public String getIconOff() {
        return iconOff;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public int getProgress() {
        return progress;
    }

    /* Setters */
    public SliderComponent setKey(String key) {
        this.key = key;

        return this;
    }

    public SliderComponent setIconOn(String iconOn) {
        this.iconOn = iconOn;

        return this;
    }

    public SliderComponent setIconOff(String iconOff) {
        this.iconOff = iconOff;

        return this;
    }

    public SliderComponent setName(String name) {
        this.name = name;

        return this;
    }

    public SliderComponent setColor(String color) {
        this.color = color;

        return this;
    }

    public SliderComponent setProgress(int progress) {
        this.progress = progress;

        return this;
    }

}
