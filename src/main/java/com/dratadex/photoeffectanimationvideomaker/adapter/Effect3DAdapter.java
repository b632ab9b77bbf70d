/*
 * Shows the built-in 3D effect thumbnails from StorageUtil.effect3dImages as a single-choice list,
 * marking the chosen row with a second image. The choice is held in selectedPosition, which starts
 * at 0, so the first effect is marked before any call to selectItem. selectItem stores the new
 * index and rebinds every row, and that rebind clears the old mark. No tap handling is set up
 * here, so selection changes come from callers calling selectItem.
 */
package com.dratadex.photoeffectanimationvideomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;

public class Effect3DAdapter extends RecyclerView.Adapter<Effect3DAdapter.Effect3DViewHolder> {

    /**
     * Public, so callers can read the choice; it is not range-checked, and a value outside
     * 0..length-1 leaves every row unmarked.
     */
    public int selectedPosition = 0;
    private Context context;

    public Effect3DAdapter(Context con) {
        this.context = con;
    }

    @Override
    public Effect3DViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public Effect3DViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_effect_3d, parent, false);
        return new Effect3DViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Effect3DViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(Effect3DViewHolder holder, final int position) {

        // The entries are passed to setImageResource, so they are drawable resource ids; the array
        // length is also the row count.
        holder.effectImage.setImageResource(StorageUtil.effect3dImages[position]);

        // Visibility is set in both branches, so a recycled holder never keeps a mark left from
        // another row.
        if (selectedPosition == position) {
            holder.selectImage.setVisibility(View.VISIBLE);

        } else {
            holder.selectImage.setVisibility(View.GONE);
        }

    }

    public void selectItem(int pos) {
        try {
            // The index is stored before the refresh, so it stays changed even if the refresh
            // throws.
            selectedPosition = pos;
            // A full refresh rebinds every row, which clears the old mark and shows the new one in
            // one call.
            notifyDataSetChanged();
        } catch (Exception e) {
            // The exception is only logged, for example the IllegalStateException RecyclerView
            // throws when notified during a layout pass.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        return StorageUtil.effect3dImages.length;
    }

    public class Effect3DViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView effectImage, selectImage;

        public Effect3DViewHolder(View view) {
            super(view);

            effectImage = (AppCompatImageView) view.findViewById(R.id.Img_3dEffect);
            selectImage = (AppCompatImageView) view.findViewById(R.id.Img_select3d);
        }
    }
}
