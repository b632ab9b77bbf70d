/*
 * Runs the launch screen: it goes full screen, loads a banner ad and offers four buttons to start
 * a project, open the user's creations, rate the app or share it. A static CountDownTimer shared
 * by all instances sets the static isAdDisplay flag to true when it finishes. onCreate starts that
 * timer only if none exists, and onDestroy cancels and clears it. Opening creations needs both
 * storage permissions, and onRequestPermissionsResult either continues, sends the user to the
 * app's settings page or explains and asks again. Pressing back opens a rate dialog instead of
 * leaving the screen.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class Start_Activity extends AppCompatActivity {
    @BindView(R.id.bannerAds)
    RelativeLayout bannerAds;
    Intent intent;

    /**
     * Shared by every instance; null means no countdown exists, which onCreate checks before
     * starting one and onDestroy restores.
     */
    public static CountDownTimer timer;
    /**
     * Becomes true only in the timer's onFinish; nothing in this class sets it back to false.
     */
    public static boolean isAdDisplay = false;
    /**
     * Countdown length that onCreate passes in: 100 ms, which is shorter than the 1000 ms tick
     * interval, so the timer finishes almost at once.
     */
    public static long delayMillis = 100 ;
    /**
     * Ten seconds in milliseconds: 1000 * 10 = 10000.
     */
    public static long durationMillis = (1000 * 10);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is set up before the layout is inflated, so failures in later setup can
        // be reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.start_activity);
        ButterKnife.bind(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //load and show banner ad
        AppUtil.loadBannerAd(Start_Activity.this,bannerAds);

        // Because timer is static, starting again here would overwrite the reference to a
        // countdown that another instance left running, so a new one is built only when none
        // exists.
        if (timer == null) {
            createCountDownTimer(delayMillis).start();
        }

    }

    @OnClick(R.id.Img_start)
    public void clkStrt() {
        // Navigation goes through AppUtil.showInterstitialAd, which receives the destination class
        // and a fresh, empty IntentData.
        AppUtil.showInterstitialAd(Start_Activity.this, Home_Activity.class, true, new IntentData(), false);
    }

    @OnClick(R.id.Img_myCreation)
    public void clkCreation() {
        // Both storage permissions must already be granted; otherwise the request is made, and
        // onRequestPermissionsResult opens the creations screen once both are granted.
        if (hasStoragePermission()) {
            AppUtil.showInterstitialAd(Start_Activity.this, VideoCreation_Activity.class, true, new IntentData(), false);
        } else {
            requestStoragePermission();
        }
    }

    @OnClick(R.id.Img_rate)
    public void clkRate() {
        // The store listing URL is built from this app's own package name, so it follows any
        // change of application id.
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
    }

    @OnClick(R.id.Img_share)
    public void clkShare() {
        // The shared text is the app name followed by the same store URL that clkRate opens.
        String content = "Download " + getString(R.string.app_name) + " App : " + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        // A chooser lets the user pick the target app each time instead of reusing a default
        // handler.
        startActivity(Intent.createChooser(shareIntent, "Share ExampleApps"));
    }

    /**
     * Builds a countdown that ticks every 1000 ms and stores it in the static field before
     * returning it; the caller must still call start().
     */
    public static CountDownTimer createCountDownTimer(long delayMillis) {
        timer = new CountDownTimer(delayMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division logs whole seconds, so 100 ms remaining is logged as 0.
                Log.e("Timer","seconds remaining: " + millisUntilFinished / 1000);
            }
            @Override
            public void onFinish() {
                isAdDisplay = true;
                Log.e("Timer","Done...isAdDisplay is true");
            }
        };
        return timer;
    }

    /**
     * Returns true only when both write and read storage are granted; one of them alone is not
     * enough.
     */
    private boolean hasStoragePermission() {
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from running after the screen is gone, and nulling the field
        // lets the next onCreate start a fresh countdown; any instance being destroyed clears the
        // shared timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void requestStoragePermission() {
        // Request code 200 must match the value that onRequestPermissionsResult checks; write
        // comes first and read second, and the result arrays use that same order.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 200 are handled; an empty result, as when the request is
        // interrupted, is ignored.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean readPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // After a denial, false for both permissions means the system will no longer show its
            // prompt, so the only path left is the app's settings page.
            boolean showRationale_w = shouldShowRequestPermissionRationale(permissions[0]);
            boolean showRationale_r = shouldShowRequestPermissionRationale(permissions[1]);

            if (writePermission && readPermission) {
                AppUtil.logWarning("Permission", "Permission Granted, Now you can access Read State Permission Data.");
                // Both permissions granted: continue straight to the creations screen that the
                // user asked for.
                AppUtil.showInterstitialAd(Start_Activity.this, VideoCreation_Activity.class, true, new IntentData(), false);
            } else if (!showRationale_r && !showRationale_w) {
                showPermissionDeniedDialog("You need to allow access to the permissions. Without this permission you can't access your storage. Are you sure deny this permission?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI with this app's name opens its own details page in
                        // system settings, where the user can grant the permissions by hand.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                AppUtil.logWarning("Permission", "Permission Deny Dialog");

            } else {
                AppUtil.logWarning("Permission", "Permission Denied, You cannot access Read State Permission Data.");
                // At least one permission can still be prompted for, so a short explanation is
                // shown and OK sends the same two-permission request with code 200, which comes
                // back to this method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showAlertDialog("You need to allow access to the permissions", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                                }
                            }
                        });
                        return;
                    }
                }
            }
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog and nothing is requested.
     */
    private void showAlertDialog(String alertMessage, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(Start_Activity.this).setMessage(alertMessage).setPositiveButton("OK", positiveListener)
                .setNegativeButton("Cancel", null)
                .create().show();
    }

    /**
     * Same layout as showAlertDialog, but the positive action opens settings; "Deny Permission"
     * only closes the dialog.
     */
    private void showPermissionDeniedDialog(String alertMessage, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(Start_Activity.this).setTitle("Permission Denied").setMessage(alertMessage).setPositiveButton("Give Permission", positiveListener)
                .setNegativeButton("Deny Permission", null)
                .create().show();
    }

    //Rate Dialog
    Dialog dilog;
    /**
     * super is never called, so back never closes this screen directly; the user leaves only
     * through the dialog's Exit button.
     */
    @Override
    public void onBackPressed() {
        showRateDialog();
    }

    /**
     * The dialog cannot be cancelled by back or by touching outside it, so the user must press
     * Cancel, Exit or Rate; the transparent window background lets the layout's own shape show,
     * and the width is set to fill the screen.
     */
    public void showRateDialog() {
        try {
            dilog = new Dialog(Start_Activity.this);
            dilog.setContentView(R.layout.dilog_rate_us);
            dilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dilog.setCancelable(false);
            dilog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dilog.setCanceledOnTouchOutside(false);

            dilog.show();

            // The buttons are looked up after setContentView, so they come from the dilog_rate_us
            // layout.
            AppCompatButton cancel = (AppCompatButton) dilog.findViewById(R.id.btnCancel);
            AppCompatButton exit = (AppCompatButton) dilog.findViewById(R.id.btnext);
            AppCompatButton rate = (AppCompatButton) dilog.findViewById(R.id.btnrateapp);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dilog.dismiss();

                }
            });
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dilog.dismiss();
                    // finishAffinity closes this activity and the activities below it in the task
                    // that share its affinity, which exits the app's screens.
                    finishAffinity();
                }
            });
            rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dilog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);

                }
            });
            dilog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
