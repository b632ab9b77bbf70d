/*
 * Lists downloadable effects from a DownloadEffectItem list, loading each thumbnail with Glide and
 * giving each row a download button. A tap on the button is passed to the OnItemClickListener set
 * through setListener as the row's adapter position. The caller maps that position back to an item
 * in the list it passed in. The constructor keeps the caller's list object, so any later change to
 * that list must be followed by a notify call on this adapter.
 */
package com.dratadex.photoeffectanimationvideomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.model.DownloadEffectItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class DownloadMoreAdapter extends RecyclerView.Adapter<DownloadMoreAdapter.DownloadViewHolder> {

    private Context context;
    /**
     * The caller's list itself, not a copy, so row positions index straight into it.
     */
    private ArrayList<DownloadEffectItem> items;

    /**
     * Must be set before any download button is tapped, because onClick calls it directly.
     */
    public OnItemClickListener listener;

    /**
     * Can be called at any time, since onClick reads the field on each tap.
     */
    public void setListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    public DownloadMoreAdapter(ArrayList<DownloadEffectItem> myEffects, Context context) {

        this.items = myEffects;
        this.context = context;
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DownloadViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_download_effect_more, parent, false);

        return new DownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final DownloadViewHolder holder, int position) {

        // The position always comes from RecyclerView, so it stays within items.size() as long as
        // the list is not changed without a notify call.
        final DownloadEffectItem effectItem = items.get(position);

        // Glide ties the request to the context's lifecycle, and loading into a recycled view
        // cancels the earlier request for that view, so a reused row does not show the previous
        // item's thumbnail.
        Glide.with(context)
                .load(effectItem.getThumbnail()).into(holder.thumbImage);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Implemented by the caller to start the download for the tapped row.
     */
    public interface OnItemClickListener {
        /**
         * Receives getAdapterPosition() from the tap, which is RecyclerView.NO_POSITION (-1) if
         * the row is being removed when it is tapped.
         */
        void onItemClick(int position);
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView thumbImage;
        AppCompatButton downloadButton;

        public DownloadViewHolder(View view) {
            super(view);

            thumbImage = (AppCompatImageView) view.findViewById(R.id.Img_MoreThumb);
            downloadButton = (AppCompatButton) view.findViewById(R.id.BTN_EffectDown);

            // Only the button reports clicks. It is wired once per holder rather than per bind, so
            // the index comes from getAdapterPosition() at click time.
            downloadButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(getAdapterPosition());
        }
    }
}
