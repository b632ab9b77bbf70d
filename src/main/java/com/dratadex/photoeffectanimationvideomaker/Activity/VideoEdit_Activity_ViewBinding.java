/*
 * Connects the video editing activity to its layout. The constructor fills twenty-one view fields,
 * such as containers, the player view, tab icons and labels, and recycler lists, and attaches nine
 * debouncing click listeners that forward to activity methods. Two different views, the play/pause
 * image and `RVV_PlayPause`, both call `Clk_RVS_PlayPause`. `unbind` nulls all the fields, removes
 * all nine listeners and throws if the binding was already cleared.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoEdit_Activity_ViewBinding implements Unbinder {
    /**
     * Non-null until `unbind`; its null value is what marks the binding as already cleared.
     */
    private com.dratadex.photoeffectanimationvideomaker.Activity.VideoEdit_Activity target;

    /**
     * These nine fields hold every view given a listener, so `unbind` can detach each one. Each of
     * the two play/pause views has its own field.
     */
    private View imgVPlayPauseView;

    private View imgVideoBackView;

    private View crdRedyVideoView;

    private View llvEffectClkView;

    private View llvAddTextClkView;

    private View llvStickersClkView;

    private View llvFrameClkView;

    private View imgVMoreEffectView;

    private View rvvPlayPauseView;

    public VideoEdit_Activity_ViewBinding(final com.dratadex.photoeffectanimationvideomaker.Activity.VideoEdit_Activity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is absent or the view's class
        // differs, so the layout must match every type here.
        target.Constnt_VideoImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_VideoImgMn, "field 'Constnt_VideoImgMn'", ConstraintLayout.class);
        target.RL_VideoRootMn = Utils.findRequiredViewAsType(source, R.id.RL_VideoRootMn, "field 'RL_VideoRootMn'", RelativeLayout.class);
        // The layout must hold a PlayerView under this id, or the cast fails.
        target.ExoV_video = Utils.findRequiredViewAsType(source, R.id.ExoV_video, "field 'ExoV_video'", PlayerView.class);
        target.ImgV_ovrlayTran = Utils.findRequiredViewAsType(source, R.id.ImgV_ovrlayTran, "field 'ImgV_ovrlayTran'", androidx.appcompat.widget.AppCompatImageView.class);
        // The play/pause image is both a field and a click target, so it is found once and then
        // cast. The field and the listener then refer to the same view.
        view = Utils.findRequiredView(source, R.id.ImgV_PlayPause, "field 'ImgV_PlayPause' and method 'Clk_RVS_PlayPause'");
        target.ImgV_PlayPause = Utils.castView(view, R.id.ImgV_PlayPause, "field 'ImgV_PlayPause'", androidx.appcompat.widget.AppCompatImageView.class);
        imgVPlayPauseView = view;
        // Forwards to `Clk_RVS_PlayPause`, the same handler wired to `RVV_PlayPause` below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_RVS_PlayPause();
            }
        });
        // Plain field bindings with no listeners, up to the three recycler lists.
        target.LLV_bitmapSS = Utils.findRequiredViewAsType(source, R.id.LLV_bitmapSS, "field 'LLV_bitmapSS'", FrameLayout.class);
        target.ImgV_frame = Utils.findRequiredViewAsType(source, R.id.ImgV_frame, "field 'ImgV_frame'", androidx.appcompat.widget.AppCompatImageView.class);
        target.LLV_effect_item = Utils.findRequiredViewAsType(source, R.id.LLV_effect_item, "field 'LLV_effect_item'", LinearLayout.class);
        target.Img_LLV_effect = Utils.findRequiredViewAsType(source, R.id.Img_LLV_effect, "field 'Img_LLV_effect'", androidx.appcompat.widget.AppCompatImageView.class);
        target.TV_LLV_effect = Utils.findRequiredViewAsType(source, R.id.TV_LLV_effect, "field 'TV_LLV_effect'", AppCompatTextView.class);
        target.Img_LLV_AddText = Utils.findRequiredViewAsType(source, R.id.Img_LLV_AddText, "field 'Img_LLV_AddText'", AppCompatImageView.class);
        target.TV_LLV_AddText = Utils.findRequiredViewAsType(source, R.id.TV_LLV_AddText, "field 'TV_LLV_AddText'", AppCompatTextView.class);
        target.LLV_Sticker_item = Utils.findRequiredViewAsType(source, R.id.LLV_Sticker_item, "field 'LLV_Sticker_item'", LinearLayout.class);
        target.Img_LLV_Stickers = Utils.findRequiredViewAsType(source, R.id.Img_LLV_Stickers, "field 'Img_LLV_Stickers'", AppCompatImageView.class);
        target.TV_LLV_Stickers = Utils.findRequiredViewAsType(source, R.id.TV_LLV_Stickers, "field 'TV_LLV_Stickers'", AppCompatTextView.class);
        target.LLV_frame_item = Utils.findRequiredViewAsType(source, R.id.LLV_frame_item, "field 'LLV_frame_item'", LinearLayout.class);
        target.Img_LLV_Frame = Utils.findRequiredViewAsType(source, R.id.Img_LLV_Frame, "field 'Img_LLV_Frame'", AppCompatImageView.class);
        target.TV_LLV_Frame = Utils.findRequiredViewAsType(source, R.id.TV_LLV_Frame, "field 'TV_LLV_Frame'", AppCompatTextView.class);
        target.RVV_effect = Utils.findRequiredViewAsType(source, R.id.RVV_effect, "field 'RVV_effect'", RecyclerView.class);
        target.RVV_frame = Utils.findRequiredViewAsType(source, R.id.RVV_frame, "field 'RVV_frame'", RecyclerView.class);
        target.RVV_Sticker = Utils.findRequiredViewAsType(source, R.id.RVV_Sticker, "field 'RVV_Sticker'", RecyclerView.class);
        // From here on the views are click-only: no activity field is set, and each view is kept
        // in a private field purely for `unbind`.
        view = Utils.findRequiredView(source, R.id.Img_VideoBack, "method 'Clk_Img_VideoBack'");
        imgVideoBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_Img_VideoBack();
            }
        });
        // Tapping `CrdRedyVideo` runs `Clk_CrdRedyVideo`.
        view = Utils.findRequiredView(source, R.id.CrdRedyVideo, "method 'Clk_CrdRedyVideo'");
        crdRedyVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_CrdRedyVideo();
            }
        });
        // The four tab containers each forward to their own handler: effect, add text, stickers
        // and frame.
        view = Utils.findRequiredView(source, R.id.LLV_effect_Clk, "method 'Clk_LLV_effect_Clk'");
        llvEffectClkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_LLV_effect_Clk();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLV_AddText_Clk, "method 'Clk_LLV_AddText_Clk'");
        llvAddTextClkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_LLV_AddText_Clk();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLV_Stickers_Clk, "method 'Clk_LLV_Stickers_Clk'");
        llvStickersClkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_LLV_Stickers_Clk();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLV_Frame_Clk, "method 'Clk_LLV_Frame_Clk'");
        llvFrameClkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_LLV_Frame_Clk();
            }
        });
        // The more-effects image forwards to `Clk_ImgV_moreEffect`.
        view = Utils.findRequiredView(source, R.id.ImgV_moreEffect, "method 'Clk_ImgV_moreEffect'");
        imgVMoreEffectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_ImgV_moreEffect();
            }
        });
        // A second way to toggle playback: it shares `Clk_RVS_PlayPause` with `ImgV_PlayPause`, so
        // changes to that handler affect both views.
        view = Utils.findRequiredView(source, R.id.RVV_PlayPause, "method 'Clk_RVS_PlayPause'");
        rvvPlayPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_RVS_PlayPause();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so a repeated call throws at the check
        // instead of running again.
        com.dratadex.photoeffectanimationvideomaker.Activity.VideoEdit_Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field stops the activity from keeping references to the views after
        // unbind.
        target.Constnt_VideoImgMn = null;
        target.RL_VideoRootMn = null;
        target.ExoV_video = null;
        target.ImgV_ovrlayTran = null;
        target.ImgV_PlayPause = null;
        target.LLV_bitmapSS = null;
        target.ImgV_frame = null;
        target.LLV_effect_item = null;
        target.Img_LLV_effect = null;
        target.TV_LLV_effect = null;
        target.Img_LLV_AddText = null;
        target.TV_LLV_AddText = null;
        target.LLV_Sticker_item = null;
        target.Img_LLV_Stickers = null;
        target.TV_LLV_Stickers = null;
        target.LLV_frame_item = null;
        target.Img_LLV_Frame = null;
        target.TV_LLV_Frame = null;
        target.RVV_effect = null;
        target.RVV_frame = null;
        target.RVV_Sticker = null;

        // Each listener captures the activity, so all nine are removed, including both play/pause
        // views. The fields are non-null whenever the constructor finished.
        imgVPlayPauseView.setOnClickListener(null);
        imgVPlayPauseView = null;
        imgVideoBackView.setOnClickListener(null);
        imgVideoBackView = null;
        crdRedyVideoView.setOnClickListener(null);
        crdRedyVideoView = null;
        llvEffectClkView.setOnClickListener(null);
        llvEffectClkView = null;
        llvAddTextClkView.setOnClickListener(null);
        llvAddTextClkView = null;
        llvStickersClkView.setOnClickListener(null);
        llvStickersClkView = null;
        llvFrameClkView.setOnClickListener(null);
        llvFrameClkView = null;
        imgVMoreEffectView.setOnClickListener(null);
        imgVMoreEffectView = null;
        rvvPlayPauseView.setOnClickListener(null);
        rvvPlayPauseView = null;
    }
}
