/*
 * Shows one round swatch per color int given at construction, each tinted through setColorFilter.
 * Unlike BackgroundColorAdapter, no row is treated specially and the layout's own drawable is
 * never replaced; the layout and view id are shared with that adapter.
 */
package com.dratadex.photoeffectanimationvideomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.TextColorViewHolder> {

    /**
     * Color ints indexed by row position; the array length is the row count.
     */
    int[] colors;
    Context context;

    @Override
    public TextColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TextColorViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_addtxt_clrbg, parent, false);

        return new TextColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextColorViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(TextColorViewHolder holder, int position) {

        // The tint is the only per-row state, and each bind overwrites it, so a recycled swatch
        // always shows its new row's color.
        holder.colorImage.setColorFilter(colors[position]);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public TextColorAdapter(int[] colors, Context context) {

        this.colors = colors;
        this.context = context;
    }

    public class TextColorViewHolder extends RecyclerView.ViewHolder {

        CircleImageView colorImage;

        public TextColorViewHolder(View itemView) {
            super(itemView);
            colorImage = (CircleImageView) itemView.findViewById(R.id.Img_Textclr);
        }
    }
}
