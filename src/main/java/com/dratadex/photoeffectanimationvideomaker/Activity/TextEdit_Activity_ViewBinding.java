/*
 * Connects a text-editing activity to its layout. The constructor looks up each required view in
 * `source` by id, casts it to the expected type and stores it in the activity's fields. Some views
 * also get a click listener that forwards to a method on the activity. `unbind` undoes this work:
 * it clears the activity fields and removes every listener. It works once per binding. The private
 * View fields exist only so that `unbind` can find the clickable views again.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;

public class TextEdit_Activity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until `unbind`, which sets it to null and uses that null to
     * reject a second call.
     */
    private com.dratadex.photoeffectanimationvideomaker.Activity.TextEdit_Activity target;

    /**
     * Each of these View fields holds a view that got a click listener, and only those. Without
     * them `unbind` could not reach the views to remove the listeners.
     */
    private View imgTxtedtBackView;

    private View lltFontView;

    private View lltColorView;

    private View lltShadowView;

    private View lltBgView;

    private View lltOpacityView;

    private View crdRedyTvView;

    public TextEdit_Activity_ViewBinding(final com.dratadex.photoeffectanimationvideomaker.Activity.TextEdit_Activity target, View source) {
        this.target = target;

        View view;
        // The back image is both a field and a click target, so it is looked up once as a plain
        // View and then cast. The field and the listener therefore share one instance. The
        // description string appears in the exception message if the id is absent.
        view = Utils.findRequiredView(source, R.id.Img_txtedtBack, "field 'Img_txtedtBack' and method 'clk_Img_txtedtBack'");
        target.Img_txtedtBack = Utils.castView(view, R.id.Img_txtedtBack, "field 'Img_txtedtBack'", androidx.appcompat.widget.AppCompatImageView.class);
        imgTxtedtBackView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before calling
        // `doClick`, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clk_Img_txtedtBack();
            }
        });
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type. The layout must therefore contain every one of these ids with a
        // matching widget class.
        target.LLT_FontImg = Utils.findRequiredViewAsType(source, R.id.LLT_FontImg, "field 'LLT_FontImg'", androidx.appcompat.widget.AppCompatImageView.class);
        target.LLT_FontTV = Utils.findRequiredViewAsType(source, R.id.LLT_FontTV, "field 'LLT_FontTV'", androidx.appcompat.widget.AppCompatTextView.class);
        target.LLT_ColorImg = Utils.findRequiredViewAsType(source, R.id.LLT_ColorImg, "field 'LLT_ColorImg'", androidx.appcompat.widget.AppCompatImageView.class);
        target.LLT_ColorTV = Utils.findRequiredViewAsType(source, R.id.LLT_ColorTV, "field 'LLT_ColorTV'", androidx.appcompat.widget.AppCompatTextView.class);
        target.LLT_ShadowImg = Utils.findRequiredViewAsType(source, R.id.LLT_ShadowImg, "field 'LLT_ShadowImg'", androidx.appcompat.widget.AppCompatImageView.class);
        target.LLT_ShadowTV = Utils.findRequiredViewAsType(source, R.id.LLT_ShadowTV, "field 'LLT_ShadowTV'", androidx.appcompat.widget.AppCompatTextView.class);
        target.LLT_BGImg = Utils.findRequiredViewAsType(source, R.id.LLT_BGImg, "field 'LLT_BGImg'", androidx.appcompat.widget.AppCompatImageView.class);
        target.LLT_BGTV = Utils.findRequiredViewAsType(source, R.id.LLT_BGTV, "field 'LLT_BGTV'", androidx.appcompat.widget.AppCompatTextView.class);
        target.LLT_OpacityImg = Utils.findRequiredViewAsType(source, R.id.LLT_OpacityImg, "field 'LLT_OpacityImg'", AppCompatImageView.class);
        target.LLT_OpacityTV = Utils.findRequiredViewAsType(source, R.id.LLT_OpacityTV, "field 'LLT_OpacityTV'", AppCompatTextView.class);
        target.LLT_SSText = Utils.findRequiredViewAsType(source, R.id.LLT_SSText, "field 'LLT_SSText'", LinearLayout.class);
        target.Edt_usrTV = Utils.findRequiredViewAsType(source, R.id.Edt_usrTV, "field 'Edt_usrTV'", AppCompatEditText.class);
        target.LLT_FontLst = Utils.findRequiredViewAsType(source, R.id.LLT_FontLst, "field 'LLT_FontLst'", LinearLayout.class);
        target.LLT_TextClrLst = Utils.findRequiredViewAsType(source, R.id.LLT_TextClrLst, "field 'LLT_TextClrLst'", LinearLayout.class);
        target.LLT_TextBgLst = Utils.findRequiredViewAsType(source, R.id.LLT_TextBgLst, "field 'LLT_TextBgLst'", LinearLayout.class);
        target.LLT_TextOpacity = Utils.findRequiredViewAsType(source, R.id.LLT_TextOpacity, "field 'LLT_TextOpacity'", LinearLayout.class);
        target.LLT_ShdowAds = Utils.findRequiredViewAsType(source, R.id.LLT_ShdowAds, "field 'LLT_ShdowAds'", LinearLayout.class);
        target.SB_TVOpacity = Utils.findRequiredViewAsType(source, R.id.SB_TVOpacity, "field 'SB_TVOpacity'", AppCompatSeekBar.class);
        target.RV_TV_font = Utils.findRequiredViewAsType(source, R.id.RV_TV_font, "field 'RV_TV_font'", RecyclerView.class);
        target.RV_TV_Color = Utils.findRequiredViewAsType(source, R.id.RV_TV_Color, "field 'RV_TV_Color'", RecyclerView.class);
        target.RV_TV_Bg = Utils.findRequiredViewAsType(source, R.id.RV_TV_Bg, "field 'RV_TV_Bg'", RecyclerView.class);
        // This and the click-only views after it set no activity field. They are kept only in a
        // private View field, so that `unbind` can remove their listeners.
        view = Utils.findRequiredView(source, R.id.LLT_Font, "method 'clk_LLT_Font'");
        lltFontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clk_LLT_Font();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLT_Color, "method 'clk_LLT_Color'");
        lltColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clk_LLT_Color();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLT_Shadow, "method 'clk_LLT_Shadow'");
        lltShadowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clk_LLT_Shadow();
            }
        });
        view = Utils.findRequiredView(source, R.id.LLT_BG, "method 'clk_LLT_BG'");
        lltBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clk_LLT_BG();
            }
        });
        // The description names the target method `LLT_Opacity`, so a missing id produces a
        // message pointing at that handler.
        view = Utils.findRequiredView(source, R.id.LLT_Opacity, "method 'LLT_Opacity'");
        lltOpacityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.LLT_Opacity();
            }
        });
        // Tapping `CrdRedyTV` forwards to `clk_CrdRedyTV` on the activity.
        view = Utils.findRequiredView(source, R.id.CrdRedyTV, "method 'clk_CrdRedyTV'");
        crdRedyTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clk_CrdRedyTV();
            }
        });
    }

    @Override
    public void unbind() {
        // `target` is copied to a local and the field is nulled before any clearing. A second
        // `unbind` then hits the null check and throws instead of clearing twice.
        com.dratadex.photoeffectanimationvideomaker.Activity.TextEdit_Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the activity from holding on to views after unbind.
        target.Img_txtedtBack = null;
        target.LLT_FontImg = null;
        target.LLT_FontTV = null;
        target.LLT_ColorImg = null;
        target.LLT_ColorTV = null;
        target.LLT_ShadowImg = null;
        target.LLT_ShadowTV = null;
        target.LLT_BGImg = null;
        target.LLT_BGTV = null;
        target.LLT_OpacityImg = null;
        target.LLT_OpacityTV = null;
        target.LLT_SSText = null;
        target.Edt_usrTV = null;
        target.LLT_FontLst = null;
        target.LLT_TextClrLst = null;
        target.LLT_TextBgLst = null;
        target.LLT_TextOpacity = null;
        target.LLT_ShdowAds = null;
        target.SB_TVOpacity = null;
        target.RV_TV_font = null;
        target.RV_TV_Color = null;
        target.RV_TV_Bg = null;

        // Listeners are removed so the views no longer reference the anonymous listeners, which
        // capture the activity. All seven fields are non-null here whenever the constructor
        // completed.
        imgTxtedtBackView.setOnClickListener(null);
        imgTxtedtBackView = null;
        lltFontView.setOnClickListener(null);
        lltFontView = null;
        lltColorView.setOnClickListener(null);
        lltColorView = null;
        lltShadowView.setOnClickListener(null);
        lltShadowView = null;
        lltBgView.setOnClickListener(null);
        lltBgView = null;
        lltOpacityView.setOnClickListener(null);
        lltOpacityView = null;
        crdRedyTvView.setOnClickListener(null);
        crdRedyTvView = null;
    }
}
