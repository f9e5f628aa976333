/*
 * Reads and writes long and int values in one private SharedPreferences file, looked up again from
 * the given context on every call.
 */
package com.lemon.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    private static final String NAME = "lemon_preferences";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key stored under another type makes SharedPreferences throw ClassCastException rather than
     * return the default.
     */
    public static long getLong(Context context, String key, long defValue) {
        return get(context).getLong(key, defValue);
    }

    /**
     * apply() updates memory at once and writes to disk later, so a getLong right after this
     * already sees the new value.
     */
    public static void putLong(Context context, String key, long value) {
        get(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
