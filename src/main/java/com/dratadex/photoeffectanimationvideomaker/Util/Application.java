package com.dratadex.photoeffectanimationvideomaker.Util;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/**
 * The app's Application: the Volley queue and the state the screens share (picked bitmaps, output
 * size, format and theme flags).
 */
public class Application extends android.app.Application {

    private static Application instance;
    private RequestQueue requestQueue;

    /** The picked images, in the order the video shows them. */
    public static ArrayList<Bitmap> selectedBitmaps = new ArrayList<>();
    /** The output size, set by the format dialogs: square 800x800, wide 1280x720. */
    public static int screenWidth = 800;
    public static int screenHeight = 800;
    public static boolean isSquare = true;
    /** 1 = square, which also picks the first frame set. */
    public static int formatType = 1;
    /** Set after a theme download so the editors reload their theme lists. */
    public static boolean reloadThemes = false;
    /** Suffix of a theme's overlay frame folder: themesDir/Name/Name_frames/. */
    public static String frameFolderSuffix = "_frames";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtil.loadInterstitialAd(this);
        StorageUtil.createAppDirectories(this);
    }

    public static synchronized Application getInstance() {
        return instance;
    }

    /** Tags the request (for cancelling) and adds it to the queue, made on first use. */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        req.setTag(tag);
        requestQueue.add(req);
    }
}
