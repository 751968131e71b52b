/*
 * Helpers that work out a cover image path for a playlist and open it in PlaylistDialogFragment.
 * The path comes either from a playground component whose midi value matches a genre key, appended
 * to the playground path resource, or from the banner helper's see-all thumbnail for the key. Both
 * entry points swallow any exception: the opener then shows nothing, and the banner builder
 * returns null.
 */
package com.telrevo.karaoke.playlist;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.banners.BannerUtilities;
import com.telrevo.karaoke.playground.PlaygroundComponent;

import java.util.ArrayList;

public class PlaylistUtilities {

    public static final int MAX_PLAYLIST_SONGS_VIEW = 15;

    /**
     * Choose where the cover path comes from in the two methods below; any other value leaves the
     * path null.
     */
    public static final int IMAGE_TYPE_GENRE = 0;
    public static final int IMAGE_TYPE_SEE_ALL_PIC = 1;

    /**
     * If no path is found, the dialog falls back to the playlist's media path; seeAllIndex is used
     * only for the open event.
     */
    public static void generateDataAndOpenPlaylistDialogFragment(AppCompatActivity activity, String playlistId, int imageType, String keyData, int seeAllIndex) {
        try {
            String imagePath = null;
            if (imageType == IMAGE_TYPE_GENRE) {
                PlaygroundComponent playgroundComponent = getPlaygroundComponentFromGenre(keyData);
                String playgroundPath = activity.getString(R.string.playground_path);
                // With no matching component, imagePath stays null rather than becoming the bare
                // playground path.
                if (playgroundComponent != null) {
                    imagePath = playgroundPath + playgroundComponent.getThumbnailImage();
                }
            } else if (imageType == IMAGE_TYPE_SEE_ALL_PIC) {
                imagePath = BannerUtilities.getBannerSeeAllThumbnailUrl(activity, keyData);
            }

            openPlaylistDialogFragment(activity, playlistId, imagePath, seeAllIndex);
        } catch (final Exception e) {

        }
    }

    /**
     * Same path lookup as the opener, but nothing is shown; returns null for an unknown type, no
     * matching component, or any exception.
     */
    public static String generatePlaylistBanner(Context context, int imageType, String keyData) {
        try {
            String imagePath = null;
            if (imageType == IMAGE_TYPE_GENRE) {
                PlaygroundComponent playgroundComponent = getPlaygroundComponentFromGenre(keyData);
                String playgroundPath = context.getString(R.string.playground_path);
                if (playgroundComponent != null) {
                    imagePath = playgroundPath + playgroundComponent.getThumbnailImage();
                }
            } else if (imageType == IMAGE_TYPE_SEE_ALL_PIC) {
                imagePath = BannerUtilities.getBannerSeeAllThumbnailUrl(context, keyData);
            }

            return imagePath;
        } catch (final Exception e) {

        }

        return null;
    }

    /**
     * Searches only the list stored under "Sing" and returns the first component whose getMidi
     * equals the genre. Returns null when the key is empty, the map or list is missing, nothing
     * matches, or a comparison throws.
     */
    public static PlaygroundComponent getPlaygroundComponentFromGenre(String genre) {
        if (Utilities.isNotEmpty(genre) == false)
            return null;

        PlaygroundComponent playgroundComponent = null;
        try {
            // Not empty
            if (Utilities.isNotEmpty(genre) == true) {
                if (MyApplication.playgroundComponentsMap != null && MyApplication.playgroundComponentsMap.isEmpty() == false) {
                    ArrayList<PlaygroundComponent> playgroundComponents = MyApplication.playgroundComponentsMap.get("Sing");
                    if (playgroundComponents != null) {
                        for (int i = 0; i < playgroundComponents.size(); i++) {
                            if (playgroundComponents.get(i).getMidi().equals(genre)) {
                                return playgroundComponents.get(i);
                            }
                        }
                    }
                }
            }
        } catch (final Exception e) {

        }

        return playgroundComponent;
    }

    public static String getPlaylistTopFoldThumbnail(Context context, String thumbnailImage) {
        // Plain concatenation of the base URL resource and the image name, with no separator
        // added.
        return context.getString(R.string.cloudfront_url) + thumbnailImage;
    }

    public static void openPlaylistDialogFragment(AppCompatActivity activity, String playlistId, String imagePath, int seeAllIndex) {
        try {
            PlaylistDialogFragment playlistDialogFragment = new PlaylistDialogFragment(activity, playlistId, imagePath);
            // The open event is recorded only if show returns without throwing; otherwise the
            // catch skips it.
            playlistDialogFragment.show(activity.getSupportFragmentManager(), "PlaylistDialogFragment");

            EventTracker.getInstance().homePlaylistSeeAllOpen(seeAllIndex);
        } catch (final Exception e) {

        }
    }
}
