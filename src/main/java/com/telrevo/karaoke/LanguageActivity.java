/*
 * Shows the languages from the language_array resource in a two-column grid and returns the user's
 * picks to the caller. The languages picked earlier arrive as a string-list extra keyed by the
 * language_chosen string and are passed to LanguageAdapter. onClikBack sends the adapter's ids
 * back under the same key with RESULT_OK.
 */
package com.telrevo.karaoke;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telrevo.karaoke.adapter.LanguageAdapter;
import com.telrevo.karaoke.databinding.ActivityLanguageBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanguageActivity extends BaseAppCompatActivity {

    public LanguageActivity instance;
    public List<String> languageList = new ArrayList<>();
    public String TAG = LanguageActivity.class.getSimpleName();
    public LanguageAdapter mAdapter;
    private ArrayList<String> mArrayListPickedLanguages = null;

    public ActivityLanguageBinding binding;
    public View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLanguageBinding.inflate(getLayoutInflater());
        view = binding.getRoot();
        setContentView(view);

        Intent intent = getIntent();
        // This is null when the caller sends no such extra, and it goes to the adapter as is.
        mArrayListPickedLanguages = intent.getStringArrayListExtra(getString(R.string.language_chosen));

        // instance must be set before setupList, which passes it to the adapter.
        instance = this;
        setupList();
    }

    public void setupList() {
        // Arrays.asList gives a fixed-size list, so adding to or removing from languageList throws
        // UnsupportedOperationException.
        languageList = Arrays.asList(getResources().getStringArray(R.array.language_array));

        binding.rvLanguage.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new LanguageAdapter(instance, languageList,mArrayListPickedLanguages);
        binding.rvLanguage.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new LanguageAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
            }
        });
    }

    public void onClikBack(View v) {
        // The result reuses the launching intent, so its other extras go back too. When the
        // adapter is null no result is set, and the caller receives the default RESULT_CANCELED.
        Intent data = getIntent();
        if (null != mAdapter) {
            data.putExtra(getString(R.string.language_chosen), mAdapter.ids);
            setResult(RESULT_OK, data);
        }
        onBackPressed();
    }

}
