/*
 * Starts one of three pickers from the home buttons. Each tap goes through openChoice, which
 * stores the choice in pendingChoice. It then opens the picker at once, or requests write and read
 * storage permission under request code 200. onRequestPermissionsResult reads the two results in
 * request order and opens the stored choice when both are granted. When the system will no longer
 * show a rationale for either, it offers the app's settings page; otherwise it offers to ask
 * again.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * The three ways to start a video: one photo, a slideshow of several photos, or a video. Each
 * picker reads the device storage, so the storage permission is asked for first when missing.
 */
public class Home_Activity extends AppCompatActivity {

    /**
     * These values are passed to openChoice and kept in pendingChoice. openPicker treats any value
     * other than CHOICE_VIDEO as a gallery pick.
     */
    public static final int CHOICE_PHOTO = 0;
    public static final int CHOICE_SLIDESHOW = 1;
    public static final int CHOICE_VIDEO = 2;

    /**
     * The choice tapped while the permission was missing; opened once the permission is granted.
     */
    int pendingChoice = CHOICE_PHOTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.home_activity);
        // Binding must follow setContentView so that the @OnClick methods below are wired to views
        // in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.Img_HomeBack)
    public void clk_HomeBack() {
        onBackPressed();
    }

    @OnClick(R.id.Btn_HomePhoto)
    public void clk_HomePhoto() {
        openChoice(CHOICE_PHOTO);
    }

    @OnClick(R.id.Btn_HomeSlideshow)
    public void clk_HomeSlideshow() {
        openChoice(CHOICE_SLIDESHOW);
    }

    @OnClick(R.id.Btn_HomeVideo)
    public void clk_HomeVideo() {
        openChoice(CHOICE_VIDEO);
    }

    /**
     * Opens the picker of the choice, or remembers it and asks for the storage permission.
     */
    private void openChoice(int choice) {
        // The choice is stored even when permission is already held, so a later grant opens the
        // button tapped last.
        pendingChoice = choice;
        if (hasStoragePermission()) {
            openPicker(choice);
        } else {
            requestStoragePermission();
        }
    }

    private void openPicker(int choice) {
        if (choice == CHOICE_VIDEO) {
            // The video picker gets an empty IntentData with no single-image flag set.
            AppUtil.showInterstitialAd(Home_Activity.this, VideoGallary_Activity.class, true, new IntentData(), false);
        } else {
            IntentData intentData = new IntentData();
            // CHOICE_PHOTO gives true and CHOICE_SLIDESHOW gives false, e.g. choice 1 gives
            // setSingleImage(false).
            intentData.setSingleImage(choice == CHOICE_PHOTO);
            AppUtil.showInterstitialAd(Home_Activity.this, Gallary_Activity.class, true, intentData, false);
        }
    }

    /**
     * True only when both write and read are granted.
     */
    private boolean hasStoragePermission() {
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // The write-then-read order is relied on by onRequestPermissionsResult, which reads
        // grantResults[0] as write and grantResults[1] as read. The code 200 must match the check
        // there.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A reply with fewer than two results, such as an empty array from an interrupted request,
        // is ignored, and nothing is opened.
        if (requestCode == 200 && grantResults.length > 1) {
            boolean writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean readPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean showRationale_w = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            boolean showRationale_r = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1]);

            if (writePermission && readPermission) {
                AppUtil.logWarning("Permission", "Permission Granted, Now you can access Read State Permission Data.");
                openPicker(pendingChoice);
            } else if (!showRationale_r && !showRationale_w) {
                showPermissionDeniedDialog("You need to allow access to the permissions. Without this permission you can't access your storage. Are you sure deny this permission?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI with this app's own package name makes the settings action
                        // open this app's details page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                AppUtil.logWarning("Permission", "Permission Deny Dialog");
            } else {
                AppUtil.logWarning("Permission", "Permission Denied, You cannot access Read State Permission Data.");
                // On API levels below M nothing more is shown after a denial.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showAlertDialog("You need to allow access to the permissions", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK repeats the request. The reply comes back to this method with
                            // pendingChoice unchanged, so a grant then opens the same picker.
                            requestStoragePermission();
                        }
                    });
                }
            }
        }
    }

    private void showAlertDialog(String alertMessage, DialogInterface.OnClickListener positiveListener) {
        // Cancel has no listener, so it only closes the dialog, and nothing opens until a button
        // is tapped again.
        new AlertDialog.Builder(Home_Activity.this).setMessage(alertMessage).setPositiveButton("OK", positiveListener)
                .setNegativeButton("Cancel", null)
                .create().show();
    }

    private void showPermissionDeniedDialog(String alertMessage, DialogInterface.OnClickListener positiveListener) {
        // Deny Permission has no listener and only closes the dialog.
        new AlertDialog.Builder(Home_Activity.this).setTitle("Permission Denied").setMessage(alertMessage).setPositiveButton("Give Permission", positiveListener)
                .setNegativeButton("Deny Permission", null)
                .create().show();
    }
}
