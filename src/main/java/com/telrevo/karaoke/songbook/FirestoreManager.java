/*
 * Loads a karaoke songbook, splits it into tabs and passes each result to one registered
 * SongbookReadyListener. When FIRESTORE_LOCAL is true (the default), a JSON file in app storage is
 * parsed into an id-to-Song map. A realtime database snapshot then supplies ids to drop and songs
 * to add, and each tab is filtered and sorted from that map in memory. Otherwise tags and songs
 * are queried from Firestore in pages of 20, with the cache tried before the server. The listener
 * must be set first; initUser then leads to getTags, which reports the tab count, and
 * getSongsByTabIndex answers each tab.
 */
package com.telrevo.karaoke.songbook;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrevo.karaoke.MainActivity;
import com.telrevo.karaoke.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirestoreManager {
    /**
     * Single shared instance, created lazily by getInstance; all songbook state below lives on it.
     */
    private static FirestoreManager mInstance;
    private FirebaseFirestore mFirestore;
    private SongbookReadyListener listener;
    private Query mQuerySongsByTab;
    private Query mQueryTags;
    /**
     * Ordered tab list where a tab index is a position in this list. In local mode setTabsNames
     * adds the artist-quality, duets and popular tabs first, so they match indices 0, 1 and 2.
     */
    private ArrayList<TagData> mSongbookCategoriesTabsNames = null;
    /**
     * Name of the FirebaseApp whose auth instance initUser uses; mFirestore comes from the default
     * app instead.
     */
    private String firebaseAppName = "telrevo_songs";
    /**
     * These tab indices are public, static and mutable; the constructor resets TAB_DUETS and
     * TAB_POPULAR to 1 and 2.
     */
    public static int TAB_ARTIST_QUALITY = 0;
    public static int TAB_DUETS = 1;
    public static int TAB_POPULAR = 2;
    private String mStrPrevCategoryTabName = "";
    private String mStrCurrCategoryTabName = "";
    private int mCurrentTabIndex = 0;
    /**
     * Chooses between the in-memory JSON map path and the Firestore query path in
     * getSongsByTabIndex and getTags.
     */
    public boolean FIRESTORE_LOCAL = true;
    private FirebaseAuth mAuth;
    /**
     * Keys are String.valueOf of each song id, as built in setAndGetJsonMapIdToSong; null until
     * that method first loads the file.
     */
    private Map<String, Song> mMapSongTitleToId = null;
    /**
     * Filled from the realtime database in getTags and applied by removeIdsFromMap and
     * addIdsToMap. Neither list is ever cleared, so each getTags call appends to what is already
     * there.
     */
    public List<String> mRemovedIdsFromFirebase = new ArrayList<>();
    public List<Song> mAddFromFirebase = new ArrayList<>();
    /**
     * Page size for the remote song query.
     */
    private static int TOTAL_SONGS_IN_PAGING = 20;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each creating one.
     */
    public static FirestoreManager getInstance() {
        if (mInstance == null) {
            synchronized (FirestoreManager.class) {
                if (mInstance == null) {
                    mInstance = new FirestoreManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Signs in anonymously when no user is present, then loads tags. The completion listener is
     * bound to the context cast to Activity, so a non-Activity context throws ClassCastException
     * on that path.
     */
    public void initUser(Context context) {
        try {
            // If the named app cannot be obtained, the exception is swallowed and mAuth keeps its
            // previous value.
            mAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance(firebaseAppName));
        } catch (Exception e) {
        }
        if (mAuth.getCurrentUser() == null) {
            mAuth.signInAnonymously()
                    .addOnCompleteListener((Activity) context, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            // The success flag is read but not used, so getTags runs whether or
                            // not sign-in succeeded.
                            task.isSuccessful();
                            getTags(context);
                        }
                    });
        } else {
            getTags(context);
        }
    }

    private FirestoreManager() {
        TAB_DUETS = 1;
        TAB_POPULAR = 2;
        if (mSongbookCategoriesTabsNames == null) {
            mSongbookCategoriesTabsNames = new ArrayList<>();
        }
        mFirestore = FirebaseFirestore.getInstance();
    }

    /**
     * Asks MainActivity to rebind its views. Any exception is ignored, including the
     * ClassCastException raised when the context is some other type.
     */
    private void reInitSongbook(Context context) {
        try {
            ((MainActivity) context).bindViews();
        } catch (Exception e) {

        }
    }

    /**
     * Stores each added song under its id, replacing any song already held under that id. Does
     * nothing while the map is null or empty; setAndGetJsonMapIdToSong calls this again once the
     * map is loaded.
     */
    private void addIdsToMap() {
        if (mMapSongTitleToId != null && !mMapSongTitleToId.isEmpty()) {
            if (mAddFromFirebase != null && !mAddFromFirebase.isEmpty()) {
                for (int index = 0; index < mAddFromFirebase.size(); index++) {
                    mMapSongTitleToId.put(String.valueOf(mAddFromFirebase.get(index).id), mAddFromFirebase.get(index));
                }
            }
        }
    }

    /**
     * Removes each listed id from the map; ids that are not present are ignored. Like addIdsToMap,
     * it waits until the map holds at least one entry.
     */
    private void removeIdsFromMap() {
        if (mMapSongTitleToId != null && !mMapSongTitleToId.isEmpty()) {
            if (mRemovedIdsFromFirebase != null && !mRemovedIdsFromFirebase.isEmpty()) {
                for (int index = 0; index < mRemovedIdsFromFirebase.size(); index++) {
                    mMapSongTitleToId.remove(mRemovedIdsFromFirebase.get(index));
                }
            }
        }
    }

    /**
     * Delivers the songs for one tab to the listener. Local mode filters the whole map on every
     * call. Remote mode fetches the next page after the cursor held in doc, so the same doc must
     * be reused across pages of a tab.
     */
    public void getSongsByTabIndex(final Context context, int tabIndex, MyDocumentSnapshot doc) {
        if (FIRESTORE_LOCAL) {
            // With no songs loaded, the views are rebuilt instead and the listener is not called.
            if (mMapSongTitleToId == null || mMapSongTitleToId.isEmpty()) {
                reInitSongbook(context);
                return;
            } else {
                ArrayList<Song> songList = new ArrayList<>();

                List<String> keysList = new ArrayList<>();
                List<String> valuesList = new ArrayList<>();

                for (Map.Entry<String, Song> entry : mMapSongTitleToId.entrySet()) {
                    // Songs with no style list are left out of every tab, including the three
                    // fixed ones.
                    if (entry.getValue().style == null) continue;
                    boolean doAdd = false;
                    if (tabIndex == TAB_ARTIST_QUALITY) {
                        // Quality tab adds directly instead of using doAdd; a song with quality
                        // 100 is included and one with 99 is not.
                        if (entry.getValue().quality >= 100)
                            songList.add(entry.getValue());
                    } else if (tabIndex == TAB_DUETS) {
                        doAdd = (entry.getValue().mixiduet == 1);
                    } else if (tabIndex == TAB_POPULAR) {
                        // Only -1 marks a song as not popular, so a popular value of 0 is still
                        // included.
                        doAdd = (entry.getValue().popular != -1);
                    } else {
                        if (mSongbookCategoriesTabsNames == null || mSongbookCategoriesTabsNames.isEmpty()) {
                            reInitSongbook(context);
                            return;
                        }

                        // Indices past the fixed tabs stand for a style tag. Matching ignores
                        // case, so a tab tagged "Pop" takes a song whose style list holds "pop".
                        String tabTag = mSongbookCategoriesTabsNames.get(tabIndex).tag;
                        for (String style : entry.getValue().style) {
                            if (tabTag.equalsIgnoreCase(style)) doAdd = true;
                        }
                    }

                    if (doAdd) songList.add(entry.getValue());
                }

                // Clears the category name first; of the local tabs, only duets sets it again
                // below.
                setCurrentCategoryTabName("");

                if (tabIndex == TAB_ARTIST_QUALITY) {
                    Collections.sort(songList, Song.QualityComparator);
                } else if (tabIndex == TAB_DUETS) {
                    setCurrentCategoryTabName(context.getString(R.string.duet));
                    Collections.sort(songList, Song.YTViewsComparator);
                } else if (tabIndex == TAB_POPULAR) {
                    Collections.sort(songList, Song.PopularComparator);
                } else {
                    Collections.sort(songList, Song.YTViewsComparator);
                }

                // In local mode the listener is called synchronously, before this method returns.
                listener.onTabSongsReady(songList);
            }
        } else {
            // Remote query: songs whose tags array contains this tab's tag, ordered by display
            // title ascending, at most TOTAL_SONGS_IN_PAGING per page.
            Query colRef = mFirestore.collection(context.getString(R.string.firestore_tab_songs_key));
            String orderBy = context.getString(R.string.firestore_property_display_title_key);

            Query q = colRef.orderBy(orderBy, Query.Direction.ASCENDING);

            q = q.whereArrayContains(context.getString(R.string.firestore_tab_tags_key),
                    mSongbookCategoriesTabsNames.get(tabIndex).tag);

            q = q.limit(TOTAL_SONGS_IN_PAGING);

            // A null mLastDoc means the first page; otherwise the page starts after the last
            // document of the previous one.
            if (doc.mLastDoc != null)
                q = q.startAfter(doc.mLastDoc);
            final Query finalQuery = q;
            // The reply goes to the listener set for this request; another tab may set its own
            // before the reply comes back.
            final SongbookReadyListener requestListener = listener;
            // Try the local cache first and fall back to the server
            Task<QuerySnapshot> documentSnapshotTask = q.get(Source.CACHE);
            documentSnapshotTask.addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    // An empty cache result counts as a miss, the same as a failed read, so a tab
                    // with nothing cached always falls through to the server.
                    boolean cacheError = !(task.isSuccessful() && task.getResult() != null && task.getResult().size() > 0);
                    if (cacheError) {
                        Task<QuerySnapshot> serverTask = finalQuery.get();
                        serverTask.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // On server failure only a toast is shown; the listener is not
                                // called.
                                Toast.makeText(context, "Error getting data!", Toast.LENGTH_LONG).show();
                            }
                        }).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot querySnapshot) {
                                mQuerySongsByTab = querySnapshot.getQuery();
                                // The cursor advances only when the page has documents, so an
                                // empty page leaves it where it was.
                                if (querySnapshot.size() > 0)
                                    doc.mLastDoc = querySnapshot.getDocuments().get(querySnapshot.size() - 1);

                                ArrayList<Song> songList = new ArrayList<>();
                                if (!querySnapshot.isEmpty()) {
                                    for (DocumentSnapshot item : querySnapshot.getDocuments()) {
                                        songList.add(item.toObject(Song.class));
                                    }
                                }
                                requestListener.onTabSongsReady(songList);
                            }
                        });
                    } else {
                        QuerySnapshot querySnapshot = task.getResult();
                        mQuerySongsByTab = querySnapshot.getQuery();
                        // The cacheError check guarantees at least one document here, so index
                        // size - 1 is valid.
                        doc.mLastDoc = querySnapshot.getDocuments().get(querySnapshot.size() - 1);
                        ArrayList<Song> songList = new ArrayList<>();
                        if (!querySnapshot.isEmpty()) {
                            for (DocumentSnapshot item : querySnapshot.getDocuments()) {
                                songList.add(item.toObject(Song.class));
                            }
                        }
                        requestListener.onTabSongsReady(songList);
                        return;
                    }
                }
            });
        }
    }

    /**
     * Fills the tab list and reports its size through onTagsReady. Local mode reads the whole
     * realtime database root once, applies its removed and added entries to the song map, then
     * reports even when that read fails or is cancelled.
     */
    public void getTags(Context context) {
        if (FIRESTORE_LOCAL) {
            FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    try {
                        DataSnapshot removedIds = snapshot.child(context.getString(R.string.removed));
                        DataSnapshot addFromFirebase = snapshot.child(context.getString(R.string.add));
                        // Only the keys of the removed node are used, as song ids; its values are
                        // ignored.
                        HashMap<String, Object> mapOfRemoved = (HashMap<String, Object>) removedIds.getValue();
                        if (mapOfRemoved != null) {
                            for (Map.Entry<String, Object> entry : mapOfRemoved.entrySet()) {
                                mRemovedIdsFromFirebase.add(entry.getKey());
                            }
                        }
                        // If the song map is not loaded yet, nothing is removed here and the ids
                        // wait in the list until setAndGetJsonMapIdToSong applies them.
                        removeIdsFromMap();

                        for (DataSnapshot item : addFromFirebase.getChildren()) {
                            mAddFromFirebase.add(item.getValue(Song.class));
                        }
                        addIdsToMap();
                        // Only makes sure the tab list exists; it does not fill it, so the
                        // reported size is whatever setTabsNames built.
                        setAndGetJsonMapTagIdToTagName(context);
                        listener.onTagsReady(mSongbookCategoriesTabsNames.size());
                    } catch (Exception exception) {
                        setAndGetJsonMapTagIdToTagName(context);
                        listener.onTagsReady(mSongbookCategoriesTabsNames.size());
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    setAndGetJsonMapTagIdToTagName(context);
                    listener.onTagsReady(mSongbookCategoriesTabsNames.size());
                }
            });
        } else {
            // Remote mode: on success eight fixed tags are added to the tab list, and each further
            // success adds them again.
            Query q = mFirestore.collection(context.getString(R.string.firestore_tab_tags_key));
            Task<QuerySnapshot> documentSnapshotTask = q.get()
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(context, "Error getting data!", Toast.LENGTH_LONG).show();
                        }
                    }).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot querySnapshot) {
                            mQueryTags = querySnapshot.getQuery();

                            querySnapshot.getDocuments();

                            mSongbookCategoriesTabsNames.add(new TagData("Trending Now", "Trending Now"));
                            mSongbookCategoriesTabsNames.add(new TagData("Pop", "Pop"));
                            mSongbookCategoriesTabsNames.add(new TagData("R&B", "R&B"));
                            mSongbookCategoriesTabsNames.add(new TagData("Rock", "Rock"));
                            mSongbookCategoriesTabsNames.add(new TagData("Chill", "Chill"));
                            mSongbookCategoriesTabsNames.add(new TagData("Electro", "Electro"));
                            mSongbookCategoriesTabsNames.add(new TagData("Classic", "Classic"));
                            mSongbookCategoriesTabsNames.add(new TagData("Rap", "Rap"));
                            listener.onTagsReady(mSongbookCategoriesTabsNames.size());
                        }
                    });
        }
    }

    /**
     * The index must be within the tab list, or get throws IndexOutOfBoundsException.
     */
    public String getTabTagByIndex(int index) {
        return mSongbookCategoriesTabsNames.get(index).tag;
    }

    public String getTabNameByIndex(int index) {
        return mSongbookCategoriesTabsNames.get(index).name;
    }

    /**
     * Loads Split/songdb.json from the app files directory into the map once; later calls only
     * rebuild tab names. Either way, pending removals and additions are applied before the map is
     * returned, and the result is null if the file was never loaded.
     */
    public Map<String, Song> setAndGetJsonMapIdToSong(Context context) {
        if (mMapSongTitleToId == null || mMapSongTitleToId.isEmpty()) {
            boolean doFillEmpty = false;
            try {
                String path = context.getFilesDir().getAbsolutePath() + File.separator
                        + "Split" + File.separator + "songdb.json";

                String json = null;
                File file = new File(path);
                InputStream is = new FileInputStream(file);
                byte[] buffer;
                try {
                    // The whole file is read in one call into a buffer sized by available().
                    int size = is.available();
                    buffer = new byte[size];
                    is.read(buffer);
                } finally {
                    is.close();
                }
                try {
                    json = new String(buffer, "UTF-8");
                } catch (Exception ex) {
                    json = new String(buffer, StandardCharsets.UTF_8);
                }
                List<Song> list = new Gson().fromJson(json, new TypeToken<List<Song>>() {
                }.getType());


                // Gson yields null for empty input, which leaves an empty map; because the map is
                // empty, the next call tries the file again.
                doFillEmpty = list == null;

                mMapSongTitleToId = new HashMap<>(list == null ? 10 : list.size());
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mMapSongTitleToId.put(String.valueOf(list.get(i).id), list.get(i));
                    }
                }
                // Tab names need the filled map, because setTabsNames returns early while the map
                // is empty.
                setTabsNames(context);
            } catch (Exception e) {
                // A missing file or bad JSON leaves the map as it was and shows a toast; no
                // exception reaches the caller.
                if (context != null) {
                    Log.d("log_tag", "list null? " + doFillEmpty);
                    Log.d("log_tag", "context is " + context);
                    Log.d("log_tag", "search not available: " + e.getMessage());
                    Toast.makeText(context, "Search is not available", Toast.LENGTH_SHORT).show();
                }
            } catch (StackOverflowError error) {
                // On stack overflow, null is returned and the pending removals and additions are
                // not applied.
                return null;
            }
        } else {
            setTabsNames(context);
        }
        // Applies removals and additions that arrived from the realtime database before this map
        // existed.
        removeIdsFromMap();
        addIdsToMap();
        return mMapSongTitleToId;
    }

    /**
     * Only guarantees a non-null list; it never adds tabs.
     */
    public ArrayList<TagData> setAndGetJsonMapTagIdToTagName(Context context) {
        if (mSongbookCategoriesTabsNames == null || mSongbookCategoriesTabsNames.isEmpty()) {
            if (mSongbookCategoriesTabsNames == null)
                mSongbookCategoriesTabsNames = new ArrayList<>();
        }
        return mSongbookCategoriesTabsNames;
    }

    /**
     * Only the duets index sets the category name; other indices leave the previous name in place.
     */
    public void setCurrentTabIndex(Context context, int index) {
        mCurrentTabIndex = index;
        if (index == TAB_DUETS && context != null) {
            mStrCurrCategoryTabName = context.getString(R.string.duet);
        }
    }

    public void setCurrentCategoryTabName(String name) {
        mStrCurrCategoryTabName = name;
    }

    public String getCurrentCategoryTabName() {
        return mStrCurrCategoryTabName;
    }

    /**
     * Rebuilds the tab list: five fixed tabs, then each distinct song style in the map's iteration
     * order. Nothing changes while the map is empty.
     */
    public void setTabsNames(Context context) {
        if (mMapSongTitleToId == null || mMapSongTitleToId.isEmpty()) return;
        if (mSongbookCategoriesTabsNames == null)
            mSongbookCategoriesTabsNames = new ArrayList<>();

        mSongbookCategoriesTabsNames.clear();

        String name = context.getString(R.string.artist_quality);
        mSongbookCategoriesTabsNames.add(new TagData(name, name));

        name = context.getString(R.string.duets);
        mSongbookCategoriesTabsNames.add(new TagData(name, name));

        name = context.getString(R.string.popular);
        mSongbookCategoriesTabsNames.add(new TagData(name, name));

        name = context.getString(R.string.pop);
        mSongbookCategoriesTabsNames.add(new TagData(name, name));

        name = context.getString(R.string.jpop);
        mSongbookCategoriesTabsNames.add(new TagData(name, name));

        if (mMapSongTitleToId != null) {
            for (Map.Entry<String, Song> entry : mMapSongTitleToId.entrySet()) {
                List<String> list = entry.getValue().style;
                if (list != null)
                    for (int i = 0; i < list.size(); i++) {
                        // contains relies on TagData.equals, which ignores case, so the styles
                        // "rock" and "Rock" give one tab. Each check scans the whole list.
                        if (mSongbookCategoriesTabsNames != null && !mSongbookCategoriesTabsNames.contains(new TagData(list.get(i), list.get(i))))
                            mSongbookCategoriesTabsNames.add(new TagData(list.get(i), list.get(i)));
                    }
            }
        }
    }

    /**
     * Only one listener is kept; each call replaces it, and remote requests keep the listener that
     * was set when they started.
     */
    public void setCustomObjectListener(SongbookReadyListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for results; onTagsReady receives the number of tabs now in the list.
     */
    public interface SongbookReadyListener {
        void onTabSongsReady(List<Song> songsList);

        void onLoadMore(List<Song> songsList);

        void onTagsReady(int total);
    }

    /**
     * Tab entry with a query tag and a display name; in every shown use both fields hold the same
     * string.
     */
    public class TagData {
        public String tag;
        public String name;

        public TagData(String tag, String name) {
            this.tag = tag;
            this.name = name;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof TagData) {
                TagData data = (TagData) obj;
                if (data.tag.toLowerCase().equals(tag.toLowerCase()) &&
                        data.name.toLowerCase().equals(name.toLowerCase()))
                    return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The hash is built from the tag alone.
            int hash = 7;
            hash = 17 * hash + (this.tag != null ? this.tag.hashCode() : 0);
            return hash;
        }
    }
}
