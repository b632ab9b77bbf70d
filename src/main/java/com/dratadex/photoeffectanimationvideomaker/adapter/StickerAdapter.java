/*
 * Shows the sticker images named in an array of asset paths, decoding each one through
 * AppUtil.loadAssetBitmap whenever its row is bound. The row count equals the array length, and no
 * selection or tap handling is set up here.
 */
package com.dratadex.photoeffectanimationvideomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    private Context context;
    /**
     * Asset paths, one per row, in display order.
     */
    private String[] stickers;

    public StickerAdapter(String[] stickers, Context context) {

        this.stickers = stickers;
        this.context = context;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StickerViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_stickers, parent, false);

        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final StickerViewHolder holder, int position) {

        // The sticker is decoded again on each bind and not cached here, so scrolling back to a
        // row decodes it once more, on the thread that binds it.
        holder.stickerImage.setImageBitmap(AppUtil.loadAssetBitmap(context, stickers[position]));
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView stickerImage;

        public StickerViewHolder(View view) {
            super(view);

            stickerImage = (AppCompatImageView) view.findViewById(R.id.Img_stickerShow);
        }
    }
}
