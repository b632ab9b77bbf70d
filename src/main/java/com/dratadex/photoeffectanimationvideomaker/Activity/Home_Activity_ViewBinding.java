/*
 * Connects Home_Activity's four clickable views to its click methods for ButterKnife. The
 * constructor looks up each view by id and wraps the target's method in a
 * DebouncingOnClickListener. It keeps each view so unbind can later clear its listener. The target
 * field doubles as the bound/unbound state.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;

/**
 * Attaches Home_Activity's back button and its three choices; unbind reverses every assignment.
 */
public class Home_Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private Home_Activity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View backView;

  private View photoView;

  private View slideshowView;

  private View videoView;

  public Home_Activity_ViewBinding(final Home_Activity target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws when the id is missing from the layout; the text names the method in
    // that error.
    view =  Utils.findRequiredView(source, R.id.Img_HomeBack, "method 'clk_HomeBack'");
    backView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clk_HomeBack();
      }
    });
    view =  Utils.findRequiredView(source, R.id.Btn_HomePhoto, "method 'clk_HomePhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clk_HomePhoto();
      }
    });
    view =  Utils.findRequiredView(source, R.id.Btn_HomeSlideshow, "method 'clk_HomeSlideshow'");
    slideshowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clk_HomeSlideshow();
      }
    });
    view =  Utils.findRequiredView(source, R.id.Btn_HomeVideo, "method 'clk_HomeVideo'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clk_HomeVideo();
      }
    });
  }

  @Override
  public void unbind() {
    Home_Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    slideshowView.setOnClickListener(null);
    slideshowView = null;
    videoView.setOnClickListener(null);
    videoView = null;
  }
}
