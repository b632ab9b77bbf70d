/*
 * Builds a slideshow preview from the images in Application.selectedBitmaps and exports it as an
 * MP4 video. A background thread renders each image pair into numbered JPEG frames, using either a
 * page-style transition or an animated mask that erases one image to reveal the next, and appends
 * each frame path to imageItems. Meanwhile the UI thread polls until 20 frames exist, then plays
 * them at imagesPerSecond with the selected theme overlay and looping music. Choosing another
 * effect either restarts rendering at once or sets the static stopRequested flag, so the running
 * worker breaks out and restarts itself. Export writes an ffmpeg concat list of the frame folders,
 * saves an image of the LLM_bitmapSS layout, and encodes frames, theme overlay, that image and
 * audio into one file before opening the share screen.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.StickerView.DrawableSticker;
import com.dratadex.photoeffectanimationvideomaker.StickerView.StickerView;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.PageFlipRenderer;
import com.dratadex.photoeffectanimationvideomaker.Util.RecyclerTapListener;
import com.dratadex.photoeffectanimationvideomaker.Util.RenderConfig;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.Util.TransitionEffects;
import com.dratadex.photoeffectanimationvideomaker.adapter.Effect3DAdapter;
import com.dratadex.photoeffectanimationvideomaker.adapter.FrameAdapter;
import com.dratadex.photoeffectanimationvideomaker.adapter.OverlayAdapter;
import com.dratadex.photoeffectanimationvideomaker.adapter.StickerAdapter;
import com.dratadex.photoeffectanimationvideomaker.model.ImageItem;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import ffmpeg.FfmpegCallback;
import ffmpeg.FfmpegEncoder;
import io.fabric.sdk.android.Fabric;

/**
 * Much of the shared state is static (the render flags, theme paths, canvas size, stickerView and
 * uiHandler), so it outlives any one instance of this screen. For that reason onCreate resets the
 * render flags before rendering starts.
 */
public class MultiImage_Activity
        extends AppCompatActivity {

    /**
     * Views bound by ButterKnife in onCreate; they stay null until ButterKnife.bind runs, so
     * nothing may touch them before that call.
     */
    @BindView(R.id.Constnt_MultiImgMn)
    ConstraintLayout         Constnt_MultiImgMn;
    @BindView(R.id.RL_MultiRootMn)
    RelativeLayout           RL_MultiRootMn;
    @BindView(R.id.ImgM_frame)
    AppCompatImageView       ImgM_frame;
    @BindView(R.id.ImgM_ovrlayTran)
    AppCompatImageView       ImgM_ovrlayTran;
    @BindView(R.id.ImgM_usrpic)
    AppCompatImageView       ImgM_usrpic;
    @BindView(R.id.ImgM_PlayPause)
    AppCompatImageView       ImgM_PlayPause;
    @BindView(R.id.SBM_Play)
    AppCompatSeekBar         SBM_Play;
    @BindView(R.id.TVM_CurrenTime)
    AppCompatTextView        TVM_CurrenTime;
    @BindView(R.id.TVM_EndTime)
    AppCompatTextView        TVM_EndTime;
    @BindView(R.id.RVM_effect)
    RecyclerView             RVM_effect;
    @BindView(R.id.RVM_Transition)
    RecyclerView             RVM_Transition;
    @BindView(R.id.RVM_frame)
    RecyclerView             RVM_frame;
    @BindView(R.id.RVM_Sticker)
    RecyclerView             RVM_Sticker;
    @BindView(R.id.LLM_bitmapSS)
    FrameLayout              LLM_bitmapSS;
    @BindView(R.id.LLM_Prossess)
    LinearLayout             LLM_Prossess;
    @BindView(R.id.LLM_Transition_item)
    LinearLayout             LLM_Transition_item;
    @BindView(R.id.LLM_effect_item)
    LinearLayout             LLM_effect_item;
    @BindView(R.id.LLM_frame_item)
    LinearLayout             LLM_frame_item;
    @BindView(R.id.LLM_more_item)
    LinearLayout             LLM_more_item;
    @BindView(R.id.Img_LLM_Add3D)
    AppCompatImageView       Img_LLM_Add3D;
    @BindView(R.id.TV_LLM_Add3D)
    AppCompatTextView        TV_LLM_Add3D;
    @BindView(R.id.Img_LLM_effect)
    AppCompatImageView       Img_LLM_effect;
    @BindView(R.id.TV_LLM_effect)
    AppCompatTextView        TV_LLM_effect;
    @BindView(R.id.Img_LLM_AddMusic)
    AppCompatImageView       Img_LLM_AddMusic;
    @BindView(R.id.TV_LLM_AddMusic)
    AppCompatTextView        TV_LLM_AddMusic;
    @BindView(R.id.Img_LLM_Frame)
    AppCompatImageView       Img_LLM_Frame;
    @BindView(R.id.TV_LLM_Frame)
    AppCompatTextView        TV_LLM_Frame;
    @BindView(R.id.Img_LLM_More)
    AppCompatImageView       Img_LLM_More;
    @BindView(R.id.TV_LLM_More)
    AppCompatTextView        TV_LLM_More;
    @BindView(R.id.Img_LLM_MoreSub_Text)
    AppCompatImageView       Img_LLM_MoreSub_Text;
    @BindView(R.id.TV_LLM_MoreSub_Text)
    AppCompatTextView        TV_LLM_MoreSub_Text;
    @BindView(R.id.Img_LLM_MoreSub_Stickers)
    AppCompatImageView       Img_LLM_MoreSub_Stickers;
    @BindView(R.id.TV_LLM_MoreSub_Stickers)
    AppCompatTextView        TV_LLM_MoreSub_Stickers;
    /**
     * Self-rescheduling tick posted on uiHandler; each run either advances playback through
     * playFrames or stops it at the end. Every pause, restart and export halts playback by
     * removing this runnable from uiHandler.
     */
    private Runnable         frameRunnable;
    /**
     * Index into the sorted overlay files for the current tick: imageIndex modulo the number of
     * overlay files.
     */
    private int              overlayFrameIndex;
    private Dialog           progressDialog;
    private int              playIndex;
    /**
     * Milliseconds between ticks, computed in integer math from imagesPerSecond.
     */
    private long             frameDelayMs;
    FrameAdapter             frameAdapter;
    private String[]         framePaths;
    private String[]         stickerPaths;
    /**
     * Set on each tick by showOverlayFrame from the selected theme folder; encodeVideo builds its
     * overlay input path from this and framesDir, so at least one tick must have run before
     * export.
     */
    public     static String themeName;
    public     static String framesDir;
    StickerAdapter stickerAdapter;
    /**
     * Path of the LLM_bitmapSS image written by StorageUtil.saveLayoutSnapshot; ffmpeg reads it as
     * its third input.
     */
    private    String                          snapshotPath         = null;
    /**
     * Static handler for the frame loop, shared by every instance of this activity, so each
     * removal must name the exact frameRunnable.
     */
    public     static Handler                  uiHandler            = new Handler();
    /**
     * Carries values to the music, text and share screens: duration, caller type and the output
     * video path.
     */
    IntentData                                 shareData            = new IntentData();
    /**
     * List position of the selected effect. Positions 0 to 18 run the transition renderer and 19
     * and above the overlay renderer; 0 and 19 also switch randomEffect on.
     */
    private    int                             effectIndex          = 0;
    /**
     * Last valid index into imageItems, captured at the start of each tick, so frames the renderer
     * adds later become playable on the next tick.
     */
    private    int                             lastImageIndex;
    /**
     * Next frame to show; the seek bar listener also writes it, so dragging the bar makes playback
     * jump.
     */
    private    int                             imageIndex           = 0;
    /**
     * Frames per second for playback and time labels. Labels divide frame counts by it in integer
     * math, e.g. 100 frames give 100 / 9 = 11 seconds.
     */
    private    int                             imagesPerSecond      = 9;
    /**
     * Rendered frame paths in play order. The render thread appends to it while the UI thread
     * reads it, and startImageProcessing clears it before each render.
     */
    private    ArrayList<ImageItem>            imageItems           = new ArrayList<>();
    /**
     * True while the frame loop is meant to run; play/pause, theme clicks, onPause and the end of
     * playback change it.
     */
    private    boolean                         isPlaying            = true;
    /**
     * Instance handler used only for the progressChecker poll; onDestroy removes that runnable
     * from this handler and frameRunnable from uiHandler.
     */
    Handler handler = new Handler();

    Runnable progressChecker;
    /**
     * While true, effectIndex 0 or 19 makes the renderer pick a random transition or mask for each
     * image pair instead of a fixed one.
     */
    public static boolean randomEffect  = true;
    /**
     * Cancel flag shared across threads: an effect click sets it, both render loops check it
     * between steps and break, and each renderer clears it when it starts.
     */
    public static boolean stopRequested = false;
    /**
     * Set true only after a render finishes without being cancelled. An effect click restarts
     * rendering at once when it is true and requests a stop otherwise.
     */
    public static boolean processingDone = false;
    /**
     * Replaced on each prepareMusic call, which first releases the previous player.
     */
    MediaPlayer musicPlayer;
    private static String musicPath = null;
    Effect3DAdapter              transitionAdapter;
    /**
     * Static and set up again in onCreate through StorageUtil.initStickerView; sticker taps add
     * drawables to it.
     */
    public static StickerView    stickerView;
    /**
     * Index into themeFolders of the overlay theme shown in the preview, which export then reads
     * through framesDir and themeName.
     */
    public static int            currentThemeIndex = 0;
    /**
     * Theme folder paths with non-default themes first, each group ordered newest first;
     * loadThemes rebuilds the list on each call.
     */
    ArrayList<String>            themeFolders;
    /**
     * Render canvas size in pixels, copied again from Application's screen size in onCreate; the
     * overlay renderer creates every frame bitmap at this size.
     */
    public static int            canvasHeight = Application.screenHeight;
    public static int            canvasWidth = Application.screenWidth;
    OverlayAdapter themeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.multi_image_activity);
        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(MultiImage_Activity.this);
        StorageUtil.cleanTempDir(MultiImage_Activity
                                           .this);
        // Copies the current constraints, changes only the preview container's aspect ratio and
        // applies them back.
        ConstraintSet set = new ConstraintSet();
        set.clone(Constnt_MultiImgMn);
        // Square projects get a 1:1 preview; wide ones (1280x720) get 16:9.
        if (Application.isSquare) {
            set.setDimensionRatio(RL_MultiRootMn.getId(), "1:1");
        } else {
            set.setDimensionRatio(RL_MultiRootMn.getId(), "16:9");
        }
        set.applyTo(Constnt_MultiImgMn);
        // These statics are reset because they survive from any earlier instance of this screen:
        // canvas size, random mode on the first effect position, and the done flag.
        canvasWidth = Application.screenWidth;
        canvasHeight = Application.screenHeight;
        randomEffect = true;
        effectIndex = 0;
        processingDone = false;
        stickerView =
                findViewById(R.id.SV_multi);
        StorageUtil
                .initStickerView(stickerView,
                                   MultiImage_Activity
                                           .this);
        // These asset path arrays are indexed by the tapped positions of the frame and sticker
        // lists built in setupRecyclers.
        framePaths = AppUtil.listFrameAssets(this);
        stickerPaths = AppUtil.listStickerAssets(this);
        // The transitions tab is open by default.
        selectMenuItem(LLM_Transition_item, Img_LLM_Add3D, TV_LLM_Add3D);
        setupRecyclers();
        // loadThemes fills themeFolders, which the first playback tick reads in showOverlayFrame,
        // so it must run before startImageProcessing schedules playback.
        loadThemes();
        startImageProcessing();
    }

    private void startImageProcessing() {
        // Stops any playback left from a previous render before the frame list is cleared.
        uiHandler.removeCallbacks(frameRunnable);
        LLM_Prossess.setVisibility(View.VISIBLE);
        imageIndex = 0;
        progressDialog = StorageUtil.showProgressDialog(this);
        // Rescales any frame image already shown in ImgM_frame to the screen size; an empty view
        // is only logged.
        scaleImageToCanvas(ImgM_frame);
        // Cleared before the new worker starts, so playback and the 20-frame threshold below count
        // only this render's frames.
        imageItems.clear();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Audio is held until the first frames are ready.
                isPlaying = true;
                pauseMusic();
                // Polls every 500 ms until the renderer has produced 20 frames. Then it closes the
                // dialog, starts the frame loop and starts a newly prepared music player, so
                // playback begins while the remaining frames are still being rendered.
                progressChecker = new Runnable() {
                    @Override
                    public void run() {
                        if ((imageItems.size() < 20)) {
                            handler.postDelayed(
                                    progressChecker,
                                    500);
                        } else {
                            AppUtil.logError(
                                    "ImageCreate",
                                    "After 6 Second Successfully created Upto 21 Images.........");
                            StorageUtil.dismissProgressDialog(
                                    progressDialog);
                            TVM_CurrenTime.setText(
                                    StorageUtil.formatTime(0));
                            ImgM_PlayPause.setVisibility(
                                    View.GONE);
                            playFrames();
                            prepareMusic();
                            resumeMusic();
                        }
                    }
                };
                handler.postDelayed(progressChecker,
                                             500);
            }
        });

        // effects below 19 are transitions, the rest are overlay masks
        new Thread(new Runnable() {
            // Runs on a worker thread. It writes frames to disk and appends to imageItems, and it
            // reports the result only through runOnUiThread.
            @Override
            public void run() {
                if (effectIndex < 19) {
                    renderTransitionFrames(effectIndex);
                } else {
                    renderOverlayFrames(effectIndex);
                }
            }
        }).start();
    }

    /**
     * Shows one frame and schedules the next tick. The tick calls playFrames again, so each frame
     * reinstalls the seek listener, recomputes the end label and reschedules itself.
     */
    public void playFrames() {
        try {
            playIndex = 0;
            // Recomputed on each tick so frames appended by the still-running renderer extend
            // playback.
            lastImageIndex = imageItems.size() - 1;
            // The delay is 1000 / imagesPerSecond. With 9 that is 111 ms per frame.
            frameDelayMs = 1000 / imagesPerSecond;
            // On later ticks this fires the listener installed by the previous tick, which updates
            // the time label; e.g. index 20 at 9 per second shows 2 seconds.
            SBM_Play.setProgress(imageIndex);
            // The max equals the frame count, so the bar's position is a frame index.
            SBM_Play.setMax(imageItems.size());
            SBM_Play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar,
                                              int progress,
                                              boolean fromUser) {
                    // Whole seconds by integer division: progress 17 at 9 per second gives 1.
                    TVM_CurrenTime.setText(StorageUtil.formatTime(
                            progress / imagesPerSecond));
                    imageIndex = progress;
                    // Only user drags move the audio, and only in whole seconds: progress 30 seeks
                    // to 3 * 1000 = 3000 ms. Updates made by the code leave the music running on
                    // its own clock.
                    if (musicPlayer != null && fromUser) {
                        musicPlayer.seekTo((
                                                   progress / imagesPerSecond) * 1000);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // End label in whole seconds, e.g. 100 frames give 11; it grows as the renderer adds
            // frames.
            long finalTime = (imageItems.size() / imagesPerSecond);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TVM_EndTime.setText(StorageUtil.formatTime((int) finalTime));
                }
            });
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Decodes the frame file on the UI thread on each tick. If imageIndex is out of range,
            // the catch below ends this tick without scheduling another.
            Bitmap bm = BitmapFactory.decodeFile(
                    imageItems.get(imageIndex).getPath(),
                    opt);
            ImgM_usrpic.setImageBitmap(bm);
            // The overlay frame is chosen from the same imageIndex before it advances.
            showOverlayFrame();
            imageIndex++;

            frameRunnable = new Runnable() {
                @Override
                public void run() {
                    // Past the last frame playback rewinds, shows the play button, stops the audio
                    // and rebuilds the player so it starts from the beginning next time; otherwise
                    // the next frame is shown.
                    if (imageIndex > lastImageIndex) {
                        imageIndex = 0;
                        TVM_CurrenTime.setText(StorageUtil.formatTime(0));
                        uiHandler.removeCallbacks(
                                frameRunnable);
                        ImgM_PlayPause.setVisibility(
                                View.VISIBLE);
                        isPlaying = false;
                        // setProgress(0) also goes through the seek listener, which sets
                        // imageIndex to 0 as well.
                        SBM_Play.setProgress(0);
                        pauseMusic();
                        prepareMusic();
                    } else {
                        playFrames();
                    }
                }
            };
            uiHandler.postDelayed(frameRunnable,
                                           frameDelayMs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Builds the theme list and its adapter from the themes folder; onCreate calls it, and so does
     * each onResume.
     */
    public void loadThemes() {
        // Creates the app and themes folders on first run so the listing below has a folder to
        // read.
        if (!StorageUtil.appDir.exists()) {
            StorageUtil.appDir.mkdirs();
        }
        if (!StorageUtil.themesDir.exists()) {
            StorageUtil.themesDir.mkdirs();
        }
        if (StorageUtil.themesDir.exists()) {
            File[] files = StorageUtil.themesDir.listFiles();

            // When the folder is empty nothing is built, so themeFolders and the adapter keep
            // their previous values.
            if (files.length > 0) {
                ArrayList<String> defaultFolders
                        = new ArrayList<>(Arrays.asList(StorageUtil.defaultThemeNames));
                // Sorts newest first by last-modified time, so within each group below the most
                // recently changed theme comes first.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                ArrayList<String> defaultFolderList = new ArrayList<>();
                ArrayList<String> otherFolderList = new ArrayList<>();


                for (File file : files) {
                    // Zip files in the folder are deleted, not listed. Every other entry is put in
                    // the default group when its name is in StorageUtil.defaultThemeNames, and in
                    // the other group otherwise.
                    if (!file.getAbsolutePath().endsWith(".zip")) {
                        if (defaultFolders.contains(file.getName())) {
                            defaultFolderList.add(file.getAbsolutePath());

                        } else {
                            otherFolderList.add(file.getAbsolutePath());
                        }
                    } else if (file.getAbsolutePath().endsWith(".zip")) {
                        String path = new File(file.getAbsolutePath()).getAbsolutePath();
                        Uri zipUri = Uri.fromFile(new File(path));
                        File zipFile = new File(zipUri.getPath());

                        if (zipFile.exists()) {
                            if (zipFile.delete()) {
                                Log.e("SortingTheme", "**************11");
                            }
                        }
                    }
                }

                Log.e("SortingTheme", "*******************************************************");
                // Other themes are placed before the default ones.
                themeFolders = new ArrayList<>();
                themeFolders.addAll(otherFolderList);
                themeFolders.addAll(defaultFolderList);
                themeAdapter
                        = new OverlayAdapter(themeFolders, this);
                RVM_effect.setLayoutManager(new GridLayoutManager(
                        this, 1,
                        RecyclerView
                                .HORIZONTAL,
                        false));
                RVM_effect.setItemAnimator(
                        new DefaultItemAnimator());
                RVM_effect.setAdapter(themeAdapter);

                    // When Application.reloadThemes is set, the selection resets to the first
                    // theme, paused playback resumes, and the flag is cleared. Otherwise the music
                    // player is rebuilt.
                    if (Application.reloadThemes) {
                        try{
                        currentThemeIndex = 0;
                        if (!isPlaying) {
                            if (imageIndex > lastImageIndex) {
                                imageIndex = 0;
                            } else {
                                ImgM_PlayPause.setVisibility(View.GONE);
                                Log.w("SavedImage", "PlayPause");
                                resumeMusic();
                                playFrames();
                            }
                            isPlaying = true;
                        }
                        Application.reloadThemes = false;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    } else {
                        prepareMusic();
                    }

                    // A theme click only changes currentThemeIndex; the next tick's
                    // showOverlayFrame picks up the new folder. Paused playback resumes unless it
                    // has run past the end.
                    themeAdapter.setListener(new OverlayAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try{
                            currentThemeIndex = position;
                            if (!isPlaying) {
                                if (imageIndex > lastImageIndex) {
                                    imageIndex = 0;
                                } else {
                                    ImgM_PlayPause.setVisibility(View.GONE);
                                    Log.w("SavedImage", "PlayPause");
                                    resumeMusic();
                                    playFrames();
                                }
                                isPlaying = true;
                            }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });


                Log.w("log", "log 2");
            } else {
                Log.w("log", "log 4");
            }
        } else {
            Log.w("log", "log 5");
        }
    }

    private void showOverlayFrame() {
        String path = themeFolders.get(currentThemeIndex);
        // The theme name is the last path segment, e.g. ".../abc" gives "abc". Overlay frames are
        // then read from "<folder>/abc" plus Application.frameFolderSuffix.
        themeName = path.substring(path.lastIndexOf('/') + 1, path.length());
        framesDir = themeFolders.get(currentThemeIndex)
                + "/" + themeName
                + Application.frameFolderSuffix;

        // A missing or unreadable folder makes listFiles return null, which leaves the previous
        // overlay image in place.
        File target = new File(framesDir);
        File[] files = target.listFiles();
        if (files != null) {
            // Sorting the list view sorts its backing array in place, so files is ordered by path
            // afterwards.
            Collections.sort(Arrays.asList(files));
            if (files.length > 0) {
                // Cycles the overlay animation on its own length: frame 45 with 30 overlay files
                // shows file 15.
                overlayFrameIndex = imageIndex % files.length;
                BitmapFactory.Options opt = new BitmapFactory.Options();
                Bitmap bm = BitmapFactory.decodeFile(
                        files[overlayFrameIndex].getAbsolutePath(), opt);
                ImgM_ovrlayTran.setImageBitmap(bm);
            } else {
                Log.e("love",
                           "----is empty-----" + files.length);
            }
        }

    }

    /**
     * Renders one transition per selected image into that image's folder from
     * TransitionEffects.effectDir, with PageFlipRenderer.frameCount frames in each folder.
     */
    private void renderTransitionFrames(int currentEffect) {
        stopRequested = false;
        int transitionEffect = currentEffect;
        // Deletes the previous render's frame directory before any new frame is written.
        if (StorageUtil.tempFramesDir.exists()) {
            StorageUtil.deleteRecursive(
                    StorageUtil.tempFramesDir);
        }
        // Single-element arrays hold the two bitmaps; bitmap1 carries the image the previous pass
        // ended on into the next pass.
        final Bitmap[] bitmap1 = {null};
        final Bitmap[] bitmap2 = {null};
        for (int i = 0; i < (Application.selectedBitmaps.size()); i++) {
            File effectFolder = TransitionEffects.effectDir(
                    getString(R.string.effect_folder), i);
            // In random mode with list position 0, each image gets its own transition id, picked
            // at random from StorageUtil.transitionIds.
            if (randomEffect) {
                if (effectIndex == 0) {
                    int randomIndex = (new Random()).nextInt(
                            StorageUtil.transitionIds.length);
                    transitionEffect = StorageUtil.transitionIds[randomIndex];
                }

            }

            // Pass 0 starts and ends on the first image. Later passes start from the bitmap
            // carried over at the end of the loop, or from image i if that one is null or
            // recycled, so pass i runs from image i-1 to image i.
            if (i == 0) {
                bitmap1[0] = Application.selectedBitmaps.get(i);
                System.gc();
                Log.e("pathimg", "---1--->");

            } else {
                if (bitmap1[0] == null || (bitmap1[0]).isRecycled()) {
                    bitmap1[0] = Application.selectedBitmaps.get(i);
                    Log.e("pathimg", "---2--->");
                }
            }
            if (stopRequested) {
                break;
            }
            Log.e("isBreak_servicess  333",
                       "false ");
            bitmap2[0] =
                    Application.selectedBitmaps.get(i);
            Log.e("pathimg", "---3--->");
            if (stopRequested) {
                break;
            }
            System.gc();
            if (stopRequested) {
                break;
            }
            // Resets the renderer before the setup call for the chosen id. Each setup call pairs
            // with the per-frame call of the same letter below, and ids 0 and 4 both use the D
            // pair.
            PageFlipRenderer.prepare();
            if (transitionEffect == 0) {
                TransitionEffects.setupTransitionD(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 1) {
                TransitionEffects.setupTransitionA(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 2) {
                TransitionEffects.setupTransitionB(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 3) {
                TransitionEffects.setupTransitionC(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 4) {
                TransitionEffects.setupTransitionD(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 5) {
                TransitionEffects.setupTransitionE(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 6) {
                TransitionEffects.setupTransitionF(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 7) {
                TransitionEffects.setupTransitionG(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 8) {
                TransitionEffects.setupTransitionH(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 9) {
                TransitionEffects.setupTransitionI(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 10) {
                TransitionEffects.setupTransitionJ(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 11) {
                TransitionEffects.setupTransitionK(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 12) {
                TransitionEffects.setupTransitionL(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 13) {
                TransitionEffects.setupTransitionM(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 14) {
                TransitionEffects.setupTransitionN(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 15) {
                TransitionEffects.setupTransitionO(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 16) {
                TransitionEffects.setupTransitionP(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 17) {
                TransitionEffects.setupTransitionQ(bitmap1[0],
                                                        bitmap2[0]);
            } else if (transitionEffect == 18) {
                TransitionEffects.setupTransitionR(bitmap1[0],
                                                        bitmap2[0]);
            }

            // Produces frames 0 up to PageFlipRenderer.frameCount - 1 for this pair; each stop
            // check exits only this inner loop, and the outer loop then breaks at its own check.
            for (int n = 0; n < PageFlipRenderer.frameCount; n++) {
                Bitmap frameBitmap;
                if (stopRequested) {
                    Log.e("MultiImage",
                               "MultiImage 1" + " break");
                    break;
                }
                if (stopRequested) {
                    break;
                }

                if (transitionEffect == 0) {
                    frameBitmap = TransitionEffects.transitionD(
                            bitmap1[0],
                            bitmap2[0], n);
                } else if (transitionEffect == 1) {
                    frameBitmap = TransitionEffects.transitionA(
                            bitmap1[0],
                            bitmap2[0], n);
                } else if (transitionEffect == 2) {
                    frameBitmap = TransitionEffects.transitionB(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 3) {
                    frameBitmap = TransitionEffects.transitionC(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 4) {
                    frameBitmap = TransitionEffects.transitionD(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 5) {
                    frameBitmap = TransitionEffects.transitionE(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 6) {
                    frameBitmap = TransitionEffects.transitionF(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 7) {
                    frameBitmap = TransitionEffects.transitionG(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 8) {
                    frameBitmap = TransitionEffects.transitionH(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 9) {
                    frameBitmap = TransitionEffects.transitionI(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 10) {
                    frameBitmap = TransitionEffects.transitionJ(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 11) {
                    frameBitmap = TransitionEffects.transitionK(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 12) {
                    frameBitmap = TransitionEffects.transitionL(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 13) {
                    frameBitmap = TransitionEffects.transitionM(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 14) {
                    frameBitmap = TransitionEffects.transitionN(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 15) {
                    frameBitmap = TransitionEffects.transitionO(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 16) {
                    frameBitmap = TransitionEffects.transitionP(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 17) {
                    frameBitmap = TransitionEffects.transitionQ(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else if (transitionEffect == 18) {
                    frameBitmap = TransitionEffects.transitionR(
                            bitmap1[0],
                            bitmap2[0],
                            n);
                } else {
                    frameBitmap = null;
                }
                if (stopRequested) {
                    break;
                }
                // Frame n is named img plus n zero-padded to two digits: 7 becomes img07.jpg and
                // 123 becomes img123.jpg. writeConcatList hands ffmpeg this same img%02d.jpg
                // pattern.
                File nextFrame = new File(effectFolder,
                                          String.format("img%02d.jpg",
                                                        n));
                try {
                    if (nextFrame.exists()) {
                        nextFrame.delete();
                    }
                    if (stopRequested) {
                        break;
                    }
                    // Written as JPEG at quality 100; open and write errors are only logged.
                    FileOutputStream destFile =
                            new FileOutputStream(
                                    nextFrame);
                    frameBitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            destFile);
                    destFile.close();
                }
                catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
                // The frame path is appended here, inside the render loop, so playback can already
                // show it.
                ImageItem imgItem = new ImageItem();
                imgItem.setPath(nextFrame.getAbsolutePath());
                imageItems.add(imgItem);
            }
            // The image this pass ended on becomes the start of the next pass.
            bitmap1[0] = bitmap2[0];
        }

        // A cancelled render restarts itself on the UI thread with the effect chosen in the
        // meantime. A completed one hides the processing layout, which the export and music
        // buttons check before they act.
        if (stopRequested) {
            processingDone = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LLM_Prossess.setVisibility(
                            View.VISIBLE);
                    startImageProcessing();
                }
            });
        }
        else {
            processingDone = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LLM_Prossess
                            .setVisibility(
                                    View.GONE);
                }
            });
        }
    }
    /**
     * Renders masked reveals between adjacent images. With N images there are N-1 passes, pass i
     * going from image i to image i+1, each with RenderConfig.frameCount frames in that pass's
     * folder.
     */
    private void renderOverlayFrames(int effect) {
        stopRequested = false;
        int overlayEffect = effect;

        if (StorageUtil.tempFramesDir
                .exists()) {
            StorageUtil.deleteRecursive(
                    StorageUtil.tempFramesDir);
        }
        Bitmap bitmap1 = null, bitmap2 = null;
        for (int i = 0; i < (Application.selectedBitmaps
                .size() - 1); i++) {
            File effectFolder =
                    TransitionEffects.effectDir(getString(R.string.effect_folder), i);

            if (stopRequested) {
                break;
            }

            // In random mode with list position 19, each pair gets its own mask id, picked at
            // random from StorageUtil.overlayIds.
            if (randomEffect) {
                if (effectIndex == 19) {
                    int randomIndex = (new Random()).nextInt(StorageUtil.overlayIds.length);
                    overlayEffect = StorageUtil.overlayIds[randomIndex];
                }
            }

            if (i == 0) {
                bitmap1 = Application.selectedBitmaps
                        .get(i);
            } else {
                if (bitmap1 == null ||
                        bitmap1.isRecycled()) {
                    bitmap1 = Application
                            .selectedBitmaps.get(
                                    i);
                }
            }
            bitmap2 = Application
                    .selectedBitmaps
                    .get(i + 1);
            // Pass i ends on image i+1, which is carried into pass i+1 as its start.
            System.gc();
            RenderConfig.prepare();
            for (int n = 0; n < RenderConfig.frameCount; n++) {
                if (stopRequested) {
                    break;
                }
                // Two new full-canvas ARGB_8888 bitmaps are allocated for each frame: this layer
                // and the result below.
                Bitmap overlayLayer = Bitmap
                        .createBitmap(
                                canvasWidth,
                                canvasHeight,
                                Bitmap.Config
                                        .ARGB_8888);
                Paint paint = new Paint(
                        Paint.ANTI_ALIAS_FLAG);
                // DST_OUT keeps the destination only where the source is transparent, so wherever
                // the mask is opaque it erases bitmap1.
                paint.setXfermode(
                        new PorterDuffXfermode(
                                PorterDuff.Mode.DST_OUT));

                Canvas canvas =
                        new Canvas(overlayLayer);
                // bitmap1 is drawn unscaled at the origin.
                canvas.drawBitmap(bitmap1, 0, 0,
                                  null);

                // Each id from 19 to 45 selects one mask generator, called with the canvas size
                // and frame number; ids 19 and 25 both use overlayF. Any other id draws no mask,
                // which leaves bitmap1 whole.
                if (overlayEffect == 19) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayF(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);
                } else if (overlayEffect == 20) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayA(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);
                } else if (overlayEffect == 21) {
                    canvas.drawBitmap(
                            TransitionEffects
                                    .overlayB(
                                            canvasWidth,
                                            canvasHeight,
                                            n),
                            0, 0,
                            paint);
                } else if (overlayEffect == 22) {
                    canvas.drawBitmap(
                            TransitionEffects
                                    .overlayC(
                                            canvasWidth,
                                            canvasHeight,
                                            n),
                            0, 0,
                            paint);
                } else if (overlayEffect == 23) {
                    canvas.drawBitmap(
                            TransitionEffects
                                    .overlayD(
                                            canvasWidth,
                                            canvasHeight,
                                            n),
                            0, 0,
                            paint);
                } else if (overlayEffect == 24) {
                    canvas.drawBitmap(
                            TransitionEffects
                                    .overlayE(
                                            canvasWidth,
                                            canvasHeight,
                                            n),
                            0, 0,
                            paint);
                } else if (overlayEffect == 25) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayF(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 26) {

                    canvas.drawBitmap(
                            TransitionEffects.overlayG(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);
                } else if (overlayEffect == 27) {

                    canvas.drawBitmap(
                            TransitionEffects.overlayH(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);
                } else if (overlayEffect == 28) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayI(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 29) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayJ(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 30) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayK(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 31) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayL(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 32) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayM(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 33) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayN(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 34) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayO(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 35) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayP(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 36) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayQ(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 37) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayR(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 38) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayS(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 39) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayT(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 40) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayU(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 41) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayV(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 42) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayW(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 43) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayX(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 44) {
                    canvas.drawBitmap(
                            TransitionEffects.overlayY(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);

                } else if (overlayEffect == 45) {

                    canvas.drawBitmap(
                            TransitionEffects.overlayZ(
                                    canvasWidth,
                                    canvasHeight,
                                    n), 0, 0,
                            paint);
                }
                // The final frame is bitmap2 with the erased bitmap1 layer drawn on top, so
                // bitmap2 shows through the erased areas, and the amount shown follows the mask as
                // n advances.
                Bitmap resultBitmap = Bitmap
                        .createBitmap(
                                canvasWidth,
                                canvasHeight,
                                Bitmap.Config
                                        .ARGB_8888);
                Canvas resultCanvas =
                        new Canvas(resultBitmap);
                resultCanvas.drawBitmap(
                        bitmap2,
                        0,
                        0, null);
                resultCanvas
                        .drawBitmap(
                                overlayLayer,
                                0,
                                0,
                                new Paint());
                if (stopRequested) {
                    break;
                }
                // Named with the same img%02d.jpg pattern as the transition frames, e.g.
                // img07.jpg, so both renderers produce the layout writeConcatList expects.
                File tempFile =
                        new File(effectFolder,
                                 String.format(
                                         "img%02d.jpg",
                                         n));
                try {
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    if (stopRequested) {
                        break;
                    }
                    FileOutputStream
                            tempFileStream =
                            new FileOutputStream(
                                    tempFile);
                    resultBitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            tempFileStream);
                    tempFileStream.close();
                }
                catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
                // A stop request here breaks before the path is added, so a cancelled frame never
                // reaches imageItems.
                if (stopRequested) {
                    break;
                }
                ImageItem imgItem =
                        new ImageItem();
                imgItem.setPath(tempFile
                                        .getAbsolutePath());
                imageItems.add(imgItem);
            }
            bitmap1 = bitmap2;
        }

        // The same outcome as the transition renderer: restart with the new effect after a cancel,
        // or hide the processing layout when done.
        if (stopRequested) {
            processingDone = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LLM_Prossess.setVisibility(
                            View.VISIBLE);
                    startImageProcessing();
                }
            });
        }
        else {
            processingDone = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LLM_Prossess
                            .setVisibility(
                                    View.GONE);
                }
            });
        }
    }
    @Override
    protected void onResume() {
        // Reloads themes each time the screen becomes visible, which also applies any
        // Application.reloadThemes request set elsewhere.
        loadThemes();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Playback stops here only while audio is playing; the play button is shown, so the user
        // resumes it by hand.
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
            ImgM_PlayPause.setVisibility(
                    View.VISIBLE);
            isPlaying = false;
            uiHandler.removeCallbacks(frameRunnable);
        }
    }

    private void resumeMusic() {
       try{
           // Player errors are logged and ignored, e.g. the IllegalStateException MediaPlayer
           // throws when it is in an invalid state.
           if (musicPlayer != null && !musicPlayer.isPlaying()) {
               musicPlayer.start();
           }}
       catch (Exception e){
           e.printStackTrace();
       }
    }
    private void pauseMusic() {
        try {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Uses the custom music file if it exists, otherwise the bundled track. Each call releases the
     * player the field held and creates a new looping MediaPlayer.
     */
    private void prepareMusic() {
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        // A custom music file, when present, takes precedence over the bundled raw track;
        // encodeVideo makes the same choice for the audio it encodes.
        if (StorageUtil.customMusicFile.exists()) {
            musicPath = StorageUtil.customMusicFile.getAbsolutePath();

            musicPlayer = MediaPlayer.create(this, Uri.parse(musicPath));
            musicPlayer.setLooping(true);
            AppUtil.logWarning("TrimeActivity",
                    "music dn");
        } else {
            musicPlayer = MediaPlayer.create(this, R.raw._2);
            musicPlayer.setLooping(true);
            AppUtil.logWarning("TrimeActivity",
                    "music not dn");

        }
    }

    /**
     * Stops the progress poll and the frame loop on the static uiHandler, and frees the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacks(frameRunnable);
        if (progressChecker != null &&
                handler != null) {
            handler.removeCallbacks(
                    progressChecker);
        }
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }

    @OnClick(R.id.Img_MultiBack)
    public void Clk_Img_MultiBack() {
        onBackPressed();
    }

    /**
     * Once rendering has ended, locks the stickers and stops audio and frames before the concat
     * list is written and encoding starts.
     */
    @OnClick(R.id.CrdRedyMulti)
    public void Clk_CrdRedyMulti() {
        // LLM_Prossess is set to GONE only when a render finishes without cancellation, so this
        // check blocks export while frames are still being produced.
        if (LLM_Prossess.getVisibility() == View.GONE) {
            stickerView.setLocked(true);
            pauseMusic();
            uiHandler.removeCallbacks(frameRunnable);
            // writeConcatList creates the progress dialog and then starts encoding.
            writeConcatList();
        } else {
            Toast.makeText(this, "Wait until Image Processing is Complete", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.LLM_effect_Clk)
    public void Clk_LLM_effect_Clk() {
        selectMenuItem(LLM_effect_item,
                                Img_LLM_effect,
                                TV_LLM_effect);
        // Refreshes the theme list so it shows the current folders.
        themeAdapter.notifyDataSetChanged();
        AppUtil.showInterstitialAd(MultiImage_Activity.this,
                                        MultiImage_Activity.class,
                                        false,
                                        new IntentData(),
                                        false);
    }

    @OnClick(R.id.LLM_Add3D_Clk)
    public void Clk_LLM_Add3D_Clk() {
        selectMenuItem(LLM_Transition_item,
                Img_LLM_Add3D,
                TV_LLM_Add3D);
        AppUtil.showInterstitialAd(MultiImage_Activity.this,
                                        MultiImage_Activity.class,
                                        false,
                                        new IntentData(),
                                        false);
    }

    @OnClick(R.id.LLM_AddMusic_Clk)
    public void Clk_LLM_AddMusic_Clk() {
        // Music can be changed only after rendering ends, because the music screen is given the
        // final video length.
        if (LLM_Prossess.getVisibility() == View.GONE) {
            // Passes the transitions panel, but selectMenuItem keeps it hidden for the music icon,
            // so no panel is shown.
            selectMenuItem(LLM_Transition_item, Img_LLM_AddMusic, TV_LLM_AddMusic);

            // Playback and audio are reset to the start and a new player is prepared before the
            // music screen opens.
            imageIndex = 0;
            TVM_CurrenTime.setText(StorageUtil.formatTime(0));
            uiHandler.removeCallbacks(frameRunnable);
            ImgM_PlayPause.setVisibility(View.VISIBLE);
            isPlaying = false;
            SBM_Play.setProgress(0);
            pauseMusic();
            prepareMusic();
            // Length in seconds with one second added, the same formula encodeVideo uses: 100
            // frames give 100 / 9 + 1 = 12.
            int duration = (imageItems.size()
                    / imagesPerSecond) + 1;
            shareData.setOpenedFromHome(false);
            shareData.setDurationSeconds(duration);
            AppUtil.showInterstitialAd(MultiImage_Activity.this,
                                        OnlineMusic_Activity.class,
                                        true,
                                        shareData,
                                        false);
        } else {
            Toast.makeText(this, "Wait until Image Processing is Complete", Toast.LENGTH_LONG).show();
        }

    }

    @OnClick(R.id.LLM_Frame_Clk)
    public void Clk_LLM_Frame_Clk() {
        selectMenuItem(LLM_frame_item,
                                Img_LLM_Frame,
                                TV_LLM_Frame);
        AppUtil.showInterstitialAd(MultiImage_Activity.this,
                                        MultiImage_Activity.class,
                                        false,
                                        new IntentData(),
                                        false);
    }

    @OnClick(R.id.LLM_More_Clk)
    public void Clk_LLM_More_Clk() {
        selectMenuItem(LLM_more_item, Img_LLM_More,
                                TV_LLM_More);
        AppUtil.showInterstitialAd(MultiImage_Activity.this,
                                        MultiImage_Activity.class,
                                        false,
                                        new IntentData(),
                                        false);
    }
    @OnClick(R.id.ImgM_moreEffect)
    public void Clk_ImgM_moreEffect() {
        AppUtil
                .showInterstitialAd(
                        MultiImage_Activity
                                .this,
                        DownloadEffect_Activity
                                .class,
                        true,
                        new IntentData(),
                        false);
    }


    @OnClick(R.id.LLM_MoreSub_Text)
    public void Clk_LLM_MoreSub_Text() {

        selectSubMenuItem(Img_LLM_MoreSub_Text, TV_LLM_MoreSub_Text);
        // Caller type 1 tells the text screen to add its sticker here.
        shareData.setCallerType(1);

        AppUtil.showInterstitialAd(MultiImage_Activity.this,
                                        TextEdit_Activity.class,
                                        true,
                                        shareData,
                                        false);
    }

    @OnClick(R.id.LLM_MoreSub_Stickers)
    public void Clk_LLM_MoreSub_Stickers() {

        selectSubMenuItem(Img_LLM_MoreSub_Stickers, TV_LLM_MoreSub_Stickers);
        // selectSubMenuItem hides the sticker list, so it is shown again here after that call.
        RVM_Sticker.setVisibility(View.VISIBLE);

        AppUtil.showInterstitialAd(MultiImage_Activity.this,
                                        MultiImage_Activity.class,
                                        false,
                                        new IntentData(),
                                        false);
    }

    @OnClick(R.id.LLM_Prossess)
    public void Clk_LLM_Prossess() {
        Log.w("lin_process", "---1--");
    }

    @OnClick(R.id.RVM_PlayPause)
    public void Clk_RVM_PlayPause() {

        // Pausing removes the pending tick and pauses audio. Resuming restarts both, unless
        // playback has run past the end; then the index is only rewound and isPlaying is set
        // without a tick being scheduled.
        if (isPlaying) {
            ImgM_PlayPause.setVisibility(View.VISIBLE);
            isPlaying = false;
            uiHandler.removeCallbacks(frameRunnable);
            pauseMusic();
        } else {
            if (imageIndex > lastImageIndex) {
                imageIndex = 0;
            } else {
                ImgM_PlayPause.setVisibility(View.GONE);
                Log.w("SavedImage", "PlayPause");
                resumeMusic();
                playFrames();
            }
            isPlaying = true;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Resets all five tab icons and labels to the unselected colours and hides the four panels,
     * then highlights the tapped tab and shows its panel.
     */
    private void selectMenuItem(LinearLayout selectedView, AppCompatImageView selectedImage, AppCompatTextView selectedText) {
        Img_LLM_effect.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_effect.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLM_effect_item.setVisibility(View.GONE);
        Img_LLM_Add3D.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_Add3D.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLM_Transition_item.setVisibility(View.GONE);
        Img_LLM_AddMusic.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_AddMusic.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        Img_LLM_Frame.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_Frame.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLM_frame_item.setVisibility(View.GONE);
        Img_LLM_More.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_More.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLM_more_item.setVisibility(View.GONE);

        selectedImage.setColorFilter(getResources().getColor(R.color.clr_menu_icnsel));
        selectedText.setTextColor(getResources().getColor(R.color.clr_menu_txtsel));

        // do not show the effects list if just the music button was clicked
        if (selectedImage != Img_LLM_AddMusic) {
            selectedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the sticker list on each call, then highlights only the tapped sub-item between text
     * and stickers.
     */
    private void selectSubMenuItem(AppCompatImageView selectedImage, AppCompatTextView selectedText) {
        RVM_Sticker.setVisibility(View.GONE);

        Img_LLM_MoreSub_Text.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_MoreSub_Text.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        Img_LLM_MoreSub_Stickers.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLM_MoreSub_Stickers.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));

        selectedImage.setColorFilter(getResources().getColor(R.color.clr_menu_icnsel));
        selectedText.setTextColor(getResources().getColor(R.color.clr_menu_txtsel));
    }

    private void setupRecyclers() {
        transitionAdapter = new Effect3DAdapter(this);
        RVM_Transition.setLayoutManager(new GridLayoutManager(
                this, 1,
                RecyclerView
                        .HORIZONTAL,
                false));
        RVM_Transition.setItemAnimator(new DefaultItemAnimator());
        RVM_Transition.setAdapter(transitionAdapter);
        // Position 0 starts selected, which matches the effectIndex of 0 set in onCreate.
        transitionAdapter.selectItem(0);
        RVM_Transition.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try{
                    transitionAdapter.selectItem(position);
                    // Positions 0 and 19 are the random entries: 0 for transitions and 19 for
                    // overlay masks.
                    if (position == 19 ||position == 0  ) {
                        randomEffect = true;
                        effectIndex = position;
                    } else {
                        randomEffect = false;
                        effectIndex = position;
                    }

                    // With no render running, a new one starts at once. Otherwise the running
                    // worker is asked to stop, and it restarts with the new effectIndex when it
                    // sees the flag.
                    if (processingDone) {
                        processingDone = false;
                        startImageProcessing();
                    } else {
                        stopRequested = true;
                    }
                }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            }
        }));

        frameAdapter = new FrameAdapter(framePaths, this);
        RVM_frame.setHasFixedSize(true);
        RVM_frame.setLayoutManager(new LinearLayoutManager(this,
                                                                    RecyclerView.HORIZONTAL, false));
        RVM_frame.setAdapter(frameAdapter);
        RVM_frame.addOnItemTouchListener(new RecyclerTapListener(
                getApplicationContext(),
                new RecyclerTapListener
                        .OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            View view,
                            int position) {
                        try {
                            // The asset is loaded for every position, including 0, which clears
                            // the frame instead of using it.
                            Bitmap
                                    frameBitmap =
                                    AppUtil.loadAssetBitmap(
                                            MultiImage_Activity.this,
                                            framePaths[position]);
                            if (position == 0) {
                                setFrameImage(null);
                            } else {
                                setFrameImage(frameBitmap);
                            }
                            AppUtil
                                    .showInterstitialAd(
                                            MultiImage_Activity
                                                    .this,
                                            SingleImage_Activity
                                                    .class,
                                            false,
                                            new IntentData(),
                                            false);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        stickerAdapter = new StickerAdapter(stickerPaths, this);
        RVM_Sticker.setHasFixedSize(true);
        RVM_Sticker.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RVM_Sticker.setAdapter(stickerAdapter);

        RVM_Sticker.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap adds a new sticker made from the asset at that list position.
                Bitmap stickerBitmap = AppUtil.loadAssetBitmap(MultiImage_Activity.this, stickerPaths[position]);
                BitmapDrawable addedDrawable = new BitmapDrawable(getResources(), stickerBitmap);
                stickerView.addSticker(new DrawableSticker(addedDrawable), 1);
            }
        }));
    }

    private void setFrameImage(Bitmap bm) {
        if (bm == null) {
            ImgM_frame.setImageBitmap(null);
        } else {
            setScaledFrame(bm);
        }
    }

    private void setScaledFrame(Bitmap bm) {
        if (bm != null) {
            // Stretches the frame to the screen size without filtering, whatever the source aspect
            // ratio.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, Application.screenWidth,
                                                             Application.screenHeight, false);
            ImgM_frame
                    .setImageBitmap(resizedBitmap);
        }
    }
    /**
     * Requires the view's current drawable to be a BitmapDrawable; an empty view is only logged.
     */
    public void scaleImageToCanvas(ImageView imageView) {
        if (imageView.getDrawable() == null) {
            AppUtil.logWarning("frmimg", "=====null====");
        } else {
            AppUtil.logWarning("frmimg", "===notnull===");
            Bitmap scaled = Bitmap.createScaledBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap(),
                    Application.screenWidth, Application.screenHeight, false);
            imageView.setImageBitmap(scaled);
        }
    }
    public void writeConcatList() {
        progressDialog = StorageUtil.showProgressDialog(this);
        // Each entry directly under tempFramesDir becomes one concat line, in path order after the
        // in-place sort of the backing array.
        File[] files = StorageUtil.tempFramesDir.listFiles();
        Collections.sort(Arrays.asList(files));

        FileWriter writer;
        try {
            if (!StorageUtil.appDir.exists()) {
                StorageUtil.appDir.mkdirs();
            }
            if (!StorageUtil.concatDir.exists()) {
                StorageUtil.concatDir.mkdir();
            }
            // cn1.txt is deleted and written again on each export.
            File concatFile = new File(StorageUtil.concatDir, "cn1.txt");
            if (concatFile.exists()) {
                concatFile.delete();
            }
            writer = new FileWriter(concatFile);

            for (int i = 0; i < files.length; i++) {
                // Each line points ffmpeg at one folder's numbered frames through a pattern, as in
                // file '<folder>/img%02d.jpg'.
                writer.append("file \'" + files[i].getAbsolutePath() + "/img%02d.jpg\'\n");
                Log.e("", "");
            }
            writer.flush();
            writer.close();
            // encodeVideo reads progressDialog, which this method created at its start.
            encodeVideo(concatFile.getAbsolutePath());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void encodeVideo(final String concatFilePath) {
        // The percentage label lives in the dialog opened by writeConcatList, so this method must
        // run after it.
        final TextView progressText = progressDialog.findViewById(R.id.TV_diloagValue);
        progressText.setVisibility(View.VISIBLE);
        // Saves the LLM_bitmapSS layout as an image, which becomes the top layer of the video.
        this.snapshotPath = StorageUtil.saveLayoutSnapshot(this.LLM_bitmapSS, this);
        // Output length in seconds with one added: 100 frames at 9 per second give 11 + 1 = 12.
        final int duration = imageItems.size() / imagesPerSecond + 1;


        if (!StorageUtil.concatDir.exists()) {
            StorageUtil.concatDir.mkdirs();
        }
        if (!StorageUtil.cacheDir.exists()) {
            StorageUtil.cacheDir.mkdir();
        }
        if (!StorageUtil.videoDir.exists()) {
            StorageUtil.videoDir.mkdir();
        }
        // Files are named Video_ followed by the local time in yyyyMMdd_HHmmss, so exports made in
        // different seconds never overwrite each other.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String videoFileName = "Video_" + timeStamp + ".mp4";
        final String videoFilePath = new File(StorageUtil.videoDir, videoFileName).getAbsolutePath();
        // Theme overlay frames are read as <theme>_000.png, <theme>_001.png and so on, from the
        // theme folder last shown in the preview.
        String overlaysFolderPath = framesDir + File.separator + themeName + "_%03d.png";

        File musicFile = StorageUtil.customMusicFile.exists() ? StorageUtil.customMusicFile : StorageUtil.defaultMusicFile;
        // Filter tail: the scaled theme overlay [ovr] is laid over the concat frames [0:v], then
        // the saved layout image [2:v] over that result, giving [v].
        String overlaysOverlay = "[ovr];[0:v][ovr]overlay=0:0[ovr2];[ovr2][2:v]overlay=0:0[v]";

        // Inputs: 0 is the concat list, 1 the looped theme PNG sequence, both at 9 fps like
        // imagesPerSecond, and 2 the looped layout image. amovie loads the music with loop=0 so it
        // repeats, asetpts renumbers its timestamps, and -t cuts every stream to duration seconds.
        // With a 720x720 screen the filter reads [1:v]scale=720:720[ovr];... FfmpegEncoder also
        // gets duration times one million and the callback.
        FfmpegEncoder.execute(
                "-y "
                        + "-r 9"
                        + " -f " + "concat "
                        + "-safe " + "0 "
                        + "-i " + concatFilePath
                        + " -loop 1 -r 9 -i " + overlaysFolderPath
                        + " -loop 1 -i " + snapshotPath
                        + " -filter_complex amovie=" + musicFile.getAbsolutePath()
                        + ":loop=0,asetpts=N/SR/TB[a];" +
                        "[1:v]scale=" + Application.screenWidth + ":"
                                 + Application.screenHeight + overlaysOverlay
                        + " -strict " + "experimental "
                        + "-map [v] -map [a] -c:a aac"
                        + " -t " + duration
                        + " -c:v " + "libx264 "
                        + "-preset ultrafast "
                        + "-pix_fmt " + "yuv420p " + videoFilePath,
                duration * 1000000,
                new FfmpegCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                StorageUtil.dismissProgressDialog(MultiImage_Activity.this.progressDialog);
                                // Temporary frames are removed only after a successful encode; a
                                // failure just closes the dialog and leaves them on disk.
                                StorageUtil.cleanTempDir(MultiImage_Activity.this);
                                // shareData now carries the output path to the share screen.
                                shareData.setOpenedFromHome(true);
                                shareData.setVideoPath(videoFilePath);
                                AppUtil.showInterstitialAd(MultiImage_Activity.this, ShareVideo_Activity.class, true, MultiImage_Activity.this.shareData, true);
                            }
                        });
                        Log.w("ffmpeg", "onSuccess()   ==> ");
                    }

                    @Override
                    public void onFailure() {
                        MultiImage_Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                StorageUtil.dismissProgressDialog(MultiImage_Activity.this.progressDialog);
                            }
                        });
                    }

                    @Override
                    public void onProgress(final float progress) {
                        MultiImage_Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Progress arrives as a fraction: 0.456 becomes 45 %. Values
                                // outside 0 to 100 are only logged.
                                int roundedProgress = (int) (100.0f * progress);
                                if (roundedProgress < 0 || roundedProgress > 100) {
                                    Log.w("ffmpeg", "onProgress() ********************" + String.valueOf(roundedProgress) + "********************");
                                } else {
                                    progressText.setText(roundedProgress + " %");
                                }
                            }
                        });
                    }
                }
        );
    }
}
