/*
 * Stand-in for the video-ad SDK's callback interfaces, which cannot be had here.
 */
package com.meta.android.mpg.cm.api;

public interface IAdCallback {

    void onAdShow();

    void onAdShowFailed(int errCode, String errMsg);

    void onAdClose();

    void onAdClick();

    interface IVideoIAdCallback extends IAdCallback {

        void onAdClickSkip();

        void onAdReward();

        void onAdClose(Boolean isReward);
    }
}
