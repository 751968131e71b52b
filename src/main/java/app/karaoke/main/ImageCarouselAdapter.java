/*
 * Builds carousel pages from a filtered, sorted and truncated copy of the songbook. setSongs
 * replaces the list and notifies. Because getItemPosition returns POSITION_NONE, the ViewPager
 * then drops its current pages and calls instantiateItem for each position, which inflates a page,
 * loads its art with Glide and adds it to the container; destroyItem takes a page out again.
 */
package app.karaoke.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.telrevo.karaoke.MainActivity;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.databinding.CarouselItemBinding;
import com.telrevo.karaoke.songbook.Song;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Pages of the top carousel: the art of the most viewed duets. Empty until the songbook is loaded;
 * a tap opens the duets tab.
 */
public class ImageCarouselAdapter extends PagerAdapter {

    /**
     * Upper bound on the number of pages kept after sorting.
     */
    private static final int MAX_PAGES = 5;

    private final MainActivity activity;
    private final List<Song> songs = new ArrayList<>();

    public ImageCarouselAdapter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The list is cleared first, so repeated calls replace it rather than append to it.
     */
    public void setSongs(Collection<Song> allSongs) {
        songs.clear();
        for (Song song : allSongs) {
            if (song.mixiduet == 1) {
                songs.add(song);
            }
        }
        Collections.sort(songs, Song.YTViewsComparator);
        // Example: 8 duets clear subList(5, 8), leaving the first 5; 3 duets clear subList(3, 3),
        // which is empty.
        songs.subList(Math.min(MAX_PAGES, songs.size()), songs.size()).clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CarouselItemBinding binding = CarouselItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        Song song = songs.get(position);
        binding.image.setContentDescription(song.song);
        // The art address is the cloudfront base, the song's folder name and "/art.jpg".
        Glide.with(activity).load(activity.getString(R.string.aws_mixi_songs_cloudfront) + "/" + song.foldername + "/art.jpg").into(binding.image);
        // Every page opens the same tab, whatever its position.
        binding.getRoot().setOnClickListener(v -> activity.openSongbookTab());
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's root view is itself the key object that instantiateItem returns.
        return view == object;
    }

    // Pages are rebuilt after setSongs.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
