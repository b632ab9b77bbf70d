/*
 * Walks through Start_Activity and Home_Activity under Robolectric: it clicks buttons, reads the
 * intent that the shadow activity recorded, and builds the next screen from that intent. Storage
 * permissions are granted or denied on the shadow application before a click. When they are
 * denied, the click records a permission request with code 200, and the test calls
 * onRequestPermissionsResult itself to play the user's answer. The back button's rate dialog is
 * also covered, together with the rate and share links it shares with Start's own buttons.
 */
package com.dratadex.photoeffectanimationvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratadex.photoeffectanimationvideomaker.Activity.Gallary_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.Home_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.Start_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.VideoCreation_Activity;
import com.dratadex.photoeffectanimationvideomaker.Activity.VideoGallary_Activity;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {

    /**
     * The two storage permissions that the screens check and request together.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * A requestPermissions call shows up in the shadow activity as a started intent with this
     * action, so a click that asks for permission can be detected through nextStarted.
     */
    private static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";

    private static Start_Activity start() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready to be clicked.
        return Robolectric.buildActivity(Start_Activity.class).setup().get();
    }

    /** Clicks a view and returns what its screen started. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs work the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // nextStarted consumes the intent, so each intent a screen starts is read only once.
        return TestSupport.nextStarted(activity);
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void grantStorage(boolean granted) {
        // Set on the application, so it holds for every activity built afterwards until it is
        // changed again.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
    }

    @Test
    public void startOpensHomeAndEachHomeChoiceItsPicker() {
        grantStorage(true);
        Start_Activity start = start();
        Intent home = click(start, R.id.Img_start);
        assertOpens(Home_Activity.class, home);

        // Home is built from the intent Start sent, so it receives that intent's extras.
        Home_Activity screen = Robolectric.buildActivity(Home_Activity.class, home).setup().get();
        Intent photo = click(screen, R.id.Btn_HomePhoto);
        assertOpens(Gallary_Activity.class, photo);
        // The photo choice opens the picker for a single image, while the slideshow choice opens
        // it for many.
        assertTrue(((IntentData) photo.getSerializableExtra("mIntentData")).isSingleImage());
        Intent slideshow = click(screen, R.id.Btn_HomeSlideshow);
        assertOpens(Gallary_Activity.class, slideshow);
        assertFalse(((IntentData) slideshow.getSerializableExtra("mIntentData")).isSingleImage());
        assertOpens(VideoGallary_Activity.class, click(screen, R.id.Btn_HomeVideo));
        // Home stays open after it has started each of the pickers.
        assertFalse(screen.isFinishing());

        // Without the permission the choice waits for it and opens once it is granted.
        grantStorage(false);
        // With the permission denied, the slideshow click asks for it instead of opening the
        // picker.
        assertEquals(ASK, click(screen, R.id.Btn_HomeSlideshow).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        // Playing a grant of both permissions makes Home open the choice it held back;
        // isSingleImage being false shows that it remembered the slideshow button rather than the
        // photo button.
        screen.onRequestPermissionsResult(200, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent later = TestSupport.nextStarted(screen);
        assertOpens(Gallary_Activity.class, later);
        assertFalse(((IntentData) later.getSerializableExtra("mIntentData")).isSingleImage());
    }

    @Test
    public void myCreationsNeedsTheStoragePermission() {
        grantStorage(true);
        // A fresh Start is built after the grant, and My creations opens directly.
        assertOpens(VideoCreation_Activity.class, click(start(), R.id.Img_myCreation));

        grantStorage(false);
        // A new Start is built so that the request below is its own.
        Start_Activity start = start();
        assertEquals(ASK, click(start, R.id.Img_myCreation).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(200, request.requestCode);

        // Denied for good (no rationale): the dialog leads to the app's settings page.
        start.onRequestPermissionsResult(200, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial without a rationale shows this dialog in place of asking again.
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(denied.isShowing());
        assertTrue(((TextView) denied.findViewById(android.R.id.message)).getText().toString()
                .contains("Are you sure deny this permission?"));
        denied.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = TestSupport.nextStarted(start);
        // The positive button opens this app's details page in settings, addressed as
        // package:<package name>.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + start.getPackageName(), settings.getDataString());
    }

    @Test
    public void backShowsTheRateDialogAndRateAndShareOpenTheirLinks() {
        Start_Activity start = start();
        // The store link is derived from the package name, so it follows whatever package the app
        // is built as.
        String storeLink = "https://play.google.com/store/apps/details?id=" + start.getPackageName();
        // Back does not exit the app; it opens the rate dialog, and cancel closes the dialog while
        // Start stays open.
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // The rate button in the dialog and the Img_rate button both open the same store link.
        dialog.findViewById(R.id.btnrateapp).performClick();
        Intent rate = TestSupport.nextStarted(start);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(storeLink, rate.getDataString());
        assertEquals(storeLink, click(start, R.id.Img_rate).getDataString());

        // Share wraps a SEND intent in a chooser, and the store link is placed inside the shared
        // text.
        Intent chooser = click(start, R.id.Img_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(storeLink));

        start.onBackPressed();
        // Only the dialog's exit button finishes Start.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnext).performClick();
        assertTrue(start.isFinishing());
    }}
