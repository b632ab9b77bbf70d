/*
 * Shows one round swatch per entry of the color array given at construction, each tinted with its
 * color through setColorFilter. Row 0 is drawn with a different drawable from the other rows; no
 * tap handling is set up here.
 */
package com.dratadex.photoeffectanimationvideomaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BackgroundColorAdapter extends RecyclerView.Adapter<BackgroundColorAdapter.BackgroundColorViewHolder> {

    /**
     * Color ints indexed by row position; the array length is the item count, so an empty array
     * gives an empty list.
     */
    int[] colors;
    Context context;

    @Override
    public BackgroundColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BackgroundColorViewHolder createHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_addtxt_clrbg, parent, false);

        return new BackgroundColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BackgroundColorViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(BackgroundColorViewHolder holder, int position) {

        // An ImageView color filter stays on the view when its image resource changes, so the
        // drawable chosen below is also drawn with colors[position], row 0 included.
        holder.colorImage.setColorFilter(colors[position]);

        // Both branches set the image on every bind, so a recycled holder never keeps the other
        // row type's drawable.
        if (position == 0) { // Transparent option

            holder.colorImage.setImageResource(R.drawable.ic_img_transpernt);
        } else {
            holder.colorImage.setImageResource(R.drawable.ic_swatch);
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    /**
     * The Activity is kept only as a plain Context.
     */
    public BackgroundColorAdapter(int[] colors, Activity context) {

        this.colors = colors;
        this.context = context;
    }

    public class BackgroundColorViewHolder extends RecyclerView.ViewHolder {

        CircleImageView colorImage;

        public BackgroundColorViewHolder(View itemView) {
            super(itemView);
            // The layout and the view id are the same ones TextColorAdapter uses.
            colorImage = (CircleImageView) itemView.findViewById(R.id.Img_Textclr);
        }
    }
}
