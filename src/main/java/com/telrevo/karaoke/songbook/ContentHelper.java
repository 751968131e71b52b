/*
 * Loads the karaoke song catalogue and its songbook extras into the static collections on
 * MyApplication, then answers tab and playlist queries from those collections.
 * generateSongbookData clears the load counter and starts a background task that unzips the MIDI
 * song database. It also starts three independent background parses: playground, looks/filters and
 * editor JSON. When the database parses, its songs are indexed and search data is built. Once the
 * counter reaches TOTAL_SONGDB_TO_LOAD, songbook.json is parsed and the outcome is passed to the
 * caller's ContentHelperlistener. Any load failure deletes the database and, only until
 * stopDownloads is set, reports onError.
 */
package com.telrevo.karaoke.songbook;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.internet.ParseUtilities;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.objects.CustomTab;
import com.telrevo.karaoke.objects.Playlist;
import com.telrevo.karaoke.objects.Tab;
import com.telrevo.karaoke.remoteconfig.RCLSongbookComponents;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;
import com.telrevo.karaoke.utils.FileManager;
import com.telrevo.karaoke.utils.FileUtil;
import com.telrevo.karaoke.utils.StringUtils;
import com.telrevo.karaoke.utils.UnzipUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ContentHelper {

    /**
     * Fallback key for the per-country maps, used when the country is empty or has no entry of its
     * own.
     */
    public static final String COUNTRY_DEFAULT = "default";
    private static final int TYPE_SONGDB = 0;
    /**
     * Selects the MIDI branch of the switch in onZipReady; generateSongbookData passes the literal
     * 1, which equals this value.
     */
    private static final int TYPE_MIDIDB = 1;
    /**
     * How many database parses must succeed before search data is built and songbook.json is
     * loaded.
     */
    private static final int TOTAL_SONGDB_TO_LOAD = 1;
    /**
     * Counts successful database parses: reset in generateSongbookData, incremented after each
     * parse in onZipReady, and set back to 0 when a failure follows an earlier stop request.
     */
    public static AtomicInteger atomicSongsDbFetched = new AtomicInteger(0);
    /**
     * Set on the first database failure so only that failure calls onError; nothing in this class
     * sets it back to false.
     */
    private static boolean stopDownloads = false;

    public static boolean isStopDownloads() {
        return stopDownloads;
    }

    /**
     * Indexes the already parsed song list into the shared id map, the unique-song list and the
     * id-to-twin map. It is static synchronized, so it shares the ContentHelper.class lock with
     * onZipReady.
     */
    private static synchronized void addReadySongs(boolean isSongDb) {
        if (isSongDb) {
            if (MyApplication.mSongdbSongs != null) {
                for (int i = 0; i < MyApplication.mSongdbSongs.size(); i++) {
                    Song song = MyApplication.mSongdbSongs.get(i);
                    // A repeated id overwrites the earlier song here, while the twin map below
                    // keeps the first twin seen for that id.
                    MyApplication.mMapSongIdToSong.put(song.id, song);
                    MyApplication.mListAllUniqueSongs.add(song);
                    if (Utilities.isNotEmpty(song.id) && Utilities.isNotEmpty(song.twinId)) {
                        if (!MyApplication.mapSongIdsToTwinIds.containsKey(song.id)) {
                            MyApplication.mapSongIdsToTwinIds.put(song.id, song.twinId);
                        }
                    }
                }
            }
        } else {
            if (MyApplication.mMididbSongs != null) {
                for (int i = 0; i < MyApplication.mMididbSongs.size(); i++) {
                    Song song = MyApplication.mMididbSongs.get(i);
                    MyApplication.mMapSongIdToSong.put(song.id, song);
                    // Only MIDI songs whose twinId is "0" join the unique list; any other MIDI
                    // song is reachable only through mMapSongIdToSong.
                    if (MyApplication.mMididbSongs.get(i).twinId.equals("0")) {
                        MyApplication.mListAllUniqueSongs.add(MyApplication.mMididbSongs.get(i));
                    }
                    if (Utilities.isNotEmpty(song.id) && Utilities.isNotEmpty(song.twinId)) {
                        if (!MyApplication.mapSongIdsToTwinIds.containsKey(song.id)) {
                            MyApplication.mapSongIdsToTwinIds.put(song.id, song.twinId);
                        }
                    }
                }
            }
        }

        // Diagnostic sizes only; each null collection prints as "0".
        Log.d("songbook_log", "mSongdbSongs size: " + (MyApplication.mSongdbSongs != null ? MyApplication.mSongdbSongs.size() : "0"));
        Log.d("songbook_log", "mListMidiDbSongbookSongs size: " + (MyApplication.mMididbSongs != null ? MyApplication.mMididbSongs.size() : "0"));
        Log.d("songbook_log", "mMapSongIdToSong size: " + (MyApplication.mMapSongIdToSong != null ? MyApplication.mMapSongIdToSong.size() : "0"));
        Log.d("songbook_log", "mListAllUniqueSongs size: " + (MyApplication.mListAllUniqueSongs != null ? MyApplication.mListAllUniqueSongs.size() : "0"));
        Log.d("songbook_log", "mapSongIdsToTwinIds size: " + (MyApplication.mapSongIdsToTwinIds != null ? MyApplication.mapSongIdsToTwinIds.size() : "0"));
    }

    /**
     * Once set, a later database failure in onZipReady resets the counter instead of calling
     * onError again.
     */
    public static void requestStopDownloads() {
        stopDownloads = true;
    }

    /**
     * Indexes mMididbSongs; onZipReady calls it right after parsing the MIDI list into that field.
     */
    public static void addMidiDbSongs() {
        addReadySongs(false);
    }

    /**
     * Called by onZipReady once the counter reaches TOTAL_SONGDB_TO_LOAD.
     */
    public static void prepareSongSearchData() {
        generateSongSearchData();
    }

    /**
     * Runs the songbook parse in the background; onZipReady calls it from onFinished, after the
     * song database is indexed.
     */
    public static void loadSongbookJson(Context context, String songbookPath, SongbookListener listener) {
        onSongbookJsonReady(context, songbookPath, listener);
    }

    /**
     * Builds one SongSearchData per MIDI song in a background task, using cleaned song and artist
     * names plus the two joined with a space.
     */
    private static void generateSongSearchData() {
        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
            @Override
            public void onProgress() {
                if (MyApplication.mMididbSongs != null) {
                    Utilities.logCat("generateSongSearchData 1");
                    for (int i = 0; i < MyApplication.mMididbSongs.size(); i++) {
                        Song song = MyApplication.mMididbSongs.get(i);
                        // Replaces *, +, parentheses, square brackets and braces with spaces, e.g.
                        // "Hello (Live)" becomes "Hello  Live ". The original Song object is kept
                        // alongside the cleaned text.
                        String modSongName = song.song.replaceAll("[*-+\\(\\)\\[\\]\\{\\}\\]]", " ");
                        String modArtistName = song.artist.replaceAll("[*-+\\(\\)\\[\\]\\{\\}\\]]", " ");
                        String modSongArtistName = modSongName + " " + modArtistName;

                        SongSearchData songSearchData = new SongSearchData(song, modSongName, modArtistName, modSongArtistName);
                        // Appends without clearing the list, so each run adds another entry for
                        // every song.
                        MyApplication.mListAllSongSearchData.add(songSearchData);
                    }
                } else {
                    Utilities.logCat("generateSongSearchData 2");
                }
            }

            @Override
            public void onFinished() {

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts all songbook loading at once. Only the zip task leads to contentHelperlistener
     * callbacks; the playground, looks/filters and editor parses report nothing back to it.
     */
    public static void generateSongbookData(Context context, String songbookJsonPath, String songbookPath,
                                            String midiDbPath, String midiDbZipPath, String midiDbFileName, String playgroundPath, String looksFiltersJsonPath, String editorPath, ContentHelperlistener contentHelperlistener) {
        Log.d("songbook_log", "atomicSongsDbFetched.set(0);");
        // Reset before the zip task starts, so a count left over from an earlier load cannot
        // satisfy the TOTAL_SONGDB_TO_LOAD checks in onZipReady.
        atomicSongsDbFetched.set(0);
        onZipReady(context, midiDbZipPath, midiDbFileName, 1, contentHelperlistener, songbookJsonPath);

        // These three parses run on their own tasks and neither wait for the zip task nor for each
        // other.
        onPlaygroundJsonReady(context, playgroundPath);

        onLooksFiltersJsonReady(context, looksFiltersJsonPath);
        onEditorJsonReady(context, editorPath);
    }

    /**
     * Builds the UI tab labels for a country, skipping tabs that Tab.playlistsExists rejects. The
     * selected flag is matched against lastSelectedPosition among the kept tabs only.
     */
    public static ArrayList<CustomTab> getCustomTabs(String country, int lastSelectedPosition) {
        if (!Utilities.isNotEmpty(country)) {
            country = COUNTRY_DEFAULT;
        }

        if (MyApplication.tabsPerCountry != null && !MyApplication.tabsPerCountry.isEmpty()) {
            if (!MyApplication.tabsPerCountry.containsKey(country)) {
                // An unknown country falls back to the default entry rather than returning
                // nothing.
                country = COUNTRY_DEFAULT;
            }

            ArrayList<Tab> allTabsForCountry = MyApplication.tabsPerCountry.getOrDefault(country, null);
            if (allTabsForCountry != null && !allTabsForCountry.isEmpty()) {
                ArrayList<CustomTab> customTabs = new ArrayList<>();
                int visibleTabId = 0;
                for (int i = 0; i < allTabsForCountry.size(); i++) {
                    Tab tab = allTabsForCountry.get(i);
                    //getting only tabs with some playlists
                    if (Tab.playlistsExists(country, tab)) {
                        // Example: tabs A (no playlists), B and C with lastSelectedPosition 1 give
                        // B at index 0 and C at index 1, so C is selected.
                        customTabs.add(new CustomTab().setSelected(visibleTabId == lastSelectedPosition).setText(tab.getName()));
                        visibleTabId++;
                    }
                }
                return customTabs;
            }
        }
        // Null, not an empty list, when there is no tab data or the chosen country has no tabs.
        return null;
    }

    /**
     * Returns playlist rows for one tab, plus at most one banner row inserted when remote config
     * targets this tab. Returns null for position -1, missing data or an unknown tab.
     */
    public static ArrayList<MultiObject> getPlaylistsForTab(Context context, String country, int tabPosition)
    {
        if (tabPosition == -1)
            return null;

        if (!Utilities.isNotEmpty(country)) {
            country = COUNTRY_DEFAULT;
        }
        if (MyApplication.tabsPlaylistsPerCountry != null && !MyApplication.tabsPlaylistsPerCountry.isEmpty()) {
            if (!MyApplication.tabsPlaylistsPerCountry.containsKey(country)) {
                country = COUNTRY_DEFAULT;
            }

            HashMap<Integer, ArrayList<Integer>> tabsPlaylistsForCountry = MyApplication.tabsPlaylistsPerCountry.getOrDefault(country, null);
            if (tabsPlaylistsForCountry != null && !tabsPlaylistsForCountry.isEmpty()) {
                if (!tabsPlaylistsForCountry.containsKey(tabPosition)) {
                    return null;
                }

                ArrayList<Integer> playlistsIdsForTab = tabsPlaylistsForCountry.get(tabPosition);
                if (playlistsIdsForTab != null && !playlistsIdsForTab.isEmpty()) {
                    if (MyApplication.playlists != null && !MyApplication.playlists.isEmpty()) {
                        ArrayList<MultiObject> multiPlaylistsObj = new ArrayList<>();
                        int visiblePlaylistIndex = 0;
                        for (int i = 0; i < playlistsIdsForTab.size(); i++) {
                            // Tab entries store playlist ids as Integer, but
                            // MyApplication.playlists is looked up by their String form.
                            String playlistId = String.valueOf(playlistsIdsForTab.get(i));
                            if (MyApplication.playlists.containsKey(playlistId)) {
                                Playlist playlist = MyApplication.playlists.get(playlistId);
                                if (playlist.isVisible()) {
                                    multiPlaylistsObj.add(new MultiObject().setType(0).setDataType(6).setObject(playlist).setPosition(visiblePlaylistIndex));
                                }
                                // Counts hidden playlists too, so a row's position is its index
                                // among playlists that exist, not among those shown.
                                visiblePlaylistIndex++;
                            }
                        }
                        RCLSongbookComponents rclSongbookComponents = RemoteConfigLocalUtilities.getRCLSongbookComponents(context);
                        // A banner is added only when some playlist row exists, the config targets
                        // this tab, and banners are loaded.
                        if (!multiPlaylistsObj.isEmpty() && rclSongbookComponents != null && rclSongbookComponents.getTabId() == tabPosition &&
                                MyApplication.banners != null && !MyApplication.banners.isEmpty()) {
                            // The row id is capped at the list size, e.g. rowId 5 with 3 playlist
                            // rows puts the banner at index 3, the end.
                            multiPlaylistsObj.add(multiPlaylistsObj.size() > rclSongbookComponents.getRowId() ? rclSongbookComponents.getRowId() : multiPlaylistsObj.size(),
                                    new MultiObject().setType(1).setDataType(10).setObject(MyApplication.banners));
                        }
                        return multiPlaylistsObj;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same country fallback and playlist filter as getCustomTabs, but returns the Tab objects
     * themselves.
     */
    public static ArrayList<Tab> getTabs(String country) {
        if (!Utilities.isNotEmpty(country)) {
            country = COUNTRY_DEFAULT;
        }

        if (MyApplication.tabsPerCountry != null && !MyApplication.tabsPerCountry.isEmpty()) {
            if (!MyApplication.tabsPerCountry.containsKey(country)) {
                country = COUNTRY_DEFAULT;
            }

            ArrayList<Tab> allTabsForCountry = MyApplication.tabsPerCountry.getOrDefault(country, null);
            if (allTabsForCountry != null && !allTabsForCountry.isEmpty()) {
                ArrayList<Tab> tabs = new ArrayList<>();
                for (int i = 0; i < allTabsForCountry.size(); i++) {
                    Tab tab = allTabsForCountry.get(i);
                    //getting only tabs with some playlists
                    if (Tab.playlistsExists(country, tab)) {
                        tabs.add(tab);
                    }
                }
                return tabs;
            }
        }
        return null;
    }

    /**
     * Reads the editor JSON file and parses it in the background; a failure is only logged and is
     * not reported to any listener.
     */
    private static void onEditorJsonReady(Context context, String editorPath) {
        try {
            Utilities.logCat("onEditorJsonReady: new Background start");
            new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                @Override
                public void onProgress() {

                    try {
                        BufferedReader bufferedReader = new BufferedReader(new FileReader(editorPath));
                        String rawJson = Utilities.convertBufferedReaderToString(bufferedReader);
                        ParseUtilities.parseEditorJson(context, rawJson);
                    } catch (Exception e) {
                        Utilities.logCat(e.toString());
                    }
                }

                @Override
                public void onFinished() {
                    Utilities.logCat("onEditorJsonReady: new Background done");
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ignored) {
        }
    }

    /**
     * Failures while reading or parsing the looks/filters file are dropped without logging.
     */
    private static void onLooksFiltersJsonReady(Context context, String looksFiltersJsonPath) {
        try {
            Utilities.logCat("onLooksJsonReady: new Background start");
            new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                @Override
                public void onProgress() {
                    try {
                        BufferedReader bufferedReader = new BufferedReader(new FileReader(looksFiltersJsonPath));
                        String rawJson = Utilities.convertBufferedReaderToString(bufferedReader);
                        ParseUtilities.parseLooksAndFiltersJson(context, rawJson);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onFinished() {
                    Utilities.logCat("onLooksJsonReady: new Background done");
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ignored) {
        }
    }

    /**
     * Playground JSON is parsed in the background with every error dropped and no completion
     * callback.
     */
    private static void onPlaygroundJsonReady(Context context, String playgroundPath) {
        try {
            new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                @Override
                public void onProgress() {
                    try {
                        BufferedReader bufferedReader = new BufferedReader(new FileReader(playgroundPath));
                        String rawJson = Utilities.convertBufferedReaderToString(bufferedReader);
                        ParseUtilities.parsePlaygroundJson(context, rawJson);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onFinished() {
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ignored) {
        }
    }

    /**
     * Read and parse exceptions are logged here and reported through songbookListener.onError.
     */
    private static void onSongbookJsonReady(Context context, String songbookPath, SongbookListener songbookListener) {
        // This outer catch covers only creating and scheduling the task; read and parse errors are
        // handled inside onProgress.
        try {
            Utilities.logCat("onSongbookJsonReady: new Background start");
            new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
                @Override
                public void onProgress() {
                    try {
                        BufferedReader bufferedReader = new BufferedReader(new FileReader(songbookPath));
                        String rawJson = Utilities.convertBufferedReaderToString(bufferedReader);
                        // Success is not reported here; the listener is passed to the parser.
                        ParseUtilities.parseSongbookJson(context, rawJson, songbookListener);
                    } catch (Exception e) {
                        Logs.d("songbook_log", "exception in parsing songbook.json: " + e.getMessage());
                        Utilities.logCat(e.toString());
                        if (songbookListener != null) {
                            songbookListener.onError();
                        }
                    }
                }

                @Override
                public void onFinished() {
                    Utilities.logCat("onSongbookJsonReady: new Background done");
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ignored) {
        }
    }

    /**
     * Unzips the database archive, parses the JSON beside it, indexes the songs and counts the
     * load. When the count is complete, onFinished loads songbook.json. The synchronized lock
     * covers only scheduling the task, not the work it does.
     */
    public static synchronized void onZipReady(Context context, String zipPath, final String dbName, final int type,
                                               final ContentHelperlistener contentHelperlistener, final String songbookPath) {
        new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {

            @Override
            public void onProgress() {
                try {
                    Log.d("songbook_log", "process " + dbName + " unzipping....... zip exists? " + (zipPath != null && new File(zipPath).exists()));
                    UnzipUtility unzip = new UnzipUtility();

                    // The archive is extracted into its own folder: for zipPath
                    // "/files/db/mididb.zip" and dbName "mididb" the target is "/files/db".
                    String storagePath = zipPath.split("/" + dbName)[0];
                    Log.d("songbook_log", "unzipping " + zipPath + " to: " + storagePath);
                    unzip.unzip1(zipPath, storagePath);

                    // The extracted JSON is located by replacing every "zip" in the path with
                    // "json", e.g. "/files/db/mididb.zip" becomes "/files/db/mididb.json".
                    InputStream inputStream = new FileInputStream(zipPath.replace("zip", "json"));
                    int size = inputStream.available();
                    byte[] buffer = new byte[size];
                    inputStream.read(buffer);
                    inputStream.close();

                    Log.d("songbook_log", dbName + " json zipped.");
                    String dbJson;
                    // The charset-name constructor declares a checked exception; the fallback
                    // decodes with the same charset through the StandardCharsets constant, which
                    // declares none.
                    try {
                        dbJson = new String(buffer, "UTF-8");
                    } catch (Exception declaredException) {
                        dbJson = new String(buffer, StandardCharsets.UTF_8);
                    }


                    dbJson = StringUtils.getFixedJson(dbJson);
                    // ids are read as strings
                    dbJson = dbJson.replaceAll("(\"id\":)([0-9]+)", "$1\"$2\"")
                            .replaceAll("(\"twinId\":)([0-9]+)", "$1\"$2\"");

                    // Only TYPE_MIDIDB is parsed; any other type skips parsing but is still
                    // counted below.
                    switch (type) {
                        case TYPE_MIDIDB:
                            MyApplication.mMididbSongs = new Gson().fromJson(dbJson,
                                    new TypeToken<List<Song>>() {
                                    }.getType());
                            addMidiDbSongs();
                            break;
                    }

                    // With TOTAL_SONGDB_TO_LOAD equal to 1, the first successful parse builds the
                    // search data right away.
                    Log.d("songbook_log", "atomicSongsDbFetched: " + atomicSongsDbFetched.incrementAndGet());
                    if (atomicSongsDbFetched.get() == TOTAL_SONGDB_TO_LOAD) {
                        prepareSongSearchData();
                    }
                    Log.d("songbook_log", dbName + " json data ready.");
                } catch (Exception ex) {
                    try {
                        Log.d("songbook_log", "catch get " + dbName + " songbook 1 : " + ex.getMessage());
                        // Any failure in unzipping, reading or parsing deletes the stored
                        // database, so the next load starts from nothing.
                        FileUtil.deleteDb(context, FileManager.getSplitPath(context), dbName, -1);
                        // Only the first failure reports onError and sets stopDownloads; later
                        // failures just reset the counter.
                        if (isStopDownloads()) {
                            Log.d("songbook_log", "ContentHelper. download stops: " + dbName);
                            atomicSongsDbFetched.set(0);
                        } else {
                            requestStopDownloads();
                            if (contentHelperlistener != null) {
                                contentHelperlistener.onError();
                            }
                        }
                    } catch (Exception e) {
                        Log.d("songbook_log", "catch get " + dbName + " 2 : " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFinished() {
                // Skipped after a failure, because the counter was never incremented, so
                // songbook.json is never parsed for a failed load.
                if (atomicSongsDbFetched.get() == TOTAL_SONGDB_TO_LOAD) {
                    Log.d("songbook_log", dbName + "JsonOnFinished. SongDb and MidiDb are Ready. generate playlists");
                    // Forwards the songbook result as the final callbacks: onContentReady on
                    // success, onError on failure.
                    loadSongbookJson(context, songbookPath, new SongbookListener() {
                        @Override
                        public void onSongbookReady() {
                            if (contentHelperlistener != null) {
                                contentHelperlistener.onContentReady();
                            }
                        }

                        @Override
                        public void onError() {
                            if (contentHelperlistener != null) {
                                contentHelperlistener.onError();
                            }
                        }
                    });
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Receives the final result of generateSongbookData: ready once the songbook parses, or an
     * error from the database or songbook load.
     */
    public interface ContentHelperlistener {
        void onContentReady();

        void onError();
    }

    /**
     * Reports the songbook.json outcome; onError is called here when the file cannot be read or
     * parsed.
     */
    public interface SongbookListener {
        void onSongbookReady();

        void onError();
    }
}
