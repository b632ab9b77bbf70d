/*
 * Binds ShareVideo_Activity to its layout. The player view goes into the activity's ShrExoPlay
 * field, and five image views get debounced click listeners that call the back and share handlers.
 * Those five views are kept in private fields so unbind can detach their listeners.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class ShareVideo_Activity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value makes any repeat call throw.
   */
  private ShareVideo_Activity target;

  private View viewImgShareBack;

  private View viewImgShrWS;

  private View viewImgShrFb;

  private View viewImgShrInsta;

  private View viewImgShrMore;

  /**
   * ShrExoPlay is required and must be a PlayerView, otherwise construction throws. The click-only
   * views get no activity field.
   */
  public ShareVideo_Activity_ViewBinding(final ShareVideo_Activity target, View source) {
    this.target = target;

    View view;
    target.ShrExoPlay = Utils.findRequiredViewAsType(source, R.id.ShrExoPlay, "field 'ShrExoPlay'", PlayerView.class);
    view = Utils.findRequiredView(source, R.id.Img_shareBack, "method 'Clk_Img_shareBack'");
    viewImgShareBack = view;
    // The clicked view argument is ignored; the debouncing base class filters rapid repeat taps
    // before this runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_Img_shareBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgShr_WS, "method 'Clk_ImgShr_WS'");
    viewImgShrWS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_ImgShr_WS();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgShr_fb, "method 'Clk_ImgShr_fb'");
    viewImgShrFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_ImgShr_fb();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgShr_insta, "method 'Clk_ImgShr_insta'");
    viewImgShrInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_ImgShr_insta();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgShr_more, "method 'Clk_ImgShr_more'");
    viewImgShrMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_ImgShr_more();
      }
    });
  }

  /**
   * Copies the target locally, clears it, nulls ShrExoPlay, then removes all five listeners so no
   * tap reaches the activity after unbinding. A second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ShareVideo_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ShrExoPlay = null;

    viewImgShareBack.setOnClickListener(null);
    viewImgShareBack = null;
    viewImgShrWS.setOnClickListener(null);
    viewImgShrWS = null;
    viewImgShrFb.setOnClickListener(null);
    viewImgShrFb = null;
    viewImgShrInsta.setOnClickListener(null);
    viewImgShrInsta = null;
    viewImgShrMore.setOnClickListener(null);
    viewImgShrMore = null;
  }
}
