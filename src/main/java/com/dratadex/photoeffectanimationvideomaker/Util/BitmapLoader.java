/*
 * Decodes a picked image in two passes against the output size held in Application. The first pass
 * reads only the dimensions, and the second decodes with a power-of-two sample size. A final scale
 * then fits the result inside the target. decode opens a new stream for each pass and picks the
 * ContentResolver or a file by the path's prefix. Any exception or OutOfMemoryError ends in a null
 * return.
 */
package com.dratadex.photoeffectanimationvideomaker.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picked image for the video: a file path, or a "content://" / "file://" URI string.
 */
public class BitmapLoader {

    /**
     * Decodes with an inSampleSize that keeps the image near Application.screenWidth x
     * screenHeight, then scales it (keeping its aspect) to fit inside that size, as
     * AppUtil.loadFittedBitmap places it unscaled. Returns null when the image cannot be read.
     */
    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        // The floor of 1 keeps the loop bounds and the scale positive even if the output size is
        // zero.
        int maxW = Math.max(1, Application.screenWidth);
        int maxH = Math.max(1, Application.screenHeight);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // The sample doubles only while the halved image would still cover the target on both
            // sides. Example: 4000x3000 against 800x800 gives sample 2, a 2000x1500 decode, since
            // 3000/4 = 750 is below 800. The scale of 0.4 below then yields 800x600.
            while (options.outWidth / (sample * 2) >= maxW && options.outHeight / (sample * 2) >= maxH) {
                sample *= 2;
            }
            // A new Options object drops inJustDecodeBounds and the fields the first pass filled
            // in.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = decode(path, options);
            if (bitmap == null) {
                return null;
            }
            float scale = Math.min(maxW / (float) bitmap.getWidth(), maxH / (float) bitmap.getHeight());
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            // The decode already has the fitted size, so it is returned without a copy.
            if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
                return bitmap;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // The source is recycled only when createScaledBitmap made a new bitmap, which frees
            // its memory at once.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        InputStream in;
        if (path.startsWith("content://")) {
            in = Application.getInstance().getContentResolver().openInputStream(Uri.parse(path));
        } else if (path.startsWith("file://")) {
            in = new FileInputStream(Uri.parse(path).getPath());
        } else {
            in = new FileInputStream(path);
        }
        // openInputStream may return null, and that is treated like an image that cannot be
        // decoded.
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
