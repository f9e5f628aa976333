/*
 * Tests what onCreate does with the last launch date and with its repeating show timers. Each test
 * stores a last launch time and counts of 4, runs onCreate and idles the main looper 3 s. The
 * timers then tick in real time, so the tests poll SharedPreferences with sleeps instead of moving
 * the looper clock.
 */
package com.lemon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lemon.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnCreateTimersTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).get();
        LemonApi.init(activity.getApplicationContext());
        // Timers of an earlier test sleep or stop.
        LemonApi.mFullStartTiming = 60000;
        LemonApi.mInterStartTiming = 60000;
        LemonApi.mRewardStartTiming = 60000;
        // Zero caps and a 60000 ms ready window keep the other timers from changing the counts a
        // test reads.
        LemonApi.mFullShowCount = 0;
        LemonApi.mInterShowCount = 0;
        LemonApi.mRewardShowCount = 0;
        LemonApi.mReadyTime = 60000;
    }

    /**
     * Stores the launch state that onCreate reads, then lets the main looper run 3 s of posted
     * work.
     */
    private void launch(long lastLaunchTime) {
        PreferencesUtils.putLong(activity, "lastLaunchTime", lastLaunchTime);
        // The keys are case-sensitive: fullShowCount and RewardShowCount are the exact names the
        // assertions expect.
        PreferencesUtils.putInt(activity, "fullShowCount", 4);
        PreferencesUtils.putInt(activity, "RewardShowCount", 4);
        LemonApi.onCreate(activity, null);
        Logs.idle(3000);
    }

    private int count(String key) {
        return PreferencesUtils.getInt(activity, key, 0);
    }

    /**
     * Polls every 20 ms for up to 5 s of real time and returns the last value seen, so a timeout
     * fails the assertEquals with that value.
     */
    private int waitForCount(String key, int expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (count(key) != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return count(key);
    }

    @Test
    public void onCreateResetsTheCountsOfAnotherDay() {
        long before = System.currentTimeMillis();
        // A launch time 24 hours back is a different calendar day, so onCreate must set both
        // counts to zero and store a new launch time.
        launch(before - 24 * 60 * 60 * 1000L);
        assertEquals(0, count("fullShowCount"));
        assertEquals(0, count("RewardShowCount"));
        // At least before, because onCreate stores the current time, which is read after before.
        assertTrue(PreferencesUtils.getLong(activity, "lastLaunchTime", 0) >= before);
        // The three wrappers take their placement ids from the manifest values that init read.
        assertEquals("inter_id_placeholder", LemonApi.mInterstitial.mPlacementId);
        assertEquals("full_id_placeholder", LemonApi.mFullScreen.mPlacementId);
        assertEquals("video_id_placeholder", LemonApi.mRewardedVideo.mPlacementId);
    }

    @Test
    public void onCreateKeepsTheCountsOfToday() {
        // A launch time on the same day must leave the stored counts of 4 untouched.
        launch(System.currentTimeMillis());
        assertEquals(4, count("fullShowCount"));
        assertEquals(4, count("RewardShowCount"));
    }

    @Test
    public void fullScreenTimerShowsUntilItsCap() throws InterruptedException {
        // The open gates let every tick show. The timer starts after 30 ms and then ticks every 10
        // ms.
        LemonApi.mReadyTime = 0;
        LemonApi.mFullIntervalTime = -1;
        LemonApi.mFullStartTiming = 30;
        LemonApi.mFullIntervalTimeTiming = 10;
        LemonApi.mFullShowCount = 1;
        launch(0);
        // With a cap of 1, the count reaches 2 and stays there for another 300 ms. So the timer
        // shows while the stored count does not exceed the cap, and then stops showing.
        assertEquals(2, waitForCount("fullShowCount", 2));
        Thread.sleep(300);
        assertEquals(2, count("fullShowCount"));
        // Exactly two shows were logged, matching the stored count.
        assertEquals(2, Logs.count("全屏展示 onAdShow"));
    }

    @Test
    public void interstitialTimerWaitsItsOwnTimings() throws InterruptedException {
        // The interstitial timer has its own start delay, period and cap, yet the assertion reads
        // fullShowCount, the key its shows count under.
        LemonApi.mInterStartTiming = 30;
        LemonApi.mInterIntervalTimeTiming = 10;
        LemonApi.mInterShowCount = 1;
        launch(0);
        assertEquals(2, waitForCount("fullShowCount", 2));
    }

    @Test
    public void rewardedTimerCountsUnderRewardShowCount() throws InterruptedException {
        // The rewarded timer's shows count under RewardShowCount, and fullShowCount must stay at
        // zero.
        LemonApi.mRewardStartTiming = 30;
        LemonApi.mRewardIntervalTime = 10;
        LemonApi.mRewardShowCount = 1;
        launch(0);
        assertEquals(1, waitForCount("RewardShowCount", 1));
        assertEquals(0, count("fullShowCount"));
    }
}
