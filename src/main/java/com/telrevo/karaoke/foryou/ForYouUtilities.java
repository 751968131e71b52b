/*
 * Helpers for the For You history, a list of played song ids kept in shared preferences as a
 * time-ordered set. saveSongToForYouPlaylist records a play by replacing any older entry for the
 * id and trimming the history to the remote-config length, and generateForYouPlaylistIds reads the
 * set back as a comma-separated id list, newest first. The remaining helpers parse stored JSON and
 * build short id strings.
 */
package com.telrevo.karaoke.foryou;

import android.content.Context;

import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.objects.RecommendedPlaylist;
import com.telrevo.karaoke.remoteconfig.RCLSongbookForYou;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringJoiner;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForYouUtilities {
    public static final String TAG_SONG_ID = "songId";
    public static final String TAG_INSERTED_TIME = "insertedTime";
    /**
     * Upper bound on how many ids generateIdsForEvent joins.
     */
    public static final int MAX_INDEX_FOR_IDS_EVENT = 5;
    public static final int ONE_ELEMENT = 1;

    // Manual Deserialization.
    public static TreeSet<ForYouSong> deserializerForYouPlaylist(String forYouCompletePlaylist) {
        TreeSet<ForYouSong> forYouIdsSet = new TreeSet<>(new ForYouComparable());
        if (Utilities.isNotEmpty(forYouCompletePlaylist)) {
            try {
                // Parses with org.json rather than Gson; a missing songId or insertedTime makes
                // getString or getLong throw, which stops parsing and keeps the songs already
                // added, so the result may be partial or empty but is never null.
                JSONArray jsonArray = new JSONArray(forYouCompletePlaylist);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null)
                        forYouIdsSet.add(new ForYouSong().setSongId(jsonObject.getString(ForYouUtilities.TAG_SONG_ID)).setInsertedTime(jsonObject.getLong(ForYouUtilities.TAG_INSERTED_TIME)));
                }
            } catch (Exception e) {
                Utilities.logCat(e.toString());
            }
        }
        return forYouIdsSet;
    }
    public static String generateForYouPlaylistIds(Context context) {
        if (context == null)
            return null;
        TreeSet<ForYouSong> forYouIdsSet = MySharedPreferences.getForYouPlaylist(context);
        if (forYouIdsSet != null && !forYouIdsSet.isEmpty()) {
            StringJoiner stringJoiner = new StringJoiner(",");
            // descendingSet walks newest first, so ids a and b stored at times 10 and 20 give
            // "b,a"; entries with a null or empty id are skipped.
            for (ForYouSong forYouSong : forYouIdsSet.descendingSet()) {
                if (forYouSong != null && Utilities.isNotEmpty(forYouSong.getSongId()))
                    stringJoiner.add(forYouSong.getSongId());
            }
            return stringJoiner.length() > 0 ? stringJoiner.toString() : null;
        } else {
            return null;
        }
    }
    public static String generateIdsForEvent(ArrayList<String> values) {
        if (values == null || values.isEmpty())
            return null;
        // With seven values only the first five are joined.
        int maxI = Math.min(values.size(), ForYouUtilities.MAX_INDEX_FOR_IDS_EVENT);
        StringJoiner stringJoiner = new StringJoiner(",");
        for (int i = 0; i < maxI; i++)
            stringJoiner.add(values.get(i));
        return stringJoiner.length() > 0 ? stringJoiner.toString() : null;
    }
    public static HashSet<String> getRecommendedPlaylistsIds(ArrayList<RecommendedPlaylist> recommendedPlaylists) {
        HashSet<String> recommendedPlaylistsIds = new HashSet<>();
        if (recommendedPlaylists != null && !recommendedPlaylists.isEmpty())
            for (int i = 0; i < recommendedPlaylists.size(); i++) {
                RecommendedPlaylist recommendedPlaylist = recommendedPlaylists.get(i);
                // Playlists flagged by RecommendedPlaylist.isNotOK are skipped, and repeated ids
                // collapse in the HashSet.
                if (!RecommendedPlaylist.isNotOK(recommendedPlaylist))
                    recommendedPlaylistsIds.add(recommendedPlaylist.getId());
            }
        return recommendedPlaylistsIds;
    }
    public static void saveSongToForYouPlaylist(Context context, String mediaId, String twinSongbookMediaId) {
        if (context == null) return;
        // When the song has a twin, the twin id is stored instead; an exception in that check
        // leaves the original id.
        try {
            // Twin Songbook.
            if (Utilities.isSongDB(mediaId) && Utilities.isSongHaveTwin(twinSongbookMediaId))
                mediaId = twinSongbookMediaId;
        } catch (Exception ignored) {}

        // Only ids that pass Utilities.isMidiDB are recorded; others return without touching
        // storage.
        if (!Utilities.isMidiDB(mediaId)) return;
        TreeSet<ForYouSong> forYouPlaylist = MySharedPreferences.getForYouPlaylist(context);
        if (forYouPlaylist == null)
            forYouPlaylist = new TreeSet<>(new ForYouComparable());
        RCLSongbookForYou rclSongbookForYou = RemoteConfigLocalUtilities.getRCLSongbookForYou(context);
        // At or above the remote-config history length the oldest entry is dropped before the new
        // one goes in, even when the same song is about to be replaced.
        if (forYouPlaylist.size() >= rclSongbookForYou.getHistoryLength())
            forYouPlaylist.pollFirst();
        // The set is ordered by time, so the stored copy is found by scanning ids.
        if (!forYouPlaylist.isEmpty()) {
            for (Iterator<ForYouSong> forYouSongIterator = forYouPlaylist.iterator(); forYouSongIterator.hasNext(); ) {
                ForYouSong forYouSong = forYouSongIterator.next();
                if (forYouSong != null && Utilities.isNotEmpty(forYouSong.getSongId()) && forYouSong.getSongId().equalsIgnoreCase(mediaId)) {
                    forYouSongIterator.remove();
                    break;
                }
            }
        }
        // The new entry carries the current time, so it sorts last and counts as newest.
        forYouPlaylist.add(new ForYouSong().setSongId(mediaId).setInsertedTime(System.currentTimeMillis()));
        // The changed set is persisted so later reads through getForYouPlaylist see it.
        MySharedPreferences.setForYouPlaylist(context, forYouPlaylist);
    }
}
