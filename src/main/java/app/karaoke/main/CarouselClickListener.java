package app.karaoke.main;

/**
 * Told when a carousel page is tapped.
 */
public interface CarouselClickListener {
    void openSongbookTab();
}
