/*
 * Progress event for a cover upload, carrying a state code, a progress value, a source code,
 * thumbnail paths and the job's config; it round-trips through JSON with Gson.
 */
package com.telrevo.karaoke.workmanager;

import com.google.gson.Gson;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

public class UploadCoverWorkManagerEvent {
    /**
     * State codes stored in state; a new event starts at -1, the same as STATE_UNKNOWN.
     */
    public static final int STATE_START = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_SUCCEEDED = 3;
    public static final int STATE_UNKNOWN = -1;

    /**
     * Values for from; the default 0 equals FROM_WM.
     */
    public static final int FROM_WM = 0;
    public static final int FROM_BASE_APP = 1;

    @Getter
    @Accessors(chain = true)
    @Setter
    private int state = -1;

    @Accessors(chain = true)
    @Getter
    @Setter
    private int progress = 0;

    @Accessors(chain = true)
    @Getter
    @Setter
    private int isDuet = 0;

    @Accessors(chain = true)
    @Getter
    @Setter
    private int from = 0;

    @Accessors(chain = true)
    @Getter
    @Setter
    private String thumbnailVideoPath = null;

    @Accessors(chain = true)
    @Getter
    @Setter
    private String thumbnailStagePath = null;

    @Accessors(chain = true)
    @Getter
    @Setter
    private String thumbnailFinalPath = null;

    @Accessors(chain = true)
    @Getter
    @Setter
    private UploadCoverWorkManagerConfig uploadCoverWorkManagerConfig = null;

    /**
     * Returns null when parsing fails or the input is null or empty. The nested config is parsed
     * by Gson directly, not through UploadCoverWorkManagerConfig.fromJson.
     */
    public static UploadCoverWorkManagerEvent toObject(String json) {
        UploadCoverWorkManagerEvent uploadCoverWorkManagerEvent = null;
        try {
            uploadCoverWorkManagerEvent = new Gson().fromJson(json, UploadCoverWorkManagerEvent.class);

        } catch (Exception ex) {
        }
        return uploadCoverWorkManagerEvent;
    }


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
