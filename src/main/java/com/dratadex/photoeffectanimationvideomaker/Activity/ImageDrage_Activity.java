package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.Util.ItemMoveCallback;
import com.dratadex.photoeffectanimationvideomaker.adapter.DragAdapter;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * Shows the picked images (Application.selectedBitmaps) so they can be put in order by dragging,
 * or edited one at a time, before the slideshow is made.
 */
public class ImageDrage_Activity extends AppCompatActivity {

    /**
     * Set by ImageEditing_Activity before it finishes: the row whose bitmap was replaced.
     * onResume refreshes that row and clears both.
     */
    public static int editedPosition = -1;
    public static boolean isImageEdited = false;

    @BindView(R.id.RV_Drag)
    RecyclerView RV_Drag;

    DragAdapter dragAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.image_drage_activity);
        ButterKnife.bind(this);

        dragAdapter = new DragAdapter(this);
        RV_Drag.setLayoutManager(new GridLayoutManager(this, 2));
        RV_Drag.setAdapter(dragAdapter);

        // Long-press and drag a row to move it; the adapter keeps the shared list in that order.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemMoveCallback(dragAdapter));
        touchHelper.attachToRecyclerView(RV_Drag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isImageEdited) {
            dragAdapter.notifyItemChanged(editedPosition);
            isImageEdited = false;
            editedPosition = -1;
        }
    }

    @OnClick(R.id.Img_DragBack)
    public void clk_DragBack() {
        onBackPressed();
    }

    @OnClick(R.id.Btn_DragNext)
    public void clk_DragNext() {
        AppUtil.showInterstitialAd(ImageDrage_Activity.this, MultiImage_Activity.class, true, new IntentData(), false);
    }
}
