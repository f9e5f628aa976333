/*
 * Logs errors under the package name once init has run; before that, the tag is the fixed lemon.
 */
package com.lemon.utils;

import android.content.Context;
import android.util.Log;

public class ALog {

    private static String sTag = "lemon";

    public static void init(Context context) {
        sTag = context.getPackageName();
    }

    public static void e(String msg) {
        Log.e(sTag, msg);
    }
}
