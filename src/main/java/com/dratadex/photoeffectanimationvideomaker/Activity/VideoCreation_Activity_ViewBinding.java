/*
 * Connects the video-list activity to its layout: fills its grid and empty-message fields and
 * routes the back image's clicks to `Clk_Img_Mycreaback`. `unbind` clears both fields and the
 * listener, and throws if called twice.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;

public class VideoCreation_Activity_ViewBinding implements Unbinder {
    /**
     * Nulled by `unbind`; a second `unbind` then throws.
     */
    private com.dratadex.photoeffectanimationvideomaker.Activity.VideoCreation_Activity target;

    private View imgMycreabackView;

    public VideoCreation_Activity_ViewBinding(final com.dratadex.photoeffectanimationvideomaker.Activity.VideoCreation_Activity target, View source) {
        this.target = target;

        View view;
        // Throws naming the field if the id is absent or the view is not the expected type.
        target.RV_Mycreation = Utils.findRequiredViewAsType(source, R.id.RV_Mycreation, "field 'RV_Mycreation'", RecyclerView.class);
        target.TV_NoVideo = Utils.findRequiredViewAsType(source, R.id.TV_NoVideo, "field 'TV_NoVideo'", AppCompatTextView.class);
        // Only the click target is kept, so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.Img_Mycreaback, "method 'Clk_Img_Mycreaback'");
        imgMycreabackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clk_Img_Mycreaback();
            }
        });
    }

    @Override
    public void unbind() {
        com.dratadex.photoeffectanimationvideomaker.Activity.VideoCreation_Activity target = this.target;
        // The null check rejects a second unbind before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.RV_Mycreation = null;
        target.TV_NoVideo = null;

        // Removing the listener drops its reference to the activity.
        imgMycreabackView.setOnClickListener(null);
        imgMycreabackView = null;
    }
}
