/*
 * Drives the multi-photo screen under Robolectric with native graphics. Before each test it sets
 * the shared Application statics to three 160×160 solid photos and registers the bundled music
 * with the shadow media player, and after each test it restores the size and empties the list.
 * Screen tests open the activity and wait until its frames are rendered under
 * StorageUtil.tempFramesDir. They then tap effects or Ready and check the frame counts per folder,
 * the preview drawable, and the exported MP4, read through ffprobe and ffmpeg run as child
 * processes. The remaining tests call TransitionEffects' transition and overlay methods by
 * reflection and check their first, middle and last frames.
 */
package com.dratadex.photoeffectanimationvideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.Activity.MultiImage_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.ShareVideo_Activity;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.PageFlipRenderer;
import com.dratadex.photoeffectanimationvideomaker.Util.RenderConfig;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.Util.TransitionEffects;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The multi-image video: three photos rendered into transition frames, exported to MP4. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiImageTest {

    /**
     * Order matters: the export test expects the video to begin on red and end on blue, and the
     * halfway check looks for red and green in the first transition folder.
     */
    private static final int[] PHOTOS = {Color.RED, Color.GREEN, Color.BLUE};

    @Before
    public void pickThreePhotos() {
        // These statics are shared by every test in the JVM, so they are set fresh here and put
        // back in restoreTheDefaultSize.
        Application.screenWidth = 160;
        Application.screenHeight = 160;
        Application.isSquare = true;
        Application.formatType = 1;
        Application.selectedBitmaps = new ArrayList<>();
        for (int color : PHOTOS) {
            Bitmap photo = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            Application.selectedBitmaps.add(photo);
        }
        // the bundled music (R.raw._2) that MediaPlayer.create opens
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw._2), new MediaInfo(60000, 0));
    }

    /**
     * Puts the shared size back to 800×800 and empties the photo list, so later tests that read
     * the statics start from that state.
     */
    @After
    public void restoreTheDefaultSize() {
        Application.screenWidth = 800;
        Application.screenHeight = 800;
        Application.selectedBitmaps = new ArrayList<>();
    }

    /**
     * Passes an empty IntentData under "mIntentData", which the activity reads. setup() runs
     * create, start and resume, so rendering is already under way when this returns, but it is not
     * awaited.
     */
    private static MultiImage_Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImage_Activity.class)
                .putExtra("mIntentData", new IntentData());
        return Robolectric.buildActivity(MultiImage_Activity.class, intent).setup().get();
    }

    private static MultiImage_Activity openAndRender() {
        MultiImage_Activity act = open();
        waitRendered(act);
        return act;
    }

    /** Until the frames are rendered and playback has started (the progress dialog is gone). */
    private static void waitRendered(MultiImage_Activity act) {
        // Both the processing layout being gone and no dialog showing must hold together.
        // TestSupport.waitFor polls this for up to 60 s.
        View processing = act.findViewById(R.id.LLM_Prossess);
        TestSupport.waitFor("frames to render", 60000, () -> processing.getVisibility() == View.GONE
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Frames per effect folder, in the folders' name order. */
    private static int[] framesPerFolder() {
        // Sorting relies on the folder names sorting in image order, which
        // effectFoldersSortInImageOrder checks. With three photos, a transition render gives
        // {frameCount, frameCount, frameCount}, and an overlay render gives two entries of
        // RenderConfig.frameCount.
        File[] dirs = StorageUtil.tempFramesDir.listFiles();
        Arrays.sort(dirs);
        int[] counts = new int[dirs.length];
        for (int i = 0; i < dirs.length; i++) {
            counts[i] = dirs[i].list().length;
        }
        return counts;
    }

    /**
     * Builds the expected per-folder counts, e.g. repeat(5, 3) gives {5, 5, 5}.
     */
    private static int[] repeat(int count, int times) {
        int[] a = new int[times];
        Arrays.fill(a, count);
        return a;
    }

    @Test
    public void readyExportsTheRenderedFramesToAnMp4AndOpensShare() throws Exception {
        MultiImage_Activity act = openAndRender();
        // The first render is a transition, with one folder per photo, hence 3 ×
        // PageFlipRenderer.frameCount.
        int frames = Arrays.stream(framesPerFolder()).sum();
        assertEquals(3 * PageFlipRenderer.frameCount, frames);

        act.findViewById(R.id.CrdRedyMulti).performClick();
        // Idles the main looper so work posted by the click runs, then polls in real time for up
        // to 120 s until an activity has been started.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitFor("ShareVideo", 120000, () -> shadowOf(act).peekNextStartedActivity() != null);

        Intent next = TestSupport.nextStarted(act);
        assertEquals(ShareVideo_Activity.class.getName(), next.getComponent().getClassName());
        // The export's path travels in the started intent's IntentData and must lie directly in
        // StorageUtil.videoDir.
        File video = new File(((IntentData) next.getSerializableExtra("mIntentData")).getVideoPath());
        assertEquals(StorageUtil.videoDir, video.getParentFile());
        // Without wrappers or keys, ffprobe prints the stream types and then the duration, one
        // value per line. Splitting on whitespace therefore gives ["video", "audio", duration].
        String[] probe = run("/usr/bin/ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
                "-of", "default=nw=1:nk=1", video.getPath()).trim().split("\\s+");
        assertEquals("video", probe[0]);
        assertEquals("audio", probe[1]);
        // frames / 9 is integer division, the frame count at 9 fps in whole seconds, plus one
        // second. For example, 60 frames gives 6 + 1 = 7 s, checked within 0.5 s.
        assertEquals(frames / 9 + 1, Double.parseDouble(probe[2]), 0.5);
        // a corner no theme draws on: the video runs from the first photo to the last, so the
        // layout snapshot laid over it is see-through there
        byte[] corner = run("/usr/bin/ffmpeg", "-v", "error", "-i", video.getPath(), "-vf",
                "format=rgb24,crop=1:1:150:150", "-f", "rawvideo", "-").getBytes(StandardCharsets.ISO_8859_1);
        // Cropping to one pixel at (150,150) yields three RGB bytes per frame. The first three
        // bytes are the first frame and the last three are the last frame. ISO-8859-1 keeps each
        // byte as one char, and & 255 turns the signed bytes back into 0–255.
        assertColor(Color.RED, Color.rgb(corner[0] & 255, corner[1] & 255, corner[2] & 255));
        int n = corner.length - 3;
        assertColor(Color.BLUE, Color.rgb(corner[n] & 255, corner[n + 1] & 255, corner[n + 2] & 255));
        // the theme's overlay lies over the photos: the first frame is not all red
        byte[] first = run("/usr/bin/ffmpeg", "-v", "error", "-i", video.getPath(), "-frames:v", "1", "-vf",
                "format=rgb24", "-f", "rawvideo", "-").getBytes(StandardCharsets.ISO_8859_1);
        // Counts first-frame pixels that are not near red. More than 50 shows that something was
        // drawn over the red photo.
        int overlaid = 0;
        for (int i = 0; i < first.length; i += 3) {
            overlaid += near(Color.RED, Color.rgb(first[i] & 255, first[i + 1] & 255, first[i + 2] & 255)) ? 0 : 1;
        }
        assertTrue("overlaid pixels: " + overlaid, overlaid > 50);
    }

    @Test
    public void tappingAnEffectRendersItsFrames() throws Exception {
        // the first theme has no overlay folder: the preview still plays
        File broken = new File(StorageUtil.themesDir, "Broken");
        // mkdirs returns false if the folder already exists, so this also asserts that no "Broken"
        // theme is left over from an earlier run.
        assertTrue(broken.mkdirs());
        MultiImage_Activity act = open();
        // Read by reflection before rendering finishes, so that the check further down can see
        // this player reach the END state.
        MediaPlayer firstPlayer = ReflectionHelpers.getField(act, "musicPlayer");
        waitRendered(act);
        Drawable shown = ((ImageView) act.findViewById(R.id.ImgM_usrpic)).getDrawable();
        // Advancing the main looper by 500 ms must change the preview drawable, which proves the
        // preview is playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotSame(shown, ((ImageView) act.findViewById(R.id.ImgM_usrpic)).getDrawable());
        StorageUtil.deleteRecursive(broken);
        // the music player made before playback began is released when the next is made
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        RecyclerView effects = act.findViewById(R.id.RVM_Transition);
        // Expected counts: a transition effect gives one folder per photo of
        // PageFlipRenderer.frameCount frames, and an overlay effect with three photos gives two
        // folders of RenderConfig.frameCount frames.
        int[] transitionFrames = repeat(PageFlipRenderer.frameCount, 3);
        int[] overlayFrames = repeat(RenderConfig.frameCount, 2);

        // each step switches between transition and overlay frames, so each shows a new render;
        // this tap comes while the preview plays, and the new frames exist before its next tick
        tap(effects, 21);
        // One second of real time passes while the main looper stays still, so the new render can
        // progress before any preview tick is processed.
        Thread.sleep(1000);
        waitRendered(act);
        assertArrayEquals(overlayFrames, framesPerFolder());
        // pause holds the picture: no earlier playback loop goes on
        act.findViewById(R.id.RVM_PlayPause).performClick();
        // After pause, 500 ms of looper time must leave the very same drawable object in place.
        Drawable paused = ((ImageView) act.findViewById(R.id.ImgM_usrpic)).getDrawable();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(paused, ((ImageView) act.findViewById(R.id.ImgM_usrpic)).getDrawable());
        // halfway through the first pair, both the first and the second photo show
        File[] dirs = StorageUtil.tempFramesDir.listFiles();
        Arrays.sort(dirs);
        // covered samples every fourth pixel, and both colours must appear in the first folder's
        // img10.jpg.
        Bitmap middle = BitmapFactory.decodeFile(new File(dirs[0], "img10.jpg").getPath());
        assertTrue(covered(middle, Color.RED) > 0);
        assertTrue(covered(middle, Color.GREEN) > 0);

        tap(effects, 5);
        // Ready while the new frames render only asks to wait
        act.findViewById(R.id.CrdRedyMulti).performClick();
        // The click comes right after the tap, before that render ends, so only the toast is
        // expected and no export starts.
        assertEquals("Wait until Image Processing is Complete", ShadowToast.getTextOfLatestToast());
        waitRendered(act);
        assertArrayEquals(transitionFrames, framesPerFolder());

        // a tap while frames render: the random transition's render stops, the random overlay's runs
        tap(effects, 0);
        tap(effects, 19);
        waitRendered(act);
        assertArrayEquals(overlayFrames, framesPerFolder());

        tap(effects, 0);
        waitRendered(act);
        assertArrayEquals(transitionFrames, framesPerFolder());

        // a screen opened after that finished render, on twelve photos: a tap while it renders
        // still gives one render
        for (int i = 0; i < 9; i++) {
            // i % 3 cycles through red, green and blue, growing the list from 3 to 12 photos for
            // the next screen.
            Application.selectedBitmaps.add(Application.selectedBitmaps.get(i % 3));
        }
        MultiImage_Activity again = open();
        // A visible processing layout right after open shows that the render is still running when
        // the tap arrives.
        assertEquals(View.VISIBLE, again.findViewById(R.id.LLM_Prossess).getVisibility());
        tap(again.findViewById(R.id.RVM_Transition), 21);
        // the running render is asked to stop and restart, no second one starts beside it
        assertTrue(MultiImage_Activity.stopRequested);
        waitRendered(again);
        // Twelve photos rendered with an overlay effect give 11 folders, one fewer than the
        // photos, matching the two folders for three.
        assertArrayEquals(repeat(RenderConfig.frameCount, 11), framesPerFolder());
    }

    @Test
    public void eachTransitionRunsFromTheFirstPhotoToTheSecond() throws Exception {
        // The canvas size is set statically to match the 48×32 bitmaps from twoColors.
        MultiImage_Activity.canvasWidth = 48;
        MultiImage_Activity.canvasHeight = 32;
        Bitmap first = twoColors(Color.RED, Color.YELLOW, true);
        Bitmap second = twoColors(Color.BLUE, Color.WHITE, false);
        // Covers 18 transitions, 'A' through 'R'. prepare() is called before each setup so that
        // every transition starts from the same renderer state.
        for (char c = 'A'; c <= 'R'; c++) {
            PageFlipRenderer.prepare();
            TransitionEffects.class.getMethod("setupTransition" + c, Bitmap.class, Bitmap.class)
                    .invoke(null, first, second);
            Method frame = TransitionEffects.class.getMethod("transition" + c, Bitmap.class, Bitmap.class, int.class);
            // Frame 0 must equal the first bitmap pixel for pixel, and frame frameCount − 1 the
            // second. The two inputs are split in different directions, so a frame that mixes them
            // fails both checks.
            assertTrue("transition" + c, first.sameAs((Bitmap) frame.invoke(null, first, second, 0)));
            assertTrue("transition" + c, second.sameAs(
                    (Bitmap) frame.invoke(null, first, second, PageFlipRenderer.frameCount - 1)));
        }
    }

    @Test
    public void eachOverlayGrowsFromNothingToTheWholeCanvas() throws Exception {
        RenderConfig.prepare();
        // all = 48 × 32 = 1536 pixels. Frame 0 must have no pixel with any alpha, and the last
        // frame must have every pixel fully opaque.
        int last = RenderConfig.frameCount - 1, all = 48 * 32;
        Set<IntBuffer> shapes = new HashSet<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            Method overlay = TransitionEffects.class.getMethod("overlay" + c, int.class, int.class, int.class);
            assertEquals("overlay" + c, 0, pixels((Bitmap) overlay.invoke(null, 48, 32, 0), 1, shapes));
            assertEquals("overlay" + c, all, pixels((Bitmap) overlay.invoke(null, 48, 32, last), 255, shapes));
            Bitmap half = (Bitmap) overlay.invoke(null, 48, 32, last / 2);
            assertTrue("overlay" + c + " halfway", pixels(half, 1, shapes) > 0 && pixels(half, 255, shapes) < all);
        }
        // Each mask's pixel array goes into the set. Since IntBuffer equality compares content,
        // all empty masks count once, all full masks count once, and the 26 halfway masks must all
        // differ: 28 in total.
        assertEquals("distinct overlays", 26 + 2, shapes.size());
    }

    @Test
    public void effectFoldersSortInImageOrder() {
        // effectDir must return an existing folder inside tempFramesDir. Its name must sort before
        // the name for 10 as plain strings, which a bare number suffix would not do.
        File second = TransitionEffects.effectDir("effect_", 2);
        File tenth = TransitionEffects.effectDir("effect_", 10);
        assertTrue(second.isDirectory() && tenth.isDirectory());
        assertEquals(StorageUtil.tempFramesDir, second.getParentFile());
        assertTrue(second.getName().compareTo(tenth.getName()) < 0);
    }

    /** Taps the list's item at position as a finger would (the list's RecyclerTapListener). */
    private static void tap(RecyclerView list, int position) {
        // Scrolling and then idling for 50 ms lets the layout place the item before its position
        // is read. The down and up events, 40 ms apart at the item's centre, form a tap.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Bitmap twoColors(int a, int b, boolean leftRight) {
        Bitmap bm = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        bm.eraseColor(a);
        Paint paint = new Paint();
        paint.setColor(b);
        // Paints colour b over the right half (x 24–48) when leftRight is set, or else over the
        // bottom half (y 16–32).
        new Canvas(bm).drawRect(leftRight ? 24 : 0, leftRight ? 0 : 16, 48, 32, paint);
        return bm;
    }

    /** The mask's pixels with at least the given alpha; shapes collects each mask's pixels. */
    private static int pixels(Bitmap mask, int minAlpha, Set<IntBuffer> shapes) {
        // minAlpha 1 counts any pixel that is at all visible, and 255 counts only fully opaque
        // ones.
        int[] px = new int[mask.getWidth() * mask.getHeight()];
        mask.getPixels(px, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        shapes.add(IntBuffer.wrap(px));
        int n = 0;
        for (int p : px) {
            n += Color.alpha(p) >= minAlpha ? 1 : 0;
        }
        return n;
    }

    /**
     * Samples a grid every fourth pixel in each direction, so a 48×32 frame gives 12 × 8 = 96
     * samples.
     */
    private static int covered(Bitmap frame, int color) {
        int n = 0;
        for (int y = 0; y < frame.getHeight(); y += 4) {
            for (int x = 0; x < frame.getWidth(); x += 4) {
                n += near(color, frame.getPixel(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Each RGB channel must differ by less than 40, and alpha is ignored. For example, #D03020 is
     * not near red because 255 − 208 = 47.
     */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 40 && Math.abs(Color.green(a) - Color.green(b)) < 40
                && Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }

    /**
     * The message masks off alpha so that only RGB is shown.
     */
    private static void assertColor(int expected, int actual) {
        assertTrue(String.format("expected #%06X, got #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF),
                near(expected, actual));
    }

    /**
     * Stderr goes to the test's own output. Stdout is read to the end before waitFor, and a
     * non-zero exit fails the test with the command line as the message.
     */
    private static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        assertEquals(String.join(" ", cmd), 0, p.waitFor());
        return out;
    }
}
