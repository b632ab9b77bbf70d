/*
 * Connects ImageEditing_Activity to its layout. The constructor finds each required view by id and
 * stores it in the activity's fields. Clickable views get a DebouncingOnClickListener that
 * forwards to the matching clk_ method. The binding keeps its own reference to each clickable view
 * so that unbind can remove the listeners. unbind then nulls the activity's fields and its own
 * references.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;

public class ImageEditing_Activity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a second unbind call returns early.
     */
    private ImageEditing_Activity target;
    private View adjustmentButtonView;
    private View backButtonView;
    private View cropButtonView;
    private View filterButtonView;
    private View imageView;
    private View saveButtonView;
    private View stickerButtonView;
    private View textButtonView;

    /**
     * Each lookup fails at once if the id is missing from source, and the quoted description names
     * the field or method in the error. The crop, filter, text, sticker and adjustment buttons,
     * plus the image, fill a field and also get a click handler.
     */
    public ImageEditing_Activity_ViewBinding(ImageEditing_Activity target, View source) {
        this.target = target;
        target.LL_mainEdit = Utils.findRequiredViewAsType(source, R.id.LL_mainEdit, "field 'LL_mainEdit'", LinearLayout.class);
        View cropButton = Utils.findRequiredView(source, R.id.LL_EditCrop, "field 'LL_EditCrop' and method 'clk_LL_EditCrop'");
        target.LL_EditCrop = Utils.castView(cropButton, R.id.LL_EditCrop, "field 'LL_EditCrop'", LinearLayout.class);
        cropButtonView = cropButton;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled. This stops a double tap from, for example, starting the crop screen
        // twice.
        cropButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_LL_EditCrop();
            }
        });
        View filterButton = Utils.findRequiredView(source, R.id.LL_EditFilter, "field 'LL_EditFilter' and method 'clk_LL_EditFilter'");
        target.LL_EditFilter = Utils.castView(filterButton, R.id.LL_EditFilter, "field 'LL_EditFilter'", LinearLayout.class);
        filterButtonView = filterButton;
        filterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_LL_EditFilter();
            }
        });
        View textButton = Utils.findRequiredView(source, R.id.LL_EditText, "field 'LL_EditText' and method 'clk_LL_EditText'");
        target.LL_EditText = Utils.castView(textButton, R.id.LL_EditText, "field 'LL_EditText'", LinearLayout.class);
        textButtonView = textButton;
        textButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_LL_EditText();
            }
        });
        View stickerButton = Utils.findRequiredView(source, R.id.LL_EditSticker, "field 'LL_EditSticker' and method 'clk_LL_EditSticker'");
        target.LL_EditSticker = Utils.castView(stickerButton, R.id.LL_EditSticker, "field 'LL_EditSticker'", LinearLayout.class);
        stickerButtonView = stickerButton;
        stickerButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_LL_EditSticker();
            }
        });
        View adjustmentButton = Utils.findRequiredView(source, R.id.LL_EditAdjustment, "field 'LL_EditAdjustment' and method 'clk_LL_EditAdjustment'");
        target.LL_EditAdjustment = Utils.castView(adjustmentButton, R.id.LL_EditAdjustment, "field 'LL_EditAdjustment'", LinearLayout.class);
        adjustmentButtonView = adjustmentButton;
        adjustmentButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_LL_EditAdjustment();
            }
        });
        View editImage = Utils.findRequiredView(source, R.id.Img_filteredit, "field 'Img_filteredit' and method 'clk_Img_filteredit'");
        target.Img_filteredit = Utils.castView(editImage, R.id.Img_filteredit, "field 'Img_filteredit'", AppCompatImageView.class);
        imageView = editImage;
        editImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_Img_filteredit();
            }
        });
        target.LL_Adjustment = Utils.findRequiredViewAsType(source, R.id.LL_Adjustment, "field 'LL_Adjustment'", LinearLayout.class);
        target.SB_Brightness = Utils.findRequiredViewAsType(source, R.id.SB_Brightness, "field 'SB_Brightness'", AppCompatSeekBar.class);
        target.SB_Contrast = Utils.findRequiredViewAsType(source, R.id.SB_Contrast, "field 'SB_Contrast'", AppCompatSeekBar.class);
        target.SB_Saturation = Utils.findRequiredViewAsType(source, R.id.SB_Saturation, "field 'SB_Saturation'", AppCompatSeekBar.class);
        target.RVEdit_filters = Utils.findRequiredViewAsType(source, R.id.RVEdit_filters, "field 'RVEdit_filters'", RecyclerView.class);
        target.RVEdit_strickers = Utils.findRequiredViewAsType(source, R.id.RVEdit_strickers, "field 'RVEdit_strickers'", RecyclerView.class);
        target.RL_RootMn = Utils.findRequiredViewAsType(source, R.id.RL_RootMn, "field 'RL_RootMn'", RelativeLayout.class);
        target.Constnt_ImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_ImgMn, "field 'Constnt_ImgMn'", ConstraintLayout.class);
        // The back and save buttons only get a click handler. The activity has no field for them,
        // so only this binding holds them.
        View backButton = Utils.findRequiredView(source, R.id.Img_PicEditback, "method 'clk_PicEditback'");
        backButtonView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_PicEditback();
            }
        });
        View saveButton = Utils.findRequiredView(source, R.id.Img_editdn, "method 'clk_editdn'");
        saveButtonView = saveButton;
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_editdn();
            }
        });
    }

    @Override
    public void unbind() {
        ImageEditing_Activity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.LL_mainEdit = null;
        target.LL_EditCrop = null;
        target.LL_EditFilter = null;
        target.LL_EditText = null;
        target.LL_EditSticker = null;
        target.LL_EditAdjustment = null;
        target.Img_filteredit = null;
        target.LL_Adjustment = null;
        target.SB_Brightness = null;
        target.SB_Contrast = null;
        target.SB_Saturation = null;
        target.RVEdit_filters = null;
        target.RVEdit_strickers = null;
        target.RL_RootMn = null;
        target.Constnt_ImgMn = null;

        // The listeners are removed before the references are dropped, so the views stop calling
        // into the activity. This order relies on the constructor having set every one of these
        // references.
        cropButtonView.setOnClickListener(null);
        cropButtonView = null;
        filterButtonView.setOnClickListener(null);
        filterButtonView = null;
        textButtonView.setOnClickListener(null);
        textButtonView = null;
        stickerButtonView.setOnClickListener(null);
        stickerButtonView = null;
        adjustmentButtonView.setOnClickListener(null);
        adjustmentButtonView = null;
        imageView.setOnClickListener(null);
        imageView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
