/*
 * A ConcurrentHashMap lets threads register and look up at the same time. A second put under the
 * same name replaces the first listener, and an unknown name gives null.
 */
package com.lemon.common;

import com.lemon.m.BaseListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listeners that the game registers, by the name of the class that serves them.
 */
public class SupportAds {

    private static final Map<String, BaseListener> sListeners = new ConcurrentHashMap<>();

    public static BaseListener get(String className) {
        return sListeners.get(className);
    }

    public static void put(String className, BaseListener listener) {
        sListeners.put(className, listener);
    }
}
