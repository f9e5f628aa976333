/*
 * Copies the channel, the app id and key, and three placement ids from the manifest meta-data into
 * a plain holder of strings. An unknown package does not propagate: the stack trace is printed and
 * a holder with every field null is returned.
 */
package com.lemon.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The ad settings, read from the application's manifest meta-data.
 */
public class LemonConfiguration {

    /**
     * Mutable public fields. All of them stay null only when the package lookup throws, because
     * that happens before any assignment.
     */
    public static class ToponInfo {
        public String mLemonChannel;
        public String mTpAppId;
        public String mTpAppKey;
        public String mTpInterId;
        public String mTpFullId;
        public String mTpVideoId;
    }

    public static ToponInfo buildTopon(Context context) {
        ToponInfo info = new ToponInfo();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // aapt stores a value that looks like a number as a number, so each is read as an Object.
            info.mLemonChannel = String.valueOf(metaData.get("lemon_channel"));
            // An absent key does not leave the field null: metaData.get gives null, and the Object
            // overload of String.valueOf turns it into the text "null".
            info.mTpAppId = String.valueOf(metaData.get("tp_app_id"));
            info.mTpAppKey = String.valueOf(metaData.get("tp_app_key"));
            info.mTpInterId = String.valueOf(metaData.get("tp_inter_id"));
            info.mTpFullId = String.valueOf(metaData.get("tp_full_id"));
            info.mTpVideoId = String.valueOf(metaData.get("tp_video_id"));
        } catch (PackageManager.NameNotFoundException e) {
            // The holder is still returned, so callers get no exception and must cope with null
            // fields.
            e.printStackTrace();
        }
        return info;
    }
}
