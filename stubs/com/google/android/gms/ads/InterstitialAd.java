// Stand-in for Google Mobile Ads: an interstitial that never fills, so a() (is loaded) is false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdListener.postNoFill(new AdListener.ListenerSource() {
            @Override
            public AdListener listener() {
                return adListener;
            }
        });
    }

    /** Is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Show: nothing to show. */
    public void b() {
    }
}
