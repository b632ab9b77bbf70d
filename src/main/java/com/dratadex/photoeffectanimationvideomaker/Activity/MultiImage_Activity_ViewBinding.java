/*
 * Connects a MultiImage_Activity to the views of its inflated layout. The constructor looks up
 * each id under the given root view, writes the typed views into the activity's fields, and wires
 * click listeners that forward taps to the activity's no-argument handler methods. Every view that
 * gets a listener is also kept in a private field of this binder, so unbind can later detach
 * exactly those listeners. The binder must be built once the layout is in place, and unbind may be
 * called only once.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and call unbind when its
 * views go away. The class keeps no state beyond the activity reference and the thirteen views
 * that carry listeners.
 */
public class MultiImage_Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value here is what marks the
   * binding as already released.
   */
  private MultiImage_Activity target;

  /**
   * Each private View field holds one view that was given a click listener, so unbind can remove
   * it. Views that only fill an activity field are not kept here.
   */
  private View viewImgMPlayPause;

  private View viewLLMProssess;

  private View viewImgMultiBack;

  private View viewCrdRedyMulti;

  private View viewLLMEffectClk;

  private View viewLLMAdd3DClk;

  private View viewLLMAddMusicClk;

  private View viewLLMFrameClk;

  private View viewLLMMoreClk;

  private View viewImgMMoreEffect;

  private View viewLLMMoreSubText;

  private View viewLLMMoreSubStickers;

  private View viewRVMPlayPause;

  /**
   * Runs every lookup against source, the layout root, in a fixed order. A missing id, or a view
   * of another class, makes the ButterKnife lookup throw with the field or method text passed
   * alongside it. So the layout must contain all of these ids before the binder is built, and any
   * fields assigned before the failure stay set.
   */
  public MultiImage_Activity_ViewBinding(final MultiImage_Activity target, View source) {
    this.target = target;

    // Reused scratch slot: each listener block assigns it first, then the activity field (through
    // a checked cast) and the matching private field both take that same view.
    View view;
    // Plain field bindings: each call looks up the id and casts it to the declared widget class in
    // one step, with no listener attached.
    target.LLM_effect_item = Utils.findRequiredViewAsType(source, R.id.LLM_effect_item, "field 'LLM_effect_item'", LinearLayout.class);
    target.Img_LLM_effect = Utils.findRequiredViewAsType(source, R.id.Img_LLM_effect, "field 'Img_LLM_effect'", AppCompatImageView.class);
    target.TV_LLM_effect = Utils.findRequiredViewAsType(source, R.id.TV_LLM_effect, "field 'TV_LLM_effect'", AppCompatTextView.class);
    target.RVM_effect = Utils.findRequiredViewAsType(source, R.id.RVM_effect, "field 'RVM_effect'", RecyclerView.class);
    target.LLM_Transition_item = Utils.findRequiredViewAsType(source, R.id.LLM_Transition_item, "field 'LLM_Transition_item'", LinearLayout.class);
    target.Img_LLM_Add3D = Utils.findRequiredViewAsType(source, R.id.Img_LLM_Add3D, "field 'Img_LLM_Add3D'", AppCompatImageView.class);
    target.TV_LLM_Add3D = Utils.findRequiredViewAsType(source, R.id.TV_LLM_Add3D, "field 'TV_LLM_Add3D'", AppCompatTextView.class);
    target.RVM_Transition = Utils.findRequiredViewAsType(source, R.id.RVM_Transition, "field 'RVM_Transition'", RecyclerView.class);
    target.Img_LLM_AddMusic = Utils.findRequiredViewAsType(source, R.id.Img_LLM_AddMusic, "field 'Img_LLM_AddMusic'", AppCompatImageView.class);
    target.TV_LLM_AddMusic = Utils.findRequiredViewAsType(source, R.id.TV_LLM_AddMusic, "field 'TV_LLM_AddMusic'", AppCompatTextView.class);
    target.LLM_frame_item = Utils.findRequiredViewAsType(source, R.id.LLM_frame_item, "field 'LLM_frame_item'", LinearLayout.class);
    target.Img_LLM_Frame = Utils.findRequiredViewAsType(source, R.id.Img_LLM_Frame, "field 'Img_LLM_Frame'", AppCompatImageView.class);
    target.TV_LLM_Frame = Utils.findRequiredViewAsType(source, R.id.TV_LLM_Frame, "field 'TV_LLM_Frame'", AppCompatTextView.class);
    target.RVM_frame = Utils.findRequiredViewAsType(source, R.id.RVM_frame, "field 'RVM_frame'", RecyclerView.class);
    target.LLM_more_item = Utils.findRequiredViewAsType(source, R.id.LLM_more_item, "field 'LLM_more_item'", LinearLayout.class);
    target.Img_LLM_More = Utils.findRequiredViewAsType(source, R.id.Img_LLM_More, "field 'Img_LLM_More'", AppCompatImageView.class);
    target.TV_LLM_More = Utils.findRequiredViewAsType(source, R.id.TV_LLM_More, "field 'TV_LLM_More'", AppCompatTextView.class);
    target.RVM_Sticker = Utils.findRequiredViewAsType(source, R.id.RVM_Sticker, "field 'RVM_Sticker'", RecyclerView.class);
    target.Img_LLM_MoreSub_Text = Utils.findRequiredViewAsType(source, R.id.Img_LLM_MoreSub_Text, "field 'Img_LLM_MoreSub_Text'", AppCompatImageView.class);
    target.TV_LLM_MoreSub_Text = Utils.findRequiredViewAsType(source, R.id.TV_LLM_MoreSub_Text, "field 'TV_LLM_MoreSub_Text'", AppCompatTextView.class);
    target.Img_LLM_MoreSub_Stickers = Utils.findRequiredViewAsType(source, R.id.Img_LLM_MoreSub_Stickers, "field 'Img_LLM_MoreSub_Stickers'", AppCompatImageView.class);
    target.TV_LLM_MoreSub_Stickers = Utils.findRequiredViewAsType(source, R.id.TV_LLM_MoreSub_Stickers, "field 'TV_LLM_MoreSub_Stickers'", AppCompatTextView.class);
    target.Constnt_MultiImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_MultiImgMn, "field 'Constnt_MultiImgMn'", ConstraintLayout.class);
    target.RL_MultiRootMn = Utils.findRequiredViewAsType(source, R.id.RL_MultiRootMn, "field 'RL_MultiRootMn'", RelativeLayout.class);
    target.LLM_bitmapSS = Utils.findRequiredViewAsType(source, R.id.LLM_bitmapSS, "field 'LLM_bitmapSS'", FrameLayout.class);
    target.ImgM_usrpic = Utils.findRequiredViewAsType(source, R.id.ImgM_usrpic, "field 'ImgM_usrpic'", AppCompatImageView.class);
    target.ImgM_frame = Utils.findRequiredViewAsType(source, R.id.ImgM_frame, "field 'ImgM_frame'", AppCompatImageView.class);
    // The play/pause image is both a field and a click target. It is found untyped first, then
    // cast into the activity field, while the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ImgM_PlayPause, "field 'ImgM_PlayPause' and method 'Clk_RVM_PlayPause'");
    target.ImgM_PlayPause = Utils.castView(view, R.id.ImgM_PlayPause, "field 'ImgM_PlayPause'", AppCompatImageView.class);
    viewImgMPlayPause = view;
    // The debouncing base class filters rapid repeat taps. The clicked view passed to doClick is
    // ignored, and the activity method gets no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_RVM_PlayPause();
      }
    });
    target.ImgM_ovrlayTran = Utils.findRequiredViewAsType(source, R.id.ImgM_ovrlayTran, "field 'ImgM_ovrlayTran'", AppCompatImageView.class);
    // LLM_Prossess follows the same field-plus-listener pattern, sending taps to Clk_LLM_Prossess.
    view = Utils.findRequiredView(source, R.id.LLM_Prossess, "field 'LLM_Prossess' and method 'Clk_LLM_Prossess'");
    target.LLM_Prossess = Utils.castView(view, R.id.LLM_Prossess, "field 'LLM_Prossess'", LinearLayout.class);
    viewLLMProssess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_LLM_Prossess();
      }
    });
    target.TVM_CurrenTime = Utils.findRequiredViewAsType(source, R.id.TVM_CurrenTime, "field 'TVM_CurrenTime'", AppCompatTextView.class);
    target.TVM_EndTime = Utils.findRequiredViewAsType(source, R.id.TVM_EndTime, "field 'TVM_EndTime'", AppCompatTextView.class);
    target.SBM_Play = Utils.findRequiredViewAsType(source, R.id.SBM_Play, "field 'SBM_Play'", AppCompatSeekBar.class);
    // Views bound only for clicks, like this one, get no activity field, so the description string
    // names just the method.
    view = Utils.findRequiredView(source, R.id.Img_MultiBack, "method 'Clk_Img_MultiBack'");
    viewImgMultiBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_Img_MultiBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.CrdRedyMulti, "method 'Clk_CrdRedyMulti'");
    viewCrdRedyMulti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_CrdRedyMulti();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_effect_Clk, "method 'Clk_LLM_effect_Clk'");
    viewLLMEffectClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_LLM_effect_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_Add3D_Clk, "method 'Clk_LLM_Add3D_Clk'");
    viewLLMAdd3DClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_LLM_Add3D_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_AddMusic_Clk, "method 'Clk_LLM_AddMusic_Clk'");
    viewLLMAddMusicClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_LLM_AddMusic_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_Frame_Clk, "method 'Clk_LLM_Frame_Clk'");
    viewLLMFrameClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_LLM_Frame_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_More_Clk, "method 'Clk_LLM_More_Clk'");
    viewLLMMoreClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_LLM_More_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgM_moreEffect, "method 'Clk_ImgM_moreEffect'");
    viewImgMMoreEffect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_ImgM_moreEffect();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_MoreSub_Text, "method 'Clk_LLM_MoreSub_Text'");
    viewLLMMoreSubText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_LLM_MoreSub_Text();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLM_MoreSub_Stickers, "method 'Clk_LLM_MoreSub_Stickers'");
    viewLLMMoreSubStickers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_LLM_MoreSub_Stickers();
      }
    });
    // This second view routes to the same Clk_RVM_PlayPause handler as ImgM_PlayPause, so a tap on
    // either one runs the same activity method.
    view = Utils.findRequiredView(source, R.id.RVM_PlayPause, "method 'Clk_RVM_PlayPause'");
    viewRVMPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_RVM_PlayPause();
      }
    });
  }

  /**
   * The target reference is copied locally and cleared before anything else. A second call
   * therefore finds it null and throws IllegalStateException instead of touching the views again.
   */
  @Override
  public void unbind() {
    MultiImage_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity fields listed here, so the activity drops these widget references.
    // Activity code that reads them after unbind sees null.
    target.LLM_effect_item = null;
    target.Img_LLM_effect = null;
    target.TV_LLM_effect = null;
    target.RVM_effect = null;
    target.LLM_Transition_item = null;
    target.Img_LLM_Add3D = null;
    target.TV_LLM_Add3D = null;
    target.RVM_Transition = null;
    target.Img_LLM_AddMusic = null;
    target.TV_LLM_AddMusic = null;
    target.LLM_frame_item = null;
    target.Img_LLM_Frame = null;
    target.TV_LLM_Frame = null;
    target.RVM_frame = null;
    target.LLM_more_item = null;
    target.Img_LLM_More = null;
    target.TV_LLM_More = null;
    target.RVM_Sticker = null;
    target.Img_LLM_MoreSub_Text = null;
    target.TV_LLM_MoreSub_Text = null;
    target.Img_LLM_MoreSub_Stickers = null;
    target.TV_LLM_MoreSub_Stickers = null;
    target.Constnt_MultiImgMn = null;
    target.RL_MultiRootMn = null;
    target.LLM_bitmapSS = null;
    target.ImgM_usrpic = null;
    target.ImgM_frame = null;
    target.ImgM_ovrlayTran = null;
    target.TVM_CurrenTime = null;
    target.TVM_EndTime = null;
    target.SBM_Play = null;

    // Each listener view loses its click handler before its reference is dropped, so a late tap
    // can no longer call into the activity. The views are dereferenced directly; they are non-null
    // here because the constructor assigned all thirteen.
    viewImgMPlayPause.setOnClickListener(null);
    viewImgMPlayPause = null;
    viewLLMProssess.setOnClickListener(null);
    viewLLMProssess = null;
    viewImgMultiBack.setOnClickListener(null);
    viewImgMultiBack = null;
    viewCrdRedyMulti.setOnClickListener(null);
    viewCrdRedyMulti = null;
    viewLLMEffectClk.setOnClickListener(null);
    viewLLMEffectClk = null;
    viewLLMAdd3DClk.setOnClickListener(null);
    viewLLMAdd3DClk = null;
    viewLLMAddMusicClk.setOnClickListener(null);
    viewLLMAddMusicClk = null;
    viewLLMFrameClk.setOnClickListener(null);
    viewLLMFrameClk = null;
    viewLLMMoreClk.setOnClickListener(null);
    viewLLMMoreClk = null;
    viewImgMMoreEffect.setOnClickListener(null);
    viewImgMMoreEffect = null;
    viewLLMMoreSubText.setOnClickListener(null);
    viewLLMMoreSubText = null;
    viewLLMMoreSubStickers.setOnClickListener(null);
    viewLLMMoreSubStickers = null;
    viewRVMPlayPause.setOnClickListener(null);
    viewRVMPlayPause = null;
  }
}
