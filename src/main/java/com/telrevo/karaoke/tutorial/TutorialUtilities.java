/*
 * Builds the onboarding pages, opens the tutorial dialog, and turns a page's asset name into the
 * URI the player loads. openTutorial fixes four pages with ids 1 to 4 at positions 0 to 3, each
 * with its own strings, drawable and clip.
 */
package com.telrevo.karaoke.tutorial;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import java.util.ArrayList;

public class TutorialUtilities {
    public static String getUriFilePath(TutorialComponent tutorialComponent) {
        String uriFilePath = "";
        if (tutorialComponent != null && Utilities.isNotEmpty(tutorialComponent.getAssetFileName())) {
            uriFilePath = "asset:///" + tutorialComponent.getAssetFileName();
        }
        return uriFilePath;
    }

    /**
     * Any exception while building or showing the dialog is caught, and the tutorial then does not
     * appear.
     */
    public static void openTutorial(AppCompatActivity activity, TutorialListener listener) {
        try {
            ArrayList<TutorialComponent> tutorialComponents = new ArrayList<>();
            tutorialComponents.add(new TutorialComponent().setPosition(0).setId(1).setTitle(activity.getString(R.string.tutorial_01_title)).setDescription(activity.getString(R.string.tutorial_01_description)).setThumbnailResource(R.drawable.tutorial_01).setAssetFileName("tutorial_01.mp4"));
            tutorialComponents.add(new TutorialComponent().setPosition(1).setId(2).setTitle(activity.getString(R.string.tutorial_02_title)).setDescription(activity.getString(R.string.tutorial_02_description)).setThumbnailResource(R.drawable.tutorial_02).setAssetFileName("tutorial_02.mp4"));
            tutorialComponents.add(new TutorialComponent().setPosition(2).setId(3).setTitle(activity.getString(R.string.tutorial_03_title)).setDescription(activity.getString(R.string.tutorial_03_description)).setThumbnailResource(R.drawable.tutorial_03).setAssetFileName("tutorial_03.mp4"));
            tutorialComponents.add(new TutorialComponent().setPosition(3).setId(4).setTitle(activity.getString(R.string.tutorial_04_title)).setDescription(activity.getString(R.string.tutorial_04_description)).setThumbnailResource(R.drawable.tutorial_04).setAssetFileName("tutorial_04.mp4"));
            TutorialDialogFragment tutorialDialogFragment = new TutorialDialogFragment(activity, tutorialComponents, listener);
            tutorialDialogFragment.show(activity.getSupportFragmentManager(), TutorialDialogFragment.TAG);
        } catch (Exception e) {
        }
    }
}
