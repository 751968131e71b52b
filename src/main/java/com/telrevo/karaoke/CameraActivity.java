package com.telrevo.karaoke;

import android.os.Bundle;

import com.telrevo.karaoke.databinding.ActivityCameraBinding;

/**
 * The recording screen: hosts Camera2VideoFragment, which reads the camera config
 * (Utilities.EXTRA_CAMERA_CONFIG) from this activity's intent.
 */
public class CameraActivity extends BaseAppCompatActivity {

    static {
        // Camera2VideoFragment's own jni* methods live in the engine's library.
        System.loadLibrary("hello-oboe");
    }

    private Camera2VideoFragment camera2VideoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCameraBinding binding = ActivityCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            camera2VideoFragment = Camera2VideoFragment.newInstance();
            camera2VideoFragment.setCameraConfig(this, getIntent().getParcelableExtra(Utilities.EXTRA_CAMERA_CONFIG));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, camera2VideoFragment).commit();
        } else {
            camera2VideoFragment = (Camera2VideoFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the take the way the close button does.
        if (camera2VideoFragment != null) {
            camera2VideoFragment.onBackPressedCallback();
        } else {
            super.onBackPressed();
        }
    }
}
