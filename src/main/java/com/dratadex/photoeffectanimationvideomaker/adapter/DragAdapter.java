/*
 * Drag events from ItemMoveCallback arrive at onItemMoved, onItemSelected and onItemCleared. Rows
 * are read directly from the static Application.selectedBitmaps, and moves change that list in
 * place, so any other code reading it sees the new order. Each row's edit icon opens
 * ImageEditing_Activity through AppUtil.showInterstitialAd, carrying the row index in an
 * IntentData. When a drag ends, a full refresh rebinds every row so that the labels and the
 * captured indices match the list again.
 */
package com.dratadex.photoeffectanimationvideomaker.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.Activity.ImageEditing_Activity;
import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.ItemMoveCallback;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Collections;

/**
 * Lists Application.selectedBitmaps so they can be reordered by dragging. Rows follow the list
 * order, and each row shows its index plus one as of bind time.
 */
public class DragAdapter extends RecyclerView.Adapter<DragAdapter.DragViewHolder> implements ItemMoveCallback.ItemMoveListener {

    /**
     * Used both for Glide requests and as the screen that starts the editor.
     */
    private Activity activity;

    public DragAdapter(Activity activity) {

        this.activity = activity;
    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DragViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_drag_images, parent, false);

        return new DragViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DragViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(DragViewHolder holder, final int position) {

        // The index into the shared list; getItemCount reads the same list, so the two stay
        // consistent until something changes the list without notifying.
        Bitmap bitmap = Application.selectedBitmaps.get(position);

        // Both caches are skipped, so each bind draws the bitmap currently at this index and never
        // a cached result from the bitmap that used to be there.
        Glide.with(activity)
                .load(bitmap)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.swipeImage);

        // Numbering starts at one, so index 0 shows "1".
        holder.swipeNumber.setText(String.valueOf(position + 1));

        // A new listener is made on each bind and captures this bind's position; it goes stale
        // once the row moves and is replaced by the rebind in onItemCleared.
        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                IntentData data = new IntentData();
                // Tells the editor which entry of selectedBitmaps to open.
                data.setPosition(position);
                data.setSingleImage(false);
                AppUtil.showInterstitialAd(activity, ImageEditing_Activity.class, true, data, false);
            }
        });

    }

    @Override
    public int getItemCount() {

        return Application.selectedBitmaps.size();
    }

    // Keeps the shared image list in the dragged order
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {

        // Adjacent swaps shift every item between the two positions by one, instead of swapping
        // only the two ends. For example, moving 1 to 3 in [A,B,C,D] swaps (1,2) and then (2,3),
        // giving [A,C,D,B], which matches what notifyItemMoved(1, 3) describes.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(Application.selectedBitmaps, i, i + 1);
            }
        } else {
            // For an upward move, 3 to 1 in [A,B,C,D] swaps (3,2) and then (2,1), giving
            // [A,D,B,C].
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(Application.selectedBitmaps, i, i - 1);
            }
        }
        // This only animates the move and does not rebind, so the number labels and edit indices
        // stay out of date until the drag is cleared.
        notifyItemMoved(fromPosition, toPosition);

    }

    @Override
    public void onItemSelected(DragViewHolder holder) {
        // Highlights the row while it is being dragged.
        holder.itemBackground.setBackgroundColor(Color.GRAY);
    }

    @Override
    public void onItemCleared(DragViewHolder holder) {

        // Rebinding every row after the drop renumbers the labels and replaces each edit
        // listener's captured position with the row's new index.
        notifyDataSetChanged();
        // Transparent undoes the gray set in onItemSelected.
        holder.itemBackground.setBackgroundColor(Color.TRANSPARENT);
    }

    public class DragViewHolder extends RecyclerView.ViewHolder {
        private TextView swipeNumber;
        private AppCompatImageView swipeImage, editImage;
        /**
         * Field initializers run after super(view), so itemView is already set at this point.
         */
        View itemBackground = itemView;

        public DragViewHolder(View view) {
            super(view);

            swipeNumber = (TextView) view.findViewById(R.id.TV_SwipeNum);
            swipeImage = (AppCompatImageView) view.findViewById(R.id.Img_Swipe);
            editImage = (AppCompatImageView) view.findViewById(R.id.Img_Edit);
        }
    }

}
