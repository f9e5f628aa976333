/*
 * Drives LemonApi's on-demand show and load calls after init and onCreate. Each test changes the
 * static timing fields to open or close each gate and counts the log lines that result. After each
 * test, the timings go back to 60000 ms and the rewarded flag to false, because these statics
 * outlive a single test.
 */
package com.lemon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.lemon.common.SupportAds;
import com.lemon.m.BaseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsOnDemandTest {

    @Before
    public void startGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        LemonApi.init(activity.getApplicationContext());
        LemonApi.onCreate(activity, null);
    }

    @After
    public void restoreTimings() {
        LemonApi.mReadyTime = 60000;
        LemonApi.mInterIntervalTime = 60000;
        LemonApi.mFullIntervalTime = 60000;
        LemonApi.mShowReward = false;
    }

    @Test
    public void interstitialWaitsForTheReadyWindowAndTheInterval() {
        // With mReadyTime at 60000, the call falls inside the ready window that follows onCreate,
        // so only the waiting message is logged.
        LemonApi.showInterstitial();
        assertEquals(1, Logs.count("还在等待时间中"));

        // A zero ready window and a negative interval open both gates, so the interstitial is
        // shown.
        LemonApi.mReadyTime = 0;
        LemonApi.mInterIntervalTime = -1;
        LemonApi.showInterstitial();
        assertEquals(1, Logs.count("展示233插屏广告成功"));

        // Putting the 60000 ms interval back right after a show makes the next call too frequent.
        // The success count stays at 1, so nothing was shown again.
        LemonApi.mInterIntervalTime = 60000;
        LemonApi.showInterstitial();
        assertEquals(1, Logs.count("展示插屏太频繁"));
        assertEquals(1, Logs.count("展示233插屏广告成功"));
    }

    @Test
    public void fullScreenFallsBackInTheReadyWindowAndIsRefusedWhileBusyOrTooSoon() {
        // Inside the ready window, the full-screen request first logs that it is preparing an
        // interstitial, then that the timing fails, so the fallback is refused as well.
        LemonApi.showFullScreen();
        assertEquals(1, Logs.count("准备展示插屏"));
        assertEquals(1, Logs.count("展示插屏时间不符合要求"));

        LemonApi.mReadyTime = 0;
        LemonApi.mFullIntervalTime = -1;
        // With both timing gates open, the busy rewarded flag alone refuses the full-screen ad.
        LemonApi.mShowReward = true;
        LemonApi.showFullScreen();
        assertEquals(1, Logs.count("当前正在展示其他广告类型"));

        LemonApi.mShowReward = false;
        LemonApi.showFullScreen();
        assertEquals(1, Logs.count("全屏展示 onAdShow"));
        // The flag is false again when the call returns, so the show has already ended.
        assertFalse(LemonApi.mShowFull);

        // Same as the interstitial case: a 60000 ms interval right after a show refuses the next
        // one and leaves the show count at 1.
        LemonApi.mFullIntervalTime = 60000;
        LemonApi.showFullScreen();
        assertEquals(1, Logs.count("展示全屏太频繁"));
        assertEquals(1, Logs.count("全屏展示 onAdShow"));
    }

    @Test
    public void loadsReachTheRegisteredListener() {
        GameListener listener = new GameListener();
        // Registered under LemonApi's own class name, the key that the loads look up.
        SupportAds.put(LemonApi.class.getName(), listener);
        LemonApi.loadFullScreen();
        LemonApi.loadRewardedAd();
        // The text shows that each load reached its method exactly once, with full screen first.
        assertEquals("full reward ", listener.heard.toString());
    }

    /**
     * The methods are plain public ones, matched by name and an empty parameter list, not by
     * override.
     */
    private static class GameListener extends BaseListener {
        final StringBuilder heard = new StringBuilder();

        public void onLoadFullScreen() {
            heard.append("full ");
        }

        public void onLoadReward() {
            heard.append("reward ");
        }
    }
}
