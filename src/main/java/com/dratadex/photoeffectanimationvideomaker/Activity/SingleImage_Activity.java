/*
 * Builds a preview of one selected photo under a looping sequence of theme overlay PNGs, a chosen
 * frame and stickers, with looping music, and renders the same layers to an MP4 with a single
 * ffmpeg command. A main-thread Handler replays the overlay frames at FPS frames per second, and a
 * MediaPlayer plays the music. onResume rebuilds the theme list and restarts the music, while
 * onPause and onDestroy stop the frame loop and release the player. selectTheme fills
 * overlayFrames, themeName and themeFramesDir, which the frame Runnable and exportVideo both read.
 * The playing flag keeps the play/pause icon, the frame loop and the player in step.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import Jni.FFmpegCmd;

import ffmpeg.FfmpegCallback;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.StickerView.DrawableSticker;
import com.dratadex.photoeffectanimationvideomaker.StickerView.StickerView;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.RecyclerTapListener;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.adapter.FrameAdapter;
import com.dratadex.photoeffectanimationvideomaker.adapter.OverlayAdapter;
import com.dratadex.photoeffectanimationvideomaker.adapter.StickerAdapter;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Single-image editor: the edited photo under a looping theme overlay, a frame and stickers, with
 * music. Ready renders all of it with ffmpeg and opens ShareVideo.
 */
public class SingleImage_Activity extends AppCompatActivity {

    /** Overlay frames per second, in the preview and in the exported video. */
    private static final int FPS = 9;

    AppCompatImageView ImgS_usrpic;
    ConstraintLayout Constnt_singleImgMn;
    RelativeLayout RL_singleRootMn;
    FrameLayout LLS_bitmapSS;
    AppCompatImageView ImgS_frame;
    AppCompatImageView ImgS_ovrlayTran;
    AppCompatImageView ImgS_PlayPause;
    AppCompatImageView Img_LLS_effect;
    AppCompatTextView TV_LLS_effect;
    AppCompatImageView Img_LLS_AddMusic;
    AppCompatTextView TV_LLS_AddMusic;
    AppCompatImageView Img_LLS_Frame;
    AppCompatTextView TV_LLS_Frame;
    AppCompatImageView Img_LLS_More;
    AppCompatTextView TV_LLS_More;
    LinearLayout LLS_effect_item;
    LinearLayout LLS_frame_item;
    LinearLayout LLS_more_item;
    RecyclerView RVS_effect;
    RecyclerView RVS_frame;
    RecyclerView RVS_Sticker;
    AppCompatImageView Img_LLS_MoreSub_Text;
    AppCompatTextView TV_LLS_MoreSub_Text;
    AppCompatImageView Img_LLS_MoreSub_Stickers;
    AppCompatTextView TV_LLS_MoreSub_Stickers;

    /**
     * Static and reassigned in every onCreate, so it always refers to the sticker view of the most
     * recently created instance of this activity.
     */
    public static StickerView stickerView;

    /**
     * Bound to the main looper because frameRunnable changes views; callers remove pending
     * callbacks before each post so only one frame chain ever runs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Absolute paths of the selected theme's PNG frames in name order; an empty list means no
     * overlay, and its size also fixes the video length through videoSeconds.
     */
    private final ArrayList<String> overlayFrames = new ArrayList<>();
    private String[] framePaths, stickerPaths;
    /**
     * frameIndex is the next overlay frame to show; selectedIndex points into the theme list and
     * survives onResume, so the same theme is reselected unless it is out of range or a reload was
     * flagged.
     */
    private int frameIndex = 0, selectedIndex = 0;
    /**
     * themeName is null whenever the selected theme yielded no PNG frames, and exportVideo then
     * leaves out the overlay input.
     */
    private String themeName, themeFramesDir;
    /**
     * Starts true, so the first selectTheme and startMusic begin playback at once.
     */
    private boolean playing = true;
    private MediaPlayer musicPlayer;
    private Dialog progressDialog;

    /** Shows the next overlay frame and posts itself again; wraps round to loop the theme. */
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the chain; it restarts only when selectTheme or
            // play posts the Runnable again.
            if (overlayFrames.isEmpty()) {
                return;
            }
            // Wraps after the last frame: with 27 frames, index 26 is shown, frameIndex becomes
            // 27, and the next run resets it to 0.
            if (frameIndex >= overlayFrames.size()) {
                frameIndex = 0;
            }
            // Each tick decodes the frame from disk; nothing is cached between ticks.
            ImgS_ovrlayTran.setImageBitmap(BitmapFactory.decodeFile(overlayFrames.get(frameIndex++)));
            // Integer division gives 1000 / 9 = 111 ms, slightly faster than an exact 9 fps.
            handler.postDelayed(this, 1000 / FPS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.single_image_activity);
        ButterKnife.bind(this);

        // The preview container's aspect ratio is fixed here, 1:1 or 16:9 depending on
        // Application.isSquare, by cloning the layout's constraints, changing one ratio and
        // applying them back.
        ConstraintSet set = new ConstraintSet();
        set.clone(Constnt_singleImgMn);
        set.setDimensionRatio(LLS_bitmapSS.getId(), Application.isSquare ? "1:1" : "16:9");
        set.applyTo(Constnt_singleImgMn);

        // With no selected bitmap the photo view is simply left empty here.
        if (!Application.selectedBitmaps.isEmpty()) {
            ImgS_usrpic.setImageBitmap(Application.selectedBitmaps.get(0));
        }
        stickerView = findViewById(R.id.SV_single);
        StorageUtil.initStickerView(stickerView, this);

        // The asset arrays must be filled before setupRecyclers, because its adapters and tap
        // listeners index into them.
        framePaths = AppUtil.listFrameAssets(this);
        stickerPaths = AppUtil.listStickerAssets(this);
        setupRecyclers();
        selectMenuItem(LLS_effect_item, Img_LLS_effect, TV_LLS_effect);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume: the theme list is rebuilt so folders added meanwhile appear,
        // and the music is rebuilt so a newly cut song replaces the default.
        loadEffectThemes();
        startMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the overlay loop while the screen is hidden and frees the player; onResume
        // rebuilds both.
        handler.removeCallbacks(frameRunnable);
        releaseMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the onPause cleanup; calling releaseMusic twice does no harm because it nulls
        // the field after releasing.
        handler.removeCallbacks(frameRunnable);
        releaseMusic();
    }

    @OnClick(R.id.Img_SingleBack)
    public void Clk_SingleBack() {
        onBackPressed();
    }

    @OnClick({R.id.ImgS_PlayPause, R.id.RVS_PlayPause})
    public void Clk_RVS_PlayPause() {
        // Pausing stops the frame chain, pauses the music and shows the play icon; the current
        // overlay frame stays on screen.
        if (playing) {
            handler.removeCallbacks(frameRunnable);
            if (musicPlayer != null) {
                musicPlayer.pause();
            }
            ImgS_PlayPause.setVisibility(View.VISIBLE);
            playing = false;
        } else {
            // Removing first guarantees a single chain; two chains would each advance frameIndex
            // and double the speed.
            handler.removeCallbacks(frameRunnable);
            handler.post(frameRunnable);
            if (musicPlayer != null) {
                musicPlayer.start();
            }
            ImgS_PlayPause.setVisibility(View.GONE);
            playing = true;
        }
    }

    @OnClick(R.id.LLS_effect_Clk)
    public void Clk_LLS_effect_Clk() {
        selectMenuItem(LLS_effect_item, Img_LLS_effect, TV_LLS_effect);
    }

    /** The music screen cuts a piece as long as the video: frames / 9 + 1 seconds. */
    @OnClick(R.id.LLS_AddMusic_Clk)
    public void Clk_LLS_AddMusic_Clk() {
        // A null panel highlights the music tab while every panel stays hidden.
        selectMenuItem(null, Img_LLS_AddMusic, TV_LLS_AddMusic);
        IntentData data = new IntentData();
        // The requested music length comes from the overlay frame count, e.g. 27 frames gives 4
        // seconds.
        data.setDurationSeconds(videoSeconds());
        AppUtil.showInterstitialAd(this, OnlineMusic_Activity.class, true, data, false);
    }

    @OnClick(R.id.LLS_Frame_Clk)
    public void Clk_LLS_Frame_Clk() {
        selectMenuItem(LLS_frame_item, Img_LLS_Frame, TV_LLS_Frame);
    }

    @OnClick(R.id.LLS_More_Clk)
    public void Clk_LLS_More_Clk() {
        selectMenuItem(LLS_more_item, Img_LLS_More, TV_LLS_More);
    }

    @OnClick(R.id.ImgS_moreEffect)
    public void Clk_ImgS_moreEffect() {
        AppUtil.showInterstitialAd(this, DownloadEffect_Activity.class, true, new IntentData(), false);
    }

    /** TextEdit adds its text as a sticker to stickerView (callerType 0). */
    @OnClick(R.id.LLS_MoreSub_Text)
    public void Clk_LLS_MoreSub_Text() {
        selectSubMenuItem(Img_LLS_MoreSub_Text, TV_LLS_MoreSub_Text);
        IntentData data = new IntentData();
        data.setCallerType(0);
        AppUtil.showInterstitialAd(this, TextEdit_Activity.class, true, data, false);
    }

    @OnClick(R.id.LLS_MoreSub_Stickers)
    public void Clk_LLS_MoreSub_Stickers() {
        selectSubMenuItem(Img_LLS_MoreSub_Stickers, TV_LLS_MoreSub_Stickers);
        RVS_Sticker.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.CrdRedySingle)
    public void Clk_RedySingle() {
        // Freezes the preview and hides the sticker selection and borders before exportVideo
        // snapshots the sticker layer.
        handler.removeCallbacks(frameRunnable);
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        ImgS_PlayPause.setVisibility(View.VISIBLE);
        playing = false;
        stickerView.deselect(false);
        stickerView.hideBorders(true);
        exportVideo();
    }

    private int videoSeconds() {
        // Integer division plus one second: 27 frames gives 27 / 9 + 1 = 4, 18 frames gives 3, and
        // no frames still gives 1.
        return overlayFrames.size() / FPS + 1;
    }

    /**
     * Lists the theme folders, downloaded themes first (newest first), then the default ones, and
     * shows the selected theme. After a download (reloadThemes) the first theme is selected.
     */
    private void loadEffectThemes() {
        // Creating the folder first lets listFiles return an array in the usual case; the null
        // check below covers a listing that still fails.
        StorageUtil.themesDir.mkdirs();
        File[] files = StorageUtil.themesDir.listFiles();
        if (files == null) {
            files = new File[0];
        }
        // Newest modified entries come first, and both groups built below keep that order.
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        List<String> defaults = Arrays.asList(StorageUtil.defaultThemeNames);
        final ArrayList<String> themes = new ArrayList<>();
        ArrayList<String> defaultThemes = new ArrayList<>();
        // Any .zip in the themes folder is deleted, other plain files are ignored, and each folder
        // goes to the default group if its name is one of StorageUtil.defaultThemeNames, else to
        // the downloaded group.
        for (File file : files) {
            if (file.getName().endsWith(".zip")) {
                file.delete();
            } else if (file.isDirectory()) {
                (defaults.contains(file.getName()) ? defaultThemes : themes).add(file.getAbsolutePath());
            }
        }
        // Downloaded themes come before default ones in the final list.
        themes.addAll(defaultThemes);

        // A new adapter is made on every resume, and its click listener captures this particular
        // themes list.
        OverlayAdapter adapter = new OverlayAdapter(themes, this);
        RVS_effect.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        RVS_effect.setItemAnimator(new DefaultItemAnimator());
        RVS_effect.setAdapter(adapter);
        adapter.setListener(new OverlayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedIndex = position;
                selectTheme(themes);
            }
        });
        // Falls back to the first theme after a flagged reload, or when the old index no longer
        // fits a shorter list; clearing the flag keeps later resumes on the user's choice.
        if (Application.reloadThemes || selectedIndex >= themes.size()) {
            selectedIndex = 0;
            Application.reloadThemes = false;
        }
        selectTheme(themes);
    }

    /** Reads <theme>/<Name><suffix>/*.png in name order and (re)starts the loop and the music. */
    private void selectTheme(ArrayList<String> themes) {
        // The chain is removed before overlayFrames is cleared, so the Runnable never reads a list
        // that is being rebuilt.
        handler.removeCallbacks(frameRunnable);
        overlayFrames.clear();
        frameIndex = 0;
        themeName = null;
        if (selectedIndex < themes.size()) {
            File theme = new File(themes.get(selectedIndex));
            themeName = theme.getName();
            // For a theme folder named Rain, frames are read from the subfolder Rain plus
            // Application.frameFolderSuffix inside it.
            themeFramesDir = new File(theme, themeName + Application.frameFolderSuffix).getAbsolutePath();
            File[] frames = new File(themeFramesDir).listFiles();
            if (frames != null) {
                for (File frame : frames) {
                    if (frame.getName().endsWith(".png")) {
                        overlayFrames.add(frame.getAbsolutePath());
                    }
                }
            }
            // Sorting the path strings gives frame order; zero-padded names such as Rain_001.png
            // sort numerically and match the %03d pattern exportVideo uses.
            Collections.sort(overlayFrames);
        }
        // With no frames the overlay is cleared and themeName reset; the Runnable posted below
        // then returns at once.
        if (overlayFrames.isEmpty()) {
            themeName = null;
            ImgS_ovrlayTran.setImageBitmap(null);
        }
        handler.post(frameRunnable);
        // Music is restarted only when it had been paused; if playing was already true it is still
        // running.
        if (musicPlayer != null && !playing) {
            musicPlayer.start();
        }
        ImgS_PlayPause.setVisibility(View.GONE);
        playing = true;
    }

    /** The cut song if there is one, else the default music, looping. */
    private void startMusic() {
        // Releasing first keeps at most one MediaPlayer alive.
        releaseMusic();
        // A cut song in customMusicFile takes priority over the default track; if neither file
        // exists the preview is silent.
        File music = StorageUtil.customMusicFile.exists() ? StorageUtil.customMusicFile : StorageUtil.defaultMusicFile;
        if (!music.exists()) {
            return;
        }
        try {
            musicPlayer = new MediaPlayer();
            musicPlayer.setDataSource(music.getAbsolutePath());
            musicPlayer.setLooping(true);
            // prepare() is synchronous, so the file is loaded on the main thread before start.
            musicPlayer.prepare();
            if (playing) {
                musicPlayer.start();
            }
        } catch (Exception e) {
            Log.w("SingleImage", "music: " + e);
            releaseMusic();
        }
    }

    private void releaseMusic() {
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    private void setupRecyclers() {
        RVS_frame.setHasFixedSize(true);
        RVS_frame.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RVS_frame.setAdapter(new FrameAdapter(framePaths, this));
        RVS_frame.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the "no frame" entry.
                Bitmap frame = position == 0 ? null : AppUtil.loadAssetBitmap(SingleImage_Activity.this, framePaths[position]);
                // The frame is stretched to screenWidth × screenHeight; a null bitmap, from
                // position 0 or a failed load, clears the frame view.
                ImgS_frame.setImageBitmap(frame == null ? null
                        : Bitmap.createScaledBitmap(frame, Application.screenWidth, Application.screenHeight, false));
            }
        }));

        RVS_Sticker.setHasFixedSize(true);
        RVS_Sticker.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RVS_Sticker.setAdapter(new StickerAdapter(stickerPaths, this));
        RVS_Sticker.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Unlike the frame list, every sticker position is a real asset, and a failed load
                // adds nothing.
                Bitmap bmp = AppUtil.loadAssetBitmap(SingleImage_Activity.this, stickerPaths[position]);
                if (bmp != null) {
                    stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bmp)), 1);
                }
            }
        }));
    }

    /**
     * Resets the four tabs and hides their panels, then highlights the given tab and shows its
     * panel (the music tab has none).
     */
    private void selectMenuItem(LinearLayout panel, AppCompatImageView image, AppCompatTextView text) {
        // Parallel arrays: images[i] and texts[i] belong to the same tab, so both are reset to the
        // unselected colours together.
        AppCompatImageView[] images = {Img_LLS_effect, Img_LLS_AddMusic, Img_LLS_Frame, Img_LLS_More};
        AppCompatTextView[] texts = {TV_LLS_effect, TV_LLS_AddMusic, TV_LLS_Frame, TV_LLS_More};
        for (int i = 0; i < images.length; i++) {
            images[i].setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
            texts[i].setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        }
        // All three panels are hidden before the chosen one is shown, so at most one is visible.
        LLS_effect_item.setVisibility(View.GONE);
        LLS_frame_item.setVisibility(View.GONE);
        LLS_more_item.setVisibility(View.GONE);
        image.setColorFilter(getResources().getColor(R.color.clr_menu_icnsel));
        text.setTextColor(getResources().getColor(R.color.clr_menu_txtsel));
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    /** Highlights one of the two "more" entries and hides the sticker list. */
    private void selectSubMenuItem(AppCompatImageView image, AppCompatTextView text) {
        // Hiding the sticker list here means only the Stickers entry, which sets it visible after
        // this call, leaves it showing.
        RVS_Sticker.setVisibility(View.GONE);
        Img_LLS_MoreSub_Text.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLS_MoreSub_Text.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        Img_LLS_MoreSub_Stickers.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLS_MoreSub_Stickers.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        image.setColorFilter(getResources().getColor(R.color.clr_menu_icnsel));
        text.setTextColor(getResources().getColor(R.color.clr_menu_txtsel));
    }

    /**
     * One ffmpeg run: the photo (looped) under the theme's overlay frames at 9 fps (looped), the
     * frame + sticker snapshot on top, all scaled to the output size, with the music looped and
     * cut to the video's length.
     */
    private void exportVideo() {
        // The dialog's value text is made visible so onProgress can write percentages into it.
        progressDialog = StorageUtil.showProgressDialog(this);
        final AppCompatTextView tv_progressValue = progressDialog.findViewById(R.id.TV_diloagValue);
        tv_progressValue.setVisibility(View.VISIBLE);

        StorageUtil.tempDir.mkdirs();
        StorageUtil.videoDir.mkdirs();
        // The photo is written as a full-quality PNG under a fixed name, replacing the last
        // export's copy; a write error is only printed and ffmpeg still runs.
        File photo = new File(StorageUtil.tempDir, "single_photo.png");
        try {
            FileOutputStream out = new FileOutputStream(photo);
            Application.selectedBitmaps.get(0).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the frame and the sticker layer are captured; the photo and overlay are inputs.
        String snapshot = StorageUtil.saveLayoutSnapshot((FrameLayout) findViewById(R.id.LLS_snapLayer), this);
        // Names are unique only to the second; -y below lets ffmpeg overwrite an existing file of
        // the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String videoPathOut = new File(StorageUtil.videoDir, "Video_" + timeStamp + ".mp4").getAbsolutePath();
        File music = StorageUtil.customMusicFile.exists() ? StorageUtil.customMusicFile : StorageUtil.defaultMusicFile;
        int seconds = videoSeconds();
        // Width and height in the W:H form used by every scale filter below.
        String size = Application.screenWidth + ":" + Application.screenHeight;

        // Inputs: 0 photo, then the overlay frames (when the theme has any), the snapshot, the music.
        ArrayList<String> cmd = new ArrayList<>(Arrays.asList("-y", "-loop", "1", "-framerate", String.valueOf(FPS), "-i", photo.getAbsolutePath()));
        // The photo is scaled to the output size and given square pixels (setsar=1) so the overlay
        // filters line up at 0:0.
        String filter = "[0:v]scale=" + size + ",setsar=1[photo];";
        String base = "[photo]";
        // Tracks the input index of the snapshot: 1 without an overlay, 2 with one.
        int input = 1;
        if (themeName != null) {
            // The image2 pattern reads Rain_001.png, Rain_002.png and so on at 9 fps, and -loop 1
            // repeats the sequence like the preview.
            cmd.addAll(Arrays.asList("-loop", "1", "-framerate", String.valueOf(FPS), "-i", themeFramesDir + File.separator + themeName + "_%03d.png"));
            filter += "[1:v]scale=" + size + ",setsar=1[ov];[photo][ov]overlay=0:0[themed];";
            base = "[themed]";
            input++;
        }
        cmd.addAll(Arrays.asList("-i", snapshot));
        // With an overlay the graph reads
        // [0:v]…[photo];[1:v]…[ov];[photo][ov]overlay[themed];[2:v]…[ss];[themed][ss]overlay,format=yuv420p[v].
        filter += "[" + input + ":v]scale=" + size + ",setsar=1[ss];" + base + "[ss]overlay=0:0,format=yuv420p[v]";
        if (music.exists()) {
            // -stream_loop -1 repeats the music without end; the -t limit below cuts it.
            cmd.addAll(Arrays.asList("-stream_loop", "-1", "-i", music.getAbsolutePath()));
        }
        cmd.addAll(Arrays.asList("-filter_complex", filter, "-map", "[v]"));
        if (music.exists()) {
            // The music follows the snapshot: input 3 with an overlay (input = 2), input 2 without
            // (input = 1).
            cmd.addAll(Arrays.asList("-map", (input + 1) + ":a", "-c:a", "aac"));
        }
        // Since photo, overlay and music all loop, -t is what ends the output, at videoSeconds(),
        // e.g. 4 seconds.
        cmd.addAll(Arrays.asList("-t", String.valueOf(seconds), "-c:v", "libx264", "-pix_fmt", "yuv420p", videoPathOut));

        // The expected length is passed in microseconds, 4 seconds becoming 4000000.
        FFmpegCmd.exec(cmd.toArray(new String[0]), seconds * 1000000L, new FfmpegCallback() {
            @Override
            public void onSuccess() {
                // Each callback goes through runOnUiThread because it touches the dialog and
                // views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StorageUtil.dismissProgressDialog(progressDialog);
                        IntentData data = new IntentData();
                        data.setVideoPath(videoPathOut);
                        data.setOpenedFromHome(true);
                        AppUtil.showInterstitialAd(SingleImage_Activity.this, ShareVideo_Activity.class, true, data, true);
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StorageUtil.dismissProgressDialog(progressDialog);
                        // Borders come back on failure so editing can go on; the success path
                        // opens ShareVideo instead.
                        stickerView.hideBorders(false);
                        Toast.makeText(SingleImage_Activity.this, "Could not make the video", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(final float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // progress is a fraction, e.g. 0.437 shows "43 %"; values outside 0–100
                        // leave the old text.
                        int percentage = (int) (progress * 100);
                        if (percentage >= 0 && percentage <= 100) {
                            tv_progressValue.setText(percentage + " %");
                        }
                    }
                });
            }
        });
    }
}
