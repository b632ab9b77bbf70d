/*
 * Drives the one-photo screen with native graphics. Setup selects a single 120×120 blue photo,
 * keeps only the default themes with modification times that list them newest first, and deletes
 * any custom music. Tests step the main looper and check that the overlay view moves through a
 * theme's PNG frames at 9 per second, that pause holds the frame and resume moves on, and that
 * tapping another theme loops its frames. A final test checks that Ready exports an MP4 with video
 * and audio and opens ShareVideo. probe is also used by OnlineMusicTest.
 */
package com.dratadex.photoeffectanimationvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.Activity.ShareVideo_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.SingleImage_Activity;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleImageTest {

    private Bitmap photo;

    /** One photo; the three default themes only, newest first: Bubbles, Stars, Hearts. */
    @Before
    public void setUp() {
        photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // selectedBitmaps is a shared static list, so it is cleared before the one photo is added.
        Application.selectedBitmaps.clear();
        Application.selectedBitmaps.add(photo);
        Application.reloadThemes = false;
        StorageUtil.customMusicFile.delete();
        long now = System.currentTimeMillis();
        for (File theme : StorageUtil.themesDir.listFiles()) {
            // age is the theme's index in defaultThemeNames; any other folder is deleted.
            int age = java.util.Arrays.asList(StorageUtil.defaultThemeNames).indexOf(theme.getName());
            if (age < 0) {
                StorageUtil.deleteRecursive(theme);
            } else {
                // Index 0 is set 20 s in the past, index 1 10 s, and index 2 now, which gives a
                // fixed newest-first order.
                theme.setLastModified(now - (2 - age) * 10000L);
            }
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(SingleImage_Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * For example, ("Stars", 1) reads Stars/Stars_frames/Stars_001.png. The two-zero prefix only
     * fits indexes 0 to 9.
     */
    private static Bitmap frame(String theme, int index) {
        return BitmapFactory.decodeFile(new File(StorageUtil.themesDir,
                theme + "/" + theme + "_frames/" + theme + "_00" + index + ".png").getPath());
    }

    @Test
    public void opensThePhotoAndLoopsTheThemeUntilPaused() {
        SingleImage_Activity activity = Robolectric.buildActivity(SingleImage_Activity.class).setup().get();
        assertSame(photo, shown(activity, R.id.ImgS_usrpic));
        // 1000 / 9 = 111 ms per frame. 101 ms still shows frame 0, and 11 ms more reaches 112 ms,
        // past the first tick.
        idle(1000 / 9 - 10);
        assertTrue(shown(activity, R.id.ImgS_ovrlayTran).sameAs(frame("Bubbles", 0)));
        idle(11);
        assertTrue(shown(activity, R.id.ImgS_ovrlayTran).sameAs(frame("Bubbles", 1)));

        // Pausing shows the play button, and one second later the same bitmap object must still be
        // shown.
        click(activity.findViewById(R.id.RVS_PlayPause));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ImgS_PlayPause).getVisibility());
        Bitmap paused = shown(activity, R.id.ImgS_ovrlayTran);
        idle(1000);
        assertSame(paused, shown(activity, R.id.ImgS_ovrlayTran));

        click(activity.findViewById(R.id.ImgS_PlayPause));
        assertEquals(View.GONE, activity.findViewById(R.id.ImgS_PlayPause).getVisibility());
        // After resume, 112 ms is enough for one tick, so a different bitmap must be shown.
        idle(1000 / 9 + 1);
        assertNotSame(paused, shown(activity, R.id.ImgS_ovrlayTran));
    }

    @Test
    public void tappingAnotherThemeLoopsItsFrames() {
        SingleImage_Activity activity = Robolectric.buildActivity(SingleImage_Activity.class).setup().get();
        RecyclerView themes = activity.findViewById(R.id.RVS_effect);
        assertEquals(3, themes.getAdapter().getItemCount());
        // The tap goes to the Img_overlyCust view inside item 1, not to the item itself.
        click(themes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.Img_overlyCust));
        assertTrue(shown(activity, R.id.ImgS_ovrlayTran).sameAs(frame("Stars", 0)));
        idle(1000 / 9 + 1);
        assertTrue(shown(activity, R.id.ImgS_ovrlayTran).sameAs(frame("Stars", 1)));
    }

    @Test
    public void readyExportsAnMp4AndOpensShareVideo() throws Exception {
        final SingleImage_Activity activity = Robolectric.buildActivity(SingleImage_Activity.class).setup().get();
        click(activity.findViewById(R.id.CrdRedySingle));
        TestSupport.waitFor("ShareVideo", 120000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(ShareVideo_Activity.class.getName(), next.getComponent().getClassName());
        File video = new File(((IntentData) next.getSerializableExtra("mIntentData")).getVideoPath());
        assertEquals(StorageUtil.videoDir.getAbsolutePath(), video.getParent());
        // ffprobe prints one codec type per line, and joining them gives "video,audio" in stream
        // order.
        assertEquals("video,audio", probe(video, "stream=codec_type").replace('\n', ','));
        // Six overlay frames at 9 fps, in whole seconds, plus one second.
        assertEquals(6 / 9 + 1, Double.parseDouble(probe(video, "format=duration")), 0.25);
    }

    /**
     * Returns the trimmed, keyless values that ffprobe prints. Stdout is read fully before
     * waitFor, and the exit status is not asserted here.
     */
    static String probe(File file, String entries) throws Exception {
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8").trim();
        p.waitFor();
        return out;
    }
}
