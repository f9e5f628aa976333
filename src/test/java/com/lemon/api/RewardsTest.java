/*
 * Tests the rewarded paths with the native library loaded and init run. This class acts as the
 * caller whose static OnRewardEnd is reached by reflection and counts into sRewards. Native
 * requests print their outcome, which Logs.nativeOutput captures. After each test, the full-screen
 * flag and the queued native parameters are cleared.
 */
package com.lemon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * Static, because the reward arrives through a static method. startGame sets it back to zero.
     */
    private static int sRewards;

    /** The reward of showRewardedAd(), which this class asks for. */
    public static void OnRewardEnd() {
        // Found by reflection by name with no parameters, so renaming it or adding a parameter
        // turns the reward into a logged failure.
        sRewards++;
    }

    @Before
    public void startGame() {
        System.loadLibrary("lemonhost");
        LemonApi.init(RuntimeEnvironment.getApplication());
        sRewards = 0;
    }

    @After
    public void clearFlags() {
        LemonApi.mShowFull = false;
        LemonApi.mParams.clear();
    }

    @Test
    public void rewardedVideoRewardsTheCallerUnlessAFullScreenAdShows() {
        // While the full-screen ad is flagged as showing, a rewarded request must give no reward.
        LemonApi.mShowFull = true;
        LemonApi.showRewardedAd();
        assertEquals(0, sRewards);

        LemonApi.mShowFull = false;
        LemonApi.showRewardedAd();
        assertEquals(1, sRewards);
        // Exactly one log line, across both calls, names com.lemon.api.LemonBack.
        assertEquals(1, Logs.count("com.lemon.api.LemonBack"));
    }

    @Test
    public void nativeRewardedReachesNativeReward() {
        String out = Logs.nativeOutput(new Runnable() {
            @Override
            public void run() {
                LemonApi.showNativeRewarded("level_2");
            }
        });
        // The native reward is printed only after the main looper idles, within the 500 ms that
        // nativeOutput allows.
        assertTrue(out, out.contains("NativeReward level_2"));
        // Once a request is reported, the queue of native parameters is empty.
        assertTrue(LemonApi.mParams.isEmpty());
        assertTrue(MyAdBack.getIns().getReady());
    }

    @Test
    public void eachQueuedNativeRequestIsReportedOnce() {
        // onAdShow marks an ad as on screen, so the level_1 request has to wait instead of being
        // shown.
        MyAdBack.getIns().onAdShow();
        LemonApi.showNativeRewarded("level_1");
        // The close makes MyAdBack ready again, and a later call serves the waiting request.
        MyAdBack.getIns().onAdClose(true);
        String out = Logs.nativeOutput(new Runnable() {
            @Override
            public void run() {
                LemonApi.showNativeRewarded("level_2");
            }
        }) + Logs.nativeOutput(new Runnable() {
            @Override
            public void run() {
                LemonApi.showNativeRewarded("level_3");
            }
        });
        // Across both captures, only level_1 and level_2 are reported, each once and in that
        // order, and level_3 is not reported within these calls.
        assertEquals("NativeReward level_1\nNativeReward level_2\n", out);
    }
}
