/*
 * Checks theme downloading against a local AppServer that offers Rain and Snow. setUp removes
 * every installed theme not named in StorageUtil.defaultThemeNames and clears
 * Application.reloadThemes, so each test starts from the defaults only. open waits for the list
 * request to end, and download taps a row's button and waits for the toast that follows. One test
 * follows a successful download into SingleImage_Activity's theme list and overlay. The other
 * stops the server after the list has loaded and expects a failure that leaves no files behind.
 */
package com.dratadex.photoeffectanimationvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.Activity.DownloadEffect_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.SingleImage_Activity;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadEffectTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppServer server;

    /** The server offers Rain and Snow; only the default themes are installed. */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(tmp.newFolder("server"));
        // reloadThemes is static state that a download sets; resetting it lets each test check
        // whether it was set or not.
        Application.reloadThemes = false;
        // A theme left by an earlier test would be missing from the offer list, because an
        // installed theme drops out of it, as the first test shows.
        for (File theme : StorageUtil.themesDir.listFiles()) {
            if (!Arrays.asList(StorageUtil.defaultThemeNames).contains(theme.getName())) {
                StorageUtil.deleteRecursive(theme);
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen and waits for the list request to end. */
    private static DownloadEffect_Activity open() {
        final DownloadEffect_Activity activity = Robolectric.buildActivity(DownloadEffect_Activity.class).setup().get();
        // The progress bar going to GONE marks the end of the list request, on success or failure;
        // idling the main looper then lets the adapter bind its rows.
        TestSupport.waitFor("theme list", 15000,
                () -> activity.findViewById(R.id.Progress_Effect).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(DownloadEffect_Activity activity) {
        return activity.findViewById(R.id.RV_moreffect);
    }

    private static void download(DownloadEffect_Activity activity, int row) {
        // findViewHolderForAdapterPosition is non-null only for a laid-out row, and performClick
        // returns true only when a click listener ran.
        assertTrue(list(activity).findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.BTN_EffectDown).performClick());
        // Success and failure both end with a toast, so waiting for any toast covers both
        // outcomes.
        TestSupport.waitFor("download", 30000, () -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void downloadInstallsTheThemeFirstInTheEditor() {
        DownloadEffect_Activity activity = open();
        // Rain is row 0 and Snow is row 1; both are offered because setUp removed them from the
        // installed themes.
        assertEquals(2, list(activity).getAdapter().getItemCount());
        download(activity, 0);
        assertEquals("Rain downloaded", ShadowToast.getTextOfLatestToast());
        File rain = new File(StorageUtil.themesDir, "Rain");
        assertTrue(new File(rain, "thumb.png").isFile());
        // The zip unpacks into the theme folder as a thumbnail plus six frames in Rain_frames, and
        // the downloaded zip is deleted afterwards.
        assertEquals(6, new File(rain, "Rain_frames").list().length);
        assertFalse(new File(StorageUtil.themesDir, "Rain.zip").exists());
        assertTrue(Application.reloadThemes);
        // The downloaded theme leaves the offer list at once and stays off it when the screen is
        // opened again, leaving only Snow.
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals(1, list(open()).getAdapter().getItemCount());

        // SingleImage_Activity works on Application.selectedBitmaps, so one blank 100x100 bitmap
        // is put there first.
        Application.selectedBitmaps.clear();
        Application.selectedBitmaps.add(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        SingleImage_Activity editor = Robolectric.buildActivity(SingleImage_Activity.class).setup().get();
        RecyclerView themes = editor.findViewById(R.id.RVS_effect);
        // Row 0 of the editor's theme list shows Rain's thumbnail, which puts a newly downloaded
        // theme first.
        assertTrue(shown(themes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Img_overlyCust))
                .sameAs(BitmapFactory.decodeFile(new File(rain, "thumb.png").getPath())));
        Bitmap overlay = shown(editor.findViewById(R.id.ImgS_ovrlayTran));
        // The overlay starts on the first frame, Rain_000.png, compared pixel by pixel with
        // sameAs.
        assertTrue(overlay.sameAs(BitmapFactory.decodeFile(new File(rain, "Rain_frames/Rain_000.png").getPath())));
        // the theme shows over the photo: some of its pixels are opaque
        int[] px = new int[overlay.getWidth() * overlay.getHeight()];
        overlay.getPixels(px, 0, overlay.getWidth(), 0, 0, overlay.getWidth(), overlay.getHeight());
        assertTrue(Arrays.stream(px).anyMatch(p -> Color.alpha(p) == 255));
    }

    private static Bitmap shown(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    @Test
    public void serverDownFailsCleanlyAndShowsNoEffect() {
        DownloadEffect_Activity activity = open();
        // Stopping the server after the list has loaded means Snow is still listed, but its
        // download request fails.
        server.stop();
        download(activity, 1);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // Neither the theme folder nor a partial zip remains, and reloadThemes stays false, so the
        // editors have nothing new to load.
        assertFalse(new File(StorageUtil.themesDir, "Snow").exists());
        assertFalse(new File(StorageUtil.themesDir, "Snow.zip").exists());
        assertFalse(Application.reloadThemes);

        activity = open();
        // With the server down the list request fails, the list is empty and the no-effect message
        // is visible.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.TV_NoEffect).getVisibility());
    }
}
