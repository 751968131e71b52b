/*
 * All the work happens in the constructor. Recordings from RecordedSong.loadAll are copied into
 * Song objects. The layout is emptied and refilled with a message and a RecyclerView. A
 * MyRecyclerView is then wired onto that list to sort and show them.
 */
package app.karaoke.main.covers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.MainActivity;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.songbook.MyRecyclerView;
import com.telrevo.karaoke.songbook.MyVideoPlayer;
import com.telrevo.karaoke.songbook.PrevButton;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.storage.RecordedSong;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The covers tab: the saved recordings, newest first, as a video list (play, share, delete), or a
 * "nothing found" line when there are none.
 */
public class CoversController {

    public CoversController(MainActivity activity, ConstraintLayout coversLayout) {
        List<Song> covers = new ArrayList<>();
        // Each recording maps its name to the title, its path to preview and its file name to
        // awsFileName; the artist is left empty.
        for (RecordedSong recorded : new RecordedSong().loadAll(activity)) {
            Song song = new Song();
            song.song = recorded.name;
            song.artist = "";
            song.preview = recorded.filePath;
            song.timeStamp = recorded.timeStamp;
            song.awsFileName = new File(recorded.filePath).getName();
            covers.add(song);
        }

        // Emptying the layout first keeps a second construction from stacking another message and
        // list.
        coversLayout.removeAllViews();
        TextView noCovers = new TextView(activity);
        noCovers.setText(R.string.item_not_found);
        RecyclerView list = new RecyclerView(activity);
        coversLayout.addView(noCovers);
        coversLayout.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The starting visibility comes from the loaded list; noCovers is also handed to
        // coversView below.
        noCovers.setVisibility(covers.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(covers.isEmpty() ? View.GONE : View.VISIBLE);

        MyRecyclerView coversView = new MyRecyclerView(activity, list, 0, new MyVideoPlayer(activity), null, null, new PrevButton());
        coversView.setSpinner(activity.progressHeader, activity.progressText, false);
        coversView.setTextViewNoCovers(noCovers);
        // The songs and their sort order are given before setAdapter builds the adapter.
        coversView.setSearchedSongsResults(covers, MyRecyclerView.SORT_BY_TIME);
        coversView.setAdapter(R.layout.item_recorded_song);
    }
}
