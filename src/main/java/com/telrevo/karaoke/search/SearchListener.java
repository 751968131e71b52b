/*
 * Debounces edits to an EditText and reports them to a SearchInterface as SearchReturn snapshots.
 * Every dispatched change increments currentIndex and posts a 500 ms delayed callback tagged with
 * that index. The callback fires only if no newer change arrived in the meantime. The class also
 * shows the clear button while text is present and empties the field when that button is tapped.
 * Setup order is the constructor, then addTextChangedListener and addClearFeature.
 */
package com.telrevo.karaoke.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrevo.karaoke.Utilities;

public class SearchListener {


    /**
     * Values callers pass as fromWhere; the text watcher here always passes 0, which matches
     * EMPTY.
     */
    public static final int EMPTY = 0;
    public static final int ONE_CHAR = 1;
    private Context context;
    private SearchInterface searchInterface;
    private EditText editText;
    private ImageView clear;
    private String currentText = "";
    private int currentNumOfChar = 0;
    /**
     * Count of dispatched changes; it doubles as the sequence number that lets stale delayed
     * callbacks drop out.
     */
    private int currentIndex = 0;
    private static final int DEFAULT_DELAY = 500;
    /**
     * When true, text of exactly one character is not dispatched; empty text and text of two or
     * more characters still are.
     */
    private boolean checkNumOfChar = true;
    private ImageView searchIV;

    public interface SearchInterface {
        void onTextChanged(SearchReturn searchReturn, int fromWhere);
    }

    /**
     * startWith is written into the field here, before any watcher is attached, so it seeds
     * currentText without triggering a search.
     */
    public SearchListener(Context context, SearchInterface searchInterface, EditText editText, String hint, ImageView clear, ImageView searchIV, String startWith) {
        this.context = context;
        this.searchInterface = searchInterface;
        this.editText = editText;
        if (this.editText != null && Utilities.isNotEmpty(startWith)) {
            this.editText.setText(startWith);
            currentText = startWith;
            currentNumOfChar = startWith.length();
        }
        if (this.editText != null && Utilities.isNotEmpty(hint)) {
            this.editText.setHint(hint);
        }
        this.clear = clear;
        this.searchIV = searchIV;
    }


    public void addClearFeature() {
        if (clear != null) {
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText != null) {
                        // Setting empty text fires afterTextChanged, which hides this button and
                        // dispatches an empty search.
                        editText.setText("");
                    }
                }
            });
        }

    }


    public void addTextChangedListener() {

        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (searchInterface != null) {
                        currentText = s.toString();
                        boolean secondScreen = false;
                        if (Utilities.isNotEmpty(currentText)) {
                            currentNumOfChar = currentText.length();
                            secondScreen = true;
                        } else {
                            currentNumOfChar = 0;
                        }
                        // Example with checkNumOfChar true: typing "a" dispatches nothing and "ab"
                        // dispatches. Deleting back to "a" dispatches nothing, and deleting to ""
                        // dispatches again.
                        if (!checkNumOfChar || (currentNumOfChar != 1)) {
                            currentIndex++;
                            onTextChangedWithDelay(new SearchReturn(currentText, currentNumOfChar, currentIndex), 0, currentIndex);
                        }

                        if (clear != null) {
                            if (secondScreen) {
                                clear.setVisibility(View.VISIBLE);
                            } else {
                                clear.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Snapshot of the latest text, length and index, whether or not that change has been delivered
     * yet.
     */
    public SearchReturn getSearchReturn() {
        return new SearchReturn(currentText, currentNumOfChar, currentIndex);
    }

    /**
     * Typing "a" then "ab" within 500 ms posts callbacks with indices 1 and 2. When the first one
     * runs, 1 is less than currentIndex 2, so only "ab" is delivered. The Handler uses the calling
     * thread's looper, so this must be called from a thread that has one.
     */
    public void onTextChangedWithDelay(final SearchReturn searchReturn, final int fromWhere, final int localIndex) {
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (localIndex >= currentIndex && searchInterface != null) {
                            searchInterface.onTextChanged(searchReturn, fromWhere);
                        }
                    }
                }, DEFAULT_DELAY);
    }

    public void requestFocus() {
        try {
            editText.requestFocus();
        } catch (Exception e) {

        }
    }

    /**
     * Returns this so the call can be chained before addTextChangedListener.
     */
    public SearchListener setCheckNumOfChar(boolean checkNumOfChar) {
        this.checkNumOfChar = checkNumOfChar;
        return this;
    }
}
