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

/**
 * Binds the activity's annotated fields and click methods to the views of its layout. unbind
 * reverses every binding.
 */
public class ImageEditing_Activity_ViewBinding implements Unbinder {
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
     * Every lookup is required: a missing id or a wrong view type fails here, and the quoted
     * description names the field or method in that error. Each field is assigned before its click
     * listener is installed, so a click never sees it unset.
     */
    public ImageEditing_Activity_ViewBinding(ImageEditing_Activity target2, View source) {
        // target is kept only so unbind can reach the activity again.
        target = target2;
        target2.LL_mainEdit = Utils.findRequiredViewAsType(source, R.id.LL_mainEdit, "field 'LL_mainEdit'", LinearLayout.class);
        View findRequiredView = Utils.findRequiredView(source, R.id.LL_EditCrop, "field 'LL_EditCrop' and method 'clk_LL_EditCrop'");
        target2.LL_EditCrop = Utils.castView(findRequiredView, R.id.LL_EditCrop, "field 'LL_EditCrop'", LinearLayout.class);
        cropButtonView = findRequiredView;
        // DebouncingOnClickListener drops further clicks until the current one is released on the
        // next main-loop pass. A double tap therefore runs the method once, which for example
        // keeps two crop screens from opening.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.clk_LL_EditCrop();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(source, R.id.LL_EditFilter, "field 'LL_EditFilter' and method 'clk_LL_EditFilter'");
        target2.LL_EditFilter = Utils.castView(findRequiredView2, R.id.LL_EditFilter, "field 'LL_EditFilter'", LinearLayout.class);
        filterButtonView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.clk_LL_EditFilter();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(source, R.id.LL_EditText, "field 'LL_EditText' and method 'clk_LL_EditText'");
        target2.LL_EditText = Utils.castView(findRequiredView3, R.id.LL_EditText, "field 'LL_EditText'", LinearLayout.class);
        textButtonView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.clk_LL_EditText();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(source, R.id.LL_EditSticker, "field 'LL_EditSticker' and method 'clk_LL_EditSticker'");
        target2.LL_EditSticker = Utils.castView(findRequiredView4, R.id.LL_EditSticker, "field 'LL_EditSticker'", LinearLayout.class);
        stickerButtonView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.clk_LL_EditSticker();
            }
        });
        View findRequiredView5 = Utils.findRequiredView(source, R.id.LL_EditAdjustment, "field 'LL_EditAdjustment' and method 'clk_LL_EditAdjustment'");
        target2.LL_EditAdjustment = Utils.castView(findRequiredView5, R.id.LL_EditAdjustment, "field 'LL_EditAdjustment'", LinearLayout.class);
        adjustmentButtonView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.clk_LL_EditAdjustment();
            }
        });
        View findRequiredView6 = Utils.findRequiredView(source, R.id.Img_filteredit, "field 'Img_filteredit' and method 'clk_Img_filteredit'");
        target2.Img_filteredit = Utils.castView(findRequiredView6, R.id.Img_filteredit, "field 'Img_filteredit'", AppCompatImageView.class);
        imageView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.clk_Img_filteredit();
            }
        });
        target2.LL_Adjustment = Utils.findRequiredViewAsType(source, R.id.LL_Adjustment, "field 'LL_Adjustment'", LinearLayout.class);
        target2.SB_Brightness = Utils.findRequiredViewAsType(source, R.id.SB_Brightness, "field 'SB_Brightness'", AppCompatSeekBar.class);
        target2.SB_Contrast = Utils.findRequiredViewAsType(source, R.id.SB_Contrast, "field 'SB_Contrast'", AppCompatSeekBar.class);
        target2.SB_Saturation = Utils.findRequiredViewAsType(source, R.id.SB_Saturation, "field 'SB_Saturation'", AppCompatSeekBar.class);
        target2.RVEdit_filters = Utils.findRequiredViewAsType(source, R.id.RVEdit_filters, "field 'RVEdit_filters'", RecyclerView.class);
        target2.RVEdit_strickers = Utils.findRequiredViewAsType(source, R.id.RVEdit_strickers, "field 'RVEdit_strickers'", RecyclerView.class);
        target2.RL_RootMn = Utils.findRequiredViewAsType(source, R.id.RL_RootMn, "field 'RL_RootMn'", RelativeLayout.class);
        target2.Constnt_ImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_ImgMn, "field 'Constnt_ImgMn'", ConstraintLayout.class);
        // The back and save buttons are bound for clicks only and have no field on the activity.
        View findRequiredView7 = Utils.findRequiredView(source, R.id.Img_PicEditback, "method 'clk_PicEditback'");
        backButtonView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.clk_PicEditback();
            }
        });
        View findRequiredView8 = Utils.findRequiredView(source, R.id.Img_editdn, "method 'clk_editdn'");
        saveButtonView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.clk_editdn();
            }
        });
    }

    /**
     * target is cleared first, so a second call returns at once instead of touching views that are
     * already null.
     */
    @Override
    public void unbind() {
        ImageEditing_Activity target2 = target;
        if (target2 == null) {
            return;
        }
        target = null;
        // Nulling these fields drops the activity's references to the views.
        target2.LL_mainEdit = null;
        target2.LL_EditCrop = null;
        target2.LL_EditFilter = null;
        target2.LL_EditText = null;
        target2.LL_EditSticker = null;
        target2.LL_EditAdjustment = null;
        target2.Img_filteredit = null;
        target2.LL_Adjustment = null;
        target2.SB_Brightness = null;
        target2.SB_Contrast = null;
        target2.SB_Saturation = null;
        target2.RVEdit_filters = null;
        target2.RVEdit_strickers = null;
        target2.RL_RootMn = null;
        target2.Constnt_ImgMn = null;

        // Each listener captures the activity, so removing it breaks the reference from the view
        // back to the activity.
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
