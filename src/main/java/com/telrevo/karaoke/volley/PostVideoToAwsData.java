package com.telrevo.karaoke.volley;

/**
 * What the save screen sends with a new cover (OKHttp.processCreateCover); kept in
 * UploadCoverWorkManagerConfig, which is stored as Gson JSON. Null arrays are left out of the
 * request.
 */
public class PostVideoToAwsData {
    public String coverType;
    public boolean isPrivate;
    public boolean allowComments;
    public boolean allowCollaborations;
    public boolean isHidden;
    public String videoDescription;
    public long startTime;
    public long endTime;
    public String coverMode;
    public int coverQualityScore;
    public String[] coverEffects;
    public String[] coverFilters;
    public String[] coverOverlays;
    public String[] coverVoiceEffects;
    public String[] cover3dEffects;
    public String headphoneType;
    public String syncType;
    public int segmentsCount;
}
