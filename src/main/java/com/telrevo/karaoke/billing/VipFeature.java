/*
 * Holds the display data for one VIP feature: an id, a raw topic string, a key and a default
 * string for each of the title, subtitle, carousel title and carousel subtitle, a platform string
 * and an optional media object. All fields start null. Every setter returns the same instance, so
 * a feature can be filled in one chained expression. The nested enum turns a topic string into a
 * fixed constant and falls back to UNKNOWN.
 */
package com.telrevo.karaoke.billing;

import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.exoplayer.MediaObject;

public class VipFeature {

    private String id = null;
    /**
     * Kept as the raw string. VipFeatureTopic.fromCode maps it to a constant, so an unrecognised
     * value does not fail here.
     */
    private String topic = null;

    private String titleKey = null;
    /**
     * The adapter shows this value as the page title. It shows an empty string when
     * Utilities.isNotEmpty rejects it.
     */
    private String titleKeyDefault = null;

    private String  subtitleKey = null;
    private String subtitleKeyDefault   = null;

    private String carouselVipTitleKey = null;
    private String carouselVipTitleKeyDefault  = null;

    private String carouselVipSubtitleKey = null;
    private String carouselVipSubtitleKeyDefault = null;

    private String platform = null;
    /**
     * When this is null, the adapter clears the page's thumbnail and hides its player view instead
     * of loading media.
     */
    private MediaObject mediaObject = null;

    public VipFeature() {
    }

    public String getCarouselVipSubtitleKey() {
        return carouselVipSubtitleKey;
    }

    public String getCarouselVipSubtitleKeyDefault() {
        return carouselVipSubtitleKeyDefault;
    }

    public String getCarouselVipTitleKey() {
        return carouselVipTitleKey;
    }

    public String getCarouselVipTitleKeyDefault() {
        return carouselVipTitleKeyDefault;
    }

    public String getId() {
        return id;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSubtitleKey() {
        return subtitleKey;
    }

    public String getSubtitleKeyDefault() {
        return subtitleKeyDefault;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public String getTitleKeyDefault() {
        return titleKeyDefault;
    }

    public String getTopic() {
        return topic;
    }

    public VipFeature setCarouselVipSubtitleKey(String value) {
        this.carouselVipSubtitleKey = value;
        return this;
    }

    public VipFeature setCarouselVipSubtitleKeyDefault(String value) {
        this.carouselVipSubtitleKeyDefault = value;
        return this;
    }

    public VipFeature setCarouselVipTitleKey(String value) {
        this.carouselVipTitleKey = value;
        return this;
    }

    public VipFeature setCarouselVipTitleKeyDefault(String value) {
        this.carouselVipTitleKeyDefault = value;
        return this;
    }

    public VipFeature setId(String value) {
        this.id = value;
        return this;
    }

    public VipFeature setMediaObject(MediaObject value) {
        this.mediaObject = value;
        return this;
    }

    public VipFeature setPlatform(String value) {
        this.platform = value;
        return this;
    }

    public VipFeature setSubtitleKey(String value) {
        this.subtitleKey = value;
        return this;
    }

    public VipFeature setSubtitleKeyDefault(String value) {
        this.subtitleKeyDefault = value;
        return this;
    }

    public VipFeature setTitleKey(String value) {
        this.titleKey = value;
        return this;
    }

    public VipFeature setTitleKeyDefault(String value) {
        this.titleKeyDefault = value;
        return this;
    }

    public VipFeature setTopic(String value) {
        this.topic = value;
        return this;
    }

    /**
     * Each constant carries the lowercase code used to match topic strings in fromCode.
     */
    public enum VipFeatureTopic  {
        UNKNOWN("unknown"),
        STYLES("styles"),
        LOOKS("looks"),
        FULL_SONG("full_song"),
        SELECT_PARTS("select_parts"),
        AI("ai"),
        EDITOR_SAVE("editor_save"),
        EDITOR_EFFECTS("editor_effects")
        ;

        private String code = null;
        VipFeatureTopic(String code) {
            this.code = code;
        }
        public String code(){
            return code;
        }
        /**
         * Matches ignore case, so "Full_Song" gives FULL_SONG. Input that Utilities.isNotEmpty
         * rejects gives UNKNOWN, and so does a code with no match, such as "xyz".
         */
        public static VipFeatureTopic fromCode(String code) {
            if (!Utilities.isNotEmpty(code)) {
                return UNKNOWN;
            }
            for (VipFeatureTopic element : VipFeatureTopic.values()) {
                // Every constant passes a string literal, so element.code is never null on this
                // call.
                if (element.code.equalsIgnoreCase(code)) {
                    return element;
                }
            }
            return UNKNOWN;
        }

    }

}
