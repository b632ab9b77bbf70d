/*
 * Lists saved video files by path, showing each file's name and a thumbnail that Glide loads from
 * the file. Tapping the thumbnail opens ShareVideo_Activity through AppUtil.showInterstitialAd
 * with the path in an IntentData. Tapping the delete icon reports the row's position to
 * OnDeleteListener. The adapter never changes paths itself, so whoever handles onDelete removes
 * the entry and notifies the adapter.
 */
package com.dratadex.photoeffectanimationvideomaker.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.Activity.ShareVideo_Activity;
import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private Activity activity;
    /**
     * Full file paths separated by '/'; the caller's list itself is kept.
     */
    private ArrayList<String> paths;

    /**
     * Must be set before any delete icon is tapped, because onClick calls it directly.
     */
    public OnDeleteListener listener;

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_video_creation, parent, false);

        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(VideoViewHolder holder, int position) {

        String path = paths.get(position);
        // Takes the text after the last '/', so "/a/b/clip.mp4" gives "clip.mp4"; a path with no
        // '/' gives -1 + 1 = 0, which keeps the whole string.
        String name = path.substring(path.lastIndexOf('/') + 1, path.length());

        holder.videoName.setText(name);

        // A final copy for the click listener, with the same value as path.
        final String videoPath = paths.get(position);
        Uri uri = Uri.fromFile(new File(videoPath));

        // Glide decodes a frame from the local video file; corners are rounded by 10 pixels, the
        // placeholder shows until loading ends, and caching is skipped, so each bind reads the
        // file afresh.
        Glide.with(activity)
                .load(uri)
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(10)).placeholder(R.drawable.ic_btn_next).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.videoThumb);

        // Made on each bind and capturing videoPath, so the thumbnail opens the file it was bound
        // with, while the delete icon uses the position at tap time.
        holder.videoThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                IntentData data = new IntentData();
                data.setOpenedFromHome(false);
                data.setVideoPath(videoPath);
                AppUtil.showInterstitialAd(activity, ShareVideo_Activity.class, true, data, true);
            }
        });
    }

    /**
     * The holder itself is the click listener, but only for the delete icon.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatTextView videoName;
        private AppCompatImageView videoThumb;
        private AppCompatImageView deleteButton;

        public VideoViewHolder(View view) {
            super(view);

            videoName = (AppCompatTextView) view.findViewById(R.id.TVC_videoNm);
            videoThumb = (AppCompatImageView) view.findViewById(R.id.ImgC_Video);
            deleteButton = (AppCompatImageView) view.findViewById(R.id.ImgC_videoDelete);

            // The delete listener is set once per holder, so the index comes from getAdapterPosition() at click
            // time rather than at bind.
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() gives -1 (RecyclerView.NO_POSITION) if the row is being
            // removed, and that value is passed on unchanged.
            listener.onDelete(getAdapterPosition());
        }
    }

    public VideoAdapter(Activity activity, ArrayList<String> paths) {

        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {

        return paths.size();
    }

    /**
     * Can be called at any time, since onClick reads the field on each tap.
     */
    public void setListener(OnDeleteListener listener) {

        this.listener = listener;
    }

    public interface OnDeleteListener {
        /**
         * The position is the row's adapter position at tap time and indexes the paths list held
         * here.
         */
        void onDelete(int position);
    }
}
