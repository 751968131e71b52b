/*
 * Static helpers for the song search screen: launching SearchActivity, ranking the in-memory song
 * list locally, and building a remote search URL from RCLSearch config. Local search reads the
 * shared MyApplication.mListAllSongSearchData list and writes each song's score onto its Song
 * object. It then sorts by that field, so scoring must finish before sorting. For remote search,
 * generateSearchUrl fills the {query} placeholder from generateSearchQuery and the {fields}
 * placeholder from generateSearchFields into the configured URL template.
 */
package com.telrevo.karaoke.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.remoteconfig.RCLSearch;
import com.telrevo.karaoke.songbook.Levenshtein;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.songbook.SongSearchData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchUtilities {

    public static final String SEARCH_FIELD_KEY_ARTIST = "artist";
    public static final String SEARCH_FIELD_KEY_SONG = "song";
    public static final String SEARCH_FIELD_KEY_ALL = "all";

    public static final int TABS_NUMBER = 3;

    /**
     * These tab values appear as the literals 0, 1 and 2 in searchLocal, generateSearchFields and
     * getPageSizeByTab; any other value is treated like the all tab.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_SONGS = 1;
    public static final int TAB_ARTISTS = 2;

    public static final int OPENED_FROM_MAIN_SEARCH_BAR = 0;
    public static final int OPENED_FROM_MAIN_SEE_ALL = 1;
    public static final int OPENED_FROM_AI_SONG_MAKER = 2;
    public static final int OPENED_FROM_MAIN = 3;

    public static final int FROM_TEXT_CHANGED = 0;
    public static final int FROM_TAB_SELECTED = 1;

    public static final int CUSTOM_TAB_ROW_HEIGHT_DP = 50;
    public static final int CUSTOM_TAB_TEXT_HEIGHT_DP = 35;

    public static final int TAB_ALL_TEXT_PADDING = 25;

    public static final int ONE_WORD = 1;

    /**
     * searchLocal caps its results with the literal 100, which matches this value.
     */
    public static final int MAX_RESULT_FOR_LOCAL_SEARCH = 100;

    /**
     * Passes a null AI config, so the search-screen event is logged with 1.
     */
    public static void startSearchActivity(final Activity activity, final String query, final int openedFrom) {
        try {
            startSearchActivity(activity, query, openedFrom, null);
        } catch (Exception e) {
            Utilities.logCat("startSearchActivity");
        }
    }

    public static void startSearchActivity(final Activity activity, final String query, final int openedFrom, final AIConfigExtra aiConfigExtra) {
        try {
            // Posting defers the launch to a later pass of the calling thread's looper. The
            // no-argument Handler constructor throws when the thread has no Looper, and the catch
            // below swallows that.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    int logEvent;
                    Intent i = new Intent(activity, SearchActivity.class);
                    i.putExtra("extraQuery", query);
                    i.putExtra("extraOpenedFrom", openedFrom);
                    if (aiConfigExtra != null) {
                        // The logged value tells the two launch kinds apart: 2 when an AI config
                        // extra is attached, 1 otherwise.
                        logEvent = 2;
                        i.putExtra("extraAIConfigExtra", aiConfigExtra);
                    } else {
                        logEvent = 1;
                    }
                    activity.startActivity(i);
                    EventTracker.getInstance().logSearchScreenOpen(logEvent);
                }
            });
        } catch (Exception e) {
            Utilities.logCat("startSearchActivity");
        }
    }

    /**
     * Public entry point for the comparator that searchLocal passes to Collections.sort.
     */
    public static int compareSongsByDistance(Song s1, Song s2) {
        return compareDistances(s1, s2);
    }

    // Orders songs by descending distance score
    private static int compareDistances(Song s1, Song s2) {
        // Example: s1.distance 0.8 and s2.distance 0.5 give a difference of 0.3, which returns -1,
        // so s1 is placed before s2.
        double distanceDiff = s1.distance - s2.distance;
        if (distanceDiff > 0.0d) {
            return -1;
        }
        if (distanceDiff == 0.0d) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns null when the shared list is null or empty, when the query is only spaces, or when
     * an exception occurs before the result list is created; otherwise returns at most 100 items.
     */
    public static ArrayList<MultiObject> searchLocal(Context context, int currentTabSelected, String query) {
        Utilities.logCat("searchLocal | tab: " + currentTabSelected + " | query: " + query);
        long millis = System.currentTimeMillis();
        ArrayList<MultiObject> mMultiObjectResults = null;
        try {
            ArrayList<SongSearchData> mListAllSongSearchData = MyApplication.mListAllSongSearchData;
            if (!Utilities.isNotEmpty(query)) {
                // Without a query, list the popular songs
                if (mListAllSongSearchData != null && !mListAllSongSearchData.isEmpty()) {
                    mMultiObjectResults = new ArrayList<>();
                    for (int i = 0; i < MyApplication.mListAllSongSearchData.size(); i++) {
                        try {
                            Song song = MyApplication.mListAllSongSearchData.get(i).song;
                            // Songs whose popular field is -1 are skipped. A failing entry, such
                            // as one with a null song, is dropped by the empty catch and does not
                            // stop the loop.
                            if (song.popular != -1) {
                                mMultiObjectResults.add(new MultiObject().setType(0).setDataType(4).setDataStyle(1).setObject(song));
                            }
                            // The check runs after each add, so the list stops at exactly 100
                            // items.
                            if (mMultiObjectResults.size() == 100) {
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (mListAllSongSearchData != null && !mListAllSongSearchData.isEmpty()) {
                Utilities.logCat("searchLocal | mListAllSongSearchData.size: " + MyApplication.mListAllSongSearchData.size());
                // Splitting on single spaces keeps empty words between repeated spaces and drops
                // trailing ones, so a query of only spaces gives an empty array.
                String[] words = query.toLowerCase().split(" ");
                if (words.length < 1) {
                    return null;
                }
                // Because split discards trailing empty strings, a trailing space is passed to
                // smartDistance separately.
                boolean lastWordEndsWithSpace = query.endsWith(" ");
                mMultiObjectResults = new ArrayList<>();
                ArrayList<Song> sortedFavorites = new ArrayList<>();
                // A single Levenshtein instance is reused for every song in the loop.
                Levenshtein levenshteinSmall = new Levenshtein();
                for (int i = 0; i < MyApplication.mListAllSongSearchData.size(); i++) {
                    try {
                        SongSearchData dt = MyApplication.mListAllSongSearchData.get(i);
                        String strForSearch = dt.songNameAndArtist;
                        String[] words2 = dt.songNameAndArtistSplittedWords;
                        // Tab 1 matches against the song name and tab 2 against the artist; any
                        // other tab keeps the combined name-and-artist text.
                        switch (currentTabSelected) {
                            case 1:
                                strForSearch = dt.songName;
                                words2 = dt.songNameSplittedWords;
                                break;
                            case 2:
                                strForSearch = dt.songArtist;
                                words2 = dt.songArtistSplittedWords;
                                break;
                        }
                        // The length argument is 0 when the chosen field is empty.
                        double distance = levenshteinSmall.smartDistance(words, lastWordEndsWithSpace, Utilities.isNotEmpty(strForSearch) ? strForSearch.length() : 0, words2);
                        // The score is stored on the shared Song object, overwriting the value
                        // from the previous search; the comparator reads it from there.
                        dt.song.distance = distance;
                        // Only positive scores are kept as results; scores of zero or below are
                        // dropped.
                        if (distance > 0.0d) {
                            sortedFavorites.add(dt.song);
                        }
                    } catch (Exception e) {
                    }
                }
                Collections.sort(sortedFavorites, SearchUtilities::compareSongsByDistance);
                for (int i = 0; i < sortedFavorites.size(); i++) {
                    mMultiObjectResults.add(new MultiObject().setType(0).setDataType(4).setDataStyle(1).setObject(sortedFavorites.get(i)));
                    if (mMultiObjectResults.size() == 100) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Logs how many milliseconds the search took.
        Utilities.logCat("searchLocal | ends time: " + (System.currentTimeMillis() - millis));
        return mMultiObjectResults;
    }

    public static String generateSearchFields(int tab) {
        switch (tab) {
            case 1:
                return SEARCH_FIELD_KEY_SONG;
            case 2:
                return SEARCH_FIELD_KEY_ARTIST;
            default:
                return SEARCH_FIELD_KEY_ALL;
        }
    }

    /**
     * Each of the three known tabs gets 100 results per page; any other value gets 20.
     */
    public static int getPageSizeByTab(int tab) {
        switch (tab) {
            case 0:
            case 1:
            case 2:
                return 100;
            default:
                return 20;
        }
    }

    /**
     * Worked example with an empty error map: "love song" gives the tokens love~1 and song~1, and
     * the result is "love~1+song~1|love~1|song~1|love*|song*". A single word "hi" gives
     * "hi~1|hi*". Empty input returns null.
     */
    public static String generateSearchQuery(String input, RCLSearch rclSearch) {
        if (!Utilities.isNotEmpty(input)) {
            return null;
        }
        Utilities.logCat("generateSearchQuery | input: " + input);
        // Empty words produced by repeated spaces are skipped by the isNotEmpty check below.
        String[] words = input.split(" ");
        String searchQuery = "";
        if (words != null) {
            List<String> lstTokenSearch = new ArrayList<>();
            List<String> lstGoldenPointSymbolSearch = new ArrayList<>();
            for (int i2 = 0; i2 < words.length; i2++) {
                String word = words[i2];
                if (Utilities.isNotEmpty(word)) {
                    String n = "";
                    int l = word.length();
                    // The fuzzy suffix is looked up by word length. A length missing from the map
                    // falls back to the entry stored at getMaxKeyInErrorMap().
                    if (rclSearch.getErrorMap() != null && !rclSearch.getErrorMap().isEmpty()) {
                        int key = l;
                        n = rclSearch.getErrorMap().getOrDefault(key, rclSearch.getErrorMap().get(rclSearch.getMaxKeyInErrorMap()));
                    }
                    // When the map is absent or the lookup gives nothing that passes isNotEmpty,
                    // the suffix defaults to "~1".
                    if (!Utilities.isNotEmpty(n)) {
                        n = "~1";
                    }
                    if (Utilities.isNotEmpty(n)) {
                        String t2 = word + n;
                        lstTokenSearch.add(t2);
                        lstGoldenPointSymbolSearch.add(word + "*");
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(searchQuery);
                        stringBuilder.append(Utilities.isNotEmpty(searchQuery) ? "+" : "");
                        stringBuilder.append(t2);
                        searchQuery = stringBuilder.toString();
                    }
                }
            }
            // The alternative tokens are appended only when there are two or more words.
            if (!lstTokenSearch.isEmpty() && lstTokenSearch.size() > 1) {
                for (int i3 = 0; i3 < lstTokenSearch.size(); i3++) {
                    searchQuery = new StringBuilder(searchQuery).append("|").append(lstTokenSearch.get(i3)).toString();
                }
            }
            // A prefix form, word followed by "*", is appended for every word, including a
            // single-word query.
            if (!lstGoldenPointSymbolSearch.isEmpty()) {
                for (int i = 0; i < lstGoldenPointSymbolSearch.size(); i++) {
                    searchQuery = new StringBuilder(searchQuery).append("|").append(lstGoldenPointSymbolSearch.get(i)).toString();
                }
            }
        }
        Utilities.logCat("generateSearchQuery | searchQuery: " + searchQuery);
        return searchQuery;
    }

    public static String generateSearchUrl(int tab, String query, RCLSearch rclSearch) {
        String url = "";
        // A null config is replaced by a default RCLSearch so that getUrl can still be called.
        if (rclSearch == null) {
            rclSearch = new RCLSearch();
        }
        try {
            url = rclSearch.getUrl();
            // If generateSearchQuery returns null, replace throws, and the catch returns the
            // template with its {query} placeholder unreplaced.
            url = url.replace("{query}", generateSearchQuery(query, rclSearch));
            return url.replace("{fields}", generateSearchFields(tab));
        } catch (Exception e) {
            return url;
        }
    }
}
