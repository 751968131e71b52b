/*
 * Holds the remote configuration as one object with a field per feature section, each of its own
 * RCL type, and converts it to and from JSON with Gson. The constructor fills every section with
 * that type's defaults, two of them built from a Context. toObject parses JSON and toString writes
 * it, using field names as JSON keys. Getters return the held objects; setters replace them and
 * return this for chaining.
 */
package com.telrevo.karaoke.remoteconfig;

import android.util.Log;
import android.content.Context;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;


import com.google.gson.GsonBuilder;

/**
 * Field names are the JSON keys read by toObject and written by toString, so renaming one changes
 * the stored format.
 */
public class Configuration {
    private RCLBuildVersion rclBuildVersion;
    private RCLSnip rclSnip;
    private RCLRecoverData rclRecoverData;
    private RCLUrls rclUrls;
    private RCLSdk rclSdk;
    private RCLReview rclReview;
    private RCLSearch rclSearch;
    private RCLAdjustAudio rclAdjustAudio;
    private RCLCompressor rclCompressor;
    private RCLRecordingReverb rclRecordingReverb;
    private RCLSongbookForYou rclSongbookForYou;
    private RCLAdjustBluetooth rclAdjustBluetooth;
    private RCLChatGPT rclChatGPT;
    private RCLSettings rclSettings;
    private RCLHearYourself rclHearYourself;
    private RCLGuide rclGuide;
    private RCLEvents rclEvents;
    private RCLMiniPlayer rclMiniPlayer;
    private RCLSongbookComponents rclSongbookComponents;
    private RCLAdvertisement rclAdvertisement;
    private RCLEditor rclEditor;

    public Configuration(Context context) {
        rclBuildVersion = new RCLBuildVersion();
        rclSnip = new RCLSnip();
        // These two start null and are built only at the end of the constructor, because they are
        // the only sections that take the Context.
        rclRecoverData = null;
        rclUrls = null;
        rclSdk = new RCLSdk();
        rclReview = new RCLReview();
        rclSearch = new RCLSearch();
        rclAdjustAudio = new RCLAdjustAudio();
        rclCompressor = new RCLCompressor();
        rclRecordingReverb = new RCLRecordingReverb();
        rclSongbookForYou = new RCLSongbookForYou();
        rclAdjustBluetooth = new RCLAdjustBluetooth();
        rclChatGPT = new RCLChatGPT();
        rclSettings = new RCLSettings();
        rclHearYourself = new RCLHearYourself();
        rclGuide = new RCLGuide();
        rclEvents = new RCLEvents();
        rclMiniPlayer = new RCLMiniPlayer();
        rclSongbookComponents = new RCLSongbookComponents();
        rclAdvertisement = new RCLAdvertisement();
        rclEditor = new RCLEditor();

        // Both receive the Context passed in; Configuration itself keeps no field for it.
        rclRecoverData = new RCLRecoverData(context);
        rclUrls = new RCLUrls(context);
    }

    /**
     * Returns null for an empty input, or when parsing throws, in which case the exception message
     * is logged, so callers must handle null. The class has no no-argument constructor, so Gson
     * does not run the Context constructor here. Sections missing from the JSON therefore stay
     * null rather than taking their defaults.
     */
    public static Configuration toObject(final String string) {
        try {
            if (Utilities.isNotEmpty(string)) {
                // This uses a plain Gson rather than the GsonBuilder instance that toString uses.
                // Settings made in that factory therefore do not affect parsing.
                return (new Gson()).fromJson(string, Configuration.class);
            }
        } catch (Exception e) {
            Log.e("splash_log", "exception in Configuration: " + e.getMessage());
            return null;
        }
        return null;
    }

    /**
     * Getters hand out the held section object itself, so changes made through it show up in this
     * Configuration.
     */
    public RCLAdjustAudio getRclAdjustAudio() {
        return rclAdjustAudio;
    }

    public RCLAdjustBluetooth getRclAdjustBluetooth() {
        return rclAdjustBluetooth;
    }

    public RCLAdvertisement getRclAdvertisement() {
        return rclAdvertisement;
    }

    public RCLBuildVersion getRclBuildVersion() {
        return rclBuildVersion;
    }

    public RCLChatGPT getRclChatGPT() {
        return rclChatGPT;
    }

    public RCLCompressor getRclCompressor() {
        return rclCompressor;
    }

    public RCLEditor getRclEditor() {
        return rclEditor;
    }

    public RCLEvents getRclEvents() {
        return rclEvents;
    }

    public RCLGuide getRclGuide() {
        return rclGuide;
    }

    public RCLHearYourself getRclHearYourself() {
        return rclHearYourself;
    }

    public RCLMiniPlayer getRclMiniPlayer() {
        return rclMiniPlayer;
    }

    public RCLRecordingReverb getRclRecordingReverb() {
        return rclRecordingReverb;
    }

    public RCLRecoverData getRclRecoverData() {
        return rclRecoverData;
    }

    public RCLReview getRclReview() {
        return rclReview;
    }

    public RCLSdk getRclSdk() {
        return rclSdk;
    }

    public RCLSearch getRclSearch() {
        return rclSearch;
    }

    public RCLSettings getRclSettings() {
        return rclSettings;
    }

    public RCLSnip getRclSnip() {
        return rclSnip;
    }

    public RCLSongbookComponents getRclSongbookComponents() {
        return rclSongbookComponents;
    }

    public RCLSongbookForYou getRclSongbookForYou() {
        return rclSongbookForYou;
    }

    public RCLUrls getRclUrls() {
        return rclUrls;
    }

    /**
     * Each setter replaces a section, accepts null, and returns this so calls can be chained.
     */
    public Configuration setRclAdjustAudio(RCLAdjustAudio rclAdjustAudio) {
        this.rclAdjustAudio = rclAdjustAudio;
        return this;
    }

    public Configuration setRclAdjustBluetooth(RCLAdjustBluetooth rclAdjustBluetooth) {
        this.rclAdjustBluetooth = rclAdjustBluetooth;
        return this;
    }

    public Configuration setRclAdvertisement(RCLAdvertisement rclAdvertisement) {
        this.rclAdvertisement = rclAdvertisement;
        return this;
    }

    public Configuration setRclBuildVersion(RCLBuildVersion rclBuildVersion) {
        this.rclBuildVersion = rclBuildVersion;
        return this;
    }

    public Configuration setRclChatGPT(RCLChatGPT rclChatGPT) {
        this.rclChatGPT = rclChatGPT;
        return this;
    }

    public Configuration setRclCompressor(RCLCompressor rclCompressor) {
        this.rclCompressor = rclCompressor;
        return this;
    }

    public Configuration setRclEditor(RCLEditor rclEditor) {
        this.rclEditor = rclEditor;
        return this;
    }

    public Configuration setRclEvents(RCLEvents rclEvents) {
        this.rclEvents = rclEvents;
        return this;
    }

    public Configuration setRclGuide(RCLGuide rclGuide) {
        this.rclGuide = rclGuide;
        return this;
    }

    public Configuration setRclHearYourself(RCLHearYourself rclHearYourself) {
        this.rclHearYourself = rclHearYourself;
        return this;
    }

    public Configuration setRclMiniPlayer(RCLMiniPlayer rclMiniPlayer) {
        this.rclMiniPlayer = rclMiniPlayer;
        return this;
    }

    public Configuration setRclRecordingReverb(RCLRecordingReverb rclRecordingReverb) {
        this.rclRecordingReverb = rclRecordingReverb;
        return this;
    }

    public Configuration setRclRecoverData(RCLRecoverData rclRecoverData) {
        this.rclRecoverData = rclRecoverData;
        return this;
    }

    public Configuration setRclReview(RCLReview rclReview) {
        this.rclReview = rclReview;
        return this;
    }

    public Configuration setRclSdk(RCLSdk rclSdk) {
        this.rclSdk = rclSdk;
        return this;
    }

    public Configuration setRclSearch(RCLSearch rclSearch) {
        this.rclSearch = rclSearch;
        return this;
    }

    public Configuration setRclSettings(RCLSettings rclSettings) {
        this.rclSettings = rclSettings;
        return this;
    }

    public Configuration setRclSnip(RCLSnip rclSnip) {
        this.rclSnip = rclSnip;
        return this;
    }

    public Configuration setRclSongbookComponents(RCLSongbookComponents rclSongbookComponents) {
        this.rclSongbookComponents = rclSongbookComponents;
        return this;
    }

    public Configuration setRclSongbookForYou(RCLSongbookForYou rclSongbookForYou) {
        this.rclSongbookForYou = rclSongbookForYou;
        return this;
    }

    public Configuration setRclUrls(RCLUrls rclUrls) {
        this.rclUrls = rclUrls;
        return this;
    }

    /**
     * Gson leaves null sections out of the output by default, and any serialisation exception
     * gives null instead of a string.
     */
    @Override
    public String toString() {
        try {
            Gson gson = new GsonBuilder().create();
            String string = gson.toJson(this, Configuration.class);
            return string;
        } catch (Exception e) {
            return null;
        }
    }
}
