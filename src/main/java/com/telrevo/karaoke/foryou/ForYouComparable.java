/*
 * Orders songs for the sorted sets of this package: songs whose ids match ignoring case compare
 * equal, and other songs sort by insertedTime, oldest first.
 */
package com.telrevo.karaoke.foryou;

import java.util.Comparator;

public class ForYouComparable implements Comparator<ForYouSong> {
    @Override
    public int compare(ForYouSong forYouSong1, ForYouSong forYouSong2) {
        if (forYouSong1.getSongId().equalsIgnoreCase(forYouSong2.getSongId())) {
            return 0;
        } else {
            // Different ids with equal times also return 0.
            if (forYouSong1.getInsertedTime() < forYouSong2.getInsertedTime()) {
                return -1;
            } else if (forYouSong1.getInsertedTime() > forYouSong2.getInsertedTime()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
