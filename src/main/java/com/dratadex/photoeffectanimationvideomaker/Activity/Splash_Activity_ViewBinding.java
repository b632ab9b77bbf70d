/*
 * Binds the eight view fields of a Splash_Activity from a given root view and clears them again.
 * The constructor throws if any id is missing or has the wrong type. unbind runs only once, then
 * sets every field to null; no listeners are involved.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;

public class Splash_Activity_ViewBinding implements Unbinder {
    private Splash_Activity target;

    /**
     * The two layouts, four texts and two cards are found at once, so Splash_Activity can use any
     * of them as soon as this constructor returns.
     */
    public Splash_Activity_ViewBinding(Splash_Activity target, View source) {
        this.target = target;

        target.RL_fstSplash = Utils.findRequiredViewAsType(source, R.id.RL_fstSplash, "field 'RL_fstSplash'", RelativeLayout.class);
        target.RL_secSplash = Utils.findRequiredViewAsType(source, R.id.RL_secSplash, "field 'RL_secSplash'", RelativeLayout.class);
        target.TV_title = Utils.findRequiredViewAsType(source, R.id.TV_title, "field 'TV_title'", AppCompatTextView.class);
        target.TV_Desc = Utils.findRequiredViewAsType(source, R.id.TV_Desc, "field 'TV_Desc'", AppCompatTextView.class);
        target.TV_update = Utils.findRequiredViewAsType(source, R.id.TV_update, "field 'TV_update'", AppCompatTextView.class);
        target.TV_skip = Utils.findRequiredViewAsType(source, R.id.TV_skip, "field 'TV_skip'", AppCompatTextView.class);
        target.Crd_Skip = Utils.findRequiredViewAsType(source, R.id.Crd_Skip, "field 'Crd_Skip'", CardView.class);
        target.Crd_Update = Utils.findRequiredViewAsType(source, R.id.Crd_Update, "field 'Crd_Update'", CardView.class);
    }

    @Override
    public void unbind() {
        Splash_Activity target = this.target;
        // Clearing target first makes a second unbind call throw instead of setting the fields to
        // null twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.RL_fstSplash = null;
        target.RL_secSplash = null;
        target.TV_title = null;
        target.TV_Desc = null;
        target.TV_update = null;
        target.TV_skip = null;
        target.Crd_Skip = null;
        target.Crd_Update = null;
    }
}
