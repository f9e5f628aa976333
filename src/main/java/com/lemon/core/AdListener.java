/*
 * Groups the ad listener interfaces; the splash one reports a failure as a code and a message.
 */
package com.lemon.core;

public class AdListener {

    public interface SplashScreenAdListener {
        void onAdShowError(int code, String msg);
    }
}
