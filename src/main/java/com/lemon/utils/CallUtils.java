/*
 * Names a class on the current call stack, read from a fresh Throwable.
 */
package com.lemon.utils;

public class CallUtils {

    /**
     * The class name of the n-th frame of the call chain, this method being 1.
     */
    public static String call(int n) {
        // Index n-1 because frame 0 is this method. For example, n=2 gives the direct caller, and
        // an n deeper than the stack throws ArrayIndexOutOfBoundsException.
        return new Throwable().getStackTrace()[n - 1].getClassName();
    }
}
