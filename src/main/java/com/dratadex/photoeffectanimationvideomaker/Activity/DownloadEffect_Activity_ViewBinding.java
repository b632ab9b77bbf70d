/*
 * Binds the download-effect screen's recycler view, empty-state text and progress bar to fields of
 * DownloadEffect_Activity, and routes taps on the back image to its Clk_Img_DownloadBack method.
 * The constructor looks up each view by id in the given root view and assigns it to the matching
 * field. Calling unbind then nulls those fields and detaches the listener. It can succeed only
 * once, because a second call finds target already null and throws.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;

public class DownloadEffect_Activity_ViewBinding implements Unbinder {
   private DownloadEffect_Activity target;
   private View backView;

   public DownloadEffect_Activity_ViewBinding(DownloadEffect_Activity target, View view) {
      this.target = target;
      target.RV_moreffect = Utils.findRequiredViewAsType(view, R.id.RV_moreffect, "field 'RV_moreffect'", RecyclerView.class);
      target.TV_NoEffect = Utils.findRequiredViewAsType(view, R.id.TV_NoEffect, "field 'TV_NoEffect'", AppCompatTextView.class);
      target.Progress_Effect = Utils.findRequiredViewAsType(view, R.id.Progress_Effect, "field 'Progress_Effect'", ProgressBar.class);
      this.backView = Utils.findRequiredView(view, R.id.Img_DownloadBack, "method 'Clk_Img_DownloadBack'");
      // A debouncing listener drops a tap that follows another too closely, so a quick double tap
      // does not run Clk_Img_DownloadBack twice.
      this.backView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.Clk_Img_DownloadBack();
         }
      });
   }

   @Override
   public void unbind() {
      DownloadEffect_Activity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing target first is what makes a repeated unbind fail the null check above.
      this.target = null;

      target.RV_moreffect = null;
      target.TV_NoEffect = null;
      target.Progress_Effect = null;

      // The listener is cleared so the back view stops referencing the activity.
      this.backView.setOnClickListener(null);
      this.backView = null;
   }
}
