/*
 * Lets the user pick one video from the device's media store, shown grouped by folder, and then
 * choose an output format before the editor opens. loadVideos queries MediaStore on a background
 * thread and fills the static videoFolders list. Back on the UI thread it installs FolderAdapter
 * in a three-column grid. Tapping a folder thumbnail hides RV_ImgFolder and shows RV_Images,
 * backed by an ImageAdapter bound to that folder's index; the back arrow and back key reverse
 * this, or return to Home_Activity from the folder view. Tapping a non-GIF item makes it the
 * single entry of selectedVideos and opens the format dialog, which writes the chosen size into
 * Application fields and then launches VideoEdit_Activity.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;
import com.dratadex.photoeffectanimationvideomaker.model.ImageFolder;
import com.dratadex.photoeffectanimationvideomaker.model.ImageItem;
import com.dratadex.photoeffectanimationvideomaker.model.SelectedImage;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

public class VideoGallary_Activity extends AppCompatActivity {
    @BindView(R.id.LL_Buttom)
    LinearLayout LL_Buttom;

    @BindView(R.id.RV_ImgFolder)
    RecyclerView RV_ImgFolder;

    @BindView(R.id.RV_Images)
    RecyclerView RV_Images;

    @BindView(R.id.TV_Nodata)
    AppCompatTextView TV_Nodata;

    @BindView(R.id.TV_gallryTitle)
    AppCompatTextView TV_gallryTitle;

    /**
     * Static, and reset in onCreate; each tap clears it before adding, so it holds at most one
     * entry, which showFormatDialog reads as index 0.
     */
    static ArrayList<SelectedImage> selectedVideos = new ArrayList<>();
    /**
     * Replaced by a new list on each load; both adapters index into it, so a folder's position
     * here is the folderIndex an ImageAdapter keeps.
     */
    public static ArrayList<ImageFolder> videoFolders = new ArrayList<>();
    Dialog loadingDialog, formatDialog;
    FolderAdapter folderAdapter;
    ImageAdapter imageAdapter;
    /**
     * Carries the result of the folder search from the inner loop in loadVideos to the branch that
     * follows it; it is only assigned inside that loop.
     */
    boolean folderExists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.gallary_activity);
        ButterKnife.bind(this);
        // Reset on every creation because the field is static and would otherwise keep a path
        // chosen by an earlier instance.
        selectedVideos = new ArrayList<>();
        LL_Buttom.setVisibility(View.GONE);
        // The query below runs only if RV_ImgFolder is visible at this moment.
        loadVideos();
    }

    /**
     * Returns videoFolders right away, before the background thread has filled it, so the returned
     * list may still be empty; the finished data reaches the screen through the FolderAdapter set
     * in the UI-thread callback.
     */
    public ArrayList<ImageFolder> loadVideos() {
        // The progress dialog is dismissed in the UI-thread callback, after the folder adapter is
        // attached.
        loadingDialog = StorageUtil.showProgressDialog(this);
        if (RV_ImgFolder.getVisibility() == View.VISIBLE) {
            videoFolders.clear();
            videoFolders = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String absolutePathOfImage = null;
                    Uri uriExternal = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] projection_ext = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME};
                    // Sorting by DATE_TAKEN descending puts the newest video first in each folder.
                    // Folders are appended in the order their newest video is met.
                    Cursor cursor_ext = getApplicationContext().getContentResolver().query(uriExternal, projection_ext, null, null, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");

                    int dataColumn = cursor_ext.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int columnIndexFolderName = cursor_ext.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                    // Index of the matching folder, read only when folderExists is true.
                    int position = 0;
                    // group the videos by their bucket (folder) name
                    while (cursor_ext.moveToNext()) {
                        try {
                            absolutePathOfImage = cursor_ext.getString(dataColumn);
                            // Linear search by bucket name. For example, with folders [Camera,
                            // WhatsApp], a WhatsApp row sets position to 1 and folderExists to
                            // true. A Download row leaves it false, so a new folder is appended at
                            // index 2.
                            for (int i = 0; i < videoFolders.size(); i++) {
                                if (videoFolders.get(i).getFolderName().equals(cursor_ext.getString(columnIndexFolderName))) {
                                    position = i;
                                    folderExists = true;
                                    break;
                                } else {
                                    folderExists = false;
                                }
                            }
                            if (folderExists) {
                                // folder already added, so add the video to it
                                ArrayList<ImageItem> data = new ArrayList<>();
                                ImageItem _imageData = new ImageItem();
                                _imageData.setPath(absolutePathOfImage);
                                _imageData.setSelected(false);
                                _imageData.setSelectCount(0);
                                // Copies the folder's current items, appends the new one and swaps
                                // the list in, so each added video rebuilds that folder's list.
                                data.addAll(videoFolders.get(position).getImages());
                                data.add(_imageData);
                                videoFolders.get(position).setImages(data);
                            } else {
                                // folder not exists
                                ArrayList<ImageItem> data = new ArrayList<>();
                                ImageItem imageItem = new ImageItem();
                                imageItem.setPath(absolutePathOfImage);
                                imageItem.setSelected(false);
                                imageItem.setSelectCount(0);
                                data.add(imageItem);

                                ImageFolder imageFolder = new ImageFolder();
                                imageFolder.setFolderName(cursor_ext.getString(columnIndexFolderName));
                                imageFolder.setImages(data);
                                videoFolders.add(imageFolder);
                            }
                        } catch (Exception e) {
                            // A row that throws is skipped, and the loop continues with the next
                            // row.
                            e.printStackTrace();
                        }
                    }
                    cursor_ext.close();
                    // The views are touched only from the UI thread; the background thread only
                    // builds the list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            folderAdapter = new FolderAdapter();
                            RV_ImgFolder.setLayoutManager(new GridLayoutManager(VideoGallary_Activity.this, 3));
                            TV_gallryTitle.setText("Video Gallery");
                            RV_ImgFolder.setAdapter(folderAdapter);
                            StorageUtil.dismissProgressDialog(loadingDialog);
                        }
                    });
                }
            }).start();
        }
        return videoFolders;
    }

    @OnClick(R.id.Img_gallryback)
    public void clk_gallryback() {
        // From the folder grid this acts like the back key. From a folder's contents it performs
        // the same swap back to the grid as onBackPressed.
        if (RV_ImgFolder.getVisibility() == View.VISIBLE) {
            onBackPressed();
        } else {
            try {
                TV_gallryTitle.setText("Video Gallery");
                RV_Images.setVisibility(View.GONE);
                RV_ImgFolder.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (RV_ImgFolder.getVisibility() == View.VISIBLE) {
            // Opens Home_Activity explicitly and finishes, instead of using the default back
            // navigation.
            startActivity(new Intent(VideoGallary_Activity.this, Home_Activity.class));
            finish();
        } else {
            try {
                TV_gallryTitle.setText("Video Gallery");
                RV_Images.setVisibility(View.GONE);
                RV_ImgFolder.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new dialog on each selection and reads selectedVideos.get(0), so a video must
     * already be selected. The caller adds one just before calling. Any exception is caught and
     * printed, and the dialog then does not show.
     */
    private void showFormatDialog() {
        try
        {
            formatDialog =new Dialog(this);
            formatDialog.setContentView(R.layout.dialog_format_select);
            formatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With back-key cancel and outside-touch cancel both off, only the two format buttons
            // dismiss the dialog.
            formatDialog.setCancelable(false);
            formatDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            formatDialog.setCanceledOnTouchOutside(false);
            formatDialog.show();
            AppCompatImageView Img_DInsta=(AppCompatImageView)formatDialog.findViewById(R.id.Img_DInsta);
            AppCompatImageView Img_DWtsapp=(AppCompatImageView)formatDialog.findViewById(R.id.Img_DWtsapp);

            // A single IntentData carrying the absolute path is shared by both format buttons.
            File f = new File(selectedVideos.get(0).getPath());
            IntentData intentData = new IntentData();
            intentData.setVideoPath(f.getAbsolutePath());

            Img_DInsta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Square format: 800 by 800, isSquare true, formatType 1. These static fields
                    // are written before the editor activity is launched.
                    Application.screenWidth = 800;
                    Application.screenHeight = 800;
                    Application.isSquare = true;
                    Application.formatType=1;
                    formatDialog.dismiss();
                    AppUtil.openActivityWithData(VideoGallary_Activity.this, VideoEdit_Activity.class, true, intentData, false);

                }
            });

            Img_DWtsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Landscape format: 1280 by 720, isSquare false, formatType 2.
                    Application.screenWidth = 1280;
                    Application.screenHeight = 720;
                    Application.isSquare = false;
                    Application.formatType=2;
                    formatDialog.dismiss();
                    AppUtil.openActivityWithData(VideoGallary_Activity.this, VideoEdit_Activity.class, true, intentData, false);

                }
            });
            FrameLayout frameLayout =
                    formatDialog.findViewById(R.id.nativeAd);
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.custom_native_content_layout, null);
            // Fills the dialog's nativeAd frame with a native ad inflated from the custom layout.
            AppUtil.loadNativeAd(VideoGallary_Activity.this, frameLayout, adView);

        }
        catch (Exception e)
        {e.printStackTrace();}
    }

    class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
        public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new FolderHolder(inflater.inflate(R.layout.photo_gallery_folder, parent, false));
        }

        public void onBindViewHolder(FolderHolder holder, final int position) {
            // Uses the first item as the thumbnail. Given the descending sort, that is the
            // folder's newest video.
            Glide.with(getApplicationContext()).load(videoFolders.get(position).getImages().get(0).getPath()).into(holder.thumbnail);

try {
    // The stored name is the bucket display name; File.getName keeps only the last path segment,
    // so a plain name shows unchanged.
    File f = new File(videoFolders.get(position).getFolderName());
    holder.nameView.setText(f.getName());
    holder.countView.setText(videoFolders.get(position).getImages().size() + "");
    holder.thumbnail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                RV_Images.setLayoutManager(new GridLayoutManager(VideoGallary_Activity.this, 3));
                // The adapter captures this folder's index, so its items are read from
                // videoFolders at that position.
                imageAdapter = new ImageAdapter(position);
                RV_Images.setAdapter(imageAdapter);
                RV_ImgFolder.setVisibility(View.GONE);
                RV_Images.setVisibility(View.VISIBLE);
                // Shows the folder name as the title; the back handlers restore "Video Gallery".
                TV_gallryTitle.setText(f.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
}catch (Exception e)
{
    e.printStackTrace();
}
        }

        public int getItemCount() {
            return videoFolders.size();
        }

        class FolderHolder extends RecyclerView.ViewHolder {

            AppCompatImageView thumbnail;

            AppCompatTextView nameView, countView;

            public FolderHolder(View itemView) {
                super(itemView);
                this.thumbnail = itemView.findViewById(R.id.Img_Gfolder);
                this.nameView = itemView.findViewById(R.id.TV_GfolderNM);
                this.countView = itemView.findViewById(R.id.TV_GIMGCount);
            }
        }
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

        /**
         * Index into videoFolders; assumes that list keeps its order while this adapter is shown.
         */
        int folderIndex;

        ImageAdapter(int index) {
            this.folderIndex = index;
        }

        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ImageHolder(inflater.inflate(R.layout.photo_user_images, parent, false));
        }

        public void onBindViewHolder(ImageHolder holder, final int position) {
            try {
                Glide.with(VideoGallary_Activity.this).load(videoFolders.get(folderIndex).getImages().get(position).getPath()).into(holder.thumbnail);
                // A selectCount of zero shows the unselected mark; loadVideos creates every item
                // with zero.
                if (videoFolders.get(folderIndex).getImages().get(position).getSelectCount() == 0) {
                    holder.selectedMark.setImageResource(R.drawable.ic_unselect_img);
                } else {
                    holder.selectedMark.setImageResource(R.drawable.ic_select_img);
                }
                holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Only the exact suffixes .gif and .GIF are rejected with a toast; any
                            // other path replaces the current selection.
                            if (videoFolders.get(folderIndex).getImages().get(position).getPath().endsWith(".gif") || videoFolders.get(folderIndex).getImages().get(position).getPath().endsWith(".GIF")) {
                                Toast.makeText(VideoGallary_Activity.this, "Please Select only Video", Toast.LENGTH_SHORT).show();
                            } else {
                                selectedVideos.clear();
                                // Records folder index, item position and path; the clear above
                                // keeps this the only entry.
                                selectedVideos.add(new SelectedImage(folderIndex, position, videoFolders.get(folderIndex).getImages().get(position).getPath()));
                                showFormatDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public int getItemCount() {
            // The item count is the size of the chosen folder's list.
            return videoFolders.get(folderIndex).getImages().size();
        }

        class ImageHolder extends RecyclerView.ViewHolder {

            AppCompatImageView thumbnail, selectedMark;

            ImageHolder(View itemView) {
                super(itemView);
                this.thumbnail = itemView.findViewById(R.id.Img_usrPic);
                this.selectedMark = itemView.findViewById(R.id.Img_SelectPic);
            }
        }
    }
}
