/*
 * Shows the app server's themes that are not yet installed and installs one per tap. loadEffects
 * sends a Volley POST, fills effectItems in place and calls showEffects. effectItems is the same
 * list instance the DownloadMoreAdapter draws from. onItemClick hands the tapped item to a worker
 * thread that runs installTheme. It then returns to the UI thread to drop the row and set
 * Application.reloadThemes. effectItems, the adapter and the views are only changed from the
 * response callbacks and the runOnUiThread block.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.AppUtil;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.adapter.DownloadMoreAdapter;
import com.dratadex.photoeffectanimationvideomaker.model.DownloadEffectItem;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the themes the app server offers that are not in the themes folder yet. A row's download
 * button fetches the theme's zip, unpacks it into the themes folder and drops the row; the
 * editors then show the new theme first (Application.reloadThemes).
 */
public class DownloadEffect_Activity extends AppCompatActivity implements DownloadMoreAdapter.OnItemClickListener {

    /**
     * Filled in by ButterKnife.bind in onCreate, so these views are null before that call.
     */
    @BindView(R.id.RV_moreffect)
    RecyclerView RV_moreffect;
    @BindView(R.id.TV_NoEffect)
    AppCompatTextView TV_NoEffect;
    @BindView(R.id.Progress_Effect)
    ProgressBar Progress_Effect;

    /**
     * The adapter is built on this exact list. It must be changed in place (clear, add, remove)
     * and never reassigned, or the adapter keeps drawing the old list.
     */
    ArrayList<DownloadEffectItem> effectItems = new ArrayList<>();
    DownloadMoreAdapter moreAdapter;
    /**
     * Holds the dialog of the most recent tap; the completion block dismisses whatever this field
     * holds when it runs.
     */
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.download_effect_activity);
        // Binding has to follow setContentView, because the views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);

        moreAdapter = new DownloadMoreAdapter(effectItems, this);
        moreAdapter.setListener(this);
        RV_moreffect.setLayoutManager(new LinearLayoutManager(this));
        RV_moreffect.setAdapter(moreAdapter);

        // Runs after the adapter is attached, so the notify in showEffects reaches the
        // RecyclerView.
        loadEffects();
    }

    @OnClick(R.id.Img_DownloadBack)
    public void Clk_Img_DownloadBack() {
        finish();
    }

    /**
     * Asks the app server for its themes and shows those not installed yet.
     */
    private void loadEffects() {
        // While the request is in flight, the spinner shows and the empty message is hidden, so an
        // old "no effect" text does not linger.
        Progress_Effect.setVisibility(View.VISIBLE);
        TV_NoEffect.setVisibility(View.GONE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getString(R.string.server_url) + "effects.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared before parsing, so a reply that fails partway keeps the rows
                        // already added. For example, if the third of three entries lacks "zip",
                        // the first two are still shown.
                        effectItems.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "success" key throws and lands in the catch; with
                            // "success" false, nothing is added and the empty message appears.
                            if (jsonObject.getBoolean("success")) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject effect = data.getJSONObject(i);
                                    String name = effect.getString("name");
                                    // A theme already in the themes folder is not offered again.
                                    if (name.isEmpty() || new File(StorageUtil.themesDir, name).isDirectory()) {
                                        continue;
                                    }
                                    DownloadEffectItem item = new DownloadEffectItem();
                                    item.setName(name);
                                    item.setThumbnail(effect.getString("thumbnail"));
                                    item.setZipUrl(effect.getString("zip"));
                                    effectItems.add(item);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after both a good parse and a caught exception, so the spinner is
                        // always hidden once a reply arrives.
                        showEffects();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtil.logError("DownloadEffect", "effects.php failed: " + error);
                        // Clearing on error gives an empty list, so the "no effect" text shows
                        // instead of an endless spinner.
                        effectItems.clear();
                        showEffects();
                    }
                });
        Application.getInstance().addToRequestQueue(stringRequest, "effects");
    }

    /**
     * Hides the spinner, redraws the whole list and shows the empty text only when there are no
     * rows; with 0 items, TV_NoEffect becomes visible.
     */
    private void showEffects() {
        Progress_Effect.setVisibility(View.GONE);
        moreAdapter.notifyDataSetChanged();
        TV_NoEffect.setVisibility(effectItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A row's download button: fetch, unpack and install that theme on a worker thread.
     */
    @Override
    public void onItemClick(int position) {
        // The item object is captured, not the position, so the worker and the completion block
        // refer to the same theme even if rows shift in between.
        final DownloadEffectItem item = effectItems.get(position);
        progressDialog = StorageUtil.showProgressDialog(this);
        // The dialog's layout must contain TV_DialogMsg, or message is null here.
        TextView message = progressDialog.findViewById(R.id.TV_DialogMsg);
        message.setText("Downloading " + item.getName());

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks on the network and the disk, which is why it runs on this thread and not
                // the UI thread.
                final boolean installed = installTheme(item);
                // The list, the adapter and the toasts are touched only back on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StorageUtil.dismissProgressDialog(progressDialog);
                        if (installed) {
                            Application.reloadThemes = true;
                            // The row is found again with indexOf (the item's equals) because
                            // earlier downloads may have removed rows. For example, if item was
                            // tapped at 2 and row 0 was removed meanwhile, it is now at 1. A
                            // result of -1 means the row is already gone, and nothing is removed.
                            int index = effectItems.indexOf(item);
                            if (index >= 0) {
                                effectItems.remove(index);
                                moreAdapter.notifyItemRemoved(index);
                            }
                            TV_NoEffect.setVisibility(effectItems.isEmpty() ? View.VISIBLE : View.GONE);
                            Toast.makeText(DownloadEffect_Activity.this, item.getName() + " downloaded", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DownloadEffect_Activity.this, "Download failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Downloads themesDir/<name>.zip, unpacks it into themesDir and deletes the zip. On failure
     * nothing of the theme is left behind. Runs off the UI thread.
     */
    private boolean installTheme(DownloadEffectItem item) {
        File themesDir = StorageUtil.themesDir;
        // The zip is saved beside the folder it should produce, as "<name>.zip" inside themesDir.
        File zipFile = new File(themesDir, item.getName() + ".zip");
        File themeFolder = new File(themesDir, item.getName());
        try {
            // The return value of mkdirs is ignored; if the folder cannot be made, the
            // FileOutputStream in downloadFile throws and the catch handles it.
            themesDir.mkdirs();
            downloadFile(item.getZipUrl(), zipFile);
            unzip(zipFile, themesDir);
            // The zip must contain a top-level folder spelled exactly as the theme name. For a
            // theme "Love", entries "Love/1.png" pass, while entries at the zip's root produce no
            // such folder and fail.
            if (!themeFolder.isDirectory()) {
                throw new IOException("zip holds no folder " + item.getName());
            }
            return true;
        } catch (Exception e) {
            AppUtil.logError("DownloadEffect", "download of " + item.getName() + " failed: " + e);
            // Removes any partly unpacked theme folder so the server list offers the theme again.
            StorageUtil.deleteRecursive(themeFolder);
            return false;
        } finally {
            // Runs on success and failure alike, so the zip never stays in the themes folder.
            zipFile.delete();
        }
    }

    /**
     * Streams the HTTP body into target. HttpURLConnection.getInputStream throws for error
     * statuses, so a 404 becomes an IOException for installTheme. The nested finally blocks close
     * the file, the input and the connection in reverse order even when copy throws.
     */
    private static void downloadFile(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Unpacks every entry under targetDir.
     */
    private static void unzip(File zipFile, File targetDir) throws IOException {
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                // Entry names are taken relative to targetDir, so "Theme/a.png" lands in
                // targetDir/Theme/a.png.
                File out = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are created here because a zip may list a file before its
                    // folder entry, or have no folder entries at all.
                    out.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(out);
                    try {
                        // ZipInputStream.read returns -1 at the end of the current entry, so copy
                        // writes only this entry's bytes.
                        copy(zin, os);
                    } finally {
                        os.close();
                    }
                }
                // Ends the entry so getNextEntry starts cleanly at the next one.
                zin.closeEntry();
            }
        } finally {
            zin.close();
        }
    }

    /**
     * Copies until end of stream in 8192-byte reads, writing only the count read each time. For
     * example, 20000 bytes go out as 8192, 8192 and 3616. Neither stream is closed here; the
     * callers own them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
