/*
 * Shows a finished video in a looping player and lets the user send it to other apps. initPlayer
 * reads an IntentData extra, storing the video path for the share handlers and a flag that later
 * picks the screen onBackPressed returns to. The player is released in onPause and rebuilt in
 * onResume whenever it is null, so each return to the foreground starts a fresh player. Sharing
 * builds an ACTION_SEND intent carrying a file Uri and a text line with an app-store link to this
 * app's package.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;
import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class ShareVideo_Activity extends AppCompatActivity {

    @BindView(R.id.ShrExoPlay)
    PlayerView ShrExoPlay;

    DataSpec dataSpec;
    /**
     * Read from the intent before initPlayer's try block, so it is set even if player setup fails.
     * The share handlers read it; initPlayer runs from onCreate, before any button can be tapped.
     */
    private String videoPath;
    private boolean openedFromHome;
    /**
     * Null after onPause; onResume treats null as the cue to build a new player.
     */
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.share_video_activity);
        ButterKnife.bind(this);
        // initPlayer needs ShrExoPlay, so it must come after ButterKnife.bind. Once it has built a
        // player, the onResume that follows sees player non-null and skips a second build.
        initPlayer();
        FrameLayout frameLayout = findViewById(R.id.nativeAd);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.custom_native_content_layout, null);
        AppUtil.loadNativeAd(this, frameLayout, adView);
    }

    @OnClick(R.id.Img_shareBack)
    public void Clk_Img_shareBack() {
        onBackPressed();
    }

    @OnClick(R.id.ImgShr_WS)
    public void Clk_ImgShr_WS() {
        shareToApp("WhatsApp", "com.whatsapp", videoPath);
    }

    @OnClick(R.id.ImgShr_fb)
    public void Clk_ImgShr_fb() {
        shareToApp("Facebook", "com.facebook.katana", videoPath);
    }

    @OnClick(R.id.ImgShr_insta)
    public void Clk_ImgShr_insta() {
        shareToApp("Instagram", "com.instagram.android", videoPath);
    }

    /**
     * Unlike the per-app buttons, this handler sets no target package, so the system resolves
     * which app receives the send.
     */
    @OnClick(R.id.ImgShr_more)
    public void Clk_ImgShr_more() {
        String appName = getString(R.string.app_name);
        String appStoreUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Uri shareLink = Uri.parse(appStoreUrl);
        String message = "Download " + appName + " : " + shareLink;
        Uri videoUri = Uri.fromFile(new File(videoPath));
        // Reset the VM policy so a file:// Uri can be handed to other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        startActivity(intent);
    }

    /**
     * Reads the intent extra, then builds a player and a file-backed progressive source wrapped in
     * a looping source, and attaches the player to ShrExoPlay. Any exception during this setup is
     * printed and swallowed, so onCreate and onResume carry on.
     */
    private void initPlayer() {
        // The intent must carry an IntentData under the key mIntentData. These two reads sit
        // outside the try, so a missing extra or one of another type fails here rather than being
        // swallowed.
        videoPath = ((IntentData) getIntent().getSerializableExtra("mIntentData")).getVideoPath();
        openedFromHome = ((IntentData) getIntent().getSerializableExtra("mIntentData")).isOpenedFromHome();
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory())).setBandwidthMeter(bandwidthMeter).build();
            dataSpec = new DataSpec(Uri.parse(videoPath));
            final FileDataSource fileDataSource = new FileDataSource();
            try {
                // An open failure is printed and ignored, and setup goes on to build the media
                // source.
                fileDataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            // Hands the file source to the media source
            DataSource.Factory factory = new DataSource.Factory() {
                // Returns the same FileDataSource instance on every call rather than a new one, so
                // every read the player makes goes through this one object.
                @Override
                public DataSource createDataSource() {
                    return fileDataSource;
                }
            };
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(factory, extractorsFactory).createMediaSource(MediaItem.fromUri(fileDataSource.getUri()));
            // The player opens the source itself, so the handle opened above is closed first.
            fileDataSource.close();
            // With no loop count, LoopingMediaSource repeats the clip until the player is
            // released.
            LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
            player.prepare(loopingSource);
            player.setPlayWhenReady(true);
            ShrExoPlay.setPlayer(player);
            ShrExoPlay.setVisibility(View.VISIBLE);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file at videoPath to one app chosen by package name. A missing file shows a
     * generic error toast; an app that is not installed shows a toast naming targetAppName.
     * Otherwise an ACTION_SEND intent with the file Uri, subject and app-store message goes
     * straight to that package.
     */
    public void shareToApp(String targetAppName, String packageName, String videoPath) {
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            if (isPackageInstalled(packageName, getPackageManager())) {
                // Reset the VM policy so a file:// Uri can be handed to other apps
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                String appName = getString(R.string.app_name);
                String appStoreUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Uri shareLink = Uri.parse(appStoreUrl);
                String message = "Download " + appName + " : " + shareLink;
                Uri videoUri = Uri.fromFile(videoFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                // setPackage limits delivery to that one app, so no chooser appears.
                if (packageName != null) {
                    intent.setPackage(packageName);
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(intent);
            } else {
                Toast.makeText(this, targetAppName + " is not Installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Something went wrong...!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the PackageManager for the package with flags 0. NameNotFoundException means not
     * installed; any other exception propagates to the caller.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Replaces the default back behaviour without calling super. It starts Home_Activity when
     * openedFromHome is true and VideoCreation_Activity otherwise, then finishes this activity.
     * The on-screen back image routes here too.
     */
    @Override
    public void onBackPressed() {
        if (openedFromHome) {
            startActivity(new Intent(this, Home_Activity.class));
            finish();
        } else {
            startActivity(new Intent(this, VideoCreation_Activity.class));
            finish();
        }
    }

    /**
     * Releasing in onPause frees the player whenever the screen leaves the foreground. Nulling the
     * field is what makes onResume rebuild it, and playback then starts over with a new player.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player == null) {
            initPlayer();
        }
    }
}
