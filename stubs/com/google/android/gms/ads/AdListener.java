// Stand-in for Google Mobile Ads: ad callbacks (a() = loaded, b() = closed); never fills.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdListener {
    private static final int NO_FILL = 3;

    public void onAdFailedToLoad(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    /** Posts onAdFailedToLoad(NO_FILL) to the main thread; the listener is read when it runs. */
    static void postNoFill(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(NO_FILL);
                }
            }
        });
    }

    interface ListenerSource {
        AdListener listener();
    }
}
