package com.telrevo.karaoke;

import android.os.Bundle;

import com.telrevo.karaoke.databinding.ActivityCameraBinding;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.song.SongUtilities;
import com.telrevo.karaoke.songbook.Song;

/**
 * The recording screen: hosts Camera2VideoFragment, which reads the camera config
 * (Utilities.EXTRA_CAMERA_CONFIG) from this activity's intent. MainActivity sends only its picked
 * song (R.string.picked_song); the config is then built from that song.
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
            CameraConfig cameraConfig = getIntent().getParcelableExtra(Utilities.EXTRA_CAMERA_CONFIG);
            Song pickedSong = getIntent().getParcelableExtra(getString(R.string.picked_song));
            if (cameraConfig == null && pickedSong != null) {
                // The original version (tag 0), as SongUtilities builds a config for a song.
                cameraConfig = SongUtilities.buildCameraConfig(this, new CameraConfig(this, pickedSong).setCameraConfigExtra(
                        new CameraConfigExtra().setIsMidi(SongUtilities.isMidi(pickedSong))
                                .setPlaygroundComponent(new PlaygroundComponent().setTag(PlaygroundComponent.TAG_MODE_SCREEN_ORIGINAL))));
            }
            camera2VideoFragment.setCameraConfig(this, cameraConfig);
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
