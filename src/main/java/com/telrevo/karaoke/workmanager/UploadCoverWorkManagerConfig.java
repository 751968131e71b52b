/*
 * Carries the settings of a cover upload job, such as paths, trim and mix values, media and event
 * extras, and round-trips through a JSON string with Gson. Lombok generates chained setters that
 * return this, and getters for most fields. Five fields opt out of the generated getter and have
 * hand-written accessors instead, which keep the chained style.
 */
package com.telrevo.karaoke.workmanager;

import com.google.gson.Gson;
import com.telrevo.karaoke.Effect;
import com.telrevo.karaoke.events.EventsConfigExtra;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.volley.PostVideoToAwsData;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * The class-level getter covers every field unless the field opts out with AccessLevel.NONE. JSON
 * keys are the field names as written, so renaming a field changes what fromJson reads back.
 */
@Getter
public class UploadCoverWorkManagerConfig {
    @Accessors(chain = true)
    @Setter
    private int m_nTrialMode;

    @Accessors(chain = true)
    @Setter
    private String audioPath = null;

    /**
     * The two m-prefixed paths start as empty strings while mCoverId starts as null. fromJson
     * keeps these defaults for keys missing from the JSON.
     */
    @Getter(AccessLevel.NONE)
    private String mVideoPath = "";

    @Getter(AccessLevel.NONE)
    private String mStagePath = "";

    @Getter(AccessLevel.NONE)
    private String mCoverId = null;

    @Accessors(chain = true)
    @Setter
    private String thumbnailVideoPath = null;

    @Accessors(chain = true)
    @Setter
    private String thumbnailStagePath = null;

    @Accessors(chain = true)
    @Setter
    private String thumbnailOutputTime  = null;

    @Accessors(chain = true)
    @Setter
    private String coverId  = null;


    @Getter(AccessLevel.NONE)
    private String uuid = null;


    @Accessors(chain = true)
    @Setter
    private Effect voice3DEffect = null;


    @Accessors(chain = true)
    @Setter
    private CameraConfig cameraConfig = null;


    @Accessors(chain = true)
    @Setter
    private PostVideoToAwsData postVideoToAwsData = null;

    @Accessors(chain = true)
    @Setter
    private int totalBufferSize = 0;


    @Accessors(chain = true)
    @Setter
    private int startPos = 0;

    @Accessors(chain = true)
    @Setter
    private int totalTrimSec = 0;

    @Accessors(chain = true)
    @Setter
    private float singerRatio = 0;

    @Accessors(chain = true)
    @Setter
    private float musicRatio = 0;

    @Accessors(chain = true)
    @Setter
    private long totalTrimMilliSec = 0;


    @Accessors(chain = true)
    @Setter
    private long uploadStartTime = 0;


    @Accessors(chain = true)
    @Setter
    private boolean isLocalSong = false;

    @Accessors(chain = true)
    @Setter
    private boolean retryAllProcess = false;

    @Accessors(chain = true)
    @Setter
    private boolean isDuet = false;

    /**
     * The setter is still generated and chained; the getter is the hand-written
     * getThumbnailChanged below.
     */
    @Getter(AccessLevel.NONE)
    @Accessors(chain = true)
    @Setter
    private boolean thumbnailChanged = false;


    @Accessors(chain = true)
    @Setter
    private Media audioOnlyMedia = null;


    @Accessors(chain = true)
    @Setter
    private EventsConfigExtra eventsConfigExtra = null;



    /**
     * Returns null when Gson throws on malformed or mismatched JSON, and also when the input is
     * null or empty, so callers must check the result.
     */
    public static UploadCoverWorkManagerConfig fromJson(String json) {
        UploadCoverWorkManagerConfig uploadCoverWorkManagerConfig = null;
        try {
            uploadCoverWorkManagerConfig = new Gson().fromJson(json, UploadCoverWorkManagerConfig.class);
        } catch (Exception exception) {
        }
        return uploadCoverWorkManagerConfig;
    }

    public boolean getThumbnailChanged() {
        return thumbnailChanged;
    }

    /**
     * uuid has its own accessor pair, getUUID and setUUID; the setter returns this to match the
     * chained Lombok setters.
     */
    public String getUUID() {
        return uuid;
    }

    public UploadCoverWorkManagerConfig setUUID(String uuid) {
        this.uuid = uuid;
        return this;
    }

    /**
     * The accessors for the m-prefixed fields use names like getmCoverId and setmCoverId. They are
     * separate from coverId, which has its own generated getter and setter.
     */
    public String getmCoverId() {
        return mCoverId;
    }

    public UploadCoverWorkManagerConfig setmCoverId(String mCoverId) {
        this.mCoverId = mCoverId;
        return this;
    }

    public String getmStagePath() {
        return mStagePath;
    }

    public UploadCoverWorkManagerConfig setmStagePath(String mStagePath) {
        this.mStagePath = mStagePath;
        return this;
    }

    public String getmVideoPath() {
        return mVideoPath;
    }

    public UploadCoverWorkManagerConfig setmVideoPath(String mVideoPath) {
        this.mVideoPath = mVideoPath;
        return this;
    }

    /**
     * Serializes the fields to JSON, leaving out null fields by Gson's default. It returns null
     * instead of throwing if serialization fails, and fromJson reads this output back.
     */
    @Override
    public String toString() {
        String json = null;
        try {
            json = new Gson().toJson(this);
        } catch (Exception exception) {
        }
        return json;
    }



}
