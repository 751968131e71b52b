/*
 * Identifies a tab by an integer id and a name, is Parcelable, and offers two static checks. isOK
 * requires an id other than -1 and a non-empty name. playlistsExists goes from a country to that
 * tab's playlist IDs in MyApplication.tabsPlaylistsPerCountry and reports whether any of them is
 * loaded in MyApplication.playlists.
 */
package com.telrevo.karaoke.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class Tab implements Parcelable {
    private int     id  = -1;
    private String  name    = null;

    public Tab() {

    }

    public Tab(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<Tab> CREATOR = new Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel in) {
            return new Tab(in);
        }

        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };

    public static boolean isOK(Tab tab) {
        return tab != null && tab.getId() != -1 && Utilities.isNotEmpty(tab.getName());
    }

    /**
     * Returns false for a tab that fails isOK, a country with no entry, a tab with no ID list or
     * an empty one, or no loaded playlists. Example: country "US" maps tab 2 to [5, 7] and
     * playlists holds key "7"; id 5 misses, id 7 hits, and the method returns true.
     */
    public static boolean playlistsExists(String country, Tab tab) {
        if (Tab.isOK(tab)) {
            if (MyApplication.tabsPlaylistsPerCountry != null && !MyApplication.tabsPlaylistsPerCountry.isEmpty()) {
                HashMap<Integer, ArrayList<Integer>> tabPlaylists = MyApplication.tabsPlaylistsPerCountry.getOrDefault(country, null);

                if (tabPlaylists != null && !tabPlaylists.isEmpty()) {
                    if (tabPlaylists.containsKey(tab.getId())) {
                        ArrayList<Integer> playlistsIds = tabPlaylists.get(tab.getId());

                        if (playlistsIds != null && !playlistsIds.isEmpty()) {
                            if (MyApplication.playlists != null && !MyApplication.playlists.isEmpty()) {
                                for (int i = 0; i < playlistsIds.size(); i++) {
                                    // Playlist IDs are ints here, but the playlists map is keyed
                                    // by their decimal string, hence String.valueOf.
                                    if (MyApplication.playlists.containsKey(String.valueOf(playlistsIds.get(i)))) {

                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Tab setId(int id) {
        this.id = id;

        return this;
    }

    public Tab setName(String name) {
        this.name = name;

        return this;
    }

    /**
     * Writes id then name, the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
