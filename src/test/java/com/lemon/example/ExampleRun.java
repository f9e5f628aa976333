/*
 * Runs the example game end to end in one test. It first shortens the ready window, the intervals
 * and the timers so every path fits in a few seconds. It then builds ExampleActivity and calls
 * each LemonApi job once, in an order that reaches both refusals and successes. Log lines stream
 * to standard output so each step can be followed; the test asserts nothing.
 */
package com.lemon.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lemon.api.LemonApi;
import com.lemon.core.AdListener;
import com.lemon.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/**
 * Starts the example game under Robolectric and runs each job of the library once; the library's
 * log (tag com.lemon), the stand-ins' lines and the game's lines go to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * A blank line and a banner separate the output of each step.
     */
    private static void step(String text) {
        System.out.println();
        System.out.println("=== " + text);
    }

    /**
     * Moves only the main looper's clock; the timers still need real time, hence the Thread.sleep
     * calls.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void run() throws Exception {
        // Prints every log line as it is made, instead of only keeping it for ShadowLog.getLogs.
        ShadowLog.stream = System.out;
        // All values are milliseconds: a 3 s ready window, at least 1 s between on-demand shows,
        // and timers with start delays of 1.2, 1.5 and 1.8 s, a 100 ms period and a cap of 1.
        LemonApi.mReadyTime = 3000;
        LemonApi.mInterIntervalTime = 1000;
        LemonApi.mFullIntervalTime = 1000;
        LemonApi.mFullStartTiming = 1200;
        LemonApi.mFullShowCount = 1;
        LemonApi.mFullIntervalTimeTiming = 100;
        LemonApi.mInterStartTiming = 1800;
        LemonApi.mInterShowCount = 1;
        LemonApi.mInterIntervalTimeTiming = 100;
        LemonApi.mRewardStartTiming = 1500;
        LemonApi.mRewardShowCount = 1;
        LemonApi.mRewardIntervalTime = 100;

        step("init and onCreate: settings, mediation SDK, wrappers");
        // setup() drives the activity through create, start and resume, so init, onCreate and the
        // listener registration all happen here.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        System.out.println("settings: channel=" + LemonApi.mToponInfo.mLemonChannel
                + " interstitial=" + LemonApi.mToponInfo.mTpInterId
                + " full=" + LemonApi.mToponInfo.mTpFullId + " video=" + LemonApi.mToponInfo.mTpVideoId);

        step("full screen inside the ready window: falls back to the interstitial, refused too");
        LemonApi.showFullScreen();

        step("splash: time out after 1.5 s");
        LemonApi.showSplashAds(activity, new AdListener.SplashScreenAdListener() {
            @Override
            public void onAdShowError(int code, String msg) {
                System.out.println("game: splash onAdShowError " + code + " " + msg);
            }
        });

        step("loads: the game's listener hears them");
        LemonApi.loadFullScreen();
        LemonApi.loadRewardedAd();

        // A real sleep of the whole 3 s window ends it before the next calls.
        Thread.sleep(LemonApi.mReadyTime);
        step("interstitial after the ready window: shown");
        LemonApi.showInterstitial();
        step("mistake: a second interstitial inside mInterIntervalTime: refused");
        LemonApi.showInterstitial();

        step("full screen: shown");
        // The full-screen ad has its own interval field, so the interstitial just shown does not
        // count against it.
        LemonApi.showFullScreen();

        step("rewarded video asked for by the game: its OnRewardEnd runs, LemonBack is optional");
        activity.askForExtraLife();

        step("native rewarded: NativeReward 500 ms later");
        LemonApi.showNativeRewarded("level_2");
        // The native reward is posted on the main looper; idling 500 ms lets it print.
        idle(500);

        step("lifecycle and key hooks, banner: nothing to do, keys not taken");
        LemonApi.onStart(activity);
        LemonApi.onResume(activity);
        LemonApi.onPause(activity);
        LemonApi.onStop(activity);
        LemonApi.onRestart(activity);
        LemonApi.onDestroy(activity);
        LemonApi.showBanner();
        System.out.println("onKeyDown: " + LemonApi.onKeyDown(activity, null)
                + " dispatchKeyEvent: " + LemonApi.dispatchKeyEvent(activity, null));

        step("timers: start 3 s after onCreate");
        // Looper time first so that the timers start, then 4.5 s of real time for them to tick up
        // to their caps.
        idle(3000);
        Thread.sleep(4500);
        // fullShowCount also includes the interstitial timer's shows, as OnCreateTimersTest
        // checks.
        step("counts: fullShowCount=" + PreferencesUtils.getInt(activity, "fullShowCount", 0)
                + " RewardShowCount=" + PreferencesUtils.getInt(activity, "RewardShowCount", 0));
    }
}
