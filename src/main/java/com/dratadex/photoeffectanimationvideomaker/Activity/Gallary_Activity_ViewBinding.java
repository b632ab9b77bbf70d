/*
 * Binds Gallary_Activity's eight annotated views to its fields, and connects the back image and
 * next button to clk_gallryback and clk_btnNxt. The constructor resolves each id in the given root
 * view. Calling unbind nulls those fields and detaches both listeners, and a second call throws.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;

public class Gallary_Activity_ViewBinding implements Unbinder {
   private Gallary_Activity target;
   private View backView;
   private View nextView;

   /**
    * The click listeners capture the target parameter, so they call the activity directly rather
    * than through the field that unbind clears.
    */
   public Gallary_Activity_ViewBinding(final Gallary_Activity target, View view) {
      this.target = target;
      target.TV_gallryTitle = Utils.findRequiredViewAsType(view, R.id.TV_gallryTitle, "field 'TV_gallryTitle'", AppCompatTextView.class);
      target.RV_ImgFolder = Utils.findRequiredViewAsType(view, R.id.RV_ImgFolder, "field 'RV_ImgFolder'", RecyclerView.class);
      target.RV_Images = Utils.findRequiredViewAsType(view, R.id.RV_Images, "field 'RV_Images'", RecyclerView.class);
      target.TV_Nodata = Utils.findRequiredViewAsType(view, R.id.TV_Nodata, "field 'TV_Nodata'", AppCompatTextView.class);
      target.LL_NoImages = Utils.findRequiredViewAsType(view, R.id.LL_NoImages, "field 'LL_NoImages'", LinearLayout.class);
      target.LL_Buttom = Utils.findRequiredViewAsType(view, R.id.LL_Buttom, "field 'LL_Buttom'", LinearLayout.class);
      target.TV_CountSelectImg = Utils.findRequiredViewAsType(view, R.id.TV_CountSelectImg, "field 'TV_CountSelectImg'", AppCompatTextView.class);
      target.RV_SelectImg = Utils.findRequiredViewAsType(view, R.id.RV_SelectImg, "field 'RV_SelectImg'", RecyclerView.class);
      this.backView = Utils.findRequiredView(view, R.id.Img_gallryback, "method 'clk_gallryback'");
      // A debouncing listener drops a tap that follows another too closely, so a double tap does
      // not run the handler twice.
      this.backView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.clk_gallryback();
         }
      });
      this.nextView = Utils.findRequiredView(view, R.id.LL_btnNxt, "method 'clk_btnNxt'");
      this.nextView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.clk_btnNxt();
         }
      });
   }

   @Override
   public void unbind() {
      Gallary_Activity target = this.target;
      // A second unbind finds target already null and throws, so each binding is released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.TV_gallryTitle = null;
      target.RV_ImgFolder = null;
      target.RV_Images = null;
      target.TV_Nodata = null;
      target.LL_NoImages = null;
      target.LL_Buttom = null;
      target.TV_CountSelectImg = null;
      target.RV_SelectImg = null;

      // Removing the listeners drops their captured reference to the activity before the view
      // fields are cleared.
      backView.setOnClickListener(null);
      backView = null;
      nextView.setOnClickListener(null);
      nextView = null;
   }
}
