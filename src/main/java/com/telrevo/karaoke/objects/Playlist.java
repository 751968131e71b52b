/*
 * Holds a playlist in memory for display: its identity, names, style, header text, media and
 * songs, with flags for visibility, a see-all action and a two-line header. Unlike
 * RecommendedPlaylist it is not Parcelable, and it holds Song objects rather than IDs. isOK
 * decides whether one is usable: it needs a non-empty name and at least one song.
 */
package com.telrevo.karaoke.objects;

import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.songbook.Song;

import java.util.ArrayList;

public class Playlist {
    private String              id                  = null;
    private String              name                = null;
    private String              songStyle           = null;
    private String              songStyleIcon       = null;
    private String              title               = null;
    private String              subTitle            = null;
    private String              type                = null;
    private Media               media               = null;
    /**
     * Starts empty so addSong works on a new object; setSongs can later replace it with any list,
     * including null.
     */
    private ArrayList<Song>     songs               = new ArrayList<>();
    /**
     * Defaults to hidden, while RecommendedPlaylist defaults visible to true; seeAllEnabled
     * defaults to on.
     */
    private boolean             visible             = false;
    private boolean             seeAllEnabled       = true;
    private boolean             isTwoLinesHeader    = false;

    public Playlist() {

    }

    /**
     * Gives false for a null item, an empty name, or a null or empty song list. The id, type and
     * flags are not checked.
     */
    public static boolean isOK(Playlist item) {
        return item != null && Utilities.isNotEmpty(item.getName()) && item.getSongs() != null && !item.getSongs().isEmpty();
    }

    /**
     * Recreates the list if setSongs left it null, then appends the song; duplicates are kept.
     */
    public void addSong(Song song) {
        if (songs == null) {
            songs = new ArrayList<>();
        }

        songs.add(song);
    }

    public String getId() {
        return id;
    }

    public Media getMedia() {
        return media;
    }

    public String getName() {
        return name;
    }

    public String getSongStyle() {
        return songStyle;
    }

    public String getSongStyleIcon() {
        return songStyleIcon;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isSeeAllEnabled() {
        return seeAllEnabled;
    }

    public boolean isTwoLinesHeader() {
        return isTwoLinesHeader;
    }

    public boolean isVisible() {
        return visible;
    }

    public Playlist setId(String id) {
        this.id = id;

        return this;
    }

    public Playlist setMedia(Media media) {
        this.media = media;

        return this;
    }

    public Playlist setName(String name) {
        this.name = name;

        return this;
    }

    public Playlist setSeeAllEnabled(boolean seeAllEnabled) {
        this.seeAllEnabled = seeAllEnabled;

        return this;
    }

    public Playlist setSongStyle(String songStyle) {
        this.songStyle = songStyle;

        return this;
    }

    public Playlist setSongStyleIcon(String songStyleIcon) {
        this.songStyleIcon = songStyleIcon;

        return this;
    }

    /**
     * Stores the given list itself, so the caller's later changes are seen here and addSong
     * appends to the caller's list.
     */
    public Playlist setSongs(ArrayList<Song> songs) {
        this.songs = songs;

        return this;
    }

    public Playlist setSubTitle(String subTitle) {
        this.subTitle = subTitle;

        return this;
    }

    public Playlist setTitle(String title) {
        this.title = title;

        return this;
    }

    public Playlist setTwoLinesHeader(boolean twoLinesHeader) {
        isTwoLinesHeader = twoLinesHeader;

        return this;
    }

    public Playlist setType(String type) {
        this.type = type;

        return this;
    }

    public Playlist setVisible(boolean visible) {
        this.visible = visible;

        return this;
    }
}
