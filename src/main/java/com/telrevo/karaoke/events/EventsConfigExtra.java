/*
 * Condenses an editor configuration's recorded segments into flat analytics values: segment count,
 * first filter, one camera-state code, cover overlay, total length and snip. The segment
 * constructor computes them in one pass; the Parcel constructor and writeToParcel move them
 * through a Parcel. Both must use the same field order, chunks, filter, length, overlay,
 * camera_state, snip, or values are read into the wrong fields.
 */
package com.telrevo.karaoke.events;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.camera.RecordingSegmentsData;
import com.telrevo.karaoke.objects.EditorConfigExtra;
import com.telrevo.karaoke.utils.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class EventsConfigExtra implements Parcelable {

    /**
     * Number of segments, set to 0 when the segment list is null.
     */
    private int chunks = -1;
    // first filter id other than -1 among the segments, else -1
    private int filter = -1;
    private int length = -1;
    private String overlay = "";
    // -1 for no segments, 1, 2 or 3 mapped from the segments' shared camera state,
    // 4 when the segments use more than one camera state.
    private int camera_state = -1;
    private int snip = -1;

    /**
     * Requires a non-null editorConfigExtra; the segment list itself may be null or empty.
     */
    public EventsConfigExtra(Context context, EditorConfigExtra editorConfigExtra) {
        List<RecordingSegmentsData> recordingSegmentsDataList = editorConfigExtra.getSegments();
        int filterId = -1;
        int cameraState = -1;
        int tempCameraState = -1;
        // Collects distinct camera states; once it holds two values, cameraState becomes 4 and the
        // mapping switch below is skipped.
        HashSet<Integer> cameraStateMirrored = new HashSet<Integer>();

        if(recordingSegmentsDataList != null) {
            for(int i = 0; i < recordingSegmentsDataList.size(); i++){
                if(filterId == -1 && recordingSegmentsDataList.get(i).filterId != -1){
                    filterId = recordingSegmentsDataList.get(i).filterId;
                }

                // Keeps the first camera state other than -1, so a leading segment with state -1
                // is passed over here, though -1 still counts as a distinct value in the set.
                if(tempCameraState == -1) {
                    tempCameraState = recordingSegmentsDataList.get(i).cameraState;
                }
                cameraStateMirrored.add(recordingSegmentsDataList.get(i).cameraState);
                if (cameraStateMirrored.size() > 1) {
                    cameraState = 4;
                }
            }
        }

        // Maps a single shared state: [1,1] gives 1, [0] gives 2, [2] gives 3, while [0,2] is
        // already 4. No segments, or an unlisted state such as 5, leaves -1.
        if(cameraState == -1) {
            switch(tempCameraState){
                case 0:
                    cameraState = 2;
                    break;
                case 1:
                    cameraState = 1;
                    break;
                case 2:
                    cameraState = 3;
                    break;
                default:break;
            }
        }

        chunks = recordingSegmentsDataList == null ? 0 : recordingSegmentsDataList.size();
        camera_state = cameraState;
        // Empty text when the list is null or empty, or when the first segment's coverOverlay
        // equals, ignoring case, the US-locale text of R.string.none; otherwise the first
        // segment's coverOverlay. Only the first segment is consulted.
        overlay = recordingSegmentsDataList == null ? context.getString(R.string.empty) : recordingSegmentsDataList.isEmpty() ? context.getString(R.string.empty) : recordingSegmentsDataList.get(0).coverOverlay.equalsIgnoreCase(StringUtils.getLocalizedResources(context, R.string.none, Locale.US)) ? context.getString(R.string.empty) : recordingSegmentsDataList.get(0).coverOverlay;
        filter = filterId;
        // Length and snip come straight from the editor configuration, not from the segments.
        length = editorConfigExtra.getTotalRecordedSeconds();
        snip = editorConfigExtra.getSnip();
    }

    /**
     * Reads in the exact order writeToParcel writes.
     */
    public EventsConfigExtra(Parcel in) {
        chunks = in.readInt();
        filter = in.readInt();
        length = in.readInt();
        overlay = in.readString();
        camera_state = in.readInt();
        snip = in.readInt();
    }

    /**
     * Leaves chunks, filter and length at their -1 defaults and sets only an empty overlay.
     */
    public EventsConfigExtra(Context context) {
        overlay = context.getString(R.string.empty);
        camera_state = -1;
        snip = -1;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<EventsConfigExtra> CREATOR = new Creator<EventsConfigExtra>() {
        @Override
        public EventsConfigExtra createFromParcel(Parcel in) {
            return new EventsConfigExtra(in);
        }

        @Override
        public EventsConfigExtra[] newArray(int size) {
            return new EventsConfigExtra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCameraState() {
        return camera_state;
    }

    public int getChunks() {
        return chunks;
    }

    public int getFilter() {
        return filter;
    }

    public int getLength() {
        return length;
    }

    public String getOverlay() {
        return overlay;
    }

    public int getSnip() {
        return snip;
    }

    public void setCameraState(int camera_state) {
        this.camera_state = camera_state;
    }

    public void setChunks(int chunks) {
        this.chunks = chunks;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setOverlay(String overlay) {
        this.overlay = overlay;
    }

    public void setSnip(int snip) {
        this.snip = snip;
    }

    /**
     * Write order must match the Parcel constructor's read order field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chunks);
        dest.writeInt(filter);
        dest.writeInt(length);
        dest.writeString(overlay);
        dest.writeInt(camera_state);
        dest.writeInt(snip);
    }
}
