// Stand-in for FishBun's album picker (not served): it picks nothing and returns RESULT_CANCELED.
package com.sangcomz.fishbun.ui.album.ui;

import android.app.Activity;
import android.os.Bundle;

public class AlbumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
