/*
 * Turns a chosen video into a themed clip. First, ffmpeg fits the video to the screen size over a
 * blurred copy of itself. The result then loops in a player while the selected theme's numbered
 * images are drawn over it at 9 fps, and frame images and stickers can be laid on top. onCreate
 * sets the preview ratio and starts the scaling, whose output path in videoPath feeds initPlayer
 * and exportVideo; onResume lists the theme folders and starts the overlay loop through
 * selectTheme and showFrame, and onPause stops that loop and releases the player so the next
 * onResume rebuilds it. Export relies on imageFolder and themeName from the last selectTheme,
 * snapshots LLV_bitmapSS, and has ffmpeg stack video, image sequence and snapshot into a
 * timestamped file that is handed to the share screen.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import Jni.FFmpegCmd;
import Jni.FfmpegUtils;

import ffmpeg.FfmpegCallback;
import ffmpeg.FfmpegEditor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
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
import com.dratadex.photoeffectanimationvideomaker.Util.RecyclerTapListener;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.adapter.FrameAdapter;
import com.dratadex.photoeffectanimationvideomaker.adapter.OverlayAdapter;
import com.dratadex.photoeffectanimationvideomaker.adapter.StickerAdapter;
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

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class VideoEdit_Activity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the "mIntentData" extra, so the launching intent must carry it;
     * without it this becomes null and the getVideoPath call that follows fails.
     */
    IntentData editData = new IntentData();
    /**
     * Asset names listed in onCreate; in the frame list, position 0 means "no frame" and clears
     * ImgV_frame instead of drawing frameFiles[0].
     */
    private String[] frameFiles, stickerPaths;

    /**
     * videoPath ends up as either the incoming file, when it already matches the screen size, or
     * the scaled copy in the cache folder; player setup and export both read it.
     */
    private String videoPath, themeName, temp_snap_path = null;
    private SimpleExoPlayer player;
    DataSpec dataSpec;
    public static StickerView stickerView;
    /**
     * Runs the overlay loop: each posted runnable shows one image and posts the next, so removing
     * the one pending runnable held in frameRunnable stops the whole chain.
     */
    public static Handler handler = new Handler();

    @BindView(R.id.Constnt_VideoImgMn) ConstraintLayout Constnt_VideoImgMn;
    @BindView(R.id.RL_VideoRootMn) RelativeLayout RL_VideoRootMn;
    @BindView(R.id.ExoV_video) PlayerView ExoV_video;
    /**
     * Receives the decoded overlay image on every tick of the frame loop, drawn above the playing
     * video.
     */
    @BindView(R.id.ImgV_ovrlayTran) AppCompatImageView ImgV_ovrlayTran;

    //frame theme
    @BindView(R.id.ImgV_frame) AppCompatImageView ImgV_frame;

    @BindView(R.id.RVV_frame) RecyclerView RVV_frame;
    @BindView(R.id.RVV_Sticker) RecyclerView RVV_Sticker;

    // BOTTOM MENU
    @BindView(R.id.LLV_effect_item) LinearLayout LLV_effect_item;
    @BindView(R.id.LLV_frame_item) LinearLayout LLV_frame_item;
    @BindView(R.id.LLV_Sticker_item) LinearLayout LLV_Sticker_item;
    @BindView(R.id.RVV_effect) RecyclerView RVV_effect;

    @BindView(R.id.TV_LLV_effect) AppCompatTextView TV_LLV_effect;
    @BindView(R.id.TV_LLV_AddText) AppCompatTextView TV_LLV_AddText;
    @BindView(R.id.TV_LLV_Stickers) AppCompatTextView TV_LLV_Stickers;
    @BindView(R.id.TV_LLV_Frame) AppCompatTextView TV_LLV_Frame;
    @BindView(R.id.Img_LLV_effect) AppCompatImageView Img_LLV_effect;
    @BindView(R.id.Img_LLV_AddText) AppCompatImageView Img_LLV_AddText;
    @BindView(R.id.Img_LLV_Stickers) AppCompatImageView Img_LLV_Stickers;
    @BindView(R.id.Img_LLV_Frame) AppCompatImageView Img_LLV_Frame;
    @BindView(R.id.ImgV_PlayPause) AppCompatImageView ImgV_PlayPause;

    // ################################################ SnapShot #############################################
    @BindView(R.id.LLV_bitmapSS) FrameLayout LLV_bitmapSS;

//: #########################################################!!!!!!!!!!!!!!!  Effect  !!!!!!!!!!!!!!!##################################################

    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * lastIndex is the size minus one and frameIndex is the next image to show; fps sets the
     * preview rate, which matches the "-r 9" used when export reads the same images.
     */
    private int lastIndex, frameIndex = 0, fps = 9;
    private long frameDelay;
    private Runnable frameRunnable;
    OverlayAdapter effectAdapter;
    StickerAdapter stickerAdapter;
    FrameAdapter frameAdapter;


    /**
     * True while the overlay loop and player run; Clk_RVS_PlayPause flips it and selectTheme and
     * onResume set it back to true.
     */
    private boolean playing = true;
    /**
     * Position in the allPaths list built by loadEffectThemes; kept across resumes so the same
     * theme reloads, and reset to 0 only when Application.reloadThemes is set.
     */
    private int selectedIndex = 0;
    private String imageFolder;

    /**
     * Shared by the scaling step and by export, each of which creates a new dialog and stores it
     * here before dismissing it from its callbacks.
     */
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.video_edit_activity);
        // Must come before any use of the @BindView fields, including the selectMenuItem call
        // below.
        ButterKnife.bind(this);
        StorageUtil.createAppDirectories(this);

        stickerView = findViewById(R.id.SV_Video);

        //setting manue design script:
        selectMenuItem(LLV_effect_item, Img_LLV_effect, TV_LLV_effect);


        // Clones the current constraints, swaps only the preview box's ratio and applies them
        // back, so the video area is 1:1 or 16:9 to match the size the video is scaled to.
        ConstraintSet set = new ConstraintSet();
        set.clone(Constnt_VideoImgMn);

        if (Application.isSquare) {
            set.setDimensionRatio(RL_VideoRootMn.getId(), "1:1");  // for square ratio
        } else {
            set.setDimensionRatio(RL_VideoRootMn.getId(), "16:9");  //for rectancale scale
        }

        set.applyTo(Constnt_VideoImgMn);

        Intent intent = getIntent();
        editData = (IntentData) intent.getSerializableExtra("mIntentData");

        // Starts the ffmpeg scaling and returns at once; the player is built later in the success
        // callback, or right away when no scaling is needed.
        scaleVideoForScreen(editData.getVideoPath());

        frameFiles = AppUtil.listFrameAssets(VideoEdit_Activity.this);
        stickerPaths = AppUtil.listStickerAssets(VideoEdit_Activity.this);
        StorageUtil.initStickerView(stickerView, this);

        // Needs frameFiles and stickerPaths, so it stays after the two asset listings above.
        setupRecyclers();
    }

    @OnClick(R.id.Img_VideoBack) public void Clk_Img_VideoBack(){  onBackPressed(); }
    /**
     * The overlay loop and player are paused and the sticker view locked before export snapshots
     * the layout.
     */
    @OnClick(R.id.CrdRedyVideo) public void Clk_CrdRedyVideo(){

        handler.removeCallbacks(frameRunnable);
        stickerView.setLocked(true);
        if(player != null)
            player.setPlayWhenReady(false);

        exportVideo();

    }

    /**
     * Each menu tap highlights its item and shows its panel, then calls the interstitial helper
     * with this activity as the target and a blank IntentData.
     */
    @OnClick(R.id.LLV_effect_Clk) public void Clk_LLV_effect_Clk() { selectMenuItem(LLV_effect_item, Img_LLV_effect, TV_LLV_effect);

        AppUtil.showInterstitialAd(this, VideoEdit_Activity.class, false, new IntentData(), false);
    }

    /**
     * selectMenuItem never shows a panel for this item, so the LLV_effect_item passed here stays
     * hidden; editData, tagged with caller type 2, goes on to the text editor.
     */
    @OnClick(R.id.LLV_AddText_Clk) public void Clk_LLV_AddText_Clk() { selectMenuItem(LLV_effect_item, Img_LLV_AddText, TV_LLV_AddText);
        editData.setCallerType(2);
        AppUtil.showInterstitialAd(this, TextEdit_Activity.class, true, editData,false);
    }

    @OnClick(R.id.LLV_Stickers_Clk) public void Clk_LLV_Stickers_Clk() { selectMenuItem(LLV_Sticker_item, Img_LLV_Stickers, TV_LLV_Stickers);

        AppUtil.showInterstitialAd(this, VideoEdit_Activity.class, false, new IntentData(), false);
    }

    @OnClick(R.id.LLV_Frame_Clk) public void Clk_LLV_Frame_Clk() { selectMenuItem(LLV_frame_item, Img_LLV_Frame, TV_LLV_Frame);

        AppUtil.showInterstitialAd(this, VideoEdit_Activity.class, false, new IntentData(), false);
    }

    @OnClick(R.id.ImgV_moreEffect) public void Clk_ImgV_moreEffect(){
        AppUtil.showInterstitialAd(this, DownloadEffect_Activity.class, true, new IntentData(), false);
    }

    /**
     * Pausing removes the pending frame and shows the play icon; resuming calls showFrame from the
     * current frameIndex, so the overlay continues where it stopped instead of restarting.
     */
    @OnClick(R.id.RVV_PlayPause) public void Clk_RVS_PlayPause(){

        if(playing){
            handler.removeCallbacks(frameRunnable);
            ImgV_PlayPause.setVisibility(View.VISIBLE);
            playing =  false;
            if(player != null)
                player.setPlayWhenReady(false);

        }else{
            showFrame(imagePaths);
            ImgV_PlayPause.setVisibility(View.GONE);
            if(player != null)
                player.setPlayWhenReady(true);

            playing = true;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Lists the theme folders newest first, custom themes before default ones. It fills the effect
     * strip, selects the theme at selectedIndex, and re-selects on each tap.
     */
    public void loadEffectThemes(){

        // Create base directory
        if (!StorageUtil.appDir.exists()) {
            StorageUtil.appDir.mkdirs();
        }

        // Create frames directory
        if (!StorageUtil.themesDir.exists()) {
            StorageUtil.themesDir.mkdirs();
        }

        // Checked after mkdirs, so a folder that could not be created ends the method before
        // listing.
        if (!(StorageUtil.themesDir.exists())) {
            AppUtil.logWarning("ImageTheme", "log 5");
            return;
        }

        File[] themeFiles = StorageUtil.themesDir.listFiles();
        // With no entries the method returns before an adapter is built, so no theme is selected
        // and the overlay loop is not started.
        if (themeFiles.length <= 0) {
            AppUtil.logWarning("ImageTheme", "log 4");
            return;
        }

        final ArrayList<String> packs = new ArrayList<>(Arrays.asList(StorageUtil.defaultThemeNames));
        // Sorting before the split keeps newest-first order inside both the default and the custom
        // groups.
        Arrays.sort(themeFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        ArrayList<String> defaultPaths = new ArrayList<>();
        ArrayList<String> customPaths = new ArrayList<>();

        for (File file : themeFiles) {

            // Directories and other non-zip entries are shown; a name found in defaultThemeNames
            // counts as a default theme.
            if (!file.getAbsolutePath().endsWith(".zip")) {

                if (packs.contains(file.getName())) {
                    defaultPaths.add(file.getAbsolutePath());
                } else {
                    customPaths.add(file.getAbsolutePath());

                }
            } else if (file.getAbsolutePath().endsWith(".zip")) {

                // Any .zip entry is deleted rather than listed, so only unpacked theme folders
                // reach the adapter.
                File zipPath = new File(Uri.fromFile(new File(file.getAbsolutePath())).getPath());

                if (zipPath.exists()) {
                    if (zipPath.delete()) {
                        Log.e("SortingTheme", "**************11");
                    }
                }

            }


        }
        // Custom themes go first. For example, custom folders X (newest) and Y plus a default
        // theme D give [X, Y, D], and selectedIndex 0 picks X.
        final ArrayList<String> allPaths = new ArrayList<>();
        allPaths.addAll(customPaths);
        allPaths.addAll(defaultPaths);

        effectAdapter = new OverlayAdapter(allPaths, this);
        RVV_effect.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        RVV_effect.setItemAnimator(new DefaultItemAnimator());
        RVV_effect.setAdapter(effectAdapter);

        // With the flag set the first theme is chosen and the flag is cleared; otherwise the
        // previous selectedIndex is reused, and if it no longer fits the list the exception is
        // only printed.
        if(Application.reloadThemes){
            try {
                selectedIndex = 0;
                selectTheme(allPaths);
                Application.reloadThemes = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                selectTheme( allPaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        effectAdapter.setListener(new OverlayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    selectedIndex = position;
                    selectTheme(allPaths);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs after onCreate and after every return to this screen, so the theme list is rebuilt and
     * the overlay restarted each time; the player is rebuilt only if onPause released it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadEffectThemes();
        if(player == null){
            initPlayer(videoPath);
            ImgV_PlayPause.setVisibility(View.GONE);
            playing = true;
        }

    }

    /**
     * Stops the frame chain and releases the player; setting it to null is what makes onResume
     * build a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(frameRunnable);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Loads the image list of the theme at selectedIndex and restarts the overlay from its first
     * image. For example, a theme path ending in /Snow gives themeName "Snow" and imageFolder
     * ".../Snow/Snow" followed by Application.frameFolderSuffix.
     */
    private void selectTheme(ArrayList<String> allPaths) {
        playing = true;

        if(player != null)
            player.setPlayWhenReady(false);

        scaleFrameImage(ImgV_frame);
        String themePath = allPaths.get(selectedIndex);
        themeName = themePath.substring( themePath.lastIndexOf('/')+1, themePath.length() );
        imageFolder = allPaths.get(selectedIndex) +"/" + themeName + Application.frameFolderSuffix;

        imagePaths.clear();
        imagePaths = new ArrayList<>();
        File imageDir = new File(imageFolder);
        // If that folder is missing, listFiles returns null and this loop throws; the callers
        // catch it and only print it.
        for (File image : imageDir.listFiles()) {
            imagePaths.add(image.getAbsolutePath());
        }

        Collections.sort(imagePaths);
        // Reset so the new theme starts at its first image, not at the old theme's position.
        frameIndex = 0;
        // On the main thread: ExoPlayer 2.14 refuses calls from other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFrame(imagePaths);
                if(player != null)
                    player.setPlayWhenReady(true);
                ImgV_PlayPause.setVisibility(View.GONE);

            }
        });

        if(player != null)
        player.setPlayWhenReady(true);
        ImgV_PlayPause.setVisibility(View.GONE);

    }

    /**
     * Shows the image at frameIndex, advances the index, and posts a runnable that calls this
     * method again after frameDelay. The repeated posting forms an endless loop: with 3 images it
     * shows 0, 1, 2, and then frameIndex 3 exceeds lastIndex 2 and is reset to 0.
     */
    public void showFrame(final ArrayList<String> paths) {

        try {
            lastIndex = paths.size() - 1;
            // With fps = 9 this is 111 ms per frame, the 9 fps at which export reads the same images.
            frameDelay = 1000 / fps; // delay between frames in milliseconds

            // Default options decode the image at full size, once per tick.
            BitmapFactory.Options options = new BitmapFactory.Options();

            final Bitmap bitmap = BitmapFactory.decodeFile(paths.get(frameIndex), options);
            ImgV_ovrlayTran.setImageBitmap(bitmap);

            frameIndex++;
            // Stored in frameRunnable so that pausing, onPause and export can cancel the next
            // tick.
            handler.postDelayed(frameRunnable = new Runnable() {
                @Override
                public void run() {
                    if (frameIndex > lastIndex) {
                        // Reset frameIndex to 0 for infinite loop
                        frameIndex = 0;
                        showFrame(paths);
                    } else {
                        showFrame(paths);
                    }
                }
            }, frameDelay);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rescales whatever bitmap the view already shows to the screen width and height without
     * filtering; the cast expects a BitmapDrawable, and an empty view is only logged.
     */
    public void scaleFrameImage(ImageView frameContainer){
        if (frameContainer.getDrawable() == null) {
            AppUtil.logWarning("frmimg", "=====null====");
        }else {
            AppUtil.logWarning("frmimg", "===notnull===");
            Bitmap originalBitmap = ((BitmapDrawable) frameContainer.getDrawable()).getBitmap();
            Bitmap finalBitmap = Bitmap.createScaledBitmap(originalBitmap,  Application.screenWidth,  Application.screenHeight, false);
            frameContainer.setImageBitmap(finalBitmap);
        }
    }

    //######################################################################!!!!!!!!!!!!  Frame And Stickers !!!!!!!!!!!!!!!!!!!!#################################################################

    private void setupRecyclers() {

        // Frame strip: a tap loads that asset as a bitmap and shows it stretched to the screen, or
        // clears the frame for position 0, then calls the interstitial helper.
        frameAdapter = new FrameAdapter(frameFiles, this);
        RVV_frame.setHasFixedSize(true);
        RVV_frame.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RVV_frame.setAdapter(frameAdapter);
        RVV_frame.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Bitmap mFramebmp = AppUtil.loadAssetBitmap(VideoEdit_Activity.this, frameFiles[position]);

                    if(position == 0){
                        setFrameImage(null);
                    }else{
                        setFrameImage(mFramebmp);
                    }

                    AppUtil.showInterstitialAd(VideoEdit_Activity.this, SingleImage_Activity.class, false, new IntentData(), false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        stickerAdapter = new StickerAdapter(stickerPaths, this);
        RVV_Sticker.setHasFixedSize(true);
        RVV_Sticker.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RVV_Sticker.setAdapter(stickerAdapter);
        // Sticker strip: a tap wraps the asset bitmap in a BitmapDrawable and adds it to the
        // shared sticker view as a new sticker.
        RVV_Sticker.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bitmap bmp = AppUtil.loadAssetBitmap(VideoEdit_Activity.this, stickerPaths[position]);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                stickerView.addSticker(new DrawableSticker(drawable), 1);
            }
        }));
    }

    /**
     * A null bitmap clears the frame image; any other bitmap is scaled to the screen size first.
     */
    private void setFrameImage(Bitmap frameBmp) {
        if(frameBmp == null){
            ImgV_frame.setImageBitmap(null);
        }else{
            showScaledFrame(frameBmp);
        }
    }

    private void showScaledFrame(Bitmap frameBmp) {
        if (frameBmp != null) {
            // Stretches to exactly screen width by screen height, ignoring the bitmap's own aspect
            // ratio, with filtering off.
            Bitmap mScaledFrame = Bitmap.createScaledBitmap(frameBmp, Application.screenWidth, Application.screenHeight, false);
            ImgV_frame.setImageBitmap(mScaledFrame);
        }
    }

    /**
     * Resets all four menu items to the unselected colours and hides the three panels, then
     * highlights the chosen item. The chosen panel is shown only when the icon is not the Add Text
     * one, which has no panel here.
     */
    private void selectMenuItem(LinearLayout layID, AppCompatImageView imgvId, AppCompatTextView txtvId){

        Img_LLV_effect.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLV_effect.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLV_effect_item.setVisibility(View.GONE);

        Img_LLV_AddText.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLV_AddText.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));

        Img_LLV_Stickers.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLV_Stickers.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLV_Sticker_item.setVisibility(View.GONE);

        Img_LLV_Frame.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLV_Frame.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLV_frame_item.setVisibility(View.GONE);

        imgvId.setColorFilter(getResources().getColor(R.color.clr_menu_icnsel));
        txtvId.setTextColor(getResources().getColor(R.color.clr_menu_txtsel));

        if(imgvId != Img_LLV_AddText){
            layID.setVisibility(View.VISIBLE);
        }

    }

    //#############################################################!!!!!!!!!!!!!!  SCALe VIDEO FUNCTION  !!!!!!!!!!!!!!!!#########################################################

    private void scaleVideoForScreen(String videoPath) {

        // The dialog's text view shows the ffmpeg progress as a percentage.
        progressDialog = StorageUtil.showProgressDialog(this);
        final AppCompatTextView tv_progressValue = progressDialog.findViewById(R.id.TV_diloagValue);
        tv_progressValue.setVisibility(View.VISIBLE);

        if (!StorageUtil.appDir.exists()) {
            StorageUtil.appDir.mkdir();
        }

        // The cache folder is emptied on every call, so temp_video.mp4 is always written fresh.
        if (!StorageUtil.cacheDir.exists()) {
            StorageUtil.cacheDir.mkdirs();
        } else {
            StorageUtil.deleteRecursive(StorageUtil.cacheDir);
            StorageUtil.cacheDir.mkdirs();
        }

        final File scaledVideoFile = new File(StorageUtil.cacheDir, "temp_video.mp4");

        MediaMetadataRetriever mMetadataRetriever = new MediaMetadataRetriever();
        mMetadataRetriever.setDataSource(videoPath);
        // Width and height come from the file's metadata as strings and are parsed to int.
        int videoWidth = Integer.valueOf(mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int videoHeight = Integer.valueOf(mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            mMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String aspectRatio;

        if (Application.isSquare) {
            aspectRatio = "1:1";
        } else {
            aspectRatio = "16/9";
        }

        // If the video is already scaled to the screen dimensions, initialize the player directly
        if (videoWidth == Application.screenWidth && videoHeight == Application.screenHeight) {
            this.videoPath = videoPath;
            initPlayer(this.videoPath);
            StorageUtil.dismissProgressDialog(progressDialog);
            return;
        }

        // videoPath points at the cache file from here on, before ffmpeg has written it.
        this.videoPath = scaledVideoFile.getAbsolutePath();
        String[] executeCommand;

        // Portrait input is stretched to the screen size and blurred (sigma 10) as a background. A
        // copy scaled to screen height, keeping its aspect ratio, is centred over it. For example,
        // 720x1280 on a 1080x1080 screen gives an overlay about 608 wide at x=(1080-608)/2=236.
        // "0:a?" keeps audio only if there is any, output is 25 fps, and "-y" overwrites.
        if (videoWidth < videoHeight) { // Portrait
            executeCommand = new String[]{"-y", "-i", videoPath, "-filter_complex", "[0:v]scale=" + Application.screenWidth + ":" + Application.screenHeight + ",setdar=" + aspectRatio + ",gblur=sigma=10[bg];[0:v]scale=-1:" + Application.screenHeight + "[ov];[bg][ov]overlay=(W-w)/2:0[mix]", "-map", "[mix]", "-map", "0:a?", "-r", "25", this.videoPath};
        } else { // Landscape
            // Landscape and square input uses the same blurred background. The sharp copy is
            // scaled to the screen width and centred vertically; for example, 1920x1080 on
            // 1080x1080 gives about 1080x608 at y=236.
            executeCommand = new String[]{"-y", "-i", videoPath, "-filter_complex", "[0:v]scale=" + Application.screenWidth + ":" + Application.screenHeight + ",setdar=" + aspectRatio + ",gblur=sigma=10[bg];[0:v]scale=" + Application.screenWidth + ":-1[ov];[bg][ov]overlay=0:(H-h)/2:0[mix]", "-map", "[mix]", "-map", "0:a?", "-r", "25", this.videoPath};
        }

        long videoDuration = FfmpegUtils.getDuration(videoPath);
        execFfmpeg(executeCommand, videoDuration, new FfmpegCallback() {

            @Override
            public void onSuccess() {

                // Each callback moves its work onto the main thread with runOnUiThread, because it
                // touches views and builds the player.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initPlayer(VideoEdit_Activity.this.videoPath);
                        StorageUtil.dismissProgressDialog(progressDialog);
                    }
                });
                AppUtil.logWarning("ffmpeg", "onSuccess()   ==> ");
            }

            @Override
            public void onFailure() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the dialog is only closed; no player is built here.
                        StorageUtil.dismissProgressDialog(progressDialog);
                        AppUtil.logWarning("ffmpeg", "onFailure()   ==> ");
                    }
                });
            }


            @Override
            public void onProgress(final float progress) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress arrives as a fraction, so 0.42 shows "42 %"; values outside 0
                        // to 100 are only logged.
                        int percentage = (int) (progress * 100);
                        if (percentage >= 0 && percentage <= 100) {
                            tv_progressValue.setText(percentage + " %");
                        } else {
                            Log.w("ffmpeg", "onProgress() ********************" + String.valueOf(percentage) + "********************");
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a looping player for one local file. The single FileDataSource is opened here, closed
     * again once its Uri is read, and the factory hands back that same instance on every call. An
     * open failure is only printed and setup continues.
     */
    private void initPlayer(String videoPath) {

        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory())).setBandwidthMeter(bandwidthMeter).build();

            dataSpec = new DataSpec(Uri.parse(videoPath));
            final FileDataSource fileDataSource = new FileDataSource();
            try {
                fileDataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return fileDataSource;
                }
            };
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(factory,
                    new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(fileDataSource.getUri()));
            // The player opens the source itself, so the handle opened above is closed first.
            fileDataSource.close();

            // Repeats the video without end, while the overlay images loop on their own timer, so
            // the two cycles are not kept in step.
            LoopingMediaSource mediaSource = new LoopingMediaSource(videoSource);

            player.prepare(mediaSource);
            player.setPlayWhenReady(true);

            ExoV_video.setPlayer(player);
            ExoV_video.setVisibility(View.VISIBLE);
            // Fills the view and crops any overflow, instead of letterboxing.
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        } catch (Exception e) {
        e.printStackTrace();
        }

    }


    /**
     * Forwards each of the three callbacks from FFmpegCmd.exec to the given callback unchanged; as
     * a static method it needs no activity instance.
     */
    public static void execFfmpeg(String[] command, long videoDuration, final FfmpegCallback callback) {
        FFmpegCmd.exec(command, videoDuration, new FfmpegCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onProgress(float progress) {
                callback.onProgress(progress);
            }
        });
    }


    //##########################################################!!!!!!!!!!!!!!!!!!!  Export Video  !!!!!!!!!!!!!!!!!!!!#####################################################
    public void exportVideo() {

        // A new dialog replaces the stored one; the merge callbacks below show progress in it and
        // dismiss it.
        progressDialog = StorageUtil.showProgressDialog(this);

        final AppCompatTextView tv_progressValue = progressDialog.findViewById(R.id.TV_diloagValue);
        tv_progressValue.setVisibility(View.VISIBLE);

        // This is an ffmpeg image-sequence pattern, so the frames must be numbered with three
        // digits after the theme name, e.g. Rain_001.png. It relies on imageFolder and themeName
        // set by the last selectTheme.
        String imagePath = imageFolder + File.separator + themeName + "_%03d.png";

        if (!StorageUtil.tempDir.exists()) {
            StorageUtil.tempDir.mkdir();
        }

        if (!StorageUtil.videoDir.exists()) {
            StorageUtil.videoDir.mkdir();
        }

        // The name is the local time down to the second, so two exports in the same second get the
        // same path, and "-y" overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String videoPathOut = new File(StorageUtil.videoDir, "Video_" + timeStamp + ".mp4").getAbsolutePath();
        // Saves the LLV_bitmapSS layout as an image and keeps its path for the third input.
        temp_snap_path  = StorageUtil.saveLayoutSnapshot(LLV_bitmapSS,this);

        long dur = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // The duration metadata is in milliseconds; if reading it fails, dur stays 0.
            dur = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Truncates to whole seconds, so 12,750 ms becomes "-t 12" and a failed read becomes "-t
        // 0".
        long videoLength = dur/1000;
        long videoDuration = FfmpegUtils.getDuration(videoPath);



        // Like the scaling callbacks, each method here posts to the main thread; success opens the
        // share screen with the new file's path.
        FfmpegCallback mergeCallback = new FfmpegCallback() {
            @Override
            public void onProgress(final float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int percentage = (int) (progress * 100);
                        if (percentage >= 0 && percentage <= 100) {
                            tv_progressValue.setText(percentage + " %");
                        } else {
                            Log.w("ffmpeg", "onProgress() ********************" + String.valueOf(percentage) + "********************");
                        }
                    }
                });

            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StorageUtil.dismissProgressDialog(progressDialog);
                    }
                });

            }

            @Override
            public void onSuccess() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StorageUtil.dismissProgressDialog(progressDialog);
                        // Re-creates the app folders after the merge, before the output path goes
                        // to the share screen.
                        StorageUtil.createAppDirectories(VideoEdit_Activity.this);
                        IntentData intentData = new IntentData();
                        intentData.setOpenedFromHome(true);
                        intentData.setVideoPath(videoPathOut);
                        AppUtil.showInterstitialAd(VideoEdit_Activity.this, ShareVideo_Activity.class, true, intentData,true);
                    }
                });
                AppUtil.logWarning("ffmpeg", "onSuccess()   ==> ");

            }
        };

        // Input 0 is the video, input 1 the theme images read at 9 fps and looped by "-loop 1",
        // and input 2 the snapshot. Each is scaled to the screen size with square pixels, then the
        // images are overlaid on the video and the snapshot on top, all at 0:0. The looped
        // sequence never ends on its own, so "-t" cuts the result to the video's length in H.264
        // with yuv420p.
        String combineVideos = "-y" +
                " -i " + videoPath +
                " -r 9 -loop 1" + " -i " + imagePath +
                " -i " + temp_snap_path +
                " -filter_complex" +
                " [0]scale=" + Application.screenWidth + ":" + Application.screenHeight + ",setsar=1[0_scalled];" +
                "[1]scale=" + Application.screenWidth + ":" + Application.screenHeight + ",setsar=1[1_scalled];" +
                "[2]scale=" + Application.screenWidth + ":" + Application.screenHeight + ",setsar=1[2_scalled];" +
                "[0_scalled][1_scalled]overlay=0:0[a1];[a1][2_scalled]overlay=0:0" +
                " -c:v libx264 -t " + videoLength + " -pix_fmt yuv420p " + videoPathOut;

        // Runs the whole command as one string, with the input's duration passed alongside it; the
        // outcome arrives through mergeCallback.
        FfmpegEditor.execCmd(combineVideos, videoDuration, mergeCallback);

    }


}  //MAIN CLASS ENDS
