/*
 * Runs the crop screen. onCreate reads the guideline mode and the source Uri from the launching
 * Intent, wires the two buttons, and loads the image into the CropImageView in that order. Done
 * calls saveCroppedImage, which asks the view for its crop, writes it and ends through
 * finishWithResult. Any exception from loading or saving ends there too, packed in a
 * CropImage.ActivityResult, so the caller gets the error and the screen does not crash. The only
 * state kept between calls is the view reference, so it must be found before the listeners or the
 * load use it.
 */
package com.dratadex.photoeffectanimationvideomaker.ImageCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dratadex.photoeffectanimationvideomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen opened by {@link CropImage#activity(Uri)}. Done saves the cropped part as a PNG
 * in the cache folder and returns RESULT_OK with its Uri; a load or save failure returns 204 with
 * the error; Cancel (or back) returns RESULT_CANCELED.
 */
public class CropImageActivity extends AppCompatActivity {
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        cropImageView = findViewById(R.id.cropImageView);
        // A missing extra comes back as null, and setGuidelines turns null into ON_TOUCH.
        cropImageView.setGuidelines((CropImageView.Guidelines) getIntent().getSerializableExtra(CropImage.EXTRA_GUIDELINES));

        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sets no result Intent, so the caller gets no CropImage.ActivityResult to
                // read.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCroppedImage();
            }
        });

        try {
            // The load runs after the buttons are wired. loadBitmap throws on a null Uri or on
            // data that cannot be decoded, and the catch turns that into an error result and
            // closes the screen.
            cropImageView.setImageBitmap(loadBitmap((Uri) getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE)));
        } catch (Exception e) {
            finishWithResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    /** Reads a file: or content: Uri through the ContentResolver. */
    private Bitmap loadBitmap(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No image to crop");
        }
        Bitmap bitmap;
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + uri);
        }
        return bitmap;
    }

    private void saveCroppedImage() {
        try {
            Bitmap cropped = cropImageView.getCroppedImage();
            if (cropped == null) {
                throw new IOException("No image to crop");
            }
            // The timestamp gives each save its own name, so repeated crops do not overwrite one
            // another. Two saves in the same millisecond would share a name.
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // compress reports failure by returning false instead of throwing. The check turns
                // that into an IOException, so no Uri to a partly written file is returned. PNG is
                // lossless, so the quality value of 100 has no effect.
                if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Cannot save " + file);
                }
            }
            finishWithResult(RESULT_OK, Uri.fromFile(file), null);
        } catch (Exception e) {
            finishWithResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    /**
     * Success passes a null error and failure passes a null uri, so the result code tells which of
     * the two is set.
     */
    private void finishWithResult(int resultCode, Uri uri, Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(uri, error));
        setResult(resultCode, data);
        finish();
    }
}
