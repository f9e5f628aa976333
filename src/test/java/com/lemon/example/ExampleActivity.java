/*
 * A sample host activity. The native library loads with the class; onCreate starts the library and
 * registers a listener whose two load methods print. It asks for a rewarded video on demand, and
 * the reward arrives through a public static OnRewardEnd, reached by reflection on this class.
 */
package com.lemon.example;

import android.app.Activity;
import android.os.Bundle;

import com.lemon.api.LemonApi;
import com.lemon.common.SupportAds;
import com.lemon.m.BaseListener;

/**
 * The game's part of the program: it bundles the library, starts it and asks for ads.
 */
public class ExampleActivity extends Activity {

    static {
        // The game's native side (the stand-in built from stubs/jni).
        System.loadLibrary("lemonhost");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init comes before onCreate, the same order every test here uses.
        LemonApi.init(getApplicationContext());
        LemonApi.onCreate(this, savedInstanceState);
        // Registered under LemonApi's class name, the key the loads look up. The anonymous class's
        // methods are reached only by reflection.
        SupportAds.put(LemonApi.class.getName(), new BaseListener() {
            public void onLoadFullScreen() {
                System.out.println("game: onLoadFullScreen");
            }

            public void onLoadReward() {
                System.out.println("game: onLoadReward");
            }
        });
    }

    /** The game asks for a rewarded video, for an extra life. */
    public void askForExtraLife() {
        // The reward is sent to this class, the one that asked, through its static OnRewardEnd.
        LemonApi.showRewardedAd();
    }

    /** The reward of the rewarded video that askForExtraLife() asked for. */
    public static void OnRewardEnd() {
        // Must stay public, static and without parameters to be found by name.
        System.out.println("game: OnRewardEnd, extra life granted");
    }
}
