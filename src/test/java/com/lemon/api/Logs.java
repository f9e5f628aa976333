/*
 * Test helpers built on Robolectric shadows. count scans every captured log line, idle moves the
 * main looper's clock forward, and nativeOutput redirects System.out into a buffer to capture
 * printed lines.
 */
package com.lemon.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

/** What the tests read: the log, the standard output, and the main looper's clock. */
class Logs {

    /** How many log lines contain the text. */
    static int count(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // This is a substring match, so a short text also counts longer messages that contain
            // it.
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    static void idle(long millis) {
        // Runs the main-looper tasks that fall due within the given time, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** What the native stand-in prints while the action runs and the main looper idles 500 ms. */
    static String nativeOutput(Runnable action) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // With autoflush on, each println reaches the buffer at once.
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
            idle(500);
        } finally {
            // Restored in finally, so a failing action still leaves System.out in place for later
            // tests.
            System.setOut(old);
        }
        // Decoded with the platform's default charset.
        return out.toString();
    }
}
