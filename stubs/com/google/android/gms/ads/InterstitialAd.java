/*
 * STAND-IN for the Google Mobile Ads SDK, which is not served here and not rebuilt: no ad is
 * fetched or drawn. Every event is posted to the main looper, never given inside the call.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener = new AdListener() {};
    private boolean loading = false;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Always succeeds on the next main-looper turn; the SDK fetches over the network and may fail.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        handler.post(new Runnable() {
            public void run() {
                loading = false;
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    /** Nothing is shown: a loaded ad closes at once and is used up. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
