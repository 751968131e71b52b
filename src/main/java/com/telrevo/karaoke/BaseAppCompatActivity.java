package com.telrevo.karaoke;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of the app's screens; it adds nothing to AppCompatActivity.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
