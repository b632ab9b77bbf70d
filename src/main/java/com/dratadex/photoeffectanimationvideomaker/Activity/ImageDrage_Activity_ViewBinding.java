/*
 * Connects ImageDrage_Activity to its layout for ButterKnife. It assigns the RV_Drag field and
 * routes the back and next views to clk_DragBack and clk_DragNext through debounced listeners. It
 * keeps those two views for unbind.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;

/**
 * Binds RV_Drag and the back and next clicks of ImageDrage_Activity; unbind
 * reverses every assignment.
 */
public class ImageDrage_Activity_ViewBinding implements Unbinder {
  private ImageDrage_Activity target;

  private View backImageView;

  private View nextView;

  public ImageDrage_Activity_ViewBinding(final ImageDrage_Activity target, View source) {
    this.target = target;
    View view;
    // Throws if the view is missing or is not a RecyclerView, so a layout change fails at bind
    // time instead of at first use.
    target.RV_Drag =  Utils.findRequiredViewAsType(source, R.id.RV_Drag, "field 'RV_Drag'", RecyclerView.class);
    view =  Utils.findRequiredView(source, R.id.Img_DragBack, "method 'clk_DragBack'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clk_DragBack();
      }
    });
    view =  Utils.findRequiredView(source, R.id.Btn_DragNext, "method 'clk_DragNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clk_DragNext();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is nulled, because unbind still needs it to
    // clear RV_Drag.
    ImageDrage_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's reference to the RecyclerView, so the field is null after unbind.
    target.RV_Drag = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
