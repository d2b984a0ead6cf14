package util;

import static org.junit.Assert.assertEquals;

import emu.AppTest;

import jni.Callback;
import jni.Google;

import org.junit.Test;

public class AdmobTest extends AppTest {

    @Test
    public void interstitialLoadsWhenNoneIsReadyThenShowsAndCloses() {
        Callback.setAdsCallback("onAdState", "onAdLoaded", "onAdClosed");
        // The first call is expected to report state 0 and load an ad; the second shows it,
        // reports 1, closes and loads the next.
        Google.openAds();
        idle();
        Google.openAds();
        idle();
        assertEquals("[onAdState(\"0\"), onAdLoaded(), onAdState(\"1\"), onAdClosed(), onAdLoaded()]", js().toString());
    }

    @Test
    public void videoLoadsWhenNoneIsReadyThenRewards() {
        Callback.setAdmobVideoCallback("onVideoState", "onVideoLoaded", "onVideoRewarded");
        Google.openAdsVideo();
        idle();
        Google.openAdsVideo();
        idle();
        assertEquals("[onVideoState(\"0\"), onVideoLoaded(), onVideoState(\"1\"), onVideoRewarded(), onVideoLoaded()]",
                js().toString());
    }
}
