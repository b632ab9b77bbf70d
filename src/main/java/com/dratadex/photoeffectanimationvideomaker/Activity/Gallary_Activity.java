/*
 * Lets the user pick photos from the device's image store, grouped by folder, and hands them on to
 * the editing screens. loadImageFolders fills the static folders list on a worker thread, and
 * FolderAdapter shows it as a grid. Tapping a folder swaps in an ImageAdapter for that folder's
 * images. Picks go into the static selectedImages list, which SelectedAdapter shows as a tray. The
 * next button, or a tap in single-select mode, opens the format dialog. That dialog writes the
 * output size into Application, then processSelectedImages decodes the picks and opens the next
 * activity.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;

public class Gallary_Activity extends AppCompatActivity {
   /**
    * Folders found by the last scan, each holding its images in the query's newest-first order. It
    * is static and read by all three adapters, and the folder and image indices stored in each
    * SelectedImage point into it.
    */
   private static ArrayList<ImageFolder> folders = new ArrayList();
   /**
    * Picks in the order they were made. The list is reset in onCreate, shown by SelectedAdapter
    * and read by processSelectedImages, whose loop index becomes the temp-image number.
    */
   private static ArrayList<SelectedImage> selectedImages = new ArrayList();
   @BindView(R.id.LL_Buttom)
   LinearLayout LL_Buttom;
   @BindView(R.id.LL_NoImages)
   LinearLayout LL_NoImages;
   @BindView(R.id.RV_Images)
   RecyclerView RV_Images;
   @BindView(R.id.RV_ImgFolder)
   RecyclerView RV_ImgFolder;
   @BindView(R.id.RV_SelectImg)
   RecyclerView RV_SelectImg;
   @BindView(R.id.TV_CountSelectImg)
   AppCompatTextView TV_CountSelectImg;
   @BindView(R.id.TV_Nodata)
   AppCompatTextView TV_Nodata;
   @BindView(R.id.TV_gallryTitle)
   AppCompatTextView TV_gallryTitle;
   Dialog formatDialog;
   FolderAdapter folderAdapter;
   ImageAdapter imageAdapter;
   SelectedAdapter selectedAdapter;
   /**
    * Set by the bucket search in the scan thread: true when the current row's bucket matched an
    * existing folder, whose position is then held in folderIndex.
    */
   boolean folderFound;
   /**
    * Read from the launching IntentData; when true, a tap picks exactly one image and opens the
    * format dialog at once.
    */
   boolean singleSelect;
   private Dialog progressDialog;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
      this.setContentView(R.layout.gallary_activity);
      ButterKnife.bind(this);
      selectedImages = new ArrayList();
      // The launching intent must carry an IntentData under "mIntentData"; without it the extra is
      // null and calling isSingleImage throws a NullPointerException.
      this.singleSelect = ((IntentData)this.getIntent().getSerializableExtra("mIntentData")).isSingleImage();
      this.loadImageFolders();
      // Single-select hides the selection tray because a tap goes straight to the
      // format dialog.
      if (this.singleSelect) {
         this.LL_Buttom.setVisibility(View.GONE);
      }

      this.RV_SelectImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
      this.selectedAdapter = new SelectedAdapter();
      this.RV_SelectImg.setAdapter(this.selectedAdapter);
   }

   @OnClick(R.id.Img_gallryback)
   public void clk_gallryback() {
      // From the folder grid, back leaves through onBackPressed. Inside a
      // folder it only returns to the grid.
      if (this.RV_ImgFolder.getVisibility() == View.VISIBLE) {
         this.onBackPressed();
      } else {
         try {
            this.TV_gallryTitle.setText("Image Gallery");
            this.RV_Images.setVisibility(View.GONE);
            this.RV_ImgFolder.setVisibility(View.VISIBLE);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * From the folder grid, back starts Home_Activity and finishes this one instead of the default
    * back behavior. Inside a folder it returns to the grid, just as the toolbar back button does.
    */
   @Override
   public void onBackPressed() {
      if (this.RV_ImgFolder.getVisibility() == View.VISIBLE) {
         this.startActivity(new Intent(this, Home_Activity.class));
         this.finish();
      } else {
         try {
            this.TV_gallryTitle.setText("Image Gallery");
            this.RV_Images.setVisibility(View.GONE);
            this.RV_ImgFolder.setVisibility(View.VISIBLE);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   @OnClick(R.id.LL_btnNxt)
   public void clk_btnNxt() {
      this.validateSelection();
   }

   /**
    * Starts the MediaStore scan only while the folder grid is visible. It returns at once with the
    * list the worker thread is still filling, so a caller sees it empty or partial.
    */
   public ArrayList<ImageFolder> loadImageFolders() {
      if (this.RV_ImgFolder.getVisibility() == View.VISIBLE) {
         folders.clear();
         folders = new ArrayList();
         // The progress dialog stays up until the UI-thread block at the end of the scan dismisses
         // it.
         this.progressDialog = StorageUtil.showProgressDialog(this);
         (new Thread(new Runnable() {
            public void run() {
               Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
               String[] projection = new String[]{"_data", "bucket_display_name"};
               // Sorting by datetaken descending puts each folder's newest image first, and
               // folders are added in order of their newest image.
               Cursor cursor = Gallary_Activity.this.getApplicationContext().getContentResolver().query(uri, projection, null, null, "datetaken DESC");
               int dataColumn = cursor.getColumnIndexOrThrow("_data");
               int bucketColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
               int folderIndex = 0;

               // Group every image under the folder (bucket) it belongs to
               while(true) {
                  while(true) {
                     String path;
                     do {
                        // Once the rows are exhausted, the cursor is closed and the adapter,
                        // layout and empty-state views are set up on the UI thread, because views
                        // may not be touched from this worker.
                        if (!cursor.moveToNext()) {
                           cursor.close();
                           Gallary_Activity.this.runOnUiThread(new Runnable() {
                              public void run() {
                                 Gallary_Activity.this.folderAdapter = Gallary_Activity.this.new FolderAdapter();
                                 Gallary_Activity.this.RV_ImgFolder.setLayoutManager(new GridLayoutManager(Gallary_Activity.this, 3));
                                 Gallary_Activity.this.TV_gallryTitle.setText("Image Gallery");
                                 Gallary_Activity.this.RV_ImgFolder.setAdapter(Gallary_Activity.this.folderAdapter);
                                 // With at least one folder, LL_NoImages is made visible and
                                 // TV_Nodata hidden; with no images at all, the reverse.
                                 if (Gallary_Activity.folders.size() > 0) {
                                    Gallary_Activity.this.LL_NoImages.setVisibility(View.VISIBLE);
                                    Gallary_Activity.this.TV_Nodata.setVisibility(View.GONE);
                                 } else {
                                    Gallary_Activity.this.LL_NoImages.setVisibility(View.GONE);
                                    Gallary_Activity.this.TV_Nodata.setVisibility(View.VISIBLE);
                                 }

                                 StorageUtil.dismissProgressDialog(Gallary_Activity.this.progressDialog);
                              }
                           });
                           return;
                        }

                        try {
                           path = cursor.getString(dataColumn);

                           // This is a linear search by bucket name: each mismatch sets the flag
                           // false, and a match sets it true and breaks. For example, with folders
                           // [Camera, Screenshots] and a row in Screenshots, index 0 sets false,
                           // then index 1 sets true with folderIndex 1.
                           for(int i = 0; i < Gallary_Activity.folders.size(); ++i) {
                              if (Gallary_Activity.folders.get(i).getFolderName().equals(cursor.getString(bucketColumn))) {
                                 Gallary_Activity.this.folderFound = true;
                                 folderIndex = i;
                                 break;
                              }

                              Gallary_Activity.this.folderFound = false;
                           }

                           if (Gallary_Activity.this.folderFound) {
                              // The folder's current list is copied into a new one, the item is
                              // appended, and the result is set back, so the folder grows by one
                              // image per row.
                              ArrayList images = new ArrayList();
                              ImageItem item = new ImageItem();
                              item.setPath(path);
                              item.setSelected(false);
                              item.setSelectCount(0);
                              images.addAll(Gallary_Activity.folders.get(folderIndex).getImages());
                              images.add(item);
                              Gallary_Activity.folders.get(folderIndex).setImages(images);
                              continue;
                           }

                           // With no match, a new folder starts with this image as its first and
                           // newest entry, so every folder holds at least one image.
                           ArrayList images = new ArrayList();
                           ImageItem item = new ImageItem();
                           item.setPath(path);
                           item.setSelected(false);
                           item.setSelectCount(0);
                           images.add(item);
                           ImageFolder folder = new ImageFolder();
                           folder.setFolderName(cursor.getString(bucketColumn));
                           folder.setImages(images);
                           Gallary_Activity.folders.add(folder);
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     } while(true);
                  }
               }
            }
         })).start();
      }

      return folders;
   }

   private void validateSelection() {
      // Multi-select needs 2 to 50 picks inclusive. For example, 1 or 51 picks only show a toast,
      // while 2 or 50 open the format dialog.
      if (selectedImages.size() < 2) {
         Toast.makeText(this, "Please Add atleast 2 Images", Toast.LENGTH_SHORT).show();
      } else if (selectedImages.size() > 50) {
         Toast.makeText(this, "Max 50 Images", Toast.LENGTH_SHORT).show();
      } else {
         this.showFormatDialog();
      }

   }

   private void processSelectedImages() {
      // Cleared first so that Application.selectedBitmaps holds only this run's bitmaps, in pick
      // order.
      Application.selectedBitmaps.clear();
      this.progressDialog = StorageUtil.showProgressDialog(this);
      ((AppCompatTextView)this.progressDialog.findViewById(R.id.TV_DialogMsg)).setText("Processing...");
      (new Thread(new Runnable() {
         public void run() {
            AppUtil.logDebug("SaveTempImages", "********************START IMAGE PROCESSING********************************");

            // Each pick is decoded to a fitted bitmap, saved as temp image number i and kept in
            // memory; with 3 picks the temp images are numbered 0, 1 and 2.
            for(int i = 0; i < Gallary_Activity.selectedImages.size(); ++i) {
               Bitmap bitmap = AppUtil.loadFittedBitmap(Gallary_Activity.selectedImages.get(i).getPath(), false);
               AppUtil.saveTempImage(bitmap, i, false);
               Application.selectedBitmaps.add(bitmap);
            }

            AppUtil.logDebug("SaveTempImages", "********************COMPLETE IMAGE PROCESSING********************************");
            StorageUtil.dismissProgressDialog(Gallary_Activity.this.progressDialog);
            // Navigation waits until every bitmap is ready and runs on the UI thread.
            // Single-select opens ImageEditing_Activity at position 0; otherwise
            // ImageDrage_Activity opens with a fresh IntentData.
            Gallary_Activity.this.runOnUiThread(new Runnable() {
               public void run() {
                  if (Gallary_Activity.this.singleSelect) {
                     IntentData intentData = new IntentData();
                     intentData.setPosition(0);
                     intentData.setSingleImage(true);
                     AppUtil.openActivityWithData(Gallary_Activity.this, ImageEditing_Activity.class, true, intentData, false);
                  } else {
                     AppUtil.openActivityWithData(Gallary_Activity.this, ImageDrage_Activity.class, true, new IntentData(), false);
                  }

               }
            });
         }
      })).start();
   }

   /**
    * Each format button writes the output size, square flag and format type into Application's
    * static fields, then dismisses the dialog and starts processing. Any failure while building
    * the dialog is only logged.
    */
   private void showFormatDialog() {
      try {
         this.formatDialog = new Dialog(this);
         this.formatDialog.setContentView(R.layout.dialog_format_select);
         // Transparent so only the layout's own background shows.
         this.formatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         // Neither back nor an outside tap closes the dialog, so it is dismissed only through one
         // of the two format buttons.
         this.formatDialog.setCancelable(false);
         this.formatDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         this.formatDialog.setCanceledOnTouchOutside(false);
         this.formatDialog.show();
         AppCompatImageView instaButton = (AppCompatImageView)this.formatDialog.findViewById(R.id.Img_DInsta);
         AppCompatImageView whatsappButton = (AppCompatImageView)this.formatDialog.findViewById(R.id.Img_DWtsapp);
         // Square 800x800 output
         instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Application.screenWidth = 800;
               Application.screenHeight = 800;
               Application.isSquare = true;
               Application.formatType = 1;
               Gallary_Activity.this.formatDialog.dismiss();
               Gallary_Activity.this.processSelectedImages();
            }
         });
         // Wide 1280x720 output
         whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Application.screenWidth = 1280;
               Application.screenHeight = 720;
               Application.isSquare = false;
               Application.formatType = 2;
               Gallary_Activity.this.formatDialog.dismiss();
               Gallary_Activity.this.processSelectedImages();
            }
         });
         // Fills the dialog's nativeAd frame with a freshly inflated ad layout.
         AppUtil.loadNativeAd(this, (FrameLayout)this.formatDialog.findViewById(R.id.nativeAd), (UnifiedNativeAdView)this.getLayoutInflater().inflate(R.layout.custom_native_content_layout, null));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Horizontal tray of the current picks, read directly from selectedImages, with a remove button
    * on each entry.
    */
   public class SelectedAdapter extends RecyclerView.Adapter {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return this.createSelectedHolder(parent, viewType);
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         this.bindSelected((SelectedHolder)holder, position);
      }

      @Override
      public int getItemCount() {
         return Gallary_Activity.selectedImages.size();
      }

      public SelectedHolder createSelectedHolder(ViewGroup parent, int viewType) {
         return new SelectedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_user_selected, parent, false));
      }

      public void bindSelected(SelectedHolder holder, final int position) {
         try {
            Glide.with(Gallary_Activity.this).load(Gallary_Activity.selectedImages.get(position).getPath()).into(holder.imgSelected);
            holder.imgRemove.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  try {
                     // The folder and image indices stored with the pick lead back to the gallery
                     // item, so removeSelection can undo its selection there.
                     Gallary_Activity.folders.get(Gallary_Activity.selectedImages.get(position).getFolderIndex()).getImages().get(Gallary_Activity.selectedImages.get(position).getImageIndex()).removeSelection();
                     // The image grid is refreshed only when it is showing the folder the removed
                     // pick came from.
                     if (Gallary_Activity.this.imageAdapter.getFolderIndex() == Gallary_Activity.selectedImages.get(position).getFolderIndex()) {
                        Gallary_Activity.this.imageAdapter.notifyDataSetChanged();
                     }

                     Gallary_Activity.selectedImages.remove(position);
                     Gallary_Activity.this.TV_CountSelectImg.setText("" + Gallary_Activity.selectedImages.size());
                     // A full refresh rebinds every row, so each remove listener captures its new
                     // position after the later entries shift down by one.
                     SelectedAdapter.this.notifyDataSetChanged();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

               }
            });
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      class SelectedHolder extends RecyclerView.ViewHolder {
         AppCompatImageView imgRemove;
         AppCompatImageView imgSelected;

         SelectedHolder(View itemView) {
            super(itemView);
            this.imgSelected = (AppCompatImageView)itemView.findViewById(R.id.Img_Selected);
            this.imgRemove = (AppCompatImageView)itemView.findViewById(R.id.Img_RemovePic);
         }
      }
   }

   /**
    * Grid of one folder's images, addressed by that folder's index in folders. Every lookup goes
    * through this index, so the grid relies on folders keeping its order while it is shown.
    */
   class ImageAdapter extends RecyclerView.Adapter {
      int folderIndex;

      ImageAdapter(int folderIndex) {
         this.folderIndex = folderIndex;
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return this.createImageHolder(parent, viewType);
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         this.bindImage((ImageHolder)holder, position);
      }

      @Override
      public int getItemCount() {
         return Gallary_Activity.folders.get(this.folderIndex).getImages().size();
      }

      int getFolderIndex() {
         return this.folderIndex;
      }

      public ImageHolder createImageHolder(ViewGroup parent, int viewType) {
         return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_user_images, parent, false));
      }

      public void bindImage(final ImageHolder holder, final int position) {
         try {
            Glide.with(Gallary_Activity.this).load(Gallary_Activity.folders.get(this.folderIndex).getImages().get(position).getPath()).into(holder.imgUser);
            // A select count of 0 shows the unselected mark; any other count shows the selected
            // one.
            if (Gallary_Activity.folders.get(this.folderIndex).getImages().get(position).getSelectCount() == 0) {
               holder.imgCheck.setImageResource(R.drawable.ic_unselect_img);
            } else {
               holder.imgCheck.setImageResource(R.drawable.ic_select_img);
            }

            holder.imgUser.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  try {
                     // GIFs are refused by file extension, checked only in all-lowercase and
                     // all-uppercase form, so a name ending in ".Gif" passes.
                     if (Gallary_Activity.folders.get(ImageAdapter.this.folderIndex).getImages().get(position).getPath().endsWith(".gif") || Gallary_Activity.folders.get(ImageAdapter.this.folderIndex).getImages().get(position).getPath().endsWith(".GIF")) {
                        Toast.makeText(Gallary_Activity.this, "Please Select only Images", Toast.LENGTH_SHORT).show();
                        return;
                     }

                     // Single-select replaces any earlier pick with this one and opens the format
                     // dialog directly, without changing select counts or the tray count.
                     if (Gallary_Activity.this.singleSelect) {
                        Gallary_Activity.selectedImages.clear();
                        Gallary_Activity.selectedImages.add(new SelectedImage(ImageAdapter.this.folderIndex, position, Gallary_Activity.folders.get(ImageAdapter.this.folderIndex).getImages().get(position).getPath()));
                        Gallary_Activity.this.showFormatDialog();
                        return;
                     }

                     // Each tap adds a new entry, so tapping the same image twice puts it in
                     // selectedImages twice, and both entries count toward the 2 to 50 limit.
                     Gallary_Activity.folders.get(ImageAdapter.this.folderIndex).getImages().get(position).addSelection();
                     Gallary_Activity.selectedImages.add(new SelectedImage(ImageAdapter.this.folderIndex, position, Gallary_Activity.folders.get(ImageAdapter.this.folderIndex).getImages().get(position).getPath()));
                     Gallary_Activity.this.TV_CountSelectImg.setText("" + Gallary_Activity.selectedImages.size());
                     holder.imgCheck.setImageResource(R.drawable.ic_select_img);
                     Gallary_Activity.this.selectedAdapter.notifyDataSetChanged();
                     Gallary_Activity.this.imageAdapter.notifyDataSetChanged();
                     // Scrolls the tray to the entry just added.
                     Gallary_Activity.this.RV_SelectImg.smoothScrollToPosition(Gallary_Activity.selectedImages.size() - 1);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

               }
            });
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      class ImageHolder extends RecyclerView.ViewHolder {
         AppCompatImageView imgCheck;
         AppCompatImageView imgUser;

         ImageHolder(View itemView) {
            super(itemView);
            this.imgUser = (AppCompatImageView)itemView.findViewById(R.id.Img_usrPic);
            this.imgCheck = (AppCompatImageView)itemView.findViewById(R.id.Img_SelectPic);
         }
      }
   }

   /**
    * Grid of folders with one cell per entry in folders; tapping a cell opens that folder's
    * images.
    */
   class FolderAdapter extends RecyclerView.Adapter {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return this.createFolderHolder(parent, viewType);
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         this.bindFolder((FolderHolder)holder, position);
      }

      @Override
      public int getItemCount() {
         return Gallary_Activity.folders.size();
      }

      public FolderHolder createFolderHolder(ViewGroup parent, int viewType) {
         return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_gallery_folder, parent, false));
      }

      public void bindFolder(FolderHolder holder, final int position) {
         // Image 0 is the folder's newest image, given the scan's sort order. Every folder is
         // created with one image, so index 0 exists.
         Glide.with(Gallary_Activity.this.getApplicationContext()).load(Gallary_Activity.folders.get(position).getImages().get(0).getPath()).into(holder.imgFolder);

         try {
            // The bucket name is wrapped in a File so that getName keeps only the text after any
            // last slash.
            final File folderFile = new File(Gallary_Activity.folders.get(position).getFolderName());
            holder.txtFolderName.setText(folderFile.getName());
            holder.txtImageCount.setText("" + Gallary_Activity.folders.get(position).getImages().size());
            holder.imgFolder.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  try {
                     Gallary_Activity.this.RV_Images.setLayoutManager(new GridLayoutManager(Gallary_Activity.this, 3));
                     // The tapped position becomes the folder index of a new ImageAdapter, which
                     // replaces the one from any folder opened earlier.
                     Gallary_Activity.this.imageAdapter = Gallary_Activity.this.new ImageAdapter(position);
                     Gallary_Activity.this.RV_Images.setAdapter(Gallary_Activity.this.imageAdapter);
                     Gallary_Activity.this.RV_ImgFolder.setVisibility(View.GONE);
                     Gallary_Activity.this.RV_Images.setVisibility(View.VISIBLE);
                     Gallary_Activity.this.TV_gallryTitle.setText(folderFile.getName());
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

               }
            });
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      class FolderHolder extends RecyclerView.ViewHolder {
         AppCompatImageView imgFolder;
         AppCompatTextView txtFolderName;
         AppCompatTextView txtImageCount;

         public FolderHolder(View itemView) {
            super(itemView);
            this.imgFolder = (AppCompatImageView)itemView.findViewById(R.id.Img_Gfolder);
            this.txtFolderName = (AppCompatTextView)itemView.findViewById(R.id.TV_GfolderNM);
            this.txtImageCount = (AppCompatTextView)itemView.findViewById(R.id.TV_GIMGCount);
         }
      }
   }
}
