/*
 * STAND-IN for the Google Mobile Ads SDK, which is not served here and not rebuilt: no ad is
 * fetched or drawn. Every event is posted to the main looper, never given inside the call.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener = null;
    private boolean loaded = false;
    private boolean paused = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Always succeeds on the next main-looper turn and ignores the unit id; the SDK's load may
     * fail.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(new Runnable() {
            public void run() {
                loaded = true;
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }
        });
    }

    /** Nothing is played: a loaded video runs through to its reward at once and is used up. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            public void run() {
                if (listener == null) return;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem() {});
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void resume(Context context) {
        paused = false;
    }

    /**
     * Only sets a flag here; a show still posts its events.
     */
    public void pause(Context context) {
        paused = true;
    }

    /** Drops the listener and the loaded video; pending events go nowhere. */
    public void destroy(Context context) {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }
}
