/*
 * Tests the video screens end to end: the video gallery, the editor, sharing, and My creations.
 * Real clips are made by ffmpeg and measured by ffprobe from /usr/bin, so both programs must be
 * installed there. Robolectric's shadow MediaMetadataRetriever knows only what addMetadata gives
 * it, so feedMetadata copies ffprobe's width, height and duration into it before a screen reads a
 * file. The output format lives in static Application fields; edit() sets them before it builds
 * VideoEdit_Activity, and squareFormat resets them after each test. Helpers click and tap views,
 * idle the main looper, and consume started intents to follow the flow from screen to screen.
 */
package com.dratadex.photoeffectanimationvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.Activity.DownloadEffect_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.Home_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.ShareVideo_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.TextEdit_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.VideoCreation_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.VideoEdit_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.VideoGallary_Activity;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoFlowTest {

    /**
     * Holds the generated clips; it is removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The output size is app-wide state: give the next test the default square format. */
    @After
    public void squareFormat() {
        // 800x800, square, formatType 1 is the same state that the square choice in the gallery's
        // format dialog sets.
        Application.screenWidth = 800;
        Application.screenHeight = 800;
        Application.isSquare = true;
        Application.formatType = 1;
    }

    /** A 2 s test picture with a sine tone, made by ffmpeg. */
    private File makeVideo(String name, String size) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // A testsrc pattern at 9 frames per second with a 440 Hz tone, cut to 2 s by -t; -y
        // overwrites an existing file, and yuv420p keeps the clip playable by common decoders.
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=" + size + ":rate=9", "-f", "lavfi", "-i", "sine=frequency=440", "-t", "2",
                "-pix_fmt", "yuv420p", f.getPath()).inheritIO().start();
        // A nonzero exit code fails the test; inheritIO puts ffmpeg's errors in the test output.
        assertEquals(0, p.waitFor());
        return f;
    }

    /** ffprobe: the first video stream's width, height and pixel shape, then the duration in seconds. */
    private static String[] probe(File f) throws Exception {
        // With nk=1 the output is bare values, one per line: width, height and sample aspect
        // ratio, then the duration, for example 320, 240, 1:1 and 2.000000.
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height,sample_aspect_ratio:format=duration", "-of", "default=nw=1:nk=1",
                f.getPath()).start();
        // All of the output is read before waitFor, so the process cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8").trim();
        p.waitFor();
        // Splitting on whitespace gives indices 0 to 3 in the order described above.
        return out.split("\\s+");
    }

    /** Tells the shadow MediaMetadataRetriever what a device would read from the file. */
    private static void feedMetadata(File f) throws Exception {
        String[] info = probe(f);
        // Metadata is keyed by path, so it must be fed under the exact path the screen will open.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, info[0]);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, info[1]);
        // Seconds become rounded milliseconds: 2.0 becomes "2000".
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(Double.parseDouble(info[3]) * 1000)));
    }

    private static void click(View v) {
        // performClick returns true only if a click listener ran, so a view without a handler
        // fails here.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Moves the looper clock ms forward and runs the delayed tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View row(Activity a, int listId, int pos, int viewId) {
        RecyclerView rv = a.findViewById(listId);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // A row that is not bound yet or not laid out has no holder, and fails with its position.
        assertNotNull("row " + pos, h);
        // A viewId of 0 returns the whole row view.
        return viewId == 0 ? h.itemView : h.itemView.findViewById(viewId);
    }

    /** A tap (down, up) on a row of a list that reports taps through a touch listener. */
    private static void tap(View list, View child) {
        int[] at = new int[2];
        child.getLocationInWindow(at);
        int[] l = new int[2];
        list.getLocationInWindow(l);
        // The child's window position minus the list's, plus half the child's size, gives the
        // child's centre in the list's coordinates.
        float x = at[0] - l[0] + child.getWidth() / 2f;
        float y = at[1] - l[1] + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up are sent 50 ms apart at the same point, so the list's touch listener sees a
        // tap and not a move.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor's ffmpeg-scaled copy of the picked video. */
    private static File scaled() {
        // The path where the editor writes its scaled copy, read by probe and feedMetadata.
        return new File(StorageUtil.cacheDir, "temp_video.mp4");
    }

    private static IntentData data(Intent i) {
        // Every screen here passes its IntentData under the key mIntentData.
        return (IntentData) i.getSerializableExtra("mIntentData");
    }

    private static Intent intentFor(Class<?> c, String path, boolean fromHome) {
        IntentData d = new IntentData();
        d.setVideoPath(path);
        d.setOpenedFromHome(fromHome);
        // Builds the intent a screen expects: the video path plus whether the flow started at
        // Home.
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("mIntentData", d);
    }

    private static void assertStarted(Activity a, Class<?> c) {
        // Consumes the intent, so the next call sees only what was started afterwards.
        Intent next = TestSupport.nextStarted(a);
        assertNotNull(next);
        assertEquals(c.getName(), next.getComponent().getClassName());
    }

    @Test
    public void galleryListsVideoFoldersAndAsksTheFormatBeforeTheEditor() throws Exception {
        File video = makeVideo("clip.mp4", "320x240");
        MediaStoreProvider.install();
        // The clip is listed under the name Clips, which the folder row must show with a count of
        // 1.
        MediaStoreProvider.add("video", video.getPath(), "Clips");
        final VideoGallary_Activity gallery = Robolectric.buildActivity(VideoGallary_Activity.class).setup().get();
        final RecyclerView folders = gallery.findViewById(R.id.RV_ImgFolder);
        // The folder list fills in after setup, so the test waits until the first row is bound.
        TestSupport.waitFor("the folder list", 10000, () -> folders.getAdapter() != null
                && folders.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, folders.getAdapter().getItemCount());
        assertTrue(MediaStoreProvider.allClosed());
        assertEquals("Clips", ((TextView) row(gallery, R.id.RV_ImgFolder, 0, R.id.TV_GfolderNM)).getText().toString());
        assertEquals("1", ((TextView) row(gallery, R.id.RV_ImgFolder, 0, R.id.TV_GIMGCount)).getText().toString());

        click(row(gallery, R.id.RV_ImgFolder, 0, R.id.Img_Gfolder));
        // Lets delayed work after the folder click run before the list's visibility is checked.
        idle(100);
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals("Clips", ((TextView) gallery.findViewById(R.id.TV_gallryTitle)).getText().toString());

        // square, then wide: each sets the one output size and opens the editor with the path
        int[][] formats = {{R.id.Img_DInsta, 800, 800, 1}, {R.id.Img_DWtsapp, 1280, 720, 2}};
        // Each row holds the dialog button, then the expected width, height and formatType.
        for (int[] f : formats) {
            // Each pick of the video shows the format dialog first; the editor is not opened until
            // a format is chosen.
            click(row(gallery, R.id.RV_Images, 0, R.id.Img_usrPic));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            click(dialog.findViewById(f[0]));
            assertFalse(dialog.isShowing());
            assertEquals(f[1], Application.screenWidth);
            assertEquals(f[2], Application.screenHeight);
            // formatType 1 goes with square, so isSquare must be true only for the first row.
            assertEquals(f[3] == 1, Application.isSquare);
            Intent next = TestSupport.nextStarted(gallery);
            assertEquals(VideoEdit_Activity.class.getName(), next.getComponent().getClassName());
            // The editor receives the clip's absolute path.
            assertEquals(video.getAbsolutePath(), data(next).getVideoPath());
        }

        // back: from the videos to the folders, then Home
        click(gallery.findViewById(R.id.Img_gallryback));
        // The first back press returns from the videos to the folder list; the second opens Home
        // and finishes the gallery.
        assertEquals(View.VISIBLE, folders.getVisibility());
        click(gallery.findViewById(R.id.Img_gallryback));
        assertStarted(gallery, Home_Activity.class);
        assertTrue(gallery.isFinishing());
    }

    /** Opens the editor on the video in the given format and waits for ffmpeg's scaled copy. */
    private VideoEdit_Activity edit(File video, int w, int h) throws Exception {
        // The metadata and the format are set before the editor is built, so that it reads the
        // right size and duration when it starts.
        feedMetadata(video);
        Application.screenWidth = w;
        Application.screenHeight = h;
        Application.isSquare = w == h;
        // For example, 1280x720 gives isSquare false and formatType 2.
        Application.formatType = w == h ? 1 : 2;
        VideoEdit_Activity edit = Robolectric.buildActivity(VideoEdit_Activity.class,
                intentFor(VideoEdit_Activity.class, video.getPath(), false)).setup().get();
        // The progress dialog shown during setup closes once ffmpeg has written the scaled copy,
        // which can take up to 120 s of real time.
        final Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitFor("the scaled video", 120000, () -> !progress.isShowing());
        assertEquals("100 %", ((TextView) progress.findViewById(R.id.TV_diloagValue)).getText().toString());
        String[] info = probe(scaled());
        // The scaled copy has exactly the output size with square pixels, for example "800x800
        // 1:1".
        assertEquals(w + "x" + h + " 1:1", info[0] + "x" + info[1] + " " + info[2]);
        // the preview has the output's shape
        View box = edit.findViewById(R.id.RL_VideoRootMn);
        // The preview box keeps the output's shape within 0.05, so 1280x720 gives about 1.78.
        assertEquals((double) w / h, (double) box.getWidth() / box.getHeight(), 0.05);
        assertNotNull(((PlayerView) edit.findViewById(R.id.ExoV_video)).getPlayer());
        return edit;
    }

    @Test
    public void editorScalesLoopsAndExportsTheVideoWithOverlayAndSticker() throws Exception {
        // a theme folder without its frames folder comes first: the editor still opens
        File broken = new File(StorageUtil.themesDir, "Broken");
        // An empty theme folder with no frames folder must not stop the editor from opening; it is
        // removed before the second run.
        assertTrue(broken.mkdirs());
        // This run also puts a tall 240x320 clip into the wide format.
        edit(makeVideo("tall.mp4", "240x320"), 1280, 720);
        StorageUtil.deleteRecursive(broken);
        final VideoEdit_Activity edit = edit(makeVideo("clip.mp4", "320x240"), 800, 800);

        // the theme overlay steps through its frames
        ImageView overlay = edit.findViewById(R.id.ImgV_ovrlayTran);
        // The overlay has a frame after 50 ms and a different one 150 ms later, so it is stepping
        // through its frames.
        idle(50);
        Object frame = overlay.getDrawable();
        assertNotNull(frame);
        idle(150);
        assertNotEquals(frame, overlay.getDrawable());

        click(edit.findViewById(R.id.LLV_AddText_Clk));
        Intent text = TestSupport.nextStarted(edit);
        assertEquals(TextEdit_Activity.class.getName(), text.getComponent().getClassName());
        // The text screen is opened with callerType 2 and the original clip's path, not the scaled
        // copy's.
        assertEquals(2, data(text).getCallerType());
        assertTrue(data(text).getVideoPath().endsWith("clip.mp4"));
        click(edit.findViewById(R.id.ImgV_moreEffect));
        assertStarted(edit, DownloadEffect_Activity.class);

        // a sticker from the sticker panel, then Ready
        click(edit.findViewById(R.id.LLV_Stickers_Clk));
        // Lets the sticker panel lay out, so its first row can be tapped.
        idle(100);
        tap(edit.findViewById(R.id.RVV_Sticker), row(edit, R.id.RVV_Sticker, 0, 0));
        // The export reads the scaled copy's metadata, so that copy is fed too.
        feedMetadata(scaled());
        click(edit.findViewById(R.id.CrdRedyVideo));
        // The export runs through ffmpeg, so the test waits up to 120 s for ShareVideo to start.
        TestSupport.waitFor("ShareVideo", 120000, () -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent next = TestSupport.nextStarted(edit);
        assertEquals(ShareVideo_Activity.class.getName(), next.getComponent().getClassName());
        // The share intent is marked as opened from Home, even though the editor's own intent was
        // built with false.
        assertTrue(data(next).isOpenedFromHome());
        File out = new File(data(next).getVideoPath());
        // The export lands in the videos folder at 800x800 with square pixels, and its 2 s length
        // is checked to within 0.3 s.
        assertEquals(StorageUtil.videoDir, out.getParentFile());
        String[] info = probe(out);
        assertEquals("800x800 1:1", info[0] + "x" + info[1] + " " + info[2]);
        assertEquals(2.0, Double.parseDouble(info[3]), 0.3);
        // the sticker is in the snapshot laid over the video: its middle is drawn, a corner is clear
        File snapFile = Collections.max(Arrays.asList(
                StorageUtil.tempDir.listFiles((d, n) -> n.startsWith("snapshot_"))));
        // Of the snapshot_ files, the one with the greatest name is decoded.
        Bitmap snap = BitmapFactory.decodeFile(snapFile.getPath());
        // The top byte is alpha: the centre of the 800x800 snapshot is drawn, and the corner at
        // (2, 2) is fully transparent.
        assertNotEquals(0, snap.getPixel(400, 400) >>> 24);
        assertEquals(0, snap.getPixel(2, 2) >>> 24);
    }

    @Test
    public void shareSendsTheFileToInstalledAppsAndBackFollowsTheCaller() throws Exception {
        File video = makeVideo("share.mp4", "320x240");
        // Opened with the flow started at Home and with a file that exists.
        ShareVideo_Activity share = Robolectric.buildActivity(ShareVideo_Activity.class,
                intentFor(ShareVideo_Activity.class, video.getPath(), true)).setup().get();
        // Each row holds a share button, the package it targets and the name used in its toast.
        Object[][] apps = {{R.id.ImgShr_WS, "com.whatsapp", "WhatsApp"},
                {R.id.ImgShr_fb, "com.facebook.katana", "Facebook"},
                {R.id.ImgShr_insta, "com.instagram.android", "Instagram"}};
        for (Object[] app : apps) {
            click(share.findViewById((Integer) app[0]));
            // Until the package is installed, the click shows a toast and starts nothing.
            assertEquals(app[2] + " is not Installed.", ShadowToast.getTextOfLatestToast());
            assertNull(TestSupport.nextStarted(share));
            PackageInfo info = new PackageInfo();
            info.packageName = (String) app[1];
            // Installing a package with that name in the shadow package manager makes the same
            // click send the file to it.
            shadowOf(share.getPackageManager()).installPackage(info);
            click(share.findViewById((Integer) app[0]));
            Intent sent = TestSupport.nextStarted(share);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(app[1], sent.getPackage());
            // The file is attached as a file Uri in EXTRA_STREAM.
            assertEquals(Uri.fromFile(video), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        click(share.findViewById(R.id.ImgShr_more));
        Intent more = TestSupport.nextStarted(share);
        assertEquals(Intent.ACTION_SEND, more.getAction());
        assertNull(more.getPackage());
        assertEquals("video/*", more.getType());
        assertEquals(Uri.fromFile(video), more.getParcelableExtra(Intent.EXTRA_STREAM));
        click(share.findViewById(R.id.Img_shareBack));
        // Opened from Home, back returns to Home and finishes.
        assertStarted(share, Home_Activity.class);
        assertTrue(share.isFinishing());

        // a file that is gone is not sent; from My creations, back returns there
        ShareVideo_Activity gone = Robolectric.buildActivity(ShareVideo_Activity.class,
                intentFor(ShareVideo_Activity.class, new File(tmp.getRoot(), "gone.mp4").getPath(), false)).setup().get();
        // The first target's package is still installed from the loop above, so the error toast
        // comes from the missing file alone.
        click(gone.findViewById(R.id.ImgShr_WS));
        assertEquals("Something went wrong...!!", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(gone));
        click(gone.findViewById(R.id.Img_shareBack));
        // Opened with false, back returns to My creations.
        assertStarted(gone, VideoCreation_Activity.class);
    }

    @Test
    public void myCreationsListsNewestFirstOpensAndDeletes() throws Exception {
        StorageUtil.deleteRecursive(StorageUtil.videoDir);
        // Empty files are enough, because the list orders by modification time and shows names.
        assertTrue(StorageUtil.videoDir.mkdirs());
        String[] names = {"Video_a.mp4", "Video_b.mp4", "Video_c.mp4"};
        // The times in milliseconds make b newest, then c, then a.
        long[] times = {1000000L, 3000000L, 2000000L};
        for (int i = 0; i < names.length; i++) {
            File f = new File(StorageUtil.videoDir, names[i]);
            assertTrue(f.createNewFile());
            assertTrue(f.setLastModified(times[i]));
        }
        VideoCreation_Activity list = Robolectric.buildActivity(VideoCreation_Activity.class).setup().get();
        // Lets the list load before its rows are read.
        idle(100);
        String[] order = {"Video_b.mp4", "Video_c.mp4", "Video_a.mp4"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], ((TextView) row(list, R.id.RV_Mycreation, i, R.id.TVC_videoNm)).getText().toString());
        }

        click(row(list, R.id.RV_Mycreation, 0, R.id.ImgC_Video));
        Intent next = TestSupport.nextStarted(list);
        assertEquals(ShareVideo_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(new File(StorageUtil.videoDir, "Video_b.mp4").getAbsolutePath(), data(next).getVideoPath());
        // Opened from My creations, the share intent carries b's absolute path and false for Home.
        assertFalse(data(next).isOpenedFromHome());

        View empty = list.findViewById(R.id.TV_NoVideo);
        for (int i = 0; i < order.length; i++) {
            assertEquals(View.GONE, empty.getVisibility());
            // Each pass deletes the top row; idle(1000) gives its delayed work time to run.
            click(row(list, R.id.RV_Mycreation, 0, R.id.ImgC_videoDelete));
            idle(1000);
            assertFalse(new File(StorageUtil.videoDir, order[i]).exists());
            // The file is gone, the list shrinks by one, and the next name moves to the top.
            assertEquals(order.length - i - 1, ((RecyclerView) list.findViewById(R.id.RV_Mycreation)).getAdapter().getItemCount());
            if (i + 1 < order.length) {
                assertEquals(order[i + 1], ((TextView) row(list, R.id.RV_Mycreation, 0, R.id.TVC_videoNm)).getText().toString());
            }
        }
        // The empty message shows only once the last video has been deleted.
        assertEquals(View.VISIBLE, empty.getVisibility());

        // a video folder that can't be listed shows the empty message
        StorageUtil.deleteRecursive(StorageUtil.videoDir);
        // A plain file at the folder's path makes the folder impossible to list, and the screen
        // must show the empty message instead of failing.
        assertTrue(StorageUtil.videoDir.createNewFile());
        list = Robolectric.buildActivity(VideoCreation_Activity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.TV_NoVideo).getVisibility());
        // Deleting the plain file lets the videos folder be created again later.
        assertTrue(StorageUtil.videoDir.delete());
    }
}
