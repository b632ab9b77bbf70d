/*
 * Connects a SingleImage_Activity to the views under a given root view. The constructor looks up
 * each required view by id, casts it where the activity keeps it in a field, and gives eleven
 * views debounced click listeners that call the activity's Clk_ methods. Each clickable view is
 * also kept in this object's own fields, because unbind needs those references to remove the
 * listeners. unbind undoes everything once: it drops the target, sets every bound activity field
 * to null and detaches every listener. The activity fields hold views only between construction
 * and unbind.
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

public class SingleImage_Activity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to tell that it has already
     * run.
     */
    private SingleImage_Activity target;

    /**
     * Each of these eleven fields is used only by unbind, to remove the listener that the
     * constructor attached to that view.
     */
    private View viewPlayPause;
    private View viewSingleBack;
    private View viewReadySingle;
    private View viewRvsPlayPause;
    private View viewEffectClick;
    private View viewAddMusicClick;
    private View viewFrameClick;
    private View viewMoreClick;
    private View viewMoreEffect;
    private View viewMoreSubText;
    private View viewMoreSubStickers;

    /**
     * source is the root view that is searched for every id. Each lookup is "required":
     * ButterKnife throws if an id is missing or the view has the wrong type, and the quoted text
     * names the field or method in that error. A layout that lacks any of these ids therefore
     * fails here instead of leaving a null field.
     */
    public SingleImage_Activity_ViewBinding(final SingleImage_Activity target, View source) {
        this.target = target;

        View view;
        target.ImgS_usrpic = Utils.findRequiredViewAsType(source, R.id.ImgS_usrpic, "field 'ImgS_usrpic'", AppCompatImageView.class);
        target.Constnt_singleImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_singleImgMn, "field 'Constnt_singleImgMn'", ConstraintLayout.class);
        target.RL_singleRootMn = Utils.findRequiredViewAsType(source, R.id.RL_singleRootMn, "field 'RL_singleRootMn'", RelativeLayout.class);
        target.LLS_bitmapSS = Utils.findRequiredViewAsType(source, R.id.LLS_bitmapSS, "field 'LLS_bitmapSS'", FrameLayout.class);
        target.ImgS_frame = Utils.findRequiredViewAsType(source, R.id.ImgS_frame, "field 'ImgS_frame'", AppCompatImageView.class);
        target.ImgS_ovrlayTran = Utils.findRequiredViewAsType(source, R.id.ImgS_ovrlayTran, "field 'ImgS_ovrlayTran'", AppCompatImageView.class);
        target.Img_LLS_effect = Utils.findRequiredViewAsType(source, R.id.Img_LLS_effect, "field 'Img_LLS_effect'", AppCompatImageView.class);
        target.TV_LLS_effect = Utils.findRequiredViewAsType(source, R.id.TV_LLS_effect, "field 'TV_LLS_effect'", AppCompatTextView.class);
        target.Img_LLS_AddMusic = Utils.findRequiredViewAsType(source, R.id.Img_LLS_AddMusic, "field 'Img_LLS_AddMusic'", AppCompatImageView.class);
        target.TV_LLS_AddMusic = Utils.findRequiredViewAsType(source, R.id.TV_LLS_AddMusic, "field 'TV_LLS_AddMusic'", AppCompatTextView.class);
        target.Img_LLS_Frame = Utils.findRequiredViewAsType(source, R.id.Img_LLS_Frame, "field 'Img_LLS_Frame'", AppCompatImageView.class);
        target.TV_LLS_Frame = Utils.findRequiredViewAsType(source, R.id.TV_LLS_Frame, "field 'TV_LLS_Frame'", AppCompatTextView.class);
        target.Img_LLS_More = Utils.findRequiredViewAsType(source, R.id.Img_LLS_More, "field 'Img_LLS_More'", AppCompatImageView.class);
        target.TV_LLS_More = Utils.findRequiredViewAsType(source, R.id.TV_LLS_More, "field 'TV_LLS_More'", AppCompatTextView.class);
        // ImgS_PlayPause is both a field and a click target, so it is found once without a cast,
        // then cast for the field, and the same reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ImgS_PlayPause, "field 'ImgS_PlayPause' and method 'Clk_RVS_PlayPause'");
        target.ImgS_PlayPause = Utils.castView(view, R.id.ImgS_PlayPause, "field 'ImgS_PlayPause'", AppCompatImageView.class);
        viewPlayPause = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its re-enable
        // callback runs on the main thread, so a rapid double tap calls the target method only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Clk_RVS_PlayPause();
            }
        });
        target.LLS_effect_item = Utils.findRequiredViewAsType(source, R.id.LLS_effect_item, "field 'LLS_effect_item'", LinearLayout.class);
        target.LLS_frame_item = Utils.findRequiredViewAsType(source, R.id.LLS_frame_item, "field 'LLS_frame_item'", LinearLayout.class);
        target.LLS_more_item = Utils.findRequiredViewAsType(source, R.id.LLS_more_item, "field 'LLS_more_item'", LinearLayout.class);
        target.RVS_effect = Utils.findRequiredViewAsType(source, R.id.RVS_effect, "field 'RVS_effect'", RecyclerView.class);
        target.RVS_frame = Utils.findRequiredViewAsType(source, R.id.RVS_frame, "field 'RVS_frame'", RecyclerView.class);
        target.RVS_Sticker = Utils.findRequiredViewAsType(source, R.id.RVS_Sticker, "field 'RVS_Sticker'", RecyclerView.class);
        target.Img_LLS_MoreSub_Text = Utils.findRequiredViewAsType(source, R.id.Img_LLS_MoreSub_Text, "field 'Img_LLS_MoreSub_Text'", AppCompatImageView.class);
        target.TV_LLS_MoreSub_Text = Utils.findRequiredViewAsType(source, R.id.TV_LLS_MoreSub_Text, "field 'TV_LLS_MoreSub_Text'", AppCompatTextView.class);
        target.Img_LLS_MoreSub_Stickers = Utils.findRequiredViewAsType(source, R.id.Img_LLS_MoreSub_Stickers, "field 'Img_LLS_MoreSub_Stickers'", AppCompatImageView.class);
        target.TV_LLS_MoreSub_Stickers = Utils.findRequiredViewAsType(source, R.id.TV_LLS_MoreSub_Stickers, "field 'TV_LLS_MoreSub_Stickers'", AppCompatTextView.class);
        // From here on, views are bound only for their clicks. No activity field is set for them,
        // so the binding's own field is the only reference kept.
        viewSingleBack = Utils.findRequiredView(source, R.id.Img_SingleBack, "method 'Clk_SingleBack'");
        this.viewSingleBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Clk_SingleBack();
            }
        });
        viewReadySingle = Utils.findRequiredView(source, R.id.CrdRedySingle, "method 'Clk_RedySingle'");
        this.viewReadySingle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Clk_RedySingle();
            }
        });
        // This second view calls the same Clk_RVS_PlayPause method as ImgS_PlayPause, so a tap on
        // either view runs the same handler.
        this.viewRvsPlayPause = Utils.findRequiredView(source, R.id.RVS_PlayPause, "method 'Clk_RVS_PlayPause'");
        this.viewRvsPlayPause.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Clk_RVS_PlayPause();
            }
        });
        this.viewEffectClick = Utils.findRequiredView(source, R.id.LLS_effect_Clk, "method 'Clk_LLS_effect_Clk'");
        this.viewEffectClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Clk_LLS_effect_Clk();
            }
        });
        this.viewAddMusicClick = Utils.findRequiredView(source, R.id.LLS_AddMusic_Clk, "method 'Clk_LLS_AddMusic_Clk'");
        this.viewAddMusicClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Clk_LLS_AddMusic_Clk();
            }
        });
        this.viewFrameClick = Utils.findRequiredView(source, R.id.LLS_Frame_Clk, "method 'Clk_LLS_Frame_Clk'");
        this.viewFrameClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Clk_LLS_Frame_Clk();
            }
        });
        this.viewMoreClick = Utils.findRequiredView(source, R.id.LLS_More_Clk, "method 'Clk_LLS_More_Clk'");
        this.viewMoreClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Clk_LLS_More_Clk();
            }
        });
        this.viewMoreEffect = Utils.findRequiredView(source, R.id.ImgS_moreEffect, "method 'Clk_ImgS_moreEffect'");
        this.viewMoreEffect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Clk_ImgS_moreEffect();
            }
        });
        this.viewMoreSubText = Utils.findRequiredView(source, R.id.LLS_MoreSub_Text, "method 'Clk_LLS_MoreSub_Text'");
        this.viewMoreSubText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Clk_LLS_MoreSub_Text();
            }
        });
        this.viewMoreSubStickers = Utils.findRequiredView(source, R.id.LLS_MoreSub_Stickers, "method 'Clk_LLS_MoreSub_Stickers'");
        this.viewMoreSubStickers.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Clk_LLS_MoreSub_Stickers();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before any other work, so the
        // guard below trips on any later call.
        SingleImage_Activity target = this.target;
        // unbind works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that reads these fields gets null, so the activity must
        // not touch its bound views once unbind has run.
        target.ImgS_usrpic = null;
        target.Constnt_singleImgMn = null;
        target.RL_singleRootMn = null;
        target.LLS_bitmapSS = null;
        target.ImgS_frame = null;
        target.ImgS_ovrlayTran = null;
        target.Img_LLS_effect = null;
        target.TV_LLS_effect = null;
        target.Img_LLS_AddMusic = null;
        target.TV_LLS_AddMusic = null;
        target.Img_LLS_Frame = null;
        target.TV_LLS_Frame = null;
        target.Img_LLS_More = null;
        target.TV_LLS_More = null;
        target.ImgS_PlayPause = null;
        target.LLS_effect_item = null;
        target.LLS_frame_item = null;
        target.LLS_more_item = null;
        target.RVS_effect = null;
        target.RVS_frame = null;
        target.RVS_Sticker = null;
        target.Img_LLS_MoreSub_Text = null;
        target.TV_LLS_MoreSub_Text = null;
        target.Img_LLS_MoreSub_Stickers = null;
        target.TV_LLS_MoreSub_Stickers = null;

        // Listeners are cleared so the views stop referencing the activity.
        viewPlayPause.setOnClickListener(null);
        // The view reference is dropped right after its listener is removed, so the binding no
        // longer holds any of these views.
        viewPlayPause = null;
        viewSingleBack.setOnClickListener(null);
        viewSingleBack = null;
        viewReadySingle.setOnClickListener(null);
        viewReadySingle = null;
        viewRvsPlayPause.setOnClickListener(null);
        viewRvsPlayPause = null;
        viewEffectClick.setOnClickListener(null);
        viewEffectClick = null;
        viewAddMusicClick.setOnClickListener(null);
        viewAddMusicClick = null;
        viewFrameClick.setOnClickListener(null);
        viewFrameClick = null;
        viewMoreClick.setOnClickListener(null);
        viewMoreClick = null;
        viewMoreEffect.setOnClickListener(null);
        viewMoreEffect = null;
        viewMoreSubText.setOnClickListener(null);
        viewMoreSubText = null;
        viewMoreSubStickers.setOnClickListener(null);
        viewMoreSubStickers = null;
    }
}
