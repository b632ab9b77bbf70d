// Stand-in for Google Mobile Ads: ad callbacks; never fills.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    /** Posts onAdFailedToLoad(ERROR_CODE_NO_FILL) to the main thread; the listener is read when it runs. */
    static void postNoFill(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface ListenerSource {
        AdListener listener();
    }
}
