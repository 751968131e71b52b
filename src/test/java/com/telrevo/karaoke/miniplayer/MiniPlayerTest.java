package com.telrevo.karaoke.miniplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import androidx.viewpager2.widget.ViewPager2;

import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ViewFinder;
import com.telrevo.karaoke.modesscreen.ModesScreenRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {

    @Test
    public void songTapOpensTheMiniPlayerWithItsStylesPlayingFromTheChorus() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AppDriver.launch();
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);

        ViewFinder.click(main.getWindow().getDecorView(), "River Song");
        ViewFinder.pass(2000);
        ViewPager2 styles = main.findViewById(R.id.bottomMiniPlayerLayout).findViewById(R.id.viewPager);
        // the original and playground.json's two styles
        assertEquals(3 * ModesScreenRecyclerViewAdapter.MULTIPLY_LIST, styles.getAdapter().getItemCount());

        ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue("seeks to the chorus lyricssearch found", player.getCurrentPositionRaw() > 0);
    }
}
