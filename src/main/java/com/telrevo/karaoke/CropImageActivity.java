/*
 * onCreate reads the requested size and, on a fresh start only, opens the system picker.
 * onActivityResult decodes the chosen image at a reduced sample size and shows it in the cropping
 * view, or closes the screen when nothing usable came back. A tap on that view crops, saves and
 * returns the path. Cancel finishes with no result.
 */
package com.telrevo.karaoke;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.telrevo.karaoke.audio_only.AudioOnlyUtils;
import com.telrevo.karaoke.databinding.ActivityCropImageBinding;
import com.telrevo.karaoke.utils.FileUtil;

import java.io.File;
import java.io.InputStream;

/**
 * Lets the user pick a picture and crop a square of it (drag, then tap the picture). The crop,
 * Utilities.EXTRA_REQ_SIZE pixels wide, is saved as the audio-only image and its path returned
 * under the extra R.string.cropped_image_path.
 */
public class CropImageActivity extends BaseAppCompatActivity {

    /**
     * Matched in onActivityResult to tell the picker's result from any other.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    private ActivityCropImageBinding binding;
    private int reqSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCropImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Falls back to 300 pixels when the extra is missing.
        reqSize = getIntent().getIntExtra(Utilities.EXTRA_REQ_SIZE, 300);
        binding.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.imgCroper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCroppedImage();
            }
        });
        // A recreated activity has saved state, so the picker is not opened a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are left to the superclass.
        if (requestCode != REQUEST_CODE_PICK_IMAGE) {
            return;
        }
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            bitmap = decode(data.getData());
        }
        // A cancelled pick, missing data or a failed decode all close the screen.
        if (bitmap == null) {
            finish();
        } else {
            binding.imgCroper.setImageBitmap(bitmap);
        }
    }

    // Decoded at the smallest power-of-two reduction that keeps the short side >= 2 * reqSize.
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image's dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int shortSide = Math.min(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Example: reqSize 300 and a short side of 2000 give 2000/2 = 1000 >= 600, so 2; then
            // 2000/4 = 500 < 600 stops, leaving a short side of about 1000.
            while (shortSide / (options.inSampleSize * 2) >= reqSize * 2) {
                options.inSampleSize *= 2;
            }
            // A new stream is opened because the first was consumed by the bounds pass.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Utilities.logCat("CropImageActivity decode: " + e);
            return null;
        }
    }

    private void saveCroppedImage() {
        Bitmap cropped = binding.imgCroper.getCroppedImage(reqSize);
        // With no crop available, the screen stays open for another try.
        if (cropped == null) {
            return;
        }
        // The directory and file name both come from the audio-only image path.
        File file = new File(AudioOnlyUtils.getAudioOnlyImagePickerPath(this));
        String path = FileUtil.saveBitmapToInternalStorage(cropped, file.getParentFile(), file.getName());
        setResult(RESULT_OK, new Intent().putExtra(getString(R.string.cropped_image_path), path));
        finish();
    }
}
