/*
 * Runs the AI song flow as a two-page pager that cannot be swiped: page 0 takes the user's words
 * and page 1 shows generated lyrics. On the words page, Next runs startGenerateSong. It checks
 * coins and words, locks the back and Next controls, sends the words through OKHttp and shows the
 * page's generating overlay. The OKHttp listener returns to the UI thread. It unlocks the controls
 * and, on success, saves the lyrics, spends a coin, refreshes credits, gives the lyrics page its
 * text and scrolls there. The shared tabPosition decides the button text, the no-credits overlay,
 * what Next and back do, and which fragment is started or stopped.
 */
package com.telrevo.karaoke.ai;

import android.content.Context;
import android.os.Bundle;
import android.transition.Slide;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.telrevo.karaoke.BaseAppCompatActivity;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.search.SearchUtilities;
import com.telrevo.karaoke.ui.CustomViewPager;
import com.telrevo.karaoke.volley.OKHttp;

import org.greenrobot.eventbus.EventBus;

public class AISongMaker extends BaseAppCompatActivity {

    // Constants
    public final static int TABS_NUMBER = 2;
    /**
     * These indexes must match the order in which AISongMakerPagerAdapter adds its fragments,
     * because the casts below depend on it.
     */
    public final static int TAB_WRITE_SONG = 0;
    public final static int TAB_SHOW_LYRICS = 1;

    // UI
    private OKHttp okHttp;

    private RelativeLayout backLayout;
    private RelativeLayout aiCreditsLayout;
    private TextView aiCredits;

    private RelativeLayout noCreditsLayout;

    private CustomViewPager customViewPager;
    private AISongMakerPagerAdapter aiSongMakerPagerAdapter;

    private TextView nextButton;

    // Variables
    private Context context = this;
    private AppCompatActivity activity = this;
    /**
     * Mirrors the pager page. It is set only by onPageSelected and read by the Next, back, overlay
     * and fragment start/stop logic.
     */
    private int tabPosition = 0;
    /**
     * Latest text from the words page, reported through the fragment listener, or the words of
     * loaded data. It is sent to the API and saved with the lyrics.
     */
    private String songWords = null;
    /**
     * Last non-empty lyrics. Next on the lyrics page passes them to the search screen.
     */
    private String lyrics = null;
    /**
     * Data from the launch intent. When valid, the activity opens on the lyrics page, and back
     * there finishes instead of returning to the words page.
     */
    private AILyricsData aiLyricsData = null;

    /**
     * Looks the button up if it is still null, so callers do not depend on initUI having assigned
     * it.
     */
    private void enableNextButtonLocal(boolean enable) {
        if (nextButton == null) {
            nextButton = findViewById(R.id.nextButton);
        }

        nextButton.setEnabled(enable);
        nextButton.setBackgroundResource(enable ? R.drawable.rounded_color_senary : R.drawable.button_dm_color_on_dark);
        nextButton.setTextColor(getResources().getColor(enable ? R.color.white : R.color.dm_color_gray));
    }

    private void finishAISongMaker() {
        ActivityCompat.finishAfterTransition(activity);
    }

    private void initUI() {
        backLayout = findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        aiCreditsLayout = findViewById(R.id.aiCreditsLayout);
        aiCreditsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openBilling();
                EventTracker.getInstance().logAISongsAIMoreSongs(AICoins.getTotal(activity));
            }
        });
        aiCredits = findViewById(R.id.aiCredits);
        noCreditsLayout = findViewById(R.id.noCreditsLayout);

        // The write listener stores the typed words and toggles Next. The regenerate listener
        // reruns generation with the stored songWords.
        aiSongMakerPagerAdapter = new AISongMakerPagerAdapter(activity, aiLyricsData, new AIWriteSongFragment.AIWriteSongFragmentListener() {
            @Override
            public void enableNextButton(String songWords, boolean nextEnabled) {
                AISongMaker.this.songWords = songWords;
                enableNextButtonLocal(nextEnabled);
            }
        }, new AIShowLyricsFragment.AIShowLyricsFragmentListener() {
            @Override
            public void onRegenerateClick() {
                startGenerateSong();
            }
        });
        customViewPager = findViewById(R.id.customViewPager);
        customViewPager.setAdapter(aiSongMakerPagerAdapter);
        // A limit of 2 with only two pages keeps both fragments instantiated, so getItem casts
        // reach the page that is not shown.
        customViewPager.setOffscreenPageLimit(TABS_NUMBER);

        boolean isAILyricsValid = AIUtilities.isAILyricsDataValid(aiLyricsData);
        // Valid loaded data switches the start page to lyrics and seeds words and lyrics from it.
        if (isAILyricsValid) {
            tabPosition = TAB_SHOW_LYRICS;
            songWords = aiLyricsData.getWords();
            lyrics = aiLyricsData.getLyrics();
        }

        setCurrentItem(tabPosition, false);
        // With paging off, pages change only through setCurrentItem calls in this class.
        customViewPager.setPagingEnabled(false);
        customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabPosition = position;
                updateUIByTabPosition(tabPosition);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

        // Called directly because setCurrentItem ran before the page listener was registered, so
        // the first page was never reported.
        updateUIByTabPosition(tabPosition);

        nextButton = findViewById(R.id.nextButton);
        // Next starts enabled only for valid loaded data; otherwise it waits for the words page to
        // report text.
        enableNextButtonLocal(isAILyricsValid);

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onNextClick();
            }
        });

        // Sends loaded lyrics to the lyrics page. updateLyrics ignores empty text, so nothing
        // happens without data.
        updateLyrics(lyrics);
    }

    /**
     * The lyrics page, and any unexpected position, opens search with the lyrics. The words page
     * starts generation.
     */
    private void onNextClick() {
        switch (tabPosition) {
            case TAB_SHOW_LYRICS:
            default: {
                SearchUtilities.startSearchActivity(activity, "", 2, new AIConfigExtra().setLyrics(lyrics));
                EventTracker.getInstance().logAISongsAIChooseMelody();
                break;
            }
            case TAB_WRITE_SONG: {
                startGenerateSong();

                // For example, "rainy day" logs 9 and empty words log 0. The event is logged even
                // when startGenerateSong returned early.
                int songLength = Utilities.isNotEmpty(songWords) ? songWords.length() : 0;
                EventTracker.getInstance().logAISongsAIGenerateSong(songLength);
                break;
            }
        }
    }

    private void openBilling() {
        BillingUtilities.openBilling(activity, VipFeature.VipFeatureTopic.UNKNOWN.code(), -1, true);
    }

    private void setCurrentItem(int position, boolean smoothScroll) {
        if (customViewPager != null) {
            customViewPager.setCurrentItem(position, smoothScroll);
        }
    }

    private void setOKHttpListener() {
        okHttp.setListener(new OKHttp.OnListener() {

            @Override
            public void onAILyricsReceived(String receivedLyrics, String error) {
                // Everything in the callback touches views, so it is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The overlay is stopped and the controls unlocked on both success and
                        // failure, so the screen never stays locked.
                        stopGenerateSongFragments();
                        unlockUI(true);

                        if (Utilities.isNotEmpty(receivedLyrics)) {
                            // Save lyrics
                            AIUtilities.saveAILyricsDataToInternal(activity, new AILyricsData().
                                    setWords(songWords).
                                    setLyrics(receivedLyrics).
                                    setTitle(AIUtilities.getAISongTitle(songWords, receivedLyrics)));

                            // Decrement AI Coin
                            AICoins.setTotalIfEnoughCoins(activity, -1);
                            // Refreshes the credit label and both no-credits overlays after the
                            // coin is spent.
                            updateAICredits();

                            EventBus.getDefault().post(new EventBusObject().setType(6));

                            // Lyrics are handed to the lyrics page before the scroll, so the page
                            // has its new text when it appears.
                            updateLyrics(receivedLyrics);

                            // Go To Lyrics
                            setCurrentItem(TAB_SHOW_LYRICS, true);
                        } else {
                            // Shows the server's error text if there is any, otherwise a generic
                            // message.
                            Utilities.showRegularDialog(activity, Utilities.isNotEmpty(error) ? error : getString(R.string.oops_something_went_wrong));
                        }
                    }
                });
            }

        });
    }

    /**
     * Must run before setContentView, because window features have to be requested before content
     * is added. Any exception just leaves the default transition.
     */
    private void setupWindowAnimations() {
        try {
            Slide slide = Utilities.getSlideForActivity(5);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(slide);
            getWindow().setReenterTransition(null);
        } catch (Exception error) {
        }
    }

    /**
     * Order matters. Without coins it opens billing, with empty words it returns silently, and
     * only then does it lock the UI, send the request and show the overlay.
     */
    private void startGenerateSong() {
        if (!AICoins.haveCoins(activity)) {
            openBilling();
            return;
        }

        // Check
        if (!Utilities.isNotEmpty(songWords)) {
            return;
        }

        // Lock
        unlockUI(false);

        // API
        if (okHttp != null) {
            // okHttp stays null until onCreate creates it after initUI, so a call before then
            // sends no request.
            okHttp.processGetAILyrics(activity, songWords);
        }

        // Write Song Fragment
        startGenerateSongFragments();
    }

    /**
     * Chooses the fragment by tabPosition and casts it to match the page order. Failures are
     * swallowed, so a missing fragment only skips the overlay.
     */
    private void startGenerateSongFragments() {
        try {
            switch (tabPosition) {
                case TAB_SHOW_LYRICS: {
                    ((AIShowLyricsFragment) aiSongMakerPagerAdapter.getItem(tabPosition)).startGenerateSong();
                    break;
                }
                case TAB_WRITE_SONG: {
                    ((AIWriteSongFragment) aiSongMakerPagerAdapter.getItem(tabPosition)).startGenerateSong();
                    break;
                }
            }
        } catch (Exception error) {
        }
    }

    /**
     * Mirrors startGenerateSongFragments for the current page. This is why tabPosition must not
     * change while a request runs.
     */
    private void stopGenerateSongFragments() {
        try {
            switch (tabPosition) {
                case TAB_SHOW_LYRICS: {
                    ((AIShowLyricsFragment) aiSongMakerPagerAdapter.getItem(tabPosition)).stopGenerateSong();
                    break;
                }
                case TAB_WRITE_SONG: {
                    ((AIWriteSongFragment) aiSongMakerPagerAdapter.getItem(tabPosition)).stopGenerateSong();
                    break;
                }
            }
        } catch (Exception error) {
        }
    }

    /**
     * Passing false disables the back layout and Next during a request. onBackPressed on the
     * lyrics page checks the back layout's enabled state.
     */
    private void unlockUI(boolean unlock) {
        if (backLayout != null) {
            backLayout.setEnabled(unlock);
        }

        if (nextButton != null) {
            nextButton.setEnabled(unlock);
        }
    }

    /**
     * Shows the coin total when haveCoins is true, otherwise EMPTY_COINS. It also refreshes the
     * activity's and the lyrics page's no-credits views, and runs on every resume.
     */
    private void updateAICredits() {
        if (aiCredits == null) {
            aiCredits = findViewById(R.id.aiCredits);
        }

        int aiCoinsTotal = AICoins.getTotal(activity);

        aiCredits.setText(AICoins.haveCoins(activity) ? String.valueOf(aiCoinsTotal) : AIUtilities.EMPTY_COINS);

        updateNoCreditsLayout();

        try {
            ((AIShowLyricsFragment) aiSongMakerPagerAdapter.getItem(AISongMaker.TAB_SHOW_LYRICS)).updateNoCreditsLayout();
        } catch (Exception error) {
        }
    }

    /**
     * Empty or null text is ignored, so earlier lyrics stay shown. The lyrics page receives the
     * current songWords alongside them.
     */
    private void updateLyrics(String newLyrics) {
        if (!Utilities.isNotEmpty(newLyrics)) {
            return;
        }

        lyrics = newLyrics;

        try {
            ((AIShowLyricsFragment) aiSongMakerPagerAdapter.getItem(AISongMaker.TAB_SHOW_LYRICS)).updateLyrics(songWords, newLyrics);
        } catch (Exception error) {
        }
    }

    /**
     * Changes only the label; the enabled state is handled by enableNextButtonLocal and unlockUI.
     */
    private void updateNextButton(int tabPosition) {
        if (nextButton == null) {
            nextButton = findViewById(R.id.nextButton);
        }

        switch (tabPosition) {
            case TAB_SHOW_LYRICS: {
                nextButton.setText(getString(R.string.pick_a_melody));
                break;
            }
            case TAB_WRITE_SONG: {
                nextButton.setText(getString(R.string.generate_song));
                break;
            }
        }
    }

    private void updateNoCreditsLayout() {
        if (noCreditsLayout == null) {
            noCreditsLayout = findViewById(R.id.noCreditsLayout);
        }

        int aiCoinsTotal = AICoins.getTotal(activity);
        // Visible only on the words page with no coins. For example, a total of 0 on page 0 shows
        // it, while a total of 3, or any total on page 1, hides it.
        noCreditsLayout.setVisibility(aiCoinsTotal > 0 || tabPosition != AISongMaker.TAB_WRITE_SONG ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateUIByTabPosition(int tabPosition) {
        updateNextButton(tabPosition);
        updateNoCreditsLayout();
    }

    /**
     * On the lyrics page with valid loaded data, back finishes. Otherwise it returns to the words
     * page, but only while the back layout is enabled, so back does nothing during a request. On
     * the words page, back finishes.
     */
    @Override
    public void onBackPressed() {
        switch (tabPosition) {
            case TAB_SHOW_LYRICS: {
                if (AIUtilities.isAILyricsDataValid(aiLyricsData)) {
                    finishAISongMaker();
                } else if (backLayout == null || backLayout.isEnabled()) {
                    setCurrentItem(AISongMaker.TAB_WRITE_SONG, true);
                }
                break;
            }
            case TAB_WRITE_SONG:
            default: {
                finishAISongMaker();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindowAnimations();

        setContentView(R.layout.activity_ai_song_maker);
        if (getIntent().getExtras() != null) {
            try {
                // The key matches the one AIUtilities.startAISongMaker puts in the intent.
                aiLyricsData = getIntent().getParcelableExtra("extraAILyricsData");
            } catch (Exception error) {
            }
        }

        initUI();

        okHttp = new OKHttp();
        setOKHttpListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateAICredits();
    }

}
