/*
 * Shows the files in the app's video folder in a two-column grid, newest first, with a message
 * instead when there are none. `onCreate` sets up crash reporting, the layout, view binding, the
 * grid and a banner ad, then fills the list. The delete callback removes the file from storage and
 * its entry from the list, and switches to the empty message after the last one goes. Back,
 * whether by the on-screen image or the system key, opens `Home_Activity` and closes this screen.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.adapter.VideoAdapter;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoCreation_Activity extends AppCompatActivity {

    /**
     * Set by `ButterKnife.bind` in `onCreate`; null until then.
     */
    @BindView(R.id.RV_Mycreation)
    RecyclerView RV_Mycreation;
    @BindView(R.id.TV_NoVideo)
    AppCompatTextView TV_NoVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.video_creation_activity);
        // Must come after `setContentView` because binding looks the views up in the content
        // layout, and the next lines use `RV_Mycreation` directly.
        ButterKnife.bind(this);
        // Two columns per row.
        GridLayoutManager GRID = new GridLayoutManager(this, 2);
        RV_Mycreation.setHasFixedSize(true);
        RV_Mycreation.setLayoutManager(GRID);
        // The layout must contain `bannerAds` as a `RelativeLayout`, or this cast fails.
        AppUtil.loadBannerAd(this, (RelativeLayout) findViewById(R.id.bannerAds));

        loadVideoList();

    }

    // Lists the saved videos; shows the empty message when the folder is missing or empty.
    private void loadVideoList() {
        // Each of the three nested checks, app folder, video folder and non-empty listing, falls
        // back to the same empty-state display.
        if (StorageUtil.appDir.exists()) {
            if (StorageUtil.videoDir.exists()) {
                // `listFiles` returns null when the folder cannot be read. It lists every entry
                // without filtering by type, so every file found becomes a row.
                File[] files = StorageUtil.videoDir.listFiles();

                if (files != null && files.length > 0) {
                    // Sorts newest first: files modified at times 5 and 9 end up ordered 9, then
                    // 5.
                    Arrays.sort(files, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);

                    ArrayList imagelist = new ArrayList();
                    for (File file : files) {
                        imagelist.add(file.getAbsolutePath());
                    }
                    // `paths` is captured by the delete listener. Its indexes must match adapter
                    // positions, so the two have to change together.
                    final ArrayList paths = new ArrayList();
                    paths.addAll(imagelist);
                    final VideoAdapter adapter = new VideoAdapter(this, paths);
                    RV_Mycreation.setAdapter(adapter);
                    adapter.setListener(new VideoAdapter.OnDeleteListener() {
                        @Override
                        public void onDelete(int pos) {
                            // `pos` indexes `paths`; a position outside its range would throw
                            // here.
                            final String path = (String) paths.get(pos);
                            final Uri file = Uri.fromFile(new File(path));
                            File videoFile = new File(file.getPath());

                            // If the file is gone or cannot be deleted, nothing changes, neither
                            // the list nor the display.
                            if (videoFile.exists() && videoFile.delete()) {
                                // The entry is removed from `paths` before the adapter is
                                // notified, keeping later `pos` values aligned with the remaining
                                // rows.
                                paths.remove(pos);
                                adapter.notifyItemRemoved(pos);
                                RV_Mycreation.smoothScrollToPosition(pos);
                                // With one video, deleting position 0 leaves size 0, so the
                                // message is shown and the grid hidden.
                                if (paths.size() > 0) {
                                    TV_NoVideo.setVisibility(View.GONE);
                                    RV_Mycreation.setVisibility(View.VISIBLE);
                                } else {
                                    TV_NoVideo.setVisibility(View.VISIBLE);
                                    RV_Mycreation.setVisibility(View.GONE);

                                }
                            }
                        }
                    });
                    // Reached only with at least one file, so the grid replaces the message.
                    TV_NoVideo.setVisibility(View.GONE);
                    RV_Mycreation.setVisibility(View.VISIBLE);

                } else {
                    TV_NoVideo.setVisibility(View.VISIBLE);
                    RV_Mycreation.setVisibility(View.GONE);
                }
            } else {
                TV_NoVideo.setVisibility(View.VISIBLE);
                RV_Mycreation.setVisibility(View.GONE);
            }
        } else {
            TV_NoVideo.setVisibility(View.VISIBLE);
            RV_Mycreation.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.Img_Mycreaback)
    public void Clk_Img_Mycreaback() {
        onBackPressed();
    }

    /**
     * Overrides the default back behavior: instead of returning to whatever screen came before, it
     * always starts `Home_Activity` and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Home_Activity.class);
        startActivity(intent);
        finish();
    }
}
