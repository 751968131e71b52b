/*
 * Writes covers straight into the app's files/covers directory, opens the profile screen and
 * checks the drafts grid against them. The newest cover must open ShareActivity playing its
 * watermarked file. Saving must insert one MediaStore row with a built display name. Deleting
 * through the action sheet must remove the other folder, and a recording-session broadcast must
 * make a newly written cover appear. coverViews is called again after each change rather than
 * reusing the first list.
 */
package com.telrevo.karaoke.drafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.action.Action;
import com.telrevo.karaoke.ai.AISongMakerTest;
import com.telrevo.karaoke.covers.CoverData;
import com.telrevo.karaoke.covers.CoverRecyclerViewAdapter;
import com.telrevo.karaoke.covers.CoverUtilities;
import com.telrevo.karaoke.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DraftsShareTest {

    /** Two saved covers: listed on the profile, one plays in the share screen and saves to the device, one is deleted. */
    @Test
    public void coversListedSharedSavedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File first = saveCover(app, "1700000000000", "Morning Light", "The Testers");
        File second = saveCover(app, "1700000001000", "River Song", "Ana Sample");
        // The second cover is made 1 s newer on disk, because the grid lists newest first and the
        // test expects it at index 0.
        second.setLastModified(first.lastModified() + 1000);

        // Launches the app to the home screen through the AI song maker test's helper.
        Main2Activity main = AISongMakerTest.openMain();
        main.findViewById(R.id.profile).performClick();
        AppDriver.idle(500);
        List<View> covers = coverViews(main.getWindow().getDecorView(), new ArrayList<>());
        AISongMakerTest.shot(main, "drafts");
        // Exactly the two written covers; empty slots are left out because coverViews skips hidden
        // cards.
        assertEquals(2, covers.size());

        // Newest first: the tap opens the share screen playing that cover
        covers.get(0).findViewById(R.id.background).performClick();
        AppDriver.idle(500);
        ShareActivity share = AppDriver.waitFor(ShareActivity.class, 5000);
        AISongMakerTest.shot(share, "share");
        Player player = ((PlayerView) share.findViewById(R.id.playerView)).getPlayer();
        // The player's item is the watermark file in the second folder, which confirms the first
        // grid item was the newer cover.
        assertEquals(new File(second, "output_watermark.mp4").getAbsolutePath(), player.getCurrentMediaItem().localConfiguration.uri.getPath());
        assertTrue(player.getPlayWhenReady());

        // Save to the device under the name getSharePath builds
        assertTrue(AISongMakerTest.clickText(share.getWindow().getDecorView(), share.getString(R.string.save)));
        AppDriver.idle(1500);
        List<ContentValues> inserts = new ArrayList<>();
        // The shadow resolver records every insert made through the share screen's resolver, so
        // exactly one insert means exactly one save.
        shadowOf(share.getContentResolver()).getInsertStatements().forEach(s -> inserts.add(s.getContentValues()));
        assertEquals(1, inserts.size());
        // The name must be a fixed prefix, then artist and song with spaces turned into
        // underscores, then 13 digits and .mp4; Ana Sample and River Song give
        // Ana_Sample_River_Song_ followed by the digits.
        assertTrue(inserts.get(0).getAsString(MediaStore.Video.Media.DISPLAY_NAME), inserts.get(0).getAsString(MediaStore.Video.Media.DISPLAY_NAME).matches("Mixit_Ana_Sample_River_Song_\\d{13}\\.mp4"));

        // Delete through the cover's menu: gone from the grid and the disk
        covers.get(1).findViewById(R.id.moreLayout).performClick();
        AppDriver.idle(300);
        // The cover's menu is an action sheet dialog whose list items are Action objects, matched
        // by their text.
        ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.actionSheetList);
        for (int i = 0; i < sheet.getCount(); i++) {
            // performItemClick with a null view still runs the sheet's item listener for the
            // Delete row.
            if (main.getString(R.string.delete).equals(((Action) sheet.getItemAtPosition(i)).getText())) sheet.performItemClick(null, i, i);
        }
        AppDriver.idle(300);
        // A confirmation dialog follows, and its Delete button must be pressed before the files
        // go.
        assertTrue(AISongMakerTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.delete)));
        AppDriver.idle(500);
        // first was the older cover at index 1, so its folder is removed from disk while second
        // stays.
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, coverViews(main.getWindow().getDecorView(), new ArrayList<>()).size());

        // A cover saved by the editor shows up on its broadcast
        saveCover(app, "1700000002000", "Night Drive", "The Testers");
        // After the broadcast, the third folder written just above is expected in the grid, taking
        // the count back to 2.
        Utilities.sendBroadcastToFinishRecordingSession(app);
        AppDriver.idle(500);
        assertEquals(2, coverViews(main.getWindow().getDecorView(), new ArrayList<>()).size());
    }

    /** The files CoverUtilities.saveCoverToInternal leaves in files/covers/<id>/. */
    static File saveCover(Application app, String id, String song, String artist) throws Exception {
        File dir = new File(app.getFilesDir(), "covers/" + id);
        dir.mkdirs();
        for (String name : new String[]{"output.mp4", "output_watermark.mp4"}) {
            Files.write(new File(dir, name).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "output_thumbnail.jpg"))) {
            // The thumbnail is a blank 48 by 64 image written as a JPEG at quality 90.
            Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CoverData data = new CoverData();
        data.setSongData(new CoverData.SongData().setSong(song).setArtist(artist));
        // Metadata is written into the same folder through the app's own method, so the grid reads
        // song and artist the way it does for real covers.
        CoverUtilities.saveCoverDataToInternal(app, data, dir.getAbsolutePath());
        return dir;
    }

    /** Cover items shown in the drafts grid. */
    static List<View> coverViews(View v, List<View> out) {
        // Only a RecyclerView with the cover adapter is read; getChildCount covers laid-out item
        // views, not every adapter position.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof CoverRecyclerViewAdapter) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                View item = ((RecyclerView) v).getChildAt(i);
                // Empty grid slots hide their card
                if (item.findViewById(R.id.cardView).getVisibility() == View.VISIBLE) out.add(item);
            }
        }
        // Recursion continues into every group, including a matched RecyclerView, so nested grids
        // would also be collected.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) coverViews(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
