/*
 * Shows one thumbnail per FilterItem, each pairing a preview bitmap with a GPUImageFilter, and
 * hands the tapped row's filter to OnFilterSelectedListener. Every bind fades its thumbnail in,
 * and the last tapped index is kept only to drop repeat taps, without marking that row.
 */
package com.dratadex.photoeffectanimationvideomaker.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.model.FilterItem;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The adapter uses the generic ViewHolder type, so onBindViewHolder casts to FilterViewHolder;
 * there is a single view type, so the cast always matches.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<FilterItem> filters;
    /**
     * Required, because each tap calls it without a check.
     */
    private OnFilterSelectedListener listener;
    /**
     * The row last tapped in this list; -1 means nothing has been chosen yet.
     */
    private int selectedIndex = -1;

    public interface OnFilterSelectedListener {
        void onFilterSelected(GPUImageFilter filter);
    }

    public FilterAdapter(ArrayList<FilterItem> filters, OnFilterSelectedListener listener) {
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v("THUMBNAILS_ADAPTER", "On Create View Holder Called");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_filter, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Taken from the list the caller passed in, so the caller's list is what this adapter
        // shows.
        final FilterItem filter = filters.get(position);
        Log.v("THUMBNAILS_ADAPTER", "On Bind View Called");
        final FilterViewHolder holder = (FilterViewHolder) viewHolder;
        // filter.bitmap is the preview shown in the row; filter.filter is the object handed to the
        // listener.
        holder.thumbImage.setImageBitmap(filter.bitmap);
        holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This runs on every bind, so rows that scroll back into view fade in again as well.
        fadeIn(holder.thumbImage, position);
        // A new listener is made on each bind and captures this bind's position and item, so it
        // reports the filter the row was bound with.
        holder.thumbImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Repeat taps on the chosen row are dropped.
                if (selectedIndex != position) {
                    listener.onFilterSelected(filter.filter);
                    // Updated after the callback. For example, tapping row 2 and then row 2 again
                    // calls the listener once, while 2 then 3 then 2 calls it three times.
                    selectedIndex = position;
                }
            }
        });
    }

    // Fades the thumbnail in
    private void fadeIn(View view, int position) {
        // Alpha is set to zero first so the 250 ms animation always starts from fully transparent,
        // even on a recycled view that was left opaque.
        ViewHelper.setAlpha(view, 0.0F);
        ViewPropertyAnimator.animate(view).alpha(1.0F).setDuration(250L).start();
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * A static class, so each holder keeps no reference to the adapter.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView thumbImage;

        FilterViewHolder(View view) {
            super(view);

            thumbImage = (AppCompatImageView) view.findViewById(R.id.Img_filterThumb);
        }
    }
}
