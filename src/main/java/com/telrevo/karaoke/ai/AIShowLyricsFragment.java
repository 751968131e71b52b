/*
 * Shows the lyrics of one record, with a "song about" caption, a regenerate button, a generating
 * indicator and a no-credits banner. newInstance stores the record as a Parcelable argument.
 * onCreateView unpacks it and binds the views, and onViewCreated passes the lyrics to the child
 * AIFragment in the layout when AIUtilities accepts the record. The host drives later changes
 * through updateLyrics, startGenerateSong and stopGenerateSong, and hears about regenerate taps
 * through the listener. The banner shows while AICoins reports a total of zero or less.
 */
package com.telrevo.karaoke.ai;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

public class AIShowLyricsFragment extends Fragment {

    private AIFragment aiFragment = null;
    private View rootView;
    private RelativeLayout generatingSongLayout;
    private TextView songAbout;
    private AIShowLyricsFragmentListener aiShowLyricsFragmentListener;
    private RelativeLayout regenerateButton;
    private RelativeLayout noCreditsLayout;

    private Context context;
    private FragmentActivity activity;

    private AILyricsData aiLyricsData = null;

    public AIShowLyricsFragment() {
    }

    public static AIShowLyricsFragment newInstance(AILyricsData aiLyricsData) {

        AIShowLyricsFragment fragment = new AIShowLyricsFragment();
        Bundle args = new Bundle();

        // Extras
        args.putParcelable("extraAILyricsData", aiLyricsData);

        // Setting up the fragment with bundle
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Loading the root view of the fragment.
        View view = inflater.inflate(R.layout.fragment_ai_show_lyrics, container, false);

        // Obtaining arguments
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The record is read here so it is ready when onViewCreated checks it.
            aiLyricsData = bundle.getParcelable("extraAILyricsData");
        }

        // Setting up helpers
        context = container.getContext();
        // updateNoCreditsLayout passes this activity to AICoins to read the credit total.
        activity = super.getActivity();

        // Create necessary UI, buttons etc.
        createUI(context, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        // Creating AI Fragment and displaying lyrics
        if (AIUtilities.isAILyricsDataValid(aiLyricsData)) {
            createAIFragment(rootView, aiLyricsData.getLyrics());
            updateSongAbout(rootView, aiLyricsData.getWords());
        }
    }

    public void createUI(Context context, View rootView) {

        noCreditsLayout = rootView.findViewById(R.id.noCreditsLayout);
        // Runs before rootView is assigned, so it relies on noCreditsLayout having just been found
        // here.
        updateNoCreditsLayout();

        regenerateButton = rootView.findViewById(R.id.regenerateButton);
        regenerateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. The regenerate event is logged whether or not one is
                // set.
                if (getAiShowLyricsFragmentListener(AIShowLyricsFragment.this) != null) {
                    getAiShowLyricsFragmentListener(AIShowLyricsFragment.this).onRegenerateClick();
                }

                EventTracker.getInstance().logAISongsAIRegenerate();
            }
        });

        generatingSongLayout = rootView.findViewById(R.id.generatingSongLayout);
        songAbout = rootView.findViewById(R.id.songAbout);
    }

    public static AIShowLyricsFragmentListener getAiShowLyricsFragmentListener(AIShowLyricsFragment fragment) {
        return fragment.aiShowLyricsFragmentListener;
    }

    private void createAIFragment(View rootView, String lyrics) {
        try {
            FragmentContainerView fragmentContainerView = rootView.findViewById(R.id.ai_fragment);
            // Expects the AIFragment to be declared in the layout's container. If the lookup or
            // cast fails, the error is logged and the lyrics are not shown.
            this.aiFragment = (AIFragment) getChildFragmentManager().findFragmentById(fragmentContainerView.getId());
            this.aiFragment.setContext(this.context);
            this.aiFragment.setStyle(1);
            this.aiFragment.setDataAndCreate(lyrics, 1);

        } catch (Exception ex) {
            Utilities.logCat(ex.toString());
        }
    }

    private void showGeneratingSongLayout(boolean visible) {
        if (generatingSongLayout == null) return;

        // INVISIBLE hides the layout but keeps its space, so surrounding views do not shift.
        generatingSongLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateSongAbout(View rootView, String text) {

        // Falls back to a fresh lookup when createUI has not bound the view.
        if (songAbout == null) {
            songAbout = rootView.findViewById(R.id.songAbout);
        }

        if (songAbout == null) return;

        // Empty text leaves the current caption unchanged.
        if (!Utilities.isNotEmpty(text)) return;

        // For text "rain" the caption is the song_about string, a space, then "rain".
        songAbout.setText(getString(R.string.song_about) + " " + text);
    }

    public AIShowLyricsFragment setAiShowLyricsFragmentListener(AIShowLyricsFragmentListener aiShowLyricsFragmentListener) {
        this.aiShowLyricsFragmentListener = aiShowLyricsFragmentListener;
        return this;
    }

    public void startGenerateSong() {
        showGeneratingSongLayout(true);
    }

    public void stopGenerateSong() {
        showGeneratingSongLayout(false);
    }

    public void updateLyrics(String songAboutText, String lyrics) {
        try {
            // rootView is set in onViewCreated. Called earlier, the child lookup fails and only a
            // log line results. Re-reading the credit total afterwards keeps the banner current.
            createAIFragment(rootView, lyrics);
            updateSongAbout(rootView, songAboutText);
            updateNoCreditsLayout();
        } catch (Exception ex) {
            Utilities.logCat(ex.toString());
        }
    }

    public void updateNoCreditsLayout() {

        // Looks the view up again if createUI has not bound it yet.
        if (noCreditsLayout == null && rootView != null) {
            noCreditsLayout = rootView.findViewById(R.id.noCreditsLayout);
        }

        if (noCreditsLayout == null) return;

        int credits = AICoins.getTotal(activity);
        // A total of 0 or less shows the banner, for example 0 shows it and 3 hides it.
        noCreditsLayout.setVisibility(credits <= 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public interface AIShowLyricsFragmentListener {
        public void onRegenerateClick();
    }
}
