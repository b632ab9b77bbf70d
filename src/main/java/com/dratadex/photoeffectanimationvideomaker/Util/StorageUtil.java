package com.dratadex.photoeffectanimationvideomaker.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.StickerView.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The app's folders on external storage, the default themes and music copied into them, and
 * small helpers the screens share (progress dialog, filters, sticker view, layout snapshot).
 */
public class StorageUtil {

    private static final String TAG = "StorageUtil";

    public static File appDir = new File(Environment.getExternalStorageDirectory(), "PhotoEffectVideo");
    /** Temp images and layout snapshots. */
    public static File tempDir = new File(appDir, ".temp");
    /** Rendered transition frames, one folder per image or pair. */
    public static File tempFramesDir = new File(appDir, ".frames");
    public static File concatDir = new File(appDir, ".concat");
    public static File cacheDir = new File(appDir, ".cache");
    /** themesDir/Name/thumb.png and themesDir/Name/Name_frames/Name_000.png ... */
    public static File themesDir = new File(appDir, "Themes");
    public static File videoDir = new File(appDir, "Videos");
    public static File customMusicFile = new File(cacheDir, "custom_music.mp3");
    /** Copied from R.raw._2 by createAppDirectories; outside cacheDir, which VideoEdit empties. */
    public static File defaultMusicFile = new File(appDir, "default_music.mp3");

    /** Themes shipped under assets/themes/Name/, listed before downloaded ones. */
    public static String[] defaultThemeNames = {"Hearts", "Stars", "Bubbles"};

    /** Effect list indices: 1..18 are page-flip transitions, 20..45 overlay masks. */
    public static int[] transitionIds = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
    public static int[] overlayIds = {20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32,
                                      33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45};

    /** One icon per effect list entry (46): 0 random transition, 19 random overlay. */
    public static int[] effect3dImages = {
            R.drawable.ic_effect_00, R.drawable.ic_effect_01, R.drawable.ic_effect_02, R.drawable.ic_effect_03,
            R.drawable.ic_effect_04, R.drawable.ic_effect_05, R.drawable.ic_effect_06, R.drawable.ic_effect_07,
            R.drawable.ic_effect_08, R.drawable.ic_effect_09, R.drawable.ic_effect_10, R.drawable.ic_effect_11,
            R.drawable.ic_effect_12, R.drawable.ic_effect_13, R.drawable.ic_effect_14, R.drawable.ic_effect_15,
            R.drawable.ic_effect_16, R.drawable.ic_effect_17, R.drawable.ic_effect_18, R.drawable.ic_effect_19,
            R.drawable.ic_effect_20, R.drawable.ic_effect_21, R.drawable.ic_effect_22, R.drawable.ic_effect_23,
            R.drawable.ic_effect_24, R.drawable.ic_effect_25, R.drawable.ic_effect_26, R.drawable.ic_effect_27,
            R.drawable.ic_effect_28, R.drawable.ic_effect_29, R.drawable.ic_effect_30, R.drawable.ic_effect_31,
            R.drawable.ic_effect_32, R.drawable.ic_effect_33, R.drawable.ic_effect_34, R.drawable.ic_effect_35,
            R.drawable.ic_effect_36, R.drawable.ic_effect_37, R.drawable.ic_effect_38, R.drawable.ic_effect_39,
            R.drawable.ic_effect_40, R.drawable.ic_effect_41, R.drawable.ic_effect_42, R.drawable.ic_effect_43,
            R.drawable.ic_effect_44, R.drawable.ic_effect_45};

    /**
     * Makes every folder, copies each default theme missing from themesDir out of assets and the
     * default music when missing. Failures (no storage permission yet) are only logged; callers
     * run it again later.
     */
    public static void createAppDirectories(Context context) {
        File[] dirs = {appDir, tempDir, tempFramesDir, concatDir, cacheDir, themesDir, videoDir};
        for (File dir : dirs) {
            dir.mkdirs();
        }
        AssetManager assets = context.getAssets();
        for (String name : defaultThemeNames) {
            File dest = new File(themesDir, name);
            if (dest.exists()) {
                continue;
            }
            try {
                copyAsset(assets, "themes/" + name, dest);
            } catch (IOException e) {
                Log.w(TAG, "theme " + name + ": " + e);
                deleteRecursive(dest);
            }
        }
        if (!defaultMusicFile.exists()) {
            try {
                copyStream(context.getResources().openRawResource(R.raw._2), defaultMusicFile);
            } catch (IOException e) {
                Log.w(TAG, "default music: " + e);
                defaultMusicFile.delete();
            }
        }
    }

    // A path with children is a folder; anything else is opened as a file.
    private static void copyAsset(AssetManager assets, String path, File dest) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            dest.mkdirs();
            for (String child : children) {
                copyAsset(assets, path + "/" + child, new File(dest, child));
            }
        } else {
            copyStream(assets.open(path), dest);
        }
    }

    private static void copyStream(InputStream in, File dest) throws IOException {
        try {
            dest.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Shows the not cancelable progress dialog (R.layout.dialog_progress). */
    public static Dialog showProgressDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }

    /** Dismisses the dialog if it is showing; safe from any thread (Dialog posts the dismiss). */
    public static void dismissProgressDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Seconds as m:ss, e.g. 5 -> "0:05", 90 -> "1:30". */
    public static String formatTime(int seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /** The image editor's filters, the first one leaving the image as it is. */
    public static List<GPUImageFilter> getFilterList() {
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new GPUImageFilter());
        filters.add(new GPUImageGrayscaleFilter());
        filters.add(new GPUImageSepiaToneFilter());
        filters.add(new GPUImageColorInvertFilter());
        filters.add(new GPUImageSketchFilter());
        filters.add(new GPUImageVignetteFilter());
        filters.add(new GPUImagePosterizeFilter());
        return filters;
    }

    /** Makes the sticker view visible and editable. */
    public static void initStickerView(StickerView stickerView, Activity activity) {
        stickerView.setLocked(false);
        stickerView.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the layout into a transparent bitmap, scaled to the output size
     * (Application.screenWidth x screenHeight), and saves it as a PNG in tempDir. Returns the PNG's
     * path, or null if it could not be written.
     */
    public static String saveLayoutSnapshot(FrameLayout layout, Activity activity) {
        int outW = Math.max(1, Application.screenWidth);
        int outH = Math.max(1, Application.screenHeight);
        int w = layout.getWidth();
        int h = layout.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        if (w != outW || h != outH) {
            bitmap = Bitmap.createScaledBitmap(bitmap, outW, outH, true);
        }
        tempDir.mkdirs();
        File file = new File(tempDir, "snapshot_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "snapshot: " + e);
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Empties tempDir and tempFramesDir, keeping the folders. */
    public static void cleanTempDir(Activity activity) {
        for (File dir : new File[]{tempDir, tempFramesDir}) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteRecursive(file);
                }
            }
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteRecursive(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
