/*
 * Provides the page where the user types words for a song. The input is capped at a length read
 * from remote config. A text watcher sends each change to the listener, which is how the activity
 * enables Next, and also updates the character counter and clear button. The enter key is consumed
 * so no line breaks are typed. The activity calls startGenerateSong and stopGenerateSong to show
 * and hide the generating overlay; start also hides the keyboard.
 */
package com.telrevo.karaoke.ai;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;

public class AIWriteSongFragment extends Fragment {

    // Constants
    public final static int NO_CHAR = 0;

    // UI
    private RelativeLayout generatingSongLayout;

    private ImageView clearButton;

    private TextView charCounter;
    private EditText songWords;

    // Interface
    private AIWriteSongFragmentListener aiWriteSongFragmentListener;

    // Variables
    public static int maxChar = 140;
    private Context context;
    private FragmentActivity activity;

    private void clearSongWords() {
        if (songWords != null) {
            songWords.setText("");
        }
    }

    public static AIWriteSongFragment newInstance() {
        AIWriteSongFragment aiWriteSongFragment = new AIWriteSongFragment();

        Bundle args = new Bundle();
        aiWriteSongFragment.setArguments(args);

        return aiWriteSongFragment;
    }

    private void setClearButtonVisibility(boolean show) {
        if (clearButton != null) {
            clearButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void showGeneratingSongLayout(boolean show) {
        if (generatingSongLayout == null) {
            return;
        }

        generatingSongLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * For example, 12 characters with a limit of 140 shows "12/140".
     */
    private void updateCharCounter(int count) {
        if (charCounter == null) {
            return;
        }

        charCounter.setText(count + "/" + maxChar);
    }

    public void createUI(Context context, View view) {
        // Read before the length filter is built, so the filter and counter use the configured
        // limit.
        maxChar = RemoteConfigLocalUtilities.getRCLChatGPT(context).getSearchMaxChars();

        // View elements
        charCounter = view.findViewById(R.id.charCounter);
        updateCharCounter(NO_CHAR);

        clearButton = view.findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearSongWords();
            }
        });

        songWords = view.findViewById(R.id.songWords);
        songWords.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChar)});
        songWords.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean search = false;

                // Consume the enter key so no line breaks are typed
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    search = true;
                }

                return search;
            }
        });
        songWords.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Empty text counts as 0, which hides the clear button and asks the activity to
                // disable Next.
                int length = (editable != null && Utilities.isNotEmpty(editable.toString())) ? editable.toString().length() : NO_CHAR;

                if (aiWriteSongFragmentListener != null) {
                    aiWriteSongFragmentListener.enableNextButton(editable.toString(), length > NO_CHAR);
                }

                updateCharCounter(length);
                setClearButtonVisibility(length > NO_CHAR);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        generatingSongLayout = view.findViewById(R.id.generatingSongLayout);
    }

    /**
     * Errors are swallowed, so calling this before the view exists does nothing.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(songWords.getWindowToken(), 0);
        } catch (Exception error) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_write_song, parent, false);

        // Arguments
        Bundle args = getArguments();

        // General
        context = parent.getContext();
        activity = getActivity();

        // UI
        createUI(context, view);

        return view;
    }

    public AIWriteSongFragment setAiWriteSongFragmentListener(AIWriteSongFragmentListener aiWriteSongFragmentListener) {
        this.aiWriteSongFragmentListener = aiWriteSongFragmentListener;
        return this;
    }

    /**
     * Hides the keyboard first so it does not cover the generating overlay.
     */
    public void startGenerateSong() {
        hideKeyboard();

        // UI
        showGeneratingSongLayout(true);
    }

    public void stopGenerateSong() {
        // UI
        showGeneratingSongLayout(false);
    }

    // Interface
    public interface AIWriteSongFragmentListener {

        /**
         * Receives the current text and whether it is non-empty, after every text change.
         */
        void enableNextButton(String songWords, boolean enable);

    }

}
