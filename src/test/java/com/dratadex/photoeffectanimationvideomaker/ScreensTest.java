package com.dratadex.photoeffectanimationvideomaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dratadex.photoeffectanimationvideomaker.Activity.*;
import com.dratadex.photoeffectanimationvideomaker.ImageCrop.CropImage;
import com.dratadex.photoeffectanimationvideomaker.ImageCrop.CropImageActivity;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.NoGlGpuImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class ScreensTest {

    /** The host has no OpenGL (EGL): GPUImage's off-screen rendering gives the picture back as it is. */
    @Implements(GPUImage.class)
    public static class NoGlGpuImage {
        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static IntentData data(boolean single, int callerType, String videoPath) {
        IntentData data = new IntentData();
        data.setSingleImage(single);
        data.setCallerType(callerType);
        data.setVideoPath(videoPath);
        return data;
    }

    @Test
    public void everyScreenStartsWithItsViews() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A device with OpenGL ES 2, which GPUImage asks for.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        File photo = tmp.newFile("photo.png");
        Application.selectedBitmaps.clear();
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(60 * i, 90, 200));
            Application.selectedBitmaps.add(bitmap);
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Application.selectedBitmaps.get(0).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.install();
        MediaStoreProvider.add("images", photo.getPath(), "Camera");
        // A video known to MediaMetadataRetriever (800x800, 2 s) that need not play; the music.
        String video = new File(tmp.getRoot(), "missing.mp4").getPath();
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "800");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "800");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StorageUtil.defaultMusicFile.getPath()),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName()
                + "/" + R.raw._2), new ShadowMediaPlayer.MediaInfo(5000, 0));

        Object[][] screens = {
                {Splash_Activity.class, null, R.id.RL_fstSplash},
                {Start_Activity.class, null, R.id.Img_start},
                {Home_Activity.class, null, R.id.Btn_HomeVideo},
                {Gallary_Activity.class, data(false, 0, null), R.id.RV_ImgFolder},
                {VideoGallary_Activity.class, data(false, 0, null), R.id.RV_ImgFolder},
                {ImageDrage_Activity.class, data(false, 1, null), R.id.RV_Drag},
                {ImageEditing_Activity.class, data(true, 3, null), R.id.LL_mainEdit},
                {TextEdit_Activity.class, data(false, 1, null), R.id.Edt_usrTV},
                {MultiImage_Activity.class, data(false, 1, null), R.id.SV_multi},
                {SingleImage_Activity.class, data(true, 0, null), R.id.ImgS_usrpic},
                {VideoEdit_Activity.class, data(false, 2, video), R.id.SV_Video},
                {ShareVideo_Activity.class, data(false, 1, video), R.id.ShrExoPlay},
                {VideoCreation_Activity.class, null, R.id.Img_Mycreaback},
                {OnlineMusic_Activity.class, data(false, 1, null), R.id.Btn_MusicOnline},
                {DownloadEffect_Activity.class, null, R.id.RV_moreffect},
                {CropImageActivity.class, null, R.id.cropImageView},
        };
        for (Object[] screen : screens) {
            Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            Intent intent = type == CropImageActivity.class
                    ? CropImage.activity(Uri.fromFile(photo)).getIntent(app)
                    : new Intent(app, type).putExtra("mIntentData", (IntentData) screen[1]);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View key = activity.findViewById((Integer) screen[2]);
            assertFalse(type.getSimpleName() + " finished", activity.isFinishing());
            assertTrue(type.getSimpleName() + " shows its views", key != null && key.isShown());
        }
    }
}
