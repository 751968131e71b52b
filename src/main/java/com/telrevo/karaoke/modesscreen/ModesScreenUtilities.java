/*
 * Builds the data for a screen of playground components: URL-style paths under a base from a
 * string resource (song art, a stems version file, full mixes), a sectioned grid of MultiObject
 * rows, and MediaObjects for component thumbnails. playgroundComponentArrayToMultiObjectsGrid
 * reads the shared "Sing" component list and song map from MyApplication. It filters the
 * components and removes duplicate names, puts an Original entry first, and groups them by section
 * through generateMapSectionToPlaygroundComponents. It then lays out each section as a header
 * followed by fixed-width grid rows, all under one title header. The path, grid and media builders
 * catch any exception and return what they had built so far.
 */
package com.telrevo.karaoke.modesscreen;

import android.content.Context;
import android.util.Log;

import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.exoplayer.MediaObject;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.Header;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.songbook.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModesScreenUtilities {

    // Types
    public static final int TYPE_THUMBNAIL = 1;
    /**
     * TYPE_STYLE makes playgroundComponentToMediaObject use the style image; any other value, such
     * as TYPE_THUMBNAIL, uses the thumbnail image.
     */
    public static final int TYPE_STYLE = 2;

    public static final String TYPE_SINGING_GAMES = "Singing Games";
    public static final String TYPE_GENRE_SWAP = "Genre Swap";
    public static final String TYPE_CLASSIC_KARAOKE = "Classic Karaoke";

    /**
     * Index where the Original entry is inserted, and where
     * generateMapSectionToPlaygroundComponents reads it back.
     */
    public static final int ORIGINAL_POSITION = 0;

    // Folders
    public static final String STEMS = "stems";
    public static final String MIDI = "midi";

    // Files
    public static final String FULL_MP3 = "full.mp3";
    public static final String VERSION_JSON = "version.json";
    /**
     * Last path part used by getSongArtThumbnailPath; VERSION_JSON above closes the genre version
     * path.
     */
    public static final String ART_JPG = "art.jpg";

    public static final int DEFAULT_GENRE_VERSION = 1;
    /**
     * Used both as the in-section index whose component autoplays when nothing is selected and,
     * through HEADER_POSITION, as the list index of the title header.
     */
    public static final int OBJECT_POSITION_MULTI_OBJECTS = 0;
    public static final int OBJECT_POSITION_ROW = 1;
    public static final int HEADER_POSITION = OBJECT_POSITION_MULTI_OBJECTS;

    /**
     * Mutable shared title; when non-empty it replaces the pick_a_version string in the grid's
     * title header.
     */
    public static String MODES_SCREEN_TITLE;

    /**
     * Joins the songs base string, the song's folder name and art.jpg with File.separator; if
     * anything throws, for example on a null song, the result stays "".
     */
    public static String getSongArtThumbnailPath (Context context, Song song)
    {
        String s = "";
        try
        {
            s = context.getString(R.string.aws_mixi_mididb_songs_cloudfront) + File.separator + song.foldername + File.separator + ART_JPG;
        }
        catch (Exception e)
        {
            // DO NOTHING
        }
        return s;
    }

    /**
     * Same base and folder pattern, taking the folder from cameraConfig and ending in
     * stems/version.json; any exception returns "".
     */
    public static String getSongGenreVersionPath (Context context, CameraConfig cameraConfig)
    {
        String s = "";
        try
        {
            s = context.getString(R.string.aws_mixi_mididb_songs_cloudfront) + File.separator + cameraConfig.getFolderName() + File.separator + STEMS + File.separator + VERSION_JSON;
        }
        catch (Exception e)
        {
            // DO NOTHING
        }
        return s;
    }

    /**
     * Returns a two-element array: index 0 is the ArrayList of MultiObject rows, and index 1 is
     * the boxed autoPosition. Components are taken from the "Sing" list only when cameraConfig
     * passes isOK and its source type is 1 or 2. Otherwise only the Original entry is passed on
     * for grouping.
     */
    public static Object[] playgroundComponentArrayToMultiObjectsGrid (Context context, PlaygroundComponent playgroundComponentSelected, boolean autoPlay, int numberOfColumns, int dataStyle, int playgroundIconStyle, CameraConfig cameraConfig)
    {
        ArrayList multiObjects = new ArrayList();

        // Stays -1 when nothing is selected or when no component matches the selection.
        int autoPosition = -1;

        try
        {
            ArrayList<PlaygroundComponent> playgroundComponents = new ArrayList<>();
            ArrayList<PlaygroundComponent> singPlaygroundComponents = null;
            // A null or empty shared map leaves the Sing list null, so the filtering loop below is
            // skipped.
            if (MyApplication.playgroundComponentsMap != null && !MyApplication.playgroundComponentsMap.isEmpty())
            {
                singPlaygroundComponents = MyApplication.playgroundComponentsMap.get("Sing");
            }

            // Keyed by component name. LinkedHashMap keeps the order in which each name was first
            // put, and that order becomes the grid order.
            LinkedHashMap<String, PlaygroundComponent> mapNamePlaygroundComponent = new LinkedHashMap<>();

            if (CameraConfig.isOK(cameraConfig))
            {
                int sourceType = cameraConfig.getSourceType();

                // For these two source types the source is cast to Song; if it is not a Song, the
                // cast throws and the outer catch ends the build.
                if (sourceType == 1 || sourceType == 2)
                {
                    if (singPlaygroundComponents != null && !singPlaygroundComponents.isEmpty())
                    {
                        Song songTemp = (Song) cameraConfig.getSource();

                        String twinId = Utilities.fixTwinIdFromMap(songTemp.id, songTemp.twinId);

                        for (int i = 0; i < singPlaygroundComponents.size(); i ++)
                        {
                            // Works on a new PlaygroundComponent built from the shared entry, not
                            // on the entry itself.
                            PlaygroundComponent playgroundComponent = new PlaygroundComponent(singPlaygroundComponents.get(i));

                            // Unnamed components are dropped because the name is the key for
                            // removing duplicates.
                            if (!Utilities.isNotEmpty(playgroundComponent.getName()))
                            {
                                continue;
                            }

                            // Check if its a Song from Karaoke Songs List
                            if (Utilities.isSongDB(songTemp.id))
                            {
                                // The twin check needs all three conditions: a database song per
                                // isSongDB, a non-empty song map and a non-empty twinId. If any
                                // fails, the component goes on to the duplicate check enabled.
                                if (MyApplication.mMapSongIdToSong != null && MyApplication.mMapSongIdToSong.size() > 0 && Utilities.isNotEmpty(twinId))
                                {
                                    // no usable twin song: add the component disabled
                                    if (twinId.equalsIgnoreCase("0") || !MyApplication.mMapSongIdToSong.containsKey(twinId))
                                    {
                                        playgroundComponent.setEnabled(false);
                                        // A disabled entry also replaces any earlier entry with
                                        // the same name.
                                        mapNamePlaygroundComponent.put(playgroundComponent.getName(), playgroundComponent);
                                        continue;
                                    }
                                }

                            }

                            // Check component for Duplicates
                            if(mapNamePlaygroundComponent.containsKey(playgroundComponent.getName())) {

                                PlaygroundComponent playgroundComponentTemp = mapNamePlaygroundComponent.get(playgroundComponent.getName());
                                // A later component with the same name replaces the earlier one
                                // but keeps its place. For names Jazz, Rock, Jazz, the grid shows
                                // the second Jazz first, then Rock.
                                mapNamePlaygroundComponent.put(playgroundComponent.getName(), playgroundComponent);
                            }
                            else
                            {
                                mapNamePlaygroundComponent.put(playgroundComponent.getName(), playgroundComponent);
                            }

                        }
                    }
                }

            }

            if(!mapNamePlaygroundComponent.isEmpty())
            {
                for (Map.Entry<String, PlaygroundComponent> entry : mapNamePlaygroundComponent.entrySet())
                 {
                     playgroundComponents.add(entry.getValue());
                 }
            }

            // Add "Original" PlaygroundComponent
            playgroundComponents.add(ORIGINAL_POSITION, new PlaygroundComponent()
                    .setName(context.getString(R.string.original))
                    .setTag(0));

            // The list now holds the Original entry, tagged 0, at ORIGINAL_POSITION; the grouping
            // step relies on that position.
            if (!playgroundComponents.isEmpty())
            {
                // Holds the grid row being filled. Each section ends with a flush, so a row never
                // mixes components from two sections.
                ArrayList<PlaygroundComponent> playgroundComponentsTemp = new ArrayList<>();

                LinkedHashMap<String, ArrayList<PlaygroundComponent>> mapSectionToPlaygroundComponents = generateMapSectionToPlaygroundComponents(playgroundComponents, numberOfColumns, autoPlay, playgroundComponentSelected);
                for (Map.Entry<String, ArrayList<PlaygroundComponent>> entry : mapSectionToPlaygroundComponents.entrySet())
                {
                    String key = entry.getKey();

                    // Each section opens with a header row that shows the section name at size 16.
                    MultiObject multiObject = new MultiObject()
                            .setType(MultiObject.TYPE_REGULAR) // always
                            .setDataType(MultiObject.DATA_TYPE_HEADER)
                            .setObject(new Header()
                                    .setTitle(key)
                                    .setTitleSpSize(16));
                    multiObjects.add(multiObject);

                    ArrayList<PlaygroundComponent> playgroundComponentValues = entry.getValue();

                    for (int i = 0; playgroundComponentValues != null && i < playgroundComponentValues.size(); i++)
                    {
                        PlaygroundComponent playgroundComponent = playgroundComponentValues.get(i);

                        // With no selection, the component at index 0 of every section is set to
                        // autoplay, so three sections give three autoplay components while
                        // autoPosition stays -1.
                        if (playgroundComponentSelected == null)
                        {
                            if (i == OBJECT_POSITION_MULTI_OBJECTS)
                            {
                                playgroundComponent.setAutoPlay(true);
                            }
                        }
                        else if (playgroundComponentSelected.getId() == playgroundComponent.getId() ||
                                (playgroundComponentSelected.getTag() == playgroundComponent.getTag() && playgroundComponentSelected.getTag() == 0))
                        {
                            // A match means an equal id, or both tags 0, which is the Original's
                            // tag. When several components match, autoPosition ends at the last
                            // one.
                            playgroundComponent.setAutoPlay(true);
                            // This component's grid row is the next one added, at index
                            // multiObjects.size(). The title header inserted at index 0 later
                            // shifts it by one more.
                            autoPosition = multiObjects.size() + 1;
                        }

                        playgroundComponentsTemp.add(playgroundComponent);

                        // A row is flushed as soon as it holds numberOfColumns components; with 3
                        // columns and components a to e, the first row is [a, b, c].
                        if (playgroundComponentsTemp.size() == numberOfColumns)
                        {
                            multiObject = new MultiObject()
                                    .setType(MultiObject.TYPE_GRID) // always
                                    .setDataType(MultiObject.DATA_TYPE_MODE_SCREEN)
                                    .setDataStyle(dataStyle)
                                    .setObject(playgroundComponentsTemp);

                            multiObjects.add(multiObject);
                            // A fresh list is needed because the flushed list is now held by the
                            // row's MultiObject.
                            playgroundComponentsTemp = new ArrayList<>();
                        }

                    }

                    if (!playgroundComponentsTemp.isEmpty())
                    {
                        // Pads the last partial row with blank components so it matches the column
                        // count; with 3 columns, [d, e] becomes [d, e, blank].
                        while (playgroundComponentsTemp.size() < numberOfColumns)
                        {
                            playgroundComponentsTemp.add(new PlaygroundComponent());
                        }

                        multiObject = new MultiObject()
                                .setType(MultiObject.TYPE_GRID) // always
                                .setDataType(MultiObject.DATA_TYPE_MODE_SCREEN)
                                .setDataStyle(dataStyle)
                                .setObject(playgroundComponentsTemp);

                        multiObjects.add(multiObject);
                        playgroundComponentsTemp = new ArrayList<>();
                    }

                } // end of loop mapSectionToPlaygroundComponents

                // The title header uses size 20, larger than the section headers.
                MultiObject multiObject = new MultiObject()
                        .setType(MultiObject.TYPE_REGULAR) // always
                        .setDataType(MultiObject.DATA_TYPE_HEADER)
                        .setObject(new Header()
                                .setTitle(Utilities.isNotEmpty(MODES_SCREEN_TITLE) ? MODES_SCREEN_TITLE : context.getString(R.string.pick_a_version))
                                .setTitleSpSize(20));

                // Added only after all rows are built, so it sits above every section header.
                multiObjects.add(HEADER_POSITION, multiObject);

            }

        }
        catch (Exception e)
        {
            // DO NOTHING
        }

        // Reached after an exception too, so callers may get a partly built list together with
        // whatever autoPosition held.
        Object[] results = new Object[2];
        results[0] = multiObjects;
        results[1] = autoPosition;
        return results;
    }

    /**
     * Groups components into lists keyed by section, in first-seen order, and drops any component
     * with an empty section. Each entry is handled as a new PlaygroundComponent built from it,
     * except the Original at index 0, which is added and flagged as the same object. The component
     * matching playgroundComponentSelected is marked selected, and its playing flag is set to
     * autoPlay.
     */
    private static LinkedHashMap<String, ArrayList<PlaygroundComponent>> generateMapSectionToPlaygroundComponents (ArrayList<PlaygroundComponent> playgroundComponents, int numberOfColumns, boolean autoPlay, PlaygroundComponent playgroundComponentSelected)
    {
        LinkedHashMap<String, ArrayList<PlaygroundComponent>> mapSectionToPlaygroundComponents = new LinkedHashMap<>();

        // loop through list of PlaygroundComponent Objects and group them by section
        for (int i = 0; i < playgroundComponents.size(); i ++)
        {
            PlaygroundComponent playgroundComponent = new PlaygroundComponent(playgroundComponents.get(i));

            if (!Utilities.isNotEmpty(playgroundComponent.getSection()))
            {
                continue;
            }

            if (!mapSectionToPlaygroundComponents.containsKey(playgroundComponent.getSection()))
            {
                mapSectionToPlaygroundComponents.put(playgroundComponent.getSection(), new ArrayList<PlaygroundComponent>());
            }

            // A component flagged originalBeforeThis also pulls the Original into its section. At
            // a row start (size a multiple of numberOfColumns), Original goes in first; otherwise
            // it goes after the component. With 3 columns, size 3 gives [a, b, c, Original, X],
            // and size 1 gives [a, X, Original].
            if(playgroundComponent.getOriginalBeforeThis()) {
                if(mapSectionToPlaygroundComponents.get(playgroundComponent.getSection()).size()%numberOfColumns == 0) {
                    // add "Original" Image and PlaygroundComponent
                    mapSectionToPlaygroundComponents.get(playgroundComponent.getSection()).add(playgroundComponents.get(0));

                    mapSectionToPlaygroundComponents.get(playgroundComponent.getSection()).add(playgroundComponent);

                } else {

                    mapSectionToPlaygroundComponents.get(playgroundComponent.getSection()).add(playgroundComponent);

                    // add "Original" Image and PlaygroundComponent
                    mapSectionToPlaygroundComponents.get(playgroundComponent.getSection()).add(playgroundComponents.get(0));

                }
            } else {
                mapSectionToPlaygroundComponents.get(playgroundComponent.getSection()).add(playgroundComponent);
            }

            // Uses the same match rule as the caller. The flags are set after the object was added
            // to its section list, so they show on the stored entry.
            if (playgroundComponentSelected != null &&
                    (playgroundComponentSelected.getId() == playgroundComponent.getId() ||
                            (playgroundComponentSelected.getTag() == playgroundComponent.getTag() && playgroundComponentSelected.getTag() == 0)))
            {
                playgroundComponent.setSelected(true);
                playgroundComponent.setPlaying(autoPlay);
            }
            else if (playgroundComponentSelected != null &&
                    (playgroundComponentSelected.getId() == playgroundComponents.get(ORIGINAL_POSITION).getId() ||
                            (playgroundComponentSelected.getTag() == playgroundComponents.get(ORIGINAL_POSITION).getTag() && playgroundComponentSelected.getTag() == 0)))
            {
                playgroundComponents.get(ORIGINAL_POSITION).setSelected(true);
                playgroundComponents.get(ORIGINAL_POSITION).setPlaying(autoPlay);
            }

        }

        return mapSectionToPlaygroundComponents;
    }

    /**
     * Builds base/folderName/stems/name/full.mp3, where name is "original" when originalSelected
     * is true and the component's midi value otherwise. For example, folder f1 and midi m2 give
     * .../f1/stems/m2/full.mp3. The component is not read when originalSelected is true, so it may
     * then be null.
     */
    public static String getFullDataSourcePathFromPlaygroundComponent (Context context, boolean originalSelected, String folderName, PlaygroundComponent playgroundComponent)
    {
        String s = "";
        try
        {
            s = context.getString(R.string.aws_mixi_mididb_songs_cloudfront) + File.separator + folderName + File.separator + STEMS + File.separator + (originalSelected ? "original" : playgroundComponent.getMidi()) + File.separator + FULL_MP3;
        }
        catch (Exception e)
        {
            // DO NOTHING
        }
        return s;
    }

    /**
     * Defaults the image choice to the thumbnail image.
     */
    public static MediaObject playgroundComponentToMediaObject (Context context, PlaygroundComponent playgroundComponent, CameraConfig cameraConfig)
    {
        return playgroundComponentToMediaObject(context, playgroundComponent, cameraConfig, ModesScreenUtilities.TYPE_THUMBNAIL);
    }

    /**
     * Tag 0 marks the Original entry, which gets the song's art and MyApplication.dbCookie but no
     * id or animation URL. Other components must pass PlaygroundComponent.isOK. Then TYPE_STYLE
     * picks the style image and any other type picks the thumbnail image, each prefixed with the
     * playground_path string. A non-empty thumbnail animation becomes the URL. Otherwise, or on an
     * exception, the MediaObject is returned with only what was already set.
     */
    public static MediaObject playgroundComponentToMediaObject (Context context, PlaygroundComponent playgroundComponent, CameraConfig cameraConfig, int type)
    {
        MediaObject mediaObject = new MediaObject();

        try
        {
            String path = context.getString(R.string.playground_path);

            // Check if its Original Tag
            if (playgroundComponent.getTag() == 0)
            {
                // A source that is not a Song throws at this cast; the catch below then leaves the
                // thumbnail unset.
                mediaObject.setThumbnailUrl(getSongArtThumbnailPath(context, (Song)cameraConfig.getSource()));
                Log.d("thumb_log",""+ mediaObject.getThumbnailUrl());

                mediaObject.setCookie(MyApplication.dbCookie);
            }
            else if (PlaygroundComponent.isOK(playgroundComponent))
            {
                mediaObject.setId(playgroundComponent.getId());

                if (type != TYPE_STYLE)
                {
                    if (Utilities.isNotEmpty(playgroundComponent.getThumbnailImage()))
                    {
                        mediaObject.setThumbnailUrl(path + playgroundComponent.getThumbnailImage());
                    }
                }
                else if (Utilities.isNotEmpty(playgroundComponent.getStyleImage()))
                {
                    mediaObject.setThumbnailUrl(path + playgroundComponent.getStyleImage());
                }

                if (Utilities.isNotEmpty(playgroundComponent.getThumbnailAnimation()))
                {
                    mediaObject.setUrl(path + playgroundComponent.getThumbnailAnimation());
                }
            }

        }
        catch (Exception e)
        {
            // DO NOTHING
        }

        return mediaObject;
    }
}
