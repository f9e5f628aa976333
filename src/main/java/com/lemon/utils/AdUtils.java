/*
 * A static flag inside a synchronized method makes the video-ad SDK's init run at most once, even
 * when several threads call it.
 */
package com.lemon.utils;

import android.content.Context;

import com.meta.android.mpg.cm.MetaAdApi;

public class AdUtils {

    /**
     * Set only after the SDK's init returns, so if that init throws, the flag stays false and the
     * next call tries again.
     */
    private static boolean sInit = false;

    /**
     * Initialises the video-ad SDK once, as soon as a context is given; a null context leaves it
     * uninitialised.
     */
    public static synchronized void init(Context context) {
        if (!sInit && context != null) {
            MetaAdApi.get().init(context);
            sInit = true;
        }
    }
}
