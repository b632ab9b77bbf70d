package com.dratadex.photoeffectanimationvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppServer server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = tmp.newFolder("server");
        server = TestSupport.startServer(data);
        TestSupport.setAndroidId("a1b2c3d4e5f60718");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void setDetails(String flag, int version) throws Exception {
        File f = new File(data, "app-details.json");
        String json = new String(Files.readAllBytes(f.toPath()), "UTF-8")
                .replaceAll("\"flag\"\\s*:\\s*\"\\w+\"", "\"flag\": \"" + flag + "\"")
                .replaceAll("\"version\"\\s*:\\s*\\d+", "\"version\": " + version);
        Files.write(f.toPath(), json.getBytes("UTF-8"));
    }

    @Test
    public void normalFlagRegistersTheDeviceAndOpensStart() throws Exception {
        setDetails("NORMAL", 1);
        final Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        TestSupport.waitFor("Start to open", 15000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(Start_Activity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Splash_Activity.userId);
    }
}
