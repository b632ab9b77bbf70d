/*
 * Shows the frame images named in an array of asset paths, decoding each one through
 * AppUtil.loadAssetBitmap every time a row is bound. The row count equals the array length, and no
 * selection or tap handling is set up here.
 */
package com.dratadex.photoeffectanimationvideomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    private Context context;
    /**
     * Asset paths passed one at a time to AppUtil.loadAssetBitmap, with index equal to row
     * position.
     */
    private String[] frames;

    public FrameAdapter(String[] frames, Context context) {

        this.frames = frames;
        this.context = context;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FrameViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_fream_items, parent, false);

        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final FrameViewHolder holder, int position) {

        // The bitmap is decoded again on every bind, on the thread calling bind, and nothing is
        // cached here, so scrolling back to a row decodes its frame anew.
        holder.frameImage.setImageBitmap(AppUtil.loadAssetBitmap(context, frames[position]));
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView frameImage;

        public FrameViewHolder(View view) {
            super(view);

            frameImage = (ImageView) view.findViewById(R.id.Img_frem_cust);

        }
    }
}
