/*
 * Drives the app from its launcher entry as a new user would. It starts an AppServer in a
 * temporary folder, installs MediaStoreProvider with two solid-colour photos, then follows splash,
 * start and home screens to whatever the home photo button opens. open launches each screen from
 * the Intent the previous one started, lets it settle and saves a 480x800 screenshot. next waits
 * for that Intent, and tap clicks a view, answers any permission request on the way, then asks
 * next. The server is stopped in finally, so a failing step still releases it.
 */
package com.dratadex.photoeffectanimationvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import appserver.AppServer;

/** The program's start (mvn -B test -Prun): each screen a new user reaches, printed and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private int screens;

    @Test
    public void run() throws Exception {
        // The server keeps its files in its own temporary folder, which the TemporaryFolder rule
        // removes after the run.
        AppServer server = TestSupport.startServer(tmp.newFolder("server"));
        try {
            TestSupport.setAndroidId("a1b2c3d4e5f60718");
            MediaStoreProvider.install();
            // Each photo is a 640x480 JPEG of one solid colour, written to its own folder (Camera0
            // or Camera1) but registered under the single bucket name Camera.
            int[] colors = {Color.rgb(230, 120, 40), Color.rgb(40, 140, 220)};
            for (int i = 0; i < colors.length; i++) {
                File photo = new File(tmp.newFolder("Camera" + i), "photo" + i + ".jpg");
                Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(colors[i]);
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                MediaStoreProvider.add("images", photo.getPath(), "Camera");
            }

            // The launch Intent from the PackageManager names the first screen; every later screen
            // comes from the Intent its predecessor started.
            Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            Activity start = open(next(splash));
            Activity home = open(tap(start, R.id.Img_start));
            open(tap(home, R.id.Btn_HomePhoto));
        } finally {
            server.stop();
        }
    }

    /** Taps a view and returns what its screen opens; a permission asked for is granted. */
    private Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = next(activity);
        // A runtime permission prompt arrives as a started Intent with this action rather than as
        // the next screen. So it is answered first, and then the real next screen is waited for
        // again.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            System.out.println("(the user grants " + String.join(", ", request.requestedPermissions) + ")");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // The activity is told its request succeeded, with PERMISSION_GRANTED in two result
            // slots, so its own callback goes on to start the next screen.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            next = next(activity);
        }
        return next;
    }

    private static Intent next(Activity from) {
        // Waits, within the 20000 ms passed in, until the screen has started some activity, then
        // takes that Intent.
        TestSupport.waitFor("the screen after " + from.getLocalClassName(), 20000,
                () -> shadowOf(from).peekNextStartedActivity() != null);
        return TestSupport.nextStarted(from);
    }

    /** Starts the screen, lets it settle, prints it and saves target/screens/n-Screen.png. */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Twenty rounds of 25 ms of looper time plus 25 ms of real sleep give posted callbacks and
        // background threads about half a second each before the screenshot.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        String name = type.getSimpleName();
        System.out.println("Screen: " + name);

        View decor = activity.getWindow().getDecorView();
        // The window has no real size here, so the decor view is measured and laid out at exactly
        // 480 by 800 before it is drawn into the bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        // screens is incremented before use, so the first file is 1-<class name>.png, the next
        // 2-…, keeping the order in which the screens were reached.
        try (FileOutputStream out = new FileOutputStream(new File(dir, ++screens + "-" + name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
