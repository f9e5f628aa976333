/*
 * Stand-in for the ad-mediation SDK, which cannot be had here: the four calls that LemonApi makes,
 * each logging what it was given under the tag ATSDK. No ads are mediated.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    private static final String TAG = "ATSDK";

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking " + context.getPackageName());
    }

    public static void setChannel(String channel) {
        Log.i(TAG, "setChannel " + channel);
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init " + appId + " " + appKey);
    }
}
