/*
 * Static helpers that start a song. They build thumbnail URLs from a string resource and the
 * song's folder name, look songs up in the application-wide id map, and judge MIDI status by
 * comparing the numeric id with Utilities.MIDI_MIN_SONG_ID. The onSongClick overloads send VIP
 * songs to billing and swap in Utilities.getBetterVersionSong. They wrap the song in a
 * CameraConfig with extras and then post it on the EventBus, open the camera activity in mode 2,
 * or rebuild it through buildCameraConfig and open mode 1. Most failures are caught and dropped,
 * so callers get no error signal.
 */
package com.telrevo.karaoke.song;

import android.app.Activity;
import android.content.Context;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.ai.AIUtilities;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.playlist.PlaylistUtilities;
import com.telrevo.karaoke.songbook.Song;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class SongUtilities {

    /**
     * With SMALL the URL ends in art.webp; any other value gives art.jpg.
     */
    public static final int IMAGE_SIZE_DEFAULT = 0;
    public static final int IMAGE_SIZE_SMALL = 1;

    public static final int DATA_STYLE_SEARCH = 1;

    /**
     * Any action other than the two move values, ACTION_BROADCAST included, posts the config on
     * the EventBus.
     */
    public static final int ACTION_BROADCAST = 0;
    public static final int ACTION_MOVE_TO_MODE_SCREEN = 1;
    public static final int ACTION_MOVE_TO_CAMERA = 2;

    public static String getSongThumbnailUrl(Context context, Song songDtl) {
        return getSongThumbnailUrl(context, songDtl, IMAGE_SIZE_DEFAULT);
    }

    public static String getSongThumbnailUrl(Context context, Song song, int imageSize) {
        // A null context, a null song or an empty folder name each give "".
        if(context == null) return "";
        String songGlideUrl = "";
        if(song != null && Utilities.isNotEmpty(song.foldername)) {
            String url = context.getString((long) imageSize == IMAGE_SIZE_SMALL ? R.string.aws_mixi_mididb_songs_cloudfront : R.string.aws_mixi_mididb_songs_cloudfront);
            // Example: folder "abc" at default size gives the resource base + "/abc/art.jpg", with
            // File.separator, which is "/" on Android.
            songGlideUrl = (long) imageSize == IMAGE_SIZE_SMALL ? url + File.separator + song.foldername + File.separator + "art.webp" : url + File.separator + song.foldername + File.separator + "art.jpg";
        }
        return songGlideUrl;
    }

    public static void onSongClick(Activity activity, Song songDtl) {
        try {
            // Broadcasts with no AI or playground extras; any exception is suppressed.
            onSongClick(activity, songDtl, null, null, ACTION_BROADCAST);
        }catch (Exception e){}
    }

    public static void onSongClick(Activity activity, Song song, AIConfigExtra aiConfigExtra, PlaygroundComponent playgroundComponent, int action) {
        if (activity == null) return;
        if (song == null) return;
        try {

            // A song that needs billing opens the billing screen and nothing else.
            if (Utilities.needToOpenBilling(activity, song.vip)) {
                BillingUtilities.openBilling(activity, VipFeature.VipFeatureTopic.UNKNOWN.code());
                return;
            }

            // Every later step uses this better version, not the passed song; a null result ends
            // the call silently.
            final Song betterVersionedSong = Utilities.getBetterVersionSong(song);
            if (betterVersionedSong == null) return;

            String songArtistOriginal = "";
            try{
                // Label "song - artist" for the open-song event; it stays "" if building it fails.
                songArtistOriginal = betterVersionedSong.song + " - " + betterVersionedSong.artist;
            }catch (Exception e){}
            EventTracker.getInstance().logOpenSongDB(betterVersionedSong.id, songArtistOriginal, false);

            final CameraConfig cameraConfig = new CameraConfig(activity, betterVersionedSong);
            final CameraConfigExtra cameraConfigExtra = new CameraConfigExtra();

            //Set is midi
            int id = 0;
            // A null or non-numeric id leaves id at 0, which then goes through the same threshold
            // test.
            try {
                id = Integer.parseInt(betterVersionedSong.id);
            } catch (Exception e) {
            }
            if (id >= Utilities.MIDI_MIN_SONG_ID) {
                cameraConfigExtra.setIsMidi(true);
            } else {
                cameraConfigExtra.setIsMidi(false);
            }
            Utilities.logCat("onSongClick | id: " + id);

            //config extra
            if (playgroundComponent  != null) {
                cameraConfigExtra.setPlaygroundComponent(playgroundComponent);
            }
            // The extras are attached even when they hold only the MIDI flag.
            cameraConfig.setCameraConfigExtra(cameraConfigExtra);

            if (aiConfigExtra != null) {
                cameraConfig.setAIConfigExtra(aiConfigExtra);
                // AI extras also switch the tracking source to AI song, replacing any source set
                // earlier.
                EventTracker.EVENT_TRACKER_SOURCE_CURRENT = EventTracker.EVENT_TRACKER_SOURCE_AI_SONG;
            }

            switch (action) {
                case ACTION_MOVE_TO_MODE_SCREEN:
                    // This path opens mode 2 with the config as built here and skips
                    // buildCameraConfig.
                    Utilities.openCameraActivity(activity, 2, cameraConfig, -1, true);
                    break;
                case ACTION_MOVE_TO_CAMERA:
                    openCameraActivity(activity, cameraConfig);
                    break;
                default:
                    EventBusObject eventBusCameraObject = new EventBusObject();
                    eventBusCameraObject.setType(8);
                    eventBusCameraObject.setObject(cameraConfig);
                    EventBus.getDefault().post(eventBusCameraObject);
                    break;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Resolves a playground component from the genre tag before dispatching.
     */
    public static void onSongClick(Activity activity, Song song, String tag, boolean isDefaultFlow) {
        if (activity == null) return;
        if (song == null) return;


        if (Utilities.needToOpenBilling(activity, song.vip)) {
            BillingUtilities.openBilling(activity, VipFeature.VipFeatureTopic.UNKNOWN.code());
            return;
        }

        PlaygroundComponent playgroundComponent = PlaylistUtilities.getPlaygroundComponentFromGenre(tag);
        CameraConfig cameraConfig = new CameraConfig(activity, song);


        // Both branches end in the broadcast overload; with isDefaultFlow false and no component,
        // the call goes through the two-argument overload, which also suppresses exceptions.
        if (!isDefaultFlow && playgroundComponent == null) {
            onSongClick(activity, song);
        } else {
            onSongClick(activity, song, null, playgroundComponent, ACTION_BROADCAST);
        }
    }

    /**
     * Returns null for an empty id, a null or empty map, or an absent key.
     */
    public static Song getSongFromMap(String songId) {
        if (!Utilities.isNotEmpty(songId)) return null;

        if (MyApplication.mMapSongIdToSong == null || MyApplication.mMapSongIdToSong.isEmpty())
            return null;

        if (MyApplication.mMapSongIdToSong.containsKey(songId) == false) return null;

        return MyApplication.mMapSongIdToSong.get(songId);
    }

    /**
     * A null song or a non-numeric id gives false, unlike the id-0 fallback in onSongClick.
     */
    public static boolean isMidi(Song song) {
        boolean isMidi = false;
        try {
            int id = Integer.parseInt(song.id);
            if (id >= Utilities.MIDI_MIN_SONG_ID) isMidi = true;
        } catch (Exception e) {
        }
        return isMidi;
    }

    /**
     * Opens the camera on the config buildCameraConfig makes; when it makes none, no activity
     * opens.
     */
    public static void openCameraActivity(Activity activity, CameraConfig cameraConfig) {
        if (cameraConfig == null) return;
        // A new funnel id is generated before building, even when building then fails and nothing
        // opens.
        EventTracker.getInstance().generateNewUUIDForRecordingFunnel();
        CameraConfig newCameraConfig = buildCameraConfig(activity, cameraConfig);
        if (newCameraConfig != null) {
            Utilities.openCameraActivity(activity, 1, newCameraConfig, -1, false);
        }
    }

    /**
     * Builds a new config from the source song. The playground component must be non-null:
     * otherwise getMidi throws, the error is logged, and null is returned.
     */
    public static CameraConfig buildCameraConfig(Activity activity, CameraConfig cameraConfig) {
        try{
            CameraConfigExtra cameraConfigExtra = new CameraConfigExtra();
            Song song = new Song();
            // If reading the extras or the source fails, the fresh defaults declared above stay in
            // use.
            try{
                cameraConfigExtra = cameraConfig.getCameraConfigExtra();
                song = (Song) cameraConfig.getSource();
            }catch (Exception e){}

            // cover mode
            PlaygroundComponent playgroundComponent = cameraConfigExtra.getPlaygroundComponent();
            String coverModeType = "Genre Swap";
            // Tag 0 selects Classic Karaoke; any other tag keeps Genre Swap.
            if(playgroundComponent != null && playgroundComponent.getTag() == 0) {
                // default value
                coverModeType = "Classic Karaoke";
            }

            // set midi data
            song.twinId = Utilities.fixTwinIdFromMap(song.id, song.twinId);

            // The twin id was corrected on the source song just before this config is built from
            // it.
            final CameraConfig newCameraConfig = new CameraConfig(activity, song);
            // Example: getMidi "rock" gives singers_rock.ogg and bg_rock.ogg; a null midi uses the
            // original_folder_name resource instead.
            String midi = playgroundComponent.getMidi() == null ? activity.getString(R.string.original_folder_name) : playgroundComponent.getMidi();
            newCameraConfig.setOggFilesNames(new String[]{"singers_" + midi + ".ogg", "bg_" + midi + ".ogg"});

            // set play midi as song
            cameraConfigExtra.setCoverModeType(coverModeType);
            cameraConfigExtra.setPlayMidiDbAsSongDb(false);
            // Tag 0 drops the component from the extras, so Classic Karaoke carries none.
            cameraConfigExtra.setPlaygroundComponent(playgroundComponent.getTag() == 0 ? null : playgroundComponent);
            newCameraConfig.setCameraConfigExtra(cameraConfigExtra);

            //ai
            newCameraConfig.setAIConfigExtra(cameraConfig.getAIConfigExtra());
            try {
                // The AI title replaces the auto-scroll string only when non-empty; absent AI
                // extras throw here and the copied string is kept.
                String aiSongTitle = AIUtilities.getAISongTitle(cameraConfig.getAutoScrollString(), cameraConfig.getAIConfigExtra().getLyrics());
                if (Utilities.isNotEmpty(aiSongTitle)) {
                    newCameraConfig.setAutoScrollString(aiSongTitle);
                }
            } catch (Exception e) {}

            return newCameraConfig;
        }catch (Exception e){
            Utilities.logCat(e.toString());
            return null;
        }
    }
}
