/*
 * Checks init, the splash call and the key hooks with Robolectric's application. Init must copy
 * each meta-data value into mToponInfo, keep the given context, and pass the channel, app id and
 * key to the mediation SDK, which logs them. The splash call must answer with a time-out, and the
 * key hooks must take no key.
 */
package com.lemon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.lemon.core.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LemonApiInitTest {

    @Test
    public void initReadsTheManifestAndInitialisesTheMediationSdk() {
        Context context = RuntimeEnvironment.getApplication();
        LemonApi.init(context);

        // These placeholder values are the test manifest's meta-data, which
        // LemonConfiguration.buildTopon reads.
        assertEquals("channel_placeholder", LemonApi.mToponInfo.mLemonChannel);
        assertEquals("app_id_placeholder", LemonApi.mToponInfo.mTpAppId);
        assertEquals("app_key_placeholder", LemonApi.mToponInfo.mTpAppKey);
        assertEquals("inter_id_placeholder", LemonApi.mToponInfo.mTpInterId);
        assertEquals("full_id_placeholder", LemonApi.mToponInfo.mTpFullId);
        assertEquals("video_id_placeholder", LemonApi.mToponInfo.mTpVideoId);
        // The very same context object is kept, not a wrapper or a copy.
        assertSame(context, LemonApi.mContext);
        // The ATSDK class logs each call it receives, so these counts show that init passed on the
        // channel, the app id and the key.
        assertEquals(1, Logs.count("setChannel channel_placeholder"));
        assertEquals(1, Logs.count("init app_id_placeholder app_key_placeholder"));
    }

    @Test
    public void splashAnswersTimeOut() {
        final StringBuilder answer = new StringBuilder();
        LemonApi.showSplashAds(RuntimeEnvironment.getApplication(), new AdListener.SplashScreenAdListener() {
            @Override
            public void onAdShowError(int code, String msg) {
                answer.append(code).append(' ').append(msg);
            }
        });
        // The listener joins code and message with a space, so this means code -1 and the message
        // time out.
        assertEquals("-1 time out", answer.toString());
    }

    @Test
    public void keyHooksTakeNoKeys() {
        // Both hooks get a null event and must return false, which leaves the key unhandled.
        assertFalse(LemonApi.onKeyDown(RuntimeEnvironment.getApplication(), null));
        assertFalse(LemonApi.dispatchKeyEvent(RuntimeEnvironment.getApplication(), null));
    }
}
