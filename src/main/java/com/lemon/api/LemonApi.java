/*
 * Static bridge between a host app and its ad SDKs; all state is static and shared across threads.
 * init builds the configuration and starts the AnyThink SDK, and it must run before onCreate,
 * which reads the ad ids it produced. onCreate records the launch time, and 3 s later it starts
 * background threads that call showFullScreen, showInterstitial and showRewardedAd on a schedule;
 * those methods show ads through MetaAdApi. Last-show timestamps and per-type intervals limit how
 * often each type is shown, and daily counts are persisted in preferences. Reward results reach
 * callers by reflection (OnRewardEnd on the calling class) or through mParams, mHandler and the
 * native callbacks.
 */
package com.lemon.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.lemon.common.SupportAds;
import com.lemon.common.ads.Banner;
import com.lemon.common.ads.FullScreen;
import com.lemon.common.ads.Interstitial;
import com.lemon.common.ads.RewardedVideo;
import com.lemon.core.AdListener;
import com.lemon.core.LemonConfiguration;
import com.lemon.m.BaseListener;
import com.lemon.utils.ALog;
import com.lemon.utils.AdUtils;
import com.lemon.utils.CallUtils;
import com.lemon.utils.DateUtils;
import com.lemon.utils.PreferencesUtils;
import com.lemon.utils.Reflection;
import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

import java.util.ArrayList;
import java.util.List;

public class LemonApi {

    /**
     * Set by initTopon. The show methods pass it to AdUtils.init, so init must have run first.
     */
    public static Context mContext;

    /**
     * Built by init from LemonConfiguration. onCreate reads its ad unit ids, so calling onCreate
     * before init throws a NullPointerException.
     */
    public static LemonConfiguration.ToponInfo mToponInfo;

    static Interstitial mInterstitial;
    static FullScreen mFullScreen;
    static Banner mBanner;
    static RewardedVideo mRewardedVideo;

    /**
     * Queue of caller names pushed by showNativeRewarded. OnRewardEnd and OnRewardFail read the
     * head, and doSendNative removes it after reporting; calling either with an empty list throws
     * IndexOutOfBoundsException from get(0).
     */
    static List<String> mParams = new ArrayList<>();

    /**
     * Minimum gap in milliseconds between interstitial shows, measured by showInterstitial from
     * mInterLastShowTime.
     */
    public static volatile long mInterIntervalTime = 60000;
    /**
     * Stays 0 until an interstitial reports onAdShow, and goes back to 0 on a show failure, so
     * that failure does not throttle the next call.
     */
    private static long mInterLastShowTime = 0; //上次展示时间
    public static int mInterShowCount = 0; //展示次数
    /**
     * Initial wait before each round of the timed interstitial thread.
     */
    public static long mInterStartTiming = 60000;
    /**
     * Pause the timed interstitial thread takes after each show it triggers.
     */
    public static long mInterIntervalTimeTiming = 60000;
    public static long mFullIntervalTime = 60 * 1000;
    private static volatile long mFullLastShowTime = 0;
    public static int mFullShowCount = 0;
    public static long mFullStartTiming = 60 * 1000;//第一次展示时间距离启动时间间隔
    public static long mReadyTime = 60000; //启动延时
    /**
     * Gap required between timed rewarded shows; the reward thread also sleeps this long after
     * each show.
     */
    public static volatile long mRewardIntervalTime = 60 * 3 * 1000;
    /**
     * Only read, by the reward thread. Against a wall-clock time, cur minus 60000 far exceeds the
     * 180000 interval, so the first check passes.
     */
    private static long mRewardLastShowTime = 60000;
    /**
     * Bound for the reward thread: it loops this many times and compares the stored daily count
     * against it.
     */
    public static int mRewardShowCount = 0;
    public static long mRewardStartTiming = 60 * 1000;
    public static ATSplashAd mASplashAd;

    /**
     * Implemented in native code; receive the queued param once the reward outcome is known.
     */
    public static native void NativeReward(Object param);
    public static native void NativeFailure(Object param);

    // Reports the native reward result after a short delay, once per queued request
    public static void doSendNative(final boolean rewarded, final Object param) {
        // Does nothing unless showNativeRewarded has created mHandler. The report runs 500 ms
        // later and then nulls mHandler, so any further calls are dropped until the next
        // showNativeRewarded.
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mParams.size() > 0) {
                        if(rewarded){
                            NativeReward(param);
                        } else {
                            NativeFailure(param);
                        }
                        // Drop the entry just reported, so the next request's name becomes the
                        // head.
                        mParams.remove(0);
                        mHandler = null;
                    }

                }
            },500);

        }
    }

    /**
     * Called by name through reflection when a reward is granted; showNativeRewarded registers
     * this class as the caller.
     */
    public static void OnRewardEnd(){
        doSendNative(true, mParams.get(0));
    }

    public static void OnRewardFail(){
        doSendNative(false, mParams.get(0));
    }

    /**
     * Created by showNativeRewarded on the calling thread, which therefore needs a Looper; nulled
     * after the first delayed report.
     */
    public static Handler mHandler;
    /**
     * Set in onCreate. Until mReadyTime has passed since this moment, showInterstitial refuses and
     * showFullScreen redirects.
     */
    static long mLaunchTime = 0;
    /**
     * On API 28+, a process whose name differs from the package name gets its own WebView data
     * directory suffix, because WebView data cannot be shared between processes. The method then
     * builds the configuration, starts logging and initializes the SDK; synchronized stops
     * concurrent callers from interleaving these steps.
     */
    public static synchronized void init(Context context){
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if(!context.getPackageName().equals(processName)){
                WebView.setDataDirectorySuffix(processName);
            }

        }
        mToponInfo = LemonConfiguration.buildTopon(context);
        ALog.init(context);
        initTopon(context);
    }

    private static void initTopon(Context context) {
        mContext = context;
        // Enables network logging and the SDK integration check on the application context, then
        // sets the channel and initializes with the app id and key from mToponInfo.
        ATSDK.setNetworkLogDebug(true);
        ATSDK.integrationChecking(context.getApplicationContext());
        ATSDK.setChannel(mToponInfo.mLemonChannel);
        ATSDK.init(context, mToponInfo.mTpAppId, mToponInfo.mTpAppKey);
    }

    /**
     * Blocks the calling thread for 1.5 s and then always reports a show error (-1, "time out") to
     * the listener. No splash ad is requested, so callers carry on as after a failed splash.
     */
    public static void showSplashAds(Context context, AdListener.SplashScreenAdListener listener){
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        listener.onAdShowError(-1, "time out");
    }

    /**
     * Empty; the loop in onCreate posts calls to it.
     */
    public static void showBanner(){
    }

    /**
     * Two gates apply: nothing happens until mReadyTime after mLaunchTime, then at most one show
     * per mInterIntervalTime. With both at 60000, a call 30 s after launch returns at once, while
     * a call at 90 s shows if no interstitial was shown in the previous 60 s.
     */
    public static void showInterstitial(){
        AdUtils.init(mContext);
        final long cur = System.currentTimeMillis();

        if (cur - mLaunchTime < mReadyTime) {
            ALog.e("展示插屏时间不符合要求 还在等待时间中：" + mReadyTime);
            return;
        }
        if (cur - mInterLastShowTime > mInterIntervalTime) {
             ALog.e("超过233展示间隔，准备展示233插屏中==");
            MetaAdApi.get().showInterstitialAd(999000003, new IAdCallback() {
                @Override public void onAdShow() {
                    // Stores the time the show was requested (cur), not the time the ad appeared.
                    mInterLastShowTime = cur;
                    ALog.e("展示233插屏广告成功");
                }
                @Override public void onAdShowFailed(int errCode, String errMsg) {
                    // Reset so a failed attempt does not block the next one.
                    mInterLastShowTime = 0;
                    ALog.e("展示233插屏广告失败 code:" + errCode + " msg:" + errMsg);
                }
                @Override public void onAdClose() {
                    ALog.e("关闭233插屏广告成功");
                }
                @Override public void onAdClick() {
                }
            });
        } else {
            ALog.e("展示插屏太频繁，休息下");
        }
    }

    /**
     * Before mReadyTime has passed, it falls through to showInterstitial, which refuses in that
     * same window. After that it needs the full-screen interval to have elapsed and no show
     * flagged in mShowFull, mShowInter or mShowReward.
     */
    public static void showFullScreen(){
        AdUtils.init(mContext);
        final long cur = System.currentTimeMillis();

        if (cur - mLaunchTime < mReadyTime) {
            ALog.e("展示全屏时间不符合要求 " + mReadyTime + " 准备展示插屏");
            showInterstitial();
            return;
        }

        if (cur - mFullLastShowTime > mFullIntervalTime) {
            if ((!mShowFull) && (!mShowInter) && (!mShowReward)) {
                ALog.e("准备展示233全屏");
                // Set before the request, so a concurrent caller sees it at once; the failure
                // callback and both close callbacks clear it.
                mShowFull = true;
                MetaAdApi.get().showVideoAd(999000001, new IAdCallback.IVideoIAdCallback() {
                    @Override public void onAdShow() {
                        ALog.e("全屏展示 onAdShow");
                        // Only a successful show starts the interval; a failure leaves
                        // mFullLastShowTime unchanged.
                        mFullLastShowTime = cur;
                    }
                    @Override public void onAdShowFailed(int errCode, String errMsg) {
                        ALog.e("全屏展示失败 code:" + errCode + "  msg:" + errMsg);
                        mShowFull = false;
                    }
                    @Override public void onAdClose() {
                        mShowFull = false;
                    }
                    @Override public void onAdClick() {
                    }
                    @Override public void onAdClickSkip() {
                    }
                    @Override public void onAdReward() {
                    }
                    @Override public void onAdClose(Boolean isReward) {
                        mShowFull = false;
                    }
                });
                return;
            } else {
                ALog.e("当前正在展示其他广告类型 插屏:" + mShowInter + "  全屏:" + mShowFull + "  激励:" + mShowReward);
            }
        } else {
            ALog.e("展示全屏太频繁，休息下");
        }
    }

    /**
     * Looks up a listener in SupportAds keyed by CallUtils.call(2) and calls its onLoadFullScreen
     * by reflection; if the lookup returns null, nothing happens.
     */
    public static void loadFullScreen() {
        BaseListener listener = SupportAds.get(CallUtils.call(2));
        if(listener != null) {
            Reflection.invokeMethod(listener.getClass().getName(), listener, "onLoadFullScreen", null, null);
        }
    }

    /**
     * Same lookup as loadFullScreen, but calls onLoadReward on the listener.
     */
    public static void loadRewardedAd() {
        BaseListener listener = SupportAds.get(CallUtils.call(2));
        if(listener != null) {
            Reflection.invokeMethod(listener.getClass().getName(), listener, "onLoadReward", null, null);
        }
    }

    /**
     * caller is read from CallUtils.call(3) on entry and used as a class name. When a reward is
     * granted, that class's static OnRewardEnd and LemonBack.onVideoEnd are both called by
     * reflection. The method refuses while any show flag is set.
     */
    public static void showRewardedAd() {
        ALog.e("展示激励");
        final String caller = CallUtils.call(3);
        AdUtils.init(mContext);
        if ((!mShowFull) && (!mShowInter) && (!mShowReward)) {
            // Cleared on failure and on either onAdClose variant. Until then, showFullScreen and
            // further showRewardedAd calls are refused.
            mShowReward = true;
            MetaAdApi.get().showVideoAd(999000000, new IAdCallback.IVideoIAdCallback() {
                @Override public void onAdShow() {
                }
                @Override public void onAdShowFailed(int errCode, String errMsg) {
                    mShowReward = false;
                    ALog.e("激励展示onAdShowFailed  code:" + errCode + "  msg:" + errMsg);
                }
                @Override public void onAdClose() {
                    mShowReward = false;
                }
                @Override public void onAdClick() {
                }
                @Override public void onAdClickSkip() {
                }
                @Override public void onAdReward() {
                    Reflection.invokeStaticMethod(caller, "OnRewardEnd",
                            null, null);
                    Reflection.invokeStaticMethod("com.lemon.api.LemonBack", "onVideoEnd",
                            null, null);
                }
                @Override public void onAdClose(Boolean isReward) {
                    mShowReward = false;
                }
            });
        } else {
            ALog.e("当前正在展示其他广告类型 插屏:" + mShowInter + "  全屏:" + mShowFull + "  激励:" + mShowReward);
        }
    }

    /**
     * Queues classname, which must be a String or the cast throws ClassCastException, and creates
     * mHandler on the calling thread. A video is shown only when MyAdBack reports ready, with this
     * class set as caller so that OnRewardEnd and OnRewardFail report the queued name. If MyAdBack
     * is not ready, the entry stays queued.
     */
    public static void showNativeRewarded(Object classname) {
        ALog.e("展示native激励");
        AdUtils.init(mContext);
        mParams.add((String) classname);
        mHandler = new Handler();
        if (MyAdBack.getIns().getReady()) {
            MyAdBack.getIns().setCaller("com.lemon.api.LemonApi");
            MetaAdApi.get().showVideoAd(999000000, MyAdBack.getIns());
        }
    }

    public static void onRestart(Context context){
    }
    /**
     * Requires init to have run, and context must be an Activity for the runOnUiThread cast below.
     * Builds the ad objects from the mToponInfo ids, records the launch time in memory and in
     * preferences, and 3 s later resets the daily counts and starts the three timed threads.
     */
    public static void onCreate(final Context context, Bundle savedInstanceState){
        mActivity = context;
        mInterstitial = new Interstitial(mActivity, mToponInfo.mTpInterId);
        mFullScreen = new FullScreen(mActivity, mToponInfo.mTpFullId);
        mRewardedVideo = new RewardedVideo(context, mToponInfo.mTpVideoId);

        // Posts 9999 showBanner calls to the UI thread back to back. Since showBanner is empty,
        // each post only adds an item to the main queue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 9999; i++) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBanner();
                        }
                    });

                }
            }
        }).start();


        // The previous launch time is read before being overwritten. The delayed reset below and
        // the reward thread's log use it to tell whether the last launch was today.
        long lastLaunch = PreferencesUtils.getLong(context, "lastLaunchTime",0);
        long cur = System.currentTimeMillis();
        mLaunchTime = cur;
        PreferencesUtils.putLong(context, "lastLaunchTime", cur);


        // Timed full screen ads
        Thread fullThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Up to five rounds, each sleeping mFullStartTiming and then trying up to
                // mFullShowCount shows spaced by mFullIntervalTimeTiming; with mFullShowCount at
                // 0, the thread only sleeps. A show is attempted while the stored fullShowCount is
                // at most mFullShowCount. With 2 stored and a limit of 2, one more show runs and 3
                // is stored, so the next check returns and the thread ends.
                for (int i = 0; i < 5; i++) {
                    try {
                        Thread.sleep(mFullStartTiming);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ALog.e("等待了" + mFullStartTiming + "s结束,开始查询全屏次数:" + mFullShowCount);
                    for (int j = 0; j < mFullShowCount; j++) {
                        int fullShowCount = PreferencesUtils.getInt(context, "fullShowCount",0);
                        long cur = System.currentTimeMillis();
                        boolean intervalPassed = true;
                        // If the interval has not elapsed, the return ends the whole thread, not
                        // just this round.
                        if (cur - mFullLastShowTime > mFullIntervalTime) {
                            intervalPassed = true;
                        } else {
                            intervalPassed = false;
                        }

                        ALog.e("展示定时全屏第" + (fullShowCount + 1) + "次 是不是当天:" + DateUtils.isToDay(i) + " 是否展示:" + (fullShowCount <= mFullShowCount) + (intervalPassed?" 距离上一次展示间隔超过间隔可以展示":" 距离上一次展示间隔太短取消展示"));
                        if (intervalPassed) {
                            if (fullShowCount <= mFullShowCount) {
                                showFullScreen();
                                // Counted after every showFullScreen call, whether or not an ad
                                // appeared, since showFullScreen reports no result.
                                PreferencesUtils.putInt(context, "fullShowCount", fullShowCount + 1 );
                                try {
                                    Thread.sleep(mFullIntervalTimeTiming);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }

                }
            }
        });
        // Timed interstitial ads
        Thread interThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Same schedule as the full-screen thread, using the interstitial timings. It
                // reads and increments the same fullShowCount preference key, so both threads draw
                // on one shared daily count.
                for (int i = 0; i < 5; i++) {
                    try {
                        Thread.sleep(mInterStartTiming);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ALog.e("等待了" + mInterStartTiming + "s结束,开始查询全屏次数:" + mInterShowCount);
                    for (int j = 0; j < mInterShowCount; j++) {
                        int fullShowCount = PreferencesUtils.getInt(context, "fullShowCount",0);
                        boolean intervalPassed = true;
                        long cur = System.currentTimeMillis();
                        if (cur - mInterLastShowTime > mInterIntervalTime) {
                            intervalPassed = true;
                        } else {
                            intervalPassed = false;
                        }

                        ALog.e("展示定时插屏第" + (fullShowCount + 1) + "次 是不是当天:" + DateUtils.isToDay(i) + " 是否展示:" + (fullShowCount <= mInterShowCount)  + (intervalPassed?" 距离上一次展示间隔超过间隔可以展示":" 距离上一次展示间隔太短取消展示"));
                        if (intervalPassed) {
                            if (fullShowCount <= mInterShowCount) {
                                showInterstitial();
                                PreferencesUtils.putInt(context, "fullShowCount", fullShowCount + 1);
                                try {
                                    Thread.sleep(mInterIntervalTimeTiming);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            } else {
                                return;

                            }
                        } else {
                            return;
                        }
                    }

                }
            }
        });

        // Timed rewarded ads
        Thread rewardThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits mRewardStartTiming once, then makes up to mRewardShowCount attempts.
                // Because mRewardShowCount defaults to 0, no rewarded ad is triggered unless it is
                // set above 0.
                try {
                        Thread.sleep(mRewardStartTiming);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                for (int i = 0; i < mRewardShowCount; i++) {
                    int rewardShowCount = PreferencesUtils.getInt(context, "RewardShowCount",0);
                    long cur = System.currentTimeMillis();
                    boolean intervalPassed = true;
                    if (cur - mRewardLastShowTime > mRewardIntervalTime) {
                        intervalPassed = true;
                    } else {
                        intervalPassed = false;
                    }
                    ALog.e("展示定时激励第" + (rewardShowCount + 1) + "次 是不是当天:" + DateUtils.isToDay(lastLaunch) + " 是否展示:" + (rewardShowCount <= mRewardShowCount) + (intervalPassed?" 距离上一次展示间隔超过间隔可以展示":" 距离上一次展示间隔太短取消展示"));
                    if (intervalPassed) {
                        // The stored count is written only after the sleep, so it lags each show
                        // by mRewardIntervalTime.
                        if (rewardShowCount <= mRewardShowCount) {
                            showRewardedAd();
                            try {
                                Thread.sleep(mRewardIntervalTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            PreferencesUtils.putInt(context, "RewardShowCount", rewardShowCount + 1);
                            continue;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }

            }
        });

        // Reset the daily counters on a new day, then start the timers
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each counter is cleared only when the stored previous launch was not today; a
                // launch earlier today keeps the counts. Clearing fullShowCount covers both the
                // full-screen and interstitial threads.
                if (!DateUtils.isToDay(lastLaunch)) {
                    PreferencesUtils.putInt(context, "fullShowCount", 0);
                }
                if (!DateUtils.isToDay(lastLaunch)) {
                    PreferencesUtils.putInt(context, "RewardShowCount", 0);
                }
                // The threads start only here, after the reset, so their first read of the counts
                // sees the cleared values.
                fullThread.start();
                rewardThread.start();
                interThread.start();
            }
        }, 3000);
    }
    public static void onStart(Context context){
    }
    public static void onResume(Context context){
    }
    public static void onPause(Context context){
    }
    public static void onStop(Context context){
    }
    public static void onDestroy(Context context){
    }

    /**
     * Returning false leaves the key event unhandled here.
     */
    public static boolean onKeyDown(Context context, KeyEvent event) {
        return false;
    }

    public static boolean dispatchKeyEvent(Context context, KeyEvent event) {
        return false;
    }

    public static void onConfigurationChanged(Context context, Configuration newConfig) {

    }

    public static void onNewIntent(Context context, Intent intent) {

    }

    public static void onWindowFocusChanged(Context context, boolean hasFocus) {
    }

    public static void onLowMemory(Context context) {

    }

    public static void onTrimMemory(Context context, int level) {

    }

    /**
     * Busy flags shared between the timed threads and SDK callbacks, hence volatile. In this class
     * only mShowFull and mShowReward are ever set to true.
     */
    public volatile static boolean mShowReward = false;
    public volatile static boolean mShowFull = false;
    public volatile static boolean mShowInter = false;
    public static Context mActivity;
    /**
     * Pause the timed full-screen thread takes after each show it triggers.
     */
    public static volatile long mFullIntervalTimeTiming = 60000;
}
