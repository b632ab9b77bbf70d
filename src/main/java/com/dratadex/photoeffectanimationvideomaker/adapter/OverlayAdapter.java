/*
 * Lists overlay effects kept on disk. Each entry in paths is a folder, and its row shows the image
 * file inside it named by the string resource theme_img_name. Taps on that image are passed to
 * OnItemClickListener as the row's adapter position. Files are decoded at full size,
 * synchronously, on every bind.
 */
package com.dratadex.photoeffectanimationvideomaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.R;

import java.util.ArrayList;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {

    /**
     * Folder paths, not file paths; the file name is appended in bindHolder. The caller's list
     * itself is kept, so the caller must notify after changing it.
     */
    private ArrayList<String> paths;
    private Context context;

    /**
     * Must be set before any overlay image is tapped, because onClick calls it directly.
     */
    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    public OverlayAdapter(ArrayList<String> myEffects, Context context) {

        this.paths = myEffects;
        this.context = context;
    }

    @Override
    public OverlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public OverlayViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_overly_effect, parent, false);

        return new OverlayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OverlayViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final OverlayViewHolder holder, int position) {

        // The file read is the entry's folder, then "/", then the theme_img_name string, so each
        // folder must hold a file with that exact name. Default options decode the image at full
        // size.
        Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position)
                        + "/"
                        + context.getResources().getString(R.string.theme_img_name),
                new BitmapFactory.Options());

        // decodeFile returns null when the file is missing or cannot be decoded, and setting null
        // clears the image, so a recycled row shows nothing rather than the previous overlay.
        holder.overlayImage.setImageBitmap(bitmap);

    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Implemented by the caller to apply the tapped overlay.
     */
    public interface OnItemClickListener {
        /**
         * Receives getAdapterPosition(), which is -1 (RecyclerView.NO_POSITION) if the row is
         * being removed when it is tapped.
         */
        void onItemClick(int position);
    }

    public class OverlayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView overlayImage;

        public OverlayViewHolder(View view) {
            super(view);

            overlayImage = (AppCompatImageView) view.findViewById(R.id.Img_overlyCust);

            // Only the image itself reports taps, and it is wired once per holder, so the index
            // comes from getAdapterPosition() at click time.
            overlayImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(getAdapterPosition());
        }
    }
}
