/*
 * Stand-in for the video-ad SDK, which cannot be had here. It shows nothing: it answers on the
 * calling thread, with a failure while it is not initialised, else as if the ad was shown to its
 * end (and, for a video, watched to its reward).
 */
package com.meta.android.mpg.cm;

import android.content.Context;

import com.meta.android.mpg.cm.api.IAdCallback;

public class MetaAdApi {

    private static final MetaAdApi sInstance = new MetaAdApi();

    private volatile Context mContext;

    public static MetaAdApi get() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void showInterstitialAd(int posId, IAdCallback callback) {
        if (mContext == null) {
            callback.onAdShowFailed(-1, "not init");
            return;
        }
        callback.onAdShow();
        callback.onAdClose();
    }

    public void showVideoAd(int posId, IAdCallback.IVideoIAdCallback callback) {
        if (mContext == null) {
            callback.onAdShowFailed(-1, "not init");
            return;
        }
        callback.onAdShow();
        callback.onAdReward();
        callback.onAdClose(true);
    }
}
