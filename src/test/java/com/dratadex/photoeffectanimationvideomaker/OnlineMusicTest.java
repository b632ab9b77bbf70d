/*
 * Exercises the music screen. Setup uses ffmpeg to make a 6-second 440 Hz MP3 in a temporary
 * folder, lists it as the only audio row in MediaStoreProvider, registers its 6000 ms length with
 * the shadow media player, and deletes any earlier custom music. Each test opens the screen for a
 * 3-second video, takes a song from the device list or from a local AppServer, sets the range
 * seekbar, and applies. The resulting StorageUtil.customMusicFile is measured with
 * SingleImageTest.probe.
 */
package com.dratadex.photoeffectanimationvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.dratadex.photoeffectanimationvideomaker.Activity.OnlineMusic_Activity;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineMusicTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File song;

    /** A 6 s device song in the media store; no custom music yet. */
    @Before
    public void setUp() throws Exception {
        song = new File(tmp.getRoot(), "Device_Song.mp3");
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=6", "-c:a", "libmp3lame", song.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        // install() empties the rows before the add below, so every test sees this one song only.
        MediaStoreProvider.install();
        MediaStoreProvider.add("audio", song.getPath(), "Music");
        // ShadowMediaPlayer needs media info registered for each data source it is handed, here
        // the song's path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        // Ensures the final check in applyNeedsASongAndAtLeastOneSecond sees only a file made
        // during that test.
        StorageUtil.customMusicFile.delete();
    }

    /** The music screen as a 3 s video opens it. */
    private static OnlineMusic_Activity open() {
        IntentData data = new IntentData();
        // The video's 3 seconds set the default range, so the right time reads 0:03 once a song is
        // chosen.
        data.setDurationSeconds(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineMusic_Activity.class)
                .putExtra("mIntentData", data);
        return Robolectric.buildActivity(OnlineMusic_Activity.class, intent).setup().get();
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the device list, expects its layout to be visible, and taps row 0, the only song in
     * the media store.
     */
    private static void chooseDeviceSong(OnlineMusic_Activity activity) {
        click(activity.findViewById(R.id.Btn_MusicList));
        RecyclerView list = activity.findViewById(R.id.RVM_List);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RLM_ListItem).getVisibility());
        click(list.findViewHolderForAdapterPosition(0).itemView);
    }

    private static void applyAndWait(OnlineMusic_Activity activity) {
        click(activity.findViewById(R.id.LLM_Root));
        // Finishing the activity marks the end of the cut, which is awaited for up to 120 s.
        TestSupport.waitFor("the cut", 120000, activity::isFinishing);
    }

    private static double seconds(File file) throws Exception {
        return Double.parseDouble(SingleImageTest.probe(file, "format=duration"));
    }

    @Test
    public void deviceSongIsCutToTheChosenRange() throws Exception {
        OnlineMusic_Activity activity = open();
        chooseDeviceSong(activity);
        assertEquals("0:03", text(activity, R.id.TVM_RigtTime));
        ((CrystalRangeSeekbar) activity.findViewById(R.id.SBM_songCut)).setMinStartValue(2).setMaxStartValue(4).apply();
        assertEquals("0:02", text(activity, R.id.TVM_lftTime));
        assertEquals("0:04", text(activity, R.id.TVM_RigtTime));
        applyAndWait(activity);
        assertEquals(2, seconds(StorageUtil.customMusicFile), 0.15);
    }

    @Test
    public void onlineSongIsDownloadedCutAndApplied() throws Exception {
        // A local server serving from a temporary folder. It is stopped in the finally block even
        // when an assertion fails.
        AppServer server = TestSupport.startServer(tmp.newFolder("server"));
        try {
            final OnlineMusic_Activity activity = open();
            final RecyclerView online = activity.findViewById(R.id.RVM_Onlie);
            TestSupport.waitFor("music list", 15000, () -> online.getAdapter() != null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, online.getAdapter().getItemCount());
            assertEquals(View.GONE, activity.findViewById(R.id.PROM_Online).getVisibility());
            click(online.findViewHolderForAdapterPosition(1).itemView);
            // The right time changing to 0:03 is the sign that the download has loaded, after
            // which the file must be in cacheDir.
            TestSupport.waitFor("download", 15000, () -> text(activity, R.id.TVM_RigtTime).equals("0:03"));
            assertTrue(new File(StorageUtil.cacheDir, "online_Soft_Tone.mp3").isFile());
            applyAndWait(activity);
            // With the default range, the cut equals the video's 3 s.
            assertEquals(3, seconds(StorageUtil.customMusicFile), 0.15);
        } finally {
            server.stop();
        }
    }

    @Test
    public void applyNeedsASongAndAtLeastOneSecond() {
        OnlineMusic_Activity activity = open();
        click(activity.findViewById(R.id.LLM_Root));
        assertEquals("Choose a song first", ShadowToast.getTextOfLatestToast());
        chooseDeviceSong(activity);
        ((CrystalRangeSeekbar) activity.findViewById(R.id.SBM_songCut)).setMinStartValue(2).setMaxStartValue(2.4f).apply();
        click(activity.findViewById(R.id.LLM_Root));
        assertEquals("Choose at least 1 second", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(StorageUtil.customMusicFile.exists());
    }
}
