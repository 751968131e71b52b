/*
 * Carries a recording's editor settings between Android components as a Parcelable: positions,
 * latency, segment count and list, last saved video path, cover options, filter, overlay and
 * effect names, total seconds and a snip value. Callers build it with chained setters that each
 * return this. The Parcel constructor and writeToParcel move every field in one fixed order, so
 * the two must be edited together. The object owns its segment list: setSegments copies entries
 * into it, and getSegments returns that same list.
 */
package com.telrevo.karaoke.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrevo.karaoke.camera.RecordingSegmentsData;

import java.util.ArrayList;
import java.util.List;

public class EditorConfigExtra implements Parcelable {
    private int     latestStopPos   = 0;
    private int     trimApplyPos    = 0;
    private int     latency         = 0;
    /**
     * Starts at -1 as the "not set" count, and the default constructor leaves it there.
     */
    private int     segmentsCount   = -1;
    private String  lastSavedVideoPath     = null;
    private String  coverHeadphonesType     = null;
    private String  coverMode       = null;
    private String[]    filters          = null;
    private String[]    overlays         = null;
    private String[]    effects         = null;
    private int     totalSeconds   = 0;
    /**
     * Also starts at -1 until setSnip is called.
     */
    private int     snip            = -1;

    /**
     * Starts as an empty list because the Parcel constructor reads into it with readList, which
     * fills an existing list rather than creating one.
     */
    private List<RecordingSegmentsData> segments = new ArrayList<>();

    public EditorConfigExtra() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving one read shifts every
     * later value; for example, swapping the latency and segmentsCount reads would put the latency
     * number into segmentsCount.
     */
    public EditorConfigExtra(Parcel in) {
        latestStopPos = in.readInt();
        trimApplyPos = in.readInt();
        latency = in.readInt();
        segmentsCount = in.readInt();
        lastSavedVideoPath = in.readString();
        coverHeadphonesType = in.readString();
        coverMode = in.readString();
        filters = in.createStringArray();
        overlays = in.createStringArray();
        effects = in.createStringArray();
        // The segments sit between the effects array and totalSeconds in the stream, so this read
        // must stay at the same position as the writeList call.
        in.readList(segments, RecordingSegmentsData.class.getClassLoader());
        totalSeconds = in.readInt();
        snip = in.readInt();
    }

    public static final Creator<EditorConfigExtra> CREATOR = new Creator<EditorConfigExtra>() {
        @Override
        public EditorConfigExtra createFromParcel(Parcel in) {
            return new EditorConfigExtra(in);
        }

        @Override
        public EditorConfigExtra[] newArray(int size) {
            return new EditorConfigExtra[size];
        }
    };

    public String getCoverHeadphonesType() {
        return coverHeadphonesType;
    }

    public String[] getEffects() {
        return effects;
    }

    public String[] getFilters() {
        return filters;
    }

    public String getLastSavedVideoPath() {
        return lastSavedVideoPath;
    }

    public int getLatency() {
        return latency;
    }

    public int getLatestStopPos() {
        return latestStopPos;
    }

    public String[] getOverlays() {
        return overlays;
    }

    /**
     * Returns the internal list itself, so a caller's changes show up in this object and in what
     * gets parceled.
     */
    public List<RecordingSegmentsData> getSegments() {
        return segments;
    }

    public int getSegmentsCount() {
        return segmentsCount;
    }

    public int getSnip() {
        return snip;
    }

    public int getTotalRecordedSeconds() {
        return totalSeconds;
    }

    public int getTrimApplyPos() {
        return trimApplyPos;
    }

    public EditorConfigExtra setCoverHeadphonesType(String coverHeadphonesType) {
        this.coverHeadphonesType = coverHeadphonesType;

        return this;
    }

    public EditorConfigExtra setEffects(String[] effects) {
        this.effects = effects;

        return this;
    }

    public EditorConfigExtra setFilters(String[] filters) {
        this.filters = filters;

        return this;
    }

    public EditorConfigExtra setLastSavedVideoPath(String lastSavedVideoPath) {
        this.lastSavedVideoPath = lastSavedVideoPath;

        return this;
    }

    public EditorConfigExtra setLatency(int latency) {
        this.latency = latency;

        return this;
    }

    public EditorConfigExtra setLatestStopPos(int latestStopPos) {
        this.latestStopPos = latestStopPos;

        return this;
    }

    public EditorConfigExtra setOverlays(String[] overlays) {
        this.overlays = overlays;

        return this;
    }

    /**
     * Replaces the contents rather than the reference, so a list obtained earlier from getSegments
     * stays the live one. A null argument makes addAll throw NullPointerException.
     */
    public EditorConfigExtra setSegments(List<RecordingSegmentsData> segments) {
        if (this.segments == null) {
            this.segments = new ArrayList<>();
        }

        this.segments.clear();
        this.segments.addAll(segments);

        return this;
    }

    public EditorConfigExtra setSegmentsCount(int segmentsCount) {
        this.segmentsCount = segmentsCount;

        return this;
    }

    public EditorConfigExtra setSnip(int snip) {
        this.snip = snip;

        return this;
    }

    public EditorConfigExtra setTotalRecordedSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;

        return this;
    }

    public EditorConfigExtra setTrimApplyPos(int trimApplyPos) {
        this.trimApplyPos = trimApplyPos;

        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract with the Parcel constructor. The three string arrays may be
     * null and are read back as null by createStringArray.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(latestStopPos);
        dest.writeInt(trimApplyPos);
        dest.writeInt(latency);
        dest.writeInt(segmentsCount);
        dest.writeString(lastSavedVideoPath);
        dest.writeString(coverHeadphonesType);
        dest.writeString(coverMode);
        dest.writeStringArray(filters);
        dest.writeStringArray(overlays);
        dest.writeStringArray(effects);
        dest.writeList(segments);
        dest.writeInt(totalSeconds);
        dest.writeInt(snip);
    }
}
