/*
 * Connects VideoGallary_Activity's annotated fields and click method to views under a given root.
 * The constructor looks up each required view by id as the expected type and wires Img_gallryback
 * to clk_gallryback through a debouncing listener. unbind reverses this once, nulling the fields
 * and removing the listener; a second call throws IllegalStateException.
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

public class VideoGallary_Activity_ViewBinding implements Unbinder {
    private VideoGallary_Activity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View gallryBackView;

    public void unbind() {
        VideoGallary_Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail the null check above.
        this.target = null;
        target.TV_gallryTitle = null;
        target.RV_ImgFolder = null;
        target.RV_Images = null;
        target.TV_Nodata = null;
        target.LL_Buttom = null;
        this.gallryBackView.setOnClickListener(null);
        this.gallryBackView = null;
    }

    public VideoGallary_Activity_ViewBinding(VideoGallary_Activity target, View source) {
        this.target = target;
        target.TV_gallryTitle = Utils.findRequiredViewAsType(source, R.id.TV_gallryTitle, "field 'TV_gallryTitle'", AppCompatTextView.class);
        target.RV_ImgFolder = Utils.findRequiredViewAsType(source, R.id.RV_ImgFolder, "field 'RV_ImgFolder'", RecyclerView.class);
        target.RV_Images = Utils.findRequiredViewAsType(source, R.id.RV_Images, "field 'RV_Images'", RecyclerView.class);
        target.TV_Nodata = Utils.findRequiredViewAsType(source, R.id.TV_Nodata, "field 'TV_Nodata'", AppCompatTextView.class);
        target.LL_Buttom = Utils.findRequiredViewAsType(source, R.id.LL_Buttom, "field 'LL_Buttom'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.Img_gallryback, "method 'clk_gallryback'");
        this.gallryBackView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so clk_gallryback runs once
        // per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clk_gallryback();
            }
        });
    }
}
