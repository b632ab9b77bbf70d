/*
 * Binds an OnlineMusic_Activity to its inflated layout. Sixteen typed views are written into
 * activity fields, and five views get debounced click listeners that call the activity's
 * no-argument handlers. Three of those five, the Btn_ buttons, are also stored as activity fields;
 * Img_Musicback and LLM_Root are bound for clicks only. The five listener views are kept here so
 * unbind can detach them, and unbind nulls all sixteen activity fields.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

/**
 * Holds the activity until unbind; a null target afterwards signals that unbinding already
 * happened.
 */
public class OnlineMusic_Activity_ViewBinding implements Unbinder {
  private OnlineMusic_Activity target;

  /**
   * Listener-bearing views, kept only so their click listeners can be removed in unbind.
   */
  private View viewBtnMusicOnline;

  private View viewBtnMusicList;

  private View viewBtnFolderList;

  private View viewImgMusicback;

  private View viewLLMRoot;

  /**
   * Every lookup is required. If the layout under source lacks one of these ids, or a view has
   * another class, construction throws with the description text, and the activity is left with
   * only the fields bound up to that point.
   */
  public OnlineMusic_Activity_ViewBinding(final OnlineMusic_Activity target, View source) {
    this.target = target;

    View view;
    // Found untyped, then cast into the activity field. The same view object is stored in the
    // private field and given a listener that forwards to Clk_Btn_MusicOnline.
    view = Utils.findRequiredView(source, R.id.Btn_MusicOnline, "field 'Btn_MusicOnline' and method 'Clk_Btn_MusicOnline'");
    target.Btn_MusicOnline = Utils.castView(view, R.id.Btn_MusicOnline, "field 'Btn_MusicOnline'", AppCompatButton.class);
    viewBtnMusicOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_Btn_MusicOnline();
      }
    });
    // These views are bound with no listener; the lookup and class check happen in a single call.
    target.RLM_OnlineItem = Utils.findRequiredViewAsType(source, R.id.RLM_OnlineItem, "field 'RLM_OnlineItem'", RelativeLayout.class);
    target.RVM_Onlie = Utils.findRequiredViewAsType(source, R.id.RVM_Onlie, "field 'RVM_Onlie'", RecyclerView.class);
    target.TVM_Online = Utils.findRequiredViewAsType(source, R.id.TVM_Online, "field 'TVM_Online'", AppCompatTextView.class);
    target.PROM_Online = Utils.findRequiredViewAsType(source, R.id.PROM_Online, "field 'PROM_Online'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.Btn_MusicList, "field 'Btn_MusicList' and method 'Clk_Btn_MusicList'");
    target.Btn_MusicList = Utils.castView(view, R.id.Btn_MusicList, "field 'Btn_MusicList'", AppCompatButton.class);
    viewBtnMusicList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_Btn_MusicList();
      }
    });
    target.RLM_ListItem = Utils.findRequiredViewAsType(source, R.id.RLM_ListItem, "field 'RLM_ListItem'", RelativeLayout.class);
    target.RVM_List = Utils.findRequiredViewAsType(source, R.id.RVM_List, "field 'RVM_List'", RecyclerView.class);
    target.TVM_List = Utils.findRequiredViewAsType(source, R.id.TVM_List, "field 'TVM_List'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.Btn_FolderList, "field 'Btn_FolderList' and method 'Clk_Btn_FolderList'");
    target.Btn_FolderList = Utils.castView(view, R.id.Btn_FolderList, "field 'Btn_FolderList'", AppCompatButton.class);
    viewBtnFolderList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_Btn_FolderList();
      }
    });
    target.RLM_FileMang = Utils.findRequiredViewAsType(source, R.id.RLM_FileMang, "field 'RLM_FileMang'", RelativeLayout.class);
    target.RVM_FileMang = Utils.findRequiredViewAsType(source, R.id.RVM_FileMang, "field 'RVM_FileMang'", RecyclerView.class);
    target.TVM_FileMang = Utils.findRequiredViewAsType(source, R.id.TVM_FileMang, "field 'TVM_FileMang'", AppCompatTextView.class);
    target.TVM_lftTime = Utils.findRequiredViewAsType(source, R.id.TVM_lftTime, "field 'TVM_lftTime'", AppCompatTextView.class);
    target.TVM_RigtTime = Utils.findRequiredViewAsType(source, R.id.TVM_RigtTime, "field 'TVM_RigtTime'", AppCompatTextView.class);
    // The range seekbar comes from a separate widget library and is bound like the platform
    // widgets, by id and class.
    target.SBM_songCut = Utils.findRequiredViewAsType(source, R.id.SBM_songCut, "field 'SBM_songCut'", CrystalRangeSeekbar.class);
    view = Utils.findRequiredView(source, R.id.Img_Musicback, "method 'Clk_Img_Musicback'");
    viewImgMusicback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_Img_Musicback();
      }
    });
    // LLM_Root is a click target only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.LLM_Root, "method 'Clk_LLM_Root'");
    viewLLMRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clk_LLM_Root();
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is cleared first. It then nulls
   * the sixteen activity fields and detaches the five listeners, so no tap can reach the activity
   * afterwards.
   */
  @Override
  public void unbind() {
    OnlineMusic_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Btn_MusicOnline = null;
    target.RLM_OnlineItem = null;
    target.RVM_Onlie = null;
    target.TVM_Online = null;
    target.PROM_Online = null;
    target.Btn_MusicList = null;
    target.RLM_ListItem = null;
    target.RVM_List = null;
    target.TVM_List = null;
    target.Btn_FolderList = null;
    target.RLM_FileMang = null;
    target.RVM_FileMang = null;
    target.TVM_FileMang = null;
    target.TVM_lftTime = null;
    target.TVM_RigtTime = null;
    target.SBM_songCut = null;

    viewBtnMusicOnline.setOnClickListener(null);
    viewBtnMusicOnline = null;
    viewBtnMusicList.setOnClickListener(null);
    viewBtnMusicList = null;
    viewBtnFolderList.setOnClickListener(null);
    viewBtnFolderList = null;
    viewImgMusicback.setOnClickListener(null);
    viewImgMusicback = null;
    viewLLMRoot.setOnClickListener(null);
    viewLLMRoot = null;
  }
}
