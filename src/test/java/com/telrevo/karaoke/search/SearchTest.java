/*
 * Checks song search in three places: the main screen's search tab, the separate search screen,
 * and SearchUtilities.searchLocal called directly. The UI tests type into the first visible
 * EditText and wait. They then read the results held by the page shown first, which shownTab
 * finds. titles reduces any result list to song titles and ignores results that are not songs.
 */
package com.telrevo.karaoke.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrevo.karaoke.AppDriver;
import com.telrevo.karaoke.Main2Activity;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.ViewFinder;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.songbook.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchTabFindsATitleAndShowsNotFoundForNoMatch() throws Exception {
        AppDriver.launch();
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.search);
        AppDriver.idle(300);
        // The search tab's fragment comes from the main fragment manager, and its view is the root
        // the query is typed into.
        View page = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchFragment).findFirst().get().getView();

        type(page, "river");
        // Compares the data behind the list rather than the rows drawn, so the check does not
        // depend on scrolling or layout.
        assertEquals(List.of("River Song"), titles(shownTab(main).data));

        type(page, "zzzqqq");
        assertEquals(List.of(), titles(shownTab(main).data));
        // With no results, the page shows the item_not_found text.
        assertTrue(ViewFinder.texts(page).contains(main.getString(R.string.item_not_found)));
    }

    @Test
    public void searchScreenFindsTheSongsOfAnArtist() throws Exception {
        AppDriver.launch();
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        main.findViewById(R.id.homepage);
        // Picks the visible search control on the home page, excluding an EditText and the bottom
        // navigation's menu item that share the same id.
        ViewFinder.all(main.getWindow().getDecorView()).stream()
                .filter(v -> v.getId() == R.id.search && v.isShown() && !(v instanceof EditText) && v.getParent() != null
                        && !(v.getParent() instanceof com.google.android.material.bottomnavigation.BottomNavigationMenuView))
                .findFirst().get().performClick();
        SearchActivity search = AppDriver.waitFor(SearchActivity.class, 5_000);

        type(search.getWindow().getDecorView(), "testers");
        // An artist query returns both of that artist's songs, in this order.
        assertEquals(List.of("Morning Light", "Night Drive"), titles(shownTab(search).data));
    }

    @Test
    public void localSearchToleratesATypoAndFiltersByArtist() throws Exception {
        MyApplication.mListAllSongSearchData.clear(); // a new process: the launch fills it once
        AppDriver.launch();
        Main2Activity main = AppDriver.waitFor(Main2Activity.class, 60_000);
        // Tab 0 finds a title despite a typo and tab 2 matches by artist; the launch must run
        // first so the song list is filled.
        assertEquals(List.of("River Song"), titles(SearchUtilities.searchLocal(main, 0, "rivr song")));
        assertEquals(List.of("Morning Light", "Night Drive"), titles(SearchUtilities.searchLocal(main, 2, "the testers")));
        assertEquals(List.of(), titles(SearchUtilities.searchLocal(main, 0, "zzzqqq")));
    }

    /** The "All" page, the one shown first. */
    private static SearchTab shownTab(FragmentActivity activity) {
        // Breadth-first over a copied list: each fragment's children are appended as it is
        // visited, so pages nested inside pagers are reached too. Throws if no page has extraTab
        // 0.
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            // Every SearchTab checked before the match must have arguments, since getInt is called
            // on them.
            if (f instanceof SearchTab && f.getArguments().getInt("extraTab") == 0) return (SearchTab) f;
            fragments.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no search page");
    }

    private static List<String> titles(ArrayList<MultiObject> results) {
        List<String> titles = new ArrayList<>();
        for (MultiObject o : results) {
            // Results holding anything other than a Song are skipped, so the list keeps only song
            // titles, in result order.
            if (o.getObject() instanceof Song) titles.add(((Song) o.getObject()).song);
        }
        return titles;
    }

    private static void type(View root, String text) throws Exception {
        // Throws NoSuchElementException if no visible EditText is under root. The 1.5 s pass lets
        // the search run and post results before the caller reads them.
        ViewFinder.all(root).stream().filter(v -> v instanceof EditText && v.isShown()).map(v -> (EditText) v).findFirst().get().setText(text);
        ViewFinder.pass(1500);
    }
}
