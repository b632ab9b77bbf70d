/*
 * Static helpers for the app's ads, screen navigation, connectivity checks, logging, asset listing
 * and bitmap work. For interstitials, loadInterstitialAd creates the shared interstitialAd.
 * showInterstitialAd later either shows that ad and navigates through openActivityWithData once it
 * closes, or navigates at once. Native ads load through loadNativeAd, which keeps the latest ad in
 * nativeAd and fills a UnifiedNativeAdView through populateNativeAdView. Image fitting runs
 * loadFittedBitmap into fitBitmapToScreen or createBlurredBackground; both rely on centerCropScale
 * and the stack blur in blurBitmap and produce bitmaps of Application.screenWidth by
 * Application.screenHeight. The log helpers print only while debugMode is true.
 */
package com.dratadex.photoeffectanimationvideomaker.Util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratadex.photoeffectanimationvideomaker.Activity.Start_Activity;
import com.dratadex.photoeffectanimationvideomaker.R;
import com.dratadex.photoeffectanimationvideomaker.model.IntentData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppUtil {

    /**
     * Shared interstitial created by loadInterstitialAd; showInterstitialAd only logs and returns
     * while this is still null, so that load must run first.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Most recent native ad, kept so that the next successful load in loadNativeAd can destroy it
     * before replacing it.
     */
    public static UnifiedNativeAd nativeAd;
    /**
     * Gates logDebug, logError and logWarning; at its default of false they print nothing,
     * including the size logs inside the bitmap helpers.
     */
    public static boolean debugMode = false;

    /**
     * Adds a new banner AdView to frame and requests an ad. The frame is hidden when loading fails
     * and shown when it succeeds, so the container takes space only while it holds a loaded
     * banner.
     */
    public static void loadBannerAd(Activity activity, RelativeLayout frame) {
        final AdView adView = new AdView(activity);
        frame.addView(adView);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.BannerAd));
        // Every ad request built in this class attaches the test device id from R.string.testid.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(activity.getString(R.string.testid)).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    Log.w("Banner", "ADMOB_BANNER_ERROR_CODE_NO_FILL");
                } else if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    Log.w("Banner", "ADMOB_BANNER_ERROR_CODE_INTERNAL_ERROR");
                } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    Log.w("Banner", "ADMOB_BANNER_ERROR_CODE_INVALID_REQUEST");
                } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    Log.w("Banner", "ADMOB_BANNER_ERROR_CODE_NETWORK_ERROR");
                } else {
                    Log.w("Banner", "ADMOB_BANNER" + "onAdFailedToLoad:" + errorCode);
                }
                // The whole frame is hidden for every error code; the branches above differ only
                // in the message they log.
                frame.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.w("Banner", "Load Admob Banner");
                frame.setVisibility(View.VISIBLE);
            }

        });

    }

    /**
     * Replaces the shared interstitialAd with a new instance and starts loading it, dropping any
     * earlier instance and the listener set on it.
     */
    public static void loadInterstitialAd(Application appInstance) {
        interstitialAd = new InterstitialAd(appInstance);
        interstitialAd.setAdUnitId(appInstance.getString(R.string.InterAd));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(appInstance.getString(R.string.testid)).build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Returns null when Dec_Script throws; otherwise the returned bytes become a String in the
     * platform default charset.
     */
    public static String decrypt(String encrypted) {
        String decrypted = null;
        Dec_Script dec_Script = new Dec_Script();
        try {
            decrypted = new String(dec_Script.decrypt(encrypted));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    /**
     * Returns null when encryption throws, so callers must check the result before using it.
     */
    public static String encrypt(String text) {
        String encrypted = null;
        Enc_Script enc_Script = new Enc_Script();
        try {
            encrypted = Enc_Script.bytesToString(enc_Script.encrypt(text));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * There are three outcomes. An ad that is not loaded triggers a new request and navigation at
     * once. A loaded ad with Start_Activity.isAdDisplay true is shown, and navigation waits for
     * onAdClosed. A loaded ad with the flag false navigates without being shown. Whether a screen
     * actually opens still depends on startNext, as openActivityWithData decides.
     */
    public static void showInterstitialAd(final Activity activity, final Class clazz, final boolean startNext, final IntentData mIntentData, final boolean finishCurrent) {
        if (interstitialAd == null) {
            Log.w("INTER", "inter null ");
            return;
        }
        if (!interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(activity.getString(R.string.testid)).build();
            interstitialAd.loadAd(adRequest);
            // Navigation does not wait for the request above; the ad it fetches can only be used
            // by a later call.
            AppUtil.openActivityWithData(activity, clazz, startNext, mIntentData, finishCurrent);
        } else if (Start_Activity.isAdDisplay) {
            // Only show() runs here; the move to the next screen is deferred to onAdClosed below.
            interstitialAd.show();
            Log.w("INTER", "Show Admob Inters ");
        } else {
            AppUtil.openActivityWithData(activity, clazz, startNext, mIntentData, finishCurrent);
        }
        // The listener is set after the branch above and replaces the one from any earlier call,
        // so onAdClosed always navigates with this call's activity, class and data.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failures are only logged; unlike the banner, nothing is hidden and no navigation
                // follows.
                super.onAdFailedToLoad(errorCode);
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    Log.w("INTER", "ADMOB_INTER_ERROR_CODE_NO_FILL");
                } else if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    Log.w("INTER", "ADMOB_INTER_ERROR_CODE_INTERNAL_ERROR");
                } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    Log.w("INTER", "ADMOB_ERROR_CODE_INVALID_REQUEST");
                } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    Log.w("INTER", "ADMOB_INTER_ERROR_CODE_NETWORK_ERROR");
                } else {
                    Log.w("INTER", "ADMOB_" + "onAdFailedToLoad:" + errorCode);
                }
            }

            @Override
            public void onAdClosed() {
                // On close, the next ad is requested right away, isAdDisplay is cleared and the
                // timer from Start_Activity.createCountDownTimer is started. Then the screen that
                // was held back while the ad showed is opened.
                super.onAdClosed();
                Log.e("INTER", "=========>" + "ADMOB" + " onAdClosed and Send Request");
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(activity.getString(R.string.testid)).build();
                interstitialAd.loadAd(adRequest);
                Start_Activity.isAdDisplay = false;
                Start_Activity.createCountDownTimer(Start_Activity.durationMillis).start();
                AppUtil.openActivityWithData(activity, clazz, startNext, mIntentData, finishCurrent);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Nothing starts unless startNext is true. finishCurrent only decides whether the calling
     * activity also finishes. The data travels under the key "mIntentData".
     */
    public static void openActivityWithData(Activity activity, Class clazz, boolean startNext, IntentData mIntentData, boolean finishCurrent) {
        if (startNext) {
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("mIntentData", mIntentData);
            activity.startActivity(intent);
            if (finishCurrent) {
                activity.finish();
            }
        }
    }

    /**
     * Builds an AdLoader for R.string.NativeAd. On success the previous nativeAd is destroyed, the
     * new ad fills adView, and adView is added to frameLayout. The failure callback is empty, so a
     * failed load leaves frameLayout without the ad view.
     */
    public static void loadNativeAd(Context context, final FrameLayout frameLayout, final UnifiedNativeAdView adView) {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.NativeAd));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                AppUtil.populateNativeAdView(unifiedNativeAd, adView);
                // addView needs adView to have no parent, so a second successful load with the
                // same adView works only if it was removed first.
                frameLayout.addView(adView);
            }
        });
        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().addTestDevice(context.getString(R.string.testid)).build());
    }

    /**
     * Each asset view is found by id inside adView and registered with it; each optional asset is
     * then either filled or hidden.
     */
    private static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // Missing text assets are set to INVISIBLE, which keeps their layout space so that
        // neighbouring views do not shift.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A missing icon is set to GONE instead, so its space collapses.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // setNativeAd is called after every asset view is registered and filled, so the SDK
        // receives the finished layout.
        adView.setNativeAd(nativeAd);

        nativeAd.getVideoController();
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the context's content resolver.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns true only when the active network is connected or connecting and the Wi-Fi or mobile
     * network is too. With no active network it shows the exit dialog and returns false. An active
     * network of neither type returns false without any dialog.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null && mobileInfo.isConnectedOrConnecting() || wifiInfo != null && wifiInfo.isConnectedOrConnecting())
                return true;
            else
                return false;
        } else
            buildNoInternetDialog(activity).show();
        return false;
    }

    /**
     * The caller shows the dialog; pressing Ok finishes the activity that was passed in.
     */
    private static AlertDialog.Builder buildNoInternetDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                activity.finish();
            }
        });
        return builder;
    }

    /**
     * Prints through Log.d only while debugMode is true; logError and logWarning follow the same
     * rule with Log.e and Log.w.
     */
    public static void logDebug(String tag, String message) {
        if (debugMode)
            Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        if (debugMode)
            Log.e(tag, message);
    }

    public static void logWarning(String tag, String message) {
        if (debugMode)
            Log.w(tag, message);
    }

    /**
     * Returns null when the asset cannot be opened or decodeStream cannot decode it. Decode errors
     * are caught inside the inner try, so the stream is still closed.
     */
    public static Bitmap loadAssetBitmap(Context context, String objectName) {
        Bitmap bitmap = null;
        AssetManager assets = context.getResources().getAssets();
        try {
            InputStream inputStream = assets.open(objectName);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Application.formatType (1 or not) picks the frames or frames2 folder, and every name comes back
     * prefixed with that folder and File.separator. An IOException yields an empty array.
     */
    public static String[] listFrameAssets(Activity activity) {
        String[] names = new String[0];
        try {
            if (Application.formatType == 1) {
                names = activity.getAssets().list("frames");
                // If list returns null, names stays null and null is returned instead of the empty
                // array.
                if (names != null) {
                    List<String> paths = new ArrayList<>();
                    // For example, an asset a.png in frames becomes "frames/a.png" when
                    // File.separator is "/".
                    for (String name : names) {
                        paths.add("frames" + File.separator + name);
                    }
                    names = paths.toArray(new String[paths.size()]);
                }
            } else {
                names = activity.getAssets().list("frames2");
                if (names != null) {
                    List<String> paths = new ArrayList<>();
                    for (String name : names) {
                        paths.add("frames2" + File.separator + name);
                    }
                    names = paths.toArray(new String[paths.size()]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * Works like the frames listing but always reads the strickers11 folder and prefixes each name
     * with it. An IOException leaves the empty array; a null listing is returned as null.
     */
    public static String[] listStickerAssets(Activity activity) {
        String[] names = new String[0];
        try {
            names = activity.getAssets().list("strickers11");
            if (names != null) {
                List<String> paths = new ArrayList<>();
                for (String name : names) {
                    paths.add("strickers11" + File.separator + name);
                }
                names = paths.toArray(new String[paths.size()]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * Writes to StorageUtil.tempDir as temp_<image_number>.jpg and replaces any earlier file for
     * that number; image_number 3 gives temp_3.jpg. Errors are logged, not thrown.
     */
    public static void saveTempImage(Bitmap finalBitmap, int image_number, boolean log) {
        File myDir = StorageUtil.tempDir;

        // Create the storage directory if it does not exist
        if (!myDir.exists()) {
            // mkdirs also creates any missing parent folders.
            myDir.mkdirs();
        }

        String fname = "temp_" + image_number + ".jpg";
        File file = new File(myDir.getPath() + File.separator + fname);
        if (file.exists()) file.delete();

        logDebug("SaveTempImages", "1==>" + file.getAbsolutePath());
        try {
            FileOutputStream out = new FileOutputStream(file);

            // The bitmap is compressed as PNG, and for PNG the quality value of 100 is ignored.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            // This Log.d is not gated by debugMode, unlike the logDebug call before the write.
            Log.d("SaveTempImages", "2==>" + file.getAbsolutePath());

        } catch (FileNotFoundException e) {
            Log.d("storeImage", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("storeImage", "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * With blurOnly true the result is only the blurred cover of the source; with blurOnly false
     * the source is placed over that background.
     */
    public static Bitmap loadFittedBitmap(String path, boolean blurOnly) {
        // The loaded bitmap is passed straight to the helper chosen by blurOnly.
        Bitmap source = BitmapLoader.loadBitmap(path);
        Bitmap fitted = blurOnly ? createBlurredBackground(source) : fitBitmapToScreen(source);
        // System.gc only asks the runtime to reclaim the intermediate bitmaps; it gives no
        // guarantee that they are freed.
        System.gc();
        return fitted;
    }

    /**
     * A source that is exactly screen-sized comes back unchanged. Any other source is drawn at its
     * own size, without scaling, on a screen-sized canvas, so parts beyond the canvas are clipped.
     * The result is then laid over a blurred, center-cropped copy of the source, and the blur
     * fills the margins.
     */
    private static Bitmap fitBitmapToScreen(Bitmap originan) {
        Bitmap ohterBitmap = Bitmap.createBitmap(Application.screenWidth, Application.screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ohterBitmap);
        int bitmapWidth = originan.getWidth();
        int bitmapHeight = originan.getHeight();
        boolean isFixSize = false;
        if (originan.getWidth() == Application.screenWidth && originan.getHeight() == Application.screenHeight) {
            isFixSize = true;
            ohterBitmap = originan;
        } else {
            // Portrait sources are centered horizontally and pinned to the top. For example, a
            // 1080x1920 screen and a 720x1280 source give left 180 and the rect 180,0,900,1280.
            if (originan.getWidth() < originan.getHeight()) {
                AppUtil.logError("DisplayRect", "==>" + "Otgnal width : " + ohterBitmap.getWidth() + "\t" + "bitmapWidth : " + bitmapWidth + "\t" + "bitmapHeight : " + bitmapHeight);
                Rect sourceRect = new Rect(0, 0, originan.getWidth(), originan.getHeight());
                int left = (ohterBitmap.getWidth() - bitmapWidth) / 2;
                int top = 0;
                Rect displayRect = new Rect(left, top, (ohterBitmap.getWidth() + bitmapWidth) / 2, bitmapHeight + top);
                canvas.drawBitmap(originan, sourceRect, displayRect, null);
                AppUtil.logError("DisplayRect", "==>" + displayRect.left + "\t" + displayRect.top + "\t" + displayRect.right + "\t" + displayRect.bottom);
            } else {
                // Landscape and square sources are centered both ways. For example, a 1080x1920
                // screen and a 1080x720 source give left 0, top 600 and the rect 0,600,1080,1320.
                AppUtil.logError("DisplayRect", "==>" + "Otgnal Height : " + ohterBitmap.getHeight() + "\t" + "bitmapWidth : " + bitmapWidth + "\t" + "bitmapHeight : " + bitmapHeight);
                Rect sourceRect = new Rect(0, 0, originan.getWidth(), originan.getHeight());
                int top = (ohterBitmap.getHeight() - bitmapHeight) / 2;
                int left = (ohterBitmap.getWidth() - bitmapWidth) / 2;
                Rect displayRect = new Rect(left, top, bitmapWidth + left, (ohterBitmap.getHeight() + bitmapHeight) / 2);
                canvas.drawBitmap(originan, sourceRect, displayRect, null);
                AppUtil.logError("DisplayRect", "====>==>" + displayRect.left + "\t" + displayRect.top + "\t" + displayRect.right + "\t" + displayRect.bottom);
            }
            canvas.save();
            canvas.restore();
            isFixSize = false;
        }

        Bitmap finalBitmap = ohterBitmap;
        if (!isFixSize) {
            finalBitmap = Bitmap.createBitmap(ohterBitmap.getWidth(), ohterBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas finalCanvas = new Canvas(finalBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // SRC_ATOP keeps the blurred layer's alpha and mixes the framed image over it. Pixels
            // outside the drawn rect stay transparent in ohterBitmap, so the blur shows through
            // there.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            finalCanvas.drawBitmap(blurBitmap(centerCropScale(originan, Application.screenWidth, Application.screenHeight)), 0.0f, 0.0f, null);
            logWarning("BitmapSquare", "Size : " + originan.getWidth() + " * " + originan.getHeight() + "\t" + "isFixSize: " + isFixSize);
            finalCanvas.drawBitmap(ohterBitmap, 0.0f, 0.0f, paint);
            paint.setXfermode(null);
        } else {
            finalBitmap = ohterBitmap;
        }
        return finalBitmap;
    }

    /**
     * Returns only the screen-sized blurred center-crop of bitmap, drawn onto a new ARGB_8888
     * bitmap.
     */
    private static Bitmap createBlurredBackground(Bitmap bitmap) {
        Bitmap blurBackgroundBitmap = Bitmap.createBitmap(Application.screenWidth, Application.screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurBackgroundBitmap);
        canvas.drawBitmap(blurBitmap(centerCropScale(bitmap, Application.screenWidth, Application.screenHeight)), 0.0f, 0.0f, null);
        return blurBackgroundBitmap;
    }

    /**
     * Scales by the larger of the two ratios so the target is fully covered, centers the result
     * and lets the canvas clip the overflow. For example, 1000x500 into 1080x1920 gives ratios
     * 1.08 and 3.84; it uses 3.84 and draws 3840x1920 at left -1380, top 0. A source already at
     * the target size is returned as the same object.
     */
    private static Bitmap centerCropScale(Bitmap bitmap, int width, int height) {
        final int originWidth = bitmap.getWidth();
        final int originHeight = bitmap.getHeight();

        if (originWidth == width && originHeight == height) {
            return bitmap;
        }

        float scaleX = width / (float) originWidth;
        float scaleY = height / (float) originHeight;
        float scaledWidth;
        float scaledHeight;
        scaleX = scaleY = Math.max(scaleX, scaleY);

        scaledWidth = scaleX * originWidth;
        scaledHeight = scaleY * originHeight;

        float left = (width - scaledWidth) / 2;
        float top = (height - scaledHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        // The output bitmap takes its config from the source bitmap.
        Bitmap croppedBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(croppedBitmap);
        canvas.drawBitmap(bitmap, null, targetRect, null);
        return croppedBitmap;
    }

    // Stack blur with a radius of 20 pixels
    private static Bitmap blurBitmap(Bitmap p_Bitmap) {
        // With scaleRatio at 1.0 the scaled bitmap keeps the source size. copy then produces a
        // mutable bitmap that is blurred and returned, and the input's pixels are never written.
        float scaleRatio = 1.0f;
        int newWidth = Math.round(p_Bitmap.getWidth() * scaleRatio);
        int newHeight = Math.round(p_Bitmap.getHeight() * scaleRatio);

        Bitmap smallBMP = Bitmap.createScaledBitmap(p_Bitmap, newWidth, newHeight, false);
        Bitmap func_globalBMP = smallBMP.copy(smallBMP.getConfig(), true);
        int p_Width = func_globalBMP.getWidth();
        int p_Height = func_globalBMP.getHeight();
        int p_pix[] = new int[p_Width * p_Height];
        logError("pix", p_Width + " " + p_Height + " " + p_pix.length);
        func_globalBMP.getPixels(p_pix, 0, p_Width, 0, 0, p_Width, p_Height);
        int func_wm = p_Width - 1;
        int func_hm = p_Height - 1;

        // The blur makes two passes over the pixel array. A horizontal pass fills b_rsum, b_gsum
        // and b_bsum, then a vertical pass over those writes back into p_pix. Each output is a
        // triangle-weighted average of 41 neighbours, with weights r+1-|i| running from 1 at the
        // edges to 21 at the center.
        int r = 20;
        int func_divide = r * 2 + 1;
        // The weights sum to (r+1)^2 = 441, so arr_dv turns any weighted sum into its average. Its
        // 256*441 = 112896 entries cover the largest possible sum, 255*441 = 112455.
        int func_divsum = (r + 1) * (r + 1);
        int[] b_rsum = new int[p_pix.length];
        int[] b_gsum = new int[p_pix.length];
        int[] b_bsum = new int[p_pix.length];
        int[] arr_lookup = new int[Math.max(p_Width, p_Height)];
        int[] arr_dv = new int[256 * func_divsum];
        for (int func_i = 0; func_i < arr_dv.length; func_i++)
            arr_dv[func_i] = func_i / func_divsum;
        // mtx is a circular buffer of the 41 RGB triples currently in the window; index tracks the
        // slot of the center pixel as the window moves.
        int[][] mtx = new int[func_divide][3];

        int func_yi = 0;
        int func_yw = 0;
        int index;
        int r_sum;
        int g_sum;
        int b_sum;
        int rin_sum;
        int gin_sum;
        int bin_sum;
        int rout_sum;
        int gout_sum;
        int bout_sum;
        int p;
        int[] sir;

        for (int func_y = 0; func_y < p_Height; func_y++) {
            r_sum = g_sum = b_sum = rin_sum = gin_sum = bin_sum = rout_sum = gout_sum = bout_sum = 0;
            for (int func_i = -r; func_i <= r; func_i++) {
                // Window positions before the row start or past its end are clamped to the first
                // or last pixel, so edge pixels repeat.
                p = p_pix[func_yi + Math.min(func_wm, Math.max(func_i, 0))];
                sir = mtx[func_i + r];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = (p & 0xff);
                // For example, i = 0 gets weight 21 and i = 20 or -20 gets weight 1.
                int divide_result = r + 1 - Math.abs(func_i);
                r_sum += sir[0] * divide_result;
                g_sum += sir[1] * divide_result;
                b_sum += sir[2] * divide_result;
                // The in sums hold the pixels right of center and the out sums hold the center and
                // left ones; the window slides by updating these two sums.
                if (func_i > 0) {
                    rin_sum += sir[0];
                    gin_sum += sir[1];
                    bin_sum += sir[2];
                } else {
                    rout_sum += sir[0];
                    gout_sum += sir[1];
                    bout_sum += sir[2];
                }
            }
            index = r;
            for (int func_x = 0; func_x < p_Width; func_x++) {

                b_rsum[func_yi] = arr_dv[r_sum];
                b_gsum[func_yi] = arr_dv[g_sum];
                b_bsum[func_yi] = arr_dv[b_sum];

                // Moving one pixel right lowers every left-side weight by one, which is done by
                // subtracting rout_sum; the oldest slot is then dropped from the out sums.
                r_sum -= rout_sum;
                g_sum -= gout_sum;
                b_sum -= bout_sum;

                sir = mtx[(index - r + func_divide) % func_divide];

                rout_sum -= sir[0];
                gout_sum -= sir[1];
                bout_sum -= sir[2];

                if (func_y == 0) {
                    // Column of the pixel entering the window, clamped to the last column; it is
                    // filled on the first row and reused for every later row.
                    arr_lookup[func_x] = Math.min(func_x + r + 1, func_wm);
                }
                p = p_pix[func_yw + arr_lookup[func_x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = (p & 0xff);

                rin_sum += sir[0];
                gin_sum += sir[1];
                bin_sum += sir[2];

                // Adding rin_sum raises every right-side weight by one, and the new pixel enters
                // at weight 1.
                r_sum += rin_sum;
                g_sum += gin_sum;
                b_sum += bin_sum;

                index++;
                index = index % func_divide;
                // The slot of the new center moves from the in sums to the out sums, keeping the
                // split at the center pixel.
                sir = mtx[index];

                rout_sum += sir[0];
                gout_sum += sir[1];
                bout_sum += sir[2];

                rin_sum -= sir[0];
                gin_sum -= sir[1];
                bin_sum -= sir[2];

                func_yi++;
            }
            func_yw += p_Width;
        }
        for (int func_x = 0; func_x < p_Width; func_x++) {
            r_sum = g_sum = b_sum = rin_sum = gin_sum = bin_sum = rout_sum = gout_sum = bout_sum = 0;
            // The vertical pass starts func_yp r rows above the top, and Math.max clamps those
            // rows to row 0.
            int func_yp = -r * p_Width;
            for (int func_i = -r; func_i <= r; func_i++) {
                func_yi = Math.max(0, func_yp) + func_x;

                sir = mtx[func_i + r];
                sir[0] = b_rsum[func_yi];
                sir[1] = b_gsum[func_yi];
                sir[2] = b_bsum[func_yi];

                int divide_result = r + 1 - Math.abs(func_i);

                r_sum += b_rsum[func_yi] * divide_result;
                g_sum += b_gsum[func_yi] * divide_result;
                b_sum += b_bsum[func_yi] * divide_result;
                if (func_i > 0) {
                    rin_sum += sir[0];
                    gin_sum += sir[1];
                    bin_sum += sir[2];
                } else {
                    rout_sum += sir[0];
                    gout_sum += sir[1];
                    bout_sum += sir[2];
                }

                if (func_i < func_hm) {
                    func_yp += p_Width;
                }
            }
            func_yi = func_x;
            index = r;
            for (int func_y = 0; func_y < p_Height; func_y++) {
                // Preserve alpha channel: ( 0xff000000 & pix[yi] )
                p_pix[func_yi] = (0xff000000 & p_pix[func_yi]) | (arr_dv[r_sum] << 16) | (arr_dv[g_sum] << 8) | arr_dv[b_sum];

                r_sum -= rout_sum;
                g_sum -= gout_sum;
                b_sum -= bout_sum;

                sir = mtx[(index - r + func_divide) % func_divide];

                rout_sum -= sir[0];
                gout_sum -= sir[1];
                bout_sum -= sir[2];

                if (func_x == 0) {
                    // In this pass arr_lookup holds the pixel offset of the incoming row, clamped
                    // to the last row and filled during the first column.
                    arr_lookup[func_y] = Math.min(func_y + r + 1, func_hm) * p_Width;
                }
                p = arr_lookup[func_y] + func_x;

                sir[0] = b_rsum[p];
                sir[1] = b_gsum[p];
                sir[2] = b_bsum[p];

                rin_sum += sir[0];
                gin_sum += sir[1];
                bin_sum += sir[2];

                r_sum += rin_sum;
                g_sum += gin_sum;
                b_sum += bin_sum;

                index++;
                index = index % func_divide;
                sir = mtx[index];

                rout_sum += sir[0];
                gout_sum += sir[1];
                bout_sum += sir[2];

                rin_sum -= sir[0];
                gin_sum -= sir[1];
                bin_sum -= sir[2];

                func_yi += p_Width;
            }
        }
        logError("pix", p_Width + " " + p_Height + " " + p_pix.length);
        // setPixels writes the blurred array back into the mutable copy, which becomes the result.
        func_globalBMP.setPixels(p_pix, 0, p_Width, 0, 0, p_Width, p_Height);
        return func_globalBMP;
    }

    /**
     * Uses the system display metrics rather than a Context's; for example, 16 dp at density 2.0
     * gives 32 px.
     */
    private static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * With both sizes positive, the view is measured to exactly those dp sizes. Otherwise its
     * earlier measurement is used, and it must be non-zero or createBitmap throws. The background
     * is drawn first, then the view.
     */
    public static Bitmap viewToBitmap(View view, int widthInDp, int heightInDp) {
        if (widthInDp > 0 && heightInDp > 0) {
            int specWidth = View.MeasureSpec.makeMeasureSpec(dpToPx(widthInDp), View.MeasureSpec.EXACTLY);
            int specHeight = View.MeasureSpec.makeMeasureSpec(dpToPx(heightInDp), View.MeasureSpec.EXACTLY);
            view.measure(specWidth, specHeight);
        }
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        view.draw(canvas);
        // The result is rescaled with filtering whenever its size differs from the screen, so a
        // different aspect ratio is stretched to fit.
        return bitmap.getWidth() != Application.screenWidth || bitmap.getHeight() != Application.screenHeight ?
                Bitmap.createScaledBitmap(bitmap, Application.screenWidth, Application.screenHeight, true) : bitmap;
    }

}
