/*
 * Edits one image taken from Application.selectedBitmaps: it shows the image, offers crop, GPU
 * filters, brightness, contrast and saturation sliders, stickers and a jump to text editing, then
 * saves a capture of the edit area back to the same slot. The tab buttons go through
 * setSelectedTab, which shows at most one tool panel. Filters and sliders each render a new bitmap
 * into Img_filteredit from a base image and leave that base unchanged. A crop round-trips through
 * a temporary media store entry, and onActivityResult replaces both the slot and the base.
 * ButterKnife.bind in onCreate must run before any bound field is used.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratadex.photoeffectanimationvideomaker.ImageCrop.CropImage;
import com.dratadex.photoeffectanimationvideomaker.ImageCrop.CropImageView;
import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.StickerView.DrawableSticker;
import com.dratadex.photoeffectanimationvideomaker.StickerView.StickerView;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.RecyclerTapListener;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.adapter.FilterAdapter;
import com.dratadex.photoeffectanimationvideomaker.adapter.StickerAdapter;
import com.dratadex.photoeffectanimationvideomaker.model.FilterItem;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;
import com.crashlytics.android.Crashlytics;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import io.fabric.sdk.android.Fabric;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ImageEditing_Activity extends AppCompatActivity implements FilterAdapter.OnFilterSelectedListener {
    @BindView(R.id.Constnt_ImgMn)
    ConstraintLayout Constnt_ImgMn;
    @BindView(R.id.Img_filteredit)
    AppCompatImageView Img_filteredit;
    @BindView(R.id.LL_Adjustment)
    LinearLayout LL_Adjustment;
    @BindView(R.id.LL_EditAdjustment)
    LinearLayout LL_EditAdjustment;
    @BindView(R.id.LL_EditCrop)
    LinearLayout LL_EditCrop;
    @BindView(R.id.LL_EditFilter)
    LinearLayout LL_EditFilter;
    @BindView(R.id.LL_EditSticker)
    LinearLayout LL_EditSticker;
    @BindView(R.id.LL_EditText)
    LinearLayout LL_EditText;
    @BindView(R.id.LL_mainEdit)
    LinearLayout LL_mainEdit;
    @BindView(R.id.RL_RootMn)
    RelativeLayout RL_RootMn;
    @BindView(R.id.RVEdit_filters)
    RecyclerView RVEdit_filters;
    @BindView(R.id.RVEdit_strickers)
    RecyclerView RVEdit_strickers;
    @BindView(R.id.SB_Brightness)
    AppCompatSeekBar SB_Brightness;
    @BindView(R.id.SB_Contrast)
    AppCompatSeekBar SB_Contrast;
    @BindView(R.id.SB_Saturation)
    AppCompatSeekBar SB_Saturation;
    /**
     * Static, so it holds the sticker view of the most recently created screen. It is assigned by
     * findViewById rather than ButterKnife.
     */
    public static StickerView stickerView;
    private int position;
    /**
     * Chooses the path clk_editdn takes after saving.
     */
    private boolean isSingleMode;
    /**
     * Base image for the sliders and the filter previews. Slider and filter results never replace
     * it; only a successful crop in onActivityResult does.
     */
    private Bitmap sourceBitmap;
    // The media store entry made for the crop screen, removed again when the crop returns.
    private Uri cropSourceUri;
    private String[] stickerNames;
    private StickerAdapter stickerAdapter;

    /**
     * Each call starts from the bitmap in the slot, so filters do not stack. The result lives only
     * in Img_filteredit, and a later slider move redraws from the unfiltered sourceBitmap.
     */
    @Override
    public void onFilterSelected(GPUImageFilter filter) {
        Bitmap bmp = Application.selectedBitmaps.get(position);
        GPUImage mGPUImage = new GPUImage(this);
        mGPUImage.setFilter(filter);

        mGPUImage.setImage(bmp);
        Img_filteredit.setImageBitmap(mGPUImage.getBitmapWithFilterApplied());
    }

    /**
     * Reads the position and mode from the intent, sizes the edit area, shows the base image,
     * fills the sticker and filter lists, and wires the three sliders to applyColorFilter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.imagedit_activity);
        ButterKnife.bind(this);

        // The extra "mIntentData" must hold an IntentData. position indexes Application.selectedBitmaps
        // and is the slot that crop and save write back to.
        position = ((IntentData) getIntent().getSerializableExtra("mIntentData")).getPosition();
        // The extra is read a second time here, so it must hold an IntentData.
        isSingleMode = ((IntentData) getIntent().getSerializableExtra("mIntentData")).isSingleImage();
        sourceBitmap = Application.selectedBitmaps.get(position);

        // Locks RL_RootMn to a 1:1 or 16:9 aspect ratio inside Constnt_ImgMn. The ConstraintSet is
        // cloned first so that the other constraints are kept.
        if (Application.isSquare) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(Constnt_ImgMn);
            constraintSet.setDimensionRatio(RL_RootMn.getId(), "1:1");
            constraintSet.applyTo(Constnt_ImgMn);
        } else {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(Constnt_ImgMn);
            constraintSet.setDimensionRatio(RL_RootMn.getId(), "16:9");
            constraintSet.applyTo(Constnt_ImgMn);
        }

        stickerView = (StickerView) findViewById(R.id.SV_Edit);
        Img_filteredit.setImageBitmap(sourceBitmap);
        // onCreate already runs on the UI thread, so this block runs straight away.
        // setupFilterList then posts its slow work for later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StorageUtil.initStickerView(stickerView, ImageEditing_Activity.this);
                setupStickerList();
                setupFilterList();
            }
        });

        // Every slider renders from sourceBitmap, so the adjustments replace one another instead
        // of combining. Moving brightness after contrast shows brightness alone.
        SB_Brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Effect 4 is brightness: progress 128 gives a scale of 1 and leaves the image
                // unchanged.
                Bitmap result = applyColorFilter(sourceBitmap, progress, 4);
                Img_filteredit.setImageBitmap(result);
                Img_filteredit.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        SB_Contrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Effect 3 is contrast: progress 0 gives scale 1 and offset 0, which leaves the
                // image unchanged.
                Bitmap result = applyColorFilter(sourceBitmap, progress, 3);
                Img_filteredit.setImageBitmap(result);
                Img_filteredit.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        SB_Saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Effect 2 is saturation: progress 0 gives grayscale and progress 128 gives the
                // original colors.
                Bitmap result = applyColorFilter(sourceBitmap, progress, 2);
                Img_filteredit.setImageBitmap(result);
                Img_filteredit.invalidate();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Hides all three panels and deactivates all five tab buttons, then activates the tapped one.
     * Only the sticker, adjustment and filter tabs have a panel, so crop and text leave every
     * panel hidden.
     */
    private void setSelectedTab(View view) {

        RVEdit_strickers.setVisibility(View.GONE);
        RVEdit_filters.setVisibility(View.GONE);
        LL_Adjustment.setVisibility(View.GONE);

        // Each tab view must be a direct child of LL_mainEdit. Otherwise indexOfChild gives -1,
        // getChildAt returns null, and setActivated is called on null.
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditCrop)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditFilter)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditText)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditSticker)).setActivated(false);
        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(LL_EditAdjustment)).setActivated(false);


        LL_mainEdit.getChildAt(LL_mainEdit.indexOfChild(view)).setActivated(true);

        if (view == findViewById(R.id.LL_EditSticker)) {
            RVEdit_strickers.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.LL_EditAdjustment)) {
            LL_Adjustment.setVisibility(View.VISIBLE);
        } else if (view == findViewById(R.id.LL_EditFilter)) {
            RVEdit_filters.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.LL_EditAdjustment)
    public void clk_LL_EditAdjustment() {

        setSelectedTab(LL_EditAdjustment);
    }

    @OnClick(R.id.LL_EditSticker)
    public void clk_LL_EditSticker() {

        setSelectedTab(LL_EditSticker);
    }

    /**
     * Marks the text tab and opens TextEdit_Activity through the interstitial ad helper. The
     * caller type value is passed on unchanged.
     */
    @OnClick(R.id.LL_EditText)
    public void clk_LL_EditText() {
        setSelectedTab(LL_EditText);

        IntentData intentData = new IntentData();
        intentData.setCallerType(3);
        AppUtil.showInterstitialAd(this, TextEdit_Activity.class, true, intentData, false);
    }

    @OnClick(R.id.LL_EditFilter)
    public void clk_LL_EditFilter() {
        setSelectedTab(LL_EditFilter);
    }

    @OnClick(R.id.Img_filteredit)
    public void clk_Img_filteredit() {
        // A tap on the image itself clears the sticker selection.
        stickerView.deselect(true);
    }

    /**
     * Insertion into the media store gives the crop screen a Uri it can read, named after the
     * slot. The entry is kept in cropSourceUri so that onActivityResult can delete it.
     */
    @OnClick(R.id.LL_EditCrop)
    public void clk_LL_EditCrop() {
        setSelectedTab(LL_EditCrop);
        Bitmap bmp = Application.selectedBitmaps.get(position);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        cropSourceUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "temp_" + String.valueOf(position), null));
        CropImage.activity(cropSourceUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * Borders are hidden first so that they do not appear in the captured bitmap. The capture is
     * what the user sees in RL_RootMn, including any filter or slider result.
     */
    @OnClick(R.id.Img_editdn)
    public void clk_editdn() {

        stickerView.hideBorders(true);

        Bitmap bitmap = AppUtil.viewToBitmap(RL_RootMn, 0, 0);

        if (isSingleMode) {

            // In single mode the capture is written to the slot and the flow continues to
            // SingleImage_Activity.
            AppUtil.saveTempImage(bitmap, position, true);
            Application.selectedBitmaps.set(position, bitmap);
            AppUtil.showInterstitialAd(this, SingleImage_Activity.class, true, new IntentData(), true);

        } else {

            AppUtil.saveTempImage(bitmap, position, true);
            Application.selectedBitmaps.set(position, bitmap);
            // In multi mode the static fields tell ImageDrage_Activity which slot changed, and
            // then this screen closes.
            ImageDrage_Activity.editedPosition = position;
            ImageDrage_Activity.isImageEdited = true;
            finish();
        }
    }

    @OnClick(R.id.Img_PicEditback)
    public void clk_PicEditback() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (cropSourceUri != null) {
                getContentResolver().delete(cropSourceUri, null, null);
            }
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                Uri resultUri = result.getUri();
                AppUtil.logDebug("SaveTempImages", "CropUri==> " + resultUri);
                Bitmap croppedBitmap = AppUtil.loadFittedBitmap(resultUri.toString(), false);

                // The cropped image is saved under the same slot and becomes the new sourceBitmap,
                // so later slider moves start from it. The filter thumbnails built in
                // setupFilterList are not rebuilt.
                AppUtil.saveTempImage(croppedBitmap, position, true);
                Application.selectedBitmaps.set(position, croppedBitmap);

                sourceBitmap = Application.selectedBitmaps.get(position);
                Img_filteredit.setImageBitmap(sourceBitmap);


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

                Exception error = result.getError();
                // The message is shown inside try so that a failure to show the toast only prints
                // a stack trace.
                try {
                    Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs later through Handler.post, after onCreate returns. It builds one FilterItem per filter
     * from StorageUtil, each with a preview of sourceBitmap as it was at that moment. The adapter
     * is attached only after all previews are built, on the main thread.
     */
    private void setupFilterList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RVEdit_filters.setLayoutManager(layoutManager);
        RVEdit_filters.setHasFixedSize(true);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<FilterItem> filterItemList = new ArrayList<>();
                for (GPUImageFilter filter : StorageUtil.getFilterList()) {
                    FilterItem item = new FilterItem();
                    GPUImage gpuImage = new GPUImage(Application.getInstance());
                    gpuImage.setFilter(filter);
                    item.bitmap = gpuImage.getBitmapWithFilterApplied(sourceBitmap);
                    item.filter = filter;
                    filterItemList.add(item);
                }
                FilterAdapter filterAdapter = new FilterAdapter(filterItemList, ImageEditing_Activity.this);
                RVEdit_filters.setAdapter(filterAdapter);
                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Taps are caught by RecyclerTapListener rather than by the adapter. pos indexes stickerNames,
     * so the adapter must list those names in the same order.
     */
    private void setupStickerList() {
        stickerNames = AppUtil.listStickerAssets(this);

        stickerAdapter = new StickerAdapter(stickerNames, this);

        RVEdit_strickers.setHasFixedSize(true);
        RVEdit_strickers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RVEdit_strickers.setAdapter(stickerAdapter);

        RVEdit_strickers.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {


                Bitmap bt = AppUtil.loadAssetBitmap(ImageEditing_Activity.this, stickerNames[pos]);
                BitmapDrawable bd = new BitmapDrawable(getResources(), bt);
                stickerView.addSticker(new DrawableSticker(bd), 1);

            }
        }));
    }

    // effect: 1 rotates hue, 2 sets saturation, 3 scales contrast, 4 scales brightness
    private Bitmap applyColorFilter(Bitmap src, int level, int effect) {

        ColorMatrix cMatrix;
        float[] matrixValues;
        AppUtil.logWarning("SetColorFilter", "SetColorFilter............... Ending " + src + "\t" + effect + "\t" + level);
        // Only branches 1, 3 and 4 fill this array. For any effect other than 1 to 4, this empty array
        // reaches ColorMatrixColorFilter, which needs at least 20 values.
        matrixValues = new float[0];
        float value = ((float) level) / 128.0f;
        cMatrix = null;
        float scale;
        ColorMatrix colorMatrix;
        float scale2;
        if (effect == 3) {

            // Scales each channel around mid-gray. For level 64: value is 0.5, scale is 1.5, and
            // translate is (-0.75 + 0.5) * 255 = -63.75, so 127.5 stays at 127.5.
            scale = 1.0f + value;
            float translate = ((-0.5f) * scale + 0.5f) * 255.0f;

            matrixValues = new float[]{scale, 0.0f, 0.0f, 0.0f, translate, 0.0f, scale, 0.0f, 0.0f, translate, 0.0f, 0.0f, scale, 0.0f, translate, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
            colorMatrix = new ColorMatrix();
            colorMatrix.set(matrixValues);
            cMatrix = colorMatrix;
        } else if (effect == 1) {

            // The angle in radians is level / 128. At level 0, cos is 1 and sin is 0, so the
            // diagonal entries become 1 and the rest become 0, which leaves the image unchanged.
            double angle = value;
            scale2 = (float) Math.cos(angle);
            scale = (float) Math.sin(angle);
            matrixValues = new float[]{((-0.213f * scale) + (0.787f * scale2)) + 0.213f, (0.715f - (0.715f * scale2)) - (0.715f * scale), (0.072f - (0.072f * scale2)) + (0.928f * scale), 0.0f, 0.0f, (0.213f - (0.213f * scale2)) + (0.143f * scale), ((0.140f * scale) + (0.28500003f * scale2)) + 0.715f, (0.072f - (0.072f * scale2)) + (-0.283f * scale), 0.0f, 0.0f, (0.213f - (0.213f * scale2)) + (-0.787f * scale), (0.715f - (0.715f * scale2)) + (0.715f * scale), ((scale * 0.072f) + (scale2 * 0.928f)) + 0.072f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};

        } else if (effect == 4) {

            // Each color channel is multiplied by value, so level 128 leaves the image as it is.
            matrixValues = new float[]{value, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, value, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, value, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        } else {

            if (effect == 2) {

                // Only this branch uses cMatrix. Every other branch passes the raw array at the
                // draw step.
                cMatrix = new ColorMatrix();
                cMatrix.setSaturation(value);

            }
        }
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(result);
        Paint paint = new Paint();
        // The draw step has to match the branch that was chosen: effect 2 carries its matrix in
        // cMatrix, and the other effects carry it in matrixValues.
        if (effect == 2) {

            paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));

            c.drawBitmap(sourceBitmap, new Matrix(), paint);
        } else {
            AppUtil.logWarning("SetColorFilter", "fArr Length :" + matrixValues.length);

            paint.setColorFilter(new ColorMatrixColorFilter(matrixValues));

            c.drawBitmap(sourceBitmap, new Matrix(), paint);
        }
        System.gc();
        AppUtil.logWarning("SetColorFilter", "SetColorFilter............... Ending " + effect + "\t" + level);
        return result;
    }
}
