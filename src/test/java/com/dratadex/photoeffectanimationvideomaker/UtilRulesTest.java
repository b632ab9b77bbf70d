/*
 * Checks the rules of AppUtil, BitmapLoader and StorageUtil that photo picking and editing rely
 * on, using Robolectric. The output size and format are read from the static fields
 * Application.screenWidth, screenHeight and formatType, so each test sets them itself before
 * making its calls. Test photos are written as JPEG files into a temporary folder by the photo
 * helpers, and their paths are passed to the loaders. Storage tests work on StorageUtil's real app
 * folders, deleting them first so that creation starts from nothing.
 */
package com.dratadex.photoeffectanimationvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.BitmapLoader;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** The rules of the Util classes that picking and editing photos rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /**
     * Holds the test photos; it is removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String photo(int w, int h) throws Exception {
        // A blank bitmap, because only its size matters to the fitting tests.
        return photo(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
    }

    private String photo(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The file is named after its size, and newFile fails on a name that already exists, so
        // one test cannot write two photos of the same size.
        File file = tmp.newFile(w + "x" + h + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90, so colours come back close but not exact.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void fittedBitmapHasTheOutputSizeForTallAndWidePhotos() throws Exception {
        String tall = photo(600, 1600), wide = photo(2000, 500);
        int[][] sizes = {{800, 800}, {1280, 720}};
        for (int[] size : sizes) {
            Application.screenWidth = size[0];
            Application.screenHeight = size[1];
            for (String path : new String[]{tall, wide, "file://" + tall}) {
                Bitmap fitted = AppUtil.loadFittedBitmap(path, false);
                // Whatever the photo's shape, the fitted bitmap is exactly the output size:
                // 800x800, then 1280x720.
                assertEquals(path, size[0], fitted.getWidth());
                assertEquals(path, size[1], fitted.getHeight());
            }
        }
        // The photo itself is scaled to fit inside the output, keeping its shape.
        Bitmap decoded = BitmapLoader.loadBitmap(tall);
        // The loop leaves the output at 1280x720, and the tall 600x1600 photo is scaled by
        // 720/1600 = 0.45 to 270x720.
        assertEquals(270, decoded.getWidth());
        assertEquals(720, decoded.getHeight());
        decoded = BitmapLoader.loadBitmap(wide);
        // The wide 2000x500 photo is limited by width instead: 1280/2000 = 0.64 gives 1280x320.
        assertEquals(1280, decoded.getWidth());
        assertEquals(320, decoded.getHeight());
    }

    /**
     * Native graphics, so the drawn pixels can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFittedIntoTheWideFormatIsCentred() throws Exception {
        // 640x480, red with a green left edge: scaled to 960x720, it spans x 160..1119 of 1280
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // The green strip covers x 0..63. Scaled by 1.5 it becomes 0..95, and with the 160 offset
        // it lies at 160..255 of the output.
        new Canvas(bitmap).drawRect(0, 0, 64, 480, green);
        Application.screenWidth = 1280;
        Application.screenHeight = 720;
        Bitmap fitted = AppUtil.loadFittedBitmap(photo(bitmap), false);
        // x 200 lies inside the shifted green strip, and y 360 is mid-height of the 720-pixel
        // output.
        int edge = fitted.getPixel(200, 360);
        // Loose limits allow for JPEG colour shift; the hex value is printed if the check fails.
        assertTrue(Integer.toHexString(edge), Color.green(edge) > 200 && Color.red(edge) < 60);
    }

    @Test
    public void viewSnapshotHasTheOutputSize() {
        Application.screenWidth = 800;
        Application.screenHeight = 800;
        View view = new View(RuntimeEnvironment.getApplication());
        // The view is measured at 800x600, but the snapshot follows the output size, not the
        // view's own size.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        Bitmap snapshot = AppUtil.viewToBitmap(view, 0, 0);
        assertEquals(800, snapshot.getWidth());
        assertEquals(800, snapshot.getHeight());
    }

    @Test
    public void formatTimeIsMinutesAndTwoDigitSeconds() {
        // Seconds become minutes and two-digit seconds, and minutes are not padded: 90 gives 1:30
        // and 600 gives 10:00.
        assertEquals("0:00", StorageUtil.formatTime(0));
        assertEquals("0:05", StorageUtil.formatTime(5));
        assertEquals("1:30", StorageUtil.formatTime(90));
        assertEquals("10:00", StorageUtil.formatTime(600));
    }

    @Test
    public void frameAssetsFollowTheFormatType() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // formatType 1 lists the frames asset folder, and 2 lists frames2.
        Application.formatType = 1;
        String[] square = AppUtil.listFrameAssets(activity);
        Application.formatType = 2;
        String[] wide = AppUtil.listFrameAssets(activity);
        // Each entry of the asset folder is returned, and each is prefixed with its folder and a
        // separator, so it can be opened as an asset path.
        assertEquals(activity.getAssets().list("frames").length, square.length);
        assertEquals(activity.getAssets().list("frames2").length, wide.length);
        assertTrue(square.length > 0 && wide.length > 0);
        for (String s : square) {
            assertTrue(s, s.startsWith("frames" + File.separator));
        }
        for (String s : wide) {
            assertTrue(s, s.startsWith("frames2" + File.separator));
        }
        // A listed wide frame path loads as a bitmap as it is.
        assertTrue(AppUtil.loadAssetBitmap(activity, wide[0]) != null);
    }

    @Test
    public void createAppDirectoriesPutsTheDefaultThemesAndMusicInPlace() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Removing the app folder first makes createAppDirectories build everything from nothing.
        StorageUtil.deleteRecursive(StorageUtil.appDir);
        assertFalse(StorageUtil.themesDir.exists());
        StorageUtil.createAppDirectories(app);
        for (File dir : new File[]{StorageUtil.tempDir, StorageUtil.tempFramesDir, StorageUtil.concatDir,
                StorageUtil.cacheDir, StorageUtil.videoDir}) {
            assertTrue(dir.getPath(), dir.isDirectory());
        }
        for (String name : StorageUtil.defaultThemeNames) {
            File theme = new File(StorageUtil.themesDir, name);
            // Each default theme gets a thumbnail that is not empty and a frames folder whose name
            // is the theme name plus the suffix, starting at <name>_000.png.
            assertTrue(new File(theme, app.getString(R.string.theme_img_name)).length() > 0);
            File frames = new File(theme, name + Application.frameFolderSuffix);
            assertTrue(new File(frames, name + "_000.png").length() > 0);
            // The frames folder holds as many files as the theme's asset folder.
            assertEquals(app.getAssets().list("themes/" + name + "/" + frames.getName()).length, frames.list().length);
        }
        try (InputStream raw = app.getResources().openRawResource(R.raw._2)) {
            // The default music file has the same length as the raw resource it is copied from.
            assertEquals(raw.available(), StorageUtil.defaultMusicFile.length());
        }
        // A theme already in place is kept as it is.
        File thumb = new File(StorageUtil.themesDir, StorageUtil.defaultThemeNames[0] + "/" + app.getString(R.string.theme_img_name));
        // With the theme's folder still in place, a second run does not bring back the deleted
        // thumbnail.
        assertTrue(thumb.delete());
        StorageUtil.createAppDirectories(app);
        assertFalse(thumb.exists());
    }}
