/*
 * Wraps the Google Mobile Ads interstitial and rewarded-video ads and reports their events to the
 * app's JavaScript layer, by calling JS functions whose names are stored with the two setter
 * methods. Creating the instance starts SDK initialization, and the ad objects are built only in
 * onInitializationComplete, so show and load calls made before then return without doing anything.
 * Each show method runs on the UI thread and reports 1 or 0 through the matching state callback,
 * depending on whether an ad was ready; when none was, it starts a load. Closing either ad type
 * starts loading the next one, and the activity's lifecycle is forwarded to the rewarded video
 * only.
 */
package util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import emu.MainActivity;

import snes.games.classic.emulator.nes.room.R;

public class Admob implements OnInitializationCompleteListener {

    /**
     * Shared instance, created on the first call to instance().
     */
    private static Admob _inst = null;
    public static Admob instance() {
        if(_inst == null) _inst = new Admob();
        return _inst;
    }
    /**
     * Starts SDK initialization with this object as the listener, so MainActivity.instance must
     * already be set when the instance is first requested.
     */
    public Admob() {
        MainActivity.Log("Admob Initialize");
        MobileAds.initialize(MainActivity.instance,this);
    }

    /**
     * Names of JS functions passed to callJS; each stays empty until setAdmobCallback or
     * setAdmobVideoCallback replaces it.
     */
    public String admobStateCB = "";
    public String admobLoadedCB = "";
    public String admobClosedCB = "";
    public String admobVideoStateCB = "";
    public String admobVideoLoadedCB = "";
    public String admobVideoRewardedCB = "";
    private boolean checkInit = false;

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        MainActivity.Log("Admob Init Complete "+status.toString());

        // initialize Admob
        this.admobInterstitial = new InterstitialAd(MainActivity.instance);
        admobInterstitial.setAdUnitId(MainActivity.instance.getResources().getString(R.string.admob_interstitial));
        // A close first starts loading the next interstitial and then notifies JS; a failed load
        // also goes to the closed callback, so JS gets the same call for both cases.
        admobInterstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                Admob.this.onAdmobLoaded();
            }
            public void onAdClosed() {
                Admob.this.loadAdmob();
                Admob.this.onAdmobClosed();
            }
            public void onAdFailedToLoad(int errorCode) {
                Admob.this.onAdmobClosed();
            }
        });

        // The rewarded video object comes from the SDK using the application context; of its
        // events only loaded, rewarded and closed act, and the others only log.
        this.admobVideo = MobileAds.getRewardedVideoAdInstance(MainActivity.instance.getApplicationContext());
        this.admobVideo.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                MainActivity.Log("onRewardedVideoAdLoaded");
                Admob.this.onAdmobVideoLoaded();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                MainActivity.Log("onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                MainActivity.Log("onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Starts the next video load as soon as one is closed, so a later showVideoAd can
                // find it ready.
                Admob.this.loadVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                MainActivity.Log("onRewarded");
                Admob.this.onAdmobVideoRewarded();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                MainActivity.Log("onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                MainActivity.Log("onRewardedVideoAdFailedToLoad");
            }

            @Override
            public void onRewardedVideoCompleted() {
                MainActivity.Log("onRewardedVideoCompleted");
            }
        });
    }


    // callback JS set
    public void setAdmobCallback(String state,String loaded,String closed) {
        this.admobStateCB = state;
        this.admobLoadedCB = loaded;
        this.admobClosedCB = closed;
    }
    public void setAdmobVideoCallback(String state,String loaded,String rewarded) {
        this.admobVideoStateCB = state;
        this.admobVideoLoadedCB = loaded;
        this.admobVideoRewardedCB = rewarded;
    }

    // admob
    public void onAdmobState(final boolean ready) {
        // The flag reaches JS as the string "1" when an ad was shown and "0" when none was ready.
        MainActivity.instance.callJS(admobStateCB,String.valueOf((ready==true)?1:0));
    }
    public void onAdmobLoaded() {
        MainActivity.instance.callJS(admobLoadedCB);
    }
    public void onAdmobClosed() {
        MainActivity.instance.callJS(admobClosedCB);
    }
    // video
    public void onAdmobVideoState(final boolean ready) {
        MainActivity.instance.callJS(admobVideoStateCB,String.valueOf((ready==true)?1:0));
    }
    public void onAdmobVideoLoaded() {
        MainActivity.instance.callJS(admobVideoLoadedCB);
    }
    public void onAdmobVideoRewarded() {
        MainActivity.instance.callJS(admobVideoRewardedCB);
    }


    private InterstitialAd admobInterstitial;
    public void showAdmob() {
        // Stays null until initialization completes, so this returns without notifying JS.
        if(admobInterstitial == null) return;
        MainActivity.instance.runOnUiThread(
                new Runnable() {
                    public void run() {
                        // The ready check is done inside the UI-thread task, right before show().
                        if (admobInterstitial.isLoaded()) {
                            MainActivity.Log("Show Admob Interstitial");
                            admobInterstitial.show();
                            Admob.this.onAdmobState(true);
                        } else {
                            Admob.this.onAdmobState(false);
                            Admob.this.loadAdmob();
                        }
                    }
                }
        );
    }
    public void loadAdmob() {

        if(admobInterstitial == null) return;
        // Skips the request while one is still pending, so repeated calls do not stack loads.
        if (!admobInterstitial.isLoading()) {
            MainActivity.Log("Load Admob Interstitial");
            // Marks the device named in the device_admob_test string resource as a test device.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(MainActivity.instance.getResources().getString(R.string.device_admob_test))
                    .build();
            admobInterstitial.loadAd(adRequest);
        }
    }

    private RewardedVideoAd admobVideo;
    public void showVideoAd() {
        if(this.admobVideo == null) return;
        MainActivity.instance.runOnUiThread(
                new Runnable() {
                    public void run() {
                        if (admobVideo.isLoaded()) {
                            MainActivity.Log("Show Admob Video");
                            admobVideo.show();
                            Admob.this.onAdmobVideoState(true);
                        } else {
                            Admob.this.onAdmobVideoState(false);
                            Admob.this.loadVideoAd();
                        }
                    }
                }
        );
    }
    /**
     * Unlike loadAdmob, this sends a request whether or not one is already in progress; the ad
     * unit id comes from the admob_video resource.
     */
    public void loadVideoAd() {
        if(this.admobVideo == null) return;
        MainActivity.Log("Load Admob Video Reward");
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(MainActivity.instance.getResources().getString(R.string.device_admob_test))
                .build();
        this.admobVideo.loadAd(MainActivity.instance.getResources().getString(R.string.admob_video),adRequest);
    }

    /**
     * Lifecycle forwarding touches only the rewarded video and does nothing before initialization
     * completes.
     */
    public void onResume(Context ctx) {
        if(this.admobVideo!=null) this.admobVideo.resume(ctx);
    }
    public void onPause(Context ctx) {
        if(this.admobVideo!=null) this.admobVideo.pause(ctx);
    }
    public void onDestroy(Context ctx) {
        if(this.admobVideo!=null) this.admobVideo.destroy(ctx);
    }
}
