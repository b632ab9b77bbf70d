/*
 * Lets the user pick a song in one of three panels and cut a range of it into
 * StorageUtil.customMusicFile. The online list and the device list load on their panel's first
 * opening, and the folder browser opens on its first showing. All three build a RowAdapter whose
 * RowListener leads to chooseSong. chooseSong plays the song, records songPath and sizes the range
 * bar. Clk_LLM_Root needs a chosen song and a range of at least a second; it runs ffmpeg and
 * finishes the screen on success. The single MediaPlayer is replaced on each choice, paused in
 * onPause and released in onDestroy.
 */
package com.dratadex.photoeffectanimationvideomaker.Activity;

import Jni.FFmpegCmd;
import Jni.FfmpegUtils;

import ffmpeg.FfmpegCallback;

import android.app.Dialog;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.Util.Application;
import com.dratadex.photoeffectanimationvideomaker.Util.StorageUtil;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;

import io.fabric.sdk.android.Fabric;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chooses the music of a video: a song from the app server, from the device's media library or
 * from a folder. The chosen range of it is cut with ffmpeg into StorageUtil.customMusicFile.
 */
public class OnlineMusic_Activity extends AppCompatActivity {

    /**
     * Compared in lower case against the text from the last dot. "Song.MP3" matches, but
     * "song.mp3.part" does not.
     */
    private static final List<String> AUDIO_TYPES = Arrays.asList(".mp3", ".m4a", ".aac", ".wav", ".ogg");

    AppCompatButton Btn_MusicOnline;
    RelativeLayout RLM_OnlineItem;
    RecyclerView RVM_Onlie;
    AppCompatTextView TVM_Online;
    ProgressBar PROM_Online;
    AppCompatButton Btn_MusicList;
    RelativeLayout RLM_ListItem;
    RecyclerView RVM_List;
    AppCompatTextView TVM_List;
    AppCompatButton Btn_FolderList;
    RelativeLayout RLM_FileMang;
    RecyclerView RVM_FileMang;
    AppCompatTextView TVM_FileMang;
    AppCompatTextView TVM_lftTime;
    AppCompatTextView TVM_RigtTime;
    CrystalRangeSeekbar SBM_songCut;

    /**
     * The video's length from the intent; 0 or less means the initial range is the whole song.
     */
    private int durationSeconds;
    /**
     * Stays null until chooseSong succeeds, and Clk_LLM_Root refuses to cut while it is null.
     */
    private String songPath;
    private MediaPlayer player;
    private Dialog progressDialog;
    private File currentFolder;
    /**
     * Each flag is set before its load starts, so reopening a panel never loads it again, even
     * after a failed load.
     */
    private boolean onlineLoaded, deviceLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.online_music_activity);
        ButterKnife.bind(this);

        // The caller must put an IntentData under "mIntentData"; without it, data is null and the
        // next line throws.
        IntentData data = (IntentData) getIntent().getSerializableExtra("mIntentData");
        durationSeconds = data.getDurationSeconds();
        RVM_Onlie.setLayoutManager(new LinearLayoutManager(this));
        RVM_List.setLayoutManager(new LinearLayoutManager(this));
        RVM_FileMang.setLayoutManager(new LinearLayoutManager(this));
        SBM_songCut.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number min, Number max) {
                // The bar reports fractional Numbers, which are rounded to whole seconds for the
                // two labels.
                TVM_lftTime.setText(StorageUtil.formatTime(Math.round(min.floatValue())));
                TVM_RigtTime.setText(StorageUtil.formatTime(Math.round(max.floatValue())));
            }
        });
        // Opens on the online panel, which also starts its first load.
        Clk_Btn_MusicOnline();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /** The range to cut must be at least one whole second. */
    static boolean isValidRange(int minSeconds, int maxSeconds) {
        return maxSeconds - minSeconds >= 1;
    }

    @OnClick(R.id.Img_Musicback)
    public void Clk_Img_Musicback() {
        finish();
    }

    @OnClick(R.id.Btn_MusicOnline)
    public void Clk_Btn_MusicOnline() {
        showPanel(RLM_OnlineItem);
        if (!onlineLoaded) {
            onlineLoaded = true;
            loadOnlineMusic();
        }
    }

    @OnClick(R.id.Btn_MusicList)
    public void Clk_Btn_MusicList() {
        showPanel(RLM_ListItem);
        if (!deviceLoaded) {
            deviceLoaded = true;
            loadDeviceSongs();
        }
    }

    @OnClick(R.id.Btn_FolderList)
    public void Clk_Btn_FolderList() {
        showPanel(RLM_FileMang);
        if (currentFolder == null) {
            // The browser starts at the storage root, which showFolder also treats as the top.
            showFolder(Environment.getExternalStorageDirectory());
        }
    }

    /** Apply: cuts [min, max] seconds of the chosen song into the custom music file. */
    @OnClick(R.id.LLM_Root)
    public void Clk_LLM_Root() {
        if (songPath == null) {
            Toast.makeText(this, "Choose a song first", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rounded like the labels, so 12.6 becomes 13 and the cut matches what the user saw.
        int min = Math.round(SBM_songCut.getSelectedMinValue().floatValue());
        int max = Math.round(SBM_songCut.getSelectedMaxValue().floatValue());
        if (!isValidRange(min, max)) {
            Toast.makeText(this, "Choose at least 1 second", Toast.LENGTH_SHORT).show();
            return;
        }
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        StorageUtil.customMusicFile.getParentFile().mkdirs();
        progressDialog = StorageUtil.showProgressDialog(this);
        // -y overwrites an earlier cut, -ss before -i seeks the input to min, -t takes max - min
        // seconds, and -vn drops any cover image. For min 5 and max 35, this gives "-ss 5 -t 30"
        // and an MP3 of 30 seconds.
        String[] cmd = {"-y", "-ss", String.valueOf(min), "-t", String.valueOf(max - min), "-i", songPath,
                "-vn", "-c:a", "libmp3lame", StorageUtil.customMusicFile.getAbsolutePath()};
        // The cut length is passed in microseconds: 30 seconds becomes 30000000.
        FFmpegCmd.exec(cmd, (max - min) * 1000000L, new FfmpegCallback() {
            @Override
            public void onSuccess() {
                // The dialog and finish() are run on the UI thread via runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StorageUtil.dismissProgressDialog(progressDialog);
                        // No result intent is set; the caller finds the cut at the fixed path
                        // StorageUtil.customMusicFile.
                        finish();
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StorageUtil.dismissProgressDialog(progressDialog);
                        Toast.makeText(OnlineMusic_Activity.this, "Could not cut the song", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    /**
     * Exactly one of the three panels is visible after each call.
     */
    private void showPanel(RelativeLayout panel) {
        RLM_OnlineItem.setVisibility(panel == RLM_OnlineItem ? View.VISIBLE : View.GONE);
        RLM_ListItem.setVisibility(panel == RLM_ListItem ? View.VISIBLE : View.GONE);
        RLM_FileMang.setVisibility(panel == RLM_FileMang ? View.VISIBLE : View.GONE);
    }

    /** music.php answers {"success":true,"data":[{"name","url","duration"}]}. */
    private void loadOnlineMusic() {
        PROM_Online.setVisibility(View.VISIBLE);
        TVM_Online.setVisibility(View.GONE);
        StringRequest request = new StringRequest(Request.Method.GET, getString(R.string.server_url) + "music.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        PROM_Online.setVisibility(View.GONE);
                        final ArrayList<String> names = new ArrayList<>();
                        final ArrayList<String> urls = new ArrayList<>();
                        final ArrayList<Integer> seconds = new ArrayList<>();
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing or false "success" gives an empty array and the "No music
                            // online" text. A true "success" without "data" throws and is caught
                            // with the same outcome.
                            JSONArray songs = json.optBoolean("success") ? json.getJSONArray("data") : new JSONArray();
                            for (int i = 0; i < songs.length(); i++) {
                                JSONObject song = songs.getJSONObject(i);
                                // The row label is the name, two spaces and the formatted length;
                                // a missing duration reads as 0.
                                names.add(song.getString("name") + "  " + StorageUtil.formatTime(song.optInt("duration")));
                                urls.add(song.getString("url"));
                                // The three lists are filled in step, so a row position indexes
                                // the name, the URL and the length of the same song.
                                seconds.add(song.optInt("duration"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (names.isEmpty()) {
                            showMessage(TVM_Online, "No music online");
                        }
                        // The adapter is set even when the list is empty, which also replaces any
                        // earlier adapter.
                        RVM_Onlie.setAdapter(new RowAdapter(names, new RowListener() {
                            @Override
                            public void onRow(int position) {
                                downloadSong(urls.get(position), seconds.get(position));
                            }
                        }));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PROM_Online.setVisibility(View.GONE);
                        showMessage(TVM_Online, "Could not load the music list. Check the internet connection.");
                    }
                });
        Application.getInstance().addToRequestQueue(request, "music");
    }

    /** Saves an online song into the cache folder on a worker thread, then chooses it. */
    private void downloadSong(final String url, final int knownSeconds) {
        final Dialog loading = StorageUtil.showProgressDialog(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is named after the URL's last path part; ".../songs/a.mp3" becomes
                // online_a.mp3, and the same URL reuses the same file.
                File file = new File(StorageUtil.cacheDir, "online_" + url.substring(url.lastIndexOf('/') + 1));
                boolean ok = false;
                try {
                    StorageUtil.cacheDir.mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    connection.disconnect();
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into finals so the UI-thread block can read them.
                final boolean downloaded = ok;
                final String path = file.getAbsolutePath();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StorageUtil.dismissProgressDialog(loading);
                        if (downloaded) {
                            // The server's length is passed as a fallback in case the player
                            // reports none.
                            chooseSong(path, knownSeconds);
                        } else {
                            Toast.makeText(OnlineMusic_Activity.this, "Could not download the song", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private void loadDeviceSongs() {
        final ArrayList<String> titles = new ArrayList<>();
        final ArrayList<String> paths = new ArrayList<>();
        final ArrayList<Integer> seconds = new ArrayList<>();
        // The projection's order fixes the column indexes read below: 0 is the path, 1 the title
        // and 2 the duration.
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
        try {
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    paths.add(cursor.getString(0));
                    titles.add(cursor.getString(1));
                    // The duration is in milliseconds and is truncated to seconds, so 215999 gives
                    // 215.
                    seconds.add((int) (cursor.getLong(2) / 1000));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (titles.isEmpty()) {
            showMessage(TVM_List, "No songs on this device");
        }
        RVM_List.setAdapter(new RowAdapter(titles, new RowListener() {
            @Override
            public void onRow(int position) {
                chooseSong(paths.get(position), seconds.get(position));
            }
        }));
    }

    /** Lists the sub-folders and audio files of a folder; ".." goes up, but not above storage. */
    private void showFolder(File folder) {
        currentFolder = folder;
        TVM_FileMang.setText(folder.getAbsolutePath());
        final ArrayList<File> entries = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // The ".." row comes first and only below the storage root. entries and names are filled
        // in step so a row position maps to its File.
        if (!folder.equals(Environment.getExternalStorageDirectory()) && folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            names.add("..");
        }
        File[] files = folder.listFiles();
        if (files != null) {
            // File sorts by its path string, which is case-sensitive here, so "B.mp3" sorts before
            // "a.mp3".
            Arrays.sort(files);
            ArrayList<File> songs = new ArrayList<>();
            for (File file : files) {
                String name = file.getName();
                if (name.startsWith(".")) {
                    continue;
                }
                if (file.isDirectory()) {
                    entries.add(file);
                    names.add(name + "/");
                } else if (name.contains(".") && AUDIO_TYPES.contains(name.substring(name.lastIndexOf('.')).toLowerCase())) {
                    songs.add(file);
                }
            }
            // Songs are added after all sub-folders, so folders are listed first.
            for (File song : songs) {
                entries.add(song);
                names.add(song.getName());
            }
        }
        RVM_FileMang.setAdapter(new RowAdapter(names, new RowListener() {
            @Override
            public void onRow(int position) {
                File entry = entries.get(position);
                if (entry.isDirectory()) {
                    showFolder(entry);
                } else {
                    // With 0 known seconds, chooseSong takes the length from the player or from
                    // ffmpeg.
                    chooseSong(entry.getAbsolutePath(), 0);
                }
            }
        }));
    }

    private void showMessage(AppCompatTextView view, String message) {
        view.setText(message);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the song and sets the range bar over its length, starting with the video's length
     * (or the whole song when it is shorter).
     */
    private void chooseSong(String path, int knownSeconds) {
        // The previous song is stopped and freed first, so only one plays.
        releasePlayer();
        int seconds = knownSeconds;
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setLooping(true);
            // prepare() is synchronous, so getDuration below is valid once it returns.
            player.prepare();
            player.start();
            if (player.getDuration() > 0) {
                // The player's length is in milliseconds and is preferred over knownSeconds;
                // 183500 gives 183.
                seconds = player.getDuration() / 1000;
            }
        } catch (Exception e) {
            Log.w("OnlineMusic", "player: " + e);
            // After a player error, seconds keeps knownSeconds and the ffmpeg probe below may
            // still supply a length.
            releasePlayer();
        }
        if (seconds <= 0) {
            // The probe's value is divided by 1000000 to get whole seconds.
            seconds = (int) (FfmpegUtils.getDuration(path) / 1000000);
        }
        if (seconds <= 0) {
            Toast.makeText(this, "Cannot play this song", Toast.LENGTH_SHORT).show();
            // A song with no length is rejected, and songPath keeps its previous value.
            return;
        }
        songPath = path;
        // For a 240-second song and a 30-second video, the end is 30. A 20-second song stays 20,
        // and with no video length the end is 240.
        int end = durationSeconds > 0 ? Math.min(seconds, durationSeconds) : seconds;
        // The bar spans the whole song, starts selected from 0 to end, and apply() commits these
        // settings.
        SBM_songCut.setMinValue(0).setMaxValue(seconds).setMinStartValue(0).setMaxStartValue(end).apply();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private interface RowListener {
        void onRow(int position);
    }

    /** One text row per entry; used by all three lists. */
    private static class RowAdapter extends RecyclerView.Adapter<RowAdapter.RowHolder> {
        /**
         * The list is kept by reference; its contents are read at bind time.
         */
        private final List<String> names;
        private final RowListener listener;

        RowAdapter(List<String> names, RowListener listener) {
            this.names = names;
            this.listener = listener;
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // music_row_item must contain TVM_rowName for the holder's lookup.
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_row_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            holder.name.setText(names.get(position));
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        class RowHolder extends RecyclerView.ViewHolder {
            final TextView name;

            RowHolder(View view) {
                super(view);
                name = view.findViewById(R.id.TVM_rowName);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the row is clicked, so it indexes the lists
                        // this adapter was built from.
                        listener.onRow(getAdapterPosition());
                    }
                });
            }
        }
    }
}
