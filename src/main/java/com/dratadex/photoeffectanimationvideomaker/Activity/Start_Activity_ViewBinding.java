/*
 * Connects Start_Activity to its inflated layout: it looks up the required banner container and
 * gives four image views click listeners that forward to the activity's click methods. It keeps
 * each clicked view so that unbind can remove its listener, and it clears the activity's bannerAds
 * field. unbind can run only once; a second call throws.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;

public class Start_Activity_ViewBinding implements Unbinder {
  private Start_Activity target;

  private View startView;

  private View myCreationView;

  private View rateView;

  private View shareView;

  /**
   * The findRequired lookups fail with an error that names the given field or method if the id is
   * missing from the layout, so a layout change surfaces at bind time.
   */
  public Start_Activity_ViewBinding(final Start_Activity target, View source) {
    this.target = target;
    View view;
    target.bannerAds =  Utils.findRequiredViewAsType(source, R.id.bannerAds, "field 'bannerAds'", RelativeLayout.class);
    view =  Utils.findRequiredView(source, R.id.Img_start, "method 'clkStrt'");
    startView = view;
    // DebouncingOnClickListener ignores repeated taps that arrive before the previous click has
    // been handled, so a double tap cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clkStrt();
      }
    });
    view =  Utils.findRequiredView(source, R.id.Img_myCreation, "method 'clkCreation'");
    myCreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clkCreation();
      }
    });
    view =  Utils.findRequiredView(source, R.id.Img_rate, "method 'clkRate'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clkRate();
      }
    });
    view =  Utils.findRequiredView(source, R.id.Img_share, "method 'clkShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clkShare();
      }
    });
  }

  @Override
  public void unbind() {
    Start_Activity target = this.target;
    // The target acts as a bound flag: once it is null, a repeated unbind throws instead of
    // dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerAds = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    startView.setOnClickListener(null);
    startView = null;
    myCreationView.setOnClickListener(null);
    myCreationView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
