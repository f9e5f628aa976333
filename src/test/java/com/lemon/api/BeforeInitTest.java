/*
 * Checks the failure paths without init. A failed interstitial starts no interval. A failed native
 * rewarded request reaches the native failure hook and leaves MyAdBack ready. Loads with no
 * listener log nothing.
 */
package com.lemon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calls before LemonApi.init(): the video-ad SDK is not initialised and no listener is registered. */
@RunWith(RobolectricTestRunner.class)
public class BeforeInitTest {

    @Test
    public void failedInterstitialMayBeTriedAgainAtOnce() {
        // Two calls in a row both log a failure rather than a too-frequent refusal, so a failure
        // starts no interval.
        LemonApi.showInterstitial();
        LemonApi.showInterstitial();
        assertEquals(2, Logs.count("展示233插屏广告失败"));
    }

    @Test
    public void failedNativeRewardedReachesNativeFailure() {
        // Loads the native library whose printed lines nativeOutput captures.
        System.loadLibrary("lemonhost");
        String out = Logs.nativeOutput(new Runnable() {
            @Override
            public void run() {
                LemonApi.showNativeRewarded("level_3");
            }
        });
        assertTrue(out, out.contains("NativeFailure level_3"));
        assertTrue(MyAdBack.getIns().getReady());
    }

    @Test
    public void loadsWithoutListenerDoNothing() {
        LemonApi.loadFullScreen();
        LemonApi.loadRewardedAd();
        // Reflection logs every failed call as a line beginning with invoke, so a zero count shows
        // that no reflective call failed.
        assertEquals(0, Logs.count("invoke"));
    }
}
