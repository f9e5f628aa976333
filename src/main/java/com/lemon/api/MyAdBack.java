/*
 * One shared instance tracks whether a video ad is on screen and passes each outcome by reflection
 * to static methods of the class named in mCaller, so setCaller must run before the SDK calls
 * back. mReady goes false on onAdShow and true again on either close or a failure; clicks change
 * nothing.
 */
package com.lemon.api;

import com.lemon.utils.Reflection;
import com.meta.android.mpg.cm.api.IAdCallback;

/**
 * The rewarded video callback of native requests: reports the reward or the failure to the
 * static OnRewardEnd() or OnRewardFail() of the caller's class.
 */
public class MyAdBack implements IAdCallback.IVideoIAdCallback {

    private static final MyAdBack sIns = new MyAdBack();

    /**
     * A class name, not an instance. While it is null, Class.forName throws inside Reflection,
     * which only logs the failure.
     */
    private volatile String mCaller;
    /**
     * Starts true, so the first request finds the ad ready.
     */
    private volatile boolean mReady = true;

    public static MyAdBack getIns() {
        return sIns;
    }

    public void setCaller(String caller) {
        mCaller = caller;
    }

    /**
     * False while the ad shows.
     */
    public boolean getReady() {
        return mReady;
    }

    @Override public void onAdShow() {
        mReady = false;
    }
    @Override public void onAdShowFailed(int errCode, String errMsg) {
        mReady = true;
        Reflection.invokeStaticMethod(mCaller, "OnRewardFail", null, null);
    }
    @Override public void onAdClose() {
        mReady = true;
    }
    @Override public void onAdClick() {
    }
    @Override public void onAdClickSkip() {
    }
    @Override public void onAdReward() {
        Reflection.invokeStaticMethod(mCaller, "OnRewardEnd", null, null);
    }
    @Override public void onAdClose(Boolean isReward) {
        mReady = true;
    }
}
