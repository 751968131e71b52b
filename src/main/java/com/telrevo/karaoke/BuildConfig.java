package com.telrevo.karaoke;

public final class BuildConfig {
    public static final boolean ALLOW_SOCIAL_NETWORK = true;
    public static final String API_PATH = "dev/auth/";
    public static final String API_URL = "https://api.backend.example/";
    public static final String APPLICATION_ID = "com.telrevo.karaoke";
    public static final String BUILD_TYPE = "release";
    public static final boolean CROWDIN_MANAGER = false;
    public static final boolean DEBUG = false;
    public static final boolean DUET_DEBUG = false;
    public static final boolean PLAYGROUND_OLD = true;
    public static final boolean PLAY_FROM_SONGBOOK = false;
    public static final boolean RECORD_PLAY = false;
    public static final boolean SHOW_GAME = false;
    public static final boolean SHOW_MIDI = false;
    public static final boolean SHOW_MIXIDUET = false;
    public static final boolean SHOW_NOTES = true;
    public static final boolean SHOW_RATING = true;
    public static final boolean SONGBOOK_DEBUG = false;
    public static final boolean STOP_LOGS_IN_DEBUG = false;
    public static final boolean TUNE_FLAG = false;
    public static final int VERSION_CODE = 205;
    public static final String VERSION_NAME = "5.7.5";
}
