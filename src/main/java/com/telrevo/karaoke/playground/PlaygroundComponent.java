/*
 * Holds one selectable playground item: its identity and metadata strings, category and mixer
 * lists, slider settings, badge fields and per-view state such as download progress, selection and
 * playback. Instances cross Android component boundaries as Parcels, so the Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. The copy constructor gives a
 * fresh view of the same item, keeping its data and resetting the per-view state. Setters return
 * this so an instance can be built by chaining, getBadge derives the badge kind from the badge
 * fields, and toString dumps the whole object as JSON.
 */
package com.telrevo.karaoke.playground;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.songbook.Song;


import java.util.ArrayList;
import java.util.HashSet;

@SuppressWarnings({"unused", "SelfAssignment"})
public class PlaygroundComponent implements Parcelable {

    // Bounds for the progress field; setProgress stores its argument unchanged, so staying within
    // 0..100 is up to the caller.
    public static final int MIN_PROGRESS = 0;
    public static final int MAX_PROGRESS = 100;

    public static final int TAG_MODE_SCREEN_ORIGINAL = 0;

    public static final int ONE_SLIDER_COMPONENT = 1;

    // Values getBadge can return: NONE when no badge fields qualify, MANUAL for a text badge, AUTO
    // for an image badge.
    public static int BADGE_TYPE_NONE = -1;
    public static int BADGE_TYPE_MANUAL = 0;
    public static int BADGE_TYPE_AUTO = 1;

    public static final int DEFAULT_GENRE_VERSION = 1;

    // -1 marks an item with no identity; isOK rejects any component that still holds it.
    private int id = -1;
    private int filter = -1;
    private int dimension = -1;
    private int vip = 0;
    private int genreVersion = DEFAULT_GENRE_VERSION;
    private String midiUrl = null;
    private String midi = null;
    private String name = null;
    private String category = null;
    private String look = null;
    private String game = null;
    private String icon = null;
    private String mixers = null;
    private String thumbnailImage = null;
    private String styleImage = null;
    private String thumbnailAnimation = null;
    private String audioOnlyLoop = null;
    // The list form of the categories travels through the Parcel; the HashSet below does not, so
    // an instance rebuilt from a Parcel keeps an empty set.
    private ArrayList<String> categoriesArrayList = new ArrayList<>();
    private HashSet<String> categoriesHashSet = new HashSet<>();
    private ArrayList<String> mixersArrayList = new ArrayList<>();
    // The Parcel constructor fills this list in place with readList, so it has to be non-null
    // before that read runs.
    private ArrayList<SliderComponent> sliderComponents = new ArrayList<>();
    // Stored as an int rather than a boolean; the copy constructor resets it to 0 along with
    // progress, filePath, isSelected and isPlaying.
    private int isDownloading = 0;
    private int progress = 0;
    private int tag = -1;
    private boolean isSelected = false;
    private boolean isPlaying = false;
    private boolean isEnabled = true;
    private String filePath = null;
    private String badgeImage = null;
    private String badgeText = null;
    private String badgeTextColor = null;
    private String badgeBgColor = null;
    private boolean originalBeforeThis = false;
    private boolean available = true;
    private boolean autoPlay = false;
    // Only instances made with the no-argument constructor keep this default; the Parcel and copy
    // constructors overwrite it.
    private String compatible = Song.COMPATIBLE_TS44;

    private String section = null;


    public PlaygroundComponent() {
    }

    // Reads each value in exactly the order writeToParcel writes it; adding, removing or
    // reordering a field on one side without the other shifts every later read onto the wrong
    // data.
    public PlaygroundComponent(Parcel in) {
        id = in.readInt();
        filter = in.readInt();
        dimension = in.readInt();
        vip = in.readInt();
        genreVersion = in.readInt();
        midiUrl = in.readString();
        midi = in.readString();
        name = in.readString();
        category = in.readString();
        look = in.readString();
        game = in.readString();
        icon = in.readString();
        mixers = in.readString();
        thumbnailImage = in.readString();
        styleImage = in.readString();
        thumbnailAnimation = in.readString();
        audioOnlyLoop = in.readString();
        // createStringArrayList yields a new list, or null when a null list was written.
        categoriesArrayList = in.createStringArrayList();
        mixersArrayList = in.createStringArrayList();
        in.readList(sliderComponents, SliderComponent.class.getClassLoader());
        isDownloading = in.readInt();
        progress = in.readInt();
        tag = in.readInt();
        // Booleans travel as single bytes, 1 for true and 0 for false.
        isSelected = in.readByte() != 0;
        isPlaying = in.readByte() != 0;
        filePath = in.readString();
        isEnabled = in.readByte() != 0;
        badgeImage = in.readString();
        badgeText = in.readString();
        badgeTextColor = in.readString();
        badgeBgColor = in.readString();
        section = in.readString();
        // Compared with == 1 instead of != 0, which is equivalent because writeToParcel only ever
        // writes 0 or 1.
        originalBeforeThis = in.readByte() == 1;
        available = in.readByte() == 1;
        autoPlay = in.readByte() != 0;
        compatible = in.readString();
    }

    // Copies the item's data but not its per-view state, so the copy starts out not downloading,
    // at zero progress, with no file path, unselected and not playing; isEnabled and tag are still
    // carried over.
    public PlaygroundComponent(PlaygroundComponent other) {
        id = other.getId();
        filter = other.getFilter();
        dimension = other.getDimension();
        vip = other.getVip();
        genreVersion = other.getGenreVersion();
        midiUrl = other.getMidiUrl();
        midi = other.getMidi();
        name = other.getName();
        category = other.getCategory();
        look = other.getLook();
        game = other.getGame();
        icon = other.getIcon();
        mixers = other.getMixers();
        thumbnailImage = other.getThumbnailImage();
        styleImage = other.getStyleImage();
        thumbnailAnimation = other.getThumbnailAnimation();
        audioOnlyLoop = other.getAudioOnlyLoop();
        // The two category collections, the mixer list and the slider list are the source's own
        // objects rather than copies, so adding to or removing from them on either instance
        // changes both.
        categoriesArrayList = other.getCategoriesArrayList();
        categoriesHashSet = other.getCategoriesHashSet();
        mixersArrayList = other.getMixersArrayList();
        sliderComponents = other.getSliderComponents();
        isDownloading = 0;
        progress = 0;
        filePath = null;
        isSelected = false;
        isPlaying = false;
        isEnabled = other.isEnabled();
        tag = other.getTag();
        badgeImage = other.getBadgeImage();
        badgeText = other.getBadgeText();
        badgeTextColor = other.getBadgeTextColor();
        badgeBgColor = other.getBadgeBgColor();
        section = other.getSection();
        originalBeforeThis = other.getOriginalBeforeThis();
        available = other.getAvailable();
        autoPlay = other.isAutoPlay();
        compatible = other.compatible;
    }

    // A component counts as usable only when it exists and its id has been set away from the
    // default -1; an id of 0 passes.
    public static boolean isOK(PlaygroundComponent component) {
        return component != null && component.getId() != -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format the Parcel constructor relies on; categoriesHashSet
        // is not written.
        dest.writeInt(id);
        dest.writeInt(filter);
        dest.writeInt(dimension);
        dest.writeInt(vip);
        dest.writeInt(genreVersion);
        dest.writeString(midiUrl);
        dest.writeString(midi);
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(look);
        dest.writeString(game);
        dest.writeString(icon);
        dest.writeString(mixers);
        dest.writeString(thumbnailImage);
        dest.writeString(styleImage);
        dest.writeString(thumbnailAnimation);
        dest.writeString(audioOnlyLoop);
        dest.writeStringList(categoriesArrayList);
        dest.writeStringList(mixersArrayList);
        // Each SliderComponent is written through its own writeToParcel and rebuilt through its
        // CREATOR on the reading side.
        dest.writeList(sliderComponents);
        dest.writeInt(isDownloading);
        dest.writeInt(progress);
        dest.writeInt(tag);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeString(filePath);
        dest.writeByte((byte) (isEnabled ? 1 : 0));
        dest.writeString(badgeImage);
        dest.writeString(badgeText);
        dest.writeString(badgeTextColor);
        dest.writeString(badgeBgColor);
        dest.writeString(section);
        dest.writeByte((byte) (originalBeforeThis ? 1 : 0));
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeByte((byte) (autoPlay ? 1 : 0));
        dest.writeString(compatible);
    }

    @Override
    public String toString() {
        // Serializes every field through a default Gson instance. Any exception yields
        // null, so callers must handle a null string.
        try {
            Gson gson = new GsonBuilder().create();
            return gson.toJson(this, PlaygroundComponent.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static final Creator<PlaygroundComponent> CREATOR = new Creator<PlaygroundComponent>() {
        @Override
        public PlaygroundComponent createFromParcel(Parcel in) {
            return new PlaygroundComponent(in);
        }

        @Override
        public PlaygroundComponent[] newArray(int size) {
            return new PlaygroundComponent[size];
        }
    };

    // An image badge takes priority over a text badge. A text badge needs all three of text, text
    // colour and background colour to pass Utilities.isNotEmpty. For example, with no image, text
    // set, text colour set but background colour null, the result is BADGE_TYPE_NONE.
    public int getBadge() {
        if (Utilities.isNotEmpty(badgeImage)) {
            return BADGE_TYPE_AUTO;
        } else if (Utilities.isNotEmpty(badgeText) && Utilities.isNotEmpty(badgeTextColor) && Utilities.isNotEmpty(badgeBgColor)) {
            return BADGE_TYPE_MANUAL;
        } else {
            return BADGE_TYPE_NONE;
        }
    }

    /* Getters */
    public int getId() {
        return id;
    }

    public int getFilter() {
        return filter;
    }

    public int getDimension() {
        return dimension;
    }

    public int getVip() {
        return vip;
    }

    public int getGenreVersion() {
        return genreVersion;
    }

    public String getMidiUrl() {
        return midiUrl;
    }

    public String getMidi() {
        return midi;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getLook() {
        return look;
    }

    public String getGame() {
        return game;
    }

    public String getIcon() {
        return icon;
    }

    public String getMixers() {
        return mixers;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public String getStyleImage() {
        return styleImage;
    }

    public String getThumbnailAnimation() {
        return thumbnailAnimation;
    }

    public String getAudioOnlyLoop() {
        return audioOnlyLoop;
    }

    public ArrayList<String> getCategoriesArrayList() {
        return categoriesArrayList;
    }

    public HashSet<String> getCategoriesHashSet() {
        return categoriesHashSet;
    }

    public ArrayList<String> getMixersArrayList() {
        return mixersArrayList;
    }

    public ArrayList<SliderComponent> getSliderComponents() {
        return sliderComponents;
    }

    // Returns the raw int flag rather than a boolean; the copy constructor and the default both
    // give 0.
    public int isDownloading() {
        return isDownloading;
    }

    public int getProgress() {
        return progress;
    }

    public int getTag() {
        return tag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getBadgeImage() {
        return badgeImage;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public String getBadgeTextColor() {
        return badgeTextColor;
    }

    public String getBadgeBgColor() {
        return badgeBgColor;
    }

    public String getSection() {
        return section;
    }

    public boolean getOriginalBeforeThis() {
        return originalBeforeThis;
    }

    public boolean getAvailable() {
        return available;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getCompatible() {
        return compatible;
    }

    /* Setters */

    public PlaygroundComponent setId(int id) {
        // Every setter here assigns its argument and returns this, so calls can be chained, as in
        // new PlaygroundComponent().setId(5).setName(n).
        this.id = id;

        return this;
    }

    public PlaygroundComponent setFilter(int filter) {
        this.filter = filter;

        return this;
    }

    public PlaygroundComponent setDimension(int dimension) {
        this.dimension = dimension;

        return this;
    }

    public PlaygroundComponent setVip(int vip) {
        this.vip = vip;

        return this;
    }

    public PlaygroundComponent setGenreVersion(int genreVersion) {
        this.genreVersion = genreVersion;

        return this;
    }

    public PlaygroundComponent setMidiUrl(String midiUrl) {
        this.midiUrl = midiUrl;

        return this;
    }

    public PlaygroundComponent setMidi(String midi) {
        this.midi = midi;

        return this;
    }

    public PlaygroundComponent setName(String name) {
        this.name = name;

        return this;
    }

    public PlaygroundComponent setCategory(String category) {
        this.category = category;

        return this;
    }

    public PlaygroundComponent setLook(String look) {
        this.look = look;

        return this;
    }

    public PlaygroundComponent setGame(String game) {
        this.game = game;

        return this;
    }

    public PlaygroundComponent setIcon(String icon) {
        this.icon = icon;

        return this;
    }

    public PlaygroundComponent setMixers(String mixers) {
        this.mixers = mixers;

        return this;
    }

    public PlaygroundComponent setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;

        return this;
    }

    public PlaygroundComponent setStyleImage(String styleImage) {
        this.styleImage = styleImage;

        return this;
    }

    public PlaygroundComponent setThumbnailAnimation(String thumbnailAnimation) {
        this.thumbnailAnimation = thumbnailAnimation;

        return this;
    }

    public PlaygroundComponent setAudioOnlyLoop(String audioOnlyLoop) {
        this.audioOnlyLoop = audioOnlyLoop;

        return this;
    }

    // Keeps the caller's list itself rather than a copy, so later changes made through either
    // reference are visible to both; the other collection setters behave the same way.
    public PlaygroundComponent setCategoriesArrayList(ArrayList<String> categoriesArrayList) {
        this.categoriesArrayList = categoriesArrayList;

        return this;
    }

    public PlaygroundComponent setCategoriesHashSet(HashSet<String> categoriesHashSet) {
        this.categoriesHashSet = categoriesHashSet;

        return this;
    }

    public PlaygroundComponent setMixersArrayList(ArrayList<String> mixersArrayList) {
        this.mixersArrayList = mixersArrayList;

        return this;
    }

    public PlaygroundComponent setSliderComponents(ArrayList<SliderComponent> sliderComponents) {
        this.sliderComponents = sliderComponents;

        return this;
    }

    public PlaygroundComponent setIsDownloading(int downloading) {
        isDownloading = downloading;

        return this;
    }

    public PlaygroundComponent setProgress(int progress) {
        this.progress = progress;

        return this;
    }

    public PlaygroundComponent setTag(int tag) {
        this.tag = tag;

        return this;
    }

    public PlaygroundComponent setSelected(boolean selected) {
        isSelected = selected;

        return this;
    }

    public PlaygroundComponent setPlaying(boolean playing) {
        isPlaying = playing;

        return this;
    }

    public PlaygroundComponent setEnabled(boolean enabled) {
        isEnabled = enabled;

        return this;
    }

    public PlaygroundComponent setFilePath(String filePath) {
        this.filePath = filePath;

        return this;
    }

    public PlaygroundComponent setBadgeImage(String badgeImage) {
        this.badgeImage = badgeImage;

        return this;
    }

    public PlaygroundComponent setBadgeText(String badgeText) {
        this.badgeText = badgeText;

        return this;
    }

    public PlaygroundComponent setBadgeTextColor(String badgeTextColor) {
        this.badgeTextColor = badgeTextColor;

        return this;
    }

    public PlaygroundComponent setBadgeBgColor(String badgeBgColor) {
        this.badgeBgColor = badgeBgColor;

        return this;
    }

    public PlaygroundComponent setSection(String section) {
        this.section = section;

        return this;
    }

    public PlaygroundComponent setOriginalBeforeThis(boolean originalBeforeThis) {
        this.originalBeforeThis = originalBeforeThis;

        return this;
    }

    public PlaygroundComponent setAvailable(boolean available) {
        this.available = available;

        return this;
    }

    public PlaygroundComponent setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;

        return this;
    }

    public PlaygroundComponent setCompatible(String compatible) {
        this.compatible = compatible;
        return this;
    }

}
