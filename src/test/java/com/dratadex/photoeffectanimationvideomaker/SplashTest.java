/*
 * Drives Splash_Activity under Robolectric against a local AppServer, whose app-details.json each
 * test rewrites before it launches a splash. Before each test, startServer copies the server's
 * data into a fresh temporary folder and sets an Android id for the splash to register; after each
 * test, stopServer shuts the server down. The splash's answer arrives asynchronously, so tests
 * step the main looper through TestSupport.waitFor until either Start_Activity has been started or
 * the update panel RL_secSplash is visible. The NORMAL, MOVE and SKIP flags are checked, and so is
 * the case with no network.
 */
package com.dratadex.photoeffectanimationvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratadex.photoeffectanimationvideomaker.Activity.Splash_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.Start_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Each test gets its own folder, deleted afterwards, so edits made to app-details.json by one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppServer server;
    private File data;

    @Before
    public void startServer() throws Exception {
        // The server reads its answer from this copy, so a setDetails edit takes effect on the
        // splash's next request.
        data = tmp.newFolder("server");
        server = TestSupport.startServer(data);
        TestSupport.setAndroidId("a1b2c3d4e5f60718");
    }

    @After
    public void stopServer() {
        // Each test starts its own server on TestSupport's fixed port, so each server is stopped
        // when its test ends.
        server.stop();
    }

    /** Sets the server's answer: each pair is a key of app-details.json and its new JSON value. */
    private void setDetails(String... pairs) throws Exception {
        // Values must be raw JSON, so string values carry their own quotes, as in "\"NORMAL\"".
        // The pairs must come in even numbers, because pairs[i + 1] is read for every key.
        File f = new File(data, "app-details.json");
        String json = new String(Files.readAllBytes(f.toPath()), "UTF-8");
        for (int i = 0; i < pairs.length; i += 2) {
            // Matches a value only when it is a quoted string without inner quotes or a run of
            // digits. For example, "version": 1 with the pair ("version", "3") becomes "version":
            // 3. A key absent from the file leaves the text unchanged without any error, and a
            // value holding $ or \ is read by replaceAll as a group reference or an escape.
            json = json.replaceAll("\"" + pairs[i] + "\"\\s*:\\s*(\"[^\"]*\"|\\d+)",
                    "\"" + pairs[i] + "\": " + pairs[i + 1]);
        }
        Files.write(f.toPath(), json.getBytes("UTF-8"));
    }

    /** Starts the splash and waits until the update panel is shown. */
    private Splash_Activity showUpdatePanel() {
        final Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Waits up to 15 s of real time, because the panel appears only after the server has
        // answered.
        TestSupport.waitFor("the update panel", 15000,
                () -> splash.findViewById(R.id.RL_secSplash).getVisibility() == View.VISIBLE);
        // The first splash panel has to be hidden once the update panel replaces it.
        assertEquals(View.GONE, splash.findViewById(R.id.RL_fstSplash).getVisibility());
        return splash;
    }

    private static String text(Splash_Activity splash, int id) {
        return ((TextView) splash.findViewById(id)).getText().toString();
    }

    @Test
    public void normalFlagRegistersTheDeviceAndOpensStart() throws Exception {
        setDetails("flag", "\"NORMAL\"", "version", "1");
        final Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so nextStarted on the next line can
        // still take it.
        TestSupport.waitFor("Start to open", 15000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(Start_Activity.class.getName(), next.getComponent().getClassName());
        // The static userId is filled only once the device has been registered with the server.
        assertNotNull(Splash_Activity.userId);
    }

    @Test
    public void updateFlagsShowThePanelAndSkipGoesOnToStart() throws Exception {
        // Version 3 is newer than the installed one, so MOVE shows the panel with the server's
        // title and button text.
        setDetails("flag", "\"MOVE\"", "version", "3", "title", "\"New version ready\"",
                "buttonName", "\"Get it\"");
        Splash_Activity move = showUpdatePanel();
        assertEquals("New version ready", text(move, R.id.TV_title));
        assertEquals("Get it", text(move, R.id.TV_update));
        // MOVE offers no skip card, and nothing is started, so the user cannot get past the panel.
        assertEquals(View.GONE, move.findViewById(R.id.Crd_Skip).getVisibility());
        assertNull(TestSupport.nextStarted(move));

        // The file is edited cumulatively, so version 3 and the title from the MOVE step still
        // hold, and only the flag and the skip text change.
        setDetails("flag", "\"SKIP\"", "buttonSkip", "\"Later\"");
        final Splash_Activity skip = showUpdatePanel();
        View skipButton = skip.findViewById(R.id.Crd_Skip);
        assertEquals(View.VISIBLE, skipButton.getVisibility());
        assertEquals("Later", text(skip, R.id.TV_skip));
        assertNull(TestSupport.nextStarted(skip));
        // Clicking skip is the only thing that moves this splash on to Start.
        skipButton.performClick();
        TestSupport.waitFor("Start to open", 15000, () -> shadowOf(skip).peekNextStartedActivity() != null);
        assertEquals(Start_Activity.class.getName(),
                TestSupport.nextStarted(skip).getComponent().getClassName());

        // SKIP whose version is not newer than the installed one (2) goes straight on.
        setDetails("version", "2");
        // The flag is still SKIP from the step before; only the version has dropped to 2.
        final Splash_Activity current = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        TestSupport.waitFor("Start to open", 15000, () -> shadowOf(current).peekNextStartedActivity() != null);
        assertEquals(View.GONE, current.findViewById(R.id.RL_secSplash).getVisibility());

        // after an update to version 3, a SKIP for version 3 goes straight on too
        TestSupport.nextStarted(current);
        // The line before drains current's Start intent, and this line raises the installed
        // versionCode in the shadow package manager to 3, equal to the server's version.
        shadowOf(current.getPackageManager()).getInternalMutablePackageInfo(current.getPackageName()).versionCode = 3;
        setDetails("version", "3");
        final Splash_Activity updated = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        TestSupport.waitFor("Start to open", 15000, () -> shadowOf(updated).peekNextStartedActivity() != null);
        assertEquals(View.GONE, updated.findViewById(R.id.RL_secSplash).getVisibility());
    }

    @Test
    public void noNetworkShowsTheDialogAndAsksNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the splash sees no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // This is the alert the splash shows during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("You need to have Mobile Data or wifi"));
        // The server would answer NORMAL and Start would open: nothing is asked of it.
        long end = System.currentTimeMillis() + 1500;
        // Moves both the looper clock and real time forward for about 1.5 s in 50 ms steps, giving
        // any background reply the time to reach the main thread.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNull(TestSupport.nextStarted(splash));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's handler; the positive button finishes the splash.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
